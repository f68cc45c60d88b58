/*
 * Parses a fixed JSON answer holding one recognized line through JsonUtil into BaiduData. It
 * checks that the first Word kept both of its four-point arrays, min_finegrained_vertexes_location
 * and vertexes_location, and its per-character results. Runs as a plain JUnit test, with no
 * Android runtime.
 */
package com.samsung.android.visionintelligence.lens.text.baidu;

import static org.junit.Assert.assertEquals;

import com.samsung.android.visionintelligence.lens.text.util.JsonUtil;

import org.junit.Test;

public class WordTest {
    /** Baidu's answer read by key: a line keeps its tightest corners, its corners and its characters. */
    @Test
    public void answerReadByKeyKeepsOutlineAndChars() {
        // The fine-grained corners sit one pixel inside the outer box (11–39 by 21–34, against
        // 10–40 by 20–35), so the checks below tell the two arrays apart.
        String answer = "{\"log_id\":1,\"direction\":0,\"words_result_num\":1,\"words_result\":[{\"words\":\"Hi\","
                + "\"location\":{\"left\":10,\"top\":20,\"width\":30,\"height\":15},"
                + "\"chars\":[{\"char\":\"H\",\"location\":{\"left\":10,\"top\":20,\"width\":15,\"height\":15}}],"
                + "\"vertexes_location\":[{\"x\":10,\"y\":20},{\"x\":40,\"y\":20},{\"x\":40,\"y\":35},{\"x\":10,\"y\":35}],"
                + "\"min_finegrained_vertexes_location\":[{\"x\":11,\"y\":21},{\"x\":39,\"y\":21},{\"x\":39,\"y\":34},{\"x\":11,\"y\":34}]}]}";
        Word word = JsonUtil.toJSONObject(answer, BaiduData.class).words_result.get(0);
        assertEquals(4, word.getMin_finegrained_vertexes_location().size());
        // Index 2 is the third corner in the given order, (39, 34), the bottom-right corner of the
        // inner box.
        assertEquals(39, word.getMin_finegrained_vertexes_location().get(2).getX());
        assertEquals(34, word.getMin_finegrained_vertexes_location().get(2).getY());
        assertEquals(4, word.getVertexesLocations().size());
        assertEquals("H", word.getCharacterResults().get(0).getCharacter());
    }
}
