/*
 * Runs as a bound service that puts two overlay windows on screen through the WindowManager. One
 * is a full-width comment popup at the top, which starts hidden and shows the latest message, a
 * watch count and a scrolling comment list. The other is a control panel at the top left that can
 * be dragged by its guide icon; tapping the icon toggles a row of items, and the panel also holds
 * three state buttons. A client binds, gets this instance from LocalBinder and then calls
 * addComment, the popup show and hide methods, setItemsClickListener and setButtonState. Every
 * view is built in onCreate, so these calls rely on it having run, and onDestroy removes both
 * windows.
 */
package com.misanix.weipaipro.Module.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.LiveComment;
import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.List;

public class FloatingService extends Service {
    private WindowManager windowManager;
    private LinearLayout controlLayout;
    /**
     * setButtonState swaps the images of these three buttons when a state changes.
     */
    private ImageView cameraButton,notificationButton,privacyButton;
    /**
     * Holds the clickable entries that the guide icon shows and hides; setItemsClickListener wires
     * its direct children.
     */
    private LinearLayout guideItems;

    private LinearLayout commentPopup;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder's getService returns this same service
        // instance.
        return new LocalBinder();
    }

/**
 * A null comment is ignored, and a negative watchCount leaves the shown count unchanged. The
 * newest message text goes in the header and the comment is added to the list. The list is cleared
 * only once it holds more than 300 entries: at 301 entries, the next call clears it and adds one,
 * leaving 1.
 */
public void addComment(LiveComment liveComment, int watchCount){
        if (liveComment == null) {
            return;
        }

        if(watchCount >= 0){
            watchCountText.setText(watchCount+"");
        }

        messageText.setText(liveComment.spannableStringBuilder);
        // keep the comment list from growing without bound
        if(comments.size()>300){
            comments.clear();
        }
        comments.add(liveComment);
        commentAdapter.notifyDataSetChanged();
        // Every call posts its own scroll 3000 ms later. The count is read when the runnable runs,
        // so a burst of comments still scrolls to whatever is last at that moment.
        messageList.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageList.setSelection(commentAdapter.getCount() -1);
            }
        }, 3 * 1000);
}

    /**
     * Reads the comments field directly, which is why addComment calls notifyDataSetChanged right
     * after changing the list.
     */
    private BaseAdapter commentAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The new row keeps a holder in its tag, so recycled rows reuse the looked-up
                // TextView instead of searching again.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_comment, null);
                CommentViewHolder holder = new CommentViewHolder(convertView);
                convertView.setTag(holder);
            }
            CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
            LiveComment liveComment = comments.get(position);
            holder.text.setText(liveComment.spannableStringBuilder);
            return convertView;
        }
    };

public class LocalBinder extends Binder {
    public FloatingService getService() {
        return FloatingService.this;
    }
}

/**
 * Unlike the show and hide methods below, this does not check for null, so it assumes onCreate has
 * already built the popup.
 */
public void setCommentPopupVisible(boolean visible){
    if(visible){
        commentPopup.setVisibility(View.VISIBLE);
    }else{
        commentPopup.setVisibility(View.GONE);
    }
}

/**
 * Safe to call before the popup exists or when it is already visible; in both cases nothing
 * changes.
 */
public void showCommentPopup(){
    if(commentPopup != null && commentPopup.getVisibility() != View.VISIBLE){
        commentPopup.setVisibility(View.VISIBLE);
    }
}

public void hideCommentPopup(){
    if(commentPopup != null && commentPopup.getVisibility() == View.VISIBLE){
        commentPopup.setVisibility(View.GONE);
    }
}

/**
 * The one listener goes on each direct child present at call time. Children added later get no
 * listener, and nothing happens if the panel has not been built.
 */
public void setItemsClickListener(View.OnClickListener listener){
    if(guideItems != null){
        for(int i=0; i< guideItems.getChildCount(); i++){
            View v = guideItems.getChildAt(i);
            v.setOnClickListener(listener);
        }
    }
}

/**
 * Only the camera, notification and privacy ids are handled; any other id falls through the switch
 * and changes nothing.
 */
public void setButtonState(int id, boolean on){
    switch (id){
        case R.id.btn_camera:
            if(on){
                cameraButton.setImageResource(R.mipmap.float_view_camera_open);
            }else{
                cameraButton.setImageResource(R.mipmap.float_view_camera_close);
            }
            break;
        case R.id.btn_notification:
            if(on){
                notificationButton.setImageResource(R.mipmap.float_view_notification_open);
            }else{
                notificationButton.setImageResource(R.mipmap.float_view_notification_close);
            }
            break;
        case R.id.btn_privacy:
            if(on){
                privacyButton.setImageResource(R.mipmap.float_view_privacy_close);
            }else{
                privacyButton.setImageResource(R.mipmap.float_view_privacy_open);
            }
            break;
    }
}

    private TextView messageText;
    private TextView watchCountText;
    private ListView messageList;
    /**
     * Backing list for commentAdapter; addComment changes it and then notifies the adapter.
     */
    private List<LiveComment> comments = new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) super.getSystemService(Service.WINDOW_SERVICE);

        // TYPE_PHONE puts the popup above other apps at full width. FLAG_NOT_FOCUSABLE keeps key
        // input going to the window underneath, while touches on the popup still reach it.
        final WindowManager.LayoutParams commentParams=new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        commentParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        commentPopup = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_comment_view, null);
        messageText = (TextView)commentPopup.findViewById(R.id.float_message);
        watchCountText = (TextView) commentPopup.findViewById(R.id.watch_count);
        ImageView hideButton = (ImageView) commentPopup.findViewById(R.id.down_row);
        // The down-arrow flips the comment list and the control panel separately, each from its
        // own current state. If one is hidden while the other is shown, they stay opposite after
        // each tap.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // messageList is assigned further down, but this field is read only when a click
                // happens, after onCreate has finished.
                if(messageList.getVisibility() == View.VISIBLE){
                    messageList.setVisibility(View.GONE);
                }else{
                    messageList.setVisibility(View.VISIBLE);
                }
                if(controlLayout.getVisibility() == View.VISIBLE){
                    controlLayout.setVisibility(View.GONE);
                }else{
                    controlLayout.setVisibility(View.VISIBLE);
                }
            }
        });

         messageList = (ListView) commentPopup.findViewById(R.id.message_list);
        messageList.setAdapter(commentAdapter);

        // The popup is added to the window and then hidden at once; it stays hidden until
        // showCommentPopup or setCommentPopupVisible(true).
        windowManager.addView(commentPopup, commentParams);
        commentPopup.setVisibility(View.GONE);


        controlLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        final ImageView guideIcon = (ImageView) controlLayout.findViewById(R.id.guide_icon);
        guideItems = (LinearLayout) controlLayout.findViewById(R.id.guide_items);
        notificationButton = (ImageView) controlLayout.findViewById(R.id.btn_notification);
        cameraButton = (ImageView) controlLayout.findViewById(R.id.btn_camera);
        privacyButton = (ImageView) controlLayout.findViewById(R.id.btn_privacy);

        final WindowManager.LayoutParams controlParams=new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so the panel starts
        // 150 px down. The drag handler changes these same offsets.
        controlParams.gravity = Gravity.TOP | Gravity.LEFT;
        controlParams.x=0;
        controlParams.y=150;
        windowManager.addView(controlLayout, controlParams);


        try {
            // On press, the handler saves the window offset and the raw touch point; each move
            // sets the offset to the saved value plus the finger's travel. For example, starting
            // at (0,150) with a touch at raw (100,400) and a move to (130,380) gives (30,130).
            // Returning false lets the icon's own click handling still run.
            guideIcon.setOnTouchListener(new View.OnTouchListener() {
                private WindowManager.LayoutParams paramsF = controlParams;
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //Get the current x and y
                            initialX = paramsF.x;
                            initialY = paramsF.y;

                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();

                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int Xdiff = (int) (event.getRawX() - initialTouchX);
                            int Ydiff = (int) (event.getRawY() - initialTouchY);
                            //Calculate the X and Y coordinates of the view.
                            paramsF.x = initialX + Xdiff;
                            paramsF.y = initialY + Ydiff;
                            //Update the layout with new X & Y coordinate
                            windowManager.updateViewLayout(controlLayout, paramsF);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // A tap on the guide icon shows or hides the row of guide items.
        guideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideItems.getVisibility() == View.VISIBLE) {
                    guideItems.setVisibility(View.GONE);
                } else {
                    guideItems.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            // Both views were added in onCreate, so both are removed here to take the overlay
            // windows off the screen.
            windowManager.removeView(controlLayout);
            windowManager.removeView(commentPopup);
        }
    }

    /**
     * Caches the row's TextView so getView does not look it up again each time.
     */
    static class CommentViewHolder {
        TextView text;

        public CommentViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.textView);
        }
    }
}
