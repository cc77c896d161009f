/*
 * Exercises BaseMvvmAvtivity and BaseMvvmFragment through minimal subclasses that inflate the bare
 * constraint layout and bind under VariableIds.VIEW_MODEL_ID. Each test builds a fresh activity,
 * and fragments are added into its content view with commitNow so they are ready before the test
 * goes on. Tests drive the view models' UC events, dialog calls and back call, then check the
 * effect on the host activity. Dialogs are checked through ShadowDialog, navigation through the
 * shadow's started-intent queue, and finishing through isFinishing. The main looper is drained
 * after each dialog call before dialog state is read.
 */
package com.example.mvvmcore.mvvm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.tiku.R;
import com.example.tiku.VariableIds;
import com.example.tiku.databinding.BaseBinding;
import com.example.tiku.databinding.ConstraintLayoutBindingImpl;
import com.example.tiku.ui.AnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseMvvmTest {
    /**
     * Supplies only the layout and the variable id, so everything else checked on the activity
     * comes from the base class.
     */
    public static class TestActivity extends BaseMvvmAvtivity<BaseBinding, BaseViewModel> {
        @Override
        public int getLayoutId(Bundle savedInstanceState) {
            return R.layout.constraint_layout;
        }

        @Override
        public int getVariableId() {
            return VariableIds.VIEW_MODEL_ID;
        }
    }

    /**
     * The fragment counterpart; initData is left empty so only the base class's own set-up runs.
     */
    public static class TestFragment extends BaseMvvmFragment<BaseBinding, BaseViewModel> {
        @Override
        public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return R.layout.constraint_layout;
        }

        @Override
        public void initData() {
        }

        @Override
        public int getVariableId() {
            return VariableIds.VIEW_MODEL_ID;
        }
    }

    /**
     * Built and resumed through setup, so the binding and view model already exist when a test
     * starts.
     */
    private final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

    private TestFragment addFragment() {
        TestFragment fragment = new TestFragment();
        // commitNow runs the add synchronously, so the fragment's view and view model exist when
        // this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Builds the map the start-activity events carry: the target class and an optional bundle,
     * keyed by BaseViewModel.NavigationKeys.
     */
    private static Map<String, Object> navigation(Class<?> target, Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        map.put(BaseViewModel.NavigationKeys.CLASS, target);
        map.put(BaseViewModel.NavigationKeys.BUNDLE, bundle);
        return map;
    }

    /**
     * Shows a loading message, checks that the newest dialog is visible with that text, then
     * dismisses it and checks that the same dialog is hidden.
     */
    private static void assertLoadingDialogShownThenHidden(BaseViewModel viewModel) {
        viewModel.showDialog("加载中");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read from the MaterialDialog's content view.
        assertEquals("加载中", ((MaterialDialog) dialog).getContentView().getText().toString());
        viewModel.dismissDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void activityOpensWithBindingViewModelAndWhiteLightStatusBar() {
        View root = activity.findViewById(android.R.id.content);
        assertTrue(activity.binding instanceof ConstraintLayoutBindingImpl);
        assertNotNull(activity.viewModel);
        // The activity is the binding's lifecycle owner, so LiveData used in the layout follows
        // the activity's lifecycle.
        assertEquals(activity, activity.binding.getLifecycleOwner());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // The light-status-bar flag asks for dark status bar icons, which keeps them readable on
        // the white bar.
        assertTrue((root.getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void activityShowsAndHidesTheLoadingDialog() {
        assertLoadingDialogShownThenHidden(activity.viewModel);
        // a second message reuses the dialog's builder
        assertLoadingDialogShownThenHidden(activity.viewModel);
    }

    @Test
    public void aSecondLoadingMessageReplacesTheShownDialog() {
        // Runs the same check for the activity's view model and for a fragment's.
        for (BaseViewModel viewModel : new BaseViewModel[]{activity.viewModel, addFragment().viewModel}) {
            viewModel.showDialog("请稍候");
            ShadowLooper.idleMainLooper();
            // Kept from the first message so it can be checked after the second one has come and
            // gone.
            Dialog first = ShadowDialog.getLatestDialog();
            assertLoadingDialogShownThenHidden(viewModel);
            // The first dialog is no longer showing once the second message is dismissed.
            assertFalse(first.isShowing());
        }
    }

    @Test
    public void activityStartsTheNextActivityWithTheBundleExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "42");
        // On the main thread setValue reaches the resumed activity's observer at once, so the
        // intent is already queued.
        activity.viewModel.getUC().getStartActivityEvent().setValue(navigation(Activity.class, bundle));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        // Bundle entries arrive as intent extras.
        assertEquals("42", started.getStringExtra("id"));
    }

    private void assertStartsAnswerActivityAndFinishes(BaseViewModel viewModel) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        // This event both starts the target and finishes the host activity.
        viewModel.getUC().getStartActivityAndFinishEvent().setValue(navigation(AnswerActivity.class, bundle));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
        // When the call comes through a fragment's view model, it is the host activity that
        // finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityStartsTheNextActivityAndFinishes() {
        assertStartsAnswerActivityAndFinishes(activity.viewModel);
    }

    @Test
    public void fragmentStartsTheNextActivityAndFinishesItsActivity() {
        assertStartsAnswerActivityAndFinishes(addFragment().viewModel);
    }

    @Test
    public void activityFinishes() {
        // The finish event carries no value; setting null is enough to trigger it.
        activity.viewModel.getUC().getFinishEvent().setValue(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityGoesBack() {
        // The view model's back call reaches the activity, which then finishes.
        activity.viewModel.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentOpensWithItsOwnViewModelAndActsOnItsEvents() {
        TestFragment fragment = addFragment();
        assertTrue(fragment.binding instanceof ConstraintLayoutBindingImpl);
        // A fragment gets its own view model instance, separate from the activity's.
        assertTrue(fragment.viewModel != activity.viewModel);
        assertLoadingDialogShownThenHidden(fragment.viewModel);

        // A null bundle still starts the target class.
        fragment.viewModel.getUC().getStartActivityEvent().setValue(navigation(Activity.class, null));
        assertEquals(Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        fragment.viewModel.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFragmentWhoseViewIsRecreatedActsOnAnEventOnce() {
        TestFragment fragment = addFragment();
        // Detach destroys the fragment's view and attach creates it again, so view set-up runs
        // twice against one view model.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        fragment.viewModel.getUC().getStartActivityEvent().setValue(navigation(Activity.class, null));
        // Exactly one intent is queued: the second read finds the queue empty, so the event was
        // acted on once, not once per view.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fragmentFinishesItsActivity() {
        // A fragment's finish event finishes its host activity.
        addFragment().viewModel.getUC().getFinishEvent().setValue(null);
        assertTrue(activity.isFinishing());
    }
}
