package com.cyrabex.essential.tinker;

/**
 * Marks a screen that may show the "a new patch is ready" dialog.
 */
public interface ICheckHasNewPathDialog {
}
