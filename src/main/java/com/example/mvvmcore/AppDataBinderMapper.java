/*
 * Maps data-binding layout ids, layout tags and BR ids for the data-binding runtime, and chains to
 * the base-adapters mapper through collectDependencies. Lookups read three static tables:
 * layoutTags turns a layout id into a local id, LayoutIdMap turns a tag string into a layout id,
 * and BrIdMap turns a BR id into a name. Both getDataBinder overloads end by returning null, after
 * a tag check that runs only for layout ids with a positive entry.
 */
package com.example.mvvmcore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Has no entries, so get returns the SparseIntArray default of 0 for every layout id and the tag
   * checks below are skipped.
   */
  private static final SparseIntArray layoutTags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result =  new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id gets null from SparseArray.get.
    return BrIdMap.brIds.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedId = layoutTags.get(layoutId);
    if (localizedId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer localizedId = LayoutIdMap.layoutIds.get(tag);
    // A tag missing from the map yields 0, the same value returned for a null tag.
    return localizedId != null ? localizedId : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view[], int layoutId) {
    // A null or empty array returns before view[0] is read, so there is no index error.
    if (view == null || view.length == 0) {
      return null;
    }
    int localizedId = layoutTags.get(layoutId);
    if (localizedId > 0) {
      Object tag = view[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdMap {
    static final SparseArray<String> brIds = new SparseArray<String>(2);
    static {
      brIds.put(0, "_all");
    }
  }
}
