package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.FilePathPanel;
import com.cynedor.ui2.ImageLabel;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Panel for editing a record together with its cover image.*/

public class RecordEditPanel2 extends JPanel implements ActionListener, ChangeListener, PopupMenuListener {

	//---------- Class Level Declarations ----------

	protected static Settings2 resources;

	protected AppContext frame;
	protected BaseDialog parent;
	protected Book currentRecord;
	protected byte[] imageBytes;
	protected ImageLabel coverLabel;
	protected ToolButton clearButton;
	protected ToolButton loadButton;
	private EditableTextField titleField;
	private OptionCheckBox checkBox;
	private EditableTextField nameField;
	private JMenuItem formatNameItem;
	private JMenuItem copyTitleItem;
	private JLabel modeLabel;
	private DatePicker optionsField;
	private EditableTextField subtitleField;
	private JLabel modeHint;
	private DatePicker secondaryOptions;
	private EditableTextField editionField;
	private ToolTipComboBox typeBox;
	private ToolTipComboBox formatBox;
	private ToolTipComboBox sourceBox;
	private FilePathPanel urlField;
	private EditableTextField notesField;
	private OptionCheckBox publishedCheckBox;
	private LimitedTextArea summaryArea;
	private LimitedTextArea descriptionArea;
	private boolean modified;
	protected boolean editable;
	protected boolean saved;
	protected boolean extendedMode;
	private static final String[] lookupKeys;

	static {
		String[] keys=new String[71];
		int count=0;
		String packed="M\u000e\u000ec\u0014-\u0018m\u0004\u000ec\u00036;{\u001f\u000fe_18c\u000eNz\u0018,*g\u0005\u00071[;$V%\u001ayM$.C#\u0016\u001b[?/EQ\u000c\u001cZK#X'\u001a\u000b.V@(Q\u0008\u0011K9%7#\u0010\u000eE.97L\u007ff\u0010m\u0004\u000ec\u00036;{\u001f\u000fe_18c\u000e\u000c|\u0004\u000cr_<+k\n\u0014x\u0003\u0018m\u0004\u000ec\u00036;{\u001f\u000fe_/0m\u001f\u0015e\u0014q6~\u000e\u000e\u0016m\u0004\u000ec\u00036;{\u001f\u000fe_;8z\u000e\u00139\u001967z\u000f|\u0004\u000cr_++o\u0005\u0013{\u0010+6|\u0019m\u0004\u000ec\u00036;{\u001f\u000fe_/0m\u001f\u0015e\u0014q-g\u001f\u000cr\u0010|\u0004\u000cr_65b\u001e\u0013c\u0003>-a\u0019\u001dm\u0004\u000ec\u00036;{\u001f\u000fe_;8z\u000e\u00139\u0012**z\u0004\r9\u001967z\u0014m\u0004\u000ec\u00036;{\u001f\u000fe_,6|\u001f\u000ev\u001c:\u0014|\u0004\u000cr_<0`\u000e\rv\u00050>|\n\u0010\u007f\u0014-\r|\u0004\u000cr_/+a\u000f\u0015t\u0014-\u000e^\u0002\u0003c\u0004-<.\r\t{\u0014ey\u0014B\u0004\u0001s\u00181>.\u0008\u000fy\u0005-0l\u001e\u0014x\u0003\u007f\u000bg\u0006\u0001p\u0014q+k\u0018\u0005c";
		int packedLength="M\u000e\u000ec\u0014-\u0018m\u0004\u000ec\u00036;{\u001f\u000fe_18c\u000eNz\u0018,*g\u0005\u00071[;$V%\u001ayM$.C#\u0016\u001b[?/EQ\u000c\u001cZK#X'\u001a\u000b.V@(Q\u0008\u0011K9%7#\u0010\u000eE.97L\u007ff\u0010m\u0004\u000ec\u00036;{\u001f\u000fe_18c\u000e\u000c|\u0004\u000cr_<+k\n\u0014x\u0003\u0018m\u0004\u000ec\u00036;{\u001f\u000fe_/0m\u001f\u0015e\u0014q6~\u000e\u000e\u0016m\u0004\u000ec\u00036;{\u001f\u000fe_;8z\u000e\u00139\u001967z\u000f|\u0004\u000cr_++o\u0005\u0013{\u0010+6|\u0019m\u0004\u000ec\u00036;{\u001f\u000fe_/0m\u001f\u0015e\u0014q-g\u001f\u000cr\u0010|\u0004\u000cr_65b\u001e\u0013c\u0003>-a\u0019\u001dm\u0004\u000ec\u00036;{\u001f\u000fe_;8z\u000e\u00139\u0012**z\u0004\r9\u001967z\u0014m\u0004\u000ec\u00036;{\u001f\u000fe_,6|\u001f\u000ev\u001c:\u0014|\u0004\u000cr_<0`\u000e\rv\u00050>|\n\u0010\u007f\u0014-\r|\u0004\u000cr_/+a\u000f\u0015t\u0014-\u000e^\u0002\u0003c\u0004-<.\r\t{\u0014ey\u0014B\u0004\u0001s\u00181>.\u0008\u000fy\u0005-0l\u001e\u0014x\u0003\u007f\u000bg\u0006\u0001p\u0014q+k\u0018\u0005c".length();
		char chunkLength='\u0006';
		int pos=-1;
		int xorKey=88;
		boolean secondPart=false;
		while(true) {
			pos++;
			String chunk=packed.substring(pos,pos+chunkLength);
			char[] chars=chunk.toCharArray();
			int index=0;
			// Each character is XORed with the pass key and a seven-entry cycle.
			do {
				int mask;
				switch(index%7) {
					case 0: mask=86; break;
					case 1: mask=51; break;
					case 2: mask=56; break;
					case 3: mask=79; break;
					case 4: mask=41; break;
					case 5: mask=7; break;
					default: mask=1; break;
				}
				chars[index]=(char)(chars[index]^(xorKey^mask));
				index++;
			} while(index<chars.length);
			keys[count++]=new String(chars).intern();
			pos+=chunkLength;
			if(pos<packedLength) {
				chunkLength=packed.charAt(pos);
				continue;
			}
			if(secondPart) {break;}
			packed=")@J'Gr\u007f?[K!\u001b\u007f|>JW}]rs>\u0017)@J'Gr\u007f?[K!\u001b\u007fx9LV:Eot%A\u0012\tGK<Frs-\u000fEsEr~>ZV6\u000b,@J'\u001b\u007fx>NM?\u001a)@J'Gr\u007f?[K!\u001bkt)[Q!P5{+FH6Q\n8@H6\u001bz~>@V\u0014)@J'Gr\u007f?[K!\u001b~e>JJ7P\u007f\u000f#BE4P5r:JJ}Srq/'\u000ejh\u0016a^=\u000c}k\u001e\u0015XR\u0004{v\u001awNI\u0005}\u0004\u0004}^O\u000f\u000fv\u001cbPX\u0013\u000f\u0019s\u0004>GAs\u0003:AC\u001b)@J'Gr\u007f?[K!\u001bhr8[J2X~3,@V>To\u000c.NP6\u001bk|>[A![\u0014)@J'Gr\u007f?[K!\u001b}|<@V:A~\u001a)@J'Gr\u007f?[K!\u001bkt)[Q!P5{%C@6G\u0013)@J'Gr\u007f?[K!\u001bhh'BE!L\u000e#BE4P5i%@H'\\kn\u0005f\u000fp;P\u0013)@J'Gr\u007f?[K!\u001b~y#[M<[\r8@H6\u001bxr'_K Pi\u001c)@J'Gr\u007f?[K!\u001bhr8[J2X~3'FW \\uz\u0010)@J'Gr\u007f?[K!\u001bod:J\u000b8@H6\u001bzh>GK!\r8@H6\u001b\u007ft8JG'Zi\u0011)@J'Gr\u007f?[K!\u001b\u007f|>JW\u0014)@J'Gr\u007f?[K!\u001bhh([M'Y~\u000b8@H6\u001bzo>FW'\r\u001aFG'@ixj|u\u001f\u000f;\r\u001aFG'@ixj\\M)P;\u000b8@H6\u001blo#[A!\u0018)@J'Gr\u007f?[K!\u001b\u007f|>JW}Vnn>@I\u0019)@J'Gr\u007f?[K!\u001bhr8[J2X~3)@T*\u000b8@H6\u001b~y#[K!\u000b8@H6\u001b~y#[K!\r8@H6\u001bxr'_K Pi\r8@H6\u001bu|8]E'Zi\u0003f\u000fe\u000e8@H6\u001bkx8IK!X~o\u0011)@J'Gr\u007f?[K!\u001bur>JW\u0011)@J'Gr\u007f?[K!\u001b\u007f|>JW\u0017)@J'Gr\u007f?[K!\u001bkt)[Q!P5i#_\u0017)@J'Gr\u007f?[K!\u001b~o8@V}Ari&J\r8@H6\u001bko%KQ0Pi\u001e)@J'Gr\u007f?[K!\u001b\u007f|>JW}Vnn>@I}Vsx)D\u000e8@H6\u001bxr$KQ0Ato\u0017)@J'Gr\u007f?[K!\u001b~o8@V}Ari&J\u0015\u0019LE?\\uzj_M0Ano/\u000fB!Zv=\u0004j[Ks\u0002f\u000f\u000f)@J'Gr\u007f?[K!\u001bno&\u000e#BE4P5p+W\n \\ax\u0002+\u000f\u0014\u0006@E7\\uzjLK=Ait(ZP<G;\u001a)@J'Gr\u007f?[K!\u001bkt)[Q!P5{%C@6G";
			packedLength=")@J'Gr\u007f?[K!\u001b\u007f|>JW}]rs>\u0017)@J'Gr\u007f?[K!\u001b\u007fx9LV:Eot%A\u0012\tGK<Frs-\u000fEsEr~>ZV6\u000b,@J'\u001b\u007fx>NM?\u001a)@J'Gr\u007f?[K!\u001bkt)[Q!P5{+FH6Q\n8@H6\u001bz~>@V\u0014)@J'Gr\u007f?[K!\u001b~e>JJ7P\u007f\u000f#BE4P5r:JJ}Srq/'\u000ejh\u0016a^=\u000c}k\u001e\u0015XR\u0004{v\u001awNI\u0005}\u0004\u0004}^O\u000f\u000fv\u001cbPX\u0013\u000f\u0019s\u0004>GAs\u0003:AC\u001b)@J'Gr\u007f?[K!\u001bhr8[J2X~3,@V>To\u000c.NP6\u001bk|>[A![\u0014)@J'Gr\u007f?[K!\u001b}|<@V:A~\u001a)@J'Gr\u007f?[K!\u001bkt)[Q!P5{%C@6G\u0013)@J'Gr\u007f?[K!\u001bhh'BE!L\u000e#BE4P5i%@H'\\kn\u0005f\u000fp;P\u0013)@J'Gr\u007f?[K!\u001b~y#[M<[\r8@H6\u001bxr'_K Pi\u001c)@J'Gr\u007f?[K!\u001bhr8[J2X~3'FW \\uz\u0010)@J'Gr\u007f?[K!\u001bod:J\u000b8@H6\u001bzh>GK!\r8@H6\u001b\u007ft8JG'Zi\u0011)@J'Gr\u007f?[K!\u001b\u007f|>JW\u0014)@J'Gr\u007f?[K!\u001bhh([M'Y~\u000b8@H6\u001bzo>FW'\r\u001aFG'@ixj|u\u001f\u000f;\r\u001aFG'@ixj\\M)P;\u000b8@H6\u001blo#[A!\u0018)@J'Gr\u007f?[K!\u001b\u007f|>JW}Vnn>@I\u0019)@J'Gr\u007f?[K!\u001bhr8[J2X~3)@T*\u000b8@H6\u001b~y#[K!\u000b8@H6\u001b~y#[K!\r8@H6\u001bxr'_K Pi\r8@H6\u001bu|8]E'Zi\u0003f\u000fe\u000e8@H6\u001bkx8IK!X~o\u0011)@J'Gr\u007f?[K!\u001bur>JW\u0011)@J'Gr\u007f?[K!\u001b\u007f|>JW\u0017)@J'Gr\u007f?[K!\u001bkt)[Q!P5i#_\u0017)@J'Gr\u007f?[K!\u001b~o8@V}Ari&J\r8@H6\u001bko%KQ0Pi\u001e)@J'Gr\u007f?[K!\u001b\u007f|>JW}Vnn>@I}Vsx)D\u000e8@H6\u001bxr$KQ0Ato\u0017)@J'Gr\u007f?[K!\u001b~o8@V}Ari&J\u0015\u0019LE?\\uzj_M0Ano/\u000fB!Zv=\u0004j[Ks\u0002f\u000f\u000f)@J'Gr\u007f?[K!\u001bno&\u000e#BE4P5p+W\n \\ax\u0002+\u000f\u0014\u0006@E7\\uzjLK=Ait(ZP<G;\u001a)@J'Gr\u007f?[K!\u001bkt)[Q!P5{%C@6G".length();
			chunkLength='\u0016';
			pos=-1;
			xorKey=28;
			secondPart=true;
		}
		lookupKeys=keys;
	}

	//---------- Constructor ----------

	public RecordEditPanel2(AppContext parentFrame, BaseDialog parentDialog) {
		frame=parentFrame;
		parent=parentDialog;
		buildLayout();
	}

	//---------- Utility Methods ----------

	private void buildLayout() {
		resources=Settings2.getInstance();
		String windows= AppContext.getModeFlag();
		editable=true;
		extendedMode=resources.getBoolean(lookupKeys[23],false);
		ReaderDatabase fmt=AppContext.getConnection();
		int format=fmt.getAccessMode();
		if(format!=0) {editable=false;}
		setLayout(new BorderLayout());

		JPanel fieldsPanel= new JPanel();    		// Panel holds the record edit fields.
		fieldsPanel.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
		GridBagLayout grid=new GridBagLayout();
		GridBagConstraints constraints=new GridBagConstraints();
		fieldsPanel.setLayout(grid);

		int rowCount=0;
		int colCount=0;
		GridBagLayout imageTransLayout=new GridBagLayout();
		GridBagConstraints imageTransConstraints=new GridBagConstraints();
		JPanel imageTransPanel=new JPanel(imageTransLayout); //Panel to hold cover image.

		coverLabel=new ImageLabel();							//Label for cover image.
		coverLabel.setTooltip(lookupKeys[57], lookupKeys[33]);
		coverLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		coverLabel.setHorizontalAlignment(SwingConstants.CENTER);
		coverLabel.setVerticalAlignment(SwingConstants.CENTER);
		coverLabel.setIcon(Book.loadIcon());
		coverLabel.setPreserveAspect(true);
		coverLabel.setLimit(32768);
		coverLabel.setTargetSize(resources.getDimension(lookupKeys[67]));
		coverLabel.setAllowed(true);
		coverLabel.addChangeListener(this);
		imageBytes=null;
		imageTransConstraints.anchor=GridBagConstraints.NORTHEAST;
		imageTransConstraints.gridx=colCount;
		imageTransConstraints.gridy=rowCount;
		imageTransConstraints.gridwidth=1;
		imageTransConstraints.gridheight=1;
		imageTransConstraints.fill=GridBagConstraints.BOTH;
		imageTransConstraints.weightx=0.1;
		imageTransConstraints.weighty=0.1;
		imageTransConstraints.insets=new Insets(4,0,4,0);
		imageTransLayout.setConstraints(coverLabel,imageTransConstraints);
		imageTransPanel.add(coverLabel);

		JPanel imageButtonPanel=new JPanel(new GridLayout(1,2,0,0));  //Panel buttons associated with cover image
		loadButton=new ToolButton(lookupKeys[24]);
		loadButton.addActionListener(this);
		loadButton.setEnabled(editable);
		imageButtonPanel.add(loadButton);
		clearButton=new ToolButton(lookupKeys[16]);
		clearButton.addActionListener(this);
		clearButton.setEnabled(editable);
		imageButtonPanel.add(clearButton);

		rowCount=rowCount+1;
		imageTransConstraints.anchor=GridBagConstraints.CENTER;
		imageTransConstraints.gridx=colCount;
		imageTransConstraints.gridy=rowCount;
		imageTransConstraints.gridwidth=1;
		imageTransConstraints.gridheight=1;
		imageTransConstraints.fill=GridBagConstraints.NONE;
		imageTransConstraints.weightx=0.0;
		imageTransConstraints.weighty=0.0;
		imageTransConstraints.insets=new Insets(0,0,0,0);
		imageTransLayout.setConstraints(imageButtonPanel,imageTransConstraints);
		imageTransPanel.add(imageButtonPanel);

		rowCount=0;
		colCount=5;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.gridheight=7;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		grid.setConstraints(imageTransPanel,constraints);
		fieldsPanel.add(imageTransPanel);

		rowCount=0;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel titleLabel=new JLabel(resources.getText(lookupKeys[3])+"");
		applyFont(titleLabel);
		grid.setConstraints(titleLabel,constraints);
		fieldsPanel.add(titleLabel);

		GridBagLayout titlePanelLayout=new GridBagLayout();
		GridBagConstraints titlePanelConstraints=new GridBagConstraints();
		JPanel titlePanel=new JPanel(titlePanelLayout); //Panel that contains title field and checkbox.
		titleField =new EditableTextField(UiMetrics.getRowHeight(),128);
		titleField.setEditable(editable);
		applyFont(titleField);
		titlePanelConstraints.anchor=GridBagConstraints.WEST;
		titlePanelConstraints.gridx=0;
		titlePanelConstraints.gridy=0;
		titlePanelConstraints.gridwidth=1;
		titlePanelConstraints.gridheight=1;
		titlePanelConstraints.fill=GridBagConstraints.HORIZONTAL;
		titlePanelConstraints.weightx=0.1;
		titlePanelConstraints.weighty=0.0;
		titlePanelConstraints.insets=new Insets(0,0,0,0);
		titlePanelLayout.setConstraints(titleField,titlePanelConstraints);
		titlePanel.add(titleField);
		checkBox =new OptionCheckBox(lookupKeys[60]);
		checkBox.setEnabled(editable);
		checkBox.addActionListener(this);
		applyFont(checkBox);
		if(extendedMode) {
			titlePanelConstraints.anchor=GridBagConstraints.WEST;
			titlePanelConstraints.gridx=1;
			titlePanelConstraints.gridy=0;
			titlePanelConstraints.gridwidth=1;
			titlePanelConstraints.gridheight=1;
			titlePanelConstraints.fill=GridBagConstraints.NONE;
			titlePanelConstraints.weightx=0.0;
			titlePanelConstraints.weighty=0.0;
			titlePanelConstraints.insets=new Insets(0,5,0,0);
			titlePanelLayout.setConstraints(checkBox,titlePanelConstraints);
			titlePanel.add(checkBox);
		}

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=3;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(titlePanel,constraints);
		fieldsPanel.add(titlePanel);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel nameLabel=new JLabel(resources.getText(lookupKeys[11])+"");
		applyFont(nameLabel);
		grid.setConstraints(nameLabel,constraints);
		fieldsPanel.add(nameLabel);
		nameField =new EditableTextField(UiMetrics.getRowHeight(),128);
		nameField.setEditable(editable);
		applyFont(nameField);
		nameField.addPopupSeparator();
		formatNameItem=nameField.addPopupItem(lookupKeys[28],this);
		copyTitleItem=nameField.addPopupItem(lookupKeys[48],this);
		nameField.getPopupMenu().addPopupMenuListener(this);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=3;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		if(extendedMode && windows==null) {
			constraints.insets=new Insets(1,5,1,10);
		} else {
			constraints.insets=new Insets(3,5,1,10);
		}
		grid.setConstraints(nameField,constraints);
		fieldsPanel.add(nameField);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		modeLabel=new JLabel(resources.getText(lookupKeys[56])+"");
		applyFont(modeLabel);
		grid.setConstraints(modeLabel,constraints);
		fieldsPanel.add(modeLabel);
		optionsField=new DatePicker(true);
		optionsField.setEditEnabled(editable);
		applyFont(optionsField);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(optionsField,constraints);
		fieldsPanel.add(optionsField);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel subtitleLabel=new JLabel(resources.getText(lookupKeys[42])+"");
		applyFont(subtitleLabel);
		grid.setConstraints(subtitleLabel,constraints);
		fieldsPanel.add(subtitleLabel);
		subtitleField =new EditableTextField(UiMetrics.getRowHeight(),128);
		subtitleField.setEditable(editable);
		applyFont(subtitleField);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(subtitleField,constraints);
		fieldsPanel.add(subtitleField);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		modeHint=new JLabel(resources.getText(lookupKeys[6])+"");
		applyFont(modeHint);
		grid.setConstraints(modeHint,constraints);
		fieldsPanel.add(modeHint);
		secondaryOptions=new DatePicker(true);
		secondaryOptions.setEditEnabled(editable);
		applyFont(secondaryOptions);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(secondaryOptions,constraints);
		fieldsPanel.add(secondaryOptions);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel editionLabel=new JLabel(resources.getText(lookupKeys[35])+"");
		applyFont(editionLabel);
		grid.setConstraints(editionLabel,constraints);
		fieldsPanel.add(editionLabel);
		editionField =new EditableTextField(UiMetrics.getRowHeight(),128);
		editionField.setEditable(editable);
		applyFont(editionField);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(editionField,constraints);
		fieldsPanel.add(editionField);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel typeLabel=new JLabel(resources.getText(lookupKeys[38])+"");
		applyFont(typeLabel);
		grid.setConstraints(typeLabel,constraints);
		fieldsPanel.add(typeLabel);
		Vector choices=new Vector();
		choices.addElement("");
		// Without the mode flag each collection type lists only its own choices.
		switch(AppContext.getCollectionType()) {
			case 1:
				choices.addElement(resources.getText(lookupKeys[39]));
				choices.addElement(resources.getText(lookupKeys[50]));
				choices.addElement(resources.getText(lookupKeys[9]));
				choices.addElement(resources.getText(lookupKeys[7]));
				if(windows==null) break;
			case 2:
				choices.addElement(resources.getText(lookupKeys[43]));
				choices.addElement(resources.getText(lookupKeys[51]));
				choices.addElement(resources.getText(lookupKeys[61]));
				choices.addElement(resources.getText(lookupKeys[54]));
				choices.addElement(resources.getText(lookupKeys[59]));
				if(windows==null) break;
			case 3:
				choices.addElement(resources.getText(lookupKeys[22]));
				choices.addElement(resources.getText(lookupKeys[40]));
				choices.addElement(resources.getText(lookupKeys[13]));
				choices.addElement(resources.getText(lookupKeys[46]));
				choices.addElement(resources.getText(lookupKeys[36]));
				choices.addElement(resources.getText(lookupKeys[12]));
				choices.addElement(resources.getText(lookupKeys[49]));
				choices.addElement(resources.getText(lookupKeys[52]));
				choices.addElement(resources.getText(lookupKeys[4]));
				break;
		}
		typeBox =new ToolTipComboBox(choices);
		typeBox.setEditable(false);
		typeBox.setEnabledStyled(editable);
		formatBox=new ToolTipComboBox(choices);
		formatBox.setEditable(false);
		formatBox.setEnabledStyled(editable);
		sourceBox=new ToolTipComboBox(choices);
		sourceBox.setEditable(false);
		sourceBox.setEnabledStyled(editable);
		JPanel tfsPanel=new JPanel(new GridLayout(1,3,5,0));
		tfsPanel.add(typeBox);
		tfsPanel.add(formatBox);
		tfsPanel.add(sourceBox);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=3;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,8);
		grid.setConstraints(tfsPanel,constraints);
		fieldsPanel.add(tfsPanel);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel urlLabel=new JLabel(resources.getText(lookupKeys[66])+"");
		applyFont(urlLabel);
		grid.setConstraints(urlLabel,constraints);
		fieldsPanel.add(urlLabel);
		urlField =new FilePathPanel(UiMetrics.getRowHeight(),255);
		urlField.setEditable(editable);
		applyFont(urlField);

		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=3;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(urlField,constraints);
		fieldsPanel.add(urlField);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel notesLabel=new JLabel(resources.getText(lookupKeys[55])+"");
		applyFont(notesLabel);
		grid.setConstraints(notesLabel,constraints);
		fieldsPanel.add(notesLabel);
		notesField =new EditableTextField(UiMetrics.getRowHeight(),25);
		notesField.setEditable(editable);
		applyFont(notesField);
		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(notesField,constraints);
		fieldsPanel.add(notesField);
		publishedCheckBox=new OptionCheckBox(lookupKeys[30]);
		publishedCheckBox.setEnabled(editable);
		applyFont(publishedCheckBox);
		colCount=colCount+2;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=0.1;
		constraints.weighty=0.0;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(publishedCheckBox,constraints);
		fieldsPanel.add(publishedCheckBox);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel summaryLabel=new JLabel(resources.getText(lookupKeys[32])+"");
		applyFont(summaryLabel);
		grid.setConstraints(summaryLabel,constraints);
		fieldsPanel.add(summaryLabel);
		summaryArea=new LimitedTextArea(2,40);
		summaryArea.setEditable(editable);
		applyFont(summaryArea);
		JScrollPane summaryScroll=new JScrollPane(summaryArea);
		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.weightx=0.1;
		constraints.weighty=0.1;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(summaryScroll,constraints);
		fieldsPanel.add(summaryScroll);

		rowCount=rowCount+1;
		colCount=0;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.VERTICAL;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,10,0,5);
		JLabel descriptionLabel=new JLabel(resources.getText(lookupKeys[18])+"");
		applyFont(descriptionLabel);
		grid.setConstraints(descriptionLabel,constraints);
		fieldsPanel.add(descriptionLabel);
		descriptionArea=new LimitedTextArea(4,40);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setMaxLength(32768);
		descriptionArea.setEditable(editable);
		applyFont(descriptionArea);
		JScrollPane descriptionScroll=new JScrollPane(descriptionArea);
		colCount=colCount+1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.gridx=colCount;
		constraints.gridy=rowCount;
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.gridheight=1;
		constraints.fill=GridBagConstraints.BOTH;
		constraints.weightx=0.1;
		constraints.weighty=0.2;
		constraints.insets=new Insets(3,5,1,10);
		grid.setConstraints(descriptionScroll,constraints);
		fieldsPanel.add(descriptionScroll);

		JScrollPane fieldsScroll=new JScrollPane(fieldsPanel);
		fieldsScroll.getHorizontalScrollBar().setUnitIncrement(10);
		fieldsScroll.getVerticalScrollBar().setUnitIncrement(10);
		add(fieldsScroll,lookupKeys[0]);

		modified=false;
		saved=false;
	}

	/** Loads the record with the supplied name and type code.
	  * @param name Name of record to load.
	  * @param type Type code of record to load, if not found.*/

	public void loadRecordByKey(String name,int type) {
		LogConfig.appLogger.debug(lookupKeys[15]+name);
		clearFields();
		if(TextUtil.isBlank(name)) {
			currentRecord=null;
			typeBox.setSelectedIndex(fromTypeCode(type));
			lockFields();
			return;
		}
		ReaderDatabase fmt=AppContext.getConnection();
		currentRecord=Book.findByName(fmt,name,false);
		if(currentRecord==null) {
			titleField.setText(name);
			typeBox.setSelectedIndex(fromTypeCode(type));
			lockFields();}
		else {
			populateFields();
			lockFields();
			saved=false;
			refreshModeLabels();}
	}

	/* Loads the record with the specified id and type.
	  * @param id ID of record to load.
	  * @param type Type code of record to load, if not found.*/

	public void loadRecordById(long id,int type) {
		LogConfig.appLogger.debug(lookupKeys[69]+id);
		clearFields();
		if(id==-1) {
			currentRecord=null;
			typeBox.setSelectedIndex(fromTypeCode(type));
			lockFields();
			return;}
		ReaderDatabase fmt=AppContext.getConnection();
		currentRecord=Book.findById(fmt,id);
		if(currentRecord==null) {
			typeBox.setSelectedIndex(fromTypeCode(type));
			lockFields();
			return;}
		else {
			populateFields();
			lockFields();
			saved=false;
			refreshModeLabels();}
	}

	/** Validates the options and returns true if they are
	  * valid or false if they are not.*/

	public boolean validateOptions() {
		if(!optionsField.commitIfValid(false)) {return false;}
		if(!secondaryOptions.commitIfValid(false)) {return false;}
		return true;
	}

	/** Saves the record.
	  * @return False if a required field is empty or the record could not be stored, otherwise true.*/

	public boolean saveRecord() {
		if(!hasUnsavedChanges()) {return true;}
		if(TextUtil.isBlank(titleField.getText())) {
			Dialogs.showError(parent,null,resources.getText(lookupKeys[1]),resources.getText(lookupKeys[62]));
			titleField.requestFocus();
			return false;
		}
		if(TextUtil.isBlank(nameField.getText())) {
			Dialogs.showError(parent,null,resources.getText(lookupKeys[37]),resources.getText(lookupKeys[58]));
			nameField.requestFocus();
			return false;
		}
		boolean newRecord=false;
		if(currentRecord==null) {
			currentRecord=new Book();
			newRecord=true;
		}
		currentRecord.setTitle(titleField.getText());
		currentRecord.setDeleted(checkBox.isSelected());
		currentRecord.setAuthor(nameField.getText());
		currentRecord.setCreatedDate(optionsField.getDateValue());
		currentRecord.setPublisher(subtitleField.getText());
		currentRecord.setModifiedDate(secondaryOptions.getDateValue());
		currentRecord.setIsbn(editionField.getText());
		currentRecord.setPages(toTypeCode(typeBox.getSelectedIndex()));
		currentRecord.setRating(toTypeCode(formatBox.getSelectedIndex()));
		currentRecord.setYear(toTypeCode(sourceBox.getSelectedIndex()));
		currentRecord.setURL(urlField.getText());
		currentRecord.setLanguage(notesField.getText());
		currentRecord.setFavorite(publishedCheckBox.isSelected());
		currentRecord.setNotes(summaryArea.getText());
		currentRecord.setDescription(descriptionArea.getText());
		descriptionArea.setCaretPosition(0);
		PreparedStatement statement=null;
		try {
			if(newRecord) {statement=currentRecord.buildInsertStatement();}
			else {statement=currentRecord.buildUpdateStatement();}
			statement.executeUpdate();
			ReaderDatabase fmt=AppContext.getConnection();
			if(newRecord) {currentRecord.setRowId(fmt.getGeneratedKey(statement));}
			// A cleared cover is stored cleared too (the old one came back).
			if(imageBytes!=null||!newRecord) {
				String sql=lookupKeys[2];
				LogConfig.appLogger.debug(lookupKeys[44]+sql);
				statement=fmt.prepareStatement(sql);
				statement.setBytes(1,imageBytes);
				statement.setLong(2,currentRecord.getRowId());
				statement.executeUpdate();}
			saved=true;
			ReaderDatabase.getSession().refresh();
			ReaderDatabase.setChanged(true);
			if(frame!=null) {frame.getHistory().lockAll(true);}
		} catch(SQLException e) {
			e.printStackTrace();
			if(newRecord) {currentRecord=null;}
			return false;
		}
		return true;
	}

	public void deleteRecord() {
		if(currentRecord==null) {return;}
		Statement statement=null;
		try {
			ReaderDatabase fmt=AppContext.getConnection();
			statement=fmt.createStatement();
			String sql=lookupKeys[25]+currentRecord.getRowId()+"";
			fmt.executeUpdate2(statement,sql);
			saved=true;
			currentRecord=null;
			ReaderDatabase.getSession().refresh();
			ReaderDatabase.setChanged(true);
			if(frame!=null) {frame.getHistory().lockAll(true);}
		} catch(SQLException e) {e.printStackTrace();}
		try{if(statement!=null) {statement.close();}}
		catch(SQLException e) {LogConfig.appLogger.debug(e,e);}
	}

	public long getRecordId() {
		if(currentRecord==null) {return -1;}
		return currentRecord.getRowId();
	}

	public String getTitle() {
		if(titleField ==null) {return null;}
		return titleField.getText();
	}

	public int getSelectedType() {return toTypeCode(typeBox.getSelectedIndex());}

	protected int toTypeCode(int index) {
		switch(AppContext.getCollectionType()) {
			case 1:
				switch(index) {
					case 1: return 1;
					case 2: return 2;
					case 3: return 3;
					case 4: return 4;
				}
				break;
			case 2:
				switch(index) {
					case 1: return 5;
					case 2: return 6;
					case 3: return 7;
					case 4: return 8;
					case 5: return 9;
				}
				break;
			case 3:
				switch(index) {
					case 1: return 10;
					case 2: return 1;
					case 3: return 6;
					case 4: return 11;
					case 5: return 2;
					case 6: return 12;
					case 7: return 13;
					case 8: return 14;
					case 9: return 15;
				}
		}
		return -1;
	}

	protected int fromTypeCode(int type) {
		switch(AppContext.getCollectionType()) {
			case 1:
				switch(type) {
					case 1: return 1;
					case 2: return 2;
					case 3: return 3;
					case 4: return 4;
				}
				return -1;
			case 2:
				switch(type) {
					case 5: return 1;
					case 6: return 2;
					case 7: return 3;
					case 8: return 4;
					case 9: return 5;
				}
				return -1;
			case 3:
				switch(type) {
					case 1: return 2;
					case 2: return 5;
					case 6: return 3;
					case 10: return 1;
					case 11: return 4;
					case 12: return 6;
					case 13: return 7;
					case 14: return 8;
					case 15: return 9;
				}
				return -1;
		}
		return 0;
	}

	public boolean chooseImage() {
		LogConfig.appLogger.debug(lookupKeys[19]);
		FileChooser chooser=new FileChooser(null,resources.getText(lookupKeys[5]),resources.getText(lookupKeys[31]));
		chooser.setFilterType(7);
		chooser.setDialogType(1);
		chooser.showDialog();
		String path=chooser.getSelectedFilePath();
		if(TextUtil.isBlank(path)) {return false;}
		LogConfig.appLogger.debug(lookupKeys[14]+path);
		clearButton.setEnabled(false);
		resources.setString(lookupKeys[70],chooser.getCurrentDirectory().getPath());
		try {
			imageBytes=FileUtils.readBytes(path);
			ImageIcon icon=scaleIcon(new ImageIcon(imageBytes));
			coverLabel.setIcon(icon);
			modified=true;
			clearButton.setEnabled(true);
			return true;
		} catch(Exception e) {
			Dialogs.showError(parent,null,resources.getText(lookupKeys[21]),resources.getText(lookupKeys[8]));
		}
		return false;
	}

	/** Scales the specified icon so that it fits within the
	  * panel dimensions.
	  * @param icon Icon to be scaled.
	  * @return The scaled icon.*/

	public ImageIcon scaleIcon(ImageIcon icon) {
		Dimension size;
		if(!isShowing()) {size=new Dimension(110,140);}
		else {size=coverLabel.getSize();}
		LogConfig.appLogger.debug(lookupKeys[45]+size);
		boolean scale=false;
		int width=icon.getIconWidth();
		int height=icon.getIconHeight();
		if(height>size.height) {
			width=(int)(width*((float)size.height/height));
			height=size.height;
			scale=true;
		}
		if(width>size.width) {
			height=(int)(height*((float)size.width/width));
			width=size.width;
			scale=true;
		}
		if(scale==true) {
			LogConfig.appLogger.debug(lookupKeys[63]+icon.getIconWidth()+""+icon.getIconHeight()+lookupKeys[64]+width+""+height);
			Image image=icon.getImage();
			image=image.getScaledInstance(width,height,Image.SCALE_SMOOTH);
			icon.setImage(image);
		}
		return icon;
	}

	public void clearImage() {
		coverLabel.setIcon(Book.loadIcon());
		imageBytes=null;
		modified=true;
	}

	public void clearFields() {
		coverLabel.setIcon(Book.loadIcon());
		imageBytes=null;
		titleField.setText(null);
		checkBox.setSelected(false);
		nameField.setText(null);
		optionsField.setDateValue(null);
		subtitleField.setText(null);
		secondaryOptions.setDateValue(null);
		editionField.setText(null);
		typeBox.setSelectedIndex(0);
		formatBox.setSelectedIndex(0);
		sourceBox.setSelectedIndex(0);
		urlField.setText(null);
		notesField.setText(null);
		publishedCheckBox.setSelected(false);
		summaryArea.setText(null);
		descriptionArea.setText(null);
	}

	public void populateFields() {
		imageBytes=currentRecord.getCover();
		if(imageBytes!=null) {
			ImageIcon icon=scaleIcon(new ImageIcon(imageBytes));
			coverLabel.setIcon(icon);
		}
		titleField.setText(currentRecord.getTitle());
		checkBox.setSelected(currentRecord.isDeleted());
		nameField.setText(currentRecord.getAuthor());
		optionsField.setDateValue(currentRecord.getCreatedDate());
		subtitleField.setText(currentRecord.getPublisher());
		secondaryOptions.setDateValue(currentRecord.getModifiedDate());
		editionField.setText(currentRecord.getIsbn());
		typeBox.setSelectedIndex(fromTypeCode(currentRecord.getPages()));
		formatBox.setSelectedIndex(fromTypeCode(currentRecord.getRating()));
		sourceBox.setSelectedIndex(fromTypeCode(currentRecord.getYear()));
		urlField.setText(currentRecord.getURL());
		notesField.setText(currentRecord.getLanguage());
		publishedCheckBox.setSelected(currentRecord.isFavorite());
		summaryArea.setText(currentRecord.getNotes());
		descriptionArea.setText(currentRecord.getDescription());
		descriptionArea.setCaretPosition(0);
	}

	/** Resets the modification indicators of all fields.*/

	public void lockFields() {
		modified=false;
		titleField.rememberText(false);
		nameField.rememberText(false);
		optionsField.rememberText(false);
		subtitleField.rememberText(false);
		secondaryOptions.rememberText(false);
		editionField.rememberText(false);
		typeBox.saveSelection(false);
		formatBox.saveSelection(false);
		sourceBox.saveSelection(false);
		urlField.setFieldEnabled(false);
		notesField.rememberText(false);
		publishedCheckBox.setChangeFlag(false);
		checkBox.setChangeFlag(false);
		summaryArea.saveText(false);
		descriptionArea.saveText(false);
	}

	/** Determines if any fields in the dialog have been modified
	  * but not yet saved by the user.
	  * @return True if unsaved changes exist or false if not.*/

	public boolean hasUnsavedChanges() {
		if(modified) {return true;}
		if(titleField.isModified()) {return true;}
		if(nameField.isModified()) {return true;}
		if(optionsField.isModified()) {return true;}
		if(subtitleField.isModified()) {return true;}
		if(secondaryOptions.isModified()) {return true;}
		if(editionField.isModified()) {return true;}
		if(typeBox.isValueChanged()) {return true;}
		if(formatBox.isValueChanged()) {return true;}
		if(sourceBox.isValueChanged()) {return true;}
		if(urlField.hasValidContent()) {return true;}
		if(notesField.isModified()) {return true;}
		if(publishedCheckBox.isStateChanged()) {return true;}
		if(checkBox.isStateChanged()) {return true;}
		if(summaryArea.isModified()) {return true;}
		if(descriptionArea.isModified()) {return true;}
		return false;
	}

	public boolean wasSaved() {return saved;}

	public void reformatName() {
		String name=nameField.getText();
		if(TextUtil.isBlank(name)) {name=titleField.getText();}
		if(TextUtil.isBlank(name)) {return;}
		name=name.trim();
		modified=true;
		if(name.indexOf(",") != -1) {
			nameField.setText(name);
			return;
		}
		String lower=name.toLowerCase();
		if(lower.startsWith(lookupKeys[26])) {
			nameField.setText(name.substring(4)+lookupKeys[34]);
			return;
		}
		if(lower.startsWith(lookupKeys[68])) {
			nameField.setText(name.substring(2)+lookupKeys[53]);
			return;
		}
		int pos=name.lastIndexOf(" ");
		if(pos==-1) {
			nameField.setText(name);
			return;
		}
		nameField.setText(name.substring(pos+1).trim()+lookupKeys[65]+name.substring(0,pos).trim());
	}

	public void copyTitleToName() {
		String name=titleField.getText();
		if(TextUtil.isBlank(name)) {return;}
		name=name.trim();
		modified=true;
		nameField.setText(name);
	}

	public void refreshModeLabels() {
		String windows= AppContext.getModeFlag();
		boolean optionsFlag=optionsField.isModified();
		boolean secondaryFlag=secondaryOptions.isModified();
		if(checkBox.isSelected()) {
			modeLabel.setText(resources.getText(lookupKeys[47])+"");
			modeHint.setText(resources.getText(lookupKeys[10])+"");
			optionsField.useCustomPattern();
			secondaryOptions.useCustomPattern();
			if(windows==null) {
				optionsField.rememberText(optionsFlag);
				secondaryOptions.rememberText(secondaryFlag);
				return;
			}
		}
		modeLabel.setText(resources.getText(lookupKeys[41])+"");
		modeHint.setText(resources.getText(lookupKeys[17])+"");
		optionsField.useLocaleFormats();
		secondaryOptions.useLocaleFormats();
		int pattern=resources.getInt(lookupKeys[29],1);
		if(pattern==2) {
			optionsField.useLocalizedPatterns();
			secondaryOptions.useLocalizedPatterns();
		}
		if(pattern==3) {
			optionsField.useCustomPattern();
			secondaryOptions.useCustomPattern();
		}
		optionsField.rememberText(optionsFlag);
		secondaryOptions.rememberText(secondaryFlag);
	}

	/** Sets the font that the user has defined for text areas in the panel.*/

	protected void applyFont(Component component) {
		Font font=resources.getFont(lookupKeys[20]);
		if(font!=null) {component.setFont(font);}
	}

	//---------- Event Handlers ----------

	/** Handles button events.*/

	@Override
	public void actionPerformed(ActionEvent event) {
		String windows= AppContext.getModeFlag();
		Component source=(Component)event.getSource();
		// Without the mode flag handling stops after the first matching source.
		if(source==loadButton) {
			chooseImage();
			if(windows==null) {return;}
		}
		if(source==clearButton) {
			clearImage();
			if(windows==null) {return;}
		}
		if(source==formatNameItem) {
			reformatName();
			if(windows==null) {return;}
		}
		if(source==copyTitleItem) {
			copyTitleToName();
			if(windows==null) {return;}
		}
		if(source==checkBox) {refreshModeLabels();}
	}

	/** Handles changes to the cover image. In other words, when
	  * a cover image is loaded into the panel.*/

	@Override
	public void stateChanged(ChangeEvent event) {
		ImageLabel label=(ImageLabel)event.getSource();
		ImageIcon icon=(ImageIcon) label.getIcon();
		if(!MediaObject.isMediaImage(icon)) {
			clearButton.setEnabled(false);
			imageBytes=null;
			return;
		}
		clearButton.setEnabled(true);
		Image image=icon.getImage();
		BufferedImage bufferedImage=(BufferedImage)image;
		ImageIO.setUseCache(false);
		ByteArrayOutputStream byteStream=new ByteArrayOutputStream();
		try {
			ImageIO.write(bufferedImage,lookupKeys[27],byteStream);
			byteStream.close();
		}catch(IOException e) {e.printStackTrace();}
		imageBytes=byteStream.toByteArray();
		coverLabel.setIcon(scaleIcon(icon));
		modified=true;
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent event) {}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
		String windows= AppContext.getModeFlag();
		String name=titleField.getText();
		if(TextUtil.isBlank(name)) {
			formatNameItem.setEnabled(false);
			copyTitleItem.setEnabled(false);
			if(windows==null) {return;}
		}
		formatNameItem.setEnabled(true);
		copyTitleItem.setEnabled(true);
	}
}
