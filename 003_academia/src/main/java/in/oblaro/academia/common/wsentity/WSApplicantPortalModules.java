/*
 * Describes one portal module by sequence number, code, name and form alias, via Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPortalModules extends WSBaseEntity {

	private Integer sequenceNo;
	private String moduleCode;
	private String moduleName;
	private String formAliasName;
}
