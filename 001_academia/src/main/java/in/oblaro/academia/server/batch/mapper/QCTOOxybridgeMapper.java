/*
 * Turns each row of a QCTO assessment schedule upload into an AssessmentSchedulesModel, checking
 * its columns against reference data and reporting failures through throwBindException with a
 * message and the offending value. On the first row it loads academy locations, academic terms,
 * active exam center codes and center supervisor users into instance fields, and later rows reuse
 * them. Lookups that depend on the row are fetched as needed and kept in further maps. Validation
 * is a chain: term and brand fix the location; with the term that gives program-batch-period rows;
 * SIS qual code and semester pick one of them, whose ids select course rows, whose ids select
 * assessment rows. A closing key of course, period and event ids rejects rows already scheduled in
 * the database or earlier in the same file.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.exam.main.service.AssessmentSchedulesService;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class QCTOOxybridgeMapper extends CommonLoaderMapper implements FieldSetMapper<AssessmentSchedulesModel> {

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	AcademicTermService academicTermService;

	@Autowired
	ProgramBatchPeriodConfigurationService programBatchPeriodConfigService;
	
	@Autowired
	ProgramBatchCourseParamameterDAO  programBatchCourseParamameterDAO;
	
	@Autowired
	EvaluationTypeCourseService evaluationTypeCourseService;
	
	@Autowired
	ExamCenterService examCenterService;
	
	@Autowired
	UserAcademyLocationRoleService  userAcademyLocationRoleService;
	
	@Autowired
	AssessmentSchedulesService assessmentSchedulesService;

	/**
	 * Set true once the reference data below has been loaded, so the loading block runs on the
	 * first row this instance maps and is skipped for all later rows.
	 */
	Boolean configurationFlag = false;
	String assessmentSchemes;

	/**
	 * Reference maps keyed by the term's code value and by academy code; on duplicate keys the
	 * first entity loaded is kept.
	 */
	Map<String, AcademicTerm> academicTermMap = new HashMap<>();
	Map<String, AcademyLocation> academyLocationMap = new HashMap<>();
	/**
	 * Program-batch-period rows cached per "termId_locationId" key, so rows sharing term and
	 * location reuse one service call.
	 */
	Map<String, List<AssessmentSchedulesModel>> programBatchPeriodMap = new HashMap<>();
	/**
	 * Course rows stored by getCourseDetails.
	 */
	Map<String, List<AssessmentSchedulesModel>> courseMap = new HashMap<>();
	/**
	 * Assessment rows cached per "locationId_periodId_courseId" key.
	 */
	Map<String, List<NameValueModel>> assessmentMap = new HashMap<>();
	private static final String TEMPLATE_NAME = "QCTO";
	/**
	 * Codes of active exam centers and users returned as center supervisors; venue and invigilator
	 * columns must match an entry exactly after trimming.
	 */
	List<String> venueList   = new ArrayList<>();
	List<String> invigilatorList = new  ArrayList<>();
	/**
	 * Duplicate-check keys "courseId_periodId_eventId" from rows already mapped by this instance,
	 * whether accepted or found in the database.
	 */
	List<String> existingData = new ArrayList<>();

	private static final String ERROR_MSG = " can't be empty or null.";
	private static final String INVALID_MSG = " is invalid.";
	private static final String INDEX_MSG = "Required Column is Missing."; 
	/**
	 * Reset for each row. A short row sets this false and is rejected before any parsing.
	 */
	private boolean isIndexCorrect = true;

	
	@Override
	public AssessmentSchedulesModel mapFieldSet(FieldSet fieldSet) throws BindException {

		// The flag is an instance field, so it is reset here so that a short earlier row cannot
		// affect this one.
		isIndexCorrect = true;
		// The parsing below reads values[0] through values[29], so 30 columns is the minimum;
		// extra columns are ignored.
		if (isIndexCorrect && fieldSet.getFieldCount() < 30) {
			isIndexCorrect = false;
			throwBindException(INDEX_MSG, "");
		}

		AssessmentSchedulesModel assessmentSchedules = new AssessmentSchedulesModel();
		if (isIndexCorrect) {
			String[] values = fieldSet.getValues();
			/**** Finding All Data at once*/
			if (!configurationFlag) {
				// A null list from the service yields an empty map rather than an exception, and
				// null entries are dropped before keying.
				List<AcademyLocation> academyLocationList = academyLocationService.findALBYName(null);
				academyLocationMap = Optional.ofNullable(academyLocationList)
						.orElse(Collections.emptyList()).stream()
						.filter(Objects::nonNull) 
					    .collect(Collectors.toMap(
					        AcademyLocation::getAcademyCode, 
					        Function.identity(),
					        (existing, duplicate) -> existing));
				
				// Terms are keyed by their code value, which is what column 2 of the row carries.
				List<AcademicTerm> academicTermList = academicTermService.findAll();
				academicTermMap = Optional.ofNullable(academicTermList)
						.orElse(Collections.emptyList()).stream()
						.filter(Objects::nonNull) 
					    .collect(Collectors.toMap(
					        CodeValueBaseEntity::getValue, 
					        Function.identity(),
					        (existing, duplicate) -> existing));
                 
				// Only the exam center codes are kept, for the venue check in column 28.
				List<WSCodeValueModel> list = examCenterService.findAllActiveExamCenters();
				venueList = list.stream()
						.map(WSCodeValueModel::getCode).collect(Collectors.toList());
				invigilatorList = userAcademyLocationRoleService.findAllUsersByRoleCenterSupervisor();
				// Set after all four loads, so a failure while loading leaves the flag false and
				// the next row retries the loading.
				configurationFlag = true;
			}

			String templateName = values[0].trim();
			
			// Column 0 must be the template name, compared ignoring case, so "qcto" is accepted
			// too.
			if (templateName == null || !templateName.equalsIgnoreCase(TEMPLATE_NAME)) {
				throwBindException("Wrong Template ", "");
			}
			
			
			String id = values[1].trim();
			if (id == null || "".equals(id.trim())) {
				throwBindException("Id "+ERROR_MSG , "");
			} else {
				assessmentSchedules.setId(Long.parseLong(id));
			}
			
			String academicTermCode = values[2].trim();
			// When this branch is taken the returned model carries only the id; no template name
			// or other field is set.
			if (academicTermCode == null || "".equals(academicTermCode.trim()) || academicTermCode.trim().equalsIgnoreCase("Academic Term")) {
				// header row or blank term: nothing to validate
			} else { 
				assessmentSchedules.setTemplateName(TEMPLATE_NAME);
				
				if (academicTermCode == null || "".equals(academicTermCode.trim())) {
					throwBindException("Academic Term Code "+ERROR_MSG , "" );
				} else {
					// The lookup uses the trimmed code with exact case, unlike most later checks,
					// which ignore case.
					if (academicTermMap.containsKey(academicTermCode)) {
						assessmentSchedules.setAcademicTermCode(academicTermCode);
						assessmentSchedules.setAcademicTermId(academicTermMap.get(academicTermCode).getId());
					} else {
						throwBindException("Academic Term Code "+INVALID_MSG , academicTermCode);
					}
				} 
				
				String brandCode = values[3].trim();
				if (brandCode == null || "".equals(brandCode.trim())) {
					throwBindException("Brand Code "+ERROR_MSG , "" );
				} else {
					// The brand code is an academy code; it supplies the academyLocationId used by
					// every later lookup.
					if (academyLocationMap.containsKey(brandCode)) {
						assessmentSchedules.setBrandCode(brandCode);
						assessmentSchedules.setAcademyLocationId(academyLocationMap.get(brandCode).getId());
					} else {
						throwBindException("Brand Code "+INVALID_MSG , brandCode);
					}
				}
				
				String campus = values[4].trim();
				if (campus == null || "".equals(campus.trim())) {
					throwBindException("Campus "+ERROR_MSG , "" );
				} else {
					// The campus must equal, ignoring case, the location name of the location
					// found for the brand code.
					if (academyLocationMap.get(brandCode).getLocationName().equalsIgnoreCase(campus)) {
						assessmentSchedules.setCampus(campus);
					} else {
						throwBindException("Campus "+INVALID_MSG , campus);
					}
				}
				
				String CAMQualCode = values[5]; 
				if (CAMQualCode == null || "".equals(CAMQualCode.trim())) {
				} else {
					assessmentSchedules.setCamsQualCode(CAMQualCode);
				}
				
				// Needs academicTermId and academyLocationId set above; the result is every
				// program-batch-period row for that term and location.
				List<AssessmentSchedulesModel> list = getProgarmBatchPeriodDetails(assessmentSchedules);
				List<AssessmentSchedulesModel> PBPData = new ArrayList<>();
				String SISQualCode = values[6]; 
				if (SISQualCode == null || "".equals(SISQualCode.trim())) {
					throwBindException("SIS qual code "+ERROR_MSG , "" );
				} else {
					// PBPData keeps only the rows whose program code equals the SIS qual code
					// ignoring case; for example, "ABC1" keeps rows with program code "abc1" and
					// drops all others.
					PBPData = Optional.ofNullable(list) 
					 .orElse(Collections.emptyList()).stream() 
					 .filter(Objects::nonNull) 
				     .filter(as -> SISQualCode.equalsIgnoreCase(as.getProgramCode())) 
				     .collect(Collectors.toList());
				    
					 // An empty PBPData means no program for this term and location has this code.
					 if (PBPData == null || !PBPData.stream().anyMatch(p -> SISQualCode.equalsIgnoreCase(p.getProgramCode()))) {
						 throwBindException("SIS qual code "+INVALID_MSG , SISQualCode);
					 }
				}
				
				String CAMProgramCode = values[7]; 
				if (CAMProgramCode == null || "".equals(CAMProgramCode.trim())) {
				} else {
					assessmentSchedules.setCamsProgramCode(CAMProgramCode);
				}
				
				String CAMModuleCode = values[8]; 
				if (CAMModuleCode == null || "".equals(CAMModuleCode.trim())) {
				} else {
					assessmentSchedules.setCamsModuleCode(CAMModuleCode);
				}
				
				AssessmentSchedulesModel PBP = new AssessmentSchedulesModel();
				String semester = values[11]; 
				if (semester == null || "".equals(semester.trim())) {
					throwBindException("Semester "+ERROR_MSG , "" );
				} else {
					// Among the rows of that program, the first whose period name matches the
					// semester becomes PBP and supplies period and program ids.
					if (PBPData != null && !PBPData.isEmpty()) {
						PBP = PBPData.stream() 
					              .filter(p -> semester.equalsIgnoreCase(p.getPeriodName())) 
					              .findFirst() 
					              .orElse(null);
						if (PBP != null) {
							assessmentSchedules.setPeriodName(PBP.getPeriodName());
							assessmentSchedules.setPeriodId(PBP.getPeriodId());
							assessmentSchedules.setProgramId(PBP.getProgramId());
						} else {
							throwBindException("Semester "+INVALID_MSG , semester);
						}
					} else {
						throwBindException("Semester "+INVALID_MSG , semester);
					} 
				}
				
				// PBP was taken from rows already filtered by program code, so this repeats the
				// SIS qual code check on the chosen row and then fixes program code and id.
				if (PBPData != null && PBP != null && PBP.getProgramCode().equalsIgnoreCase(SISQualCode)) {
					assessmentSchedules.setProgramCode(PBP.getProgramCode());
					assessmentSchedules.setProgramId(PBP.getProgramId());
				} else {
					throwBindException("SIS qual code "+INVALID_MSG , "");
				}
				 
				String intake = values[14]; 
				if (intake == null || "".equals(intake.trim())) {
					throwBindException("Intake "+ERROR_MSG , "" );
				} else {
					// The intake is compared only with the batch of the single row chosen by
					// semester, and that row's batch id is taken.
					if (PBPData != null && PBP != null && PBP.getBatchName().equalsIgnoreCase(intake)) {
						assessmentSchedules.setBatchName(PBP.getBatchName());
						assessmentSchedules.setBatchId(PBP.getBatchId());
					} else {
						throwBindException("Intake "+INVALID_MSG , intake);
					}
				}
				
				// Must run after period, program and batch ids are set, since those ids select the
				// course rows.
				List<AssessmentSchedulesModel> courseDetails = getCourseDetails(assessmentSchedules);
				AssessmentSchedulesModel courseData = new AssessmentSchedulesModel();
				String SISModuleCode = values[9]; 
				
				// The first course row whose code equals the SIS module code, ignoring case,
				// supplies course id, name, credits, NQF level and the flags checked below.
				courseData = Optional.ofNullable(courseDetails)
					      .orElse(Collections.emptyList()).stream()
					      .filter(Objects::nonNull) 
					      .filter(as -> SISModuleCode.equalsIgnoreCase(as.getCourseCode())) 
					      .findFirst() 
					      .orElse(null);
					    
				if (SISModuleCode == null || "".equals(SISModuleCode.trim())) {
					throwBindException("SIS Module Code "+ERROR_MSG, "" );
				} else {
					if (courseData != null && courseData.getCourseCode().equalsIgnoreCase(SISModuleCode)) {
						assessmentSchedules.setCourseCode(SISModuleCode);
						assessmentSchedules.setCourseId(courseData.getCourseId());
					} else {
						throwBindException("SIS Module Code "+INVALID_MSG , SISModuleCode);
					}
				}
				
				String courseName = values[10]; 
				if (courseName == null || "".equals(courseName.trim())) {
					throwBindException("Module Name "+ERROR_MSG , "" );
				} else {
					if (courseData != null && courseData.getCourseName().equalsIgnoreCase(courseName)) {
						assessmentSchedules.setCourseName(courseName);
					} else {
						throwBindException("Module Name "+INVALID_MSG , courseName);
					}
				}
				
				String qualificationFaculty = values[12]; 
				if (qualificationFaculty == null || "".equals(qualificationFaculty.trim())) {
				} else {
					assessmentSchedules.setQualificationFaculty(qualificationFaculty);
				}
				
				String modeOfDelivery = values[13]; 
				if (modeOfDelivery == null || "".equals(modeOfDelivery.trim())) {
				} else {
					// Optional column, but when given it must equal the chosen period row's mode
					// of delivery; a row with no mode stored rejects any given value.
					if (PBPData != null && PBP != null && PBP.getModeOfDelivery() != null && PBP.getModeOfDelivery().equalsIgnoreCase(modeOfDelivery)) {
						assessmentSchedules.setModeOfDelivery(modeOfDelivery);
					} else {
						throwBindException("Mode of Delivery "+INVALID_MSG , modeOfDelivery);
					}
				}
				
				String moduleCredits = values[15]; 
				if (moduleCredits == null || "".equals(moduleCredits.trim())) {
					throwBindException("Module Credits "+ERROR_MSG , "" );
				} else {
					Float moduleCredit = parseToFloat(moduleCredits);
					// Float.equals compares the parsed values, so "12", "12.0" and " 12 " all
					// match stored credits of 12.0.
					if (courseData != null && courseData.getModuleCredits() != null && courseData.getModuleCredits().equals(moduleCredit)) {
						assessmentSchedules.setModuleCredits(moduleCredit);
					} else {
						throwBindException("Module Credits "+INVALID_MSG , moduleCredit+"");
					}
				}
				
				String yearModule = values[16]; 
				if (yearModule == null || "".equals(yearModule.trim())) {
				} else {
					// Boolean.parseBoolean is true only for "true" in any case; "yes" or "1" read
					// as false and so match only a course not flagged as a year module.
					if (courseData != null && courseData.isYearModule() == Boolean.parseBoolean(yearModule.trim())) {
						assessmentSchedules.setYearModule(Boolean.parseBoolean(yearModule.trim()));
					} else {
						throwBindException("Year Module "+INVALID_MSG , yearModule);
					}
				}
				
				 
				// One formatter serves both semester dates and the assessment date, so all three
				// columns use the year-month-day pattern.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		        try { 
		        	String semesterStartDate = values[17].trim(); 
		        	
		            if (semesterStartDate != null) { 
		            	System.out.println(PBP.getPeriodStartDate());
		            	Date startDate = sdf.parse(semesterStartDate);
		            	// Date.equals compares instants to the millisecond; the parsed value is
		            	// midnight in the JVM's default time zone, and the period's stored start
		            	// date must be that same instant.
		            	if (startDate.equals(PBP.getPeriodStartDate())) {
		            		assessmentSchedules.setPeriodStartDate(startDate);
		            	} else {
		            		throwBindException("Semester start date "+INVALID_MSG , startDate+"");
		            	}
		            } 
		        } catch (ParseException e) {
		        	throwBindException("Semester start date "+INVALID_MSG , "" );
		            e.printStackTrace();
		        }
		        
		        try { 
		        	String semesterEndDate = values[18].trim(); 
		            if (semesterEndDate != null) { 
		            	System.out.println(PBP.getPeriodEndDate());
		            	Date endDate = sdf.parse(semesterEndDate);
		            	// Same rule as the start date, checked against the period's end date.
		            	if (PBPData != null && endDate.equals(PBP.getPeriodEndDate())) {
		            		assessmentSchedules.setPeriodEndDate(endDate);
		            	} else {
		            		throwBindException("Semester end date "+INVALID_MSG , semesterEndDate);
		            	}
		            } 
		        } catch (ParseException e) {
		        	throwBindException("Semester end date "+INVALID_MSG , "" );
		            e.printStackTrace();
		        }
		        
		        
				String NQFLevel = values[19]; 
				if (NQFLevel == null || "".equals(NQFLevel.trim())) {
					throwBindException("NQF Level "+ERROR_MSG , "" );
				} else { 
					// The NQF level must equal the course row's level ignoring case; a course with
					// no level rejects any given value.
					if (courseData != null && courseData.getNqfLevel() != null && courseData.getNqfLevel().equalsIgnoreCase(NQFLevel)) {
						assessmentSchedules.setNqfLevel(NQFLevel);
					} else {
						throwBindException("NQF Level "+INVALID_MSG , NQFLevel);
					}
				}
				
				String ILMSModule = values[20]; 
				if (ILMSModule == null || "".equals(ILMSModule.trim())) {
				} else {  
					// Optional flag, read with the same true-only parsing as the year module
					// column.
					if (courseData != null && courseData.isIlmsModule() == Boolean.parseBoolean(ILMSModule.trim())) {
						assessmentSchedules.setIlmsModule(Boolean.parseBoolean(ILMSModule.trim()));
					} else {
						throwBindException("ILMS Module "+INVALID_MSG , ILMSModule);
					}
				}
				
				
				// Needs location, period and course ids from the steps above; each returned entry
				// holds an assessment type in value, its id in secondId, an assessment name in
				// secondValue and its id in longValue.
				List<NameValueModel> assessmentTypeDetails = getAssessmentDetails(assessmentSchedules);
				String assessmentType = values[21]; 
				if (assessmentType == null || "".equals(assessmentType.trim())) {
					throwBindException("Assessment Type "+ERROR_MSG , "" );
				} else { 

					NameValueModel assessmentData = new NameValueModel();  
					 
				// The first entry whose type matches ignoring case supplies the sub type id.
				assessmentData = Optional.ofNullable(assessmentTypeDetails)
				    .orElse(Collections.emptyList()).stream()
				    .filter(Objects::nonNull) 
				    .filter(as -> assessmentType.equalsIgnoreCase(as.getValue())) 
				    .findFirst()
				    .orElse(null); 
				
					if (assessmentType != null && (assessmentData != null && assessmentData.getValue().equalsIgnoreCase(assessmentType))) {
						assessmentSchedules.setSubTypeName(assessmentType);
						assessmentSchedules.setSubTypeId(assessmentData.getSecondId());
					} else {
						throwBindException("Assessment Type"+INVALID_MSG , assessmentType);
					}
				}
				
				String weighting = values[22]; 
				if (weighting == null || "".equals(weighting.trim())) {
					throwBindException("Weighting "+ERROR_MSG , "" );
				} else {
					// The weighting is parsed but not compared with any stored value.
					Float weight = parseToFloat(weighting);
					assessmentSchedules.setWeighting(weight);
				}
				
				String totalPoints = values[23]; 
				if (totalPoints == null || "".equals(totalPoints.trim())) {
				} else {
					Float points = parseToFloat(totalPoints);
					assessmentSchedules.setTotalPoints(points);
				}
				
				String durationHrs = values[24]; 
				if (durationHrs == null || "".equals(durationHrs.trim())) {
				} else {
					Float duration = parseToFloat(durationHrs);
					assessmentSchedules.setDuration(duration);
				}
				
				String assessmentName = values[25]; 
				if (assessmentName == null || "".equals(assessmentName.trim())) {
					throwBindException("Assessment Name "+ERROR_MSG , "" );
				} else { 

					NameValueModel assessmentData = new NameValueModel();  
					 
				// The name is matched only among the rows of the assessment type given above.
				assessmentData = Optional.ofNullable(assessmentTypeDetails)
				    .orElse(Collections.emptyList()).stream()
				    .filter(Objects::nonNull) 
				    .filter(as -> assessmentType.equalsIgnoreCase(as.getValue())) 
				    .filter(as -> assessmentName.equalsIgnoreCase(as.getSecondValue())) 
				    .findFirst()
				    .orElse(null); 
				
					if (assessmentName != null && (assessmentData != null && assessmentData.getSecondValue().equalsIgnoreCase(assessmentName))) {
						assessmentSchedules.setEventName(assessmentName);
						// The event id, with course and period ids, forms the duplicate key built
						// at the end of the row.
						assessmentSchedules.setEventId(assessmentData.getLongValue());
					} else {
						throwBindException("Assessment Name"+INVALID_MSG , assessmentName);
					}
				}
				
				  
				try { 
		        	String dateString = values[26].trim(); 
		            if (dateString != null) { 
		            	// The assessment date is only parsed, not compared with the semester
		            	// dates.
		            	Date date = sdf.parse(dateString);
		            	assessmentSchedules.setDate(date); 
		            	
		            } else {
		            	throwBindException("Date "+ERROR_MSG , "" );
		            }
		        } catch (ParseException e) {
		        	throwBindException("Date "+INVALID_MSG , "" );
		            e.printStackTrace();
		        }
				
				try {
					  String timeString = values[27].trim();
					  
					  if (timeString != null) {
						  // LocalTime.parse takes ISO time, so "09:30" and "09:30:15" are
						  // accepted, and "09:30" becomes 09:30:00 once converted to Time.
						  LocalTime localTime = LocalTime.parse(timeString);
						  Time time = Time.valueOf(localTime); 
						  assessmentSchedules.setTime(time);
					  } else {
						  throwBindException("Time "+ERROR_MSG , "" );
					  }
				} catch (DateTimeParseException e) {
					 throwBindException("Time "+INVALID_MSG , "" );
					  e.printStackTrace();
				}
				
				String venueCode = values[28];
				if (venueCode == null || "".equals(venueCode.trim())) {
					throwBindException("Venue Code "+ERROR_MSG , "" );
				} else {
					// The trimmed code is checked, but the untrimmed column value is stored.
					if(!venueList.isEmpty()&& venueList.contains(venueCode.trim())){
						assessmentSchedules.setVenueCode(venueCode);
					}
					else{
						throwBindException("Venue Code "+INVALID_MSG , venueCode );
					}
				}
				
				String invigilator = values[29];
				if (invigilator == null || "".equals(invigilator.trim())) {
					throwBindException("Invigilator "+ERROR_MSG , "" );
				} else {
					// As with the venue, the trimmed name is checked against the loaded
					// supervisors and the untrimmed value is stored.
					if(!invigilatorList.isEmpty()&& invigilatorList.contains(invigilator.trim())){
						assessmentSchedules.setInvigilator(invigilator);
					}
					else{
						throwBindException("Invigilator "+INVALID_MSG , invigilator );
					}
				}
				// For course 5, period 7 and event 9 the key is "5_7_9".
				String key = assessmentSchedules.getCourseId()+"_"+assessmentSchedules.getPeriodId()+"_"+assessmentSchedules.getEventId();
				
				// A key seen earlier in this file is rejected without a database call.
				if(!existingData.isEmpty()&& existingData.contains(key)){
					throwBindException("Assessment Schedule for " + assessmentSchedules.getCourseCode()+"-"+assessmentSchedules.getPeriodName()+"-"+assessmentSchedules.getEventName()
					+ " is already configured." , "" );
				}
				else{
					// The first time a key is seen, the database is asked once; the key is
					// recorded either way, so a later row with the same key takes the branch
					// above.
					boolean isExist = assessmentSchedulesService.isDataExist(assessmentSchedules);
					if(isExist){
						existingData.add(key);
						throwBindException("Assessment Schedule for " + assessmentSchedules.getCourseCode()+"-"+assessmentSchedules.getPeriodName()+"-"+assessmentSchedules.getEventName()
						+ " is already configured." , "" );
					}
					else{
						existingData.add(key);
					}
					
				}
			}
			
				
		}
		return assessmentSchedules;
	}

/**
 * Returns the cached list when the "termId_locationId" key exists, otherwise asks the service and
 * caches its answer, null included; for term 3 and location 12 the key is "3_12".
 */
private List<AssessmentSchedulesModel> getProgarmBatchPeriodDetails(AssessmentSchedulesModel assessmentSchedules) {
	List<AssessmentSchedulesModel> list = new ArrayList<>();
	if (!programBatchPeriodMap.containsKey(assessmentSchedules.getAcademicTermId() + "_" + assessmentSchedules.getAcademyLocationId())) {
		List<AssessmentSchedulesModel> programBatchPeriodDetails = programBatchPeriodConfigService.programBatchPeriodDetails(assessmentSchedules.getAcademicTermId(), assessmentSchedules.getAcademyLocationId());
		programBatchPeriodMap.put(assessmentSchedules.getAcademicTermId() + "_" + assessmentSchedules.getAcademyLocationId(),programBatchPeriodDetails);
		list = programBatchPeriodDetails;
	} else {
		list = programBatchPeriodMap.get(assessmentSchedules.getAcademicTermId() + "_" + assessmentSchedules.getAcademyLocationId());
	}
	return list;
}
	
	
	/**
	 * Fetches course rows for the location, program, batch and period ids of the row being mapped,
	 * storing the result in courseMap under the row's course code.
	 */
	private List<AssessmentSchedulesModel> getCourseDetails(AssessmentSchedulesModel assessmentSchedules) {
		List<AssessmentSchedulesModel> list = new ArrayList<>();
		if (!courseMap.containsKey(assessmentSchedules.getAcademyLocationId() 
				+ "_" + assessmentSchedules.getPeriodId())) {
			List<AssessmentSchedulesModel> courseDetails 
			= programBatchCourseParamameterDAO.findCourseDetails(assessmentSchedules.getAcademyLocationId(), assessmentSchedules.getProgramId(),assessmentSchedules.getBatchId(),assessmentSchedules.getPeriodId());
			courseMap.put(assessmentSchedules.getCourseCode(), courseDetails);
			list = courseDetails;
		} else {
			list = courseMap.get(assessmentSchedules.getCourseCode());
		}
		return list;
	}

	
	/**
	 * Returns the assessment rows for the location, period and course ids of the row, calling the
	 * service only the first time a key is met and caching its answer, null included.
	 */
	private List<NameValueModel> getAssessmentDetails(AssessmentSchedulesModel assessmentSchedules) {
		List<NameValueModel> list = new ArrayList<>();
		String key = assessmentSchedules.getAcademyLocationId() + "_" + assessmentSchedules.getPeriodId() + "_" + assessmentSchedules.getCourseId();
		if (!assessmentMap.containsKey(key)) {
			List<NameValueModel> assessmentDetails = evaluationTypeCourseService.findAssessmentDetailsByProgramBatchTerm(assessmentSchedules); 
			assessmentMap.put(key, assessmentDetails);
			list = assessmentDetails;
		} else {
			list = assessmentMap.get(key);
		}
		return list;
	}


	/**
	 * Trims and parses with Float.parseFloat, so " 2.5 " gives 2.5 and "1e2" gives 100.0.
	 */
	private Float parseToFloat(String value) throws BindException {
		Float floatValue = null;
		try {
			floatValue = Float.parseFloat(value.trim());
		} catch (NumberFormatException nfe) {
			// The trimmed text is reported as the bad value; if this call returns, the method
			// returns null.
			throwBindException("Unable to parse value", value.trim());
		}
		return floatValue;
	}
}
