package com.brarolix.community.base;

/**
 * The screens' base with fragments and lifecycle-bound requests: everything its subclasses use
 * comes from BaseActivity.
 */
public class BaseActivity2 extends BaseActivity {
}
