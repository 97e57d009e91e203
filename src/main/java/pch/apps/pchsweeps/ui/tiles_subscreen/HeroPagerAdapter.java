/*
 * Feeds hero pages to a ViewPager. Each position cycles through the first imageCount names in
 * images and becomes a fresh HeroFragment whose URL is baseUrl followed by that name. The page
 * count is imageCount times repeatCount. saveState returns null, so the adapter keeps no page
 * state when the pager saves its own.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class HeroPagerAdapter extends FragmentStatePagerAdapter {
	
	private ArrayList<String> images;
	private int imageCount;
	private int repeatCount;
	private String baseUrl;

	public HeroPagerAdapter(FragmentManager fm, ArrayList<String> images, int imageCount, int repeatCount, String baseUrl) {
		super(fm);
		this.images = images;
		this.imageCount = imageCount;
		this.repeatCount = repeatCount;
		this.baseUrl = baseUrl;
	}

	@Override
	public Fragment getItem(int position) {
		HeroFragment fragment = new HeroFragment();
		Bundle args = new Bundle(); 
		// The modulo wraps positions around the image list. With imageCount 3 and repeatCount 2
		// there are 6 pages, and position 4 gives 4 % 3 = 1, the second image.
		args.putString("imageUrl", baseUrl + images.get(position % imageCount));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// When imageCount is 0 the count is 0, so the pager never calls getItem and the modulo
		// never divides by zero.
		return imageCount * repeatCount;
	}
	
	@Override
    public Parcelable saveState() {
        return null;
    }

}
