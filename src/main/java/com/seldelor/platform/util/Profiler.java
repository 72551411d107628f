/*
 * Measures elapsed wall-clock time and the change in free heap between calls. init records
 * starting values for the chosen statistics type, and each collectStats call reports the
 * difference to the current values, logs it and makes the current values the new start, so
 * repeated calls report successive intervals. reset clears that state, and runGCInLoop is a
 * separate static helper that repeats garbage collection until a pass frees little memory.
 */
package com.seldelor.platform.util;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;

/**
 * Utility class to generate time and memory statistics
 * between <code> init </code> and <code> collectStats </code> methods.
 * <p>
 * You can have only one profiling statistics generated at any one moment
 * ie, <b> Profiler instances are not re-entrant. </b> 
 * <p>
 * This class also has method to invoke GC in a sleep loop
 *
 */

public class Profiler  
{      
    // logger
    private static Logger log_ = LogFactory.getLogger("com.seldelor.platform.util.Profiler");

    // stats types
    public static final int TIME_STATS_ONLY = 1;
    /**
     * Any value other than 1 or 2, including ALL_STATS, takes the default branch in init and
     * collectStats and measures both.
     */
    public static final int MEM_STATS_ONLY  = 2;
    public static final int ALL_STATS       = 3;

    // stats start values
    private long startTimeMillis  = 0;
    /**
     * Start values of the current interval; zero until init runs, and again after reset.
     */
    private long startFreeMemBytes= 0;
    private int  statsType;          
    
    /**
     * Leaves statsType at 0, which matches neither single type, so collectStats without init
     * reports both figures measured from zero.
     */
    public Profiler()
    {
    }
    
    public Profiler(int statsType)
    {
        init(statsType);
    }
           
    public void init()
    {
        init(TIME_STATS_ONLY);
    }        
    
    /**
     * Initialize the profiler to generate time and memory stats
     * between <code> init </code> and <code> collectStats </code> methods.
     * @param st stats can be for
     * <li> TIME_STATS_ONLY OR
     * <li> MEM_STATS_ONLY OR all statistics
     * <li> ALL_STATS
     */
    public void init(int st)
    {
        statsType = st;
        switch(statsType)
        {
            case TIME_STATS_ONLY: 
             // Only the value for the chosen type is recorded; the other start value keeps
             // whatever it held.
             startTimeMillis = System.currentTimeMillis(); 
             break;  
            case MEM_STATS_ONLY: 
             startFreeMemBytes = Runtime.getRuntime().freeMemory();
             break;                                  
            default:
             // case ALL_STATS 
             startTimeMillis = System.currentTimeMillis(); 
             startFreeMemBytes = Runtime.getRuntime().freeMemory();          
             break;   
        }
    }              
           
    /**
     * collects the Time and Memory statistics
     * <p>
     * @param methodSignature will be displayed in the statistics
     * @return  statistics all bundled up as a string
     */   
    public String collectStats(String methodSignature)
    {
        StringBuffer statsBuf = new StringBuffer();
        
        // Output looks like "sig stats: Exec time=15 milli secs", with ", Memory consumed=..."
        // appended when both are measured.
        statsBuf.append(new StringBuffer().append(methodSignature).append(" stats: ").toString());
    
        long currentTimeMillis  = System.currentTimeMillis();
        long currentFreeMemBytes= Runtime.getRuntime().freeMemory();
        
        switch(statsType)
        {
            case TIME_STATS_ONLY: 
             statsBuf.append(new StringBuffer().append("Exec time=").append(currentTimeMillis - startTimeMillis).append(" milli secs").toString());  
             break;  
            case MEM_STATS_ONLY: 
             // Measured as a drop in free heap, e.g. 50,000,000 free at start and 48,000,000 now
             // gives 2,000,000 bytes; a collection in between can raise free memory and make the
             // figure negative.
             statsBuf.append(new StringBuffer().append("Memory consumed=").append(startFreeMemBytes - currentFreeMemBytes).append(" bytes").toString());
             break;                                  
            default:
             // case ALL_STATS 
             statsBuf.append(new StringBuffer().append("Exec time=").append(currentTimeMillis - startTimeMillis).append(" milli secs, ").toString());
             statsBuf.append(new StringBuffer().append("Memory consumed=").append(startFreeMemBytes - currentFreeMemBytes).append(" bytes").toString());
             break;   
        }
        
        // Both start values advance even for a single-type profiler, so the next call measures
        // from this call, not from init.
        startTimeMillis  = currentTimeMillis;
        startFreeMemBytes= currentFreeMemBytes;
        
        log_.debug(statsBuf.toString());
        return statsBuf.toString();
    }  
    
    public void reset()    
    {
        // -1 matches neither single type, so collectStats after reset reports both figures against
        // zero starts until init runs again.
        statsType = -1;
        startTimeMillis  = 0;
        startFreeMemBytes= 0;                
    }                                                       
       
    /**
     * Run garbage collection in a loop.
     * This method will keep running in a loop till 
     * the memory freed by a GC run is no more than a given level
     * @param callerOutputStr for logging
     * @param sleepAfterGCInSecs to sleep after GC
     * @param memDiffToEndGC bytes, if memory difference is not more than this value
     *        the GC loop will end
     */   
    public static void runGCInLoop(String callerOutputStr, 
                                   long sleepAfterGCInSecs,
                                   long memDiffToEndGC)
    {
        new StringBuffer().append("runGCInLoop (").append(callerOutputStr).append(")").toString();
        long freedMemBytes;
        while(true)
        {
            try
            {
                log_.debug(new StringBuffer().append(callerOutputStr).append(" starting gc").toString());
                // Each pass compares free memory before collection with free memory after the
                // sleep; the absolute difference counts allocation as well as freeing.
                long startFreeMemBytes= Runtime.getRuntime().freeMemory(); 
                System.gc();
                log_.debug(new StringBuffer().append(callerOutputStr).append(" sleeping for ").append(sleepAfterGCInSecs).append(" secs").toString());
                // The wait is given in seconds and converted to milliseconds; zero means no wait.
                Thread.sleep(sleepAfterGCInSecs*1000);                
                long endFreeMemBytes = Runtime.getRuntime().freeMemory();
                freedMemBytes = Math.abs(endFreeMemBytes - startFreeMemBytes);
                long totalMemBytes = Runtime.getRuntime().totalMemory(); 
                long usedMemBytes = totalMemBytes - endFreeMemBytes;
                log_.debug(new StringBuffer().append(callerOutputStr).append(" freed ").append(freedMemBytes).append(" bytes after gc, total mem =").append(totalMemBytes).append(", used mem=").append(usedMemBytes).toString());
                // Ends once a pass changes free memory by no more than the threshold, e.g. a
                // threshold of 1,000,000 stops after a pass that moved 300,000 bytes; otherwise
                // passes repeat with no limit.
                if (memDiffToEndGC >= freedMemBytes) 
                {
                    log_.debug(new StringBuffer().append(callerOutputStr).append(" terminating gc loop").toString());
                    return;
                }
            }
            catch(Exception ignore)
            {
                // Any exception, such as an interrupted sleep, is logged and another pass starts
                // instead of ending the loop.
                log_.warning(new StringBuffer().append(callerOutputStr).append(" had an exception, ignoring it").toString(), ignore);
            }
        }
    }

}
