/*
 * A thread task requests from the host activity every listed permission not yet granted, and calls
 * the callback at once when all are granted. Otherwise, the callback is stored in
 * PermissionUtils.pendingRequests under the request code, so the permission result can be matched
 * back to it.
 */
package app.itemlist

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import editor.EditorBuilder
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

class PermissionRequestTask(
    @JvmField val host: EditorBuilder.ActivityHolder,
    @JvmField val permissions: Array<out String>,
    @JvmField val callback: PermissionUtils.ResultCallback
) : ThreadUtils.ThreadTask() {
    override fun run() {
        // Using a set means a permission listed twice is requested once.
        val permissionsToRequest = HashSet<String>()
        // The !! throws if the holder has no activity.
        val activity = host.activity!!
        for (permission in permissions) {
            val permissionState = ContextCompat.checkSelfPermission(activity, permission)
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }
        if (permissionsToRequest.size > 0) {
            // Start with a fixed request code and pick a random one while it is already taken.
            var permissionCallbackID = 42167
            while (PermissionUtils.pendingRequests.containsKey(permissionCallbackID)) {
                permissionCallbackID = Math.round(Math.random() * Integer.MAX_VALUE).toInt()
            }
            PermissionUtils.pendingRequests[permissionCallbackID] = PermissionUtils.CallbackHolder(callback)
            try {
                StateHandler.findInViewContext(activity).getStateModel(EditorShowState::class.java)
            } catch (e: StateHandler.StateHandlerNotFoundException) {
                e.printStackTrace()
            }
            // The request code is unique among the pending callbacks, so the result can be matched to this callback.
            activity.requestPermissions(
                permissionsToRequest.toTypedArray(),
                permissionCallbackID
            )
        } else {
            // With nothing to request, success is reported without asking the system.
            callback.onSuccess()
        }
    }

}
