/*
 * Scans the device MediaStore for images and five document categories and stores the results in
 * public lists on one process-wide instance. getFolderData runs the six queries in sequence,
 * appending each row's FileInfo to the matching list, then sends message 1 to the given handler.
 * The lists are only ever appended to, never cleared or replaced. isLoad changes only through
 * setLoad, which the caller uses to record that a scan is done.
 */
package com.mimedex.bengbuoa.ztest.chat.file.mediastore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class MediaStoreManager {

  /**
   * Created eagerly when the class loads, so getInstance never returns null and every caller
   * shares the same lists.
   */
  private static MediaStoreManager sManager = new MediaStoreManager();
  private boolean isLoad = false;

  public ArrayList<FileInfo> imageData = new ArrayList<>();
  public ArrayList<FileInfo> wordData = new ArrayList<>();
  public ArrayList<FileInfo> xlsData = new ArrayList<>();
  public ArrayList<FileInfo> pptData = new ArrayList<>();
  public ArrayList<FileInfo> pdfData = new ArrayList<>();
  public ArrayList<FileInfo> zipData = new ArrayList<>();

  public static MediaStoreManager getInstance() {
    return sManager;
  }

  public boolean isLoad() {
    return isLoad;
  }

  public void setLoad(boolean load) {
    isLoad = load;
  }

  /**
   * Blocks for the whole scan, so call it off the main thread. Message 1 is sent even if every
   * query returned no cursor, in which case the lists are left unchanged.
   */
  public void getFolderData(Context context, Handler handler) {

    getImages(context);
    getDocumentData(context, 1);
    getDocumentData(context, 2);
    getDocumentData(context, 3);
    getDocumentData(context, 4);
    getDocumentData(context, 5);

    handler.sendEmptyMessage(1);
  }

  /**
   * 得到图片集
   */
  public void getImages(Context context) {
    // Builds each entry only from the DATA path via FileUtil; the id and display name are read
    // just for the log line.
    String FILE_ID = MediaStore.Images.Media._ID;
    String FILE_PATH = MediaStore.Images.Media.DATA;
    String FILE_NAME = MediaStore.Images.Media.DISPLAY_NAME;
    String[] projection = new String[]{FILE_ID, FILE_PATH, FILE_NAME};
    // Newest first by modified date; no cursor (no media provider) leaves the list empty.
    Cursor mCursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " "
            + " desc");
    if (mCursor == null) {
      return;
    }
    while (mCursor.moveToNext()) {
      String id = mCursor.getString(mCursor.getColumnIndex(FILE_ID));
      String name = mCursor.getString(mCursor.getColumnIndex(FILE_NAME));
      String path = mCursor.getString(mCursor.getColumnIndex(FILE_PATH));
      Log.e("photo", id + " -- " + name + " -- " + path);
      FileInfo info = FileUtil.getFileInfoFromFile(new File(path));
      imageData.add(info);
    }
    mCursor.close();
  }

  /**
   * 获取手机sd的指定文件类型
   *
   * @param type    文件类型 1 word 2 xls  3 ppt 4 pdf 5 压缩文件
   */
  public void getDocumentData(Context context, int type) {
    String FILE_ID = MediaStore.Images.Media._ID;
    String FILE_SIZE = MediaStore.Images.Media.SIZE;
    String FILE_TYPE = MediaStore.Images.Media.MIME_TYPE;
    String FILE_DATE = MediaStore.Images.Media.DATE_MODIFIED;
    String FILE_PATH = MediaStore.Images.Media.DATA;

    String[] projection = new String[]{FILE_ID, FILE_TYPE, FILE_SIZE, FILE_DATE, FILE_PATH};
    String selection = "";
    switch (type) {
      case 1:
        // The LIKE patterns match on the file extension at the end of the full path, not on the
        // MIME type.
        selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.doc'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx')";
        break;
      case 2:
        selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.xls'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.xlsx')";
        break;
      case 3:
        selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.ppt'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.pptx')";
        break;
      case 4:
        selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf')";
        break;
      case 5:
        selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.zip'" + " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.rar')";
        break;
    }

    // Queries the external volume's Files table with no sort order, so rows arrive in whatever
    // order the provider returns.
    Uri fileUri = MediaStore.Files.getContentUri("external");
    Cursor cursor = context.getContentResolver().query(fileUri, projection, selection, null, null);

    if (cursor != null) {
      // DATA is in the projection, so this index lookup succeeds and is resolved once, before the
      // loop.
      int pathCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
      while (cursor.moveToNext()) {
        String path = cursor.getString(pathCol);
        FileInfo info = FileUtil.getFileInfoFromFile(new File(path));

        switch (type) {
          case 1:
            wordData.add(info);
            break;
          case 2:
            xlsData.add(info);
            break;
          case 3:
            pptData.add(info);
            break;
          case 4:
            pdfData.add(info);
            break;
          case 5:
            zipData.add(info);
            break;
        }
      }
      cursor.close();
    }
  }
}
