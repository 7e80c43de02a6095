/*
 * Waits ripple_delay milliseconds, then runs SaveResultRunnable3 with the same adapter, result,
 * holder and item. new Handler() binds to the calling thread's looper, so run() must execute on a
 * looper thread such as the UI thread.
 */
package app.status;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

import java.util.Objects;

public final class RippleDelayRunnable implements Runnable {
    public final StatusAdapter2 adapter;
    public final boolean success;
    public final RecyclerView.ViewHolder holder;
    public final StatusItem item;

    @Override
    public final void run() {
        Objects.requireNonNull(adapter);
        new Handler().postDelayed(new SaveResultRunnable3(adapter, success, holder, item), adapter.fragment.getResources().getInteger(R.integer.ripple_delay));
    }

    public RippleDelayRunnable(StatusAdapter2 statusAdapter2, boolean success, RecyclerView.ViewHolder viewHolder, StatusItem statusItem) {
        this.adapter = statusAdapter2;
        this.success = success;
        this.holder = viewHolder;
        this.item = statusItem;
    }
}
