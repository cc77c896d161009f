package com.example.tiku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.mvvmcore.command.Command;
import com.example.mvvmcore.binding.ViewBindingAdapters;
import com.example.tiku.R;
import com.example.tiku.VariableIds;
import com.example.tiku.binding.BindingAdapters;
import com.example.tiku.repository.bean.AnswerState;
import com.example.tiku.repository.bean.QuestionData;
import com.example.tiku.viewmodel.OptionViewModel;

/**
 * Binds one option row to an OptionViewModel. It covers the row's click command, the option's HTML
 * content, a label that shows the option index only while the state is NORMAL, and the content
 * colour and AnswerText look, which depend on whether the state is NORMAL, RIGHT or something
 * else. The option and state ObservableFields are observed at slots 0 and 1. Their changes, like
 * setViewModel and invalidateAll, only set bit 0x1, 0x2, 0x4 or 0x8 and request a rebind, and
 * executeBindings derives further branch bits from the state before writing to the views.
 */
public class ItemOptionBindingImpl extends ItemOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView contentText;
    @NonNull
    private final com.example.tiku.widgets.AnswerText answerText;

    public ItemOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are the root layout (0), the AnswerText label (1) and the content text
        // (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields match the slots handled in onFieldChange: the option at 0 and the state
        // at 1.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.answerText = (com.example.tiku.widgets.AnswerText) bindings[1];
        this.answerText.setTag(null);
        this.contentText = (android.widget.TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every base mask (0xf, 0xe, 0xd, 0xc), so it refreshes the
                // click command, label, colours and content.
                dirtyFlags = 0x8L;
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
        if (VariableIds.VIEW_MODEL_ID == variableId) {
            setViewModel((OptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in every base mask as well, so a new view model re-reads option, state
            // and click command.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(VariableIds.VIEW_MODEL_ID);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onOptionChanged((ObservableField<com.example.tiku.repository.bean.QuestionData.ItemListBean.OptionsBean>) object, fieldId);
            case 1 :
                return onStateChanged((ObservableField<com.example.tiku.repository.bean.AnswerState>) object, fieldId);
        }
        return false;
    }
    private boolean onOptionChanged(ObservableField<com.example.tiku.repository.bean.QuestionData.ItemListBean.OptionsBean> ObservableField, int fieldId) {
        if (fieldId == VariableIds.ALL_ID) {
            synchronized(this) {
                    // Bit 0x1 is in the masks 0xd and 0xf, so an option change refreshes the
                    // content text and the index label.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(ObservableField<com.example.tiku.repository.bean.AnswerState> ObservableField, int fieldId) {
        if (fieldId == VariableIds.ALL_ID) {
            synchronized(this) {
                    // Bit 0x2 is in the masks 0xe and 0xf, so a state change refreshes colours,
                    // the AnswerText state and the label, but not the content.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the same lock the setters use, so changes
            // arriving mid-pass are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OptionViewModel viewModel = this.viewModel;
        ObservableField<QuestionData.ItemListBean.OptionsBean> viewModelOption = null;
        ObservableField<AnswerState> viewModelState = null;
        AnswerState stateGet = null;
        QuestionData.ItemListBean.OptionsBean viewModelOptionGet = null;
        Command viewModelClickCommand = null;
        java.lang.String viewModelOptionGetContent = null;
        java.lang.String viewModelOptionGetIndex = null;
        java.lang.String answerTextText = null;
        boolean stateIsNormal = false;
        int contentTextRightOrWrongColor = 0;
        int contentTextColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // The option content is re-read only for bit 0x1, 0x4 or 0x8, never for a state change
            // alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.option
                        viewModelOption = viewModel.option;
                    }
                    updateRegistration(0, viewModelOption);


                    if (viewModelOption != null) {
                        // read viewModel.option.get()
                        viewModelOptionGet = viewModelOption.get();
                    }


                    if (viewModelOptionGet != null) {
                        // read viewModel.option.get().content
                        viewModelOptionGetContent = viewModelOptionGet.getContent();
                    }
            }

                // The state is read on every pass that has any base bit set, because the label,
                // colours and AnswerText all depend on it.
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                }
                // Registering the state at slot 1 routes later changes to onStateChanged. A null
                // view model passes null here.
                updateRegistration(1, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.get()
                    stateGet = viewModelState.get();
                }


                // read viewModel.state.get() == com.example.tiku.repository.bean.AnswerState.NORMAL
                stateIsNormal = (stateGet) == (AnswerState.NORMAL);
            // Bit 0x20 means the state is NORMAL, and it causes the option index to be fetched for
            // the label below.
            if((dirtyFlags & 0xfL) != 0) {
                if(stateIsNormal) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Bit 0x40 means the state is not NORMAL and a colour-related bit was set, which
            // triggers the right-or-wrong colour lookup below.
            if((dirtyFlags & 0xeL) != 0) {
                if(stateIsNormal) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // The click command is a plain field that nothing observes, so it is re-read only when
            // the view model or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel.clickCommand
                viewModelClickCommand = viewModel.clickCommand;
            }
        }
        // The index is needed only when the label will show it. On a pure state change back to
        // NORMAL, the option is re-read here to get it.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.option
                    viewModelOption = viewModel.option;
                }
                updateRegistration(0, viewModelOption);


                if (viewModelOption != null) {
                    // read viewModel.option.get()
                    viewModelOptionGet = viewModelOption.get();
                }


                if (viewModelOptionGet != null) {
                    // read viewModel.option.get().index
                    viewModelOptionGetIndex = viewModelOptionGet.getIndex();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // Any state other than RIGHT, including WRONG or a null state, takes the wrong
                // colour.
                boolean stateIsRight = (stateGet) == (AnswerState.RIGHT);
            if((dirtyFlags & 0x40L) != 0) {
                if(stateIsRight) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read viewModel.state.get() == com.example.tiku.repository.bean.AnswerState.RIGHT ? @color/answer_right_color : @color/answer_wrong_color
                contentTextRightOrWrongColor = getColorFromResource(this.contentText, stateIsRight ? R.color.answer_right_color : R.color.answer_wrong_color);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // read viewModel.state.get() == com.example.tiku.repository.bean.AnswerState.NORMAL ? viewModel.option.get().index : ""
                answerTextText = ((stateIsNormal) ? (viewModelOptionGetIndex) : (""));
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.state.get() == com.example.tiku.repository.bean.AnswerState.NORMAL ? @color/main_text_color : the right or wrong color
                contentTextColor = ((stateIsNormal) ? (getColorFromResource(this.contentText, R.color.main_text_color)) : (contentTextRightOrWrongColor));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With no view model the command is null, and that null is what gets bound to the
            // row's click.
            ViewBindingAdapters.bindOnClick(this.rootLayout, viewModelClickCommand);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // AnswerText receives its text through the TextView adapter, so it must be a TextView
            // subclass for this call to compile.
            TextViewBindingAdapter.setText(this.answerText, answerTextText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // setIsCorrect gets the raw state, which may be null.
            BindingAdapters.setIsCorrect(this.answerText, stateGet);
            this.contentText.setTextColor(contentTextColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The content refreshes only under the mask 0xd, and a missing option or option value
            // passes null to setHtmlText.
            BindingAdapters.setHtmlText(this.contentText, viewModelOptionGetContent);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
