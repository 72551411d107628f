/*
 * Keeps ModelObjectLite instances per version and Guid in one process-wide instance, so callers
 * can look up model objects without rebuilding them. Each version gets its own WeakHashMap from
 * Guid to a wrapper that counts hits. getObject increases that count. Before storing, addObject
 * trims the whole cache when the total entry count exceeds the configured maximum, dropping the
 * least-hit entries of every version. Every public instance method synchronizes on the singleton,
 * so the outer map and the hit counters are only touched under that one lock.
 */
package com.seldelor.proxy.common.cache;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.util.Props;
import com.seldelor.proxy.common.ModelObjectLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Two-level cache: the outer map is keyed by version (Long), and each inner map is keyed by Guid
 * and holds a ModelObjectWrapper. The inner maps are WeakHashMaps.
 */
public class ObjectCache {

    // version / version cache
    private Map objectCache = new HashMap(50); 
    private static final Logger logger = LogFactory.getLogger("ObjectCache");
    /**
     * Read once when the class loads. addObject trims only when the live entry count is strictly
     * greater than this value.
     */
    private static int MAX_CACHE_SIZE = Props.getDetailsCacheSize();
    /**
     * Number of entries one truncation pass shares out among the versions, split evenly by integer
     * division.
     */
    private static int TRUNCATE_SIZE = Props.getDetailsTruncateSize();
    
    private static ObjectCache self = null;
    
    /**
     * Creates the instance on first call. The class-level lock keeps two threads from building two
     * caches.
     */
    public static synchronized ObjectCache getInstance(){
        if (self == null){
            self = new ObjectCache();
        }
        return self;
    }
    
    private ObjectCache(){}
    
    /**
     * Returns the cached object for a version and guid, or null if it is not cached.
     * 
     * @param version
     * @param id
     * @return
     */
    public synchronized ModelObjectLite getObject(long version, Guid id){
        // Long keys compare by value, so a freshly boxed Long finds the map that addObject stored.
        Map versionCache = (Map)objectCache.get(new Long(version));
        if (versionCache != null){
            ModelObjectWrapper wrapper = (ModelObjectWrapper)versionCache.get(id);
            if (wrapper != null){
                // The hit count is what truncateCache sorts by, so frequently read objects survive
                // trimming longer. A miss changes no count.
                wrapper.incrementUsage();
                return wrapper.getModelObject();    
            }
            else {
                return null;
            }

        }
        else {
            return null;
        }
    }
    
    public synchronized void addObject(long version, Guid id, ModelObjectLite objectLite){
        // The trim runs before the put, so the cache can sit one entry above the limit. With a
        // maximum of 1000, an add at 1000 entries goes in untrimmed, and the next add sees 1001
        // and triggers a trim.
        if (getCacheSize() > MAX_CACHE_SIZE){
            logger.info("Object cache size is greater than the max size set for the cache.  Removing a few elements in the cache.");
            truncateCache();
        }
        
        logger.debug("Adding id " + id + " to cache of version " + version);
        Map versionCache = (Map)objectCache.get(new Long(version));
        // id / model object wrapper
        if (versionCache == null){
            // Weak keys: an entry stays only while its Guid object is strongly reachable
            // elsewhere, so entries can vanish without any call to this class.
            versionCache = new WeakHashMap(1500);
            logger.debug("creating a new version cache.");
            objectCache.put(new Long(version), versionCache);
        }

        // A new wrapper starts its hit count at zero, even when it replaces an existing entry for
        // the same Guid.
        ModelObjectWrapper wrapper = new ModelObjectWrapper(objectLite);
        versionCache.put(id, wrapper);   
    }
    
    /**
     * Sums the sizes of all version maps. WeakHashMap.size() first drops entries whose keys were
     * already reclaimed, so the total counts only entries still present.
     */
    private int getCacheSize(){
        int size = 0;
        Set keySet = objectCache.keySet();
        if (keySet != null){
            Iterator it = keySet.iterator();
            while (it.hasNext()){
                Map map = (Map)objectCache.get(it.next());
                if (map != null){
                    size += map.size();
                }
            }
        }
        logger.debug("Size of cache is " + size);
        return size;
    }
    
    
    /**
     * This method truncates the existing cache.  It goes through all the version keys 
     * and removes the least used entries from each version cache, sharing the 
     * truncate size among the versions.
     * 
     */
    private synchronized void truncateCache(){
        try {
            logger.debug("truncating cache...");
            logger.debug("Size of cache is " + getCacheSize());
            Set keySet = objectCache.keySet();
            Iterator it = keySet.iterator();
            int nVersions = objectCache.size();
            // For example, a truncate size of 100 over 3 versions gives 33, so up to 34 entries
            // leave each version. A version with fewer entries is emptied. With more versions than
            // the truncate size, nPerVersion is 0 and one entry per version still goes.
            int nPerVersion = TRUNCATE_SIZE / nVersions;

            while (it.hasNext()){
                Long versionKey = (Long)it.next();
                Map versionCache = (Map)objectCache.get(versionKey);
                Collection values = versionCache.values();
                // Copying the values first lets entries be removed from the map below without
                // disturbing this iteration.
                List valueList = convertToList(values);
                // The sort is stable, so wrappers with equal hit counts keep the map's iteration
                // order.
                Collections.sort(valueList, new ModelObjectWrapperComparator());

                Iterator vit = valueList.iterator();
                int counter = 0;
                ArrayList itemsToRemove = new ArrayList(nPerVersion);
                logger.debug("size of version cache is " + versionCache.size());
                logger.debug("nPerVersion is " + nPerVersion);
                while (vit.hasNext() && counter <= nPerVersion){
                    itemsToRemove.add(vit.next());
                    counter++;
                }
                logger.debug("Size of itemsToRemove is " + itemsToRemove.size());

                Iterator itit = itemsToRemove.iterator();
                while (itit.hasNext()){
                    Object remove = itit.next();
                    ModelObjectWrapper wrapper = (ModelObjectWrapper)remove;
                    ModelObjectLite modelObjectLite = wrapper.getModelObject();
                    // Removal uses the object's own Guid, so it depends on that Guid being equal
                    // to the key the entry was added under. The clear() below runs even if nothing
                    // was removed.
                    Object obj = versionCache.remove(modelObjectLite.getGuid());
                    
                    //clear reference from object to other objects in model
                    modelObjectLite.clear();
                    
                    if (obj != null){
                        obj = null;
                    }
                }
                logger.debug("size of version cache is " + versionCache.size());
            }
            logger.debug("Size of cache is " + getCacheSize());
        }
        catch (Exception e){
            logger.error(e.toString(), e);
        }
        
    }
    
    /**
     * Pairs a cached object with its hit count. As an inner class, each wrapper also references
     * the enclosing cache.
     */
    private class ModelObjectWrapper {
        private ModelObjectLite modelObjectLite = null;
        public void clear(){
            if(modelObjectLite != null) modelObjectLite.clear();
        }
        /**
         * A short counter: increments past 32767 wrap to negative values, which then sort as least
         * used.
         */
        private short nUsage = 0;
        public ModelObjectWrapper(ModelObjectLite modelObjectLite){
            this.modelObjectLite = modelObjectLite;
            this.nUsage = 0;
        }
        public ModelObjectLite getModelObject() {
            return modelObjectLite;
        }
        public void setModelObject(ModelObjectLite modelObject) {
            this.modelObjectLite = modelObject;
        }
        public short getnUsage() {
            return nUsage;
        }
        public void setnUsage(short nUsage) {
            this.nUsage = nUsage;
        }
        
        public void incrementUsage(){
            nUsage++;
        }

        /**
         * Only logs when the wrapper is collected; it releases nothing itself.
         */
        protected void finalize() throws Throwable {
            super.finalize();
            logger.debug("ModelObjectWrapper:cleanup called");
        }
    }
    
    private class ModelObjectWrapperComparator implements Comparator {
        /**
         * Orders wrappers by ascending hit count. Subtracting two shorts always fits in an int, so
         * the sign is exact. Any pair that is not two wrappers compares as equal.
         */
        public int compare(Object o1, Object o2){
            ModelObjectWrapper m1 = null;
            ModelObjectWrapper m2 = null;

            if (o1 instanceof ModelObjectWrapper && o2 instanceof ModelObjectWrapper){
                m1 = (ModelObjectWrapper)o1;
                m2 = (ModelObjectWrapper)o2;
            }
            else {
                return 0;
            }

            short usage1 = m1.getnUsage();
            short usage2 = m2.getnUsage();
            return (usage1 - usage2);
        }
    }
    
    /**
     * Converts a collection to a list.
     * 
     * @param c
     * @return
     */
    private List convertToList(Collection c){
        // Copies the elements in iteration order. A null collection yields an empty list.
        ArrayList a = new ArrayList(4);
        if (c != null){
            Iterator it = c.iterator();
            while (it.hasNext()){
                a.add(it.next());
            }

        }
        return a;
    }
    
    
    /**
     * Empties each version map through clearCache. An error on one version is logged and the loop
     * goes on to the rest.
     */
    public synchronized void clearAllCache(){
        logger.debug("Clear All Cache called");
        Set versions = objectCache.keySet();
        Iterator it = versions.iterator();
        while (it.hasNext()){
            try {
                Long l = (Long)it.next();
                clearCache(l);
            }
            catch (Exception e){
                logger.error(e.toString(), e);
            }
        }
    }

    /**
     * Clears all objects in a particular version cache.
     * 
     * @param version
     */
    public synchronized void clearCache(long version){
        logger.debug("Removing cache for version " + version);
        Map versionCache = (Map)objectCache.get(new Long(version));
        // The emptied map stays registered under its version, so later adds for that version reuse
        // it. Setting the local variable to null does not remove it from objectCache.
        if (versionCache != null){
            versionCache.clear();
            versionCache = null;
        }
    }
    
    /**
     * Removes the ModelObjectLite from the cache for a particular version.
     * 
     * @param version
     * @param id
     */
    public synchronized void removeObject(long version, Guid id){
        logger.debug("Removing " + id + " from cache for version " + version);
        Map versionCache = (Map)objectCache.get(new Long(version));
        if (versionCache != null){
            // The wrapper's clear() passes on to the removed object, the same step truncateCache
            // takes for trimmed entries.
            ModelObjectWrapper obj = (ModelObjectWrapper)versionCache.remove(id);
            if (obj != null){
                obj.clear();
                obj = null;
            }
        }
    }
    
}
