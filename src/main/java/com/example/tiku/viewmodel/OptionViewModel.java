/*
 * Row model for one answer option. Its state field drives the row's look. A tap is passed to the
 * owning QuestionViewModel, which decides right and wrong and calls setState back on the picked
 * row and on the right one.
 */
package com.example.tiku.viewmodel;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.example.mvvmcore.command.Command;
import com.example.mvvmcore.mvvm.base.ViewModelHolder;
import com.example.tiku.repository.bean.AnswerState;
import com.example.tiku.repository.bean.QuestionData;

/**
 * One option row; a tap answers its question with this option.
 */
public class OptionViewModel extends ViewModelHolder<QuestionViewModel> {
    public final ObservableField<QuestionData.ItemListBean.OptionsBean> option;
    public final ObservableField<AnswerState> state = new ObservableField<>(AnswerState.NORMAL);
    public final Command clickCommand = new Command(() -> viewModel.answer(this));

    public OptionViewModel(@NonNull QuestionViewModel viewModel,
                           QuestionData.ItemListBean.OptionsBean option) {
        super(viewModel);
        this.option = new ObservableField<>(option);
    }

    /**
     * Package-private, so only this package's view models change it. The bean keeps the state with
     * the question, and the field redraws the row.
     */
    void setState(AnswerState answerState) {
        option.get().setAnswerState(answerState);
        state.set(answerState);
    }
}
