package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.UIManager;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

public class SplashScreen{
	protected static Settings2 bundle;
  
	private JWindow window;
	private MainFrame parent;
	private JLabel iconLabel;

	private int progressX;
	private int progressY;
	private int progressWidth;
	private int progressHeight;
	private JProgressBar progressBar;
	
	//	message
	private int messageX;
	private int messageY;
	private int messageWidth;
	private int messageHeight;
	private JLabel messageLabel;

	//	status
	private int statusX;
	private int statusY;
	private int statusWidth;
	private int statusHeight;
	private JLabel statusLabel;

	//	detail
	private int detailX;
	private int detailY;
	private int detailWidth;
	private int detailHeight;
	private JLabel detailLabel;

	private static final String[] TEXTS;

	static {
		String[] texts=new String[11];
		int count=decodeTexts("/u\u0018!]Y]bp\u0014yO\u0002@;s\u001bh\u0000\\_-|[xGBW#m\u0006!yE](u\u0002|bC\\'[\u001bkhIV \u001d\u001fj\u0019n]D\u0013?y\u0007jKB\u0013 u\u001ad\u000eM](:\u0013jK@\tl'&{\u0003nV\u0002@;s\u001bh\u0000\\_-|[bKXR 48jZM_\u0000u\u001adoBW\n\u007f\u0010c./u\u0018!]Y]bp\u0014yO\u0002@;s\u001bh\u0000\\_-|[bAXZ*48`ZEU\u0000u\u001adoBW\n\u007f\u0010c\t\u001f{\u001b|}IA%|*/u\u0018!]Y]bp\u0014yO\u0002@;s\u001bh\u0000\\_-|[hZG\u001d\u000bN>CACX\rt\u0011IKI_\u0006?j\u0019n]D\u000c?j\u0019n]D\u001d>\u007f\u0014kW", 50, 65, texts, 0);
		decodeTexts("\u0019D<Qi=\u007f\u0004L$W?c`\u0012Cd^x~n\u0006Vd~x~n\u0006V\u0006_~xM\u001dA\u000cUt\u007f9\u0010J'\u001ebfb]O+Fp=\u007f\u0004L$W?c`\u0012CdGx}h\u001cR9\u001eFzb\u0017J=CR\u007fm\u0000V#S]|c\u0018d$TWvi\u001f\t D$CBv~\u001aC", 41, 126, texts, count);
		TEXTS=texts;
	}

	//	decodes length-prefixed chunks; the first chunk length is given, later ones are read from the data
	private static int decodeTexts(String encoded, int length, int key, String[] texts, int count){
		int position=-1;
		while (true){
			position++;
			char[] chars=encoded.substring(position, position + length).toCharArray();
			for (int index=0; index < chars.length; index++){
				int mask;
				switch (index % 7){
					case 0:
						mask=13;
						break;
					case 1:
						mask=91;
						break;
					case 2:
						mask=52;
						break;
					case 3:
						mask=78;
						break;
					case 4:
						mask=111;
						break;
					case 5:
						mask=109;
						break;
					default:
						mask=114;
						break;
				}
				chars[index]=(char)(chars[index] ^ (key ^ mask));
			}
			texts[count++]=new String(chars).intern();
			position+=length;
			if (position >= encoded.length())
				return count;
			length=encoded.charAt(position);
		}
	}

	public SplashScreen(MainFrame parent){
		super();
		this.parent=parent;
		bundle=Settings2.getInstance();
		window=new JWindow();
		JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		ImageIcon icon=bundle.loadIcon(TEXTS[6]);
		iconLabel=new JLabel(icon);
		iconLabel.setLayout(null);
		panel.add(iconLabel);
		window.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		window.getContentPane().add(panel);
		Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension image=iconLabel.getPreferredSize();
    window.setBounds((screen.width - image.width) /2,(screen.height - image.height) /2, image.width, image.height);
    //	progress
		progressBar=new JProgressBar(0, 100);
		progressBar.setBorderPainted(false);
		progressBar.setOpaque(false);
		iconLabel.add(progressBar);
		//	message
		messageLabel=new JLabel();
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		messageLabel.setOpaque(false);
		messageLabel.setForeground(Color.darkGray);
		messageLabel.setFont(new Font(TEXTS[10], Font.PLAIN, 12));
		iconLabel.add(messageLabel);
    //	status
		statusLabel=new JLabel();
		statusLabel.setHorizontalAlignment(JLabel.CENTER);
		statusLabel.setOpaque(false);
		statusLabel.setForeground(Color.black);
		statusLabel.setFont(new Font(TEXTS[4], Font.PLAIN, 14));
		iconLabel.add(statusLabel);
		//	detail
		detailLabel=new JLabel();
		detailLabel.setHorizontalAlignment(JLabel.RIGHT);
		detailLabel.setOpaque(false);
		detailLabel.setForeground(Color.black);
		detailLabel.setFont(new Font(TEXTS[4], Font.PLAIN, 14));
		iconLabel.add(detailLabel);
	}
  
	public void showWindow(boolean showIt){
    if (bundle.getLookState() == 2){
      window.setVisible(false);
      return;
    }
    window.setVisible(showIt);
    if (showIt){
      iconLabel.paint(iconLabel.getGraphics());
      window.toFront();
    }
	}

  public void setProgress(int progress, String status){
    statusLabel.setText(bundle.localize(status));
    progressBar.setValue(progress);
  }
  
  public void close(){
    setProgress(100, TEXTS[7]);
    window.setVisible(false);
    parent.toFront();
    parent.requestFocus();
  }
  
  public void repaint(){
    iconLabel.update(iconLabel.getGraphics());
  }
  
	public void setProgressBounds(int x, int y, int width, int height){
    int posX=x;
    int posY=y;
    this.progressX=posX;
    this.progressY=posY;
    this.progressWidth=width;
    this.progressHeight=height;
    if (bundle.getLookState() == 3){
      //	adjust the vertical position per platform style
      switch (bundle.getPlatformStyle()){
        case 2:
          progressY+=3;
          break;
        case 4:
          break;
        case 5:
        case 6:
        case 7:
          progressY--;
          break;
        default:
          progressY++;
      }
    }else{
      String name=UIManager.getLookAndFeel().getClass().getName();
      LogConfig.appLogger.debug(TEXTS[1] + name);
      if (name.equals(TEXTS[8])){
        progressY--;
        progressX--;
      }else if (name.equals(TEXTS[3])){
        progressY--;
        progressX--;
      }else if (name.equals(TEXTS[5])){
        progressY--;
        progressX--;
      }else if (name.equals(TEXTS[9])){
        progressY--;
        progressX--;
      }else if (name.equals(TEXTS[2])){
        progressY--;
        progressX--;
      }else if (name.equals(TEXTS[0]))
        progressX--;
    }
    progressBar.setBounds(progressX, progressY, progressWidth, progressHeight);
	}

  public void setMessageBounds(int x, int y, int width, int height){
    this.messageX=x;
    this.messageY=y;
    this.messageWidth=width;
    this.messageHeight=height;
    messageLabel.setBounds(messageX, messageY, messageWidth, messageHeight);
  }

  public void setMessage(String message){
    messageLabel.setText(message);
  }

	public void setStatusBounds(int x, int y, int width, int height){
    this.statusX=x;
    this.statusY=y;
    this.statusWidth=width;
    this.statusHeight=height;
		statusLabel.setBounds(statusX, statusY, statusWidth, statusHeight);
	}

	public void setDetailBounds(int x, int y, int width, int height){
    this.detailX=x;
    this.detailY=y;
    this.detailWidth=width;
    this.detailHeight=height;
		detailLabel.setBounds(detailX, detailY, detailWidth, detailHeight);
	}

	public void setDetail(String detail){
		detailLabel.setText(detail);
    repaint();
	}
}
