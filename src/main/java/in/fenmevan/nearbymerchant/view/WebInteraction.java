package in.fenmevan.nearbymerchant.view;

import android.content.Intent;

import com.cyrabex.essential.mvp.Interaction;

/**
 * What a web page's host does for it.
 */
public interface WebInteraction extends Interaction {

  void gotoScanQrcodeActivityForResult(int forRes);

  void gotoShareActivityForResult(int forRes);

  void returnToMainActivity();

  void openUriActivity(Intent intent);

  void clearTopWebActivity();
}
