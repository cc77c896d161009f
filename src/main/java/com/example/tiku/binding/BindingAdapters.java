/*
 * Data-binding adapters for layout XML. The "isCorrect" attribute maps an AnswerState onto an
 * AnswerText's correct or wrong flag. The "htmlText" attribute passes non-empty markup to
 * HtmlRenderer for display in a TextView.
 */
package com.example.tiku.binding;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.example.tiku.repository.bean.AnswerState;
import com.example.tiku.util.HtmlRenderer;
import com.example.tiku.widgets.AnswerText;

public class BindingAdapters {
//    当xml中 isCorrect 值改变时，会回调下面方法，AnswerState作为参数传入
    @BindingAdapter(value = "isCorrect")
    public static void setIsCorrect(AnswerText answerText,AnswerState answerState){
        // Only RIGHT and WRONG set a flag. NORMAL or null leaves the view as it is, so a flag set
        // earlier is not cleared here.
        if(answerState == AnswerState.RIGHT){
            answerText.setCorrect(true);
        }else if(answerState == AnswerState.WRONG){
            answerText.setWrong(true);
        }
    }

    @BindingAdapter(value = "htmlText")
    public static void setHtmlText(TextView view,String htmlText){
        // Null or empty text returns early and leaves the view's current content in place.
        if(TextUtils.isEmpty(htmlText)){
            return;
        }
        HtmlRenderer.renderHtml(view,htmlText,null,false,400,null);

    }
}
