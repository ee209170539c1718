/*
 * Declares lookups of exam centers and their rooms for evaluation groups. Ten of the twelve
 * methods return NameValueModel lists. They filter by combinations of academy location, program,
 * batch, period, evaluation group, detail sequence and a String center type. The other two return
 * EvaluationGroupCenterModel unavailability details and EvalGroupCenterIdAndCenterIdModel pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.model.EvalGroupCenterIdAndCenterIdModel;
import in.oblaro.academia.server.model.EvaluationGroupCenterModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupCenterService extends GenericService<EvaluationGroupCenter>{
	public List<EvaluationGroupCenterModel> findAllCenterUnavailabilityDetails();
	public List<NameValueModel> findAllExamCentersForDetailSequence(Long academyLocationId, Long detailSequenceId, Long groupId);
	/**
	 * Returns pairs of evaluation group center id and center id instead of name-value pairs.
	 */
	public List<EvalGroupCenterIdAndCenterIdModel> findAllExamCentersByEvaluationGroupId(Long groupId, String centerType);
	/**
	 * Takes lists of detail sequence ids and group ids, the batch form of the single-id detail
	 * sequence lookup above.
	 */
	public List<NameValueModel> findAllCentersBySeqDetailIdsAndEvaluationGroupIds(List<Long> detailSequenceId, List<Long> groupId);
	public List<NameValueModel> findAllExamCentersByEvaluationGroupCenterId(Long evaluationGroupCenterId);
	public List<NameValueModel> findAllEvaluationGroupCenterByCenterType(String centerType);
	/**
	 * Narrows rooms by a center id together with the String center type.
	 */
	public List<NameValueModel> findAllRoomDetailsByEvalGroupCenterIdAndCenterType(Long centerId, String centerType);
	public List<NameValueModel> findAllExamCenterByCenterTypeAndAcademyLocationId(String centerType, Long academyLocationId);
	
	/**
	 * Two Boolean flags, isCurrent and isCurrentSequence, narrow by current status alongside the
	 * id filters and center type.
	 */
	public List<NameValueModel> findAllCurentEvalGroupCenters(Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long examinationPlanId, Boolean isCurrent, Long groupId, Boolean isCurrentSequence, String centerType);
	
	public List<NameValueModel> findAllExamCenter(Long academyLocationId, Long evaluationGroupId);
	/**
	 * examType and examDateAllocation are Strings, passed alongside a schedule date id.
	 */
	public List<NameValueModel> findAllExamCenterByGroupId(Long evaluationGroupId, String examType, Long scheduleDateId, String examDateAllocation);
	/**
	 * Takes the status as a Long, not a String.
	 */
	public List<NameValueModel> findAllExamCentersForDetails(Long academyLocatonId, Long programId, Long batchId, Long status, Long encryptIds, Long periodId);
	

}
