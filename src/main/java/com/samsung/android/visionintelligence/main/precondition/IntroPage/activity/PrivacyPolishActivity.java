/*
 * Lists the privacy policy of each content partner enabled by the device configuration and opens
 * the chosen policy through an ACTION_VIEW intent. onCreate runs four builders, each reading one
 * viCscUtil feature setting and, when it is set, putting a display name and a policy address into
 * cpMap. Because cpMap is a TreeMap, rows come out sorted by display name, and a second entry with
 * the same name replaces the first. Each row is inflated from a card layout into ppContentes, and
 * the last row is drawn without its divider.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch;
import com.samsung.android.visionintelligence.feature.csc.CscFood;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.feature.csc.CscWine;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;

import java.util.TreeMap;

public class PrivacyPolishActivity extends BaseTOSActivity {
    private static final String TAG = "PrivacyPolishActivity";
    /**
     * Looked up in onCreate; addPPView adds every row to it, so it must be set before the loop
     * runs.
     */
    private LinearLayout ppContentes = null;

    /**
     * Policy addresses, one per provider; the builders below decide which ones end up in cpMap.
     */
    private String mBaidu = "http://www.baidu.com/duty/yinsiquan.html";
    private String mMicrosoft="https://privacy.microsoft.com/privacystatement";
    private String mPinterest ="https://policy.pinterest.com/privacy-policy";
    private String m9kacha = "http://cms.9kacha.com/index.php/2017/11/14/yinsixieyi";
    private String mVivino = "https://www.vivino.com/privacy";
    private String mJindong = "https://about.jd.com/privacy";
    private String mVisenze ="https://www.visenze.com/privacy-policy";
    private String mYandex ="https://yandex.ru/legal/confidential";
    private String mSyte ="https://www.syte.ai/privacy";
    private String mAzumio ="http://azumio.com/page/privacypolicy";

    /**
     * Maps display name to address; keys are kept sorted, which fixes the row order and lets
     * lastKey find the final row.
     */
    private TreeMap<String,String> cpMap = new TreeMap<String,String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolish);
        setTitle(getString(R.string.cp_title));

        ppContentes = (LinearLayout) findViewById(R.id.ppContentes);
        createImagePP();
        createShoppingPP();
        createWinePP();
        createFoodPP();


        // With an empty map no rows are added; otherwise only the key equal to lastKey gets
        // divider=false.
        for (String cpName : cpMap.keySet()){
            Log.i(TAG, "cpName : " +cpName);
            if(cpName.equals(cpMap.lastKey())){
                addPPView(cpName,cpMap.get(cpName),false);
            }else{
                addPPView(cpName,cpMap.get(cpName),true);
            }
        }
    }

    private void createImagePP(){
        String imageCP=null;
        // A null value means no image-search provider: nothing is added. One constant selects one
        // name and address, and every other non-null value selects the alternative pair.
        if(viCscUtil.getInstance().getFeatureImageSearchCP() != null) {
            if(viCscUtil.getInstance().getFeatureImageSearchCP() ==CscImageSearch.CP.BAIDU ){
                imageCP = getString(R.string.CP_baidu);
                cpMap.put(imageCP, mBaidu);
            }else{
                imageCP = getString(R.string.CP_pinterest);
                cpMap.put(imageCP, mPinterest);

            }
        }
        // Checked separately from the image-search provider, so this builder can add up to two
        // entries.
        if(viCscUtil.getInstance().getFeatureBingSearchCP() != null
                && viCscUtil.getInstance().getFeatureBingSearchCP() ==CscBingSearch.CP.BING_SEARCH) {
            String bingCP = getString(R.string.CP_bing);
            cpMap.put(bingCP, mMicrosoft);
        }
    }

    private void createShoppingPP(){
        String shoppingCP=null;
        if(viCscUtil.getInstance().getFeatureShoppingCP() != null ){
            // Four provider values map to a name and address each; a value outside these cases
            // adds nothing because there is no default.
            switch(viCscUtil.getInstance().getFeatureShoppingCP()){
                case YANDEX:
                    shoppingCP = getString(R.string.CP_yandex);
                    cpMap.put(shoppingCP, mYandex);

                    break;
                case VISENZE:
                    shoppingCP = getString(R.string.CP_visenze);
                    cpMap.put(shoppingCP, mVisenze);

                    break;
                case JINGDONG:
                    shoppingCP = getString(R.string.CP_jd);
                    cpMap.put(shoppingCP, mJindong);

                    break;
                case SYTE:
                    shoppingCP = getString(R.string.CP_syte);
                    cpMap.put(shoppingCP, mSyte);

                    break;


            }
        }


    }
    private void createWinePP(){
        String wineCP=null;
        if(viCscUtil.getInstance().getFeatureWineCP() != null) {
            // As with image search, one constant picks one pair and any other non-null value picks
            // the other.
            if (viCscUtil.getInstance().getFeatureWineCP() == CscWine.CP.JKC) {
                wineCP = getString(R.string.CP_9kacha);
                cpMap.put(wineCP, m9kacha);
            } else {
                wineCP = getString(R.string.CP_vivino);
                cpMap.put(wineCP, mVivino);
            }
        }

    }
    private void createFoodPP(){
        String foodCP=null;
        // Only one specific constant adds an entry; any other value or null leaves the map
        // unchanged.
        if(viCscUtil.getInstance().getFeatureFoodCP() != null
            && viCscUtil.getInstance().getFeatureFoodCP()==CscFood.CP.AZUMIO){
            foodCP = getString(R.string.CP_azumio);
            cpMap.put(foodCP,mAzumio);
        }
    }
    private void addPPView(String name, String assembleText,boolean divider) {
        Log.d(TAG, "addPPView: " + assembleText);
        // Inflated with a null parent, so the card is attached only by the addView at the end.
        View view = inflater.inflate(R.layout.privacy_polish_card_layout, null);
        TextView mName = ((TextView) view.findViewById(R.id.cp_name));
        mName.setText(name);
        // The captured address is parsed as a Uri and opened with ACTION_VIEW when the card is
        // tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(assembleText));
                startActivity(intent);
            }
        });
        // divider is false only for the final row, which hides the separator under the last card.
        if(!divider){
            view.findViewById(R.id.divider_card).setVisibility(View.GONE);
        }
        ppContentes.addView(view);
    }

}
