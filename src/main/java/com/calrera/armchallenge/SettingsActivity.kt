/*
 * Hosts the settings screen with a banner ad and an action-bar up arrow. It adds the settings
 * fragment through the platform fragmentManager rather than supportFragmentManager.
 */
package com.calrera.armchallenge

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.calrera.armchallenge.adapter.SettingsFragment
import com.calrera.armchallenge.utils.AdsManager

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        AdsManager.instance.showBanner(this)

        //display back arrow in action bar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //add settings fragment to its container
        val fragment = SettingsFragment.newInstance()
        fragmentManager
                .beginTransaction()
                .add(R.id.settingsContainer, fragment)
                .commit()
    }

    override fun onResume() {
        super.onResume()
        AdsManager.instance.resumeBanner(this)
    }

    /**
     * Home is routed to onBackPressed; true is returned for every item, so none reach the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
