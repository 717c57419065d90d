package androidx.recyclerview.widget;

/**
 * Part of the ConvenientBanner stand-in: the pager's snap helper, one page at a time (real
 * AndroidX PagerSnapHelper).
 */
public class g0_2 extends PagerSnapHelper {

    /** Attaches the helper to the pager. */
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
