/*
 * Base of the MVVM view models. UI requests such as showing or hiding the loading dialog, or going
 * back, are posted as values on the LiveData fields of one UIChangeLiveData. The base activity and
 * fragment observe those fields through getUC. The LifecycleProvider is injected from outside, and
 * subclasses bind their Rx requests to it, as AnswerViewModel does.
 */
package com.example.mvvmcore.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.Map;

/**
 * Base view model: raises UI events that BaseMvvmAvtivity and BaseMvvmFragment observe, and keeps
 * the lifecycle provider that Rx streams are bound to.
 */
public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {
  /**
   * Created with the view model and never replaced, so observers registered once keep receiving
   * its events for the view model's whole life.
   */
  private final UIChangeLiveData uc = new UIChangeLiveData();
  /**
   * Null until injectLifecycleProvider is called; getLifecycleProvider returns whatever was
   * injected, null included.
   */
  private LifecycleProvider lifecycleProvider;

  public BaseViewModel(@NonNull Application application) {
    super(application);
  }

  public void injectLifecycleProvider(LifecycleProvider lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  public LifecycleProvider getLifecycleProvider() {
    return lifecycleProvider;
  }

  public UIChangeLiveData getUC() {
    return uc;
  }

  public void showDialog(String message) {
    // setValue is LiveData's main-thread setter, so these methods belong on the main thread. An
    // observer that attaches later still receives the last value.
    uc.showDialogEvent.setValue(message);
  }

  public void dismissDialog() {
    // Void events always carry null, so observers react to the change itself rather than to a
    // value.
    uc.dismissDialogEvent.setValue(null);
  }

  public void onBackPressed() {
    uc.onBackPressedEvent.setValue(null);
  }

  public static final class UIChangeLiveData {
    private final MutableLiveData<String> showDialogEvent = new MutableLiveData<>();
    private final MutableLiveData<Void> dismissDialogEvent = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> startActivityEvent = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> startActivityAndFinishEvent = new MutableLiveData<>();
    private final MutableLiveData<Void> finishEvent = new MutableLiveData<>();
    private final MutableLiveData<Void> onBackPressedEvent = new MutableLiveData<>();

    public MutableLiveData<String> getShowDialogEvent() {
      return showDialogEvent;
    }

    public MutableLiveData<Void> getDismissDialogEvent() {
      return dismissDialogEvent;
    }

    public MutableLiveData<Map<String, Object>> getStartActivityEvent() {
      return startActivityEvent;
    }

    public MutableLiveData<Map<String, Object>> getStartActivityAndFinishEvent() {
      return startActivityAndFinishEvent;
    }

    public MutableLiveData<Void> getFinishEvent() {
      return finishEvent;
    }

    public MutableLiveData<Void> getOnBackPressedEvent() {
      return onBackPressedEvent;
    }
  }

  public static final class NavigationKeys {
    public static final String CLASS = "CLASS";
    public static final String BUNDLE = "BUNDLE";
  }
}
