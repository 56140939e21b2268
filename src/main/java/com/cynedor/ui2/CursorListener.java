/*
 * Keeps a BaseDialog owner but overrides no motion handler, so events do nothing.
 */
package com.cynedor.ui2;

import java.awt.event.MouseMotionAdapter;

class CursorListener extends MouseMotionAdapter {
final BaseDialog owner;
CursorListener(BaseDialog owner) {this.owner=owner;}
}
