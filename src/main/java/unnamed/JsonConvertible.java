/*
 * Contract for objects that can serialize themselves into a JSONObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConvertible {
   JSONObject toJson() throws JSONException;
}
