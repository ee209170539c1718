/*
 * Builds transcript data for the three template codes accepted by isResponsibleFor by filling a
 * MarksheetForOtherAndAcademicBothListModel from a StudentMarksheetModel. generalSetup copies the
 * student's identity fields, picks a degree classification remark by placing the CGPA inside a
 * batch range, reads nationality, birth date and gender from the admission record, and then adds
 * the organization address. academicHierarchyIteration pairs each of the student's courses with
 * matching course models in objects and builds one paper row per evaluation level, then sorts the
 * rows by paper code. transcriptSetup groups those sorted rows by program period sequence and
 * hands each group, in ascending key order, to one of up to twenty period slots.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamStudentProgramAverageDAO;
import in.oblaro.academia.server.dao.ExamStudentYearlyAverageDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring bean for transcript generation; isResponsibleFor reports which template codes it handles.
 */
@Service
public class KCUProvisionalTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private StudentDAO studentDAO;

	@Lazy
	@Autowired
	private ProgramService programService;

	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	@Lazy
	private CourseComponentDAO courseComponentDAO;

	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;

	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Lazy
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Lazy
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	/**
	 * Supplies the period custom values that courseLevelParsing stores as the intake year.
	 */
	@Lazy
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Lazy
	@Autowired
	private ExamStudentYearlyAverageDAO examStudentYearlyAverageDAO;

	@Lazy
	@Autowired
	private ExamStudentProgramAverageDAO examStudentProgramYearlyAverageDAO;

	@Lazy
	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Lazy
	@Autowired
	private OrganizationAddressDAO organizationAddressDAO;

	@Lazy
	@Autowired
	private OrganizationService organizationService;

	@Lazy
	@Autowired
	private AddressService addressService;

	/**
	 * Loads the admission with the student and person details that generalSetup reads for
	 * nationality, birth date and gender.
	 */
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Supplies course group names whose print name becomes a row's subject type.
	 */
	@Autowired
	@Lazy
	private CourseGroupsCourseDAO courseGroupsCourseDAO;

	/**
	 * Supplies the per-batch CGPA ranges and remarks used to classify the accumulated CGPA.
	 */
	@Autowired
	@Lazy
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;

	KCUProvisionalTranscriptModelImpl() {
		// Nothing doing, it is package private constructor
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

		// The admission's student and person are read for the nationality, birth date and gender
		// set further down.
		Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setProgramCategory(studentMarksheetModel.getProgramDeptmentName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		// Find the remark as per accumulated CGPA
		List<DegreeClassificationModel> degreeClassificationMappingModelList = degreeClassificationBatchMappingDAO.findByBatchId(studentMarksheetModel.getBatchId());
		// The first model whose range holds the CGPA wins, and both bounds are inclusive. For
		// example, with a CGPA of "7.5" and ranges 6.0–7.49 and 7.5–8.49, the second range matches
		// because 7.5 >= 7.5. If no range matches or the list is empty, no program remark is set.
		for (DegreeClassificationModel model : degreeClassificationMappingModelList) {

			String cgpaStr = completeReturn.getCGPA();
			// A blank or null CGPA skips every model, so the program remark stays unset.
			if (cgpaStr == null || cgpaStr.trim().isEmpty())
				continue;

			try {
				// The CGPA string is the same for every model, so if it fails to parse here it
				// fails the same way on each iteration, and each failure is logged.
				double accumulatedCGPA = Double.parseDouble(cgpaStr.trim());
				double rangeFrom = model.getCGPAOrPercentageRangeFrom();
				double rangeTo = model.getCGPAOrPercentageRangeTo();

				if (accumulatedCGPA >= rangeFrom && accumulatedCGPA <= rangeTo) {
					completeReturn.setProgramRemark(model.getRemarks());

					break;
				}

			} catch (NumberFormatException e) {
				JOB_LOGGER.error("[KCU_TRANSCRIPT] : Error : ", e);

				continue;
			}
		}

		// Nationality is set only when both the person and the nationality are present.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getNationality() != null) {
			completeReturn.setNationality(admission.getStudent().getPerson().getNationality().getValue());
		}
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());

		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		String gender = "";
		// Prefers the gender value, falls back to the CSM gender value, and otherwise uses an
		// empty string, including when there is no person.
		gender = admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null ? admission.getStudent().getPerson().getGender().toValue() : admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGenderCSM() != null ? admission.getStudent().getPerson().getGenderCSM().getValue() : "";

		completeReturn.setGender(gender);

		// Runs last, so the organization address fields are added after the student fields.
		organizationAddress(completeReturn);
	}

	/**
	 * Builds the paper-level rows for the student and stores them on completeReturn, sorted by
	 * paper code.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);

		// Setting the records for the period wise data
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);

		degreeClassificationBatchMappingDAO.findByBatchId(studentMarksheetModel.getBatchId());

		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}

		// Each student course is checked against every object. Only CourseMarksheetModel objects
		// whose evaluation plan id (both non-null) and course variant id equal the course's values
		// are used. Each of their level-wise entries adds one row, so a course matching an object
		// with two levels produces two rows.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel)object;

					if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null) {
						if (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								// The parent course id is used when present, so the course group
								// lookup runs against the parent course.
								Long courseId = courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId();
								// Both lookups run once per evaluation level, so a course with
								// several levels repeats the same queries.
								List<NameValueModel> courseGroupList = courseGroupsCourseDAO.getCourseGroupForKCU(courseId);
								List<NameValueModel> periodCoustomList = programBatchPeriodConfigurationDAO.getPeriodCoustomValue(courseMarksheetData.getPeriodId());
								courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, studentMarksheetModel, evaluationTypeMarksheetData, whetherCourseRepetition, courseGroupList, periodCoustomList);
							}
						}
					}
				}
			}
		}
		// The unsorted list is stored first; sortListByCourseSeq then replaces it with a sorted
		// copy.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		// it's a final sorting of paper level data within completeReturn
		sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
	}

	/**
	 * Builds one paper row from a course, its past period summary and one evaluation level, and
	 * appends it to sortPlanList.
	 */
	private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, StudentMarksheetModel studentMarksheetModel, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, Map<String, Boolean> whetherCourseRepetition, List<NameValueModel> courseGroupList, List<NameValueModel> periodCoustomList) {
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
		// When no past period has this sequence, the period year, SGPA, accumulated CGPA and
		// remark are not filled from period data.
		StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
		if (periodData != null) {
			marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getMainCGPA());
			// This period status is overwritten below by the evaluation level's remark, so the row
			// ends with the level remark.
			marksheetStudentLevelThreeModel.setRemarks(periodData.getStatus());
		}
		marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
		marksheetStudentLevelThreeModel.setPeriodStage(courseMarksheetData.getProgramPeriodName());
		marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
		// The parent course's print code and name are preferred over the course's own, so variant
		// courses print under their parent.
		if (courseMarksheetData.getParentCourseCodePrintName() != null) {
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
		} else {
			marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
		}
		if (courseMarksheetData.getParentCourseName() != null) {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
		} else {
			marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
		}
		// Marks come from the evaluation level, while grade, grade point and credits come from the
		// course. Rows for different levels of the same course therefore share a grade.
		marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
		marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
		marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
		marksheetStudentLevelThreeModel.setRemarks(evaluationTypeMarksheetData.getRemark());
		marksheetStudentLevelThreeModel.setWhetherOptional(courseMarksheetData.getWhetherOptionalPeriod());

		// get subject type
		Long courseId = courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId() : courseMarksheetData.getCourseId();
		// Every group with the same id is applied in turn, so the last match's print name wins;
		// with no match, the subject type stays unset.
		courseGroupList.forEach(nameValueModel -> {
			if (nameValueModel.getId() != null && nameValueModel.getId().equals(courseId)) {
				marksheetStudentLevelThreeModel.setSubjectType(nameValueModel.getPrintName());
			}
		});
		// Each value overwrites the previous one, so the intake year ends as the last entry's
		// value, or stays unset when the list is empty.
		periodCoustomList.forEach(nameValueModel -> {
			marksheetStudentLevelThreeModel.setInTakeYear(nameValueModel.getValue());
		});

		// A null absent/dash status is shown as "PRESENT"; any other status is copied unchanged.
		if (courseMarksheetData.getAbsentDashStatus() == null) {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
		} else {
			marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
		}
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	/**
	 * Copies contact details from the organization's address with address type id 1 onto
	 * completeReturn. If several addresses have that type, the last one processed wins; if none
	 * does, nothing is set.
	 */
	public void organizationAddress(MarksheetForOtherAndAcademicBothListModel completeReturn) {

		final Long orgId = this.organizationService.findOrganizationId();
		final List<Address> orgAddress = this.addressService.getOrganizationAddress(orgId);
		if (orgAddress != null && !orgAddress.isEmpty()) {
			orgAddress.forEach(addresses -> {
				if (addresses != null && addresses.getAddressType() != null && addresses.getAddressType().getId() != null && addresses.getAddressType().getId().equals(1L)) {
					completeReturn.setAlAddress(addresses.getAddressText() != null ? addresses.getAddressText() : "");
					// Only the city and country names fall back to an empty string; the city and
					// country objects themselves are read as they are.
					completeReturn.setCity(addresses.getCity().getCityName() != null ? addresses.getCity().getCityName() : "");
					completeReturn.setCountry(addresses.getCity().getCountry().getCountryName() != null ? addresses.getCity().getCountry().getCountryName() : "");
					completeReturn.setWebURL(addresses.getWebsiteURL() != null ? addresses.getWebsiteURL() : "");
					completeReturn.setEmailId(addresses.getPrimaryeEmailId() != null ? addresses.getPrimaryeEmailId() : "");
					// Joins country code, area code and number, putting a space before each
					// present part after the first. For example, "+91", "33" and "1234567" give
					// "+91 33 1234567", while a missing area code gives "+91 1234567".
					completeReturn.setStudentMobileNumber((addresses.getPhoneCountryCode() != null ? addresses.getPhoneCountryCode() : "") + "" + (addresses.getPhoneAreaCode() != null ? " " + addresses.getPhoneAreaCode() : "") + "" + (addresses.getPhoneNo() != null ? " " + addresses.getPhoneNo() : ""));
				}
			});
		}
	}

	/**
	 * Sorts by paper code with a plain string compare, so "CS10" comes before "CS9" and null codes
	 * go last. The stream sort is stable, so rows with equal codes keep their build order. The
	 * result is a new list set on completeReturn; the passed list is left in its original order.
	 */
	private void sortListByCourseSeq(final List<MarksheetStudentLevelThreeModel> list, final MarksheetForOtherAndAcademicBothListModel completeReturn) {
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
			if (obj1.getPaperCode() == null && obj2.getPaperCode() == null) {
				return 0;
			} else if (obj1.getPaperCode() == null) {
				return 1;
			} else if (obj2.getPaperCode() == null) {
				return -1;
			}
			return obj1.getPaperCode().compareTo(obj2.getPaperCode());
		};

		// Sort the list using the Comparator and collectors for Java 8
		List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream().sorted(paperCodePrintNameSorting).collect(Collectors.toList());
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	/**
	 * Exact, case-sensitive match on three codes; a null code gives false.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "KCU_PROVISIONAL_TRANSCRIPT".equals(templateCode) || "KCU_FINAL_TRANSCRIPT".equals(templateCode) || "KCU_FINAL_TRANSCRIPT_NEW".equals(templateCode);
	}

	/**
	 * Appends each row to the list for its program period sequence, creating the list on first
	 * use. Rows with a null sequence are left out. Because rows arrive already sorted, each
	 * period's list stays in paper code order. Entries already present in periodWiseRecord are
	 * extended rather than replaced.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		MarksheetStudentLevelThreeModel model;
		List<MarksheetStudentLevelThreeModel> list;
		List<MarksheetStudentLevelThreeModel> oldList;
		for (final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : completeReturn.getMarksheetStudentLevelThreeModels()) {
			model = marksheetStudentLevelThreeModel;
			if (model.getProgramPeriodSeq() != null) {

				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					list = new ArrayList<>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list);
				} else {
					oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}

		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
	}

	/**
	 * Assigns period groups to slots by position, not by key value. The TreeMap iterates keys in
	 * ascending order, so the first key fills slot one, the second fills slot two, and so on. For
	 * example, keys 1, 3 and 4 fill slots one, two and three. Slots beyond the number of keys are
	 * not set here.
	 */
	private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {

		boolean status1 = true;
		boolean status2 = true;
		boolean status3 = true;
		boolean status4 = true;
		boolean status5 = true;
		boolean status6 = true;
		boolean status7 = true;
		boolean status8 = true;
		boolean status9 = true;
		boolean status10 = true;
		boolean status11 = true;
		boolean status12 = true;
		boolean status13 = true;
		boolean status14 = true;
		boolean status15 = true;
		boolean status16 = true;
		boolean status17 = true;
		boolean status18 = true;
		boolean status19 = true;
		boolean status20 = true;
		// Each pass fills the first slot whose flag is still true and then clears that flag. After
		// twenty keys every flag is false, so any further periods are not placed in a slot.
		for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if (status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
				continue;
			}
			if (status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
				continue;
			}
			if (status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
				continue;
			}
			if (status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
				continue;
			}
			if (status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
				continue;
			}
			if (status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
				continue;
			}
			if (status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
				continue;
			}
			if (status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
				continue;
			}
			if (status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9 = false;
				continue;
			}
			if (status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10 = false;
				continue;
			}
			if (status11) {
				completeReturn.setPeriodElevenData(periodWiseRecord.get(periodKey.getKey()));
				status11 = false;
				continue;
			}
			if (status12) {
				completeReturn.setPeriodTwelveData(periodWiseRecord.get(periodKey.getKey()));
				status12 = false;
				continue;
			}
			if (status13) {
				completeReturn.setPeriodThirteenData(periodWiseRecord.get(periodKey.getKey()));
				status13 = false;
				continue;
			}
			if (status14) {
				completeReturn.setPeriodFourteenData(periodWiseRecord.get(periodKey.getKey()));
				status14 = false;
				continue;
			}
			if (status15) {
				completeReturn.setPeriodFifteenData(periodWiseRecord.get(periodKey.getKey()));
				status15 = false;
				continue;
			}
			if (status16) {
				completeReturn.setPeriodSixteenData(periodWiseRecord.get(periodKey.getKey()));
				status16 = false;
				continue;
			}
			if (status17) {
				completeReturn.setPeriodSeventeenData(periodWiseRecord.get(periodKey.getKey()));
				status17 = false;
				continue;
			}
			if (status18) {
				completeReturn.setPeriodEightteenData(periodWiseRecord.get(periodKey.getKey()));
				status18 = false;
				continue;
			}
			if (status19) {
				completeReturn.setPeriodNineteenData(periodWiseRecord.get(periodKey.getKey()));
				status19 = false;
				continue;
			}
			if (status20) {
				completeReturn.setPeriodTwentyData(periodWiseRecord.get(periodKey.getKey()));
				status20 = false;
				continue;
			}
		}
	}

}
