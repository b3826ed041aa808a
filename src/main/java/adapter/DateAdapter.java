/*
 * Converts Date values to and from JSON for Gson. write emits the epoch-millisecond long, or a
 * JSON null for null. read accepts, in this order, a JSON null, a JSON number, a string of digits,
 * or a string matching the date pattern.
 */
package adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as epoch milliseconds; reads milliseconds (number or digit string) or "yyyy-MM-dd HH:mm:ss".
 */
public class DateAdapter extends TypeAdapter<Date> {
    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.NUMBER) {
            return new Date(in.nextLong());
        }
        String s = in.nextString();
        // Only an optional minus and digits count as milliseconds, so "-1000" becomes one second
        // before the epoch and any other text goes to the pattern. A digit string too long for a
        // long throws NumberFormatException.
        if (s.matches("-?\\d+")) {
            return new Date(Long.parseLong(s));
        }
        try {
            // A new formatter is made on each call and uses the default time zone. parse reads
            // from the start of the string, and text it cannot read becomes JsonSyntaxException
            // carrying the string.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(s);
        } catch (ParseException e) {
            throw new JsonSyntaxException(s, e);
        }
    }
}
