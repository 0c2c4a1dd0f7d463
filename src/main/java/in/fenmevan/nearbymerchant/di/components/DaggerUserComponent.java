/*
 * Injects the login, registration, settings, bank-card, password, member, notice and trade-filter
 * screens with objects from an ApplicationComponent. Most inject methods have empty bodies and set
 * nothing on their screen. Only SettingFragment, MerchantQrcodeScanFragment and BPLoginFragment
 * get member injectors, whose providers are method references into the ApplicationComponent. The
 * Builder needs an ActivityModule, the ApplicationComponent and a UserModule before build. Only
 * the component is kept and read, so the modules add no bindings here.
 */
package in.fenmevan.nearbymerchant.di.components;

import dagger.internal.Preconditions;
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
import in.fenmevan.nearbymerchant.ui.fragment.MerchantQrcodeScanFragment_MembersInjector;
import in.fenmevan.nearbymerchant.presenter.QrcodeJointPresenter_Factory;
import in.fenmevan.nearbymerchant.ui.fragment.NearProtocolFragment;
import in.fenmevan.nearbymerchant.ui.fragment.SettingFragment;
import in.fenmevan.nearbymerchant.presenter.SettingPresenter_Factory;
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
import com.cyrabex.essential.ui.BaseFragment_MembersInjector;
import dagger.internal.MembersInjectors;
import in.fenmevan.nearbymerchant.presenter.LoginPresenter_Factory;

public final class DaggerUserComponent implements UserComponent {
  /**
   * The only state, set once in initialize from the Builder; every injector below reads the shared
   * objects through it.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Runs initialize at once, so the component is stored before any inject method can run.
   */
  private DaggerUserComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The ActivityModule and UserModule from the Builder are not stored; only their presence is
    // checked in build.
    this.applicationComponent = builder.applicationComponent;
  }

  /**
   * Empty: a LoginFragment gets no members from this component, unlike BPLoginFragment below. The
   * registration fragments down to AMapFragment are empty in the same way.
   */
  @Override
  public void inject(LoginFragment loginFragment) {}

  @Override
  public void inject(PhoneVerifyFragment phoneVerifyFragment) {}

  @Override
  public void inject(UserInfoFragment userInfoFragment) {}

  @Override
  public void inject(ShopInfoFragment shopInfoFragment) {}

  @Override
  public void inject(ShopImageUploadFragment shopImageUploadFragment) {}

  @Override
  public void inject(RegisterResultFragment registerResultFragment) {}

  @Override
  public void inject(RegionChooseFragment regionChooseFragment) {}

  @Override
  public void inject(BranchBanksFragment branchBanksFragment) {}

  @Override
  public void inject(HeadBanksFragment headBanksFragment) {}

  @Override
  public void inject(IdCardImageUploadFragment idCardImageUploadFragment) {}

  @Override
  public void inject(AMapFragment aMapFragment) {}

  /**
   * SettingFragment's presenter comes from SettingPresenter_Factory with the context, SpManager,
   * user repository and executor transformer. The SpManager provider calls spManager on each get,
   * and that accessor is not cached in the application component. The no-op injector passed first
   * adds no further members.
   */
  @Override
  public void inject(SettingFragment settingFragment) {
    BaseFragment_MembersInjector.create(
            SettingPresenter_Factory.create(
                MembersInjectors.noOp(),
                applicationComponent::context,
                applicationComponent::spManager,
                applicationComponent::userDataRepository,
                applicationComponent::executorTransformer))
        .injectMembers(settingFragment);
  }

  /**
   * Empty, like the other account, language, protocol, invoice, shop and bank-card fragments down
   * to BankCardChangeValidateUserFragment: none of them gets members from this component.
   */
  @Override
  public void inject(LoginAccountChangeFragment loginAccountChangeFragment) {}

  @Override
  public void inject(NewAccountVerificationFragment newAccountVerificationFragment) {}

  @Override
  public void inject(OtherVerificationFragment otherVerificationFragment) {}

  @Override
  public void inject(LanguageSetFragment languageSetFragment) {}

  @Override
  public void inject(ShopNameChangeApplyFragment shopNameChangeApplyFragment) {}

  @Override
  public void inject(NearProtocolFragment nearProtocolFragment) {}

  @Override
  public void inject(InvoiceQrcodeFragment invoiceQrcodeFragment) {}

  @Override
  public void inject(ShopEditFragment shopEditFragment) {}

  @Override
  public void inject(BankCardFragment bankCardFragment) {}

  @Override
  public void inject(BankCardChangeAccountFragment bankCardChangeAccountFragment) {}

  @Override
  public void inject(BankCardChangeInfoFragment bankCardChangeInfoFragment) {}

  @Override
  public void inject(BankCardChangeValidateUserFragment bankCardChangeValidateUserFragment) {}

  /**
   * The three administration password fragments are empty too, so none of them gets the user
   * repository from here, even though checkPassword lives there.
   */
  @Override
  public void inject(InitAdministrationPasswordFragment initAdministrationPasswordFragment) {}

  @Override
  public void inject(ChangeAdministrationPasswordFragment changeAdministrationPasswordFragment) {}

  @Override
  public void inject(ForgetAdministrationPasswordFragment forgetAdministrationPasswordFragment) {}

  @Override
  public void inject(ShopInfoUpdateFragment shopInfoUpdateFragment) {}

  @Override
  public void inject(ShopTypeFragment shopTypeFragment) {}

  @Override
  public void inject(PoiSearchFragment poiSearchFragment) {}

  /**
   * Empty, like the other member and shop notice fragments down to MemberScanFragment.
   */
  @Override
  public void inject(MemberServiceFragment memberServiceFragment) {}

  @Override
  public void inject(MemberRealNameFragment memberRealNameFragment) {}

  @Override
  public void inject(MemberListFragment memberListFragment) {}

  @Override
  public void inject(MemberSearchFragment memberSearchFragment) {}

  @Override
  public void inject(MemberDetailFragment memberDetailFragment) {}

  @Override
  public void inject(ShopNoticeListFragment shopNoticeListFragment) {}

  @Override
  public void inject(ShopNoticeCreateFragment shopNoticeCreateFragment) {}

  @Override
  public void inject(MemberScanFragment memberScanFragment) {}

  /**
   * The trade filter, shop choice, notify and statistics fragments are empty as well;
   * TradeListFragment is injected by the main component, not here.
   */
  @Override
  public void inject(FilterShopAndOperatorFragment filterShopAndOperatorFragment) {}

  @Override
  public void inject(TradeFilterFragment tradeFilterFragment) {}

  @Override
  public void inject(ShopChooseFragment shopChooseFragment) {}

  @Override
  public void inject(NotifyFragment notifyFragment) {}

  @Override
  public void inject(TradeStatisticsFragment tradeStatisticsFragment) {}

  /**
   * Empty, like the voice broadcast and sign info fragments after it.
   */
  @Override
  public void inject(CascadeChooseFragment cascadeChooseFragment) {}

  @Override
  public void inject(VoiceBroadcastFragment voiceBroadcastFragment) {}

  @Override
  public void inject(SignInfoFragment mSignInfoFragment) {}

  /**
   * Works in two layers: BaseFragment's injector sets a presenter from
   * QrcodeJointPresenter_Factory, built with the context and executor transformer.
   * MerchantQrcodeScanFragment's own injector then adds the user repository and a second reference
   * to the same executor transformer provider. That transformer is cached, so both receive one
   * instance.
   */
  @Override
  public void inject(MerchantQrcodeScanFragment merchantQrcodeScanFragment) {
    MerchantQrcodeScanFragment_MembersInjector.create(
            BaseFragment_MembersInjector.create(
                QrcodeJointPresenter_Factory.create(
                    applicationComponent::context, applicationComponent::executorTransformer)),
            applicationComponent::userDataRepository,
            applicationComponent::executorTransformer)
        .injectMembers(merchantQrcodeScanFragment);
  }

  @Override
  public void inject(BPLoginFragment bpLoginFragment) {
    // BPLoginFragment's presenter comes from LoginPresenter_Factory with the context, SpManager,
    // user repository and executor transformer. The user repository's login call goes through the
    // QT server creator. The no-op injector passed first adds no further members.
    BaseFragment_MembersInjector.create(
            LoginPresenter_Factory.create(
                MembersInjectors.noOp(),
                applicationComponent::context,
                applicationComponent::spManager,
                applicationComponent::userDataRepository,
                applicationComponent::executorTransformer))
        .injectMembers(bpLoginFragment);
  }

  /**
   * Collects the three parts; each setter rejects null at once, and build checks that each was
   * set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private UserModule userModule;

    private Builder() {}

    /**
     * The checks run in a fixed order, so when several parts are missing the exception names the
     * ActivityModule first.
     */
    public UserComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The UserModule is required here even though nothing in this component reads it.
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    /**
     * Calling a setter twice keeps the last value; each setter returns the Builder so calls can be
     * chained.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }
  }
}
