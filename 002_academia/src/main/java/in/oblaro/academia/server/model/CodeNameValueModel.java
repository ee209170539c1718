/*
 * Holds an id with a code and a name, each nullable.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CodeNameValueModel {

	private String code;
	private Long id;
	private String name;
}
