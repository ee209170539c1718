/*
 * Registers Dozer class mappings from the server's entities and query models to the web-service
 * objects. Most entities are reduced to a WSNameValue by pairing one of their fields with value
 * and, often, another with code. The rest flatten referenced entities to plain id fields on
 * dedicated web-service types. Dozer calls configure() when the builder is added to a mapper, and
 * afterwards every map call looks up these pairs. A pair maps both ways unless oneWay() is given.
 * Fields not listed are matched by name, which is Dozer's default. A mapping with a mapId is used
 * only when the caller passes that id to map, so the same pair can have a default form and named
 * variants.
 */
package in.oblaro.academia.server.dto.mapper;

import static org.dozer.loader.api.FieldsMappingOptions.customConverter;
import static org.dozer.loader.api.TypeMappingOptions.mapId;
import static org.dozer.loader.api.TypeMappingOptions.oneWay;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.wsentity.WSAcademyLocationSetting;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantVaccinationInfo;
import in.oblaro.academia.common.wsentity.WSApplicantVisa;
import in.oblaro.academia.common.wsentity.WSAttendanceRange;
import in.oblaro.academia.common.wsentity.WSAttendanceRuleBatchMapping;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSCheckInRoom;
import in.oblaro.academia.common.wsentity.WSDegreeClassificationBatchMapping;
import in.oblaro.academia.common.wsentity.WSDegreeClassificationRemark;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupMarksheet;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanStatusModel;
import in.oblaro.academia.common.wsentity.WSExamCancellationBatchMapping;
import in.oblaro.academia.common.wsentity.WSExamCancellationRequest;
import in.oblaro.academia.common.wsentity.WSExamConcessionBatchMapping;
import in.oblaro.academia.common.wsentity.WSIdDefinition;
import in.oblaro.academia.common.wsentity.WSInfirmaryDetail;
import in.oblaro.academia.common.wsentity.WSInvtItemMaster;
import in.oblaro.academia.common.wsentity.WSInvtItemMasterDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueActiveProgramGroup;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSOrganizationSetting;
import in.oblaro.academia.common.wsentity.WSPersonResearchDetails;
import in.oblaro.academia.common.wsentity.WSPlacementSelectionStage;
import in.oblaro.academia.common.wsentity.WSRole;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetup;
import in.oblaro.academia.common.wsentity.WSStudentInsuranceDetail;
import in.oblaro.academia.common.wsentity.WSTransactionTypeCertificateList;
import in.oblaro.academia.common.wsentity.WSTransactionTypeChecklistItemList;
import in.oblaro.academia.common.wsentity.WSVehicleEmissionDetail;
import in.oblaro.academia.common.wsentity.WSVehicleEmissionDocument;
import in.oblaro.academia.common.wsentity.WSVehicleFitnessCertificate;
import in.oblaro.academia.common.wsentity.WSVehicleInsuranceDetail;
import in.oblaro.academia.common.wsentity.WSVehicleInsuranceDocument;
import in.oblaro.academia.common.wsentity.WSVehicleLicenseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSVehicleLicenseRegistrationDocument;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.customfields.cr.entity.ColumnMapping;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.server.dto.mapper.AcademiaEntityCommonMappings.IdReferenceConverter;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;
import in.oblaro.academia.server.entity.AcademyLocationSetting;
import in.oblaro.academia.server.entity.AcademyYear;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStatus;
import in.oblaro.academia.server.entity.AgeGroup;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.ApplicationFormCollector;
import in.oblaro.academia.server.entity.AttendanceRange;
import in.oblaro.academia.server.entity.AttendanceRuleBatchMapping;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.BookingPurpose;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.Checklist;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Classification;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.ControlAccount;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.entity.CourseReadType;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Dashlets;
import in.oblaro.academia.server.entity.DegreeClassificationBatchMapping;
import in.oblaro.academia.server.entity.DegreeClassificationRemark;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.DependentBillType;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.entity.DistributionList;
import in.oblaro.academia.server.entity.DistributionMode;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EligibilityStatus;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.EnqProgramMaster;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.EntityType;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheet;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.entity.ExamCancellationBatchMapping;
import in.oblaro.academia.server.entity.ExamCancellationRequest;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamConcessionBatchMapping;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.ExaminationRemark;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExternalCourseAssessment;
import in.oblaro.academia.server.entity.ExternalCourseMaster;
import in.oblaro.academia.server.entity.FacultyFeePlan;
import in.oblaro.academia.server.entity.Feature;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeeLedgerMaster;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeRefundMode;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeGroup;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.HEQSFLevel;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelCancellationReason;
import in.oblaro.academia.server.entity.HostelCheckoutReason;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelStatusChangeReason;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.entity.IdColumnAvailable;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.IncomeSlabs;
import in.oblaro.academia.server.entity.InfirmaryDetail;
import in.oblaro.academia.server.entity.InfirmaryOutcome;
import in.oblaro.academia.server.entity.InfirmaryReason;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.entity.InvtItemMaster;
import in.oblaro.academia.server.entity.InvtItemMasterDetail;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.LessonPlanDuration;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.MedicineDetail;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitType;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PersonResearchDetails;
import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.entity.PlacementSalaryRange;
import in.oblaro.academia.server.entity.PlacementSelectionStage;
import in.oblaro.academia.server.entity.PlacementType;
import in.oblaro.academia.server.entity.Portal;
import in.oblaro.academia.server.entity.Privilege;
import in.oblaro.academia.server.entity.ProgEndorsedStatus;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.entity.ProgramPeriodType;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;
import in.oblaro.academia.server.entity.ProgramSelectionProcesStageQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.QuestionSection;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.entity.Reason;
import in.oblaro.academia.server.entity.ReceiptCurrency;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.RefundReason;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.ReportType;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceClassification;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePortal;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.ScholarshipOrganization;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SelectionProcess;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionStage;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.ServiceReceived;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;
import in.oblaro.academia.server.entity.SubjectType;
import in.oblaro.academia.server.entity.SystemModule;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
import in.oblaro.academia.server.entity.TransactionType;
import in.oblaro.academia.server.entity.TransactionTypeCertificate;
import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;
import in.oblaro.academia.server.entity.Transfer;
import in.oblaro.academia.server.entity.TransferReason;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.entity.VehicleEmissionDetail;
import in.oblaro.academia.server.entity.VehicleEmissionDocument;
import in.oblaro.academia.server.entity.VehicleFitnessCertificate;
import in.oblaro.academia.server.entity.VehicleInsuranceDetail;
import in.oblaro.academia.server.entity.VehicleInsuranceDocument;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDetail;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDocument;
import in.oblaro.academia.server.entity.audit.TransactionCode;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.PaymentNoSmartSearchDetails;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.server.servicerequest.entity.RequestType;

import org.dozer.loader.api.BeanMappingBuilder;
import org.dozer.loader.api.FieldsMappingOptions;

/**
 * Default entity field for Id and Name. We can also map another properties too.
 */
public class AcademiaWSNameValueMappings extends BeanMappingBuilder {

	/**
	 * Each mapping(...) call adds one class pair to this builder; the chained fields(...) calls
	 * add explicit field pairs to that class map. Where a pair of classes appears twice, the
	 * second form carries its own mapId, or the two directions are declared as separate one-way
	 * maps. This keeps Dozer from seeing two unnamed maps for the same pair. Deep paths such as
	 * "reason.id" read through the reference on the way out; on the way back Dozer creates the
	 * intermediate object if it is null and sets the nested field.
	 */
	@Override
	protected void configure() {
		// One way only, so this pair gives no route from a WSNameValue back to a Calendar; the
		// calendar's name becomes the value.
		mapping(Calendar.class, WSNameValue.class, oneWay()).fields("name", "value");

		// One way, with the currency's name as value and its currencyCode as code; a WSNameValue
		// cannot be mapped back into a Currency through this pair.
		mapping(Currency.class, WSNameValue.class, oneWay()).fields("name", "value").fields("currencyCode", "code");

		// Two-way, so mapping a WSNameValue into an Academy overwrites academyName from value and
		// academicTypeCode from code, besides any name-matched fields.
		mapping(Academy.class, WSNameValue.class).fields("academyName", "value").fields("academicTypeCode", "code");
		// Only outward; the location's locationName is shown as value.
		mapping(Location.class, WSNameValue.class, oneWay()).fields("locationName", "value");
		// Two-way pairing of countryName with value; any field not listed is matched by name.
		mapping(Country.class, WSNameValue.class).fields("countryName", "value");
		mapping(CountryRegion.class, WSNameValue.class).fields("countryRegionName", "value");
		// No field list, so only properties with the same name on CountryRegion and WSAddress are
		// copied, in both directions.
		mapping(CountryRegion.class, WSAddress.class);
		// The default City form, used when no map id is passed: cityName goes to value and back.
		mapping(City.class, WSNameValue.class).fields("cityName", "value");
		// Variant "cityFromCountryRegion" keeps the cityName/value pair but skips the country and
		// countryRegion fields in both directions, so those references are neither read nor
		// written under this id.
		mapping(City.class, WSNameValue.class, mapId("cityFromCountryRegion")).fields("cityName", "value")
				.exclude("country").exclude("countryRegion");
		mapping(Checklist.class, WSNameValue.class).fields("checkListItem", "value");
		// communityName pairs with value and communityCode with code, both ways.
		mapping(Community.class, WSNameValue.class).fields("communityName", "value").fields("communityCode", "code");
		// serviceCode goes to code only on the way out. Mapping back, a WSNameValue's code leaves
		// serviceCode untouched, while value still sets serviceName.
		mapping(Service.class, WSNameValue.class).fields("serviceName", "value")
				.fields("serviceCode", "code", FieldsMappingOptions.oneWay());
		// The id sent for a transfer is its reason's id. A transfer whose reason has id 12 gives
		// id 12. Mapping back, id 12 is written into transfer.reason, and Dozer creates the reason
		// object if it is absent.
		mapping(Transfer.class, WSNameValue.class).fields("reason.id", "id");
		mapping(AddressType.class, WSNameValue.class).fields("addressTypeName", "value");
		mapping(OrganizationUnitType.class, WSNameValue.class).fields("typeName", "value");
		// One way: masterName becomes value and moduleName becomes code, so the code of each entry
		// holds the module it belongs to.
		mapping(StandardMaster.class, WSNameValue.class, oneWay()).fields("masterName", "value").fields("moduleName",
				"code");
		mapping(Organization.class, WSNameValue.class).fields("orgName", "value");
		// Declared with WSNameValue as the source but still two-way: value sets the user's
		// printName, and printName fills value on the way out.
		mapping(WSNameValue.class, User.class).fields("value", "printName");
		// Under "userExcludeCodeValue", value and code are skipped, so only the remaining
		// name-matched fields reach the User. The user's printName is not overwritten from a
		// WSNameValue mapped with this id.
		mapping(WSNameValue.class, User.class, mapId("userExcludeCodeValue")).exclude("value").exclude("code");
		// One way and with no field list: only fields that share a name on WSNameValue and
		// FacultyFeePlan are copied into the plan.
		mapping(WSNameValue.class, FacultyFeePlan.class, oneWay());
		// value pairs with unitName in both directions.
		mapping(WSNameValue.class, OrganizationUnit.class).fields("value", "unitName");
		// Two pairs, both two-way: code with shortCode and value with unitName.
		mapping(WSNameValue.class, OrganizationSupervisoryUnit.class).fields("code", "shortCode").fields("value",
				"unitName");
		// The next four maps pair value with the entity's own name field (portalName,
		// privilegeName, featureName, moduleName), in both directions.
		mapping(WSNameValue.class, Portal.class).fields("value", "portalName");
		mapping(WSNameValue.class, Privilege.class).fields("value", "privilegeName");
		mapping(WSNameValue.class, Feature.class).fields("value", "featureName");
		mapping(WSNameValue.class, SystemModule.class).fields("value", "moduleName");
		// roleName pairs with value; the ExcludePortalMappings form for WSRole further down is a
		// separate map and does not affect this one.
		mapping(Role.class, WSNameValue.class).fields("roleName", "value");
		// Used only with mapId "ScholarshipRecieptMapping" (the academy year list): the year's name
		// is the value.
		mapping(AcademyYear.class, WSNameValue.class, mapId("ScholarshipRecieptMapping"), oneWay()).fields("yearName", "value");
		mapping(ResourceTypes.class, WSNameValue.class).fields("typeName", "value");
		// With no field list, only same-named properties are copied both ways. The same holds for
		// the other bare mapping(X, WSNameValue) lines in this method.
		mapping(BookingPurpose.class, WSNameValue.class);
		mapping(Classification.class, WSNameValue.class).fields("classificationName", "value");
		mapping(AcademyLocation.class, WSNameValue.class).fields("academyLocationName", "value");
		// courseName goes to value only on the way out, so mapping a WSNameValue back into an
		// AcademyLocationProgramCourse does not change its courseName.
		mapping(AcademyLocationProgramCourse.class, WSNameValue.class)
				.fields("courseName", "value", FieldsMappingOptions.oneWay());
		// Used only with "academyLocationExcludeCodeValue": value and code are skipped, so the
		// location's name fields are not overwritten from a WSNameValue under this id.
		mapping(WSNameValue.class, AcademyLocation.class, mapId("academyLocationExcludeCodeValue")).exclude("value").exclude("code");
		// Both id and value come from the linked batch, not from this row. A row linked to batch 5
		// named "A1" yields id 5 and value "A1". Mapping back fills batch.id and batch.batchName.
		mapping(ResourceAcademyLocationProgramBatch.class, WSNameValue.class).fields("batch.id", "id").fields("batch.batchName", "value");
		mapping(Batch.class, WSNameValue.class).fields("batchName", "value");
		// Flattens the linked course: its id becomes id and its courseName becomes value.
		mapping(ResourceAcademyLocationCourse.class, WSNameValue.class).fields("course.id", "id").fields("course.courseName", "value");
		// courseCodeName is shown as value and courseCode as code; id is listed explicitly beside
		// them.
		mapping(Course.class, WSNameValue.class).fields("courseCodeName", "value").fields("courseCode", "code").fields("id", "id");
		// Takes id and value from the linked classification rather than from this row.
		mapping(ResourceClassification.class, WSNameValue.class).fields("classification.id", "id").fields("classification.classificationName", "value");
		// Resource's code is shown as value, and its nameToBePrinted travels as code. Mapping
		// back, value sets Resource.code and code sets nameToBePrinted.
		mapping(Resource.class, WSNameValue.class).fields("id", "id").fields("code", "value").fields("nameToBePrinted", "code");
		// programShortName is paired with a same-named field on WSNameValue, beside programName to
		// value and programCode to code.
		mapping(Program.class, WSNameValue.class).fields("programName", "value").fields("programShortName", "programShortName").fields("programCode", "code");
		mapping(ProgramGroup.class, WSNameValue.class).fields("groupName", "value");
		// The same groupName-to-value pairing, for the WSNameValueActiveProgramGroup type.
		mapping(ProgramGroup.class, WSNameValueActiveProgramGroup.class).fields("groupName", "value");
		mapping(ProgramCategory.class, WSNameValue.class).fields("categoryName", "value");
		mapping(CourseCategory.class, WSNameValue.class).fields("categoryName", "value");
		// sectionCode is shown as value and alternateName as code.
		mapping(Section.class, WSNameValue.class).fields("sectionCode", "value").fields("alternateName", "code");
		// Read from the linked course: its courseVariantCode becomes code and its
		// courseVariantDescription becomes value.
		mapping(ResourceBookingCourse.class, WSNameValue.class).fields("course.id", "id").fields("course.courseVariantCode", "code").fields("course.courseVariantDescription", "value");
		// Only the linked academy location's id is listed; everything else is left to name
		// matching.
		mapping(ResourceBookingAcademyLocation.class, WSNameValue.class).fields("academyLocation.id", "id");
		// id and value come from the linked resource's id and name.
		mapping(ResourceBookingResource.class, WSNameValue.class).fields("resource.id", "id").fields("resource.name", "value");
		// The default form uses the parent resource. A child whose parent has id 3 and name "Block
		// B" gives id 3 and value "Block B".
		mapping(InternalResource.class, WSNameValue.class).fields("parent.id", "id").fields("parent.name", "value");
		// Under "FetchCode" the internal resource's own code becomes value instead of the parent's
		// name.
		mapping(InternalResource.class, WSNameValue.class, mapId("FetchCode")).fields("code", "value");
		// Under "FetchResource" the internal resource's own name becomes value.
		mapping(InternalResource.class, WSNameValue.class, mapId("FetchResource")).fields("name", "value");
		mapping(WSNameValue.class, Department.class).fields("value", "deptName");
		// WSNameValue id pairs with the portal's id, not the RolePortal row's own id. Mapping in,
		// a portal object is created if absent.
		mapping(WSNameValue.class, RolePortal.class).fields("id", "portal.id");
		mapping(WSNameValue.class, Salutation.class).fields("value", "salutationName");
		mapping(WSNameValue.class, UsersGroup.class).fields("value", "userGroupName");
		// One way; campaignName is shown as value.
		mapping(Campaign.class, WSNameValue.class, oneWay()).fields("campaignName", "value");
		mapping(EnquiryType.class, WSNameValue.class).fields("enquiryTypeName", "value");
		// An enquiry student is listed by first name only.
		mapping(EnquiryStudentDetail.class, WSNameValue.class).fields("studentFirstName", "value");
		// reasonCode is copied to code only on the way out; mapping back does not set reasonCode
		// from code.
		mapping(ClosureReason.class, WSNameValue.class).fields("reasonCode", "value").fields("status", "value")
				.fields("reasonCode", "code", FieldsMappingOptions.oneWay());
		// As with closure reasons, reasonCode reaches code only on the way out.
		mapping(ReOpenReason.class, WSNameValue.class).fields("reasonCode", "value").fields("status", "value")
				.fields("reasonCode", "code", FieldsMappingOptions.oneWay());
		// By default a seat type is shown by its seatCode.
		mapping(SeatType.class, WSNameValue.class).fields("seatCode", "value");
		// Under "mapWithName" the seatName is shown instead of the seatCode.
		mapping(SeatType.class, WSNameValue.class, mapId("mapWithName")).fields("seatName", "value");
		// value is the address type's name. Mapping back writes it into addressType, which Dozer
		// creates if it is null.
		mapping(Address.class, WSNameValue.class).fields("addressType.addressTypeName", "value");
		// id, firstName and code are listed, with firstName shown as value.
		mapping(Enquiry.class, WSNameValue.class).fields("id", "id").fields("firstName", "value").fields("code", "code");
		mapping(ReservationCategory.class, WSNameValue.class).fields("categoryCode", "value");
		mapping(IncomeSlabs.class, WSNameValue.class).fields("incomeSlab", "value");
		mapping(Reason.class, WSNameValue.class);
		mapping(EnquiryPriority.class, WSNameValue.class).fields("priority", "value");
		mapping(EnquirySource.class, WSNameValue.class).fields("enquirySource", "value");
		mapping(ProgramPeriodType.class, WSNameValue.class).fields("typeName", "value");
		// code is taken two steps away, from the linked period configuration's programPeriodName,
		// and sequenceName is shown as value.
		mapping(ProgramPeriodSequence.class, WSNameValue.class).fields("sequenceName", "value").fields("programBatchPeriodConfiguration.programPeriodName", "code");
		// id, value and code all come from the linked course group. This matches the CourseGroup
		// map below, so a specialization lists as its course group.
		mapping(SpecializationGroup.class, WSNameValue.class).fields("courseGroup.id", "id").fields("courseGroup.groupName", "value").fields("courseGroup.code", "code");
		// The same id/groupName/code shape used by SpecializationGroup and ProgramCourseGroup.
		mapping(CourseGroup.class, WSNameValue.class).fields("id", "id").fields("groupName", "value").fields("code", "code");
		// gradeType travels as code and gradeName as value.
		mapping(Grade.class, WSNameValue.class).fields("gradeType", "code").fields("gradeName", "value");
		mapping(SelectionStage.class, WSNameValue.class).fields("stageName", "value");
		mapping(TopicDepth.class, WSNameValue.class).fields("depthType", "value");
		// Both fields come from the linked component type: its componentType name as value and its
		// abbreviation as code.
		mapping(CourseComponent.class, WSNameValue.class).fields("componentType.componentType", "value").fields("componentType.abbreviation", "code");
		// bankCode reaches code only outward; id and bankName map both ways.
		mapping(Bank.class, WSNameValue.class).fields("bankName", "value").fields("id", "id")
				.fields("bankCode", "code", FieldsMappingOptions.oneWay());
		mapping(BankDrawnOnMaster.class, WSNameValue.class).fields("bankName", "value");
		mapping(EnqProgramMaster.class, WSNameValue.class).fields("programName", "value").fields("programCode", "code");
		// id, value and code come from the linked course, the same shape as ProgramCourse below.
		mapping(CourseAcademyLocation.class, WSNameValue.class).fields("course.id", "id").fields("course.courseName", "value").fields("course.courseCode", "code");
		// The linked course group supplies id, value and code.
		mapping(ProgramCourseGroup.class, WSNameValue.class).fields("courseGroup.id", "id").fields("courseGroup.groupName", "value").fields("courseGroup.code", "code");
		mapping(CentreType.class, WSNameValue.class).fields("codeName", "value").fields("codeValue", "value");
		// An exam center gives its own id, centerName and centreCode.
		mapping(ExamCenter.class, WSNameValue.class).fields("id", "id").fields("centerName", "value").fields("centreCode", "code");
		// Same three fields taken from the linked exam center, so a center listed directly or
		// through a batch gives identical entries.
		mapping(ProgramBatchExamCenter.class, WSNameValue.class).fields("examCenter.id", "id").fields("examCenter.centerName", "value").fields("examCenter.centreCode", "code");
		// A result is identified by its applicationNumber as value.
		mapping(ExaminationResult.class, WSNameValue.class).fields("id", "id").fields("applicationNumber", "value");
		mapping(ExamMalPracticType.class, WSNameValue.class).fields("id", "id").fields("malPracticeType", "value");
		// The period's sequence number programPeriodSeq travels as code and programPeriodName as
		// value.
		mapping(ProgramBatchPeriodConfiguration.class, WSNameValue.class).fields("programPeriodName", "value").fields("programPeriodSeq", "code");
		// value and code come from the linked seat type's seatName and seatCode.
		mapping(ProgramBatchSeatConfiguration.class, WSNameValue.class).fields("seatType.seatName", "value").fields("seatType.seatCode", "code");
		// Only courseVariantCode is listed, going to code; all else is name-matched.
		mapping(CourseVariant.class, WSNameValue.class).fields("courseVariantCode", "code");
		// entityDisplayCode goes to code and entityName to value, with id listed explicitly.
		mapping(EntityType.class, WSNameValue.class).fields("entityDisplayCode", "code").fields("id", "id").fields("entityName", "value");
		mapping(ScholarshipOrganization.class, WSNameValue.class).fields("organizationName", "value");
		// scholarshipCode goes to code only outward, while scholarshipName pairs with value both
		// ways.
		mapping(Scholarship.class, WSNameValue.class).fields("scholarshipName", "value")
				.fields("scholarshipCode", "code", FieldsMappingOptions.oneWay());
		// Flattens the linked course to id, value and code, matching CourseAcademyLocation above.
		mapping(ProgramCourse.class, WSNameValue.class).fields("course.courseName", "value").fields("course.id", "id").fields("course.courseCode", "code");
		// Staff are shown by printName.
		mapping(Staff.class, WSNameValue.class).fields("printName", "value");
		// Under "staffExcludeCodeValue", value and code are skipped, so printName is not set from
		// a WSNameValue.
		mapping(WSNameValue.class, Staff.class, mapId("staffExcludeCodeValue")).exclude("value").exclude("code");
		// firstName is shown as value and printName travels as code.
		mapping(Student.class, WSNameValue.class).fields("firstName", "value").fields("printName", "code");
		// The drop-down's name goes to code, not value.
		mapping(DropDown.class, WSNameValue.class).fields("name", "code");
		mapping(CourseReadType.class, WSNameValue.class).fields("readingTypeName", "value");
		mapping(DistributionMode.class, WSNameValue.class).fields("modeName", "value");
		// value is read three levels down, from selectionProcessStage.selectionStage.stageName.
		// Mapping back creates each missing level.
		mapping(ProgramSelectionProcessStage.class, WSNameValue.class).fields("selectionProcessStage.selectionStage.stageName", "value");
		// The linked quota's code is shown as value.
		mapping(ProgramSelectionProcesStageQuota.class, WSNameValue.class).fields("quota.code", "value");
		// The linked selection process's name is shown as value.
		mapping(ProgramSelectionProcess.class, WSNameValue.class).fields("selectionProcess.name", "value");
		// value holds the linked admission's id, not a name.
		mapping(ScholarshipAwardee.class, WSNameValue.class).fields("admission.id", "value");
		mapping(CourseTopic.class, WSNameValue.class).fields("topicName", "value").fields("topicCode", "code");
		mapping(Document.class, WSNameValue.class).fields("name", "value");
		mapping(SelectionProcess.class, WSNameValue.class).fields("name", "value");
		// Only the linked course variant's code and id are listed.
		mapping(CourseReadingVariant.class, WSNameValue.class).fields("courseVariant.courseVariantCode", "code").fields("courseVariant.id", "id");
		// value comes from the linked selection stage's stageName.
		mapping(SelectionProcessStage.class, WSNameValue.class).fields("selectionStage.stageName", "value");
		mapping(SelectionStageConditionalMark.class, WSNameValue.class).fields("ruleName", "value");
		mapping(ComponentType.class, WSNameValue.class).fields("componentType", "value").fields("abbreviation", "code");
		// The quota type's code is shown as value, and whetherMandatory travels as code.
		mapping(ProgramSelectionProcesQuotaType.class, WSNameValue.class).fields("quotaType.code", "value").fields("whetherMandatory", "code");
		// code fills both value and code outward. A quota with code "GEN" gives value "GEN" and
		// code "GEN". Mapping back, only value sets the quota's code, because the second pair is
		// one way.
		mapping(Quota.class, WSNameValue.class).fields("code", "value").fields("code", "code", FieldsMappingOptions.oneWay());
		// id and value come from the linked course.
		mapping(ProgramBatchCourseParam.class, WSNameValue.class).fields("course.id", "id").fields("course.courseName", "value");
		// value is the linked inventory item's inventoryItemName.
		mapping(CourseReading.class, WSNameValue.class).fields("invtItemMaster.inventoryItemName", "value");
		mapping(DistributionList.class, WSNameValue.class).fields("listName", "value");
		mapping(CourseHomeWorkAssignment.class, WSNameValue.class).fields("assignmentName", "value");
		// itemCode pairs with code and itemValue with value, the shape shared by several lookup
		// entities below.
		mapping(CourseGroupAffiliation.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		// Under "relationshipMapping": id is the related person's id, and the relationship fills
		// both value and code.
		mapping(PersonRelationship.class, WSNameValue.class, mapId("relationshipMapping")).fields("relatedPerson.id", "id").fields("relationship", "value").fields("relationship", "code");
		// The default form repeats the field list of "relationshipMapping", so callers with or
		// without that id get the same result.
		mapping(PersonRelationship.class, WSNameValue.class).fields("relatedPerson.id", "id").fields("relationship", "value").fields("relationship", "code");
		// Same shape as Quota: code becomes both value and code outward, and only value returns
		// into code.
		mapping(Admission.class, WSNameValue.class).fields("code", "value").fields("code", "code", FieldsMappingOptions.oneWay());
		mapping(AdmissionStatus.class, WSNameValue.class).fields("status", "value");
		// The contact is listed under its sponsor's sponsorshipCode and id.
		mapping(SponsorContact.class, WSNameValue.class).fields("sponsor.sponsorshipCode", "value").fields("sponsor.id", "id");
		// sponsorshipCode is shown as value and sponsorName travels as code.
		mapping(Sponsor.class, WSNameValue.class).fields("sponsorshipCode", "value").fields("sponsorName", "code");
		// ApplicationModel lists by firstName, with its code kept as code.
		mapping(ApplicationModel.class, WSNameValue.class).fields("firstName", "value").fields("code", "code");
		mapping(ApplicationFormCollector.class, WSNameValue.class).fields("name", "value");
		mapping(EnqIntermediateType.class, WSNameValue.class).fields("type", "value");
		mapping(Certificate.class, WSNameValue.class).fields("name", "value");
		mapping(RequestType.class, WSNameValue.class).fields("name", "value");
		// Under "requestTypeExcludeCodeValue", value and code are skipped, so the request type's
		// name is not written from a WSNameValue.
		mapping(WSNameValue.class, RequestType.class, mapId("requestTypeExcludeCodeValue")).exclude("value").exclude("code");
		mapping(EnquiryReferrerType.class, WSNameValue.class).fields("referrerType", "value");
		mapping(GradesGroup.class, WSNameValue.class).fields("GradeGroup.groupName", "code");
		mapping(FeePlanType.class, WSNameValue.class).fields("feePlanType", "value");
		// feePlanName is shown as value and feePlanId travels as code.
		mapping(FeePlan.class, WSNameValue.class).fields("feePlanName", "value").fields("feePlanId", "code");
		// feePlanSequence goes to value and the rule description feeRuleDesc to code.
		mapping(FeePlanRule.class, WSNameValue.class).fields("feePlanSequence", "value").fields("feeRuleDesc", "code");
		mapping(FeeStageMaster.class, WSNameValue.class).fields("stageName", "value");
		mapping(FeeHead.class, WSNameValue.class).fields("feeHeadName", "value");
		mapping(FeeRefundMode.class, WSNameValue.class).fields("refundModeName", "value");
		mapping(FeePaymentMode.class, WSNameValue.class).fields("paymentModeName", "value");
		// code keeps its name and printName is shown as value.
		mapping(FeeThirdParties.class, WSNameValue.class).fields("code", "code").fields("printName", "value");
		mapping(DiscountCode.class, WSNameValue.class).fields("discountCode", "value");
		// reasonTitle is shown as value and reasonCode as code.
		mapping(RefundReason.class, WSNameValue.class).fields("reasonTitle", "value").fields("reasonCode", "code");
		// value is the linked fee stage's stageName.
		mapping(FeePlanRuleStage.class, WSNameValue.class).fields("feePlanStage.stageName", "value");
		// value is the linked fee head's feeHeadName.
		mapping(FeeStageHeadConfiguration.class, WSNameValue.class).fields("feeHead.feeHeadName", "value");
		mapping(BilledUserType.class, WSNameValue.class).fields("billedUserType", "value");
		mapping(BillHeader.class, WSNameValue.class).fields("billNo", "value");
		mapping(DependentBillType.class, WSNameValue.class).fields("name", "value");
		mapping(ServiceReceived.class, WSNameValue.class).fields("serviceName", "value");
		mapping(FeeLedgerMaster.class, WSNameValue.class).fields("ledgerName", "value");
		mapping(ReceiptHeader.class, WSNameValue.class).fields("receiptNo", "value");
		mapping(PaymentHeader.class, WSNameValue.class).fields("paymentVoucherNo", "value");
		// configName goes to code; value is left to name matching.
		mapping(AccountConfig.class, WSNameValue.class).fields("configName", "code");
		mapping(ControlAccount.class, WSNameValue.class).fields("controlAccountKey", "value");
		// sequenceName goes to code rather than value.
		mapping(SequenceHeader.class, WSNameValue.class).fields("sequenceName", "code");
		mapping(GradeGroup.class, WSNameValue.class).fields("groupName", "value");
		mapping(GradeType.class, WSNameValue.class).fields("gradeType", "value");
		mapping(EvaluationPlan.class, WSNameValue.class).fields("evaluationPlanNumber", "value");
		// isResultPublish travels as code, the same use of code as in the evaluation sub-category,
		// type and sub-type maps.
		mapping(EvaluationPlanOtherCategory.class, WSNameValue.class).fields("categoryName", "value").fields("isResultPublish", "code");
		mapping(EvaluationPlanOtherSubCategory.class, WSNameValue.class).fields("subCategoryName", "value").fields("isResultPublish", "code");
		// externalCourseName is value and externalOrganizationName is code.
		mapping(ExternalCourseMaster.class, WSNameValue.class).fields("externalCourseName", "value").fields("externalOrganizationName", "code");
		mapping(EvaluationPlanLevelOne.class, WSNameValue.class).fields("levelName", "value");
		mapping(EvaluationPlanLevelTwo.class, WSNameValue.class).fields("levelName", "value");
		mapping(ExternalCourseAssessment.class, WSNameValue.class).fields("assessmentType", "value");
		// value and code come from the linked sequence header's sequenceName and sequenceCode.
		mapping(EvaluationSequence.class, WSNameValue.class).fields("sequenceHeader.sequenceName", "value").fields("sequenceHeader.sequenceCode", "code");
		// evaluationGroupCode fills value both ways and code only outward.
		mapping(EvaluationGroup.class, WSNameValue.class).fields("evaluationGroupCode", "value")
				.fields("evaluationGroupCode", "code", FieldsMappingOptions.oneWay());
		mapping(EvaluationType.class, WSNameValue.class).fields("evaluationType", "value").fields("isResultPublish", "code");
		mapping(EvaluationSubType.class, WSNameValue.class).fields("evaluationSubType", "value").fields("isResultPublish", "code");
		mapping(PicklistEnum.class, WSNameValue.class).fields("enumValue", "value");
		mapping(LeaveStatus.class, WSNameValue.class).fields("leaveStatus", "value");
		mapping(QuestionSection.class, WSNameValue.class).fields("sectionTitle", "value");
		// id, code and value all come from the linked checklist item, not from the join row.
		mapping(TransactionTypeChecklistItem.class, WSNameValue.class).fields("checklistItem.id", "id").fields("checklistItem.code", "code").fields("checklistItem.value", "value");
		// id, code and value come from the linked certificate.
		mapping(TransactionTypeCertificate.class, WSNameValue.class).fields("certificate.id", "id").fields("certificate.code", "code").fields("certificate.name", "value");
		// transactionTypeId pairs with the transaction type's id; other fields match by name.
		mapping(WSTransactionTypeCertificateList.class, TransactionType.class).fields("transactionTypeId", "id");
		// Same id pairing for the checklist-item list type.
		mapping(WSTransactionTypeChecklistItemList.class, TransactionType.class).fields("transactionTypeId", "id");
		// value is taken from the linked completion transaction type's value, not from this type's
		// own fields.
		mapping(TransactionType.class, WSNameValue.class).fields("completionTransactionType.value", "value");
		mapping(IdColumnAvailable.class, WSNameValue.class).fields("columnName", "value");
		mapping(DocumentType.class, WSNameValue.class);
		// groupName travels as code, and value is the student's printName read through
		// admission.student.
		mapping(GroupHomeworkAssignment.class, WSNameValue.class).fields("groupName", "code").fields("admission.student.printName", "value");
		// id, leaveType and leaveCode go to id, value and code.
		mapping(HrLeaveType.class, WSNameValue.class).fields("id", "id").fields("leaveType", "value").fields("leaveCode", "code");
		// code and value are listed although the names already match both sides.
		mapping(TerminationReason.class, WSNameValue.class).fields("code", "code").fields("value", "value");
		mapping(ExaminationRemark.class, WSNameValue.class).fields("remark", "value");
		mapping(TransferReason.class, WSNameValue.class).fields("code", "code").fields("value", "value");
		// languageCode goes to code and languageName to value.
		mapping(LanguagesSupported.class, WSNameValue.class).fields("languageCode", "code").fields("languageName", "value");
		mapping(ImportUtilityMaster.class, WSNameValue.class).fields("screenName", "value").fields("code", "code");
		// vehicleNumber is shown as value and vehicleCode as code.
		mapping(Vehicle.class, WSNameValue.class).fields("vehicleNumber", "value").fields("vehicleCode", "code");
		mapping(Route.class, WSNameValue.class).fields("routeName", "value");
		// value and code come from the stop's location: its locationName and locationCode.
		mapping(TransServiceRouteStop.class, WSNameValue.class).fields("stopLocation.locationName", "value").fields("stopLocation.locationCode", "code");
		mapping(TransServiceRoute.class, WSNameValue.class).fields("serviceName", "value");
		mapping(EvaluationSequenceDetail.class, WSNameValue.class).fields("detailSequenceNumber", "value");
		mapping(TransactionCode.class, WSNameValue.class).fields("transactionCode", "value");
		mapping(ColumnMapping.class, WSNameValue.class).fields("columnName", "value");
		// displayName is shown and tableName travels as code; StandardMasterCategory below uses
		// the same shape.
		mapping(CustomTableConfig.class, WSNameValue.class).fields("displayName", "value").fields("tableName", "code");
		mapping(StandardMasterCategory.class, WSNameValue.class).fields("displayName", "value").fields("tableName", "code");
		mapping(ReportType.class, WSNameValue.class).fields("typeName", "value");
		mapping(ReportTemplate.class, WSNameValue.class).fields("templateName", "value").fields("templateCode", "code");
		// The bill's billId and billNO become id and value; the receipt and payment maps below
		// follow the same shape.
		mapping(BillNoSmartSearchDetails.class, WSNameValue.class).fields("billId", "id").fields("billNO", "value");
		mapping(ReceiptNoSmartSearchDetails.class, WSNameValue.class).fields("receiptId", "id").fields("receiptNo", "value");
		mapping(PaymentNoSmartSearchDetails.class, WSNameValue.class).fields("paymentId", "id").fields("paymentNo", "value");
		mapping(CategoryInfo.class, WSNameValue.class).fields("subCategoryName", "value");
		mapping(InvtDistributionList.class, WSNameValue.class).fields("listName", "value");
		// Each of the eighteen listed pairs keeps its name on both sides, so the result matches
		// what name matching alone would pair.
		mapping(EvaluationPlanStatusModel.class, WSEvaluationPlanStatusModel.class).fields("evalPlanId", "evalPlanId").fields("typeId", "typeId").fields("subTypeId", "subTypeId").fields("methodId", "methodId").fields("eventId", "eventId").fields("planName", "planName").fields("type", "type").fields("subType", "subType").fields("method", "method").fields("event", "event").fields("markEntryStatus", "markEntryStatus").fields("courseVariantId", "courseVariantId").fields("courseVariantName", "courseVariantName").fields("facultyName", "facultyName").fields("courseId", "courseId").fields("evalPlanType", "evalPlanType").fields("evalPlanStage", "evalPlanStage").fields("eventStatus", "eventStatus");
		mapping(Dashlets.class, WSNameValue.class).fields("displayCode", "value");
		// The batch's id and batchName go to id and value on the start/end date type.
		mapping(Batch.class, WSBatchStartEndDate.class).fields("id", "id").fields("batchName", "value");
		mapping(HostelRestrictionType.class, WSNameValue.class).fields("restrictionType", "value");
		// A hostel lists by its linked resource's name and code.
		mapping(Hostel.class, WSNameValue.class).fields("resource.name", "value").fields("resource.code", "code");
		// code and value come from the linked academy location's academyCode and displayName.
		mapping(ResourceAcademyLocation.class, WSNameValue.class).fields("academyLocation.academyCode", "code").fields("academyLocation.displayName", "value");
		mapping(HostelStatusChangeReason.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		// bedNumber travels as code and bedDeatails as value.
		mapping(HostelBed.class, WSNameValue.class).fields("bedNumber", "code").fields("bedDeatails", "value");
		mapping(HostelCancellationReason.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		mapping(HostelCheckoutReason.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		mapping(PlacementCampus.class, WSNameValue.class).fields("campusCode", "code").fields("campusName", "value");
		mapping(PlacementType.class, WSNameValue.class).fields("placementType", "value");
		mapping(PlacementJob.class, WSNameValue.class).fields("jobTitle", "value");
		mapping(PlacementSalaryRange.class, WSNameValue.class).fields("rangeName", "value");
		mapping(AcademicTopics.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		mapping(AcademicSubTopics.class, WSNameValue.class).fields("subTopicName", "value");
		mapping(Domicile.class, WSNameValue.class);
		mapping(ResourceBooking.class, WSNameValue.class).fields("eventName", "value");
		mapping(SGVisitorCategory.class, WSNameValue.class);
		mapping(MedicineDetail.class, WSNameValue.class).fields("medicineName", "value");
		mapping(SubjectType.class, WSNameValue.class);
		mapping(ChurchInformation.class, WSNameValue.class);
		mapping(TimesheetPeriod.class, WSNameValue.class).fields("name", "value");
		mapping(InfirmaryReason.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		mapping(LessonPlanDuration.class, WSNameValue.class);
		mapping(InfirmaryOutcome.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		mapping(CampaignSchool.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		mapping(EligibilityStatus.class, WSNameValue.class);
		mapping(HEQSFLevel.class, WSNameValue.class);
		mapping(ProgEndorsedStatus.class, WSNameValue.class);
		mapping(AchievementType.class, WSNameValue.class);
		mapping(PeriodYear.class, WSNameValue.class).fields("itemCode", "code").fields("itemValue", "value");
		// ageGroup fills both code and value on WSNameValueModel.
		mapping(AgeGroup.class, WSNameValueModel.class).fields("ageGroup", "code").fields("ageGroup", "value");
		// The linked degree classification is flattened to degreeClassificationId.
		mapping(DegreeClassificationRemark.class, WSDegreeClassificationRemark.class).fields("degreeClassification.id", "degreeClassificationId");
		// Three references become three id fields: degreeClassificationId, batchId and
		// academyLocationId. The attendance rule, exam cancellation and exam concession maps use
		// the same shape.
		mapping(DegreeClassificationBatchMapping.class, WSDegreeClassificationBatchMapping.class).fields("degreeClassification.id", "degreeClassificationId").fields("batch.id", "batchId").fields("academyLocation.id", "academyLocationId");
		mapping(AttendanceRuleBatchMapping.class, WSAttendanceRuleBatchMapping.class).fields("attendanceRule.id", "attendanceRuleId").fields("batch.id", "batchId").fields("academyLocation.id", "academyLocationId");
		// attendanceRuleBatchMappingId becomes the web-service id.
		mapping(AttendanceRuleModel.class, WSAttendanceRuleBatchMapping.class).fields("attendanceRuleBatchMappingId", "id");
		// degreeClassificationBatchMappingId becomes the web-service id.
		mapping(DegreeClassificationModel.class, WSDegreeClassificationBatchMapping.class).fields("degreeClassificationBatchMappingId", "id");
		// receiptCurrencyName is value and receiptCurrencyCode is code.
		mapping(ReceiptCurrency.class, WSNameValue.class).fields("receiptCurrencyName", "value").fields("receiptCurrencyCode", "code");
		// The topic's id travels as code, not id, and its topicName as value.
		mapping(CourseCoveragePlanTopic.class, WSNameValue.class).fields("courseTopic.id", "code").fields("courseTopic.topicName", "value");
		mapping(CourseFeeDefination.class, WSNameValue.class).fields("courseDefinationName", "value");
		mapping(DroolRules.class, WSNameValue.class).fields("droolCode", "code").fields("droolPrintName", "value");
		mapping(ExamCancellationBatchMapping.class, WSExamCancellationBatchMapping.class).fields("examCancellation.id", "examCancellationId").fields("batch.id", "batchId").fields("academyLocation.id", "academyLocationId");
		// courses, batch, admission and period are each reduced to their id.
		mapping(ExamCancellationRequest.class, WSExamCancellationRequest.class).fields("courses.id","courseId").fields("batch.id", "batchId").fields("admission.id", "admissionId").fields("period.id", "periodId");
		mapping(ExamConcessionBatchMapping.class, WSExamConcessionBatchMapping.class).fields("examConcession.id", "examConcessionId").fields("batch.id", "batchId").fields("academyLocation.id", "academyLocationId");
		// The linked attendance rule is flattened to attendanceRuleId.
		mapping(AttendanceRange.class, WSAttendanceRange.class).fields("attendanceRule.id", "attendanceRuleId");
		mapping(AlumniUser.class, WSNameValue.class);
		// The references the web-service twins carry as ids (their entities require them): flattened to the id on
		// the way out, restored as a reference holding that id on the way back.
		mapping(VehicleEmissionDetail.class, WSVehicleEmissionDetail.class).fields("vehicle.id", "vehicleId");
		mapping(VehicleInsuranceDetail.class, WSVehicleInsuranceDetail.class).fields("vehicle.id", "vehicleId");
		mapping(VehicleLicenseRegistrationDetail.class, WSVehicleLicenseRegistrationDetail.class).fields("vehicle.id", "vehicleId");
		// Outward only: vehicle and fitnessDocument become vehicleId and fitnessDocumentId. The
		// inward direction is declared separately below.
		mapping(VehicleFitnessCertificate.class, WSVehicleFitnessCertificate.class, oneWay()).fields("vehicle.id", "vehicleId")
				.fields("fitnessDocument.id", "fitnessDocumentId");
		// Inward only: vehicleId uses the deep path into vehicle.id, while fitnessDocumentId goes
		// through IdReferenceConverter. Split into two one-way maps, each direction keeps its own
		// field handling.
		mapping(WSVehicleFitnessCertificate.class, VehicleFitnessCertificate.class, oneWay()).fields("vehicleId", "vehicle.id")
				.fields("fitnessDocumentId", "fitnessDocument", customConverter(IdReferenceConverter.class));
		mapping(ApplicantVaccinationInfo.class, WSApplicantVaccinationInfo.class).fields("person.id", "personId");
		mapping(InvtItemMasterDetail.class, WSInvtItemMasterDetail.class).fields("invtItemMaster.id", "invtItemMasterId");
		mapping(EvaluationGroupMarksheet.class, WSEvaluationGroupMarksheet.class).fields("evaluationGroup.id", "evaluationGroupId").fields("batch.id", "batchId");
		mapping(OrganizationSetting.class, WSOrganizationSetting.class).fields("entitySetting.id", "entitySettingId");
		mapping(AcademyLocationSetting.class, WSAcademyLocationSetting.class).fields("entitySetting.id", "entitySettingId");
		// The id field on the web side is named idEntitySetting, without an Id suffix.
		mapping(IdDefinition.class, WSIdDefinition.class).fields("idEntitySetting.id", "idEntitySetting");
		// Outward only: person and publicationYear are reduced to their ids.
		mapping(PersonResearchDetails.class, WSPersonResearchDetails.class, oneWay()).fields("person.id", "personId")
				.fields("publicationYear.id", "publicationYear");
		// Inward only: personId goes through the deep path and publicationYear through
		// IdReferenceConverter, mirroring the fitness certificate pair above.
		mapping(WSPersonResearchDetails.class, PersonResearchDetails.class, oneWay()).fields("personId", "person.id")
				.fields("publicationYear", "publicationYear", customConverter(IdReferenceConverter.class));
		mapping(InvtItemMaster.class, WSInvtItemMaster.class).fields("invtTypeMaster.id", "invtTypeMasterId");
		mapping(ApplicantVisa.class, WSApplicantVisa.class).fields("visaStatus.id", "visaStatusId");
		mapping(VehicleLicenseRegistrationDocument.class, WSVehicleLicenseRegistrationDocument.class).fields("documents.id", "documentId");
		mapping(VehicleEmissionDocument.class, WSVehicleEmissionDocument.class).fields("documents.id", "documentId");
		mapping(VehicleInsuranceDocument.class, WSVehicleInsuranceDocument.class).fields("documents.id", "documentId");
		mapping(PlacementSelectionStage.class, WSPlacementSelectionStage.class).fields("placementJob.id", "placementJobId");
		// Two references are flattened at once: person to personId and schoolInsuranceType to
		// schoolInsuranceTypeId.
		mapping(StudentInsuranceDetail.class, WSStudentInsuranceDetail.class).fields("person.id", "personId").fields("schoolInsuranceType.id", "schoolInsuranceTypeId");
		mapping(InfirmaryDetail.class, WSInfirmaryDetail.class).fields("infirmaryReason.id", "infirmaryReasonId");
		// The linked scholarship is reduced to scholarshipId.
		mapping(ScholarshipAccountingSetup.class, WSScholarshipAccountingSetup.class).fields("scholarship.id", "scholarshipId");
		// The bed a check-in names (HostelRoomAllotmentResource.checkIn takes it from the mapped allotment).
		mapping(WSCheckInRoom.class, HostelRoomAllotment.class, oneWay()).fields("hostelBedId", "hostelBed.id")
				.fields("keyHandoverById", "keyHandoverBy", customConverter(IdReferenceConverter.class))
				.fields("keyHandoverToId", "keyHandoverTo", customConverter(IdReferenceConverter.class));
		// ExcludePortalMappings the way back; the way in is in AcademiaEntityCommonMappings. Dozer takes a map id once per
		// builder, and the two ways map the references differently.
		mapping(Role.class, WSRole.class, mapId("ExcludePortalMappings"), oneWay()).fields("roleName", "name")
				.fields("roleDesc", "description").fields("multiFactorAuthentication.id", "multiFactorAuth");
	}
}
