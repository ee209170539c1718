package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.ExamEventDynamicModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule>
		implements EvaluationRuleService {

    @Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	
  @Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private GradeDAO gradeDAO;
	
  @Autowired
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
    private ExaminationResultService examinationResultService;
	
  @Autowired
  private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

  @Autowired
  private EvaluationTypeProgramDAO evaluationTypeProgramDAO;
  
  @Autowired
  private DozerBeanMapper mapper;
  
  @Autowired
  private CourseVariantEventMappingDAO courseVariantEventMappingDAO;
  
  @Autowired
  private ExamEventDetailDAO examEventDetailDAO;
  
  @Autowired
  private EvaluationPlanDAO evaluationPlanDAO;
  
  /**
   * Null entries and null names are skipped; when several grades share the name the last one wins,
   * and null is returned when none matches or the list is empty.
   */
  private Grade getMaxGrade(List<Grade> grades, String maxGrade) {
	    Grade maxGradeObj=null;
	    for(Grade grade:grades) {
	      if(grade!=null && grade.getGradeName()!=null && grade.getGradeName().equals(maxGrade)) {
	          maxGradeObj=grade;
	      }
	    }
	    return maxGradeObj;
  }

  /**
   * Looks up the rank by level-zero plan and the student's admission, section, course variant and
   * period; when none is found a new, unsaved rank is returned, so callers never receive null.
   */
  private EvaluationPlanRank getEvaluationPlanRankObj(EvaluationRule eRule, EvaluationRuleGrid basicDetail) {
    EvaluationPlanRank evalPlanRank1=evaluationPlanRankDAO.findAllRecordBasedOnAdmissionIdAndPlanId(eRule.getRuleAppliedForLevelZero().getId(),basicDetail.getAdmissionId(),basicDetail.getSectionId(),basicDetail.getCourseVariantId(),basicDetail.getPeriodId());
    EvaluationPlanRank evalPlanRank=new EvaluationPlanRank();
    
    if(evalPlanRank1!=null) {
      evalPlanRank=evalPlanRank1;
    }
    return evalPlanRank;
  }

  /**
   * Fills the drool code only when the grid has a plan and no code yet, so an existing code is
   * never replaced; a plan whose applicability flag is null is treated as not applicable.
   */
  private void updateDrool(EvaluationRuleGrid basicDetail) {

    if(basicDetail.getEvaluationPlanId()!=null && basicDetail.getDroolCode()==null) {
      EvaluationPlanDetailsModel plan=evaluationPlanDAO.findEvaluationPlanDetail(basicDetail.getEvaluationPlanId());
      if(Boolean.TRUE.equals(plan.getWhetherDroolApplicable())) {
        basicDetail.setDroolCode(plan.getDroolRuleCode());
      }
    }
  }

  /**
   * Case-insensitive comparison with the ACADEMICS value; a null plan type gives false.
   */
  private boolean planLevelAcademicCheck(EvaluationRule eRule) {
    return StringUtils.equalsIgnoreCase(eRule.getRuleAppliedForLevelZero().getEvaluationPlanType(), EvaluationTypeEnum.ACADEMICS.toValue());
  }

  /**
   * True only for a grade whose status is "Fail" in any case and whose name is not yet a key in
   * failMap, so each failing grade name is taken once.
   */
  private boolean gradeDistributionCheck(Map<String, String> failMap, Grade g) {
    return g.getResultStatus()!=null &&  StringUtils.equalsIgnoreCase("Fail",g.getResultStatus()) && !failMap.containsKey(g.getGradeName());
  }

  /**
   * Ranges pass through toString and parseDouble so a float such as 0.1f becomes the double 0.1
   * rather than 0.10000000149; a null range throws. The row is always approved and marked as not
   * passing.
   */
  private GradeDisributionModel getUpdatedGradeDisributionModel(Grade g) {
    GradeDisributionModel gtemp=new GradeDisributionModel();
    gtemp.setGrade(g.getGradeName());
    gtemp.setMarkRangeFrom(Double.parseDouble(g.getGradeRangeFrom().toString()));
    gtemp.setMarkRangeTo(Double.parseDouble(g.getGradeRangeTo().toString()));
    gtemp.setGradePoint(g.getGradePoint());
    gtemp.setWhetherPassingGrade(false);
    gtemp.setGradeType(g.getGradeType());
    gtemp.setDistributionStatus("APPROVED");
    return gtemp;
  }

  /**
   * The first grade whose point is exactly 0 becomes the "obtained from" grade. If none exists and
   * size is positive, an ABSENT grade is built from a list entry, stored, and appended to the
   * caller's list, so later lookups by name find it.
   */
  private void setGradeObtainedFromUpdateForPlan(List<Grade> grades,EvaluationPlanRank evalPlanRank, int size) {
    boolean zeroGradeNotAvil=true;
    for(Grade grade:grades) {
      
      if(grade.getGradePoint().doubleValue()==0) {
        evalPlanRank.setGradeObtainedFrom(grade.getGradeName());
        zeroGradeNotAvil=false;
        break;
      }
    }
    
    if(zeroGradeNotAvil && size>0) {
      // No zero-point grade exists, so an "ABSENT" grade is created from an existing one
      Grade newAbsent=mapper.map(grades.get(size), Grade.class);
      // Identity and association fields are reset so create stores a separate grade rather than
      // sharing the source grade's details and groups.
      newAbsent.setDeficitCredits(null);
      newAbsent.setGradeDescription("For Absent");
      newAbsent.setGradeDistributionDetails(null);
      newAbsent.setGradeName("ABSENT");
      newAbsent.setGradePoint(0d);
      newAbsent.setGradeRangeFrom(0f);
      newAbsent.setGradeRangeTo(0f);
      newAbsent.setGradesGroups(null);
      newAbsent.setId(null);
      gradeDAO.create(newAbsent);
      grades.add(newAbsent);
      evalPlanRank.setGradeObtainedFrom(newAbsent.getGradeName());
    }
  }

  private boolean supplementaryCalculationRuleCheck(EvaluationRuleGrid basicDetail) {
    return basicDetail.getWhetherDroolApplicable() != null  && basicDetail.getWhetherDroolApplicable() 
    && basicDetail.getResultCalculationStatus().equals(EvaluationPlanCalculationStatusEnum.PENDING.getCodeName()) && basicDetail.getDroolRuleId() != null 
      && basicDetail.getWhetherATKTRequired() && Boolean.TRUE.equals("SUPPLEMENTARY_CALCULATION_RULE".equalsIgnoreCase(basicDetail.getDroolCode()))
      && Boolean.TRUE.equals("NON_NOTIONAL_SUPP_CALCULATION".equalsIgnoreCase(basicDetail.getDroolCode())) 
      && Boolean.TRUE.equals("INIFD_EXAMINATION_RULE".equalsIgnoreCase(basicDetail.getDroolCode()));
  }
  
  /**
   * Runs in one REQUIRED transaction, so a failure on any key rolls back every event, mapping and
   * result saved before it. Each key is an event id: if it already has an equivalent event, the
   * results go there; otherwise an ATKT copy of the event is created in the same sequence and the
   * results are moved onto it.
   */
  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public void createATKTEventAndStudentMapping(Map<Long, List<ExaminationResult>> equivalentEventMapping) {
    EvaluationSequenceDetail repeatEvent;
    for(Long eqEventId:equivalentEventMapping.keySet()) {
//    	this List will fetch the Equi Event if the exam result 
//    	contain event of ATKT
      List<EvaluationSequenceDetail> evaluationSequenceDetails = evaluationSequenceDetailDAO.findAllEquiEventById(eqEventId);
      if(evaluationSequenceDetails.isEmpty()) {
//    	  fetching the Repeat Event of ATKT
        repeatEvent = evaluationSequenceDetailDAO.findPlanDetailsByEventId(eqEventId);
//    	  Set the Evaluation Plan Id
        Long evaluationPlanId = repeatEvent.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getId();
        EvaluationPlan evaluationPlan = repeatEvent.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan();
//        fetching the Evaluation Sequence Entity
        EvaluationSequence evaluationSequence = repeatEvent.getEvaluationSequence();
        Boolean atktProcessForDynamic = false;
        List<EvaluationSequenceDetail> evaluationSequenceDetailList = evaluationSequenceDetailDAO.findAllEvalSeqDetailByEvalSeq(evaluationSequence.getId());
        if(Boolean.TRUE.equals((evaluationPlan.getWhetherDynamicScheme()))) {
//        	Checking the Weightage with the Weightage given by user for every exam Event in Evaluation Sequence
        	Double eventWeightage = evaluationSequenceDetailList.stream().mapToDouble(f -> f.getWeightage()).sum();
        	// In a dynamic scheme the copy is only made while the sequence still has room: with
        	// detail weightages 40 and 30 against a sequence weightage of 100, the sum 70 is below
        	// 100 and the copy is allowed; at 100 or more it is not.
        	if(eventWeightage < evaluationSequence.getEvalSequenceWeightage()) {
        		atktProcessForDynamic = true;
        	}
        }

//        Checking whether the event already exist or not
        Boolean eventAlreadyExist = false;
        for(EvaluationSequenceDetail ev : evaluationSequenceDetailList) {
        		// Exact, case-sensitive match on the suffixed number, e.g. number "3" is looked up
        		// as "3 - ATKT", so a second call for the same repeat event creates no second
        		// copy.
        		if(ev.getDetailSequenceNumber().equals(repeatEvent.getDetailSequenceNumber()+" - ATKT")) {
        				eventAlreadyExist = true;
        		}
        }
        // Both branches test the flag with Boolean.TRUE/FALSE.equals, so a plan whose dynamic flag
        // is null gets no ATKT copy and its results are left unsaved.
        if(Boolean.FALSE.equals(eventAlreadyExist)) {
        	if (Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme()) && Boolean.TRUE.equals(atktProcessForDynamic)) {
        		// The mapper copies the repeat event field by field; clearing the id makes create
        		// insert a new row instead of touching the repeat event.
        		EvaluationSequenceDetail equiEvent = mapper.map(repeatEvent, EvaluationSequenceDetail.class);
        		equiEvent.setId(null);
        		equiEvent.setCalculationDone(false);
        		equiEvent.setCreatedDate(new Date());
        		// The suffix is added at most once: "2" becomes "2 - ATKT", while a number already
        		// containing "ATKT" is kept as is.
        		if (!repeatEvent.getDetailSequenceNumber().contains("ATKT")) {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber() + " - ATKT");
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc() + " - ATKT");
        			}
        		} else {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber());
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc());
        			}
        		}
        		equiEvent.setEvalDetailSeqEquivalent(repeatEvent);
        		equiEvent.setWhetherAutoEnrollStudent(false);
        		equiEvent.setWhetherDetailSeqEquivalent(true);
        		// Child collections carried over by the mapper are cleared so the new event starts
        		// without the repeat event's allocations, students, results or papers.
        		equiEvent.setExaminerAllocations(null);
        		equiEvent.setQuestionProgramBatches(null);
        		equiEvent.setCourseEvaluationQuestionPapers(null);
        		equiEvent.setEvaluationPlanBatches(null);
        		equiEvent.setRepeatingStudents(null);
        		equiEvent.setEvaluationGroupCenters(null);
        		equiEvent.setEvaluationPlanTopics(null);
        		equiEvent.setGroupScheduleBatches(null);
        		equiEvent.setDeficitCreditTransactions(null);
        		equiEvent.setRepeatStudentDetailSequences(null);
        		equiEvent.setQuestionPaperTopicCoverages(null);
        		equiEvent.setEvaluationSecondarySequences(null);
        		equiEvent.setEvaluationGroupScheduleDates(null);
        		equiEvent.setEvaluationPlanStudents(null);
        		equiEvent.setExaminationResults(null);
        		equiEvent.setExamLogistics(null);
        		equiEvent.setQuestionPaperStructures(null);
        		equiEvent.setEvaluationGroupSequences(null);
        		equiEvent.setMarkSheets(null);
        		equiEvent.setDraftGradeDistributions(null);
        		equiEvent.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
        		equiEvent.setWhetherATKTRequired(false);
//        		Saving the equi event
        		equiEvent.setId(evaluationSequenceDetailDAO.create(equiEvent));
        		// The dynamic branch passes the plan, sequence and repeat event id so exam event
        		// details are also built; the non-dynamic branch passes nulls and only writes the
        		// mappings.
        		updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(),EvaluationPlanStatusEnum.STAUS_PENDING.toValue(), evaluationPlan, evaluationSequence, repeatEvent.getId());
        		updateMethodRuleForATKTEvent(equiEvent.getEvaluationSequence().getId(),equiEvent);
        		// Results are pointed at the new event before saving; the save happens only when
        		// the list is non-empty.
        		for(ExaminationResult examinationResult :equivalentEventMapping.get(eqEventId)) {
        			examinationResult.setEvaluationSequenceDetail(equiEvent);
        		}
        		if(equivalentEventMapping.get(eqEventId) != null && !equivalentEventMapping.get(eqEventId).isEmpty()) {
        			examinationResultService.saveExamResult(equivalentEventMapping.get(eqEventId));
        		}
        	}else
        	if (Boolean.FALSE.equals(evaluationPlan.getWhetherDynamicScheme())) {
//        		creating EvaluationSequence Detail From The Repeat Event
        		EvaluationSequenceDetail equiEvent = mapper.map(repeatEvent, EvaluationSequenceDetail.class);
        		equiEvent.setId(null);
        		equiEvent.setCalculationDone(false);
        		equiEvent.setCreatedDate(new Date());
        		if (!repeatEvent.getDetailSequenceNumber().contains("ATKT")) {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber() + " - ATKT");
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc() + " - ATKT");
        			}
        		} else {
        			equiEvent.setDetailSequenceNumber(repeatEvent.getDetailSequenceNumber());
        			if (repeatEvent.getDetailSequenceDesc() != null) {
        				equiEvent.setDetailSequenceDesc(repeatEvent.getDetailSequenceDesc());
        			}
        		}
        		equiEvent.setEvalDetailSeqEquivalent(repeatEvent);
        		equiEvent.setWhetherAutoEnrollStudent(false);
        		equiEvent.setWhetherDetailSeqEquivalent(true);
        		equiEvent.setExaminerAllocations(null);
        		equiEvent.setQuestionProgramBatches(null);
        		equiEvent.setCourseEvaluationQuestionPapers(null);
        		equiEvent.setEvaluationPlanBatches(null);
        		equiEvent.setRepeatingStudents(null);
        		equiEvent.setEvaluationGroupCenters(null);
        		equiEvent.setEvaluationPlanTopics(null);
        		equiEvent.setGroupScheduleBatches(null);
        		equiEvent.setDeficitCreditTransactions(null);
        		equiEvent.setRepeatStudentDetailSequences(null);
        		equiEvent.setQuestionPaperTopicCoverages(null);
        		equiEvent.setEvaluationSecondarySequences(null);
        		equiEvent.setEvaluationGroupScheduleDates(null);
        		equiEvent.setEvaluationPlanStudents(null);
        		equiEvent.setExaminationResults(null);
        		equiEvent.setExamLogistics(null);
        		equiEvent.setQuestionPaperStructures(null);
        		equiEvent.setEvaluationGroupSequences(null);
        		equiEvent.setMarkSheets(null);
        		equiEvent.setDraftGradeDistributions(null);
        		equiEvent.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());
        		equiEvent.setWhetherATKTRequired(false);
//        		Saving the equi event
        		equiEvent.setId(evaluationSequenceDetailDAO.create(equiEvent));
        		updateCourseVariantEventMapping(evaluationPlanId, equiEvent.getId(),EvaluationPlanStatusEnum.STAUS_PENDING.toValue(), null, null, null);
        		updateMethodRuleForATKTEvent(equiEvent.getEvaluationSequence().getId(),equiEvent);
        		for(ExaminationResult examinationResult :equivalentEventMapping.get(eqEventId)) {
        			examinationResult.setEvaluationSequenceDetail(equiEvent);
        		}
        		if(equivalentEventMapping.get(eqEventId) != null && !equivalentEventMapping.get(eqEventId).isEmpty()) {
        			examinationResultService.saveExamResult(equivalentEventMapping.get(eqEventId));
        		}
        	}
        }
      }
      else {
        List<Long> eventIds=new ArrayList<>();
        List<ExaminationResult> examinationResultSaveList=new ArrayList<ExaminationResult>();
        eventIds.add(evaluationSequenceDetails.get(0).getId());
        Map<String,ExaminationResult> uniqueResultMap=new HashMap<>();
        // Results already stored on the first equivalent event are keyed as
        // admission-courseVariant-period-section, e.g. "12-5-3-7"; an incoming result with a key
        // already present is dropped, so each student keeps one result there. Only the first
        // equivalent event is used when several exist.
        List<ExaminationResult> examinationResults= examinationResultDAO.findExaminationResultByEventIds(evaluationSequenceDetails.get(0).getId());
        for(ExaminationResult examinationResult:examinationResults ) {
          uniqueResultMap.put(examinationResult.getAdmission().getId()+"-"+examinationResult.getCourseVariant().getId()+"-"+examinationResult.getPeriod().getId()+"-"+examinationResult.getSection().getId(), examinationResult);
        }
        for(ExaminationResult examinationResult :equivalentEventMapping.get(eqEventId)) {
          if(!uniqueResultMap.containsKey(examinationResult.getAdmission().getId()+"-"+examinationResult.getCourseVariant().getId()+"-"+examinationResult.getPeriod().getId()+"-"+examinationResult.getSection().getId())) {
            examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetails.get(0));
            examinationResultSaveList.add(examinationResult);
          }
        }
        
        if(!examinationResultSaveList.isEmpty()) {
        	examinationResultService.saveExamResult(examinationResultSaveList);
        }
        
      }
    }
  
  }

  /**
   * Writes one mapping per course evaluation type and one per program evaluation type of the plan,
   * all carrying the given status. For a dynamic plan, each course type with a course variant,
   * section and period also gets an exam event detail copied from the repeat event's detail for
   * that combination; types missing any of the three, or with no matching detail, get only the
   * mapping.
   */
  private void updateCourseVariantEventMapping(Long evaluationPlanId,Long eventId,String eventStatus,EvaluationPlan evaluationPlan, EvaluationSequence evaluationSequence, Long repeatEventId) {
  	List<EvaluationTypeCourse> courseVariantEventDetails = evaluationTypeCourseDAO.findAllEvaluationTypeCourseByEvaluationPlanId(evaluationPlanId);
    List<EvaluationTypeProgram> courseVariantOtherDetails= evaluationTypeProgramDAO.findAllByEvaluationPlanId(evaluationPlanId);
    EvaluationSequenceDetail evaluationSequenceDetails = null;
    if(evaluationPlan != null && Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme())) {
    		evaluationSequenceDetails = evaluationSequenceDetailDAO.findById(eventId);
    }
    if(courseVariantEventDetails!=null && !courseVariantEventDetails.isEmpty()) {
      for(EvaluationTypeCourse evaluationTypeCourse :courseVariantEventDetails) {
        CourseVariantEventMapping obj=new CourseVariantEventMapping();
        obj.setEventStatus(eventStatus);
        // A bare entity holding only the id is enough to reference the event from the mapping.
        EvaluationSequenceDetail evaluationSequenceDetail=new EvaluationSequenceDetail();
        evaluationSequenceDetail.setId(eventId);
        obj.setEvaluationSequenceDetail(evaluationSequenceDetail);
        obj.setEvaluationTypeCourse(evaluationTypeCourse);
        courseVariantEventMappingDAO.update(obj);
        if (evaluationPlan != null && Boolean.TRUE.equals(evaluationPlan.getWhetherDynamicScheme()) && evaluationSequenceDetails != null) {
          	Long courseVariantId = Optional.ofNullable(evaluationTypeCourse.getCourseVariant()).map(BaseEntity::getId).orElse(null);
          	Long sectionId = Optional.ofNullable(evaluationTypeCourse.getSection()).map(BaseEntity::getId).orElse(null);
          	Long periodId = Optional.ofNullable(evaluationTypeCourse.getPeriod()).map(BaseEntity::getId).orElse(null);

          if(courseVariantId != null && sectionId != null && periodId != null) {
            ExamEventDynamicModel model = examEventDetailDAO.findExamEventByCourseVariantAndPeriod(repeatEventId, courseVariantId, sectionId, periodId);
            if(model == null) {
              continue;
            }

            ExamEventDetail examEventDetail = new ExamEventDetail();
            examEventDetail.setEvaluationSequenceDetail(obj.getEvaluationSequenceDetail());
            examEventDetail.setEvaluationTypeCourse(evaluationTypeCourse);
            // The ATKT suffix is added to the copied event name without checking whether it is
            // already there.
            examEventDetail.setEventName(model.getEventName() + " - ATKT");
            examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);

            // Handle marksOrGrade with a default if null
            String marksOrGrade = Optional.ofNullable(evaluationSequenceDetails.getMarksOrGrade()).orElse("");
            if("MARK".equalsIgnoreCase(marksOrGrade)) {
              examEventDetail.setMinMarks(model.getMinMarks());
              examEventDetail.setMaxMarks(model.getMaxMarks());
            }else {
              examEventDetail.setMinGrade(model.getMinGrade());
              examEventDetail.setMaxGrade(model.getMaxGrade());
            }

            examEventDetail.setWeightage(model.getWeightage());
            examEventDetail.setUserDefinedWeighting(model.getUserDefinedWeighting());
            examEventDetailDAO.create(examEventDetail);
          }
        }
        
        
      }
    }
    if(courseVariantOtherDetails!=null && !courseVariantOtherDetails.isEmpty()) {
      for(EvaluationTypeProgram evaluationTypeProgram :courseVariantOtherDetails) {
        CourseVariantEventMapping obj=new CourseVariantEventMapping();
        obj.setEventStatus(eventStatus);
        EvaluationSequenceDetail evaluationSequenceDetail=new EvaluationSequenceDetail();
        evaluationSequenceDetail.setId(eventId);
        obj.setEvaluationSequenceDetail(evaluationSequenceDetail);
        obj.setEvaluationTypeProgram(evaluationTypeProgram);
        courseVariantEventMappingDAO.update(obj);
      }
    }
  }
  

}
