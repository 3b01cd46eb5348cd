/*
 * Shows the service screen's five image buttons and sends each tap to a repair page, a cleaning
 * page or a web page. onCreateView inflates the layout, creates the progress dialog, reads the
 * login state, binds every button to onClick and then asks BgyGetRentReservationPresenter for the
 * user's rent reservations. The presenter's answer is kept through onGetRentReservation, and the
 * request is sent again on every onResume and after a successful login. onClick checks the login
 * state again on each tap and uses the stored reservations to choose between the real repair
 * screen and an empty placeholder screen.
 */
package com.melranex.bgy_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_service.activity.BgyRepairActivity;
import com.melranex.bgy_service.activity.NullBguRepairActivity;
import com.melranex.bgy_service.entity.BgyServiceEntityResponse;
import com.melranex.bgy_service.presenter.BgyGetRentReservationPresenter;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.json.JSONObject;

/**
 * class desc: 服务
 * <p>
 * 1.保洁，跳转H5
 * <p>
 */
public class BgyServiceFragment extends BgyBaseFragment implements BgyGetRentReservationPresenter.OnGetRentReservationListener, View.OnClickListener {
    /**
     * Root of the inflated layout; initView and the status-bar setup look up their children in it,
     * so it must be set before they run.
     */
    private View viewContent;

    private ImageView repair_iv;
    private ImageView bgy_clean_tv;
    private ImageView bgy_laundry_iv;
    private ImageView bgy_clean_iv;
    private ImageView bgy_my_iv;

    /**
     * Re-read from GusetInfo on every click and set to true by the login callback; it is never set
     * back to false here.
     */
    private boolean isLogin;
    /**
     * Created in getPresenter, the last step of onCreateView, so onResume and the login callback
     * can use it without a null check.
     */
    private BgyGetRentReservationPresenter bgyGetRentReservationPresenter;
    /**
     * Null until the presenter's first callback; onClick tests its reservations list and
     * gotoBguRepairActivity passes the whole object on to the repair screen.
     */
    private BgyServiceEntityResponse bgyServiceEntityResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the container the
        // fragment is attached to.
        viewContent = inflater.inflate(R.layout.bgy_service_new, null);
        StatusUtils.initState((LinearLayout) viewContent.findViewById(R.id.ll_bar), getActivity());
        // The dialog must exist before getPresenter, which hands it to the presenter.
        initDialog();
        getMemberInfo();
        initView();
        initListener();
        getPresenter();
        return viewContent;
    }

    private void initDialog() {
        if (dialog == null) {
            // Only built when missing, so a recreated view reuses the dialog already held by the
            // base fragment.
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
    }

    private void getPresenter() {
        bgyGetRentReservationPresenter = new BgyGetRentReservationPresenter(activity, dialog, this);
        // The request body is an empty JSON object; the presenter reports back through
        // onGetRentReservation on this fragment.
        bgyGetRentReservationPresenter.getRentReservation(new JSONObject());
    }

    private void initView() {
        repair_iv = (ImageView) viewContent.findViewById(R.id.repair_iv);
        bgy_clean_tv = (ImageView) viewContent.findViewById(R.id.bgy_clean_tv);
        bgy_laundry_iv = (ImageView) viewContent.findViewById(R.id.bgy_laundry_iv);
        bgy_clean_iv = (ImageView) viewContent.findViewById(R.id.bgy_clean_iv);
        bgy_my_iv = (ImageView) viewContent.findViewById(R.id.bgy_my_iv);
    }

    private void initListener() {
        repair_iv.setOnClickListener(this);
        bgy_clean_tv.setOnClickListener(this);
        bgy_laundry_iv.setOnClickListener(this);
        bgy_clean_iv.setOnClickListener(this);
        bgy_my_iv.setOnClickListener(this);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the reservations each time the fragment resumes, for example when returning
        // from a screen started below. On first display this means two requests, one from
        // onCreateView and one from here.
        bgyGetRentReservationPresenter.getRentReservation(new JSONObject());
    }

    @Override
    public void onGetRentReservation(BgyServiceEntityResponse bgyServiceEntityResponse) {
        this.bgyServiceEntityResponse = bgyServiceEntityResponse;
    }

    // 是否登陆
    private void getMemberInfo() {
        GusetInfo gusetInfo = GusetInfo.getInstance();
        // The user counts as logged in only when both the GusetInfo singleton and its member are
        // non-null.
        isLogin = gusetInfo != null && gusetInfo.member != null;
    }

    // 登陆页
    public void gotoLoginFragment() {
        try {
            // On success the login flag is set and the reservations are requested again, so the
            // next tap sees the tenant's data; onFailed does nothing, so isLogin stays false.
            BgyLoginFragment loginFragment = BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {
                    isLogin = true;
                    bgyGetRentReservationPresenter.getRentReservation(new JSONObject());
                }

                @Override
                public void onFailed() {

                }
            }, null);
            // Any exception while building or showing the login dialog is printed and swallowed,
            // and the user stays on this screen.
            loginFragment.show(getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 事件监听
    @Override
    public void onClick(View view) {
        // Checked on every tap because login can change elsewhere; a tap that opens the login
        // dialog is dropped and has to be repeated.
        getMemberInfo();
        if (!isLogin) {
            gotoLoginFragment();
            return;
        }
        if (view.getId() == R.id.repair_iv) {
            // Example: a response with one reservation opens the repair screen with serviceType 1;
            // a null response or an empty list opens the placeholder with type 100 and its hint.
            if (bgyServiceEntityResponse != null && bgyServiceEntityResponse.reservations != null && bgyServiceEntityResponse.reservations.size() > 0) {
                //跳转报修
                gotoBguRepairActivity(1);
            } else {
                //空报修页面
                gotoNullBguRepairActivity(100, "入住星寓后才可以保修哦");
            }
        } else if (view.getId() == R.id.bgy_clean_tv) {
            // Same test as repair, but cleaning uses serviceType 2 and, when empty, type 101.
            if (bgyServiceEntityResponse != null && bgyServiceEntityResponse.reservations != null && bgyServiceEntityResponse.reservations.size() > 0) {
                //跳转报修
                gotoBguRepairActivity(2);
            } else {
                //空报修页面
                gotoNullBguRepairActivity(101, "入住星寓后才可以保洁哦");
            }
        } else if (view.getId() == R.id.bgy_laundry_iv) {
            //洗衣服务
            gotoWebViewActivity(CacheManager.getStringValue("url", "https://app.example") + "/h5/service/toWashingPage");
        } else if (view.getId() == R.id.bgy_clean_iv) {
            //保洁服务
            gotoWebViewActivity(CacheManager.getStringValue("url", "https://app.example") + "/h5/service/toQCleanPage");
        } else if (view.getId() == R.id.bgy_my_iv) {
            //我的管家
            gotoWebViewActivity(CacheManager.getStringValue("url", "https://app.example") + "/h5/service/toMyHouseKeeperPage");
        }
    }

    // 进入空报修
    private void gotoNullBguRepairActivity(int type, String nullHint) {
        Intent intent = new Intent(activity, NullBguRepairActivity.class);
        Bundle bundle = new Bundle();
        // The placeholder reads the type and the hint text from these two Bundle keys.
        bundle.putInt("type", type);
        bundle.putString("nullHint", nullHint);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 进入报修
    private void gotoBguRepairActivity(int serviceType) {
        Intent intent = new Intent(activity, BgyRepairActivity.class);
        // The response travels as an intent extra, so its type has to be Serializable or
        // Parcelable.
        intent.putExtra("bgyServiceEntityResponse", bgyServiceEntityResponse);
        intent.putExtra("serviceType", serviceType);
        startActivityForResult(intent, 0);
        // The custom enter/exit animation is applied right after the start call so it overrides
        // the default transition.
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    // 进入web
    private void gotoWebViewActivity(String url) {
        Intent intent = new Intent(activity, BgyWebViewActivity.class);
        // The full page address goes under the key the web view activity defines.
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
