package com.cyrabex.essential.mvp;

/**
 * What a view's host offers its presenter (navigation the host does for it).
 */
public interface Interaction {
}
