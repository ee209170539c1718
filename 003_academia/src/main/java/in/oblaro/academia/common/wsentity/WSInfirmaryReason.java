/*
 * An infirmary reason item with code, value and an InfirmaryType enum.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.InfirmaryType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInfirmaryReason extends WSBaseEntity {

	private String itemCode;
	private String itemValue;
	private InfirmaryType infirmaryType;
}
