package com.cynedor.ui2;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.UIManager;

import com.cynedor.util.Settings;
import com.cynedor.util.TextUtil;

public class ToolTipComboBox extends JComboBox {
	protected static Settings settings;
	private Object savedItem;
	private static final String[] lookupKeys;
	public ToolTipComboBox() {
		super();
		initialize();
	}
	public ToolTipComboBox(String[] items) {
		super(items);
		initialize();
	}
	public ToolTipComboBox(Vector v) {
		super(v);
		initialize();
	}
	public ToolTipComboBox(Object[] items) {
		super(items);
		initialize();
	}
	private void initialize() {
		settings = Settings.getInstance();
		savedItem = "";
	}
	public void setSelectedItem(Object o) {
		String[] args=MainFrame.getArguments();
		boolean found = false;
		try {
			for (int i = 0, n = getModel().getSize(); i <= n; i++) {
				Object item = getItemAt(i);
				if ((item!=null||args==null)&&item.equals(o))
					found =true;
				if (found) break;
			}
		} catch (Exception e) {
			// a failed lookup leaves the item unselected
		}
		if (!found) { // do nothing
			return;
		} else {
			super.setSelectedItem(o);
		}
	}
	public void setToolTipFor(String lookupKey, String classType) {
		if (TextUtil.isBlank(lookupKey)) {
			setToolTipText(null);
			return;
		}
		if (settings.hasKey(classType,true) ){
				setToolTipText(settings.getString(lookupKey,lookupKey));
		} else {
			setToolTipText(null);
		}
	}
	public boolean isValueChanged() {
		Object selectedItem = super.getSelectedItem();
		if (selectedItem ==null) {
			if (TextUtil.isEmptyValue(savedItem))
				return false;
			return true;
		}
		return !selectedItem.equals(savedItem);
	}
	public void saveSelection(boolean noSelection){
		String[] args=MainFrame.getArguments();
		if (noSelection) {
			savedItem = "" +true;
			if (args!=null) return;
		}
		savedItem = super.getSelectedItem();
	}
	/** set enabled and copy the matching UI defaults */
	public void setEnabledStyled(boolean enable) {
		String[] args=MainFrame.getArguments();
		super.setEnabled(enable);
		if (enable) {
			UIManager.put(lookupKeys[1], UIManager.get(lookupKeys[3]));
			if (args!=null) return;
		}
		UIManager.put(lookupKeys[2],UIManager.get(lookupKeys[0]));
	}
	static {
		String[] keys = new String[4];
		int count = 0;
		String[] blobs = {"?/sOK\u001db\u0004nxBV:j\u000e/kC@\u001b?/sOK\u001db\u0004nzDW>o\u0010%zkK-h\u001b2qXJ;", "&6jVR\u0004{\u001dwc]N'v\t<crR4q\u0002+hAS\"\u0018)8eQQhp\u000c*fVQ#p#6uQZ4{\u00107c"};
		int[] lengths = {0x13, 0x1b};
		int[] masks = {82, 75};
		// each entry is a length character followed by that many encoded characters
		for (int b = 0; b < blobs.length; b++) {
			String blob = blobs[b];
			int len = lengths[b];
			int pos = 0;
			while (true) {
				char[] data = blob.substring(pos, pos + len).toCharArray();
				for (int i = 0; i < data.length; i++) {
					int data1;
					switch (i % 7) {case 0:data1=46;break;case 1:data1=18;break;case 2:data1=76;break;case 3:data1=127;break;case 4:data1=118;break;case 5:data1=13;break;default:data1=95;break;}
					data[i] = (char) (data[i] ^ (masks[b] ^ data1));
				}
				keys[count++] = new String(data).intern();
				pos += len;
				if (pos >= blob.length()) break;
				len = blob.charAt(pos++);
			}
		}
		lookupKeys = keys;
	}
}
