/*
 * Builds the account menu by adding one AccountMenuItem per string in the menu string array to the
 * injected container, and opens the matching account screen when an item is clicked. Each item's
 * view id is set to its array position, and onClick maps that id back to a fragment. The chosen
 * fragment goes to NewBaseActivity.changeFragment, so the hosting activity must be a
 * NewBaseActivity.
 */
package br.com.lorvolio.semparar.fragments.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.activities.NewBaseActivity;
import br.com.lorvolio.semparar.ui.AccountMenuItem;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AccountMenuFragment extends RoboFragment implements View.OnClickListener {
	
	@InjectView(R.id.account_menu_item_container)
	private LinearLayout mainContainer;
	
	private ViewGroup container;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.container = container;
		// The layout is inflated without a parent, so its root gets no parent-based layout params
		// here.
		return inflater.inflate(R.layout.fragment_account_menu, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// One params object is shared by every item. Both dimensions match the parent and the
		// weight is 1, so each item takes an equal share of the container's free space along its
		// orientation.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		// The array order fixes both the labels and the ids. Reordering the array changes which
		// screen each label opens.
		String[] menuItemArray = getActivity().getResources().getStringArray(R.array.menuItemArray);
		int purple = getResources().getColor(R.color.purple_primary);
		int white = getResources().getColor(R.color.white);
		// The flag is false for the first item. Item 0 gets purple_primary on lightestGrey, item 1
		// gets lightPurple on white, item 2 goes back to the first pair, and so on.
		boolean changeOffSetColor = false;
		
		for (int i = 0; i < menuItemArray.length; i++) {
			AccountMenuItem accountMenuItem = new AccountMenuItem(getActivity(), null);
			// onClick's switch reads this id, so it must stay equal to the array index; for
			// example the third string gets id 2 and opens AccountDesblockTagFragment.
			accountMenuItem.setId(i);

			int offSetColor;
			int backgroundColor;
			
			// Alternate item colors
			if(changeOffSetColor == false) {
				offSetColor = getResources().getColor(R.color.purple_primary);
				backgroundColor = getResources().getColor(R.color.lightestGrey);
			} else {
				offSetColor = getResources().getColor(R.color.lightPurple);
				backgroundColor = getResources().getColor(R.color.white);
			}
			
			// The flag flips only after this item's colours are chosen, so the next item gets the
			// other pair.
			if(changeOffSetColor == false) {
				changeOffSetColor = true;
			} else {
				changeOffSetColor = false;
			}
			
			accountMenuItem.getLblOffset().setBackgroundColor(offSetColor);
			accountMenuItem.getMainContainer().setBackgroundColor(backgroundColor);
			
			accountMenuItem.setLayoutParams(param);
			accountMenuItem.getLblTitle().setText(menuItemArray[i]);
			
			mainContainer.addView(accountMenuItem);

			// Every item shares this fragment as its listener, and onClick tells them apart by id.
			accountMenuItem.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		RoboFragment fragment = null;
		
		// Item ids are the menu positions
		switch (v.getId()) {
		case 0:
			fragment = new AccountExtractFragment();
			break;
			
		case 1:
			fragment = new AccountUnbilledFragment();
			break;
			
		case 2:
			fragment = new AccountDesblockTagFragment();
			break;
			
		case 3:
			fragment = new  AccountBlockTagFragment();
			break;
			
		case 4:
			fragment = new  AccountStatusTagFragment();
			break;
			
		case 5:
			fragment = new  AccountInvoiceFragment();
			break;
			
		case 6:
			fragment = new  AccountTerms();
			break;
			
		case 7:
			fragment = new  AccountMyDataFragment();
			break;
		}
		((NewBaseActivity) getActivity()).changeFragment(fragment, fragment.getClass().getSimpleName());
	}
}
