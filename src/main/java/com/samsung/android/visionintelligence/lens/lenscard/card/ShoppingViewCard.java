/*
 * Shows shopping results as a horizontal row in a card, built for whichever shopping provider
 * CscFeatureManager reports at construction. init creates only the matching adapter and the logo,
 * so the other adapter fields stay null and every later use checks them. setModeData hides the
 * progress view, redraws the logo and arrow for the current night mode, and sends the result list
 * to that adapter according to the mode data's subclass; cardViewConfigurationChanged repeats the
 * redraw and tells the active adapter.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexMarketData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardUtil;
import com.samsung.android.visionintelligence.lens.simpleview.SpayResultAdapter;
import com.samsung.android.visionintelligence.util.LayoutDirectionUtil;

import com.samsung.android.visionintelligence.lens.simpleview.SyteDataAdapter;
import com.samsung.android.visionintelligence.lens.simpleview.YandexMarketDataAdapter;
import app.mode.BaseMode;

import java.util.ArrayList;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexModeData;

public class ShoppingViewCard extends BaseViewCard {
    private static final String TAG = "ShoppingViewCard";

    private Context context;
    private RelativeLayout progressLayout;
    private ImageView moreDetailIcon;
    private TextView logoView;
    private CscShopping.CP cp;
    private SyteDataAdapter syteAdapter;
    private YandexMarketDataAdapter yandexAdapter;
    private SpayResultAdapter spayAdapter;

    public ShoppingViewCard(Context context) {
        super(context);
        init(context);
    }

    public ShoppingViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShoppingViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShoppingViewCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors end here, so inflation and the provider lookup happen once per card.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addView(inflater.inflate(R.layout.lenscard_discover_shopping, this, false));
        // cp is read once here, and every later call keeps using this value.
        cp = CscFeatureManager.getInstance().getShoppingCp();

        progressLayout = findViewById(R.id.progress_layout);

        RecyclerView recyclerView = findViewById(R.id.recyclerview_shopping);
        // Each adapter starts with an empty list and is filled later through updateItems; a
        // provider other than these three leaves the list without an adapter.
        if (cp == CscShopping.CP.SYTE) {
            syteAdapter = new SyteDataAdapter(this.context, new ArrayList<>(), true);
            recyclerView.setAdapter(syteAdapter);
        } else if (cp == CscShopping.CP.YANDEX) {
            yandexAdapter = new YandexMarketDataAdapter(this.context, new ArrayList<>(), true);
            recyclerView.setAdapter(yandexAdapter);
        } else if (cp == CscShopping.CP.SPAY) {
            spayAdapter = new SpayResultAdapter(this.context, new ArrayList<>(), 1, true);
            recyclerView.setAdapter(spayAdapter);
        }

        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(
                this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManagerVertical);

        moreDetailIcon = findViewById(R.id.shopping_more_detail);
        // Turning the arrow by 180 degrees makes it point the other way in right-to-left layouts.
        if (LayoutDirectionUtil.getInstance().isRtl()) {
            moreDetailIcon.setRotation(moreDetailIcon.getRotation() + 180);
        }

        logoView = findViewById(R.id.shopping_logo);
        logoView.setVisibility(View.VISIBLE);
        // setCpLogo must run before the next step, because it sets the logo's content description
        // that the arrow's description is built from.
        setCpLogo(isDarkMode(this.context.getResources().getConfiguration()));

        if (cp != null) {
            // Inserts the logo's spoken name wherever "%s" appears in the more_detail text, so the
            // arrow is announced together with the provider.
            moreDetailIcon.setContentDescription(this.context.getString(R.string.more_detail).replace("%s", logoView.getContentDescription()));
        }

        setClickView(moreDetailIcon);

        LensCardUtil.setAccessibilityFocusable(logoView);
        LensCardUtil.setAccessibilityFocusable(moreDetailIcon);
    }

    private boolean isDarkMode(Configuration newConfiguration) {
        // Keeps only the night bits of uiMode, so other mode flags do not affect the result.
        int currentNightMode = newConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return (currentNightMode == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Image getter for Html.fromHtml: only the source "icon" yields a drawable, sized to its
     * intrinsic bounds so the span has a size to draw; any other source gives null.
     */
    private Drawable getLogoDrawable(int id, String source) {
        if (source.equals("icon") && getContext() != null) {
            Drawable drawable = getContext().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }

        return null;
    }

    private void setCPLogoForTalkBack(int drawableId) {
        // Builds text made of one inline image from the tag's "icon" source, so the logo sits in a
        // TextView that accessibility services can focus and read by its content description.
        CharSequence cpText = Html.fromHtml("<img src=\"icon\">", 0, source -> getLogoDrawable(drawableId, source), null);

        logoView.setText(cpText);
    }

    private void setCpLogo(boolean darkMode) {
        if (cp == CscShopping.CP.SYTE) {
            // Dark mode picks the _w drawable variants for these two providers, while the SPAY
            // branch uses one drawable in both themes.
            setCPLogoForTalkBack(darkMode ? R.drawable.vision_logo_syte_w : R.drawable.vision_logo_syte);
            logoView.setContentDescription(getResources().getText(R.string.voice_assistant_syte));
        } else if (cp == CscShopping.CP.YANDEX) {
            setCPLogoForTalkBack(darkMode ? R.drawable.vision_logo_yandex_w : R.drawable.vision_logo_yandex);
            logoView.setContentDescription(getResources().getText(R.string.voice_assistant_yandex));
        } else if (cp == CscShopping.CP.SPAY) {
            setCPLogoForTalkBack(R.drawable.ic_the11_street);
            logoView.setContentDescription(getResources().getText(R.string.voice_assistant_11st));
        }

        LensCardUtil.applyThemeColor(getContext(), logoView);
    }

    private void setKorea11stModeData(BaseModeData modeData) {
        SPayModeData modeResult = (SPayModeData) modeData;
        if (modeResult.getData() != null) {
            ArrayList<Korea11stData> items = (ArrayList<Korea11stData>) modeResult.getData();
            // An empty list only logs, so the adapter keeps whatever items it showed before.
            if (items != null && items.size() > 0) {
                if (spayAdapter != null) {
                    spayAdapter.updateItems(items);
                }
            } else {
                Log.d(TAG, "Korea11st data null");
            }
        }
    }

    private void setSyteModeData(BaseModeData modeData) {
        SyteModeData modeResult = (SyteModeData) modeData;
        if (modeResult.getData() != null) {
            ArrayList<SyteData> items = (ArrayList<SyteData>) modeResult.getData();
            // As with the other providers, a missing or empty list leaves the adapter unchanged,
            // and no adapter exists unless SYTE was the provider at init.
            if (items != null && items.size() > 0) {
                if (syteAdapter != null) {
                    syteAdapter.updateItems(items);
                }
            }
        }
    }

    private void setYandexModeData(BaseModeData modeData) {
        YandexModeData modeResult = (YandexModeData) modeData;
        if (modeResult.getData() != null) {
            ArrayList<YandexMarketData> items = (ArrayList<YandexMarketData>) modeResult.getData();
            if (items != null && items.size() > 0) {
                if (yandexAdapter != null) {
                    yandexAdapter.updateItems(items);
                }
            }
        }
    }

    /**
     * Reads night mode from the context's current configuration, then redraws the logo, re-tints
     * the arrow and forwards the change only to the adapter for the active provider.
     */
    @Override
    public void cardViewConfigurationChanged(Configuration newConfiguration) {
        setCpLogo(isDarkMode(context.getResources().getConfiguration()));

        moreDetailIcon.setImageTintList(ContextCompat.getColorStateList(context, R.color.lens_card_arrow_icon_color));
        LensCardUtil.applyThemeColor(getContext(), moreDetailIcon);

        if (cp == CscShopping.CP.SYTE) {
            if (syteAdapter != null) {
                syteAdapter.onConfigurationChanged();
            }
        } else if (cp == CscShopping.CP.YANDEX) {
            if (yandexAdapter != null) {
                yandexAdapter.onConfigurationChanged();
            }
        } else if (cp == CscShopping.CP.SPAY) {
            if (spayAdapter != null) {
                spayAdapter.onConfigurationChanged();
            }
        }
    }

    @Override
    public void fullViewLogging() {
        AnalyticsLogger.sendEventLog("310", "2306");
    }

    @Override
    public void setModeData(BaseMode mode) {
        // BaseMode is used here as BaseModeData, so the instanceof checks below see its concrete
        // mode data type.
        BaseModeData data = mode;
        setData(mode);

        setCpLogo(isDarkMode(context.getResources().getConfiguration()));

        moreDetailIcon.setImageTintList(ContextCompat.getColorStateList(context, R.color.lens_card_arrow_icon_color));
        LensCardUtil.applyThemeColor(getContext(), moreDetailIcon);

        // The progress view is hidden before the data is checked, so it disappears even when the
        // result has no items.
        progressLayout.setVisibility(View.GONE);

        // The route depends on the data's class, not on cp; data from one provider while a
        // different adapter was built finds its adapter null and is not shown.
        if (data instanceof YandexModeData) {
            setYandexModeData(data);
        } else if (data instanceof SyteModeData) {
            setSyteModeData(data);
        } else if (data instanceof SPayModeData) {
            setKorea11stModeData(data);
        }
    }
}
