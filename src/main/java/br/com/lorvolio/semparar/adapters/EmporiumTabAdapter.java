/*
 * Feeds a ViewPager with two pages for one emporium type, a map at position 0 and a list at
 * position 1. getItemPosition lets pages that implement Updateable refresh themselves whenever the
 * pager rechecks positions.
 */
package br.com.lorvolio.semparar.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import br.com.lorvolio.semparar.entities.Emporium;
import br.com.lorvolio.semparar.fragments.abasteca.PlacesFragment;
import br.com.lorvolio.semparar.fragments.abasteca.PlacesMapFragment;
import br.com.lorvolio.semparar.fragments.basefragments.BaseFragment;

public class EmporiumTabAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    Emporium.TYPE emporiumType;

    public EmporiumTabAdapter(FragmentManager fm, int numOfTabs, Emporium.TYPE emporiumType) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.emporiumType = emporiumType;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        // Only positions 0 and 1 build a fragment; any other returns null. numOfTabs must
        // therefore be at most 2.
        switch (position) {
            case 0:
                fragment = PlacesMapFragment.newInstance(this.emporiumType);
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The list page learns its type through the int stored under "type" in its
                // arguments.
                bundle.putInt("type", emporiumType.getValue());
                PlacesFragment placesFragment = new PlacesFragment();

                fragment = placesFragment;
                fragment.setArguments(bundle);
                break;
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // This default, like PagerAdapter's own, keeps existing pages, so a page changes only
        // through update(). An exception thrown there is swallowed and still yields
        // POSITION_UNCHANGED.
        int position = POSITION_UNCHANGED;
        try {
            if (object instanceof EmporiumTabAdapter.Updateable) {
                EmporiumTabAdapter.Updateable updateable = (EmporiumTabAdapter.Updateable) object;
                if (updateable != null) {
                    updateable.update();
                }
            }
            position = super.getItemPosition(object);
        } catch (Exception e) {
        }

        return position;
    }

    /**
     * ViewPager asks each page for its position after notifyDataSetChanged, and that is when
     * update() runs.
     */
    public interface Updateable {
        public void update();
    }

}
