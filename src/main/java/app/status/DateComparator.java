package app.status;

import java.util.Comparator;

/**
 * Compares the statuses by last modified date, newest first.
 */
public final class DateComparator implements Comparator {

  public static final DateComparator INSTANCE = new DateComparator();

  @Override
  public final int compare(Object a, Object b) {
    // Arguments are swapped so the larger dateModified sorts first. Long.compare avoids the
    // overflow that subtraction could cause.
    return Long.compare(((StatusItem) b).dateModified, ((StatusItem) a).dateModified);
  }
}
