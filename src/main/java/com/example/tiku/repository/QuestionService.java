/*
 * Retrofit interface with one GET to the question endpoint. It sends the question type and app
 * name as query parameters and answers with an Observable of HttpResponse wrapping QuestionData.
 */
package com.example.tiku.repository;

import com.example.mvvmcore.mvvm.network.response.HttpResponse;
import com.example.tiku.repository.bean.QuestionData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuestionService {
    @GET("api/web/question/get-question.htm")
    Observable<HttpResponse<QuestionData>> fetchQuestions(
            @Query("type") int type, @Query("_appName") String appName);
}
