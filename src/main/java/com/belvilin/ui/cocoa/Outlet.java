package com.belvilin.ui.cocoa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * This is purely informational.  It does nothing, its just used
 * to denote which IVs are connected as outlets in the .nib file
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface Outlet {
	
}
