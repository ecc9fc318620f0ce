package app.dependencies

/**
 * Runs the content-source flow through the mapping helpers; the second argument is passed as zero.
 */
internal class ExternalLoginPresenterJob(private val deps: EntryPointDependencies2) {
    suspend operator fun invoke() {
        val mapFlow = deps.contentSourceFlow()
        // Wraps the source flow before handing it on; names are kept as they stand.
        J4.i_2.o(O4.L_2(mapFlow, 0))
    }
}
