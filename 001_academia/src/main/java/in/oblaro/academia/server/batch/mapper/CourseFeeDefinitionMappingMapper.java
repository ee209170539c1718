/*
 * Turns one row of the course-fee-definition mapping loader into a CourseFeeDefinationProgramModel
 * by resolving each text column against stored records. It first checks that the required columns
 * are filled. It then resolves academy location, program, batch, period and course in that order,
 * each lookup using the id found by the one before it. It fetches the stored program-course-period
 * detail for that combination and sets the fee definition id, enabled flag and billing date on it.
 * Header labels and mandatory flags come from loader header settings, chosen by whether the
 * logged-in location uses the "School" terminology.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.CreditFeeMappingDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

// This class is responsible for map the courseFeeDefinitionMapping loader rows
public class CourseFeeDefinitionMappingMapper extends CommonLoaderMapper implements FieldSetMapper<CourseFeeDefinationProgramModel> {
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramService programService;
	@Autowired
	LoaderHeaderService loaderHeaderService;
	@Autowired
	private AcademyLocationService academylocationService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private CourseService courseService;
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private ProgramCoursePeriodDAO programCoursePeriodDAO;
	@Autowired
	private CreditFeeMappingDAO creditFeeMappingDAO;
	/**
	 * Maps header codes such as "BATCH" to their LoaderHeader settings; it is reloaded on every
	 * mapFieldSet call and supplies both error-message labels and mandatory flags.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMapCourseFeeDefinition = null;
	private static final String IMPORT_UTILITY_MASTER_CODE_COURSE_FEE_DEFINATION_MAPPING = "courseFeeDefinitionMapping";
	/**
	 * Zero-based column positions in the row: location, program, batch, period, course, fee
	 * definition, billing date, enabled flag.
	 */
	private static final int ACADEMY_LOCATION = 0;
	private static final int PROGRAM_CODE_NAME = 1;
	private static final int BATCH = 2;
	private static final int PERIOD = 3;
	private static final int COURSE_CODE_NAME = 4;
	private static final int COURSE_FEE_DEFINITION = 5;
	private static final int BILLING_DATE = 6;
	private static final int WHETHER_ENABLED = 7;
	private static final String ACADEMY_LOCATIO_HEADER = "ACADEMY_LOCATION";
	private static final String PROGRAM_CODE_NAME_HEADER = "PROGRAM_CODE_NAME";
	private static final String BATCH_HEADER = "BATCH";
	private static final String PERIOD_HEADER = "PERIOD";
	private static final String COURSE_CODE_NAME_HEADER = "COURSE_CODE_NAME";
	private static final String COURSE_FEE_DEFINITION_HEADER = "COURSE_FEE_DEFINITION";
	private static final String BILLING_DATE_HEADER = "BILLING_DATE";
	private static final String WHETHER_ENABLED_HEADER = "WHETHER_ENABLED";
	private static final String CANNOT_BE_EMPTY = " can't be empty or Null";
	private static final String IS_NOT_VALID = " is not valid";
	private static final String PLEASE_DEFINE_AMOUNT_PER_CREDIT = "Please Define Amount Per Credit ";
	/**
	 * Counter stamped on each returned model; it lives on the mapper instance, so numbering
	 * continues across calls and starts at 0 for a new instance.
	 */
	private int rowNumber = 0;
     @Override                                                                                          //map the fieldSet object
	public CourseFeeDefinationProgramModel mapFieldSet(FieldSet fieldSet) throws BindException {
		CourseFeeDefinationProgramModel programCoursePeriodDetail = new CourseFeeDefinationProgramModel();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// The case-insensitive "School" match selects which set of header labels and mandatory
		// flags is loaded for this loader code.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		loaderHeaderCodeMapCourseFeeDefinition = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE_COURSE_FEE_DEFINATION_MAPPING);

		// Only the first six columns get this emptiness check; billing date and enabled flag are
		// checked further down against their mandatory flags.
		emptyString(loaderHeaderCodeMapCourseFeeDefinition.get(ACADEMY_LOCATIO_HEADER).getHeaderLabel(), fieldSet.readString(ACADEMY_LOCATION));
		emptyString(loaderHeaderCodeMapCourseFeeDefinition.get(PROGRAM_CODE_NAME_HEADER).getHeaderLabel(), fieldSet.readString(PROGRAM_CODE_NAME));
		emptyString(loaderHeaderCodeMapCourseFeeDefinition.get(BATCH_HEADER).getHeaderLabel(), fieldSet.readString(BATCH));
		emptyString(loaderHeaderCodeMapCourseFeeDefinition.get(PERIOD_HEADER).getHeaderLabel(), fieldSet.readString(PERIOD));
		emptyString(loaderHeaderCodeMapCourseFeeDefinition.get(COURSE_CODE_NAME_HEADER).getHeaderLabel(), fieldSet.readString(COURSE_CODE_NAME));
		emptyString(loaderHeaderCodeMapCourseFeeDefinition.get(COURSE_FEE_DEFINITION_HEADER).getHeaderLabel(), fieldSet.readString(COURSE_FEE_DEFINITION));
		// read the data from fieldSet based on index and remove surrounding white space
		String academyLocationName = fieldSet.readString(ACADEMY_LOCATION).trim();
		String programField = fieldSet.readString(PROGRAM_CODE_NAME);
		// Program code is the text before the first "/", so "BSC01 / Physics" gives "BSC01". The
		// name is the second part, "Physics". Because split has no limit here, "A/B/C" gives the
		// name "B" only.
		String programCode = ((fieldSet.readString(PROGRAM_CODE_NAME))).trim().split("/")[0].trim();
		String[] programCodeNameParts = programField.split("/");
		if (programCodeNameParts.length < 2) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(PROGRAM_CODE_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, programField);
		}
		String programName = (programCodeNameParts[1].trim());
		String batch = fieldSet.readString(BATCH).trim();
		String period = fieldSet.readString(PERIOD).trim();
		String courseFiled = fieldSet.readString(COURSE_CODE_NAME);
		// The limit of 2 keeps later slashes in the name: "CS101/Intro/Lab" gives code "CS101" and
		// name "Intro/Lab". A value with no slash gives an empty name.
		String[] courseCodeNameparts = courseFiled.split("/", 2);
		String courseCode = courseCodeNameparts[0].trim();
		String courseName = (courseCodeNameparts.length > 1) ? courseCodeNameparts[1].trim() : "";
		String courseFeeDefinitionName = fieldSet.readString(COURSE_FEE_DEFINITION).trim();
		String billingDate = fieldSet.readString(BILLING_DATE).trim();
		String whetherEnabledOrDisabled = fieldSet.readString(WHETHER_ENABLED).trim();

		// The location named in the row is resolved here, and its id scopes the program lookup
		// below, not the logged-in location.
		AcademyLocation al = academyLocationService.findAcademyLocationByAcademyandLocation(academyLocationName);
		if (null == al) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(ACADEMY_LOCATIO_HEADER).getHeaderLabel() + IS_NOT_VALID, academyLocationName);
		}
		Long alId = al.getId();
 		Program program = new Program();
		if (programCode != null && programName != null) {
			program = programService.findProgramByCodeForLoader(programCode,alId,programName);
		}
		if (null == program) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(PROGRAM_CODE_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, programField);
		}
		Long programId = program.getId();
		// Each lookup is scoped by the previous id: the batch by name within the program, then the
		// period by name within that batch.
		Batch batchDetail = batchService.findBatchByBatchNameForMappingLoader(batch, programId);
		if (batchDetail == null) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(BATCH_HEADER).getHeaderLabel() + IS_NOT_VALID, batch);
		}
		Long batchId = batchDetail.getId();
		ProgramBatchPeriodConfiguration periodDetail = programBatchPeriodConfigurationService.findPeriodByPeriodName(period, batchId);
		if (periodDetail == null) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(PERIOD_HEADER).getHeaderLabel() + IS_NOT_VALID, period);
		}
		Long periodId = periodDetail.getId();
		Course course = new Course();
		// Unlike the program, the course is looked up by code and name only, with no location or
		// program scope.
		if (courseCode != null && courseName != null) {
			course = courseService.findCourseByCodeForLoader(courseCode, courseName);
		}
		if (null == course) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(COURSE_CODE_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, courseFiled);
		}
		Long courseId = course.getId();
		// Replaces the empty model created at the top with the stored detail for this program,
		// batch, period and course. All later setters and the credit check use this object and its
		// id.
		programCoursePeriodDetail = programCoursePeriodService.findProgramCoursePeriodDetailForMappingLoader(programId, batchId, periodId, courseId);
		
		CourseFeeDefination courseFeeDefination = courseFeeDefinationService.findByCourseFeeDefinitionName(courseFeeDefinitionName);
		if (courseFeeDefination == null) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(COURSE_FEE_DEFINITION_HEADER).getHeaderLabel() + IS_NOT_VALID, courseFeeDefinitionName);
		}
		Long courseFeeDefinitionId=courseFeeDefination.getId();
		
		// equals is case-sensitive, so the fee definition id is set only when the stored name
		// matches the trimmed input exactly.
		if(courseFeeDefination.getCourseDefinationName().equals(courseFeeDefinitionName)) {
			if (courseFeeDefinitionId != null) {
				programCoursePeriodDetail.setCourseFeeDefinitionId(courseFeeDefinitionId);
			} else {
				throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(COURSE_FEE_DEFINITION_HEADER).getHeaderLabel() + IS_NOT_VALID, courseFeeDefinitionName);
			}
		}

		// "Yes" or "No" in any case sets the flag. Any other value is an error if the column is
		// mandatory. If the column is optional, an empty value means false and anything else is an
		// error. For example, "yes" gives true, and "Y" is rejected either way.
		if(whetherEnabledOrDisabled.equalsIgnoreCase("Yes"))
		{
			programCoursePeriodDetail.setWhetherEnable(true);
		}
		else if(whetherEnabledOrDisabled.equalsIgnoreCase("No")) 
		{
			programCoursePeriodDetail.setWhetherEnable(false);
		}
		else if(loaderHeaderCodeMapCourseFeeDefinition.get(WHETHER_ENABLED_HEADER).getIsMandatory().equals(Boolean.TRUE)){
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(WHETHER_ENABLED_HEADER).getHeaderLabel() + IS_NOT_VALID, whetherEnabledOrDisabled);
		}	
		else if(whetherEnabledOrDisabled.isEmpty()) {
			programCoursePeriodDetail.setWhetherEnable(false);
		}
		else 
		{
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(WHETHER_ENABLED_HEADER).getHeaderLabel() + IS_NOT_VALID, whetherEnabledOrDisabled);	
		}
		// A non-blank date is converted by the shared import utility. A blank date is an error
		// only if the column is mandatory; otherwise the model keeps whatever billing date it
		// already had.
		if ((StringUtils.isNotBlank(billingDate))) {
			Date billingDateInDateVar = commonCodeImportUtility.getConvertedDateFromFieldSet(billingDate);
			programCoursePeriodDetail.setBillingDate(billingDateInDateVar);
		} else if ((loaderHeaderCodeMapCourseFeeDefinition.get(BILLING_DATE_HEADER)).getIsMandatory().equals(Boolean.TRUE)) {
			throwBindException(loaderHeaderCodeMapCourseFeeDefinition.get(BILLING_DATE_HEADER).getHeaderLabel()+ CANNOT_BE_EMPTY, billingDate);
		}	
		// Credit-based fees need amount-per-credit mappings. The program-course-period is reloaded
		// by the detail's id, and an empty mapping list is reported against the fee definition
		// name.
		if(courseFeeDefination.getCourseFeeType()==CourseFeeType.CREDIT_BASED)
		{
			ProgramCoursePeriod pcp=programCoursePeriodDAO.findForBackendFeePlanCreation(programCoursePeriodDetail.getId());
			List<CreditFeeMapping> creditFeeMappingList=creditFeeMappingDAO.findForCreditBasedFeePlanCreation(pcp);
			if(creditFeeMappingList.isEmpty())
			{
				throwBindException(PLEASE_DEFINE_AMOUNT_PER_CREDIT, courseFeeDefinitionName);
			}
		}
		// The row number is stamped and the counter advanced only at the end, after every check
		// above has run.
		programCoursePeriodDetail.setRowNumber(rowNumber);
		rowNumber++;
		return programCoursePeriodDetail;
	}

}
