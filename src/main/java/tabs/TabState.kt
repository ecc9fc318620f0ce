package tabs

import app.content.PipelineState

/**
 * The tabs as they stand: the key of each tab's pipeline (its tab id) in order, and which one is
 * on screen ([selectedIndex]; -1 before there are tabs).
 */
data class TabState(
    val keys: List<String?>,
    val selectedIndex: Int,
) {
    val selectedKey: String?
        get() = keys.getOrNull(selectedIndex)

    val tabCount: Int
        get() = keys.size

    companion object {
        @JvmStatic
        fun from(state: PipelineState): TabState =
            TabState(state.pipelines.map { it.key }, if (state.pipelines.isEmpty()) -1 else state.activePipelineIndex)
    }
}
