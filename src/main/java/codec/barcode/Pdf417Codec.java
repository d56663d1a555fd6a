/*
 * Static helpers that turn message data into codeword values, appended as chars to a StringBuilder
 * with one value per char. encodeByteCompaction packs bytes six at a time into five base-900
 * values. encodeText turns characters into sub-values across four groups and packs them in pairs.
 * appendNumeric turns runs of decimal digits into base-900 values. The static block builds the
 * lookup tables that encodeText reads, so they are ready before any call.
 */
package codec.barcode;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class Pdf417Codec
{
    public final static byte[] textAlphabet
            = {};
    public final static byte[] byteAlphabet
            = {};
    /**
     * Reverse lookups for the two alphabets: entry c holds the position of character code c in its
     * alphabet, or -1 if absent, so one array read tests membership. Only codes 1 to 127 can be
     * set.
     */
    public final static byte[] textIndex
            = new byte[128];
    public final static byte[] byteIndex
            = new byte[128];
    public final static Charset latin1 = StandardCharsets.ISO_8859_1;

    /**
     * Filling with -1 first marks every code as absent. The loops then overwrite the codes their
     * alphabet contains, and a character listed twice keeps its last position.
     */
    static
    {
        Arrays.fill(textIndex, (byte) -1);
        for (int alpha = 0; alpha < textAlphabet.length; alpha += 1)
        {
            final byte b = textAlphabet[alpha];
            if (b > 0)
            {
                textIndex[b] = (byte) alpha;
            }
        }

        Arrays.fill(byteIndex, (byte) -1);
        for (int alpha = 0; alpha < byteAlphabet.length; alpha += 1)
        {
            final byte b = byteAlphabet[alpha];
            if (b > 0)
            {
                byteIndex[b] = (byte) alpha;
            }
        }
    }

    /**
     * Appends one lead value chosen from length and mode, then the bytes. Each full group of six
     * bytes becomes five base-900 values, and the remaining bytes, at most five, are appended as
     * one value each. Only the first length entries of s are read.
     */
    public static void encodeByteCompaction(final byte[] s,
                                            final int length,
                                            final int mode,
                                            final StringBuilder sb)
    {
        // A single byte under mode 0 gets lead 913. Otherwise 924 marks a length that is a
        // multiple of six and 901 any other length; for example, length 12 gives 924 and length 13
        // gives 901.
        if (length == 1 && mode == 0)
        {
            sb.append((char) 913);
        }
        else
        {
            if (length % 6 == 0)
            {
                sb.append((char) 924);
            }
            else
            {
                sb.append((char) 901);
            }
        }

        int count = 0;

        if (length >= 6)
        {
            char[] chars = new char[5];

            // Encode sixes from Binary into Base 900
            for (count = 0; (length - count) >= 6; count += 6)
            {
                // Six bytes read big-endian form a value below 2^48, which is under 900^5, so five
                // base-900 digits always hold it and the long cannot overflow.
                long t = 0;
                for (int j = 0; j < 6; j++)
                {
                    t <<= 8;
                    t += s[count + j] & 0xff;
                }
                // Digits come out least significant first and are written in reverse. For example,
                // bytes 0,0,0,0,0,1 give t = 1 and chars [1,0,0,0,0], which are appended as
                // 0,0,0,0,1.
                for (int j = 0; j < 5; j++)
                {
                    chars[j] = (char) (t % 900);
                    t /= 900;
                }
                for (int j = chars.length - 1; j >= 0; j--)
                {
                    sb.append(chars[j]);
                }
            }
        }

        // count is where the six-byte loop stopped, or 0 when length is under six; the remaining
        // bytes go out as raw values from 0 to 255.
        for (int i = count; i < length; i++)
        {
            final int ch = s[i] & 0xff;
            sb.append((char) ch);
        }
    }

    /**
     * A space belongs to both letter sets, so it never forces a group change from group 0 or group
     * 1.
     */
    public static boolean isUpperAlpha(final char ch)
    {
        return ch == ' ' ||
                (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isLowerAlpha(final char ch)
    {
        return ch == ' ' ||
                (ch >= 'a' && ch <= 'z');
    }

    /**
     * Encodes len characters of msg starting at s, beginning in the given group: 0 for uppercase,
     * 1 for lowercase, 2 for the textIndex set and 3 for the byteIndex set. It appends the packed
     * result to codewords and returns the group in force at the end, so the caller can resume from
     * it. Every character code must be below 128, because each one indexes the 128-entry tables
     * directly.
     */
    public static int encodeText(final StringBuilder codewords,
                                 final int s,
                                 final CharSequence msg,
                                 final int len,
                                 final int group)
    {
        final StringBuilder sb = new StringBuilder(len);
        int ptr = 0;

        char sub = 0;

        int g = group;

        // A mode switch re-reads the same character in the new mode
        while (true)
        {
            int ch = msg.charAt(s + ptr);
            int encoding;

            switch (g)
            {
                case 0:
                {
                    if (isUpperAlpha((char) ch))
                    {
                        if (ch == ' ')
                        {
                            sb.append((char) 26);
                        }
                        else
                        {
                            sb.append((char) (ch - 65));
                        }
                    }
                    else if (isLowerAlpha((char) ch))
                    {
                        // A lowercase letter in group 0 appends 27 and moves to group 1 for good.
                        // In group 1, by contrast, an uppercase letter appends 27 and its value
                        // but stays in group 1, so only that one character is affected.
                        g = 1;
                        sb.append((char) 27);
                        continue;
                    }
                    else if ((encoding = textIndex[ch]) != -1)
                    {
                        g = 2;
                        sb.append((char) 28);
                        continue;
                    }
                    else
                    {
                        // A character that is in neither letter set nor textIndex is written as 29
                        // followed by its byteIndex position, and the group does not change.
                        sb.append((char) 29);
                        encoding = byteIndex[ch];
                        sb.append((char) encoding);
                    }
                    break;
                }
                case 1:
                {
                    if (isLowerAlpha((char) ch))
                    {
                        if (ch == ' ')
                        {
                            sb.append((char) 26);
                        }
                        else
                        {
                            sb.append((char) (ch - 97));
                        }
                    }
                    else if (isUpperAlpha((char) ch))
                    {
                        sb.append((char) 27);
                        sb.append((char) (ch - 65));
                    }
                    else if ((encoding = textIndex[ch]) != -1)
                    {
                        g = 2;
                        sb.append((char) 28);
                        continue;
                    }
                    else
                    {
                        sb.append((char) 29);
                        encoding = byteIndex[ch];
                        sb.append((char) encoding);
                    }
                    break;
                }
                case 2:
                {
                    if ((encoding = textIndex[ch]) != -1)
                    {
                        sb.append((char) encoding);
                    }
                    else if (isUpperAlpha((char) ch))
                    {
                        // From group 2, a 28 returns to group 0 and a 27 goes to group 1.
                        g = 0;
                        sb.append((char) 28);
                        continue;
                    }
                    else if (isLowerAlpha((char) ch))
                    {
                        g = 1;
                        sb.append((char) 27);
                        continue;
                    }
                    else
                    {
                        // Group 3 is entered with 25 only when s + ptr + 1 < len and the next
                        // character also has a byteIndex entry. Otherwise the character is written
                        // as 29 plus its position, and group 2 stays in force.
                        if ((s + ptr + 1) < len && byteIndex[msg.charAt(s + ptr + 1)] != -1)
                        {
                            g = 3;
                            sb.append((char) 25);
                            continue;
                        }
                        else
                        {
                            sb.append((char) 29);
                            sb.append((char) byteIndex[ch]);
                        }
                    }
                    break;
                }
                default:
                {
                    if ((encoding = byteIndex[ch]) != -1)
                    {
                        sb.append((char) encoding);
                    }
                    else
                    {
                        // Leaving group 3 always goes to group 0 by way of 29.
                        g = 0;
                        sb.append((char) 29);
                        continue;
                    }
                    break;
                }
            }

            // ptr advances only after a character has been written; every switch skips this step,
            // so a switch never consumes input.
            if (++ptr >= len)
            {
                break;
            }
        }

        final int length = sb.length();
        sub = 0;

        // Sub-values are packed two per codeword as first * 30 + second. For example, "Ab"
        // starting in group 0 gives the values 0, 27, 1, which produce the codeword 27 and leave 1
        // unpaired.
        for (int i = 0; i < length; i += 1)
        {
            if (i % 2 == 0)
            {
                sub = sb.charAt(i);
            }
            else
            {
                sub *= 30;
                sub += sb.charAt(i);
                codewords.append(sub);
            }
        }

        // An odd count is padded with 29 as the second half, so the leftover 1 above becomes 1 *
        // 30 + 29 = 59.
        if (length % 2 != 0)
        {
            codewords.append((char) (29 + (sub * 30)));
        }

        // For "Ab" the result is 1, the lowercase group.
        return g;
    }

    /**
     * Converts the len decimal digits of decimal, starting at s, into base-900 values appended to
     * msg. Any non-digit in that range makes the BigInteger constructor throw
     * NumberFormatException.
     */
    public static void appendNumeric(final StringBuilder msg,
                                     final int s,
                                     final int len,
                                     final String decimal)
    {
        final StringBuilder sb = new StringBuilder((len / 3) + 1);
        final BigInteger NINE_HUNDRED = BigInteger.valueOf(900);
        final BigInteger ZERO = BigInteger.valueOf(0);

        // Each chunk of at most 44 digits is converted on its own, so a run of 90 digits is split
        // into chunks of 44, 44 and 2.
        for (int group = 0; group < len; group += 44)
        {
            sb.setLength(0);
            final int count = Math.min(44, len - group);
            // The leading '1' keeps leading zeros from being lost. For example, "007" becomes
            // 1007, which yields 107 and then 1, and is appended as 1, 107.
            final String part = '1' + decimal.substring(s + group, s + group + count);

            BigInteger value = new BigInteger(part);

            do
            {
                sb.append((char) value.mod(NINE_HUNDRED).intValue());
                value = value.divide(NINE_HUNDRED);
            }
            while (!value.equals(ZERO));

            // Values are produced least significant first, so they are appended in reverse.
            for (int code = sb.length() - 1; code >= 0; code -= 1)
            {
                msg.append(sb.charAt(code));
            }
        }
    }
}
