/*
 * Returns a new SimpleEditDialog.Builder on every call, so callers never share builder state.
 */
package com.cyrabex.essential.manager;

import com.cyrabex.essential.widget.dialog.SimpleEditDialog;

/**
 * Builders of the framework's dialogs.
 */
public class NearDialogFactory {

    public static SimpleEditDialog.Builder getSimpleEditDialogBuilder() {
        return new SimpleEditDialog.Builder();
    }
}
