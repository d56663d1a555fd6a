package app.common

/** A holder of a few untyped values (app.data2.ResultHolder). */
interface Holder
