/*
 * Moves image files between content URIs, the app's cache and files directories, and shared
 * storage, and also checks and shrinks image sizes by downscaling and JPEG recompression. Incoming
 * content is copied into the cache through cacheFileFor, which pins every copy to the cache
 * directory. A gallery save runs as a Glide download, then saveToGallery, which asks
 * PermissionUtil for storage access, moves the write to Dispatchers.IO and reports back on the
 * main thread through a callback. On Q and later the saves use MediaStore inserts; below Q they
 * write files by path. The resize helpers invoke their callback synchronously on the calling
 * thread.
 */
package com.sellelor.imageenhancer.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sellelor.imageenhancer.models.ImageData
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Compares whole kilobytes after integer division, so a 2047-byte file counts as 1 KB and
 * isThisGreaterThan(1) is false; a missing file has length 0.
 */
fun File.isThisGreaterThan(kb: Int): Boolean {
    val fileSizeInKB = this.length() / 1024 // Convert bytes to kilobytes
    return fileSizeInKB > kb
}


/**
 * Produces a display string, not a number; sizes under 1024 bytes read as 0KB.
 */
fun File.getFileSizeInKB(): String {
    val fileSizeInKB = this.length() / 1024 // Convert bytes to kilobytes
    return "File size is ${fileSizeInKB}KB"
}

/**
 * Resolves fileName to a file directly inside the cache directory, or null. Only the last name
 * part is kept, so "a/b/photo.jpg" becomes cacheDir/photo.jpg. A name such as ".." canonicalizes
 * to the cache directory's parent, fails the parent check and gives null. Canonicalizing both
 * sides keeps the comparison correct even when the cache path contains symlinks.
 */
private fun cacheFileFor(context: Context, fileName: String): File? {
    return try {
        val cacheDir = context.cacheDir.canonicalFile
        val file = File(cacheDir, File(fileName).name).canonicalFile
        if (file.parentFile == cacheDir) file else null
    } catch (e: IOException) {
        // getCanonicalFile can throw IOException; callers then get null and stop before any copy.
        null
    }
}

/**
 * Gives a readable File for a URI. A null, empty or file scheme maps straight to a File on the URI
 * path without copying, so that result may lie outside the cache. Any other scheme is streamed
 * into the cache under the URI's last path segment, replacing an earlier copy with the same name.
 */
fun getFileFromContentUri(context: Context, contentUri: Uri): File? {
    Log.d("getFileFromContentUri", "URI: $contentUri, scheme: ${contentUri.scheme}")

    val scheme = contentUri.scheme
    // The scheme match ignores case. When such a URI has no path, the whole URI string is used as
    // the path.
    if (scheme.isNullOrEmpty() || scheme.equals("file", ignoreCase = true)) {
        // URI is already a file path
        return File(contentUri.path ?: contentUri.toString())
    }

    val contentResolver: ContentResolver = context.contentResolver
    // A URI without path segments cannot name a cache file, so nothing is copied and null is
    // returned.
    val fileName = contentUri.lastPathSegment ?: return null

    // Create a file in your app's cache directory
    val tempFile = cacheFileFor(context, fileName) ?: return null

    return try {
        val inputStream = contentResolver.openInputStream(contentUri)
        // The output file is only opened once a stream exists. If the resolver returns null,
        // nothing is written and tempFile is still returned with whatever it held before.
        inputStream?.use { input ->
            FileOutputStream(tempFile).use { output ->
                input.copyTo(output)
            }
        }
        tempFile
    } catch (e: Exception) {
        // Any failure, including FileNotFoundException or SecurityException from the resolver, is
        // printed and turned into null.
        e.printStackTrace()
        null
    }
}

/**
 * Does the same cache copy as getFileFromContentUri, but without the file-scheme shortcut, so
 * every URI is read through the content resolver. The output file is opened first, which creates
 * or truncates it; when the resolver yields no stream, the result is an empty file rather than
 * stale content.
 */
fun getFileFromContentUri2(context: Context, contentUri: Uri): File? {
    val contentResolver: ContentResolver = context.contentResolver
    val fileName = contentUri.lastPathSegment ?: return null

    // Create a file in your app's cache directory
    val tempFile = cacheFileFor(context, fileName) ?: return null

    return try {
        FileOutputStream(tempFile).use { outputStream ->
            contentResolver.openInputStream(contentUri)?.use { inputStream -> inputStream.copyTo(outputStream) }
        }

        tempFile
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Copies this file into the public Downloads directory under fileName, overwriting any file of
 * that name. Returns the copy, or null on IOException. The source file is left in place.
 */
fun File.saveToDownloads(fileName: String): File? {
    // Get the Downloads directory
    val downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    // Create a file with the desired name inside the Downloads directory
    val destinationFile = File(downloadsDirectory, fileName)

    return try {
        // Ensure the Downloads directory exists
        if (!downloadsDirectory.exists()) {
            // The mkdirs result is not checked; if the directory still cannot be created, opening
            // the output stream throws and the IOException branch returns null.
            downloadsDirectory.mkdirs()
        }

        // Copy the content of the current file to the Downloads directory
        this.inputStream().use { inputStream ->
            FileOutputStream(destinationFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        Log.d("FileSave", "File saved to ${destinationFile.absolutePath}")

        // Return the new file
        destinationFile
    } catch (e: IOException) {
        e.printStackTrace()
        Log.e("FileSave", "Error saving file: ${e.message}")
        null
    }
}



/**
 * Loads imageData.imageUrl as a Bitmap with Glide and hands it to saveToGallery, so on success
 * callback receives the saved URI string and its path. A failed load calls callback(null, null). A
 * cleared load only logs and does not invoke callback.
 */
fun downloadAndSaveToGallery(context: Context, imageData: ImageData, callback: (String?, String?) -> Unit) {
    Glide.with(context)
        .asBitmap()
        .load(imageData.imageUrl)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                Log.e("imageprocessX", "Glide File Downloaded")
                // Glide delivers the bitmap on the main thread; saveToGallery moves the write
                // itself onto Dispatchers.IO.
                saveToGallery(context, resource, callback)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                Log.e("Glide","onLoadCleared")

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                Log.e("Glide", "Failed to download image")

                // Handle error
                callback(null,null)
            }
        })
}


/**
 * Once storage permission is granted, copies the file at path into Downloads/ImageEnhancer and
 * reports the resulting URI string. It reports null on denial or IOException. The MIME type is
 * always image/jpeg, whatever the file holds. Exceptions other than IOException are not caught
 * here and escape the coroutine.
 */
fun saveSourceImage(context: Context, path: String, callback: (String?) -> Unit){
    PermissionUtil.checkAndRequestStoragePermission(
        context,
        onPermissionGranted = {
            MainScope().launch{
                val sourceFile = File(path)
                val uri = withContext(Dispatchers.IO) {
                    try {
                        // The source file's own name becomes the display name; moveFileToDownloads
                        // copies and leaves sourceFile in place.
                        moveFileToDownloads(context.contentResolver, sourceFile, sourceFile.name, "image/jpeg", "ImageEnhancer")
                    } catch (e: IOException) {
                        null // a missing or unreadable file is answered with no uri
                    }
                }
                callback(uri?.toString())
            }
        },
        onPermissionDenied = {
            callback(null)
        }
    )
}

/**
 * After permission is granted, writes bitmap as enhanced_<current millis>.png into
 * Pictures/ImageEnhancer, or into hidden app storage below Q. It then calls back on the main
 * thread with the URI string and its path component. For a MediaStore content URI the second value
 * is the URI path, not a filesystem path. Both values are null on failure or denial.
 */
fun saveToGallery(context: Context, bitmap: Bitmap, callback: (String?,String?) -> Unit) {
    PermissionUtil.checkAndRequestStoragePermission(
        context,
        onPermissionGranted = {
            MainScope().launch{
                // Millisecond timestamps keep names distinct across calls unless two saves land in
                // the same millisecond.
                val filename = "enhanced_${System.currentTimeMillis()}.png"
                val uri = withContext(Dispatchers.IO) {
                    saveBitmapToFolder29aug(context, context.contentResolver, bitmap, filename, "image/png", "ImageEnhancer")
                }
                callback(uri?.toString(), uri?.path)
            }
        },
        onPermissionDenied = {
            callback(null,null)
        }
    )

}

fun saveFileToFolder(context: Context, file: File, filename: String, mimeType: String, folderName: String): Uri? {
    Log.d("process1image", "Saving file into internal storage folder: $folderName")

    var uri: Uri? = null

    try {
        // Get internal storage directory
        val internalDir = File(context.filesDir, folderName)

        // Create folder if it doesn't exist
        if (!internalDir.exists()) {
            // The mkdirs result is only logged; copyTo creates missing parent directories itself,
            // so the save proceeds either way.
            val created = internalDir.mkdirs()
            Log.d("process1image", "Directory created: $created")
        }

        // Create a new file in internal storage
        val newFile = File(internalDir, filename)

        // Copy the input file to the new destination file
        file.copyTo(newFile, overwrite = true)

        // Convert file to URI
        uri = Uri.fromFile(newFile)
        Log.d("process1image", "File saved successfully in internal storage, URI: $uri")

    } catch (e: IOException) {
        Log.e("process1image", "Error saving file: ${e.message}", e)
    }

    // uri stays null on every path that reaches the catch.
    return uri
}


fun saveBitmapToFolder(context: Context, resolver: ContentResolver, bitmap: Bitmap, filename: String, mimeType: String, folderName: String): Uri? {
    Log.d("process1image", "Saving bitmap into internal storage folder: $folderName")

    var uri: Uri? = null

    try {
        // Get internal storage directory
        val internalDir = File(context.filesDir, folderName)

        // Create folder if it doesn't exist
        if (!internalDir.exists()) {
            // A false result is only logged; if the directory is still missing, FileOutputStream
            // throws FileNotFoundException and the catch leaves the result null.
            val created = internalDir.mkdirs()
            Log.d("process1image", "Directory created: $created")
        }

        // Create a new file in internal storage
        val file = File(internalDir, filename)

        // Save the bitmap as a file
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        }

        // Convert file to URI
        uri = Uri.fromFile(file)
        Log.d("process1image", "Bitmap saved successfully in internal storage, URI: $uri")

    } catch (e: IOException) {
        Log.e("process1image", "Error saving bitmap: ${e.message}", e)
    }

    return uri
}


fun saveBitmapToFolder29aug(context: Context, resolver: ContentResolver, bitmap: Bitmap, filename: String, mimeType: String, folderName: String): Uri? {
    Log.d("process1image", "Saving bitmap into folder: $folderName")
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("process1image", "Using MediaStore for saving.")
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folderName")
                // IS_PENDING=1 keeps the row hidden from other apps while the bytes are still
                // being written.
                put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
            }

            // insert can return null; then nothing is written and null is returned.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            imageUri?.let {
                // If openOutputStream yields null, no bytes are written, yet the row is still
                // published below.
                resolver.openOutputStream(it)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }

                // Clearing first makes the update change only IS_PENDING instead of resending
                // name, type and path.
                contentValues.clear()
                contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                // Setting IS_PENDING back to 0 makes the finished image visible to the gallery and
                // other apps.
                resolver.update(it, contentValues, null, null)
            }
            Log.d("process1image","Bitmap saved successfully, URI: $imageUri")
            return imageUri
        } else {
            Log.d("process1image", "Using file system for saving in a hidden directory.")
            // The leading dot and the .nomedia marker keep media scanners from indexing this
            // folder.
            val directory = File(context.filesDir, ".$folderName")

            // Create the directory if it doesn't exist
            if (!directory.exists()) {
                val created = directory.mkdirs()
                Log.d("process1image", "Hidden directory created: $created")
            }

            val nomediaFile = File(directory, ".nomedia")

            // Create the .nomedia file if it doesn't exist
            if (!nomediaFile.exists()) {
                // A failed .nomedia creation is logged, and the image is still written.
                try {
                    val created = nomediaFile.createNewFile()
                    Log.d("process1image", ".nomedia file created: $created at ${nomediaFile.absolutePath}")
                } catch (e: IOException) {
                    Log.e("process1image", "Failed to create .nomedia file: ${e.message}", e)
                }
            } else {
                Log.d("process1image", ".nomedia file already exists at ${nomediaFile.absolutePath}")
            }

            val file = File(directory, filename)
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            val uri = Uri.fromFile(file)
            Log.d("process1image", "Bitmap saved successfully in hidden folder, URI: $uri")
            return uri
        }
    } catch (e: Exception) {
        // Any exception, including SecurityException from the resolver, ends in this log and a
        // null result.
        Log.e("process1image", "Error saving bitmap: ${e.message}", e)
    }
    return null
}


/**
 * Uses the same two storage paths as saveBitmapToFolder29aug, but the folder name gets a leading
 * dot on both, so on Q and later the image lands in Pictures/.folderName. Nothing is caught:
 * IOException from .nomedia creation, the file write or the resolver reaches the caller.
 */
fun saveBitmapToFolder111(context: Context, resolver: ContentResolver, bitmap: Bitmap, filename: String, mimeType: String, folderName: String): Uri? {
    Log.e("aksjhsd","saving into $folderName")
    val hiddenFolderName = ".$folderName"

    var imageUri: Uri? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Use MediaStore for Android 10 (Q) and above
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH uses the dot-prefixed name here, unlike the plain folder name in
            // saveBitmapToFolder29aug.
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$hiddenFolderName")
            put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
        }

        imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        imageUri?.let {
            resolver.openOutputStream(it)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            contentValues.clear()
            contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
            resolver.update(it, contentValues, null, null)
        }
    } else {
        // Fallback for Android versions below Q
        val directory = File(context.filesDir, hiddenFolderName)

        // Create the directory if it doesn't exist
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // Create the .nomedia file if it doesn't exist
        val nomediaFile = File(directory, ".nomedia")
        if (!nomediaFile.exists()) {
            // Unlike the other variants, a failure here throws out of the function before the
            // image is written.
            nomediaFile.createNewFile()
        }

        val file = File(directory, filename)
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        }

        imageUri = Uri.fromFile(file)
    }

    return imageUri
}


/**
 * Follows the same steps and returns the same values as saveBitmapToFolder29aug; only the log text
 * of the below-Q branch differs.
 */
fun saveBitmapToFolderT1(context: Context, resolver: ContentResolver, bitmap: Bitmap, filename: String, mimeType: String, folderName: String): Uri? {
    Log.d("process1image", "Saving bitmap into folder: $folderName")
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("process1image", "Using MediaStore for saving.")
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folderName")
                put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
            }

            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            imageUri?.let {
                resolver.openOutputStream(it)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }

                contentValues.clear()
                contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                resolver.update(it, contentValues, null, null)
            }
            Log.d("process1image","Bitmap saved successfully, URI: $imageUri")
            return imageUri
        } else {
            Log.d("process1image", "Using file system for saving.")
            val directory = File(context.filesDir, ".$folderName")

            // Create the directory if it doesn't exist
            if (!directory.exists()) {
                val created = directory.mkdirs()
                Log.d("process1image", "Hidden directory created: $created")
            }

            val nomediaFile = File(directory, ".nomedia")

            // Create the .nomedia file if it doesn't exist
            if (!nomediaFile.exists()) {
                try {
                    val created = nomediaFile.createNewFile()
                    Log.d("process1image", ".nomedia file created: $created at ${nomediaFile.absolutePath}")
                } catch (e: IOException) {
                    Log.e("process1image", "Failed to create .nomedia file: ${e.message}", e)
                }
            } else {
                Log.d("process1image", ".nomedia file already exists at ${nomediaFile.absolutePath}")
            }

            val file = File(directory, filename)
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            val uri = Uri.fromFile(file)
            Log.d("process1image", "Bitmap saved successfully in hidden folder, URI: $uri")
            return uri
        }
    } catch (e: Exception) {
        Log.e("process1image", "Error saving bitmap: ${e.message}", e)
    }
    return null
}



suspend fun moveFileToDownloads(resolver: ContentResolver, file: File, filename: String, mimeType: String, folderName: String): Uri? {
    var fileUri: Uri? = null
    // Below Q, the public Downloads folder is written by path, and an existing file of the same
    // name is overwritten.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val subfolder = File(downloadsDir, folderName)
        if (!subfolder.exists()) {
            subfolder.mkdirs()
        }
        val newFile = File(subfolder, filename)
        file.inputStream().use { inputStream ->
            FileOutputStream(newFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        fileUri = Uri.fromFile(newFile)
    } else {
        // Unlike the image saves, this path has no IS_PENDING step, so the Downloads row exists
        // before its bytes are copied.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/$folderName")
        }
        // A null insert result skips the copy, and null is returned.
        fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        fileUri?.let { uri ->
            resolver.openOutputStream(uri)?.use { outputStream ->
                file.inputStream().use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }
    }

    return fileUri
}

// Function to check if the image resolution is higher than a specified pixel count
fun File.isImageResolutionTooHigh(maxPixelCount: Int = 2096704): Boolean {
    // Only width and height are read, so no pixel memory is allocated.
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true // Only decode image bounds to get dimensions
    }
    BitmapFactory.decodeFile(this.absolutePath, options)

    val width = options.outWidth
    val height = options.outHeight
    // If decoding fails, BitmapFactory reports -1 for both sides, the product is 1 and the check
    // returns false. Example: 4000x3000 gives 12,000,000 pixels, which exceeds the default, so
    // that image counts as too high.
    val totalPixels = width * height

    return totalPixels > maxPixelCount
}

// Check if resize is needed based on the resolution or file size
fun File.isResizeNeeded(): Boolean {
    // Uses the default pixel limit and 1_048_576 bytes; a file of exactly 1_048_576 bytes is not
    // too large.
    return isImageResolutionTooHigh() || length() > 1_048_576
}

// Function to resize the image while maintaining aspect ratio and compressing
fun File.resizeIfNeeded(
    maxPixelCount: Int = 2096704, // Maximum pixel count
    maxFileSizeBytes: Long = 1_048_576, // Target file size in bytes (1 MB)
    callback: (File?) -> Unit // Callback to return the new file
) {
    // If no resizing is needed, return the original file
    if (!isImageResolutionTooHigh(maxPixelCount) && length() <= maxFileSizeBytes) {
        // Below both limits, the original file is passed back unchanged and no new file is
        // written.
        callback(this)
        return
    }

    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true // Get the original dimensions
    }
    // This is a second bounds decode; a file that is not a decodable image comes back with
    // non-positive sides, and the callback gets null.
    BitmapFactory.decodeFile(absolutePath, options)

    val originalWidth = options.outWidth
    val originalHeight = options.outHeight

    // Prevent invalid dimensions
    if (originalWidth <= 0 || originalHeight <= 0) {
        callback(null)
        return
    }

    // Scaling only targets the pixel limit. Example: 4000x3000 gives sqrt(2096704 / 12,000,000) ≈
    // 0.418, so the new size is 1672x1254 = 2,096,688 pixels after truncation, just under the
    // limit. When only the byte size is too big, the factor stays 1.0 and recompression alone
    // shrinks the file.
    val scaleFactor = if (isImageResolutionTooHigh(maxPixelCount)) {
        sqrt(maxPixelCount / (originalWidth.toDouble() * originalHeight))
    } else {
        1.0
    }

    val newWidth = (originalWidth * scaleFactor).toInt()
    val newHeight = (originalHeight * scaleFactor).toInt()

    // Decodes the full original pixels; a null result means the image could not be decoded, and
    // the callback gets null.
    val originalBitmap = BitmapFactory.decodeFile(this.absolutePath)
    if (originalBitmap == null) {
        callback(null)
        return
    }

    val resizedBitmap = if (scaleFactor < 1.0) {
        Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
    } else {
        originalBitmap
    }

    // Each pass re-encodes the whole bitmap as JPEG. The qualities tried are 75, 69, 63, 57, 51
    // and 45. After the 45 pass quality is 39, the loop ends, and that last output is kept even if
    // it is still above maxFileSizeBytes.
    var quality = 75 // Start with a lower compression quality
    var byteArrayOutputStream: ByteArrayOutputStream
    do {
        byteArrayOutputStream = ByteArrayOutputStream()
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        quality -= 6 // Decrease quality by 6 each loop
    } while (byteArrayOutputStream.size() > maxFileSizeBytes && quality > 40) // Set a minimum quality threshold (40)

    // The result is always JPEG bytes named resized_ plus the original name, in the same
    // directory. A photo.png input yields resized_photo.png holding JPEG data, and an earlier
    // resized file is overwritten.
    val resizedFile = File(parent, "resized_$name")
    try {
        FileOutputStream(resizedFile).use { fos ->
            fos.write(byteArrayOutputStream.toByteArray())
        }
        // The callback runs synchronously on the caller's thread, before resizeIfNeeded returns.
        callback(resizedFile)
    } catch (e: Exception) {
        e.printStackTrace()
        callback(null)
    }
}


/**
 * Takes the same steps as resizeIfNeeded, but starts its quality search higher and stops it
 * sooner.
 */
fun File.resizeIfNeeded1(
    maxPixelCount: Int = 2096704, // Maximum pixel count
    maxFileSizeBytes: Long = 1_048_576, // Target file size in bytes (1 MB)
    callback: (File?) -> Unit // Callback to return the new file
) {
    // If no resizing is needed, return the original file
    if (!isImageResolutionTooHigh(maxPixelCount) && length() <= maxFileSizeBytes) {
        callback(this)
        return
    }

    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true // Get the original dimensions
    }
    BitmapFactory.decodeFile(absolutePath, options)

    val originalWidth = options.outWidth
    val originalHeight = options.outHeight

    // Prevent invalid dimensions
    if (originalWidth <= 0 || originalHeight <= 0) {
        callback(null)
        return
    }

    val scaleFactor = if (isImageResolutionTooHigh(maxPixelCount)) {
        sqrt(maxPixelCount / (originalWidth.toDouble() * originalHeight))
    } else {
        1.0 // No scaling needed if only the size needs to be reduced
    }

    val newWidth = (originalWidth * scaleFactor).toInt()
    val newHeight = (originalHeight * scaleFactor).toInt()

    val originalBitmap = BitmapFactory.decodeFile(absolutePath)
    if (originalBitmap == null) {
        callback(null)
        return
    }

    val resizedBitmap = if (scaleFactor < 1.0) {
        Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
    } else {
        originalBitmap
    }

    // The qualities tried are 90, 85, 80, 75, 70, 65, 60 and 55. After the 55 pass quality is 50,
    // which fails quality > 50, so 55 is the lowest used.
    var quality = 90
    var byteArrayOutputStream: ByteArrayOutputStream
    do {
        byteArrayOutputStream = ByteArrayOutputStream()
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        quality -= 5 // Decrease quality by 5 each loop
    } while (byteArrayOutputStream.size() > maxFileSizeBytes && quality > 50) // 50 is a minimum threshold

    // The same naming rule applies: JPEG bytes under resized_ plus the original name, replacing
    // any earlier output.
    val resizedFile = File(parent, "resized_$name")
    try {
        FileOutputStream(resizedFile).use { fos ->
            fos.write(byteArrayOutputStream.toByteArray())
        }
        callback(resizedFile)
    } catch (e: Exception) {
        e.printStackTrace()
        callback(null)
    }
}




/**
 * Logs path, name, extension, size, resolution and modification time under logTag, or an error
 * line when the file is missing.
 */
fun File.logFileDetails(logTag: String = "FileLogger") {
    if (!exists()) {
        Log.e(logTag, "File does not exist: $absolutePath")
        return
    }

    try {
        // Sizes use fractional division here, so 1536 bytes print as 1.50 KB (0.00 MB), unlike the
        // whole-KB helpers above.
        val fileSizeInKB = length() / 1024.0 // File size in kilobytes
        val fileSizeInMB = fileSizeInKB / 1024.0 // File size in megabytes
        // The timestamp uses the device's default locale and time zone.
        val lastModifiedDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(Date(lastModified()))

        // This local shadows the File.extension property for the rest of the block.
        val extension = extension.lowercase(Locale.getDefault())


        // Extract file details
        val fileDetails = """
            File Details:
            - Path: $absolutePath
            - Name: $name
            - Extension: .$extension
            - Size: ${"%.2f".format(fileSizeInKB)} KB (${"%.2f".format(fileSizeInMB)} MB)
            - Byte Size: ${length()} bytes
            - Image Resolution: ${BitmapFactory.decodeFile(absolutePath)
			?.let { "${it.width}x${it.height}" } ?: "N/A"}
            - Last Modified: $lastModifiedDate
        """.trimIndent()

        // Log the details with a tag
        Log.d(logTag, fileDetails)
    } catch (e: Exception) {
        // Exceptions from formatting or from the full bitmap decode for the resolution line are
        // logged here rather than thrown; only the message is logged, without the stack trace.
        Log.e(logTag, "Error while logging file details: ${e.message}")
    }
}
