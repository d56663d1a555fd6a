package start

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, with what a device gives the app and Robolectric lacks:
 * - the manifest's content providers installed before Application.onCreate, as Android does at process start (the app's
 *   androidx.startup initializers and its offer provider run there); Robolectric 4.18 leaves them out unless told;
 * - a new process each test: Robolectric keeps one sandbox (and so the app's static singletons) for all tests of a class,
 *   and the app's Settings, databases, location services, web APIs, view-model factory and WorkManager (made by its
 *   androidx.startup initializer) would otherwise keep the first test's context, files and server; the stand-in device
 *   has no location fix;
 * - the app's own helpers under `kotlin.` (e.g. kotlin.io.path.b, which pins a widget) load with the app: Robolectric
 *   leaves every `kotlin.` class to the plain class loader, where the Android classes they use can't link.
 */
open class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        WithAppKotlinHelpers(super.createClassLoaderConfig(method))

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.sleep(1000) // the previous test's background work ends with its process
        for ((name, fields) in SINGLETONS) {
            val type = sandbox.bootstrappedClass<Any>(Class.forName(name, false, javaClass.classLoader))
            for (field in fields) type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private class WithAppKotlinHelpers(base: InstrumentationConfiguration) : InstrumentationConfiguration(
        base["classNameTranslations"], base["interceptedMethods"], base["instrumentedPackages"], base["instrumentedClasses"],
        base["classesToNotAcquire"], base["packagesToNotAcquire"], base["classesToNotInstrument"], base["packagesToNotInstrument"],
        base["classesToNotInstrumentRegex"],
    ) {
        /** A `kotlin.` class compiled with the app (a class directory, not the Kotlin library's jar). */
        override fun shouldAcquire(name: String): Boolean = super.shouldAcquire(name) || name.startsWith("kotlin.") &&
            javaClass.classLoader.getResource(name.replace('.', '/') + ".class")?.protocol == "file"

        override fun equals(other: Any?) = other is WithAppKotlinHelpers && super.equals(other)
        override fun hashCode() = super.hashCode() + 1
    }

    private companion object {
        val SINGLETONS = mapOf(
            "com.belmerix.launcher3.settings.Settings" to listOf("instance"),
            "com.belmerix.weather.lib.data.ForecastLocationDatabase" to listOf("instance"),
            "com.belmerix.apps.cpa.data.CpaOfferDatabase" to listOf("INSTANCE"),
            "com.belmerix.launcher3.location.GeolocationService" to listOf("instance"),
            "com.belmerix.launcher3.location.LocationManager" to listOf("instance"),
            "app.weather.api.WeatherApiProvider" to listOf("weatherApi", "geocodeApi"),
            "api2.ApiClientHolder" to listOf("mApiService"),
            "androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory" to listOf("_instance"),
            "standin.location.DeviceLocation" to listOf("location"),
            // androidx.startup runs the app's initializers (WorkManager's among them) once per AppInitializer
            "androidx.startup.AppInitializer" to listOf("sInstance"),
            "androidx.work.impl.WorkManagerImpl" to listOf("sDelegatedInstance", "sDefaultInstance"),
        )

        @Suppress("UNCHECKED_CAST")
        operator fun <T> InstrumentationConfiguration.get(field: String): T =
            InstrumentationConfiguration::class.java.getDeclaredField(field).apply { isAccessible = true }.get(this) as T
    }
}
