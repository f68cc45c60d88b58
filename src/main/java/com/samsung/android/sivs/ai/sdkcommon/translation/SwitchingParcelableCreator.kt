/*
 * Rebuilds many unrelated Parcelable types from a Parcel, with the concrete type fixed by the
 * integer given at construction. createFromParcel branches on that integer in one of three ways.
 * Some branches read plain values in a fixed order. Some hand the Parcel to the type's own
 * constructor or reader. Most follow the SafeParcel layout: an object header giving the end
 * position, then tagged fields in any order until that end, with unrecognised tags skipped.
 * newArray branches on the same integer so arrays match the objects read, and any integer outside
 * 0 to 28 falls into the last branch in both methods.
 */
package com.samsung.android.sivs.ai.sdkcommon.translation

import android.accounts.Account
import android.content.Intent
import android.database.CursorWindow
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.data.BitmapTeleporter
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.common.internal.ResolveAccountRequest
import com.google.android.gms.common.internal.ResolveAccountResponse
import com.google.android.gms.common.server.FavaDiagnosticsEntity
import com.google.android.gms.common.server.converter.ConverterWrapper
import com.google.android.gms.common.server.converter.StringToIntConverter
import com.google.android.gms.common.server.response.FastJsonResponse
import com.google.android.gms.common.server.response.FieldMapPair
import com.google.android.gms.common.server.response.FieldMappingDictionary
import com.google.android.gms.common.server.response.FieldMappingEntry
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.stats.WakeLockEvent
import com.google.android.gms.location.places.PlaceReport
import com.google.android.gms.signin.internal.AuthAccountResult
import com.google.android.gms.signin.internal.SignInRequest
import com.google.android.gms.signin.internal.SignInResponse
import com.google.android.material.badge.BadgeState
import com.samsung.android.core.ai.sdkcommon.AdapterInfo
import com.samsung.android.core.ai.sdkcommon.ImageTensor
import com.samsung.android.core.ai.sdkcommon.ModelInfo
import com.samsung.android.core.ai.sdkcommon.PromptTensor
import com.samsung.android.core.ai.sdkcommon.TaskIOTensor
import com.samsung.android.scs.ai.sdkcommon.image.localization.BoundaryInternal
import com.samsung.android.scs.ai.sdkcommon.suggestion.AppCategoryDetail
import com.sec.android.diagmonagent.dma.aperf.Operation
import com.sec.android.diagmonagent.dma.aperf.SubOperation
import com.sec.android.diagmonagent.dma.aperf.Tag
import java.util.Locale

/** One creator shared by many parcelable types; [type] selects which one is read. */
class SwitchingParcelableCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * Reads from the current data position of source and leaves it just past the object. Branches
     * that read values one after another must match the writer's order exactly. One read out of
     * place shifts every later read, so the fields come back with wrong values or the read throws.
     */
    override fun createFromParcel(source: Parcel): Any {
        return when (type) {
            // Type 0 reads a language string and then a float confidence. A null string written is
            // read back as null.
            0 -> {
                val candidate = DetectionCandidate()
                candidate.language = source.readString()
                candidate.confidence = source.readFloat()
                candidate
            }
            // Type 1 hands the Parcel to the LanguageDirection constructor, which does its own
            // reading, with 0 as its second argument.
            1 -> LanguageDirection(source, 0)
            2 -> {
                // Type 2 builds a badge State field by field. The assignments before the first
                // read only set starting values, and the parcel's own values follow in write
                // order.
                val state = BadgeState.State(0)
                state.alpha = 255
                state.number = -2
                state.maxCharacterCount = -2
                state.maxNumber = -2
                state.isVisible = true
                // The resource id is a plain int. The boxed values after it use readSerializable,
                // so a value written as null reads back as null rather than 0.
                state.badgeResId = source.readInt()
                // Each cast accepts null. A serialized object of another class makes the cast
                // throw ClassCastException, and no later field is read.
                state.backgroundColor = source.readSerializable() as Int?
                state.badgeTextColor = source.readSerializable() as Int?
                state.badgeTextAppearanceResId = source.readSerializable() as Int?
                state.badgeShapeAppearanceResId = source.readSerializable() as Int?
                state.badgeShapeAppearanceOverlayResId = source.readSerializable() as Int?
                state.badgeWithTextShapeAppearanceResId = source.readSerializable() as Int?
                state.badgeWithTextShapeAppearanceOverlayResId = source.readSerializable() as Int?
                state.alpha = source.readInt()
                // Text, then the number, the maximum character count and the maximum number, each
                // as a plain int that replaces the starting value set above.
                state.text = source.readString()
                state.number = source.readInt()
                state.maxCharacterCount = source.readInt()
                state.maxNumber = source.readInt()
                // Two nullable description strings come first. Then comes the quantity-strings
                // value as a plain int, which cannot be null.
                state.contentDescriptionForText = source.readString()
                state.contentDescriptionNumberless = source.readString()
                state.contentDescriptionQuantityStrings = source.readInt()
                // The second run of nullable serializable values holds gravity, padding and offset
                // ints. It is followed by visibility, the number locale and the grandparent-bounds
                // flag, and it must keep exactly this order.
                state.badgeGravity = source.readSerializable() as Int?
                state.badgeHorizontalPadding = source.readSerializable() as Int?
                state.badgeVerticalPadding = source.readSerializable() as Int?
                state.horizontalOffsetWithoutText = source.readSerializable() as Int?
                state.verticalOffsetWithoutText = source.readSerializable() as Int?
                state.horizontalOffsetWithText = source.readSerializable() as Int?
                state.verticalOffsetWithText = source.readSerializable() as Int?
                state.largeFontVerticalOffsetAdjustment = source.readSerializable() as Int?
                state.additionalHorizontalOffset = source.readSerializable() as Int?
                state.additionalVerticalOffset = source.readSerializable() as Int?
                state.isVisible = source.readSerializable() as Boolean?
                state.numberLocale = source.readSerializable() as Locale?
                state.autoAdjustToWithinGrandparentBounds = source.readSerializable() as Boolean?
                state
            }
            // Types 3 to 7 pass the Parcel to each class's own Parcel constructor, which defines
            // that class's layout.
            3 -> AdapterInfo(source)
            4 -> ImageTensor(source)
            5 -> ModelInfo(source)
            6 -> PromptTensor(source)
            7 -> TaskIOTensor(source)
            // Type 8 is a SafeParcel object. Fields may appear in any order and may be missing,
            // and any missing field keeps the default given to its local below.
            8 -> {
                // Reads the object header and returns the absolute data position where this
                // object's bytes end. The loop below stops at that position.
                val end = SafeParcelReader.validateObjectHeader(source)
                // These defaults reach the constructor for any field id absent from the parcel: 0
                // for numbers and null for references.
                var versionCode = 0
                var id: String? = null
                var idToken: String? = null
                var email: String? = null
                var displayName: String? = null
                var photoUrl: Uri? = null
                var serverAuthCode: String? = null
                var obfuscatedIdentifier: String? = null
                var grantedScopes: ArrayList<Scope>? = null
                var givenName: String? = null
                var familyName: String? = null
                var expirationTimeSecs = 0L
                // Each pass consumes one whole field, header plus body, so the position moves
                // forward until it reaches end.
                while (source.dataPosition() < end) {
                    // The low 16 bits of the header select the field. The SafeParcelReader helpers
                    // take the whole header to find the field's size. For example, a header whose
                    // low half is 0x0004 goes to the email case.
                    val header = source.readInt()
                    // An id with no case is skipped by its size, so an object written with extra
                    // fields can still be read.
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> id = SafeParcelReader.createString(source, header)
                        3 -> idToken = SafeParcelReader.createString(source, header)
                        4 -> email = SafeParcelReader.createString(source, header)
                        5 -> displayName = SafeParcelReader.createString(source, header)
                        // The nested Uri is read through Uri.CREATOR. An empty field gives null.
                        6 -> photoUrl = SafeParcelReader.createParcelable(source, header, Uri.CREATOR) as Uri?
                        7 -> serverAuthCode = SafeParcelReader.createString(source, header)
                        // Field 8 is matched by id, not by position. A writer may put it anywhere
                        // inside the object.
                        8 -> expirationTimeSecs = SafeParcelReader.readLong(source, header)
                        9 -> obfuscatedIdentifier = SafeParcelReader.createString(source, header)
                        // The scopes list is built with Scope.CREATOR. An empty field leaves
                        // grantedScopes null.
                        10 -> grantedScopes = SafeParcelReader.createTypedList(source, header, Scope.CREATOR)
                        11 -> givenName = SafeParcelReader.createString(source, header)
                        12 -> familyName = SafeParcelReader.createString(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                // Fails if the loop did not stop exactly at end, for example when a last field
                // claimed more bytes than the object holds.
                SafeParcelReader.ensureAtEnd(source, end)
                GoogleSignInAccount(
                    versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode,
                    expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName
                )
            }
            // Type 9 reads sign-in options with the same SafeParcel loop. The extension list is
            // then turned into a map.
            9 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                // Holds the raw extension list only until the map below is built from it.
                var extensions: List<GoogleSignInOptionsExtensionParcelable>? = null
                var versionCode = 0
                // The three request flags default to false when their fields are absent.
                var idTokenRequested = false
                var serverAuthCodeRequested = false
                var forceCodeForRefreshToken = false
                var scopes: ArrayList<Scope>? = null
                var account: Account? = null
                var serverClientId: String? = null
                var hostedDomain: String? = null
                // Same header loop as above; the field ids here belong to this type alone.
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> scopes = SafeParcelReader.createTypedList(source, header, Scope.CREATOR)
                        // The nested Account is read through Account.CREATOR. An empty field gives
                        // null.
                        3 -> account = SafeParcelReader.createParcelable(source, header, Account.CREATOR) as Account?
                        4 -> idTokenRequested = SafeParcelReader.readBoolean(source, header)
                        5 -> serverAuthCodeRequested = SafeParcelReader.readBoolean(source, header)
                        6 -> forceCodeForRefreshToken = SafeParcelReader.readBoolean(source, header)
                        7 -> serverClientId = SafeParcelReader.createString(source, header)
                        8 -> hostedDomain = SafeParcelReader.createString(source, header)
                        // The extensions are read with the extension class's own CREATOR.
                        9 -> extensions = SafeParcelReader.createTypedList(
                            source, header, GoogleSignInOptionsExtensionParcelable.CREATOR
                        )
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                // Every field has been consumed before the extension map is built.
                SafeParcelReader.ensureAtEnd(source, end)
                // Extensions are keyed by their type
                val extensionMap = HashMap<Int, GoogleSignInOptionsExtensionParcelable>()
                // A missing extension list gives an empty map, never null.
                if (extensions != null) {
                    for (extension in extensions) {
                        // If two extensions share a type, the later one in the list replaces the
                        // earlier. For example, types [1, 1] leave only the second extension in
                        // the map.
                        extensionMap[extension.type] = extension
                    }
                }
                // The constructor takes the map, not the list. Scopes, account and strings pass
                // through as read and may be null.
                GoogleSignInOptions(
                    versionCode,
                    scopes,
                    account,
                    idTokenRequested,
                    serverAuthCodeRequested,
                    forceCodeForRefreshToken,
                    serverClientId,
                    hostedDomain,
                    extensionMap
                )
            }
            // Type 10 reads every field of the operation from a single Bundle rather than from the
            // Parcel directly.
            10 -> {
                val operation = Operation()
                // Both lists start as null. They stay null if the bundle lacks their keys, because
                // getParcelableArrayList returns null for a missing key.
                operation.subOpList = null
                operation.tagList = null
                // A null bundle in the parcel makes this throw NullPointerException.
                val bundle = source.readBundle()!!
                // The class loader must be set before the first get. The nested sub-operation and
                // tag parcelables are unmarshalled with it when the bundle is first read.
                bundle.setClassLoader(Operation::class.java.classLoader)
                operation.opId = bundle.getString("opId")
                operation.opName = bundle.getString("opName")
                // getLong returns 0 for a missing key, so absent timing and count values read as 0
                // rather than failing.
                operation.startOpTimeMills = bundle.getLong("startOpTimeMills")
                operation.startOpTimestamp = bundle.getString("startOpTimestamp")
                operation.stopOpTimeMills = bundle.getLong("stopOpTimeMills")
                operation.stopOpTimestamp = bundle.getString("stopOpTimestamp")
                operation.opElapsedTime = bundle.getLong("opElapsedTime")
                operation.opItemCount = bundle.getLong("opItemCount")
                operation.opDataSize = bundle.getLong("opDataSize")
                // The lists hold whatever parcelables were stored under these keys. Their element
                // classes must be loadable through the loader set above.
                operation.subOpList = bundle.getParcelableArrayList("subOpList")
                operation.tagList = bundle.getParcelableArrayList("tagList")
                // The totals are read as stored; they are not worked out from subOpList.
                operation.subOpTotalElapsedTime = bundle.getLong("subOpTotalElapsedTime")
                operation.subOpTotalCount = bundle.getLong("subOpTotalCount")
                operation
            }
            // Type 11 reads sub-operation values one after another. The two counters start at 0
            // and are then replaced by the parcel's values.
            11 -> {
                val operation = SubOperation()
                operation.requestCount = 0L
                operation.errorCount = 0L
                // The order is fixed: id, name, start time, result code, elapsed time, request
                // count, error count. Strings may be null, longs may not.
                operation.operationId = source.readString()
                operation.operationName = source.readString()
                operation.startTime = source.readLong()
                operation.resultCode = source.readString()
                operation.elapsedTime = source.readLong()
                operation.requestCount = source.readLong()
                operation.errorCount = source.readLong()
                operation
            }
            // Type 12 reads a key and then a value, and either may be null.
            12 -> {
                val tag = Tag()
                tag.key = source.readString()
                tag.value = source.readString()
                tag
            }
            // Type 13 reads a sign-in options extension in SafeParcel form. Field 2 is the
            // extension type later used as the map key in type 9.
            13 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var bundle: Bundle? = null
                var extensionType = 0
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> extensionType = SafeParcelReader.readInt(source, header)
                        // The bundle is read as a nested field. It stays null if the field is
                        // absent or empty.
                        3 -> bundle = SafeParcelReader.createBundle(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                // The argument order is versionCode, extensionType, bundle, which matches the
                // field ids here.
                GoogleSignInOptionsExtensionParcelable(versionCode, extensionType, bundle)
            }
            // Type 14 leaves the layout to BoundaryInternal's own static reader.
            14 -> BoundaryInternal.readBoundary(source)
            // Type 15 reads a package name, a category name and then an int category id, in that
            // order.
            15 -> {
                val detail = AppCategoryDetail()
                detail.packageName = source.readString()
                detail.categoryName = source.readString()
                detail.categoryId = source.readInt()
                detail
            }
            // Type 16 reads a bitmap teleporter: a file descriptor field plus an int type. A
            // missing descriptor field passes null to the constructor.
            16 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var descriptor: ParcelFileDescriptor? = null
                var teleporterType = 0
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        // The ParcelFileDescriptor is created through its own CREATOR from the
                        // nested field.
                        2 -> descriptor = SafeParcelReader.createParcelable(
                            source, header, ParcelFileDescriptor.CREATOR
                        ) as ParcelFileDescriptor?
                        3 -> teleporterType = SafeParcelReader.readInt(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                BitmapTeleporter(versionCode, descriptor, teleporterType)
            }
            // Type 17 reads a DataHolder, then derives its column lookup and window row offsets
            // from the values read.
            17 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var statusCode = 0
                var columns: Array<String>? = null
                var windows: Array<CursorWindow>? = null
                var metadata: Bundle? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> {
                            // readSize gives the byte length of this field's body. The body starts
                            // at the current position.
                            val size = SafeParcelReader.readSize(source, header)
                            val dataPosition = source.dataPosition()
                            // A zero-length field means no array was written, so columns stays
                            // null.
                            if (size == 0) {
                                columns = null
                            } else {
                                // After createStringArray, the position is set from the declared
                                // size rather than left where the array read stopped. This keeps
                                // the next header aligned even if the two disagree.
                                columns = source.createStringArray()
                                source.setDataPosition(dataPosition + size)
                            }
                        }
                        // The cursor windows are read as a typed array through
                        // CursorWindow.CREATOR.
                        2 -> windows = SafeParcelReader.createTypedArray(
                            source, header, CursorWindow.CREATOR
                        ) as Array<CursorWindow>?
                        3 -> statusCode = SafeParcelReader.readInt(source, header)
                        // The metadata bundle is read as a nested field. It stays null if the
                        // field is absent or empty.
                        4 -> metadata = SafeParcelReader.createBundle(source, header)
                        // In this type the version code uses field id 1000, not 1. A writer using
                        // id 1 for it would set columns instead.
                        1000 -> versionCode = SafeParcelReader.readInt(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                // The holder gets the arrays as read. The lookup tables below are filled from the
                // holder's own columns and windows properties.
                val holder = DataHolder(versionCode, columns, windows, statusCode, metadata)
                // Map each column name to its index
                holder.columnBundle = Bundle()
                // Each column name maps to its index. If a name repeats, the later index wins:
                // columns ["a", "b", "a"] map "a" to 2 and "b" to 1.
                val holderColumns = holder.columns
                for (columnIndex in holderColumns.indices) {
                    holder.columnBundle.putInt(holderColumns[columnIndex], columnIndex)
                }
                // Record the first row of every window, skipping rows that overlap earlier windows
                val holderWindows = holder.windows
                // There is one offset per window, in window order.
                holder.windowRowOffsets = IntArray(holderWindows.size)
                var rowCount = 0
                for (windowIndex in holderWindows.indices) {
                    // A window's offset is the number of rows counted before it.
                    holder.windowRowOffsets[windowIndex] = rowCount
                    // Rows before startPosition that were already counted are removed from the
                    // total. Example: window 0 starts at 0 with 10 rows, giving offset 0 and 10
                    // rows counted. Window 1 starts at 8 with 5 rows, so overlap is 2, its offset
                    // is 10, and the total becomes 13.
                    val overlap = rowCount - holderWindows[windowIndex].startPosition
                    // A gap gives a negative overlap and increases the count. Example: with 10
                    // rows counted, a window starting at 12 with 5 rows adds 7.
                    rowCount += holderWindows[windowIndex].numRows - overlap
                }
                holder
            }
            // Type 18 hands the Parcel to ParcelImpl's own CREATOR.
            18 -> ParcelImpl.CREATOR.createFromParcel(source)
            // Type 19 reads a diagnostics entity with a name (field 2) and an int code (field 3).
            19 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var name: String? = null
                var code = 0
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> name = SafeParcelReader.createString(source, header)
                        3 -> code = SafeParcelReader.readInt(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                // The constructor takes the code before the name, the reverse of their field ids.
                FavaDiagnosticsEntity(versionCode, code, name)
            }
            // Type 20 wraps a nested StringToIntConverter read through that class's CREATOR. It
            // stays null if the field is absent.
            20 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var converter: StringToIntConverter? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> converter = SafeParcelReader.createParcelable(
                            source, header, StringToIntConverter.CREATOR
                        ) as StringToIntConverter?
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                ConverterWrapper(versionCode, converter)
            }
            // Type 21 reads a key string and a nested FastJsonResponse.Field, which together form
            // one field-map pair.
            21 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var key: String? = null
                var field: FastJsonResponse.Field<*, *>? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> key = SafeParcelReader.createString(source, header)
                        3 -> field = SafeParcelReader.createParcelable(
                            source, header, FastJsonResponse.Field.CREATOR
                        ) as FastJsonResponse.Field<*, *>?
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                FieldMapPair(versionCode, key, field)
            }
            // Type 22 reads a dictionary made of a list of FieldMappingEntry objects and a root
            // class name.
            22 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var entries: ArrayList<FieldMappingEntry>? = null
                var rootClassName: String? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        // Each entry is built by FieldMappingEntry.CREATOR, which in turn reads
                        // pairs, which in turn read fields. A dictionary is therefore read as
                        // three levels of nested objects.
                        2 -> entries = SafeParcelReader.createTypedList(source, header, FieldMappingEntry.CREATOR)
                        3 -> rootClassName = SafeParcelReader.createString(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                // The constructor takes the entry list first, unlike the field id order.
                FieldMappingDictionary(entries, versionCode, rootClassName)
            }
            // Type 23 reads a class name and a list of FieldMapPair objects.
            23 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var className: String? = null
                var pairs: ArrayList<FieldMapPair>? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> className = SafeParcelReader.createString(source, header)
                        3 -> pairs = SafeParcelReader.createTypedList(source, header, FieldMapPair.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                // The constructor takes the pair list first and the class name last.
                FieldMappingEntry(pairs, versionCode, className)
            }
            // Type 24 reads a response whose field 2 holds raw Parcel bytes rather than a typed
            // object, alongside a mapping dictionary.
            24 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var responseParcel: Parcel? = null
                var dictionary: FieldMappingDictionary? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> {
                            // A size of 0 means no response data, and responseParcel stays null.
                            val size = SafeParcelReader.readSize(source, header)
                            val dataPosition = source.dataPosition()
                            if (size == 0) {
                                responseParcel = null
                            } else {
                                // Copy the embedded parcel bytes into a parcel of their own
                                responseParcel = Parcel.obtain()
                                // The copy covers exactly size bytes starting at the field's body.
                                // The new Parcel belongs to the SafeParcelResponse built below.
                                responseParcel.appendFrom(source, dataPosition, size)
                                // Moving source to the field's end is what places the next header
                                // read correctly.
                                source.setDataPosition(dataPosition + size)
                            }
                        }
                        // The dictionary is read as a nested field through
                        // FieldMappingDictionary.CREATOR.
                        3 -> dictionary = SafeParcelReader.createParcelable(
                            source, header, FieldMappingDictionary.CREATOR
                        ) as FieldMappingDictionary?
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                SafeParcelResponse(versionCode, responseParcel, dictionary)
            }
            // Type 25 reads a wake lock event. Field ids 3, 7 and 9 have no case, so they are
            // skipped like any other unknown id.
            25 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var eventType = 0
                var wakeLockType = 0
                var deviceState = 0
                var timeMillis = 0L
                var elapsedRealtime = 0L
                var timeout = 0L
                var wakeLockName: String? = null
                var callingPackages: ArrayList<String>? = null
                var eventKey: String? = null
                var secondaryWakeLockName: String? = null
                var hostPackage: String? = null
                var codePackage: String? = null
                var beginPowerPercentage = 0.0f
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> timeMillis = SafeParcelReader.readLong(source, header)
                        4 -> wakeLockName = SafeParcelReader.createString(source, header)
                        5 -> wakeLockType = SafeParcelReader.readInt(source, header)
                        // Reads a string list with the same size-and-reposition steps as the
                        // DataHolder columns. A zero size leaves callingPackages null.
                        6 -> {
                            val size = SafeParcelReader.readSize(source, header)
                            val dataPosition = source.dataPosition()
                            if (size == 0) {
                                callingPackages = null
                            } else {
                                callingPackages = source.createStringArrayList()
                                source.setDataPosition(dataPosition + size)
                            }
                        }
                        8 -> elapsedRealtime = SafeParcelReader.readLong(source, header)
                        10 -> secondaryWakeLockName = SafeParcelReader.createString(source, header)
                        11 -> eventType = SafeParcelReader.readInt(source, header)
                        12 -> eventKey = SafeParcelReader.createString(source, header)
                        13 -> hostPackage = SafeParcelReader.createString(source, header)
                        14 -> deviceState = SafeParcelReader.readInt(source, header)
                        // The power percentage is a float and defaults to 0.0 when absent.
                        15 -> beginPowerPercentage = SafeParcelReader.readFloat(source, header)
                        16 -> timeout = SafeParcelReader.readLong(source, header)
                        17 -> codePackage = SafeParcelReader.createString(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                // The constructor order differs from the field ids. For example, eventType (id 11)
                // is passed third and timeout (id 16) second to last.
                WakeLockEvent(
                    versionCode, timeMillis, eventType, wakeLockName, wakeLockType, callingPackages,
                    eventKey, elapsedRealtime, deviceState, secondaryWakeLockName, hostPackage,
                    beginPowerPercentage, timeout, codePackage
                )
            }
            // Type 26 reads a place report: place id, tag and report source, each a nullable
            // string.
            26 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var placeId: String? = null
                var tag: String? = null
                var reportSource: String? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> placeId = SafeParcelReader.createString(source, header)
                        3 -> tag = SafeParcelReader.createString(source, header)
                        4 -> reportSource = SafeParcelReader.createString(source, header)
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                PlaceReport(versionCode, placeId, tag, reportSource)
            }
            // Type 27 reads an auth account result: an int connection result code (field 2) and an
            // optional resolution Intent (field 3).
            27 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var resolutionIntent: Intent? = null
                var connectionResultCode = 0
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> connectionResultCode = SafeParcelReader.readInt(source, header)
                        3 -> resolutionIntent = SafeParcelReader.createParcelable(
                            source, header, Intent.CREATOR
                        ) as Intent?
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                AuthAccountResult(versionCode, connectionResultCode, resolutionIntent)
            }
            // Type 28 reads a sign-in request wrapping one nested ResolveAccountRequest.
            28 -> {
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var request: ResolveAccountRequest? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> request = SafeParcelReader.createParcelable(
                            source, header, ResolveAccountRequest.CREATOR
                        ) as ResolveAccountRequest?
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                SignInRequest(versionCode, request)
            }
            else -> {
                // This branch handles every type other than 0 to 28, negative values included. It
                // reads a sign-in response with an optional ConnectionResult and an optional
                // ResolveAccountResponse.
                val end = SafeParcelReader.validateObjectHeader(source)
                var versionCode = 0
                var connectionResult: ConnectionResult? = null
                var response: ResolveAccountResponse? = null
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    when (0xffff and header) {
                        1 -> versionCode = SafeParcelReader.readInt(source, header)
                        2 -> connectionResult = SafeParcelReader.createParcelable(
                            source, header, ConnectionResult.CREATOR
                        ) as ConnectionResult?
                        3 -> response = SafeParcelReader.createParcelable(
                            source, header, ResolveAccountResponse.CREATOR
                        ) as ResolveAccountResponse?
                        else -> SafeParcelReader.skipUnknownField(source, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(source, end)
                // Either nested object may be null if its field was absent or empty.
                SignInResponse(versionCode, connectionResult, response)
            }
        }
    }

    /**
     * Returns an array of size nulls whose element class matches the object createFromParcel
     * builds for the same type. A negative size throws NegativeArraySizeException. The two
     * mappings must be changed together.
     */
    override fun newArray(size: Int): Array<out Any?> =
        when (type) {
            0 -> arrayOfNulls<DetectionCandidate>(size)
            1 -> arrayOfNulls<LanguageDirection>(size)
            2 -> arrayOfNulls<BadgeState.State>(size)
            3 -> arrayOfNulls<AdapterInfo>(size)
            4 -> arrayOfNulls<ImageTensor>(size)
            5 -> arrayOfNulls<ModelInfo>(size)
            6 -> arrayOfNulls<PromptTensor>(size)
            7 -> arrayOfNulls<TaskIOTensor>(size)
            8 -> arrayOfNulls<GoogleSignInAccount>(size)
            9 -> arrayOfNulls<GoogleSignInOptions>(size)
            10 -> arrayOfNulls<Operation>(size)
            11 -> arrayOfNulls<SubOperation>(size)
            12 -> arrayOfNulls<Tag>(size)
            13 -> arrayOfNulls<GoogleSignInOptionsExtensionParcelable>(size)
            14 -> arrayOfNulls<BoundaryInternal>(size)
            15 -> arrayOfNulls<AppCategoryDetail>(size)
            16 -> arrayOfNulls<BitmapTeleporter>(size)
            17 -> arrayOfNulls<DataHolder>(size)
            18 -> arrayOfNulls<ParcelImpl>(size)
            19 -> arrayOfNulls<FavaDiagnosticsEntity>(size)
            20 -> arrayOfNulls<ConverterWrapper>(size)
            21 -> arrayOfNulls<FieldMapPair>(size)
            22 -> arrayOfNulls<FieldMappingDictionary>(size)
            23 -> arrayOfNulls<FieldMappingEntry>(size)
            24 -> arrayOfNulls<SafeParcelResponse>(size)
            25 -> arrayOfNulls<WakeLockEvent>(size)
            26 -> arrayOfNulls<PlaceReport>(size)
            27 -> arrayOfNulls<AuthAccountResult>(size)
            28 -> arrayOfNulls<SignInRequest>(size)
            else -> arrayOfNulls<SignInResponse>(size)
        }
}
