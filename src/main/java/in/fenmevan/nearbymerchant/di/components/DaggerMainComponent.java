/*
 * Injects the main screens' activities and fragments with objects from an ApplicationComponent.
 * Seven inject methods have empty bodies, and MainActivity's runs a no-op injector, so those
 * objects get nothing set here. BPHomeFragment, BPMessageFragment, the three BP activities,
 * WebLogicFragment and TradeListFragment get member injectors. Their providers are method
 * references into the ApplicationComponent. The Builder needs an ActivityModule, the
 * ApplicationComponent and a MainModule before build, but only the component is kept and read.
 */
package in.fenmevan.nearbymerchant.di.components;

import dagger.internal.Preconditions;
import in.fenmevan.nearbymerchant.presenter.TradeListPresenter;
import in.fenmevan.nearbymerchant.presenter.TradeListPresenter_Factory;
import in.fenmevan.nearbymerchant.ui.fragment.pay.TradeListFragment;
import in.fenmevan.nearbymerchant.di.modules.ActivityModule;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.merchantbp.BPHomeFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPIncomeDetailActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPMessageFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementActivity_MembersInjector;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementRecordActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPMessageFragment_MembersInjector;
import in.fenmevan.nearbymerchant.merchantbp.BPMessagePresenter_Factory;
import in.fenmevan.nearbymerchant.merchantbp.BPIncomeDetailActivity_MembersInjector;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementRecordActivity_MembersInjector;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.fragment.WebLogicFragment;
import in.fenmevan.nearbymerchant.presenter.WebLogicPresenter_Factory;
import com.cyrabex.essential.ui.BaseFragment_MembersInjector;
import in.fenmevan.nearbymerchant.ui.activity.pay.AcquiringActivity;
import in.fenmevan.nearbymerchant.ui.fragment.ContactUsFragment;
import in.fenmevan.nearbymerchant.ui.fragment.HomeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.HomeServiceFragment;
import in.fenmevan.nearbymerchant.ui.fragment.MeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.message.DataMsgListFragment;
import in.fenmevan.nearbymerchant.ui.fragment.message.SystemMsgListFragment;
import dagger.internal.MembersInjectors;
import in.fenmevan.nearbymerchant.presenter.HomePresenter_Factory;

public final class DaggerMainComponent implements MainComponent {
  private ApplicationComponent applicationComponent;

  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Only the ApplicationComponent is kept; the two modules from the Builder are checked and then
    // dropped.
    this.applicationComponent = builder.applicationComponent;
  }

  /**
   * Empty, so a HomeFragment gets no members from this component; the same holds for the other
   * empty inject methods below.
   */
  @Override
  public void inject(HomeFragment homeFragment) {}

  @Override
  public void inject(HomeServiceFragment homeServiceFragment) {}

  @Override
  public void inject(MainActivity homeActivity) {
    // noOp sets nothing, so calling this leaves MainActivity's fields as they were.
    MembersInjectors.<MainActivity>noOp().injectMembers(homeActivity);
  }

  @Override
  public void inject(MeFragment meFragment) {}

  @Override
  public void inject(AcquiringActivity acquiringActivity) {}

  @Override
  public void inject(DataMsgListFragment dataMsgListFragment) {}

  @Override
  public void inject(SystemMsgListFragment systemMsgListFragment) {}

  @Override
  public void inject(ContactUsFragment contactUsFragment) {}

  @Override
  public void inject(BPHomeFragment bpHomeFragment) {
    // BPHomeFragment's presenter comes from HomePresenter_Factory, fed the context, user
    // repository and executor transformer through the ApplicationComponent. The no-op injector
    // passed first adds no further members.
    BaseFragment_MembersInjector.create(
            HomePresenter_Factory.create(
                MembersInjectors.noOp(),
                applicationComponent::context,
                applicationComponent::userDataRepository,
                applicationComponent::executorTransformer))
        .injectMembers(bpHomeFragment);
  }

  @Override
  public void inject(BPMessageFragment bpMessageFragment) {
    // Works in two layers: BaseFragment's injector sets the presenter, whose factory gets no
    // providers from the component. BPMessageFragment's own injector then adds the message
    // repository, executor transformer and SpManager.
    BPMessageFragment_MembersInjector.create(
            BaseFragment_MembersInjector.create(BPMessagePresenter_Factory.create(MembersInjectors.noOp())),
            applicationComponent::messageDataRepository,
            applicationComponent::executorTransformer,
            applicationComponent::spManager)
        .injectMembers(bpMessageFragment);
  }

  @Override
  public void inject(BPIncomeDetailActivity bpIncomeDetailActivity) {
    // Each BP activity gets only the user repository through its own injector; the no-op injector
    // passed first adds no further members. The two settlement activities below follow the same
    // pattern.
    BPIncomeDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), applicationComponent::userDataRepository)
        .injectMembers(bpIncomeDetailActivity);
  }

  @Override
  public void inject(BPSettlementRecordActivity bpSettlementRecordActivity) {
    BPSettlementRecordActivity_MembersInjector.create(
            MembersInjectors.noOp(), applicationComponent::userDataRepository)
        .injectMembers(bpSettlementRecordActivity);
  }

  @Override
  public void inject(BPSettlementActivity bpSettlementActivity) {
    BPSettlementActivity_MembersInjector.create(
            MembersInjectors.noOp(), applicationComponent::userDataRepository)
        .injectMembers(bpSettlementActivity);
  }

  @Override
  public void inject(WebLogicFragment webLogicFragment) {
    // WebLogicPresenter_Factory takes no arguments, so this presenter reads nothing from the
    // ApplicationComponent.
    BaseFragment_MembersInjector.create(WebLogicPresenter_Factory.create()).injectMembers(webLogicFragment);
  }

  @Override
  public void inject(TradeListFragment tradeListFragment) {
    // The explicit TradeListPresenter type argument fixes the presenter type for BaseFragment's
    // injector. The presenter factory gets the user repository and executor transformer, with no
    // no-op injector in front.
    BaseFragment_MembersInjector.<TradeListPresenter>create(
            TradeListPresenter_Factory.create(
                applicationComponent::userDataRepository, applicationComponent::executorTransformer))
        .injectMembers(tradeListFragment);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private MainModule mainModule;

    private Builder() {}

    /**
     * All three parts must be set, although only the component is stored; leaving one out fails
     * here with IllegalStateException naming the missing class.
     */
    public MainComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * checkNotNull throws at once on null, so each setter rejects a null part before build runs.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
