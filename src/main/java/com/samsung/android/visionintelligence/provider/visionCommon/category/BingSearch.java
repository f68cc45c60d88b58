/*
 * Holds the title, description and cropped and captured image paths of one search result, and
 * flattens them into a ContentValues map through the CategoryInfo contract. Every field can be
 * changed through its setter, and nothing is validated, so any of the four may be null.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class BingSearch implements CategoryInfo {
  private String title;
  private String cropImagePath;
  private String capturedImagePath;
  private String description;

  public BingSearch(String title, String cropImagePath, String capturedImagePath, String description) {
    this.cropImagePath = cropImagePath;
    this.title = title;
    this.description = description;
    this.capturedImagePath = capturedImagePath;
  }

  public String getCapturedImagePath() {
    return capturedImagePath;
  }

  /**
   * Keys are the camelCase field names, such as "capturedImagePath", unlike the snake_case keys
   * the other category classes use, so readers must use exactly these spellings. The context is
   * not read, and a null field is still put as a key with a null value.
   */
  @Override
  public ContentValues getContentValues(Context context) {
    ContentValues values = new ContentValues();
    values.put("capturedImagePath", capturedImagePath);
    values.put("cropImagePath", cropImagePath);
    values.put("description", description);
    values.put("title", title);
    return values;
  }

  public String getCropImagePath() {
    return cropImagePath;
  }

  public String getDescription() {
    return description;
  }

  public String getTitle() {
    return title;
  }

  public void setCapturedImagePath(String capturedImagePath) {
    this.capturedImagePath = capturedImagePath;
  }

  public void setCropImagePath(String cropImagePath) {
    this.cropImagePath = cropImagePath;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String toString() {
    return "BingSearch{" +
        "title='" + title + '\'' +
        ", cropImagePath='" + cropImagePath + '\'' +
        ", capturedImagePath='" + capturedImagePath + '\'' +
        ", description='" + description + '\'' +
        '}';
  }
}
