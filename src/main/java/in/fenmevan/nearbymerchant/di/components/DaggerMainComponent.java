package in.fenmevan.nearbymerchant.di.components;

import dagger.internal.Preconditions;
import in.fenmevan.nearbymerchant.di.modules.ActivityModule;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.merchantbp.BPHomeFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPIncomeDetailActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPMessageFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementRecordActivity;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.fragment.WebLogicFragment;
import in.fenmevan.nearbymerchant.ui.activity.pay.AcquiringActivity;
import in.fenmevan.nearbymerchant.ui.fragment.ContactUsFragment;
import in.fenmevan.nearbymerchant.ui.fragment.HomeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.HomeServiceFragment;
import in.fenmevan.nearbymerchant.ui.fragment.MeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.message.DataMsgListFragment;
import in.fenmevan.nearbymerchant.ui.fragment.message.SystemMsgListFragment;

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
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(HomeFragment homeFragment) {}

  @Override
  public void inject(HomeServiceFragment homeServiceFragment) {}

  @Override
  public void inject(MainActivity homeActivity) {}

  @Override
  public void inject(MeFragment MeFragment) {}

  @Override
  public void inject(AcquiringActivity AcquiringActivity) {}

  @Override
  public void inject(DataMsgListFragment dataMsgListFragment) {}

  @Override
  public void inject(SystemMsgListFragment systemMsgListFragment) {}

  @Override
  public void inject(ContactUsFragment contactUsFragment) {}

  @Override
  public void inject(BPHomeFragment bpHomeFragment) {}

  @Override
  public void inject(BPMessageFragment bpMessageFragment) {}

  @Override
  public void inject(BPIncomeDetailActivity bpIncomeDetailActivity) {}

  @Override
  public void inject(BPSettlementRecordActivity bpSettlementRecordActivity) {}

  @Override
  public void inject(WebLogicFragment webLogicFragment) {}

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private MainModule mainModule;

    private Builder() {}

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

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
