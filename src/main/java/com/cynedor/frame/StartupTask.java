package com.cynedor.frame;

import com.cynedor.ui.TrialDialog;
import com.cynedor.ui2.AppResources;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.TipOfDayDialog;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;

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
		if (MainFrame.getOpenPath(owner)!=null){
			LogConfig.appLogger.debug(strings[3]+MainFrame.getLoggedPath(owner));
			if (MainFrame.getQuotedPath(owner).startsWith("") && MainFrame.getClosingPath(owner).endsWith("")){
				MainFrame.setOpenPath(owner, MainFrame.getTrimmedPath(owner).substring(1,MainFrame.getPathToMeasure(owner).length()-1));
			}
			File file = new File(MainFrame.getFilePath(owner));
			LogConfig.appLogger.debug(strings[10]+file.getAbsolutePath());
			LogConfig.appLogger.debug(strings[11]+file.exists());
			open: {
				if (!file.exists()){
					Object[] params = new Object[]{MainFrame.getMissingPath(owner)};
					Dialogs.showMessage(null, null, AppResources.resources.format(strings[12],params),AppResources.resources.getString(strings[4]));
					if (iResults!=null) break open;
				}
				MainFrame.setController(new ArticleSource(MainFrame.getSourcePath(owner),false));
				LogConfig.appLogger.debug(strings[5]+MainFrame.getActiveController().getDescription());
			}
			if (iResults==null){
				MainFrame.setDefaultController(new ArticleSource());
			}
		}else{
			MainFrame.setDefaultController(new ArticleSource());

		}
		if (MainFrame.getAuthorizationOption().isEnabled()){
			if (MainFrame.getAuthorizor().getLevel()==2.0){
				MainFrame.getActivationAction(owner).setEnabled(false);
				MainFrame.setAuthorizationState(MainFrame.getAuthorizationSource().getState());
				MainFrame.getReminderAction(owner).setEnabled(AppResources.resources.getBoolean(strings[15],true));
			}

		}
		if (!MainFrame.getAgreementOption().isEnabled()){
			return null;

		}
		owner.newSession();
		owner.showListPanel(52,true);
		boolean more = AppResources.resources.getBoolean(strings[13],true);
		if (!more) return null;
		SwingUtilities.invokeLater(statusUpdater);
		BackgroundTask task = owner.getPendingTask();
		if (task!=null) task.execute();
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
	if (MainFrame.getSyncOption().isEnabled()){
		owner.syncSource(MainFrame.getDisplayOptions().getValue());
		owner.syncSource(MainFrame.getTargetOptions().getTarget());
	}
	MainFrame.getStartupProgress(owner).setProgress(90,strings[6]);
	MainFrame.setDefaultButton(owner,new JButton());
	MainFrame.getDefaultButton(owner).setDefaultCapable(true);
	if (MainFrame.getPreviewOption().isEnabled()){
		boolean more = AppResources.resources.getBoolean(strings[2],true);
		if (more){
			owner.showListPanel(MainFrame.getViewTabs(owner).getPreviewTab(),false);
			owner.refreshPreview();
			if (iResults==null) owner.getStatusLine().showMessage(strings[7]);
		}
	}else{
		owner.getStatusLine().showMessage(strings[7]);
	}
	owner.setVisible(true);
	MainFrame.getLoadProgress(owner).setProgress(100,strings[9]);
	MainFrame.getProgressBar(owner).stop();
	owner.setBusy(false);
    if (!AppResources.resources.isRegistered()){
	    TrialDialog trialDlg = new TrialDialog(MainFrame.getTrialParent(owner));
	    trialDlg.setVisible(true);
	    if (trialDlg.getAccepted()){
		    owner.setLicensed(true);
		    return;
		}
	}
    if (!MainFrame.getPasswordOption().isEnabled()){
	    owner.openLibrary();
	    if (iResults==null) owner.openProtectedLibrary();
	}else{
		owner.openProtectedLibrary();
	}

	if (AppResources.resources.getBoolean(strings[14],true)){
		new TipOfDayDialog(MainFrame.getTipParent(owner)).setVisible(true);
	}
	if (!AppResources.resources.getBoolean(strings[16],false)){
		try{
			BrowserLauncher.launch(AppResources.resources.getString(strings[8]));
		}catch(IOException e){
			// ignored
		}
		AppResources.resources.setBoolean(strings[0],true);

	}
	if (MainFrame.getStartupOptions().getValue()==0 && (AppResources.resources.getBoolean(strings[1],false))){
		owner.runStartupAction(true);
	}
	if (MainFrame.getStartupGroup(owner)!=null){
		MainFrame.getWindowManager(owner).showAll();
	}
}

	private static final String[] strings;

	// two packed parts: each chunk is preceded by its length, the second part uses another key
	static {
		String[] decoded = new String[17];
		int count = 0;
		String packed = "";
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
			packed = "";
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
