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
import com.cynedor.ui2.wizard.WizardSettings;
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
  final OptionsDialog owner;

  public ExportOptionsPanel(OptionsDialog dialog) {
    super(Settings.getInstance().getText(strings[3]), Settings.getInstance().getText(strings[16]));
    owner = dialog;
    final String currentUser = Session.getUser();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    JPanel panel = new JPanel(layout);
    LocalizedLabel filler;
    int x, y;

    x = 0;
    y = 0;

    // set up mutually exclusive options

    optionGroup = new ButtonGroup();
    clearOption = new TranslatedRadioButton(strings[13], !OptionsDialog.getClearSettings().getBoolean(strings[30]));
    clearOption.addActionListener(this);

    listOption = new TranslatedRadioButton(strings[33], OptionsDialog.getListSettings().getBoolean(strings[30]));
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

    String[] collectionFields = dialog.dataModel.getDatabase().getFieldNames(true);
    Vector exportableFields = new Vector();
    String exportable = OptionsDialog.getFieldListSettings().getString(strings[17], "");
    String previous = exportable;
    while (!exportable.equals("")) {
      previous = exportable;
      int index = exportable.indexOf("");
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
      String preface = OptionsDialog.getFieldSettings().getText(strings[11] + previous);
      exportableFields.addElement(preface + "" + previous + "" + strings[0]);
      if (currentUser != null) {
        break;
      }
    }
    for (int i = 0; i < collectionFields.length; i++) {
      String s = collectionFields[i];
      if (!s.equals(strings[23]) &&
        !s.equals(strings[19]) && !s.equals(strings[8]) &&
        (!s.equals(strings[5]) || currentUser != null)) {
        String preface = OptionsDialog.getColumnSettings().getText(strings[35] + s);
        if (!exportableFields.contains(preface + "" + s + "" + strings[1])) {
          exportableFields.addElement(preface + "" + s + "" + strings[20]);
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
    final String currentUser = Session.getUser();
    Integer integer = (Integer) getSettings().getValue(strings[4]);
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
    // see if any items are toggled in list
    if (list.countToggledItems() == 0) {
      complete = false;
      if (currentUser != null) {
        complete = true;
      }
    } else {
      complete = true;
    }
    OptionsDialog.getWizardOnEnter(owner).getController().setState(false);
  }

  @Override
  public boolean canLeave(boolean leave) {
    final String currentUser = Session.getUser();
    if (leave) {
      WizardSettings store = OptionsDialog.getWizardOnLeave(owner).getStore();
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
            item = item.substring(item.indexOf("") + 1);
            String name = item.substring(0, item.indexOf(""));
            fields += name + "";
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
        OptionsDialog.getWizardForShow(owner).getMap().bind(strings[14], strings[25]);
        if (currentUser == null) {
          return true;
        }
      }
      BidiMap map = OptionsDialog.getWizardForMap(owner).getMap();
      map.bind(strings[18], strings[29]);
    }
    return true;
  }

  @Override
  public String getHelpText() {
    int mode = Session.getMode();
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
    final String currentUser = Session.getUser();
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
      OptionsDialog.getWizardForClear(owner).getController().update(strings[18]);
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
      OptionsDialog.getWizardForList(owner).getController().update(strings[18]);
    }
  }

  /////////////////////////////
  // LISTSELECTIONLISTENER METHODS
  /////////////////////////////

  @Override
  public void valueChanged(ListSelectionEvent event) {
    final String currentUser = Session.getUser();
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
    OptionsDialog.getWizardForSelection(owner).getController().update(strings[18]);
  }

  // decoded string table

  private static final String[] strings;

  static {
    String[] temp = new String[38];
    int tempIndex = 0;

    // first table uses key 123 and a first segment length of 4,
    // second table uses key 67 and a first segment length of 6
    String value = "";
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
      value = "";
      limit = value.length();
      size = '\u0006';
      current = -1;
      key = 67;
      lastTable = true;
    }
    strings = temp;
  }
}
