/*
 * Shows the voice-broadcast screen in the shared fragment-container layout, titled from its string
 * resource, with a back arrow that closes it.
 */
package in.fenmevan.nearbymerchant.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

/**
 * 语音播报
 */
public class VoiceBroadcastActivity extends ComponentBaseActivity {

    /**
     * The intent carries no extras, so starting this screen needs only a context; note the name
     * differs from the sibling screens' getCallingIntent.
     */
    public static Intent getCallIntent(Context context) {
        return new Intent(context, VoiceBroadcastActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        appBar.setTitle(getString(R.string.title_voice_broadcast));
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> finish());
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return null;
    }
}
