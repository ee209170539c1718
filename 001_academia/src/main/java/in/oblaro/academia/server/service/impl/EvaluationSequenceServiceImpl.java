/*
 * Serves evaluation sequences, labelled "Assessment Method" in some results. Read methods either
 * pass straight to EvaluationSequenceDAO or turn its rows into CourseDetailAndDetailSeqIdModel
 * entries with a display value and a level code. deleteHierarchy and
 * updateCourseVariantMappingByMethodId write across several DAOs. The annotated methods run in
 * Spring transactions with REQUIRED propagation, so each joins the caller's transaction or opens
 * its own. deleteHierarchy removes a sequence and its dependents in a fixed order and lowers
 * student attempt counts, while updateCourseVariantMappingByMethodId creates pending mappings for
 * a method.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationSequenceService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationSequenceService")
public class EvaluationSequenceServiceImpl extends GenericServiceImpl<EvaluationSequence> implements EvaluationSequenceService {

	/**
	 * Chosen by the bean name "evaluationSequenceDAO"; it is also returned as this service's base
	 * DAO.
	 */
	@Autowired
	@Qualifier("evaluationSequenceDAO")
	private EvaluationSequenceDAO evaluationSequenceDAO;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private EvaluationRuleDAO evaluationRuleDAO;
	
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

	@Autowired
	EvaluationTypeProgramDAO evaluationTypeProgramDAO;
	
	EvaluationSequenceServiceImpl() {
		super();
	}

	/**
	 * Returns the sequence DAO as the base DAO required by the GenericServiceImpl contract.
	 */
	@Override
	public GenericDAO<EvaluationSequence, Long> getBaseDAO() {
		return evaluationSequenceDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSequence> findEvaluationSequence(Long id) {
		return evaluationSequenceDAO.findEvaluationSequence(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double getSumOfWeightage(Long id, Long existId) {
		return evaluationSequenceDAO.getSumOfWeightage(id ,existId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSequence> findEvaluationSequenceByEvalPlan(Long id) {
		return evaluationSequenceDAO.findEvaluationSequenceByEvalPlan(id);
	}

	/**
	 * Merges the results of two DAO queries, the plan/course-variant rows first and then the rows
	 * from findAllForOtherByEvaluationPlanIds. Each row is copied into a fresh model instead of
	 * being edited in place, and the method runs in a read-write transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceByEvaluationPlans(List<Long> evaluationPlanIds, List<Long> courseVariantIds, List<Long> batchIds, Long periodId, List<Long> sectionIdList, Boolean isGroupBy, List<String> evalLevelIds) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> evaluationSequences = evaluationSequenceDAO.findEvaluationSequenceByEvaluationPlans(evaluationPlanIds, courseVariantIds, isGroupBy, evalLevelIds);
		// Only these appended rows are filtered by batch, period and section; the first query does
		// not receive those ids.
		evaluationSequences.addAll(evaluationSequenceDAO.findAllForOtherByEvaluationPlanIds(evaluationPlanIds, batchIds, periodId, sectionIdList, isGroupBy, evalLevelIds));

		// build display value with course code / course variant name
		for(CourseDetailAndDetailSeqIdModel nameValueModel : evaluationSequences){
			CourseDetailAndDetailSeqIdModel newModel = new CourseDetailAndDetailSeqIdModel();
			newModel.setLevelId(nameValueModel.getLevelId());
			if(nameValueModel.getCourseVariantName() != null) {
				// Only an explicit false keeps the bare value. Null or true appends the course
				// code and, when present, the variant name, so value Midterm, code CS101 and
				// variant Lab give "Midterm - CS101/Lab".
				if (isGroupBy != null && !isGroupBy) {
					newModel.setValue(nameValueModel.getValue());
				} else {
					newModel.setValue(nameValueModel.getValue() + " - " + nameValueModel.getCode() + "/" + nameValueModel.getCourseVariantName());
				}
			} else {
				if (isGroupBy != null && !isGroupBy) {
					newModel.setValue(nameValueModel.getValue());
				} else {
					// Without a variant name the same row gives "Midterm - CS101".
					newModel.setValue(nameValueModel.getValue() + " - " + nameValueModel.getCode());
				}
			}
			newModel.setCourseVariantId(nameValueModel.getCourseVariantId());
			// The course code has already been used in the display text, so the code field of the
			// new model holds the evaluation-method level code instead.
			newModel.setCode(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue());
			returnList.add(newModel);
		}
		return returnList;
	}

	/**
	 * Edits each DAO row in place, setting the literal code "Assessment Method" and appending the
	 * course code to the name. For example, Quiz with course code MA201 becomes "Quiz (MA201)",
	 * and a null course code gives "Quiz (null)".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllSequanceWhetherRemarkIsTrue(Long evaluationPlanId, Boolean isStatus, List<Long> idsNotEqs, Boolean isTransferCredit, Long courseId, Boolean isRemarkLevel) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationSequenceDAO.findAllSequanceWhetherRemarkIsTrue(evaluationPlanId, isStatus, idsNotEqs, isTransferCredit, courseId, isRemarkLevel);
		for (CourseDetailAndDetailSeqIdModel nameValueModel : nameValueModels) {
            nameValueModel.setCode("Assessment Method");
			nameValueModel.setValue(nameValueModel.getValue()+" ("+nameValueModel.getCourseCode()+")");
            returnList.add(nameValueModel);
		}
		return returnList;
	}
	
	/**
	 * Lists the sequences of one level as id/name pairs. levelId carries the sequence id and value
	 * carries the header's sequence name, so every sequence must have a non-null header.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationDetails(Long levelId) {
		List<EvaluationSequence> listEvalSeq = evaluationSequenceDAO.findEvaluationSequence(levelId);
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>(listEvalSeq.size());
		CourseDetailAndDetailSeqIdModel seqIdModel = null;
		for(EvaluationSequence seq : listEvalSeq) {
			seqIdModel = new CourseDetailAndDetailSeqIdModel();
			seqIdModel.setLevelId(seq.getId());
			seqIdModel.setValue(seq.getSequenceHeader().getSequenceName());
			seqIdModel.setCode(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue());
			returnList.add(seqIdModel);
		}	
		return returnList;
	}

	/**
	 * Deletes one sequence together with its evaluation rules, the examination results of its
	 * details (events), the details and its course-variant mappings, and finally the sequence
	 * itself. methodId must name an existing sequence: its id and details are read before the try
	 * block, so a failure there is not turned into the validation error.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteHierarchy(Long methodId) {
		EvaluationSequence evaluationSequence = evaluationSequenceDAO.findById(methodId);
		Set<Long> methodIds = new HashSet<>();
		methodIds.add(evaluationSequence.getId());
		Set<Long> eventIds = new HashSet<>();
		List<Long> courseIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		// Set to true once at least one examination result is found for the events.
		Boolean status = false;
		for(EvaluationSequenceDetail event : evaluationSequence.getEvaluationSequenceDetails()) {
			eventIds.add(event.getId());
		}
		try {
			// Rules are deleted first, and this runs even when the sequence has no details.
			evaluationRuleDAO.deleteEvaluationRuleFromMethod(methodIds, eventIds);
			if (eventIds != null && !eventIds.isEmpty()) {
				// Admission, course, variant, period and section ids are gathered before the
				// results are deleted, because the deleted rows cannot supply them afterwards. The
				// lists keep duplicates and stay aligned, one entry per result.
				List<ExamResultDeletionModel> examinationResults = examinationResultDAO.findExaminationResultByEvalSeqDetailIds(eventIds);
				for (ExamResultDeletionModel examinationResult : examinationResults) {
					admissionIds.add(examinationResult.getAdmissionId());
					courseIds.add(examinationResult.getCourseId());
					courseVariantIds.add(examinationResult.getCourseVariantId());
					periodIds.add(examinationResult.getPeriodId());
					sectionIds.add(examinationResult.getSectionId());
					status = true;
				}
				examinationResultDAO.deleteExamResultFromEvents(eventIds);
				if (status && courseVariantIds != null && !courseVariantIds.isEmpty()) {
					// Looks up results for the same admissions, variants, periods and sections,
					// and also passes the ids of the deleted events.
					List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(admissionIds, courseVariantIds, periodIds, sectionIds, new ArrayList<>(eventIds));
					// Attempt counts change only when this lookup returns an empty list; a null
					// result leaves them untouched.
					if (examDetentionModels != null && examDetentionModels.isEmpty()) {
						List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds), courseIds);
						for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
							// Lowers each enrollment's byte value by one, so 3 becomes 2. Null and
							// 0 are skipped, so the value never drops below zero.
							if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != 0) {
								studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
							}
						}
						studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
					}
				}
				// Details are deleted only after the rules and results found through their ids.
				evaluationSequenceDetailDAO.deleteEvaluationSequenceDetailCriteria(eventIds);
			}
			courseVariantMethodMappingDAO.deleteLevelThreeByCriteria(methodIds);
			evaluationSequenceDAO.delete(evaluationSequence);
		} catch (Exception e){
			throw new AcademiaApplicationException("Dependency exists, can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Returns the DAO list itself, with each row's code set in place to the evaluation-method
	 * level code.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> mappedMethodByEvalPlanId(Long evaluationPlanLevelTwoId) {
		List<CourseDetailAndDetailSeqIdModel> listEvalLevelThree = evaluationSequenceDAO.mappedMethodByEvalPlanId(evaluationPlanLevelTwoId);
		for(CourseDetailAndDetailSeqIdModel evaluationPlanLevelThree:listEvalLevelThree) {
			evaluationPlanLevelThree.setCode(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue());
		}
		return listEvalLevelThree;
	}
	

	/**
	 * Creates one pending mapping for each type-course id linked to the method. Only when there
	 * are none does it query type-program ids and create one mapping per program type instead, so
	 * two type-course ids give two mappings and the program query is skipped. It returns true
	 * every time, including when neither query finds any ids.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateCourseVariantMappingByMethodId(Long methodId) {
		List<Long> typeCourseIds=evaluationTypeCourseDAO.findAllTypeCourseIdByMethodId(methodId);
		if(!typeCourseIds.isEmpty()) {
			for(Long typeCourseId :typeCourseIds) {
				CourseVariantMethodMapping courseVariantMethodMapping=new CourseVariantMethodMapping();
				// These entities carry only the id the new mapping refers to; none of their other
				// fields are set.
				EvaluationSequence evaluationSequence=new EvaluationSequence();
				evaluationSequence.setId(methodId);
				courseVariantMethodMapping.setEvaluationSequence(evaluationSequence);
				EvaluationTypeCourse evaluationTypeCourse=new EvaluationTypeCourse();
				evaluationTypeCourse.setId(typeCourseId);
				courseVariantMethodMapping.setEvaluationTypeCourse(evaluationTypeCourse);
				// The status is the string form of the STAUS_PENDING code value.
				courseVariantMethodMapping.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue().toString());
				courseVariantMethodMappingDAO.create(courseVariantMethodMapping);
			}
		}
		else {
			List<Long> typeProgramIds=evaluationTypeProgramDAO.findAllTypeProgramIdByMethodId(methodId);
			if(!typeProgramIds.isEmpty()) {
				for(Long typeProgramId :typeProgramIds) {
					CourseVariantMethodMapping courseVariantMethodMapping=new CourseVariantMethodMapping();
					EvaluationSequence evaluationSequence=new EvaluationSequence();
					evaluationSequence.setId(methodId);
					courseVariantMethodMapping.setEvaluationSequence(evaluationSequence);
					EvaluationTypeProgram evaluationTypeProgram=new EvaluationTypeProgram();
					evaluationTypeProgram.setId(typeProgramId);
					courseVariantMethodMapping.setEvaluationTypeProgram(evaluationTypeProgram);
					courseVariantMethodMapping.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue().toString());
					courseVariantMethodMappingDAO.create(courseVariantMethodMapping);
				}
			}
		}
		return true;
	}

	/**
	 * Formats rows the same way as findAllSequanceWhetherRemarkIsTrue, but uses the
	 * assessment-scheme-count query, which takes no remark-level flag.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllSequenceForAssessmentSchemeCount(Long evaluationPlanId, Boolean isStatus, List<Long> idsNotEqs, Boolean isTransferCredit, Long courseId) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> nameValueModels = evaluationSequenceDAO.findAllSequenceForAssessmentSchemeCount(evaluationPlanId, isStatus, idsNotEqs, isTransferCredit, courseId);
		for (CourseDetailAndDetailSeqIdModel nameValueModel : nameValueModels) {
			nameValueModel.setCode("Assessment Method");
			nameValueModel.setValue(nameValueModel.getValue()+" ("+nameValueModel.getCourseCode()+")");
			returnList.add(nameValueModel);
		}
		return returnList;
	}

	/**
	 * Passes straight to the DAO under a read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvalSeqNameByEvalPlanId(Long id) {
		return evaluationSequenceDAO.findAllEvalSeqNameByEvalPlanId(id);
	}

}
