/*
 * Supplies a navigation drawer list with one header row followed by one row per MenuLink. Position
 * 0 is the header, which shows the user name, email, version and a lock button; position p of 1 or
 * more shows menuLinks[p - 1]. Lock-button, secret-spot and menu-row taps go to a
 * NaviDrawerItemListener, which has to be set before the user clicks. The setters only store
 * values, and rows show them the next time they are bound.
 */
package pch.apps.pchsweeps.ui.hamburger_menu;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchsweeps.R;

import java.util.List;

import pch.apps.pchsweeps.mvp.model.app_load.MenuLink;

public class NaviDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read when a click happens, not when a row is bound; if it is still null at that point, the
     * click throws NullPointerException.
     */
    private NaviDrawerItemListener itemListener;

    /**
     * Index i holds the row at adapter position i + 1, because the header takes position 0.
     */
    private List<MenuLink> menuLinks;

    private String userName;

    private String userEmail;

    private String lockText;

    private String version;

    /**
     * Chooses the sound toggle's indicator image; false until setSoundEnabled is called.
     */
    private boolean soundEnabled = false;

    public NaviDrawerAdapter(List<MenuLink> menuLinks, String lockText, String userName, String userEmail, String version) {
        this.lockText = lockText;
        this.menuLinks = menuLinks;
        this.userName = userName;
        this.userEmail = userEmail;
        this.version = version;
    }

    /**
     * None of these setters notifies the adapter, so the change shows only after the affected rows
     * are bound again.
     */
    public void setLockText(String lockText) {
        this.lockText = lockText;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // View type 0 inflates the header layout; any other type inflates the menu row layout.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(2130968679, parent, false);
                holder = new HeaderViewHolder(itemView);
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(2130968667, parent, false);
                holder = new MenuItemViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.tvUserName.setText(userName);
            // userName must be non-null because it is trimmed; a blank value such as "  " hides
            // the view, and the same rule applies to email and version below.
            headerHolder.tvUserName.setVisibility(TextUtils.isEmpty(userName.trim()) ? View.GONE : View.VISIBLE);
            headerHolder.tvUserEmail.setText(userEmail);
            headerHolder.tvUserEmail.setVisibility(TextUtils.isEmpty(userEmail.trim()) ? View.GONE : View.VISIBLE);
            // The prefix is added even when the text ends up hidden: version "1.2" shows as
            // "v1.2".
            headerHolder.tvVersion.setText("v" + version);
            headerHolder.tvVersion.setVisibility(TextUtils.isEmpty(version.trim()) ? View.GONE : View.VISIBLE);
            headerHolder.btnLock.setText(lockText);
            // Listeners are replaced on every bind, so a recycled header never keeps an old one.
            headerHolder.btnLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onLoginButtonClick((Button) v);
                }
            });
            // Repeats the constructor's setting so the secret spot gives no click sound after each
            // bind.
            headerHolder.vSecretSpot.setSoundEffectsEnabled(false);
            headerHolder.vSecretSpot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onSecretSpotClick(v);
                }
            });
        } else if (holder instanceof MenuItemViewHolder) {
            MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;
            // Position 3 reads menuLinks.get(2); the header offset is removed here.
            MenuLink link = menuLinks.get(position - 1);
            menuHolder.tvTitle.setText(link.getTitle());
            // the sound toggle entry shows the current sound state
            if (link.get_id() == 2131820559) {
                menuHolder.ivSoundIndicator.setVisibility(View.VISIBLE);
                // Shows one of two images depending on soundEnabled; every other row hides the
                // indicator, so a recycled holder does not keep one showing.
                menuHolder.ivSoundIndicator.setImageResource(
                        soundEnabled ? 2130837770 : 2130837769);
            } else {
                menuHolder.ivSoundIndicator.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty menuLinks list still gives a count of 1.
        return menuLinks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match onCreateViewHolder: 0 for the header, 1 for each menu row.
        return (position == 0) ? 0 : 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131821037) Button btnLock;
        @BindView(2131821039) TextView tvUserName;
        @BindView(2131821040) TextView tvUserEmail;
        @BindView(2131821041) TextView tvVersion;
        @BindView(2131821036) View vSecretSpot;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            vSecretSpot.setSoundEffectsEnabled(false);
        }
    }

    class MenuItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131820998) RelativeLayout rlContainer;
        @BindView(R.id.title) TextView tvTitle;
        @BindView(2131820999) ImageView ivSoundIndicator;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) when the holder is not bound;
                    // the check drops that case and position 0, and the adapter position is passed
                    // on, so the listener must subtract 1 to index menuLinks.
                    int menuItemPos = getAdapterPosition();
                    if (menuItemPos > 0) {
                        itemListener.onMenuItemClick(v, menuItemPos);
                    }
                }
            });
        }
    }

    /**
     * Must be called before the user can click, because every click handler dereferences this
     * listener.
     */
    public void setItemListener(NaviDrawerItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface NaviDrawerItemListener {
        void onMenuItemClick(View v, int position);

        void onLoginButtonClick(Button v);

        void onSecretSpotClick(View v);
    }
}
