package session

import java.io.File

/** A downloaded on-device model, ready to run (set on a SessionState): the model file. */
class ModelConfig(@JvmField val file: File)
