/*
 * Serves notices from the notice server through NoticeRetriever. The "part" (latest) list is
 * cached for the current local day in the app's default shared preferences, together with metadata
 * made from sales code, language, region code and app version. A latest lookup uses the cache when
 * it is valid, and otherwise fetches and stores a new one. The all-notices fetch compares the
 * highest ids with the cache and invalidates it when they differ. The class also stores the
 * highest dismissed notice id and when the latest notices were last shown. The date arguments of
 * the interface methods are ignored.
 */
package notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SemSystemProperties;
import android.util.Log;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.main.notice.model.Notice;
import com.samsung.android.visionintelligence.main.notice.repository.NoticeRepository;
import com.samsung.android.visionintelligence.main.update.util.InstalledAppVersionHelper;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.SystemInfo;

import java.lang.ref.WeakReference;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class NoticeRepositoryImpl implements NoticeRepository {
    /**
     * Created lazily by getInstance under the class lock.
     */
    public static NoticeRepositoryImpl instance;
    public final String countryIso;
    /**
     * Held weakly, so getContext throws IllegalStateException once the context has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final String module;
    public final String regionCode;
    public final String salesCode;
    public final int versionCode;
    
    public NoticeRepositoryImpl(final Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.salesCode = SemSystemProperties.getSalesCode();
        // Keeps only the first character of the OS version; substring throws on an empty version
        // string.
        this.regionCode = SystemInfo.getOsVersion().substring(0, 1);
        this.versionCode = InstalledAppVersionHelper.getVersionCode(context);
        this.module = "bixbyvision";
        this.countryIso = SemSystemProperties.getCountryIso();
    }
    
    /**
     * Cache key compared by isLatestCacheValid; for example sales code S, language en, region R
     * and version 100 give "S-en-R-100".
     */
    public final String buildMetadata(final String language) {
        return this.salesCode + "-" + language + "-" + this.regionCode + "-" + this.versionCode;
    }
    
    public final List<Notice> fetchAllNotices(final String language) {
        final Context context = this.getContext();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        List<Notice> notices;
        try {
            Log.d("NoticeRepositoryImpl", "Starting to fetch notices");
            final long currentTimeMillis = System.currentTimeMillis();
            // Requests range "all". Any failure is rethrown unchecked, so callers get a
            // RuntimeException rather than IOException or JSONException.
            notices = NoticeRetriever.getNotices(this.getContext(), this.module, this.countryIso, this.salesCode, language, this.regionCode, this.versionCode, "all");
            Log.d("NoticeRepositoryImpl", "Finished fetching all notices successfully: " + (System.currentTimeMillis() - currentTimeMillis) + "ms elapsed");
        }
        catch (Exception ex2) {
            throw new RuntimeException(ex2);
        }
        // The cache is checked against the fresh list only while it is still valid for today and
        // for this metadata.
        if (this.isLatestCacheValid(sharedPreferences, language)) {
            Collection<Notice> cachedNotices;
            try {
                cachedNotices = Notice.parseNotices(sharedPreferences.getString("NoticeRepositoryImplLatestNoticesCache", ""));
            }
            catch (Exception ex) {
                Log.e("NoticeRepositoryImpl", "Failed to restore latest notices cache", (Throwable)ex);
                cachedNotices = null;
            }
            if (cachedNotices != null) {
                // An empty list gives 0 on either side, so an empty fetch matches an empty cache.
                final int maxId = notices.stream().mapToInt(notice -> notice.id).max().orElse(0);
                final int cachedMaxId = cachedNotices.stream().mapToInt(notice -> notice.id).max().orElse(0);
                Log.v("NoticeRepositoryImpl", "maxId=" + maxId + ", cachedMaxId=" + cachedMaxId);
                if (maxId != cachedMaxId) {
                    Log.d("NoticeRepositoryImpl", "The cached latest notices seems like outdated");
                    // Zeroing the cached time puts the cache date in 1970, and blanking the
                    // metadata breaks the match. Either way the next fetchLatestNotices refetches,
                    // while the stale JSON stays stored until it is overwritten.
                    sharedPreferences.edit().putLong("NoticeRepositoryImplLatestNoticesCachedTime", 0L).putString("NoticeRepositoryImplLatestNoticesCacheMetadata", "").apply();
                    Log.d("NoticeRepositoryImpl", "Invalidated the latest notices cache");
                }
            }
        }
        return notices;
    }
    
    public final List<Notice> fetchLatestNotices(final String language) {
        final Context context = this.getContext();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The default 0 hides nothing except notices with ids of 0 or below.
        final int doNotShowAgainId = sharedPreferences.getInt("NoticeRepositoryImplDoNotShowAgainId", 0);
        androidx.activity.StringLogHelpers.logDebug(doNotShowAgainId, "noticeIdMarkedAsDoNotShowAgain=", "NoticeRepositoryImpl");
        Collection<Notice> cachedNotices;
        if (this.isLatestCacheValid(sharedPreferences, language)) {
            try {
                cachedNotices = Notice.parseNotices(sharedPreferences.getString("NoticeRepositoryImplLatestNoticesCache", ""));
            }
            catch (Exception ex) {
                Log.e("NoticeRepositoryImpl", "Failed to restore latest notices cache", (Throwable)ex);
                cachedNotices = null;
            }
        }
        else {
            cachedNotices = null;
        }
        // Null here means either an invalid cache or a cache that failed to parse; both lead to a
        // network fetch.
        if (cachedNotices == null) {
            Log.d("NoticeRepositoryImpl", "The latest notices cache is not available");
            final String salesCode = this.salesCode;
            final String regionCode = this.regionCode;
            final int versionCode = this.versionCode;
            try {
                Log.d("NoticeRepositoryImpl", "Starting to fetch notices");
                final long currentTimeMillis = System.currentTimeMillis();
                // Requests range "part"; that range alone fills the latest-notices cache.
                final List<Notice> notices = NoticeRetriever.getNotices(this.getContext(), this.module, this.countryIso, salesCode, language, regionCode, versionCode, "part");
                Log.d("NoticeRepositoryImpl", "Finished fetching latest notices successfully: " + (System.currentTimeMillis() - currentTimeMillis) + "ms elapsed");
                cachedNotices = notices;
            }
            catch (Exception ex2) {
                throw new RuntimeException(ex2);
            }
            final long currentTimeMillis2 = System.currentTimeMillis();
            // Stores the list with the current time and metadata. An empty list from a nonzero
            // server result code is cached too, for the rest of the day.
            sharedPreferences.edit().putString("NoticeRepositoryImplLatestNoticesCache", FileUtil.getGson().toJson((Object)cachedNotices)).putLong("NoticeRepositoryImplLatestNoticesCachedTime", currentTimeMillis2).putString("NoticeRepositoryImplLatestNoticesCacheMetadata", this.buildMetadata(language)).apply();
        }
        // Keeps ids strictly above the dismissed id: with dismissed id 5, notices 3, 5 and 7 give
        // only 7.
        return cachedNotices.stream().filter(notice -> notice.id > doNotShowAgainId).collect(Collectors.toList());
    }
    
    public static NoticeRepository getInstance(final Context context) {
        synchronized (NoticeRepositoryImpl.class) {
            if (NoticeRepositoryImpl.instance == null) {
                // The application context is stored, so an activity passed in is not the one
                // referenced.
                NoticeRepositoryImpl.instance = new NoticeRepositoryImpl(context.getApplicationContext());
            }
            return NoticeRepositoryImpl.instance;
        }
    }
    
    public final boolean isLatestCacheValid(final SharedPreferences sharedPreferences, final String language) {
        // Compares calendar days in the system zone, not 24-hour spans. A cache written at 23:50
        // is already one day old at 00:10. A negative count, after the clock moves back, also
        // fails.
        final LocalDate localDate = Instant.ofEpochMilli(sharedPreferences.getLong("NoticeRepositoryImplLatestNoticesCachedTime", 0L)).atZone(ZoneId.systemDefault()).toLocalDate();
        final long days = ChronoUnit.DAYS.between(localDate, LocalDate.now());
        Log.d("NoticeRepositoryImpl", "CachedTime=" + localDate + "(" + days + " days)");
        if (days != 0L) {
            Log.d("NoticeRepositoryImpl", "The latest notices cache is outdated");
            return false;
        }
        // Any change in language, sales code, region or app version makes the stored cache
        // unusable.
        if (!this.buildMetadata(language).equals(sharedPreferences.getString("NoticeRepositoryImplLatestNoticesCacheMetadata", ""))) {
            Log.d("NoticeRepositoryImpl", "Cached metadata doesn't match with the current one");
            return false;
        }
        Log.d("NoticeRepositoryImpl", "The latest notices cache is valid");
        return true;
    }
    
    public final void markAsDoNotShowAgain(final List<Notice> list) {
        if (list.isEmpty()) {
            Log.i("NoticeRepositoryImpl", "There's no notice in the list. skipping");
            return;
        }
        // Stores the highest id in the list, e.g. 9 for ids 2, 9 and 4. A later call overwrites it
        // even when its highest id is lower.
        final int intValue = list.stream().map(notice -> notice.id).max(Integer::compare).get();
        Log.d("NoticeRepositoryImpl", "Notice #" + intValue + " and the earlier will not be shown again in the list of latest notice");
        final Context context = this.getContext();
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putInt("NoticeRepositoryImplDoNotShowAgainId", intValue).apply();
    }
    
    public final Context getContext() {
        final Context context = this.contextRef.get();
        if (context != null) {
            return context;
        }
        throw new IllegalStateException("Context is null");
    }

    /**
     * The date is ignored; only the language reaches the fetch.
     */
    @Override
    public final List<Notice> getAllNotices(final String language, @Nullable final LocalDate date) {
        return this.fetchAllNotices(language);
    }

    @Override
    public final List<Notice> getLatestNotices(final String language, @Nullable final LocalDate date) {
        return this.fetchLatestNotices(language);
    }

    @Override
    public final boolean shouldShowLatestNotices() {
        // True unless the stored shown time falls on today's local date; the default 0 maps to
        // 1970, so it is true before the first call to setLatestNoticesShownTime.
        final Context context = this.getContext();
        final long shownTime = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getLong("NoticeRepositoryImplLatestNoticesShownTime", 0L);
        return !Instant.ofEpochMilli(shownTime).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    @Override
    public final void setDoNotShowAgain(final List<Notice> noticeList) {
        this.markAsDoNotShowAgain(noticeList);
    }

    /**
     * Epoch milliseconds, read back by shouldShowLatestNotices to limit showing to once per local
     * day.
     */
    @Override
    public final void setLatestNoticesShownTime(final long timestamp) {
        final Context context = this.getContext();
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putLong("NoticeRepositoryImplLatestNoticesShownTime", timestamp).apply();
    }
}
