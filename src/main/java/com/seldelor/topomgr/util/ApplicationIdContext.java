/*
 * Serializable holder pairing an application id with its component ids; the array is stored and
 * returned as the same reference, so callers share it.
 */
package com.seldelor.topomgr.util;

import com.seldelor.platform.model.Guid;

import java.io.Serializable;

public class ApplicationIdContext
  implements Serializable
{
  private Guid appId_;
  private Guid[] compIds_;

  public Guid getApplicationId()
  {
    return this.appId_; } 
  public void setApplicationId(Guid id) { this.appId_ = id; } 
  public Guid[] getComponentIds() { return this.compIds_; } 
  public void setComponentIds(Guid[] ids) { this.compIds_ = ids; }
}
