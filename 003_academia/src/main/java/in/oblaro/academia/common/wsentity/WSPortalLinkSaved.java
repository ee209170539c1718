/*
 * Links an applicant portal setup and module to an application by ids, names and codes, with an
 * isFilled flag. Because isFilled is a Boolean wrapper, Lombok names its getter getIsFilled.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPortalLinkSaved extends WSBaseEntity {

	private Long applicantPortalSetupId;
	private String applicantPortalSetupName;
	private Long applicantPortalModuleId;
	private Long applicationId;
	private String applicationCode;
	private Boolean isFilled;
	private String applicantPortalModuleName;
	private String applicantPortalModuleCode;
}
