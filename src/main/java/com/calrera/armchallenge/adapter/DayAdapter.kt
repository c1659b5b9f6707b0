/*
 * Binds a list of day labels to RecyclerView rows, each with a checkbox whose state is read from
 * and written to a shared-preferences file. The key is built from the row's adapter position. Row
 * clicks pass that position to the itemClick callback.
 */
package com.calrera.armchallenge.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.calrera.armchallenge.R
import com.calrera.armchallenge.extensions.AppUtils
import com.calrera.armchallenge.extensions.PrefsUtils

class DayAdapter(private val items: List<String>, private val itemClick: (Int) -> Unit) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder =
        createHolder(parent, viewType)

    fun createHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_day, parent, false)
        return DayViewHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) =
        bindHolder(holder, position)

    fun bindHolder(holder: DayViewHolder, position: Int) {
        // items[position] throws if position is past the list end; positions stay within
        // getItemCount, which is items.size.
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    class DayViewHolder(private val view: View, private val itemClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(day: String) {
            view.findViewById<TextView>(R.id.lblWorkoutDay).text = day
            // The key is the CHECKED prefix plus the zero-based adapter position, so the third row
            // reads the key ending in 2, and it defaults to unchecked when nothing is stored.
            view.findViewById<CheckBox>(R.id.dayIsChecked).isChecked =
                PrefsUtils.get(AppUtils.getPrefs(view, "com.calrera.armchallenge.PREFS"), "com.calrera.armchallenge.CHECKED" + adapterPosition, false)
            // Set after isChecked so a fresh listener does not write the restored value back; a
            // listener left from an earlier bind builds its key from holder.adapterPosition, the
            // holder's current position.
            view.findViewById<CheckBox>(R.id.dayIsChecked).setOnCheckedChangeListener(
                DayCheckListener(view, this, day))
            itemView.setOnClickListener { itemClick(adapterPosition) }
        }

        /**
         * Listener for checking if workout of the day is done and adding or removing progress
         */
        class DayCheckListener(private val view: View, private val holder: DayViewHolder, private val day: String) : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                // Stores button.isChecked under the same key bind reads, using the position at the
                // moment of the change rather than one captured at bind time.
                PrefsUtils.put(AppUtils.getPrefs(view, "com.calrera.armchallenge.PREFS"), "com.calrera.armchallenge.CHECKED" + holder.adapterPosition, button.isChecked)
            }
        }
    }
}
