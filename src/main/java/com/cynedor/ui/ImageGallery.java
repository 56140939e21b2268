package com.cynedor.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.cynedor.ui2.ImageLabel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.Settings2;

public class ImageGallery extends JPanel
                          implements ActionListener, ChangeListener
{
  public static final Insets leftCellInsets = new Insets(5, 0, 0, 5);
  public static final Insets rightCellInsets = new Insets(5, 5, 0, 0);
  public static final Insets leftBottomInsets = new Insets(5, 0, 10, 5);
  public static final Insets rightBottomInsets = new Insets(5, 5, 10, 0);
  public static final Insets topInsets = new Insets(5, 0, 0, 0);
  public static final Insets bottomInsets = new Insets(5, 0, 10, 0);

  protected static Settings2 localizer;
  protected AppContext frame;
  protected Settings2 settings;
  protected GridBagLayout layout;
  protected GridBagConstraints constraints;
  protected boolean[] changed; // vs. original images
  protected ImageLabel[] imageSlots;
  protected ToolButton[] primaryButtons;
  protected ToolButton[] secondaryButtons;
  protected ToolButton[] tertiaryButtons;
  protected boolean editable;
  protected boolean showButtons;

  public ImageGallery(AppContext frame,
                      boolean showButtons)
  {
    this.frame = frame;
    this.showButtons = showButtons;
    initLayout();
  }

  private void initLayout()
  {
    localizer = Settings2.getInstance();
    editable = true;
    if (Session.getInstance().getAccessMode() != 0)
      editable = false;
    settings = Settings2.getInstance();

    layout = new GridBagLayout();
    constraints = new GridBagConstraints();
    setLayout(layout);
    setBackground(Color.white);

    int gridy = 0;
    int gridx = 0;

    changed = new boolean[4];
    changed[0] = false;
    changed[1] = false;
    changed[2] = false;
    changed[3] = false;

    imageSlots = new ImageLabel[4];
    primaryButtons = new ToolButton[4];
    secondaryButtons = new ToolButton[4];
    tertiaryButtons = new ToolButton[4];

    GridBagLayout hlayout = new GridBagLayout();
    GridBagConstraints hconstraints = new GridBagConstraints();
    JPanel heading = new JPanel(hlayout);
    heading.setBackground(Color.white);
    int hgridy = 0;
    int hgridx = 0;

    // image 0
    imageSlots[0] = new ImageLabel();
    imageSlots[0].setDefaultImage(MediaObject.getSmallDefaultImage().getImage());
    imageSlots[0].setHorizontalAlignment(SwingConstants.RIGHT);
    imageSlots[0].setEditable(editable);
    imageSlots[0].setPreserveAspect(true);
    imageSlots[0].setImageOptions(65536);
    imageSlots[0].setText(localizer.getString(strings[27]));
    imageSlots[0].setToolTipText(localizer.getHelpText(strings[11]));
    imageSlots[0].setTooltip(strings[31], strings[25]);
    imageSlots[0].addChangeListener(this);
    hconstraints.anchor = GridBagConstraints.NORTH;
    hconstraints.gridx = hgridx++;
    hconstraints.gridy = hgridy;
    hconstraints.gridwidth = 1;
    hconstraints.gridheight = 1;
    hconstraints.fill = GridBagConstraints.NONE;
    hconstraints.weightx = 0;
    hconstraints.weighty = 0;
    hconstraints.insets = leftCellInsets;
    hlayout.setConstraints(imageSlots[0], hconstraints);
    heading.add(imageSlots[0]);

    // image 2
    imageSlots[2] = new ImageLabel();
    imageSlots[2].setDefaultImage(MediaObject.getSmallDefaultImage().getImage());
    imageSlots[2].setHorizontalAlignment(SwingConstants.LEFT);
    imageSlots[2].setEditable(editable);
    imageSlots[2].setPreserveAspect(true);
    imageSlots[2].setImageOptions(65536);
    imageSlots[2].setText(localizer.getString(strings[8]));
    imageSlots[2].setToolTipText(localizer.getHelpText(strings[12]));
    imageSlots[2].setTooltip(strings[28], strings[20]);
    imageSlots[2].addChangeListener(this);
    hconstraints.anchor = GridBagConstraints.NORTH;
    hconstraints.gridx = hgridx++;
    hconstraints.gridy = hgridy;
    hconstraints.gridwidth = 1;
    hconstraints.gridheight = 1;
    hconstraints.fill = GridBagConstraints.NONE;
    hconstraints.weightx = 0;
    hconstraints.weighty = 0;
    hconstraints.insets = rightCellInsets;
    hlayout.setConstraints(imageSlots[2], hconstraints);
    heading.add(imageSlots[2]);

    hgridy++;
    hgridx = 0;

    // image 0 buttons

    JPanel h0buttons = new JPanel(new GridLayout(1,3));
    primaryButtons[0] = new ToolButton(strings[3]);
    primaryButtons[0].setActionCommand(strings[1]);
    primaryButtons[0].addActionListener(this);
    primaryButtons[0].setEnabled(editable);
    h0buttons.add(primaryButtons[0]);
    secondaryButtons[0] = new ToolButton(strings[15]);
    secondaryButtons[0].setActionCommand(strings[30]);
    secondaryButtons[0].addActionListener(this);
    secondaryButtons[0].setEnabled(false);
    h0buttons.add(secondaryButtons[0]);
    tertiaryButtons[0] = new ToolButton(strings[29]);
    tertiaryButtons[0].setActionCommand(strings[26]);
    tertiaryButtons[0].addActionListener(this);
    tertiaryButtons[0].setEnabled(false);
    h0buttons.add(tertiaryButtons[0]);

    hconstraints.anchor = GridBagConstraints.NORTH;
    hconstraints.gridx = hgridx++;
    hconstraints.gridy = hgridy;
    hconstraints.gridwidth = 1;
    hconstraints.gridheight = 1;
    hconstraints.fill = GridBagConstraints.NONE;
    hconstraints.weightx = 0;
    hconstraints.weighty = 0;
    hconstraints.insets = leftBottomInsets;
    hlayout.setConstraints(h0buttons, hconstraints);
    if (showButtons)
      heading.add(h0buttons);

    // image 2 buttons

    JPanel h2buttons = new JPanel(new GridLayout(1,3));
    primaryButtons[2] = new ToolButton(strings[23]);
    primaryButtons[2].setActionCommand(strings[5]);
    primaryButtons[2].addActionListener(this);
    primaryButtons[2].setEnabled(editable);
    h2buttons.add(primaryButtons[2]);
    secondaryButtons[2] = new ToolButton(strings[18]);
    secondaryButtons[2].setActionCommand(strings[16]);
    secondaryButtons[2].addActionListener(this);
    secondaryButtons[2].setEnabled(false);
    h2buttons.add(secondaryButtons[2]);
    tertiaryButtons[2] = new ToolButton(strings[14]);
    tertiaryButtons[2].setActionCommand(strings[10]);
    tertiaryButtons[2].addActionListener(this);
    tertiaryButtons[2].setEnabled(false);
    h2buttons.add(tertiaryButtons[2]);

    hconstraints.anchor = GridBagConstraints.NORTH;
    hconstraints.gridx = hgridx++;
    hconstraints.gridy = hgridy;
    hconstraints.gridwidth = 1;
    hconstraints.gridheight = 1;
    hconstraints.fill = GridBagConstraints.NONE;
    hconstraints.weightx = 0;
    hconstraints.weighty = 0;
    hconstraints.insets = rightBottomInsets;
    hlayout.setConstraints(h2buttons, hconstraints);
    if (showButtons)
      heading.add(h2buttons);

    constraints.anchor = GridBagConstraints.CENTER;
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.insets = topInsets;
    layout.setConstraints(heading, constraints);
    add(heading);
    gridy++;
    gridx = 0;

    // image 1
    imageSlots[1] = new ImageLabel();
    imageSlots[1].setDefaultImage(MediaObject.getLargeDefaultImage().getImage());
    imageSlots[1].setEditable(editable);
    imageSlots[1].setPreserveAspect(true);
    imageSlots[1].setImageOptions(262144);
    imageSlots[1].setText(localizer.getString(strings[6]));
    imageSlots[1].setToolTipText(localizer.getHelpText(strings[0]));
    imageSlots[1].setTooltip(strings[28], strings[20]);
    imageSlots[1].addChangeListener(this);
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.insets = topInsets;
    layout.setConstraints(imageSlots[1], constraints);
    add(imageSlots[1]);
    gridy++;
    gridx = 0;

    // image 1 buttons

    JPanel buttons = new JPanel(new GridLayout(1,3));
    primaryButtons[1] = new ToolButton(strings[23]);
    primaryButtons[1].setActionCommand(strings[19]);
    primaryButtons[1].addActionListener(this);
    primaryButtons[1].setEnabled(editable);
    buttons.add(primaryButtons[1]);
    secondaryButtons[1] = new ToolButton(strings[18]);
    secondaryButtons[1].setActionCommand(strings[24]);
    secondaryButtons[1].addActionListener(this);
    secondaryButtons[1].setEnabled(false);
    buttons.add(secondaryButtons[1]);
    tertiaryButtons[1] = new ToolButton(strings[14]);
    tertiaryButtons[1].setActionCommand(strings[7]);
    tertiaryButtons[1].addActionListener(this);
    tertiaryButtons[1].setEnabled(false);
    buttons.add(tertiaryButtons[1]);
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.insets = bottomInsets;
    layout.setConstraints(buttons, constraints);
    if (showButtons)
      add(buttons);
    gridy++;
    gridx = 0;

    // image 3
    imageSlots[3] = new ImageLabel();
    imageSlots[3].setDefaultImage(MediaObject.getLargeDefaultImage().getImage());
    imageSlots[3].setEditable(editable);
    imageSlots[3].setPreserveAspect(true);
    imageSlots[3].setImageOptions(262144);
    imageSlots[3].setText(localizer.getString(strings[32]));
    imageSlots[3].setToolTipText(localizer.getHelpText(strings[9]));
    imageSlots[3].setTooltip(strings[28], strings[20]);
    imageSlots[3].addChangeListener(this);
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.insets = topInsets;
    layout.setConstraints(imageSlots[3], constraints);
    add(imageSlots[3]);
    gridy++;
    gridx = 0;

    // image 3 buttons

    buttons = new JPanel(new GridLayout(1,3));
    primaryButtons[3] = new ToolButton(strings[23]);
    primaryButtons[3].setActionCommand(strings[21]);
    primaryButtons[3].addActionListener(this);
    primaryButtons[3].setEnabled(editable);
    buttons.add(primaryButtons[3]);
    secondaryButtons[3] = new ToolButton(strings[18]);
    secondaryButtons[3].setActionCommand(strings[4]);
    secondaryButtons[3].addActionListener(this);
    secondaryButtons[3].setEnabled(false);
    buttons.add(secondaryButtons[3]);
    tertiaryButtons[3] = new ToolButton(strings[14]);
    tertiaryButtons[3].setActionCommand(strings[22]);
    tertiaryButtons[3].addActionListener(this);
    tertiaryButtons[3].setEnabled(false);
    buttons.add(tertiaryButtons[3]);
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.insets = bottomInsets;
    layout.setConstraints(buttons, constraints);
    if (showButtons)
      add(buttons);
    gridy++;
    gridx = 0;

    // vertical filler
    LocalizedLabel hint = new LocalizedLabel();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.gridx = gridx;
    constraints.gridy = gridy;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.weightx = 0;
    constraints.weighty = 0.5;
    constraints.insets = new Insets(0, 0, 0, 0);
    layout.setConstraints(hint, constraints);
    add(hint);
  }

  public void setImageIcon(int imageIndex,
                           ImageIcon icon)
  {
    imageSlots[imageIndex].setIcon(icon);
    changed[imageIndex] = false;
    if (MediaObject.isMediaImage(icon))
    {
      secondaryButtons[imageIndex].setEnabled(true);
      tertiaryButtons[imageIndex].setEnabled(true);
    }
    else
    {
      secondaryButtons[imageIndex].setEnabled(false);
      tertiaryButtons[imageIndex].setEnabled(false);
    }
  }

  public void loadImages(MediaObject o)
  {
    ImageIcon icon = null;

    icon = o.getImage1();
    imageSlots[0].setIcon(icon);
    changed[0] = false;
    secondaryButtons[0].setEnabled(false);
    tertiaryButtons[0].setEnabled(false);
    if (MediaObject.isMediaImage(icon))
    {
      if (editable)
        secondaryButtons[0].setEnabled(true);
      tertiaryButtons[0].setEnabled(true);
    }

    icon = o.getLargeImage1();
    imageSlots[1].setIcon(icon);
    changed[1] = false;
    secondaryButtons[1].setEnabled(false);
    tertiaryButtons[1].setEnabled(false);
    if (MediaObject.isMediaImage(icon))
    {
      if (editable)
        secondaryButtons[1].setEnabled(true);
      tertiaryButtons[1].setEnabled(true);
    }

    icon = o.getImage2();
    imageSlots[2].setIcon(icon);
    changed[2] = false;
    secondaryButtons[2].setEnabled(false);
    tertiaryButtons[2].setEnabled(false);
    if (MediaObject.isMediaImage(icon))
    {
      if (editable)
        secondaryButtons[2].setEnabled(true);
      tertiaryButtons[2].setEnabled(true);
    }

    icon = o.getLargeImage2();
    imageSlots[3].setIcon(icon);
    changed[3] = false;
    secondaryButtons[3].setEnabled(false);
    tertiaryButtons[3].setEnabled(false);
    if (MediaObject.isMediaImage(icon))
    {
      if (editable)
        secondaryButtons[3].setEnabled(true);
      tertiaryButtons[3].setEnabled(true);
    }
  }

  public void saveChangedImages(MediaObject o)
  {
    if (changed[0])
      o.setImage1(((ImageIcon)imageSlots[0].getIcon()).getImage());
    if (changed[1])
      o.setLargeImage1(((ImageIcon)imageSlots[1].getIcon()).getImage());
    if (changed[2])
      o.setImage2(((ImageIcon)imageSlots[2].getIcon()).getImage());
    if (changed[3])
      o.setLargeImage2(((ImageIcon)imageSlots[3].getIcon()).getImage());
  }

  public void saveAllImages(MediaObject o)
  {
    o.setImage1(((ImageIcon)imageSlots[0].getIcon()).getImage());
    o.setLargeImage1(((ImageIcon)imageSlots[1].getIcon()).getImage());
    o.setImage2(((ImageIcon)imageSlots[2].getIcon()).getImage());
    o.setLargeImage2(((ImageIcon)imageSlots[3].getIcon()).getImage());
  }

  public void clearImage(int imageIndex)
  {
    imageSlots[imageIndex].reset();
  }

  public void zoomIn(int imageIndex)
  {
    imageSlots[imageIndex].open();
  }

  public void zoomOut(int imageIndex)
  {
    imageSlots[imageIndex].save();
  }

  public boolean hasChanges()
  {
    return changed[0] || changed[1] || changed[2] || changed[3];
  }

  public void setAllChanged(boolean arg)
  {
    changed[0] = arg;
    changed[1] = arg;
    changed[2] = arg;
    changed[3] = arg;
  }

  public void setChanged(int index,
                         boolean arg)
  {
    changed[index] = arg;
  }

  public int indexOf(ImageLabel imageLabel)
  {
    if (imageLabel == imageSlots[0])
      return 0;
    if (imageLabel == imageSlots[1])
      return 1;
    if (imageLabel == imageSlots[2])
      return 2;
    if (imageLabel == imageSlots[3])
      return 3;
    return -1;
  }

  public void addChangeListener(ChangeListener l)
  {
    imageSlots[0].addChangeListener(l);
    imageSlots[1].addChangeListener(l);
    imageSlots[2].addChangeListener(l);
    imageSlots[3].addChangeListener(l);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    String actionCommand = e.getActionCommand();
    if (actionCommand.startsWith(strings[17]))
    {
      zoomOut(Integer.parseInt(actionCommand.substring(2)));
      return;
    }
    if (actionCommand.startsWith(strings[13]))
    {
      clearImage(Integer.parseInt(actionCommand.substring(2)));
      return;
    }
    if (actionCommand.startsWith(strings[2]))
    {
      zoomIn(Integer.parseInt(actionCommand.substring(2)));
      return;
    }
  }

  @Override
  public void stateChanged(ChangeEvent e)
  {
    boolean validImage = false;
    ImageLabel imageLabel = (ImageLabel)e.getSource();
    if (MediaObject.isMediaImage((ImageIcon)imageLabel.getIcon()))
      validImage = true;
    if (imageLabel == imageSlots[0])
    {
      changed[0] = true;
      secondaryButtons[0].setEnabled(validImage);
      tertiaryButtons[0].setEnabled(validImage);
    }
    else if (imageLabel == imageSlots[1])
    {
      changed[1] = true;
      secondaryButtons[1].setEnabled(validImage);
      tertiaryButtons[1].setEnabled(validImage);
    }
    else if (imageLabel == imageSlots[2])
    {
      changed[2] = true;
      secondaryButtons[2].setEnabled(validImage);
      tertiaryButtons[2].setEnabled(validImage);
    }
    else if (imageLabel == imageSlots[3])
    {
      changed[3] = true;
      secondaryButtons[3].setEnabled(validImage);
      tertiaryButtons[3].setEnabled(validImage);
    }
  }

  private static final String[] strings;
  static {
    String[] values = new String[33];
    int count = 0;
    String encoded = "\u0017L@\u000b\u0014\u000fV\u0017F\u000f\u0004\u0014MD\u0003\u0011Q\u0011\u0002\u0011Q\u000f\u0017L@\u000b\u0014\u000f[\u000eDOB\u0017HX\u001b\u0003\u001dM\u0012\u0003\u0011Q\u0013\t\u0017L@\u000b\u0014\u000fV\u0017F\u0003\r@\u0010\n\u0017L@\u000b\u0014\u000fV\u001fBJ\u0013\u0017L@\u000b\u0014\u000fV\u0017F\u000f\u000e\u0010B_PID\u0000\u0001\u0003\r@\u0013\u0010\u0017L@\u000b\u0014\u000fR\u000cNO\u0018_IQ\u0012Q\u000f\u0017L@\u000b\u0014\u000fV\u001fBJB\u0019DX\u000e\u0002\u001dM\u000f\u0017L@\u000b\u0014\u000fG\u001fWDB\u0017HX\u001b\u000b\u0017L@\u000b\u0014\u000fF\u001bRD\u0018\u0003\u001dM\u0013\u0002\r@\u000b\u0017L@\u000b\u0014\u000fF\u001bRD\u0018\u0003\u0011Q\u0010\u000e\u0017L@\u000b\u0014\u000f@\u0011NM\u0018\u0018QG\u0003\u0011Q\u0012\u0003\r@\u0012\u000f\u0017L@\u000b\u0014\u000f[\u000eDOB\u0017HX\u001b\u0003\u001dM\u0010";
    int length = "\u0017L@\u000b\u0014\u000fV\u0017F\u000f\u0004\u0014MD\u0003\u0011Q\u0011\u0002\u0011Q\u000f\u0017L@\u000b\u0014\u000f[\u000eDOB\u0017HX\u001b\u0003\u001dM\u0012\u0003\u0011Q\u0013\t\u0017L@\u000b\u0014\u000fV\u0017F\u0003\r@\u0010\n\u0017L@\u000b\u0014\u000fV\u001fBJ\u0013\u0017L@\u000b\u0014\u000fV\u0017F\u000f\u000e\u0010B_PID\u0000\u0001\u0003\r@\u0013\u0010\u0017L@\u000b\u0014\u000fR\u000cNO\u0018_IQ\u0012Q\u000f\u0017L@\u000b\u0014\u000fV\u001fBJB\u0019DX\u000e\u0002\u001dM\u000f\u0017L@\u000b\u0014\u000fG\u001fWDB\u0017HX\u001b\u000b\u0017L@\u000b\u0014\u000fF\u001bRD\u0018\u0003\u001dM\u0013\u0002\r@\u000b\u0017L@\u000b\u0014\u000fF\u001bRD\u0018\u0003\u0011Q\u0010\u000e\u0017L@\u000b\u0014\u000f@\u0011NM\u0018\u0018QG\u0003\u0011Q\u0012\u0003\r@\u0012\u000f\u0017L@\u000b\u0014\u000f[\u000eDOB\u0017HX\u001b\u0003\u001dM\u0010".length();
    int segmentLength = 14;
    int position = -1;
    int salt = 10;
    boolean lastPart = false;
    // each segment is preceded by its length, except the first one of each part
    while (true)
    {
      position++;
      char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do
      {
        int key;
        switch (index % 7)
        {
        case 0:
          key = 116;
          break;
        case 1:
          key = 43;
          break;
        case 2:
          key = 43;
          break;
        case 3:
          key = 102;
          break;
        case 4:
          key = 123;
          break;
        case 5:
          key = 43;
          break;
        default:
          key = 62;
          break;
        }
        chars[index] = (char)(chars[index] ^ (salt ^ key));
        index++;
      } while (chars.length > index);
      values[count++] = new String(chars).intern();
      if ((position += segmentLength) < length)
      {
        segmentLength = encoded.charAt(position);
        continue;
      }
      if (lastPart)
        break;
      // the second part uses a different salt
      lastPart = true;
      encoded = "e>2yf}2c<?jj#5\u0003\u007f2c\u000be>2yf} ~<=j\te>2yf}2e#\u000fe>2yf}5m%60e:*i\u0003o?c\te>2yf}2e#\u000ee>2yf}$e4}|b0-";
      length = "e>2yf}2c<?jj#5\u0003\u007f2c\u000be>2yf} ~<=j\te>2yf}2e#\u000fe>2yf}5m%60e:*i\u0003o?c\te>2yf}2e#\u000ee>2yf}$e4}|b0-".length();
      segmentLength = 14;
      position = -1;
      salt = 120;
    }
    strings = values;
  }
}
