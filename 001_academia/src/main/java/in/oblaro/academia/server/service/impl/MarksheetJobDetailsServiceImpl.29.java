package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Builds the past-period marks summary for a marksheet, including the grand total,
	 * the final percentage, grace marks and the first-attempt pass flag.
	 */
	private void getPastPeriodDataAndGradeMarksForMarksheet(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String,Double> courseVariantGraceMarksMap, Long admissionId, String templateCode) {
		List<NameValueModel> semDataList = new ArrayList<>();
		// With no past periods, the totals, percentage, remarks and all-pass flag are left unset,
		// but the grace and first-attempt flags below are still set.
		if (studentMarksheetModel.getPastPeriodData() != null && !studentMarksheetModel.getPastPeriodData().isEmpty()) {
			Double obtainedMarks = 0d;
			Long totalMarks = 0l;
			Double percent = 0d;
			Boolean whetherPassInAllExams = true;
			// Periods without a sequence come first, the rest in sequence order
			studentMarksheetModel.getPastPeriodData().sort((object1, object2) -> {
				if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() == null) {
					return 1;
				} else {
					if (object1.getProgramPeriodSeq() == null && object2.getProgramPeriodSeq() != null) {
						return -1;
					} else {
						if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null) {
							return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
						} else {
							return 0;
						}
					}
				}
			});
			for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setCode(pastPeriodData.getPeriodName());
				// Obtained marks are truncated for display only, so 45.7 of 60 shows as "45/60"
				// while the sums keep the fraction.
				nameValueModel.setValue(pastPeriodData.getObtainedMarks().intValue() + "/" + pastPeriodData.getMarksObtainedFrom());
				// A null status counts as a pass; only a non-null status other than PASS clears
				// the flag.
				if (pastPeriodData.getStatus() != null && !pastPeriodData.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName())) {
					whetherPassInAllExams = false;
				}
				semDataList.add(nameValueModel);
				obtainedMarks += pastPeriodData.getObtainedMarks();
				totalMarks += pastPeriodData.getMarksObtainedFrom();
			}
			completeReturn.setWhetherPassInAllExams(whetherPassInAllExams);
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setCode("Grand Total");
			nameValueModel.setValue(obtainedMarks.intValue() + "/" + totalMarks);
			semDataList.add(nameValueModel);
			// The guard against a zero total leaves the percentage at 0. Example: 450 of 600 gives
			// 75.0.
			if (totalMarks > 0) {
				percent = ((double) obtainedMarks / (double) totalMarks) * 100;
			}
			nameValueModel = new NameValueModel();
			nameValueModel.setCode("Final Result");
			nameValueModel.setDoubleValue(percent);
			semDataList.add(nameValueModel);
			completeReturn.setRemarkList(semDataList);
			completeReturn.setProgramMarksObtainedFrom(Double.parseDouble(totalMarks.toString()));
			completeReturn.setProgramMarksObtained(obtainedMarks);
			completeReturn.setLastPercentage(percent.floatValue());
		}

		// Grace marks for the current period are merged into the caller's map, so an existing key
		// is overwritten.
		courseVariantGraceMarksMap.putAll(examinationResultService.getCourseVariantGraceMarks(admissionId, studentMarksheetModel.getPeriodId()));
		// The pass-with-grace flag checks every period, since no period filter is passed.
		completeReturn.setWhetherPassedWithGrace(!examinationResultService.getCourseVariantGraceMarks(admissionId, null).isEmpty());

		Set<Long> periodIds = new HashSet<>();
		Set<Long> admissionIds = new HashSet<>();
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());
		// The plan-level template limits the equivalent-event check to the current period; other
		// templates check all periods. An empty result means a first-attempt pass.
		if ("INIFD_PLAN_LEVEL_MARKSHEET_STUDENT".equalsIgnoreCase(templateCode)) {
			completeReturn.setWhetherPassInFirstAttempt(examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, periodIds).isEmpty());
		} else
			completeReturn.setWhetherPassInFirstAttempt(examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, null).isEmpty());
	}

}
