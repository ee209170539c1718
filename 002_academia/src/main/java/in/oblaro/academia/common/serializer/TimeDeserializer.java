/*
 * Parses a time-of-day string into a Date, choosing a 12-hour AM/PM pattern or a 24-hour pattern
 * by the shape of the text. The date part stays at the formatter's default day.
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

public class TimeDeserializer extends JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		final SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a");
		final SimpleDateFormat HH_MM_FORMAT = new SimpleDateFormat("HH:mm");

		Date result;
		try {
			String[] part = jp.getText().trim().split(" ");
			// Two space-separated parts, as in "9:30 PM", use "h:mm a". Anything else, as in
			// "21:30", uses "HH:mm", and a mismatch gives null.
			if (part.length == 2) {
				result = dateFormat.parse(jp.getText());
			} else
				result = HH_MM_FORMAT.parse(jp.getText());

		} catch (ParseException e) {
			result = null;// suppress parsing error
		}
		return result;
	}

}
