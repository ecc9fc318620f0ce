package app.resources

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** [ResourceProvider] over the application's [Resources] (the container's resource provider, DependencyFactory kind 1). */
class AndroidResourceProvider(private val resources: Resources) : ResourceProvider {
    override fun getColor(id: Int): Int = ResourcesCompat.getColor(resources, id, null)

    override fun getString(id: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) resources.getString(id) else resources.getString(id, *formatArgs)

    override fun getDimension(id: Int): Int = resources.getDimensionPixelSize(id)

    override fun getInteger(id: Int): Int = resources.getInteger(id)

    override fun getDrawable(id: Int): Drawable =
        ResourcesCompat.getDrawable(resources, id, null) ?: throw Resources.NotFoundException("drawable $id")
}
