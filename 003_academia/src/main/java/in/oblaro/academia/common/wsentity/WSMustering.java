/*
 * Coded item with a value, that value in another language, and an arms-of-service reference.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMustering extends WSBaseEntity {

	private String itemValueInOtherLanguage;
	private String code;
	private String value;
	private WSNameValue armsofservice;
}
