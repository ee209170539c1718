package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.AlternateFacultyAssignmentEnum;
import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.CourseMarksGrades;
import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.common.enumeration.CurrencyFormat;
import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.DepartmentType;
import in.oblaro.academia.common.enumeration.EnquiryRegisteredBy;
import in.oblaro.academia.common.enumeration.EnquiryStatus;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.OrganizationType;
import in.oblaro.academia.common.enumeration.ProgramPeriodRankBasis;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.ReceivingStatus;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipApplicationModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipPaymentTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipSelectionTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;
import in.oblaro.academia.common.enumeration.SelectServiceTypeEnum;
import in.oblaro.academia.common.enumeration.SendingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.SettingEntityType;
import in.oblaro.academia.common.enumeration.SponsorTypeEnum;
import in.oblaro.academia.common.enumeration.StageType;
import in.oblaro.academia.common.enumeration.StatusHistoryTypeEnum;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that return pick list items, such as lists of enumeration
 * values and fee person identifier types.
 */
@Component
@Path("/pickListItem")
@Api(value = "Pick List Item")
public class PickListItemResource {
	@Autowired
	ReportTemplateConfigurationService reportTemplateConfigurationService;
	@Autowired
	private OrganizationService organizationService;

	@GET
	@Path("/findAllAcademyTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Academy Type", response = AcademyType.class, responseContainer = "List")
	public List<AcademyType> findAllAcademyTypes() {
		return AcademyType.getAcademyTypes();
	}

	@GET
	@Path("/findAllOrganizationTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Organization Type", response = OrganizationType.class, responseContainer = "List")
	public List<OrganizationType> findAllOrganiozationTypes() {
		return OrganizationType.getOrganiozationTypes();
	}

	@GET
	@Path("/findAllDateFormats")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Date Format", response = DateFormat.class, responseContainer = "List")
	public List<DateFormat> findAllDateFormats() {
		return DateFormat.getDateFormats();
	}

	@GET
	@Path("/findAllTimeFormats")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Time Format", response = TimeFormat.class, responseContainer = "List")
	public List<TimeFormat> findAllTimeFormats() {
		return TimeFormat.getTimeFormats();
	}

	@GET
	@Path("/findAllPurposes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Purpose", response = Purpose.class, responseContainer = "List")
	public List<Purpose> findAllPurposes() {
		return Purpose.getPurposes();
	}

	/**
	 * JAX-RS ignores a missing leading slash, so this resolves to
	 * /pickListItem/findAllSettingEntityTypes just like the slashed paths. The next two endpoints
	 * behave the same way.
	 */
	@GET
	@Path("findAllSettingEntityTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Setting Entity Type", response = SettingEntityType.class, responseContainer = "List")
	public List<SettingEntityType> findAllSettingEntityTypes() {
		return SettingEntityType.getSettingEntityTypes();
	}

	@GET
	@Path("findAllStructureTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Structure Type", response = StructureType.class, responseContainer = "List")
	public List<StructureType> findAllStructureTypes() {
		return StructureType.getStructureTypes();
	}

	@GET
	@Path("findAllCurrencyFormats")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of CurrencyFormat", response = CurrencyFormat.class, responseContainer = "List")
	public List<CurrencyFormat> findAllCurrencyFormats() {
		return CurrencyFormat.getCurrencyFormats();
	}

	/**
	 * JAX-RS matches paths case-sensitively, so clients must request this exact spelling, with a
	 * lower-case "d".
	 */
	@GET
	@Path("/findAlldepartmentTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Department Type", response = DepartmentType.class, responseContainer = "List")
	public List<DepartmentType> findAllDepartmentTypes() {
		return DepartmentType.getDepartmentTypes();
	}

	@GET
	@Path("/findAllEnquiryRegisteredBy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Enquiry Registered By", response = EnquiryRegisteredBy.class, responseContainer = "List")
	public List<EnquiryRegisteredBy> findAllEnquiryRegistedBy() {
		return EnquiryRegisteredBy.getEnquiryRegisteredByList();
	}

	@GET
	@Path("/findAllStageTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Stage Type", response = StageType.class, responseContainer = "List")
	public List<StageType> findAllStageTypes() {
		return StageType.getStageTypes();
	}
	@GET
	@Path("/findAllCourseMarksGrades")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Course Marks Grades", response = CourseMarksGrades.class, responseContainer = "List")
	public List<CourseMarksGrades> findAllCourseMarksGrades(){
		return CourseMarksGrades.getCourseMarksGrades();
	}
	
	@GET
	@Path("/findAllEnquiryStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Enquiry Status", response = EnquiryStatus.class, responseContainer = "List")
	public List<EnquiryStatus> findAllEnquiryStatus(){
		return EnquiryStatus.getEnquiryStatus();
		
	}
	

	/**
	 * Unlike most endpoints here, this one also accepts the PUBLIC authority, so callers without
	 * COREERP can read it.
	 */
	@GET
	@Path("/findAllBloodGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Blood Group", response = BloodGroup.class, responseContainer = "List")
	public List<BloodGroup> getBloodGroups() {
		return BloodGroup.getBloodGroups();
	}

	/**
	 * Also open to the PUBLIC authority, like the blood group list.
	 */
	@GET
	@Path("/findAllGender")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Gender", response = Gender.class, responseContainer = "List")
	public List<Gender> getGenders() {
		return Gender.getGenders();
	}

	/**
	 * Accepts any one of COREERP, ENQUIRY or PUBLIC.
	 */
	@GET
	@Path("/findAllRegisteredByTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "List of Registered By Type", response = RegisteredByType.class, responseContainer = "List")
	public List<RegisteredByType> getRegisteredByTypes() {
		return RegisteredByType.getRegisteredByTypes();
	}

	@GET
	@Path("/findAllProgramPeriodRankBasis")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Registered By Type", response = ProgramPeriodRankBasis.class, responseContainer = "List")
	public List<ProgramPeriodRankBasis> getProgramPeriodRankBasis() {
		return ProgramPeriodRankBasis.getProgramPeriodRankBasis();
	}

	@GET
	@Path("/findAllCourseRelation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Course Relation", response = CourseRelation.class, responseContainer = "List")
	public List<CourseRelation> getCourseRelations() {
		return CourseRelation.getCourseRelations();
	}

	@GET
	@Path("/findAllBreakType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Break Type", response = BreakType.class, responseContainer = "List")
	public List<BreakType> getBreakType() {
		return BreakType.getBreakType();
	}

	@GET
	@Path("/findAllScholarshipTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Type Enum", response = ScholarshipTypeEnum.class, responseContainer = "List")
	public List<ScholarshipTypeEnum> getScholarshipTypes() {
		return ScholarshipTypeEnum.getScholarshipTypeEnums();
	}

	@GET
	@Path("/findAllScholarshipAmountTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Amount Type Enum", response = ScholarshipAmountTypeEnum.class, responseContainer = "List")
	public List<ScholarshipAmountTypeEnum> getScholarshipAmountTypes() {
		return ScholarshipAmountTypeEnum.getScholarshipAmountTypeEnums();
	}

	@GET
	@Path("/findAllScholarshipPaymentTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Payment Type Enum", response = ScholarshipPaymentTypeEnum.class, responseContainer = "List")
	public List<ScholarshipPaymentTypeEnum> getScholarshipPaymentTypes() {
		return ScholarshipPaymentTypeEnum.getScholarshipPaymentTypeEnums();
	}

	@GET
	@Path("/findAllScholarshipDisbursementModeTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Disbursement Mode Enum", response = ScholarshipDisbursementModeEnum.class, responseContainer = "List")
	public List<ScholarshipDisbursementModeEnum> getScholarshipDisbursementModes() {
		return ScholarshipDisbursementModeEnum.getScholarshipDisbursementModeEnums();
	}

	@GET
	@Path("/findAllScholarshipApplicationModeTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Application Mode Enum", response = ScholarshipApplicationModeEnum.class, responseContainer = "List")
	public List<ScholarshipApplicationModeEnum> getScholarshipApplicationModes() {
		return ScholarshipApplicationModeEnum.getScholarshipApplicationModeEnums();
	}

	@GET
	@Path("/findAllScholarshipSelectionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Scholarship Application Mode Enum", response = ScholarshipSelectionTypeEnum.class, responseContainer = "List")
	public List<ScholarshipSelectionTypeEnum> getSelectionTypes() {
		return ScholarshipSelectionTypeEnum.getScholarshipSelectionTypeEnums();
	}

	@GET
	@Path("/findAllCustomFieldDataTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Custom Field Data Type", response = CustomFieldDataType.class, responseContainer = "List")
	public List<CustomFieldDataType> getCustomFieldDataTypes() {
		return CustomFieldDataType.getCustomFieldDataTypes();
	}

	/**
	 * This path has two segments, so the full URL is
	 * /pickListItem/findAll/assingEnrolmentCriteria.
	 */
	@GET
	@Path("/findAll/assingEnrolmentCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Student Selection Option Enum", response = StudentSelectionOptionEnum.class, responseContainer = "List")
	public List<StudentSelectionOptionEnum> findAllassingEnrolmentCriteria() {
		return StudentSelectionOptionEnum.getStudentSelectionOptionEnum();
	}

	@GET
	@Path("/findAllStatusHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Status History Type Enum", response = StatusHistoryTypeEnum.class, responseContainer = "List")
	public List<StatusHistoryTypeEnum> findAlStatusHistoryTypeEnums() {
		return StatusHistoryTypeEnum.getstatusHistoryTypeEnums();
	}

		@GET
		@Path("/findAllScholarshipTransactions")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Scholarship Transaction Type Enum", response = ScholarshipTransactionTypeEnum.class, responseContainer = "List")
		public List<ScholarshipTransactionTypeEnum> getScholarshipTransactions() {
			return ScholarshipTransactionTypeEnum.getScholarshipTransactionTypeEnums();
		}
		
		
		@GET
		@Path("/selectServiceTypes")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Select Service Type Enum", response = SelectServiceTypeEnum.class, responseContainer = "List")
		public List<SelectServiceTypeEnum> getSelectServices() {
			return SelectServiceTypeEnum.getSelectServiceTypeEnum();
		}

		@GET
		@Path("/certificateCategory")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Certificate Category", response = CertificateCategory.class, responseContainer = "List")
		public List<CertificateCategory> getCertificateCategory() {
			return CertificateCategory.getCertificateCategoryType();
		}
		
		@GET
		@Path("/pathPicklistAlternateFacultyAssignment")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Alternate Faculty Assignment Enum", response = AlternateFacultyAssignmentEnum.class, responseContainer = "List")
		public List<AlternateFacultyAssignmentEnum> pathPicklistAlternateFacultyAssignment() {
			return AlternateFacultyAssignmentEnum.getAlternateFacultyAssignment();
		}
		
		@GET
		@Path("/findAllSponsorTypes")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Sponsor Type Enum", response = SponsorTypeEnum.class, responseContainer = "List")
		public List<SponsorTypeEnum> getSponsorTypes() {
			return SponsorTypeEnum.getSponsorTypeEnums();
		}
		
		@GET
		@Path("/sendingStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Sending Status" ,response = SendingStatus.class,responseContainer = "List")
		public List<SendingStatus> getSenderStatus() {
			return SendingStatus.getSenderStatus();
		}
		
		@GET
		@Path("/recevingStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Receiving Status" , response = ReceivingStatus.class, responseContainer = "List")
		public List<ReceivingStatus> getReceiverStatus() {
			return ReceivingStatus.getReceveStatus();
		}
		@GET
		@Path("/findAllMappingStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Mapping Status" ,response = MappingStatus.class,responseContainer = "List")
		public List<MappingStatus> getMappingStatus() {
			return MappingStatus.getMappingStatus();
		}
		
		@GET
		@Path("/findAllFeePlanStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Fee Plan Status", response = FeePlanStatus.class, responseContainer = "List")
		public List<FeePlanStatus> getFeePlanStatus() {
			return FeePlanStatus.getFeePlanStatus();
		}
		
		@GET
		@Path("/sequenceStatus")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Sequence Status", response = SequenceStatus.class, responseContainer = "List")
		public List<SequenceStatus> getSequenceStatus() {
			return SequenceStatus.getFeePlanSequenceStatus();
		}
		
		/**
		 * Returns the fee person identifier types that fit the caller's context. A non-blank
		 * userType always wins, and feePlanRule is read only when userType is null, empty or
		 * whitespace. Matching is case-insensitive but otherwise exact. "student" and "STUDENT"
		 * both match, but " Student" with a leading space matches no branch and yields an empty
		 * list.
		 */
		@GET
		@Path("/feePersonIdType")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		@ApiOperation(value = "List of Fee Person Id Type", response = FeePersonIdType.class, responseContainer = "List")
		public List<FeePersonIdType> getFeePersonIdType(
				@ApiParam(value = "User Type") @QueryParam("userType") String userType,@QueryParam("feeplanRule") String feePlanRule) {
			// A fresh list is built on every call, so adding to or removing from the result never
			// changes the list held by FeePersonIdType. When nothing matches, callers get an empty
			// list rather than null or an error.
			List<FeePersonIdType> list = new ArrayList<>();
			// Blank covers null, "" and whitespace-only values. Those skip this block and fall
			// through to the feePlanRule check.
			if (StringUtils.isNotBlank(userType)) {
				// A non-blank userType that is none of the four words below matches no branch. The
				// method then returns an empty list and does not fall back to the full set.
				if (userType.equalsIgnoreCase("Applicant")) {
					list.add(FeePersonIdType.APPLICANT);
				} else if (userType.equalsIgnoreCase("Student")) {
					list.add(FeePersonIdType.STUDENT);
				} else if(userType.equalsIgnoreCase("User")) {
					// "User" yields internal and external users, in that order. "Faculty" below
					// yields the same two entries.
					list.add(FeePersonIdType.INTERNAL_USER);
					list.add(FeePersonIdType.EXTERNAL_USER);
				} else if(userType.equalsIgnoreCase("Faculty")) {
					list.add(FeePersonIdType.INTERNAL_USER);
					list.add(FeePersonIdType.EXTERNAL_USER);
				}
			}else if(feePlanRule !=null && StringUtils.isNotBlank(feePlanRule)) {
				// Only the literal value "feePlanRule", in any case, selects this set, and
				// APPLICANT is not among its entries. Any other non-blank value returns an empty
				// list.
				if (feePlanRule.equalsIgnoreCase("feePlanRule")) {
					list.add(FeePersonIdType.STUDENT);
					list.add(FeePersonIdType.INTERNAL_USER);
					list.add(FeePersonIdType.EXTERNAL_USER);
				}
			} else if (userType !=null && userType != " ") {
				// Reached only when userType is blank. Both this branch and the else below add the
				// full list from FeePersonIdType.getFeePersonIdType(). So a request whose
				// parameters are both absent or blank gets every type, whichever branch runs.
				list.addAll(FeePersonIdType.getFeePersonIdType());
			} else {
				list.addAll(FeePersonIdType.getFeePersonIdType());
			}
			return list;
		}
		
		
	}
