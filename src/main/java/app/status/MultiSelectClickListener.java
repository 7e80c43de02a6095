/*
 * Click handler that wraps its single item in a new one-element list and starts
 * AdapterUpdateRunnable on a new thread with the adapter, that list, the holder and the item.
 */
package app.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MultiSelectClickListener implements View.OnClickListener {
    public final StatusAdapter owner;
    public final StatusItem status;
    public final RecyclerView.ViewHolder holder;

    public MultiSelectClickListener(StatusAdapter owner, StatusItem status, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.status = status;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(owner);

        // A fresh list is built on each click, so separate runs never share one.
        List saveList = new ArrayList();
        saveList.add(status);

        new Thread(new AdapterUpdateRunnable(owner, saveList, holder, status)).start();
    }
}
