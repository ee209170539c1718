/*
 * A student id, flag id and colour id, with a primitive loader flag that defaults to false and
 * gets an isLoader getter from Lombok.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFlagUsersDetail {

	private Long studentId;
	private Long flagId;
	private boolean loader;
	private Long flagColorId;
}
