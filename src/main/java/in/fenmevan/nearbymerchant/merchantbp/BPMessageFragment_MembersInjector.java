/*
 * Fills BPMessageFragment's injected fields. The parent class's members are injected first through
 * superInjector, then the repository, transformer and spManager, each taken from its Provider at
 * the moment of injection. create is a static shortcut to the constructor.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.reactive.ExecutorTransformer;
import com.cyrabex.essential.ui.BaseFragment;

import dagger.MembersInjector;

import in.fenmevan.nearbymerchant.data.repository.MessageDataRepository;

import javax.inject.Provider;

public final class BPMessageFragment_MembersInjector implements MembersInjector<BPMessageFragment> {
  private final MembersInjector<BaseFragment<BPMessagePresenter>> superInjector;
  private final Provider<MessageDataRepository> messageDataRepositoryProvider;
  private final Provider<ExecutorTransformer> executorTransformerProvider;
  private final Provider<SpManager> spManagerProvider;

  public BPMessageFragment_MembersInjector(
      MembersInjector<BaseFragment<BPMessagePresenter>> superInjector,
      Provider<MessageDataRepository> messageDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider,
      Provider<SpManager> spManagerProvider) {
    // These null checks are Java assert statements, so they run only when assertions are enabled.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert messageDataRepositoryProvider != null;
    this.messageDataRepositoryProvider = messageDataRepositoryProvider;
    assert executorTransformerProvider != null;
    this.executorTransformerProvider = executorTransformerProvider;
    assert spManagerProvider != null;
    this.spManagerProvider = spManagerProvider;
  }

  @Override
  public void injectMembers(BPMessageFragment instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent's members are injected before this class's own fields, so BaseFragment's injected
    // state is already in place when the three fields are set.
    superInjector.injectMembers(instance);
    // get() is called on each injection, so a new fragment receives whatever its provider returns
    // at that time.
    instance.messageDataRepository = messageDataRepositoryProvider.get();
    instance.executorTransformer = executorTransformerProvider.get();
    instance.spManager = spManagerProvider.get();
  }

  public static MembersInjector<BPMessageFragment> create(
      MembersInjector<BaseFragment<BPMessagePresenter>> superInjector,
      Provider<MessageDataRepository> messageDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider,
      Provider<SpManager> spManagerProvider) {
    return new BPMessageFragment_MembersInjector(
        superInjector,
        messageDataRepositoryProvider,
        executorTransformerProvider,
        spManagerProvider);
  }
}
