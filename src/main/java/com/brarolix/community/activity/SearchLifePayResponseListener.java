/*
 * Parses the account's payment history into the screen's payList. A missing or empty list only
 * shows orderNull. Otherwise orderNull is hidden, the company name and account description fill
 * the header, and a NamesAdapter lists the deals.
 */
package com.brarolix.community.activity;

import android.view.View;

import com.brarolix.community.model.LifePaylist;

import org.json.JSONObject;

/**
 * The deals of the account: its company and account above, one row a deal, or the empty picture.
 */
class SearchLifePayResponseListener extends ResultListener {

    private final SearchLifePayAty aty;

    SearchLifePayResponseListener(SearchLifePayAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        aty.payList = parse(result, LifePaylist.class);
        if (aty.payList == null || aty.payList.getList() == null || aty.payList.getList().isEmpty()) {
            aty.orderNull.setVisibility(View.VISIBLE);
            // Returning here leaves the header texts and the list's adapter as they were.
            return;
        }
        aty.orderNull.setVisibility(View.GONE);
        aty.paytitle.setText(aty.payList.getCompanyname());
        aty.paynumber.setText(aty.payList.getAccountdes());
        aty.listView.setAdapter(new NamesAdapter<LifePaylist.ListEntity>(aty, android.R.layout.simple_list_item_1, aty.payList.getList()) {
            @Override
            protected String nameOf(LifePaylist.ListEntity deal) {
                // A row reads paydate, productname, fee followed by 元, then statusdes, each part
                // separated by two spaces.
                return deal.getPaydate() + "  " + deal.getProductname() + "  " + deal.getFee() + "元  " + deal.getStatusdes();
            }
        });
    }
}
