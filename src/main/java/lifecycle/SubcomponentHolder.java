package lifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.data2.ResultHolder;
import app.di.ActivityComponent;
import app.di.AppComponent2;
import app.di.ServiceProvider;
import app.di.ViewModelFactory;

import inject.MapProvider;

/**
 * Makes the view models of an activity. The view models the graph binds are built by a new
 * view-model component (holder: the singleton component first, the activity-retained component
 * second); any other class goes to the activity's own default factory.
 */
public final class SubcomponentHolder {

    private final MapProvider keys;
    private final ResultHolder holder;

    public SubcomponentHolder(MapProvider keys, ResultHolder holder) {
        this.keys = keys;
        this.holder = holder;
    }

    /**
     * The factory an activity base returns from getDefaultViewModelProviderFactory, with the
     * activity's own default factory as delegate.
     */
    public ViewModelProvider.Factory fromActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                int index = keys.indexOf(modelClass.getName());
                if (index < 0) {
                    return delegate.create(modelClass, extras);
                }
                ViewModelFactory component = new ViewModelFactory(
                        (AppComponent2) holder.getPrimary(), (ActivityComponent) holder.getSecondary());
                return modelClass.cast(provider(component, index).get());
            }

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return create(modelClass, CreationExtras.Empty.INSTANCE);
            }
        };
    }

    /**
     * The keys are put in the same order as the view-model component numbers its providers.
     */
    private static ServiceProvider provider(ViewModelFactory component, int index) {
        switch (index) {
            case 0: return component.provider0;
            case 1: return component.provider1;
            case 2: return component.provider2;
            case 3: return component.provider3;
            case 4: return component.provider4;
            case 5: return component.provider5;
            case 6: return component.provider6;
            case 7: return component.provider7;
            case 8: return component.provider8;
            case 9: return component.provider9;
            case 10: return component.provider10;
            default: return component.provider11;
        }
    }
}
