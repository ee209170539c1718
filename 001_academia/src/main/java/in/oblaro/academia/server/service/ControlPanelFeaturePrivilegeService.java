/*
 * Service contract for ControlPanelFeaturePrivilege entities, adding nothing beyond
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ControlPanelFeaturePrivilege;

public interface ControlPanelFeaturePrivilegeService extends GenericService<ControlPanelFeaturePrivilege> {

}
