/*
 * Shows a contract and lets the user download its PDF and open it in another app. onCreate reads
 * the intent extras. initPresenter then either takes the PDF address from the passed information
 * or asks BgyElectornicPresenter for it, and getcontractUrlSuccess stores the reply in
 * contractPDFUrlEntity. The download button passes that address to DownUtils, whose progress
 * callbacks move the progress bar. At 100 the file is opened through a FileProvider content URI,
 * while the other button closes the activity.
 */
package com.melranex.bgy_my.electronic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_webview.BgyWebViewActivity;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 合同
 */
public class BgyContractActivity extends AbstractBaseActivity implements BgyElectornicPresenter.OnElectornicDealListener, View.OnClickListener, DownUtils.OnDownloadListener {
    private Button bgy_look_float_room_btn;
    private Button bgy_book_float_room_btn;
    /**
     * getIntentdata never leaves this null. Its pdfUrl decides how the contract URL is obtained,
     * and its getBankpremobile value goes into the request.
     */
    private ElectornicInformationEntity electornicInformationEntity;
    /**
     * 合同
     */
    private ContractPDFUrlEntity contractPDFUrlEntity;
    private BgyElectornicPresenter bgyElectornicPresenter;
    private ProgressBar horizontal_progress_native;
    /**
     * This is fetched from DownUtils.get() on each download click, with this activity as the
     * listener for the download callbacks.
     */
    private DownUtils downUtils;

    @Override
    public void identityAuthenticationSuccess() {

    }

    @Override
    public void upesignatureSuccess(ContractPDFUrlEntity _pdfUrlEntity) {

    }

    @Override
    public void checkMobileSuccess() {

    }

    @Override
    public void getcontractUrlSuccess(ContractPDFUrlEntity _pdfUrlEntity) {
        // A null reply keeps whatever entity the intent supplied, so downloading can still use
        // that URL.
        if (_pdfUrlEntity != null) {
            contractPDFUrlEntity = _pdfUrlEntity;
        }
    }

    @Override
    public void dealFailed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_contract_activity);
        // The dialog must exist before initPresenter, which hands it to the presenter.
        dialog = CommonFunction.ShowProgressDialog(this);
        // The order matters: extras must be read before initPresenter checks them, and initView
        // must find the buttons before initListener attaches clicks.
        getIntentdata();
        initView();
        initPresenter();
        initListener();
    }

    private void initView() {
        bgy_look_float_room_btn = (Button) findViewById(R.id.bgy_look_float_room_btn);
        bgy_book_float_room_btn = (Button) findViewById(R.id.bgy_book_float_room_btn);
        horizontal_progress_native = (ProgressBar) findViewById(R.id.horizontal_progress_native);
    }

    private void initPresenter() {
        bgyElectornicPresenter = new BgyElectornicPresenter(this, dialog, this);
        // A non-empty pdfUrl in the passed information replaces any contract entity from the
        // intent. Otherwise the URL is requested from the presenter, and the intent's entity, if
        // any, stays until a reply arrives.
        if (electornicInformationEntity != null && !TextUtil.isEmpty(electornicInformationEntity.getPdfUrl())) {
            contractPDFUrlEntity = new ContractPDFUrlEntity();
            contractPDFUrlEntity.url = electornicInformationEntity.getPdfUrl();
        } else {
            bgyElectornicPresenter.getcontractUrl(getContractPDFJson());
        }
    }


    private void getIntentdata() {
        electornicInformationEntity = (ElectornicInformationEntity) getIntent().getSerializableExtra("electornicInformation");
        contractPDFUrlEntity = (ContractPDFUrlEntity) getIntent().getSerializableExtra("contractPDFUrlEntity");
        if (electornicInformationEntity == null) {
            electornicInformationEntity = new ElectornicInformationEntity();
        }
    }


    private void initListener() {
        bgy_look_float_room_btn.setOnClickListener(this);
        bgy_book_float_room_btn.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
   * 获取合同URL
   * */
    private JSONObject getContractPDFJson() {
        JSONObject object = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the object is returned without the
            // mobile key.
            object.put("mobile", electornicInformationEntity.getBankpremobile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bgy_look_float_room_btn) {
            finish();
        } else if (v.getId() == R.id.bgy_book_float_room_btn) {
            // With no contract URL yet, from the intent or a presenter reply, the click does
            // nothing.
            if (contractPDFUrlEntity == null) {
                return;
            }
            horizontal_progress_native.setProgress(0);
            downUtils = DownUtils.get();
            // This folder name must match the one openPdf looks in, because openPdf finds the file
            // again by folder plus the last URL segment.
            downUtils.download(contractPDFUrlEntity.url, "com.evlenor.pdf", this);
        }
    }

    @Override
    public void onDownloading(int progress) {
        // Every value other than 100 only moves the bar. Exactly 100 is the signal that opens the
        // file, so a download that never reports 100 is never opened.
        if (progress != 100) {
            horizontal_progress_native.setProgress(progress);

        } else if (progress == 100) {
            ToastUtil.show(this, "下载pdf文件成功");
            openPdf();
        }
    }

    private void openPdf() {
        try {
            // Expects the file in the com.evlenor.pdf folder under external storage, named by the last
            // URL segment.
            File file = new File(isExistDir("com.evlenor.pdf"), getNameFromUrl(contractPDFUrlEntity.url));

            // NEW_TASK lets the viewer start in its own task, and the read grant below lets it
            // open the content URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 交给其它应用的文件要经过 FileProvider（file:// 地址在 Android 7 起不能跨应用）
            Uri uri = FileProvider.getUriForFile(this, "com.melranex.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        } catch (IOException e) {
            // The IOException can only come from isExistDir. It is just printed, so the user sees
            // the success toast but no viewer opens.
            e.printStackTrace();
        }

    }


    @Override
    public void onDownloadFailed() {
        // Nothing is retried here; the user has to press the download button again.
        ToastUtil.show(this, "pdf下载没成功，请重新下载。");
    }

    @Override
    public void onDownloadSuccess() {

    }

    /**
     * 创建文件夹
     *
     * @param saveDir :文件夹名称
     * @return 创建好后的文件夹路径
     * @throws IOException
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false both when the folder already exists and when it cannot be made. In
        // both cases createNewFile is then tried, and it does nothing if the path already exists.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    private String getNameFromUrl(String url) {
        // This keeps the text after the last slash, so a/b/contract.pdf gives contract.pdf. Any
        // query string stays attached, and with no slash lastIndexOf gives -1, so the whole string
        // comes back.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * Opens the address in BgyWebViewActivity with request code 0, using the activity_in and
     * activity_out transition.
     */
    private void gotoWebViewActivity(String url) {
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
