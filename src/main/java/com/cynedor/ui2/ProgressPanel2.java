package com.cynedor.ui2;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.cynedor.util.Settings2;

public class ProgressPanel2 extends JPanel {
	private static Settings2 settings;
	private LocalizedLabel statusLabel;
	private JProgressBar progressBar;
	public ProgressPanel2(){
		this(0,0);
	}
	public ProgressPanel2(int pmin,int pmax){
		settings=Settings2.getInstance();
		setLayout(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(10,10,3,10));		
		this.statusLabel=new LocalizedLabel();
		this.statusLabel.setHorizontalAlignment(LocalizedLabel.CENTER);
		this.add(statusLabel,labels[0]);
		this.progressBar=new JProgressBar(pmin,pmax);
		this.add(progressBar,labels[1]);
	}
	public void setMessage(String message){
		this.statusLabel.setLocalizedText(message);
	}
	public void setMessage(String s,Object[] m){
		this.statusLabel.setFormattedText(s,m);
	}
	public int getMaximum(){
		return progressBar.getMaximum();
	}
	public void setMaximum(int max){
		if (max==0) this.progressBar.setMaximum(1);
		else this.progressBar.setMaximum(max);
	}
	public void setValue(int val){
		this.progressBar.setValue(val);
	}
	public void increment(){
		this.progressBar.setValue(this.progressBar.getValue()+1);
	}
	// decodes the packed layout constraint strings
	private static final String[] labels;
	static{
		String s="=\u007f:,k\u00060u&,f:";
		int[]k={45,78,22,6,93,22,3};
		String[]out=new String[2];
		int idx=0;
		char n='\u0005';
		for(int p=0;;){
			char[]c=s.substring(p,p+n).toCharArray();
			for(int j=0;j<c.length;j++){
				c[j]^=94^k[j%7];
			}
			out[idx++]=new String(c).intern();
			p+=n;
			if(p>=s.length()) break;
			n=s.charAt(p);
			p++;
		}
		labels=out;
	}
}
