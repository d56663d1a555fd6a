/*
 * Base for settings screens that inflate a subclass's preference XML against a named
 * SharedPreferences file and can highlight one row. setTargetPreference stores a key.
 * onCreatePreferences inflates the screen, refreshes refreshable preferences, runs the subclass
 * hook and then turns the key into a title. onViewCreated attaches a ShimmerAttachListener that
 * compares each attached row with that title.
 */
package com.belmerix.launcher3.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.R;

import listeners.BindPreferenceSummaryListener;

import preferences.RefreshablePreference;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    private String mTargetPreference;
    /**
     * Package-private so ShimmerAttachListener can read it; it stays null when no key is set or
     * the key matches no preference.
     */
    CharSequence mTargetPreferenceTitle;
    /**
     * Assigned in onCreatePreferences, so bindPreferenceSummaryToValue works only after that has
     * run.
     */
    protected SharedPreferences mPreferences;
    protected BindPreferenceSummaryListener mBindPreferenceListener = new BindPreferenceSummaryListener();

    /**
     * Recurses depth first, refreshing each RefreshablePreference, including refreshable groups,
     * before descending into nested groups.
     */
    public static void initPreferenceTree(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof RefreshablePreference) {
                ((RefreshablePreference) preference).refresh();
            }
            if (preference instanceof PreferenceGroup) {
                initPreferenceTree((PreferenceGroup) preference);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // The file name must be set before getSharedPreferences and the inflation below, so the
        // preferences read and write that named file.
        preferenceManager.setSharedPreferencesName(getString(2131886098));
        mPreferences = preferenceManager.getSharedPreferences();
        addPreferencesFromResource(getPreferenceResourceId());
        initPreferenceTree(getPreferenceScreen());
        initPreferences(savedInstanceState, s);
        if (!TextUtils.isEmpty(mTargetPreference)) {
            Preference preference = findPreference(mTargetPreference);
            if (preference != null) {
                mTargetPreferenceTitle = preference.getTitle();
            }
        }
    }

    public abstract int getPreferenceResourceId();

    public abstract void initPreferences(Bundle savedInstanceState, String s);

    public void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(mBindPreferenceListener);
        // A missing key reads as "". The listener is then called once so the summary shows the
        // stored value before any change.
        String value = mPreferences.getString(preference.getKey(), "");
        mBindPreferenceListener.onPreferenceChange(preference, value);
    }

    public BasePreferenceFragment setTargetPreference(String key) {
        mTargetPreference = key;
        // Clearing the title stops an old row from matching until onCreatePreferences resolves the
        // new key; returns this for chaining.
        mTargetPreferenceTitle = null;
        return this;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click unconsumed, so default handling still runs.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.addOnChildAttachStateChangeListener(new ShimmerAttachListener(this));
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // Wrap-content height with nested scrolling off lets an enclosing container lay out
            // the whole list.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(params);
            recyclerView.requestLayout();
        }
    }

    public void removePreference(Preference preference) {
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        preferenceScreen.removePreference(preference);
        // A preference nested one level inside the first child group is removed too; deeper levels
        // and other groups are not searched.
        Preference first = preferenceScreen.getPreferenceCount() > 0 ? preferenceScreen.getPreference(0) : null;
        if (first != null && first instanceof PreferenceGroup) {
            ((PreferenceGroup) first).removePreference(preference);
        }
    }
}
