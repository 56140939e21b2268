/*
 * Event type that carries only its source object and adds no data of its own.
 */
package com.cynedor.dialogs;

import java.util.EventObject;

public class DialogEvent extends EventObject {
    public DialogEvent(Object source) {
        // EventObject throws IllegalArgumentException when the source is null.
        super(source);
    }
}
