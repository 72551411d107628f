/*
 * Tracks reusable objects in two structures that must agree: an identity map from every pooled
 * object to its in-use flag, and a list of the free objects in the order they became free. get
 * takes the head of the list and flags it as in use. put flags an object free and appends it to
 * the list. remove and removeAll drop objects from both structures.
 */
package com.seldelor.platform.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A pool of reusable objects, each either free or in use. Objects are told apart by identity,
 * not by equals. Callers synchronize.
 */
public class ResourcePool
{
    /**
     * Object -> Boolean, true while the object is in use
     */
    private Map objects_ = new IdentityHashMap();

    /**
     * The free objects, oldest first
     */
    private ArrayList free_ = new ArrayList();

    public ResourcePool()
    {
    }

    /**
     * Takes a free object and marks it in use.
     * @return the object, or null when none is free
     */
    public Object get()
    {
        if (free_.isEmpty())
        {
            return null;
        }
        // The head is removed, so the object that has been free the longest is reused first.
        // Example: add a, add b, then get gives a; put a leaves the free list as b, a, and the
        // next get gives b.
        Object obj = free_.remove(0);
        objects_.put(obj, Boolean.TRUE);
        return obj;
    }

    /**
     * Adds a new object to the pool as free.
     */
    public void add(Object obj)
    {
        objects_.put(obj, Boolean.FALSE);
        free_.add(obj);
    }

    /**
     * Hands an object in use back to the pool; an object the pool does not hold, or one already
     * free, is left as it is.
     */
    public void put(Object obj)
    {
        // Comparing by identity with Boolean.TRUE works because only the TRUE and FALSE constants
        // are ever stored. An unknown object gives null and is ignored.
        if (objects_.get(obj) == Boolean.TRUE)
        {
            objects_.put(obj, Boolean.FALSE);
            free_.add(obj);
        }
    }

    /**
     * Takes an object out of the pool, whether free or in use.
     */
    public void remove(Object obj)
    {
        objects_.remove(obj);
        // The whole list is walked and compared by identity, to match the identity map.
        for (Iterator it = free_.iterator(); it.hasNext();)
        {
            if (it.next() == obj)
            {
                it.remove();
            }
        }
    }

    public void removeAll()
    {
        objects_.clear();
        free_.clear();
    }

    public int freeSize()
    {
        return free_.size();
    }

    public int size()
    {
        // Counts free and in-use objects; size() minus freeSize() is the number in use.
        return objects_.size();
    }

    /**
     * @return a new list of all the objects of the pool, free or in use
     */
    public Collection getAll()
    {
        // Returns a copy, so later changes to the pool do not change the returned list.
        return new ArrayList(objects_.keySet());
    }
}
