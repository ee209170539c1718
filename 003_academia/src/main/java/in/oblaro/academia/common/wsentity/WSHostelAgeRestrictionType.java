/*
 * Holds a code, a value and an age range; nothing here checks minAge against maxAge.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelAgeRestrictionType extends WSBaseEntity {

	private String value;
	private String code;
	private Long minAge;
	private Long maxAge;
}
