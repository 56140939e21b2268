package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

class DelayedFocusTask extends BackgroundTask{
	final ImageExportPanel owner;
	private static final String key=DelayedFocusTask.decode("\u00113\u0013w9\u000f\u0011\u001e1\u0011e/RS\u0011-\u0006");

	DelayedFocusTask(final ImageExportPanel owner){
		this.owner=owner;
	}
	
	@Override
	public Object construct(){
		try{Thread.sleep(250);}
		catch(InterruptedException e){}
		return null;
	}
	@Override
	public void finished(){
		String state=AppContext.getSessionKey();
		if(owner.imageCount!=0 && ImageExportPanel.prefs.getBoolean(key,true)){
			if(owner.resultSet==null) return;
			owner.resultSet.requestFocus();
			if(state==null) return;}
		if(owner.viewContext!=null){
			owner.viewContext.restoreFocus();}
	}
	private static String decode(String s){
		char[] chars=s.toCharArray();
		int ii=0;
		do{
			int k;
			switch(ii%7){case 0:k=88;break;case 1:k=126;break;case 2:k=82;break;case 3:k=48;break;case 4:k=124;break;case 5:k=92;break;default:k=31;}
			chars[ii]=(char)(chars[ii]^(32^k));
			ii++;
		}while(ii<chars.length);
		return new String(chars).intern();
	}
}
