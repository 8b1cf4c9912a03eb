/*
 * The three setup stages that ActivationAssistantPreference reacts to.
 */
package de.selvidor.android.mygermankeyboard.view.preference;

public enum ActivationStatus {
  IS_NOT_ACTIVATED, IS_ACTIVATED, IS_SET_AS_DEFAULT
}
