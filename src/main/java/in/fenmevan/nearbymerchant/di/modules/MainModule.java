/*
 * An empty Dagger module with no bindings, which a component may list among its modules.
 */
package in.fenmevan.nearbymerchant.di.modules;

import dagger.Module;

@Module
public class MainModule {
}
