/*
 * Static data-binding adapters that connect SearchView, TextView and RecyclerView attributes in
 * layouts to listeners, view-model calls, usage-event logging and fixed styling. The "selected"
 * adapters form a two-way binding: the setter writes the view state, a click listener flips it and
 * notifies the InverseBindingListener, and the getter reads it back into the model. The
 * RecyclerView adapters wrap whichever optional callbacks the layout supplies into a platform
 * listener and register it. The nested interfaces at the end are the callback types those adapters
 * accept.
 */
package com.samsung.android.visionintelligence.lens.image.common.databinding;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseMethod;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel;
import com.samsung.android.visionintelligence.lens.simpleview.ImageSimpleViewFragment;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.lang.reflect.Field;

public class ViewBindings {
    private static final String TAG = "ViewBindings";

    @BindingAdapter("textQuery")
    public static void onQueryTextSubmit(SearchView view, ImageSimpleViewModel viewModel) {
        // A submit clears the SearchView's focus before the query goes to the view model. The
        // model's boolean tells the SearchView whether the submit was handled. Text changes are
        // always reported as unhandled.
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                view.clearFocus();
                return viewModel.onQueryTextSubmit(s);
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @BindingAdapter({"selected"})
    public static void setSelected(@NonNull TextView view, boolean selected) {
        // Returning early on an unchanged value avoids a redundant write when the binding
        // re-applies the same value. For example, after the click listener has already flipped the
        // view and the model echoes the new value back.
        if (view.isSelected() == selected) {
            return;
        }
        view.setSelected(selected);
    }

    /**
     * The generated binding calls this whenever the selectedAttrChanged event fires, to copy the
     * view's current state into the bound property.
     */
    @InverseBindingAdapter(attribute = "selected", event = "selectedAttrChanged")
    public static boolean getSelected(@NonNull TextView view) {
        return view.isSelected();
    }

    @BindingAdapter(value = {"selectedAttrChanged"}, requireAll = false)
    public static void setSelectedAttrChanged(@NonNull TextView view, final InverseBindingListener attrChange) {
        // A null listener means no two-way binding is bound, so the click listener is cleared.
        // Otherwise each click toggles the selection before calling onChange, so getSelected
        // already sees the new value. setOnClickListener replaces any other click listener on this
        // view.
        if (attrChange == null) {
            view.setOnClickListener(null);
        } else {
            Log.d(TAG, "onChange");
            view.setOnClickListener(v -> {
                view.setSelected(!view.isSelected());
                attrChange.onChange();
            });
        }
    }

    @BindingAdapter(value = {"onInterceptTouch", "onTouch", "onRequestDisallowInterceptTouch"}, requireAll = false)
    public static void setOnInterceptTouch(RecyclerView view, OnInterceptTouchEvent intercepted, OnTouchEvent onTouch, OnRequestDisallowInterceptTouchEvent disallowed) {
        RecyclerView.OnItemTouchListener newValue;
        // No listener is created when all three callbacks are null. Otherwise interception is
        // delegated to the intercept callback.
        if (intercepted == null && onTouch == null && disallowed == null) {
            newValue = null;
        } else {
            newValue = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
                    // The null check comes first, so a missing intercept callback means touches
                    // are never intercepted.
                    return intercepted != null && intercepted.onInterceptTouchEvent(rv, e);
                }

                @Override
                public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            };
        }
        // addOnItemTouchListener appends rather than replaces, so each call of this adapter adds
        // one more listener to the RecyclerView.
        if (newValue != null) {
            view.addOnItemTouchListener(newValue);
        }
    }

    @BindingAdapter(value = {"onScrolledStateChanged", "onScrolled"}, requireAll = false)
    public static void setOnScrolled(RecyclerView view, OnScrollStateChanged scrollStateChanged, OnScrolled scrolled) {
        RecyclerView.OnScrollListener newValue;
        if (scrollStateChanged == null && scrolled == null) {
            newValue = null;
        } else {
            newValue = new RecyclerView.OnScrollListener() {
                // Per-listener flag that limits the scroll-down usage event to one per drag. It is
                // set when a drag begins and cleared once the event is sent.
                public boolean isNeedToSendSAEventLog = false;

                @Override
                public void onScrollStateChanged(final RecyclerView v, final int scrollState) {
                    if (scrollStateChanged != null) {
                        scrollStateChanged.onScrollStateChanged(v, scrollState);
                    }
                    // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so only a drag started by the
                    // user sets the flag. Settling and idle transitions leave it as it is.
                    if (scrollState == 1) {
                        isNeedToSendSAEventLog = true;
                    }
                }

                @Override
                public void onScrolled(final RecyclerView v, final int dx, final int dy) {
                    // Every branch requires the onScrolled callback, including the ones that only
                    // log. The checks run in order: at the top only a log is written, at the
                    // bottom the callback fires, and otherwise the sign of dy decides between up
                    // and down.
                    if (scrolled != null) {
                        if (!v.canScrollVertically(-1)) {
                            Log.d(TAG, "Top  onScrolled");
                        } else if (!v.canScrollVertically(1)) {
                            Log.d(TAG, "Bottom onScrolled");
                            scrolled.onScrolled(v, dx, dy);
                        } else if (dy < 0) {
                            Log.d(TAG, "onScrolledUp");
                        } else if (dy > 0) {
                            // Example: a drag starts and a mid-list step arrives with dy = 12, so
                            // the event is sent and the flag is cleared. The next step in the same
                            // drag, dy = 8, only logs.
                            if (isNeedToSendSAEventLog) {
                                SAUtil.sendSAEventLog("1620");
                                isNeedToSendSAEventLog = false;
                            }
                            Log.d(TAG, "onScrolledDown");
                        }
                    }
                }
            };
        }
        if (newValue != null) {
            // Like the touch adapter, this appends a listener on every call instead of replacing
            // an earlier one.
            view.addOnScrollListener(newValue);
        }
    }

    @BindingAdapter({"text", "position"})
    public static void setText(TextView view, ObservableArrayList<String> keywords, int position) {
        if (checkPosition(keywords, position)) {
            view.setText(keywords.get(position));
        }
    }

    /**
     * Rejects a null list and any index at or past the end; when the check fails the TextView
     * keeps its previous text. With three keywords, position 3 is rejected and position 2 shows
     * the third entry.
     */
    private static boolean checkPosition(ObservableArrayList<String> keywords, int position) {
        return keywords != null && keywords.size() > position;
    }

    @BindingAdapter("textAppearance")
    public static void setTextAppearance(TextView view, boolean isMoreOrLess) {
        Log.d(TAG, "setTextAppearance: " + isMoreOrLess);
        // true and false choose between two fixed text appearance styles.
        if (isMoreOrLess) {
            view.setTextAppearance(2131886927);
        } else {
            view.setTextAppearance(2131886926);
        }
    }

    @BindingAdapter(value = {"android:visibility"})
    public static void setVisible(View view, boolean visible) {
        // false maps to GONE, not INVISIBLE, so a hidden view takes up no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(value = {"android:visibility"})
    public static void setVisible(RecyclerView view, boolean visible) {
        // This overload is chosen for RecyclerView targets. Hiding the list also scrolls it back
        // to the first item, so it reappears at the top. It needs a layout manager to be set on
        // the view.
        if (!visible) {
            view.getLayoutManager().scrollToPosition(0);
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(value = {"fragment", "visible"})
    public static void setVisible(SearchView view, ImageSimpleViewFragment fragment, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The search-click and key handlers are attached only when the view is visible. The
        // close-button setup below runs on every call.
        if (visible) {
            // Opening the search field logs a usage event with a screen id, then asks the fragment
            // to expand.
            view.setOnSearchClickListener(view1 -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("331", "3312");
                fragment.setExpansion(true);
            });

            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only a key-down of Enter on this view is consumed: it expands an iconified
                    // SearchView and returns true. Every other key returns false and goes through
                    // normal handling.
                    if (v.equals(view) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                                SearchView searchView = (SearchView) v;
                                if (searchView.isIconified()) {
                                    searchView.setIconified(false);
                                }
                                return true;
                        }
                    }
                    return false;
                }
            });
        }
        // The close button is a platform-internal view found by resource name at runtime. If the
        // name doesn't resolve, getIdentifier returns 0 and findViewById yields null, which the
        // check below handles.
        ImageView closeButton = (ImageView) view.findViewById(view.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
        if (closeButton != null) {
            closeButton.setContentDescription(view.getContext().getResources().getString(2131820755));
            // Returning false lets the touch go on to the button's own handling after the event is
            // logged.
            closeButton.setOnTouchListener((View.OnTouchListener) (v, event) -> {
                SAUtil.sendSAEventLog("8043");
                return false;
            });
        }
    }

    /**
     * Converter pair for two-way binding between a nullable Boolean and a primitive boolean. Both
     * directions map null to false.
     */
    @InverseMethod("myBox")
    public static boolean myUnbox(Boolean value) {
        return value != null && value;
    }

    /**
     * Uses the same mapping as myUnbox, so a value that goes through both ways keeps true or
     * false, and null comes back as false.
     */
    public static boolean myBox(Boolean value) {
        return value != null && value;
    }

    @BindingAdapter("nightModeKeyword")
    public static void setKeywordColor(TextView textView, boolean isNight) {
        textView.setTextColor(textView.getContext().getColor(2131099689));
        // Setting resource 0 first clears the current background before the fixed keyword
        // background is applied.
        textView.setBackgroundResource(0);
        textView.setBackgroundResource(2131231208);
    }

    @BindingAdapter(value = "voiceAssitant")
    public static void setVoiceAssistant(TextView view, String voiceAssistant) {
        // The announced description is the bound text followed by a fixed string resource.
        view.setContentDescription(voiceAssistant + view.getContext().getString(2131820641));
    }

    /**
     * Data binding picks among the nightMode adapters by the type of the target view:
     * RelativeLayout, TextView, SearchView or Button.
     */
    @BindingAdapter("nightMode")
    public static void setRelativeLayoutBackgroundColor(RelativeLayout view, boolean isNight) {
        view.setBackgroundColor(view.getContext().getColor(2131100288));
        view.setBackgroundResource(2131230941);
    }

    @BindingAdapter("nightMode")
    public static void setTextViewBackgroundColor(TextView view, boolean isNight) {
        view.setTextColor(view.getContext().getColor(2131099689));
    }

    @BindingAdapter("nightMode")
    public static void setTextViewBackgroundColor(SearchView view, boolean isNight) {
        view.setBackgroundResource(2131230817);
        // The search icon, query field and close button are looked up by their platform resource
        // names. Each result is used directly, so these ids must resolve to views inside this
        // SearchView.
        ImageView searchbuttonid = (ImageView) view.findViewById(view.getContext().getResources().getIdentifier("android:id/search_button", null, null));
        searchbuttonid.setImageResource(2131230815);

        EditText edittextid = (EditText) view.findViewById(view.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        edittextid.setTextColor(view.getContext().getColor(2131099805));
        // The hint uses the same colour as the typed query text.
        edittextid.setHintTextColor(view.getContext().getColor(2131099805));

        ImageView close_btn_id = (ImageView) view.findViewById(view.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
        close_btn_id.setImageResource(2131230814);
        try {
            // Private TextView field; set by reflection to change the cursor drawable
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(edittextid, 2131230795);
        } catch (Exception e) {
            // Any failure to find or set the field is only printed. The styling above still
            // applies and the cursor keeps its default drawable.
            e.printStackTrace();
        }

    }

    @BindingAdapter("nightMode")
    public static void setButtonTextColor(Button view, boolean isNight) {
        view.setTextColor(view.getContext().getColor(2131099689));
    }

    /** Listener types of the RecyclerView binding adapters above (each may be bound alone). */
    public interface OnInterceptTouchEvent {
        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event);
    }

    public interface OnTouchEvent {
        void onTouchEvent(RecyclerView view, MotionEvent event);
    }

    public interface OnRequestDisallowInterceptTouchEvent {
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public interface OnScrollStateChanged {
        /**
         * scrollState is the RecyclerView SCROLL_STATE_* value, passed through unchanged.
         */
        void onScrollStateChanged(RecyclerView view, int scrollState);
    }

    public interface OnScrolled {
        void onScrolled(RecyclerView view, int dx, int dy);
    }
}
