/*
 * Fragment counterpart of the activity base: binds a data-binding layout to a ViewModel and turns
 * the ViewModel's UI events into a loading dialog, navigation and finishing of the host activity.
 * The layout is inflated in onCreateView; initBinding, bindViewModel, initData and afterInit then
 * run in that order from onViewCreated, and onDestroyView unbinds the binding. UC observers use
 * the view lifecycle owner, so they end with each view and are added again when a new view is
 * created.
 */
package com.example.mvvmcore.mvvm.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.mvvmcore.dialog.DialogFactory;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment
    implements MvvmView {
  protected V binding;
  protected VM viewModel;
  private int variableId;
  private MaterialDialog loadingDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before onCreateView, so on first creation binding and viewModel are still null here.
    initView();
  }

  public void initView() {

  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil
        .inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView has set binding; initBinding must precede bindViewModel, which reads
    // viewModel.
    initBinding();
    bindViewModel();
    initData();
    afterInit();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind releases the binding's observers; the field keeps the old binding until the next
    // onCreateView replaces it.
    if (binding != null) {
      binding.unbind();
    }
  }


  private void initBinding() {
    variableId = getVariableId();
    viewModel = provideViewModel();
    if (viewModel == null) {
      Type type = getClass().getGenericSuperclass();
      Class<VM> modelClass;
      if (type instanceof ParameterizedType) {
        // getGenericSuperclass reads only the direct superclass: for class F extends
        // BaseMvvmFragment<FBinding, FVM>, argument 1 is FVM; a raw superclass falls back to
        // BaseViewModel.
        modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
      } else {
        modelClass = (Class<VM>) BaseViewModel.class;
      }
      // Scoped to this fragment, so a later onViewCreated for a new view gets the same instance
      // back.
      viewModel = createViewModel(this, modelClass);
    }
    binding.setVariable(variableId, viewModel);
    // Layout LiveData follows the fragment lifecycle here, while the UC observers below follow the
    // view lifecycle.
    binding.setLifecycleOwner(this);
    getLifecycle().addObserver(viewModel);
    viewModel.injectLifecycleProvider(this);
  }

  /**
   * Observers bound to getViewLifecycleOwner are removed when the view is destroyed, so recreating
   * the view does not stack duplicate subscriptions.
   */
  protected void bindViewModel() {
    //加载对话框显示
    viewModel.getUC().getShowDialogEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
      @Override
      public void onChanged(@Nullable String s) {
        showLoading(s);
      }
    });
    //加载对话框消失
    viewModel.getUC().getDismissDialogEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
      @Override
      public void onChanged(@Nullable Void aVoid) {
        hideLoading();
      }
    });
    //跳入新页面
    viewModel.getUC().getStartActivityEvent().observe(getViewLifecycleOwner(), new Observer<Map<String, Object>>() {
      @Override
      public void onChanged(@Nullable Map<String, Object> stringObjectMap) {
        // The map is read with no null check: CLASS must hold a Class, and BUNDLE a Bundle or
        // nothing, otherwise the cast throws.
        Class<?> clz = (Class<?>) stringObjectMap.get(BaseViewModel.NavigationKeys.CLASS);
        Bundle bundle = (Bundle) stringObjectMap.get(BaseViewModel.NavigationKeys.BUNDLE);
        navigateTo(clz, bundle);
      }
    });
    viewModel.getUC().getStartActivityAndFinishEvent().observe(getViewLifecycleOwner(), new Observer<Map<String, Object>>() {
      @Override
      public void onChanged(@Nullable Map<String, Object> stringObjectMap) {
        Class<?> clz = (Class<?>) stringObjectMap.get(BaseViewModel.NavigationKeys.CLASS);
        Bundle bundle = (Bundle) stringObjectMap.get(BaseViewModel.NavigationKeys.BUNDLE);
        navigateTo(clz, bundle);
        // These observers only fire while the view is started, when the fragment is attached and
        // getActivity returns the host.
        getActivity().finish();
      }
    });
    //关闭界面
    viewModel.getUC().getFinishEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
      @Override
      public void onChanged(@Nullable Void aVoid) {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();

      }
    });

    //返回上一层
    viewModel.getUC().getOnBackPressedEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
      @Override
      public void onChanged(@Nullable Void aVoid) {
        // Hands back handling to the host activity.
        getActivity().onBackPressed();
      }
    });
  }

  public void showLoading(String message) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      MaterialDialog.Builder builder = loadingDialog.getBuilder();
      builder.content(message);
      loadingDialog = builder.build();
      loadingDialog.show();
    } else {
      // The host activity is the dialog's context, so the dialog is shown in that activity's
      // window.
      loadingDialog = DialogFactory.createDialog(getActivity(), message, true).show();
    }
  }

  public void hideLoading() {
    // Only showing state is checked here; onDestroy dismisses the dialog when the fragment itself
    // is destroyed.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  public void navigateTo(Class<?> clz, Bundle bundle) {
    // getContext returns the host activity while the fragment is attached.
    Intent intent = new Intent(getContext(), clz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  /**
   * Layout resource inflated in onCreateView; the inflater, container and saved state are passed
   * through for subclasses that need them.
   */
  public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState);

  /**
   * Abstract here, so every fragment must implement it; it runs after bindViewModel.
   */
  public abstract void initData();

  public abstract int getVariableId();

  /**
   * Return a ready ViewModel to skip the reflective lookup in initBinding; the default null keeps
   * that lookup.
   */
  public VM provideViewModel() {
    return null;
  }

  public void afterInit() {

  }


  /**
   * Scoped to the fragment rather than the activity, so two fragments of one activity get separate
   * instances.
   */
  public <T extends ViewModel> T createViewModel(Fragment fragment, Class<T> modelClass) {
    return ViewModelProviders.of(fragment).get(modelClass);
  }
}
