/*
 * Four constants whose ordinals run 0 to 3 in declaration order.
 */
package app.share;

public enum ShareMode
{
    AUTOMATIC,
    NATIVE,
    WEB,
    FEED;
}
