package br.com.lorvolio.semparar.activities;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.util.Const;

/**
 * The TAG sale (Const.TAG_SELL_URL) inside the app, shown like the customer portal. Opened from
 * KitKat on; older versions open the browser instead (NewBaseActivity.goTagSell).
 */
public class TagSellActivity extends MyAccountWebViewActivity {

    @Override
    protected int getPageTitle() {
        return R.string.activity_tag_sell_title;
    }

    @Override
    protected String getPageUrl() {
        return Const.TAG_SELL_URL;
    }
}
