/*
 * Holds the base URLs for each backend gateway and picks which one a caller gets. Every Gateway
 * constant carries a production URL, an optional China-production URL and a staging URL. The
 * notice URL goes through getGatewayUrl, which picks between the production and China URLs from
 * the network country classification. When that classification is neither China nor Global, it
 * falls back to the CSC country ISO. The shopping and translation getters return the production
 * URL directly and take no context.
 */
package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

import android.content.Context;

import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;

public class ServerConstants {

    enum Gateway {
        SHOPPING_IN_KOREA (
                "https://kr-psapi.service.example",
                null,
                "https://kr-psapi.stg.service.example"
        ),
        NOTICE (
                "https://noticeboard.service.example",
                "https://noticeboard.service-cn.example",
                "https://noticeboard.stg.service.example"
        ),
        TRANSLATION(
                "https://translate.service.example",
                null,
                "https://translate.stg.service.example"
        ),
        DEVELOPER (
                "https://cipher.stg.service.example",
                null,
                "https://cipher.stg.service.example"
        );

        final String prd;
        /**
         * Null for gateways with no China endpoint, so passing such a gateway to getGatewayUrl
         * would return null on the China path.
         */
        final String prd_cn;
        final String stg;

        Gateway(String prd, String prd_cn, String stg) {
            this.prd = prd;
            this.prd_cn = prd_cn;
            this.stg = stg;
        }
    }

    public static String getNoticeUrl(Context context) { return getGatewayUrl(context, Gateway.NOTICE); }

    public static String getShoppingUrl() {
        String gatewayUrl = Gateway.SHOPPING_IN_KOREA.prd;
        return gatewayUrl;
    }

    public static String getTranslationUrl() {
        String gatewayUrl = Gateway.TRANSLATION.prd;
        return gatewayUrl;
    }

    private static String getGatewayUrl(Context context, Gateway server) {

        String gatewayUrl;

        // Network classification decides first, and the CSC country is consulted only when it is
        // neither China nor Global.
        switch (NetworkUtil.getNetworkCountryIso(context)) {
        case China:
            gatewayUrl = server.prd_cn;
            break;
        case Global:
            gatewayUrl = server.prd;
            break;
        default:
            // Compares case-insensitively by upper-casing first, e.g. a CSC ISO of "cn" becomes
            // "CN" and selects prd_cn, while "kr" selects prd.
            gatewayUrl = ("CN".equals(CscFeatureManager.getInstance().getCountryIso().toUpperCase())) ? server.prd_cn : server.prd;
        }

        return gatewayUrl;
    }
}
