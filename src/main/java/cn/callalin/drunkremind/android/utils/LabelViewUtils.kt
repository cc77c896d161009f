/*
 * Fills a LinearLayout with one text view per label, such as CarInfo.labels.
 */
package cn.callalin.drunkremind.android.utils

import android.widget.LinearLayout
import android.widget.TextView

object LabelViewUtils {
    /** One small text view per label, replacing the labels shown before. */
    fun showLabels(layout: LinearLayout, labels: List<String>?) {
        // Clearing first makes a reused layout show only the new labels; a null or empty list
        // leaves it empty.
        layout.removeAllViews()
        labels?.forEach { label ->
            val view = TextView(layout.context)
            view.text = label
            view.textSize = 11f
            view.setPadding(0, 0, 16, 0)
            layout.addView(view)
        }
    }
}
