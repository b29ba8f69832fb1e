/*
 * Password field proxy that keeps every text field operation unchanged.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSSecureTextField extends NSTextField {
}
