/*
 * Rules button of the invite card, opening the screen's ruleLink as read at construction.
 */
package com.brarolix.community.activity;

class InviteCardRuleListener extends RuleClickListener {

    InviteCardRuleListener(InviteCardAty aty) {
        super(aty, aty.ruleLink);
    }
}
