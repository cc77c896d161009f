/*
 * Checks which view model classes ViewModelFactory can build from the application and the
 * repository passed to getInstance. It covers an app view model, the base class and a static
 * nested subclass. It also checks that a class without the expected constructor is refused with
 * IllegalArgumentException.
 */
package com.example.mvvmcore.mvvm.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.example.tiku.TestSupport;
import com.example.tiku.repository.ApiDataRepository;
import com.example.tiku.viewmodel.AnswerViewModel;
import com.example.tiku.viewmodel.QuestionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewModelFactoryTest {
    /**
     * A static nested subclass with an (Application, ApiDataRepository) constructor; the
     * repository is taken only to match that shape.
     */
    public static class NestedViewModel extends BaseViewModel {
        public NestedViewModel(Application application, ApiDataRepository repository) {
            super(application);
        }
    }

    private final ViewModelFactory factory;

    public ViewModelFactoryTest() {
        // Runs before getInstance so the repository and factory see this test's application.
        TestSupport.useThisApplication();
        factory = ViewModelFactory.getInstance(RuntimeEnvironment.getApplication(), ApiDataRepository.getInstance());
    }

    @Test
    public void buildsViewModelsFromTheApplicationAndTheParam() {
        assertEquals(AnswerViewModel.class, factory.create(AnswerViewModel.class).getClass());
        assertEquals(BaseViewModel.class, factory.create(BaseViewModel.class).getClass());
        assertEquals(NestedViewModel.class, factory.create(NestedViewModel.class).getClass());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAViewModelWithoutAnApplicationAndParamConstructor() {
        // QuestionViewModel lacks the constructor the factory accepts, so create throws.
        factory.create(QuestionViewModel.class);
    }
}
