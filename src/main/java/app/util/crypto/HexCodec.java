/*
 * Converts bytes to lowercase hex text and back, two characters per byte.
 */
package app.util.crypto;

public class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // A byte is sign-extended to int, so the masks keep only its nibbles: (byte)0xAB gives
            // "a" then "b".
            out[i * 2] = DIGITS[(data[i] >>> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] decode(String hex) {
        // An odd last character is ignored; a non-hex pair throws NumberFormatException.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // "ff" parses to 255, and the cast wraps it to the byte -1.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
