package com.samsung.android.visionintelligence.lens.text.baidu;

import java.util.List;

/**
 *  An entity class to store the text recognition result from Baidu
 */
public class BaiduData {

    /**
     * Field names follow the JSON keys. Parser fills every field except orientation and language.
     */
    public String log_id;
    public String orientation;
    public String language;

    public int direction;
    public int words_result_num;

    public List<Word> words_result;

}
