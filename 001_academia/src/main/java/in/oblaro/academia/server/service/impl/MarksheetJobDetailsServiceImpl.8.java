package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    /*************************************************************************************************
     * HELPER METHODS
     *************************************************************************************************/

	private void getAttemptCount(Map<Long, Integer> attemptCounterMap, CourseMarksheetModel courseMarksheetData) {

		// Counts attempts per course id, starting at 1.
		if (attemptCounterMap.containsKey(courseMarksheetData.getCourseId())) {
			Integer count = attemptCounterMap.get(courseMarksheetData.getCourseId());

			attemptCounterMap.put(courseMarksheetData.getCourseId(), count = count + 1);
		}
		else {
			attemptCounterMap.put(courseMarksheetData.getCourseId(), 1);
		}
	}

	private void calculateCgpaInGermanGrading(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGerman) {

		// With no recorded courses, the accumulated CGPA keeps its earlier value, and level
		// matching uses that.
		if (!germanCGPAMap.isEmpty()) {
			List<NameValueModel> nameValueModels = new ArrayList<>(germanCGPAMap.values());
			Double offeredCreditSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getFloatValue));
			Double creditGradePointSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getSecondDoubleValue));

			// Credit-weighted average of the numeric grade names, rounded to one decimal
			// HALF_DOWN. For example, 5 credits at 1.3 and 10 credits at 2.0 give (6.5 + 20) / 15
			// = 1.766…, which becomes 1.8.
			completeReturn.setAccumulatedCGPA(Double.parseDouble(MathUtil.getRoundModeByCriteria(1, (creditGradePointSum / offeredCreditSum), RoundingModeEnum.HALF_DOWN)));
		}

		// Sorts the caller's list in place. The highest grade point comes first, so the first
		// grade whose numeric name is at least the CGPA sets the level.
		gradesForGerman.sort(Comparator.comparingDouble(Grade::getGradePoint).reversed());

		for (Grade grade : gradesForGerman) {
			try {
				if (grade == null || grade.getGradeName() == null || completeReturn == null || completeReturn.getAccumulatedCGPA() == null)
					continue;
				if (Double.valueOf(grade.getGradeName()).equals(completeReturn.getAccumulatedCGPA())) {
					completeReturn.setLevelValue(grade.getGradeDescription());
					break;
				}
				else if (Double.valueOf(grade.getGradeName()) > completeReturn.getAccumulatedCGPA()) {
					completeReturn.setLevelValue(grade.getGradeDescription());
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void calculateRankForVietnam(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<Grade> gradesForVietnam) {
		for (Grade grade : gradesForVietnam) {
			// A null CGPA counts as 0.00. The first grade in list order whose point is at least
			// the CGPA sets the level.
			if (Double.valueOf( completeReturn.getCGPA() != null ? completeReturn.getCGPA() : "0.00") == grade.getGradePoint().floatValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}
			if (Double.valueOf(completeReturn.getCGPA() != null ? completeReturn.getCGPA() : "0.00") < grade.getGradePoint().floatValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}
		}
	}

	private Double convertMarksToGermenGradePoint(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = 0D;

		// Range bounds are inclusive, and null marks record nothing. If several ranges match, the
		// shared model holds the last match.
		gradesForGermen.stream().forEach(grade -> {
			if (effectiveMarks != null && (grade.getGradeRangeFrom() <= effectiveMarks.floatValue()
					&& grade.getGradeRangeTo() >= effectiveMarks.floatValue())) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(grade.getGradeName());

				try {
					// A grade name that is not numeric adds 0 to the weighted sum, but its credits
					// are still counted in the divisor at line 45.
					nameValueModel.setSecondDoubleValue(Double.parseDouble(grade.getGradeName()) * courseMarksheetModel.getCreditsOffered().floatValue());
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(0D);
					e.printStackTrace();
				}

				// The map is keyed by course variant, so a later entry for the same variant
				// replaces the earlier one.
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		});

		return gradePoint;
	}

	private Double convertMarksToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = 0D;

		gradesForVietnam.stream().forEach(grade -> {
			if (effectiveMarks != null && (grade.getGradeRangeFrom() <= effectiveMarks.floatValue()
					&& grade.getGradeRangeTo() >= effectiveMarks.floatValue())) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				// This is weighted by obtained credits, while offered credits are stored
				// separately.
				nameValueModel.setSecondDoubleValue(courseMarksheetModel.getObtainedCredits().floatValue() * grade.getGradePoint());
				nameValueModel.setSecondValue(grade.getGradeName());

				vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		});

		return gradePoint;
	}

	/**
	 * Null or empty input is returned unchanged. The PASS status is matched case-insensitively.
	 */
	private List<MarksheetStudentLevelThreeModel> onlyPassedCourseForTranscript(List<MarksheetStudentLevelThreeModel> periodList) {
		if (periodList != null && !periodList.isEmpty()) {
			return periodList.stream()
				.filter(m -> ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(m.getCourseExamStatus()))
				.collect(Collectors.toList());
		}

		return periodList;
	}
}
