/*
 * Maps each delimited row of a campus assessment schedule upload to an AssessmentSchedulesModel,
 * checking most columns against reference data held in the database. On the first row with enough
 * columns it loads academy locations, academic terms, active exam centre codes, centre supervisors
 * and already saved schedules into instance fields, and reuses them for every later row. Program
 * batch period lists and assessment lists are fetched on demand and cached in maps. Columns are
 * checked in a fixed order because later lookups need IDs set by earlier ones: term and location
 * lead to program periods, then courses, then assessment types. Since the caches and the
 * duplicate-key map live on the instance, one mapper carries state across all rows of a run.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.exam.main.service.AssessmentSchedulesService;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per input line, and the injected services supply the
 * reference data that the columns are checked against.
 */
public class CampusPASMapper extends CommonLoaderMapper implements FieldSetMapper<AssessmentSchedulesModel> {


	@Autowired
	AcademyLocationService academyLocationService;
	@Autowired
	AcademicTermService academicTermService;

	@Autowired
	ProgramBatchPeriodConfigurationService programBatchPeriodConfigService;
	@Autowired
	ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	@Autowired
	EvaluationTypeCourseService evaluationTypeCourseService;
	@Autowired
	ExamCenterService examCenterService;

	@Autowired
	UserAcademyLocationRoleService userAcademyLocationRoleService;

	@Autowired
	AssessmentSchedulesService assessmentSchedulesService;


	/**
	 * Set once the reference lookups have loaded and never reset, so those lookups reflect the
	 * database as it was when the first valid row arrived.
	 */
	Boolean configurationFlag = false;
	String assessmentSchemes;

	List<String> courses = new ArrayList<>();
	Set<Long> roomIds = new HashSet<>();


	List<String> codes = new ArrayList<>();
	Map<String, Long> buildings = new HashMap<>();
	Map<String, Long> invigilators = new HashMap<>();
	Map<String, Long> rooms = new HashMap<>();
	Map<String, Long> roomCapacityList = new HashMap<>();
	List<ConcessionAllocationModel> data = new ArrayList<>();


	/**
	 * Academic terms keyed by their value, which is the text matched against column 2.
	 */
	Map<String, AcademicTerm> academicTermMap = new HashMap<>();
	/**
	 * Academy locations keyed by academy code, which column 3 must match exactly.
	 */
	Map<String, AcademyLocation> academyLocationMap = new HashMap<>();
	/**
	 * Program batch period lists cached under "termId_locationId", so the service is called once
	 * per term and location pair.
	 */
	Map<String, List<AssessmentSchedulesModel>> programBatchPeriodMap = new HashMap<>();
	Map<String, List<AssessmentSchedulesModel>> courseMap = new HashMap<>();
	/**
	 * Assessment lists cached under "locationId_periodId_courseId".
	 */
	Map<String, List<NameValueModel>> assessmentMap = new HashMap<>();

	private static final String TEMPLATE_NAME = "CamPAS";
	List<String> venueList = new ArrayList<>();
	List<String> invigilatorList = new ArrayList<>();
	/**
	 * Seeded with the saved schedules and grown with the key of each accepted row, so duplicates
	 * inside one file are caught as well.
	 */
	Map<String, Long> existingData = new HashMap<>();


	/**
	 * Appended to a column label, so "Brand Code " + ERROR_MSG reads "Brand Code  can't be empty
	 * or null." with two spaces.
	 */
	private static final String ERROR_MSG = " can't be empty or null.";
	private static final String INVALID_MSG = " is invalid.";
	private static final String INDEX_MSG = "Required Column is Missing.";


	/**
	 * Once a row fails the column count check this stays false for the rest of the run.
	 */
	private boolean isIndexCorrect = true;

	/**
	 * Reads values by fixed index and fills the model step by step, reporting each problem through
	 * throwBindException. When isIndexCorrect is false, all parsing is skipped and a model with no
	 * fields set is returned.
	 */
	@Override
	public AssessmentSchedulesModel mapFieldSet(FieldSet fieldSet) throws org.springframework.validation.BindException {

		if (isIndexCorrect) {
			// Indices 0 to 28 are read without a bounds check, so fewer than 29 fields disables
			// parsing for this and every later row.
			if (fieldSet.getFieldCount() < 29) {
				isIndexCorrect = false;
				throwBindException(INDEX_MSG, "");
			}
		}
		AssessmentSchedulesModel assessmentSchedules = new AssessmentSchedulesModel();
		if (isIndexCorrect) {
			String values[] = fieldSet.getValues();

			// Lookup data is loaded once and reused for all following rows
			if (!configurationFlag) {
				List<AcademyLocation> academyLocationList = academyLocationService.findALBYName(null);
				// A null list becomes an empty map, and a duplicate academy code keeps the first
				// location.
				this.academyLocationMap = Optional.ofNullable(academyLocationList)
						.orElse(Collections.emptyList())
						.stream()
						.filter(Objects::nonNull)
						.collect(Collectors.toMap(AcademyLocation::getAcademyCode,
								Function.identity(),
								(existing, duplicate) -> existing));
				List<AcademicTerm> academicTermList = academicTermService.findAll();
				this.academicTermMap = Optional.ofNullable(academicTermList)
						.orElse(Collections.emptyList())
						.stream()
						.filter(Objects::nonNull)
						.collect(Collectors.toMap(CodeValueBaseEntity::getValue,
								Function.identity(),
								(existing, duplicate) -> existing));
				List<WSCodeValueModel> list = examCenterService.findAllActiveExamCenters();
				// Only the codes of active centres are kept, and venue column 28 is checked
				// against them.
				this.venueList = list.stream().map(WSCodeValueModel::getCode).collect(Collectors.toList());
				this.invigilatorList = userAcademyLocationRoleService.findAllUsersByRoleCenterSupervisor();
				List<AssessmentSchedules> existingDataList = assessmentSchedulesService.existingData();
				this.existingData = existingDataList.stream().collect(
						Collectors.toMap(
								as -> as.getCourse().getId() + "_" + as.getPeriod().getId() + "_" + as.getEvent().getId(),
								BaseEntity::getId,
								(existing, replacement) -> existing // Keep the first occurrence if there are duplicates
								)
						);
				// Set only after all five loads have run, so a failure part way through leaves the
				// flag false and the load is tried again on the next row.
				configurationFlag = true;
			}
			
			String templateName = values[0].trim();
			// Column 0 must read CAMPUS in any case, and the value is trimmed first, so " campus "
			// is accepted.
			if(templateName == null || !templateName.equalsIgnoreCase("CAMPUS")) {
				throwBindException("Wrong Template ","");
			}
			
			String id = values[1].trim();
			// A non-numeric id makes Long.parseLong throw NumberFormatException, not a bind error.
			if (id != null && !"".equals(id.trim())) {
				assessmentSchedules.setId(Long.parseLong(id));
			} else {
				throwBindException("Id " + ERROR_MSG, "");
			}

			
			String academicTermcode = values[2].trim();
			// A blank term cell, or the header text "Academic Term", skips all the checks below,
			// so the returned model holds only the id.
			if (academicTermcode != null && !"".equals(academicTermcode.trim()) && !academicTermcode.trim().equalsIgnoreCase("Academic Term")) {

				assessmentSchedules.setTemplateName(TEMPLATE_NAME);
				if (academicTermcode != null && !"".equals(academicTermcode.trim())) {

					// The lookup is case-sensitive against the term value.
					if (academicTermMap.containsKey(academicTermcode)) {
						assessmentSchedules.setAcademicTermCode(academicTermcode);
						assessmentSchedules.setAcademicTermId(academicTermMap.get(academicTermcode).getId());
					} else {
						throwBindException("Academic Term Code " + INVALID_MSG, "");
					}

				} else {
					throwBindException("Academic Term Code " + ERROR_MSG, "");
				}
				String brandCode = values[3].trim();
				if (brandCode != null && !"".equals(brandCode.trim())) {
					if (academyLocationMap.containsKey(brandCode)) {
						assessmentSchedules.setBrandCode(brandCode);
						assessmentSchedules.setAcademyLocationId(academyLocationMap.get(brandCode).getId());
					} else {
						throwBindException("Brand Code " + INVALID_MSG, "");
					}
				} else {
					throwBindException("Brand Code " + ERROR_MSG, "");
				}
				
				String campus = values[4].trim();
				if(campus != null && !"".equals(campus.trim())) {
					// Campus must equal the brand's location name, ignoring case.
					if(academyLocationMap.get(brandCode).getLocationName().equalsIgnoreCase(campus)) {
						assessmentSchedules.setCampus(campus);
					} else {
						throwBindException("Campus " + INVALID_MSG,"");
					}
				}else {
					throwBindException("Campus " + ERROR_MSG,"");
				}
				
				

				// Columns 5, 7 and 8 are optional and stored untrimmed without any check.
				String CAMQualCode = values[5];
				if (CAMQualCode != null && !"".equals(CAMQualCode.trim())) {
					assessmentSchedules.setCamsQualCode(CAMQualCode);
				}
				
				// Needs the term and location IDs set above.
				List<AssessmentSchedulesModel> list = getProgarmBatchPeriodDetails(assessmentSchedules);
				List<AssessmentSchedulesModel> PBPData = new ArrayList<>();
				String SISQualCode = values[6];
				if (SISQualCode != null && !"".equals(SISQualCode.trim())) {
					
					// Keeps only entries whose program code equals column 6, ignoring case.
					// Semester, intake and mode of delivery are then checked only within this
					// subset.
					PBPData = Optional.ofNullable(list).orElse(Collections.emptyList()).stream().filter(Objects::nonNull)
							.filter(as -> SISQualCode.equalsIgnoreCase(as.getProgramCode()))
							.collect(Collectors.toList());
					if (PBPData != null && !PBPData.isEmpty()) {
						if(!PBPData.stream().anyMatch(p -> SISQualCode.equalsIgnoreCase(p.getProgramCode()))) {
							throwBindException("SIS qual code " + INVALID_MSG, "");
						}
					}else {
						throwBindException("SIS qual code " + INVALID_MSG, "");
					}
				} else {
					throwBindException("SIS qual code " + ERROR_MSG, "");
				}

				String CAMProgramCode = values[7];
				if (CAMProgramCode != null && !"".equals(CAMProgramCode.trim())) {
					assessmentSchedules.setCamsProgramCode(CAMProgramCode);
				}
				String CAMModuleCode = values[8];
				if (CAMModuleCode != null && !"".equals(CAMModuleCode.trim())) {
					assessmentSchedules.setCamsModuleCode(CAMModuleCode);
				}

				AssessmentSchedulesModel PBP = new AssessmentSchedulesModel();

				String semester = values[11];
				if (semester != null && !"".equals(semester.trim())) {
					if (PBPData != null && !PBPData.isEmpty()) {
						// The first subset entry whose period name matches column 11 supplies the
						// period and program IDs used for the course lookup below.
						PBP = PBPData.stream().filter(p -> semester.equalsIgnoreCase(p.getPeriodName())).findFirst()
								.orElse(null);
						if (PBP != null) {
							assessmentSchedules.setPeriodName(PBP.getPeriodName());
							assessmentSchedules.setPeriodId(PBP.getPeriodId());
							assessmentSchedules.setProgramId(PBP.getProgramId());
						} else {
							throwBindException("Semester " + INVALID_MSG, "");
						}
					} else {
						throwBindException("Semester " + INVALID_MSG, "");
					}
				} else {
					throwBindException("Semester " + ERROR_MSG, "");
				}

				if (PBPData != null && PBP != null && PBP.getProgramCode().equalsIgnoreCase(SISQualCode)) {
					assessmentSchedules.setProgramCode(PBP.getProgramCode());
					assessmentSchedules.setProgramId(PBP.getProgramId());
				} else {
					throwBindException("SIS qual code " + INVALID_MSG, "");
				}

				String intake = values[14];
				if (intake != null && !"".equals(intake.trim())) {
					// Intake must match the batch name of the chosen entry; the batch id set here
					// is passed to getCourseDetails next.
					if (PBPData != null && PBP != null && PBP.getBatchName().equalsIgnoreCase(intake)) {
						assessmentSchedules.setBatchName(PBP.getBatchName());
						assessmentSchedules.setBatchId(PBP.getBatchId());
					} else {
						throwBindException("Intake " + INVALID_MSG, "");
					}
				} else {
					throwBindException("Intake " + ERROR_MSG, "");
				}

			
				// Program, batch and period IDs must already be set, because they are passed to
				// findCourseDetails.
				List<AssessmentSchedulesModel> courseDetails = getCourseDetails(assessmentSchedules);
				AssessmentSchedulesModel courseData = new AssessmentSchedulesModel();
				String SISModuleCode = values[9];
				
				// The first course whose code matches column 9, ignoring case, is used for the
				// checks on module name, credits, year module, NQF level and ILMS columns.
				courseData = Optional.ofNullable(courseDetails).orElse(Collections.emptyList()).stream()
						.filter(Objects::nonNull)
						.filter(as -> SISModuleCode.equalsIgnoreCase(as.getCourseCode())).findFirst().orElse(null);
				if (SISModuleCode != null && !"".equals(SISModuleCode.trim())) {
					if (courseData != null && courseData.getCourseCode().equalsIgnoreCase(SISModuleCode)) {
						assessmentSchedules.setCourseCode(SISModuleCode);
						assessmentSchedules.setCourseId(courseData.getCourseId());
					} else {
						throwBindException("SIS Module Code " + INVALID_MSG, SISModuleCode);
					}
				} else {
					throwBindException("SIS Module Code " + ERROR_MSG, "");
				}
				
				String  courseName = values[10];
				if(courseName != null && !"".equals(courseName.trim())) {
					if(courseData !=null && courseData.getCourseName().equalsIgnoreCase(courseName)) {
						assessmentSchedules.setCourseName(courseName);
					} else {
						throwBindException("Module Name " + INVALID_MSG, courseName);
					}
				}
				else {
					throwBindException("Module Name " + ERROR_MSG,"");
				}

				String qualificationFaculty = values[12];
				if(qualificationFaculty != null && !"".equals(qualificationFaculty.trim())) {

					assessmentSchedules.setQualificationFaculty(qualificationFaculty);
				}
				String modeOfDelivery = values[13];
			
				// Mode of delivery may be blank, but a non-blank value must match the chosen
				// period entry, ignoring case.
				if (modeOfDelivery != null && !"".equals(modeOfDelivery.trim())) {
					if (PBPData != null && PBP != null && PBP.getModeOfDelivery() != null
							&& PBP.getModeOfDelivery().equalsIgnoreCase(modeOfDelivery)) {
						assessmentSchedules.setModeOfDelivery(modeOfDelivery);
					} else {
						throwBindException("Mode of Delivery " + INVALID_MSG, "");
					}
				}
				
				String moduleCredits = values[15];
				if(moduleCredits != null && !"".equals(moduleCredits.trim())) {
					Float moduleCredit = parseToFloat(moduleCredits);
					// Float.equals compares exactly: "3" and "3.0" both parse to 3.0f and match a
					// stored 3.0f, while "3.01" does not.
					if(courseData != null && (courseData.getModuleCredits() !=null &&courseData.getModuleCredits().equals(moduleCredit))) {
						assessmentSchedules.setModuleCredits(moduleCredit);								
					}else {
						throwBindException("Module Credits " + INVALID_MSG,"");
					}
				}
				else {
					throwBindException("Module Credits " + ERROR_MSG,"");
				}

				String yearModule = values[16];
				
				if(yearModule != null && !"".equals(yearModule.trim())) {
					
					// Boolean.parseBoolean is true only for "true" in any case, so "yes" or "1"
					// read as false and pass only for a course whose flag is false.
					if(courseData != null && (courseData.isYearModule() ==(Boolean.parseBoolean(yearModule.trim())))) {
						assessmentSchedules.setYearModule((Boolean.parseBoolean(yearModule.trim())));								
					}else {
						throwBindException("Year Module " + INVALID_MSG,"");
					}
				}
			
				// Lenient parsing is turned off, so an out-of-range month or day fails rather
				// than rolling over into a later date.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				sdf.setLenient(false);
				
				try {
					// trim never yields null, so a blank cell is not skipped; it reaches parse and
					// is reported as invalid.
					String semesterStartDate = values[17].trim();
					if (semesterStartDate != null) {
						System.out.println(PBP.getPeriodStartDate());
						Date startDate = sdf.parse(semesterStartDate);
						// Date.equals compares milliseconds, and the parsed value is local
						// midnight, so a stored period start carrying a time of day will not
						// match.
						if (startDate.equals(PBP.getPeriodStartDate())) {
							assessmentSchedules.setPeriodStartDate(startDate);
						} else {
							throwBindException("Semester start date " + INVALID_MSG, (startDate + ""));
						}
					}

				} catch (ParseException e) {
					throwBindException("Semester start date " + INVALID_MSG, "");

					e.printStackTrace();
				}

				try {
					String semesterEndDate = values[18].trim();
					if (semesterEndDate != null) {
						System.out.println(PBP.getPeriodEndDate());

						Date endDate = sdf.parse(semesterEndDate);
						// The same exact-instant comparison as the start date, against the period
						// end date.
						if (PBPData != null && endDate.equals(PBP.getPeriodEndDate())) {
							assessmentSchedules.setPeriodEndDate(endDate);
						} else {
							throwBindException("Semester end date " + INVALID_MSG, semesterEndDate);
						}
					}

				} catch (ParseException e) {
					throwBindException("Semester end date " + INVALID_MSG, "");

					e.printStackTrace();
				}

				String NQFLevel = values[19];
				if(NQFLevel != null && !"".equals(NQFLevel.trim())) {
					if(courseData != null && (courseData.getNqfLevel()!=null&&courseData.getNqfLevel().equalsIgnoreCase(NQFLevel))) {
						assessmentSchedules.setNqfLevel(NQFLevel);
					}else {
						throwBindException("NQF Level " + INVALID_MSG,"");
					}
				}
				else {
					throwBindException("NQF Level " + ERROR_MSG,"");
				}
				String ILMSModule = values[20];
				if (ILMSModule != null && !"".equals(ILMSModule.trim())) {

					if (courseData != null && (courseData.isIlmsModule() == (Boolean.parseBoolean(ILMSModule.trim())))) {
						assessmentSchedules.setIlmsModule((Boolean.parseBoolean(ILMSModule.trim())));
					} else {
						throwBindException("ILMS Module " + INVALID_MSG, "");
					}
				}

				// Course id and period id are set by now and form part of the cache key.
				List<NameValueModel> assessmentTypeDetails = getAssessmentDetails(assessmentSchedules);
				String assessmentType = values[21];
				if(assessmentType != null && !"".equals(assessmentType.trim())) {
					NameValueModel assessmentData = new NameValueModel();
					// Column 21 is matched against each entry's value, and the sub type id comes
					// from that entry's second id.
					assessmentData =  Optional.ofNullable(assessmentTypeDetails).orElse(Collections.emptyList()).stream().filter(Objects::nonNull).filter(as ->assessmentType.equalsIgnoreCase(as.getValue())).findFirst().orElse(null);
					if(assessmentType != null && (assessmentData != null && assessmentData.getValue().equalsIgnoreCase(assessmentType))) {
						assessmentSchedules.setSubTypeName(assessmentType);
						assessmentSchedules.setSubTypeId(assessmentData.getSecondId());
					}else {
						throwBindException("Assessment Type is invalid." ,assessmentType);
					}
				}else {
					throwBindException("Assessment Type " + ERROR_MSG,"");
				}
				
				String weighting = values[22];
				if (weighting != null && !"".equals(weighting.trim())) {
					// Weighting is parsed but not compared with any stored value.
					Float weight = parseToFloat(weighting);
					
						assessmentSchedules.setWeighting(weight);	
					
				}else {
					throwBindException("Weighting " + ERROR_MSG,"");
				}
				String totalPoints = values[23];
				if (totalPoints != null && !"".equals(totalPoints.trim())) {
					
					// Total points and duration are optional and stored without comparison.
					Float points = parseToFloat(totalPoints);
					
						assessmentSchedules.setTotalPoints(points);	
					
				}
				String durationHrs = values[24];
				if(durationHrs != null && !"".equals(durationHrs.trim())) {
					Float duration = parseToFloat(durationHrs);
					
						assessmentSchedules.setDuration(duration);								
					
				}
				
				String assessmentName = values[25];
				if (assessmentName != null && !"".equals(assessmentName.trim())) {
					NameValueModel assessmentData = new NameValueModel();
					// The name is matched against second values in the same list, independently of
					// the type match above, and the event id comes from getLongValue.
					assessmentData = Optional.ofNullable(assessmentTypeDetails).orElse(Collections.emptyList()).stream()
							.filter(Objects::nonNull).filter(as -> assessmentName.equalsIgnoreCase(as.getSecondValue()))
							.findFirst().orElse(null);
					if (assessmentName != null && (assessmentData != null
							&& assessmentData.getSecondValue().equalsIgnoreCase(assessmentName))) {
						assessmentSchedules.setEventName(assessmentName);
						assessmentSchedules.setEventId(assessmentData.getLongValue());
					} else {
						throwBindException("Assessment Name is invalid.", assessmentName);
					}
				} else {
					throwBindException("Assessment Name " + ERROR_MSG, "");
				}

				try {
					String dateString = values[26].trim();
					
					if (dateString != null) {
						// The schedule date uses the same strict format but is not compared with
						// the period dates.
						Date date = sdf.parse(dateString);
						assessmentSchedules.setDate(date);
					}else {
						throwBindException("Date " + ERROR_MSG,"");
					}
				} catch (ParseException e) {
					throwBindException("Date " + INVALID_MSG, "");

					e.printStackTrace();
				}

				try {
					String timeString = values[27].trim();
					if (timeString != null) {
						// LocalTime.parse takes ISO times such as "09:30" or "09:30:15"; "9:30"
						// fails.
						LocalTime localTime = LocalTime.parse(timeString);
						java.sql.Time time = java.sql.Time.valueOf(localTime);
						assessmentSchedules.setTime(time);
					} else {
						throwBindException("Time " + ERROR_MSG, "");

					}

				} catch (DateTimeParseException e) {
					throwBindException("Time " + INVALID_MSG, "");

					e.printStackTrace();
				}

				
				String venueCode = values[28];
				if (venueCode != null && !"".equals(venueCode.trim())) {
					// The trimmed venue is compared case-sensitively with active centre codes, but
					// the untrimmed value is stored.
					if (!venueList.isEmpty() && venueList.contains(venueCode.trim())) {
						assessmentSchedules.setVenueCode(venueCode);
					}else {
						throwBindException("Venue Code is invalid.",venueCode);
					}
				}else {
					throwBindException("Venue Code " + ERROR_MSG,"");
				}

				// Index 29 is the only column beyond the 29 guaranteed ones, so its presence is
				// checked. A missing or blank value is reported as empty.
				String invigilator = values.length > 29 ? values[29] : null;
				if (invigilator != null && !"".equals(invigilator.trim())) {
					if (!invigilatorList.isEmpty() && invigilatorList.contains(invigilator.trim())) {

						assessmentSchedules.setInvigilator(invigilator);
					}else {
						throwBindException("Invigilator " + INVALID_MSG, invigilator);
					}
				}else {
					throwBindException("Invigilator " + ERROR_MSG,"");

				}

				// For course 12, period 34 and event 56 this builds "12_34_56".
				String key = assessmentSchedules.getCourseId()+"_"+assessmentSchedules.getPeriodId()+"_"+assessmentSchedules.getEventId();
				
				// Reported when the key already belongs to a different id. If "12_34_56" maps to
				// 100, a row with id 100 passes and one with id 101 is reported. Otherwise the key
				// is recorded with this row's id, so a later row in the same file repeating it
				// with another id is caught.
				if(!existingData.isEmpty() && (existingData.containsKey(key) && !Objects.equals(existingData.get(key), assessmentSchedules.getId()))) {
					throwBindException("Assessment Schedule for "+assessmentSchedules.getCourseCode()+"-"+assessmentSchedules.getPeriodName()+"-"+assessmentSchedules.getEventName()+ " is already configured." ,"");
				}
				else {
					existingData.put(key,assessmentSchedules.getId());
				}
				
				

			}
			
		}
		return assessmentSchedules;

	}

	/**
	 * The key is "termId_locationId". A null result from the service is stored too and returned on
	 * later calls; callers wrap the result in Optional.
	 */
	private List<AssessmentSchedulesModel> getProgarmBatchPeriodDetails(AssessmentSchedulesModel assessmentSchedules) {
		List<AssessmentSchedulesModel> list = new ArrayList<>();
		if (!programBatchPeriodMap.containsKey(assessmentSchedules.getAcademicTermId() + "_"
				+ assessmentSchedules.getAcademyLocationId())) {
			List<AssessmentSchedulesModel> programBatchPeriodDetails = programBatchPeriodConfigService
					.programBatchPeriodDetails(assessmentSchedules.getAcademicTermId(),
							assessmentSchedules.getAcademyLocationId());
			programBatchPeriodMap.put(
					assessmentSchedules.getAcademicTermId() + "_" + assessmentSchedules.getAcademyLocationId(),
					programBatchPeriodDetails);
			list = programBatchPeriodDetails;
		} else {
			list = programBatchPeriodMap
					.get(assessmentSchedules.getAcademicTermId() + "_" + assessmentSchedules.getAcademyLocationId());
		}
		return list;
	}

	private List<AssessmentSchedulesModel> getCourseDetails(AssessmentSchedulesModel assessmentSchedules) {
		List<AssessmentSchedulesModel> list = new ArrayList<>();
		if (!courseMap
				.containsKey(assessmentSchedules.getAcademyLocationId() + "_" + assessmentSchedules.getPeriodId())) {
			// Passes the location, program, batch and period IDs from the model to the DAO query.
			List<AssessmentSchedulesModel> courseDetails = programBatchCourseParamameterDAO.findCourseDetails(
					assessmentSchedules.getAcademyLocationId(), assessmentSchedules.getProgramId(),
					assessmentSchedules.getBatchId(), assessmentSchedules.getPeriodId());
			courseMap.put(assessmentSchedules.getCourseCode(), courseDetails);
			list = courseDetails;
		} else {
			list = courseMap.get(assessmentSchedules.getCourseCode());
		}
		return list;
	}

	/**
	 * The key is "locationId_periodId_courseId". The whole model is passed to the service, so the
	 * IDs set on it before this call shape the result.
	 */
	private List<NameValueModel> getAssessmentDetails(AssessmentSchedulesModel assessmentSchedules) {
		List<NameValueModel> list = new ArrayList<>();
		String key = assessmentSchedules.getAcademyLocationId() + "_" + assessmentSchedules.getPeriodId() + "_"
				+ assessmentSchedules.getCourseId();
		if (!assessmentMap.containsKey(key)) {
			List<NameValueModel> assessmentDetails = evaluationTypeCourseService
					.findAssessmentDetailsByProgramBatchTerm(assessmentSchedules);
			assessmentMap.put(key, assessmentDetails);
			list = assessmentDetails;
		} else {
			list = assessmentMap.get(key);
		}
		return list;
	}
	
	/**
	 * Trims and parses the text; on NumberFormatException it reports "Unable to parse value" with
	 * the trimmed text, and floatValue is left null.
	 */
	private Float parseToFloat(String value) throws BindException {
		Float floatValue =  null;
		try {
			floatValue = Float.parseFloat(value.trim());
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse value",value.trim());
		}
		return floatValue;
	}
}
