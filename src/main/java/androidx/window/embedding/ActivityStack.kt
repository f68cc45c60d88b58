/*
 * Holds one stack of activities from a split as a plain value: this process's activities in that
 * stack and whether the stack is empty. Equality, hashing and the text form all use exactly these
 * two fields.
 */
package androidx.window.embedding

import android.app.Activity

public class ActivityStack(
    activitiesInProcess: List<Activity>,
    isEmpty: Boolean,
) {
    public val activitiesInProcess: List<Activity> = activitiesInProcess

    public val isEmpty: Boolean = isEmpty

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityStack) return false
        if (activitiesInProcess != other.activitiesInProcess) return false
        return isEmpty == other.isEmpty
    }

    override fun hashCode(): Int {
        var result = activitiesInProcess.hashCode()
        result = 31 * result + isEmpty.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityStack" + "{activitiesInProcess=$activitiesInProcess, isEmpty=$isEmpty}"
    }
}
