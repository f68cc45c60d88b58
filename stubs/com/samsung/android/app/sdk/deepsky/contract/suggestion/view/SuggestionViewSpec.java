// Stand-in for the deepsky suggestion SDK's SuggestionViewSpec: how a client wants its suggestion list drawn
// (list and row layouts as RemoteViews, the ids of the title, description, icon and source views, which views are
// clickable, how many rows show, whether a swipe dismisses the list).
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view;

import android.widget.RemoteViews;

import java.util.List;

public final class SuggestionViewSpec {
    private final RemoteViews listView;
    private final RemoteViews listItemView;
    private final Integer titleId;
    private final Integer descriptionId;
    private final Integer iconId;
    private final Integer suggestionFromId;
    private final List<Integer> clickableIdList;
    private final Integer maxListItemVisibleCount;
    private final Boolean enableSwipeDismiss;

    public SuggestionViewSpec(RemoteViews listView, RemoteViews listItemView, Integer titleId, Integer descriptionId,
            Integer iconId, Integer suggestionFromId, List<Integer> clickableIdList, Integer maxListItemVisibleCount,
            Boolean enableSwipeDismiss) {
        this.listView = listView;
        this.listItemView = listItemView;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.iconId = iconId;
        this.suggestionFromId = suggestionFromId;
        this.clickableIdList = clickableIdList;
        this.maxListItemVisibleCount = maxListItemVisibleCount;
        this.enableSwipeDismiss = enableSwipeDismiss;
    }

    public RemoteViews getListView() {
        return listView;
    }

    public RemoteViews getListItemView() {
        return listItemView;
    }

    public Integer getTitleId() {
        return titleId;
    }

    public Integer getDescriptionId() {
        return descriptionId;
    }

    public Integer getIconId() {
        return iconId;
    }

    public Integer getSuggestionFromId() {
        return suggestionFromId;
    }

    public List<Integer> getClickableIdList() {
        return clickableIdList;
    }

    public Integer getMaxListItemVisibleCount() {
        return maxListItemVisibleCount;
    }

    public Boolean getEnableSwipeDismiss() {
        return enableSwipeDismiss;
    }
}
