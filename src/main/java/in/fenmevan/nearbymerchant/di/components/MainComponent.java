/*
 * Declares a Dagger component scoped per activity that injects the main activity, its home,
 * service, me, contact-us and message-list fragments, the acquiring activity and several
 * merchantbp screens. Bindings come from ActivityModule and MainModule, plus whatever
 * ApplicationComponent exposes, and the interface also inherits every method of ManageComponent.
 */
package in.fenmevan.nearbymerchant.di.components;

import com.cyrabex.essential.di.PerActivity;

import dagger.Component;

import in.fenmevan.nearbymerchant.di.modules.ActivityModule;
import in.fenmevan.nearbymerchant.di.modules.MainModule;
import in.fenmevan.nearbymerchant.merchantbp.BPHomeFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPIncomeDetailActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPMessageFragment;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementActivity;
import in.fenmevan.nearbymerchant.merchantbp.BPSettlementRecordActivity;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.activity.pay.AcquiringActivity;
import in.fenmevan.nearbymerchant.ui.fragment.ContactUsFragment;
import in.fenmevan.nearbymerchant.ui.fragment.HomeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.HomeServiceFragment;
import in.fenmevan.nearbymerchant.ui.fragment.MeFragment;
import in.fenmevan.nearbymerchant.ui.fragment.message.DataMsgListFragment;
import in.fenmevan.nearbymerchant.ui.fragment.message.SystemMsgListFragment;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, MainModule.class})
public interface MainComponent extends ManageComponent {

    // Each inject method fills the @Inject fields of exactly the declared parameter type; Dagger
    // picks the method by static type, so a new screen needs its own entry here.
    void inject(HomeFragment homeFragment);

    void inject(HomeServiceFragment homeServiceFragment);

    void inject(MainActivity homeActivity);

    void inject(MeFragment meFragment);

    void inject(AcquiringActivity acquiringActivity);

    void inject(DataMsgListFragment dataMsgListFragment);

    void inject(SystemMsgListFragment systemMsgListFragment);

    void inject(ContactUsFragment contactUsFragment);

    void inject(BPHomeFragment bpHomeFragment);

    void inject(BPMessageFragment bpMessageFragment);

    void inject(BPIncomeDetailActivity bpIncomeDetailActivity);

    void inject(BPSettlementRecordActivity bpSettlementRecordActivity);

    void inject(BPSettlementActivity bpSettlementActivity);
}
