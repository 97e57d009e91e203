/*
 * Sets up every screen in a fixed order inside onCreate: it restores the component key, injects,
 * points the activity handler at this instance, sets and binds the layout, then attaches the
 * presenter. getActivityComponent keeps the cache lookup lazy, so fragments and the subclass share
 * one component. onDestroy reverses the setup: it always detaches the presenter, but it drops the
 * cached component only when the activity is finishing for good. showFragment is the shared way
 * subclasses swap fragments in a container, using createFragment to build them.
 */
package pch.apps.pchsweeps.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.UUID;

import javax.inject.Inject;

import butterknife.ButterKnife;

import icepick.Icepick;
import icepick.State;

import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.DaggerActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.modules.ActivityModule;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.View;

import timber.log.Timber;

/**
 * Base of the app's screens: gets the activity component, injects the subclass, sets its layout,
 * binds its views, restores its saved state and attaches its presenter. The component is kept in
 * PCHApp's component cache under a key saved with the instance state, so a screen recreated after
 * a configuration change gets the same component, and with it the same presenter.
 */
public abstract class BaseActivity<T extends View> extends AppCompatActivity {

    /**
     * The handler of the cached component; pointed at this instance on every creation.
     */
    @Inject
    ActivityHandler activityHandler;

    /**
     * Name of this screen's component in PCHApp's cache.
     */
    @State
    String componentKey;

    /**
     * Set by the first getActivityComponent call; the same object is also held in PCHApp's cache
     * under componentKey.
     */
    private ActivityInjectorComponent activityComponent;

    protected abstract int getLayoutResId();

    /**
     * May return null for a screen without a presenter.
     */
    protected abstract Presenter<T> getPresenter();

    protected abstract T getMvpView();

    /**
     * Calls the component's inject method for the subclass.
     */
    protected abstract void injectComponent(ActivityInjectorComponent component);

    /**
     * Returns the fragment shown under the given tag, for showFragment.
     */
    public abstract Fragment createFragment(String tag, Bundle args);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component key must be known before fragments restored by super.onCreate ask for the
        // component.
        Icepick.restoreInstanceState(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate and must come before setActivity, which uses the
        // injected activityHandler.
        injectComponent(getActivityComponent());
        activityHandler.setActivity(this);
        setContentView(getLayoutResId());
        // Binding needs the content view set just above, and the presenter is attached only after
        // binding, so the view it is given already has its bound fields.
        ButterKnife.bind(this);
        Presenter<T> presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(getMvpView());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached on every destroy, including a configuration change; the
        // replacing instance attaches it again in its own onCreate.
        Presenter<T> presenter = getPresenter();
        if (presenter != null) {
            presenter.detachView();
        }
        // Kept only for the instance that replaces this one after a configuration change.
        if (!isChangingConfigurations()) {
            // When the activity finishes for good, the key is dropped from the cache, so a later
            // screen of the same class gets a new key and a new component.
            PCHApp.from(this).removeComponent(componentKey);
        }
        super.onDestroy();
    }

    /**
     * The component of this screen, which fragments build their own component from. It is taken
     * from PCHApp's cache, or built and cached on first use.
     */
    public ActivityInjectorComponent getActivityComponent() {
        if (activityComponent == null) {
            PCHApp app = PCHApp.from(this);
            if (componentKey == null) {
                // The key is the class name, a slash and a random UUID. The class name keeps keys
                // of different screens apart, and the UUID keeps two instances of one screen
                // apart.
                componentKey = getClass().getName() + "/" + UUID.randomUUID();
            }
            // After recreation, Icepick has already restored componentKey, so this lookup finds
            // the component the previous instance cached.
            activityComponent = app.getComponent(componentKey);
            if (activityComponent == null) {
                // A component is built only when the cache holds nothing under the key, and it is
                // stored at once so later lookups reuse it.
                activityComponent = DaggerActivityInjectorComponent.builder()
                        .activityModule(new ActivityModule(this))
                        .baseApplicationComponent(app.getApplicationComponent())
                        .build();
                app.putComponent(componentKey, activityComponent);
            }
        }
        return activityComponent;
    }

    /**
     * Replaces the content of containerId with the fragment createFragment makes for toTag, tagged
     * toTag. With addToBackStack the change is put on the back stack under the name fromTag, so
     * Back returns to it; without, the back stack is first popped up to and including the entry
     * named fromTag, if there is one.
     */
    public void showFragment(int containerId, String fromTag, String toTag, boolean addToBackStack, Bundle args) {
        Fragment fragment = createFragment(toTag, args);
        if (fragment == null) {
            Timber.w("No fragment for tag %s", toTag);
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!addToBackStack) {
            // popBackStack and commit are both queued on the fragment manager and run in that
            // order, so the pop is done before the replace.
            fragmentManager.popBackStack(fromTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment, toTag);
        if (addToBackStack) {
            transaction.addToBackStack(fromTag);
        }
        // commit() throws once the activity has saved its state, so this must run before
        // onSaveInstanceState.
        transaction.commit();
    }
}
