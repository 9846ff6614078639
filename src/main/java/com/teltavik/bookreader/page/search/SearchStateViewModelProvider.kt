/*
 * Function object that, when invoked, obtains the SearchState MavericksViewModel scoped to
 * componentActivity through MavericksViewModelProvider. It is keyed by inlinedViewModelClass's
 * name, so calls with the same key share one instance.
 */
package com.teltavik.bookreader.page.search

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.teltavik.bookreader.state.SearchState
import kotlin.reflect.KClass

internal class SearchStateViewModelProvider(
    private val viewModelClass: KClass<out MavericksViewModel<SearchState>>,
    private val componentActivity: ComponentActivity,
    private val inlinedViewModelClass: KClass<*>
) : () -> MavericksViewModel<SearchState> {

    override fun invoke(): MavericksViewModel<SearchState> {
        // The intent is read only at call time, so it must already be set. args is null when there
        // are no extras or no "mavericks:arg" entry.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = SearchState::class.java,
            viewModelContext = ActivityViewModelContext(
                activity = componentActivity,
                args = componentActivity.intent.extras?.get("mavericks:arg")
            ),
            key = inlinedViewModelClass.java.name,
        )
    }
}
