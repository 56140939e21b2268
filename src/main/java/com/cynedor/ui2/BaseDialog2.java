package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

import com.cynedor.util.Settings2;

/**
 * A BaseDialog with the helpers its dialogs share: the OK, Cancel and Help buttons at its foot,
 * more buttons on demand, the Enter and Escape keys, and the answer.
 */
public class BaseDialog2 extends BaseDialog {

	/** The settings, under the name some dialogs use. */
	protected static Settings2 dialogMessages = Settings2.getInstance();

	/** The row of buttons at the foot of the dialog. */
	protected JPanel buttonPanel;

	protected ToolButton okButton;
	protected ToolButton cancelButton;
	protected ToolButton helpButton;

	/** The OK button, under the name the Enter key uses. */
	protected ToolButton defaultButton;

	/** The Help button, under the name some dialogs use. */
	protected ToolButton extraButton;

	/** The Cancel button, under the name some dialogs use. */
	protected ToolButton resetButton;

	/** The Apply button that layoutButtons() adds, under both its names. */
	protected ToolButton applyButton;
	protected ToolButton saveButton;

	/** Set by the dialogs when they are closed with OK. */
	protected boolean confirmed;
	protected boolean accepted;
	protected boolean okPressed;

	/** Set by a dialog while it writes its settings. */
	protected boolean settingsSaving;

	/** Clicks Cancel; the Escape key of the dialog. */
	protected ActionListener escapeListener;

	/** Set when the dialog is left with the Escape key, cleared when it is left with Enter. */
	private boolean dismissed;

	public BaseDialog2(MainFrame owner, String title, boolean modal) {
		super(owner, title, modal);
		initButtons();
	}

	public BaseDialog2(BaseDialog owner, String title, boolean modal) {
		super(owner, title, modal);
		initButtons();
	}

	public BaseDialog2(MainFrame owner, boolean modal) {
		super(owner, modal);
		initButtons();
	}

	public BaseDialog2(BaseDialog owner, boolean modal) {
		super(owner, modal);
		initButtons();
	}

	/**
	 * Puts the OK, Cancel and Help buttons at the foot of the dialog; Enter clicks OK and Escape
	 * clicks Cancel. The dialogs listen to the buttons themselves.
	 */
	private void initButtons() {
		dialogMessages = resources;
		okButton = new ToolButton("button.ok");
		cancelButton = new ToolButton("button.cancel");
		helpButton = new ToolButton("button.help");
		defaultButton = okButton;
		extraButton = helpButton;
		resetButton = cancelButton;

		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		escapeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// a menu open in the dialog (a table's right-click menu) closes alone (the dialog closed with it)
				if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0) {
					MenuSelectionManager.defaultManager().clearSelectedPath();
					return;
				}
				markDismissed(true);
				cancelButton.doClick();
			}
		};
		getRootPane().registerKeyboardAction(escapeListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(new DialogShowListener(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Makes the window's close click Cancel, for the dialogs whose Cancel asks before it drops their changes (the close
	 * dropped them unasked).
	 */
	protected void closeAsCancel() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				cancelButton.doClick();
			}
		});
	}

	/**
	 * Adds a button to the row at the foot of the dialog, before Cancel.
	 *
	 * @param key the text key of its label
	 * @return the button
	 */
	public ToolButton addButton(String key) {
		ToolButton button = new ToolButton(key);
		int index = Arrays.asList(buttonPanel.getComponents()).indexOf(cancelButton);
		buttonPanel.add(button, index < 0 ? buttonPanel.getComponentCount() : index);
		buttonPanel.revalidate();
		return button;
	}

	/** Adds the Apply button (applyButton, saveButton), once. */
	public void layoutButtons() {
		if (applyButton != null)
			return;
		applyButton = addButton("button.apply");
		saveButton = applyButton;
	}

	public void refreshLayout() {
		layoutButtons();
	}

	public void updateLayout() {
		layoutButtons();
	}

	/** Records whether the dialog was left without its answer (Escape) or with it (Enter). */
	public void markDismissed(boolean dismissed) {
		this.dismissed = dismissed;
	}

	/** @return whether the dialog was closed with OK. */
	public boolean isAccepted() {
		return accepted || confirmed || okPressed;
	}

	public boolean isConfirmed() {
		return isAccepted();
	}

	public boolean getAccepted() {
		return isAccepted();
	}

	/** @return whether the dialog was left with Escape or closed without OK. */
	public boolean isRejected() {
		return dismissed || !isAccepted();
	}

	public boolean isCancelled() {
		return isRejected();
	}
}
