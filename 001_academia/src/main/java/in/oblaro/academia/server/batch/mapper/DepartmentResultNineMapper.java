/*
 * Maps one fixed-layout row of an imported results file to a WSImportDepartmentLoderModel carrying
 * ExaminationResult entities updated with the row's marks. mapFieldSet returns early for the
 * footer row; otherwise getCorseDataMapAndList reads twenty subject slots into a map keyed by code
 * and a code list in slot order. Each listed course is resolved through the location, enrollment
 * and examination result DAOs down to exactly one result. prepareResultData then clears that
 * result or fills in weighted marks, status and a calculated flag, and problems are reported
 * through throwBindException with the national id and course code.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSImportDepartmentLoderModel;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * The Class DepartmentResultNineMapper. This Class is used for mapping
 * data from a file.
 */
public class DepartmentResultNineMapper extends CommonLoaderMapper implements FieldSetMapper<WSImportDepartmentLoderModel> {
	
	/**
	 * Resolves the row's location code; mapFieldSet uses only the first entry returned.
	 */
	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	/**
	 * Returns examination results filtered by location, course variant ids and admission ids.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	/**
	 * Gives the student's enrollments for a course, from which course variant and admission ids
	 * are taken.
	 */
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/**
	 * Names under which the tokenizer must publish the row's header fields.
	 */
	private static final String NATIONAL_ID = "nationalId";
	private static final String LAST_4_DIGIT_OF_LOCATION_CODE = "last4digitOfLocationCode";
	private static final String DEPT_CODE_IN_PROGRAM_MASTER = "deptCodeInProgramMaster";

// i variable use for course code, examAttendanceMQ,  Subject Marks, Subject Result Status
	private static final String SUBJECT_CODE = "subjectCode";
	/**
	 * Combined with the slot number and a suffix, for example "subject7examAttendanceMQ" for slot
	 * 7's attendance.
	 */
	private static final String SUBJECT = "subject";
	private static final String EXAM_ATTENDANCE_MQ = "examAttendanceMQ";
	private static final String SUBJECT_MARKS = "subjectMarks";
	private static final String SUBJECT_RESULT_STATUS = "subjectResultStatus";
	
	/**
	 * Subject code that marks an unused slot.
	 */
	private static final String NUM_00000000 = "00000000";
	private static final String DATA_NOT_MATCHED_WITH_THE_RECORD = "Data not matched with the record";
	/**
	 * Reported when the result lookup does not return exactly one row for the student and course.
	 */
	private static final String MORE_THEN_ONE_RESULT_FOUND_NOT_FOUND = "More then one result found / Not Found" +
			" : please check it manually possible reasons may be :-> 1. External Exam Event Scheme is not created in" +
			" Assessment Scheme.  2. course variant is not mapped with Assessment Scheme.  3. Event is not open for Mark Entry." +
			"  4. Student not mapped with Event. 5. Student might be enroll in 2 variant of same course and both" +
			" variants event is open for mark entry";
	
	private static final String ACADEMY_LOCATION_NOT_FOUND = "Location not found";
	private static final String EVENT_SHOULD_BE_MARK_TYPE = "Event should be mark type";
	private static final String MARKS_EXCEED_MAX_MARKS = "Marks exceed maximum marks";

	/**
	 * Logs every raw row before mapping.
	 */
	public static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.springframework.batch.item.file.mapping.FieldSetMapper#mapFieldSet(org
	 * .springframework.batch.item.file.transform.FieldSet)
	 */
	@Override
	public WSImportDepartmentLoderModel mapFieldSet(FieldSet fieldSet) throws BindException {
		EXAMINATION_LOGGER.info("Dat file processing the data:  " + fieldSet);
		System.out.println("" +fieldSet);
		WSImportDepartmentLoderModel importDeparmentModel = new WSImportDepartmentLoderModel();
		
		// National id, location code and department code drive the enrollment lookup for every
		// course in the row.
		String nationalId = fieldSet.readString(NATIONAL_ID);
		String locationCode = fieldSet.readString(LAST_4_DIGIT_OF_LOCATION_CODE);
		String deptCodeInProgramMaster = fieldSet.readString(DEPT_CODE_IN_PROGRAM_MASTER);
		
		Map<String, NameValueModel> courseDataFromImportMap = new HashMap<String, NameValueModel>();
		// This step is used for checking last row of the file.
		if(nationalId.matches("uitslae.dat(.*)")) {
			// The footer row is returned with only the skip marker set, so no result lookups run
			// for it.
			importDeparmentModel.setSkipFooter(nationalId);
			return importDeparmentModel; 
		}
		
		List<String> courseCodes = new ArrayList<String>();
		// Every code put in the list is also a key of the map, which prepareResultData needs when
		// it calls get(courseCode).
		getCorseDataMapAndList(fieldSet, courseDataFromImportMap, courseCodes);
		
		// Fetched once per row; when empty, each course of the row is reported as location not
		// found.
		List<NameValueModel> academyLocation = academyLocationDAO.findLocationByLocationCode(locationCode);
		List<ExaminationResult> updateExaminationResult = new ArrayList<ExaminationResult>();
		for(String courseCode : courseCodes) {
			if(!academyLocation.isEmpty()) {
				
				// Only the first location's id is passed, together with course code, national id
				// and department code.
				List<NameValueModel> studentCourseEnrollment = programBatchCourseParamameterDAO.
															getStudentsDetailFromCodeAndCourseCode(courseCode, nationalId, academyLocation.get(0).getId(), deptCodeInProgramMaster);
				List<Long> courseVariantIds = new ArrayList<Long>();
				List<Long> admissionIds = new ArrayList<Long>();
				if(studentCourseEnrollment.isEmpty()) {
					
					try {
						// No enrollment means the row does not match stored data; the report names
						// the national id and course code, and the catch repeats it.
						throwBindException(DATA_NOT_MATCHED_WITH_THE_RECORD, " NationalId - CourseCode " + nationalId + " - " + courseCode);;
					} catch (Exception e) {
						throwBindException(DATA_NOT_MATCHED_WITH_THE_RECORD, " NationalId - CourseCode " + nationalId + " - " + courseCode);
					}
				
				}
				
				// secondId feeds the course variant ids and longValue the admission ids, keeping
				// both lists in enrollment order.
				for(NameValueModel data : studentCourseEnrollment) {
					courseVariantIds.add(data.getSecondId());
					admissionIds.add(data.getLongValue());
				}
				
				// The remaining three filters are passed as null.
				List<ExaminationResult> examResultData = examinationResultDAO.findAllExaminationResultData(
												academyLocation.get(0).getId(), courseVariantIds, admissionIds, null, null, null);
				
				// The update needs exactly one result, so a single match goes on to
				// prepareResultData and anything else is reported.
				if(!examResultData.isEmpty() && examResultData.size() == 1) {
					for(ExaminationResult er : examResultData) {
						prepareResultData(courseDataFromImportMap, updateExaminationResult, courseCode, er, nationalId);
					}
				}else {
					try {
						throwBindException(MORE_THEN_ONE_RESULT_FOUND_NOT_FOUND, " NationalId - CourseCode " + nationalId + " - "
								+ courseCode);
					}catch (Exception e) {
						throwBindException(MORE_THEN_ONE_RESULT_FOUND_NOT_FOUND, " NationalId - CourseCode " + nationalId + " - "
								+ courseCode);
					}
				}
			}else {
				try {
					throwBindException(ACADEMY_LOCATION_NOT_FOUND, " NationalId - CourseCode " + nationalId + " - " + courseCode);
				} catch (Exception e) {
					throwBindException(ACADEMY_LOCATION_NOT_FOUND, " NationalId - CourseCode " + nationalId + " - " + courseCode);
				}
			}
		}
		
		// The results of all courses in the row are set on the model together after the loop.
		importDeparmentModel.setExaminationResult(updateExaminationResult);
		
		return importDeparmentModel;
	}

	/**
	 * Walks subject slots 1 to 20. For a slot whose code is not eight zeros, it stores code,
	 * attendance, marks and result status in code, value, secondValue and lastName of a
	 * NameValueModel under that code, and appends the code to the list. A code repeated in two
	 * slots leaves the later slot's data in the map and the code twice in the list.
	 */
	private void getCorseDataMapAndList(FieldSet fieldSet, Map<String, NameValueModel> courseDataFromImportMap,
			List<String> courseCodes) {
		for(int i=1;i<= 20;i++) {				
			// All four fields are read for every slot, including empty ones, so each must be
			// defined by the tokenizer or Spring Batch's FieldSet rejects the name.
			String subjectCode = fieldSet.readString(SUBJECT_CODE + i); 
			String examAttendanceMQ = fieldSet.readString(SUBJECT + i + EXAM_ATTENDANCE_MQ);
			String subjectMarks = fieldSet.readString(SUBJECT + i + SUBJECT_MARKS);
			String subjectResultStatus =  fieldSet.readString(SUBJECT + i + SUBJECT_RESULT_STATUS);
			
			if(!subjectCode.equals(NUM_00000000)) {
				NameValueModel courseData = new NameValueModel();
				courseData.setCode(subjectCode);
				courseData.setValue(examAttendanceMQ);
				courseData.setSecondValue(subjectMarks);
				courseData.setLastName(subjectResultStatus);
				courseDataFromImportMap.put(subjectCode, courseData);
				courseCodes.add(subjectCode);
			}
		}
	}

	/**
	 * Applies the imported marks for one course to a single examination result and adds it to the
	 * list; evaluation details that are not mark type are reported instead.
	 */
	private void prepareResultData(Map<String, NameValueModel> courseDataFromImportMap, List<ExaminationResult> updateExaminationResult,
			String courseCode, ExaminationResult er, String nationalId) throws BindException {
		if(er.getEvaluationSequenceDetail().getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) { //mark
			
			// a mark of "999" clears the existing result
			if(courseDataFromImportMap.get(courseCode).getSecondValue().equals("999")) {
				
				// All marks, grade, status, ranks, remark, description and flags are reset; the
				// result is still appended below.
				er.setEffectiveMarks(null);
				er.setTotalMarksGiven(null);
				er.setGraceMarksGiven(null);
				er.setPenultyMarksGiven(null);
				er.setNetMarksGiven(null);
				er.setFinalMarks(null);
				er.setFinalGrade(null);
				er.setGradePoints(null);
				er.setStatus(null);
				er.setExamResultStatus(null);
				er.setCalculationDone(false);
				er.setWhetherSpecialGrade(false);
				er.setWhetherPublish(false);
				er.setWhetherExamAttended(false);
				er.setExaminorRemark(null);
				er.setFinalDescription(null);
				er.setCourseRank(null);
				er.setSectionRank(null);
				
			}else {
				// PASS by default, replaced by FAIL only when the mark falls under the minimum.
				String status = ExamResultStatusEnum.PASS.toValue();//Pass
				// The imported mark string is parsed and rounded by the detail's rounding count
				// and mode; Double.parseDouble throws NumberFormatException on non-numeric text.
				Double effectiveMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(er.getEvaluationSequenceDetail().getRoundingCount(),
								Double.parseDouble(courseDataFromImportMap.get(courseCode).getSecondValue()), er.getEvaluationSequenceDetail().getRoundingMode()));
				
				// The New minimum and maximum take precedence over the base values when not null.
				Double minMarks = er.getEvaluationSequenceDetail().getMinMarksNew() != null ? 
												er.getEvaluationSequenceDetail().getMinMarksNew() : er.getEvaluationSequenceDetail().getMinMarks();
				Double maxMarks = er.getEvaluationSequenceDetail().getMaxMarksNew() != null ? 
						er.getEvaluationSequenceDetail().getMaxMarksNew() : er.getEvaluationSequenceDetail().getMaxMarks();
						
				
				// A mark above the maximum is reported as an error. The result is not
				// added, so it keeps its stored values.
				if(effectiveMarks > maxMarks) {
					throwBindException(MARKS_EXCEED_MAX_MARKS, " NationalId - CourseCode " + nationalId + " - " + courseCode);
				}
				
				// The pass check compares the unweighted mark: a mark of 38 against a minimum of
				// 40 gives FAIL.
				if(effectiveMarks < minMarks) {
					status = ExamResultStatusEnum.FAIL.toValue();//Fail
				}
				
				// Converts the mark to its weighted share and rounds again: a mark of 80 with
				// weightage 25 gives 80 * 25 / 100 = 20.0. The New weightage wins over the base
				// one when set.
				effectiveMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(er.getEvaluationSequenceDetail().getRoundingCount(),
						(effectiveMarks * (er.getEvaluationSequenceDetail().getWeightageNew() != null ?
								er.getEvaluationSequenceDetail().getWeightageNew() : er.getEvaluationSequenceDetail().getWeightage()) / 100), 
						er.getEvaluationSequenceDetail().getRoundingMode()));
				
				// The weighted value is written to all four mark fields.
				er.setEffectiveMarks(effectiveMarks);
				er.setFinalMarks(effectiveMarks);
				er.setTotalMarksGiven(effectiveMarks);
				er.setNetMarksGiven(effectiveMarks);
				
				// Flagged as calculated, with course rank cleared, attendance set and the status
				// recorded as result entered.
				er.setCalculationDone(true);
				er.setStatus(status);
				er.setCourseRank(null);
				er.setWhetherExamAttended(true);
				er.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
			}
			// Both cleared and marked results end up in the list.
			updateExaminationResult.add(er);
		}else {
			try {
				// The report appends the detail sequence number to the course code; the inner
				// catch passes the BindException from the repeated report on to the caller.
				throwBindException(EVENT_SHOULD_BE_MARK_TYPE, " NationalId - CourseCode - event " + nationalId + " - " + courseCode
						+ er.getEvaluationSequenceDetail().getDetailSequenceNumber());;
			} catch (Exception e) {
				try {
					throwBindException(EVENT_SHOULD_BE_MARK_TYPE,
							" NationalId - CourseCode - event " + nationalId + " - " + courseCode
									+ er.getEvaluationSequenceDetail().getDetailSequenceNumber());
				} catch (BindException e1) {
					throw e1;
				}
			}
		}
		
	}

	
}
