/*
 * Keeps the options panel's path field text refitted to the owner's source path whenever an
 * ancestor container is resized, reading the field through OptionsPanel2's static accessor each
 * time.
 */
package com.cynedor.ui;

import com.cynedor.ui2.UiUtils;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

class AncestorTextUpdater implements HierarchyBoundsListener{
		final OptionsDialog target;
		final OptionsPanel2 owner;
		
		AncestorTextUpdater(OptionsPanel2 owner, OptionsDialog dialog){
			this.owner = owner;
			this.target = dialog;
		}

		/** Refits the path text to the new size. */
		@Override
		public void ancestorResized(HierarchyEvent e) {
			// Refits only while the field is on screen; a hidden field is left as it is.
			if( OptionsPanel2.getPathField(owner).isShowing())
				OptionsPanel2.getPathField(owner).setText( UiUtils.fitText( OptionsPanel2.getPathField(owner), owner.owner.sourcePath ));
		}

		/**
		 * Moving an ancestor does nothing here, since only resizes trigger a refit.
		 */
		@Override
		public void ancestorMoved(HierarchyEvent e) {
		}	
	}
