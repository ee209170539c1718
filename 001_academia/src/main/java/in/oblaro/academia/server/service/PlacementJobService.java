/*
 * Declares the operations for placement jobs, built on GenericService typed to PlacementJob. It
 * offers grid data, name searches for salary ranges, designations and job titles, a bulk fetch by
 * ids, and one void command.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementDesignation;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementJobService extends GenericService<PlacementJob>{

	/**
	 * The status filter is a String, while every other filter is a Long id.
	 */
	public List<PlacementJob> gridData(DataListCriteria criteria, Long campusId, Long placementTypeId,Long sessionId,String status);

	public List<NameValueModel> findAllSalaryRange(String name);

	public List<PlacementDesignation> findAllDesignation(String name);

	public List<NameValueModel> findJobTitle(Long campusId, Long typeId, String name);

	public List<PlacementJob> findByIds(List<Long> placementJobIds);

	/**
	 * Returns nothing, so a caller gets no count or flag back from this call.
	 */
	public void createPlacementJobStudent(Long sessionId, Long courseId);
}
