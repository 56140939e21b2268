package com.cynedor.f.wizard;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Sequence;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Contains the wizard control buttons: Back, Next, Finish, Cancel, and Help. */
@SuppressWarnings("all")
public class WizardButtonBar extends JPanel implements ActionListener, ChangeListener {
	
	/** Allows access to the main dialog. */
	protected BaseDialog dialog;

	/** Allows access to page strip via interface. */
	protected PageStrip navigator;

	/** Back, next, cancel, and help ToolButtons. */
	protected ToolButton backButton, nextButton, finishButton, cancelButton, helpButton;
	
	/** Whether the finish button may be enabled before the last page is reached.  If true,
	 *  the finish button follows the completeness of the current page. */
	protected boolean backAvailable;

	/** Whether the user has finished using the wizard. */
	protected boolean finished;

    /** Whether control and shift were held on click of a button. */
    protected boolean shiftHeld = false;
    
	/** Listeners for button presses.  Uses weak references to avoid memory leaks. */
	private Vector listeners;

	   
    private static final String[] BUTTON_LABELS;

    static {
        String[] decoded = new String[9];
        int count = 0;
        String encoded = "2\u0016gGT\u0019a\u0006\u0013rUC\u0019\u00112\u0016gGT\u0019a\u0003\u0016sOU\u0015$\u0001E=";
        int encodedLength = "2\u0016gGT\u0019a\u0006\u0013rUC\u0019\u00112\u0016gGT\u0019a\u0003\u0016sOU\u0015$\u0001E=".length();
        char chunkLength = '\r';
        int position = -1;
        // decode the string table chunk by chunk
        decoding: while (true) {
            int key = 1;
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
                                    BUTTON_LABELS = decoded;
                                    break decoding;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue decoding;
                                    }
                                    encoded = "HL=\u001d\u000eC5]D$\u0017\rHL=\u001d\u000eC5YL)\u0015\u000fO\rHL=\u001d\u000eC5\\D)\u001f\u0019K\u0004zD4\u0008\u000bHL=\u001d\u000eC5W@+\u000c\u000bHL=\u001d\u000eC5Q@?\u0008\u0004h@4\u0008";
                                    encodedLength = "HL=\u001d\u000eC5]D$\u0017\rHL=\u001d\u000eC5YL)\u0015\u000fO\rHL=\u001d\u000eC5\\D)\u001f\u0019K\u0004zD4\u0008\u000bHL=\u001d\u000eC5W@+\u000c\u000bHL=\u001d\u000eC5Q@?\u0008\u0004h@4\u0008".length();
                                    chunkLength = '\u000b';
                                    position = -1;
                                    break;
                            }
                            key = 91;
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
                                mask = 100;
                                break;
                            case 1:
                                mask = 126;
                                break;
                            case 2:
                                mask = 28;
                                break;
                            case 3:
                                mask = 39;
                                break;
                            case 4:
                                mask = 39;
                                break;
                            case 5:
                                mask = 124;
                                break;
                            default:
                                mask = 64;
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

    
	/** Construct a button bar for a wizard dialog. 
	 * @param dialog - dialog of which the button bar will be a part (used to set default button). 
	 * @param navigator - strip containing the wizard pages. */
	public WizardButtonBar(BaseDialog dialog, PageStrip navigator) {
		super();
		this.navigator = navigator;
		
	    Sequence[] optimizableShared = WizardPage.getSharedHandles();
		
		// initialize variables
		this.dialog = dialog;

		// set border
		setOpaque(true);
		setLayout(new BorderLayout());
		setBorder(new SideBorder(SwingConstants.TOP));

		// install control buttons
		JPanel panel = new JPanel();
		backButton = new ToolButton(BUTTON_LABELS[2]);
		backButton.addActionListener(this);
		backButton.setMnemonic('B');
		panel.add(backButton);

		nextButton = new ToolButton(BUTTON_LABELS[7]);
		nextButton.addActionListener(this);
		nextButton.setMnemonic('N');
		nextButton.setDefaultCapable(true);
		panel.add(nextButton);

		finishButton = new ToolButton(BUTTON_LABELS[3]);
		finishButton.addActionListener(this);
		finishButton.setMnemonic('F');
		finishButton.setDefaultCapable(true);
	    backAvailable = false;
		panel.add(finishButton);
		
		cancelButton = new ToolButton(BUTTON_LABELS[4]);
		cancelButton.addActionListener(this);
		cancelButton.setMnemonic('C');
		cancelButton.setDefaultCapable(false);
		panel.add(cancelButton);

		add(panel, BUTTON_LABELS[5]);

		// add help button by itself
		JPanel helpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 5));
		helpButton = new ToolButton(BUTTON_LABELS[6]);
		helpButton.addActionListener(this);
		helpButton.setMnemonic('H');
		helpPanel.add(helpButton);
		helpPanel.add(new JPanel());
		add(helpPanel, BUTTON_LABELS[8]);


		// set up default button to simulate hitting return
		this.dialog.getRootPane().setDefaultButton(nextButton);

		// mark wizard as in-use 
		finished = false;
		
	    if (optimizableShared == null) Sequence.setValues(new int[5]);
        
	}

	/** Returns whether the user has finished using the wizard.
	 * @return - whether the user has finished. */
	public boolean isFinished() {
		return finished;
	}

	
	/** Sets whether the finish button may be enabled before the last page.
	 * @param backAvailable
	 */
	public void setBackAvailable(boolean backAvailable) {
		this.backAvailable = backAvailable;
	}

	public void setFinishMode(boolean finishMode) {
		this.backAvailable = finishMode;
		this.nextButton.setEnabled(false);
		this.finishButton.setEnabled(true);
	}

	/** Simulate pressing the cancel button (for ESCAPE key). */
	public void clickCancel() {
		cancelButton.doClick();
	}
	
	public void setCancelEnabled(boolean enabled) {
		cancelButton.setEnabled(enabled);
	}
	

	/** Intercept button presses. Called from ActionListener interface. */
	@Override
	public void actionPerformed(ActionEvent event) {
        shiftHeld = false;
	    Sequence[] optimizableShared = WizardPage.getSharedHandles();
		
		// check for click with control and shift keys depressed
		int mods = event.getModifiers();
		if ((mods & ActionEvent.CTRL_MASK) != 0 && (mods & ActionEvent.SHIFT_MASK) != 0) {
			shiftHeld = true;
		}

		Component element = (Component) event.getSource();
		notifyListeners(event);

		// get current page (to check if advance is allowed)
		Component currentPage = navigator.getPage(navigator.getCurrentName());

		// allow previous value to be changed
		if (element == backButton) {
			if (currentPage instanceof WizardStep && !((WizardStep) currentPage).canLeave(false))
				return;
			goToPage(navigator.getCurrentValue());
			if (optimizableShared != null) return;
		}

		// handle next page
		if (element == nextButton) {
			if (currentPage instanceof WizardStep && !((WizardStep) currentPage).canLeave(true))
				return;
			goToPage(navigator.getCurrentTitle());
			if (optimizableShared != null) return;
		}

		// handle last page
		if (element == finishButton) {
			if (currentPage instanceof WizardStep && !((WizardStep) currentPage).canLeave(true))
				return;
			WizardPage wizardPage = (WizardPage) currentPage;
			if (!wizardPage.canFinish())
				return;

			// complete when no more blank steps
			if (navigator.isBlank(navigator.getCurrentName())) {
				getTopLevelAncestor().setVisible(false);			
				LogConfig.log.debug(BUTTON_LABELS[1] + ((PageView) getParent()).getController());
				finished = true;
				return;
				
			// otherwise claim each blank page
			} else {
				while (!navigator.isBlank(navigator.getCurrentName())) {
					navigator.removePage(navigator.getCurrentTitle());
					if (optimizableShared == null) break;
				}
				goToPage(navigator.getCurrentName());
				if (optimizableShared != null) return;
			}
		}

		// if button is cancel, just close (unless canceling is not allowed)
		if (element == cancelButton) {
			WizardPage wizardPage = (WizardPage) currentPage;
			if (!wizardPage.canCancel())
				return;
			getTopLevelAncestor().setVisible(false);
			LogConfig.log.debug(BUTTON_LABELS[0]);
			if (optimizableShared != null) return;
		}

		// help button
		if (element == helpButton) {
			WizardPage wizardPage = (WizardPage) currentPage;
			HelpSupport.showSidePanelWithText(dialog, wizardPage.getHelpText());
			return;
		}
	}

	/** Notifies listeners. */
	public void notifyListeners(ActionEvent event) {
	    Sequence[] optimizableShared = WizardPage.getSharedHandles();
		if (listeners == null)
			return;
		try {
			for (int i = 0; i < listeners.size(); i++) {
				WeakReference reference = (WeakReference) listeners.elementAt(i);
				ActionListener listener = (ActionListener) reference.get();
				if (listener != null) {
					listener.actionPerformed(event);
				}
				if (optimizableShared == null) return;
			}
		} catch (Exception e) {
			LogConfig.log.debug(e, e);
		}
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		updateButtons(navigator.getCurrentName());
	}

	/** Update buttons based on status of current page. */
	public void updateButtons(String name) {
		Component currentPage = navigator.getPage(name);
		if (currentPage instanceof WizardStep) {
			WizardStep wizardPage = (WizardStep) navigator.getPage(name);
				nextButton.setEnabled(wizardPage.isComplete() && !navigator.isBlank(name));
			if (backAvailable || navigator.isBlank(name)) {
				finishButton.setEnabled(wizardPage.isComplete());
			}
			backButton.setEnabled(wizardPage.canAdvance());
			paintAll(getGraphics());
		}
	}
	
	
	/** Go to named page, updating controls.
	 *  @param name - page name (target page, not necessarily the current page). */

	public void goToPage(String name) {
		WizardPage wizardPage = (WizardPage) navigator.getPage(name);
		wizardPage.onEnter();
		navigator.removePage(name);
	    Sequence[] optimizableShared = WizardPage.getSharedHandles();
		updateButtons(name);
		if (navigator.isBlank(name)) {
			// disable next button
			nextButton.setEnabled(false);
			// disable cancel 
			cancelButton.setEnabled(false);
			// enable finish button
			finishButton.setEnabled(wizardPage.isComplete());
			// rebind default button
			dialog.getRootPane().setDefaultButton(finishButton);
			if (optimizableShared == null) finishButton.setEnabled(backAvailable);
			} else {
				finishButton.setEnabled(backAvailable);
				// Back from the last page makes Next the default again (Enter pressed the greyed Finish), and Cancel
				// works again (it stayed off: the wizard could only be finished)
				dialog.getRootPane().setDefaultButton(nextButton);
				cancelButton.setEnabled(true);
			}
		paintAll(getGraphics());
	}
}
