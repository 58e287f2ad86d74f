/*
 * Turns a live-room event into a display line: a SpannableStringBuilder of coloured text and
 * level-badge images, plus the user and click action behind it. parse picks the event's subtype,
 * copies its user and clickEvent, and then createComment appends each CommentItem in order. Badge
 * images come from the shared LiveApi.levelBitmaps cache, keyed by level. A cache miss starts a
 * Glide download that fills the cache for later comments, so the comment that caused it shows no
 * badge.
 */
package com.misanix.weipaipro.Model.Entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.misanix.weipaipro.Model.api.LiveApi;

import java.util.List;

public class LiveComment {
    public User user;
    public String clickEvent;
    public String message;

    /**
     * Set once from parse, so each comment keeps the event it came from.
     */
    public final LiveEvent event;
    /**
     * Built up by createComment, or by parse for notices; callers read the finished text here.
     */
    public final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    private LiveComment(LiveEvent event) {
        this.event = event;
    }

    /**
     * Returns the same comment it was given, or null when an image item arrives before the level
     * cache exists, which drops the whole comment. Null or empty items leave the text empty.
     */
    private static LiveComment createComment(final LiveComment comment, List<CommentItem> items, final Context context) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                final CommentItem item = items.get(i);
                if (item.type == 1) {    // 图片类型
                    if (LiveApi.levelBitmaps == null) return null;

                    // Looks up the badge by the user's level, so the user must be set before an
                    // image item is rendered.
                    Bitmap bitmap = LiveApi.levelBitmaps.get(comment.user.realmGet$level());
                    if (bitmap != null) {
                        // The two spaces give the image span a character to replace, and the
                        // second space stays as a gap before the text that follows.
                        SpannableString spannableString = new SpannableString("  ");
                        spannableString.setSpan(new ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        comment.spannableStringBuilder.append(spannableString);
                    } else {
                        // Glide requests are started on the main thread, hence the post. The
                        // loaded bitmap goes only into the cache, never into this comment.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            final float scale = context.getResources().getDisplayMetrics().density;
                            Glide.with(context).load(item.message).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Matrix matrix = new Matrix();
                                    // Scales by half the screen density: for example, density 3.0
                                    // gives 1.5, turning a 40 by 20 badge into 60 by 30.
                                    matrix.postScale(scale / 2, scale / 2);
                                    Bitmap cutBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(),
                                            resource.getHeight(), matrix, true);
                                    LiveApi.levelBitmaps.put(comment.user.realmGet$level(), cutBitmap);
                                }
                            });
                        });
                    }
                } else {                    // 文字类型
                    // After the loop, message holds the text of the last text item.
                    comment.message = item.message;
                    SpannableString itemContent = new SpannableString(item.message);
                    // fontColor must be hex digits without "#", such as "FB6D85"; a malformed
                    // value makes Color.parseColor throw IllegalArgumentException.
                    itemContent.setSpan(new ForegroundColorSpan(Color.parseColor("#" + item.fontColor)), 0, itemContent.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment.spannableStringBuilder.append(itemContent);
                }
            }
        }
        return comment;
    }

    public static LiveComment parse(LiveEvent event, Context context) {
         LiveComment comment = null;
        // A missing event or context gives null before any work is done.
        if (event == null || context == null) {
            return comment;
        }
        comment = new LiveComment(event);
        switch (event.type) {
            case comment: {
                LiveEvent.CommentEvent commentEvent = (LiveEvent.CommentEvent) event;
                comment.user = commentEvent.user;
                comment.clickEvent = commentEvent.clickEvent;
                comment = createComment(comment, commentEvent.items, context);
            }
            break;

            case enter: {
                LiveEvent.EnterEvent enterEvent = (LiveEvent.EnterEvent) event;

                comment.user = enterEvent.user;
                comment.clickEvent = enterEvent.clickEvent;
                comment = createComment(comment, enterEvent.items, context);
            }
            break;

            case follow: {
                LiveEvent.FollowEvent followEvent = (LiveEvent.FollowEvent) event;

                comment.user = followEvent.user;
                comment.clickEvent = followEvent.clickEvent;
                comment = createComment(comment, followEvent.items, context);
            }
            break;

            case share: {
                LiveEvent.ShareEvent shareEvent = (LiveEvent.ShareEvent) event;

                comment.user = shareEvent.user;
                comment.clickEvent = shareEvent.clickEvent;
                comment = createComment(comment, shareEvent.items, context);

            }
            break;

            case gift: {
                LiveEvent.GiftEvent giftEvent = (LiveEvent.GiftEvent) event;

                // Gift-style events take the user from the gift's sender rather than from the
                // event.
                comment.user = giftEvent.gift.sender;
                comment.clickEvent = giftEvent.clickEvent;
                comment = createComment(comment, giftEvent.items, context);
            }
            break;

            case block: {
                LiveEvent.BlockEvent blockEvent = (LiveEvent.BlockEvent) event;

                comment.clickEvent = blockEvent.clickEvent;
                comment.user = blockEvent.user;

                comment = createComment(comment, blockEvent.items, context);
            }
            break;

            case unblock: {
                LiveEvent.UnblockEvent unblockEvent = (LiveEvent.UnblockEvent) event;

                comment.user = unblockEvent.user;
                comment.clickEvent = unblockEvent.clickEvent;

                comment = createComment(comment, unblockEvent.items, context);

            }
            break;

            case system: {
                LiveEvent.SystemEvent systemEvent = (LiveEvent.SystemEvent) event;

                comment.clickEvent = systemEvent.clickEvent;
                // System messages get a fresh User instead of a sender.
                comment.user = new User();

                comment = createComment(comment, systemEvent.items, context);
            }
            break;

            case notice: {
                LiveEvent.NoticeEvent noticeEvent = (LiveEvent.NoticeEvent) event;

                // Notices skip CommentItems and build one fixed-colour line with a fixed prefix,
                // leaving user and clickEvent null.
                SpannableString item = new SpannableString(String.format("系统消息：%s", noticeEvent.content));
                item.setSpan(new ForegroundColorSpan(Color.parseColor("#FB6D85")),
                        0, item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                comment.spannableStringBuilder.append(item);
            }
            break;

            case taskStart: {
                LiveEvent.TaskStartEvent taskStartEvent = (LiveEvent.TaskStartEvent) event;

                // Task events set neither user nor clickEvent.
                comment = createComment(comment, taskStartEvent.items, context);
            }
            break;

            case taskRefuse: {
                LiveEvent.TaskRefuseEvent taskRefuseEvent = (LiveEvent.TaskRefuseEvent) event;

                comment = createComment(comment, taskRefuseEvent.items, context);
            }
            break;

            case liveRedPackets: {
                LiveEvent.RedPacketsEvent redPacketsEvent = (LiveEvent.RedPacketsEvent) event;

                // The red-packet line credits the packet's sender.
                comment.user = redPacketsEvent.redPacket.sender;
                comment.clickEvent = redPacketsEvent.clickEvent;

                comment = createComment(comment, redPacketsEvent.items, context);
            }
            break;

            case drawGift: {
                LiveEvent.DrawGiftEvent drawGiftEvent = (LiveEvent.DrawGiftEvent) event;

                comment.user = drawGiftEvent.gift.sender;
                comment.clickEvent = drawGiftEvent.clickEvent;

                comment = createComment(comment, drawGiftEvent.items, context);
            }
            break;

            case levelUp: {
                LiveEvent.UserLevelUpEvent userLevelUpEvent = (LiveEvent.UserLevelUpEvent) event;

                comment.user = userLevelUpEvent.user;
                comment.clickEvent = userLevelUpEvent.clickEvent;

                comment = createComment(comment, userLevelUpEvent.items, context);
            }
            break;

            default:
                // Event types without a case yield null, so callers skip them.
                comment = null;
                break;
        }
        return comment;
    }
}
