/*
 * A SwitchPreference built from XML attributes whose ControlledPreference behaviour comes from a
 * delegate made with the same context and attrs.
 */
package com.belmerix.launcher3.settings.ui

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreference
import preference.ControlledPreference
import preference.ControlledPreferenceDelegate

class ControlledSwitchPreference(context: Context, attrs: AttributeSet?) :
  SwitchPreference(context, attrs),
  ControlledPreference by ControlledPreferenceDelegate(context, attrs)
