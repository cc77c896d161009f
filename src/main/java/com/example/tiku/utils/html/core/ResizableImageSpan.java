/*
 * ImageSpan that sets its own line metrics and drawing. getSize reports either the drawable's
 * bounds width or maxWidth - 1. It also sets the font metrics so the line is as tall as the image.
 * draw stretches the drawable to the line height when the line is taller and adjusts a placeholder
 * layer's bounds. It can align the image to the centre or end of the canvas, and it restores the
 * drawable's bounds afterwards so the next draw or measure starts from the same size.
 */
package com.example.tiku.utils.html.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResizableImageSpan extends ImageSpan {

    private int gravity = Gravity.START;
    /**
     * Defaults to true; ImageClickHandler adds a click span only while this is true.
     */
    private boolean autoScale = true;
    private int maxWidth;
    private boolean useBoundsWidth = true;

    public ResizableImageSpan(@NonNull Drawable drawable, @NonNull String source) {
        super(drawable, source);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setUseBoundsWidth(boolean useBoundsWidth) {
        this.useBoundsWidth = useBoundsWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        int saveLeft = b.getBounds().left;
        int saveRight = b.getBounds().right;
        int saveTop = b.getBounds().top;
        int saveBottom = b.getBounds().bottom;
        //绘制自定义高度
        int customHeight = bottom - top;
        // The stretch applies only when the line is taller than the drawable. The top is reset to
        // 0, so a drawable with a nonzero top is also shifted for this draw.
        if (customHeight > b.getBounds().height()) {
            b.setBounds(saveLeft, 0, saveRight, customHeight);
            if (b instanceof HtmlImageGetter.LayeredImageDrawable) {
                HtmlImageGetter.LayeredImageDrawable layeredDrawable = (HtmlImageGetter.LayeredImageDrawable) b;
                HtmlImageGetter.PlaceholderDrawable phDrawable = layeredDrawable.getPlaceholder();
                if(phDrawable != null){
                    // This edits the Rect returned by getBounds in place. For example, with the
                    // wrapper at 0..120 and the placeholder at 20..100, the top becomes 20 + (0 -
                    // 20) / 2 = 10 and the bottom becomes 100 - (120 - 100) / 2 = 90.
                    phDrawable.getBounds().top += (layeredDrawable.getBounds().top - phDrawable.getBounds().top)/2;
                    phDrawable.getBounds().bottom -= (layeredDrawable.getBounds().bottom - phDrawable.getBounds().bottom)/2;
                }
            }
        }

        // CENTER and END use the full canvas width. For example, with a canvas width of 1000 and
        // an image width of 400, CENTER gives x = 300 and END gives x = 600. Any other gravity
        // keeps the x that was passed in.
        if(!useBoundsWidth){
            //这只是实现居中和居右功能
            if(gravity == Gravity.CENTER){
                x = (canvas.getWidth() - b.getBounds().width()) / 2;
            }else if(gravity == Gravity.END){
                x = canvas.getWidth() - b.getBounds().width();
            }
        }

        canvas.save();
        // Enables anti-aliasing and bitmap filtering so scaled image edges are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.translate(x, top);
        b.draw(canvas);
        canvas.restore();
        // Restoring the bounds keeps the stretched height from leaking into getSize or the next
        // draw.
        b.setBounds(saveLeft, saveTop, saveRight, saveBottom);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect drawRect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = drawRect.bottom - drawRect.top;
            // The line is made as tall as the image, with the baseline a quarter of the font
            // height below the image's middle. For example, with an image height of 100 and a font
            // height of 40, top = 40 and bottom = 60, so ascent is -60 and descent is 40.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.top = fm.ascent = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // maxWidth stays 0 until setMaxWidth is called, so with useBoundsWidth false and no
        // maximum set, the reported width is -1.
        return useBoundsWidth ? drawRect.right - drawRect.left : maxWidth - 1;
    }
}
