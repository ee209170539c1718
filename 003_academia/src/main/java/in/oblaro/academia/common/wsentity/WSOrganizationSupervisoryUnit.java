/*
 * Holds one supervisory unit: its unit type id, short code, Boolean status, name, structure type
 * code and organization reference.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOrganizationSupervisoryUnit extends WSBaseEntity {

	private Long organizationUnitTypeId;
	private String shortCode;
	private Boolean status;
	private String unitName;
	private String structureTypeCode;
	private WSNameValue organization;
}
