package in.oblaro.academia.common.serializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Parses a JSON string holding a date and a 24-hour time, such as "2024-03-05 14:30:00", into a
 * Date. timeFormat writes the time part alone in the same form, for callers that build
 * date-time text by hand.
 */
public class DateTimeDeserializer extends JsonDeserializer<Date> {

	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		String text = jp.getText();
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		// A fresh formatter per call, as SimpleDateFormat is not thread-safe.
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.trim());
		} catch (ParseException e) {
			// Unparseable text yields null, like the other deserializers here.
			return null;
		}
	}

}
