/*
 * Parcelable tree of recognised text: blocks hold lines, lines hold words and words hold
 * characters, each level with a bounding Rect, a point polygon and a language code. Text is
 * rebuilt bottom-up by concatenating character strings, so word and line separators come only from
 * separator characters stored in the char lists. Each level writes and reads in the same fixed
 * order: child list, rect, polygon, language code; characters write their string, rect, polygon
 * and a linked byte instead. At the top level only the block list crosses a parcel, so language
 * tags and parsing data are not carried over.
 */
package com.samsung.android.visionintelligence.lens.text.data;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OcrResult implements Parcelable {

  /**
   * Rebuilds through the Parcel constructor, which must read fields in the order writeToParcel
   * wrote them.
   */
  public static final Creator<OcrResult> CREATOR = new Creator<OcrResult>() {
    @Override
    public OcrResult createFromParcel(final Parcel in) {
      return new OcrResult(in);
    }

    @Override
    public OcrResult[] newArray(int size) {
      return new OcrResult[size];
    }
  };

  @NonNull
  private final List<BlockInfo> blockInfoList;

  /**
   * Comma-split locale tags from the converter, or an empty list; never parcelled.
   */
  private List<String> languageTagList;
  /**
   * Opaque object attached by callers via setParsingData; this class never reads or parcels it, so
   * it is null after a parcel round trip.
   */
  private Object mParsingData;

  /**
   * The list is stored as given, not copied, so later changes made by the caller show through
   * getBlockInfoList.
   */
  public OcrResult(@NonNull List<BlockInfo> blockList) {
    this.blockInfoList = blockList;
    this.languageTagList = new ArrayList<>();
  }

  public OcrResult(@NonNull List<BlockInfo> blockList, @NonNull List<String> localeList) {
    this.blockInfoList = blockList;
    this.languageTagList = localeList;
  }

  /**
   * Reads only the block list; the language tag list restarts empty because writeToParcel does not
   * store it.
   */
  public OcrResult(final Parcel in) {
    this.blockInfoList = new ArrayList<>();
    in.readTypedList(this.blockInfoList, BlockInfo.CREATOR);
    this.languageTagList = new ArrayList<>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @NonNull
  public List<BlockInfo> getBlockInfoList() {
    return blockInfoList;
  }

  @NonNull
  public List<String> getLanguageTagList() {
    return languageTagList;
  }

  @NonNull
  public List<LineInfo> getLineInfoList() {
    // Builds a new flat list on each call, with blocks in order and each block's lines in order.
    // Adding to it does not change the tree, but the LineInfo objects are shared.
    ArrayList<LineInfo> lineInfoList = new ArrayList<>();
    for (BlockInfo it : this.blockInfoList) {
      lineInfoList.addAll(it.getLineInfo());
    }
    return lineInfoList;
  }

  public Object getParsingData() {
    return mParsingData;
  }

  @NonNull
  public List<WordInfo> getWordInfoList() {
    // Same flattening one level deeper: every word of every line of every block, in reading order.
    ArrayList<WordInfo> wordInfoList = new ArrayList<>();
    for (BlockInfo b : this.blockInfoList) {
      for (LineInfo l : b.getLineInfo()) {
        wordInfoList.addAll(l.getWordInfo());
      }
    }
    return wordInfoList;
  }

  public void setParsingData(Object parsingData) {
    mParsingData = parsingData;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // Only blocks are written, and the matching Parcel constructor reads only blocks, so both must
    // change together.
    out.writeTypedList(this.blockInfoList);
  }

  public static class BlockInfo implements Parcelable {

    public static final Creator<BlockInfo> CREATOR = new Creator<BlockInfo>() {
      @Override
      public BlockInfo createFromParcel(final Parcel in) {
        return new BlockInfo(in);
      }

      @Override
      public BlockInfo[] newArray(int size) {
        return new BlockInfo[size];
      }
    };

    @NonNull
    private final List<LineInfo> lineInfoList;
    private final Rect rect;
    private final Point[] poly;
    private final String langCode;

    /**
     * langCode is the empty string when the block is built by the converter.
     */
    public BlockInfo(@NonNull List<LineInfo> lineList, Rect rect, Point[] poly, String langCode) {
      this.lineInfoList = lineList;
      this.rect = rect;
      this.poly = poly;
      this.langCode = langCode;
    }

    /**
     * Field order here must mirror writeToParcel: line list, rect, polygon, language code.
     */
    public BlockInfo(Parcel in) {
      this.lineInfoList = new ArrayList<>();
      in.readTypedList(this.lineInfoList, LineInfo.CREATOR);
      this.rect = in.readParcelable(Rect.class.getClassLoader());
      this.poly = in.createTypedArray(Point.CREATOR);
      this.langCode = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getLangCode() {
      return langCode;
    }

    @NonNull
    public List<LineInfo> getLineInfo() {
      return lineInfoList;
    }

    public Point[] getPoly() {
      return poly;
    }

    public Rect getRect() {
      return rect;
    }

    /**
     * Joins the line texts with nothing added between them, relying on each word's trailing
     * separator character for spaces and line breaks.
     */
    public String getString() {
      StringBuilder sb = new StringBuilder();
      for (LineInfo it : lineInfoList) {
        sb.append(it.getString());
      }
      return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      out.writeTypedList(this.lineInfoList);
      out.writeParcelable(this.rect, flags);
      out.writeTypedArray(this.poly, flags);
      out.writeString(langCode);
    }
  }

  public static class LineInfo implements Parcelable {

    public static final Creator<LineInfo> CREATOR = new Creator<LineInfo>() {
      @Override
      public LineInfo createFromParcel(final Parcel in) {
        return new LineInfo(in);
      }

      @Override
      public LineInfo[] newArray(int size) {
        return new LineInfo[size];
      }
    };

    @NonNull
    private final List<WordInfo> wordInfoList;
    private Rect rect;
    private Point[] poly;
    private String langCode;

    /**
     * Takes an ArrayList, matching what the converter's word mapping produces; the list is kept by
     * reference.
     */
    public LineInfo(@NonNull ArrayList<WordInfo> wordList, Rect rect, Point[] poly,
        String langCode) {
      this.wordInfoList = wordList;
      this.rect = rect;
      this.poly = poly;
      this.langCode = langCode;
    }

    /**
     * Reads in the same order that LineInfo.writeToParcel writes: words, rect, polygon, language
     * code.
     */
    public LineInfo(final Parcel in) {
      this.wordInfoList = new ArrayList<>();
      in.readTypedList(this.wordInfoList, WordInfo.CREATOR);
      this.rect = in.readParcelable(Rect.class.getClassLoader());
      this.poly = in.createTypedArray(Point.CREATOR);
      this.langCode = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getLangCode() {
      return langCode;
    }

    public Point[] getPoly() {
      return poly;
    }

    public Rect getRect() {
      return rect;
    }

    /**
     * Concatenation of the word texts; with converter output, each word already ends in a space or
     * a line break.
     */
    public String getString() {
      StringBuilder sb = new StringBuilder();
      for (WordInfo it : wordInfoList) {
        sb.append(it.getString());
      }
      return sb.toString();
    }

    @NonNull
    public List<WordInfo> getWordInfo() {
      return wordInfoList;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      out.writeTypedList(this.wordInfoList);
      out.writeParcelable(rect, flags);
      out.writeTypedArray(poly, flags);
      out.writeString(langCode);
    }
  }

  public static class WordInfo implements Parcelable {

    public static final Creator<WordInfo> CREATOR = new Creator<WordInfo>() {
      @Override
      public WordInfo createFromParcel(final Parcel in) {
        return new WordInfo(in);
      }

      @Override
      public WordInfo[] newArray(int size) {
        return new WordInfo[size];
      }
    };

    @NonNull
    private final List<CharInfo> charInfoList;
    private final Rect rect;
    private final Point[] poly;
    private final String langCode;

    /**
     * Words built by the converter always end their char list with a separator CharInfo whose rect
     * and polygon are null.
     */
    public WordInfo(@NonNull ArrayList<CharInfo> charList, Rect rect, Point[] poly,
        String langCode) {
      this.charInfoList = charList;
      this.rect = rect;
      this.poly = poly;
      this.langCode = langCode;
    }

    public WordInfo(Parcel in) {
      this.charInfoList = new ArrayList<>();
      in.readTypedList(this.charInfoList, CharInfo.CREATOR);
      this.rect = in.readParcelable(Rect.class.getClassLoader());
      this.poly = in.createTypedArray(Point.CREATOR);
      this.langCode = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @NonNull
    public List<CharInfo> getCharInfo() {
      return charInfoList;
    }

    public String getLangCode() {
      return langCode;
    }

    public Point[] getPoly() {
      return poly;
    }

    public Rect getRect() {
      return rect;
    }

    /**
     * Returns the characters joined, including the trailing separator, so a word "Hi" built by the
     * converter reads "Hi " or "Hi\n".
     */
    public String getString() {
      StringBuilder sb = new StringBuilder();
      for (CharInfo it : charInfoList) {
        sb.append(it.getChar());
      }
      return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      out.writeTypedList(this.charInfoList);
      out.writeParcelable(this.rect, flags);
      out.writeTypedArray(this.poly, flags);
      out.writeString(langCode);
    }
  }

  public static class CharInfo implements Parcelable {

    public static final Creator<CharInfo> CREATOR = new Creator<CharInfo>() {
      @Override
      public CharInfo createFromParcel(Parcel in) {
        return new CharInfo(in);
      }

      @Override
      public CharInfo[] newArray(int size) {
        return new CharInfo[size];
      }
    };
    /**
     * One recognised character, or a separator string (space or line break) with a null rect and
     * polygon.
     */
    private final String charString;
    private final Rect rect;
    private final Point[] poly;
    /**
     * False on construction and set otherwise only when read from a parcel; no method here changes
     * it.
     */
    private boolean isLinked;

    public CharInfo(String charString, Rect rect, Point[] poly) {
      this.charString = charString;
      this.rect = rect;
      this.poly = poly;
      this.isLinked = false;
    }

    /**
     * Reads the string, rect, polygon, then the linked flag as a byte, mirroring writeToParcel; a
     * nonzero byte means linked.
     */
    public CharInfo(Parcel in) {
      this.charString = in.readString();
      this.rect = in.readParcelable(Rect.class.getClassLoader());
      this.poly = in.createTypedArray(Point.CREATOR);
      this.isLinked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getChar() {
      return charString;
    }

    public Point[] getPoly() {
      return poly;
    }

    public Rect getRect() {
      return rect;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      out.writeString(this.charString);
      out.writeParcelable(this.rect, flags);
      // Null polygons, as on separator characters, are written as a null array and come back as
      // null.
      out.writeTypedArray(this.poly, flags);
      out.writeByte((byte) (isLinked ? 1 : 0));
    }
  }
}
