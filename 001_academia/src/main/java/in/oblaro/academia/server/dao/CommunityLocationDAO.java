/*
 * Declares data access for community locations, with a search, a matching count and lookups by
 * program batch seat type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSprogramBatchSeatTypeModel;
import in.oblaro.academia.server.entity.CommunityLocation;

import java.util.List;

public interface CommunityLocationDAO extends GenericDAO<CommunityLocation, Long> {

	/**
	 * Takes the name and WSMastersSearchCriteria of findAll below but no DataListCriteria, and
	 * returns a Long.
	 */
	Long findAllCount(String name, WSMastersSearchCriteria criteria);

	List<CommunityLocation> findAll(String name, DataListCriteria criteria, WSMastersSearchCriteria searchCriteria);

	List<CommunityLocation> findByProgramBatchSeatTypeId(Long programBatchSeatTypeId);

	/**
	 * Takes the whole WSprogramBatchSeatTypeModel rather than a Long id.
	 */
	List<CommunityLocation> findByProgramBatchSeatTypeIdList(WSprogramBatchSeatTypeModel programBatchSeatTypeId);

}
