/*
 * Shows two sections in one RecyclerView list: the user's own effects and the activity effects.
 * Each section has a title row and shows one empty row when its list is empty. addEffects appends
 * to both lists and redraws everything. getItemViewType maps a flat position to title (0), empty
 * (1) or effect (2), and onCreateViewHolder inflates the matching layout. onBindViewHolder repeats
 * the same position arithmetic to pick the list and the index. NormalViewHolder reads the
 * adapter's context, which is why it is an inner class.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.ApproachEffect;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseListAdapter;
import com.misanix.weipaipro.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ApproachEffectAdapter extends BaseListAdapter<Object, UltimateRecyclerviewViewHolder> {

    /**
     * Both lists start empty and are never cleared here, so repeated addEffects calls accumulate
     * items.
     */
    private List<ApproachEffect> myEffects =new ArrayList<>();
    private List<ApproachEffect> activityEffects=new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is taken once from the given context and reused for every row.
     */
    public ApproachEffectAdapter(Context context) {
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    /**
     * A null or empty myEffects is skipped, but activityEffects is appended as given, and
     * notifyDataSetChanged then rebinds every row.
     */
    public void addEffects(List<ApproachEffect> myEffects,List<ApproachEffect> activityEffects){
         if (myEffects!=null&&myEffects.size()>0){
             this.myEffects.addAll(myEffects);
         }
        this.activityEffects.addAll(activityEffects);
        notifyDataSetChanged();
    }

    /**
     * Example: 2 own effects and 3 activity effects give 2 + 3 + 2 = 7 rows. With both lists empty
     * the count is 1 + 1 + 2 = 4: title, empty, title, empty.
     */
    @Override
    public int getItemCount() {
        //加两个title 加 即便是空的显示位 也至少要的一个 .
        return (myEffects.size()==0?1:myEffects.size())+(activityEffects.size()==0?1:activityEffects.size())+2;
    }

    //类型 0 代表 title  1 代表 空  2 代表 特效
    @Override
    public int getItemViewType(int position) {
        // Positions that match no branch keep 0, which is how both title rows get their type.
        int type=0;
        switch (position){
            case 0:
                break;
            // Position 1 is the first row of the own section: the empty row when there are no own
            // effects, otherwise the first own effect.
            case 1:
                if (myEffects.size() == 0) {
                    //如果没有自己的特效 则显示 空
                    type = 1;
                }else if(position<=myEffects.size()){
                    type=2;
                }
                break;

            // From position 2 on, rows up to myEffects.size() are own effects. The second title
            // sits at myEffects.size() + 1, or at 2 when the own list is empty because its empty
            // row takes position 1. Every row after that title is an activity row. Trace with 0
            // own and 0 activity effects: position 2 fails the check and stays 0, and position 3
            // passes and becomes 1.
            default:
                if (position <= myEffects.size()) {
                    type = 2;
                } else if ((myEffects.size() != 0 || position != 2) && position != (myEffects.size() + 1)) {
                    //第二个title 保持 0, 之后是活动特效
                    if (activityEffects.size() == 0) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                }
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        //viewType  0 代表 title  1 代表 空  2 代表 特效
        if (viewType==0){
            // Any type other than 0 or 2 gets the empty layout, which has no bound views.
            holder=new TitleViewHolder(inflater.inflate(R.layout.item_approach_effect_title,parent,false));
        }else if (2==viewType){
            holder=new NormalViewHolder(inflater.inflate(R.layout.item_approach_effect_mine,parent,false));
        }else{
            holder=new EmptyViewHolder(inflater.inflate(R.layout.item_approach_effect_empty,parent,false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder class
        // created for that type.
        switch (getItemViewType(position)){
            // Only the title at position 0 is the own-section heading; the other title row gets
            // the activity heading with a visible divider.
            case 0:
                if (position==0){
                    ((TitleViewHolder) holder).bindTitle(0);
                }else{
                    ((TitleViewHolder) holder).bindTitle(1);
                }
                break;
            // Empty rows have nothing to bind.
            case 1:

                break;
            // The activity index is the position minus the own section's row count (at least 1)
            // minus the 2 titles. With 2 own effects, position 4 maps to index 0; with none,
            // position 3 maps to index 0.
            case 2:
                //判断是我的还是活动的
                //减2是因为有两个title 需要保持等长
                if (position<=myEffects.size()){
                    ((NormalViewHolder) holder).bind(myEffects.get(position-1),0);
                }else{
                    ((NormalViewHolder) holder).bind(activityEffects.get(position - ((myEffects.size() == 0 ? 1 : myEffects.size())) - 2),1);
                }
                break;
        }
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View v) {
        return null;
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object item, int position) {

    }

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object item, int position) {

    }

    @Override
    protected int getNormalLayoutResId() {
        return 0;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.approach_effect_tittle)
        TextView effectTittle;
        @BindView(R.id.divider_view)
        View dividerView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Values other than 0 and 1 leave both views as an earlier bind set them.
         */
        public void bindTitle(int type){
            if (type==0){
                //如果是我的执行顶层的逻辑
                dividerView.setVisibility(View.GONE);
                effectTittle.setText("我的特效");
            }else if (type==1){
                dividerView.setVisibility(View.VISIBLE);
                effectTittle.setText("活动特效");
            }
        }
    }


    /**
     * An inner class rather than a static one, because Glide is given the enclosing adapter's
     * context.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.effect_image)
        ImageView effectImage;
        @BindView(R.id.effect_name)
        TextView effectName;
        @BindView(R.id.effect_expire_time)
        TextView effectExpireTime;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * The image and the name are set for any type, while the third text depends on type. The
         * adapter passes 0 for own effects and 1 for activity effects.
         */
        public void bind(ApproachEffect effect,int type){
            Glide.with(context)
                    .load(effect.image)
                    .into(effectImage);
            effectName.setText(effect.name);
            // For type 0 the expiry value is cast to long before the multiply by 1000, so the
            // product is computed in long arithmetic. For example, 1,500,000,000 becomes
            // 1,500,000,000,000, which would overflow an int.
            if (type==0){
                //type 标志是否是自己的效果
                effectExpireTime.setText("到期时间: "+ FormatUtils.formatDate(((long) effect.expireTime)*1000));
            }else if (type==1){
                effectExpireTime.setText(effect.description);
            }
        }
    }

    /**
     * Placeholder row that only holds the inflated empty layout.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
