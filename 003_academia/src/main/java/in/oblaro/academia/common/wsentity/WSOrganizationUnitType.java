/*
 * Holds only the type name of one organization unit type.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOrganizationUnitType extends WSBaseEntity {

	private String typeName;
}
