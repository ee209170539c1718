package in.oblaro.academia.server.rs;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.server.dao.MonthlyReportMastersDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.CatalogueContent;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DisciplinaryDetermination;
import in.oblaro.academia.server.entity.Discount;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamResultStatus;
import in.oblaro.academia.server.entity.ExaminerApprovalBody;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.FlagColor;
import in.oblaro.academia.server.entity.FunctionaryType;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.GeneralSurveyCSM;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.MonthlyReportMasters;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.entity.PatentType;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.entity.ProgramGroupCESM;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.RegistrationTerm;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.SGReasonForVisit;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ErrorMessageModel;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.CatalogueContentService;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;
import in.oblaro.academia.server.service.CourseCESMRolesService;
import in.oblaro.academia.server.service.CourseCESMService;
import in.oblaro.academia.server.service.CourseGroupAffiliationService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseNQFLevelService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CsmSportsTypeAcademyLocationService;
import in.oblaro.academia.server.service.DebarmentAcademyLocationService;
import in.oblaro.academia.server.service.DisciplinaryDeterminationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.FlagColorService;
import in.oblaro.academia.server.service.GeneralSurveyService;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.service.PaymentGatewayMobileApplicationService;
import in.oblaro.academia.server.service.PersonPatentService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCESMService;
import in.oblaro.academia.server.service.ProgramCompletionAwardFinanceMappingService;
import in.oblaro.academia.server.service.ProgramCompletionAwardTypeCSMService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTermService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.service.TerminationAcademyLocationService;
import in.oblaro.academia.server.service.TermsAndConditionService;
import in.oblaro.academia.server.service.impl.AcademicTopicRoleServiceImpl;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.validation.ConstraintViolation;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /standardMaster for editing standard master rows. The table is chosen by the
 * parentTableId form parameter, and all per-table checks key off its table name.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

	@Autowired
	private StandardMasterService standardMastersService;

	@Autowired
	private StudentProgramAttendanceDetailService studentProgramAttendanceDetailService;

	@Autowired
	private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;
	
	@Autowired
	private AcademicTermService academicTermService;
	
	@Autowired
	private ClassTeacherStudentRemarkService classTeacherStudentRemarkService;
	
	@Autowired
	private PersonPatentService personPatentService;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private PaymentGatewayMobileApplicationService paymentGatewayMobileApplicationService;
	
	@Autowired
	private MapCourseAndProgramOutComesService courseAndProgramOutComesService;
	
	@Autowired
	private MapCourseProgramOutComesService courseProgramOutComesService;
	
	@Autowired
	private ProgramCESMService programCESMService;
	
	@Autowired
	private CourseGroupAffiliationService courseGroupAffiliationService;
	
	@Autowired
	private CourseNQFLevelService courseNQFLevelService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private DocumentService documentService;
	
	@Autowired
	private CourseCESMService courseCESMService;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private RegistrationTermService registrationTermService;

	@Autowired
	private CourseGroupsService courseGroupsService;
	
	@Autowired
	ExamBoardService examBoardService;
	
	@Autowired
	private EducationHistoryService educationHistoryService;
	
	@Autowired
	DropDownService dropDownService;
	
	@Autowired
	private DisciplinaryDeterminationService disciplinaryDeterminationService;	
	
	@Autowired
	private CatalogueContentService catalogueContentService;
	
	@Autowired
	private FlagColorService flagColorService;

	@Autowired
	private AcademicTopicRoleServiceImpl academicTopicRoleServiceImpl;
	
	@Autowired
	private ProgramCompletionAwardTypeCSMService programCompletionAwardTypeCSMService;

	@Autowired
	BankDrawnOnMasterService bankDrawnOnMasterService;

	@Autowired
	private DebarmentAcademyLocationService debarmentAcademyLocationService;
	
	@Autowired
	private TerminationAcademyLocationService terminationAcademyLocationService;
	
	@Autowired
	private CourseCESMRolesService courseCESMRolesService;

	@Autowired
	private GeneralSurveyService generalSurveyService;

	@Autowired
	private ProgramCompletionAwardFinanceMappingService programCompletionAwardFinanceMappingService;

	@Autowired
	private MonthlyReportMastersDAO monthlyReportMastersDAO;

	@Autowired
	private CsmSportsTypeAcademyLocationService csmSportsTypeAcademyLocationService;

	@Autowired
	private TermsAndConditionService termsAndConditionService;

	/**
	 * Updates a standard master record after running table-specific checks for
	 * dependencies, duplicates and seed-value edits.
	 */
	@POST
	@Path("/update")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Object updateMasterData(@FormParam("formData") String formData,
								   @FormParam("parentTableId") Long parentTableId,
								   @FormParam("roleIds")String roleIds,
								   @FormParam("academyLocationIds")String academyLocationIds,
								   @FormParam("courseCESMRoleIds")String courseCESMRoleIds,
								   @FormParam("programGroupFinanceIds")String programGroupFinanceIds) throws ValidationException {
		ObjectMapper objectMapper = getObjectMapper();
		// This row's table name selects the entity class through StandardMasterEnum and decides
		// which of the checks below run.
		StandardMaster standardMaster = standardMastersService.findById(parentTableId);

		String tableName = standardMaster.getTableName();
		Object standardMasterRecordInstance = null;

		// Id lists arrive as strings and are parsed by DAOUtil.toLongArray. A blank or null
		// parameter leaves an empty list, which is still passed to the mapping update at save
		// time. Arrays.asList returns a fixed-size list.
		List<Long> roleId=new ArrayList<>();
		if(StringUtils.isNotBlank(roleIds)) {
			roleId = Arrays.asList(DAOUtil.toLongArray(roleIds));
		}

		List<Long> academyLocationId=new ArrayList<>();
		if(StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationId = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<Long> programGroupFinanceId = new ArrayList<>();
		if(StringUtils.isNotBlank(programGroupFinanceIds)) {
			programGroupFinanceId = Arrays.asList(DAOUtil.toLongArray(programGroupFinanceIds));
		}
		
		List<Long> courseCESMRoleId=new ArrayList<>();
		if(StringUtils.isNotBlank(courseCESMRoleIds)) {
			courseCESMRoleId = Arrays.asList(DAOUtil.toLongArray(courseCESMRoleIds));
		}
		
		
		String itemCode = null;
		String itemValue = null;

		StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);
		List<DiscountMaster> discountMaster = new ArrayList<>();
		Long count = 0L;
		String message = "";
		boolean check = false;
		// These checks parse formData on their own, before the entity is mapped for the save. Each
		// table's block runs only on an exact, case-sensitive match of the table name.
		try {
			if(tableName.equals("monthly_report_master_osm")) {

				ObjectMapper mapper1 = new ObjectMapper();
				JsonNode node = mapper1.readTree(formData);
				if (node.get("parentMonthlyReportMasters") != null) {
					long sequence = node.get("sequence").asLong();
					long id = node.get("id").asLong();
					long parentId = node.get("parentMonthlyReportMasters").get("id").asLong();

					// Sequence uniqueness under the parent is checked only when the sequence
					// differs from the stored row, so resaving a record with its own sequence
					// never matches itself. Records without parentMonthlyReportMasters skip the
					// check.
					MonthlyReportMasters object = monthlyReportMastersDAO.getDetailById(id);
					if (sequence != object.getSequence()) {
						check = monthlyReportMastersDAO.isDuplicateSequence(parentId, sequence);
					}
				}
				if (check) {
					message = "THIS RECORD OR SEQUENCE ALREADY EXISTS";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if(tableName.equals("patent_type")) {
				PatentType patentType = (PatentType) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				// Any person patent referencing this type blocks the edit.
				count = personPatentService.findByPatentTypeId(patentType.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if(tableName.equals("functionary_type")) {
				FunctionaryType functionaryType = (FunctionaryType) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				// Sequence numbers above 999 are refused: 999 passes and 1000 fails.
				if (functionaryType.getSequenceNo() > 999) {
					message = "Sequence No should not be more than 999";		
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if(tableName.equals("discount_type")) {
				Discount discount = (Discount) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				discountMaster = standardMastersService.findDiscountById(discount.getId());
			}
			
			if(tableName.equals("academic_term")) {
				JsonNode jsonNode = objectMapper.readTree(formData);
				// The numeric check runs only when a sequence field is present in the form.
				if (jsonNode.get("sequence") != null) {
					String sequenceValue = jsonNode.get("sequence").asText();
					boolean isNumeric = isNumeric(sequenceValue);
					if (Boolean.FALSE.equals(isNumeric)) {
						message = "The Sequence should be Numeric value only";		
						throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);						
					}
				}
				
				// Only one academic term is kept current. When the submitted term is marked
				// current, every other current term is cleared and saved here, before the later
				// checks and before the submitted term itself is saved. The contains("true") test
				// runs on the raw text first, and the flag is then read from the parsed node.
				if(formData.contains("true") && jsonNode.get("whetherCurrentAcademicTerm").asBoolean()) {
					List<AcademicTerm> academicTermList = academicTermService.findAll();
					for (AcademicTerm academicTerm : academicTermList) {
						if(academicTerm.getWhetherCurrentAcademicTerm()) {
							academicTerm.setWhetherCurrentAcademicTerm(false);
							academicTermService.update(academicTerm);
						}
					}
				}
			}
			
			if(tableName.equals("exam_result_status")) {
				ExamResultStatus examResultStatus = (ExamResultStatus) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				// Ids 1 and 2 can never be edited. This throw leaves message empty, so the catch
				// reports the same generic text.
				if(examResultStatus.getId() == 1L || examResultStatus.getId() == 2L)
					throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
			if(tableName.equals("faculty_type")) {
				FacultyTypeCSM facultyTypeCSM = (FacultyTypeCSM) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = staffService.findByFacultyType(facultyTypeCSM.getId());
				if(count > 0)
					throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
				
			}
			
			if (tableName.equals("document_status")) {
				DocumentStatusCSM documentStatus = (DocumentStatusCSM) objectMapper.readValue(formData,
								standardMasterEnum.getEntityClass());
						itemCode = documentStatus.getCode();
						itemValue = documentStatus.getValue();
					count = documentService.findByDocumentStatusId(documentStatus.getId());
					// A referenced status can still be saved when findByItemCodeAndValue returns a
					// row for the submitted code and value. It is blocked only when no such row
					// exists. itemCode and itemValue are kept for the seed-value check further
					// down.
					if (count > 0) {
						DocumentStatusCSM statusCSM = documentService.findByItemCodeAndValue(itemCode, itemValue);
						if (statusCSM == null) {
							message = "Record cannot be edited as it is used as reference";
							throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
			}
			
			if(tableName.equals("course_group_affiliation")) {
				CourseGroupAffiliation courseGroupAffiliation = (CourseGroupAffiliation) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = courseGroupAffiliationService.findByCourseGroupAffiliationMasterId(courseGroupAffiliation.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			
			if(tableName.equals("course_nqf_level")) {
				CourseNQFLevel courseNQFLevel = (CourseNQFLevel) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = courseNQFLevelService.checkDependencyExitorNot(courseNQFLevel.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			
			if(tableName.equals("registration_term")) {
				RegistrationTerm registrationTerm = (RegistrationTerm) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = registrationTermService.checkDependencyExitorNot(registrationTerm.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				} 
			}
			
			if(tableName.equals("exam_board_master")) {
				ExamBoardMaster examBoardMaster = (ExamBoardMaster) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				Long examBoardId = examBoardMaster.getId();
				if(examBoardMaster.getEquivalentExamBoardId()!=null) {
					Long eqExamBoardId = examBoardMaster.getEquivalentExamBoardId().getId();
					if(examBoardId.equals(eqExamBoardId)) {
						message = "Exam board and equivalent exam board can not be same";		
						throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
				if(examBoardMaster.getMarkingType() != null) {
					ExamBoardMaster existingRecord = examBoardService.findById(examBoardId);
					// A marking type change is checked only when both the stored and the submitted
					// types are set. If dependencies exist, the change is refused. Otherwise,
					// switching to MARKS deletes the exam board's conversion master rows here.
					// That deletion happens before the board is saved and before the subject-count
					// checks below, which may still reject the update.
					if(existingRecord.getMarkingType() != null && !existingRecord.getMarkingType().equals(examBoardMaster.getMarkingType())) {
						boolean result = examBoardService.findDependencyForMarkingType(examBoardMaster.getId());
						if(result == true) {
							message = "Dependency exists can not change marking type";		
							throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						else if(examBoardMaster.getMarkingType().equals(GradeMarkEnum.MARKS)) {
							examBoardService.deleteConversionMasterByExamBoard(examBoardId);
						}
						
					}
					// Turning assessment levels off is refused while the board still has
					// assessment level rows.
					if(existingRecord.getAssessmentLevelRequired()!=null && existingRecord.getAssessmentLevelRequired().equals(Boolean.TRUE) && examBoardMaster.getAssessmentLevelRequired().equals(Boolean.FALSE)) {
						List<String> childRecord = standardMastersService.findAllAssessmentLevel(examBoardId,null);
						if(CollectionUtils.isNotEmpty(childRecord)) {
							message = "Child Value Exists. Can not change assessment level required.";
							throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
				}			
			// When the board has mandatory subjects, their count must lie within the submitted
			// minimum and maximum, and both bounds must be present. Example: 4 mandatory subjects
			// with min 3 and max 5 pass. Min 5 fails as too few, and max 3 fails as too many. With
			// no mandatory subjects, only the min-versus-max check below applies.
			Integer mandatorySubjectCount=educationHistoryService.findMandatorySubjectsForEducationHistory(examBoardId).size();
			if(mandatorySubjectCount>0) {
				if(examBoardMaster.getMinimumSubject() == null || mandatorySubjectCount < Integer.valueOf(examBoardMaster.getMinimumSubject())) {
					message="The number of Mandatory subjects linked to this Exam Board are less than Minimum No. of Subjects.";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				} 
				if(examBoardMaster.getMaximumSubject() == null || mandatorySubjectCount > Integer.valueOf(examBoardMaster.getMaximumSubject())) {
					message="The number of Mandatory subjects linked to this Exam Board are more than Maximum No. of Subjects.";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}			
			}
			// Both bounds are converted with Integer.valueOf before comparing. Min 6 with max 4 is
			// rejected, and equal bounds pass.
			if(examBoardMaster.getMinimumSubject() != null && examBoardMaster.getMaximumSubject() != null && Integer.valueOf(examBoardMaster.getMinimumSubject()) > Integer.valueOf(examBoardMaster.getMaximumSubject())) {
				message = "Maximum Subject count cannot be less than Minimum Subject count";
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}	
		 }
			
			if(tableName.equals("subjects")) {
				Subject subject = (Subject) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				if(subject.getEquivalentSubjectId()!=null) {
					Long subjectId = subject.getId();
					Long eqSubjectId = subject.getEquivalentSubjectId().getId();
					if(subjectId.equals(eqSubjectId)) {
						message = "Subject and equivalent subject can not be same";
						throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}		
			
			if(tableName.equals("program_completion_award_type_csm")) {
				ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM = (ProgramCompletionAwardTypeCSM) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSMValue =  programCompletionAwardTypeCSMService.findById(programCompletionAwardTypeCSM.getId());
				// The reference count is skipped when the active status differs from the stored
				// one. A referenced award type can therefore still be activated or deactivated,
				// while any other edit is blocked as long as it is referenced.
				if(!programCompletionAwardTypeCSMValue.getActiveStatus().equals(programCompletionAwardTypeCSM.getActiveStatus())) 
					count = 0L;			
				else
			    count = programCompletionAwardTypeCSMService.findAwardTypeById(programCompletionAwardTypeCSM.getId()); 
				if(count > 0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			
			if(tableName.equals("program_endorsement")) {		
				ProgramEndorsement programEndorsement = (ProgramEndorsement) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				// An endorsement used by any program or course group is locked. The throw below
				// leaves message empty, so the catch reports it as the generic dependency message.
				long programLength = programService.getAllProgramsByProgramEndorsement(programEndorsement.getId()).size();
				long courseGroupLength = courseGroupsService.getAllCourseGroupsByProgramEndorsement(programEndorsement.getId()).size();
				if(programLength>0 || courseGroupLength>0){
					throw new AcademiaApplicationException("Record cannot be edited as it is used as reference", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				
			}
		} catch (final Exception e) {
			// Every exception from the try block lands here, including the validation exceptions
			// thrown inside it and JSON parsing errors. The text sent back is taken from message,
			// not from the exception. A listed text is rethrown as it is. Anything else, including
			// a throw that left message empty or a plain parse failure, is reported as the generic
			// dependency message. A new check added above must set its text in message and be
			// listed here, or the client sees the generic text.
			if (message.equalsIgnoreCase("Record cannot be edited as it is used as reference")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else if (message.equalsIgnoreCase("Exam board and equivalent exam board can not be same")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}else if (message.equalsIgnoreCase("Subject and equivalent subject can not be same")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			else if (message.equalsIgnoreCase("Dependency exists can not change marking type")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			else if(message.equalsIgnoreCase("Child Value Exists. Can not change assessment level required.")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("The number of Mandatory subjects linked to this Exam Board are less than Minimum No. of Subjects.")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("The number of Mandatory subjects linked to this Exam Board are more than Maximum No. of Subjects.")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("Maximum Subject count cannot be less than Minimum Subject count")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}else if(message.equalsIgnoreCase("The Sequence should be Numeric value only")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("Sequence No should not be more than 999")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}else if(message.equalsIgnoreCase("THIS RECORD OR SEQUENCE ALREADY EXISTS")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			else {
				throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}			
			
		}
		// This check sits outside the try, so its message is not rewritten by the catch above. Any
		// discount master row for the discount type blocks the update.
		if (!discountMaster.isEmpty()) {
			throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		try {
			// The record is mapped again here and this copy is used for all later checks and for
			// the save. A mapping failure is reported as MAPPING_EXCEPTION, not as a validation
			// error.
			standardMasterRecordInstance = objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
		} catch (Exception e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING", ErrorCodeEnum.MAPPING_EXCEPTION, e);
		}

		if (tableName.equals("obe_correlation_level")) {
			Long id = ((OBECorrelationLevel)standardMasterRecordInstance).getId();
			Long courseAndProgramOutComesCount = courseAndProgramOutComesService.findMapping(id);
			Long courseProgramOutComesCount = courseProgramOutComesService.findMapping(id);
			if(courseAndProgramOutComesCount>0 || courseProgramOutComesCount>0) {
				throw new AcademiaApplicationException("Correlation Percentage Dependency Exist, Cannot be edited ", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		if (tableName.equals("payment_gateway_master_mobile_application")) {
			PaymentGatewayMobileApplication ob =(PaymentGatewayMobileApplication)standardMasterRecordInstance;
			PaymentGatewayMobileApplication paymentGatewayMobileApplication1 = paymentGatewayMobileApplicationService.findByAcedemyLocationIdAndEnvironment(ob.getAcademyLocation().getId(),ob.getEnvironment(),ob.getIsActive());
			// Only one gateway entry is allowed per academy location, environment and active flag.
			// A match passes only when it is the record being edited. Objects.equals compares the
			// two Long ids by value.
			if(paymentGatewayMobileApplication1 != null && !Objects.equals(paymentGatewayMobileApplication1.getId(), ob.getId())) {
				throw new AcademiaApplicationException("PAYMENT_GATWAY_MOBILE_UPDATE_ERROR_MASSAGE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		}
		Integer courseAttendance = 0;
		Integer programAttendance = 0;
		if (standardMasterRecordInstance instanceof AttendanceMarkingType) {
			AttendanceMarkingType markingType = (AttendanceMarkingType) standardMasterRecordInstance;
			markingType = (AttendanceMarkingType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), markingType.getId());
			// isEditable is read from the stored row reloaded above, so the value sent in the form
			// has no effect on this check. A non-editable marking type with id 1 to 3 is always
			// rejected. A higher id is rejected only when course or program attendance rows use
			// it. Example: id 5 with 0 course and 0 program rows passes, while id 5 with 2 course
			// rows fails with AMT_CANNOT_EDIT.
			if (!markingType.getIsEditable()) {
				boolean flag = true;
				String msg = "SEED_VALUE_ON_EDIT";
				if (markingType.getId() > 3) {
					flag = false;
					courseAttendance = studentCourseAttendanceDetailService.checkDependency(markingType.getId());
					programAttendance = studentProgramAttendanceDetailService.checkDependency(markingType.getId());
					if (programAttendance > 0 || courseAttendance > 0) {
						flag = true;
						msg = "AMT_CANNOT_EDIT";
					}
				}
				if (flag) {
					throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if("course_group_affiliation".equalsIgnoreCase(tableName)){
			CourseGroupAffiliation courseGroupAffiliation = (CourseGroupAffiliation) standardMasterRecordInstance;
			count = courseGroupAffiliationService.findByCourseGroupAffiliationMasterId(courseGroupAffiliation.getId());
			if(count>0){
				throw new AcademiaApplicationException("The record cannot be updated as it is used as a reference.", ErrorCodeEnum.VALIDATION_EXCEPTION);

			}
		}
		if("course_nqf_level".equalsIgnoreCase(tableName)){
			CourseNQFLevel courseNQFLevel = (CourseNQFLevel) standardMasterRecordInstance;
			count = courseNQFLevelService.checkDependencyExitorNot(courseNQFLevel.getId());
			if(count>0){
				throw new AcademiaApplicationException("The record cannot be updated as it is used as a reference.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// The tables below share the same seed guard. The stored row is reloaded, and its
		// isEditable flag decides whether the edit is allowed.
		if ("employee_attendance_marking_type".equalsIgnoreCase(tableName)) {
			EmployeeAttendanceMarkingType markingType = (EmployeeAttendanceMarkingType) standardMasterRecordInstance;
			markingType = (EmployeeAttendanceMarkingType) standardMastersService.findMasterDataById(
					standardMasterEnum.getEntityClass(), markingType.getId());
			if (!markingType.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("sg_visitor_category".equalsIgnoreCase(tableName)) {
			SGVisitorCategory visitorCategory = (SGVisitorCategory) standardMasterRecordInstance;
			visitorCategory = (SGVisitorCategory) standardMastersService.findMasterDataById(
					standardMasterEnum.getEntityClass(), visitorCategory.getId());
			if (!visitorCategory.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("reason_for_follow_up".equalsIgnoreCase(tableName)) {
			ReasonForFollowUp reasonForFollowUp = (ReasonForFollowUp) standardMasterRecordInstance;
			reasonForFollowUp = (ReasonForFollowUp) standardMastersService.findMasterDataById(
					standardMasterEnum.getEntityClass(), reasonForFollowUp.getId());
			if (!reasonForFollowUp.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("sg_visit_status".equalsIgnoreCase(tableName)) {
			SGVisitStatus visitStatus = (SGVisitStatus) standardMasterRecordInstance;
			visitStatus = (SGVisitStatus) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					visitStatus.getId());
			if (!visitStatus.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("gender".equalsIgnoreCase(tableName)) {
			GenderCSM gender = (GenderCSM) standardMasterRecordInstance;
			gender = (GenderCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					gender.getId());
			if (!gender.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("fee_payment_modes".equalsIgnoreCase(tableName)) {
			FeePaymentMode feePaymentMode = (FeePaymentMode) standardMasterRecordInstance;
			feePaymentMode = (FeePaymentMode) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					feePaymentMode.getId());
			if (!feePaymentMode.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("examiner_Approval_Body".equalsIgnoreCase(tableName)) {
			ExaminerApprovalBody examinerApprovalBody = (ExaminerApprovalBody) standardMasterRecordInstance;
			examinerApprovalBody = (ExaminerApprovalBody) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					examinerApprovalBody.getId());
			if (!examinerApprovalBody.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("sg_reason_for_visit".equalsIgnoreCase(tableName)) {
			SGReasonForVisit sgReasonForVisit = (SGReasonForVisit) standardMasterRecordInstance;
			sgReasonForVisit = (SGReasonForVisit) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					sgReasonForVisit.getId());
			if (!sgReasonForVisit.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("debit_order_date".equalsIgnoreCase(tableName)) {
			DebitOrderDate debitOrderDate = (DebitOrderDate) standardMasterRecordInstance;
			debitOrderDate = (DebitOrderDate) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					debitOrderDate.getId());
			if (!debitOrderDate.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("document_status".equalsIgnoreCase(tableName)) {
			DocumentStatusCSM documentstatus = (DocumentStatusCSM) standardMasterRecordInstance;
			documentstatus = (DocumentStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					documentstatus.getId());
			if (!documentstatus.getIsEditable()) {
				if (!documentstatus.getIsEditable()) {
					// This is the same code-and-value lookup as in the first block. A non-editable
					// status passes only when the lookup finds a row. itemCode and itemValue were
					// set in that first block from the same formData.
					DocumentStatusCSM statusCSM = documentService.findByItemCodeAndValue(itemCode, itemValue);
					if (statusCSM == null) {
						throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}

			}
		}

		if ("remark_user_type".equalsIgnoreCase(tableName)) {
			RemarkUserType remarkUserType = (RemarkUserType) standardMasterRecordInstance;
			remarkUserType = (RemarkUserType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), remarkUserType.getId());
			// A remark user type used by any class teacher remark is refused, whatever its
			// editable flag.
			if(classTeacherStudentRemarkService.findUserRemarkTypeId(remarkUserType.getId())!=null && classTeacherStudentRemarkService.findUserRemarkTypeId(remarkUserType.getId())>0) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT_REMARK_USER_TYPE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if ("marital_status".equalsIgnoreCase(tableName)) {
			MaritalStatusCSM maritalStatusCSM = (MaritalStatusCSM) standardMasterRecordInstance;
			maritalStatusCSM = (MaritalStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					maritalStatusCSM.getId());
			if (!maritalStatusCSM.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if ("subjects".equalsIgnoreCase(tableName)) {
			Subject subject = (Subject) standardMasterRecordInstance;
			subject = (Subject) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					subject.getId());
			if (!subject.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		if ("research_activity".equalsIgnoreCase(tableName)) {
			ResearchActivityCSM researchActivity = (ResearchActivityCSM) standardMasterRecordInstance;
			researchActivity = (ResearchActivityCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					researchActivity.getId());
			if (!researchActivity.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("student_award_delivery_method_csm".equalsIgnoreCase(tableName)) {
			StudentAwardDeliveryMethod studentAwardDeliveryMethod = (StudentAwardDeliveryMethod) standardMasterRecordInstance;
			studentAwardDeliveryMethod = (StudentAwardDeliveryMethod) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					studentAwardDeliveryMethod.getId());
			// The check uses the stored row's code, so these two delivery methods stay locked even
			// when the form sends a different code.
			if (studentAwardDeliveryMethod.getCode().equals("Nominated Person") || studentAwardDeliveryMethod.getCode().equals("Registered Mail")) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		// Rule-engine validation runs only when an agenda is configured for this table. It runs
		// after the fixed checks above and before the CESM dependency checks.
		if (!StringUtils.isEmpty(standardMaster.getDroolsAgenda())) {
			applyDroolValidationCheck(standardMasterRecordInstance, standardMaster.getDroolsAgenda());
		}
		
		// A CESM record used by any program or course cannot be changed. ProgramGroupCESM passes
		// its id as the first argument of checkDependencyExitOrNot and ProgramCESM as the second.
		// Only one branch of this chain runs.
		if (standardMasterRecordInstance instanceof ProgramGroupCESM) {
			Integer programrecord = 0;
			Integer courseRecord = 0;
			ProgramGroupCESM programGroupCESM = (ProgramGroupCESM) standardMasterRecordInstance;
			programGroupCESM = (ProgramGroupCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					programGroupCESM.getId());

			boolean flag = false;
			programrecord = programCESMService.checkDependency(programGroupCESM.getId());
			courseRecord = courseCESMService.checkDependencyExitOrNot(programGroupCESM.getId(), null);
			String msg = "";

			if (programrecord > 0 || courseRecord > 0) {
				flag = true;
				msg = "ProgramGroupCESM_CANNOT_EDIT";
			}

			if (flag) {
				throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}		 	
		}else if(standardMasterRecordInstance instanceof ProgramCESM) {
				ProgramCESM programCESM = (ProgramCESM) standardMasterRecordInstance;
				programCESM = (ProgramCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
				programCESM.getId());

				boolean flag = false;
				Integer programrecord = 0;
				Integer courseRecord = 0;
				programrecord = programService.checkDependency(programCESM.getId());
				courseRecord = courseCESMService.checkDependencyExitOrNot(null, programCESM.getId());
				String msg = "";

				if (programrecord > 0 || courseRecord > 0) {
					flag = true;
					msg = "ProgramCESM_CANNOT_EDIT";
				}
				if (flag) {
				throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
		}
		else if (standardMasterRecordInstance instanceof CourseCESM) {
			CourseCESM courseCESM = (CourseCESM) standardMasterRecordInstance;
			courseCESM = (CourseCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					courseCESM.getId());
			boolean flag = false;
			Integer recordCount = courseService.checkDependencyExitOrNot(courseCESM.getId());
			String msg = "";
			if ((recordCount!=null && recordCount>0)) {
				flag = true;
				msg = "CourseCESM_CANNOT_EDIT.";
			}

			if (flag) {
				throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		if ("period_year".equalsIgnoreCase(tableName)){
			PeriodYear periodYear = (PeriodYear) standardMasterRecordInstance;

			// Any program batch period configuration that uses this year blocks the edit.
			Integer recordCount = programBatchPeriodConfigurationService.checkDependencyExitorNot(periodYear.getId());

			String errorMsg = "";
			
			if (recordCount > 0) {
				errorMsg = "PeriodYear_ERRORMSG_EDIT";
				throw new AcademiaApplicationException(errorMsg, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		

		if ("drop_down".equalsIgnoreCase(tableName)) {
			DropDown dropDown = (DropDown) standardMasterRecordInstance;

			// Any record returned for this id, type and sequence rejects the save. A null sequence
			// skips the check.
			if (dropDown.getSequence() != null) {
				DropDown dropDownData = dropDownService.getByTypeAndSequence(dropDown.getId(), dropDown.getType(),
						dropDown.getSequence());
				if (dropDownData != null) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if ("drop_down".equals(tableName)) {
			DropDown dropDown = (DropDown) standardMasterRecordInstance;

			String schoolInsuranceType = "SchoolInsuranceType";
			String schoolHealthInsurance = "School Health Insurance";
			String privateHealthInsurance = "Private Health Insurance";
			
			List<DropDown> dbDropDownList = dropDownService.getDropDownValueListByType(dropDown.getType());
			// For the SchoolInsuranceType type, a stored value matching either insurance name
			// blocks the edit of every record of that type, not only those two values. Other types
			// pass through the loop with no effect.
			if (dbDropDownList != null && !dbDropDownList.isEmpty()) {
				for (DropDown dbDropDown : dbDropDownList) {
					String dbValue = dbDropDown.getValue();

					if (schoolInsuranceType.equalsIgnoreCase(dropDown.getType())
							&& (dbValue.equalsIgnoreCase(schoolHealthInsurance)
									|| dbValue.equalsIgnoreCase(privateHealthInsurance))) {
						throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}

		}

		if ("disciplinary_determination".equalsIgnoreCase(tableName)) {
			DisciplinaryDetermination disciplinaryDetermination = (DisciplinaryDetermination) standardMasterRecordInstance;
			// A sequence of 0 means no sequence. It is stored as null and skips both duplicate
			// checks below. Example: 0 is saved as null, while 3 is looked up against records with
			// sequence 3.
			if (disciplinaryDetermination.getSequence() == 0) {
				disciplinaryDetermination.setSequence(null);
			}
			if ((disciplinaryDetermination.getSequence() != null) && (disciplinaryDetermination.getSequence() > 0)) {
				DisciplinaryDetermination disDetData = disciplinaryDeterminationService
						.getByTypeAndSequence(disciplinaryDetermination.getId(), disciplinaryDetermination.getSequence());
				if ((disDetData != null) && (disDetData.getId() != null) && (disciplinaryDetermination.getId() != null)
						&& (disDetData.getId() != disciplinaryDetermination.getId())) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if (disciplinaryDetermination.getSequence() != null) {
				DisciplinaryDetermination disDetData = disciplinaryDeterminationService
						.getByTypeAndSequence(disciplinaryDetermination.getId(), disciplinaryDetermination.getSequence());

				if (disDetData != null) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		if (tableName.equalsIgnoreCase("catalogue_content")) {
			CatalogueContent catalogueContent = (CatalogueContent) standardMasterRecordInstance;
			// A missing sequence number is saved as 0, and 0 is never checked for duplicates. Many
			// records can therefore share 0, while positive numbers must be unique. A match with
			// the same id is the record itself and passes.
			if (catalogueContent.getSequenceNumber() == null) {
				catalogueContent.setSequenceNumber(0);
			}
			if ((catalogueContent.getSequenceNumber() != null) && (catalogueContent.getSequenceNumber() > 0)) {
				CatalogueContent catalogueContentData = catalogueContentService.findBySequenceNumber(catalogueContent.getId(),
						catalogueContent.getSequenceNumber());
				if ((catalogueContentData != null) && (catalogueContent.getId() != null) && (catalogueContentData.getId() != null)
						&& !Objects.equals(catalogueContent.getId(), catalogueContentData.getId())) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		
		if ("flag_color".equalsIgnoreCase(tableName)) {
			FlagColor flagColor = (FlagColor) standardMasterRecordInstance;
			if (flagColor.getCode() != null) {
				// Any record returned for this id and code rejects the save. A null code skips the
				// check.
				FlagColor duplicateData = flagColorService.getByTypeAndCode(flagColor.getId(), flagColor.getCode());
				if (duplicateData != null) {
					throw new AcademiaApplicationException("Flag Color Code should be unique",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		
		if ("bank_drawn_on_master".equalsIgnoreCase(tableName)) {
			BankDrawnOnMaster bankName = (BankDrawnOnMaster) standardMasterRecordInstance;
			
			if (StringUtils.isNotEmpty(bankName.getBankName())) {
				// Any stored row returned for the bank name rejects the save. An empty name skips
				// the check.
				BankDrawnOnMaster duplicateData = bankDrawnOnMasterService.findByBankName(bankName.getBankName());
				if (duplicateData != null) {
					throw new AcademiaApplicationException("Duplicate Bank name is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		
		if (tableName.equalsIgnoreCase("country")) {
			Country country = (Country) standardMasterRecordInstance;
			// Zero digit limits fall back to 6 and 10 before the limit check, so the default
			// maximum passes. A maximum of 19 or more is rejected. Example: a form with min 0 and
			// max 0 is saved as 6 and 10.
			if(country.getPhMinDigit()== 0) {
				country.setPhMinDigit(Byte.parseByte("6"));
			}
			if(country.getPhMaxDigit()== 0) {
				country.setPhMaxDigit(Byte.parseByte("10"));
			}
			if(country.getPhMaxDigit()>18) {
				throw new AcademiaApplicationException("Phone number max limit (18) is exceeded. ", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		try {
			// Tables with a child mapping save the master row first and then update the mapping
			// from the id lists parsed at the top. A blank parameter gives an empty list.
			// general_survey_csm and terms_and_condition are saved only through their own
			// services. A record whose mapped type does not match its table branch is not saved.
			if(StringUtils.equalsIgnoreCase("academic_topics", tableName)) {
				if(standardMasterRecordInstance instanceof AcademicTopics) {
					AcademicTopics topic=(AcademicTopics)standardMasterRecordInstance;
					Long academicTopicId= topic.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					academicTopicRoleServiceImpl.updateAcademicTopicRole(academicTopicId,roleId);
				}
			}else if(StringUtils.equalsIgnoreCase("debarment_reasons", tableName)) {
				if(standardMasterRecordInstance instanceof DebarmentReason) {
					DebarmentReason debarmentReason=(DebarmentReason)standardMasterRecordInstance;
					Long debarmentReasonId= debarmentReason.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					debarmentAcademyLocationService.updateDebarmentAcademyLocation(debarmentReasonId,academyLocationId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("program_completion_award_type_csm", tableName)) {
				if(standardMasterRecordInstance instanceof ProgramCompletionAwardTypeCSM) {
					ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM=(ProgramCompletionAwardTypeCSM)standardMasterRecordInstance;
					Long programCompletionAwardTypeCSMId= programCompletionAwardTypeCSM.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					programCompletionAwardFinanceMappingService.updateProgramCompletionAwardFinanceMapping(programCompletionAwardTypeCSMId,programGroupFinanceId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("termination_reasons", tableName)) {
				if(standardMasterRecordInstance instanceof TerminationReason) {
				TerminationReason terminationReason=(TerminationReason)standardMasterRecordInstance;
				Long terminationReasonId= terminationReason.getId();
				standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
				terminationAcademyLocationService.updateTerminationAcademyLocation(terminationReasonId,academyLocationId);
				}
			}else if(StringUtils.equalsIgnoreCase("course_cesm_code", tableName)) {
				if(standardMasterRecordInstance instanceof CourseCESM) {
					CourseCESM courseCESM=(CourseCESM)standardMasterRecordInstance;
					Long courseCESMId= courseCESM.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					courseCESMRolesService.updateCourseCESMRoles(courseCESMId,courseCESMRoleId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("general_survey_csm", tableName)) {
				if(standardMasterRecordInstance instanceof GeneralSurveyCSM) {
					GeneralSurveyCSM generalSurveyCSM=(GeneralSurveyCSM)standardMasterRecordInstance;
					generalSurveyService.updateGeneralSurvey(generalSurveyCSM,academyLocationId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("csm_sports_types", tableName)) {
				if(standardMasterRecordInstance instanceof CsmSportsTypes) {
					CsmSportsTypes csmSportsTypes=(CsmSportsTypes)standardMasterRecordInstance;
					Long csmSportsTypeId= csmSportsTypes.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					csmSportsTypeAcademyLocationService.updateCsmSportsTypeAcademyLocation(csmSportsTypeId,academyLocationId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("terms_and_condition", tableName)) {
				if(standardMasterRecordInstance instanceof TermsAndConditionCSM) {
					TermsAndConditionCSM termsAndConditionCSM=(TermsAndConditionCSM)standardMasterRecordInstance;
					termsAndConditionService.updateTermsAndCondition(termsAndConditionCSM);
				}
			}
			else {
				standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
			}
		} catch (final RuntimeException e) {
			// Save failures are turned into client messages here. For a validation exception,
			// three tables use the first non-null constraint message and two others use the first
			// message key, with RECORD_ALREADY_EXIST as the fallback. Other runtime errors whose
			// message contains "duplicate entry" are reported as an existing record. All remaining
			// runtime errors are reported as a character limit error.
			if (e instanceof ValidationException) {
				String validationMessage = "";
				if (standardMaster.getTableName().equals("infirmary_outcome")
						|| standardMaster.getTableName().equals("age_group")
						|| standardMaster.getTableName().equals("social_login_academia_integration")) {
					List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
					for (ConstraintViolation<?> violation : list) {
						if (violation.getMessage() != null) {
							validationMessage = violation.getMessage();
							break;
						}
					}
				}
				if (standardMaster.getTableName().equals("general_survey_csm")) {
					ValidationException validations = (ValidationException) e;
					List<ErrorMessageModel> listOfMErrorMSG = validations.getMessages();
					validationMessage = listOfMErrorMSG.get(0).getKey();
				}
				if (standardMaster.getTableName().equals("terms_and_condition")) {
					ValidationException validations = (ValidationException) e;
					List<ErrorMessageModel> listOfMErrorMSG = validations.getMessages();
					validationMessage = listOfMErrorMSG.get(0).getKey();
				}
				if (StringUtils.isBlank(validationMessage)) {
					validationMessage = "RECORD_ALREADY_EXIST";
				}
				throw new AcademiaApplicationException(validationMessage, ErrorCodeEnum.VALIDATION_EXCEPTION);

			} else if (e.getMessage().toLowerCase().contains("duplicate entry")) {
				if ("lesson_plan_assessment_learning_outcome".equals(standardMaster.getTableName())) {
					throw new AcademiaApplicationException("Code is already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else if ("aggregations".equals(standardMaster.getTableName())) {
					throw new AcademiaApplicationException("AGGREGATION_RECORD_ALREADY_EXIST",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else {
					throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			} else {
				throw new AcademiaApplicationException("Character limit exceeded", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// The returned object is the submitted record as mapped, including the defaults set above
		// for country, catalogue content and disciplinary determination.
		return standardMasterRecordInstance;
	}
}
