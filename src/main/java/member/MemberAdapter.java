package member;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;

import java.util.List;

import model.MemberOrder;

/**
 * The membership plans in a row; one is selected at a time and the pay button shows its price.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {
    private final Activity activity;
    private final List<MemberOrder> list;
    private final TextView payButton;
    private int selected;

    public MemberAdapter(Activity activity, List<MemberOrder> list, TextView payButton) {
        this.activity = activity;
        this.list = list;
        this.payButton = payButton;
    }

    /** Selects the first plan again and redraws the list and the button. */
    public void refresh() {
        selected = 0;
        notifyDataSetChanged();
        showPrice();
    }

    /** The selected plan, or null when there is none. */
    public MemberOrder getSelected() {
        if (list == null || selected < 0 || selected >= list.size()) {
            return null;
        }
        return list.get(selected);
    }

    private void showPrice() {
        MemberOrder order = getSelected();
        if (order != null) {
            payButton.setText(activity.getString(R.string.vip_pay, order.price));
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.member_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MemberOrder order = list.get(position);
        holder.name.setText(order.name);
        holder.price.setText(activity.getString(R.string.vip_price, order.price));
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                showPrice();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.member_name);
            price = (TextView) itemView.findViewById(R.id.member_price);
        }
    }
}
