/*
 * Shows income records in a RecyclerView. Each row shows its creation time reformatted to minute
 * precision and its amount converted by MoneyUtil. The list given to the constructor or
 * refreshData is used directly, and refreshData redraws every row.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrabex.base.lib.utils.DateUtil;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.entity.IncomeDetailRepEntity;
import in.fenmevan.nearbymerchant.utils.MoneyUtil;

import java.util.List;

public class BPIncomeAdapter extends RecyclerView.Adapter<BPIncomeAdapter.BPIncomeViewHolder> {

    private List<IncomeDetailRepEntity.IncomeEntity> incomes;

    public BPIncomeAdapter(List<IncomeDetailRepEntity.IncomeEntity> incomes){
        this.incomes = incomes;
    }

    @Override
    public BPIncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bp_income_fg, parent, false);
        return new BPIncomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BPIncomeViewHolder holder, int position) {
        holder.bindIncome(incomes.get(position));
    }

    @Override
    public int getItemCount() {
        // Both the constructor and refreshData store their argument without a null check, and this
        // count reads it, so the list must be non-null.
        return incomes.size();
    }

    public void refreshData(List<IncomeDetailRepEntity.IncomeEntity> incomes){
        this.incomes = incomes;
        notifyDataSetChanged();
    }

    static public class BPIncomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_income_title)
        TextView mTitleTv;
        @BindView(R.id.item_income_time_tv)
        TextView mTimeTv;
        @BindView(R.id.item_income_tv)
        TextView mMoneyTv;

        public BPIncomeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener((v) -> {

            });
        }

        public void bindIncome(IncomeDetailRepEntity.IncomeEntity income) {
            // The input is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy/MM/dd HH:mm, so the
            // stored seconds are dropped from the display.
            mTimeTv.setText(DateUtil.transferFormat(income.getCtime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
            // The raw amount goes through MoneyUtil with the row's context. The result is shown
            // with no currency prefix, unlike settlement rows.
            String moneyStr = MoneyUtil.convertFromUnitPrice(income.getAmt(), itemView.getContext());
            mMoneyTv.setText(moneyStr);
        }

    }
}
