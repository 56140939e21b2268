package com.cynedor.ui2;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * A toolbar that provides a consistent and simple way of adding Buttons to JToolBars.
 * Use createButton() to build a button without adding it and addButton() to build and add one.
 */
public class ButtonToolBar extends JToolBar {
  protected static com.cynedor.util.Settings2 resources;

  public ButtonToolBar() {
    initialize();
  }

  private void initialize() {
    setFloatable(false);
    putClientProperty(strings[11], Boolean.TRUE);
    putClientProperty(strings[14], strings[16]);
    resources = com.cynedor.util.Settings2.getInstance();
  }

  public ToolButton addButton(String imageKey,
																															String labelKey,
																															String tooltipKey,
																															String actionCommand, 
																															ActionListener listener) {
    ToolButton button = createButton(imageKey, labelKey, tooltipKey, actionCommand, listener);
    add(button);
    return button;
  }

  public LocalizedLabel addLabel(String imageKey, String labelKey) {
    LocalizedLabel label = new LocalizedLabel();
    applyFont(label);
    if(resources.getBoolean(strings[0],true) && !TextUtil.isBlank(imageKey)) {
      String iconSuffix = resources.getString(strings[4], "");
      if (resources.getBoolean(strings[9], true)) {
        label.setIcon(resources.getIcon(imageKey + iconSuffix));
        label.setDisabledIcon(resources.getIcon(imageKey + strings[7] + iconSuffix));
      }
    }
    if(resources.getBoolean(strings[3],true)) {
      label.setText(resources.getText(labelKey));
    }

    add(label);
    return label;
  }

  public TooltipToggleButton addToggleButton(String imageKey,
		    							String labelKey,
		    							String tooltipKey,
		    							String actionCommand, 
		    							ActionListener listener) {
		 String iconSuffix = resources.getString(strings[15], "");
		TooltipToggleButton tb = new TooltipToggleButton();
		tb.putClientProperty(strings[13], strings[8]);
		tb.setFocusPainted(false);
		tb.setVerticalAlignment(SwingConstants.BOTTOM);
		tb.setVerticalTextPosition(SwingConstants.BOTTOM);
		tb.setHorizontalAlignment(SwingConstants.CENTER);
		tb.setHorizontalTextPosition(SwingConstants.CENTER);
		applyFont(tb);
		if (resources.getBoolean(strings[9], true)) {
		  tb.setIcon(resources.getIcon(imageKey + iconSuffix));
		  tb.setDisabledIcon(resources.getIcon(imageKey + strings[18] + iconSuffix));
		  tb.setRolloverIcon(resources.getIcon(imageKey + strings[5] + iconSuffix));
		  tb.setSelectedIcon(resources.getIcon(imageKey + strings[5] + iconSuffix));
		}
		if (resources.getBoolean(strings[12], true)) tb.setText(resources.getText(labelKey));
		tb.setLocalizedToolTip(tooltipKey,strings[17]);
		tb.setActionCommand(actionCommand);
		tb.addActionListener(listener);
		add(tb);
		return tb;
  }

  public ToolButton createButton( String imageKey,
																							String labelKey,
																							String tooltipKey,
																							String actionCommand, 
																							ActionListener listener) {
    String iconSuffix = resources.getString(strings[15], "");
    ToolButton button = new ToolButton();
    button.setFocusPainted(false);
    button.setVerticalAlignment(SwingConstants.BOTTOM);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setHorizontalAlignment(SwingConstants.CENTER);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    applyFont(button);
		 if (resources.getBoolean(strings[9], true)) {
      button.setIcon(resources.getIcon(imageKey + iconSuffix));
      button.setDisabledIcon(resources.getIcon(imageKey + strings[18] + iconSuffix));
      button.setRolloverIcon(resources.getIcon(imageKey + strings[5] + iconSuffix));
    }
    if (resources.getBoolean(strings[12], true)) {
      button.setText(resources.getText(labelKey));
    }

    button.setToolTip(tooltipKey,strings[17]);
    button.setActionCommand(actionCommand);
    button.addActionListener(listener);
    return button;
  }

  public void updateButton(ToolButton button,
		    					String imageKey,
		    					String labelKey, 
		    					String tooltipKey)   {
  		  String iconSuffix = resources.getString(strings[15], "");
				String[] arguments = MainFrame.getArguments();
				
		  //toolbar -> icon
				if(resources.getBoolean(strings[9], true))  {
       button.setIcon(resources.getIcon(imageKey + iconSuffix));
       button.setDisabledIcon(resources.getIcon(imageKey + strings[18] + iconSuffix));
       button.setRolloverIcon(resources.getIcon(imageKey + strings[5] + iconSuffix));
       if(arguments == null) button.setIcon(null);
       if(arguments == null) button.setDisabledIcon(null);
       if(arguments == null) button.setRolloverIcon(null);
				}
				else {
      button.setIcon(null);
      button.setDisabledIcon(null);
      button.setRolloverIcon(null);
				}
				
				//toolbar -> text
    if (resources.getBoolean(strings[12], true)) {
      button.setText(resources.getText(labelKey));
      if(arguments == null) button.setText(null);
    } else {
      button.setText(null);
    }

    button.setToolTip(tooltipKey,strings[17]);
				setToolbarFont(button);
		}
  public void setButtonText(ToolButton button, String imageKey, String labelKey, String tooltipKey) {
    updateButton(button, imageKey, labelKey, tooltipKey);
  }

  public void updateToggleButton(TooltipToggleButton button,
		    					String imageKey,
		    					String labelKey, 
		    					String tooltipKey)   {
  		  String iconSuffix = resources.getString(strings[15], "");
				String[] arguments = MainFrame.getArguments();
				
		  //toolbar -> icon
				if(resources.getBoolean(strings[9], true))  {
       button.setIcon(resources.getIcon(imageKey + iconSuffix));
       button.setDisabledIcon(resources.getIcon(imageKey + strings[18] + iconSuffix));
       button.setRolloverIcon(resources.getIcon(imageKey + strings[6] + iconSuffix));
    		 button.setSelectedIcon(resources.getIcon(imageKey + strings[5] + iconSuffix));
       if(arguments == null) button.setIcon(null);
       if(arguments == null) button.setDisabledIcon(null);
       if(arguments == null) button.setRolloverIcon(null);
    		 if(arguments == null) button.setSelectedIcon(null);
				}
				else {
      button.setIcon(null);
      button.setDisabledIcon(null);
      button.setRolloverIcon(null);
    		 button.setSelectedIcon(null);
				}
				
				//toolbar -> text
    if (resources.getBoolean(strings[12], true)) {
      button.setText(resources.getText(labelKey));
      if(arguments == null) button.setText(null);
    } else {
      button.setText(null);
    }

    button.setLocalizedToolTip(tooltipKey,strings[1]);
				setToolbarFont(button);
		}

  
  public void updateLabel(LocalizedLabel label,
		    					String imageKey,
		    					String labelKey)    {
    String iconSuffix = resources.getString(strings[15], "");
    String[] arguments = MainFrame.getArguments();
    
    if(resources.getBoolean(strings[9],true) && !TextUtil.isBlank(imageKey)) {
      label.setIcon(resources.getIcon(imageKey + iconSuffix));
      if(arguments == null) label.setIcon(null);
    } else {
      label.setIcon(null);
    }

    if(resources.getBoolean(strings[12],true)) {
      label.setText(resources.getText(labelKey));
      if(arguments == null) label.setText(null);
    } else {
      label.setText(null);
    }

	 setToolbarFont(label);  
	}

	public void addSection(JComponent component){
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel p = new JPanel(gridbag);

		JLabel label = new JLabel();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(label, c);
		p.add(label);
		this.add(p);
		this.addSeparator();
		this.add(component);
	}

	public ToolButton addTextButton( String imageKey,String labelKey, String tooltipKey, String actionCommand, ActionListener listener) {  
		ToolButton btn = this.createButton(imageKey,labelKey,tooltipKey,actionCommand,listener);
		this.addSection(btn);
		return(btn);
	}

		public String getIconSuffix(){
				return(resources.getString(strings[15], ""));
		}
     
   public static Font defaultFont() {
      LocalizedLabel label = new LocalizedLabel();
      return label.getFont();
   }

   public static Font toolbarFont() {
      Font font = Settings2.getInstance().getFont(strings[10]);
      if (font!=null) {
         return font;
      } else {
         // use default font
         return defaultFont();
      }
   }

   public void applyFont(java.awt.Component component) {
       Font font = resources.getFont(strings[10]);
       if (font!=null)
         component.setFont(font);
   }

   public void setToolbarFont(Component button) {
      String[] arguments = MainFrame.getArguments();
      if(button==null) return;

       Font font = resources.getFont(strings[2]);
       if (font!=null) {
         button.setFont(font);            
           
           if(arguments != null) {
             return;
           }       
      } 
      
      button.setFont(defaultFont());
   }

		private static final String[] strings;
		static{
			String[] decoded = new String[19];
			int count = 0;
			String packed = "z-7H\\7T +;KP%\u0010z-7H\\7T 67KR\"O~1\u000cz-7H\\7T $7JJ\u000cz-7H\\7T 6=\\J\u0013z-7H\\7T +;KPxU{$>MF\u0003Q-6\u0005Q-.AL\u0004Q->B\u0007z-7H\\7T";
			int packedLength = packed.length();
			int chunkLength = 13;
			int index = -1;
			int seed = 87;
			boolean lastPart = false;
			// each chunk is XOR-masked; the length of the next chunk is stored in the char before it
			while (true) {
				index++;
				char[] key = packed.substring(index, index + chunkLength).toCharArray();
				int pos = 0;
				do {
					int mask;
					switch (pos % 7) {
					case 0:
						mask = 89;
						break;
					case 1:
						mask = 21;
						break;
					case 2:
						mask = 15;
						break;
					case 3:
						mask = 115;
						break;
					case 4:
						mask = 105;
						break;
					case 5:
						mask = 1;
						break;
					default:
						mask = 113;
						break;
					}
					key[pos] = (char) (key[pos] ^ (seed ^ mask));
					pos++;
				} while (pos < key.length);
				decoded[count++] = new String(key).intern();
				index += chunkLength;
				if (index < packedLength) {
					chunkLength = packed.charAt(index);
					continue;
				}
				if (lastPart) {
					break;
				}
				packed = "(\u007fe\u001a\u000ee\u0006ryi\u0019\u0002w\u000c(\u007fe\u001a\u000ee\u0006rve\u0018\u0018\u0013\u0016De\u0019\u0000F\u0015.>c\u0005>k\u00180\u007f|\u0013\u001e\u000c(\u007fe\u001a\u000ee\u0006rdo\u000e\u0018\u0012\u0016R\u007f\u0002\u0018k\u001arr\u007f\u0002\u0018k\u001a\u0008iz\u0013\u0014\rek\u0007\u0019eZ\u0008\u007fe\u001a.e\u0006rc~\u000f\u0000a\u0013(\u007fe\u001a\u000ee\u0006ryi\u0019\u0002*\u0007)vl\u001f\u0014\u0005(y~\u001a\t\u0010(\u007fe\u001a\u000ee\u0006rde\u0019\u0000p\u001d,c\u0004\u0003\u007fl\u0010";
				packedLength = packed.length();
				chunkLength = 13;
				index = -1;
				seed = 5;
				lastPart = true;
			}
			strings = decoded;
		}
}
