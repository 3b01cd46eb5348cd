/*
 * Collects a handwritten signature on a LinePathView, saves it as a PNG in the app's files
 * directory, and uploads it with the signer's details through BgyElectornicPresenter. The caller
 * must pass an ElectornicInformationEntity under the "electornicInformation" extra. When the
 * upload succeeds, the returned ContractPDFUrlEntity goes back to the caller with RESULT_OK and
 * the activity finishes. IsTouchData events received over EventBus show or hide the hint text. The
 * activity registers for these events in onCreate and unregisters in onDestroy.
 */
package com.melranex.bgy_my.electronic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_my.entity.IsTouchData;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子签名
 */
public class BgySignatureActivity extends AbstractBaseActivity implements View.OnClickListener, BgyElectornicPresenter.OnElectornicDealListener {

    /**
     * 清空或确定
     */
    private Button bgy_look_float_room_btn, bgy_book_float_room_btn;
    /**
     * 签名控件
     */
    private LinePathView linePathView;
    /**
     * 本地保存地址
     */
    public static String path;

    /**
     * Built once in initPresenter and used by addSignature; its result callbacks come back to this
     * activity as the listener.
     */
    private
    BgyElectornicPresenter bgyElectornicPresenter;
    /**
     * 提示
     */
    private TextView hint;
    /**
     * 用户相关信息
     */
    private ElectornicInformationEntity electornicInformationEntity;
    /**
     * 电子合同url
     */
    private ContractPDFUrlEntity contractPDFUrlEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_signature_activity);
        // Gives, for example, "<filesDir>/qm.png". The field is static, so every instance shares
        // it and each onCreate overwrites it.
        path = getFilesDir().getAbsolutePath() + File.separator + "qm.png";
        // The inherited dialog has to be created before initPresenter, because the presenter
        // receives its value at construction.
        dialog = CommonFunction.ShowProgressDialog(this);
        // Registers so that onEvent receives IsTouchData; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // initView has to run before initListener, which sets listeners on the buttons that
        // initView looks up.
        initView();
        getIntentData();
        initPresenter();
        initListener();
    }

    /**
     * 获取上一个页面传过来的值
     */
    private void getIntentData() {
        // Stays null if the caller did not put this extra.
        electornicInformationEntity = (ElectornicInformationEntity) getIntent().getSerializableExtra("electornicInformation");
    }

    /**
     * 初始化
     */
    private void initPresenter() {
        bgyElectornicPresenter = new BgyElectornicPresenter(this, dialog, this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        linePathView = (LinePathView) findViewById(R.id.linePathView);
        bgy_look_float_room_btn = (Button) findViewById(R.id.bgy_look_float_room_btn);
        bgy_book_float_room_btn = (Button) findViewById(R.id.bgy_book_float_room_btn);
        // Gives the pad the background from R.color.trans so the layout shows through.
        linePathView.setBackColor(getResources().getColor(R.color.trans));
        hint = (TextView) findViewById(R.id.hint);
        // Starts from an empty pad, so getTouched reports no signature until the user draws.
        linePathView.clear();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        bgy_look_float_room_btn.setOnClickListener(this);
        bgy_book_float_room_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The clear button only wipes the pad; nothing is saved or sent.
        if (view.getId() == R.id.bgy_look_float_room_btn) {
            linePathView.clear();
        } else if (view.getId() == R.id.bgy_book_float_room_btn) {
            try {
                // An untouched pad gets a toast and no upload.
                if (!linePathView.getTouched()) {
                    ToastUtil.show(this, "您还没有签名");
                } else {
                    // 保存图片
                    linePathView.save(path, true, 10);
                    addSignature();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This listener callback has no work to do here.
     */
    @Override
    public void getcontractUrlSuccess(ContractPDFUrlEntity contractPDFUrlEntity) {

    }

    /**
     * This listener callback has no work to do here.
     */
    @Override
    public void checkMobileSuccess() {

    }

    /**
     * This listener callback has no work to do here.
     */
    @Override
    public void identityAuthenticationSuccess() {

    }

    /**
     * 上传签名
     */
    private void addSignature() {
        // The entity's getters return "" for null fields, so any missing value is sent as an empty
        // string. bizType and imgType are fixed values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("img", linePathView.bitmap64Str);
            jsonObject.put("name", electornicInformationEntity.getName());
            jsonObject.put("identNo", electornicInformationEntity.getIdcardNum());
            jsonObject.put("reservationId", electornicInformationEntity.getReservationNo());
            jsonObject.put("bankpremobile", electornicInformationEntity.getBankpremobile());
            jsonObject.put("bizType", "esignature");
            jsonObject.put("imgType", "png");
            bgyElectornicPresenter.upesignature(jsonObject);
        } catch (JSONException e) {
            // A JSON error only prints a trace, and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void upesignatureSuccess(ContractPDFUrlEntity contractPDFUrlEntity) {
        // Kept so that finishThisActivity can put it in the result intent.
        this.contractPDFUrlEntity = contractPDFUrlEntity;
        finishThisActivity(true);
    }

    @Override
    public void dealFailed() {

    }

    /**
     * 关闭当前页面
     *
     * @param isSuccess
     */
    private void finishThisActivity(boolean isSuccess) {
        // Only the success path sets a result and finishes; false does nothing.
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("contractPDFUrlEntity", contractPDFUrlEntity);
            intent.putExtra("signSuccess", isSuccess);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Subscribe
    public void onEvent(IsTouchData isTouchData) {
        // If views are not initialised yet, the event is ignored.
        if (linePathView != null) {
            // A touched pad hides the hint; an untouched pad shows it again.
            if (isTouchData.isTouch()) {
                hint.setVisibility(View.GONE);
            } else {
                hint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
