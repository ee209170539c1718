package in.oblaro.academia.server.model;

import lombok.Data;

/**
 * One transaction code of a Blackbaud journal distribution, by name and value.
 */
@Data
public class TransactionCodeValue {
	public String name;
	public String value;
}
