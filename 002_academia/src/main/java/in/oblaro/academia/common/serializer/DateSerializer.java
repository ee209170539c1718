/*
 * Writes a Date as a JSON string using the pattern held in the shared static orgDateFormat. When
 * that field is null, it falls back to day-month-year separated by dashes.
 */
package in.oblaro.academia.common.serializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class DateSerializer extends JsonSerializer<Date> {
	
	/**
	 * Shared by all instances, so any assignment changes the output of every later serialize call.
	 */
	public static String orgDateFormat;

	@Override
	public void serialize(Date value, JsonGenerator gen,
			SerializerProvider provider) throws IOException,
			JsonProcessingException {
		SimpleDateFormat dateFormat;
		if(orgDateFormat!=null){
			dateFormat = new SimpleDateFormat(orgDateFormat);
		}else{
			dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		}
		gen.writeString(dateFormat.format(value));
		
	}

}
