/*
 * View model behind one question page. setQuestion fills it once from the fragment's arguments:
 * the question, its position, and one OptionViewModel per option, lettered A, B, C in order. A tap
 * on an option calls answer, which marks the pick and the right option, sets the explanation text
 * and sets showAnswer. After that, further taps do nothing.
 */
package com.example.tiku.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.example.mvvmcore.binding.livedata.ObservableValue;
import com.example.mvvmcore.mvvm.base.BaseViewModel;
import com.example.tiku.R;
import com.example.tiku.VariableIds;
import com.example.tiku.repository.bean.AnswerState;
import com.example.tiku.repository.bean.QuesIndexInfo;
import com.example.tiku.repository.bean.QuestionData;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * One question page: the question, its position, its options and, once answered, the explanation.
 */
public class QuestionViewModel extends BaseViewModel {
    public final ObservableValue<String> answerInfoLiveData = new ObservableValue<>();
    public final ObservableValue<QuesIndexInfo> indexLiveData = new ObservableValue<>();
    /**
     * Null until answered, then true; answer checks it so that only the first pick counts.
     */
    public final ObservableValue<Boolean> showAnswer = new ObservableValue<>();
    public final ObservableValue<QuestionData.ItemListBean> quesLiveData = new ObservableValue<>();
    public final ObservableList<OptionViewModel> observableList = new ObservableArrayList<>();
    /**
     * Each row is bound to item_option under variable id 2, which the row layout names viewModel.
     */
    public final ItemBinding<OptionViewModel> itemBinding =
            ItemBinding.of(VariableIds.VIEW_MODEL_ID, R.layout.item_option);

    public QuestionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shows the question; a page whose question is already set keeps it and its answer.
     */
    public void setQuestion(QuestionData.ItemListBean question, int index, int count) {
        // A view model that already holds a question keeps it, so a page that is set up again
        // keeps its picks.
        if (quesLiveData.getValue() != null) {
            return;
        }
        quesLiveData.setValue(question);
        indexLiveData.setValue(new QuesIndexInfo(index, count));
        List<QuestionData.ItemListBean.OptionsBean> options = question.getOptions();
        for (int i = 0; i < options.size(); i++) {
            // Index 0 gives "A", 1 gives "B" and 2 gives "C"; the letter is written onto the
            // option bean itself.
            options.get(i).setIndex(String.valueOf((char) ('A' + i)));
            observableList.add(new OptionViewModel(this, options.get(i)));
        }
    }

    /**
     * The question's answer is the number of its right option, 1 for A. Only the first pick counts.
     */
    void answer(OptionViewModel picked) {
        if (Boolean.TRUE.equals(showAnswer.getValue())) {
            return;
        }
        QuestionData.ItemListBean question = quesLiveData.getValue();
        // The answer is 1-based: 3 selects index 2, option C.
        OptionViewModel right = observableList.get(question.getAnswer() - 1);
        // A wrong pick is marked WRONG and the right option RIGHT; a right pick is simply set
        // RIGHT twice.
        picked.setState(picked == right ? AnswerState.RIGHT : AnswerState.WRONG);
        right.setState(AnswerState.RIGHT);
        // With right option C, this gives the answer label, "C", a line break and the explanation.
        answerInfoLiveData.setValue("答案：" + right.option.get().getIndex() + "\n" + question.getExplain());
        showAnswer.setValue(true);
    }
}
