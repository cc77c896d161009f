package com.example.tiku.utils.html.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.example.tiku.util.html.callback.ImageGetterCallback;
import com.example.tiku.util.html.loader.ResourceBitmapLoader;
import com.example.tiku.utils.html.model.BitmapSize;

import java.util.HashMap;
import java.util.Map;

public class HtmlImageGetter implements ImageGetterCallback {

    /**
     * Known sizes keyed by the exact source string; an entry only takes effect if it is added
     * before getDrawable asks for that URL.
     */
    private Map<String, BitmapSize> bitmapSizes = new HashMap<>();
    private Resources resources;
    private TextView textView;
    private String packageName;

    public HtmlImageGetter(@NonNull TextView textView) {
        this.textView = textView;
        resources = this.textView.getResources();
        packageName = this.textView.getContext().getPackageName();
    }

    @Override
    public Drawable getDrawable(String src) {
        // Empty sources, unknown schemes and failed decodes all return null.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        Bitmap bitmap = null;
        Drawable drawable = null;
        if (src.startsWith("assets://")) {
            String assetName = src.substring(9);
            bitmap = ResourceBitmapLoader.loadAssetBitmap(resources, assetName);
        } else if (src.startsWith("file://")) {
            String filePath = src.substring(7);
            bitmap = BitmapFactory.decodeFile(filePath);
        } else if (src.startsWith("drawable://")) {
            String resName = src.substring(11);
            bitmap = ResourceBitmapLoader.loadDrawableBitmap(resources, resName, packageName);
        } else if (src.startsWith("http://") || src.startsWith("https://")) {
            drawable = fetchImage(src);
        }
        // Local bitmaps get bounds equal to their pixel size. The network placeholder already has
        // its own bounds and is skipped here.
        if (drawable == null && bitmap != null) {
            drawable = new BitmapDrawable(resources, bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
            if (drawable != null) {
                ShapeDrawable drawableBg = new ShapeDrawable();
                drawableBg.getPaint().setColor(0x00000000);
                LayeredImageDrawable layerDrawable = new LayeredImageDrawable(new Drawable[]{
                        drawableBg, drawable
                });
                // The wrapper copies the image's bounds as they are now. For a placeholder without
                // a known size these are the default empty bounds until the download arrives.
                layerDrawable.setBounds(drawable.getBounds());
                if (drawable instanceof PlaceholderDrawable) {
                    PlaceholderDrawable phDrawable = (PlaceholderDrawable) drawable;
                    // Linking the placeholder to its wrapper lets the download callback resize the
                    // wrapper too, since the wrapper is what gets returned and drawn.
                    phDrawable.setLayer(layerDrawable);
                }
                drawable = layerDrawable;
            }
        return drawable;
    }

    public void putBitmapSize(String url, BitmapSize size) {
        // A null size or empty URL is ignored; a repeated URL replaces the earlier size.
        if (size == null || TextUtils.isEmpty(url)) {
            return;
        }
        bitmapSizes.put(url, size);
    }

    private Drawable fetchImage(String src) {
        PlaceholderDrawable drawable = new PlaceholderDrawable(resources);
        BitmapSize bitmapSize = bitmapSizes.get(src);
        // With a known size Glide is asked for that width and height; otherwise it is asked for
        // the image's original dimensions.
        SimpleTarget customTarget = new SimpleTarget<Bitmap>(
                bitmapSize != null ? bitmapSize.bitmapWidth : Target.SIZE_ORIGINAL,
                bitmapSize != null ? bitmapSize.bitmapHeight : Target.SIZE_ORIGINAL
        ) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                drawable.bitmap = resource;
                drawable.setBounds(0,0,resource.getWidth(),resource.getHeight());
                if(drawable.getLayer() != null){
                    drawable.getLayer().setBounds(0,0,resource.getWidth(),resource.getHeight());
                }
                textView.invalidate();
                // Setting the same text again makes the TextView lay out again with the new
                // bounds, whereas invalidate alone only redraws at the old size.
                textView.setText(textView.getText());
            }
        };

        if (bitmapSize != null) {
            // With a known size, the bounds are set before the download so the line reserves that
            // space at once. getDrawable then copies these bounds onto the wrapper.
            drawable.setBounds(0, 0, bitmapSize.bitmapWidth, bitmapSize.bitmapHeight);
            if(drawable.getLayer() != null){
                drawable.getLayer().setBounds(0, 0, bitmapSize.bitmapWidth, bitmapSize.bitmapHeight);
            }
            Glide.with(Utils.getApp())
                    .asBitmap()
                    .load(src)
                    .into(customTarget);
        } else {
            Glide.with(Utils.getApp())
                    .asBitmap()
                    .load(src)
                    .into(customTarget);
        }
        return drawable;
    }

    /**
     * BitmapDrawable created without a bitmap. Once the download sets the bitmap, draw paints it
     * unscaled at the origin. Until then it fills its bounds with a light rounded rectangle that
     * has 3dp corners.
     */
    public static class PlaceholderDrawable extends BitmapDrawable {
        private final Paint paint = new Paint();
        private Bitmap bitmap;
        private int placeholderColor = Color.parseColor("#F3F6FA");
        private LayerDrawable layer;

        public PlaceholderDrawable(@NonNull Resources resources) {
            super(resources, (Bitmap)null);
        }

        @Override
        public void draw(Canvas canvas) {
            // A recycled bitmap falls back to the placeholder box, because Canvas throws when
            // asked to draw a recycled bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                paint.setAntiAlias(true);
                canvas.drawBitmap(bitmap, 0, 0, paint);
            } else {
                paint.setColor(placeholderColor);
                RectF rectF = new RectF(getBounds());
                canvas.drawRoundRect(rectF, ConvertUtils.dp2px(3.0F), ConvertUtils.dp2px(3.0F), paint);
            }
        }

        public LayerDrawable getLayer() {
            return layer;
        }

        public void setLayer(LayerDrawable layer) {
            this.layer = layer;
        }
    }

    /**
     * Layer 0 is the transparent background and layer 1 is the image. getPlaceholder returns layer
     * 1 only when it is a PlaceholderDrawable, and ResizableImageSpan uses it to adjust that
     * layer's bounds.
     */
    public class LayeredImageDrawable extends LayerDrawable {

        public LayeredImageDrawable(@NonNull Drawable[] layers) {
            super(layers);
        }

        public PlaceholderDrawable getPlaceholder() {
            if(getNumberOfLayers() > 1){
                Drawable drawable = getDrawable(1);
                if(drawable instanceof PlaceholderDrawable){
                    return (PlaceholderDrawable)drawable;
                }
            }
            return null;
        }
    }

}
