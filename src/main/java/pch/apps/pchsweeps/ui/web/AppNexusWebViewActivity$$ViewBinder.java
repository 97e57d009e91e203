package pch.apps.pchsweeps.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

/**
 * Generated class from Butter Knife. Do not modify.
 */
public class AppNexusWebViewActivity$$ViewBinder<T extends AppNexusWebViewActivity> implements ViewBinder<T> {
  /**
   * Looks up R.id.web_view in the source and assigns it to the activity's webView field; this
   * fails if the layout lacks that id.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target; unbind clears the webView field, which otherwise stays assigned until the activity
   * clears it.
   */
  protected static class InnerUnbinder<T extends AppNexusWebViewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.webView = null;
      target = null;
    }
  }
}
