/*
 * Records search items that the user interacted with in content-provider tables, one table layout
 * per category, and works on lists of shopping results. The class is a static facade with no
 * mutable state. insertSearchResult checks its arguments and hands the item to a category-specific
 * builder. Each builder fills ContentValues, inserts through the ContentResolver, and turns the
 * returned row URI into an int id. getMatchingItems and getFilterList narrow shopping lists: the
 * first matches by wildcard or by brand and category, and the second collects filter settings and
 * passes them to sortFilterList and getComparator. Keyword and session-category lookups go to
 * KeywordRecommender, and user content lookups go to VisionIntelligenceHelper. The wishlist
 * methods only log and return null or -1.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.samsung.android.visionintelligence.provider.visionCommon.category.MediaInfo;
import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;
import com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper.Filter;
import com.samsung.android.visionintelligence.provider.visionCommon.datawrapper.VisionData;
import com.samsung.android.visionintelligence.provider.visionCommon.modeItem.VisionShoppingItem;
import com.samsung.android.visionintelligence.provider.visionCommon.utility.ContextFetcher;
import com.samsung.android.visionintelligence.provider.visionCommon.utility.KeywordRecommender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so callers use the class directly and share no instance state; the only
 * fields are constants.
 */
public class VisionIntelligenceInterface {

	private static final String TAG = VisionIntelligenceInterface.class.getSimpleName();

	public static final String PLACE_ID_LIST = "placeIdList";
	public static final String BOOK_ID_LIST = "bookIdList";
	public static final String WINE_ID_LIST = "wineIdList";
	public static final String EVENT_ID_LIST = "eventIdList";
	public static final String SHOWROOM_ID_LIST = "showroomIdList";
	public static final String BEAUTY_ID_LIST = "beautyIdList";
	public static final String SKINCARE_ID_LIST = "skincareIdList";
	public static final String SHOPPING_ID_LIST = "shoppingIdlist";

	public final static int MAX_SUGGESTION = 10;

	/**
	 * Separator between the levels of a shopping item's full category path; sortFilterList splits
	 * on it to find the level that the category filter compares against.
	 */
	private final static String DELIMITER_FULL_CATEGORY = ">>";
	/**
	 * Constant false, matching the wishlist entry points below, which only log that the wishlist
	 * is disabled.
	 */
	public static final boolean IS_WISHLIST_ENABLED = false;

	/**
	 * Separator used to split the stored grape text into single grape entries in
	 * insertSearchResultWINE.
	 */
	public static final String WINE_GRAPE_DELIMITER = ",";
	/**
	 * Separator for the author string in insertSearchResultBOOK; each piece becomes its own row,
	 * and the pieces are not trimmed.
	 */
	public static final String BOOK_AUTHOR_DELIMITER = ",";



	/**
	 * Wishlist entry point; it ignores its arguments and only logs at error level.
	 */
	public static void insertSearchResults(Context context, VisionData responseData, VisionServiceInterface.ItemSelectionType type) {
		Log.e(TAG, "Wishlist is disabled");
	}

	/**
	 * Returns the new row id parsed from the inserted URI, or -1. It returns -1 when context, item
	 * or category is null and when the category has no case below. The interaction type is not
	 * checked here. Each builder casts vItem to the category's item interface based only on
	 * CategoryType, so an item of another type throws ClassCastException.
	 */
	public static int insertSearchResult(Context context, IVisionItemInterface vItem,
										 VisionServiceInterface.CategoryType CategoryType,
										 VisionServiceInterface.ItemSelectionType interactionType) {
		Log.v(TAG, "insertSearchResult for Vision item called");
		if(context == null || vItem == null || CategoryType == null) {
			return -1;
		}
		// Sends the item to the builder for its category; the return value of that builder is
		// passed straight back to the caller.
		switch (CategoryType) {
			case SHOPPING:
				return insertSearchResultSHOPPING(context, vItem, CategoryType, interactionType);
			case PLACE:
				return insertSearchResultPLACE(context, vItem, CategoryType, interactionType);
			case MAKEUP:
				return insertSearchResultMAKEUP(context, vItem, CategoryType, interactionType);
			case SHOWROOM:
				return insertSearchResultSHOWROOM(context, vItem, CategoryType, interactionType);
			case BOOK:
				return insertSearchResultBOOK(context, vItem, CategoryType, interactionType);
			case FITTING:
				return insertSearchResultFITTING(context, vItem, CategoryType, interactionType);
			case WINE:
				return insertSearchResultWINE(context, vItem, CategoryType, interactionType);
			case EVENT:
				return insertSearchResultEVENT(context, vItem, CategoryType, interactionType);
			case SKINCARE:
				return insertSearchResultSKINCARE(context, vItem, CategoryType, interactionType);
			default:
				Log.d(TAG, "Invalid category type");
		}
		// Reached only through the default case, after logging the unknown category.
		return -1;
	}

	/**
	 * Builds one row for a place venue and inserts it into the place venue table. The id comes
	 * from the last path segment of the returned URI.
	 */
	private static int insertSearchResultPLACE(Context context, IVisionItemInterface vItem,
											   VisionServiceInterface.CategoryType CategoryType, VisionServiceInterface.ItemSelectionType interactionType) {
		int id = -1;
		IPlaceItemInterface placeItem = (IPlaceItemInterface) vItem;

		Log.v(TAG, "insertSearchResult from BV App for place venue-id ",placeItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("venue_id", placeItem.getId());
		values.put("venue_name", placeItem.getVenueName());
		values.put("venue_image_url", placeItem.getVenueIconFullUrl());
		values.put("category_id", placeItem.getVenueCategoryId());
		values.put("category_name", placeItem.getVenueCategoryName());
		values.put("chain_id", placeItem.getVenueChainId());
		values.put("chain_name", placeItem.getVenueChainName());
		values.put("venue_address", placeItem.getVenueAddress());
		values.put("venue_call_number", placeItem.getVenueCallNumber());
		values.put("venue_url", placeItem.getVenueWebURL());
		values.put("date", System.currentTimeMillis());
		// Time and day context are added only when ContextFetcher returns a value, so these
		// columns may be absent from the row.
		VisionServiceInterface.TimeContext timeContext = ContextFetcher.getCurrentTimeContext(context);
		if(timeContext != null) {
			values.put("time_context", timeContext.getValue());
		}
		VisionServiceInterface.DayContext dayContext = ContextFetcher.getCurrentDayContext(context);
		if(dayContext != null) {
			values.put("day_context", dayContext.getValue());
		}
		values.put("interaction_type", interactionType.getValue());

		values.put("venue_cp_name", placeItem.getCpName());
		values.put("venue_cp_url", placeItem.getCanonicalUrl());

		Uri uri = context.getContentResolver()
				.insert(VisionProviderInterface.PLACE_VENUE_INFO_TABLE_URI, values);
		// A null URI means the provider did not insert, and id stays -1. A non-numeric last
		// segment would make Integer.valueOf throw NumberFormatException.
		if(uri != null) {
			id = Integer.valueOf(uri.getLastPathSegment());
		}
		return id;
	}

	/**
	 * Wishlist lookup; it ignores its arguments, logs, and always returns null, so callers must
	 * handle a null list.
	 */
	public static ArrayList<IPlaceItemInterface> getPlaceWishList(Context context,
																  List<IPlaceItemInterface> currentResultSet) {
		Log.e(TAG, "Wishlist is disabled");
		return null;
	}

	/**
	 * Inserts the product row first. It then walks the product's category list, creating each
	 * category level as needed, and links the product to every level through the category map
	 * table.
	 */
	private static int insertSearchResultSHOPPING(Context context, IVisionItemInterface vItem,
											      VisionServiceInterface.CategoryType CategoryType, VisionServiceInterface.ItemSelectionType interactionType) {
		int id = -1;
		IShoppingItemInterface shoppingItem = (IShoppingItemInterface) vItem;

		Log.v(TAG, "insertSearchResult from BV App for shopping product-id ",vItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("product_id", vItem.getId());
		values.put("product_name", shoppingItem.getProductName());
		values.put("product_brand", shoppingItem.getProductBrand());
		values.put("vendor_id", shoppingItem.getVendorId());
		values.put("product_color", shoppingItem.getProductColor());
		values.put("product_price", shoppingItem.getProductPrice());
		values.put("product_rating", shoppingItem.getProductRating());

		// The interaction type is stored under is_selected_item in this table, where other
		// categories use interaction_type.
		values.put("is_selected_item",interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_cp_url", shoppingItem.getPageUrl());
		values.put("product_image_url", shoppingItem.getTumbnailUrl());
		values.put("product_cp_name", shoppingItem.getCpName());
		values.put("merchant_name", shoppingItem.getMerchant());
		values.put("merchant_id",shoppingItem.getMerchantId());

		Uri uri = context.getContentResolver()
				.insert(VisionProviderInterface.SHOPPING_PRODUCT_INFO_TABLE_URI, values);
		// The product row id is kept in id; the category map rows below are written only when it
		// is not -1.
		if(uri == null) {
			id = -1;
		} else {
			id = Integer.valueOf(uri.getLastPathSegment());
		}

		//Insert the category data
		ArrayList<VisionServiceInterface.ShoppingCategoryInfo> categoryInfoList = shoppingItem.getCategoryInfoList();
		int cat_type = VisionServiceInterface.ShoppingCategoryType.ITEM_CATEGORY.getValue();
		// Carries the id of the last resolved level into the next iteration, where it becomes the
		// parent. Example: for Clothing at depth 1 and then Dresses at depth 2, Clothing is looked
		// up with parent -1 and resolves to, say, 5. Dresses is then looked up with parent 5.
		int categoryId = -1;
		for(VisionServiceInterface.ShoppingCategoryInfo tempCategoryInfo : categoryInfoList) {
			String category_name = tempCategoryInfo.categoryName;
			int depth = tempCategoryInfo.categoryDepth;
			// Looks for an existing category with this name, depth and parent; -1 means there is
			// none, and a new category row is inserted.
			int cat_id = VisionServiceInterface.getShoppingCategoryInfoId(context, category_name, depth, categoryId);
			Log.v(TAG, "inserting category name ",category_name," depth ",depth," parentId ",categoryId);
			if(cat_id == -1) {
				values = new ContentValues();
				values.put("category_name", category_name);
				values.put("category_depth", depth);
				values.put("category_parent_id", categoryId);
				values.put("vendor_id", shoppingItem.getVendorId());


				uri = context.getContentResolver()
						.insert(VisionProviderInterface.SHOPPING_CATEGORY_INFO_TABLE_URI, values);
				// If the category insert fails, categoryId becomes -1. The next level is then
				// looked up and inserted with parent -1, and no map row is written for this level.
				if(uri == null) {
					categoryId = -1;
				} else {
					categoryId = Integer.valueOf(uri.getLastPathSegment());
				}
			} else {
				categoryId = cat_id;
			}
			// A map row needs both ends. It is skipped when either the product insert or this
			// level's category failed, while later levels are still processed.
			if((id != -1) && (categoryId != -1)) {
				values = new ContentValues();
				values.put("shopping_product_id", id);
				values.put("shopping_category_id", categoryId);
				values.put("category_type", cat_type);
				// The map insert result is assigned but not checked, so a failed link does not
				// change the returned id.
				uri = context.getContentResolver()
						.insert(VisionProviderInterface.SHOPPING_CATEGORY_MAP_TABLE_URI, values);
			}
		}

		// Returns only the product row id; category and map row ids are not reported.
		return id;
	}

	/**
	 * Returns a new list of copied shopping items that match, or null when nothing matches. It
	 * also returns null when the search map is empty or null, when the category is null, or when
	 * the category is not SHOPPING.
	 */
	public static ArrayList<IVisionItemInterface> getMatchingItems(Context context, VisionServiceInterface.CategoryType CategoryType, List<IVisionItemInterface> sourceList, Map<VisionServiceInterface.SearchTypes, String> searchTypeMap) {
		if(searchTypeMap == null || searchTypeMap.size() == 0 || CategoryType == null) {
			return null;
		}
		ArrayList<IVisionItemInterface> result = null;
		switch (CategoryType) {
			case SHOPPING:
				try {
					// Any of the three search values may be absent. A wildcard, when present,
					// takes precedence, and brand and category are then ignored.
					String wildcardValue = searchTypeMap.get(VisionServiceInterface.SearchTypes.WILDCARD);
					String brandToMatch = searchTypeMap.get(VisionServiceInterface.SearchTypes.BRAND_NAME);
					String categoryToMatch = searchTypeMap.get(VisionServiceInterface.SearchTypes.CATEGORY_NAME);

					Log.v(TAG, "getMatchingItems shopping wildcardValue: " + wildcardValue + "/ brandToMatch: " + brandToMatch + "/ categoryToMatch: " + categoryToMatch);

					// Every source item is copied into a fresh VisionShoppingItem, and the copies
					// are what the result holds, not the source objects.
					for(int i = 0, len = sourceList.size(); i < len; i++) {
						VisionShoppingItem item = new VisionShoppingItem();
						item.setProductId(((IShoppingItemInterface)sourceList.get(i)).getId());
						item.setDPId(((IShoppingItemInterface)sourceList.get(i)).getDPId());
						item.setThumbnailUrl(((IShoppingItemInterface)sourceList.get(i)).getTumbnailUrl());
						item.setProductName(((IShoppingItemInterface)sourceList.get(i)).getProductName());
						item.setProductBrand(((IShoppingItemInterface)sourceList.get(i)).getProductBrand());
						item.setPrice(((IShoppingItemInterface)sourceList.get(i)).getPrice());
						item.setDiscountPrice(((IShoppingItemInterface)sourceList.get(i)).getDiscountPrice());
						// An empty discount string is turned into null, so code that reads the
						// copy treats it the same as a missing discount.
						if(item.getDiscountPrice() != null && item.getDiscountPrice().equals("")) {
							item.setDiscountPrice(null);
						}
						item.setMerchantName(((IShoppingItemInterface)sourceList.get(i)).getMerchant());
						item.setMerchantId(((IShoppingItemInterface)sourceList.get(i)).getMerchantId());
						item.setPageUrl(((IShoppingItemInterface) sourceList.get(i)).getPageUrl());
						item.setFullCategory(((IShoppingItemInterface) sourceList.get(i)).getFullCategory());

						// Wildcard matching is case-insensitive across product name, brand and
						// full category.
						if(wildcardValue != null) {
							String tempLowerWildcard = wildcardValue.toLowerCase();
							if(contains_lowerWildcardValue(item, tempLowerWildcard)) {
								if(result == null) {
									result = new ArrayList<IVisionItemInterface>();
								}
								result.add(item);
							}
						}
						else {
							// Without a wildcard, brand and category are case-sensitive substring
							// checks, and a missing criterion matches everything. Example: brand
							// "Nik" matches "Nike" but not "nike". When both are given, both must
							// match, and an item whose brand or category is null fails a criterion
							// that was given.
							if((brandToMatch == null || (item.getProductBrand() != null && (item.getProductBrand().contains(brandToMatch))))
								&& (categoryToMatch == null || (item.getFullCategory() != null && (item.getFullCategory().contains(categoryToMatch))))) {
								if(result == null) {
									result = new ArrayList<IVisionItemInterface>();
								}
								result.add(item);
							}
						}
					}
				}
				catch (Exception e) {
					Log.throwable(TAG, "Exception in getMatchingItems", e);
				}

				break;
			default:
				Log.d(TAG, "Invalid category type");
		}
		return result;
	}

	/**
	 * Reads the filter list into sort settings, one category name and a set of store names, then
	 * applies them with sortFilterList. It returns null for null arguments and for categories
	 * other than SHOPPING.
	 */
	public static List<IVisionItemInterface> getFilterList(VisionServiceInterface.CategoryType CategoryType, List<IVisionItemInterface> sourceList, List<Filter> filterList) {
		if(CategoryType == null || sourceList == null || filterList == null) {
			Log.i(TAG, " Null parameters in getFilterList ");
			return null;
		}
		switch (CategoryType) {
			case SHOPPING:
				VisionServiceInterface.DataReadWrapperColumnType tempColumn = null;
				VisionServiceInterface.SortingOrderType tempOrderBy = null;
				String categoryFilterName = null;
				// Store names are lowercased as they are added, because sortFilterList compares
				// them against lowercased merchant names.
				Set<String> proivderNameSetToBeFiltered = new HashSet<String>();	//String should be in lower case
				for (Filter currentFilter : filterList) {
					switch (currentFilter.getFilterType()) {
						case SORTING:
							Log.d(TAG, "getFilterList Sorting filter Present");
							// When several sorting filters are given, the last one wins, and the
							// same holds for category filters below.
							tempColumn = currentFilter.getColumn();
							tempOrderBy = currentFilter.getOrderBy();
							break;
						case CATEGORY:
							Log.d(TAG, "getFilterList Category filter Present");
							if(currentFilter.getArgs() != null && currentFilter.getArgs().size() > 0) {
								// Only the first argument of a category filter is used; a category
								// filter with no arguments leaves the category unset.
								categoryFilterName = currentFilter.getArgs().get(0);
							}
							break;
						case STORES:
							Log.d(TAG, "getFilterList Stores filter Present");

							if(currentFilter.getArgs() != null && currentFilter.getArgs().size() > 0) {
								// Stores from every stores filter are merged into one set, and
								// duplicates collapse.
								for(String tempStore : currentFilter.getArgs()) {
									proivderNameSetToBeFiltered.add(tempStore.toLowerCase());
								}
							}
							break;
						default:
							break;
					}
				}
				// The result can be null when every item was filtered out.
				List<IVisionItemInterface> tempList = sortFilterList(sourceList, categoryFilterName, proivderNameSetToBeFiltered, tempColumn, tempOrderBy);
				return tempList;
			default:
				break;
		}
		return null;
	}

	/**
	 * True when the lowercased wildcard occurs in the lowercased product name, brand or full
	 * category; null fields are skipped. The caller must pass the wildcard already lowercased.
	 */
	private static boolean contains_lowerWildcardValue(VisionShoppingItem item, String lowerCaseWildCardValue) {
		if((item.getProductName() != null && (item.getProductName().toLowerCase().contains(lowerCaseWildCardValue)))
				|| (item.getProductBrand() != null && (item.getProductBrand().toLowerCase().contains(lowerCaseWildCardValue)))
				|| (item.getFullCategory() != null && (item.getFullCategory().toLowerCase().contains(lowerCaseWildCardValue)))
		)
			return true;

		return false;
	}

	/**
	 * Builds and inserts one makeup product row, returning the new row id or -1 when the insert
	 * yields no URI.
	 */
	private static int insertSearchResultMAKEUP(Context context, IVisionItemInterface vItem,
												VisionServiceInterface.CategoryType CategoryType,
												VisionServiceInterface.ItemSelectionType interactionType
	) {
		int id = -1;
		IMakeupItemInterface makeupItem = (IMakeupItemInterface)vItem;

		Log.v(TAG, "insertSearchResult from BV App for makeup product-code ",vItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("category_name", makeupItem.getCategory());
		values.put("product_name", makeupItem.getProductName());
		values.put("product_code", vItem.getId());
		values.put("brand_id", makeupItem.getProductBrandId());
		values.put("brand_name", makeupItem.getProductBrandName());
		values.put("company_name", makeupItem.getCompanyName());

		values.put("interaction_type", interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_cp_url", makeupItem.getPageUrl());
		values.put("product_image_url", makeupItem.getTumbnailUrl());
		values.put("product_cp_name", makeupItem.getCpName());


		Uri uri = context.getContentResolver()
				.insert(VisionProviderInterface.MAKEUP_PRODUCT_INFO_TABLE_URI, values);
		if(uri == null) {
			id = -1;
		} else {
			id = Integer.valueOf(uri.getLastPathSegment());
		}
		return id;
	}

	/**
	 * Builds and inserts one showroom product row, including the experience country, and returns
	 * the new row id or -1.
	 */
	private static int insertSearchResultSHOWROOM(Context context, IVisionItemInterface vItem,
												  VisionServiceInterface.CategoryType CategoryType,
												  VisionServiceInterface.ItemSelectionType interactionType) {
		int id = -1;
		IShowroomItemInterface showroomItem = (IShowroomItemInterface) vItem;

		Log.v(TAG, "insertSearchResult from BV App for showroom product-id ",vItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("product_id", vItem.getId());
		values.put("product_name", showroomItem.getProductName());
		values.put("product_description", showroomItem.getProductDescription());
		values.put("product_brand", showroomItem.getProductBrand());
		values.put("product_price", showroomItem.getProductPrice());
		values.put("product_rating", showroomItem.getProductRating());
		values.put("interaction_type", interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_category", showroomItem.getProductCategory());
		values.put("product_image_url", showroomItem.getTumbnailUrl());
		values.put("product_cp_name", showroomItem.getCpName());
		values.put("product_cp_url", showroomItem.getPageUrl());
		values.put("experience_country", showroomItem.getExperienceCountry());

		Uri uri = context.getContentResolver()
				.insert(VisionProviderInterface.SHOWROOM_PRODUCT_INFO_TABLE_URI, values);
		if(uri == null) {
			id = -1;
		} else {
			id = Integer.valueOf(uri.getLastPathSegment());
		}
		return id;
	}

	/**
	 * Inserts one book row per author. All rows share the same values except book_author.
	 */
	private static int insertSearchResultBOOK(Context context, IVisionItemInterface vItem,
											  VisionServiceInterface.CategoryType CategoryType,
											  VisionServiceInterface.ItemSelectionType interactionType) {
		int id = -1;
		IBookItemInterface bookItem = (IBookItemInterface) vItem;

		Log.v(TAG, "insertSearchResult from BV App for book ",vItem.getId()," selection type ",interactionType.getValue() );

		String bookAuthor = bookItem.getBookAuthor();
		ContentValues values = new ContentValues();
		values.put("category_name", bookItem.getCategory());
		values.put("book_name", bookItem.getBookName());
		values.put("book_company", bookItem.getBookCompany());
		values.put("book_price", bookItem.getBookPrice());
		values.put("book_discount", bookItem.getBookDiscount());
		values.put("book_desc", bookItem.getBookDesc());
		values.put("book_rating", bookItem.getBookRating());
		values.put("book_original_price", bookItem.getBookOriginalPrice());
		values.put("book_file_size", bookItem.getBookFileSize());
		values.put("book_file_format", bookItem.getBookFileFormat());
		values.put("ISBN_number", vItem.getId());
		values.put("interaction_type", interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_cp_url", bookItem.getPageUrl());
		values.put("product_image_url", bookItem.getThumbnailUrl());
		values.put("product_cp_name", bookItem.getCpName());
		// With no author string, a single row without book_author is inserted.
		if(bookAuthor != null) {
			// Authors are comma separated; one row is inserted per author
			String[] bookAuthorArray = bookAuthor.split(BOOK_AUTHOR_DELIMITER);
			if(bookAuthorArray != null) {
				// The same ContentValues object is reused, and book_author is overwritten on each
				// pass. Example: "Kim,Lee" gives two rows, with authors "Kim" and "Lee"; "Kim,
				// Lee" keeps the leading space in " Lee".
				for(String tempBookAuthor : bookAuthorArray) {
					values.put("book_author", tempBookAuthor);

					Uri uri = context.getContentResolver()
							.insert(VisionProviderInterface.BOOK_PRODUCT_INFO_TABLE_URI, values);
					// id is overwritten on each pass, so the method returns the id of the last
					// author's row, or -1 if that last insert failed, even when earlier rows were
					// written.
					if(uri == null) {
						id = -1;
					} else {
						id = Integer.valueOf(uri.getLastPathSegment());
					}
				}
			}
		}
		else {
			Uri uri = context.getContentResolver().insert(VisionProviderInterface.BOOK_PRODUCT_INFO_TABLE_URI, values);
			if(uri == null) {
				id = -1;
			} else {
				id = Integer.valueOf(uri.getLastPathSegment());
			}
		}
		return id;
	}

	/**
	 * Wishlist lookup for events; it always logs and returns null.
	 */
	public static ArrayList<IEventItemInterface> getEventWishList(Context context,
																  List<IEventItemInterface> currentResultSet) {
		Log.e(TAG, "Wishlist is disabled");
		return null;
	}

	/**
	 * Collects the event's fields into a ContentValues and returns -1 to the caller.
	 */
	private static int insertSearchResultEVENT(Context context, IVisionItemInterface vItem,
											   VisionServiceInterface.CategoryType CategoryType, VisionServiceInterface.ItemSelectionType interactionType) {
		IEventItemInterface eventItem = (IEventItemInterface) vItem;

		Log.v(TAG, "insertSearchResults from BV App for event-id ",vItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("event_id", vItem.getId());
		values.put("event_title", eventItem.getEventTitle());
		values.put("category", eventItem.getCategory());
		values.put("original_price", eventItem.getOriginalPrice());
		values.put("sale_price", eventItem.getSalePrice());
		values.put("product_description", eventItem.getProductDescription());
		values.put("web_address", eventItem.getWebAddress());
		values.put("call_number", eventItem.getCallNumber());

		values.put("interaction_type", interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_image_url", eventItem.getThumbnailUrl());
		values.put("product_cp_name", eventItem.getCpName());
		values.put("product_cp_url", eventItem.getPageUrl());

		return -1;
	}

	/**
	 * Always returns -1. It logs the disabled message only when all four arguments are non-null.
	 */
	public static int removeWishlistedItem(Context context,
										   VisionServiceInterface.CategoryType CategoryType,
										   String itemId, String keyword) {
		if(context != null && CategoryType != null && itemId!= null && keyword != null) {
			Log.e(TAG, "Wishlist is disabled");
		}
		return -1;
	}

	/**
	 * Builds and inserts one fitting product row with brand, color and description, and returns
	 * the new row id or -1.
	 */
	private static int insertSearchResultFITTING(Context context, IVisionItemInterface vItem,
												 VisionServiceInterface.CategoryType CategoryType, VisionServiceInterface.ItemSelectionType interactionType) {
		int id = -1;
		IFittingItemInterface fittingItem = (IFittingItemInterface) vItem;

		Log.v(TAG, "insertSearchResult from BV App for showroom product-id ",vItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("product_code", vItem.getId());
		values.put("category_name", fittingItem.getProductCategory());
		values.put("product_name", fittingItem.getProductName());
		values.put("product_description", fittingItem.getProductDescription());
		values.put("brand_id", fittingItem.getProductBrandId());
		values.put("brand_name", fittingItem.getProductBrand());
		values.put("interaction_type", interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_cp_url", fittingItem.getPageUrl());
		values.put("product_image_url", fittingItem.getTumbnailUrl());
		values.put("product_cp_name", fittingItem.getCpName());
		values.put("product_color", fittingItem.getProductColor());

		Uri uri = context.getContentResolver()
				.insert(VisionProviderInterface.FITTING_PRODUCT_INFO_TABLE_URI, values);
		if(uri == null) {
			id = -1;
		} else {
			id = Integer.valueOf(uri.getLastPathSegment());
		}

		return id;
	}

	/**
	 * Inserts one wine row, returning its id or -1, and then prepares one value set per grape
	 * parsed from the stored grape text.
	 */
	private static int insertSearchResultWINE(Context context, IVisionItemInterface vItem,
											  VisionServiceInterface.CategoryType CategoryType, VisionServiceInterface.ItemSelectionType interactionType) {
		int id = -1;
		IWineItemInterface wineItem = (IWineItemInterface) vItem;
		// Arrays.toString turns each array into one bracketed string: {"Merlot","Syrah"} becomes
		// "[Merlot, Syrah]", and a null array becomes "null". The wine_grape_array and
		// wine_food_pairing_array columns hold that text.
		String wineGrapesArray = Arrays.toString(wineItem.getWineGrapeArray());
		String wineFoodPairingArray = Arrays.toString(wineItem.getFoodPairingArray());

		Log.v(TAG, "insertSearchResults from BV App for wine vintage id ",vItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("vintage_id", vItem.getId());
		values.put("wine_name", wineItem.getWineName());
		values.put("wine_rating", wineItem.getWineRating());
		values.put("wine_type", wineItem.getWineType());
		values.put("wine_desc", wineItem.getWineDesc());
		values.put("wine_region_name", wineItem.getWineRegionName());
		values.put("wine_region_country", wineItem.getWineRegionCountry());
		values.put("wine_food_pairing_array", wineFoodPairingArray);
		values.put("wine_grape_array", wineGrapesArray);
		values.put("wine_winery", wineItem.getWineWinery());
		values.put("wine_year", wineItem.getWineYear());
		values.put("wine_winery_region", wineItem.getWineWineryRegion());
		values.put("wine_world_rank", wineItem.getWineWorldRank());
		values.put("wine_averating_count", wineItem.getWineAveratingCount());
		values.put("wine_year_1", wineItem.getWineYear1());
		values.put("wine_rating_avr_1", wineItem.getWineRatingAvr1());
		values.put("wine_rating_count_1", wineItem.getWineRatingCount1());
		values.put("wine_year_2", wineItem.getWineYear2());
		values.put("wine_rating_avr_2", wineItem.getWineRatingAvr2());
		values.put("wine_rating_count_2", wineItem.getWineRatingCount2());
		values.put("wine_year_3", wineItem.getWineYear3());
		values.put("wine_rating_avr_3", wineItem.getWineRatingAvr3());
		values.put("wine_rating_count_3", wineItem.getWineRatingCount3());
		values.put("winery_rank", wineItem.getWineryRank());
		values.put("interaction_type", interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_cp_url", wineItem.getPageUrl());
		values.put("product_image_url", wineItem.getThumbnailUrl());
		values.put("product_cp_name", wineItem.getCpName());

		Uri uri = context.getContentResolver()
				.insert(VisionProviderInterface.WINE_PRODUCT_INFO_TABLE_URI, values);
		// A null URI leaves id at -1; otherwise the row id is parsed from the last path segment.
		if(uri == null) {
			id = -1;
		} else {
			id = Integer.valueOf(uri.getLastPathSegment());
		}
		// Parses the same segment again into a long used for the grape rows, with -1 when there
		// was no URI. The grape step runs only for a real row id.
		long wineId = uri == null ? -1 : Integer.valueOf(uri.getLastPathSegment());
		Log.d(TAG, "wine ProductInfoId "+wineId);
		if(wineId != -1) {
			if(wineGrapesArray != null) {
				// Splitting the bracketed text on the comma keeps the brackets and the spaces, so
				// the example gives "[Merlot" and " Syrah]".
				String[] wineGrapeArrayList = wineGrapesArray.split(WINE_GRAPE_DELIMITER);
				if(wineGrapeArrayList != null) {
					for(String tempWineGrape : wineGrapeArrayList) {
						values = new ContentValues();
						// A fresh ContentValues is built for each grape, holding the wine row id
						// and the grape text.
						values.put("wine_product_info_id", wineId);
						values.put("wine_grapes_info", tempWineGrape);
					}
				}
			}
		}
		return id;
	}

	/**
	 * Collects the skincare product fields into a ContentValues and returns -1.
	 */
	private static int insertSearchResultSKINCARE(Context context, IVisionItemInterface vItem,
												  VisionServiceInterface.CategoryType CategoryType, VisionServiceInterface.ItemSelectionType interactionType) {
		ISkinCareItemInterface skinCareItem = (ISkinCareItemInterface) vItem;

		Log.v(TAG, "insertSearchResults from BV App for productcode ",vItem.getId()," selection type ",interactionType.getValue() );

		ContentValues values = new ContentValues();
		values.put("product_code", vItem.getId());
		values.put("category_name", skinCareItem.getCategory());
		values.put("brand_name", skinCareItem.getBrandName());
		values.put("product_title", skinCareItem.getProductTitle());
		values.put("product_description", skinCareItem.getProductDescription());

		values.put("interaction_type", interactionType.getValue());
		values.put("date", System.currentTimeMillis());
		values.put("product_image_url", skinCareItem.getThumbnailUrl());
		values.put("product_cp_name", skinCareItem.getCpName());
		values.put("product_cp_url", skinCareItem.getPageUrl());

		return -1;
	}

	/**
	 * Filter the list by category and stores, then sort it based on Column and corresponding sorting order
	 **/
	private static List<IVisionItemInterface> sortFilterList(List<IVisionItemInterface> currentResultSet,
															 String CategoryNameToBeFiltered,
															 Set<String> proivderNameSetToBeFiltered,
															 VisionServiceInterface.DataReadWrapperColumnType column, VisionServiceInterface.SortingOrderType orderBy) {
		// Works on a copy, so iterator.remove never changes the caller's list.
		List<IVisionItemInterface> productList = new ArrayList<>(currentResultSet);
		if(CategoryNameToBeFiltered != null) {
			Log.d(TAG, "Now filtering by Category");

			// The category filter compares the second-to-last path level. Example: "Clothing >>
			// Women >> Dresses" splits into three parts, and "Women" (after trim) is compared
			// ignoring case.
			for(Iterator<IVisionItemInterface> iterator = productList.iterator(); iterator.hasNext();) {
				String temp = ((IShoppingItemInterface) iterator.next()).getFullCategory();
				// Items with a null or empty full category are kept, and so are paths with fewer
				// than two levels.
				if(temp == null || temp.isEmpty()) {
					continue;
				}
				String[] parsedStrArray = temp.split(DELIMITER_FULL_CATEGORY);

				if(parsedStrArray.length >= 2) {
					String unFilteredCategory = parsedStrArray[parsedStrArray.length - 2].trim();
					if(!CategoryNameToBeFiltered.equalsIgnoreCase(unFilteredCategory)) {
						iterator.remove();
					}
				}
			}
		}
		// An empty store set means no store filter at all; otherwise only items whose lowercased
		// merchant is in the set remain.
		if(proivderNameSetToBeFiltered.size() > 0) {

			for(Iterator<IVisionItemInterface> iterator = productList.iterator(); iterator.hasNext();) {
				String tempCPName = ((IShoppingItemInterface)iterator.next()).getMerchant().toLowerCase();
				if(!proivderNameSetToBeFiltered.contains(tempCPName)) {
					iterator.remove();
				}
			}
		}

		// An empty result is reported as null rather than an empty list.
		if(productList.size() == 0)	//Everything has been filtered out
			return null;

		// Sorting needs both a column and an order. A column with no comparator returns null, and
		// the filtered order is then kept.
		if (null != column && null != orderBy) {
			Log.i(TAG, "Column: " + column + " / orderBy" + orderBy);
			Comparator<IVisionItemInterface> comp = getComparator(column, orderBy);
			if(comp != null) {
				// List.sort is stable, so items that compare equal keep their filtered order.
				productList.sort(comp);
			}
		}
		return productList;
	}

	/**
	 * Returns a comparator for product name or effective price in the requested order, or null for
	 * any other column. The column must not be null.
	 */
	private static Comparator<IVisionItemInterface> getComparator(VisionServiceInterface.DataReadWrapperColumnType column, VisionServiceInterface.SortingOrderType sortOrder) {
		Comparator<IVisionItemInterface> comp = null;

		switch (column) {
			case COLUMN_PRODUCT_NAME:
				comp = new Comparator<IVisionItemInterface>() {
					private final VisionServiceInterface.SortingOrderType orderBy;

					{
						// The requested order is copied into the comparator when it is created, so
						// later changes at the call site do not affect it.
						this.orderBy = sortOrder;
					}

					@Override
					public int compare(IVisionItemInterface item1, IVisionItemInterface item2) {
						String value1 = ((IShoppingItemInterface)item1).getProductName();
						String value2 = ((IShoppingItemInterface)item2).getProductName();

						int result = 0;
						// If either name is null, the pair compares as equal, and the result is 0.
						// ASC uses natural String order, which is case-sensitive; DESC swaps the
						// operands.
						if(value1 != null && value2 != null) {
							switch (orderBy) {
								case ASC:
									result = value1.compareTo(value2);
									break;
								case DESC:
									result = value2.compareTo(value1);
									break;
								default:
									break;
							}
						}
						return result;
					}
				};
				break;
			case COLUMN_PRODUCT_PRICE:
				comp = new Comparator<IVisionItemInterface>() {
					private final VisionServiceInterface.SortingOrderType orderBy;

					{
						this.orderBy = sortOrder;
					}

					@Override
					public int compare(IVisionItemInterface item1, IVisionItemInterface item2) {
						// discount price is used when present, otherwise the actual price
						String value1 = ((IShoppingItemInterface)item1).getDiscountPrice();
						String price1 = ((IShoppingItemInterface)item1).getPrice();
						String value2 = ((IShoppingItemInterface)item2).getDiscountPrice();
						String price2 = ((IShoppingItemInterface)item2).getPrice();

						// A missing discount falls back to the regular price, and a missing price
						// falls back to "0.0". Example: discount "8.5" against no discount with
						// price "9" compares 8.5 with 9, so in ASC the first item sorts earlier.
						if(value1 == null) {
							value1 = (price1 == null) ? "0.0" : price1;
						}
						if(value2 == null) {
							value2 = (price2 == null) ? "0.0" : price2;
						}


						// Prices must be plain decimal strings. Text such as "$9" makes
						// parseDouble throw NumberFormatException, which escapes from the sort.
						Double dValue1 = Double.parseDouble(value1);
						Double dValue2 = Double.parseDouble(value2);

						int result = 0;
						// An order other than ASC or DESC leaves result at 0, so every pair
						// compares equal and the list keeps its order.
						switch (orderBy) {
							case ASC:
								result = dValue1.compareTo(dValue2);
								break;
							case DESC:
								result = dValue2.compareTo(dValue1);
								break;
							default:
								break;
						}
						return result;

					}
				};
				break;
			default:
				break;
		}

		return comp;
	}

	/**
	 * Returns null for a null context or category; otherwise it forwards the location, radius and
	 * time frame unchanged to VisionIntelligenceHelper and returns its list.
	 */
	public static ArrayList<MediaInfo> getUserContent(Context context,
													  VisionServiceInterface.CategoryType CategoryType,
													  double latitude, double longitude, double circleRadius,
													  long timeFrameMilliSec) {
		Log.v(TAG, " getUserContent called latitude ", latitude," longitude ",longitude," radius ",circleRadius," expirationDate ",timeFrameMilliSec);

		if(context == null || CategoryType == null) {
			return null;
		}

		return VisionIntelligenceHelper.getUserContent(context, CategoryType, latitude, longitude, circleRadius, timeFrameMilliSec);
	}

	/**
	 * Takes media entries viewed for a category. Only PLACE is handled; other categories are
	 * logged as invalid.
	 */
	public static void insertMediaResult(Context context,
										 VisionServiceInterface.CategoryType CategoryType,
										 ArrayList<MediaInfo> mediaInfoList,
										 VisionServiceInterface.ItemSelectionType interactionType) {
		Log.v(TAG, " insertMediaResult called ");
		// Does nothing for a null context, a null category, or a null or empty media list.
		if(context == null || CategoryType == null || mediaInfoList == null || mediaInfoList.size() <= 0 )
			return;
		switch (CategoryType) {
			case PLACE:
				for(MediaInfo tempMediaInfo : mediaInfoList) {
					ContentValues values = new ContentValues();
					// For each media entry, builds values holding its media id and the current
					// time as the view time.
					values.put("media_id", tempMediaInfo.getMediaId());
					values.put("view_time", System.currentTimeMillis());
				}
				break;
			default:
				Log.d(TAG, "Invalid category type");
		}
	}

	/**
	 * Returns null when the response has no category or no items. Otherwise it asks
	 * KeywordRecommender for keywords, using the response's category, its items, and the cp name
	 * of the first item.
	 */
	public static ArrayList<VisionServiceInterface.Keyword> getKeywords(Context context, VisionData responseData) {
		ArrayList<VisionServiceInterface.Keyword> result = null;
		if(context == null || responseData == null || responseData.getCategoryType() == null || responseData.getVisionItems() == null
				|| responseData.getVisionItems().size() <= 0)
		{
			return result;
		}

		// Only the first item's cp name is read and stands for the whole list; if it is null, no
		// keywords are looked up and null is returned.
		String cpName = responseData.getVisionItems().get(0).getCpName();	//get cpname from the first item
		Log.v(TAG, "getKeywords cpName ", cpName);
		if(cpName == null) {
			return result;
		}

		result = KeywordRecommender.getRequiredKeywords(context, responseData.getCategoryType(), cpName, responseData.getVisionItems());
		if(result != null) {
			// Logs each keyword's type and text; the list is returned unchanged, and a null list
			// from the recommender is returned as null.
			for(VisionServiceInterface.Keyword keyword : result) {
				Log.v(TAG, "Keyword type ", keyword.getType()," text ",keyword.getText());
			}
		}
		return result;
	}

	/**
	 * Same guards and first-item cp name lookup as getKeywords, but returns the single session
	 * category string that KeywordRecommender derives, or null.
	 */
	public static String getSessionCategory(Context context, VisionData responseData) {
		String result = null;
		if(context == null || responseData == null || responseData.getCategoryType() == null
				|| responseData.getVisionItems() == null || responseData.getVisionItems().size() <= 0)
		{
			return result;
		}

		String cpName = responseData.getVisionItems().get(0).getCpName();	//get cpname from the first item
		Log.v(TAG, "getSessionCategory cpName ", cpName);
		if(cpName == null) {
			return result;
		}

		result = KeywordRecommender.getSessionCategory(context, responseData.getCategoryType(), cpName, responseData.getVisionItems());
		Log.d(TAG,"Session category is ", result);
		return result;
	}
}
