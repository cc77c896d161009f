/*
 * View model of the answer screen. loadQuestions shows the loading dialog and runs the repository
 * request through the shared schedulers. It binds the request to the injected lifecycle provider.
 * On success it publishes the question list, which AnswerActivity turns into pages; on failure it
 * shows the error as a toast, and either way it dismisses the dialog.
 */
package com.example.tiku.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.mvvmcore.binding.livedata.ObservableValue;
import com.example.mvvmcore.command.Command;
import com.example.mvvmcore.mvvm.base.BaseViewModel;
import com.example.mvvmcore.network.lifecycle.RxLifecycleUtils;
import com.example.mvvmcore.network.rx.DefaultRxSchedulers;
import com.example.mvvmcore.mvvm.network.response.HttpResponse;
import com.example.tiku.repository.ApiDataRepository;
import com.example.tiku.repository.bean.QuestionData;

import java.util.List;

/**
 * Answer screen: loads the questions of a type; the back image closes the screen.
 */
public class AnswerViewModel extends BaseViewModel {
    public final Command backOnClick = new Command(this::onBackPressed);
    /**
     * Null until the first load succeeds; each success replaces the whole list.
     */
    public final ObservableValue<List<QuestionData.ItemListBean>> questions = new ObservableValue<>();
    private final ApiDataRepository repository;

    public AnswerViewModel(@NonNull Application application, ApiDataRepository repository) {
        super(application);
        this.repository = repository;
    }

    public void loadQuestions(int type) {
        showDialog("加载中...");
        // The lifecycle binding reads the provider at this call, so it uses whichever provider was
        // injected before loadQuestions ran.
        repository.getQuestionList(type)
                .compose(DefaultRxSchedulers.getInstance().<HttpResponse<QuestionData>>schedulerTransformer())
                .compose(RxLifecycleUtils.<HttpResponse<QuestionData>>bindLifecycle(getLifecycleProvider()))
                .subscribe(response -> {
                    dismissDialog();
                    questions.setValue(response.getData().getItemList());
                }, throwable -> {
                    dismissDialog();
                    // The list keeps its previous value, so the pages on screen stay as they were.
                    Toast.makeText(getApplication(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
