package app.status;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.statusdownloader.R;

import java.util.Objects;

public final class DelayedSelectRunnable implements Runnable {
    public final StatusAdapter owner;
    public final boolean success;
    public final RecyclerView.a0 holder;
    public final StatusItem status;

    public DelayedSelectRunnable(StatusAdapter owner, boolean success, RecyclerView.a0 holder, StatusItem status) {
        this.owner = owner;
        this.success = success;
        this.holder = holder;
        this.status = status;
    }

    @Override
    public final void run() {
        StatusAdapter owner = this.owner;
        boolean success = this.success;
        RecyclerView.a0 holder = this.holder;
        StatusItem status = this.status;
        Objects.requireNonNull(owner);
        // The save is postponed by the R.integer.ripple_delay value in milliseconds. new Handler()
        // needs a looper on the calling thread.
        new Handler().postDelayed(new SaveItemRunnable(owner, success, holder, status), owner.fragment.y().getInteger(R.integer.ripple_delay));
    }
}
