/*
 * Declares data access for communities, adding lookups by a list of ids and by name text, and a
 * grid listing for a religion id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Community;

import java.util.List;

public interface CommunityDAO extends GenericDAO<Community, Long> {
    List<Community> findByCommunityId(List<Long> communityId);

    List<Community> findAllByName(String searchText);

    List<Community> gridDataWithCommunity(Long religionId, DataListCriteria criteria, List<Long> communityId);

}
