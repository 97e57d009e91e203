/*
 * Wires SecretSpotActivity's views and click handlers by resource id. bind looks up each required
 * view in source, casts and stores it in a target field where one is declared, and attaches a
 * DebouncingOnClickListener that forwards to the matching activity method. Each clickable view is
 * also kept in an InnerUnbinder. Its unbind nulls the target's view fields and detaches every
 * listener, and it may run only once.
 */
package pch.apps.pchsweeps.ui.secretspot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.widgets.AnimatedButton;

public class SecretSpotActivity$$ViewBinder<T extends SecretSpotActivity> implements ViewBinder<T> {
  /** Simple unbinder to be returned to anyone who wants to store it for later use. */
  protected static class InnerUnbinder<T extends SecretSpotActivity> implements Unbinder {
    /**
     * Kept only so unbind can detach listeners. The two text views have no listener, so none is
     * held for them.
     */
    private T target;
    View qaButton;
    View stagingButton;
    View prodButton;
    View clearDataButton;
    View breakMidtierButton;
    View emailLogButton;
    View adToggleView;
    View leanplumToggleView;
    View carouselToggleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind throws instead of failing on the already nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.btnAdToggle = null;
      target.btnLeanplumToggle = null;
      target.btnCarouselTestToggle = null;
      target.tvCurrentInfo = null;
      target.tvTransactionLog = null;
      // Target fields are nulled first, then each stored view loses its listener and its
      // reference.
      adToggleView.setOnClickListener(null);
      adToggleView = null;
      leanplumToggleView.setOnClickListener(null);
      leanplumToggleView = null;
      carouselToggleView.setOnClickListener(null);
      carouselToggleView = null;
      qaButton.setOnClickListener(null);
      qaButton = null;
      stagingButton.setOnClickListener(null);
      stagingButton = null;
      prodButton.setOnClickListener(null);
      prodButton = null;
      clearDataButton.setOnClickListener(null);
      clearDataButton = null;
      breakMidtierButton.setOnClickListener(null);
      breakMidtierButton = null;
      emailLogButton.setOnClickListener(null);
      emailLogButton = null;
      target = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing; the description names the field and method for
    // that error message.
    view = (View) finder.findRequiredView(source, 2131820760, "field 'btnAdToggle' and method 'adToggle'");
    // castView fails with the same description if the view is not an AnimatedButton.
    target.btnAdToggle = (AnimatedButton) finder.castView(view, 2131820760, "field 'btnAdToggle'");
    unbinder.adToggleView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a double tap calls adToggle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.adToggle(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131820761, "field 'btnLeanplumToggle' and method 'leanPlumToggle'");
    target.btnLeanplumToggle = (AnimatedButton) finder.castView(view, 2131820761, "field 'btnLeanplumToggle'");
    unbinder.leanplumToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.leanPlumToggle(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131820762, "field 'btnCarouselTestToggle' and method 'carouselTestToggle'");
    target.btnCarouselTestToggle = (AnimatedButton) finder.castView(view, 2131820762, "field 'btnCarouselTestToggle'");
    unbinder.carouselToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.carouselTestToggle(v);
      }
    });
    // The info and log views are fields only, so no listener or unbinder reference is set for
    // them.
    view = (View) finder.findRequiredView(source, 2131820754, "field 'tvCurrentInfo'");
    target.tvCurrentInfo = (TextView) finder.castView(view, 2131820754, "field 'tvCurrentInfo'");
    view = (View) finder.findRequiredView(source, 2131820764, "field 'tvTransactionLog'");
    target.tvTransactionLog = (TextView) finder.castView(view, 2131820764, "field 'tvTransactionLog'");
    // Method-only bindings assign no target field; the view is kept solely for unbind.
    view = (View) finder.findRequiredView(source, 2131820755, "method 'useQA'");
    unbinder.qaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.useQA(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131820756, "method 'useStaging'");
    unbinder.stagingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.useStaging(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131820757, "method 'useProd'");
    unbinder.prodButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.useProd(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131820758, "method 'clearAppDataExit'");
    unbinder.clearDataButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clearAppDataExit(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131820759, "method 'breakMidtier'");
    unbinder.breakMidtierButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.breakMidtier(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131820763, "method 'emailTransactionLog'");
    unbinder.emailLogButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.emailTransactionLog(v);
      }
    });
    // The caller keeps this unbinder to release the views and listeners later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
