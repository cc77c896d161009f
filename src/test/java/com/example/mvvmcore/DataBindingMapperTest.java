/*
 * Checks that data binding resolves each app layout to its generated binding class through the
 * registered mappers, and that BR ids map back to names. Layouts inflate without a parent. The
 * exception is the constraint layout, which attaches to a FrameLayout so its root can be compared
 * with the parent's first child.
 */
package com.example.mvvmcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.tiku.R;
import com.example.tiku.databinding.ActivityAnswerBindingImpl;
import com.example.tiku.databinding.ConstraintLayoutBindingImpl;
import com.example.tiku.databinding.FragmentQuestionBindingImpl;
import com.example.tiku.databinding.ItemOptionBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingMapperTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachLayoutGetsItsBindingThroughTheMappers() {
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_answer, null, false) instanceof ActivityAnswerBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_question, null, false) instanceof FragmentQuestionBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.item_option, null, false) instanceof ItemOptionBindingImpl);
        // Through DataBindingUtil, ids are resolved by the whole mapper chain, and id 2 resolves
        // to viewModel there.
        assertEquals("_all", DataBindingUtil.convertBrIdToString(0));
        assertEquals("viewModel", DataBindingUtil.convertBrIdToString(2));
        // AppDataBinderMapper alone returns null for the same id, so that name comes from another
        // mapper in the chain.
        assertEquals(null, new AppDataBinderMapper().convertBrIdToString(2));
    }

    @Test
    public void aBareConstraintLayoutIsBoundAndFoundFromItsRoot() {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToParent set to true, the inflated root is added to parent.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.constraint_layout, parent, true);

        assertTrue(binding instanceof ConstraintLayoutBindingImpl);
        assertSame(parent.getChildAt(0), binding.getRoot());
        // findBinding gets the same binding object back from the root view.
        assertSame(binding, DataBindingUtil.findBinding(binding.getRoot()));
        // A new binding has pending work until executePendingBindings runs it synchronously.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }
}
