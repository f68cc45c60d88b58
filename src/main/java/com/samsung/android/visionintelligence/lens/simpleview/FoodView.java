/*
 * Binds one food result row of a RecyclerView. The constructor resolves every child view once
 * through setViewID, and callers then fill the name, group, calories, location, thumbnail and
 * nutrition lines through the setters. setName, setGroup and setCalories fall back to a default
 * description string on null, while setLocation clears its text instead. For a network thumbnail,
 * Picasso shows the image while a worker thread fetches the same url again as a bitmap for the
 * hover preview. mHoverUrl, written by both image setters, decides whether that late bitmap still
 * belongs to the row.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.food.data.FoodDefine;
import com.samsung.android.visionintelligence.util.HoverUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class FoodView extends RecyclerView.ViewHolder {
    private static final String TAG = FoodView.class.getSimpleName();

    /**
     * Kept from the constructor and used for resource strings, drawables and Picasso calls on
     * every bind.
     */
    private Context mContext = null;

    /**
     * Root of the row layout and the search root for every findViewById in setViewID.
     */
    private View mView;
    private TextView mTVName;
    private TextView mTVGroup;
    private ImageView mIVThumbnailFoodImage;
    private TextView mTVCalories;
    private TextView mTVLocation;
    private TextView mTVNutriServingSize;
    private TextView mTVNutriCalories;
    private TextView mTVNutriTotalFat;
    private TextView mTVNutriSaturatedFat;
    private TextView mTVNutriTransFat;
    private TextView mTVNutriPolyunsaturatedFat;
    private TextView mTVNutriMonounsaturatedFat;
    private TextView mTVNutriCholesterol;
    private TextView mTVNutriSodium;
    private TextView mTVNutriTotalCarb;
    private TextView mTVNutriDietary_fiber;
    private TextView mTVNutriSugar;
    private TextView mTVNutriProtein;
    private TextView mTVNutriPotassium;
    private TextView mTVNutriVitaminA;
    private TextView mTVNutriVitaminC;
    private TextView mTVNutriCalcuim;
    private TextView mTVNutriIron;
    /**
     * Url of the latest network image request for this holder. The posted hover callback compares
     * against it, so a bitmap that arrives after the holder was rebound is dropped. It is set to
     * null after a file-path image, so no pending network result can match.
     */
    private String mHoverUrl = null;

    /**
     * The row layout must contain every id looked up in setViewID. A missing id leaves that field
     * null, and the matching setter would then throw.
     */
    public FoodView(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mView = itemView;
        mTVName = null;
        mTVGroup = null;
        mIVThumbnailFoodImage = null;
        mTVCalories = null;
        mTVNutriServingSize = null;
        mTVNutriCalories = null;
        mTVNutriTotalFat = null;
        mTVNutriSaturatedFat = null;
        mTVNutriTransFat = null;
        mTVNutriPolyunsaturatedFat = null;
        mTVNutriMonounsaturatedFat = null;
        mTVNutriCholesterol = null;
        mTVNutriSodium = null;
        mTVNutriTotalCarb = null;
        mTVNutriDietary_fiber = null;
        mTVNutriSugar = null;
        mTVNutriProtein = null;
        mTVNutriPotassium = null;
        mTVNutriVitaminA = null;
        mTVNutriVitaminC = null;
        mTVNutriCalcuim = null;
        mTVNutriIron = null;
        setViewID();
    }

    /**
     * Resolving each child once at creation spares the setters a view-tree search on every bind.
     */
    private void setViewID() {

        mIVThumbnailFoodImage = (ImageView) this.mView.findViewById(R.id.foodInfoImage);
        mTVName = (TextView) this.mView.findViewById(R.id.foodInfoName);
        mTVGroup = (TextView) this.mView.findViewById(R.id.foodInfoGroup);
        mTVCalories = (TextView) this.mView.findViewById(R.id.foodInfoCalories);
        mTVLocation = (TextView) this.mView.findViewById(R.id.foodInfoLocation);

        mTVNutriServingSize = (TextView) this.mView.findViewById(R.id.foodNutriGroupServingSize);
        mTVNutriCalories = (TextView) this.mView.findViewById(R.id.foodNutriGroupcalories);
        mTVNutriTotalFat = (TextView) this.mView.findViewById(R.id.foodNutriGroupTotalFat);
        mTVNutriSaturatedFat = (TextView) this.mView.findViewById(R.id.foodNutriGroupSaturatedFat);
        mTVNutriTransFat = (TextView) this.mView.findViewById(R.id.foodNutriGroupTransFat);
        mTVNutriPolyunsaturatedFat = (TextView) this.mView.findViewById(R.id.foodNutriGroupPolyunsaturatedFat);
        mTVNutriMonounsaturatedFat = (TextView) this.mView.findViewById(R.id.foodNutriGroupMonounsaturatedFat);
        mTVNutriCholesterol = (TextView) this.mView.findViewById(R.id.foodNutricholesterol);
        mTVNutriSodium = (TextView) this.mView.findViewById(R.id.foodNutriGroupSodium);
        mTVNutriTotalCarb = (TextView) this.mView.findViewById(R.id.foodNutriGroupTotalCarbohydrates);
        mTVNutriDietary_fiber = (TextView) this.mView.findViewById(R.id.foodNutriGroupDietaryFiber);
        mTVNutriSugar = (TextView) this.mView.findViewById(R.id.foodNutriGroupSugar);
        mTVNutriProtein = (TextView) this.mView.findViewById(R.id.foodNutriGroupProtein);
        mTVNutriPotassium = (TextView) this.mView.findViewById(R.id.foodNutriGroupPotassium);
        mTVNutriVitaminA = (TextView) this.mView.findViewById(R.id.foodNutriGroupotherVitaminA);
        mTVNutriVitaminC = (TextView) this.mView.findViewById(R.id.foodNutriGroupotherVitaminC);
        mTVNutriCalcuim = (TextView) this.mView.findViewById(R.id.foodNutriGroupCalcium);
        mTVNutriIron = (TextView) this.mView.findViewById(R.id.foodNutriGroupIron);
    }

    /**
     * A null value shows the default description string rather than blank text; setGroup and
     * setName use the same fallback.
     */
    public void setCalories(String calories) {
        if (calories != null) {
            mTVCalories.setText(calories);
        } else {
            mTVCalories.setText(mContext.getResources().getText(R.string.simple_view_default_description));
        }
    }

    public void setGroup(String group) {
        if (group != null) {
            mTVGroup.setText(group);
        } else {
            mTVGroup.setText(mContext.getResources().getText(R.string.simple_view_default_description));
        }
    }

    /**
     * A null url returns before the view is touched, so the image from an earlier bind stays in
     * place.
     */
    public void setItemImage(final String url) {
        if (url == null) {
            return;
        }
        // Center crop fills the frame, and clipping to the outline trims the image to the shape of
        // the thumbnail background drawable.
        mIVThumbnailFoodImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIVThumbnailFoodImage.setBackground(mContext.getDrawable(R.drawable.candy_global_icon_thumbnail));
        mIVThumbnailFoodImage.setClipToOutline(true);

        // The url is recorded before the fetch starts so the posted callback can tell whether the
        // holder has been rebound since.
        mHoverUrl = url;
        // This asynchronous load is the displayed image; the hover bitmap comes from the separate
        // fetch below.
        Picasso.with(mContext).load(url).into(mIVThumbnailFoodImage);

        // Picasso's get() loads synchronously and must not run on the main thread, hence the
        // worker thread. The result is posted back through the view.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.with(mContext).load(url).get();
                    mIVThumbnailFoodImage.post(new Runnable() {
                        public void run() {
                            // For example, the holder is bound with url A and then rebound with
                            // url B before A's fetch finishes. mHoverUrl is now B, so A's bitmap
                            // is ignored and B's own callback sets the hover image.
                            if (url.equals(mHoverUrl)) {
                                try {
                                    HoverUtil.setHoverImageView(mContext, mIVThumbnailFoodImage, bitmap);
                                } catch (NullPointerException e) {
                                    Log.d(TAG, "setHoverImage NullPointerException ");
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, "setHoverImage IOException ");
                } catch (NullPointerException e) {
                    Log.d(TAG, "setHoverImage NullPointerException ");
                }
            }
        }).start();
    }

    /**
     * The file is decoded synchronously on the calling thread, and a path that does not exist
     * leaves the view unchanged. Clearing mHoverUrl makes any hover fetch still running from
     * setItemImage discard its result.
     */
    public void setItemImageByFilePath(final String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            mHoverUrl = null;
            mIVThumbnailFoodImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Unlike the other text setters, null clears the location instead of showing the default
     * description.
     */
    public void setLocation(String location) {
        if (location != null) {
            mTVLocation.setText(location);
        } else {
            mTVLocation.setText(null);
        }
    }

    public void setName(String name) {
        if (name != null) {
            mTVName.setText(name);
        } else {
            mTVName.setText(mContext.getResources().getText(R.string.simple_view_default_description));
        }
    }

    /**
     * Each line is built as label, space, value, space, unit; for example, a serving weight of 100
     * becomes the serving-size label, then " 100 ", then the SERVING_WEIGHT unit. A field whose
     * value is null is skipped, and its TextView keeps whatever text it already had.
     */
    public void setNutriGroup(FoodData foodData) {
        if (foodData != null) {
            if (foodData.getServingWeight() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_serving_size) + " " + foodData.getServingWeight()
                        + " " + FoodDefine.Nutrition.SERVING_WEIGHT.getUnit();
                mTVNutriServingSize.setText(tmpStr);
            }
            if (foodData.getCalories() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_calories)
                        + " " + foodData.getCalories() + " " + FoodDefine.Nutrition.CALORIES.getUnit();
                mTVNutriCalories.setText(tmpStr);
            }
            if (foodData.getTotalFat() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_total_fat) + " "
                        + foodData.getTotalFat() + " " + FoodDefine.Nutrition.TOTAL_FAT.getUnit();
                mTVNutriTotalFat.setText(tmpStr);
            }
            if (foodData.getSaturatedFat() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_saturated_fat) + " "
                        + foodData.getSaturatedFat() + " " + FoodDefine.Nutrition.SATURATED_FAT.getUnit();
                mTVNutriSaturatedFat.setText(tmpStr);
            }
            if (foodData.getTransFat() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_trans_fat) + " "
                        + foodData.getTransFat() + " " + FoodDefine.Nutrition.TRANS_FAT.getUnit();
                mTVNutriTransFat.setText(tmpStr);
            }
            if (foodData.getPolyunsaturatedFat() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_polyunsaturated_fat) + " "
                        + foodData.getPolyunsaturatedFat() + " "
                        + FoodDefine.Nutrition.POLYUNSATURATED_FAT.getUnit();
                mTVNutriPolyunsaturatedFat.setText(tmpStr);
            }
            if (foodData.getMonounsaturatedFat() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_monounsaturated_fat) + " "
                        + foodData.getMonounsaturatedFat() + " "
                        + FoodDefine.Nutrition.MONOUNSATURATED_FAT.getUnit();
                mTVNutriMonounsaturatedFat.setText(tmpStr);
            }
            if (foodData.getCholesterol() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_cholesterol) + " "
                        + foodData.getCholesterol() + " " + FoodDefine.Nutrition.CHOLESTEROL.getUnit();
                mTVNutriCholesterol.setText(tmpStr);
            }
            if (foodData.getSodium() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_sodium) + " "
                        + foodData.getSodium() + " " + FoodDefine.Nutrition.SODIUM.getUnit();
                mTVNutriSodium.setText(tmpStr);
            }
            if (foodData.getTotalCarbs() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_total_carbs) + " "
                        + foodData.getTotalCarbs() + " "
                        + FoodDefine.Nutrition.TOTAL_CARBOHYDRATES.getUnit();
                mTVNutriTotalCarb.setText(tmpStr);
            }
            if (foodData.getDietaryFiber() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_dietary_fiber) + " "
                        + foodData.getDietaryFiber() + " "
                        + FoodDefine.Nutrition.DIETARY_FIBER.getUnit();
                mTVNutriDietary_fiber.setText(tmpStr);
            }
            if (foodData.getSugars() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_sugar) + " "
                        + foodData.getSugars() + " " + FoodDefine.Nutrition.SUGARS.getUnit();
                mTVNutriSugar.setText(tmpStr);
            }
            if (foodData.getProtein() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_protein) + " "
                        + foodData.getProtein() + " " + FoodDefine.Nutrition.PROTEIN.getUnit();
                mTVNutriProtein.setText(tmpStr);
            }
            if (foodData.getPotassium() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_potassium) + " "
                        + foodData.getPotassium() + " " + FoodDefine.Nutrition.POTASSIUM.getUnit();
                mTVNutriPotassium.setText(tmpStr);
            }
            if (foodData.getVitaminA() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_vitamin_a) + " "
                        + foodData.getVitaminA() + " " + FoodDefine.Nutrition.VITAMIN_A.getUnit();
                mTVNutriVitaminA.setText(tmpStr);
            }
            if (foodData.getVitaminC() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_vitamin_c) + " "
                        + foodData.getVitaminC() + " " + FoodDefine.Nutrition.VITAMIN_C.getUnit();
                mTVNutriVitaminC.setText(tmpStr);
            }
            if (foodData.getCalcium() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_calcium) + " "
                        + foodData.getCalcium() + " " + FoodDefine.Nutrition.CALCIUM.getUnit();
                mTVNutriCalcuim.setText(tmpStr);
            }
            if (foodData.getIron() != null) {
                String tmpStr = mContext.getString(R.string.nutri_txt_iron) + " "
                        + foodData.getIron() + " " + FoodDefine.Nutrition.IRON.getUnit();
                mTVNutriIron.setText(tmpStr);
            }
        } else {
            // Null FoodData only logs; no nutrition line is changed.
            Log.d(TAG, "Food data is null");
        }
    }

}
