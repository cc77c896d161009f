// Stand-in for CarImageLoader of the maker's image library (cn.callalin.android.optimus.lib.image,
// not served): written from its one caller, loads with Glide.
package cn.callalin.android.optimus.lib.image

import android.widget.ImageView

import com.bumptech.glide.Glide

object CarImageLoader {
    fun displayImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
