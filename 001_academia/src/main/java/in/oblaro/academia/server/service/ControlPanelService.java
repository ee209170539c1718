/*
 * Service contract for ControlPanel entities, covering bulk update from ControlPanelModel lists, a
 * legacy-data update and feature and privilege id lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ControlPanelModel;
import in.oblaro.academia.server.entity.ControlPanel;

import java.util.List;
import java.util.Set;

public interface ControlPanelService extends GenericService<ControlPanel> {

	void update(List<ControlPanelModel> controlPanelModels);

	void updateControlPanelForLegacyData();

	List<Long> findFeatureIds();

	/**
	 * Takes feature ids, such as the findFeatureIds result, and returns a Set, so repeated module
	 * names collapse into one entry.
	 */
	Set<String> findPermitModule(List<Long> findFeatureIds);
	 List<Long> findFeaturePrivilageIds();
}
