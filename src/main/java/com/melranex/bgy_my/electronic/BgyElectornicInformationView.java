/*
 * Provides a form for name, ID number, bank card and phone that spins into view in 3D when
 * created. goneCard switches between card and no-card modes by hiding the card row and changing
 * the phone hint. getElectornicInformationJson checks the fields in order and returns either a
 * JSON ready to submit or null after the first failed check.
 */
package com.melranex.bgy_my.electronic;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyElectornicInformationView extends LinearLayout{
    private LinearLayout election_information_ll;
    private EditText user_name_et;
    private EditText user_id_et;
    private EditText user_card_et;
    private EditText user_phone_et;
    private View contentView;
    private View ll_cardNo;
    private Context context;
    public BgyElectornicInformationView(Context context) {
        super(context);
        initView(context);
    }
    public BgyElectornicInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        }

    /**
     * true hides the bank card row and asks for the real-name phone. false shows the card row and
     * asks for the card's bound phone.
     */
    public void  goneCard(boolean isgone){
        ll_cardNo.setVisibility(isgone?View.GONE:View.VISIBLE);
        user_phone_et.setHint(isgone?"请填写实名认证的手机号":"银行卡绑定的手机号");

    }
    private void initView(Context context){
        this.context = context;
        // Inflating with this view as the root puts the layout inside it, so the lookups below
        // search this view's children.
        contentView = (View) LayoutInflater.from(context).inflate(R.layout.bgy_electornic_information_view,this);
        election_information_ll = (LinearLayout) contentView.findViewById(R.id.election_information_ll);
        user_name_et = (EditText) contentView.findViewById(R.id.user_name_et);
        user_id_et = (EditText) contentView.findViewById(R.id.user_id_et);
        user_card_et = (EditText) contentView.findViewById(R.id.user_card_et);
        user_phone_et = (EditText) contentView.findViewById(R.id.user_phone_et);
        ll_cardNo = contentView.findViewById(R.id.ll_cardNo);
        anmationViewChange();
    }


    private void anmationViewChange(){
        // A repeat count of 0 plays the spin once, when the view is created.
        My360Animator anim = new My360Animator();
        anim.setRepeatCount(0);
        election_information_ll.startAnimation(anim);

    }

    /**
     * Over its duration the camera moves from z = 200 to 0 while rotating 0 to 360 degrees about
     * Y. For example, at interpolatedTime 0.5 the view is at z = 100 and rotated 180 degrees.
     */
    private final class My360Animator extends Animation {
        Camera mCamera = new Camera();
        int centerX;
        int centerY;

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // initialize receives the view size before the first frame. Duration and interpolator
            // are set here instead of by the caller.
            centerX = width / 2;
            centerY = centerX;
            setDuration(1000);
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime,Transformation t) {
            final Matrix matrix = t.getMatrix();

            // save and restore keep each frame's translate and rotate from adding to the previous
            // frame's.
            mCamera.save();
            mCamera.translate(0,0,(200*(1.0f - interpolatedTime)));
            mCamera.rotateY(360 * interpolatedTime);
            mCamera.getMatrix(matrix);

            // Shifting by -center before the camera matrix and by +center after it moves the
            // rotation pivot from the view's corner to (centerX, centerY).
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
            mCamera.restore();
        }
    }


    /**
     * Checks run in order: name present, ID present, ID format, then phone. The first failure
     * returns null; Utils.checkInputPhone decides the phone case, and this method shows no dialog
     * for it. The bank card is not checked.
     */
    public JSONObject getElectornicInformationJson(boolean isRzContract){
        JSONObject json = null;
        try {
            json = new JSONObject();
            if(TextUtil.isEmpty(user_name_et.getText().toString())){
                CommonFunction.ShowDialog(context, "您还没填写姓名！");
                return null;
            }

            if(TextUtil.isEmpty(user_id_et.getText().toString())){
                CommonFunction.ShowDialog(context, "证件号码不能为空！");
                return null;
            }
            if(!Utils.CheckIDNumber(user_id_et.getText().toString())){
                CommonFunction.ShowDialog(context, "身份证号码格式不正确！");
                return null;
            }

            if (!Utils.checkInputPhone(context, user_phone_et.getText().toString())){
                return null;
            }

            json.put("name",user_name_et.getText().toString().trim());
            json.put("idcardNum",user_id_et.getText().toString().trim());
            // name, idcardNum and bankpremobile are always present, and accountno only when
            // isRzContract is true. createElectornicEntity reads these keys.
            if(isRzContract){
                json.put("accountno",user_card_et.getText().toString().trim());
                json.put("bankpremobile",user_phone_et.getText().toString().trim());
            }else{
                json.put("bankpremobile",user_phone_et.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
}
