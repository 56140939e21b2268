package com.cynedor.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

public class ClipboardButton extends ToolButton implements ActionListener, DropTargetListener, MouseListener {


	protected AppContext owner;
	private JPopupMenu popupMenu;
	private JMenuItem pasteItem,copyItem,cutItem,selectAllItem;
	private Clipboard clipboard = null;
	private Dimension screenSize;
	private boolean dropping;
	private String pastedText;
	public ClipboardButton(AppContext owner,Icon aIcon,Icon mouseIcon) {
		super(aIcon);
		this.owner = owner;
		
		this.setRolloverIcon(mouseIcon);
		initMenu();
	}

	private void initMenu()
	{
		this.setFocusPainted(false);
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		popupMenu = new JPopupMenu();
		pasteItem = new JMenuItem(resources.getString(strings[5]));
		pasteItem.setActionCommand(strings[21]);
		pasteItem.addActionListener(this);
		popupMenu.add(pasteItem);

		copyItem =  new JMenuItem(resources.getString(strings[11]));
		copyItem.setActionCommand(strings[10]);
		copyItem.addActionListener(this);
		popupMenu.add(copyItem);

		
		cutItem =  new JMenuItem(resources.getString(strings[1]));
		cutItem.setActionCommand(strings[0]);
		cutItem.addActionListener(this);
		popupMenu.add(cutItem);

		selectAllItem =  new JMenuItem(resources.getString(strings[7]));
		selectAllItem.setActionCommand(strings[17]);
		selectAllItem.addActionListener(this);
		popupMenu.add(selectAllItem);
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		this.addMouseListener(this);
		new DropTarget(this, this);
	}

	public boolean hasClipboardText()
	{
		Transferable t = clipboard.getContents(this);
		if(t == null)
			return false;
		return t.isDataFlavorSupported(DataFlavor.stringFlavor) ? true : false;

	}

	public String getClipboardText()
	{
		if(dropping)
			return pastedText;
		pastedText = null;
		if(!hasClipboardText())
			return pastedText;
		// paste text
		Transferable t = clipboard.getContents(this);
		try
		{
			pastedText = (String)(t.getTransferData(DataFlavor.stringFlavor));
		}catch(Exception e)
		{
			LogConfig.appLogger.debug(e,e);
		}
		return pastedText;
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		if(TextUtil.isBlank(command))
			return;
	
		if(command.equals(strings[21]) || command.equals(strings[6]) || 
			command.equals(strings[2]) || command.equals(strings[9]))
		{
			fireActionPerformed(e);
			return;
		}

		
	}

	public void mouseClicked(MouseEvent e)
	{
	}
	public void mousePressed(MouseEvent e)
	{
		if(e.isPopupTrigger())
		{
			dropping = false;
			showPopup(e.getPoint());		
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if(e.isPopupTrigger())
		{
			dropping = false;
			showPopup(e.getPoint());		
		}
	}
	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}


	public void dragEnter(DropTargetDragEvent e) 
	{
		String currentState = AppContext.getCurrentState();
		LogConfig.appLogger.debug(strings[15]+e.getDropAction());
		
		if(AppContext.getDatabaseManager().getPendingCount() != 0)
		{
			e.rejectDrag();
			return;
		}
		DataFlavor[] dataFlavors = e.getCurrentDataFlavors();
		for(int i = 0 ; i < dataFlavors.length ; i++) 
		{
			String desc = dataFlavors[i].getHumanPresentableName();
			LogConfig.appLogger.debug(strings[3] + desc);
	
			if(currentState != null) 
			{
				break;
			}
		}
	}

	public void dragExit(DropTargetEvent e) {}
	
	public void dragOver(DropTargetDragEvent e) {}

	public void drop(DropTargetDropEvent e) 
	{
		LogConfig.appLogger.debug(strings[12]+e.getDropAction());
		String currentState = AppContext.getCurrentState();
		DataFlavor[] dataFlavors =  e.getCurrentDataFlavors();
		LogConfig.appLogger.debug(strings[16]+ dataFlavors.length);
		for(int i = 0 ; i < dataFlavors.length ; i++)
		{
			String flavorName = dataFlavors[i].getHumanPresentableName();
			LogConfig.appLogger.debug(strings[14]+flavorName);
			if(flavorName.equals(strings[13]) || 
				flavorName.equals(strings[18]) || 
				flavorName.equals(strings[20])||
				currentState != null) 
			{
				try
				{
					e.acceptDrop(DnDConstants.ACTION_COPY);
				
					Reader reader = dataFlavors[i].getReaderForText(e.getTransferable());
					char[] out = new char[1024];
					StringBuilder text = new StringBuilder();
					for(int count; (count = reader.read(out,0, out.length)) != -1; )
						text.append(out,0,count);
					
					pastedText = text.toString();
					pastedText = pastedText.trim();
				
					e.dropComplete(true);
					LogConfig.appLogger.debug(strings[4]+pastedText+"");
					if(e.getDropAction() == DnDConstants.ACTION_LINK)
					{
						dropping = true;
						Point p = e.getLocation();
						SwingUtilities.invokeLater(new PopupTask(this,p));
						if(currentState == null) 
							return;
					}
					dropping = true;
					fireActionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,strings[19]));
					return;
				}catch(Exception ex) 
				{
					LogConfig.appLogger.debug(ex,ex);
					e.dropComplete(false);
				}
			}
			// while a state is set only the first flavor is tried
			if(currentState != null)
				break;
		}		

		int fileCounter =0;
		for(fileCounter = 0 ; fileCounter < dataFlavors.length ; fileCounter++) 
		{
			String name = dataFlavors[fileCounter].getHumanPresentableName();
			LogConfig.appLogger.debug(strings[3] + name);
			if(dataFlavors[fileCounter].isFlavorJavaFileListType() || 
				currentState != null) 
			{
				try
				{
					e.acceptDrop(DnDConstants.ACTION_COPY);
					List files = (List)e.getTransferable().getTransferData(dataFlavors[fileCounter]);
					URL url = BrowserLauncher.toUrl((File)files.get(0));
					pastedText = url.toExternalForm();
					e.dropComplete(true);
					LogConfig.appLogger.debug(strings[8]+pastedText+"");
					if(e.getDropAction() == DnDConstants.ACTION_LINK)
					{
						dropping = true;
						Point p = e.getLocation();
						SwingUtilities.invokeLater(new FilePopupTask(this,p));
						if(currentState == null) 
							return;
					}
					dropping = true;
					fireActionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,strings[21]));
					return;
				}catch(Exception ex) 
				{
					LogConfig.appLogger.debug(ex,ex);
					e.dropComplete(false);
				}
			}
			if(currentState != null)
				break;
		}		
		e.rejectDrop();				
	}
	
	public void dropActionChanged(DropTargetDragEvent e) {}

	protected void showPopup(Point p)
	{
		pasteItem.setEnabled(false);
		String currentState = AppContext.getCurrentState();
		copyItem.setEnabled(false);
		cutItem.setEnabled(false);
		selectAllItem.setEnabled(false);
		if(dropping)
			pasteItem.setEnabled(true);
		if((!dropping || currentState != null) && hasClipboardText())
			pasteItem.setEnabled(true);
		CollectionStats stats = owner.getStats();
		if(stats != null && stats.itemCount() != -1) 
		{
			copyItem.setEnabled(true);
			cutItem.setEnabled(true);
			selectAllItem.setEnabled(true);
		}
		Point intersection = new Point(p);
		SwingUtilities.convertPointToScreen(intersection,ClipboardButton.this);

		Dimension menuSize = popupMenu.getPreferredSize();
		if((intersection.y + menuSize.height) > screenSize.height)
		{
			int offset = ((intersection.y+menuSize.height)-screenSize.height)+10;
			p.y -= offset;
		}
		if((intersection.x + menuSize.width) > screenSize.width)
		{
			int offset = ((intersection.x+menuSize.width)-screenSize.width)+10; 
			p.x -= offset;
		}
		SwingUtilities.updateComponentTreeUI(popupMenu);
		popupMenu.show(ClipboardButton.this,p.x,p.y);
	}

	private final static String[] strings = buildStrings();

	// decodes the obfuscated string table
	private static String[] buildStrings()
	{
		String[] result = new String[22];
		int count = 0;
		count = decodePart(result, count, "\u000fFq8\u0008\tNq<bN\u0019\u0018\u0004\u000fFq8\u0008*Fy>#_VL\u000e(Xw8<H\u0008L^}08\u0017L\n\tNq<b]\r\u001f^}\u0004\u000fEh1\u000f\tNq<b^\t\u0000O{<bL\u0000\u0000\u000e(Xw8<H\u0008LLq$)\u0017L\t\u001fOt-/Y\r\u0000F\u0004\u000fEh1\t\tNq<bN\u0003\u001cS", 4, 105);
		decodePart(result, count, "k\u001b4{5N\u000ez\u00072h`\nJ\u000f:/yf\u0000H\u0010k\u001b4{\u007f\u000bK\u000f\u000f7jy\u0001]\u0015I\u0006k\u001b:l5N\u0011k\u001b4{\u007f\u000bK\u000f\u000f7jy\u0001]\\S{\t\\\u000c7nl\u001aNC\u0005\n\u007f\u0005:baN{J\u0011/\u0004K\u001b4{\u0006|\u001d)ba\t\u0005_\u0008(\u007fj", 6, 42);
		return result;
	}

	// each chunk is followed by a char holding the length of the next chunk
	private static int decodePart(String[] result, int count, String data, int firstLength, int mask)
	{
		int length = firstLength;
		int pos = 0;
		while(true)
		{
			char[] chars = data.substring(pos, pos + length).toCharArray();
			int n = 0;
			do
			{
				chars[n] = (char)(chars[n] ^ (mask ^ keyAt(n)));
				n++;
			} while(n < chars.length);
			result[count++] = new String(chars).intern();
			pos += length;
			if(pos >= data.length())
				return count;
			length = data.charAt(pos);
			pos++;
		}
	}

	private static int keyAt(int index)
	{
		switch(index % 7)
		{
			case 0: return 5;
			case 1: return 67;
			case 2: return 113;
			case 3: return 33;
			case 4: return 37;
			case 5: return 68;
			default: return 5;
		}
	}
}
