package app.api

import com.belmerix.apps.cpa.model.CpaOffersResponse
import q5.Z_2
import s5.f_2
import s5.t_2

interface CpaOffersApi {

    /**
     * The usePixel flag is fixed in the path; only the result count varies.
     */
    @f_2("api/cpadrawer?usePixel=1")
    suspend fun fetchOffers(@t_2("results") results: Int): Z_2<CpaOffersResponse?>
}
