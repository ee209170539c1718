package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under this bean name, so injection by name must use exactly this spelling.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam>
		implements ProgramBatchCourseParamameterService {

	/**
	 * Used only to turn a dependent course id into its "code / name" display text.
	 */
	@Autowired
	private CourseDAO courseDAO;

	/**
	 * Used only to turn a dependent subject id into its "code / value" display text when no course
	 * is referenced.
	 */
	@Autowired
	private SubjectDAO subjectDAO;

	// Builds the display values for a batch course pre-requisite criteria tree; for LOGICAL
	// criteria the values of the last child are returned. Returns null when no code was set.
	private NameValueModel checkBatchCoursePreRequisitesViewValues(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria) {
		// A fresh model per call keeps sibling criteria from sharing fields. A LOGICAL node,
		// however, replaces it with its children's result.
		NameValueModel nameValue = new NameValueModel();
		// The criteria type is dereferenced with equals, so it must be non-null. The same applies
		// to the course relation type below and, for EDUCATION, to the education fields.
		if (batchCourseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {

			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = batchCourseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();

			// Each child overwrites the previous result, so which child wins depends on the Set's
			// iteration order. A null child set throws NullPointerException in this loop.
			for(BatchCourseRequisiteCriteria courseRequisiteCriteria2 : batchCourseRequisiteCriterias) {
				nameValue = checkBatchCoursePreRequisitesViewValues(courseRequisiteCriteria2);
			}
		} else {
			// Only SQL criteria produce display values directly. Any other non-LOGICAL type falls
			// through with no code and returns null.
			if (batchCourseRequisiteCriteria.getCriteriaType().equals("SQL")) {
				if (batchCourseRequisiteCriteria.getCourseRelationType().equals("CREDITS")) {

					nameValue.setCode("Cumulative Credits");

					// The constant-first comparisons let a null or unknown operand leave the
					// operator label unset instead of throwing. For CREDITS the label goes into
					// countryName, while CGPA and the EDUCATION fields put it into firstName.
					// Readers of the model must look in the matching slot.
					if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Greater Than");
					} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Less Than");
					} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Greater Or Equal");
					} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Less Or Equal");
					} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Equal");
					}

					// The course takes precedence over the subject: when both carry an id, only
					// the course is shown. secondValue is "code / name", for example "CS101 /
					// Algorithms". When neither has an id, secondValue stays unset.
					if (batchCourseRequisiteCriteria.getCourse() != null
							&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
						// The lookup result is dereferenced without a check, so the id must
						// resolve to a row. Otherwise this throws NullPointerException. The same
						// holds for every course and subject lookup below.
						Course dependentCourse = courseDAO
								.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
						nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
					} else {
						if (batchCourseRequisiteCriteria.getSubject() != null
								&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO
									.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					}
					// A null restriction value becomes "", so value is never null on this path.
					nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
				} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("CGPA")) {

					nameValue.setCode("CGPA");

					if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Than");
					} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Less Than");
					} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Less Or Equal");
					} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Equal");
					}

					if (batchCourseRequisiteCriteria.getCourse() != null
							&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
						Course dependentCourse = courseDAO
								.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
						nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
					} else {
						if (batchCourseRequisiteCriteria.getSubject() != null
								&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO
									.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					}
					nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
				} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {

					nameValue.setCode("Course");

					// Unlike the constant-first comparisons elsewhere, this dereferences the
					// operand, so a COURSE criteria with a null operand throws. An operand other
					// than the three handled leaves only the code "Course" set, and that model is
					// still returned.
					if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
						nameValue.setCountryName("Completed");
						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else if (batchCourseRequisiteCriteria.getSubject() != null && batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO
									.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					} else if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
						// Same course-before-subject rule as for COMPLETED. Only countryName and
						// secondValue are filled.
						nameValue.setCountryName("In Progress");
						if (batchCourseRequisiteCriteria.getCourse() != null && batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else if (batchCourseRequisiteCriteria.getSubject() != null
								&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					}

					else if (batchCourseRequisiteCriteria.getCourseRelationOperand()
							.equals("QUALIFYING_MARKS_GRADE")) {
						// Only this operand fills countryRegionName with the grade type and
						// emailAddress with the marks/grade kind. The other COURSE operands leave
						// value, countryRegionName and emailAddress unset.
						nameValue.setCountryName("Completed with Qualifying Marks/Grade");
						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setCountryRegionName(
								batchCourseRequisiteCriteria.getCourseGradeType() != null ? batchCourseRequisiteCriteria.getCourseGradeType() : "");

						// Any case of "G" maps to "Grade". Any other non-null value maps to
						// "Marks", and null maps to "".
						nameValue.setEmailAddress(batchCourseRequisiteCriteria.getCourseMarksGrades() != null
								? batchCourseRequisiteCriteria.getCourseMarksGrades().equalsIgnoreCase("G") ? "Grade" : "Marks"
								: "");
						// The cut-off is copied as is, with no "" default, so value can be null
						// here, unlike the other branches.
						nameValue.setValue(batchCourseRequisiteCriteria.getCourseCutOff());
					}
				} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {

					nameValue.setCode("Education");

					// These education-field checks are separate ifs, not an else-if chain. Because
					// the constants differ, at most one matches. An unmatched field leaves only
					// the code "Education" set.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
						nameValue.setCountryName("Result Status");

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}

						// The result status is dereferenced without a check, so a RESULT_STATUS
						// criteria must carry one. Here value holds the status code, not the
						// restriction value.
						nameValue.setValue(batchCourseRequisiteCriteria.getResultStatus().getCode());
						// The exam passed is optional; when absent, academyName stays unset.
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					// This field resolves no course or subject, so secondValue stays unset for
					// MARKS_OBTAINED.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")) {

						nameValue.setCountryName("Marks Obtained");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					// As in the other education fields, a null restriction value becomes "" and
					// the exam passed is optional.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {

						nameValue.setCountryName("GPA/Percentage");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}

						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {

						nameValue.setCountryName("GPA/Percentage");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}

						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {

						nameValue.setCountryName("Assessment Level");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");

						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {

						nameValue.setCountryName("Equivalent Marks/Grade");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					// OBTAIN and NOT_OBTAIN fill the same slots and differ only in the countryName
					// label.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
						nameValue.setCountryName("Obtain");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
						nameValue.setCountryName("Not Obtain");
						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}
						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
				}
			}
		}
		// A LOGICAL child that resolves to null overwrites any earlier child's result, so the null
		// check is needed here. A LOGICAL node with an empty child set, a criteria type other than
		// LOGICAL or SQL, or an unmatched relation type also leaves the code unset and yields
		// null.
		return nameValue != null && nameValue.getCode() != null ? nameValue : null;
	}

}
