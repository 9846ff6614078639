/*
 * Supplies the Mavericks view model for SettingState as a callable factory, scoped to the given
 * activity.
 */
package com.teltavik.bookreader.page.setting

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.teltavik.bookreader.state.SettingState
import kotlin.reflect.KClass

class SettingStateViewModelProvider(
    private val viewModelClass: KClass<out MavericksViewModel<SettingState>>,
    private val activity: ComponentActivity,
    private val inlinedViewModelClass: KClass<*>
) : () -> MavericksViewModel<SettingState> {

    /**
     * Gets or creates the activity-scoped view model, passing the intent's "mavericks:arg" extra as its arguments.
     */
    override fun invoke(): MavericksViewModel<SettingState> {
        // viewModelClass decides which class gets built, while inlinedViewModelClass only supplies
        // the lookup key. Repeated calls with the same activity and key return the existing
        // instance. Missing extras give the view model null arguments.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            SettingState::class.java,
            ActivityViewModelContext(
                activity,
                activity.intent.extras?.get("mavericks:arg")
            ),
            inlinedViewModelClass.java.name
        )
    }
}
