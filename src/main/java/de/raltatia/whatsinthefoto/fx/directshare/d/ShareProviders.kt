package de.raltatia.whatsinthefoto.fx.directshare.d

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.content.FileProvider

import java.io.File

object ShareProviders {
    fun create(type: ShareType, context: Context) = ShareProvider(type.packageName, context)
}

/**
 * Shares straight into one app, named by its package.
 */
class ShareProvider(private val packageName: String, private val context: Context) {

    fun isAvailable(): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * The image goes as a content URI of DirectShareFileProvider, whose authority is the package name plus
     * ".directshare". Answers whether the app was started.
     */
    fun share(params: ShareParams): Boolean {
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage(packageName)
            .putExtra(Intent.EXTRA_TEXT, params.text)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val imagePath = params.imagePath
        if (imagePath == null) {
            intent.type = "text/plain"
        } else {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.directshare", File(imagePath)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
