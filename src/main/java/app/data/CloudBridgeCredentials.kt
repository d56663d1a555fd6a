/*
 * Holds a dataset id, a cloud bridge URL and an access key as one immutable value compared by
 * content.
 */
package app.data

data class CloudBridgeCredentials(
    val datasetID: String,
    val cloudBridgeURL: String,
    val accessKey: String
)
