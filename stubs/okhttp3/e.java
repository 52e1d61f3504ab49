// Stand-in for the obfuscated name of okhttp3.Call that the app's callbacks use (okhttp 3.12 has no okhttp3.e).
package okhttp3;

public interface e extends Call {
}
