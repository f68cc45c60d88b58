/*
 * Builds the shopping terms from the shopping CP that viCscUtil reports. A bold heading is always
 * written to text4pp, and then the CP picks the template, name and link lines. The CP is held as a
 * raw Enum and compared by identity with CscShopping.CP constants, so a null or unmatched value
 * leaves only the heading, with text4checkbox and LinkContent untouched. Each matched branch fills
 * template 2131820952 or 2131820953 for text4pp and template 2131820930 for text4checkbox, then
 * adds link lines built from template 2131820950.
 */
package com.samsung.android.visionintelligence.util.terms.feature;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.common.ViewInfo;

public class ShoppingTerms extends BaseTerms {

    private final String TAG = this.getClass().getSimpleName();

    public ShoppingTerms(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public int getMode() {
        return 8;
    }

    @Override
    public void defineText() {
        Log.d(TAG, "defineText");
        Enum shoppingCP = viCscUtil.getInstance().getFeatureShoppingCP();
        // The heading overwrites text4pp rather than appending, so any earlier text in this object
        // is dropped.
        text4pp = "<b>" + mContext.getString(2131820922).toUpperCase() + "</b>: ";
        // Three branches share one shape: a name resource fills %9$s of the text4pp template and
        // %2$s of the checkbox template, and two link lines follow, the second using resource
        // 2131820579 as its anchor text.
        if (shoppingCP == CscShopping.CP.JINGDONG) {
            text4pp += mContext.getString(2131820952).replace("%9$s", mContext.getString(2131820946));
            // %1$s takes the same resource as the heading, so the checkbox sentence names the
            // feature.
            text4checkbox = mContext.getString(2131820930).replace("%1$s", mContext.getString(2131820922)).replace("%2$s", mContext.getString(2131820946));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820946)).replace("%12$s", "<a href=\"" + "http://in.m.jd.com/help/app/register_info.html" + "\">" + mContext.getString(2131822531) + "</a>")));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820946)).replace("%12$s", "<a href=\"" + "https://about.jd.com/privacy/" + "\">" + mContext.getString(2131820579) + "</a>")));

        } else if (shoppingCP == CscShopping.CP.YANDEX) {
            text4pp += mContext.getString(2131820952).replace("%9$s", mContext.getString(2131820963));
            text4checkbox = mContext.getString(2131820930).replace("%1$s", mContext.getString(2131820922)).replace("%2$s", mContext.getString(2131820963));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820963)).replace("%12$s", "<a href=\"" + "https://yandex.ru/legal/market_order_users_terms/?lang=ru" + "\">" + mContext.getString(2131822529) + "</a>")));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820963)).replace("%12$s", "<a href=\"" + "https://yandex.ru/legal/confidential/" + "\">" + mContext.getString(2131820579) + "</a>")));

        } else if (shoppingCP == CscShopping.CP.VISENZE) {
            text4pp += mContext.getString(2131820952).replace("%9$s", mContext.getString(2131820959));
            text4checkbox = mContext.getString(2131820930).replace("%1$s", mContext.getString(2131820922)).replace("%2$s", mContext.getString(2131820959));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820959)).replace("%12$s", "<a href=\"" + "https://www.visenze.com/terms-of-service/" + "\">" + mContext.getString(2131822533) + "</a>")));
            LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820959)).replace("%12$s", "<a href=\"" + "https://www.visenze.com/privacy-policy/" + "\">" + mContext.getString(2131820579) + "</a>")));

        } else if (shoppingCP == CscShopping.CP.SYTE) {
            // The server is looked up once per comparison; ZA or TR take the shared shape with two
            // link lines, and every other server, including null, takes the else branch.
            if (viCscUtil.getInstance().getFeatureShoppingServer() == CscShopping.Server.ZA || viCscUtil.getInstance().getFeatureShoppingServer() == CscShopping.Server.TR) {
                text4pp += mContext.getString(2131820952).replace("%9$s", mContext.getString(2131820955));
                text4checkbox = mContext.getString(2131820930).replace("%1$s", mContext.getString(2131820922)).replace("%2$s", mContext.getString(2131820955));
                LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820955)).replace("%12$s", "<a href=\"" + "https://www.syte.ai/terms-of-service/" + "\">" + mContext.getString(2131822533) + "</a>")));
                LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820955)).replace("%12$s", "<a href=\"" + "https://www.syte.ai/terms-of-service/" + "\">" + mContext.getString(2131822527) + "</a>")));

            } else {
                // Here the privacy anchor is built into the text4pp template through %9$s, with
                // %8$s taking the name, so only one separate link line is added.
                text4pp += mContext.getString(2131820953).replace("%8$s", mContext.getString(2131820955)).replace("%9$s", "<a href=\"" + "https://www.syte.ai/privacy-policy/" + "\">" + mContext.getString(2131822532) + "</a>");
                text4checkbox = mContext.getString(2131820930).replace("%1$s", mContext.getString(2131820922)).replace("%2$s", mContext.getString(2131820955));
                LinkContent.add(new ViewInfo(0, mContext.getString(2131820950).replace("%13$s", mContext.getString(2131820955)).replace("%12$s", "<a href=\"" + "https://www.syte.ai/terms-of-service/" + "\">" + mContext.getString(2131822527) + "</a>")));
            }
        }
    }
}
