/*
 * Declares the lookups for placement job locations, built on GenericService typed to
 * PlacementJobLocation. Grid and search calls are keyed by a job id, and name searches return
 * NameValueModel pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementJobLocation;
import in.oblaro.academia.server.entity.PlacementJobLocationMaster;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementJobLocationService extends GenericService<PlacementJobLocation>{

	public List<PlacementJobLocation> gridData(DataListCriteria criteria,Long jobId);

	/**
	 * Unlike the other lookups, this one is not scoped to a job and returns master location
	 * entities.
	 */
	public List<PlacementJobLocationMaster> findAllLocation(String name);

	public List<NameValueModel> findAllPlacementJobLocation(Long jobId, String name);

	/**
	 * Narrows the job's locations to the given list of ids.
	 */
	public List<PlacementJobLocation> findAllLocations(Long jobId, List<Long> ids);

	/**
	 * Filters by job, job location and designation, plus a name, and returns designation
	 * NameValueModel pairs.
	 */
	public List<NameValueModel> findAllPlacementJobDesignation(Long jobId, Long jobLocationId,Long designationId, String name);
}
