/*
 * Holds the check icon and name views of a language row. ButterKnife binds both views from the row
 * view when the holder is constructed.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.fenmevan.nearbymerchant.R;

class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_language_check)
    ImageView ivLanguageCheck;
    @BindView(R.id.tv_language_name)
    TextView tvLanguageName;

    public ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
