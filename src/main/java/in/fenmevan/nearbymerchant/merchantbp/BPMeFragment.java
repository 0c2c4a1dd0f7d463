/*
 * Shows the "me" page, with a different profile for a merchant login and a cashier login.
 * onCreateView reads the last login way from SpManager and the shop and user details from
 * UserCache. It then shows either the merchant profile and info sections or the cashier section,
 * and fills the option grid. The grid comes from buildOptionItems for that same login way. Grid
 * taps are matched by their visible title, and four fixed rows open other activities through
 * @OnClick methods. Views are bound in onCreateView and released in onDestroyView.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrabex.base.lib.manager.SpManager;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter;
import in.fenmevan.nearbymerchant.ui.activity.me.MerchantQrcodeScanActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.MyBankCardActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.SettingActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.ShopInfoEditActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.SignInfoActivity;
import in.fenmevan.nearbymerchant.ui.activity.me.VoiceBroadcastActivity;
import in.fenmevan.nearbymerchant.ui.activity.operator.OperatorListActivity;
import in.fenmevan.nearbymerchant.ui.activity.operator.ShiftClassActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BPMeFragment extends Fragment {
    @BindView(R.id.fg_me_merchant_profile_ll)
    LinearLayout mMerchantProfileLayout;

    @BindView(R.id.fg_me_merchant_info_ll)
    LinearLayout mMerchantInfoGridLayout;

    @BindView(R.id.fg_me_merchant_name_tv)
    TextView mMerchantNameTv;

    @BindView(R.id.fg_me_merchant_num_tv)
    TextView mMerchantAccountNumTv;

    @BindView(R.id.fg_me_payment_manage_gv)
    GridView mPaymentManageGridView;

    @BindView(R.id.fg_me_avatar)
    SimpleDraweeView mAvatarView;

    @BindView(R.id.fg_me_cashier_info_ll)
    LinearLayout mCashierInfoLayout;

    @BindView(R.id.fg_me_cashier_name_tv)
    TextView mCashierNameTv;

    @BindView(R.id.fg_me_cashier_merchant_tv)
    TextView mCashierMerchantNameTv;

    @BindView(R.id.fg_me_cashier_num_tv)
    TextView mCashierNumNameTv;

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; it is valid only between
     * those two calls.
     */
    private Unbinder unbinder;
    private SpManager spManager;

    public static BPMeFragment newInstance() {
        return new BPMeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bpme, container, false);

        // Binding must come before any use of the @BindView fields below.
        unbinder = ButterKnife.bind(this, rootView);

        UserCache userCache = UserCache.getInstance(getContext().getApplicationContext());
        spManager = SpManager.getInstance(getContext().getApplicationContext());

        // 1 means the merchant logged in; any other value means a cashier
        int loginWay = spManager.getInt("last_login_way", LoginPresenter.LOGIN_WAY_MERCHANT);
        String shopName = userCache.getShopName();
        String phone = userCache.getMobile();
        // The mobile number is added after the localized username label, and both profile variants
        // reuse this text.
        String phoneText = getContext().getString(R.string.username) + phone;

        // Only the merchant branch shows the info grid and merchant profile; every other value
        // takes the cashier layout.
        if (loginWay == LoginPresenter.LOGIN_WAY_MERCHANT) {
            mAvatarView.setImageResource(R.drawable.img_shop);
            mMerchantInfoGridLayout.setVisibility(View.VISIBLE);
            mMerchantProfileLayout.setVisibility(View.VISIBLE);
            mCashierInfoLayout.setVisibility(View.GONE);

            // The shop name is styled with ProfileBigTextAppearance, so it shows larger than the
            // plain prefix before it.
            SpannableStringBuilder shopNameBuilder = new SpannableStringBuilder("店铺: ");
            shopNameBuilder.append(StringStyles.format(getContext(), shopName, R.style.ProfileBigTextAppearance));
            // subSequence over the full length passes the builder's content with its spans to the
            // TextView.
            CharSequence styledText = shopNameBuilder.subSequence(0, shopNameBuilder.length());
            mMerchantNameTv.setText(styledText);
            mMerchantAccountNumTv.setText(phoneText);
        } else {
            mAvatarView.setImageResource(R.drawable.img_people);
            mMerchantInfoGridLayout.setVisibility(View.GONE);
            mMerchantProfileLayout.setVisibility(View.GONE);
            mCashierInfoLayout.setVisibility(View.VISIBLE);

            String cashierName = userCache.getOpName();
            SpannableStringBuilder cashierNameBuilder = new SpannableStringBuilder("收银员: ");
            cashierNameBuilder.append(StringStyles.format(getContext(), cashierName, R.style.ProfileBigTextAppearance));
            CharSequence styledText = cashierNameBuilder.subSequence(0, cashierNameBuilder.length());
            mCashierNameTv.setText(styledText);

            // In the cashier layout the shop name is plain text; only the cashier's own name is
            // styled.
            String shopNameText = "店铺: " + shopName;
            mCashierMerchantNameTv.setText(shopNameText);

            mCashierNumNameTv.setText(phoneText);
        }

        // Each map's "img" value goes to the item's image view and its "title" value to its text
        // view, in the order of the two arrays.
        SimpleAdapter adapter = new SimpleAdapter(getContext(),
                buildOptionItems(loginWay),
                R.layout.item_option_grid,
                new String[]{"img", "title"},
                new int[]{R.id.item_option_grid_img, R.id.item_option_grid_tv});
        mPaymentManageGridView.setAdapter(adapter);
        // Taps are matched by displayed title, not position, because the cashier list has no
        // "收银员管理" item and every later item would shift down by one.
        mPaymentManageGridView.setOnItemClickListener((parent, view, position, id) -> {
            String title = ((TextView) view.findViewById(R.id.item_option_grid_tv)).getText().toString();
            // An empty title is skipped, and a title not in the switch does nothing.
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "下载收款码":
                        startActivity(MerchantQrcodeScanActivity.getCallingIntent(getActivity()));
                        break;
                    case "收银员管理":
                        startActivity(OperatorListActivity.getCallingIntent(getActivity()));
                        break;
                    case "交接班":
                        startActivity(ShiftClassActivity.getCallingIntent(getActivity()));
                        break;
                    case "语音播报":
                        startActivity(VoiceBroadcastActivity.getCallIntent(getActivity()));
                        break;
                    default:
                        break;
                }
            }
        });

        return rootView;
    }

    /**
     * Only passes the result to the superclass; nothing here reacts to the request started in
     * clickBaseInfo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the grid rows in display order: a merchant gets four items, e.g. QR code, cashier
     * management, handover, voice; any other way gets three, without cashier management. The
     * titles must match the strings in the click switch above.
     */
    private List<Map<String, Object>> buildOptionItems(int way) {
        List<Map<String, Object>> items = new ArrayList<>();

        Map<String, Object> itemPaymentCode = new HashMap<>();
        itemPaymentCode.put("img", R.drawable.icn_me_qrcode);
        itemPaymentCode.put("title", "下载收款码");
        items.add(itemPaymentCode);

        if (way == LoginPresenter.LOGIN_WAY_MERCHANT) {
            Map<String, Object> itemCashierManager = new HashMap<>();
            itemCashierManager.put("img", R.drawable.icn_me_cashier);
            itemCashierManager.put("title", "收银员管理");
            items.add(itemCashierManager);
        }

        Map<String, Object> itemHandoverClass = new HashMap<>();
        itemHandoverClass.put("img", R.drawable.icn_me_handover);
        itemHandoverClass.put("title", "交接班");
        items.add(itemHandoverClass);

        Map<String, Object> itemVoice = new HashMap<>();
        itemVoice.put("img", R.drawable.icn_me_voice);
        itemVoice.put("title", "语音播报");
        items.add(itemVoice);

        return items;
    }

    @OnClick(R.id.fg_bpme_base_info_ll)
    void clickBaseInfo() {
        // Started with request code 0 so a result can come back to onActivityResult.
        startActivityForResult(ShopInfoEditActivity.getCallingIntent(getContext()), 0);
    }

    @OnClick(R.id.fg_bpme_sign_info_ll)
    void clickSignInfo() {
        startActivity(new Intent(getActivity(), SignInfoActivity.class));
    }

    @OnClick(R.id.fg_bpme_bank_card_ll)
    void clickBankCard() {
        startActivity(new Intent(getActivity(), MyBankCardActivity.class));
    }

    @OnClick(R.id.fg_me_settings)
    void clickSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the views bound in onCreateView; the fragment must not touch its @BindView
        // fields after this.
        unbinder.unbind();
    }
}
