/*
 * QuestionViewModel sets it once per page; the third of ten questions is index 2, count 10.
 */
package com.example.tiku.repository.bean;

/**
 * Position of a question among the questions of its type; index is zero-based.
 */
public class QuesIndexInfo {
    public final int index;
    public final int count;

    public QuesIndexInfo(int index, int count) {
        this.index = index;
        this.count = count;
    }
}
