package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class HeightWrapContentViewPager extends ViewPager {

    public HeightWrapContentViewPager(Context context) {
        super(context);
    }

    public HeightWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// limit the pager height to the tallest child, measured without height constraint
    	int count = getChildCount();
    	// With no children the incoming height spec is passed on unchanged.
    	if(count > 0){
    		int maxHeight = 0;
	        for(int i = 0; i < count; i++){
	        	View view = getChildAt(i);
	        	// Each child is measured with the pager's width spec and an UNSPECIFIED height, so
	        	// it reports its natural height rather than being stretched to the pager.
	        	view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	        	maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
	        }
	    	// The tallest child's height is capped by the parent's height unless the parent leaves
	    	// it unspecified, and is passed on as an EXACTLY spec.
	    	if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED){
	    		maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
	    	}
	    	heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
    	}
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
