/*
 * Shows one food card: the item at mPosition in the food list, with its name, image, calories,
 * nutrient group, group and location. getItemCount reports a single item whenever a list exists.
 * onBindViewHolder ignores the adapter position and reads the list at mPosition. getNutriData
 * builds a multi-line nutrient text in the shared mNutriText field, and setNutriData adds one line
 * per non-null nutrient. History mode decides which FoodView image setter gets the thumbnail
 * value. Both it and the position must be set before the card is bound.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.food.data.FoodDefine.Nutrition;

import java.util.ArrayList;

public class FoodDataAdapter extends RecyclerView.Adapter<FoodView> {
    private static final String TAG = FoodDataAdapter.class.getSimpleName();

    /**
     * Passed to every FoodView this adapter creates, instead of the parent's context.
     */
    private Context mContext;
    /**
     * Index of the food item shown. onBindViewHolder only accepts values from 0 to 4.
     */
    private int mPosition = 0;
    private ArrayList<FoodData> mFood_array;
    private boolean mHistoryMode = false;
    /**
     * Reused across getNutriData calls. The first line written replaces it and later lines append.
     * If nothing is written, the previous call's text is returned, or null before any call.
     */
    private String mNutriText;

    public FoodDataAdapter(Context context, ArrayList<FoodData> food_array) {
        mContext = context;
        mFood_array = food_array;
    }

    /**
     * Returns the updated append flag. A null value writes nothing and leaves the flag as it was.
     * Example: value "12" with name N and unit U writes "N : 12 U\n", replacing the text if the
     * flag was false and appending otherwise.
     */
    private boolean setNutriData(String value, Nutrition data, boolean nutri_append) {
        if (value != null) {
            if (!nutri_append) {
                mNutriText = data.getName() + " : " + value + " " +
                        data.getUnit() + "\n";
                nutri_append = true;
            } else {
                mNutriText += data.getName() + " : " + value + " " +
                        data.getUnit() + "\n";
            }
        }
        return nutri_append;
    }

    /**
     * Example: calories "250" and unit "1 cup" give "250 <calorie unit> / 1 cup". A null calories
     * value shows as "null".
     */
    public String getCaloriesData(int position) {
        return mFood_array.get(position).getCalories() + " " + Nutrition.CALORIES.getUnit()
                + " / " + mFood_array.get(position).getUnit();
    }

    @Override
    public int getItemCount() {
        // Only the item at mPosition is shown
        return (mFood_array == null) ? 0 : 1;
    }

    public String getNutriData(int position) {

        boolean nutri_append = false;

        // The serving-weight line is written only when the item has a name, and it starts a fresh
        // text. Without a name, the first non-null nutrient starts the text instead.
        if (mFood_array.get(position).getName() != null) {
            if (mFood_array.get(position).getServingWeight() != null) {
                mNutriText = Nutrition.SERVING_WEIGHT.getName() + " : " +
                        mFood_array.get(position).getServingWeight() + " " +
                        Nutrition.SERVING_WEIGHT.getUnit() + "\n";
            } else {
                // Without a serving weight, only the label is written, on its own line.
                mNutriText = Nutrition.SERVING_WEIGHT.getName() + "\n";
            }
            nutri_append = true;
        }
        // Nutrients are added in this fixed order, so reordering these calls changes the order of
        // the displayed lines.
        nutri_append = setNutriData(mFood_array.get(position).getCalories(),
                Nutrition.CALORIES, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getTotalCarbs(),
                Nutrition.TOTAL_CARBOHYDRATES, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getTotalFat(),
                Nutrition.TOTAL_FAT, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getProtein(),
                Nutrition.PROTEIN, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getSodium(),
                Nutrition.SODIUM, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getCholesterol(),
                Nutrition.CHOLESTEROL, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getSaturatedFat(),
                Nutrition.SATURATED_FAT, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getTransFat(),
                Nutrition.TRANS_FAT, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getPolyunsaturatedFat(),
                Nutrition.POLYUNSATURATED_FAT, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getMonounsaturatedFat(),
                Nutrition.MONOUNSATURATED_FAT, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getDietaryFiber(),
                Nutrition.DIETARY_FIBER, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getSugars(),
                Nutrition.SUGARS, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getPotassium(),
                Nutrition.POTASSIUM, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getVitaminA(),
                Nutrition.VITAMIN_A, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getVitaminC(),
                Nutrition.VITAMIN_C, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getCalcium(),
                Nutrition.CALCIUM, nutri_append);
        nutri_append = setNutriData(mFood_array.get(position).getIron(),
                Nutrition.IRON, nutri_append);

        return mNutriText;
    }

    public FoodData getNutriFoodData(int position) {
        return mFood_array.get(position);
    }

    @Override
    public void onBindViewHolder(FoodView holder, int position_adapter) {
        // Positions outside 0 to 4 are logged and the holder is left unbound. The list must still
        // hold at least mPosition + 1 items.
        if ((mPosition < 0) || (mPosition > 4)) {
            Log.d(TAG, "mPosition error : " + mPosition);
            return;
        }

        // Reads the item at mPosition, not the adapter position, since only one card is ever
        // shown.
        holder.setName(mFood_array.get(mPosition).getName());
        if (!mHistoryMode) {
            holder.setItemImage(mFood_array.get(mPosition).getThumbnail());
        } else {
            holder.setItemImageByFilePath(mFood_array.get(mPosition).getThumbnail());
        }
        holder.setCalories(getCaloriesData(mPosition));
        holder.setNutriGroup(getNutriFoodData(mPosition));
        holder.setGroup(mFood_array.get(mPosition).getGroup());
        // The location always comes from the first item, whatever mPosition is.
        holder.setLocation(mFood_array.get(0).getLocation());
    }

    @Override
    public FoodView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_view_fragment_food_item, parent, false);

        return new FoodView(v, mContext);
    }

    /**
     * Only takes effect at the next bind, so callers must notify the adapter themselves.
     */
    public void setHistoryMode(boolean mode) {
        mHistoryMode = mode;
    }

    /**
     * Nothing here triggers a rebind, and the item count stays at 1, so callers must notify the
     * adapter after changing the position.
     */
    public void setPosition(int position) {
        mPosition = position;
    }
}
