/*
 * Holds an id with a text value and a Double value.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommonModel {

	private String value;
	private Long id;
	private Double doubleValue;
}
