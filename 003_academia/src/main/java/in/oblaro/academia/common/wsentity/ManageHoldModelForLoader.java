/*
 * Carries a check flag, a code and a value, and two ids; every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ManageHoldModelForLoader {

	private Boolean check;
	private String code;
	private Long id;
	private String value;
	private Long secondId;
}
