/*
 * Four string ids of push channels; the StringDef lets lint check that annotated Strings use only
 * these, and source retention leaves nothing at runtime.
 */
package in.fenmevan.nearbymerchant.data.common;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushSdkType {
    public static final String GETUI = "getui";
    public static final String XIAOMI = "xiaomi";
    public static final String HUAWEI = "huawei";
    public static final String PUSHCORE = "pushcore";

    @StringDef({GETUI, XIAOMI, HUAWEI, PUSHCORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushSdkTypeDef {
    }
}
