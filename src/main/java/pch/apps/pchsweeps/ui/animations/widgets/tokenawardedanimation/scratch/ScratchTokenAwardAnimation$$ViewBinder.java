/*
 * Binds the views of a ScratchTokenAwardAnimation layout to the target's fields. The base binder
 * fills the inherited fields first. Then each field of this subclass is looked up by resource id
 * in the source, cast to its declared type and assigned, and the ten coin views are gathered into
 * one array. bind casts the base result to InnerUnbinder, and createUnbinder returns that type for
 * this target.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation$$ViewBinder;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

public class ScratchTokenAwardAnimation$$ViewBinder<T extends ScratchTokenAwardAnimation> extends BaseTokenAwardAnimation$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The base fields are bound before any of this subclass's. The cast succeeds only if the
        // base bind hands back the InnerUnbinder that createUnbinder below produces.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
        View view;
        // findRequiredView fails with a message naming the field when the id is missing from the
        // layout. The quoted field name exists only to make that message readable.
        view = finder.findRequiredView(source, R.id.white_box_layout, "field 'whiteBox'");
        // castView converts the found view to the field's type and reports the id and field name
        // if the view is of another class.
        target.whiteBox = finder.castView(view, R.id.white_box_layout, "field 'whiteBox'");
        view = finder.findRequiredView(source, R.id.white_box_content, "field 'whiteBoxContent'");
        target.whiteBoxContent = finder.castView(view, R.id.white_box_content, "field 'whiteBoxContent'");
        view = finder.findRequiredView(source, R.id.light_rays_layout_one, "field 'lightRaysBackGround'");
        target.lightRaysBackGround = finder.<BaseGlowingBackGround>castView(view, R.id.light_rays_layout_one, "field 'lightRaysBackGround'");
        view = finder.findRequiredView(source, R.id.light_rays_layout_zero, "field 'lightRaysBackGroundZero'");
        target.lightRaysBackGroundZero = finder.<BaseGlowingBackGround>castView(view, R.id.light_rays_layout_zero, "field 'lightRaysBackGroundZero'");
        view = finder.findRequiredView(source, R.id.black_background, "field 'darkBackGround'");
        target.darkBackGround = finder.<BaseGlowingBackGround>castView(view, R.id.black_background, "field 'darkBackGround'");
        view = finder.findRequiredView(source, R.id.starky_background, "field 'starkyBackGround'");
        target.starkyBackGround = finder.castView(view, R.id.starky_background, "field 'starkyBackGround'");
        view = finder.findRequiredView(source, R.id.scratch_token_one, "field 'scratchCoin'");
        target.scratchCoin = finder.castView(view, R.id.scratch_token_one, "field 'scratchCoin'");
        view = finder.findRequiredView(source, R.id.radiation_view, "field 'radiationBurst'");
        target.radiationBurst = finder.castView(view, R.id.radiation_view, "field 'radiationBurst'");
        view = finder.findRequiredView(source, R.id.starbursts, "field 'starBurstView'");
        target.starBurstView = finder.<StarBurstRemixView>castView(view, R.id.starbursts, "field 'starBurstView'");
        // The array order follows the ids exactly as listed, and nine_coin comes before
        // eight_coin. Index 8 therefore holds nine_coin and index 9 holds eight_coin, matching the
        // @BindViews order on the target field.
        target.coinList = Utils.arrayOf(
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.exclamation_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.one_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.two_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.three_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.four_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.five_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.six_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.seven_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.nine_coin, "field 'coinList'"), 
            finder.<ScratchTokenAwardCoin>findRequiredView(source, R.id.eight_coin, "field 'coinList'"));
        return unbinder;
    }

    /**
     * Overridden so that bind receives an unbinder typed to ScratchTokenAwardAnimation rather than
     * to the base animation.
     */
    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Adds no fields or behaviour of its own and only narrows the generic target type for this
     * subclass.
     */
    protected static class InnerUnbinder<T extends ScratchTokenAwardAnimation> extends BaseTokenAwardAnimation$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }
    }
}
