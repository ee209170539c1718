/*
 * Serves the level-one entries of an evaluation plan, which the code labels "Assessment Type",
 * over EvaluationPlanLevelOneDAO and the DAOs of the levels beneath it. Most read methods hand
 * straight off to a DAO inside a Spring transaction. The list methods relabel DAO rows with a
 * category code and a display string. deleteHierarchy walks level one, then level two, then
 * sequences, then sequence details to collect ids, and deletes bottom-up. Deleting results can
 * first lower enrollment counters. updateCourseVariantMappingByTypeId seeds pending mapping rows
 * from either course links or program links of a type.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.LevelOneRankDataModel;
import in.oblaro.academia.server.model.LevelOneRankParamModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;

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

/**
 * Registered as the bean "evaluationPlanLevelOneService"; getBaseDAO gives the inherited
 * GenericServiceImpl the level-one DAO to work on.
 */
@Service("evaluationPlanLevelOneService")
public class EvaluationPlanLevelOneServiceImpl extends GenericServiceImpl<EvaluationPlanLevelOne> implements EvaluationPlanLevelOneService{

	/**
	 * The qualifier pins this field to the bean named evaluationPlanLevelOneDAO, which is also
	 * what getBaseDAO returns.
	 */
	@Autowired
	@Qualifier("evaluationPlanLevelOneDAO")
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationRuleDAO evaluationRuleDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;


	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	
	@Autowired 
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	/**
	 * These three package-private DAOs are only used by updateCourseVariantMappingByTypeId and,
	 * for the mapping DAO, by deleteHierarchy.
	 */
	@Autowired
	EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	
	@Autowired
	CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;
	
	@Autowired
	EvaluationTypeProgramDAO evaluationTypeProgramDAO;
	
	/**
	 * Package-private; Spring builds the bean itself, so callers get it by injection rather than
	 * construction.
	 */
	EvaluationPlanLevelOneServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<EvaluationPlanLevelOne, Long> getBaseDAO() {
		return evaluationPlanLevelOneDAO;
	}
	
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	@Override
	public List<EvaluationPlanLevelOne> findEvaluationPlanLevelOne(Long id)
	{
		return evaluationPlanLevelOneDAO.findEvaluationPlanLevelOne(id);
		
	}

	/**
	 * Both ids are passed through unchanged; how existId narrows the sum is decided inside the DAO
	 * query.
	 */
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	@Override
	public Double getSumOfWeightage(Long id, Long existId) {

		return evaluationPlanLevelOneDAO.getSumOfWeightage(id, existId);
	}
	
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	@Override
	public List<EvaluationPlanLevelOne> findEvaluationPlanLevelOneByCourse(Long id) {
		return evaluationPlanLevelOneDAO.findEvaluationPlanLevelOneByCourse(id);
	}
	
	/**
	 * Merges two DAO queries into one list of display models: rows tied to the given course
	 * variants, then "other" rows selected by batches, period and sections.
	 */
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelOneByEvaluationPlanIds(List<Long> evaluationPlanIds,
			List<Long> courseVariantIds, List<Long> batchIds, Long periodId, List<Long> sectionIdList, Boolean isGroupBy, List<String> evalLevelIds) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> levelOnes = evaluationPlanLevelOneDAO.findEvaluationPlanLevelOneByEvaluationPlanIds(evaluationPlanIds,
				courseVariantIds, isGroupBy, evalLevelIds);

		// addAll writes into the list the first DAO call returned, so that call must hand back a
		// mutable list.
		levelOnes.addAll(evaluationPlanLevelOneDAO.findAllForOtherByEvaluationPlanIds(evaluationPlanIds,
				batchIds, periodId, sectionIdList, isGroupBy, evalLevelIds));

		// Each row is copied into a new model, so only levelId, value, courseVariantId and code
		// reach the caller; any other fields the DAO filled are dropped.
		levelOnes.forEach( nameValueModel -> {
			CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
			newModel.setLevelId(nameValueModel.getLevelId());
			if(nameValueModel.getCourseVariantName() != null) {
				// Only an explicit false for isGroupBy keeps the bare value; null or true builds a
				// longer label. With value "Midterm", code "MT" and variant name "A" the label is
				// "Midterm - MT/A". Without a variant name it is "Midterm - MT".
				if(isGroupBy != null && !isGroupBy) {
					newModel.setValue(nameValueModel.getValue());
				} else {
					newModel.setValue(nameValueModel.getValue() + " - " 	+ nameValueModel.getCode() +
							"/" + nameValueModel.getCourseVariantName());
				}

			} else {
				if(isGroupBy != null && !isGroupBy) {
					newModel.setValue(nameValueModel.getValue());
				} else {
					newModel.setValue(nameValueModel.getValue() + " - " 	+ nameValueModel.getCode());
				}

			}
			newModel.setCourseVariantId(nameValueModel.getCourseVariantId());
			// The DAO's code survives only inside the label; the model's code field is overwritten
			// with the EVALUATION_TYPE level code.
			newModel.setCode(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue());
			returnList.add(newModel);
			});
		return returnList;
	}

	/**
	 * The DAO rows are reused rather than copied: each gets code "Assessment Type" and is added to
	 * a fresh list in the same order.
	 */
	@Transactional(readOnly=false,propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWhetherRemarkIsTrue(Long evaluationPlanId, Boolean isStatus, List<Long> idsNotEqs,
																					 Boolean isTransferCredit, List<Long> courseVariantIds,
																					 Long courseId, Boolean isRemarkLevel) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanLevelOneDAO.findAllLevelOneWhetherRemarkIsTrue(evaluationPlanId, isStatus, idsNotEqs,
				isTransferCredit, courseVariantIds, courseId, isRemarkLevel);
		nameValueModels.forEach(nameValueModel -> {
			nameValueModel.setCode("Assessment Type");
			returnList.add(nameValueModel);
		});
		return  returnList;
	}

	@Override
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public void deleteHierarchy(Long planLevelOneId) {
		// Level-one entities and their rank rows are loaded up front; the entity list is both the
		// source of child ids and what deleteAllInstance removes at the end.
		List<EvaluationPlanLevelOne> evaluationPlanLevelOnes = evaluationPlanLevelOneDAO.findAllLevelOneWithoutDistinctRoot(planLevelOneId);
		List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRank =evaluationPlanLevelOneRankDAO
				.findAllLevelOneRankWithoutDistinctRoot(planLevelOneId);
		Set<Long> typeId = new HashSet<>();
		Set<Long> subTypeId = new HashSet<>();
		Set<Long> methodId = new HashSet<>();
		Set<Long> eventIds= new HashSet<>();
		List<Long> courseIds=new ArrayList<>();
		List<Long> courseVariantIds=new ArrayList<>();
		List<Long> periodIds=new ArrayList<>();
		List<Long> sectionIds=new ArrayList<>();
		List<Long> admissionIds=new ArrayList<>();
		// Hash sets de-duplicate ids when the loaded list repeats the same entity or child, so
		// each id reaches the delete criteria once.
		evaluationPlanLevelOnes.forEach(levelOne ->{
			typeId.add(levelOne.getId());
			levelOne.getEvaluationPlanLevelTwos().forEach(levelTwo ->{
				subTypeId.add(levelTwo.getId());
				levelTwo.getEvaluationSequences().forEach(method ->{
					methodId.add(method.getId());
					method.getEvaluationSequenceDetails().forEach(event ->{
						eventIds.add(event.getId());
					});
				});
			});
		});
		// Any exception from the delete steps becomes a validation error saying a dependency
		// exists; the original exception is not attached.
		try {
			// Rules are removed first and always run, even when some of the id sets are empty.
			evaluationRuleDAO.deleteEvaluationRuleFromType(typeId,subTypeId,methodId,eventIds);
			// The result and detail work is skipped when no sequence details were found, since
			// there is nothing to look up by event id.
			if (!eventIds.isEmpty()){
				 // One entry is added to each of five lists per result row. The lists are not
				 // de-duplicated, so each keeps one value per result, in the same order.
				 List<ExamResultDeletionModel> examinationResults = examinationResultDAO.findExaminationResultByEvalSeqDetailIds(eventIds);
				 examinationResults.forEach(examinationResult ->{
					 admissionIds.add(examinationResult.getAdmissionId());
					 courseIds.add(examinationResult.getCourseId());
					 courseVariantIds.add(examinationResult.getCourseVariantId());
					 periodIds.add(examinationResult.getPeriodId());
					 sectionIds.add(examinationResult.getSectionId());
				 });
				// The lists fill together, so this check is empty only when no results were found
				// for the events.
				if(!courseVariantIds.isEmpty()){
					List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(admissionIds,
							courseVariantIds, periodIds, sectionIds,new ArrayList<>(eventIds));
					// Counters are adjusted only when the detention query returns a non-null,
					// empty list; a null result or any returned row skips the adjustment.
					if (examDetentionModels!=null && examDetentionModels.isEmpty()){
						List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.
								findByAdmissionIdsAndCourseIds(admissionIds,courseIds);
						// Each enrollment's byteData is lowered by one unless it is null or zero,
						// so it never goes below zero: 3 becomes 2, and 0 stays 0. All fetched
						// enrollments, changed or not, are then passed to updateAllNoOfAttempt.
						studentCourseEnrollments.stream().filter(studentCourseEnrollment ->
								studentCourseEnrollment.getByteData()!=null &&
										studentCourseEnrollment.getByteData()!=0).forEach(studentCourseEnrollment ->
								studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData()-1)));
						studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
					}
				}
				// Results are deleted only after they were read for the counter step above, and
				// before the sequence details they refer to.
				examinationResultDAO.deleteExamResultFromEvents(eventIds);
				evaluationSequenceDetailDAO.deleteEvaluationSequenceDetailCriteria(eventIds);
			}
			
			// Sequences and their rank rows are removed by the same method id set, after their
			// details are gone.
			if(!methodId.isEmpty()){
				evaluationSequenceDAO.deleteEvaluationSequenceCriteria(methodId);
				evaluationSequenceRankDAO.deleteEvaluationSequenceRankCriteria(methodId);
			}
			
			// Level-two rows and their rank rows go next, again only when any were collected.
			if(!subTypeId.isEmpty()){
				evaluationPlanLevelTwoDAO.deleteLevelTwoByCriteria(subTypeId);
				evaluationPlanLevelTwoRankDAO.deleteEvaluationPlanLevelTwoRankCriteria(subTypeId);
			}
			// Type mappings are deleted by level-one id before the level-one entities themselves.
			// Level-one ranks are deleted last; these three calls run even if typeId is empty.
			courseVariantTypeMappingDAO.deleteLevelOneByCriteria(typeId);
			evaluationPlanLevelOneDAO.deleteAllInstance(evaluationPlanLevelOnes);	
			evaluationPlanLevelOneRankDAO.deleteAllInstance(evaluationPlanLevelOneRank);
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Dependency exists, can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}

	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	@Override
	public List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long evaluationPlanId ) {
		return evaluationPlanLevelOneDAO.mappedEvaluationTypeByEvalPlanId(evaluationPlanId);
	}
	
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	@Override
	public Map<Object, Object> findEvaluationPlanLevelOneDetails(Long planLevelOneId) {
		return evaluationPlanLevelOneDAO.findEvaluationPlanLevelOneDetails(planLevelOneId);
	}

	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	@Override
	public Boolean updateCourseVariantMappingByTypeId(Long levelOneId) {
		List<Long> typeCourseIds = evaluationTypeCourseDAO.findAllTypeCourseIdByTypeId(levelOneId);
		if(!typeCourseIds.isEmpty()) {
			typeCourseIds.forEach(typeCourseId -> {
				CourseVariantTypeMapping courseVariantTypeMapping = new CourseVariantTypeMapping();
				
				// The level-one and type-course objects carry only their id; they stand for
				// existing rows by id and are not saved on their own.
				EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
				evaluationPlanLevelOne.setId(levelOneId);
				courseVariantTypeMapping.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
				
				EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
				evaluationTypeCourse.setId(typeCourseId);
				courseVariantTypeMapping.setEvaluationTypeCourse(evaluationTypeCourse);
				
				courseVariantTypeMapping.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
				courseVariantTypeMappingDAO.create(courseVariantTypeMapping);
			});
		}
		else {
			// Same construction as above, but the mapping points at an EvaluationTypeProgram
			// instead of an EvaluationTypeCourse.
			List<Long> typeProgramIds = evaluationTypeProgramDAO.findAllTypeProgramIdByTypeId(levelOneId);
			if(!typeProgramIds.isEmpty()) {
				typeProgramIds.forEach(typeProgramId -> {
					CourseVariantTypeMapping courseVarianTypeMapping = new CourseVariantTypeMapping();
					
					EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
					evaluationPlanLevelOne.setId(levelOneId);
					courseVarianTypeMapping.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
					
					EvaluationTypeProgram evaluationTypeProgram = new EvaluationTypeProgram();
					evaluationTypeProgram.setId(typeProgramId);
					courseVarianTypeMapping.setEvaluationTypeProgram(evaluationTypeProgram);
					
					courseVarianTypeMapping.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
					courseVariantTypeMappingDAO.create(courseVarianTypeMapping);
				});
			}
		}
		return true; 
	}
	/**
	 * Same relabelling as findAllLevelOneWhetherRemarkIsTrue ("Assessment Type"), but over the
	 * DAO's findAllLevelOneWithOptimize query.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWithOptimize(Long evaluationPlanId, Boolean isStatus, List<Long> idsNotEqs,
																			 Boolean isTransferCredit, List<Long> courseVariantIds, Long courseId, Boolean isRemarkLevel) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanLevelOneDAO.findAllLevelOneWithOptimize(evaluationPlanId, isStatus,
				idsNotEqs, isTransferCredit, courseVariantIds, courseId, isRemarkLevel);
		nameValueModels.forEach(nameValueModel -> {
			nameValueModel.setCode("Assessment Type");
			returnList.add(nameValueModel);
		});
		return returnList;
	}

	/**
	 * Rows are labelled "Assessment Sub Type" and get the course code appended. Value "Quiz" with
	 * course code "CS101" becomes "Quiz (CS101)"; a null course code is rendered as "(null)" by
	 * string concatenation.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWithOptimize(Long evaluationPlanId, Boolean isStatus, List<Long> idsNotEqs,
																			 Boolean isTransferCredit, Long courseId) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanLevelOneDAO.findAllLevelTwoWithOptimize(evaluationPlanId, isStatus,
				idsNotEqs, isTransferCredit, courseId);
		nameValueModels.forEach(nameValueModel -> {
			nameValueModel.setCode("Assessment Sub Type");
			nameValueModel.setValue(nameValueModel.getValue()+" ("+nameValueModel.getCourseCode()+")");
			returnList.add(nameValueModel);
		});
		return returnList;
	}

	/**
	 * Same pattern as findAllLevelTwoWithOptimize, with code "Assessment Method" and an
	 * isRemarkLevel filter passed to the DAO.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllSequanceWithOptimize(Long evaluationPlanId, Boolean isStatus, List<Long> idsNotEqs,
																			 Boolean isTransferCredit, Long courseId, Boolean isRemarkLevel) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanLevelOneDAO.findAllSequanceWithOptimize(evaluationPlanId, isStatus,
				idsNotEqs, isTransferCredit, courseId, isRemarkLevel);
		nameValueModels.forEach(nameValueModel -> {
			nameValueModel.setCode("Assessment Method");
			nameValueModel.setValue(nameValueModel.getValue()+" ("+nameValueModel.getCourseCode()+")");
			returnList.add(nameValueModel);
		});
		return returnList;
	}

	/**
	 * Loads sequence-detail rows for the whole plan with no filters, labels them "Assessment
	 * Event" and appends the course code the same way.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllSequanceDetail(Long evaluationPlanId) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationPlanLevelOneDAO.findAllSequanceDetail(evaluationPlanId);
		nameValueModels.forEach(nameValueModel -> {
			nameValueModel.setCode("Assessment Event");
			nameValueModel.setValue(nameValueModel.getValue()+" ("+nameValueModel.getCourseCode()+")");
			returnList.add(nameValueModel);
		});
		return returnList;
	}

	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalPlanLevelOneNameByEvalPlanId(Long id) {
		return evaluationPlanLevelOneDAO.findAllEvalPlanLevelOneNameByEvalPlanId(id);
	}

	/**
	 * The rank data comes from the level-one rank DAO, not the level-one DAO, and the parameter
	 * model is passed through whole.
	 */
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	@Override
	public List<LevelOneRankDataModel> findAllLevelOneDataByPlan(LevelOneRankParamModel model) {
		return evaluationPlanLevelOneRankDAO.findAllLevelOneDataByPlan(model);
	}

}
