/*
 * Rebuilds one of eleven parcelable types from a Parcel, with classId fixed at construction
 * choosing both the type createFromParcel builds and the typed array newArray returns. Ids 0 and 1
 * read the field-tagged SafeParcel layout, where each value carries its own id and length, so
 * fields may come in any order and unknown ones are skipped. Ids 2 to 9 read a plain sequential
 * layout, so each read must match the writer's order and type exactly or later fields come out
 * shifted. Any id outside 0 to 9 falls to Notices.
 */
package app.parcel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.appindexing.internal.zzb
import com.google.firebase.messaging.RemoteMessage
import com.michaelflisar.gdprdialog.GDPRCustomTexts
import com.michaelflisar.gdprdialog.GDPRNetwork
import com.michaelflisar.gdprdialog.GDPRSetup
import com.michaelflisar.gdprdialog.GDPRSubNetwork
import com.belmerix.launcher3.ads.inhouse.InHouseAd
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.spoco.push.MobileWebPushMessage
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.model.Notices
import utils.GdprOption
import java.util.ArrayList

class TypedParcelCreator(val classId: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        when(classId) {
            0 -> {
                // validateObjectHeader reads the object header and returns the parcel position
                // where its payload ends; the loop stops there.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var status = 0
                var firstFlag = false
                var firstText: String? = null
                var secondText: String? = null
                var bytes: ByteArray? = null
                var secondFlag = false
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    // A field that is absent keeps its default of 0, false or null; if an id
                    // appears twice, the last value read wins.
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> status = SafeParcelReader.readInt(parcel, header)

                        2 -> firstFlag = SafeParcelReader.readBoolean(parcel, header)

                        3 -> firstText = SafeParcelReader.createString(parcel, header)

                        4 -> secondText = SafeParcelReader.createString(parcel, header)

                        5 -> bytes = SafeParcelReader.createByteArray(parcel, header)

                        6 -> secondFlag = SafeParcelReader.readBoolean(parcel, header)

                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                // Throws if reading did not stop exactly at the declared end.
                SafeParcelReader.ensureAtEnd(parcel, end)
                return zzb(status, firstFlag, firstText, secondText, bytes, secondFlag)
            }
            1 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var bundle: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    // Only field 2 carries data; anything else is skipped by its length, so a
                    // parcel without field 2 yields a RemoteMessage built from a null bundle.
                    if (SafeParcelReader.getFieldId(header) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header)
                        continue
                    }
                    bundle = SafeParcelReader.createBundle(parcel, header)
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return RemoteMessage(bundle)
            }
            2 -> {
                val texts = GDPRCustomTexts(0)
                texts.c = -1
                texts.d = null
                texts.e = -1
                texts.f = null
                texts.g = -1
                texts.h = null
                texts.i = -1
                texts.j = null
                texts.k = -1
                texts.l = null
                // The layout is five pairs of an int followed by a string; every reset above is
                // overwritten by these reads.
                texts.c = parcel.readInt()
                texts.d = parcel.readString()
                texts.e = parcel.readInt()
                texts.f = parcel.readString()
                texts.g = parcel.readInt()
                texts.h = parcel.readString()
                texts.i = parcel.readInt()
                texts.j = parcel.readString()
                texts.k = parcel.readInt()
                texts.l = parcel.readString()
                return texts
            }
            3 -> {
                val network = GDPRNetwork()
                network.c = parcel.readString()
                network.d = parcel.readString()
                network.e = parcel.readString()
                // Booleans travel as bytes: 1 reads as true and any other value as false.
                network.f = parcel.readByte().toInt() == 1
                network.g = parcel.readByte().toInt() == 1
                network.h = ArrayList<GDPRSubNetwork>()
                // A count followed by that many parcelables; a count of 2 means two readParcelable
                // calls, and 0 or below adds nothing.
                var count = parcel.readInt()
                while (count > 0) {
                    network.h.add(parcel.readParcelable<GDPRSubNetwork>(GDPRSubNetwork::class.java.classLoader))
                    count--
                }
                network.i = parcel.readString()
                return network
            }
            4 -> {
                // All the defaults set below are overwritten by the reads that follow, so the
                // parcel alone decides the result.
                val setup = GDPRSetup()
                setup.c = null
                setup.d = false
                setup.e = false
                setup.f = false
                setup.h = false
                setup.i = false
                setup.j = false
                setup.l = false
                setup.m = false
                setup.n = 0
                setup.o = false
                setup.p = ArrayList<String>()
                setup.q = true
                setup.r = GDPRCustomTexts()
                setup.s = 3000
                setup.t = 5000
                setup.c = parcel.readString()
                setup.d = parcel.readByte().toInt() == 1
                setup.e = parcel.readByte().toInt() == 1
                setup.f = parcel.readByte().toInt() == 1
                // The !! makes a null array throw, and each element is cast to GDPRNetwork, so an
                // element of another type throws ClassCastException.
                val parcelables = parcel.readParcelableArray(GDPRNetwork::class.java.classLoader)!!
                setup.g = arrayOfNulls<GDPRNetwork>(parcelables.size)
                for (i in parcelables.indices) {
                    setup.g[i] = parcelables[i] as GDPRNetwork
                }
                setup.h = parcel.readByte().toInt() == 1
                setup.i = parcel.readByte().toInt() == 1
                setup.j = parcel.readByte().toInt() == 1
                // Options travel as a count and, only when it is above 0, an int array of
                // GdprOption ordinals: count 2 with ordinals 0 and 2 gives values()[0] and
                // values()[2]. readIntArray throws if the array's stored length differs from the
                // count, and an ordinal outside the enum's range throws.
                val optionCount = parcel.readInt()
                setup.k = arrayOfNulls<GdprOption>(optionCount)
                val ordinals = IntArray(optionCount)
                if (optionCount > 0) {
                    parcel.readIntArray(ordinals)
                }
                for (i in 0 until optionCount) {
                    setup.k[i] = GdprOption.values()[ordinals[i]]
                }
                setup.l = parcel.readByte().toInt() == 1
                setup.m = parcel.readByte().toInt() == 1
                setup.n = parcel.readInt()
                setup.o = parcel.readByte().toInt() == 1
                // readStringList fills the list created above in place.
                parcel.readStringList(setup.p)
                // These two ints come before the boolean byte and the nested texts, so the writer
                // must emit them in this order.
                setup.s = parcel.readInt()
                setup.t = parcel.readInt()
                setup.q = parcel.readByte().toInt() == 1
                setup.r = parcel.readParcelable<GDPRCustomTexts>(GDPRCustomTexts::class.java.classLoader)
                return setup
            }
            5 -> {
                val network = GDPRSubNetwork()
                network.c = parcel.readString()
                network.d = parcel.readString()
                return network
            }
            6 -> {
                // Kotlin evaluates arguments left to right, so the four strings reach the
                // constructor's parameters in parcel order.
                return InHouseAd(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }
            7 -> {
                val result = LocationResult(0)
                // The writer must emit a long, seven strings, a long, two doubles and a final
                // string, in exactly this order.
                result.id = parcel.readLong()
                result.name = parcel.readString()
                result.asciiName = parcel.readString()
                result.area1Code = parcel.readString()
                result.area1Name = parcel.readString()
                result.countryCode = parcel.readString()
                result.countryName = parcel.readString()
                result.postCode = parcel.readString()
                result.popSize = parcel.readLong()
                result.latitude = parcel.readDouble()
                result.longitude = parcel.readDouble()
                result.timeZone = parcel.readString()
                return result
            }
            8 -> {
                // Six strings, then a nullable int sent behind a presence flag: flag 0 gives null
                // and reads no value, while flag 1 followed by 42 gives 42; then one string and
                // one int.
                return MobileWebPushMessage(
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString(),
                    parcel.readInt()
                )
            }
            9 -> {
                val notice = Notice()
                notice.name = parcel.readString()
                notice.url = parcel.readString()
                notice.copyright = parcel.readString()
                return notice
            }
            else -> {
                // Notices reads its own fields through its parcel constructor (protected; its
                // CREATOR is the public way to it).
                return Notices.CREATOR.createFromParcel(parcel)
            }
        }
    }

    override fun newArray(size: Int): Array<Any?> {
        // Uses the same id mapping as createFromParcel, so any id outside 0 to 9 gives a Notices
        // array.
        val array: Array<*> = when(classId) {
            0 -> arrayOfNulls<zzb>(size)
            1 -> arrayOfNulls<RemoteMessage>(size)
            2 -> arrayOfNulls<GDPRCustomTexts>(size)
            3 -> arrayOfNulls<GDPRNetwork>(size)
            4 -> arrayOfNulls<GDPRSetup>(size)
            5 -> arrayOfNulls<GDPRSubNetwork>(size)
            6 -> arrayOfNulls<InHouseAd>(size)
            7 -> arrayOfNulls<LocationResult>(size)
            8 -> arrayOfNulls<MobileWebPushMessage>(size)
            9 -> arrayOfNulls<Notice>(size)
            else -> arrayOfNulls<Notices>(size)
        }

        // The cast only changes the static type; the array keeps its element type at runtime, so
        // storing an object of another type throws ArrayStoreException.
        @Suppress("UNCHECKED_CAST")
        return array as Array<Any?>
    }
}
