package session

/** A downloaded on-device model, ready to run (set on a SessionState). */
class ModelConfig
