package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;

import java.awt.BorderLayout;
import java.awt.Dimension;

import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.Settings2;

public class OptionsDialog2 extends EscapeDialog {

	protected SettingsCallbacks dataModel;
	/** The wizard's pages and buttons. */
	protected PageView tabbedPane;
	/** Progress of the export, shown by the run page. */
	protected ProgressPanel progressPanel;
	protected DisplayTab displayTab;
	protected ExportPathPanel2 printTab;
	protected OutputFolderPanel fontTab;
	protected ToggleOptionsPanel colorTab;
	protected ExportOptionsPanel searchTab;
	protected DisplayOptionsPanel2 keyTab;
	protected TextHost aboutTab;
	protected UpdateTab updateTab;
	protected PathsPanel viewTab;
	protected DisplayPanel exportTab;
	protected ProgressPanel helpTab;
	private ToolButton activePanel;
	private boolean dirty;
	private boolean loading;

	public OptionsDialog2(MainFrame frame, SettingsCallbacks callbacks) {
		super(frame, Settings2.getInstance().getString(
				OptionsDialog2.strings[3]), true);
		dataModel = callbacks;
		this.setSizeCentered(settings.getDimension(
				OptionsDialog2.strings[5], new Dimension(550, 500)));
		this.tabbedPane = controller = new PageView( this,
				OptionsDialog2.strings[0]);
		this.displayTab = new DisplayTab( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[9],
						displayTab);
		this.printTab = new ExportPathPanel2( this);
		tabbedPane.addPage( OptionsDialog2.strings[1],
				printTab);
		this.fontTab = new OutputFolderPanel(this);
		tabbedPane.addPage( OptionsDialog2.strings[6],
				fontTab);
		this.colorTab = new ToggleOptionsPanel( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[10],
						colorTab);
		this.searchTab = new ExportOptionsPanel( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[14],
						searchTab);
		this.keyTab = new DisplayOptionsPanel2( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[7], keyTab);
		this.aboutTab = new TextHost( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[2],
						aboutTab);
		this.updateTab = new UpdateTab( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[12],
						updateTab);
		this.viewTab = new PathsPanel( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[8],
						viewTab);
		this.exportTab = new DisplayPanel( this);
		tabbedPane.
				addPage( OptionsDialog2.strings[13],
						exportTab);
		tabbedPane.refresh();

		this.displayTab.getState().setValue(
				OptionsDialog2.strings[4], new Integer(
						settings.getInt(OptionsDialog2.strings[11])));
		this.printTab.updatePathFromFormat();
		this.loading = false;
		this.dirty = false;

		getContentPane().setLayout( new BorderLayout());
		getContentPane().add( OptionsDialog2.strings[15],
				tabbedPane);
	}

	private OptionsDialog2 getSelf() { return this; }

	public void setDirty(boolean dirty_) { dirty = dirty_; }

	public void setLoading(boolean loading_) { loading = loading_; }
private static final String[] strings;

// Decodes the packed string table: two packed strings, each a run of
// length-prefixed chunks, every chunk XOR-ed with its own key and a 7-step mask.
static {
    String[] decoded      = new String[16];
    int      count        = 0;
    String   packed       = "T}n/1x{Pwj\u0004Adj(\u0004Ady%\u000cT}n/1x{Elj,&\u0006Wjl-\"x\u0012T}n/1x{Ul\u007f,,k{Bld%\u0006Wjr$&~\u0007^uj),b&\u0003Cpp\u0004E|n%\u0007C`}/1h&\rT}n/1x{Wjl-\"x\u0008Al}46~0B\u0007Bps-\"~,";
    int      packedLength = packed.length();
    char     chunkLength  = '\n';
    int      position     =  - 1;
    int      key          = 18;
    boolean  lastPart     = false;

    while (true) {
        position++;

        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int    index = 0;

        do {
            int mask;

            switch (index % 7) {
            case 0 :
                mask     = 35;
                break;
            case 1 :
                mask     = 23;
                break;
            case 2 :
                mask     = 12;
                break;
            case 3 :
                mask     = 82;
                break;
            case 4 :
                mask     = 81;
                break;
            case 5 :
                mask     = 30;
                break;
            default :
                mask     = 71;
                break;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);

        decoded[count++] = new String(chars).intern();

        position += chunkLength;
        if (position < packedLength) {
            chunkLength = packed.charAt(position);
        }
        else if (!lastPart) {
            packed       = "Sh\u007f(#{\u0006vdt0\"z";
            packedLength = packed.length();
            chunkLength  = '\u0006';
            position     =  - 1;
            key          = 22;
            lastPart     = true;
        }
        else {
            break;
        }
    }

    strings = decoded;
}

static Settings2 getUtilities1() { return settings; }

static Settings2 getUtilities2() { return settings; }

static PageView getTabbedPane1(
		OptionsDialog2 appContent) {
			return appContent.tabbedPane;
			}

static Settings2 getUtilities3() { return settings; }

static Settings2 getUtilities4() { return settings; }

static Settings2 getUtilities5() { return settings; }

static PageView getTabbedPane2( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane3( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities6() { return settings; }

static Settings2 getUtilities7() { return settings; }

static Settings2 getUtilities8() { return settings; }

static PageView getTabbedPane4( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities9() { return settings; }

static Settings2 getUtilities10() { return settings; }

static Settings2 getUtilities11() { return settings; }

static Settings2 getUtilities12() { return settings; }

static Settings2 getUtilities13() { return settings; }

static Settings2 getUtilities14() { return settings; }

static Settings2 getUtilities15() { return settings; }

static OptionsDialog2 getSelfOf( OptionsDialog2 appContent) {
	return appContent.getSelf();
	}

static Settings2 getUtilities16() { return settings; }

static Settings2 getUtilities17() { return settings; }

static Settings2 getUtilities18() { return settings; }

static Settings2 getUtilities19() { return settings; }

static PageView getTabbedPane5( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities20() { return settings; }

static Settings2 getUtilities21() { return settings; }

static PageView getTabbedPane6( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static boolean isDirty( OptionsDialog2 appContent) {
	return appContent.dirty;
	}

static PageView getTabbedPane7( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane8( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane9( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane10( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities22() { return settings; }

static Settings2 getUtilities23() { return settings; }

static PageView getTabbedPane11( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities24() { return settings; }

static Settings2 getUtilities25() { return settings; }

static Settings2 getUtilities26() { return settings; }

static PageView getTabbedPane12( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities27() { return settings; }

static Settings2 getUtilities28() { return settings; }

static Settings2 getUtilities29() { return settings; }

static Settings2 getUtilities30() { return settings; }

static Settings2 getUtilities31() { return settings; }

static Settings2 getUtilities32() { return settings; }

static Settings2 getUtilities33() { return settings; }

static PageView getTabbedPane13( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities34() { return settings; }

static Settings2 getUtilities35() { return settings; }

static PageView getTabbedPane14( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities36() { return settings; }

static Settings2 getUtilities37() { return settings; }

static PageView getTabbedPane15( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane16( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane17( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane18( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane19( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities38() { return settings; }

static Settings2 getUtilities39() { return settings; }

static Settings2 getUtilities40() { return settings; }

static Settings2 getUtilities41() { return settings; }

static Settings2 getUtilities42() { return settings; }

static Settings2 getUtilities43() { return settings; }

static PageView getTabbedPane20( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane21( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane22( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane23( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static boolean isLoading( OptionsDialog2 appContent) {
	return appContent.loading;
	}

static PageView getTabbedPane24( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane25( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane26( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities44() { return settings; }

static Settings2 getUtilities45() { return settings; }

static Settings2 getUtilities46() { return settings; }

static Settings2 getUtilities47() { return settings; }

static Settings2 getUtilities48() { return settings; }

static PageView getTabbedPane27( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane28( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane29( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane30( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane31( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane32( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane33( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities49() { return settings; }

static Settings2 getUtilities50() { return settings; }

static Settings2 getUtilities51() { return settings; }

static Settings2 getUtilities52() { return settings; }

static Settings2 getUtilities53() { return settings; }

static Settings2 getUtilities54() { return settings; }

static PageView getTabbedPane34( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane35( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane36( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities55() { return settings; }

static Settings2 getUtilities56() { return settings; }

static Settings2 getUtilities57() { return settings; }

static Settings2 getUtilities58() { return settings; }

static Settings2 getUtilities59() { return settings; }

static Settings2 getUtilities60() { return settings; }

static PageView getTabbedPane37( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities61() { return settings; }

static Settings2 getUtilities62() { return settings; }

static Settings2 getUtilities63() { return settings; }

static PageView getTabbedPane38( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane39( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane40( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane41( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane42( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities64() { return settings; }

static PageView getTabbedPane43( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static ToolButton setActivePanel( OptionsDialog2 appContent,
		ToolButton activePanel_) {
			appContent.activePanel = activePanel_;
			return activePanel_;
			}

static ToolButton getActivePanel( OptionsDialog2 appContent) {
	return appContent.activePanel;
	}

static PageView getTabbedPane44( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities65() { return settings; }

static Settings2 getUtilities66() { return settings; }

static Settings2 getUtilities67() { return settings; }

static Settings2 getUtilities68() { return settings; }

static Settings2 getUtilities69() { return settings; }

static Settings2 getUtilities70() { return settings; }

static Settings2 getUtilities71() { return settings; }

static Settings2 getUtilities72() { return settings; }

static Settings2 getUtilities73() { return settings; }

static Settings2 getUtilities74() { return settings; }

static Settings2 getUtilities75() { return settings; }

static Settings2 getUtilities76() { return settings; }

static Settings2 getUtilities77() { return settings; }

static Settings2 getUtilities78() { return settings; }

static Settings2 getUtilities79() { return settings; }

static Settings2 getUtilities80() { return settings; }

static Settings2 getUtilities81() { return settings; }

static Settings2 getUtilities82() { return settings; }

static Settings2 getUtilities83() { return settings; }

static Settings2 getUtilities84() { return settings; }

static Settings2 getUtilities85() { return settings; }

static Settings2 getUtilities86() { return settings; }

static Settings2 getUtilities87() { return settings; }

static Settings2 getUtilities88() { return settings; }

static PageView getTabbedPane45( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane0( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static PageView getTabbedPane47( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities89() { return settings; }

static Settings2 getUtilities90() { return settings; }

static Settings2 getUtilities91() { return settings; }

static Settings2 getUtilities92() { return settings; }

static Settings2 getUtilities93() { return settings; }

static PageView getTabbedPane48( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities94() { return settings; }

static PageView getTabbedPane49( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities95() { return settings; }

static PageView getTabbedPane50( OptionsDialog2 appContent) {
	return appContent.tabbedPane;
	}

static Settings2 getUtilities96() { return settings; }
}
