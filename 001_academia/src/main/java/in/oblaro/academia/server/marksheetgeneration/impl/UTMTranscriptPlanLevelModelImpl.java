/*
 * Builds the data behind one student's transcript for the "UTM_TRANSCRIPT" template. generalSetup
 * copies header fields onto the shared result object and picks the programme start and end dates
 * from the student's past periods. academicHierarchyIteration makes one row per level-wise
 * evaluation entry of each matching course. It also works out the award remark from the current
 * GPA, the credit total and the mandatory-course results, and sets the last completed level.
 * transcriptSetup reads the rows that academicHierarchyIteration stored on the same result object,
 * so it only has rows once that method has run.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * A Spring service. isResponsibleFor lets it be chosen by template code, and the base class
 * supplies the overall transcript job flow.
 */
@Service
public class UTMTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	/**
	 * The DAOs are injected as lazy proxies, so each bean is only resolved on its first call.
	 */
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Used here only to look up the batch's current period.
	 */
	@Autowired
	@Lazy
	private ExamStudentAverageDAO examStudentAverageDAO;

	@Lazy
	@Autowired
	AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

	@Autowired
	@Lazy
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;

	/**
	 * A second injection of the same DAO type, used only for the passing-out lookups.
	 */
	@Autowired
	@Lazy
	private ExamStudentAverageDAO examStudentAverageDao;

	@Autowired
	@Lazy
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/**
	 * Fills the transcript header. The start date comes from the lowest-sequence past period and
	 * the end date from the passing-out state.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// The department name is set only when the programme has a department; the programme
		// itself is read without a null check.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodMap = new HashMap<>();
		if (admission.getProgram().getDepartmentByProgramDepartmentId() != null) {
			completeReturn.setDepartmentName(admission.getProgram().getDepartmentByProgramDepartmentId().getDeptName());
		}
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
		NameValueModel currentPeriod = examStudentAverageDAO.findCurrentPeriodOfBatch(studentMarksheetModel.getBatchId());
		PassingOut passOut = examStudentAverageDao.findPassingOut(studentMarksheetModel.getSetupAdmissionId(),
				studentMarksheetModel.getSetupBatchId());
		// Past periods are keyed by program period sequence. If two periods share a sequence, the
		// later one in the list wins.
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodMap.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		completeReturn.setAttendance(studentMarksheetModel.getAcademicTermGpa());
		if (studentMarksheetModel.getPastPeriodData() != null) {
			// Only sequences below 14 can be chosen as the start. For example, with sequences {1,
			// 2, 3} the start date is taken from sequence 1; if every sequence is 14 or more, no
			// start date is set.
			int lowestKey = 14;
			StudentMarksheetModel.PastPeriodData objectWithlowestKey = null;
			for (Map.Entry<Integer, StudentMarksheetModel.PastPeriodData> entry : periodMap.entrySet()) {
				if (entry.getKey() < lowestKey) {
					lowestKey = entry.getKey();
					objectWithlowestKey = entry.getValue();
				}
			}
			if (objectWithlowestKey != null) {
				completeReturn.setProgramStartDate(objectWithlowestKey.getProgramPeriodStart());
			}
		}
		// With a PASSED_OUT record, the end date is the end of the highest-sequence period. With
		// no passing-out record, it is the end of the period at the batch's current sequence. A
		// passing-out record with any other status leaves the end date unset.
		if (passOut != null) {
			if (passOut.getPassingOutStatus() == PassingOutStatus.PASSED_OUT) {
				int greatestKey = 0;
				StudentMarksheetModel.PastPeriodData objectWithGreatestKey = null;

				for (Map.Entry<Integer, StudentMarksheetModel.PastPeriodData> entry : periodMap.entrySet()) {
					if (entry.getKey() > greatestKey) {
						greatestKey = entry.getKey();
						objectWithGreatestKey = entry.getValue();
					}
				}
				if (objectWithGreatestKey != null) {
					completeReturn.setProgramEndDate(objectWithGreatestKey.getProgramPeriodEnd());

				}
			}
		} else {
			if (currentPeriod != null) {
				if (periodMap.get(currentPeriod.getProgramPeriodSeq()) != null) {
					completeReturn.setProgramEndDate(periodMap.get(currentPeriod.getProgramPeriodSeq()).getProgramPeriodEnd());

				}
			}
		}

		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		// Each of these setters gets a value from a getter of a different name, exactly as
		// written; keep the pairing when changing either side.
		completeReturn.setWhetherPassInAllExams(admission.getBatch().getBatchPartTime());
		completeReturn.setAadharNumber(studentMarksheetModel.getMode());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setAgeInString(studentMarksheetModel.getAdditionalParameter());
	}

	/**
	 * Builds the per-course rows, the award remark and the completed level. It first indexes past
	 * periods, then gathers course and variant ids from plans that match this student's courses.
	 * Those ids drive the mandatory-course and remark lookups, and the rows are built only after
	 * that. The rows end up sorted by paper code.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap,
			Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel,
			List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		Map<String, String> levelCompleted = new LinkedHashMap<>(0);
		Set<Long> periodIds = new HashSet<>();
		Set<String> passCoursesSet = new HashSet<>();
		PassingOut passOut = examStudentAverageDao.findPassingOut(studentMarksheetModel.getSetupAdmissionId(),
				studentMarksheetModel.getSetupBatchId());
		// The loop leaves the credit sum of the last listed period. The block below replaces it
		// with the highest sequence's value whenever any sequence is above 0. For example, with
		// sequences 1, 2 and 3, the sum comes from sequence 3.
		Float accPObtainedCreditSum = 0.0f;
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
			accPObtainedCreditSum = pastPeriodData.getAccumulatedPeriodObtainedCreditSum();
			periodIds.add(pastPeriodData.getPeriodId());
		}
		int greatestKeyt = 0;
		for (Map.Entry<Integer, StudentMarksheetModel.PastPeriodData> entry : periodSet.entrySet()) {
			if (entry.getKey() > greatestKeyt) {
				greatestKeyt = entry.getKey();
			}
		}
			if (greatestKeyt > 0) {
				StudentMarksheetModel.PastPeriodData LastPastPeriodData = periodSet.get(greatestKeyt);
				accPObtainedCreditSum = LastPastPeriodData.getAccumulatedPeriodObtainedCreditSum();
			}
		List<DegreeClassificationModel> degreeClassificationMappingModelList = degreeClassificationBatchMappingDAO
				.findByBatchId(studentMarksheetModel.getBatchId());
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(studentMarksheetModel.getProgramPeriodSeq());
		// The GPA is read from the period at the student's current sequence. A missing period or a
		// null GPA counts as 0, which puts it in the below-40 branch.
		double accumulatedGPA = periodData != null && periodData.getAcademicTermGpa() != null ? Double.parseDouble(periodData.getAcademicTermGpa().toString()) : 0.0D;
		float creditSum = accPObtainedCreditSum != null ? accPObtainedCreditSum.floatValue() : 0.0f;
		// Transfer-credit labels are keyed "periodId_courseVariantId". Entries with any null part
		// are skipped, and a repeated key keeps the last label.
		Map<String, String> periodsCreditTypeMap = new HashMap<>();
		List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
		if (periodsCreditType != null && !periodsCreditType.isEmpty()) {
			for (AcademicProgramIntegrationModel periodCreditType : periodsCreditType) {
				if (periodCreditType != null && periodCreditType.getPeriodId() != null && periodCreditType.getCourseVariantId() != null
						&& periodCreditType.getCampus() != null) {
					periodsCreditTypeMap.put(periodCreditType.getPeriodId() + "_" + periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
				}
			}
		}
		// First pass over the courses: it only collects the variant and course ids of plans that
		// objectDataCheck pairs with the student's courses.
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> courseIds = new HashSet<>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (this.objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						courseVariantIds.add(evaluationPlanMarksheetData.getCourseVariantId());
						courseIds.add(evaluationPlanMarksheetData.getCourseId());
					}
				}
			});
		});

		// Mandatory courses are keyed "id_periodId". The allPass check builds the same form from
		// courseId and periodId, so the two key formats must stay identical.
		List<CurrentPeriodModel> mandatoryCourseList = programBatchPeriodConfigurationDAO.findAllMandatoryCoursesMappedAtPeriod(periodIds, courseIds);
		mandatoryCourseList.stream().forEach(model1 -> {
			String key = model1.getId() + "_" + model1.getPeriodId();
			passCoursesSet.add(key);
		});
			// Remarks are fetched only for the student's current period and the collected
			// variants.
			List<EvaluationStudentRemarkModel> typeLevelRemarkList = evaluationStudentRemarkDAO.findTypeLevelRemarkList(Collections.singleton(studentMarksheetModel.getAdmissionId()),
					courseVariantIds, null, Collections.singleton(studentMarksheetModel.getPeriodId()));
		// Second pass: each matching plan yields one row per level-wise entry, all taken from the
		// student's own course data.
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (this.objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
							this.courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, periodsCreditTypeMap, studentMarksheetModel, completeReturn, typeLevelRemarkList,
									whetherCourseRepetition, evaluationTypeMarksheetData, levelCompleted);
						}
					}
				}
			});
		});
		// Only mandatory courses are tested, and the status compare ignores case. If no course is
		// mandatory, allMatch on the empty stream gives true.
		boolean allPass = studentMarksheetModel.getCourseMarksheetModels()
				.stream()
				.filter(c -> passCoursesSet.contains(c.getCourseId() + "_" + c.getPeriodId()))
				.allMatch(c -> "PASS".equalsIgnoreCase(c.getStatus()));
		// Below 40 the award depends on the credit total. For example, a "Master Degree" with 45
		// credits gets "Postgraduate Certificate", and an "Undergraduate Degree" with 130 gets
		// "Undergraduate Diploma". Any other programme group gets no remark.
		if (accumulatedGPA < 40) {
			if (studentMarksheetModel.getProgramGroup().equalsIgnoreCase("Master Degree")) {
				if (creditSum >= 30 && creditSum <= 59) {
					completeReturn.setProgramRemark("Postgraduate Certificate");
				} else if (creditSum >= 60) {
					completeReturn.setProgramRemark("Postgraduate Diploma");
				} else {
					completeReturn.setProgramRemark("No Award");
				}
			} else if (studentMarksheetModel.getProgramGroup().equalsIgnoreCase("Undergraduate Degree")) {
				if (creditSum >= 60 && creditSum <= 119) {
					completeReturn.setProgramRemark("Undergraduate Certificate");
				} else if (creditSum >= 120) {
                    completeReturn.setProgramRemark("Undergraduate Diploma");
                } else {
                    completeReturn.setProgramRemark("No Award");
                }
			}
		} else if (accumulatedGPA >= 40 && degreeClassificationMappingModelList != null && !degreeClassificationMappingModelList.isEmpty()) {
			for (DegreeClassificationModel model : degreeClassificationMappingModelList) {
				double rangeFrom = model.getCGPAOrPercentageRangeFrom();
				double rangeTo = model.getCGPAOrPercentageRangeTo();
				if (accumulatedGPA >= rangeFrom && accumulatedGPA <= rangeTo) {
					// Only an ordinary degree unless every mandatory course has been passed
					if (!allPass) {
                        completeReturn.setProgramRemark("Ordinary Degree");
                    } else {
                        completeReturn.setProgramRemark(model.getRemarks());
                    }
					break;
				}
			}

		}
		// A PASSED_OUT student gets the period year of the highest sequence. With no passing-out
		// record, levels are walked in first-seen order. Any other status sets nothing.
		if (passOut != null) {
			if (passOut.getPassingOutStatus() == PassingOutStatus.PASSED_OUT) {
				int greatestKey = 0;
				StudentMarksheetModel.PastPeriodData objectWithGreatestKey = null;

				for (Map.Entry<Integer, StudentMarksheetModel.PastPeriodData> entry : periodSet.entrySet()) {
					if (entry.getKey() > greatestKey) {
						greatestKey = entry.getKey();
						objectWithGreatestKey = entry.getValue();
					}
				}
				if (objectWithGreatestKey != null) {
					completeReturn.setLevelValue(objectWithGreatestKey.getPeriodYear());
				}
			}
		} else {
			// Each level before the first "Fail" overwrites the value. For example, {Year 1: PASS,
			// Year 2: FAIL, Year 3: PASS} yields Year 1.
			if (levelCompleted != null) {
				for (Map.Entry<String, String> entry : levelCompleted.entrySet()) {
					if (entry.getValue().equalsIgnoreCase("Fail")) {
						break;
					} else {
						completeReturn.setLevelValue(entry.getKey());
					}
				}
			}
		}
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        this.sortListByCourseSeq(sortPlanList);
	}

	/**
	 * Makes one transcript row from the course data and its period's figures, picks its remark,
	 * and records per-year status in levelCompleted.
	 */
	private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
			CourseMarksheetModel courseMarksheetData, Map<String, String> periodsCreditTypeMap, StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn, List<EvaluationStudentRemarkModel> typeLevelRemarkList,
			Map<String, Boolean> whetherCourseRepetition, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData,
			Map<String, String> levelCompleted) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
String typeLevelRemarkValue = evaluationTypeMarksheetData.getRemark();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		// Period figures are copied only when the course's sequence is among the past periods. SPA
		// and CPA are skipped when null, and lastPercentage receives the period's obtained credit
		// sum.
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			if (periodData.getSpa() != null) {
				marksheetStudentLevelThreeModel.setSpa(periodData.getSpa());
			}
			marksheetStudentLevelThreeModel.setPeriodOfferedCreditSum(periodData.getCreditSum());
			marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
			if (periodData.getCpa() != null) {
				marksheetStudentLevelThreeModel.setCpa(periodData.getCpa());
			}
			marksheetStudentLevelThreeModel.setLastPercentage(periodData.getObtainedCreditSum());
			// Once a year holds "FAIL" (case ignored), it keeps it; otherwise the latest course
			// status replaces it. For example, PASS, then FAIL, then PASS leaves FAIL.
			if (levelCompleted.containsKey(periodData.getPeriodYear())) {
				if (!levelCompleted.get(periodData.getPeriodYear()).equalsIgnoreCase("FAIL")) {
					levelCompleted.put(periodData.getPeriodYear(), courseMarksheetData.getStatus());
				}
			} else {
				levelCompleted.put(periodData.getPeriodYear(), courseMarksheetData.getStatus());
			}
		}
		marksheetStudentLevelThreeModel.setEventName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		// A null absent status is shown as "PRESENT".
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		// The repetition map is keyed "admissionId-courseId-periodId" with hyphens, and a missing
		// key counts as not repeated.
		String key = studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId();
		marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.getOrDefault(key, false));
		marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
		// Remark order: the level-wise remark first, then the transfer-credit label (which also
		// marks the row as transfer credit), then "Resit" for a repeated course, then an empty
		// remark for a failed one. Otherwise no remark is set.
		if (evaluationTypeMarksheetData.getRemark() != null) {
			marksheetStudentLevelThreeModel.setRemarks(typeLevelRemarkValue);
		} else if (periodsCreditTypeMap.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
			String creditTypeRemark = periodsCreditTypeMap.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId());
			marksheetStudentLevelThreeModel.setRemarks(creditTypeRemark);
			marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
		} else {
			if (marksheetStudentLevelThreeModel.getWhetherCourseRepetition()) {
				marksheetStudentLevelThreeModel.setRemarks("Resit");
			} else if (courseMarksheetData.getStatus().equalsIgnoreCase("Fail")) {
				marksheetStudentLevelThreeModel.setRemarks("");
			}
		}
		sortPlanList.add(marksheetStudentLevelThreeModel);

	}

	/**
	 * Groups the stored rows by program period sequence into a TreeMap, so periods come out in
	 * ascending order. Rows with no sequence are dropped, and putAll replaces any list already
	 * held under the same sequence.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		periodWiseRecord.putAll(completeReturn.getMarksheetStudentLevelThreeModels().stream()
				.filter(model -> model.getProgramPeriodSeq() != null)
				.collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramPeriodSeq, TreeMap::new, Collectors.toList())));

	}

	/**
	 * A plan matches a course when both evaluation plan ids are present and equal and the course
	 * variant ids are equal.
	 */
	private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Rows with a paper code come first, ordered by String natural order, which is case-sensitive;
	 * rows without one go last. List.sort is stable, so rows with equal codes keep the order in
	 * which they were built.
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        sortPlanList.sort((object1, object2) -> {
            if (object1.getPaperCode() != null && object2.getPaperCode() == null) {
                return -1; // A comes before B
            } else if (object1.getPaperCode() == null && object2.getPaperCode() != null) {
                return 1; // B comes before A
            } else if (object1.getPaperCode() != null && object2.getPaperCode() != null) {
                return object1.getPaperCode().compareTo(object2.getPaperCode());
            }
            return 0; // Both codes are null
        });
    }
	/**
	 * An exact, case-sensitive match on the template code; a null code gives false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "UTM_TRANSCRIPT".equals(templateCode);
	}

}
