/*
 * Turns the current JSON token's text into a byte array using the platform default charset, with
 * no Base64 or other decoding applied.
 */
package in.oblaro.academia.common.serializer;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class ByteStreamDeserializer extends JsonDeserializer<byte[]>{

	@Override
	public byte[] deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		String result = jp.getText();
		return result.getBytes();
	}

}
