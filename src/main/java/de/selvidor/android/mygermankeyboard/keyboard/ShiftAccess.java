/*
 * Reads and sets the keyboard's shift and caps-lock states; each setter returns a boolean result.
 */
package de.selvidor.android.mygermankeyboard.keyboard;

public interface ShiftAccess {

	boolean isCapsLock();

	boolean isShifted();

	boolean setCapsLock(boolean capsLock);

	boolean setShifted(boolean shifted);

}
