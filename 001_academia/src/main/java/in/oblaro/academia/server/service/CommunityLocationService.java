/*
 * Declares CommunityLocation lookups: a searched, paged findAll with a matching count, and finders
 * by one program batch seat type id or by a WSprogramBatchSeatTypeModel.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSprogramBatchSeatTypeModel;
import in.oblaro.academia.server.entity.CommunityLocation;

import java.util.List;

public interface CommunityLocationService extends GenericService<CommunityLocation> {

	/**
	 * Shares searchText and WSMastersSearchCriteria with findAll but takes no DataListCriteria, so
	 * its result does not depend on paging.
	 */
	Long findAllCount(String searchText, WSMastersSearchCriteria mastersSearchCriteria);

	List<CommunityLocation> findAll(String searchText, DataListCriteria criteria,
			WSMastersSearchCriteria mastersSearchCriteria);

	List<CommunityLocation> findByProgramBatchSeatTypeId(Long programBatchSeatTypeId);

	List<CommunityLocation> findByProgramBatchSeatTypeIdList(WSprogramBatchSeatTypeModel programBatchSeatTypeModel);
}
