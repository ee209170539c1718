/*
 * Declares the operations for placement job application stages, built on GenericService typed to
 * PlacementJobApplicationStage. Callers enter stage marks as a list of models, ask for ranks over
 * a set of ids, and promote a list of applications to the next stage.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementJobApplicationStage;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.PlacementJobApplicationStageModel;

import java.util.List;
import java.util.Set;

public interface PlacementJobApplicationStageService extends GenericService<PlacementJobApplicationStage>{

	List<PlacementCampusStudentsModel> gridData(DataListCriteria criteria, Long campusId, Long jobId,
			Long statusId, Long sessionId);

	Boolean markEntryForSelectionStage(List<PlacementJobApplicationStageModel> models);

	/**
	 * Takes a Set, so any repeated id reaches the service only once.
	 */
	Boolean calculateRank(Set<Long> set);

	/**
	 * Looks up by a stage id, a job student id and a section id, and returns weightage entities
	 * rather than stage entities.
	 */
	List<SelectionStageEvalParamWeightage> findbySelectionProcessStageId(Long placementStageId,Long jobStudentId,Long sectionId);

	Boolean promoteToNextStage(List<Long> applicationIds);
	

}
