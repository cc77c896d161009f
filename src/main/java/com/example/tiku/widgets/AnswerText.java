/*
 * Text view for an option letter, with setters for the two answered looks. Both setters write the
 * same background, so the last call wins: setCorrect(true) followed by setWrong(false) leaves no
 * background, because resource 0 removes it.
 */
package com.example.tiku.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.tiku.R;

/**
 * Option letter; once answered it shows the right or the wrong colour.
 */
public class AnswerText extends AppCompatTextView {

    public AnswerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCorrect(boolean correct) {
        setBackgroundResource(correct ? R.color.answer_right_color : 0);
    }

    public void setWrong(boolean wrong) {
        setBackgroundResource(wrong ? R.color.answer_wrong_color : 0);
    }
}
