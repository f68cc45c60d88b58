/*
 * An immutable notice record read from JSON through the shared Gson instance in FileUtil, with
 * getters that build display text. equals compares the id, title, content, link and both dates,
 * and leaves the description out. hashCode uses a subset of those fields, so equal notices always
 * hash alike.
 */
package com.samsung.android.visionintelligence.main.notice.model;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.visionintelligence.util.FileUtil;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

public final class Notice {
    public final String content;
    public final String description;
    public final LocalDate endDate;
    public final int id;
    public final String link;
    public final LocalDate startDate;
    public final String title;

    public Notice(int id, String title, String content, String link, String description, LocalDate startDate, LocalDate endDate) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.link = link;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public static List<Notice> parseNotices(String json) {
        // The anonymous TypeToken subclass keeps the List<Notice> type argument at run time, so
        // Gson builds Notice elements rather than generic maps.
        return (List) FileUtil.getGson().fromJson(json, new TypeToken<List<Notice>>() {
        }.getType());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Notice.class != obj.getClass()) {
            return false;
        }
        Notice notice = (Notice) obj;
        if (this.id != notice.id || !Objects.equals(this.title, notice.title) || !Objects.equals(this.content, notice.content) || !Objects.equals(this.link, notice.link) || !Objects.equals(this.startDate, notice.startDate) || !Objects.equals(this.endDate, notice.endDate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the id, content, link and both dates but not the title. Equal notices still get
        // equal hashes, because equals checks every field used here.
        Object[] values = new Object[5];
        values[0] = Integer.valueOf(this.id);
        LocalDate start = this.startDate;
        LocalDate end = this.endDate;
        values[1] = this.content;
        values[2] = this.link;
        values[3] = start;
        values[4] = end;
        return Objects.hash(values);
    }

    public final String getTitle() {
        return this.title;
    }

    /** The title after the pre-title (description), when there is one. */
    public final String getFullTitle() {
        // For example, description "New" and title "features" give "New features"; a null or empty
        // description returns the title alone.
        return this.description == null || this.description.isEmpty() ? this.title : this.description + " " + this.title;
    }

    public final String getContentBody() {
        return this.content;
    }

    public final String getLink() {
        return this.link;
    }

    /** The first day of the notice in the default locale's medium date format. */
    public final String getLocalizedNoticeDateFrom() {
        // A null start date returns an empty string instead of reaching the formatter.
        return this.startDate == null ? "" : java.time.format.DateTimeFormatter.ofLocalizedDate(java.time.format.FormatStyle.MEDIUM).format(this.startDate);
    }

    @Override
    public final String toString() {
        // Content, link and description are not included in the text.
        return "Notice{id=" + this.id + ", title=" + this.title + ", startDate=" + this.startDate + ", endDate=" + this.endDate + "}";
    }
}
