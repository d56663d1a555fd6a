/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.belmerix.weather.lib;

public final class R$id {
}
