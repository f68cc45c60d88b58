/*
 * A single Parcelable.Creator rebuilds many unrelated types, and the integer kind fixed at
 * construction picks the type. createFromParcel and newArray both switch on the same kind, so a
 * kind added or renumbered in one must be changed in the other. Kinds 0 to 21 read values
 * positionally, in the exact order the writer produced them. Kinds 22 to 28, and every other
 * value, decode a SafeParcelReader object instead: a header gives the end position, then tagged
 * fields are read in any order until that end. Any kind outside 0..28, negatives included, builds
 * a SignInButtonConfig.
 */
package androidx.databinding

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.`MediaBrowserCompat$MediaItem`
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionBundleHelper
import android.support.v4.media.session.`MediaSessionCompat$QueueItem`
import android.support.v4.media.session.`MediaSessionCompat$ResultReceiverWrapper`
import android.support.v4.media.session.`MediaSessionCompat$Token`
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.os.IResultReceiver

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Scope
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData

/**
 * Parcelable creator that builds the type selected by [kind].
 */
class ParcelCreatorDispatcher(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch consumes the parcel from its current position, so a read in the wrong order or
     * of the wrong width shifts every later value.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        // Reads one nested parcelable, resolved with this class's class loader, and wraps it in an
        // observable holder.
        0 -> ObservableParcelable<Parcelable>(parcel.readParcelable(ParcelCreatorDispatcher::class.java.classLoader))
        // Reads seven strings and then one int, assigned in this order. Swapping two assignments
        // swaps the values silently, because every string read looks the same.
        1 -> PinterestData(0).apply {
            pinId = parcel.readString()
            title = parcel.readString()
            description = parcel.readString()
            imageUrl = parcel.readString()
            link = parcel.readString()
            domain = parcel.readString()
            boardName = parcel.readString()
            position = parcel.readInt()
        }
        // Hands the parcel to the item's own parcel constructor, which does all the reading.
        2 -> `MediaBrowserCompat$MediaItem`(parcel)
        //创建 MediaDescriptionCompat对象
        3 -> MediaDescription.CREATOR.createFromParcel(parcel)?.let {

            val mediaId = it.mediaId
            val title = it.title
            val subtitle = it.subtitle
            val description = it.description
            val icon = it.iconBitmap
            val iconUri = it.iconUri
            var extras: Bundle? = it.extras
            val mediaUri: Uri?
            var mediaUri2: Uri? = null

            // With no extras there is nowhere to find an embedded media URI, so the framework's
            // own URI is used later.
            if (extras == null) {
                mediaUri = null
            } else {
                // The bundle is prepared by the helper before any key in it is read.
                MediaSessionBundleHelper.prepareBundle(extras)
                mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
            }

            // A media URI found in extras means two marker keys were added to the bundle. If those
            // are its only two entries, the extras become null. Otherwise both keys are removed
            // and the rest is kept. For example, extras {MEDIA_URI, NULL_BUNDLE_FLAG} become null,
            // while {MEDIA_URI, "k"} keep only "k".
            if (mediaUri != null) {
                if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                    extras = null
                } else {
                    extras.remove("android.support.v4.media.description.MEDIA_URI")
                    extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                }
            }

            // The URI taken from extras wins. The framework description's own media URI is used
            // only when extras held none.
            if (mediaUri == null) {
                mediaUri2 = it.mediaUri
            } else {
                mediaUri2 = mediaUri
            }

            val androidInstance = MediaDescriptionCompat(
                 mediaId,
                 title,
                 subtitle,
                 description,
                 icon,
                 iconUri,
                 extras,
                 mediaUri2
            )

            // The compat instance keeps a reference to the framework object it was built from.
            val obj = it as Any
           // 修改 MediaDescriptionCompat对象的属性为 原始对象
            androidInstance.frameworkDescription = obj
            androidInstance
        }
        // The parcel constructor does the reading.
        4 -> MediaMetadataCompat(parcel)
        5 -> {
            // The int type is read before the float value, even though the constructor takes the
            // value first. Reads follow the parcel order, not the argument order.
            val type = parcel.readInt()
            val value = parcel.readFloat()
            RatingCompat(value, type)
        }
        6 -> `MediaSessionCompat$QueueItem`(parcel)
        // Only a ResultReceiver is read, through the framework creator, and it is stored on a new
        // wrapper.
        7 -> `MediaSessionCompat$ResultReceiverWrapper`().apply {
            resultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)
        }
        // Reads one parcelable with a null class loader and passes null as the constructor's
        // second argument.
        8 -> `MediaSessionCompat$Token`(parcel.readParcelable<Parcelable>(null), null)
        // Reads five ints in a fixed order: volume type, control type, max volume, current volume
        // and audio stream.
        9 -> ParcelableVolumeInfo().apply {
            volumeType = parcel.readInt()
            controlType = parcel.readInt()
            maxVolume = parcel.readInt()
            currentVolume = parcel.readInt()
            audioStream = parcel.readInt()
        }
        10 -> PlaybackStateCompat(parcel)
        // Reads a strong binder and turns it into the receiver interface with Stub.asInterface,
        // which returns the local object when the binder lives in the same process and a proxy
        // otherwise.
        11 -> android.support.v4.os.ResultReceiver().apply {
            receiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder())
        }
        12 -> androidx.activity.result.ActivityResult(parcel)
        // The IntentSender is cast as non-null, so if the parcel holds null there the cast throws.
        // The Intent may be null. Two ints follow it.
        13 -> androidx.activity.result.IntentSenderRequest((parcel.readParcelable(IntentSender::class.java.classLoader) as IntentSender),
                                                    (parcel.readParcelable(Intent::class.java.classLoader) as Intent?),
                                                    parcel.readInt(),
                                                    parcel.readInt())
        // The boolean is stored as an int and only 1 gives true, so 0 or 2 give false.
        14 -> ObservableBoolean(parcel.readInt() == 1)
        15 -> ObservableByte(parcel.readByte())
        // The char was written as an int. toChar keeps its low 16 bits.
        16 -> ObservableChar(parcel.readInt().toChar())
        17 -> ObservableDouble(parcel.readDouble())
        18 -> ObservableFloat(parcel.readFloat())
        19 -> ObservableInt(parcel.readInt())
        20 -> ObservableLong(parcel.readLong())
        // The short was written as an int and toShort truncates it. For example, 70000 becomes
        // 70000 - 65536 = 4464.
        21 -> ObservableShort(parcel.readInt().toShort())
        22 -> {
            // validateObjectHeader reads the object header and returns the end position. The loop
            // reads one field header at a time until it reaches that end.
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var num1: Int = 0
            var str: String? = null
            // Fields may come in any order. A field that never appears keeps its default here, so
            // 0 for the int and null for the string.
            while (parcel.dataPosition() < validateObjectHeader) {
                val readInt: Int = parcel.readInt()
                // the low 16 bits of the header hold the field id
                when (readInt and 0xffff) {
                    1 -> {
                        num1 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    2 -> {
                        str = SafeParcelReader.createString(parcel, readInt)
                    }
                    else -> {
                        // An unknown field id is skipped by its recorded size, so extra fields do
                        // not break decoding.
                        SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
            }
            // ensureAtEnd checks that the parcel position is exactly at the object's end and
            // throws if reading overran it.
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
            com.google.android.gms.common.api.Scope(num1, str)
        }
        // The field ids do not follow constructor order: id 1000 is the first argument, id 1 the
        // second, id 3 the PendingIntent and id 2 the string, which goes last.
        23 -> {
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
            var num1: Int = 0
            var str: String? = null
            var pendingIntent: PendingIntent? = null
            var num2: Int = 0
            while (parcel.dataPosition() < validateObjectHeader) {
                val readInt: Int = parcel.readInt()
                when (readInt and 0xffff) {
                    1 -> {
                        num2 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    2 -> {
                        str = SafeParcelReader.createString(parcel, readInt)
                    }
                    3 -> {
                        // The nested PendingIntent is built with its own creator and may be null
                        // if the field held none.
                        pendingIntent =
                            SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR) as PendingIntent?
                    }
                    1000 -> {
                        num1 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    else -> {
                        SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
            com.google.android.gms.common.api.Status(num1, num2, pendingIntent, str)
        }
        24 -> {
            // The mapping is id 1 to the first argument, id 2 to the URI, and ids 3 and 4 to the
            // last two ints. Missing ints stay 0.
            val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)

            var num1: Int = 0
            var num2: Int = 0

            var num3: Int = 0

            var uri: Uri? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readInt: Int = parcel.readInt()
                when (readInt and 0xffff) {
                    1 -> {
                        num3 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    2 -> {
                        uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR) as Uri?
                    }
                    3 -> {
                        num1 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    4 -> {
                        num2 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    else -> {
                        SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
            com.google.android.gms.common.images.WebImage(num3, uri, num1, num2)
        }
        25 -> {
            // Ids 4 and 5 are read as nullable Integer objects, so a field that is absent stays
            // null instead of becoming 0.
            val validateObjectHeader: Int = SafeParcelReader.validateObjectHeader(parcel)

            var num1: Int = 0
            var iBinder: IBinder? = null
            var arr: Array<Scope>? = null

            var num2: Int? = null
            var num3: Int? = null

            var account: Account? = null

            while (parcel.dataPosition() < validateObjectHeader) {
                val readInt: Int = parcel.readInt()
                when (readInt and 0xffff) {
                    1 -> {
                        num1 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    2 -> {
                        iBinder = SafeParcelReader.readIBinder(parcel, readInt)
                    }
                    3 -> {
                        arr =
                            (SafeParcelReader.createTypedArray(parcel, readInt, Scope.CREATOR)) as Array<Scope>?
                    }
                    4 -> {
                        num2 = SafeParcelReader.readIntegerObject(parcel, readInt)
                    }
                    5 -> {
                        num3 = SafeParcelReader.readIntegerObject(parcel, readInt)
                    }
                    6 -> {
                        account = SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR) as Account?
                    }
                    else -> {
                        SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
            com.google.android.gms.common.internal.AuthAccountRequest(num1,
                iBinder,
                arr,
                num2,
                num3,
                account)
        }
        // Reads the same shape as kind 22, an int at id 1 and a string at id 2, but builds a
        // different type.
        26 -> {
            val validateObjectHeader: Int = SafeParcelReader.validateObjectHeader(parcel)
            var num1: Int = 0
            var str: String? = null
            while (parcel.dataPosition() < validateObjectHeader) {
                val readInt: Int = parcel.readInt()
                when (readInt and 0xffff) {
                    1 -> {
                        num1 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    2 -> {
                        str = SafeParcelReader.createString(parcel, readInt)
                    }
                    else -> {
                        SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
            com.google.android.gms.common.internal.ClientIdentity(num1, str)
        }
        27 -> {
            // Reads two ints at ids 1 and 3 and two nested parcelables at ids 2 and 4. Any of them
            // that is absent stays 0 or null.
            val validateObjectHeader: Int = SafeParcelReader.validateObjectHeader(parcel)
            var num1: Int = 0
            var num2: Int = 0

            var account1: Account? = null
            var googleSignInAccount: GoogleSignInAccount? = null
            while (parcel.dataPosition() < validateObjectHeader) {
                val readInt: Int = parcel.readInt()

                when (readInt and 0xffff) {
                    1 -> {
                        num1 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    2 -> {
                        account1 = SafeParcelReader.createParcelable(parcel,
                            readInt,
                            Account.CREATOR) as Account?
                    }
                    3 -> {
                        num2 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    4 -> {
                        googleSignInAccount =
                            SafeParcelReader.createParcelable(parcel,
                                readInt,
                                GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                    }
                    else -> {
                        SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
            com.google.android.gms.common.internal.ResolveAccountRequest(num1,
                account1,
                num2,
                googleSignInAccount)
        }
        28 -> {
            // The booleans at ids 4 and 5 default to false when absent, and the ConnectionResult
            // defaults to null.
            val validateObjectHeader: Int = SafeParcelReader.validateObjectHeader(parcel)
            var num1: Int = 0
            var iBinder: IBinder? = null
            var connectionResult: ConnectionResult? = null
            var bool1: Boolean = false
            var bool2: Boolean = false
            while (parcel.dataPosition() < validateObjectHeader) {
                val readInt: Int = parcel.readInt()
                when (readInt and 0xffff) {
                    1 -> {
                        num1 = SafeParcelReader.readInt(parcel, readInt)
                    }
                    2 -> {
                        iBinder = SafeParcelReader.readIBinder(parcel, readInt)
                    }
                    3 -> {
                        connectionResult =
                            (SafeParcelReader.createParcelable(parcel,
                                readInt,
                                ConnectionResult.CREATOR)) as ConnectionResult?
                    }
                    4 -> {
                        bool1 = SafeParcelReader.readBoolean(parcel, readInt)
                    }
                    5 -> {
                        bool2 = SafeParcelReader.readBoolean(parcel, readInt)
                    }
                    else -> {
                        SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
            com.google.android.gms.common.internal.ResolveAccountResponse(num1,
                iBinder,
                connectionResult,
                bool1,
                bool2)
        }
        else -> {
            // Every kind not matched above ends up in this branch, including any negative value.
            val v1: Int = SafeParcelReader.validateObjectHeader(parcel)
            var num1: Int = 0 //用于创建对象第1个参数
            var num2: Int = 0 //用于创建对象第2个参数
            var num3: Int = 0 //用于创建对象第3个参数

            var arr: Array<Scope>? = null
            // Ids 1 to 3 fill the three ints in order, and id 4 fills the Scope array. When the
            // array field is absent it stays null.
            while (parcel.dataPosition() < v1) {
                val readValue: Int = parcel.readInt()
                when (readValue and 0xffff) {
                    1 -> {
                        num1 = SafeParcelReader.readInt(parcel, readValue)
                    }
                    2 -> {
                        num2 = SafeParcelReader.readInt(parcel, readValue)
                    }
                    3 -> {
                        num3 = SafeParcelReader.readInt(parcel, readValue)
                    }
                    4 -> {
                        arr =
                            (SafeParcelReader.createTypedArray(parcel, readValue, Scope.CREATOR)) as Array<Scope>?
                    }
                    else -> {
                        SafeParcelReader.skipUnknownField(parcel, readValue)
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, v1)
            // Argument order matches field ids 1 to 4.
            com.google.android.gms.common.internal.SignInButtonConfig(num1, num2, num3, arr)
        }
    }

    /**
     * Each kind allocates an array of the type its createFromParcel branch builds, and the else
     * branch matches the default decoding branch. A mismatch would store elements of the wrong
     * type.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ObservableParcelable<*>>(size)
        1 -> arrayOfNulls<PinterestData>(size)
        2 -> arrayOfNulls<`MediaBrowserCompat$MediaItem`>(size)
        // Kind 3 allocates the compat type, because createFromParcel returns the converted compat
        // object, not the framework description.
        3 -> arrayOfNulls<MediaDescriptionCompat>(size)
        4 -> arrayOfNulls<MediaMetadataCompat>(size)
        5 -> arrayOfNulls<RatingCompat>(size)
        6 -> arrayOfNulls<`MediaSessionCompat$QueueItem`>(size)
        7 -> arrayOfNulls<`MediaSessionCompat$ResultReceiverWrapper`>(size)
        8 -> arrayOfNulls<`MediaSessionCompat$Token`>(size)
        9 -> arrayOfNulls<ParcelableVolumeInfo>(size)
        10 -> arrayOfNulls<PlaybackStateCompat>(size)
        11 -> arrayOfNulls<android.support.v4.os.ResultReceiver>(size)
        12 -> arrayOfNulls<androidx.activity.result.ActivityResult>(size)
        13 -> arrayOfNulls<androidx.activity.result.IntentSenderRequest>(size)
        14 -> arrayOfNulls<ObservableBoolean>(size)
        15 -> arrayOfNulls<ObservableByte>(size)
        16 -> arrayOfNulls<ObservableChar>(size)
        17 -> arrayOfNulls<ObservableDouble>(size)
        18 -> arrayOfNulls<ObservableFloat>(size)
        19 -> arrayOfNulls<ObservableInt>(size)
        20 -> arrayOfNulls<ObservableLong>(size)
        21 -> arrayOfNulls<ObservableShort>(size)
        // From here on the element types match the SafeParcelReader branches, kind for kind.
        22 -> arrayOfNulls<com.google.android.gms.common.api.Scope>(size)
        23 -> arrayOfNulls<com.google.android.gms.common.api.Status>(size)
        24 -> arrayOfNulls<com.google.android.gms.common.images.WebImage>(size)
        25 -> arrayOfNulls<com.google.android.gms.common.internal.AuthAccountRequest>(size)
        26 -> arrayOfNulls<com.google.android.gms.common.internal.ClientIdentity>(size)
        27 -> arrayOfNulls<com.google.android.gms.common.internal.ResolveAccountRequest>(size)
        28 -> arrayOfNulls<com.google.android.gms.common.internal.ResolveAccountResponse>(size)
        else -> arrayOfNulls<com.google.android.gms.common.internal.SignInButtonConfig>(size)
    }
}
