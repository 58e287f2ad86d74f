/*
 * Shows a paged list of users (followers or fans, chosen by _type) with a follow button on each
 * row, and loads further pages when the user pulls up from the list's end. The first rows come in
 * through the list constructor or notifyDataSetChangedFragment, while set_moreUrl, set_moreCursor
 * and set_userId supply what readRemoteMore needs to build the next-page request. Each Volley
 * response is parsed, its cursor replaces the stored one and its rows are appended to mInfos,
 * which the inner adapter reads directly. Follow taps go through a FollowUserManager whose
 * callback hides the button once the follow state changes, and refresh spinners are closed through
 * FinishRefreshTask on the UI thread.
 */
package com.misanix.weipaipro.ui.fragment.userDiary;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.userDiary.FansListResponse;
import com.misanix.weipaipro.api.response.userDiary.Follower;
import com.misanix.weipaipro.api.response.userDiary.FollowerListResponse;
import com.misanix.weipaipro.api.response.userList.UserInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.fragment.userList.FollowUserManager;
import com.misanix.weipaipro.ui.fragment.videoWaterfall.SpecImageLoader;
import com.misanix.weipaipro.ui.view.CircleImageView;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserDiaryFansFragment extends BaseFragment {
    private static final String TAG = "UserDiaryFansFragment";
    /**
     * Value of _type that makes readRemoteMore parse the next page as a FollowerListResponse; any
     * other value is parsed as a FansListResponse.
     */
    public static final int FOLLOW_TAG = 3;
    /**
     * Backing list shared by the fragment and its adapter; the list constructor replaces it with
     * the caller's own list object, so later appends also change that caller's list.
     */
    private List<Follower> mInfos = new ArrayList<>();
    private SpecImageLoader imageLoader;
    /**
     * Taken from the App singleton when the fragment is constructed, so App must already be
     * initialised by then.
     */
    private RequestQueue mQueue = App.getInstance().getQueue();
    private String _userId;
    /**
     * Cursor for the next page; null or empty means no more pages, and readRemoteMore then only
     * closes the refresh spinner.
     */
    private String _remoteNextPageCursor;
    /**
     * Path and query prefix placed between the server address and the paging parameters; it must
     * end where a new parameter can start, since count=18 is appended straight after it.
     */
    private String _moreUrl;
    private int _type;

    private UserDiaryFansAdapter mListAdapter;
    private PullToRefreshListView mPullRefreshScrollView;

    public static final int FANS_TAG = 4;


    /**
     * mListAdapter is created in each constructor, because onCreateView and the list-update
     * methods depend on it.
     */
    public UserDiaryFansFragment() {
        mListAdapter = new UserDiaryFansAdapter();
    }

    public UserDiaryFansFragment(List<Follower> usersListInfo) {
        mInfos = usersListInfo;
        mListAdapter = new UserDiaryFansAdapter();
    }

    public UserDiaryFansAdapter getListAdapter(){
        return mListAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_refresh, container, false);
        mPullRefreshScrollView = (PullToRefreshListView) view.findViewById(R.id.fragment_refresh_list);

        // The image loader is tied to this list view, so it can only be created once the view has
        // been found; getView uses it for every row's avatar.
        imageLoader = SpecImageLoader.forListView(mPullRefreshScrollView);
        // These labels belong to the end (pull-up) loading layout, the only pull direction enabled
        // below.
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("更多");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("更多...");
        mPullRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("请稍候");


        // Refresh on and load-from-start off gives PULL_FROM_END, so only pulling up at the end of
        // the list triggers readRemoteMore.
        enablePullToRefresh(true, false);

        mPullRefreshScrollView.setAdapter(mListAdapter);

        mPullRefreshScrollView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header view as position 0, so one is
                // subtracted to get the adapter index: the third follower row arrives as position
                // 3 and maps to item 2.
                Follower user = (Follower) mListAdapter.getItem(position - 1);

                Bundle data = new Bundle();
                data.putString("user_id", user.getUser_id());
                // The clicked follower's id travels in the Bundle under user_id to the view the
                // container manager opens.
                FragmentContainerManager.getInstance().addView(_containerFragment, 12, data);
            }
        });

        return view;
    }


    /**
     * Maps the two flags to a mode: refresh off disables pulling entirely, both on allows either
     * end, refresh alone allows only pull-up; the listener is attached only when refreshing is
     * enabled.
     */
    protected void enablePullToRefresh(boolean enableRefresh, boolean enableLoadStart) {
        if (!enableRefresh) {
            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            if (enableLoadStart) {
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }


            mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    readRemoteMore();
                }
            });
        }
    }

    /**
     * Replaces the list's contents with the given rows, in order, and redraws it; the rows are
     * copied into mInfos rather than the list being kept.
     */
    public void notifyDataSetChangedFragment(List<Follower> usersListInfos){
        mListAdapter.clearItem();
        mListAdapter.addItemTop(usersListInfos);
        mListAdapter.notifyDataSetChanged();
    }

    private void readRemoteMore() {
        // Without a cursor no request is sent, but FinishRefreshTask still runs so the spinner
        // started by the pull does not stay on screen.
        if (_remoteNextPageCursor != null && !_remoteNextPageCursor.equals("")) {
            // With _moreUrl set to P?, cursor c1 and user u1 this yields server +
            // P?count=18&cursor=c1&relative=after&user_id=u1, asking for 18 rows after c1.
            String url = Config.getHttpServer() + _moreUrl + "count=18&cursor=" + _remoteNextPageCursor + "&relative=after&user_id=" + _userId;
            JsonObjectRequest jsReq = new JsonObjectRequest(
                    url,
                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Only the parser differs between the two branches; both store the new cursor
                    // and append the rows when the state is 1.
                    if (_type == FOLLOW_TAG) {
                        FollowerListResponse followListResponse = new FollowerListResponse();
                        followListResponse.parse(response);
                        // A state other than 1 leaves the cursor unchanged, so the next pull-up
                        // asks for the same page again, and only the spinner is stopped.
                        if (followListResponse.getState() == 1) {
                            _remoteNextPageCursor = followListResponse.getNextCursor();
                            AddItemToContainer(2, followListResponse.getFollowerList());
                        }else {
                            mPullRefreshScrollView.onRefreshComplete();
                        }
                    } else {
                        FansListResponse fansLisResponse = new FansListResponse();
                        fansLisResponse.parse(response);
                        if (fansLisResponse.getState() == 1) {
                            _remoteNextPageCursor = fansLisResponse.getNextCursor();
                            AddItemToContainer(2, fansLisResponse.getFollowerList());
                        }else {
                            mPullRefreshScrollView.onRefreshComplete();
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request also keeps the old cursor, so the same page can be retried
                    // with another pull.
                    VolleyLog.e("Error: %s", error.getMessage());
                    mPullRefreshScrollView.onRefreshComplete();
                }

            });

            // A 20 s first timeout, one retry and backoff multiplier 2: Volley grows the timeout
            // by timeout × 2, so the retry waits up to 60 s.
            jsReq.setRetryPolicy(new DefaultRetryPolicy(
                    20 * 1000,
                    1,
                    2.0F));

            mQueue.add(jsReq);
        }else{
            new FinishRefreshTask().execute();
        }
    }

    /**
     * Appends the page's rows to mInfos, then lets FinishRefreshTask redraw the list and end the
     * refresh on the UI thread.
     */
    private void AddItemToContainer(int type, List<Follower> result) {
        mListAdapter.addItemLast(result);
        new FinishRefreshTask().execute();
    }

    public String get_moreUrl() {
        return _moreUrl;
    }

    public void set_moreUrl(String _moreUrl) {
        this._moreUrl = _moreUrl;
    }

    /**
     * Must be given a non-empty cursor before the first pull-up, or readRemoteMore never requests
     * a page.
     */
    public void set_moreCursor(String cursor){
        this._remoteNextPageCursor = cursor;
    }

    public void set_userId(String userId) {
        this._userId = userId;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }

    /*
        添加关注
     */
    public class UserDiaryFansAdapter extends BaseAdapter implements FollowUserManager.FollowUserManagerHandler {
        private ImageView followImageView;
        private FollowUserManager _followUserManager;

        public UserDiaryFansAdapter(){
            _followUserManager = new FollowUserManager(this);
            _followUserManager.set_type(1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FollowerHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a FollowerHolder
            // only when no old row is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.follower_list_row, null);
                holder = new FollowerHolder();
                holder.headImageView = (CircleImageView) convertView.findViewById(R.id.follower_head_image);
                holder.vipImageView = (ImageView) convertView.findViewById(R.id.follower_list_vip_logo);
                holder.nickNameTextView = (TextView) convertView.findViewById(R.id.follower_list_nickname);
                holder.followButton = (Button) convertView.findViewById(R.id.button_follow);
                convertView.setTag(holder);
            } else {
                holder = (FollowerHolder) convertView.getTag();
            }


            final Follower followerInfo = (Follower) getItem(position);
            String smallImage = followerInfo.getAvatar();
            imageLoader.loadImage(smallImage, holder.headImageView);

            holder.nickNameTextView.setText(followerInfo.getNickname());

            // Rows are recycled, so the button is unbound from the previous row's follow request
            // when it is bound to another user.
            if (!String.valueOf(followerInfo.getUser_id()).equals(holder.followButton.getTag(R.id.button_follow))) {
                _followUserManager.cancelUpdateButton(holder.followButton);//解绑follow
                // The tag holds the id as a string so the comparison above works with
                // String.equals; the null tag of a freshly inflated row never matches, so a new
                // button is always bound.
                holder.followButton.setTag(R.id.button_follow, String.valueOf(followerInfo.getUser_id()));
            }

            // Both branches set visibility because a recycled button may still carry the other
            // branch's state; only rows whose follow value is 0 get a click listener.
            if (followerInfo.getFollow() == 0) {
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setOnClickListener(new WPPMyFollowerClickListener(followerInfo) {

                    @Override
                    public void onClick(View v) {
                        // The follower is recorded first, then an add request is sent for the
                        // current user and the row's user; the outcome comes back through
                        // onChangeFollowUser with this same button.
                        _followUserManager.addFollower(listInfos);
                        _followUserManager.followUser((Button) v, new UserInfo(), "add", App.getInstance().getCurMisanixUser().getUserId(), listInfos.getUser_id());
                        MobclickAgent.onEvent(_containerFragment.getActivity(), "user_list_add_follow");

                    }
                });
            } else {
                holder.followButton.setVisibility(View.GONE);

            }
            return convertView;
        }


        public void setFollowerInfo(Follower follower, Button view, String type) {
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mInfos == null ? 0 : mInfos.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end give null instead of throwing.
            return mInfos != null && position < mInfos.size() ? mInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }


        public void addItemLast(List<Follower> datas) {
            mInfos.addAll(datas);
        }

        /**
         * Appends each item to the end of mInfos in order, giving the same result as addItemLast.
         */
        public void addItemTop(List<Follower> datas) {
            for (Follower info : datas) {
                mInfos.add(info);
            }
        }

        public void clearItem() {
            mInfos.clear();
            mInfos.removeAll(mInfos);
        }


        /**
         * Follow states 1 and 3 both hide the button, with 3 also swapping its background first;
         * any other state leaves the button as it is.
         */
        public void showFollowButton(int followState, Button followButton) {
            switch (followState) {
                case 1:
                    followButton.setVisibility(View.GONE);
                    break;
                case 3:
                    followButton.setBackgroundResource(R.drawable.misanix_ico_has_been_focused_on);
                    followButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onChangeFollowUser(UserInfo userInfo, Button followButton) {
            showFollowButton(userInfo.getFollowState(), followButton);
        }

        class FollowerHolder {
            CircleImageView headImageView;
            ImageView vipImageView;
            TextView nickNameTextView;
            Button followButton;
        }
    }

    /**
     * Base click listener that only carries the row's Follower; its own onClick does nothing, so
     * getView overrides it to act on listInfos.
     */
    public class WPPMyFollowerClickListener implements android.view.View.OnClickListener {
        Follower listInfos;

        public WPPMyFollowerClickListener(Follower info) {
            listInfos = info;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Waits about 100 ms off the UI thread, then onPostExecute redraws the list and ends the
     * refresh, so both calls run on the UI thread after the current callback has returned.
     */
    private class FinishRefreshTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            mListAdapter.notifyDataSetChanged();
            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
