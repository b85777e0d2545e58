// Stand-in for the QuickSet SDK's token decoder. The token is a key and none ships, so this decodes
// nothing: it answers null.
package com.remotecontrol.util.token;

public class TokenDecoder {
    public String decode(byte[] input) {
        return null;
    }
}
