/*
 * Drives the search screen. Typing in the keyword box updates the clear button at once, and after
 * one second with no further change it runs a search whose results replace the recommendation
 * panel. When the view is created, the keyboard is raised, tags and hot users are fetched for the
 * panel, and the result list is set up. Small action classes bound to this fragment carry each Rx
 * result back into its package-private callbacks, which read the result lists kept by the shared
 * SquarePager. Tapping a tag fills the box and searches; tapping a hot user or a result closes the
 * screen.
 */
package com.misanix.weipaipro.Module.Square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.Module.Square.Adapter.SearchAdapter;
import com.misanix.weipaipro.Module.Square.viewmodel.SquarePager;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchFragment extends BaseSimpleFragment implements SearchAdapter.OnSearchItemListener {
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.close_edit)
    ImageView closeEdit;
    @BindView(R.id.et_keywords)
    EditText etKeywords;
    @BindView(R.id.tag_container_layout)
    TagContainerLayout tagContainer;
    @BindView(R.id.ll_hot_people_container)
    LinearLayout hotPeopleContainer;
    @BindView(R.id.ll_recommend_container)
    LinearLayout recommendContainer;

    private SearchAdapter adapter;
    /**
     * Holds the users and media lists that the result handlers pass to the adapter, so results are
     * read from here and not from the emitted value.
     */
    private SquarePager searchService = new SquarePager();


    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Called from onViewCreated after loadRecommendations. Load more starts disabled and is turned
     * back on only by a result that reports more to load, or by a failed load.
     */
    private void setupRecyclerView() {
        adapter = new SearchAdapter(_mActivity);
        adapter.setSpanColumns(1);
        recyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, adapter));
        recyclerView.setHasFixedSize(true);
        recyclerView.setSaveEnabled(true);
        InsetDividerDecoration divider = new InsetDividerDecoration(_mActivity, 10);
        recyclerView.addItemDecoration(divider);
        recyclerView.setEmptyView(R.layout.view_empty, 0);
        recyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        recyclerView.setOnLoadMoreListener(SearchLoadMoreListener.create(this));
        recyclerView.setAdapter(adapter);
        recyclerView.disableLoadmore();
        adapter.setListener(this);
    }

    /**
     * Reads the trimmed box text at call time and asks the pager to refresh media for it. Success
     * goes to onLoadMoreResult through SearchRefreshAction, and failure goes to onLoadMoreError
     * through SearchErrorAction.
     */
    private void searchByKeyword() {
        searchService.refreshMedia(etKeywords.getText().toString().trim()).subscribe(
                SearchRefreshAction.create(this),
                SearchErrorAction.create(this)
        );
    }

    private void loadRecommendations() {
        // Both requests start at once with no order between them; a tag failure is swallowed by
        // the no-op action, while a hot-user failure is shown as a toast.
        searchService.loadTags().subscribe(SearchListCallback.create(this), SearchNoopErrorAction.instance());
        searchService.loadUsers().subscribe(SearchHotPeopleAction.create(this), SearchErrorToastAction.instance());

        tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagClick(int position, String text) {
                // Empty tag text is ignored. Otherwise the cursor is placed at the end of the text
                // and the search starts straight away, without waiting for the debounce.
                if (!TextUtils.isEmpty(text)) {
                    etKeywords.setText(text);
                    etKeywords.setSelection(text.length());
                    search(text);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
    }

    /**
     * Empty text does nothing. Otherwise the panel is made INVISIBLE, so it keeps its space, and
     * the list is shown before the media request starts.
     */
    private void search(String text) {
        if (!TextUtils.isEmpty(text)) {
            recommendContainer.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            searchService.loadMedia(text).subscribe(SearchBooleanCallback.create(this), SearchErrorCallback.create(this));
        }
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceData) {
        // 输入文字事件
        getSubscriptions()
                .add(RxTextView.textChanges(etKeywords)
                        .doOnNext(SearchTextAction.create(this))
                        .debounce(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SearchKeywordAction.create(this), SearchErrorLogAction.instance()));
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    /**
     * Re-enables load more so the footer can trigger again, then shows the message. The null check
     * covers a call that arrives after the bound views are gone.
     */
    void onSearchError(Throwable e) {
        if (recyclerView != null) {
            recyclerView.reenableLoadmore();
        }
        ToastUtils.showToast(e.getMessage());

    }

    /**
     * canLoadMore decides whether the list keeps its load-more footer. The adapter then receives
     * both pager lists whole, users and media together.
     */
    void onRefreshResult(Boolean canLoadMore) {
        if (recyclerView == null) {
            return;
        }
        if (canLoadMore) {
            recyclerView.reenableLoadmore();
        } else {
            recyclerView.disableLoadmore();
        }
        adapter.setData(searchService.users, searchService.media);
    }

    void onLoadMoreError(Throwable e) {
        if (recyclerView != null) {
            recyclerView.reenableLoadmore();
        }
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * Receives keyword-refresh results through SearchRefreshAction and follows the same footer
     * rule; for example, false removes the footer, so scrolling to the end starts no further
     * request.
     */
    void onLoadMoreResult(Boolean canLoadMore) {
        if (recyclerView == null) {
            return;
        }
        if (canLoadMore) {
            recyclerView.reenableLoadmore();
        } else {
            recyclerView.disableLoadmore();
        }
        adapter.setData(searchService.users, searchService.media);
    }

    /**
     * The scroll position arguments are not used; each load-more event re-runs the keyword refresh
     * for the current box text.
     */
    void onLoadMore(int totalItemsCount, int maxLastVisiblePosition) {
        searchByKeyword();
    }

    /**
     * Runs on every keystroke before the debounce. Text that is empty after trimming, such as "
     * ", hides the clear button and the list and brings back the recommendations at once. Other
     * text only shows the clear button, and the list waits for the search.
     */
    void updateClearButton(CharSequence text) {
        if (TextUtils.isEmpty(text.toString().trim())) {
            closeEdit.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            recommendContainer.setVisibility(View.VISIBLE);
        } else {
            closeEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called with the debounced text. Trimming here means "  " searches nothing, which matches the
     * rule in updateClearButton.
     */
    void onKeywordChanged(CharSequence text) {
        search(text.toString().trim());
    }

    void showTags(ArrayList<String> tags) {
        tagContainer.setTags(tags);
    }

    /**
     * Adds one inflated avatar view per user to whatever the container already holds.
     */
    void showHotPeople(final List<User> users) {
        for (int i = 0; i < users.size(); i++) {
            final User user = users.get(i);
            LayoutInflater inflater = LayoutInflater.from(_mActivity);
            View view = inflater.inflate(R.layout.item_fragment_search, null);
            AvatarView avatarView = (AvatarView) view.findViewById(R.id.anchor_avatar);
            TextView nameTv = (TextView) view.findViewById(R.id.anchor_name);
            avatarView.setUserWithLevel(user, true);
            nameTv.setText(user.realmGet$name());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view is inflated without a parent, so its params are built in code: the first
            // entry gets a 15dp left margin and each later one 17dp, which gives the row a leading
            // inset and even gaps.
            if (i == 0) {
                params.setMargins(ScreenUtils.dp2px(_mActivity, 15.0f), 0, 0, 0);
            } else {
                params.setMargins(ScreenUtils.dp2px(_mActivity, 17.0f), 0, 0, 0);
            }
            view.setLayoutParams(params);
            hotPeopleContainer.addView(view);
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pop closes search first. Then, if the captured user is non-null, a
                    // UserHomeFragment for that user's id is posted on the default EventBus.
                    pop();
                    if(user != null) {
                        EventBus.getDefault().post(UserHomeFragment.newInstance(user.realmGet$id()));
                    }

                }
            });
        }

    }

    @OnClick({R.id.close_edit, R.id.cancel_search})
    public void onClick(View view) {

        // Cancel goes back through the activity. Clear sets empty text, which flows through
        // textChanges, so updateClearButton restores the recommendation panel.
        switch (view.getId()) {
            case R.id.cancel_search:
                _mActivity.onBackPressed();
                break;
            case R.id.close_edit:
                etKeywords.setText("");
                break;
        }
    }

    /**
     * Adapter callback: tapping any result closes search.
     */
    @Override
    public void onItemClicked() {
        pop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in recommendation mode: the keyboard is raised on the keyword box, the list is
        // hidden and the panel is visible.
        showSoftInput(etKeywords);
        recyclerView.setVisibility(View.INVISIBLE);
        recommendContainer.setVisibility(View.VISIBLE);
        loadRecommendations();
        setupRecyclerView();
    }

    /**
     * Posts a SearchMoreUserFragment for the current trimmed keywords on EventBus. Blank text or a
     * cleared view posts nothing.
     */
    @Override
    public void onShowMoreUsers() {
        if (etKeywords != null) {
            String keywords = etKeywords.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                EventBus.getDefault().post(SearchMoreUserFragment.newInstance(keywords));
            }
        }
    }
}
