/*
 * Shows settlement records in a RecyclerView. Each row has its time string as given, an amount
 * prefixed with the ¥ sign, and a status label chosen from a numeric state. The list from the
 * constructor or refreshData is stored without a null check, and refreshData redraws every row.
 * Row clicks are registered with an empty handler.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.entity.SettlementRepEntity;
import in.fenmevan.nearbymerchant.utils.MoneyUtil;

import java.util.List;

public class BPSettlementAdapter extends RecyclerView.Adapter<BPSettlementAdapter.BPSettlementViewHolder> {

    private List<SettlementRepEntity.SettlementDataEntity> settlements;

    public BPSettlementAdapter(List<SettlementRepEntity.SettlementDataEntity> data){
        settlements = data;

    }

    @Override
    public BPSettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bp_settlement, parent, false);
        return new BPSettlementAdapter.BPSettlementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BPSettlementViewHolder holder, int position) {
        holder.bindSettlement(settlements.get(position));
    }

    @Override
    public int getItemCount() {
        return settlements.size();
    }

    public void refreshData(List<SettlementRepEntity.SettlementDataEntity> data){
        settlements = data;
        notifyDataSetChanged();
    }

    static public class BPSettlementViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_settlement_time_tv)
        TextView mTimeTv;
        @BindView(R.id.item_settlement_money_tv)
        TextView mMoneyTv;
        @BindView(R.id.item_settlement_pay_type_tv)
        TextView mStateTv;

        public BPSettlementViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener((v)->{

            });
        }

        public void bindSettlement(SettlementRepEntity.SettlementDataEntity settlement) {
            // The time string is shown unchanged, unlike income rows, which reformat theirs.
            mTimeTv.setText(settlement.getCtime());
            // The sign and a space are prepended to whatever MoneyUtil returns, so the row reads
            // "¥ " followed by the converted amount.
            String moneyStr = "¥ " + MoneyUtil.convertFromUnitPrice(settlement.getAmt(), itemView.getContext());
            mMoneyTv.setText(moneyStr);
            String stateText = "";
            // States 1 to 4 each pick one of the four labels below. Any other value, such as 0 or
            // 5, leaves stateText empty, so the view is cleared rather than keeping a recycled
            // row's label.
            switch(settlement.getState()){
                case 1:
                    stateText = "银行处理中";
                    break;
                case 2:
                    stateText = "已划款";
                    break;
                case 3:
                    stateText = "划款失败";
                    break;
                case 4:
                    stateText = "微信划款";
                    break;
            }

            mStateTv.setText(stateText);
        }


    }
}
