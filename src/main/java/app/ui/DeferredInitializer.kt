/*
 * Builds one of several objects on demand, choosing the recipe by index and casting arg to the
 * type that recipe needs. Index 0 makes an ImageView with a drawable for an
 * ApsInterstitialActivity. Index 2 assembles a GDPRSetup from a GdprPresenter's activity, and
 * index 3 wraps a Context in AdFreeResources. Every other index, 1 included, builds a
 * WrappedLayoutInflater from a ViewPumpContextWrapper. If arg has the wrong type for its index,
 * invoke throws ClassCastException.
 */
package app.ui

import utils.GdprOption

import inflater.WrappedLayoutInflater

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.bumptech.glide.c_2
import com.michaelflisar.gdprdialog.GDPRCustomTexts
import com.michaelflisar.gdprdialog.GDPRSetup

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import adfree.AdFreeResources
import app.gdpr.GdprPresenter

import java.util.ArrayList
import java.util.Arrays

class DeferredInitializer(
        val arg: Any?,
        val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> (arg as ApsInterstitialActivity).let { activity ->
                ImageView(activity).also {
                    it.setImageDrawable(
                            AppCompatResources.getDrawable(activity, 2131231613)
                    )
                }
            }

            2 -> (arg as GdprPresenter).let { presenter ->
                presenter.getGdprManager()

                val networks = arrayOf(
                        c_2.a_4,
                        c_2.b,
                        c_2.c,
                        c_2.f,
                        c_2.e,
                        c_2.g,
                        c_2.d
                )

                // Every field is first reset to a default. After that, c, k and n are filled from
                // the activity, and m, q and o are set last, so q ends false while m and o end
                // true.
                GDPRSetup().let { setup ->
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
                    setup.p = ArrayList()
                    setup.q = true
                    setup.r = GDPRCustomTexts()
                    setup.s = 3000
                    setup.t = 5000
                    setup.g = networks
                    setup.k = arrayOf()
                    presenter.activity.let { activity ->
                        val privacyPolicyUrl = activity.getString(2131886794)
                        setup.c = if (privacyPolicyUrl.startsWith("https://") || privacyPolicyUrl.startsWith("http://"))
                            privacyPolicyUrl
                        else
                            "http://$privacyPolicyUrl"

                        // Takes the first four entries of GdprOption.ALL; if ALL holds fewer, the
                        // copy is padded with nulls.
                        setup.k = Arrays.copyOf<GdprOption>(
                                GdprOption.ALL,
                                4
                        )
                                ?: arrayOf<GdprOption>()
                        // The theme's gdprDialogTheme attribute is used when it resolves. A
                        // resourceId of 0 means it did not resolve, so a fixed style resource is
                        // used instead.
                        setup.n = TypedValue().let { typedValue ->
                            activity.theme.resolveAttribute(com.belmerix.weather.R.attr.gdprDialogTheme, typedValue, true)
                            if (typedValue.resourceId == 0) {
                                2131952197
                            } else typedValue.resourceId
                        }
                    }
                    // These assignments come after the defaults above, so they override them.
                    setup.m = true

                    setup.q = false
                    setup.o = true

                    setup
                }
            }

            3 -> (arg as Context).let { context -> AdFreeResources(context) }

            else -> (arg as ViewPumpContextWrapper).let { wrapper ->
                WrappedLayoutInflater(
                        LayoutInflater.from(wrapper.baseContext),
                        wrapper,
                        false
                )
            }
        }
    }
}
