/*
 * Reads a JSON string as a Date in year-month-day order. It returns null for missing, empty or
 * unparseable text instead of failing the whole read.
 */
package in.oblaro.academia.common.serializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class DateDeserializer extends JsonDeserializer<Date> {

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd-MM-yyyy");
	public static final SimpleDateFormat SQL_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		Date result = null;
		// Null or empty text skips parsing and leaves the result null.
		if (jp.getText() != null && !jp.getText().isEmpty()) {
			try {
				// A new SimpleDateFormat is built on each call, so concurrent calls share no
				// parser state.
				result = new SimpleDateFormat("yyyy-MM-dd").parse(jp.getText());
			} catch (ParseException e) {
				// suppress parsing error
				e.printStackTrace();
			}
		}
		return result;
	}

}
