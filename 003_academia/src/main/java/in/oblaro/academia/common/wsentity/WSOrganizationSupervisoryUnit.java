package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOrganizationSupervisoryUnit {

	private Long organizationUnitTypeId;
	private String shortCode;
	private Boolean status;
}
