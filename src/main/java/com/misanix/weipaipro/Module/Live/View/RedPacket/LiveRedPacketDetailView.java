/*
 * Shows a slide-down panel for an opened red packet: the sender, either the amount received or a
 * detail message, a summary line, and a list of users who received a share. showPacket fills the
 * bound views, hands the user list to a lazily built RecyclerView adapter, and slides the panel
 * in; the close button slides it out. The view starts INVISIBLE, and its show and hide callbacks
 * switch visibility at the start of the slide-in and the end of the slide-out, which is what
 * slideOut checks before animating.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.RedPacket;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class LiveRedPacketDetailView extends FrameLayout {

    @BindView(R.id.packet_sender_avatar)
    AvatarView packetSenderAvatar;
    @BindView(R.id.packet_sender_name)
    TextView packetSenderName;
    @BindView(R.id.packet_receive_num)
    TextView packetReceiveNum;
    @BindView(R.id.packet_sender_detail)
    TextView packetSenderDetail;
    @BindView(R.id.packet_recycler_view)
    RecyclerView packetRecyclerView;

    /**
     * Created on the first showPacket and reused afterwards, so the layout manager, divider and
     * adapter are attached to the RecyclerView only once.
     */
    PacketListAdapter packetListAdapter;

    public LiveRedPacketDetailView(Context context) {
        this(context, null);
    }

    public LiveRedPacketDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRedPacketDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_red_packet_detail, this);
        ButterKnife.bind(this);
        // Starting hidden lets the first SlideInDown reveal the panel and makes slideOut a no-op
        // until the panel has been shown.
        setVisibility(INVISIBLE);
    }

    @OnClick(R.id.detail_packet_close)
    void onClose() {
        slideOut();
    }

    private void slideOut() {
        // Skipping when the view is not visible avoids playing the slide-out on a panel that is
        // already hidden.
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(DetailHideCallback.create(this))
                    .playOn(this);
        }
    }

    private void showPackets(List<User> users) {
        if (packetListAdapter == null) {
            packetListAdapter = new PacketListAdapter();
            packetRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            packetRecyclerView.addItemDecoration(new InsetDividerDecoration(getContext(), 10, 10));
            packetRecyclerView.setAdapter(packetListAdapter);
        }
        packetListAdapter.setItems(users);
    }

    void onHideEnd(Animator animator) {
        // Restoring INVISIBLE makes later slideOut calls no-ops until the next showPacket.
        setVisibility(INVISIBLE);
    }

    public void showPacket(RedPacket packet) {
        packetSenderAvatar.setUser(packet.sender);
        packetSenderName.setText(packet.sender.realmGet$name() + "的红包");
        // isSuccess picks the header style. A value of -1 shows packet.detail as small grey text
        // with no icon, and 0 shows receiveCount in large orange text with the diamond icon on its
        // right. Any other value leaves the text and styling from the previous call in place.
        if (packet.isSuccess == -1) {
            packetReceiveNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            packetReceiveNum.setTextSize(12);
            packetReceiveNum.setTextColor(Color.parseColor("#6A6A6A"));
            packetReceiveNum.setText(packet.detail);
        } else if (packet.isSuccess == 0) {
            packetReceiveNum.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_live_red_packet_big_diamond), null);
            packetReceiveNum.setTextSize(25);
            packetReceiveNum.setTextColor(Color.parseColor("#FBAC59"));
            packetReceiveNum.setText(packet.receiveCount + "");
        }
        // For redCount 5 and totalCount 200, the line reads 5个红包，共200微钻.
        packetSenderDetail.setText(packet.redCount + "个红包，共" + packet.totalCount + "微钻");
        showPackets(packet.userList);
        YoYo.with(Techniques.SlideInDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(DetailShowCallback.create(this))
                .playOn(this);
    }

    void onShowStart(Animator animator) {
        // Visibility is set as the slide-in starts so the whole motion is seen; being clickable
        // lets the panel consume taps on its area instead of passing them to views beneath it.
        setVisibility(VISIBLE);
        setClickable(true);
    }

    class PacketDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.receive_avatar)
        AvatarView receiveAvatar;
        @BindView(R.id.receive_name)
        TextView receiveName;
        @BindView(R.id.receive_count)
        TextView receiveCount;

        public PacketDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null user leaves the row showing whatever an earlier binding put there, since recycled
         * holders keep their views' contents.
         */
        public void bindUser(User user) {
            if (user != null) {
                receiveAvatar.setUser(user);
                receiveName.setText(user.realmGet$name());
                receiveCount.setText("" + user.realmGet$receiveCount());
            }
        }
    }

    /**
     * Uses the raw adapter type. The cast in onBindViewHolder holds because createHolder is the
     * only source of holders.
     */
    class PacketListAdapter extends RecyclerView.Adapter {

        private List<User> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PacketDetailViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void bindItem(PacketDetailViewHolder holder, int position) {
            holder.bindUser(items.get(position));
        }

        /**
         * Keeps the caller's list by reference and redraws every row; changes made to that list
         * later appear only after another notify.
         */
        public void setItems(List<User> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public PacketDetailViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing the parent without attaching gives the row its layout parameters while
            // leaving the RecyclerView to add the row itself.
            View v = inflater.inflate(R.layout.view_live_red_packet_detail_item, parent, false);
            return new PacketDetailViewHolder(v);
        }
    }
}
