/*
 * Builds a three-option question with answer 2 and loads it into a QuestionViewModel. It then taps
 * the second option through its click command. It checks that only that option turns RIGHT, that
 * the state is written back to the option bean, and that the answer and explanation are shown.
 */
package com.example.tiku.viewmodel;

import static org.junit.Assert.assertEquals;

import com.example.tiku.repository.bean.AnswerState;
import com.example.tiku.repository.bean.QuestionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionViewModelTest {

    @Test
    public void aRightPickMarksOnlyThatOptionAndShowsTheExplanation() {
        QuestionData.ItemListBean question = new QuestionData.ItemListBean();
        List<QuestionData.ItemListBean.OptionsBean> options = new ArrayList<>();
        for (String content : new String[]{"x", "y", "z"}) {
            QuestionData.ItemListBean.OptionsBean option = new QuestionData.ItemListBean.OptionsBean();
            option.setContent(content);
            options.add(option);
        }
        question.setOptions(options);
        // The answer is 1-based: 2 names the option at index 1, letter B.
        question.setAnswer(2);
        question.setExplain("because");
        QuestionViewModel viewModel = new QuestionViewModel(RuntimeEnvironment.getApplication());
        viewModel.setQuestion(question, 0, 1);

        viewModel.observableList.get(1).clickCommand.execute();

        List<AnswerState> states = new ArrayList<>();
        for (OptionViewModel option : viewModel.observableList) {
            states.add(option.state.get());
        }
        assertEquals(List.of(AnswerState.NORMAL, AnswerState.RIGHT, AnswerState.NORMAL), states);
        assertEquals(AnswerState.RIGHT, options.get(1).getState());
        assertEquals(true, viewModel.showAnswer.getValue());
        // The text is "答案：", the answer letter, a line break and the explanation.
        assertEquals("答案：B\nbecause", viewModel.answerInfoLiveData.getValue());
    }
}
