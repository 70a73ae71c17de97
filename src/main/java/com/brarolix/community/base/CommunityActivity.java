package com.brarolix.community.base;

/**
 * The base of the comment screen: everything it uses comes from BaseActivity.
 */
public class CommunityActivity extends BaseActivity {
}
