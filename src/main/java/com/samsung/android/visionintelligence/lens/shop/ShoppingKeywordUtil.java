/*
 * Builds search keywords from a ranked list of shopping results and narrows result lists by query
 * text. getKeywords takes the last keyword token of each result as its category and scores
 * categories by summing 1/(position+1). When more than one category is seen, it keeps only
 * categories scoring at least the larger of the mean and the 75th-percentile value. Brand scores
 * are summed the same way, but only over results whose deepest category equals the top category,
 * and are then blended with a preferred-brand map before brands are picked. Category keywords come
 * first and brand keywords follow. getMatchingItems and filterValidKeywords are separate helpers:
 * one filters results by wildcard, brand or category text, and the other drops keywords containing
 * a listed substring.
 */
package com.samsung.android.visionintelligence.lens.shop;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ShoppingKeywordUtil {
    private static final String TAG = "ShoppingKeywordUtil";

    // Invalidate if any of these keywords are part of the final text.
    private static final String[] INVALID_KEYWORDS = new String[]{" ", "？？", "none", "없음", "기타", "구매대행", "별도표기", "자체브랜드","상세설명", "상세페이지"};

    /**
     * topKeywords and toKeywordList assign CATEGORY_NAME and SESSION_CATEGORY; selectKeywordTypes
     * assigns BRAND_PREFERENCE and BRAND_FREQUENT.
     */
    public enum KeywordType {
        CATEGORY_NAME,
        BRAND_PREFERENCE,
        BRAND_FREQUENT,
        SESSION_CATEGORY
    }

    /**
     * getDeepestCategory compares index against the number of tokens in the list, so a token's
     * index is read on that scale.
     */
    public static class IndexedToken {
        String text;
        int index;

        public IndexedToken(String text, int index) {
            this.text = text;
            this.index = index;
        }
        public int getIndex () { return index; }
        public String getText () { return text; }
    }


    public static class KeywordTypeWrapper {
        KeywordType type;
        public KeywordTypeWrapper(KeywordType type) {
            this.type = type;
        }
        public KeywordType getType () { return type; }
    }

    /**
     * Keys of the query map for getMatchingItems; when a WILDCARD value is present, BRAND_NAME and
     * CATEGORY_NAME are ignored.
     */
    public enum SearchTypes{
        WILDCARD,
        CATEGORY_NAME,
        BRAND_NAME
    }

    /**
     * Text can change after construction; trimKeywords trims it in place on the same object.
     */
    public static class Keyword {
        private String text;
        private KeywordType type;

        public Keyword(String text, KeywordType type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public KeywordType getType() {
            return type;
        }
        public void setText(String text) { this.text = text; }
    }

    /**
     * Returns null for a null or empty list, or when the first result's source is null; the source
     * value is only checked and logged.
     */
    public static ArrayList<Keyword> getKeywords(List<Korea11stData> resultList) {
        if((resultList == null) || (resultList.size() <= 0)){
            return null;
        }
        String cpName = resultList.get(0).getSource();
        Log.v(TAG, "getKeywords cpName "+cpName);

        if (cpName == null) {
            return null;
        }

        ArrayList<Keyword> keywordResults = extractKeywords(resultList);
        keywordResults.stream().forEach(ShoppingKeywordUtil::logKeyword);
        return keywordResults;
    }

    // Get Keywords from the given result list
    @NonNull
    private static ArrayList<Keyword> extractKeywords(@NonNull List<Korea11stData> resultList) {

        // TOTAL_MAX_KEYWORDS works out to 3 + 3 + 3 + 1 = 10 and only sets the list's starting
        // capacity, not a limit.
        final int BRANDS_TO_ENUMERATE = 3;
        final int TOTAL_CATEGORIES_TO_ENUMERATE = 3;
        final int TOTAL_BRANDS_TO_ENUMERATE = 3;
        final int TOTAL_MAX_KEYWORDS = TOTAL_CATEGORIES_TO_ENUMERATE + TOTAL_BRANDS_TO_ENUMERATE + 3 + 1;

        ArrayList<Keyword> totalCategoriesToEnumerate = new ArrayList<>(TOTAL_MAX_KEYWORDS);
        // Pick a fixed number of Categories from resultList
        List<String> categoryList = extractCategories(resultList);

        // The first element, when present, is the top category as SESSION_CATEGORY;
        // computeBrandWeights relies on that order.
        List<Keyword> topCategoryKeywords = topKeywords(categoryList, TOTAL_CATEGORIES_TO_ENUMERATE);
        if (!topCategoryKeywords.isEmpty()) {
            totalCategoriesToEnumerate.addAll(topCategoryKeywords);
        }

        Map<String, Double> topCategoryBrandsWeight = computeBrandWeights(resultList, topCategoryKeywords);
        // The map starts empty and nothing fills it before use, so blending only scales each brand
        // weight by 0.7 and no brand gets BRAND_PREFERENCE.
        final Map<String, Double> preferredBrands = new HashMap<>(10);
        Map<String, Double> linkToFrequencyCount = applyPreferredBrands(topCategoryBrandsWeight, preferredBrands);
        List<Keyword> topBrandKeywords = selectBrandKeywords(linkToFrequencyCount, preferredBrands, BRANDS_TO_ENUMERATE);
        if(topBrandKeywords != null && topBrandKeywords.size() > 0) {
            totalCategoriesToEnumerate.addAll(topBrandKeywords);
            // Trimming and de-duplication run only when at least one brand keyword was found;
            // category-only results are returned untrimmed and may still hold duplicates.
            totalCategoriesToEnumerate = trimKeywords(totalCategoriesToEnumerate);
            totalCategoriesToEnumerate = removeDuplicates(totalCategoriesToEnumerate); // Removing duplicates
        }
        // Both maps are cleared once the keywords are built; the returned Keyword objects do not
        // refer to them.
        preferredBrands.clear();
        if(linkToFrequencyCount != null) {
            linkToFrequencyCount.clear();
        }
        return totalCategoriesToEnumerate;
    }

    /**
     * Changes the Keyword objects themselves, so any other reference to the same objects also sees
     * trimmed text.
     */
    private static ArrayList<Keyword> trimKeywords(@NonNull ArrayList<Keyword> keywords) {
        for (int i = 0; i < keywords.size(); i++) {
            Keyword keyword = keywords.get(i);
            keyword.setText(keyword.getText().trim());
            keywords.set(i, keyword);
        }
        return keywords;
    }

    @NonNull
    private static List<String> extractCategories(@NonNull List<Korea11stData> resultList) {
        return resultList.stream()
                .map(ShoppingKeywordUtil::getLastCategoryName)
                .collect(Collectors.toList());
    }

    /**
     * A result with no tokens gives null; accumulateCategoryWeights counts that as ignored instead
     * of scoring it.
     */
    private static String getLastCategoryName(Korea11stData card){
        List<IndexedToken> indexedKeywordList = card.getKeywordList();
        if(indexedKeywordList.isEmpty())
            return null;

        return indexedKeywordList.get(indexedKeywordList.size()-1).getText();
    }

    /**
     * Changes topCategoryBrandsWeight in place and returns the same map. A null or empty map is
     * returned unchanged after logging.
     */
    private static Map<String, Double> applyPreferredBrands(Map<String, Double> topCategoryBrandsWeight, Map<String, Double> preferredBrands) {
        if(topCategoryBrandsWeight == null || topCategoryBrandsWeight.isEmpty()) {
            Log.i(TAG, "No brands for top category chosen check ");
        } else {
            topCategoryBrandsWeight.entrySet().stream().forEach(entry -> blendPreferredWeight(preferredBrands, topCategoryBrandsWeight, entry));
            if (preferredBrands == null || preferredBrands.isEmpty()) {
                Log.i(TAG, "Preferred brands are not available");
            } else {
                preferredBrands.entrySet().forEach(entry -> addDecayedWeight(topCategoryBrandsWeight, entry));
            }
        }
        return topCategoryBrandsWeight;
    }

    /**
     * Weight becomes frequency * 0.7 + preferred * 0.3, with a missing preferred weight counting
     * as 0; for example, frequency 1.5 with no preference gives 1.05.
     */
    private static void blendPreferredWeight(Map<String, Double> preferredBrands, Map<String, Double> topCategoryBrandsWeight, Map.Entry<String, Double> entry) {
        final double preferredBrandsDecayer = 0.3;
        final double decayComplement = 1 - preferredBrandsDecayer;
        final String brand = entry.getKey();
        Double frequencyCount = entry.getValue();
        Double weightValue = preferredBrands.get(brand);
        if(null == weightValue)
            weightValue = 0.0;
        topCategoryBrandsWeight.put(brand, frequencyCount * decayComplement + weightValue * preferredBrandsDecayer);
    }

    /**
     * Adds a brand found only in the preferred map at 0.3 of its preferred weight; brands already
     * present keep their blended weight.
     */
    private static void addDecayedWeight(Map<String, Double> topCategoryBrandsWeight, Map.Entry<String, Double> entry) {
        final double preferredBrandsDecayer = 0.3;
        final String brand = entry.getKey();
        Double frequencyCount = entry.getValue();
        Double value = topCategoryBrandsWeight.get(brand);
        if (null == value)
            topCategoryBrandsWeight.put(brand, frequencyCount * preferredBrandsDecayer);
    }

    /**
     * Only the first category keyword, the session category, is used to restrict brands, not every
     * top category.
     */
    private static Map<String, Double> computeBrandWeights(List<Korea11stData> list, List<Keyword> categories){

        Set<String> categoryKeywordsSet = new HashSet<>(5);
        if(categories != null && !categories.isEmpty())
            categoryKeywordsSet.add(categories.get(0).getText());

        Map<String, Double> brandToFrequencyCount = new HashMap<>(10);
        final int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            // The position counts every result, including skipped ones; a brand at positions 0 and
            // 2 scores 1 + 1/3 ≈ 1.33.
            final double pos = 1.0 / (i+1);
            Korea11stData card = list.get(i);

            String linkText = card.getLinkText();

            // Ignore empty brands.
            if (linkText == null || linkText.isEmpty()) {
                Log.d(TAG, "Empty brand so ignoring product");
                continue;
            }
            String deepestCategory = getDeepestCategory(card);
            boolean considerable = true;
            // With no category keyword the set is empty, and every result with a brand is counted.
            if((categoryKeywordsSet.size()>0) && (!categoryKeywordsSet.contains(deepestCategory))){
                considerable = false;
            }

            if(!considerable){
                Log.d(TAG, "Not required to consider the brand");
            } else {

                Double weight = brandToFrequencyCount.get(linkText);
                if (weight == null) {
                    weight = 0.0;
                }

                brandToFrequencyCount.put(linkText, weight + pos);
            }
        }
        return brandToFrequencyCount;
    }

    @NonNull
    private static String getDeepestCategory(Korea11stData card) {
        List<IndexedToken> indexedKeywordList = card.getKeywordList();
        final int size = indexedKeywordList.size();
        if (size == 0)
            return "";
        final String[] deepestCategory = new String[]{indexedKeywordList.get(0).getText()};

        indexedKeywordList.stream().forEach(indexedToken->assignMatchingText (size, deepestCategory, indexedToken));
        return deepestCategory[0];
    }

    private static void assignMatchingText(int size, String[] deepestCategory, IndexedToken indexedToken) {
        if(indexedToken.getIndex()==size)
            deepestCategory[0] = indexedToken.getText();
    }

    @NonNull
    private static List<Keyword> topKeywords(List<String> categoryList, int totalCategoriesToEnumerate) {
        HashMap<String, Double> categoryMap = new HashMap<>();
        int ignCategories = accumulateCategoryWeights(categoryList, categoryMap);
        // The ignored count adds null categories to distinct categories, so 0 or 1 means at most
        // one distinct category and no nulls; every entry is then returned as SESSION_CATEGORY
        // without thresholding.
        if(ignCategories <= 1 || categoryMap.isEmpty()){
            return toKeywordList(categoryMap);
        }
        // Drops categories scoring below the larger of the mean and the 75th-percentile value; in
        // the A/B example only A, at about 1.33, survives.
        Map<String, Double> categoryFiltered = filterByQuartile(categoryMap);
        List<Map.Entry<String, Double> > entries = new LinkedList(categoryFiltered.entrySet());
        // Sort by weight, descending
        Collections.sort(entries, new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        if(entries.isEmpty()){
            return Collections.emptyList();
        }

        // The top entry is emitted twice, first as SESSION_CATEGORY and then as CATEGORY_NAME,
        // followed by up to two more CATEGORY_NAME entries. When de-duplication runs, the
        // CATEGORY_NAME copy is the one kept.
        return Stream.of(
                IntStream.range(0, 1).mapToObj(i -> sessionCategoryKeyword(entries, i)).collect(Collectors.toList()),
                IntStream.range(0, entries.size()).filter(i-> isBelow(totalCategoriesToEnumerate, i)).mapToObj(i -> categoryKeyword(entries, i)).collect(Collectors.toList()))
                .flatMap(e -> streamOf(e)).collect(Collectors.toList());
    }

    private static double positionWeight(int i) {
        return 1.0 / (i +1);
    }

    /**
     * True when the text contains none of INVALID_KEYWORDS; the check is case-sensitive.
     */
    private static boolean isValidKeyword(Keyword keyword) {
        return Arrays.stream(INVALID_KEYWORDS)
                .noneMatch(invalidKeyword -> keywordContains(keyword, invalidKeyword));
    }

    private static boolean keywordContains(Keyword keyword, String invalidKeyword) {
        return keyword.getText().contains(invalidKeyword);
    }

    /**
     * Null counts as invalid; otherwise this is the same case-sensitive substring test as
     * isValidKeyword, with logging.
     */
    public static boolean isInvalidKeyword(String newCategory) {
        if (newCategory == null)
            return true;

        for (String badKeyword : INVALID_KEYWORDS) {
            if (newCategory.contains(badKeyword)) {
                Log.i(TAG, "Invalid keyword: " + newCategory);
                return true;
            }
        }

        return false;
    }

    // Get Brands from resultList
    private static List<Keyword> selectBrandKeywords(
            Map<String, Double> topCategoryBrandsWeight,
            Map<String, Double> preferredBrands,
            int brandsToEnumerate) {

        // Returns null for no brands, which extractKeywords checks before appending.
        if (topCategoryBrandsWeight == null || topCategoryBrandsWeight.isEmpty()) {
            Log.d(TAG,"No brands to enumerate..");
            return null;
        }

        List<Map.Entry<String, Double>> sortedWeights = new LinkedList<>(topCategoryBrandsWeight.entrySet());
        // Sorting the brands by weight descending order
        Collections.sort(sortedWeights, new Comparator<Map.Entry<String, Double>>() {

            @Override
            public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        // The cut is the larger of the mean and the 75th-percentile value. For weights 0.93, 0.35
        // and 0.23, the mean is about 0.50 and the quartile index is 3*75/100 = 2, which gives
        // 0.93, so only the top brand is above the cut.
        double lowestPossibleKeywordScore = computeMean(topCategoryBrandsWeight);
        double midScore = getQuartile(topCategoryBrandsWeight, 75);
        midScore = midScore < lowestPossibleKeywordScore ? lowestPossibleKeywordScore : midScore;

        List<String> abvMidRankedItems = new ArrayList<>(10);
        List<String> belowMidRankedItems = new ArrayList<>(10);
        Log.d(TAG,"Threshold " + " " + midScore);
        Double finalMidScore = midScore;
        // Both lists keep the descending weight order of sortedWeights.
        sortedWeights.stream().forEach(entry -> partitionByThreshold(finalMidScore, abvMidRankedItems, belowMidRankedItems, entry));
        Map<String, KeywordType>  keywordTypes = selectKeywordTypes(preferredBrands, brandsToEnumerate, abvMidRankedItems, belowMidRankedItems);

        List<Keyword> keywords = new ArrayList<>(5);
        keywordTypes.entrySet().stream().forEach(entry -> addKeywordEntry(keywords, entry));

        // Reversing puts the last-added, lowest-ranked brand first and the first-picked brand
        // last.
        Collections.reverse(keywords);
        keywordTypes.clear();
        abvMidRankedItems.clear();
        belowMidRankedItems.clear();
        return keywords;
    }

    private static void partitionByThreshold(Double threshold, List<String> aboveItems, List<String> belowItems, Map.Entry<String, Double> entry) {
        if (entry.getValue() >= threshold) {
            aboveItems.add(entry.getKey());
        } else {
            belowItems.add(entry.getKey());
        }
    }

    private static void addKeywordEntry(List<Keyword> keywords, Map.Entry<String, KeywordType> entry) {
        keywords.add(new Keyword(entry.getKey(), entry.getValue()));
    }

    /**
     * Picks at most two preferred brands, from above the cut first and then from below, and fills
     * the remaining slots of brandsToEnumerate with non-preferred brands from above the cut only.
     * Insertion order is the pick order.
     */
    @NonNull
    private static Map<String, KeywordType> selectKeywordTypes(Map<String, Double> preferredBrands, int brandsToEnumerate, List<String> abvMidRankedItems, List<String> belowMidRankedItems) {
        Map<String, KeywordType> freqHash = new LinkedHashMap<>(10);
        //Initial loop to add the preferred brands first, at most two of them
        int remBrands = brandsToEnumerate;
        int addedBrandsCount = 0;
        for (String item : abvMidRankedItems) {
            if (preferredBrands.containsKey(item)) {
                freqHash.put(item, KeywordType.BRAND_PREFERENCE);
                Log.d(TAG,"Pricked from above " + item);
                addedBrandsCount++;
                remBrands--;
            }
            // The check follows each item, so once two preferred brands are added the scan stops.
            if (addedBrandsCount >= 2) break;
        }
        // Preferred brands below the cut are searched only when fewer than two were found above
        // it.
        if (addedBrandsCount < 2) {
            for (String item : belowMidRankedItems) {
                if (preferredBrands.containsKey(item)) {
                    Log.d(TAG,"Pricked from below " + item);
                    freqHash.put(item, KeywordType.BRAND_PREFERENCE);
                    addedBrandsCount++;
                    remBrands--;
                }
                if (addedBrandsCount >= 2) break;
            }
        }

        //Add rest of them
        for (String item : abvMidRankedItems) {
            // Brands already added as preferred are skipped without decrementing remBrands.
            if (freqHash.get(item) == null) {
                Log.d(TAG,"Pricked from non preferred" + item);
                freqHash.put(item, KeywordType.BRAND_FREQUENT);
                --remBrands;
            } else {
                continue;
            }
            // Reached only after adding a brand, so the loop ends once the budget is used up. If
            // preferred picks already used the budget, one frequent brand is still added before
            // this check.
            if (remBrands <= 0){
                break;
            }
        }
        return freqHash;
    }

    /**
     * Keys on lowercased text. LinkedHashMap keeps the position of a key's first occurrence, but
     * putIndex overwrites its index, so each duplicate group keeps its first position and holds
     * its last Keyword object.
     */
    private static ArrayList<Keyword> removeDuplicates(ArrayList<Keyword> keywords) {
        final Map<String, Integer> map = new LinkedHashMap<>(10);
        final AtomicInteger in = new AtomicInteger();
        keywords.stream().forEach(keyword -> putIndex(map, in, keyword));
        return map.entrySet().stream()
                .map(entry -> getKeywordAt(keywords, entry))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private static void putIndex(Map<String, Integer> map, AtomicInteger in, Keyword keyword) {
        map.put(keyword.getText().toLowerCase(), in.getAndIncrement());
    }

    private static Keyword getKeywordAt(ArrayList<Keyword> keywords, Map.Entry<String, Integer> entry) {
        return keywords.get(entry.getValue());
    }

    /**
     * For A ≈ 1.33 and B = 0.5, the quartile index is 2*75/100 = 1, which gives 1.33, and the mean
     * is about 0.92, so the cut is 1.33.
     */
    private static Map<String, Double> filterByQuartile(Map<String, Double> categoryMap){
        final int quartileParameter = 75;
        Double minScore = getQuartile(categoryMap, quartileParameter);
        Double lowestPossibleScore = computeMean(categoryMap);
        Double finalMinScore = lowestPossibleScore < minScore ? minScore : lowestPossibleScore;
        return categoryMap.entrySet().stream()
                .filter(it -> isAboveThreshold(finalMinScore, it))
                .collect(Collectors.toMap(ShoppingKeywordUtil::entryKey, ShoppingKeywordUtil::entryValue));
    }

    private static <K, V> V entryValue(Map.Entry<String, V> it) {
        return it.getValue();
    }

    private static <K, V> K entryKey(Map.Entry<K, V> x) {
        return x.getKey();
    }

    private static boolean isAboveThreshold(Double minScore, Map.Entry<String, Double> it) {
        return !(it.getValue() < minScore);
    }

    /**
     * An empty map gives 0.0/0, which is NaN; both callers check for emptiness before reaching
     * here.
     */
    private static Double computeMean(Map<String, Double> map){
        Double nums = (double) 0;
        for (Double p : map.values()) {
            nums += p;
        }
        Double mean = nums / map.size();
        Log.d(TAG,"Mean " + mean + " Sum " + nums + " num elements in map " + map.size());
        return mean;
    }

    /**
     * Integer division happens before Math.round, so the index is floor(size*q/100) on ascending
     * values; for 4 values and q = 75, the index is 3, the largest value.
     */
    private static Double getQuartile(Map<String, Double> categoryMap, int quartileParameter) {
        List<Double> finalMapList = new ArrayList(categoryMap.values());
        Collections.sort(finalMapList);
        int idx = Math.round(finalMapList.size()*quartileParameter/( 100));
        Double finalMap = finalMapList.get(idx);

        Log.d(TAG,"Quartile " + quartileParameter + " quartile index " + idx + " final map " + finalMap);

        finalMapList.clear();

        return finalMap;
    }

    /**
     * Each category gains 1/(i+1) for each position i where it appears. The return value counts
     * null entries plus the first occurrence of each distinct category, not repeats.
     */
    private static int accumulateCategoryWeights(List<String> categories, HashMap<String, Double> categoryMap) {
        Double maxVal = Double.MIN_VALUE;
        int ignored = 0;
        for(int i=0; i<categories.size(); i++){
            String currentItem = categories.get(i);
            if(currentItem == null){
                ignored++;
                Log.d(TAG,"Ignored category " );
                continue;
            }
            Double pos = positionWeight(i);
            if(categoryMap.containsKey(currentItem))
                pos += categoryMap.get(currentItem);
            else{
                ignored++;
            }
            categoryMap.put(currentItem, pos);
            if(pos > maxVal)
                maxVal = pos;
        }
        return ignored;
    }

    private static boolean isBelow(int totalCategoriesToEnumerate, int i) {
        return i < totalCategoriesToEnumerate;
    }

    private static Stream<Keyword> streamOf(List<Keyword> list) {
        return list.stream();
    }

    private static Keyword categoryKeyword(List<Map.Entry<String, Double>> entries, int i) {
        return new Keyword(entries.get(i).getKey(), KeywordType.CATEGORY_NAME);
    }

    private static Keyword sessionCategoryKeyword(List<Map.Entry<String, Double>> entries, int i) {
        return new Keyword(entries.get(i).getKey(), KeywordType.SESSION_CATEGORY);
    }

    /**
     * Used when thresholding is skipped; entries come out in HashMap order, not by weight.
     */
    @NonNull
    private static List<Keyword> toKeywordList(@NonNull Map<String, Double> categoryMap) {
        return categoryMap
                .entrySet()
                .stream()
                .map(ShoppingKeywordUtil::toSessionKeyword)
                .collect(Collectors.toList());

    }

    private static Keyword toSessionKeyword(Map.Entry<String, Double> x) {
        return new Keyword(x.getKey(), KeywordType.SESSION_CATEGORY);
    }

    private static void logKeyword(Keyword keyword) {
        Log.v(TAG, "Keyword type " + keyword.getType() + " text " + keyword.getText());
    }

    /**
     * Returns null for a null or empty query map and also when nothing matches, since the result
     * list is created only on the first match.
     */
    public static ArrayList<Korea11stData> getMatchingItems(List<Korea11stData> filterLists, Map<ShoppingKeywordUtil.SearchTypes, String> searchTypeQueryMap){

        if((searchTypeQueryMap == null) || (searchTypeQueryMap.size()==0))
            return null;
        else{
            ArrayList<Korea11stData> filteredList = null;
            String wildcardValue = searchTypeQueryMap.get(ShoppingKeywordUtil.SearchTypes.WILDCARD);
            String brandToMatch = searchTypeQueryMap.get(ShoppingKeywordUtil.SearchTypes.BRAND_NAME);
            String categoryToMatch = searchTypeQueryMap.get(ShoppingKeywordUtil.SearchTypes.CATEGORY_NAME);

            Log.v(TAG, "getMatchingItems shopping wildcardValue: "+wildcardValue + "/ brandToMatch: "+ brandToMatch + "/ categoryToMatch: "+ categoryToMatch);
            try {
                int listSize = filterLists.size();
                for (int itemIndex = 0; itemIndex < listSize; itemIndex++) {
                    Korea11stData data = filterLists.get(itemIndex);
                    // A wildcard match is case-insensitive across name, link text and keywords
                    // text; brand and category queries are not consulted.
                    if(wildcardValue != null){
                        if(matchesWildcard(data, wildcardValue.toLowerCase())){
                            if(filteredList == null)
                                filteredList = new ArrayList<>();
                            filteredList.add(data);
                        }
                    }
                    else{
                        // An item is kept unless a given brand is missing from its link text or a
                        // given category is missing from its keywords text; these tests are
                        // case-sensitive, and with neither query given every item is kept.
                        if(!((brandToMatch != null && (data.getLinkText() == null || (!data.getLinkText().contains(brandToMatch))))||
                                (categoryToMatch != null && (data.getKeywordsText() == null || !data.getKeywordsText().contains(categoryToMatch))))){
                            if(filteredList == null)
                                filteredList = new ArrayList<>();
                            filteredList.add(data);
                        }
                    }
                }
            } catch (Exception exception){
                // Any exception, such as a null filterLists, is logged, and whatever matched so
                // far (possibly null) is returned.
                Log.e(TAG, "Exception in getMatchingItems" + exception);
            }
            return filteredList;
        }
    }

    private static boolean matchesWildcard(Korea11stData data, String wildcardValue) {

        return ((null!=data.getName() && data.getName().toLowerCase().contains(wildcardValue)) ||
                (null!=data.getLinkText() && data.getLinkText().toLowerCase().contains(wildcardValue)) ||
                (null!=data.getKeywordsText() && data.getKeywordsText().toLowerCase().contains(wildcardValue)));
    }

    /**
     * Null in gives null out; otherwise keeps only keywords whose text contains none of
     * INVALID_KEYWORDS.
     */
    public static ArrayList<ShoppingKeywordUtil.Keyword> filterValidKeywords(ArrayList<ShoppingKeywordUtil.Keyword> keywords) {

        if(keywords == null)
            return null;

        return (ArrayList<ShoppingKeywordUtil.Keyword>) keywords.stream()
                .filter(ShoppingKeywordUtil::isValidKeyword)
                .collect(Collectors.toList());
    }
}
