/*
 * Html.fromHtml parses the markup. It asks the image getter for each img drawable and calls the
 * tag handler for tags it does not handle itself. The handler below swaps each new ImageSpan for a
 * ResizableImageSpan sized by useBoundsWidth and maxWidth, then forwards every tag to
 * ImageClickHandler. The view becomes clickable only when a listener is given.
 */
package com.example.tiku.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.example.tiku.util.html.callback.TagHandlerCallback;
import com.example.tiku.utils.html.core.HtmlImageGetter;
import com.example.tiku.utils.html.core.ImageClickHandler;
import com.example.tiku.utils.html.core.ResizableImageSpan;
import com.example.tiku.utils.html.model.BitmapSize;

import org.xml.sax.XMLReader;

import java.util.Locale;
import java.util.Map;

/**
 * Renders HTML with images into a TextView: HtmlImageGetter loads the images, each becomes a
 * ResizableImageSpan, and a tap on one reports its src to the listener.
 */
public class HtmlRenderer {

    /**
     * @param bitmapSizes    sizes of remote images by src, may be null
     * @param useBoundsWidth false gives each image maxWidth - 1 pixels of width in the text
     * @param listener       told of image taps, may be null
     */
    public static void renderHtml(TextView textView, String html, Map<String, BitmapSize> bitmapSizes,
                                  boolean useBoundsWidth, int maxWidth,
                                  ImageClickHandler.OnImageClickListener listener) {
        HtmlImageGetter imageGetter = new HtmlImageGetter(textView);
        // Each known size is copied into the getter under the same src key; a null map leaves the
        // getter with no sizes.
        if (bitmapSizes != null) {
            for (Map.Entry<String, BitmapSize> entry : bitmapSizes.entrySet()) {
                imageGetter.putBitmapSize(entry.getKey(), entry.getValue());
            }
        }
        ImageClickHandler clickHandler = new ImageClickHandler(listener);
        // Html places a plain ImageSpan at the img start tag and hands only the end tag on:
        // the span is made resizable there, before the click handler looks for it.
        TagHandlerCallback tagHandler = new TagHandlerCallback() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                // Lower-casing also matches IMG or Img.
                if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                    int len = output.length();
                    // The image's span sits on the last character so far, which is the placeholder
                    // Html inserts for each image.
                    ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                    // A span that is already resizable is left alone, so no image is wrapped
                    // twice.
                    if (images.length > 0 && !(images[0] instanceof ResizableImageSpan)) {
                        // Keeping the drawable and the source lets the new span draw the loaded
                        // image and lets a tap report its src.
                        ResizableImageSpan span = new ResizableImageSpan(images[0].getDrawable(), images[0].getSource());
                        span.setUseBoundsWidth(useBoundsWidth);
                        span.setMaxWidth(maxWidth);
                        output.removeSpan(images[0]);
                        // The new span covers the same single character, exclusive at both ends so
                        // that text added beside it does not extend it.
                        output.setSpan(span, len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Every tag, opening or closing and of any name, still reaches the click handler,
                // after any swap.
                clickHandler.handleTag(opening, tag, output, xmlReader);
            }
        };
        textView.setText(Html.fromHtml(html, imageGetter, tagHandler));
        if (listener != null) {
            // Without a listener the view stays unclickable, so taps reach its parent.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
