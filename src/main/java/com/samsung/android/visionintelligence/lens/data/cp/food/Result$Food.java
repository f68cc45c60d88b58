package com.samsung.android.visionintelligence.lens.data.cp.food;

/**
 * One dish the food recognition found in the picture, with its nutrition per serving. Every
 * value is text as the service sends it; the recipe languages say which recipe sites have it.
 */
public class Result$Food {
    public String group;
    public String thumbnail;
    public String score;
    public String unit;
    public String name;
    public String food_id;
    public String koreanRecipeLang;
    public String globalRecipeLang;
    public String calories;
    public String servingWeight;
    public String totalCarbs;
    public String totalFat;
    public String protein;
    public String sodium;
    public String cholesterol;
    public String saturatedFat;
    public String transFat;
    public String polyunsaturatedFat;
    public String monounsaturatedFat;
    public String dietaryFiber;
    public String sugars;
    public String potassium;
    public String vitaminA;
    public String vitaminC;
    public String calcium;
    public String iron;
}
