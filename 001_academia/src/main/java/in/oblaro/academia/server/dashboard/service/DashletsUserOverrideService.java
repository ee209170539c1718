package in.oblaro.academia.server.dashboard.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DashletsUserOverride;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * 	This is an interface for {@link DashletsUserOverrideService} implementation
 */

public interface DashletsUserOverrideService extends GenericService<DashletsUserOverride> {

	/**
	 * 
	 * This method is used to find overridden dashlets by user id, portal id and
	 * dashboard type
	 * 
	 * @param userId
	 * @param portalId
	 * @param dashboardType
	 * @return {@link DashletsUserOverride} details
	 */
	List<DashletsUserOverride> findDashletByUserIdPortalId(Long userId, Long portalId, String dashboardType);

	/**
	 * 
	 * This method is used to find all overriden dashlets using user id
	 * 
	 * @param userId details
	 * @return {@link DashletsUserOverride}
	 */
	List<DashletsUserOverride> findAllOverridenDashlets(Long userId);

	/**
	 * 
	 * This method is used to find overriden dashlets using {@link DataListCriteria}
	 * 
	 * @param userId
	 * @param portalId
	 * @param dataListCriteria
	 * @return matching {@link DashletsUserOverride} records
	 */
	List<DashletsUserOverride> findDashletsUsingCriteria(Long userId, Long portalId, DataListCriteria dataListCriteria);

	/**
	 * 
	 * This method is used to delete all the rows specified by ids
	 * 
	 * @param ids to be deleted
	 */
	void deleteAll(List<Long> ids);

	/**
	 * 
	 * This method is used to find records of {@link DashletsUserOverride} for
	 * dataList view
	 * 
	 * @param userId
	 * @param portalId
	 * @return size of results matching criteria
	 */
	Long findNumberOfRecords(Long userId, Long portalId);

}
