/*
 * Builds the regular-variant tabulation register model for one program, batch, period and
 * evaluation group. It loads the student mark rows, fills the header from the first row, then
 * passes the same rows through the inherited numbering, backlog, total-mark and CPE steps. The
 * sets and maps declared at the start carry data between those steps, so the order of calls
 * matters. A final pass fills in zero credits from course parameters.
 */
package in.oblaro.academia.server.tr.service.impl;

import com.google.api.client.repackaged.com.google.common.base.Optional;

import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service(value = "indusRegularTabulationRegisterService")
public class IndusRegularTabulationRegisterServiceImpl extends IndusCommonTabulationRegisterServiceImpl{

	@Override
	public String getTemplateCode() {
		return "INDUS_REGULAR_TR";
	}

	/**
	 * Returns the header plus the same row list that the last loop edits in place, so callers see
	 * the patched credits.
	 */
	@Override
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId, Long periodId,
			Long admissionId, String evaluationGroupCode, Long evaluationGroupId) {

		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();

		Set<Long> admissionIdSet = new HashSet<Long>();
		Set<Long> courseVarientIdSet = new HashSet<Long>();
		Map<Long, Integer> studentATKTCount = new HashMap<Long, Integer>();
		Map<Long, Double> cpeSumCount = new HashMap<Long, Double>();
		Set<Long> periodIds = new HashSet<Long>();
		Map<String, Long> studentTotalMarks = new HashMap<String, Long>();
		Map<String, Double> moderationMarkMap = new HashMap<String, Double>();
		Set<Long> methodIds = new HashSet<Long>();
		Set<Long> cvIdSet = new HashSet<Long>();
		Set<Long> periodIdSet = new HashSet<Long>();

		List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);

		List<MarksheetStudentLevelThreeModel> studentModels = getStudentModels(programId, batchId, periodId, evaluationGroupAdmissionList, evaluationGroupId);

		generalSetup(completeReturn, studentModels,programId, batchId, periodId, admissionId);

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(periodId);

		// Each entry whose cf12 resolves to a category overwrites house, so the last match in
		// iteration order wins; entries without a category leave it unchanged.
		for (ProgramBatchPeriodCustomData data : periodConfiguration.getProgramBatchPeriodCustomDatas()) {
			if (data.getCf12() != null) {
				CategoryInfo categoriesInfoId = categoryInfoService.findByCategoriesInfoId(data.getCf12());
				if (categoriesInfoId != null) {
					completeReturn.setHouse(categoriesInfoId.getSubCategoryName());
				}

			}
		}

		// admissionIdSet is handed to this call before the ATKT lookup and the CPE step read it,
		// so it must stay ahead of them.
		setSerialNumber(studentModels, admissionIdSet, courseVarientIdSet, methodIds);


		periodIds.add(periodId);

		Map<String, Boolean> studentMappedInATKTMap = examinationResultService
				.whetherEquivalentEventInCourse(admissionIdSet, null, null,periodConfiguration.getProgramPeriodSeq());

		backLogCount(studentATKTCount, studentModels, studentMappedInATKTMap, periodId);
		// studentTotalMarks reaches setTotalMarks before setCPESumAndTotalMarksAndAbsentStatus, so
		// these two calls keep this order.
		setTotalMarks(studentModels, studentTotalMarks, moderationMarkMap);

		setCPESumAndTotalMarksAndAbsentStatus(cpeSumCount, studentModels, admissionIdSet, studentTotalMarks);
		
		studentModels.stream().forEach(student -> {
			cvIdSet.add(student.getCourseVariantId());
			periodIdSet.add(student.getPeriodId());
		});
		List<NameValueModel> paramList = programBatchCourseParamameterDAO.findParamByCourseVariantIds(cvIdSet, periodIdSet, null);
		// Keys are secondId_longValue, built like the row key below; for example, course variant
		// 12 in period 5 gives "12_5". Collectors.toMap throws IllegalStateException if two
		// parameters share a key.
		Map<String, Float> paramMap = paramList.stream().collect(Collectors.toMap(model -> model.getSecondId() + "_" + model.getLongValue(), model -> model.getFloatValue()));
		studentModels.forEach(model -> {
			// Only rows with credits of exactly zero are patched; null or non-zero credits, and
			// rows with no matching parameter, keep their value.
			if (model.getCredits() != null && model.getCredits().floatValue() == 0) {
				String key = model.getCourseVariantId() + "_" + model.getPeriodId();
				if (paramMap.containsKey(key)) {
					model.setCredits(paramMap.get(key));
				}
			}
		});		
		completeReturn.setAdmissionIds(admissionIdSet);
		completeReturn.setMarksheetStudentLevelThreeModels(studentModels);
		return completeReturn;
	}

	/**
	 * Takes every header field from the first row, and leaves the header untouched for a null or
	 * empty list. The course list spans the course variant ids of all rows: each result's value
	 * becomes the paper code print name and its code becomes the course variant name.
	 */
	@Override
	protected void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<MarksheetStudentLevelThreeModel> studentModels, Long programId, Long batchId, Long periodId, Long admissionId) {
		if (studentModels != null && !studentModels.isEmpty()) {
			Optional<MarksheetStudentLevelThreeModel> studentOptional = Optional.of(studentModels.get(0));
			Set<Long> courseIds = studentModels.stream().map(model -> model.getCourseVariantId()).collect(Collectors.toSet());

			if (studentOptional.isPresent()) {
				MarksheetStudentLevelThreeModel student = studentOptional.get();
				completeReturn.setStudentAddress(student.getAcademyLocationId() != null ? getStudentAddress(student.getAcademyLocationId()) : "");
				completeReturn.setProgram(student.getProgram());
				completeReturn.setProgramCategory(student.getProgramGroupName());
				completeReturn.setSemester(student.getPeriodName());
				completeReturn.setAcademicTerm(student.getAcademicTerm());
				completeReturn.setPeriodYear(student.getPeriodYear());
				List<NameValueModel> allEnrolledCourses = courseDAO.findAllCoursesByIdsForIndusTR(courseIds);
				List<MarksheetStudentLevelThreeModel> periodOneData = new ArrayList<>();
				allEnrolledCourses.forEach(courses -> {
					MarksheetStudentLevelThreeModel courseSheet = new MarksheetStudentLevelThreeModel();
					courseSheet.setPaperCodePrintName(courses.getValue());
					courseSheet.setCourseVariantName(courses.getCode());
					periodOneData.add(courseSheet);

				});
				String logo = getLogo(student.getAcademyLocationId());
				completeReturn.setInstitute(logo);
				completeReturn.setPeriodOneData(periodOneData);
				// A single now() reading supplies both the yyyy-MM-dd date and the HH:mm:ss time
				// stored in healthStatus, so they describe the same instant in the server's
				// default time zone.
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
