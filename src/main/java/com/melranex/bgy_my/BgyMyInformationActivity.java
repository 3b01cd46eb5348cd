/*
 * Shows a signed-in member's profile and lets the user edit it. The member is shown with masked
 * phone and ID number, plus ID type, birthday, nickname, sex and portrait. Name, phone, ID number
 * and nickname are edited in BgyModifyActivity, and the returned member is applied in
 * onActivityResult. Birthday comes from a date picker; sex and ID type come from ChooseRoomPopView
 * lists, whose picks arrive back as EventBus events. Birthday and sex are sent through
 * BgyUpdateMemberInfoPresenter, with modifyType telling updateInformation which field to send. A
 * portrait goes from camera or gallery through a system crop activity, is decoded to a Bitmap and
 * uploaded as Base64 by BgyChangePortraitPresenter.
 */
package com.melranex.bgy_my;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.MyPopupWindow;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_datecheck.CustomDatePicker;
import com.melranex.bgy_floats.bgy_float_view.ChooseRoomPopView;
import com.melranex.bgy_floats.entity.BgyIdTypeEntity;
import com.melranex.bgy_floats.entity.BgyIdTypeResponse;
import com.melranex.bgy_floats.entity.ChooseRoomData;
import com.melranex.bgy_floats.presenter.BgyGetIdTypePresenter;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_my.entity.Member;
import com.melranex.bgy_my.entity.SexnameInfo;
import com.melranex.bgy_my.presenter.BgyChangePortraitPresenter;
import com.melranex.bgy_my.presenter.BgyUpdateMemberInfoPresenter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class BgyMyInformationActivity extends AbstractBaseActivity implements View.OnClickListener, BgyGetIdTypePresenter.OnGetIdTypeListener {

    private LinearLayout act_preson_info_edit_name_layout;
    private LinearLayout act_preson_info_edit_phone_layout;
    private LinearLayout act_preson_info_edit_card_layout;
    private TextView bgy_member_name_tv;
    private TextView bgy_member_phone_tv;
    private TextView bgy_member_card_tv;
    private ImageView fm_profile_header_icon_iv_id;
    /**
     * The profile being edited. It is read once from the launching intent's "member" extra,
     * replaced by results from the modify screen, and changed in place by birthday and sex edits.
     */
    private Member member;
    private ActionBar actionBar;
    /**
     * Selects what updateInformation sends and what the update callback refreshes: 1 means
     * birthday, 2 means sex. It is set by the birthday and sex row clicks before their pickers
     * open.
     */
    private int modifyType;

    private LinearLayout bgy_member_birthday_ll, bgy_member_sex_ll, bgy_member_nickname_ll, change_picture_ll;
    private TextView my_birthday_desc_tv, bgy_member_nickname_tv, my_sex_tv, bgy_member_card_type_tv;
    private CustomDatePicker customDatePicker;
    /**
     * Last time picked in the date picker, in "yyyy-MM-dd HH:mm" form, for example "1991-01-23
     * 00:00".
     */
    private String lookDateStr;
    /**
     * ID type names in the order getIdType received them; the ID type pop view lists them and
     * onClick matches the current name to preselect one.
     */
    private List<String> cardTypeList = new ArrayList<>();
    private BgyGetIdTypePresenter bgyGetIdTypePresenter;
    private View act_preson_info_card_type_layout;
    /**
     * Labels listed in the sex pop view. Their order, male, female, secret, matches the codes "1",
     * "2" and "3" used in member.sex.
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * Anchor view passed to every ChooseRoomPopView.
     */
    private View parent;
    /**
     * Code of the chosen ID type, sent to the modify screen together with idTypeName when the ID
     * number is edited. It is taken from member.idType in setData and replaced when a new type is
     * chosen.
     */
    private String idType = "1";
    /**
     * Last non-empty ID type response, kept so onEvent(ChooseRoomData) can map a picked name back
     * to its code.
     */
    private BgyIdTypeResponse entitys;
    private BgyChangePortraitPresenter bgyChangePortraitPresenter;
    private BgyUpdateMemberInfoPresenter bgyUpdateMemberInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_my_information_activity);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // pop view picks only while the activity exists.
        EventBus.getDefault().register(this);
        initView();
        // Must follow initView, because the update callback writes to views that initView looks
        // up.
        initPresenter();
        setData();
        // Starts loading ID types; the answer arrives in getIdType, which fills cardTypeList and
        // the ID type label.
        bgyGetIdTypePresenter.getIdType(null);

        initListener();
        // Filled after the listeners are set, but only read when the sex row is tapped, so the
        // order is harmless.
        sexList.add("男");
        sexList.add("女");
        sexList.add("保密");
    }

    private void initPresenter() {
        bgyGetIdTypePresenter = new BgyGetIdTypePresenter(this, dialog, this);
        // On a successful portrait upload, the current member is broadcast so other screens can
        // refresh.
        bgyChangePortraitPresenter = new BgyChangePortraitPresenter(this, dialog, new BgyChangePortraitPresenter.OnGetMemberListener() {
            @Override
            public void onGetMember() {
                if (member != null) {
                    EventBus.getDefault().post(member);
                }
            }

            @Override
            public void onGetMemberFailded(String s) {
                ToastUtil.show(BgyMyInformationActivity.this, s);
            }
        });
        bgyUpdateMemberInfoPresenter = new BgyUpdateMemberInfoPresenter(this, dialog, new BgyUpdateMemberInfoPresenter.OnUpdataMessageListener() {
            @Override
            public void onUpdataMessage(String s, boolean isSuccessed) {
                // Failed updates are ignored here: the local member keeps the changed value, but
                // nothing on screen is reverted.
                if (isSuccessed) {
                    if (member != null) {
                        EventBus.getDefault().post(member);
                    }
                    if (modifyType == 1) {
                        if (lookDateStr != null) {

                            // The picker returns "yyyy-MM-dd HH:mm"; the first 10 characters keep
                            // only the date, so "1991-01-23 00:00" shows as "1991-01-23".
                            my_birthday_desc_tv.setText(lookDateStr.substring(0, 10));
                        }
                    } else if (modifyType == 2) {
                        if (popupWindowSelectHead != null) {
                            popupWindowSelectHead.dismiss();
                        }
                        // member is non-null here, so setData does not reload it from the intent;
                        // it re-renders the sex label from the new member.sex.
                        setData();
                    }
                }
            }
        });
    }

    private void initView() {
        act_preson_info_edit_name_layout = (LinearLayout) findViewById(R.id.act_preson_info_edit_name_layout);
        act_preson_info_edit_phone_layout = (LinearLayout) findViewById(R.id.act_preson_info_edit_phone_layout);
        act_preson_info_edit_card_layout = (LinearLayout) findViewById(R.id.act_preson_info_edit_card_layout);
        bgy_member_nickname_ll = (LinearLayout) findViewById(R.id.bgy_member_nickname_ll);
        bgy_member_birthday_ll = (LinearLayout) findViewById(R.id.bgy_member_birthday_ll);
        bgy_member_sex_ll = (LinearLayout) findViewById(R.id.bgy_member_sex_ll);

        bgy_member_nickname_tv = (TextView) findViewById(R.id.bgy_member_nickname_tv);
        change_picture_ll = (LinearLayout) findViewById(R.id.change_picture_ll);
        bgy_member_name_tv = (TextView) findViewById(R.id.bgy_member_name_tv);
        bgy_member_phone_tv = (TextView) findViewById(R.id.bgy_member_phone_tv);
        bgy_member_card_tv = (TextView) findViewById(R.id.bgy_member_card_tv);
        fm_profile_header_icon_iv_id = (ImageView) findViewById(R.id.fm_profile_header_icon_iv_id);
        my_birthday_desc_tv = (TextView) findViewById(R.id.my_birthday_desc_tv);
        my_sex_tv = (TextView) findViewById(R.id.my_sex_tv);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        act_preson_info_card_type_layout = findViewById(R.id.act_preson_info_card_type_layout);
        bgy_member_card_type_tv = (TextView) findViewById(R.id.bgy_member_card_type_tv);

        parent = findViewById(R.id.parent);

        actionBar.setOnClickHomeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK tells the caller the profile may have changed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initListener() {
        act_preson_info_edit_name_layout.setOnClickListener(this);
        act_preson_info_edit_phone_layout.setOnClickListener(this);
        act_preson_info_edit_card_layout.setOnClickListener(this);
        bgy_member_birthday_ll.setOnClickListener(this);
        bgy_member_sex_ll.setOnClickListener(this);
        bgy_member_nickname_ll.setOnClickListener(this);
        change_picture_ll.setOnClickListener(this);
        act_preson_info_card_type_layout.setOnClickListener(this);
    }

    /**
     * set data
     */
    private void setData() {
        Intent intent = getIntent();
        // Only the first call reads the intent; later calls keep edits already made to member.
        if (member == null) {
            member = (Member) intent.getSerializableExtra("member");
        }
        if (member != null) {
            bgy_member_name_tv.setText(member.name);
            // The phone number and ID number are shown in the forms Utils.phoneToPassword and
            // Utils.idToPassword give, not as raw text.
            bgy_member_phone_tv.setText(Utils.phoneToPassword(member.mobile));
            bgy_member_card_tv.setText(Utils.idToPassword(member.idNo));
            idType = member.idType;
            String birthday = "";
            if (!TextUtil.isEmpty(member.birthday)) {
                // The birthday is stored as epoch milliseconds in a string and shown as
                // "yyyy-MM-dd" in the device's time zone. A non-numeric value would make
                // Long.valueOf throw NumberFormatException.
                Long aLong = Long.valueOf(member.birthday);
                Date date = new Date(aLong);
                birthday = new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
            my_birthday_desc_tv.setText(birthday);
            bgy_member_nickname_tv.setText(member.nickName);
            // "1" shows as male and "2" as female; any other code, including "3", shows as secret.
            // A null sex leaves the label unchanged.
            if (member.sex != null) {
                if (member.sex.equals("1")) {
                    my_sex_tv.setText("男");
                } else if (member.sex.equals("2")) {
                    my_sex_tv.setText("女");
                } else {
                    my_sex_tv.setText("保密");
                }
            }
            // The portrait is loaded from member.headPortrait by Glide, with placeholder and error
            // images.
            imageViewSetSrc(fm_profile_header_icon_iv_id, member.headPortrait, this);
        }
    }

    //select head image source
    private MyPopupWindow popupWindowSelectHead;

    /**
     * //修改头像
     */
    private void selectHeadSource() {
        // A new popup is built on each call and stored in popupWindowSelectHead, the same field
        // selectSex uses, so the reference is always the latest popup.
        popupWindowSelectHead = new MyPopupWindow(this, R.layout.select_phone_source_icon);

        Button btnCamera = (Button) popupWindowSelectHead.findViewById(R.id.btnCamera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the camera starts, so cropPhoto later knows whether imageUri
                // must be converted from the captured file.
                isClickCamera = true;
                getCamraPermission();
                popupWindowSelectHead.dismiss();
            }
        });
        Button btnPhotoCamera = (Button) popupWindowSelectHead.findViewById(R.id.btnSelectPhoto);
        btnPhotoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickCamera = false;
                openPhotoList();
                popupWindowSelectHead.dismiss();
            }
        });
        Button btnCancel = (Button) popupWindowSelectHead.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowSelectHead.dismiss();
            }
        });
        // Shown at the bottom of the window; the name row only supplies the window token.
        popupWindowSelectHead.showAtLocation(act_preson_info_edit_name_layout,
                Gravity.BOTTOM,
                0,
                0);
    }

    /**
     * Marks exactly one of the three icons as selected, based on member.sex: "1" selects man, "2"
     * selects woman, and anything else selects the third. Nothing changes when member is null.
     */
    private void setSelectSex(ImageView man, ImageView weman, ImageView orther) {
        if (member != null) {
            if (member.sex.equals("1")) {
                man.setSelected(true);
                weman.setSelected(false);
                orther.setSelected(false);
            } else if (member.sex.equals("2")) {
                man.setSelected(false);
                weman.setSelected(true);
                orther.setSelected(false);
            } else {
                man.setSelected(false);
                weman.setSelected(false);
                orther.setSelected(true);
            }
        }
    }

    /**
     * 修改性别
     */
    private void selectSex() {
        popupWindowSelectHead = new MyPopupWindow(this, R.layout.select_sex_ll);
        final ImageView select_man_iv = (ImageView) popupWindowSelectHead.findViewById(R.id.select_man_iv);
        final ImageView select_weman_iv = (ImageView) popupWindowSelectHead.findViewById(R.id.select_weman_iv);
        final ImageView select_orther_iv = (ImageView) popupWindowSelectHead.findViewById(R.id.select_orther_iv);
        setSelectSex(select_man_iv, select_weman_iv, select_orther_iv);
        select_man_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    //个人中心接口是用（1：男，2：女，3：其它）
                    member.sex = "1";
                }
                // Sends the sex only if modifyType is 2 at that moment; otherwise
                // updateInformation builds a different request.
                updateInformation();
                setSelectSex(select_man_iv, select_weman_iv, select_orther_iv);
            }
        });
        select_weman_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    member.sex = "2";
                }
                updateInformation();
                setSelectSex(select_man_iv, select_weman_iv, select_orther_iv);
            }
        });
        select_orther_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    member.sex = "3";
                }
                updateInformation();
                setSelectSex(select_man_iv, select_weman_iv, select_orther_iv);
            }
        });
        popupWindowSelectHead.showAtLocation(act_preson_info_edit_name_layout,
                Gravity.BOTTOM,
                0,
                0);
    }

    /**
     * 动态获取相机权限（6.0及以上）
     */
    private void getCamraPermission() {
        // Runtime permission checks exist only from Android 6.0 (API 23); older versions grant
        // CAMERA at install time, so the camera opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 222 is the request code matched in onRequestPermissionsResult, which opens the
                // camera once the user grants access.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 222);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 相机
     */
    private void openCamera() {
        //创建file文件用于存储照相得到的目标图片
        cameraPhotoFile = new FileStorageUtils().createIconFile();
        /**
         * Android 7.0 以上，files URI->content URI
         */

        if (Build.VERSION.SDK_INT >= 24) {//android 7.0 以上，files URI->content URI
            imageUri = FileProvider.getUriForFile(BgyMyInformationActivity.this, "com.melranex.fileprovider", cameraPhotoFile);
        } else {
            imageUri = Uri.fromFile(cameraPhotoFile);
        }

        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 24) {
            // Lets the camera app write the photo into the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        //默认相机
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定照片输出位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            // Because EXTRA_OUTPUT is set, the camera writes the full picture into
            // cameraPhotoFile. The REQUEST_CODE_TAKE_PHOTO result therefore goes straight to
            // cropPhoto without reading the returned intent.
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } catch (Exception e) {
            CommonFunction.ShowDialog(this, "调用相机失败");
            HZLog.i("hb", "调用相机异常：" + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Name, phone, ID number and nickname rows open BgyModifyActivity with types 0, 1, 2 and
        // 3. Birthday and sex open in-place pickers, and the ID type row opens a list.
        if (R.id.act_preson_info_edit_name_layout == v.getId()) {
            gotoModifyActivity(0);
        } else if (v.getId() == R.id.act_preson_info_edit_phone_layout) {//手机号

            gotoModifyActivity(1);
        } else if (v.getId() == R.id.act_preson_info_edit_card_layout) {

            gotoModifyActivity(2);
        } else if (v.getId() == R.id.change_picture_ll) {
            selectHeadSource();
        } else if (v.getId() == R.id.bgy_member_birthday_ll) {
            //出生日期
            modifyType = 1;
            // A new picker is built on every tap, so its range ends at the current time.
            customDatePickerSet();
            // The picker opens on this fixed initial time.
            customDatePicker.show("1991-01-23 00:00");
        } else if (v.getId() == R.id.bgy_member_sex_ll) {
            //性别

            modifyType = 2;
            // Opening the pop view is enough: the pick comes back as a SexnameInfo event handled
            // in onEvent.
            ChooseRoomPopView chooseRoomPopView = new ChooseRoomPopView(BgyMyInformationActivity.this, parent, sexList, 2);

            chooseRoomPopView.setTitleName("选择性别");
            // Preselects the row whose label equals what is shown; for example, "女" selects index
            // 1. If nothing matches, no row is preselected.
            for (int i = 0; i < sexList.size(); i++) {
                if (my_sex_tv.getText().toString().equals(sexList.get(i))) {
                    chooseRoomPopView.setSelect(i);
                    break;
                }
            }
        } else if (v.getId() == R.id.bgy_member_nickname_ll) {
            //别名昵称
            gotoModifyActivity(3);
        } else if (v.getId() == R.id.act_preson_info_card_type_layout) {
            //证件类型


            ChooseRoomPopView chooseRoomPopView = new ChooseRoomPopView(BgyMyInformationActivity.this, parent, cardTypeList, 0);
            // Preselects the entry equal to idTypeName; the pick comes back as a ChooseRoomData
            // event.
            for (int i = 0; i < cardTypeList.size(); i++) {
                if (idTypeName.equals(cardTypeList.get(i))) {
                    chooseRoomPopView.setSelect(i);
                    break;
                }
            }
            chooseRoomPopView.setTitleName("选择证件类型");
        }
    }

    /**
     * 更新基本信息
     */
    private void updateInformation() {
        // Builds the update body from modifyType: for 1, birthday as epoch milliseconds parsed
        // from lookDateStr; for 2, the sex code.
        JSONObject requestParam = new JSONObject();
        try {
            if (modifyType == 1) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {

                    // If parsing fails, the exception is only printed, and the request is still
                    // sent without a birthday key.
                    Date parse = simpleDateFormat.parse(lookDateStr);
                    requestParam.put("birthday", parse.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (modifyType == 2) {
                if (member != null) {
                    requestParam.put("sex", member.sex);
                }
            }
            // The result arrives in the OnUpdataMessageListener set up in initPresenter.
            bgyUpdateMemberInfoPresenter.update(requestParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Distinct codes let onActivityResult route each result. Code 0, used by gotoModifyActivity,
     * is the modify screen.
     */
    private static final int REQUEST_CODE_CROP_PICTURE = 2;
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    private static final int REQUEST_CODE_PICK_IMAGE = 7;

    /**
     * Camera target file, URI handed to the crop step, and whether the current portrait came from
     * the camera. All three are set before cropPhoto reads them.
     */
    private File cameraPhotoFile;
    private Uri imageUri;
    private boolean isClickCamera;

    /**
     * 从相册选择头像
     */

    private void openPhotoList() {
        // The picked image comes back under REQUEST_CODE_PICK_IMAGE and goes to
        // handlerSelectImage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            CommonFunction.ShowDialog(this, "调用相册失败");
            HZLog.i("hb", "调用相册异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 裁剪输出的临时文件
     */
    Uri uritempFile;

    /**
     * Sets up a date-only picker whose range runs from 100 years before now up to now. Both bounds
     * are formatted as "yyyy-MM-dd HH:mm", which CustomDatePicker takes as strings.
     */
    private void customDatePickerSet() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        Calendar calendar = Calendar.getInstance();
        //可选的最早日期（100年之前）
        calendar.add(Calendar.YEAR, -100);
        Date d = calendar.getTime();
        String end = sdf.format(d);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the raw string for the success callback, which shows its date part.
                lookDateStr = time;

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    Date parse = simpleDateFormat.parse(lookDateStr);
                    if (member != null) {
                        // Stores the birthday as epoch milliseconds in a string, the same form
                        // setData parses, so a later setData shows the new date.
                        member.birthday = parse.getTime() + "";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                updateInformation();
            }
        }, end, now); // 可选的日期范围
        // Hours and minutes are hidden, so the time part stays at whatever the picker fills in.
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        //标题
        customDatePicker.setTv_title("选择出生日期");
    }

    /**
     * Opens the editor for one field (0 name, 1 phone, 2 ID number, 3 nickname), passing the whole
     * member. The result returns under request code 0.
     */
    private void gotoModifyActivity(int type) {
        Intent intent = new Intent(this, BgyModifyActivity.class);
        intent.putExtra("modifyType", type);
        intent.putExtra("member", member);
        // Only the ID number editor needs the chosen ID type, as both its code and its display
        // name.
        if (type == 2) {
            intent.putExtra("idType", idType);
            intent.putExtra("idTypeName", idTypeName);
        }
        startActivityForResult(intent, 0);
        // Plays the app's slide animation instead of the default transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Display name of the chosen ID type. It keeps this default until getIdType finds the member's
     * code or the user picks a type.
     */
    private String idTypeName = "身份证";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, such as a discarded photo or a backed-out crop, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    // member is replaced by whatever came back; if the extra is missing, member
                    // becomes null and the views below are not updated.
                    member = (Member) data.getSerializableExtra("member");
                    int modifyTyep = data.getIntExtra("modifyTyep", -1);
                    // The key is read as spelled, "modifyTyep", so it must match the key the
                    // modify screen writes.
                    if (modifyTyep == 1) {
                        //如果是修改手机号将退出，重新登陆

                        //清除本地缓存
                        CacheManager.setStringValue(CacheManager.USER_INFO, "");
                        // After a phone change the cached user data and guest info are cleared, a
                        // LoginOutData event is posted and the screen closes, so the user signs in
                        // again with the new number.
                        CacheManager.setStringValue("loginInformation",null);
                        //清空个人保存信息
                        GusetInfo.clearGuestInfo();
                        GusetInfo.setInstanceNull();
                        Intent intent = new Intent();
                        intent.putExtra("loginOut", true);
                        //离开登陆页面
                        EventBus.getDefault().post(new LoginOutData());
                        ToastUtil.show(BgyMyInformationActivity.this, "修改手机号成功，请重新登录");
                        // finish() does not return from this method, so the returned member is
                        // still shown and posted below.
                        finish();
                    }
                    if (member != null) {
                        bgy_member_name_tv.setText(member.name);
                        bgy_member_phone_tv.setText(Utils.phoneToPassword(member.mobile));
                        bgy_member_card_tv.setText(Utils.idToPassword(member.idNo));
                        bgy_member_nickname_tv.setText(member.nickName);
                        // Broadcasts the updated member so other screens can refresh it.
                        EventBus.getDefault().post(member);
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // A finished camera capture goes on to cropping.
                cropPhoto();
            } else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                handlerSelectImage(data);
            } else if (requestCode == REQUEST_CODE_CROP_PICTURE) {
                // The crop result is decoded and uploaded.
                saveCropImg(data);
            }
        }
    }


    private void cropPhoto() {
        // The crop is asked for a square of 80 dp, converted to pixels for this screen by
        // ABTextUtil.dip2px.
        int dp80 = ABTextUtil.dip2px(this, 80);
        File outfile;
        if (isClickCamera) {
            // The file name uses currentTimeMillis and the file is never created, so
            // outfile.length() below is 0 for it.
            outfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis() + ".jpg");
            // The FileProvider or file URI is replaced by a MediaStore content URI for the
            // captured file. getImageContentUri inserts a media row if the file has none yet.
            imageUri = getImageContentUri(this, cameraPhotoFile);
        } else {
            // A new file, as for the camera, so the crop never writes over the picked picture.
            outfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        }
        // System crop action. Its input is imageUri, which points at the captured photo or at the
        // picker's returned image.
        Intent intent1 = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent1.setDataAndType(imageUri, "image/*");
        intent1.putExtra("crop", "true");
        // A 1:1 aspect ratio with equal output width and height gives a square portrait.
        intent1.putExtra("aspectX", 1);
        intent1.putExtra("aspectY", 1);
        intent1.putExtra("outputX", dp80);
        intent1.putExtra("outputY", dp80);
        intent1.putExtra("scale", true);
        // On MIUI, or on models whose name contains "MI", the crop is written to small.jpg in
        // external storage instead of being returned inside the intent.
        if (StatusUtils.isMIUI() || android.os.Build.MODEL.contains("MI")) {
            intent1.putExtra("return-data", false);
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent1.putExtra("output", uritempFile);
            intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            HZLog.e("HttpRequest", "outfile.length() = " + outfile.length());
            // outfile was never created, so its length is 0, and this branch also writes to
            // small.jpg through uritempFile.
            if (outfile.length() <= 0) {
                intent1.putExtra("return-data", false);
                uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
                intent1.putExtra("output", uritempFile);
                intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            } else {
                // Reached only when a file with this timestamp name already has content. The
                // bitmap then comes back in the "data" extra and is also written to outfile.
                intent1.putExtra("return-data", true);
                intent1.putExtra("output", Uri.fromFile(outfile));
                intent1.putExtra("outputFormat", "JPEG");
            }
        }

        // The result is handled by saveCropImg under REQUEST_CODE_CROP_PICTURE.
        startActivityForResult(intent1, REQUEST_CODE_CROP_PICTURE);
    }

    /**
     * 保存剪切的图片
     *
     * @param data 数据
     */
    public void saveCropImg(Intent data) {
        // Tries three sources in order and keeps the first non-null bitmap: the file at the
        // result's data URI path, the "data" extra bitmap, then the uritempFile set by cropPhoto.
        // If all three fail, nothing is shown or uploaded.
        Bitmap bitmap = null;
        if (data != null) {
            // Decodes the URI's path directly as a file path, which only works for file-style
            // URIs.
            if (data.getData() != null && data.getData().getPath() != null) {
                bitmap = BitmapFactory.decodeFile(data.getData().getPath());
            }
            if (bitmap == null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                bitmap = (Bitmap) bundle.get("data");
            }
            try {
                if (bitmap == null && uritempFile != null) {
                    // openInputStream throws FileNotFoundException when the crop wrote nothing;
                    // the exception is printed and bitmap stays null.
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            // The new portrait is shown at once, before the upload result arrives.
            fm_profile_header_icon_iv_id.setImageBitmap(bitmap);
            JSONObject requestParam = new JSONObject();
            try {
                // The body carries the image as the string ImageTools.getPhotoBase64 returns for
                // this bitmap, with a timestamp name under external storage, and declares it as
                // jpg.
                requestParam.put("img", ImageTools.getPhotoBase64(bitmap, Environment.getExternalStorageDirectory()
                        .getAbsolutePath(), String.valueOf(System.currentTimeMillis())));
                requestParam.put("imgType", "jpg");
                bgyChangePortraitPresenter.changePortrait(requestParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将文件路径转换为ContentProvider需要的uri
     *
     * @param context x
     * @param file    x
     * @return x
     */
    public static Uri getImageContentUri(Context context, File file) {
        // Looks up the MediaStore row whose DATA column equals the file's absolute path and
        // returns that row's content URI.
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // Only the first matching row is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no row, an existing file is added to MediaStore and the inserted row's URI is
            // returned. A missing file returns null, and the crop then gets a null input URI.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private String imagePath;//头像相册路径

    /**
     * Works out a filesystem path for the picked image into imagePath, keeps the picker's URI in
     * imageUri, and starts the crop. If the result has no data, it returns without cropping.
     */
    private void handlerSelectImage(Intent data) {
        if (data == null) {
            return;
        }
        //区分4.4以下与4.4及以上系统处理图片
        if (Build.VERSION.SDK_INT < 19) {
            // Before Android 4.4 the picker returns a plain content URI that can be queried
            // directly.
            imageUri = data.getData();
            imagePath = getImagePath(imageUri, null);
            cropPhoto();
        } else {
            // Cleared so that a path left over from an earlier pick does not stay when this URI
            // cannot be resolved.
            imagePath = null;
            // A null URI stops here, so cropPhoto never runs with it.
            imageUri = data.getData();
            if (imageUri == null) {
                return;
            }
            // From Android 4.4 the picker can return a DocumentsProvider URI, whose document id
            // has to be mapped to a MediaStore or downloads row.
            if (DocumentsContract.isDocumentUri(this, imageUri)) {
                //如果是document类型的Uri,则通过document id处理
                String docId = DocumentsContract.getDocumentId(imageUri);
                if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                    // Media document ids have the form "<type>:<id>"; the part after the colon is
                    // the image's _id, so the selection becomes "_id=<id>".
                    String id = docId.split(":")[1];//解析出数字格式的id
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                    // Download document ids are parsed as a number and appended to the public
                    // downloads URI. A non-numeric id would make Long.valueOf throw.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是content类型的Uri,则使用普通方式处理
                imagePath = getImagePath(imageUri, null);
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是file类型的Uri,直接获取图片路径即可
                imagePath = imageUri.getPath();
            }
            //裁剪图片
            cropPhoto();
        }
    }

    /**
     * 获取图片路径
     *
     * @param uri           图片uri
     * @param selection     条件
     * @return
     */
    private String getImagePath(Uri uri, String selection) {
        // Returns the DATA column of the first row of the query. It returns null for a null uri, a
        // null cursor or an empty result.
        String path = null;
        if (uri == null) {
            return path;
        }
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider has no DATA column, which makes
                // getString fail.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Glide 加载图片
     */
    private void imageViewSetSrc(ImageView imageView, String imgUrl, Context context) {
        // The placeholder shows while loading and the error image if the load fails.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(R.mipmap.bg_default_g)
                .error(R.mipmap.bg_default_error)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .into(imageView);
    }

    @Subscribe
    public void onEvent(ChooseRoomData chooseRoomData) {
        // Handles the ID type pick from the pop view. An empty name is ignored.
        if (!TextUtil.isEmpty(chooseRoomData.getRoomTypeName())) {
            bgy_member_card_type_tv.setText(chooseRoomData.getRoomTypeName());
            // The shown ID number is cleared and the hint asks for a number of the new type, since
            // the old number belongs to the previous type.
            bgy_member_card_tv.setText("");
            bgy_member_card_tv.setHint("请输入" + chooseRoomData.getRoomTypeName() + "号码");
            // Maps the picked name back to its code through the loaded response. If no response is
            // loaded yet or no name matches, only the label changes and idType and idTypeName keep
            // their old values.
            if (entitys != null && entitys.idTypes != null && entitys.idTypes.size() > 0) {
                for (BgyIdTypeEntity ii : entitys.idTypes) {
                    if (chooseRoomData.getRoomTypeName().equals(ii.idTypeName)) {
                        idType = ii.idType + "";
                        idTypeName = ii.idTypeName;
                        break;
                    }

                }
            }
        }
    }

    /**
     * 性别选择返回
     *
     * @param sexnameInfo
     */
    @Subscribe
    public void onEvent(SexnameInfo sexnameInfo) {
        // Handles the sex pick from the pop view. An empty label is ignored.
        if (!TextUtil.isEmpty(sexnameInfo.getSex())) {
            my_sex_tv.setText(sexnameInfo.getSex());
            // Maps the label back to its code: "男" gives "1", "女" gives "2", and anything else
            // gives "3". member must be non-null here, since it is written without a check.
            if (sexnameInfo.getSex().equals("男")) {
                member.sex = "1";
            } else if (sexnameInfo.getSex().equals("女")) {
                member.sex = "2";
            } else {
                member.sex = "3";
            }
            // modifyType was set to 2 by the sex row click that opened the pop view, so the update
            // sends the sex.
            updateInformation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getIdType(BgyIdTypeResponse bgyIdTypeResponse) {
        // A null or empty response leaves the list, entitys and the label unchanged.
        if (bgyIdTypeResponse != null && bgyIdTypeResponse.idTypes != null && bgyIdTypeResponse.idTypes.size() > 0) {
            entitys = bgyIdTypeResponse;
            for (BgyIdTypeEntity i : bgyIdTypeResponse.idTypes) {
                cardTypeList.add(i.idTypeName);
                // Codes are compared as strings, so a numeric idType of 1 matches a member.idType
                // of "1". If no entry matches, idTypeName keeps its previous value.
                if (member != null && (i.idType + "").equals(member.idType)) {
                    idTypeName = i.idTypeName;
                }
            }
            // Shows the resolved name; with no match this is still the default or the last picked
            // name.
            bgy_member_card_type_tv.setText(idTypeName);
        }
    }
}
