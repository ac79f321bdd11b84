/*
 * Gates storage access behind a runtime permission check and sends the outcome to caller-supplied
 * callbacks. checkAndRequestStoragePermission either answers at once or, when given an Activity,
 * starts a system request tagged with STORAGE_PERMISSION_REQUEST_CODE. The Activity must then pass
 * the result to handlePermissionResult, which matches that code before it invokes the callbacks.
 */
package com.sellelor.imageenhancer.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {

  const val STORAGE_PERMISSION_REQUEST_CODE = 1001

  /**
   * When a request is started, neither callback fires here, and the answer arrives only through
   * handlePermissionResult.
   */
  fun checkAndRequestStoragePermission(
    context: Context,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
  ) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // No permission check on Android 10+
      onPermissionGranted()
    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
      ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    ) {
      // Permissions already granted
      onPermissionGranted()
    } else if (context is Activity) {
      // Request permissions
      ActivityCompat.requestPermissions(
        context,
        arrayOf(
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE
        ),
        STORAGE_PERMISSION_REQUEST_CODE
      )
    } else {
      // Permissions not granted and context is not an activity
      onPermissionDenied()
    }
  }

  // Helper function to handle permission result
  fun handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
  ) {
    if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
      // Only the first entry, write storage, is checked, and an empty array from an interrupted
      // request counts as denied.
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        onPermissionGranted()
      } else {
        onPermissionDenied()
      }
    }
  }
}
