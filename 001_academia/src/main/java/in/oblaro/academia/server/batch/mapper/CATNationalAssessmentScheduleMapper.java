/*
 * Turns each delimited line of a CAT national assessment schedule upload into an
 * AssessmentSchedulesModel for Spring Batch. Most values are checked against academic terms,
 * academy locations, program-batch-period rows, courses and assessment types read from services
 * and a DAO. mapFieldSet reads the columns in a fixed order, because each lookup depends on ids
 * set by the ones before it: term and brand fetch the program-batch-period list, semester and
 * intake pick one row from it, that row's ids fetch the course list, and the chosen course feeds
 * the assessment-type lookup. Failures go through throwBindException from CommonLoaderMapper, with
 * a message and the offending value. Terms and locations are loaded once per mapper instance, and
 * the three lookup results are cached in instance maps that persist across every line the instance
 * maps.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
 * The unchecked warning being silenced comes from the raw new ArrayList() assigned to PBPData in
 * mapFieldSet.
 */
@SuppressWarnings("unchecked")
public class CATNationalAssessmentScheduleMapper extends CommonLoaderMapper implements FieldSetMapper<AssessmentSchedulesModel>{
	
	@Autowired AcademyLocationService academyLocationService;

	@Autowired AcademicTermService academicTermService;
	
	@Autowired ProgramBatchPeriodConfigurationService programBatchPeriodConfigService;
	
	@Autowired ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired EvaluationTypeCourseService evaluationTypeCourseService;
	
	/**
	 * Set true after the first line with enough columns loads academicTermMap and
	 * academyLocationMap. Nothing here sets it back to false, so the two maps keep the data as it
	 * stood when that first line, possibly the header, was read.
	 */
	Boolean configurationFlag = false;
	
	String assessmentSchemes;
	
	List<String> courses = new ArrayList<String>();
	
	Set<Long> roomIds = new HashSet<Long>();
	
	List<String> codes = new ArrayList<String>();
	
	Map<String, Long> buildings = new HashMap<String, Long>();
	
	Map<String, Long> invigilators = new HashMap<String, Long>();
	
	Map<String, Long> rooms = new HashMap<String, Long>();
	
	Map<String, Long> roomCapacityList = new HashMap<String, Long>();
	
	List<ConcessionAllocationModel> data = new ArrayList<ConcessionAllocationModel>();
	
	/**
	 * Keyed by the entity's value, which column 0 must match exactly, case included; on duplicate
	 * values the first entity read is kept.
	 */
	Map<String, AcademicTerm> academicTermMap = new HashMap<String, AcademicTerm>();

	/**
	 * Keyed by academy code, which column 1 must match exactly, case included, unlike most later
	 * columns, which compare ignoring case; the first location wins on duplicate codes.
	 */
	Map<String, AcademyLocation> academyLocationMap = new HashMap<String, AcademyLocation>();

	/**
	 * Program-batch-period rows per term and location, keyed as termId_locationId, for example
	 * "5_12", and filled by getProgarmBatchPeriodDetails.
	 */
	Map<String, List<AssessmentSchedulesModel>> programBatchPeriodMap = new HashMap<String, List<AssessmentSchedulesModel>>();
	
	/**
	 * Course lists filled by getCourseDetails, so lines that share a course avoid repeating the
	 * DAO query.
	 */
	Map<String, List<AssessmentSchedulesModel>> courseMap = new HashMap<String, List<AssessmentSchedulesModel>>();
	
	/**
	 * Assessment types keyed as locationId_periodId_courseId, filled by getAssessmentDetails.
	 */
	Map<String, List<NameValueModel>> assessmentMap = new HashMap<String, List<NameValueModel>>();
	

	private static final String TEMPLATE_NAME = "CATNationalAssessmentSchedule";
	/**
	 * Appended to a column label, so "Brand Code " + ERROR_MSG gives "Brand Code  can't be empty
	 * or null." with two spaces.
	 */
	private static final String ERROR_MSG = " can't be empty or null.";
	private static final String INVALID_MSG = " is invalid.";
	private static final String INDEX_MSG = "Required Column is Missing.";
	/**
	 * False only while mapping a line with too few fields, which stops mapFieldSet from indexing
	 * into its values.
	 */
	private boolean isIndexCorrect = true;

	@Override
	public AssessmentSchedulesModel mapFieldSet(FieldSet fieldSet) throws BindException {
		// Each short line reports the missing column; isIndexCorrect is reset for every line,
		// so only that line returns an empty model without being read.
		isIndexCorrect = true;
		// Columns 0 to 21 are read unconditionally; column 22, the duration, is read only when
		// present, so a line of exactly 22 fields is accepted.
		if (isIndexCorrect && fieldSet.getFieldCount() < 22) {
			isIndexCorrect = false;
			throwBindException(INDEX_MSG, "");
		}
		
		AssessmentSchedulesModel assessmentSchedules = new AssessmentSchedulesModel();
		
		if (isIndexCorrect) {
			String[] values = fieldSet.getValues();

		// The lookup lists may be null; Optional turns that into an empty map, and the merge
		// function keeps the existing entry so duplicate keys do not make toMap throw.
		if (!configurationFlag) {
		
			List<AcademyLocation> academyLocationList = academyLocationService.findALBYName(null);
			academyLocationMap = Optional.ofNullable(academyLocationList).orElse(Collections.emptyList())
					.stream().filter(Objects::nonNull)
					.collect(Collectors.toMap(AcademyLocation::getAcademyCode, Function.identity(),
						(existing, duplicate) -> existing));
			
			List<AcademicTerm> academicTermList = academicTermService.findAll();
			academicTermMap = Optional.ofNullable(academicTermList).orElse(Collections.emptyList()).stream()
					.filter(Objects::nonNull).collect(Collectors.toMap(CodeValueBaseEntity::getValue, Function.identity(),
							(existing, duplicate) -> existing));

			configurationFlag = true;
		}
		
		String academicTermCode = values[0].trim();
		// A blank first value, or one that reads "Academic Term" in any case, such as the header
		// row, returns the model with no template name and no other column read.
		if (academicTermCode != null && !"".equals(academicTermCode.trim()) && !academicTermCode.trim().equalsIgnoreCase("Academic Term")) {
			// The template name is set only on data rows, so it tells them apart from skipped
			// header or blank lines.
			assessmentSchedules.setTemplateName(TEMPLATE_NAME);
			if(academicTermCode != null && !"".equals(academicTermCode.trim())) {
				if(academicTermMap.containsKey(academicTermCode)) {
					assessmentSchedules.setAcademicTermCode(academicTermCode);
					assessmentSchedules.setAcademicTermId(academicTermMap.get(academicTermCode).getId());
				} else  {
					throwBindException("Academic Term Code "+ INVALID_MSG, academicTermCode);
				}
			} else {
				throwBindException("Academic Term Code "+ ERROR_MSG, "");
			}
			
			String brandCode = values[1].trim();
			if(brandCode != null && !"".equals(brandCode.trim())) {
				if(academyLocationMap.containsKey(brandCode)) {
					assessmentSchedules.setBrandCode(brandCode);
					assessmentSchedules.setAcademyLocationId(academyLocationMap.get(brandCode).getId());
				} else {
					throwBindException("Brand Code "+ INVALID_MSG, brandCode);
				}
			} else {
				throwBindException("Brand Code "+ ERROR_MSG, "");
			}
			
			String campus = values[2].trim();
			if(campus != null && !"".equals(campus.trim())) {
				// The campus must equal, ignoring case, the location name of the academy found by
				// brand code; for example, if that location is named "Pretoria", then "PRETORIA"
				// passes.
				if(academyLocationMap.get(brandCode).getLocationName().equalsIgnoreCase(campus)) {
					assessmentSchedules.setCampus(campus);
				} else {
					throwBindException("Campus "+ INVALID_MSG, campus);
				}
			}else {
				throwBindException("Campus "+ ERROR_MSG, "");
			}
			
			// CAM qualification, program and module codes are optional and stored as given, with
			// no lookup.
			String CAMQualCode = values[3].trim();
			if (CAMQualCode != null && !"".equals(CAMQualCode.trim())) {
				assessmentSchedules.setCamsQualCode(CAMQualCode);
			}
			
			// Needs the term and location ids set just above, since they form both the cache key
			// and the service arguments.
			List<AssessmentSchedulesModel> list = getProgarmBatchPeriodDetails(assessmentSchedules);
			List<AssessmentSchedulesModel> PBPData=new ArrayList();
			String SISQualCode = values[4].trim();
			if (SISQualCode != null && !"".equals(SISQualCode.trim())) {
				// Keeps every row for the program, across all its semesters and intakes, so the
				// semester and intake columns can narrow it further below.
				PBPData = Optional.ofNullable(list).orElse(Collections.emptyList())
						.stream().filter(Objects::nonNull).filter((modal) -> SISQualCode.equalsIgnoreCase(modal.getProgramCode()))
						.collect(Collectors.toList());

				// PBPData holds only rows that match already, so this test fails exactly when no
				// row carries the SIS qualification code.
				if(PBPData == null || !PBPData.stream().anyMatch(p -> SISQualCode.equalsIgnoreCase(p.getProgramCode()))) {
					throwBindException("SIS qual code " + INVALID_MSG, SISQualCode);
				}
			}else {
				throwBindException("SIS qual code "+ ERROR_MSG, "");
			}
			
			String CAMProgramCode = values[5].trim();
			if (CAMProgramCode != null && !"".equals(CAMProgramCode.trim())) {
				assessmentSchedules.setCamsProgramCode(CAMProgramCode);
			}
			
			String CAMModuleCode = values[6].trim();
			if (CAMModuleCode != null && !"".equals(CAMModuleCode.trim())) {
				assessmentSchedules.setCamsModuleCode(CAMModuleCode);
			}
			
			AssessmentSchedulesModel PBP = new AssessmentSchedulesModel();
			// Column 9 is read before columns 7 and 8 because the course lookup needs the period
			// id. The first row with a matching period name is chosen, so if two intakes share
			// that name, the service's order decides, and column 12 is then checked against that
			// one row only.
			String semester = values[9].trim();
			if (semester != null && !"".equals(semester.trim())) {
				if (PBPData != null && !PBPData.isEmpty()) {
					PBP = PBPData.stream().filter((modal) -> semester.equalsIgnoreCase(modal.getPeriodName())).findFirst()
							.orElse(null);
					
					if(PBP != null) {
						assessmentSchedules.setPeriodName(PBP.getPeriodName());
						assessmentSchedules.setPeriodId(PBP.getPeriodId());
						assessmentSchedules.setProgramId(PBP.getProgramId());
					} else {
						throwBindException("Semester "+ INVALID_MSG, semester);
					}
				} else {
					throwBindException("Semester "+ INVALID_MSG, semester);
				}
			} else {
				throwBindException("Semester "+ ERROR_MSG, "");
			}
			
			// The chosen row came from the program-filtered list, so this confirms the program and
			// copies its code from the row rather than from the file.
			if(PBPData != null && PBP != null && PBP.getProgramCode().equalsIgnoreCase(SISQualCode)) {
				assessmentSchedules.setProgramCode(PBP.getProgramCode());
				assessmentSchedules.setProgramId(PBP.getProgramId());
			} else {
				throwBindException("SIS qual code "+ INVALID_MSG, "");
			}
			
			// The intake must equal, ignoring case, the batch name of the row chosen by semester;
			// it does not search other rows.
			String intake = values[12].trim();
			if (intake != null && !"".equals(intake.trim())) {
				if(PBPData != null && PBP != null && PBP.getBatchName().equalsIgnoreCase(intake)) {
					assessmentSchedules.setBatchName(PBP.getBatchName());
					assessmentSchedules.setBatchId(PBP.getBatchId());
				} else {
					throwBindException("Intake "+ INVALID_MSG, intake);
				}
			} else {
				throwBindException("Intake "+ ERROR_MSG, "");
			}
			
			// Must run after the semester and intake steps, since the DAO query uses the location,
			// program, batch and period ids set there.
			List<AssessmentSchedulesModel> courseDetails = getCourseDetails(assessmentSchedules); 
			AssessmentSchedulesModel courseData = new AssessmentSchedulesModel();
			String SISModuleCode = values[7].trim();
			// The first course whose code equals column 7 ignoring case is the one that columns 8,
			// 13, 14, 17 and 18 are checked against.
			courseData = Optional.ofNullable(courseDetails)
					.orElse(Collections.emptyList()).stream().filter(Objects::nonNull)
					.filter((modal) -> SISModuleCode.equalsIgnoreCase(modal.getCourseCode()))
					.findFirst().orElse(null);
			
			if (SISModuleCode != null && !"".equals(SISModuleCode.trim())) {
				if(courseData != null && courseData.getCourseCode().equalsIgnoreCase(SISModuleCode)) {
					assessmentSchedules.setCourseCode(SISModuleCode);
					assessmentSchedules.setCourseId(courseData.getCourseId());
				} else {
					throwBindException("SIS Module Code "+ INVALID_MSG, SISModuleCode);
				}
			} else {
				throwBindException("SIS Module Code "+ ERROR_MSG, "");
			}
			
			String courseName = values[8].trim();
			if(courseName != null && !"".equals(courseName.trim())) {
				if(courseData != null && courseData.getCourseName().equalsIgnoreCase(courseName)) {
					assessmentSchedules.setCourseName(courseName);
				} else {
					throwBindException("Module Name "+ INVALID_MSG, courseName);
				}
			} else {
				throwBindException("Module Name "+ ERROR_MSG, "");
			}
			
			// The qualification faculty is optional and stored unchecked.
			String qualificationFaculty = values[10].trim();
			if (qualificationFaculty != null && !"".equals(qualificationFaculty.trim())) {
				assessmentSchedules.setQualificationFaculty(qualificationFaculty);
			}
			
			// The mode of delivery is optional, but when given it must match the chosen row's mode
			// ignoring case; its error passes an empty value.
			String modeOfDelivery = values[11].trim();
			if (modeOfDelivery != null && !"".equals(modeOfDelivery.trim())) {
				if (PBPData != null && PBP != null && PBP.getModeOfDelivery() != null && 
						PBP.getModeOfDelivery().equalsIgnoreCase(modeOfDelivery)) {
					assessmentSchedules.setModeOfDelivery(modeOfDelivery);
				} else {
					throwBindException("Mode of Delivery "+ INVALID_MSG, "");
				}
			}
			
			String moduleCredits = values[13].trim();
			if (moduleCredits != null && !"".equals(moduleCredits.trim())) {
				// Parsing before the comparison means "15" and "15.0" both become 15.0f.
				Float moduleCredit = parseToFloat(moduleCredits);
				if(courseData != null && courseData.getModuleCredits() != null && courseData.getModuleCredits().equals(moduleCredit)) {
					assessmentSchedules.setModuleCredits(moduleCredit);
				} else {
					throwBindException("Module Credits "+ INVALID_MSG, moduleCredit+"");
				}
			} else {
				throwBindException("Module Credits "+ ERROR_MSG, "");
			}
			
			String yearModule = values[14].trim();
			if(yearModule != null && !"".equals(yearModule.trim())) {
				// Boolean.parseBoolean yields true only for "true" in any case, so "yes" or "1"
				// read as false and pass only when the course is not a year module.
				if(courseData != null && (courseData.isYearModule() == Boolean.parseBoolean(yearModule.trim()))) {
					assessmentSchedules.setYearModule(Boolean.parseBoolean(yearModule.trim()));
				} else {
					throwBindException("Year Module "+ INVALID_MSG, yearModule);
				}
			}
			
	        // The pattern is yyyy-MM-dd in the default time zone, so a parsed value is midnight
	        // local time. Date.equals compares milliseconds, so the stored period date must also
	        // be exactly that midnight. Lenient parsing is turned off, so a month of 13 fails to
	        // parse instead of rolling into the next year.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        sdf.setLenient(false);
	       
			try {
				// The trimmed string is never null, so a blank date reaches sdf.parse, throws
				// ParseException and is reported as invalid rather than empty.
				String semesterStartDate = values[15].trim();
				if (semesterStartDate != null) {
					System.out.println(PBP.getPeriodStartDate());
					Date startDate = sdf.parse(semesterStartDate);

					// The parsed date is compared with the period start of the row chosen by
					// semester, not with any other row.
					if (startDate.equals(PBP.getPeriodStartDate())) {
						assessmentSchedules.setPeriodStartDate(startDate);
					} else {
						throwBindException("Semester start date " + INVALID_MSG, startDate + "");
					}
				}
			} catch (ParseException e) {
				throwBindException("Semester start date "+ INVALID_MSG, "");

				e.printStackTrace();
			}
			
			try {
				String semesterEndDate = values[16].trim();
				if (semesterEndDate != null) {
					System.out.println(PBP.getPeriodEndDate());
					Date endDate = sdf.parse(semesterEndDate);

					// The end date follows the same rule as the start date: it must equal the
					// chosen row's period end to the millisecond.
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
			
			// The NQF level is required and must equal the chosen course's level ignoring case.
			String NQFLevel = values[17].trim();
			if(NQFLevel != null && !"".equals(NQFLevel.trim())) {
				if(courseData != null && courseData.getNqfLevel() != null && 
						courseData.getNqfLevel().equalsIgnoreCase(NQFLevel)) {
					assessmentSchedules.setNqfLevel(NQFLevel);
				} else {
					throwBindException("NQF Level "+ INVALID_MSG, NQFLevel);
				}
			} else {
				throwBindException("NQF Level "+ ERROR_MSG, "");
			}
			
			String ILMSModule = values[18].trim();
			if(ILMSModule != null && !"".equals(ILMSModule.trim())) {
				// The ILMS flag follows the same parseBoolean rule as the year-module flag.
				if(courseData != null && courseData.isIlmsModule() == Boolean.parseBoolean(ILMSModule.trim())) {
					assessmentSchedules.setIlmsModule(Boolean.parseBoolean(ILMSModule.trim()));
				} else {
					throwBindException("ILMS Module "+ INVALID_MSG, ILMSModule);
				}
			}
			
			String assessmentType = values[19].trim();
			if (assessmentType != null && !"".equals(assessmentType.trim())) {
				// Runs only after the course id is set, because both the cache key and the service
				// call take the model's course id.
				List<NameValueModel> assessmentTypeDetails = getAssessmentDetails(assessmentSchedules);
				NameValueModel assessmentData =  new NameValueModel();
				assessmentData = Optional.ofNullable(assessmentTypeDetails)
						.orElse(Collections.emptyList()).stream().filter(Objects::nonNull)
						.filter((modal) -> assessmentType.equalsIgnoreCase(modal.getValue()))
						.findFirst().orElse(null);
			
				if(assessmentType != null && assessmentData != null && assessmentData.getValue().equalsIgnoreCase(assessmentType)) {
					assessmentSchedules.setSubTypeName(assessmentType);
					// The matched entry's secondId becomes the sub-type id, and its value the
					// sub-type name.
					assessmentSchedules.setSubTypeId(assessmentData.getSecondId());
				} else {
					throwBindException("Assessment Type"+ INVALID_MSG, assessmentType);
				}
			} else {
				throwBindException("Assessment Type "+ ERROR_MSG, "");
			}
			
			String weighting = values[20].trim();
			if (weighting != null && !"".equals(weighting.trim())) {
				// The weighting is required but only parsed, with no comparison against reference
				// data; the total points in column 21 are optional.
				Float weight = parseToFloat(weighting);
				assessmentSchedules.setWeighting(weight);
			} else {
				throwBindException("Weighting "+ ERROR_MSG, "");
			}
			
			String totalPoints = values[21].trim();
			if (totalPoints != null && !"".equals(totalPoints.trim())) {
				Float points = parseToFloat(totalPoints);
				assessmentSchedules.setTotalPoints(points);
			}

			// Shorter lines give an empty string here, so no duration is set.
			String durationHrs = values.length > 22 ? values[22].trim() : "";
			if (durationHrs != null && !"".equals(durationHrs.trim())) {
				Float duration = parseToFloat(durationHrs);
				assessmentSchedules.setDuration(duration);
			}
		  }		
		}
		return assessmentSchedules;
	}
	
	/**
	 * For example, term 5 and location 12 make the key "5_12". The first line with that pair
	 * queries the service and stores the result, even a null one, because containsKey is then
	 * true; later lines with the pair reuse it without a query, and the caller's Optional turns
	 * null into an empty list.
	 */
	private List<AssessmentSchedulesModel> getProgarmBatchPeriodDetails(AssessmentSchedulesModel assessmentSchedules){
		List<AssessmentSchedulesModel> list = new ArrayList<>();
		if (!programBatchPeriodMap
				.containsKey(assessmentSchedules.getAcademicTermId() 
						+ "_" + assessmentSchedules.getAcademyLocationId())) {
			List<AssessmentSchedulesModel> programBatchPeriodDetails = programBatchPeriodConfigService.programBatchPeriodDetails(assessmentSchedules.getAcademicTermId(), assessmentSchedules.getAcademyLocationId());
			programBatchPeriodMap.put(assessmentSchedules.getAcademicTermId() + "_" + assessmentSchedules.getAcademyLocationId(), programBatchPeriodDetails);
			list = programBatchPeriodDetails;
		} else {
			list = programBatchPeriodMap.get(assessmentSchedules.getAcademicTermId() + "_" + assessmentSchedules.getAcademyLocationId());
		}
		return list;
	}
	
	/**
	 * Queries the DAO with the location, program, batch and period ids already on the model and
	 * stores the result in courseMap.
	 */
	private List<AssessmentSchedulesModel> getCourseDetails(AssessmentSchedulesModel assessmentSchedules){
		List<AssessmentSchedulesModel> list = new ArrayList<>();
		if (!courseMap.containsKey(assessmentSchedules.getAcademyLocationId() + "_"+ assessmentSchedules.getPeriodId())) {
			List<AssessmentSchedulesModel> courseDetails = programBatchCourseParamameterDAO
					.findCourseDetails(assessmentSchedules.getAcademyLocationId(),
							assessmentSchedules.getProgramId(), assessmentSchedules.getBatchId(),
							assessmentSchedules.getPeriodId());
			courseMap.put(assessmentSchedules.getCourseCode(), courseDetails);
			list = courseDetails;
		} else {
			list = courseMap.get(assessmentSchedules.getCourseCode());
		}
		
		return list;
	}
	
	/**
	 * For example, location 12, period 7 and course 301 make the key "12_7_301". The service
	 * receives the whole model, so all fields set before the assessment type step are available to
	 * it.
	 */
	private List<NameValueModel> getAssessmentDetails(AssessmentSchedulesModel assessmentSchedules){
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
	 * Trims before parsing, and Float.parseFloat also accepts forms such as "1e2" or "2.5f". If
	 * throwBindException returns instead of throwing, the result stays null.
	 */
	private Float parseToFloat(String value) throws BindException {
		Float floatValue = null;
		try {
			floatValue = Float.parseFloat(value.trim());
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse value", value.trim());
		}
		return floatValue;
	}
}
