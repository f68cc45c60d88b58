package androidx.window.embedding

import androidx.window.extensions.embedding.SplitInfo

import com.samsung.android.smartswitchfileshare.SplitBuilder

object SplitInfoTranslator {
    @JvmStatic
    fun translateAttributes(splitInfo: SplitInfo): s_2 {
        val builder = SplitBuilder(9)
        // Reads r_2.c; the value itself is not used.
        r_2.c
        // The split ratio is passed through q_2.a before it is set. The layout is always p_2.c,
        // whatever splitInfo holds.
        builder.setRatio(q_2.a(splitInfo.splitRatio))
        builder.setLayout(p_2.c)
        return builder.build()
    }

    /**
     * Both stacks are copied from the primary and secondary stacks of splitInfo. The attributes
     * are built from that same splitInfo by translateAttributes.
     */
    @JvmStatic
    fun translate(splitInfo: SplitInfo): v_2 {
        return v_2(
            ActivityStack(
                activitiesInProcess = splitInfo.primaryActivityStack.activities,
                isEmpty = splitInfo.primaryActivityStack.isEmpty
            ),
            ActivityStack(
                activitiesInProcess = splitInfo.secondaryActivityStack.activities,
                isEmpty = splitInfo.secondaryActivityStack.isEmpty
            ),
            translateAttributes(splitInfo)
        )
    }
}
