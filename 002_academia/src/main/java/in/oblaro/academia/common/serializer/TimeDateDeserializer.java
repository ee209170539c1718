/*
 * Parses a JSON string holding a year-month-day date plus a 12-hour clock time with an AM/PM
 * marker into a Date. It yields null when the text does not match.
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

public class TimeDateDeserializer extends JsonDeserializer<Date> {

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd-MM-yyyy hh:mm aaa");
	public static final SimpleDateFormat ymdFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm aaa");

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		Date result;
		try {
			// The formatter is a single static instance and SimpleDateFormat keeps internal parse
			// state, so parsing is serialized to stop concurrent calls from corrupting each other.
			synchronized (ymdFormat) {
				result = ymdFormat.parse(jp.getText());
			}
		} catch (ParseException e) {
			result = null;// suppress parsing error
		}
		return result;
	}

}
