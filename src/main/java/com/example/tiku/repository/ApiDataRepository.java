/*
 * Single shared repository that builds a QuestionService through NetworkManager and exposes
 * question fetching as an RxJava Observable. Each request carries the app name read from the
 * product string resource.
 */
package com.example.tiku.repository;

import com.blankj.utilcode.util.Utils;
import com.example.mvvmcore.mvvm.base.MvvmParams;
import com.example.mvvmcore.mvvm.network.response.HttpResponse;
import com.example.mvvmcore.network.NetworkManager;
import com.example.tiku.R;
import com.example.tiku.repository.bean.QuestionData;

import io.reactivex.Observable;

public class ApiDataRepository implements MvvmParams {
    private final QuestionService questionService;

    private ApiDataRepository(){
        questionService = NetworkManager.getInstance().createService(QuestionService.class);
    }

    //静态内部类实现单例
    public static ApiDataRepository getInstance(){
        return SingletonHolder.instance;
    }
    private static class SingletonHolder{
        /**
         * Holder-class idiom: the instance is built on the first getInstance call, and class
         * initialization runs only once, so concurrent callers share one instance.
         */
        private static final ApiDataRepository instance = new ApiDataRepository();
    }

    public Observable<HttpResponse<QuestionData>> getQuestionList(int type){
        // The type is passed through unchanged, and the resource string becomes the _appName query
        // parameter of the request.
        return questionService.fetchQuestions(type,Utils.getApp().getString(R.string.product));
    }
}
