package app.json;

import org.json.JSONObject;

/**
 * Reads integer values from a {@link JSONObject} with a default given as a string.
 */
public final class JsonIntReader {
  /**
   * Gets the integer mapped to the specified key in the provided {@code json}, or the
   * integer represented by {@code defaultValue} if there is none.
   *
   * @param defaultValue the default value, as a decimal string
   * @param json the JSON object to read from
   * @param key the key
   * @throws java.lang.NumberFormatException if {@code defaultValue} is not an integer
   */
  public static int optIntOrParse(String defaultValue, JSONObject json, String key) {
    // The default is parsed eagerly, before the lookup, so a malformed defaultValue throws even
    // when the key is present; null defaultValue also throws NumberFormatException.
    return json.optInt(key, Integer.parseInt(defaultValue));
  }

}
