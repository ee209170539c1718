/*
 * Adds nothing beyond the GenericDAO operations for ControlPanelFeaturePrivilege keyed by Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ControlPanelFeaturePrivilege;

public interface ControlPanelFeaturePrivilegeDao extends GenericDAO<ControlPanelFeaturePrivilege, Long> {}
