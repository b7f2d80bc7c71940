/*
 * Backs the drawer's RecyclerView: the constructor keeps the caller's item list,
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder copies the title at
 * a position into that holder's TextView. getItemCount sizes the list from the same list, so an
 * entry dropped before the adapter is built leaves no row.
 */
package app.shared.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gratuitycalculation.tipcalculator.R;

import java.util.List;

import app.shared.core.model.NavigationItem;

/**
 * Shows each navigation item's title in a drawer row.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.RowHolder> {

    private final LayoutInflater inflater;
    /**
     * The caller's list is held by reference, so getItemCount and binding always read its current
     * contents.
     */
    private final List<NavigationItem> items;

    public NavigationDrawerAdapter(Context context, List<NavigationItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here as
        // well would add the view to the parent twice.
        return new RowHolder(inflater.inflate(R.layout.nav_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            // The title view is looked up once when the holder is made, so each rebind only sets
            // text.
            title = itemView.findViewById(R.id.title);
        }
    }
}
