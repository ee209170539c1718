/*
 * Service contract for ControlPanelSystemModule entities, adding nothing beyond GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ControlPanelSystemModule;

public interface ControlPanelSystemModuleService extends GenericService<ControlPanelSystemModule> {

}
