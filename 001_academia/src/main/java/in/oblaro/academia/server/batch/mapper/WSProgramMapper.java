/*
 * Builds a WSProgram from one flat-file record by walking the record's column names in order and
 * matching each, ignoring case, against a fixed set of labels. Text columns are copied, and lookup
 * columns are resolved to WSNameValue entries by searching the full list returned by a resource.
 * Mark/grade accepts one letter, and flag columns become booleans. Columns with other names are
 * ignored, and a label missing from the record leaves its field unset. After the loop, fixed
 * defaults are applied: open status, empty document and area-of-interest collections, and the
 * academy location of the logged-in user.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSAcademyLocationIds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.rs.DepartmentResource;
import in.oblaro.academia.server.rs.ProgramCategoryResource;
import in.oblaro.academia.server.rs.ProgramGroupResource;
import in.oblaro.academia.server.rs.ProgramResource;
import in.oblaro.academia.server.rs.StaffResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Used as a Spring Batch FieldSetMapper; the injected resources are only available when it is a
 * Spring-managed bean.
 */
public class WSProgramMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgram>{
	/**
	 * Labels are matched against column names ignoring case, but each value is then read with the
	 * constant's own spelling.
	 */
	private static final String IS_SINGLE_COURSE_PROGRAM = "isSingleCourseProgram";
	private static final String IS_LONG_DISTANCE_PROGRAM = "isLongDistanceProgram";
	private static final String IS_PERIOD_TRANSITION_APPLICABLE = "isPeriodTransitionApplicable";
	private static final String WHETER_CREATE_NEW_ADMISSION = "wheterCreateNewAdmission";
	private static final String PROGRAM_SHORT_NAME = "programShortName";
	private static final String PROGRAM_NAME = "ProgramName";
	/**
	 * Each lookup column calls its resource's list method again for every record that contains it,
	 * so the whole list is fetched per row.
	 */
	@Autowired
	StaffResource staffResource;
	
	@Autowired
	ProgramResource programResource;
	
	@Autowired
	ProgramGroupResource programGroupResource;
	
	@Autowired
	DepartmentResource departmentResource;

	@Autowired
	ProgramCategoryResource programCategoryResource;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Override
	public WSProgram mapFieldSet(FieldSet fieldSet) throws BindException {
		WSProgram wsProgram = new WSProgram();
		// Iteration follows the record's column order; because matching is per column, a label
		// that appears twice is processed twice, and the later value overwrites the earlier one.
		for(String fieldLabel : fieldSet.getNames()) {
			
			
			
			if(PROGRAM_NAME.equalsIgnoreCase(fieldLabel)) {
				String programName = fieldSet.readString(PROGRAM_NAME);
				// Only null is reported here; an empty string is accepted and stored as the
				// program name.
				if (programName == null)
					throwBindException(programName, PROGRAM_NAME);
				else
					wsProgram.setProgramName(programName);
				
			}else if(PROGRAM_SHORT_NAME.equalsIgnoreCase(fieldLabel)) {
				String programShortName = fieldSet.readString(PROGRAM_SHORT_NAME);
				if (programShortName == null)
					throwBindException(programShortName, PROGRAM_SHORT_NAME);
				else
					wsProgram.setProgramShortName(programShortName);
				
			}else if("programNameToPrint".equalsIgnoreCase(fieldLabel)) {
				String programNameToPrint = fieldSet.readString("programNameToPrint");
				if (programNameToPrint == null)
					throwBindException(programNameToPrint, "program Name To Print cant be empty");
				else
					wsProgram.setProgramNameToBePrint(programNameToPrint);
				
			}else if("User".equalsIgnoreCase(fieldLabel)) {
				String user = fieldSet.readString("User");
				if (user == null)
					throwBindException(user, "user cannot be empty");
				else {
					
					List<WSNameValue> usersList = staffResource.findAllUser();
					// Users are matched on their code, while program, group, category and
					// department are matched on their value.
					WSNameValue wsUser = find(usersList,user,SearchIn.CODE_FIELD);
					if (wsUser == null)
						throwBindException(user, "User not found in List");
					else
						wsProgram.setUser(wsUser);
				}
				
			}else if("program".equalsIgnoreCase(fieldLabel)) {
				String program = fieldSet.readString("program");
				if (program == null)
					throwBindException(program, "program cannot be empty");
				else {
					
					List<WSNameValue> programsList = programResource.findAllProgramsList(null);
					// The program list is fetched with a null argument and matched by value,
					// ignoring case.
					WSNameValue wsNameValProgram = find(programsList,program,SearchIn.VALUE_FIELD);
					if (wsNameValProgram == null)
						throwBindException(program, "User not found in List");
					else
						wsProgram.setProgram(wsNameValProgram);
				}
				
			}else if("programGroup".equalsIgnoreCase(fieldLabel)) {
				String programGroup = fieldSet.readString("programGroup");
				if (programGroup == null)
					throwBindException(programGroup, "program group cannot be empty");
				else {
					
					List<WSNameValue> programGroupsList = programGroupResource.findAll(null);
					WSNameValue wsprogramGroup = find(programGroupsList,programGroup,SearchIn.VALUE_FIELD);
					if (wsprogramGroup == null)
						throwBindException(programGroup, "Program Group mentioned not in List");
					else
						wsProgram.setProgramGroup(wsprogramGroup);
				}
				
			}else if("programCategory".equalsIgnoreCase(fieldLabel)) {
				// a program's category is required (Program.programCategory)
				WSNameValue wsProgramCategory = find(programCategoryResource.findAll(), fieldSet.readString("programCategory"), SearchIn.VALUE_FIELD);
				// No separate null check is needed: equalsIgnoreCase(null) is false for every
				// entry, so a null value makes find return null and this error is reported.
				if (wsProgramCategory == null)
					throwBindException(fieldSet.readString("programCategory"), "Program Category mentioned not in List");
				else
					wsProgram.setProgramCategory(wsProgramCategory);
				
			}else if("Department".equalsIgnoreCase(fieldLabel)) {
				String department = fieldSet.readString("Department");
				if (department == null)
					throwBindException(department, "Department cannot be empty");
				else {
					// The department is searched for by value in the list that
					// parentDepartmentList returns for two null arguments.
					List<WSNameValue> departmentsList = departmentResource.parentDepartmentList(null, null);
					WSNameValue wsDepartment = find(departmentsList,department,SearchIn.VALUE_FIELD);
					if (wsDepartment == null)
						throwBindException(department, "Department mentioned not in List");
					else
						wsProgram.setDepartmentByProgramDepartmentId(wsDepartment);
				}
				
			}else if("ProgramMarkGrade".equalsIgnoreCase(fieldLabel)) {
				String programMarkGrade = fieldSet.readString("ProgramMarkGrade");
				if (programMarkGrade == null)
					throwBindException(programMarkGrade, "Program Mark Grade, cannot be empty");
				else {
					// The whole value must be a single m or g in either case and is stored
					// upper-cased: "m" becomes "M", "g" becomes "G", and "Marks" is rejected.
					if("m".equalsIgnoreCase(programMarkGrade.toLowerCase())) {
						wsProgram.setProgramMarkGrade(programMarkGrade.toUpperCase());
					}
					else if("g".equalsIgnoreCase(programMarkGrade.toLowerCase())) {
						wsProgram.setProgramMarkGrade(programMarkGrade.toUpperCase());
					}else {
						throwBindException(programMarkGrade, "Program Mark Grade could not be anything except M or G");
					}
				}
			}else if("wheterSuccedingProgram".equalsIgnoreCase(fieldLabel)) {
				String whetherSuccedingProgram = fieldSet.readString("wheterSuccedingProgram");
				if (whetherSuccedingProgram == null)
					throwBindException(whetherSuccedingProgram, "whetherSuccedingProgram");
				else {
					// Only the text "true" in any case gives true; any other non-null text, such
					// as "yes" or "1", gives false. The next four flag columns follow the same
					// rule.
					if("true".equalsIgnoreCase(whetherSuccedingProgram.toLowerCase())) {
						wsProgram.setWhetherSucceedingProgram(true);
					}
					else {
						wsProgram.setWhetherSucceedingProgram(false);
					}
					
				}
			}else if(WHETER_CREATE_NEW_ADMISSION.equalsIgnoreCase(fieldLabel)) {
				String wheterCreateNewAdmission = fieldSet.readString(WHETER_CREATE_NEW_ADMISSION);
				if (wheterCreateNewAdmission == null)
					throwBindException(wheterCreateNewAdmission, WHETER_CREATE_NEW_ADMISSION);
				else {
					if("true".equalsIgnoreCase(wheterCreateNewAdmission.toLowerCase())) {
						wsProgram.setWhetherCreateNewAdmission(true);
					}
					else {
						wsProgram.setWhetherCreateNewAdmission(false);
					}
				}
			}else if(IS_PERIOD_TRANSITION_APPLICABLE.equalsIgnoreCase(fieldLabel)) {
				String isPeriodTransitionApplicable = fieldSet.readString(IS_PERIOD_TRANSITION_APPLICABLE);
				if (isPeriodTransitionApplicable == null)
					throwBindException(isPeriodTransitionApplicable, IS_PERIOD_TRANSITION_APPLICABLE);
				else {
					if("true".equalsIgnoreCase(isPeriodTransitionApplicable.toLowerCase())) {
						wsProgram.setIsPeriodTransitionApplicable(true);
					}
					else {
						wsProgram.setIsPeriodTransitionApplicable(false);
					}
				}
			}else if(IS_LONG_DISTANCE_PROGRAM.equalsIgnoreCase(fieldLabel)) {
				String isLongDistanceProgram = fieldSet.readString(IS_LONG_DISTANCE_PROGRAM);
				if (isLongDistanceProgram == null)
					throwBindException(isLongDistanceProgram, IS_LONG_DISTANCE_PROGRAM);
				else {
					if("true".equalsIgnoreCase(isLongDistanceProgram.toLowerCase())) {
						wsProgram.setIsLongDistanceProgram(true);
					}
					else {
						wsProgram.setIsLongDistanceProgram(false);
					}
					
				}
			}else if(IS_SINGLE_COURSE_PROGRAM.equalsIgnoreCase(fieldLabel)) {
				String isSingleCourseProgram = fieldSet.readString(IS_SINGLE_COURSE_PROGRAM);
				if (isSingleCourseProgram == null)
					throwBindException(isSingleCourseProgram, IS_SINGLE_COURSE_PROGRAM);
				else {
					if("true".equalsIgnoreCase(isSingleCourseProgram.toLowerCase())) {
						wsProgram.setIsSingleCourseProgram(true);
					}
					else {
						wsProgram.setIsSingleCourseProgram(false);
					}
				}
			}
			
			
		}
		// Status 'O' is set on every mapped program, whatever the record contains.
		wsProgram.setStatus('O');
		// no documents or areas of interest: ProgramResource.create goes through both
		wsProgram.setProgramDocuments(new ArrayList<>());
		wsProgram.setProgramAreaOfInterests(new HashSet<>());
		// the program belongs to the academy location the user works in
		WSAcademyLocationIds academyLocation = new WSAcademyLocationIds();
		// The location comes from the logged-in context, not from the file, so no column can
		// change it.
		academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
		wsProgram.setAcademyLocation(academyLocation);
		return wsProgram;
	}
	/**
	 * Returns true for null or for text that is only whitespace, such as "  ", and false for
	 * anything with a visible character.
	 */
	boolean checkIfEmptyOrNull(String string) {

		if (string == null || string.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Linear scan that returns the first matching entry, or null when none matches or the list is
	 * empty. Code and value matching ignores case. ID_FIELD parses toFind with Long.parseLong on
	 * each entry, so non-numeric text throws NumberFormatException.
	 */
	WSNameValue find(List<WSNameValue> WSNameValueList, String toFind, SearchIn field) {
		for (WSNameValue wsNameValue : WSNameValueList) {
			if (field == SearchIn.CODE_FIELD) {
				if (wsNameValue.getCode().equalsIgnoreCase(toFind)) {
					return wsNameValue;
				}
			} else if (field == SearchIn.VALUE_FIELD) {
				if (wsNameValue.getValue().equalsIgnoreCase(toFind)) {
					return wsNameValue;
				}
			} else if (field == SearchIn.ID_FIELD) {
				if (wsNameValue.getId() == Long.parseLong(toFind)) {
					return wsNameValue;
				}
			}
		}
		return null;
	}
	
	//Enum that specifies in what column we are looking for a value
		private enum SearchIn {
			CODE_FIELD, VALUE_FIELD, ID_FIELD;
		}
	
}
