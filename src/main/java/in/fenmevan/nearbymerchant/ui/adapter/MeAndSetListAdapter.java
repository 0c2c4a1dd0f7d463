/*
 * Binds a list of row models to one code-built MeTabView per row and forwards each row's tap and
 * switch change, with its model, to a single listener. onCreateViewHolder makes the view,
 * onBindViewHolder passes the row's model and two callbacks to it, and getItemCount follows the
 * backing list.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import in.fenmevan.nearbymerchant.model.me.MeTabModel;
import in.fenmevan.nearbymerchant.widget.MeTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the "me" and settings lists, one {@link MeTabView} an item; taps and switch changes go to the
 * {@link MeTabClickListener}.
 */
public class MeAndSetListAdapter extends RecyclerView.Adapter<MeAndSetListAdapter.MeTabViewHolder> {

    /**
     * Receives the row's view together with its model, so the handler can tell which row fired
     * without looking up positions.
     */
    public interface MeTabClickListener {
        void onClick(MeTabView view, MeTabModel model);

        void onSwitchChanged(MeTabView view, MeTabModel model, boolean isChecked);
    }

    private final Context context;
    /**
     * The only data source for binding and counting; while it is empty the list shows no rows.
     */
    private final List<MeTabModel> items = new ArrayList<>();
    /**
     * Optional; both callbacks read this field when the event fires, so a listener set after
     * binding still gets events from rows already on screen.
     */
    private MeTabClickListener meTabClickListener;

    public MeAndSetListAdapter(Context context) {
        this.context = context;
    }

    public void setMeTabClickListener(MeTabClickListener meTabClickListener) {
        this.meTabClickListener = meTabClickListener;
    }

    @Override
    public MeTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated; full width with wrap-content height lets
        // each row take its own height.
        MeTabView view = new MeTabView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MeTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeTabViewHolder holder, int position) {
        MeTabView view = (MeTabView) holder.itemView;
        MeTabModel model = items.get(position);
        // The lambdas capture this position's model, so a recycled view gets fresh callbacks on
        // rebind and reports the model it now shows.
        view.setModel(model, v -> {
            if (meTabClickListener != null) {
                meTabClickListener.onClick(view, model);
            }
        }, (s, checked) -> {
            if (meTabClickListener != null) {
                meTabClickListener.onSwitchChanged(view, model, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MeTabViewHolder extends RecyclerView.ViewHolder {
        MeTabViewHolder(MeTabView view) {
            super(view);
        }
    }
}
