/*
 * Sets up a starry background by giving the shared BaseStarkyBackGround the balloon_starky_view
 * layout through getLayoutID. Every constructor passes its arguments unchanged to the matching
 * base constructor. The four-argument one is limited to API 21 and up, as in the other views here.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseStarkyBackGround;

public class StarkyBackGround extends BaseStarkyBackGround {
    
    public StarkyBackGround(Context context) {
        super(context);
    }

    public StarkyBackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarkyBackGround(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public StarkyBackGround(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.balloon_starky_view;
    }

}
