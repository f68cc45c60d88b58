/*
 * Item contract for books, adding author, company, prices, discount, rating, category,
 * description, links and file details to a vision item. Prices and rating are strings, and only
 * the discount is a double.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IBookItemInterface extends IVisionItemInterface {

    String getBookAuthor();

    String getBookCompany();

    String getBookFileFormat();

    String getBookPrice();

    String getPageUrl();

    String getThumbnailUrl();

    String getBookOriginalPrice();

    double getBookDiscount();

    String getBookName();

    String getBookDesc();

    String getCategory();

    String getBookRating();

    String getBookFileSize();
}
