/*
 * Serves level-two evaluation plan entries, which are shown as assessment sub types: most methods
 * pass a read straight to a DAO inside a transaction, and two finders turn DAO rows into labelled
 * display models. deleteHierarchy removes one level-two entry together with its rules, sequences,
 * sequence details, exam results and course variant mappings, child rows first. When no other
 * results remain for the affected students, it also takes back one attempt from their course
 * enrollments. updateCourseVariantMappingBySubTypeId creates pending mapping rows for the entry
 * from its type-course ids, or from its type-program ids when it has no type-course ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.LevelTwoRankDataModel;
import in.oblaro.academia.server.model.LevelTwoRankParamModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanLevelTwoService")
public class EvaluationPlanLevelTwoServiceImpl extends GenericServiceImpl<EvaluationPlanLevelTwo> implements EvaluationPlanLevelTwoService {

	@Autowired
	@Qualifier("evaluationPlanLevelTwoDAO")
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationRuleDAO evaluationRuleDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	EvaluationTypeCourseDAO evaluationTypeCourseDAO;


	@Autowired
	CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

	@Autowired
	EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	EvaluationPlanLevelTwoServiceImpl() {
		super();
	}

	/**
	 * Hands the level-two DAO to the inherited GenericServiceImpl.
	 */
	@Override
	public GenericDAO<EvaluationPlanLevelTwo, Long> getBaseDAO() {
		return evaluationPlanLevelTwoDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanLevelTwo> findEvaluationPlanLevelTwo(Long id) {
		return evaluationPlanLevelTwoDAO.findEvaluationPlanLevelTwo(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getSumOfWeightage(Long id , Long existId){
		return evaluationPlanLevelTwoDAO.getSumOfWeightage(id, existId);
	}


	/**
	 * Joins two DAO reads: rows found by plan and course variant, followed by "other" rows found
	 * by plan, batch, period and section. The first DAO list must be modifiable, because the
	 * second list is appended to it in place.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelTwoByEvaluationPlans(List<Long> evaluationPlanIds , List<Long> courseVariantIds , List<Long> batchIds , Long periodId , List<Long> sectionIdList ,Boolean isGroupBy , List<String> evalLevelIds){
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
		List<CourseDetailAndDetailSeqIdModel> levelTwos = evaluationPlanLevelTwoDAO.findEvaluationPlanLevelTwoByEvaluationPlans(evaluationPlanIds , courseVariantIds , isGroupBy , evalLevelIds);
		levelTwos.addAll(evaluationPlanLevelTwoDAO.findAllForOtherByEvaluationPlanIds(evaluationPlanIds , batchIds , periodId , sectionIdList , isGroupBy , evalLevelIds));
		for(CourseDetailAndDetailSeqIdModel nameValueModel : levelTwos ){
			CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
			newModel.setLevelId(nameValueModel.getLevelId());
			if(nameValueModel.getCourseVariantName() != null){
				// A null isGroupBy counts as true. For example, value "Quiz", code "C101" and
				// variant "Regular" give the label "Quiz - C101/Regular", while false gives just
				// "Quiz".
				if(isGroupBy == null || isGroupBy) {
					newModel.setValue(nameValueModel.getValue() + " - " + nameValueModel.getCode() + "/" + nameValueModel.getCourseVariantName());
				} else {
					newModel.setValue(nameValueModel.getValue());
				}
			}else{
				// Rows with no course variant name drop the "/variant" part, so "Quiz" with code
				// "C101" becomes "Quiz - C101".
				if(isGroupBy == null || isGroupBy) {
					newModel.setValue(nameValueModel.getValue() + " - " + nameValueModel.getCode());
				} else {
					newModel.setValue(nameValueModel.getValue());
				}
			}
			newModel.setCourseVariantId(nameValueModel.getCourseVariantId());
			// The DAO's code only survives inside the label. The model's code field always becomes
			// the sub-type code value, so callers can tell these rows from other evaluation
			// levels.
			newModel.setCode(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue());
			returnList.add(newModel);
		}


		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWhetherRemarkIsTrue(Long evaluationPlanId , Boolean isStatus , List<Long> idsNotEqs , Boolean isTransferCredit , Long courseId){
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanLevelTwoDAO.findAllLevelTwoWhetherRemarkIsTrue(evaluationPlanId , isStatus , idsNotEqs , isTransferCredit, courseId);
		// The DAO models are changed in place and returned in a new list. For example, value
		// "Quiz" with course code "C101" becomes "Quiz (C101)", with the code set to the fixed
		// label "Assessment Sub Type".
		for (CourseDetailAndDetailSeqIdModel nameValueModel : nameValueModels ){
			nameValueModel.setCode("Assessment Sub Type");
			nameValueModel.setValue(nameValueModel.getValue()+" (" + nameValueModel.getCourseCode() +")");
			returnList.add(nameValueModel);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationDetails(Long levelId){
		// Builds one model per entity: the level id is the entity id, the value is the level name,
		// and the second value is the name printed on the marksheet.
		List<EvaluationPlanLevelTwo> listEvalLevelTwo = evaluationPlanLevelTwoDAO.findEvaluationPlanLevelTwo(levelId);
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>(listEvalLevelTwo.size());
		for(EvaluationPlanLevelTwo evaluationPlanLevelTwo : listEvalLevelTwo){
			CourseDetailAndDetailSeqIdModel seqIdModel = new CourseDetailAndDetailSeqIdModel();
			seqIdModel.setLevelId(evaluationPlanLevelTwo.getId());
			seqIdModel.setValue(evaluationPlanLevelTwo.getLevelName());
			seqIdModel.setSecondValue(evaluationPlanLevelTwo.getPrintNameInMarksheet());
			seqIdModel.setCode(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue());
			returnList.add(seqIdModel);
		}
		return returnList;
	}

	/**
	 * The steps run child rows first. Rules go first, then exam results and sequence details, then
	 * sequences, then mappings, and last the level-two row. Each step removes rows that point at
	 * what the next step deletes.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteHierarchy(Long planLevelTwoId){
		EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationPlanLevelTwoDAO.findById(planLevelTwoId);
		List<Long> courseIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		Set<Long> methodId = new HashSet<>();
		Set<Long> eventIds = new HashSet<>();
		Set<Long> levelTwoIds = new HashSet<>();
		// The DAO criteria methods take collections, so the single id is wrapped in a set.
		levelTwoIds.add(evaluationPlanLevelTwo.getId());
		// Sequences are collected as method ids and their details as event ids. Both are sets, so
		// each id is deleted only once.
		for( EvaluationSequence method : evaluationPlanLevelTwo.getEvaluationSequences()){
			methodId.add(method.getId());
			for( EvaluationSequenceDetail event : method.getEvaluationSequenceDetails()){
				eventIds.add(event.getId());
			}
		}
		try {
		// Rules are matched by sub type, method and event ids together, before any of those rows
		// are removed.
		evaluationRuleDAO.deleteEvaluationRuleFromSubType( levelTwoIds , methodId , eventIds);
			if(!eventIds.isEmpty()) {
				// Results are read before they are deleted further down, so that their admission,
				// course, variant, period and section ids can be used for the attempt correction.
				// The five lists stay parallel, with one entry per result and no de-duplication.
				List<ExamResultDeletionModel> examinationResults = examinationResultDAO.findExaminationResultByEvalSeqDetailIds(eventIds);
				for( ExamResultDeletionModel examinationResult : examinationResults){
					admissionIds.add(examinationResult.getAdmissionId());
					courseIds.add(examinationResult.getCourseId());
					courseVariantIds.add(examinationResult.getCourseVariantId());
					periodIds.add(examinationResult.getPeriodId());
					sectionIds.add(examinationResult.getSectionId());
				}

				// courseVariantIds is empty only when the events have no exam results, and then
				// the attempt check is skipped.
				if ( !courseVariantIds.isEmpty() ){
					List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(admissionIds , courseVariantIds, periodIds, sectionIds , new ArrayList<>(eventIds));
					// Attempts are taken back only when the lookup returns an empty, non-null
					// list. A null result or any remaining result leaves the enrollments
					// untouched.
					if ( examDetentionModels != null && examDetentionModels.isEmpty() ) {
						// No other results remain: take back one attempt from each enrollment
						List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(admissionIds, courseIds );
						for ( NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
							// Null or zero counts stay as they are, so a count never goes below
							// zero. For example, 3 becomes 2, and 0 stays 0.
							if ( studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != 0 ) {
								studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
							}
						}
						// Every fetched enrollment is written back, including the ones whose count
						// did not change.
						studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
					}
				}
				examinationResultDAO.deleteExamResultFromEvents(eventIds);
				evaluationSequenceDetailDAO.deleteEvaluationSequenceDetailCriteria(eventIds);
			}
			if(!methodId.isEmpty()) {
				evaluationSequenceDAO.deleteEvaluationSequenceCriteria(methodId);
			}
			courseVariantSubTypeMappingDAO.deleteLevelTwoByCriteria(levelTwoIds);
			evaluationPlanLevelTwoDAO.delete(evaluationPlanLevelTwo);
		} catch (Exception e) {
			throw new AcademiaApplicationException( "Dependency exists, can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long evaluationPlanLevelOneId){
		return evaluationPlanLevelTwoDAO.mappedEvaluationTypeByEvalPlanId(evaluationPlanLevelOneId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Object, Object> findEvaluationPlanLevelTwoDetails(Long planLevelTwoId) {
		return evaluationPlanLevelTwoDAO.findEvaluationPlanLevelTwoDetails(planLevelTwoId);
	}

	/**
	 * Always returns true. Each id becomes one pending mapping row. For example, three type-course
	 * ids create three rows, and the type-program lookup is then not run at all.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateCourseVariantMappingBySubTypeId(Long levelTwoId){
		List<Long> typeCourseIds = evaluationTypeCourseDAO.findAllTypeCourseIdBySubTypeId(levelTwoId);
		if(!typeCourseIds.isEmpty()){
			for (Long typeCourseId : typeCourseIds) {
				CourseVariantSubTypeMapping courseVariantSubTypeMapping = new CourseVariantSubTypeMapping();
				// These entities carry only an id, and they are used as references for the
				// mapping's foreign keys rather than being loaded.
				EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
				evaluationPlanLevelTwo.setId(levelTwoId);
				courseVariantSubTypeMapping.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
				EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
				evaluationTypeCourse.setId(typeCourseId);
				courseVariantSubTypeMapping.setEvaluationTypeCourse(evaluationTypeCourse);
				// The status is stored as the string form of the pending code value.
				courseVariantSubTypeMapping.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue().toString());
				courseVariantSubTypeMappingDAO.create(courseVariantSubTypeMapping);
			}
		}else{
			// No course mappings: map by type program instead
			List<Long> typeProgramIds = evaluationTypeProgramDAO.findAllTypeProgramIdBySubTypeId(levelTwoId);
			if(!typeProgramIds.isEmpty()) {
				for (Long typeProgramId : typeProgramIds) {
					CourseVariantSubTypeMapping courseVariantSubTypeMapping = new CourseVariantSubTypeMapping();
					EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
					evaluationPlanLevelTwo.setId(levelTwoId);
					courseVariantSubTypeMapping.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
					EvaluationTypeProgram evaluationTypeProgram = new EvaluationTypeProgram();
					evaluationTypeProgram.setId(typeProgramId);
					courseVariantSubTypeMapping.setEvaluationTypeProgram(evaluationTypeProgram);
					courseVariantSubTypeMapping.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue().toString());
					courseVariantSubTypeMappingDAO.create(courseVariantSubTypeMapping);
				}
			}
		}
		return true;
	}



	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findByTypeId(Long typeId){
		return evaluationPlanLevelTwoDAO.findByTypeId(typeId);
	}

	@Override
	@Transactional(readOnly=true , propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalPlanLevelTwoNameByEvalPlanId(Long id){
		return evaluationPlanLevelTwoDAO.findAllEvalPlanLevelTwoNameByEvalPlanId(id);
	}

	/**
	 * The only caller of the rank DAO.
	 */
	@Override
	@Transactional(readOnly=true , propagation = Propagation.REQUIRED)
	public List<LevelTwoRankDataModel> findAllLevelTwoDataByType(LevelTwoRankParamModel model){
		return evaluationPlanLevelTwoRankDAO.findAllLevelTwoDataByType(model);
	}
}
