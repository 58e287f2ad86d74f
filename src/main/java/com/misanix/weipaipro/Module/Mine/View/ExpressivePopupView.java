/*
 * Shows a modal withdrawal form over a dimmed backdrop and reports the entered name, identify text
 * and whole-number count to a registered listener. show fills the count hint from the cached JSON
 * config, makes the popup visible and fades in the container and the backdrop together. dismiss,
 * reached from either button or from close, fades both out and hands the clicked view to an end
 * callback. onDismissEnd hides the popup and, for the OK button, checks the three fields before
 * calling the listener.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Config;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressivePopupView extends FrameLayout {
    @BindView(R.id.popup_dimmed)
    View popupDimmed;
    @BindView(R.id.et_identify)
    EditText etIdentify;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.popup_container)
    LinearLayout popupContainer;

    private ExpressiveListener listener;

    public ExpressivePopupView(Context context) {
        this(context, null);
    }

    public ExpressivePopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressivePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context,R.layout.popup_view_expressive,this);
        ButterKnife.bind(this);
        // The popup is inflated and bound up front but stays invisible, and so takes no touches,
        // until show is called.
        setVisibility(INVISIBLE);
    }

    public void show(){
        // The hint uses min_withdraw_gold from the cached config JSON, with 1000 when the key is
        // missing. If there is no cached config, or the JSON fails to parse, the hint keeps
        // whatever the layout gave it.
        String string = Config.sharedPreferences().getString("config", null);
        if(!TextUtils.isEmpty(string)) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                int min = jsonObject.optInt("min_withdraw_gold", 1000);
                etCount.setHint("最小提现金额为" + min + "微票");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // The parent has to be visible before the fades start, or neither child animation would be
        // seen.
        setVisibility(VISIBLE);

        // The two fades run at the same time: the container over 500 ms and the backdrop over 200
        // ms, each with a start callback built from this view.
        YoYo.with(Techniques.FadeIn)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(500)
                .onStart(ExpressivePopupHideCallback.create(this))
                .playOn(popupContainer);
        YoYo.with(Techniques.FadeIn)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(200)
                .onStart(ExpressivePopupShowCallback.create(this))
                .playOn(popupDimmed);
    }
    /**
     * These handlers take the Animator only to fit the callback signature; each one just switches
     * one view's visibility.
     */
    void onDimmedHidden(Animator animator) {
        popupDimmed.setVisibility(INVISIBLE);
    }

    void onDimmedShown(Animator animator) {
        popupDimmed.setVisibility(VISIBLE);
    }

    void onContainerShown(Animator animator) {
        popupContainer.setVisibility(VISIBLE);
    }
    /**
     * The whole popup is hidden first, so it is gone whatever happens with the input below.
     */
    void onDismissEnd(View view, Animator animator) {
        popupContainer.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        switch (view.getId())
        {
            case R.id.popup_ok:
                String identify = etIdentify.getText().toString().trim();
                String countStr = etCount.getText().toString().trim();
                String name = etName.getText().toString().trim();
                // All three trimmed fields must be non-empty and the count must parse as an int.
                // For example, " 1500 " gives 1500, while "15.5" or "abc" shows a toast. A
                // listener must have been set before OK is pressed.
                if(!TextUtils.isEmpty(identify)&&!TextUtils.isEmpty(countStr)&&!TextUtils.isEmpty(name)){
                    int count;
                    try {
                        count = Integer.parseInt(countStr);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast("输入不正确");
                        // Returning here skips the field reset at the end, so a rejected entry
                        // keeps its text for the next show.
                        return;
                    }
                    listener.onExpressiveSubmit(name,identify,count);
                }else{
                    ToastUtils.showToast("输入不正确");
                    return;
                }
                break;
            case R.id.popup_cancel:
                break;
        }
        // This is reached after a valid submit or a cancel. Identify and count are cleared, but
        // the name is kept.
        etIdentify.setText("");
        etCount.setText("");
    }

    public void close(){
        // Passes the popup itself as the view, so onDismissEnd matches neither button case and
        // only clears the fields.
        dismiss(this);
    }

    @OnClick({R.id.popup_cancel, R.id.popup_ok})
    public void dismiss(View view) {
        // The backdrop fades out over 250 ms and the container over 450 ms. Only the container's
        // end callback carries the clicked view, which onDismissEnd needs to tell OK from cancel.
        YoYo.with(Techniques.FadeOut)
                .duration(250)
                .onEnd(ExpressivePopupStartCallback.create(this))
                .playOn(popupDimmed);
        YoYo.with(Techniques.FadeOut)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onEnd(ExpressivePopupTargetCallback.create(this,view))
                .playOn(popupContainer);
    }

    public void setExpressiveListener(ExpressiveListener listener){
        this.listener = listener;
    }

    public interface ExpressiveListener{
        void onExpressiveSubmit(String name,String identify,int count);
    }

}
