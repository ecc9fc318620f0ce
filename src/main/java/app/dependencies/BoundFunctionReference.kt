package app.dependencies

import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound function reference (`receiver::name`) as Java code spells one: arity, receiver, the
 * declaring class, the Kotlin name and the JVM signature. Invoking it calls the method the
 * signature names on the receiver; a suspend function takes the caller's continuation as its last
 * argument, as compiled suspend functions do.
 */
class BoundFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?>,
    Function1<Any?, Any?>,
    Function2<Any?, Any?, Any?>,
    Function3<Any?, Any?, Any?, Any?>,
    Function4<Any?, Any?, Any?, Any?, Any?> {

    private val method: Method by lazy {
        val jvmName = signature.substringBefore('(')
        val parameterCount = countParameters(signature.substringAfter('(').substringBefore(')'))
        owner.methods.firstOrNull { it.name == jvmName && it.parameterCount == parameterCount }
            ?: owner.declaredMethods.first { it.name == jvmName && it.parameterCount == parameterCount }
                .also { it.isAccessible = true }
    }

    private fun callMethod(vararg args: Any?): Any? = try {
        method.invoke(boundReceiver, *args)
    } catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
    }

    override fun invoke(): Any? = callMethod()

    override fun invoke(p1: Any?): Any? = callMethod(p1)

    override fun invoke(p1: Any?, p2: Any?): Any? = callMethod(p1, p2)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = callMethod(p1, p2, p3)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = callMethod(p1, p2, p3, p4)

    private companion object {
        /** Counts the parameters of a JVM method descriptor's parameter list. */
        fun countParameters(descriptor: String): Int {
            var count = 0
            var i = 0
            while (i < descriptor.length) {
                when (descriptor[i]) {
                    'L' -> i = descriptor.indexOf(';', i)
                    '[' -> {
                        i++
                        continue
                    }
                }
                count++
                i++
            }
            return count
        }
    }
}
