/*
 * Writes a Date as a time-of-day JSON string using the pattern in OrgDateTimeUtils.orgTimeFormat,
 * or "h:mm a" when that is null, so 14:05 becomes "2:05 PM".
 */
package in.oblaro.academia.common.serializer;

import in.oblaro.academia.server.util.OrgDateTimeUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class TimeSerializer extends JsonSerializer<Date> {

	/**
	 * Copied once when the class loads. serialize reads OrgDateTimeUtils.orgTimeFormat on every
	 * call, so assigning this field leaves the output unchanged.
	 */
	public static String orgTimeFormat = OrgDateTimeUtils.orgTimeFormat;

	@Override
	public void serialize(Date value, JsonGenerator gen,
			SerializerProvider provider) throws IOException,
			JsonProcessingException {
		SimpleDateFormat formatter;
		if (OrgDateTimeUtils.orgTimeFormat != null) {
			formatter = new SimpleDateFormat(OrgDateTimeUtils.orgTimeFormat);
		} else {
			formatter = new SimpleDateFormat("h:mm a");
		}
		gen.writeString(formatter.format(value));

	}

}
