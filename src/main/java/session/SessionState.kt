package session

import java.io.File

/**
 * One on-device model use case and the files it needs: the model at assetUri and its rules at
 * rulesUri, in version versionId, with one threshold per output. Once the model (config) and the
 * rules file are there, onReady runs.
 */
class SessionState(
    @JvmField val useCase: String,
    @JvmField val assetUri: String?,
    @JvmField val rulesUri: String?,
    @JvmField val versionId: Int,
    @JvmField val thresholds: FloatArray?,
) {
    @JvmField
    var config: ModelConfig? = null

    @JvmField
    var file: File? = null

    @JvmField
    var onReady: Runnable? = null
}
