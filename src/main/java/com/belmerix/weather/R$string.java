/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.belmerix.weather;

public final class R$string {
}
