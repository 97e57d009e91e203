/*
 * Binds the views of the ship blast layout to the fields of a ShipBlastTokenAwardAnimation. The
 * parent binder runs first and supplies the unbinder. Each required view is then looked up by id
 * through the Finder and cast into its field. Last, ten coin views are gathered into the coin
 * array. The unbinder the parent produced is returned unchanged, so callers get a single unbinder
 * for both levels.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation$$ViewBinder;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardCoin;

public class ShipBlastTokenAwardAnimation$$ViewBinder<T extends ShipBlastTokenAwardAnimation> extends BaseTokenAwardAnimation$$ViewBinder<T> {


	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The result is cast to InnerUnbinder, the type that createUnbinder below returns for this
		// class.
		InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);


		View view;
		// The quoted field description only goes into the error that findRequiredView or castView
		// raises when the id is missing from the layout or the view has the wrong type.
		view = finder.findRequiredView(source, R.id.white_box, "field 'mWhiteBox'");
		target.mWhiteBox = finder.castView(view, R.id.white_box, "field 'mWhiteBox'");
		
		view = finder.findRequiredView(source, R.id.white_box_content, "field 'mWhiteBoxContent'");
		target.mWhiteBoxContent = finder.castView(view, R.id.white_box_content, "field 'mWhiteBoxContent'");
		
		view = finder.findRequiredView(source, R.id.dark_ray_background, "field 'mDarkBackGround'");
		target.mDarkBackGround = finder.castView(view, R.id.dark_ray_background, "field 'mDarkBackGround'");
		
		view = finder.findRequiredView(source, R.id.light_ray_background, "field 'mLightRaysBackGround'");
		target.mLightRaysBackGround = finder.castView(view, R.id.light_ray_background, "field 'mLightRaysBackGround'");
		
		view = finder.findRequiredView(source, R.id.light_ray_background_zero, "field 'mLightRaysBackGroundZero'");
		target.mLightRaysBackGroundZero = finder.castView(view, R.id.light_ray_background_zero, "field 'mLightRaysBackGroundZero'");
		
		view = finder.findRequiredView(source, R.id.balloon_background_flashing, "field 'mStarkyBackGround'");
		target.mStarkyBackGround = finder.castView(view, R.id.balloon_background_flashing, "field 'mStarkyBackGround'");
		
		view = finder.findRequiredView(source, R.id.starburst_flash, "field 'mFlashyStarBurstView'");
		target.mFlashyStarBurstView = finder.castView(view, R.id.starburst_flash, "field 'mFlashyStarBurstView'");
		
		view = finder.findRequiredView(source, R.id.ship, "field 'mShip'");
		target.mShip = finder.castView(view, R.id.ship, "field 'mShip'");
		// The order of the ids sets each coin's index in mCoinList, with coin_small_6 before
		// coin_small_5. This matches the order in the @BindViews annotation on the target.
		target.mCoinList = Utils.arrayOf(new BaseTokenAwardCoin[]{
				finder.findRequiredView(source, R.id.coin_big_0, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_big_1, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_medium_0, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_small_0, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_small_1, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_small_2, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_small_3, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_small_4, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_small_6, "field 'mCoinList'"),
				finder.findRequiredView(source, R.id.coin_small_5, "field 'mCoinList'")});
		

		// The unbinder carries no extra per-field state from this level; unbinding goes through
		// the parent's InnerUnbinder.
		return unbinder;
	}

	@Override
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/**
	 * Adds no behaviour; it only narrows the type parameter to ShipBlastTokenAwardAnimation so
	 * createUnbinder can return it.
	 */
	protected static class InnerUnbinder<T extends ShipBlastTokenAwardAnimation> extends BaseTokenAwardAnimation$$ViewBinder.InnerUnbinder<T> {
		protected InnerUnbinder(T target) {
			super(target);
		}
	}
}
