package in.fenmevan.nearbymerchant;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: SoLoader in test mode, since Fresco.initialize loads native code.
 */
public class TestNearApplication extends NearApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
