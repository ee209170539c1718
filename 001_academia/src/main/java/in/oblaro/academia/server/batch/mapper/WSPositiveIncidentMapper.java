/*
 * Maps each delimited row of a positive-incident upload into a WSIncidentModelForLoder, checking
 * every column against lookup tables and column rules before the row is returned. On the first row
 * it fills in-memory lookup maps from the category, type, rating, staff and student services,
 * using the program and batch ids carried in that row. On the first call it also loads the
 * loader-header definitions for the logged-in academy location. Later rows reuse both, so one
 * mapper instance carries state across rows, and each failed check passes a message built from the
 * column's header label, plus the offending value, to throwBindException.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.wsentity.WSIncidentModelForLoder;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CategoryOfIncident;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CategoryOfIncidentService;
import in.oblaro.academia.server.service.IncidentRatingService;
import in.oblaro.academia.server.service.IncidentTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Column positions are fixed. The header constants are keys into loaderHeaderCodeMap, whose
 * entries supply the display label used in every message and, for four columns, the isMandatory
 * flag.
 */
public class WSPositiveIncidentMapper extends CommonLoaderMapper implements FieldSetMapper<WSIncidentModelForLoder> {
	
	@Autowired
	private AcademyLocationService academyLocationService;
		
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
		
	@Autowired
	private CategoryOfIncidentService categoryOfIncidentService;
	
	@Autowired
	private IncidentTypeService incidentTypeService;
	
	@Autowired
	private IncidentRatingService incidentRatingService;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	/**
	 * Zero-based column indexes of the user-entered fields in file order; readString(pos) depends
	 * on these matching the layout of the uploaded sheet.
	 */
	private static final int ADMISSION_ID_POS = 0;
	private static final int STUDENT_ID_POS = 1;
	private static final int STUDENT_NAME_POS = 2;
	private static final int PROGRAM_POS = 3;
	private static final int BATCH_POS = 4;
	private static final int CATEGORY_OF_INCIDENT_POS = 5;
	private static final int TYPE_OF_INCIDENT_POS = 6;
	private static final int DATE_OF_INCIDENT_POS = 7;
	private static final int HONOUR_AWARD_NAME_POS = 8;
	private static final int RATING_POS = 9;
	private static final int REPORTED_BY_POS = 10;
	private static final int REPORTER_ID_NAME_POS = 11;
	private static final int REPORTER_NAME_POS = 12;
	private static final int INCIDENT_DETAILS_POS = 13;
	private static final int REMARK_POS = 14;
	private static final int WANTS_TO_INFORM_PARENTS_POS = 15;
	private static final int WANTS_TO_INFORM_TEACHER_AUTHORITY_POS = 16;
	
	/**
	 * Trailing id columns. Of these, only program id and batch id (read on the first row only) and
	 * person id are read by this mapper.
	 */
	private static final int PERSON_ID_POS = 17;
	private static final int SECTION_ID_POS = 18;
	private static final int PERIOD_ID_POS = 19;
	private static final int BATCH_ID_POS = 20;
	private static final int PROGRAM_ID_POS = 21;

	
	/**
	 * Header codes looked up in loaderHeaderCodeMap; each one used in a check must exist among the
	 * headers stored for the positiveIncident loader, since its label is read straight from the
	 * map entry.
	 */
	private static final String ADMISSION_ID_HEADER = "ADMISSION_ID";
	private static final String STUDENT_ID_HEADER = "STUDENT_ID";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME";
	private static final String PROGRAM_HEADER = "PROGRAM";
	private static final String BATCH_HEADER = "BATCH";
	private static final String CATEGORY_OF_INCIDENT_HEADER = "CATEGORY_OF_INCIDENT";
	private static final String TYPE_OF_INCIDENT_HEADER = "TYPE_OF_INCIDENT";
	private static final String DATE_OF_INCIDENT_HEADER = "DATE_OF_INCIDENT";
	private static final String HONOUR_AWARD_NAME_HEADER = "HONOUR_AWARD_NAME";
	private static final String RATING_HEADER = "RATING";
	private static final String REPORTED_BY_HEADER = "REPORTED_BY";
	private static final String REPORTER_ID_NAME_HEADER = "REPORTER_ID_NAME";
	private static final String REPORTER_NAME_HEADER = "REPORTER_NAME";
	private static final String INCIDENT_DETAILS_HEADER = "INCIDENT_DETAILS";
	private static final String REMARK_HEADER = "REMARK";
	private static final String WANTS_TO_INFORM_PARENTS_HEADER = "WANTS_TO_INFORM_PARENTS";
	private static final String WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER = "WANTS_TO_INFORM_TEACHER_AUTHORITY";
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Message suffixes appended to a column's header label, e.g. label plus IS_NOT_VALID for a
	 * value missing from its lookup map, ERROR for a blank value, CHAR_ERROR for text over 255
	 * characters.
	 */
	private static final String LOGGER_INFO = " Postive Incidents Loader Started";
	private static final String IS_NOT_VALID = " is not valid.";
	private static final String DATE = " Future date is not allowed.";
	private static final String ERROR = " can't be empty or Null";
	private static final String CHAR_ERROR = " Should not be greater than 255";
	
	/**
	 * Rows mapped so far by this instance; zero means the lookup maps are not loaded yet. It is
	 * raised after the initialization block, so that block runs only on the first call.
	 */
	private int rowNumber = 0;
	/**
	 * Null until the first call, then holds header code to LoaderHeader for this loader code and
	 * the location's terminology.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Loader code sent with the isSchool flag to pick the header definitions.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "positiveIncident";//Please pass the Same Master Code From Loader Header
	
	
	/**
	 * Display value to id maps filled once, on the first row. Matching uses String keys in a
	 * HashMap, so it is exact and case-sensitive.
	 */
	private Map<String, Long> categoryOfIncidentMap = new HashMap<>(); 
	private Map<String, Long> incidentTypeMap = new HashMap<>(); 
	private Map<String, Long> incidentRatingMap = new HashMap<>();  
	private Map<String, Long> staffMap = new HashMap<>(); 
	/**
	 * Student-scope maps filled from the first row's program and batch ids; for these five maps
	 * only membership is checked, and their ids are not copied into the model.
	 */
	private Map<String, Long> studentCodeMap = new HashMap<>(); 
	private Map<String, Long> admissionCodeMap = new HashMap<>(); 
	private Map<String, Long> studentNameMap = new HashMap<>(); 
	private Map<String, Long> programNameMap = new HashMap<>(); 
	private Map<String, Long> batchNameMap = new HashMap<>(); 

	/**
	 * Validates one row and returns the populated model: lookups are loaded first, then the header
	 * map, then columns are checked left to right, with student columns only tested for presence
	 * and the rest also copied into the model.
	 */
	@Override
	public WSIncidentModelForLoder mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);
		WSIncidentModelForLoder incidentModel = new WSIncidentModelForLoder();
		// Lookups are loaded before the header map, so the two id errors below use fixed text
		// rather than header labels.
		if (rowNumber == 0) {	
			LOGGER.info("Intialization Started");
			initializeCategoryOfIncident();
			intializeTypeOfIncident();
			intializeRating();
			intializeStaff();
			
			Long programIdFS = null;
			Long batchIdS = null;
	
			// Program and batch ids come from the first row only, and every later row is checked
			// against the students returned for those ids. Example: if row one carries program id
			// 12 and batch id 5, all rows are matched against the student list for 12 and 5.
			try {
				programIdFS = Long.parseLong(fieldSet.readString(PROGRAM_ID_POS));
			} catch (NumberFormatException e) {
				throwBindException("Program Id " + IS_NOT_VALID, fieldSet.readString(PROGRAM_ID_POS));
			}
			try {
				batchIdS = Long.parseLong(fieldSet.readString(BATCH_ID_POS));
			} catch (NumberFormatException e) {
				throwBindException("Batch Id " + IS_NOT_VALID, fieldSet.readString(BATCH_ID_POS));
			}
			// Period and section are passed as null, so the student query is narrowed only by
			// program and batch.
			intializeStudentAdmissionCodeMap(programIdFS, batchIdS, null, null);
			LOGGER.info("Intialization End");
		}
		rowNumber +=1;

		// Header definitions depend on the location's terminology, so they are fetched once, from
		// the logged-in location, on the first call.
		if (loaderHeaderCodeMap == null) {
			LOGGER.info("Calling of Loader Header Started");
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// The comparison ignores case, so "school" or "SCHOOL" gives true; any other code name
			// gives false.
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);// Pass Loader code here
			LOGGER.info("Calling of Loader Header End");
		}

		LOGGER.info("Validation Started");
		
		// The five student columns follow one pattern: a blank value gets the ERROR message, and a
		// value that is not a key in its map gets IS_NOT_VALID. Values are trimmed first, so "
		// ADM1 " matches the key "ADM1".
		String admissionIdFS = fieldSet.readString(ADMISSION_ID_POS).trim();
		if (admissionIdFS != null && !"".equals(admissionIdFS)) {
			if (!admissionCodeMap.containsKey(admissionIdFS)) {
				throwBindException(loaderHeaderCodeMap.get(ADMISSION_ID_HEADER).getHeaderLabel() + IS_NOT_VALID,
						admissionIdFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(ADMISSION_ID_HEADER).getHeaderLabel() + ERROR,
					admissionIdFS);
		}
		
		
		String studentIdFS = fieldSet.readString(STUDENT_ID_POS).trim();
		if (studentIdFS != null && !"".equals(studentIdFS)) {
			if (!studentCodeMap.containsKey(studentIdFS)) {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + IS_NOT_VALID,
						studentIdFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + ERROR,
					studentIdFS);
		}
		
		String studentNameFS = fieldSet.readString(STUDENT_NAME_POS).trim();
		if (studentNameFS != null && !"".equals(studentNameFS)) {
			if (!studentNameMap.containsKey(studentNameFS)) {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
						studentNameFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER).getHeaderLabel() + ERROR,
					studentNameFS);
		}
		
		String programFS = fieldSet.readString(PROGRAM_POS).trim();
		if (programFS != null && !"".equals(programFS)) {
			if (!programNameMap.containsKey(programFS)) {
				throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + IS_NOT_VALID,
						programFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + ERROR,
					programFS);
		}
		
		String batchFS = fieldSet.readString(BATCH_POS).trim();
		if (batchFS != null && !"".equals(batchFS)) {
			if (!batchNameMap.containsKey(batchFS)) {
				throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + IS_NOT_VALID,
						batchFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + ERROR,
					batchFS);
		}
		
		// Category, type and rating copy both the id found in the map and the raw code into the
		// model.
		String categoryOfIncidentFS = fieldSet.readString(CATEGORY_OF_INCIDENT_POS).trim();
		if (categoryOfIncidentFS != null && !"".equals(categoryOfIncidentFS)) {
			if (categoryOfIncidentMap.containsKey(categoryOfIncidentFS)) {
				incidentModel.setCategoryOfIncidentId(categoryOfIncidentMap.get(categoryOfIncidentFS)); 
				incidentModel.setCategoryOfIncidentCode(categoryOfIncidentFS); 
			} else {
				throwBindException(loaderHeaderCodeMap.get(CATEGORY_OF_INCIDENT_HEADER).getHeaderLabel() + IS_NOT_VALID,
						categoryOfIncidentFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(CATEGORY_OF_INCIDENT_HEADER).getHeaderLabel() + ERROR,
					categoryOfIncidentFS);
		}
		
		String typeOfIncidentFS = fieldSet.readString(TYPE_OF_INCIDENT_POS).trim();
		if (typeOfIncidentFS != null && !"".equals(typeOfIncidentFS)) {
			if (incidentTypeMap.containsKey(typeOfIncidentFS)) {
				incidentModel.setIncidentTypeId(incidentTypeMap.get(typeOfIncidentFS)); 
				incidentModel.setIncidentTypeCode(typeOfIncidentFS); 
			} else {
				throwBindException(loaderHeaderCodeMap.get(TYPE_OF_INCIDENT_HEADER).getHeaderLabel() + IS_NOT_VALID,
						typeOfIncidentFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(TYPE_OF_INCIDENT_HEADER).getHeaderLabel() + ERROR,
					typeOfIncidentFS);
		}
		
		// A null result from the date conversion means the text could not be parsed. A parsed date
		// is compared with the current instant at mapping time, and any date after that instant is
		// rejected as a future date.
		String dateOfIncidentFS = fieldSet.readString(DATE_OF_INCIDENT_POS).trim();
		if (StringUtils.isNotEmpty(dateOfIncidentFS)) {
			Date incidentDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfIncidentFS);
			if(incidentDate!=null) {
				Date today = new Date();
				if (incidentDate.after(today)) {
			        throwBindException(loaderHeaderCodeMap.get(DATE_OF_INCIDENT_HEADER).getHeaderLabel() + DATE, dateOfIncidentFS);
			    } else {
			    	incidentModel.setIncidentDate(incidentDate);
			    }
				
			} else {
				throwBindException(loaderHeaderCodeMap.get(DATE_OF_INCIDENT_HEADER).getHeaderLabel() + IS_NOT_VALID, dateOfIncidentFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(DATE_OF_INCIDENT_HEADER).getHeaderLabel() + ERROR, dateOfIncidentFS);
		}
		
		// The honour name is required and limited to 255 characters after trimming: 255 is
		// accepted, 256 is rejected.
		String honourAwardNameFS = fieldSet.readString(HONOUR_AWARD_NAME_POS).trim();
		if (honourAwardNameFS != null && !"".equals(honourAwardNameFS)) {
			if (honourAwardNameFS.length() <= 255) {
				incidentModel.setHonourName(honourAwardNameFS);
			} else {
				throwBindException(loaderHeaderCodeMap.get(HONOUR_AWARD_NAME_HEADER).getHeaderLabel() + CHAR_ERROR,
						honourAwardNameFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(HONOUR_AWARD_NAME_HEADER).getHeaderLabel() + ERROR,
					honourAwardNameFS);
		}
		
		String ratingFS = fieldSet.readString(RATING_POS).trim();
		if (ratingFS != null && !"".equals(ratingFS)) {
			if (incidentRatingMap.containsKey(ratingFS)) {
				incidentModel.setIncidentRatingId(incidentRatingMap.get(ratingFS)); 
				incidentModel.setIncidentRatingCode(ratingFS); 
			} else {
				throwBindException(loaderHeaderCodeMap.get(RATING_HEADER).getHeaderLabel() + IS_NOT_VALID,
						ratingFS);
			}

		} else {
			throwBindException(loaderHeaderCodeMap.get(RATING_HEADER).getHeaderLabel() + ERROR,
					ratingFS);
		}
		
		// The match is exact and case-sensitive, so only "User" and "Other" pass; "user" is
		// rejected.
		String reportedByFS = fieldSet.readString(REPORTED_BY_POS).trim();
		if (reportedByFS != null && !"".equals(reportedByFS)) {
			if (!reportedByFS.equals("User") && !reportedByFS.equals("Other")) {
				throwBindException(loaderHeaderCodeMap.get(REPORTED_BY_HEADER).getHeaderLabel() + IS_NOT_VALID,
						reportedByFS);
			} 

		} else {
			throwBindException(loaderHeaderCodeMap.get(REPORTED_BY_HEADER).getHeaderLabel() + ERROR,
					reportedByFS);
		}
		// "User" reads the reporter id/name column and "Other" reads the reporter name column; in
		// each case the other column is not read.
		if (reportedByFS.equals("User")) {
			String reportedIdNameFS = fieldSet.readString(REPORTER_ID_NAME_POS).trim();
			if (reportedIdNameFS != null && !"".equals(reportedIdNameFS)) {
				String userCode = null;
				String userName = null;
				// Splits on the literal "//". For example, "EMP7//A Teacher" gives code "EMP7" and
				// name "A Teacher", while "EMP7" alone gives one part and is rejected. Parts after
				// the second are ignored, only the code is checked against staffMap, and the name
				// is stored as typed.
				String[] reporterIdName = reportedIdNameFS.split("//");
				if (reporterIdName.length < 2) {
					throwBindException(loaderHeaderCodeMap.get(REPORTER_ID_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
							reportedIdNameFS);
				}
				userCode = reporterIdName[0].trim();
				userName = reporterIdName[1].trim();
				if (staffMap.containsKey(userCode)) {
					incidentModel.setReportedByUserId(staffMap.get(userCode));
					incidentModel.setReportedByUserName(userName);
				} else {
					throwBindException(loaderHeaderCodeMap.get(REPORTER_ID_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
							reportedIdNameFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(REPORTER_ID_NAME_HEADER).getHeaderLabel() + ERROR,
						reportedIdNameFS);
			}
		} else if (reportedByFS.equals("Other")){
			String reportedNameFS = fieldSet.readString(REPORTER_NAME_POS).trim();
			if (reportedNameFS != null && !"".equals(reportedNameFS)) {
				incidentModel.setReportedByUserName(reportedNameFS); 
			} else {
				throwBindException(loaderHeaderCodeMap.get(REPORTER_NAME_HEADER).getHeaderLabel() + ERROR,
						reportedNameFS);
			}
		} 
		
		// This value is not trimmed, so surrounding spaces count toward the 255 limit, and a value
		// of only spaces is not empty for StringUtils.isEmpty.
		String incidentDetailsFS = fieldSet.readString(INCIDENT_DETAILS_POS);
		// The header's isMandatory flag decides whether a blank value is allowed.
		// Boolean.TRUE.equals treats a null flag as not mandatory, and both paths enforce the
		// 255-character limit.
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(incidentDetailsFS)) {
				throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + ERROR, incidentDetailsFS);
			}   else if (incidentDetailsFS != null && !"".equals(incidentDetailsFS)) {
				if (incidentDetailsFS.length() <= 255) {
					incidentModel.setIncidentDetails(incidentDetailsFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + CHAR_ERROR,
							incidentDetailsFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + ERROR,
						incidentDetailsFS);
			}
		} else {
			if (incidentDetailsFS != null && !"".equals(incidentDetailsFS)) {
				if (incidentDetailsFS.length() <= 255) {
					incidentModel.setIncidentDetails(incidentDetailsFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + CHAR_ERROR,
							incidentDetailsFS);
				}
			} 
		}
		
		// Remark uses the same mandatory and length rules as incident details, but the value is
		// trimmed before the checks.
		String remarkFS = fieldSet.readString(REMARK_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(REMARK_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(remarkFS)) {
				throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR, remarkFS);
			}   else if (remarkFS != null && !"".equals(remarkFS)) {
				if (remarkFS.length() <= 255) {
					incidentModel.setRemarks(remarkFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + CHAR_ERROR,
							remarkFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR,
						remarkFS);
			}
		} else {
			if (remarkFS != null && !"".equals(remarkFS)) {
				if (remarkFS.length() <= 255) {
					incidentModel.setRemarks(remarkFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + CHAR_ERROR,
							remarkFS);
				}
			} 
		}
		
		// "Yes" and "No" are matched ignoring case and set isParent to true or false. When the
		// column is mandatory, a blank value is an error; when it is optional, a blank value
		// defaults to false. Any other text is rejected either way.
		String wantsToInformParentsFS = fieldSet.readString(WANTS_TO_INFORM_PARENTS_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(wantsToInformParentsFS)) {
				throwBindException(loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getHeaderLabel() + ERROR, wantsToInformParentsFS);
			} else if (wantsToInformParentsFS.equalsIgnoreCase("Yes")) {
				incidentModel.setIsParent(true); 
			} else if (wantsToInformParentsFS.equalsIgnoreCase("No")) {
				incidentModel.setIsParent(false); 
			} 
			else {
				throwBindException(loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getHeaderLabel() + IS_NOT_VALID,
						wantsToInformParentsFS);
			}
		} else {
			if (wantsToInformParentsFS != null && !"".equals(wantsToInformParentsFS)) {
				if (wantsToInformParentsFS.equalsIgnoreCase("Yes")) {
					incidentModel.setIsParent(true); 
				} else if (wantsToInformParentsFS.equalsIgnoreCase("No")) {
					incidentModel.setIsParent(false); 
				} else {
					throwBindException(loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getHeaderLabel() + IS_NOT_VALID,
							wantsToInformParentsFS);
				}
			} else {
				incidentModel.setIsParent(false);
			}
		}
		
		// Same rules as the parents column, applied to isTeacher.
		String wantsToInformTeacherAuthorityFS = fieldSet.readString(WANTS_TO_INFORM_TEACHER_AUTHORITY_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(wantsToInformTeacherAuthorityFS)) {
				throwBindException(loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getHeaderLabel() + ERROR, wantsToInformTeacherAuthorityFS);
			}  else if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("Yes")) {
				incidentModel.setIsTeacher(true); 
			} else if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("No")) {
				incidentModel.setIsTeacher(false); 
			} 
			else {
				throwBindException(loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getHeaderLabel() + IS_NOT_VALID,
						wantsToInformTeacherAuthorityFS);
			}
		} else {
			if (wantsToInformTeacherAuthorityFS != null && !"".equals(wantsToInformTeacherAuthorityFS)) {
				if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("Yes")) {
					incidentModel.setIsTeacher(true); 
				} else if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("No")) {
					incidentModel.setIsTeacher(false); 
				} else {
					throwBindException(loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getHeaderLabel() + IS_NOT_VALID,
							wantsToInformTeacherAuthorityFS);
				}
			} else {
				incidentModel.setIsTeacher(false);
			}
		}
		
		// Person id is read untrimmed and parsed as a Long only when present; a blank value leaves
		// it unset in the model.
		String personIdFS = fieldSet.readString(PERSON_ID_POS);
		if (personIdFS != null && !"".equals(personIdFS)) {
			incidentModel.setPersonId(Long.parseLong(personIdFS));
		}
		
		LOGGER.info("Validation End");
		return incidentModel;

	}
	
	/**
	 * Keyed by getValue. When two entries share a value, the id of the later one in list order
	 * remains. A null or empty list leaves the map empty, and then every category value is
	 * rejected.
	 */
	private void initializeCategoryOfIncident() {
		List<CategoryOfIncident> categoryOfIncidentList = this.categoryOfIncidentService.findAll();
		if(!CollectionUtils.isEmpty(categoryOfIncidentList)) {
			categoryOfIncidentList.forEach(categoryOfIncidents ->  categoryOfIncidentMap.put(categoryOfIncidents.getValue(), categoryOfIncidents.getId()));
		}
	}
	
	/**
	 * Only POSITIVE incident types are loaded, so a type from another category is rejected as not
	 * valid.
	 */
	private void intializeTypeOfIncident() {
		List<IncidentType> incidentTypeList = this.incidentTypeService.findByCategory(IncidentCategory.POSITIVE);
		if(!CollectionUtils.isEmpty(incidentTypeList)) {
			incidentTypeList.forEach(incidentType ->  incidentTypeMap.put(incidentType.getValue(), incidentType.getId()));
		}
	}
	
	/**
	 * Ratings are also restricted to the POSITIVE category before being keyed by value.
	 */
	private void intializeRating() {
		List<IncidentRating> incidentRatingList = this.incidentRatingService.findByCategory(IncidentCategory.POSITIVE);
		if(!CollectionUtils.isEmpty(incidentRatingList)) {
			incidentRatingList.forEach(incidentRating ->  incidentRatingMap.put(incidentRating.getValue(), incidentRating.getId()));
		}
	}
	
	/**
	 * Staff are keyed by code, which is matched against the part before "//" in the reporter
	 * id/name column.
	 */
	private void intializeStaff() {
		List<WSNameValue> staffList  = this.staffService.getAllStaffForIncidents();
		if(!CollectionUtils.isEmpty(staffList)) {
			staffList.forEach(staff ->  staffMap.put(staff.getCode(), staff.getId()));
		}
	}
	
	/**
	 * One service call fills all five student maps. Each returned record adds one entry to every
	 * map, and a later record overwrites an earlier one with the same key. For example, two
	 * students with the same name leave one entry, which is enough because these maps are only
	 * tested for membership.
	 */
	private void intializeStudentAdmissionCodeMap(Long programId, Long batchId, Long periodId, Long sectionId) {
		List<ProgramBatchStudentAPIModel> studentList = this.programBatchStudentService.getStudentDetailsForIncident(programId, batchId, periodId, sectionId);
		if(!CollectionUtils.isEmpty(studentList)) {
			studentList.forEach(stdList ->  {
				studentCodeMap.put(stdList.getStudentCode(), stdList.getStudentId());
				admissionCodeMap.put(stdList.getAdmissionCode(), stdList.getAdmissionId());
				studentNameMap.put(stdList.getStudentName(), stdList.getStudentId());
				programNameMap.put(stdList.getProgramName(), stdList.getProgramId());
				batchNameMap.put(stdList.getBatchPrintName(), stdList.getBatchId());
			});
		}
	}

}
