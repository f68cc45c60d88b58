/*
 * Carries the details of one book result, including its name, ISBN, publisher, prices, rating,
 * description, links, file size and format, thumbnail, cover, favorite flag and captured image
 * path, and turns them into a ContentValues map for storage. One of the two constructors sets
 * every field except capturedImagePath. The other also takes capturedImagePath as its last
 * argument. Every field can be changed afterwards through its setter. getContentValues reads the
 * fields only at call time, so a setter call made before it changes the stored row. Prices, rating
 * and file size stay strings, and only the discount is numeric.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class Book implements CategoryInfo{
    private String bookName;
    /**
     * The discount is the only numeric value among the price fields. The price, original price and
     * rating are kept as the strings they were given, and no arithmetic is done on them here.
     */
    private double bookDiscount;
    private String isbnNumber;
    private String bookCompany;
    private String bookPrice;
    private String bookRating;
    private String bookDesc;
    private String bookLandingUrl;
    private String bookProvider;
    private String bookCoverUrl;
    private String bookOriginalPrice;
    private String bookCategory;
    private String bookFileSize;
    private String bookFileFormat;
    private String bookThumbnailPath;
    private String capturedImagePath;
    /**
     * A plain int that is copied unchanged under "is_favorite". No range is enforced, so any int a
     * caller passes is kept.
     */
    private int isFavorite;

    /**
     * The discount comes first, ahead of the name. The fourteen String parameters sit next to one
     * another, so two swapped arguments still compile and land in the wrong columns.
     * capturedImagePath is not set here and stays null.
     */
    public Book(double bookDiscount, String bookName, String isbnNumber, String bookCompany, String bookPrice,
                String bookRating, String bookDesc,String bookLandingUrl,
                String bookProvider, String bookOriginalPrice, String bookCategory,
                String bookFileSize, String bookFileFormat, String bookThumbnailPath,
                String bookCoverUrl, int isFavorite) {
        super();
        this.bookCompany = bookCompany;
        this.bookPrice = bookPrice;
        this.bookRating = bookRating;
        this.bookDiscount = bookDiscount;
        this.bookName = bookName;
        this.isbnNumber = isbnNumber;
        this.bookDesc = bookDesc;
        this.bookLandingUrl = bookLandingUrl;
        this.bookProvider = bookProvider;
        this.bookCoverUrl = bookCoverUrl;
        this.isFavorite = isFavorite;
        this.bookOriginalPrice = bookOriginalPrice;
        this.bookCategory = bookCategory;
        this.bookFileSize = bookFileSize;
        this.bookFileFormat = bookFileFormat;
        this.bookThumbnailPath = bookThumbnailPath;
    }

  /**
   * Same parameter order as the constructor above, with capturedImagePath added as the last
   * argument. This is the only constructor that fills every field.
   */
  public Book(double bookDiscount, String bookName, String isbnNumber, String bookCompany, String bookPrice,
      String bookRating, String bookDesc, String bookLandingUrl,
      String bookProvider, String bookOriginalPrice, String bookCategory,
      String bookFileSize, String bookFileFormat, String bookThumbnailPath,
      String bookCoverUrl, int isFavorite, String capturedImagePath) {
    super();
    this.bookDiscount = bookDiscount;
    this.bookName = bookName;
    this.isbnNumber = isbnNumber;
    this.bookCompany = bookCompany;
    this.bookPrice = bookPrice;
    this.bookRating = bookRating;
    this.bookDesc = bookDesc;
    this.bookLandingUrl = bookLandingUrl;
    this.bookProvider = bookProvider;
    this.bookOriginalPrice = bookOriginalPrice;
    this.bookCategory = bookCategory;
    this.bookFileSize = bookFileSize;
    this.bookFileFormat = bookFileFormat;
    this.bookThumbnailPath = bookThumbnailPath;
    this.bookCoverUrl = bookCoverUrl;
    this.isFavorite = isFavorite;
    this.capturedImagePath = capturedImagePath;
  }

  public String getBookCategory() {
        return bookCategory;
    }

    public String getBookCompany() {
        return bookCompany;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public double getBookDiscount() {
        return bookDiscount;
    }

    public String getBookFileFormat() {
        return bookFileFormat;
    }

    public String getBookFileSize() {
        return bookFileSize;
    }

    public String getBookLandingUrl() {
        return bookLandingUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookOriginalPrice() {
        return bookOriginalPrice;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    public String getBookProvider() {
        return bookProvider;
    }

    public String getBookRating() {
        return bookRating;
    }

    public String getBookThumbnailPath() {
        return bookThumbnailPath;
    }

  public String getCapturedImagePath() {
    return capturedImagePath;
  }

  /**
   * Puts all seventeen fields under snake_case keys and returns a new map on each call. Context is
   * not read. A null String field is stored as a null value rather than being left out.
   */
  @Override
    public ContentValues getContentValues(Context context) {
        ContentValues values = new ContentValues();
        values.put("book_name", bookName);
        // This key is spelled with uppercase letters, unlike its neighbours. ContentValues looks
        // keys up by exact string, so readers of the map must match "ISBN_number" exactly.
        values.put("ISBN_number", isbnNumber);
        values.put("book_company", bookCompany);
        values.put("book_price", bookPrice);
        values.put("book_rating", bookRating);
        values.put("book_desc", bookDesc);
        values.put("book_landing_url", bookLandingUrl);
        values.put("book_provider", bookProvider);
        values.put("book_original_price", bookOriginalPrice);
        values.put("book_category", bookCategory);
        // The double is boxed and stored as a Double. For example, 0.15 goes in as 0.15, not as a
        // string.
        values.put("book_discount", bookDiscount);
        values.put("book_file_size", bookFileSize);
        values.put("book_file_format", bookFileFormat);
        values.put("book_thumbnail_path", bookThumbnailPath);
        values.put("book_cover_url", bookCoverUrl);
        values.put("is_favorite", isFavorite);
        // Null when the object came from the sixteen-argument constructor and setCapturedImagePath
        // was never called.
        values.put("captured_image_path", capturedImagePath);
        return values;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getIsbnNumber() {
        return isbnNumber;
    }

    public void setBookCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }

    public void setBookCompany(String bookCompany) {
        this.bookCompany = bookCompany;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public void setBookDiscount(double bookDiscount) {
        this.bookDiscount = bookDiscount;
    }

    public void setBookFileFormat(String bookFileFormat) {
        this.bookFileFormat = bookFileFormat;
    }

    public void setBookFileSize(String bookFileSize) {
        this.bookFileSize = bookFileSize;
    }

    public void setBookLandingUrl(String bookLandingUrl) {
        this.bookLandingUrl = bookLandingUrl;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookOriginalPrice(String bookOriginalPrice) {
        this.bookOriginalPrice = bookOriginalPrice;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public void setBookProvider(String bookProvider) {
        this.bookProvider = bookProvider;
    }

    public void setBookRating(String bookRating) {
        this.bookRating = bookRating;
    }

    public void setBookThumbnailPath(String bookThumbnailPath) {
        this.bookThumbnailPath = bookThumbnailPath;
    }

  public void setCapturedImagePath(String capturedImagePath) {
    this.capturedImagePath = capturedImagePath;
  }

  /**
   * Accepts any int and passes it through to the "is_favorite" entry.
   */
  public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsbnNumber(String isbnNumber) {
        this.isbnNumber = isbnNumber;
    }

    /**
     * Lists fifteen of the seventeen fields, leaving out isFavorite and capturedImagePath. The
     * discount is wrapped in quotes, so 10.0 prints as bookDiscount='10.0', while the price fields
     * print without quotes.
     */
    @Override
    public String toString() {
        return "Book{" +
                "bookName='" + bookName + '\'' +
                ", isbnNumber='" + isbnNumber + '\'' +
                ", bookCompany='" + bookCompany + '\'' +
                ", bookPrice=" + bookPrice +
                ", bookRating='" + bookRating + '\'' +
                ", bookDesc='" + bookDesc + '\'' +
                ", bookLandingUrl='" + bookLandingUrl + '\'' +
                ", bookProvider='" + bookProvider + '\'' +
                ", bookOriginalPrice=" + bookOriginalPrice +
                ", bookCategory='" + bookCategory + '\'' +
                ", bookDiscount='" + bookDiscount + '\'' +
                ", bookFileSize=" + bookFileSize +
                ", bookFileFormat='" + bookFileFormat + '\'' +
                ", bookThumbnailPath='" + bookThumbnailPath + '\'' +
                ", bookCoverUrl='" + bookCoverUrl + '\'' +
                '}';
    }
}
