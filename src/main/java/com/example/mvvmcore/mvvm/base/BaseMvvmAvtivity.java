/*
 * Base activity that binds a data-binding layout to a ViewModel and turns the ViewModel's UI
 * events into a loading dialog, navigation and finishing. onCreate runs a fixed order: status bar,
 * initView, then initBinding sets the layout, obtains the ViewModel from provideViewModel or else
 * reflectively from the second type argument, puts it in the binding variable and registers it as
 * a lifecycle observer. bindViewModel then subscribes to the UC events, and only after that do
 * initData and afterInit run. loadingDialog is the state shared by showLoading, hideLoading and
 * onDestroy.
 */
package com.example.mvvmcore.mvvm.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.mvvmcore.dialog.DialogFactory;
import com.example.mvvmcore.util.WindowUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseMvvmAvtivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity
    implements MvvmView {
  protected V binding;
  protected VM viewModel;
  /**
   * BR id of the layout variable that receives the ViewModel, read from getVariableId in
   * initBinding.
   */
  private int variableId;
  /**
   * Null until the first showLoading; later calls rebuild it from its own builder.
   */
  private MaterialDialog loadingDialog;

  //状态栏
  private void initStatusBar(){
    WindowUtils.setStatusBarColor(this, Color.WHITE);
    WindowUtils.setStatusBarLightMode(this, true);
  }

  private void initBinding(Bundle savedInstanceState) {
    // The binding returned here is what setVariable and setLifecycleOwner act on below, so this
    // must come first.
    binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
    variableId = getVariableId();
    viewModel = provideViewModel();
    if (viewModel == null) {
      Type type = getClass().getGenericSuperclass();
      Class<VM> modelClass;
      if (type instanceof ParameterizedType) {
        // getGenericSuperclass reads only the direct superclass: for class Main extends
        // BaseMvvmAvtivity<MainBinding, MainVM>, argument 1 is MainVM; a raw superclass falls back
        // to BaseViewModel.
        modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
      } else {
        modelClass = (Class<VM>) BaseViewModel.class;
      }
      viewModel = createViewModel(this, modelClass);
    }
    binding.setVariable(variableId, viewModel);
    // Lets LiveData used in the layout update the views while this activity is active.
    binding.setLifecycleOwner(this);
    getLifecycle().addObserver(viewModel);
    // Passes this activity, an RxLifecycle provider, to the ViewModel.
    viewModel.injectLifecycleProvider(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initStatusBar();
    // initView runs before initBinding, so binding and viewModel are still null inside an initView
    // override.
    initView();
    initBinding(savedInstanceState);
    // Reads viewModel, so it must follow initBinding.
    bindViewModel();
    initData();
    afterInit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // hideLoading skips the dismiss once finishing, so the dialog goes with the activity here.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  public void initView() {

  }

  /**
   * Every observer here is tied to this activity's lifecycle, so events stop reaching it once it
   * is destroyed; an override that skips super loses all of these subscriptions.
   */
  protected void bindViewModel() {
    //加载对话框显示
    viewModel.getUC().getShowDialogEvent().observe(this, this::showLoading);
    //加载对话框消失
    viewModel.getUC().getDismissDialogEvent().observe(this, aVoid -> hideLoading());
    //跳入新页面
    viewModel.getUC().getStartActivityEvent().observe(this, new Observer<Map<String, Object>>() {
      @Override
      public void onChanged(@Nullable Map<String, Object> stringObjectMap) {
        // The map is read with no null check: CLASS must hold a Class, and BUNDLE a Bundle or
        // nothing, otherwise the cast throws.
        Class<?> clz = (Class<?>) stringObjectMap.get(BaseViewModel.NavigationKeys.CLASS);
        Bundle bundle = (Bundle) stringObjectMap.get(BaseViewModel.NavigationKeys.BUNDLE);
        navigateTo(clz, bundle);
      }
    });
    viewModel.getUC().getStartActivityAndFinishEvent().observe(this, new Observer<Map<String, Object>>() {
      @Override
      public void onChanged(@Nullable Map<String, Object> stringObjectMap) {
        Class<?> clz = (Class<?>) stringObjectMap.get(BaseViewModel.NavigationKeys.CLASS);
        Bundle bundle = (Bundle) stringObjectMap.get(BaseViewModel.NavigationKeys.BUNDLE);
        navigateTo(clz, bundle);
        // finish comes after navigateTo, so the new activity is requested before this one closes.
        finish();
      }
    });
    //关闭界面
    viewModel.getUC().getFinishEvent().observe(this, new Observer<Void>() {
      @Override
      public void onChanged(@Nullable Void v) {
        finish();
      }
    });

    //返回上一层
    viewModel.getUC().getOnBackPressedEvent().observe(this, new Observer<Void>() {
      @Override
      public void onChanged(@Nullable Void aVoid) {
        onBackPressed();
      }
    });
  }

  /**
   * An existing dialog is dismissed and rebuilt from its builder with the new message; the first
   * call creates it through DialogFactory.
   */
  public void showLoading(String message) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      MaterialDialog.Builder builder = loadingDialog.getBuilder();
      builder.content(message);
      loadingDialog = builder.build();
      loadingDialog.show();
    } else {
      // cancelable is true, so the back key can dismiss this dialog.
      loadingDialog = DialogFactory.createDialog(this, message, true).show();
    }
  }

  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed() && !isFinishing()) {
      loadingDialog.dismiss();
    }
  }

  public void navigateTo(Class<?> clz, Bundle bundle) {
    Intent intent = new Intent(this, clz);
    // A null bundle starts the activity with no extras.
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  /**
   * Layout resource given to setContentView; the saved state is passed so a subclass can choose a
   * layout from it.
   */
  public abstract int getLayoutId(Bundle savedInstanceState);

  public abstract int getVariableId();

  public void initData() {

  }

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
   * ViewModelProviders scopes the instance to the activity, so after a configuration change the
   * same class yields the same ViewModel.
   */
  public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> modelClass) {
    return ViewModelProviders.of(activity).get(modelClass);
  }
}
