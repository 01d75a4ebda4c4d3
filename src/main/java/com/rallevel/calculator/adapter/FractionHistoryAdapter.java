/*
 * Lists saved fraction calculations, splitting each record's expression and result strings into
 * text views. A single operand is split on "_" and "/" into up to three parts. For example "3_1/2"
 * gives 3, 1 and 2, and "1/2" fills only the second and third views. An expression with a space is
 * read as an operand, a one-character symbol and a second operand. The first operand fills the
 * route views, the second fills the board views, and the result fills the side views. The row's
 * position is stored as a view tag when it is bound, and the holder's click and long-click
 * handlers report that position to the optional OnHistoryItemListener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.DateCalculator;
import model.Fraction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FractionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The date pattern is used for records not dated today; each adapter instance has its own
     * formatter.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;
    /**
     * getItemCount reads size() with no null check, so the list must be non-null from construction
     * on.
     */
    private List<Fraction> records;
    private final LayoutInflater inflater;
    private OnHistoryItemListener listener;

    public FractionHistoryAdapter(Context context, List<Fraction> records) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    /**
     * Blanks all eleven text views: the date, the symbol, and the three views in each of the
     * route, board and side groups.
     */
    private void clearTexts(FractionViewHolder holder) {
        holder.createTimeView.setText("");
        holder.routeFromView.setText("");
        holder.routeToView.setText("");
        holder.routeViaView.setText("");
        holder.boardFromView.setText("");
        holder.boardToView.setText("");
        holder.boardViaView.setText("");
        holder.sideFromView.setText("");
        holder.sideToView.setText("");
        holder.sideViaView.setText("");
        holder.symbolView.setText("");
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setOnItemClickListener(OnHistoryItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FractionViewHolder viewHolder = (FractionViewHolder) holder;
        // The itemLayout tag is the one the click handlers read. The itemView tag replaces the
        // view type stored there in onCreateViewHolder.
        holder.itemView.setTag(position);
        viewHolder.itemLayout.setTag(position);
        // Every field of a recycled holder is cleared before filling, because each branch
        // below sets only the fields its format has. This clearing happens for every record.
        clearTexts(viewHolder);
        Fraction record = records.get(position);
        // A null record, or a blank expression and result, leaves the row blank after clearTexts.
        if (record != null) {
            String expression = record.getExpression();
            String result = record.getResult();
            if (!StringUtils.isBlank(expression)) {
                // getDateTime is read as epoch milliseconds. A date that DateCalculator reports as
                // today shows a fixed label, and any other date shows as yyyy-MM-dd.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(record.getDateTime());
                if (DateCalculator.isToday(calendar.getTime())) {
                    viewHolder.createTimeView.setText("今天");
                } else {
                    viewHolder.createTimeView.setText(dateFormat.format(calendar.getTime()));
                }
                // This branch is taken when indexOf(" ") is below 1, meaning there is no space
                // (-1) or the string starts with a space, and then the whole expression is treated
                // as one operand.
                if (expression.indexOf(" ") < 1) {
                    // Single operand: split at '_' and '/' into its three fields
                    if (!expression.contains("/") && expression.contains("_")) {
                        // When there is "_" but no "/", only the text before "_" is shown.
                        // Example: "7_" shows 7.
                        String fromValue = expression.substring(0, expression.indexOf("_"));
                        viewHolder.routeFromView.setText(fromValue);
                    } else if (expression.contains("/") && !expression.contains("_")) {
                        // When there is "/" but no "_", the first view stays empty. Example: "1/2"
                        // puts 1 in the second view and 2 in the third.
                        String toValue = expression.substring(0, expression.indexOf("/"));
                        String viaValue = expression.substring(expression.indexOf("/") + 1, expression.length());
                        viewHolder.routeToView.setText(toValue);
                        viewHolder.routeViaView.setText(viaValue);
                    } else if (expression.contains("/") && expression.contains("_")) {
                        // When there are both, "_" must come before "/", or the substring call
                        // throws. Example: "3_1/4" gives 3, 1 and 4.
                        String fromValue = expression.substring(0, expression.indexOf("_"));
                        String toValue = expression.substring(expression.indexOf("_") + 1, expression.indexOf("/"));
                        String viaValue = expression.substring(expression.indexOf("/") + 1, expression.length());
                        viewHolder.routeFromView.setText(fromValue);
                        viewHolder.routeToView.setText(toValue);
                        viewHolder.routeViaView.setText(viaValue);
                    } else if (!expression.contains("/") && !expression.contains("_")) {
                        // Plain text with neither separator goes whole into the first view.
                        viewHolder.routeFromView.setText(expression);
                    }

                } else {

                    // The format is "first S last" with one space, a one-character symbol and
                    // another space, which is why lastVal starts 3 characters after the first
                    // space. Example: "1/2 + 3_1/4" gives firstVal "1/2", symbol "+" and lastVal
                    // "3_1/4".
                    String firstVal = expression.substring(0, expression.indexOf(" "));
                    String lastVal = expression.substring(expression.indexOf(" ") + 3, expression.length());
                    String symbol = expression.substring(expression.indexOf(" ") + 1, expression.indexOf(" ") + 2);
                    // The stored symbol "S" is shown as "-"; any other symbol is shown as stored.
                    viewHolder.symbolView.setText(symbol.replace("S", "-"));
                    // The first operand follows the same split rules as a single operand and fills
                    // the route views.
                    if (!firstVal.contains("/") && firstVal.contains("_")) {
                        String fromValue = firstVal.substring(0, firstVal.indexOf("_"));
                        viewHolder.routeFromView.setText(fromValue);
                    } else if (firstVal.contains("/") && !firstVal.contains("_")) {
                        String toValue = firstVal.substring(0, firstVal.indexOf("/"));
                        String viaValue = firstVal.substring(firstVal.indexOf("/") + 1, firstVal.length());
                        viewHolder.routeToView.setText(toValue);
                        viewHolder.routeViaView.setText(viaValue);
                    } else if (firstVal.contains("/") && firstVal.contains("_")) {
                        String fromValue = firstVal.substring(0, firstVal.indexOf("_"));
                        String toValue = firstVal.substring(firstVal.indexOf("_") + 1, firstVal.indexOf("/"));
                        String viaValue = firstVal.substring(firstVal.indexOf("/") + 1, firstVal.length());
                        viewHolder.routeFromView.setText(fromValue);
                        viewHolder.routeToView.setText(toValue);
                        viewHolder.routeViaView.setText(viaValue);
                    } else if (!firstVal.contains("/") && !firstVal.contains("_")) {
                        viewHolder.routeFromView.setText(firstVal);
                    }

                    // The second operand follows the same rules but fills the board views.
                    if (!lastVal.contains("/") && lastVal.contains("_")) {
                        String fromValue = lastVal.substring(0, lastVal.indexOf("_"));
                        viewHolder.boardFromView.setText(fromValue);
                    } else if (lastVal.contains("/") && !lastVal.contains("_")) {
                        String toValue = lastVal.substring(0, lastVal.indexOf("/"));
                        String viaValue = lastVal.substring(lastVal.indexOf("/") + 1, lastVal.length());
                        viewHolder.boardToView.setText(toValue);
                        viewHolder.boardViaView.setText(viaValue);
                    } else if (lastVal.contains("/") && lastVal.contains("_")) {
                        String fromValue = lastVal.substring(0, lastVal.indexOf("_"));
                        String toValue = lastVal.substring(lastVal.indexOf("_") + 1, lastVal.indexOf("/"));
                        String viaValue = lastVal.substring(lastVal.indexOf("/") + 1, lastVal.length());

                        viewHolder.boardFromView.setText(fromValue);
                        viewHolder.boardToView.setText(toValue);
                        viewHolder.boardViaView.setText(viaValue);
                    } else if (!lastVal.contains("/") && !lastVal.contains("_")) {
                        viewHolder.boardFromView.setText(lastVal);
                    }
                }
            }
            if (!StringUtils.isBlank(result)) {
                // With "_" and no "/", the result shows only the part before "_", in parentheses.
                // Example: "5_" shows "(5)". The branch with both separators shows its first part
                // without parentheses.
                if (!result.contains("/") && result.contains("_")) {
                    String fromValue = result.substring(0, result.indexOf("_"));
                    viewHolder.sideFromView.setText("(" + fromValue + ")");
                } else if (result.contains("/") && !result.contains("_")) {
                    String toValue = result.substring(0, result.indexOf("/"));
                    String viaValue = result.substring(result.indexOf("/") + 1, result.length());
                    viewHolder.sideToView.setText(toValue);
                    viewHolder.sideViaView.setText(viaValue);
                } else if (result.contains("/") && result.contains("_")) {
                    String fromValue = result.substring(0, result.indexOf("_"));
                    String toValue = result.substring(result.indexOf("_") + 1, result.indexOf("/"));
                    String viaValue = result.substring(result.indexOf("/") + 1, result.length());
                    viewHolder.sideFromView.setText(fromValue);
                    viewHolder.sideToView.setText(toValue);
                    viewHolder.sideViaView.setText(viaValue);
                } else if (!result.contains("/") && !result.contains("_")) {
                    viewHolder.sideFromView.setText(result);
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, because getItemViewType is fixed.
        View view = inflater.inflate(R.layout.fraction_history_item_layout, parent, false);
        view.setTag(viewType);
        return new FractionViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so RecyclerView can recycle any holder for any position.
        return 0;
    }

    class FractionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView createTimeView;
        TextView routeFromView;
        TextView routeToView;
        TextView routeViaView;
        TextView boardFromView;
        TextView boardToView;
        TextView boardViaView;
        TextView sideFromView;
        TextView sideToView;
        TextView sideViaView;
        TextView symbolView;
        RelativeLayout routeLayout;
        RelativeLayout boardLayout;
        RelativeLayout sideLayout;
        LinearLayout itemLayout;

        public FractionViewHolder(View itemView) {
            super(itemView);

            // The three included groups reuse the ids tv_1 to tv_3, so each lookup is scoped to
            // its own group and returns that group's view.
            routeLayout = itemView.findViewById(R.id.include_1);
            boardLayout = itemView.findViewById(R.id.include_2);
            sideLayout = itemView.findViewById(R.id.include_3);
            createTimeView = itemView.findViewById(R.id.create_time);

            routeFromView = routeLayout.findViewById(R.id.tv_1);
            routeToView = routeLayout.findViewById(R.id.tv_2);
            routeViaView = routeLayout.findViewById(R.id.tv_3);

            boardFromView = boardLayout.findViewById(R.id.tv_1);
            boardToView = boardLayout.findViewById(R.id.tv_2);
            boardViaView = boardLayout.findViewById(R.id.tv_3);

            sideFromView = sideLayout.findViewById(R.id.tv_1);
            sideToView = sideLayout.findViewById(R.id.tv_2);
            sideViaView = sideLayout.findViewById(R.id.tv_3);

            symbolView = itemView.findViewById(R.id.tv_symbol);

            itemLayout = itemView.findViewById(R.id.item_layout);
            // The handlers are attached to itemLayout, so the view they receive is itemLayout,
            // whose tag holds the bound position.
            itemLayout.setOnClickListener(this);
            itemLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The tag holds the position as it was at bind time, not a position read when the
                // click happens.
                int position = (int) view.getTag();
                listener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                int position = (int) view.getTag();
                listener.onItemLongClick(position);
            }
            // Returning true consumes the long press, even with no listener set, so the normal
            // click is not also fired.
            return true;
        }
    }

    public interface OnHistoryItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
