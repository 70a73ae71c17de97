/*
 * Gives the city search screen the shared BackClickListener back behaviour.
 */
package com.brarolix.community.activity;

class SearchCityBackListener extends BackClickListener {

    SearchCityBackListener(SearchCityAty aty) {
        super(aty);
    }
}
