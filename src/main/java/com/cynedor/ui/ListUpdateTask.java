package com.cynedor.ui;

import com.cynedor.audio.AudioPlayer;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.NamedOption;

class ListUpdateTask extends BackgroundTask{
	final ExportPanel owner;
	final int mode;

	private static final String[] messages;

	static{
		// two packed literals of length-prefixed chunks, each decoded with its own seed
		String[] decoded=new String[15];
		int count=0;
		String packed="_3@";
		int packedLength="_3@".length();
		int chunkLength=3;
		int pos=-1;
		int seed=51;
		boolean second=false;
		while(true){
			pos++;
			decoded[count++]=decode(packed.substring(pos,pos+chunkLength),seed);
			if((pos+=chunkLength)<packedLength){
				chunkLength=packed.charAt(pos);
				continue;
			}
			if(second) break;
			packed="\u0015](_D\u007f\r Q<FE1\u001e6\u001a9VX+\u000b&D)RT:S7[#V\u0003s\u000em\u0013 Q<FE1\u001e6\u001a>GA-\t}R?\\M\u000b\u001fQ+G\u00009\u00146X)\u0013\r Q<FE1\u001e6\u001a>GE/\u000e\u0006D)RT:] @,AT:\u0019\u0007\u0001Q.\\R;]\nsZ\"G\u00009\u0012&Z)\u000c&D)RT:S%U!FE\u0003*Q>\u000c&D)RT:S5](_D\u000f&D)RT:S#F\"TR:\u000e ";
			packedLength="\u0015](_D\u007f\r Q<FE1\u001e6\u001a9VX+\u000b&D)RT:S7[#V\u0003s\u000em\u0013 Q<FE1\u001e6\u001a>GA-\t}R?\\M\u000b\u001fQ+G\u00009\u00146X)\u0013\r Q<FE1\u001e6\u001a>GE/\u000e\u0006D)RT:] @,AT:\u0019\u0007\u0001Q.\\R;]\nsZ\"G\u00009\u0012&Z)\u000c&D)RT:S%U!FE\u0003*Q>\u000c&D)RT:S5](_D\u000f&D)RT:S#F\"TR:\u000e ".length();
			chunkLength=6;
			pos=-1;
			seed=90;
			second=true;
		}
		messages=decoded;
	}

	ListUpdateTask(final ExportPanel owner,final int mode){
		this.owner=owner;
		this.mode=mode;
	}
	
	@Override
	public Object construct(){
		String state=AppContext.getSessionKey();
		try{
			// clear counters first
			int size=owner.owner.fileList.getModel().getSize();
			ItemValue value=null;
			owner.owner.updatedCount=0;owner.owner.skippedCount=0;owner.owner.failedCount=0;
			ObservableSettings s=owner.getState();
			String type=(String)((NamedOption)s.getValue(messages[13])).getValue();
			int intValue=-1;
			FieldPanel panel=owner.owner.editor;
			ExportPanel.setPrefix(owner,null);
			AppContext.getCatalog().beginUpdate();
			LogConfig.uiLogger.debug("");
			LogConfig.uiLogger.debug(messages[8]);
			for(int ii=0;ii<size;ii++){
				if(((ii+1)%1000)==0){
					ProgressEvent updateEvent=new ProgressEvent(this);
					updateEvent.setCurrent(ii+1);
					updateEvent.setTotal(size);
					String msg=Document2.getSettings().getString(messages[14]);
					updateEvent.setMessage(msg);
					owner.onItemRemoved(updateEvent);
					if(updateEvent.isCancelled() && state == null) return null;
				}
				ProgressEvent updateEvent=new ProgressEvent(this);
				updateEvent.setCurrent(ii+1);
				updateEvent.setTotal(size);
				owner.onItemRemoved(updateEvent);
				if(updateEvent.isCancelled() && state == null) return null;
				value=(ItemValue)owner.owner.fileList.getModel().getElementAt(ii);
				String ids[]={value.toString()};
				if(mode==4){
					String title=ids[0].trim();
					int index=title.indexOf(" ");
					if(index!=-1)title=title.substring(0,index);
					ids=AppContext.getCatalog().findIds(title);
					if(ids==null){
						value.setStatus(0);
						LogConfig.uiLogger.debug(messages[9] + value + messages[10]);
						owner.owner.failedCount++;
						if(state == null) continue;
					}
				}
				for(int idi=0;idi<ids.length;idi++){
					String txt=(String)owner.getState().getValue(messages[11]);
					long id=Long.parseLong(ids[idi]);
					chooseText:{
						if(panel.isFileBased()){
							txt=owner.lookupValue(id,panel.getFileName());
							if(state == null) break chooseText;
						}
						if(panel instanceof ValuePanel){
							txt=owner.formatCurrency(id,type,txt);
							if(state == null) break chooseText;
						}
						if(panel instanceof SpinnerRangePanel){
							txt=owner.formatNumber(id,type,(SpinnerRangePanel)panel);
							if(state == null) break chooseText;
						}
						if(panel instanceof TextRadioOptionPanel){
							txt=owner.formatCell(id,type,(TextRadioOptionPanel)panel);
							if(state == null) break chooseText;
						}
						if(panel instanceof SpinnerOptionPanel){
							txt=owner.formatSequence((SpinnerOptionPanel)panel);
						}
					}
					int result;
					if(panel instanceof SizeChoicePanel){
						int size2=((SizeChoicePanel)panel).getSelectedOption();
						if(size2 == 3){
							result=AppContext.getCatalog().addSmallImage(id,type);
							if(state != null) result=AppContext.getCatalog().addImageOfSize(id,type,size2);
						}
						else result=AppContext.getCatalog().addImageOfSize(id,type,size2);
						if(state != null) result=AppContext.getCatalog().addImage(id,type,txt);
					}
					else result=AppContext.getCatalog().addImage(id,type,txt);
					String msg=(ids[idi] + messages[4] + AppContext.getCatalog().getTitle(id));
					handleResult:{
						if(result==1){
							value.setStatus(3);
							value.setValue(msg);
							LogConfig.uiLogger.debug(messages[1] + type + "" + txt);
							owner.owner.updatedCount++;
							AppContext.getCatalog().markUpdated(Long.parseLong(ids[idi]));
							if(state == null) break handleResult;
						}
						if(result==0){
							value.setStatus(4);
							value.setValue(msg);
							LogConfig.uiLogger.debug(messages[6] + type + "" + txt);
							owner.owner.skippedCount++;
							if(state == null) break handleResult;
						}
						value.setStatus(0);
						owner.owner.failedCount++;
					}
					if(state != null) break;
				}	// for each id
				if(state != null) break;
			}
		}
		catch(Exception e){
			LogConfig.appLogger.debug(e,e);}
		return null;
	}
	
	@Override
	public void finished(){
		try{
			owner.owner.progress.increment();
			owner.owner.progress.setMessage(messages[3]);
			ExportPanel.getList(owner).repaint();
			// the sequence's next number is kept where a sequence ran (a run of one value stored 0 and 0: the next sequence gave numbers again)
			if(owner.owner.editor instanceof SpinnerOptionPanel&&((SpinnerOptionPanel)owner.owner.editor).getSelectedMode()==2){
				Document2.getSettings().putString(messages[2],((SpinnerOptionPanel)owner.owner.editor).getSecondaryText());
				Document2.getSettings().putInt(messages[5],ExportPanel.getCounter(owner));
				Document2.getSettings().putInt(messages[7],ExportPanel.getIncrement(owner));
			}
		}
		catch(Exception e){
			LogConfig.appLogger.debug(e,e);}
		if(mode==4&&Document2.getSettings().getBoolean("sound.completed")) new AudioPlayer().play("sound.completed.file");
		ExportPanel.setFlag(owner,true);
		owner.getState().setValue(messages[0],messages[12]);
	}
	@Override
	public void start(){ExportPanel.setRunning(owner,true);super.start();}
	private static String decode(String chunk,int seed){
		char[] chars=chunk.toCharArray();
		int ii=0;
		do{
			int k;
			switch(ii%7){case 0:k=9;break;case 1:k=110;break;case 2:k=23;break;case 3:k=105;break;case 4:k=122;break;case 5:k=5;break;default:k=39;}
			chars[ii]=(char)(chars[ii]^(seed^k));
			ii++;
		}while(ii<chars.length);
		return new String(chars).intern();
	}
}
