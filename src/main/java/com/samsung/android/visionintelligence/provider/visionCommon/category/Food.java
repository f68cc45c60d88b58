/*
 * Holds one food recognition result, including its name, calories, serving size, nutrition,
 * location, crop image path, thumbnail URL, group, favorite flag, recipe query and captured image
 * path, and exports it as ContentValues. Two constructors share their first ten parameters. Only
 * the longer one sets capturedImagePath, so after the shorter one that value is null until
 * setCapturedImagePath is called. Calories and serving size are strings, and no arithmetic is done
 * on them.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class Food implements CategoryInfo {

    private String foodName;
    private String calories;
    private String servingSize;
    /**
     * Exported under "food_group", with an underscore the field name lacks.
     */
    private String foodgroup;
    private String nutrition;
    private String location;
    private String foodCropImagePath;
    private String thumbnailUrl;
    /**
     * A plain int flag copied unchanged to "is_favorite". No range is checked.
     */
    private int isFavorite;
    private String foodRecipeQuery;
    private String capturedImagePath;

    /**
     * The parameter order differs from the field order, with foodgroup coming after thumbnailUrl,
     * and ten adjacent strings mean that swaps still compile. capturedImagePath is not set here.
     */
    public Food(String foodName, String calories, String servingSize, String nutrition, String location,
                String foodCropImagePath, String thumbnailUrl, String foodgroup, int isFavorite,
                String foodRecipeQuery) {
        super();
        this.foodName = foodName;
        this.calories = calories;
        this.servingSize = servingSize;
        this.nutrition = nutrition;
        this.foodgroup = foodgroup;
        this.isFavorite = isFavorite;
        this.foodRecipeQuery = foodRecipeQuery;
        this.location = location;
        this.foodCropImagePath = foodCropImagePath;
        this.thumbnailUrl = thumbnailUrl;
    }

  /**
   * Same first ten parameters as the constructor above, followed by capturedImagePath. This is the
   * only constructor that fills all eleven fields.
   */
  public Food(String foodName, String calories, String servingSize, String nutrition, String location,
      String foodCropImagePath, String thumbnailUrl, String foodgroup, int isFavorite,
      String foodRecipeQuery, String capturedImagePath) {
    super();
    this.foodName = foodName;
    this.calories = calories;
    this.servingSize = servingSize;
    this.nutrition = nutrition;
    this.location = location;
    this.foodCropImagePath = foodCropImagePath;
    this.thumbnailUrl = thumbnailUrl;
    this.foodgroup = foodgroup;
    this.isFavorite = isFavorite;
    this.foodRecipeQuery = foodRecipeQuery;
    this.capturedImagePath = capturedImagePath;
  }

  public String getCalories() {
        return calories;
    }

  public String getCapturedImagePath() {
    return capturedImagePath;
  }

  /**
   * Writes all eleven fields into a new map on each call, and ignores the Context. A null String
   * field is stored as a null value.
   */
  @Override
  public ContentValues getContentValues(Context context) {
    ContentValues values = new ContentValues();
    values.put("food_name", foodName);
    values.put("calories", calories);
    values.put("serving_size", servingSize);
    values.put("nutrition", nutrition);
    values.put("location", location);
    values.put("food_crop_image_path", foodCropImagePath);
    values.put("thumbnail_url", thumbnailUrl);
    values.put("is_favorite", isFavorite);
    // The field foodgroup maps to the key "food_group". Readers of the map must use the
    // underscored key.
    values.put("food_group", foodgroup);
    values.put("food_recipe_query", foodRecipeQuery);
    // Null when built with the ten-argument constructor and never set afterwards.
    values.put("captured_image_path", capturedImagePath);
    return values;
  }

  public String getFoodCropImagePath() {
        return foodCropImagePath;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodRecipeQuery() {
        return foodRecipeQuery;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getLocation() {
        return location;
    }

    public String getNutrition() {
        return nutrition;
    }

    public String getServingSize() {
        return servingSize;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

  public void setCapturedImagePath(String capturedImagePath) {
    this.capturedImagePath = capturedImagePath;
  }

  public void setFoodCropImagePath(String foodCropImagePath) {
        this.foodCropImagePath = foodCropImagePath;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodRecipeQuery(String foodRecipeQuery) {
        this.foodRecipeQuery = foodRecipeQuery;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNutrition(String nutrition) {
        this.nutrition = nutrition;
    }

    public void setServingSize(String servingSize) {
        this.servingSize = servingSize;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
