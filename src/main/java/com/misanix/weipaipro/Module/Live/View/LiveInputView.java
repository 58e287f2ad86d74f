/*
 * Lets the user type a comment and send it as either free or paid. `show` slides the bar in and
 * then focuses the text field. The keyboard is requested shortly afterwards. Sending goes through
 * either the keyboard's send action or the send button. Both paths trim the text, ignore empty
 * input, hide the bar and report the text and the switch state to `MessageSendListener`. The
 * switch also changes the hint to show the paid price.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kyleduo.switchbutton.SwitchButton;
import com.misanix.weipaipro.Model.Entities.Config;
import com.misanix.weipaipro.R;

public class LiveInputView extends FrameLayout{

    @BindView(R.id.live_input_switch)
    SwitchButton switchButton;
    @BindView(R.id.live_input_edit_text)
    EditText editText;

    public LiveInputView(Context context) {
        // The shorter constructors delegate here, so inflation and binding run exactly once.
        this(context, null, 0);
    }

    public LiveInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_live_input, this);
        ButterKnife.bind(this);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's send action is handled; other actions return false so
                // default handling proceeds.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    String text = v.getText().toString().trim();
                    // Whitespace-only text trims to empty and is ignored, as is any text when no
                    // listener is set.
                    if(!TextUtils.isEmpty(text) && listener != null){
                        hide();
                        listener.onMessageSend(editText, text, switchButton.isChecked());
                        // Returning true marks the action consumed.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * `onShowEnd` is attached to `onStart`, so the view turns visible and takes focus as the
     * slide-in begins.
     */
    public void show(){
        YoYo.with(Techniques.SlideInUp)
                .duration(200)
                .onStart(this::onShowEnd)
                .playOn(this);
    }

    /**
     * Sets `GONE` only after the slide-out ends, so the animation stays visible while it plays.
     */
    void onHideEnd(Animator animator) {
        setVisibility(GONE);
    }

    /**
     * Focus is cleared and the keyboard hidden before the slide-out, so the keyboard does not stay
     * up over the departing bar.
     */
    public void hide(){

        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        YoYo.with(Techniques.SlideOutDown)
                .duration(200)
                .onEnd(this::onHideEnd)
                .playOn(this);

    }

    void onShowEnd(Animator animator) {
        setVisibility(VISIBLE);

        editText.requestFocus();

        // The keyboard request waits 200 ms, the same length as the slide animation.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 200);

    }

    /**
     * Same rules as the keyboard send action: text is trimmed, empty text or no listener does
     * nothing, and the bar hides before the listener runs.
     */
    @OnClick(R.id.live_input_send)
    void onSend(){
        String text = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && listener != null) {
            hide();
            listener.onMessageSend(editText, text, switchButton.isChecked());
        }
    }

    @OnCheckedChanged(R.id.live_input_switch)
    void onSwitch(){
        // With the switch on, the hint includes `Config.payCommentPrice`, read each time the
        // switch changes.
        if(switchButton.isChecked()){
            editText.setHint("飘屏"+Config.payCommentPrice+"微钻/条");
        } else {
            editText.setHint("和大家说点什么");
        }
    }

    public void setListener(MessageSendListener listener) {
        this.listener = listener;
    }

    /**
     * `paid` carries the switch state at the moment of sending. The `EditText` is passed so the
     * receiver can act on the field itself.
     */
    public interface MessageSendListener{
        void onMessageSend(EditText editText, String text, boolean paid);
    }

    private MessageSendListener listener;

}
