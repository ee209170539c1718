/*
 * Registers the Dozer class mappings between the server's entities and the web-service objects,
 * and defines the converters they use. Dozer runs configure() when this builder is added to a
 * mapper. configure() registers the resource booking pairs and the named mappings (mapId). It then
 * calls helpers that add one-way pairs: requests written onto entities, and entities read into WS
 * objects. Reads flatten references to ids through paths such as academyLocation.id. Writes turn
 * those ids, or name-values, back into new id-only entities through IdReferenceConverter. Dozer
 * pairs same-named fields by itself, so only renamed, excluded or converted fields are listed.
 */
package in.oblaro.academia.server.dto.mapper;

import static org.dozer.loader.api.FieldsMappingOptions.customConverter;
import static org.dozer.loader.api.TypeMappingOptions.mapId;
import static org.dozer.loader.api.TypeMappingOptions.oneWay;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.exam.dto.ExamBlockCenterMappingModel;
import in.oblaro.academia.common.exam.dto.ExamBlockMasterMappingModel;
import in.oblaro.academia.common.model.WSOrganizationUnitALPModel;
import in.oblaro.academia.common.wsentity.CourseSessionDiaryModel;
import in.oblaro.academia.common.wsentity.WSAcademicTopicDocumentListModel;
import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSAcademyLocationContact;
import in.oblaro.academia.common.wsentity.WSAcademyLocationIds;
import in.oblaro.academia.common.wsentity.WSAcademyLocationProgramBatchSeatType;
import in.oblaro.academia.common.wsentity.WSAccommodationProvider;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSAdmissionConditionDetail;
import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSAdmissionProgramCourse;
import in.oblaro.academia.common.wsentity.WSAllotRoom;
import in.oblaro.academia.common.wsentity.WSAlumniPortalModuleSetup;
import in.oblaro.academia.common.wsentity.WSAlumniPortalSetup;
import in.oblaro.academia.common.wsentity.WSApplicant;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantBankDetail;
import in.oblaro.academia.common.wsentity.WSApplicantDetailsDocument;
import in.oblaro.academia.common.wsentity.WSApplicantExtraCurricularActivity;
import in.oblaro.academia.common.wsentity.WSApplicantHostelRequirement;
import in.oblaro.academia.common.wsentity.WSApplicantInsuranceDetail;
import in.oblaro.academia.common.wsentity.WSApplicantMedicalHistory;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonCommunity;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDisablility;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSApplicantPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditCompletion;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.common.wsentity.WSApplicantVaccinationInfo;
import in.oblaro.academia.common.wsentity.WSApplicantVisa;
import in.oblaro.academia.common.wsentity.WSApplicantWorkExperience;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAcademicTopics;
import in.oblaro.academia.common.wsentity.WSApplicationAdhocDocuments;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationCondition;
import in.oblaro.academia.common.wsentity.WSApplicationForm;
import in.oblaro.academia.common.wsentity.WSApplicationOtherCourses;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetailModel;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarks;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageStatus;
import in.oblaro.academia.common.wsentity.WSApplicationReference;
import in.oblaro.academia.common.wsentity.WSApplicationRequiredDocuments;
import in.oblaro.academia.common.wsentity.WSApplicationReviewerDetail;
import in.oblaro.academia.common.wsentity.WSApplicationSettingConfiguration;
import in.oblaro.academia.common.wsentity.WSApplicationStageConditionalMarks;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSAssignedCoursesToCourseGroupsCRUD;
import in.oblaro.academia.common.wsentity.WSAttainmentLevel;
import in.oblaro.academia.common.wsentity.WSAttendanceAcademyLocationSetting;
import in.oblaro.academia.common.wsentity.WSAutoLogOutTime;
import in.oblaro.academia.common.wsentity.WSAvailabilitySetting;
import in.oblaro.academia.common.wsentity.WSBank;
import in.oblaro.academia.common.wsentity.WSBankContactPerson;
import in.oblaro.academia.common.wsentity.WSBankDetail;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSBillHeader;
import in.oblaro.academia.common.wsentity.WSCalendarHoliday;
import in.oblaro.academia.common.wsentity.WSCalendarSpecialDay;
import in.oblaro.academia.common.wsentity.WSCampaign;
import in.oblaro.academia.common.wsentity.WSCampaignNew;
import in.oblaro.academia.common.wsentity.WSCancelAllotment;
import in.oblaro.academia.common.wsentity.WSCeremonyAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCheckInRoom;
import in.oblaro.academia.common.wsentity.WSCheckOutRoom;
import in.oblaro.academia.common.wsentity.WSClassTeacherStudentRemark;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCompCheckListTranTypeCertificate;
import in.oblaro.academia.common.wsentity.WSCompCheckListTranTypeItem;
import in.oblaro.academia.common.wsentity.WSCompletionCheckList;
import in.oblaro.academia.common.wsentity.WSCompletionChecklistListModel;
import in.oblaro.academia.common.wsentity.WSCompletionDocumentListModel;
import in.oblaro.academia.common.wsentity.WSCompletionTransactionTypeCertificateListModel;
import in.oblaro.academia.common.wsentity.WSCompletionTransactionTypeChecklist;
import in.oblaro.academia.common.wsentity.WSConfigurationControlAccount;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSCourseGroupBasicDetailsCRUD;
import in.oblaro.academia.common.wsentity.WSCourseHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSCourseHomeWorkTopics;
import in.oblaro.academia.common.wsentity.WSCourseReadingDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSCourseReadingLink;
import in.oblaro.academia.common.wsentity.WSCourseReadingVariant;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.common.wsentity.WSCourseSessionDiary;
import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.common.wsentity.WSCourseTopicCoverage;
import in.oblaro.academia.common.wsentity.WSCourseTopicDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCoverageDetails;
import in.oblaro.academia.common.wsentity.WSDashletsUserOverride;
import in.oblaro.academia.common.wsentity.WSDepartment;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionDetail;
import in.oblaro.academia.common.wsentity.WSDpoPaymentGateway;
import in.oblaro.academia.common.wsentity.WSDraftGradeDistributionAddUpdate;
import in.oblaro.academia.common.wsentity.WSDroolBatchMapping;
import in.oblaro.academia.common.wsentity.WSEducationHistory;
import in.oblaro.academia.common.wsentity.WSEmployeeAvailability;
import in.oblaro.academia.common.wsentity.WSEmployeeFamilyDetail;
import in.oblaro.academia.common.wsentity.WSEmployeeInsuranceHistory;
import in.oblaro.academia.common.wsentity.WSEmployeeJobPosting;
import in.oblaro.academia.common.wsentity.WSEmployeeReference;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryClosureReason;
import in.oblaro.academia.common.wsentity.WSEnquiryReOpenReason;
import in.oblaro.academia.common.wsentity.WSEnquiryReassign;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetail;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsForEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsTab;
import in.oblaro.academia.common.wsentity.WSEntityFieldMetaData;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupApplicaitonDocumentListModel;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupApplicant;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupHallTicket;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupMarksheet;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupProgramBatches;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupSequence;
import in.oblaro.academia.common.wsentity.WSEvaluationPlan;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanLevelOneAddUpdate;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanLevelTwoAddUpdate;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanProgramsModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanTopic;
import in.oblaro.academia.common.wsentity.WSEvaluationRuleAddUpdate;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceAddUpdate;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceDetail;
import in.oblaro.academia.common.wsentity.WSEvaluationStudentRemark;
import in.oblaro.academia.common.wsentity.WSEvaluationTypeProgram;
import in.oblaro.academia.common.wsentity.WSEventQuestionDetailsMapping;
import in.oblaro.academia.common.wsentity.WSExamCenter;
import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.common.wsentity.WSExamConcessionDependentField;
import in.oblaro.academia.common.wsentity.WSExamDetentionEventModel;
import in.oblaro.academia.common.wsentity.WSExamResultEventModel;
import in.oblaro.academia.common.wsentity.WSExamRoomInvigilatorAllocation;
import in.oblaro.academia.common.wsentity.WSExamTimeSlot;
import in.oblaro.academia.common.wsentity.WSExamTimeSlotGridModel;
import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.common.wsentity.WSExaminationRepetition;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.common.wsentity.WSExaminationRevaluationRuleModel;
import in.oblaro.academia.common.wsentity.WSExaminersReportDocumentListModel;
import in.oblaro.academia.common.wsentity.WSExternalResource;
import in.oblaro.academia.common.wsentity.WSExtracurricularActivity;
import in.oblaro.academia.common.wsentity.WSFaculty;
import in.oblaro.academia.common.wsentity.WSFacultyCourseAttendance;
import in.oblaro.academia.common.wsentity.WSFacultyCourseInterestListModel;
import in.oblaro.academia.common.wsentity.WSFacultyDocumentListModel;
import in.oblaro.academia.common.wsentity.WSFacultyPortalMenuConfiguration;
import in.oblaro.academia.common.wsentity.WSFacultyProgramAttendance;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentDetails;
import in.oblaro.academia.common.wsentity.WSFeeDependantHeadConfig;
import in.oblaro.academia.common.wsentity.WSFeeDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.common.wsentity.WSFeePlanSubmissionSchedule;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDetails;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfiguration;
import in.oblaro.academia.common.wsentity.WSFeeStageMaster;
import in.oblaro.academia.common.wsentity.WSFileAcademyLocation;
import in.oblaro.academia.common.wsentity.WSFinancialSupport;
import in.oblaro.academia.common.wsentity.WSFlywire;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.common.wsentity.WSFunctionaryProgressReportDocumentListModel;
import in.oblaro.academia.common.wsentity.WSGallery;
import in.oblaro.academia.common.wsentity.WSGalleryBatchMapping;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSGrade;
import in.oblaro.academia.common.wsentity.WSGradeDistributionDetailAddUpdate;
import in.oblaro.academia.common.wsentity.WSGradesGroup;
import in.oblaro.academia.common.wsentity.WSGradesGroupList;
import in.oblaro.academia.common.wsentity.WSGroupBatchSeatType;
import in.oblaro.academia.common.wsentity.WSGroupDateBatchCenter;
import in.oblaro.academia.common.wsentity.WSGroupDateBatchCenterModel;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSHRLeaveSettingSanctioningDays;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelAttendance;
import in.oblaro.academia.common.wsentity.WSHostelBed;
import in.oblaro.academia.common.wsentity.WSHostelBuilding;
import in.oblaro.academia.common.wsentity.WSHostelDocumentListModel;
import in.oblaro.academia.common.wsentity.WSHostelFloor;
import in.oblaro.academia.common.wsentity.WSHostelOfferDetail;
import in.oblaro.academia.common.wsentity.WSHostelRoom;
import in.oblaro.academia.common.wsentity.WSHostelRoomType;
import in.oblaro.academia.common.wsentity.WSHrAdministrationLeaveType;
import in.oblaro.academia.common.wsentity.WSHrEligibilityLeaveType;
import in.oblaro.academia.common.wsentity.WSHrEligibilitySetting;
import in.oblaro.academia.common.wsentity.WSHrSanctioningLeaveType;
import in.oblaro.academia.common.wsentity.WSIAUAccounting;
import in.oblaro.academia.common.wsentity.WSIdentityDetailsDocumentListModel;
import in.oblaro.academia.common.wsentity.WSImportFileInfo;
import in.oblaro.academia.common.wsentity.WSIndependentNonExaminingChairPersonDocModel;
import in.oblaro.academia.common.wsentity.WSIntelliMali;
import in.oblaro.academia.common.wsentity.WSInternalResource;
import in.oblaro.academia.common.wsentity.WSInternalResourceUnavailability;
import in.oblaro.academia.common.wsentity.WSInvtDistributionList;
import in.oblaro.academia.common.wsentity.WSInvtStudentDistribution;
import in.oblaro.academia.common.wsentity.WSKYSData;
import in.oblaro.academia.common.wsentity.WSLearningTarget;
import in.oblaro.academia.common.wsentity.WSLessonPlan;
import in.oblaro.academia.common.wsentity.WSLessonPlanDocument;
import in.oblaro.academia.common.wsentity.WSLessonPlanExamDetailEvents;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.common.wsentity.WSManageApplicationForecastTarget;
import in.oblaro.academia.common.wsentity.WSManageTarget;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryModel;
import in.oblaro.academia.common.wsentity.WSMarkSheet;
import in.oblaro.academia.common.wsentity.WSMarksheetJob;
import in.oblaro.academia.common.wsentity.WSMarksheetJobDetails;
import in.oblaro.academia.common.wsentity.WSMasterTimeTable;
import in.oblaro.academia.common.wsentity.WSMedicalHistory;
import in.oblaro.academia.common.wsentity.WSMemberShipDefination;
import in.oblaro.academia.common.wsentity.WSModerationData;
import in.oblaro.academia.common.wsentity.WSModuleInformation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSNetwork;
import in.oblaro.academia.common.wsentity.WSNominateExaminers;
import in.oblaro.academia.common.wsentity.WSOfflinePaymentHeader;
import in.oblaro.academia.common.wsentity.WSOnlineEnrollment;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.common.wsentity.WSOrganizationSupervisoryUnit;
import in.oblaro.academia.common.wsentity.WSOrganizationUnit;
import in.oblaro.academia.common.wsentity.WSPaymentHeader;
import in.oblaro.academia.common.wsentity.WSPaymentPlan;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.common.wsentity.WSPaymentPlanDocument;
import in.oblaro.academia.common.wsentity.WSPermitDetailDocumentListModel;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonCommunity;
import in.oblaro.academia.common.wsentity.WSPersonConsultancyDetails;
import in.oblaro.academia.common.wsentity.WSPersonConsultancyDocumentsListModel;
import in.oblaro.academia.common.wsentity.WSPersonPatent;
import in.oblaro.academia.common.wsentity.WSPersonRelationship;
import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSPersonResearchDetails;
import in.oblaro.academia.common.wsentity.WSPersonSeminar;
import in.oblaro.academia.common.wsentity.WSPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSPersonTrainingDetails;
import in.oblaro.academia.common.wsentity.WSPhysicalCharacteristics;
import in.oblaro.academia.common.wsentity.WSPlacementCampus;
import in.oblaro.academia.common.wsentity.WSPlacementCampusAcademyLocation;
import in.oblaro.academia.common.wsentity.WSPlacementCampusPeriod;
import in.oblaro.academia.common.wsentity.WSPlacementJob;
import in.oblaro.academia.common.wsentity.WSPlacementJobApplication;
import in.oblaro.academia.common.wsentity.WSPlacementJobApplicationOffer;
import in.oblaro.academia.common.wsentity.WSPlacementManageJobApplicationStatus;
import in.oblaro.academia.common.wsentity.WSPortalLinkSaved;
import in.oblaro.academia.common.wsentity.WSPostSchoolStudiesRecommendation;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseGroup;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParam;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParameterCourseDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseSpecial;
import in.oblaro.academia.common.wsentity.WSProgramBatchExamCenter;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchSeatConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudentPromo;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSProgramCatalogue;
import in.oblaro.academia.common.wsentity.WSProgramCoursePeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSProgramPeriodBreakConfig;
import in.oblaro.academia.common.wsentity.WSProgramRelatedCourse;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesChecklist;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcesQuotaType;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcess;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessStage;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessStageLog;
import in.oblaro.academia.common.wsentity.WSProgramSelectionStageQuotaOveride;
import in.oblaro.academia.common.wsentity.WSProgramSelectionStageStatistic;
import in.oblaro.academia.common.wsentity.WSProgramSelectionStageTransferSeat;
import in.oblaro.academia.common.wsentity.WSProgramWithdrawal;
import in.oblaro.academia.common.wsentity.WSPromoteApplicantModel;
import in.oblaro.academia.common.wsentity.WSProofOfActivityDocumentListModel;
import in.oblaro.academia.common.wsentity.WSQuestionPaperAddUpdate;
import in.oblaro.academia.common.wsentity.WSQuestionPaperStructureAddUpdate;
import in.oblaro.academia.common.wsentity.WSQuota;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.common.wsentity.WSReportTemplateTranslations;
import in.oblaro.academia.common.wsentity.WSResource;
import in.oblaro.academia.common.wsentity.WSResourceAcademyLocation;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceBookingAdhocResource;
import in.oblaro.academia.common.wsentity.WSResourceBookingAlumniUser;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSRole;
import in.oblaro.academia.common.wsentity.WSRolePrivilege;
import in.oblaro.academia.common.wsentity.WSRoute;
import in.oblaro.academia.common.wsentity.WSRouteStops;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.common.wsentity.WSSDisciplinaryActionDocumentListModel;
import in.oblaro.academia.common.wsentity.WSSGAppointment;
import in.oblaro.academia.common.wsentity.WSSGManageVisitors;
import in.oblaro.academia.common.wsentity.WSSPositiveIncidentDocumentListModel;
import in.oblaro.academia.common.wsentity.WSSVaccinationInfoDocumentListModel;
import in.oblaro.academia.common.wsentity.WSSalesForceApplicantProgram;
import in.oblaro.academia.common.wsentity.WSScholarship;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipAwardee;
import in.oblaro.academia.common.wsentity.WSScholarshipAwardeeListModel;
import in.oblaro.academia.common.wsentity.WSScholarshipExecutionDetail;
import in.oblaro.academia.common.wsentity.WSScholarshipFeeHeads;
import in.oblaro.academia.common.wsentity.WSScholarshipInstallment;
import in.oblaro.academia.common.wsentity.WSScholarshipPickListItem;
import in.oblaro.academia.common.wsentity.WSScholarshipTransaction;
import in.oblaro.academia.common.wsentity.WSSectionGroupCourseVariant;
import in.oblaro.academia.common.wsentity.WSSectionGroupPeriod;
import in.oblaro.academia.common.wsentity.WSSelectionProcessStage;
import in.oblaro.academia.common.wsentity.WSSelectionProcessStageEvaluationParam;
import in.oblaro.academia.common.wsentity.WSSelectionStageConditionalMark;
import in.oblaro.academia.common.wsentity.WSSelectionStageDocument;
import in.oblaro.academia.common.wsentity.WSSelectionStageEvalParamWeightage;
import in.oblaro.academia.common.wsentity.WSSelectionStagePreviousWeightage;
import in.oblaro.academia.common.wsentity.WSSelectionStageResourcePlan;
import in.oblaro.academia.common.wsentity.WSSequenceAcademyLocation;
import in.oblaro.academia.common.wsentity.WSService;
import in.oblaro.academia.common.wsentity.WSServiceStaff;
import in.oblaro.academia.common.wsentity.WSSeylanPaymentGateway;
import in.oblaro.academia.common.wsentity.WSSpecializationList;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSSponsoredStudentDetails;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardee;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardeeGridModel;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardeeItem;
import in.oblaro.academia.common.wsentity.WSSponsorshipInstallment;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStaffAllocation;
import in.oblaro.academia.common.wsentity.WSStaffCalendar;
import in.oblaro.academia.common.wsentity.WSStandardMaster;
import in.oblaro.academia.common.wsentity.WSStandardMasterItems;
import in.oblaro.academia.common.wsentity.WSStripe;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.common.wsentity.WSStudentBasicDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendance;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentEngagementDetail;
import in.oblaro.academia.common.wsentity.WSStudentEthicsClearanceLetterDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentExportDetail;
import in.oblaro.academia.common.wsentity.WSStudentFinanceHold;
import in.oblaro.academia.common.wsentity.WSStudentJointDegreeDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentLanguage;
import in.oblaro.academia.common.wsentity.WSStudentLanguageDocumentModel;
import in.oblaro.academia.common.wsentity.WSStudentMOUDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentOwnProgressReportDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentPassportDetailDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlanEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentPerson;
import in.oblaro.academia.common.wsentity.WSStudentPortalMenuConfiguration;
import in.oblaro.academia.common.wsentity.WSStudentPostDocInfoDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendance;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceDetail;
import in.oblaro.academia.common.wsentity.WSStudentServiceAttendance;
import in.oblaro.academia.common.wsentity.WSStudentServiceAttendanceDetail;
import in.oblaro.academia.common.wsentity.WSStudentThesisUploadDocumentModel;
import in.oblaro.academia.common.wsentity.WSSupervisorPatentDetails;
import in.oblaro.academia.common.wsentity.WSSurveyParticipantInfoGrid;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.common.wsentity.WSTaskDocuments;
import in.oblaro.academia.common.wsentity.WSThesisManagement;
import in.oblaro.academia.common.wsentity.WSThesisManagementDocument;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatus;
import in.oblaro.academia.common.wsentity.WSTransJourneyAssignment;
import in.oblaro.academia.common.wsentity.WSTransactionTypeCertificate;
import in.oblaro.academia.common.wsentity.WSTransactionTypeChecklistItem;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocation;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRole;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRolePrivilege;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRoleTree;
import in.oblaro.academia.common.wsentity.WSUserDashletPreferences;
import in.oblaro.academia.common.wsentity.WSVaccinationInfo;
import in.oblaro.academia.common.wsentity.WSVehicleEmissionDocumentListing;
import in.oblaro.academia.common.wsentity.WSVehicleInsuranceDocumentListing;
import in.oblaro.academia.common.wsentity.WSVehicleLicenseRegistrationDocumentListing;
import in.oblaro.academia.common.wsentity.WSVehiclePermit;
import in.oblaro.academia.common.wsentity.WSVehicleRoadTaxDetail;
import in.oblaro.academia.common.wsentity.WSVehicleRoadTaxDocument;
import in.oblaro.academia.common.wsentity.WSVehicleRoadTaxDocumentListing;
import in.oblaro.academia.common.wsentity.WSVehicleWithDetails;
import in.oblaro.academia.common.wsentity.WSXMLImportFileTemplate;
import in.oblaro.academia.common.wsentity.WsCostCenterAndPoetDetail;
import in.oblaro.academia.common.wsentity.WsInvtStudentDistributionDocumentModel;
import in.oblaro.academia.common.wsentity.WsPoetMasterDetailsModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSAdditionalCourseGroupMapping;
import in.oblaro.academia.common.wsentity.servicerequest.WSAdditionalEnrollmentRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSAdditionalEnrollmentServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSApprovalDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSCertificateRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSCertificateServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSChangeExamCentreRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSChangeExamCentreServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSChangeExamDateRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSChangeExamDateServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaint;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintTypeSetting;
import in.oblaro.academia.common.wsentity.servicerequest.WSCourseTransferServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSCourseWithdrawalRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSCourseWithdrawalServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSDebarmentRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSDebarmentServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSEmployeeLeaveRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSEmployeeLeaveServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamConcessionServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamLeaveRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamLeaveServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamRelatedRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamRelatedServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamWithdrawalRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamWithdrawalServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExchangeSemesterRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExchangeSemesterServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFeeRelatedServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSFollowupDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSFreeFormSportsDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSHostelLeaveRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSHostelLeaveServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSLackOfAttendanceServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSLackOfOtherCriteriaRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSLackOfOtherCriteriaServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSLeaveOfAbsenceRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSLeaveOfAbsenceServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSLeaveServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSPersonalDataChangeServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSPlacementRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSPlacementServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSProgramTransferRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSProgramTransferServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSProgramWithdrawalRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSProgramWithdrawalServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSReExamRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSReExamServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSReadmissionServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSRevaluationExamPaperRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSRevaluationExamPaperServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSScholarshipRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSScholarshipServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSSchoolLeavingServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSSectionTransferRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSSectionTransferServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestDocument;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceSubscribeWithdrawServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSStudentTransferRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSStudentTransferServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSTerminationRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSTerminationServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSTransferRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSTransferServiceRequest;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationContact;
import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.AdmissionProgramCourse;
import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantBankDetail;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantEligibilityDetail;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;
import in.oblaro.academia.server.entity.ApplicantLanguage;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.ApplicantTransferCreditCompletion;
import in.oblaro.academia.server.entity.ApplicantTransferCreditRequest;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAcademicTopics;
import in.oblaro.academia.server.entity.ApplicationAdhocDocuments;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationCondition;
import in.oblaro.academia.server.entity.ApplicationForecastTarget;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationOtherCourses;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ApplicationReviewerDetail;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;
import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.entity.AttainmentLevel;
import in.oblaro.academia.server.entity.AttainmentRule;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AutoLogOutTime;
import in.oblaro.academia.server.entity.AvailabilitySetting;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankContactPerson;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchDocuments;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BusinessAttributeRange;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.entity.BusinessRuleCourseMapping;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.CompletionDocument;
import in.oblaro.academia.server.entity.CompletionRequiredDocument;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.entity.CostCenterAndPoetDetail;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;
import in.oblaro.academia.server.entity.CourseDocument;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.entity.CourseHomeWorkTopics;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.entity.CourseReadingLink;
import in.oblaro.academia.server.entity.CourseReadingUploadDocument;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.entity.CourseTopicDocument;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.DashletsUserOverride;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.DisciplinaryActionDetail;
import in.oblaro.academia.server.entity.DisciplinaryActionDocument;
import in.oblaro.academia.server.entity.DisciplinaryActionSUDocument;
import in.oblaro.academia.server.entity.DpoPaymentGateway;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.entity.DroolBatchMapping;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.EmployeeAvailability;
import in.oblaro.academia.server.entity.EmployeeFamilyDetail;
import in.oblaro.academia.server.entity.EmployeeInsuranceHistory;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeReference;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryReassign;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EntityFieldMetaData;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupApplicantDocument;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheetDetails;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationPlanTopic;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.EventMeetingMinutesDocument;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.entity.ExamBlockCenterMapping;
import in.oblaro.academia.server.entity.ExamBlockMasterMapping;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamConcession;
import in.oblaro.academia.server.entity.ExamConcessionDependentField;
import in.oblaro.academia.server.entity.ExamDetentionEvents;
import in.oblaro.academia.server.entity.ExamQuestionCourseOutcomeMarksDetail;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationRevaluation;
import in.oblaro.academia.server.entity.ExaminationRevaluationRules;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.entity.ExaminersReportDocument;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ExternalResource;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.FDItemDocument;
import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseInterest;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.entity.FacultyPortalMenuConfiguration;
import in.oblaro.academia.server.entity.FacultyProgramAttendance;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeQuotationDetails;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.FileAcademyLocation;
import in.oblaro.academia.server.entity.FinancialSupport;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.FlagConfigurationDetail;
import in.oblaro.academia.server.entity.FlagRoles;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.entity.Flywire;
import in.oblaro.academia.server.entity.FunctionaryProgressReportDocument;
import in.oblaro.academia.server.entity.Gallery;
import in.oblaro.academia.server.entity.GalleryBatchMapping;
import in.oblaro.academia.server.entity.GalleryImages;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeDistributionDetail;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;
import in.oblaro.academia.server.entity.HRLeaveSettingSanctioningDays;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelAttendance;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelDocuments;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.HrAdministrationLeaveType;
import in.oblaro.academia.server.entity.HrEligibilityLeaveType;
import in.oblaro.academia.server.entity.HrEligibilitySetting;
import in.oblaro.academia.server.entity.HrSanctioningLeaveType;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.IdentityDetailDocument;
import in.oblaro.academia.server.entity.ImportFileInfo;
import in.oblaro.academia.server.entity.IncidentDocument;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPersonDoc;
import in.oblaro.academia.server.entity.InfirmaryDetailDocument;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.entity.InvtItemMasterDetailUploadDocument;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.entity.LanguageDocument;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;
import in.oblaro.academia.server.entity.LearningTarget;
import in.oblaro.academia.server.entity.LearningTargetDetails;
import in.oblaro.academia.server.entity.LessonPlan;
import in.oblaro.academia.server.entity.LessonPlanDocument;
import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.entity.ManageTargetTertiary;
import in.oblaro.academia.server.entity.ManageTargetTertiaryDetails;
import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.entity.ModuleInformation;
import in.oblaro.academia.server.entity.Network;
import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.entity.OfflinePaymentHeader;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.POETMasterDetails;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanAcadLocation;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.entity.PermitDetailDocument;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.entity.PersonConsultancyDetails;
import in.oblaro.academia.server.entity.PersonConsultancyDocuments;
import in.oblaro.academia.server.entity.PersonPatentDetails;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PersonResearchDetails;
import in.oblaro.academia.server.entity.PersonSeminarDetails;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.PersonTrainingDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.entity.PlacementJobApplication;
import in.oblaro.academia.server.entity.PlacementJobApplicationOffer;
import in.oblaro.academia.server.entity.PlacementManageJobApplicationStatus;
import in.oblaro.academia.server.entity.PortalLinkSaved;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCatalogue;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesChecklist;
import in.oblaro.academia.server.entity.ProgramSelectionProcesQuotaType;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;
import in.oblaro.academia.server.entity.ProgramSelectionStageQuotaOveride;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.entity.ProgramSelectionStageTransferSeat;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;
import in.oblaro.academia.server.entity.ProofOfActivityDocument;
import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.QuestionPaperBankDocument;
import in.oblaro.academia.server.entity.QuestionPaperStructure;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAdhoc;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.Route;
import in.oblaro.academia.server.entity.RouteStops;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import in.oblaro.academia.server.entity.SalesForceStudentProgram;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.ScholarshipExecutionDetail;
import in.oblaro.academia.server.entity.ScholarshipFeeHeads;
import in.oblaro.academia.server.entity.ScholarshipInstallment;
import in.oblaro.academia.server.entity.ScholarshipTransaction;
import in.oblaro.academia.server.entity.SectionGroupCourseVariant;
import in.oblaro.academia.server.entity.SectionGroupPeriod;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;
import in.oblaro.academia.server.entity.SelectionStageResourcePlan;
import in.oblaro.academia.server.entity.SequenceAcademyLocation;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.ServiceStaff;
import in.oblaro.academia.server.entity.SeylanPaymentGateway;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.StandardMasterItem;
import in.oblaro.academia.server.entity.Stripe;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.StudentEngagementDetail;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetterDocument;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.entity.StudentJointDegreeDocument;
import in.oblaro.academia.server.entity.StudentMOUDocument;
import in.oblaro.academia.server.entity.StudentOwnProgressReportDocument;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.entity.StudentPortalMenuConfiguration;
import in.oblaro.academia.server.entity.StudentPostDocInfoDocument;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;
import in.oblaro.academia.server.entity.StudentServiceAttendance;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;
import in.oblaro.academia.server.entity.StudentThesisUploadDocument;
import in.oblaro.academia.server.entity.StudentTransferCreditRequest;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.entity.SupervisorPatentDetails;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.entity.TaskDocuments;
import in.oblaro.academia.server.entity.ThesisManagement;
import in.oblaro.academia.server.entity.ThesisManagementDocument;
import in.oblaro.academia.server.entity.ThesisManagementStatus;
import in.oblaro.academia.server.entity.TransJourneyAssignment;
import in.oblaro.academia.server.entity.TransactionTypeCertificate;
import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.entity.UserDashletPreferences;
import in.oblaro.academia.server.entity.UserPrivilegeOverride;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.entity.VaccinationInfoDocument;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.entity.VehicleEmissionDocument;
import in.oblaro.academia.server.entity.VehicleInsuranceDocument;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDocument;
import in.oblaro.academia.server.entity.VehiclePermit;
import in.oblaro.academia.server.entity.VehicleRoadTaxDetail;
import in.oblaro.academia.server.entity.VehicleRoadTaxDocument;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.entity.XMLImport;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationGroupProgramBatchesModel;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.server.model.ExamResultEventModel;
import in.oblaro.academia.server.model.ExamStudentAverageDetailModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.FailedCourseExamRepetitionModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetJobModel;
import in.oblaro.academia.server.model.MarksheetJobSubLevelModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;
import in.oblaro.academia.server.model.WSBusinessRule;
import in.oblaro.academia.server.model.WSBusinessRuleConditions;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;
import in.oblaro.academia.server.model.WSFlag;
import in.oblaro.academia.server.model.WSFlagConfigurationDetail;
import in.oblaro.academia.server.model.WSFlagRoles;
import in.oblaro.academia.server.model.WSFlagUsersDetail;
import in.oblaro.academia.server.model.WSOutcomeLoderModel;
import in.oblaro.academia.server.rs.WSGroupHomeWorkAssignemtDocument;
import in.oblaro.academia.server.servicerequest.entity.AdditionalCourseGroupMapping;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.Complaint;
import in.oblaro.academia.server.servicerequest.entity.ComplaintDetail;
import in.oblaro.academia.server.servicerequest.entity.ComplaintTypeSetting;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExamRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamRelatedServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestSportsDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LackOfAttendanceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataChangeServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.PlacementRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.PlacementServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ReExamRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ReExamServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.dozer.ConfigurableCustomConverter;
import org.dozer.CustomConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;
import org.dozer.loader.api.BeanMappingBuilder;
import org.springframework.beans.BeanWrapperImpl;
import org.dozer.loader.api.FieldsMappingOptions;

/**
 * Groups the Dozer custom converters shared by the entity-to-WS mappings, and the named entity/WS
 * mappings. Each converter casts its source field directly, so it must be registered only on fields
 * of the expected type.
 */
public class AcademiaEntityCommonMappings extends BeanMappingBuilder {

	/**
	 * Turns a Staff into a WSNameValue that holds only the staff's id; value and code stay unset.
	 * Example: a Staff with id 15 gives a name-value with id 15 and a null value. A null staff
	 * gives null.
	 */
	public static class StaffWSNameValueMapIDConverter implements CustomConverter {
		/**
		 * Only the source value is used. The existing destination value and both classes are
		 * ignored, so a name-value already on the destination is replaced, not updated.
		 */
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			// The cast comes before the null check; casting null succeeds, so a null field still
			// reaches the null branch.
			Staff staff = (Staff) sourceFieldValue;
			if (staff != null) {
				WSNameValue wsNameValue = new WSNameValue();
				// Only the id is copied, unlike StaffWSNameValueMapPrintNameConverter, which also
				// fills value.
				wsNameValue.setId(staff.getId());
				return wsNameValue;
			}
			// A null staff field gives a null name-value.
			return null;
		}
	}

	/**
	 * Like the id-only staff converter, but also puts the staff's print name in value, so the
	 * reader gets the id and a display text together. Example: Staff id 15 gives id 15 and value
	 * set to that staff's print name. configure() uses it for ResourceBooking.bookedBy on the way
	 * out.
	 */
	public static class StaffWSNameValueMapPrintNameConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			Staff staff = (Staff) sourceFieldValue;
			if (staff != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(staff.getId());
				// Code is left unset; only id and value are filled.
				wsNameValue.setValue(staff.getPrintName());
				return wsNameValue;
			}
			// A null staff gives null rather than an empty name-value.
			return null;
		}
	}

	/**
	 * The way back for bookedBy: builds a new Staff holding only the name-value's id. The
	 * name-value's value and code are dropped. Example: a name-value with id 15 gives a Staff with
	 * id 15 and every other field null.
	 */
	public static class WSNameValueStaffMapIDConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			// The source must be a WSNameValue or null; the cast is the only type check.
			WSNameValue staffWSNameValue = (WSNameValue) sourceFieldValue;
			if (staffWSNameValue != null) {
				Staff staff = new Staff();
				// A name-value whose id is null still gives a Staff with a null id.
				// IdReferenceConverter instead returns null when the id is missing.
				staff.setId(staffWSNameValue.getId());
				return staff;
			}
			// Only a null name-value gives null.
			return null;
		}
	}

	/**
	 * Builds a new entity of the destination field's type holding only the id of the source (a
	 * WS object such as a WSNameValue, or an id, as a number or its text), as a reference; every other field stays
	 * unset. A null source, or one without an id, maps to null. The entity the destination already
	 * holds is replaced, never written into, so mapping onto a loaded entity does not change the id
	 * of the row it refers to.
	 */
	public static class IdReferenceConverter implements CustomConverter {
		/**
		 * destinationClass is the type of the destination field, for example AcademyLocation for
		 * ResourceBooking.academyLocation. This lets one converter class serve every reference
		 * field in this builder.
		 */
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			// A WSBaseEntity source gives its id. Any other value, such as a Long field like
			// academyLocationId or an id read back into a same-named field, is taken as the id
			// itself. Example: a name-value with id 7 gives 7; a Long 7 gives 7.
			Object id = sourceFieldValue instanceof WSBaseEntity ? ((WSBaseEntity) sourceFieldValue).getId() : sourceFieldValue;
			// Checked after unwrapping, so a null field and a WS object with a null id both give
			// null instead of an empty entity.
			if (id == null) {
				return null;
			}
			try {
				// newInstance needs an accessible no-argument constructor on the field's type. An
				// abstract type, or a type without such a constructor, ends in the
				// IllegalStateException below.
				Object reference = destinationClass.newInstance();
				// Spring's BeanWrapperImpl sets id through its setter and converts the value to
				// the id property's type, so a text id such as "12" fits a numeric id. A value it
				// cannot convert throws Spring's TypeMismatchException out of the mapping.
				new BeanWrapperImpl(reference).setPropertyValue("id", id);
				// The new object is returned detached from the old one. The old destination value
				// is never read or changed; it is just no longer referenced from this field.
				return reference;
			} catch (InstantiationException | IllegalAccessException e) {
				// The reflection failures are wrapped as unchecked, because convert declares no
				// checked exceptions. The message names the destination type, which points to the
				// field that was registered with this converter.
				throw new IllegalStateException("Cannot create a reference of " + destinationClass.getName(), e);
			}
		}
	}

	/**
	 * Maps an entity read outside its session, after clearing the references and collections
	 * Hibernate has not loaded (LazyFieldUtils), which the mapping could not load any more; the
	 * entity keeps them cleared. The mapping is the default one of the destination type, or the
	 * named one given as the converter's parameter.
	 */
	public static class LoadedFieldsConverter implements ConfigurableCustomConverter, MapperAware {
		/**
		 * Injected by Dozer through MapperAware. convert maps the whole referenced object with it,
		 * so that nested mapping follows this builder's pairs and named mappings.
		 */
		private Mapper mapper;
		/**
		 * The converter parameter. It is null when a field registers
		 * customConverter(LoadedFieldsConverter.class) without a second argument, and then the
		 * destination type's default mapping is used.
		 */
		private String mapId;

		/**
		 * Called by Dozer with the mapper running the current mapping, before convert.
		 */
		public void setMapper(Mapper mapper) {
			this.mapper = mapper;
		}

		/**
		 * Receives the second argument of customConverter, for example "personWithExclusion" for
		 * the staff and student lookups in configure().
		 */
		public void setParameter(String parameter) {
			this.mapId = parameter;
		}

		/**
		 * Handles one reference field, such as Student.person: it clears what was not loaded, then
		 * maps the referenced object. The destination's current value is ignored, so a new WS
		 * object is always built.
		 */
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			// A null reference maps to null, and the mapper is not called.
			if (sourceFieldValue == null) {
				return null;
			}
			// Must run before mapper.map. Mapping walks every getter of the source, so the
			// clearing has to happen first. It changes the source object itself, not a copy.
			LazyFieldUtils.nullifyUninitializedLazyFields(sourceFieldValue);
			// Example: with mapId "personWithExclusion", a Person becomes a WSPerson without
			// relationships, addresses, disability, interventions or bank detail. With no
			// parameter, the default pair for the destination type is used, such as Person to
			// WSPerson.
			return mapId == null ? mapper.map(sourceFieldValue, destinationClass) : mapper.map(sourceFieldValue, destinationClass, mapId);
		}
	}

	/**
	 * Builds a booking's facilities list from its booked resources. It keeps each internal
	 * resource that is in the FACILITY group or has a parent or a child. Because of the parent and
	 * child tests, an equipment item that has a parent or child is listed here, not among the
	 * equipments. External resources go to ExternalResourceConverter.
	 */
	public static class FacilityConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			// The source must be a non-null collection of ResourceBookingResource; the loop below
			// has no null guard.
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			// A new list is built on each call; a booking with no resources gives an empty list,
			// not null.
			List<WSResourceOverview> facilities = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				// instanceof is false for a null resource, so a booking line without a resource is
				// skipped.
				if (resource instanceof InternalResource) {
					InternalResource internalResource = (InternalResource) resource;
					// equals is called on the group, so each internal resource reaching this test
					// needs a non-null resource group.
					if (internalResource.getResourceGroup().equals(ResourceGroup.FACILITY)
							|| internalResource.getParent() != null || internalResource.getChild() != null) {
						// Example: a hall in the FACILITY group with capacity 40 gives an overview
						// with its id, code, name, capacity 40, status, availability status and
						// its type's name.
						WSResourceOverview wsResourceOverview = new WSResourceOverview();
						wsResourceOverview.setId(internalResource.getId());
						wsResourceOverview.setAvailabilityStatus(internalResource.getAvailabilityStatus());
						wsResourceOverview.setCapacity(internalResource.getCapacity());
						wsResourceOverview.setCode(internalResource.getCode());
						wsResourceOverview.setName(internalResource.getName());
						wsResourceOverview.setStatus(internalResource.getStatus());
						// Only the type's name is copied, read through getResourceType(), so each
						// listed resource needs its type set.
						wsResourceOverview.setType(internalResource.getResourceType().getTypeName());
						facilities.add(wsResourceOverview);
					}
				}
			}
			// The list keeps the order of the booking's collection.
			return facilities;
		}
	}

	/**
	 * The counterpart of FacilityConverter for the EQUIPMENT group: only stand-alone equipment,
	 * with no parent and no child. Example: equipment with no parent or child is listed here; the
	 * same equipment with a parent set goes to facilities. An internal resource in neither group,
	 * with no parent or child, appears in neither list.
	 */
	public static class EquipmentConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			// Same precondition as FacilityConverter: a non-null collection of
			// ResourceBookingResource.
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> equipments = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				if (resource instanceof InternalResource) {
					InternalResource internalResource = (InternalResource) resource;
					// All three tests must hold. They are the opposite of FacilityConverter's
					// parent and child tests, so no internal resource lands in both lists.
					if (internalResource.getResourceGroup().equals(ResourceGroup.EQUIPMENT)
							&& internalResource.getParent() == null && internalResource.getChild() == null) {
						WSResourceOverview wsResourceOverview = new WSResourceOverview();
						wsResourceOverview.setId(internalResource.getId());
						wsResourceOverview.setAvailabilityStatus(internalResource.getAvailabilityStatus());
						wsResourceOverview.setCapacity(internalResource.getCapacity());
						wsResourceOverview.setCode(internalResource.getCode());
						wsResourceOverview.setName(internalResource.getName());
						wsResourceOverview.setStatus(internalResource.getStatus());
						// Reads the type's name as the facilities do, so each listed equipment
						// needs a resource type.
						wsResourceOverview.setType(internalResource.getResourceType().getTypeName());
						equipments.add(wsResourceOverview);
					}
				}
			}
			// An empty list when nothing matches, never null.
			return equipments;
		}
	}

	/**
	 * Lists the booked external resources with the same overview fields as the other two lists.
	 * There is no group or parent filter. With the two converters above, each booked resource ends
	 * in at most one of the three lists.
	 */
	public static class ExternalResourceConverter implements CustomConverter {
		public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
				Class<?> destinationClass, Class<?> sourceClass) {
			@SuppressWarnings("unchecked")
			Collection<ResourceBookingResource> resourceBookingResources = (Collection<ResourceBookingResource>) sourceFieldValue;
			List<WSResourceOverview> extResources = new ArrayList<WSResourceOverview>();
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				// Internal resources fail this test and are left to the facility and equipment
				// lists.
				if (resource instanceof ExternalResource) {
					ExternalResource externalResource = (ExternalResource) resource;
					WSResourceOverview wsResourceOverview = new WSResourceOverview();
					wsResourceOverview.setId(externalResource.getId());
					wsResourceOverview.setAvailabilityStatus(externalResource.getAvailabilityStatus());
					wsResourceOverview.setCapacity(externalResource.getCapacity());
					wsResourceOverview.setCode(externalResource.getCode());
					wsResourceOverview.setName(externalResource.getName());
					wsResourceOverview.setStatus(externalResource.getStatus());
					// Like the internal lists, each external resource needs a resource type, since
					// its name is read here.
					wsResourceOverview.setType(externalResource.getResourceType().getTypeName());
					extResources.add(wsResourceOverview);
				}
			}
			return extResources;
		}
	}

	/**
	 * Registers the resource booking mappings that use the converters above: the booked resources
	 * split into facilities, equipments and external resources, and the booking staff as a
	 * name-value (id and print name) on the way out and as an id-only Staff on the way back; then
	 * the named mappings (mapId) that the resources, services and bulk uploads pass to the mapper.
	 */
	@Override
	protected void configure() {
		// One way, entity to WS object. resourceBookingResources feeds three WS fields, and each
		// converter takes its share of the same collection. academyLocation.id gives the id only.
		// whetherCompleteDay, whetherRecurring and purposeDescription each fill their renamed WS
		// field and the same-named one, so either name carries the value.
		mapping(ResourceBooking.class, WSResourceBooking.class, oneWay())
				.fields("resourceBookingResources", "facilities", customConverter(FacilityConverter.class))
				.fields("resourceBookingResources", "equipments", customConverter(EquipmentConverter.class))
				.fields("resourceBookingResources", "externalResources", customConverter(ExternalResourceConverter.class))
				.fields("bookedBy", "bookedBy", customConverter(StaffWSNameValueMapPrintNameConverter.class))
				.fields("academyLocation.id", "academyLocationId").fields("whetherCompleteDay", "isCompleteDay")
				.fields("whetherRecurring", "isRecurring").fields("purposeDescription", "purposeDesc")
				.fields("purposeDescription", "purposeDescription").fields("whetherCompleteDay", "whetherCompleteDay")
				.fields("whetherRecurring", "whetherRecurring");
		// WS object to entity. bookedBy becomes an id-only Staff; academyLocationId, approvedBy,
		// committee and eventCalendar become id-only references. Example: academyLocationId 3
		// gives an AcademyLocation with id 3. The three resource lists have no pair here, so they
		// are not written back. The flags and purpose text return through their same-named WS
		// fields by Dozer's default pairing.
		mapping(WSResourceBooking.class, ResourceBooking.class, oneWay())
				.fields("bookedBy", "bookedBy", customConverter(WSNameValueStaffMapIDConverter.class))
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("approvedBy", "approvedBy", customConverter(IdReferenceConverter.class))
				.fields("committee", "committee", customConverter(IdReferenceConverter.class))
				.fields("eventCalendar", "eventCalendar", customConverter(IdReferenceConverter.class));

		// The named mappings below are used only where a caller passes their id. Those that map a
		// request onto an entity just loaded (the update ones) exclude the entity's person and
		// collections, which Dozer would otherwise fill in place, and replace the references the
		// request names with id-only ones (IdReferenceConverter).

		// Roles: here the way in, the way back in AcademiaWSNameValueMappings (the multi-factor
		// setting is an id-only reference one way and its id the other). The portals
		// (WSRole.portals, Role.rolePortals) are not mapped; the callers rebuild them.
		mapping(WSRole.class, Role.class, mapId("ExcludePortalMappings"), oneWay()).fields("name", "roleName")
				.fields("description", "roleDesc")
				.fields("multiFactorAuth", "multiFactorAuthentication", customConverter(IdReferenceConverter.class));

		// Students. GET /student/{id} and /findByStudentId read the person with the collections the
		// query loaded (the callers clear and refill personRelationships); PUT /student maps the
		// person itself, so the person is mapped only from the entity to the WS object.
		mapping(Student.class, WSStudent.class, mapId("studentDataMapping")).fields("person", "person", FieldsMappingOptions.oneWay(),
				customConverter(LoadedFieldsConverter.class));
		// The lookups by code or person read no lazy collection: the person without its collections
		// (as "personWithExclusion" maps it) and its references that were not loaded, and no
		// attendance groups.
		mapping(Student.class, WSStudent.class, mapId("existingstudentMappingWithoutJoin"), oneWay()).exclude("studentAttendanceGroup")
				.fields("person", "person", customConverter(LoadedFieldsConverter.class, "personWithExclusion"));
		// Configured exactly like existingstudentMappingWithoutJoin, but under its own id, so a
		// change to one does not reach the other. Attendance groups stay unset, and the person
		// goes through personWithExclusion after its unloaded fields are cleared.
		mapping(Student.class, WSStudent.class, mapId("studentCodeSearchMapping"), oneWay()).exclude("studentAttendanceGroup")
				.fields("person", "person", customConverter(LoadedFieldsConverter.class, "personWithExclusion"));

		// Persons read without their collections and bank detail (the relationship upload maps the
		// related person with it), or with their addresses only (findDetailsWithAddress, whose query
		// loads no other collection).
		mapping(Person.class, WSPerson.class, mapId("personWithExclusion"), oneWay()).exclude("personRelationships")
				.exclude("personAddresses").exclude("personDisability").exclude("personEducationInterventions").exclude("bankDetail")
				.fields("employeeId.id", "employeeId");
		// Unlike personWithExclusion, this keeps addresses and bank detail. Relationships,
		// disability and interventions stay unset. employeeLanguage is renamed languageCompetency,
		// and the employee reference is flattened to its id: an employeeId reference with id 9
		// gives 9.
		mapping(Person.class, WSPerson.class, mapId("personRelationshipsExclusion"), oneWay()).exclude("personRelationships")
				.exclude("personDisability").exclude("personEducationInterventions")
				.fields("employeeLanguage", "languageCompetency").fields("employeeId.id", "employeeId");
		// A sibling's parent copied onto the stored associated parent: the caller keeps the stored
		// id and learner access, and sets photo and salutation only when supplied.
		mapping(WSPerson.class, Person.class, mapId("associationCommonParent"), oneWay()).exclude("id").exclude("haveAccessToLearner")
				.exclude("photoUrl").exclude("salutation").exclude("personAddresses").exclude("personRelationships")
				.exclude("personDisability").exclude("personEducationInterventions").exclude("bankDetail")
				.fields("employeeId", "employeeId", customConverter(IdReferenceConverter.class))
				.fields("IDType", "IDType", customConverter(IdReferenceConverter.class))
				.fields("secondaryCitizenship", "secondaryCitizenship", customConverter(IdReferenceConverter.class))
				.fields("examCenterCSM", "examCenterCSM", customConverter(IdReferenceConverter.class))
				.fields("currentActivity", "currentActivity", customConverter(IdReferenceConverter.class))
				.fields("termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM", customConverter(IdReferenceConverter.class))
				.fields("secondLanguage", "secondLanguage", customConverter(IdReferenceConverter.class))
				.fields("currentEducationalInterventions", "currentEducationalInterventions", customConverter(IdReferenceConverter.class))
				.fields("sadcCitizenship", "sadcCitizenship", customConverter(IdReferenceConverter.class))
				.fields("allIntakeYear", "allIntakeYear", customConverter(IdReferenceConverter.class))
				.fields("employmentStatus", "employmentStatus", customConverter(IdReferenceConverter.class))
				.fields("governmentSponsorCSM", "governmentSponsorCSM", customConverter(IdReferenceConverter.class))
				.fields("armsOfService", "armsOfService", customConverter(IdReferenceConverter.class))
				.fields("mustering", "mustering", customConverter(IdReferenceConverter.class))
				.fields("areaOfResearch", "areaOfResearch", customConverter(IdReferenceConverter.class))
				.fields("fieldOfInterest", "fieldOfInterest", customConverter(IdReferenceConverter.class));
		// The relationship's related person is mapped by the callers themselves; an applicant's
		// relationship gives its person without what the query left unloaded.
		mapping(PersonRelationship.class, WSPersonRelationship.class, mapId("replatedPersonWithExclusion"), oneWay()).exclude("relatedPerson");
		// relatedPerson stays unset on the WS object. person goes through LoadedFieldsConverter
		// with no parameter, so it is cleared of unloaded fields and then mapped with the default
		// pair for the WS field's type.
		mapping(ApplicantPersonRelationship.class, WSApplicantPersonRelationship.class, mapId("applicantRelationshipWithExclude"), oneWay())
				.exclude("relatedPerson").fields("person", "person", customConverter(LoadedFieldsConverter.class));

		// Staff without the person (calendar grid), or with the person but not its collections
		// (the lookups by user code read person.id and fill its address themselves).
		mapping(Staff.class, WSStaff.class, mapId("ExcludePerson"), oneWay()).exclude("person");
		// The staff's person is cleared of unloaded fields and mapped with personWithExclusion, so
		// its relationships, addresses, disability, interventions and bank detail stay unset.
		// Every other staff field maps by name.
		mapping(Staff.class, WSStaff.class, mapId("personFieldsExclusion"), oneWay()).fields("person", "person",
				customConverter(LoadedFieldsConverter.class, "personWithExclusion"));
		// WSUser carries no user group.
		mapping(User.class, WSUser.class, mapId("ExcludeUserGroupMapping"), oneWay());
		// The academy location lists: without the settings, and without the campuses the list queries
		// do not load.
		mapping(AcademyLocation.class, WSAcademyLocation.class, mapId("academyLocationSettingsExclusion"), oneWay()).exclude("academyLocationSettings")
				.exclude("academyLocationCampus");

		// Receipts (create and its three siblings): the WSNameValue references become new entities
		// holding their ids by the default pairs, the instruments and fee details are mapped
		// element by element, and the academy location is a reference to academyLocationId.
		mapping(WSReceiptHeader.class, ReceiptHeader.class, mapId("addReceipt"), oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class));

		// Updates of a person's details onto the stored row: the person stays as stored.
		mapping(WSVaccinationInfo.class, VaccinationInfo.class, mapId("vaccinationExclusionMapping"), oneWay()).exclude("person");
		// Unlike the vaccination mapping above, this does not exclude the person. personId becomes
		// an id-only person reference, so personId 21 puts a reference with id 21 in place of the
		// person the loaded row held.
		mapping(WSApplicantVaccinationInfo.class, ApplicantVaccinationInfo.class, mapId("applicantVaccinationExclusionMapping"), oneWay())
				.fields("personId", "person", customConverter(IdReferenceConverter.class));
		// community becomes an id-only reference by the request's id. Example: a community
		// name-value with id 4 gives a reference with id 4. The person is excluded, so the loaded
		// row keeps its own.
		mapping(WSPersonCommunity.class, PersonCommunity.class, mapId("personCommunityExclusionMapping"), oneWay()).exclude("person")
				.fields("community", "community", customConverter(IdReferenceConverter.class));
		// The applicant twin of personCommunityExclusionMapping, with the same two rules: the
		// person is kept, and community is written as a reference by id.
		mapping(WSApplicantPersonCommunity.class, ApplicantPersonCommunity.class, mapId("applicantPersonCommunityExclusionMapping"), oneWay())
				.exclude("person")
				.fields("community", "community", customConverter(IdReferenceConverter.class));
		// conditionType is written as a reference by the request's id, so the stored condition
		// type is replaced by a new id-only one. The row's person is kept.
		mapping(WSMedicalHistory.class, MedicalHistory.class, mapId("medicalExclusionMapping"), oneWay()).exclude("person")
				.fields("conditionType", "conditionType", customConverter(IdReferenceConverter.class));
		// The applicant twin of medicalExclusionMapping: the person is kept, and conditionType is
		// written by id.
		mapping(WSApplicantMedicalHistory.class, ApplicantMedicalHistory.class, mapId("applicantMedicalExclusionMapping"), oneWay())
				.exclude("person").fields("conditionType", "conditionType", customConverter(IdReferenceConverter.class));
		// As the default pair, without personId (the stored person stays).
		mapping(WSPersonResearchDetails.class, PersonResearchDetails.class, mapId("personResearchExclusionMapping"), oneWay())
				.fields("researchType", "researchType", customConverter(IdReferenceConverter.class))
				.fields("publicationYear", "publicationYear", customConverter(IdReferenceConverter.class))
				.fields("publicationYear", "publicationYear", customConverter(IdReferenceConverter.class));
		// Three references, activityType, community and eventId, are rebuilt from the request's
		// ids; the person is kept. The default pair in referencesByIdWrites converts only eventId.
		mapping(WSExtracurricularActivity.class, ExtracurricularActivity.class, mapId("extraCurricularExclusionMapping"), oneWay())
				.exclude("person").fields("activityType", "activityType", customConverter(IdReferenceConverter.class))
				.fields("community", "community", customConverter(IdReferenceConverter.class))
				.fields("eventId", "eventId", customConverter(IdReferenceConverter.class));
		// The same three references as the student version. The default pair for these classes in
		// referencesByIdWrites converts the same three but does not exclude the person.
		mapping(WSApplicantExtraCurricularActivity.class, ApplicantExtraCurricularActivity.class,
				mapId("applicantExtraCurricularExclusionMapping"), oneWay()).exclude("person")
				.fields("activityType", "activityType", customConverter(IdReferenceConverter.class))
				.fields("community", "community", customConverter(IdReferenceConverter.class))
				.fields("eventId", "eventId", customConverter(IdReferenceConverter.class));
		// Four references are written by id: service, feePlan, feePlanRuleStage and rejectedBy;
		// the person is kept. The default pair in referencesByIdWrites converts the same four but
		// leaves the person to Dozer's same-name pairing.
		mapping(WSPersonServiceOpted.class, PersonServiceOpted.class, mapId("personServicesExclusionMapping"), oneWay()).exclude("person")
				.fields("service", "service", customConverter(IdReferenceConverter.class))
				.fields("feePlan", "feePlan", customConverter(IdReferenceConverter.class))
				.fields("feePlanRuleStage", "feePlanRuleStage", customConverter(IdReferenceConverter.class))
				.fields("rejectedBy", "rejectedBy", customConverter(IdReferenceConverter.class));
		// Only service and feePlan are converted here. Any other reference the applicant service
		// carries maps by name.
		mapping(WSApplicantPersonServiceOpted.class, ApplicantPersonServiceOpted.class, mapId("applicantPersonServicesExclusionMapping"),
				oneWay()).exclude("person").fields("service", "service", customConverter(IdReferenceConverter.class))
				.fields("feePlan", "feePlan", customConverter(IdReferenceConverter.class));
		// otherDetails is a list on the request and a text on the entity; the caller clears it.
		mapping(WSPersonSeminar.class, PersonSeminarDetails.class, mapId("personSeminarExclusionMapping"), oneWay()).exclude("person")
				.exclude("otherDetails").fields("seminarType", "seminarType", customConverter(IdReferenceConverter.class));
		// Only the person is excluded; nothing is converted. The default pair in
		// referencesByIdWrites instead writes the person as an id-only reference.
		mapping(WSPersonConsultancyDetails.class, PersonConsultancyDetails.class, mapId("personConsultancyDetailsExclusionMapping"), oneWay())
				.exclude("person");
		// The caller replaces the supervisors itself.
		mapping(WSPersonPatent.class, PersonPatentDetails.class, mapId("personPatentDetailsExclusionMapping"), oneWay()).exclude("person")
				.exclude("supervisorId")
				.fields("patentTypeSM", "patentTypeSM", customConverter(IdReferenceConverter.class));
		// The student details of an enquiry onto the stored ones: the caller keeps the owning
		// enquiry and id, and sets the salutation, gender and siblings.
		mapping(WSEnquiryStudentDetailsForEnquiry.class, EnquiryStudentDetail.class, mapId("enquiryToStudent"), oneWay()).exclude("id")
				.exclude("enquiry").exclude("salutation").exclude("genderCSM").exclude("sibilingUser1").exclude("sibilingUser2")
				.exclude("sibilingUser3").fields("reservationCategory", "reservationCategory", customConverter(IdReferenceConverter.class))
				.fields("incomeSlabs", "incomeSlabs", customConverter(IdReferenceConverter.class))
				.fields("userByFatherEmployeeId", "userByFatherEmployeeId", customConverter(IdReferenceConverter.class))
				.fields("userByMotherEmployeeId", "userByMotherEmployeeId", customConverter(IdReferenceConverter.class))
				.fields("nationality", "nationality", customConverter(IdReferenceConverter.class))
				.fields("country", "country", customConverter(IdReferenceConverter.class))
				.fields("motherSalutationId", "motherSalutation", customConverter(IdReferenceConverter.class));
		// The selection process of a seat configuration: the seat configuration stays as stored.
		mapping(WSProgramSelectionProcess.class, ProgramSelectionProcess.class, mapId("PSPexcludeSeatConfig"), oneWay())
				.exclude("programBatchSeatConfiguration").fields("selectionProcess", "selectionProcess", customConverter(IdReferenceConverter.class))
				.fields("formSaleStaus", "formSaleStatus")
				.fields("mandatoryQuotaTypeId", "mandatoryQuotaType", customConverter(IdReferenceConverter.class));

		// Creates. An education history names its person by id only.
		mapping(WSEducationHistory.class, EducationHistory.class, mapId("educationHistoryMappingExcludePerson"), oneWay())
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		// The same field list as the default pair for these classes in renamedFieldWrites1.
		// progBatchSeatConfId 8 gives progBatchSeatConf as a reference with id 8.
		mapping(WSCompletionCheckList.class, CompletionCheckList.class, mapId("createChecklistMapping"), oneWay())
				.fields("progBatchSeatConfId", "progBatchSeatConf", customConverter(IdReferenceConverter.class));
		// The checklist's items and certificates (also mapped on their own by CompletionCheckListResource):
		// the ids become references; the callers set the checklist.
		mapping(WSTransactionTypeChecklistItem.class, CompCheckListTranTypeItem.class, oneWay()).exclude("completionCheckList")
				.fields("transactionType", "transactionType", customConverter(IdReferenceConverter.class))
				.fields("checklistItem", "checklistItem", customConverter(IdReferenceConverter.class));
		// The checklist is excluded. transactionType and certificate become id-only references.
		// The same request type writes TransactionTypeCertificate in renamedFieldWrites3 with the
		// same two conversions.
		mapping(WSTransactionTypeCertificate.class, CompCheckListTranTypeCertificate.class, oneWay()).exclude("completionCheckList")
				.fields("transactionType", "transactionType", customConverter(IdReferenceConverter.class))
				.fields("certificate", "certificate", customConverter(IdReferenceConverter.class));
		// Transfer credits: the model's id is the course parameter's, and the caller sets the course
		// variant, section and enrollment date.
		mapping(WSTCCourseModel.class, StudentCourseEnrollment.class, mapId("evalPlanExclude"), oneWay()).exclude("id")
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("status", "enrollCourseStatus").fields("beforeStatus", "transferCreditStatus");

		// Grids and lookups. The service request grids give the staff as id, code and print name
		// (the default Staff pair), and leave out the collections their queries do not load.
		mapping(ApprovalDetail.class, WSApprovalDetail.class, mapId("ApproverDetailMapCodeNameOfUser"), oneWay())
				.fields("serviceRequest.id", "serviceRequestId").fields("requestStatus.id", "requestStatusId")
				.exclude("additionalCourseGroupMappings");
		// The follow-up's service request is flattened to serviceRequestId. documents stays unset
		// on the WS object.
		mapping(FollowupDetail.class, WSFollowupDetail.class, mapId("FollowUpMapCodeNameOfUser"), oneWay())
				.fields("serviceRequest.id", "serviceRequestId").exclude("documents");
		// The pick list gets the scholarship's own fields by name, plus the currency's id as
		// currencyId.
		mapping(Scholarship.class, WSScholarshipPickListItem.class, mapId("ScholarshipPickListMapping"), oneWay())
				.fields("currency.id", "currencyId");
		// Flattens the awardee's references into flat columns. Example: a scholarship with id 3
		// gives scholarshipId 3, and its code and name fill scholarshipCode and scholarshipName. A
		// null reference leaves its columns null.
		mapping(ScholarshipAwardee.class, WSScholarshipAwardeeListModel.class, mapId("WSScholarshipAwardeeLisMapping"), oneWay())
				.fields("scholarship.id", "scholarshipId").fields("scholarship.scholarshipCode", "scholarshipCode")
				.fields("scholarship.scholarshipName", "scholarshipName").fields("student.id", "studentId")
				.fields("student.code", "studentCode").fields("student.printName", "studentName").fields("admission.id", "admissionId")
				.fields("admission.code", "admissionCode").fields("program.id", "programId").fields("program.programName", "programName")
				.fields("courseVariant.id", "courseVariantId").fields("courseVariant.courseVariantCode", "courseVariantCode");
		// The stage is flattened to its id. The statistic's quota is mapped whole into seatType,
		// using whatever pair Dozer has between those two types.
		mapping(ProgramSelectionStageStatistic.class, WSProgramSelectionStageStatistic.class, mapId("StageStatisticWithSeatType"), oneWay())
				.fields("programSelectionProcessStage.id", "programSelectionProcessStageId").fields("quota", "seatType");
		// The same fields as StageStatisticWithSeatType, except that
		// programSelectionProcesStageQuota stays unset.
		mapping(ProgramSelectionStageStatistic.class, WSProgramSelectionStageStatistic.class, mapId("PSSS_excludeStageQuotaType"), oneWay())
				.fields("programSelectionProcessStage.id", "programSelectionProcessStageId").fields("quota", "seatType")
				.exclude("programSelectionProcesStageQuota");
		// Reads up to three levels deep. Example: period → batch 12 → program 5 gives periodId,
		// batchId 12 and programId 5. The campus's organizing academy location gives
		// academyLocationId.
		mapping(PlacementCampusPeriod.class, WSPlacementCampusPeriod.class, mapId("placementCampusEdit"), oneWay())
				.fields("placementCampus.id", "placementCampusId").fields("progBatchPeriodConfig.id", "periodId")
				.fields("progBatchPeriodConfig.batch.id", "batchId").fields("progBatchPeriodConfig.batch.program.id", "programId")
				.fields("placementCampus.organizingAcademyLocation.id", "academyLocationId");
		// The WS object's custom data stays empty (the entity has no property of that name).
		mapping(ProgramBatchSeatConfiguration.class, WSProgramBatchSeatConfiguration.class, mapId("excludeCustomField"), oneWay())
				.fields("batch.id", "batchId").fields("succeedingSeatConfig.id", "succeedingSeatConfig")
				.fields("retainSeatConfig.id", "retainSeatConfig");
		// Examination results of an event: the references flattened to ids, codes and names; the
		// callers add the event, status and course fields. Anonymous events
		// ("mappingForUniqueCode") carry no student identity, only the exam's unique code.
		mapping(ExaminationResult.class, WSExaminationResultAddUpdate.class, mapId("mappingForExamProgramBatch"), oneWay())
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId").fields("admission.id", "admissionId")
				.fields("admission.code", "admissionCode").fields("admission.student.id", "studentId")
				.fields("admission.student.printName", "studentName").fields("admission.student.firstName", "firstName")
				.fields("admission.student.middleName", "middleName").fields("admission.student.lastName", "lastName")
				.fields("courseVariant.id", "courseVariantId").fields("courseVariant.courseVariantCode", "courseVariantCode")
				.fields("section.id", "sectionId").fields("section.sectionCode", "sectionCode").fields("section.sectionCode", "sectionName")
				.fields("period.id", "periodId").fields("period.programPeriodName", "periodName").fields("period.batch.batchName", "batchName")
				.fields("period.batch.program.programName", "programName").fields("evaluationGroup.id", "evaluationGroupId")
				.fields("examLogistic.id", "examLogisticId").fields("examMalPracticType.id", "examMalPracticTypeId")
				.fields("fromTransferSection.id", "fromTransferSectionId").fields("gradePoints", "gradePoint")
				.fields("malPracticeReportedBy.id", "malPracticeReportedById")
				.fields("nonDetentionApprovedBy.id", "nonDetentionApprovedById").fields("questionPaper.id", "questionPaperId")
				.fields("publishDate", "resultPublishDate").fields("whetherPublish", "isResultPublish")
				.fields("gradePoints", "gradePoints").fields("publishDate", "publishDate")
				.fields("whetherPublish", "whetherPublish");
		// Compared with mappingForExamProgramBatch, this leaves out the admission code and the
		// student's id and names. admissionId, the section, period and event fields, and the
		// publish fields are still filled.
		mapping(ExaminationResult.class, WSExaminationResultAddUpdate.class, mapId("mappingForUniqueCode"), oneWay())
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId").fields("admission.id", "admissionId")
				.fields("courseVariant.id", "courseVariantId").fields("courseVariant.courseVariantCode", "courseVariantCode")
				.fields("section.id", "sectionId").fields("section.sectionCode", "sectionCode").fields("section.sectionCode", "sectionName")
				.fields("period.id", "periodId").fields("period.programPeriodName", "periodName").fields("period.batch.batchName", "batchName")
				.fields("period.batch.program.programName", "programName").fields("evaluationGroup.id", "evaluationGroupId")
				.fields("examLogistic.id", "examLogisticId")
				.fields("examMalPracticType.id", "examMalPracticTypeId").fields("fromTransferSection.id", "fromTransferSectionId")
				.fields("gradePoints", "gradePoint").fields("whetherPublish", "isResultPublish")
				.fields("malPracticeReportedBy.id", "malPracticeReportedById")
				.fields("nonDetentionApprovedBy.id", "nonDetentionApprovedById").fields("questionPaper.id", "questionPaperId")
				.fields("publishDate", "resultPublishDate").fields("gradePoints", "gradePoints")
				.fields("publishDate", "publishDate").fields("whetherPublish", "whetherPublish");
		// Fills the result model from a plan rank instead of a result. The rank's grade fills both
		// finalGrade and grade, remark becomes remarks, and the evaluation plan's id and type are
		// flattened.
		mapping(EvaluationPlanRank.class, WSExaminationResultAddUpdate.class, mapId("mappingForPlanRankProgramBatch"), oneWay())
				.fields("admission.student.printName", "studentName").fields("grade", "finalGrade").fields("admission.id", "admissionId")
				.fields("admission.code", "admissionCode").fields("courseVariant.id", "courseVariantId").fields("section.id", "sectionId")
				.fields("period.id", "periodId").fields("courseVariant.courseVariantCode", "courseVariantCode")
				.fields("evaluationPlan.id", "evaluationPlanId").fields("evaluationPlan.evaluationPlanType", "evaluationPlanType")
				.fields("grade", "grade").fields("remark", "remarks");
		// Dynamic events report their revised weightage and limits; other events their own.
		mapping(ExamResultEventModel.class, WSExamResultEventModel.class, mapId("customisedMapping"), oneWay())
				.fields("newWeightage", "weightage").fields("newMinMarks", "minMarks").fields("newMaxMarks", "maxMarks")
				.fields("newMinGrade", "minGrade").fields("newMaxGrade", "maxGrade");
		// No renamed fields. weightage, minMarks, maxMarks, minGrade and maxGrade come from the
		// same-named model fields, not from the new* ones that customisedMapping reads.
		mapping(ExamResultEventModel.class, WSExamResultEventModel.class, mapId("defaultMapping"), oneWay());

		// The fields that the twins and models name otherwise than their entities, by the way they are mapped.
		renamedFieldWrites1();
		// The three write helpers continue one list of WS-to-entity pairs, ordered roughly by
		// destination entity name.
		renamedFieldWrites2();
		// Last part of the write list, from SequenceAcademyLocation on.
		renamedFieldWrites3();
		// The read helpers hold the entity-to-WS pairs, ordered roughly by source entity name
		// across the three parts.
		renamedFieldReads1();
		renamedFieldReads2();
		renamedFieldReads3();
		// The only pairs registered in both directions; each listed field is renamed both ways.
		renamedFields();
		// Same-named references written by id, where Dozer's same-name pairing would otherwise
		// copy the WS object's fields into the referenced entity.
		referencesByIdWrites();
	}

	/**
	 * The web-service twins and models written onto their entities (creates and updates) where they name a
	 * field otherwise: the renamed fields, and the references they carry by id (or as a name-value) as
	 * id-only references (IdReferenceConverter), which replace the reference the entity held.
	 */
	private void renamedFieldWrites1() {
		// organizationId 2 gives an Organization with id 2. The typeOfAgreement name-value becomes
		// a reference holding its id.
		mapping(WSAcademy.class, Academy.class, oneWay())
				.fields("organizationId", "organization", customConverter(IdReferenceConverter.class))
				.fields("typeOfAgreement", "typeOfAgreement", customConverter(IdReferenceConverter.class));
		// A placement company model is written as an AcademyLocation. academyId and locationId
		// become id-only references in academy and location; the other fields map by name.
		mapping(PlacementCompanyModel.class, AcademyLocation.class, oneWay())
				.fields("academyId", "academy", customConverter(IdReferenceConverter.class))
				.fields("locationId", "location", customConverter(IdReferenceConverter.class));
		// The location's academy code is its academy's (AcademyLocationResource.update copies it onto the stored row).
		mapping(WSAcademyLocation.class, AcademyLocation.class, oneWay()).fields("academy.academyCode", "academyCode");
		// The branch link of an academy location. academyLocationId fills location and branchId
		// fills branch; for example 6 and 11 give references with ids 6 and 11.
		mapping(WSAcademyLocationBranchAndCategoryModel.class, AcademyLocationKohaBranch.class, oneWay())
				.fields("academyLocationId", "location", customConverter(IdReferenceConverter.class))
				.fields("branchId", "branch", customConverter(IdReferenceConverter.class));
		// The same model written as a category link. categoriesId fills categories, and the
		// location comes from academyLocationId as in the branch link.
		mapping(WSAcademyLocationBranchAndCategoryModel.class, AcademyLocationKohaCategories.class, oneWay())
				.fields("academyLocationId", "location", customConverter(IdReferenceConverter.class))
				.fields("categoriesId", "categories", customConverter(IdReferenceConverter.class));
		// Six references are rebuilt by id. student and course take their WS objects' ids, and the
		// rest take the plain id fields. Example: courseGroupId 4 gives a course group reference
		// with id 4.
		mapping(WSAdditionalCourseGroupMapping.class, AdditionalCourseGroupMapping.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseGroupId", "courseGroup", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("progBatchPeriodConfigId", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("student", "student", customConverter(IdReferenceConverter.class))
				.fields("course", "course", customConverter(IdReferenceConverter.class));
		// Five references are written by id. The additionalCourseGroupMappings list fills
		// additionalCourseGroupMapping, and each element goes through the pair above.
		mapping(WSAdditionalEnrollmentRequestDetail.class, AdditionalEnrollmentServiceRequestDetail.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("additionalCourseGroupMappings", "additionalCourseGroupMapping")
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("progBatchPeriodConfigId", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("studentId", "student", customConverter(IdReferenceConverter.class));
		// The two region name-values become id-only references in the entity's longer-named
		// fields: countryRegion to countryRegionByCountryRegionId, parentCountryRegion to
		// countryRegionByParentRegionId.
		mapping(WSAddress.class, Address.class, oneWay())
				.fields("countryRegion", "countryRegionByCountryRegionId", customConverter(IdReferenceConverter.class))
				.fields("parentCountryRegion", "countryRegionByParentRegionId", customConverter(IdReferenceConverter.class));
		// applicationId and courseId become id-only references in application and course.
		mapping(WSAdmissionProgramCourse.class, AdmissionProgramCourse.class, oneWay())
				.fields("applicationId", "application", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class));
		// The same region conversions as for Address, plus the WS field primaryeEmailId, spelled
		// that way, filling primaryEmailId.
		mapping(WSAddress.class, ApplicantAddress.class, oneWay())
				.fields("countryRegion", "countryRegionByCountryRegionId", customConverter(IdReferenceConverter.class))
				.fields("primaryeEmailId", "primaryEmailId")
				.fields("parentCountryRegion", "countryRegionByParentRegionId", customConverter(IdReferenceConverter.class));
		// The is* flags become whether* ones. applicantPersonId gives the person reference.
		// addressType is read from the nested WSAddress, so a null address gives a null
		// addressType.
		mapping(WSApplicantAddress.class, ApplicantAddress.class, oneWay()).fields("isDeleted", "whetherDeleted")
				.fields("applicantPersonId", "person", customConverter(IdReferenceConverter.class))
				.fields("isPrimary", "whetherPrimary")
				.fields("address.addressType", "addressType", customConverter(IdReferenceConverter.class));
		// Plain renames with no references: examinationMonth, examinationNumber and
		// examinationYear fill examMonth, examNumber and examYear.
		mapping(WSStudentExportDetail.class, ApplicantEligibilityDetail.class, oneWay()).fields("examinationMonth", "examMonth")
				.fields("examinationNumber", "examNumber").fields("examinationYear", "examYear");
		// wsResource is written as an id-only resource reference.
		mapping(WSApplicantHostelRequirement.class, ApplicantHostelRequirement.class, oneWay())
				.fields("wsResource", "resource", customConverter(IdReferenceConverter.class));
		// Thirteen same-named references are written by id, from employeeId to
		// secondaryCitizenship. The read pair for these classes fills dietPreference and
		// employeeId with bare ids, and here those ids come back as references.
		mapping(WSApplicantPerson.class, ApplicantPerson.class, oneWay())
				.fields("employeeId", "employeeId", customConverter(IdReferenceConverter.class))
				.fields("dietPreference", "dietPreference", customConverter(IdReferenceConverter.class))
				.fields("applicantPhysicalCharacteristics", "applicantPhysicalCharacteristics", customConverter(IdReferenceConverter.class))
				.fields("areaOfResearch", "areaOfResearch", customConverter(IdReferenceConverter.class))
				.fields("armsOfService", "armsOfService", customConverter(IdReferenceConverter.class))
				.fields("campaignNew", "campaignNew", customConverter(IdReferenceConverter.class))
				.fields("contactLanguage", "contactLanguage", customConverter(IdReferenceConverter.class))
				.fields("correspondenceLanguage", "correspondenceLanguage", customConverter(IdReferenceConverter.class))
				.fields("examCenterCSM", "examCenterCSM", customConverter(IdReferenceConverter.class))
				.fields("fieldOfInterest", "fieldOfInterest", customConverter(IdReferenceConverter.class))
				.fields("mustering", "mustering", customConverter(IdReferenceConverter.class))
				.fields("sadcCitizenship", "sadcCitizenship", customConverter(IdReferenceConverter.class))
				.fields("secondaryCitizenship", "secondaryCitizenship", customConverter(IdReferenceConverter.class));
		// batchId, programId and applicantId give batch, program and application references;
		// applicantId fills application.
		mapping(WSApplicantTransferCreditCompletion.class, ApplicantTransferCreditCompletion.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("applicantId", "application", customConverter(IdReferenceConverter.class));
		// Seven references, including docId to document and approveById to approveBy. Example:
		// programId 5 gives a program reference with id 5.
		mapping(WSApplicantTransferCreditRequest.class, ApplicantTransferCreditRequest.class, oneWay())
				.fields("approveById", "approveBy", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("progBatchPeriodConfigId", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("docId", "document", customConverter(IdReferenceConverter.class))
				.fields("applicantId", "application", customConverter(IdReferenceConverter.class));
		// Six references by id. The first three are id fields; reservationCategory and the two
		// location fields are same-named WS values.
		mapping(WSApplication.class, Application.class, oneWay())
				.fields("enquiryStudentDetailId", "enquiryStudentDetail", customConverter(IdReferenceConverter.class))
				.fields("existingStudentId", "existingStudent", customConverter(IdReferenceConverter.class))
				.fields("applicationFormId", "applicationForm", customConverter(IdReferenceConverter.class))
				.fields("reservationCategory", "reservationCategory", customConverter(IdReferenceConverter.class))
				.fields("issuedFromAcademyLocation", "issuedFromAcademyLocation", customConverter(IdReferenceConverter.class))
				.fields("locationOfApplication", "locationOfApplication", customConverter(IdReferenceConverter.class));
		// Six references are written by id. admissiondate fills admissionDate, since the two names
		// differ only in the case of one letter.
		mapping(WSApplicationAdmissionDetail.class, ApplicationAdmissionDetail.class, oneWay())
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class))
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("admissiondate", "admissionDate")
				.fields("programBatchPeriodConfigurationId", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("programBatchSeatConfigurationId", "programBatchSeatConfiguration", customConverter(IdReferenceConverter.class))
				.fields("advisiorId", "advisior", customConverter(IdReferenceConverter.class))
				.fields("applicationProgramId", "applicationProgram", customConverter(IdReferenceConverter.class));
		// applicationId 30 gives an application reference with id 30.
		mapping(WSApplicationCondition.class, ApplicationCondition.class, oneWay())
				.fields("applicationId", "application", customConverter(IdReferenceConverter.class));
		// A second request type writing ApplicationCondition: besides the application, the stage
		// is also written by id.
		mapping(WSPromoteApplicantModel.class, ApplicationCondition.class, oneWay())
				.fields("applicationId", "application", customConverter(IdReferenceConverter.class))
				.fields("applicationProgramStageId", "applicationProgramStage", customConverter(IdReferenceConverter.class));
		// The entity's fields end in Id yet hold references. intakeYearId 3 on the request gives a
		// reference with id 3 in the entity's intakeYearId.
		mapping(WSManageApplicationForecastTarget.class, ApplicationForecastTarget.class, oneWay())
				.fields("modeOfDeliveryId", "modeOfDeliveryId", customConverter(IdReferenceConverter.class))
				.fields("registrationTypeId", "registrationTypeId", customConverter(IdReferenceConverter.class))
				.fields("programGroupId", "programGroupId", customConverter(IdReferenceConverter.class))
				.fields("academyLocationId", "academyLocationId", customConverter(IdReferenceConverter.class))
				.fields("intakeYearId", "intakeYearId", customConverter(IdReferenceConverter.class));
		// The admission detail request also writes the application program. Four references are
		// written by id, including programId to program.
		mapping(WSApplicationAdmissionDetail.class, ApplicationProgram.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("applicationId", "application", customConverter(IdReferenceConverter.class))
				.fields("programBatchSeatConfigurationId", "programBatchSeatConfiguration", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class));
		// progBatchSeatConfigId fills programBatchSeatConfiguration, and applicationId fills
		// application, both as id-only references.
		mapping(WSApplicationProgram.class, ApplicationProgram.class, oneWay())
				.fields("progBatchSeatConfigId", "programBatchSeatConfiguration", customConverter(IdReferenceConverter.class))
				.fields("applicationId", "application", customConverter(IdReferenceConverter.class));
		// The stage is referenced by applicationProgramStageId.
		mapping(WSApplicationProgramStageMarks.class, ApplicationProgramStageMark.class, oneWay())
				.fields("applicationProgramStageId", "applicationProgramStage", customConverter(IdReferenceConverter.class));
		// Same as the stage marks: only the stage reference by id.
		mapping(WSApplicationProgramStageStatus.class, ApplicationProgramStageStatus.class, oneWay())
				.fields("applicationProgramStageId", "applicationProgramStage", customConverter(IdReferenceConverter.class));
		// applicationReviewerId gives an id-only reviewer reference.
		mapping(WSApplicationReviewerDetail.class, ApplicationReviewerDetail.class, oneWay())
				.fields("applicationReviewerId", "applicationReviewer", customConverter(IdReferenceConverter.class));
		// programSelectionProcessId is written as a reference by id.
		mapping(WSApplicationSettingConfiguration.class, ApplicationSettingConfiguration.class, oneWay())
				.fields("programSelectionProcessId", "programSelectionProcess", customConverter(IdReferenceConverter.class));
		// The reverse of the ApprovalDetail read: requestStatusId and serviceRequestId become
		// references again.
		mapping(WSApprovalDetail.class, ApprovalDetail.class, oneWay())
				.fields("requestStatusId", "requestStatus", customConverter(IdReferenceConverter.class))
				.fields("serviceRequestId", "serviceRequest", customConverter(IdReferenceConverter.class));
		// Seven ids become references, including eventId to event and subTypeId to subType.
		mapping(AssessmentSchedulesModel.class, AssessmentSchedules.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("eventId", "event", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("subTypeId", "subType", customConverter(IdReferenceConverter.class));
		// attainmentRuleId is written as an id-only rule reference.
		mapping(WSAttainmentLevel.class, AttainmentLevel.class, oneWay())
				.fields("attainmentRuleId", "attainmentRule", customConverter(IdReferenceConverter.class));
		// The location field is spelled acdemyLocation on both sides; the id fills the reference.
		mapping(WSAvailabilitySetting.class, AvailabilitySetting.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("acdemyLocationId", "acdemyLocation", customConverter(IdReferenceConverter.class));
		// name fills batchName and programId gives the program. batchOfSucceedingProgram and
		// retainBatch hold bare ids from the Batch read pair, and here they become references.
		// Example: retainBatch 7 gives a Batch with id 7.
		mapping(WSBatch.class, Batch.class, oneWay()).fields("name", "batchName")
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("batchOfSucceedingProgram", "batchOfSucceedingProgram", customConverter(IdReferenceConverter.class))
				.fields("retainBatch", "retainBatch", customConverter(IdReferenceConverter.class));
		// The seat configuration and academy location are written by their ids.
		mapping(WSBillHeader.class, BillHeader.class, oneWay())
				.fields("programBatchSeatConfigId", "programBatchSeatConfig", customConverter(IdReferenceConverter.class))
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class));
		// roleId gives the role. The wsBusinessRuleConditions list fills businessRuleConditions,
		// each element going through the conditions pair below.
		mapping(WSBusinessRule.class, BusinessRule.class, oneWay())
				.fields("roleId", "role", customConverter(IdReferenceConverter.class))
				.fields("wsBusinessRuleConditions", "businessRuleConditions");
		// Six references by id. businessRuleId builds a new rule reference from the id the
		// condition carries, so a condition of a rule not yet saved, with a null businessRuleId,
		// gets a null businessRule.
		mapping(WSBusinessRuleConditions.class, BusinessRuleConditions.class, oneWay())
				.fields("businessRuleConditionsAttributeId", "businessRuleConditionsAttribute", customConverter(IdReferenceConverter.class))
				.fields("businessRuleId", "businessRule", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanLevelOneId", "evaluationPlanLevelOne", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanLevelTwoId", "evaluationPlanLevelTwo", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceId", "evaluationSequence", customConverter(IdReferenceConverter.class));
		// Eight references by id, from academicTermId to subDepartmentId.
		mapping(WSBusinessRuleCourseMapping.class, BusinessRuleCourseMapping.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("businessRuleId", "businessRule", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("departmentId", "department", customConverter(IdReferenceConverter.class))
				.fields("facultyId", "faculty", customConverter(IdReferenceConverter.class))
				.fields("subDepartmentId", "subDepartment", customConverter(IdReferenceConverter.class));
		// admissionId, certificateId, communityId and courseId become id-only references.
		mapping(WSCertificateRequestDetail.class, CertificateRequestDetail.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("certificateId", "certificate", customConverter(IdReferenceConverter.class))
				.fields("communityId", "community", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class));
		// assigneeId and requestStatusId become references. certificateRequestDetail fills detail
		// through the detail pair above.
		mapping(WSCertificateServiceRequest.class, CertificateServiceRequest.class, oneWay())
				.fields("assigneeId", "assignee", customConverter(IdReferenceConverter.class))
				.fields("requestStatusId", "requestStatus", customConverter(IdReferenceConverter.class))
				.fields("certificateRequestDetail", "detail");
		// The service request settings name their request type requestType; each kind of setting names it after
		// its own type (saved from /certificateServiceRequestSettingResource, /feeRelatedServiceRequestSetting and
		// /freeFormServiceRequestSetting, created and updated).
		mapping(WSServiceRequestSetting.class, CertificateServiceRequestSetting.class, oneWay())
				.fields("requestType", "certificate", customConverter(IdReferenceConverter.class));
		// Four references by id; expectedExamCentreId fills expectedExamCentre.
		mapping(WSChangeExamCentreRequestDetail.class, ChangeExamCentreRequestDetail.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class))
				.fields("expectedExamCentreId", "expectedExamCentre", customConverter(IdReferenceConverter.class));
		// Like the exam centre change, but the expected batch is referenced instead of the centre.
		mapping(WSChangeExamDateRequestDetail.class, ChangeExamDateRequestDetail.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class))
				.fields("expectedExamBatchId", "expectedExamBatch", customConverter(IdReferenceConverter.class));
		// The same student remark model also writes EvaluationStudentRemark further down. Here
		// five ids, including remarkUserTypeId, give references.
		mapping(WSEvaluationStudentRemark.class, ClassTeacherStudentRemark.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("remarkUserTypeId", "remarkUserType", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// complaintTypeId is written as a reference by id.
		mapping(WSComplaintDetail.class, ComplaintDetail.class, oneWay())
				.fields("complaintTypeId", "complaintType", customConverter(IdReferenceConverter.class));
		// academyLocationId gives the setting's academy location reference.
		mapping(WSComplaintTypeSetting.class, ComplaintTypeSetting.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class));
		// The default pair, with the same field list as createChecklistMapping.
		mapping(WSCompletionCheckList.class, CompletionCheckList.class, oneWay())
				.fields("progBatchSeatConfId", "progBatchSeatConf", customConverter(IdReferenceConverter.class));
		// The WS item fills checklistItem as an id-only reference; the read pair maps it back
		// whole.
		mapping(WSCompletionTransactionTypeChecklist.class, CompletionTransactionTypeChecklist.class, oneWay())
				.fields("transactionTypeChecklistItem", "checklistItem", customConverter(IdReferenceConverter.class));
		// The entity's property is named IAUAccounting, and iauAccountingId fills it as a
		// reference.
		mapping(WSConfigurationControlAccount.class, ConfigurationControlAccount.class, oneWay())
				.fields("iauAccountingId", "IAUAccounting", customConverter(IdReferenceConverter.class));
		// billHeaderId and feeStageHeadConfigId give id-only references.
		mapping(WsCostCenterAndPoetDetail.class, CostCenterAndPoetDetail.class, oneWay())
				.fields("billHeaderId", "billHeader", customConverter(IdReferenceConverter.class))
				.fields("feeStageHeadConfigId", "feeStageHeadConfiguration", customConverter(IdReferenceConverter.class));
		// parentCourseId and succeedingCourseId become course references by id, for example 12
		// gives a Course with id 12.
		mapping(WSCourse.class, Course.class, oneWay())
				.fields("parentCourseId", "parentCourse", customConverter(IdReferenceConverter.class))
				.fields("succeedingCourseId", "succeedingCourse", customConverter(IdReferenceConverter.class));
		// programEndorsementId and parentCourseGroupId become id-only references.
		mapping(WSCourseGroup.class, CourseGroup.class, oneWay())
				.fields("programEndorsementId", "programEndorsement", customConverter(IdReferenceConverter.class))
				.fields("parentCourseGroupId", "parentCourseGroup", customConverter(IdReferenceConverter.class));
		// The link between course group and course is written from the two ids.
		mapping(WSAssignedCoursesToCourseGroupsCRUD.class, CourseGroupsCourse.class, oneWay())
				.fields("courseGroupId", "courseGroup", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class));
		// Five references by id. wsGroupHomeworkAssignments fills groupHomeworkAssignments, each
		// element going through the group homework pair in renamedFieldWrites2.
		mapping(WSCourseHomeWorkAssignment.class, CourseHomeWorkAssignment.class, oneWay())
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("facultyId", "faculty", customConverter(IdReferenceConverter.class))
				.fields("programBatchPeriodConfigurationId", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class))
				.fields("wsGroupHomeworkAssignments", "groupHomeworkAssignments");
		// The assignment and topic are referenced by their ids.
		mapping(WSCourseHomeWorkTopics.class, CourseHomeWorkTopics.class, oneWay())
				.fields("courseHomeWorkAssignmentId", "courseHomeWorkAssignment", customConverter(IdReferenceConverter.class))
				.fields("courseTopicId", "courseTopic", customConverter(IdReferenceConverter.class));
		// The outcome loader model is written to four entities. Each pair takes only the ids of
		// its own entity; here courseId gives course.
		mapping(WSOutcomeLoderModel.class, CourseOutComes.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class));
		// courseReadingId gives the reading reference.
		mapping(WSCourseReadingLink.class, CourseReadingLink.class, oneWay())
				.fields("courseReadingId", "courseReading", customConverter(IdReferenceConverter.class));
		// The reading and course variant are both referenced by id.
		mapping(WSCourseReadingVariant.class, CourseReadingVariant.class, oneWay())
				.fields("courseReadingId", "courseReading", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class));
		// componentId, courseId and courseVariantId become id-only references.
		mapping(WSCourseSessionDiary.class, CourseSessionDiary.class, oneWay())
				.fields("componentId", "component", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class));
		// courseId gives course, and four same-named WS values become references by their ids.
		mapping(WSCourseTopicCoverage.class, CourseTopicCoverage.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("section", "section", customConverter(IdReferenceConverter.class))
				.fields("courseVariant", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("courseTopic", "courseTopic", customConverter(IdReferenceConverter.class))
				.fields("facultyCourseAttendance", "facultyCourseAttendance", customConverter(IdReferenceConverter.class));
		// The course read pair fills course with the course id, and here that id becomes a Course
		// reference again.
		mapping(WSCourseVariant.class, CourseVariant.class, oneWay())
				.fields("course", "course", customConverter(IdReferenceConverter.class));
		// Only the program is renamed, programId to program, as a reference.
		mapping(WSCourseWithdrawalRequestDetail.class, CourseWithdrawalRequestDetail.class, oneWay())
				.fields("programId", "program", customConverter(IdReferenceConverter.class));
		// A name-value's code fills currencyCode. Its other fields map only where Currency has a
		// field of the same name.
		mapping(WSNameValue.class, Currency.class, oneWay()).fields("code", "currencyCode");
		// userId gives the user reference.
		mapping(WSDashletsUserOverride.class, DashletsUserOverride.class, oneWay())
				.fields("userId", "user", customConverter(IdReferenceConverter.class));
		// Six references by id; userId fills initiatedByUser.
		mapping(WSDebarmentRequestDetail.class, DebarmentRequestDetail.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("debarmentReasonId", "debarmentReason", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("userId", "initiatedByUser", customConverter(IdReferenceConverter.class));
		// Renames departmentType, dates and name to the entity's names. headOfDepartment fills hod
		// and parentDepartment fills department, both as id-only references. The read pair writes
		// the parent's id into parentDepartment, which returns here as a reference.
		mapping(WSDepartment.class, Department.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("departmentType", "deptTypeCode")
				.fields("headOfDepartment", "hod", customConverter(IdReferenceConverter.class))
				.fields("hodFromDate", "hodStartDate").fields("hodToDate", "hodEndDate").fields("name", "deptName")
				.fields("parentDepartment", "department", customConverter(IdReferenceConverter.class));
		// The action and the person are referenced by their ids.
		mapping(WSDisciplinaryActionDetail.class, DisciplinaryActionDetail.class, oneWay())
				.fields("disciplinaryActionId", "disciplinaryAction", customConverter(IdReferenceConverter.class))
				.fields("personId", "person", customConverter(IdReferenceConverter.class));
		// Six references; evalSequenceDetailId fills evaluationSequenceDetail.
		mapping(WSDraftGradeDistributionAddUpdate.class, DraftGradeDistribution.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("evalSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class));
		// droolId is written into drool as an id-only reference.
		mapping(WSDroolBatchMapping.class, DroolBatchMapping.class, oneWay())
				.fields("droolId", "drool", customConverter(IdReferenceConverter.class));
		// employeeId fills employee as a reference.
		mapping(WSEmployeeAvailability.class, EmployeeAvailability.class, oneWay())
				.fields("employeeId", "employee", customConverter(IdReferenceConverter.class));
		// leaveTypeId gives the leave type reference.
		mapping(WSEmployeeLeaveRequestDetail.class, EmployeeLeaveRequestDetail.class, oneWay())
				.fields("leaveTypeId", "leaveType", customConverter(IdReferenceConverter.class));
		// This enquiry request type's enquiryCode fills the entity's code; nothing else is
		// renamed.
		mapping(WSFreshsalesEnquiry.class, Enquiry.class, oneWay()).fields("enquiryCode", "code");
		// The enquiry admission detail and student detail are referenced by their ids.
		mapping(WSEnquiryClosureReason.class, EnquiryClosureReason.class, oneWay())
				.fields("admissionEnqDetailsId", "admissionEnquiryDetail", customConverter(IdReferenceConverter.class))
				.fields("enquiryStudentDetailId", "enquiryStudentDetail", customConverter(IdReferenceConverter.class));
		// The closure reason request also writes a re-open reason. whetherDeleted fills the
		// entity's field spelled whethetDeleted.
		mapping(WSEnquiryClosureReason.class, EnquiryReOpenReason.class, oneWay())
				.fields("admissionEnqDetailsId", "admissionEnquiryDetail", customConverter(IdReferenceConverter.class))
				.fields("enquiryStudentDetailId", "enquiryStudentDetail", customConverter(IdReferenceConverter.class))
				.fields("whetherDeleted", "whethetDeleted");
		// The re-open request carries the same two ids as the closure request, but no renamed
		// deleted flag.
		mapping(WSEnquiryReOpenReason.class, EnquiryReOpenReason.class, oneWay())
				.fields("admissionEnqDetailsId", "admissionEnquiryDetail", customConverter(IdReferenceConverter.class))
				.fields("enquiryStudentDetailId", "enquiryStudentDetail", customConverter(IdReferenceConverter.class));
		// enquiryId and userId give the enquiry and user references.
		mapping(WSEnquiryReassign.class, EnquiryReassign.class, oneWay())
				.fields("enquiryId", "enquiry", customConverter(IdReferenceConverter.class))
				.fields("userId", "user", customConverter(IdReferenceConverter.class));
		// Only the father's and mother's employee references are converted. The named
		// enquiryToStudent pair converts seven and excludes several fields.
		mapping(WSEnquiryStudentDetails.class, EnquiryStudentDetail.class, oneWay())
				.fields("userByMotherEmployeeId", "userByMotherEmployeeId", customConverter(IdReferenceConverter.class))
				.fields("userByFatherEmployeeId", "userByFatherEmployeeId", customConverter(IdReferenceConverter.class));
		// Four references, including approverId to approver and feePlanId to feePlan.
		mapping(WSEvaluationGroup.class, EvaluationGroup.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("approverId", "approver", customConverter(IdReferenceConverter.class))
				.fields("distributionModeId", "distributionMode", customConverter(IdReferenceConverter.class))
				.fields("feePlanId", "feePlan", customConverter(IdReferenceConverter.class));
		// evalGroupHallTicketId fills the entity's id, so the written ticket has the id the
		// request names. reportEnum fills reportType, and three references are written by id.
		mapping(WSEvaluationGroupHallTicket.class, EvaluationGroupHallTicket.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("evalGroupHallTicketId", "id")
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class)).fields("reportEnum", "reportType");
		// This model and WSEvaluationGroupMarksheet, in referencesByIdWrites, both write these
		// details. Both give the admission and marksheet as id-only references.
		mapping(AssessmentGroupMarksheetModel.class, EvaluationGroupMarksheetDetails.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupMarksheetId", "evaluationGroupMarksheet", customConverter(IdReferenceConverter.class));
		// batch, evaluation group and program references come from their ids.
		mapping(WSEvaluationGroupProgramBatches.class, EvaluationGroupProgramBatches.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class));
		// Eleven ids become references, from batchId to sectionId.
		mapping(WSEvaluationGroupSequence.class, EvaluationGroupSequence.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanOtherCategoryId", "evaluationPlanOtherCategory", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class))
				.fields("externalCourseMasterId", "externalCourseMaster", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// evaluationPlanId fills evaluationPlan, a plan referenced by another plan. Five
		// same-named WS values also become references.
		mapping(WSEvaluationPlan.class, EvaluationPlan.class, oneWay())
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("course", "course", customConverter(IdReferenceConverter.class))
				.fields("externalCourseMaster", "externalCourseMaster", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanOtherCategory", "evaluationPlanOtherCategory", customConverter(IdReferenceConverter.class))
				.fields("academicTerm", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("droolRule", "droolRule", customConverter(IdReferenceConverter.class));
		// The academy location and plan are referenced by id.
		mapping(WSEvaluationPlanAcademyLocation.class, EvaluationPlanAcademyLocation.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class));
		// courseId and evaluationPlanId become references.
		mapping(WSEvaluationPlanCourses.class, EvaluationPlanCourses.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class));
		// Four references by id, including repeatedEventId to repeatedEvent.
		mapping(WSEvaluationPlanLevelOneAddUpdate.class, EvaluationPlanLevelOne.class, oneWay())
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanOtherCategoryId", "evaluationPlanOtherCategory", customConverter(IdReferenceConverter.class))
				.fields("evaluationTypeId", "evaluationType", customConverter(IdReferenceConverter.class))
				.fields("repeatedEventId", "repeatedEvent", customConverter(IdReferenceConverter.class));
		// Ten rule-level references by id, five "for" and five "on", each from its own id field.
		mapping(WSEvaluationRuleAddUpdate.class, EvaluationRule.class, oneWay())
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedForLevelFourId", "ruleAppliedForLevelFour", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedForLevelOneId", "ruleAppliedForLevelOne", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedForLevelThreeId", "ruleAppliedForLevelThree", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedForLevelTwoId", "ruleAppliedForLevelTwo", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedForLevelZeroId", "ruleAppliedForLevelZero", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedOnLevelFourId", "ruleAppliedOnLevelFour", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedOnLevelOneId", "ruleAppliedOnLevelOne", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedOnLevelThreeId", "ruleAppliedOnLevelThree", customConverter(IdReferenceConverter.class))
				.fields("ruleAppliedOnLevelTwoId", "ruleAppliedOnLevelTwo", customConverter(IdReferenceConverter.class));
		// The level two plan, repeated event and sequence header come from their ids.
		mapping(WSEvaluationSequenceAddUpdate.class, EvaluationSequence.class, oneWay())
				.fields("evaluationPlanLevelTwoId", "evaluationPlanLevelTwo", customConverter(IdReferenceConverter.class))
				.fields("repeatedEventId", "repeatedEvent", customConverter(IdReferenceConverter.class))
				.fields("sequenceHeaderId", "sequenceHeader", customConverter(IdReferenceConverter.class));
		// Ten references by id. The read pair flattens the same ten, so a detail read and written
		// back keeps its links.
		mapping(WSEvaluationSequenceDetail.class, EvaluationSequenceDetail.class, oneWay())
				.fields("approvedById", "approvedBy", customConverter(IdReferenceConverter.class))
				.fields("attendanceRuleId", "attendanceRule", customConverter(IdReferenceConverter.class))
				.fields("copyEventId", "copyEvent", customConverter(IdReferenceConverter.class))
				.fields("copyMethodId", "copyMethod", customConverter(IdReferenceConverter.class))
				.fields("evalDetailSeqEquivalentId", "evalDetailSeqEquivalent", customConverter(IdReferenceConverter.class))
				.fields("eventLevelEvelDetentionId", "eventLevelEvelDetention", customConverter(IdReferenceConverter.class))
				.fields("feePlanId", "feePlan", customConverter(IdReferenceConverter.class))
				.fields("methodLevelEvelDetentionId", "methodLevelEvelDetention", customConverter(IdReferenceConverter.class))
				.fields("secondaryDetailSequenceId", "secondaryDetailSequence", customConverter(IdReferenceConverter.class))
				.fields("subTypeLevelEvelDetentionId", "subTypeLevelEvelDetention", customConverter(IdReferenceConverter.class));
		// Nine references. The same request type writes ClassTeacherStudentRemark with five.
		mapping(WSEvaluationStudentRemark.class, EvaluationStudentRemark.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanLevelOneId", "evaluationPlanLevelOne", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanLevelTwoId", "evaluationPlanLevelTwo", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceId", "evaluationSequence", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class))
				.fields("genericRemarkProvidedBy", "genericRemarkProvidedBy", customConverter(IdReferenceConverter.class));
		// The WS field is spelled evaluationPlainId; it fills evaluationPlan as a reference.
		mapping(WSCoverageDetails.class, EvaluationTypeCourse.class, oneWay())
				.fields("evaluationPlainId", "evaluationPlan", customConverter(IdReferenceConverter.class));
		// Only sectionId is converted. WSEvaluationTypeProgram, in referencesByIdWrites, writes
		// the same entity with four references.
		mapping(WSEvaluationPlanProgramsModel.class, EvaluationTypeProgram.class, oneWay())
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// attainmentRuleId gives the rule reference.
		mapping(WSEventQuestionDetailsMapping.class, EventQuestionDetailsMapping.class, oneWay())
				.fields("attainmentRuleId", "attainmentRule", customConverter(IdReferenceConverter.class));
		// feePlanRuleId gives an id-only fee plan rule.
		mapping(ExamBlockCenterMappingModel.class, ExamBlockCenterMapping.class, oneWay())
				.fields("feePlanRuleId", "feePlanRule", customConverter(IdReferenceConverter.class));
		// Six references by id, including examBlockId and feePlanRuleId.
		mapping(ExamBlockMasterMappingModel.class, ExamBlockMasterMapping.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("examBlockId", "examBlock", customConverter(IdReferenceConverter.class))
				.fields("feePlanRuleId", "feePlanRule", customConverter(IdReferenceConverter.class));
		// resourceId and resourceType become references. wSCenterRoomDetail fills
		// centerRoomDetailses.
		mapping(WSExamCenter.class, ExamCenter.class, oneWay())
				.fields("resourceId", "resource", customConverter(IdReferenceConverter.class))
				.fields("wSCenterRoomDetail", "centerRoomDetailses")
				.fields("resourceType", "resourceType", customConverter(IdReferenceConverter.class));
		// admissionId gives the admission reference.
		mapping(WSExamConcessionServiceRequest.class, ExamConcessionServiceRequest.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class));
		// The course variant, event, criteria and period are written by id.
		mapping(WSExamDetentionEventModel.class, ExamDetentionEvents.class, oneWay())
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("eventId", "event", customConverter(IdReferenceConverter.class))
				.fields("examDetentionCriteriaId", "examDetentionCriteria", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class));
		// The course, plan and sequence detail are referenced by their ids.
		mapping(WSExamLeaveRequestDetail.class, ExamLeaveRequestDetail.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class));
		// The question mapping and the student details become id-only references.
		mapping(ExamEventQuestionDetailsMappingModel.class, ExamQuestionCourseOutcomeMarksDetail.class, oneWay())
				.fields("eventQuestionDetailsMappingId", "eventQuestionDetailsMapping", customConverter(IdReferenceConverter.class))
				.fields("questionPaperStudentDetails", "questionPaperStudentDetails", customConverter(IdReferenceConverter.class));
		// requestTypeId gives the request type reference.
		mapping(WSExamRelatedRequestDetail.class, ExamRelatedRequestDetail.class, oneWay())
				.fields("requestTypeId", "requestType", customConverter(IdReferenceConverter.class));
		// The assignee and request status are written by id, as for the other service requests.
		mapping(WSExamRelatedServiceRequest.class, ExamRelatedServiceRequest.class, oneWay())
				.fields("assigneeId", "assignee", customConverter(IdReferenceConverter.class))
				.fields("requestStatusId", "requestStatus", customConverter(IdReferenceConverter.class));
		// The room allocation and invigilator come from their ids.
		mapping(WSExamRoomInvigilatorAllocation.class, ExamRoomInvigilatorAllocation.class, oneWay())
				.fields("examRoomAllocationId", "examRoomAllocation", customConverter(IdReferenceConverter.class))
				.fields("invigilatorId", "invigilator", customConverter(IdReferenceConverter.class));
		// admissionId, droolId and periodId become references.
		mapping(ExamStudentAverageModel.class, ExamStudentAverage.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("droolId", "drool", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class));
		// Five references by id, including the parent examStudentAverageId.
		mapping(ExamStudentAverageDetailModel.class, ExamStudentAverageDetail.class, oneWay())
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanLevelOneId", "evaluationPlanLevelOne", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanLevelTwoId", "evaluationPlanLevelTwo", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceId", "evaluationSequence", customConverter(IdReferenceConverter.class))
				.fields("examStudentAverageId", "examStudentAverage", customConverter(IdReferenceConverter.class));
		// Five references by id.
		mapping(WSExamTimeSlot.class, ExamTimeSlot.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("examCenterId", "examCenter", customConverter(IdReferenceConverter.class))
				.fields("groupDateBatchCenterId", "groupDateBatchCenter", customConverter(IdReferenceConverter.class));
		// The grid model writes the same five references as WSExamTimeSlot.
		mapping(WSExamTimeSlotGridModel.class, ExamTimeSlot.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("examCenterId", "examCenter", customConverter(IdReferenceConverter.class))
				.fields("groupDateBatchCenterId", "groupDateBatchCenter", customConverter(IdReferenceConverter.class));
		// Three references by id. The same model writes StudentTransferCreditRequest in
		// renamedFieldWrites3.
		mapping(WSExamTransferCreditModel.class, ExamTransferCredit.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class));
		// The course, plan and sequence detail are written by id.
		mapping(WSExamWithdrawalRequestDetail.class, ExamWithdrawalRequestDetail.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class));
		// Five references from the failed-course model, including approvedById and
		// feePlanRuleStageId.
		mapping(FailedCourseExamRepetitionModel.class, ExaminationRepetition.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("approvedById", "approvedBy", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("feePlanRuleStageId", "feePlanRuleStage", customConverter(IdReferenceConverter.class));
		// Seven id fields become references, and approvedBy, filled with a bare id by the read
		// pair, becomes a reference too.
		mapping(WSExaminationRepetition.class, ExaminationRepetition.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseComponentId", "courseComponent", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class))
				.fields("feePlanRuleStageId", "feePlanRuleStage", customConverter(IdReferenceConverter.class))
				.fields("repetitionCourseVariantId", "repetitionCourseVariant", customConverter(IdReferenceConverter.class))
				.fields("approvedBy", "approvedBy", customConverter(IdReferenceConverter.class));
		// Twelve id fields become references. The result reads fill both renamed and same-named
		// fields, but only the same-named ones, gradePoints, publishDate and whetherPublish,
		// return here by name.
		mapping(WSExaminationResultAddUpdate.class, ExaminationResult.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("examLogisticId", "examLogistic", customConverter(IdReferenceConverter.class))
				.fields("examMalPracticTypeId", "examMalPracticType", customConverter(IdReferenceConverter.class))
				.fields("fromTransferSectionId", "fromTransferSection", customConverter(IdReferenceConverter.class))
				.fields("malPracticeReportedById", "malPracticeReportedBy", customConverter(IdReferenceConverter.class))
				.fields("nonDetentionApprovedById", "nonDetentionApprovedBy", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("questionPaperId", "questionPaper", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class));
		// feePlanId gives feePlan; examinationRevaluation and feePlanRuleStage are same-named
		// references.
		mapping(WSExaminationRevaluationRuleModel.class, ExaminationRevaluationRules.class, oneWay())
				.fields("feePlanId", "feePlan", customConverter(IdReferenceConverter.class))
				.fields("examinationRevaluation", "examinationRevaluation", customConverter(IdReferenceConverter.class))
				.fields("feePlanRuleStage", "feePlanRuleStage", customConverter(IdReferenceConverter.class));
		// The WS field return fills isReturn. Twelve references are written by id, including
		// admissionId and eleven same-named fields that hold bare ids from the read pair.
		mapping(WSExchangeSemesterRequestDetail.class, ExchangeSemesterRequestDetail.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class)).fields("return", "isReturn")
				.fields("toCampus", "toCampus", customConverter(IdReferenceConverter.class))
				.fields("fromAcademyLocation", "fromAcademyLocation", customConverter(IdReferenceConverter.class))
				.fields("fromProgram", "fromProgram", customConverter(IdReferenceConverter.class))
				.fields("fromBatch", "fromBatch", customConverter(IdReferenceConverter.class))
				.fields("toSeatType", "toSeatType", customConverter(IdReferenceConverter.class))
				.fields("fromPeriod", "fromPeriod", customConverter(IdReferenceConverter.class))
				.fields("toProgram", "toProgram", customConverter(IdReferenceConverter.class))
				.fields("toBatch", "toBatch", customConverter(IdReferenceConverter.class))
				.fields("toAcademyLocation", "toAcademyLocation", customConverter(IdReferenceConverter.class))
				.fields("toPeriod", "toPeriod", customConverter(IdReferenceConverter.class));
		// remark fills remarks, and the closure reason and service request are written by id.
		mapping(WSExecutionDetail.class, ExecutionDetail.class, oneWay())
				.fields("closureReasonId", "closureReason", customConverter(IdReferenceConverter.class))
				.fields("remark", "remarks")
				.fields("serviceRequestId", "serviceRequest", customConverter(IdReferenceConverter.class));
		// Renames the is* flags to whether* and description to resourceDescription.
		// vehicleSubTypeId becomes a reference. InternalResource has the same list.
		mapping(WSExternalResource.class, ExternalResource.class, oneWay()).fields("description", "resourceDescription")
				.fields("isConflictAcceptable", "whetherConflictAcceptable").fields("isDependent", "whetherDependent")
				.fields("isSharingAllowed", "whetherSharingAllowed")
				.fields("vehicleSubTypeId", "vehicleSubType", customConverter(IdReferenceConverter.class));
		// Four references by id for the faculty's course attendance.
		mapping(WSFacultyCourseAttendance.class, FacultyCourseAttendance.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// subMenu fills facultyPortalSubMenuConfiguration.
		mapping(WSFacultyPortalMenuConfiguration.class, FacultyPortalMenuConfiguration.class, oneWay())
				.fields("subMenu", "facultyPortalSubMenuConfiguration");
		// The academy location and faculty are referenced by id.
		mapping(WSFacultyProgramAttendance.class, FacultyProgramAttendance.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("facultyId", "faculty", customConverter(IdReferenceConverter.class));
		// billFeePlanRuleStageId gives the stage reference.
		mapping(WSFeeAdjustmentDetails.class, FeeAdjustmentDetails.class, oneWay())
				.fields("billFeePlanRuleStageId", "billFeePlanRuleStage", customConverter(IdReferenceConverter.class));
		// The same-named stage head configuration becomes an id-only reference.
		mapping(WSFeeDependantHeadConfig.class, FeeDependantHeadConfig.class, oneWay())
				.fields("feeStageHeadConfiguration", "feeStageHeadConfiguration", customConverter(IdReferenceConverter.class));
		// branchCode is written as a reference; the read pair flattens it to the branch's id.
		mapping(WSFeePayerDetail.class, FeePayerDetail.class, oneWay())
				.fields("branchCode", "branchCode", customConverter(IdReferenceConverter.class));
		// The stage head configuration and period configuration come from their ids.
		mapping(WSFeePlanSubmissionSchedule.class, FeePlanSubmissionSchedule.class, oneWay())
				.fields("feeStageHeadConfigId", "feeStageHeadConfiguration", customConverter(IdReferenceConverter.class))
				.fields("programBatchPeriodConfigId", "programBatchPeriodConfig", customConverter(IdReferenceConverter.class));
		// The setting's requestType fills feeRelatedRequestType as a reference by id.
		mapping(WSServiceRequestSetting.class, FeeRelatedServiceRequestSetting.class, oneWay())
				.fields("requestType", "feeRelatedRequestType", customConverter(IdReferenceConverter.class));
		// parentFeeHeadId gives parentFeeHead. paymentGroupId and paymentTermId are reference
		// fields that keep the Id suffix on the entity.
		mapping(WSFeeStageHeadConfiguration.class, FeeStageHeadConfiguration.class, oneWay())
				.fields("parentFeeHeadId", "parentFeeHead", customConverter(IdReferenceConverter.class))
				.fields("paymentGroupId", "paymentGroupId", customConverter(IdReferenceConverter.class))
				.fields("paymentTermId", "paymentTermId", customConverter(IdReferenceConverter.class));
		// academyLocationId and fileInfoId become id-only references.
		mapping(WSFileAcademyLocation.class, FileAcademyLocation.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("fileInfoId", "fileInfo", customConverter(IdReferenceConverter.class));
	}

	/**
	 * Continues renamedFieldWrites1().
	 */
	private void renamedFieldWrites2() {
		// businessRuleId and flagCordinatorId become references. wsFlagConfigurationDetails fills
		// flagConfigurationDetail through the next pair.
		mapping(WSFlag.class, Flag.class, oneWay())
				.fields("businessRuleId", "businessRule", customConverter(IdReferenceConverter.class))
				.fields("flagCordinatorId", "flagCordinator", customConverter(IdReferenceConverter.class))
				.fields("wsFlagConfigurationDetails", "flagConfigurationDetail");
		// Each detail's flagId builds its own Flag reference by id, not a link to the Flag object
		// being mapped.
		mapping(WSFlagConfigurationDetail.class, FlagConfigurationDetail.class, oneWay())
				.fields("flagColorId", "flagColor", customConverter(IdReferenceConverter.class))
				.fields("flagId", "flag", customConverter(IdReferenceConverter.class));
		// flagId and roleId become references.
		mapping(WSFlagRoles.class, FlagRoles.class, oneWay())
				.fields("flagId", "flag", customConverter(IdReferenceConverter.class))
				.fields("roleId", "role", customConverter(IdReferenceConverter.class));
		// The flag, student and colour come from their ids.
		mapping(WSFlagUsersDetail.class, FlagUsers.class, oneWay())
				.fields("flagId", "flag", customConverter(IdReferenceConverter.class))
				.fields("studentId", "student", customConverter(IdReferenceConverter.class))
				.fields("flagColorId", "flagColor", customConverter(IdReferenceConverter.class));
		// serviceRequestId gives the service request reference.
		mapping(WSFollowupDetail.class, FollowupDetail.class, oneWay())
				.fields("serviceRequestId", "serviceRequest", customConverter(IdReferenceConverter.class));
		// The category and type are written by id.
		mapping(WSFreeFormRequestDetail.class, FreeFormRequestDetail.class, oneWay())
				.fields("freeFormRequestCategoryId", "freeFormRequestCategory", customConverter(IdReferenceConverter.class))
				.fields("freeFormRequestTypeId", "freeFormRequestType", customConverter(IdReferenceConverter.class));
		// sportsTypeId and tshirtSizeId become references.
		mapping(WSFreeFormSportsDetail.class, FreeFormRequestSportsDetail.class, oneWay())
				.fields("sportsTypeId", "sportsType", customConverter(IdReferenceConverter.class))
				.fields("tshirtSizeId", "tshirtSize", customConverter(IdReferenceConverter.class));
		// The setting's requestType fills freeFormRequestType as a reference.
		mapping(WSServiceRequestSetting.class, FreeFormServiceRequestSetting.class, oneWay())
				.fields("requestType", "freeFormRequestType", customConverter(IdReferenceConverter.class));
		// Four references by id, from academy location to section.
		mapping(WSGalleryBatchMapping.class, GalleryBatchMapping.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("galleryId", "gallery", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// galleryId gives gallery; uploadedBy is a same-named value written by its id.
		mapping(WSGalleryImages.class, GalleryImages.class, oneWay())
				.fields("galleryId", "gallery", customConverter(IdReferenceConverter.class))
				.fields("uploadedBy", "uploadedBy", customConverter(IdReferenceConverter.class));
		// The draft distribution and grade are referenced by their ids.
		mapping(WSGradeDistributionDetailAddUpdate.class, GradeDistributionDetail.class, oneWay())
				.fields("draftGradeDistributionId", "draftGradeDistribution", customConverter(IdReferenceConverter.class))
				.fields("gradeId", "grade", customConverter(IdReferenceConverter.class));
		// The WS grade objects fill grade and gradeGroup as id-only references.
		mapping(WSGradesGroup.class, GradesGroup.class, oneWay())
				.fields("wsGrade", "grade", customConverter(IdReferenceConverter.class))
				.fields("wsGradeGroup", "gradeGroup", customConverter(IdReferenceConverter.class));
		// The list request converts only gradeId.
		mapping(WSGradesGroupList.class, GradesGroup.class, oneWay())
				.fields("gradeId", "grade", customConverter(IdReferenceConverter.class));
		// Three references, including evalSequenceDetailId to evaluationSequenceDetail.
		mapping(WSGroupBatchSeatType.class, GroupBatchSeatType.class, oneWay())
				.fields("evalSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("programBatchSeatConfigurationId", "programBatchSeatConfiguration", customConverter(IdReferenceConverter.class));
		// The admission and parent assignment are referenced by id. This pair also handles the
		// list elements of a course homework assignment.
		mapping(WSGroupHomeWorkAssignment.class, GroupHomeworkAssignment.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseHomeWorkAssignmentId", "courseHomeWorkAssignment", customConverter(IdReferenceConverter.class));
		// groupHomeworkAssignmentId gives the assignment reference.
		mapping(WSGroupHomeWorkAssignemtDocument.class, GroupHomeworkAssignmentDocuments.class, oneWay())
				.fields("groupHomeworkAssignmentId", "groupHomeworkAssignment", customConverter(IdReferenceConverter.class));
		// Four references, with managerId filling hostelManager and wardenId filling hostelWarden.
		mapping(WSHostel.class, Hostel.class, oneWay())
				.fields("hostelRestrictionTypeId", "hostelRestrictionType", customConverter(IdReferenceConverter.class))
				.fields("managerId", "hostelManager", customConverter(IdReferenceConverter.class))
				.fields("resourceId", "resource", customConverter(IdReferenceConverter.class))
				.fields("wardenId", "hostelWarden", customConverter(IdReferenceConverter.class));
		// Four references by id; buildingId and floorId fill hostelBuilding and hostelFloor.
		mapping(WSHostelAttendance.class, HostelAttendance.class, oneWay())
				.fields("hostelId", "hostel", customConverter(IdReferenceConverter.class))
				.fields("userId", "user", customConverter(IdReferenceConverter.class))
				.fields("buildingId", "hostelBuilding", customConverter(IdReferenceConverter.class))
				.fields("floorId", "hostelFloor", customConverter(IdReferenceConverter.class));
		// wardenId fills hostelBuildingWarden; the hostel, restriction type and resource come from
		// their ids.
		mapping(WSHostelBuilding.class, HostelBuilding.class, oneWay())
				.fields("hostelId", "hostel", customConverter(IdReferenceConverter.class))
				.fields("hostelRestrictionTypeId", "hostelRestrictionType", customConverter(IdReferenceConverter.class))
				.fields("resourceId", "resource", customConverter(IdReferenceConverter.class))
				.fields("wardenId", "hostelBuildingWarden", customConverter(IdReferenceConverter.class));
		// The building, restriction type and resource are written by id.
		mapping(WSHostelFloor.class, HostelFloor.class, oneWay())
				.fields("hostelBuildingId", "hostelBuilding", customConverter(IdReferenceConverter.class))
				.fields("hostelRestrictionTypeId", "hostelRestrictionType", customConverter(IdReferenceConverter.class))
				.fields("resourceId", "resource", customConverter(IdReferenceConverter.class));
		// hostelRoomAllotmentId gives the allotment reference.
		mapping(WSHostelLeaveRequestDetail.class, HostelLeaveRequestDetail.class, oneWay())
				.fields("hostelRoomAllotmentId", "hostelRoomAllotment", customConverter(IdReferenceConverter.class));
		// The hostel requirement is referenced by its id.
		mapping(WSHostelOfferDetail.class, HostelOfferDetail.class, oneWay())
				.fields("applicantHostelRequirementId", "applicantHostelRequirement", customConverter(IdReferenceConverter.class));
		// Five references by id for a room, from floor to resource.
		mapping(WSHostelRoom.class, HostelRoom.class, oneWay())
				.fields("hostelFloorId", "hostelFloor", customConverter(IdReferenceConverter.class))
				.fields("hostelRestrictionTypeId", "hostelRestrictionType", customConverter(IdReferenceConverter.class))
				.fields("hostelRoomTypeId", "hostelRoomType", customConverter(IdReferenceConverter.class))
				.fields("hostelStatusChangeReasonId", "hostelStatusChangeReason", customConverter(IdReferenceConverter.class))
				.fields("resourceId", "resource", customConverter(IdReferenceConverter.class));
		// Three request types write HostelRoomAllotment, each filling the fields of one step. The
		// allotment step writes admission, allotting user and room by id.
		mapping(WSAllotRoom.class, HostelRoomAllotment.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("allotmentById", "allotmentBy", customConverter(IdReferenceConverter.class))
				.fields("hostelRoomId", "hostelRoom", customConverter(IdReferenceConverter.class));
		// The cancellation step: cancellationReasonId fills hostelCancellationReason.
		mapping(WSCancelAllotment.class, HostelRoomAllotment.class, oneWay())
				.fields("cancellationById", "cancellationBy", customConverter(IdReferenceConverter.class))
				.fields("cancellationReasonId", "hostelCancellationReason", customConverter(IdReferenceConverter.class));
		// The checkout step: cancelRemark fills cancelRemarks, and the checkout reason and key
		// receiver are written by id.
		mapping(WSCheckOutRoom.class, HostelRoomAllotment.class, oneWay()).fields("cancelRemark", "cancelRemarks")
				.fields("hostelCheckoutReasonId", "hostelCheckoutReason", customConverter(IdReferenceConverter.class))
				.fields("keyReturnedToId", "keyReturnedTo", customConverter(IdReferenceConverter.class));
		// feePlanRuleStageId gives the stage reference.
		mapping(WSHostelRoomType.class, HostelRoomType.class, oneWay())
				.fields("feePlanRuleStageId", "feePlanRuleStage", customConverter(IdReferenceConverter.class));
		// The setting, attribute master and leave type come from their ids.
		mapping(WSHrAdministrationLeaveType.class, HrAdministrationLeaveType.class, oneWay())
				.fields("hrAdministrationSettingId", "hrAdministrationSetting", customConverter(IdReferenceConverter.class))
				.fields("hrEmployeeAttributeMasterId", "hrEmployeeAttributeMaster", customConverter(IdReferenceConverter.class))
				.fields("hrLeaveTypeId", "hrLeaveType", customConverter(IdReferenceConverter.class));
		// The same three references as the administration leave type, for the eligibility setting.
		mapping(WSHrEligibilityLeaveType.class, HrEligibilityLeaveType.class, oneWay())
				.fields("hrEligibilitySettingId", "hrEligibilitySetting", customConverter(IdReferenceConverter.class))
				.fields("hrEmployeeAttributeMasterId", "hrEmployeeAttributeMaster", customConverter(IdReferenceConverter.class))
				.fields("hrLeaveTypeId", "hrLeaveType", customConverter(IdReferenceConverter.class));
		// months is written as a reference; the read pair flattens it to its id and adds
		// monthName.
		mapping(WSHrEligibilitySetting.class, HrEligibilitySetting.class, oneWay())
				.fields("months", "months", customConverter(IdReferenceConverter.class));
		// Three references by id for the sanctioning leave type.
		mapping(WSHrSanctioningLeaveType.class, HrSanctioningLeaveType.class, oneWay())
				.fields("hrLeaveTypeId", "hrLeaveType", customConverter(IdReferenceConverter.class))
				.fields("hrSanctioningSettingId", "hrSanctioningSetting", customConverter(IdReferenceConverter.class))
				.fields("hrEmployeeAttributeMasterId", "hrEmployeeAttributeMaster", customConverter(IdReferenceConverter.class));
		// Same renames and vehicle subtype reference as ExternalResource.
		mapping(WSInternalResource.class, InternalResource.class, oneWay()).fields("description", "resourceDescription")
				.fields("isConflictAcceptable", "whetherConflictAcceptable").fields("isDependent", "whetherDependent")
				.fields("isSharingAllowed", "whetherSharingAllowed")
				.fields("vehicleSubTypeId", "vehicleSubType", customConverter(IdReferenceConverter.class));
		// The period configuration and student are referenced by id.
		mapping(WSKYSData.class, KYSData.class, oneWay())
				.fields("progBatchPeriodConfigId", "progBatchPeriodConfig", customConverter(IdReferenceConverter.class))
				.fields("studentId", "student", customConverter(IdReferenceConverter.class));
		// The course, plan and sequence detail are written by id.
		mapping(WSLackOfOtherCriteriaRequestDetail.class, LackOfOtherCriteriaRequestDetail.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class));
		// The learning target model writes two entities. Here it writes admission, course variant
		// and period by id.
		mapping(WSLearningTarget.class, LearningTarget.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class));
		// For the details, courseId and learningTargetId become references.
		mapping(WSLearningTarget.class, LearningTargetDetails.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("learningTargetId", "learningTarget", customConverter(IdReferenceConverter.class));
		// Eight references by id, including startAcademicTermId.
		mapping(WSLeaveOfAbsenceRequestDetail.class, LeaveOfAbsenceRequestDetail.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("seatTypeId", "seatType", customConverter(IdReferenceConverter.class))
				.fields("startAcademicTermId", "startAcademicTerm", customConverter(IdReferenceConverter.class));
		// academyLocationId gives the plan's academy location reference.
		mapping(WSLessonPlan.class, LessonPlan.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class));
		// organizationId gives the organization reference.
		mapping(WSLocation.class, Location.class, oneWay())
				.fields("organizationId", "organization", customConverter(IdReferenceConverter.class));
		// The program outcome is written with its batch reference from batchId.
		mapping(WSOutcomeLoderModel.class, ManageProgramOutComes.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class));
		// Two ids and three same-named WS values become references.
		mapping(WSManageTarget.class, ManageTarget.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("intakeYearId", "intakeYear", customConverter(IdReferenceConverter.class))
				.fields("program", "program", customConverter(IdReferenceConverter.class))
				.fields("batch", "batch", customConverter(IdReferenceConverter.class))
				.fields("programGroup", "programGroup", customConverter(IdReferenceConverter.class));
		// Four references by id, including staffId to staff.
		mapping(WSManageTargetTertiaryModel.class, ManageTargetTertiary.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("intakeYearId", "intakeYear", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("staffId", "staff", customConverter(IdReferenceConverter.class));
		// The same model writes the details with the academy location, campaign and intake year
		// references.
		mapping(WSManageTargetTertiaryModel.class, ManageTargetTertiaryDetails.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("campaignNewId", "campaignNew", customConverter(IdReferenceConverter.class))
				.fields("intakeYearId", "intakeYear", customConverter(IdReferenceConverter.class));
		// manageProgramOutComeId gives the outcome reference.
		mapping(WSOutcomeLoderModel.class, MapCourseAndProgramOutComes.class, oneWay())
				.fields("manageProgramOutComeId", "manageProgramOutComes", customConverter(IdReferenceConverter.class));
		// periodId fills periodConfiguration; course and outcome are written by id.
		mapping(WSOutcomeLoderModel.class, MapCourseProgramOutComes.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("manageProgramOutComeId", "manageProgramOutComes", customConverter(IdReferenceConverter.class))
				.fields("periodId", "periodConfiguration", customConverter(IdReferenceConverter.class));
		// Both this model and WSMarksheetJob write MarksheetJob, with the batch by id.
		mapping(MarksheetJobModel.class, MarksheetJob.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class));
		// Same batch conversion as the model pair above.
		mapping(WSMarksheetJob.class, MarksheetJob.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class));
		// The admission and section are referenced by id.
		mapping(MarksheetJobDetailsModel.class, MarksheetJobDetails.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// The WS version of the details, with the same two references.
		mapping(WSMarksheetJobDetails.class, MarksheetJobDetails.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// marksheetJobId gives the parent job reference.
		mapping(MarksheetJobSubLevelModel.class, MarksheetJobSubLevel.class, oneWay())
				.fields("marksheetJobId", "marksheetJob", customConverter(IdReferenceConverter.class));
		// Six references by id for a timetable slot, from calendarSlotId to sectionId.
		mapping(WSMasterTimeTable.class, MasterTimeTable.class, oneWay())
				.fields("calendarSlotId", "calendarSlot", customConverter(IdReferenceConverter.class))
				.fields("classRoomId", "classRoom", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("facultyId", "faculty", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// messageTemplates fills msgTemplates; the category, subcategory and message type are
		// written by id.
		mapping(WSMsgTemplateConfig.class, MsgTemplateConfig.class, oneWay()).fields("messageTemplates", "msgTemplates")
				.fields("msgCategoryId", "msgCategory", customConverter(IdReferenceConverter.class))
				.fields("msgSubCategoryId", "msgSubCategory", customConverter(IdReferenceConverter.class))
				.fields("msgMessageTypeId", "msgMessageType", customConverter(IdReferenceConverter.class));
		// The recipient type and template config come from their ids.
		mapping(WSMsgEventRecipientConfig.class, MsgEventRecipientConfig.class, oneWay())
				.fields("msgRecipientTypeId", "msgRecipientType", customConverter(IdReferenceConverter.class))
				.fields("msgTemplateConfigId", "msgTemplateConfig", customConverter(IdReferenceConverter.class));
		// applicationId gives application; receiptFor is a same-named value written by id.
		mapping(WSOfflinePaymentHeader.class, OfflinePaymentHeader.class, oneWay())
				.fields("applicationId", "application", customConverter(IdReferenceConverter.class))
				.fields("receiptFor", "receiptFor", customConverter(IdReferenceConverter.class));
		// onlineEnrollmentMaster fills onlineCourseEnrollmentMaster as a reference.
		mapping(WSOnlineEnrollment.class, OnlineCourseEnrollment.class, oneWay())
				.fields("onlineEnrollmentMaster", "onlineCourseEnrollmentMaster", customConverter(IdReferenceConverter.class));
		// The DB path names differ in case, activeDBPath to activeDbpath, and calendar becomes a
		// reference.
		mapping(WSOrganization.class, Organization.class, oneWay()).fields("activeDBPath", "activeDbpath")
				.fields("archiveDBPath", "archiveDbpath")
				.fields("calendar", "calendar", customConverter(IdReferenceConverter.class));
		// currencyId gives currency, parentOrganizationUnit fills organizationUnit, and the
		// supervisory unit becomes a reference by id.
		mapping(WSOrganizationUnit.class, OrganizationUnit.class, oneWay())
				.fields("currencyId", "currency", customConverter(IdReferenceConverter.class))
				.fields("parentOrganizationUnit", "organizationUnit", customConverter(IdReferenceConverter.class))
				.fields("organizationSupervisoryUnit", "organizationSupervisoryUnit", customConverter(IdReferenceConverter.class))
				.fields("users", "users", customConverter(IdReferenceConverter.class));
		// academyLocationId gives the payment's academy location.
		mapping(WSPaymentHeader.class, PaymentHeader.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class));
		// documentId gives the document reference.
		mapping(WSPaymentPlanDocument.class, PaymentPlanDocument.class, oneWay())
				.fields("documentId", "document", customConverter(IdReferenceConverter.class));
		// Applicant details written onto a Person. casteCategory fills castCategory and
		// languageCompetency fills employeeLanguage. Twelve references are written by id in all.
		mapping(WSApplicantPerson.class, Person.class, oneWay())
				.fields("casteCategory", "castCategory", customConverter(IdReferenceConverter.class))
				.fields("languageCompetency", "employeeLanguage")
				.fields("employeeId", "employeeId", customConverter(IdReferenceConverter.class))
				.fields("dietPreference", "dietPreference", customConverter(IdReferenceConverter.class))
				.fields("areaOfResearch", "areaOfResearch", customConverter(IdReferenceConverter.class))
				.fields("armsOfService", "armsOfService", customConverter(IdReferenceConverter.class))
				.fields("contactLanguage", "contactLanguage", customConverter(IdReferenceConverter.class))
				.fields("correspondenceLanguage", "correspondenceLanguage", customConverter(IdReferenceConverter.class))
				.fields("examCenterCSM", "examCenterCSM", customConverter(IdReferenceConverter.class))
				.fields("fieldOfInterest", "fieldOfInterest", customConverter(IdReferenceConverter.class))
				.fields("mustering", "mustering", customConverter(IdReferenceConverter.class))
				.fields("sadcCitizenship", "sadcCitizenship", customConverter(IdReferenceConverter.class))
				.fields("secondaryCitizenship", "secondaryCitizenship", customConverter(IdReferenceConverter.class));
		// The default Person write: the same sixteen references as associationCommonParent, but
		// without its exclusions, so id, collections, photo and salutation map by name.
		// languageCompetency fills employeeLanguage.
		mapping(WSPerson.class, Person.class, oneWay()).fields("languageCompetency", "employeeLanguage")
				.fields("employeeId", "employeeId", customConverter(IdReferenceConverter.class))
				.fields("IDType", "IDType", customConverter(IdReferenceConverter.class))
				.fields("secondaryCitizenship", "secondaryCitizenship", customConverter(IdReferenceConverter.class))
				.fields("examCenterCSM", "examCenterCSM", customConverter(IdReferenceConverter.class))
				.fields("currentActivity", "currentActivity", customConverter(IdReferenceConverter.class))
				.fields("termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM", customConverter(IdReferenceConverter.class))
				.fields("secondLanguage", "secondLanguage", customConverter(IdReferenceConverter.class))
				.fields("currentEducationalInterventions", "currentEducationalInterventions", customConverter(IdReferenceConverter.class))
				.fields("sadcCitizenship", "sadcCitizenship", customConverter(IdReferenceConverter.class))
				.fields("allIntakeYear", "allIntakeYear", customConverter(IdReferenceConverter.class))
				.fields("employmentStatus", "employmentStatus", customConverter(IdReferenceConverter.class))
				.fields("governmentSponsorCSM", "governmentSponsorCSM", customConverter(IdReferenceConverter.class))
				.fields("armsOfService", "armsOfService", customConverter(IdReferenceConverter.class))
				.fields("mustering", "mustering", customConverter(IdReferenceConverter.class))
				.fields("areaOfResearch", "areaOfResearch", customConverter(IdReferenceConverter.class))
				.fields("fieldOfInterest", "fieldOfInterest", customConverter(IdReferenceConverter.class));
		// WSAddress's whether* flags fill PersonAddress's is* flags, the reverse of the applicant
		// address naming.
		mapping(WSAddress.class, PersonAddress.class, oneWay()).fields("whetherDeleted", "isDeleted")
				.fields("whetherPrimary", "isPrimary");
		// The academic organization link: the academy location and campus come from their ids.
		mapping(WSPlacementCampusAcademyLocation.class, PlacementCampusAcademicOrganization.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("placementCampusId", "placementCampus", customConverter(IdReferenceConverter.class));
		// placementCampusId gives the campus reference.
		mapping(WSPlacementCampusPeriod.class, PlacementCampusPeriod.class, oneWay())
				.fields("placementCampusId", "placementCampus", customConverter(IdReferenceConverter.class));
		// The same model writes the recruiting organization link with the same two references.
		mapping(WSPlacementCampusAcademyLocation.class, PlacementCampusRecruitingOrganization.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("placementCampusId", "placementCampus", customConverter(IdReferenceConverter.class));
		// placementCampusId gives placementCampus; academyLocation, slctnProcess and coordinator
		// are same-named values written by id.
		mapping(WSPlacementJob.class, PlacementJob.class, oneWay())
				.fields("placementCampusId", "placementCampus", customConverter(IdReferenceConverter.class))
				.fields("academyLocation", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("slctnProcess", "slctnProcess", customConverter(IdReferenceConverter.class))
				.fields("coordinator", "coordinator", customConverter(IdReferenceConverter.class));
		// placementPeriodId gives the period reference.
		mapping(WSPlacementRequestDetail.class, PlacementRequestDetail.class, oneWay())
				.fields("placementPeriodId", "placementPeriod", customConverter(IdReferenceConverter.class));
		// Three references; applicantPortalModuleId fills the plural-named applicantPortalModules.
		mapping(WSPortalLinkSaved.class, PortalLinkSaved.class, oneWay())
				.fields("applicantPortalModuleId", "applicantPortalModules", customConverter(IdReferenceConverter.class))
				.fields("applicantPortalSetupId", "applicantPortalSetup", customConverter(IdReferenceConverter.class))
				.fields("applicationId", "application", customConverter(IdReferenceConverter.class));
		mapping(WSPostSchoolStudiesRecommendation.class, PostSchoolStudiesRecommendation.class, oneWay())
				.fields("programBatchSeatConfigurations", "programBatchSeatConfiguration", customConverter(IdReferenceConverter.class));
		// presentationLanguageId and succeedingAcademyLocationId become references.
		mapping(WSProgram.class, Program.class, oneWay())
				.fields("presentationLanguageId", "presentationLanguage", customConverter(IdReferenceConverter.class))
				.fields("succeedingAcademyLocationId", "succeedingAcademyLocation", customConverter(IdReferenceConverter.class));
		// teachinghour fills teachingHour. facultyId and alternateFacultyId are entity fields
		// holding references.
		mapping(WSAssignFaculty.class, ProgramBatchCourseFaculty.class, oneWay())
				.fields("programBatchCourseParamId", "programBatchCourseParam", customConverter(IdReferenceConverter.class))
				.fields("teachinghour", "teachingHour")
				.fields("facultyId", "facultyId", customConverter(IdReferenceConverter.class))
				.fields("alternateFacultyId", "alternateFacultyId", customConverter(IdReferenceConverter.class));
		// The request's ...CodeId and ...NameId fields carry ids. courseVariantCodeId fills
		// courseVariant, programPeriodNameId fills programBatchPeriodConfiguration, and
		// sectionCodeId fills section.
		mapping(WSProgramBatchCourseParam.class, ProgramBatchCourseParam.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantCodeId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("programPeriodNameId", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("sectionCodeId", "section", customConverter(IdReferenceConverter.class));
		// The batch and exam centre come from their ids.
		mapping(WSProgramBatchExamCenter.class, ProgramBatchExamCenter.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("examCenterId", "examCenter", customConverter(IdReferenceConverter.class));
		// Seven references by id for a period configuration, including offeredAtALId to
		// offeredAtAL.
		mapping(WSProgramBatchPeriodConfiguration.class, ProgramBatchPeriodConfiguration.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("computerUserAreaId", "computerUserArea", customConverter(IdReferenceConverter.class))
				.fields("offeredAtALId", "offeredAtAL", customConverter(IdReferenceConverter.class))
				.fields("equivalentPeriodId", "equivalentPeriod", customConverter(IdReferenceConverter.class))
				.fields("placementTypeId", "placementType", customConverter(IdReferenceConverter.class))
				.fields("registrationTermSetupDetailId", "registrationTermSetupDetail", customConverter(IdReferenceConverter.class))
				.fields("succeedingPeriodId", "succeedingPeriod", customConverter(IdReferenceConverter.class));
		// batchId gives batch. retainSeatConfig and succeedingSeatConfig hold bare ids from the
		// read pair and return as references.
		mapping(WSProgramBatchSeatConfiguration.class, ProgramBatchSeatConfiguration.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("retainSeatConfig", "retainSeatConfig", customConverter(IdReferenceConverter.class))
				.fields("succeedingSeatConfig", "succeedingSeatConfig", customConverter(IdReferenceConverter.class));
		// admissionId gives the admission reference.
		mapping(WSProgramBatchStudentPromo.class, ProgramBatchStudent.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class));
		// The batch course request writes ProgramCourse with course group and batch by id.
		mapping(WSProgramBatchCourse.class, ProgramCourse.class, oneWay())
				.fields("courseGroupId", "courseGroup", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class));
		// The same request writes ProgramCourseGroup, with isByPassRule filling byPassRule.
		mapping(WSProgramBatchCourse.class, ProgramCourseGroup.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseGroupId", "courseGroup", customConverter(IdReferenceConverter.class))
				.fields("isByPassRule", "byPassRule");
		// The course group request writes the same entity with the batch and course group
		// references only.
		mapping(WSProgramBatchCourseGroup.class, ProgramCourseGroup.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseGroupId", "courseGroup", customConverter(IdReferenceConverter.class));
		// batchId gives the batch reference.
		mapping(WSProgramPeriodBreakConfig.class, ProgramPeriodBreakConfig.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class));
		// The batch and both course references come from their ids.
		mapping(WSProgramRelatedCourse.class, ProgramRelatedCourse.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseBySecCourseId", "courseBySecCourseId", customConverter(IdReferenceConverter.class))
				.fields("courseByPrimaryCourseId", "courseByPrimaryCourseId", customConverter(IdReferenceConverter.class));
		// whetherOfferLetterApplicable fills whetherofferLetterApplicable, which differs in case;
		// the process is written by id.
		mapping(WSProgramSelectionProcesAdmissionConfiguration.class, ProgramSelectionProcesAdmissionConfiguration.class, oneWay())
				.fields("programSelectionProcessId", "programSelectionProcess", customConverter(IdReferenceConverter.class))
				.fields("whetherOfferLetterApplicable", "whetherofferLetterApplicable");
		// programSelectionProcessId gives the process reference.
		mapping(WSProgramSelectionProcesChecklist.class, ProgramSelectionProcesChecklist.class, oneWay())
				.fields("programSelectionProcessId", "programSelectionProcess", customConverter(IdReferenceConverter.class));
		// Same process reference as the checklist.
		mapping(WSProgramSelectionProcesQuotaType.class, ProgramSelectionProcesQuotaType.class, oneWay())
				.fields("programSelectionProcessId", "programSelectionProcess", customConverter(IdReferenceConverter.class));
		// The default pair converts only mandatoryQuotaTypeId. PSPexcludeSeatConfig also keeps the
		// stored seat configuration and renames formSaleStaus.
		mapping(WSProgramSelectionProcess.class, ProgramSelectionProcess.class, oneWay())
				.fields("mandatoryQuotaTypeId", "mandatoryQuotaType", customConverter(IdReferenceConverter.class));
		// The process is referenced by id.
		mapping(WSProgramSelectionProcessDocument.class, ProgramSelectionProcessDocument.class, oneWay())
				.fields("programSelectionProcessId", "programSelectionProcess", customConverter(IdReferenceConverter.class));
		// Same process reference for a stage.
		mapping(WSProgramSelectionProcessStage.class, ProgramSelectionProcessStage.class, oneWay())
				.fields("programSelectionProcessId", "programSelectionProcess", customConverter(IdReferenceConverter.class));
		// programSelectionProcessStageId gives the stage reference.
		mapping(WSProgramSelectionProcessStageLog.class, ProgramSelectionProcessStageLog.class, oneWay())
				.fields("programSelectionProcessStageId", "programSelectionProcessStage", customConverter(IdReferenceConverter.class));
		// The stage quota is referenced by its id.
		mapping(WSProgramSelectionStageQuotaOveride.class, ProgramSelectionStageQuotaOveride.class, oneWay())
				.fields("programSelectionProcesStageQuotaId", "programSelectionProcesStageQuota", customConverter(IdReferenceConverter.class));
		// The from and to stage quotas are both written by id.
		mapping(WSProgramSelectionStageTransferSeat.class, ProgramSelectionStageTransferSeat.class, oneWay())
				.fields("fromProgramSelectionStageQuotaId", "fromProgramSelectionStageQuota", customConverter(IdReferenceConverter.class))
				.fields("toProgramSelectionStageQuotaId", "toProgramSelectionStageQuota", customConverter(IdReferenceConverter.class));
		// Nine references by id, from academicTermId to toSeatTypeId.
		mapping(WSProgramTransferRequestDetail.class, ProgramTransferRequestDetail.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("fromBatchId", "fromBatch", customConverter(IdReferenceConverter.class))
				.fields("fromProgramId", "fromProgram", customConverter(IdReferenceConverter.class))
				.fields("programGroupId", "programGroup", customConverter(IdReferenceConverter.class))
				.fields("toBatchId", "toBatch", customConverter(IdReferenceConverter.class))
				.fields("toPeriodId", "toPeriod", customConverter(IdReferenceConverter.class))
				.fields("toProgramId", "toProgram", customConverter(IdReferenceConverter.class))
				.fields("toSeatTypeId", "toSeatType", customConverter(IdReferenceConverter.class));
		// reasonId gives the reason reference.
		mapping(WSProgramWithdrawal.class, ProgramWithdrawal.class, oneWay())
				.fields("reasonId", "reason", customConverter(IdReferenceConverter.class));
		// The academic term and admission come from their ids.
		mapping(WSProgramWithdrawalRequestDetail.class, ProgramWithdrawalRequestDetail.class, oneWay())
				.fields("academicTermId", "academicTerm", customConverter(IdReferenceConverter.class))
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class));
		// The admission and course variant are referenced by id.
		mapping(WSModerationData.class, ProgressionPanelCourseModeration.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class));
		// approverId and questionPaperStructureId become references.
		mapping(WSQuestionPaperAddUpdate.class, QuestionPaper.class, oneWay())
				.fields("approverId", "approver", customConverter(IdReferenceConverter.class))
				.fields("questionPaperStructureId", "questionPaperStructure", customConverter(IdReferenceConverter.class));
		// The structure's sequence detail comes from its id.
		mapping(WSQuestionPaperStructureAddUpdate.class, QuestionPaperStructure.class, oneWay())
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class));
		// obtainedMark fills obtainedMarks, and questionEventId fills examEventQuestionDetails as
		// a reference.
		mapping(MarkEntryModel.class, QuestionPaperStudentDetails.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("obtainedMark", "obtainedMarks")
				.fields("questionEventId", "examEventQuestionDetails", customConverter(IdReferenceConverter.class));
		// quotaTypeId gives the quota type reference.
		mapping(WSQuota.class, Quota.class, oneWay())
				.fields("quotaTypeId", "quotaType", customConverter(IdReferenceConverter.class));
		// The course, plan and sequence detail are written by id.
		mapping(WSReExamRequestDetail.class, ReExamRequestDetail.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class));
		// The default receipt pair, with the same field list as addReceipt.
		mapping(WSReceiptHeader.class, ReceiptHeader.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class));
		// currencyId fills receiptPaymentInstrumentCurrency as a reference.
		mapping(WSReceiptPaymentInstrument.class, ReceiptPaymentInstrument.class, oneWay())
				.fields("currencyId", "receiptPaymentInstrumentCurrency", customConverter(IdReferenceConverter.class));
		// Four references by id, including questionPaperId.
		mapping(WSRevaluationExamPaperRequestDetail.class, RevaluationExamPaperRequestDetail.class, oneWay())
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanId", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetailId", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class))
				.fields("questionPaperId", "questionPaper", customConverter(IdReferenceConverter.class));
		// featurePrivilegeId gives the privilege reference.
		mapping(WSRolePrivilege.class, RolePrivilege.class, oneWay())
				.fields("featurePrivilegeId", "featurePrivilege", customConverter(IdReferenceConverter.class));
		// responsiblePersonId gives the person; wsStartLocation and wsEndLocation fill
		// startLocation and endLocation as references.
		mapping(WSRoute.class, Route.class, oneWay())
				.fields("responsiblePersonId", "responsiblePerson", customConverter(IdReferenceConverter.class))
				.fields("wsStartLocation", "startLocation", customConverter(IdReferenceConverter.class))
				.fields("wsEndLocation", "endLocation", customConverter(IdReferenceConverter.class));
		// routeId gives the route reference.
		mapping(WSRouteStops.class, RouteStops.class, oneWay())
				.fields("routeId", "route", customConverter(IdReferenceConverter.class));
		// flagUserId gives flagUser as a reference.
		mapping(WSSGAppointment.class, SGAppointment.class, oneWay())
				.fields("flagUserId", "flagUser", customConverter(IdReferenceConverter.class));
		// Four references; organizationId fills scholarshipOrganization.
		mapping(WSScholarship.class, Scholarship.class, oneWay())
				.fields("costCentreId", "costCentre", customConverter(IdReferenceConverter.class))
				.fields("currencyId", "currency", customConverter(IdReferenceConverter.class))
				.fields("financingInstitutionId", "financingInstitution", customConverter(IdReferenceConverter.class))
				.fields("organizationId", "scholarshipOrganization", customConverter(IdReferenceConverter.class));
		// Four references by id, including poetMasterDetailId to poetMasterDetails.
		mapping(WSScholarshipAccountingCostCentrePoetDetails.class, ScholarshipAccountingCostCentrePoetDetails.class, oneWay())
				.fields("costCentreId", "costCentre", customConverter(IdReferenceConverter.class))
				.fields("feeStageHeadConfigId", "feeStageHeadConfiguration", customConverter(IdReferenceConverter.class))
				.fields("poetMasterDetailId", "poetMasterDetails", customConverter(IdReferenceConverter.class))
				.fields("scholarshipAccountingSetupId", "scholarshipAccountingSetup", customConverter(IdReferenceConverter.class));
		// Four id fields and the same-named courseVariant become references.
		mapping(WSScholarshipAwardee.class, ScholarshipAwardee.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("scholarshipId", "scholarship", customConverter(IdReferenceConverter.class))
				.fields("studentId", "student", customConverter(IdReferenceConverter.class))
				.fields("courseVariant", "courseVariant", customConverter(IdReferenceConverter.class));
		// raiseRequestReviewerId gives the reviewer reference.
		mapping(WSScholarshipExecutionDetail.class, ScholarshipExecutionDetail.class, oneWay())
				.fields("raiseRequestReviewerId", "raiseRequestReviewer", customConverter(IdReferenceConverter.class));
		// scholarshipId gives the scholarship reference.
		mapping(WSScholarshipInstallment.class, ScholarshipInstallment.class, oneWay())
				.fields("scholarshipId", "scholarship", customConverter(IdReferenceConverter.class));
		// The admission, course variant and scholarship come from their ids.
		mapping(WSScholarshipRequestDetail.class, ScholarshipRequestDetail.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("scholarshipId", "scholarship", customConverter(IdReferenceConverter.class));
		// admissionId gives the admission reference.
		mapping(WSScholarshipServiceRequest.class, ScholarshipServiceRequest.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class));
		// scholarshipAwardeeId gives the awardee reference.
		mapping(WSScholarshipTransaction.class, ScholarshipTransaction.class, oneWay())
				.fields("scholarshipAwardeeId", "scholarshipAwardee", customConverter(IdReferenceConverter.class));
		// The course variant, faculty and section group are written by id.
		mapping(WSSectionGroupCourseVariant.class, SectionGroupCourseVariant.class, oneWay())
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("facultyId", "faculty", customConverter(IdReferenceConverter.class))
				.fields("sectionGroupId", "sectionGroup", customConverter(IdReferenceConverter.class));
		// The period and section group come from their ids.
		mapping(WSSectionGroupPeriod.class, SectionGroupPeriod.class, oneWay())
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("sectionGroupId", "sectionGroup", customConverter(IdReferenceConverter.class));
		// Five references, including fromSectionId and toSectionId.
		mapping(WSSectionTransferRequestDetail.class, SectionTransferRequestDetail.class, oneWay())
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("fromSectionId", "fromSection", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("toSectionId", "toSection", customConverter(IdReferenceConverter.class));
		// selectionProcessId gives the process reference.
		mapping(WSSelectionProcessStage.class, SelectionProcessStage.class, oneWay())
				.fields("selectionProcessId", "selectionProcess", customConverter(IdReferenceConverter.class));
		// ruleForGradeToMark fills ruleForGradeTomark, which differs in case; the stage is written
		// by id.
		mapping(WSSelectionProcessStageEvaluationParam.class, SelectionProcessStageEvaluationParam.class, oneWay())
				.fields("ruleForGradeToMark", "ruleForGradeTomark")
				.fields("selectionProcessStageId", "selectionProcessStage", customConverter(IdReferenceConverter.class));
		// The WS field ends in capital ID; it fills the evaluation param reference.
		mapping(WSSelectionStageConditionalMark.class, SelectionStageConditionalMark.class, oneWay())
				.fields("selectionProcessStageEvaluationParamID", "selectionProcessStageEvaluationParam", customConverter(IdReferenceConverter.class));
		// selectionProcessStageEvalParamID fills selectionProcessStageEvaluationParam.
		mapping(WSSelectionStageEvalParamWeightage.class, SelectionStageEvalParamWeightage.class, oneWay())
				.fields("selectionProcessStageEvalParamID", "selectionProcessStageEvaluationParam", customConverter(IdReferenceConverter.class));
		// previousSelectionStageId gives the earlier stage reference.
		mapping(WSSelectionStagePreviousWeightage.class, SelectionStagePreviousWeightage.class, oneWay())
				.fields("previousSelectionStageId", "previousSelectionStage", customConverter(IdReferenceConverter.class));
		// The stage is referenced by id.
		mapping(WSSelectionStageResourcePlan.class, SelectionStageResourcePlan.class, oneWay())
				.fields("selectionProcessStageId", "selectionProcessStage", customConverter(IdReferenceConverter.class));
	}

	/**
	 * Continues renamedFieldWrites1().
	 */
	private void renamedFieldWrites3() {
		// Two ids and two same-named values, batch and evaluationPlan, become references.
		mapping(WSSequenceAcademyLocation.class, SequenceAcademyLocation.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("sequenceHeaderId", "sequenceHeader", customConverter(IdReferenceConverter.class))
				.fields("batch", "batch", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlan", "evaluationPlan", customConverter(IdReferenceConverter.class));
		// serviceRequestId gives the request reference.
		mapping(WSServiceRequestDocument.class, ServiceRequestDocument.class, oneWay())
				.fields("serviceRequestId", "serviceRequest", customConverter(IdReferenceConverter.class));
		// coordinatorId and serviceId become references.
		mapping(WSServiceStaff.class, ServiceStaff.class, oneWay())
				.fields("coordinatorId", "coordinator", customConverter(IdReferenceConverter.class))
				.fields("serviceId", "service", customConverter(IdReferenceConverter.class));
		// Nine references. feePlanRuleStageId keeps its name on the entity while holding a
		// reference.
		mapping(WSSponsorshipAwardeeItem.class, SponsorshipAwardedItem.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("feeHeadId", "feeHead", customConverter(IdReferenceConverter.class))
				.fields("feePlanId", "feePlan", customConverter(IdReferenceConverter.class))
				.fields("feePlanTypeId", "feePlanType", customConverter(IdReferenceConverter.class))
				.fields("feeStageHeadConfigurationId", "feeStageHeadConfiguration", customConverter(IdReferenceConverter.class))
				.fields("programBatchSeatConfigId", "programBatchSeatConfig", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("sponsorId", "sponsor", customConverter(IdReferenceConverter.class))
				.fields("feePlanRuleStageId", "feePlanRuleStageId", customConverter(IdReferenceConverter.class));
		// studentId gives the student reference.
		mapping(WSSponsorshipAwardee.class, SponsorshipAwardee.class, oneWay())
				.fields("studentId", "student", customConverter(IdReferenceConverter.class));
		// installmentAmount fills amount, and the schedule and awarded item are written by id.
		mapping(WSSponsorshipInstallment.class, SponsorshipInstallment.class, oneWay())
				.fields("feePlanSubmissionScheduleId", "feePlanSubmissionSchedule", customConverter(IdReferenceConverter.class))
				.fields("installmentAmount", "amount")
				.fields("sponsorshipAwardedItemId", "sponsorshipAwardedItem", customConverter(IdReferenceConverter.class));
		// The calendar and staff come from their ids.
		mapping(WSStaffCalendar.class, StaffCalendar.class, oneWay())
				.fields("calendarId", "calendar", customConverter(IdReferenceConverter.class))
				.fields("staffId", "staff", customConverter(IdReferenceConverter.class));
		// Seven references, with componentId filling courseComponent and attendanceMarkedBy
		// written by id.
		mapping(WSStudentCourseAttendance.class, StudentCourseAttendance.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("courseId", "course", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("facultyId", "faculty", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class))
				.fields("attendanceMarkedBy", "attendanceMarkedBy", customConverter(IdReferenceConverter.class))
				.fields("componentId", "courseComponent", customConverter(IdReferenceConverter.class));
		// The admission and parent attendance are referenced by id.
		mapping(WSStudentCourseAttendanceDetail.class, StudentCourseAttendanceDetail.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("attendanceId", "attendance", customConverter(IdReferenceConverter.class));
		// Five references for an enrollment. The named evalPlanExclude pair writes the same entity
		// from a transfer credit model.
		mapping(WSStudentCourseEnrollments.class, StudentCourseEnrollment.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("courseVariantId", "courseVariant", customConverter(IdReferenceConverter.class))
				.fields("examinationRepetitionId", "examinationRepetition", customConverter(IdReferenceConverter.class))
				.fields("programBatchPeriodConfigurationId", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// Eight references by id, each ...Id filling the field without the suffix.
		mapping(WSStudentEngagementDetail.class, StudentEngagementDetail.class, oneWay())
				.fields("feeEligibilityId", "feeEligibility", customConverter(IdReferenceConverter.class))
				.fields("incomingExchangeId", "incomingExchange", customConverter(IdReferenceConverter.class))
				.fields("ittEntryRouteId", "ittEntryRoute", customConverter(IdReferenceConverter.class))
				.fields("nhsEmployerId", "nhsEmployer", customConverter(IdReferenceConverter.class))
				.fields("qualifiedTeacherStatusId", "qualifiedTeacherStatus", customConverter(IdReferenceConverter.class))
				.fields("researchCouncilStudentId", "researchCouncilStudent", customConverter(IdReferenceConverter.class))
				.fields("studentId", "student", customConverter(IdReferenceConverter.class))
				.fields("studyIntentionId", "studyIntention", customConverter(IdReferenceConverter.class));
		// Seven same-named values become id-only references, such as paymentPlanId to paymentPlan
		// and enrolledBy.
		mapping(WSStudentPaymentPlanEnrollment.class, StudentPaymentPlanEnrollment.class, oneWay())
				.fields("paymentPlanId", "paymentPlan", customConverter(IdReferenceConverter.class))
				.fields("enrolledBy", "enrolledBy", customConverter(IdReferenceConverter.class))
				.fields("student", "student", customConverter(IdReferenceConverter.class))
				.fields("admission", "admission", customConverter(IdReferenceConverter.class))
				.fields("progBatchSeatConfig", "progBatchSeatConfig", customConverter(IdReferenceConverter.class))
				.fields("progBatchPeriodConfig", "progBatchPeriodConfig", customConverter(IdReferenceConverter.class))
				.fields("unenrolledBy", "unenrolledBy", customConverter(IdReferenceConverter.class));
		// Six references by id for a program attendance.
		mapping(WSStudentProgramAttendance.class, StudentProgramAttendance.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("facultyId", "faculty", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("sectionId", "section", customConverter(IdReferenceConverter.class));
		// The admission and attendance come from their ids.
		mapping(WSStudentProgramAttendanceDetail.class, StudentProgramAttendanceDetail.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("attendanceId", "attendance", customConverter(IdReferenceConverter.class));
		// Four id fields and the same-named faculty become references.
		mapping(WSStudentServiceAttendance.class, StudentServiceAttendance.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("serviceId", "service", customConverter(IdReferenceConverter.class))
				.fields("faculty", "faculty", customConverter(IdReferenceConverter.class));
		// The admission, attendance and seat configuration are written by id.
		mapping(WSStudentServiceAttendanceDetail.class, StudentServiceAttendanceDetail.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("attendanceId", "attendance", customConverter(IdReferenceConverter.class))
				.fields("seatConfigId", "seatConfig", customConverter(IdReferenceConverter.class));
		// The transfer credit model also writes the request entity, with the admission and batch
		// by id.
		mapping(WSExamTransferCreditModel.class, StudentTransferCreditRequest.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("batchId", "batch", customConverter(IdReferenceConverter.class));
		// Eleven references. fromPeriodId and academicTermId keep their names on the entity while
		// holding references.
		mapping(WSStudentTransferRequestDetail.class, StudentTransferRequestDetail.class, oneWay())
				.fields("fromALId", "fromAL", customConverter(IdReferenceConverter.class))
				.fields("fromAdmissionId", "fromAdmission", customConverter(IdReferenceConverter.class))
				.fields("fromBatchId", "fromBatch", customConverter(IdReferenceConverter.class))
				.fields("fromProgramId", "fromProgram", customConverter(IdReferenceConverter.class))
				.fields("toALId", "toAL", customConverter(IdReferenceConverter.class))
				.fields("toBatchId", "toBatch", customConverter(IdReferenceConverter.class))
				.fields("toPeriodId", "toPeriod", customConverter(IdReferenceConverter.class))
				.fields("toProgramId", "toProgram", customConverter(IdReferenceConverter.class))
				.fields("fromPeriodId", "fromPeriodId", customConverter(IdReferenceConverter.class))
				.fields("toSeatType", "toSeatType", customConverter(IdReferenceConverter.class))
				.fields("academicTermId", "academicTermId", customConverter(IdReferenceConverter.class));
		// Visa status, type and country of issue become id-only references.
		mapping(WSApplicantVisa.class, StudentVisa.class, oneWay())
				.fields("visaStatusId", "visaStatus", customConverter(IdReferenceConverter.class))
				.fields("visaType", "visaType", customConverter(IdReferenceConverter.class))
				.fields("countryOfIssue", "countryOfIssue", customConverter(IdReferenceConverter.class));
		// One way here, while the other document URL pairs in renamedFields map name and
		// documentName both ways.
		mapping(WSEncryptedDocument.class, StudentVisaDocumentUrl.class, oneWay()).fields("name", "documentName");
		// patentdetailId gives the patentdetails reference.
		mapping(WSSupervisorPatentDetails.class, SupervisorPatentDetails.class, oneWay())
				.fields("patentdetailId", "patentdetails", customConverter(IdReferenceConverter.class));
		// userId fills initiatedByUser; the admission, program and reason are written by id.
		mapping(WSTerminationRequestDetail.class, TerminationRequestDetail.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("programId", "program", customConverter(IdReferenceConverter.class))
				.fields("terminationReasonId", "terminationReason", customConverter(IdReferenceConverter.class))
				.fields("userId", "initiatedByUser", customConverter(IdReferenceConverter.class));
		// transactionType and certificate hold bare ids from the read pair and return as
		// references.
		mapping(WSTransactionTypeCertificate.class, TransactionTypeCertificate.class, oneWay())
				.fields("transactionType", "transactionType", customConverter(IdReferenceConverter.class))
				.fields("certificate", "certificate", customConverter(IdReferenceConverter.class));
		// The same conversion for a checklist item's transaction type and item.
		mapping(WSTransactionTypeChecklistItem.class, TransactionTypeChecklistItem.class, oneWay())
				.fields("transactionType", "transactionType", customConverter(IdReferenceConverter.class))
				.fields("checklistItem", "checklistItem", customConverter(IdReferenceConverter.class));
		// The admission and user come from their ids.
		mapping(WSTransferRequestDetail.class, TransferRequestDetail.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("userId", "user", customConverter(IdReferenceConverter.class));
		// startDate fills fromDate, and the location and user are written by id.
		mapping(WSUserAcademyLocation.class, UserAcademyLocation.class, oneWay())
				.fields("academyLocationId", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("startDate", "fromDate").fields("userId", "user", customConverter(IdReferenceConverter.class));
		// startDate fills fromDate, and userAcademyLocation is written by id.
		mapping(WSUserAcademyLocationRole.class, UserAcademyLocationRoles.class, oneWay()).fields("startDate", "fromDate")
				.fields("userAcademyLocation", "userAcademyLocation", customConverter(IdReferenceConverter.class));
		// portalId and userId become references.
		mapping(WSUserDashletPreferences.class, UserDashletPreferences.class, oneWay())
				.fields("portalId", "portal", customConverter(IdReferenceConverter.class))
				.fields("userId", "user", customConverter(IdReferenceConverter.class));
		// overridePrivilegeId fills the entity's id, so the written row has the id the request
		// names. whetherGranted fills granted.
		mapping(WSUserAcademyLocationRolePrivilege.class, UserPrivilegeOverride.class, oneWay())
				.fields("featurePrivilegeId", "featurePrivilege", customConverter(IdReferenceConverter.class))
				.fields("overridePrivilegeId", "id").fields("whetherGranted", "granted");
		// The purchase and service addresses come from their ids.
		mapping(WSVehicleWithDetails.class, Vehicle.class, oneWay())
				.fields("purchaseFromAddressId", "purchaseFromAddress", customConverter(IdReferenceConverter.class))
				.fields("serviceFromAddressId", "serviceFromAddress", customConverter(IdReferenceConverter.class));
		// permitDocumentId gives permitDocument; user and vehicle are same-named values written by
		// id.
		mapping(WSVehiclePermit.class, VehiclePermit.class, oneWay())
				.fields("permitDocumentId", "permitDocument", customConverter(IdReferenceConverter.class))
				.fields("user", "user", customConverter(IdReferenceConverter.class))
				.fields("vehicle", "vehicle", customConverter(IdReferenceConverter.class));
		// addressId and currencyId become references.
		mapping(WSVehicleRoadTaxDetail.class, VehicleRoadTaxDetail.class, oneWay())
				.fields("addressId", "address", customConverter(IdReferenceConverter.class))
				.fields("currencyId", "currency", customConverter(IdReferenceConverter.class));
		// documentId fills the singular reference named documents.
		mapping(WSVehicleRoadTaxDocument.class, VehicleRoadTaxDocument.class, oneWay())
				.fields("documentId", "documents", customConverter(IdReferenceConverter.class))
				.fields("vehicleRoadTaxDetailId", "vehicleRoadTaxDetail", customConverter(IdReferenceConverter.class));
	}

	/**
	 * The entities read into their web-service twins and models where these name a field otherwise: the
	 * renamed fields and the references flattened to their ids; a name read through a reference is mapped
	 * only where the queries of the callers load that reference.
	 */
	private void renamedFieldReads1() {
		// The document reference gives documentId and documentName.
		mapping(AcademicTopicDocument.class, WSAcademicTopicDocumentListModel.class, oneWay()).fields("document.id", "documentId")
				.fields("document.name", "documentName");
		// academicTypeCode fills both academyType and academicTypeCode. The organization is
		// flattened to organizationId.
		mapping(Academy.class, WSAcademy.class, oneWay()).fields("academicTypeCode", "academyType")
				.fields("organization.id", "organizationId").fields("academicTypeCode", "academicTypeCode");
		// The location's academy and location references give their ids.
		mapping(AcademyLocation.class, WSAcademyLocationIds.class, oneWay()).fields("academy.id", "academyId")
				.fields("location.id", "locationId");
		// Three references are flattened to ids; the reverse write pair turns them back into
		// references.
		mapping(AdditionalCourseGroupMapping.class, WSAdditionalCourseGroupMapping.class, oneWay())
				.fields("admission.id", "admissionId").fields("courseVariant.id", "courseVariantId")
				.fields("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");
		// The assignee and request status are flattened to ids; the other service request reads
		// follow the same two.
		mapping(AdditionalEnrollmentServiceRequest.class, WSAdditionalEnrollmentServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// Five ids, and additionalCourseGroupMapping fills additionalCourseGroupMappings through
		// the pair between its element types.
		mapping(AdditionalEnrollmentServiceRequestDetail.class, WSAdditionalEnrollmentRequestDetail.class, oneWay())
				.fields("academicTerm.id", "academicTermId").fields("academyLocation.id", "academyLocationId")
				.fields("additionalCourseGroupMapping", "additionalCourseGroupMappings").fields("admission.id", "admissionId")
				.fields("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId").fields("student.id", "studentId");
		// The region references are mapped whole, not as ids. The write pair later takes their WS
		// objects' ids.
		mapping(Address.class, WSAddress.class, oneWay()).fields("countryRegionByCountryRegionId", "countryRegion")
				.fields("countryRegionByParentRegionId", "parentCountryRegion");
		// The academy location, period and student give their ids; id is listed again for the
		// same-named field.
		mapping(Admission.class, WSAdmissionDetails.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId")
				.fields("student.id", "studentId").fields("id", "id");
		// The enquiry's intake year is its batch's (the duplicate checks of the enquiry creates search by it).
		mapping(AdmissionEnquiryDetail.class, WSEnquiryAdmissionDetails.class, oneWay())
				.fields("batch.intakeYear.id", "intakeYearId");
		// The course gives both its id and its name.
		mapping(AdmissionProgramCourse.class, WSAdmissionProgramCourse.class, oneWay()).fields("application.id", "applicationId")
				.fields("course.id", "courseId").fields("course.courseName", "courseName");
		// alumniPortalModules, a single reference, gives alumniPortalModuleId.
		mapping(AlumniPortalModuleSetup.class, WSAlumniPortalModuleSetup.class, oneWay())
				.fields("alumniPortalModules.id", "alumniPortalModuleId").fields("alumniPortalSetup.id", "alumniPortalSetupId");
		// id fills both alumniSetupId and id.
		mapping(AlumniPortalSetup.class, WSAlumniPortalSetup.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("id", "alumniSetupId").fields("id", "id");
		// The reverse of the applicant address write: the regions are mapped whole, and
		// primaryEmailId fills primaryeEmailId.
		mapping(ApplicantAddress.class, WSAddress.class, oneWay()).fields("countryRegionByCountryRegionId", "countryRegion")
				.fields("countryRegionByParentRegionId", "parentCountryRegion").fields("primaryEmailId", "primaryeEmailId");
		// The whether* flags fill the is* ones, and the person gives applicantPersonId.
		mapping(ApplicantAddress.class, WSApplicantAddress.class, oneWay()).fields("person.id", "applicantPersonId")
				.fields("whetherDeleted", "isDeleted").fields("whetherPrimary", "isPrimary");
		// IFSCode fills ifsCode, and the account type reference gives its id. BankDetail reads the
		// same way.
		mapping(ApplicantBankDetail.class, WSBankDetail.class, oneWay()).fields("IFSCode", "ifsCode")
				.fields("accountTypeId.id", "accountTypeId");
		// The document gives documentName only.
		mapping(ApplicantDetailsDocument.class, WSApplicantDetailsDocument.class, oneWay())
				.fields("document.name", "documentName");
		// hostelApplicationSetup fills wsHostelApplicationSetup.
		mapping(ApplicantHostelRequirement.class, WSApplicantHostelRequirement.class, oneWay())
				.fields("hostelApplicationSetup", "wsHostelApplicationSetup");
		// documentName only.
		mapping(ApplicantPermitDetailDocument.class, WSPermitDetailDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// dietPreference and employeeId carry ids on the WS object; the write pair makes them
		// references again.
		mapping(ApplicantPerson.class, WSApplicantPerson.class, oneWay()).fields("dietPreference.id", "dietPreference")
				.fields("employeeId.id", "employeeId");
		// casteCategory fills castCategory, and employeeId is flattened.
		mapping(ApplicantPerson.class, WSPerson.class, oneWay()).fields("casteCategory", "castCategory")
				.fields("employeeId.id", "employeeId");
		// The related person's email fills relatedPersonEmailId.
		mapping(ApplicantPersonRelationship.class, WSApplicantPersonRelationshipListModel.class, oneWay())
				.fields("relatedPerson.emailId", "relatedPersonEmailId");
		// The form gives its id, and id is listed again.
		mapping(Application.class, WSApplicant.class, oneWay()).fields("applicationForm.id", "applicationFormId")
				.fields("id", "id");
		// The form, enquiry student detail and existing student give their ids.
		mapping(Application.class, WSApplication.class, oneWay()).fields("applicationForm.id", "applicationFormId")
				.fields("enquiryStudentDetail.id", "enquiryStudentDetailId").fields("existingStudent.id", "existingStudentId");
		// The program's name fills programName.
		mapping(ApplicationAcademicTopics.class, WSApplicationAcademicTopics.class, oneWay())
				.fields("program.programName", "programName");
		// Five references are flattened to ids, the reverse of the admission detail write.
		mapping(ApplicationAdmissionDetail.class, WSAdmissionDetails.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("advisior.id", "advisiorId")
				.fields("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId")
				.fields("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId").fields("section.id", "sectionId");
		// The application gives applicationId.
		mapping(ApplicationCondition.class, WSApplicationCondition.class, oneWay()).fields("application.id", "applicationId");
		// Four references are flattened, including programBatchSeatConfiguration to
		// progBatchSeatConfigId.
		mapping(ApplicationProgram.class, WSApplicationProgram.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("application.id", "applicationId").fields("programBatchSeatConfiguration.id", "progBatchSeatConfigId")
				.fields("program.id", "programId");
		// priority fills both programPriority and priority; four references give ids.
		mapping(ApplicationProgram.class, WSApplicationProgramPreferences.class, oneWay())
				.fields("academyLocation.id", "academyLocationId")
				.fields("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId")
				.fields("priority", "programPriority").fields("program.id", "programId").fields("application.id", "applicationId")
				.fields("priority", "priority");
		// The application program and the offer acceptor give their ids.
		mapping(ApplicationProgramDetail.class, WSApplicationProgramDetailModel.class, oneWay())
				.fields("applicationProgram.id", "applicationProgramId")
				.fields("offerLetterAcceptedByExternalUser.id", "offerLetterAcceptedByExternalUserId");
		// The stage gives applicationProgramStageId.
		mapping(ApplicationProgramStageMark.class, WSApplicationProgramStageMarks.class, oneWay())
				.fields("applicationProgramStage.id", "applicationProgramStageId");
		// Same stage id as the marks.
		mapping(ApplicationProgramStageStatus.class, WSApplicationProgramStageStatus.class, oneWay())
				.fields("applicationProgramStage.id", "applicationProgramStageId");
		// applicableAt fills documentFor and applicableAt. The entity's fields ending in Id hold
		// references, read here through .id.
		mapping(ApplicationRequiredDocuments.class, WSApplicationRequiredDocuments.class, oneWay())
				.fields("applicableAt", "documentFor").fields("programSelectionProcessId.id", "programSelectionProcessId")
				.fields("selectionProcessStageId.id", "selectionProcessStageId").fields("applicationId.id", "applicationId")
				.fields("applicableAt", "applicableAt");
		// The process gives its id.
		mapping(ApplicationSettingConfiguration.class, WSApplicationSettingConfiguration.class, oneWay())
				.fields("programSelectionProcess.id", "programSelectionProcessId");
		// The stage gives its id.
		mapping(ApplicationStageConditionalMark.class, WSApplicationStageConditionalMarks.class, oneWay())
				.fields("applicationProgramStage.id", "applicationProgramStageId");
		// The request status and service request are flattened; the write pair reverses it.
		mapping(ApprovalDetail.class, WSApprovalDetail.class, oneWay()).fields("requestStatus.id", "requestStatusId")
				.fields("serviceRequest.id", "serviceRequestId");
		// The level's name fills both value and name.
		mapping(AttainmentLevel.class, WSAttainmentLevel.class, oneWay()).fields("attainmentRule.id", "attainmentRuleId")
				.fields("name", "value").fields("name", "name");
		// The location's terminology fills alTerminology, beside its id.
		mapping(AttendanceAcademyLocationSetting.class, WSAttendanceAcademyLocationSetting.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("academyLocation.terminology", "alTerminology");
		// Same fields as the applicant bank detail read.
		mapping(BankDetail.class, WSBankDetail.class, oneWay()).fields("IFSCode", "ifsCode")
				.fields("accountTypeId.id", "accountTypeId");
		// batchName fills name. Four references give their ids, and startDate and tillDate are
		// listed for their same-named fields.
		mapping(Batch.class, WSBatch.class, oneWay()).fields("batchName", "name").fields("program.id", "programId")
				.fields("batchOfSucceedingProgram.id", "batchOfSucceedingProgram").fields("retainBatch.id", "retainBatch")
				.fields("startDate", "startDate").fields("tillDate", "tillDate");
		// documentName only.
		mapping(BatchDocuments.class, WSBatchDocumentListmodel.class, oneWay()).fields("document.name", "documentName");
		// id fills businessRuleId and id, and businessRuleConditions fills
		// wsBusinessRuleConditions through the next pair.
		mapping(BusinessRule.class, WSBusinessRule.class, oneWay()).fields("id", "businessRuleId").fields("role.id", "roleId")
				.fields("businessRuleConditions", "wsBusinessRuleConditions").fields("id", "id");
		// Six references are flattened, the reverse of the conditions write.
		mapping(BusinessRuleConditions.class, WSBusinessRuleConditions.class, oneWay())
				.fields("businessRuleConditionsAttribute.id", "businessRuleConditionsAttributeId")
				.fields("businessRule.id", "businessRuleId").fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId")
				.fields("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId")
				.fields("evaluationSequence.id", "evaluationSequenceId");
		// The calendar gives calendarId.
		mapping(CalendarHoliday.class, WSCalendarHoliday.class, oneWay()).fields("calendar.id", "calendarId");
		// Same as the holidays.
		mapping(CalendarSpecialDay.class, WSCalendarSpecialDay.class, oneWay()).fields("calendar.id", "calendarId");
		// The ceremony gives ceremonyId.
		mapping(CeremonyAcademyLocation.class, WSCeremonyAcademyLocation.class, oneWay()).fields("ceremony.id", "ceremonyId");
		// Four references are flattened to ids.
		mapping(CertificateRequestDetail.class, WSCertificateRequestDetail.class, oneWay()).fields("admission.id", "admissionId")
				.fields("certificate.id", "certificateId").fields("community.id", "communityId").fields("course.id", "courseId");
		// The assignee and status give ids, and detail fills certificateRequestDetail.
		mapping(CertificateServiceRequest.class, WSCertificateServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("detail", "certificateRequestDetail").fields("requestStatus.id", "requestStatusId");
		// A setting's request type as the lists and lookups give it: the type's id, code and name (value), as the
		// type's own pair with WSNameValue maps it (Certificate, FeeRelatedRequestType by RequestType's,
		// FreeFormRequestType by name).
		mapping(CertificateServiceRequestSetting.class, WSServiceRequestSetting.class, oneWay())
				.fields("certificate", "requestType");
		// Four ids, the reverse of the exam centre change write.
		mapping(ChangeExamCentreRequestDetail.class, WSChangeExamCentreRequestDetail.class, oneWay())
				.fields("course.id", "courseId").fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId")
				.fields("expectedExamCentre.id", "expectedExamCentreId");
		// The assignee and status give ids.
		mapping(ChangeExamCentreServiceRequest.class, WSChangeExamCentreServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// Four ids, with the expected batch.
		mapping(ChangeExamDateRequestDetail.class, WSChangeExamDateRequestDetail.class, oneWay()).fields("course.id", "courseId")
				.fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId")
				.fields("expectedExamBatch.id", "expectedExamBatchId");
		// The assignee and status give ids.
		mapping(ChangeExamDateServiceRequest.class, WSChangeExamDateServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// The committee gives its code, id and name, the course variant its code and id, and the
		// period its id.
		mapping(CommitteeAcademyLocation.class, WSCommitteeAcademyLocation.class, oneWay())
				.fields("committee.committeeCode", "committeeCode").fields("committee.id", "committeeId")
				.fields("committee.committeeName", "committeeName").fields("courseVariant.courseVariantCode", "courseVariantCode")
				.fields("courseVariant.id", "courseVariantId")
				.fields("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");
		// Several document entities share this list model; this one gives only documentName.
		mapping(CommitteeMeetingDocuments.class, WSSCourseDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// The checklist and transaction type give their ids.
		mapping(CompCheckListTranTypeCertificate.class, WSCompCheckListTranTypeCertificate.class, oneWay())
				.fields("completionCheckList.id", "completionCheckListId").fields("transactionType.id", "transactionTypeId");
		// Same ids as the certificate pair.
		mapping(CompCheckListTranTypeItem.class, WSCompCheckListTranTypeItem.class, oneWay())
				.fields("completionCheckList.id", "completionCheckListId").fields("transactionType.id", "transactionTypeId");
		// The assignee and status give ids.
		mapping(Complaint.class, WSComplaint.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// The complaint type and internal resource give ids.
		mapping(ComplaintDetail.class, WSComplaintDetail.class, oneWay()).fields("complaintType.id", "complaintTypeId")
				.fields("internalResource.id", "internalResourceId");
		// The academy location gives its id.
		mapping(ComplaintTypeSetting.class, WSComplaintTypeSetting.class, oneWay())
				.fields("academyLocation.id", "academyLocationId");
		// The completion's admission gives admissionId.
		mapping(Completion.class, WSStudentBasicDetail.class, oneWay()).fields("admission.id", "admissionId");
		// The seat configuration gives progBatchSeatConfId.
		mapping(CompletionCheckList.class, WSCompletionCheckList.class, oneWay())
				.fields("progBatchSeatConf.id", "progBatchSeatConfId");
		// The list model gets the same id as the full WS object.
		mapping(CompletionCheckList.class, WSCompletionChecklistListModel.class, oneWay())
				.fields("progBatchSeatConf.id", "progBatchSeatConfId");
		// The document gives its id and name.
		mapping(CompletionDocument.class, WSCompletionDocumentListModel.class, oneWay()).fields("document.id", "documentId")
				.fields("document.name", "documentName");
		// requiredDocument fills documentType in the same list model.
		mapping(CompletionRequiredDocument.class, WSCompletionDocumentListModel.class, oneWay())
				.fields("requiredDocument", "documentType");
		// The certificate gives certificateId.
		mapping(CompletionTransactionTypeCertificate.class, WSCompletionTransactionTypeCertificateListModel.class, oneWay())
				.fields("certificate.id", "certificateId");
		// checklistItem fills transactionTypeChecklistItem whole.
		mapping(CompletionTransactionTypeChecklist.class, WSCompletionTransactionTypeChecklist.class, oneWay())
				.fields("checklistItem", "transactionTypeChecklistItem");
		// The IAUAccounting reference gives iauAccountingId.
		mapping(ConfigurationControlAccount.class, WSConfigurationControlAccount.class, oneWay())
				.fields("IAUAccounting.id", "iauAccountingId");
		// The fee head gives feeHeadId, and controlAccount fills parentControlAccountId.
		mapping(CostCentre.class, WSCostCenter.class, oneWay()).fields("feeHead.id", "feeHeadId")
				.fields("controlAccount.id", "parentControlAccountId");
		// id fills courseId and id; the parent and succeeding courses give ids.
		mapping(Course.class, WSCourse.class, oneWay()).fields("parentCourse.id", "parentCourseId").fields("id", "courseId")
				.fields("succeedingCourse.id", "succeedingCourseId").fields("id", "id");
		// optional fills whetherOptional.
		mapping(Course.class, WSProgramBatchCourseParameterCourseDetails.class, oneWay()).fields("optional", "whetherOptional");
		// whetherDeleted fills isDeleted. Seven references give ids in fields named after them,
		// such as facultyByFacultyId.
		mapping(CourseCoveragePlan.class, CourseCoveragePlanMsg.class, oneWay()).fields("whetherDeleted", "isDeleted")
				.fields("course.id", "courseId").fields("classRoom.id", "classRoomId")
				.fields("facultyByFacultyId.id", "facultyByFacultyId")
				.fields("facultyByAdditionalFacultyOne.id", "facultyByAdditionalFacultyOne")
				.fields("studentCourseAttendance.id", "studentCourseAttendance")
				.fields("facultyCourseAttendance.id", "facultyCourseAttendance")
				.fields("facultyByAdditionalFacultyTwo.id", "facultyByAdditionalFacultyTwo");
		// The document gives its id and name.
		mapping(CourseDocument.class, WSSCourseDocumentListModel.class, oneWay()).fields("document.id", "documentId")
				.fields("document.name", "documentName");
		// The parent group and endorsement give ids.
		mapping(CourseGroup.class, WSCourseGroup.class, oneWay()).fields("parentCourseGroup.id", "parentCourseGroupId")
				.fields("programEndorsement.id", "programEndorsementId");
		// isParentCG fills parentCG.
		mapping(CourseGroup.class, WSCourseGroupBasicDetailsCRUD.class, oneWay()).fields("isParentCG", "parentCG");
		// The course group and course give ids.
		mapping(CourseGroupsCourse.class, WSAssignedCoursesToCourseGroupsCRUD.class, oneWay())
				.fields("courseGroup.id", "courseGroupId").fields("course.id", "courseId");
		// Six references are flattened, including courseId, which the write pair does not list.
		mapping(CourseHomeWorkAssignment.class, WSCourseHomeWorkAssignment.class, oneWay()).fields("course.id", "courseId")
				.fields("courseVariant.id", "courseVariantId").fields("evaluationPlan.id", "evaluationPlanId")
				.fields("faculty.id", "facultyId")
				.fields("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId")
				.fields("section.id", "sectionId");
		// The assignment and topic give ids.
		mapping(CourseHomeWorkTopics.class, WSCourseHomeWorkTopics.class, oneWay())
				.fields("courseHomeWorkAssignment.id", "courseHomeWorkAssignmentId").fields("courseTopic.id", "courseTopicId");
		// The reading gives courseReadingId.
		mapping(CourseReadingLink.class, WSCourseReadingLink.class, oneWay()).fields("courseReading.id", "courseReadingId");
		// The document gives its id and name.
		mapping(CourseReadingUploadDocument.class, WSCourseReadingDocumentListmodel.class, oneWay())
				.fields("document.id", "documentId").fields("document.name", "documentName");
		// The reading and variant give ids.
		mapping(CourseReadingVariant.class, WSCourseReadingVariant.class, oneWay()).fields("courseReading.id", "courseReadingId")
				.fields("courseVariant.id", "courseVariantId");
		// The calendar slot's id fills calendarSlot.
		mapping(CourseSessionDiary.class, CourseSessionDiaryModel.class, oneWay()).fields("calendarSlot.id", "calendarSlot");
		// Five references give ids; timeFrom and timeTo are listed explicitly.
		mapping(CourseSessionDiary.class, WSCourseSessionDiary.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("component.id", "componentId").fields("course.id", "courseId")
				.fields("courseVariant.id", "courseVariantId").fields("faculty.id", "facultyId").fields("timeFrom", "timeFrom")
				.fields("timeTo", "timeTo");
		// The document gives its id and name.
		mapping(CourseSessionDiaryDocument.class, WSSCourseDocumentListModel.class, oneWay()).fields("document.id", "documentId")
				.fields("document.name", "documentName");
		// The component gives courseComponentId.
		mapping(CourseTopic.class, WSCourseTopic.class, oneWay()).fields("courseComponent.id", "courseComponentId");
		// The document gives its id.
		mapping(CourseTopicDocument.class, WSCourseTopicDocumentListmodel.class, oneWay()).fields("document.id", "documentId");
		// The assignee and status give ids.
		mapping(CourseTransferServiceRequest.class, WSCourseTransferServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// The course's id fills both courseId and course; id fills courseVariantId and id.
		// Example: variant 4 of course 9 gives courseId 9, course 9, courseVariantId 4 and id 4.
		mapping(CourseVariant.class, WSCourseVariant.class, oneWay()).fields("course.id", "courseId")
				.fields("id", "courseVariantId").fields("course.id", "course").fields("id", "id");
		// The program gives programId.
		mapping(CourseWithdrawalRequestDetail.class, WSCourseWithdrawalRequestDetail.class, oneWay())
				.fields("program.id", "programId");
		// The assignee and status give ids.
		mapping(CourseWithdrawalServiceRequest.class, WSCourseWithdrawalServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// The user gives userId.
		mapping(DashletsUserOverride.class, WSDashletsUserOverride.class, oneWay()).fields("user.id", "userId");
		// Five references give ids; initiatedByUser fills userId.
		mapping(DebarmentRequestDetail.class, WSDebarmentRequestDetail.class, oneWay())
				.fields("academicTerm.id", "academicTermId").fields("admission.id", "admissionId").fields("course.id", "courseId")
				.fields("debarmentReason.id", "debarmentReasonId").fields("program.id", "programId")
				.fields("initiatedByUser.id", "userId");
		// The assignee and status give ids.
		mapping(DebarmentServiceRequest.class, WSDebarmentServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// The reverse of the department write: renames back, hod mapped whole into
		// headOfDepartment, and the parent's id into parentDepartment.
		mapping(Department.class, WSDepartment.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("deptTypeCode", "departmentType").fields("hod", "headOfDepartment").fields("hodStartDate", "hodFromDate")
				.fields("hodEndDate", "hodToDate").fields("department.id", "parentDepartment").fields("deptName", "name");
		// disciplinaryAction fills disciplinaryaction, and the document gives documentName.
		mapping(DisciplinaryActionDocument.class, WSSDisciplinaryActionDocumentListModel.class, oneWay())
				.fields("disciplinaryAction", "disciplinaryaction").fields("document.name", "documentName");
		// The same rename without the document name.
		mapping(DisciplinaryActionSUDocument.class, WSSDisciplinaryActionDocumentListModel.class, oneWay())
				.fields("disciplinaryAction", "disciplinaryaction");
		// A payment gateway setting: the location's id and name fill academyLocationId and
		// academyLocationName.
		mapping(DpoPaymentGateway.class, WSDpoPaymentGateway.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("academyLocation.academyLocationName", "academyLocationName");
		// The drool reference gives droolId.
		mapping(DroolBatchMapping.class, WSDroolBatchMapping.class, oneWay()).fields("drool.id", "droolId");
		// The person gives personId.
		mapping(EmployeeInsuranceHistory.class, WSEmployeeInsuranceHistory.class, oneWay()).fields("person.id", "personId");
		// The leave type gives leaveTypeId.
		mapping(EmployeeLeaveRequestDetail.class, WSEmployeeLeaveRequestDetail.class, oneWay())
				.fields("leaveType.id", "leaveTypeId");
		// The assignee and status give ids.
		mapping(EmployeeLeaveServiceRequest.class, WSEmployeeLeaveServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// The enquiry detail and student detail give ids.
		mapping(EnquiryReOpenReason.class, WSEnquiryReOpenReason.class, oneWay())
				.fields("admissionEnquiryDetail.id", "admissionEnqDetailsId")
				.fields("enquiryStudentDetail.id", "enquiryStudentDetailId");
		// The owning enquiry gives enquiryDate and enquiryRemark. salutation fills
		// enquirerSalutation and salutation, and reservationCategory gives its id.
		mapping(EnquiryStudentDetail.class, WSEnquiryStudentDetail.class, oneWay()).fields("enquiry.enquiryDate", "enquiryDate")
				.fields("enquiry.remark", "enquiryRemark").fields("salutation", "enquirerSalutation")
				.fields("reservationCategory.id", "reservationCategoryId").fields("salutation", "salutation");
		// The father's and mother's employee references give their ids.
		mapping(EnquiryStudentDetail.class, WSEnquiryStudentDetails.class, oneWay())
				.fields("userByFatherEmployeeId.id", "userByFatherEmployeeId")
				.fields("userByMotherEmployeeId.id", "userByMotherEmployeeId");
		// The father's and mother's salutations give their ids.
		mapping(EnquiryStudentDetail.class, WSEnquiryStudentDetailsForEnquiry.class, oneWay())
				.fields("fatherSalutation.id", "fatherSalutationId").fields("motherSalutation.id", "motherSalutationId");
		// The tab model gets the same two ids.
		mapping(EnquiryStudentDetail.class, WSEnquiryStudentDetailsTab.class, oneWay())
				.fields("fatherSalutation.id", "fatherSalutationId").fields("motherSalutation.id", "motherSalutationId");
		// The entity type gives entityTypeId.
		mapping(EntityFieldMetaData.class, WSEntityFieldMetaData.class, oneWay()).fields("entityType.id", "entityTypeId");
		// The way back: entityTypeId becomes an id-only entity type.
		mapping(WSEntityFieldMetaData.class, EntityFieldMetaData.class, oneWay())
				.fields("entityTypeId", "entityType", customConverter(IdReferenceConverter.class));
		// id fills evalGroupId and id; the academic term gives its id.
		mapping(EvaluationGroup.class, WSEvaluationGroup.class, oneWay()).fields("academicTerm.id", "academicTermId")
				.fields("id", "evalGroupId").fields("id", "id");
		// The document gives its id and name.
		mapping(EvaluationGroupApplicantDocument.class, WSEvaluationGroupApplicaitonDocumentListModel.class, oneWay())
				.fields("document.id", "documentId").fields("document.name", "documentName");
		// The reverse of the hall ticket write: id fills evalGroupHallTicketId, and reportType
		// fills reportEnum.
		mapping(EvaluationGroupHallTicket.class, WSEvaluationGroupHallTicket.class, oneWay())
				.fields("admission.id", "admissionId").fields("id", "evalGroupHallTicketId")
				.fields("evaluationGroup.id", "evaluationGroupId").fields("period.id", "periodId")
				.fields("reportType", "reportEnum");
		// The batch, evaluation group and program give ids, names and codes.
		mapping(EvaluationGroupProgramBatches.class, EvaluationGroupProgramBatchesModel.class, oneWay())
				.fields("batch.id", "batchId").fields("batch.batchName", "batchName")
				.fields("evaluationGroup.evaluationGroupCode", "evaluationGroupCode")
				.fields("evaluationGroup.id", "evaluationGroupId").fields("program.programCode", "programCode")
				.fields("program.id", "programId").fields("program.programName", "programName");
		// Only the three ids.
		mapping(EvaluationGroupProgramBatches.class, WSEvaluationGroupProgramBatches.class, oneWay())
				.fields("batch.id", "batchId").fields("evaluationGroup.id", "evaluationGroupId").fields("program.id", "programId");
		// Eleven references are flattened, the reverse of the group sequence write.
		mapping(EvaluationGroupSequence.class, WSEvaluationGroupSequence.class, oneWay()).fields("batch.id", "batchId")
				.fields("course.id", "courseId").fields("courseVariant.id", "courseVariantId")
				.fields("evaluationGroup.id", "evaluationGroupId").fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationPlanOtherCategory.id", "evaluationPlanOtherCategoryId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId")
				.fields("externalCourseMaster.id", "externalCourseMasterId").fields("period.id", "periodId")
				.fields("program.id", "programId").fields("section.id", "sectionId");
		// The referenced plan gives evaluationPlanId.
		mapping(EvaluationPlan.class, WSEvaluationPlan.class, oneWay()).fields("evaluationPlan.id", "evaluationPlanId");
		// The location and plan give ids.
		mapping(EvaluationPlanAcademyLocation.class, WSEvaluationPlanAcademyLocation.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("evaluationPlan.id", "evaluationPlanId");
		// The course and plan give ids.
		mapping(EvaluationPlanCourses.class, WSEvaluationPlanCourses.class, oneWay()).fields("course.id", "courseId")
				.fields("evaluationPlan.id", "evaluationPlanId");
		// Four references are flattened.
		mapping(EvaluationPlanLevelOne.class, WSEvaluationPlanLevelOneAddUpdate.class, oneWay())
				.fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationPlanOtherCategory.id", "evaluationPlanOtherCategoryId")
				.fields("evaluationType.id", "evaluationTypeId").fields("repeatedEvent.id", "repeatedEventId");
		// Three references are flattened.
		mapping(EvaluationSequence.class, WSEvaluationSequenceAddUpdate.class, oneWay())
				.fields("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId").fields("repeatedEvent.id", "repeatedEventId")
				.fields("sequenceHeader.id", "sequenceHeaderId");
		// The sequence header gives sequenceHeaderId.
		mapping(EvaluationSequence.class, WSSequenceAcademyLocation.class, oneWay())
				.fields("sequenceHeader.id", "sequenceHeaderId");
		// Ten references are flattened, the reverse of the detail write.
		mapping(EvaluationSequenceDetail.class, WSEvaluationSequenceDetail.class, oneWay())
				.fields("approvedBy.id", "approvedById").fields("attendanceRule.id", "attendanceRuleId")
				.fields("copyEvent.id", "copyEventId").fields("copyMethod.id", "copyMethodId")
				.fields("evalDetailSeqEquivalent.id", "evalDetailSeqEquivalentId")
				.fields("eventLevelEvelDetention.id", "eventLevelEvelDetentionId").fields("feePlan.id", "feePlanId")
				.fields("methodLevelEvelDetention.id", "methodLevelEvelDetentionId")
				.fields("secondaryDetailSequence.id", "secondaryDetailSequenceId")
				.fields("subTypeLevelEvelDetention.id", "subTypeLevelEvelDetentionId");
		// documentName only.
		mapping(EventMeetingMinutesDocument.class, WSSCourseDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// The rule gives attainmentRuleId.
		mapping(EventQuestionDetailsMapping.class, WSEventQuestionDetailsMapping.class, oneWay())
				.fields("attainmentRule.id", "attainmentRuleId");
		// The address gives centerAddressId, and the resource and resource type give ids.
		mapping(ExamCenter.class, WSExamCenter.class, oneWay()).fields("address.id", "centerAddressId")
				.fields("resource.id", "resourceId").fields("resourceType.id", "resourceType");
		// The two lists fill their ws-prefixed WS fields.
		mapping(ExamConcession.class, WSExamConcession.class, oneWay())
				.fields("examConcessionBatchMapping", "wsExamConcessionBatchMapping")
				.fields("examConcessionDependentField", "wsExamConcessionDependentField");
	}

	/**
	 * Continues renamedFieldReads1().
	 */
	private void renamedFieldReads2() {
		// The concession gives examConcessionId.
		mapping(ExamConcessionDependentField.class, WSExamConcessionDependentField.class, oneWay())
				.fields("examConcession.id", "examConcessionId");
		// The admission, assignee and status give ids.
		mapping(ExamConcessionServiceRequest.class, WSExamConcessionServiceRequest.class, oneWay())
				.fields("admission.id", "admissionId").fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// The event gives its id and name; three other references give ids.
		mapping(ExamDetentionEvents.class, WSExamDetentionEventModel.class, oneWay())
				.fields("courseVariant.id", "courseVariantId").fields("event.id", "eventId")
				.fields("event.eventName", "eventName").fields("examDetentionCriteria.id", "examDetentionCriteriaId")
				.fields("period.id", "periodId");
		// The course, plan and sequence detail give ids.
		mapping(ExamLeaveRequestDetail.class, WSExamLeaveRequestDetail.class, oneWay()).fields("course.id", "courseId")
				.fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		// The assignee and status give ids.
		mapping(ExamLeaveServiceRequest.class, WSExamLeaveServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// Five references are flattened.
		mapping(ExamTimeSlot.class, WSExamTimeSlot.class, oneWay()).fields("admission.id", "admissionId")
				.fields("course.id", "courseId").fields("evaluationGroup.id", "evaluationGroupId")
				.fields("examCenter.id", "examCenterId").fields("groupDateBatchCenter.id", "groupDateBatchCenterId");
		// Three ids, as for exam leave.
		mapping(ExamWithdrawalRequestDetail.class, WSExamWithdrawalRequestDetail.class, oneWay()).fields("course.id", "courseId")
				.fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		// The assignee and status give ids.
		mapping(ExamWithdrawalServiceRequest.class, WSExamWithdrawalServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// Seven references are flattened; approvedBy's id fills approvedBy.
		mapping(ExaminationRepetition.class, WSExaminationRepetition.class, oneWay()).fields("admission.id", "admissionId")
				.fields("courseComponent.id", "courseComponentId").fields("course.id", "courseId")
				.fields("courseVariant.id", "courseVariantId").fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId")
				.fields("feePlanRuleStage.id", "feePlanRuleStageId").fields("approvedBy.id", "approvedBy");
		// The default result read. gradePoints, publishDate and whetherPublish each fill their
		// renamed and same-named fields, and ten references give ids.
		mapping(ExaminationResult.class, WSExaminationResultAddUpdate.class, oneWay()).fields("admission.id", "admissionId")
				.fields("courseVariant.id", "courseVariantId").fields("evaluationGroup.id", "evaluationGroupId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId").fields("examLogistic.id", "examLogisticId")
				.fields("examMalPracticType.id", "examMalPracticTypeId").fields("fromTransferSection.id", "fromTransferSectionId")
				.fields("gradePoints", "gradePoint").fields("whetherPublish", "isResultPublish")
				.fields("malPracticeReportedBy.id", "malPracticeReportedById")
				.fields("nonDetentionApprovedBy.id", "nonDetentionApprovedById").fields("period.id", "periodId")
				.fields("questionPaper.id", "questionPaperId").fields("publishDate", "resultPublishDate")
				.fields("section.id", "sectionId").fields("gradePoints", "gradePoints").fields("publishDate", "publishDate")
				.fields("whetherPublish", "whetherPublish");
		// A revaluation becomes a name-value: revaluationCode fills code, revaluationName fills
		// value, and id maps by name.
		mapping(ExaminationRevaluation.class, WSNameValue.class, oneWay()).fields("revaluationCode", "code")
				.fields("revaluationName", "value");
		// id fills examinerAllocationId and id; six references give ids. SupervisorAllocation
		// fills the same model.
		mapping(ExaminerAllocation.class, WSStaffAllocation.class, oneWay()).fields("courseVariant.id", "courseVariantId")
				.fields("evaluationGroup.id", "evaluationGroupId").fields("id", "examinerAllocationId")
				.fields("period.id", "periodId").fields("role.id", "roleId").fields("section.id", "sectionId")
				.fields("user.id", "userId").fields("id", "id");
		// documentName only.
		mapping(ExaminersReportDocument.class, WSExaminersReportDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// isReturn fills return, and twelve references give ids, the reverse of the write.
		mapping(ExchangeSemesterRequestDetail.class, WSExchangeSemesterRequestDetail.class, oneWay())
				.fields("academicTerm.id", "academicTermId").fields("admission.id", "admissionId").fields("isReturn", "return")
				.fields("toCampus.id", "toCampus").fields("fromAcademyLocation.id", "fromAcademyLocation")
				.fields("fromProgram.id", "fromProgram").fields("fromBatch.id", "fromBatch").fields("toSeatType.id", "toSeatType")
				.fields("fromPeriod.id", "fromPeriod").fields("toProgram.id", "toProgram").fields("toBatch.id", "toBatch")
				.fields("toAcademyLocation.id", "toAcademyLocation").fields("toPeriod.id", "toPeriod");
		// The assignee and status give ids.
		mapping(ExchangeSemesterServiceRequest.class, WSExchangeSemesterServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// remarks fills remark; the closure reason and request give ids.
		mapping(ExecutionDetail.class, WSExecutionDetail.class, oneWay()).fields("closureReason.id", "closureReasonId")
				.fields("remarks", "remark").fields("serviceRequest.id", "serviceRequestId");
		// documentName only.
		mapping(FDItemDocument.class, WSSCourseDocumentListModel.class, oneWay()).fields("document.name", "documentName");
		// The course gives its id, code and name; six other references give ids.
		mapping(FacultyCourseInterest.class, WSFacultyCourseInterestListModel.class, oneWay())
				.fields("courseCESMCode.id", "courseCESMCodeId").fields("course.courseCode", "courseCode")
				.fields("courseComponent.id", "courseComponentId").fields("course.id", "courseId")
				.fields("courseInterestRole.id", "courseInterestRoleId").fields("course.courseName", "courseName")
				.fields("faculty.id", "facultyId").fields("programCESMCode.id", "programCESMCodeId").fields("userId.id", "userId");
		// documentName only.
		mapping(FacultyDocument.class, WSFacultyDocumentListModel.class, oneWay()).fields("document.name", "documentName");
		// The stage gives billFeePlanRuleStageId.
		mapping(FeeAdjustmentDetails.class, WSFeeAdjustmentDetails.class, oneWay())
				.fields("billFeePlanRuleStage.id", "billFeePlanRuleStageId");
		// The stage head configuration's id fills the same-named field.
		mapping(FeeDependantHeadConfig.class, WSFeeDependantHeadConfig.class, oneWay())
				.fields("feeStageHeadConfiguration.id", "feeStageHeadConfiguration");
		// The sponsor gives sponsorId, and the branch code's id fills branchCode.
		mapping(FeePayerDetail.class, WSFeePayerDetail.class, oneWay()).fields("sponsor.id", "sponsorId")
				.fields("branchCode.id", "branchCode");
		// The document gives its id and name, and feePlan fills feeplan.
		mapping(FeePlanDocuments.class, WSFeeDocumentListmodel.class, oneWay()).fields("document.id", "documentId")
				.fields("document.name", "documentName").fields("feePlan", "feeplan");
		// Only the request status gives an id here.
		mapping(FeeRelatedServiceRequest.class, WSFeeRelatedServiceRequest.class, oneWay())
				.fields("requestStatus.id", "requestStatusId");
		// feeRelatedRequestType fills requestType whole.
		mapping(FeeRelatedServiceRequestSetting.class, WSServiceRequestSetting.class, oneWay())
				.fields("feeRelatedRequestType", "requestType");
		// The fee head gives its name; four references give ids.
		mapping(FeeStageHeadConfiguration.class, WSFeeStageHeadConfiguration.class, oneWay())
				.fields("feeHead.feeHeadName", "feeHeadName").fields("groupingFeeHead.id", "groupingFeeHeadId")
				.fields("parentFeeHead.id", "parentFeeHeadId").fields("paymentGroupId.id", "paymentGroupId")
				.fields("paymentTermId.id", "paymentTermId");
		// The fee plan type gives feePlanTypeId.
		mapping(FeeStageMaster.class, WSFeeStageMaster.class, oneWay()).fields("feePlanType.id", "feePlanTypeId");
		// The flag gives accessAndParticipationFlagId.
		mapping(FinancialSupport.class, WSFinancialSupport.class, oneWay())
				.fields("accessAndParticipationFlag.id", "accessAndParticipationFlagId");
		// Two references give ids; flagConfigurationDetail fills wsFlagConfigurationDetails.
		mapping(Flag.class, WSFlag.class, oneWay()).fields("businessRule.id", "businessRuleId")
				.fields("flagCordinator.id", "flagCordinatorId").fields("flagConfigurationDetail", "wsFlagConfigurationDetails");
		// The colour and flag give ids.
		mapping(FlagConfigurationDetail.class, WSFlagConfigurationDetail.class, oneWay()).fields("flagColor.id", "flagColorId")
				.fields("flag.id", "flagId");
		// The flag and role give ids.
		mapping(FlagRoles.class, WSFlagRoles.class, oneWay()).fields("flag.id", "flagId").fields("role.id", "roleId");
		// A payment gateway setting: the location's id and name.
		mapping(Flywire.class, WSFlywire.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("academyLocation.academyLocationName", "academyLocationName");
		// The service request gives its id.
		mapping(FollowupDetail.class, WSFollowupDetail.class, oneWay()).fields("serviceRequest.id", "serviceRequestId");
		// The category and type give ids.
		mapping(FreeFormRequestDetail.class, WSFreeFormRequestDetail.class, oneWay())
				.fields("freeFormRequestCategory.id", "freeFormRequestCategoryId")
				.fields("freeFormRequestType.id", "freeFormRequestTypeId");
		// The sports type and size give ids.
		mapping(FreeFormRequestSportsDetail.class, WSFreeFormSportsDetail.class, oneWay()).fields("sportsType.id", "sportsTypeId")
				.fields("tshirtSize.id", "tshirtSizeId");
		// The assignee and status give ids.
		mapping(FreeFormServiceRequest.class, WSFreeFormServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// freeFormRequestType fills requestType whole.
		mapping(FreeFormServiceRequestSetting.class, WSServiceRequestSetting.class, oneWay())
				.fields("freeFormRequestType", "requestType");
		// documentName only.
		mapping(FunctionaryProgressReportDocument.class, WSFunctionaryProgressReportDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// Four references give ids.
		mapping(GalleryBatchMapping.class, WSGalleryBatchMapping.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("gallery.id", "galleryId").fields("batch.id", "batchId")
				.fields("section.id", "sectionId");
		// The gallery gives galleryId, and the uploader's id fills uploadedBy.
		mapping(GalleryImages.class, WSGalleryImages.class, oneWay()).fields("gallery.id", "galleryId")
				.fields("uploadedBy.id", "uploadedBy");
		// grade fills wsGrade whole.
		mapping(GradesGroup.class, WSGradesGroup.class, oneWay()).fields("grade", "wsGrade");
		// The grade gives gradeId; id fills groupId and id.
		mapping(GradesGroup.class, WSGradesGroupList.class, oneWay()).fields("grade.id", "gradeId").fields("id", "groupId")
				.fields("id", "id");
		// Three references give ids.
		mapping(GroupBatchSeatType.class, WSGroupBatchSeatType.class, oneWay())
				.fields("evaluationSequenceDetail.id", "evalSequenceDetailId").fields("evaluationGroup.id", "evaluationGroupId")
				.fields("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		// id fills batchCenterId and id; two references give ids.
		mapping(GroupDateBatchCenter.class, WSGroupDateBatchCenter.class, oneWay()).fields("id", "batchCenterId")
				.fields("evaluationGroupScheduleDate.id", "evaluationGroupScheduleDateId")
				.fields("groupScheduleBatch.id", "groupScheduleBatchId").fields("id", "id");
		// Three references give ids.
		mapping(GroupDateBatchCenter.class, WSGroupDateBatchCenterModel.class, oneWay())
				.fields("evaluationGroupCenter.id", "evaluationGroupCenterId")
				.fields("evaluationGroupScheduleDate.id", "evaluationGroupScheduleDateId")
				.fields("groupScheduleBatch.id", "groupScheduleBatchId");
		// The admission and assignment give ids.
		mapping(GroupHomeworkAssignment.class, WSGroupHomeWorkAssignment.class, oneWay()).fields("admission.id", "admissionId")
				.fields("courseHomeWorkAssignment.id", "courseHomeWorkAssignmentId");
		// The document and group assignment give ids.
		mapping(GroupHomeworkAssignmentDocuments.class, WSGroupHomeWorkAssignemtDocument.class, oneWay())
				.fields("document.id", "documentId").fields("groupHomeworkAssignment.id", "groupHomeworkAssignmentId");
		// id fills hostelId and id; four references give ids, with the manager and warden under
		// shorter names.
		mapping(Hostel.class, WSHostel.class, oneWay()).fields("id", "hostelId")
				.fields("hostelRestrictionType.id", "hostelRestrictionTypeId").fields("hostelManager.id", "managerId")
				.fields("resource.id", "resourceId").fields("hostelWarden.id", "wardenId").fields("id", "id");
		// The room gives hostelRoomId.
		mapping(HostelBed.class, WSHostelBed.class, oneWay()).fields("hostelRoom.id", "hostelRoomId");
		// id fills hostelBuildingId and id; four references give ids.
		mapping(HostelBuilding.class, WSHostelBuilding.class, oneWay()).fields("id", "hostelBuildingId")
				.fields("hostel.id", "hostelId").fields("hostelRestrictionType.id", "hostelRestrictionTypeId")
				.fields("resource.id", "resourceId").fields("hostelBuildingWarden.id", "wardenId").fields("id", "id");
		// The document gives its name and id.
		mapping(HostelDocuments.class, WSHostelDocumentListModel.class, oneWay()).fields("document.name", "documentName")
				.fields("document.id", "documentId");
		// id fills hostelFloorId and id; three references give ids.
		mapping(HostelFloor.class, WSHostelFloor.class, oneWay()).fields("hostelBuilding.id", "hostelBuildingId")
				.fields("id", "hostelFloorId").fields("hostelRestrictionType.id", "hostelRestrictionTypeId")
				.fields("resource.id", "resourceId").fields("id", "id");
		// The allotment gives its id.
		mapping(HostelLeaveRequestDetail.class, WSHostelLeaveRequestDetail.class, oneWay())
				.fields("hostelRoomAllotment.id", "hostelRoomAllotmentId");
		// The assignee and status give ids.
		mapping(HostelLeaveServiceRequest.class, WSHostelLeaveServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// id fills hostelRoomId and id; five references give ids.
		mapping(HostelRoom.class, WSHostelRoom.class, oneWay()).fields("hostelFloor.id", "hostelFloorId")
				.fields("hostelRestrictionType.id", "hostelRestrictionTypeId").fields("id", "hostelRoomId")
				.fields("hostelRoomType.id", "hostelRoomTypeId")
				.fields("hostelStatusChangeReason.id", "hostelStatusChangeReasonId").fields("resource.id", "resourceId")
				.fields("id", "id");
		// The check-in view gets the bed and the key handover users' ids.
		mapping(HostelRoomAllotment.class, WSCheckInRoom.class, oneWay()).fields("hostelBed.id", "hostelBedId")
				.fields("keyHandoverBy.id", "keyHandoverById").fields("keyHandoverTo.id", "keyHandoverToId");
		// hostelRoomTypeDefaultStage fills both its list field and its same-named field.
		mapping(HostelRoomType.class, WSHostelRoomType.class, oneWay()).fields("feePlanRuleStage.id", "feePlanRuleStageId")
				.fields("hostelRoomTypeDefaultStage", "wsHostelRoomTypeDefaultStageList")
				.fields("hostelRoomTypeDefaultStage", "hostelRoomTypeDefaultStage");
		// The month gives monthName and its id in months.
		mapping(HrEligibilitySetting.class, WSHrEligibilitySetting.class, oneWay()).fields("months.monthName", "monthName")
				.fields("months.id", "months");
		// The document gives its id.
		mapping(IdentityDetailDocument.class, WSIdentityDetailsDocumentListModel.class, oneWay())
				.fields("document.id", "documentId");
		// The importing user's id fills importedById; the write pair reverses it.
		mapping(ImportFileInfo.class, WSImportFileInfo.class, oneWay()).fields("user.id", "importedById");
		// documentName only.
		mapping(IncidentDocument.class, WSSPositiveIncidentDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// documentName only.
		mapping(IndependentNonExaminingChairPersonDoc.class, WSIndependentNonExaminingChairPersonDocModel.class, oneWay())
				.fields("document.name", "documentName");
		// documentName only.
		mapping(InfirmaryDetailDocument.class, WSSCourseDocumentListModel.class, oneWay()).fields("document.name", "documentName");
		// The document gives its id and name.
		mapping(InvtItemMasterDetailUploadDocument.class, WSCourseReadingDocumentListmodel.class, oneWay())
				.fields("document.id", "documentId").fields("document.name", "documentName");
		// The document gives its id.
		mapping(InvtStudentDistributionDocument.class, WsInvtStudentDistributionDocumentModel.class, oneWay())
				.fields("document.id", "documentId");
		// The period configuration and student give ids.
		mapping(KYSData.class, WSKYSData.class, oneWay()).fields("progBatchPeriodConfig.id", "progBatchPeriodConfigId")
				.fields("student.id", "studentId");
		// The assignee and status give ids.
		mapping(LackOfAttendanceServiceRequest.class, WSLackOfAttendanceServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// Three ids, as for exam leave.
		mapping(LackOfOtherCriteriaRequestDetail.class, WSLackOfOtherCriteriaRequestDetail.class, oneWay())
				.fields("course.id", "courseId").fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		// The assignee and status give ids.
		mapping(LackOfOtherCriteriaServiceRequest.class, WSLackOfOtherCriteriaServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// documentName only.
		mapping(LanguageDocument.class, WSStudentLanguageDocumentModel.class, oneWay()).fields("document.name", "documentName");
		// id fills learningTargetId and id; three references give ids.
		mapping(LearningTarget.class, WSLearningTarget.class, oneWay()).fields("admission.id", "admissionId")
				.fields("courseVariant.id", "courseVariantId").fields("id", "learningTargetId").fields("period.id", "periodId")
				.fields("id", "id");
		// The details read into the same model: id fills learningTargetDetailId and id, and the
		// parent gives learningTargetId.
		mapping(LearningTargetDetails.class, WSLearningTarget.class, oneWay()).fields("course.id", "courseId")
				.fields("id", "learningTargetDetailId").fields("learningTarget.id", "learningTargetId").fields("id", "id");
		// Eight references are flattened.
		mapping(LeaveOfAbsenceRequestDetail.class, WSLeaveOfAbsenceRequestDetail.class, oneWay())
				.fields("academicTerm.id", "academicTermId").fields("academyLocation.id", "academyLocationId")
				.fields("admission.id", "admissionId").fields("batch.id", "batchId").fields("period.id", "periodId")
				.fields("program.id", "programId").fields("seatType.id", "seatTypeId")
				.fields("startAcademicTerm.id", "startAcademicTermId");
		// The assignee and status give ids.
		mapping(LeaveOfAbsenceServiceRequest.class, WSLeaveOfAbsenceServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// The assignee and status give ids.
		mapping(LeaveServiceRequest.class, WSLeaveServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// The academy location gives its id.
		mapping(LessonPlan.class, WSLessonPlan.class, oneWay()).fields("academyLocation.id", "academyLocationId");
		// The document gives its id.
		mapping(LessonPlanDocument.class, WSLessonPlanDocument.class, oneWay()).fields("document.id", "documentId");
		// Three references give ids.
		mapping(LessonPlanExamDetailEvents.class, WSLessonPlanExamDetailEvents.class, oneWay())
				.fields("examDuration.id", "examDurationId").fields("groupOrIndividual.id", "groupOrIndividualId")
				.fields("type.id", "typeId");
		// locationName fills name and locationName; the organization gives its id.
		mapping(Location.class, WSLocation.class, oneWay()).fields("locationName", "name")
				.fields("organization.id", "organizationId").fields("locationName", "locationName");
		// The admission gives admissionId, and the course variant's id fills courseVariant.
		mapping(MarkSheet.class, WSMarkSheet.class, oneWay()).fields("admission.id", "admissionId")
				.fields("courseVariant.id", "courseVariant");
		// The batch gives batchId.
		mapping(MarksheetJob.class, WSMarksheetJob.class, oneWay()).fields("batch.id", "batchId");
		// id fills marksheetJobDetailsId and id; the admission and section give ids.
		mapping(MarksheetJobDetails.class, WSMarksheetJobDetails.class, oneWay()).fields("admission.id", "admissionId")
				.fields("id", "marksheetJobDetailsId").fields("section.id", "sectionId").fields("id", "id");
		// The committee's id fills committeeID.
		mapping(MemberShipDefination.class, WSMemberShipDefination.class, oneWay()).fields("committee.id", "committeeID");
		// The recipient type and template config give ids.
		mapping(MsgEventRecipientConfig.class, WSMsgEventRecipientConfig.class, oneWay())
				.fields("msgRecipientType.id", "msgRecipientTypeId").fields("msgTemplateConfig.id", "msgTemplateConfigId");
		// The academy location gives its id and name.
		mapping(Network.class, WSNetwork.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("academyLocation.academyLocationName", "academyLocationName");
		// The DB paths are renamed back, and the calendar's id fills calendar.
		mapping(Organization.class, WSOrganization.class, oneWay()).fields("activeDbpath", "activeDBPath")
				.fields("archiveDbpath", "archiveDBPath").fields("calendar.id", "calendar");
		// The unit type gives its id.
		mapping(OrganizationSupervisoryUnit.class, WSOrganizationSupervisoryUnit.class, oneWay())
				.fields("organizationUnitType.id", "organizationUnitTypeId");
		// The currency gives currencyId, and organizationUnit fills parentOrganizationUnit whole.
		mapping(OrganizationUnit.class, WSOrganizationUnit.class, oneWay()).fields("currency.id", "currencyId")
				.fields("organizationUnit", "parentOrganizationUnit");
		// id fills alpId and id.
		mapping(OrganizationUnitALP.class, WSOrganizationUnitALPModel.class, oneWay()).fields("id", "alpId").fields("id", "id");
		// The fee head gives its name.
		mapping(POETMasterDetails.class, WsPoetMasterDetailsModel.class, oneWay()).fields("feeHead.feeHeadName", "feeHeadName");
		// Each date fills a renamed field and its same-named field, such as planChangeTillDate to
		// planChangeEndDate and planChangeTillDate.
		mapping(PaymentPlan.class, WSPaymentPlan.class, oneWay()).fields("currency.id", "currencyId")
				.fields("planChangeTillDate", "planChangeEndDate").fields("planChangeFromDate", "planChangeStartDate")
				.fields("enrollmentEndDate", "planEnrollmentEndDate").fields("enrollmentStartDate", "planEnrollmentStartDate")
				.fields("enrollmentEndDate", "enrollmentEndDate").fields("enrollmentStartDate", "enrollmentStartDate")
				.fields("planChangeFromDate", "planChangeFromDate").fields("planChangeTillDate", "planChangeTillDate");
		// The academy location and plan give ids.
		mapping(PaymentPlanAcadLocation.class, WSPaymentPlanAcadLocation.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("paymentPlan.id", "paymentPlanId");
		// The document gives its id.
		mapping(PaymentPlanDocument.class, WSPaymentPlanDocument.class, oneWay()).fields("document.id", "documentId");
		// documentName only.
		mapping(PermitDetailDocument.class, WSPermitDetailDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// castCategory fills casteCategory, and employeeLanguage fills languageCompetency; two
		// references give ids.
		mapping(Person.class, WSApplicantPerson.class, oneWay()).fields("castCategory", "casteCategory")
				.fields("employeeLanguage", "languageCompetency").fields("dietPreference.id", "dietPreference")
				.fields("employeeId.id", "employeeId");
		// The default Person read: the language rename and the employee id.
		mapping(Person.class, WSPerson.class, oneWay()).fields("employeeLanguage", "languageCompetency")
				.fields("employeeId.id", "employeeId");
		// The document gives its id and name.
		mapping(PersonConsultancyDocuments.class, WSPersonConsultancyDocumentsListModel.class, oneWay())
				.fields("document.id", "documentId").fields("document.name", "documentName");
		// The person gives personId, and the related person's email fills relatedPersonEmailId.
		mapping(PersonRelationship.class, WSPersonRelationshipListModel.class, oneWay()).fields("person.id", "personId")
				.fields("relatedPerson.emailId", "relatedPersonEmailId");
		// The assignee and status give ids.
		mapping(PersonalDataChangeServiceRequest.class, WSPersonalDataChangeServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// The drool reference gives droolId.
		mapping(PlacementCampus.class, WSPlacementCampus.class, oneWay()).fields("drool.id", "droolId");
		// The location and campus give ids.
		mapping(PlacementCampusAcademicOrganization.class, WSPlacementCampusAcademyLocation.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("placementCampus.id", "placementCampusId");
		// The recruiting organization reads the same two ids.
		mapping(PlacementCampusRecruitingOrganization.class, WSPlacementCampusAcademyLocation.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("placementCampus.id", "placementCampusId");
		// The campus gives its id.
		mapping(PlacementJob.class, WSPlacementJob.class, oneWay()).fields("placementCampus.id", "placementCampusId");
		// The period gives its id.
		mapping(PlacementRequestDetail.class, WSPlacementRequestDetail.class, oneWay())
				.fields("placementPeriod.id", "placementPeriodId");
		// The assignee and status give ids.
		mapping(PlacementServiceRequest.class, WSPlacementServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// programBatchSeatConfiguration fills the plural-named WS field.
		mapping(PostSchoolStudiesRecommendation.class, WSPostSchoolStudiesRecommendation.class, oneWay())
				.fields("programBatchSeatConfiguration", "programBatchSeatConfigurations");
		// The presentation language and succeeding location give ids.
		mapping(Program.class, WSProgram.class, oneWay()).fields("presentationLanguage.id", "presentationLanguageId")
				.fields("succeedingAcademyLocation.id", "succeedingAcademyLocationId");
		// The course gives its code, id and name, and the variant gives its id.
		mapping(ProgramBatchCourseParam.class, CourseDetailAndDetailSeqIdModel.class, oneWay())
				.fields("course.courseCode", "courseCode").fields("course.id", "courseId")
				.fields("course.courseName", "courseName").fields("courseVariant.id", "courseVariantId");
		// The batch and course give ids.
		mapping(ProgramBatchCourseParam.class, WSProgramBatchCourseParam.class, oneWay()).fields("batch.id", "batchId")
				.fields("course.id", "courseId");
		// The batch and exam centre give ids.
		mapping(ProgramBatchExamCenter.class, WSProgramBatchExamCenter.class, oneWay()).fields("batch.id", "batchId")
				.fields("examCenter.id", "examCenterId");
		// Six references are flattened.
		mapping(ProgramBatchPeriodConfiguration.class, WSProgramBatchPeriodConfiguration.class, oneWay())
				.fields("batch.id", "batchId").fields("computerUserArea.id", "computerUserAreaId")
				.fields("equivalentPeriod.id", "equivalentPeriodId").fields("offeredAtAL.id", "offeredAtALId")
				.fields("placementType.id", "placementTypeId").fields("succeedingPeriod.id", "succeedingPeriodId");
		// id fills programBatchSeatConfigurationId.
		mapping(ProgramBatchSeatConfiguration.class, WSAcademyLocationProgramBatchSeatType.class, oneWay())
				.fields("id", "programBatchSeatConfigurationId");
		// id fills progBatchSeatConfId and id.
		mapping(ProgramBatchSeatConfiguration.class, WSCompletionChecklistListModel.class, oneWay())
				.fields("id", "progBatchSeatConfId").fields("id", "id");
		// The same field list as excludeCustomField.
		mapping(ProgramBatchSeatConfiguration.class, WSProgramBatchSeatConfiguration.class, oneWay())
				.fields("batch.id", "batchId").fields("succeedingSeatConfig.id", "succeedingSeatConfig")
				.fields("retainSeatConfig.id", "retainSeatConfig");
		// The student's own period, and the program of the batch (the grids' queries join both).
		mapping(ProgramBatchStudent.class, WSProgramBatchStudents.class, oneWay()).fields("admission.code", "admissionCode")
				.fields("admission.id", "admissionId").fields("batch.id", "batchId").fields("batch.batchName", "batchName")
				.fields("section.sectionCode", "sectionCode").fields("section.id", "sectionId")
				.fields("programBatchPeriodConfiguration.id", "periodId")
				.fields("programBatchPeriodConfiguration.programPeriodName", "periodName")
				.fields("batch.program.id", "programId").fields("batch.program.programName", "programName");
		// The batch and course group give ids.
		mapping(ProgramCourseGroup.class, WSProgramBatchCourseGroup.class, oneWay()).fields("batch.id", "batchId")
				.fields("courseGroup.id", "courseGroupId");
		// The document gives its id.
		mapping(ProgramDocuments.class, WSProgramDocumentListmodel.class, oneWay()).fields("document.id", "documentId");
		// The batch gives its id.
		mapping(ProgramPeriodBreakConfig.class, WSProgramPeriodBreakConfig.class, oneWay()).fields("batch.id", "batchId");
		// The batch and both courses give ids.
		mapping(ProgramRelatedCourse.class, WSProgramRelatedCourse.class, oneWay()).fields("batch.id", "batchId")
				.fields("courseBySecCourseId.id", "courseBySecCourseId")
				.fields("courseByPrimaryCourseId.id", "courseByPrimaryCourseId");
		// The process gives its id, and the offer letter flag is renamed back.
		mapping(ProgramSelectionProcesAdmissionConfiguration.class, WSProgramSelectionProcesAdmissionConfiguration.class, oneWay())
				.fields("programSelectionProcess.id", "programSelectionProcessId")
				.fields("whetherofferLetterApplicable", "whetherOfferLetterApplicable");
		// The process gives its id.
		mapping(ProgramSelectionProcesChecklist.class, WSProgramSelectionProcesChecklist.class, oneWay())
				.fields("programSelectionProcess.id", "programSelectionProcessId");
		// The process gives its id.
		mapping(ProgramSelectionProcesQuotaType.class, WSProgramSelectionProcesQuotaType.class, oneWay())
				.fields("programSelectionProcess.id", "programSelectionProcessId");
		// The mandatory quota type gives its id.
		mapping(ProgramSelectionProcess.class, WSProgramSelectionProcess.class, oneWay())
				.fields("mandatoryQuotaType.id", "mandatoryQuotaTypeId");
	}

	/**
	 * Continues renamedFieldReads1().
	 */
	private void renamedFieldReads3() {
		// The document type gives its code, id and value.
		mapping(ProgramSelectionProcessDocument.class, WSProgramSelectionProcessDocument.class, oneWay())
				.fields("documentType.code", "documentTypeCode").fields("documentType.id", "documentTypeId")
				.fields("documentType.value", "documentTypeValue")
				.fields("programSelectionProcess.id", "programSelectionProcessId");
		// The process gives its id.
		mapping(ProgramSelectionProcessStage.class, WSProgramSelectionProcessStage.class, oneWay())
				.fields("programSelectionProcess.id", "programSelectionProcessId");
		// Nine references are flattened.
		mapping(ProgramTransferRequestDetail.class, WSProgramTransferRequestDetail.class, oneWay())
				.fields("academicTerm.id", "academicTermId").fields("admission.id", "admissionId")
				.fields("fromBatch.id", "fromBatchId").fields("fromProgram.id", "fromProgramId")
				.fields("programGroup.id", "programGroupId").fields("toBatch.id", "toBatchId").fields("toPeriod.id", "toPeriodId")
				.fields("toProgram.id", "toProgramId").fields("toSeatType.id", "toSeatTypeId");
		// The assignee and status give ids.
		mapping(ProgramTransferServiceRequest.class, WSProgramTransferServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// remark fills withdrawalRemarks and remark; the reason gives its id.
		mapping(ProgramWithdrawal.class, WSProgramWithdrawal.class, oneWay()).fields("reason.id", "reasonId")
				.fields("remark", "withdrawalRemarks").fields("remark", "remark");
		// The academic term and admission give ids.
		mapping(ProgramWithdrawalRequestDetail.class, WSProgramWithdrawalRequestDetail.class, oneWay())
				.fields("academicTerm.id", "academicTermId").fields("admission.id", "admissionId");
		// The assignee and status give ids.
		mapping(ProgramWithdrawalServiceRequest.class, WSProgramWithdrawalServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// documentName only.
		mapping(ProofOfActivityDocument.class, WSProofOfActivityDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// The approver and structure give ids.
		mapping(QuestionPaper.class, WSQuestionPaperAddUpdate.class, oneWay()).fields("approver.id", "approverId")
				.fields("questionPaperStructure.id", "questionPaperStructureId");
		// The document gives its id and name.
		mapping(QuestionPaperBankDocument.class, WSSCourseDocumentListModel.class, oneWay()).fields("document.id", "documentId")
				.fields("document.name", "documentName");
		// The sequence detail gives its id.
		mapping(QuestionPaperStructure.class, WSQuestionPaperStructureAddUpdate.class, oneWay())
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		// The quota type gives its id.
		mapping(Quota.class, WSQuota.class, oneWay()).fields("quotaType.id", "quotaTypeId");
		// Three ids, as for exam leave.
		mapping(ReExamRequestDetail.class, WSReExamRequestDetail.class, oneWay()).fields("course.id", "courseId")
				.fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		// The assignee and status give ids.
		mapping(ReExamServiceRequest.class, WSReExamServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// The assignee and status give ids.
		mapping(ReadmissionServiceRequest.class, WSReadmissionServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// id fills instrumentId and id; the currency gives currencyId.
		mapping(ReceiptPaymentInstrument.class, WSReceiptPaymentInstrument.class, oneWay()).fields("id", "instrumentId")
				.fields("receiptPaymentInstrumentCurrency.id", "currencyId").fields("id", "id");
		// The template gives reportTemplateId.
		mapping(ReportTemplateTranslations.class, WSReportTemplateTranslations.class, oneWay())
				.fields("reportTemplate.id", "reportTemplateId");
		// The way back: reportTemplateId becomes an id-only template.
		mapping(WSReportTemplateTranslations.class, ReportTemplateTranslations.class, oneWay())
				.fields("reportTemplateId", "reportTemplate", customConverter(IdReferenceConverter.class));
		// The resource fields are renamed back to the WS names, and the vehicle subtype gives its
		// id.
		mapping(Resource.class, WSResource.class, oneWay()).fields("resourceDescription", "description")
				.fields("whetherConflictAcceptable", "isConflictAcceptable").fields("whetherDependent", "isDependent")
				.fields("whetherSharingAllowed", "isSharingAllowed").fields("vehicleSubType.id", "vehicleSubTypeId");
		// Four references give ids.
		mapping(RevaluationExamPaperRequestDetail.class, WSRevaluationExamPaperRequestDetail.class, oneWay())
				.fields("course.id", "courseId").fields("evaluationPlan.id", "evaluationPlanId")
				.fields("evaluationSequenceDetail.id", "evaluationSequenceDetailId").fields("questionPaper.id", "questionPaperId");
		// The assignee and status give ids.
		mapping(RevaluationExamPaperServiceRequest.class, WSRevaluationExamPaperServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// The privilege gives featurePrivilegeId.
		mapping(RolePrivilege.class, WSRolePrivilege.class, oneWay()).fields("featurePrivilege.id", "featurePrivilegeId");
		// A role privilege in the user privilege model: granted fills whetherGranted.
		mapping(RolePrivilege.class, WSUserAcademyLocationRolePrivilege.class, oneWay())
				.fields("featurePrivilege.id", "featurePrivilegeId").fields("granted", "whetherGranted");
		// The responsible person gives its id.
		mapping(Route.class, WSRoute.class, oneWay()).fields("responsiblePerson.id", "responsiblePersonId");
		// The route gives its id and name.
		mapping(RouteStops.class, WSRouteStops.class, oneWay()).fields("route.id", "routeId")
				.fields("route.routeName", "routeName");
		// Four references give ids.
		mapping(SGAppointment.class, WSSGAppointment.class, oneWay()).fields("document.id", "documentId")
				.fields("flagUser.id", "flagUserId").fields("person.id", "personId")
				.fields("progBatchSeatConfig.id", "programBatchSeatConfigId");
		// Four references give ids.
		mapping(SGManageVisitors.class, WSSGManageVisitors.class, oneWay()).fields("applicant.id", "applicantId")
				.fields("entryBy.id", "entryById").fields("visitorCategory.id", "visitorCategoryId")
				.fields("person.id", "personId");
		// The person's id fills both applicantPersonId and personId; two other references give
		// ids.
		mapping(SalesForceApplicantProgram.class, WSSalesForceApplicantProgram.class, oneWay())
				.fields("person.id", "applicantPersonId").fields("application.id", "applicationId")
				.fields("countryOfRecruitment.id", "countryOfRecruitmentId").fields("person.id", "personId");
		// The student version fills personId only.
		mapping(SalesForceStudentProgram.class, WSSalesForceApplicantProgram.class, oneWay())
				.fields("application.id", "applicationId").fields("countryOfRecruitment.id", "countryOfRecruitmentId")
				.fields("person.id", "personId");
		// Four references give ids, and scholarshipFeeHeads fills scholarFeeHeads and
		// scholarshipFeeHeads.
		mapping(Scholarship.class, WSScholarship.class, oneWay()).fields("costCentre.id", "costCentreId")
				.fields("currency.id", "currencyId").fields("financingInstitution.id", "financingInstitutionId")
				.fields("scholarshipOrganization.id", "organizationId").fields("scholarshipFeeHeads", "scholarFeeHeads")
				.fields("scholarshipFeeHeads", "scholarshipFeeHeads");
		// Four references give ids.
		mapping(ScholarshipAccountingCostCentrePoetDetails.class, WSScholarshipAccountingCostCentrePoetDetails.class, oneWay())
				.fields("costCentre.id", "costCentreId").fields("feeStageHeadConfiguration.id", "feeStageHeadConfigId")
				.fields("poetMasterDetails.id", "poetMasterDetailId")
				.fields("scholarshipAccountingSetup.id", "scholarshipAccountingSetupId");
		// Four references give ids.
		mapping(ScholarshipAwardee.class, WSScholarshipAwardee.class, oneWay()).fields("admission.id", "admissionId")
				.fields("program.id", "programId").fields("scholarship.id", "scholarshipId").fields("student.id", "studentId");
		// The fee head and scholarship give ids.
		mapping(ScholarshipFeeHeads.class, WSScholarshipFeeHeads.class, oneWay()).fields("feeHead.id", "feeHeadId")
				.fields("scholarship.id", "scholarshipId");
		// The scholarship gives its id.
		mapping(ScholarshipInstallment.class, WSScholarshipInstallment.class, oneWay()).fields("scholarship.id", "scholarshipId");
		// Three references give ids.
		mapping(ScholarshipRequestDetail.class, WSScholarshipRequestDetail.class, oneWay()).fields("admission.id", "admissionId")
				.fields("courseVariant.id", "courseVariantId").fields("scholarship.id", "scholarshipId");
		// The admission, assignee and status give ids.
		mapping(ScholarshipServiceRequest.class, WSScholarshipServiceRequest.class, oneWay())
				.fields("admission.id", "admissionId").fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// The awardee gives its id.
		mapping(ScholarshipTransaction.class, WSScholarshipTransaction.class, oneWay())
				.fields("scholarshipAwardee.id", "scholarshipAwardeeId");
		// The assignee and status give ids.
		mapping(SchoolLeavingServiceRequest.class, WSSchoolLeavingServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// Five references give ids.
		mapping(SectionTransferRequestDetail.class, WSSectionTransferRequestDetail.class, oneWay()).fields("batch.id", "batchId")
				.fields("courseVariant.id", "courseVariantId").fields("fromSection.id", "fromSectionId")
				.fields("program.id", "programId").fields("toSection.id", "toSectionId");
		// The assignee and status give ids.
		mapping(SectionTransferServiceRequest.class, WSSectionTransferServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// id fills stageId and id; the process gives its id.
		mapping(SelectionProcessStage.class, WSSelectionProcessStage.class, oneWay())
				.fields("selectionProcess.id", "selectionProcessId").fields("id", "stageId").fields("id", "id");
		// The rule field is renamed back, and the stage gives its id.
		mapping(SelectionProcessStageEvaluationParam.class, WSSelectionProcessStageEvaluationParam.class, oneWay())
				.fields("ruleForGradeTomark", "ruleForGradeToMark").fields("selectionProcessStage.id", "selectionProcessStageId");
		// The evaluation param gives the ID-suffixed field.
		mapping(SelectionStageConditionalMark.class, WSSelectionStageConditionalMark.class, oneWay())
				.fields("selectionProcessStageEvaluationParam.id", "selectionProcessStageEvaluationParamID");
		// The evaluation param gives its id.
		mapping(SelectionStageEvalParamWeightage.class, WSSelectionStageEvalParamWeightage.class, oneWay())
				.fields("selectionProcessStageEvaluationParam.id", "selectionProcessStageEvalParamID");
		// The previous stage gives its id.
		mapping(SelectionStagePreviousWeightage.class, WSSelectionStagePreviousWeightage.class, oneWay())
				.fields("previousSelectionStage.id", "previousSelectionStageId");
		// The stage gives its id.
		mapping(SelectionStageResourcePlan.class, WSSelectionStageResourcePlan.class, oneWay())
				.fields("selectionProcessStage.id", "selectionProcessStageId");
		// id fills serviceId and id.
		mapping(Service.class, WSService.class, oneWay()).fields("id", "serviceId").fields("id", "id");
		// The request gives its id.
		mapping(ServiceRequestDocument.class, WSServiceRequestDocument.class, oneWay())
				.fields("serviceRequest.id", "serviceRequestId");
		// id fills serviceStaffId and id; the coordinator and service give ids.
		mapping(ServiceStaff.class, WSServiceStaff.class, oneWay()).fields("coordinator.id", "coordinatorId")
				.fields("service.id", "serviceId").fields("id", "serviceStaffId").fields("id", "id");
		// The assignee and status give ids.
		mapping(ServiceSubscribeWithdrawServiceRequest.class, WSServiceSubscribeWithdrawServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// A payment gateway setting: the location's id and name.
		mapping(SeylanPaymentGateway.class, WSSeylanPaymentGateway.class, oneWay())
				.fields("academyLocation.id", "academyLocationId")
				.fields("academyLocation.academyLocationName", "academyLocationName");
		// id fills specializationId and id.
		mapping(Specialization.class, WSSpecializationList.class, oneWay()).fields("id", "specializationId").fields("id", "id");
		// The sponsor gives its id and sponsorship code.
		mapping(SponsorContact.class, WSSponsorContact.class, oneWay()).fields("sponsor.id", "sponsorId")
				.fields("sponsor.sponsorshipCode", "sponsorshipCode");
		// The awarded item fills the sponsored student model with ids and the fee head and plan
		// names.
		mapping(SponsorshipAwardedItem.class, WSSponsoredStudentDetails.class, oneWay()).fields("admission.id", "admissionId")
				.fields("feeHead.feeHeadName", "feeHeadName").fields("feePlan.feePlanName", "feePlanName")
				.fields("programBatchSeatConfig.id", "programBatchSeatConfigId").fields("sponsor.id", "sponsorId");
		// The grid model gets the fee head and plan names, the plan id and the sponsor's code and
		// name.
		mapping(SponsorshipAwardedItem.class, WSSponsorshipAwardeeGridModel.class, oneWay())
				.fields("feeHead.feeHeadName", "feeHeadName").fields("feePlan.id", "feePlanId")
				.fields("feePlan.feePlanName", "feePlanName").fields("sponsor.sponsorshipCode", "sponsorCode")
				.fields("sponsor.sponsorName", "sponsorName");
		// Ten references give ids.
		mapping(SponsorshipAwardedItem.class, WSSponsorshipAwardeeItem.class, oneWay()).fields("admission.id", "admissionId")
				.fields("feeHead.id", "feeHeadId").fields("feePlan.id", "feePlanId").fields("feePlanType.id", "feePlanTypeId")
				.fields("feeStageHeadConfiguration.id", "feeStageHeadConfigurationId")
				.fields("programBatchSeatConfig.id", "programBatchSeatConfigId").fields("program.id", "programId")
				.fields("sponsor.id", "sponsorId").fields("sponsorshipAwardee.id", "sponsorshipAwardeeId")
				.fields("feePlanRuleStageId.id", "feePlanRuleStageId");
		// The student gives its id.
		mapping(SponsorshipAwardee.class, WSSponsorshipAwardee.class, oneWay()).fields("student.id", "studentId");
		// amount fills installmentAmount; two references give ids.
		mapping(SponsorshipInstallment.class, WSSponsorshipInstallment.class, oneWay())
				.fields("feePlanSubmissionSchedule.id", "feePlanSubmissionScheduleId").fields("amount", "installmentAmount")
				.fields("sponsorshipAwardedItem.id", "sponsorshipAwardedItemId");
		// whetherActivated fills isActivated.
		mapping(Staff.class, WSFaculty.class, oneWay()).fields("whetherActivated", "isActivated");
		// The calendar and staff give ids.
		mapping(StaffCalendar.class, WSStaffCalendar.class, oneWay()).fields("calendar.id", "calendarId")
				.fields("staff.id", "staffId");
		// The child master's id fills childMaster.
		mapping(StandardMaster.class, WSStandardMaster.class, oneWay()).fields("childMaster.id", "childMaster");
		// The master gives standardMasterId.
		mapping(StandardMasterItem.class, WSStandardMasterItems.class, oneWay()).fields("standardMaster.id", "standardMasterId");
		// A payment gateway setting: the location's id and name.
		mapping(Stripe.class, WSStripe.class, oneWay()).fields("academyLocation.id", "academyLocationId")
				.fields("academyLocation.academyLocationName", "academyLocationName");
		// The person gives personId.
		mapping(Student.class, WSStudentBasicDetail.class, oneWay()).fields("person.id", "personId");
		// The topic gives its id, and the student gives its code.
		mapping(StudentAcademicTopics.class, WSStudentAcademicTopics.class, oneWay())
				.fields("academicTopics.id", "academicTopicId").fields("student.code", "studentCode");
		// enrollCourseStatus fills courseEnrollmentStatus; six references give ids or codes.
		mapping(StudentCourseEnrollment.class, WSStudentCourseEnrollments.class, oneWay())
				.fields("admission.code", "admissionCode").fields("admission.id", "admissionId")
				.fields("enrollCourseStatus", "courseEnrollmentStatus")
				.fields("examinationRepetition.id", "examinationRepetitionId").fields("courseVariant.id", "courseVariantId")
				.fields("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId")
				.fields("section.id", "sectionId");
		// documentName only.
		mapping(StudentDocument.class, WSStudentDocumentListModel.class, oneWay()).fields("document.name", "documentName");
		// documentName only.
		mapping(StudentEthicsClearanceLetterDocument.class, WSStudentEthicsClearanceLetterDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// documentName only.
		mapping(StudentJointDegreeDocument.class, WSStudentJointDegreeDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// documentName only.
		mapping(StudentMOUDocument.class, WSStudentMOUDocumentListModel.class, oneWay()).fields("document.name", "documentName");
		// documentName only.
		mapping(StudentOwnProgressReportDocument.class, WSStudentOwnProgressReportDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// documentName only.
		mapping(StudentPassportDetailDocument.class, WSStudentPassportDetailDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// id fills studentPaymentPlanEnrollId and id; the plan and enrolling user give ids.
		mapping(StudentPaymentPlanEnrollment.class, WSStudentPaymentPlanEnrollment.class, oneWay())
				.fields("paymentPlan.id", "paymentPlanId").fields("id", "studentPaymentPlanEnrollId")
				.fields("enrolledBy.id", "enrolledBy").fields("id", "id");
		// documentName only.
		mapping(StudentPostDocInfoDocument.class, WSStudentPostDocInfoDocumentListModel.class, oneWay())
				.fields("document.name", "documentName");
		// documentName only.
		mapping(StudentThesisUploadDocument.class, WSStudentThesisUploadDocumentModel.class, oneWay())
				.fields("document.name", "documentName");
		// Eleven references are flattened, the reverse of the transfer write.
		mapping(StudentTransferRequestDetail.class, WSStudentTransferRequestDetail.class, oneWay())
				.fields("fromAL.id", "fromALId").fields("fromAdmission.id", "fromAdmissionId")
				.fields("fromBatch.id", "fromBatchId").fields("fromProgram.id", "fromProgramId").fields("toAL.id", "toALId")
				.fields("toBatch.id", "toBatchId").fields("toPeriod.id", "toPeriodId").fields("toProgram.id", "toProgramId")
				.fields("fromPeriodId.id", "fromPeriodId").fields("toSeatType.id", "toSeatType")
				.fields("academicTermId.id", "academicTermId");
		// The assignee and status give ids.
		mapping(StudentTransferServiceRequest.class, WSStudentTransferServiceRequest.class, oneWay())
				.fields("assignee.id", "assigneeId").fields("requestStatus.id", "requestStatusId");
		// id fills supervisorAllocationId and id; three references give ids.
		mapping(SupervisorAllocation.class, WSStaffAllocation.class, oneWay())
				.fields("groupDateBatchCenter.id", "groupDateBatchCenterId").fields("role.id", "roleId")
				.fields("id", "supervisorAllocationId").fields("user.id", "userId").fields("id", "id");
		// The patent details give patentdetailId.
		mapping(SupervisorPatentDetails.class, WSSupervisorPatentDetails.class, oneWay())
				.fields("patentdetails.id", "patentdetailId");
		// The applicant, enquiry and user give ids.
		mapping(SurveyParticipantInfo.class, WSSurveyParticipantInfoGrid.class, oneWay()).fields("applicant.id", "applicantId")
				.fields("enquiry.id", "enquiryId").fields("user.id", "userId");
		// Three references give ids, and initiatedByUser gives userId.
		mapping(TerminationRequestDetail.class, WSTerminationRequestDetail.class, oneWay()).fields("admission.id", "admissionId")
				.fields("program.id", "programId").fields("terminationReason.id", "terminationReasonId")
				.fields("initiatedByUser.id", "userId");
		// The assignee and status give ids.
		mapping(TerminationServiceRequest.class, WSTerminationServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// The ids go into same-named fields, which the write pair turns into references again.
		mapping(TransactionTypeCertificate.class, WSTransactionTypeCertificate.class, oneWay())
				.fields("transactionType.id", "transactionType").fields("certificate.id", "certificate");
		// Same as the certificate pair.
		mapping(TransactionTypeChecklistItem.class, WSTransactionTypeChecklistItem.class, oneWay())
				.fields("checklistItem.id", "checklistItem").fields("transactionType.id", "transactionType");
		// The admission and user give ids.
		mapping(TransferRequestDetail.class, WSTransferRequestDetail.class, oneWay()).fields("admission.id", "admissionId")
				.fields("user.id", "userId");
		// The assignee and status give ids.
		mapping(TransferServiceRequest.class, WSTransferServiceRequest.class, oneWay()).fields("assignee.id", "assigneeId")
				.fields("requestStatus.id", "requestStatusId");
		// fromDate fills startDate; the location and user give ids.
		mapping(UserAcademyLocation.class, WSUserAcademyLocation.class, oneWay())
				.fields("academyLocation.id", "academyLocationId").fields("fromDate", "startDate").fields("user.id", "userId");
		// fromDate fills startDate.
		mapping(UserAcademyLocation.class, WSUserAcademyLocationRoleTree.class, oneWay()).fields("fromDate", "startDate");
		mapping(UserDashletPreferences.class, WSUserDashletPreferences.class, oneWay()).fields("portal.id", "portalId")
				.fields("user.id", "userId");
		// id fills overridePrivilegeId, and granted fills whetherGranted.
		mapping(UserPrivilegeOverride.class, WSUserAcademyLocationRolePrivilege.class, oneWay())
				.fields("featurePrivilege.id", "featurePrivilegeId").fields("id", "overridePrivilegeId")
				.fields("granted", "whetherGranted");
		// The person gives personId.
		mapping(VaccinationInfo.class, WSApplicantVaccinationInfo.class, oneWay()).fields("person.id", "personId");
		// documentName, and vaccinationInfo fills vaccinationinfo.
		mapping(VaccinationInfoDocument.class, WSSVaccinationInfoDocumentListModel.class, oneWay())
				.fields("document.name", "documentName").fields("vaccinationInfo", "vaccinationinfo");
		// The resource gives its code and id; the two addresses give ids.
		mapping(Vehicle.class, WSVehicleWithDetails.class, oneWay()).fields("purchaseFromAddress.id", "purchaseFromAddressId")
				.fields("resource.code", "resourceCode").fields("resource.id", "resourceId")
				.fields("serviceFromAddress.id", "serviceFromAddressId");
		// The documents reference gives documentId.
		mapping(VehicleEmissionDocument.class, WSVehicleEmissionDocumentListing.class, oneWay())
				.fields("documents.id", "documentId");
		// Same document id.
		mapping(VehicleInsuranceDocument.class, WSVehicleInsuranceDocumentListing.class, oneWay())
				.fields("documents.id", "documentId");
		// Same document id.
		mapping(VehicleLicenseRegistrationDocument.class, WSVehicleLicenseRegistrationDocumentListing.class, oneWay())
				.fields("documents.id", "documentId");
		// The currency gives its id and name; the address gives its id.
		mapping(VehicleRoadTaxDetail.class, WSVehicleRoadTaxDetail.class, oneWay()).fields("address.id", "addressId")
				.fields("currency.id", "currencyId").fields("currency.name", "currencyName");
		// The document and parent detail give ids.
		mapping(VehicleRoadTaxDocument.class, WSVehicleRoadTaxDocument.class, oneWay()).fields("documents.id", "documentId")
				.fields("vehicleRoadTaxDetail.id", "vehicleRoadTaxDetailId");
		// The listing gets the document id.
		mapping(VehicleRoadTaxDocument.class, WSVehicleRoadTaxDocumentListing.class, oneWay())
				.fields("documents.id", "documentId");
		// importStatus fills status.
		mapping(XMLImport.class, WSXMLImportFileTemplate.class, oneWay()).fields("importStatus", "status");
	}

	/**
	 * The references that the web-service classes take as a WSNameValue under the entity's own name (or as an id), written as
	 * id-only entities (IdReferenceConverter), so that mapping onto a stored entity never writes into the entity it refers to.
	 */
	private void referencesByIdWrites() {
		// The academy location and address values become id-only references.
		mapping(WSAcademyLocationContact.class, AcademyLocationContact.class, oneWay())
				.fields("academyLocation", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("address", "address", customConverter(IdReferenceConverter.class));
		// Four references by id, including the admission details and document type.
		mapping(WSAdmissionConditionDetail.class, AdmissionConditionDetail.class, oneWay())
				.fields("applicantPerson", "applicantPerson", customConverter(IdReferenceConverter.class))
				.fields("applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails", customConverter(IdReferenceConverter.class))
				.fields("admissionCondition", "admissionCondition", customConverter(IdReferenceConverter.class))
				.fields("documentType", "documentType", customConverter(IdReferenceConverter.class));
		// The default pair converts the same three references as the named applicant pair, but the
		// person maps by name.
		mapping(WSApplicantExtraCurricularActivity.class, ApplicantExtraCurricularActivity.class, oneWay())
				.fields("activityType", "activityType", customConverter(IdReferenceConverter.class))
				.fields("community", "community", customConverter(IdReferenceConverter.class))
				.fields("eventId", "eventId", customConverter(IdReferenceConverter.class));
		// community becomes a reference; the person maps by name.
		mapping(WSApplicantPersonCommunity.class, ApplicantPersonCommunity.class, oneWay())
				.fields("community", "community", customConverter(IdReferenceConverter.class));
		// The applicant person and insurance type are written by id.
		mapping(WSApplicantInsuranceDetail.class, ApplicantInsuranceDetail.class, oneWay())
				.fields("applicantPerson", "applicantPerson", customConverter(IdReferenceConverter.class))
				.fields("schoolInsuranceType", "schoolInsuranceType", customConverter(IdReferenceConverter.class));
		// accountTypeId becomes a reference, and the read pair flattens it back.
		mapping(WSApplicantBankDetail.class, ApplicantBankDetail.class, oneWay())
				.fields("accountTypeId", "accountTypeId", customConverter(IdReferenceConverter.class));
		// The same condition detail request writes the program-wise entity without the applicant
		// person.
		mapping(WSAdmissionConditionDetail.class, StudentProgramWiseContitionDetail.class, oneWay())
				.fields("applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails", customConverter(IdReferenceConverter.class))
				.fields("admissionCondition", "admissionCondition", customConverter(IdReferenceConverter.class))
				.fields("documentType", "documentType", customConverter(IdReferenceConverter.class));
		// The applicant bank request also writes BankDetail with the same conversion.
		mapping(WSApplicantBankDetail.class, BankDetail.class, oneWay())
				.fields("accountTypeId", "accountTypeId", customConverter(IdReferenceConverter.class));
		// academy and location become references.
		mapping(WSBank.class, Bank.class, oneWay())
				.fields("academy", "academy", customConverter(IdReferenceConverter.class))
				.fields("location", "location", customConverter(IdReferenceConverter.class));
		// The address and bank are written by id.
		mapping(WSBankContactPerson.class, BankContactPerson.class, oneWay())
				.fields("address", "address", customConverter(IdReferenceConverter.class))
				.fields("bank", "bank", customConverter(IdReferenceConverter.class));
		// The person, experience type and industry become id-only references.
		mapping(WSApplicantWorkExperience.class, ApplicantWorkExperience.class, oneWay())
				.fields("person", "person", customConverter(IdReferenceConverter.class))
				.fields("experienceType", "experienceType", customConverter(IdReferenceConverter.class))
				.fields("industry", "industry", customConverter(IdReferenceConverter.class));
		// The same request writes WorkExperience with the same three references.
		mapping(WSApplicantWorkExperience.class, WorkExperience.class, oneWay())
				.fields("person", "person", customConverter(IdReferenceConverter.class))
				.fields("experienceType", "experienceType", customConverter(IdReferenceConverter.class))
				.fields("industry", "industry", customConverter(IdReferenceConverter.class));
		// The user and academy location are written by id.
		mapping(WSCampaign.class, Campaign.class, oneWay())
				.fields("user", "user", customConverter(IdReferenceConverter.class))
				.fields("academyLocation", "academyLocation", customConverter(IdReferenceConverter.class));
		// Six references by id; subCategory fills academicSubTopics.
		mapping(WSApplicationAcademicTopics.class, ApplicationAcademicTopics.class, oneWay())
				.fields("application", "application", customConverter(IdReferenceConverter.class))
				.fields("academyLocation", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("programBatchSeatConfiguration", "programBatchSeatConfiguration", customConverter(IdReferenceConverter.class))
				.fields("batch", "batch", customConverter(IdReferenceConverter.class))
				.fields("period", "period", customConverter(IdReferenceConverter.class))
				.fields("subCategory", "academicSubTopics", customConverter(IdReferenceConverter.class));
		// application becomes an id-only reference.
		mapping(WSApplicationReference.class, ApplicationReference.class, oneWay())
				.fields("application", "application", customConverter(IdReferenceConverter.class));
		// The salutation, employee and person are written by id.
		mapping(WSEmployeeFamilyDetail.class, EmployeeFamilyDetail.class, oneWay())
				.fields("salutation", "salutation", customConverter(IdReferenceConverter.class))
				.fields("employee", "employee", customConverter(IdReferenceConverter.class))
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		// salutation becomes a reference.
		mapping(WSEmployeeReference.class, EmployeeReference.class, oneWay())
				.fields("salutation", "salutation", customConverter(IdReferenceConverter.class));
		// application becomes a reference.
		mapping(WSApplicationOtherCourses.class, ApplicationOtherCourses.class, oneWay())
				.fields("application", "application", customConverter(IdReferenceConverter.class));
		// The intake year and delivery mode are written by id.
		mapping(WSCampaignNew.class, CampaignNew.class, oneWay())
				.fields("intakeYear", "intakeYear", customConverter(IdReferenceConverter.class))
				.fields("modeOfDeliveryCSM", "modeOfDeliveryCSM", customConverter(IdReferenceConverter.class));
		// The coordinator and user group become references.
		mapping(WSEmployeeJobPosting.class, EmployeeJobPosting.class, oneWay())
				.fields("coordinator", "coordinator", customConverter(IdReferenceConverter.class))
				.fields("userGroup", "userGroup", customConverter(IdReferenceConverter.class));
		// The applicant person is written by id.
		mapping(WSApplicantPersonDisablility.class, ApplicantPersonDisability.class, oneWay())
				.fields("applicantPerson", "applicantPerson", customConverter(IdReferenceConverter.class));
		// application becomes a reference.
		mapping(WSApplicationAdhocDocuments.class, ApplicationAdhocDocuments.class, oneWay())
				.fields("application", "application", customConverter(IdReferenceConverter.class));
		// userGroup becomes a reference.
		mapping(WSAutoLogOutTime.class, AutoLogOutTime.class, oneWay())
				.fields("userGroup", "userGroup", customConverter(IdReferenceConverter.class));
		// Five same-named WS values become references.
		mapping(WSClassTeacherStudentRemark.class, ClassTeacherStudentRemark.class, oneWay())
				.fields("admission", "admission", customConverter(IdReferenceConverter.class))
				.fields("batch", "batch", customConverter(IdReferenceConverter.class))
				.fields("period", "period", customConverter(IdReferenceConverter.class))
				.fields("section", "section", customConverter(IdReferenceConverter.class))
				.fields("remarkUserType", "remarkUserType", customConverter(IdReferenceConverter.class));
		// academyLocation becomes a reference.
		mapping(WSGallery.class, Gallery.class, oneWay())
				.fields("academyLocation", "academyLocation", customConverter(IdReferenceConverter.class));
		// Four references by id.
		mapping(WSEvaluationTypeProgram.class, EvaluationTypeProgram.class, oneWay())
				.fields("evaluationPlan", "evaluationPlan", customConverter(IdReferenceConverter.class))
				.fields("section", "section", customConverter(IdReferenceConverter.class))
				.fields("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("faculty", "faculty", customConverter(IdReferenceConverter.class));
		// The admission and marksheet are written by id, as the model pair does.
		mapping(WSEvaluationGroupMarksheet.class, EvaluationGroupMarksheetDetails.class, oneWay())
				.fields("admission", "admission", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupMarksheet", "evaluationGroupMarksheet", customConverter(IdReferenceConverter.class));
		// Only eventId is converted in the default pair.
		mapping(WSExtracurricularActivity.class, ExtracurricularActivity.class, oneWay())
				.fields("eventId", "eventId", customConverter(IdReferenceConverter.class));
		// The academy location and sponsor become references.
		mapping(WSFeeQuotationDetails.class, FeeQuotationDetails.class, oneWay())
				.fields("academyLocation", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("sponsor", "sponsor", customConverter(IdReferenceConverter.class));
		// Four references by id.
		mapping(WSInvtDistributionList.class, InvtDistributionList.class, oneWay())
				.fields("program", "program", customConverter(IdReferenceConverter.class))
				.fields("batch", "batch", customConverter(IdReferenceConverter.class))
				.fields("period", "period", customConverter(IdReferenceConverter.class))
				.fields("section", "section", customConverter(IdReferenceConverter.class));
		// portal becomes a reference.
		mapping(WSModuleInformation.class, ModuleInformation.class, oneWay())
				.fields("portal", "portal", customConverter(IdReferenceConverter.class));
		mapping(WSEvaluationPlanLevelTwoAddUpdate.class, EvaluationPlanLevelTwo.class, oneWay())
				.fields("repeatedEvent", "repeatedEvent", customConverter(IdReferenceConverter.class))
				.fields("evaluationSubType", "evaluationSubType", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory", customConverter(IdReferenceConverter.class))
				.fields("evaluationPlanOneId", "evaluationPlanLevelOne", customConverter(IdReferenceConverter.class));
		// The topic and sequence detail are written by id.
		mapping(WSEvaluationPlanTopic.class, EvaluationPlanTopic.class, oneWay())
				.fields("courseTopic", "courseTopic", customConverter(IdReferenceConverter.class))
				.fields("evaluationSequenceDetail", "evaluationSequenceDetail", customConverter(IdReferenceConverter.class));
		// Three references by id.
		mapping(WSIAUAccounting.class, IAUAccounting.class, oneWay())
				.fields("accountConfig", "accountConfig", customConverter(IdReferenceConverter.class))
				.fields("organizationUnit", "organizationUnit", customConverter(IdReferenceConverter.class))
				.fields("accountingYear", "accountingYear", customConverter(IdReferenceConverter.class));
		// hrLeaveType becomes a reference.
		mapping(WSHRLeaveSettingSanctioningDays.class, HRLeaveSettingSanctioningDays.class, oneWay())
				.fields("hrLeaveType", "hrLeaveType", customConverter(IdReferenceConverter.class));
		// importedById fills user, reversing the read.
		mapping(WSImportFileInfo.class, ImportFileInfo.class, oneWay())
				.fields("importedById", "user", customConverter(IdReferenceConverter.class));
		// instituteCSM becomes a reference.
		mapping(WSIntelliMali.class, IntelliMali.class, oneWay())
				.fields("instituteCSM", "instituteCSM", customConverter(IdReferenceConverter.class));
		// The resource and reason are written by id.
		mapping(WSInternalResourceUnavailability.class, ResourceTemporaryUnavailableInformation.class, oneWay())
				.fields("resource", "resource", customConverter(IdReferenceConverter.class))
				.fields("reason", "reason", customConverter(IdReferenceConverter.class));
		// examType becomes a reference.
		mapping(WSNominateExaminers.class, NominateExaminers.class, oneWay())
				.fields("examType", "examType", customConverter(IdReferenceConverter.class));
		// An applicant written as a result, with the admission, evaluation group and period by id.
		mapping(WSEvaluationGroupApplicant.class, ExaminationResult.class, oneWay())
				.fields("admissionId", "admission", customConverter(IdReferenceConverter.class))
				.fields("evaluationGroupId", "evaluationGroup", customConverter(IdReferenceConverter.class))
				.fields("periodId", "period", customConverter(IdReferenceConverter.class));
		// organization becomes a reference.
		mapping(WSOrganizationSupervisoryUnit.class, OrganizationSupervisoryUnit.class, oneWay())
				.fields("organization", "organization", customConverter(IdReferenceConverter.class));
		// The same four references as the named pair, without excluding the person.
		mapping(WSPersonServiceOpted.class, PersonServiceOpted.class, oneWay())
				.fields("service", "service", customConverter(IdReferenceConverter.class))
				.fields("feePlan", "feePlan", customConverter(IdReferenceConverter.class))
				.fields("feePlanRuleStage", "feePlanRuleStage", customConverter(IdReferenceConverter.class))
				.fields("rejectedBy", "rejectedBy", customConverter(IdReferenceConverter.class));
		// person becomes a reference.
		mapping(WSPhysicalCharacteristics.class, PhysicalCharacteristics.class, oneWay())
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		// patentTypeSM and person become references, unlike the named pair, which keeps the
		// person.
		mapping(WSPersonPatent.class, PersonPatentDetails.class, oneWay())
				.fields("patentTypeSM", "patentTypeSM", customConverter(IdReferenceConverter.class))
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		// person becomes a reference, unlike the named pair, which keeps it.
		mapping(WSPersonConsultancyDetails.class, PersonConsultancyDetails.class, oneWay())
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		// person becomes a reference.
		mapping(WSPersonSeminar.class, PersonSeminarDetails.class, oneWay())
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		// The training type and person are written by id.
		mapping(WSPersonTrainingDetails.class, PersonTrainingDetails.class, oneWay())
				.fields("trainingType", "trainingType", customConverter(IdReferenceConverter.class))
				.fields("person", "person", customConverter(IdReferenceConverter.class));
		// The content and language become references.
		mapping(WSProgramCatalogue.class, ProgramCatalogue.class, oneWay())
				.fields("catalogueContent", "catalogueContent", customConverter(IdReferenceConverter.class))
				.fields("presentationLanguage", "presentationLanguage", customConverter(IdReferenceConverter.class));
		// Three references by id.
		mapping(WSPlacementJobApplication.class, PlacementJobApplication.class, oneWay())
				.fields("placementCampusRecruitingOrganization", "placementCampusRecruitingOrganization", customConverter(IdReferenceConverter.class))
				.fields("placementJob", "placementJob", customConverter(IdReferenceConverter.class))
				.fields("admission", "admission", customConverter(IdReferenceConverter.class));
		// pathways becomes a reference.
		mapping(WSProgramBatchCourseSpecial.class, ProgramBatchCourseSpecial.class, oneWay())
				.fields("pathways", "pathways", customConverter(IdReferenceConverter.class));
		// The student and seat configuration are written by id.
		mapping(WSPlacementManageJobApplicationStatus.class, PlacementManageJobApplicationStatus.class, oneWay())
				.fields("student", "student", customConverter(IdReferenceConverter.class))
				.fields("progBatchSeatConfig", "progBatchSeatConfig", customConverter(IdReferenceConverter.class));
		// Three references by id.
		mapping(WSProgramCoursePeriodModel.class, ProgramCoursePeriod.class, oneWay())
				.fields("programCourse", "programCourse", customConverter(IdReferenceConverter.class))
				.fields("period", "period", customConverter(IdReferenceConverter.class))
				.fields("programBatchPeriodCourseFee", "programBatchPeriodCourseFee", customConverter(IdReferenceConverter.class));
		// Three references by id.
		mapping(WSPlacementJobApplicationOffer.class, PlacementJobApplicationOffer.class, oneWay())
				.fields("placementJobApplication", "placementJobApplication", customConverter(IdReferenceConverter.class))
				.fields("placementJobLocation", "placementJobLocation", customConverter(IdReferenceConverter.class))
				.fields("sponsor", "sponsor", customConverter(IdReferenceConverter.class));
		// A booking request from another WS type: six references by id, with bookedBy through
		// IdReferenceConverter, so a name-value without an id gives null.
		mapping(WSResourceBookingAlumniUser.class, ResourceBooking.class, oneWay())
				.fields("academyLocation", "academyLocation", customConverter(IdReferenceConverter.class))
				.fields("bookedBy", "bookedBy", customConverter(IdReferenceConverter.class))
				.fields("approvedBy", "approvedBy", customConverter(IdReferenceConverter.class))
				.fields("bookingPurpose", "bookingPurpose", customConverter(IdReferenceConverter.class))
				.fields("committee", "committee", customConverter(IdReferenceConverter.class))
				.fields("eventCalendar", "eventCalendar", customConverter(IdReferenceConverter.class));
		// The route and vehicle become references.
		mapping(WSTransJourneyAssignment.class, TransJourneyAssignment.class, oneWay())
				.fields("transServiceRoute", "transServiceRoute", customConverter(IdReferenceConverter.class))
				.fields("vehicle", "vehicle", customConverter(IdReferenceConverter.class));
		// The document type and stage are written by id.
		mapping(WSSelectionStageDocument.class, SelectionStageDocument.class, oneWay())
				.fields("documentType", "documentType", customConverter(IdReferenceConverter.class))
				.fields("selectionProcessStage", "selectionProcessStage", customConverter(IdReferenceConverter.class));
		// Five references by id.
		mapping(WSStudentFinanceHold.class, StudentFinanceHold.class, oneWay())
				.fields("student", "student", customConverter(IdReferenceConverter.class))
				.fields("progBatchSeatConfig", "progBatchSeatConfig", customConverter(IdReferenceConverter.class))
				.fields("progBatchPeriodConfig", "progBatchPeriodConfig", customConverter(IdReferenceConverter.class))
				.fields("financeHoldCriteria", "financeHoldCriteria", customConverter(IdReferenceConverter.class))
				.fields("unblockedBy", "unblockedBy", customConverter(IdReferenceConverter.class));
		// Three references by id.
		mapping(WSThesisManagement.class, ThesisManagement.class, oneWay())
				.fields("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", customConverter(IdReferenceConverter.class))
				.fields("graduationCeremony", "graduationCeremony", customConverter(IdReferenceConverter.class))
				.fields("thesisManagementDrool", "thesisManagementDrool", customConverter(IdReferenceConverter.class));
		// The meeting minutes task becomes a reference.
		mapping(WSTaskDocuments.class, TaskDocuments.class, oneWay())
				.fields("eventMeetingMinutesTask", "eventMeetingMinutesTask", customConverter(IdReferenceConverter.class));
		// thesisManagement becomes a reference.
		mapping(WSThesisManagementDocument.class, ThesisManagementDocument.class, oneWay())
				.fields("thesisManagement", "thesisManagement", customConverter(IdReferenceConverter.class));
		// accessMode becomes a reference.
		mapping(WSThesisManagementStatus.class, ThesisManagementStatus.class, oneWay())
				.fields("accessMode", "accessMode", customConverter(IdReferenceConverter.class));
		// attributeRuleId fills businessAttributeRule.
		mapping(WSBusinessAttributeRange.class, BusinessAttributeRange.class, oneWay())
				.fields("attributeRuleId", "businessAttributeRule", customConverter(IdReferenceConverter.class));
	}

	/**
	 * The twins and entities that name a field otherwise and are mapped both ways with renamed fields only.
	 */
	private void renamedFields() {
		// Both ways: intellimaliRegistered and isIntellimaliRegistered fill each other.
		mapping(WSAccommodationProvider.class, AccommodationProvider.class)
				.fields("intellimaliRegistered", "isIntellimaliRegistered");
		// Both ways: the recipient config lists fill each other, element by element.
		mapping(WSAdhocMsgEventConfig.class, AdhocMsgEventConfig.class)
				.fields("wsMsgEventRecipientConfigs", "msgEventRecipientConfigs");
		// Both ways: name and documentName.
		mapping(WSEncryptedDocument.class, ApplicantHealthDocumentUrl.class).fields("name", "documentName");
		// Listed explicitly in both directions.
		mapping(WSStudentLanguage.class, ApplicantLanguage.class).fields("languageExamDate", "languageExamDate");
		// The two names differ in case; the pair is listed both ways.
		mapping(WSStudentPerson.class, ApplicantPerson.class).fields("PHDSponsor", "pHDSponsor");
		// Both ways: name and documentName.
		mapping(WSEncryptedDocument.class, ApplicantVisaDocumentUrl.class).fields("name", "documentName");
		// Both ways: confirmed and isConfirmed.
		mapping(WSApplicationForm.class, ApplicationForm.class).fields("confirmed", "isConfirmed");
		// From the rule to the name-value, name fills both value and name.
		mapping(WSNameValueModel.class, AttainmentRule.class).fields("value", "name").fields("name", "name");
		// From the entity, the definitions and sub heads each fill their renamed and same-named WS
		// fields.
		mapping(WSCourseRepetitionFeeDefination.class, CourseRepetitionFeeDefination.class)
				.fields("courseFeeDefinationList", "courseFeeDefination").fields("courseFeeSubHead", "courseFeeSubHeads")
				.fields("courseFeeDefination", "courseFeeDefination").fields("courseFeeSubHeads", "courseFeeSubHeads");
		// Listed explicitly in both directions.
		mapping(WSEnquiry.class, Enquiry.class).fields("enquiryDate", "enquiryDate");
		// From the entity, gradeType fills both type and gradeType.
		mapping(WSGrade.class, Grade.class).fields("type", "gradeType").fields("gradeType", "gradeType");
		// Both ways: the distribution detail lists fill each other.
		mapping(WSInvtStudentDistribution.class, InvtStudentDistribution.class)
				.fields("wsInvtStudentDistributionDetails", "invtStudentDistributionDetails");
		// Both ways: name and documentName.
		mapping(WSEncryptedDocument.class, LanguageDocumentUrl.class).fields("name", "documentName");
		// The same case-differing pair as for ApplicantPerson.
		mapping(WSStudentPerson.class, Person.class).fields("PHDSponsor", "pHDSponsor");
		// courses and resourceAcademyLocationCourses fill each other both ways; resource is
		// written by id only on the way to the entity.
		mapping(WSResourceAcademyLocation.class, ResourceAcademyLocation.class)
				.fields("courses", "resourceAcademyLocationCourses")
				.fields("resource", "resource", FieldsMappingOptions.oneWay(), customConverter(IdReferenceConverter.class));
		// Both ways: isConfirmed and whetherConfirmed.
		mapping(WSResourceBookingAdhocResource.class, ResourceBookingAdhoc.class).fields("isConfirmed", "whetherConfirmed");
		// Both ways: name and documentName.
		mapping(WSEncryptedDocument.class, StudentHealthDocumentUrl.class).fields("name", "documentName");
		// Both ways: subMenu and studentPortalSubMenuConfiguration.
		mapping(WSStudentPortalMenuConfiguration.class, StudentPortalMenuConfiguration.class)
				.fields("subMenu", "studentPortalSubMenuConfiguration");
	}
}
