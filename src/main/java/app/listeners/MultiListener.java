/*
 * Implements several callback interfaces at once, with owner cast to whatever type the callback or
 * the caseId expects. subscribe runs a Pinterest search and emits one result page. perform closes
 * an open drawer. onApplyWindowInsets lays out settings screens or records the navigation bar top.
 * The completion callbacks forward to static handlers keyed by caseId: 10 to 24 for tasks, 26 for
 * configuration futures and 28 for Bing GIF results, with a default branch for each. A wrong owner
 * type fails with ClassCastException only when the callback fires.
 */
package app.listeners;

import android.content.res.Resources;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.sdk.scs.ai.core.ActionParamExtraction;
import com.samsung.android.sdk.scs.ai.core.GenericInference;
import com.samsung.android.sdk.scs.ai.core.IntentQueryGeneration;
import com.samsung.android.sdk.scs.ai.downloader.ModelDownloaderSequentialRunnable;
import com.samsung.android.sdk.scs.ai.language.Corrector;
import com.samsung.android.sdk.scs.ai.language.EmojiAugmentor;
import com.samsung.android.sdk.scs.ai.language.Extractor;
import com.samsung.android.sdk.scs.ai.language.SmartCoverer;
import com.samsung.android.sdk.scs.ai.language.SmartReplyer;
import com.samsung.android.sdk.scs.ai.language.Suggester;
import com.samsung.android.sdk.scs.ai.language.SuggesterForExternal;
import com.samsung.android.sdk.scs.ai.language.Summarizer;
import com.samsung.android.sdk.scs.ai.language.ToneConverter;
import com.samsung.android.sdk.scs.ai.language.WritingComposer;
import com.samsung.android.sdk.scs.ai.visual.ImageEditorGenerator;
import com.samsung.android.sdk.scs.ai.visual.WallpaperGenerator;
import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperBaseFuture;
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperConfigurationFuture;
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperProcessFuture;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingGifModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingGifSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.image.PinterestSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.image.Result;
import com.samsung.android.visionintelligence.main.setting.view.AppPermissionActivity;
import com.samsung.android.visionintelligence.main.setting.view.DeveloperModeActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsBVAccActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsOpensourceActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import request.PinterestSearchRequest;

/**
 * subscribe, handleRequest and perform ignore caseId, so an instance works for a given interface
 * only if owner fits the cast that interface reaches.
 */
public final class MultiListener implements OnApplyWindowInsetsListener, i0.RequestHandler, AccessibilityViewCommand, ObservableOnSubscribe, OnCompleteListener, VexFwkHelperBaseFuture.OnCompletedCallback, BingGifSearchMain.BingGifUpdateListener, BingSearchMain.BingUpdateListener {
    public final int caseId;
    public final Object owner;

    /**
     * Takes owner first and caseId second.
     */
    public MultiListener(Object object, int caseId) {
        this.caseId = caseId;
        this.owner = object;
    }

    /**
     * Ignores caseId: owner is always cast to PinterestSearchRequest.
     */
    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter searchResultCallback) {
        PinterestSearchRequest searchRequest = (PinterestSearchRequest) this.owner;
        // A new PinterestSearchMain is built on each subscription, so every subscriber starts its
        // own search.
        PinterestSearchMain pinterestSearchMain = new PinterestSearchMain(searchRequest.context, searchRequest.pinterestInfo);
        pinterestSearchMain.setImagePath(searchRequest.imagePath);
        // The locale string is language-country from the default locale, for example en-US. With
        // no country set, getCountry is empty and the result is en- with a trailing dash.
        pinterestSearchMain.setPinterLocale(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        // The threadId argument is unused; the result is read back from the request's
        // pinterestInfo rather than taken from the callback.
        pinterestSearchMain.setOnPinterestSearchResultListener((isResultAvailable, threadId) -> {
            // A failed search still emits a pair of empty lists, and onComplete always follows onNext.
            Result result = searchRequest.pinterestInfo.getSearchResult();
            searchResultCallback.onNext(isResultAvailable && result != null && result.ThumbURL != null
                    ? PinterestSearchRequest.toPage(result) : new Pair<>(new ArrayList(), new ArrayList()));
            searchResultCallback.onComplete();
        });
        // Nothing is emitted until the search reports back through the listener registered above.
        pinterestSearchMain.start();
    }

    @Override
    public boolean handleRequest() {
        RecyclerView recyclerView = (RecyclerView) this.owner;
        // The item decorations stand for the Samsung-only list m1, which RecyclerView does not expose.
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            arrayList.add(recyclerView.getItemDecorationAt(i));
        }
        if (arrayList == null) {
            return false;
        }
        // Index of the last element: -1 for an empty list. Item decorations cannot handle this
        // callback, so a non-empty list also returns false.
        int size = arrayList.size() - 1;
        if (size >= 0) {
            return false;
        }
        return false;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.owner;
        // Closes the drawer passed as view only when it is open and its lock mode is not 2,
        // returning true. Otherwise the command reports false.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view);
            return true;
        }
        return false;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Object owner = this.owner;
        // Cases 0 to 4 are settings screens. Any other id takes the default branch and casts owner
        // to androidx.core.util.NavigationBarState.
        switch (this.caseId) {
            case 0:
                AppPermissionActivity appPermissionActivity = (AppPermissionActivity) owner;
                // getClass() here only throws NullPointerException for a null owner; its result is
                // unused.
                appPermissionActivity.getClass();
                // Cases 0 to 4 all read the inset mask 647. Case 0 turns all four sides into
                // margins, while cases 1 to 4 apply only left and right and move the top inset
                // into the app bar.
                androidx.core.graphics.Insets insets = windowInsetsCompat.getInsets(647);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.leftMargin = insets.left;
                marginLayoutParams.rightMargin = insets.right;
                marginLayoutParams.topMargin = insets.top;
                marginLayoutParams.bottomMargin = insets.bottom;
                // The mutated params are set back on the view so it lays out again with the new
                // margins.
                view.setLayoutParams(marginLayoutParams);
                FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) appPermissionActivity.findViewById(R.id.sesl_floating_toolbar_layout);
                NestedScrollView nestedScrollView = (NestedScrollView) appPermissionActivity.findViewById(R.id.permission_scroll_view);
                // The toolbar is linked to the scroll view only when both views are found in this
                // layout; otherwise nothing more is done.
                if (floatingToolbarLayout != null && nestedScrollView != null) {
                    floatingToolbarLayout.setNestedScrollView(nestedScrollView);
                    break;
                }
                break;
            case 1:
                DeveloperModeActivity developerModeActivity = (DeveloperModeActivity) owner;
                developerModeActivity.getClass();
                androidx.core.graphics.Insets insets2 = windowInsetsCompat.getInsets(647);
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams2.leftMargin = insets2.left;
                marginLayoutParams2.rightMargin = insets2.right;
                view.setLayoutParams(marginLayoutParams2);
                // When the layout has no R.id.appbar, the top inset goes only to the toolbar
                // padding below, if a toolbar exists.
                AppBarLayout appBarLayout = (AppBarLayout) developerModeActivity.findViewById(R.id.appbar);
                int topInset = insets2.top;
                if (appBarLayout != null) {
                    // Minimum height is the default action bar height plus the top inset. For
                    // example, a 168 px default plus an 84 px inset gives 252 px.
                    appBarLayout.setMinimumHeight(appBarLayout.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material) + topInset);
                    // Only the top padding is replaced and the other sides are kept, so a repeated
                    // insets pass overwrites the value instead of adding to it.
                    appBarLayout.setPadding(appBarLayout.getPaddingLeft(), topInset, appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
                }
                FloatingToolbarLayout floatingToolbarLayout2 = (FloatingToolbarLayout) developerModeActivity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (floatingToolbarLayout2 != null) {
                    DeveloperModeActivity.DeveloperModePreferenceFragment developerPreferenceFragmentCompat = developerModeActivity.preferenceFragment;
                    // The toolbar is padded and tied to the fragment's list only once
                    // preferenceFragment exists; while it is null, the insets are still consumed.
                    if (developerPreferenceFragmentCompat != null) {
                        // Toolbar top padding equals the top inset, and all other sides are set to
                        // zero.
                        floatingToolbarLayout2.setPadding(0, topInset, 0, 0);
                        floatingToolbarLayout2.setRecyclerView(developerPreferenceFragmentCompat.getListView());
                        break;
                    }
                }
                break;
            // Same layout steps as case 1, with SettingsActivity's settingsFragment list as the
            // toolbar's scroll target.
            case 2:
                SettingsActivity settingsActivity = (SettingsActivity) owner;
                settingsActivity.getClass();
                androidx.core.graphics.Insets insets3 = windowInsetsCompat.getInsets(647);
                ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams3.leftMargin = insets3.left;
                marginLayoutParams3.rightMargin = insets3.right;
                view.setLayoutParams(marginLayoutParams3);
                AppBarLayout appBarLayout2 = (AppBarLayout) settingsActivity.findViewById(R.id.appbar);
                int topInset2 = insets3.top;
                if (appBarLayout2 != null) {
                    appBarLayout2.setMinimumHeight(appBarLayout2.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material) + topInset2);
                    appBarLayout2.setPadding(appBarLayout2.getPaddingLeft(), topInset2, appBarLayout2.getPaddingRight(), appBarLayout2.getPaddingBottom());
                }
                FloatingToolbarLayout floatingToolbarLayout3 = (FloatingToolbarLayout) settingsActivity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (floatingToolbarLayout3 != null) {
                    SettingsActivity.SettingsFragment settingsFragment = settingsActivity.settingsFragment;
                    if (settingsFragment != null) {
                        floatingToolbarLayout3.setPadding(0, topInset2, 0, 0);
                        floatingToolbarLayout3.setRecyclerView(settingsFragment.getListView());
                        break;
                    }
                }
                break;
            case 3:
                SettingsBVAccActivity settingsBVAccActivity = (SettingsBVAccActivity) owner;
                settingsBVAccActivity.getClass();
                androidx.core.graphics.Insets insets4 = windowInsetsCompat.getInsets(647);
                ViewGroup.MarginLayoutParams marginLayoutParams4 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams4.leftMargin = insets4.left;
                marginLayoutParams4.rightMargin = insets4.right;
                view.setLayoutParams(marginLayoutParams4);
                AppBarLayout appBarLayout3 = (AppBarLayout) settingsBVAccActivity.findViewById(R.id.appbar);
                int topInset3 = insets4.top;
                if (appBarLayout3 != null) {
                    appBarLayout3.setMinimumHeight(appBarLayout3.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material) + topInset3);
                    appBarLayout3.setPadding(appBarLayout3.getPaddingLeft(), topInset3, appBarLayout3.getPaddingRight(), appBarLayout3.getPaddingBottom());
                }
                FloatingToolbarLayout floatingToolbarLayout4 = (FloatingToolbarLayout) settingsBVAccActivity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (floatingToolbarLayout4 != null) {
                    floatingToolbarLayout4.setPadding(0, topInset3, 0, 0);
                    // accessibilityFragment and its scrollView must already be set when insets
                    // arrive. Case 3 ties the toolbar to that NestedScrollView rather than to a
                    // list.
                    floatingToolbarLayout4.setNestedScrollView(settingsBVAccActivity.accessibilityFragment.scrollView);
                    break;
                }
                break;
            case 4:
                SettingsOpensourceActivity settingsOpensourceActivity = (SettingsOpensourceActivity) owner;
                settingsOpensourceActivity.getClass();
                androidx.core.graphics.Insets insets5 = windowInsetsCompat.getInsets(647);
                ViewGroup.MarginLayoutParams marginLayoutParams5 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams5.leftMargin = insets5.left;
                marginLayoutParams5.rightMargin = insets5.right;
                view.setLayoutParams(marginLayoutParams5);
                AppBarLayout appBarLayout4 = (AppBarLayout) settingsOpensourceActivity.findViewById(R.id.appbar);
                int topInset4 = insets5.top;
                if (appBarLayout4 != null) {
                    appBarLayout4.setMinimumHeight(appBarLayout4.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material) + topInset4);
                    appBarLayout4.setPadding(appBarLayout4.getPaddingLeft(), topInset4, appBarLayout4.getPaddingRight(), appBarLayout4.getPaddingBottom());
                }
                FloatingToolbarLayout floatingToolbarLayout5 = (FloatingToolbarLayout) settingsOpensourceActivity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (floatingToolbarLayout5 != null) {
                    // Case 4 only pads the toolbar and gives it no scroll view or list.
                    floatingToolbarLayout5.setPadding(0, topInset4, 0, 0);
                    break;
                }
                break;
            default:
                androidx.core.util.NavigationBarState barState = (androidx.core.util.NavigationBarState) owner;
                barState.getClass();
                // Only the bottom edge of this inset type is read, and it changes navigationBarTop
                // but never the returned insets.
                int bottomInset = windowInsetsCompat.getInsets(2).bottom;
                if (bottomInset > 0) {
                    // With a positive inset and navigation_mode not 2, navigationBarTop becomes screen height
                    // minus the inset, for example 2400 − 126 = 2274. With mode 2, it keeps its
                    // previous value.
                    if (Settings.Secure.getInt(view.getContext().getContentResolver(), "navigation_mode", 0) != 2) {
                        // The height comes from the system Resources display metrics rather than
                        // from this view's window size.
                        barState.navigationBarTop = Resources.getSystem().getDisplayMetrics().heightPixels - bottomInset;
                    }
                } else {
                    // An inset of zero or less sets navigationBarTop to the marker -1.
                    barState.navigationBarTop = -1;
                }
                // Insets are passed on unconsumed here
                return windowInsetsCompat;
        }
        // The settings cases return the static WindowInsetsCompat.CONSUMED instead of the incoming
        // insets, unlike the default branch.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * One method serves both Bing listener interfaces, which share this signature.
     */
    @Override // com.samsung.android.visionintelligence.lens.data.cp.bing.BingGifSearchMain.BingGifUpdateListener, com.samsung.android.visionintelligence.lens.data.cp.bing.BingSearchMain.BingUpdateListener
    public void onComplete(boolean isComplete, String logData) {
        Object owner = this.owner;
        // Id 28 sends the result to BingGifModeRequester; every other id is treated as a
        // BingModeRequester.
        switch (this.caseId) {
            case 28:
                BingGifModeRequester.onGifSearchResult((BingGifModeRequester) owner, isComplete, logData);
                return;
            default:
                BingModeRequester.onBingSearchResult((BingModeRequester) owner, isComplete, logData);
                return;
        }
    }

    @Override // com.samsung.android.sdk.scs.base.tasks.OnCompleteListener
    public void onComplete(Task task) {
        Object owner = this.owner;
        // Ids 10 to 24 each forward the finished task to the static handler of the matching class,
        // with owner as that class's instance. Any other id goes to WallpaperGenerator.
        switch (this.caseId) {
            case 10:
                ActionParamExtraction.onTaskComplete((ActionParamExtraction) owner, task);
                return;
            case 11:
                GenericInference.onTaskComplete((GenericInference) owner, task);
                return;
            case 12:
                IntentQueryGeneration.onTaskComplete((IntentQueryGeneration) owner, task);
                return;
            case 13:
                // For id 13 the owner is a CountDownLatch, not the class whose handler is called.
                ModelDownloaderSequentialRunnable.onDownloadComplete((CountDownLatch) owner, task);
                return;
            case 14:
                Corrector.onTaskComplete((Corrector) owner, task);
                return;
            case 15:
                EmojiAugmentor.onTaskComplete((EmojiAugmentor) owner, task);
                return;
            case 16:
                Extractor.onTaskComplete((Extractor) owner, task);
                return;
            case 17:
                SmartCoverer.onTaskComplete((SmartCoverer) owner, task);
                return;
            case 18:
                SmartReplyer.onTaskComplete((SmartReplyer) owner, task);
                return;
            case 19:
                Suggester.onTaskComplete((Suggester) owner, task);
                return;
            case 20:
                SuggesterForExternal.onTaskComplete((SuggesterForExternal) owner, task);
                return;
            case 21:
                Summarizer.onTaskComplete((Summarizer) owner, task);
                return;
            case 22:
                ToneConverter.onTaskComplete((ToneConverter) owner, task);
                return;
            case 23:
                WritingComposer.onTaskComplete((WritingComposer) owner, task);
                return;
            case 24:
                ImageEditorGenerator.onTaskComplete((ImageEditorGenerator) owner, task);
                return;
            default:
                WallpaperGenerator.onTaskComplete((WallpaperGenerator) owner, task);
                return;
        }
    }

    @Override // com.samsung.android.vexfwk.sdk.common.VexFwkHelperBaseFuture.OnCompletedCallback
    public void onCompleted() {
        Object owner = this.owner;
        // Id 26 marks a configuration future as completed; any other id marks a process future.
        switch (this.caseId) {
            case 26:
                VexFwkHelperConfigurationFuture.markCompleted((VexFwkHelperConfigurationFuture) owner);
                return;
            default:
                VexFwkHelperProcessFuture.markCompleted((VexFwkHelperProcessFuture) owner);
                return;
        }
    }
}
