/*
 * Builds credit summaries from student course enrollments in two forms: rows of string fields for
 * a list view, and a spreadsheet export. findAll folds the DAO's enrollments into a map keyed by
 * admission id and then by period configuration id. In it, addPeriodRecord creates each period
 * record, courseDetailsAdd starts or grows its counters, and addDetailsToReturn flattens records
 * into returned rows. getRecordsForPrint reads its filters from the export parameters, totals each
 * admission in one pass, builds one model per enrollment with those totals and any rank-based SGPA
 * and CGPA, and passes the list to the report template service. Both paths treat a null passed
 * flag as not passed.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.CreditReportDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseWiseMarksheetModel;
import in.oblaro.academia.server.service.CreditReportService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation class for Credit Report.
 *
 */
@Service("creditReportService")
public class CreditReportServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements CreditReportService {
	
	/**
	 * Keys shared by the intermediate period records, their nested course-detail maps and the rows
	 * returned by findAll; the id keys also name the report parameters that getRecordsForPrint
	 * reads.
	 */
	private static final String COURSE_DETAILS = "courseDetails";

	private static final String SECTION_ID = "sectionId";

	private static final String PERIOD_ID = "periodId";

	private static final String BATCH_ID = "batchId";

	private static final String PROGRAM_ID = "programId";

	private static final String STUDENT_NAME = "studentName";

	private static final String PERSON_ID = "personId";

	private static final String STUDENT_CODE = "studentCode";

	private static final String STUDENT_ID = "studentId";

	private static final String PERIOD_NAME = "periodName";

	private static final String BATCH_NAME = "batchName";

	private static final String PROGRAM_NAME = "programName";

	private static final String ACADEMY_LOCATION = "academyLocation";

	/**
	 * Holds the database id of the admission, while ADMISSION_ID holds the admission code in
	 * records and rows but an id in the export parameters.
	 */
	private static final String DB_ADMISSION_ID = "dbAdmissionId";

	private static final String ADMISSION_ID = "admissionId";

	private static final String CREDITS_MAX = "creditsMAX";

	private static final String COURSES_ENROLLED = "coursesEnrolled";

	private static final String CREDITS_EARNED = "creditsEarned";

	private static final String COURSES_PASSED = "coursesPassed";

	/**
	 * Serves both report queries and, through getBaseDAO, the generic service operations.
	 */
	@Autowired
	@Qualifier("creditReportDAO")
	CreditReportDAO creditReportDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	CreditReportServiceImpl() {
	}

	@Override
	@Transactional
	public List<Map<String, String>> findAll(Long admissionId, Long programId, Long batchId, Long periodId, Long sectionId, Boolean programLevel, DataListCriteria dataListCriteria) {
		// Each enrollment is one course taken by one admission in one period configuration; the
		// nesting below regroups these flat rows.
		List<StudentCourseEnrollment> courseEnrollments = creditReportDAO.findAll(admissionId, programId, batchId, periodId, sectionId, dataListCriteria);
		// admission id -> (period id -> record with course details)
		Map<Long, Object> admissionsMap = new LinkedHashMap<>();
		for (StudentCourseEnrollment sce : courseEnrollments) {
			// The outer map values are typed Object, so each level is cast back to a map keyed by
			// period configuration id.
			Map<Long, Object> purticularAdmissionEntry = (Map<Long, Object>) admissionsMap.get(sce.getAdmission().getId());
			// The first enrollment seen for an admission creates its period map together with the
			// first period record, so no admission entry is ever left empty by this loop.
			if (purticularAdmissionEntry == null) {
				purticularAdmissionEntry = new LinkedHashMap<>();
				addPeriodRecord(purticularAdmissionEntry, sce);
				admissionsMap.put(sce.getAdmission().getId(), purticularAdmissionEntry);
			} else {
				Map<Long, Object> entryRecord = (Map<Long, Object>) purticularAdmissionEntry.get(sce.getProgramBatchPeriodConfiguration().getId());
				// A new period for a known admission gets a fresh record whose counters start from
				// this enrollment.
				if (entryRecord == null) {
					addPeriodRecord(purticularAdmissionEntry, sce);
				} else {
					// A repeat of an admission and period adds this course to the existing
					// counters instead of starting them again.
					Map<String, Object> courseDetails = (Map<String, Object>) entryRecord.get(COURSE_DETAILS);
					if (courseDetails != null) {
						courseDetailsAdd(courseDetails, sce, false);
					}
				}
			}
		}
		// In program-level mode each admission yields a single row summed over all its periods;
		// otherwise each admission and period pair yields its own row.
		if (programLevel) {
			List<Map<String, String>> toReturnList = new ArrayList<>();
			for (Long adm : admissionsMap.keySet()) {
				Map<Long, Object> entries = (Map<Long, Object>) admissionsMap.get(adm);
				if (entries.size() > 0) {
					Long batchCoursesPassed = 0L;
					Float batchcredsEarned = 0F;
					Long batchcoursesEnrolled = 0L;
					Float batchcoursesMaxCredits = 0F;
					// Remembers which period's record supplies the student, program and period
					// names for the summed row; it ends as the last period with non-empty
					// counters.
					Long anyPeriodIDtoSend = null;
					for (Long periods : entries.keySet()) {
						Map<String, Object> courseEntries = (Map<String, Object>) entries.get(periods);
						Map<String, Object> courseDetails = (Map<String, Object>) courseEntries.get(COURSE_DETAILS);
						// Missing counters add zero, so a period without details does not stop the
						// sum. Example: period one with enrolled 2, passed 1, credits max 7,
						// earned 3, and period two with enrolled 3, passed 3, credits max 9,
						// earned 9, give enrolled 5, passed 4, credits max 16, earned 12.
						if (courseDetails != null && !courseDetails.isEmpty()) {
							batchCoursesPassed = batchCoursesPassed + (courseDetails.get(COURSES_PASSED) != null ? (Long) courseDetails.get(COURSES_PASSED) : 0);
							batchcredsEarned = batchcredsEarned + (courseDetails.get(CREDITS_EARNED) != null ? (Float) courseDetails.get(CREDITS_EARNED) : 0);
							batchcoursesEnrolled = batchcoursesEnrolled + (courseDetails.get(COURSES_ENROLLED) != null ? (Long) courseDetails.get(COURSES_ENROLLED) : 0);
							batchcoursesMaxCredits = batchcoursesMaxCredits + (courseDetails.get(CREDITS_MAX) != null ? (Float) courseDetails.get(CREDITS_MAX) : 0);
							anyPeriodIDtoSend = periods;
						}
					}
					// If no period had counters the lookup yields null and the admission is left
					// out of the result.
					Map<String, Object> otherDetails = (Map<String, Object>) entries.get(anyPeriodIDtoSend);
					if (otherDetails != null) {
						Map<String, String> mapToSend = addDetailsToReturn(otherDetails, batchcoursesEnrolled, batchCoursesPassed, batchcredsEarned, batchcoursesMaxCredits);
						toReturnList.add(mapToSend);
					}
				}
			}
			return toReturnList;
		} else {
			List<Map<String, String>> toReturnList = new ArrayList<>();
			for (Long adm : admissionsMap.keySet()) {
				Map<Long, Object> entries = (Map<Long, Object>) admissionsMap.get(adm);
				for (Long periods : entries.keySet()) {
					// These zero starts are overwritten below, since each period row takes its own
					// counters unchanged rather than summing.
					Long batchCoursesPassed = 0L;
					Float batchcredsEarned = 0F;
					Long batchcoursesEnrolled = 0L;
					Float batchcoursesMaxCredits = 0F;
					Map<String, Object> courseEntries = (Map<String, Object>) entries.get(periods);
					Map<String, Object> courseDetails = (Map<String, Object>) courseEntries.get(COURSE_DETAILS);
					// The casts assume the counters placed by courseDetailsAdd: counts as Long and
					// credit sums as Float.
					batchCoursesPassed = (Long) courseDetails.get(COURSES_PASSED);
					batchcredsEarned = (Float) courseDetails.get(CREDITS_EARNED);
					batchcoursesEnrolled = (Long) courseDetails.get(COURSES_ENROLLED);
					batchcoursesMaxCredits = (Float) courseDetails.get(CREDITS_MAX);
					// This is the same record as courseEntries, reused as the source of
					// descriptive fields.
					Map<String, Object> otherDetails = (Map<String, Object>) entries.get(periods);
					if (otherDetails != null) {
						Map<String, String> mapToSend = addDetailsToReturn(otherDetails, batchcoursesEnrolled, batchCoursesPassed, batchcredsEarned, batchcoursesMaxCredits);
						toReturnList.add(mapToSend);
					}
				}
			}
			return toReturnList;
		}
	}

	/**
	 * Turns counters and the record's descriptive fields into strings under fixed output keys,
	 * keeping insertion order through LinkedHashMap.
	 */
	private Map<String, String> addDetailsToReturn(Map<String, Object> entries, Long batchcoursesEnrolled, Long batchCoursesPassed, Float batchcredsEarned, Float batchcoursesMaxCredits) {
		Map<String, String> mapToSend = new LinkedHashMap<>();
		mapToSend.put("totalCourses", batchcoursesEnrolled.toString());
		mapToSend.put("batchCoursesPassed", batchCoursesPassed.toString());
		mapToSend.put("totalCreditsEarned", batchcredsEarned.toString());
		mapToSend.put("totalCredit", batchcoursesMaxCredits.toString());
		// The output admission id is the admission code, while the database id goes out under the
		// separate database admission id key.
		mapToSend.put(ADMISSION_ID, entries.get(ADMISSION_ID).toString());
		mapToSend.put(DB_ADMISSION_ID, entries.get(DB_ADMISSION_ID).toString());
		mapToSend.put(STUDENT_NAME, entries.get(STUDENT_NAME).toString());
		mapToSend.put(ACADEMY_LOCATION, entries.get(ACADEMY_LOCATION).toString());
		mapToSend.put(PROGRAM_NAME, entries.get(PROGRAM_NAME).toString());
		mapToSend.put(BATCH_NAME, entries.get(BATCH_NAME).toString());
		// The period name is the only descriptive field allowed to be absent; it is then stored as
		// a null value.
		String periodName = entries.get(PERIOD_NAME) != null ? entries.get(PERIOD_NAME).toString() : null;
		mapToSend.put(PERIOD_NAME, periodName);
		mapToSend.put(STUDENT_ID, entries.get(STUDENT_ID).toString());
		mapToSend.put(STUDENT_CODE, entries.get(STUDENT_CODE).toString());
		mapToSend.put(PERSON_ID, entries.get(PERSON_ID).toString());
		return mapToSend;
	}

	/**
	 * Copies the descriptive fields of this enrollment once per admission and period pair; later
	 * enrollments of the same pair only change the counters.
	 */
	private void addPeriodRecord(Map<Long, Object> purticularAdmissionEntry, StudentCourseEnrollment sce) {
		Map<String, Object> toEnterRecord = new LinkedHashMap<>();
		toEnterRecord.put(ADMISSION_ID, sce.getAdmission().getCode());
		toEnterRecord.put(STUDENT_NAME, sce.getAdmission().getStudent().getPrintName());
		toEnterRecord.put(ACADEMY_LOCATION, sce.getAdmission().getAcademyLocation().getAcademyLocationName());
		toEnterRecord.put(PROGRAM_NAME, sce.getAdmission().getProgram().getProgramNameToBePrint());
		toEnterRecord.put(BATCH_NAME, sce.getAdmission().getBatch().getBatchName());
		// Period name and the map key both come from the period configuration, so each record
		// describes exactly one period.
		toEnterRecord.put(PERIOD_NAME, sce.getProgramBatchPeriodConfiguration().getProgramPeriodName());
		toEnterRecord.put(STUDENT_ID, sce.getAdmission().getStudent().getId());
		toEnterRecord.put(STUDENT_CODE, sce.getAdmission().getStudent().getCode());
		toEnterRecord.put(PERSON_ID, sce.getAdmission().getStudent().getPerson().getId());
		toEnterRecord.put(DB_ADMISSION_ID, sce.getAdmission().getId());
		// Counters sit in their own nested map under the course details key, apart from the
		// descriptive fields.
		Map<String, Object> courseDetails = new LinkedHashMap<>();
		courseDetailsAdd(courseDetails, sce, true);
		// The map was just created here, so this check always passes and the record is always
		// stored.
		if (courseDetails != null) {
			toEnterRecord.put(COURSE_DETAILS, courseDetails);
			purticularAdmissionEntry.put(sce.getProgramBatchPeriodConfiguration().getId(), toEnterRecord);
		}
	}

	/**
	 * With whetherInit true the counters are set from this one enrollment; with false they are
	 * read back and grown by it, so the init call must come first for each record.
	 */
	private void courseDetailsAdd(Map<String, Object> courseDetails, StudentCourseEnrollment sce, Boolean whetherInit) {
		if (whetherInit) {
			// Passed adds 1 and the course credits to earned; failed or unknown adds 0 and 0F.
			// Enrolled count and maximum credits grow either way.
			if (sce.getWhetherPassed() != null) {
				if (sce.getWhetherPassed()) {
					courseDetails.put(COURSES_PASSED, 1L);
					courseDetails.put(CREDITS_EARNED, sce.getCourseVariant().getCourse().getCourseCredits());
				} else {
					courseDetails.put(COURSES_PASSED, 0L);
					courseDetails.put(CREDITS_EARNED, 0F);
				}
			} else {
				courseDetails.put(COURSES_PASSED, 0L);
				courseDetails.put(CREDITS_EARNED, 0F);
			}
			courseDetails.put(COURSES_ENROLLED, 1L);
			courseDetails.put(CREDITS_MAX, sce.getCourseVariant().getCourse().getCourseCredits());
		} else {
			// The existing counters are read back with the same casts used by findAll, so they
			// must keep these types.
			Long passed = (Long) courseDetails.get(COURSES_PASSED);
			Float credsEarned = (Float) courseDetails.get(CREDITS_EARNED);
			Long coursesEnrolled = (Long) courseDetails.get(COURSES_ENROLLED);
			Float coursesMaxCredits = (Float) courseDetails.get(CREDITS_MAX);
			// A null passed flag is treated like a failure: the course counts toward enrolled and
			// maximum credits only.
			if (sce.getWhetherPassed() != null && sce.getWhetherPassed()) {
				courseDetails.put(COURSES_PASSED, passed + 1);
				courseDetails.put(CREDITS_EARNED, credsEarned + sce.getCourseVariant().getCourse().getCourseCredits());
			}
			courseDetails.put(COURSES_ENROLLED, coursesEnrolled + 1);
			courseDetails.put(CREDITS_MAX, coursesMaxCredits + sce.getCourseVariant().getCourse().getCourseCredits());
		}
	}

	/**
	 * Exposes the credit report DAO as the base DAO used by the inherited generic operations.
	 */
	@Override
	public GenericDAO<StudentCourseEnrollment, Long> getBaseDAO() {
		return this.creditReportDAO;
	}

	/**
	 * Runs in its own read-only transaction, separate from any transaction of the caller.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public byte[] getRecordsForPrint(ExportDocumentData exportDocumentData) {
		Long admissionId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long sectionId = null;
		// Each filter stays null, meaning not applied, when its parameter is missing or an empty
		// string.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get(PROGRAM_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_ID).equals("")) {
				// Parameters arrive as Integer objects and are widened to Long for the DAO query.
				programId = new Long(((Integer) exportDocumentData.getReportParams().get(PROGRAM_ID)).intValue());
			}
			if (exportDocumentData.getReportParams().get(BATCH_ID) != null && !exportDocumentData.getReportParams().get(BATCH_ID).equals("")) {
				batchId = new Long(((Integer) exportDocumentData.getReportParams().get(BATCH_ID)).intValue());
			}
			if (exportDocumentData.getReportParams().get(PERIOD_ID) != null && !exportDocumentData.getReportParams().get(PERIOD_ID).equals("")) {
				periodId = new Long(((Integer) exportDocumentData.getReportParams().get(PERIOD_ID)).intValue());
			}
			if (exportDocumentData.getReportParams().get(SECTION_ID) != null && !exportDocumentData.getReportParams().get(SECTION_ID).equals("")) {
				sectionId = new Long(((Integer) exportDocumentData.getReportParams().get(SECTION_ID)).intValue());
			}
			if (exportDocumentData.getReportParams().get(ADMISSION_ID) != null && !exportDocumentData.getReportParams().get(ADMISSION_ID).equals("")) {
				admissionId = new Long(((Integer) exportDocumentData.getReportParams().get(ADMISSION_ID)).intValue());
			}
		}
		List<CourseWiseMarksheetModel> returnList = new ArrayList<>();
		// Per-admission summaries built in the first pass and looked up by admission id in the
		// second.
		Set<CourseWiseMarksheetModel> intermidiateList = new HashSet<>();
		List<StudentCourseEnrollment> studentDetails = creditReportDAO.getRecordsForPrint(admissionId, programId, batchId, periodId, sectionId);
		Float totalCreditOffered = 0f;
		Float totalCreditAllotted = 0f;
		int totalCourseAllottedCount = 0;
		// Sequence number assigned to each admission in the order its rows are met, starting at 1.
		int count = 1;
		// Null until the first row, so the first row falls into the else branch and starts the
		// first admission's totals.
		Long admissionIdForCheck = null;
		// preparing the count user wise
		Long lastAdmissionId = 0L;
		for (StudentCourseEnrollment studentCourseEnrollment : studentDetails) {
			// A change of admission id closes the previous admission's totals, so rows of one
			// admission must arrive together. Example: rows A, A, B close A with 2 courses and
			// number 1 when B is reached.
			if (admissionIdForCheck != null && !admissionIdForCheck.equals(studentCourseEnrollment.getAdmission().getId())) {
				CourseWiseMarksheetModel cModel = new CourseWiseMarksheetModel();
				cModel.setAdmissionId(admissionIdForCheck);
				cModel.setTotalCourseAllotted(totalCourseAllottedCount);
				cModel.setTotalCreditOffered(totalCreditOffered);
				cModel.setTotalCreditAllotted(totalCreditAllotted);
				cModel.setCount(count++);
				totalCreditOffered = 0f;
				totalCreditAllotted = 0f;
				// The count restarts at 1, not 0, because the current row is added to the new
				// admission at once.
				totalCourseAllottedCount = 1;
				admissionIdForCheck = studentCourseEnrollment.getAdmission().getId();
				intermidiateList.add(cModel);
				totalCreditOffered = totalCreditOffered + (studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits() != null ? studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits().floatValue() : 0);
				// Credits count as allotted only when the passed flag is true; missing course
				// credits count as zero.
				totalCreditAllotted = totalCreditAllotted + (studentCourseEnrollment.getWhetherPassed() != null ? (studentCourseEnrollment.getWhetherPassed() ? (studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits() != null ? studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits().floatValue() : 0) : 0) : 0);
			} else {
				// Same row for the current admission: the id is kept and this row's course and
				// credits are added.
				admissionIdForCheck = studentCourseEnrollment.getAdmission().getId();
				totalCourseAllottedCount++;
				totalCreditOffered = totalCreditOffered + (studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits() != null ? studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits().floatValue() : 0);
				totalCreditAllotted = totalCreditAllotted + (studentCourseEnrollment.getWhetherPassed() != null ? (studentCourseEnrollment.getWhetherPassed() ? (studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits() != null ? studentCourseEnrollment.getCourseVariant().getCourse().getCourseCredits().floatValue() : 0) : 0) : 0);
			}
			// Tracks the final row's admission for the summary written after the loop.
			lastAdmissionId = studentCourseEnrollment.getAdmission().getId();
		}
		// After the loop the running totals belong to the last admission, which the loop never
		// flushes. lastAdmissionId holds the admission id of the final row. An empty result adds
		// nothing.
		if (studentDetails != null && !studentDetails.isEmpty()) {
			// Add for the last entry
			CourseWiseMarksheetModel cModel = new CourseWiseMarksheetModel();
			cModel.setAdmissionId(lastAdmissionId);
			cModel.setTotalCourseAllotted(totalCourseAllottedCount);
			cModel.setTotalCreditOffered(totalCreditOffered);
			cModel.setTotalCreditAllotted(totalCreditAllotted);
			cModel.setCount(count++);
			totalCreditOffered = 0f;
			totalCreditAllotted = 0f;
			totalCourseAllottedCount = 1;
			admissionIdForCheck = null;
			intermidiateList.add(cModel);
		}
		// preparing the list
		for (StudentCourseEnrollment sce : studentDetails) {
			// Second pass builds one model per enrollment, with the course-level fields of the row
			// plus the totals of its admission.
			CourseWiseMarksheetModel cModel = new CourseWiseMarksheetModel();
			cModel.setAcademyLocationName(sce.getAdmission().getAcademyLocation().getAcademyLocationName());
			cModel.setAdmissionCode(sce.getAdmission().getCode());
			cModel.setAdmissionId(sce.getAdmission().getId());
			cModel.setBatchName(sce.getAdmission().getBatch().getBatchName());
			// The next unused sequence number is a fallback kept only if no summary matches this
			// admission.
			cModel.setCount(count);
			// The first summary with the same admission id supplies the sequence number and
			// totals.
			for (CourseWiseMarksheetModel cwmm : intermidiateList) {
				if (cwmm.getAdmissionId().equals(cModel.getAdmissionId())) {
					cModel.setCount(cwmm.getCount());
					cModel.setTotalCourseAllotted(cwmm.getTotalCourseAllotted());
					cModel.setTotalCreditAllotted(cwmm.getTotalCreditAllotted());
					cModel.setTotalCreditOffered(cwmm.getTotalCreditOffered());
					break;
				}
			}
			cModel.setCreditOffered(sce.getCourseVariant().getCourse().getCourseCredits() != null ? sce.getCourseVariant().getCourse().getCourseCredits().floatValue() : 0);
			// Credit allotted for this single course follows the same rule as the totals: course
			// credits when passed, otherwise zero.
			cModel.setCreditAllotted(sce.getWhetherPassed() != null ? (sce.getWhetherPassed() ? (sce.getCourseVariant().getCourse().getCourseCredits() != null ? sce.getCourseVariant().getCourse().getCourseCredits().floatValue() : 0) : 0) : 0);
			cModel.setCourseName(sce.getCourseVariant().getCourse().getCourseCodeName());
			cModel.setPeriodName(sce.getProgramBatchPeriodConfiguration().getProgramPeriodName());
			cModel.setProgramName(sce.getAdmission().getProgram().getProgramNameToBePrint());
			// A null passed flag is reported as a failure.
			cModel.setResultStatus(sce.getWhetherPassed() != null ? (sce.getWhetherPassed() ? ExamResultStatusEnum.PASS.toValue() : ExamResultStatusEnum.FAIL.toValue()) : ExamResultStatusEnum.FAIL.toValue());
			cModel.setSectionName(sce.getSection().getSectionCode());
			cModel.setStudentName(sce.getAdmission().getStudent().getPrintName());
			cModel.setStudentCode(sce.getAdmission().getStudent().getCode());
			// The rank is looked up even without a period filter, but SGPA is used only when a
			// period filter was given and a rank exists.
			EvaluationPeriodRank evaluationPeriodRank = evaluationPeriodRankDAO.findByPeriodAdmission(periodId, cModel.getAdmissionId());
			if (evaluationPeriodRank != null && periodId != null) {
				cModel.setSGPA(evaluationPeriodRank.getSgpa().toString());
				cModel.setCGPA(evaluationPeriodRank.getAccumulatedCGPA().toString());
			} else {
				// Without a period rank, the batch-level rank supplies CGPA only, and SGPA stays
				// unset.
				EvaluationPeriodRank evaluationPeriodRankByBatch = evaluationPeriodRankDAO.findPeriodRankByBatchId(batchId, cModel.getAdmissionId());
				if (evaluationPeriodRankByBatch != null) {
					cModel.setCGPA(evaluationPeriodRankByBatch.getAccumulatedCGPA().toString());
				}
			}
			returnList.add(cModel);
		}
		// The rendered workbook bytes from the report template service are returned to the caller
		// as is.
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}
}
