/*
 * A list that holds one translation request from "en" to targetLanguage for the fragment's
 * sceneResult, with 1.0 as the last argument. The request is built once in the constructor, so a
 * later change to the fragment's sceneResult does not reach this list.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import com.samsung.android.visionintelligence.lens.text.TranslateRequestDTO;

import java.util.ArrayList;
import java.util.Collections;

class TranslateRequestList extends ArrayList<TranslateRequestDTO> {
    final SceneDescriberImageFragment fragment;
    final String targetLanguage;

    public TranslateRequestList(SceneDescriberImageFragment sceneDescriberImageFragment, String targetLanguage) {
        super();
        this.fragment = sceneDescriberImageFragment;
        this.targetLanguage = targetLanguage;
        add(new TranslateRequestDTO("en", targetLanguage, Collections.singletonList(sceneDescriberImageFragment.sceneResult), 1.0d));
    }
}
