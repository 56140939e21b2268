package com.cynedor.ui2;

import com.cynedor.audio.AudioPlayer;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PathInputPanel extends JPanel implements ActionListener,DocumentListener,ItemListener{
	protected static Settings2 settings=Settings2.getInstance();
	private TitledBorder border=new TitledBorder(settings.getString(labels[4]));
	private OptionCheckBox optionBox;
	private EditableTextField pathField;
	private ToolButton browseButton;
	private ToolButton clearButton;
	private AudioPlayer fileOpener;
	public PathInputPanel(){
		super();
		this.setBorder(border);
		this.buildUi();
	}
	private void buildUi(){
		this.setLayout(new BorderLayout());
		this.optionBox=new OptionCheckBox(labels[2],false);
		this.optionBox.addItemListener(this);
		this.add(optionBox,labels[1]);
		JPanel fieldPanel=new JPanel(new FlowLayout());
		this.pathField=new EditableTextField(30);
		this.pathField.getDocument().addDocumentListener(this);
		fieldPanel.add(pathField);
		this.browseButton=new ToolButton(labels[3]);
		this.browseButton.addActionListener(this);
		fieldPanel.add(browseButton);
		this.clearButton=new ToolButton(labels[5]);
		this.clearButton.setEnabled(false);
		this.clearButton.addActionListener(this);
		fieldPanel.add(clearButton);
		this.add(fieldPanel,labels[0]);
		try{
			this.fileOpener=new AudioPlayer();
		}catch(NoClassDefFoundError e){
			this.fileOpener=null;
		}
	}
	public boolean isChecked(){
		return this.optionBox.isSelected();
	}
	public String getPath(){
		return this.pathField.getText();
	}
	public void setState(boolean b,String s){
		this.optionBox.setSelected(b);
		this.pathField.setText(s);
		if (this.optionBox.isSelected()){
			this.pathField.setEnabled(true);
			this.browseButton.setEnabled(true);
			this.clearButton.setEnabled(true);
		}else{
			this.pathField.setEnabled(false);
			this.browseButton.setEnabled(false);
			this.clearButton.setEnabled(false);
		}
	}
	@Override
	public void actionPerformed(ActionEvent e){
		Object source=e.getSource();
		if (source==this.browseButton){
			String dir=pathField.getText();
			if (!TextUtil.isBlank(dir)){
				File file=new File(dir);
				if (!file.isDirectory()) dir=file.getParent();
			}
			FileChooser fc=new FileChooser(null,settings.getString(labels[6]),dir);
			fc.setDialogType(1);
			fc.showDialog();
			String tempfile=fc.getSelectedFilePath();
			if (tempfile==null) return;
			pathField.setText(tempfile);
		}
		if (source==this.clearButton){
			String fname=this.pathField.getText();
			if (!TextUtil.isBlank(fname)&&this.fileOpener!=null) this.fileOpener.play(fname);
		}
		
	}
	@Override
	public void changedUpdate(DocumentEvent e){
		if (TextUtil.isBlank(pathField.getText())){
			this.clearButton.setEnabled(false);
		}else{
			this.clearButton.setEnabled(true);
		}
	}
	@Override
	public void insertUpdate(DocumentEvent e){
		this.changedUpdate(e);
	}
	@Override
	public void removeUpdate(DocumentEvent e){
		this.changedUpdate(e);
	}
	@Override
	public void itemStateChanged(ItemEvent e){
		Component source=(Component)e.getSource();
		if (source==this.optionBox){
			if (this.optionBox.isSelected()){
				this.pathField.setEnabled(true);
				this.browseButton.setEnabled(true);
				this.clearButton.setEnabled(true);
			}else{
				this.pathField.setEnabled(false);
				this.browseButton.setEnabled(false);
				this.clearButton.setEnabled(false);
			}
		}
	}
	// decodes the two packed groups of label strings
	private static final String[] labels;
	static{
		String[]packed={"(\u0003\u000f !\u00055\u0003\u0008 !","#($\u0011\u0006\u001a@1%4\u0013\u000c#($\u0011\u0006\u001aN\"(&\u000c\u0007\u000b#($\u0011\u0006\u001aX93=\u001a\n#($\u0011\u0006\u001aX54%\u000c#($\u0011\u0006\u001aO8(>\u000c\u0007"};
		int[]masks={24,51};
		char[]firstLengths={'\u0005','\u000b'};
		int[]k={99,116,98,76,81,7,31};
		String[]out=new String[7];
		int idx=0;
		for(int part=0;part<packed.length;part++){
			String s=packed[part];
			char n=firstLengths[part];
			for(int p=0;;){
				char[]c=s.substring(p,p+n).toCharArray();
				for(int j=0;j<c.length;j++){
					c[j]^=masks[part]^k[j%7];
				}
				out[idx++]=new String(c).intern();
				p+=n;
				if(p>=s.length()) break;
				n=s.charAt(p);
				p++;
			}
		}
		labels=out;
	}
}
