/*
 * Shows a single hero image. onCreateView inflates the hero layout, binds ivHero to it and reads
 * the "imageUrl" argument. If the URL is non-empty, it has Picasso load that URL into the view,
 * showing a placeholder until the image arrives. A missing or empty URL leaves the image view as
 * the layout defines it.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import pch.apps.pchsweeps.R;

public class HeroFragment extends Fragment {
	@BindView(R.id.iv_hero) ImageView ivHero;
	
	private String imageUrl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_hero, container, false);
		ButterKnife.bind(this, viewGroup);
		
		Bundle arguments = getArguments();
		// getArguments is dereferenced without a check, so this fragment needs setArguments before
		// it is shown. HeroPagerAdapter.getItem always supplies them.
		imageUrl = arguments.getString("imageUrl");
		
		if(imageUrl != null && imageUrl.length() > 0){
			// MemoryPolicy.NO_CACHE makes Picasso neither read nor store this image in its memory
			// cache, so every page creation fetches it again.
			Picasso.with(getContext())
				.load(imageUrl)
				.placeholder(R.drawable.placeholder_w288h162)
				.memoryPolicy(MemoryPolicy.NO_CACHE)
				.into(ivHero);
		}
		
		return viewGroup;
	}
}
