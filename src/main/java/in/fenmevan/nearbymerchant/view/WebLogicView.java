/*
 * Operations a presenter drives on the web screen: loading, back navigation, title and progress,
 * running JavaScript, confirm dialogs, reloading and the Ppay guide.
 */
package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.view.BaseLogicView;
import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;

public interface WebLogicView extends BaseLogicView {

  void loadUrl(String url);

  void goBack();

  void setWebTitle(String title);

  void setLoadProgress(int progress);

  void executeJavascript(String js);

  void showConfirmDialog(String msg, DoubleBtnConfirmDialog.DoubleBtnClickListener doubleBtnClickListener);

  void reloadWebView();

  void showPpayGuide();
}
