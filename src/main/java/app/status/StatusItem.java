/*
 * Parcelable record of one status file: its path, file name and modification time, plus the
 * selected and saved flags shown in the list. Equality covers every field except fileName, and
 * StatusAdapter2's differ uses that equality to decide whether a row's contents changed.
 */
package app.status;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class StatusItem implements Parcelable {
    public String path;
    public String fileName;
    public long dateModified;
    public boolean selected;
    public boolean saved;

    public StatusItem() {
        this.path = "";
        this.fileName = "";
        this.dateModified = 0L;
        this.selected = false;
        this.saved = false;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing the order on one
     * side only scrambles the values.
     */
    private StatusItem(Parcel in) {
        this.path = in.readString();
        this.fileName = in.readString();
        this.dateModified = in.readLong();
        this.selected = in.readInt() != 0;
        this.saved = in.readInt() != 0;
    }

    public static final Parcelable.Creator<StatusItem> CREATOR = new Parcelable.Creator<StatusItem>() {
        @Override
        public StatusItem createFromParcel(Parcel in) {
            return new StatusItem(in);
        }

        @Override
        public StatusItem[] newArray(int size) {
            return new StatusItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeLong(dateModified);
        // Booleans are written as ints, 1 for true and 0 for false; on reading, any non-zero int
        // becomes true.
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(saved ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatusItem)) return false;

        StatusItem that = (StatusItem) other;
        return this.saved == that.saved &&
                this.selected == that.selected &&
                this.dateModified == that.dateModified &&
                this.path.equals(that.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal items hash equally.
        return Objects.hash(saved, selected, dateModified, path);
    }
}
