/*
 * Backs a reorderable, deletable list of classify items on a management screen. Each row shows an
 * icon and a title. In edit mode a row shows a delete button that reports its position to the
 * listener; otherwise it shows a move handle that asks the listener to start a drag on touch-down.
 * Drag moves arrive through onItemMove, which swaps the two items' sequence values and their list
 * positions, then writes both items in one batch to the expense or wrapping repository that
 * displayType selects, and sets a result on the activity.
 */
package com.rallevel.calculator.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ClassifyManagerActivity;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.ItemTouchCallback;

import app.dao.ExpenseRepository;
import app.dao.WrappingRepository;
import app.prefs.AppSettings;
import model.ClassifyItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class ClassifyManagerAdapter extends RecyclerView.Adapter<ClassifyManagerAdapter.ClassifyManagerViewHolder> implements ItemTouchCallback.OnItemMoveListener {

    private Activity activity;

    private List<ClassifyItem> items;

    private ClassifyManagerListener listener;

    /**
     * Selects the repository in onItemMove: 1 means ExpenseRepository, and any other value,
     * including the default 0, means WrappingRepository, so setDisplayType should run before the
     * first move.
     */
    private int displayType;

    /**
     * When true, rows show delete buttons instead of move handles; it changes only through
     * setEditMode, which rebinds every row.
     */
    private boolean editMode;

    /**
     * Theme position is read from AppSettings once, at construction, so later changes to that
     * setting are not seen here.
     */
    protected final int themeMode;


    public ClassifyManagerAdapter(Activity activity, List<ClassifyItem> items, ClassifyManagerListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        themeMode = new AppSettings(activity).getNewThemePos();
    }


    @Override
    public void onItemMove(int from, int to) {
        // Swaps the two sequence values instead of renumbering the whole list, so only the two
        // touched items need saving; for example, items with sequences 3 and 5 end up with 5 and
        // 3.
        final ClassifyItem itemFrom = items.get(from);
        final ClassifyItem itemTo = items.get(to);
        int sequenceWas = itemFrom.getSequence();
        itemFrom.setSequence(itemTo.getSequence());
        itemTo.setSequence(sequenceWas);

        // The list swap mirrors the sequence swap so the order in memory matches what is stored;
        // notifyItemMoved animates the row instead of rebinding the whole list.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);

        // persist both swapped items
        if (displayType == 1) {
            // Both updates go through one runBatch call so the two swapped sequence values are
            // written together.
            final ExpenseRepository repository = new ExpenseRepository(activity);
            repository.runBatch(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    repository.update(itemFrom);
                    repository.update(itemTo);
                    return null;
                }
            });
        } else {
            final WrappingRepository repository = new WrappingRepository(activity);
            repository.runBatch(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    repository.update(itemFrom);
                    repository.update(itemTo);
                    return null;
                }
            });
        }
        // The result is set on every move, whichever repository was written.
        activity.setResult(ClassifyManagerActivity.RESPONSE_REQUEST);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return items != null ? items.size() : 0;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClassifyManagerViewHolder holder, int position) {

        ClassifyItem classifyItem = items.get(position);

        holder.icon.setImageResource(IconUtils.getIconResource(classifyItem.getLogoString()));
        holder.nameText.setText(classifyItem.getTitle());
        if (editMode) {
            holder.moveHandle.setVisibility(View.INVISIBLE);
            // Clearing the touch listener stops a recycled row that was bound outside edit mode
            // from starting a drag.
            holder.moveHandle.setOnTouchListener(null);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder at click time because the position
                    // passed to bind can be stale after moves.
                    listener.onDelete(holder.getAdapterPosition());
                }
            });
        } else {
            holder.moveHandle.setVisibility(View.VISIBLE);
            holder.moveHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the first touch starts a drag, and returning false leaves the event to
                    // the other handlers.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        listener.onStartDrag(holder);
                    }
                    return false;
                }
            });
            holder.deleteButton.setVisibility(View.INVISIBLE);
            // Clears a click listener left from an edit-mode bind, so a hidden button cannot
            // delete.
            holder.deleteButton.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public ClassifyManagerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View itemLayoutView = LayoutInflater.from(activity).inflate(
                R.layout.classify_manager_view, viewGroup, false);
        final ClassifyManagerViewHolder viewHolder = new ClassifyManagerViewHolder(itemLayoutView);
        return viewHolder;
    }

    class ClassifyManagerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView deleteButton;
        public ImageView moveHandle;

        public ClassifyManagerViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.manager_icon);
            this.nameText = (TextView) itemView.findViewById(R.id.manager_text);
            this.deleteButton = (TextView) itemView.findViewById(R.id.manager_delete);
            this.moveHandle = (ImageView) itemView.findViewById(R.id.manager_move);
        }

    }

    public void setDisplayType(int setDisplayType) {
        this.displayType = setDisplayType;
    }

    public void setEditMode(boolean setEditMode) {
        this.editMode = setEditMode;
        // Rebinds every row so each one switches between its handle and its delete button.
        notifyDataSetChanged();
    }

    /**
     * onDelete receives the row's current adapter position, and onStartDrag receives the holder
     * whose handle was pressed.
     */
    public interface ClassifyManagerListener {

        void onDelete(int position);

        void onStartDrag(RecyclerView.ViewHolder viewHolder);

    }

}
