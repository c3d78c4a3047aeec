/*
 * Runs a foreground Android service that syncs book editions with the remote list and then
 * downloads and imports content bundles one at a time. onStartCommand shows the notification and
 * starts startEditionFetch, which goes to syncOldEditions; that loads the remote editions and ends
 * in selectBundleToDownload. Each chosen bundle passes through startBundleDownload and
 * runImportPipeline, and a finished pipeline calls selectBundleToDownload again, so bundles chain
 * until none qualify and the service stops. The shared fields contentBundles,
 * contentBundleResponses, currentBundle and retryCount carry data between these steps, and every
 * state change goes through setDownloadState.
 */
package com.dortavex.filament.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.dg.s1
import com.microsoft.clarity.gd.c
import com.microsoft.clarity.gd.d
import com.microsoft.clarity.gd.e
import com.microsoft.clarity.hd.a
import com.microsoft.clarity.hd.b
import com.microsoft.clarity.rd.m
import com.dortavex.filament.R
import com.dortavex.filament.data.model.ContentBundle
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.data.network.response.ContentBundleResponse
import com.dortavex.filament.utils.exceptions.EditionInsertionFailedException
import com.dortavex.filament.utils.exceptions.EditionInsertionRetryException
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import okhttp3.ResponseBody

class EditionDownloadService : InjectingService() {

    @Inject
    lateinit var dbGenerator: com.microsoft.clarity.hd.c

    @Inject
    lateinit var databaseRepository: a

    @Inject
    lateinit var databaseRepositoryOld: b

    @Inject
    lateinit var filamentRepository: com.microsoft.clarity.nd.c

    @Inject
    lateinit var audioBibleServiceController: m

    @Inject
    lateinit var editionDownloadStateManager: d

    /**
     * Built on first use; every coroutine job here is launched through its b method, and its a
     * method is called both in onDestroy and when an import step finally fails.
     */
    private val jobManagerLazy by lazy { com.microsoft.clarity.kd.d() }
    /**
     * Filled only by fetchAndSortBundles; its order matters because selectBundleToDownload takes
     * the first bundle that matches.
     */
    private var contentBundles: List<ContentBundle>? = null
    /**
     * Set only when the remote fetch succeeds; while it is null, only bundles that are not yet
     * downloaded can be selected.
     */
    private var contentBundleResponses: List<ContentBundleResponse>? = null
    /**
     * The bundle being worked on; the file paths, the ids sent with each state and the
     * notification text all come from it.
     */
    private var currentBundle: ContentBundle? = null
    /**
     * Shared by every import step and reset to 0 on any success, so it counts failures in a row of
     * the current step only.
     */
    private var retryCount = 0
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Each non-null assignment refreshes the notification and forwards the state to the state
     * manager; a null assignment does nothing.
     */
    private var downloadState by Delegates.observable<c?>(null) { _, _, newState ->
        newState?.let {
            updateForegroundNotification(it)
            editionDownloadStateManager.j(it)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The channel must exist before startForeground posts a notification on it.
        createNotificationChannel()
        startForeground(1, createForegroundNotification())
        setDownloadState(c.b())
        startEditionFetch()
        // If the system kills the service it may recreate it, and the whole flow then starts again
        // from the edition fetch.
        return START_STICKY
    }

    private fun startEditionFetch() {
        jobManagerLazy.b(CoroutineScope(Dispatchers.IO)) {
            editionDownloadStateManager.k(e.a)
            // A non-empty result sends the flow down the import path; otherwise the value from w()
            // is reported and null is passed on.
            val oldEditionIds = databaseRepositoryOld.c()
            if (oldEditionIds.isNotEmpty()) {
                editionDownloadStateManager.k(e.c)
                syncOldEditions(oldEditionIds)
            } else {
                val edition = databaseRepository.w()
                editionDownloadStateManager.k(e.d(edition))
                // Passing null skips completeEditionImport, and a failed fetch then still lets
                // locally known bundles be selected.
                syncOldEditions(null)
            }
        }
    }

    private suspend fun syncOldEditions(oldEditionIds: List<Long>?) {
        filamentRepository.d().a(
            { remoteData ->
                val remoteEditions = remoteData.results
                if (!oldEditionIds.isNullOrEmpty()) {
                    completeEditionImport(oldEditionIds, remoteEditions)
                }
                // Only editions that carry a bundle response are kept for the later timestamp
                // comparison and the completion step.
                contentBundleResponses = remoteEditions.mapNotNull { it.contentBundleResponse }
                // These run in order, and the two later steps each re-read the bundle list, so
                // each one sees the writes made by the step before it.
                processRemoteEditions(remoteEditions)
                prepareDownloads()
                selectBundleToDownload()
            },
            { error ->
                Log.e(TAG, "getRemoteEditions: $error")
                // When old editions were waiting, a failed fetch stops the service without
                // downloading anything.
                if (!oldEditionIds.isNullOrEmpty()) {
                    editionDownloadStateManager.k(e.b)
                    stopSelf()
                } else {
                    selectBundleToDownload()
                }
            }
        )
    }

    private suspend fun processRemoteEditions(remoteBookEditions: List<BookEditionResponse>) {
        val localBundles = databaseRepository.o()
        // Each item returned for the remote editions and the local bundles is passed to D.
        val pendingEditions = com.microsoft.clarity.dg.e0.a(remoteBookEditions, localBundles)
        pendingEditions.forEach { databaseRepository.D(it) }
    }

    private suspend fun prepareDownloads() {
        fetchAndSortBundles()
        downloadPendingBundles()
    }

    private suspend fun completeEditionImport(
        oldEditionIds: List<Long>,
        remoteEditions: List<BookEditionResponse>
    ) {
        // Only remote editions whose id is in the old list are imported; only the first of them
        // drives the follow-up calls.
        val editionsToImport = remoteEditions.filter { it.id in oldEditionIds }
        editionsToImport.forEach { databaseRepository.D(it) }
        editionsToImport.firstOrNull()?.let { edition ->
            com.microsoft.clarity.md.b.H(edition.id)
            audioBibleServiceController.R0()
            audioBibleServiceController.O().postValue(com.microsoft.clarity.rd.a.Stop)
            databaseRepositoryOld.b()
            editionDownloadStateManager.k(e.d(edition))
        }
    }

    private suspend fun selectBundleToDownload() {
        fetchAndSortBundles()
        // The pattern has no zone, so the default time zone applies, and text that does not match
        // makes parse throw.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        // Picks the first bundle that is not downloaded yet or whose remote copy is newer
        currentBundle = contentBundles?.firstOrNull { contentBundle ->
            if (!contentBundle.isDownloadComplete) {
                true
            } else {
                // With no remote responses, a completed bundle is never chosen again.
                contentBundleResponses?.let { responses ->
                    val remoteBundle = responses.find { it.id == contentBundle.id }
                    // A missing timestamp becomes the current time, and remote is read before
                    // local, so when both are missing local is not earlier and the bundle is
                    // skipped; when the remote time is one day after the local one, the bundle is
                    // downloaded again.
                    val remoteTimestamp = remoteBundle?.updateDatetime?.let(dateFormat::parse) ?: Calendar.getInstance().time
                    val localTimestamp = contentBundle.updateTimestamp?.let(dateFormat::parse) ?: Calendar.getInstance().time
                    localTimestamp.time < remoteTimestamp.time
                } ?: false
            }
        }

        // If no bundle qualifies, or the chosen bundle has no bundle value, the finished state is
        // published and the service stops.
        currentBundle?.bundle?.let(::startBundleDownload) ?: run {
            setDownloadState(c.a())
            stopSelf()
        }
    }

    private fun startBundleDownload(bundleCode: String) {
        // The state is published before the job starts, so the notification shows the bundle at
        // once.
        setDownloadState(c.d(currentBundle?.id))
        jobManagerLazy.b(CoroutineScope(Dispatchers.IO)) {
            filamentRepository.c(bundleCode).a(
                { responseBody ->
                    runImportPipeline(responseBody)
                },
                { error ->
                    Log.e(TAG, "downloadBundle: $error")
                    setDownloadState(c.e(currentBundle?.id))
                    stopSelf()
                }
            )
        }
    }


    override fun onBind(intent: Intent?): IBinder? = null

    private fun createForegroundNotification(): Notification {
        val builder = NotificationCompat.Builder(this, "ForegroundServiceChannel")
            .setContentTitle(getString(c.b().d()))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setColor(Color.WHITE)
        // Kept so that updateForegroundNotification can change this notification instead of
        // building a new one.
        notificationBuilder = builder
        return builder.build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "ForegroundServiceChannel",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    private fun updateForegroundNotification(state: c) {
        notificationBuilder?.apply {
            setContentTitle(getString(state.d()))
            setContentText(currentBundle?.name.orEmpty())
        }
        // Calling startForeground again with the same id 1 replaces the shown notification.
        startForeground(1, notificationBuilder?.build())
    }

    override fun onCreate() {
        super.onCreate()
        // The manager is told the service is running and gets a callback that stops it; onDestroy
        // clears the flag.
        editionDownloadStateManager.h(true)
        editionDownloadStateManager.g {
            stopSelf()
        }
    }

    override fun onDestroy() {
        editionDownloadStateManager.h(false)
        jobManagerLazy.a()
        super.onDestroy()
    }

    /**
     * Deletes each direct entry of the bundle folder, then the folder itself, then the zip file.
     */
    private fun deleteDownloadFiles() {
        val bundleDir = File(bundleDirPath)
        bundleDir.takeIf { it.exists() }?.let { dir ->
            dir.list().forEach { File(dir, it).delete() }
            dir.delete()
        }
        File(bundleZipPath).takeIf { it.exists() }?.delete()
    }

    private val bundleDirPath: String
        get() = "${filesDir.absolutePath}/$bundleCode"

    private val bundleZipPath: String
        get() = "$bundleDirPath.zip"

    private val bundleCode: String
        get() = currentBundle?.code.orEmpty()

    /**
     * 0L means there is no current bundle; retryImportStep checks for it before calling F.
     */
    private val currentBundleId: Long
        get() = currentBundle?.id ?: 0L

    private suspend fun fetchAndSortBundles() {
        // Moves the bundle of the current edition to the front so it is chosen first; for example,
        // if the list is A, B, C and the current edition's bundle is C, the result is C, A, B.
        contentBundles = databaseRepository.p().toMutableList().also { list ->
            databaseRepository.w()?.let { current ->
                list.indexOfFirst { it.id == current.contentBundle?.id }
                    .takeIf { it >= 0 }
                    ?.let { list.add(0, list.removeAt(it)) }
            }
        }
    }

    // Runs the import steps in a job of its own
    private suspend fun runImportPipeline(responseBody: ResponseBody) {
        // Starts a separate job, so the download callback returns before the steps finish.
        jobManagerLazy.b(CoroutineScope(Dispatchers.IO)) {
            setDownloadState(c.j(currentBundle?.id))
            retryImportStep("saveResponseAsZip") { saveResponseToZip(responseBody) }
            setDownloadState(c.k(currentBundle?.id))
            retryImportStep("unzipFile") { unzipBundle() }
            setDownloadState(c.g(currentBundle?.id))
            retryImportStep("mergeNewEditionToDb") { generateDatabase() }
            retryImportStep("updateLocalBundle") { markBundleComplete() }
            // Temporary files are removed only after all four steps succeed; the last step marks
            // the bundle complete.
            deleteDownloadFiles()
            setDownloadState(c.c(currentBundle?.id))
            // Chains to the next bundle.
            selectBundleToDownload()
        }
    }

    // A null result counts as a failure; the step is retried until three failures in a row
    private suspend fun retryImportStep(callerFuncName: String, action: suspend () -> Any?) {
        // Each attempt runs action once; further attempts come from the recursive call below.
        val result = action()
        if (result != null) {
            retryCount = 0
            return
        }

        // Fail, wait 3 s, fail, wait 3 s, fail: the third failure in a row reaches 3, so a step
        // gets at most three attempts and about 6 s of waiting.
        if (++retryCount >= 3) {
            setDownloadState(c.e(currentBundle?.id))
            if (currentBundleId != 0L) {
                databaseRepository.F(currentBundleId)
            }
            jobManagerLazy.a()
            val message = "Importing bundle failed in $callerFuncName"
            Log.e(TAG, message)
            FirebaseCrashlytics.getInstance().apply {
                log("$TAG: $message")
                recordException(EditionInsertionFailedException(callerFuncName))
            }
            stopSelf()
            // Coroutines treat a CancellationException as a normal cancellation, so the job ends
            // without being reported as a crash.
            throw CancellationException(message)
        } else {
            delay(3000L)
            // Each retry is recorded as a non-fatal exception before the next attempt.
            FirebaseCrashlytics.getInstance().recordException(EditionInsertionRetryException(callerFuncName))
            retryImportStep(callerFuncName, action)
        }
    }

    /**
     * These return the result of the wrapped call, and retryImportStep treats a null result as a
     * failure.
     */
    private suspend fun saveResponseToZip(responseBody: ResponseBody) =
        s1.a(responseBody, bundleZipPath)

    private suspend fun unzipBundle() = s1.c(File(bundleZipPath))

    private suspend fun generateDatabase() = dbGenerator.f(bundleDirPath, currentBundleId)

    /**
     * Returns the result of H, or null when there is no current bundle. Storing the remote
     * timestamp makes the later timestamp comparison find the two equal, so the bundle is not
     * downloaded again.
     */
    private suspend fun markBundleComplete() = currentBundle?.run {
        isDownloadComplete = true
        updateTimestamp = contentBundleResponses?.find { it.id == currentBundle?.id }?.updateDatetime
        databaseRepository.H(this)
    }

    /**
     * The function is compiled for the JVM under the name publishDownloadState.
     */
    @JvmName("publishDownloadState")
    private fun setDownloadState(state: c) {
        downloadState = state
    }

    private suspend fun downloadPendingBundles() {
        // Collects the ids from the result of e0.b and skips entries with a null id.
        val pendingDownloads = ArrayList<Long>().apply {
            com.microsoft.clarity.dg.e0.b(contentBundles, contentBundleResponses).forEach { bundle ->
                bundle.id?.let { add(it) }
            }
        }

        if (pendingDownloads.isNotEmpty()) {
            // The state is published only when at least one id was found.
            setDownloadState(c.i())
        }
        // Each id is passed to j together with true.
        pendingDownloads.forEach { databaseRepository.j(it, true) }

        if (pendingDownloads.isNotEmpty()) {
            // Re-reads the list so that the following selection sees the updated bundles.
            fetchAndSortBundles()
        }
    }

    companion object {
        private val TAG = EditionDownloadService::class.java.simpleName

        /**
         * Builds an explicit intent for this service; the caller is the one that starts it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EditionDownloadService::class.java)
        }
    }
}
