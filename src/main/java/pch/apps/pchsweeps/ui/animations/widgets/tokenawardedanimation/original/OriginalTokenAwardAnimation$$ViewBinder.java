/*
 * Looks up the views of an OriginalTokenAwardAnimation in its layout and stores them in the
 * target's fields, after the parent binder has filled the fields it handles. bind calls the
 * superclass first, then finds each required id, casts it to the field's type and assigns it. It
 * returns the unbinder it got back from the parent. createUnbinder supplies this subclass's
 * unbinder type.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation$$ViewBinder;

@SuppressWarnings({"unchecked"})
public class OriginalTokenAwardAnimation$$ViewBinder<T extends OriginalTokenAwardAnimation>
    extends BaseTokenAwardAnimation$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binds the base class's fields first. Its result is cast to this class's
    // InnerUnbinder type and returned unchanged at the end.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    // findRequiredView fails when the id is absent from source, and the quoted field name is used
    // in the error message. castView then converts the view to the field's declared type.
    target.whiteBox = finder.castView((View) finder.findRequiredView(source, R.id.white_box, "field 'whiteBox'"), R.id.white_box, "field 'whiteBox'");
    target.whiteBoxContent = finder.castView((View) finder.findRequiredView(source, R.id.white_box_content, "field 'whiteBoxContent'"), R.id.white_box_content, "field 'whiteBoxContent'");
    target.darkBackGround = finder.castView((View) finder.findRequiredView(source, R.id.dark_back_ground, "field 'darkBackGround'"), R.id.dark_back_ground, "field 'darkBackGround'");
    target.lightRaysBackGround = finder.castView((View) finder.findRequiredView(source, R.id.light_rays_back_ground, "field 'lightRaysBackGround'"), R.id.light_rays_back_ground, "field 'lightRaysBackGround'");
    target.lightRaysBackGroundZero = finder.castView((View) finder.findRequiredView(source, R.id.light_rays_back_ground_zero_alpha, "field 'lightRaysBackGroundZero'"), R.id.light_rays_back_ground_zero_alpha, "field 'lightRaysBackGroundZero'");
    target.circle2X = finder.castView((View) finder.findRequiredView(source, R.id.circle2X, "field 'circle2X'"), R.id.circle2X, "field 'circle2X'");
    target.starkyBackGround = finder.castView((View) finder.findRequiredView(source, R.id.starky_back_ground, "field 'starkyBackGround'"), R.id.starky_back_ground, "field 'starkyBackGround'");
    target.flashyStarBurstView = finder.castView((View) finder.findRequiredView(source, R.id.flashy_starburst, "field 'flashyStarBurstView'"), R.id.flashy_starburst, "field 'flashyStarBurstView'");
    // Array order is the lookup order, so coinList[8] is view coin9 and coinList[9] is coin8,
    // matching the @BindViews list on the field. Coins are cast straight to TokenAwardCoin without
    // castView.
    target.coinList = Utils.arrayOf(
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin0, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin1, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin2, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin3, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin4, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin5, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin6, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin7, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin9, "field 'coinList'"), 
        (TokenAwardCoin) finder.findRequiredView(source, R.id.coin8, "field 'coinList'"));
    return unbinder;
  }

  // Supplies this subclass's unbinder for the target, keeping the type paired with
  // OriginalTokenAwardAnimation.
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  // Adds no behaviour of its own. It only narrows the parent unbinder's type parameter to
  // OriginalTokenAwardAnimation.
  protected static class InnerUnbinder<T extends OriginalTokenAwardAnimation> extends BaseTokenAwardAnimation$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target) {
      super(target);
    }
  }
}
