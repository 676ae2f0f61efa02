package com.telteza.beyondmart

import android.content.Context
import android.os.Environment
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object OfflineTilesManager {
    @Throws(IOException::class)
    private fun unzip(zipFilePath: String, destDirectory: String) {
        val destDir = File(destDirectory)
        if (!destDir.exists()) {
            // mkdir creates only the last directory level; the parent must already exist.
            destDir.mkdir()
        }

        ZipInputStream(BufferedInputStream(FileInputStream(File(zipFilePath)))).use { zipIn ->
            var entry = zipIn.nextEntry

            while (entry != null) {
                val entryFile = File(destDirectory, entry.name)
                if (entry.isDirectory) {
                    entryFile.mkdirs()
                } else {
                    entryFile.parentFile?.mkdirs()
                    FileOutputStream(entryFile).use { bos ->
                        val bytesIn = ByteArray(1024)
                        var read: Int
                        // read returns -1 at the end of the current entry, ending the copy for
                        // that entry only.
                        while (zipIn.read(bytesIn).also { read = it } > 0) {
                            bos.write(bytesIn, 0, read)
                        }
                    }
                }
                zipIn.closeEntry()
                entry = zipIn.nextEntry
            }
        }
    }

    fun maybeExtractTiles(context: Context) {
        try {
            // only proceed if tiles.zip is present
            val assets = context.assets
            // Only the top level of the assets folder is listed, so tiles.zip must sit there.
            val assetList = assets.list("")?.toList() ?: emptyList()
            if (!assetList.contains("tiles.zip")) return

            val externalDir = File(Environment.getExternalStorageDirectory(), "maplibre")
            if (!externalDir.exists()) externalDir.mkdirs()

            // The copied zip acts as the done marker: it is put in place only after the unzip
            // completes, and once it exists, later calls skip both copy and unzip.
            val zipFile = File(externalDir, "tiles.zip")
            val partZipFile = File(externalDir, "tiles.zip.part")
            // If tiles.zip was already copied, skip
            if (zipFile.exists()) return

            // copy asset to file
            assets.open("tiles.zip").use { input ->
                FileOutputStream(partZipFile).use { output ->
                    input.copyTo(output, 8 * 1024)
                }
            }

            // unzip into externalDir
            unzip(partZipFile.absolutePath, externalDir.absolutePath)
            partZipFile.renameTo(zipFile)
        } catch (e: Exception) {
            // Failures are only logged; the caller cannot tell whether tiles were extracted.
            e.printStackTrace()
        }
    }
}
