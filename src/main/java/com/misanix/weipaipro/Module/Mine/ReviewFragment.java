/*
 * Lets the user review videos by swiping cards: left sends a score of 0 and right a score of 1,
 * and the two buttons trigger the same swipes. The videos list is shared with ReviewAdapter; fling
 * callbacks remove the head entry and notify the adapter, and a new page is fetched when at most
 * one card is left. progressDialog doubles as the in-flight flag for loading. pageCursor, static
 * to the class, carries the server cursor across fragment instances. A failed load, or an empty
 * result while no cards remain, shows an alert that closes the activity.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.d.a.a.a.e_2;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Model.Entities.Responses.ListResponse;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Module.Mine.Adapter.ReviewAdapter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;

import java.util.ArrayList;
import java.util.Random;

public class ReviewFragment extends Fragment {

    @BindView(R.id.review_card_view)
    SwipeFlingAdapterView swipeFlingView;
    @BindView(R.id.review_no)
    View reviewNO;
    @BindView(R.id.review_yes)
    View reviewYES;

    /**
     * Same list object the adapter displays, so each change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<VideoEntity> videos = new ArrayList<VideoEntity>();
    private ReviewAdapter adapter;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    /**
     * Shared by every instance of this class; it starts at a random page from 0 to 999 each time
     * the class is loaded.
     */
    private static Integer pageCursor = new Random().nextInt(1000);

    private void submitReview(VideoEntity videoEntity, int score) {
        // Both the result and any error are ignored, so a failed submission is neither retried nor
        // shown.
        ApiClient.getInstance().reviewVideo(videoEntity.videoID, videoEntity.userID, score)
                .subscribe(response -> { }, error -> { });
    }

    private void showAlert(String message) {
        // Skipped when the fragment is no longer attached, because the dialog needs an activity
        // context.
        if (this.getActivity() != null) {
            new android.support.v7.app.AlertDialog.Builder(this.getActivity())
                    .setTitle("温馨提示")
                    .setMessage(message)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    public void loadVideos() {
        // A non-null dialog means a request is still running, so calls made while waiting start no
        // second request.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中");
            progressDialog.show();
            ApiClient.getInstance().videosToReview(pageCursor)
                    .subscribe(this::onVideosLoaded, this::onLoadFailed);
        }
    }

    void onVideosLoaded(ListResponse response) {
        progressDialog.dismiss();
        progressDialog = null;
        if (response.items != null) {
            videos.addAll(response.items);
        }
        // The cursor advances only when e_2.a is false for nextCursor; parseInt throws on a
        // non-numeric value.
        if (!e_2.a(response.nextCursor)) {
            pageCursor = Integer.parseInt(response.nextCursor);
        }
        // Example: with two cards left, an empty page leaves size 2 and skips the refresh. With
        // zero cards, an empty page shows the alert, whose button finishes the activity.
        if (videos.size() > 0) {
            if (adapter != null && response.items != null && !response.items.isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showAlert("没有视频了哦");
        }
    }

    /**
     * Also clears the dialog, so the next loadVideos call can try again.
     */
    void onLoadFailed(Throwable e) {
        progressDialog.dismiss();
        progressDialog = null;
        showAlert(e.getMessage());
    }

    @OnClick(R.id.back)
    void onBack() {
        // releasePlayer runs before leaving, as it does whenever a card leaves or the view is
        // destroyed.
        adapter.releasePlayer();
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the adapter is released and dropped, so nothing
        // after this may touch adapter.
        unbinder.unbind();
        adapter.releasePlayer();
        adapter = null;
    }

    @OnClick(R.id.review_no)
    void onNo() {
        // The programmatic swipe goes through the same fling listener, so onLeftCardExit submits
        // the score just as a manual swipe does.
        swipeFlingView.getTopCardListener().selectLeft();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built per view because it needs the view's context; videos live on the fragment and
        // survive a view being recreated.
        adapter = new ReviewAdapter(view.getContext(), videos);
        swipeFlingView.setAdapter(adapter);
        swipeFlingView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {

            @Override
            public void removeFirstObjectInAdapter() {
                // Drops the card that just left from the shared list.
                videos.remove(0);
                adapter.releasePlayer();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(float alpha) {
                View selectedView = swipeFlingView.getSelectedView();
                if (selectedView != null) {
                    View item_review_no = selectedView.findViewById(R.id.item_review_no);
                    // alpha is negative while dragging left and positive while dragging right; at
                    // -0.4 the no overlay shows at 0.4 and the yes overlay is hidden.
                    item_review_no.setAlpha(alpha < 0 ? -alpha : 0.0f);
                    View item_review_yes = selectedView.findViewById(R.id.item_review_yes);
                    item_review_yes.setAlpha(alpha > 0 ? alpha : 0.0f);
                }
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Loading at one remaining card lets the next page arrive before the stack runs
                // out.
                if (itemsInAdapter <= 1) {
                    loadVideos();
                }
            }

            @Override
            public void onLeftCardExit(Object params) {
                reviewNO.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(reviewNO.getContext(), R.anim.scale);
                reviewNO.startAnimation(animation);
                // params is the adapter item of the card that left, cast back to the VideoEntity
                // being scored.
                submitReview((VideoEntity) params, 0);
            }

            @Override public void onRightCardExit(Object params) {
                reviewYES.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(reviewYES.getContext(), R.anim.scale);
                reviewYES.startAnimation(animation);
                submitReview((VideoEntity) params, 1);
            }
        });
    }

    @OnClick(R.id.review_yes)
    void onYes() {
        swipeFlingView.getTopCardListener().selectRight();
    }
}
