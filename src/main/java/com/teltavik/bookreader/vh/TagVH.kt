/*
 * Renders one tag as a text chip in a list, in one of two modes chosen once at construction:
 * detail mode or list mode. The constructor fixes the chip's height and vertical margins from dp
 * values for that mode. Each update then sets the text and picks a background from the row
 * position's parity. In list mode it also uses the item's selection flag. Instances are built only
 * through newInstance, which inflates the binding without a parent.
 */
package com.teltavik.bookreader.vh

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.databinding.ItemTagBinding
import com.teltavik.bookreader.ktx.appFontMedium

@SuppressLint("SetTextI18n", "CheckResult")
class TagVH private constructor(private val binding: ItemTagBinding, private val inDetail: Boolean) :
    BaseVH<TagBean>(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT) {
    companion object {
        fun newInstance(context: Context, inDetail: Boolean): TagVH {
            val binding = ItemTagBinding.inflate(LayoutInflater.from(context))
            return TagVH(binding, inDetail)
        }
    }

    init {
        val layoutParams = binding.tagTxt.layoutParams as ViewGroup.MarginLayoutParams

        // Sizes are converted with the system display metrics rather than the view's own context:
        // 25 dp in detail mode or 34 dp otherwise. At density 2.0, for example, that gives 50 or
        // 68 pixels, truncated by toInt.
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (inDetail) 25f else 34f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // Detail mode leaves 24 dp below each chip, while list mode converts 0 dp, which is 0
        // pixels at any density.
        layoutParams.bottomMargin = if (inDetail) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics
            ).toInt()
        }
        layoutParams.topMargin = if (inDetail) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
            ).toInt()
        }
        // Assigning the params back is what makes the view take the changed height and margins.
        binding.tagTxt.layoutParams = layoutParams

        binding.tagTxt.appFontMedium()
    }

    override fun update(item: TagBean) {
        binding.tagTxt.text = item.name

        // Even positions use the tag_1/tag_2 backgrounds and odd positions the tag_3/tag_4 ones,
        // so neighbouring chips alternate in color.
        if (bindingAdapterPosition % 2 == 0) {
            if (inDetail) {
                binding.tagTxt.setBackgroundResource(R.drawable.tag_2_bg_selector)
                binding.tagTxt.setTextColor(binding.tagTxt.context.getColor(R.color.color_47C0FA))
            } else {
                // In list mode a selected tag gets tag_1 instead of tag_2. The text color is never
                // set in this mode, so it stays as inflated from the layout.
                if (item.isSelect) {
                    binding.tagTxt.setBackgroundResource(R.drawable.tag_1_bg_selector)
                } else {
                    binding.tagTxt.setBackgroundResource(R.drawable.tag_2_bg_selector)
                }
            }
        } else {
            if (inDetail) {
                binding.tagTxt.setBackgroundResource(R.drawable.tag_4_bg_selector)
                binding.tagTxt.setTextColor(binding.tagTxt.context.getColor(R.color.color_FF80B9))
            } else {
                // Odd positions mirror the even case, with tag_3 for a selected tag and tag_4
                // otherwise.
                if (item.isSelect) {
                    binding.tagTxt.setBackgroundResource(R.drawable.tag_3_bg_selector)
                } else {
                    binding.tagTxt.setBackgroundResource(R.drawable.tag_4_bg_selector)
                }
            }
        }
    }
}
