/*
 * Shows a static sweepstakes screen with facts and rules text drawn underlined, and closes with a
 * result code when continue is tapped.
 */
package pch.apps.pchsweeps.ui.sweeps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pch.apps.pchsweeps.R;

import timber.log.Timber;

public class SweepsActivity extends AppCompatActivity {

    @BindView(R.id.tv_sweeps_facts)
    TextView sweepsFacts;
    @BindView(R.id.tv_sweeps_rules)
    TextView sweepsRules;
    @BindView(R.id.img_sweeps)
    ImageView sweepImage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sweeps);
        // The order matters: setContentView must come before bind, and bind before applyUnderline,
        // since the fields stay null until bound.
        ButterKnife.bind(this);
        applyUnderline();
    }

    private void applyUnderline() {
        // setPaintFlags replaces the view's whole paint-flag set with this value instead of adding
        // to the existing flags.
        sweepsFacts.setPaintFlags(8);
        sweepsRules.setPaintFlags(8);
    }

    @OnClick(R.id.sr_btn_continue)
    public void clickOnSubmitbtn() {
        Timber.d("testing!!!!");
        // -1 equals Activity.RESULT_OK, which a caller that used startActivityForResult receives
        // in onActivityResult.
        this.setResult(-1);
        this.finish();
    }
}
