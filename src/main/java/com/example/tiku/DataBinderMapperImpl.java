/*
 * Maps this app's four data binding layouts to their binding classes. The root view's tag, such as
 * "layout/activity_answer_0", is looked up in LAYOUT_IDS. getDataBinder builds a binding only when
 * that lookup gives the requested layout id. BR_NAMES turns variable ids into names.
 * collectDependencies adds the core library's mapper, so the merged mapper covers its layouts too.
 */
package com.example.tiku;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.mvvmcore.AppDataBinderMapper;
import com.example.tiku.databinding.ActivityAnswerBindingImpl;
import com.example.tiku.databinding.ConstraintLayoutBindingImpl;
import com.example.tiku.databinding.FragmentQuestionBindingImpl;
import com.example.tiku.databinding.ItemOptionBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's data binding mapper: each layout, known by its root tag, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
    /**
     * Indexed by BR id, in the same order as VariableIds: 0 is "_all", 1 is "itemBinding" for
     * ADAPTER_ID, and 2 is "viewModel".
     */
    private static final String[] BR_NAMES = {"_all", "itemBinding", "viewModel"};

    static {
        LAYOUT_IDS.put("layout/activity_answer_0", R.layout.activity_answer);
        LAYOUT_IDS.put("layout/constraint_layout_0", R.layout.constraint_layout);
        LAYOUT_IDS.put("layout/fragment_question_0", R.layout.fragment_question);
        LAYOUT_IDS.put("layout/item_option_0", R.layout.item_option);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A view with no tag, or one tagged for another layout, is not this mapper's to bind, so
        // it returns null.
        if (tag == null || getLayoutId(tag.toString()) != layoutId) {
            return null;
        }
        if (layoutId == R.layout.activity_answer) {
            return new ActivityAnswerBindingImpl(component, view);
        } else if (layoutId == R.layout.constraint_layout) {
            return new ConstraintLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_question) {
            return new FragmentQuestionBindingImpl(component, view);
        }
        // With the three ids above ruled out, item_option's binding is the remaining case.
        return new ItemOptionBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding that spans several root views is built here; every such request returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = LAYOUT_IDS.get(tag);
        // 0 marks an unknown tag, since Android resource ids are never 0.
        return layoutId != null ? layoutId : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside 0 to 2 give null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The core library's mapper; MergedDataBinderMapper also adds the mappers that each added
        // mapper collects.
        return Collections.singletonList(new AppDataBinderMapper());
    }
}
