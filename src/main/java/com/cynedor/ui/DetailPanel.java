package com.cynedor.ui;

import com.cynedor.ui2.BorderedHost;
import com.cynedor.dialogs.ItemComboBox;
import com.cynedor.dialogs.EditableComboBox;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.event.CommandEvent;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;
import com.cynedor.ui2.SplitPanel;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.DecimalSpinnerModel;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.GridScrollPane;
import com.cynedor.ui2.ImageLabel;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.StatusBar;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ValidatingSpinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.log4j.Logger;

public abstract class DetailPanel extends JPanel implements ActionListener, ChangeListener, HyperlinkListener, PopupMenuListener {
	public static final Insets insetsLabel;
	public static final Insets insetsWide;
	public static final Insets insetsField;
	public static final Insets insetsNoSide;
	public static final Insets insetsRight;
	public static final Insets insetsGap;
	protected static Settings2 settings;
	protected AppContext app;
	protected boolean editable;
	protected int layoutMode;
	protected StatusBar frame;
	protected DocumentView editLog;
	protected JTabbedPane tabbedPane;
	protected JPanel topPanel;
	protected GridScrollPane notesScroll;
	protected JPanel notesPanel;
	protected JEditorPane notesPane;
	protected SplitPanel splitPane;
	protected JScrollPane topScroll;
	protected JPanel fieldsPanel;
	protected JPanel bottomPanel;
	protected JScrollPane fieldsScroll;
	protected JPanel fieldsInner;
	protected GridBagLayout fieldsLayout;
	protected GridBagConstraints fieldsConstraints;
	protected GridScrollPane imageScroll;
	protected ImageGallery imageBrowser;
	protected JScrollPane bottomScroll;
	protected JPanel gridPanel;
	protected GridBagLayout gridLayout;
	protected GridBagConstraints gridConstraints;
	protected JPanel buttonPanel;
	protected ToolButton saveButton;
	protected ToolButton undoButton;
	protected ToolButton deleteButton;
	protected ToolButton copyButton;
	protected ToolButton printButton;
	protected int splitMode;
	protected int columnMode;
	protected boolean splitHidden;
	protected ImageLabel frontImage;
	protected ImageLabel backImage;
	protected int pageCount;
	protected int tabIndex;
	protected int pendingCount;
	protected int visibleCount;
	protected int selectedRow;
	protected boolean anyFieldVisible;
	protected long mediaId;
	protected DatePicker mainDirtyFlag;
	protected LocalizedLabel labelTitle;
	protected DatePicker secondDirtyFlag;
	protected LocalizedLabel labelCreator;
	protected EditableComboBox tagCombo;
	protected LocalizedLabel labelAuthor;
	protected JMenuItem tagMenuItem;
	protected ValidatingSpinner spinnerDefault;
	protected LocalizedLabel labelSubject;
	protected EditableTextField quickAddField;
	protected ItemComboBox recentCombo;
	protected LocalizedLabel labelDate;
	protected EditableComboBox recentCombo2;
	protected LocalizedLabel labelFormat;
	protected JMenuItem recentMenuItem2;
	protected EditableComboBox recentCombo3;
	protected LocalizedLabel labelLanguage;
	protected JMenuItem recentMenuItem3;
	protected EditableComboBox recentCombo4;
	protected LocalizedLabel labelRights;
	protected JMenuItem recentMenuItem4;
	protected EditableComboBox recentCombo5;
	protected LocalizedLabel labelSource;
	protected EditableComboBox recentCombo6;
	protected LocalizedLabel recentCombo7;
	protected EditableComboBox recentCombo8;
	protected LocalizedLabel labelRelation;
	protected JMenuItem recentMenuItem8;
	protected EditableComboBox recentCombo9;
	protected LocalizedLabel labelCoverage;
	protected JMenuItem recentMenuItem9;
	protected EditableComboBox recentCombo10;
	protected LocalizedLabel labelType;
	protected JMenuItem recentMenuItem10;
	protected EditableComboBox recentCombo11;
	protected LocalizedLabel labelCategory;
	protected JMenuItem recentMenuItem11;
	protected EditableTextField detailField;
	protected LocalizedLabel labelDescription;
	protected JMenuItem detailMenuItem;
	protected JScrollPane notesAreaScroll;
	protected LimitedTextArea notesArea;
	protected LocalizedLabel labelNotes;
	protected JScrollPane summaryAreaScroll;
	protected LimitedTextArea summaryArea;
	protected LocalizedLabel labelSummary;
	protected DatePicker sixthDirtyFlag;
	protected LocalizedLabel sixthDateLabel;
	protected DatePicker fifthDirtyFlag;
	protected LocalizedLabel labelSize;
	protected EditableComboBox recentCombo13;
	protected LocalizedLabel labelContents;
	protected JMenuItem contentsMenuItem;
	protected GridPanel pairedPanel;
	protected LocalizedLabel labelPublisher;
	protected ValidatingSpinner issueSpinner;
	protected DatePicker fourthDirtyFlag;
	protected EditableComboBox recentCombo12;
	protected LocalizedLabel labelStatus;
	protected ValidatingSpinner conditionSpinner;
	protected LocalizedLabel labelCondition;
	protected GridPanel rightPair;
	protected JPanel sizePanel;
	protected EditableTextField sizeField;
	protected ValidatingSpinner pagesSpinner;
	protected DatePicker thirdDirtyFlag;
	protected OptionCheckBox saveLink;
	protected OptionCheckBox cancelLink;
	protected FilePathPanel descriptionField;
	protected LocalizedLabel labelLoan;
	protected EditableComboBox tagCombo2;
	protected LocalizedLabel headerLabel;
	protected JMenuItem loanMenuItem;
	protected EditableComboBox recentCombo14;
	protected LocalizedLabel labelRecent14;
	protected JMenuItem loanCombo;
	protected EditableTextField seriesField;
	protected LocalizedLabel labelSeries;
	protected ValidatingSpinner seriesSpinner;
	protected Border fieldBorder;
	protected JComponent[] fieldEditors;
	protected JMenuItem[] fieldMenuItems;
	protected GridPanel isbnPair;
	protected LocalizedLabel labelIsbn;
	protected ValidatingSpinner volumeSpinner;
	protected DatePicker seventhDirtyFlag;
	protected GridPanel copiesPair;
	protected LocalizedLabel labelPrice;
	protected ValidatingSpinner yearSpinner;
	protected ValidatingSpinner unusedSpinner;
	protected GridPanel keywordPair;
	protected LocalizedLabel labelKeyword;
	protected ValidatingSpinner copiesSpinner;
	protected ValidatingSpinner editionSpinner;
	protected GridPanel printPair;
	protected LocalizedLabel labelTag;
	protected ValidatingSpinner printSpinner;
	protected ValidatingSpinner editionText;
	protected OptionCheckBox placeLink;
	protected EditableTextField placeField;
	protected LocalizedLabel labelNote;
	protected ValidatingSpinner copySpinner;
	protected LocalizedLabel labelLocation;
	private static final String[] strings;

	static {
		String[] decoded = new String[117];
		int index = 0;
		String source = "\u0004td\u0008Ld7\u0004t|\u000cQm\u000e\u0004td\u0008Ld7\u0003~|\u001cHfj\u000b\u0003~f\u000cW&\u007f\u0012~~\u001d\u0010\u0004td\u0008Ld7\u0004xf\u0000AmkN#\u0010\u0004td\u0008Ld7\u0010dr\u0005L{q\u0005c\u001c4yuIIaw\u000b1s\u0006Pd}@\u007f\u007f\u001d\u0005j|@~`\u000cKm}\u000b\u0004td\u0008Ld7\u0013xj\u000c\r\u0004td\u0008Ld7\u000cpi\u0006P|\u000c,pi\u0006P|9\r~t\u000c\u0005\u0010\u0014~\u007f\u0005GikNe\u007f\u0006I|p\u0010b\u000c\u0004td\u0008Ld7\u0010cy\n@\u000b\u0004td\u0008Ld7\u000c~q\u0007\u000b\u0004td\u0008Ld7\u000ctv\u001d\u0010\u0004td\u0008Ld7\u0006x~\r\u000b{x\rt\u0011\u0004td\u0008Ld7\u0004pd\u000c\u000bgm\u0008tb\r\u0004td\u0008Ld7\u0012ts\u000cK|\u0010\u0004td\u0008Ld7\u0004xf\u0000AmkN\"\u0015\u0004td\u0008Ld7\u0004t|\u000cQm7\u0003~~\u000fLzt\u000b\u0006~~\u001d\u000bl|\u0014py\u0005\u0011\u0004td\u0008Ld7\r~t\u000c\u000b|p\u0014}u\u0013\u0004td\u0008Ld7\r~t\u000c\u000bkk\u0005pd\u0006W\r#~}\u000bJJv\u0018?v\u0006K|\u000f\u0004td\u0008Ld7\u000cp~\u000ePi~\u0005\u000e4th\u001dca|\u000cu>\u000fJfm";
		int sourceLength = "\u0004td\u0008Ld7\u0004t|\u000cQm\u000e\u0004td\u0008Ld7\u0003~|\u001cHfj\u000b\u0003~f\u000cW&\u007f\u0012~~\u001d\u0010\u0004td\u0008Ld7\u0004xf\u0000AmkN#\u0010\u0004td\u0008Ld7\u0010dr\u0005L{q\u0005c\u001c4yuIIaw\u000b1s\u0006Pd}@\u007f\u007f\u001d\u0005j|@~`\u000cKm}\u000b\u0004td\u0008Ld7\u0013xj\u000c\r\u0004td\u0008Ld7\u000cpi\u0006P|\u000c,pi\u0006P|9\r~t\u000c\u0005\u0010\u0014~\u007f\u0005GikNe\u007f\u0006I|p\u0010b\u000c\u0004td\u0008Ld7\u0010cy\n@\u000b\u0004td\u0008Ld7\u000c~q\u0007\u000b\u0004td\u0008Ld7\u000ctv\u001d\u0010\u0004td\u0008Ld7\u0006x~\r\u000b{x\rt\u0011\u0004td\u0008Ld7\u0004pd\u000c\u000bgm\u0008tb\r\u0004td\u0008Ld7\u0012ts\u000cK|\u0010\u0004td\u0008Ld7\u0004xf\u0000AmkN\"\u0015\u0004td\u0008Ld7\u0004t|\u000cQm7\u0003~~\u000fLzt\u000b\u0006~~\u001d\u000bl|\u0014py\u0005\u0011\u0004td\u0008Ld7\r~t\u000c\u000b|p\u0014}u\u0013\u0004td\u0008Ld7\r~t\u000c\u000bkk\u0005pd\u0006W\r#~}\u000bJJv\u0018?v\u0006K|\u000f\u0004td\u0008Ld7\u000cp~\u000ePi~\u0005\u000e4th\u001dca|\u000cu>\u000fJfm".length();
		char ch = '\r';
		int pos = -1;
		decodeLoop:
		while (true) {
			int seedA = 14;
			pos++;
			String chunk = source.substring(pos, pos + ch);
			int switchKey = -1;
			while (true) {
				int caseKey = switchKey;
				int savedKey = switchKey;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int charIndex = 0;
				int charLimit = charCount;
				char[] chars1 = chars;
				int seedB = seedA;
				int more;
				if (charCount <= 1) {
					more = 0;
				} else {
					more = 1;
				}
				while (true) {
					if (more != 0) {
						int limit2 = charLimit;
						char[] chars2 = chars1;
						int index2 = seedB;
						charLimit = limit2;
						if (limit2 <= charIndex) {
							String text = new String(chars1).intern();
							int index3 = charLimit;
							switch (caseKey) {
								case 0:
									decoded[index++] = text;
									if ((pos += ch) < sourceLength) {
										ch = source.charAt(pos);
										break;
									}
									strings = decoded;
									insetsLabel = new Insets(0, 5, 2, 0);
									insetsWide = new Insets(0, 10, 2, 0);
									insetsField = new Insets(0, 5, 2, 0);
									insetsNoSide = new Insets(0, 0, 2, 0);
									insetsRight = new Insets(0, 5, 2, 5);
									insetsGap = new Insets(0, 5, 4, 0);
									break decodeLoop;
								default:
									decoded[index++] = text;
									if ((pos += ch) < sourceLength) {
										ch = source.charAt(pos);
										continue decodeLoop;
									}
									source = "y\t\u0019u1\u0019Jn\u0019\u000f~=\u0016\u0010\u000cy\t\u0019u1\u0019Ji\u0005\u0019x=\u000cy\t\u0019u1\u0019Jn\u001c\u0001},\u0010h\u001f\u0008f>\u001c\u0001q\u0008Cx9\u0017\u0001qB\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0011y\t\u0019u1\u0019Jt\u0008\u0008z,\u001c\u0002t\t\u001f\u0010h\u001f\u0008f>\u001c\u0001q\u0008Cx9\u0017\u0001qB\u0010y\t\u0019u1\u0019Jp\u0003\tqv\u0006\rg\t\u000by\t\u0019u1\u0019Jn\r\u001bq\u0010y\t\u0019u1\u0019J~\u0003\u001bq*[\u0010t\u001c\ry\t\u0019u1\u0019Jn\u0003\u0018f;\u0010\u000fy\t\u0019u1\u0019Jy\t\u000bu-\u0019\u00103\u0012y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0016\u0005s\u000f\u0008x\u0012y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0013\u0005t\u0000\u0008p\u000by\t\u0019u1\u0019Jt\u001f\u000fz\u0004{\u0005\u0003p\u0012y\t\u0019u1\u0019Jp\u0003\tqv\u0006\u0001o\u0005\u0008g\u0011y\t\u0019u1\u0019Jy\t\u0001q,\u0010Ji\u0005\u001d\u0016y\t\u0019u1\u0019Jz\r\u0001x=\u0007\u001d3\u000e\u0018`,\u001a\nn\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0015y\t\u0019u1\u0019Jp\u0003\tqv\u0005\u0011\u007f\u0000\u0004g0\u0010\u0016\n~\u0003\u001bq*[\u0006|\u000f\u0006\ry\t\u0019u1\u0019Jn\u0018\u000c`-\u0006\u000fy\t\u0019u1\u0019J~\u0003\u001bq*\u0014\u0003x\u000eh\u001f\u0008f>\u001c\u0001q\u0008Ca+\u0010J\u0005S\u0003\u001f`0\u0004{\u0005\u0003p\u000by\t\u0019u1\u0019J~\u0003\u001dm\u000ey\t\u0019u1\u0019J~\u001e\u0008u,\u001a\u0016\u000ey\t\u0019u1\u0019Jv\t\u0014c7\u0007\u0000\u000by\t\u0019u1\u0019Jh\u0002\t{\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0010y\t\u0019u1\u0019J{\u0005\u0003pv\u0006\u0005p\t\u000fy\t\u0019u1\u0019Jq\u0003\u000eu,\u001c\u000bs\ti\t\u0015`w\u001d\u0010p\u0000\u000cy\t\u0019u1\u0019Jm\u001e\u0004z,\u000b{\u0003\u0003`v\u0011\u0001i\r\u0004x\u0010y\t\u0019u1\u0019Jy\u0005\u001b}<\u0010\u00163]\u000by\t\u0019u1\u0019Js\u0003\u0019q\u0013y\t\u0019u1\u0019J~\u0003\u001bq*[\u0017~\r\u0001q<\u000et\u0001\u000cs=[\u0010r\u0003\u0001`1\u0005\u0017\u0010y\t\u0019u1\u0019Jy\u0005\u001b}<\u0010\u00163\\\u000fh\u001f\u0008f>\u001c\u0001q\u0008C`!\u0005\u00013\ry\t\u0019u1\u0019J|\u0019\u0019|7\u0007\u000et\u0001\u000cs=[\u0010r\u0003\u0001`1\u0005\u0017\u000fy\t\u0019u1\u0019J~\r\u0019q?\u001a\u0016d\u000fy\t\u0019u1\u0019J~\u0003\u001dmv\u0001\rm\ry\t\u0019u1\u0019J{\u0003\u001fy9\u0001\u000by\t\u0019u1\u0019Jy\r\u0019q\u000cy\t\u0019u1\u0019Js\u0003\u0019q+\ry\t\u0019u1\u0019Jo\u0005\n|,\u0006\u0006Q\u0005\u0003\u007fbU\u000fy\t\u0019u1\u0019Jh\u0002\t{v\u0001\rm\u0012y\t\u0019u1\u0019Jx\u001e\u001f{*[\u0010t\u0018\u0001q\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u000fM\u0005\u000e`-\u0007\u0001=\u000f\u0005u6\u0012\u0001y\u0006^\t\u0003`=\u0007\u0012y\t\u0019u1\u0019Jy\t\u001ew*\u001c\u0014i\u0005\u0002z\u0014y\t\u0019u1\u0019Jy\t\u0001q,\u0010J{\r\u0004x=\u0011\u0007u\u0018\u0019dbZK\u0006o\t\u0001{9\u0011\u0010y\t\u0019u1\u0019Jm\u001e\u0004z,[\u0010t\u001c\u0018y\t\u0019u1\u0019J~\u0003\u001bq*[\u0006|\u000f\u0006:+\u0016\u0005q\t\t\u0012y\t\u0019u1\u0019Jx\u001e\u001f{*[\u0010t\u0018\u0001q\u0004U89D\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0013y\t\u0019u1\u0019Jp\u0003\tqv\u0006\u0011\u007f\u0006\u0008w,\u0006o\t\u0001{9\u0011\u000fy\t\u0019u1\u0019Jn\r\u001bqv\u0001\rm\u0011y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0005\u0008|\u000f\u0008\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0010y\t\u0019u1\u0019Jp\u0003\tqv\u0019\u0001{\u0018\u0006o\t\u000e{*\u0011\u000fy\t\u0019u1\u0019Jo\t\u0001u,\u001c\u000bs\u0013y\t\u0019u1\u0019Jy\t\u0001q,\u0010Jq\u0003\u000cz+\u0011y\t\u0019u1\u0019Jp\u0003\tqv\u001b\u000bi\t\u001e\u0010y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0006\u0005k\t\u0019_\u0019\u0004x<\u001c\nzL\u0019|=U\u0000x\u0018\u000c}4U\u0014|\u0002\u0008x\u0010i\u0003\u0002x:\u0014\u00163\u0018\u0002{4\u0001\rm\u001f\u000ey\t\u0019u1\u0019Jn\u0019\u0000y9\u0007\u001d\u000fy\t\u0019u1\u0019J~\u0003\u0003`=\u001b\u0010n\u0012y\t\u0019u1\u0019Jx\u001e\u001f{*[\u0010t\u0018\u0001q\u0013y\t\u0019u1\u0019Jn\u001c\u0001},[\u000ct\u0008\tq6\u0014O\t\u0001{9\u0011\rs\u000bM`0\u0010Do\t\u000e{*\u0011\ry\t\u0019u1\u0019Jn\t\u001f}=\u0006\u0012X\u0008\u0004`1\u001b\u0003=\u0018\u0005qx\u0010\ni\u001e\u00144\u000by\t\u0019u1\u0019Ji\u0015\u001dq\u0015y\t\u0019u1\u0019J~\u0003\u001bq*[\u0006|\u000f\u0006:,\u001c\u0014\ny\t\u0019u1\u0019Ji\r\n\u0010y\t\u0019u1\u0019J~\u0003\u0003p1\u0001\rr\u0002\ry\t\u0019u1\u0019Ju\t\u000cp=\u0007\u0013o\t\u000e{*\u0011Jy\t\u0001q,\u0010Ji\u0005\u0019x=";
									sourceLength = "y\t\u0019u1\u0019Jn\u0019\u000f~=\u0016\u0010\u000cy\t\u0019u1\u0019Ji\u0005\u0019x=\u000cy\t\u0019u1\u0019Jn\u001c\u0001},\u0010h\u001f\u0008f>\u001c\u0001q\u0008Cx9\u0017\u0001qB\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0011y\t\u0019u1\u0019Jt\u0008\u0008z,\u001c\u0002t\t\u001f\u0010h\u001f\u0008f>\u001c\u0001q\u0008Cx9\u0017\u0001qB\u0010y\t\u0019u1\u0019Jp\u0003\tqv\u0006\rg\t\u000by\t\u0019u1\u0019Jn\r\u001bq\u0010y\t\u0019u1\u0019J~\u0003\u001bq*[\u0010t\u001c\ry\t\u0019u1\u0019Jn\u0003\u0018f;\u0010\u000fy\t\u0019u1\u0019Jy\t\u000bu-\u0019\u00103\u0012y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0016\u0005s\u000f\u0008x\u0012y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0013\u0005t\u0000\u0008p\u000by\t\u0019u1\u0019Jt\u001f\u000fz\u0004{\u0005\u0003p\u0012y\t\u0019u1\u0019Jp\u0003\tqv\u0006\u0001o\u0005\u0008g\u0011y\t\u0019u1\u0019Jy\t\u0001q,\u0010Ji\u0005\u001d\u0016y\t\u0019u1\u0019Jz\r\u0001x=\u0007\u001d3\u000e\u0018`,\u001a\nn\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0015y\t\u0019u1\u0019Jp\u0003\tqv\u0005\u0011\u007f\u0000\u0004g0\u0010\u0016\n~\u0003\u001bq*[\u0006|\u000f\u0006\ry\t\u0019u1\u0019Jn\u0018\u000c`-\u0006\u000fy\t\u0019u1\u0019J~\u0003\u001bq*\u0014\u0003x\u000eh\u001f\u0008f>\u001c\u0001q\u0008Ca+\u0010J\u0005S\u0003\u001f`0\u0004{\u0005\u0003p\u000by\t\u0019u1\u0019J~\u0003\u001dm\u000ey\t\u0019u1\u0019J~\u001e\u0008u,\u001a\u0016\u000ey\t\u0019u1\u0019Jv\t\u0014c7\u0007\u0000\u000by\t\u0019u1\u0019Jh\u0002\t{\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0010y\t\u0019u1\u0019J{\u0005\u0003pv\u0006\u0005p\t\u000fy\t\u0019u1\u0019Jq\u0003\u000eu,\u001c\u000bs\ti\t\u0015`w\u001d\u0010p\u0000\u000cy\t\u0019u1\u0019Jm\u001e\u0004z,\u000b{\u0003\u0003`v\u0011\u0001i\r\u0004x\u0010y\t\u0019u1\u0019Jy\u0005\u001b}<\u0010\u00163]\u000by\t\u0019u1\u0019Js\u0003\u0019q\u0013y\t\u0019u1\u0019J~\u0003\u001bq*[\u0017~\r\u0001q<\u000et\u0001\u000cs=[\u0010r\u0003\u0001`1\u0005\u0017\u0010y\t\u0019u1\u0019Jy\u0005\u001b}<\u0010\u00163\\\u000fh\u001f\u0008f>\u001c\u0001q\u0008C`!\u0005\u00013\ry\t\u0019u1\u0019J|\u0019\u0019|7\u0007\u000et\u0001\u000cs=[\u0010r\u0003\u0001`1\u0005\u0017\u000fy\t\u0019u1\u0019J~\r\u0019q?\u001a\u0016d\u000fy\t\u0019u1\u0019J~\u0003\u001dmv\u0001\rm\ry\t\u0019u1\u0019J{\u0003\u001fy9\u0001\u000by\t\u0019u1\u0019Jy\r\u0019q\u000cy\t\u0019u1\u0019Js\u0003\u0019q+\ry\t\u0019u1\u0019Jo\u0005\n|,\u0006\u0006Q\u0005\u0003\u007fbU\u000fy\t\u0019u1\u0019Jh\u0002\t{v\u0001\rm\u0012y\t\u0019u1\u0019Jx\u001e\u001f{*[\u0010t\u0018\u0001q\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u000fM\u0005\u000e`-\u0007\u0001=\u000f\u0005u6\u0012\u0001y\u0006^\t\u0003`=\u0007\u0012y\t\u0019u1\u0019Jy\t\u001ew*\u001c\u0014i\u0005\u0002z\u0014y\t\u0019u1\u0019Jy\t\u0001q,\u0010J{\r\u0004x=\u0011\u0007u\u0018\u0019dbZK\u0006o\t\u0001{9\u0011\u0010y\t\u0019u1\u0019Jm\u001e\u0004z,[\u0010t\u001c\u0018y\t\u0019u1\u0019J~\u0003\u001bq*[\u0006|\u000f\u0006:+\u0016\u0005q\t\t\u0012y\t\u0019u1\u0019Jx\u001e\u001f{*[\u0010t\u0018\u0001q\u0004U89D\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0013y\t\u0019u1\u0019Jp\u0003\tqv\u0006\u0011\u007f\u0006\u0008w,\u0006o\t\u0001{9\u0011\u000fy\t\u0019u1\u0019Jn\r\u001bqv\u0001\rm\u0011y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0005\u0008|\u000f\u0008\u0015y\t\u0019u1\u0019Js\u0019\u0000v=\u0007Jt\u0002\u001bu4\u001c\u0000\u0010y\t\u0019u1\u0019Jp\u0003\tqv\u0019\u0001{\u0018\u0006o\t\u000e{*\u0011\u000fy\t\u0019u1\u0019Jo\t\u0001u,\u001c\u000bs\u0013y\t\u0019u1\u0019Jy\t\u0001q,\u0010Jq\u0003\u000cz+\u0011y\t\u0019u1\u0019Jp\u0003\tqv\u001b\u000bi\t\u001e\u0010y\t\u0019u1\u0019Jq\u0005\u0003\u007fv\u0006\u0005k\t\u0019_\u0019\u0004x<\u001c\nzL\u0019|=U\u0000x\u0018\u000c}4U\u0014|\u0002\u0008x\u0010i\u0003\u0002x:\u0014\u00163\u0018\u0002{4\u0001\rm\u001f\u000ey\t\u0019u1\u0019Jn\u0019\u0000y9\u0007\u001d\u000fy\t\u0019u1\u0019J~\u0003\u0003`=\u001b\u0010n\u0012y\t\u0019u1\u0019Jx\u001e\u001f{*[\u0010t\u0018\u0001q\u0013y\t\u0019u1\u0019Jn\u001c\u0001},[\u000ct\u0008\tq6\u0014O\t\u0001{9\u0011\rs\u000bM`0\u0010Do\t\u000e{*\u0011\ry\t\u0019u1\u0019Jn\t\u001f}=\u0006\u0012X\u0008\u0004`1\u001b\u0003=\u0018\u0005qx\u0010\ni\u001e\u00144\u000by\t\u0019u1\u0019Ji\u0015\u001dq\u0015y\t\u0019u1\u0019J~\u0003\u001bq*[\u0006|\u000f\u0006:,\u001c\u0014\ny\t\u0019u1\u0019Ji\r\n\u0010y\t\u0019u1\u0019J~\u0003\u0003p1\u0001\rr\u0002\ry\t\u0019u1\u0019Ju\t\u000cp=\u0007\u0013o\t\u000e{*\u0011Jy\t\u0001q,\u0010Ji\u0005\u0019x=".length();
									ch = '\u000e';
									pos = -1;
									break;
							}
							seedA = 115;
							pos++;
							chunk = source.substring(pos, pos + ch);
							switchKey = 0;
							break;
						}
						more = 0;
						continue;
					}
					int limit3 = seedB;
					char[] chars4 = chars1;
					int index4 = charIndex;
					while (true) {
						char[] chars3 = chars4;
						int index5 = index4;
						int seed2 = limit3;
						char ch2 = chars4[index4];
						int mask;
						switch (charIndex % 7) {
							case 0:
								mask = 110;
								break;
							case 1:
								mask = 31;
								break;
							case 2:
								mask = 30;
								break;
							case 3:
								mask = 103;
								break;
							case 4:
								mask = 43;
								break;
							case 5:
								mask = 6;
								break;
							default:
								mask = 23;
								break;
						}
						chars3[index5] = (char) (ch2 ^ (seed2 ^ mask));
						charIndex++;
						if (seedB != 0) {
							more = 1;
							break;
						}
						limit3 = seedB;
						chars4 = chars1;
						index4 = seedB;
					}
				}
			}
		}
	}

	public DetailPanel(AppContext app) {
		LogConfig.appLogger.debug(strings[102]);
		this.app = app;
		this.buildLayout();
	}

	private void buildLayout() {
		try {
			settings = Settings2.getInstance();
			String sessionKey = AppContext.getSessionKey();
			ReaderDatabase database = AppContext.getDatabase();
			String sessionCopy = sessionKey;
			try {
				this.editable = true;
				if (database.getPageNumber() != 0) {
					this.editable = false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.frame = this.app.getStatusBar();
				this.editLog = this.app.getDocumentView();
				this.setLayout(new BorderLayout());
				this.mediaId = -1L;
				this.tabbedPane = new JTabbedPane();
				this.applyFont(this.tabbedPane);
				this.tabbedPane.addChangeListener(this);
				this.topPanel = new JPanel(new BorderLayout());
				this.buttonPanel = new JPanel();
				this.saveButton = new ToolButton(settings.getString(strings[32]));
				this.saveButton.setDefaultCapable(true);
				this.saveButton.addActionListener(this);
				this.saveButton.setEnabled(this.editable);
				this.saveButton.setMnemonic('A');
				this.saveButton.setToolTip(strings[93], strings[9]);
				this.buttonPanel.add(this.saveButton);
				this.undoButton = new ToolButton(settings.getString(strings[54]));
				this.undoButton.setDefaultCapable(true);
				this.undoButton.addActionListener(this);
				this.undoButton.setEnabled(false);
				this.undoButton.setMnemonic('U');
				this.undoButton.setToolTip(strings[76], strings[103]);
				this.buttonPanel.add(this.undoButton);
				this.deleteButton = new ToolButton(settings.getString(strings[0]));
				this.deleteButton.addActionListener(this);
				this.deleteButton.setEnabled(false);
				this.deleteButton.setMnemonic('D');
				this.deleteButton.setToolTip(strings[41], strings[103]);
				this.buttonPanel.add(this.deleteButton);
				this.copyButton = new ToolButton(settings.getString(strings[51]));
				this.copyButton.addActionListener(this);
				this.copyButton.setEnabled(this.editable);
				this.copyButton.setMnemonic('C');
				this.copyButton.setToolTip(strings[70], strings[103]);
				this.buttonPanel.add(this.copyButton);
				this.printButton = new ToolButton(settings.getString(strings[59]));
				this.printButton.addActionListener(this);
				this.printButton.setEnabled(false);
				this.printButton.setMnemonic('L');
				this.printButton.setToolTip(strings[86], strings[103]);
				if (!this.app.isReadOnly()) {
					this.buttonPanel.add(this.printButton);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			JPanel topPanel1 = this.topPanel;
			JPanel buttons = this.buttonPanel;
			String[] strings = DetailPanel.strings;
			topPanel1.add(buttons, strings[49]);
			this.notesPanel = new JPanel(new BorderLayout());
			this.notesPane = new JEditorPane();
			this.notesPane.setContentType(strings[58]);
			this.notesPane.setEditable(false);
			this.notesPane.addHyperlinkListener(this);
			this.notesScroll = new GridScrollPane(this.notesPane);
			this.notesPanel.add(strings[81], this.notesScroll);
			this.bottomPanel = new JPanel(new BorderLayout());
			this.splitMode = settings.getInt(strings[26], 0);
			this.columnMode = settings.getInt(strings[1], 0);
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();
			block1:
			{
				NumberFormatException e;
				NumberFormatException e1;
				block2:
				{
					NumberFormatException e2;
					block3:
					{
						block4:
						{
							NumberFormatException e3;
							NumberFormatException e4;
							block5:
							{
								NumberFormatException e5;
								block6:
								{
									block7:
									{
										NumberFormatException e6;
										NumberFormatException e7;
										block8:
										{
											NumberFormatException e8;
											block9:
											{
												block10:
												{
													block11:
													{
														NumberFormatException e9;
														block12:
														{
															NumberFormatException e10;
															block13:
															{
																try {
																	this.fieldsPanel = new JPanel(layout);
																	this.fieldsPanel.setBackground(Color.white);
																	this.frontImage = new ImageLabel();
																	this.frontImage.setImage(MediaObject.getSmallDefaultImage().getImage());
																	this.frontImage.setEditable(this.editable);
																	this.frontImage.setBorder(BorderFactory.createEtchedBorder());
																	this.frontImage.setMaxBytes(65536);
																	this.frontImage.setImage(settings.getImage(strings[2]));
																	this.frontImage.setPreserveAspect(settings.getBoolean(strings[63]));
																	this.frontImage.setTooltip(strings[33], strings[68]);
																	this.frontImage.addChangeListener(this);
																	this.backImage = new ImageLabel();
																	this.backImage.setImage(MediaObject.getSmallDefaultImage().getImage());
																	this.backImage.setEditable(this.editable);
																	this.backImage.setBorder(BorderFactory.createEtchedBorder());
																	this.backImage.setMaxBytes(65536);
																	this.backImage.setImage(settings.getImage(strings[45]));
																	this.backImage.setPreserveAspect(settings.getBoolean(strings[87]));
																	this.backImage.setTooltip(strings[112], strings[64]);
																	this.backImage.addChangeListener(this);
																	switch (this.splitMode) {
																		case 0:
																			switch (this.columnMode) {
																				case 0:
																					break;
																				case 1:
																					break block12;
																				default:
																					break block11;
																			}
																			break;
																		case 1:
																			break block10;
																		case 2:
																			break block7;
																		case 3:
																			break block4;
																		default:
																			break block1;
																	}
																} catch (NumberFormatException e11) {
																	try {
																		throw wrapException(e11);
																	} catch (NumberFormatException e12) {
																		e10 = e12;
																		break block13;
																	}
																}
																try {
																	try {
																		constraints.anchor = 10;
																		constraints.gridx = 0;
																		constraints.gridy = 0;
																		constraints.gridwidth = 1;
																		constraints.gridheight = 1;
																		constraints.fill = 1;
																		constraints.weightx = 0.0;
																		constraints.weighty = 0.0;
																		constraints.insets = new Insets(1, 1, 1, 1);
																		layout.setConstraints(this.frontImage, constraints);
																		this.fieldsPanel.add(this.frontImage);
																		if (sessionCopy != null) {
																			break block12;
																		}
																		break block11;
																	} catch (NumberFormatException e11) {
																		e10 = e11;
																	}
																} catch (NumberFormatException e11) {
																	e9 = e11;
																	throw wrapException(e9);
																}
															}
															try {
																throw wrapException(e10);
															} catch (NumberFormatException e11) {
																e9 = e11;
																throw wrapException(e9);
															}
														}
														try {
															constraints.anchor = 12;
															constraints.gridx = 0;
															constraints.gridy = 0;
															constraints.gridwidth = 1;
															constraints.gridheight = 1;
															constraints.fill = 1;
															constraints.weightx = 0.0;
															constraints.weighty = 0.0;
															constraints.insets = new Insets(1, 1, 1, 5);
															this.frontImage.setHorizontalAlignment(4);
															layout.setConstraints(this.frontImage, constraints);
															this.fieldsPanel.add(this.frontImage);
															constraints.anchor = 18;
															constraints.gridx = 1;
															constraints.gridy = 0;
															constraints.gridwidth = 1;
															constraints.gridheight = 1;
															constraints.fill = 1;
															constraints.weightx = 0.0;
															constraints.weighty = 0.0;
															constraints.insets = new Insets(1, 5, 1, 1);
															this.backImage.setHorizontalAlignment(2);
															layout.setConstraints(this.backImage, constraints);
															this.fieldsPanel.add(this.backImage);
															break block11;
														} catch (NumberFormatException e10) {
															e9 = e10;
														}
														throw wrapException(e9);
													}
													try {
														if (sessionCopy == null) {
															break block1;
														}
													} catch (NumberFormatException e9) {
														e8 = e9;
														break block9;
													}
												}
												block16:
												{
													block17:
													{
														try {
															try {
																switch (this.columnMode) {
																	case 0:
																		break;
																	case 1:
																		break block17;
																	default:
																		break block16;
																}
															} catch (NumberFormatException e9) {
																e8 = e9;
																break block9;
															}
															constraints.anchor = 10;
															constraints.gridx = 0;
															constraints.gridy = 0;
															constraints.gridwidth = 1;
															constraints.gridheight = 1;
															constraints.fill = 1;
															constraints.weightx = 0.0;
															constraints.weighty = 0.0;
															constraints.insets = new Insets(1, 1, 5, 1);
															layout.setConstraints(this.frontImage, constraints);
															this.fieldsPanel.add(this.frontImage);
															if (sessionCopy == null) {
																break block16;
															}
														} catch (NumberFormatException e9) {
															e6 = e9;
															break block8;
														}
													}
													try {
														constraints.anchor = 15;
														constraints.gridx = 0;
														constraints.gridy = 0;
														constraints.gridwidth = 1;
														constraints.gridheight = 1;
														constraints.fill = 1;
														constraints.weightx = 0.0;
														constraints.weighty = 0.0;
														constraints.insets = new Insets(1, 1, 5, 1);
														this.frontImage.setVerticalAlignment(3);
														layout.setConstraints(this.frontImage, constraints);
														this.fieldsPanel.add(this.frontImage);
														constraints.anchor = 11;
														constraints.gridx = 0;
														constraints.gridy = 1;
														constraints.gridwidth = 1;
														constraints.gridheight = 1;
														constraints.fill = 1;
														constraints.weightx = 0.0;
														constraints.weighty = 0.0;
														constraints.insets = new Insets(5, 1, 1, 1);
														this.backImage.setVerticalAlignment(1);
														layout.setConstraints(this.backImage, constraints);
														this.fieldsPanel.add(this.backImage);
													} catch (NumberFormatException e9) {
														e7 = e9;
														throw wrapException(e7);
													}
												}
												try {
													if (sessionCopy != null) {
														break block7;
													}
													break block1;
												} catch (NumberFormatException e9) {
													e5 = e9;
													break block6;
												}
											}
											try {
												throw wrapException(e8);
											} catch (NumberFormatException e9) {
												e6 = e9;
											}
										}
										try {
											throw wrapException(e6);
										} catch (NumberFormatException e8) {
											e7 = e8;
										}
										throw wrapException(e7);
									}
									block19:
									{
										block20:
										{
											try {
												try {
													switch (this.columnMode) {
														case 0:
															break;
														case 1:
															break block20;
														default:
															break block19;
													}
												} catch (NumberFormatException e6) {
													e5 = e6;
													break block6;
												}
												constraints.anchor = 10;
												constraints.gridx = 0;
												constraints.gridy = 0;
												constraints.gridwidth = 1;
												constraints.gridheight = 1;
												constraints.fill = 1;
												constraints.weightx = 0.0;
												constraints.weighty = 0.0;
												constraints.insets = new Insets(1, 1, 1, 5);
												layout.setConstraints(this.frontImage, constraints);
												this.fieldsPanel.add(this.frontImage);
												if (sessionCopy == null) {
													break block19;
												}
											} catch (NumberFormatException e6) {
												e3 = e6;
												break block5;
											}
										}
										try {
											constraints.anchor = 12;
											constraints.gridx = 0;
											constraints.gridy = 0;
											constraints.gridwidth = 1;
											constraints.gridheight = 1;
											constraints.fill = 1;
											constraints.weightx = 0.0;
											constraints.weighty = 0.0;
											constraints.insets = new Insets(1, 1, 1, 5);
											this.frontImage.setHorizontalAlignment(4);
											layout.setConstraints(this.frontImage, constraints);
											this.fieldsPanel.add(this.frontImage);
											constraints.anchor = 18;
											constraints.gridx = 1;
											constraints.gridy = 0;
											constraints.gridwidth = 1;
											constraints.gridheight = 1;
											constraints.fill = 1;
											constraints.weightx = 0.0;
											constraints.weighty = 0.0;
											constraints.insets = new Insets(1, 5, 1, 1);
											this.backImage.setHorizontalAlignment(2);
											layout.setConstraints(this.backImage, constraints);
											this.fieldsPanel.add(this.backImage);
										} catch (NumberFormatException e6) {
											e4 = e6;
											throw wrapException(e4);
										}
									}
									try {
										if (sessionCopy != null) {
											break block4;
										}
										break block1;
									} catch (NumberFormatException e6) {
										e2 = e6;
										break block3;
									}
								}
								try {
									throw wrapException(e5);
								} catch (NumberFormatException e6) {
									e3 = e6;
								}
							}
							try {
								throw wrapException(e3);
							} catch (NumberFormatException e5) {
								e4 = e5;
							}
							throw wrapException(e4);
						}
						block22:
						{
							try {
								try {
									switch (this.columnMode) {
										case 0:
											break;
										case 1:
											break block22;
										default:
											break block1;
									}
								} catch (NumberFormatException e3) {
									e2 = e3;
									break block3;
								}
								constraints.anchor = 10;
								constraints.gridx = 0;
								constraints.gridy = 0;
								constraints.gridwidth = 1;
								constraints.gridheight = 1;
								constraints.fill = 1;
								constraints.weightx = 0.0;
								constraints.weighty = 0.0;
								constraints.insets = new Insets(1, 1, 1, 5);
								layout.setConstraints(this.frontImage, constraints);
								this.fieldsPanel.add(this.frontImage);
								if (sessionCopy == null) {
									break block1;
								}
							} catch (NumberFormatException e3) {
								e = e3;
								break block2;
							}
						}
						try {
							constraints.anchor = 15;
							constraints.gridx = 0;
							constraints.gridy = 0;
							constraints.gridwidth = 1;
							constraints.gridheight = 1;
							constraints.fill = 1;
							constraints.weightx = 0.0;
							constraints.weighty = 0.0;
							constraints.insets = new Insets(1, 1, 1, 5);
							this.frontImage.setVerticalAlignment(3);
							layout.setConstraints(this.frontImage, constraints);
							this.fieldsPanel.add(this.frontImage);
							constraints.anchor = 11;
							constraints.gridx = 0;
							constraints.gridy = 1;
							constraints.gridwidth = 1;
							constraints.gridheight = 1;
							constraints.fill = 1;
							constraints.weightx = 0.0;
							constraints.weighty = 0.0;
							constraints.insets = new Insets(1, 1, 1, 1);
							this.backImage.setVerticalAlignment(1);
							layout.setConstraints(this.backImage, constraints);
							this.fieldsPanel.add(this.backImage);
							break block1;
						} catch (NumberFormatException e3) {
							e1 = e3;
						}
						throw wrapException(e1);
					}
					try {
						throw wrapException(e2);
					} catch (NumberFormatException e3) {
						e = e3;
					}
				}
				try {
					throw wrapException(e);
				} catch (NumberFormatException e2) {
					e1 = e2;
				}
				throw wrapException(e1);
			}
			block24:
			{
				NumberFormatException e;
				block25:
				{
					NumberFormatException e1;
					block26:
					{
						block27:
						{
							NumberFormatException e2;
							block28:
							{
								try {
									this.topScroll = new JScrollPane(this.fieldsPanel);
									this.topScroll.setMinimumSize(new Dimension(0, 0));
									switch (this.splitMode) {
										case 0:
											this.splitPane = new SplitPanel(0);
											this.splitPane.setTopComponent(this.topScroll);
											this.splitPane.setDividerLocation(settings.getInt(strings[65], 200));
											if (sessionCopy != null) {
												break;
											}
											break block24;
										case 1:
											break;
										case 2:
											break block27;
										case 3:
											break block25;
										default:
											break block24;
									}
								} catch (NumberFormatException e3) {
									try {
										throw wrapException(e3);
									} catch (NumberFormatException e4) {
										e2 = e4;
										break block28;
									}
								}
								try {
									try {
										this.splitPane = new SplitPanel(1);
										this.splitPane.setLeftComponent(this.topScroll);
										this.splitPane.setDividerLocation(settings.getInt(strings[61], 200));
										if (sessionCopy != null) {
											break block27;
										}
										break block24;
									} catch (NumberFormatException e3) {
										e2 = e3;
									}
								} catch (NumberFormatException e3) {
									e1 = e3;
									break block26;
								}
							}
							try {
								throw wrapException(e2);
							} catch (NumberFormatException e3) {
								e1 = e3;
							}
							break block26;
						}
						try {
							try {
								this.splitPane = new SplitPanel(0);
								this.splitPane.setBottomComponent(this.topScroll);
								this.splitPane.setDividerLocation(settings.getInt(strings[3], -1));
								if (sessionCopy != null) {
									break block25;
								}
								break block24;
							} catch (NumberFormatException e2) {
								e1 = e2;
							}
						} catch (NumberFormatException e2) {
							e = e2;
							throw wrapException(e);
						}
					}
					try {
						throw wrapException(e1);
					} catch (NumberFormatException e2) {
						e = e2;
					}
					throw wrapException(e);
				}
				try {
					this.splitPane = new SplitPanel(1);
					this.splitPane.setRightComponent(this.topScroll);
					this.splitPane.setDividerLocation(settings.getInt(strings[16], -1));
					break block24;
				} catch (NumberFormatException e1) {
					e = e1;
				}
				throw wrapException(e);
			}
			block30:
			{
				NumberFormatException e;
				try {
					this.splitPane.setOneTouchExpandable(true);
					if (settings.getMode() == 3) {
						this.splitPane.setDividerSize(6);
						if (sessionCopy == null) {
							break block30;
						}
					}
				} catch (NumberFormatException e1) {
					try {
						throw wrapException(e1);
					} catch (NumberFormatException e2) {
						e = e2;
					}
					throw wrapException(e);
				}
				try {
					this.splitPane.setDividerSize(8);
					break block30;
				} catch (NumberFormatException e1) {
					e = e1;
				}
				throw wrapException(e);
			}
			try {
				this.splitHidden = settings.getBoolean(strings[107]);
				if (this.columnMode == 2) {
					this.splitHidden = false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!this.splitHidden) {
					this.fieldsPanel.setVisible(true);
					this.splitPane.setDividerLocation(0);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			block31:
			{
				NumberFormatException e;
				block32:
				{
					NumberFormatException e1;
					block33:
					{
						block34:
						{
							NumberFormatException e2;
							block35:
							{
								try {
									this.fieldsInner = new JPanel();
									this.fieldsInner.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
									this.fieldsLayout = new GridBagLayout();
									this.fieldsConstraints = new GridBagConstraints();
									this.fieldsInner.setLayout(this.fieldsLayout);
									this.fieldsScroll = new JScrollPane(this.fieldsInner);
									this.fieldsScroll.getHorizontalScrollBar().setUnitIncrement(10);
									this.fieldsScroll.getVerticalScrollBar().setUnitIncrement(10);
									switch (this.splitMode) {
										case 0:
											this.splitPane.setBottomComponent(this.bottomPanel);
											if (sessionCopy != null) {
												break;
											}
											break block31;
										case 1:
											break;
										case 2:
											break block34;
										case 3:
											break block32;
										default:
											break block31;
									}
								} catch (NumberFormatException e3) {
									try {
										throw wrapException(e3);
									} catch (NumberFormatException e4) {
										e2 = e4;
										break block35;
									}
								}
								try {
									try {
										this.splitPane.setRightComponent(this.bottomPanel);
										if (sessionCopy != null) {
											break block34;
										}
										break block31;
									} catch (NumberFormatException e3) {
										e2 = e3;
									}
								} catch (NumberFormatException e3) {
									e1 = e3;
									break block33;
								}
							}
							try {
								throw wrapException(e2);
							} catch (NumberFormatException e3) {
								e1 = e3;
							}
							break block33;
						}
						try {
							try {
								this.splitPane.setTopComponent(this.bottomPanel);
								if (sessionCopy != null) {
									break block32;
								}
								break block31;
							} catch (NumberFormatException e2) {
								e1 = e2;
							}
						} catch (NumberFormatException e2) {
							e = e2;
							throw wrapException(e);
						}
					}
					try {
						throw wrapException(e1);
					} catch (NumberFormatException e2) {
						e = e2;
					}
					throw wrapException(e);
				}
				try {
					this.splitPane.setLeftComponent(this.bottomPanel);
					break block31;
				} catch (NumberFormatException e1) {
					e = e1;
				}
				throw wrapException(e);
			}
			String[] strings1 = DetailPanel.strings;
			this.labelTitle = new LocalizedLabel(strings1[25]);
			this.applyFont(this.labelTitle);
			this.mainDirtyFlag = new DatePicker(true);
			this.mainDirtyFlag.setEditEnabled(this.editable);
			int mode1 = settings.getInt(strings1[19], 1);
			try {
				if (mode1 == 2) {
					this.mainDirtyFlag.useLocalizedPatterns();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (mode1 == 3) {
					this.mainDirtyFlag.useCustomPattern();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			this.applyFont(this.mainDirtyFlag);
			String[] strings2 = DetailPanel.strings;
			this.labelCreator = new LocalizedLabel(strings2[52]);
			this.applyFont(this.labelCreator);
			this.secondDirtyFlag = new DatePicker(true);
			this.secondDirtyFlag.setEditEnabled(this.editable);
			int mode2 = settings.getInt(strings2[20], 1);
			try {
				if (mode2 == 2) {
					this.secondDirtyFlag.useLocalizedPatterns();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (mode2 == 3) {
					this.secondDirtyFlag.useCustomPattern();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.applyFont(this.secondDirtyFlag);
				this.labelAuthor = new LocalizedLabel(strings[67]);
				this.applyFont(this.labelAuthor);
				if (database.getCurrent(12) != null) {
					this.tagCombo = new EditableComboBox(database.getCurrent(12));
					this.tagCombo.setSelectedIndex(0);
					this.tagCombo.setEditAllowed(this.editable);
					this.tagCombo.setEntryEnabled(this.editable);
					this.tagCombo.setPreferredWidth(UiMetrics.getRowHeight());
					this.tagCombo.reload();
					this.tagMenuItem = this.tagCombo.addNamedPopupItem(strings[13], strings[50], this);
					this.tagCombo.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.tagCombo);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			String[] strings3 = DetailPanel.strings;
			this.labelSubject = new LocalizedLabel(strings3[24]);
			this.applyFont(this.labelSubject);
			this.spinnerDefault = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
			this.spinnerDefault.setColumnCount(UiMetrics.getPadding());
			this.spinnerDefault.setEditEnabled(this.editable);
			this.applyFont(this.spinnerDefault);
			this.quickAddField = new EditableTextField(UiMetrics.getRowHeight(), 75);
			this.quickAddField.setSubmitOnEnter(true);
			this.quickAddField.addActionListener(this);
			this.quickAddField.setEditable(this.editable);
			this.applyFont(this.quickAddField);
			this.labelDate = new LocalizedLabel(strings3[72]);
			this.applyFont(this.labelDate);
			block37:
			{
				if (database.getCurrent(13) != null) {
					this.recentCombo = new ItemComboBox(database.getCurrent(13));
					this.recentCombo.selectId(1L);
					this.applyFont(this.recentCombo);
					int mode3 = settings.getInt(strings3[91], 3);
					LookupItem itemAt = (LookupItem) this.recentCombo.getItemAt(0);
					try {
						try {
							if (itemAt == null || itemAt.getLabel().indexOf("(") != -1) {
								break block37;
							}
						} catch (NumberFormatException e) {
							throw wrapException(e);
						}
						itemAt.setLabel(itemAt.getLabel() + " " + settings.getString(strings[35] + mode3));
						this.recentCombo.removeItemAt(0);
						this.recentCombo.insertItemAt(itemAt, 0);
					} catch (NumberFormatException e) {
						throw wrapException(e);
					}
				}
			}
			try {
				this.labelFormat = new LocalizedLabel(strings[71]);
				this.applyFont(this.labelFormat);
				if (database.getCurrent(14) != null) {
					this.recentCombo2 = new EditableComboBox(database.getCurrent(14));
					this.recentCombo2.setSelectedIndex(0);
					this.recentCombo2.setEditAllowed(this.editable);
					this.recentCombo2.setEntryEnabled(this.editable);
					this.recentCombo2.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo2.reload();
					this.recentMenuItem2 = this.recentCombo2.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo2.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo2);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelLanguage = new LocalizedLabel(strings[22]);
				this.applyFont(this.labelLanguage);
				if (database.getCurrent(15) != null) {
					this.recentCombo3 = new EditableComboBox(database.getCurrent(15));
					this.recentCombo3.setSelectedIndex(0);
					this.recentCombo3.setEditAllowed(this.editable);
					this.recentCombo3.setEntryEnabled(this.editable);
					this.recentCombo3.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo3.reload();
					this.recentMenuItem3 = this.recentCombo3.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo3.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo3);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelRights = new LocalizedLabel(strings[74]);
				this.applyFont(this.labelRights);
				if (database.getCurrent(16) != null) {
					this.recentCombo4 = new EditableComboBox(database.getCurrent(16));
					// the ratings may all be gone (Edit Lists' Remove unused takes a new collection's five: the program no longer started)
					if (this.recentCombo4.getItemCount() > 0)
						this.recentCombo4.setSelectedIndex(0);
					this.recentCombo4.setEditAllowed(this.editable);
					this.recentCombo4.setEntryEnabled(this.editable);
					this.recentCombo4.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo4.reload();
					this.recentMenuItem4 = this.recentCombo4.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo4.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo4);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelSource = new LocalizedLabel(strings[34]);
				this.applyFont(this.labelSource);
				if (database.getCurrent(17) != null) {
					this.recentCombo5 = new EditableComboBox(database.getCurrent(17));
					this.recentCombo5.setSelectedIndex(0);
					this.recentCombo5.setEditAllowed(this.editable);
					this.recentCombo5.setEntryEnabled(this.editable);
					this.recentCombo5.setPreferredWidth(UiMetrics.getRowHeight());
					this.applyFont((Component) this.recentCombo5);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.recentCombo7 = new LocalizedLabel(strings[29]);
				this.applyFont(this.recentCombo7);
				if (database.getCurrent(17) != null) {
					this.recentCombo6 = new EditableComboBox(database.getCurrent(17));
					this.recentCombo6.setSelectedIndex(0);
					this.recentCombo6.setEditAllowed(this.editable);
					this.recentCombo6.setEntryEnabled(this.editable);
					this.recentCombo6.setPreferredWidth(UiMetrics.getRowHeight());
					this.applyFont((Component) this.recentCombo6);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelRelation = new LocalizedLabel(strings[98]);
				this.applyFont(this.labelRelation);
				if (database.getCurrent(18) != null) {
					this.recentCombo8 = new EditableComboBox(database.getCurrent(18));
					this.recentCombo8.setSelectedIndex(0);
					this.recentCombo8.setEditAllowed(this.editable);
					this.recentCombo8.setEntryEnabled(this.editable);
					this.recentCombo8.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo8.reload();
					this.recentMenuItem8 = this.recentCombo8.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo8.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo8);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelCoverage = new LocalizedLabel(strings[47]);
				this.applyFont(this.labelCoverage);
				if (database.getCurrent(18) != null) {
					this.recentCombo9 = new EditableComboBox(database.getCurrent(18));
					this.recentCombo9.setSelectedIndex(0);
					this.recentCombo9.setEditAllowed(this.editable);
					this.recentCombo9.setEntryEnabled(this.editable);
					this.recentCombo9.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo9.reload();
					this.recentMenuItem9 = this.recentCombo9.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo9.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo9);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelType = new LocalizedLabel(strings[111]);
				this.applyFont(this.labelType);
				if (database.getCurrent(18) != null) {
					this.recentCombo10 = new EditableComboBox(database.getCurrent(18));
					this.recentCombo10.setSelectedIndex(0);
					this.recentCombo10.setEditAllowed(this.editable);
					this.recentCombo10.setEntryEnabled(this.editable);
					this.recentCombo10.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo10.reload();
					this.recentMenuItem10 = this.recentCombo10.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo10.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo10);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelCategory = new LocalizedLabel(strings[69]);
				this.applyFont(this.labelCategory);
				if (database.getCurrent(19) != null) {
					this.recentCombo11 = new EditableComboBox(database.getCurrent(19));
					this.recentCombo11.setSelectedIndex(0);
					this.recentCombo11.setEditAllowed(this.editable);
					this.recentCombo11.setEntryEnabled(this.editable);
					this.recentCombo11.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo11.reload();
					this.recentMenuItem11 = this.recentCombo11.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo11.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo11);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			String[] strings4 = DetailPanel.strings;
			this.labelDescription = new LocalizedLabel(strings4[82]);
			this.applyFont(this.labelDescription);
			this.detailField = new EditableTextField(UiMetrics.getRowHeight(), 255);
			this.detailField.setEditable(this.editable);
			this.detailField.addPopupSeparator();
			this.detailMenuItem = this.detailField.addNamedPopupItem(strings4[56], strings4[39], this);
			this.detailField.getPopupMenu().addPopupMenuListener(this);
			this.applyFont(this.detailField);
			this.labelNotes = new LocalizedLabel(strings4[73]);
			this.applyFont(this.labelNotes);
			this.notesArea = new LimitedTextArea(4, UiMetrics.getRowHeight());
			this.notesArea.setBorder(BorderFactory.createLoweredBevelBorder());
			this.notesArea.setLineWrap(true);
			this.notesArea.setWrapStyleWord(true);
			this.notesArea.setMaxLength(65536);
			this.notesArea.setEditable(this.editable);
			this.applyFont(this.notesArea);
			this.notesAreaScroll = new JScrollPane(this.notesArea);
			this.notesAreaScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
			this.labelSummary = new LocalizedLabel(strings4[104]);
			this.applyFont(this.labelSummary);
			this.summaryArea = new LimitedTextArea(2, UiMetrics.getRowHeight());
			this.summaryArea.setBorder(BorderFactory.createLoweredBevelBorder());
			this.summaryArea.setLineWrap(true);
			this.summaryArea.setWrapStyleWord(true);
			this.summaryArea.setMaxLength(65536);
			this.summaryArea.setEditable(this.editable);
			this.applyFont(this.summaryArea);
			this.summaryAreaScroll = new JScrollPane(this.summaryArea);
			this.summaryAreaScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
			this.sixthDateLabel = new LocalizedLabel(strings4[14]);
			this.applyFont(this.sixthDateLabel);
			this.sixthDirtyFlag = new DatePicker(false);
			this.sixthDirtyFlag.setEditable(false);
			this.sixthDirtyFlag.setEnabled(false);
			int mode3b = settings.getInt(strings4[100], 1);
			try {
				if (mode3b == 2) {
					this.sixthDirtyFlag.useLocalizedPatterns();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (mode3b == 3) {
					this.sixthDirtyFlag.useCustomPattern();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			this.applyFont(this.sixthDirtyFlag);
			String[] strings5 = DetailPanel.strings;
			this.labelSize = new LocalizedLabel(strings5[6]);
			this.applyFont(this.labelSize);
			this.fifthDirtyFlag = new DatePicker(false);
			this.fifthDirtyFlag.setEditable(false);
			this.fifthDirtyFlag.setEnabled(false);
			int mode4 = settings.getInt(strings5[31], 1);
			try {
				if (mode4 == 2) {
					this.fifthDirtyFlag.useLocalizedPatterns();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (mode4 == 3) {
					this.fifthDirtyFlag.useCustomPattern();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.applyFont(this.fifthDirtyFlag);
				this.labelContents = new LocalizedLabel(strings[105]);
				this.applyFont(this.labelContents);
				if (database.getCurrent(20) != null) {
					this.recentCombo13 = new EditableComboBox(database.getCurrent(20));
					this.recentCombo13.setSelectedIndex(0);
					this.recentCombo13.setEditAllowed(this.editable);
					this.recentCombo13.setEntryEnabled(this.editable);
					this.recentCombo13.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo13.reload();
					this.contentsMenuItem = this.recentCombo13.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo13.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo13);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			String[] strings6 = DetailPanel.strings;
			LocalizedLabel labelLeft = new LocalizedLabel(strings6[12]);
			this.applyFont(labelLeft);
			this.sizeField = new EditableTextField(1, 5);
			this.applyFont(this.sizeField);
			this.sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			this.sizePanel.add(labelLeft);
			this.sizePanel.add(this.sizeField);
			this.pagesSpinner = new ValidatingSpinner(new DecimalSpinnerModel());
			this.pagesSpinner.setColumnCount(3);
			this.pagesSpinner.setEditEnabled(this.editable);
			this.applyFont(this.pagesSpinner);
			this.thirdDirtyFlag = new DatePicker(true);
			this.thirdDirtyFlag.setEditEnabled(this.editable);
			int mode6 = settings.getInt(strings6[96], 1);
			try {
				if (mode6 == 2) {
					this.thirdDirtyFlag.useLocalizedPatterns();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (mode6 == 3) {
					this.thirdDirtyFlag.useCustomPattern();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			this.applyFont(this.thirdDirtyFlag);
			this.rightPair = new GridPanel(this);
			this.rightPair.setMode(2);
			this.rightPair.addPair(this.pagesSpinner, this.thirdDirtyFlag);
			String[] strings7 = DetailPanel.strings;
			this.labelPublisher = new LocalizedLabel(strings7[4]);
			this.applyFont(this.labelPublisher);
			this.issueSpinner = new ValidatingSpinner(new DecimalSpinnerModel());
			this.issueSpinner.setColumnCount(3);
			this.issueSpinner.setEditEnabled(this.editable);
			this.applyFont(this.issueSpinner);
			this.fourthDirtyFlag = new DatePicker(true);
			this.fourthDirtyFlag.setEditEnabled(this.editable);
			int mode7 = settings.getInt(strings7[44], 1);
			try {
				if (mode7 == 2) {
					this.fourthDirtyFlag.useLocalizedPatterns();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (mode7 == 3) {
					this.fourthDirtyFlag.useCustomPattern();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.applyFont(this.fourthDirtyFlag);
				this.pairedPanel = new GridPanel(this);
				this.pairedPanel.setMode(2);
				this.pairedPanel.addPair(this.issueSpinner, this.fourthDirtyFlag);
				this.labelStatus = new LocalizedLabel(strings[46]);
				this.applyFont(this.labelStatus);
				if (database.getCurrent(21) != null) {
					this.recentCombo12 = new EditableComboBox(database.getCurrent(21));
					this.recentCombo12.setSelectedIndex(0);
					this.recentCombo12.setEditAllowed(this.editable);
					this.recentCombo12.setEntryEnabled(this.editable);
					this.recentCombo12.setPreferredWidth(UiMetrics.getRowHeight());
					this.applyFont((Component) this.recentCombo12);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.labelCondition = new LocalizedLabel(strings[114]);
				this.applyFont(this.labelCondition);
				this.conditionSpinner = new ValidatingSpinner(new DecimalSpinnerModel());
				this.conditionSpinner.setEditEnabled(this.editable);
				this.applyFont(this.conditionSpinner);
				this.saveLink = new OptionCheckBox(strings[101], false);
				this.saveLink.setEnabled(this.editable);
				this.applyFont(this.saveLink);
				this.cancelLink = new OptionCheckBox(strings[36], false);
				this.cancelLink.setBorder(null);
				this.cancelLink.setEnabled(this.editable);
				this.applyFont(this.cancelLink);
				this.labelLoan = new LocalizedLabel(strings[11]);
				this.applyFont(this.labelLoan);
				this.descriptionField = new FilePathPanel(UiMetrics.getRowHeight(), 255);
				this.descriptionField.setEditable(this.editable);
				this.descriptionField.setUseCache(false);
				this.applyFont(this.descriptionField);
				this.headerLabel = new LocalizedLabel(strings[115]);
				this.applyFont(this.headerLabel);
				if (database.getCurrent(22) != null) {
					this.tagCombo2 = new EditableComboBox(database.getCurrent(22));
					this.tagCombo2.setSelectedIndex(0);
					this.tagCombo2.setEditAllowed(this.editable);
					this.tagCombo2.setEntryEnabled(this.editable);
					this.tagCombo2.setPreferredWidth(UiMetrics.getRowHeight());
					this.tagCombo2.reload();
					this.loanMenuItem = this.tagCombo2.addNamedPopupItem(strings[56], strings[39], this);
					this.tagCombo2.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.tagCombo2);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			block38:
			{
				NumberFormatException e;
				try {
					this.labelRecent14 = new LocalizedLabel(strings[15]);
					this.applyFont(this.labelRecent14);
					if (database.getCurrent(23) == null) {
						break block38;
					}
					this.recentCombo14 = new EditableComboBox(database.getCurrent(23));
					this.recentCombo14.setMaximumRowCount(8);
					this.recentCombo14.setEditAllowed(this.editable);
					this.recentCombo14.setEntryEnabled(this.editable);
					this.recentCombo14.setPreferredWidth(UiMetrics.getRowHeight());
					this.recentCombo14.reload();
					this.loanCombo = this.recentCombo14.addNamedPopupItem(strings[56], strings[39], this);
					this.recentCombo14.getHost().getComboBox().addPopupMenuListener(this);
					this.applyFont((Component) this.recentCombo14);
					if (this.recentCombo14.getItemCount() <= 0) {
						break block38;
					}
				} catch (NumberFormatException e1) {
					try {
						throw wrapException(e1);
					} catch (NumberFormatException e2) {
						e = e2;
					}
					throw wrapException(e);
				}
				try {
					this.recentCombo14.setSelectedIndex(0);
					break block38;
				} catch (NumberFormatException e1) {
					e = e1;
				}
				throw wrapException(e);
			}
			String[] strings8 = DetailPanel.strings;
			this.labelSeries = new LocalizedLabel(strings8[109]);
			this.applyFont(this.labelSeries);
			this.seriesField = new EditableTextField(UiMetrics.getRowHeight(), 32);
			this.seriesField.setEditable(this.editable);
			this.applyFont(this.seriesField);
			this.seriesSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
			this.seriesSpinner.setEditEnabled(this.editable);
			this.applyFont(this.seriesSpinner);
			this.labelIsbn = new LocalizedLabel(strings8[38]);
			this.applyFont(this.labelIsbn);
			this.volumeSpinner = new ValidatingSpinner(new DecimalSpinnerModel());
			this.volumeSpinner.setColumnCount(3);
			this.volumeSpinner.setEditEnabled(this.editable);
			this.applyFont(this.volumeSpinner);
			this.seventhDirtyFlag = new DatePicker(true);
			this.seventhDirtyFlag.setEditEnabled(this.editable);
			int mode8 = settings.getInt(strings8[40], 1);
			try {
				if (mode8 == 2) {
					this.seventhDirtyFlag.useLocalizedPatterns();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (mode8 == 3) {
					this.seventhDirtyFlag.useCustomPattern();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			this.applyFont(this.seventhDirtyFlag);
			this.isbnPair = new GridPanel(this);
			this.isbnPair.setMode(2);
			this.isbnPair.addPair(this.volumeSpinner, this.seventhDirtyFlag);
			String[] strings9 = DetailPanel.strings;
			this.labelPrice = new LocalizedLabel(strings9[10]);
			this.applyFont(this.labelPrice);
			this.yearSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
			this.yearSpinner.setColumnCount(UiMetrics.getPadding());
			this.yearSpinner.setEditEnabled(this.editable);
			this.applyFont(this.yearSpinner);
			this.unusedSpinner = new ValidatingSpinner(new DecimalSpinnerModel());
			this.unusedSpinner.setColumnCount(3);
			this.unusedSpinner.setEditEnabled(this.editable);
			this.applyFont(this.unusedSpinner);
			this.copiesPair = new GridPanel(this);
			this.copiesPair.setMode(4);
			this.copiesPair.addPair(this.yearSpinner, this.unusedSpinner);
			this.labelKeyword = new LocalizedLabel(strings9[53]);
			this.applyFont(this.labelKeyword);
			this.copiesSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
			this.copiesSpinner.setColumnCount(UiMetrics.getPadding());
			this.copiesSpinner.setEditEnabled(this.editable);
			this.applyFont(this.copiesSpinner);
			this.editionSpinner = new ValidatingSpinner(new DecimalSpinnerModel());
			this.editionSpinner.setColumnCount(3);
			this.editionSpinner.setEditEnabled(this.editable);
			this.applyFont(this.editionSpinner);
			this.keywordPair = new GridPanel(this);
			this.keywordPair.setMode(4);
			this.keywordPair.addPair(this.copiesSpinner, this.editionSpinner);
			this.labelTag = new LocalizedLabel(strings9[113]);
			this.applyFont(this.labelTag);
			this.printSpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
			this.printSpinner.setColumnCount(UiMetrics.getPadding());
			this.printSpinner.setEditEnabled(this.editable);
			this.applyFont(this.printSpinner);
			this.editionText = new ValidatingSpinner(new DecimalSpinnerModel());
			this.editionText.setColumnCount(3);
			this.editionText.setEditEnabled(this.editable);
			this.applyFont(this.editionText);
			this.printPair = new GridPanel(this);
			this.printPair.setMode(4);
			this.printPair.addPair(this.printSpinner, this.editionText);
			this.placeLink = new OptionCheckBox(strings9[94], false);
			this.labelNote = new LocalizedLabel(strings9[62]);
			this.applyFont(this.labelNote);
			this.placeField = new EditableTextField(UiMetrics.getRowHeight(), 32);
			this.placeField.setEditable(this.editable);
			this.applyFont(this.placeField);
			this.labelLocation = new LocalizedLabel(strings9[57]);
			this.applyFont(this.labelLocation);
			this.copySpinner = new ValidatingSpinner(new SpinnerNumberModel(0, 0, 99999999, 1));
			this.copySpinner.setColumnCount(UiMetrics.getPadding());
			this.copySpinner.setEditEnabled(this.editable);
			this.applyFont(this.copySpinner);
			this.imageBrowser = new ImageGallery(this.app, settings.getFlag(strings9[42], false));
			this.imageBrowser.addChangeListener(this);
			this.imageScroll = new GridScrollPane(this.imageBrowser);
			this.imageScroll.getHorizontalScrollBar().setUnitIncrement(10);
			this.imageScroll.getVerticalScrollBar().setUnitIncrement(10);
			this.gridPanel = new JPanel();
			this.gridPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
			this.gridLayout = new GridBagLayout();
			this.gridConstraints = new GridBagConstraints();
			this.gridPanel.setLayout(this.gridLayout);
			this.bottomScroll = new JScrollPane(this.gridPanel);
			this.bottomScroll.getHorizontalScrollBar().setUnitIncrement(10);
			this.bottomScroll.getVerticalScrollBar().setUnitIncrement(10);
			int row = 0;
			int unusedIndex = 0;
			this.fieldEditors = new JComponent[10];
			this.fieldMenuItems = new JMenuItem[10];
			LocalizedLabel[] labels = new LocalizedLabel[10];
			this.anyFieldVisible = false;
			int slot = 0;
			while (slot < 10) {
				this.fieldEditors[slot] = new EditableTextField(UiMetrics.getRowHeight(), 255);
				((EditableTextField) this.fieldEditors[slot]).setEditable(this.editable);
				((EditableTextField) this.fieldEditors[slot]).addPopupSeparator();
				((EditableTextField) this.fieldEditors[slot]).getPopupMenu().addPopupMenuListener(this);
				this.applyFont(this.fieldEditors[slot]);
				JMenuItem[] menuItems = this.fieldMenuItems;
				EditableTextField popupField = (EditableTextField) this.fieldEditors[slot];
				String[] strings10 = DetailPanel.strings;
				menuItems[slot] = popupField.addNamedPopupItem(strings10[56], strings10[39], this);
				int slotMode = settings.getInt(strings10[66] + slot, 0);
				block40:
				{
					NumberFormatException e;
					NumberFormatException e1;
					block41:
					{
						try {
							if (slotMode == 1) {
								((EditableTextField) this.fieldEditors[slot]).setInputMode(1);
								if (sessionCopy == null) {
									break block40;
								}
							}
						} catch (NumberFormatException e2) {
							try {
								throw wrapException(e2);
							} catch (NumberFormatException e3) {
								e = e3;
								break block41;
							}
						}
						try {
							try {
								if (slotMode != 2) {
									break block40;
								}
							} catch (NumberFormatException e2) {
								e = e2;
								break block41;
							}
							this.fieldEditors[slot] = new OptionCheckBox(strings[27] + slot, false);
							this.fieldEditors[slot].setEnabled(this.editable);
							this.applyFont(this.fieldEditors[slot]);
							this.fieldMenuItems[slot] = null;
							break block40;
						} catch (NumberFormatException e2) {
							e1 = e2;
							throw wrapException(e1);
						}
					}
					try {
						throw wrapException(e);
					} catch (NumberFormatException e2) {
						e1 = e2;
					}
					throw wrapException(e1);
				}
				Settings2 settingsRef = settings;
				StringBuilder builder = new StringBuilder();
				String[] strings11 = DetailPanel.strings;
				if (settingsRef.getFlag(builder.append(strings11[48]).append(slot).toString(), false)) {
					labels[slot] = new LocalizedLabel(strings11[30] + slot);
					this.applyFont(labels[slot]);
					int col = 0;
					try {
						if (slotMode != 2) {
							this.gridConstraints.anchor = 18;
							this.gridConstraints.gridx = col;
							this.gridConstraints.gridy = row;
							this.gridConstraints.gridwidth = 1;
							this.gridConstraints.gridheight = 1;
							this.gridConstraints.fill = 3;
							this.gridConstraints.weightx = 0.0;
							this.gridConstraints.weighty = 0.0;
							this.gridConstraints.insets = new Insets(0, 5, 2, 10);
							this.gridLayout.setConstraints(labels[slot], this.gridConstraints);
							this.gridPanel.add(labels[slot]);
						}
					} catch (NumberFormatException e) {
						throw wrapException(e);
					}
					col++;
					this.gridConstraints.anchor = 18;
					this.gridConstraints.gridx = col;
					this.gridConstraints.gridy = row;
					this.gridConstraints.gridwidth = 0;
					this.gridConstraints.gridheight = 1;
					this.gridConstraints.fill = 2;
					this.gridConstraints.weightx = 0.1;
					this.gridConstraints.weighty = 0.0;
					this.gridConstraints.insets = new Insets(0, 5, 2, 10);
					this.gridLayout.setConstraints(this.fieldEditors[slot], this.gridConstraints);
					this.gridPanel.add(this.fieldEditors[slot]);
					row++;
					this.anyFieldVisible = true;
				}
				slot++;
				if (sessionCopy != null) {
					break;
				}
			}
			LocalizedLabel labelEnd = new LocalizedLabel();
			this.gridConstraints.anchor = 18;
			this.gridConstraints.gridx = 0;
			this.gridConstraints.gridy = row;
			this.gridConstraints.gridwidth = 1;
			this.gridConstraints.gridheight = 1;
			this.gridConstraints.fill = 3;
			this.gridConstraints.weightx = 0.0;
			this.gridConstraints.weighty = 0.5;
			this.gridConstraints.insets = new Insets(0, 0, 0, 0);
			this.gridLayout.setConstraints(labelEnd, this.gridConstraints);
			this.gridPanel.add(labelEnd);
			this.selectedRow = -1;
			this.setLayoutMode(1);
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public static Font defaultFont() {
		return new EditableTextField().getFont();
	}

	public static Font loadFont() {
		try {
			Font font = Settings2.getInstance().getFont(strings[60]);
			try {
				if (font != null) {
					return font;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			return defaultFont();
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public void applyFont(Component component) {
		try {
			Font font = settings.getFont(strings[18]);
			String sessionKey = AppContext.getSessionKey();
			NumberFormatException e;
			NumberFormatException e1;
			block1:
			{
				try {
					if (font != null) {
						component.setFont(font);
						if (sessionKey == null) {
							return;
						}
					}
				} catch (NumberFormatException e2) {
					try {
						throw wrapException(e2);
					} catch (NumberFormatException e3) {
						e = e3;
					}
					break block1;
				}
				block2:
				{
					try {
						try {
							if (!(component instanceof DatePicker)) {
								break block2;
							}
						} catch (NumberFormatException e2) {
							e = e2;
							break block1;
						}
						component.setFont(UIManager.getFont(strings[23]));
					} catch (NumberFormatException e2) {
						e1 = e2;
						throw wrapException(e1);
					}
				}
				try {
					if (component instanceof BorderedHost) {
						component.setFont(UIManager.getFont(strings[21]));
					}
				} catch (NumberFormatException e2) {
					throw wrapException(e2);
				}
				try {
					if (component instanceof ItemComboBox) {
						component.setFont(UIManager.getFont(strings[21]));
					}
					return;
				} catch (NumberFormatException e2) {
					throw wrapException(e2);
				}
			}
			try {
				throw wrapException(e);
			} catch (NumberFormatException e2) {
				e1 = e2;
			}
			throw wrapException(e1);
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public void applyBorder(BorderedHost host) {
		try {
			String sessionKey = AppContext.getSessionKey();
			try {
				if (this.fieldBorder == null) {
					return;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			Border border = host.getHost().getBorder();
			if (border == null) {
				border = this.fieldBorder;
				if (sessionKey != null) {
					border = BorderFactory.createCompoundBorder(this.fieldBorder, border);
				}
			} else {
				border = BorderFactory.createCompoundBorder(this.fieldBorder, border);
			}
			host.getHost().setBorder(border);
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	protected boolean validateFields() {
		try {
			try {
				if (!this.mainDirtyFlag.commitIfValid(true)) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					this.mainDirtyFlag.commitIfValid(false);
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!this.secondDirtyFlag.commitIfValid(true)) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					this.secondDirtyFlag.commitIfValid(false);
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!this.fourthDirtyFlag.commitIfValid(true)) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					this.fourthDirtyFlag.commitIfValid(false);
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!this.thirdDirtyFlag.commitIfValid(true)) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					this.thirdDirtyFlag.commitIfValid(false);
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!isValidNumber((String) this.pagesSpinner.getValue())) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					Dialogs.showMessage(this.app, this.frame, settings.getString(strings[55]), settings.getString(strings[77]));
					this.pagesSpinner.requestFocus();
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!isValidNumber((String) this.conditionSpinner.getValue())) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					Dialogs.showMessage(this.app, this.frame, settings.getString(strings[28]), settings.getString(strings[106]));
					this.conditionSpinner.requestFocus();
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!isValidNumber((String) this.issueSpinner.getValue())) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					Dialogs.showMessage(this.app, this.frame, settings.getString(strings[95]), settings.getString(strings[106]));
					this.issueSpinner.requestFocus();
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!isValidNumber((String) this.volumeSpinner.getValue())) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					Dialogs.showMessage(this.app, this.frame, settings.getString(strings[43]), settings.getString(strings[106]));
					this.volumeSpinner.requestFocus();
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!isValidNumber((String) this.unusedSpinner.getValue())) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					Dialogs.showMessage(this.app, this.frame, settings.getString(strings[78]), settings.getString(strings[106]));
					this.unusedSpinner.requestFocus();
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!isValidNumber((String) this.editionSpinner.getValue())) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					Dialogs.showMessage(this.app, this.frame, settings.getString(strings[79]), settings.getString(strings[106]));
					this.editionSpinner.requestFocus();
					return false;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!isValidNumber((String) this.editionText.getValue())) {
					this.tabbedPane.setSelectedIndex(this.tabIndex);
					Dialogs.showMessage(this.app, this.frame, settings.getString(strings[90]), settings.getString(strings[106]));
					this.editionText.requestFocus();
					return false;
				}
				return true;
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public abstract MediaObject getMediaObject();

	public abstract void setMediaObject(MediaObject mediaObject);

	public abstract void saveRecord();

	public abstract void clearFields();

	/** @return whether the record shown is one another program deleted since */
	boolean isDeleted() {
		try {
			return mediaId != -1 && !AppContext.getDatabase().hasRecord(mediaId);
		} catch (java.sql.SQLException e) {
			return false;
		}
	}

	public abstract void setMode(int mode);

	public abstract String getTitle();

	public abstract String getSummary();

	public void deleteRecord() {
		try {
			try {
				if (this.mediaId == -1L) {
					return;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			this.app.setBusy(true);
			Object[] os = {AppContext.getDatabase().formatId(this.mediaId)};
			Settings2 settingsRef = settings;
			String[] strings1 = DetailPanel.strings;
			String message = settingsRef.formatString(strings1[17], os);
			boolean ask = settings.getBoolean("records.confirm.delete", true);
			if (AppContext.getDatabase().countFor(this.mediaId) > 0) {
				message = settings.formatString(strings1[99], os);
				ask = true;
			}
			block1:
			{
				block2:
				{
					NumberFormatException e;
					try {
						if (ask && !Dialogs.confirm(this.app, message, settings.getString(strings1[116]))) {
							break block1;
						}
						if (AppContext.getDatabase().deleteById(this.mediaId)) {
							break block2;
						}
					} catch (NumberFormatException e1) {
						try {
							throw wrapException(e1);
						} catch (NumberFormatException e2) {
							e = e2;
						}
						throw wrapException(e);
					}
					try {
						Dialogs.showMessage(this.app, this.frame, settings.getString(strings1[83]), settings.getString(strings1[88]));
						this.app.setBusy(false);
						return;
					} catch (NumberFormatException e1) {
						e = e1;
					}
					throw wrapException(e);
				}
				this.saveRecord();
				CommandEvent event = new CommandEvent(this.deleteButton);
				try {
					event.setCommand(strings1[85]);
					event.setFlag(true);
					if (!this.app.dispatch(event)) {
						this.clearFields();
						this.saveButton.setEnabled(false);
						this.undoButton.setEnabled(false);
						this.deleteButton.setEnabled(false);
						this.printButton.setEnabled(false);
					}
				} catch (NumberFormatException e) {
					throw wrapException(e);
				}
			}
			this.app.setBusy(false);
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public void reloadRecord() {
		try {
			Logger logger = LogConfig.appLogger;
			String[] strings1 = DetailPanel.strings;
			logger.debug(strings1[108]);
			this.app.setBusy(true);
			CommandEvent event = new CommandEvent(this);
			event.setCommand(strings1[92]);
			event.setFlag(true);
			event.setId(this.mediaId);
			boolean dispatched = this.app.dispatch(event);
			try {
				if (!dispatched) {
					this.setMediaObject(this.getMediaObject());
					this.app.setBusy(false);
					this.requestFocus();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public abstract boolean confirmLeave();

	/** Runs a list's editor opened from a field's button, or from a part's cell (column -1), the form following it. */
	public void editList(com.cynedor.dialogs.EditableComboBox from, int column, Runnable editor) {
		editor.run();
	}

	public abstract void refreshView();

	protected boolean setLayoutMode(int mode) {
		try {
			int previous = this.layoutMode;
			if (mode <= 1) {
				mode = settings.getInt(strings[7], 3);
			}
			try {
				this.layoutMode = mode;
				LogConfig.appLogger.debug(strings[8] + this.layoutMode);
				return previous != this.layoutMode;
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	protected boolean isValidNumber(String text) {
		try {
			try {
				if (TextUtil.isBlank(text)) {
					return true;
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (!(NumberFormat.getNumberInstance().parse(text).doubleValue() <= 9.99999999999E9)) {
					return false;
				}
				return true;
			} catch (NumberFormatException e) {
				LogConfig.appLogger.debug(e, e);
				return false;
			} catch (ParseException e) {
				LogConfig.appLogger.debug(e, e);
				return false;
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public void showDetail(long id) {
		try {
			LogConfig.appLogger.debug(strings[110] + id);
			Object o = null;
			RecordEditDialog dialog = new RecordEditDialog(this.app, id, -1);
			try {
				dialog.setVisible(true);
				if (dialog.canSave()) {
					this.reloadRecord();
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			String sessionKey = AppContext.getSessionKey();
			Component source = (Component) event.getSource();
			event.getActionCommand();
			String sessionCopy = sessionKey;
			NumberFormatException e;
			if (source == this.recentMenuItem2) {
				int selectedIndex = this.recentCombo2.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(7);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e1) {
					throw wrapException(e1);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e1) {
					e = e1;
					throw wrapException(e);
				}
			}
			NumberFormatException e1;
			block1:
			{
				try {
					if (source != this.recentMenuItem11) {
						break block1;
					}
				} catch (NumberFormatException e2) {
					e = e2;
					throw wrapException(e);
				}
				int selectedIndex = this.recentCombo11.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(13);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e2) {
					throw wrapException(e2);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e2) {
					e1 = e2;
					throw wrapException(e1);
				}
			}
			NumberFormatException e2;
			block2:
			{
				try {
					if (source != this.recentMenuItem8) {
						break block2;
					}
				} catch (NumberFormatException e3) {
					e1 = e3;
					throw wrapException(e1);
				}
				int selectedIndex = this.recentCombo8.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(12);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e3) {
					throw wrapException(e3);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e3) {
					e2 = e3;
					throw wrapException(e2);
				}
			}
			NumberFormatException e3;
			block3:
			{
				try {
					if (source != this.recentMenuItem9) {
						break block3;
					}
				} catch (NumberFormatException e4) {
					e2 = e4;
					throw wrapException(e2);
				}
				int selectedIndex = this.recentCombo9.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(12);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e4) {
					throw wrapException(e4);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e4) {
					e3 = e4;
					throw wrapException(e3);
				}
			}
			NumberFormatException e4;
			block4:
			{
				try {
					if (source != this.recentMenuItem10) {
						break block4;
					}
				} catch (NumberFormatException e5) {
					e3 = e5;
					throw wrapException(e3);
				}
				int selectedIndex = this.recentCombo10.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(12);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e5) {
					throw wrapException(e5);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e5) {
					e4 = e5;
					throw wrapException(e4);
				}
			}
			NumberFormatException e5;
			block5:
			{
				try {
					if (source != this.recentMenuItem4) {
						break block5;
					}
				} catch (NumberFormatException e6) {
					e4 = e6;
					throw wrapException(e4);
				}
				int selectedIndex = this.recentCombo4.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(9);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e6) {
					throw wrapException(e6);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e6) {
					e5 = e6;
					throw wrapException(e5);
				}
			}
			NumberFormatException e6;
			block6:
			{
				try {
					if (source != this.detailMenuItem) {
						break block6;
					}
				} catch (NumberFormatException e7) {
					e5 = e7;
					throw wrapException(e5);
				}
				String text = this.detailField.getText();
				try {
					if (!TextUtil.isBlank(text)) {
						this.editLog.beginAction(14);
						this.editLog.addText(text);
						this.editLog.commit();
					}
				} catch (NumberFormatException e7) {
					throw wrapException(e7);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e7) {
					e6 = e7;
					throw wrapException(e6);
				}
			}
			NumberFormatException e7;
			block7:
			{
				try {
					if (source != this.recentMenuItem3) {
						break block7;
					}
				} catch (NumberFormatException e8) {
					e6 = e8;
					throw wrapException(e6);
				}
				int selectedIndex = this.recentCombo3.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(8);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e8) {
					throw wrapException(e8);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e8) {
					e7 = e8;
					throw wrapException(e7);
				}
			}
			NumberFormatException e8;
			block8:
			{
				try {
					if (source != this.tagMenuItem) {
						break block8;
					}
				} catch (NumberFormatException e9) {
					e7 = e9;
					throw wrapException(e7);
				}
				int selectedIndex = this.tagCombo.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(2);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e9) {
					throw wrapException(e9);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e9) {
					e8 = e9;
					throw wrapException(e8);
				}
			}
			NumberFormatException e9;
			block9:
			{
				try {
					if (source != this.loanMenuItem) {
						break block9;
					}
				} catch (NumberFormatException e10) {
					e8 = e10;
					throw wrapException(e8);
				}
				int selectedIndex = this.tagCombo2.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(24);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e10) {
					throw wrapException(e10);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e10) {
					e9 = e10;
					throw wrapException(e9);
				}
			}
			NumberFormatException e10;
			block10:
			{
				try {
					if (source != this.contentsMenuItem) {
						break block10;
					}
				} catch (NumberFormatException e11) {
					e9 = e11;
					throw wrapException(e9);
				}
				int selectedIndex = this.recentCombo13.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(20);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e11) {
					throw wrapException(e11);
				}
				try {
					if (sessionCopy == null) {
						return;
					}
				} catch (NumberFormatException e11) {
					e10 = e11;
					throw wrapException(e10);
				}
			}
			block11:
			{
				try {
					if (source != this.loanCombo) {
						break block11;
					}
				} catch (NumberFormatException e11) {
					e10 = e11;
					throw wrapException(e10);
				}
				int selectedIndex = this.recentCombo14.getSelectedIndex();
				try {
					if (selectedIndex != -1) {
						this.editLog.beginAction(25);
						this.editLog.setTarget(selectedIndex);
						this.editLog.commit();
					}
				} catch (NumberFormatException e11) {
					throw wrapException(e11);
				}
				if (sessionCopy == null) {
					return;
				}
			}
			int i = 0;
			while (i < 10) {
				NumberFormatException e11;
				if (source == this.fieldMenuItems[i]) {
					String text = ((EditableTextField) this.fieldEditors[i]).getText();
					try {
						if (TextUtil.isBlank(text)) {
							return;
						}
						this.editLog.beginAction(28 + i);
						this.editLog.addText(((EditableTextField) this.fieldEditors[i]).getText());
						this.editLog.commit();
						if (sessionCopy == null) {
							return;
						}
					} catch (NumberFormatException e12) {
						try {
							throw wrapException(e12);
						} catch (NumberFormatException e13) {
							e11 = e13;
						}
						throw wrapException(e11);
					}
				}
				try {
					i++;
					if (sessionCopy != null) {
						return;
					}
					continue;
				} catch (NumberFormatException e12) {
					e11 = e12;
				}
				throw wrapException(e11);
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		try {
			LogConfig.appLogger.debug(strings[80]);
			if (event.getSource() == this.frontImage) {
				ImageIcon icon = (ImageIcon) this.frontImage.getIcon();
				this.imageBrowser.setImageIcon(0, icon);
				this.imageBrowser.setChanged(0, true);
				return;
			}
			if (event.getSource() == this.backImage) {
				ImageIcon icon = (ImageIcon) this.backImage.getIcon();
				this.imageBrowser.setImageIcon(2, icon);
				this.imageBrowser.setChanged(2, true);
				return;
			}
			if (event.getSource() == this.tabbedPane) {
				return;
			}
			ImageLabel source = (ImageLabel) event.getSource();
			int slot = this.imageBrowser.indexOf(source);
			ImageIcon icon = (ImageIcon) source.getIcon();
			try {
				if (slot == 0) {
					this.frontImage.setIcon(icon);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				if (slot == 2) {
					this.backImage.setIcon(icon);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {
		try {
			if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				URL url = event.getURL();
				if (url != null) {
					url.getProtocol();
					String host = url.getHost();
					String path = url.getPath();
					if (host.equals(strings[97])) {
						this.showDetail(new Long(path.substring(1)).longValue());
						return;
					}
				}
				if (url == null) {
					try {
						url = new URL(event.getDescription());
					} catch (MalformedURLException e) {
						e.printStackTrace();
						try {
							url = new URL(strings[84] + event.getDescription());
						} catch (MalformedURLException e1) {
						}
					}
				}
				LogConfig.appLogger.debug(strings[75] + url);
				if (url == null) {
					return;
				}
				if (!url.getProtocol().toUpperCase().startsWith(strings[89])) {
					try {
						BrowserLauncher.openLocal(url);
					} catch (Exception e) {
						ErrorLog.log(strings[5], e);
					}
					return;
				}
				try {
					BrowserLauncher.openUrl(url);
				} catch (IOException e) {
					AppContext appContext = this.app;
					Settings2 settingsRef = settings;
					String[] strings1 = DetailPanel.strings;
					Dialogs.showMessage(appContext, null, settingsRef.getString(strings1[37]), settings.getString(strings1[106]));
				}
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
		try {
			this.recentMenuItem11.setEnabled(this.editLog.isAllowed(13));
			String sessionKey = AppContext.getSessionKey();
			try {
				if (TextUtil.isBlank((String) this.recentCombo11.getEditor().getItem())) {
					this.recentMenuItem11.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.recentMenuItem8.setEnabled(this.editLog.isAllowed(12));
				if (TextUtil.isBlank((String) this.recentCombo8.getEditor().getItem())) {
					this.recentMenuItem8.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.recentMenuItem9.setEnabled(this.editLog.isAllowed(12));
				if (TextUtil.isBlank((String) this.recentCombo9.getEditor().getItem())) {
					this.recentMenuItem9.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.recentMenuItem10.setEnabled(this.editLog.isAllowed(12));
				if (TextUtil.isBlank((String) this.recentCombo10.getEditor().getItem())) {
					this.recentMenuItem10.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.recentMenuItem4.setEnabled(this.editLog.isAllowed(12));
				if (TextUtil.isBlank((String) this.recentCombo4.getEditor().getItem())) {
					this.recentMenuItem4.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.detailMenuItem.setEnabled(this.editLog.isAllowed(14));
				if (TextUtil.isBlank(this.detailField.getText())) {
					this.detailMenuItem.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.recentMenuItem2.setEnabled(this.editLog.isAllowed(7));
				if (TextUtil.isBlank((String) this.recentCombo2.getEditor().getItem())) {
					this.recentMenuItem2.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.recentMenuItem3.setEnabled(this.editLog.isAllowed(8));
				if (TextUtil.isBlank((String) this.recentCombo3.getEditor().getItem())) {
					this.recentMenuItem3.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.loanMenuItem.setEnabled(this.editLog.isAllowed(24));
				if (TextUtil.isBlank((String) this.tagCombo2.getEditor().getItem())) {
					this.loanMenuItem.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.contentsMenuItem.setEnabled(this.editLog.isAllowed(20));
				if (TextUtil.isBlank((String) this.recentCombo13.getEditor().getItem())) {
					this.contentsMenuItem.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			try {
				this.tagMenuItem.setEnabled(this.editLog.isAllowed(2));
				if (TextUtil.isBlank((String) this.tagCombo.getEditor().getItem())) {
					this.tagMenuItem.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				throw wrapException(e);
			}
			int i = 0;
			while (i < 10) {
				block2:
				{
					NumberFormatException e;
					try {
						if (this.fieldMenuItems[i] == null) {
							break block2;
						}
						this.fieldMenuItems[i].setEnabled(this.editLog.isAllowed(28 + i));
						if (!TextUtil.isBlank(((EditableTextField) this.fieldEditors[i]).getText())) {
							break block2;
						}
					} catch (NumberFormatException e1) {
						try {
							throw wrapException(e1);
						} catch (NumberFormatException e2) {
							e = e2;
						}
						throw wrapException(e);
					}
					try {
						this.fieldMenuItems[i].setEnabled(false);
						break block2;
					} catch (NumberFormatException e1) {
						e = e1;
					}
					throw wrapException(e);
				}
				i++;
				if (sessionKey != null) {
					break;
				}
			}
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	private static Exception wrapException(Exception e) {
		return e;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
