/*
 * Builds the repeat-variant tabulation register model for one program, batch, period and
 * evaluation group. Header fields come first from the evaluation group and the period
 * configuration. When rows exist, generalSetup then overwrites most of them from the first student
 * row. The rows go through the inherited numbering, two-source backlog, carry-forward, total-mark
 * and CPE steps, which share the sets and maps declared at the start. setEmptyFields then appends
 * blank placeholder rows so each admission shows all four CIE/ESE method columns.
 */
package in.oblaro.academia.server.tr.service.impl;

import com.google.api.client.repackaged.com.google.common.base.Optional;

import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service(value = "indusRepeatTabulationRegisterService")
public class IndusRepeatTabulationRegisterServiceImpl extends IndusCommonTabulationRegisterServiceImpl {

	@Override
	public String getTemplateCode() {
		return "INDUS_REPEAT_TR";
	}

	/**
	 * The academic term comes only from the evaluation group's print name, because this class's
	 * generalSetup never sets it. House likewise comes only from the period custom data.
	 */
	@Override
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId, Long periodId, Long admissionId,
			String evaluationGroupCode, Long evaluationGroupId) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();

		Set<Long> admissionIdSet = new HashSet<Long>();
		Set<Long> courseVarientIdSet = new HashSet<Long>();
		Set<Long> periodIds = new HashSet<Long>();
		Set<Long> methodIds = new HashSet<Long>();
		Map<Long, Integer> studentATKTCount = new HashMap<Long, Integer>();
		Map<Long, Double> cpeSumCount = new HashMap<Long, Double>();
		Map<String, Long> studentTotalMarks = new HashMap<String, Long>();
		Map<String, Double> moderationMarkMap = new HashMap<String, Double>();
		Set<String> carryForward = new HashSet<String>();

		List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);

		List<MarksheetStudentLevelThreeModel> studentModels = getStudentModels(programId, batchId, periodId, evaluationGroupAdmissionList, evaluationGroupId);

		EvaluationGroup assessmentGroup = evaluationGroupService.findById(evaluationGroupId);

		if (assessmentGroup != null) {
			completeReturn.setAcademicTerm(assessmentGroup.getEvaluationGroupCodePrintName());
		}

		ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findById(periodId);

		if (period != null) {
			// The last custom data entry whose cf12 resolves to a category decides house.
			for (ProgramBatchPeriodCustomData data : period.getProgramBatchPeriodCustomDatas()) {
				if (data.getCf12() != null) {
					CategoryInfo categoriesInfoId = categoryInfoService.findByCategoriesInfoId(data.getCf12());
					if (categoriesInfoId != null) {
						completeReturn.setHouse(categoriesInfoId.getSubCategoryName());
					}
				}
			}
			completeReturn.setProgram(period.getBatch().getProgram().getProgramNameToBePrint());
			completeReturn.setProgramCategory(	period.getBatch().getProgram().getProgramCategory() != null ? period.getBatch().getProgram().getProgramCategory().getCategoryName() : "");
			completeReturn.setPeriodYear(period.getPeriodYear() != null ? period.getPeriodYear().getItemValue() : "");
			completeReturn.setSemester(period.getPrintName());

			Long alID = period.getBatch().getProgram().getAcademyLocation().getId();
			completeReturn.setInstitute(getLogo(period.getBatch().getProgram().getAcademyLocation().getId()));
			completeReturn.setStudentAddress(getStudentAddress(alID));


		}

		// A non-null empty list returns early with the period-derived header and no rows. When
		// rows exist, generalSetup below replaces program, category, semester, year, logo and
		// address with values from the first row.
		if (studentModels != null && studentModels.isEmpty()) {
			completeReturn.setMarksheetStudentLevelThreeModels(Collections.emptyList());
			return completeReturn;
		}
		
		generalSetup(completeReturn, studentModels, programId, batchId, periodId, admissionId);

		setSerialNumber(studentModels, admissionIdSet, courseVarientIdSet, methodIds);

		// The current period must be in periodIds before the second ATKT lookup, the only one
		// filtered by it.
		periodIds.add(periodId);

		// The first map comes from the fail-student lookup with no period filter, and the second
		// from the equivalent-event lookup limited to this period. backLogCountForRepeatStudents
		// receives both.
		Map<String, Boolean> studentMappedInATKTMap = evaluationPlanRankService.findAllFailStudentForIndus(admissionIdSet, null, null,period.getProgramPeriodSeq());
		Map<String, Boolean> studentMappedInATKTMap2 = examinationResultService.whetherEquivalentEventInCourse(admissionIdSet, null, periodIds,	period.getProgramPeriodSeq());

		backLogCountForRepeatStudents(studentATKTCount, studentModels, studentMappedInATKTMap, periodId, studentMappedInATKTMap2);
		// Runs after setSerialNumber because it reads methodIds and admissionIdSet, which were
		// handed to that call.
		getCarryForwardMarksMap(carryForward, methodIds, studentModels, admissionIdSet, periodId);

		setTotalMarks(studentModels, studentTotalMarks, moderationMarkMap);

		setCPESumAndTotalMarksAndAbsentStatus(cpeSumCount, studentModels, admissionIdSet, studentTotalMarks);

		// Fresh, empty maps that only setEmptyFields fills.
		Map<Long, List<MarksheetStudentLevelThreeModel>> map = new HashMap<Long, List<MarksheetStudentLevelThreeModel>>();
		Map<Long, List<String>> map1 = new HashMap<Long, List<String>>();

		setEmptyFields(studentModels, map, map1);

		completeReturn.setAdmissionIds(admissionIdSet);
		completeReturn.setMarksheetStudentLevelThreeModels(studentModels);

		return completeReturn;
	}



	/**
	 * Groups rows by admission, then appends a cloned placeholder for each of CIE(PR), CIE(TH),
	 * ESE(PR) and ESE(TH) that the admission lacks. Method names are pooled over all of an
	 * admission's courses, so CIE(PR) in one course suppresses that placeholder for the others.
	 * For example, an admission with only CIE(TH) and ESE(TH) rows gains CIE(PR) with periodRank 3
	 * and ESE(PR) with periodRank 4.
	 */
	private void setEmptyFields(List<MarksheetStudentLevelThreeModel> studentModels, 
			Map<Long, List<MarksheetStudentLevelThreeModel>> map, Map<Long, List<String>> map1) {
		// Both maps are filled from the same rows, so every key of map is also in map1 and the
		// check in the second loop always passes.
		studentModels.forEach(model -> {
			if(map.containsKey(model.getAdmissionId())) {
				List<MarksheetStudentLevelThreeModel> list = map.get(model.getAdmissionId());
				list.add(model);
				map.put(model.getAdmissionId(), list);
			}else {
				List<MarksheetStudentLevelThreeModel> list = new ArrayList<MarksheetStudentLevelThreeModel>();
				list.add(model);
				map.put(model.getAdmissionId(), list);
			}

			if(map1.containsKey(model.getAdmissionId())) {
				List<String> list = map1.get(model.getAdmissionId());
				list.add(model.getMethodName());
				map1.put(model.getAdmissionId(), list);
			}else {
				List<String> list = new ArrayList<String>();
				list.add(model.getMethodName());
				map1.put(model.getAdmissionId(), list);
			}


		});

		// Adding to studentModels here does not disturb the iteration, because the loop walks map,
		// not the list. Placeholders never enter the grouping.
		map.forEach((key, value) -> {

			if (map1.containsKey(key)) {
				List<String> methodNameList = map1.get(key);
				List<MarksheetStudentLevelThreeModel> list = map.get(key);

				if(!methodNameList.contains("CIE(PR)")) {
					// The placeholder copies the admission's first row, keeping its student and
					// course fields, and clears marks and grades. periodRank orders the columns
					// CIE(TH)=1, ESE(TH)=2, CIE(PR)=3, ESE(PR)=4.
					MarksheetStudentLevelThreeModel model = list.get(0);
					MarksheetStudentLevelThreeModel emptyModel = new MarksheetStudentLevelThreeModel();
					try {
						emptyModel = (MarksheetStudentLevelThreeModel) model.clone();
						emptyModel.setTypeTotalMarks(null);
						emptyModel.setGrade(null);
						emptyModel.setMethodGrade(null);
						emptyModel.setPeriodRank(3);
						emptyModel.setMethodName("CIE(PR)");
						emptyModel.setMethodTotalMarks(null);
						emptyModel.setMethodLevelMarks(null);
						emptyModel.setEffectiveMarks(null);
						emptyModel.setWhetherResitInCourse(false);
						emptyModel.setPlanAbsentDashStatus(null);

					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					studentModels.add(emptyModel);
				}

				if(!methodNameList.contains("CIE(TH)")) {
					MarksheetStudentLevelThreeModel model = list.get(0);
					MarksheetStudentLevelThreeModel emptyModel = new MarksheetStudentLevelThreeModel();
					try {
						emptyModel = (MarksheetStudentLevelThreeModel) model.clone();
						emptyModel.setTypeTotalMarks(null);
						emptyModel.setGrade(null);
						emptyModel.setMethodGrade(null);
						emptyModel.setPeriodRank(1);
						emptyModel.setPlanAbsentDashStatus(null);
						emptyModel.setMethodLevelMarks(null);
						emptyModel.setMethodName("CIE(TH)");
						emptyModel.setMethodTotalMarks(null);
						emptyModel.setEffectiveMarks(null);
						emptyModel.setWhetherResitInCourse(false);

					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					studentModels.add(emptyModel);
				}

				// ESE placeholders clear grace marks and sub-type grade points but, unlike the CIE
				// ones, keep the copied grade.
				if(!methodNameList.contains("ESE(PR)")) {
					MarksheetStudentLevelThreeModel model = list.get(0);
					MarksheetStudentLevelThreeModel emptyModel = new MarksheetStudentLevelThreeModel();
					try {
						emptyModel = (MarksheetStudentLevelThreeModel) model.clone();
						emptyModel.setTypeTotalMarks(null);
						emptyModel.setMethodGrade(null);
						emptyModel.setMethodName("ESE(PR)");
						emptyModel.setPeriodRank(4);
						emptyModel.setCourseGraceMarks(null);
						emptyModel.setSubTypeGradePointObtained(null);
						emptyModel.setPlanAbsentDashStatus(null);
						emptyModel.setMethodTotalMarks(null);
						emptyModel.setMethodLevelMarks(null);
						emptyModel.setEffectiveMarks(null);
						emptyModel.setWhetherResitInCourse(false);

					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					studentModels.add(emptyModel);
				}
				if(!methodNameList.contains("ESE(TH)")) {
					MarksheetStudentLevelThreeModel model = list.get(0);
					MarksheetStudentLevelThreeModel emptyModel = new MarksheetStudentLevelThreeModel();
					try {
						emptyModel = (MarksheetStudentLevelThreeModel) model.clone();
						emptyModel.setTypeTotalMarks(null);
						emptyModel.setMethodGrade(null);
						emptyModel.setPeriodRank(2);
						emptyModel.setCourseGraceMarks(null);
						emptyModel.setSubTypeGradePointObtained(null);
						emptyModel.setPlanAbsentDashStatus(null);
						emptyModel.setMethodTotalMarks(null);
						emptyModel.setEffectiveMarks(null);
						emptyModel.setMethodLevelMarks(null);
						emptyModel.setWhetherResitInCourse(false);
						emptyModel.setMethodName("ESE(TH)");

					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					studentModels.add(emptyModel);
				}

			}

		});
	}

	/**
	 * Unlike the regular variant, the course list here holds only the first row's student's
	 * enrolled courses for this program, period and that student's academy location. Academic term
	 * is left as the caller set it.
	 */
	@Override
	protected void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<MarksheetStudentLevelThreeModel> studentModels, Long programId, Long batchId, Long periodId,
			Long admissionId) {
		if (studentModels != null && !studentModels.isEmpty()) {
			Optional<MarksheetStudentLevelThreeModel> studentOptional = Optional.of(studentModels.get(0));


			if (studentOptional.isPresent()) {
				MarksheetStudentLevelThreeModel student = studentOptional.get();
				completeReturn.setStudentAddress(student.getAcademyLocationId() != null ? getStudentAddress(student.getAcademyLocationId()) : "");
				completeReturn.setProgram(student.getProgram());
				completeReturn.setProgramCategory(student.getProgramGroupName());
				completeReturn.setSemester(student.getPeriodName());
				completeReturn.setPeriodYear(student.getPeriodYear());
				List<StudentCourseEnrollment> allEnrolledCourses = studentCourseEnrollmentDAO.findAllCourseOptedByStudent(student.getStudentId(), programId, student.getAcademyLocationId(), periodId);

				List<MarksheetStudentLevelThreeModel> periodOneData = new ArrayList<>();
				allEnrolledCourses.forEach(courses -> {
					MarksheetStudentLevelThreeModel courseSheet = new MarksheetStudentLevelThreeModel();
					courseSheet.setCourseId(courses.getCourseVariant().getCourse().getId());
					courseSheet.setPaperCodePrintName(courses.getCourseVariant().getCourse().getCourseCodeToBePrinted());
					courseSheet.setCourseVariantName(courses.getCourseVariant().getCourse().getNameToBePrinted());
					periodOneData.add(courseSheet);

				});
				// Sorting by course id fixes the column order. comparingLong unboxes getCourseId,
				// so each course needs a non-null id.
				List<MarksheetStudentLevelThreeModel> sortedPeriodOneData = periodOneData.stream()
						.sorted(Comparator.comparingLong(MarksheetStudentLevelThreeModel::getCourseId))
						.collect(Collectors.toList());
				String logo = getLogo(student.getAcademyLocationId());
				completeReturn.setInstitute(logo);
				completeReturn.setPeriodOneData(sortedPeriodOneData);
				// A single now() reading yields both the yyyy-MM-dd date and the HH:mm:ss time
				// stored in healthStatus.
				LocalDateTime now = LocalDateTime.now();
				completeReturn.setDateInWords(now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
				completeReturn.setHealthStatus(now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
			}
		}
		}

	

	@Override
	public String getServiceName() {
		return null;
	}

}
