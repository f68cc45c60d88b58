/*
 * Describes one product match, including a thumbnail, the captured image path, the product title,
 * a name with its cp count, a UPC id and an optional color, and exports it as ContentValues. Two
 * constructors differ only in whether productColor is supplied. Without it, the color stays null
 * and is still written as a null entry.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class Fitting implements CategoryInfo {
    private String thumbnailPath;
    private String capturedImagePath;
    private String productTitle;
    private String cpName;
    /**
     * The only int field. It is boxed to an Integer under "cp_count".
     */
    private int cpCount;
    private String upcId;
    /**
     * Set only by the seven-argument constructor or by setProductColor. Otherwise it is null.
     */
    private String productColor;

    /**
     * Leaves productColor null, so getContentValues writes "product_color" with a null value.
     */
    public Fitting(String thumbnailPath, String capturedImagePath, String productTitle, String cpName,
                   int cpCount, String upcId) {
        super();
        this.thumbnailPath  = thumbnailPath;
        this.capturedImagePath = capturedImagePath;
        this.productTitle = productTitle;
        this.cpName = cpName;
        this.cpCount = cpCount;
        this.upcId = upcId;
    }

  public Fitting(String thumbnailPath, String capturedImagePath, String productTitle, String cpName,
      int cpCount, String upcId, String productColor) {
    super();
    this.thumbnailPath  = thumbnailPath;
    this.capturedImagePath = capturedImagePath;
    this.productTitle = productTitle;
    this.cpName = cpName;
    this.cpCount = cpCount;
    this.upcId = upcId;
    this.productColor = productColor;
  }

  public String getCapturedImagePath() {
    return capturedImagePath;
  }

  /**
   * Writes all seven fields under snake_case keys into a new map. The Context argument is not
   * read.
   */
  @Override
  public ContentValues getContentValues(Context context) {
    ContentValues values = new ContentValues();
    values.put("thumbnail_path", thumbnailPath);
    values.put("captured_image_path", capturedImagePath);
    values.put("product_title", productTitle);
    values.put("cp_name", cpName);
    values.put("cp_count", cpCount);
    values.put("upc_id", upcId);
    values.put("product_color", productColor);
    return values;
  }

  public int getCpCount() {
        return cpCount;
    }

    public String getCpName() {
        return cpName;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getUpcId() {
        return upcId;
    }

  public void setCapturedImagePath(String capturedImagePath) {
    this.capturedImagePath = capturedImagePath;
  }

  public void setCpCount(int cpCount) {
        this.cpCount = cpCount;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    /**
     * The parameter name differs from the field, but the value is stored as thumbnailPath and
     * exported under "thumbnail_path".
     */
    public void setThumbnailPath(String productImageUrl) {
        this.thumbnailPath = productImageUrl;
    }

    public void setUpcId(String upcId) {
        this.upcId = upcId;
    }
}
