package com.mimedex.bengbuoa.ztest.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvelix.model.IMMessageVo;
import com.galvelix.util.IMImageUitls;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * The picture of an image message at full screen width: from the file server once sent, else from
 * the local file. A tap on the picture closes the screen.
 */
public class WatchMessagePictureActivity extends BaseActivity {

    private static final String EXTRA_MESSAGE = "message";

    private static final String EXTRA_SHOW_MORE = "show_more";

    /**
     * @param showMore whether the screen was opened from a list of pictures; kept in the extras
     */
    public static void start(Activity activity, IMMessageVo message, boolean showMore) {
        Intent intent = new Intent(activity, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_SHOW_MORE, showMore);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_watch_picture);
        IMMessageVo message = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) {
            finish();
            return;
        }
        TopBar topBar = getView(R.id.topbar);
        topBar.setTopBarClickListener(this);

        ImageView imageView = getView(R.id.chat_picture_image);
        ImageUtil.loadImage(this, imageView, IMImageUitls.getFileUrl(message));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
