/*
 * Marker interface that extends Html.ImageGetter and adds no methods.
 */
package com.example.tiku.util.html.callback;

import android.text.Html;

public interface ImageGetterCallback extends Html.ImageGetter {

}
