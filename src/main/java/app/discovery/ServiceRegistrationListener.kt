/*
 * Reacts to NsdManager registration callbacks by handing serviceName to
 * DeviceRequestsHelper.cleanUpAdvertisementService when registration fails or when the name the
 * service was registered under differs from expectedServiceName. Unregistration callbacks do
 * nothing.
 */
package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.facebook.devicerequests.internal.DeviceRequestsHelper

class ServiceRegistrationListener(private val expectedServiceName: String?,
                                  private val serviceName: String?) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(NsdServiceInfo: NsdServiceInfo) {
        // The service was registered under a different name
        if (expectedServiceName != NsdServiceInfo.serviceName) {
            DeviceRequestsHelper.cleanUpAdvertisementService(serviceName)
        }
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        DeviceRequestsHelper.cleanUpAdvertisementService(serviceName)
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}
    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
}
