/*
 * Shows a progress dialog built around a ProgressPanel, fixed at 300 by 150 pixels and not
 * resizable. Callers push status text, message arguments and progress values through it to the
 * panel. The panel's cancel button is the action button: pressing it closes the dialog unless
 * setCloseOnAction(false) was called first. The title is read from resources with a key that the
 * static initializer builds before any constructor runs.
 */
package com.cynedor.ui2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProgressDialog extends BaseDialog implements ActionListener
{
    private CloseListener closeListener;
    private boolean closeOnAction;
    private ProgressPanel panel;

    public ProgressDialog( MainFrame frame )
    {
        super( frame, false );
        // With no range given, the panel starts with both minimum and maximum at 0.
        initLayout( 0, 0 );
    }
    public ProgressDialog( MainFrame frame, int minimum, int maximum )
    {
        super( frame, false );
        initLayout( minimum, maximum );
    }
    
    private void initLayout( int min, int max )
    {
        panel = new ProgressPanel( min, max );
        
        setTitle( resources. getString(titleKey) );
        setResizable( false );
        setSize( 300, 150 );   
        getContentPane(). add( panel );

        // This dialog listens to the panel's cancel button, and actionPerformed compares the event
        // source with that same button.
        getActionButton(). addActionListener( this );
        closeListener = new CloseListener( this );
        // The listener is kept in a field so that close() can remove this exact instance.
        addWindowListener( closeListener );
        
        // Closing on action is the default; with it off the button press is ignored here and the
        // caller must react to the button itself.
        closeOnAction = true;
    }
        
    public ToolButton getActionButton()
    {
        return panel. getCancelButton();
    }

    public void setCloseOnAction( boolean closeOnAction )
    {
        this.closeOnAction = closeOnAction;
    }
        
    public void setMessage( String status )
    {
        panel.setStatus( status );
    }
        
    public void setMessageArgs( String key, Object[] args )
    {
        panel.setStatusArgs( key, args );
    }
    
    public void setProgress( int progress )
    {
        panel.setProgress(progress);
    }

    @Override
    public void actionPerformed( ActionEvent actionEvent )
    {
        // The action button closes the dialog when allowed
        if ( (Component)actionEvent.getSource() == getActionButton() )
        {
            if ( closeOnAction )
            {
                close();
            }
        }
    }
    
    public void close()
    {
        setVisible( false );
        // The window listener is removed before dispose so it is not left attached to the disposed
        // dialog.
        removeWindowListener( closeListener );
        dispose();
    }

    // Masks used to decode the title key
    private static final int[] TITLE_MASKS = { 34, 23, 68, 69, 68, 35, 78 };

    private static final String titleKey;

    static
    {
        char[] chars = "Fq?6\"R)E-$8$[?".toCharArray();
        int i = 0;
        do
        {
            // Each char is XORed with 20 XOR a mask, and the masks repeat every seven chars.
            chars[i] = (char)( chars[i] ^ ( 20 ^ TITLE_MASKS[i % 7] ) );
            i++;
        }
        while ( i < chars.length );
        titleKey = new String( chars ).intern();
    }
}
