package com.cynedor.ui;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Background task that copies the exported data, the database backup and the
 * landing page files to the destination directory and updates their property files.
 */
class ConfigWriteTask extends BackgroundTask
{
	final ImportProgressPage owner;
	/** The error that stopped the copy, if one did. */
	private Exception error;
	private static final String[] STRINGS;

	static
	{
		/*
		Two encoded blocks of length-prefixed entries, each entry XOR-masked
		with the block mask and a repeating seven value key.
		*/
		String[] strings= new String[61];
		int count= 0;
		String[] blocks= { "ET[\u001fvgJGMD\u0013v=@GO\u0006\u0006t.L\u0006K[\u0004\u0006MG\u0011\u0013[D\\\u0003egJGQQXq(]ICI\u0005p\u0004FNF\u0013\u0014kXF\u0013q&[\u0008MI\u0018q GO\u0001X\u0017r,\tJNG\u001dfgQEM\u0018^HL\u0013zgJGMD\u0013v=@GO\u0006\u0006t.L\u0006K[\u0018JNG\u001dfgJGMD\u0013v=@GO\u0006\u0006t.L\u0006K[", "zby'@\u0004yn\u0005$gk V\u0004|jo#\u0004nld1\tgvy=TEsgo\tyvi7R\u000eoog\u0004gln1\t|jn1XEsgo\u0003sfy\u000enjx1T\u001fdxz$7X\u001br\u0010yf~!GEhesszG\nlop\t|jn1XEsgo\u0006hbi?B\u001b\u0007fbd0^\u0005l\u0008nb~5U\nxo\u0006nff1C\u000e\u0007hbi?B\u001bx\u0006k`i1D\u0018\u0004~q\u007f1\u0003xvd\u0004nb~5\u0007hbi?B\u001bx\u0012ib~5[\u0004l$sx;G\u000ey~jo'\u0003}fh\u0008xfk0X\u0005gs\u0008ilz-S\n\u007fk\u0007Izd1S\u0004y\u000fyf~!GEhesszS\n\u007fk\u0010gvy=TE{xlz1E\u001fbop\u0005yf~!G\u0004ogc \u0004nb~5\u000eljf1\u0019\u0018nzbx5C\u0004y\u0006o{z;E\u001f\u0003xvd\u0004$oi?\u0003fjh\u0005lbf'R\thle?DEsgo\tnb~5\u0019\u0019dew\u0018gvy=TEheof1T\u001fbem$$V\u000cn$iy\u0004nb~5\tnjx1T\u001fdxz\u0004~q\u007f1\u0004\u007fpo&\u0018hle?DEheof1T\u001fbem$$V\u000cn$iy\rnb~5U\nxo-i;G\u0012\u000b$sx;G\u000ey~jo'\u0018|jn1XEheof1T\u001fbem$$V\u000cn$iy\tgvy=TEsgo\u000eljf1\u0019\u0018nzbx5C\u0004y\u0008xfk0X\u0005gs\u0010|jn1XE{xlz1E\u001fbop" };
		char[] firstLengths= { '\u0018', '\b' };
		int[] masks= { 58, 24 };
		for(int block= 0; block < blocks.length; block++) {
			String data= blocks[block];
			int length= firstLengths[block];
			int pos= 0;
			while(true) {
				char[] chars= data.substring(pos, pos+length).toCharArray();
				int i= 0;
				do {
					int key;
					switch(i % 7) {
						case 0:
							key= 18;
							break;
						case 1:
							key= 27;
							break;
						case 2:
							key= 18;
							break;
						case 3:
							key= 76;
							break;
						case 4:
							key= 47;
							break;
						case 5:
							key= 115;
							break;
						default:
							key= 19;
							break;
					}
					chars[i]= (char)(chars[i] ^ (masks[block] ^ key));
					i++;
				} while(i < chars.length);
				strings[count++]= new String(chars).intern();
				pos+= length;
				if(pos >= data.length()) {
					break;
				}
				length= data.charAt(pos);
				pos++;
			}
		}
		STRINGS= strings;
	}

	ConfigWriteTask(final ImportProgressPage owner)
	{
		this.owner= owner;
	}

	@Override
	public Object runSetup()
	{
		boolean succeeded= false;
		String dataRoot= (String)owner.getState().getValue(STRINGS[47]);
		boolean doCopy= ((Boolean)owner.getState().getValue(STRINGS[33])).booleanValue();
		boolean dosetup= ((Boolean)owner.getState().getValue(STRINGS[37])).booleanValue();
		boolean backupHome= ((Boolean)owner.getState().getValue(STRINGS[20])).booleanValue();
		int doclear= ((Integer)owner.getState().getValue(STRINGS[14])).intValue();
		String destDataName= null;
		ItemSelectionListener listener= (ItemSelectionListener)getListener();
		ProgressEvent evt= new ProgressEvent(this);
		evt.setProgress(5);
		evt.setTotal(100);
		evt.setMessage(ImportWizard.getSettings().getText(STRINGS[35]));
		listener.onItemRemoved(evt);
		try {
			if(doCopy) {
				/*
				Copy the data requested by the user, depending on the storage type.
				*/
				int type= AppContext.getCollectionType();
				if(owner.owner.importMode == 1) {
					FileUtils.copyDirectory(owner.owner.targetPath, FileUtils.joinPath(dataRoot, STRINGS[41]));
					String libDir= FileUtils.joinPath(FileUtils.joinPath(owner.owner.workPath, STRINGS[31]), STRINGS[44]);
					switch(type) {
						case 1:
							FileUtils.copyFile(FileUtils.joinPath(libDir, STRINGS[7]), FileUtils.joinPath(dataRoot, STRINGS[53]));
							break;
						case 2:
							FileUtils.copyFile(FileUtils.joinPath(libDir, STRINGS[48]), FileUtils.joinPath(dataRoot, STRINGS[0]));
							break;
						case 3:
							FileUtils.copyFile(FileUtils.joinPath(libDir, STRINGS[6]), FileUtils.joinPath(dataRoot, STRINGS[56]));
							break;
					}
				}
				else if(owner.owner.exportMode == 3) {
					/*
					Find the nearest parent directory of the backup file with the
					expected suffix and copy it to the destination.
					*/
					File temp= new File(owner.owner.backupPath);
					File parent= null;
					String dbase= null;
					while((temp=temp.getParentFile()) != null) {
						dbase= temp.getName();
						if(dbase.endsWith(STRINGS[24])) {
							parent= temp;
							break;
						}
					}
					FileUtils.copyDirectory(parent.getAbsolutePath(), FileUtils.joinPath(dataRoot, dbase));
				}
				else if(owner.owner.format == 2) {
					/*
					copy the backup dir to the destination
					*/
					FileUtils.copyDirectory(owner.owner.backupDirectory, FileUtils.joinPath(FileUtils.joinPath(dataRoot, STRINGS[39]), STRINGS[29]));
					String datasrcdir= owner.owner.dataDirectory;
					switch(type) {
						case 1:
							FileUtils.copyFile(FileUtils.joinPath(datasrcdir, STRINGS[46]), FileUtils.joinPath(dataRoot, STRINGS[5]));
							break;
						case 2:
							FileUtils.copyFile(FileUtils.joinPath(datasrcdir, STRINGS[57]), FileUtils.joinPath(dataRoot, STRINGS[12]));
							break;
						case 3:
							FileUtils.copyFile(FileUtils.joinPath(datasrcdir, STRINGS[15]), FileUtils.joinPath(dataRoot, STRINGS[19]));
							break;
					}
				}
			}
			evt.setProgress(33);
			evt.setTotal(100);
			evt.setMessage(ImportWizard.getSettings().getText(STRINGS[2]));
			listener.onItemRemoved(evt);
			if(backupHome) {
				/*
				copy the current database directory to the destination
				*/
				String separator= System.getProperty(STRINGS[40]);
				ReaderDatabase db= ReaderDatabase.getInstance();
				String dbPath= db.getDirectory();
				String dbdir= dbPath;
				if(dbdir.endsWith(separator)) {
					dbdir= dbdir.substring(0, dbdir.length()-1);
				}
				int pos= dbdir.lastIndexOf(separator);
				if(pos != -1) {
					dbdir= dbdir.substring(pos);
				}
				db.release();
				FileUtils.copyDirectory(dbPath, FileUtils.joinPath(FileUtils.joinPath(dataRoot, STRINGS[28]), dbdir));
				destDataName= FileUtils.joinPath(FileUtils.joinPath(FileUtils.joinPath(dataRoot, STRINGS[49]), dbdir), db.getName());
				pos= destDataName.lastIndexOf(STRINGS[9]);
				if(pos != -1 && destDataName.endsWith(STRINGS[9])) {
					destDataName= destDataName.substring(0,pos);
				}
				ImportWizard.getSettings().setString("database.path", db.getPath() + ".data");
				/*
				delete the copied files that are not wanted at the destination
				*/
				File tempf= new File(destDataName+STRINGS[43]);
				if(tempf.exists()) {
					tempf.delete();
				}
				tempf= new File(destDataName+STRINGS[1]);
				if(tempf.exists()) {
					tempf.delete();
				}
				if(doclear == 1) {
					Properties props= new Properties();
					tempf= new File(destDataName+STRINGS[55]);
					FileInputStream fis= new FileInputStream(tempf);
					props.load(fis);
					fis.close();
					props.setProperty(STRINGS[59], STRINGS[51]);
					tempf.delete();
					FileOutputStream fos= new FileOutputStream(tempf);
					props.store(fos, STRINGS[34]);
					fos.close();
				}
			}
			evt.setProgress(66);
			evt.setTotal(100);
			evt.setMessage(ImportWizard.getSettings().getText(STRINGS[18]));
			listener.onItemRemoved(evt);
			if(dosetup) {
				/*
				copy the Page templates to the landing directory
				*/
				int type= AppContext.getCollectionType();
				ReaderDatabase readerdb= ReaderDatabase.getInstance();
				String dbdir= readerdb.getDirectory();
				File landing= new File(FileUtils.joinPath(FileUtils.joinPath(dataRoot, STRINGS[49]), STRINGS[21]));
				if(!landing.exists()) {
					landing.mkdirs();
					/*
					Copy the template, only if we had to create the landing dir.
					*/
					FileUtils.copyDirectory(owner.owner.templatePath, landing.getAbsolutePath());
				}
				ImportWizard.getSettings().put(STRINGS[21], landing.getAbsolutePath()+System.getProperty(STRINGS[58]));
				String propfile= null;
				switch(type) {
					case 1:
						propfile= STRINGS[30];
						break;
					case 2:
						propfile= STRINGS[36];
						break;
					case 3:
						propfile= STRINGS[60];
						break;
				}
				/*
				Update the properties file of the landing page for the selected clear mode.
				*/
				Properties props= new Properties();
				File datafile= new File(landing, propfile);
				FileInputStream fis= new FileInputStream(datafile);
				props.load(fis);
				fis.close();
				// the mode chosen now alone (a copy written here before in another mode left its mark: a read only copy was found shared)
				props.setProperty(STRINGS[25], "no");
				props.setProperty(STRINGS[32], "no");
				props.setProperty(STRINGS[10], "no");
				switch(doclear) {
					case 0:
						props.setProperty(STRINGS[25], STRINGS[16]);
						if(!TextUtil.isBlank(destDataName)) {
							props.setProperty(STRINGS[22], destDataName);
							props.setProperty(STRINGS[50], dbdir);
						}
						break;
					case 1:
						props.setProperty(STRINGS[32], STRINGS[16]);
						if(!TextUtil.isBlank(destDataName)) {
							props.setProperty(STRINGS[54], destDataName);
							props.setProperty(STRINGS[17], dbdir);
							props.setProperty(STRINGS[52], "");
						}
						props.setProperty(STRINGS[8], STRINGS[3]);
						props.setProperty(STRINGS[38], STRINGS[45]);
						props.setProperty(STRINGS[23], STRINGS[45]);
						break;
					case 2:
						props.setProperty(STRINGS[10], STRINGS[16]);
						if(!TextUtil.isBlank(destDataName)) {
							props.setProperty(STRINGS[54], destDataName);
							props.setProperty(STRINGS[17], dbdir);
						}
						break;
				}
				datafile.delete();
				FileOutputStream fos= new FileOutputStream(datafile);
				props.store(fos, STRINGS[4]);
				fos.close();
			}
			evt.setProgress(100);
			evt.setTotal(100);
			listener.onItemRemoved(evt);
			succeeded= true;
		}
		catch(Exception ex) {
			LogConfig.log.debug(ex,ex);
			error= ex;
		}
		return new Boolean(succeeded);
	}

	@Override
	public void finish()
	{
		boolean succeeded= ((Boolean)this.getResult()).booleanValue();
		owner.getState().setValue(STRINGS[13], new Boolean(succeeded));
		try {
			ImportWizard.wizardOf(owner.owner).getNavigator().setBackAvailable(false);
			if(succeeded) {
				ImportWizard.wizardOf(owner.owner).getNavigator().goToPage(STRINGS[42]);
			}
			else {
				ImportWizard.wizardOf(owner.owner).getNavigator().goToPage(STRINGS[27]);
			}
		}
		catch(Exception ex) {
			LogConfig.log.debug(ex,ex);
		}
		ImportProgressPage.setComplete(owner, true);
		owner.getState().setValue(STRINGS[11], STRINGS[26]);
		ProgressEvent evt= new ProgressEvent(this);
		evt.setError(error);
		evt.setMessage(succeeded ? ImportWizard.getSettings().getText("setup.run.done") : String.valueOf(error));
		((ItemSelectionListener)getListener()).onItemAdded(evt);
	}

	@Override
	public void cancel()
	{
		super.cancel();
	}
}
