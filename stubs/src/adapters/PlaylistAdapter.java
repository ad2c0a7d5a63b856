package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player SDK's playlist list: one line of text per item, the selected one marked,
 * and a last "More videos" line when it is shown.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items = new ArrayList<>();
    public int selectedIndex;
    public boolean ignoreSelection;
    public boolean showMoreVideos;
    public boolean pendingScroll;

    /** The position to scroll to: the selected item, or the first. */
    public int getScrollPosition() {
        return Math.max(selectedIndex, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(position < items.size() ? String.valueOf(items.get(position)) : "More videos");
        text.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return items.size() + (showMoreVideos ? 1 : 0);
    }
}
