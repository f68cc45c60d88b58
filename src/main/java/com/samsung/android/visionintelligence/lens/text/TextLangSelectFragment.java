/*
 * Lets the user pick a language for text OCR or translation from a recently used list and a
 * searchable full list, and on some OCR screens switch on automatic detection. onCreateView reads
 * the list type and current language from the arguments, onViewCreated wires the views and both
 * adapters, and filterGUI narrows the full list as the SearchView query changes. Tapping a row or
 * turning the switch on saves the choice through TxtLangUtil and finishes the host activity after
 * 200 ms. mAutoSwitchState is shared by the search view and both adapters: while it is ON,
 * searching is disabled and rows are bound disabled. Focus and keyboard state are captured when
 * the view is destroyed and restored in the next onViewCreated.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.compat.SemCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtSpannableUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Acts as its own SearchView query listener, attached only while auto detection is off, and as the
 * auto switch's checked listener, attached in onResume.
 */
public class TextLangSelectFragment extends Fragment implements
        SearchView.OnQueryTextListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Argument key for the int list type; onCreateView falls back to 201 when it is absent, and
     * only 200 selects the OCR lists and preferences.
     */
    public static final String KEY_LANG_TYPE = "key_lang_type";
    /**
     * Argument key for the Parcelable TxtLangInfo of the current language, whose code decides
     * which rows start checked.
     */
    public static final String KEY_LANG_INFO = "key_lang_info";
    private static final String TAG = TextLangSelectFragment.class.getSimpleName();
    /**
     * Saved-state key that carries mIsMaxLengthToastShowed across recreation so the length toast
     * is not shown again for the same text.
     */
    private static final String KEY_IS_MAX_LENGTH_TOASTSHOWED = "key_mIsMaxLengthToastShowed";
    /**
     * Upper bound on query length, enforced by a LengthFilter on the search text field; reaching
     * it triggers a single toast.
     */
    private static final int LANGUAGE_SELECT_MAX_TEXT_CHARACTER_NUMBER = 30;

    RecyclerView listRecentlyUsed;
    TextView titleRecentlyUsed;
    RecyclerView listAllLanguages;
    TextView titleAllLanguages;
    AllLanguagesAdapter adapterAllLanguages;
    RecentlyUsedAdapter adapterRecentlyUsed;
    Switch autoSwitch;
    View searchViewTouchOverlay;
    SearchView searchView;
    TextView searchViewNoResultTextView;
    View scrollView;
    int langType;
    TxtLangUtil.TxtLangInfo langInfo;
    /**
     * Code of the currently selected language; rows whose code equals it are bound checked. Stays
     * empty when no language was passed, so no row is checked.
     */
    private String mLatestLangCode = "";
    /**
     * Set once the max-length toast has been shown and cleared when the text drops below the
     * limit, so holding at the limit shows the toast only once.
     */
    private boolean mIsMaxLengthToastShowed = false;
    /**
     * Starts NOT_SPECIFIED so onViewCreated can tell a first setup from a state the user already
     * chose; the field lives on the fragment, so it survives a new view for the same instance.
     */
    AutoSwitchState mAutoSwitchState = AutoSwitchState.NOT_SPECIFIED;
    /**
     * Captured in onDestroyView; when true, onViewCreated refocuses the search view, asks for the
     * soft keyboard and resets the flag.
     */
    private boolean wasInputMethodShown = false;
    /**
     * Kept by requestSearchViewFocus and requestSearchViewClearFocus so the next onViewCreated can
     * restore focus on the search view.
     */
    private boolean wasSearchViewFocused = false;

    /**
     * Applies the given corner mask to the view and fills the rounded-off corners with
     * cornerLightColor.
     */
    private void applyRoundedCorners(@NonNull View view, int corners) {
        SemCompat.semSetRoundedCorners(view, corners);
        SemCompat.semSetRoundedCornerColor(view, corners, getResources().getColor(R.color.cornerLightColor, null));
    }

    /**
     * Only visible views get the window background and corner mask 15; the recently used list is
     * GONE when history is empty, so it is skipped then.
     */
    private void applyRoundedCornersWithBoundary(@NonNull View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setBackground(view.getContext().getDrawable(R.color.windowBackgroundColor));
            applyRoundedCorners(view, 15);
        }
    }

    private void changeCursorColor(SearchView editText) {
        if (editText == null) {
            return;
        }
        // SearchView does not expose its text field, so the framework's search_src_text view is
        // looked up by resource name; if it is not found, nothing is changed.
        AutoCompleteTextView searchTextView = editText.findViewById(editText.getResources().getIdentifier("search_src_text", "id", "android"));
        if (searchTextView != null) {
            try {
                // Reflectively sets TextView's private mCursorDrawableRes to R.drawable.cursor;
                // any failure, such as a missing field or denied access, is only logged and the
                // default cursor stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
            } catch (Exception ex) {
                Log.w(TAG, "Failed to change cursor color in SearchView");
            }
        }
    }

    private void filterGUI(String keyword) {
        // Trimming makes whitespace-only input count as no keyword, so a query of "  " restores
        // the unfiltered view.
        keyword = keyword == null ? null : keyword.trim();
        boolean hasKeyword = !TextUtils.isEmpty(keyword);

        // History views are toggled only when history exists; otherwise onViewCreated already hid
        // them and they stay hidden even when the keyword is cleared.
        if (adapterRecentlyUsed.getItemCount() > 0) {
            titleRecentlyUsed.setVisibility(hasKeyword ? View.GONE : View.VISIBLE);
            listRecentlyUsed.setVisibility(hasKeyword ? View.GONE : View.VISIBLE);
        }
        titleAllLanguages.setVisibility(hasKeyword ? View.GONE : View.VISIBLE);
        // filter rebuilds the adapter's visible list, so the item count read on the next line
        // already reflects this keyword.
        adapterAllLanguages.filter(keyword);
        // A keyword that matches no display name leaves zero items, which shows the no-result
        // text.
        searchViewNoResultTextView.setVisibility(adapterAllLanguages.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the scroll view's corner mask by orientation, 3 in landscape as TxtUtil.isInLandScape
     * reports it and 15 otherwise.
     */
    private int getCorners(@NonNull Context context) {
        return TxtUtil.isInLandScape(context) ? 3 : 15;
    }

    @Nullable
    private InputMethodManager getInputMethodManager(@Nullable Context context) {
        return (context == null) ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the soft keyboard using the fragment view's window token and drops search focus; does
     * nothing when no InputMethodManager can be obtained, which includes having no view.
     */
    private void hideKeyboard() {
        View view = getView();
        Context context = view != null ? view.getContext() : null;
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            requestSearchViewClearFocus();
        }
    }

    private void requestSearchViewClearFocus() {
        if (searchView != null){
            searchView.clearFocus();
        }
        // The flag is cleared even when searchView is null so that a later onViewCreated does not
        // refocus the search view.
        wasSearchViewFocused = false;
    }

    /**
     * Runs 200 ms after a choice is saved, by which time the activity may already be finishing or
     * gone, so both cases are skipped.
     */
    private void selfFinish() {
        final Activity activity = getActivity();

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void setContentDescription(ItemViewHolder itemViewHolder) {
        boolean isChecked = itemViewHolder.checkedTextView.isChecked();
        String unchecked = getResources().getString(R.string.not_checked);
        String text = itemViewHolder.checkedTextView.getText().toString();
        String button = getResources().getString(R.string.radio_button);
        String comma = getResources().getString(R.string.comma);

        // Label is not_checked plus comma, then the row text, comma and radio_button; checked rows
        // drop the leading part, so only unchecked rows announce their state.
        itemViewHolder.itemView.setContentDescription((isChecked ? "" : (unchecked + comma)) + text + comma + button);
    }

    /**
     * Searching is enabled only while auto detection is off: full alpha and this fragment as query
     * listener, otherwise half alpha and no listener so queries stop filtering the list.
     */
    private void setSearchViewEnabled() {
        if (searchView != null) {
            boolean newEnabled = !mAutoSwitchState.getStateAsBoolean();
            if (newEnabled) {
                searchView.setAlpha(1.0f);
                searchView.setOnQueryTextListener(this);
            } else {
                searchView.setAlpha(0.5f);
                searchView.setOnQueryTextListener(null);
            }
            setViewEnabled(searchView, newEnabled);
        }
    }

    /**
     * Configures the inner search text field: private IME options that turn off emoticon, image,
     * GIF and sticker input, an emoji filter plus a length filter, and a watcher that shows the
     * length toast.
     */
    private void setSearchViewOptionAndFilter(SearchView editText) {
        if (editText == null) {
            return;
        }
        AutoCompleteTextView searchTextView = editText.findViewById(editText.getResources()
                .getIdentifier("search_src_text", "id", "android"));
        if (searchTextView != null) {
            searchTextView.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true;disableGifKeyboard=true;disableSticker=true");

            // InputFilters run in array order, so the emoji filter removes characters before the
            // length filter counts them toward the 30-character limit.
            InputFilter[] filters = new InputFilter[2];
            filters[0] = TxtLangUtil.EMOJI_FILTER;
            filters[1] = new InputFilter.LengthFilter(LANGUAGE_SELECT_MAX_TEXT_CHARACTER_NUMBER);
            searchTextView.setFilters(filters);
            searchTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The length filter keeps the text at or below 30 characters, so this fires
                    // when the text reaches exactly 30 and the toast has not been shown yet.
                    if (s.length() >= LANGUAGE_SELECT_MAX_TEXT_CHARACTER_NUMBER && !mIsMaxLengthToastShowed) {
                        Toast.makeText(TextLangSelectFragment.this.getContext(),
                                String.format(TextLangSelectFragment.this.getContext().getResources().getString(R.string.extract_maximum_number_of_characters),
                                        LANGUAGE_SELECT_MAX_TEXT_CHARACTER_NUMBER), Toast.LENGTH_SHORT).show();
                        mIsMaxLengthToastShowed = true;
                    }
                    // Rearms the toast once the text shortens below the limit, e.g. deleting one
                    // character takes it from 30 to 29.
                    if (s.length() < LANGUAGE_SELECT_MAX_TEXT_CHARACTER_NUMBER) {
                        mIsMaxLengthToastShowed = false;
                    }
                }
            });
        }
    }

    /**
     * Recurses through all descendants because setEnabled on a ViewGroup does not propagate to its
     * children, such as the SearchView's inner text field and buttons.
     */
    private void setViewEnabled(@NonNull View view, boolean newEnabled) {
        view.setEnabled(newEnabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                setViewEnabled(viewGroup.getChildAt(i), newEnabled);
            }
        }
    }

    /**
     * For langType 200 stores the OCR language, turns auto detection off and records it in OCR
     * history; any other type stores the translation language and its history. Both adapters' row
     * clicks call this.
     */
    private void updateLangInfoPreference(TxtLangUtil.TxtLangInfo langInfo) {
        if (langType == 200) {
            TxtLangUtil.saveOcrLanguage(getContext(), langInfo);
            TxtLangUtil.saveLangAutoDetection(getContext(), false);
            TxtLangUtil.saveOcrLanguageHistory(getContext(), langInfo);
        } else {
            TxtLangUtil.saveTransLanguage(getContext(), langInfo);
            TxtLangUtil.saveTransLanguageHistory(getContext(), langInfo);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The search view is enabled only while auto detection is off.
        mAutoSwitchState = isChecked ? AutoSwitchState.ON : AutoSwitchState.USER_TURNED_OFF;
        // setSearchViewEnabled reads mAutoSwitchState, so the state has to be updated before this
        // call.
        setSearchViewEnabled();

        // Save the settings for auto-detection immediately, and finish soon.
        if (isChecked) {
            // Auto detection is saved as a TxtLangInfo built by createAuto, stored as the OCR
            // language and in OCR history, with the auto-detection flag set to true.
            TxtLangUtil.TxtLangInfo langInfo = TxtLangUtil.TxtLangInfo.createAuto(getContext().getResources());
            TxtLangUtil.saveOcrLanguage(getContext(), langInfo);
            TxtLangUtil.saveLangAutoDetection(getContext(), true);
            TxtLangUtil.saveOcrLanguageHistory(getContext(), langInfo);
            AnalyticsLogger.logScreenEvent(langType == 200 ? "402" : "403", "4410", "auto");

            // 200 means 200 millis.
            new Handler().postDelayed(this::selfFinish, 200L);
        } else {
            // Rebinding re-enables the rows, because onBindViewHolder derives each row's enabled
            // state from mAutoSwitchState; history is skipped when empty since its list never got
            // an adapter.
            if (adapterRecentlyUsed.getItemCount() > 0) {
                adapterRecentlyUsed.notifyDataSetChanged();
            }
            adapterAllLanguages.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Recover the member value of mIsMaxLengthToastShowed.
        if (savedInstanceState != null) {
            mIsMaxLengthToastShowed = savedInstanceState.getBoolean(KEY_IS_MAX_LENGTH_TOASTSHOWED, false);
        }

        // Get the parameters.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing type defaults to 201, which takes the translation branch everywhere
            // langType == 200 is tested.
            langType = arguments.getInt(KEY_LANG_TYPE, 201);
            langInfo = arguments.getParcelable(KEY_LANG_INFO);
        } else {
            langType = 201;
            langInfo = null;
        }
        // With no language passed the code is empty, which matches no row, so nothing starts
        // checked.
        mLatestLangCode = langInfo != null ? langInfo.getLangCode() : "" ;

        return inflater.inflate(R.layout.txt_lang_setting_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        InputMethodManager imm = getInputMethodManager(getContext());
        // Records whether the keyboard is showing before the view goes away, so onViewCreated can
        // reopen it when this fragment instance gets a new view.
        wasInputMethodShown = (imm != null && SemCompat.semIsInputMethodShown(imm));
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d(TAG, "onQueryTextChange:" + newText);
        filterGUI(newText);
        // Returning false lets SearchView run its default handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.d(TAG, "onQueryTextSubmit:" + query);
        filterGUI(query);
        // After a submit, filtering is applied and then the keyboard is hidden and search focus
        // dropped.
        hideKeyboard();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is attached here, after onViewCreated, so the setChecked call made during
        // view setup does not fire onCheckedChanged, which would save auto detection again and
        // finish the activity.
        autoSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_IS_MAX_LENGTH_TOASTSHOWED, mIsMaxLengthToastShowed);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // Find Views (first)
        searchViewNoResultTextView = view.findViewById(R.id.txt_search_view_no_result);
        autoSwitch = view.findViewById(R.id.txt_lang_setting_fragment_auto_switch);

        // Setup the autoSwitch.
        if (langType == 200 && CscText.CP.GOOGLE == CscFeatureManager.getInstance().getTextCp()) {
            autoSwitch.setVisibility(View.VISIBLE);
            // If auto(auto-OCR) is set, turn on the switch and disable recycler view lists. This is default behavior.
            if (mAutoSwitchState == AutoSwitchState.NOT_SPECIFIED && mLatestLangCode.equals("auto")) {
                mLatestLangCode = "auto";
                mAutoSwitchState = AutoSwitchState.ON;
                autoSwitch.setChecked(mAutoSwitchState.getStateAsBoolean());
            }

            // Accessibility for autoSwitch
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and later the content description carries the on/off string and the
                // state description is emptied; a click toggles the switch and runs
                // onCheckedChanged before the click listener, so the listener reads the new state.
                autoSwitch.setContentDescription(mAutoSwitchState == AutoSwitchState.ON ? getResources().getString(R.string.setting_master_on) : getResources().getString(R.string.setting_master_off));
                autoSwitch.setStateDescription("");
                autoSwitch.setOnClickListener(v -> {
                    autoSwitch.setContentDescription(mAutoSwitchState == AutoSwitchState.ON ? getResources().getString(R.string.setting_master_on) : getResources().getString(R.string.setting_master_off));
                    autoSwitch.setStateDescription("");
                });
            } else {
                // Older APIs use the switch's own on and off text as the description.
                autoSwitch.setContentDescription(mAutoSwitchState == AutoSwitchState.ON ? autoSwitch.getTextOn() : autoSwitch.getTextOff());
                autoSwitch.setOnClickListener(v -> autoSwitch.setContentDescription(mAutoSwitchState == AutoSwitchState.ON ? autoSwitch.getTextOn() : autoSwitch.getTextOff()));
            }
        }

        // Setup the SearchView.
        searchView = view.findViewById(R.id.search_view);

        // No-extract-UI keeps the keyboard from opening a fullscreen editor, and the search action
        // sets the IME's action key.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        setSearchViewOptionAndFilter(searchView);
        changeCursorColor(searchView);

        searchViewTouchOverlay = view.findViewById(R.id.search_view_touch_overlay);
        // Touches on the overlay log an event and focus the search view; returning false leaves
        // the event to the overlay's normal touch handling.
        searchViewTouchOverlay.setOnTouchListener((v, event) -> {
            AnalyticsLogger.logEvent("4412");
            requestSearchViewFocus();
            return false;
        });

        scrollView = view.findViewById(R.id.scroll_view);

        // Setup the RecyclerView : History list.
        adapterRecentlyUsed = new RecentlyUsedAdapter(view.getContext());
        titleRecentlyUsed = view.findViewById(R.id.title_recently_used);
        listRecentlyUsed = view.findViewById(R.id.list_view_recently_used);
        // The history list gets a layout manager, adapter and dividers only when history exists;
        // otherwise its title and list are hidden for the life of this view.
        if (adapterRecentlyUsed.getItemCount() > 0) {
            listRecentlyUsed.setLayoutManager(new LinearLayoutManager(getContext()));
            listRecentlyUsed.setAdapter(adapterRecentlyUsed);
            listRecentlyUsed.addItemDecoration(new DividerItemDecoration(listRecentlyUsed.getContext(), DividerItemDecoration.VERTICAL));
        } else {
            titleRecentlyUsed.setVisibility(View.GONE);
            listRecentlyUsed.setVisibility(View.GONE);
        }

        // Setup the RecyclerView : Total list.
        adapterAllLanguages = new AllLanguagesAdapter(view.getContext());
        titleAllLanguages = view.findViewById(R.id.title_all);
        listAllLanguages = view.findViewById(R.id.list_view_all);
        listAllLanguages.setLayoutManager(new LinearLayoutManager(getContext()));
        listAllLanguages.setAdapter(adapterAllLanguages);
        listAllLanguages.addItemDecoration(new DividerItemDecoration(listAllLanguages.getContext(), DividerItemDecoration.VERTICAL));

        // Set the initial state of search view.
        setSearchViewEnabled();

        // Apply rounded corners; the scroll view's corners depend on the orientation.
        applyRoundedCornersWithBoundary(listRecentlyUsed);
        applyRoundedCornersWithBoundary(listAllLanguages);
        // getCorners chooses the mask from the current orientation.
        applyRoundedCorners(scrollView, getCorners(view.getContext()));

        // Restore the focus and keyboard state from before the view was destroyed.
        if (wasSearchViewFocused) {
            requestSearchViewFocus();
        }
        // The keyboard restore focuses the search view first, since showSoftInput acts on the
        // focused view; SHOW_IMPLICIT only requests the keyboard.
        if (wasInputMethodShown) {
            wasInputMethodShown = false;
            requestSearchViewFocus();

            InputMethodManager imm = getInputMethodManager(view.getContext());
            if (imm != null) {
                imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * The flag is set even before the view exists, so the next onViewCreated applies the focus
     * once searchView is created.
     */
    public void requestSearchViewFocus() {
        if (searchView != null) {
            searchView.requestFocus();
        }
        wasSearchViewFocused = true;
    }

    /**
     * NOT_SPECIFIED and USER_TURNED_OFF both read as false, but only NOT_SPECIFIED lets
     * onViewCreated turn the switch on for a saved auto language.
     */
    enum AutoSwitchState {
        NOT_SPECIFIED(false),
        USER_TURNED_OFF(false),
        ON(true),
        ;

        final boolean stateBoolean;

        AutoSwitchState(boolean stateBoolean) {
            this.stateBoolean = stateBoolean;
        }

        boolean getStateAsBoolean() {
            return stateBoolean;
        }
    }

    // An item in recyclerView.
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row view itself; the holder's itemView is this same CheckedTextView.
         */
        CheckedTextView checkedTextView;

        ItemViewHolder(CheckedTextView checkedTextView) {
            super(checkedTextView);
            this.checkedTextView = checkedTextView;
        }
    }

    /**
     * Backs the full language list. langListCopied holds every language of the type and langList
     * the visible subset that filter rebuilds from it; mViewHolderList keeps each created holder
     * so a click can clear check marks in this list.
     */
    private class AllLanguagesAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        ArrayList<ItemViewHolder> mViewHolderList = new ArrayList<>();
        ArrayList<SearchableTxtLangInfo> langList = new ArrayList<>();
        ArrayList<SearchableTxtLangInfo> langListCopied = new ArrayList<>();

        AllLanguagesAdapter(@NonNull Context context) {
            ArrayList<TxtLangUtil.TxtLangInfo> langListBasic = (langType == 200) ?
                    TxtLangUtil.loadOcrLanguageList(context) :
                    TxtLangUtil.loadTransLanguageList(context);

            if (langListBasic != null) {
                langListBasic.forEach((TxtLangUtil.TxtLangInfo lang) -> {
                    langList.add(SearchableTxtLangInfo.create(lang));
                    langListCopied.add(SearchableTxtLangInfo.create(lang));
                });
            }
        }

        /**
         * Rebuilds langList from langListCopied. With a keyword, keeps names that contain it
         * case-insensitively and stores the match range; e.g. "gl" in "English" gives matchedStart
         * 2 and matchedEnd 4. Without a keyword it restores every entry and clears match marks.
         * Returns whether anything matched.
         */
        boolean filter(String keyword) {
            langList.clear();
            boolean hasKeyword = !TextUtils.isEmpty(keyword);
            boolean hasResult = false;

            if (hasKeyword) {
                String lowerCaseKeyword = keyword.toLowerCase();
                for (SearchableTxtLangInfo info : langListCopied) {
                    String lowerCaseName = info.txtLangInfo.getDisplayName().toLowerCase();
                    if (lowerCaseName.contains(lowerCaseKeyword)) {
                        info.isMatched = true;
                        // indexOf finds the first occurrence, so the stored range covers only the
                        // first match.
                        info.matchedStart = lowerCaseName.indexOf(lowerCaseKeyword);
                        info.matchedEnd = info.matchedStart + lowerCaseKeyword.length();
                        info.queryLower = lowerCaseKeyword;
                        langList.add(info);
                        hasResult = true;
                    } else {
                        info.isMatched = false;
                    }
                }

            } else {
                langListCopied.forEach(info -> info.isMatched = false);
                langList.addAll(langListCopied);
            }
            notifyDataSetChanged();
            return hasResult;
        }

        @Override
        public int getItemCount() {
            return langList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
            final int currentPosition = itemViewHolder.getAdapterPosition();
            final SearchableTxtLangInfo langInfoCopy = langList.get(currentPosition);
            final TxtLangUtil.TxtLangInfo langInfo = langInfoCopy.txtLangInfo;
            itemViewHolder.checkedTextView.setText(langInfoCopy.getDisplayName());
            // A row is checked when its code equals mLatestLangCode, so rebinding after filtering
            // keeps the current language checked.
            itemViewHolder.checkedTextView.setChecked(mLatestLangCode.equals(langInfo.getLangCode()));
            // On click, unchecks every holder this adapter created, checks the tapped row, saves
            // and logs the choice, then finishes the activity after 200 ms; nothing happens but a
            // log line when the activity is gone or finishing.
            itemViewHolder.checkedTextView.setOnClickListener(v -> {
                Activity activity = getActivity();

                if (activity != null && !activity.isFinishing()) {
                    for (int i = 0; i < mViewHolderList.size(); ++i) {
                        mViewHolderList.get(i).checkedTextView.setChecked(false);
                    }
                    ((CheckedTextView) v).setChecked(true);

                    // Change preference settings.
                    updateLangInfoPreference(langInfo);
                    AnalyticsLogger.logScreenEvent(langType == 200 ? "402" : "403", "4411", langInfo.getDisplayName());

                    // 200 means 200 millis.
                    Handler handler = new Handler();
                    handler.postDelayed(TextLangSelectFragment.this::selfFinish, 200L);
                } else {
                    Log.w(TAG, "skip_AllLanguagesAdapter_onClick_activity==null_or_finishing");
                }
            });
            // Rows are bound disabled while auto detection is ON; onCheckedChanged rebinds them
            // when it is turned off.
            itemViewHolder.checkedTextView.setEnabled(!mAutoSwitchState.getStateAsBoolean());

            TypedValue typedValue = new TypedValue();
            itemViewHolder.itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            // The theme's selectableItemBackground becomes the row's foreground for touch
            // feedback, only when the attribute resolves to a resource.
            if (typedValue.resourceId != 0) {
                itemViewHolder.itemView.setForeground(itemViewHolder.itemView.getContext().getDrawable(typedValue.resourceId));
            }

            // Built after setChecked so the description reflects this row's checked state.
            setContentDescription(itemViewHolder);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewHolder holder = new ItemViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.txt_lang_setting_dlg_list_item, parent, false));
            // Each holder is kept for the uncheck loop in the click handler; since RecyclerView
            // reuses holders, the list covers every row view this adapter created.
            mViewHolderList.add(holder);
            return holder;
        }
    }

    /**
     * Pairs a TxtLangInfo with the last filter match so the full list can show highlighted names;
     * filter writes the match fields and getDisplayName reads them.
     */
    private static class SearchableTxtLangInfo {
        /**
         * Shared span instances for the highlight on older APIs; each matched name gets both color
         * and bold over the same range.
         */
        static CharacterStyle FOREGROUND_HIGHLIGHT = new ForegroundColorSpan(Color.parseColor("#4297ff"));
        static StyleSpan BOLD_STYLE = new StyleSpan(Typeface.BOLD);
        final TxtLangUtil.TxtLangInfo txtLangInfo;
        boolean isMatched = false;
        int matchedStart = 0;
        int matchedEnd = 0;
        /**
         * Lower-cased query handed to TxtSpannableUtil on API 29 and later, which finds the
         * highlight itself instead of using the stored range.
         */
        String queryLower = null;

        SearchableTxtLangInfo(TxtLangUtil.TxtLangInfo txtLangInfo) {
            this.txtLangInfo = txtLangInfo;
        }

        static SearchableTxtLangInfo create(TxtLangUtil.TxtLangInfo txtLangInfo) {
            return new SearchableTxtLangInfo(txtLangInfo);
        }

        /**
         * Unmatched entries return the plain name. Matched ones use TxtSpannableUtil on API 29 and
         * later; older APIs color and bold the stored range, e.g. 2 to 4 in "English" styles "gl".
         */
        CharSequence getDisplayName() {
            if (isMatched) {
                String langName = txtLangInfo.getDisplayName();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SpannableString spannable = TxtSpannableUtil.getSpannableString(langName, queryLower);
                    return spannable;
                } else {
                    SpannableString spannable = new SpannableString(langName);
                    spannable.setSpan(FOREGROUND_HIGHLIGHT, matchedStart, matchedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(BOLD_STYLE, matchedStart, matchedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return spannable;
                }
            } else {
                return txtLangInfo.getDisplayName();
            }
        }
    }

    /**
     * Backs the recently used list, loaded once from OCR or translation history depending on
     * langType; it is never filtered, only hidden while a keyword is present.
     */
    private class RecentlyUsedAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        ArrayList<ItemViewHolder> mItemViewHolderList = new ArrayList<>();
        ArrayList<TxtLangUtil.TxtLangInfo> langList = new ArrayList<>();

        RecentlyUsedAdapter(@NonNull Context context) {
            ArrayList<TxtLangUtil.TxtLangInfo> langListBasic = (langType == 200) ?
                    TxtLangUtil.loadOcrLanguageHistory(context) :
                    TxtLangUtil.loadTransLanguageHistory(context);
            if (langListBasic != null) {
                langList.addAll(langListBasic);
            }
        }

        @Override
        public int getItemCount() {
            return langList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
            final int currentPosition = itemViewHolder.getAdapterPosition();
            final TxtLangUtil.TxtLangInfo langInfo = langList.get(currentPosition);
            TypedValue typedValue = new TypedValue();
            itemViewHolder.itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            if (typedValue.resourceId != 0) {
                itemViewHolder.itemView.setForeground(itemViewHolder.itemView.getContext().getDrawable(typedValue.resourceId));
            }
            itemViewHolder.checkedTextView.setText(langInfo.getDisplayName());
            itemViewHolder.checkedTextView.setChecked(mLatestLangCode.equals(langInfo.getLangCode()));
            // Same click flow as the full list, but it logs event id 4410 instead of 4411 and
            // unchecks only this adapter's holders.
            itemViewHolder.checkedTextView.setOnClickListener(v -> {
                final Activity activity = getActivity();

                if (activity != null && !activity.isFinishing()) {
                    for (int i = 0; i < mItemViewHolderList.size(); ++i) {
                        mItemViewHolderList.get(i).checkedTextView.setChecked(false);
                    }
                    ((CheckedTextView) v).setChecked(true);

                    // Change preference settings.
                    updateLangInfoPreference(langList.get(currentPosition));
                    AnalyticsLogger.logScreenEvent(langType == 200 ? "402" : "403", "4410", langInfo.getDisplayName());

                    // 200 means 200 millis.
                    final Handler handler = new Handler();
                    handler.postDelayed(TextLangSelectFragment.this::selfFinish, 200L);
                } else {
                    Log.w(TAG, "skip_RecentlyUsedAdapter_onClick_activity==null_or_finishing");
                }
            });
            // Rows are bound disabled while auto detection is ON, matching the full list.
            itemViewHolder.checkedTextView.setEnabled(!mAutoSwitchState.getStateAsBoolean());

            setContentDescription(itemViewHolder);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewHolder holder = new ItemViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.txt_lang_setting_dlg_list_item, parent, false));
            mItemViewHolderList.add(holder);
            return holder;
        }
    }
}
