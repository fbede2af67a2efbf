package app.banner;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> items = new ArrayList<>();
    public List<String> titles;
    public int pendingRemovals = 0;

    /**
     * items is copied, so a null list or later changes to the caller's list have no effect. titles
     * is kept by reference and must have an entry for every page, or getPageTitle throws.
     */
    public BannerPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> items, List<String> titles) {
        super(fragmentManager);

        if (items != null) {
            this.items.addAll(items);
        }

        this.titles = titles;
    }

    // Number of pages.
    @Override
    public int getCount() {
        return items.size();
    }

    // Fragment shown at the given position, or null when out of range.
    @Override
    public BaseFragment getItem(int position) {
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    /**
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Pages are never destroyed here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * While removals are pending, reports the page as changed (POSITION_NONE) so it gets refreshed.
     * @param object - fragment associated with the item
     */
    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one pending removal, so set pendingRemovals to the number of page
        // lookups that should be refreshed.
        if (pendingRemovals > 0) {
            --pendingRemovals;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }
}
