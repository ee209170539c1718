/*
 * Maps each row of an assessment group import file, read through Spring Batch, into a
 * WSEvaluationGroup. Each cell is checked against the database, and each bad cell's message and
 * value go to the inherited throwBindException. Column 0 names the template, and that name is
 * remembered across rows, so a row with a blank first cell is mapped by whichever template the
 * last named row chose. The detail template builds a new assessment group, resolving term,
 * program, batch, seat type, centers, fee plan and approver in that order because later lookups
 * use ids set by earlier ones. The events-covered template links an existing group to a course
 * variant and assessment event, then calls dependencyCheck and reports a date, time slot and
 * center combination that is already stored as an existing record.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.EvaluationGroupAppEnum;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupAvailableBatchDates;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DistributionMode;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AvailableBatchesModel;
import in.oblaro.academia.server.model.EvalSeqDetailWithchecksModel;
import in.oblaro.academia.server.model.EvaluationGroupAvailableBatchDatesModel;
import in.oblaro.academia.server.model.EvaluationGroupProgramBatchesModel;
import in.oblaro.academia.server.model.EvaluationGroupSeatTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DistributionModeService;
import in.oblaro.academia.server.service.EvaluationGroupCenterMasterService;
import in.oblaro.academia.server.service.EvaluationGroupCenterService;
import in.oblaro.academia.server.service.EvaluationGroupProgramBatchesService;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.service.EvaluationGroupSeatTypeService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;
import in.oblaro.academia.server.service.GroupScheduleBatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Holds state between calls: templateName and loaderHeaderCodeMap survive from one row to the
 * next, so one instance must see the rows of a file in order. Once loaded, the header map is kept
 * for the life of the instance, even if a later row runs under another logged-in location.
 */
public class AssessmentGroupMapper extends CommonLoaderMapper implements FieldSetMapper<WSEvaluationGroup> {
	/**
	 * Header configuration keyed by header code, loaded on the first detail-template row. Only the
	 * ACADEMIC_TERM_HEADER entry is read from it, to decide whether a blank academic term is
	 * allowed.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Compared case-insensitively with the location's terminology code name to pick the school
	 * variant of the header configuration.
	 */
	private static final String SCHOOL = "School";
	/**
	 * Loader code passed with the school flag when fetching the header configuration.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "importAssessmentGroup";
	/**
	 * Value of column 0 that selects the detail template, which describes a new assessment group.
	 */
	private static final String IMPORT_ASSESSMENT_GROUP_DETAIL_TEMPLATE = "ImportAssessmentGroupDetailTemplate";
	/**
	 * Value of column 0 that selects the events-covered template, which ties an existing group to
	 * an event, course variant, seat type and center.
	 */
	private static final String IMPORT_ASSESSMENT_EVENT_COVERED_TEMPLATE = "ImportAssessmentEventCoveredTemplate";
	
	/**
	 * Zero-based column positions for the detail template. No constant names position 1, so this
	 * mapper never reads that column.
	 */
	private static final int TEMPLATE_NAME_HEADER = 0;
	private static final int ASSESSMENT_GROUP_NAME_HEADER = 2;
	private static final int ASSESSMENT_GROUP_PRINT_NAME_HEADER = 3;
	private static final int ACADEMIC_TERM_HEADER = 4;
	private static final int PROGRAM_HEADER = 5;
	private static final int PROGRAM_BATCH_HEADER = 6;
	private static final int SEAT_TYPE_HEADER = 7;
	private static final int FROM_DATE_HEADER = 8;
	private static final int TILL_DATE_HEADER = 9;
	private static final int HALL_TICKET_REQUIRED_HEADER = 10;
	private static final int HALL_TICKET_DISTRIBUTION_MODE_HEADER = 11;
	private static final int NO_OF_BATCHES_IN_A_DAY_HEADER = 12;
	private static final int START_TIME_FOR_FIRST_BATCH_HEADER = 13;
	private static final int DURATION_OF_EACH_BATCH_IN_MINUTES_HEADER = 14;
	private static final int INTERVAL_BW_BATCHES_IN_MINUTES_HEADER = 15;
	private static final int CENTER_TYPE_HEADER = 16;
	private static final int CENTERS_HEADER = 17;
	private static final int FEE_PLAN_HEADER = 18;
	private static final int FEE_PLAN_BILLING_DATE_HEADER = 19;
	private static final int STUDENT_MAPPING_HEADER = 20;
	private static final int APPLICATION_SUBMISSION_START_DATE_HEADER = 21;
	private static final int APPLICATION_SUBMISSION_END_DATE_HEADER = 22;
	private static final int STUDENT_CAN_SELECT_CENTER_HEADER = 23;
	private static final int PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER = 24;
	private static final int APPROVER_NAME_HEADER = 25;

	/**
	 * Messages handed to throwBindException together with the offending cell value. The two
	 * templates share some of them, such as the print-name messages.
	 */
	private static final String GROUP_255_INVALID = "Assessment group name can't be more than 255 characters";
	private static final String GROUP_EMPTY_INVALID = "Assessment group name can't be empty";
	private static final String GROUP_ALREADY_INVALID = "the Assessment group already exists";
	
	private static final String GROUP_PRINT_255_INVALID = "Assessment group print name can't be more than 255 characters";
	private static final String GROUP_PRINT_EMPTY_INVALID = "Assessment group print name can't be empty";
	
	private static final String INVALID_ACADEMIC_TERM = "Invalid academic term";
	
	private static final String PROGRAM_EMPTY_INVALID = "Program name can't be empty";
	private static final String INVALID_PROGRAM = "Invalid program name";
	
	private static final String BATCH_EMPTY_INVALID = "Batch name can't be empty";
	private static final String INVALID_BATCH = "Invalid program batch name";
	
	private static final String SEAT_EMPTY_INVALID = "Seat name can't be empty";
	private static final String INVALID_SEAT = "Invalid seat type";
	
	private static final String INVALID_FROM_DATE = "Invalid From Date";
	private static final String FROM_DATE_EMPTY_INVALID = "From Date can't be empty";
	
	private static final String INVALID_TILL_DATE = "Invalid till date";
	private static final String TILL_DATE_EMPTY_INVALID = "Till Date can't be empty";
	
	private static final String INVALID_NO_OF_BATCHES_IN_A_DAY = "Invalid no. of batches in a day";
	private static final String NO_OF_BATCH_INVALID = "No. of batches in a day can't be empty";
	
	private static final String INVALID_START_TIME_FOR_FIRST_BATCH = "Invalid start time for the first batch";
	private static final String EMPTY_START_TIME_FOR_FIRST_BATCH = "Start time for first batch name can't be empty";
	
	private static final String INVALID_DURATION_OF_EACH_BATCH_IN_MINUTES = "Invalid duration of each batch-In minutes";
	private static final String EMPTY_DURATION_OF_EACH_BATCH_IN_MINUTES = "Duration of each batch in Minutes can't be empty";
	private static final String MAX_DURATION_OF_EACH_BATCH_IN_MINUTES = "Maximum value for the duration of each batch in Minutes is 1440";
	
	
	private static final String INVALID_INTERVAL_OF_EACH_BATCH_IN_MINUTES = "Invalid interval b/w batches-in minutes";
	private static final String MAX_INTERVAL_OF_EACH_BATCH_IN_MINUTES = "Maximum value for the interval b/w batches in minutes is 1440";
	
	private static final String INVALID_CENTER_TYPE = "Invalid center type";
	private static final String EMPTY_CENTER_TYPE = "Center type can't be empty";
	
	private static final String INVALID_CENTER = "Invalid center";
	private static final String EMPTY_CENTER = "Center can't be empty";
	
	private static final String INVALID_FEE_PLAN = "Invalid Fee Plan";
	private static final String INVALID_FEE_PLAN_BILLING_DATE = "Invalid fee plan billing date";
	
	private static final String INVALID_STUDENT_MAPPING_TYPE = "Invalid student mapping type";
	private static final String STUDENT_MAPPING_TYPE_CANT_BE_EMPTY = "Student mapping type can't be empty";
	
	private static final String INVALID_APPLICATION_SUBMISSION_START_DATE = "Invalid application submission start date";
	private static final String INVALID_APPLICATION_SUBMISSION_END_DATE = "Invalid application submission end date";
	
	private static final String INVALID_STUDENT_CAN_SELECT_CENTER_TYPE = "Invalid student can select center type";
	private static final String INVALID_PARTIAL_SELECTION_OF_ASSESSMENT_EVENT = "Invalid partial selection of assessment event";
	
	private static final String INVALID_APPROVER_NAME = "Invalid approver name";
	private static final String APPROVER_NAME_CANT_BE_EMPTY = "Approver name can't be empty";
	
	private static final String INVALID_HALLTICKET = "Invalid Hall Ticket Required";
	private static final String INVALID_HALL_TICKET_DISTRIBUTION_MODE = "Invalid Hall Ticket Distribution Mode";
	
	//Evaluations Covered Headers
	private static final String ASSESSMENT_GROUP_NAME_CANT_BE_EMPTY = "Assessment group name can't be empty";
	private static final String INVALID_ASSESSMENT_SCHEME = "Invalid Assessment scheme";
	private static final String ASSESSMENT_SCHEME_CANT_BE_EMPTY = "Assessment scheme can't be empty";
	private static final String COURSE_NAME_CANT_BE_EMPTY = "Course name can't be empty";
	private static final String INVALID_COURSE_NAME = "Invalid course name";
	private static final String COURSE_V_NAME_CANT_BE_EMPTY = "Course variant can't be empty";
	private static final String INVALID_COURSE_V_NAME = "Invalid course variant";
	private static final String ASSESSMENT_EVENT_CANT_BE_EMPTY = "Assessment event can't be empty";
	private static final String INVALID_ASSESSMENT_EVENT = "Invalid assessment event";
	private static final String SEAT_TYPE_CANT_BE_EMPTY = "Seat type can't be empty";
	private static final String INVALID_SEAT_TYPE = "Invalid seat type";
	private static final String CENTERS_NAME_CANT_BE_EMPTY = "Centers name can't be empty";
	private static final String INVALID_CENTER_NAME = "Invalid center name";
	private static final String TIME_SLOT_CANT_BE_EMPTY = "Time slot can't be empty";
	private static final String INVALID_TIME_SLOT = "Invalid time slot";
	private static final String DATE_CANT_BE_EMPTY = "Date can't be empty";
	private static final String INVALID_DATE = "Invalid Date";
	private static final String INVALID_DATE_TIME_APPLICABILITY = "Invalid Date & Time applicability";
	private static final String EMPTY_DATE_TIME_APPLICABILITY = "Please select date & time applicability";
	private static final String RECORD_ALREADY_EXIST = "Record already exist";
	private static final String INVALID_ASSESSMENT_GROUP_NAME = "Invalid Assessment group name";
	private static final String INVALID_ASSESSMENT_GROUP_PRINT_NAME = "Invalid Assessment group name";
	

	
	/**
	 * Column 0 value that marks rows to skip. mapFieldSet returns null for such a row and for any
	 * blank-first-cell rows that follow it.
	 */
	private static final String TEMPLATE_NAME = "TEMPLATE NAME";
	private static final String INVALID_TEMPLATE = "Template name not found, Please re-download template and process";
	
	/**
	 * Zero-based column positions for the events-covered template. Positions 2 and 3 line up with
	 * the detail template's group and print name, but the rest differ, so each branch must use its
	 * own set.
	 */
	private static final int EV_ASSESSMENT_GROUP_HEADER = 2;
	private static final int EV_ASSESSMENT_GROUP_PRINT_HEADER = 3;
	private static final int EV_ASSESSMENT_SCHEME_HEADER = 4;
	private static final int EV_COURSE_HEADER = 5;
	private static final int EV_COURSE_VARIANT_HEADER = 6;
	private static final int EV_ASSESSMENT_EVENT_HEADER = 7;
	private static final int EV_SEAT_TYPE_HEADER = 8;
	private static final int EV_CENTERS_HEADER = 9;
	private static final int EV_DATE_TIME_APPLICABILITY_HEADER = 10;
	private static final int EV_TIME_SLOT_HEADER = 11;
	private static final int EV_DATES_HEADER = 12;

	

	/**
	 * Collaborators are filled by Spring field injection, so the mapper works only when it is
	 * created as a Spring bean.
	 */
	@Autowired
	private EvaluationGroupService evaluationGroupService;

	@Autowired
	private AcademicTermService academicTermService;
	
	@Autowired
	private ProgramDAO programDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
    private BatchService batchService;
	
	
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	
	@Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private DistributionModeService distributionModeService;
	
	@Autowired
	private ExamCenterService examCenterService;
	
	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	
	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private EvaluationGroupProgramBatchesService evaluationGroupProgramBatchesService;
	
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	
	@Autowired
	private EvaluationGroupSeatTypeService evaluationGroupSeatTypeService;
	
	@Autowired
	private EvaluationGroupCenterMasterService evaluationGroupCenterMasterService;
	
	
	@Autowired
	private GroupScheduleBatchService groupScheduleBatchService;
	
	@Autowired
	private EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;
	
	@Autowired
	private EvaluationGroupCenterService evaluationGroupCenterService;
	
	@Autowired
	private GroupDateBatchCenterService groupDateBatchCenterService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Last non-blank value of column 0. It decides which branch maps the current row and carries
	 * over to following rows whose first cell is blank. Nothing in this class resets it.
	 */
	public String templateName;
	/**
	 * Chooses a branch from templateName, then reads the row's cells in a fixed order into a fresh
	 * WSEvaluationGroup. The order matters because later lookups take ids stored by earlier ones:
	 * the batch lookup uses getProgramId, and the seat type and fee plan lookups use getBatchId.
	 * Each breach goes to throwBindException with a message constant and the raw cell. A TEMPLATE
	 * NAME row gives null, and any other unknown template name gives INVALID_TEMPLATE.
	 */
	@Override
	public WSEvaluationGroup mapFieldSet(FieldSet fieldSet) throws BindException {
		
		WSEvaluationGroup wsEvaluationGroup = new WSEvaluationGroup();
		
		// A blank or whitespace-only first cell leaves templateName as an earlier row set it, so a
		// template name written once at the top of a block applies to all its rows.
		String tempType = fieldSet.readString(TEMPLATE_NAME_HEADER);
		if(tempType != null && !"".equals(tempType.trim())) {
			templateName = tempType;
		}
		
		// Detail template: collects the settings for a new assessment group.
		if(templateName.equals(IMPORT_ASSESSMENT_GROUP_DETAIL_TEMPLATE)) {
			
			wsEvaluationGroup.setTemplateType(templateName);
			
			// Header configuration is fetched once per instance. The logged-in location's
			// terminology decides the school flag: a code name of "SCHOOL" or "school" gives true,
			// and anything else gives false.
			if (this.loaderHeaderCodeMap == null) {
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				String terminology = academyLocation.getTerminology().getCodeName();
				boolean isSchool = SCHOOL.equalsIgnoreCase(terminology);

				this.loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
						IMPORT_UTILITY_MASTER_CODE);
			}
			
			// Group name is required, may have at most 255 characters and must not equal the code
			// of any existing group. Emptiness is tested on the trimmed value, but length and
			// uniqueness use the raw cell. So " G1 " is kept with its spaces and does not collide
			// with an existing "G1".
			String assessmentGroupName = fieldSet.readString(ASSESSMENT_GROUP_NAME_HEADER);
			if(assessmentGroupName != null && !"".equals(assessmentGroupName.trim())) {
				if(assessmentGroupName.length() <=255 ) {
					
					// Loads every evaluation group and compares codes by exact, case-sensitive
					// equality. The list is fetched again for every row rather than cached.
					List<EvaluationGroup> evaluationGroup = evaluationGroupService.findAll();
					List<String> evalGroupCode = new ArrayList<>();
					for(EvaluationGroup evlGroup : evaluationGroup) {
						evalGroupCode.add(evlGroup.getEvaluationGroupCode());
					}
					if(!evalGroupCode.contains(assessmentGroupName)) {
						wsEvaluationGroup.setEvaluationGroupCode(assessmentGroupName);
					}else {
						// Every breach in this method follows this pattern: the call sits in a try
						// block, and if it throws, the catch block makes the same call again, and
						// that second call is not caught here.
						try {
							throwBindException(GROUP_ALREADY_INVALID , assessmentGroupName);
						} catch (Exception e) {
							throwBindException(GROUP_ALREADY_INVALID , assessmentGroupName);
						}
					} 
				}else {
					try {
						throwBindException(GROUP_255_INVALID , assessmentGroupName);
					} catch (Exception e) {
						throwBindException(GROUP_255_INVALID , assessmentGroupName);
					}
				}
			}else {
				try {
					throwBindException(GROUP_EMPTY_INVALID , assessmentGroupName);
				} catch (Exception e) {
					throwBindException(GROUP_EMPTY_INVALID , assessmentGroupName);
				}
			}
			
			// Print name follows the same required and 255-character rules as the group name but
			// need not be unique.
			String assessmentGroupPrintName = fieldSet.readString(ASSESSMENT_GROUP_PRINT_NAME_HEADER);
			if(assessmentGroupPrintName != null && !"".equals(assessmentGroupPrintName.trim())) {
				if(assessmentGroupPrintName.length() <=255 ) {
					wsEvaluationGroup.setEvaluationGroupCodePrintName(assessmentGroupPrintName);
				}else {
					try {
						throwBindException(GROUP_PRINT_255_INVALID , assessmentGroupPrintName);
					} catch (Exception e) {
						throwBindException(GROUP_PRINT_255_INVALID , assessmentGroupPrintName);
					}
				}
			}else {
				try {
					throwBindException(GROUP_PRINT_EMPTY_INVALID , assessmentGroupPrintName);
				} catch (Exception e) {
					throwBindException(GROUP_PRINT_EMPTY_INVALID , assessmentGroupPrintName);
				}
			}
			
			// Academic term must equal some term's value exactly. The match is checked against the
			// full list, and the id is then fetched by that value through findAcademicTerm.
			String academicTerm = fieldSet.readString(ACADEMIC_TERM_HEADER);
			if(academicTerm != null && !"".equals(academicTerm.trim())) {
				List<AcademicTerm> academicTermList = academicTermService.findAll();
				List<String> academicTermValue = new ArrayList<>();
				for(AcademicTerm term : academicTermList) {
					academicTermValue.add(term.getValue());
				}
				if(academicTermValue.contains(academicTerm)) {
					AcademicTerm term = academicTermService.findAcademicTerm(academicTerm);
					wsEvaluationGroup.setAcademicTermId(term.getId());
				}else {
					try {
						throwBindException(INVALID_ACADEMIC_TERM , academicTerm);
					} catch (Exception e) {
						throwBindException(INVALID_ACADEMIC_TERM , academicTerm);
					}
				}
			} else {
				// A blank term is accepted unless the loaded header configuration marks
				// ACADEMIC_TERM_HEADER as mandatory. In that case the message is built from the
				// header's label, so a label of "Academic Year" gives "Academic Year is
				// mandatory".
				if (loaderHeaderCodeMap.get("ACADEMIC_TERM_HEADER").getIsMandatory().equals(Boolean.TRUE)) 
					throwBindException( loaderHeaderCodeMap.get("ACADEMIC_TERM_HEADER").getHeaderLabel()  + " is mandatory", "");
			}
			
			// The program cell may carry a suffix after the last "//", which is dropped before the
			// lookup. "BSc//Morning" is looked up as "BSc", "A//B//C" as "A//B", and a cell
			// without "//" is used whole. The lookup is limited to the logged-in location, but an
			// error reports the full cell.
			String progName = fieldSet.readString(PROGRAM_HEADER);
			if(progName != null && !"".equals(progName.trim())) {
				String programCode = StringUtils.substringBeforeLast(progName , "//");
				Long id = academiaHelper.getLoggedInAcademyLocationId();
				
				Program program = programDAO.findProgramByAcademyLocationAndProgramName(id, programCode);
				if(program != null) {
					wsEvaluationGroup.setProgramId(program.getId());
				}else {
					try {
						throwBindException(INVALID_PROGRAM , progName);
					} catch (Exception e) {
						throwBindException(INVALID_PROGRAM , progName);
					}
				}
			}else {
				try {
					throwBindException(PROGRAM_EMPTY_INVALID, progName);
				} catch (Exception e) {
					throwBindException(PROGRAM_EMPTY_INVALID, progName);
				}
			}
			
			// Batch is looked up within the program resolved above, so the same batch name under
			// another program does not match. This step must stay after the program step.
			String batchName = fieldSet.readString(PROGRAM_BATCH_HEADER);
			if(batchName != null && !"".equals(batchName.trim())) {
				
				Batch batch = batchService.findByProgramIdAndBatchName(wsEvaluationGroup.getProgramId(), batchName);
				if(batch != null) {
					wsEvaluationGroup.setBatchId(batch.getId());
				}else {
					try {
						throwBindException(INVALID_BATCH , batchName);
					} catch (Exception e) {
						throwBindException(INVALID_BATCH , batchName);
					}
				}
			}else {
				try {
					throwBindException(BATCH_EMPTY_INVALID , batchName);
				} catch (Exception e) {
					throwBindException(BATCH_EMPTY_INVALID , batchName);
				}
			}
			
			
			// Seat type is matched by name within the resolved batch. The result is a one-element
			// list holding only the configuration id, and it replaces whatever seat type list the
			// object held.
			String seatType = fieldSet.readString(SEAT_TYPE_HEADER);
			if(seatType != null && !"".equals(seatType.trim())) {
				ProgramBatchSeatConfiguration seatTypee = programBatchSeatConfigurationDAO.findByProgramBatchSeatTypeName(wsEvaluationGroup.getBatchId(), seatType);
				
				if(seatTypee != null) {
					WSNameValue stype = new WSNameValue();
					List<WSNameValue> stypews = new ArrayList<>();
					stypews.add(stype);
					stype.setId(seatTypee.getId());
					wsEvaluationGroup.setSeatTypes(stypews);
				}else {
					try {
						throwBindException(INVALID_SEAT , seatType);
					} catch (Exception e) {
						throwBindException(INVALID_SEAT , seatType);
					}
				}
			}else {
				try {
					throwBindException(SEAT_EMPTY_INVALID, seatType);
				} catch (Exception e) {
					throwBindException(SEAT_EMPTY_INVALID, seatType);
				}
			}
			
			// From date is required and converted by the shared import utility with its second
			// argument true. A null result is reported as INVALID_FROM_DATE.
			String formDate = fieldSet.readString(FROM_DATE_HEADER);
			if(formDate != null && !"".equals(formDate.trim())) {
				
				Date formDatef = commonCodeImportUtility.getConvertedDateFromFieldSet(formDate, true);
				if(formDatef != null) {
					wsEvaluationGroup.setExamdateFrom(formDatef);
				}else {
					try {
						throwBindException(INVALID_FROM_DATE , formDate);
					} catch (Exception e) {
						throwBindException(INVALID_FROM_DATE , formDate);
					}
				}
			}else {
				try {
					throwBindException(FROM_DATE_EMPTY_INVALID, formDate);
				} catch (Exception e) {
					throwBindException(FROM_DATE_EMPTY_INVALID, formDate);
				}
			}
			
			// Till date is required and must be on or after the from date. If the from date is day
			// D, a till date of D or D+1 passes and D-1 is rejected. The comparison reads
			// getExamdateFrom, so the from-date step must run first.
			String tillDate = fieldSet.readString(TILL_DATE_HEADER);
			if(tillDate != null && !"".equals(tillDate.trim())) {
				
				Date tillDatef = commonCodeImportUtility.getConvertedDateFromFieldSet(tillDate, true);
				if(tillDatef != null) {
					if(tillDatef.after(wsEvaluationGroup.getExamdateFrom()) || tillDatef.equals(wsEvaluationGroup.getExamdateFrom())) {
						wsEvaluationGroup.setExamdateTill(tillDatef);
					}else {
						try {
					    	throwBindException("TillDate : "+tillDate+" shouldn't be Less than FromDate: "+formDate , ".");
						} catch (Exception e) {
							throwBindException("TillDate : "+tillDate+" shouldn't be Less than FromDate: "+formDate , ".");
						}
					}
				}else {
					try {
						throwBindException(INVALID_TILL_DATE , tillDate);
					} catch (Exception e) {
						throwBindException(INVALID_TILL_DATE , tillDate);
					}
				}
			}else {
				try {
					throwBindException(TILL_DATE_EMPTY_INVALID, tillDate);
				} catch (Exception e) {
					throwBindException(TILL_DATE_EMPTY_INVALID, tillDate);
				}
			}
			
			// Hall ticket flag accepts exactly "Yes" or "No". The match is case-sensitive, so
			// "yes" is rejected, and a blank cell defaults to true.
			String hallTicketRequired = fieldSet.readString(HALL_TICKET_REQUIRED_HEADER);
			if(hallTicketRequired != null && !"".equals(hallTicketRequired.trim())) {
				if(hallTicketRequired.equals("Yes")) {
					wsEvaluationGroup.setHallTicketGenerationRequired(true);
				}else if(hallTicketRequired.equals("No")) {
					wsEvaluationGroup.setHallTicketGenerationRequired(false);
				}else {
					try {
						throwBindException(INVALID_HALLTICKET, hallTicketRequired);
					} catch (Exception e) {
						throwBindException(INVALID_HALLTICKET, hallTicketRequired);
					}
				}
			}else {
				wsEvaluationGroup.setHallTicketGenerationRequired(true);
			}
			
			// Distribution mode is optional, and a blank cell leaves the id unset. Otherwise the
			// cell must equal a mode name exactly. If two modes share a name, the later one in the
			// list wins, because the map keeps the last put.
			String hallTicketMode = fieldSet.readString(HALL_TICKET_DISTRIBUTION_MODE_HEADER);
			if(hallTicketMode != null && !"".equals(hallTicketMode.trim())) {
				List<DistributionMode> distributionModeList = distributionModeService.findAll();
				Map<String , Long> modeMap = new HashMap<>();
				for(DistributionMode mode : distributionModeList) {
					if(mode != null) {
						modeMap.put(mode.getModeName(), mode.getId());
					}
				}
				if(modeMap.containsKey(hallTicketMode)) {
					wsEvaluationGroup.setDistributionModeId(modeMap.get(hallTicketMode));
				}else {
					try {
						throwBindException(INVALID_HALL_TICKET_DISTRIBUTION_MODE , hallTicketMode);
					} catch (Exception e) {
						throwBindException(INVALID_HALL_TICKET_DISTRIBUTION_MODE , hallTicketMode);
					}
				}
			}
			
			// Batch count must be digits only: "3" and "03" both give 3, while "-1", "3.0" and "
			// 3" are rejected. A digit string beyond the int range makes Integer.parseInt throw
			// NumberFormatException. Zero passes, since no lower bound is checked.
			String noOfbatchesInAday = fieldSet.readString(NO_OF_BATCHES_IN_A_DAY_HEADER);
			if(noOfbatchesInAday != null && !"".equals(noOfbatchesInAday.trim())) {
				if(noOfbatchesInAday.matches("\\d+")) {
					Integer num = Integer.parseInt(noOfbatchesInAday);
					wsEvaluationGroup.setNumberOfBatchesInADay(num);
				}else {
					try {
						throwBindException(INVALID_NO_OF_BATCHES_IN_A_DAY , noOfbatchesInAday);
					} catch (Exception e) {
						throwBindException(INVALID_NO_OF_BATCHES_IN_A_DAY , noOfbatchesInAday);
					}
				}
			}else {
				try {
					throwBindException(NO_OF_BATCH_INVALID, noOfbatchesInAday);
				} catch (Exception e) {
					throwBindException(NO_OF_BATCH_INVALID, noOfbatchesInAday);
				}
			}
			
			// Start time must match an entry of getTimeSlot exactly, for example "9:15 AM", but
			// not "09:15 AM" or "9:15 am".
			String startTimeForFirstBatch = fieldSet.readString(START_TIME_FOR_FIRST_BATCH_HEADER);
			if(startTimeForFirstBatch != null && !"".equals(startTimeForFirstBatch.trim())) {
				List<String> timeSlot = getTimeSlot();
				
				if(timeSlot.contains(startTimeForFirstBatch)) {
					// The pattern "hh:mm aa" parses the text into a Date on 1 January 1970 in the
					// default time zone. The AM and PM markers follow the default locale.
					DateFormat inFormat = new SimpleDateFormat("hh:mm aa");
					
					try {
						Date date;
						date = inFormat.parse(startTimeForFirstBatch);
						// Formatting with "yyyy/MM/dd HH:mm:ss" and parsing the result back gives
						// the same instant at second precision, so "1:30 PM" becomes 1970/01/01
						// 13:30:00.
						DateFormat outFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						String myDate = outFormat.format(date);
						
						SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					    Date date5 = formatter5.parse(myDate);
		
						wsEvaluationGroup.setStartTimeOfFirstBatch(date5);
					} catch (ParseException e) {
						
						// A parse failure is only printed. The start time stays unset and the row
						// carries on.
						e.printStackTrace();
					}
				}else {
					try {
						throwBindException(INVALID_START_TIME_FOR_FIRST_BATCH , startTimeForFirstBatch);
					} catch (Exception e) {
						throwBindException(INVALID_START_TIME_FOR_FIRST_BATCH , startTimeForFirstBatch);
					}
				}
			}else {
				try {
					throwBindException(EMPTY_START_TIME_FOR_FIRST_BATCH, startTimeForFirstBatch);
				} catch (Exception e) {
					throwBindException(EMPTY_START_TIME_FOR_FIRST_BATCH, startTimeForFirstBatch);
				}
			}
			
			// Duration is required, digits only and at most 1440 inclusive. "1440" is stored,
			// "1441" gives MAX_DURATION_OF_EACH_BATCH_IN_MINUTES, and "90m" gives
			// INVALID_DURATION_OF_EACH_BATCH_IN_MINUTES.
			String durationOfBathcInMiniutes = fieldSet.readString(DURATION_OF_EACH_BATCH_IN_MINUTES_HEADER);
			if(durationOfBathcInMiniutes != null && !"".equals(durationOfBathcInMiniutes.trim())) {
				if(durationOfBathcInMiniutes.matches("\\d+")) {
					Integer num = Integer.parseInt(durationOfBathcInMiniutes);
					if(num <= 1440) {
						wsEvaluationGroup.setDurationOfEachBatch(num);
					}else {
						try {
							throwBindException(MAX_DURATION_OF_EACH_BATCH_IN_MINUTES, durationOfBathcInMiniutes);
						} catch (Exception e) {
							throwBindException(MAX_DURATION_OF_EACH_BATCH_IN_MINUTES, durationOfBathcInMiniutes);
						}
					}
				}else {
					try {
						throwBindException(INVALID_DURATION_OF_EACH_BATCH_IN_MINUTES ,durationOfBathcInMiniutes);
					} catch (Exception e) {
						throwBindException(INVALID_DURATION_OF_EACH_BATCH_IN_MINUTES ,durationOfBathcInMiniutes);
					}
				}
			}else {
				try {
					throwBindException(EMPTY_DURATION_OF_EACH_BATCH_IN_MINUTES, durationOfBathcInMiniutes);
				} catch (Exception e) {
					throwBindException(EMPTY_DURATION_OF_EACH_BATCH_IN_MINUTES, durationOfBathcInMiniutes);
				}
			}
			
			// Interval follows the same digit and 1440 rules as the duration but is optional, so a
			// blank cell leaves it unset.
			String intervalOfBathcInMiniutes = fieldSet.readString(INTERVAL_BW_BATCHES_IN_MINUTES_HEADER);
			if(intervalOfBathcInMiniutes != null && !"".equals(intervalOfBathcInMiniutes.trim())) {
				if(intervalOfBathcInMiniutes.matches("\\d+")) {
					Integer num = Integer.parseInt(intervalOfBathcInMiniutes);
					if(num <= 1440) {
						wsEvaluationGroup.setIntervalBetweenBatches(num);
					}else {
						try {
							throwBindException(MAX_INTERVAL_OF_EACH_BATCH_IN_MINUTES, intervalOfBathcInMiniutes);
						} catch (Exception e) {
							throwBindException(MAX_INTERVAL_OF_EACH_BATCH_IN_MINUTES, intervalOfBathcInMiniutes);
						}
					}
				}else {
					try {
						throwBindException(INVALID_INTERVAL_OF_EACH_BATCH_IN_MINUTES ,intervalOfBathcInMiniutes);
					} catch (Exception e) {
						throwBindException(INVALID_INTERVAL_OF_EACH_BATCH_IN_MINUTES ,intervalOfBathcInMiniutes);
					}
				}
			}
			
			// The center type cell must equal a CentreType code value, and the matching code name
			// is what gets stored.
			String centerType = fieldSet.readString(CENTER_TYPE_HEADER);
			if(centerType != null && !"".equals(centerType.trim())) {
				List<CentreType> centertype = CentreType.getCentreType();
				Map<String , String> ctype = new HashMap<>();
				for(CentreType c : centertype) {
					ctype.put(c.getCodeValue(), c.getCodeName());
				}
				
				if(ctype.containsKey(centerType)) {
					wsEvaluationGroup.setCenterType(ctype.get(centerType));
				}else {
					try {
						throwBindException(INVALID_CENTER_TYPE , centerType);
					} catch (Exception e) {
						throwBindException(INVALID_CENTER_TYPE , centerType);
					}
				}
			}else {
				try {
					throwBindException(EMPTY_CENTER_TYPE , centerType);
				} catch (Exception e) {
					throwBindException(EMPTY_CENTER_TYPE , centerType);
				}
			}
			
			// Centers are fetched using the raw center type cell and the center cell. The id of
			// every returned center becomes a selected center, so one cell can select several
			// centers. A null or empty result is reported as INVALID_CENTER.
			String center = fieldSet.readString(CENTERS_HEADER);
			if(center != null && !"".equals(center.trim())) {
				List<NameValueModel> centerList = examCenterService.findAllCenterByCenterType(centerType , center,null,null);
				if(centerList != null && !centerList.isEmpty()) {
					List<WSNameValue> centerWs = new ArrayList<>();
					for(NameValueModel centers : centerList) {
						WSNameValue c = new WSNameValue();
						c.setId(centers.getId());
						centerWs.add(c);
					}
					wsEvaluationGroup.setSelectedCenters(centerWs);
				}else {
					try {
						throwBindException(INVALID_CENTER , center);
					} catch (Exception e) {
						throwBindException(INVALID_CENTER , center);
					}
				}
			}else {
				try {
					throwBindException(EMPTY_CENTER , center);
				} catch (Exception e) {
					throwBindException(EMPTY_CENTER , center);
				}
			}
			
			// Fee plan is optional. It must equal the name of a plan returned for the resolved
			// batch under the "Exam" and "Assessment Group" filters, and null entries in that list
			// are skipped.
			String feePlan = fieldSet.readString(FEE_PLAN_HEADER);
			if(feePlan != null && !"".equals(feePlan.trim())) {
				List<FeePlan> feePlans = feePlanService.findAllFeePlanDetailsByBatchId("Exam","Assessment Group",wsEvaluationGroup.getBatchId());
				
				Map<String , Long> feeMap = new HashMap<>();
				for(FeePlan fp : feePlans) {
					if(fp != null) {
						feeMap.put(fp.getFeePlanName(), fp.getId());
					}
				}
				if(feeMap.containsKey(feePlan)) {
					wsEvaluationGroup.setFeePlanId(feeMap.get(feePlan));
				}else {
					try {
						throwBindException(INVALID_FEE_PLAN , feePlan);
					} catch (Exception e) {
						throwBindException(INVALID_FEE_PLAN , feePlan);
					}
				}
			}
			
			// Billing date is optional and uses the one-argument converter, unlike the exam from
			// and till dates.
			String feePlanBillingDate = fieldSet.readString(FEE_PLAN_BILLING_DATE_HEADER);
			if(feePlanBillingDate != null && !"".equals(feePlanBillingDate.trim())) {
				Date feePlanBillingd=commonCodeImportUtility.getConvertedDateFromFieldSet(feePlanBillingDate);
				if(feePlanBillingd!=null) {
					wsEvaluationGroup.setFeePlanBillingDate(feePlanBillingd);
				} else {
					try {
						throwBindException(INVALID_FEE_PLAN_BILLING_DATE, feePlanBillingDate);
					} catch (Exception e) {
						throwBindException(INVALID_FEE_PLAN_BILLING_DATE, feePlanBillingDate);
					}
				}
			}
			
			// Student mapping is required. The cell must equal an EvaluationGroupAppEnum code
			// value, and the matching code name becomes the application flag that gates the two
			// application-date columns below.
			String studentMapping = fieldSet.readString(STUDENT_MAPPING_HEADER);
			if(studentMapping != null && !"".equals(studentMapping.trim())) {
				List<EvaluationGroupAppEnum> mappingTypes = EvaluationGroupAppEnum.findAllEvaluationGroupApp();
				Map<String , String> mapping = new HashMap<>();
				for(EvaluationGroupAppEnum enumm : mappingTypes) {
					if(enumm != null) {
						mapping.put(enumm.getCodeValue() ,enumm.getCodeName() );
					}
				}
				if(mapping.containsKey(studentMapping)) {
					wsEvaluationGroup.setApplicationFlag(mapping.get(studentMapping));
				}else {
					try {
						throwBindException(INVALID_STUDENT_MAPPING_TYPE , studentMapping);
					} catch (Exception e) {
						throwBindException(INVALID_STUDENT_MAPPING_TYPE , studentMapping);
					}
				}
			}else {
				try {
					throwBindException(STUDENT_MAPPING_TYPE_CANT_BE_EMPTY , studentMapping);
				} catch (Exception e) {
					throwBindException(STUDENT_MAPPING_TYPE_CANT_BE_EMPTY , studentMapping);
				}
			}
			
			// Application start date is read only when the flag equals "APPLICATION_REQUIRED",
			// ignoring case. For any other flag the cell is ignored even when filled. The date
			// must not fall after the from date: with a from date of day D, D passes and D+1 is
			// rejected.
			String applicaitonSubmissionStartDate = fieldSet.readString(APPLICATION_SUBMISSION_START_DATE_HEADER);
			if(applicaitonSubmissionStartDate != null && !"".equals(applicaitonSubmissionStartDate.trim()) && wsEvaluationGroup.getApplicationFlag().equalsIgnoreCase("APPLICATION_REQUIRED")) {
				Date applicaitonSubmissionStrtDate = commonCodeImportUtility.getConvertedDateFromFieldSet(applicaitonSubmissionStartDate);
				if(applicaitonSubmissionStrtDate != null) {
					if((applicaitonSubmissionStrtDate.after(wsEvaluationGroup.getExamdateFrom()) && !applicaitonSubmissionStrtDate.equals(wsEvaluationGroup.getExamdateFrom()))) {
						try {
							throwBindException("Application Submission Start Date : "+applicaitonSubmissionStartDate+" shouldn't be more than assessment group from date "  , formDate);
						} catch (Exception e) {
							throwBindException("Application Submission Start Date : "+applicaitonSubmissionStartDate+" shouldn't be more than assessment group from date "  , formDate);
						}
					}else {
						wsEvaluationGroup.setApplicationStartDate(applicaitonSubmissionStrtDate);
					}
				}else {
					try {
						throwBindException(INVALID_APPLICATION_SUBMISSION_START_DATE , applicaitonSubmissionStartDate);
					} catch (Exception e) {
						throwBindException(INVALID_APPLICATION_SUBMISSION_START_DATE , applicaitonSubmissionStartDate);
					}
				}
			}
			
			
			// End date is also read only for APPLICATION_REQUIRED. It is rejected first if no
			// start date was accepted or if it falls before the start date, and then if it falls
			// after the from date. So start, end and from date must be in that order: with start S
			// and from date S+9, S+4 is stored and S+11 is rejected.
			String applicaitonSubmissionEndDate = fieldSet.readString(APPLICATION_SUBMISSION_END_DATE_HEADER);
			if(applicaitonSubmissionEndDate != null && !"".equals(applicaitonSubmissionEndDate.trim()) && wsEvaluationGroup.getApplicationFlag().equalsIgnoreCase("APPLICATION_REQUIRED")) {
				Date applicaitonSubmissionEDDate = commonCodeImportUtility.getConvertedDateFromFieldSet(applicaitonSubmissionEndDate);
				if(applicaitonSubmissionEDDate != null) {
					if(wsEvaluationGroup.getApplicationStartDate() == null || (!applicaitonSubmissionEDDate.after(wsEvaluationGroup.getApplicationStartDate()) && !applicaitonSubmissionEDDate.equals(wsEvaluationGroup.getApplicationStartDate()))) {
						
						try {
							throwBindException("Application Submission End Date : "+applicaitonSubmissionEndDate+" shouldn't be more than Application Submission Start Date "  , applicaitonSubmissionStartDate);
						} catch (Exception e) {
							throwBindException("Application Submission End Date : "+applicaitonSubmissionEndDate+" shouldn't be more than Application Submission Start Date "  , applicaitonSubmissionStartDate);
						}
					}else if((applicaitonSubmissionEDDate.after(wsEvaluationGroup.getExamdateFrom()) && !applicaitonSubmissionEDDate.equals(wsEvaluationGroup.getExamdateFrom()))){
						try {
							throwBindException("Application Submission End Date : "+applicaitonSubmissionEndDate+" shouldn't be more than assessment group from date "  , formDate);
						} catch (Exception e) {
							throwBindException("Application Submission End Date : "+applicaitonSubmissionEndDate+" shouldn't be more than assessment group from date "  , formDate);
						}
					}else {
						wsEvaluationGroup.setApplicationTillDate(applicaitonSubmissionEDDate);
					}
				}else {
					try {
						throwBindException(INVALID_APPLICATION_SUBMISSION_END_DATE , applicaitonSubmissionEndDate);
					} catch (Exception e) {
						throwBindException(INVALID_APPLICATION_SUBMISSION_END_DATE , applicaitonSubmissionEndDate);
					}
				}
			
			}
			
			// Yes/No flag with the same exact-match rule as the hall ticket flag. A blank cell
			// defaults to true.
			String studentCanSelectCenter = fieldSet.readString(STUDENT_CAN_SELECT_CENTER_HEADER);
			if(studentCanSelectCenter != null && !"".equals(studentCanSelectCenter.trim())) {
				if(studentCanSelectCenter.equals("Yes")) {
					wsEvaluationGroup.setWhetherStudentSelectCenter(true);
				}else if(studentCanSelectCenter.equals("No")) {
					wsEvaluationGroup.setWhetherStudentSelectCenter(false);
				}else {
					try {
						throwBindException(INVALID_STUDENT_CAN_SELECT_CENTER_TYPE, studentCanSelectCenter);
					} catch (Exception e) {
						throwBindException(INVALID_STUDENT_CAN_SELECT_CENTER_TYPE, studentCanSelectCenter);
					}
				}
			}else {
				wsEvaluationGroup.setWhetherStudentSelectCenter(true);
			}

			// Partial selection follows the same Yes/No rule and defaults to true when blank.
			String partialSelection = fieldSet.readString(PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER);
			if(partialSelection != null && !"".equals(partialSelection.trim())) {
				if(partialSelection.equals("Yes")) {
					wsEvaluationGroup.setStudentCanChoosePartOfEvaluationGroup(true);
				}else if(partialSelection.equals("No")) {
					wsEvaluationGroup.setStudentCanChoosePartOfEvaluationGroup(false);
				}else {
					try {
						throwBindException(INVALID_PARTIAL_SELECTION_OF_ASSESSMENT_EVENT, partialSelection);
					} catch (Exception e) {
						throwBindException(INVALID_PARTIAL_SELECTION_OF_ASSESSMENT_EVENT, partialSelection);
					}
				}
			}else {
				wsEvaluationGroup.setStudentCanChoosePartOfEvaluationGroup(true);
			}
			
			// Approver is required. It must equal the display value of a user holding the
			// "RESULT_APPROVER" role at the logged-in location, and the matching user's id is
			// stored.
			String approverName = fieldSet.readString(APPROVER_NAME_HEADER);
			if(approverName != null && !"".equals(approverName.trim())) {
				List<NameValueModel> staffs = userAcademyLocationRoleService.findAllUsersByRoleAndAcademyLocationId("RESULT_APPROVER", academiaHelper.getLoggedInAcademyLocationId(), null, null);
				Map<String , Long> approverMap = new HashMap<>();
				for(NameValueModel stf : staffs) {
					if(stf != null) {
						approverMap.put(stf.getValue(),stf.getId());
					}
				}
				if(approverMap.containsKey(approverName)) {
					wsEvaluationGroup.setApproverId(approverMap.get(approverName));
				}else {
					try {
						throwBindException(INVALID_APPROVER_NAME, approverName);
					} catch (Exception e) {
						throwBindException(INVALID_APPROVER_NAME, approverName);
					}
				}	
			}else {
				try {
					throwBindException(APPROVER_NAME_CANT_BE_EMPTY, approverName);
				} catch (Exception e) {
					throwBindException(APPROVER_NAME_CANT_BE_EMPTY, approverName);
				}
			}
			
			// Detail rows return here, so the events-covered checks below never run for them.
			return wsEvaluationGroup;
		}
		
		

		
		
		
		
		
		// Events-covered template: checks a row against an existing group. The header
		// configuration is not loaded on this path.
		if(templateName.equals(IMPORT_ASSESSMENT_EVENT_COVERED_TEMPLATE)) {
			
			wsEvaluationGroup.setTemplateType(templateName);
			
			// Group code must equal an existing group's code exactly. All groups are loaded once
			// and reused for the print-name check. If several groups share the code, the last one
			// in the list sets the id.
			String evalGroup = fieldSet.readString(EV_ASSESSMENT_GROUP_HEADER);
			List<EvaluationGroup> evaluationGroup = evaluationGroupService.findAll();
			if(evalGroup != null && !"".equals(evalGroup.trim())) {
				for(EvaluationGroup evlGroup : evaluationGroup) {
					if(evlGroup.getEvaluationGroupCode().equals(evalGroup)) {
						wsEvaluationGroup.setEvalGroupId(evlGroup.getId());
					}
				}
				if(wsEvaluationGroup.getEvalGroupId() == null) {
					throwBindException(INVALID_ASSESSMENT_GROUP_NAME , evalGroup);
				}
			}else {
				try {
					throwBindException(ASSESSMENT_GROUP_NAME_CANT_BE_EMPTY , evalGroup);
				} catch (Exception e) {
					throwBindException(ASSESSMENT_GROUP_NAME_CANT_BE_EMPTY , evalGroup);
				}
			}
			
			// Print name must equal the print name of some existing group, not necessarily the
			// group chosen by code, and must then pass the 255-character rule. A mismatch is
			// reported with INVALID_ASSESSMENT_GROUP_NAME.
			String assessmentGroupPrintName = fieldSet.readString(EV_ASSESSMENT_GROUP_PRINT_HEADER);
			if(assessmentGroupPrintName != null && !"".equals(assessmentGroupPrintName.trim())) {
				for(EvaluationGroup evlGroup : evaluationGroup) {
					if(evlGroup.getEvaluationGroupCodePrintName().equals(assessmentGroupPrintName)) {
						wsEvaluationGroup.setEvaluationGroupCodePrintName(assessmentGroupPrintName);
					}
				}
				if(wsEvaluationGroup.getEvaluationGroupCodePrintName() == null) {
					throwBindException(INVALID_ASSESSMENT_GROUP_NAME , assessmentGroupPrintName);
				}
				if(assessmentGroupPrintName.length() <=255 ) {
					wsEvaluationGroup.setEvaluationGroupCodePrintName(assessmentGroupPrintName);
				}else {
					try {
						throwBindException(GROUP_PRINT_255_INVALID , assessmentGroupPrintName);
					} catch (Exception e) {
						throwBindException(GROUP_PRINT_255_INVALID , assessmentGroupPrintName);
					}
				}
			}else {
				try {
					throwBindException(GROUP_PRINT_EMPTY_INVALID , assessmentGroupPrintName);
				} catch (Exception e) {
					throwBindException(GROUP_PRINT_EMPTY_INVALID , assessmentGroupPrintName);
				}
			}
			
			// Scheme names are keyed with a leading underscore, so the cell must carry it: a
			// scheme whose value is "Term1" matches only the cell "_Term1". Schemes are limited to
			// the logged-in location and the "ACADEMICS" type.
			String evalPlan = fieldSet.readString(EV_ASSESSMENT_SCHEME_HEADER);
			if(evalPlan != null && !"".equals(evalPlan.trim())) {
				List<NameValueModel> schemeList = evaluationTypeCourseService.findAllBylocationAndBatchAndEvaluationType(null,academiaHelper.getLoggedInAcademyLocationId(),"ACADEMICS",null);
				Map<String , Long> planMap = new HashMap<>();
				for(NameValueModel plan : schemeList) {
					planMap.put("_"+plan.getValue(), plan.getId());
				}
				
				if(planMap.containsKey(evalPlan)) {
					wsEvaluationGroup.setEvalPlanId(planMap.get(evalPlan));
				}else {
					try {
						throwBindException(INVALID_ASSESSMENT_SCHEME, evalPlan);
					} catch (Exception e) {
						throwBindException(INVALID_ASSESSMENT_SCHEME, evalPlan);
					}
				}
			}else {
				try {
					throwBindException(ASSESSMENT_SCHEME_CANT_BE_EMPTY, evalPlan);
				} catch (Exception e) {
					throwBindException(ASSESSMENT_SCHEME_CANT_BE_EMPTY, evalPlan);
				}
			}
			
			// Courses are listed for the logged-in location under the chosen scheme id, with the
			// "COURSE" and "ACADEMICS" filters, and matched by exact name.
			String course = fieldSet.readString(EV_COURSE_HEADER);
			if(course != null && !"".equals(course.trim())) {
				List<NameValueModel> courseList = examinationResultService.findAllCoursesForEvaluationGroup(null,null,null,academiaHelper.getLoggedInAcademyLocationId(),null,"COURSE",null,"ACADEMICS",null,null,wsEvaluationGroup.getEvalPlanId(),null,null,null);
				
				Map<String , Long> courseMap = new HashMap<>();
				for(NameValueModel c : courseList) {
					courseMap.put(c.getValue(), c.getId());
				}
				
				if(courseMap.containsKey(course)) {
					wsEvaluationGroup.setCourseId(courseMap.get(course));
				}else {
					try {
						throwBindException(INVALID_COURSE_NAME, course);
					} catch (Exception e) {
						throwBindException(INVALID_COURSE_NAME, course);
					}
				}
			}else {
				try {
					throwBindException(COURSE_NAME_CANT_BE_EMPTY, course);
				} catch (Exception e) {
					throwBindException(COURSE_NAME_CANT_BE_EMPTY, course);
				}
			}
			
			// Variants are limited to the batches mapped to the chosen group. Those batch ids are
			// gathered first and passed along with the course id and the "COURSE_VARIANT" filter.
			// A group with no mapped batches passes an empty list.
			String courseVariant = fieldSet.readString(EV_COURSE_VARIANT_HEADER);
			if(courseVariant != null && !"".equals(courseVariant.trim())) {
				List<EvaluationGroupProgramBatchesModel> progBatch = evaluationGroupProgramBatchesService.gridData(null,academiaHelper.getLoggedInAcademyLocationId(), wsEvaluationGroup.getEvalGroupId(), null,null,null);
				List<Long> batchIds = new ArrayList<Long>();
				for(EvaluationGroupProgramBatchesModel batch : progBatch) {
					batchIds.add(batch.getBatchId());
				}
				List<NameValueModel> courseVarientList = examinationResultService.findAllCoursesForEvaluationGroup(null,null,null,academiaHelper.getLoggedInAcademyLocationId(),wsEvaluationGroup.getCourseId(), "COURSE_VARIANT",null,null,null,null,null,null,batchIds,null);
				
				Map<String , Long> courseVariMap = new HashMap<>();
				for(NameValueModel cv : courseVarientList) {
					courseVariMap.put(cv.getValue(), cv.getId());
				}
				
				if(courseVariMap.containsKey(courseVariant)) {
					wsEvaluationGroup.setCourseVarientId(courseVariMap.get(courseVariant));
				}else {
					try {
						throwBindException(INVALID_COURSE_V_NAME, courseVariant);
					} catch (Exception e) {
						throwBindException(INVALID_COURSE_V_NAME, courseVariant);
					}
				}
			}else {
				try {
					throwBindException(COURSE_V_NAME_CANT_BE_EMPTY, courseVariant);
				} catch (Exception e) {
					throwBindException(COURSE_V_NAME_CANT_BE_EMPTY, courseVariant);
				}
			}
			
			// The event cell is matched against the detail sequence numbers of the scheme's
			// "PENDING" sequence details for this group and variant. So the cell holds a sequence
			// number, not an event name.
			String event = fieldSet.readString(EV_ASSESSMENT_EVENT_HEADER);
			if(event != null && !"".equals(event.trim())) {
				
				List<EvalSeqDetailWithchecksModel> detailWithchecksModels = evaluationSequenceDetailService.findAllSeqDetailsByWithCheckes(wsEvaluationGroup.getEvalPlanId(),"PENDING",wsEvaluationGroup.getEvalGroupId(), wsEvaluationGroup.getCourseVarientId(), null, null, null, null);
				Map<String , Long> eventMap = new HashMap<>();
				for(EvalSeqDetailWithchecksModel ev : detailWithchecksModels) {
					eventMap.put(ev.getDetailSequenceNumber(), ev.getId());
				}
				
				if(eventMap.containsKey(event)) {
					// A matching event is then checked against groups that are not completed. If
					// one is found, its code is reported; otherwise the event id is stored.
					NameValueModel evalGroupAlready = examinationResultDAO.findEvalGroupNotCompletedforEventCheck(eventMap.get(event),wsEvaluationGroup.getEvalGroupId(),wsEvaluationGroup.getCourseVarientId(),null,null,null);
					if(evalGroupAlready!=null) {
						try {
							throwBindException("Assessment Event already Mapped With ", evalGroupAlready.getCode());
						} catch (Exception e) {
							throwBindException("Assessment Event already Mapped With ", evalGroupAlready.getCode());
						}
					}
					wsEvaluationGroup.setEventId(eventMap.get(event));
				}else {
					try {
						throwBindException(INVALID_ASSESSMENT_EVENT, event);
					} catch (Exception e) {
						throwBindException(INVALID_ASSESSMENT_EVENT, event);
					}
				}
			}else {
				try {
					throwBindException(ASSESSMENT_EVENT_CANT_BE_EMPTY, event);
				} catch (Exception e) {
					throwBindException(ASSESSMENT_EVENT_CANT_BE_EMPTY, event);
				}
			}
			
			// Seat type must be one already configured on the chosen group. Both the name and its
			// id are stored.
			String seatType = fieldSet.readString(EV_SEAT_TYPE_HEADER);
			if(seatType != null && !"".equals(seatType.trim())) {
				List<EvaluationGroupSeatTypeModel> seatTypeList = evaluationGroupSeatTypeService.findSeatTypeByEvaluationGroupId(wsEvaluationGroup.getEvalGroupId());
				Map<String , Long> seatTypeMap = new HashMap<>();
				for(EvaluationGroupSeatTypeModel st : seatTypeList) {
					seatTypeMap.put(st.getSeatType(), st.getId());
				}
				
				if(seatTypeMap.containsKey(seatType)) {
					wsEvaluationGroup.setSeatType(seatType);
					wsEvaluationGroup.setSeatTypeId(seatTypeMap.get(seatType));
				}else {
					try {
						throwBindException(INVALID_SEAT_TYPE, seatType);
					} catch (Exception e) {
						throwBindException(INVALID_SEAT_TYPE, seatType);
					}
				}
			}else {
				try {
					throwBindException(SEAT_TYPE_CANT_BE_EMPTY, seatType);
				} catch (Exception e) {
					throwBindException(SEAT_TYPE_CANT_BE_EMPTY, seatType);
				}
			}
			
			// Center must appear in the chosen group's center master, matched by its value. Both
			// id and name are kept, and the id later feeds dependencyCheck.
			String center = fieldSet.readString(EV_CENTERS_HEADER);
			if(center != null && !"".equals(center.trim())) {
				List<NameValueModel> centerList = evaluationGroupCenterMasterService.findCenterMasterByEvaluationGroupId(wsEvaluationGroup.getEvalGroupId());
				Map<String , Long> centerMap = new HashMap<>();
				for(NameValueModel centers : centerList) {
					centerMap.put(centers.getValue(), centers.getId());
				}
				
				if(centerMap.containsKey(center)) {
					wsEvaluationGroup.setCenterId(centerMap.get(center));
					wsEvaluationGroup.setCenterName(center);
				}else {
					try {
						throwBindException(INVALID_CENTER_NAME, center);
					} catch (Exception e) {
						throwBindException(INVALID_CENTER_NAME, center);
					}
				}
			}else {
				try {
					throwBindException(CENTERS_NAME_CANT_BE_EMPTY, center);
				} catch (Exception e) {
					throwBindException(CENTERS_NAME_CANT_BE_EMPTY, center);
				}
			}
			
			// Date and time applicability is required and accepts exactly "Yes" or "No". It
			// decides whether the time slot and date columns are read.
			String isDateTimeApplicable = fieldSet.readString(EV_DATE_TIME_APPLICABILITY_HEADER);
			if(isDateTimeApplicable != null && !"".equals(isDateTimeApplicable.trim())) {
				if(isDateTimeApplicable.equals("Yes")) {
					wsEvaluationGroup.setWhetherDateTimeApplicable(true);
				}else if(isDateTimeApplicable.equals("No")) {
					wsEvaluationGroup.setWhetherDateTimeApplicable(false);
				}else {
					try {
						throwBindException(INVALID_DATE_TIME_APPLICABILITY, isDateTimeApplicable);
					} catch (Exception e) {
						throwBindException(INVALID_DATE_TIME_APPLICABILITY, isDateTimeApplicable);
					}
				}
			}else {
				try {
					throwBindException(EMPTY_DATE_TIME_APPLICABILITY, isDateTimeApplicable);
				} catch (Exception e) {
					throwBindException(EMPTY_DATE_TIME_APPLICABILITY, isDateTimeApplicable);
				}
			}
			
			// Time slot and date are read only for "Yes". For "No" both cells are ignored, and
			// dependencyCheck then returns true.
			if(isDateTimeApplicable.equals("Yes")) {
				String timeSlot = fieldSet.readString(EV_TIME_SLOT_HEADER);
				if(timeSlot != null && !"".equals(timeSlot.trim())) {
					// The group's available batches are keyed by batch name, so the cell holds a
					// batch name. Only the from and to times are copied into each map value, and a
					// duplicate name keeps the last entry.
					List<AvailableBatchesModel> timeSlots = evaluationGroupService.findAllAvailBatches(wsEvaluationGroup.getEvalGroupId());
					Map<String , AvailableBatchesModel> slot = new HashMap<>();
					for(AvailableBatchesModel s : timeSlots) {
						AvailableBatchesModel av = new AvailableBatchesModel();
						av.setTimeFrom(s.getTimeFrom());
						av.setTimeto(s.getTimeto());
						slot.put(s.getBatchName(), av );
					}
					
					if(slot.containsKey(timeSlot)) {
						wsEvaluationGroup.setTimeSlot(timeSlot);
						wsEvaluationGroup.setTimeFrom(slot.get(timeSlot).getTimeFrom());
						wsEvaluationGroup.setTimeto(slot.get(timeSlot).getTimeto());
					}else {
						try {
							throwBindException(INVALID_TIME_SLOT, timeSlot);
						} catch (Exception e) {
							throwBindException(INVALID_TIME_SLOT, timeSlot);
						}
					}
				}else {
					try {
						throwBindException(TIME_SLOT_CANT_BE_EMPTY, timeSlot);
					} catch (Exception e) {
						throwBindException(TIME_SLOT_CANT_BE_EMPTY, timeSlot);
					}
				}
				
				// The date cell must equal one of the group's available schedule date strings
				// exactly. Because dependencyCheck later parses it with "dd-MM-yyyy", those
				// strings are expected in that day-month-year form.
				String sdate = fieldSet.readString(EV_DATES_HEADER);
				if(sdate != null && !"".equals(sdate.trim())) {
					
					EvaluationGroupAvailableBatchDatesModel availableBatchDatesModel = evaluationGroupService.findAllAvailDates(wsEvaluationGroup.getEvalGroupId());
					
					WSEvaluationGroupAvailableBatchDates wsEvaluationGroupAvailableBatchDates=new WSEvaluationGroupAvailableBatchDates();
					// The dates pass through a WSEvaluationGroupAvailableBatchDates wrapper and
					// are then read back into a plain string list for the contains check.
					List<WSNameValue> scheduleDates=new ArrayList<WSNameValue>(availableBatchDatesModel.getScheduleDates().size());
					for (String scheduleDate : availableBatchDatesModel.getScheduleDates()) {
						WSNameValue wsNameValue = new WSNameValue();
						wsNameValue.setValue(scheduleDate);
						scheduleDates.add(wsNameValue);
					}
					wsEvaluationGroupAvailableBatchDates.setScheduleDates(scheduleDates);
					List<String> dateList = new ArrayList<>();
					for(int i=0;i<wsEvaluationGroupAvailableBatchDates.getScheduleDates().size();i++ ) {
						WSNameValue date = wsEvaluationGroupAvailableBatchDates.getScheduleDates().get(i);
						dateList.add(date.getValue());
					}
					
					
					if(dateList.contains(sdate)) {
						wsEvaluationGroup.setSdate(sdate);
					}else {
						try {
							throwBindException(INVALID_DATE, sdate);
						} catch (Exception e) {
							throwBindException(INVALID_DATE, sdate);
						}
					}
					
				}else {
					try {
						throwBindException(DATE_CANT_BE_EMPTY, sdate);
					} catch (Exception e) {
						throwBindException(DATE_CANT_BE_EMPTY, sdate);
					}
				}
			}
			// dependencyCheck runs only after every cell is mapped, because it needs the event,
			// group, variant, center, time slot and date set above. A ParseException from the date
			// is only printed.
			Boolean dependencyCheck = null;
			try {
				dependencyCheck = dependencyCheck(wsEvaluationGroup);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
			// A false result means a record already exists for the date, slot and center found for
			// this event, and the row is reported as RECORD_ALREADY_EXIST with the variant and
			// event cells.
			if(!dependencyCheck) {
				try {
					throwBindException(RECORD_ALREADY_EXIST, "courseVariant :- "+courseVariant+"_ event:- "+event);
				} catch (Exception e) {
					throwBindException(RECORD_ALREADY_EXIST, "courseVariant :- "+courseVariant+"_ event:- "+event);
				}
			}
			
			return wsEvaluationGroup;
		}
		
		// A row whose first cell was "TEMPLATE NAME", or a blank-first-cell row after it, yields
		// null instead of an item.
		if(templateName.equals(TEMPLATE_NAME)) {
			return null;
		}
		throwBindException(INVALID_TEMPLATE,"");// throwing invalid template for the template name is invalid
		return null;
	}

	
	
	/**
	 * Builds a new list of the 96 accepted start times, one every 15 minutes from "12:00 AM" to
	 * "11:45 PM", with hours written without a leading zero. mapFieldSet matches the start time
	 * cell against this list exactly.
	 */
	public List<String> getTimeSlot(){
		List<String> timeSlot = new ArrayList<>();
		timeSlot.add("12:00 AM");
		timeSlot.add("12:15 AM");
		timeSlot.add("12:30 AM");
		timeSlot.add("12:45 AM");
		timeSlot.add("1:00 AM");
		timeSlot.add("1:15 AM");
		timeSlot.add("1:30 AM");
		timeSlot.add("1:45 AM");
		timeSlot.add("2:00 AM");
		timeSlot.add("2:15 AM");
		timeSlot.add("2:30 AM");
		timeSlot.add("2:45 AM");
		timeSlot.add("3:00 AM");
		timeSlot.add("3:15 AM");
		timeSlot.add("3:30 AM");
		timeSlot.add("3:45 AM");
		timeSlot.add("4:00 AM");
		timeSlot.add("4:15 AM");
		timeSlot.add("4:30 AM");
		timeSlot.add("4:45 AM");
		timeSlot.add("5:00 AM");
		timeSlot.add("5:15 AM");
		timeSlot.add("5:30 AM");
		timeSlot.add("5:45 AM");
		timeSlot.add("6:00 AM");
		timeSlot.add("6:15 AM");
		timeSlot.add("6:30 AM");
		timeSlot.add("6:45 AM");
		timeSlot.add("7:00 AM");
		timeSlot.add("7:15 AM");
		timeSlot.add("7:30 AM");
		timeSlot.add("7:45 AM");
		timeSlot.add("8:00 AM");
		timeSlot.add("8:15 AM");
		timeSlot.add("8:30 AM");
		timeSlot.add("8:45 AM");
		timeSlot.add("9:00 AM");
		timeSlot.add("9:15 AM");
		timeSlot.add("9:30 AM");
		timeSlot.add("9:45 AM");
		timeSlot.add("10:00 AM");
		timeSlot.add("10:15 AM");
		timeSlot.add("10:30 AM");
		timeSlot.add("10:45 AM");
		timeSlot.add("11:00 AM");
		timeSlot.add("11:15 AM");
		timeSlot.add("11:30 AM");
		timeSlot.add("11:45 AM");
		timeSlot.add("12:00 PM");
		timeSlot.add("12:15 PM");
		timeSlot.add("12:30 PM");
		timeSlot.add("12:45 PM");
		timeSlot.add("1:00 PM");
		timeSlot.add("1:15 PM");
		timeSlot.add("1:30 PM");
		timeSlot.add("1:45 PM");
		timeSlot.add("2:00 PM");
		timeSlot.add("2:15 PM");
		timeSlot.add("2:30 PM");
		timeSlot.add("2:45 PM");
		timeSlot.add("3:00 PM");
		timeSlot.add("3:15 PM");
		timeSlot.add("3:30 PM");
		timeSlot.add("3:45 PM");
		timeSlot.add("4:00 PM");
		timeSlot.add("4:15 PM");
		timeSlot.add("4:30 PM");
		timeSlot.add("4:45 PM");
		timeSlot.add("5:00 PM");
		timeSlot.add("5:15 PM");
		timeSlot.add("5:30 PM");
		timeSlot.add("5:45 PM");
		timeSlot.add("6:00 PM");
		timeSlot.add("6:15 PM");
		timeSlot.add("6:30 PM");
		timeSlot.add("6:45 PM");
		timeSlot.add("7:00 PM");
		timeSlot.add("7:15 PM");
		timeSlot.add("7:30 PM");
		timeSlot.add("7:45 PM");
		timeSlot.add("8:00 PM");
		timeSlot.add("8:15 PM");
		timeSlot.add("8:30 PM");
		timeSlot.add("8:45 PM");
		timeSlot.add("9:00 PM");
		timeSlot.add("9:15 PM");
		timeSlot.add("9:30 PM");
		timeSlot.add("9:45 PM");
		timeSlot.add("10:00 PM");
		timeSlot.add("10:15 PM");
		timeSlot.add("10:30 PM");
		timeSlot.add("10:45 PM");
		timeSlot.add("11:00 PM");
		timeSlot.add("11:15 PM");
		timeSlot.add("11:30 PM");
		timeSlot.add("11:45 PM");
		return  timeSlot;
	}
	
	/**
	 * Returns false only when all of these hold: date and time apply; the three lookups (schedule
	 * date for the parsed date, batch for the time slot, exam center for the center id) each find
	 * at least one row for the event, group and variant; and a GroupDateBatchCenter exists for the
	 * first id from each lookup. Every other case returns true.
	 */
	public Boolean dependencyCheck(WSEvaluationGroup wsEvaluationGroup) throws ParseException {
		if(Boolean.TRUE.equals(wsEvaluationGroup.getWhetherDateTimeApplicable())) {
			// The stored date is parsed with "dd-MM-yyyy". SimpleDateFormat is lenient by default,
			// so an out-of-range day rolls over into the next month instead of failing.
			Date date1=new SimpleDateFormat("dd-MM-yyyy").parse(wsEvaluationGroup.getSdate());
    	
			List<NameValueModel> findAllExamDateFormDetail = evaluationGroupScheduleDateService.findAllExamDateFormDetail(wsEvaluationGroup.getEventId(), wsEvaluationGroup.getEvalGroupId()
				, wsEvaluationGroup.getCourseVarientId(),null,null,date1);
		
			// Batch rows are matched by the time slot string, which is the batch name chosen from
			// the time slot cell.
			List<NameValueModel> findAllBatchByDetail = groupScheduleBatchService.findAllBatchByDetail(wsEvaluationGroup.getEventId(), wsEvaluationGroup.getEvalGroupId()
					, wsEvaluationGroup.getCourseVarientId(), null, null, wsEvaluationGroup.getTimeSlot(), null, null);
		
			// Exam centers are matched by the center id stored from the center column.
			List<NameValueModel> findAllExamCentersForDetails = evaluationGroupCenterService.findAllExamCentersForDetails(wsEvaluationGroup.getEventId(), wsEvaluationGroup.getEvalGroupId(), 
				 wsEvaluationGroup.getCourseVarientId(), null, null, wsEvaluationGroup.getCenterId());
			
			// If any of the three lookups is empty, there is no triple to test and the method
			// falls through to true. Only the first element of each list is used, so with two
			// schedule-date rows only the first one counts.
			if(!findAllExamDateFormDetail.isEmpty() && !findAllBatchByDetail.isEmpty() && !findAllExamCentersForDetails.isEmpty()) {
			
				List<GroupDateBatchCenter> findGroupDateBatchCenterByIds = groupDateBatchCenterService.findGroupDateBatchCenterByIds(findAllExamDateFormDetail.get(0).getId(), findAllBatchByDetail.get(0).getId(), findAllExamCentersForDetails.get(0).getId());
			
				// An empty result means no record holds this date, batch and center triple, so the
				// row may go ahead.
				if(findGroupDateBatchCenterByIds.isEmpty()) {
					return true;
				}else {
					return false;
				}
			}

		}
		return true;
	}



}
