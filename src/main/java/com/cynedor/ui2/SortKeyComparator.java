package com.cynedor.ui2;

import java.util.Comparator;

import com.cynedor.util.TextUtil;

final class SortKeyComparator implements Comparator {

   @Override
   public int compare(Object o1, Object o2) {
      if (o1 == null && o2 == null)
         return 0;
      if (o1 == null)
         return -1;
      if (o2 == null)
         return 1;
      String s1 = TextUtil.applyReplacements((String)o1);
      String s2 = TextUtil.applyReplacements((String)o2);
      if (SortedTableModel.numericFirst || SortedTableModel.ascending) {
         s1 = TextUtil.stripLeadingPrefix((String)s1);
         s2 = TextUtil.stripLeadingPrefix((String)s2);
      }
      if (!SortedTableModel.grouped) {
         s1 = ((String)s1).toLowerCase();
         s2 = ((String)s2).toLowerCase();
      }
      return s1.toString().compareTo(s2.toString());
   }

}
