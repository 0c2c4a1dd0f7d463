/*
 * Feeds a popup ListView with pay-type choices, showing each option's logo and name. getView
 * reuses recycled rows through a ViewHolder stored in the row's tag. Each bind resets the title
 * color, so the selected option is orange and every other option is black.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.model.TradeListPopModel;

import java.util.ArrayList;
import java.util.List;

public class TradeListPopAdapter extends BaseAdapter {

    private Context context;
    private List<TradeListPopModel> items = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list reference. getCount and getItem read it directly, so the list must
     * be non-null.
     */
    public TradeListPopAdapter(Context context, List<TradeListPopModel> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TradeListPopModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeListPopModel model = items.get(position);
        ViewHolder holder;
        // A fresh row is inflated without a parent and given its holder as a tag. A recycled row
        // reads its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popwindow_trade_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(model.getPayTypeName());
        holder.ivLogo.setImageURI(model.getImageUri());
        // The color is set in both branches so that a recycled row never keeps the previous
        // option's highlight.
        if (model.isSelected()) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.palette_orange));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.palette_black));
        }
        return convertView;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        SimpleDraweeView ivLogo;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
