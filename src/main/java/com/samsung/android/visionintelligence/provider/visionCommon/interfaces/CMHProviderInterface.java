/*
 * Gathers the names and content URIs of a content provider's tables and views under one authority,
 * for use with an Android ContentResolver. Each URI is AUTHORITY_URI with a path appended, most
 * often the matching *_TABLE_NAME constant, which keeps a table's name and URI in step. Bare
 * string keys and two nested classes of column-name constants for images and videos sit alongside.
 * Interface fields are implicitly public static final, and an initializer may only use fields
 * declared above it, so every name must precede the URI built from it.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import android.net.Uri;

public interface CMHProviderInterface {
    /**
     * ContentResolver routes a content URI to the provider registered under its authority, so this
     * string decides which provider receives every request made through these URIs.
     */
    public static final String AUTHORITY = "com.samsung.cmh";
    /**
     * Root that every URI here extends, so changing AUTHORITY moves all of them at once.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String FILES_TABLE_NAME = "files";
    public static final String USERTAG_TABLE_NAME = "usertag";
    public static final String CALENDAR_EVENT_TABLE_NAME = "calendarevent";
    public static final String SCENE_TABLE_NAME = "scene";
    public static final String LOCATION_TABLE_NAME = "location";
    public static final String WEATHER_TABLE_NAME = "weather";
    public static final String POI_TABLE_NAME = "poi";
    public static final String POI_BACKUP_TABLE_NAME = "poi_backup";
    public static final String PERSONS_TABLE_NAME = "persons";
    public static final String FACES_TABLE_NAME = "faces";
    public static final String KEY_FACES_TABLE_NAME = "key_faces";
    public static final String MOMENT_TABLE_NAME = "moment";
    public static final String STORY_TABLE_NAME = "story";
    public static final String STORY_COMMENTS_TABLE_NAME = "story_comment";
    public static final String STORY_ACTIVITY_TABLE_NAME = "story_activity";
    public static final String STORY_INTERMEDIATE_TABLE_NAME = "storyintermediate";
    public static final String SUMMARY_TABLE_NAME = "summary";
    public static final String STORY_TAG_VIEW_TABLE_NAME = "story_tag_view";
    public static final String EVENT_CONTACT_TABLE_NAME = "event_contact";
    public static final String CLUSTER_TABLE_NAME = "cluster";
    public static final String MONTHCLUSTER_TABLE_NAME = "monthcluster";
    public static final String DAYCLUSTER_TABLE_NAME = "daycluster";
    public static final String DAY_MONTH_TABLE_NAME = "dayMonth";
    public static final String TIMELINEVIEW_TABLE_NAME = "timelineview";
    public static final String TAGVIEW_TABLE_NAME = "tagview";
    public static final String IMAGES_TABLE_NAME = "images";
    public static final String DETAILED_IMAGES_TABLE_NAME = "detailed_imagesview";
    public static final String DETAILED_VIDEOS_TABLE_NAME = "detailed_videosview";
    public static final String VIDEO_TABLE_NAME = "video";
    public static final String SMARTCROPVIEW_TABLE_NAME = "smartcropview";
    public static final String TABLEONE_TABLE_NAME = "table1";
    public static final String CATEGORY_TABLE_NAME = "category";
    public static final String FILESDATA_BACKUP_TABLE_NAME = "filesdata_backup";
    public static final String USERTAG_BACKUP_TABLE_NAME = "usertag_backup";
    public static final String BESTPHOTO_NAME = "bestphoto";
    public static final String FACES_VIEW_NAME = "facesview";
    public static final String RAWQUERY = "rawquery";
    public static final String SHOT_TABLE_NAME = "shotmode";
    /**
     * Declared ahead of the other URIs, which compiles because AUTHORITY_URI and SHOT_TABLE_NAME
     * both appear above it.
     */
    public static final Uri SHOT_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOT_TABLE_NAME);
    public static final String RELATED_SEARCH = "relatedsearchview";
    public static final String VISION_INTELLIGENCE_TABLE_NAME = "vision_intelligence";
    public static final String NOTIFY_IMAGES = "notify_images";
    public static final String NOTIFY_VIDEOS = "notify_videos";
    public static final String NOTIFY_OPERATION_TAGUPDATE = "TAG_UPDATE";
    // Uri for Files
    public static final Uri FILES_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, FILES_TABLE_NAME);
    public static final Uri USERTAG_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, USERTAG_TABLE_NAME);
    public static final Uri CALENDAR_EVENT_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, CALENDAR_EVENT_TABLE_NAME);
    // Uri for scenes
    public static final Uri SCENE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SCENE_TABLE_NAME);
    // Uri for Location
    public static final Uri LOCATION_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, LOCATION_TABLE_NAME);
    // Uri for Weather
    public static final Uri WEATHER_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, WEATHER_TABLE_NAME);
    // Uri for POI
    public static final Uri POI_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, POI_TABLE_NAME);
    // Uri for category
    public static final Uri CATEGORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, CATEGORY_TABLE_NAME);
    public static final Uri DETAILED_IMAGES_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, DETAILED_IMAGES_TABLE_NAME);
    public static final Uri DETAILED_VIDEOS_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, DETAILED_VIDEOS_TABLE_NAME);
    /**
     * withAppendedPath appends an already-encoded path, so the slash stays a separator. This URI
     * ends in the two segments external/faces rather than the single-segment path FACES_TABLE_NAME
     * alone would give.
     */
    public static final Uri FACES_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, "external/" + "faces");
    /**
     * Same two-segment form under internal, so this differs from AUTHORITY_URI plus "persons" even
     * though PERSONS_TABLE_NAME holds "persons".
     */
    public static final Uri PERSONS_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, "internal/" + "persons");
    public static final Uri MOMENT_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MOMENT_TABLE_NAME);
    public static final Uri STORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, STORY_TABLE_NAME);
    public static final Uri SUMMARY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SUMMARY_TABLE_NAME);
    public static final Uri MONTHCLUSTER_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MONTHCLUSTER_TABLE_NAME);
    public static final Uri EVENT_CONTACT_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, EVENT_CONTACT_TABLE_NAME);
    public static final Uri STORY_TAG_VIEW_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, STORY_TAG_VIEW_TABLE_NAME);
    public static final Uri CLUSTER_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, CLUSTER_TABLE_NAME);
    public static final Uri DAY_MONTH_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, DAY_MONTH_TABLE_NAME);
    public static final Uri DAYCLUSTER_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, DAYCLUSTER_TABLE_NAME);
    public static final Uri TIMELINE_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, TIMELINEVIEW_TABLE_NAME);
    public static final Uri TAG_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, TAGVIEW_TABLE_NAME);
    /**
     * Built from KEY_FACES_TABLE_NAME but with the internal/ prefix, ending in internal/key_faces.
     */
    public static final Uri KEY_FACES_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, "internal/" + KEY_FACES_TABLE_NAME);
    public static final Uri IMAGES_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, IMAGES_TABLE_NAME);
    /**
     * Uses VIDEO_TABLE_NAME, so the path is the singular "video", not the constant's plural name.
     */
    public static final Uri VIDEOS_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, VIDEO_TABLE_NAME);
    public static final Uri SMARTCROP_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, SMARTCROPVIEW_TABLE_NAME);
    public static final Uri TABLEONE_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLEONE_TABLE_NAME);
    public static final Uri BEST_PHOTO_URI = Uri.withAppendedPath(AUTHORITY_URI, BESTPHOTO_NAME);
    // Indicator for Key faces view
    public static final Uri FACES_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, FACES_VIEW_NAME);
    // Indicator for hiding and showing albums
    public static final String HIDE_ALBUM = "hideAlbum";
    /**
     * SHOW_ALBUM through NOTIFY_CLOUD_THUMBNAILS are bare string keys, not appended to
     * AUTHORITY_URI in this interface. Their values are plain words such as "limit" and "groupBy".
     */
    public static final String SHOW_ALBUM = "showAlbum";
    public static final String LIMIT = "limit";
    public static final String GROUP_BY = "groupBy";
    public static final String HAVING = "having";
    public static final String FETCH_CLOUD_THUMBNAILS = "fetchCloudThumbnail";
    public static final String NOTIFY_CLOUD_THUMBNAILS = "notifyCloudThumbnail";
    /**
     * Appends RELATED_SEARCH, which is declared with the table names above rather than next to
     * this URI.
     */
    public static final Uri RELATED_SEARCH_URI = Uri.withAppendedPath(AUTHORITY_URI, RELATED_SEARCH);
    /**
     * Some names below sit right before their URI, while others, such as NOTIFY_IMAGES and
     * STORY_COMMENTS_TABLE_NAME, come from the list above. Either way the name must be declared
     * before the URI that uses it.
     */
    public static final String POLICY_TABLE_NAME = "policy";
    public static final Uri POLICY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, POLICY_TABLE_NAME);
    public static final String IMAGES_RECOMMENDATION_TABLE_NAME = "imagesrecommendation";
    public static final Uri IMAGES_RECOMMENDATION_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, IMAGES_RECOMMENDATION_TABLE_NAME);
    public static final Uri NOTIFY_IMAGES_URI = Uri.withAppendedPath(AUTHORITY_URI, NOTIFY_IMAGES);
    public static final Uri NOTIFY_VIDEOS_URI = Uri.withAppendedPath(AUTHORITY_URI, NOTIFY_VIDEOS);
    /**
     * Ends in "story_comment", the value of STORY_COMMENTS_TABLE_NAME, so the constant's name and
     * the URI's name differ by one letter.
     */
    public static final Uri STORY_COMMENT_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, STORY_COMMENTS_TABLE_NAME);
    public static final Uri STORY_ACTIVITY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, STORY_ACTIVITY_TABLE_NAME);
    public static final String LANDMARK_TABLE_NAME = "landmark";
    public static final Uri LANDMARK_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, LANDMARK_TABLE_NAME);
    public static final String AUTOITEM_STATUS_TABLE_NAME = "autoitemstatus";
    public static final Uri AUTOITEM_STATUS_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, AUTOITEM_STATUS_TABLE_NAME);
    public static final Uri STORY_INTERMEDIATE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, STORY_INTERMEDIATE_TABLE_NAME);
    public static final Uri VISION_INTELLIGENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, VISION_INTELLIGENCE_TABLE_NAME);

    /**
     * Member classes of an interface are implicitly public and static. The interfaces it
     * implements declare nothing, so USER_TAGS is its only constant.
     */
    final class _VideoColumns implements IFilesColumns, ILocationColumns,
            IPOIColumns, IWeatherColumns,
            IUserTagsColumns {
        // Content Type Video Item Keys
        public static final String USER_TAGS = "user_tags";
    }

    /**
     * Mixes in the same empty interfaces plus the scene, calendar event and landmark ones. These
     * add no constants, so its column keys are just the five declared below.
     */
    final class _ImageColumns implements IFilesColumns, ISceneColumns,
            ILocationColumns, ICalendarEventColumns,
            IPOIColumns, IWeatherColumns,
            IUserTagsColumns, ILandmarkColumns {
        /**
         * Same value as the video class's USER_TAGS, declared again because the two classes share
         * no common constant.
         */
        public static final String USER_TAGS = "user_tags";
        /**
         * Unlike the other keys, this value is camel case, so each key must be matched exactly as
         * written.
         */
        public static final String CALENDAR_EVENT_TITLES = "eventTitles";
        public static final String CALENDAR_EVENT_IDS = "event_ids";
        public static final String SCENE_NAMES = "scene_names";
        public static final String LANDMARK_NAMES = "landmark_names";
    }

    /** Column groups of the provider's tables, mixed into _ImageColumns and _VideoColumns. */
    interface IFilesColumns {
    }

    interface ISceneColumns {
    }

    interface ILocationColumns {
    }

    interface ICalendarEventColumns {
    }

    interface IPOIColumns {
    }

    interface IWeatherColumns {
    }

    interface IUserTagsColumns {
    }

    interface ILandmarkColumns {
    }
}
