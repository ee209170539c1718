/*
 * Declares data access for EvaluationGroupCenter rows with Long keys. It adds many center lookups
 * filtered by group, sequence detail, academy, location, program and center type. Most return
 * NameValueModel pairs, while a few return entities or EvaluationGroupCenterModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.model.EvalGroupCenterIdAndCenterIdModel;
import in.oblaro.academia.server.model.EvaluationGroupCenterModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupCenterDAO extends GenericDAO<EvaluationGroupCenter, Long> {

	List<EvaluationGroupCenterModel> findAllCenterUnavailabilityDetails();

	List<NameValueModel> findAllExamCentersForDetailSequence(Long sequenceDetailId, Long groupId, Long resourceId, Long locationId, Long gamId,Long codeId);

	/**
	 * The filter comes in as a String criteria beside the group id; the implementation decides
	 * which strings it accepts.
	 */
	List<EvalGroupCenterIdAndCenterIdModel> findAllExamCentersByEvaluationGroupId(Long groupId,String criteria);

	/**
	 * Takes two id lists together, so a single call covers several sequence details and several
	 * evaluation groups.
	 */
	List<NameValueModel> findAllCentersBySeqDetailIdsAndEvaluationGroupIds(List<Long> seqDetailIds,
			List<Long> evaluationGroupIds);

	List<NameValueModel> findAllExamCentersByEvaluationGroupCenterId(Long evaluationGroupCenterId);

	List<NameValueModel> findAllEvaluationGroupCenterByCenterType(String batchCode);

	NameValueModel findResourceByEvaluationGroupCenterId(Long evaluationGroupCenterId);

	/**
	 * Takes nine filters; isCurrentYear and selectAllCourse are Boolean wrappers, so each may be
	 * null as well as true or false.
	 */
	List<NameValueModel> findAllCurentEvalGroupCenters(Long academyId, Long academyLocationId, Long programId,
			Long admAcademicYearId, Long courseId, Boolean isCurrentYear, Long evaluationGroupId, Boolean selectAllCourse,String centerTypeCode);

	List<NameValueModel> findAllExamCenterByCenterTypeAndAcademyLocationId(String centerType, Long academyLocationId);

	List<EvaluationGroupCenter> findAllEvalGroupCenterBydetailSeqIds(List<Long> detailSeqIds);

	List<NameValueModel> findAllExamCenter(Long academyId, Long academyLocationId);

	List<NameValueModel> findAllExamCenterByGroupId(Long groupId, String criteria,Long idName,String idValue);

	List<EvaluationGroupCenter> findAllExamCentersByEventIdAndCvId(Long examPlanId, Long calendarVersionId); 
}
