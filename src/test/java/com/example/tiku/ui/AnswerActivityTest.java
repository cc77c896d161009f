/*
 * Robolectric tests that launch AnswerActivity and check its pages. start builds the activity,
 * requires a dialog, waits until that dialog is hidden and then drains the main looper, so loading
 * and the bindings posted meanwhile are done before any assertion. Tests that need data start
 * QuestionServer first, and stopServer runs after each test. The helpers take the shown page from
 * the resumed fragment, collect visible texts in layout order and read a row's background colour.
 */
package com.example.tiku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.tiku.R;
import com.example.tiku.TestSupport;
import com.example.tiku.databinding.ActivityAnswerBinding;
import com.example.tiku.databinding.FragmentQuestionBinding;
import com.example.tiku.utils.html.core.ResizableImageSpan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import questionserver.QuestionServer;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    private AnswerActivity activity;
    private ViewPager pager;

    /**
     * Runs after every test so no server carries over into the next; the failed-load test starts
     * none and expects the load to fail.
     */
    @After
    public void stopServer() {
        QuestionServer.stop();
    }

    private void start(Intent intent) throws Exception {
        TestSupport.useThisApplication();
        activity = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.vp_container);
        assertNotNull(ShadowDialog.getLatestDialog());
        // The dialog hides on success and on failure alike; idling afterwards runs the work posted
        // meanwhile.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
    }

    private void startWithServer() throws Exception {
        QuestionServer.start();
        start(new Intent());
    }

    /**
     * The first resumed fragment's view is taken as the shown page; with none resumed this gives
     * null and the callers then throw.
     */
    private View page() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Depth-first, the view before its children; null if nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree; the rest come in layout order, which
        // the indexes in the tests follow.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private int background(View row) {
        View answerText = ((ViewGroup) row).getChildAt(0);
        // 0 means no background, read by the tests as an untouched row; a drawable other than a
        // ColorDrawable throws ClassCastException.
        return answerText.getBackground() == null ? 0 : ((ColorDrawable) answerText.getBackground()).getColor();
    }

    @Test
    public void startShowsOnePagePerQuestionOfTheTypeWithItsGroupAsTitle() throws Exception {
        startWithServer();
        TextView title = activity.findViewById(R.id.tv_title);

        // With no EXTRA_TYPE two questions load; the title shows the current question's group, and
        // the first text is index over total.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("交通信号", title.getText().toString());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("安全行车", title.getText().toString());
        assertEquals("2/2", texts(page()).get(0));
    }

    @Test
    public void aPageShowsIndexQuestionWithImageAndOptions() throws Exception {
        startWithServer();
        List<String> texts = texts(page());
        FragmentQuestionBinding binding = DataBindingUtil.getBinding(page());
        Spanned question = (Spanned) binding.questionText.getText();

        // Texts run index, question, then letter and content for A to D; the question text also
        // holds exactly one image span.
        assertEquals("1/2", texts.get(0));
        assertTrue(texts.get(1).startsWith("这个标志是何含义？"));
        assertEquals(List.of("A", "禁止通行", "B", "减速让行", "C", "停车让行", "D", "注意安全"), texts.subList(2, 10));
        assertEquals(1, question.getSpans(0, question.length(), ResizableImageSpan.class).length);
    }

    @Test
    public void tappingAnOptionMarksItShowsTheRightOneAndTheExplanationOnce() throws Exception {
        startWithServer();
        RecyclerView options = find(page(), RecyclerView.class);
        int right = ContextCompat.getColor(activity, R.color.answer_right_color);
        int wrong = ContextCompat.getColor(activity, R.color.answer_wrong_color);

        // Taps A, a wrong option, then D; idling after each tap runs the posted rebinds.
        options.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        options.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();

        // A turns wrong and C, the answer, turns right; D stays unmarked, so the second tap marks
        // nothing.
        assertEquals(wrong, background(options.getChildAt(0)));
        assertEquals(0, background(options.getChildAt(1)));
        assertEquals(right, background(options.getChildAt(2)));
        assertEquals(0, background(options.getChildAt(3)));
        // The letters of the marked rows read empty, and the explanation is "答案：", the answer
        // letter, a line break and the text.
        assertEquals(List.of("", "禁止通行", "B", "减速让行", "", "停车让行", "D", "注意安全", "答案：C\n八角形红底白字的标志表示停车让行。"),
                texts(page()).subList(2, 11));
        assertEquals(wrong, ((TextView) ((ViewGroup) options.getChildAt(0)).getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void theBackImageClosesTheScreen() throws Exception {
        startWithServer();
        // The first child of content is the layout root that its binding belongs to.
        ActivityAnswerBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        binding.backImage.performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTypeWithoutQuestionsShowsNoPages() throws Exception {
        QuestionServer.start();
        // Type 99 has no questions, so the adapter is empty and the title stays empty.
        start(new Intent().putExtra(AnswerActivity.EXTRA_TYPE, 99));

        assertEquals(0, pager.getAdapter().getCount());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aFailedLoadHidesTheDialogAndSaysWhy() throws Exception {
        // Without a server the load fails: the dialog still closes, some toast shows, and unlike
        // an empty type no adapter is set.
        start(new Intent());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(null, pager.getAdapter());
    }
}
