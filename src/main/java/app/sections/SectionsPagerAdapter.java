package app.sections;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import e.k.a.i0;
import e.k.a.j;
import e.k.a.r;
import e.q.s0;

/**
 * Fixed three-page adapter; fragment changes pile up in one pending transaction until a(ViewGroup)
 * commits it.
 */
public final class SectionsPagerAdapter extends e.t.a.a {
    public e.k.a.b curTransaction;
    public j currentPrimary;
    public final r fragmentManager;
    public final Context context;

    @Override
    public int a() {
        // The page count is fixed at 3, matching the three entries of TabTitles.TAB_TITLES.
        return 3;

    }
    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The transaction is opened lazily and reused by later calls until it is committed.
        if (curTransaction == null) {
            curTransaction = fragmentManager.a();
        }

        curTransaction.b((j)object);
    }
    @Override
    public void b(ViewGroup container, int position, Object _object) {
        j fragment = (j)_object;
        // Flags change only when the primary changes: the old one gets false, the new one true.
        // Reselecting the same fragment does nothing.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.d(false);
                currentPrimary.e(false);
            }

            fragment.d(true);
            fragment.e(true);
            currentPrimary = fragment;
        }

    }
    @Override
    public void a(ViewGroup container) {
        e.k.a.b transaction = curTransaction;
        // Nothing pending means nothing to commit. A transaction with i set throws instead of
        // being committed.
        if (transaction != null) {
            // commit the pending transaction right away
            if (transaction.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            i0 manager = transaction.a_3;
            // With manager.n null or manager.u set nothing runs, yet curTransaction is still
            // cleared, so the next change opens a fresh one.
            if (manager.n != null && !manager.u) {
                manager.c(true);
                if (transaction.a(manager.x, manager.y)) {
                    manager.c = true;
                    try {
                        manager.c(manager.x, manager.y);
                    } finally {
                        manager.g();
                    }
                }
                manager.o();
                manager.e();
            }
            curTransaction = null;
        }

    }
    @Override
    public void b(ViewGroup container) {
        // The container needs an id; -1 is View.NO_ID.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
    @Override
    public boolean a(View view, Object object) {
        // Identity comparison: a page owns a view only if it is that same object.
        return ((j)object).J == view;

    }
    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }
    @Override
    public Parcelable d() {
        return null;
    }

    /**
     * For example, viewId 5 and id 2 give "android:switcher:5:2".
     */
    public static String makeFragmentName(int viewId, long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewId);
        sb.append(':');
        sb.append(id);
        return sb.toString();
    }
    public SectionsPagerAdapter(Context context, r fm) {
        super();
        curTransaction = (e.k.a.b)null;
        currentPrimary = (j)null;
        // A null context or fm is rejected; the throw ensures no adapter is built.
        if (context == null) {
            s0.e("context");
            throw null;
        }

        if (fm == null) {
            s0.e("fm");
            throw null;
        }

        fragmentManager = fm;
        this.context = context;

    }
}
