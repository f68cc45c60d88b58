/*
 * Callbacks for the language-select view: button clicks with result lists, enabling or disabling
 * buttons, and language-pair changes.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.List;

interface LiveTransLangSelectViewListener {

    public void onSelectTextButtonClicked(List<String> resultList);

    public void onCopyAllButtonClicked(List<String> resultList);

    public void onTextLangSelectButtonClicked();

    public void onSaveImageButtonClicked();

    public void enableButtons();

    public void disableButtons();

    public void languageListUpdated(final String sourceLang, final String targetLang);
}
