package com.belmerix.weather.lib.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.room.d_2
import app.ui3.LayoutChangeListener
import app.weather.databinding.MainBinding
import com.belmerix.launcher3.ads.AdAwareBaseActivity
import com.belmerix.weather.lib.R

/**
 * Reference texts for the air-quality and UV cards. Each chip of the bar picks one definition
 * (AQI, NO2, O3, PM, UVI); its text is the asset html/<chip id name>.html, e.g.
 * html/epa_reference.html. The chip to open with comes in the extra "selection" (a chip id), applied
 * after the first layout.
 */
class AirQualityDefinitionsActivity : AdAwareBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: MainBinding = DataBindingUtil.setContentView(this, R.layout.activity_air_quality_definitions)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.content.setOnCheckedStateChangeListener { _, checkedIds ->
            val checkedId = checkedIds.firstOrNull() ?: return@setOnCheckedStateChangeListener
            // Shows the definition and scrolls back to the top.
            d_2(resources.getResourceEntryName(checkedId), this, binding).run()
        }
        binding.root.addOnLayoutChangeListener(LayoutChangeListener(this, binding))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
