package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.entity.WSCanvasCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasUserCourseDeenrollmentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	
	
	/**
	 * Evaluates one node of a prerequisite criteria tree recursively. LOGICAL nodes fold their
	 * children's results into cannotOptCourse, and leaf (SQL) nodes combine their own result with
	 * that running value. Returns true when the requisite counts as met. For each failed course or
	 * exam check, courseAndMarksMap gets the course code or exam name mapped to the obtained
	 * value, or to null when no mark exists.
	 */
	private Boolean checkCoursePreRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap, Boolean cannotOptCourse, 
			NameValueModel cumulative, List<Long> completedCourseIds, List<Long> registerCourseIds,
			List<EducationHistory> educationHistories, Map<Long, List<Long>> courseAndEquilanceMap, Map<Long, Double> completeMarks,
			Map<Long, String> completeGrade, Map<Long, String> preRequsiteSubjectMap, PreRequistieNotMetModel modelUI, Map<String, Double> courseAndMarksMap) {
		// Criteria types other than LOGICAL and SQL leave this false and fall through to return
		// the accumulator unchanged.
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// The operator must be recorded before the children run, because each child reads it
			// from courseMap by this node's id.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();
			for (CourseRequisiteCriteria courseRequisiteCriteria2 : courseRequisiteCriterias) {
				// The same accumulator is threaded through every child, so a nested LOGICAL group
				// keeps folding into the running value rather than starting afresh.
				cannotOptCourse = checkCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse,
						cumulative, completedCourseIds, registerCourseIds, educationHistories,
						courseAndEquilanceMap, completeMarks, completeGrade, preRequsiteSubjectMap, modelUI, courseAndMarksMap);
			}
		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {

			if (courseRequisiteCriteria.getCourseRelationType()
					.equals("COURSE")) {

				if (courseRequisiteCriteria.getCourseRelationOperand()
						.equals("COMPLETED")) {

					// A completed course satisfies the requisite regardless of its mark. Otherwise
					// the mark, possibly null, is recorded for display.
					if (completedCourseIds
							.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else if (completedCourseIds != null
							&& !completedCourseIds.isEmpty()) {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}  else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					} 
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					// The course only has to appear among current registrations, and no mark is
					// checked.
					if(registerCourseIds.contains(courseRequisiteCriteria.getCourse().getId()))
					returnValue = true;
				else {
					Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
					courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
					returnValue = false;
				}

				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							// The cut-off is stored as text and parsed on every check. A mark of
							// 60 meets a cut-off of "60".
							if (obtainMark >= Double.valueOf(courseRequisiteCriteria.getCourseCutOff()))
								returnValue = true;
							else {
								courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
								returnValue = false;
								}
						} else {
							courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(),null);
							returnValue = false;
						}
					} else {
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(),null);
						returnValue = false;
					}
				} else
					returnValue =  false;

			} else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")
					&& educationHistories != null && !educationHistories.isEmpty()) {

				Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
				EducationHistory educationHistory = educationHistories.stream()
						.filter(eh -> examPassedId.equals(eh.getExamPassed().getId()))
						.findAny().orElse(null);

				// No history for the required exam counts as met. This returns directly and skips
				// the AND/OR fold below.
				if (educationHistory == null) {
					return true;
				}
				
				if (courseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
					if (educationHistory.getYearOfExam() != null) {

						Calendar cal = Calendar.getInstance();

						cal.setTime(educationHistory.getYearOfExam());

						// The exam result stays valid for monthValid months after the exam date.
						// An exam taken 10 months ago passes with monthValid 12 and fails with 6.
						cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());

						if (cal.getTime().after(Calendar.getInstance().getTime()) && educationHistory.getResultStatus()
								.getId().equals(courseRequisiteCriteria.getResultStatus().getId())) {
							returnValue = true;
						}
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")
						&& educationHistory.getMarksOrGradeObtained() != null
						&& !educationHistory.getMarksOrGradeObtained().isEmpty()) {
					try {
						// Non-integer marks such as "72.5" or a letter grade throw
						// NumberFormatException and count as not met.
						Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);

					} catch (NumberFormatException e) {
						returnValue = false;
					}
				}

				else if (courseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
					try {
						Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				}

				else if (courseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
					try {
						// The subject is matched ignoring case here. ASSESSMENT_LEVEL and
						// EQUIVALENT_MARKS_GRADE below use exact matching.
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue()
										.equalsIgnoreCase(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						// When the subject is absent, returnValue keeps its default of false.
						if (subjects != null) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				}

				else if (courseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);

						if (subjects != null && subjects.getAssessmentLevel() != null
								&& !subjects.getAssessmentLevel().isEmpty()) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
						} else {
							// With no matching subject or no assessment level recorded, the
							// requisite counts as met.
							returnValue = true;
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);

						if (subjects != null) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
				
					// OBTAIN and NOT_OBTAIN return the running value unchanged, so this criterion
					// adds nothing to the fold.
					return cannotOptCourse;
					
				
				}else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
					
					return cannotOptCourse;
					
				
			}

			} else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")
					&& (educationHistories == null || educationHistories.isEmpty()))
				return true;
			
			// Combine this criterion's result with the parent's logical operator
			boolean b = false;
			// A leaf looks up its parent's operator, so the parent must be a LOGICAL node already
			// stored in courseMap. A null accumulator means this is the first child evaluated, so
			// its own result is taken as is. For example, under AND the children true then false
			// give true, then false.
			if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("AND")) {
				if(cannotOptCourse == null) {
					if(returnValue)  {
						b = true;
					}
					
				}else {
					if(cannotOptCourse && returnValue) {
						b = true;
					}
				}
				return b;
				}

			else if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("OR")) {
				if (cannotOptCourse == null) {
					if (returnValue) {
						b = true;
					}
				} else {
					if (cannotOptCourse || returnValue) {
						b = true;
					 }
				}
				return b;
			}
		}

		return cannotOptCourse;
	}

	/**
	 * Compares checkValue against the integer restrictionValue using the criterion's operand. This
	 * applies only while the exam is within its validity window. If the window has passed or the
	 * operand is unknown, the passed-in returnValue is kept. A missing exam date yields false.
	 */
	private Boolean checkEducationRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Boolean returnValue,
			EducationHistory educationHistory, Integer checkValue, Map<String, Double> courseAndMarksMap) {

			Calendar cal = Calendar.getInstance();
			if (educationHistory.getYearOfExam() != null) {
			cal.setTime(educationHistory.getYearOfExam());
			cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());
			if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				// The comparison is strict. With a restriction of "60", a value of 60 fails and is
				// recorded as exam name → 60.0, while GREATER_OR_EQUAL would accept it.
				if (checkValue > Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue < Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue >= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				// Equality uses equals on boxed Integers, so the values are compared rather than
				// references.
				if (checkValue.equals(Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
				} 
			} else {
				returnValue = false;
				}
		return returnValue;
	}

	/**
	 * These methods only delegate to the DAO. REQUIRED propagation joins a caller's transaction
	 * when one exists.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSCanvasCourseStudentMappingModel> getStudentEnrolledInCourseVariantCanvas() {
		return studentCourseEnrollmentDAO.getStudentEnrolledInCourseVariantCanvas();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSCanvasUserCourseDeenrollmentModel> getEligibleUsersForDeenrollment() {
		return studentCourseEnrollmentDAO.getEligibleUsersForDeenrollment();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentCourseEnrollment> findAllEnrolledCoursesByStudent(Long studentId, Long periodId) {
		return studentCourseEnrollmentDAO.findAllEnrolledCoursesByStudent(studentId, periodId);
	}
	
}
