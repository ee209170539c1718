package in.oblaro.academia.common.serializer;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes a byte array as a JSON string, the reverse of ByteStreamDeserializer: the bytes are read
 * as text in the platform default charset.
 */
public class ByteStreamSerializer extends JsonSerializer<byte[]> {

	@Override
	public void serialize(byte[] value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		if (value == null) {
			jgen.writeNull();
		} else {
			jgen.writeString(new String(value));
		}
	}

}
