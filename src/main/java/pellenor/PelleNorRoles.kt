package pellenor

import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The HOME role checks and request of the default-home re-prompt (Android 10 and later).
 */
@RequiresApi(Build.VERSION_CODES.Q)
object PelleNorRoles {

    @JvmStatic
    fun isHomeRoleAvailable(roleManager: RoleManager): Boolean =
        roleManager.isRoleAvailable(RoleManager.ROLE_HOME)

    @JvmStatic
    fun isHomeRoleHeld(roleManager: RoleManager): Boolean =
        roleManager.isRoleHeld(RoleManager.ROLE_HOME)

    /**
     * The system dialog that asks the user to make this app the default home app.
     */
    @JvmStatic
    fun createHomeRoleRequestIntent(roleManager: RoleManager): Intent =
        roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME)
}
