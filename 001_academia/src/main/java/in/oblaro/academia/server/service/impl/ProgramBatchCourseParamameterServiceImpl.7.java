package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Service;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {


	/**
	 * Evaluates course prerequisite rules, covering logical groups, cumulative
	 * credits or CGPA, completed or in-progress courses, and prior education results.
	 */
	private Boolean checkCoursePreRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap,
			Boolean cannotOptCourse, NameValueModel cumalative, List<Long> completedCourseIds, List<Long> registerCourseIds,
			List<EducationHistory> educationHistories, Map<Long, List<Long>> courseAndEquilanceMap,
			Map<Long, Double> completeMarks, Map<Long, String> completeGrade, Map<Long, String> preRequsiteSubjectMap) {
		// Each leaf starts unsatisfied. Only a matching rule sets it to true.
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// The operator is stored under this node's id before the children run, because each
			// leaf looks up its parent's operator here when combining results.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<CourseRequisiteCriteria> _courseRequisiteCriterias = courseRequisiteCriteria
					.getCourseRequisiteCriterias();
			for (CourseRequisiteCriteria courseRequisiteCriteria2 : _courseRequisiteCriterias) {
				// Each child receives the running result and returns it folded with its own
				// outcome. The LOGICAL node's final answer is therefore whatever the last child
				// returns.
				cannotOptCourse = checkCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse, cumalative, completedCourseIds, registerCourseIds, educationHistories, courseAndEquilanceMap, completeMarks, completeGrade, preRequsiteSubjectMap );
			}

		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			// CREDITS are compared as float and CGPA as double. A null cumalative leaves this leaf
			// false.
			if (cumalative != null && courseRequisiteCriteria.getCourseRelationType().equals("CREDITS")) {
				
				if ("GREATER_THAN"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() > Float.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& (cumalative.getFloatValue() < Float.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() >= Float.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() <= Float.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue().equals(Float.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} 
				
			}

			else if (cumalative != null
					&& courseRequisiteCriteria.getCourseRelationType().equals("CGPA")) {
				
				if ("GREATER_THAN".equals(courseRequisiteCriteria
						.getCourseRelationOperand())
						&& cumalative.getDoubleValue() > Double.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& (cumalative.getDoubleValue() < Double.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() >= Double.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() <= Double.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue().equals(Double.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				}
				
				
			} else if (courseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {
				if (courseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
					if (completedCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						// Equivalents are used only when the course itself is not completed.
						if(courseAndEquilanceMap == null || courseAndEquilanceMap.isEmpty() || (courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId())==null && courseRequisiteCriteria.getCourse().getId()==null)) {
							returnValue = false;
						} else {
							List<Long> equivilantCourse = new ArrayList<>();
							// The parent course's equivalence list takes precedence over the
							// course's own list.
							if (courseRequisiteCriteria.getCourse().getParentCourse() != null && 
									(courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId()) != null)) {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId());
							} else {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId());
							}
							if(equivilantCourse != null) {
								// Every equivalent course must be completed, not just one. An
								// empty list passes.
								if(completedCourseIds.containsAll(equivilantCourse)) {
									returnValue = true;
								} else {
									returnValue = false;
								}
							}
							
						}
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					if (registerCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						if(courseAndEquilanceMap==null || courseAndEquilanceMap.isEmpty() || courseRequisiteCriteria.getCourse().getParentCourse() == null || (courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId())==null && courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId())==null)) {
							returnValue = false;
						} else {
							List<Long> equivilantCourse = new ArrayList<>();
							if (courseRequisiteCriteria.getCourse().getParentCourse() != null && courseRequisiteCriteria.getCourse().getParentCourse().getId() != null) {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId());
							} else {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId());
							}
							if(equivilantCourse != null) {
								if(registerCourseIds.containsAll(equivilantCourse)) {
									returnValue = true;
								} else {
									returnValue = false;
								}
							}
						}

						
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					// Marks are checked first. Grades are consulted only when the marks map is
					// null or empty.
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							// A mark counts when it is at or above the numeric cut-off. A mark of
							// 40.0 against a cut-off of "40" passes.
							if (obtainMark >= Double.valueOf(courseRequisiteCriteria.getCourseCutOff())) {
								returnValue = true;
							}
						} else {
							returnValue = false;
						}
					} else if (completeGrade != null && !completeGrade.isEmpty()) {
						String[] split = null;

						if (completeGrade.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							String obtainMark = completeGrade.get(courseRequisiteCriteria.getCourse().getId());
							String minMarks = courseRequisiteCriteria.getCourseCutOff();
							if (minMarks != null) {
								// For grades, the cut-off is a comma-separated list of accepted
								// grades, matched exactly and case-sensitively without trimming.
								// "A,B" accepts "A" and "B", but "A, B" accepts " B" instead of
								// "B".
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
				} else {
					returnValue = false;
				}
			} 
			else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION") && !educationHistories.isEmpty()) {
				
				Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
				// If several histories share the exam id, any one of them may be picked.
				EducationHistory educationHistory = educationHistories.stream().filter(eh->examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
				if(educationHistory == null) {
					// If no history matches the required exam, this returns true directly and
					// skips the AND/OR folding. The caller's running value is then replaced by
					// true.
					return true;
				}
				if (courseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
					if(educationHistory!=null && educationHistory.getYearOfExam()!=null) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(educationHistory.getYearOfExam());
						cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());
						// The result status counts only within getMonthValid() months of the exam
						// date. For example, an exam in January with 6 months valid qualifies only
						// until July.
						if(cal.getTime().after(Calendar.getInstance().getTime())) {
							if(educationHistory.getResultStatus().getId().equals(courseRequisiteCriteria.getResultStatus().getId())) {
								returnValue = true;
							}
						}
					}

				} else if (courseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED") && educationHistory.getMarksOrGradeObtained() != null && !educationHistory.getMarksOrGradeObtained().isEmpty()) {
					try {
					// Only whole numbers parse here. A value like "72.5" throws and makes the leaf
					// false.
					Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
					returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
					}catch (NumberFormatException e) {
						returnValue = false;
					}
					
				} else if (courseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
					try {
					Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
					returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
					}catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
					try {
						// Subject names are matched case-insensitively here. The ASSESSMENT_LEVEL
						// and EQUIVALENT_MARKS_GRADE branches match them case-sensitively.
						final SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub->sub.getSubject().getValue()
										.equalsIgnoreCase(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects!=null) {
						Integer checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);

						if(!returnValue) {
							// The failing subject is recorded by subject id. A later failure for
							// the same subject overwrites the earlier field name.
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"SUBJECT_SCORE");
						}
						}
					}  catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
					try {
						final SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub->sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects!=null && subjects.getAssessmentLevel()!=null && !subjects.getAssessmentLevel().isEmpty()) {
						Integer checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"ASSESSMENT_LEVEL");
						} 
						}
						else {
							// A missing subject, or one without an assessment level, counts as
							// satisfied.
							returnValue = true;
						}
					}  catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
					try {
						final SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub->sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						// A missing subject leaves this leaf false.
						if(subjects!=null) {
						Integer checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"EQUIVALENT_MARKS_GRADE");
						}
						}
					}  catch (NumberFormatException e) {
						returnValue = false;
					}
				}  else if (courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					// OBTAIN and NOT_OBTAIN leave the running value unchanged.
					return cannotOptCourse;
				} else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
					return cannotOptCourse;
				}
			} else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION") && educationHistories.isEmpty()) {
				// With no education history at all, an EDUCATION leaf also returns true without
				// folding.
				return true;
			}

			boolean b = false;

			// A leaf folds its own result into the running value using the parent's operator. A
			// null running value means this is the first leaf, so its own result is taken as is.
			// For AND children true then false: the first gives true, the second gives true &&
			// false = false.
			if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("AND")) {
				if (cannotOptCourse == null) {
					if (returnValue) {
						b = true;
					}
					return b;
				} else if (cannotOptCourse && returnValue) {
					b = true;
				}
				return b;
			} else if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("OR")) {
				if (cannotOptCourse == null) {
					if (returnValue) {
						b = true;
					}
					return b;
				} else if (cannotOptCourse || returnValue) {
					b = true;
				}
				return b;
			}

		}

	

		// A LOGICAL node returns the accumulated value. So does a leaf whose parent operator is
		// neither AND nor OR.
		return cannotOptCourse;
	}

	
}
