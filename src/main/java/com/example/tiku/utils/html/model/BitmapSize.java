/*
 * Pixel sizes that HtmlRenderer passes to HtmlImageGetter by image src, fixed at construction.
 */
package com.example.tiku.utils.html.model;

/**
 * Size, in pixels, at which a remote image is requested and shown.
 */
public class BitmapSize {
    public final int bitmapWidth;
    public final int bitmapHeight;

    public BitmapSize(int bitmapWidth, int bitmapHeight) {
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
    }
}
