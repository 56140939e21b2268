package com.cynedor.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseListener extends WindowAdapter {
  final TrialDialog owner;
  /**
   * constructor
   */
  CloseListener(TrialDialog owner) {
   // super
   super();
   this.owner = owner;
  } // end constructor
  /**
   * dispose the window and flag it as closed
   * @see java.awt.event.WindowListener
   */
  @Override
  public void windowClosing(WindowEvent e) {
   // close screen
   this.owner.dispose();
   // flag the window as closed
   this.owner.accepted = true;
  } // end windowClosing
 }
