package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StandardMasterItem;

import java.util.List;

public interface StandardMasterItemsService {

	public List<StandardMasterItem> findAll();

	public Long findTotalCount();

	/**
	 * Takes an Integer id, unlike the Long ids of StandardMasterService.
	 */
	public List<StandardMasterItem> findByStandardMasterId(Integer standardMasterId);

}
