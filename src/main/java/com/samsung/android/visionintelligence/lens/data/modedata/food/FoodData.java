/*
 * Holds one food entry as text fields (identity, score, recipe language choices, nutrition values,
 * location and a selected index) plus a rectangle, and moves it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order, so adding or moving a field
 * means changing both together. Two static helpers build an address string, either from
 * LocationInfo's shared state or by reverse geocoding a latitude and longitude.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.food;

import android.content.Context;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.visionintelligence.util.sensor.LocationInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class FoodData implements Parcelable {
    private String mGroup = null;
    private String mThumbnail = null;
    private String mFoodID = null;
    private String mScore = null;
    private String mUnit = null;
    private String mName = null;
    private String mKoreanRecipeLang = null;
    private String mGlobalRecipeLang = null;
    private String mServingWeight = null;
    private String mCalories = null;
    private String mTotalCarbs = null;
    private String mTotalFat = null;
    private String mProtein = null;
    private String mSodium = null;
    private String mCholesterol = null;
    private String mSaturatedFat = null;
    private String mTransFat = null;
    private String mPolyunsaturatedFat = null;
    private String mMonounsaturatedFat = null;
    private String mDietaryFiber = null;
    private String mSugars = null;
    private String mPotassium = null;
    private String mVitaminA = null;
    private String mVitaminC = null;
    private String mCalcium = null;
    private String mIron = null;
    private String mLocation = null;
    /**
     * Defaults to "0" rather than null; no setter exists here, so it differs from "0" only when it
     * is read from a Parcel.
     */
    private String mSelectIndex = String.valueOf(0);
    /**
     * May stay null; writeParcelable records null and readParcelable returns null, so a missing
     * rectangle survives the round trip.
     */
    private Rect mROI = null;

    /**
     * Leaves every field null except the selected index, which stays "0".
     */
    public FoodData() {
    }

    /**
     * A Parcel holds no field names, so this constructor must read in the same order that
     * writeToParcel writes; swapping the second and third reads, for example, would put the food
     * ID into mThumbnail and the thumbnail into mFoodID without any error.
     */
    public FoodData(Parcel parcel) {
        mGroup = parcel.readString();
        mThumbnail = parcel.readString();
        mFoodID = parcel.readString();
        mScore = parcel.readString();
        mUnit = parcel.readString();
        mName = parcel.readString();
        mKoreanRecipeLang = parcel.readString();
        mGlobalRecipeLang = parcel.readString();
        mServingWeight = parcel.readString();
        mCalories = parcel.readString();
        mTotalCarbs = parcel.readString();
        mTotalFat = parcel.readString();
        mProtein = parcel.readString();
        mSodium = parcel.readString();
        mCholesterol = parcel.readString();
        mSaturatedFat = parcel.readString();
        mTransFat = parcel.readString();
        mPolyunsaturatedFat = parcel.readString();
        mMonounsaturatedFat = parcel.readString();
        mDietaryFiber = parcel.readString();
        mSugars = parcel.readString();
        mPotassium = parcel.readString();
        mVitaminA = parcel.readString();
        mVitaminC = parcel.readString();
        mCalcium = parcel.readString();
        mIron = parcel.readString();
        mLocation = parcel.readString();
        mSelectIndex = parcel.readString();
        // Rect's class loader is passed so the stored Rect can be rebuilt; the value is whatever
        // writeToParcel stored, null included.
        mROI = parcel.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: createFromParcel hands off to the Parcel constructor,
     * and newArray only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator CREATOR = new Creator<FoodData>() {
        @Override
        public FoodData createFromParcel(Parcel parcel) {
            return new FoodData(parcel);
        }

        @Override
        public FoodData[] newArray(int size) {
            return new FoodData[size];
        }
    };

    /**
     * Returns the address held by LocationInfo with a trailing space, or null when LocationInfo
     * reports that no location is set; it does no geocoding of its own.
     */
    public static String getLocationData() {
        if (LocationInfo.createInstance().getIsSetLocation()) {
            return LocationInfo.createInstance().mAddress + " ";
        } else
            return null;
    }

    /**
     * Latitude then longitude, as Geocoder.getFromLocation takes them; only the first match
     * is asked for.
     */
    public static String getLocationData(Context context, double latitude, double longitude) {
        // Stays null unless a first address is found, so null covers no match, an IOException and
        // any other Throwable, all of which are caught below.
        String addressText = null;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            try {
                // Asks for at most one result; a null or empty list leaves addressText null.
                List<Address> fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
                if (fromLocation != null) {
                    if (fromLocation.size() > 0) {
                        Address address = fromLocation.get(0);
                        addressText = address.getAddressLine(0) + " ";
                        for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
                            addressText += address.getAddressLine(i) + " ";
                        }
                    }
                }
            } catch (IOException e) {
                // Only getFromLocation throws IOException here, so addressText is still null when
                // this runs.
                e.printStackTrace();
            }
        } catch (Throwable th) {
        }
        // Callers must handle null; a non-null result always ends with a space.
        return addressText;
    }

    public String getCalcium() {
        return mCalcium;
    }

    public String getCalories() {
        return mCalories;
    }

    public String getCholesterol() {
        return mCholesterol;
    }

    public String getDietaryFiber() {
        return mDietaryFiber;
    }

    public String getFoodID() {
        return mFoodID;
    }

    public String getGlobalRecipeLang() {
        return mGlobalRecipeLang;
    }

    public String getGroup() {
        return mGroup;
    }

    public String getIron() {
        return mIron;
    }

    public String getKoreanRecipeLang() {
        return mKoreanRecipeLang;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getMonounsaturatedFat() {
        return mMonounsaturatedFat;
    }

    public String getName() {
        return mName;
    }

    public String getPolyunsaturatedFat() {
        return mPolyunsaturatedFat;
    }

    public String getPotassium() {
        return mPotassium;
    }

    public String getProtein() {
        return mProtein;
    }

    /**
     * Returns the stored Rect itself, so changes to it also change this FoodData.
     */
    public Rect getROI() {
        return mROI;
    }

    public String getSaturatedFat() {
        return mSaturatedFat;
    }

    public String getScore() {
        return mScore;
    }

    public String getSelectIndex() {
        return mSelectIndex;
    }

    public String getServingWeight() {
        return mServingWeight;
    }

    public String getSodium() {
        return mSodium;
    }

    public String getSugars() {
        return mSugars;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getTotalCarbs() {
        return mTotalCarbs;
    }

    public String getTotalFat() {
        return mTotalFat;
    }

    public String getTransFat() {
        return mTransFat;
    }

    public String getUnit() {
        return mUnit;
    }

    public String getVitaminA() {
        return mVitaminA;
    }

    public String getVitaminC() {
        return mVitaminC;
    }

    public void setCalcium(String calcium) {
        mCalcium = calcium;
    }

    public void setCalories(String calories) {
        mCalories = calories;
    }

    public void setCholesterol(String cholesterol) {
        mCholesterol = cholesterol;
    }

    public void setDietaryFiber(String dietaryFiber) {
        mDietaryFiber = dietaryFiber;
    }

    public void setFoodID(String foodID) {
        mFoodID = foodID;
    }

    public void setGlobalRecipeLang(String globalRecipeLang) {
        mGlobalRecipeLang = globalRecipeLang;
    }

    public void setGroup(String group) {
        mGroup = group;
    }

    public void setIron(String iron) {
        mIron = iron;
    }

    public void setKoreanRecipeLang(String koreanRecipeLang) {
        mKoreanRecipeLang = koreanRecipeLang;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public void setMonounsaturatedFat(String monounsaturatedFat) {
        mMonounsaturatedFat = monounsaturatedFat;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPolyunsaturatedFat(String polyunsaturatedFat) {
        mPolyunsaturatedFat = polyunsaturatedFat;
    }

    public void setPotassium(String potassium) {
        mPotassium = potassium;
    }

    public void setProtein(String protein) {
        mProtein = protein;
    }

    /**
     * Stores the caller's Rect, not a copy, so later changes to that Rect show through getROI and
     * are written by writeToParcel.
     */
    public void setROI(Rect r) {
        mROI = r;
    }

    public void setSaturatedFat(String saturatedFat) {
        mSaturatedFat = saturatedFat;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public void setServingWeight(String servingWeight) {
        mServingWeight = servingWeight;
    }

    public void setSodium(String sodium) {
        mSodium = sodium;
    }

    public void setSugars(String sugars) {
        mSugars = sugars;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public void setTotalCarbs(String totalCarbs) {
        mTotalCarbs = totalCarbs;
    }

    public void setTotalFat(String totalFat) {
        mTotalFat = totalFat;
    }

    public void setTransFat(String transFat) {
        mTransFat = transFat;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setVitaminA(String vitaminA) {
        mVitaminA = vitaminA;
    }

    public void setVitaminC(String vitaminC) {
        mVitaminC = vitaminC;
    }

    /**
     * Returns 0 because only strings and a Rect are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written, null ones included, so the read side always finds the same number of
     * entries in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroup);
        dest.writeString(mThumbnail);
        dest.writeString(mFoodID);
        dest.writeString(mScore);
        dest.writeString(mUnit);
        dest.writeString(mName);
        dest.writeString(mKoreanRecipeLang);
        dest.writeString(mGlobalRecipeLang);
        dest.writeString(mServingWeight);
        dest.writeString(mCalories);
        dest.writeString(mTotalCarbs);
        dest.writeString(mTotalFat);
        dest.writeString(mProtein);
        dest.writeString(mSodium);
        dest.writeString(mCholesterol);
        dest.writeString(mSaturatedFat);
        dest.writeString(mTransFat);
        dest.writeString(mPolyunsaturatedFat);
        dest.writeString(mMonounsaturatedFat);
        dest.writeString(mDietaryFiber);
        dest.writeString(mSugars);
        dest.writeString(mPotassium);
        dest.writeString(mVitaminA);
        dest.writeString(mVitaminC);
        dest.writeString(mCalcium);
        dest.writeString(mIron);
        dest.writeString(mLocation);
        dest.writeString(mSelectIndex);
        // Passes 0 to the Rect instead of the caller's flags.
        dest.writeParcelable(mROI, 0);
    }

}
