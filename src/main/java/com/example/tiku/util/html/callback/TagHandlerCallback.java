/*
 * Marker interface that extends Html.TagHandler and adds no methods.
 */
package com.example.tiku.util.html.callback;

import android.text.Html;

public interface TagHandlerCallback extends Html.TagHandler {

}
