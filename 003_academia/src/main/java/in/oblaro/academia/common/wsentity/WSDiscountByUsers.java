/*
 * Carries a user's code and first name on top of the base entity fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDiscountByUsers extends WSBaseEntity {

	private String code;
	private String firstName;
}
