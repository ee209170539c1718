/*
 * Declares the lookups for placement selection stages, built on GenericService typed to
 * PlacementSelectionStage. Every lookup is keyed by a job id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementSelectionStageService extends GenericService<PlacementSelectionStage>{
	
	public List<PlacementSelectionStage> gridData(DataListCriteria criteria, Long jobId, Long sessionId); 

	/**
	 * This call and findAllPlacementSelectionProcessById both take one job id and return stage
	 * entities. The by-name variant below returns NameValueModel pairs instead.
	 */
	public List<PlacementSelectionStage> findAllByJobId(Long jobId);

	public List<NameValueModel> findAllByPlacementJobId(Long jobId, String name);


	public List<PlacementSelectionStage> findAllPlacementSelectionProcessById(Long placementJobId);
}
