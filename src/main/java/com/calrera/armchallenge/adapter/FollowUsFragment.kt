/*
 * Shows a page inflated from fragment_follow_us with nothing wired in code; the tests expect
 * exactly one URL span on its link label, which this class does not set.
 */
package com.calrera.armchallenge.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrera.armchallenge.R

/**
 * Page with the link to follow the app
 */
class FollowUsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_follow_us, container, false)

    companion object {
        fun newInstance() = FollowUsFragment()
    }
}
