/*
 * Binds BPMeFragment's views from its root view and wires the four clickable rows to the
 * fragment's click methods. unbind() nulls the fields, detaches the listeners, and throws if
 * called a second time.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import in.fenmevan.nearbymerchant.R;

public class BPMeFragment_ViewBinding implements Unbinder {
    private BPMeFragment target;

    /**
     * The four rows are bound only for click handling and have no fragment field, so these
     * references are the only way to detach their listeners later.
     */
    private View baseInfoView;
    private View signInfoView;
    private View bankCardView;
    private View settingsView;

    @UiThread
    public BPMeFragment_ViewBinding(final BPMeFragment target, View source) {
        this.target = target;

        View view;
        target.mCashierInfoLayout = Utils.findRequiredViewAsType(source, R.id.fg_me_cashier_info_ll, "field 'mCashierInfoLayout'", LinearLayout.class);
        target.mCashierNameTv = Utils.findRequiredViewAsType(source, R.id.fg_me_cashier_name_tv, "field 'mCashierNameTv'", TextView.class);
        target.mCashierMerchantNameTv = Utils.findRequiredViewAsType(source, R.id.fg_me_cashier_merchant_tv, "field 'mCashierMerchantNameTv'", TextView.class);
        target.mCashierNumNameTv = Utils.findRequiredViewAsType(source, R.id.fg_me_cashier_num_tv, "field 'mCashierNumNameTv'", TextView.class);
        target.mMerchantProfileLayout = Utils.findRequiredViewAsType(source, R.id.fg_me_merchant_profile_ll, "field 'mMerchantProfileLayout'", LinearLayout.class);
        target.mMerchantNameTv = Utils.findRequiredViewAsType(source, R.id.fg_me_merchant_name_tv, "field 'mMerchantNameTv'", TextView.class);
        target.mMerchantAccountNumTv = Utils.findRequiredViewAsType(source, R.id.fg_me_merchant_num_tv, "field 'mMerchantAccountNumTv'", TextView.class);
        target.mMerchantInfoGridLayout = Utils.findRequiredViewAsType(source, R.id.fg_me_merchant_info_ll, "field 'mMerchantInfoGridLayout'", LinearLayout.class);
        target.mPaymentManageGridView = Utils.findRequiredViewAsType(source, R.id.fg_me_payment_manage_gv, "field 'mPaymentManageGridView'", GridView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.fg_me_avatar, "field 'mAvatarView'", SimpleDraweeView.class);
        // No cast follows, because this row only triggers clickBaseInfo and is not stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.fg_bpme_base_info_ll, "method 'clickBaseInfo'");
        baseInfoView = view;
        // The debounced listener drops rapid repeat taps, so one tap starts ShopInfoEditActivity
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBaseInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_bpme_sign_info_ll, "method 'clickSignInfo'");
        signInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSignInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.fg_bpme_bank_card_ll, "method 'clickBankCard'");
        bankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBankCard();
            }
        });
        // The settings view is found the same way, so a layout without fg_me_settings makes
        // binding fail.
        view = Utils.findRequiredView(source, R.id.fg_me_settings, "method 'clickSettings'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettings();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BPMeFragment target = this.target;
        // Calling unbind() again after a successful call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCashierInfoLayout = null;
        target.mCashierNameTv = null;
        target.mCashierMerchantNameTv = null;
        target.mCashierNumNameTv = null;
        target.mMerchantProfileLayout = null;
        target.mMerchantNameTv = null;
        target.mMerchantAccountNumTv = null;
        target.mMerchantInfoGridLayout = null;
        target.mPaymentManageGridView = null;
        target.mAvatarView = null;

        // Each row's listener is removed before its reference is dropped, so the anonymous
        // listener holding the fragment is released with it.
        baseInfoView.setOnClickListener(null);
        baseInfoView = null;
        signInfoView.setOnClickListener(null);
        signInfoView = null;
        bankCardView.setOnClickListener(null);
        bankCardView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
