/*
 * Declares a Dagger component scoped per activity whose only job is field injection into a long
 * list of fragments. These cover login, the registration steps, settings and account changes, bank
 * cards, administration passwords, members, shop notices, trade filtering and statistics,
 * notifications and the merchantbp login. Bindings come from ActivityModule and UserModule, plus
 * what ApplicationComponent exposes. Unlike MainComponent, it extends no other interface and
 * declares nothing but these inject methods.
 */
package in.fenmevan.nearbymerchant.di.components;

import com.cyrabex.essential.di.PerActivity;

import dagger.Component;

import in.fenmevan.nearbymerchant.di.modules.ActivityModule;
import in.fenmevan.nearbymerchant.di.modules.UserModule;
import in.fenmevan.nearbymerchant.merchantbp.BPLoginFragment;
import in.fenmevan.nearbymerchant.ui.fragment.BankCardChangeAccountFragment;
import in.fenmevan.nearbymerchant.ui.fragment.BankCardChangeInfoFragment;
import in.fenmevan.nearbymerchant.ui.fragment.BankCardChangeValidateUserFragment;
import in.fenmevan.nearbymerchant.ui.fragment.BankCardFragment;
import in.fenmevan.nearbymerchant.ui.fragment.CascadeChooseFragment;
import in.fenmevan.nearbymerchant.ui.fragment.ChangeAdministrationPasswordFragment;
import in.fenmevan.nearbymerchant.ui.fragment.ForgetAdministrationPasswordFragment;
import in.fenmevan.nearbymerchant.ui.fragment.InitAdministrationPasswordFragment;
import in.fenmevan.nearbymerchant.ui.fragment.LanguageSetFragment;
import in.fenmevan.nearbymerchant.ui.fragment.LoginFragment;
import in.fenmevan.nearbymerchant.ui.fragment.MerchantQrcodeScanFragment;
import in.fenmevan.nearbymerchant.ui.fragment.NearProtocolFragment;
import in.fenmevan.nearbymerchant.ui.fragment.SettingFragment;
import in.fenmevan.nearbymerchant.ui.fragment.ShopEditFragment;
import in.fenmevan.nearbymerchant.ui.fragment.ShopInfoUpdateFragment;
import in.fenmevan.nearbymerchant.ui.fragment.ShopTypeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.SignInfoFragment;
import in.fenmevan.nearbymerchant.ui.fragment.VoiceBroadcastFragment;
import in.fenmevan.nearbymerchant.ui.fragment.me.InvoiceQrcodeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.me.LoginAccountChangeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.me.NewAccountVerificationFragment;
import in.fenmevan.nearbymerchant.ui.fragment.me.OtherVerificationFragment;
import in.fenmevan.nearbymerchant.ui.fragment.me.ShopNameChangeApplyFragment;
import in.fenmevan.nearbymerchant.ui.fragment.member.MemberDetailFragment;
import in.fenmevan.nearbymerchant.ui.fragment.member.MemberListFragment;
import in.fenmevan.nearbymerchant.ui.fragment.member.MemberRealNameFragment;
import in.fenmevan.nearbymerchant.ui.fragment.member.MemberScanFragment;
import in.fenmevan.nearbymerchant.ui.fragment.member.MemberSearchFragment;
import in.fenmevan.nearbymerchant.ui.fragment.member.MemberServiceFragment;
import in.fenmevan.nearbymerchant.ui.fragment.notify.NotifyFragment;
import in.fenmevan.nearbymerchant.ui.fragment.pay.FilterShopAndOperatorFragment;
import in.fenmevan.nearbymerchant.ui.fragment.pay.ShopChooseFragment;
import in.fenmevan.nearbymerchant.ui.fragment.pay.TradeFilterFragment;
import in.fenmevan.nearbymerchant.ui.fragment.pay.TradeStatisticsFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.AMapFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.BranchBanksFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.HeadBanksFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.IdCardImageUploadFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.PhoneVerifyFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.PoiSearchFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.RegionChooseFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.RegisterResultFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.ShopImageUploadFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.ShopInfoFragment;
import in.fenmevan.nearbymerchant.ui.fragment.register.UserInfoFragment;
import in.fenmevan.nearbymerchant.ui.fragment.shopnotice.ShopNoticeCreateFragment;
import in.fenmevan.nearbymerchant.ui.fragment.shopnotice.ShopNoticeListFragment;

/**
 * ApplicationComponent is a component dependency rather than a parent, so only the bindings it
 * exposes through provision methods reach these fragments; anything else must come from
 * ActivityModule or UserModule.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, UserModule.class})
public interface UserComponent{

    // A fragment can call one of these methods only through a built UserComponent. Every fragment
    // injected from the same instance receives the same @PerActivity-scoped objects.
    void inject(LoginFragment loginFragment);

    // PhoneVerifyFragment through AMapFragment all come from the register package;
    // PoiSearchFragment, further down, belongs to that package too.
    void inject(PhoneVerifyFragment phoneVerifyFragment);

    void inject(UserInfoFragment userInfoFragment);

    void inject(ShopInfoFragment shopInfoFragment);

    void inject(ShopImageUploadFragment shopImageUploadFragment);

    void inject(RegisterResultFragment registerResultFragment);

    void inject(RegionChooseFragment regionChooseFragment);

    void inject(BranchBanksFragment branchBanksFragment);

    void inject(HeadBanksFragment headBanksFragment);

    void inject(IdCardImageUploadFragment idCardImageUploadFragment);

    void inject(AMapFragment aMapFragment);

    // Setting and language screens sit alongside the me-package account, verification, shop-name
    // and invoice fragments that follow.
    void inject(SettingFragment settingFragment);

    void inject(LoginAccountChangeFragment loginAccountChangeFragment);

    void inject(NewAccountVerificationFragment newAccountVerificationFragment);

    void inject(OtherVerificationFragment otherVerificationFragment);

    void inject(LanguageSetFragment languageSetFragment);

    void inject(ShopNameChangeApplyFragment shopNameChangeApplyFragment);

    void inject(NearProtocolFragment nearProtocolFragment);

    void inject(InvoiceQrcodeFragment invoiceQrcodeFragment);

    void inject(ShopEditFragment shopEditFragment);

    // The bank card fragments are declared as a block here. Dagger matches on the concrete class,
    // so each fragment needs its own method even if they share a base class.
    void inject(BankCardFragment bankCardFragment);

    void inject(BankCardChangeAccountFragment bankCardChangeAccountFragment);

    void inject(BankCardChangeInfoFragment bankCardChangeInfoFragment);

    void inject(BankCardChangeValidateUserFragment bankCardChangeValidateUserFragment);

    // The three administration password screens (init, change, forget) each need a separate entry
    // for the same reason.
    void inject(InitAdministrationPasswordFragment initAdministrationPasswordFragment);

    void inject(ChangeAdministrationPasswordFragment changeAdministrationPasswordFragment);

    void inject(ForgetAdministrationPasswordFragment forgetAdministrationPasswordFragment);

    void inject(ShopInfoUpdateFragment shopInfoUpdateFragment);

    void inject(ShopTypeFragment shopTypeFragment);

    void inject(PoiSearchFragment poiSearchFragment);

    // Member package fragments start here; MemberScanFragment is declared separately further down.
    void inject(MemberServiceFragment memberServiceFragment);

    void inject(MemberRealNameFragment memberRealNameFragment);

    void inject(MemberListFragment memberListFragment);

    void inject(MemberSearchFragment memberSearchFragment);

    void inject(MemberDetailFragment memberDetailFragment);

    void inject(ShopNoticeListFragment shopNoticeListFragment);

    void inject(ShopNoticeCreateFragment shopNoticeCreateFragment);

    void inject(MemberScanFragment memberScanFragment);

    // The pay-package filter, shop-choice and statistics fragments are injected here too, although
    // their names suggest trade screens.
    void inject(FilterShopAndOperatorFragment filterShopAndOperatorFragment);

    void inject(TradeFilterFragment tradeFilterFragment);

    void inject(ShopChooseFragment shopChooseFragment);

    void inject(NotifyFragment notifyFragment);

    void inject(TradeStatisticsFragment tradeStatisticsFragment);

    void inject(CascadeChooseFragment cascadeChooseFragment);

    void inject(VoiceBroadcastFragment voiceBroadcastFragment);

    // The parameter name has no effect; Dagger only uses the parameter type.
    void inject(SignInfoFragment mSignInfoFragment);

    void inject(MerchantQrcodeScanFragment merchantQrcodeScanFragment);

    // This is the only merchantbp type in this component; the other merchantbp screens are
    // injected through MainComponent.
    void inject(BPLoginFragment bpLoginFragment);
}
