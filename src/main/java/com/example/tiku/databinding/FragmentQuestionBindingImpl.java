package com.example.tiku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.example.mvvmcore.binding.livedata.ObservableValue;
import com.example.mvvmcore.binding.ViewBindingAdapters;
import com.example.tiku.VariableIds;
import com.example.tiku.binding.BindingAdapters;
import com.example.tiku.repository.bean.QuesIndexInfo;
import com.example.tiku.repository.bean.QuestionData;
import com.example.tiku.viewmodel.QuestionViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds the question fragment layout to a QuestionViewModel: the position label, the HTML question
 * text, the option list, the answer info text and the bottom bar's visibility. Setters and
 * observer callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes
 * and clears the bits under the lock, re-reads only the view model members whose bits are set,
 * re-registers observers on them and pushes the new values to the views. Bits 0x1 to 0x10 stand
 * for the five observed members, 0x20 for the adapter, 0x40 for the view model and 0x80 for a full
 * refresh.
 */
public class FragmentQuestionBindingImpl extends FragmentQuestionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Without an id map, no views are looked up by id. The six slots are all filled from views
        // mapBindings recognises in the layout itself.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.TextView indexText;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    private final android.widget.LinearLayout bottomBar;
    @NonNull
    private final android.widget.TextView infoText;

    public FragmentQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are the scroll view (0), the index label (1), the question text (2), the
        // recycler view (3), the bottom bar (4) and the info text (5), as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields match the slots 0 to 4 handled in onFieldChange: info, index,
        // showAnswer, the option list and the question.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.indexText = (android.widget.TextView) bindings[1];
        this.indexText.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.bottomBar = (android.widget.LinearLayout) bindings[4];
        this.bottomBar.setTag(null);
        this.infoText = (android.widget.TextView) bindings[5];
        this.infoText.setTag(null);
        this.questionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 alone is enough for a full refresh because every mask tested in
                // executeBindings includes 0x80. This is also the only bit that recreates the
                // layout manager.
                dirtyFlags = 0x80L;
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
        // Two ids are recognised, the adapter and the view model. Anything else returns false and
        // is left for other bindings.
        if (VariableIds.ADAPTER_ID == variableId) {
            setItemBinding((BindingRecyclerViewAdapter) variable);
        }
        else if (VariableIds.VIEW_MODEL_ID == variableId) {
            setViewModel((QuestionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBinding(@Nullable BindingRecyclerViewAdapter itemBinding) {
        this.itemBinding = itemBinding;
        synchronized(this) {
            // Bit 0x20 appears only in the mask 0xe8, so a new adapter re-runs setAdapter and
            // nothing else.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.example.tiku.VariableIds.ADAPTER_ID);
        super.requestRebind();
    }
    public void setViewModel(@Nullable QuestionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x40 is part of every mask except the full-refresh-only one. A new view model
            // therefore re-reads and re-registers all five observed members.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.example.tiku.VariableIds.VIEW_MODEL_ID);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration or
        // updateRegistration in executeBindings. An unknown slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onInfoChanged((ObservableValue<java.lang.String>) object, fieldId);
            case 1 :
                return onIndexChanged((ObservableValue<com.example.tiku.repository.bean.QuesIndexInfo>) object, fieldId);
            case 2 :
                return onShowAnswerChanged((ObservableValue<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onItemsChanged((ObservableList<com.example.tiku.viewmodel.OptionViewModel>) object, fieldId);
            case 4 :
                return onQuestionChanged((ObservableValue<com.example.tiku.repository.bean.QuestionData.ItemListBean>) object, fieldId);
        }
        return false;
    }
    private boolean onInfoChanged(ObservableValue<java.lang.String> ObservableValue, int fieldId) {
        // Only a change reported with ALL_ID marks bit 0x1. Other field ids return false, so no
        // rebind follows.
        if (fieldId == VariableIds.ALL_ID) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onIndexChanged(ObservableValue<com.example.tiku.repository.bean.QuesIndexInfo> ObservableValue, int fieldId) {
        // Marks bit 0x2, which re-runs only the index label under the mask 0xc2.
        if (fieldId == VariableIds.ALL_ID) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowAnswerChanged(ObservableValue<java.lang.Boolean> ObservableValue, int fieldId) {
        // Marks bit 0x4, which re-runs only the bottom bar visibility under the mask 0xc4.
        if (fieldId == VariableIds.ALL_ID) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemsChanged(ObservableList<com.example.tiku.viewmodel.OptionViewModel> ObservableList, int fieldId) {
        // Marks bit 0x8, which re-runs the adapter binding under the mask 0xe8.
        if (fieldId == VariableIds.ALL_ID) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onQuestionChanged(ObservableValue<com.example.tiku.repository.bean.QuestionData.ItemListBean> ObservableValue, int fieldId) {
        // Marks bit 0x10, which re-runs only the question text under the mask 0xd0.
        if (fieldId == VariableIds.ALL_ID) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the same lock the setters use, so bits set
            // while this pass runs are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingRecyclerViewAdapter itemBinding = this.itemBinding;
        QuestionViewModel viewModel = this.viewModel;
        java.lang.String indexTextJavaLangStringIndexPlus1SlashPlusIndexTotalIntegerToStringString = null;
        ObservableList items = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        LiveData viewModelAnswerInfoLiveData = null;
        String viewModelAnswerInfoLiveDataGetValue = null;
        LiveData viewModelIndexLiveData = null;
        QuesIndexInfo viewModelIndexLiveDataGetValue = null;
        int indexValue = 0;
        int countValue = 0;
        java.lang.String IndexTotal = null;
        java.lang.String indexValueJavaLangObjectNullIndexValuePlus1Slash = null;
        LiveData viewModelShowAnswer = null;
        Boolean viewModelShowAnswerGetValue = null;
        boolean viewModelShowAnswerGetValueJavaLangObjectNull = false;
        boolean showAnswer = false;
        LiveData viewModelQuesLiveData = null;
        QuestionData.ItemListBean viewModelQuesLiveDataGetValue = null;
        java.lang.String viewModelQuesLiveDataGetValueQuestion = null;

        // The low eight bits cover every source of change. Bits above them are only ORed into the
        // local copy further down.
        if ((dirtyFlags & 0xffL) != 0) {


            // The info text is refreshed for bit 0x1 (its LiveData changed), 0x40 (new view model)
            // or 0x80 (full refresh).
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.answerInfoLiveData
                        viewModelAnswerInfoLiveData = viewModel.answerInfoLiveData;
                    }
                    // Registering at slot 0 routes later value changes to onInfoChanged. LiveData
                    // observation needs a lifecycle owner set on the binding, and a null view
                    // model passes null here.
                    updateLiveDataRegistration(0, viewModelAnswerInfoLiveData);


                    if (viewModelAnswerInfoLiveData != null) {
                        // read viewModel.answerInfoLiveData.getValue()
                        viewModelAnswerInfoLiveDataGetValue = (String) viewModelAnswerInfoLiveData.getValue();
                    }
            }
            // The item binding and the list are read together because setAdapter needs both. Bit
            // 0x20 is in this mask so that a new adapter re-reads them too.
            if ((dirtyFlags & 0xe8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.observableList
                        items = viewModel.observableList;
                    }
                    // The list is observed at slot 3. With no view model this passes null, and
                    // setAdapter then receives null item binding and items.
                    updateRegistration(3, items);
            }
            // The index label depends on both count and index of one QuesIndexInfo, so both are
            // read under the single bit 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.indexLiveData
                        viewModelIndexLiveData = viewModel.indexLiveData;
                    }
                    // Registers the index LiveData at slot 1 so its changes call onIndexChanged.
                    updateLiveDataRegistration(1, viewModelIndexLiveData);


                    if (viewModelIndexLiveData != null) {
                        // read viewModel.indexLiveData.getValue()
                        viewModelIndexLiveDataGetValue = (QuesIndexInfo) viewModelIndexLiveData.getValue();
                    }


                    // When there is no value, count and index stay 0 and the label becomes "1/0".
                    if (viewModelIndexLiveDataGetValue != null) {
                        // read indexLiveData.getValue().count
                        countValue = viewModelIndexLiveDataGetValue.count;
                        // read indexLiveData.getValue().index
                        indexValue = viewModelIndexLiveDataGetValue.index;
                    }


                    // read (indexLiveData.getValue().count)+("")
                    IndexTotal = (((countValue)) + (""));
                    // read ((indexValue)+(1))+("/")
                    indexValueJavaLangObjectNullIndexValuePlus1Slash = (((indexValue)+(1))) + ("/");
                    // read (((indexValue)+(1))+("/"))+((((indexLiveData.getValue().count)+(""))))
                    indexTextJavaLangStringIndexPlus1SlashPlusIndexTotalIntegerToStringString = (indexValueJavaLangObjectNullIndexValuePlus1Slash) + (IndexTotal);
            }
            // showAnswer is read under bit 0x4, 0x40 or 0x80, and its null check feeds the boolean
            // used for the bottom bar.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAnswer
                        viewModelShowAnswer = viewModel.showAnswer;
                    }
                    // Registers showAnswer at slot 2 so its changes call onShowAnswerChanged.
                    updateLiveDataRegistration(2, viewModelShowAnswer);


                    if (viewModelShowAnswer != null) {
                        // read viewModel.showAnswer.getValue()
                        viewModelShowAnswerGetValue = (Boolean) viewModelShowAnswer.getValue();
                    }


                    // read viewModel.showAnswer.getValue() == null
                    viewModelShowAnswerGetValueJavaLangObjectNull = viewModelShowAnswerGetValue == null;


                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelShowAnswerGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // The question text is refreshed for bit 0x10, 0x40 or 0x80.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.quesLiveData
                        viewModelQuesLiveData = viewModel.quesLiveData;
                    }
                    // Registers quesLiveData at slot 4 so its changes call onQuestionChanged.
                    updateLiveDataRegistration(4, viewModelQuesLiveData);


                    if (viewModelQuesLiveData != null) {
                        // read viewModel.quesLiveData.getValue()
                        viewModelQuesLiveDataGetValue = (QuestionData.ItemListBean) viewModelQuesLiveData.getValue();
                    }


                    // With no question bean the text stays null, and setHtmlText receives null.
                    if (viewModelQuesLiveDataGetValue != null) {
                        // read viewModel.quesLiveData.getValue().question
                        viewModelQuesLiveDataGetValueQuestion = viewModelQuesLiveDataGetValue.getQuestion();
                    }
            }
        }

        // a missing showAnswer value counts as false
        showAnswer = (dirtyFlags & 0xc4L) != 0 ? (viewModelShowAnswerGetValueJavaLangObjectNull ? false : viewModelShowAnswerGetValue.booleanValue()) : false;

        // Views are written only when their own mask matches, so an info change (0x1) leaves the
        // index label, list, bar and question untouched.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.indexText, indexTextJavaLangStringIndexPlus1SlashPlusIndexTotalIntegerToStringString);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The layout manager is set only on a full refresh, meaning the first bind and each
            // later invalidateAll, and never on view model or adapter changes.
            this.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.recyclerView.getContext()));
        }
        if ((dirtyFlags & 0xe8L) != 0) {
            // The adapter variable is passed as the adapter to use, while the view model supplies
            // the item layout binding and the ObservableList of OptionViewModel.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, items, itemBinding, null, null, null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // When the showAnswer LiveData or its value is missing, false is passed.
            ViewBindingAdapters.bindIsVisible(this.bottomBar, Boolean.valueOf(showAnswer));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, viewModelAnswerInfoLiveDataGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The question string goes through the module's own HTML adapter rather than a plain
            // setText.
            BindingAdapters.setHtmlText(this.questionText, viewModelQuesLiveDataGetValueQuestion);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
