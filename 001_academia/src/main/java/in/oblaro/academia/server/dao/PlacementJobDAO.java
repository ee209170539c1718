/*
 * Declares PlacementJob queries. They cover a filtered job grid, searchable salary range,
 * designation and job title lists, the jobs open to one student, and a batch fetch by ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementDesignation;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementAvailableJobApplicationModel;

import java.util.List;

public interface PlacementJobDAO extends GenericDAO<PlacementJob, Long> {

	public List<PlacementJob> gridData(DataListCriteria dataListCriteria, Long placementTypeId, Long jobTypeId,
			Long userId, String searchType);

	/**
	 * Returns NameValueModel pairs for salary ranges filtered by searchString.
	 */
	public List<NameValueModel> findAllSalaryRange(String searchString);

	/**
	 * Returns PlacementDesignation entities, not name-value pairs, filtered by searchString.
	 */
	public List<PlacementDesignation> findAllDesignation(String searchString);

	public List<NameValueModel> findJobTitle(Long academicYearId, Long programId, String searchString);

	/**
	 * eligible is a boxed Boolean, so callers may pass null as well as true or false. The other
	 * six filters are Long ids.
	 */
	public List<PlacementAvailableJobApplicationModel> listAvailableJobsForStudent(DataListCriteria dataListCriteria,
			Long admissionApplicationId, Long userId, Long placementTypeId, Long jobTypeId, Long statusId,
			Long applicaionStatusId, Boolean eligible);

	/**
	 * Fetches many jobs in one call from a list of ids.
	 */
	public List<PlacementJob> findByIds(List<Long> placementJobIds);

}
