/*
 * The scratch variant of the starry background. getLayoutID supplies the scratch layout resource
 * to the base class, and the constructors only pass their arguments through.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseStarkyBackGround;

public class StarkyBackGround extends BaseStarkyBackGround{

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
        // Returns an R.layout id; changing it changes which layout the base class is handed.
        return R.layout.base_starkybackground_scratch;
    }
}
