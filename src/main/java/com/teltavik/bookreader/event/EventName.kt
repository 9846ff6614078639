/*
 * Builds analytics event names from an action type and an EventPoint, only through the companion
 * factories.
 */
package com.teltavik.bookreader.event

class EventName {

    private val type: String
    private val point: EventPoint

    private constructor(type: String, point: EventPoint) {
        this.type = type
        this.point = point
    }

    // nn_[点位]_[行为]
    fun get(): String {
        // For example, click with a point named home gives nn_home_click.
        return "nn_${point.name}_$type"
    }

    companion object {
        fun sys(point: EventPoint) = instance("sys", point)
        fun show(point: EventPoint) = instance("show", point)
        fun click(point: EventPoint) = instance("click", point)
        fun pv(point: EventPoint) = instance("pv", point)
        fun instance(type: String, point: EventPoint) = EventName(type, point)
    }
}
