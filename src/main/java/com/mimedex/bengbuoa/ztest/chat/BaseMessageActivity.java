/*
 * Base for chat screens. Subclasses supply the layout, toolbar and MessageFragment, and onCreate
 * sets these up in order. The session id and customization are read from the Intent before the
 * fragment is shown. On open the screen asks for storage, camera and audio permissions. It passes
 * back presses and activity results to the fragment and posts an unread-count event when closed.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.ztest.chat.session.SessionCustomization;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMessageActivity extends UI {


  /**
   * The string itself is the event posted on the default EventBus when this screen is destroyed.
   */
  public static final String UPDATE_UNREAD_COUNT = "update_unread_count";
  private final String[] BASIC_PERMISSIONS = new String[]{
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA,
          Manifest.permission.RECORD_AUDIO,
          Manifest.permission.MODIFY_AUDIO_SETTINGS,
  };
  protected String sessionId;
  private SessionCustomization customization;

  private MessageFragment messageFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getContentViewId());
    initToolBar();
    parseIntent();
    // parseIntent runs before fragment(), so subclasses can use sessionId when they build the
    // fragment; the fragment they return must be a MessageFragment.
    messageFragment = (MessageFragment) switchContent(fragment());
    ImmersionBar.with(this).statusBarColor(ThemeUtil.getColorPrimary(this)).fitsSystemWindows(true).keyboardEnable(true).init();

    RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
    rxPermissions.request(BASIC_PERMISSIONS).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Boolean aBoolean) {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().post(UPDATE_UNREAD_COUNT);
    ImmersionBar.with(this).destroy();

  }

  protected abstract MessageFragment fragment();

  protected abstract int getContentViewId();

  protected abstract void initToolBar();


  @Override
  public void onBackPressed() {
    // If the fragment handles back itself, the activity stays open.
    if (messageFragment != null && messageFragment.onBackPressed()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (messageFragment != null) {
      messageFragment.onActivityResult(requestCode, resultCode, data);
    }
    // customization is null when the Intent had no "customization" extra; then only the fragment
    // gets the result.
    if(customization != null) {
      customization.onActivityResult(BaseMessageActivity.this, requestCode, resultCode, data);
    }
  }

  private void parseIntent() {
    // Reads the "account" extra as the session id and a serializable SessionCustomization; either
    // may be null.
    sessionId = getIntent().getStringExtra("account");
    customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
  }
}
