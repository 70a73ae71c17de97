package com.brarolix.activity.me.userinfo.avator;

import com.brarolix.activity.me.userinfo.MeAvatarCutActivity;

/**
 * 裁剪Intent的data指向的图片，同头像裁剪
 */
public class ClipPictureActivity extends MeAvatarCutActivity {
}
