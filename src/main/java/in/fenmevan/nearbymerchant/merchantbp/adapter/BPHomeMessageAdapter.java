/*
 * Lists message entries in a RecyclerView, showing each one's content and reformatted time. A row
 * is marked new when its parsed timestamp is later than a stored latest-seen value.
 * updateLatestMsgTimestamp changes that value without redrawing, so rows reflect it only when next
 * bound. Tapping a row opens the message URL through the intent from HybridUtil. setData replaces
 * the list, while addData appends to the current one.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrabex.base.lib.utils.DateUtil;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.entity.MessageListEntity;
import in.fenmevan.nearbymerchant.utils.HybridUtil;

import java.util.List;

public class BPHomeMessageAdapter extends RecyclerView.Adapter<BPHomeMessageAdapter.BPHomeMessageViewHolder> {

    private List<MessageListEntity.MessagesEntity> messages;

    /**
     * Compared against the parsed message time divided by 1000 in bindMessage. For example, a
     * parse result of 1500000000000 is compared as 1500000000.
     */
    private long latestMsgTimestamp;

    public BPHomeMessageAdapter(List<MessageListEntity.MessagesEntity> data, long latestMsgTimestamp){
        this.messages = data;
        this.latestMsgTimestamp = latestMsgTimestamp;
    }

    public void updateLatestMsgTimestamp(long latestMsgTimestamp){
        this.latestMsgTimestamp = latestMsgTimestamp;
    }

    @Override
    public BPHomeMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bp_msg_fg, parent, false);
        return new BPHomeMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BPHomeMessageViewHolder holder, int position) {
        // The holder keeps the entry so its click listener opens the URL of whichever message it
        // currently shows.
        holder.message = messages.get(position);
        holder.bindMessage(messages.get(position), latestMsgTimestamp);
    }

    @Override
    public int getItemCount() {
        return (null != messages) ? messages.size() : 0;
    }

    public void setData(List<MessageListEntity.MessagesEntity> data){
        if(data != null){
            this.messages = data;
            notifyDataSetChanged();
        }
    }

    public void addData(List<MessageListEntity.MessagesEntity> data) {
        if (data != null) {
            // Appends into the list given earlier, so that list must be non-null and mutable; the
            // caller's list object is changed in place.
            messages.addAll(data);
            notifyDataSetChanged();
        }
    }

    public static class BPHomeMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bp_msg_read_view)
        View isNewView;
        @BindView(R.id.item_bp_msg_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_bp_msg_content_tv)
        TextView mContentTv;
        @BindView(R.id.item_bp_msg_time_tv)
        TextView mTimeTv;

        MessageListEntity.MessagesEntity message;

        public BPHomeMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener((v) -> {
                if (null != message) {
                    view.getContext().startActivity(HybridUtil.getIntent(view.getContext(), message.getUrl(), "", true));
                }
            });
        }

        public void bindMessage(MessageListEntity.MessagesEntity message, long latestMsgTimestamp){
            if(message != null){
                mContentTv.setText(message.getContent());
                mTimeTv.setText(DateUtil.transferFormat(message.getTimestamp(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"));
                // An empty timestamp never counts as new, and an equal value is not new either,
                // because the test is strictly greater.
                boolean isNew = !TextUtils.isEmpty(message.getTimestamp()) && DateUtil.strToLong(message.getTimestamp(),"yyyy-MM-dd HH:mm:ss")/1000 > latestMsgTimestamp;
                isNewView.setVisibility(isNew ? View.VISIBLE : View.GONE);
            }
        }
    }
}
