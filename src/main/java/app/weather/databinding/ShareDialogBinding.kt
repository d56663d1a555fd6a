/*
 * Data binding for a dialog that shows the current forecast and offers share and close buttons.
 * Each of the five observable fields read from the bound ForecastViewModel has its own dirty bit,
 * from 0x1 to 0x10. pageModel uses 0x20, pageSettings 0x40 and a full rebind 0x80. Setters and
 * field callbacks set these bits under the lock and request a rebind, and executeBindings clears
 * them and refreshes only the views whose masks match. Clicks on logo and nextView reach onClick
 * through ClickListener, which treats pageModel as a ForecastFragment: id 1 dismisses it, and id 2
 * renders the page to a JPEG and opens a share chooser.
 */
package app.weather.databinding

import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.logEvent
import app.forecast.ui.ForecastCallbacks
import app.forecast.ui.ForecastFragment
import app.forecast.ui.ForecastViewModel
import app.weather.ui.ClickHandler
import app.weather.ui.ClickListener
import com.google.android.material.button.MaterialButton
import com.belmerix.weather.lib.activity.share.ShareCompleteReceiver
import me.relex.circleindicator.CircleIndicator3
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShareDialogBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any>
) : OnboardingBinding(bindingComponent, view, bindings[1] as ImageView, bindings[7] as MaterialButton,
    bindings[2] as TextView, bindings[4] as ImageView, bindings[6] as TextView,
    bindings[3] as TextView, bindings[9] as ConstraintLayout, bindings[5] as TextView,
    bindings[12] as CircleIndicator3, bindings[8] as ViewPager2), ClickHandler {

    /**
     * Starts with every bit set, and init replaces it with the full-rebind bit 0x80.
     */
    private var mDirtyFlags: Long = -1L
    private val shareClickListener: ClickListener
    private val closeClickListener: ClickListener

    /**
     * Fills 13 view slots. The views listed in sViewsWithIds land in slots 8 to 12.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 13,
                    null, sViewsWithIds)) {
    }

    init {
        (bindings[0] as LinearLayout).tag = null
        logo.tag = null
        nextView.tag = null
        titleView.tag = null
        imageView.tag = null
        subtitleView.tag = null
        actionView.tag = null
        counterView.tag = null
        setRootTag(view)
        // The ids 2 and 1 select the share and close branches of onClick.
        shareClickListener = ClickListener(this, 2)
        closeClickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only ids 3 and 9 are accepted. Any other id returns false.
        when (variableId) {
            3 -> setPageModel(variable as ForecastCallbacks?)
            9 -> setPageSettings(variable as ForecastViewModel?)
            else -> return false
        }
        return true
    }

    override fun setPageModel(pageModel: ForecastCallbacks?) {
        this.pageModel = pageModel
        synchronized(this) {
            // 0x20 lies outside every mask in executeBindings, so a new pageModel rebinds nothing;
            // onClick reads it at click time.
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun setPageSettings(pageSettings: ForecastViewModel?) {
        this.pageSettings = pageSettings
        synchronized(this) {
            // 0x40 is inside every field mask in executeBindings, so a new view model rereads and
            // rebinds all five fields.
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(9)
        super.requestRebind()
    }

    override fun onClick(clickId: Int, callbackArg: View?) {
        when (clickId) {
            2 -> {
                val callbacks = pageModel
                if (callbacks != null) {
                    // With a null pager, nothing is shared and no error is shown.
                    pager?.let { pager ->
                        pager.currentItem
                        val currentItem = pager.currentItem
                        // The cast throws if the bound callbacks object is not a ForecastFragment.
                        val fragment = callbacks as ForecastFragment
                        // Draws the current page background with the dialog content on top
                        val binding = fragment.binding
                        // bitmap stays null if the fragment has no binding or no content layout,
                        // and then nothing is written or shared.
                        var bitmap: Bitmap? = null
                        if (binding != null) {
                            val content = binding.contentLayout
                            if (content != null) {
                                // createBitmap throws if the layout has zero width or height, such
                                // as before layout. RGB_565 has no alpha, so the background is
                                // drawn first to fill the frame.
                                val image = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.RGB_565)
                                val canvas = Canvas(image)
                                val drawable = ContextCompat.getDrawable(fragment.requireActivity(),
                                    fragment.pagerAdapter.backgroundIds[currentItem])
                                if (drawable != null) {
                                    // Scaled to the content size so it covers the whole canvas
                                    // under the views.
                                    canvas.drawBitmap(drawable.toBitmap(content.width, content.height),
                                        0.0f, 0.0f, null)
                                }
                                // Draws the view tree over the background, giving the composite
                                // image that is shared.
                                content.draw(canvas)
                                bitmap = image
                            }
                        }
                        if (bitmap != null) {
                            val title = fragment.getString(2131886223)
                            // The pattern has minute precision, so shares within the same minute
                            // use the same file name and the later one overwrites the file.
                            val date = SimpleDateFormat("yyyyMMdd-HHmm", Locale.getDefault()).format(Date())
                            val fileName = "$title-$date.jpg"
                            val file = File(fragment.requireActivity()
                                .getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
                            // Quality 100 is the highest JPEG quality. use closes the stream even
                            // if compress throws.
                            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                            val subject = fragment.getString(2131886832, fragment.getString(2131886390))
                            val activity = fragment.requireActivity()
                            val context = fragment.requireActivity()
                            // The authority is the package name plus a fixed suffix. getUriForFile
                            // throws unless a FileProvider with that authority is configured with
                            // a path covering this directory.
                            val uriForFile = FileProvider.getUriForFile(activity,
                                context.packageName + ".weather.fileprovider", file)
                            val intent = Intent("android.intent.action.SEND")
                                .putExtra("android.intent.extra.SUBJECT", subject)
                                .putExtra("android.intent.extra.TEXT", subject)
                                .putExtra("android.intent.extra.STREAM", uriForFile)
                                .setDataAndType(uriForFile, "image/jpeg")
                            // Setting ClipData as well as the stream extra lets the read grant
                            // from FLAG_GRANT_READ_URI_PERMISSION carry to the app that is chosen.
                            intent.clipData = ClipData.newUri(fragment.requireActivity().contentResolver,
                                subject, uriForFile)
                            // setFlags replaces any flags set earlier and returns the same intent.
                            val shareIntent = intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val sdkInt = Build.VERSION.SDK_INT
                            // createChooser with an IntentSender exists only from API 22. Below
                            // that, the share event is logged right away, before any target is
                            // picked.
                            if (sdkInt >= 22) {
                                // The receiver is told which location was shared once a target is picked
                                val broadcast = PendingIntent.getBroadcast(fragment.requireActivity(), 1001,
                                    Intent(fragment.requireActivity(), ShareCompleteReceiver::class.java)
                                        .putExtra("forecast_location", "${fragment.viewModel.nameText.get()}"),
                                    if (sdkInt >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    else PendingIntent.FLAG_UPDATE_CURRENT)
                                fragment.startActivity(Intent.createChooser(shareIntent,
                                    fragment.getString(2131886831), broadcast.intentSender))
                            } else {
                                fragment.startActivity(Intent.createChooser(shareIntent,
                                    fragment.getString(2131886831)))
                                fragment.requireActivity().logEvent("forecast_shared",
                                    mapOf("key" to "${fragment.viewModel.nameText.get()}"))
                            }
                        }
                    }
                }
            }
            // The close branch uses dismissAllowingStateLoss, which does not throw if the
            // fragment's state has already been saved.
            1 -> {
                val callbacks = pageModel
                if (callbacks != null) {
                    (callbacks as ForecastFragment).dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun executeBindings() {
        var backgroundId = 0
        var title: String? = null
        var subtitle: String? = null
        var counter: String? = null
        var actionText: CharSequence? = null
        // Reading and clearing the flags in one locked step keeps any bit set during binding for
        // the next pass.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val settings = pageSettings
        // 0xdf is every bit except 0x20, so a pageModel change alone skips reading the fields.
        if ((dirtyFlags and 0xdfL) != 0L) {
            if ((dirtyFlags and 0xc1L) != 0L) {
                val backgroundIdField = settings?.iconRes
                // Registering a null field drops the listener on the old one, so replacing or
                // clearing the view model stops updates from its old fields.
                updateRegistration(0, backgroundIdField)
                if (backgroundIdField != null) {
                    // backgroundId stays 0 when the view model or the field is null.
                    backgroundId = backgroundIdField.get()
                }
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                val counterField = settings?.tempText
                updateRegistration(1, counterField)
                counter = counterField?.get()
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                val subtitleField = settings?.updatedText
                updateRegistration(2, subtitleField)
                subtitle = subtitleField?.get()
            }
            if ((dirtyFlags and 0xc8L) != 0L) {
                val closeField = settings?.conditionText
                updateRegistration(3, closeField)
                // conditionText is shown in actionView and nameText in titleView.
                title = closeField?.get()
            }
            if ((dirtyFlags and 0xd0L) != 0L) {
                val shareField = settings?.nameText
                updateRegistration(4, shareField)
                actionText = shareField?.get()
            }
        }
        // Only a full rebind attaches the click listeners, and they are the same objects for the
        // binding's whole life.
        if ((0x80L and dirtyFlags) != 0L) {
            logo.setOnClickListener(closeClickListener)
            nextView.setOnClickListener(shareClickListener)
        }
        if ((0xd0L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleView, actionText)
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            // A backgroundId of 0 leaves the ImageView with no drawable.
            imageView.setImageResource(backgroundId)
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, subtitle)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(actionView, title)
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(counterView, counter)
        }
    }

    /**
     * Slot numbers match the updateRegistration calls in executeBindings: 0 iconRes, 1 tempText, 2
     * updatedText, 3 conditionText and 4 nameText.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onIconChanged(fieldId)
            1 -> onTitleChanged(fieldId)
            2 -> onSubtitleChanged(fieldId)
            3 -> onDescriptionChanged(fieldId)
            4 -> onActionChanged(fieldId)
            else -> false
        }
    }

    /**
     * Each of these handlers reacts only to fieldId 0, a change of the whole observable. Each sets
     * the bit for its own slot: 1, 2, 4, 8 and 0x10 for slots 0 to 4. Returning true asks for a
     * rebind.
     */
    fun onIconChanged(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    fun onTitleChanged(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        return true
    }

    fun onSubtitleChanged(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        return true
    }

    fun onDescriptionChanged(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        return true
    }

    private fun onActionChanged(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    companion object {

        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Views with these ids take slots 8 to 12 without binding expressions. Slot 8 is the
            // pager, 9 the constraint layout and 12 the indicator passed to the parent
            // constructor.
            sViewsWithIds.put(2131362997, 8)
            sViewsWithIds.put(2131362155, 9)
            sViewsWithIds.put(2131362147, 10)
            sViewsWithIds.put(2131361956, 11)
            sViewsWithIds.put(2131362711, 12)
        }
    }
}
