/*
 * Wires the activity's webView field to its layout view and returns an unbinder that clears it
 * again. bind looks up the required view by resource id in the source, casts it to WebView, stores
 * it on the target, and hands back an unbinder that holds that target.
 */
package pch.apps.pchsweeps.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SimpleWebViewActivity$$ViewBinder<T extends SimpleWebViewActivity> implements ViewBinder<T>
{
  @Override public Unbinder bind(final Finder finder, T target, Object source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, 2131820765, "field 'webView'"), 2131820765, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SimpleWebViewActivity> implements Unbinder
  {
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public void unbind()
    {
      // A second unbind call finds target already null and fails loudly instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.webView = null;
      target = null;
    }
  }
}
