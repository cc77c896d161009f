package com.example.tiku.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.tiku.TestSupport;
import com.example.tiku.binding.BindingAdapters;
import com.example.tiku.utils.html.core.HtmlImageGetter;
import com.example.tiku.utils.html.core.ResizableImageSpan;
import com.example.tiku.utils.html.model.BitmapSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import questionserver.QuestionServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HtmlRendererTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh TextView and getter.
     */
    private final TextView textView = new TextView(RuntimeEnvironment.getApplication());
    private final HtmlImageGetter imageGetter = new HtmlImageGetter(textView);

    @Test
    public void localImagesTakeTheirBitmapSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 30×20 PNG, so the width of 30 has to come from decoding the file.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals(30, imageGetter.getDrawable("file://" + file.getPath()).getBounds().width());
        assertEquals(24, imageGetter.getDrawable("drawable://ic_back").getBounds().width());
        assertTrue(imageGetter.getDrawable("assets://images/android-logo-mask.png").getBounds().width() > 0);
        // A missing file or resource gives null, not an empty drawable.
        assertNull(imageGetter.getDrawable("file:///no/such/image.png"));
        assertNull(imageGetter.getDrawable("drawable://no_such_image"));
    }

    @Test
    public void remoteImagesLoadIntoAPlaceholderOfTheGivenSize() throws Exception {
        TestSupport.useThisApplication();
        QuestionServer.start();
        try {
            String url = "http://127.0.0.1:8765/images/sign.png";
            // Asked before any size is stored, the drawable starts 0 wide; after putBitmapSize,
            // the next drawable for the URL is a 60-wide placeholder.
            Drawable unsized = imageGetter.getDrawable(url);
            imageGetter.putBitmapSize(url, new BitmapSize(60, 40));
            Drawable placeholder = imageGetter.getDrawable(url);

            assertEquals(60, placeholder.getBounds().width());
            assertEquals(0, unsized.getBounds().width());
            // The load finishes later, so the test polls until the first drawable takes the loaded
            // width of 120.
            TestSupport.waitUntil(() -> unsized.getBounds().width() > 0);
            assertEquals(120, unsized.getBounds().width());
        } finally {
            QuestionServer.stop();
        }
    }

    @Test
    public void imagesBecomeResizableSpansWhoseTapReportsTheirSource() {
        List<String> clicked = new ArrayList<>();
        // The map gives this source 10×10, yet getSize below reports 24, the width the first test
        // saw for this resource.
        HtmlRenderer.renderHtml(textView, "<p>看图<img src=\"drawable://ic_back\"></p>",
                Collections.singletonMap("drawable://ic_back", new BitmapSize(10, 10)), true, 400,
                (widget, source) -> clicked.add(source));
        Spanned text = (Spanned) textView.getText();

        ResizableImageSpan[] images = text.getSpans(0, text.length(), ResizableImageSpan.class);
        // Calling the first ClickableSpan passes the img src to the callback.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(textView);

        assertEquals(1, images.length);
        assertEquals(24, images[0].getSize(new Paint(), text, 0, 1, null));
        assertEquals(Collections.singletonList("drawable://ic_back"), clicked);
    }

    @Test
    public void boundHtmlGivesImagesAFixedWidth() {
        BindingAdapters.setHtmlText(textView, "<img src=\"drawable://ic_back\">");
        Spanned text = (Spanned) textView.getText();

        ResizableImageSpan image = text.getSpans(0, text.length(), ResizableImageSpan.class)[0];

        // setHtmlText gives the same 24-wide image a width of 399.
        assertEquals(399, image.getSize(new Paint(), text, 0, 1, null));
    }
}
