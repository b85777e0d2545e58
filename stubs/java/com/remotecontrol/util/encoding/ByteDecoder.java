// Stand-in for the QuickSet SDK's token byte decoder. The token is a key and none ships, so this
// decodes nothing: it answers null and SetupTokenLoader keeps no token.
package com.remotecontrol.util.encoding;

public class ByteDecoder {
    public static byte[] decode(byte[] input) {
        return null;
    }
}
