package ir.solvavan;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import com.remotecontrol.util.encoding.ByteDecoder;
import com.remotecontrol.util.token.TokenDecoder;

/**
 * SetupTokenLoader is responsible for loading and parsing the token enabling
 * guaranteeing the ability to run some of the Initializer methods like
 * those related with learning procedure.
 */
class SetupTokenLoader {
    private static boolean debugEnabled;
    private TokenDecoder decoder = null;
    private byte[] tokenBytes = null;

    /**
     * The token is read from the classpath resource once; if it is missing or empty, getToken
     * returns null and isSessionValid never validates.
     */
    public SetupTokenLoader() {
        decoder = new TokenDecoder();
        InputStream input = openTokenStream();
        if (input != null) {
            parseToken(input);
        } else if (debugEnabled){
            Log.d("Initializer", "Problem with resources to initialize additional functionalities (e.g. learning) of IR blaster.");
        }
    }

    /**
     * Decodes on every call rather than caching the string.
     */
    public String getToken() {
        String token = null;
        if (tokenBytes != null) {
            return decoder.decode(tokenBytes);
        }
        return token;
    }

    protected InputStream openTokenStream() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = Class.class.getClassLoader();
        }

        return cl.getResourceAsStream("assets/util");
    }

    /**
     * This method reads the token from the input stream and
     * converts it into the storable byte array.
     *
     * @param input
     */
    private void parseToken(InputStream input){
        if (debugEnabled) {
            Log.d("Initializer", "parseToken start");
        }

        byte[] out = null;

        try {
            // available() is taken as the full length and a single read is assumed to fill the
            // array.
            out = new byte[input.available()];
            input.read(out);
            input.close();
            out = ByteDecoder.decode(out);
        } catch (IOException e) {
            e.printStackTrace();
            if (debugEnabled) {
                Log.d("Initializer", "parseToken fail");
            }
        }

        if (out != null && out.length > 0) {
            tokenBytes = out;
        } else if (debugEnabled){
            Log.w("Initializer", "Token of additional functionalities had initialization problem.");
        }
        if (debugEnabled) {
            Log.d("Initializer", "parseToken OK");
        }
    }
}
