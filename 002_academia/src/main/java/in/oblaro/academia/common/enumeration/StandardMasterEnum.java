/*
 * Catalogues the standard-master tables, pairing each with its entity class, a table-name key, an
 * optional default sort column and an optional sort direction. Java creates all the constants
 * first. Then the static block indexes every constant by its table-name string in one shared
 * HashMap. findByTableName reads that map, so a caller holding only a table name can get the
 * constant back and, through its getters, the entity class and sort defaults. The fields and the
 * map are written only during construction and class initialisation. After that the code here only
 * reads them.
 */
package in.oblaro.academia.common.enumeration;

import in.oblaro.academia.server.entity.AcademicAward;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyYear;
import in.oblaro.academia.server.entity.AcademyYearTenure;
import in.oblaro.academia.server.entity.AccessAndParticipationFlag;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.AccountingYearType;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.entity.ActionReason;
import in.oblaro.academia.server.entity.ActivityDurationType;
import in.oblaro.academia.server.entity.ActivityType;
import in.oblaro.academia.server.entity.ActivityTypeIdentifier;
import in.oblaro.academia.server.entity.AdityaBirlaPaymentGateway;
import in.oblaro.academia.server.entity.AdmissionCondition;
import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;
import in.oblaro.academia.server.entity.AffiliatedUniversity;
import in.oblaro.academia.server.entity.AgeGroup;
import in.oblaro.academia.server.entity.AgeingBracket;
import in.oblaro.academia.server.entity.AgeingBracketChild;
import in.oblaro.academia.server.entity.AgendaNumber;
import in.oblaro.academia.server.entity.AggregationCsm;
import in.oblaro.academia.server.entity.Amenities;
import in.oblaro.academia.server.entity.AppealOutcome;
import in.oblaro.academia.server.entity.ApplicationDefaultUser;
import in.oblaro.academia.server.entity.ApplicationFormCollector;
import in.oblaro.academia.server.entity.ApplicationProgramApprovalReasons;
import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.entity.AreaOfInterest;
import in.oblaro.academia.server.entity.ArmsOfService;
import in.oblaro.academia.server.entity.AssessmentEventNames;
import in.oblaro.academia.server.entity.AttendanceAcademyLocation;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.AuthorizeDotNetPayGateway;
import in.oblaro.academia.server.entity.AwardRejectionReason;
import in.oblaro.academia.server.entity.BSPPayGateway;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;
import in.oblaro.academia.server.entity.ByPassPromotionEligibilityRule;
import in.oblaro.academia.server.entity.CareLeaverCSM;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.CatalogueContent;
import in.oblaro.academia.server.entity.CategoryOfIncident;
import in.oblaro.academia.server.entity.CcAvenuePayment;
import in.oblaro.academia.server.entity.ChangeEnrollmentMasterCSM;
import in.oblaro.academia.server.entity.Checklist;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.CityPinCode;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.ClusterCode;
import in.oblaro.academia.server.entity.CommitteeType;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.ComputerUserArea;
import in.oblaro.academia.server.entity.ConferenceJournalType;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.entity.CourseReadType;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.entity.CsmTshirtSize;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.entity.CurriculumAccrediation;
import in.oblaro.academia.server.entity.D365SOAConfiguration;
import in.oblaro.academia.server.entity.DailyUsageReportFromEmailCongf;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DependentBillType;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.entity.DisciplinaryDetermination;
import in.oblaro.academia.server.entity.Discount;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.entity.DistributionMode;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentMasterTypeCSM;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DokuPayment;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DpoPaymentGateway;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.DublinDescriptors;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.ElectionTypeCSM;
import in.oblaro.academia.server.entity.EligibilityStatus;
import in.oblaro.academia.server.entity.EmailDomainConfiguration;
import in.oblaro.academia.server.entity.EmailServerConfiguration;
import in.oblaro.academia.server.entity.EmailValidDomainsConfiguration;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.EnqProgramMaster;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryFormSetupDefaultAL;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryNegativeList;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.EquivalentOrLowerQualification;
import in.oblaro.academia.server.entity.EthnicityCSM;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.ExamDocumentName;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.ExamResultStatus;
import in.oblaro.academia.server.entity.ExamType;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.ExaminationRemark;
import in.oblaro.academia.server.entity.ExaminationYear;
import in.oblaro.academia.server.entity.ExaminerApprovalBody;
import in.oblaro.academia.server.entity.ExaminerType;
import in.oblaro.academia.server.entity.ExpenditureOrganization;
import in.oblaro.academia.server.entity.ExpenditureType;
import in.oblaro.academia.server.entity.ExternalCourseAssessment;
import in.oblaro.academia.server.entity.ExternalCourseMaster;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.FeeEligibility;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.FeeRefundMode;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.FileType;
import in.oblaro.academia.server.entity.FinancialResource;
import in.oblaro.academia.server.entity.FinancialResourceChild;
import in.oblaro.academia.server.entity.FinancialSupportType;
import in.oblaro.academia.server.entity.FireBaseServerConfiguration;
import in.oblaro.academia.server.entity.FlagColor;
import in.oblaro.academia.server.entity.Flywire;
import in.oblaro.academia.server.entity.FollowUpActivityStatus;
import in.oblaro.academia.server.entity.FollowUpActivityType;
import in.oblaro.academia.server.entity.FunctionaryType;
import in.oblaro.academia.server.entity.FundingBody;
import in.oblaro.academia.server.entity.FundingCompletion;
import in.oblaro.academia.server.entity.FundingLength;
import in.oblaro.academia.server.entity.GPSConfiguration;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.GenderIdentityCSM;
import in.oblaro.academia.server.entity.GeneralEducationCategory;
import in.oblaro.academia.server.entity.GeneralSurveyCSM;
import in.oblaro.academia.server.entity.GoogleAddressKeyConfiguration;
import in.oblaro.academia.server.entity.GoogleCalendarIntegration;
import in.oblaro.academia.server.entity.GoogleCaptcha;
import in.oblaro.academia.server.entity.GovernmentSponsorCSM;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.GrayQuest;
import in.oblaro.academia.server.entity.HEQFLevel;
import in.oblaro.academia.server.entity.HEQSFLevel;
import in.oblaro.academia.server.entity.HesaSubject;
import in.oblaro.academia.server.entity.HostIdentifier;
import in.oblaro.academia.server.entity.HostIdentifierType;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.entity.HostelCancellationReason;
import in.oblaro.academia.server.entity.HostelCheckoutReason;
import in.oblaro.academia.server.entity.HostelStatusChangeReason;
import in.oblaro.academia.server.entity.HostelStudentCategory;
import in.oblaro.academia.server.entity.HostelType;
import in.oblaro.academia.server.entity.HostelWaitingListType;
import in.oblaro.academia.server.entity.HrLeaveDocumentMaster;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.ITTEntryRoute;
import in.oblaro.academia.server.entity.IciciOrange;
import in.oblaro.academia.server.entity.IciciPayment;
import in.oblaro.academia.server.entity.IdentityManager;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.InActiveStudentServiceRequestMaster;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.entity.IncomeSlabs;
import in.oblaro.academia.server.entity.IncomingExchange;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.entity.InfirmaryOutcome;
import in.oblaro.academia.server.entity.InfirmaryReason;
import in.oblaro.academia.server.entity.InsDailyUsageReportFromEmailCongf;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.InternalAdministrator;
import in.oblaro.academia.server.entity.InvtPublisherMaster;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.entity.JNCBPayGateway;
import in.oblaro.academia.server.entity.LearningAllowancesCSM;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.LessionPlanningType;
import in.oblaro.academia.server.entity.LessonPlanAssessmentLearningOutcome;
import in.oblaro.academia.server.entity.LessonPlanDuration;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;
import in.oblaro.academia.server.entity.LessonPlanningExamDuration;
import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;
import in.oblaro.academia.server.entity.ManageMarksModerationReason;
import in.oblaro.academia.server.entity.ManageSectionCampusCode;
import in.oblaro.academia.server.entity.MandatoryCourseUnenrollmentMaster;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.MarksRangeBracket;
import in.oblaro.academia.server.entity.MealTypeCSM;
import in.oblaro.academia.server.entity.Media;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.entity.MedicineDetail;
import in.oblaro.academia.server.entity.MediumOfInstruction;
import in.oblaro.academia.server.entity.MembershipStatus;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.entity.MerchantItemCode;
import in.oblaro.academia.server.entity.MetaCourse;
import in.oblaro.academia.server.entity.Mips;
import in.oblaro.academia.server.entity.MisconductType;
import in.oblaro.academia.server.entity.MobileApplicationFeedBack;
import in.oblaro.academia.server.entity.MobileFeatureDetail;
import in.oblaro.academia.server.entity.MobileFeedBack;
import in.oblaro.academia.server.entity.MobilePaymentInfo;
import in.oblaro.academia.server.entity.MobilePlatformDetail;
import in.oblaro.academia.server.entity.MobileScheme;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.ModifyApplicationStatus;
import in.oblaro.academia.server.entity.MonthlyReportMasters;
import in.oblaro.academia.server.entity.MonthlyReportMastersOsmInspirasi;
import in.oblaro.academia.server.entity.MoodleUrlConfiguration;
import in.oblaro.academia.server.entity.MultiFactorAuthentication;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.MultipleReasonStandardMaster;
import in.oblaro.academia.server.entity.Mustering;
import in.oblaro.academia.server.entity.MytmoneyPayment;
import in.oblaro.academia.server.entity.NORegistrationReason;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Network;
import in.oblaro.academia.server.entity.NhsEmployer;
import in.oblaro.academia.server.entity.NonDetentionReason;
import in.oblaro.academia.server.entity.NonRegulatedFeeFlag;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.entity.OUDepartment;
import in.oblaro.academia.server.entity.Objective;
import in.oblaro.academia.server.entity.OrganizationUnitType;
import in.oblaro.academia.server.entity.OutcomeCSM;
import in.oblaro.academia.server.entity.PartnerInstitution;
import in.oblaro.academia.server.entity.PayDuniyaPaymentGateway;
import in.oblaro.academia.server.entity.PayU;
import in.oblaro.academia.server.entity.PaygatePayGateway;
import in.oblaro.academia.server.entity.PaymentGatewayMaster;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;
import in.oblaro.academia.server.entity.Paytm;
import in.oblaro.academia.server.entity.PenaltyCSM;
import in.oblaro.academia.server.entity.PendingOfferLetterCSM;
import in.oblaro.academia.server.entity.PeriodEventNameCSM;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.PlacementActivityType;
import in.oblaro.academia.server.entity.PlacementDesignation;
import in.oblaro.academia.server.entity.PlacementDocumentMaster;
import in.oblaro.academia.server.entity.PlacementFollowUpName;
import in.oblaro.academia.server.entity.PlacementFollowUpStatus;
import in.oblaro.academia.server.entity.PlacementJobLocationMaster;
import in.oblaro.academia.server.entity.PlacementModeOfDelivery;
import in.oblaro.academia.server.entity.PlacementSalaryRange;
import in.oblaro.academia.server.entity.PlacementTypeOfAgreement;
import in.oblaro.academia.server.entity.ProgEndorsedStatus;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramCollaboration;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramGroupCESM;
import in.oblaro.academia.server.entity.ProgramGroupFinance;
import in.oblaro.academia.server.entity.ProgramLearningOutcome;
import in.oblaro.academia.server.entity.ProgramModeOffering;
import in.oblaro.academia.server.entity.ProgramNqfLevel;
import in.oblaro.academia.server.entity.ProgramPeriodType;
import in.oblaro.academia.server.entity.ProgramPhase;
import in.oblaro.academia.server.entity.ProgramRoles;
import in.oblaro.academia.server.entity.ProgramRolesType;
import in.oblaro.academia.server.entity.ProgramSpecificInitiative;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.PublicationIndex;
import in.oblaro.academia.server.entity.PublicationYear;
import in.oblaro.academia.server.entity.QualificationApprovalLevel;
import in.oblaro.academia.server.entity.QualificationCategory;
import in.oblaro.academia.server.entity.QualificationHEQFLevel;
import in.oblaro.academia.server.entity.QualificationInstitution;
import in.oblaro.academia.server.entity.QualificationIttSpecialism;
import in.oblaro.academia.server.entity.QualificationMajor;
import in.oblaro.academia.server.entity.QualificationName;
import in.oblaro.academia.server.entity.QualificationType;
import in.oblaro.academia.server.entity.QualificationUsedInApproval;
import in.oblaro.academia.server.entity.QualifiedTeacherStatus;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.entity.ReadmissionOutcomeCSM;
import in.oblaro.academia.server.entity.ReadmissionReason;
import in.oblaro.academia.server.entity.ReadmissionReasonChild;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.ReasonForProgramTransfer;
import in.oblaro.academia.server.entity.ReasonForStudentTransfer;
import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;
import in.oblaro.academia.server.entity.RefundReason;
import in.oblaro.academia.server.entity.RegistrationTerm;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.entity.RelationshipTypeStandardMaster;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.entity.ReportRating;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.ResearchCouncilStudent;
import in.oblaro.academia.server.entity.ResearchType;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.entity.ResourceUnavailabilityReason;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.ReviewParameter;
import in.oblaro.academia.server.entity.ReviewParameterRating;
import in.oblaro.academia.server.entity.RouteLocation;
import in.oblaro.academia.server.entity.SGHours;
import in.oblaro.academia.server.entity.SGMinute;
import in.oblaro.academia.server.entity.SGReasonForVisit;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.SGVisitorCard;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.entity.SMSGatewayConfiguration;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.SanctionType;
import in.oblaro.academia.server.entity.ScholarshipOrganization;
import in.oblaro.academia.server.entity.SchoolCategoryCSM;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.SectionMaster;
import in.oblaro.academia.server.entity.SelectionStage;
import in.oblaro.academia.server.entity.SeminarType;
import in.oblaro.academia.server.entity.ServiceReceived;
import in.oblaro.academia.server.entity.SexualOrientationCSM;
import in.oblaro.academia.server.entity.SeylanPaymentGateway;
import in.oblaro.academia.server.entity.SiblingRanking;
import in.oblaro.academia.server.entity.SmtpOauth2Configuration;
import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;
import in.oblaro.academia.server.entity.SocialLoginIntegration;
import in.oblaro.academia.server.entity.SouthAfricanValidation;
import in.oblaro.academia.server.entity.StandardPaymentGateway;
import in.oblaro.academia.server.entity.Stripe;
import in.oblaro.academia.server.entity.StudentAssessmentReportCSM;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.entity.StudentClassification;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;
import in.oblaro.academia.server.entity.StudentLeaveType;
import in.oblaro.academia.server.entity.StudentMarkRemarkEntryCSM;
import in.oblaro.academia.server.entity.StudentResultReportCSM;
import in.oblaro.academia.server.entity.StudentSpecialization;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.entity.StudyIntention;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectType;
import in.oblaro.academia.server.entity.SurveySetupConfiguration;
import in.oblaro.academia.server.entity.TempEmployeeLeave;
import in.oblaro.academia.server.entity.TempSuspensionAccessRestriction;
import in.oblaro.academia.server.entity.TermTimeAccomodationTypeCSM;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.entity.TermsAndConditionUrl;
import in.oblaro.academia.server.entity.ThesisApprovalBody;
import in.oblaro.academia.server.entity.ThesisApprovalStatus;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.entity.TrainingType;
import in.oblaro.academia.server.entity.TransRouteLocationAcademyLocation;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.entity.TransferReason;
import in.oblaro.academia.server.entity.TransportProviderName;
import in.oblaro.academia.server.entity.UnitOfAssessment;
import in.oblaro.academia.server.entity.UsageReportEmailConfDropDown;
import in.oblaro.academia.server.entity.UsageReportEmailConfiguration;
import in.oblaro.academia.server.entity.UsageReportEmailConfigurationInspirsi;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserUsageEmailInternal;
import in.oblaro.academia.server.entity.ValidationStatusCSM;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.entity.VenueUkprn;
import in.oblaro.academia.server.entity.VoipCallSetting;
import in.oblaro.academia.server.entity.WhatsAppSetupConfiguration;
import in.oblaro.academia.server.entity.WhatsappConfiguration;
import in.oblaro.academia.server.entity.WhetherGroupOrIndividualCSM;
import in.oblaro.academia.server.servicerequest.entity.ComplaintType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestCategory;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;

import java.util.HashMap;
import java.util.Map;

/**
 * values() returns the constants in the order they are declared below, and the static block fills
 * the lookup map in that same order. Java runs every constructor call in this list before any
 * other static initialiser in the type, so values() already holds the full set when the static
 * block runs. The constants are written comma-first, one per line, and the list ends with a
 * semicolon after the last entry.
 */
public enum StandardMasterEnum {

     /**
      * The arguments are, in order: entity class, table-name key, default sort column, ascending
      * flag. For this first entry, getDefualtSortCol() returns "yearName" and getIsAsc() returns
      * Boolean.FALSE. The key need not match the constant name. REFUND_REASON is keyed
      * "refund_reasons", ENQUIRY_DEFAULT_USER is keyed "enq_default_user", and GRIEVANCE_TYPE is
      * keyed "component_type" with ComponentType.class. A null third or fourth argument is stored
      * as given and later returned unchanged by the matching getter.
      */
     ACADEMY_YEAR(AcademyYear.class, "academy_year", "yearName",false)
    ,ACADEMY_YEAR_TENURE(AcademyYearTenure.class, "academy_year_tenure", null,null)
    ,ENQUIRY_TYPE(EnquiryType.class,"enquiry_type", "enquiryTypeName",true)
    ,COUNTRY_REGION(CountryRegion.class,"country_region","countryRegionName",true)
    ,REFUND_REASON(RefundReason.class,"refund_reasons", "reasonTitle",true)
    ,COUNTRY(Country.class,"country","countryName",true)
    ,CITY(City.class,"city","cityName",true)
    ,PROGRAM_GROUP(ProgramGroup.class,"program_group","groupName",true)
    ,TOPIC_DEPTH(TopicDepth.class,"topic_depth","depthType",true)
    ,PROGRAM_PERIOD_TYPE(ProgramPeriodType.class,"program_period_type","typeName",true)
    ,MEDIA(Media.class,"media","mediaName",true)
    ,SELECTION_STAGE(SelectionStage.class,"selection_stage",null,true)
    ,DROP_DOWN(DropDown.class,"drop_down",null,true)
    ,COMPLAINT_TYPES(ComplaintType.class,"complaint_types","value",true)
    ,GRIEVANCE_TYPE(ComponentType.class,"component_type","componentType",true)
    ,SCHOLARSHOP_ORGANIZATIONS(ScholarshipOrganization.class,"scholarship_organizations","organizationName",true)
    ,REOPEN_REASON(ReOpenReason.class,"reopen_reason","status",true)
    ,CLOSURE_REASON(ClosureReason.class,"closure_reason","reasonCode",true)
    ,ENQ_PROGRAM_MASTER(EnqProgramMaster.class,"enq_program_master","programName",true)
    ,ENQ_INTERMEDIATE_TYPE(EnqIntermediateType.class,"enq_intermediate_type","type",true)
    ,EXPERIENCE_TYPES(in.oblaro.academia.server.entity.ExperienceType.class,"experience_types",null,true)
    ,MEDICAL_CONDITIONAL_TYPES(MedicalConditionType.class,"medical_condition_types","value",true)
    ,SUBJECTS(Subject.class,"subjects","value",true)
    ,PROGRAM_SUBJECT_MAPPING(ProgramSubjectMapping.class,"program_subject_mapping",null,null)
    ,PROGRAMS(Program.class,"programs","programName",null)
    ,BATCHES(Batch.class,"batches","batchName",null)
    ,FREE_FORM_REQUEST_CATEGORIES(FreeFormRequestCategory.class,"free_form_request_categories",null,true)
    ,FREE_FORM_REQUEST_TYPES(FreeFormRequestType.class,"free_form_request_types",null,true)
    ,ENQUIRY_DEFAULT_USER(EnquiryDefaultUser.class,"enq_default_user","defaultUser.shortName",true)
    ,TEMPORARY_EMPLOYEE_LEAVE(TempEmployeeLeave.class,"temp_emp_leave","user.shortName",true)
    ,ENQUIRY_PRIORITY(EnquiryPriority.class,"enq_priority","priority",true)
    ,ENQUIRY_NEGATIVE_LIST(EnquiryNegativeList.class,"enq_negative_list","primaryeEmailId",true)
    ,FEE_REFUND_MODES(FeeRefundMode.class,"fee_refund_modes","refundModeName",true)
    ,FEE_HEADS(FeeHead.class,"fee_heads","feeHeadName",true)
    ,FEE_PAYMENT_MODES(FeePaymentMode.class,"fee_payment_modes","paymentModeName",true)
    ,EVALUATION_PLAN_OTHER_CATEGORY(EvaluationPlanOtherCategory.class,"evaluation_plan_other_category","categoryName",true)
    ,EVAULATION_PLAN_OTHER_SUB_CATEGORY(EvaluationPlanOtherSubCategory.class,"evaluation_plan_other_sub_category",null,true)
    ,EXTERNAL_COURSE_ASSESSMENT(ExternalCourseAssessment.class,"external_course_assessment",null,true)
    ,FEE_THIRD_PARTIES(FeeThirdParties.class,"fee_third_parties","code",true)
    ,DESIGNATIONS(Designation.class,"designations","value",true)
    ,DISCOUNT_CODE(DiscountCode.class,"discount_code","discountCode",true)
    ,SERVICE_RECEIVED(ServiceReceived.class,"service_received","serviceName",true)
    ,DEPENDENT_BILL_TYPE(DependentBillType.class,"dependent_bill_type","name",true)
    ,RESERVATION_CATEGORY(ReservationCategory.class,"reservation_category","categoryCode",true)
    ,INCOME_SLABS(IncomeSlabs.class,"income_slabs","incomeSlab",true)
    ,SEAT_TYPES(SeatType.class,"seat_types","seatName",true)
    ,LEAVE_STATUS(LeaveStatus.class,"leave_status","leaveStatus",true)
    ,BANK_DRAWN_ON_MASTER(BankDrawnOnMaster.class,"bank_drawn_on_master","bankName",true)
    ,GRADE_TYPE(GradeType.class,"grade_type","gradeType",true)
    ,GOOGLE_CAPTCHA(GoogleCaptcha.class,"google_captcha","siteKey",true)
    ,DISTRIBUTION_MODE(DistributionMode.class,"distribution_mode","modeName",true)
    ,COURSE_READ_TYPE(CourseReadType.class,"course_read_type","readingTypeName",true)
    ,TERMINATION_REASONS(TerminationReason.class,"termination_reasons","value",true)
    ,DEBARMENT_REASONS(DebarmentReason.class,"debarment_reasons","value",true)
    ,EVALUATION_TYPE(in.oblaro.academia.server.entity.EvaluationType.class,"evaluation_type","evaluationType",true)
    ,EVALUATION_SUB_TYPE(EvaluationSubType.class,"evaluation_sub_type","evaluationSubType",true)
    ,RESOURCE_UNAVAILABLE_REASON(ResourceUnavailabilityReason.class,"res_unavail_reason","value",true)
    ,SALUTATIONS(Salutation.class,"salutations","salutationName",true)
    ,NATIONALITIES(Nationality.class,"nationalities","value",true)
    ,CHECKLIST(Checklist.class,"checklist",null,true)
    ,REQUEST_HANDOVER_MODES(RequestHandoverMode.class,"request_handover_modes","value",true)
    ,ORGANIZATION_UNIT_TYPES(OrganizationUnitType.class,"organization_unit_types","typeName",true)
    ,RELIGIONS(Religion.class,"religions","value",true)
    ,RESOURCE_TYPES(ResourceTypes.class,"resource_types","typeName",true)
    ,DOCUMENT_TYPES(DocumentType.class,"document_types","value",true)
    ,APPLICATION_PROGRAM_APPROVAL_REASONS(ApplicationProgramApprovalReasons.class,"application_prog_approval_reasons","value",Boolean.TRUE)
    ,CASTE_CATEGORIES(CasteCategory.class,"caste_categories","value",true)
    ,APPLICAITON_PROGRAM_REJECTION_REASONS(ApplicationProgramRejectionReasons.class,"application_prog_rejection_reasons","value",Boolean.TRUE)
    ,APPLICATION_PROGRAM_WITHDRAW_REASONS(ApplicationProgramWithdrawReasons.class,"application_prog_withdraw_reasons","value",Boolean.TRUE)
    ,TRANSER_REASONS(TransferReason.class,"transfer_reasons","value",true)
    ,EXAM_MALPRACTICE_TYPE(ExamMalPracticType.class,"exam_malpractice_type","malPracticeType",true)
    ,ENQUIRY_SOURCE(EnquirySource.class,"enquiry_source","enquirySource",true)
    ,ACTIVITY_TYPE(ActivityType.class,"activity_type","value",true)
    ,INCIDENT_TYPES(IncidentType.class,"incident_types","value",true)
    ,INCIDENT_RATING(IncidentRating.class,"incident_rating","value",true)
    ,CATEGORY_OF_INCIDENT(CategoryOfIncident.class,"category_of_incident","value",true)
    ,EXAM_PASSED(ExamPassed.class,"exam_passed","value",true)
    ,ACCOUNTING_YEAR_TYPE(AccountingYearType.class,"accounting_year_type","accountingYearType",Boolean.TRUE)
    ,ACCOUNTING_YEAR(AccountingYear.class,"accounting_year","accountingYear",Boolean.FALSE)
    ,APPLICATION_FORM_COLLECTOR(ApplicationFormCollector.class,"application_form_collector","name",Boolean.TRUE)
    ,EMAIL_SERVER_CONFIGURATION(EmailServerConfiguration.class,"email_server_configuration",null,true)
    ,SMS_GATEWAY_CONFIGURATION(SMSGatewayConfiguration.class,"sms_gateway_configuration",null,true)
    ,TRANSPORT_ROUTE_LOCATION(RouteLocation.class, "trans_route_location", "locationName",true)
    ,TRANSPORT_VEHICLE_SUB_TYPE(VehicleSubType.class, "trans_vehicle_sub_type", "value",true)
    ,TRANSPORT_ROUTE_LOCATION_ACADEMY_LOCATION(TransRouteLocationAcademyLocation.class, "trans_route_location_academy_location","academyLocation.academyLocationName",true)
    ,ATTENDANCE_ACADEMY_LOCATION(AttendanceAcademyLocation.class, "attendance_academy_location", null,true)
    ,EXAMINATION_REMARK(ExaminationRemark.class, "examination_remark", null,true)
    ,COURSE_REMARK(CourseRemark.class, "course_remark", null,true)
    ,EXTERNAL_COURSE_MASTER(ExternalCourseMaster.class, "external_course_master", "externalCourseName",true)
    ,COMMUNITY(Community.class, "community", "communityName",true)
    ,INVITATION_TYPE_MASTER(InvtTypeMaster.class, "invt_type_master", "inventoryType",true)
    ,INVITATION_PUBLISHER_MASTER(InvtPublisherMaster.class, "invt_publisher_master", "publisherName",true)
    ,MOODLE_SETUP_INFO(MoodleUrlConfiguration.class, "moodle_setup_info", null,true)
    ,DROOL_RULES(DroolRules.class, "drool_rules", "droolPrintName",true)
    ,GPS_SETUP_INFO(GPSConfiguration.class, "gps_setup_info", null,true)
    ,SURVEY_SETUP_CONFIGURATION(SurveySetupConfiguration.class, "survey_setup_configuration", null,true)
    ,ACADEMY_LOCATION(AcademyLocation.class, "academy_location", null,true)
    ,CURRENCY(Currency.class, "currency", "currencyCode",true)
    ,COURSE_GROUP(CourseGroup.class, "course_group", null,true)
    ,DOCUMENTS(Document.class, "documents", null,true)
    ,USERS(User.class, "users", null,true)
    ,ENQUIRY_REFERRER_TYPE(EnquiryReferrerType.class, "enq_referrer_type", null,true)
    ,TRANS_SERVICE_ROUTE_ACADEMY_LOCATION(TransServiceRouteAcademyLocation.class, "trans_service_route_academy_location", null,true)
    ,COURSES(Course.class, "courses", null,true)
    ,INVT_SERVICE_PROVIDER_MASTER(InvtServiceProviderMaster.class, "invt_service_provider_master", "providerName",true)
    ,RESEARCH_TYPE(ResearchType.class, "research_type", "value",true)
    ,PUBLICATION_INDEX(PublicationIndex.class, "publication_index", "value",true)
    ,PUBLICATION_YEAR(PublicationYear.class, "publication_year", "value" ,false)
    ,CONFERENCE_JOURNAL_TYPE(ConferenceJournalType.class, "conference_journal_type", "value",true)
    ,SEMINAR_TYPE(SeminarType.class, "seminar_type", "value",true)
    ,TRAINING_TYPE(TrainingType.class, "training_type", "value",true)
    ,SOCIAL_LOGIN_ACADEMIA_INTEGRATIN(SocialLoginAcademiaIntegration.class, "social_login_academia_integration", null,true)
    ,SOCIAL_LOGIN_INTEGRATION(SocialLoginIntegration.class, "social_login_integration", null,true)
    ,USAGE_REPORT_EMAIL_CONF_DROP_DOWN(UsageReportEmailConfDropDown.class, "usage_report_email_conf_drop_down", null,true)
    ,DAILY_USAGE_REPORT_FROM_EMAIL_CONF(DailyUsageReportFromEmailCongf.class, "daily_usage_report_from_email_conf", null,true)
    ,HOSTEL_CANCELLATION_REASON(HostelCancellationReason.class, "hostel_cancellation_reason", "itemValue",true)
    ,HOSTEL_CHECKOUT_REASON(HostelCheckoutReason.class, "hostel_checkout_reason", "itemValue",true)
    ,HOSTEL_STATUS_CHANGE_REASON(HostelStatusChangeReason.class, "hostel_status_change_reason", "itemValue",true)
    ,ACADEMIC_TOPICS(AcademicTopics.class, "academic_topics", "itemValue",true)
    ,ACADEMIC_SUB_TOPICS(AcademicSubTopics.class, "academic_sub_topics", "value",true)
    ,STUDY_MODE(StudyMode.class, "study_mode", "value",true)
    ,RESULT_STATUS(ResultStatus.class, "result_status", "value",true)
    ,EXAMINATION_YEAR(ExaminationYear.class, "examination_year", "value",false)
    ,EXAMINATION_NAME(ExaminationName.class, "examination_name", "value",true)
    ,IDENTITY_TYPE(IdentityType.class, "identity_type", "value",true)
    ,NON_DETENTION_REASONS(NonDetentionReason.class, "non_detention_reason", "reason",true)
    ,EXAM_DOCUMENT_NAME(ExamDocumentName.class, "exam_document_name", "value",true)
    ,HR_LEAVE_DOCUMENT_MASTER (HrLeaveDocumentMaster.class, "hr_leave_document_master", "value",true)
    ,DOMICILE(Domicile.class, "domicile", "value",true)
    ,AGEING_BRACKET(AgeingBracket.class, "ageing_bracket", "ageingBracket",Boolean.TRUE)
    ,AGEING_BRACKET_CHILD(AgeingBracketChild.class, "ageing_bracket_child", null,true)
    ,PLACEMENT_DOCUMENT_MASTER(PlacementDocumentMaster.class, "placement_document_master", "value",true)
    ,PLACEMENT_DESIGNATION(PlacementDesignation.class, "placement_designation", "value",true)
    ,PLACEMENT_SALARY_RANGE(PlacementSalaryRange.class, "placement_salary_range", "rangeName",false)
    ,PLACEMENT_JOB_LOCATION_MASTER(PlacementJobLocationMaster.class, "placement_job_location_master", "value",true)
    ,MOBILE_PAYMENT_INFO(MobilePaymentInfo.class, "mobile_payment_info", null,true)
    ,FILE_TYPE(FileType.class, "file_type", "itemValue",true)
    ,PROGRAM_CATEGORY(ProgramCategory.class, "program_category", "categoryName",true)
    ,COURSE_CATEGORY(CourseCategory.class, "course_category", "categoryName",true)
    ,ACCOUNT_TYPE(in.oblaro.academia.server.entity.AccountType.class, "account_type", null,true)
    ,SG_VISITOR_CARD(SGVisitorCard.class, "sg_visitor_card", "value",true)
    ,SG_VISITOR_CATEGORY(SGVisitorCategory.class, "sg_visitor_category", "value",true) 
    ,SG_REASON_FOR_VISIT(SGReasonForVisit.class, "sg_reason_for_visit", "reasonForVisit",true)
    ,SG_VISIT_STATUS(SGVisitStatus.class, "sg_visit_status", "value",true)
    ,REQUEST_STATUS(RequestStatus.class, "request_status", "value",true)
    ,INTAKE_YEAR(IntakeYear.class, "intake_year", "value" ,false)
    ,ACADEMIC_TERM(AcademicTerm.class, "academic_term", "value" ,false)
    ,MEDICINE_DETAIL(MedicineDetail.class, "medicine_details", "medicineName",true)
    ,AFFILIATED_UNIVERSITY(AffiliatedUniversity.class, "affiliated_university", "value",true)
    ,ENQUIRY_MODE(EnquiryMode.class, "enquiry_mode", null,true)
    ,EMAIL_VALID_DOMAIN_CONFIGURATION(EmailValidDomainsConfiguration.class, "email_valid_domain_configuration", null,true)
    ,RELATIONSHIP_TYPE(RelationshipTypeStandardMaster.class,"relationship_type","code",true)
    ,PAYMENT_GATEWAY_MASTER(PaymentGatewayMaster.class, "payment_gateway_master", null, true)
    ,STANDARD_PAYMENT_GATEWAY(StandardPaymentGateway.class,"standard_payment_gateway","itemValue",true)
    ,SUBJECT_TYPE(SubjectType.class,"subject_type","value",true)
    ,FTP_SERVER_CONFIGURATION(FTPServerConfiguration.class, "ftp_server_configuration", null,true)
    ,STUDENT_STATUS(StudentStatus.class, "student_status", null, true)
    ,DISCOUNT_TYPE(Discount.class, "discount_type", "itemCode", true)
    ,DISCOUNT_TYPE_PERCENTAGE(DiscountTypePercentage.class, "discount_type_percentage", null, true)
    ,ATTENDANCE_MARKING_TYPE(AttendanceMarkingType.class, "attendance_marking_type", null, true)
    ,MEMBERSHIP_STATUS(MembershipStatus.class,"membership_status","membershipStatus",true)
    ,TIMESHEET_PERIOD(TimesheetPeriod.class,"timesheet_period", "startDate", false)
    ,IDENTITY_MANAGER(IdentityManager.class,"identity_manager",null,true)
    ,PROGRAM_PHASE(ProgramPhase.class,"program_phase","value",true)
    ,EXAM_RESULT_STATUS(ExamResultStatus.class,"exam_result_status", "value", true)
    ,INFIRMARY_REASON(InfirmaryReason.class, "infirmary_reason", "itemValue", true)
    ,LESSON_PLAN_DURATION(LessonPlanDuration.class, "lesson_plan_duration", "itemValue", true)
    ,OBJECTIVE(Objective.class, "objective", "itemValue", true)
    ,INFIRMARY_OUTCOME(InfirmaryOutcome.class, "infirmary_outcome", "itemValue", true)
    ,EMPLOYEE_ATTENDANCE_MARKING_TYPE(EmployeeAttendanceMarkingType.class, "employee_attendance_marking_type", null, true)
    ,EMAIL_DOMAIN_CONFIGURATION(EmailDomainConfiguration.class, "email_domain_configuration", null,true)
    ,FIRE_BASE_SERVER_CONFIGURATION(FireBaseServerConfiguration.class, "fire_base_server_configuration", null,true)
    ,MARKS_RANGE_BRACKET(MarksRangeBracket.class, "marks_range_bracket", null, true)
    ,AGEGROUP (AgeGroup.class, "age_group", "ageGroup", true)
    ,REMARK_USER_TYPE(RemarkUserType.class, "remark_user_type", "itemValue", true)
    ,MOBILE_APPLICATION_VERSIONING(MobilePlatformDetail.class, "mobile_platform_detail", null, true)
    ,MOBILE_FEATURE_VERSIONING(MobileFeatureDetail.class, "mobile_feature_detail", null, true)
    ,REASON_FOR_FOLLOW_UP(ReasonForFollowUp.class, "reason_for_follow_up", "value", true)
    ,FOLLOW_UP_ACTIVITY_STATUS(FollowUpActivityStatus.class, "follow_up_activity_status","value",true)
    ,MEDIUM_OF_INSTRUCTION(MediumOfInstruction.class, "medium_of_instruction", "value",true)
    ,FOLLOW_UP_ACTIVITY_TYPE(FollowUpActivityType.class,"follow_up_activity_type", "value",true)
    ,PATENT_TYPE(in.oblaro.academia.server.entity.PatentType.class,"patent_type", "value",true)
    ,HEQF_LEVEL(HEQFLevel.class,"heqf_level", "value",false)
    ,ACADEMIC_AWARD(AcademicAward.class,"academic_award", "value",false)
    ,MODE_OF_DELIVERY(ModeOfDelivery.class,"mode_of_delivery", "value",false)
    ,REGISTRATION_TYPE(RegistrationType.class,"registration_type", "value",false)
    ,SG_HOURS(SGHours.class,"sg_hours","value",false)
    ,SG_MINUTE(SGMinute.class,"sg_minute","value",false)
    ,MULTI_FACTOR_AUTHENTICATION(MultiFactorAuthentication.class, "multi_factor_authentication", null, true)
    ,PAYMENTGATEWAYMOBILEAPPLICATION(PaymentGatewayMobileApplication.class, "payment_gateway_master_mobile_application", null, true)
    ,GENDER(GenderCSM.class,"gender", "value",true)
    ,MOBILEAPPLICATIONFEEDBACK(MobileApplicationFeedBack.class, "mobile_application_feedback", "name",true)
    ,MOBILEFEEDBACK(MobileFeedBack.class, "mobile_feedback", "academyLocation.academyLocationName",true)
    ,APPLICATION_DEFAULT_USER(ApplicationDefaultUser.class, "application_default_user","defaultUser.shortName",true)
    ,REVIEW_PARAMETER(ReviewParameter.class,"review_parameter", null, true)
    ,REVIEW_PARAMETER_RATING(ReviewParameterRating.class,"review_parameter_rating", null, true)
    ,OBE_CORRELATION_LEVEL(OBECorrelationLevel.class, "obe_correlation_level", "levelName", true)
    ,SECTION_MASTER(SectionMaster.class,"section_master", "sectionCode",true)
    ,MULTI_LANGUAGE(MultiLanguage.class, "multi_language", "code",true)
    ,VOIP_CALL_SETTING(VoipCallSetting.class, "voip_call_setting", "id",true)
    ,FACULTY_TYPE(FacultyTypeCSM.class,"faculty_type", "value", true)
    ,EXAM_BOARD_MASTER(ExamBoardMaster.class, "exam_board_master", null,true)
    ,COST_CENTRE(CostCentre.class,"cost_centre", null, true)
    ,COST_CENTRE_CHILD_TRANSACTION(CostCentreChildTransaction.class, "cost_centre_child_transaction", "code",true)
    ,DOCUMENT_STATUS(DocumentStatusCSM.class, "document_status", null, true)
    ,ID_TYPE(IDType.class,"id_type", null, true)
    ,COURSE_GROUP_AFFILIATION(CourseGroupAffiliation.class,"course_group_affiliation", "itemValue", true)
    ,PROGRAM_GROUP_CESM(ProgramGroupCESM.class,"program_group_cesm", "value", true)
    ,PROGRAM_CESM(ProgramCESM.class,"program_cesm", "value", true)
    ,COURSE_NQF_LEVEL(CourseNQFLevel.class,"course_nqf_level", "itemValue", true)
    ,COURSE_CESM_CODE(CourseCESM.class,"course_cesm_code", "courseCESMValue", true)
    ,PERIOD_YEAR(PeriodYear.class,"period_year", "itemValue", true)
    ,BANK_DRAWN_CHILD(BankDrawnChild.class, "bank_drawn_child", null,true)
    ,CURRENT_GRADE(CurrentGrade.class,"current_grade", "value", true)
    ,EDUCATION_DEPARTMENT(EducationDepartment.class, "education_department", "value",true)
    ,CONVERSION_MASTER(ConversionMaster.class, "conversion_master", "grade",true)   
    ,INSTITUTE_TYPE(InstituteCSM.class,"institute_type", "institute", true)
    ,DEBIT_ORDER_DATE(DebitOrderDate.class,"debit_order_date", "itemCode", true)
    ,NO_REGISTRATION_REASON(NORegistrationReason.class,"no_registration_reason", "itemCode", true)
    ,REGISTRATION_TERM(RegistrationTerm.class,"registration_term", "itemValue", true)
    ,ADMISSION_CONDITION(AdmissionCondition.class,"admission_condition", null, true)
    ,MARITAL_STATUS(MaritalStatusCSM.class,"marital_status", "value",true)
    ,MISCONDUCT_TYPE(MisconductType.class,"misconduct_type", "value",true)
    ,TEMP_SUSPEN_ACCESS_RESTRICTION(TempSuspensionAccessRestriction.class,"temp_suspen_access_restriction", "value",true)
    ,APPEAL_OUTCOME(AppealOutcome.class,"appeal_outcome", "value",true)
    ,SANCTION_TYPE(SanctionType.class,"sanction_type", "value",true)
    ,CURRENT_ACTIVITY(CurrentActivity.class,"current_activity", "value",true)
    ,EXAM_CENTER_CSM(ExamCenterCSM.class,"exam_center_csm", "value",true)
    ,ELECTION_TYPE_CSM(ElectionTypeCSM.class,"election_type_csm", "value",true)
    ,FUNCTIONARY_TYPE(FunctionaryType.class, "functionary_type", "value", true)
    ,MONTHLY_REPORT_MASTER(MonthlyReportMasters.class,"monthly_report_master_osm", "gridDisplayColumn",true)
    ,FINANCIAL_RESOURCE(FinancialResource.class, "financial_resource", "value", true)
    ,FINANCIAL_RESOURCE_CHILD(FinancialResourceChild.class, "financial_resource_child", "value", true)
    ,THESIS_APPROVAL_BODY(ThesisApprovalBody.class,"thesis_approval_body", "value",true)
    ,DIET_PREFERENCE(DietPreference.class, "diet_preference", "value", true)  
    ,THESIS_APPROVAL_STATUS(ThesisApprovalStatus.class, "thesis_approval_status", "value",true)
    ,MEAL_TYPE_CSM(MealTypeCSM.class, "meal_type_csm", "mealTypeCode", true)
    ,INDUSTRY(Industry.class, "industry", "value",true)
    ,SCHOOL_CATEGORY_CSM(SchoolCategoryCSM.class, "school_category_csm","value",true)
    ,DOCUMENT_MASTER_TYPE(DocumentMasterTypeCSM.class,"document_master_type", "fileType", true)
    ,PLACEMENT_ACTIVITYTYPE_CSM(PlacementActivityType.class, "placement_activitytype_csm", "value",true)
    ,PLACEMENT_FOLLOWUPSTATUS_CSM(PlacementFollowUpStatus.class, "placement_followupstatus_csm", "value",true)
    ,PLACEMENT_FOLLOWUPNAME_CSM(PlacementFollowUpName.class, "placement_followupname_csm", "value",true)
    ,ELIGIBILITY_STATUS(EligibilityStatus.class, "eligibility_status", "value",true)
    ,HEQSF_LEVEL(HEQSFLevel.class, "heqsf_level", "value", true)
    ,PROG_ENDORSED_STATUS(ProgEndorsedStatus.class,"prog_endorsed_status","value",true)
    ,ACHIEVEMENT_TYPE(AchievementType.class,"achievement_type","value",true)
    ,STUDENT_LEAVETYPE_CSM(StudentLeaveType.class, "student_leavetype_csm", "value", true)
    ,ARMS_OF_SERVICE(ArmsOfService.class, "arms_of_service", null, true)
    ,MUSTERING(Mustering.class, "mustering", null, true)
    ,ASSESSMENT_EVENT_NAMES(AssessmentEventNames.class, "assessment_event_names", "value", true)
    ,HOSTEL_STUDENT_CATEGORY(HostelStudentCategory.class,"hostel_student_category","itemValue",true)
    ,PROGRAM_ENDORSEMENT(ProgramEndorsement.class,"program_endorsement", "value", true)
    ,HOSTEL_WAITING_LIST_TYPE(in.oblaro.academia.server.entity.HostelWaitingListType.class, "hostel_waiting_list_type_csm", "itemValue", true)
    ,PLACEMENT_MODE_OF_DELIVERY(PlacementModeOfDelivery.class, "placement_mode_of_delivery", "itemValue" , true)
    ,PLACEMENT_TYPE_OF_AGREEMENT(PlacementTypeOfAgreement.class, "placement_type_of_agreement", "itemValue", true)
    ,AREA_OF_INTEREST(AreaOfInterest.class, "area_of_interest", "value", true)
    ,DISCIPLINARY_DETERMINATION(DisciplinaryDetermination.class, "disciplinary_determination", "itemValue", true)
    ,CATALOGUE_CONTENT(CatalogueContent.class, "catalogue_content", "value", true)
    ,CURRENT_ACTIVITY_EXAM_MAPPING(CurrentActivityExamMapping.class, "current_activity_exam_mapping", "examPassed.value", true)
    ,PROGRAM_COLLABORATION(ProgramCollaboration.class, "program_collaboration", "itemValue", true)
    ,PROGRAM_MODE_OFFERING(ProgramModeOffering.class, "program_mode_offering", "value", true)
    ,CLUSTER_CODE(ClusterCode.class, "cluster_code", "value", true)
    ,PROGRAM_NQF_LEVEL(ProgramNqfLevel.class, "program_nqf_level", "value", true)
    ,COMPUTER_USER_AREA(ComputerUserArea.class, "computer_user_area", "itemValue", true)
    ,HOSTEL_TYPE_CSM(HostelType.class,"hostel_type_csm", "itemValue", true)
    ,MANAGE_MARKS_MODERATION_REASON(ManageMarksModerationReason.class,"manage_marks_moderation_reason", "code", true)
    ,META_COURSE(MetaCourse.class,"meta_course", "itemValue", true)
    ,PROGRAM_GROUP_FINANCE(ProgramGroupFinance.class,"program_group_finance", "value", true)
    ,REPORT_RATING(ReportRating.class,"report_rating", "value", true)
    ,EXAMINER_TYPE(ExaminerType.class,"examiner_type", "value", true)
    ,EXAM_TYPE(ExamType.class,"exam_type", "value", true)
    ,EXAMINER_APPROVAL_BODY(ExaminerApprovalBody.class,"examiner_Approval_Body", "value", true)
    ,FLAG_COLOR(FlagColor.class,"flag_color","value",true)
    ,AGGREGATIONS(AggregationCsm.class,"aggregations", "value", true)
    ,RESEARCH_ACTIVITY(ResearchActivityCSM.class,"research_activity", "value", true)
    ,Partner_Institution(PartnerInstitution.class,"partner_institution", "value", true)
    ,USER_USAGE_EMAIL_INTERNAL(UserUsageEmailInternal.class,"user_usage_email_internal","value",true)
    ,COMMITTEE_TYPE(CommitteeType.class,"committee_type","code",true)
    ,MEMBERSHIP_TYPE(MembershipType.class,"membership_type", "value", true)
    ,OU_DEPARTMENT(OUDepartment.class,"ou_department", "code", true)
    ,LESSION_PLANNING_TYPE(LessionPlanningType.class,"lession_planning_type", "value", true)
    ,LESSON_PLANNING_ASSESSMENT_TRANSFERRED_SKILL(LessonPlanningAssessmentTransferredSkill.class,"lesson_planning_assessment_transferred_skill", "value", true)
    ,MERCHANT_ITEM_CODE(MerchantItemCode.class,"merchant_item_code", "value", true)
    ,LESSON_PLAN_ASSESSMENT_LEARNING_OUTCOME(LessonPlanAssessmentLearningOutcome.class,"lesson_plan_assessment_learning_outcome", "value", true)
    ,LESSON_PLANNING_EXAM_DURATION(LessonPlanningExamDuration.class,"lesson_planning_exam_duration", "value", true)
    ,USAGE_REPORT_EMAIL_CONFIGURATION(UsageReportEmailConfiguration.class,"usage_report_email_configuration", null, true)
    ,PERIOD_EVEMT_NAME_CSM(PeriodEventNameCSM.class,"period_event_name_csm", "value", true)
    ,PROGRESSION_STATUS(ProgressionStatus.class,"progression_status", "value", true)
    ,LESSON_PLANNING_SUB_OBJECTIVE_CSM(LessonPlanningSubObjectiveCSM.class,"lesson_planning_sub_objective_csm", "value", true)
    ,STUDENT_JOURNEY_ADDED_STATUS(StudentJourneyAddedStatus.class,"student_journey_added_status", "value", true)
    ,SMTP_OAUTH_TWO_CONFIGURATION( SmtpOauth2Configuration.class, "smtp_oauth_two_configuration", null, true)
    ,INTERNAL_ADMINISTRATOR(InternalAdministrator.class,"internal_administrator", "value", true)
    ,AWARD_REJECTION_REASON(AwardRejectionReason.class,"award_rejection_reason", "value", true)
    ,STUDENT_RESULT_REPORT_CSM(StudentResultReportCSM.class,"student_result_report", null, true)
    ,BLOOMS_TEXONOMY_LEVEL_CSM(BloomsTaxonomyLevelCSM.class,"blooms_taxonomy_level", null, true)
    ,STUDENT_MARK_REMARK_ENTRY_CSM(StudentMarkRemarkEntryCSM.class,"student_mark_remark_entry", null, true)
    ,ADMISSION_INACTIVE_REASON_CSM(AdmissionInactiveReasonCSM.class,"admission_inactive_reason", null, true)
    ,STUDENT_ASSESSMENT_REPORT_CSM(StudentAssessmentReportCSM.class,"student_assessment_report", null, true)
    ,GOOGLE_CALENDAR_INTEGRATION(GoogleCalendarIntegration.class,"google_calendar_integration", null, true)
    ,HOSTEL_AGE_RESTRICTION_TYPE(HostelAgeRestrictionType.class,"hostel_age_restriction_type", "value", true)
    ,EXPENDITURE_TYPE_CSM(ExpenditureType.class,"expenditure_type_csm", "itemValue", true)
    ,EXPENDITURE_ORGANIZATION_CSM(ExpenditureOrganization.class,"expenditure_organization_csm", "itemValue", true)
    ,MULTIPLE_REASON_REQUIRED(MultipleReasonStandardMaster.class, "multipleReason", "code", true)
    ,STUDENT_SPECIALIZATION(StudentSpecialization.class,"student_specialization_csm", "value", true)
    ,STUDENT_CLASSIFICATION(StudentClassification.class,"student_classification_csm", "value", true)
    ,WHETHER_GROUP_OR_INDIVIDUAL(WhetherGroupOrIndividualCSM.class,"whether_group_or_individual", "itemValue", true)
    ,STUDENT_AWARD_DELIVERY_METHOD(StudentAwardDeliveryMethod.class,"student_award_delivery_method_csm", "value", true)
    ,LEARNING_ALLOWANCES(LearningAllowancesCSM.class,"learning_allowances_csm", "value", true)
    ,PROGRAM_COMPLETION_AWARD_TYPE(ProgramCompletionAwardTypeCSM.class,"program_completion_award_type_csm", "value", true)
    ,QUALIFICATION_TYPE(QualificationType.class,"qualification_type","value",true)
    ,QUALIFICATION_CATEGORY(QualificationCategory.class,"qualification_category","value",true)
    ,QUALIFICATION_NAME(QualificationName.class,"qualification_name","value",true)
    ,QUALIFICATION_MAJOR(QualificationMajor.class,"qualification_major","value",true)
    ,QUALIFICATION_HEQFLevel(QualificationHEQFLevel.class,"qualification_heqf_level","value",true)
    ,QUALIFICATION_INSTITUTION(QualificationInstitution.class,"qualification_institution","value",true)
    ,QUALIFICATION_APPROVALLEVEL(QualificationApprovalLevel.class,"qualification_approval_level","value",true)
    ,QUALIFICATION_USEDINAPPROVAL(QualificationUsedInApproval.class,"qualification_used_in_approval","value",true)
    ,AGENDA_NUMBER_CSM(AgendaNumber.class,"agenda_number_csm", "itemValue", true)
    ,READMISSION_REASON_CSM(ReadmissionReason.class,"readmission_reason_csm", "itemValue", true)
    ,READMISSION_REASON_CHILD_CSM(ReadmissionReasonChild.class,"readmission_reason_child_csm", "documentType", true)
    ,GOVERNMENT_SPONSOR(GovernmentSponsorCSM.class,"government_sponsor_csm", "value", true)
    ,INACTIVE_STUDENT_SERVICE_REQUEST(InActiveStudentServiceRequestMaster.class, "Inactive_Student_Service_Request", "code", true)
    ,BYPASS_PROGRESSION_ELIGIBILITY_RULES(ByPassPromotionEligibilityRule.class,"Promotion_Eligibility_Rule", null, true)
    ,BILL_LABEL(BillLabel.class,"bill_label", "value", true)
    ,PENDING_OFFER_FLAG(PendingOfferLetterCSM.class, "pending_offer_letter_csm", "value", true)
    ,WHATSAPP_CONFIGURATION(WhatsappConfiguration.class,"whatsapp_configuration", "value", true)
    ,MANAGE_SECTION_CAMPUSCODE(ManageSectionCampusCode.class,"Manage_Section_CampusCode", "code", true)
    ,READMISSION_OUTCOME(ReadmissionOutcomeCSM.class,"readmission_outcome", "value", true)
    ,TRANSFER_CREDIT_RESULT_STATUS_CSM(TransferCreditResultStatusCSM.class,"transfer_credit_result_status_csm", "code", true)
    ,CHANGE_ENROLLMENT_MASTER_CSM(ChangeEnrollmentMasterCSM.class,"change_enrollment_master_csm", null, true)
    ,MANDATORY_COURSE_UNENROLLMENT(MandatoryCourseUnenrollmentMaster.class,"Mandatory_Course_Unenrollment", "code", true)
    ,FLYWIRE(Flywire.class,"flywire", null, true)
    ,STRIPE(Stripe.class,"stripe", null, true)
    ,NETWORK(Network.class,"network", null, true)
    ,CITY_PINCODE(CityPinCode.class,"city_pincode", "itemCode", true)
    ,GOOGLE_ADDRESS_KEY_CONFIGURATION(GoogleAddressKeyConfiguration.class,"google_address_keyconfiguration", null, true)
    ,MONTHLY_REPORT_MASTER_OSM_INS(MonthlyReportMastersOsmInspirasi.class,"monthly_report_master_osm_ins", null, true)
    ,INS_DAILY_USAGE_REPORT_FROM_EMAIL_CONF(InsDailyUsageReportFromEmailCongf.class, "ins_daily_usage_report_from_email_conf", null,true)
    ,PAYTM(Paytm.class,"paytm", null, true)
    ,USAGE_REPORT_EMAIL_CONFIGURATION_INS(UsageReportEmailConfigurationInspirsi.class,"usage_report_email_configuration_ins", null, true)
    ,DUBLIN_DESCRIPTORS_CSM(DublinDescriptors.class,"dublin_descriptors_csm", null, true)
    ,PROGRAM_LEARNING_OUTCOME_CSM(ProgramLearningOutcome.class,"program_learning_outcome_csm", null, true)
    ,GENERAL_EDUCATION_CATEGORY_CSM(GeneralEducationCategory.class,"general_education_category_csm", null, true)
    ,DPO_PAYMENT_GATEWAY(DpoPaymentGateway.class, "dpo_payment_gateway" ,null, true)
    ,SEYLAN_PAYMENT_GATEWAY(SeylanPaymentGateway.class, "seylan_payment_gateway" ,null, true)
    ,PENALTY(PenaltyCSM.class,"penalty_csm", "value" ,true)
    ,OUTCOME(OutcomeCSM.class,"outcome_csm", "value", true)
    ,PAYU(PayU.class, "payu_payment_gateway", null, true)
    ,MIPS(Mips.class, "mips_payment_gateway", null, true)
    ,ADITYABIRLA(AdityaBirlaPaymentGateway.class, "aditya_birla_payment_gateway", null, true)
    ,BSP(BSPPayGateway.class, "bsp_payment_gateway", null, true)
    ,JNCB(JNCBPayGateway.class, "jncb_payment_gateway", null, true)
    ,PAYDUNIYA(PayDuniyaPaymentGateway.class, "pay_duniya_payment_gateway", null, true)
    ,PAYGATE(PaygatePayGateway.class, "paygate_payment_gateway", null, true)
    ,TRANSPORT_PROVIDER_NAME(TransportProviderName.class, "transport_provider_name", null, true)
    ,ACTION_REASON(ActionReason.class, "action_reason", null, true)
    ,AUTORIZE_DOT_NET(AuthorizeDotNetPayGateway.class,"authorize_payment_gateway", null, true)
    ,GRAY_QUEST(GrayQuest.class,"gray_quest_payment_gateway", null, true)
    ,ICICI_PAYMENT(IciciPayment.class,"icici_payment_gateway", null, true)
    ,ACCESS_AND_PARTICIPATION_FLAG(AccessAndParticipationFlag.class, "access_and_participation_flag", "value", true)
    ,EQUIVALENT_OR_LOWER_QUALIFICATION(EquivalentOrLowerQualification.class, "equivalent_or_lower_qualification", "value", true)
    ,FINANCIAL_SUPPORT_TYPE(FinancialSupportType.class, "financial_support_type", "value", true)
    ,FUNDING_BODY(FundingBody.class, "funding_body", "value", true)
    ,FUNDING_COMPLETION(FundingCompletion.class, "funding_completion", "value", true)
    ,FUNDING_LENGTH(FundingLength.class, "funding_length", "value", true)
    ,NON_REGULATED_FEE_FLAG(NonRegulatedFeeFlag.class, "non_regulated_fee_flag", "value", true)
    ,MOBILE_SCHEME(MobileScheme.class, "mobile_scheme", null, null)
    ,HOST_INDENTIFIER_TYPE(HostIdentifierType.class, "host_identifier_type", null, null)
    ,HOST_IDENTIFIER(HostIdentifier.class, "host_identifier", null, null)
    ,ACTIVITY_TYPE_INDENTIFIER(ActivityTypeIdentifier.class, "activity_type_identifier", null, null)
    ,ACTIVITY_DURATION_TYPE(ActivityDurationType.class, "activity_duration_type", null, null)
    ,STUDY_INTENTION(StudyIntention.class, "study_intention", "value", true)
    ,ITT_ENTRY_ROUTE(ITTEntryRoute.class, "itt_entry_route", "value", true)
    ,FEE_ELIGIBILITY(FeeEligibility.class, "fee_eligibility", "value", true)
    ,INCOMING_EXCHANGE(IncomingExchange.class, "incoming_exchange", "value", true)
    ,NHS_EMPLOYER(NhsEmployer.class, "nhs_employer", "value", true)
    ,QUALIFIED_TEACHER_STATUS(QualifiedTeacherStatus.class, "qualified_teacher_status", "value", true)
    ,RESEARCH_COUNCIL_STUDENT(ResearchCouncilStudent.class, "research_council_student", "value", true)
    ,REASON_FOR_STUDENT_TRANSFER(ReasonForStudentTransfer.class, "reason_for_student_transfer", "value", true)
    ,REASON_FOR_PROGRAM_TRANSFER(ReasonForProgramTransfer.class, "reason_for_program_transfer", "value", true)
    ,REASON_FOR_WITHDRAWAL_FROM_PROGRAM(ReasonForWithdrawalFromProgram.class, "reason_for_withdrawal_from_program", "value", true)
    ,GENDER_IDENTITY_CSM(GenderIdentityCSM.class,"gender_identity_csm", "value", true)
    ,CARE_LEAVER_CSM(CareLeaverCSM.class,"care_leaver_csm", "value", true)
    ,SEXUAL_ORIENTATION_CSM(SexualOrientationCSM.class,"sexual_orientation_csm", "value", true)
    ,ETHNICITY_CSM(EthnicityCSM.class,"ethnicity_csm", "value", true)
    ,TERM_TIME_ACCOMODATION_TYPE_CSM(TermTimeAccomodationTypeCSM.class,"term_time_accomodation_type_csm", "value", true)
    ,PROGRAM_SPECIFIC_INITIATIVE(ProgramSpecificInitiative.class, "program_specific_initiative", "code", true)
    ,PROGRAM_ROLES_TYPE(ProgramRolesType.class, "program_roles_type", "code", true)
    ,PROGRAM_ROLES(ProgramRoles.class, "program_roles", "code", true)
    ,HESA_SUBJECT(HesaSubject.class, "hesa_subject", "code", true)
    ,UNIT_OF_ASSESSMENT(UnitOfAssessment.class, "unit_of_assessment", null, true)
    ,QUALIFICATION_SPECIALISM(QualificationIttSpecialism.class, "qualification_specialism", "code", true)
    ,CURRICULUM_ACCREDITATION(CurriculumAccrediation.class, "curriculum_accrediation", "code", true)
    ,VENUE_UKPRN(VenueUkprn.class, "venue_ukprn", "code", true)
    ,GENERAL_SURVEY(GeneralSurveyCSM.class,"general_survey_csm",null,true)
    ,DOKU_PAYMENT(DokuPayment.class, "doku_payment_gateway", null, true)
    ,MYTMONEY_PAYMENT(MytmoneyPayment.class, "mytmoney_payment_gateway", null, true)
    ,D365_STATEMENT_OF_ACCOUNT_CONFIGURATION(D365SOAConfiguration.class, "d365_soa_conf", null, true)
    ,SOUTH_AFRICAN_VALIDATION(SouthAfricanValidation.class, "south_african_nationalid_validation", null, true)
    ,EMPLOYMENT_STATUS(EmploymentStatusCSM.class,"employment_status_csm", "value", true)
    ,CCAVENUE_PAYMENT(CcAvenuePayment.class, "ccavenue_payment_gateway", null, true)
    ,MODIFY_APPLICATION_STATUS(ModifyApplicationStatus.class,"modify_application_status", null, true)
    ,ENQUIRY_FORM_SETUP_DEFAULT_ACADEMY_LOCATION(EnquiryFormSetupDefaultAL.class,"enquiry_form_setup_default_al", null, true)
    ,WHATSAPP_SETUP_CONFIGURATION(WhatsAppSetupConfiguration.class,"whatsapp_setup_configuration", "itemCode", true)
    ,VALIDATION_STATUS_CSM(ValidationStatusCSM.class,"validation_status_csm", "value", true)
    ,CSM_TSHIRT_SIZE(CsmTshirtSize.class,"csm_tshirt_size", "code", true)
    ,AMENITIES(Amenities.class,"amenities", null , true)
    ,CSM_SPORTS_TYPES(CsmSportsTypes.class,"csm_sports_types", "code", true)
    ,ICICI_ORANGE(IciciOrange.class,"icici_orange_payment_gateway", null, true)
    ,TERMS_AND_CONDITION(TermsAndConditionCSM.class,"terms_and_condition", "termsAndCondition", true)
    ,TERMS_AND_CONDITION_URL(TermsAndConditionUrl.class,"terms_and_condition_url", "linkTitle", true)
    ,SIBLING_RANKING(SiblingRanking.class,"sibling_ranking", null, true);

    /**
     * Holds the class literal from the list. Its type is the unbounded Class<?>, so callers get no
     * compile-time entity type and must cast or use reflection to work with it. The constructor
     * assigns it once and nothing in this type reassigns it, although it is not declared final.
     */
    private Class<?> entityClass;
    /**
     * This string is the key under which the static block registers the constant. Lookup goes
     * through String hashCode and equals, so spelling and case must match exactly. Example:
     * "refund_reasons" finds REFUND_REASON, while "refund_reason" or "Refund_Reasons" find
     * nothing. Some keys are stored in mixed case, such as "Inactive_Student_Service_Request",
     * "examiner_Approval_Body" and "multipleReason", and they only match in that exact form.
     */
    private String tableName;
    /**
     * Null when a constant gives no default column, as for SELECTION_STAGE, DROP_DOWN, USERS or
     * COURSES, so callers must check it before use. Non-null values are not always one plain field
     * name. Most are single names such as "value", "itemValue" or "code", and VOIP_CALL_SETTING
     * uses "id". Others are dotted paths, such as "defaultUser.shortName",
     * "academyLocation.academyLocationName" or "examPassed.value".
     */
    private String defualtSortCol;
    /**
     * A boxed Boolean with three states: TRUE, FALSE or null. The literal true and Boolean.TRUE in
     * the list give the same object, because autoboxing goes through Boolean.valueOf, which
     * returns the cached constant. Null appears on entries such as ACADEMY_YEAR_TENURE, PROGRAMS,
     * BATCHES and MOBILE_SCHEME. The flag does not depend on the sort column: SELECTION_STAGE has
     * no column but the flag true, while PROGRAMS has the column "programName" but a null flag.
     */
    private Boolean isAsc;

    /**
     * One map shared by all constants, from table-name string to constant. It is created and
     * filled only in the static block, and nothing in this type adds or removes entries
     * afterwards. Because it is a HashMap, a lookup with a null key is allowed. It returns null,
     * since every constant declares a literal, non-null table name.
     */
    private static Map<String, StandardMasterEnum> lookupStandardMasterEntityMap;

    static {
        // Java rejects, at compile time, any reference to this non-constant static field from the
        // enum constructor, so constants cannot register themselves. This block runs once, after
        // every constructor call in the list has finished, and does the registration instead.
        lookupStandardMasterEntityMap = new HashMap<>();
        // values() returns a new array each call, holding every constant in declaration order from
        // ACADEMY_YEAR through SIBLING_RANKING. The loop therefore visits each constant exactly
        // once.
        for (StandardMasterEnum enumItem : StandardMasterEnum.values()) {
            // put replaces the value on a repeated key without any error. If two constants
            // declared the same table name, only the one declared later would be stored, and
            // findByTableName could never return the earlier one. Keys are stored with their
            // declared case unchanged.
            lookupStandardMasterEntityMap.put(enumItem.tableName, enumItem);
        }
    }

    /**
     * Enum constructors are implicitly private, so instances come only from the list above. The
     * constructor copies its four arguments as given and does no checking. A null sort column or a
     * null ascending flag is kept, and the getters pass it on unchanged.
     */
    StandardMasterEnum(Class<?> entityClass, String tableName, String defualtSortCol, Boolean isAsc) {
        this.entityClass = entityClass;
        this.tableName = tableName;
        this.defualtSortCol = defualtSortCol;
        // Because the field is a boxed Boolean, a null flag stays distinct from false. With a
        // primitive boolean field, assigning a null argument here would unbox it and throw
        // NullPointerException while the constant is being created, which would abort
        // initialisation of the whole enum.
        this.isAsc = isAsc;
    }

    /**
     * Returns the stored column exactly as declared, with no fallback when it is null. Example:
     * ENQUIRY_DEFAULT_USER yields "defaultUser.shortName", TIMESHEET_PERIOD yields "startDate",
     * and COURSES yields null. A caller that builds a sort from this value must be ready for both
     * the null case and the dotted-path case.
     */
    public String getDefualtSortCol() {
        return defualtSortCol;
    }

    /**
     * Returns the boxed flag: Boolean.FALSE for ACADEMY_YEAR, Boolean.TRUE for COUNTRY, and null
     * for BATCHES. Using the result directly as a condition, or assigning it to a primitive
     * boolean, unboxes it and throws NullPointerException for constants declared with null. A
     * comparison such as Boolean.TRUE.equals(getIsAsc()) treats null as not ascending instead.
     */
    public Boolean getIsAsc() {
        return isAsc;
    }

    /**
     * Returns the class literal declared for this constant, for example RefundReason.class for
     * REFUND_REASON. The class name does not always follow the constant name. GRIEVANCE_TYPE
     * returns ComponentType.class, DISCOUNT_TYPE returns Discount.class, and
     * MOBILE_APPLICATION_VERSIONING returns MobilePlatformDetail.class. The class therefore has to
     * be taken from this getter, not inferred from the constant name.
     */
    public Class<?> getEntityClass() {
        return entityClass;
    }

    /**
     * Returns the same string that serves as this constant's map key. As a result,
     * findByTableName(c.getTableName()) returns c for any constant c, provided no constant
     * declared later in the list uses the same table name.
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Performs a single HashMap get, which is constant time on average and matches exactly and
     * case-sensitively. It returns null, without throwing, for an unknown, misspelled, differently
     * cased or null name, so callers must check the result before calling any getter on it. Trace:
     * "enq_default_user" returns ENQUIRY_DEFAULT_USER, whose getEntityClass() is
     * EnquiryDefaultUser.class. "enquiry_default_user" returns null, because the registered key
     * uses the shorter enq_ prefix.
     */
    public static StandardMasterEnum findByTableName(String tableName) {
        // Calling this static method triggers class initialisation if nothing else has done so
        // yet. Java completes that initialisation, including the static block, before the call
        // continues. So the map is fully filled whenever it is read here, including by threads
        // other than the one that triggered initialisation.
        return lookupStandardMasterEntityMap.get(tableName);
    }
}
