package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationDetailedSequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for mark entry and mark moderation on examination results. Moderation points are stored
 * on rank rows at one of three levels: level one, level two or evaluation sequence.
 */
@Service(value = "examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier(value = "examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
    
    @Autowired
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    @Autowired
    private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
    
    @Autowired
    private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

    @Autowired
    @Qualifier(value = "evaluationPlanDAO")
    private EvaluationPlanDAO evaluationPlanDAO;

    /**
     * Builds the mark-entry grid, one row per student, each with its event list. Only events with
     * status CONDUCTED are asked for, except on dynamic schemes.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MarkEntryModel> findMarkEntryWithModerationMarksModelList(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
    		List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria, Long facultyId,
            Long courseId, Boolean appliedExamMarkEntry, String evaluationLevelType, Long levelId) {
		List<MarkEntryModel> returnList = new ArrayList<>();
		String eventStatus = EvaluationDetailedSequenceStatus.CONDUCTED.toValue();
		String evaluationPlanType = evaluationPlanDAO.findById(evaluationPlanId).getEvaluationPlanType();
		List<MarkEntryModel> markEntryModels=new ArrayList<>();
		// Boolean.TRUE.equals already treats null as false, so a null flag takes the moderation
		// query below.
		if(appliedExamMarkEntry!=null && Boolean.TRUE.equals(appliedExamMarkEntry)){
			List<MarkEntryModel> markEntryModelsAll = examinationResultDAO.findAllStudentAppliedForAssGroup(evaluationPlanId, programId, batchId, periodId,
					sectionIds, courseVariantIds, eventIds, eventStatus, isAnonEvent, dataListCriteria,facultyId,courseId);
			// Applied-exam rows are kept only if they have an evaluation group and their
			// application status is exactly "APPROVED". The status match is case-sensitive.
			List<MarkEntryModel> evaluationGroupValidation=markEntryModelsAll.stream().filter(er -> er.getEvaluationGroupId()!=null).collect(Collectors.toList());
			 markEntryModels=evaluationGroupValidation.stream().filter(er -> er.getApplicationStatus().equals("APPROVED")).collect(Collectors.toList());
		}else{
			// Only this query gets the plan type, level type and level id. The applied-exam query
			// above does not filter by them.
			markEntryModels = examinationResultDAO.findAllStudentWithMarkModerationByPlanId(evaluationPlanId, programId, batchId,
					periodId, sectionIds, courseVariantIds, eventIds, eventStatus, isAnonEvent, dataListCriteria,facultyId,courseId,evaluationPlanType,evaluationLevelType,levelId);
		}


        for (MarkEntryModel markEntryModel : markEntryModels) {
            List<MarkEntryEventModel> eventSetList = new ArrayList<>();
            List<Long> eventIdList = new ArrayList<>();
            List<MarkEntryEventModel> eventList;

            String dynamicOrNot = null;
            // The scheme flag is unboxed here, so each row must carry a non-null value.
            if (!(markEntryModel.getWhetherDynamicScheme())) {
                eventList = examinationResultDAO.findAllEventAndMarksByPlanAndAdmissionId(evaluationPlanId, markEntryModel.getAdmissionId(),
                		programId, batchId, markEntryModel.getPeriodId(), markEntryModel.getSectionId(), markEntryModel.getCourseVariantId(),eventIds, eventStatus, isAnonEvent,evaluationPlanType);
                dynamicOrNot = "nonDynamic";
            } else {
                // The status argument is null here, where the non-dynamic lookup passes CONDUCTED.
                eventList = examinationResultDAO.findAllDynamicEventDetails(evaluationPlanId, markEntryModel.getAdmissionId(), programId, batchId,
                        markEntryModel.getPeriodId(), markEntryModel.getSectionId(), markEntryModel.getCourseVariantId(),eventIds, null, isAnonEvent);
                dynamicOrNot = "dynamic";

                // A dynamic scheme with no events fails the whole request. A non-dynamic row with
                // no events just gets an empty event list.
                if (eventList == null || eventList.isEmpty()) {
                	throw new AcademiaApplicationException("Event not configured, Please configure event.", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

            }
            if (facultyId != null) {
                for (MarkEntryEventModel markEntryEventModel : eventList) {

                    String max = " (Max - ";
                    String wt = ", WT - ";
                    String suffix = "%)";
                    if (eventIdList.contains(markEntryEventModel.getEventId())) {
                        // A null attended flag counts as absent. Only attended MARK events with
                        // effective marks get a numeric obtained value. Grade events keep whatever
                        // obtained value the query returned.
                        if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
                            if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null && markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                                markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
                            }
                        } else {
                            markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
                        }
                        // MARK and GRADE events get the decorated name from getMarkGradeValue.
                        // Only MARK events also get max marks, weightage and the dynamic flag. Any
                        // other type keeps its plain name.
                        if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                            markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
                            markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
                            markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
                            markEntryEventModel.setDynamicOrNot(dynamicOrNot);
                        } else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
                            markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
                        } else {
                            markEntryEventModel.setEventName(markEntryEventModel.getEventName());
                        }
                        markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());
                        eventSetList.add(markEntryEventModel);
                    }
                }
            } else {
                for (MarkEntryEventModel markEntryEventModel : eventList) {

                    String max = " (Max - ";
                    String wt = ", WT - ";
                    String suffix = "%)";
                    // Same per-event rules as the faculty branch, but every returned event is
                    // kept.
                    if (markEntryEventModel.getWhetherExamAttended() != null && markEntryEventModel.getWhetherExamAttended()) {
                        if (markEntryEventModel.getMarksOrGrade() != null && markEntryEventModel.getEffectiveMarks() != null && markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
                            markEntryEventModel.setObtainedMarkOrGrade(markEntryEventModel.getEffectiveMarks().toString());
                        }
                    } else {
                        markEntryEventModel.setObtainedMarkOrGrade(AbsentDashStatusEnum.ABSENT.toValue());
                    }
					if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
						markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
						markEntryEventModel.setMaxEventMarks(markEntryEventModel.getMaxMarks());
                        markEntryEventModel.setWeightage(markEntryEventModel.getWeightage());
                        markEntryEventModel.setDynamicOrNot(dynamicOrNot);
                    } else if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue())) {
                        markEntryEventModel.setEventName(getMarkGradeValue(max, wt, suffix, markEntryEventModel));
                    } else {
                        markEntryEventModel.setEventName(markEntryEventModel.getEventName());
                    }
                    markEntryEventModel.setWhetherShowHallTicketNo(markEntryEventModel.getWhetherShowHallTicketNo());
                    eventSetList.add(markEntryEventModel);
                }
            }
            markEntryModel.setEventList(eventSetList);
            markEntryModel.setHallticket(markEntryModel.getHallticket());
            // The user is read from the security context once per row. It decides whether names
            // are masked.
            WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
            // On anonymous events the admission code is replaced by the exam unique code for
            // everyone. Only the "sysadmin" code (any case) still sees real names. Everyone else
            // sees "-" in every name and code field. On other events the exam unique code is
            // hidden instead.
            if (isAnonEvent != null && isAnonEvent) {
                if (loggedInUser.getCode().equalsIgnoreCase("sysadmin")) {
                    markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());
                } else {
                    markEntryModel.setAdmissionCode(markEntryModel.getExamUniqueCode());
                    markEntryModel.setStudentName("-");
                    markEntryModel.setStudentCode("-");
                    markEntryModel.setFirstName("-");
                    markEntryModel.setMiddleName("-");
                    markEntryModel.setLastName("-");
                }
            } else {
                markEntryModel.setExamUniqueCode("-");
            }
            returnList.add(markEntryModel);
        }
        return returnList;
    }

    /**
     * Builds the display label, for example name "Quiz", max 20 and weightage 10 give "Quiz (Max -
     * 20, WT - 10%)". Grade events use the max grade in place of max marks.
     */
    private String getMarkGradeValue(String max, String wt, String suffix, MarkEntryEventModel markEntryEventModel) {
        if (markEntryEventModel.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
            return markEntryEventModel.getEventName() + max + markEntryEventModel.getMaxMarks() + wt + markEntryEventModel.getWeightage()
                    + suffix;
        } else {
            return markEntryEventModel.getEventName() + max + markEntryEventModel.getMaxGrade() + wt + markEntryEventModel.getWeightage() + suffix;
        }
    }

	/**
	 * Stores moderation points on the rank chosen by the level enum and levelId. It then forces
	 * recalculation and removes the student's ATKT event results.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateModerationMarks(MarkModerationModel model) {
		// The ATKT lookup takes lists, so the single period, admission and course variant are
		// wrapped.
		List<Long> periodIds = Collections.singletonList(model.getPeriodId());
		List<Long> admissionIds = Collections.singletonList(model.getAdmissionId());
		List<Long> courseVariantIds = Collections.singletonList(model.getCourseVariantId());
		Long evaluationPlanId =  model.getEvaluationPlanId();
		Boolean status = false;
		switch(model.getEvaluationLevelEnum()) {
		case EVALUATION_TYPE:{
			EvaluationPlanLevelOneRank rank = evaluationPlanLevelOneRankDAO.findById(model.getLevelId());
			rank.setModerationReason(model.getReason());
			rank.setModerationPoints(model.getModerationMarks());
			evaluationPlanLevelOneRankDAO.update(rank);
			status = true; 
		}
		break;
		case EVALUATION_SUB_TYPE:{
			EvaluationPlanLevelTwoRank rank2 = evaluationPlanLevelTwoRankDAO.findById(model.getLevelId());
			rank2.setModerationReason(model.getReason());
			rank2.setModerationPoints(model.getModerationMarks());
			evaluationPlanLevelTwoRankDAO.update(rank2);
			status = true;
		}
		break;   
		case EVALUATION_METHOD:{
			EvaluationSequenceRank rank3 = evaluationSequenceRankDAO.findById(model.getLevelId());
			rank3.setModerationReason(model.getReason());
			rank3.setModerationPoints(model.getModerationMarks());
			evaluationSequenceRankDAO.update(rank3);
			status = true;
		}
		break;
		// An unknown level updates no rank and returns false. Recalculation reset and ATKT removal
		// below still run.
		default: status = false;
		}
		// Results touched by the moderation are marked not calculated and lose their course rank,
		// so stale ranks are not shown.
		List<ExaminationResult> listOfResults = examinationResultDAO.findAllExaminationResultForMarkModeration(model);
		updateCalculationStatus(listOfResults);
		List<Long> ids = new ArrayList<>();
		// Any exception from the ATKT lookup or delete is swallowed. The caller gets the same
		// status as on success.
		try {
			List<NameValueModel> resultIds = examinationResultDAO.findAllAtktEventOfstudent(periodIds, null, admissionIds, courseVariantIds, evaluationPlanId);
			resultIds.stream().forEach(a -> ids.add(a.getId()));
			examinationResultDAO.deleteAll(ids);
			return status;
		}catch (Exception e) {
			 return status;
		}
	}
	
	/**
	 * Mutates the given entities in place, then writes them all back in one updateAll call.
	 */
	private void updateCalculationStatus(Collection<ExaminationResult> results) {
		List<ExaminationResult> updateList = results.stream().map(model -> {
			model.setCourseRank(null);
			model.setCalculationDone(false);
			return model;
		}).collect(Collectors.toList());
		examinationResultDAO.updateAll(updateList);
	}

	/**
	 * Creates or updates the moderation rank for one student at the level named by levelTypeName,
	 * matched case-insensitively. Names other than the three below change nothing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveMarkModeration(MarkEntryModel mem) {
		if(mem.getLevelTypeName().equalsIgnoreCase("evaluationPlanLevelOne")) {
			// The existing rank is looked up by course variant, period, admission, level id and
			// section. The same five values key a newly created rank.
			EvaluationPlanLevelOneRank planRank = evaluationPlanLevelOneRankDAO.findAllManageMarksModerationLevelOneByAdmissionId(mem.getCourseVariantId(),mem.getPeriodId(),mem.getAdmissionId(),mem.getLevelTypeId(),mem.getSectionId());
			EvaluationPlanLevelOne levelOne = evaluationPlanLevelOneDAO.findById(mem.getLevelTypeId());
			Double moderationMarks;
			// For MARK levels the maximum is stored as text and must parse as a number, otherwise
			// parseDouble throws. Moderation is capped at that maximum, for example max "50" and
			// 55 points store 50.0. Only the upper bound is applied. Moderation points must not be
			// null, since they are unboxed for the comparison.
			if(levelOne.getMarksOrGrade().equalsIgnoreCase("MARK")) {
				Double maxMarks = Double.parseDouble(levelOne.getMaxMarksOrGrade());
				moderationMarks = mem.getModerationPoints() > maxMarks ? maxMarks : mem.getModerationPoints();
			} else {
				// Grade-based levels always store 0.0, whatever points were sent.
				moderationMarks = 0.0;
			}
			if(planRank!=null) {
				planRank.setModerationPoints(moderationMarks);
				evaluationPlanLevelOneRankDAO.update(planRank);
			} else {
				// The related admission, course variant, level, period and section are set as new
				// objects holding only their ids.
				EvaluationPlanLevelOneRank evaluationPlanLevelONeRank = new EvaluationPlanLevelOneRank();
				Admission admission = new Admission();
		        admission.setId(mem.getAdmissionId());
		        evaluationPlanLevelONeRank.setAdmission(admission);
		        CourseVariant courseVariant = new CourseVariant();
		        courseVariant.setId(mem.getCourseVariantId());
		        evaluationPlanLevelONeRank.setCourseVariant(courseVariant);
		        EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
		        evaluationPlanLevelOne.setId(mem.getLevelTypeId());
		        evaluationPlanLevelONeRank.setEvaluationPlanLevelOne(evaluationPlanLevelOne);;
		        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		        period.setId(mem.getPeriodId());
		        evaluationPlanLevelONeRank.setPeriod(period);
		        Section section = new Section();
		        section.setId(mem.getSectionId());
		        evaluationPlanLevelONeRank.setSection(section);
		        evaluationPlanLevelONeRank.setModerationPoints(moderationMarks);
		        evaluationPlanLevelOneRankDAO.create(evaluationPlanLevelONeRank);
			}
		}else if(mem.getLevelTypeName().equalsIgnoreCase("evaluationPlanLevelTwo")) {
			// Same rules as level one, applied to level-two ranks.
			EvaluationPlanLevelTwoRank planRank = evaluationPlanLevelTwoRankDAO.findAllManageMarksModerationLevelTwoByAdmissionId(mem.getCourseVariantId(),mem.getPeriodId(),mem.getAdmissionId(),mem.getLevelTypeId(),mem.getSectionId());
			EvaluationPlanLevelTwo levelTwo = evaluationPlanLevelTwoDAO.findById(mem.getLevelTypeId());
			Double moderationMarks;
			if(levelTwo.getMarksOrGrade().equalsIgnoreCase("MARK")) {
				Double maxMarks = Double.parseDouble(levelTwo.getMaxMarksOrGrade());
				moderationMarks = mem.getModerationPoints() > maxMarks ? maxMarks : mem.getModerationPoints();
			} else {
				moderationMarks = 0.0;
			}
			if(planRank!=null) {
				planRank.setModerationPoints(moderationMarks);
				evaluationPlanLevelTwoRankDAO.update(planRank);
			} else {
				EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank = new EvaluationPlanLevelTwoRank();
				Admission admission = new Admission();
		        admission.setId(mem.getAdmissionId());
		        evaluationPlanLevelTwoRank.setAdmission(admission);
		        CourseVariant courseVariant = new CourseVariant();
		        courseVariant.setId(mem.getCourseVariantId());
		        evaluationPlanLevelTwoRank.setCourseVariant(courseVariant);
		        EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
		        evaluationPlanLevelTwo.setId(mem.getLevelTypeId());
		        evaluationPlanLevelTwoRank.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
		        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		        period.setId(mem.getPeriodId());
		        evaluationPlanLevelTwoRank.setPeriod(period);
		        Section section = new Section();
		        section.setId(mem.getSectionId());
		        evaluationPlanLevelTwoRank.setSection(section);
		        evaluationPlanLevelTwoRank.setModerationPoints(moderationMarks);
		        evaluationPlanLevelTwoRankDAO.create(evaluationPlanLevelTwoRank);
			}
		}else if(mem.getLevelTypeName().equalsIgnoreCase("evaluationSequence")) {
			// Same rules as level one, applied to evaluation-sequence ranks.
			EvaluationSequenceRank planRank = evaluationSequenceRankDAO.findAllManageMarksModerationSequenceByAdmissionId(mem.getCourseVariantId(),mem.getPeriodId(),mem.getAdmissionId(),mem.getLevelTypeId(),mem.getSectionId());
			EvaluationSequence evaluationSequenceDetail = evaluationSequenceDAO.findById(mem.getLevelTypeId());
			Double moderationMarks;
			if(evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase("MARK")) {
				Double maxMarks = Double.parseDouble(evaluationSequenceDetail.getMaxMarksOrGrade());
				moderationMarks = mem.getModerationPoints() > maxMarks ? maxMarks : mem.getModerationPoints();
			} else {
				moderationMarks = 0.0;
			}
			if(planRank!=null) {
				planRank.setModerationPoints(moderationMarks);
				evaluationSequenceRankDAO.update(planRank);
			} else {
				EvaluationSequenceRank evaluationSequenceRank = new EvaluationSequenceRank();
				Admission admission = new Admission();
				admission.setId(mem.getAdmissionId());
				evaluationSequenceRank.setAdmission(admission);
		        CourseVariant courseVariant = new CourseVariant();
		        courseVariant.setId(mem.getCourseVariantId());
		        evaluationSequenceRank.setCourseVariant(courseVariant);
		        EvaluationSequence evaluationSequence = new EvaluationSequence();
		        evaluationSequence.setId(mem.getLevelTypeId());
		        evaluationSequenceRank.setEvaluationSequence(evaluationSequence);
		        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		        period.setId(mem.getPeriodId());
		        evaluationSequenceRank.setPeriod(period);
		        Section section = new Section();
		        section.setId(mem.getSectionId());
		        evaluationSequenceRank.setSection(section);
		        evaluationSequenceRank.setModerationPoints(moderationMarks);
		        evaluationSequenceRankDAO.create(evaluationSequenceRank);
			}
		}
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> findAllATKTDetails(List<Long> courseVariantIds, Long stdudentId) {
		return examinationResultDAO.findAllATKTDetails(courseVariantIds,stdudentId);
	}
}
