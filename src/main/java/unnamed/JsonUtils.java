/*
 * Returns a new Gson on every call: default, with a given date pattern, or with the pattern
 * "yyyy-MM-dd HH:mm:ss".
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    public static Gson obtainGson(){
        return new Gson();
    }

    public static Gson obtainGson(String pattern) {
        return new GsonBuilder().setDateFormat(pattern).create();
    }

    public static Gson obtainDateGson(){
        return obtainGson("yyyy-MM-dd HH:mm:ss");
    }
}
