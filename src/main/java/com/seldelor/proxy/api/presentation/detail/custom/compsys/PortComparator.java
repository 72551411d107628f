/*
 * Orders port model objects for sorting. It compares their integer "index" when both have one;
 * otherwise it compares names of the form prefix/number. Any exception inside the comparison is
 * logged and yields 0, so ports that cannot be compared count as equal.
 */
package com.seldelor.proxy.api.presentation.detail.custom.compsys;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.common.ModelObjectLite;

import java.io.Serializable;
import java.util.Comparator;

public class PortComparator implements Comparator, Serializable
{
   private static final long serialVersionUID = 1L;
   private static final Logger logger = LogFactory.getLogger(PortComparator.class);
   
   /**
    * compares two ports, by index when both have one, otherwise by name.
    * returns a negative value, zero or a positive value as the first port
    * sorts before, equal to or after the second.
    */
   public int compare(Object obj1, Object obj2)
   {
      // A non-ModelObjectLite argument throws ClassCastException here, outside the try, and
      // reaches the caller's sort.
      ModelObjectLite uim1 = (ModelObjectLite)obj1;
      ModelObjectLite uim2 = (ModelObjectLite)obj2;
      
      return objectCompare(uim1, uim2);
   }
   
   protected int objectCompare(ModelObjectLite uim1, ModelObjectLite uim2)
   {
      try
      {
         Integer index1 = (Integer)uim1.get("index");
         Integer index2 = (Integer)uim2.get("index");
         logger.debug(new StringBuffer().append("index1: for ").append(uim1.get("name")).append(":").append(index1).toString());
         logger.debug(new StringBuffer().append("index2: for ").append(uim2.get("name")).append(":").append(index2).toString());
         if(index1 != null && index2 != null)
         {
            // Ports are ordered by index difference, e.g. index 3 against index 7 gives -4, so 3
            // sorts first.
            int compare = index1.intValue() - index2.intValue();
            logger.debug(new StringBuffer().append("Comparison returns ").append(compare).toString());
            return compare;
         }
         String name1 = (String)uim1.get("name");
         String name2 = (String)uim2.get("name");
         int ind1 = name1.indexOf("/");
         int ind2 = name2.indexOf("/");
         // A name without "/" makes the pair equal, e.g. "eth0" against "1/2" returns 0.
         if ((ind1 == -1)||(ind2 == -1))
            return 0 ;
         String firstPart1 = name1.substring(0,ind1);   
         String firstPart2 = name2.substring(0,ind2);
         if ((firstPart1 == null) || (firstPart2 == null))
            return 0;
         int compareStrings = firstPart1.compareTo(firstPart2);
         // With equal prefixes the part after "/" is compared as a number, e.g. "1/10" against
         // "1/2" gives 10 - 2 = 8, so "1/2" sorts first. A non-numeric suffix throws, and the
         // outer catch returns 0.
         if (compareStrings == 0)
         {
            String number1 = name1.substring(ind1+1, name1.length());
            String number2 = name2.substring(ind2+1, name2.length());
            int num1 = Integer.parseInt(number1);
            int num2 = Integer.parseInt(number2);
            return num1 - num2;
         }
         try
         {
            int int1 = Integer.parseInt(name1);
            int int2 = Integer.parseInt(name2);
            return int1 - int2;      
         }
         catch(Exception e)
         {
            // do nothing. the flow continues
         }
         // Different prefixes are ordered as strings, e.g. "10/1" sorts before "2/1" because "1" <
         // "2".
         return compareStrings;      
      }
      catch(Exception e)
      {
         logger.error(e.toString(), e);
      }
      return 0;
   }
}
