package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Builds marksheet values: per-term attendance percentages and the merged absent or dash status of
 * parent courses.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails>
{
	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;
    
	/**
	 * Keys are printName_termId_courseVariantId_periodId. Two definitions with the same print name
	 * share keys, so the later one's value wins.
	 */
	private Map<String, Float> getSISCourseWiseAttendance(Long academicTermId,
			Long academicPeriodId, Long studentId,
			Set<PeriodTermDefinition> periodTermDefinitions) {
		
		List<AttendanceSummary> records = null;
		Map<String, Float> attendanceMap = new HashMap<>();

		for (PeriodTermDefinition periodTermDefinition : periodTermDefinitions) {
			records = studentCourseAttendanceDetailDAO
					.getCourseWiseAttendanceSummay(null,
							periodTermDefinition.getStartDate(),
							periodTermDefinition.getEndDate(), studentId,
							AttendanceType.COURSE_LEVEL, 0L, 100L, 0, 0, true);
			if (records != null && records.size() > 0) {
				// Recomputes percentages in place from the raw counts before they are read below.
				prepareAttendanceSummaryList(records);
			}
			if (records != null && !records.isEmpty()) {
				for (AttendanceSummary as : records) {
					attendanceMap.put(periodTermDefinition.getPrintName() + "_"
							+ academicTermId + "_" + as.getCourseVariantId()
							+ "_" + academicPeriodId,
							as.getPresentPercentage());
				}
			}
		}
		return attendanceMap;
	}

	private List<AttendanceSummary> prepareAttendanceSummaryList(
			List<AttendanceSummary> result) {
		// Mutates each summary in place and returns the same list. Total records must be non-null.
		for (AttendanceSummary attendanceSummary : result) {
			Float presentPercentage = attendanceSummary.getPresentPercentage();
			Float absentPercentage = attendanceSummary.getAbsentPercentage();
			// With zero total records, the percentages from the query are kept unchanged.
			if (attendanceSummary.getTotalRecords().longValue() != 0L) {
				// The cast to float comes before dividing so integer counts are not truncated: 18
				// present of 24 total gives 75.0.
				presentPercentage = ((float)attendanceSummary.getPresentRecords()
						/ attendanceSummary.getTotalRecords().longValue()) * 100.0F;
				absentPercentage = ((float)attendanceSummary.getAbsentRecords()
						/ attendanceSummary.getTotalRecords().longValue()) * 100.0F;
			}
			attendanceSummary.setPresentPercentage(presentPercentage);
			attendanceSummary.setAbsentPercentage(absentPercentage);
		}
		return result;
	}

	private void setParentAbsentDashStatus(Map<Long, Map<String, Object>> absentDashStatusMap,
			Map<String, Object> marksheetCrossTabModelMap,
			String dashStatusVariable, String marksObtainedVariable, String averageObtaianedVariable, EvaluationPlanLevelWiseMarksheetModel marksheetData,
			ExamStudentAverageModel courseAverageModel) {
		marksheetCrossTabModelMap.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());
		marksheetCrossTabModelMap.put(dashStatusVariable, marksheetData.getAbsentDashStatus());
		// The first record for a parent course stores this map itself. Later records merge into
		// that stored map, and no average is set on first insert.
		if (!absentDashStatusMap.containsKey(marksheetData.getParentCourseId())) {
			absentDashStatusMap.put(marksheetData.getParentCourseId(), marksheetCrossTabModelMap);
		} else {
			Map<String, Object> marksheetCrossTabModelMapOld = absentDashStatusMap.get(marksheetData.getParentCourseId());
			// If both old and new statuses are non-null and not PRESENT, ABSENT beats any other
			// code, otherwise DASH. In every other case the result is PRESENT, and the marks, plus
			// the average when given, come from the current record.
			if(marksheetCrossTabModelMapOld.get(dashStatusVariable) != null && !marksheetCrossTabModelMapOld.get(dashStatusVariable).toString().equalsIgnoreCase("PRESENT")
				&& marksheetData.getAbsentDashStatus() != null && !marksheetData.getAbsentDashStatus().equalsIgnoreCase("PRESENT")) {
				if(marksheetCrossTabModelMapOld.get(dashStatusVariable).toString().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName())
					|| marksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toCodeName())) {
					marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.ABSENT.toCodeName());
				} else {
					marksheetCrossTabModelMapOld.put(dashStatusVariable, AbsentDashStatusEnum.DASH.toCodeName());
				}
			} else {
				marksheetCrossTabModelMapOld.put(dashStatusVariable, "PRESENT");
				marksheetCrossTabModelMapOld.put(marksObtainedVariable, marksheetData.getParentCourseEffectiveMarks());
				if (courseAverageModel != null && averageObtaianedVariable != null) {
					marksheetCrossTabModelMapOld.put(averageObtaianedVariable, courseAverageModel.getMarks());
				}
			}
		}
	}
}
