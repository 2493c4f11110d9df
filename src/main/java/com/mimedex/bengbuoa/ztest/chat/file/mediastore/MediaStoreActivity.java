/*
 * Lets the user pick one local file and returns it to the caller as a FileInfo extra. On creation
 * it reuses the six category lists held by the shared MediaStoreManager if a scan has already
 * finished. Otherwise it shows a progress dialog and runs the scan on a background thread, which
 * posts message 1 to the handler. The handler then copies the lists and builds one
 * FolderDataFragment per category in a tabbed ViewPager. The top bar's right button opens an
 * external file picker instead, and its first chosen path goes through selectFile, which ends the
 * activity with RESULT_OK.
 */
package com.mimedex.bengbuoa.ztest.chat.file.mediastore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.config.FilePickerManager;

public class MediaStoreActivity extends BaseActivity {

  private TopBar topBar;
  private TabLayout tlFile;
  private ViewPager vpFile;

  /**
   * Titles and fragments are rebuilt together in initData, so index i of one list always belongs
   * to index i of the other.
   */
  private List<String> mTabTitle = new ArrayList<>();
  private List<Fragment> mFragment = new ArrayList<>();
  private MediaStoreManager mMediaStoreManager;

  /**
   * These are reassigned to the manager's own list objects rather than copies, so they share
   * contents with the singleton.
   */
  private ArrayList<FileInfo> imageData = new ArrayList<>();
  private ArrayList<FileInfo> wordData = new ArrayList<>();
  private ArrayList<FileInfo> xlsData = new ArrayList<>();
  private ArrayList<FileInfo> pptData = new ArrayList<>();
  private ArrayList<FileInfo> pdfData = new ArrayList<>();
  private ArrayList<FileInfo> zipData = new ArrayList<>();

  /**
   * Key under which selectFile puts the chosen FileInfo in the result Intent.
   */
  public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";
  /**
   * The caller receives the picked file in its onActivityResult under the given requestCode.
   */
  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, MediaStoreActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Created during construction on the main thread, so handleMessage runs there even though
   * getFolderData sends from the worker thread.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 1) {
        // Marking the manager loaded here lets later openings skip the scan and use the filled
        // lists directly.
        mMediaStoreManager.setLoad(true);

        imageData = mMediaStoreManager.imageData;
        wordData = mMediaStoreManager.wordData;
        xlsData = mMediaStoreManager.xlsData;
        pptData = mMediaStoreManager.pptData;
        pdfData = mMediaStoreManager.pdfData;
        zipData = mMediaStoreManager.zipData;

        if (!destroyed) {
          initData();
        }
      }
      return true;
    }
  });

  private boolean destroyed;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops a pending result and marks the activity destroyed, so a scan that posts later does
    // not run initData on a destroyed activity.
    destroyed = true;
    handler.removeMessages(1);
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_folder);

    topBar = findViewById(R.id.topbar);
    topBar.setTopBarClickListener(new TopBar.onTopBarClickListener() {
      @Override
      public void onTopBarViewClick(View view) {
        switch (view.getId()) {
          case R.id.topbar_left_img:
            finish();
            break;
          case R.id.topbar_right_text:
          FilePickerManager.INSTANCE
              .from(MediaStoreActivity.this)
              .enableSingleChoice()
              .maxSelectable(1)
              .showCheckBox(false)
              .forResult(10401);

            break;
        }
      }
    });

    tlFile = findViewById(R.id.tl_file);
    vpFile = findViewById(R.id.vp_file);

    // The manager is process-wide, so its lists outlive this activity; isLoad is true only after
    // an earlier scan's message reached a handler.
    mMediaStoreManager = MediaStoreManager.getInstance();
    if (mMediaStoreManager.isLoad()) {
      imageData = mMediaStoreManager.imageData;
      wordData = mMediaStoreManager.wordData;
      xlsData = mMediaStoreManager.xlsData;
      pptData = mMediaStoreManager.pptData;
      pdfData = mMediaStoreManager.pdfData;
      zipData = mMediaStoreManager.zipData;

      initData();
    } else {
      // Dismissed at the end of initData, or in onDestroy if the scan has not finished yet.
      progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
      progressDialog.setMessage("正在加载中...");
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();

      // The MediaStore queries block, so they run off the main thread; the activity is held as the
      // Context until the scan ends.
      new Thread() {
        @Override
        public void run() {
          super.run();
          mMediaStoreManager.getFolderData(MediaStoreActivity.this, handler);
        }
      }.start();
    }
  }

  private ProgressDialog progressDialog;

  /**
   * Replaces both lists on every call, then creates six fragments in the same order as the titles.
   * For example, the sixth title, 压缩文件, pairs with the fragment built from zipData. Each fragment
   * gets its list under "file_data", and "is_image" is true only for the first.
   */
  private void initData() {
    mTabTitle = new ArrayList<>();
    mFragment = new ArrayList<>();
    mTabTitle.add("image");
    mTabTitle.add("word");
    mTabTitle.add("xls");
    mTabTitle.add("ppt");
    mTabTitle.add("pdf");
    mTabTitle.add("压缩文件");

    FolderDataFragment imageData1 = new FolderDataFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("file_data", imageData);
    bundle.putBoolean("is_image", true);
    imageData1.setArguments(bundle);
    mFragment.add(imageData1);

    FolderDataFragment imageData2 = new FolderDataFragment();
    Bundle bundle1 = new Bundle();
    bundle1.putParcelableArrayList("file_data", wordData);
    bundle1.putBoolean("is_image", false);
    imageData2.setArguments(bundle1);
    mFragment.add(imageData2);

    FolderDataFragment imageData3 = new FolderDataFragment();
    Bundle bundle3 = new Bundle();
    bundle3.putParcelableArrayList("file_data", xlsData);
    bundle3.putBoolean("is_image", false);
    imageData3.setArguments(bundle3);
    mFragment.add(imageData3);

    FolderDataFragment imageData4 = new FolderDataFragment();
    Bundle bundle4 = new Bundle();
    bundle4.putParcelableArrayList("file_data", pptData);
    bundle4.putBoolean("is_image", false);
    imageData4.setArguments(bundle4);
    mFragment.add(imageData4);

    FolderDataFragment imageData5 = new FolderDataFragment();
    Bundle bundle5 = new Bundle();
    bundle5.putParcelableArrayList("file_data", pdfData);
    bundle5.putBoolean("is_image", false);
    imageData5.setArguments(bundle5);
    mFragment.add(imageData5);

    FolderDataFragment imageData6 = new FolderDataFragment();
    Bundle bundle6 = new Bundle();
    bundle6.putParcelableArrayList("file_data", zipData);
    bundle6.putBoolean("is_image", false);
    imageData6.setArguments(bundle6);
    mFragment.add(imageData6);

    FragmentManager fragmentManager = getSupportFragmentManager();
    PublicTabViewPagerAdapter adapter = new PublicTabViewPagerAdapter(fragmentManager,
        mFragment, mTabTitle);
    vpFile.setAdapter(adapter);

    // 设置TabLayout和ViewPager进行关联
    tlFile.setupWithViewPager(vpFile);
    tlFile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        vpFile.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    // Null when the data was already loaded and no dialog was shown.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 10401 matches the request code passed to forResult in the top bar handler; other codes and
    // cancelled picks are ignored.
    if (requestCode == 10401 && resultCode == RESULT_OK) {
      List<String> paths = FilePickerManager.INSTANCE.obtainData();
      // An empty selection leaves the activity open.
      if (paths.isEmpty()) {
        return;
      }
      // Only the first path is used, since the picker allows one selection; a missing file yields
      // length 0.
      File  file = new File(paths.get(0));
      FileInfo fileInfo=new FileInfo();
      fileInfo.setFilePath(file.getAbsolutePath());
      fileInfo.setFileName(file.getName());
      fileInfo.setFileSize(file.length());
      selectFile(fileInfo);
    }
  }

  //文件返回
  public void selectFile(FileInfo file) {
    // -1 is Activity.RESULT_OK.
    Intent intent = new Intent();
    intent.putExtra(EXTRA_DATA_PATH, file);
    setResult(-1, intent);
    finish();
  }
}
