package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.util.ExamAsyncService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindException;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ExaminationResultHistoryDAO examinationResultHistoryDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private GradeService gradeService;

	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;

	@Autowired
	private ExamAsyncService examAsyncService;

	@Autowired
	private GroupHomeWorkAssignmentService groupHomeWorkAssignmentService;

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public Long importMarkEntrys(MarkEntryModel markEntryModel) throws BindException {
		Long returnValue = 0L;
		Long methodId = null;
		String gradeType = null;
		final Set<Long> events = new HashSet<Long>();
		List<Grade> gradeList = new ArrayList<Grade>();
		List<Long> notForEvent = new ArrayList<Long>();
		final Map<String,ExaminationResult> copyMap = new HashMap<>();
		List<ExaminationResult> updateExaminationResult = new ArrayList<>();
		List<GroupHomeworkAssignment> updateHomeworkList = new ArrayList<>();
		final Set<Long> admissionIds = Collections.singleton(markEntryModel.getAdmissionId());
		// Built once for the whole list; the lookups below expect every event id in the list to be
		// present in this map.
		final Map<Long, EvaluationSequenceDetail> eventMap = getMarkEntryLoaderEventMap(markEntryModel.getEventList());
		for(MarkEntryEventModel eventModel : markEntryModel.getEventList()) {
			if(markEntryLoaderCheck(eventModel)) {
				ExaminationResult examinationResult = examinationResultDAO.findExamResultByAdmissionAndEventId(eventModel.getEventId(), markEntryModel.getAdmissionId(), markEntryModel.getCourseVariantId(), markEntryModel.getSectionId(), null, null, null, markEntryModel.getPeriodId());
				GroupHomeworkAssignment hwModel = null;
				if(eventMap.get(eventModel.getEventId()).getIsAssignmentEvaluation()) {
					hwModel = groupHomeWorkAssignmentService.findHomeworkAssignmentByAdmissionAndCV(examinationResult.getId());
				}
				if(checkMarkOrGradePresentInMarkEntryLoader(eventModel)) {
					EvaluationSequenceDetail  event = eventMap.get(eventModel.getEventId());
					// Writes the period/course-variant/section values into the *New fields of the
					// event held in eventMap. The min, max, weightage and grade lookups below
					// prefer those over the base values.
					if(Boolean.TRUE.equals(event.getWhetherDynamicEvent())) {
						updateDynamicConfigInEvent(markEntryModel, eventModel, event);
					}
					events.add(eventModel.getEventId());
					notForEvent.add(eventModel.getEventId());
					// An ABSENT entry for a result that is not currently attended returns at once.
					// Later events and the batched writes below are then skipped.
					if (eventModel.getObtainedMarkOrGrade().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
						if(examinationResult != null && examinationResult.getWhetherExamAttended()) {
							examinationResultDAO.updateResultForMarkingAbsent(examinationResult.getId(), false, null, null);
						}else {
							return examinationResult.getId();
						}
					} else if (examinationResult != null && (examinationResult.getWhetherSpecialGrade() == null || !examinationResult.getWhetherSpecialGrade())) {
						if(event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
							String status = ExamResultStatusEnum.PASS.toValue();
							// Entered marks are rounded with the event's rounding count and mode
							// before any comparison.
							Double effectiveMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), Double.parseDouble(eventModel.getObtainedMarkOrGrade()), event.getRoundingMode()));
							Double minMarks = event.getMinMarksNew() != null ? event.getMinMarksNew() : event.getMinMarks();
							Double maxMarks = event.getMaxMarksNew() != null ? event.getMaxMarksNew() : event.getMaxMarks();
							// Marks above the maximum skip this event with no error. Its id is
							// already in events, so its calculation-done status is still reset
							// below.
							if(effectiveMarks > maxMarks) {
								continue;
							}
							examinationResult.setTotalMarksGiven(effectiveMarks);
							examinationResult.setNetMarksGiven(effectiveMarks);
							
							// Penalty is subtracted before grace is added, e.g. 40 entered,
							// penalty 5, grace 2 gives final marks 37.
							Double loaderFinalMark = getMarksWithPenultyMarksCalculation(examinationResult, effectiveMarks);
							loaderFinalMark = getMarkWithGraceMarksCalulation(examinationResult, loaderFinalMark);
							
							examinationResult.setFinalMarks(loaderFinalMark);
							
							// Pass or fail uses the rounded entered marks, before penalty and
							// grace.
							if(effectiveMarks < minMarks) {
								status = ExamResultStatusEnum.FAIL.toValue();
							}
							// Weighted from final marks, e.g. 37 at weightage 50 gives 18.5 before
							// rounding.
							effectiveMarks = calculateEffectiveMarks(event, loaderFinalMark);
							if(event != null) {
								setEffectiveMarksAsPerMaxCappingMark(examinationResult, event, effectiveMarks);
							}
							// The grade list is cached across events. It is reloaded only when the
							// evaluation method changes and that method's grade type differs from
							// the cached one.
							if(methodId == null || !event.getEvaluationSequenceId().equals(methodId)) {
								methodId = event.getEvaluationSequenceId();
								String methodGradeType = evaluationSequenceDAO.findGradeTypeById(event.getEvaluationSequenceId());
								if(methodGradeType != null && !methodGradeType.equalsIgnoreCase("")) {
									if(gradeType == null || !gradeType.equalsIgnoreCase(methodGradeType)) {
										gradeList = gradeService.findByGradeType(methodGradeType);
										gradeType = methodGradeType;
									}
								}
							}
							// There is no break, so the last matching range wins. If no range
							// matches, grade point and grade keep their previous values.
							for(Grade grade : gradeList) {
								if(grade.getGradeRangeFrom().floatValue() <= effectiveMarks && grade.getGradeRangeTo().floatValue() >= effectiveMarks) {
									examinationResult.setGradePoints(grade.getGradePoint());
									examinationResult.setFinalGrade(grade.getGradeName());
								}
							}
							if(eventModel.getFinalDescription() != null && !eventModel.getFinalDescription().trim().equalsIgnoreCase("")) {
								examinationResult.setFinalDescription(eventModel.getFinalDescription());
								if(hwModel != null) {
									hwModel.setRemarks(eventModel.getFinalDescription());
								}
							}
							examinationResult.setStatus(status);
							examinationResult.setCalculationDone(false);
							examinationResult.setCourseRank(null);
							examinationResult.setWhetherExamAttended(true);
							examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
							
							// Auto-publish stamps the current user and time. Any other mode leaves
							// the result unpublished.
							if (event != null && event.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						        updatePublishData(examinationResult);
						    } else {
						        examinationResult.setWhetherPublish(false);
						    }
							
							examinationResult.setMarkEntryDate(new Date());
							updateExaminationResult.add(examinationResult);
							returnValue = examinationResult.getId();
							if(hwModel !=null) {
								hwModel.setFinalMarks(examinationResult.getEffectiveMarks());
								updateHomeworkList.add(hwModel);
							}
						}
						if(event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()) ) {
							String status = ExamResultStatusEnum.PASS.toValue();
							String finalGrade = null;
							Double gradePoint = null;
							Double gradePointWithoutWeightage = null;
							Double minGradePoint = null;
							Double maxGradePoint = null;
							Double minPassingGrade = null;
							// Without a grade type on the event, the list cached for an earlier
							// event is reused.
							if(event.getGradeType()!=null && !event.getGradeType().equalsIgnoreCase("")) {
								if(gradeType == null || !gradeType.equalsIgnoreCase(event.getGradeType())) {
									gradeList = gradeService.findByGradeType(event.getGradeType());
									gradeType = event.getGradeType();
								}
							}
							for(Grade grade : gradeList) {
								if(eventModel.getObtainedMarkOrGrade().equalsIgnoreCase(grade.getGradeName())) {
									// Weighted grade point, e.g. grade point 8 at weightage 50
									// gives 4.0 before rounding.
									gradePoint = Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), grade.getGradePoint() * (event.getWeightageNew() != null ? event.getWeightageNew() : event.getWeightage()) / 100.0, event.getRoundingMode()));
									gradePointWithoutWeightage = grade.getGradePoint();
								}
								if((event.getMaxGradeNew()!=null ? event.getMaxGradeNew() : event.getMaxGrade()).equalsIgnoreCase(grade.getGradeName())) {
									maxGradePoint = grade.getGradePoint();
								}
								if((event.getMinGradeNew()!=null ? event.getMinGradeNew() : event.getMinGrade()).equalsIgnoreCase(grade.getGradeName())) {
									minPassingGrade = grade.getGradePoint();
								}
							}
							// The entered value must match a grade name, ignoring case. Results
							// from earlier events have not yet gone through updateAll at this
							// point.
							if(gradePointWithoutWeightage == null) {
								throw new BindException("Input Grade is not valid", eventModel.getObtainedMarkOrGrade());
							}
							if(gradeList!=null && !gradeList.isEmpty()) {
								// The last entry of the list is taken as the lowest grade point.
								minGradePoint = gradeList.get(gradeList.size()-1).getGradePoint();
							}
							if(gradePoint == null) {
								continue;
							}
							// A weighted point below the lowest grade point is raised to it.
							if(minGradePoint > gradePoint) {
								gradePoint = minGradePoint;
							}
							if(maxGradePoint < gradePoint) {
								continue;
							}
							// A grade name is set only when the weighted point equals a grade
							// point exactly. Otherwise finalGrade stays null, e.g. 4.0 with no
							// grade at 4.0.
							for(Grade grade : gradeList) {
								if(gradePoint.equals(grade.getGradePoint())) {
									finalGrade = grade.getGradeName();
									break;
								}
							}
							// Pass or fail compares the unweighted point with the minimum passing
							// grade's point.
							if(gradePointWithoutWeightage < minPassingGrade) {
								status = ExamResultStatusEnum.FAIL.toValue();
							}
							
							if(eventModel.getFinalDescription() != null && !eventModel.getFinalDescription().trim().equalsIgnoreCase("")) {
								examinationResult.setFinalDescription(eventModel.getFinalDescription());
								if(hwModel != null) {
									hwModel.setRemarks(eventModel.getFinalDescription());
								}
							}
							
							examinationResult.setGradePoints(gradePoint);
							examinationResult.setFinalGrade(finalGrade);
							// Grade events carry no effective marks.
							examinationResult.setEffectiveMarks(null);
							examinationResult.setStatus(status);
							examinationResult.setCalculationDone(false);
							examinationResult.setCourseRank(null);
							examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
							
							if (event != null && event.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
								updatePublishData(examinationResult);
						    } else {
						        examinationResult.setWhetherPublish(false);
						    }
							examinationResult.setMarkEntryDate(new Date());
							updateExaminationResult.add(examinationResult);
							returnValue = examinationResult.getId();
							if(hwModel !=null) {
								hwModel.setFinalGrade(examinationResult.getFinalGrade());
								updateHomeworkList.add(hwModel);
							}
						}
					}
					// Results that share a copy key overwrite each other, so the last one wins.
					if(examinationResult != null && examinationResult.getCourseVariant() != null) {
						copyMap.put(getCopyLoaderKey(examinationResult), examinationResult);
					}
				}else if(examinationResult != null && Boolean.TRUE.equals(examinationResult.getWhetherExamAttended()) && eventModel.getFinalDescription() != null) {
					examinationResult.setFinalDescription(eventModel.getFinalDescription());
					examinationResult.setWhetherPublish(false);
					updateExaminationResult.add(examinationResult);
				}
			}
		}
		// Writes results in a stable, id-ordered sequence.
		updateExaminationResult.sort(Comparator.comparing(BaseEntity::getId));
		 examinationResultDAO.updateAll(updateExaminationResult);
		  if (!CollectionUtils.isEmpty(updateHomeworkList))
			groupHomeWorkAssignmentService.updateAll(updateHomeworkList);
		 
		if(updateExaminationResult != null && !updateExaminationResult.isEmpty()) {
			// Only the first result's course variant decides whether copying runs for the whole
			// batch.
			if(updateExaminationResult.get(0).getCourseVariant() != null) {
				 copyResultDataForEvent(updateExaminationResult,copyMap);
			}
		}
		// History is built for every result updated, including description-only updates.
		List<ExaminationResultHistory> history = mapToHistory(updateExaminationResult);
		examAsyncService.processExamResultHistoryAsync(history);
		// admissionIds always holds exactly one id, so in practice only events decides this.
		if(events !=null && !events.isEmpty() && admissionIds != null && !admissionIds.isEmpty()) {
			changeCaluculationDoneStatus(events, admissionIds,notForEvent);
		}

		return returnValue;
	}

	
	/**
	 * If unweighted final marks exceed the cap, the cap itself becomes the effective marks in
	 * place of the weighted value. For example, final 105 with cap 100 stores 100. A null cap or
	 * null final marks keeps the weighted value.
	 */
	private void setEffectiveMarksAsPerMaxCappingMark(ExaminationResult examinationResult, EvaluationSequenceDetail event, Double effectiveMarks) {
	    Double maxCappingMark = event.getMaxCappingMark();

	    if (examinationResult.getFinalMarks() != null && maxCappingMark != null 
	            && examinationResult.getFinalMarks() > maxCappingMark) {
	        examinationResult.setEffectiveMarks(maxCappingMark);
	    } else {
	        examinationResult.setEffectiveMarks(effectiveMarks);
	    }
	}


	/**
	 * Applies the dynamic weightage when present, otherwise the base weightage, then rounds per
	 * the event. For example, 80 at weightage 25 gives 20.
	 */
	private double calculateEffectiveMarks(EvaluationSequenceDetail event, Double loaderFinalMark) {
		return	Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), (loaderFinalMark * (event.getWeightageNew() != null ? event.getWeightageNew() :event.getWeightage()) / 100.0), event.getRoundingMode()));
	}


	/**
	 * Null grace marks leave the value unchanged.
	 */
	private Double getMarkWithGraceMarksCalulation(ExaminationResult examinationResult, Double loaderFinalMark) {
		if(examinationResult.getGraceMarksGiven()!=null) {
			loaderFinalMark = loaderFinalMark + examinationResult.getGraceMarksGiven();
		}
		return loaderFinalMark;
	}


	/**
	 * Null penalty marks leave the value unchanged.
	 */
	private Double getMarksWithPenultyMarksCalculation(ExaminationResult examinationResult, Double effectiveMarks) {
		Double loaderFinalMark;
		if(examinationResult.getPenultyMarksGiven()!=null) {
			loaderFinalMark = effectiveMarks - examinationResult.getPenultyMarksGiven();
		} else {
			loaderFinalMark = effectiveMarks;
		}
		return loaderFinalMark;
	}


	/**
	 * The publisher is recorded as a User carrying only the id of the logged-in user.
	 */
	private void updatePublishData(ExaminationResult examinationResult) {
	    WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
	    User loginUser = new User();
	    loginUser.setId(loggedInUser.getId());
	    examinationResult.setWhetherPublish(true);
	    examinationResult.setPublishDate(new Date());
	    examinationResult.setResultPublishBy(loginUser);
	}

	
	/**
	 * A null lookup result leaves the event unchanged. Because the event object is shared through
	 * eventMap, the values persist for later lookups in the same import.
	 */
	private void updateDynamicConfigInEvent(MarkEntryModel markEntryModel, MarkEntryEventModel eventModel,
			EvaluationSequenceDetail  event) {
		ExamEventDetailModel dynamicEvents = examEventDetailDAO.findMarksDetailById(eventModel.getEventId(), markEntryModel.getPeriodId(), markEntryModel.getCourseVariantId(), markEntryModel.getSectionId());
		if(dynamicEvents!=null) {
			event.setEventName(dynamicEvents.getEventName());
			event.setMinMarksNew(dynamicEvents.getMinMarks());
			event.setMinGradeNew(dynamicEvents.getMinGrade());
			event.setWeightageNew(dynamicEvents.getWeightage());
			event.setMaxMarksNew(dynamicEvents.getMaxMarks());
			event.setMaxGradeNew(dynamicEvents.getMaxGrade());
		}
	}


	/**
	 * True only for a non-blank value together with an event id.
	 */
	private boolean checkMarkOrGradePresentInMarkEntryLoader(MarkEntryEventModel eventModel) {
		return eventModel.getObtainedMarkOrGrade() != null && eventModel.getEventId() != null && !eventModel.getObtainedMarkOrGrade().trim().equalsIgnoreCase("");
	}

	/**
	 * An entry is processed if it has a mark or grade, or a non-blank description alone.
	 */
	private boolean markEntryLoaderCheck(MarkEntryEventModel eventModel) {
		return checkMarkOrGradePresentInMarkEntryLoader(eventModel) || (eventModel.getFinalDescription()!=null && !eventModel.getFinalDescription().trim().equalsIgnoreCase(""));
	}

	
	private void mapExamResultToResultHistory(ExaminationResult examinationResult) {
		ExaminationResultHistory eHistory = new ExaminationResultHistory();
		eHistory.setAdmission(examinationResult.getAdmission());
		eHistory.setExaminationResult(examinationResult);
		eHistory.setEvaluationSequenceDetail(examinationResult.getEvaluationSequenceDetail());
		eHistory.setCourseVariant(examinationResult.getCourseVariant());
		eHistory.setSection(examinationResult.getSection());
		eHistory.setPeriod(examinationResult.getPeriod());
		eHistory.setEffectiveMarks(examinationResult.getEffectiveMarks());
		eHistory.setExamResultStatus(examinationResult.getExamResultStatus());
		eHistory.setFinalDescription(examinationResult.getFinalDescription());
		eHistory.setFinalGrade(examinationResult.getFinalGrade());
		eHistory.setFinalMarks(examinationResult.getFinalMarks());
		eHistory.setGraceMarksGiven(examinationResult.getGraceMarksGiven());
		eHistory.setGradePoints(examinationResult.getGradePoints());
		eHistory.setNetMarksGiven(examinationResult.getNetMarksGiven());
		eHistory.setPenultyMarksGiven(examinationResult.getPenultyMarksGiven());
		eHistory.setStatus(examinationResult.getStatus());
		examinationResultHistoryDAO.create(eHistory);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamReportModel> eventLevelMarkentryReport(List<Long> admissionIds,Long programId,Long batchId,Long periodId,
			List<Long> sectionIdss, Long courseId, Long courseVariantId,Long evaluationPlanId,Long evaluationPlanLevelOneId,Long evaluationPlanLevelTwoId,
			Long evaluationSeqId,Long evaluationSeqDetailId,Long intakeYearId,Long academicTermId,DataListCriteria dataListCriteria,Boolean studentStatus,
			String attendanceStatus) {
		
		// Only ABSENT/Absent and PRESENT/Present are recognised. Any other value, or null, leaves
		// the attendance filter off.
		Boolean attendancStatus = null;
		if(attendanceStatus != null) {
			if(attendanceStatus.equals("ABSENT")||attendanceStatus.equals("Absent")) {
				attendancStatus = false;
			}if(attendanceStatus.equals("PRESENT")||attendanceStatus.equals("Present")) {
				attendancStatus = true;
			}
		}
		List<ExamReportModel> results = examinationResultDAO.eventLevelMarkentryReport(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId,evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSeqId, evaluationSeqDetailId,dataListCriteria, null, intakeYearId, academicTermId, null, null,studentStatus,attendancStatus, null);
		List<ExamReportModel> returnList = new ArrayList<>(results.size());
		for(ExamReportModel result : results) {
			if(result.getEvalTypeName()!=null) {
				result.setEvaluationTypeName(result.getEvalTypeName());
			}
			if(result.getEvalSubTypeName()!=null) {
				result.setEvaluationSubTypeName(result.getEvalSubTypeName());
			}
			if(result.getEvalMethodName()!=null) {
				result.setEvaluationMethodName(result.getEvalMethodName());
			}
			if(result.getExamEventName()!=null) {
				result.setEvaluationEventName(result.getExamEventName());
			}
			// A null attended flag leaves both statuses as fetched.
			if(result.getWhetherExamAttended()!=null && !result.getWhetherExamAttended()) {
				result.setExamResultStatus(AbsentDashStatusEnum.ABSENT.getCodeValue());
				result.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeValue());
			}
			if(result.getWhetherExamAttended()!=null && result.getWhetherExamAttended()){
				  result.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeValue()); 
			}
			// Concatenating with "" turns a present value into its string form, e.g. 8.0 becomes
			// "8.0".
			result.setGradePoint(""+(result.getGradePoints()!=null?result.getGradePoints(): ""));
			result.setObtainedMarks(""+(result.getMarksObtained()!=null?result.getMarksObtained(): ""));
			result.setGrade(""+(result.getFinalGrade()!=null?result.getFinalGrade(): ""));
			result.setOutOfMarks(""+(result.getEventMaxMarks()!=null?result.getEventMaxMarks(): ""));
			result.setPenultyMarksGiven(""+(result.getPenultyMarks()!=null?result.getPenultyMarks(): ""));
			result.setGraceMarksGiven(""+(result.getGraceMarks()!=null?result.getGraceMarks(): ""));
			result.setProgramName(result.getProgramName());
			result.setBatchName(result.getBatchName());
			result.setSectionName(result.getSectionName());
			returnList.add(result);
		}
		return returnList;
	}

}
