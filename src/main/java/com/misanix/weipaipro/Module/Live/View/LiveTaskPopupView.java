/*
 * Runs a popup for picking and sending a paid task challenge. show refreshes the balance, installs
 * a fresh adapter and loads task groups, either from the repository or, within 30 minutes of the
 * last load, from the cached list. It then slides the panel up and fades in the backdrop. Groups
 * appear as a row of tabs over a list of task rows. Tapping a tab or a row rewrites isSelected
 * flags on the shared Task objects and updates selectedTaskId, which the send button passes to the
 * listener. dismiss plays the reverse animations and hides the whole view when the slide-out ends.
 */
package com.misanix.weipaipro.Module.Live.View;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Task;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.Module.Mine.View.InsetDividerDecoration;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveTaskPopupView extends FrameLayout {

    @BindView(R.id.popup_dimmed) View dimmedView;
    @BindView(R.id.popup_container) View containerView;
    @BindView(R.id.task_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.title_container) LinearLayout titleContainer;
    @BindView(R.id.user_balance) TextView diamonds;
    /**
     * Each entry pairs a tab title (x0) with that tab's tasks (x1). The list stays null until the
     * first successful load.
     */
    private List<Tuple2<String, List<Task>>> taskGroups;
    private TaskAdapter adapter;
    private TaskSendListener listener;
    /**
     * Id of the row picked in the visible tab. While it is null, the send button does nothing.
     */
    String selectedTaskId;

    public LiveTaskPopupView(Context context) {
        this(context, null);
    }

    public LiveTaskPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTaskPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.popup_view_live_task, this);
        ButterKnife.bind(this);
        // Added once in the constructor rather than in show, so repeated show calls do not stack
        // extra dividers.
        recyclerView.addItemDecoration(new InsetDividerDecoration(getContext(), 15, 15));
        setVisibility(INVISIBLE);
    }

    private void showTaskGroup(Tuple2<String, List<Task>> taskGroup) {
        adapter.setTasks(taskGroup.x1);
    }

    private void showTitles(final List<Tuple2<String, List<Task>>> taskGroups) {
        // An empty group list returns early and leaves the previous tabs and rows as they were.
        if (taskGroups.size() == 0) return;

        showTaskGroup(taskGroups.get(0));

        titleContainer.removeAllViews();

        for (int i = 0; i < taskGroups.size(); i++) {
            View titleView = LayoutInflater.from(getContext()).inflate(R.layout.item_task_title, null);
            TextView text = (TextView) titleView.findViewById(R.id.title_text);
            View underline = titleView.findViewById(R.id.title_underline);

            // Only the first tab starts underlined, matching the group already shown by
            // showTaskGroup(0) above.
            underline.setVisibility(INVISIBLE);
            if(i == 0) {
                underline.setVisibility(VISIBLE);
            }

            text.setText(taskGroups.get(i).x0);
            titleContainer.addView(titleView);
            titleView.setClickable(true);
            // A per-tab copy of i, because the listener cannot capture the changing loop variable.
            final int index = i;

            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int titleCount = titleContainer.getChildCount();

                    for (int i = 0; i < titleCount; i++) {
                        if (i == index) {
                            titleContainer.getChildAt(i).findViewById(R.id.title_underline).setVisibility(VISIBLE);
                        } else {
                            titleContainer.getChildAt(i).findViewById(R.id.title_underline).setVisibility(INVISIBLE);
                        }
                    }
                    // Selection is cleared in every group, not just the tapped one, so a flag left
                    // in another tab cannot highlight a row when that tab is shown again.
                    for (int i = 0; i < taskGroups.size(); i++) {
                        for (Task t : taskGroups.get(i).x1) {
                            t.isSelected = false;
                        }
                    }
                    selectedTaskId = null;
                    recyclerView.removeAllViews();
                    showTaskGroup(taskGroups.get(index));
                }
            });

        }

    }

    /**
     * 1000 * 60 * 30 is 1,800,000 ms. For example, after a load at time T, a call at T + 1,000,000
     * reuses the cache and a call at T + 1,900,000 fetches again. lastLoadTime is static and
     * shared across instances while taskGroups belongs to each instance, so the null check forces
     * a first fetch for a new popup.
     */
    public void loadTasks() {

        // Cached task groups are reused for 30 minutes.
        if (System.currentTimeMillis() - lastLoadTime > 1000 * 60 * 30 || taskGroups == null) {

            AppDataRepository.loadTasks().subscribe(this::onTasksLoaded,
                    throwable -> ToastUtils.showToast(throwable.getMessage()));
        } else {
            showTitles(taskGroups);
        }

    }

    /**
     * Runs when the slide-out animation ends. It hides the panel and then the whole popup, which
     * is what later makes dismiss skip its animations.
     */
    void hideContainer(Animator animator) {
        containerView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * Takes a raw List and stores it as the typed cache without checks. The tabs are built before
     * caching, and the timestamp is updated only on this success path.
     */
    void onTasksLoaded(List taskGroups) {
        showTitles(taskGroups);
        this.taskGroups = taskGroups;
        lastLoadTime = System.currentTimeMillis();
    }

    public void refreshBalance() {
        // Account.user() must return a user here, or reading the diamond count throws.
        User user = Account.user();
        diamonds.setText("余额: " + user.realmGet$diamondCount());
    }

    void hideDimmed(Animator animator) {
        dimmedView.setVisibility(INVISIBLE);
    }

    public void show() {

        refreshBalance();

        // A new adapter on every show drops the rows left from the previous opening. showTitles
        // then fills it from the first group.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);

        loadTasks();

        setVisibility(VISIBLE);
        // The backdrop is hidden until its fade-in starts, so it does not flash at full opacity
        // before the animation begins.
        dimmedView.setVisibility(INVISIBLE);

        // The 450 ms slide of the panel and the 250 ms fade of the backdrop start together and run
        // at the same time.
        YoYo.with(Techniques.SlideInUp)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(this::showContainer)
                .playOn(containerView);

        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .onStart(this::showDimmed)
                .playOn(dimmedView);

    }

    void showDimmed(Animator animator) {
        dimmedView.setVisibility(VISIBLE);
    }

    void showContainer(Animator animator) {
        containerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.popup_dimmed)
    public void dismiss() {
        // Skipped when the popup is already hidden.
        if (getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(this::hideDimmed)
                    .playOn(dimmedView);

            YoYo.with(Techniques.SlideOutDown)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onEnd(this::hideContainer)
                    .playOn(containerView);
        }
    }

    @OnClick(R.id.add_balance)
    void onAddBalance() {
        // Posts a new account fragment on the default EventBus for any registered subscriber.
        EventBus.getDefault().post(MineAccountFragment.newInstance());
    }

    @OnClick(R.id.send_challenge)
    void onSendChallenge() {
        // Needs both a listener and a picked task; otherwise the click does nothing.
        if (listener != null && selectedTaskId != null) {
            listener.onChallengeSend(selectedTaskId);
        }
    }

    public void setLiveTaskViewListener(TaskSendListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so one timestamp is shared by every instance of the popup.
     */
    private static long lastLoadTime = 0;

    public interface TaskSendListener {
        void onChallengeSend(String id);
    }

    /**
     * Holds the current tab's task list by reference. setTasks swaps in a list and redraws every
     * row.
     */
    class TaskAdapter extends RecyclerView.Adapter {

        private List<Task> tasks = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTaskViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTask((TaskViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        public void bindTask(final TaskViewHolder holder, final int position) {
            // A non-recyclable holder is discarded when its row leaves the screen instead of being
            // reused for another position.
            holder.setIsRecyclable(false);
            // Points the holder at the list now shown, so its click handler changes flags on the
            // current tab's tasks and not on the list in place when the holder was created.
            holder.tasks = tasks;
            holder.bind(tasks.get(position),position);
        }

        public void setTasks(List<Task> tasks) {
            this.tasks = tasks;
            notifyDataSetChanged();
        }

        public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            return new TaskViewHolder(inflater.inflate(R.layout.item_live_task, parent, false), tasks);
        }

    }

    /**
     * An inner, non-static class, so its click handler reaches the popup's recyclerView, adapter
     * and selectedTaskId directly.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @BindView(R.id.task_desc)
        TextView taskDesc;
        @BindView(R.id.task_price)
        TextView taskPrice;
        List<Task> tasks;
        Task task;

        public TaskViewHolder(View itemView, List<Task> tasks) {
            super(itemView);
            this.tasks = tasks;
            ButterKnife.bind(TaskViewHolder.this, itemView);
        }

        public void bind(final Task task, final int position) {
            // A null task leaves the row's earlier text, colour and listener in place.
            if (task != null) {
                this.task = task;
                taskDesc.setText(task.desc);
                taskPrice.setText(""+task.price);
                // Selected rows get the highlight text colour and all others the normal one. The
                // colour is recomputed on every bind, because setTasks rebinds all rows.
                if (task.isSelected) {
                    taskDesc.setTextColor(Color.parseColor("#A37CF7"));
                } else {
                    taskDesc.setTextColor(Color.parseColor("#494B4C"));
                }
                llParent.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // recyclerView is null after unbind, so clicks that arrive after teardown
                        // are ignored.
                        if (recyclerView != null) {
                            for (int i = 0; i < tasks.size(); i++) {
                                tasks.get(i).isSelected = false;
                            }
                            // Example: tapping row 2 of 4 clears the flags on rows 0 to 3, then
                            // sets row 2. setTasks rebinds all four rows, so only row 2 shows the
                            // highlight.
                            tasks.get(position).isSelected = true;
                            adapter.setTasks(tasks);

                            selectedTaskId = task.id;
                        }
                    }
                });

            }

        }
    }


}
