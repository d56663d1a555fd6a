package start

import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Resources that an app builds itself (the ad-free resources) load framework drawable classes with the system class
 * loader. On a device that loader holds the framework; under Robolectric it is the JVM's, outside the sandbox, so
 * such drawables fail to inflate. This gives them the sandbox's loader, as a device would give the framework's.
 */
@Implements(Resources::class)
class ShadowAppResources : ShadowResources() {
    @RealObject
    private lateinit var resources: Resources

    @Implementation
    protected fun __constructor__(assets: AssetManager?, metrics: DisplayMetrics?, config: Configuration?) {
        Shadow.invokeConstructor(Resources::class.java, resources, ClassParameter.from(AssetManager::class.java, assets),
            ClassParameter.from(DisplayMetrics::class.java, metrics), ClassParameter.from(Configuration::class.java, config))
        ReflectionHelpers.setField(resources, "mClassLoader", Resources::class.java.classLoader)
    }
}
