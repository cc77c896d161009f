/*
 * Html tag handler for image tags. When it sees one, it looks for the image span that was just
 * appended at the end of the output. If that span is a ResizableImageSpan with auto-scale on, it
 * lays a clickable span over the same character, so a tap reports the image source to the
 * listener.
 */
package com.example.tiku.utils.html.core;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.example.tiku.util.html.callback.TagHandlerCallback;

import java.util.Locale;

import org.xml.sax.XMLReader;

public class ImageClickHandler implements TagHandlerCallback {

    private OnImageClickListener callback;

    public ImageClickHandler(OnImageClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The opening flag is not checked, so the same steps run for any call made with this tag.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) { // 处理标签<img>
            int len = output.length();// 获取内容的长度
            // Only spans touching the last character are found, so the image's span has to be the
            // most recent thing appended to the output.
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            if (images.length == 0) {
                return;
            }
            ImageSpan imageSpan = images[0];
            // Plain ImageSpans and spans with auto-scale off get no click span.
            if (imageSpan instanceof ResizableImageSpan) {
                ResizableImageSpan rSpan = (ResizableImageSpan) imageSpan;
                if (!rSpan.isAutoScale()) {
                    return;
                }
                String url = rSpan.getSource();
                ImageClickSpan clickableSpan = new ImageClickSpan(url, callback);
                // Exclusive on both ends, so text appended later is not covered by the click span.
                output.setSpan(clickableSpan, len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class ImageClickSpan extends ClickableSpan {
        private String source;
        private OnImageClickListener listener;

        public ImageClickSpan(String source, OnImageClickListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // If a null listener was passed to the constructor, clicks do nothing.
            if (this.listener != null) {
                this.listener.onImageClick(widget, source);
            }
        }
    }

    public interface OnImageClickListener {
        void onImageClick(View widget, String source);
    }
}
