/*
 * Rules button of the success screen, opening the ruleLink as read at construction.
 */
package com.brarolix.community.activity;

class InvitedSuccessRuleListener extends RuleClickListener {

    InvitedSuccessRuleListener(InvitedSuccess aty) {
        super(aty, aty.ruleLink);
    }
}
