/*
 * Binds the answer screen's layout to an AnswerViewModel, and the only thing bound is the back
 * image's click command. setViewModel and invalidateAll just set bits in dirtyFlags and request a
 * rebind. executeBindings later takes the bits under the lock and, when bit 0x1 (view model) or
 * 0x2 (full refresh) is set, passes the model's backOnClick to bindOnClick. No observable members
 * are watched, so swapping the command inside an already-set model is not picked up until the
 * model is set again or everything is invalidated.
 */
package com.example.tiku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.mvvmcore.command.Command;
import com.example.mvvmcore.binding.ViewBindingAdapters;
import com.example.tiku.R;
import com.example.tiku.VariableIds;
import com.example.tiku.viewmodel.AnswerViewModel;

public class ActivityAnswerBindingImpl extends ActivityAnswerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: tv_title lands in slot 2 and vp_container
        // in slot 3, matching the casts in the private constructor. Slots 0 and 1 hold the root
        // layout and the back image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.vp_container, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityAnswerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A value of 4 is the size of the bindings array that mapBindings fills, one slot for each
        // view the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of zero local fields means nothing is registered for change callbacks, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.backImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh and bit 0x1 for a new view model.
                // executeBindings tests the mask 0x3, so either bit re-applies the click binding.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted. Any other id returns false so the caller can tell
        // that the variable does not belong to this layout.
        if (VariableIds.VIEW_MODEL_ID == variableId) {
            setViewModel((AnswerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AnswerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The bit is ORed in rather than assigned so that a pending full refresh (0x2) set
            // earlier is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.example.tiku.VariableIds.VIEW_MODEL_ID);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setter running during the
            // binding pass therefore sets fresh bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AnswerViewModel viewModel = this.viewModel;
        Command viewModelBackOnClickJavaLangObjectNull = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With no view model, a null command reaches bindOnClick, which replaces any
                // earlier click binding on the back image.
                if (viewModel != null) {
                    // read viewModel.backOnClick
                    viewModelBackOnClickJavaLangObjectNull = viewModel.backOnClick;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.bindOnClick(this.backImage, viewModelBackOnClickJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
