/*
 * Builds and finds MP4 recording paths in the public Movies directory, one folder per question and
 * sub id pair. The constructor creates that folder. getFile, which getFullPath also calls, names a
 * file by the current time and stores its path for getPathForThumbnail, which returns null until
 * then.
 */
package com.cynevio.prepathon.recording.camera1.model;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class VideoFile {

  private static final String DEFAULT_PREFIX = "video_";
  private static final String DEFAULT_EXTENSION = ".mp4";
  private static final String DATE_FORMAT = "yyyyMMdd_HHmmss";

  /**
   * checkIfRecordingsExistForThisQues reassigns this, so later getFile calls use the folder
   * checked last.
   */
  public File videoDir = null;
  private final File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
  private String thumbnailpath;

  public VideoFile(long quesId, long subId) {
    // The folder name joins both id strings with "_", e.g. quesId 12 and subId 5 give "12_5".
    videoDir = new File(path,String.valueOf(quesId)+"_"+String.valueOf(subId));
    if(!videoDir.exists())
    {
      videoDir.mkdirs();
    }
  }

  void deleteRecursive(File fileOrDirectory) {
    // Children go first because File.delete does not remove a non-empty directory.
    if (fileOrDirectory.isDirectory())
      for (File child : fileOrDirectory.listFiles())
        deleteRecursive(child);

    fileOrDirectory.delete();
  }

  public boolean checkIfRecordingsExistForThisQues(long quesId, long subId)
  {
    videoDir = new File(path, String.valueOf(quesId) + "_" + String.valueOf(subId));
    if(videoDir.exists())
    {
      File[] files = videoDir.listFiles();
      int count = 0;
      // True when the folder holds any entry, files or subfolders alike.
      if(files.length > 0)
      {
        count++;
      }
      Timber.d("Filecount "+count);
      return count > 0;


    } else {
      return false;
    }
  }

  public String getPathForThumbnail() {
    return thumbnailpath;
  }

  private void setThumbnailPath(String path)
  {
    thumbnailpath = path;
  }

  public String getFullPath() {
    return getFile().getAbsolutePath();
  }

  public File getFile() {
    // Two calls within the same second produce the same name.
    File opFile = new File(videoDir, generateFilename());
    setThumbnailPath(opFile.getAbsolutePath());
    return opFile;
  }

  private String generateFilename() {
    return DEFAULT_PREFIX + (new SimpleDateFormat(DATE_FORMAT, Locale.getDefault())).format(getDate()) + DEFAULT_EXTENSION;
  }

  private Date getDate() {
    return new Date();
  }
}
