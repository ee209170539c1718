package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name programBatchCourseParamameterService. It adds display-value
 * building for course requisite criteria to the generic ProgramBatchCourseParam service.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {

	/**
	 * Resolves the course referenced by a criterion into its code and name for display.
	 */
	@Autowired
	private CourseDAO courseDAO;
	
	/**
	 * Resolves the subject referenced by a criterion when no course id is set.
	 */
	@Autowired
	private SubjectDAO subjectDAO;
	
	/*
	 * Builds the display values for a requisite criteria; returns null when no
	 * known relation type set a code.
	 */
	private NameValueModel checkCoursePreRequisitesViewValues(CourseRequisiteCriteria requisiteCriteria) {
		NameValueModel nameValue = new NameValueModel();
		if(requisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			Set<CourseRequisiteCriteria> courseRequisiteCriterias  = requisiteCriteria.getCourseRequisiteCriterias();
			for(CourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
				// Each child's result replaces the previous one, so only the last child visited
				// decides what is returned. Set iteration order depends on the Set implementation.
				// An empty set leaves the fresh model without a code, so the method returns null.
				nameValue = checkCoursePreRequisitesViewValues(courseRequisiteCriteria);
			}
		}else
			if(requisiteCriteria.getCriteriaType().equals("SQL")) {
				if(requisiteCriteria.getCourseRelationType().equals("CREDITS")) {
					nameValue.setCode("Cumulative Credits");
					// Cumulative Credits puts the operand label in countryName, while CGPA and the
					// education comparisons put it in firstName.
					if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Greater Than");
					}else
						if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setCountryName("Less Than");
						}else
							if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setCountryName("Greater Or Equal");
							}else
								if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
									nameValue.setCountryName("Less Or Equal");
								}else
									if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
										nameValue.setCountryName("Equal");
									}
					
									// A course takes precedence over a subject when both are set.
									// The id must match an existing row, because the looked-up
									// entity is dereferenced at once. Example: code CS101 and name
									// Data Structures give "CS101 / Data Structures".
									if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
									Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
						} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
							Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
						}
					
					// A missing restriction value becomes an empty string rather than null.
					nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
				}else
					if(requisiteCriteria.getCourseRelationType().equals("CGPA")) {
						nameValue.setCode("CGPA");
						if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						}else
							if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Less Than");
							}else
								if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
									nameValue.setFirstName("Greater Or Equal");
								}else
									if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
										nameValue.setFirstName("Less Or Equal");
									}else
										if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
											nameValue.setFirstName("Equal");
										}
						
										if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
											Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
										nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else  if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}
							
						nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
					}else 
						if(requisiteCriteria.getCourseRelationType().equals("COURSE")) {
							nameValue.setCode("Course");
							// In the Course branch an unrecognised operand still returns a model
							// with code "Course" but no label, second value or value.
							if(requisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
								nameValue.setCountryName("Completed");
								if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
									Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
								} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
									Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
									nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
								}
							}else
								if(requisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
									nameValue.setCountryName("In Progress");
									if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
										Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}
								}else
									if(requisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
										nameValue.setCountryName("Completed with Qualifying Marks/Grade");
										if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
											Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
										nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}							
										// Only the qualifying-marks case fills the grade type, the
										// marks/grade kind and the cut-off. Each falls back to an
										// empty string when its source is null.
										nameValue.setCountryRegionName(requisiteCriteria.getCourseGradeType() != null ? requisiteCriteria.getCourseGradeType() : "");
										// "G" in any case maps to "Grade". Any other non-null
										// value maps to "Marks", and null maps to an empty string.
										nameValue.setEmailAddress(requisiteCriteria.getCourseMarksGrades() != null ? requisiteCriteria.getCourseMarksGrades().equalsIgnoreCase("G")? "Grade" :"Marks" : "");
										nameValue.setValue(requisiteCriteria.getCourseCutOff() != null ? requisiteCriteria.getCourseCutOff(): "");
									}
						}else 
							if(requisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
								nameValue.setCode("Education");
								// Only the result-status case takes its value from the result
								// status code, so getResultStatus must be non-null for this field.
								if(requisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
									nameValue.setCountryName("Result Status");
									if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
										Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}								
									nameValue.setValue(requisiteCriteria.getResultStatus().getCode());
									// The exam-passed name is copied only when an exam is
									// attached. Otherwise academyName stays unset.
									if(requisiteCriteria.getExamPassed()!=null) {
										nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
									}
								}else
									if(requisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")) {
										// Marks Obtained fills the comparison label, value and
										// exam name but never looks up a course or subject, so
										// secondValue stays unset.
										nameValue.setCountryName("Marks Obtained");
										if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
											nameValue.setFirstName("Greater Than");
										}else
											if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
												nameValue.setFirstName("Less Than");
											}else
												if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
													nameValue.setFirstName("Greater Or Equal");
												}else
													if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
														nameValue.setFirstName("Less Or Equal");
													}else
														if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
															nameValue.setFirstName("Equal");
														}
										
														nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
														if(requisiteCriteria.getExamPassed()!=null) {
															nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
														}
									}else
										if(requisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
											nameValue.setCountryName("GPA/Percentage");
											if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
												nameValue.setFirstName("Greater Than");
											}else
												if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
													nameValue.setFirstName("Less Than");
												}else
													if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
														nameValue.setFirstName("Greater Or Equal");
													}else
														if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
															nameValue.setFirstName("Less Or Equal");
														}else
															if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
																nameValue.setFirstName("Equal");
															}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}											
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
		}else if(requisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
			nameValue.setCountryName("GPA/Percentage");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
				}
            else if(requisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
			nameValue.setCountryName("Assessment Level");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
				} else if(requisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
			nameValue.setCountryName("Equivalent Marks/Grade");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
				}
			else if(requisiteCriteria.getEducationFields().equals("OBTAIN")) {
			nameValue.setCountryName("Obtain");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
			} else if(requisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
						nameValue.setCountryName("Not Obtain");
						if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						}else
							if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Less Than");
							}else
								if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
									nameValue.setFirstName("Greater Or Equal");
								}else
									if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
										nameValue.setFirstName("Less Or Equal");
									}else
										if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
											nameValue.setFirstName("Equal");
										}											
						if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
							Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
						nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
				} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
					Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
					nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
				}
            
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
		
		
			}
							}
						}
	
		// A null result covers these cases: a criteria type other than LOGICAL or SQL, an SQL
		// relation type outside CREDITS, CGPA, COURSE and EDUCATION, or a LOGICAL node with no
		// children. A recognised relation type always sets a code, even when the operand or
		// education field matches nothing.
		return nameValue.getCode() != null ? nameValue :null;
	}
	
}
