package com.cynedor.frame;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.SyncPage;
import com.cynedor.ui.TrialDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.TipOfDayDialog;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

class StartupTask extends BackgroundTask {
final MainFrame owner;
StartupTask(MainFrame owner){
	super();
	this.owner = owner;
}
@Override
public Object doInBackground(){
	int[] iResults = ArticleSource.getFlags();
	try{
		if (owner.getFileArg()!=null){
			LogConfig.appLogger.debug(strings[3]+owner.getFileArg());
			if (owner.getFileArg().startsWith("\"") && owner.getFileArg().endsWith("\"")){
				owner.setFileArg(owner.getFileArg().substring(1,owner.getFileArg().length()-1));
			}
			File file = new File(owner.getFileArg());
			LogConfig.appLogger.debug(strings[10]+file.getAbsolutePath());
			LogConfig.appLogger.debug(strings[11]+file.exists());
			open: {
				if (!file.exists()){
					Object[] params = new Object[]{owner.getFileArg()};
					Dialogs.showMessage(null, null, Settings2.getInstance().format(strings[12],params),Settings2.getInstance().getString(strings[4]));
					if (iResults!=null) break open;
				}
				MainFrame.setDatabase(AppContext.ownCollection(new ArticleSource(owner.getFileArg(),false), owner.getFileArg()));
				LogConfig.appLogger.debug(strings[5]+MainFrame.getDatabase().getDisplayName());
			}
			// none opened, or another program's: the collection the settings name (as Open Collection's)
			if (MainFrame.getDatabase()==null || !MainFrame.getDatabase().isOpen()){
				MainFrame.setDatabase(AppContext.ownCollection(new ArticleSource()));
			}
		}else{
			MainFrame.setDatabase(AppContext.ownCollection(new ArticleSource()));

		}
		if (Settings2.getInstance().isNativePlatform()){
			if (Settings2.getInstance().getPlatformStyle()>=2){
				MainFrame.getActivationAction(owner).setEnabled(false);
				owner.refreshCommands();
				MainFrame.getReminderAction(owner).setEnabled(Settings2.getInstance().getBoolean(strings[15],true));
			}

		}
		if (!MainFrame.getDatabase().isOpen()){
			return null;

		}
		owner.newSession();
		owner.showListPanel(52,true);
		boolean more = Settings2.getInstance().getBoolean(strings[13],true);
		if (!more) return null;
		SwingUtilities.invokeLater(statusUpdater);
		BackgroundTask task = owner.loadSelection();
		if (task!=null) task.waitFor();
		MainFrame.getListView(owner).refresh();
   }catch (Exception e){
		LogConfig.appLogger.debug(e, e);
   }
	return null;
}
@Override
public void onFinished(){
	owner.setBusy(true);
	int[] iResults = ArticleSource.getFlags();
	if (owner.getDocumentView()!=null){
		owner.getDocumentView().setPage(ListViewPanel.TABLE);
		owner.getDocumentView().focusInput();
	}
	owner.getSplash().setProgress(90,strings[6]);
	MainFrame.setDefaultButton(owner,new JButton());
	MainFrame.getDefaultButton(owner).setDefaultCapable(true);
	if (Settings2.getInstance().isNativePlatform()){
		boolean more = Settings2.getInstance().getBoolean(strings[2],true);
		if (more){
			owner.showListPanel(ListViewPanel.TABLE,false);
			owner.refreshAll();
			if (iResults==null) owner.getStatusBar().showMessage(strings[7]);
		}
	}else{
		owner.getStatusBar().showMessage(strings[7]);
	}
	owner.setVisible(true);
	owner.getSplash().setProgress(100,strings[9]);
	owner.getSplash().close();
	owner.setBusy(false);
    if (!Settings2.getInstance().isRegistered()){
	    TrialDialog trialDlg = new TrialDialog(owner);
	    trialDlg.setVisible(true);
	    if (trialDlg.getAccepted()){
		    owner.setLicensed(true);
		    return;
		}
	}
    if (!Settings2.getInstance().isNativePlatform()){
	    owner.showStartPage();
	    if (iResults==null) owner.showWelcome();
	}else{
		owner.showWelcome();
	}

	if (Settings2.getInstance().getBoolean(strings[14],true)){
		new TipOfDayDialog(owner).setVisible(true);
	}
	SyncPage.checkAtStart("video.version");
	if (!Settings2.getInstance().getBoolean(strings[16],false)){
		try{
			BrowserLauncher.launch(Settings2.getInstance().getString(strings[8]));
		}catch(IOException e){
			// ignored
		}
		Settings2.getInstance().setBoolean(strings[0],true);

	}
	if (MainFrame.getDatabase().isOpen() && MainFrame.getDatabase().getItemCount()==0 && (Settings2.getInstance().getBoolean(strings[1],false))){
		owner.performExtraCommand(AppContext.UPDATE);
	}
	if (Settings2.getInstance()!=null){
		Settings2.getInstance().save();
	}
}

	private static final String[] strings;

	// two packed parts: each chunk is preceded by its length, the second part uses another key
	static {
		String[] decoded = new String[17];
		int count = 0;
		String packed = "Wz\nX\u0014sS\u000e{\tU\u001e\u0014Sk\u0007I\u000fkF\u000eh\u000fA\u001alR\u000ez\u000bK\u000fg\u0011Sk\u0007I\u000fkF\u000ei\u000f^\u000c0EHp\u0011\u0011cp\nW\u001e}BIp\u0008\u001b\u001dwZE%F\u001aSk\u0007I\u000fkF\u000ey\u000fW\u001e0[Il\u0015R\u0015y\u0018Tv\u0012W\u001e\u0016oo\u0003U\u001ez\u0016Tw\u0003\u001b\u0018qZLz\u0005O\u0012qX\u0000\u000cSo\nZ\u0008v\u0018Vv\u0003L\u0008\u000cSk\u0007O\u000em\u0018Rz\u0007_\u0002\u000bUm\n\u0015\u000c{ZCp\u000b^\u000cSo\nZ\u0008v\u0018Rz\u0007_\u0002";
		int packedLength = packed.length();
		int chunkLength = 12;
		int position = -1;
		int key = 74;
		boolean lastPart = false;
		while (true) {
			position++;
			decoded[count++] = decode(packed.substring(position, position + chunkLength).toCharArray(), key);
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "QI%k-Id\"[-u<\u00064\rDT(|yYlkN0jc\u001c\u0014qI%k-Id,[-u<\u0012ykN7p7[\u0014qI%k-Id,O!z6Npq\u0013(v8X\u000cvT4jwO`cO0l)\u0014mM0p6Rg,P!w,\u0012ql\\&u<X\u000cuX(z6Qq,Y+w<";
			packedLength = packed.length();
			chunkLength = 14;
			position = -1;
			key = 104;
			lastPart = true;
		}
		strings = decoded;
	}

	private static String decode(char[] chars, int key) {
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 106;
					break;
				case 1:
					mask = 85;
					break;
				case 2:
					mask = 44;
					break;
				case 3:
					mask = 113;
					break;
				case 4:
					mask = 49;
					break;
				case 5:
					mask = 84;
					break;
				default:
					mask = 124;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
final Runnable statusUpdater = new StatusRunnable(this);
}
