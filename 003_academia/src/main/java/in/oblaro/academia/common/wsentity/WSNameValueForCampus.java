/*
 * Holds a dropdown id with its display value and code on top of WSBaseEntity, with accessors
 * generated by Lombok.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNameValueForCampus extends WSBaseEntity {

	private Long dropDownId;
	private String value;
	private String code;
}
