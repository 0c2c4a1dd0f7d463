/*
 * Renders a merchant's trade records as a RecyclerView list grouped under sticky date headers. The
 * adapter keeps one list of NewTradeModel items. getHeaderId and getStatItem read each row's group
 * data from that list, and fillHeader uses it to draw a group's date, trade count and totals.
 * onBindViewHolder first calls bindItemViews, which runs bindOrderInfo, and then adds the
 * trade-type icon, amount styling and group divider. Binding also reads and clears the hosting
 * fragment's pending order id, and it saves a one-time flag through SpManager. Until initData
 * supplies a list, the adapter reports zero items.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.base.lib.utils.FormatUtil;
import com.cyrabex.base.lib.utils.ScreenUtil;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.entity.pay.TradeListEntity;
import in.fenmevan.nearbymerchant.model.NewTradeModel;
import in.fenmevan.nearbymerchant.ui.fragment.pay.TradeListFragment;
import in.fenmevan.nearbymerchant.utils.MoneyUtil;
import in.fenmevan.nearbymerchant.utils.TradeUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends RecyclerView.Adapter<TradeListAdapter.ViewHolder> implements StickyHeaderAdapter<TradeListAdapter.HeaderViewHolder> {

    /**
     * Replaced as a whole by initData. getItemCount, getHeaderId and getStatItem treat a null list
     * as empty.
     */
    private List<NewTradeModel> trades     = new ArrayList<>();
    private       OnItemClickListener itemClickListener;
    private       LayoutInflater      inflater;
    /**
     * Set by initData together with the list, and checked first when deciding whether a row shows
     * the new-order dot.
     */
    private       boolean             showNewPoint;
    private       ColorMatrixColorFilter grayFilter;
    private       ColorMatrixColorFilter normalFilter;
    private       SpManager              spManager;
    private       Context                context;
    private       TradeListFragment      fragment;
    /**
     * Left inset of the divider for rows inside a group. The last row of a group gets a zero
     * margin instead.
     */
    private       int                    dividerLeftMargin;


    public TradeListAdapter(Context context, TradeListFragment fragment) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        this.dividerLeftMargin = (int) context.getResources().getDimension(R.dimen.spacing_s15);
        this.context = context;
        spManager = SpManager.getInstance(context);

        // Saturation 0 turns the user icon grayscale. The same matrix is then set back to
        // saturation 1, which leaves colours unchanged, for normalFilter; bindItemViews applies
        // normalFilter on every bind.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(cm);

        cm.setSaturation(1);
        normalFilter = new ColorMatrixColorFilter(cm);
    }

    public void setOnChildItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    /**
     * Stores the caller's list reference itself and does not notify observers, so the caller must
     * refresh the list afterwards.
     */
    public void initData(List<NewTradeModel> tradeList, boolean showNewPoint) {
        this.showNewPoint = showNewPoint;
        this.trades = tradeList;
    }

    @Override
    public long getHeaderId(int position) {
        // A position outside the list returns 0 as its group id. onBindViewHolder compares the ids
        // of neighbouring rows to find where a group ends.
        return trades != null && trades.size() > position ? trades.get(position).getHeaderId() : 0;
    }

    private TradeListEntity.StatItem getStatItem(int position) {
        // Returns null for a position outside the list, and fillHeader then hides the count and
        // amount views.
        return trades != null && trades.size() > position ? trades.get(position).getStatItem() : null;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.viewholder_tradelist_group, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        fillHeader(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.viewholder_tradelist_record, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from holder.getAdapterPosition() instead of the argument. The same
        // value is captured by the click listener below, and the size check skips binding when it
        // lies past the end of the list.
        final int realPosition = holder.getAdapterPosition();
        if (trades.size() > realPosition) {
            NewTradeModel newTradeModel = trades.get(realPosition);
            if (trades != null && newTradeModel != null) {
                bindItemViews(newTradeModel, holder);

                // Runs after bindItemViews, so this overrides the visibility bindOrderInfo set
                // from the business code: isShowStaticCode decides in the end.
                if (newTradeModel.isShowStaticCode()) {
                    holder.tvConfirmCode.setVisibility(View.VISIBLE);
                } else {
                    holder.tvConfirmCode.setVisibility(View.GONE);
                }

                // The dot shows only while the fragment still holds a non-empty pending order id
                // that differs from this row's trade code. A row that matches, or any row bound
                // while showNewPoint is false, clears the id, so every bind after that hides the
                // dot. For example, with pending id "A" and rows bound in the order B, C, A, rows
                // B and C get the dot; binding A clears the id.
                if (showNewPoint && !TextUtils.isEmpty(fragment.getPreOrderId()) && !fragment.getPreOrderId().equals(newTradeModel.getTradeCode())) {
                    holder.ivNewPoint.setVisibility(View.VISIBLE);
                } else {
                    holder.ivNewPoint.setVisibility(View.GONE);
                    fragment.setPreOrderId("");
                }

                // Shown at most once: the dialog is requested on the first prepay row bound, and
                // the flag saved right after makes later binds skip it. itemClickListener must be
                // set before a prepay row is bound.
                if (newTradeModel.isPrepay() && !spManager.getBoolean("boolean_show_prepay_trade", false)) {
                    itemClickListener.showPrepayDialog();
                    spManager.save("boolean_show_prepay_trade", true);
                }

                // For refunds, business codes starting with the two listed prefixes get their own
                // bundled drawable, and any other code loads the model's logo URI. The pay-type
                // name is greyed with color_999.
                if (TextUtils.equals(newTradeModel.getTradeType(), "refund")) {

                    if (newTradeModel.getBusinessCode().startsWith("8002")) {
                        holder.sdvUserIcon.setImageResource(R.drawable.img_liushui_zhifu_wechat_chexiao);
                    } else if (newTradeModel.getBusinessCode().startsWith("8001")) {
                        holder.sdvUserIcon.setImageResource(R.drawable.img_liushui_zhifu_alipay_chexiao);
                    } else {
                        holder.sdvUserIcon.setImageURI(newTradeModel.getPayTypeLogo());
                    }
                    holder.tvPayTypeName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_999));
                } else if (TextUtils.equals(newTradeModel.getTradeType(), "payment")) {

                    if (newTradeModel.getBusinessCode().startsWith("8002")) {
                        holder.sdvUserIcon.setImageResource(R.drawable.img_liushui_zhifu_wechat);
                    } else if (newTradeModel.getBusinessCode().startsWith("8001")) {
                        holder.sdvUserIcon.setImageResource(R.drawable.img_liushui_zhifu_alipay);
                    } else {
                        holder.sdvUserIcon.setImageURI(newTradeModel.getPayTypeLogo());
                    }
                    holder.tvPayTypeName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_333));
                }
                // The label text is set on every bind, but it shows only when isShowStaticCode
                // made the view visible above.
                String confirmCode = "确认码 " + newTradeModel.getStaticCode();
                holder.tvConfirmCode.setText(confirmCode);
                // The pay-type logo view is hidden on every row.
                holder.ivPayTypeLogo.setVisibility(View.GONE);

                // The text is the currency symbol followed by the converted amount, and its first
                // two characters are drawn at 70% size. Refund amounts are then greyed and struck
                // through across the whole text, while payment amounts get the darker color.
                SpannableString spannableString = new SpannableString(MoneyUtil.getCurrencySymbol(context) + MoneyUtil.convertFromUnitPrice(newTradeModel.getTxAmt(), context));
                spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (TextUtils.equals(newTradeModel.getTradeType(), "refund")) {
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (TextUtils.equals(newTradeModel.getTradeType(), "payment")) {
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvDealMoney.setText(spannableString);

                holder.tvUserName.setText(newTradeModel.getUserName());
            }

            // A new listener is set on each bind and passes the position captured at bind time to
            // onChildClick. Clicks are ignored while no listener is set.
            holder.vContent.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onChildClick(realPosition, v);
                }
            });

            // Take group ids [5, 5, 6]. Row 0's next row has the same id, so its divider is inset
            // and vBlank is hidden. Row 1's next row differs, so its divider runs full width and
            // vBlank appears as a gap before the next group. Row 2 is last, so it fails the size
            // check and gets the inset divider.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.vDivider.getLayoutParams();
            if (getItemCount() > realPosition + 1 && getHeaderId(realPosition) != getHeaderId(realPosition + 1)) {
                layoutParams.leftMargin = 0;
                holder.vDivider.setLayoutParams(layoutParams);
                holder.vBlank.setVisibility(View.VISIBLE);
            } else {
                layoutParams.leftMargin = dividerLeftMargin;
                holder.vDivider.setLayoutParams(layoutParams);
                holder.vBlank.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return trades != null ? trades.size() : 0;
    }

    /**
     * Holders are recycled, so this puts every view back into its enabled, uncoloured state after
     * bindOrderInfo has filled in the order details. The status text is always hidden.
     */
    private void bindItemViews(NewTradeModel newTradeModel, ViewHolder holder) {

        bindOrderInfo(newTradeModel, holder);

        holder.tvConfirmCode.setEnabled(true);
        holder.tvPayTypeName.setEnabled(true);
        holder.tvTime.setEnabled(true);
        holder.tvStatus.setVisibility(View.GONE);
        holder.tvOrderMoney.setEnabled(true);
        holder.tvPrepayDes.setEnabled(true);
        holder.tvUserName.setEnabled(true);
        holder.sdvUserIcon.setColorFilter(normalFilter);
    }

    @NonNull
    @SuppressLint("SetTextI18n")
    private ViewHolder bindOrderInfo(NewTradeModel newTradeModel, ViewHolder holder) {

        // Rows with either of these two exact business codes show the prepay description instead
        // of the pay-type name and confirm code.
        if (TextUtils.equals("700000", newTradeModel.getBusinessCode()) ||
                TextUtils.equals("700003", newTradeModel.getBusinessCode())) {
            holder.tvPrepayDes.setVisibility(View.VISIBLE);
            holder.tvPayTypeName.setVisibility(View.GONE);
            holder.tvConfirmCode.setVisibility(View.GONE);
        } else {
            holder.tvPrepayDes.setVisibility(View.GONE);
            holder.tvPayTypeName.setVisibility(View.VISIBLE);
            holder.tvConfirmCode.setVisibility(View.VISIBLE);
        }
        holder.tvTime.setText(newTradeModel.getOrderTime());
        holder.tvPayTypeName.setText(newTradeModel.getDescription());

        // The crossed-out order amount appears only when the prepay and transaction amounts
        // differ. For example, prepay 1000 against a transaction of 800 shows the 1000 figure
        // struck through next to the deal amount.
        if (newTradeModel.getPrepayAmt() == newTradeModel.getTxAmt()) {
            holder.tvOrderMoney.setVisibility(View.GONE);
        } else {
            holder.tvOrderMoney.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, and the
            // view keeps them after it is reused.
            holder.tvOrderMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            SpannableString spannableString = new SpannableString(MoneyUtil.getCurrencySymbol(context) +
                    MoneyUtil.convertFromUnitPrice(newTradeModel.getPrepayAmt(), context));
            holder.tvOrderMoney.setText(spannableString);
        }

        if (newTradeModel.getTags() != null && !newTradeModel.getTags().isEmpty()) {
            // Old tag views are cleared first because a recycled holder still holds the previous
            // row's tags.
            holder.llTradeListOrderCheapInfo.removeAllViews();
            holder.llTradeListOrderCheapInfo.setVisibility(View.VISIBLE);
            for (TradeListEntity.Tag tag : newTradeModel.getTags()) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each tag becomes a TextView with 4dp horizontal padding and 5dp top and right
                // margins, all converted to pixels by ScreenUtil.dip2px. Its text color comes from
                // parseTagColor.
                textView.setPadding(ScreenUtil.dip2px(context, 4), 0, ScreenUtil.dip2px(context, 4), 0);
                layoutParams.topMargin = ScreenUtil.dip2px(context, 5);
                layoutParams.rightMargin = ScreenUtil.dip2px(context, 5);
                textView.setText(tag.getText());
                textView.setBackgroundResource(R.drawable.selector_shape_orange_corner_edge);
                textView.setEnabled(true);
                textView.setTextColor(parseTagColor(tag.getColor()));
                holder.llTradeListOrderCheapInfo.addView(textView, layoutParams);
            }
        } else {
            holder.llTradeListOrderCheapInfo.setVisibility(View.GONE);
        }

        // Without tags the user name gets 5dp top and 10dp bottom margins to fill the row. With
        // tags both margins are zero, so the tag strip supplies the spacing.
        if (newTradeModel.getTags() == null || newTradeModel.getTags().isEmpty()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvUserName.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dip2px(context, 5);
            layoutParams.bottomMargin = ScreenUtil.dip2px(context, 10);
            holder.tvUserName.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvUserName.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            holder.tvUserName.setLayoutParams(layoutParams);
        }
        return holder;
    }

    /**
     * Fills one group header from that position's StatItem: the formatted date, the trade count as
     * HTML between the total and common_bi strings with the number colored, and the total amount
     * with its first two characters at 70% size.
     */
    private void fillHeader(TradeListAdapter.HeaderViewHolder holder, int position) {

        // get TradeListEntity.StatItem
        TradeListEntity.StatItem statItem = getStatItem(position);

        if (statItem != null) {
            holder.todayDealCount.setVisibility(View.VISIBLE);
            holder.tvDealMoney.setVisibility(View.VISIBLE);
            holder.tvDateStr.setText(TradeUtil.getTradeListGroupDate(context, statItem.getDate()));
            holder.todayDealCount.setText(Html.fromHtml(context.getString(R.string.total) +
                    FormatUtil.formatColorHtml(context, String.valueOf(statItem.getTotalNum()), R.color.color_tradelist_money_title) +
                    context.getString(R.string.common_bi)));

            SpannableString ss = new SpannableString(MoneyUtil.getCurrencySymbol(context) + MoneyUtil.convertFromUnitPrice(statItem.getTotalAmt(), context));
            ss.setSpan(new RelativeSizeSpan(0.7f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvDealMoney.setText(ss);

            // The order total appears struck through only when it differs from the settled total
            // amount. If both are equal it is hidden.
            if (statItem.getOrderAmt() == statItem.getTotalAmt()) {
                holder.tvOrderMoney.setVisibility(View.GONE);
            } else {
                holder.tvOrderMoney.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(MoneyUtil.getCurrencySymbol(context) +
                        MoneyUtil.convertFromUnitPrice(statItem.getOrderAmt(), context));
                holder.tvOrderMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.tvOrderMoney.setText(spannableString);
            }
        } else {
            holder.todayDealCount.setVisibility(View.GONE);
            holder.tvDealMoney.setVisibility(View.GONE);
            holder.tvOrderMoney.setVisibility(View.GONE);
        }
        // The income row is made visible on every header bind, whether or not stats exist.
        holder.rlTodayIncome.setVisibility(View.VISIBLE);
    }


    /**
     * Views of the group header layout, which ButterKnife binds when the holder is created.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.today_deal_count)
        TextView todayDealCount;

        @BindView(R.id.tv_deal_money)
        TextView tvDealMoney;

        @BindView(R.id.tv_date_str)
        TextView           tvDateStr;
        @BindView(R.id.tv_order_money)
        TextView           tvOrderMoney;

        @BindView(R.id.rl_today_income)
        RelativeLayout     rlTodayIncome;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of one trade record row, bound by ButterKnife from the record layout. Its
     * tv_deal_money and tv_order_money ids match the header's but come from a different layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_icon)
        SimpleDraweeView sdvUserIcon;

        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        @BindView(R.id.v_blank)
        View vBlank;

        @BindView(R.id.iv_pay_type_logo)
        SimpleDraweeView ivPayTypeLogo;

        @BindView(R.id.tv_pay_type_name)
        TextView tvPayTypeName;

        @BindView(R.id.tv_confirm_code)
        TextView tvConfirmCode;

        @BindView(R.id.tv_deal_money)
        TextView tvDealMoney;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.v_content)
        View     vContent;

        @BindView(R.id.v_divider)
        View     vDivider;

        @BindView(R.id.ll_trade_list_order_cheap_info)
        LinearLayout     llTradeListOrderCheapInfo;

        @BindView(R.id.tv_pre_pay_des)
        TextView     tvPrepayDes;

        @BindView(R.id.iv_new_point)
        ImageView    ivNewPoint;
        @BindView(R.id.tv_status)
        TextView     tvStatus;
        @BindView(R.id.tv_order_money)
        TextView     tvOrderMoney;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The literal "primary" maps to the app's primary color. Any other text goes through
     * Color.parseColor, for example "#FF6600", and text it cannot parse also falls back to
     * primary.
     */
    private int parseTagColor(String colorText) {
        int color;
        switch (colorText) {
            case "primary":
                color = context.getResources().getColor(R.color.primary);
                break;
            default:
                try {
                    color = Color.parseColor(colorText);
                } catch (Exception e) {
                    color = context.getResources().getColor(R.color.primary);
                }
                break;
        }
        return color;
    }

    /**
     * Callbacks from the list. onChildClick receives the adapter position of a tapped row, and
     * showPrepayDialog is requested once during binding.
     */
    public interface OnItemClickListener {
        void onChildClick(int position, View view);

        void clickUserIcon(int position);

        void showPrepayDialog();
    }


}
