package com.samsung.android.visionintelligence.lens.food.data;

/**
 * Food lens constants: the nutrition facts a food result can carry, each with the label and the unit
 * its value is given in (as on a nutrition-facts panel; vitamins and minerals as % of daily value).
 */
public final class FoodDefine {
    private FoodDefine() {
    }

    public enum Nutrition {
        SERVING_WEIGHT("Serving size", "g"),
        CALORIES("Calories", "kcal"),
        TOTAL_FAT("Total fat", "g"),
        SATURATED_FAT("Saturated fat", "g"),
        TRANS_FAT("Trans fat", "g"),
        POLYUNSATURATED_FAT("Polyunsaturated fat", "g"),
        MONOUNSATURATED_FAT("Monounsaturated fat", "g"),
        CHOLESTEROL("Cholesterol", "mg"),
        SODIUM("Sodium", "mg"),
        TOTAL_CARBOHYDRATES("Total carbohydrates", "g"),
        DIETARY_FIBER("Dietary fiber", "g"),
        SUGARS("Sugars", "g"),
        PROTEIN("Protein", "g"),
        POTASSIUM("Potassium", "mg"),
        VITAMIN_A("Vitamin A", "%"),
        VITAMIN_C("Vitamin C", "%"),
        CALCIUM("Calcium", "%"),
        IRON("Iron", "%");

        private final String name;
        private final String unit;

        Nutrition(String name, String unit) {
            this.name = name;
            this.unit = unit;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }
    }
}
