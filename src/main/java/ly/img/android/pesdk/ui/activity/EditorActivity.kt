/*
 * Runs the editor screen: onCreate prepares state and UI, back presses go through the menu state,
 * and exports are started and finished by tasks. ExportStartTask decides whether output must be
 * written, picks an output Uri for the configured output type and hands it to saveStateLambda,
 * asking for storage permission first on Android versions before 10. startExport flags the save
 * state and starts saving either through the GL view or through a runnable on the GL thread.
 * ResultSavingTask builds the result off the main thread and posts ExportFinishAction, which
 * clears ProgressState.isExporting, delivers the result and finishes; EditorSaveState.saving
 * blocks a second export from starting meanwhile.
 */
package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.MediaStoreEntry
import bundle.BundleUtils
import calls.SaveResultCallback
import app.editor.calls.SaveStateListener
import calls.SaveStateRunnable
import com.simplemobiletools.gallery.prp.R
import androidx.core.content.ContextCompat
import state.SettingsList
import app.asset.model.CropAspectAsset
import editor.BaseEditorActivity
import editor.EditorBuilder
import editor.PermissionRequestLambda
import editor.RefreshLambdaB
import editor.SaveResultLambda
import editor.SaveStateLambda
import editor.ToolCompositionLambda
import glview.GlRenderView
import backend.opengl.geometry.GlRect
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import license.ConfigMode
import license.Feature
import output.OutputMode
import output.OutputType
import app.itemlist.PermissionRequestTask
import app.itemlist.PermissionUtils
import service.BackgroundExportConfig
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.BooleanCallbackHolder as f_2
import ly.img.android.pesdk.ui.widgets.ConfirmDialogView as g_2
import ly.img.android.pesdk.ui.widgets.BooleanCallbackWrapper as h_2
import ly.img.android.pesdk.ui.widgets.ErrorDialogView as i_2
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.ExportCompletionHandler
import ly.img.android.pesdk.utils.TimeUtils

/**
 * The main activity of the image and video editor.
 */
open class EditorActivity : BaseEditorActivity() {
    companion object {
        /**
         * Passed to setResult in deliverResult for a result whose ordinal is 0; it has the same
         * value as Activity.RESULT_CANCELED.
         */
        const val NO_RESULT_CODE = 0

        /**
         * Checks if the current composition is long enough for the export and shows a warning if not.
         * @param activity The activity to show the warning
         * @return true if the composition has the minimum length.
         */
        @JvmStatic
        fun isCompositionLongEnough(activity: EditorActivity): Boolean {
            val loadState = activity.getStateHandler().getStateModel(LoadState::class)

            // The length is only checked for this source type
            if (loadState.sourceState == 4) {
                val trimSettings = activity.getStateHandler().getStateModel(TrimSettings::class)

                // A trim end of zero or less means the full video duration
                val trimEnd = trimSettings.trimEnd
                val durationInNS =
                    if (trimEnd > 0) trimEnd else (trimSettings.getStateFromKClass(
                        VideoState::class
                    ) as VideoState).getDuration()
                // Example: trimStart 1,000,000,000 ns, trimEnd 0 and a video duration of
                // 5,000,000,000 ns give a trimDuration of 4,000,000,000 ns.
                val trimDuration = durationInNS - trimSettings.trimStart

                val minDuration = trimSettings.minimumTrimDurationInNano
                // A duration exactly equal to the minimum counts as long enough.
                val isLong = trimDuration >= minDuration

                if (!isLong) {
                    // showVideoTooShortAlert returns true only after showing its own alert, so the
                    // user never sees both dialogs.
                    if (!activity.showVideoTooShortAlert()) {
                        g_2(activity).let { dialog ->
                            dialog.callback = f_2(ToolCompositionLambda(activity))
                            dialog.showDialog(
                                activity.rootView,
                                activity.getString(R.string.pesdk_editor_title_compositionTooShort),
                                activity.getString(
                                    R.string.pesdk_editor_text_compositionTooShort,
                                    TimeUtils.formatDurationRounded(
                                        trimSettings.minimumTrimDurationInNano,
                                        TimeUnit.NANOSECONDS
                                    )
                                ),
                                activity.getString(R.string.pesdk_editor_compositionToShort_ok),
                                activity.getString(R.string.pesdk_editor_compositionToShort_cancel)
                            )
                        }
                    }
                    // Returns false whether or not a dialog was shown, so the caller must not
                    // start the export.
                    return false
                }
            }
            // Any other source state always passes the length check.
            return true
        }


        /**
         * Starts the background export service if it is enabled, then, only when isToDisk is true,
         * marks the export as running and starts the save. With isToDisk false, nothing beyond the
         * optional service start happens.
         */
        @JvmStatic
        fun startExport(
            activity: EditorActivity,
            saveState: EditorSaveState,
            isToDisk: Boolean
        ) {
            val stateHandler = activity.getStateHandler()


            // Start the process foreground service
            val currentState: String? = activity.broadcastName
            val broadcastPermission: String? = activity.broadcastPermission
            if (BackgroundExportConfig.enabled) {
                val poolIntent =
                    Intent(activity, BackgroundExportConfig.serviceClass)
                // An Intent cannot carry the handler object, so only its identity hash is sent
                // under STATE_HANDLER_ID.
                val id: Int? = System.identityHashCode(stateHandler)
                poolIntent.putExtra(
                    "STATE_HANDLER_ID",
                    id ?: -1
                )
                // Both broadcast extras are null when the result is not broadcast.
                poolIntent.putExtra("BROADCAST_ACTION", currentState)
                poolIntent.putExtra(
                    "BROADCAST_PERMISSION",
                    broadcastPermission
                )
                // From API 26 on, an app in the background may not start a plain service, so the
                // foreground variant is used there.
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(activity, poolIntent)
                } else {
                    activity.startService(poolIntent)
                }
            }


            if (isToDisk) {
                val progressState = activity.getStateHandler().getStateModel(ProgressState::class)
                // compareAndSet dispatches EXPORT_START only if isExporting was false, so an
                // export already in progress does not fire it again; ExportFinishAction resets the
                // flag with the opposite compareAndSet.
                if (progressState.isExporting.compareAndSet(false, true)) {
                    progressState.dispatchEvent("ProgressState.EXPORT_START", false)
                }

                val saveStateListener =
                    SaveStateListener(SaveResultLambda(activity))
                // Set before the event is dispatched; while it is true, ExportStartTask.run
                // refuses to start another export.
                saveState.saving = true
                saveState.dispatchEvent("EditorSaveState.EXPORT_START", false)

                val showState = saveState.getState(EditorShowState::class.java) as EditorShowState
                // groundView may no longer hold a view, so the result is cast to a nullable type
                // and checked.
                val uiNode = showState.groundView.get() as GlRenderView?
                if (uiNode != null) {
                    // A save callback is set only on this render path; the GL-thread path clears
                    // it and passes the listener to the runnable instead.
                    saveState.saveCallback = saveStateListener
                    uiNode.allowBackgroundRender = true
                    // Its next frame starts the export; each chunk then asks for the next one.
                    uiNode.requestRender(true)
                } else {
                    // Without a render node the save runs on the GL thread
                    saveState.saveCallback = null
                    ThreadUtils.glSupervisorInstance.activeCount.getAndIncrement()
                    ThreadUtils.getGLThread().post(
                        SaveStateRunnable(
                            saveState,
                            activity,
                            saveStateListener
                        )
                    )
                }
            }
        }


    }

    /**
     * Set in onCreate and used as the host of every dialog; onBackPressed casts it to ViewGroup,
     * which also works for the decorView fallback.
     */
    lateinit var rootView: View

    val layoutResId: Int = R.layout.imgly_activity_photo_editor

    /**
     * Assigned in onCreate; onBackPressed and showNextMenuItem use it, so they must not run before
     * onCreate.
     */
    lateinit var menuState: UiStateMenu

    /**
     * Ordered tool ids that showNextMenuItem opens one by one: trim first, then transform, then
     * the configured initial tool. The list is built once, on first access. Each optional block
     * catches NoClassDefFoundError, so a tool whose classes cannot be loaded is simply left out.
     */
    val exportActions: Lazy<List<String>> = lazy {
        val optionList = mutableListOf<String>()

        try {
            if (getStateHandler().hasFeature(Feature.TRIM)) {
                // Wrapped in lazy so ToolIdProvider runs only when a force mode needs the id; a
                // null id adds nothing.
                val trimOption = lazy(ToolIdProvider(this))
                val trimSettings = getStateHandler().getStateModel(TrimSettings::class)
                if (trimSettings.forceTrimMode === TrimSettings.ForceTrim.ALWAYS) {
                    (trimOption.value as String?)?.apply {
                        optionList.add(this)
                    }
                } else if (trimSettings.forceTrimMode === TrimSettings.ForceTrim.IF_NEEDED) {
                    (trimOption.value as String?)?.let {
                        val videoState = getStateHandler().getStateModel(VideoState::class)

                        // Example: a 70 s video with a 60 s maximum adds the trim tool; a video
                        // exactly at the maximum does not.
                        if (videoState.getDuration() > trimSettings.maximumTrimDurationInNano) it
                        else null

                    }?.apply {
                        optionList.add(this)
                    }
                }
            }
        } catch (ignore: NoClassDefFoundError) {
        }
        try {
            if (getStateHandler().hasFeature(Feature.TRANSFORM)) {
                val cta = getStateHandler().getStateModel(
                    UiConfigAspect::class
                )
                // Mode 3 always adds the transform tool, mode 2 adds it only when the crop ratio
                // differs from the image, and any other value adds nothing.
                when (cta.aspectMode) {
                    3 -> optionList.add(UiConfigMainMenu.TRANSFORM_TOOL_ID)
                    2 -> {
                        val transformSettings = getStateHandler().getStateModel(TransformSettings::class.java)
                        val cropAspect: CropAspectAsset =
                            transformSettings.aspect
                                ?: transformSettings.resolveAspect()
                        val uiRect = GlRect.obtain()
                        transformSettings.applyImageRect(
                            uiRect,
                            transformSettings.getImageRect(),
                            false
                        )
                        // Width over height of the transformed image rect; for example 1920 by
                        // 1080 gives about 1.778.
                        val originalRatio = uiRect.width() / uiRect.height()
                        // The rect goes back to its pool right after use, so it must not be
                        // touched after this line.
                        uiRect.recycle()
                        val ratioDifference = abs(cropAspect.aspect.toFloat() - originalRatio)
                        // Example: a fixed 1.0 crop against a 1.778 image differs by 0.778, more
                        // than 0.01, so the transform tool is added. A free aspect never adds it.
                        if (!cropAspect.isFree && ratioDifference > 0.01) {
                            optionList.add(UiConfigMainMenu.TRANSFORM_TOOL_ID)
                        }
                    }
                }
            }
        } catch (ignore: NoClassDefFoundError) {
        }
        val mainMenuConfig = getStateHandler().getStateModel(UiConfigMainMenu::class)
        // The initial tool is always the last entry; a null value adds nothing.
        mainMenuConfig.initialToolValue?.apply {
            optionList.add(this)
        }

        optionList
    }
    /**
     * Index into exportActions of the next tool to open; it advances only when a tool is actually
     * opened.
     */
    var menuIndex: Int = 0

    // Task that starts the export
    val startExportTask = ExportStartTask("startExport" + System.identityHashCode(null), this)


    /**
     * Task that starts an asynchronous export process.
     */

    class ExportStartTask(name: String?, private val activity: EditorActivity) : ThreadUtils.Task(name) {

        // Decides whether to save, returns the unchanged source when no output is needed, and
        // otherwise prepares saveState.outputUri for the configured output type before calling
        // saveStateLambda.
        override fun run() {
            val stateHandler = activity.getStateHandler()
            val editorSaveState = stateHandler.getStateModel(EditorSaveState::class)

            // This will avoid multiple concurrent export jobs.
            if (editorSaveState.saving) {
                Log.e("IMGLY", "Still in export")
                return
            }
            // Held in a Ref so that SaveStateLambda, which receives the same object, sees the
            // decision made below.
            val saveToDisk = Ref.BooleanRef()

            val saveState: EditorSaveState = stateHandler.getStateModel(EditorSaveState::class)

            // The output mode is checked only when no broadcast is set. With a broadcast,
            // saveToDisk stays false but the export below still runs.
            if (activity.broadcastName == null) {
                val saveSettings = stateHandler.getStateModel(SaveSettings::class)
                saveToDisk.element = when (saveSettings.outputMode) {
                    OutputMode.ALWAYS_SAVE -> true
                    // IF_NEEDED saves only when the save state reports unsaved changes.
                    OutputMode.IF_NEEDED -> saveState.hasUnsavedChanges(false)
                    OutputMode.NO_OUTPUT -> false
                }

                // Without anything to save, the source is returned as the result
                if (!saveToDisk.element) {
                    val loadSettings = stateHandler.getStateModel(LoadSettings::class)
                    val source = loadSettings.source
                    // The source Uri is passed as both source and result with exportRequested
                    // false, which produces a DONE_WITHOUT_EXPORT result.
                    activity.startSavingResult(source, source, false)
                }
            }

            // Export when the result is broadcast or has to be saved to disk.
            if (activity.broadcastName != null || saveToDisk.element) {
                val permissionRequestLambda = PermissionRequestLambda(activity)
                val saveStateLambda = SaveStateLambda(activity, saveState, saveToDisk)

                // Clear the current values
                saveState.outputUri = null
                saveState.exportOptions = null

                // Settings are read through the save state, not through the state handler.
                val saveSettingsSettings = saveState.getStateFromKClass(SaveSettings::class) as SaveSettings
                // Prepare the output value
                when (saveSettingsSettings.outputTypeValue) {
                    OutputType.APP_INTERNAL -> {
                        // The export format defines the file extension.
                        val format = saveState.outputFormat!!
                        val extension = format.extension
                        try {
                            // The extension is used as the suffix of a new file in the default
                            // temporary directory, named with the prefix imgly_.
                            val outputFile = File.createTempFile("imgly_", extension)
                            saveState.outputUri = Uri.fromFile(outputFile)
                            saveStateLambda()

                        } catch (e: IOException) {
                            // On an IOException the stack trace is printed, saveStateLambda is not
                            // called, and this run produces no export.
                            e.printStackTrace()
                        }
                    }
                    OutputType.APP_EXTERNAL_GRANTED -> {
                        // The Uri from the settings is used directly, with no permission request.
                        saveState.outputUri = saveSettingsSettings.outputUri
                        saveStateLambda()
                    }
                    OutputType.APP_EXTERNAL_DIRECTORY -> {
                        // The export format defines the file extension.
                        val format = saveState.outputFormat!!
                        // A null output folder becomes an empty path.
                        val outputPath =
                            saveSettingsSettings.outputFolder ?: ""
                        // Without an output name, the current time in milliseconds is used; the
                        // replacer result is cast to String.
                        val outputFileName = SaveSettings.replacer.invoke(
                            saveSettingsSettings.outputName
                                ?: "${System.currentTimeMillis()}"
                        ) as String

                        // The same save action serves both API branches below.
                        val saveAction =
                            SaveResultCallback(saveState, permissionRequestLambda, saveStateLambda)

                        // From Android 10 the MediaStore entry is created right away. Earlier
                        // versions first ask for WRITE_EXTERNAL_STORAGE, and
                        // ExportCompletionHandler continues the save once the request completes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Android 10 and later
                            val uri = MediaStoreEntry.create(activity, format, outputPath, outputFileName)
                            saveAction(uri)
                        } else {
                            val activityHolder = EditorBuilder.ActivityHolder(activity)
                            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            val exportCompletionHandler = ExportCompletionHandler(
                                activity,
                                outputPath,
                                outputFileName,
                                saveAction,
                                format
                            )

                            val task = PermissionRequestTask(
                                activityHolder,
                                permissions,
                                exportCompletionHandler
                            )
                            // The permission request needs the activity, so the task is posted to
                            // the main thread.
                            ThreadUtils.runOnMainThread(task)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Task that builds the editor result and delivers it on the main thread.
     */
    class ResultSavingTask(
        name: String,
        private val exportRequested: Boolean,
        private val activity: EditorActivity,
        private val sourceUri: Uri?,
        private val resultUri: Uri?
    ) : ThreadUtils.Task(name) {
        /**
         * Builds the success result from the current state and posts delivery to the main thread.
         */
        override fun run() {
            // Result with the success state
            val sdkResult =
                EditorSDKResult.a_2(if (exportRequested) EditorSDKResult.d_2.EXPORT_DONE else EditorSDKResult.d_2.DONE_WITHOUT_EXPORT)

            // The serialized state is added to the result.
            val serialize = activity.getStateHandler().createSettingsListDump()
            val result = sdkResult.c
            // Stores the settings dump under the SettingsList type, as cancelAndFinish does for a
            // cancelled session.
            BundleUtils.put(result.a, result.g.a, SettingsList::class, serialize)

            // The product, as the cancel path adds it.
            BundleUtils.put(result.a, result.b.a, ConfigMode::class, activity.getStateHandler().configMode)


            // The source Uri is the input source of the editor.
            if (sourceUri != null) BundleUtils.put(result.a, result.c.a, Uri::class, sourceUri)

            // The result Uri is the uri to the result image if one was created.
            if (resultUri != null) BundleUtils.put(result.a, result.d.a, Uri::class, resultUri)

            // Delivering the result and finishing the activity must happen on the main thread, so
            // this runs there instead of in the task.
            ThreadUtils.runOnMainThread(ExportFinishAction(activity, sdkResult))
        }


    }

    /**
     * An open confirm dialog handles the back press first; otherwise the outcome depends on the
     * current tool and panel.
     */
    final override fun onBackPressed() {
        val confirmDialog = (rootView as ViewGroup).findViewById<View>(R.id.confirmCancelDialogId)
        val confirmView = confirmDialog as? g_2


        // An open confirm dialog handles the back press itself
        if (confirmView != null) confirmView.clickListener.onClick(confirmView)
        else {
            // When currentTool and rootTool are both null, both ids are null and compare equal, so
            // handleRootCancel runs.
            val activeMenu = menuState.currentTool?.id
            // Back on the top-level menu runs menuState.handleRootCancel(); in any other tool it cancels the
            // tool, or accepts it when the tool cannot be cancelled.
            if (activeMenu == menuState.rootTool?.id) {
                menuState.handleRootCancel()
            } else {
                // A null panel or null isCancelable counts as not cancelable and dispatches
                // ACCEPT_CLICKED.
                if (menuState.currentPanel?.isCancelable == true) menuState.dispatchEvent("UiStateMenu.CANCEL_CLICKED", false)
                else menuState.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false)
            }
        }
    }

    /**
     * The state handler is set up before orientation and super.onCreate because both read state
     * models; the theme is applied before setContentView so the layout inflates with it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        // Init the state and load the settings
        initStateHandler(savedInstanceState)

        // Apply the screen orientation
        applyScreenOrientation()
        super.onCreate(savedInstanceState)
        // Apply the theme
        val themeSettings = getStateHandler().getStateModel(UiConfigTheme::class)
        setTheme(themeSettings.theme)

        val layerListSettings = getStateHandler().getStateModel(LayerListSettings::class)
        layerListSettings.updateBackgroundColor()

        // Load the layout
        setContentView(layoutResId)

        // Fall back to the DecorView if the layout has no root view
        rootView = findViewById<View>(R.id.rootView) ?: window.decorView
        menuState = getStateHandler().getStateModel(UiStateMenu::class)
        // The root tool is opened here, before any back press can compare against it.
        menuState.openRootTool()


        // Registered here and unregistered in onDestroy, so the two calls stay paired.
        getStateHandler().register(this)

        // A retained non-configuration instance means the activity was recreated, and IS_READY has
        // already been dispatched.
        if (lastCustomNonConfigurationInstance == null) {
            // Only on a fresh start, not after a configuration change
            val state = getStateHandler().getStateModel(EditorShowState::class)
            state.isReady = true
            state.dispatchEvent("EditorShowState.IS_READY", false)
        }
    }

    final override fun onDestroy() {
        getStateHandler().unregister(this)
        super.onDestroy()
    }

    /**
     * Stops the weather provider and lowers the shared counter that onResume raises.
     */
    final override fun onPause() {
        super.onPause()
        // Any error from the optional weather provider is swallowed so pausing never fails.
        try {
            (getStateHandler().getStateModel(SmartStickerConfig::class).weatherProvider.value as WeatherProvider?)?.onPause()
        } catch (ignore: NoClassDefFoundError) {
        } catch (ignore: Exception) {
        }


        // Paired with the increment in onResume, so the counter stays balanced across pause and
        // resume.
        RoxSaveOperation.instancedForceLowPriority.decrementAndGet()
    }

    /**
     * Answers only requests registered in PermissionUtils.pendingRequests, and calls its
     * listener's onSuccess or onCancel.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // remove makes each stored callback run at most once; unknown request codes are ignored.
        val callbackHolder = PermissionUtils.pendingRequests.remove(requestCode)
        if (callbackHolder != null) {
            var granted = false
            // Location permissions always count as granted
            for (i in permissions.indices) {
                // Overwrites location results in the array, so a denied location permission does
                // not fail the request. Example: camera granted and fine location denied counts as
                // granted.
                if (permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION || permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION) grantResults[i] =
                    PackageManager.PERMISSION_GRANTED
            }
            // An empty result array, as from an interrupted request, leaves granted false and
            // calls onCancel.
            if (grantResults.isNotEmpty()) {
                granted = true
                for (result in grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        granted = false
                        break
                    }
                }
            }
            val result = callbackHolder.listener
            if (granted) {
                result.onSuccess()
            } else {
                result.onCancel()
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        RoxSaveOperation.instancedForceLowPriority.incrementAndGet()
        try {
            (getStateHandler().getStateModel(SmartStickerConfig::class).weatherProvider.value as WeatherProvider?)?.onResume()

        } catch (ignore: NoClassDefFoundError) {
        } catch (ignore: Exception) {
        }
    }

    /**
     * Cancels the current edit session and finishes the editor.
     */
    fun cancelAndFinish() {
        // Builds a CANCELED result with the config mode, the source Uri if any and the settings
        // dump, delivers it, then finishes.
        val stateHandler: StateHandler = getStateHandler()
        val loadSettings = stateHandler.getStateModel(LoadSettings::class)
        val result: EditorSDKResult.a_2 = EditorSDKResult.a_2(EditorSDKResult.d_2.CANCELED)
        val sdkResult = result.c
        // Add the product
        BundleUtils.put(sdkResult.a, sdkResult.b.a, ConfigMode::class, stateHandler.configMode)
        // Add the original source Uri
        val source = loadSettings.source
        if (source != null) BundleUtils.put(sdkResult.a, sdkResult.c.a, Uri::class, source)

        // And the original serialized state
        BundleUtils.put(sdkResult.a, sdkResult.g.a, SettingsList::class, stateHandler.createSettingsListDump())

        deliverResult(result)
        finish()
    }

    /**
     * Queues a ResultSavingTask with the given Uris and returns at once; delivery and finish
     * happen later on the main thread.
     */
    fun startSavingResult(
        source: Uri?,
        result: Uri?,
        exportRequested: Boolean
    ) {
        val task = ResultSavingTask(
            "OnResultSaving" + System.identityHashCode(null),
            exportRequested,
            this,
            source,
            result
        )
        // The task runs on ThreadUtils' task holder, not on the caller's thread.
        ThreadUtils.Holder.getInstance().addTask(task)
    }

    /**
     * Each call opens the next tool from exportActions. Example: for trim then transform, the
     * first call opens trim, the second opens transform, and any later call does nothing.
     */
    fun showNextMenuItem() {

        val uiSettings = getStateHandler().getStateModel(UiConfigMainMenu::class)
        // In single-tool mode no further tools are opened and menuIndex stays unchanged.
        if (uiSettings.isSingleToolMode) return

        val remainingMenuItems = exportActions.value
        val nextMenuItem = remainingMenuItems.getOrNull(menuIndex)

        if (nextMenuItem != null) {
            menuState.openTool(nextMenuItem)
            menuIndex++
        }
    }

    /**
     * Sends the given result as broadcast or sets it as the activity result.
     */
    fun deliverResult(result: EditorSDKResult.a_2) {
        // Send result via broadcast
        val currentState = broadcastName
        val field = result.b
        if (currentState != null) {
            field.action = currentState
            sendBroadcast(field, broadcastPermission)
        } else when (result.a.ordinal) {
            0 -> setResult(NO_RESULT_CODE, field)
            2, 4 -> setResult(
                Activity.RESULT_OK,
                field
            )
        }
    }

    /**
     * Stores the manifest orientation once, rejects a conflicting manifest value, and applies the
     * resulting orientation.
     */
    fun applyScreenOrientation() {
        val orientationSettings =
            getStateHandler().getStateModel(UIConfigScreenOrientation::class)

        val currentConfig = orientationSettings.mode

        // manifestValue is read only while it is null, so later calls reuse the first value read.
        if (orientationSettings.manifestValue == null) {
            // Read out and store the value from the manifest
            orientationSettings.manifestValue = requestedOrientation

            // An orientation in the manifest has to match the one in the settings,
            // unless the settings use the manifest value
            if (orientationSettings.manifestValue != -1 && currentConfig != UIConfigScreenOrientation.Mode.MANIFEST) {
                // A mismatch aborts onCreate with a RuntimeException.
                if (currentConfig.value != orientationSettings.manifestValue) throw RuntimeException("You have specified an orientation in the manifest, that differs the value in the settings. " + "Please remove the orientation from the manifest")
            }
        }
        val orientation = when (currentConfig) {
            UIConfigScreenOrientation.Mode.MANIFEST -> orientationSettings.manifestValue
                ?: requestedOrientation
            else -> currentConfig.value
        }


        // Assigned only when it differs, so an unchanged orientation is never written again.
        if (orientation != requestedOrientation) requestedOrientation = orientation
    }

    /**
     * Shows an alert and returns true if the video is shorter than the minimum duration
     * and no video clips can be added.
     */
    fun showVideoTooShortAlert(): Boolean {
        // Checked only in VESDK mode and once loading has finished.
        if (customSettings === ConfigMode.VESDK && !getStateHandler().getStateModel(LoadState::class).isLoadPending()) {

            val trimSettings: TrimSettings = getStateHandler().getStateModel(TrimSettings::class)
            val play = getStateHandler().getStateModel(VideoState::class)
            if (play.getDuration() < trimSettings.minimumTrimDurationInNano) {
                // Missing composition classes count as not allowed.
                val allowCompositionOperation = try {
                    val uiSettings: UiConfigComposition =
                        getStateHandler().getStateModel(UiConfigComposition::class)
                    getStateHandler().hasFeature(Feature.COMPOSITION) &&
                        uiSettings.allowAddVideoClips
                } catch (ignore: NoClassDefFoundError) {
                    false
                }

                if (!allowCompositionOperation) {
                    i_2(this).let { message ->
                        message.callback = h_2(RefreshLambdaB(this))
                        val title =
                            getString(R.string.pesdk_editor_title_videoTooShortAlert)
                        val text = getString(
                            R.string.pesdk_editor_text_videoTooShortAlert,
                            TimeUtils.formatDurationRounded(
                                trimSettings.minimumTrimDurationInNano,
                                TimeUnit.NANOSECONDS
                            )
                        )
                        message.show(title, text, rootView)
                    }
                    // Returns true only when the alert was shown; every other path returns false.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shows an error dialog whose callback ends the session through cancelAndFinish when it
     * receives true; false leaves the editor open.
     */
    fun showSomethingWentWrongAlert() {
        i_2(this).let {
            it.callback = h_2 { value: Any? ->
                if (value as Boolean) {
                    cancelAndFinish()
                }
                Unit
            }

            val title = getString(R.string.pesdk_editor_title_somethingWentWrongAlert)
            val text = getString(R.string.pesdk_editor_text_somethingWentWrongAlert)
            it.show(title, text, rootView)
        }
    }

    /**
     * Runs on the main thread after ResultSavingTask and completes the export lifecycle begun in
     * startExport.
     */
    class ExportFinishAction(
        private val activity: EditorActivity,
        private val result: EditorSDKResult.a_2
    ) : () -> Unit {
        override fun invoke() {
            val progressState = activity.getStateHandler().getStateModel(ProgressState::class)
            // The lock together with compareAndSet makes EXPORT_FINISH fire only once, even if
            // both are reached from more than one place.
            synchronized(progressState) {
                if (progressState.isExporting.compareAndSet(true, false)) {
                    progressState.dispatchEvent("ProgressState.EXPORT_FINISH", false)
                }
            }
            activity.deliverResult(result)
            // finish follows deliverResult so the result is set before the activity closes.
            activity.finish()
        }
    }


}
