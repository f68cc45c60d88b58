/*
 * Rebuilds a FastJsonResponse.Field from a SafeParcelable-encoded Parcel and creates typed arrays
 * for it. createFromParcel reads the object header to learn where the object ends. It then loops
 * over field headers, each carrying a field id in its low 16 bits, and reads each value into a
 * local. Fields absent from the parcel keep their defaults (0, false or null), and unknown ids are
 * skipped, so a parcel with extra fields still reads.
 */
package app.response.field;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

public final class FastJsonFieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel position just past this object's data, and the
        // loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int inputType = 0;
        boolean inputIsArray = false;
        int outputType = 0;
        boolean outputIsArray = false;
        int fieldId = 0;
        String outputName = null;
        String className = null;
        zaa converter = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits hold the field id, and the upper bits describe the field's size,
            // which SafeParcelReader uses to read or skip the value.
            switch (65535 & readInt) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    inputType = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    inputIsArray = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    outputType = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    outputIsArray = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    outputName = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    fieldId = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    className = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 9:
                    converter = SafeParcelReader.createParcelable(parcel, readInt, zaa.CREATOR);
                    break;
                default:
                    // Skipping by the header's size keeps the position aligned for the next field
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // ensureAtEnd throws if reading did not stop exactly at end, so a malformed parcel fails
        // here instead of yielding a partial Field.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes fieldId after outputName, so the argument order differs from the
        // field ids, where fieldId is 7 and outputName is 6.
        return new FastJsonResponse.Field<>(version, inputType, inputIsArray, outputType, outputIsArray, outputName, fieldId, className, converter);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FastJsonResponse.Field[size];
    }
}
