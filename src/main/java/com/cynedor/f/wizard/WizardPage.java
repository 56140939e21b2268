package com.cynedor.f.wizard;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.util.Sequence;
import com.cynedor.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Abstract superclass for pages shown in PageView. */
public abstract class WizardPage extends JPanel implements WizardStep {

	/** Flags used to reflect completeness and advance-ability. */
	protected boolean complete = false;
	protected boolean advanceAllowed = true;

	/** Page title label. */
	protected LocalizedLabel titleLabel;

	/** Body text component for dynamic body text. */
	protected LocalizedLabel bodyArea;




    private static final String[] PAGE_LABELS;

    static {
        String[] decoded = new String[7];
        Sequence[] handles = new Sequence[1];
        int count = 0;
        String encoded = "x\u0003SBT\u001a{f\u0005SC\u0005F\u001eDEO\u0006L\u0018W]H]\u0005F\u001eDEO\u0006K\u0014XEBH";
        int encodedLength = "x\u0003SBT\u001a{f\u0005SC\u0005F\u001eDEO\u0006L\u0018W]H]\u0005F\u001eDEO\u0006K\u0014XEBH".length();
        char chunkLength = '\u000b';
        int position = -1;
        setSharedHandles(handles);
        // decode the string table chunk by chunk
        decoding: while (true) {
            int key = 17;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= charIndex) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    PAGE_LABELS = decoded;
                                    sharedHandles = Sequence.getInstance();
                                    break decoding;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue decoding;
                                    }
                                    encoded = "}\u000bIDZ\u000cGpG\u0007iTT\\9\u00010";
                                    encodedLength = "}\u000bIDZ\u000cGpG\u0007iTT\\9\u00010".length();
                                    chunkLength = '\u000f';
                                    position = -1;
                                    break;
                            }
                            key = 7;
                            position++;
                            chunk = encoded.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int target = charIndex;
                    int factor = key;
                    while (true) {
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 25;
                                break;
                            case 1:
                                mask = 96;
                                break;
                            case 2:
                                mask = 39;
                                break;
                            case 3:
                                mask = 32;
                                break;
                            case 4:
                                mask = 54;
                                break;
                            case 5:
                                mask = 43;
                                break;
                            default:
                                mask = 47;
                                break;
                        }
                        chars[target] = (char) (chars[target] ^ (factor ^ mask));
                        charIndex++;
                        if (key != 0) {
                            checkEnd = true;
                            break;
                        }
                        factor = key;
                        target = key;
                    }
                }
            }
        }
    }	


	/** Construct a wizard page with an empty interior. 
	 *  @param title page title. 
	 *  @param desc page description. */
	public WizardPage(String title, String desc) {
		super();
		setLayout(new BorderLayout());
		
		JPanel top = new JPanel();
		top.setLayout(new BorderLayout());
		titleLabel = new LocalizedLabel(title);
		titleLabel.setFont(new Font(PAGE_LABELS[2], Font.PLAIN, 24));
		titleLabel.setBorder(new SideBorder(SwingConstants.SOUTH));
		top.add(PAGE_LABELS[1], titleLabel);

		bodyArea  = new LocalizedLabel();
		setMessage(desc);
		top.add(PAGE_LABELS[4], bodyArea);
		
		add(PAGE_LABELS[3], top);

		if (Sequence.getCurrent() != null) {
			setSharedHandles(new Sequence[3]);
		}
	}

	/** Set page description (used to change step description dynamically). */
	public void setMessage(String desc) {
		if (desc != null) {
			String text = sharedHandles.lookup(desc, desc);
			if (sharedHandles.getLevel() <= 3) {
				if (text.endsWith(PAGE_LABELS[6])) {
					text = StringUtils.replaceAll(text, PAGE_LABELS[5], PAGE_LABELS[0]);
				}
			}
			bodyArea.setText(text);
		}
	}

	/** Subclasses override this method to handle entry to this page. */
	public void onEnter() {
		
	}


	/** Subclasses can override to control whether the wizard can finish from this screen. */
	public boolean canFinish() {return true;}

	/** Subclasses can override to control whether the wizard can be canceled from this screen. */
	public boolean canCancel() {return true;}


	/** Subclasses can override to provide custom help text, or null, if no help available.
	 *  @return - text, or null. */
	public String getHelpText() {
		return null;
	}

	@Override
	public boolean isComplete() {
		return complete;
	}

	@Override
	public boolean canAdvance() {
		return advanceAllowed;
	}

	@Override
	public boolean canLeave(boolean advance) {
		return true;
	}

	/** Access global settings and add value, remove value, and add change listener methods. */
	public ObservableSettings getState() {
		PageView view = (PageView) getParent().getParent();
		return view.getController();
	}


    public static void setSharedHandles(Sequence[] sharedHandles) {
        sharedStateHandles = sharedHandles;
    }
    
    
    public static Sequence[] getSharedHandles(){
        return sharedStateHandles;
    } 
    private static Sequence sharedHandles;
    
    private static Sequence[] sharedStateHandles;
    


}
