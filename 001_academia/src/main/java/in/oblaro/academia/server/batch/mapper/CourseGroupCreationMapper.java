/*
 * Turns one tokenized upload record into a WSCourseGroup, checking the fourteen columns in a fixed
 * order: code, name and type, then three paired min/max ranges for courses, optional courses and
 * enrollment, then credits, endorsement, bypass flag and mutually exclusive groups. Each failed
 * check calls throwBindException, inherited from CommonLoaderMapper, with a message constant and
 * the rejected text. The course counts parsed first are kept in locals and reused by the optional
 * and enrollment checks, so those sections depend on running after it. CourseGroupsService checks
 * code uniqueness and resolves mutually exclusive groups, and ProgramEndorsementService resolves
 * endorsement names to ids.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSCourseGroupMutuallyExclusive;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.ProgramEndorsementService;

import java.util.HashSet;
import java.util.Set;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once for each line its tokenizer has split into a FieldSet; no
 * state is kept between lines apart from the two injected services.
 */
public class CourseGroupCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSCourseGroup>  {
	
	/**
	 * Zero-based column positions in the FieldSet, from the code at 0 to the comma-separated
	 * mutually exclusive list at 13; the file's column order must match these indexes.
	 */
	private static final int COURSE_GROUP_CODE_HEADER = 0;
	private static final int COURSE_GROUP_NAME_HEADER = 1;
	private static final int COURSE_GROUP_TYPE_HEADER = 2;
	private static final int MINIMUM_COURSES_HEADER = 3;
	private static final int MAXIMUM_COURSES_HEADER = 4;
	private static final int MINIMUM_OPTIONAL_COURSES_HEADER = 5;
	private static final int MAXIMUM_OPTIONAL_COURSES_HEADER = 6;
	private static final int MINIMUM_CREDITS_HEADER = 7;
	private static final int MAXIMUM_CREDITS_HEADER = 8;
	private static final int MINIMUM_ENROLL_COURSES_HEADER	= 9;
	private static final int MAXIMUM_ENROLL_COURSES_HEADER	= 10;	
	private static final int PROGRAM_ENDORSEMENT_HEADER	= 11;
	private static final int BYPASS_RULE_HEADER	= 12;
	private static final int MUTUALLY_EXCLUSIVE_COURSE_GROUP_HEADER	= 13;
	
	/**
	 * Each message is paired with the offending value when reported; a few are built further at
	 * the call site, for example MIN_OPT_COURSES_ERROR followed by a space and the minimum course
	 * count.
	 */
	private static final String COURSE_GROUP_CODE_NOT_UNIQUE 					= "Course Group Code not unique";
	private static final String COURSE_GROUP_CODE_GREATER_THAN 					= "Course Group Code length can't be greater than 100 characters";
	private static final String COURSE_GROUP_CODE_CANNOT_EMPTY 					= "Course Group Code is Required";
	private static final String COURSE_GROUP_NAME_GREATER_THAN 					= "Course Group Name length can't be greater than 100 characters";
	private static final String COURSE_GROUP_NAME_CANNOT_EMPTY 					= "Course Group Name is Required";
	private static final String COURSE_GROUP_TYPE_CANNOT_EMPTY 					= "Course Group Type is Required";
	private static final String INVALID_COURSE_GROUP_TYPE 						= "Invalid Course group type";
	private static final String MIN_COURSE_ERROR 								= "Minimum Course count can not be greater than Maximum course";
	private static final String MIN_CREDIT_ERROR 								= "Minimum Credit count can not be greater than Maximum Credit ";
	private static final String MIN_OPT_COURSE_ERROR 							= "Minimum Optional Course count can not be greater than Maximum Optional course";
	private static final String MIN_ENROLL_COURSE_GREATER_THAN_MAX_ERROR 		= "Minimum Course to Enroll can not be greater than Maximum Course to Enroll";
	private static final String INVALID_COURSE_MIN_MAX 							= "Course Min Value OR Max Value Should not be Negative Value";
	private static final String INVALID_OPT_COURSE_MIN_MAX 						= "Optional Course Min Value OR Max Value Should not be Negative Value";
	private static final String INVALID_OPT_MIN_MAX_COURSES 					= "Invalid Minimum Maximum Optional Courses,It should be numeric";
	private static final String INVALID_CREDITS_MIN_MAX 						= "Min credits Value OR Max credits Value Should not be Negative";
	private static final String INVALID_MIN_MAX_CREDITS 						= "Invalid Minimum or Maximum Credits ,It should be Float value either numeric";
	private static final String INVALID_MIN_ENROLL_COURSE_ERROR 				= "Min Max Enroll courses cannot be negative";
	private static final String MIN_ENROLL_COURSE_ERROR 						= "Invalid Min Max Enroll Courses, It should be numeric";
	private static final String MAX_VALUE_ERROR 								= "Maximum Courses value can't be greater than 500";
	private static final String SHOULD_BE_NUMERIC 								= "Invalid Minimum Maximum Courses,It should be numeric";
	private static final String MIN_VALUE_ERROR 								= "Minimum Courses should be less than Maximum Courses, The maximum value for this field is 500";
	private static final String INVALID_COURSE_MAX 								= "Course Max Value Should not be Negative Value";
	private static final String INVALID_OPT_COURSE_MAX 							= "Optional Course Max Value Should not be Negative Value";
	private static final String MIN_CREDIT_VALUE_ERROR 							= "Minimum credit should be less than max credit, The maximum value for this field is 10000";
	private static final String MAX_CREDIT_VALUE_ERROR 							= "Maximum credit can't be greater than 10000";
	private static final String MIN_OPT_VALUE_ERROR 							= "Optional Min Courses should be less than Optional Max Courses, The maximum value for this field is 500";
	private static final String MAX_OPT_VALUE_ERROR 							= "Optional Maximum Courses value can't be greater than 500";
	private static final String MIN_ENROLL_VALUE_ERROR 							= "Min enrollment courses should be less tha Max enrollment courses, The maximum value for this field is 500";
	private static final String MAX_ENROLL_VALUE_ERROR 							= "Max enrollment courses can't be greater than 500";
	private static final String MIN_OPT_GREATER_THAN_MIN_ERROR 					= "Maximum value for this field is";
	private static final String MIN_OPT_COURSES_ERROR		  					= "Minimum opt courses cant be greather than min course";
	private static final String MAX_OPT_COURSES_ERROR		  					= "Maximum opt courses cant be greather than maximum course";
	private static final String MIN_COURSES_TO_ENROLL_ERROR		  				= "Minimum  courses to enroll cant be greather than minimum course";
	private static final String MAX_COURSES_TO_ENROLL_ERROR		  				= "Maximum  courses to enroll cant be greather than maximum course";
	private static final String INVALID_PROGRAM_ENDORSEMENT_ERROR 				= "Invalid Program Endorsement";
	private static final String INVALID_BYPASS_RULE_ERROR 						= "Invalid By-pass Rules";
	private static final String BYPASS_RULE_CANNOT_EMPTY 						= "By-pass Rules is Required";
	private static final String INVALID_MUTUALLY_EXCLUSIVE_COURSE_GROUP 		= "Invalid Mutually Exclusive Course Group";
	

	/**
	 * Used twice per record: once for the code uniqueness test and once per mutually exclusive
	 * entry. Being field-injected, it is only set when the mapper is created as a Spring bean.
	 */
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	/**
	 * Resolves the endorsement column by name so that only the endorsement id is stored on the
	 * result.
	 */
	@Autowired
	private ProgramEndorsementService programEndorsementService;
	
	
	/**
	 * Builds the result step by step, checking each section before it sets the matching
	 * properties. Values from the course-count section feed the later checks, so sections cannot
	 * be reordered freely.
	 */
	@Override
	public WSCourseGroup mapFieldSet(FieldSet fieldSet) throws BindException 
	{
		// This same instance is later referenced from every mutually exclusive link built at the
		// end of the method.
		WSCourseGroup wsCourseGroup = new WSCourseGroup();
		
		String code = fieldSet.readString(COURSE_GROUP_CODE_HEADER);
		String regex = "\\s+"; // reduces runs of whitespace to single spaces
		// The length and uniqueness checks and the stored value all use the collapsed form, so "AB
		// CD" is stored and checked as "AB CD", five characters.
		code = code.replaceAll(regex, " ");
		if(!"".equals(code.trim()) && code != null) 
		{
			// Length is tested before uniqueness, so a code over 100 characters never reaches the
			// service; a true result from checkUniqueCourseGroupCode is treated as the code
			// already being taken.
			if(code.length() > 100) 
				throwBindException(COURSE_GROUP_CODE_GREATER_THAN, code);
			else if(this.courseGroupsService.checkUniqueCourseGroupCode(code))
				throwBindException(COURSE_GROUP_CODE_NOT_UNIQUE, code);
			else
			wsCourseGroup.setCode(code);
		}
		else
			throwBindException(COURSE_GROUP_CODE_CANNOT_EMPTY, code);
		
		// Unlike the code, the name keeps its whitespace as read, so every space counts toward the
		// 100-character limit.
		String name = fieldSet.readString(COURSE_GROUP_NAME_HEADER);
		if(!"".equals(name.trim()) && name != null) 
		{
			if(name.length() > 100) 
				throwBindException(COURSE_GROUP_NAME_GREATER_THAN, name);
			else
			wsCourseGroup.setGroupName(name);
		}
		else
			throwBindException(COURSE_GROUP_NAME_CANNOT_EMPTY, name);
		
		String groupType = fieldSet.readString(COURSE_GROUP_TYPE_HEADER);
		if(!"".equals(groupType.trim()) && groupType != null) 
		{
			// All three flags start false and at most one becomes true. Matching ignores case but
			// not surrounding spaces, so "audit group" sets only the audit flag while " Audit
			// Group" is rejected.
			Boolean whetherRegularType = false;
			Boolean whetherAuditType = false;
			Boolean whetherSpecialType = false;
			if (groupType.equalsIgnoreCase("Regular Group")) 
			{
				whetherRegularType = true;
			} 
			else if (groupType.equalsIgnoreCase("Audit Group")) 
			{
				whetherAuditType = true;
			} 
			else if (groupType.equalsIgnoreCase("Specialization Group")) 
			{ // Specialization Group
				whetherSpecialType = true;
			} 
			else 
			{
				throwBindException(INVALID_COURSE_GROUP_TYPE, groupType);
			}
			// All three flags are written, so the result carries an explicit false for the two
			// types not chosen.
			wsCourseGroup.setWhetherRegularGroup(whetherRegularType);
			wsCourseGroup.setWhetherAuditGroup(whetherAuditType);
			wsCourseGroup.setWhetherSpecializedGroup(whetherSpecialType);
		}
		else 
		{
			throwBindException(COURSE_GROUP_TYPE_CANNOT_EMPTY, groupType);
		}
		
		// Four cases follow. Both blank leaves both counts unset. Both filled are checked
		// together. A maximum alone is checked on its own. A minimum alone is reported with
		// MIN_COURSE_ERROR. minCourse and maxCourse stay in scope for the optional and enrollment
		// sections.
		String minCourseFromFS = fieldSet.readString(MINIMUM_COURSES_HEADER);
		String maxCourseFS = fieldSet.readString(MAXIMUM_COURSES_HEADER);	
		Integer minCourse = null;
		Integer maxCourse = null;			
		if (!minCourseFromFS.isEmpty() &&  minCourseFromFS != null) 
		{
			if(!maxCourseFS.isEmpty() && maxCourseFS != null) 
			{
				try 
				{
					minCourse = Integer.valueOf(minCourseFromFS);
					maxCourse = Integer.valueOf(maxCourseFS);
					// Worked cases: "3","5" is stored; "6","5" reaches MIN_COURSE_ERROR; "-1","5"
					// reaches INVALID_COURSE_MIN_MAX; "600","700" is reported against the minimum
					// bound, because that test comes first.
					if (minCourse >= 0 && maxCourse >= 0) 
					{
						if(minCourse > 500) 
						{
							throwBindException(MIN_VALUE_ERROR, minCourseFromFS);
						}
						else if(maxCourse > 500)
						{ 
							throwBindException(MAX_VALUE_ERROR, maxCourseFS);
						}
						else if(minCourse > maxCourse) 
						{
							throwBindException(MIN_COURSE_ERROR, minCourseFromFS+", "+maxCourseFS);
						}
						else 
						{
							wsCourseGroup.setMinCourses(minCourse);
							wsCourseGroup.setMaxCourses(maxCourse);
						}
					} 
					else 
					{
						throwBindException(INVALID_COURSE_MIN_MAX, minCourseFromFS+","+maxCourseFS);
					}
				} 
				catch (NumberFormatException nfe) 
				{
					// Integer.valueOf accepts neither decimals nor padding, so "2.0" or " 3" lands
					// here, and both raw values are reported.
					throwBindException(SHOULD_BE_NUMERIC, minCourseFromFS+" ,"+maxCourseFS);
				}
			}
			else {
				// A minimum with no maximum is reported using the ordering message rather than a
				// missing-field message.
				throwBindException(MIN_COURSE_ERROR, minCourseFromFS+", "+maxCourseFS);
			}
		} 
		else if (!maxCourseFS.isEmpty() && maxCourseFS != null) 
		{											
			try {
				// Only the maximum is set here; setMinCourses is not called, so the minimum stays
				// unset.
				maxCourse = Integer.valueOf(maxCourseFS);
				if (maxCourse >= 0) 
				{
					if(maxCourse > 500) 
					{ 
						throwBindException(MAX_VALUE_ERROR, maxCourseFS);
					}
					else 
					{
						wsCourseGroup.setMaxCourses(maxCourse);
					}
				} 
				else 
				{
					throwBindException(INVALID_COURSE_MAX, maxCourseFS);
				}
			} 
			catch (NumberFormatException nfe) 
			{
				throwBindException(SHOULD_BE_NUMERIC, maxCourseFS);
			}
		}
	
		// A minimum optional count is only checked when the minimum course, maximum optional and
		// maximum course columns are also filled. A maximum optional count alone needs only the
		// maximum course column.
		String minOptCourseFS = fieldSet.readString(MINIMUM_OPTIONAL_COURSES_HEADER);
		String maxOptCourseFS = fieldSet.readString(MAXIMUM_OPTIONAL_COURSES_HEADER); 
		Integer minOptCourse = null;
		Integer maxOptCourse = null;
		if (!minOptCourseFS.isEmpty() && minOptCourseFS != null) 
		{
			if(!minCourseFromFS.isEmpty() && minCourseFromFS != null) 
			{
				if(!maxOptCourseFS.isEmpty() && maxOptCourseFS != null) 
				{
					if(!maxCourseFS.isEmpty() && maxCourseFS != null) 
					{
						try 
						{
							minOptCourse = Integer.valueOf(minOptCourseFS);
							maxOptCourse = Integer.valueOf(maxOptCourseFS);
							// Checks run in this order: sign, the 500 caps, minOpt against
							// minCourse, maxOpt against maxCourse, then minOpt against maxOpt.
							// With courses 3 and 5, optional values 2 and 4 are stored. An
							// optional minimum of 4 is reported with " 3" appended to the message,
							// and an optional maximum of 6 is reported with "5" as the value.
							if (minOptCourse >= 0 && maxOptCourse >= 0) 
							{
								if(minOptCourse > 500) 
								{
									throwBindException(MIN_OPT_VALUE_ERROR, minOptCourseFS);
								}
								else if(maxOptCourse > 500) 
								{ 
									throwBindException(MAX_OPT_VALUE_ERROR, maxOptCourseFS);
								}
								else if(minOptCourse > minCourse) 
								{ // User Input Validation - minimum opt courses cant be greather than min course
									throwBindException(MIN_OPT_COURSES_ERROR+" "+minCourse.toString(), minOptCourse.toString());
								}
								else if(maxOptCourse > maxCourse) 
								{ // User Input Validation - maximum opt courses cant be greather than maximum course
									throwBindException(MAX_OPT_COURSES_ERROR, maxCourse.toString());
								}
								else if(minOptCourse > maxOptCourse) 
								{
									throwBindException(MIN_OPT_COURSE_ERROR, minOptCourseFS+", "+maxOptCourseFS);
								} 
								else 
								{
									wsCourseGroup.setOptionalMinCourses(minOptCourse);
									wsCourseGroup.setOptionalMaxCourses(maxOptCourse);
								}
							}
							else 
							{
								throwBindException(INVALID_OPT_COURSE_MIN_MAX, minOptCourseFS+","+maxOptCourseFS);
							}
						}
						catch (NumberFormatException nfe) 
						{
							throwBindException(INVALID_OPT_MIN_MAX_COURSES, minOptCourseFS+","+maxOptCourseFS);
						}
					}
					else 
					{
						// The value passed here is String.valueOf(COURSE_GROUP_CODE_HEADER), which
						// is "0", not any text from the record.
						throwBindException(MIN_OPT_GREATER_THAN_MIN_ERROR, String.valueOf(COURSE_GROUP_CODE_HEADER));
					}
				}
				else 
				{
					// An optional minimum with no optional maximum is reported with the optional
					// ordering message.
					throwBindException(MIN_OPT_COURSE_ERROR, minOptCourseFS+","+maxOptCourseFS);
				}
			}
			else 
			{
				throwBindException(MIN_OPT_GREATER_THAN_MIN_ERROR, String.valueOf(COURSE_GROUP_CODE_HEADER));
			}
		} 
		else if(!maxOptCourseFS.isEmpty() && maxOptCourseFS != null) 
		{											
			// With no optional minimum, the optional maximum is only compared with the maximum
			// course count, so that column must be filled.
			if(!maxCourseFS.isEmpty() && maxCourseFS != null) 
			{
				try {
					maxOptCourse = Integer.valueOf(maxOptCourseFS);
					if (maxOptCourse >= 0) 
					{
						if(maxOptCourse > 500) 
						{ 
							throwBindException(MAX_OPT_VALUE_ERROR, maxOptCourseFS);
						}
						else if(maxOptCourse > maxCourse) 
						{ // User Input Validation - maximum opt courses cant be greather than maximum course
							throwBindException(MAX_OPT_COURSES_ERROR, maxCourse.toString());
						}
						else 
						{
							wsCourseGroup.setOptionalMaxCourses(maxOptCourse);
						}
					}
					else 
					{
						throwBindException(INVALID_OPT_COURSE_MAX, maxOptCourseFS);
					}
				} 
				catch (NumberFormatException nfe) 
				{
					throwBindException(INVALID_OPT_MIN_MAX_COURSES, maxOptCourseFS);
				}
			}
			else 
			{
				throwBindException(MIN_OPT_GREATER_THAN_MIN_ERROR, String.valueOf(COURSE_GROUP_CODE_HEADER));
			}
		}
	
		// Credits follow the same four blank and filled cases as the course counts, but are parsed
		// as Float, so decimal values such as "2.5" are accepted.
		String minCreditsFS = fieldSet.readString(MINIMUM_CREDITS_HEADER);
		String maxCreditsFS = fieldSet.readString(MAXIMUM_CREDITS_HEADER); 
		Float minCredits = null;
		Float maxCredits = null;
		if (!minCreditsFS.isEmpty() && minCreditsFS != null) 
		{
			if(!maxCreditsFS.isEmpty() && maxCreditsFS != null) 
			{
				try 
				{
					minCredits = Float.valueOf(minCreditsFS);                          
					maxCredits = Float.valueOf(maxCreditsFS);
					if (minCredits >= 0 && maxCredits >= 0) 
					{
						// The bounds differ by side: the minimum may reach 2000 and the maximum
						// 10000. For example, "1500","12000" fails on the maximum, and
						// "2500","3000" fails on the minimum before the ordering test is reached.
						if(minCredits > 2000.0F) 
						{
							throwBindException(MIN_CREDIT_VALUE_ERROR, minCreditsFS);
						}
						else if(maxCredits > 10000.0F) 
						{
							throwBindException(MAX_CREDIT_VALUE_ERROR, maxCreditsFS);
						}
						else if(minCredits > maxCredits) 
						{
							throwBindException(MIN_CREDIT_ERROR, minCreditsFS+", "+maxCreditsFS);
						}
						else 
						{
							wsCourseGroup.setMinCredits(minCredits);
							wsCourseGroup.setMaxCredits(maxCredits);
						}
					} 
					else 
					{
						throwBindException(INVALID_CREDITS_MIN_MAX, minCreditsFS+","+maxCreditsFS);
					}
				} 
				catch (NumberFormatException nfe) 
				{
					// Float.valueOf, unlike Integer.valueOf, tolerates surrounding spaces and
					// forms such as "1e3". "NaN" parses without reaching this catch but then fails
					// the non-negative test.
					throwBindException(INVALID_MIN_MAX_CREDITS, minCreditsFS+","+maxCreditsFS);
				}
			}
			else 
			{
				throwBindException(MIN_CREDIT_ERROR, minCreditsFS+","+maxCreditsFS);
			}
		}
		else if(!maxCreditsFS.isEmpty() && maxCreditsFS != null) 
		{											
			try 
			{
				maxCredits = Float.valueOf(maxCreditsFS);
				if (maxCredits >= 0) 
				{
					if(maxCredits > 10000.0F) 
					{
						throwBindException(MAX_CREDIT_VALUE_ERROR, maxCreditsFS);
					}
					else 
					{
						wsCourseGroup.setMaxCredits(maxCredits);
					}
				} 
				else 
				{
					throwBindException(INVALID_CREDITS_MIN_MAX, maxCreditsFS);
				}
			} 
			catch (NumberFormatException nfe) 
			{
				throwBindException(INVALID_MIN_MAX_CREDITS, maxCreditsFS);
			}
		}
		
		// Enrollment counts mirror the optional section. A minimum needs all four of its own and
		// the course columns, a maximum alone needs the maximum course column, and both are
		// compared against minCourse and maxCourse from earlier.
		String minCourseToEnrollFS = fieldSet.readString(MINIMUM_ENROLL_COURSES_HEADER);
		String maxCourseToEnrollFS = fieldSet.readString(MAXIMUM_ENROLL_COURSES_HEADER); 
		Integer minCourseToEnroll = null;
		Integer maxCourseToEnroll = null;
		if (!minCourseToEnrollFS.isEmpty() && minCourseToEnrollFS != null) 
		{
			if(!minCourseFromFS.isEmpty() && minCourseFromFS != null) 
			{
				if(!maxCourseToEnrollFS.isEmpty() && maxCourseToEnrollFS != null) 
				{
					if(!maxCourseFS.isEmpty() && maxCourseFS != null) 
					{
						try 
						{
							minCourseToEnroll = Integer.valueOf(minCourseToEnrollFS);
							maxCourseToEnroll = Integer.valueOf(maxCourseToEnrollFS);
							// With courses 3 and 5, enrollment values 1 and 4 are stored; 4 and 4
							// fail against the minimum course of 3, and 2 and 6 fail against the
							// maximum course of 5.
							if (minCourseToEnroll >= 0 && maxCourseToEnroll >= 0) 
							{
								if(minCourseToEnroll > 500) 
								{
									throwBindException(MIN_ENROLL_VALUE_ERROR, minCourseToEnrollFS);
								}
								else if(maxCourseToEnroll > 500)
								{ 
									throwBindException(MAX_ENROLL_VALUE_ERROR, maxCourseToEnrollFS);
								}
								else if(minCourseToEnroll > minCourse) 
								{
									// User Input Validation - minimum course to enroll cant be greather than minimum course
									throwBindException(MIN_COURSES_TO_ENROLL_ERROR+" "+minCourse.toString(),minCourseToEnrollFS);
								}
								else if(maxCourseToEnroll > maxCourse) 
								{
									// User Input Validation - maximum course to enroll cant be greather than maximum course
									throwBindException(MAX_COURSES_TO_ENROLL_ERROR,maxCourse.toString());
								}
								else if(minCourseToEnroll > maxCourseToEnroll) 
								{
									throwBindException(MIN_ENROLL_COURSE_GREATER_THAN_MAX_ERROR, minCourseToEnrollFS+", "+maxCourseToEnrollFS);
								}
								else 
								{
									wsCourseGroup.setMinCourseEnrollment(minCourseToEnroll);
									wsCourseGroup.setMaxCourseEnrollment(maxCourseToEnroll);
								}
							} 
							else 
							{
								throwBindException(INVALID_MIN_ENROLL_COURSE_ERROR, minCourseToEnrollFS+","+maxCourseToEnrollFS);
							}
						} 
						catch (NumberFormatException nfe) 
						{
							throwBindException(MIN_ENROLL_COURSE_ERROR, minCourseToEnrollFS+","+maxCourseToEnrollFS);
						}
					}
					else 
					{
						throwBindException(MIN_OPT_GREATER_THAN_MIN_ERROR, String.valueOf(COURSE_GROUP_CODE_HEADER));
					}
				}
				else 
				{
					// An enrollment minimum with no enrollment maximum is reported with the
					// enrollment ordering message.
					throwBindException(MIN_ENROLL_COURSE_GREATER_THAN_MAX_ERROR, minCourseToEnrollFS+","+maxCourseToEnrollFS);
				}
			}
			else 
			{
				throwBindException(MIN_OPT_GREATER_THAN_MIN_ERROR, String.valueOf(COURSE_GROUP_CODE_HEADER));
			}
		} 
		else if (!maxCourseToEnrollFS.isEmpty() && maxCourseToEnrollFS != null) 
		{	
			if(!maxCourseFS.isEmpty() && maxCourseFS != null) 
			{
				try 
				{
					// Only the maximum enrollment is set here; the minimum enrollment stays unset.
					maxCourseToEnroll = Integer.valueOf(maxCourseToEnrollFS);
					if (maxCourseToEnroll >= 0) 
					{
						if(maxCourseToEnroll > 500) 
						{ 
							throwBindException(MAX_ENROLL_VALUE_ERROR, maxCourseToEnrollFS);
						}
						else if(maxCourseToEnroll > maxCourse) 
						{
							// User Input Validation - maximum course to enroll cant be greather than maximum course
							throwBindException(MAX_COURSES_TO_ENROLL_ERROR, maxCourse.toString());
						}
						else 
						{
							wsCourseGroup.setMaxCourseEnrollment(maxCourseToEnroll);
						}
					}
					else 
					{
						throwBindException(INVALID_MIN_ENROLL_COURSE_ERROR, maxCourseToEnrollFS);
					}
				} 
				catch (NumberFormatException nfe) 
				{
					throwBindException(MIN_ENROLL_COURSE_ERROR, maxCourseToEnrollFS);
				}
			}
			else 
			{
				throwBindException(MIN_OPT_GREATER_THAN_MIN_ERROR, String.valueOf(COURSE_GROUP_CODE_HEADER));
			}
		}
		
		// Program Endorsements
		String progEndorsementFS = fieldSet.readString(PROGRAM_ENDORSEMENT_HEADER);
		// The endorsement is optional, and a blank cell skips it. A filled cell must match the
		// exact name of an existing endorsement, and only that endorsement's id is copied onto the
		// result.
		if (!progEndorsementFS.isEmpty() && progEndorsementFS != null) 
		{
			ProgramEndorsement programEndorsement = programEndorsementService.findByName(progEndorsementFS);
			if(programEndorsement != null) 
			{
				wsCourseGroup.setProgramEndorsementId(programEndorsement.getId());
			}
			else 
			{
				throwBindException(INVALID_PROGRAM_ENDORSEMENT_ERROR, progEndorsementFS);
			}
		}
		
		// By Pass Rule
		Boolean isByPassRule = false;
		String byPassRuleFS = fieldSet.readString(BYPASS_RULE_HEADER);
		// The bypass column is required. The blank test uses the trimmed value, but the Yes/No
		// comparison uses the raw value, so " Yes" with a leading space is treated as invalid.
		if (byPassRuleFS != null && !"".equals(byPassRuleFS.trim())) 
		{
			if(byPassRuleFS.equalsIgnoreCase("Yes")) 
			{
				isByPassRule = true;
			}else if(byPassRuleFS.equalsIgnoreCase("No")) 
			{
				isByPassRule = false;
			}
			else if(byPassRuleFS.equalsIgnoreCase("")) 
			{
				isByPassRule = false;
			}
			else 
			{
				// Null marks an unrecognized value, so the single test below separates a valid
				// true or false from the error case.
				isByPassRule = null;
			}
			if(isByPassRule != null) 
			{
				wsCourseGroup.setByPassRules(isByPassRule);
			}
			else 
			{
				throwBindException(INVALID_BYPASS_RULE_ERROR, byPassRuleFS);
			}
		}
		else 
		{
			// The byPassRules field is required
			throwBindException(BYPASS_RULE_CANNOT_EMPTY, byPassRuleFS);
		}
		
		// Mutually Exclusive Course Group
		String mutuallyExclusiveCourseGroupsFS = fieldSet.readString(MUTUALLY_EXCLUSIVE_COURSE_GROUP_HEADER);
		// The column is optional; when it is blank, setMutuallyExclusiveCourseGroup is never
		// called.
		if (mutuallyExclusiveCourseGroupsFS != null && !"".equals(mutuallyExclusiveCourseGroupsFS.trim())) 
		{
			// String.split drops trailing empty pieces, so "CG1/Core," yields one entry. An inner
			// empty piece such as the middle of "A/B,,C/D" trims to "", splits into one part, and
			// fails the length check.
			String[] commaSeparateArray = mutuallyExclusiveCourseGroupsFS.split(",");
			Set<WSCourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroup = new HashSet<WSCourseGroupMutuallyExclusive>(0);
			
			for (String commaSeparateValue : commaSeparateArray) 
			{
				// Each comma-separated entry is "code/name". Parts past the second slash are
				// ignored, so "CG1/Core/X" looks up code "CG1" with name "Core". Entries are
				// trimmed, so "CG1/Core, CG2/Elec" looks up code "CG2" without a leading space.
				String[] mainArray =  commaSeparateValue.trim().split("/");
				// Each entry needs at least a code and a name; "CG1" alone splits into one part
				// and is reported with the whole column text.
				if(mainArray.length < 2) 
				{
					throwBindException(INVALID_MUTUALLY_EXCLUSIVE_COURSE_GROUP, mutuallyExclusiveCourseGroupsFS);
				}
				// Both the code and the name must match an existing group; a right code with a
				// different name is reported as invalid.
				CourseGroup courseGroup = courseGroupsService.findCourseGroupsByCodeAndName(mainArray[0], mainArray[1]);
				if(courseGroup != null) 
				{
					// Link this course group to the mutually exclusive one by its Id
					WSCourseGroupMutuallyExclusive ws = new WSCourseGroupMutuallyExclusive();
					// A bare WSCourseGroup holding only the looked-up id serves as the reference
					// to the other group.
					WSCourseGroup wsCourseGroup1 = new WSCourseGroup();
					wsCourseGroup1.setId(courseGroup.getId());
					// Each link points back to the group being built, so every element of the set
					// shares this one instance.
					ws.setCourseGroup(wsCourseGroup);
					ws.setMutuallyExclusiveCourseGroup(wsCourseGroup1);
					mutuallyExclusiveCourseGroup.add(ws);
				}
				else
				{
					throwBindException(INVALID_MUTUALLY_EXCLUSIVE_COURSE_GROUP, mutuallyExclusiveCourseGroupsFS);
				}
			}
			// The set is attached only after every entry has been looked up.
			wsCourseGroup.setMutuallyExclusiveCourseGroup(mutuallyExclusiveCourseGroup);
		}
		// The result holds only the properties whose checks passed; optional columns left blank
		// stay unset.
		return wsCourseGroup;
	}
}
