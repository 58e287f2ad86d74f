/*
 * Turns an incoming instant-messaging message into one typed live-room event. parse walks the
 * message's elements and takes the first custom element whose extension text matches a known tag.
 * It decodes that element's payload as UTF-8 and hands it to the matching nested subclass
 * constructor: as a JSON object for most tags, as a JSON array for "mvp", and as raw text for
 * "gift_hit". Each subclass reads its fields from the payload with optX defaults and stores its
 * kind in the shared final type field, so callers can switch on type and then cast. Any failure
 * while decoding yields null instead of an event.
 */
package com.misanix.weipaipro.Model.Entities;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveEvent {

    /**
     * Set once by the subclass constructor; callers switch on it to learn which subclass to cast
     * to.
     */
    public final Type type;

    /**
     * Protected, so events are created only through subclasses; each nested subclass passes the
     * Type constant that matches its tag in parse.
     */
    protected LiveEvent(Type type) {
        this.type = type;
    }

    /**
     * Returns the event for the first custom element whose extension matches a tag below, and
     * stops looking once one matches. Non-custom elements and custom elements with unknown tags
     * are skipped. Returns null when the message has no matching element or when decoding or a
     * constructor throws. Example: a text element followed by a custom element with extension
     * "like" and data {"count":3} yields a LikeEvent with count 3.
     */
    public static LiveEvent parse(TIMMessage message) {
        try {
            for (int i = 0; i < message.getElementCount(); ++i) {
                TIMElem emlem = message.getElement(i);
                if (emlem.getType() == TIMElemType.Custom) {
                    TIMCustomElem item = (TIMCustomElem) emlem;
                    // The extension bytes act as the event tag; decoding them to a String lets the
                    // switch compare them with literals. A tag with no case falls out of the
                    // switch and the loop moves to the next element.
                    switch (new String(item.getExt(), "UTF-8")) {
                        case "system": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new SystemEvent(json);
                        }
                        case "comment": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new CommentEvent(json);
                        }
                        case "leave": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new LeaveEvent(json);
                        }
                        case "enter": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new EnterEvent(json);
                        }
                        case "gift": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new GiftEvent(json);
                        }
                        case "like": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new LikeEvent(json);
                        }
                        // The mvp payload is a top-level JSON array of users rather than an
                        // object, so it goes through JSONArray and the MVPEvent(JSONArray)
                        // constructor.
                        case "mvp": {
                            JSONArray json = new JSONArray(new String(item.getData(), "UTF-8"));
                            return new MVPEvent(json);
                        }
                        case "follow": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new FollowEvent(json);
                        }
                        case "share": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new ShareEvent(json);
                        }
                        case "unblock": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new UnblockEvent(json);
                        }
                        case "block": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new BlockEvent(json);
                        }
                        case "stop": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new StopEvent(json);
                        }
                        case "paid_comment": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new BarrageEvent(json);
                        }
                        // The gift_hit payload is not parsed as JSON; the decoded text is stored
                        // as it is.
                        case "gift_hit": {
                            return new MeteorEvent(new String(item.getData(), "UTF-8"));
                        }
                        case "task_start": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new TaskStartEvent(json);
                        }
                        case "task_refuse": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new TaskRefuseEvent(json);
                        }
                        case "task_accept": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new TaskAcceptEvent(json);
                        }
                        case "game_start": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new DiceGameStartEvent(json);
                        }
                        case "game_stake": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new DiceGameStakeEvent(json);
                        }
                        case "game_result": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UtF-8"));
                            return new DiceGameResultEvent(json);
                        }
                        case "on_live_charts": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new LiveChartsEvent(json);
                        }
                        case "red_packets": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new RedPacketsEvent(json);
                        }
                        case "draw_gift": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new DrawGiftEvent(json);
                        }
                        case "apply_mic": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new ApplyMicEvent(json);
                        }
                        case "refuse_mic": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new ApplyMicRefuseEvent(json);
                        }
                        case "accept_mic": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new ApplyMicAcceptEvent(json);
                        }
                        case "cancel_mic": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new MicCanceledEvent(json);
                        }
                        case "level_up": {
                            JSONObject json = new JSONObject(new String(item.getData(), "UTF-8"));
                            return new UserLevelUpEvent(json);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Ends up here for exceptions from charset decoding, from JSON parsing, and from
            // inside any subclass constructor. A malformed message is therefore logged and then
            // treated like an unrecognised one.
            e.printStackTrace();
        }
        // Reached when no element produced an event or when an exception was caught, so callers
        // must handle a null result.
        return null;
    }

    /**
     * Level-up notice: the user's id and level, the display text, and the comment items and click
     * action from the nested "comment" object.
     */
    public static class UserLevelUpEvent extends LiveEvent {

        /**
         * Starts as an empty User and is filled in place through its setters instead of through
         * User.parse. As a result, only id and level are taken from the payload.
         */
        public final User user = new User();
        public final String content;
        public final String clickEvent;
        public final List<CommentItem> items;

        private UserLevelUpEvent(JSONObject json) {
            super(Type.levelUp);
            if (json != null) {
                JSONObject userJson = json.optJSONObject("user");
                // A missing id becomes "" and a missing level becomes 0.
                this.user.realmSet$id(userJson.optString("id", ""));
                this.user.realmSet$level(userJson.optInt("level", 0));
                this.content = json.optString("content");
                JSONObject comment = json.optJSONObject("comment");
                this.items = CommentItem.parse(comment);
                // clickEvent comes from the same nested "comment" object as the items, not from
                // the top level of the payload.
                this.clickEvent = comment.optString("clickEvent", "");
            } else {
                this.content = "";
                this.items = new ArrayList<>();
                this.clickEvent = "";
            }
        }
    }


    /**
     * Cancellation of a mic link: the peer's user id, its push and pull stream URLs, and a
     * message. Each defaults to "".
     */
    public static class MicCanceledEvent extends LiveEvent {

        public final String msg;
        public final String userId;
        public final String pushUrl;
        public final String pullUrl;

        private MicCanceledEvent(JSONObject json) {
            super(Type.applyMicCancel);
            if (json != null) {
                this.userId = json.optString("userId", "");
                this.pushUrl = json.optString("pushUrl", "");
                this.pullUrl = json.optString("pullUrl", "");
                this.msg = json.optString("msg", "");
            } else {
                // A chained assignment sets all four final fields to "" in one statement.
                this.userId = this.pushUrl = this.pullUrl = this.msg = "";
            }
        }
    }

    /**
     * Acceptance of a mic request: the sender's id and stream URLs, the receiver built by
     * User.parseApplyMicUser, and the request id.
     */
    public static class ApplyMicAcceptEvent extends LiveEvent {

        public final String senderId;
        public final String senderPushUrl;
        public final String senderPullUrl;
        public final User receiver;
        public final String serialId;

        private ApplyMicAcceptEvent(JSONObject json) {
            super(Type.applyMicAccept);
            if (json != null) {
                this.senderPushUrl = json.optString("senderPushUrl", "");
                this.senderPullUrl = json.optString("senderPullUrl", "");
                this.senderId = json.optString("senderId", "");
                this.receiver = User.parseApplyMicUser(json.optJSONObject("receiver"));
                // The payload key "id" is stored as serialId.
                this.serialId = json.optString("id", "");
            } else {
                this.senderPushUrl = this.senderPullUrl = this.serialId = this.senderId = "";
                // A fresh User, so receiver is non-null in this branch.
                this.receiver = new User();
            }
        }
    }

    public static class ApplyMicRefuseEvent extends LiveEvent {

        public final String msg;
        public final String senderId;

        private ApplyMicRefuseEvent(JSONObject json) {
            super(Type.applyMicRefuse);
            if (json != null) {
                this.msg = json.optString("msg", "");
                this.senderId = json.optString("senderId", "");
            } else {
                this.msg = "";
                this.senderId = "";
            }
        }
    }

    /**
     * A mic request: the request id in serialId, the id of the user being asked, and the sender
     * built by User.parseApplyMicUser.
     */
    public static class ApplyMicEvent extends LiveEvent {

        public final User sender;
        public final String serialId;
        public final String toUserId;

        private ApplyMicEvent(JSONObject json) {
            super(Type.applyMic);
            if (json != null) {
                this.serialId = json.optString("id", "");
                this.toUserId = json.optString("toUserId", "");
                this.sender = User.parseApplyMicUser(json.optJSONObject("sender"));
            } else {
                this.serialId = this.toUserId = "";
                this.sender = new User();
            }
        }
    }

    /**
     * A drawn-gift event: the PaintGift, the running received total, and the comment items and
     * click action from "comment".
     */
    public static class DrawGiftEvent extends LiveEvent {

        public final List<CommentItem> items;
        public final String clickEvent;
        public final int receiveCount;
        public final PaintGift gift;

        private DrawGiftEvent(JSONObject json) {
            super(Type.drawGift);
            // PaintGift.parse gets the whole payload, and this call runs before the null check
            // below, so it also receives null when the payload is null.
            this.gift = PaintGift.parse(json);
            if (json != null) {
                JSONObject comment = json.optJSONObject("comment");
                this.items = CommentItem.parse(comment);
                this.clickEvent = comment.optString("clickEvent", "");
                // receiveCount is read from "total" and defaults to 0.
                this.receiveCount = json.optInt("total", 0);
            } else {
                this.items = new ArrayList<>();
                this.clickEvent = "";
                this.receiveCount = 0;
            }
        }
    }

    /**
     * A red-packet event that keeps only the first packet of the "redPackets" array, plus comment
     * items. Its fields are not final and it has no branch for a null payload.
     */
    public static class RedPacketsEvent extends LiveEvent {

        public RedPacket redPacket;
        public List<CommentItem> items;
        public String clickEvent;

        private RedPacketsEvent(JSONObject json) {
            super(Type.liveRedPackets);
            // Precondition: "redPackets" must hold at least one entry, because only element 0 of
            // the parsed list is kept and get(0) throws on an empty list. parse then returns null.
            this.redPacket = RedPacket.parsePacketsList(json.optJSONArray("redPackets")).get(0);
            JSONObject comment = json.optJSONObject("comment");
            this.items = CommentItem.parse(comment);
            this.clickEvent = comment.optString("clickEvent", "");
        }
    }

    /**
     * Live chart update: a link, a display mode and the listed users, each built from an id and an
     * image.
     */
    public static class LiveChartsEvent extends LiveEvent {

        /**
         * The field initialisers supply the defaults, so a null payload leaves users empty, url ""
         * and showType 0.
         */
        public ArrayList<User> users = new ArrayList<>();
        public String url = "";
        public int showType = 0;

        private LiveChartsEvent(JSONObject json) {
            super(Type.liveCharts);
            if (json != null) {
                this.url = json.optString("url", "");
                this.showType = json.optInt("showType", 0);
                JSONArray usersJson = json.optJSONArray("users");
                // An absent or empty "users" array leaves the list empty.
                if (usersJson != null && usersJson.length() > 0) {
                    for (int i = 0; i < usersJson.length(); i++) {
                        JSONObject userJson = usersJson.optJSONObject(i);
                        User user = new User();
                        user.realmSet$id(userJson.optString("id", ""));
                        // Each entry's "backgroundImage" is stored as that user's avatar.
                        user.realmSet$avatar(userJson.optString("backgroundImage", ""));
                        users.add(user);
                    }
                }
            }
        }
    }

    /**
     * Dice stake totals, keyed by numeric strings: "2" is read as the big stake and "1" as the
     * small stake. Example: {"1":50,"2":120} gives smallStake 50 and bigStake 120; a missing key
     * gives 0.
     */
    public static class DiceGameStakeEvent extends LiveEvent {

        public final int bigStake;
        public final int smallStake;

        private DiceGameStakeEvent(JSONObject json) {
            super(Type.diceGameStake);
            this.bigStake = json.optInt("2", 0);
            this.smallStake = json.optInt("1", 0);
        }
    }

    /**
     * The whole payload goes to DiceGame.parseResult, unlike the start event, which uses
     * DiceGame.parse.
     */
    public static class DiceGameResultEvent extends LiveEvent {

        public final DiceGame game;

        private DiceGameResultEvent(JSONObject json) {
            super(Type.diceGameResult);
            this.game = DiceGame.parseResult(json);
        }
    }

    public static class DiceGameStartEvent extends LiveEvent {

        public final DiceGame game;

        private DiceGameStartEvent(JSONObject json) {
            super(Type.diceGameStart);
            this.game = DiceGame.parse(json);
        }
    }

    /**
     * Task acceptance: the task parsed from "msg", with its sender set from "from".
     */
    public static class TaskAcceptEvent extends LiveEvent {

        public final Task task;

        private TaskAcceptEvent(JSONObject json) {
            super(Type.taskAccept);
            this.task = Task.parse(json.optJSONObject("msg"));
            // Writes into the Task that Task.parse returned, so that Task must be non-null for
            // construction to succeed.
            this.task.sender = User.parse(json.optJSONObject("from"));
        }
    }

    /**
     * Task refusal: the refusing user from "from", the "account" value (default 0), and comment
     * items.
     */
    public static class TaskRefuseEvent extends LiveEvent {

        public final User fromUser;
        public final int account;
        public final List<CommentItem> items;

        private TaskRefuseEvent(JSONObject json) {
            super(Type.taskRefuse);
            this.fromUser = User.parse(json.optJSONObject("from"));
            this.account = json.optInt("account", 0);
            this.items = CommentItem.parse(json.optJSONObject("comment"));
        }
    }

    /**
     * Task start: the task from "msg", the requesting user from "from", the event id, the target's
     * id and the comment items.
     */
    public static class TaskStartEvent extends LiveEvent {

        public final int id;
        public final Task task;
        public final User fromUser;
        public final List<CommentItem> items;
        public final String anchorId;

        private TaskStartEvent(JSONObject json) {
            super(Type.taskStart);
            this.fromUser = User.parse(json.optJSONObject("from"));
            this.task = Task.parse(json.optJSONObject("msg"));
            // fromUser and task.sender refer to the same User instance, so changing one shows
            // through the other.
            this.task.sender = this.fromUser;
            this.id = json.optInt("id", 0);
            // Only the id of the "to" user is kept, as anchorId.
            this.anchorId = User.parse(json.optJSONObject("to")).realmGet$id();
            this.items = CommentItem.parse(json.optJSONObject("comment"));
        }
    }

    /**
     * Built by parse for the "gift_hit" tag; holds the undecoded payload text.
     */
    public static class MeteorEvent extends LiveEvent {

        public final String content;

        private MeteorEvent(String content) {
            super(Type.meteor);
            this.content = content;
        }

    }

    /**
     * Built by parse for the "paid_comment" tag: the sending user and the text, which defaults to
     * "".
     */
    public static class BarrageEvent extends LiveEvent {

        public final User user;
        public final String content;

        public BarrageEvent(JSONObject json) {
            super(Type.barrage);
            this.user = User.parse(json.optJSONObject("user"));
            this.content = json.optString("content", "");
        }

    }

    /**
     * End-of-live summary: the live id, duration, view count, gift value and comment count.
     */
    public static class StopEvent extends LiveEvent {

        public final String liveId;
        public final int duration;
        public final int receiveCount;
        public final int playCount;
        public final int commentCount;

        private StopEvent(JSONObject json) {
            super(Type.stop);
            this.liveId = json.optString("id", "");
            // Duration is "stop_at" minus "start_at", in the payload's units. Example: start_at
            // 1000 and stop_at 4600 give 3600. A missing key counts as 0, so stop_at 4600 alone
            // gives 4600.
            this.duration = json.optInt("stop_at", 0) - json.optInt("start_at", 0);
            this.playCount = json.optInt("view_num", 0);
            // receiveCount holds "gift_value", not a number of gifts.
            this.receiveCount = json.optInt("gift_value", 0);
            this.commentCount = json.optInt("comment_num", 0);
        }
    }

    /**
     * A block notice: the affected user from "user", plus the comment items and click action from
     * "comment".
     */
    public static class BlockEvent extends LiveEvent {

        public final User user;
        public final String clickEvent;
        public final List<CommentItem> items;

        private BlockEvent(JSONObject json) {
            super(Type.block);
            this.user = User.parse(json.optJSONObject("user"));
            JSONObject comment = json.optJSONObject("comment");
            this.clickEvent = comment.optString("clickEvent", "");
            this.items = CommentItem.parse(comment);
        }
    }

    /**
     * Same shape as BlockEvent, but tagged Type.unblock.
     */
    public static class UnblockEvent extends LiveEvent {

        public final User user;
        public final String clickEvent;
        public final List<CommentItem> items;

        private UnblockEvent(JSONObject json) {
            super(Type.unblock);
            this.user = User.parse(json.optJSONObject("user"));
            JSONObject comment = json.optJSONObject("comment");
            this.clickEvent = comment.optString("clickEvent", "");
            this.items = CommentItem.parse(comment);
        }
    }

    /**
     * A share notice: the user, the message from "msg", and the comment items and click action.
     */
    public static class ShareEvent extends LiveEvent {

        public final String content;
        public final User user;
        public final String clickEvent;
        public final List<CommentItem> items;

        private ShareEvent(JSONObject json) {
            super(Type.share);
            this.user = User.parse(json.optJSONObject("user"));
            this.content = json.optString("msg", "");
            JSONObject comment = json.optJSONObject("comment");
            this.clickEvent = comment.optString("clickEvent", "");
            this.items = CommentItem.parse(comment);
        }
    }

    /**
     * A follow notice; the user comes from "from", not from "user" as in most other events.
     */
    public static class FollowEvent extends LiveEvent {

        public final User user;
        public final String content;
        public final String clickEvent;
        public final List<CommentItem> items;

        private FollowEvent(JSONObject json) {
            super(Type.follow);
            JSONObject comment = json.optJSONObject("comment");
            this.clickEvent = comment.optString("clickEvent", "");
            this.items = CommentItem.parse(comment);
            this.user = User.parse(json.optJSONObject("from"));
            this.content = json.optString("msg", "");
        }
    }

    /**
     * MVP list: each array entry is turned into a User by the JSONArray overload of User.parse.
     */
    public static class MVPEvent extends LiveEvent {

        public final List<User> users;

        private MVPEvent(JSONArray json) {
            super(Type.mvp);
            this.users = User.parse(json);
        }
    }

    /**
     * A like burst: how many likes and a period as a double, each defaulting to 0.
     */
    public static class LikeEvent extends LiveEvent {

        public final int count;
        public final double period;

        private LikeEvent(JSONObject json) {
            super(Type.like);
            this.count = json.optInt("count", 0);
            this.period = json.optDouble("period", 0);
        }
    }

    /**
     * A gift event: the Gift parsed from the whole payload, the received total, the sender id, and
     * the comment items and click action.
     */
    public static class GiftEvent extends LiveEvent {

        public final Gift gift;
        public final int receiveCount;
        public final String clickEvent;
        public final List<CommentItem> items;
        public final String sendUserId;

        public GiftEvent(JSONObject json) {
            super(Type.gift);
            this.gift = Gift.parse(json);
            // optInt without a fallback gives 0 when "total" is absent.
            this.receiveCount = json.optInt("total");
            this.sendUserId = json.optString("sendUserId", "");
            JSONObject comment = json.optJSONObject("comment");
            this.clickEvent = comment.optString("clickEvent", "");
            this.items = CommentItem.parse(comment);
        }
    }

    /**
     * A viewer entering: the user, the message, the current view count from "view", the animation
     * code from "showAnimation", the effect id, and the comment items and click action.
     */
    public static class EnterEvent extends LiveEvent {

        public final int playCount;
        public final User user;
        public final int animationType;
        public final String content;
        public final String clickEvent;
        public final List<CommentItem> items;
        public final String effectId;

        private EnterEvent(JSONObject json) {
            super(Type.enter);
            JSONObject comment = json.optJSONObject("comment");
            this.clickEvent = comment.optString("clickEvent", "");
            this.items = CommentItem.parse(comment);
            this.user = User.parse(json.optJSONObject("user"));
            this.content = json.optString("msg", "");
            this.playCount = json.optInt("view", 0);
            this.animationType = json.optInt("showAnimation", 0);
            // The one-argument optString gives "" when "effectId" is absent.
            this.effectId = json.optString("effectId");
        }
    }

    /**
     * A viewer leaving; only the user is kept.
     */
    public static class LeaveEvent extends LiveEvent {

        public final User user;

        private LeaveEvent(JSONObject json) {
            super(Type.leave);
            this.user = User.parse(json.optJSONObject("user"));
        }
    }

    /**
     * A chat comment: the user, the sender id, and the comment items and click action from
     * "comment".
     */
    public static class CommentEvent extends LiveEvent {

        public final User user;
        public final String sendUserId;
        public final String clickEvent;
        public final List<CommentItem> items;

        public CommentEvent(JSONObject json) {
            super(Type.comment);
            this.user = User.parse(json.optJSONObject("user"));
            JSONObject comment = json.optJSONObject("comment");
            this.sendUserId = json.optString("sendUserId", "");
            this.clickEvent = comment.optString("clickEvent", "");
            this.items = CommentItem.parse(comment);
        }
    }

    /**
     * parse never creates this type; it is built directly from a text, for example for local
     * notices.
     */
    public static class NoticeEvent extends LiveEvent {

        public final String content;

        public NoticeEvent(String content) {
            super(Type.notice);
            this.content = content;
        }
    }

    /**
     * A system message: only the comment items and click action from "comment", with empty
     * defaults when the payload is null.
     */
    public static class SystemEvent extends LiveEvent {

        public final String clickEvent;
        public final List<CommentItem> items;

        public SystemEvent(JSONObject json) {
            super(Type.system);
            if (json != null) {
                JSONObject comment = json.optJSONObject("comment");
                this.clickEvent = comment.optString("clickEvent", "");
                this.items = CommentItem.parse(comment);
            } else {
                this.clickEvent = "";
                this.items = new ArrayList<>();
            }
        }
    }

    /**
     * One constant per subclass. Every constant except notice is produced by some tag in parse.
     */
    public enum Type {
        system,
        comment,
        leave,
        enter,
        gift,
        like,
        mvp,
        follow,
        share,
        unblock,
        block,
        stop,
        barrage,
        meteor,
        taskStart,
        taskRefuse,
        taskAccept,
        diceGameStart,
        diceGameStake,
        diceGameResult,
        liveCharts,
        liveRedPackets,
        drawGift,
        applyMic,
        applyMicRefuse,
        applyMicAccept,
        applyMicCancel,
        levelUp,
        notice,
    }
}
