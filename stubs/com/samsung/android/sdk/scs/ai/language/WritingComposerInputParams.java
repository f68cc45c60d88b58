// Stand-in for the SCS writing composer's request: the text (and optional attached data), the output format and
// tone, and how many sentences to write.
package com.samsung.android.sdk.scs.ai.language;

public class WritingComposerInputParams {
    public enum Format {
        PARAGRAPH,
        LIST
    }

    public enum Tone {
        NEUTRAL,
        PROFESSIONAL,
        CASUAL
    }

    private final String mInputText;
    private final Format mFormat;
    private final Tone mTone;
    private final int mOutputSentenceCount;
    private byte[] mData;
    private String mDataMimeType;

    public WritingComposerInputParams(String inputText, Format format, Tone tone, int outputSentenceCount) {
        mInputText = inputText;
        mFormat = format;
        mTone = tone;
        mOutputSentenceCount = outputSentenceCount;
    }

    public void setData(byte[] data, String mimeType) {
        mData = data;
        mDataMimeType = mimeType;
    }

    public String getInputText() {
        return mInputText;
    }

    public Format getFormat() {
        return mFormat;
    }

    public Tone getTone() {
        return mTone;
    }

    public int getOutputSentenceCount() {
        return mOutputSentenceCount;
    }

    public byte[] getData() {
        return mData;
    }

    public String getDataMimeType() {
        return mDataMimeType;
    }
}
