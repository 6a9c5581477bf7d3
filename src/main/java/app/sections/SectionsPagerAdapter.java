/*
 * Serves three fragment pages to a ViewPager, keeping them in the FragmentManager under tags built
 * from the container id and position. instantiateItem and destroyItem only queue attach, add or
 * detach operations on curTransaction, opening it on first use, and finishUpdate commits and
 * clears it. ViewPager calls startUpdate first, then these methods and setPrimaryItem, and
 * finishUpdate last. setPrimaryItem moves menu visibility and the user-visible hint to the current
 * page.
 */
package app.sections;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fixed three-page adapter; fragment changes pile up in one pending transaction until
 * finishUpdate commits it.
 */
public final class SectionsPagerAdapter extends PagerAdapter {
    public FragmentTransaction curTransaction;
    public Fragment currentPrimary;
    public final FragmentManager fragmentManager;
    public final Context context;

    @Override
    public int getCount() {
        // The fixed count of 3 matches the three entries in TabTitles.TAB_TITLES, so positions run
        // 0 to 2.
        return 3;

    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // A fragment the manager still holds for this position is attached again; otherwise a new
        // one is added under the same name.
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            // Section numbers are one-based, so position 0 becomes section 1.
            fragment = PlaceholderFragment.Companion.newInstance(position + 1);
            curTransaction.add(container.getId(), fragment, name);
        }

        // A page that is not the current primary starts with its menu and hint off; setPrimaryItem
        // turns them on once it becomes primary.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Detach keeps the fragment and its tag in the manager while destroying its view, so a
        // later instantiateItem for this position finds it and attaches it again.
        curTransaction.detach((Fragment)object);
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object _object) {
        Fragment fragment = (Fragment)_object;
        // Passing the current primary again changes nothing.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }

    }
    @Override
    public void finishUpdate(ViewGroup container) {
        FragmentTransaction transaction = curTransaction;
        // Nothing pending means nothing to commit.
        if (transaction != null) {
            // commit the pending transaction right away; curTransaction is then cleared, so the
            // next change opens a fresh one.
            transaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }

    }
    @Override
    public void startUpdate(ViewGroup container) {
        // The container needs an id.
        if (container.getId() == View.NO_ID) {
            // The id is the add target and is part of every fragment tag.
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment with no view yet returns null, which does not match a non-null page view.
        return ((Fragment)object).getView() == view;

    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    @Override
    public Parcelable saveState() {
        // No adapter state is saved or restored; pages are found again through the tagged
        // fragments the manager keeps.
        return null;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(TabTitles.TAB_TITLES[position]);
    }

    /**
     * For example, viewId 100 and position 1 give "android:switcher:100:1".
     */
    public static String makeFragmentName(int viewId, long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewId);
        sb.append(':');
        sb.append(id);
        return sb.toString();
    }
    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super();
        curTransaction = null;
        currentPrimary = null;
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        if (fm == null) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            throw null;
        }

        fragmentManager = fm;
        this.context = context;

    }
}
