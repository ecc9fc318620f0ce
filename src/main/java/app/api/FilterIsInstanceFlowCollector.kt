package app.api

import kotlinx.coroutines.flow.FlowCollector

/** TransformingFlow kind 0's collector: hands [downstream] only finished logins, as [FilterIsInstanceLoginFlowCollector]. */
class FilterIsInstanceFlowCollector<T>(downstream: FlowCollector<T>) :
    FlowCollector<T> by FilterIsInstanceLoginFlowCollector(downstream)
