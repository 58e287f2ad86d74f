/*
 * Loads live and upcoming broadcasts from the square API and shows them in one list with
 * pull-to-refresh and a back button. The fragment owns the two lists and hands the same objects to
 * the adapter, so each response clears and refills them in place before the adapter is notified.
 * Loading runs once when the view is created and again on every pull, and a custom decoration
 * draws a divider below each row.
 */
package com.misanix.weipaipro.Module.Square;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.Entities.ForecastEntry;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Module.Square.Adapter.LiveForecastAdapter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveAndForecastFragment extends Fragment {

    @BindView(R.id.live_forecast_back)
    ImageView liveForecastBack;
    @BindView(R.id.live_forecast_recycler_view)
    RecyclerView liveForecastRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These lists are shared by reference with the adapter, so replace their contents and never
     * the list objects, or the adapter keeps showing the old ones.
     */
    public List<ForecastEntry> forecastEntries = new ArrayList<>();
    public List<VideoEntity> liveVideos = new ArrayList<>();
    private LiveForecastAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_forecast, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the spinner color is set here; the spinner is stopped in both the success and the
        // error path of loadData.
        swipeRefreshLayout.setColorSchemeResources(R.color.MainTabBarCheckedTitleColor);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveForecastRecyclerView.setLayoutManager(linearLayoutManager);
        //添加分割线
        liveForecastRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.item_divider));
        // The adapter is created before the first load, so applyResponse has an adapter to notify.
        adapter = new LiveForecastAdapter(getActivity(), forecastEntries, liveVideos);
        liveForecastRecyclerView.setAdapter(adapter);
        loadData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void loadData() {
        // On a network error a toast is shown and the refresh spinner stops, and both lists keep
        // their previous contents.
        ApiClient.squareApi().liveAndForecast().subscribe(response -> applyResponse(response),
                throwable -> {
                    ToastUtil.show("请检查网络连接");
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * Replaces both lists with the response's live and forecast arrays, stops the refresh spinner
     * and redraws every row.
     */
    void applyResponse(JSONObject response) {
        if (forecastEntries.size() != 0 && forecastEntries != null) {
            forecastEntries.clear();
        }
        if (liveVideos.size() != 0 && liveVideos != null) {
            liveVideos.clear();
        }
        // optJSONArray returns null for a missing or non-array key instead of throwing.
        List<VideoEntity> lives = VideoEntity.createLiveJSONArray(response.optJSONArray("live"));
        liveVideos.addAll(lives);
        List<ForecastEntry> forecasts = ForecastEntry.createWithJSONArray(response.optJSONArray("forecast"));
        forecastEntries.addAll(forecasts);
        this.swipeRefreshLayout.setRefreshing(false);
        // A full refresh is used because both lists may change length.
        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.live_forecast_back)
    public void onClick() {
        // Back closes the whole hosting activity, not just this fragment.
        this.getActivity().finish();
    }

    /**
     * Reserves room under every row and paints the divider drawable there.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        public DividerItemDecoration(Context context, int resId) {
            this.divider = context.getResources().getDrawable(resId);
        }

        //每个item的offset（就是离别人矩形框的距离）
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Only the bottom offset is set, equal to the drawable's intrinsic height, so each row
            // gets a gap below it.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }

        //画item的分割线
        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            // Dividers span the list's width inside its horizontal padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                //获得此child
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child ending at 300 with a 4 px bottom margin and a 2 px divider gets
                // bounds from 304 to 306.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
