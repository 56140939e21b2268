package com.cynedor.ui;

import com.apple.eawt.ApplicationAdapter;

/** Mac application event adapter bound to its owner */
class MacAppAdapter extends ApplicationAdapter {
    final FileOpener owner;

    MacAppAdapter(FileOpener parentObject) {
        owner = parentObject;
    }
}
