/*
 * Feeds a RecyclerView that lists calculator functions as reorderable rows mixed with title rows.
 * Each item's position field is used as its view type: 228 and 227 become function rows with an
 * action icon, and any other value becomes a title row. Three flags set from outside (removeMode,
 * deleteMode, editMode) decide, at bind time, which icon a function row shows and what a click
 * does, and each setter rebinds every row. Clicks and long presses go to an
 * AlgorithmActionListener with the holder's current adapter position. Drag moves arrive through
 * onItemMove, which reorders the list in place and writes new order values for the affected range
 * to an ItemRepository in one batch.
 */
package com.rallevel.calculator.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.DragSortCallback;

import app.dao.ItemRepository;
import app.model.ItemInfo;

import java.util.List;
import java.util.concurrent.Callable;

public class AlgorithmAdapter2 extends RecyclerView.Adapter<AlgorithmAdapter2.AlgorithmViewHolder>
                                 implements DragSortCallback.OnItemMoveListener{

    /**
     * This is the caller's list itself and onItemMove changes it in place. Rows are read from it
     * by index, so every change must be matched by a notify call.
     */
    private List<ItemInfo> algorithms;
    private Activity activity;
    private AlgorithmAdapter2.AlgorithmActionListener listener;

    /**
     * When true, removeMode outranks the other two flags: 228 rows fall back to the add icon, and
     * 227 rows get the remove behaviour.
     */
    private boolean removeMode; //是否处于删除显示状态
    /**
     * deleteMode is checked before editMode on both function row types, so when both are set a row
     * shows the delete behaviour.
     */
    private boolean deleteMode; //是否处于删除显示状态 [自定义算法显示删除图标]
    private boolean editMode; //是否处于编辑显示状态   [自定义算法旁边有个编辑图标]

    public AlgorithmAdapter2(Activity activity, List<ItemInfo> algorithms, AlgorithmActionListener listener ){
        this.activity = activity;
        this.algorithms = algorithms;
        this.listener = listener;
    }

    /**
     * 重新排序
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {

        // The list is updated and the move announced before anything is saved, so the row follows
        // the drag at once. fromItem and toItem are read first because their stored order values
        // seed the renumbering below.
        final ItemInfo fromItem = algorithms.get(fromPosition);
        ItemInfo toItem = algorithms.get(toPosition);
        ItemInfo tmp = algorithms.remove(fromPosition);
        algorithms.add(toPosition, tmp);
        notifyItemMoved(fromPosition, toPosition);

        //重新记录下 fromPosition到toPosition 这段数据的位置
        final ItemRepository repository = new ItemRepository(activity);
        // Renumbers every row between the two indexes, inclusive, in their new list order,
        // starting from the smaller of the two original order values. Example: moving from 2 to 5,
        // where those items held orders 10 and 13, gives the rows now at indexes 2, 3, 4 and 5 the
        // orders 10, 11, 12 and 13. Rows outside the range are not touched.
        repository.runBatch(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int max = Math.max(fromPosition, toPosition);
                int position = Math.min(fromItem.target.getOrder(), toItem.target.getOrder());
                int insertPosition = Math.min(fromPosition, toPosition);
                //计算每个项的新的position 并保存
                for( ; insertPosition <= max; insertPosition++ ){
                    ItemInfo info = algorithms.get(insertPosition);
                    info.target.setOrder(position++);
                    repository.update(info.target);
                }
                return null;
            }
        });
        // The result code is set on every move, so any single drag changes what the hosting
        // activity returns.
        activity.setResult(223);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty. When the last item's position field is 226, that item is
        // left out of the count and is never bound. For example, 15 items ending in a 226 item
        // show 14 rows.
        int count = algorithms != null ? algorithms.size() : 0;
        if(count > 0){
            //最后一项类型为226时不计入
            if(algorithms.get(count-1).position == 226){
                count = count - 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's position field doubles as the view type that onCreateViewHolder switches on:
        // 228, 227, or anything else for a title.
        return algorithms.get(position).position;
    }

    public boolean isRemoveMode() {
        return removeMode;
    }

    /**
     * ViewHolder 绑定数据
     * @param holder
     * @param p
     */
    @Override
    public void onBindViewHolder(@NonNull final AlgorithmViewHolder holder, int p) {

        // For function rows, every branch sets the icon visibility and the click listener, because
        // holders are reused and would otherwise keep another row's state.
        final ItemInfo item = algorithms.get(p);
        switch (item.position){
            case 228:
                // Custom entries show their text up to the first '(' (for example 'abc(x,y)' shows
                // 'abc'), so their text is expected to contain one. Built-in ids with a localized
                // name use a string resource; all others show their raw text.
                if(item.target.getId().startsWith("custom_")){
                    String e = item.target.getText();
                    holder.contentView.setText(e.substring(0, e.indexOf("(")));
                }else{
                    switch (item.target.getId()){
                        case "btn_mod": holder.contentView.setText(activity.getString(R.string.remainder));  break;
                        case "btn_opposite": holder.contentView.setText(activity.getString(R.string.opposite));  break;
                        case "btn_shift": holder.contentView.setText(activity.getString(R.string.upcasing));  break;
                        case "btn_copy": holder.contentView.setText(activity.getString(R.string.copy));  break;
                        default: holder.contentView.setText(item.target.getText());
                    }
                }
                // Remove mode is excluded here, so with removeMode on, a 228 row drops through to
                // the add-icon branch below.
                if(!removeMode && deleteMode){ //删除模式
                    String key = item.target.getId();
                    // Only ids starting with custom_, apart from one excluded custom id, can be
                    // deleted. Every other row keeps a click listener, but it only shows a toast.
                    if(key.startsWith("custom_") && !key.equals("custom_\u5e73\u5747\u503c")){ // 自定义点击删除
                        holder.editIcon.setBackgroundResource(R.drawable.algorithm_delete_icon);
                        holder.editIcon.setVisibility(View.VISIBLE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getAdapterPosition is read at click time, so the index stays
                                // right after any drags or inserts made since this bind.
                                listener.onDeleteCustom(holder.getAdapterPosition());
                            }
                        });
                    }else{ // 点击后显示不可删除
                        holder.editIcon.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(activity , activity.getString(R.string.bc_8) , Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }else if(!removeMode && editMode){ //编辑模式
                    String key = item.target.getId();
                    if(key.startsWith("custom_") && !key.equals("custom_\u5e73\u5747\u503c")) { // 自定义编辑内容
                        holder.editIcon.setBackground(SkinManager.getInstance().getDrawable2("algorithm_edit_icon", R.drawable.algorithm_edit_icon));
                        holder.editIcon.setVisibility(View.VISIBLE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onEditCustom(holder.getAdapterPosition());
                            }
                        });
                    }else{// 点击后显示不可编辑
                        holder.editIcon.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(activity , activity.getString(R.string.bc_7) ,  Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }else{
                    // This is the default for 228 rows: the skinned add icon, and a click asks the
                    // listener to add this function.
                    holder.editIcon.setBackground(SkinManager.getInstance().getDrawable2("algorithm_add_icon", R.drawable.algorithm_add_icon));
                    holder.editIcon.setVisibility(View.VISIBLE);
                    //点击添加算法
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemAdd(holder.getAdapterPosition());
                        }
                    });
                }

                break;
            case 227:

                // In remove mode the icon gets back the background saved when the holder was
                // created, since the other modes may have replaced it on this reused view.
                if(removeMode){
                    holder.editIcon.setBackground(holder.editIconDefault);
                    holder.editIcon.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查找最后一个类型为226的项
                            for(int i = algorithms.size()-1; i >=0 ; i-- ){
                                if(algorithms.get(i).position == 226){
                                    if(i > 11){
                                        listener.onItemDelete(holder.getAdapterPosition());
                                    }else{
                                        Toast.makeText(activity , activity.getString(R.string.algorithm_tip)  ,  Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }else if(deleteMode){ //删除模式
                    String key = item.target.getId();
                    if(key.startsWith("custom_") && !key.equals("custom_\u5e73\u5747\u503c")){ // 自定义点击删除
                        holder.editIcon.setBackgroundResource(R.drawable.algorithm_delete_icon);
                        holder.editIcon.setVisibility(View.VISIBLE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDeleteCustom(holder.getAdapterPosition());
                            }
                        });
                    }else{ // 点击后显示不可删除
                        holder.editIcon.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(activity , activity.getString(R.string.bc_8) , Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else if(editMode){ //编辑模式
                    String key = item.target.getId();
                    if(key.startsWith("custom_") && !key.equals("custom_\u5e73\u5747\u503c")) { // 自定义编辑内容
                        holder.editIcon.setBackground(SkinManager.getInstance().getDrawable2("algorithm_edit_icon", R.drawable.algorithm_edit_icon));
                        holder.editIcon.setVisibility(View.VISIBLE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onEditCustom(holder.getAdapterPosition());
                            }
                        });
                    }else{// 点击后显示不可编辑
                        holder.editIcon.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(activity , activity.getString(R.string.bc_7) ,  Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else{
                    // Outside all modes the row has no icon and no click action. Clearing the
                    // listener stops a reused holder from keeping an old one.
                    holder.editIcon.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }

                // The long press is always consumed by returning true. The check re-reads the
                // captured item's position at press time and, while it is 227, asks the listener
                // to start a drag.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(item.position == 227){ //长按开始拖拽
                            listener.onStartDrag(holder);
                        }
                        return true;
                    }
                });

                // Uses the same label rule as the 228 branch: custom text up to the first '(',
                // otherwise a localized name or the raw text.
                String key = item.target.getId();
                if(key.startsWith("custom_")){
                    String e = item.target.getText();
                    holder.contentView.setText(e.substring(0, e.indexOf("(")));
                }else{
                    switch (item.target.getId()){
                        case "btn_mod": holder.contentView.setText(activity.getString(R.string.remainder));  break;
                        case "btn_opposite": holder.contentView.setText(activity.getString(R.string.opposite));  break;
                        case "btn_shift": holder.contentView.setText(activity.getString(R.string.upcasing));  break;
                        case "btn_copy": holder.contentView.setText(activity.getString(R.string.copy));  break;
                        default: holder.contentView.setText(item.target.getText());
                    }
                }

                break;
            default: //属于标题类型

                // Title rows only show text; no icon or listener is set for them.
                holder.titleView.setText(item.title);
                holder.subheadView.setText(item.subtitle);
        }
    }

    @NonNull
    @Override
    public AlgorithmViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type ) {
        View view = null;
        // Picks the layout by the view type from getItemViewType. The holder looks up all its
        // views by id, so any view a layout lacks is left null.
        switch (type){
            case 228:
                view =  LayoutInflater.from(activity).inflate(R.layout.algorithm_manager_layout , viewGroup ,false);
                break;
            case 227:
                view =  LayoutInflater.from(activity).inflate(R.layout.algorithm_manager_title1 , viewGroup ,false);
                break;
            default: view =  LayoutInflater.from(activity).inflate(R.layout.algorithm_manager_title , viewGroup ,false);
        }
        return new AlgorithmViewHolder(view);
    }

    class AlgorithmViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subheadView;
        public TextView contentView;
        public ImageView editIcon;
        public Drawable editIconDefault;

        public AlgorithmViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.algorithm_title);
            subheadView =(TextView)  itemView.findViewById(R.id.algorithm_subhead);
            editIcon = (ImageView) itemView.findViewById(R.id.algorithm_edit);
            // Keeps the icon's initial background so remove mode can restore it later. It is null
            // when the layout has no icon view.
            editIconDefault = editIcon != null ? editIcon.getBackground() : null;
            contentView = (TextView) itemView.findViewById(R.id.algorithm_content);
        }
    }

    /**
     * Callbacks receive adapter positions read at click time. For delete, edit and add, the
     * adapter only reports the request and does not change the list itself.
     */
    public interface AlgorithmActionListener{
        /**
         * 开始拖拽操作
         * @param viewHolder
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        /**
         * 删除用户自定义
         * @param index
         */
        void onDeleteCustom(int index);

        /**
         * 编辑用户自定义
         * @param index
         */
        void onEditCustom(int index);

        /**
         * 删除项
         * @param index
         */
        void onItemDelete(int index);

        /**
         * 添加项
         * @param index
         */
        void onItemAdd(int index);

    }

    /**
     * Clears all three modes at once and rebinds every row so icons and listeners match.
     */
    public void resetModes(){
        removeMode = deleteMode = editMode = false;
        notifyDataSetChanged();
    }

    /**
     * Each setter changes one flag only and rebinds all rows. removeMode still outranks the others
     * while it is left on.
     */
    public void setDeleteMode(boolean deleteMode){
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public void setRemoveMode(boolean removeMode){
        this.removeMode = removeMode;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
