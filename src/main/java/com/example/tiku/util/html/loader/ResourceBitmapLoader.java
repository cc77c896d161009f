/*
 * Loads a Bitmap by name from the app's assets or from its drawable resources. It returns null
 * instead of throwing when the name is empty or loading fails, and any errors are only printed.
 */
package com.example.tiku.util.html.loader;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceBitmapLoader {

    /**
     * 从asset目录中加载图片
     */
    @Nullable
    public static Bitmap loadAssetBitmap(@NonNull Resources res, String src) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(src)) {
            return bitmap;
        }
        AssetManager am = res.getAssets();
        InputStream is = null;
        try {
            is = am.open(src);
            // decodeStream itself returns null for data it cannot decode, so null can come back
            // without any exception being raised.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The stream is closed whatever the outcome; a failure on close is printed and does
            // not change the returned bitmap.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 从res中加载Drawable
     */
    @Nullable
    public static Bitmap loadDrawableBitmap(@NonNull Resources res, String resName, String pkgName) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(resName)) {
            return bitmap;
        }
        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws; the
            // catch below turns that into null.
            int id = res.getIdentifier(resName, "drawable", pkgName);
            // A drawable that is not a BitmapDrawable, such as a vector or shape, fails this cast;
            // the ClassCastException is caught and the method returns null.
            BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(id);
            bitmap = drawable.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
