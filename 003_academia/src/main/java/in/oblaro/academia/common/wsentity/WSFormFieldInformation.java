/*
 * Pairs a nullable editable flag with a module information object; because the flag is a Boolean
 * wrapper, Lombok names its accessors getIsEditable and setIsEditable.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFormFieldInformation extends WSBaseEntity {

	private Boolean isEditable;
	private WSModuleInformation wsModuleInformation;
}
