package de.zendetra.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.zendetra.fragment.FragmentBase;
import de.zendetra.fragment.FragmentCategories;
import de.zendetra.fragment.FragmentHome;
import de.zendetra.fragment.FragmentMyTrainings;

/**
 * The app's main pages: home, all trainings and my trainings, titled by each fragment's title.
 */
public class AdapterViewPager extends FragmentPagerAdapter {

    public AdapterViewPager(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentHome().setIndex(position);
            case 1:
                return new FragmentCategories().setIndex(position);
            default:
                return new FragmentMyTrainings().setIndex(position);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles come from the fragments' own titles, which they set when they are created.
        return ((FragmentBase) getItem(position)).getTitle();
    }
}
