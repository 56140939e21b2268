package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.cynedor.help.HelpSupport;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

/**
 * Dialog with a navigation tree of categories and pages; the page selected in the tree
 * is shown beside it.
 */
public class TreeDialog extends BaseDialog2 implements ActionListener, TreeSelectionListener {
  private JTree tree;
  private Hashtable pages;
  private Vector pageList;
  private JPanel pagePanel;

  private int selectedRow;

  private static final String[] strings;

  static {
    String[] decoded = new String[16];
    int count = 0;
    String packed = "2$'\u007f63\n7'$h6%\u001a\u001b;?r</Wt;*|6aG<*%|6%\u000429$vs\u00067*%x6-\u0004<.'k\u0007\u001b;?r</W\u000b2$'\u007f63\n;;.u\u0006\u0017.%o63\u00062$'\u007f63\u0004\u0003.8o\u00067*%x6-\u0006\u0017.%o63\u0004t?$;\u0004$*,~\u0004<.'k\u0002; ";
    int packedLength = packed.length();
    int chunkLength = 13;
    int index = -1;
    int seed = 80;
    boolean lastPart = false;
    // each chunk is XOR-masked; the length of the next chunk is stored in the char before it
    while (true) {
      index++;
      char[] chars = packed.substring(index, index + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 4;
            break;
          case 1:
            mask = 27;
            break;
          case 2:
            mask = 27;
            break;
          case 3:
            mask = 75;
            break;
          case 4:
            mask = 3;
            break;
          case 5:
            mask = 17;
            break;
          default:
            mask = 116;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      index += chunkLength;
      if (index < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "\u0001\u001a";
      packedLength = packed.length();
      chunkLength = 2;
      index = -1;
      seed = 106;
      lastPart = true;
    }
    strings = decoded;
  }

  public TreeDialog(MainFrame main, String helpPageKey) {
    super(main, helpPageKey, true);
    initialize();
  }

  private void initialize() {
    String[] arguments = MainFrame.getArguments();
    
    setDialogSize(550, 450);
    selectedRow = -1;
    
    this.okButton.setActionCommand(strings[15]);
    this.okButton.addActionListener(this);
    
    this.helpButton.setActionCommand(strings[13]);
    this.helpButton.addActionListener(this);
    
    this.cancelButton.setActionCommand(strings[9]);
    this.cancelButton.addActionListener(this);
    
    pages = new Hashtable();
    pageList = new Vector();

    // tree with categories
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(strings[4], true);
    DefaultTreeModel treeModel = new DefaultTreeModel(root);

    tree = new JTree(treeModel);
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    renderer.setLeafIcon(settings.getIcon(strings[12]));

    if(settings.getStyle() == 3){
      renderer.setClosedIcon(settings.getIcon(strings[7]));
      renderer.setOpenIcon(settings.getIcon(strings[7]));
      if(arguments == null){
        renderer.setClosedIcon(settings.getIcon(strings[0]));
        renderer.setOpenIcon(settings.getIcon(strings[5]));
      }
    }else{
      renderer.setClosedIcon(settings.getIcon(strings[0]));
      renderer.setOpenIcon(settings.getIcon(strings[5]));
    }

    tree.setCellRenderer(renderer);
    tree.setShowsRootHandles(true);
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addTreeSelectionListener(this);
    JPanel treePanel = new JPanel(new BorderLayout());
    treePanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    tree.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),BorderFactory.createEmptyBorder(5,10,5,10)));
    treePanel.add(tree, strings[6]);
    getContentPane().add(treePanel, strings[8]);

    pagePanel = new JPanel(new BorderLayout());
    getContentPane().add(pagePanel, strings[6]);

    // escape key
    tree.registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Adds a page that is its own category node.
   */
  public void addPage(String localizedTitle, FormPanel form) {
    addPageInCategory(localizedTitle, "", form);
  }

  public void addPageInCategory(String localizedCategory, String localizedTitle, FormPanel form) {
    String category = settings.getString(localizedCategory, localizedCategory);
    String title = settings.getString(localizedTitle, localizedTitle);
    // get or create node for category
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((DefaultTreeModel) tree.getModel()).getRoot();
    String[] s = MainFrame.getArguments();    
    DefaultMutableTreeNode categoryNode = null;
    
    // get categoryNode from root
    Enumeration e1 = root.children();
    while (e1.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e1.nextElement();
      if (node.getUserObject().equals(category)) {
        categoryNode = node;
        break;
      }
    }
    
    // create categoryNode
    if (categoryNode == null) {
      categoryNode = new DefaultMutableTreeNode(category, true);
      root.add(categoryNode);
    }

    // add a child node for the page if it has a title else use it as the category node itself
    if (!TextUtil.isBlank(title)) {
      DefaultMutableTreeNode titleNode = new DefaultMutableTreeNode(title, false);
      categoryNode.add(titleNode);
      pages.put(title, form);
      
      if(s == null) {    
        pages.put(category, form);
      }          
    } else {
      pages.put(category, form);
    }
    pageList.addElement(form);
  }

  public void actionPerformed(ActionEvent evt) {
    String[] s = MainFrame.getArguments();
    
    if (evt.getActionCommand().equals(strings[14])) {

      // check every page, if all can be saved, then dispose
      confirmed = true;
      // (all are checked before one is saved: those before a page refused were saved, and Cancel kept them)
      for (int pass = 0; pass < 2; pass++)
      for (Enumeration e1 = pageList.elements(); e1.hasMoreElements();) {
        FormPanel form = (FormPanel) e1.nextElement();
        if (!(pass == 0 ? form.canSave() : form.isComplete())) {
          confirmed = false;
          pagePanel.removeAll();
          pagePanel.add(form, strings[10]);
          validate();
          repaint(0, 0, getSize().width, getSize().height);
          return;
        }
        
        if(s == null) {
          break;
        }        
      }
      dispose();
      
      if(s != null) {
        return;
      }      
    }
    
    if (evt.getActionCommand().equals(strings[2])) {
      dispose();
      
      if(s != null) {
        return;
      }         
    }
    if (evt.getActionCommand().equals(strings[3])) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
      if (node != null) {
        String title = (String) node.getUserObject();
        FormPanel form = (FormPanel) pages.get(title);
        // lookup which help page to use based on panel's title
        if (form != null) {
          HelpSupport.showSidePanelWithText(this, form.getTitle());
        }
      }
    }
  }

  /**
   * Sizes the dialog to fit the largest of the given rows, then selects the default row.
   *
   * @param createToolbars visibility to apply once the dialog is sized
   * @param selectRow the row to be selected by default
   * @param widthRows rows to be selected to measure the maximum dialog width
   * @param heightRows rows to be selected to measure the maximum dialog height
   */
  public void sizeFor(boolean createToolbars,int selectRow,int[] widthRows,int[] heightRows) { 
    String[] s = MainFrame.getArguments();
    if (!createToolbars) {
      super.setVisible(createToolbars);
    }

    int width = 0;
    int height = 0;

    DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((DefaultTreeModel) tree.getModel()).getRoot();
    // expand the root node so the nodes appear
    tree.expandRow(0);
    tree.setRootVisible(false);

    Dimension treeDim = tree.getPreferredSize();
    treeDim.width = (int)(treeDim.width*1.25);
    tree.setPreferredSize(treeDim);

    for(int i=0;i<widthRows.length;i++){
        tree.setSelectionRow(widthRows[i]);
        pack();
        width = Math.max(width, getWidth());
        if(s == null) {
            break;
        }        
    }
    // no page narrower than it asks for: its layout falls back to the controls' least sizes
    for (Enumeration e1 = pageList.elements(); e1.hasMoreElements();)
        width = Math.max(width, getWidth() - pagePanel.getWidth() + ((FormPanel) e1.nextElement()).getPreferredSize().width);

    for(int i=0;i<heightRows.length;i++){
        tree.setSelectionRow(heightRows[i]);
        TreePath t = tree.getSelectionPath();
        t = null;
        pack();
        height = Math.max(height, getHeight());
        if(s == null) {
            break;
        }        
    }

    tree.setSelectionRow(selectRow);
    setSize(width + 30, height + 50);
    super.setVisible(createToolbars);
  }

  // TreeSelectionListener
  public void valueChanged(TreeSelectionEvent evt) {    
      TreePath oldSelection = evt.getOldLeadSelectionPath();
      TreePath newSelection = evt.getNewLeadSelectionPath();

      DefaultMutableTreeNode oldNode=null;
      DefaultMutableTreeNode newNode = null;
      String oldTitle=null;
      String newTitle = null;
      if (oldSelection != null) {
        oldNode = (DefaultMutableTreeNode) oldSelection.getLastPathComponent();
      }
      if (newSelection != null) {
        newNode = (DefaultMutableTreeNode) newSelection.getLastPathComponent();
      }
      if (oldNode != null) {
        oldTitle = (String) oldNode.getUserObject();
      }
      if (newNode != null) {
        newTitle = (String) newNode.getUserObject();
      }
      LogConfig.appLogger.debug(strings[1] + oldTitle + strings[11] + newTitle);

      // ask oldForm if save is OK, if not cancel selection
      if (!TextUtil.isBlank(oldTitle)) {
          FormPanel oldForm = (FormPanel)pages.get(oldTitle);
          if (oldForm != null) {
              if(!oldForm.canSave()) {
                tree.setSelectionPath(oldSelection);
                return;
              }
          }
      }
      pagePanel.removeAll();
      if (!TextUtil.isBlank(newTitle)) {
        FormPanel newForm = (FormPanel)pages.get(newTitle);
        if (newForm !=null) {
          pagePanel.add(newForm, strings[6]);
          newForm.reset();
        }
      }

      validate();
      repaint(0, 0, getSize().width, getSize().height);      
  }

}
