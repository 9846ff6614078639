/*
 * Supplies the Mavericks view model for RewardsState scoped to an activity when invoked. It asks
 * MavericksViewModelProvider for an instance of viewModelClass and passes the activity's intent
 * extra under "mavericks:arg" as arguments, which are null when the intent has no extras.
 */
package com.teltavik.bookreader.page.rewards

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.teltavik.bookreader.state.RewardsState
import kotlin.reflect.KClass

class RewardsStateViewModelInitializer(
    private val viewModelClass: KClass<out MavericksViewModel<RewardsState>>,
    private val activity: ComponentActivity,
    private val viewModelClassInlined: KClass<out MavericksViewModel<RewardsState>>
) : Function0<MavericksViewModel<RewardsState>> {
    override fun invoke(): MavericksViewModel<RewardsState> {
        return viewModelClass.java.let {
            // Keyed by the name of viewModelClassInlined, so requests with the same key get the
            // view model already held for this activity instead of a new one.
            MavericksViewModelProvider.get(
                viewModelClass = it,
                stateClass = RewardsState::class.java,
                viewModelContext = ActivityViewModelContext(
                    activity = activity,
                    args = activity.intent.extras?.get("mavericks:arg")
                ),
                key = viewModelClassInlined.java.name
            )
        }
    }
}
