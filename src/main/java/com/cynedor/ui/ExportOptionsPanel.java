package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToggleListPanel;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.f.wizard.BidiMap;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.util.Settings;
import com.cynedor.util.TextUtil;

/**
 * Wizard page offering either a clear option or a list of fields to toggle,
 * plus two check box options.
 */
class ExportOptionsPanel extends WizardPage implements ActionListener, ListSelectionListener {
  private ToggleListPanel list;
  private TranslatedRadioButton clearOption;
  private TranslatedRadioButton listOption;
  private ButtonGroup optionGroup;
  private OptionCheckBox includeCheck;
  private OptionCheckBox showCheck;
  final OptionsDialog2 owner;

  public ExportOptionsPanel(OptionsDialog2 dialog) {
    super(Settings.getInstance().getText(strings[3]), Settings.getInstance().getText(strings[16]));
    owner = dialog;
    final String currentUser = AppContext.getSessionKey();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel panel = new JPanel(layout);
    LocalizedLabel filler;
    int x, y;

    x = 0;
    y = 0;

    // set up mutually exclusive options

    optionGroup = new ButtonGroup();
    clearOption = new TranslatedRadioButton(strings[13], !OptionsDialog2.getUtilities1().getBoolean(strings[30]));
    clearOption.addActionListener(this);

    listOption = new TranslatedRadioButton(strings[33], OptionsDialog2.getUtilities1().getBoolean(strings[30]));
    listOption.addActionListener(this);

    optionGroup.add(clearOption);
    optionGroup.add(listOption);

    // clear option

    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.insets = new Insets(0, 10, 0, 10);
    layout.setConstraints(clearOption, constraints);
    panel.add(clearOption);

    x++;
    filler = new LocalizedLabel();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 0.1;
    constraints.weighty = 0.;
    constraints.insets = new Insets(0, 0, 0, 0);
    layout.setConstraints(filler, constraints);
    panel.add(filler);

    // list option

    y++;
    x = 0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.insets = new Insets(0, 10, 0, 10);
    layout.setConstraints(listOption, constraints);
    panel.add(listOption);

    // set up list of fields

    String[] collectionFields = dialog.dataModel.getSettings().getFieldNames(true);
    Vector exportableFields = new Vector();
    String exportable = OptionsDialog2.getUtilities1().getString(strings[17], "");
    String previous = exportable;
    while (!exportable.equals("")) {
      previous = exportable;
      int index = exportable.indexOf(",");
      if (index != -1) {
        previous = exportable.substring(0, index);
        exportable = exportable.substring(index + 1);
        if (currentUser != null) {
          exportable = "";
        }
      } else {
        exportable = "";
      }
      if (previous.equals(strings[34]) ||
        previous.equals(strings[10]) ||
        previous.equals(strings[28]) ||
        (previous.equals(strings[27]) && currentUser == null)) {
        continue;
      }
      String preface = OptionsDialog2.getUtilities1().getString(strings[11] + previous, previous);
      exportableFields.addElement(preface + ";" + previous + ";" + strings[0]);
      if (currentUser != null) {
        break;
      }
    }
    // the fields left out of the list saved are offered unticked (the next export wrote them all); with none saved, all ticked
    String tick = exportableFields.isEmpty() ? strings[20] : "false";
    for (int i = 0; i < collectionFields.length; i++) {
      String s = collectionFields[i];
      if (!s.equals(strings[23]) &&
        !s.equals(strings[19]) && !s.equals(strings[8]) &&
        (!s.equals(strings[5]) || currentUser != null)) {
        String preface = OptionsDialog2.getUtilities1().getString(strings[35] + s, s);
        if (!exportableFields.contains(preface + ";" + s + ";" + strings[1])) {
          exportableFields.addElement(preface + ";" + s + ";" + tick);
        }
      }
      if (currentUser != null) {
        break;
      }
    }
    y++;
    x = 0;
    list = new ToggleListPanel(null, exportableFields, true);
    list.addSelectionListener(this);
    list.setVisibleRowCount(6);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.insets = new Insets(2, 10, 2, 10);
    layout.setConstraints(list, constraints);
    panel.add(list);
    if (clearOption.isSelected()) {
      // list is disabled
      list.setEnabled(false);
      if (currentUser != null) {
        list.setEnabled(true);
      }
    } else {
      // list is enabled by default
      list.setEnabled(true);
    }

    // include option

    y++;
    x = 0;
    includeCheck = new OptionCheckBox(strings[24], strings[2]);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.insets = new Insets(0, 10, 0, 10);
    layout.setConstraints(includeCheck, constraints);
    panel.add(includeCheck);

    // show option

    y++;
    x = 0;
    showCheck = new OptionCheckBox(strings[7], strings[37]);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.insets = new Insets(0, 10, 0, 10);
    layout.setConstraints(showCheck, constraints);
    panel.add(showCheck);

    // filler

    filler = new LocalizedLabel();
    y++;
    x = 0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = x;
    constraints.gridy = y;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.weightx = 0.;
    constraints.weighty = .1;
    constraints.insets = new Insets(0, 0, 0, 0);
    layout.setConstraints(filler, constraints);
    panel.add(filler);

    // finalize static layout

    add(panel, strings[36]);
    complete = true;
  }

  // wizard event handler

  @Override
  public void onEnter() {
    final String currentUser = AppContext.getSessionKey();
    Integer integer = (Integer) getState().getValue(strings[4]);
    int exportTo = integer.intValue();
    if (exportTo == 0 ||
      exportTo == 1) {
      showCheck.setEnabled(true);
      showCheck.setVisible(true);
      if (currentUser != null) {
        showCheck.setEnabled(false);
        showCheck.setVisible(false);
      }
    } else {
      showCheck.setEnabled(false);
      showCheck.setVisible(false);
    }
    // see if any items are toggled in list (that of "All fields" needs none: Back to the page greyed its Next)
    if (list.countToggledItems() == 0 && !clearOption.isSelected()) {
      complete = false;
      if (currentUser != null) {
        complete = true;
      }
    } else {
      complete = true;
    }
    OptionsDialog2.getTabbedPane0(owner).getNavigator().setBackAvailable(false);
  }

  @Override
  public boolean canLeave(boolean leave) {
    final String currentUser = AppContext.getSessionKey();
    if (leave) {
      ObservableSettings store = OptionsDialog2.getTabbedPane0(owner).getController();
      // save option
      boolean cleared = false;
      if (clearOption.isSelected()) {
        // clear option
        store.setValue(strings[26], new Boolean(false));
        cleared = currentUser == null;
      }
      if (!cleared && listOption.isSelected()) {
        // save list of toggled fields
        store.setValue(strings[30], new Boolean(true));
        String tag = strings[9];
        Vector items = list.getItems();
        int size = items.size();
        String fields = "";
        for (int i = 0; i < size; i++) {
          String item = (String) items.elementAt(i);
          if (item.endsWith(tag) || currentUser != null) {
            item = item.substring(item.indexOf(";") + 1);
            String name = item.substring(0, item.indexOf(";"));
            fields += name + ",";
          }
          if (currentUser != null) {
            break;
          }
        }
        if (!TextUtil.isBlank(fields)) {
          store.setValue(strings[31], fields.substring(0, fields.length() - 1));
        }
      }
      // save include option
      store.setValue(strings[32], new Boolean(includeCheck.isSelected()));
      // save show option
      store.setValue(strings[22], new Boolean(showCheck.isSelected()));
      if (showCheck.isSelected() && showCheck.isEnabled()) {
        OptionsDialog2.getTabbedPane0(owner).getModel().bind(strings[14], strings[25]);
        if (currentUser == null) {
          return true;
        }
      }
      BidiMap map = OptionsDialog2.getTabbedPane0(owner).getModel();
      map.bind(strings[18], showCheck.isEnabled() ? "pictures" : strings[29]);
    }
    return true;
  }

  @Override
  public String getHelpText() {
    int mode = OptionsDialog2.getUtilities1().getEdition();
    switch (mode) {
      case 1:
        return strings[15];
      case 2:
        return strings[6];
      case 3:
        return strings[21];
      default:
        return strings[12];
    }
  }

  /////////////////////////
  // ACTIONLISTENER METHODS
  /////////////////////////

  @Override
  public void actionPerformed(ActionEvent event) {
    final String currentUser = AppContext.getSessionKey();
    Component source = (Component) event.getSource();
    if (source == clearOption) {
      boolean selected = clearOption.isSelected();
      if (selected) {
        list.setEnabled(false);
        complete = true;
      }
      if (!selected || currentUser != null) {
        // twiddle list selection option
        list.setEnabled(true);
        if (list.countToggledItems() == 0) {
          complete = false;
          if (currentUser != null) {
            complete = true;
          }
        } else {
          complete = true;
        }
      }
      OptionsDialog2.getTabbedPane0(owner).getNavigator().updateButtons(strings[18]);
      if (currentUser == null) {
        return;
      }
    }
    if (source == listOption) {
      if (listOption.isSelected()) {
        list.setEnabled(true);
        if (list.countToggledItems() == 0 && currentUser == null) {
          complete = false;
        } else {
          complete = true;
          if (currentUser != null) {
            list.setEnabled(false);
            complete = true;
          }
        }
      } else {
        // twiddle clear selection option
        list.setEnabled(false);
        complete = true;
      }
      OptionsDialog2.getTabbedPane0(owner).getNavigator().updateButtons(strings[18]);
    }
  }

  /////////////////////////////
  // LISTSELECTIONLISTENER METHODS
  /////////////////////////////

  @Override
  public void valueChanged(ListSelectionEvent event) {
    final String currentUser = AppContext.getSessionKey();
    if (!list.isEnabled()) {
      complete = true;
      return;
    }
    if (list.countToggledItems() == 0) {
      complete = false;
      if (currentUser != null) {
        complete = true;
      }
    } else {
      complete = true;
    }
    OptionsDialog2.getTabbedPane0(owner).getNavigator().updateButtons(strings[18]);
  }

  // decoded string table

  private static final String[] strings;

  static {
    String[] temp = new String[38];
    int tempIndex = 0;

    // first table uses key 123 and a first segment length of 4,
    // second table uses key 67 and a first segment length of 6
    String value = "\u0005I,)\u0004\u0005I,)\r\u0014C)#%}s\u0019^8(2{\u0013\u0014C)#%}s\u0017R< 3zs\u0005R- 2\u0006\u0017T+!6}\u000b=z\u000b\u000b\u0012@\u00100|\u001c~\u000b\u0019^5<yl%\u0001T+8\u0014\u0014C)#%}s\u001eK-%8g._W8.2e\u000b=z\u000b\u000b\u0012@\u00100|\u001c}\u0004\u0005I,)\u00068v\u0018\u000b\u0012;\r\u0014C)#%}s\u0017R< 3'\u000b\u0019^5<yl%\u0001T+8\u0011\u0014C)#%}s\u0017R< 3zs\u0010W5";
    int limit = value.length();
    char size = '\u0004';
    int current = -1;
    int key = 123;
    boolean lastTable = false;
    for (; ; ) {
      current++;
      char[] chars = value.substring(current, current + size).toCharArray();
      int i = 0;
      do {
        char mod;
        switch (i % 7) {
          case 1:
            mod = '@';
            break;
          case 2:
            mod = '\"';
            break;
          case 3:
            mod = '7';
            break;
          case 4:
            mod = ',';
            break;
          case 5:
            mod = 'r';
            break;
          case 6:
            mod = '&';
            break;
          default:
            mod = '\n';
            break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mod));
        i++;
      } while (i < chars.length);
      temp[tempIndex++] = new String(chars).intern();
      if ((current += size) < limit) {
        size = value.charAt(current);
        continue;
      }
      if (lastTable) {
        break;
      }
      value = "/j\u0004\u0018\u000bB\u000b!f\r\u0004AT\u001d9l\u0013\u0000\u0019,{\u0011\u001b\u001dEK/j\u0004\u0018\u000bBK-f\u0012\u0017\u001dX\u0015=j\u000e\u001a\r,{\u0011\u001b\u001dEK/j\u0004\u0018\u000bB\u0006/j\u0004\u0018\u000bB\u0006\u0000N 3*\u0003\u0004=q\u0014\u0011\u000b!f\r\u0004AT\u001d9l\u0013\u0000\u0004:k\u000e\u0003\u0006\u0000N 3*\u0000\u0013,{\u0011\u001b\u001dEK!f\u0000\u0010\nCK%b\u0003\u0011\u0003\u0007&s\u0015\u001d\u0000_\u0016\u0012,{\u0011\u001b\u001dEK/j\u0004\u0018\u000bBK%j\u0012\u0000\u000b\u0005B33*x(\u0008D$F\u000b\u0005B33*x(\u0008D$E\u00049b\u0006\u0011\u0012,{\u0011\u001b\u001dEK/j\u0004\u0018\u000bBK%j\u0012\u0000\u0006/j\u0004\u0018\u000bB\u0006!f\u0000\u0010\nC\u0014,{\u0011\u001b\u001dEK/j\u0004\u0018\u000bBK*k\u000e\u0007\n_\u0006\u0000N 3*\u0000\r,{\u0011\u001b\u001dEK/j\u0004\u0018\u000b\u001f\u0006\nf\u000f\u0000\nC\u000e,{\u0011\u001b\u001dEK&s\u0015\u001d\u0000_\u0016";
      limit = value.length();
      size = '\u0006';
      current = -1;
      key = 67;
      lastTable = true;
    }
    strings = temp;
  }
}
