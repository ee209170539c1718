/*
 * Declares the operations for placement types, built on GenericService typed to PlacementType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementTypeService extends GenericService<PlacementType>{

	public List<PlacementType> gridData(DataListCriteria criteria, Long sessionId);

	/**
	 * Takes only a String auth value, with no session or campus id.
	 */
	public List<NameValueModel> findAllPlacementType(String auth);

}
