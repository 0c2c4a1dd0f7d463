/*
 * Injects WelcomeFragment from objects held by an ApplicationComponent. The Builder must receive
 * both an ActivityModule and the ApplicationComponent before build. It checks the module for null
 * but never reads it, and only the component is kept. inject builds a WelcomePresenter factory
 * whose providers read the user repository and executor transformer from the component on each
 * get. It then sets the fragment's members through BaseFragment's injector.
 */
package in.fenmevan.nearbymerchant.di.components;

import dagger.internal.Preconditions;
import in.fenmevan.nearbymerchant.di.modules.ActivityModule;
import in.fenmevan.nearbymerchant.ui.fragment.WelcomeFragment;
import com.cyrabex.essential.ui.BaseFragment_MembersInjector;
import dagger.internal.MembersInjectors;
import in.fenmevan.nearbymerchant.presenter.WelcomePresenter_Factory;

public final class DaggerEnvironmentComponent implements EnvironmentComponent {
  private ApplicationComponent applicationComponent;

  private DaggerEnvironmentComponent(Builder builder) {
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
  public void inject(WelcomeFragment welcomeFragment) {
    // The factory and injector are built anew on every call. Because the providers are method
    // references, the repository and executor transformer come from the ApplicationComponent and
    // are its shared instances. The no-op injector passed first adds no further members.
    BaseFragment_MembersInjector.create(
            WelcomePresenter_Factory.create(
                MembersInjectors.noOp(),
                applicationComponent::userDataRepository,
                applicationComponent::executorTransformer))
        .injectMembers(welcomeFragment);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both checks run before the constructor, so initialize never stores a null component.
     */
    public EnvironmentComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnvironmentComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
