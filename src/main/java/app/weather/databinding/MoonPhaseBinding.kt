/*
 * Binds an AstronomyItem to a moon-phase card and turns it into text and a drawable. setVariable
 * and invalidateAll record work as bits in dirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under a lock, then derives every display value from the item: the phase's
 * age, the days until the next new and full moon, illumination, distance, rise and set times, and
 * the phase image and name. It also computes a longitude from the current GMT clock through a long
 * sine series and uses it to pick the zodiac text. The views come from the viewIndexes slot array
 * in the constructor; init clears their tags and invalidates everything so the first pass runs.
 */
package app.weather.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.weather.R
import app.weather.WeatherUtils
import app.weather.items.AstronomyItem
import astro.AngleMath
import com.google.android.material.card.MaterialCardView
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlin.math.sin
import series.SeriesMath
import units2.Length

/**
 * The slot array from mapBindings is unpacked by fixed index into the base class's barriers and
 * text views, so these indexes must match the slots viewIndexes and the layout assign.
 */
class MoonPhaseBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<out Any?>,
) : DailyForecastBindingBase(
    component,
    view,
    os[16] as Barrier,
    os[13] as Barrier,
    os[7] as TextView,
    os[18] as TextView,
    os[8] as TextView,
    os[19] as TextView,
    os[9] as TextView,
    os[10] as TextView,
    os[2] as TextView,
    os[11] as TextView,
    os[3] as TextView,
    os[5] as TextView,
    os[6] as TextView,
    os[15] as TextView,
    os[1] as TextView
) {
    /**
     * Bit 1 means astronomy changed and bit 2 means a full rebind was requested; executeBindings
     * reacts to either bit through the mask 3. The -1 start value is replaced by 2 in init before
     * any pass reads it.
     */
    var dirtyFlags: Long = -1L
    /**
     * Assigned once in init from slot 4 of the mapped view array.
     */
    val moonImage: ImageView

    /**
     * Reads the flags under the same lock that the setters and executeBindings use, so it sees
     * either the state before a pass cleared them or the state after.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * mapBindings fills a 22-slot array, placing each view whose id is listed in viewIndexes at
     * its mapped slot; the private constructor then reads views from that array by position.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view,
        ViewDataBinding.mapBindings(component, view, 22, null, viewIndexes))
    /**
     * The tags are cleared before setRootTag, and invalidateAll comes last so that the first
     * rebind finds every view already assigned.
     */
    init {
        (os[0] as MaterialCardView).tag = null
        moonImage = os[4] as ImageView
        moonImage.tag = null
        moonAgeText.tag = null
        distanceText.tag = null
        illuminationText.tag = null
        zodiacText.tag = null
        riseTimeText.tag = null
        setTimeText.tag = null
        nextFullMoonText.tag = null
        nextNewMoonText.tag = null
        phaseNameText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Overwrites the flags with bit 2 alone instead of OR-ing it in, because bit 2 by itself
     * already makes executeBindings recompute every value.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so a field change never marks this binding dirty.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Variable id 6 is the only one this binding accepts; any other id returns false and stores
     * nothing.
     */
    public override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) {
            astronomy = value as AstronomyItem?
            synchronized(this) {
                // OR-ing keeps any bit 2 that is still pending, so a queued full rebind is not
                // lost.
                dirtyFlags = dirtyFlags or 1L
            }
            // notifyPropertyChanged tells observers of id 6, and requestRebind schedules the
            // executeBindings pass that reads the new item.
            notifyPropertyChanged(6)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this@MoonPhaseBinding) {
            // Taking and clearing the flags inside one lock means a setVariable arriving during
            // the computation sets fresh bits and triggers another pass instead of being wiped
            // out.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // astronomy is read once into a local, so every value in this pass comes from the same
        // item even if it is replaced meanwhile.
        val Astronomy = astronomy
        // These defaults reach the views whenever Astronomy is null: resource id 0 and null text.
        var MoonImg = 0
        var MoonPhase: String? = null
        var DistToMoon: String? = null
        var Illumination: String? = null
        var Zodiac: String? = null
        var SetTime: String? = null
        var RiseTime: String? = null
        var NextFull: String? = null
        var NextNew: String? = null
        var description: String? = null
        if ((3L and dirtyFlags) != 0L) {
            if (Astronomy != null) {
                val SYNODICL = 29.530588f.toDouble()

                // Maps the angle range -180..180 onto 0..SYNODICL days; for example, angle 90
                // gives 270 * 29.530588 / 360 = 22.148, which shows as "22.1 days".
                val age = (Astronomy.moonPhase.angle.toDouble() + 180.0) * SYNODICL / 360.0
                val ageStr = "%.1f days".format(age)
                MoonPhase = ageStr

                // The distance is converted with Length(…, 5).toMiles(), truncated by toInt rather
                // than rounded, and then grouped by the item's numberFormat, so 238855.9 becomes
                // 238855 before formatting.
                val distanceVal = Length(Astronomy.sunPosition.distance, 5).toMiles().value.toInt()
                val distanceStr = Astronomy.numberFormat.format(distanceVal)
                DistToMoon = "$distanceStr mi"

                // This is the remaining part of the cycle after the age; at angle 90 it is
                // 29.530588 - 22.148 = 7.383, shown as "7.4 days", and at angle -180 the modulo
                // wraps it to 0.
                val nextNewVal =
                    (SYNODICL - (Astronomy.moonPhase.angle.toDouble() + 180.0) * SYNODICL / 360.0) % SYNODICL
                val nextNewStr = "%.1f days".format(nextNewVal)
                NextNew = nextNewStr

                val phaseHandler = WeatherUtils.pollutantHandlers
                // The ranges are closed and the arms are tried in order, so a boundary such as
                // -168.75 matches the earlier arm; angle 95 selects ic_004_moon_phase_4.
                val phaseDrawable = when (Astronomy.moonPhase.angle) {
                    in -180.0..-168.75 -> R.drawable.ic_001_moon_phase
                    in -168.75..-101.25 -> R.drawable.ic_008_moon_phase_8
                    in -101.25..-78.75 -> R.drawable.ic_003_moon_phase_3
                    in -78.75..-11.25 -> R.drawable.ic_007_moon_phase_5
                    in -11.25..11.25 -> R.drawable.ic_002_moon_phase_2
                    in 11.25..78.75 -> R.drawable.ic_006_moon_phase_6
                    in 78.75..101.25 -> R.drawable.ic_004_moon_phase_4
                    in 101.25..168.75 -> R.drawable.ic_008_moon_phase_8
                    else -> R.drawable.ic_001_moon_phase
                }
                MoonImg = phaseDrawable

                // Values near the ends snap to whole strings: fraction 0.9995 gives 99.95, shown
                // as "100%", while 0.5 gives "50.0%".
                val illuminationVal = Astronomy.moonPhase.fraction * 100
                val illuminationStr = when {
                    illuminationVal >= 99.9f -> "100%"
                    illuminationVal <= 0.1f -> "0%"
                    else -> "%.1f%%".format(illuminationVal)
                }
                Illumination = illuminationStr

                // Day number of the current GMT date
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val month = calendar.get(Calendar.MONTH)
                // The year is shifted by 4800 and the zero-based Calendar.MONTH by -2, so months
                // counts months on one continuous scale that the integer-division terms below can
                // work on.
                val shiftedYear = calendar.get(Calendar.YEAR) + 4800
                val months = month - 2 + shiftedYear * 12
                // Each (x / n.0).toInt() truncates toward zero, and with the 4800-year shift the
                // inputs stay positive for ordinary dates.
                val dayNumber = ((months * 365 + ((months - (months / 12.0).toInt() * 12) * 2 + 7)) / 12.0).toInt() + day
                var julianDay = dayNumber + (months / 48.0).toInt() - 32083
                if (julianDay > 2299171) {
                    julianDay = julianDay + (months / 4800.0).toInt() - (months / 1200.0).toInt() + 38
                }
                // The hour, minute and second are added up and rounded to a whole hour before
                // being turned into a fraction of a day; 18:40:00 becomes 18.667, which rounds to
                // 19 and gives 19 / 24 - 0.5 = 0.2917.
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                // Time in Julian centuries from the epoch day 2415020
                val centuries = ((calendar.get(Calendar.SECOND) / 3600.0 + (minute / 60.0 + hour)).roundToInt() / 24.0 - 0.5
                        + (julianDay - 2415020)) / 36525.0
                val centuriesSquared = centuries * centuries
                // Multiplying back by 36525 gives the elapsed day count, which the terms with
                // per-day rates below use instead of centuries.
                val days = 36525 * centuries
                // Each mean angle is a polynomial in centuries passed through AngleMath.normalize;
                // node feeds both the nutation and the nodeSine and nodeTerm corrections.
                val node = AngleMath.normalize((2.0e-6 * centuries + 0.002078) * centuriesSquared + (259.1833 - 0.05295392 * days))
                val sunLongitude = AngleMath.normalize(0.0003025 * centuriesSquared + (36000.7689 * centuries + 279.69668))
                val elongation = AngleMath.normalize(445267.114 * centuries + 350.737486 - 0.001436 * centuriesSquared)
                val perigee = AngleMath.normalize((-1.2e-5 * centuries + 0.010325) * centuriesSquared + (0.11140408 * days + 334.32956))
                val sunAnomaly = AngleMath.normalize(35999.04975 * centuries + 358.47584 - 0.00015 * centuriesSquared)
                val moonLongitude = AngleMath.normalize((1.9e-6 * centuries - 0.001133) * centuriesSquared + (days * 13.1763965 + 270.434164))
                // This correction is scaled by 1/3600 here and added once, unchanged, into
                // eclipticLongitude.
                val nutation = (sin(node) * -(0.01737 * centuries + 17.2327) - sin(sunLongitude * 2.0) * 1.273) / 3600.0
                AngleMath.normalize(0.00919167 * centuries * centuries + (477198.849 * centuries + 296.1046083))
                val longPeriod = sin(20.2 * centuries + 51.2)
                val secondaryTerm = sin(193.4404 - 132.87 * centuries - centuriesSquared * 0.0091731) * 14.27
                val nodeSine = sin(node)
                val nodeTerm = sin(node + 275.05 - centuries * 2.3) * -15.58
                val nodeCorrection = 7.261 * nodeSine
                // The mean angles receive the shared periodic corrections longPeriod,
                // secondaryTerm and nodeSine with different weights, each scaled by 1/3600 before
                // being added to the degree-valued base.
                val meanLongitude = (0.84 * longPeriod + secondaryTerm + nodeCorrection) / 3600.0 + moonLongitude
                val moonAnomaly = (9.337 * nodeSine + (2.94 * longPeriod + secondaryTerm)) / 3600.0 + (moonLongitude - perigee)
                val meanElongation = (7.24 * longPeriod + secondaryTerm + nodeCorrection) / 3600.0 + elongation
                val solarAnomaly = -6.4 * longPeriod / 3600.0 + sunAnomaly

                // Moon's longitude in degrees, summed from its periodic terms
                val twoD = 2.0 * meanElongation
                // sum collects every periodic term unscaled and is divided by 3600 only once, at
                // the end. Combined angles such as twoD and twoM are defined before the first term
                // that uses them, and later terms reuse them.
                var sum = sin(moonAnomaly) * 22639.55
                sum = SeriesMath.sineTerm(twoD, 2369.912, kotlin.collections.a.b(moonAnomaly, twoD, 4586.47, sum))
                val twoM = 2.0 * moonAnomaly
                sum = SeriesMath.sineTerm(twoM, 769.02, sum) - sin(solarAnomaly) * 668.15
                // twoF starts from moonLongitude minus node with its own scaled correction and is
                // then doubled, so the terms that use it work with twice that angle.
                val twoF = ((longPeriod * 0.21 + secondaryTerm - nodeSine * 88.699 - nodeTerm * 15.58) / 3600.0
                        + (moonLongitude - node)) * 2.0
                sum = kotlin.collections.a.b(twoM, twoD, 211.66, sum - sin(twoF) * 411.61)
                val mPlusS = moonAnomaly + solarAnomaly
                sum = kotlin.collections.a.b(mPlusS, twoD, 205.96, sum)
                sum = kotlin.collections.a.b(solarAnomaly, twoD, 165.15, sin(moonAnomaly + twoD) * 191.95 + sum)
                val mMinusS = moonAnomaly - solarAnomaly
                sum = kotlin.collections.a.b(twoF, twoD, 55.17,
                    SeriesMath.sineTerm(mMinusS, 147.69, sum) - sin(meanElongation) * 125.15 - sin(mPlusS) * 109.67)
                val mPlusF = moonAnomaly + twoF
                sum = sum - sin(mPlusF) * 45.099
                val mMinusF = moonAnomaly - twoF
                sum = SeriesMath.sineTerm(mMinusF, 39.53, sum)
                val fourD = 4.0 * meanElongation
                val mMinusFourD = moonAnomaly - fourD
                sum = sum - sin(mMinusFourD) * 38.43
                val threeM = 3.0 * moonAnomaly
                sum = kotlin.collections.a.b(twoM, fourD, 30.77, SeriesMath.sineTerm(threeM, 36.12, sum))
                sum = sin(mMinusS - twoD) * 28.48 + sum - sin(solarAnomaly + twoD) * 24.42
                sum = sin(moonAnomaly - meanElongation) * 18.61 + sum
                sum = sin(solarAnomaly + meanElongation) * 18.02 + sum
                sum = sin(mMinusS + twoD) * 14.58 + sum
                sum = kotlin.collections.a.b(threeM, twoD, 13.19,
                    SeriesMath.sineTerm(fourD, 13.9, sin(twoM + twoD) * 14.39 + sum))
                val twoMMinusS = twoM - solarAnomaly
                sum = SeriesMath.sineTerm(twoMMinusS, 9.7, sum)
                sum = sin(mMinusF - twoD) * 9.37 + sum
                val twoMPlusS = twoM + solarAnomaly
                sum = kotlin.collections.a.b(twoMPlusS, twoD, 8.63, sum) - sin(moonAnomaly + meanElongation) * 8.47
                val twoS = 2.0 * solarAnomaly
                sum = kotlin.collections.a.b(twoS, twoD, 8.096, sum) - sin(twoMPlusS) * 7.65 - sin(twoS) * 7.49
                val mPlusTwoS = moonAnomaly + twoS
                sum = kotlin.collections.a.b(mPlusS, fourD, 4.39,
                    kotlin.collections.a.b(mPlusTwoS, twoD, 7.41, sum) - sin(mMinusF + twoD) * 6.38
                            - sin(twoF + twoD) * 5.74)
                val twoMPlusF = twoM + twoF
                sum = sum - sin(twoMPlusF) * 3.99
                val threeD = 3.0 * meanElongation
                sum = kotlin.collections.a.b(twoMMinusS, twoD, 2.49,
                    kotlin.collections.a.b(twoMPlusS, fourD, 2.74,
                        sin(moonAnomaly - threeD) * 3.22 + sum - sin(mPlusS + twoD) * 2.92))
                val mMinusTwoS = moonAnomaly - twoS
                sum = SeriesMath.sineTerm(mMinusTwoS, 2.58, sum)
                sum = kotlin.collections.a.b(solarAnomaly + twoF, twoD, 2.15, sin(mMinusTwoS - twoD) * 2.53 + sum)
                sum = sin(moonAnomaly + fourD) * 1.98 + sum
                val fourM = 4.0 * moonAnomaly
                sum = kotlin.collections.a.b(solarAnomaly, fourD, 1.88, SeriesMath.sineTerm(fourM, 1.94, sum))
                sum = sin(twoM - meanElongation) * 1.75 + sum - sin(solarAnomaly - twoF + twoD) * 1.44
                val twoMMinusF = twoM - twoF
                sum = sum - sin(twoMMinusF) * 1.298 - sin(mPlusS + meanElongation) * 1.27
                sum = kotlin.collections.a.b(threeM, fourD, 1.19, sin(twoM - threeD) * 1.23 + sum)
                sum = kotlin.collections.a.b(mMinusS, meanElongation, 1.09,
                    sin(twoMMinusS + twoD) * 1.18 + sum - sin(mPlusTwoS) * 1.17)
                sum = SeriesMath.sineTerm(mMinusFourD, 0.64,
                    kotlin.collections.a.b(twoM, 6 * meanElongation, 0.57,
                        kotlin.collections.a.b(fourM, twoD, 0.95,
                            sin(threeM + twoD) * 1.06 + sum - sin(twoM + meanElongation) * 0.59
                                    - sin(mPlusF + twoD) * 0.99)))
                sum = sin(solarAnomaly - meanElongation) * 0.56 + sum
                sum = sin(mMinusTwoS + twoD) * 0.76 + sum
                sum = sin(twoF - meanElongation) * 0.58 + sum - sin(threeM + solarAnomaly) * 0.55
                sum = sin(threeM - solarAnomaly) * 0.68 + sum
                sum = sin(twoMPlusF - twoD) * 0.557 + sum
                // The combined longitude is not normalized here, and it feeds only the zodiac
                // index below.
                val eclipticLongitude = (sin(twoMMinusF - twoD) * 0.538 + sum) / 3600.0 + meanLongitude + nutation

                // One sign per 30 degrees; out-of-range indexes fall back to 1
                val zodiacIndex = if (eclipticLongitude < 30.0) {
                    // Any longitude below 30, including a negative one, maps to index 1.
                    1
                } else {
                    ((eclipticLongitude - eclipticLongitude % 30.0) / 30.0 + 1).toInt()
                }
                val zodiacSigns = Astronomy.zodiacSigns
                Zodiac = zodiacSigns[if (zodiacIndex < 0 || zodiacIndex >= zodiacSigns.size) 1 else zodiacIndex]

                val setDateValue = Astronomy.riseSetTimes.set
                // A missing rise or set time leaves its string null, and that null is passed on to
                // the text view.
                val setDate = if (setDateValue != null) Date.from(setDateValue.toInstant()) else null
                SetTime = if (setDate != null) Astronomy.timeFormat.format(setDate) else null

                val riseDateValue = Astronomy.riseSetTimes.rise
                val riseDate = if (riseDateValue != null) Date.from(riseDateValue.toInstant()) else null
                RiseTime = if (riseDate != null) Astronomy.timeFormat.format(riseDate) else null

                // Adds half of SYNODICL (14.765294) to the days until the next new moon before
                // wrapping; at angle 90 this is 7.383 + 14.765 = 22.148, shown as "22.1 days".
                val nextFullVal =
                    (SYNODICL - (Astronomy.moonPhase.angle.toDouble() + 180.0) * SYNODICL / 360.0 + 14.765294f) % SYNODICL
                NextFull = "%.1f days".format(nextFullVal)

                // Uses the same ranges and arm order as the drawable choice, so the name used as
                // the image's content description always agrees with the image picked.
                description = when (Astronomy.moonPhase.angle) {
                    in -180.0..-168.75 -> "New Moon"
                    in -168.75..-101.25 -> "Waxing Crescent"
                    in -101.25..-78.75 -> "First Quarter"
                    in -78.75..-11.25 -> "Waxing Gibbous"
                    in -11.25..11.25 -> "Full Moon"
                    in 11.25..78.75 -> "Waning Gibbous"
                    in 78.75..101.25 -> "Last Quarter"
                    in 101.25..168.75 -> "Waning Crescent"
                    else -> "New Moon"
                }
            }
        }
        // Uses the same mask as the computation, so a pass with Astronomy null still pushes the
        // default values into every view.
        if ((dirtyFlags and 3L) != 0L) {
            // contentDescription is set only when the build SDK level is at least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                moonImage.contentDescription = description
            }
            moonImage.setImageResource(MoonImg)
            TextViewBindingAdapter.setText(moonAgeText, MoonPhase)
            TextViewBindingAdapter.setText(distanceText, DistToMoon)
            TextViewBindingAdapter.setText(illuminationText, Illumination)
            TextViewBindingAdapter.setText(zodiacText, Zodiac)
            TextViewBindingAdapter.setText(riseTimeText, RiseTime)
            TextViewBindingAdapter.setText(setTimeText, SetTime)
            TextViewBindingAdapter.setText(nextFullMoonText as TextView, NextFull)
            TextViewBindingAdapter.setText(nextNewMoonText as TextView, NextNew)
            TextViewBindingAdapter.setText(phaseNameText as TextView, description)
        }
    }

    companion object {
        @JvmField
        val viewIndexes = SparseIntArray()

        init {
            viewIndexes.put(R.id.barrier_dss3, 11)
            viewIndexes.put(R.id.barrier_dss4, 12)
            viewIndexes.put(R.id.distances_barrier, 13)
            viewIndexes.put(R.id.moon_position_barrier, 14)
            viewIndexes.put(R.id.moon_rte_barrier, 15)
            viewIndexes.put(R.id.middle_barrier, 16)
            viewIndexes.put(R.id.moon_img, 17)
            viewIndexes.put(R.id.distance_icon_s3, 18)
            viewIndexes.put(R.id.dss3_left, 19)
            viewIndexes.put(R.id.distance_icon_s4, 20)
            viewIndexes.put(R.id.dss4_left, 21)
        }
    }
}
