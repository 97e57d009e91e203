/*
 * Inflates the subclass's layout and does nothing else: no injection, binding or presenter.
 */
package pch.apps.pchsweeps.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the plain fragments, which have neither injection nor a presenter: inflates the layout;
 * the subclass binds its own views.
 */
public abstract class BaseNormalFragment extends Fragment {

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
