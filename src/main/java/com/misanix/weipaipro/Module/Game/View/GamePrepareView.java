/*
 * Builds a compound view where the user picks a game, types a title, chooses a share target and
 * starts. The constructor inflates the layout, binds child views, records the two selector labels'
 * default colors and drawables, and shows the account's city. Tapping the select button fetches
 * the game list, fills the grid and slides the game panel up. Picking a grid item stores it as the
 * selected game, highlights one of the two labels by the game's type, and slides the panel down.
 * The start button maps the checked radio button to a share platform name and passes everything to
 * the listener given to setListener.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Game;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.GameListApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

/**
 * 游戏
 */

public class GamePrepareView extends FrameLayout {

    @BindView(R.id.prepare_group)
    RadioGroup shareGroup;
    @BindView(R.id.prepare_title)
    EditText titleView;
    @BindView(R.id.prepare_address)
    TextView addressView;
    @BindView(R.id.games_container)
    FrameLayout gamesContainer;
    @BindView(R.id.game_grid_view)
    GridView gridView;
    @BindView(R.id.game_select_cross)
    TextView gameSelectCrossView;
    @BindView(R.id.game_select_vertical)
    TextView gameSelectVerticalView;
    @BindView(R.id.selected_game_name)
    TextView selectedGameName;
    /**
     * Stays null until a grid item is clicked; onPrepareStart shows a toast instead of sharing
     * while it is null.
     */
    private Game selectedGame;
    /**
     * Captured in the constructor before any highlight is applied, so reapplying these values
     * undoes an earlier highlight.
     */
    private ColorStateList crossDefaultColors;
    private ColorStateList verticalDefaultColors;
    /**
     * Arrays from getCompoundDrawables, ordered left, top, right, bottom; the click handler passes
     * them back in the same order.
     */
    private Drawable[] crossDefaultDrawables;
    private Drawable[] verticalDefaultDrawables;

    private ShareListener shareListener;


    public GamePrepareView(Context context) {
        this(context, null);
    }

    public GamePrepareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamePrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bind, because bind looks up the child ids inside this view.
        inflate(context, R.layout.view_game_prepare, this);
        ButterKnife.bind(this);
        crossDefaultColors = gameSelectCrossView.getTextColors();
        verticalDefaultColors = gameSelectVerticalView.getTextColors();
        crossDefaultDrawables = gameSelectCrossView.getCompoundDrawables();
        verticalDefaultDrawables = gameSelectVerticalView.getCompoundDrawables();

        User user = Account.user();
        addressView.setText(user.realmGet$city());
    }


    @OnClick(R.id.prepare_start)
    void onPrepareStart() {
        if (selectedGame == null) {
            ToastUtils.showToast("请先选择游戏");
        } else {
            // Returns -1 when no radio button is checked, which falls to the default branch and
            // passes a null platform.
            int id = shareGroup.getCheckedRadioButtonId();
            String title = titleView.getText().toString();

            switch (id) {
                case R.id.prepare_wechat:
                    shareListener.onShare(title, selectedGame.name, selectedGame.type, Wechat.NAME);
                    break;
                case R.id.prepare_timeline:
                    shareListener.onShare(title, selectedGame.name, selectedGame.type, WechatMoments.NAME);
                    break;
                case R.id.prepare_weibo:
                    shareListener.onShare(title, selectedGame.name, selectedGame.type, SinaWeibo.NAME);
                    break;
                case R.id.prepare_qq:
                    shareListener.onShare(title, selectedGame.name, selectedGame.type, QQ.NAME);
                    break;
                case R.id.prepare_qzone:
                    shareListener.onShare(title, selectedGame.name, selectedGame.type, QZone.NAME);
                    break;
                default:
                    shareListener.onShare(title, selectedGame.name, selectedGame.type, null);
            }
        }
    }


    @OnClick(R.id.select_game)
    void onSelectGame() {
        // game list
        GameListApi.fetchGameList().subscribe(this::setGameList,
                throwable -> ToastUtils.showToast(throwable.getMessage()));


        if (gamesContainer != null) {
            // Animates only when the panel is not already visible, so repeated taps do not replay
            // the slide; onStart makes it visible as the slide begins so it is drawn while moving
            // in.
            if (gamesContainer.getVisibility() != VISIBLE) {
                YoYo.with(Techniques.SlideInUp)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .duration(500)
                        .onStart(this::showGamesContainer)
                        .playOn(gamesContainer);
            }
        }
    }

    @OnClick(R.id.select_container_close)
    void onCloseGameContainer() {
        if (gamesContainer != null) {
            // Visibility is set to INVISIBLE only in onEnd, so the panel stays drawn while it
            // slides out; INVISIBLE keeps its layout space, unlike GONE.
            if (gamesContainer.getVisibility() != INVISIBLE) {
                YoYo.with(Techniques.SlideOutDown)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .duration(500)
                        .onEnd(this::hideGamesContainer)
                        .playOn(gamesContainer);
            }
        }
    }


    public void setListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    void hideGamesContainer(Animator animator) {
        gamesContainer.setVisibility(INVISIBLE);
    }

    void showGamesContainer(Animator animator) {
        gamesContainer.setVisibility(VISIBLE);
    }

    /**
     * The list is raw, so each element is cast to Game when it is read in getView and in the click
     * handler.
     */
    void setGameList(List games) {
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return games.size();
            }

            @Override
            public Object getItem(int position) {
                return games.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the item id, so ids are not stable across a new list.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                // Reuses a recycled row when the grid offers one and inflates a new row only
                // otherwise; the logo and name are rebound either way.
                if (convertView == null) {
                    view = View.inflate(parent.getContext(), R.layout.item_game_view, null);
                } else {
                    view = convertView;
                }
                ImageView logo = (ImageView) view.findViewById(R.id.game_logo);
                TextView v = (TextView) view.findViewById(R.id.game_name);
                Game game = (Game) games.get(position);
                // Glide loads the image asynchronously into the logo view, so a recycled row can
                // show its old image until the load completes.
                Glide.with(parent.getContext()).load(game.image).into(logo);
                v.setText(game.name);
                return view;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's getItem, meaning the Game at that index
                // of the fetched list.
                Game game = (Game) parent.getItemAtPosition(position);
                selectedGame = game;
                // A game of type 1 restores the vertical label to its defaults and highlights the
                // cross label; any other type does the reverse. Picking a type 1 game and then a
                // type 2 game therefore leaves only the vertical label highlighted.
                if (selectedGame.type == 1) {
                    gameSelectVerticalView.setTextColor(verticalDefaultColors);
                    gameSelectVerticalView.setCompoundDrawables(verticalDefaultDrawables[0], verticalDefaultDrawables[1],
                            verticalDefaultDrawables[2], verticalDefaultDrawables[3]);
                    gameSelectCrossView.setTextColor(Color.parseColor("#A37CF7"));

                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_game_prepare_heng);
                    if (drawable != null) {
                        // setCompoundDrawables uses the drawable's own bounds, unlike
                        // setCompoundDrawablesWithIntrinsicBounds, so without setBounds the icon
                        // would draw at zero size. Only a left icon is set, which clears any other
                        // sides.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        gameSelectCrossView.setCompoundDrawables(drawable, null, null, null);
                    }

                } else {
                    gameSelectCrossView.setTextColor(crossDefaultColors);
                    gameSelectCrossView.setCompoundDrawables(crossDefaultDrawables[0], crossDefaultDrawables[1],
                            crossDefaultDrawables[2], crossDefaultDrawables[3]);
                    gameSelectVerticalView.setTextColor(Color.parseColor("#A37CF7"));

                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_game_prepare_shu);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        gameSelectVerticalView.setCompoundDrawables(drawable, null, null, null);
                    }
                }

                selectedGameName.setText(game.name);
                // Closing the panel here means one tap both selects a game and dismisses the grid.
                onCloseGameContainer();
            }
        });
    }


    /**
     * onShare receives the text of the title field as its first argument, followed by the game's
     * name and type and the platform name, which is null when no share option is checked.
     */
    public interface ShareListener {
        void onShare(String name, String game, int type, String platform);
    }
}
