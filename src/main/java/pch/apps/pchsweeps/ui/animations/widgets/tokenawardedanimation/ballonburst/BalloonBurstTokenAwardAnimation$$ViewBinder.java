/*
 * Binds the balloon-burst animation's view fields to child views by resource id. The base binder
 * runs first and binds the fields shared by every token-award animation, then this binder adds the
 * balloon-specific ones. Every lookup is a required one, so a missing id fails binding at once.
 * The quoted field name in each call only labels that failure. The unbinder comes from the
 * overridden createUnbinder, which is why the result of the base bind can be cast to this class's
 * InnerUnbinder.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation$$ViewBinder;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardCoin;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBox;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

/**
 * The type bound on T limits this binder to BalloonBurstTokenAwardAnimation and its subclasses,
 * whose package-private fields it assigns directly.
 */
public class BalloonBurstTokenAwardAnimation$$ViewBinder<T extends BalloonBurstTokenAwardAnimation> extends BaseTokenAwardAnimation$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The base bind obtains its unbinder through createUnbinder, overridden below, so this cast
    // matches the object actually created.
    BalloonBurstTokenAwardAnimation$$ViewBinder.InnerUnbinder unbinder = (BalloonBurstTokenAwardAnimation$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each field needs two steps: findRequiredView fails if the id is absent, and castView fails
    // if the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.white_box, "field 'whiteBox'");
    target.whiteBox = (BaseWhiteBox) finder.castView(view, R.id.white_box, "field 'whiteBox'");
    view = (View) finder.findRequiredView(source, R.id.white_box_content, "field 'whiteBoxContent'");
    target.whiteBoxContent = (BalloonWhiteBoxContent) finder.castView(view, R.id.white_box_content, "field 'whiteBoxContent'");
    view = (View) finder.findRequiredView(source, R.id.dark_back_ground, "field 'darkBackGround'");
    target.darkBackGround = (BaseGlowingBackGround) finder.castView(view, R.id.dark_back_ground, "field 'darkBackGround'");
    view = (View) finder.findRequiredView(source, R.id.light_rays_back_ground, "field 'lightRaysBackGround'");
    target.lightRaysBackGround = (BaseGlowingBackGround) finder.castView(view, R.id.light_rays_back_ground, "field 'lightRaysBackGround'");
    // This view backs both the normal and the glowing light rays of the animation.
    view = (View) finder.findRequiredView(source, R.id.light_rays_back_ground_zero, "field 'lightRaysBackGroundZero'");
    target.lightRaysBackGroundZero = (BaseGlowingBackGround) finder.castView(view, R.id.light_rays_back_ground_zero, "field 'lightRaysBackGroundZero'");
    view = (View) finder.findRequiredView(source, R.id.starky_back_ground, "field 'starkyBackGround'");
    target.starkyBackGround = (StarkyBackGround) finder.castView(view, R.id.starky_back_ground, "field 'starkyBackGround'");
    view = (View) finder.findRequiredView(source, R.id.flashy_star_burst_view, "field 'flashyStarBurstView'");
    target.flashyStarBurstView = (StarBurstRemixView) finder.castView(view, R.id.flashy_star_burst_view, "field 'flashyStarBurstView'");
    // The BalloonView found here drives the balloon phases and their callbacks.
    view = (View) finder.findRequiredView(source, R.id.balloon, "field 'balloon'");
    target.balloon = (BalloonView) finder.castView(view, R.id.balloon, "field 'balloon'");
    view = (View) finder.findRequiredView(source, R.id.burst_view, "field 'burst'");
    target.burst = (BurstView) finder.castView(view, R.id.burst_view, "field 'burst'");
    // Array order follows the id order: two main coins, four left-corner coins, then four
    // right-corner coins. These lookups are cast directly rather than through castView.
    target.coinList = Utils.arrayOf(
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_0, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_1, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_left_corner1, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_left_corner2, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_left_corner3, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_left_corner4, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_right_corner1, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_right_corner2, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_right_corner3, "field 'coinList'"),
        (BaseTokenAwardCoin) finder.findRequiredView(source, R.id.token_coin_right_corner4, "field 'coinList'")
    );
    return unbinder;
  }

  /**
   * Overriding this makes the base binder create this class's InnerUnbinder type.
   */
  @Override
  protected BalloonBurstTokenAwardAnimation$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new BalloonBurstTokenAwardAnimation$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Adds no unbinding steps of its own beyond the base unbinder.
   */
  protected static class InnerUnbinder<T extends BalloonBurstTokenAwardAnimation> extends BaseTokenAwardAnimation$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

  }
}
