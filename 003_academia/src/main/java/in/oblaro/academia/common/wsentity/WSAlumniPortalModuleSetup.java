/*
 * Configures one module within an alumni portal setup: its visibility, whether it is mandatory,
 * its sequence number and its names.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAlumniPortalModuleSetup extends WSBaseEntity {

	private WSAlumniPortalModules alumniPortalModules;
	private Boolean visibility = false;
	private Boolean mandatory = false;
	private Integer sequenceNo;
	private String newModuleName;
	/**
	 * The setup appears both as this object and as alumniPortalSetupId, and the module as
	 * alumniPortalModules and alumniPortalModuleId.
	 */
	private WSAlumniPortalSetup alumniPortalSetup;
	private Long alumniPortalSetupId;
	private Long alumniPortalModuleId ;
	private String moduleName;
	private String formAliasName;
	private String tableName;
	private String moduleCode;
	
}
