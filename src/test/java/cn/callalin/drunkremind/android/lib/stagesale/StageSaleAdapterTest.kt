/*
 * Checks how StageSaleAdapter renders a CarInfo row and what a tap on it does. The adapter is
 * registered in a MultiTypeAdapter over a one-item list, and a single view holder is rebound with
 * each car. Because the holder is reused, every test also sees what a rebind leaves behind from
 * the previous car, which the banner and label tests rely on. Assertions read the holder's view
 * fields directly, and intents are read from the activity's shadow.
 */
package cn.callalin.drunkremind.android.lib.stagesale

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.FrameLayout

import cn.callalin.drunkremind.android.model.CarInfo

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StageSaleAdapterTest {
    /**
     * A real, set-up activity is the parent's context, so started intents are recorded on its
     * shadow.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val items = Items()
    private val adapter = MultiTypeAdapter(items).apply { register(CarInfo::class.java, StageSaleAdapter()) }
    /**
     * Created on first use. A placeholder CarInfo fills position 0 so getItemViewType(0) picks the
     * registered type. The cast holds because CarInfo is the only registered class.
     */
    private val holder by lazy {
        items.add(CarInfo())
        adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0)) as StageSaleAdapter.StageSaleViewHolder
    }

    private fun bind(car: CarInfo): StageSaleAdapter.StageSaleViewHolder {
        // Touching the lazy property adds the placeholder first. Without it, the assignment below
        // would hit an empty list.
        holder
        items[0] = car
        adapter.bindViewHolder(holder, 0)
        return holder
    }

    @Test
    fun aRowShowsTheCarAndATapHandsItToTheHostApp() {
        val row = bind(CarInfo(null, 25000, "2018", "大众朗逸", "1.5L 自动", 1529020800000, 45600, "杭州",
            76800, 23000, listOf("准新车", "0过户"), "https://cars.example/1"))

        assertEquals(View.VISIBLE, row.layoutDecline.visibility)
        // The decline is shown in 万 units: 25000 / 10000 = 2.5, with a ¥ prefix.
        assertEquals("¥2.5万", row.declineMoney.text.toString())
        // Name, year with 款, and model are joined by single spaces.
        assertEquals("大众朗逸 2018款 1.5L 自动", row.modelName.text.toString())
        assertEquals("2018-06", row.date.text.toString())
        assertEquals("4.56万公里", row.miles.text.toString())
        assertEquals("杭州", row.location.text.toString())
        assertEquals("7.68万", row.price.text.toString())
        assertEquals("首付 2.3 万", row.downPayment.text.toString())
        // One label view is created per entry of the two-label list.
        assertEquals(2, row.labelLayout.childCount)

        // The row click starts an ACTION_VIEW intent through the activity, which is read back from
        // the shadow's started-activity queue.
        row.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://cars.example/1", started.dataString)
    }

    @Test
    fun theDeclineBannerShowsOnlyAPositiveDeclineInWanFrom10000() {
        // Below 10000 the amount is printed whole. At exactly 10000 it switches to 万 and drops the
        // decimal, giving ¥1万.
        assertEquals("¥8000", bind(CarInfo(decline = 8000)).declineMoney.text.toString())
        assertEquals("¥1万", bind(CarInfo(decline = 10000)).declineMoney.text.toString())
        for (decline in listOf(null, 0, -500)) {
            // A visible banner is bound first, so the GONE check proves the rebind hides it rather
            // than that it was never shown.
            bind(CarInfo(decline = 10000))
            assertEquals(View.GONE, bind(CarInfo(decline = decline)).layoutDecline.visibility)
        }
    }

    @Test
    fun aMissingYearStillSeparatesNameAndModel() {
        // With no year the year part is empty, which leaves two spaces between the name and the
        // model.
        assertEquals("本田思域  220TURBO", bind(CarInfo(displayShortName = "本田思域", modelName = "220TURBO")).modelName.text.toString())
    }

    @Test
    fun labelsAreHiddenWhenEmptyAndReplacedOnRebind() {
        // Three labels are bound first, so the one-label rebind checks that old label views are
        // removed, not appended to.
        bind(CarInfo(labels = listOf("a", "b", "c")))
        assertEquals(1, bind(CarInfo(labels = listOf("急售"))).labelLayout.childCount)
        assertEquals(View.GONE, bind(CarInfo(labels = emptyList())).labelLayout.visibility)
        // The label row becomes visible again after having been hidden.
        assertEquals(View.VISIBLE, bind(CarInfo(labels = listOf("急售"))).labelLayout.visibility)
    }

    @Test
    fun theDownPaymentSpanCoversOnlyTheAmount() {
        // 33700 shows as 3.37. The size span covers indices 3 to 7 of the text, which are exactly
        // the four characters 3.37 after the two-character prefix and the space.
        val text = bind(CarInfo(downPayment = 33700)).downPayment.text as Spanned
        val size = text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).single()

        assertEquals("首付 3.37 万", text.toString())
        assertEquals(3, text.getSpanStart(size))
        assertEquals(7, text.getSpanEnd(size))
    }
}
