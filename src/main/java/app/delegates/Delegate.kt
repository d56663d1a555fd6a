package app.delegates

/** An object that work is handed on to (held by app.data2.ResultHolder). */
interface Delegate
