/*
 * Carries one comparison in two forms at once: the raw engine results and the tree table model
 * built from them, so a caller can use either one. Both are stored exactly as passed in, and the
 * getters return those same references.
 */
package com.seldelor.proxy.api.presentation.common;

import com.seldelor.comparison.CompareResults;

import java.io.Serializable;

/**
 * The results of one comparison, as the engine gave them and as a tree table to show.
 */
public class ComparisonResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private CompareResults[] results;
    private TreeTableModel model;

    public ComparisonResult(CompareResults[] results, TreeTableModel model)
    {
        this.results = results;
        this.model = model;
    }

    public CompareResults[] getResults()
    {
        return results;
    }

    public TreeTableModel getModel()
    {
        return model;
    }
}
