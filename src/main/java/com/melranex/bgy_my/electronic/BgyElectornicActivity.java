/*
 * Runs a four-step electronic contract signing flow for one reservation: SMS check, personal and
 * identity details, signature, then a signed screen. The integer index chooses which view fills
 * the single content container and what the bottom button does. Each place that moves index also
 * refreshes the progress view, calls showCreateNeedView and then calls setSubmitButtonText. Step
 * submissions go through BgyElectornicPresenter, whose success callbacks, the server's member info
 * or the signature activity's result move index forward. Contract PDFs are downloaded with
 * DownUtils and opened in an external viewer. Leaving the screen returns signSuccess to the
 * caller.
 */
package com.melranex.bgy_my.electronic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.MsgCodeData;
import com.melranex.bgy_webview.BgyWebViewActivity;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BgyElectornicActivity extends AbstractBaseActivity implements View.OnClickListener, BgyElectornicPresenter.OnElectornicDealListener, DownUtils.OnDownloadListener,
        BgyElectornicMemberPayInfoPresenter.OngetMemberunipaycertInfoListener {
    /**
     * Content views for steps 1 to 4. Each one is rebuilt and swapped into electonic_content_ll
     * when its step is shown.
     */
    private BgyElectornicSmsView bgyElectornicSmsView;
    private BgyElectornicInformationView bgyElectornicInformationView;
    private BgyElectornicShowInformationView bgyElectornicShowInformationView;
    private BgyElectornicSuccessView bgyElectornicSuccessView;
    private LinearLayout electonic_content_ll;
    private ActionBar actionBar;
    private View ll_fourSize;
    private int index = 1;//1.短信验证 2.输入个人信息  3.合同签约 4.签订成功
    private Button modity_btn;
    private TextView tv_rzCard;
    private TextView tv_noRzCard;
    private TextView tv_tisi;
    /**
     * Last validated form JSON from step 2, or null when validation failed.
     */
    private JSONObject informationJson;
    /**
     * Details carried into the signature step. It is built locally by createElectornicEntity or
     * set by the server in onGetElectornicmationEntity, and its pdfUrl takes priority when
     * downloading the contract.
     */
    private ElectornicInformationEntity electornicInformationEntity;
    private boolean rzCard = true;//true需填写银行卡  false不填写银行卡
    /**
     * Set only by the signature activity's result, and reported back to the caller when this
     * screen is left.
     */
    private boolean signSuccess;
    /**
     * Taken from the launching intent and added as reservationId to every request the activity
     * sends.
     */
    private String reservationNo;
    private BgyElectornicPresenter bgyElectornicPresenter;
    private BgyElectronicProcessView bgyElectronicProcessView;
    private Button btn_lookContract;
    private Button btn_lookOrder;
    private View rl_rzJump;
    /**
     * Signed contract location, from upesignatureSuccess or the signature activity's result.
     */
    private ContractPDFUrlEntity contractPDFUrlEntity;
    /**
     * Contract template from getcontractUrl. The action bar button opens its html field.
     */
    private ContractPDFUrlEntity contractPDFUrlEntity1;
    private DownUtils downUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. getIntentData sets reservationNo before the presenter requests use
        // it; the starting step arrives later with the server's information entity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_electornic_activity);
        dialog = CommonFunction.ShowProgressDialog(this);
        EventBus.getDefault().register(this);
        getIntentData();
        initPresenter();
        initView();
        showCreateNeedView();
        setSubmitButtonText();
        initListener();
    }

    /**
     * Both requests share one JSON holding the member's mobile and reservationId. The mobile is an
     * empty string when no member is logged in.
     */
    private void initPresenter() {
        bgyElectornicPresenter = new BgyElectornicPresenter(this, dialog, this);
        JSONObject json = new JSONObject();
        try {
            String phone = GusetInfo.getInstance() !=null && GusetInfo.getInstance().member!=null?GusetInfo.getInstance().member.mobile:"";
            json.put("mobile", phone);
            json.put("reservationId", reservationNo);
            bgyElectornicPresenter.getcontractUrl(json);
            // 已完成的步骤由服务器给出（没有调用方带 ElectornicInformationEntity 过来）
            new BgyElectornicMemberPayInfoPresenter(this, dialog, this).getMemberunipaycertInfo(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getIntentData() {
        reservationNo = getIntent().getStringExtra("reservationNo");
        HZLog.e("reservationNo", "reservationNo = " + reservationNo);
    }

    @Override
    public void onGetElectornicmationEntity(ElectornicInformationEntity entity) {
        electornicInformationEntity = entity;
        if (electornicInformationEntity != null && !(electornicInformationEntity.getMemberCheckStatus() == -1)) {
            index = electornicInformationEntity.getMemberCheckStatus() + 1;
            electornicInformationEntity.setReservationNo(reservationNo);
            bgyElectronicProcessView.setProcess(index);
            showCreateNeedView();
            setSubmitButtonText();
            // setSubmitButtonText disables the button at step 1 and never re-enables it, so the
            // button is enabled explicitly here.
            modity_btn.setEnabled(true);
        }
    }

    private void initView() {
        tv_tisi = (TextView) findViewById(R.id.tv_tisi);
        rl_rzJump = findViewById(R.id.rl_rzJump);
        tv_noRzCard = (TextView) findViewById(R.id.tv_noRzCard);
        tv_rzCard = (TextView) findViewById(R.id.tv_rzCard);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        electonic_content_ll = (LinearLayout) findViewById(R.id.electonic_content_ll);
        modity_btn = (Button) findViewById(R.id.modity_btn);
        ll_fourSize = findViewById(R.id.ll_fourSize);
        btn_lookContract = (Button) findViewById(R.id.btn_lookContract);
        btn_lookOrder = (Button) findViewById(R.id.btn_lookOrder);
        bgyElectronicProcessView = (BgyElectronicProcessView) findViewById(R.id.bgy_electronic_process_view);
        bgyElectronicProcessView.setProcess(index);
        actionBar.setOnClickActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the same toast whether the template request has not answered yet or
                // answered without html.
                HZLog.e("tag", String.valueOf(contractPDFUrlEntity1));
                if (contractPDFUrlEntity1 != null) {
                    if (!TextUtil.isEmpty(contractPDFUrlEntity1.html)) {
                        gotoWebViewActivity(contractPDFUrlEntity1.html);
                    } else {
                        ToastUtil.show(BgyElectornicActivity.this, "查询模板失败:可能该公寓未配置合同模板，请完成配置后再签约");
                    }
                } else {
                    ToastUtil.show(BgyElectornicActivity.this, "查询模板失败:可能该公寓未配置合同模板，请完成配置后再签约");
                }
            }
        });
        // Up/home does the same as the back key: it returns signSuccess and posts the
        // "signSuccess" event before finishing.
        actionBar.setOnClickHomeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("signSuccess", signSuccess);
                setResult(RESULT_OK, intent);
                if (signSuccess) {
                    EventBus.getDefault().post("signSuccess");
                }
                BgyElectornicActivity.this.finish();
            }
        });
    }

    private void initListener() {
        modity_btn.setOnClickListener(this);
        btn_lookOrder.setOnClickListener(this);
        btn_lookContract.setOnClickListener(this);
        tv_rzCard.setOnClickListener(this);
        tv_noRzCard.setOnClickListener(this);
    }

    /**
     * Creates a fresh SMS view each time. onEvent only reacts once this field is non-null.
     */
    private void addContentView() {
        bgyElectornicSmsView = new BgyElectornicSmsView(this);
        electonic_content_ll.removeAllViews();
        electonic_content_ll.addView(bgyElectornicSmsView);
    }

    /**
     * The tip is hidden first and shown only for step 2. At step 1 the button starts disabled
     * until a code is typed. Step 4 hides the button and shows the row with the contract and order
     * buttons.
     */
    private void setSubmitButtonText() {
        tv_tisi.setVisibility(View.GONE);
        if (index == 1) {
            modity_btn.setText("确认");
            modity_btn.setEnabled(false);
        } else if (index == 2) {
            modity_btn.setText("开始认证");
            tv_tisi.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            modity_btn.setText("电子签名");
        } else if (index == 4) {
            modity_btn.setText("查看电子合同");
            modity_btn.setVisibility(View.GONE);
            ll_fourSize.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(MsgCodeData msgCodeData) {
        if (bgyElectornicSmsView != null) {
            if (TextUtils.isEmpty(msgCodeData.getCode())) {
                modity_btn.setEnabled(false);
            } else {
                modity_btn.setEnabled(true);
            }
        }
    }

    @Override
    public void checkMobileSuccess() {
        index += 1;
        bgyElectronicProcessView.setProcess(index);
        showCreateNeedView();
        setSubmitButtonText();
    }

    /**
     * 身份认证成功
     */
    @Override
    public void identityAuthenticationSuccess() {
        index += 1;
        bgyElectronicProcessView.setProcess(index);
        showCreateNeedView();
        setSubmitButtonText();
    }

    @Override
    public void upesignatureSuccess(ContractPDFUrlEntity contractPDFUrlEntity) {
        this.contractPDFUrlEntity = contractPDFUrlEntity;
    }

    @Override
    public void getcontractUrlSuccess(ContractPDFUrlEntity contractPDFUrlEntity1) {
        this.contractPDFUrlEntity1 = contractPDFUrlEntity1;
    }

    @Override
    public void dealFailed() {

    }

    /**
     * Request code 0 is not handled in onActivityResult, so returning from the template page
     * changes nothing.
     */
    private void gotoWebViewActivity(String BGYURL) {
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, BGYURL);
        intent.putExtra(BgyWebViewActivity.TYPE, 1);
        intent.putExtra(BgyWebViewActivity.TITLE, "合同条款");
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onClick(View v) {
        // The bottom button's action depends on the current step.
        if (v.getId() == R.id.modity_btn) {
            getElectornicInformation();
        } else if (v.getId() == R.id.btn_lookContract) {
            //下载 并预览合同
            String pdfUrl = null;
            downUtils = DownUtils.get();
            if (contractPDFUrlEntity != null) {
                pdfUrl = contractPDFUrlEntity.url;
            }
            // The entity's pdfUrl overrides contractPDFUrlEntity.url. When neither is set, the tap
            // does nothing.
            if (electornicInformationEntity != null && !TextUtil.isEmpty(electornicInformationEntity.getPdfUrl())) {
                pdfUrl = electornicInformationEntity.getPdfUrl();
            }
            if (!TextUtil.isEmpty(pdfUrl)) {
                HZLog.e("tag", "pdfUrl = " + pdfUrl);
                downUtils.download(pdfUrl, "com.evlenor.pdf", this);
            }
        } else if (v.getId() == R.id.btn_lookOrder) {
            Intent intent = new Intent(BgyElectornicActivity.this, BgyWebViewActivity.class);
            // Builds the reservation detail page from the cached base URL, falling back to a
            // built-in default, plus the reservationId.
            String backUrl = CacheManager.getStringValue("url", "https://app.example");
            String url = backUrl +"/h5/reservation/toDetail?reservationId="+reservationNo;
            intent.putExtra(BgyWebViewActivity.BGYURL,url);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_rzCard) {
            // Switching between "with card" and "without card" rebuilds the form view, so anything
            // already typed is lost.
            rzCard = true;
            tv_rzCard.setVisibility(View.GONE);
            tv_noRzCard.setVisibility(View.VISIBLE);
            tv_tisi.setVisibility(View.VISIBLE);
            editInformationView(false);
        } else if (v.getId() == R.id.tv_noRzCard) {
            rzCard = false;
            tv_tisi.setVisibility(View.GONE);
            tv_rzCard.setVisibility(View.VISIBLE);
            tv_noRzCard.setVisibility(View.GONE);
            editInformationView(true);
        }
    }

    private void getElectornicInformation() {
        // Each step reads its own view. A null JSON means the view rejected the input and already
        // told the user, so no request is sent.
        if (index == 1) {
            if (bgyElectornicSmsView != null) {
                JSONObject json = bgyElectornicSmsView.getCheckMobileJson();
                if (json != null) {
                    try {
                        json.put("reservationId", reservationNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bgyElectornicPresenter.checkMobile(json);
                }
            }
        } else if (index == 2) {
            if (bgyElectornicInformationView != null) {
                // The with-card path sends accountno and goes to identityAuthentication. The
                // no-card path goes to identityAuthentication1.
                if (rzCard) {
                    informationJson = bgyElectornicInformationView.getElectornicInformationJson(true);
                    // The entity is rebuilt from the same JSON so that the signature step (index
                    // 3) receives the entered details.
                    createElectornicEntity();
                    if (informationJson != null) {
                        try {
                            informationJson.put("reservationId", reservationNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        bgyElectornicPresenter.identityAuthentication(informationJson);
                    }
                } else {
                    informationJson = bgyElectornicInformationView.getElectornicInformationJson(false);
                    createElectornicEntity();
                    if (informationJson != null) {
                        try {
                            informationJson.put("reservationId", reservationNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bgyElectornicPresenter.identityAuthentication1(informationJson);
                    }
                }
            }
        } else if (index == 3) {
            // Request code 1 is handled in onActivityResult, which advances to step 4 on a
            // successful signature.
            gotoBgySignatureActivity();
        } else if (index == 4) {
            //下载 并预览合同
            String pdfUrl = null;
            // Same URL choice and download as the btn_lookContract branch. openPdf is reached
            // through onDownloading once progress reaches 100.
            downUtils = DownUtils.get();
            if (contractPDFUrlEntity != null) {
                pdfUrl = contractPDFUrlEntity.url;
            }
            if (electornicInformationEntity != null && !TextUtil.isEmpty(electornicInformationEntity.getPdfUrl())) {
                pdfUrl = electornicInformationEntity.getPdfUrl();
            }
            if (!TextUtil.isEmpty(pdfUrl)) {
                HZLog.e("tag", "pdfUrl = " + pdfUrl);
                downUtils.download(pdfUrl, "com.evlenor.pdf", this);
            }
        }

    }

    private void gotoBgyContractActivity() {
        // Starts with request code 1, the same code as the signature activity, so its result is
        // handled the same way.
        Intent intent = new Intent(this, BgyContractActivity.class);
        intent.putExtra("electornicInformation", electornicInformationEntity);
        intent.putExtra("contractPDFUrlEntity",contractPDFUrlEntity);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 个人信息输入界面，bol为true时隐藏银行卡输入
     */
    private void editInformationView(boolean bol) {
        // Reassigns the field so that getElectornicInformation reads the form currently on screen.
        bgyElectornicInformationView = new BgyElectornicInformationView(this);
        bgyElectornicInformationView.goneCard(bol);
        electonic_content_ll.removeAllViews();
        electonic_content_ll.addView(bgyElectornicInformationView);
    }

    /**
     * 展示个人信息
     */
    private void showInformationView() {
        // When no entity exists yet, the container keeps its previous view.
        if (electornicInformationEntity != null) {
            bgyElectornicShowInformationView = new BgyElectornicShowInformationView(this);
            bgyElectornicShowInformationView.setDefaultData(electornicInformationEntity);
            electonic_content_ll.removeAllViews();
            electonic_content_ll.addView(bgyElectornicShowInformationView);
        }
    }

    /**
     * 按下一步之后或者加载界面是创建需要的界面
     */
    private void showCreateNeedView() {
        // The card/no-card switch row is hidden first and is shown only at step 2.
        rl_rzJump.setVisibility(View.GONE);
        if (index == 1) {
            addContentView();
        } else if (index == 2) {
            editInformationView(false);
            rl_rzJump.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            showInformationView();
        } else if (index == 4) {
            showElectornicSuccessView();
        }
    }

    /**
     * 签订成功界面
     */
    private void showElectornicSuccessView() {
        bgyElectornicSuccessView = new BgyElectornicSuccessView(this);
        electonic_content_ll.removeAllViews();
        electonic_content_ll.addView(bgyElectornicSuccessView);
    }

    /**
     * 创建电子合同需要的实体
     */
    private void createElectornicEntity() {
        // accountno is read only in the card mode, because the form leaves that key out otherwise.
        // A missing key throws and skips the setters that come after it.
        electornicInformationEntity = new ElectornicInformationEntity();
        if (informationJson != null) {
            try {
                if (rzCard) {
                    electornicInformationEntity.setAccountno(informationJson.getString("accountno"));
                }
                electornicInformationEntity.setName(informationJson.getString("name"));
                electornicInformationEntity.setBankpremobile(informationJson.getString("bankpremobile"));
                electornicInformationEntity.setIdcardNum(informationJson.getString("idcardNum"));
                electornicInformationEntity.setReservationNo(reservationNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void gotoBgySignatureActivity() {
        Intent intent = new Intent(this, BgySignatureActivity.class);
        // Passes the details entered or restored so far to the signature screen.
        intent.putExtra("electornicInformation", electornicInformationEntity);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in onCreate and lets the SMS view stop its
        // pending messages.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bgyElectornicSmsView != null) {
            bgyElectornicSmsView.destoryMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and data is read without a null check.
        // contractPDFUrlEntity is replaced even when signing did not succeed.
        if (resultCode == RESULT_OK && requestCode == 1) {
            signSuccess = data.getBooleanExtra("signSuccess", false);
            contractPDFUrlEntity = (ContractPDFUrlEntity) data.getSerializableExtra("contractPDFUrlEntity");
            if (signSuccess) {
                // A successful signature moves from index 3 to 4, the signed screen.
                index += 1;
                bgyElectronicProcessView.setProcess(index);
                showCreateNeedView();
                setSubmitButtonText();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result and event are set before finish so the caller sees signSuccess.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("signSuccess", signSuccess);
            setResult(RESULT_OK, intent);
            if (signSuccess) {
                EventBus.getDefault().post("signSuccess");
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     * 下载进度：开始时显示加载框，完成后打开合同
     */
    @Override
    public void onDownloading(int progress) {
        // Only progress 0 and 100 matter; other values are ignored. The work is posted to the
        // handler so the dialog and openPdf run on its thread.
        if (progress == 0) {
            handler.sendEmptyMessage(0);
        } else if (progress == 100) {
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Created with no looper argument during activity construction, so it uses the activity's
     * thread. dispatchMessage is overridden, so this logic runs after normal message dispatch.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 100) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                openPdf();
            } else if (msg.what == 0) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    };

    @Override
    public void onDownloadFailed() {
        // Called on the listener's thread and dismisses the progress dialog directly.
        dialog.dismiss();
        ToastUtil.show(this, "pdf下载没成功，请重新下载。");
    }


    @Override
    public void onDownloadSuccess() {

    }

    private void openPdf() {
        // Repeats the URL priority used when the download started, so the file name derived here
        // matches that download.
        try {
            String pdfUrl = null;
            if (contractPDFUrlEntity != null) {
                pdfUrl = contractPDFUrlEntity.url;
            }
            if (electornicInformationEntity != null && !TextUtil.isEmpty(electornicInformationEntity.getPdfUrl())) {
                pdfUrl = electornicInformationEntity.getPdfUrl();
            }
            if (TextUtil.isEmpty(pdfUrl)) {
                ToastUtil.show(BgyElectornicActivity.this, "pdf下载没成功，请重新下载。");
                return;
            }
            String storeDir = "com.evlenor.pdf";
            // Expects the file at <external storage>/com.evlenor.pdf/<last URL segment>.
            File filename = new File(isExistDir(storeDir),    //创建文件夹保存文件
                    getNameFromUrl(pdfUrl));
//            使用隐式意图来打开一个pdf(需要安装pdf阅读软件才能显示正确的样式):

            Intent intent = new Intent("android.intent.action.VIEW");

            intent.addCategory(Intent.CATEGORY_DEFAULT);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 交给其它应用的文件要经过 FileProvider（file:// 地址在 Android 7 起不能跨应用）
            Uri uri = FileProvider.getUriForFile(this, "com.melranex.fileprovider", filename);
            // FileProvider requires "com.melranex.fileprovider" to match a provider authority
            // declared for the app. The read grant lets the viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uri, "application/pdf");

            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles application/pdf.
            CommonFunction.ShowDialog(context, "您还没有安装pdf阅读软件!");
        }
    }

    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        // For example, a saveDir of "com.evlenor.pdf" resolves to <external storage>/com.evlenor.pdf.
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    private String getNameFromUrl(String url) {
        // Keeps everything after the last slash, including any query string. For example,
        // "a/b/c.pdf" gives "c.pdf", and a URL without a slash is returned whole, because
        // lastIndexOf gives -1.
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
