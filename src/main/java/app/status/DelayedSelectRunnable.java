/*
 * Defers a selection step: when run, it schedules a StatusSelectRunnable with the same adapter,
 * flag, holder and item, delayed by the ripple_delay resource value in milliseconds.
 */
package app.status;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

import java.util.Objects;

public final class DelayedSelectRunnable implements Runnable {
    public final StatusAdapter owner;
    public final boolean success;
    public final RecyclerView.ViewHolder holder;
    public final StatusItem status;

    public DelayedSelectRunnable(StatusAdapter owner, boolean success, RecyclerView.ViewHolder holder, StatusItem status) {
        this.owner = owner;
        this.success = success;
        this.holder = holder;
        this.status = status;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        // new Handler() binds to the calling thread's Looper, so run() must execute on a thread
        // that has one, and the delayed task then runs on that thread.
        new Handler().postDelayed(new StatusSelectRunnable(owner, success, holder, status), owner.fragment.getResources().getInteger(R.integer.ripple_delay));
    }
}
