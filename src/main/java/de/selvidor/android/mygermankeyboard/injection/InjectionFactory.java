/*
 * Supplies the instance for a type registered with InjectionContainer.register, called when a
 * lookup misses.
 */
package de.selvidor.android.mygermankeyboard.injection;

public interface InjectionFactory {

	Object create();
}
