/*
 * Sends usage analytics events when a summary card is clicked, choosing the screen and event
 * identifiers from the card's vision mode. For some modes the event also carries a value taken
 * from the first item in the card's data, such as a product name, food name, media title or
 * entity. Shopping clicks go through shoppingClick, which also adds the name of the configured
 * shopping provider.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.JDModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexMarketData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexModeData;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;

public class SummarySALogHelper {
  /**
   * The product name comes from the first item, for the five shopping subclasses checked here. Any
   * other subclass, or a null or empty list, leaves it as an empty string.
   */
  public static void shoppingClick(ShoppingModeData data){
    String productName = "";
    if (data instanceof SPayModeData) {
      List<SPayData> dataList = (List<SPayData>) (data).getData();
      if (dataList != null && dataList.size() > 0) {
        productName = dataList.get(0).getProductName();
      }
    } else if (data instanceof YandexModeData) {
      List<YandexMarketData> dataList = (List<YandexMarketData>)(data).getData();
      if (dataList != null && dataList.size() > 0) {
        productName = dataList.get(0).getProductName();
      }
    } else if (data instanceof SyteModeData) {
      List<SyteData> dataList = (List<SyteData>) (data).getData();
      if (dataList != null && dataList.size() > 0) {
        productName = dataList.get(0).getProductName();
      }
    } else if (data instanceof VisenzeModeData) {
      List<VisenzeData> dataList = (List<VisenzeData>) (data).getData();
      if (dataList != null && dataList.size() > 0) {
        productName = dataList.get(0).getProductName();
      }
    } else if (data instanceof JDModeData) {
      List<JDData> dataList = (List<JDData>) (data).getData();
      if (dataList != null && dataList.size() > 0) {
        productName = dataList.get(0).getProductName();
      }
    }
    // The value joins the provider name and the product name with a comma. With provider "X" and
    // product "Y" it is "X,Y", and with no product it is "X,".
    SAUtil.sendSAEventLogWithSpecificScreenId("210", "2101", viCscUtil.getInstance().getFeatureShoppingCP().getShoppingCPName()+","+productName);
  }

  /**
   * The value stays empty whenever the card's data is missing or has no items.
   */
  public static void summaryCardClick(BaseModeData baseModeData) {
    String value = "";
    // Each case casts to the subclass it expects for that mode, so data whose mode and type don't
    // match throws ClassCastException.
    switch (baseModeData.getVisionMode()) {
      case 8:
        shoppingClick((ShoppingModeData) baseModeData);
        break;
      case 4:
        SAUtil.sendSAEventLogWithSpecificScreenId("410", "4101");
        break;
      case 128:
        SAUtil.sendSAEventLogWithSpecificScreenId("510", "5101");
        break;
      case 256:
        SAUtil.sendSAEventLogWithSpecificScreenId("310", "3101");
        break;
      case 512:
        List<FoodData> foodDataList = ((FoodModeData) baseModeData).getData();
        if (foodDataList != null && foodDataList.size() > 0) {
          value = foodDataList.get(0).getName();
        }
        SAUtil.sendSAEventLogWithSpecificScreenId("310", "3103", value);
        break;
      // Media mode logs the title of the first item only.
      case 9010:
        List<MediaData> mediaDataList = (List<MediaData>)((MediaModeData) baseModeData).getData();
        if (mediaDataList != null && mediaDataList.size() > 0) {
          value = mediaDataList.get(0).getMediaTitle();
        }
        SAUtil.sendSAEventLogWithSpecificScreenId("310", "3104", value);
        break;
      case 9012:
        SAUtil.sendSAEventLogWithSpecificScreenId("210", "2102");
        break;
      case 9015:
        String eventId = "3102";
        // Only the entity of the card's single data object is sent, when that object is present.
        if( ((BingModeData) baseModeData).getData() != null) {
          value = ((BingModeData) baseModeData).getData().getEntity();
        }
        SAUtil.sendSAEventLogWithSpecificScreenId("310", eventId, value);
        break;
      // Modes not listed here send no event.
      default:
        break;
    }
  }
}
