package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Service;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam>
		implements ProgramBatchCourseParamameterService {

	/**
	 * Evaluates a requisite criteria tree depth-first and returns the accumulated result. A
	 * LOGICAL node stores its operator in courseMap under its own id. An SQL leaf then folds its
	 * own result into cannotOptCourse using its parent's operator. A null cannotOptCourse means
	 * nothing has been combined yet. A nested LOGICAL node continues from the value accumulated so
	 * far rather than starting fresh. Criteria types other than LOGICAL and SQL leave the
	 * accumulated value unchanged.
	 */
	private Boolean checkBatchCoursePreRequisites(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria,
			Map<Long, String> courseMap, Boolean cannotOptCourse, NameValueModel cumalative,
			List<Long> completedCourseIds, List<Long> registerCourseIds, List<EducationHistory> educationHistories,
			Map<Long, String> preRequsiteSubjectMap, Map<Long, Double> completeMarks, Map<Long, String> completeGrade) {
		// Starts false, so a leaf whose relation type or operand matches no branch counts as
		// unmet.
		Boolean returnValue = false;
		if (batchCourseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			courseMap.put(batchCourseRequisiteCriteria.getId(), batchCourseRequisiteCriteria.getLogicalOperator());
			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = batchCourseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();
			for (BatchCourseRequisiteCriteria courseRequisiteCriteria2 : batchCourseRequisiteCriterias) {
				cannotOptCourse = checkBatchCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse,
						cumalative, completedCourseIds, registerCourseIds, educationHistories, preRequsiteSubjectMap,
						completeMarks, completeGrade);
			}
		}

		else if (batchCourseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			if (cumalative != null && batchCourseRequisiteCriteria.getCourseRelationType().equals("CREDITS")) {
				// CREDITS compares as float and CGPA as double. EQUAL uses boxed equals, which
				// needs an exact match. An operand that matches no branch leaves the result false.
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() > Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() < Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() >= Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() <= Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue()
								.equals(Float.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				}
			} else if (cumalative != null && batchCourseRequisiteCriteria.getCourseRelationType().equals("CGPA")) {
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() > Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() < Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() >= Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() <= Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue()
								.equals(Double.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				}
			} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {
				// The COMPLETED, IN_PROGRESS and QUALIFYING_MARKS_GRADE checks run in sequence.
				// The else sets false first, so QUALIFYING_MARKS_GRADE starts from false and only
				// sets true on a pass.
				if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
					if (completedCourseIds.contains(batchCourseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						returnValue = false;
					}
				} else {
					returnValue = false;
				}

				if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					if (registerCourseIds.contains(batchCourseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						returnValue = false;
					}
				}

				if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					// Marks take priority over grades. When completeMarks is non-empty,
					// completeGrade is never consulted, even if this course has no mark.
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(batchCourseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(batchCourseRequisiteCriteria.getCourse().getId());
							if (obtainMark >= Double.valueOf(batchCourseRequisiteCriteria.getCourseCutOff())) {
								returnValue = true;
							}
						} else {
							returnValue = false;
						}
					} else if (completeGrade != null && !completeGrade.isEmpty()) {
						String[] split = null;
						if (completeGrade.containsKey(batchCourseRequisiteCriteria.getCourse().getId())) {
							String obtainMark = completeGrade.get(batchCourseRequisiteCriteria.getCourse().getId());
							String minMarks = batchCourseRequisiteCriteria.getCourseCutOff();
							if (minMarks != null) {
								// The cutoff is a comma-separated list of accepted grades, matched
								// exactly without trimming. A cutoff of "A,B+" accepts "B+", but
								// "A, B+" would only accept " B+".
								split = minMarks.split(",");

							}
							if (split != null && Arrays.asList(split).contains(obtainMark)) {
								returnValue = true;
							}

						} else {
							returnValue = false;
						}
					} else {
						returnValue = false;
					}
				}
			}
			else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {

				Long examPassedId = batchCourseRequisiteCriteria.getExamPassed().getId();
				// If several histories share the same exam, which one is used is not specified.
				EducationHistory educationHistory = educationHistories.stream()
						.filter(eh -> examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
				if (educationHistory == null) {
					// Returns true directly, without combining with the parent operator, so any
					// result accumulated so far is replaced by true.
					return true;
				}

				if (batchCourseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
					if (educationHistory.getYearOfExam() != null) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(educationHistory.getYearOfExam());
						// monthValid is unboxed here, so it must be set for RESULT_STATUS. The
						// result only counts while exam date plus monthValid months is still in
						// the future. For example, with monthValid 24, an exam taken 30 months ago
						// fails.
						cal.add(Calendar.MONTH, batchCourseRequisiteCriteria.getMonthValid());
						if (cal.getTime().after(Calendar.getInstance().getTime()) && educationHistory.getResultStatus()
								.getId().equals(batchCourseRequisiteCriteria.getResultStatus().getId())) {
							returnValue = true;
						}
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")) {

					if (educationHistory.getMarksOrGradeObtained() != null
							&& !educationHistory.getMarksOrGradeObtained().isEmpty()) {
						try {

							// Only whole-number marks count. A value such as "72.5" fails to parse
							// and the criterion is not met.
							Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					}

				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
					try {

						// A percentage that does not parse as an integer makes the criterion not
						// met.
						Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
						returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
								educationHistory, checkValue);
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
					try {
						// The subject is matched by its value, taking the first match. If no
						// subject matches, the result stays false.
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub -> sub
								.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if (subjects != null) {

							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);

							// Failed subject checks are recorded by subject id with the field that
							// failed. A later failure for the same subject overwrites the entry.
							if (!returnValue) {
								preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),
										"SUBJECT_SCORE");
							}
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub -> sub
								.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						// A missing subject or a blank assessment level counts as satisfied. When
						// present, the comparison uses the subject's marks.
						if (subjects != null && subjects.getAssessmentLevel() != null
								&& !subjects.getAssessmentLevel().isEmpty()) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);
							if (!returnValue) {
								preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),
										"ASSESSMENT_LEVEL");
							}
						} else {
							returnValue = true;
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub -> sub
								.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if (subjects != null) {

							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);
							if (!returnValue) {
								preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),
										"EQUIVALENT_MARKS_GRADE");
							}
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					// OBTAIN and NOT_OBTAIN leaves return the accumulated value as is, so they
					// never change the outcome here.
					return cannotOptCourse;
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
					return cannotOptCourse;
				}

			} else {
				if (batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")
						&& educationHistories.isEmpty()) {
					return true;
				}
			}

			// Combine with the accumulated result using the parent criterion's logical operator
			boolean b = false;
			// The parent must be a LOGICAL node that was already visited, or this lookup yields
			// null and throws. If the parent's operator is neither AND nor OR, the leaf result is
			// dropped and the accumulated value is returned.
			if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("AND")) {
				// For example, an AND parent with leaves true and false goes null, then true, then
				// true && false = false.
				b = cannotOptCourse == null ? returnValue : (cannotOptCourse && returnValue);
				return b;
			} else if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId())
					.equals("OR")) {
				b = cannotOptCourse == null ? returnValue : (cannotOptCourse || returnValue);
				return b;
			}
		}
		return cannotOptCourse;
	}

	/**
	 * Compares checkValue against the criterion's integer restriction value. When both monthValid
	 * and the exam date are set, a comparison only passes inside the validity window. In that case
	 * OBTAIN and NOT_OBTAIN are inverted: a passing comparison yields false, and anything else
	 * yields true. The restriction value must parse as an integer, and callers treat a
	 * NumberFormatException as not met.
	 */
	private Boolean checkEducationRequisites(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria,
			Boolean returnValue, EducationHistory educationHistory, Integer checkValue) {
		Integer monthValid = batchCourseRequisiteCriteria.getMonthValid();
		Date yearOfExam = educationHistory.getYearOfExam();

		boolean isMonthValidPresent = (monthValid != null);
		boolean isYearOfExamPresent = (yearOfExam != null);
		if (isMonthValidPresent && isYearOfExamPresent) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(yearOfExam);
			cal.add(Calendar.MONTH, monthValid);
			// For example, with GREATER_OR_EQUAL, restriction 60, marks 65 and monthValid 12, an
			// exam six months old gives true. At 18 months old it falls through and returns the
			// incoming returnValue.
			if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = true;
				}
			}
		} else {
			// Without a validity window, OBTAIN and NOT_OBTAIN always pass. Other fields get a
			// plain comparison, and an unmatched operand gives false.
			if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
					|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
				returnValue = true;
			} else {
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else {
					returnValue = false;
				}
			}
		}
		return returnValue;
	}

}
