/*
 * Binds a list of StepBean check-in steps into RecyclerView cards. Each card shows a bonus label,
 * a day or "today" title, a reward icon, and a step point joined to its neighbours by left and
 * right divider lines. onCreateViewHolder inflates item_rewards_check_in_step, and the holder
 * sizes the card once from the screen width. onBindViewHolder then picks the text, icon, colours
 * and point state from the bean's day, todayStatus and downStatus. mList is a public var that
 * getItemCount and onBindViewHolder read on every call, and totalDays only decides when the last
 * card's right divider is hidden.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.StepBean
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.widget.StepPointView

import kotlin.math.roundToInt

class CheckInStepAdapter(
    private val mContext: Context,
    var mList: List<StepBean>?,
    var type: Int,
    private val totalDays: Int
) :
    RecyclerView.Adapter<CheckInStepAdapter.CheckInStepsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInStepsViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_rewards_check_in_step, parent, false)
        return CheckInStepsViewHolder(view)
    }

    /**
     * A null list yields zero rows, so no bind is ever requested.
     */
    override fun getItemCount(): Int = this.mList?.size ?: 0

    override fun onBindViewHolder(holder: CheckInStepsViewHolder, position: Int) {
        // getOrNull returns null for a position outside the list instead of throwing, and every
        // later read goes through the safe-call operator.
        val data: StepBean? = this.mList?.getOrNull(position)
        // The left line is hidden only when the first row is also day 1, so a list that starts at
        // day 3 still draws a line into its first card.
        if (position == 0 && data?.day == 1) {
            holder.dividerLeft.isVisible = false
        } else {
            holder.dividerLeft.isVisible = true
        }
        // The right line is hidden only on the last row, and only when that row's day equals
        // totalDays. For example, with totalDays 7, a list of days 1 to 7 hides it on day 7, but a
        // list of days 1 to 5 keeps it on day 5.
        if (position + 1 == (this.mList?.size ?: 0) && data?.day == totalDays) {
            holder.dividerRight.isVisible = false
        } else {
            holder.dividerRight.isVisible = true
        }
        // A bonus of 5 shows as "+5".
        holder.bonus.text = "+" + data?.bonus
        // A null data makes todayStatus null, which is not 0, so the else branch shows the day
        // format with day 0.
        if (data?.todayStatus == 0) {
            holder.title.setText(R.string.txt_today_up)
        } else {
            holder.title.text =
                holder.title.context.getString(R.string.txt_day_format, data?.day ?: 0)
        }
        // The gift image keeps its own width via WRAP_CONTENT. The star gets a fixed 22dp, which
        // is 66px at density 3. Both branches set the width because a recycled holder may carry
        // the other case's width.
        if (data?.showGiftIcon() == true) {
            holder.ivCheckInStepRewards.layoutParams =
                holder.ivCheckInStepRewards.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            holder.ivCheckInStepRewards.setImageResource(R.mipmap.ic_check_in_gift)
        } else {
            holder.ivCheckInStepRewards.layoutParams =
                holder.ivCheckInStepRewards.layoutParams.apply {
                    width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        22f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }
            holder.ivCheckInStepRewards.setImageResource(R.mipmap.star)
        }
        // Inside the 0 and 2 branches, data is smart-cast to non-null because a null data gives a
        // null downStatus. Any other value, null included, leaves background, colours and point
        // state as the holder's previous bind set them.
        when (data?.downStatus) {
            0 -> {
                // With downStatus 0 the coupon mark is always hidden.
                holder.tvCheckInCouponMark.isVisible = false
                // For a day other than today, the card uses the unfinish background, a
                // color_9E9E9E bonus, point state 1, and both dividers in color_D8F2FF.
                if (data.todayStatus != 0) {
                    holder.stepLayout.background =
                        ResourcesCompat.getDrawable(
                            mContext.resources,
                            R.drawable.background_rewards_step_unfinish,
                            mContext.theme
                        )
                    holder.bonus.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_9E9E9E,
                            mContext.theme
                        )
                    )
                    holder.ivStatus.isVisible = false
                    holder.title.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_332E24,
                            mContext.theme
                        )
                    )
                    holder.dividerLeft.setBackgroundColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_D8F2FF,
                            mContext.theme
                        )
                    )
                    holder.dividerRight.setBackgroundColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_D8F2FF,
                            mContext.theme
                        )
                    )
                    holder.dividerPoint.setState(1)
                } else {
                    // Today (todayStatus 0) gets the finish background, white bonus text, point
                    // state 3, a color_47C0FA left line and a color_D8F2FF right line.
                    holder.stepLayout.background =
                        ResourcesCompat.getDrawable(
                            mContext.resources,
                            R.drawable.background_rewards_step_finish,
                            mContext.theme
                        )
                    holder.bonus.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.white,
                            mContext.theme
                        )
                    )
                    holder.ivStatus.isVisible = false
                    holder.title.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_FF80B9,
                            mContext.theme
                        )
                    )
                    holder.dividerLeft.setBackgroundColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_47C0FA,
                            mContext.theme
                        )
                    )
                    holder.dividerPoint.setState(3)
                    holder.dividerRight.setBackgroundColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_D8F2FF,
                            mContext.theme
                        )
                    )
                }
            }

            // With downStatus 2 the card uses the complete background and shows the
            // iv_check_in_step_mark image. The coupon mark follows the bean's showCouponMark.
            2 -> {
                holder.tvCheckInCouponMark.isVisible = data.showCouponMark()
                holder.stepLayout.background =
                    ResourcesCompat.getDrawable(
                        mContext.resources,
                        R.drawable.background_rewards_step_complete,
                        mContext.theme
                    )
                holder.bonus.setTextColor(
                    ResourcesCompat.getColor(
                        mContext.resources,
                        R.color.color_FF80B9,
                        mContext.theme
                    )
                )
                holder.ivStatus.isVisible = true
                // Today keeps a color_FF80B9 title, point state 3 and a color_D8F2FF right line.
                // Other days get a color_ADADAD title, point state 2 and a color_47C0FA right
                // line.
                if (data.todayStatus == 0) {
                    holder.title.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_FF80B9,
                            mContext.theme
                        )
                    )
                    holder.dividerPoint.setState(3)
                    holder.dividerRight.setBackgroundColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_D8F2FF,
                            mContext.theme
                        )
                    )
                } else {
                    holder.title.setTextColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_ADADAD,
                            mContext.theme
                        )
                    )
                    holder.dividerPoint.setState(2)
                    holder.dividerRight.setBackgroundColor(
                        ResourcesCompat.getColor(
                            mContext.resources,
                            R.color.color_47C0FA,
                            mContext.theme
                        )
                    )
                }
            }
        }
    }

    /**
     * Looks up every child view once per holder so that bind only sets values. appFont runs here,
     * once per holder, on the bonus, title and coupon mark text views.
     */
    class CheckInStepsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val bonus: TextView = itemView.findViewById<TextView>(R.id.tv_check_in_step_bonus).apply {
            appFont()
        }
        val stepLayout: ConstraintLayout = itemView.findViewById(R.id.cl_check_in_step)
        val ivStatus: ImageView = itemView.findViewById(R.id.iv_check_in_step_mark)
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_check_in_step_title).apply {
            appFont()
        }
        val dividerLeft: View = itemView.findViewById(R.id.divider_left_check_in_step)
        val dividerRight: View = itemView.findViewById(R.id.divider_right_check_in_step)
        val dividerPoint: StepPointView = itemView.findViewById(R.id.divider_pointer)
        val ivCheckInStepRewards: ImageView = itemView.findViewById(R.id.iv_check_in_step_rewards)
        val tvCheckInCouponMark: TextView =
            itemView.findViewById<TextView>(R.id.tv_check_in_coupon_mark).apply {
                appFont()
            }

        /**
         * Runs once per holder, so a card's size is fixed at creation and never recomputed on
         * bind. The dp margin uses system display metrics, while the width in pixels comes from
         * the item's own context.
         */
        init {
            // Seven steps share the screen width minus 96dp of margins
            val screenWidth =
                itemView.context.resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    96f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            // For example, on a 1080px-wide screen at density 3, 1080 - 288 = 792 and 792 / 7 ≈
            // 113.14, which rounds to 113. The height is then 113 × 1.55 ≈ 175.15, which rounds to
            // 175.
            val itemWidth = (screenWidth * 1.0f / 7).roundToInt()
            val itemHeight = (itemWidth * 1.55f).roundToInt()
            val stepLayout: View = stepLayout
            stepLayout.layoutParams = stepLayout.layoutParams.apply {
                width = itemWidth
                height = itemHeight
            }
        }
    }
}
