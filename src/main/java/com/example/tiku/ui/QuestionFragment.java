/*
 * A page of the answer screen for one question. newInstance stores the question, its zero-based
 * index and the total in the arguments bundle. initData hands them to the page's
 * QuestionViewModel, which the layout is bound to.
 */
package com.example.tiku.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.mvvmcore.mvvm.base.BaseMvvmFragment;
import com.example.tiku.R;
import com.example.tiku.VariableIds;
import com.example.tiku.databinding.FragmentQuestionBinding;
import com.example.tiku.repository.bean.QuestionData;
import com.example.tiku.viewmodel.QuestionViewModel;

/**
 * One question page of the answer screen.
 */
public class QuestionFragment extends BaseMvvmFragment<FragmentQuestionBinding, QuestionViewModel> {
    private static final String ARG_QUESTION = "question";
    private static final String ARG_INDEX = "index";
    private static final String ARG_COUNT = "count";

    /**
     * Arguments survive the fragment being recreated by the pager or the system, so a restored
     * page still knows its question. putSerializable requires the question to be Serializable.
     */
    public static QuestionFragment newInstance(QuestionData.ItemListBean question, int index, int count) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, question);
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_COUNT, count);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_question;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // setQuestion ignores this call on a view model that already holds a question, so a picked
        // answer is kept.
        viewModel.setQuestion((QuestionData.ItemListBean) args.getSerializable(ARG_QUESTION),
                args.getInt(ARG_INDEX), args.getInt(ARG_COUNT));
    }

    @Override
    public int getVariableId() {
        return VariableIds.VIEW_MODEL_ID;
    }
}
