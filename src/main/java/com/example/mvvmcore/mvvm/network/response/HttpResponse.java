/*
 * Envelope that the repository's requests emit; AnswerViewModel reads only its data.
 */
package com.example.mvvmcore.mvvm.network.response;

/**
 * Envelope of a server answer: a code, a message and the data.
 */
public class HttpResponse<T> {
  private int code;
  private String message;
  private T data;

  public T getData() {
    return data;
  }
}
