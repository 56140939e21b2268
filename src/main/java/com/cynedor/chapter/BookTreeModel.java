package com.cynedor.chapter;

import com.cynedor.ui.AbstractBookModel;
import com.cynedor.ui2.TreeNode2;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class BookTreeModel
   extends AbstractBookModel {
   private Settings2 settings;
   private Vector treeModelListeners;
   private TreeNode2 rootNode = null;

   // row index at which each group begins
   private Vector groupStarts;

   private static final String[] labels;

   public BookTreeModel(Vector books) {
      this.items = books;
      initialize();
   }
   private void initialize() {
      this.settings = Settings2.getInstance();
      this.groupBy = settings.getInt(labels[6], 0);
      setItems(items);
   }

   @Override
   public void setItems(Vector books) {
      boolean enabled = BookSource.isEnabled();
      this.items = books;
      // create the root node, labelled from the settings
      rootNode = new TreeNode2(this, settings.getString(labels[2]));
      int tot = 0;
      groupStarts = new Vector();
      if (this.items != null) {
         int bookCount = getRowCount();
         String unk = labels[7];
         if (groupBy == 0) {
            setSortKeys(labels[4], labels[1]);
            // author-based grouping
            for (int i = 0; i < bookCount; i++) {
               BookObject book = (BookObject) this.items.elementAt(toModelRow(i));
               // a new author as the sort tells them (case and accents ignored: one author made several groups)
               if (getComparator(labels[4]).compare(unk, book.getAuthor()) != 0) {
                  // found a new author in the list; add a group entry
                  tot++;
                  groupStarts.addElement(new Integer(i));
                  unk = book.getAuthor();
               }
               if (!enabled) break;
            }
            if (enabled) {
               rootNode.setChildCount(tot);
               return;
            }
         }
         setSortKeys(labels[0], labels[8], labels[3]);
         for (int i = 0; i < bookCount; i++) {
            BookObject book = (BookObject) this.items.elementAt(toModelRow(i));
            if (getComparator(labels[0]).compare(unk, book.getCategory1()) != 0) {
               tot++;
               groupStarts.addElement(new Integer(i));
               unk = book.getCategory1();
            }
            if (!enabled) break;
         }
      }
      rootNode.setChildCount(tot);
   }
   @Override
   public BookObject mediaFor(Object node) {
      return (BookObject) this.items.elementAt(toModelRow(((TreeNode2) node)
            .getRank()));
   }
   @Override
   public BookObject get(int row) {
      return (BookObject) this.items.elementAt(toModelRow(row));
   }
   @Override
   public Object getChild(Object parent, int index) {
      boolean halted = BookSource.isHalted();
      TreeNode2 parentNode = (TreeNode2) parent;
      TreeNode2 child = parentNode.getChild(index);
      if (child != null) {
         return child;
      }
      if (parentNode == rootNode) {
         // create and return an author or category node
         int rank = ((Integer) groupStarts.elementAt(index)).intValue();
         BookObject firstBook = (BookObject) items.elementAt(toModelRow(rank));
         if (groupBy == 0) {
            // this is the author list
            child = new TreeNode2(this, firstBook.getAuthor());
         }
         if (groupBy != 0 || halted) {
            // this is the category list
            child = new TreeNode2(this, firstBook.getCategory1());
         }
         if (index < groupStarts.size() - 1) {
            // this is the start index, subtract the current index to
            // determine count
            child.setChildCount(((Integer) groupStarts
                  .elementAt(index + 1)).intValue()-rank);
            if (halted) {
               child.setChildCount(getRowCount() - rank);
            }
         } else {
            // if this is the last rank (e.g. last author) then set
            // the child count based on the
            // last group size
            child.setChildCount(getRowCount() - rank);
         }
         child.setRank(rank);
         if (!halted) {
            parentNode.setChild(child, index);
            return child;
         }
      }
      BookObject nextBook = (BookObject) items.elementAt(toModelRow(parentNode.getRank() + index));
      child = new TreeNode2(this, nextBook.getTitle());
      child.setRank(parentNode.getRank() + index);
      child.setExpanded(true);
      parentNode.setChild(child, index);
      return child;
   }
   @Override
   public int getChildCount(Object parent) {
      return ((TreeNode2) parent).getChildCount();
   }
   @Override
   public int getIndexOfChild(Object parent, Object child) {
      if (parent == rootNode)
         return groupStarts.indexOf(new Integer(((TreeNode2) child).getRank()));
      return ((TreeNode2) child).getRank() - ((TreeNode2) parent).getRank();
   }
   @Override
   public Object getRoot() {
      return rootNode;
   }
   @Override
   public boolean isLeaf(Object node) {
      boolean leaf = ((TreeNode2) node).isExpanded();
      return leaf;
   }
   @Override
   public void valueForPathChanged(TreePath path, Object newvalue) {
      LogConfig.appLogger.debug(labels[5]);
   }
   @Override
   public void addTreeModelListener(TreeModelListener l) {
      if (treeModelListeners == null) {
         treeModelListeners = new Vector();
      }
      treeModelListeners.addElement(l);
   }
   @Override
   public void removeTreeModelListener(TreeModelListener l) {
      if (treeModelListeners != null) {
         treeModelListeners.removeElement(l);
      }
   }
   public Object getRowKey(int row) {
      return get(row).getRowKeyStr();
   }

   @Override
   public TreePath getPathForRow(int row) {
      Object pathNodes[] = new Object[3];
      boolean aa = BookSource.isHalted();
      pathNodes[0] = getRoot();
      // we need to figure out which branch is parent
      int len = groupStarts.size();
      int start = 0;
      int index = 0;
      while (index < len) {
         start = ((Integer) groupStarts.elementAt(index)).intValue();
         if (row < start) {
            start = ((Integer) groupStarts.elementAt(--index)).intValue();
            if (!aa) break;
         }
         index++;
         if (aa) break;
      }
      if (index == len) {
         index--;
      }
      pathNodes[1] = getChild(getRoot(), index);
      pathNodes[2] = getChild((TreeNode2) pathNodes[1], row - start);
      return new TreePath(pathNodes);
   }

   @Override
   public int getRowCount() {
      if (items == null) {
         return 0;
      }
      return items.size();
   }
/*
 * Locates the entry index for a book given its key
 */
   @Override
   public int indexOfKey(long bookKey) {
      BookObject book;
      boolean aa = BookSource.isHalted();
      for (int row = 0, len = items.size(); row < len; row++) {
         book = (BookObject) items.elementAt(row);
         if (bookKey == book.getRowKey()) {
            // books without a group have the blank group's entry, as the tree shows them (they could not be selected)
            // look for the rank entry
            for (int i = 0; i < entries.length; i++) {
               if (entries[i].getRow() == row) {
                  return i;
               }
               if (aa)break;
            }
         }
         if (aa)break;
      }
      return -1;
   }

   // labels are stored as length-prefixed, XOR-encoded segments
   private static int unpack(String[] out, int pos, String packed, int length, int seed) {
      int offset = 0;
      while (true) {
         out[pos++] = decode(packed.substring(offset, offset + length), seed);
         offset += length;
         if (offset >= packed.length()) {
            return pos;
         }
         length = packed.charAt(offset);
         offset++;
      }
   }

   private static String decode(String text, int seed) {
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 98;
               break;
            case 1:
               key = 79;
               break;
            case 2:
               key = 2;
               break;
            case 3:
               key = 97;
               break;
            case 4:
               key = 4;
               break;
            case 5:
               key = 11;
               break;
            default:
               key = 47;
               break;
         }
         chars[i] = (char) (chars[i] ^ (seed ^ key));
      }
      return new String(chars).intern();
   }

   static {
      String[] decoded = new String[9];
      int next = unpack(decoded, 0, "\u001d2j\u0018\u007fxA\u0007B\u0005\n:j\u0011}\u000f<\u001cQ6K\u0019g,\u0016[sJX|*\u0005\n:j\u0011}\u0006\u001f&j\u0015we#\n\u001b[}LEv;SZ2]D30\u001cJ}[_r0\u0014[}QC`~\u0005_1MR`\u0010<\u001cQ6K\u0019g,\u0016[s_E|+\u0003\u0001^", '\t', 60);
      unpack(decoded, next, "=\u0004H7UG", '\u0006', 30);
      labels = decoded;
   }
}
