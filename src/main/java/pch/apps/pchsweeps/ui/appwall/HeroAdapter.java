/*
 * Feeds hero images into a RecyclerView, one item per Hero, loading each image with Picasso into a
 * holder inflated from a fixed layout. When there are two or more heroes, the list is padded at
 * each end with a copy of the item from the opposite end so a carousel can wrap around. The
 * adapter itself only exposes the padded list.
 */
package pch.apps.pchsweeps.ui.appwall;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.mvp.model.appwall.Hero;

public class HeroAdapter extends RecyclerView.Adapter {

    private List<Hero> heroes;
    private Activity activity;

    public HeroAdapter(Activity activity, List<Hero> heroes) {
        this.activity = activity;
        // With fewer than two heroes the list is kept exactly as given. A null list throws here on
        // size().
        if (heroes.size() >= 2) {
            this.heroes = wrapWithSentinels(heroes);
        } else {
            this.heroes = heroes;
        }
    }

    /**
     * Puts the last item in front and the first item at the end so the list can wrap around
     */
    private List<Hero> wrapWithSentinels(List<Hero> heroes) {
        ArrayList<Hero> newHeroes = new ArrayList<>();
        // Example: heroes A, B, C become C, A, B, C, A. getItemCount then reports 5, and position
        // 1 holds the first real hero.
        newHeroes.add(heroes.get(heroes.size() - 1));
        for (int i = 0; i < heroes.size(); i++) {
            newHeroes.add(heroes.get(i));
        }
        newHeroes.add(heroes.get(0));
        return newHeroes;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HeroViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2130968657, parent, false);
        return new HeroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHero((HeroViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return heroes != null ? heroes.size() : 0;
    }

    public void bindHero(HeroViewHolder holder, int position) {
        // position indexes the padded list, so with sentinels position 0 shows the last hero's
        // image.
        Hero hero = heroes.get(position);
        Picasso.with(activity)
                .load(hero.getHeroImage())
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.heroImage);
    }

    public static class HeroViewHolder extends RecyclerView.ViewHolder {
        private ImageView heroImage;

        public HeroViewHolder(View itemView) {
            super(itemView);
            heroImage = (ImageView) itemView.findViewById(R.id.hero_image);
        }
    }
}
