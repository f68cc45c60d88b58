/*
 * Keeps two string lists, keywords and user tags, for the text-mining mode, registered under the
 * class's simple name and mode 1000. The setters copy the given items into lists this object owns,
 * and the getters hand out read-only views of those lists.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.textmining;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextMiningModeData extends BaseModeData {
    private List<String> keywordList = new ArrayList<>();
    private List<String> userTagList = new ArrayList<>();

    @Override
    public String getTitle() {
        return TextMining.class.getSimpleName();
    }

    public TextMiningModeData() {
        super(TextMining.class.getSimpleName(), TextMining.MODE);
    }

    /**
     * The view is read-only but live, so it reflects items set by a later setKeywordList call.
     */
    public List<String> getKeywordList() {
        return Collections.unmodifiableList(keywordList);
    }

    /**
     * Clears before copying, so the caller's list is not kept; a null argument leaves the list
     * empty and then throws NullPointerException from addAll.
     */
    public void setKeywordList(List<String> keywordList) {
        this.keywordList.clear();
        this.keywordList.addAll(keywordList);
    }

    public List<String> getUserTagList() {
        return Collections.unmodifiableList(userTagList);
    }

    public void setUserTagList(List<String> userTagList) {
        this.userTagList.clear();
        this.userTagList.addAll(userTagList);
    }
}
