/*
 * Extends GenericService for Community with lookups by a list of community ids, by a name query,
 * and a paged grid filtered by academy and community ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Community;

import java.util.List;

public interface CommunityService extends GenericService<Community>{

	/**
	 * Redeclares the inherited findAll with List<Community> as its return type.
	 */
	@Override
	List<Community> findAll();

	List<Community> findByCommunityId(List<Long> communityIds);

	List<Community> findAllByName(String queryString);

	List<Community> gridDataWithCommunity(Long academyId, DataListCriteria criteria, List<Long> communityIds);

}
