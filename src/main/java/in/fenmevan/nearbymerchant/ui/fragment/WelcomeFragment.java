/*
 * Shows either a start page, with an ad image and a skip button, or a register guide with login
 * and register entries, depending on which view callback the presenter calls. ButterKnife binds
 * the views in onCreateView and unbinds them in onDestroyView, where the presenter also releases
 * its resources. The ad URL is stored in the image view's tag and handed back to the presenter
 * when the image is tapped. Skipping records a statistic event and then asks the presenter to move
 * to the next view.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrabex.essential.statistic.NearStatistic;
import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.di.components.EnvironmentComponent;
import in.fenmevan.nearbymerchant.presenter.WelcomePresenter;
import in.fenmevan.nearbymerchant.view.WelcomeView;

public class WelcomeFragment extends BaseFragment<WelcomePresenter> implements WelcomeView {
    @BindView(R.id.sdv_start_image)
    SimpleDraweeView sdvStartImage;
    @BindView(R.id.btn_skip)
    TextView btnSkip;
    @BindView(R.id.tv_login_guide_login)
    TextView tvLoginGuideLogin;
    @BindView(R.id.tv_login_guide_register)
    TextView tvLoginGuideRegister;
    @BindView(R.id.tv_register_hint)
    TextView tvRegisterHint;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.rl_start_page_layout)
    RelativeLayout rlStartPageLayout;
    @BindView(R.id.rl_register_guide)
    RelativeLayout rlRegisterGuide;
    private Unbinder unbinder;

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        // Injection and view registration happen only when an activity is attached; otherwise
        // presenter is not set up here.
        if (getActivity() != null) {
            getComponent(EnvironmentComponent.class).inject(this);
            presenter.setView(this);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_login_guide, container, false);
        // The Unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound fields, so presenter callbacks that arrive later
        // see null views. showRegisterGuide and showDefaultStartPage guard against that.
        unbinder.unbind();
        presenter.releaseResource();
    }

    @Override
    public void showStartPage(String imgUrl, String adUrl) {
        rlStartPageLayout.setVisibility(View.VISIBLE);
        rlRegisterGuide.setVisibility(View.GONE);
        sdvStartImage.setImageURI(Uri.parse(imgUrl));
        // The tag holds the ad URL, which onImageClick reads back.
        sdvStartImage.setTag(adUrl);
    }

    @Override
    public void showRegisterGuide() {
        if(rlStartPageLayout != null) {
            rlStartPageLayout.setVisibility(View.GONE);
        }
        if(rlRegisterGuide != null) {
            rlRegisterGuide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDefaultStartPage() {
        if(rlStartPageLayout != null) {
            rlStartPageLayout.setVisibility(View.VISIBLE);
        }
        if(rlRegisterGuide != null) {
            rlRegisterGuide.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSkipButtonText(final String text) {
        btnSkip.setText(text);
    }

    @Override
    public void setSkipButtonVisible(final boolean isVisible) {
        // GONE also removes the button from the layout rather than only hiding it.
        btnSkip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_login_guide_register)
    public void onLoginGuideRegister() {
        presenter.clickRegister();
    }

    @OnClick(R.id.tv_login_guide_login)
    public void onLoginClick() {
        presenter.clickLogin();
    }

    @OnClick(R.id.sdv_start_image)
    public void onImageClick() {
        // Passes whatever tag is set: the adUrl stored by showStartPage, or null if that was never
        // called.
        presenter.clickAdImage(sdvStartImage.getTag());
    }

    @OnClick(R.id.btn_skip)
    public void jumpNext() {
        // The event is recorded before the presenter moves on, so every skip tap is logged.
        NearStatistic.onSdkEventWithAccountRole(getContext(), "START_PAGE_PASS");
        presenter.changeToNextView();
    }
}
