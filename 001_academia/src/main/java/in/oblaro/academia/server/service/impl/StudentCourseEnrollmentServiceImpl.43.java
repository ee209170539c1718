package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.springframework.stereotype.Service;

/**
 * Evaluates batch course prerequisite criteria trees and builds the boolean condition text for
 * prerequisite checks.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
		implements StudentCourseEnrollmentService {

	/**
	 * checkBatchCoursePreRequisites is recursive function to check pre-requisites of course.
	 * 	@param courseRequisiteCriteria
	 * 	@param courseMap
	 * 	@param cannotOptCourse
	 * 	@param cumalative
	 * 	@param completedCourseIds
	 * 	@param registerCourseIds
	 * 	@param educationHistories
	 * 	@param courseAndEquilanceMap
	 * 	@param completeMarks
	 * 	@param completeGrade
	 * 	@param preRequsiteSubjectMap
	 * 	@param modelUI
	 * 	@param  courseAndMarksMap
	 * 	@return cannotOptCourse
	 */
	private Boolean checkBatchCoursePreRequisites(BatchCourseRequisiteCriteria courseRequisiteCriteria,
			Map<Long, String> courseMap, Boolean cannotOptCourse, NameValueModel cumalative, List<Long> completedCourseIds, List<Long> registerCourseIds,
			List<EducationHistory> educationHistories, Map<Long, List<Long>> courseAndEquilanceMap, Map<Long, Double>  completeMarks, Map<Long, String>  completeGrade, Map<Long, String> preRequsiteSubjectMap, PreRequistieNotMetModel modelUI, Map<String, Double> courseAndMarksMap) {
		// Stays false unless a leaf branch below sets it. For LOGICAL nodes it is never read.
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// The operator must be stored before recursing, because each child leaf looks it up by
			// its parent's id. A nested LOGICAL group gets no operator of its own applied; its
			// children keep folding into the same accumulator that is passed along.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<BatchCourseRequisiteCriteria> courseRequisiteCriterias = courseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();
			for (BatchCourseRequisiteCriteria courseRequisiteCriteria2 : courseRequisiteCriterias) {
				cannotOptCourse = checkBatchCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse,
						cumalative, completedCourseIds, registerCourseIds, educationHistories, courseAndEquilanceMap, completeMarks, completeGrade,
						preRequsiteSubjectMap, modelUI, courseAndMarksMap);
			}
		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			//checking for 1st type of SQL 
			if (courseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {
				if (courseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {

					if (completedCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else if (completedCourseIds != null && !completedCourseIds.isEmpty()) {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						// A failed course is recorded under its course code with its mark, which
						// is null when no mark exists.
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					} else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					if (registerCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							// The cutoff string is parsed as a Double. A mark of 45.0 against
							// cutoff "40" passes; 35.0 is recorded and fails.
							if (obtainMark >= Double.valueOf(courseRequisiteCriteria.getCourseCutOff())) {
								returnValue = true;
							} else {
								courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
								returnValue = false;
							}
						} else {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
							returnValue = false;
						}
					} else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}
				} else {
					returnValue = false;
				}
			} 
			//checking for 2nd type of SQL
			else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
				
				if (educationHistories != null && !educationHistories.isEmpty()) {
					Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
					//applying Stream for pick single object
					EducationHistory educationHistory = educationHistories.stream()
							.filter(eh -> examPassedId.equals(eh.getExamPassed().getId()))
							.findAny().orElse(null);  // Get any matching element or null
					//if no matching EducationHistory is found then return true;
					if( educationHistory == null) {
						// With no history for the required exam, the method returns true at once
						// and skips the AND/OR fold at line 223. The accumulator built so far is
						// then replaced for the next sibling.
						return true;
					}
					//checking for 1st condition of 2nd type of SQL
					if (courseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
						//checking for month is valid or not
						if (educationHistory.getYearOfExam() != null) {
							// The result is valid only while exam date plus monthValid months is
							// still after now. For example, an exam in March with monthValid 6
							// expires in September. A null exam date leaves the criterion unmet,
							// with no entry recorded.
							Calendar cal = Calendar.getInstance();
							cal.setTime(educationHistory.getYearOfExam());
							cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());
							//year of exam plus month_valid is still in the future
							if (cal.getTime().after(Calendar.getInstance().getTime())) {
								//Matching the result status 
								if(educationHistory.getResultStatus().getId().equals(courseRequisiteCriteria.getResultStatus().getId())) {
									returnValue =  true;
								}
							} 
						} 
					} 
					//checking for 2nd condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED") && 
							educationHistory.getMarksOrGradeObtained() != null && !educationHistory.getMarksOrGradeObtained().isEmpty())
					{
						try {
							// Marks must be a whole-number string. A grade such as "B+" or a
							// decimal such as "72.5" throws and the criterion fails.
							Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
							//checking for month is valid or not
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
									checkValue, courseAndMarksMap);
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 3rd Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
						try {
							// The percentage is parsed as an Integer too, so "85.5" fails the
							// criterion.
							Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
									checkValue, courseAndMarksMap);
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 4th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
						try {
							// Subject names are matched ignoring case here but case-sensitively in
							// the two branches below. If no subject matches, returnValue stays
							// false.
							SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
									.filter(sub -> sub.getSubject().getValue().equalsIgnoreCase(courseRequisiteCriteria.getSubject().getValue()))
									.findFirst() .orElse(null);   
							if (subjects != null) {
								Integer checkValue = Integer.valueOf(subjects.getMarks());
								returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
										checkValue, courseAndMarksMap);
							}
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 5th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
						try {
							SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
									.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
									.findFirst()
									.orElse(null);
							// A missing subject or a blank assessment level counts as met. When a
							// level is present, the marks are compared, not the level.
							if (subjects != null && subjects.getAssessmentLevel() != null && !subjects.getAssessmentLevel().isEmpty()) {
								Integer checkValue = Integer.valueOf(subjects.getMarks());
								returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
										checkValue, courseAndMarksMap);
							}else {
								returnValue = true;
							}
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 6th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
						try {
							SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
									.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
									.findFirst()
									.orElse(null);
							if (subjects != null) {
								Integer checkValue = Integer.valueOf(subjects.getMarks());
								//checking for month is valid or not
								returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
										checkValue, courseAndMarksMap);
							}
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 7th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
						// OBTAIN and NOT_OBTAIN return the accumulator unchanged, so these
						// criteria never affect the outcome.
						return cannotOptCourse;
					} 
					//checking for 8th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
						return cannotOptCourse;
					}
				} else if (educationHistories == null || educationHistories.isEmpty()) {
					// The same early true is returned when the student has no education history at
					// all.
					return true;
				}
			}
			// The leaf folds its result into the accumulator using the operator its parent LOGICAL
			// node stored at line 53. A null accumulator means this is the first leaf, so it takes
			// its own result. Any operator other than AND or OR falls through to line 240 and
			// leaves the accumulator unchanged.
			if (courseMap.get(courseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("AND")) {
				boolean b = false;
				if( cannotOptCourse == null)
					b=returnValue;
				else
					b= cannotOptCourse && returnValue;
				return b;
			} else if (courseMap.get(courseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("OR")) {
				boolean b = false;
				if( cannotOptCourse == null)
					b=returnValue;
				else
					b= cannotOptCourse || returnValue;
				return b;
			}

		}
		return cannotOptCourse;

	}
	
	/**
	 * checkEducationRequisites compares checkValue with the restriction value of the criteria.
	 * 	@param batchCourseRequisiteCriteria
	 * 	@param returnValue
	 * 	@param educationHistory
	 * 	@param checkValue
	 * 	@param courseAndMarksMap
	 * 	@return returnValue
	 */
	private Boolean checkEducationRequisites(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria,
			Boolean returnValue, EducationHistory educationHistory, Integer checkValue,
			Map<String, Double> courseAndMarksMap) {
		//Checking for month is valid or not 
		Integer monthValid = batchCourseRequisiteCriteria.getMonthValid();
		Date yearOfExam = educationHistory.getYearOfExam();

		boolean isMonthValidPresent = monthValid != null;
		boolean isYearOfExamPresent = yearOfExam != null;

		// The expiry window applies only when both monthValid and the exam date exist; otherwise
		// the value is compared with no time limit.
		if (isMonthValidPresent && isYearOfExamPresent) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(yearOfExam);
			cal.add(Calendar.MONTH, monthValid);
			if (cal.getTime().after(Calendar.getInstance().getTime())) {
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					// restrictionValue is parsed on every comparison; a non-numeric value throws
					// NumberFormatException, which the callers turn into false. Example:
					// restriction "60" with checkValue 60 passes GREATER_OR_EQUAL but fails
					// GREATER_THAN, which records examName -> 60.0.
					if (checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						// Failures are keyed by the exam's value, so several failing criteria on
						// one exam overwrite each other.
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} 
			} else {
				// An expired result fails without recording marks in courseAndMarksMap.
				returnValue = false;
			}

		} else// Case if Month_Valid or year of exam not available
		{

			if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} 
		}
		return returnValue;
	}

	private static List<Object> parseModulesArray(JsonNode modulesArrayNode) {
		List<Object> modulesArray = new ArrayList<>();
		// Input that is not an array gives an empty list. Numbers, booleans and nulls inside the
		// array are dropped.
		if (modulesArrayNode.isArray()) {
			for (JsonNode node : (ArrayNode) modulesArrayNode) {
				if (node.isArray()) {
					modulesArray.add(parseModulesArray(node));
				} else if (node.isObject()) {
					modulesArray.add(new ObjectMapper().convertValue(node, Map.class));
				} else if (node.isTextual()) {
					modulesArray.add(node.asText());
				}
			}
		}
		return modulesArray;
	}

	public static boolean eval(String condition) throws Exception {
		return parseBooleanExpression(condition);
	}

	private static boolean parseBooleanExpression(String expression) throws Exception {
		// Replace logical literals with 1 (true) or 0 (false)
		expression = expression.replaceAll("true", "1").replaceAll("false", "0");

		Deque<String> ops = new ArrayDeque<>();
		Deque<Object> vals = new ArrayDeque<>();

		// Only single 0/1 digits, parentheses and the listed operators become tokens; spaces and
		// any other characters are skipped. Only &&, ||, == and != can be applied; other operators
		// make applyOp throw.
		Pattern pattern = Pattern.compile("([()])|(&&)|(\\|\\|)|([!><=]=?)|([0-1])");
		Matcher matcher = pattern.matcher(expression);

		while (matcher.find()) {
			String token = matcher.group();
			if (token.equals("(")) {
				ops.push(token);
			} else if (token.equals(")")) {
				while (!ops.peek().equals("(")) {
					// The first pop is the right operand and the second is the left, which matches
					// applyOp(op, b, a).
					vals.push(applyOp(ops.pop(), vals.pop(), vals.pop()));
				}
				ops.pop();
			} else if (token.equals("&&") || token.equals("||") || token.matches("[!><=]=?")) {
				// Every operator pops pending operators except when && or || meets == or != on the
				// stack. So && and || carry equal weight and run left to right: "1 || 0 && 0" is
				// (1 || 0) && 0, which is false.
				while (!ops.isEmpty() && hasPrecedence(token, ops.peek())) {
					vals.push(applyOp(ops.pop(), vals.pop(), vals.pop()));
				}
				ops.push(token);
			} else {
				vals.push(token.equals("1"));
			}
		}

		while (!ops.isEmpty()) {
			vals.push(applyOp(ops.pop(), vals.pop(), vals.pop()));
		}

		// If the input has no 0 or 1 operand, the value stack is empty and pop throws.
		return (boolean) vals.pop();
	}

	private static Object applyOp(String op, Object b, Object a) {
		if (a instanceof Boolean && b instanceof Boolean) {
			boolean boolA = (boolean) a;
			boolean boolB = (boolean) b;
			switch (op) {
			case "&&":
				return boolA && boolB;
			case "||":
				return boolA || boolB;
			case "==":
				return boolA == boolB;
			case "!=":
				return boolA != boolB;
			default:
				throw new UnsupportedOperationException("Invalid boolean operator");
			}
		}
		throw new UnsupportedOperationException("Type mismatch in expression");
	}

	private static boolean hasPrecedence(String op1, String op2) {
		if (op2.equals("(") || op2.equals(")")) {
			return false;
		}
		if ((op1.equals("&&") || op1.equals("||")) && (op2.equals("==") || op2.equals("!="))) {
			return false;
		}
		return true;
	}
	
	public String generatePreReqCondition(PreRequistieNotMetModel model, Object data,
			Map<String, Double> optedCourseAndMarksMap) {
		if (data instanceof List) {
			List<Object> dataList = (List<Object>) data;
			List<String> conditions = new ArrayList<>();
			for (Object item : dataList) {
				if (item instanceof List) {
					conditions.add(generatePreReqCondition(model, item, optedCourseAndMarksMap));
				} else if (item instanceof Map) {
					conditions.add(generateConditionFromMap(model, (Map<String, String>) item, optedCourseAndMarksMap));
				} else if (item instanceof String) {
					conditions.add((String) item);
				}
			}
			// Nested lists become parenthesised groups joined by spaces, and strings such as "&&"
			// are kept as they are. This gives text like "((true) && (false))".
			return "(" + String.join(" ", conditions) + ")";
		} else if (data instanceof Map) {
			return generateConditionFromMap(model, (Map<String, String>) data, optedCourseAndMarksMap);
		}
		// Values that are neither a List nor a Map produce an empty string.
		return "";
	}

	private String generateConditionFromMap(PreRequistieNotMetModel model, Map<String, String> conditionMap,
			Map<String, Double> optedCourseAndMarksMap) {
		Map<String, Double> courseMarksMap = new HashMap<String, Double>();
		List<Map<String, Double>> finalListCourseMarksMap = new ArrayList<Map<String, Double>>();
		String moduleCode = conditionMap.get("MODULE CODE");
		double minMarks = Double.parseDouble(conditionMap.get("MIN"));
		// A module missing from the map is compared as 0, so it fails any positive MIN.
		double optedMarks = optedCourseAndMarksMap.getOrDefault(moduleCode, 0.0);
		// The -1.0 default marks absence, so a missing module fails without being added to the
		// model. A stored mark of exactly -1.0 would be treated as missing too.
		double isFound = optedCourseAndMarksMap.getOrDefault(moduleCode, -1.0);
		// Example: MIN "50" with mark 42.0 gives "(false)" and adds {code=42.0} to the model's
		// list.
		if (!(optedMarks >= minMarks)) {
			courseMarksMap.put(moduleCode, optedMarks);
			finalListCourseMarksMap.add(courseMarksMap);
			List<Map<String, Double>> existingCourseAndMarksMap = model.getCourseAndMarksMap();
			if (isFound != -1.0) {
				if (existingCourseAndMarksMap == null || existingCourseAndMarksMap.isEmpty()) {
					model.setCourseAndMarksMap(finalListCourseMarksMap);
				} else {
					// The model's existing list is appended to in place.
					existingCourseAndMarksMap.add(courseMarksMap);
					model.setCourseAndMarksMap(existingCourseAndMarksMap);
				}
			}
		}
		return "(" + (optedMarks >= minMarks) + ")";
	}
}
