/*
 * Orders sort keys as strings. Null keys go first. Settings2 flags and static SortedTableModel
 * state then choose which steps run: applying text replacements, stripping a leading prefix and
 * lowercasing. The last step is either SortedTableModel's natural order or plain String
 * comparison.
 */
package com.cynedor.ui2;

import java.util.Comparator;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

final class SortKeyComparator implements Comparator {

   @Override
   public int compare(Object o1, Object o2) {
      if (o1 == null && o2 == null)
         return 0;
      // A single null sorts before any string, so null keys lead in ascending order.
      if (o1 == null)
         return -1;
      if (o2 == null)
         return 1;
      // Non-null keys must be Strings, or the cast throws ClassCastException.
      String s1 = (String)o1;
      String s2 = (String)o2;
      if (Settings2.getInstance().getBoolean("sort.accents.ignore", true)) {
         s1 = TextUtil.applyReplacements(s1);
         s2 = TextUtil.applyReplacements(s2);
      }
      if (SortedTableModel.numericFirst || SortedTableModel.ascending) {
         s1 = TextUtil.stripLeadingPrefix((String)s1);
         s2 = TextUtil.stripLeadingPrefix((String)s2);
      }
      if (!SortedTableModel.grouped) {
         // Locale.ROOT keeps the case folding independent of the default locale.
         s1 = ((String)s1).toLowerCase(java.util.Locale.ROOT);
         s2 = ((String)s2).toLowerCase(java.util.Locale.ROOT);
      }
      if (Settings2.getInstance().getBoolean("sort.numbers.value", true))
         return SortedTableModel.naturalOrder.compare(s1, s2);
      return s1.toString().compareTo(s2.toString());
   }

}
