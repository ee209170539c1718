/*
 * Flat data holder pairing portal, module, sub-module, feature and privilege ids with their names
 * and two grant flags.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class ControlPanelModel {
private Long portalId;
private Long moduleId;
private Long subModuleId;
private Long featureId;
private Long privilegeId;
private Long featurePrivilegeId;
private String portalName;
private String moduleName;
private String subModuleName;
private String featureName;
private String privilegeName;
/**
 * A boxed Boolean, so it can be null as well as true or false.
 */
private Boolean granted;
private Boolean grantedBySysAdmin;
}
