package app.share

import android.net.Uri
import app.builders.ShareContentBuilder
import app.builders.SharePhotoBuilder
import com.facebook.AccessToken
import com.facebook.internal.AppCall
import com.facebook.internal.DialogPresenter
import com.facebook.internal.I_2
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.internal.i_2
import com.facebook.share.internal.ShareContentValidation
import com.facebook.share.internal.ShareFeedContent
import com.facebook.share.internal.WebDialogParameters
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.widget.ShareDialog
import java.util.Collections

class ShareDialogHandler(val dialog: ShareDialog, val mode: Int) : i_2(dialog) {

    override fun a(content: ShareContent<*, *>): Boolean {
        return when (mode) {
            // Only camera-effect content whose class ShareDialog.a accepts is handled here.
            0 -> (content as? ShareCameraEffectContent)?.let { ShareDialog.a(it.javaClass) } == true
            1 -> content is ShareLinkContent || content is ShareFeedContent
            2 -> content !is ShareCameraEffectContent &&
                    content !is ShareStoryContent &&
                    ShareDialog.a(content.javaClass)
            3 -> (content as? ShareStoryContent)?.let { ShareDialog.a(it.javaClass) } == true
            else -> ShareLinkContent::class.java.isAssignableFrom(content.javaClass) ||
                    (SharePhotoContent::class.java.isAssignableFrom(content.javaClass) &&
                            AccessToken.isCurrentAccessTokenActive())
        }
    }

    override fun b(content: ShareContent<*, *>): AppCall? {
        return when (mode) {
            0 -> {
                // Validation runs before an app call is created, so invalid content never gets
                // one.
                ShareContentValidation.validateForNativeShare(content)
                val appCall = dialog.a()
                val feature = ShareDialog.b(content.javaClass)
                // With no dialog feature for this content class, null is returned and the prepared
                // app call is dropped.
                if (feature != null) {
                    DialogPresenter.setupAppCallForNativeDialog(
                        appCall,
                        ShareRequest(appCall, content, 0),
                        feature
                    )
                    appCall
                } else null
            }
            1 -> {
                ShareDialog.d(dialog, dialog.b(), content, ShareMode.FEED)
                val appCall = dialog.a()
                val params = when (content) {
                    is ShareLinkContent -> {
                        // Only link content is validated; feed content goes straight to the
                        // parameters.
                        ShareContentValidation.validateForWebShare(content)
                        WebDialogParameters.createForFeed(content)
                    }
                    is ShareFeedContent -> WebDialogParameters.createForFeed(content)
                    else -> return null
                }
                DialogPresenter.setupAppCallForWebDialog(appCall, "feed", params)
                appCall
            }
            2 -> {
                ShareDialog.d(dialog, dialog.b(), content, ShareMode.NATIVE)
                ShareContentValidation.validateForNativeShare(content)
                val appCall = dialog.a()
                val feature = ShareDialog.b(content.javaClass)
                if (feature != null) {
                    DialogPresenter.setupAppCallForNativeDialog(
                        appCall,
                        ShareRequest(appCall, content, 1),
                        feature
                    )
                    appCall
                } else null
            }
            3 -> {
                ShareContentValidation.validateForStoryShare(content)
                val appCall = dialog.a()
                val feature = ShareDialog.b(content.javaClass)
                if (feature != null) {
                    DialogPresenter.setupAppCallForNativeDialog(
                        appCall,
                        ShareRequest(appCall, content, 2),
                        feature
                    )
                    appCall
                } else null
            }
            else -> {
                // In this mode the app call is created before validation, unlike the native modes.
                ShareDialog.d(dialog, dialog.b(), content, ShareMode.WEB)
                val appCall = dialog.a()
                ShareContentValidation.validateForWebShare(content)
                val bounds = when (content) {
                    is ShareLinkContent -> WebDialogParameters.create(content)
                    is SharePhotoContent -> {
                        // Attachments are keyed by this app call's id so they stay tied to this
                        // share.
                        val uuid = appCall.a()
                        val builder = ShareContentBuilder()
                        builder.contentUrl = content.c
                        // Stored read-only, so later edits through the builder cannot change the
                        // list.
                        builder.peopleIds = content.d?.let { Collections.unmodifiableList(it) }
                        builder.placeId = content.e
                        builder.pageId = content.f
                        builder.hashtag = content.g
                        builder.ref = content.h
                        val photos = content.i
                        // Originals are added first and swapped out at 235-236 once the
                        // replacements are built.
                        builder.addPhotos(photos)
                        val newPhotos = mutableListOf<SharePhoto>()
                        val attachments = mutableListOf<I_2>()
                        // Photos holding a bitmap are replaced by copies pointing at an attachment.
                        for (photo in photos) {
                            var replacement = photo
                            photo.d?.let { bitmap ->
                                val att = NativeAppCallAttachmentStore.createAttachment(uuid, bitmap)
                                val pb = SharePhotoBuilder()
                                pb.readFrom(photo)
                                // The copy points at the stored attachment, and the bitmap is
                                // cleared, so only the URI goes to the web dialog.
                                pb.imageUri = Uri.parse(att.d)
                                pb.bitmap = null
                                replacement = SharePhoto(pb)
                                attachments.add(att)
                            }
                            newPhotos.add(replacement)
                        }
                        builder.photos.clear()
                        builder.addPhotos(newPhotos)
                        // Attachments are registered only after every photo is handled; if
                        // createAttachment throws partway, none are added.
                        NativeAppCallAttachmentStore.addAttachments(attachments)
                        WebDialogParameters.create(SharePhotoContent(builder))
                    }
                    else -> return null
                }
                // Always "share" here, because every other content type already returned null.
                val action = if (content is ShareLinkContent || content is SharePhotoContent) "share" else null
                DialogPresenter.setupAppCallForWebDialog(appCall, action, bounds)
                appCall
            }
        }
    }
}
