/*
 * Answer screen that pages through the questions of one type. initData wires the view before it
 * loads anything. An observer builds a new pager adapter and shows the first title whenever the
 * question list changes. A page listener updates the title on each swipe, and only then does the
 * load start. Each page is a QuestionFragment built from one question and its position.
 */
package com.example.tiku.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.example.mvvmcore.mvvm.base.BaseMvvmAvtivity;
import com.example.mvvmcore.mvvm.base.ViewModelFactory;
import com.example.tiku.R;
import com.example.tiku.VariableIds;
import com.example.tiku.databinding.ActivityAnswerBinding;
import com.example.tiku.repository.ApiDataRepository;
import com.example.tiku.repository.bean.QuestionData;
import com.example.tiku.viewmodel.AnswerViewModel;

import java.util.List;

/**
 * Launcher: one page per question of a type (intent extra "type", 1 by default).
 */
public class AnswerActivity extends BaseMvvmAvtivity<ActivityAnswerBinding, AnswerViewModel> {
    public static final String EXTRA_TYPE = "type";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_answer;
    }

    @Override
    public int getVariableId() {
        return VariableIds.VIEW_MODEL_ID;
    }

    @Override
    public AnswerViewModel provideViewModel() {
        // The factory supplies the repository singleton that AnswerViewModel's constructor needs,
        // which the default provider has no way to pass.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication(), ApiDataRepository.getInstance()))
                .get(AnswerViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.questions.observe(this, questions -> {
            binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    // Position is zero-based and size is the total, so the first of 12 questions
                    // gets 0 and 12.
                    return QuestionFragment.newInstance(questions.get(position), position, questions.size());
                }

                @Override
                public int getCount() {
                    return questions.size();
                }
            });
            // A new adapter starts on page 0, and that page's title is shown here.
            showTitle(questions, 0);
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the list at swipe time, so titles follow the latest list the observer
                // installed.
                showTitle(viewModel.questions.getValue(), position);
            }
        });
        // Started last, so the observer above is already registered when the questions arrive.
        viewModel.loadQuestions(getIntent().getIntExtra(EXTRA_TYPE, 1));
    }

    private void showTitle(List<QuestionData.ItemListBean> questions, int position) {
        // An empty list clears the title; otherwise it shows the group name of the page's
        // question, so position 3 shows questions.get(3)'s group.
        binding.titleText.setText(questions.isEmpty() ? null : questions.get(position).getGroupName());
    }
}
