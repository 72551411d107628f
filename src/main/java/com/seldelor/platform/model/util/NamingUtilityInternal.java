/*
 * Subclasses the external naming utility so that references stored as a Guid or an ObjectRef are
 * looked up through a data source while names are computed. computeGuidResults installs a fresh
 * per-thread map for the length of one call. resolveReference turns a stored reference value into
 * a guid and hands it to fetch, which first checks that map and then fills it. Outside a
 * computeGuidResults call there is no map, so every fetch goes to the data source and nothing is
 * remembered.
 */
package com.seldelor.platform.model.util;

import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.ObjectRef;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The naming utility for objects held inside the server. Names and guids are built exactly as in
 * NamingUtilityExternal, whose code this class runs; the only difference is how the object behind
 * a reference attribute of a naming rule is found. An object read from the store may hold a
 * reference as the referenced object itself, as its Guid, or as an ObjectRef. The last two are
 * fetched through the NamingUtilityDataSource.
 *
 * Within one computeGuidResults call each guid is fetched once, and the same instance is then
 * used for every later reference to it, so the names computed for the referenced object are found
 * again when the referring name is built. A reference that cannot be fetched (no data source, no
 * such object, or an exception from the data source) counts as unset, which makes the rules that
 * need it invalid, as for an unset reference in NamingUtilityExternal.
 *
 * Only references used by naming rules are resolved. The walk over the links of an object
 * (traversePointers) still follows only the objects held in memory.
 */
public class NamingUtilityInternal extends NamingUtilityExternal
{
  //~ Static/Instance variables ------------------------------------------------------------------

  /** Source of the objects behind references held as guids. May be null. */
  protected NamingUtilityDataSource dataSource;

  /**
   * Guid to fetched object, for the computeGuidResults call running on this thread. Factory
   * instances are shared, so the cache is per call and per thread, not per instance.
   */
  private final ThreadLocal resolved_ = new ThreadLocal();

  //~ Constructors -------------------------------------------------------------------------------

  /**
   * Constructor
   * @param objectClassList List of ObjectClass meta-data, as for NamingUtilityExternal
   * @param name name the factory caches this instance under
   * @param ds source of the objects behind references held as guids
   */
  protected NamingUtilityInternal(List objectClassList, String name, NamingUtilityDataSource ds)
  {
      super(objectClassList, name);
      // The source may be null; fetch then logs an error for each guid and treats the reference as
      // unset.
      dataSource = ds;
  }

  //~ Methods ------------------------------------------------------------------------------------

  /**
   * As NamingUtilityExternal.computeGuidResults, with references held as guids fetched from the
   * data source.
   */
  public List computeGuidResults(ModelObject mo, HashMap dependencyMap)
  {
      // The caller's map is saved so that a nested call on this thread gets its own cache, and the
      // outer call gets its cache back when the nested one returns.
      Object outer = resolved_.get();
      // Each call starts empty, so objects fetched by an earlier call are never reused and are
      // fetched again.
      resolved_.set(new HashMap());
      try
      {
          return super.computeGuidResults(mo, dependencyMap);
      }
      finally
      {
          // Restoring in finally also covers an exception from the superclass. At top level this
          // puts back null, so the thread holds no fetched objects between calls.
          resolved_.set(outer);
      }
  }

  /**
   * Returns the referenced object: the value itself when it is a ModelObject, otherwise the object
   * the data source returns for its Guid (a Guid value, or the guid of an ObjectRef). Returns null
   * when the attribute is unset or the object cannot be fetched.
   */
  protected ModelObject resolveReference(Map attribMap, String attribName)
  {
      Object value = attribMap.get(attribName);
      // A ModelObject is already the referenced object. A null value means the attribute is unset,
      // and it is returned as null.
      if (value == null || value instanceof ModelObject)
      {
          return (ModelObject) value;
      }

      Guid guid = null;
      if (value instanceof Guid)
      {
          guid = (Guid) value;
      }
      else if (value instanceof ObjectRef)
      {
          guid = ((ObjectRef) value).getObjectGuid();
      }
      else
      {
          // Any other stored type is logged and treated as an unset reference.
          log_.error("Reference " + attribName + " holds a " + value.getClass().getName()
                  + ", not an object, a Guid or an ObjectRef");
          return null;
      }
      // An ObjectRef without a guid cannot be fetched; it yields null without touching the cache.
      if (guid == null)
      {
          return null;
      }
      return fetch(guid);
  }

  /**
   * Fetches the object with the given guid through the data source, once per computeGuidResults
   * call. A failed fetch is remembered too, as null.
   */
  protected ModelObject fetch(Guid guid)
  {
      // The cache is null when fetch is called outside computeGuidResults; then nothing is looked
      // up or stored.
      Map cache = (Map) resolved_.get();
      // containsKey is used rather than get, so a remembered null from a failed fetch is returned
      // without asking the data source again. Example: a guid G that is missing from the store is
      // fetched once and cached as null, and the next reference to G in the same call gets null at
      // once.
      if (cache != null && cache.containsKey(guid))
      {
          return (ModelObject) cache.get(guid);
      }

      ModelObject obj = null;
      if (dataSource == null)
      {
          log_.error("No data source to resolve reference " + guid);
      }
      else
      {
          try
          {
              // A null result means there is no such object, and it is kept as null.
              obj = dataSource.getObjectByGuid(guid);
              if (obj == null)
              {
                  log_.debug("No object found for reference " + guid);
              }
          }
          catch (Exception ex)
          {
              // Any exception from the data source is logged, and the reference counts as unset
              // instead of failing the whole name computation.
              log_.error("Unable to resolve reference " + guid);
              log_.error(ex);
          }
      }

      // Successes and failures are stored alike, so every later reference to this guid in the call
      // shares one instance, or one null.
      if (cache != null)
      {
          cache.put(guid, obj);
      }
      return obj;
  }
}
