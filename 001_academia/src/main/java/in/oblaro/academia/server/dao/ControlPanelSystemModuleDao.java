/*
 * Adds nothing beyond the GenericDAO operations for ControlPanelSystemModule keyed by Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ControlPanelSystemModule;

public interface ControlPanelSystemModuleDao extends GenericDAO<ControlPanelSystemModule, Long> {}
