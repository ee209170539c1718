/*
 * Maps one delimited row of a scholarship-awardee import file into a WSScholarshipAwardee and
 * checks it against stored data before returning it. mapFieldSet first looks up the row's academy
 * location and uses its terminology to load the column labels that go into every error message. It
 * then validates the row in a fixed order: required ids and program, the optional amount, the four
 * dates and their ordering, and finally the student and scholarship. Each failure is passed to
 * throwBindException with a labelled message. The two getIds helpers turn the scholarship's link
 * rows into id lists for the association checks.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSScholarshipAwardee;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;
import in.oblaro.academia.server.entity.ScholarshipBatch;
import in.oblaro.academia.server.entity.ScholarshipCourse;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.scholarship.service.ScholarshipAcademyLocationService;
import in.oblaro.academia.server.scholarship.service.ScholarshipBatchService;
import in.oblaro.academia.server.scholarship.service.ScholarshipCourseService;
import in.oblaro.academia.server.scholarship.service.ScholarshipProgramsService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSScholarHeaderMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSScholarshipAwardee> {

	/**
	 * Fixed message endings; each is joined after a header label loaded at runtime, so the same
	 * ending serves both the school and the non-school wording.
	 */
	private static final String INVALID = "Invalid";
	private static final String DOES_NOT_EXIST = "doesn't exist in the system.";
	private static final String CODE_CANT_EMPTY = "or code can't be empty or null";
	private static final String CANT_EMPTY = "can't be empty or null";
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	ScholarshipAwardeeService scholarshipAwardeeService;
	
	@Autowired
	ScholarshipAcademyLocationService scholarshipAcademyLocationService;
	
	@Autowired
	private ScholarshipService scholarshipService;
	
	@Autowired
	private ScholarshipBatchService scholarshipBatchService;
	
	@Autowired
	private ScholarshipCourseService scholarshipCourseService;
	
	@Autowired
	private ScholarshipProgramsService scholarshipProgramsService;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	/**
	 * Zero-based column indexes into the FieldSet. Column 0 holds a numeric academy location id,
	 * and column 12 holds that location's name.
	 */
	private static final int BULK_ACADEMY_LOCATION_ID_POSITION = 0;
	private static final int BULK_SCHOLARSHIP_NAME_POSITION = 1;
	private static final int BULK_SCHOLARSHIP_ID_POSITION = 2;
	private static final int BULK_STUDENT_ID_NAME_POSITION = 3;
	private static final int BULK_PROGRAM_POSITION = 4;
	private static final int BULK_PROGRAM_ID = 5;
	private static final int BULK_APPLIED_DATE_POSITION = 6;
	private static final int BULK_AWARD_DATE_POSITION = 7;
	private static final int BULK_VALIDFROM_DATE_POSITION = 8;
	private static final int BULK_VALIDTILL_DATE_POSITION = 9;
	private static final int BULK_ADMISSIONID_POSITION = 10;
	private static final int BULK_SCHOLARSHIP_AMOUNT_POSITION = 11;
	private static final int BULK_ACADEMY_LOCATION_NAME_POSITION = 12;
	
	/**
	 * Instance state that each mapFieldSet call overwrites with the current row's academy location
	 * text before parsing it.
	 */
	private String academyLocationFromFS = null;
    /**
     * Loader code sent with the terminology flag to fetch this import's header labels.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE      = "scholarship";
	
	@Override
	public WSScholarshipAwardee mapFieldSet(FieldSet fieldSet) throws BindException {

		WSScholarshipAwardee wsScholarshipHeader = new WSScholarshipAwardee();
		academyLocationFromFS = fieldSet.readString(BULK_ACADEMY_LOCATION_ID_POSITION);
		// Long.parseLong throws NumberFormatException for a blank or non-numeric first column, and
		// nothing in this method catches it. The location lookup needs the parsed id.
		Long academyLocationId = Long.parseLong(academyLocationFromFS);
		Map<String, String> loaderHeaderCodeMap = new HashMap<>();

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

		// The terminology decides which label set is used. Only a code name equal to "School",
		// ignoring case, selects the school labels; any other value selects the other set.
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		 // Maps header codes such as BULK_GRADE_ID to display labels. If a code is missing, get
		 // returns null, and the message built from it starts with the text "null".
		 loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

		String BULK_SCHOLARSHIP_NAME	  =loaderHeaderCodeMap.get("BULK_SCHOLARSHIP_NAME");
		String BULK_SCHOLARSHIP_ID	      =loaderHeaderCodeMap.get("BULK_SCHOLARSHIP_ID");
		String BULK_STUDENT_ID_NAME	      =loaderHeaderCodeMap.get("BULK_STUDENT_ID_NAME");
		String BULK_GRADE	              =loaderHeaderCodeMap.get("BULK_GRADE");
		String BULK_GRADE_ID	          =loaderHeaderCodeMap.get("BULK_GRADE_ID");
		String BULK_APPLIED_DATE	      =loaderHeaderCodeMap.get("BULK_APPLIED_DATE");
		String BULK_AWARD_DATE	          =loaderHeaderCodeMap.get("BULK_AWARD_DATE");
		String BULK_VALID_FROM	          =loaderHeaderCodeMap.get("BULK_VALID_FROM");
		String BULK_VALID_TILL	          =loaderHeaderCodeMap.get("BULK_VALID_TILL");
		String BULK_ADMISSION_ID	      =loaderHeaderCodeMap.get("BULK_ADMISSION_ID");
		String BULK_SCHOLARSHIP_AMOUNT	  =loaderHeaderCodeMap.get("BULK_SCHOLARSHIP_AMOUNT");
		String BULK_ACADEMY_LOCATION_NAME =loaderHeaderCodeMap.get("BULK_ACADEMY_LOCATION_NAME");

		// The messages are built once per row from the loaded labels, so a reported error names
		// the column the way the uploaded file's header shows it.
		String STUDENT_VALID_ERROR = BULK_STUDENT_ID_NAME+" "+DOES_NOT_EXIST;
		String STUDENT_NAME_OR_CODE_ERROR      = BULK_STUDENT_ID_NAME+" "+CODE_CANT_EMPTY;
		
		String BULK_SCHOLARSHIP_ID_ERROR     = BULK_SCHOLARSHIP_ID+" "+DOES_NOT_EXIST;
		String BULK_SCHOLARSHIP_ID_EMPTY_ERROR= BULK_SCHOLARSHIP_ID +" "+ CODE_CANT_EMPTY;
		
		String BULK_PROGRAM_ID_ERROR   	    = BULK_GRADE_ID+" "+DOES_NOT_EXIST;
		String BULK_PROGRAM_ID_EMPTY_ERROR  = BULK_GRADE_ID+" Program "+CODE_CANT_EMPTY;

		String BULK_ADMISSION_ID_ERROR  	  = BULK_ADMISSION_ID +" "+ DOES_NOT_EXIST;
		String BULK_ADMISSION_ID_EMPTY_ERROR  = BULK_ADMISSION_ID +" "+ CODE_CANT_EMPTY;

		String BULK_APPLIEDDATE_EMPTY_ERROR = BULK_APPLIED_DATE+" "+ CANT_EMPTY;
		String BULK_AWARD_DATE_EMPTY_ERROR  = BULK_AWARD_DATE+" "+ CANT_EMPTY;
		String BULK_VALID_FROM_ERROR = BULK_VALID_FROM+" "+ CANT_EMPTY;
		String BULK_VALID_TILL_ERROR = BULK_VALID_TILL+" "+ CANT_EMPTY;
		String APPLIED_DATE_ERROR_MSG = BULK_APPLIED_DATE +" ,the entered date is not correct, it should be less to award date.";
		String AWARD_DATE_ERROR_MSG_GREATER = BULK_AWARD_DATE +" ,the entered date is not correct, it should be greater than valid from date.";
		String AWARD_DATE_ERROR_MSG_SMALLER = BULK_AWARD_DATE +" ,the entered date is not correct, it should be less than valid till date.";
		String AWARD_TILL_DATE_ERROR_MSG = BULK_VALID_FROM +" ,the entered date is not correct, it should be less than valid till date.";
	

		String INVALID_AMOUNT_FIELD_NUMBER        =INVALID +" " +BULK_SCHOLARSHIP_AMOUNT + ",it should be between 0 to 9999999999";;
		String INVALID_AMOUNT_FIELD        =INVALID +" " +BULK_SCHOLARSHIP_AMOUNT + ",it can be eihter numeric or double value";;
		String INVALID_BULK_PERCENTAGE_AMOUNT_SPONSORED_NUMBER = "you have entered wrong data in the Percent/Amount Sponsored";
		String BULK_PROGRAM_VALID_ERROR    = BULK_GRADE+" "+DOES_NOT_EXIST;
		String PROGRAM_CANT_BE_EMPTY_ERROR = BULK_GRADE+" "+CODE_CANT_EMPTY;
		String AMOUNT_ENTERDED_ISNOT_CORRECT = "the amount you entered is not correct";
		String AMOUNT_SHOULD_NOT_BE_ZERO = "the amount should not be 0";
		String YOU_HAVE_MADE_A_WRONG_CHANGE = "you have made the wrong changed";
		String MAXIMUM_AWARDEES_LIMIT_REACHED = "maximum awardees limit reached";
		String SCHOLARSHIP_AWARDEE_NOT_MAPPED="scholarship awardee not associated with academy location";
		String SCHOLARSHIP_NOT_AVAILABLE= "scholarship is not available for any academy location";
		String SCHOLARSHIP_NOT_ASSOCIATED_PROG="Scholarship is not available for the program in which student is studying";
		String SCHOLARSHIP_NOT_ASSOCIATED_BATCES="Scholarship is not available for the batch in which student is studying";
		String SCHOLARSHIP_NOT_ASSOCIATED_COUSES="Scholarship is not available for the courses undertaken by the student";
			

		// Every column is read as a string up front. The checks below then decide which columns
		// are required and how each one is parsed.
		String stuedntIdNameFromFS = fieldSet.readString(BULK_STUDENT_ID_NAME_POSITION);
		String programFromFS = fieldSet.readString(BULK_PROGRAM_POSITION);
	    String academyLocationNameFromFS = fieldSet.readString(BULK_ACADEMY_LOCATION_ID_POSITION);
		String scholarshipIdFS=fieldSet.readString(BULK_SCHOLARSHIP_ID_POSITION);
		String programIdFS=fieldSet.readString(BULK_PROGRAM_ID);
		String appliedDatePositionFS=fieldSet.readString(BULK_APPLIED_DATE_POSITION);
		String awardDatePositionFS=fieldSet.readString(BULK_AWARD_DATE_POSITION);
		String validafromDateFS=fieldSet.readString(BULK_VALIDFROM_DATE_POSITION);
		String validTillDateFS=fieldSet.readString(BULK_VALIDTILL_DATE_POSITION);
		String admissionIdFS=fieldSet.readString(BULK_ADMISSIONID_POSITION);
		String scholarshipAmountFS=fieldSet.readString(BULK_SCHOLARSHIP_AMOUNT_POSITION);
		String acaemyLocationNameFS=fieldSet.readString(BULK_ACADEMY_LOCATION_NAME_POSITION);
		String scholarhshipNameFS=fieldSet.readString(BULK_SCHOLARSHIP_NAME_POSITION);
		// Placeholders that hold the current time; each is replaced by the converted date when its
		// column is present.
		Date convertedappliedDatePositionFS = new Date();
		Date convertedAwardDatePositionFS = new Date();
		Date converteValidFromDatePositionFS = new Date();
		Date convertedValidTillDatePositionFS = new Date();
		
		
		/*check for ProgramId*/
		if(programIdFS == null || ("").equalsIgnoreCase(programIdFS.trim())) {
			throwBindException(BULK_PROGRAM_ID_EMPTY_ERROR,programIdFS);
		}else {
			
			wsScholarshipHeader.setProgramId(Long.parseLong(programIdFS));
		}
	
		/*check for scholarshipId*/
		if(scholarshipIdFS == null || ("").equalsIgnoreCase(scholarshipIdFS.trim())) {
			throwBindException(BULK_SCHOLARSHIP_ID_EMPTY_ERROR,scholarshipIdFS);
		}

		/*check for admissionId*/
		if(admissionIdFS == null || ("").equalsIgnoreCase(admissionIdFS.trim())) {
			throwBindException(BULK_ADMISSION_ID_EMPTY_ERROR,admissionIdFS);
		}else {	
				wsScholarshipHeader.setAdmissionId(Long.parseLong(admissionIdFS));
		}
		
		
	
		/*check for program*/
		if(programFromFS == null || ("").equalsIgnoreCase(programFromFS.trim())) {
			throwBindException(PROGRAM_CANT_BE_EMPTY_ERROR,programFromFS);
		}

		
	
		/*check for scholarshipAmount, which is optional*/
		if(scholarshipAmountFS != null && !"".equals(scholarshipAmountFS.trim())) {
			try {
				
				// When isValidAmount returns true, the range message is reported. Otherwise the
				// text is parsed with Float.valueOf, and a NumberFormatException from either call
				// is caught and reported as the numeric-format error.
				if(commonCodeImportUtility.isValidAmount(scholarshipAmountFS)) {
					throwBindException(INVALID_AMOUNT_FIELD_NUMBER,scholarshipAmountFS);
				}
				else {
					wsScholarshipHeader.setScholarshipAmount(Float.valueOf(scholarshipAmountFS));
				}
				
			} catch (NumberFormatException nfe) {
				throwBindException(INVALID_AMOUNT_FIELD,scholarshipAmountFS);
			}
				
		}
		
		
		/*check for ApplieDate*/
		if(appliedDatePositionFS == null || ("").equalsIgnoreCase(appliedDatePositionFS.trim())) {
			throwBindException(BULK_APPLIEDDATE_EMPTY_ERROR,appliedDatePositionFS);
		}
		else{
		
			String ConvertappliedDateMsgFS = appliedDatePositionFS;
			// The string-to-Date conversion is delegated to the shared import utility, so the
			// accepted date format is whatever that utility parses.
			convertedappliedDatePositionFS = commonCodeImportUtility.getConvertedDateFromFieldSet(ConvertappliedDateMsgFS);
			DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD();
			wsScholarshipHeader.setAppliedOn(convertedappliedDatePositionFS);
		}
		
					
		/*check for Date awardedDate*/		
		if(awardDatePositionFS==null||("").equalsIgnoreCase(awardDatePositionFS.trim())) {
			throwBindException(BULK_AWARD_DATE_EMPTY_ERROR,awardDatePositionFS);
		}
		else {
			 String ConvertAwardDateMsgFS = awardDatePositionFS;	
			 convertedAwardDatePositionFS = commonCodeImportUtility.getConvertedDateFromFieldSet(ConvertAwardDateMsgFS);
			wsScholarshipHeader.setAwardedOn(convertedAwardDatePositionFS);
		
		}
		
		/*check for validFromDate*/		
		if(validafromDateFS==null||("").equalsIgnoreCase(validafromDateFS.trim())) {
			throwBindException(BULK_VALID_FROM_ERROR,validafromDateFS);
		}
		else {
			String ConvertvalidFromDateFS = validafromDateFS;	
			converteValidFromDatePositionFS = commonCodeImportUtility.getConvertedDateFromFieldSet(ConvertvalidFromDateFS);
			wsScholarshipHeader.setValidFrom(converteValidFromDatePositionFS);
		}
		
         
		/*check for validTillDate*/	
		if(validTillDateFS==null||("").equalsIgnoreCase(validTillDateFS.trim())) {
			throwBindException(BULK_VALID_TILL_ERROR,validTillDateFS);
		}
		else {

			String ConverttoValidUptoFS = validTillDateFS;	
			 convertedValidTillDatePositionFS = commonCodeImportUtility.getConvertedDateFromFieldSet(ConverttoValidUptoFS);
			wsScholarshipHeader.setValidUpto(convertedValidTillDatePositionFS);
					
		}

		// These comparisons require appliedOn < awardedOn and validFrom < awardedOn < validUpto,
		// and all of them are strict. For example, with applied on day 1, valid from on day 2,
		// award on day 3 and valid till on day 4, the row passes. If the award date is moved to
		// day 4, afterCompareForValidtill becomes 0 and the smaller-than-valid-till error is
		// reported.
		Date todaysDate=DateUtil.getTodaysDateWithoutTimeYYYY_MM_DD();
		int afterCompareForAppliedDate = convertedappliedDatePositionFS.compareTo(convertedAwardDatePositionFS);
		int afterCompareForValidFrom= converteValidFromDatePositionFS.compareTo(convertedAwardDatePositionFS);
		int afterCompareForValidtill= convertedValidTillDatePositionFS.compareTo(convertedAwardDatePositionFS);
		int ValidTillDateFSCompare = convertedValidTillDatePositionFS.compareTo(converteValidFromDatePositionFS);
		// A compareTo result of 0 means the dates are equal, and equal dates are rejected along
		// with reversed ones.
		if(afterCompareForAppliedDate >= 0) {
		throwBindException(APPLIED_DATE_ERROR_MSG,appliedDatePositionFS);
		}
		if(afterCompareForValidFrom >= 0) {
			throwBindException(AWARD_DATE_ERROR_MSG_GREATER,awardDatePositionFS);
		}
		if(afterCompareForValidtill <= 0) {
			throwBindException(AWARD_DATE_ERROR_MSG_SMALLER,awardDatePositionFS);
		}
		
		// Valid-till must fall strictly after valid-from. The two dates are compared directly, in
		// addition to being compared through the award date.
		if(ValidTillDateFSCompare <= 0) {
			throwBindException(AWARD_TILL_DATE_ERROR_MSG,validafromDateFS);
		}
		
		if(stuedntIdNameFromFS==null ||"".equals(stuedntIdNameFromFS.trim()))
		{
			throwBindException(STUDENT_NAME_OR_CODE_ERROR,stuedntIdNameFromFS);	
		}else {
				// Everything before the last "/" is taken as the student code, so "S100/Name"
				// looks up "S100". A value with no "/" is used whole, because substringBeforeLast
				// returns the input when the separator is absent.
				String studentCode = 	StringUtils.substringBeforeLast(stuedntIdNameFromFS, "/");
				
				Student student = studentService.findByStudentCode(studentCode);
				if(student!=null) {
					// The scholarship is loaded before the association checks because its maximum
					// awardee count is needed at the end of this branch.
					Scholarship scholarship =  scholarshipService.findById(Long.valueOf(Long.parseLong(scholarshipIdFS)));
					
					wsScholarshipHeader.setStudentId(student.getId());
					wsScholarshipHeader.setScholarshipId(Long.parseLong(scholarshipIdFS));

					// Association checks run from broad to narrow: scholarship locations, then
					// programs, then batches and courses. Each level is found through the link-row
					// ids of the level above it.
					List<ScholarshipAcademyLocation> scholarshipAcademyLocations =scholarshipAcademyLocationService.findAcademyLocationsByScholarshipId(Long.parseLong(scholarshipIdFS));
		    		// A scholarship with no academy locations is reported as unavailable. When it
		    		// does have locations, the admission must belong to one of them.
		    		if(scholarshipAcademyLocations.size() > 0)
		    		{
		    			// The property overload reads each link row's academyLocation and collects
		    			// that entity's id, not the link row's own id.
		    			List<Long> academyLocationIds = getIds(scholarshipAcademyLocations, "academyLocation");
		    				boolean isAdmissionValid = admissionService.checkForStudentAssociationWithEntities(academyLocationIds, "academyLocation", 
		    							Long.valueOf(Long.parseLong(admissionIdFS)));
		    				if (isAdmissionValid == Boolean.FALSE) {
		    					throwBindException(SCHOLARSHIP_AWARDEE_NOT_MAPPED,scholarshipIdFS);
		    				}
		    				
		    			}else
		    			{
		    				throwBindException(SCHOLARSHIP_NOT_AVAILABLE,scholarshipIdFS);
		    			}
					
					// The one-argument overload collects the ScholarshipAcademyLocation rows' own
					// ids, because programs are stored against those rows.
					List<Long> scholarshipAcademyLocationIds = getIds(scholarshipAcademyLocations);	
		    		List<ScholarshipProgram> scholarshipPrograms = scholarshipProgramsService.findScholProgramsByScholAcademyLocations(scholarshipAcademyLocationIds);
					// If the scholarship has no program rows, the program check is skipped. The
					// empty id list then flows into the batch and course lookups below.
					if(scholarshipPrograms.size() > 0)
					{
						List<Long> programIds = getIds(scholarshipPrograms, "program");
						boolean isAdmissionValid = admissionService.checkForStudentAssociationWithEntities(programIds, "program", 
										Long.valueOf(Long.parseLong(admissionIdFS)));
						if (isAdmissionValid == Boolean.FALSE) {
									
									throwBindException(SCHOLARSHIP_NOT_ASSOCIATED_PROG,scholarshipIdFS);
								}
					}
				// Batches and courses are both looked up from the ScholarshipProgram row ids. Each
				// check runs only when its own list is non-empty.
				List<Long> scholarshipProgramIds = getIds(scholarshipPrograms);
		    		List<ScholarshipBatch> scholarshipBatches =  scholarshipBatchService.findScholBatchesByScholPrograms(scholarshipProgramIds);
		    		List<ScholarshipCourse> scholarshipCourses =  scholarshipCourseService.findScholarshipCoursesByScholPrograms(scholarshipProgramIds);
		    		if(scholarshipBatches.size() > 0)
		    		{
		    			List<Long> batchIds = getIds(scholarshipBatches, "batch");
		    				boolean isAdmissionValid = admissionService.checkForStudentAssociationWithEntities(batchIds, "batch", 
		    								Long.valueOf(Long.parseLong(admissionIdFS)));
		    				if (isAdmissionValid == Boolean.FALSE) {
		    					throwBindException(SCHOLARSHIP_NOT_ASSOCIATED_BATCES,admissionIdFS);
		    				}
		    				
		    			}
		    		if(scholarshipCourses.size()>0) {
		    			boolean parentCourse=false;
			    		boolean childCourse=false;
		    			// The ids of the referenced courses are collected from the link rows, and
		    			// the Course entities are then loaded so they can be split by teaching
		    			// level.
		    			List<Long> courseIds=getIds(scholarshipCourses, "courses");
			    		List<Course> CourseList=courseService.findAllCourseByIds(courseIds);
			    	
						List<Long>parentCourseIds=new ArrayList<Long>();
						List<Long>childCourseIds=new ArrayList<Long>();
						if(!(CourseList.isEmpty())) {
							// A course with sectionAtComponentLevel TRUE goes to the
							// component-level list. Every other course, including one with a null
							// flag, goes to the course-level list.
							for(Course course: CourseList) {
								if(course.getSectionAtComponentLevel()==Boolean.TRUE) {
									parentCourseIds.add(course.getId());
								}else {
									childCourseIds.add(course.getId());

								}
							}
							//check Student enrolled on course taught at component level
							if(!parentCourseIds.isEmpty()) {
								parentCourse = studentCourseEnrollmentService.checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(parentCourseIds,Long.parseLong(admissionIdFS));
							}
					    	//check Student enrolled on course taught at course level
							if(!childCourseIds.isEmpty()) {
								childCourse = studentCourseEnrollmentService.checkWhetherAdmissionAssociatedWithCourse(childCourseIds,Long.parseLong(admissionIdFS));
							}
							// Enrolment in either group is enough. The error is reported only when
							// both checks are false, and an empty list leaves its flag false.
							if(parentCourse == Boolean.FALSE && childCourse==Boolean.FALSE) {
								throwBindException(SCHOLARSHIP_NOT_ASSOCIATED_COUSES,admissionIdFS);
							}
							
						}
				    		
		    		}
					
					// The count of existing awardees is compared with the scholarship's limit. For
					// example, with a limit of 10, a count of 10 is reported as full, while a
					// count of 9 lets this row through as the tenth awardee.
					Integer count = scholarshipAwardeeService.checkMaxAwardees(Long.parseLong(scholarshipIdFS));
					if(count >= scholarship.getMaxNoAwardees()) {
						throwBindException(MAXIMUM_AWARDEES_LIMIT_REACHED,scholarhshipNameFS);
					}
				}
				else {
					// A non-blank student value whose code matches no stored student is reported
					// with the full field text, not just the code.
					throwBindException(STUDENT_VALID_ERROR,stuedntIdNameFromFS);
				}
		}
		// The awardee carries only the values set above. The scholarship and student ids are
		// filled in only when the student lookup succeeds.
		return wsScholarshipHeader;
	}


	  /**
	   * Reads the named property from each record by reflection and collects the referenced
	   * entity's id. The result keeps the input order and length, so an empty input gives an empty
	   * list.
	   */
	  private List<Long> getIds(List<? extends BaseEntity> records, String property) {
	    List<Long> resultIds = new ArrayList<>();

	    for (BaseEntity record : records) {
	      Object fieldValue = ReflectionUtil.getFieldValue(record, property);
	      resultIds.add(getId(fieldValue));
	    }
	    return resultIds;
	  }

	  /**
	   * Returns null for any value that is not a BaseEntity, including null, so a missing
	   * reference adds a null entry instead of shrinking the list.
	   */
	  private Long getId(Object record) {
	    if (record instanceof BaseEntity) {
	      return ((BaseEntity) record).getId();
	    }
	    return null;
	  }

	  /**
	   * Collects the records' own ids in input order. This is used when the next lookup is keyed
	   * by link-row ids rather than by the entities those rows reference.
	   */
	  private List<Long> getIds(List<? extends BaseEntity> records) {
	    List<Long> resultIds = new ArrayList<>();

	    for (BaseEntity record : records) {
	      resultIds.add(record.getId());
	    }
	    return resultIds;
	  }
}
