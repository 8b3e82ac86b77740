/*
 * Sets up the shared SDK logger. initSdkLog builds a file configuration that rolls over by size
 * and starts each file with a device and app header. It gets a tagged builder from LogFacade and
 * stores the built result in logger, which stays null until then.
 */
package unnamed

import android.app.Application
import android.os.Build
import android.util.Log
import java.io.File

object SdkManager {

    var logger: SdkLogger? = null

    fun initSdkLog(application: Application,
                   fileDir: String = "log",
                   fileName: String = "estClientSdk.log",
                   logLevel: Int = 3,
                   writeToFile: Boolean = true) {
        // 文件头包含的信息
        val header = """
                    >>>>>>>>>>>>>>>> File Header >>>>>>>>>>>>>>>>
                    Device Manufacturer: ${Build.MANUFACTURER}
                    Device Model       : ${Build.MODEL}
                    Android Version    : ${Build.VERSION.RELEASE}
                    Android SDK        : ${Build.VERSION.SDK_INT}
                    App VersionName    : ${AndroidUtils.getVersionName(application)}
                    App VersionCode    : ${AndroidUtils.getVersionCode(application)}
                    <<<<<<<<<<<<<<<< File Header <<<<<<<<<<<<<<<<
                    """.trimIndent()

        // 备份的策略 2M, 重复写3个文件
        val backupPolicy = SizeBasedBackupPolicy(2 * 1048576L, 3)
        val configuration = LogConfiguration.LogConfigurationBuilder(fileDir)
                .fileNameGenerator(FixedFileNameGenerator(fileName))
                .backupStrategy(backupPolicy)
                .flattener(DefaultLogPattern())
                .writer(HeaderFileListener(header))
                .build()

        var builder: SdkLogger.LogBuilder? = null
        try {
            // If LogFacade is not yet initialised, tag throws. The handler recognises that case by
            // the message text, initialises once and retries. Any other error leaves builder null,
            // so the throw below fires.
            builder = LogFacade.tag("estSdk")
        } catch (e: Throwable) {
            Log.w("estSdk", "e=", e)
            if (e.toString().contains("Do you forget to initialize XLog")){
                LogFacade.init()
                builder = LogFacade.tag("estSdk")
            }
        }
        if (builder == null){
            throw Throwable("error sdk init log")
        }
        builder.logLevel(logLevel)
        // ChunkedLogPrinter is always attached; the configuration above is used only when
        // writeToFile is true.
        if (writeToFile) {
            builder.printers(ChunkedLogPrinter(), configuration)
        } else {
            builder.printers(ChunkedLogPrinter())
        }
        logger = builder.build()
    }

    private class HeaderFileListener internal constructor(
            private val header: String
    ) : FileLogWriter() {
        /**
         * Appends the header after the base handling, each time the writer reports a new file.
         */
        override fun onNewFileCreated(file: File) {
            super.onNewFileCreated(file)
            appendLog(header)
        }
    }
}
