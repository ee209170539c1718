/*
 * Holds one organization unit: its currency id, parent unit, start and till dates, name, code,
 * Boolean status, supervisory unit and a users reference, all with accessors generated by Lombok.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOrganizationUnit extends WSBaseEntity {

	private Long currencyId;
	private WSNameValue parentOrganizationUnit;
	private Date startDate;
	private Date tillDate;
	private String unitName;
	private String code;
	private Boolean status;
	private WSNameValue organizationSupervisoryUnit;
	private WSNameValue users;
}
