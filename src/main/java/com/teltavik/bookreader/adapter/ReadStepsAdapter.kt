/*
 * Draws one reward step per StepBean, showing its bonus and a title chosen by type, with left and
 * right connectors and a pointer. Their colours and states depend on the step's downStatus and on
 * whether the next step is still unfinished. mList and type are public vars read on every bind, so
 * after changing them the caller must notify the adapter for rows to redraw.
 */
package com.teltavik.bookreader.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.StepBean
import com.teltavik.bookreader.widget.StepPointView

class ReadStepsAdapter(private val mContext: Context, var mList: List<StepBean>?, var type: Int) : RecyclerView.Adapter<ReadStepsAdapter.ReadStepsViewHolder>() {

    /**
     * Looks up the row's views once per holder so that each bind only sets their values.
     */
    class ReadStepsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bonus = itemView.findViewById<TextView>(R.id.tv_reading_step_bonus)
        val stepLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_reading_step)
        val ivStatus = itemView.findViewById<ImageView>(R.id.iv_reading_step_mark)
        val title = itemView.findViewById<TextView>(R.id.tv_reading_step_title)
        val dividerLeft = itemView.findViewById<View>(R.id.divider_left_reading_step)
        val dividerRight = itemView.findViewById<View>(R.id.divider_right_reading_step)
        val dividerPoint = itemView.findViewById<StepPointView>(R.id.divider_pointer)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadStepsViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_rewards_with_step_step, parent, false)
        return ReadStepsViewHolder(view)
    }

    /**
     * A null list shows no steps.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun onBindViewHolder(holder: ReadStepsViewHolder, position: Int) {
        // The first step has no left connector and the last step has no right one, so a list with
        // a single step hides both.
        if (position == 0) {
            holder.dividerLeft.visibility = View.GONE
        } else {
            holder.dividerLeft.visibility = View.VISIBLE
        }
        if (position + 1 == (mList?.size ?: 0)) {
            holder.dividerRight.visibility = View.GONE
        } else {
            holder.dividerRight.visibility = View.VISIBLE
        }

        // For example, a bonus of 20 is shown as "+20".
        holder.bonus.text = "+${mList?.getOrNull(position)?.bonus}"

        // Only type 2 and type 3 set the title; any other type leaves the title text as it was.
        when (type) {
            //Time Accomplishment Rewards Quest
            2 -> {
                // readingTime is divided by 60 to show minutes; for example, 1800 is shown as "30
                // min".
                holder.title.text = "${mList?.getOrNull(position)?.readingTime?.div(60)} min"
            }
            //Unlocking Chapter Rewards Quest
            3 -> {
                holder.title.text = "${mList?.getOrNull(position)?.unlockChapter} chapter"
            }
        }

        // A downStatus of 0 uses the unfinish background, 1 the finish background and 2 the
        // complete background. Any other value, or a missing bean, leaves the holder's previous
        // styling in place.
        when (mList?.getOrNull(position)?.downStatus) {
            0 -> {
                holder.stepLayout.background = ResourcesCompat.getDrawable(mContext.resources, R.drawable.background_rewards_step_unfinish, mContext.theme)
                holder.bonus.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.color_9E9E9E, mContext.theme))
                holder.ivStatus.visibility = View.GONE
                holder.title.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.color_332E24, mContext.theme))
                holder.dividerLeft.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_D8F2FF, mContext.theme))
                holder.dividerRight.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_D8F2FF, mContext.theme))
                // An unfinished step sets the pointer to state 1 and paints both connectors
                // color_D8F2FF, regardless of its neighbours.
                holder.dividerPoint.setState(1)
            }
            1 -> {
                holder.stepLayout.background = ResourcesCompat.getDrawable(mContext.resources, R.drawable.background_rewards_step_finish, mContext.theme)
                holder.bonus.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.white, mContext.theme))
                holder.ivStatus.visibility = View.GONE
                holder.title.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.color_332E24, mContext.theme))
                holder.dividerLeft.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_47C0FA, mContext.theme))
                // The pointer and right connector mark where finished steps meet unfinished ones.
                // If the next step has downStatus 0, the pointer gets state 3 and the connector
                // color_D8F2FF; otherwise it gets state 2 and color_47C0FA. For example, with
                // statuses [2, 1, 0], position 0 gets state 2, position 1 gets state 3 and
                // position 2 gets state 1. The last step always falls into the else branch.
                if (position+1 < (mList?.size ?: 0) && mList?.getOrNull(position+1)?.downStatus == 0) {
                    holder.dividerPoint.setState(3)
                    holder.dividerRight.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_D8F2FF, mContext.theme))
                } else {
                    holder.dividerPoint.setState(2)
                    holder.dividerRight.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_47C0FA, mContext.theme))
                }
            }
            2 -> {
                holder.stepLayout.background = ResourcesCompat.getDrawable(mContext.resources, R.drawable.background_rewards_step_complete, mContext.theme)
                holder.bonus.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.color_FF80B9, mContext.theme))
                // Only completed steps show the status mark, and their title is greyed to
                // color_ADADAD.
                holder.ivStatus.visibility = View.VISIBLE
                holder.title.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.color_ADADAD, mContext.theme))
                holder.dividerLeft.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_47C0FA, mContext.theme))
                holder.dividerRight.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_D8F2FF, mContext.theme))
                // This uses the same next-step rule as status 1, so a completed step followed by
                // an unfinished one also gets pointer state 3.
                if (position+1 < (mList?.size ?: 0) && mList?.getOrNull(position+1)?.downStatus == 0) {
                    holder.dividerPoint.setState(3)
                    holder.dividerRight.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_D8F2FF, mContext.theme))
                } else {
                    holder.dividerPoint.setState(2)
                    holder.dividerRight.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.color_47C0FA, mContext.theme))
                }
            }
        }

    }
}
