/*
 * Registry of loader entries that builds model loaders on demand by matching classes. Factories
 * may call back into the registry while building. The inProgress set makes those nested lookups
 * skip entries already being built, and the synchronized methods let the same thread re-enter
 * because Java monitors are reentrant.
 */
package image.loader;

import com.bumptech.glide.Registry;

import app.misc.FloatingScrollAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class LoaderRegistry {
    public static final LoaderPool DEFAULT_POOL;
    public static final EmptyModelLoader EMPTY_LOADER;

    public final FloatingScrollAdapter multiFactory;
    public final LoaderPool pool;
    public final ArrayList entries;
    public final HashSet inProgress;

    public final synchronized ModelLoader buildLoader(Class modelClass, Class dataClass) {
        try {
            ArrayList list = new ArrayList();
            Iterator iterator = entries.iterator();
            // set when an entry is skipped because it is already being built
            boolean recovered = false;
            while (iterator.hasNext()) {
                LoaderEntry entry = (LoaderEntry) iterator.next();
                if (inProgress.contains(entry)) {
                    recovered = true;
                } else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    // Marking the entry before build keeps it out of any lookup that its own
                    // factory makes.
                    inProgress.add(entry);
                    ModelLoader loader = entry.factory.build(this);
                    list.add(loader);
                    inProgress.remove(entry);
                }
            }
            // Several matches are combined into a LoaderWrapper with multiFactory, one match is
            // returned as is, and no match throws unless some entry was skipped as in progress.
            if (list.size() > 1) {
                LoaderPool pool = this.pool;
                FloatingScrollAdapter multi = multiFactory;
                pool.getClass();
                return new LoaderWrapper(1, list, multi);
            } else if (list.size() == 1) {
                return (ModelLoader) list.get(0);
            } else if (!recovered) {
                throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            } else {
                return EMPTY_LOADER;
            }
        } catch (Throwable e) {
            // Any failure clears every in-progress mark, including those set by outer nested
            // calls, before the error is rethrown.
            inProgress.clear();
            throw e;
        }
    }

    /**
     * Builds a loader for each entry whose model class fits, whatever its data class. Returns an
     * empty list, not an exception, when none fit.
     */
    public final synchronized ArrayList getLoadersFor(Class modelClass) {
        try {
            ArrayList result = new ArrayList();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                LoaderEntry entry = (LoaderEntry) iterator.next();
                if (!inProgress.contains(entry) && entry.modelClass.isAssignableFrom(modelClass)) {
                    inProgress.add(entry);
                    ModelLoader loader = entry.factory.build(this);
                    result.add(loader);
                    inProgress.remove(entry);
                }
            }
            return result;
        } catch (Throwable e) {
            inProgress.clear();
            throw e;
        }
    }

    /**
     * Collects the distinct data classes of fitting entries in first-seen order, without building
     * any loader.
     */
    public final synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList result = new ArrayList();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            LoaderEntry entry = (LoaderEntry) iterator.next();
            if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    public LoaderRegistry(FloatingScrollAdapter multiFactory) {
        LoaderPool pool = DEFAULT_POOL;
        this.entries = new ArrayList();
        this.inProgress = new HashSet();
        this.multiFactory = multiFactory;
        this.pool = pool;
    }

    static {
        DEFAULT_POOL = new LoaderPool(10);
        EMPTY_LOADER = new EmptyModelLoader(2);
    }
}
