/*
 * Lets the user compose a sale listing (title, emoji-capable description, price, original price,
 * up to nine photos and a channel flag) and post it to the server. onCreate binds the views, then
 * wires a keyboard-height listener, the photo grid and the input listeners. Send validates the
 * fields, then either uploads each selected photo on a background thread and calls publish once
 * the success count matches the photo count, or calls publish at once; publish posts the signed
 * form and closes the screen on success. selectedImages is shared by the grid, picker result,
 * uploader and publish; emojiconShown by the emoji button, field listeners and layout listener.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity2;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.BitmapUtils;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 转让信息
 */
public class SaleAty extends BaseActivity2 implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    @Bind(R.id.aty_sale_content)
    EmojiconEditText content;//商品描述

    @Bind(R.id.aty_sale_emojiconll)
    LinearLayout emojiconll;//显示emoji标志

    @Bind(R.id.aty_sale_emojicon)
    ImageView emojiIcon;//emoji按钮

    @Bind(R.id.aty_sale_titlename)
    EditText titlename;//商品名称

    /**
     * Root content layout; setupKeyboardListener compares its height with the root view's height
     * to tell whether the soft keyboard is open.
     */
    @Bind(R.id.aty_sale_mainll)
    LinearLayout mainll;

    @Bind(R.id.aty_sale_imggv)
    MyGridView gv;//照片

    @Bind(R.id.aty_sale_priceet)
    EditText priceet;//价格


    @Bind(R.id.aty_sale_costet)
    EditText costet;//原价


    @Bind(R.id.aty_sale_send)
    TextView send;//发送


    @Bind(R.id.aty_sale_pricetiptv)
    TextView pricetiptv;


    @Bind(R.id.aty_sale_textnum)
    TextView number;//输入内容的字数

    @Bind(R.id.aty_sale_back)
    ImageView back;//返回按钮


    @Bind(R.id.aty_sale_emojiconfl)
    FrameLayout emojicons;//emoji

    @Bind(R.id.aty_sale_titletiptext)
    TextView titletiptext;//标题

    @Bind(R.id.aty_sale_costtiptv)
    TextView costtiptv;

    @Bind(R.id.aty_sale_channel_rl)
    RelativeLayout channel_rl;

    @Bind(R.id.aty_sale_channel_iv)
    ImageView channel_iv;

    /**
     * True while the emoji panel frame is visible; set by the emoji button and cleared when any of
     * the four input fields gains focus or is tapped.
     */
    private boolean emojiconShown = false;//emoji是否被显示

    /**
     * Local file paths returned by the image picker. The grid shows one tile per path plus an add
     * tile, and a non-empty list makes send upload before publishing. onActivityResult replaces
     * the list object rather than refilling it.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();//照片

    private BaseAdapter imageAdapter;//适配器

    /**
     * Remote keys, one per selected photo in selection order, built before each upload starts;
     * publish joins them into img_list.
     */
    private ArrayList<String> uploadedImageNames = new ArrayList<>();//图片

    /**
     * Counts successful upload callbacks; when it equals the number of selected photos, publish
     * runs.
     */
    private int uploadedCount = 0;//已上传的图片数

    /**
     * Sent as the channel parameter; it starts at 2 and the channel row flips it between 2 and 1.
     */
    private int channel = 2;

    private boolean imagePickerOpened = false;

    /**
     * Copy of the description taken before each edit.
     */
    private String lastContent;//上一次的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sale);
        // Fields are null until this bind runs, so every typeface call and listener setup must
        // come after it.
        ButterKnife.bind(this);
        titletiptext.setTypeface(LLApplication.defaultTypeface);
        titlename.setTypeface(LLApplication.defaultTypeface);
        send.setTypeface(LLApplication.defaultTypeface);
        pricetiptv.setTypeface(LLApplication.defaultTypeface);
        number.setTypeface(LLApplication.defaultTypeface);
        content.setTypeface(LLApplication.defaultTypeface);
        costtiptv.setTypeface(LLApplication.defaultTypeface);
        priceet.setTypeface(LLApplication.defaultTypeface);
        costet.setTypeface(LLApplication.defaultTypeface);
        // The title label shows the "title" extra supplied by whatever started this screen.
        titletiptext.setText(getIntent().getStringExtra("title"));

        // setupKeyboardListener and setupListeners read bound views, and setupImageGrid attaches
        // the adapter to gv, so all three depend on the bind above.
        setupKeyboardListener();
        setupImageGrid();
        setupListeners();

        ChatApi.fetchDynamicConfig();

    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Callback from the emoji fragment: deletes backwards in the description, the only field
        // the panel writes to.
        EmojiconsFragment.backspace(content);

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the description at its cursor.
        EmojiconsFragment.input(content, emojicon);

    }

    private void setupListeners() {
        costet.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Values above 100000 are reset to "0" with a toast; otherwise a third digit after
                // the dot is dropped. Example "12.345": posDot is 2 and 6 - 2 - 1 = 3 > 2, so
                // delete(5, 6) removes the final 5, leaving "12.34". Each keystroke adds one
                // character, so removing one keeps two decimals. The "" and "." checks come first
                // because Float.parseFloat throws on them. setText and delete re-enter this
                // watcher with the shorter text, which then passes.
                String temp = s.toString();
                // If  there is  maximum or not
                int posDot = temp.indexOf(".");
                if (!temp.equals("") && !temp.equals(".") && Float.parseFloat(temp) > 100000.0F) {
                    ToastUtil.showToast(SaleAty.this, "商品价格需在0-100000之间!");
                    costet.setText("0");
                } else if (posDot > 0 && temp.length() - posDot - 1 > 2) {
                    // 最多保留两位小数
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
        priceet.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same limits as the original-price field: over 100000 resets to "0", and a third
                // decimal digit is deleted.
                String temp = s.toString();
                // If  there is  maximum or not
                int posDot = temp.indexOf(".");
                if (!temp.equals("") && !temp.equals(".") && Float.parseFloat(temp) > 100000.0F) {
                    ToastUtil.showToast(SaleAty.this, "商品价格需在0-100000之间!");
                    priceet.setText("0");
                } else if (posDot > 0 && temp.length() - posDot - 1 > 2) {
                    // 最多保留两位小数
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
        // Tapping the price, original price or title field hides both the emoji bar and the panel,
        // while tapping the description shows the bar but still hides the panel. The focus
        // listeners below repeat this because the first tap on an unfocused EditText gives it
        // focus instead of producing a click.
        priceet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                emojiconll.setVisibility(View.GONE);
                emojicons.setVisibility(View.GONE);
                emojiconShown = false;

            }
        });
        costet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                emojiconll.setVisibility(View.GONE);
                emojicons.setVisibility(View.GONE);
                emojiconShown = false;

            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                emojiconll.setVisibility(View.VISIBLE);
                emojicons.setVisibility(View.GONE);
                emojiconShown = false;

            }
        });
        titlename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiconll.setVisibility(View.GONE);
                emojicons.setVisibility(View.GONE);
                emojiconShown = false;

            }
        });
        priceet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiconll.setVisibility(View.GONE);
                    emojicons.setVisibility(View.GONE);
                    emojiconShown = false;

                }
            }
        });
        costet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiconll.setVisibility(View.GONE);
                    emojicons.setVisibility(View.GONE);
                    emojiconShown = false;

                }
            }
        });

        // Only the description keeps the emoji bar visible when focused, since emoji input goes
        // only into content.
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiconll.setVisibility(View.VISIBLE);
                    emojicons.setVisibility(View.GONE);
                    emojiconShown = false;

                }
            }
        });
        titlename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emojiconll.setVisibility(View.GONE);
                    emojicons.setVisibility(View.GONE);
                    emojiconShown = false;

                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: description non-empty, title
                // non-empty, description at most 300 characters, title 4 to 40 bytes in GBK, price
                // non-empty; the original price is not checked. In GBK a Chinese character takes
                // two bytes and ASCII one, so "ab" (2 bytes) is rejected, two Chinese characters
                // (4 bytes) pass and twenty (40 bytes) are the maximum. getBytes declares
                // UnsupportedEncodingException, which the surrounding try catches.
                try {
                    if (content.getText().toString().trim().equals("")) {
                        ToastUtil.showToast(SaleAty.this, "商品描述不能为空");
                    } else if (titlename.getText().toString().trim().equals("")) {
                        ToastUtil.showToast(SaleAty.this, "商品名称不能为空");
                    } else if (content.getText().toString().length() > 300) {
                        ToastUtil.showToast(SaleAty.this, "");
                    } else if (titlename.getText().toString().getBytes("GBK").length > 40 || titlename.getText().toString().getBytes("GBK").length < 4) {
                        ToastUtil.showToast(SaleAty.this, "商品名称不符合要求");
                    } else if (priceet.getText().toString().trim().equals("")) {
                        ToastUtil.showToast(SaleAty.this, "");
                    } else {
                        send.setText("");
                        // The loading dialog stays up until publish's observer finishes or an
                        // upload fails.
                        LoadingDialog.create(SaleAty.this, "正在发送，请稍候...").show();
                        if (selectedImages != null && selectedImages.size() > 0) {
                            uploadImages(selectedImages);
                        } else {
                            publish();
                        }

                    }
                } catch (Exception e) {

                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before leaving when any field or the photo list holds
                // input; onKeyDown applies the same check to the hardware back key.
                if (content.length() > 0 || selectedImages.size() > 0 || !titlename.getText().toString().equals("") || !costet.getText().toString().equals("") || !priceet.getText().toString().equals("")) {
                    final ConfirmDialog dialog = new ConfirmDialog(SaleAty.this);
                    dialog.show();
                    dialog.setTitle("").setContent("").setOkText("").setCancelText("");
                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void okBtnOnClickLinster() {
                            finish();
                        }

                        @Override
                        public void cancelBtnOnClickLinster() {
                            dialog.cancel();
                        }
                    });

                } else {
                    InputMethodManager imm = (InputMethodManager) SaleAty.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when some view has focus and is attached to a
                    // window.
                    if (SaleAty.this.getCurrentFocus() != null && SaleAty.this.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(SaleAty.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    finish();
                }
            }
        });

        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((InputMethodManager) getSystemService(SaleAty.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SaleAty.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // When the panel is already open, the tap brings the keyboard back and hides the
                // panel, so the icon switches between keyboard and emoji input.
                if (emojiconShown) {
                    ((InputMethodManager) getSystemService(SaleAty.this.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    emojicons.setVisibility(View.GONE);
                    emojiconShown = false;
                } else {
                    // This Handler uses the main thread's looper, so the fragment transaction and
                    // visibility change run on the UI thread 200 ms after the keyboard was asked
                    // to hide; each opening replaces any earlier EmojiconsFragment with a new one.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.aty_sale_emojiconfl, EmojiconsFragment.newInstance(false)).commit();
                            emojicons.setVisibility(View.VISIBLE);
                            emojiconShown = true;
                        }
                    };
                    handler.sendEmptyMessageDelayed(0, 200);

                }
            }
        });

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit, so the counter first shows the old text's length as
                // counted by CommonUtil.getTextLength, in red above 300; afterTextChanged then
                // replaces it.
                lastContent = content.getText().toString();
                long textLength = CommonUtil.getTextLength(lastContent);
                number.setText(textLength + "");
                if (textLength > 300) {
                    number.setTextColor(getResources().getColor(R.color.service_red_tip_text_color));
                } else {
                    number.setTextColor(getResources().getColor(R.color.content_text_color));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter left after the edit uses the plain character count, matching the
                // 300-character check in send: 301 characters shows "301/300" in red, and 300
                // shows "300/300" in gray.
                int length = content.getText().toString().length();
                if (length > 300) {
                    number.setTextColor(0xffff0000);
                    number.setText("" + length + "/" + 300);
                } else {
                    number.setTextColor(0xff999999);
                    number.setText("" + length + "/" + 300);
                }
            }
        });

        channel_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 2 and 1 and swaps the icon to match: 1 shows the close image, 2
                // the open image.
                if (channel == 2) {
                    channel = 1;
                    channel_iv.setImageResource(R.mipmap.close);

                } else {
                    channel = 2;
                    channel_iv.setImageResource(R.mipmap.open);

                }
            }
        });

    }

    private void setupImageGrid() {
        // The adapter is created only once and later calls just refresh it, though the item click
        // listener is set again on each call.
        if (imageAdapter == null) {
            imageAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    if (selectedImages == null) {
                        return 1;
                    }
                    // One extra tile is the add slot while fewer than nine photos are chosen: 3
                    // photos give 4 tiles, and 9 photos give 9.
                    return selectedImages.size() < 9 ? selectedImages.size() + 1 : selectedImages.size();
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Inflates a fresh view for every position without reusing convertView;
                    // positions past the photo list keep the layout's default image, which forms
                    // the add tile.
                    View view = View.inflate(SaleAty.this, R.layout.aty_sendcard_gvitem, null);
                    if (selectedImages != null && position < selectedImages.size()) {
                        ImageView photo = (ImageView) view.findViewById(R.id.aty_sendcard_gvitem_iv_photo);
                        String imgPath = "file://" + selectedImages.get(position);
                        ImageLoader.load(SaleAty.this, imgPath, photo);
                    }
                    return view;
                }
            };
            gv.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tile, photo or add slot, opens the same multi-image picker with the camera
                // enabled, up to nine picks and the current list preselected; the result returns
                // to onActivityResult under request code 99.
                imagePickerOpened = false;
                Intent i = new Intent(SaleAty.this, MultiImageSelectorActivity.class);
                i.putExtra("show_camera", true);
                i.putExtra("max_select_count", 9);
                i.putExtra("select_count_mode", 1);
                if (selectedImages != null && selectedImages.size() > 0) {
                    i.putExtra("default_list", selectedImages);
                }
                startActivityForResult(i, 99);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {


            if (resultCode == RESULT_OK) {
                // The picker's list replaces selectedImages; data is read only when the result is
                // OK.
                selectedImages = data.getStringArrayListExtra("select_result");
                if (selectedImages.size() > 9) {
                    for (int i = 0; i < selectedImages.size() - 9; i++) {
                        selectedImages.remove(i);
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
        for (int i = 0; i < selectedImages.size(); i++) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + selectedImages.get(i))));
        }


    }

    private void setupKeyboardListener() {
        mainll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                // The gap between the root view and mainll grows when the keyboard shrinks the
                // layout. Example: a root of 1920 px and mainll of 1100 px give 820, above 100, so
                // the emoji bar is shown; with no keyboard the gap is small and the bar stays only
                // while the panel is open.
                int heightDiff = mainll.getRootView().getHeight() - mainll.getHeight();
                if (heightDiff > 100) {
                    ((View) emojiIcon.getParent()).setVisibility(View.VISIBLE);
                } else {
                    if (emojiconShown) {
                        ((View) emojiIcon.getParent()).setVisibility(View.VISIBLE);
                        emojiconShown = true;
                    } else {
                        ((View) emojiIcon.getParent()).setVisibility(View.GONE);
                        emojiconShown = false;
                    }
                }
            }
        });
    }

    private void uploadImages(final List<String> images) {

        // Decoding, saving and uploading run off the UI thread. Both counters are reset first, so
        // a retry after a failed upload starts from zero.
        new Thread() {
            public void run() {
                uploadedCount = 0;
                uploadedImageNames.clear();
                for (int i = 0; i < images.size(); i++) {
                    String originPath = images.get(i);
                    // The remote key depends only on the index i and is added before its upload
                    // starts, so uploadedImageNames keeps selection order however the callbacks
                    // arrive.
                    String path = LLApplication.buildImagePath(i);
                    uploadedImageNames.add(path);
                    String token = LLApplication.configPrefs.getString("qnImageToken", "");
                    // Each photo is decoded at reduced size, saved to a file and handed to the
                    // upload manager with the stored token under key path.
                    LLApplication.uploadManager.put(BitmapUtils.saveBitmapToFile(BitmapUtils.decodeSampledBitmap(originPath, SaleAty.this), SaleAty.this), path, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Each success counts toward the total, and the callback whose count
                            // reaches the number of photos triggers publish. A failure shows a
                            // toast, resets the send button and closes the loading dialog without
                            // publishing.
                            if (info.isOK()) {
                                uploadedCount++;
                                if (uploadedCount == selectedImages.size()) {
                                    publish();
                                }
                            } else {
                                // The toast, button and dialog updates are posted to the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(SaleAty.this, "消息发送失败，请重新发送");
                                        send.setText("");
                                        LoadingDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }, null);
                }
            }
        }.start();
    }

    /**
     * 发送
     */
    private void publish() {
        // Builds the form: user and community ids from preferences with default 0, data_type and
        // tag_id fixed at 3, category 0, the channel flag, and trimmed title, description, cost
        // and price strings, where cost may be empty.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("data_type", 3);
        params.put("tag_id", 3);
        params.put("category_id", 0);
        // img_list is sent only when photos were chosen. The list's toString followed by bracket
        // removal turns keys a and b into "a, b", separated by a comma and a space.
        if (selectedImages != null && selectedImages.size() != 0)
            params.put("img_list", uploadedImageNames.toString().replace("[", "").replace("]", ""));
        params.put("channel", channel);
        params.put("title", titlename.getText().toString().trim());
        params.put("description", content.getText().toString().trim());
        params.put("cost", costet.getText().toString().trim());
        params.put("price", priceet.getText().toString().trim());
        // SignedParams signs the form before sending. The request runs on the io scheduler,
        // bindToLifecycle ties the subscription to this activity's lifecycle, and callbacks arrive
        // on the main thread.
        ApiClient.getInstance()
                .createService()
                .post("/app/data/add",
                        SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String s) {
                // On success the action broadcast.post.add.changed is broadcast and the screen
                // closes.
                ToastUtil.showToast(SaleAty.this, "");
                sendBroadcast(new Intent().setAction("broadcast.post.add.changed"));
                finish();
            }

            @Override
            public void onFinished() {
                // Resets the send button and closes the loading dialog shown by send.
                send.setText("");
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // The error toast uses the application context.
                super.onError(e);
                ToastUtil.showToast(
                        LLApplication.appContext,
                        "发布失败，请重新发布！"
                );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!imagePickerOpened) {
        }
    }

    /**
     * The hardware back key mirrors the back button: it asks for confirmation when any input
     * exists, otherwise it hides the keyboard and finishes. Returning true consumes the key so the
     * default back handling never runs; other keys go to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 如果返回键按下
            if (content.length() > 0 || selectedImages.size() > 0 || !titlename.getText().toString().equals("") || !costet.getText().toString().equals("") || !priceet.getText().toString().equals("")) {
                final ConfirmDialog dialog = new ConfirmDialog(SaleAty.this);
                dialog.show();
                dialog.setTitle("").setContent("").setOkText("").setCancelText("");
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void okBtnOnClickLinster() {
                        finish();
                    }

                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialog.cancel();
                    }
                });

            } else {
                InputMethodManager imm = (InputMethodManager) SaleAty.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (SaleAty.this.getCurrentFocus() != null && SaleAty.this.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(SaleAty.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
