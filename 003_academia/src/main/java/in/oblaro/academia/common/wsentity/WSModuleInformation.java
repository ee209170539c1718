/*
 * Module record with a code, a name, an editable flag, and its portal as a name-value pair.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSModuleInformation extends WSBaseEntity {

	private String moduleCode;
	private String moduleName;
	private Boolean isEditable;
	private WSNameValue portal;
}
