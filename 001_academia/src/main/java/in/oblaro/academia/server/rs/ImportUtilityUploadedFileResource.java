package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.server.batch.templategenerator.AdmissionSetupUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.AggregationsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.ApplicantBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ApplicantHostelAllocationTemplate;
import in.oblaro.academia.server.batch.templategenerator.ApplicantRelationshipTemplate;
import in.oblaro.academia.server.batch.templategenerator.AppointmentDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.AssessmentEventDateTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.AssignCoursesCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.BatchTransferTemplate;
import in.oblaro.academia.server.batch.templategenerator.BulkAdmissionApprovalTemplate;
import in.oblaro.academia.server.batch.templategenerator.BulkUpdateApplicationStatusTemplate;
import in.oblaro.academia.server.batch.templategenerator.CampusPASTemplate;
import in.oblaro.academia.server.batch.templategenerator.CommitteeCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.CommitteeMembershipTemplate;
import in.oblaro.academia.server.batch.templategenerator.CommitteeParticipantTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseFeeDefinitionCreditBasedTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseFeeDefinitionMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseFeeDefinitionTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseRepetitionFeeDefinationTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseVariantToSectionGroupTemplate;
import in.oblaro.academia.server.batch.templategenerator.CreditFeeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.DemotionApprovalTemplate;
import in.oblaro.academia.server.batch.templategenerator.DiscountEntryBulkTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryAdmissionDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryClosureDetailsCouncellingTypeTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryClosureDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryEducationDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryStudentDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.ExtendedTimeTableTemplate;
import in.oblaro.academia.server.batch.templategenerator.FeeHeadsTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.FunctionaryDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.GradeTermCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.HomeworkAssignmentsMarkEntryTemplate;
import in.oblaro.academia.server.batch.templategenerator.HostelApplicantStatusUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.HostelRoomAllotmentSunshineTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportAlumniTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportExamAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportExistingStudentsTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportLecturerCourseCostingTemplate;
import in.oblaro.academia.server.batch.templategenerator.ImportLegacyMarksTemplate;
import in.oblaro.academia.server.batch.templategenerator.LegacyStudentCourseEnrollmentTemplate;
import in.oblaro.academia.server.batch.templategenerator.MapUnmapStudentsTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.MarkEntryWithMarkModerationTemplate;
import in.oblaro.academia.server.batch.templategenerator.MarksModerationTemplate;
import in.oblaro.academia.server.batch.templategenerator.NegativeIncidentTemplate;
import in.oblaro.academia.server.batch.templategenerator.OfferStatusUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.PeriodDatesTemplate;
import in.oblaro.academia.server.batch.templategenerator.PeriodSequenceTemplate;
import in.oblaro.academia.server.batch.templategenerator.PositiveIncidentTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramCompletionDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramPeriodToSectionGroupTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramTransferTemplate;
import in.oblaro.academia.server.batch.templategenerator.QCTOTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipAwardForApplicantTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipAwardForStudentTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipNominationForApplicantTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarshipNominationForStudentTemplate;
import in.oblaro.academia.server.batch.templategenerator.SeatTransferTemplate;
import in.oblaro.academia.server.batch.templategenerator.SectionGroupCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.SelectionStageUpdateStatusTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ServiceRequestDatesTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentExaminerDetailUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentHostelAllocationTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentIdentityDocumentTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentRemoveHoldTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentSectionTransferCBSTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentServiceAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentStatusTemplate;
import in.oblaro.academia.server.batch.templategenerator.UpdateCourseRepetitionFeeDefinationTemplate;
import in.oblaro.academia.server.batch.templategenerator.UserOtherDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.VisaInformationTemplate;
import in.oblaro.academia.server.batch.templategenerator.WithoutResidenceApplicationTemplate;
import in.oblaro.academia.server.entity.ImportUtilityMaster;
import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.service.ImportMapUnMapFilterService;
import in.oblaro.academia.server.service.ImportMarksRemarksFilterService;
import in.oblaro.academia.server.service.ImportPreExaminationFilterService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import org.bouncycastle.util.encoders.Base64;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import in.oblaro.academia.common.enumeration.ImportUtilityMasterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSImportUtilityUploadedFile;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.batch.templategenerator.StudentProgramAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.UserCreationTemplateGenerator;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ImportMarksRemarksFilter;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.QueryParam;
import org.apache.commons.io.IOUtils;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.wsentity.WSBaseStudentApplyHoldImportModel;
import in.oblaro.academia.common.wsentity.WSBaseStudentUpdateImportModel;
import in.oblaro.academia.common.wsentity.WSEnquiryImportModel;
import in.oblaro.academia.server.batch.templategenerator.CBSTimeTableTemplate;
import in.oblaro.academia.server.batch.templategenerator.DirectAdmissionStudentTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.EnquiryTemplateGeneratorModified;
import in.oblaro.academia.server.batch.templategenerator.EnquiryTemplateNew;
import in.oblaro.academia.server.batch.templategenerator.MarkEntryTemplate;
import in.oblaro.academia.server.batch.templategenerator.MasterTimeTableGenerator;
import in.oblaro.academia.server.batch.templategenerator.QuestionMarkEntryMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.ReceiptCashTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ReceiptTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.StudentApplyHoldTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentProfileUpdationTemplate;
import in.oblaro.academia.server.batch.templategenerator.WSFeePlanPersonsCoveredTemplate;
import in.oblaro.academia.server.batch.templategenerator.WSFeePlanPersonsCoveredTemplateUpdate;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import org.codehaus.jackson.map.ObjectMapper;
import in.oblaro.academia.server.batch.templategenerator.ApplicantTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.BillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.CourseLevelCBSAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseLevelPBSAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseSectionTemplate;
import in.oblaro.academia.server.batch.templategenerator.ElectionExternalTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ElectionStafffStudentTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.EmployeeProfileUpdationTemplate;
import in.oblaro.academia.server.batch.templategenerator.HostelAllocationCheckOutTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.HostelAllocationTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.HostelBedTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ProgramBatchSectionTemplate;
import in.oblaro.academia.server.batch.templategenerator.SelectionStageMarksTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.StudentRelationShipTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentSectionTransferTemplate;
import in.oblaro.academia.server.batch.templategenerator.TransPersonCoverdTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.UserRoleTemplate;
import in.oblaro.academia.server.batch.templategenerator.ApplicationNewTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.AssessmentEventTemplate;
import in.oblaro.academia.server.batch.templategenerator.BatchCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.BatchSeatTypeTemplate;
import in.oblaro.academia.server.batch.templategenerator.CBSCourseFacultyMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CBSCourseParameterTemplate;
import in.oblaro.academia.server.batch.templategenerator.CompetetiveExamCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseWithComponentTemplate;
import in.oblaro.academia.server.batch.templategenerator.EducationHistoryTemplate;
import in.oblaro.academia.server.batch.templategenerator.FacilityAndMastersTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.HostelCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.PBSCourseFacultyMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.PBSCourseParameterTemplate;
import in.oblaro.academia.server.batch.templategenerator.PBSSectionCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.PeriodTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ProgramCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.RemarkTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.StudentAcademicTopicTemplate;
import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.batch.templategenerator.BatchCoursesTemplate;
import in.oblaro.academia.server.batch.templategenerator.BiometricEmployeeTemplate;
import in.oblaro.academia.server.batch.templategenerator.BiometricStudentTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseLevelRemarkTemplate;
import in.oblaro.academia.server.batch.templategenerator.DiscountTemplate;
import in.oblaro.academia.server.batch.templategenerator.EmployeeAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.EmployeeDocumentUploadTemplate;
import in.oblaro.academia.server.batch.templategenerator.LeaveApprovalFlowTemplate;
import in.oblaro.academia.server.batch.templategenerator.ParentDocumentUploadTemplate;
import in.oblaro.academia.server.batch.templategenerator.PayableBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ProgramLevelRemarkTemplate;
import in.oblaro.academia.server.batch.templategenerator.ProgramSequenceTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentCommunitiesTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentDocumentUploadTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentLevelRemarkTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentMultipleSessionAttendanceTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentOtherInformationTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentServicesTemplate;
import in.oblaro.academia.common.enumeration.OBETemplateEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSBaseApplicantPastHistoryUpdateImportModel;
import in.oblaro.academia.server.batch.templategenerator.ApplicantCompetetiveExamCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.ApplicantEducationHistoryTemplate;
import in.oblaro.academia.server.batch.templategenerator.CampaignSchoolTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseAndProgramOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseOutcomeAndProgramOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseTopicCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.EmployeeLeaveBalanceUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryCampaignTemplate;
import in.oblaro.academia.server.batch.templategenerator.FDMInwardItemTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.FDMOutwardItemTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.HostelRoomAllocationTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.PaymentCashTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.PaymentPlanPersonsCoveredTemplate;
import in.oblaro.academia.server.batch.templategenerator.PaymentTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ProgramOutcomeMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.UserUpdateTemplate;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.batch.templategenerator.AssessmentEventCoveredAcademicTemplate;
import in.oblaro.academia.server.batch.templategenerator.AssessmentGroupDetailTemplate;
import in.oblaro.academia.server.batch.templategenerator.CBSSessionCourseTopicMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseGroupCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryFollowUpTemplate;
import in.oblaro.academia.server.batch.templategenerator.FeePLanRuleTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.FeePlanTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.PBSSessionCourseTopicMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.ServiceFeePlanTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.SpecialGradeTemplate;
import in.oblaro.academia.server.batch.templategenerator.SponsorTemplateGenerator;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import java.time.LocalTime;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateModel;
import in.oblaro.academia.common.wsentity.WSBulkOfferStatusUpdateModel;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.wsentity.WSBaseScholarshipNominationImportModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.server.batch.templategenerator.ImportIntellimaliBulkUploadTemplate;
import in.oblaro.academia.server.model.ApplicantRelationshipModel;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.WSBaseStudentStatusImportModel;
import in.oblaro.academia.server.batch.templategenerator.ImportConcessionAllocationTemplate;
import in.oblaro.academia.server.entity.ImportMapUnMapFilter;
import in.oblaro.academia.server.entity.ImportPreExaminationFilter;
import java.util.HashMap;
import java.util.Map;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.server.batch.templategenerator.ImportNonConcessionAllocationTemplate;
import in.oblaro.academia.server.batch.templategenerator.InactivePayableBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.InactiveReceivableBillTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.LecturerCostDefServiceTemplate;
import in.oblaro.academia.server.batch.templategenerator.StudentPeriodEnrollmentTemplate;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;

/*
 * Resource for files uploaded to the import utility. The upload endpoint checks a submitted
 * file's name, stores it under the master's directory, and records it as an uploaded file.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

    /**
     * Base directory for stored uploads, read from the inbound_location property. The upload
     * methods append the master's file directory segments and then the stamped file name to it,
     * and download starts from it when fileType is successFile, so both sides must build the same
     * path from the same master directory.
     */
    @Value( "${inbound_location}" )
    private String uploadDirectory;

    /**
     * Looks up the import master whose file directory decides where an upload is written. Upload
     * paths call findById with the parsed master id, which stays 0 when the form sends no id or an
     * empty one.
     */
    @Autowired
    private ImportUtilityMasterService importUtilityMasterService;
    /**
     * Creates the uploaded-file rows and serves findById for download and the two gridData
     * queries. The filter uploads use the id that create returns as the filter's job id, so they
     * depend on create returning the new row's key.
     */
    @Autowired
    private ImportUtilityUploadedFileService importUtilityUploadedFileService;

    /**
     * Dozer mapper used only by gridData to copy entities into WSImportUtilityUploadedFile. It
     * shares its name with the private mapper method; Java keeps fields and methods in separate
     * namespaces, so mapper.map reaches this field and mapper(...) reaches the method.
     */
    @Autowired
    DozerBeanMapper mapper;

    /**
     * The generator fields from here on are injected by Spring before requests are served and are
     * each called from the download endpoint that uses them. Their position in the class,
     * including declarations placed after the methods that use them, has no effect on when they
     * are set.
     */
    @Autowired
    private StudentRemoveHoldTemplate                           studentRemoveHoldTemplate;
    @Autowired
    private FeeHeadsTemplateGenerator                           feeHeadTemplateGenerator;
    @Autowired
    private AssignCoursesCreationTemplate                       assignCoursesCreationTemplate;
    //section group template
    @Autowired
    private SectionGroupCreationTemplate                        sectionGroupCreationTemplate;
    @Autowired
    private ProgramPeriodToSectionGroupTemplate                 programPeriodToSectionGroupTemplate;
    @Autowired
    private CourseVariantToSectionGroupTemplate                 courseVariantToSectionGroupTemplate;
    @Autowired
    private GradeTermCreationTemplate                           gradeTermCreationTemplate;
    //enquiry template
    @Autowired
    private EnquiryStudentDetailsUpdateTemplate                 enquiryStudentDetailsUpdateTemplate;
    @Autowired
    private EnquiryDetailsUpdateTemplate                        enquiryDetailsUpdateTemplate;
    @Autowired
    private AppointmentDetailsTemplate                          appointmentDetailsTemplate;
    @Autowired
    private EnquiryEducationDetailsUpdateTemplate               enquiryEducationDetailsUpdateTemplate;
    @Autowired
    private EnquiryClosureDetailsTemplate                       enquiryClosureDetailsTemplate;
    @Autowired
    private EnquiryClosureDetailsCouncellingTypeTemplate        enquiryClosureDetailsCouncellingTypeTemplate;
    @Autowired
    private ProgramTransferTemplate                             programTransferTemplate;
    @Autowired
    private BatchTransferTemplate                               batchTransferTemplate;
    @Autowired
    private SeatTransferTemplate                                seatTransferTemplate;
    @Autowired
    private CourseFeeDefinitionTemplate                         courseFeeDefinitionTemplate;
    @Autowired
    private CourseFeeDefinitionCreditBasedTemplate              courseFeeDefinitionCreditBasedTemplate;
    @Autowired
    private CourseRepetitionFeeDefinationTemplate               courseRepetitionFeeDefinationTemplate;
    @Autowired
    private EnquiryAdmissionDetailsUpdateTemplate               enquiryAdmissionDetailsUpdateTemplate;
    @Autowired
    private OfferStatusUpdateTemplate                           offerStatusUpdateTemplate;
    @Autowired
    private ImportLegacyMarksTemplate                           importLegacyMarksTemplate;
    @Autowired
    private AdmissionSetupUpdateTemplate                        admissionSetupUpdateTemplate;
    @Autowired
    private StudentMappingTemplate                              studentMappingTemplate;
    @Autowired
    private AggregationsUpdateTemplate                          aggregationsUpdateTemplate;
    @Autowired
    LegacyStudentCourseEnrollmentTemplate legacyStudentCourseEnrollmentTemplate;
    @Autowired
    private ApplicantRelationshipTemplate applicantRelationshipTemplate;
    @Autowired
    private CommitteeCreationTemplate committeeCreationTemplate;
    @Autowired
    private ImportExamAttendanceTemplate                        importExamAttendanceTemplate;
    /**
     * Used by downloadTemplateForStudentSectionEnrollment for its CourseSetion branch, which
     * passes the academic term and three parsed id lists.
     */
    @Autowired
    private StudentSectionTransferCBSTemplate                   studentsectionEnrolmentCBSTemplate;
    @Autowired
    private MapUnmapStudentsTemplateGenerator                   mapUnmapStudentsTemplate;
    @Autowired
    private ScholarshipNominationForStudentTemplate             scholarshipNominationForStudentTemplate;
    @Autowired
    private ScholarshipNominationForApplicantTemplate           scholarshipNominationForApplicantTemplate;
    @Autowired
    private HostelApplicantStatusUpdateTemplate                 hostelApplicantStatusUpdateTemplate;
    @Autowired
    private ApplicantHostelAllocationTemplate                   applicantHostelAllocationTemplate;
    @Autowired
    private StudentHostelAllocationTemplate                     studentHostelAllocationTemplate;
    @Autowired
    private ScholarshipAwardForApplicantTemplate                scholarshipAwardForApplicantTemplate;
    @Autowired
    private ScholarshipAwardForStudentTemplate                  scholarshipAwardForStudentTemplate;
    @Autowired
    private HostelRoomAllotmentSunshineTemplate                 hostelRoomAllotmentSunshineTemplate;
    @Autowired
    private WithoutResidenceApplicationTemplate                 withoutResidenceApplicationTemplate;
    @Autowired
    private PeriodSequenceTemplate                              periodSequenceTemplate;
    @Autowired
    private StudentServiceAttendanceTemplate                    studentServiceAttendanceTemplate;
    @Autowired
    private CourseFeeDefinitionMappingTemplate                  courseFeeDefinitionMappingTemplate;
    @Autowired
    private CreditFeeMappingTemplate                            creditFeeMappingTemplate;
    @Autowired
    private PeriodDatesTemplate                                 periodDatesTemplate;
    @Autowired
    private AssessmentEventDateTemplateGenerator                assessmentEventDateTemplateGenerator;
    @Autowired
    private UpdateCourseRepetitionFeeDefinationTemplate updateCourseRepetitionFeeDefinationTemplate;
    @Autowired
    private MarksModerationTemplate marksModerationTemplate;
    @Autowired
    private MarkEntryWithMarkModerationTemplate markEntryWithMarkModerationTemplate;
    @Autowired
    private ProgramCompletionDetailsTemplate programCompletionDetailsTemplate;
    @Autowired
    private ServiceRequestDatesTemplate serviceRequestDatesTemplate;
    @Autowired
    private DiscountEntryBulkTemplate discountEntryBulkTemplate;
    /**
     * Stores the ImportMarksRemarksFilter built by uploadAndSaveMarksRemarksFilter, which is saved
     * only after the file row exists so that it can carry that row's id.
     */
    @Autowired
    private ImportMarksRemarksFilterService importMarksRemarksFilterService;
    /**
     * Stores the ImportMapUnMapFilter rows created by uploadAndSaveMapUnMapFilter, each keyed by
     * the job id of the uploaded file saved just before it.
     */
    @Autowired
    private ImportMapUnMapFilterService importMapUnMapFilterService;
    @Autowired
    private StudentStatusTemplate studentStatusTemplate;
    @Autowired
    private StudentIdentityDocumentTemplate studentIdentityDocumentTemplate;
    /**
     * Stores ImportPreExaminationFilter rows for createPreExaminationFilter; the id its create
     * returns is sent back to the client as filterId.
     */
    @Autowired
    private ImportPreExaminationFilterService importPreExaminationFilterService;
    @Autowired
    private ImportAlumniTemplate importAlumniTemplate;
    @Autowired
    private ImportLecturerCourseCostingTemplate importLecturerCourseCostingTemplate;
    @Autowired
    private UserOtherDetailsTemplate userOtherDetailsTemplate;
    @Autowired
    private FunctionaryDetailsTemplate functionaryDetailsTemplate;
    @Autowired
    private StudentExaminerDetailUpdateTemplate studentExaminerDetailUpdateTemplate;
    @Autowired
    private CommitteeParticipantTemplate committeeParticipantTemplate;
    @Autowired
    private CommitteeMembershipTemplate committeeMembershipTemplate;
    @Autowired
    private BulkAdmissionApprovalTemplate bulkAdmissionApprovalTemplate;
    @Autowired
    private ExtendedTimeTableTemplate extendedTimeTableTemplate;
    @Autowired
    private ApplicantBillTemplateGenerator applicantBillTemplateGenerator;
    @Autowired
    private SelectionStageUpdateStatusTemplateGenerator selectionStageUpdateStatusTemplateGenerator;

    @Autowired
    private BulkUpdateApplicationStatusTemplate bulkUpdateApplicationStatusTemplate;
    @Autowired
    private PositiveIncidentTemplate positiveIncidentTemplate;
    @Autowired
    private DemotionApprovalTemplate demotionApprovalTemplate;
    @Autowired
    private NegativeIncidentTemplate negativeIncidentTemplate;

    @Autowired
    private ImportExistingStudentsTemplate importExistingStudentsTemplate;
    @Autowired
    private CampusPASTemplate campusPASTemplate;
    @Autowired
    private QCTOTemplate qctoTemplate;
    @Autowired
    private HomeworkAssignmentsMarkEntryTemplate homeworkAssignmentsMarkEntryTemplate;
    @Autowired
    private VisaInformationTemplate visaInformationTemplate;

    /**
     * Accepts a multipart upload for an import master and answers with a WSFileResponse. A name
     * mismatch answers HTTP 200 with success false; a FileOperationException answers 500 with its
     * cause's message; any other exception answers 500 with no details. The row is created only
     * after the file write returns, so a failed write leaves no row for the stored file.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response upload(
            @FormDataParam("file") InputStream inputStream,
            @FormDataParam("file") FormDataContentDisposition fileDetail,
            @FormDataParam("md5Hash") String hashOfFile,
            @FormDataParam("encodedFileName") String encodedFileName,
            @FormDataParam("importUtilityMasterId") String importUtilityMasterId) throws IOException {
        // Holds the whole upload when the hash pass runs. Otherwise it stays empty, and the
        // ByteArrayInputStream built from it later is not the stream that gets written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        WSFileResponse response = new WSFileResponse();
        try {

            // Both md5Hash and encodedFileName must be present for the stream to be read here.
            // With either one null the request stream is left unread at this point and is written
            // directly further down.
            if (hashOfFile != null && encodedFileName != null) {
                // Reads in 1024-byte chunks. A 2500-byte upload can be consumed as 1024, 1024 and
                // 452 bytes before read returns -1, although the stream may hand back fewer bytes
                // per call and so take more iterations.
                byte[] bufferStream = new byte[1024];
                MessageDigest complete = MessageDigest.getInstance("MD5");
                int numRead = 0;
                // Each chunk goes both into baos and into the MD5 digest, so after the loop baos
                // holds exactly the bytes that were hashed. A read of 0 bytes is skipped, and the
                // loop ends only when read returns -1 at end of stream.
                do {
                    numRead = inputStream.read(bufferStream);
                    if (numRead > 0) {
                        baos.write(bufferStream, 0, numRead);
                        complete.update(bufferStream, 0, numRead);
                    }
                } while (numRead != -1);
                byte[] digest = complete.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digest.length; ++i) {
                    sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
                }
                // The Base64 of the raw client file name, taken with the platform default charset,
                // must equal encodedFileName character for character, padding included; for a name
                // of a.csv the client must send YS5jc3Y=. The raw name is compared before any path
                // stripping, so the client must encode the name exactly as it sent it.
                if (!new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName)) {
                    response.setSuccess(false);
                    // A mismatch is reported as an HTTP 200 whose body carries success false, not
                    // as an error status, and nothing is written to disk or saved.
                    ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
                    return responseBuilder.build();
                }
            }

            // The uploaded stream has been consumed above, so a buffered copy is written instead
            InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

            // originalFileName is what the row records as the client's name without its extension;
            // the stored name is the same base with a timestamp inserted before the extension.
            String originalFileName = null;
            // The pattern yyyy-MM-dd-HH-mm-ss yields a 19-character stamp that is joined to the
            // base name with no separator, so marks.xlsx is stored as marks, then the 19 stamp
            // characters, then .xlsx.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            // Only the last path element of the client's name is used
            String fileName = new File(fileDetail.getFileName()).getName();
            // lastIndexOf picks the final dot, so archive.tar.gz splits into prefix archive.tar
            // and extension gz; a leading-dot name such as .env gives an empty prefix and
            // therefore an empty recorded original name.
            int lastIndex = fileName.lastIndexOf('.');
            if (lastIndex >= 0) {
                String fileNamePrefix = fileName.substring(0, lastIndex);
                String ext = fileName.substring(lastIndex + 1);

                fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
                originalFileName = fileNamePrefix;
            } else {
                // With no dot the stamp is appended to the whole name, and originalFileName is
                // assigned afterwards, so for a name like README the recorded original name also
                // carries the stamp.
                fileName = fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
                originalFileName = fileName;
            }

            // Stays 0 when importUtilityMasterId is null or empty. A non-numeric value makes
            // parseLong throw NumberFormatException, which the generic handler below turns into a
            // 500 response with success false.
            Long masterId = 0L;

            if(importUtilityMasterId !=null && !importUtilityMasterId.equals("")) {
                masterId = Long.parseLong(importUtilityMasterId);
            }

            // The master's file directory is split on /, and each segment is appended with the
            // platform separator, so a directory of fee/receipts under the inbound base becomes
            // base, fee and receipts joined by File.separatorChar on any platform.
            ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
            String directory = importUtilityMaster.getFileDirectory();
            String[] arr = directory.split("/");
            StringBuilder filePath = new StringBuilder(uploadDirectory);
            for (String s : arr) {
                filePath.append((File.separatorChar + s));
            }

            // The directory and any missing parents are created before the file name is appended,
            // so the later write targets an existing folder.
            File file = new File(filePath.toString());
            if (!file.exists()) {
                file.mkdirs();
            }

            filePath.append(File.separatorChar + fileName);

            // This choice must match the earlier branch: the buffered copy has content only when
            // the hash pass ran, and the request stream is still unread only when it did not.
            if (hashOfFile != null && encodedFileName != null) {
                write( filePath.toString(), copyOfInstance);
            } else {
                write(filePath.toString(), inputStream);
            }
            // Calls the private mapper method, not the Dozer field; the stamped stored name and
            // the recorded original name go into the Pending row, which is then saved.
            ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
            importUtilityUploadedFileService.create(importUtilityUploadedFile);
        } catch (FileOperationException e) {
            // A FileOperationException from write reaches this handler unchanged because write
            // rethrows it as is; the message of its cause becomes the response's detailsMessage.
            e.printStackTrace();
            response.setSuccess(false);
            response.setDetailsMessage(e.getCause().getMessage());
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON).build();
        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON).build();
        }
        response.setSuccess(true);
        ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
        return responseBuilder.build();
    }


	/**
	 * Base directory for error files, read from the outbound_location property; download uses it
	 * when fileType is errorFile and appends the master's directory segments and the stored file
	 * name.
	 */
	@Value("${outbound_location}")
	private String errorFileDirectory;

	/**
	 * Base directory for log files, read from the log_location property; download appends .log to
	 * the stored name under it except for masters whose code is payments.
	 */
	@Value("${log_location}")
	private String logFileDirectory;

	/**
	 * Directory for ZIP archives received by zipUpload. Unlike data files, archives are written
	 * directly into it without the master's directory segments.
	 */
	@Value("${bulk_document_upload_zip_location}")
	private String bulkDocumentUploadZipFileDirectory;

	/**
	 * Runs the same store-and-record sequence as upload, then saves an ImportMarksRemarksFilter
	 * whose jobId is the id returned for the new file row, carrying the selection fields sent with
	 * the form. The filter is created after the file row because it needs that id. If the filter
	 * save throws, the generic handler answers 500 although the file has already been written and
	 * its row created.
	 */
	@POST
	@Path("/uploadAndSaveMarksRemarksFilter")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadAndSaveMarksRemarksFilter(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("md5Hash") String hashOfFile,
			@FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId,
            @FormDataParam("assessmentSchemeType") String assessmentSchemeType,
            @FormDataParam("academicTermId") Long academicTermId,
            @FormDataParam("courseId") Long courseId,
            @FormDataParam("courseVariantId") String courseVariantId,
            @FormDataParam("programId") Long programId,
            @FormDataParam("batchId") Long batchId,
            @FormDataParam("periodId") Long periodId,
            @FormDataParam("sectionId") String sectionId,
            @FormDataParam("assessmentSchemeId") Long assessmentSchemeId,
            @FormDataParam("assessmentSchemeLevelId") Long assessmentSchemeLevelId,
            @FormDataParam("assessmentEventId") Long assessmentEventId,
            @FormDataParam("validationOn") String validationOn
            ) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WSFileResponse response = new WSFileResponse();

		try {

			// Reads and hashes the stream only when both the hash and the encoded name are sent,
			// exactly as in upload, so the later write choice depends on the same condition.
			if (hashOfFile != null && encodedFileName != null) {
				byte[] buffer = new byte[1024];
				MessageDigest digest = MessageDigest.getInstance("MD5");
				int numRead = 0;

				do {
					numRead = inputStream.read(buffer);

					if (numRead > 0) {
						baos.write(buffer, 0, numRead);
						digest.update(buffer, 0, numRead);
					}
				} while (numRead != -1);

				byte[] byteArr = digest.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < byteArr.length; ++i) {
					sb.append(Integer.toString((byteArr[i] & 0xff) + 0x100, 16).substring(1));
				}
				// The name check is the same Base64 comparison as in upload; a mismatch gives HTTP
				// 200 with success false before anything is written or saved.
				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName))) {
					response.setSuccess(false);
					Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
					return responseBuilder.build();
				}
			}

			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			// Upload the file
			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// Uses the baseName helper, which keeps the text after the last / or \ whichever
			// character appears, rather than File.getName as in upload, whose splitting follows
			// the running platform's separator rules.
			String fileName = baseName(fileDetail.getFileName());
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName = fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}

			// The master id falls back to 0 as in upload, and a non-numeric id ends in the generic
			// 500 handler.
			Long masterId = 0l;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
			ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
			String directory = importUtilityMaster.getFileDirectory();
			String[] arr = directory.split("/");
			StringBuilder filePath = new StringBuilder(uploadDirectory);
			for (String s : arr) {
				filePath.append(File.separatorChar + s);
			}
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);
			// the buffered copy only holds the content when the stream was read for the hash check
			if (hashOfFile != null && encodedFileName != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
			// create returns the new row's id, which becomes the filter's job id and links the
			// selection below to this stored file.
			Long id = importUtilityUploadedFileService.create(importUtilityUploadedFile);
			
			// Each selection field is copied as sent; form fields that were absent stay null in
			// the filter, and sectionId and courseVariantId stay strings rather than parsed ids.
			ImportMarksRemarksFilter filter = new ImportMarksRemarksFilter();
			filter.setJobId(id);
			filter.setAcademicTermId(academicTermId);
			filter.setAssessmentEventId(assessmentEventId);
			filter.setAssessmentSchemeId(assessmentSchemeId);
			filter.setAssessmentSchemeLevelId(assessmentSchemeLevelId);
			filter.setAssessmentSchemeType(assessmentSchemeType);
			filter.setCourseId(courseId);
			filter.setProgramId(programId);
			filter.setBatchId(batchId);
			filter.setPeriodId(periodId);
			filter.setSectionId(sectionId);
			filter.setCourseVariantId(courseVariantId);
			filter.setValidationOn(validationOn);
			
			// Saved last; if it fails, the handler below returns 500 while the file and its row
			// already exist.
			importMarksRemarksFilterService.create(filter);
			
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json")
					.build();
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json")
					.build();
		}
		response.setSuccess(true);
		Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
		return responseBuilder.build();
	}

	/**
	 * Upload ZIP file and saving Path in DB
	 */
	@POST
	@Path("/zipUpload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response zipUpload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail,
			@FormDataParam("zipFile") InputStream inputStreamZip,
			@FormDataParam("zipFile") FormDataContentDisposition fileDetailZip,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId) throws IOException {

		// Stores a data file and a ZIP archive from one multipart form and records both names on a
		// single uploaded-file row. There is no hash or name check here, so both request streams
		// are written directly. The data file goes under the inbound base plus the master's
		// directory; the archive goes straight into the bulk document ZIP directory. The row is
		// created only after both writes succeed.
		WSFileResponse response = new WSFileResponse();
		try {
			// Upload the file
			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// Names from the client pass through baseName first, so a sent name like
			// C:\docs\list.xlsx becomes list.xlsx: the last backslash sits at index 7, the slash
			// search gives -1, and substring(8) keeps the rest.
			String fileName = baseName(fileDetail.getFileName());
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName = fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}

			Long masterId = 0l;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
			ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
			String directory = importUtilityMaster.getFileDirectory();
			String[] arr = directory.split("/");
			StringBuilder filePath = new StringBuilder(uploadDirectory);
			for (String s : arr) {
				filePath.append(File.separatorChar + s);
			}
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);

			// saving File
			write(filePath.toString(), inputStream);
			// The row is built now but saved only after the archive is written and its two names
			// are set on it, so a failing archive write leaves the data file on disk without a
			// row.
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);

			String originalZipFileName = null;
			// Upload ZIP File
			String fileNameZip = baseName(fileDetailZip.getFileName());
			// The archive name is split and stamped by the same rules as the data file; its stamp
			// is taken from a separate clock reading, so it can differ from the data file's stamp
			// if the second changes in between.
			int lastIndexZip = fileNameZip.lastIndexOf('.');
			if (lastIndexZip >= 0) {
				String fileNamePrefix = fileNameZip.substring(0, lastIndexZip);
				String ext = fileNameZip.substring(lastIndexZip + 1);
				fileNameZip = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "."
						+ ext;
				originalZipFileName = fileNamePrefix;
			} else {
				fileNameZip = fileNameZip + simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalZipFileName = fileNameZip;
			}

			// No master segments are appended here, so archives for every master share this one
			// directory; the folder is created with its parents when missing.
			StringBuilder filePathZip = new StringBuilder(bulkDocumentUploadZipFileDirectory);
			File fileZip = new File(filePathZip.toString());
			if (!fileZip.exists()) {
				fileZip.mkdirs();
			}
			
			filePathZip.append(File.separatorChar + fileNameZip);

			// saving ZIP File
			write(filePathZip.toString(), inputStreamZip);

			// Both ZIP names are set before create, so the single row carries the data file name,
			// its original name and the archive's stored and original names together.
			importUtilityUploadedFile.setUpdatedZipFileName(fileNameZip);
			importUtilityUploadedFile.setOriginalZipFileName(originalZipFileName);
			importUtilityUploadedFileService.create(importUtilityUploadedFile);

		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();
		}
		// Success returns the literal string SUCCESS with a JSON media type, while failures return
		// a WSFileResponse, so clients of this endpoint see two body shapes.
		Response.ResponseBuilder responseBuilder = Response.ok("SUCCESS", "application/json");
		return responseBuilder.build();
	}

	/**
	 * Reads the whole stream into memory and hands the bytes to FileHandler.writeToLocalFile. The
	 * stream is closed in finally in every outcome, which also closes the request stream when a
	 * caller passes it directly.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.writeToLocalFile(path, content);
		} catch (FileOperationException e) {
			// Rethrown unchanged so that callers with a dedicated FileOperationException handler
			// still see this type and can report its cause.
			throw (e);
		} catch (Exception e) {
			// Every other exception is wrapped in IOException, so callers catch it only in their
			// generic handlers.
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Returns the part after the last / or \, whichever comes later; with neither present both
	 * indexes are -1 and substring(0) returns the whole name. For a/b\c.csv the backslash at index
	 * 3 beats the slash at index 1, and the result is c.csv.
	 */
	private static String baseName(String fileName) {
		int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return fileName.substring(index + 1);
	}

	/**
	 * Builds an unsaved uploaded-file row: the master and the uploader are stub objects that carry
	 * only their ids, status starts as Pending, processedOn is null, whetherRecordFail is false
	 * and importedOn is the current time. The uploader id comes from the user in the current
	 * security context, so the method depends on being called within an authenticated request.
	 */
	private ImportUtilityUploadedFile mapper(Long importUtilityMasterId, String updatedFileName,
			String originalFileName) {
		ImportUtilityUploadedFile importUtilityUploadedFile = new ImportUtilityUploadedFile();
		ImportUtilityMaster importUtilityMaster = new ImportUtilityMaster();
		importUtilityMaster.setId(importUtilityMasterId);
		importUtilityUploadedFile.setImportUtilityMaster(importUtilityMaster);
		importUtilityUploadedFile.setOriginalFileName(originalFileName);
		importUtilityUploadedFile.setUpdatedFileName(updatedFileName);
		importUtilityUploadedFile.setImportedOn(new Date());
		importUtilityUploadedFile.setProcessedOn(null);
		importUtilityUploadedFile.setStatus("Pending");
		importUtilityUploadedFile.setWhetherRecordFail(false);
		WSUser wsuser = academiaHelper.getUserFromTheSecurityContext();
		User user = new User();
		user.setId(wsuser.getId());
		importUtilityUploadedFile.setUploadedBy(user);
		return importUtilityUploadedFile;
	}

	/**
	 * Reads and writes local files for the endpoints here; it is injected before requests are
	 * served, so its declaration below write, which already uses it, does not matter.
	 */
	@Autowired
	FileHandler fileHandler;

	/**
	 * Streams a stored file for an uploaded-file row. fileType picks the base directory, compared
	 * ignoring case: successFile uses the inbound base, errorFile the outbound base and logFile
	 * the log base. The master's directory segments and the stored file name follow, and for
	 * logFile a .log suffix is added unless the master code equals payments ignoring case. For
	 * stored name r.xlsx under master directory fee/receipts, a logFile request reads log base,
	 * fee, receipts, r.xlsx.log.
	 */
	@POST
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response download(@FormParam("id") Long id, @FormParam("fileType") String fileType) throws Exception {
		ImportUtilityUploadedFile importUtilityUploadedFile = importUtilityUploadedFileService.findById(id);
		String path = null;
		// The stored file keeps the same name in all three base directories, so one row locates
		// its data, error and log files by changing only the base.
		if (fileType.equalsIgnoreCase("successFile")) {
			path = uploadDirectory;
		} else if (fileType.equalsIgnoreCase("errorFile")) {
			path = errorFileDirectory;
		} else if (fileType.equalsIgnoreCase("logFile")) {
			path = logFileDirectory;
		}
		String[] fileDir = importUtilityUploadedFile.getImportUtilityMaster().getFileDirectory().split("/");
		StringBuilder absoluteFilePath = new StringBuilder(path);
		for (String s : fileDir) {
			absoluteFilePath.append(File.separatorChar + s);
		}
		absoluteFilePath.append(File.separatorChar + importUtilityUploadedFile.getUpdatedFileName());
		// The .log suffix is skipped only for payments masters, so their log file is read under
		// the stored name itself.
		if (!importUtilityUploadedFile.getImportUtilityMaster().getCode().equalsIgnoreCase("payments")
				&& fileType.equalsIgnoreCase("logFile") ) {
			absoluteFilePath.append(".log");
		}
		byte[] file = fileHandler.readLocalFile(absoluteFilePath.toString());
		// The attachment name is the last path segment after the platform separator, so for logs
		// it includes the .log suffix.
		String fileName=absoluteFilePath.toString().substring(absoluteFilePath.toString().lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

	/**
	 * Supplies the logged-in academy location id for the terminology checks and the current user
	 * for mapper; injected like the other fields, so its position after its first use is
	 * irrelevant.
	 */
	@Autowired
	AcademiaHelper academiaHelper;

	/**
	 * Pages uploaded-file rows for a module and an optional uploader. Two service calls run: one
	 * with null criteria whose list size becomes the total count, then one with paging built from
	 * sort, page and limit. Each row is copied into a WSImportUtilityUploadedFile by Dozer, and
	 * GridData receives page, total, rows and limit in that order.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSImportUtilityUploadedFile> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("moduleName") String moduleName,
			@QueryParam("uploadedBy") Long uploadedBy) {
		// The module name sent by the client is translated through
		// ImportUtilityMasterEnum.getScreenName and kept as sent when that returns null, so both
		// queries see the same name.
		String screenName = ImportUtilityMasterEnum.getScreenName(moduleName);
		if (screenName != null) {
			moduleName = screenName;
		}
		// The count query loads the full matching list only to take its size, using the same
		// module and uploader filters as the paged query so the total matches the pages.
		Long totalCount = (long) importUtilityUploadedFileService.gridData(null, moduleName, uploadedBy).size();
		// ResourceUtils builds the paging criteria from the sort text, page number and limit;
		// limit is a primitive int, so a missing query parameter binds as 0.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ImportUtilityUploadedFile> list = importUtilityUploadedFileService.gridData(dataListCriteria, moduleName,
				uploadedBy);
		List<WSImportUtilityUploadedFile> wsList = new ArrayList<WSImportUtilityUploadedFile>(list.size());
		for (ImportUtilityUploadedFile obj : list) {
			// The name mapper here is the Dozer field; the private mapper method takes three
			// arguments and is not involved.
			WSImportUtilityUploadedFile wsObj = mapper.map(obj,
					WSImportUtilityUploadedFile.class);
			wsList.add(wsObj);
		}

		return new GridData<WSImportUtilityUploadedFile>(page, totalCount,
				wsList, limit);
	}

	/**
	 * Shared by downloadTemplate and downloadTemplateForUserCreation; both call generate with only
	 * the school flag.
	 */
	@Autowired
	private UserCreationTemplateGenerator usercreationTemplateGenerator;

	/**
	 * Loads academy locations for the terminology checks that decide the school flag, and in the
	 * hostel endpoints expands a location id into the locations under it.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Generates the user creation template for the school flag of the logged-in location and
	 * streams it as an attachment.
	 */
	@POST
	@Path("/downloadFile")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplate(@FormParam("code") String code) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// equalsIgnoreCase called on the literal also yields false for a null code name, so only a
		// terminology code name of School in any letter case sets the flag.
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		path = usercreationTemplateGenerator.generate(isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		// The attachment name is the text after the last platform separator in the generated path;
		// if a path contained none, lastIndexOf would give -1 and the whole path would become the
		// name.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// The body is the whole file as a byte array typed application/octet-stream; the type
		// given to Response.ok is what the response carries, even where @Produces names another
		// type.
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

	/* Download Template for Student Attendance Complete Day */
	@Autowired
	StudentProgramAttendanceTemplate studentProgramAttendanceTemplate;

	/**
	 * Builds the complete-day attendance template. The start and end dates arrive as yyyy-MM-dd
	 * strings and are parsed only when present, so a missing bound reaches the generator as null.
	 * A malformed date raises ParseException, which leaves the method through its throws Exception
	 * clause.
	 */
	@POST
	@Path("/downloadTemplateForCompleteAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCompleteAttendance(@FormParam("code") String code,
			@FormParam("alname") String alname, @FormParam("programName") String programName,
			@FormParam("batchName") String batchName, @FormParam("period") String period,
			@FormParam("sectionID") Long sectionID, @FormParam("section") String section,
			@FormParam("faculty") String faculty, @FormParam("AttendanceType") String AttendanceType,
			@FormParam("sdoa") String sdoa, @FormParam("edoa") String edoa, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId) throws Exception {
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		Date fromDate = null;
		Date toDate = null;
		if (sdoa != null) {
			// SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls
			// forward into the following year instead of failing.
			fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(sdoa);
		}
		if (edoa != null) {
			toDate = new SimpleDateFormat("yyyy-MM-dd").parse(edoa);
		}
		// The alname form value is replaced by the logged-in location's academy name and location
		// name joined by a hyphen, so an academy North with location Main gives North-Main.
		alname = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
		String completeAttendancePath = studentProgramAttendanceTemplate.generate(alname, programName, batchName,
				period, sectionID, section, faculty, AttendanceType, fromDate, toDate, programId, batchId, isSchool);
		byte[] file = fileHandler.readLocalFile(completeAttendancePath);
		String fileName = completeAttendancePath.substring(completeAttendancePath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

/**
 * Endpoints that generate import and download templates and return them as file responses.
 */

	@Autowired
	EnquiryTemplateGeneratorModified enquiryTemplateGeneratorModified;

	@Autowired
	EnquiryTemplateNew enquiryTemplateNew;

	@Autowired
	private MarkEntryTemplate markEntryTemplate;

	@Autowired
	private DirectAdmissionStudentTemplateGenerator directAdmissionStudentTemplateGenerator;

	@Autowired
	private WSFeePlanPersonsCoveredTemplate wsFeePlanPersonsCoveredTemplate;

	@Autowired
	private WSFeePlanPersonsCoveredTemplateUpdate wsFeePlanPersonsCoveredTemplateUpdate;

	@Autowired
	private MasterTimeTableGenerator masterTimeTableGenerator;

	@Autowired
	private ReceiptTemplateGenerator receiptTemplateGenerator;

	@Autowired
	private ReceiptCashTemplateGenerator receiptCashTemplateGenerator;

	@Autowired
	private StudentProfileUpdationTemplate studentProfileUpdationTemplate;

	@Autowired
	private CBSTimeTableTemplate cbsTimeTableTemplate;

	@Autowired
	private QuestionMarkEntryMappingTemplate questionMarkEntryMappingTemplate;

	@Autowired
	private StudentApplyHoldTemplate studentApplyHoldTemplate;

	/**
	 * Streams a mark entry template. markEntryType true selects the mark entry generator with
	 * sorting, school flag, faculty, evaluation plan levels, portal and location; false selects
	 * the question mapping generator, which receives the same paging criteria without sorters, no
	 * school flag, and the course id instead of the levels.
	 */
	@POST
	@Path("/downloadTemplateFoMarkEntry")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateFoMarkEntry(
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, 
			@FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds,
			@FormParam("eventIds") String eventIds, 
			@FormParam("rmAnonEvent") Boolean isAnonEvent,
			@FormParam("sortingOrder") String sortingOrder,
			@FormParam("facultyId") Long facultyId,
			@FormParam("markEntryType") Boolean markEntryType,
			@FormParam("courseId") Long courseId,
			 @FormParam("evaluationPlanLevelOneId")Long evaluationPlanLevelOneId,
			 @FormParam("evaluationPlanLevelTwoId")Long evaluationPlanLevelTwoId,
			 @FormParam("evaluationSequenceId")   Long evaluationSequenceId,
			 @FormParam("portalId")   Long portalId
			)
					throws Exception {

		// The criteria ask for page 1 with -1 records per page and are built before branching, so
		// both generators receive the same paging object.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(1l);
		dataListCriteria.setRecordPerPage(-1l);
		List<Long> sectionIdss = new ArrayList<>();
		List<Long> courseVariantIdss = new ArrayList<>();
		List<Long> eventIdss = new ArrayList<>();
		if(sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")){
			// Arrays.asList returns a fixed-size view of the parsed array, so add or remove on
			// these lists throws UnsupportedOperationException; the empty defaults used for null
			// or blank input are ordinary ArrayLists.
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if(courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")){
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if(eventIds != null && !eventIds.trim().equalsIgnoreCase("")){
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String markentryPath = null;
		// Sorting order is applied to the criteria only on the mark entry path, after the lists
		// are parsed and before the generator runs.
		if(markEntryType){
			dataListCriteria.setSorters(sortingOrder);
			markentryPath = markEntryTemplate.generate(evaluationPlanId, programId, batchId, periodId, sectionIdss, courseVariantIdss,
					eventIdss,isAnonEvent,dataListCriteria,isSchool,facultyId,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,
					evaluationSequenceId,portalId,academyLocationId);
		}
		else{
			// The question mapping generator gets the course id, which the mark entry branch does
			// not pass.
			markentryPath = questionMarkEntryMappingTemplate.generate(evaluationPlanId, programId, batchId, periodId, sectionIdss, courseVariantIdss,
					eventIdss,isAnonEvent,dataListCriteria,facultyId,courseId);
		}
		byte[] file = fileHandler.readLocalFile(markentryPath);
		// The generated path is read back whole into memory and sent as the body.
		String fileName = markentryPath.substring(markentryPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename="+ fileName);
		return responseBuilder.build();

	}

	/**
	 * Builds the fee plan persons covered template for the listed academy locations and the fee
	 * plan type, plan, intake, program and batch filters; the school flag comes from the logged-in
	 * location, not from the listed ones.
	 */
	@POST
	@Path("/downLoadTemplateForFeePlanPersonCovered")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForFeePlanPersonCovered(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("idType") String idType,
			@FormParam("feePlanTypeId") Long feePlanTypeId,
			@FormParam("feePlanId") Long feePlanId,
			@FormParam("intakeId") Long intakeId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId)
					throws Exception {

		String feePlanPersonCoveredPath = null;
		// DAOUtil.StringConvertToListValues turns the academyLocationIds text into a list of ids
		// before the generator call.
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		feePlanPersonCoveredPath = wsFeePlanPersonsCoveredTemplate.generate(isSchool,alIds, idType, feePlanTypeId,
				feePlanId, intakeId, programId, batchId);

		byte[] file = fileHandler.readLocalFile(feePlanPersonCoveredPath);
		String fileName = feePlanPersonCoveredPath.substring(feePlanPersonCoveredPath.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}

	/**
	 * Same inputs and flow as the previous endpoint, but calls the update variant of the persons
	 * covered generator.
	 */
	@POST
	@Path("/downloadTemplateForFeePlanPersonCoveredUpdate")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForFeePlanPersonCoveredUpdate(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("idType") String idType,
			@FormParam("feePlanTypeId") Long feePlanTypeId,
			@FormParam("feePlanId") Long feePlanId,
			@FormParam("intakeId") Long intakeId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId)
					throws Exception {

		String feePlanPersonCoveredPath = null;
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		feePlanPersonCoveredPath = wsFeePlanPersonsCoveredTemplateUpdate.generate(isSchool,alIds, idType, feePlanTypeId,
				feePlanId, intakeId, programId, batchId);
		byte[] file = fileHandler.readLocalFile(feePlanPersonCoveredPath);
		String fileName = feePlanPersonCoveredPath.substring(feePlanPersonCoveredPath.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}

	/**
	 * Chooses the generator by assignSectionType: CourseSection, ignoring case, gives the
	 * course-section timetable with program and batch; any other value, including null, gives the
	 * master timetable, which takes batch, period and section instead of program. Both receive the
	 * calendar, the school flag and isAllFaculties.
	 */
	@POST
	@Path("/downloadMasterTimeTableTemplate")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateMasterTimeTable(@FormParam("calendarId") Long calendarId,
			@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,@FormParam("sectionId") 
			Long sectionId,@FormParam("assignSectionType") String assignSectionType,
			@FormParam("isAllFaculties") 
			Boolean isAllFaculties) throws Exception {
		
		String path = null;
		Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// The null check comes first, so a missing assignSectionType falls to the master timetable
		// branch.
		if(assignSectionType != null && assignSectionType.equalsIgnoreCase("CourseSection")) {
			path = cbsTimeTableTemplate.generate(calendarId, isSchool, programId, batchId, isAllFaculties);
		}
		else {
			path = masterTimeTableGenerator.generate(calendarId, batchId, periodId,sectionId,isSchool,isAllFaculties);
		}

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}

	/**
	 * Builds a receipt template. Both generators receive the single academyLocationId, the list
	 * parsed from academyLocationIds, billType, receiptFor, autosettle, whetherInactive and
	 * downloadWithoutIdName.
	 */
	@POST
	@Path("/downloadTemplateRecipt")
	@Produces({ MediaType.MULTIPART_FORM_DATA })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateRecipt(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("voucherType") String voucherType,
			@FormParam("billType") String billType,
			@FormParam("receiptFor") String receiptFor,@FormParam("autosettle") Boolean autosettle,
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("whetherInactive") Boolean whetherInactive,
			@FormParam("downloadWithoutIdName") Boolean downloadWithoutIdName) throws Exception {
		String path = null;
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		// voucherType BANK, ignoring case, selects the bank receipt generator with a two-element
		// array of the REGULAR and PDC code names; any other value, including null, selects the
		// cash generator without receipt types.
		if (voucherType != null && voucherType.equalsIgnoreCase("BANK")) {
			String[] receiptType=new String[2];
			receiptType[0]=ReceiptType.REGULAR.getCodeName();
			receiptType[1]=ReceiptType.PDC.getCodeName();
			path = receiptTemplateGenerator.generate(voucherType, billType, academyLocationId, receiptFor, receiptType,autosettle,academyLocIds,whetherInactive,downloadWithoutIdName);
		}else{
			path = receiptCashTemplateGenerator.generate(voucherType, billType, academyLocationId, receiptFor,autosettle,academyLocIds,whetherInactive,downloadWithoutIdName);
		}

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Reads exportListDTO as JSON with the Jackson 1 ObjectMapper into
	 * WSBaseStudentUpdateImportModel and passes its students-to-consider part to the generator
	 * with the school flag. Malformed JSON throws out of the method. The endpoint consumes
	 * form-encoded bodies, so exportListDTO is the JSON text of one form field.
	 */
	@POST
	@Path("/downloadTemplateStudentProfileUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateStudentProfileUpdate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		// A new ObjectMapper is built per request; its readValue binds the JSON fields onto the
		// model's properties.
		WSBaseStudentUpdateImportModel studentsToConsiderBase = new ObjectMapper().
				 readValue(exportListDTO, WSBaseStudentUpdateImportModel.class);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		
        path = studentProfileUpdationTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Same flow as the profile update endpoint, with WSBaseStudentApplyHoldImportModel and the
	 * apply-hold generator.
	 */
	@POST
	@Path("/downloadTemplateStudentApplyHold")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateStudentApplyHold(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		WSBaseStudentApplyHoldImportModel studentsToConsiderBase = new ObjectMapper().
				 readValue(exportListDTO, WSBaseStudentApplyHoldImportModel.class);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		
        path = studentApplyHoldTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Uses the apply-hold model type for the remove-hold generator as well, so both hold templates
	 * accept the same JSON shape.
	 */
	@POST
	@Path("/downloadTemplateStudentRemoveHold")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateStudentRemoveHold(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		WSBaseStudentApplyHoldImportModel studentsToConsiderBase = new ObjectMapper().
				 readValue(exportListDTO, WSBaseStudentApplyHoldImportModel.class);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		
        path = studentRemoveHoldTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * The generator gets the academyLocationId from the form, while the school flag is taken from
	 * the logged-in location, so the two can refer to different locations.
	 */
	@POST
	@Path("/downloadTemplateForStudentCreation")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateForStudentCreation(@FormParam("academyLocationId") Long academyLocationId
			,@FormParam("exportListDTO") String exportListDTO)
					throws Exception {

		String path = null;

		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// Only the form location and the school flag reach the generator.
		path = directAdmissionStudentTemplateGenerator.generate(academyLocationId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();


	}

	/**
	 * Parses WSEnquiryImportModel from exportListDTO and passes its enquiry type, its academy
	 * locations and the school flag to the modified enquiry generator.
	 */
	@POST
	@Path("/downloadTemplateEnquiry")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadEnquiryTemplate(@FormParam("exportListDTO") String exportListDTO)
					throws Exception {

		String path = null;

		WSEnquiryImportModel enquToImport = new ObjectMapper().
				 readValue(exportListDTO, WSEnquiryImportModel.class);

		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = enquiryTemplateGeneratorModified.generate(enquToImport.getEnquiryType(),enquToImport.getAcademyLocations(),isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();


	}

	/**
	 * Unlike the previous endpoint, no terminology lookup happens; only the academy locations from
	 * the parsed model reach the generator.
	 */
	@POST
	@Path("/downloadTemplateEnquiryNew")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadEnquiryNewTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		
		String path = null;
		
		WSEnquiryImportModel enquToImport = new ObjectMapper().
				 readValue(exportListDTO, WSEnquiryImportModel.class);
		
        path = enquiryTemplateNew.generate(enquToImport.getAcademyLocations());

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

// Endpoints that build downloadable import template files for several modules and return
// them as responses.

    @Autowired
	private StudentRelationShipTemplate studentRelationShipTemplate;

	@Autowired
	private HostelBedTemplateGenerator hostelBedTemplateGenerator ;

	@Autowired
    private HostelAllocationTemplateGenerator hostelAllocationTemplateGenerator ;

	@Autowired
    private HostelAllocationCheckOutTemplateGenerator hostelAllocationCheckOutTemplateGenerator;

	@Autowired
    private ProgramBatchSectionTemplate programBatchSectionTemplate ;

	@Autowired
    private CourseSectionTemplate coursesectionTemplate ;

	@Autowired
    private BillTemplateGenerator billTemplateGenerator ;

	@Autowired
    private ApplicantTemplateGenerator applicanttemplateGenerator ;

	@Autowired
    private StudentSectionTransferTemplate studentsectionEnrolmentTemplate ;

	@Autowired
    private SelectionStageMarksTemplateGenerator selectionstageMarksTemplateGenerator ;

	@Autowired
    private EmployeeProfileUpdationTemplate employeeProfileUpdationTemplate ;

	@Autowired
    private UserRoleTemplate userRoleTemplate ;

	@Autowired
    private CourseLevelPBSAttendanceTemplate courseLevelPBSAttendanceTemplate ;

	@Autowired
    private CourseLevelCBSAttendanceTemplate courseLevelCBSAttendanceTemplate;

	@Autowired
	private ElectionExternalTemplateGenerator electionExternalTemplateGenerator;

	@Autowired
	private TransPersonCoverdTemplateGenerator transPersonCoverdTemplateGenerator;

	@Autowired
	private ElectionStafffStudentTemplateGenerator ElectionStafffStudentTemplateGenerator;

	/**
	 * Parses the student update model and passes its students to the relationship generator with
	 * the school flag held as a Boolean.
	 */
	@POST
    @Path("downloadStudentRelationShipTemplate")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
    public Response downloadStudentRelationShipTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
    	
		// This local ObjectMapper named mapper hides the Dozer field of the same name inside this
		// method.
		ObjectMapper mapper = new ObjectMapper();
		WSBaseStudentUpdateImportModel studentsToConsiderBase = mapper.readValue(exportListDTO,WSBaseStudentUpdateImportModel.class);
    	String path = null;
    	Long loggedAcademyLocationId =  academiaHelper.getLoggedInAcademyLocationId();
    	AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
    	Boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = studentRelationShipTemplate.generate(studentsToConsiderBase.getStudentsToConsider(),isSchool);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Looks up terminology for the academyLocationId sent in the form rather than the logged-in
	 * one, and passes the same id to the bed generator.
	 */
	@POST
    @Path("/hosetlBedDownLoad")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForHsoetl(@FormParam("academyLocationId") Long academyLocationId)throws Exception {
    	
		String path = null;
		// findById is called with the form value directly, so this endpoint depends on the client
		// sending a location id.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = hostelBedTemplateGenerator.generate(academyLocationId,isSchool);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Passes only the form academyLocationId to the allocation generator; no school flag is
	 * computed.
	 */
	@POST
    @Path("/hostelAllocationDownloadTemplate")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForHostelAllocation(
    		@FormParam("academyLocationId") Long academyLocationId)
						    		throws Exception {
    	
		String path = null;
		path = hostelAllocationTemplateGenerator.generate(academyLocationId);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Same shape as the hostel allocation endpoint, calling the checkout generator with the form
	 * location id.
	 */
	@POST
    @Path("/downloadTemplateForHostelAllocationCheckOut")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForHostelAllocationCheckOut(
    		@FormParam("academyLocationId") Long academyLocationId)
						    		throws Exception {
    	
		String path = null;
		path = hostelAllocationCheckOutTemplateGenerator.generate(academyLocationId);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Builds an election voter pool template for the given election.
	 */
	@POST
    @Path("downloadTemplateForElectionVoterPool")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForElectionVoterPool(@FormParam("electionId") Long electionId,@FormParam("voterPool") String voterPool)throws Exception {
    	
		String path = null;
		String voterPools = voterPool;
		// voterPool equal to EXTERNAL_USERS, compared case-sensitively, uses the external
		// generator; any other value uses the staff and student generator held in the field named
		// ElectionStafffStudentTemplateGenerator.
		if(voterPools.equals("EXTERNAL_USERS")) {
			path = electionExternalTemplateGenerator.generate(electionId);
		} else {
			path = ElectionStafffStudentTemplateGenerator.generate(electionId);
		}
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * academyLocationId is bound as a List<Long>, so each repeated form field of that name
	 * contributes one element, and the list goes to the generator with the route id.
	 */
	@POST
	@Path("downloadTemplateForTransportPersonCoverd")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForTransportPersonCoverd(@FormParam("trnasservieRouteId") Long trnasservieRouteId,
			@FormParam("academyLocationId") List<Long> academyLocationId) throws Exception {

		String path = transPersonCoverdTemplateGenerator.generate(trnasservieRouteId, academyLocationId);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");

		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a student course enrollment template with the logged-in location's school flag.
	 */
	@POST
    @Path("/studentCourseEnrollmentDownloadTemplate")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForStudentCourseEnrollment(@FormParam("academyLocationId") Long academyLocationId,
						    		@FormParam("programId") Long programId,
						    		@FormParam("batchId") Long batchId,
						    		@FormParam("periodId") Long periodId,
						    		@FormParam("sectionId") Long sectionId,
						    		@FormParam("courseId") String courseId,
						    		@FormParam("templateType") String templateType,
						    		@FormParam("courseVarientIds") String courseVarientIds)throws Exception {
    	
		String path = null;
		Long loggedAcademyLocationId =  academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// templateType ProgramBatchSection selects the program-batch-section generator and
		// CourseSetion, spelled as here, selects the course-section generator with variant ids
		// parsed from courseVarientIds; both comparisons ignore case and sit in separate ifs, so
		// at most one matches.
		if(templateType != null && templateType.equalsIgnoreCase("ProgramBatchSection")) {
			path = programBatchSectionTemplate.generate(programId, batchId, periodId, sectionId,templateType,isSchool);	
		}
		if(templateType != null && templateType.equalsIgnoreCase("CourseSetion")) {
			List<Long> cvIds = DAOUtil.StringConvertToListValues(courseVarientIds);
			path = coursesectionTemplate.generate(cvIds,templateType,isSchool);
		}
		
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Builds the receivable bill template for students of a location, optionally narrowed by
	 * program-batch seat type ids and the inactive-student flag.
	 */
	@POST
    @Path("/downloadTemplateForBillGeneration")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForBillGeneration(@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("programBatchSeatTypeId") String programBatchSeatTypeId,
    		@FormParam("academyLocationIds") String academyLocationIds,
    		@FormParam("whetherInactiveStudent") Boolean whetherInactiveStudent)throws Exception {
    	
		List<Long> progBatchSeatIds = new ArrayList<Long>();
		// Seat type ids are parsed only when the string is non-null and not blank after trimming;
		// otherwise an empty list is passed.
		if(programBatchSeatTypeId != null && !programBatchSeatTypeId.trim().equals("")) {
			progBatchSeatIds = DAOUtil.StringConvertToListValues(programBatchSeatTypeId);
		}
		String path = null;
		// billFor is fixed to STUDENT for this endpoint; the applicant bill endpoint uses
		// APPLICANT instead.
		String billFor = "STUDENT";
		path = billTemplateGenerator.generate(academyLocationId,billFor,progBatchSeatIds,whetherInactiveStudent);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Generates the user creation template for the logged-in location.
	 */
	@POST
    @Path("/downloadTemplateForUserCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForUserCreation()
						    		throws Exception {
    	
		String path = null;
		Long academyLocationId =  academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		boolean isSchool = false;
		// A location without terminology leaves the school flag false instead of reading a code
		// name.
		if(academyLocation.getTerminology()!=null) {
			String terminology = academyLocation.getTerminology().getCodeName();
			isSchool = "School".equalsIgnoreCase(terminology);
		}
		path = usercreationTemplateGenerator.generate(isSchool);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Passes the form location and applicationType straight to the applicant generator.
	 */
	@POST
    @Path("/downloadTemplateForApplicantCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForApplicantCreation(@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("applicationType") String applicationType)
						    		throws Exception {
    	
		String path = null;
		path = applicanttemplateGenerator.generate(academyLocationId,applicationType);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Builds a section enrollment template for either section model.
	 */
	@POST
    @Path("/downloadTemplateForStudentSectionEnrollment")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForStudentSectionEnrollment(@FormParam("periodId") Long periodId,
    		@FormParam("courseVarientIds") String courseVarientIds,@FormParam("courseIds") String courseIds,
    		@FormParam("periodIds") String periodIds,
    		@FormParam("templateType") String templateType,
    		@FormParam("academicTermId") Long academicTermId)
 throws Exception {
    	
		String path = null;
		// ProgramBatchSection, ignoring case, uses only periodId; CourseSetion parses course
		// variant, period and course id strings and passes them with the academic term to the
		// course-section generator.
		if(templateType != null && templateType.equalsIgnoreCase("ProgramBatchSection")) {
			path = studentsectionEnrolmentTemplate.generate(periodId);	
		}
		
		if(templateType != null && templateType.equalsIgnoreCase("CourseSetion")) {
			List<Long> cvIds = DAOUtil.StringConvertToListValues(courseVarientIds);
			List<Long> pIds = DAOUtil.StringConvertToListValues(periodIds);
			List<Long> cIds = DAOUtil.StringConvertToListValues(courseIds);
			path = studentsectionEnrolmentCBSTemplate.generate(academicTermId,cvIds,pIds,cIds);
		}

    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Passes location, program, batch, seat type and process stage ids unchanged to the selection
	 * stage marks generator.
	 */
	@POST
    @Path("/downloadTemplateForSelectionStageMarks")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForSelectionStageMarks(
    		@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("programId") Long programId,
    		@FormParam("batchId") Long batchId,
    		@FormParam("seatTypeId") Long seatTypeId,
    		@FormParam("programProcessStageId") Long programProcessStageId
    		)	throws Exception {
    	
		String path = null;
		path = selectionstageMarksTemplateGenerator.generate(academyLocationId,programId,batchId,seatTypeId,programProcessStageId);
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Builds the employee profile update template for the listed locations and the logged-in
	 * location's school flag.
	 */
	@POST
    @Path("/downloadTemplateForEmpProfileUpdate")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForEmpProfileUpdate(@FormParam("academyLocationIds") String academyLocationIds)throws Exception {
    	
		String path = null;
		List<Long> alIds = new ArrayList<Long>();
		// The trimmed literal is just the empty string, so this check rejects only null and the
		// exact empty string; a string of spaces still goes to StringConvertToListValues.
		if(academyLocationIds != null && !"".trim().equals(academyLocationIds)) {
			alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = employeeProfileUpdationTemplate.generate(alIds,isSchool);
		
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Same empty-string rule for location ids; withoutAl and prefillUserIdName pass through as
	 * Booleans and are null when the form omits them.
	 */
	@POST
    @Path("/downloadTemplateForUSerRole")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForUSerRole(@FormParam("academyLocationIds") String academyLocationIds,@FormParam("withoutAl") Boolean withoutAl,@FormParam("prefillUserIdName") Boolean prefillUserIdName)throws Exception {
    	
		String path = null;
		List<Long> alIds = new ArrayList<Long>();
		if(academyLocationIds != null && !"".trim().equals(academyLocationIds)) {
			alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		
		path = userRoleTemplate.generate(alIds,withoutAl,prefillUserIdName);
		    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

	/**
	 * Builds a course-level attendance template with the logged-in location's school flag.
	 */
	@POST
    @Path("/downloadTemplateForCourseLevelAttendance")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForCourseLevelAttendance(
    		@FormParam("academyLocationId") Long academyLocationId,
    		@FormParam("sectionType") String sectionType,
    		@FormParam("programId") Long programId,
    		@FormParam("batchId") Long batchId,
    		@FormParam("periodId") Long periodId,
    		@FormParam("sectionId") Long sectionId,
    		@FormParam("courseId") Long courseId,
    		@FormParam("componentId") Long componentId,
    		@FormParam("variantId") Long variantId,
    		@FormParam("facultyId") Long facultyId
    		)	throws Exception {
    	
		String path = null;
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// sectionType exactly ProgramBatchSection selects the program-batch-section generator with
		// location, program, batch, period and section; any other value, including null, selects
		// the course-section generator with course, component, variant, section and faculty.
		if("ProgramBatchSection".equals(sectionType)) {
			path = courseLevelPBSAttendanceTemplate.generate(academyLocationId,programId,batchId,periodId,sectionId,sectionType,isSchool);	
		} else {
			path = courseLevelCBSAttendanceTemplate.generate(courseId,componentId,variantId,sectionId,facultyId,sectionType,isSchool);	
		}
    	
    	byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+ 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        
        responseBuilder.header("Content-Disposition","attachment; filename=" + fileName);
        return responseBuilder.build();
      }

    @Autowired
    private RemarkTemplateGenerator remarkTemplateGenerator;

    @Autowired
    private PBSCourseParameterTemplate pbsCourseParameterTemplate;

    @Autowired
    private CBSCourseParameterTemplate cbsCourseParameterTemplate;

    @Autowired
    private PBSSectionCreationTemplate pbsSectionCreationTemplate;

    @Autowired
    private PBSSectionCreationTemplate cbsSectionCreationTemplate;

    @Autowired
    private PBSCourseFacultyMappingTemplate pbsCourseFacultyMappingTemplate;

    @Autowired
    private CBSCourseFacultyMappingTemplate cbsCourseFacultyMappingTemplate;

    @Autowired
    private CourseWithComponentTemplate courseWithComponentTemplate;

    @Autowired
    private StudentAcademicTopicTemplate studentAcademicTopicTemplate;

    @Autowired
    private ProgramCreationTemplate programCreationTemplate;

    @Autowired
    private BatchCreationTemplate batchCreationTemplate;

    @Autowired
    private BatchSeatTypeTemplate batchSeatTypeTemplate;

    @Autowired
    private PeriodTemplateGenerator periodTemplateGenerator;

    @Autowired
    private FacilityAndMastersTemplateGenerator facilityAndMastersTemplateGenerator;

    @Autowired
    private HostelCreationTemplate hostelCreationTemplate;

    @Autowired
    private EducationHistoryTemplate educationHistoryTemplate;

    @Autowired
    private CompetetiveExamCreationTemplate competetiveExamCreationTemplate;

    @Autowired
    private ApplicationNewTemplateGenerator applicationNewTemplateGenerator;

    @Autowired
    private AssessmentEventTemplate assessmentEventTemplate;

    /**
     * Generates the exam remark template with no request parameters and streams it.
     */
    @POST
    @Path("/downloadTemplateForExamRemark")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForExamRemark() throws Exception {
        String path = null;
        path = remarkTemplateGenerator.generate();
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Builds the course parameter template for either section model with the school flag.
     */
    @POST
    @Path("/downloadTemplateForCourseParameter")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForCourseParameter(@FormParam("sectionType") String sectionType) throws Exception {
        String path = null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        // CourseSection, ignoring case, selects the course-section generator; every other value
        // selects the program-batch-section one. The sectionType itself is passed to either.
        if (sectionType.equalsIgnoreCase("CourseSection")) {
            path = cbsCourseParameterTemplate.generate(sectionType, isSchool);
        } else {
            path = pbsCourseParameterTemplate.generate(sectionType, isSchool);
        }
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * sectionType exactly ProgramBatchSection uses pbsSectionCreationTemplate; other values use
     * the field cbsSectionCreationTemplate. Both get the type, the school flag and the logged-in
     * location id.
     */
    @POST
    @Path("/downloadTemplateForSectionCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForSectionCreation(@FormParam("sectionType") String sectionType) throws Exception {
        String path = null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        if ("ProgramBatchSection".equals(sectionType)) {
            path = pbsSectionCreationTemplate.generate(sectionType, isSchool,academyLocationId);
        } else {
            path = cbsSectionCreationTemplate.generate(sectionType, isSchool,academyLocationId);
        }
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Builds the course faculty mapping template for either section model.
     */
    @POST
    @Path("/downloadTemplateForCourseFacultyMapping")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForCourseFacultyMapping(@FormParam("sectionType") String sectionType, @FormParam("programId") Long programId,
            @FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId, @FormParam("sectionId") Long sectionId,
            @FormParam("courseId") Long courseId, @FormParam("componentId") Long componentId, @FormParam("batchIds") String batchIds,
            @FormParam("courseIds") String courseIds, @FormParam("variantIds") String variantIds) throws Exception {
        String path = null;
        List<Long> batchIdList = new ArrayList<Long>();
        // The three id lists are parsed only when the string is non-null and not the empty string;
        // there is no trim here, so a value of spaces reaches DAOUtil.toLongArray.
        if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
            batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        List<Long> courseIdList = new ArrayList<Long>();
        if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
            courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }
        List<Long> variantIdList = new ArrayList<Long>();
        if (variantIds != null && !variantIds.equalsIgnoreCase("")) {
            variantIdList = Arrays.asList(DAOUtil.toLongArray(variantIds));
        }
        // ProgramBatchSection uses single program, batch, period and section ids; otherwise
        // course, component and section plus the three lists go to the course-section generator.
        if ("ProgramBatchSection".equals(sectionType)) {
            path = pbsCourseFacultyMappingTemplate.generate(sectionType, programId, batchId, periodId, sectionId);
        } else {
            path = cbsCourseFacultyMappingTemplate.generate(sectionType, courseId, componentId, sectionId, batchIdList,
                    courseIdList, variantIdList);
        }
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * This method has the same name as the course faculty mapping method but no parameters; JAX-RS
     * routes by the path, so the shared name does not affect dispatch. It returns the
     * course-with-component template for the school flag.
     */
    @POST
    @Path("/downloadTemplateForCourseCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
        public Response downloadTemplateForCourseFacultyMapping()
            throws Exception {
        String path = null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        path = courseWithComponentTemplate.generate(isSchool);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Passes program, batch, period, section, topic and subtopic ids unchanged to the academic
     * topic generator.
     */
    @POST
    @Path("/downloadTemplateForStudentAcademicTopic")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForStudentAcademicTopic(@FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
            @FormParam("periodId") Long periodId, @FormParam("sectionId") Long sectionId, @FormParam("academicTopicId") Long academicTopicId,
            @FormParam("academicSubTopicId") Long academicSubTopicId) throws Exception {
        String path = null;
        path = studentAcademicTopicTemplate.generate(programId, batchId, periodId, sectionId, academicTopicId, academicSubTopicId);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * The program, batch and seat type creation templates below each depend only on the school
     * flag of the logged-in location.
     */
    @POST
    @Path("/downloadTemplateForProgramCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForProgramCreation() throws Exception {
        String path = null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        path = programCreationTemplate.generate(isSchool);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    @POST
    @Path("/downloadTemplateForBatchCreation")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForBatchCreation() throws Exception {
        String path = null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        path = batchCreationTemplate.generate(isSchool);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    @POST
    @Path("/downloadTemplateBatchSeatType")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateBatchSeatType() throws Exception {
        String path = null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        path = batchSeatTypeTemplate.generate(isSchool);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Period template for the school flag; the generator's method is named genrate as declared.
     */
    @POST
    @Path("/downloadTemplatePeriod")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplatePeriod() throws Exception {
        String path = null;
        Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        // Only the school flag reaches the period generator.
        path = periodTemplateGenerator.genrate(isSchool);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Builds a facility or master data template for the requested import type.
     */
    @POST
    @Path("/downloadTemplatefaciltyNMasters")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateFaciltyNMasters(@FormParam("importType") String type) throws Exception {
        String path = null;
        // importType HOSTEL, ignoring case, selects the hostel creation generator with no
        // arguments; any other type is forwarded as is to the facility and masters generator.
        if (type.equalsIgnoreCase("HOSTEL")) {
            path = hostelCreationTemplate.generate();
        } else {
            path = facilityAndMastersTemplateGenerator.generate(type);
        }
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Parses the student update model from exportListDTO and builds either a competitive exam or
     * an education history template with the school flag.
     */
    @POST
    @Path("/downloadEducationHistoryTemplate")
    @PreAuthorize(value = "hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
    public Response downloadEducationHistoryTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
        WSBaseStudentUpdateImportModel studentsToConsiderBase = new ObjectMapper().readValue(exportListDTO, WSBaseStudentUpdateImportModel.class);
        String path = null;
        Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        // The parsed model's templateType, ignoring case, picks CompetitiveExam or
        // EducationHistory; both generators get the students to consider and the school flag.
        if (studentsToConsiderBase.getTemplateType().equalsIgnoreCase("CompetitiveExam")) {
            path = competetiveExamCreationTemplate.generate(studentsToConsiderBase.getStudentsToConsider(), isSchool);
        } else if (studentsToConsiderBase.getTemplateType().equalsIgnoreCase("EducationHistory")) {
            path = educationHistoryTemplate.generate(studentsToConsiderBase.getStudentsToConsider(), isSchool);
        }
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Passes only the form location id to the new application template generator.
     */
    @POST
    @Path("/downloadTemplateForApplication")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
        public Response downloadTemplateForApplication(@FormParam("academyLocationId") Long academyLocationId)
            throws Exception {
        String path = null;
        path = applicationNewTemplateGenerator.generate(academyLocationId);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Builds an assessment event template for an evaluation plan with the school flag.
     */
    @POST
    @Path("/downloadTemplateForAssessmentEvent")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateForAssessmentEvent(@FormParam("evaluationPlanId") Long evaluationPlanId, @FormParam("courseIds") String courseIds,  @FormParam("programId") Long programId, @FormParam("batchId") Long batchId,  @FormParam("periodId") Long periodId,  @FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId, @FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId, @FormParam("evaluationSequenceId") Long evaluationSequenceId) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
		 // Course ids are parsed when non-blank; the generator also gets program, batch, period,
		 // the two evaluation plan levels and the sequence.
		 List<Long> courseIdss= new ArrayList<>();
		if(courseIds!=null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss=Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		path = assessmentEventTemplate.generate(evaluationPlanId,courseIdss,programId,batchId,periodId,evaluationPlanLevelOneId ,evaluationPlanLevelTwoId,evaluationSequenceId,isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}


	@Autowired
	private BatchCoursesTemplate batchCoursesTemplate;

	@Autowired
	StudentMultipleSessionAttendanceTemplate studentMultipleSessionAttendanceTemplate;

	@Autowired
	private ProgramSequenceTemplate programSequenceTemplate;

	@Autowired
	private DiscountTemplate discountTemplate;

	@Autowired
	private CourseLevelRemarkTemplate courseLevelRemarkTemplate;

	@Autowired
	private ProgramLevelRemarkTemplate programLevelRemarkTemplate;

	@Autowired
	private StudentLevelRemarkTemplate studentLevelRemarkTemplate;

	@Autowired
	private EmployeeDocumentUploadTemplate employeeDocumentUploadTemplate;

	@Autowired
	private ParentDocumentUploadTemplate parentDocumentUploadTemplate;

	@Autowired
	private StudentDocumentUploadTemplate studentDocumentUploadTemplate;

	@Autowired
	private EmployeeAttendanceTemplate employeeAttendanceTemplate;

	@Autowired
	private LeaveApprovalFlowTemplate leaveApprovalFlowTemplate;

	@Autowired
	private BiometricStudentTemplate biometricStudentTemplate;

	@Autowired
	private BiometricEmployeeTemplate biometricEmployeeTemplate;

	@Autowired
	private StudentCommunitiesTemplate studentCommunitiesTemplate;

	@Autowired
	private StudentServicesTemplate studentServicesTemplate;

	@Autowired
	private StudentOtherInformationTemplate studentOtherInformationTemplate;

	@Autowired
	private PayableBillTemplateGenerator payableBillTemplateGenerator;

	/**
	 * Builds a discount template for a discount type, intake year and the parsed location,
	 * program, batch and seat type lists, with the logged-in location's school flag.
	 */
	@POST
	@Path("/downloadTemplateForDiscounts")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForDiscounts(@FormParam("discountTypeId") Long discountTypeId,
			@FormParam("academyLocationId") String academyLocationIds, @FormParam("intakeYearId") Long intakeYearId,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("seatTypeIds") String seatTypeIds) throws Exception {
		String path = null;
		// The academyLocationId form field is read as text and parsed into a list of location ids.
		List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		List<Long> programIdList = new ArrayList<>();
		if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		List<Long> batchIdList = new ArrayList<>();
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<Long> seatTypeIdList = new ArrayList<>();
		if (seatTypeIds != null && !seatTypeIds.trim().equalsIgnoreCase("")) {
			seatTypeIdList = Arrays.asList(DAOUtil.toLongArray(seatTypeIds));
		}
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = this.discountTemplate.generate(isSchool, discountTypeId, academyLocIds, intakeYearId, programIdList,
				batchIdList, seatTypeIdList);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a remark entry template; three generators share this endpoint, chosen by remark level
	 * and evaluation plan type.
	 */
	@POST
	@Path("/downloadTemplateForAssignRemarks")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssignRemarks(@FormParam("evaluationPlanType") String evaluationPlanType,
			@FormParam("remarkLevel") String remarkLevel, @FormParam("academyLocationId") Long academyLocationId,
			@FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, @FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds,
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId, @FormParam("courseId") Long courseId,
			@FormParam("levelName") EvaluationLevelEnum levelName, @FormParam("levelValue") String levelValue,
			@FormParam("userType") String userType, @FormParam("facultyId") Long facultyId,
			@FormParam("remarkEntryAsHostFaculty") Boolean remarkEntryAsHostFaculty) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// When remark entry is done as host faculty, facultyId becomes null before any generator
		// is called, so whichever one runs receives a null faculty.
		if(remarkEntryAsHostFaculty!=null && remarkEntryAsHostFaculty) {
			academyLocation=null;
			facultyId=null;
		}

		List<Long> courseVariantList = new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		List<Long> sectionList = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionList = Arrays.asList(DAOUtil.toLongArray(sectionIds));

		}
		// SUBJECT_LEVEL with ACADEMICS gives course-level remarks; SUBJECT_LEVEL with OTHER gives
		// program-level remarks; any other combination, such as another remark level, gives
		// student-level remarks. The comparisons are case-sensitive.
		if (remarkLevel.equals("SUBJECT_LEVEL") && evaluationPlanType.equals("ACADEMICS")) {
			path = this.courseLevelRemarkTemplate.generate(courseId, courseVariantList, evaluationPlanId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId,
					isSchool, facultyId);
		} else if (remarkLevel.equals("SUBJECT_LEVEL") && evaluationPlanType.equals("OTHER")) {
			path = this.programLevelRemarkTemplate.generate(programId, batchId, periodId, sectionList, evaluationPlanId,
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId,
					isSchool, facultyId);

		} else {
			path = this.studentLevelRemarkTemplate.generate(programId, batchId, periodId, sectionList, levelName,
					levelValue, userType, academyLocationId, isSchool, facultyId);
		}

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a multiple-session attendance template; the start and end dates are bound as Date
	 * parameters and passed on unchanged, and no school flag is computed.
	 */
	@POST
	@Path("/downloadTemplateForMultipleSessionAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForMultipleSessionAttendance(@FormParam("code") String code,
			@FormParam("alname") String alname, @FormParam("programName") String programName,
			@FormParam("batchName") String batchName, @FormParam("period") String period,
			@FormParam("sectionID") Long sectionID, @FormParam("section") String section,
			@FormParam("faculty") String faculty, @FormParam("AttendanceType") String AttendanceType,
			@FormParam("sdoa") Date sdoa, @FormParam("edoa") Date edoa, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("sessionNumber") Integer sessionNumber) throws Exception {
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		// alname is replaced with academy name and location name joined by a hyphen, as in the
		// complete attendance endpoint.
		alname = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
		String completeAttendancePath = this.studentMultipleSessionAttendanceTemplate.generate(alname, programName,
				batchName, period, sectionID, section, faculty, AttendanceType, sdoa, edoa, programId, batchId,
				sessionNumber);
		byte[] file = fileHandler.readLocalFile(completeAttendancePath);
		String fileName = completeAttendancePath.substring(completeAttendancePath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a bulk document upload template for a user group and document type.
	 */
	@POST
	@Path("/downloadTemplateForBulkDocumentUpload")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBulkDocumentUpload(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("userGroupId") Long userGroupId, @FormParam("documentTypeId") Long documentTypeId)
			throws Exception {
		String path = null;
		// userGroupId 2 selects the employee document template, 3 the student one and 6 the parent
		// one; equals compares against Long values, so the boxed id must match exactly.
		if (userGroupId.equals(2L)) {

			path = this.employeeDocumentUploadTemplate.generate(academyLocationId, documentTypeId);

		} else if (userGroupId.equals(3L)) {
			path = this.studentDocumentUploadTemplate.generate(academyLocationId, documentTypeId);
		} else if (userGroupId.equals(6L)) {
			path = this.parentDocumentUploadTemplate.generate(academyLocationId, documentTypeId);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * The program sequence and batch course templates below take no inputs and call their
	 * generators directly.
	 */
	@POST
	@Path("/downloadTemplateForProgramSequence")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForProgramSequence() throws Exception {
		String path = null;
		path = this.programSequenceTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForBatchCourses")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBatchCourses() throws Exception {
		String path = null;
		path = this.batchCoursesTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes templateName unchanged to the employee attendance generator.
	 */
	@POST
	@Path("/downloadTemplateForEmployeeAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForEmployeeAttendance(@FormParam("templateName") String templateName)
			throws Exception {
		String path = null;
		path = this.employeeAttendanceTemplate.generate(templateName);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a leave approval flow template; configurationStatus is converted by JAX-RS from the
	 * form text into ConfigurationStatusEnum before the method runs.
	 */
	@POST
	@Path("/downloadTemplateForBulkApprovalFlowUpdate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBulkApprovalFlowUpdate(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("configurationStatus") ConfigurationStatusEnum configurationStatus,
			@FormParam("userGroupType") Long userGroupType, @FormParam("designation") Long designation,
			@FormParam("department") Long department) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = this.leaveApprovalFlowTemplate.generate(academyLocationId, configurationStatus, userGroupType,
				designation, department, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a biometric user template for a machine and location with the school flag.
	 */
	@POST
	@Path("/downloadTemplateForBiometricUsers")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBiometricUsers(@FormParam("userType") String userType,
			@FormParam("academyLocationId") Long academyLocationId, @FormParam("machineId") Long machineId,
			@FormParam("machineName") String machineName, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("courseId") Long courseId, @FormParam("sectionIds") Long sectionId,
			@FormParam("userGroupId") Long userGroupId, @FormParam("departmentId") Long departmentId,
			@FormParam("designationId") Long designationId) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = this.academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// STUDENT, ignoring case, uses the student generator with the machine and location;
		// EMPLOYEE adds user group, department and designation for the employee generator.
		if (userType.equalsIgnoreCase("STUDENT")) {
			path = biometricStudentTemplate.generate(isSchool, machineId, machineName, academyLocationId);
		} else if (userType.equalsIgnoreCase("EMPLOYEE")) {
			path = biometricEmployeeTemplate.generate(isSchool, machineId, machineName, academyLocationId, userGroupId,
					departmentId, designationId);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes community, program, batch, period and intake year with the logged-in location id as
	 * the last argument, instead of a school flag.
	 */
	@POST
	@Path("/downloadCommunitiesTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadCommunitiesTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("communityId") Long communityId, @FormParam("intakeYearId") Long intakeYearId) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();

		path = this.studentCommunitiesTemplate.generate(communityId, programId, batchId, periodId, intakeYearId,
				loggedInALId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Same shape as the communities endpoint, with a service id and the services generator.
	 */
	@POST
	@Path("/downloadServicesTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadServicesTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("serviceId") Long serviceId, @FormParam("intakeYearId") Long intakeYearId) throws Exception {
		String path = null;
		Long loggedInALId = this.academiaHelper.getLoggedInAcademyLocationId();
		path = this.studentServicesTemplate.generate(serviceId, programId, batchId, periodId, intakeYearId,
				loggedInALId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes program, batch, period and section unchanged to the other-information generator.
	 */
	@POST
	@Path("/downloadStudentOtherInformationTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadStudentOtherInformationTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("sectionId") Long sectionId) throws Exception {
		String path = null;
		path = this.studentOtherInformationTemplate.generate(programId, batchId, periodId, sectionId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the payable bill template for students of a location, narrowed by optional seat type
	 * ids.
	 */
	@POST
	@Path("/downloadTemplateForPayableBillGeneration")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPayableBillGeneration(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("programBatchSeatTypeId") String programBatchSeatTypeId) throws Exception {
		List<Long> progBatchSeatIds = new ArrayList<>();
		// The if has no braces; only the parse line that follows belongs to it.
		if (programBatchSeatTypeId != null && !programBatchSeatTypeId.trim().equals(""))
			progBatchSeatIds = DAOUtil.StringConvertToListValues(programBatchSeatTypeId);
		String path = null;
		String billFor = "STUDENT";
		path = this.payableBillTemplateGenerator.generate(academyLocationId, billFor, progBatchSeatIds);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

// REST resource whose endpoints generate import template files and return them as downloads.

	@Autowired
	private EmployeeLeaveBalanceUpdateTemplate employeeLeaveBalanceUpdateTemplate;

	@Autowired
	private UserUpdateTemplate userUpdateTemplate;

	@Autowired
	private CampaignSchoolTemplate campaignSchoolTemplate;

	@Autowired
	EnquiryCampaignTemplate enquiryCampaignTemplate;

	@Autowired
	private ProgramOutcomeMappingTemplate programOutcomeMappingTemplate;

	@Autowired
	private CourseOutcomeMappingTemplate courseOutcomeMappingTemplate;

	@Autowired
	private CourseAndProgramOutcomeMappingTemplate courseAndProgramOutcomeMappingTemplate;

	@Autowired
	private CourseOutcomeAndProgramOutcomeMappingTemplate courseOutcomeAndProgramOutcomeMappingTemplate;

	@Autowired
	private CourseTopicCreationTemplate courseTopicCreationTemplate;

	@Autowired
	private PaymentTemplateGenerator paymentTemplateGenerator;

	@Autowired
	private PaymentCashTemplateGenerator paymentCashTemplateGenerator;

	@Autowired
	private HostelRoomAllocationTemplateGenerator hostelRoomAllocationTemplateGenerator;

	@Autowired
	private PaymentPlanPersonsCoveredTemplate paymentPlanPersonsCoveredTemplate;

	@Autowired
	private ApplicantCompetetiveExamCreationTemplate applicantCompetetiveExamCreationTemplate;

	@Autowired
	private ApplicantEducationHistoryTemplate applicantEducationHistoryTemplate;

	@Autowired
	private FDMInwardItemTemplateGenerator	fdmInwardItemTemplateGenerator;

	@Autowired
	private FDMOutwardItemTemplateGenerator	fdmOutwardItemTemplateGenerator;

	/**
	 * Builds a leave balance update template filtered by location, staff, user group, designation,
	 * department, gender, joining date range and status.
	 */
	@POST
	@Path("/downloadTemplateForBulkEmployeeLeaveBalanceUpdate")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForBulkEmployeeLeaveBalanceUpdate(@FormParam("academyLocationId") Long academyLocationId,
			  @FormParam("staffId") Long staffId, @FormParam("userGroupId") Long userGroupId, @FormParam("designationId") Long designationId, @FormParam("departmentId") Long departmentId,
				@FormParam("gender") Long gender, @FormParam("dateOfJoiningFrom") Long dateOfJoiningFrom, @FormParam("dateOfJoiningTO") Long dateOfJoiningTO,
				@FormParam("status") String empstatus) throws Exception {
		Date dateOfJoiningFromDt=null;
		Date dateOfJoiningToDt=null;
		Boolean status = null;
		// The status text true or false, compared case-sensitively, becomes a Boolean; anything
		// else, including null, leaves it null.
		if("true".equals(empstatus)) {
			status=Boolean.TRUE;
		}else if ("false".equals(empstatus)) {
			status=Boolean.FALSE;
		}
		// Joining dates arrive as epoch milliseconds and are wrapped in Date only when present, so
		// an absent bound reaches the generator as null.
		if (dateOfJoiningFrom != null) {
			dateOfJoiningFromDt = new Date(dateOfJoiningFrom);
		}
		if (dateOfJoiningTO != null) {
			dateOfJoiningToDt = new Date(dateOfJoiningTO);
		}
		String path = null;
		path = employeeLeaveBalanceUpdateTemplate.generate(academyLocationId, staffId, userGroupId,
				departmentId, designationId, gender,dateOfJoiningFromDt,dateOfJoiningToDt, status);
		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a user update template from the sent filters.
	 */
	@POST
	@Path("/downloadTemplateForUserUpdate")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForUserUpdate(@FormParam("userId") Long userId,
			@FormParam("userNameId") Long userNameId, @FormParam("whetherInternal") String whetherInternalStr,
			@FormParam("userGroupId") Long userGroupId,  @FormParam("roleId") Long roleId,
			@FormParam("departmentId") Long departmentId,
			@FormParam("gender") Long gender, @FormParam("academyLocationId") Long academyLocationId,
			@FormParam("userWithoutAL") boolean userWithoutAL)
			throws Exception {
		String path = null;
		Boolean whetherInternal = null;
		// whetherInternal is set only for TRUE or FALSE in upper case; lower case or other text
		// leaves it null. userWithoutAL is a primitive boolean, so a missing field binds as false.
		if(StringUtils.isNotBlank(whetherInternalStr)) {
			if("TRUE".equals(whetherInternalStr)) {
				whetherInternal = true;
			}else if("FALSE".equals(whetherInternalStr)) {
				whetherInternal = false;
			}
		}
				
		path = userUpdateTemplate.generate(userId, userNameId, whetherInternal, userGroupId, roleId, departmentId,
					gender, academyLocationId, userWithoutAL);
		
		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

		/**
		 * This method reuses the name downloadTemplateForUserUpdate with no parameters; the path
		 * decides dispatch. It returns the campaign school template.
		 */
		@POST
	 	@Path("/downloadTemplateForCampaignSchool")
	 	@Produces("multipart/form-data")
	 	@PreAuthorize("hasAuthority('COREERP')")
	 	  	public Response downloadTemplateForUserUpdate() throws Exception {
		 		String path = null;
				path = campaignSchoolTemplate.generate();
				byte[] file = this.fileHandler.readLocalFile(path);
				String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
				Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
				responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
				return responseBuilder.build();
			}

	 	/**
	 	 * Parses WSEnquiryImportModel and passes its locations and getCampaignNewId value with the
	 	 * school flag to the enquiry campaign generator.
	 	 */
	 	@POST
	 	@Path("/downloadTemplateEnquiryCampaign")
	 	@PreAuthorize("hasAuthority('COREERP')")
	 	@Produces("application/json")
	 	@Consumes({"application/json", "application/x-www-form-urlencoded"})
	 	public Response downloadTemplateEnquiryCampaign(@FormParam("exportListDTO") String exportListDTO) throws Exception {
	 		String path = null;
	 		WSEnquiryImportModel enquToImport = new ObjectMapper().readValue(exportListDTO, WSEnquiryImportModel.class);
	 		
	 		//check terminology of academy location
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			
	 		path = enquiryCampaignTemplate.generate(enquToImport.getAcademyLocations(), enquToImport.getCampaignNewId(), isSchool);
			byte[] file = this.fileHandler.readLocalFile(path);
			String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
			Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
			return responseBuilder.build();
		}

	/**
	 * Builds one of four outcome templates; every id set stays raw text here and is handed to the
	 * generator as sent.
	 */
	@POST
	@Path("/downloadTemplateForCourseProgramOutcome")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseProgramOutcome(@FormParam("templateType") String templateType, @FormParam("outcomeType") String outcomeType,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("periodIds") String periodIds, @FormParam("courseIds") String courseIds) throws Exception {
		String path = null;

		// templateType is compared with OBETemplateEnum code names: course outcomes use courseIds,
		// program outcomes use batchIds, the course-and-program mapping uses batch ids, period ids
		// and outcomeType, and the last mapping uses batch ids, outcomeType and course ids.
		if (OBETemplateEnum.IMPORT_COURSE_OUTCOMES.getCodeName().equals(templateType)) {
			path = courseOutcomeMappingTemplate.generate(courseIds);
		} else if (OBETemplateEnum.IMPORT_PROGRAM_OUTCOME.getCodeName().equals(templateType)) {
			path = programOutcomeMappingTemplate.generate(batchIds);
		} else if (OBETemplateEnum.MAP_COURSE_AND_PROGRAM_OUTCOMES.getCodeName().equals(templateType)) {
			path = courseAndProgramOutcomeMappingTemplate.generate(batchIds, periodIds, outcomeType);
		} else if (OBETemplateEnum.MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP.getCodeName().equals(templateType)) {
			path = courseOutcomeAndProgramOutcomeMappingTemplate.generate(batchIds, outcomeType, courseIds);
		}

		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * A GET with courseDepartmentId as a query parameter, unlike the POST form endpoints around
	 * it; the school flag and the department go to the topic generator.
	 */
	@GET
	@Path("/downloadTemplateForCourseTopicCreation")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseTopicCreation(@QueryParam("courseDepartmentId") Long courseDepartmentId) throws Exception {
		String path = null;
		//check terminology of academy location
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = courseTopicCreationTemplate.generate(isSchool, courseDepartmentId);
		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a payment template; both generators receive location, billType, paymentFor,
	 * autosettle, the parsed location list and whetherInactive.
	 */
	@POST
	@Path("/downloadTemplatePayment")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplatePayment(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("voucherType")  String voucherType,
			@FormParam("billType") String billType,
			@FormParam("paymentFor") String paymentFor,
			@FormParam("autosettle") Boolean autosettle,
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("whetherInactive") Boolean whetherInactive
			) throws Exception {
		String path = null;
		   List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		
		// BANK, ignoring case, selects the bank payment generator with the REGULAR and PDC code
		// names from ReceiptType; any other value, including null, selects the cash payment
		// generator.
		if (voucherType !=null && voucherType.equalsIgnoreCase("BANK")){
			String[] paymentType = new String[2] ;
					paymentType[0] = ReceiptType.REGULAR.getCodeName();
					paymentType[1] = ReceiptType.PDC.getCodeName();
			path = paymentTemplateGenerator.generate(voucherType ,billType,academyLocationId, paymentFor, paymentType, autosettle , academyLocIds, whetherInactive);
		}else{
			path = paymentCashTemplateGenerator.generate(voucherType ,billType,academyLocationId, paymentFor,  autosettle , academyLocIds, whetherInactive);
		}

		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForHostelRoomAllocation")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForHostelRoomAllocation(@FormParam("academyLocationId") Long academyLocationId) throws Exception {
		String path = null;

		path = hostelRoomAllocationTemplateGenerator.generate(academyLocationId);
		byte[] file = this.fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the payment plan persons covered template through the generator's generateOptimized
	 * method, with the school flag, parsed locations, plan, program, batch and seat type.
	 */
	@POST
	@Path("/downloadTemplatePaymentPlanPersonsCovered")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPaymentPlanPersonsCovered(
			  @FormParam("academyLocationIds") String academyLocationIds,
			  @FormParam("paymentPlanId") Long paymentPlanId, @FormParam("programId") Long programId,
			  @FormParam("batchId") Long batchId, @FormParam("seatTypeId") Long seatTypeId
			) throws Exception {
		  
		  String paymentPlanPersonsCoveredPath = null;
		  
		  List<Long> acadLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		  
		  //check terminology of academy location
		  Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		  AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		  String terminology = academyLocation.getTerminology().getCodeName();
		  boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// Prints start and end timestamps to standard output around the generator call.
		System.out.println(">>>>>>>>>>>>>>>>>>> started : " + new Date());
		paymentPlanPersonsCoveredPath = paymentPlanPersonsCoveredTemplate.generateOptimized(isSchool, acadLocIds, paymentPlanId, programId, batchId, seatTypeId);
		System.out.println(">>>>>>>>>>>>>>>>>>> Ended : " + new Date());

		byte[] file = this.fileHandler.readLocalFile(paymentPlanPersonsCoveredPath);
		String fileName = paymentPlanPersonsCoveredPath.substring(paymentPlanPersonsCoveredPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Generates the inward item template for the parsed locations and the school flag.
	 */
	@POST
	@Path("/downloadTemplateForInwardItemEntry")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForInwardItemEntry(
			  @FormParam("academyLocationIds") String academyLocationIds			  
			) throws Exception {
		  
		  String paymentPlanPersonsCoveredPath = null;
		  
		  List<Long> acadLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		  
		  //check terminology of academy location
		  Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		  AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		  String terminology = academyLocation.getTerminology().getCodeName();
		  boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		paymentPlanPersonsCoveredPath = fdmInwardItemTemplateGenerator.generate( isSchool, acadLocIds);

		byte[] file = this.fileHandler.readLocalFile(paymentPlanPersonsCoveredPath);
		String fileName = paymentPlanPersonsCoveredPath.substring(paymentPlanPersonsCoveredPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Generates the outward item template for the parsed locations and the school flag.
	 */
	@POST
	@Path("/downloadTemplateForOutwardItemEntry")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForOutwardItemEntry(
			  @FormParam("academyLocationIds") String academyLocationIds			  
			) throws Exception {
		  
		  String paymentPlanPersonsCoveredPath = null;
		  
		  List<Long> acadLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		  
		  //check terminology of academy location
		  Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		  AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		  String terminology = academyLocation.getTerminology().getCodeName();
		  boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		paymentPlanPersonsCoveredPath = fdmOutwardItemTemplateGenerator.generate( isSchool, acadLocIds);

		byte[] file = this.fileHandler.readLocalFile(paymentPlanPersonsCoveredPath);
		String fileName = paymentPlanPersonsCoveredPath.substring(paymentPlanPersonsCoveredPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds an applicant competitive exam or education history template for program, batch, seat
	 * type, exam passed and exam board filters.
	 */
	@POST
 	@Path("/downloadTemplateForApplicantCompetitiveExam")
 	@PreAuthorize("hasAuthority('COREERP')")
 	@Produces("application/json")
 	public Response downloadTemplateForApplicantCompetitiveExam(@FormParam("programId") Long programId,
 			@FormParam("batchId") Long batchId,                         
 			@FormParam("SeatTypeId") Long SeatTypeId,                             
 			@FormParam("examPassedId") Long examPassedId,
 			@FormParam("examBoardId") Long examBoardId,
 			@FormParam("templateType") String templateType) throws Exception {
 		WSBaseApplicantPastHistoryUpdateImportModel wsBaseApplicantPastHistoryUpdateImportModel = new WSBaseApplicantPastHistoryUpdateImportModel();
 		String path =null;
 		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
 		// The school flag comes from academyLocationService.findTerminologyByAL with
 		// TerminologyEnum.SCHOOL instead of comparing the code name.
 		Boolean isSchool = academyLocationService.findTerminologyByAL(loggedAcademyLocationId, TerminologyEnum.SCHOOL);
 		
 		// A fresh model is created and its getApplicantsToConsider object is filled in place, so
 		// the fresh model must already hold that object.
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setProgramId(programId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setBatchId(batchId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setSeatTypeId(SeatTypeId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setExamPassedId(examPassedId);
 		wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider().setExamBoardId(examBoardId);
 		
 		// templateType CompetitiveExam or EducationHistory, ignoring case, picks the generator;
 		// both receive the filled object, the flag and the logged-in location.
 		if(templateType.equalsIgnoreCase("CompetitiveExam")) {
 			path = applicantCompetetiveExamCreationTemplate.generate(wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider(), isSchool,loggedAcademyLocationId);
 		}else if (templateType.equalsIgnoreCase("EducationHistory")) {
 			path = applicantEducationHistoryTemplate.generate(wsBaseApplicantPastHistoryUpdateImportModel.getApplicantsToConsider(), isSchool,loggedAcademyLocationId);
 		}
 		
 		
 		byte[] file = this.fileHandler.readLocalFile(path);
 		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
 		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
 		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
 		return responseBuilder.build();
 	}

/**
 * Endpoints that build and return downloadable import templates, with their generator
 * dependencies.
 */

    @Autowired
    EnquiryTypeService enquiryTypeService;

    //sponsor awardee template
    @Autowired
    private SponsorTemplateGenerator sponsorTemplateGenerator;

    //assessment template
    @Autowired
    private AssessmentGroupDetailTemplate assessmentGroupDetailTemplate;

    @Autowired
    private AssessmentEventCoveredAcademicTemplate assessmentEventCoveredAcademicTemplate;

    //special grade template
    @Autowired
    private SpecialGradeTemplate specialGradeTemplate;

    @Autowired
    private ProgramBatchSeatConfigurationService pbstService;

    @Autowired
    private ProgramService programService;

    @Autowired
    private BatchService batchService;

    @Autowired
    private ScholarTemplateGenerator scholarTemplateGenerator;

    @Autowired
    private CBSSessionCourseTopicMappingTemplate cbsSessionCourseTopicMappingTemplate;

    // fee plan template

    @Autowired
    private FeePlanTemplateGenerator feePlanTemplateGenerator;

    // service fee plan template

    @Autowired
    private ServiceFeePlanTemplateGenerator serviceFeePlanTemplateGenerator;

    // PBSSessionCourseTopicMapping template
    @Autowired
    private PBSSessionCourseTopicMappingTemplate pbsSessionCourseTopicMappingTemplate;

    //fee plan rule template
    @Autowired
    private FeePLanRuleTemplateGenerator feePLanRuleTemplateGenerator;

    //enquiry follow up, course group and assign courses templates
    @Autowired
    private EnquiryFollowUpTemplate enquiryFollowUpTemplate;

    @Autowired
    private CourseGroupCreationTemplate courseGroupCreationTemplate;

    /**
     * Builds the sponsor awardee template. Each id list falls back to a derived one when its text
     * is null or blank: programs of the academy location, then batches of those programs, then
     * seat configurations of those batches.
     */
    @POST
    @Path("/downloadTemplateForSponsorAwardee")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForSponsorAwardee(@FormParam("academyLocationId") Long academyLocationId
                                                      ,@FormParam("programBatchSeatTypeId") String programBatchSeatTypeId
                                                      ,@FormParam("batchId") Long batchId
                                                      ,@FormParam("programId") Long programId
                                                      ,@FormParam("programIdsCommaSeparated")String programIdsCommaSeparated
                                                      ,@FormParam("batchIdsCommaSeparated")String batchIdsCommaSeparated
                                                      ,@FormParam("pbstIdsCommaSeparated")String pbstIdsCommaSeparated)
            throws Exception {

        List<Long> programIds = new ArrayList<>(0);
        List<Long> batchIds = new ArrayList<>(0);
        List<Long> pbstIds = new ArrayList<>(0);

        // Program ids come first because the batch fallback reads them.
        if (programIdsCommaSeparated != null && !programIdsCommaSeparated.trim().equals("")) {
            programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeparated);
        } else {
            List<Program> programs = programService.findByAcademyLocationId(academyLocationId);
            for (Program program : programs) {
                programIds.add(program.getId());
            }
        }

        // With only programIdsCommaSeparated sent, batches come from those programs here and seat
        // configurations from those batches below.
        if (batchIdsCommaSeparated != null && !batchIdsCommaSeparated.trim().equals("")) {
            batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeparated);
        } else {
            List<Batch> batches= batchService.findBatchByProgramId(programIds);

            for (Batch batch:batches) {
                batchIds.add(batch.getId())	;
            }
        }

        // The seat configuration fallback uses the batch ids built above and passes null as its
        // second argument.
        if(pbstIdsCommaSeparated != null && !pbstIdsCommaSeparated.trim().equals("")){
            pbstIds = DAOUtil.StringConvertToListValues(pbstIdsCommaSeparated);

        }else{
            pbstIds =pbstService.findByProgramBatchSeatConfigurationByBatchIds(batchIds,null);

        }
        String path = null;
        path = sponsorTemplateGenerator.generate(academyLocationId, batchIds, pbstIds, programIds);

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Builds an assessment group template of one of two kinds.
     */
    @POST
    @Path("/downloadTemplateForAssessmentGroup")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForAssessmentGroup(@FormParam("templateType") String templateType
                                                       ,@FormParam("assessmentType") String assessmentType
                                                       ,@FormParam("assessmentGroupId") Long assessmentGroupId
                                                       ,@FormParam("assessmentGroupName") String assessmentGroupName)
            throws Exception {
        long start= LocalTime.now().getNano();


        String path = null;

        // forAssessmentGroupDetail gives the group detail template; forAssessmentEventsCovered
        // with assessmentType ACADEMICS gives the events-covered template for the given group id
        // and name. The comparisons are case-sensitive.
        if ("forAssessmentGroupDetail".equals(templateType)) {
            path = assessmentGroupDetailTemplate.generate();
        } else if ("forAssessmentEventsCovered".equals(templateType) && "ACADEMICS"
                .equals(assessmentType)) {
            path = assessmentEventCoveredAcademicTemplate.generate(assessmentGroupId,
                    assessmentGroupName);
        }

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        System.err.println(LocalTime.now().getNano()-start);
        return responseBuilder.build();


    }

    /**
     * Variant ids are parsed when non-blank; program, batch, period, course, the variant list and
     * specialGradeName reach the generator.
     */
    @POST
    @Path("/downloadTemplateForSpecialGrade")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForSpecialGrade(@FormParam("templateType")String templateType,
                                                    @FormParam("academicTerm")Long academicTerm,
                                                    @FormParam("programId")Long programId,
                                                    @FormParam("batchId")Long batchId,
                                                    @FormParam("periodId")Long periodId,
                                                    @FormParam("courseId")Long courseId,
                                                    @FormParam("variantIds")String variantIds,
                                                    @FormParam("specialGrade")Long specialGrade,
                                                    @FormParam("specialGradeName")String specialGradeName)
            throws Exception {
        String path = null;

        List<Long> courseVariantIds = new ArrayList<>();
        if(variantIds != null && !variantIds.trim().equalsIgnoreCase("")) {
            courseVariantIds = Arrays.asList(DAOUtil.toLongArray(variantIds));
        }

        path = specialGradeTemplate.generate(programId, batchId, periodId, courseId, courseVariantIds,specialGradeName);

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Passes location and scholarship ids unchanged to the scholar generator.
     */
    @POST
    @Path("/downloadTemplateForScholarAwardee")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForScholarAwardee(@FormParam("academyLocationId") Long academyLocationId,
                                                      @FormParam("scholarshipId") Long scholarshipId)
            throws Exception {

        String path = null;

        path = scholarTemplateGenerator.generate(academyLocationId, scholarshipId);

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();

    }

    /**
     * Course and batch ids are parsed when non-blank; the academic term, period and faculty pass
     * through as single values.
     */
    @POST
    @Path("/downloadTemplateForPBSSessionCourseTopicMapping")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForPBSSessionCourseTopicMapping(@FormParam("academicTermId") Long academicTermId,
                                                                    @FormParam("courseIds") String courseIds,
                                                                    @FormParam("periodId") Long periodId,

                                                                    @FormParam("batchIds") String batchIds,

                                                                    @FormParam("facultyId") Long facultyId)
            throws Exception {
        String path = null;
        List<Long> courseIdList = new ArrayList<>();
        List<Long> batchIdList = new ArrayList<>();

        if(courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
            courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }

        if(batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
            batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }

        path = pbsSessionCourseTopicMappingTemplate.generate(academicTermId, batchIdList, periodId, courseIdList, facultyId);

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();

    }

    /**
     * Builds the course-section session topic mapping template.
     */
    @POST
    @Path("/downloadTemplateForCBSSessionCourseTopicMapping")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForCBSSessionCourseTopicMapping(@FormParam("academicTermId") Long academicTermId,
                                                                    @FormParam("courseIds") String courseIds,
                                                                    @FormParam("courseVariantIds") String courseVariantIds,
                                                                    @FormParam("batchIds") String batchIds,
                                                                    @FormParam("facultyId") Long facultyId)
            throws Exception {
        String path = null;
        // Adds the logged-in location id as the first generator argument, and also parses course
        // variant ids next to course and batch ids.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<Long> courseIdList = new ArrayList<>();
        List<Long> courseVariantIdList = new ArrayList<>();
        List<Long> batchIdList = new ArrayList<>();

        if(courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
            courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
        }

        if(courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase("")) {
            courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
        }

        if(batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
            batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }

        path = cbsSessionCourseTopicMappingTemplate.generate(academyLocationId, academicTermId, courseIdList,
                courseVariantIdList, batchIdList, facultyId);

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();

    }

    /**
     * Builds a fee plan template for a fee plan type with the school flag; this method declares
     * only AcademiaApplicationException.
     */
    @POST
    @Path("/downloadTemplateForFeePlan")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForFeePlan (@FormParam("feePlanTypeId") Long feePlanTypeId)throws AcademiaApplicationException
    {

        Long loggedAcademyLocationId  = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        Boolean isSchool = ("School".equalsIgnoreCase(terminology));

        String path;

        // feePlanTypeId equal to 3 selects the service fee plan generator; any other id selects
        // the general fee plan generator. The comparison unboxes the Long.
        if (feePlanTypeId == 3) {
            path = serviceFeePlanTemplateGenerator.generate(feePlanTypeId, isSchool);
        }else {
             path = feePlanTemplateGenerator.generate(feePlanTypeId, isSchool);
        }
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();

    }

    /**
     * Fee plan ids are parsed from text and passed with the type and school flag to the rule
     * generator.
     */
    @POST
    @Path("/downloadTemplateForFeePlanRule")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadTemplateForFeePlanRule (@FormParam("feePlanTypeId") Long feePlanTypeId
            ,@FormParam("feePlanIds") String feePlanIds )throws AcademiaApplicationException
    {

        Long loggedAcademyLocationId  = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        Boolean isSchool = ("School".equalsIgnoreCase(terminology));
        List<Long> feePlanIdList = DAOUtil.StringConvertToListValues(feePlanIds);
        String path = feePLanRuleTemplateGenerator.generate(feePlanTypeId,feePlanIdList, isSchool);

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();

    }

    /**
     * Builds one of the enquiry update templates for the parsed WSEnquiryUpdateModel with the
     * school flag.
     */
    @POST
    @Path("/downloadTemplateEnquiryUpdate")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
    public Response downloadTemplateEnquiryUpdate(@FormParam("exportListDTO")String exportListDTO) throws Exception {

        String path = null;
            WSEnquiryUpdateModel enquiryUpdateModel=new ObjectMapper().readValue(exportListDTO ,WSEnquiryUpdateModel.class);
        // The enquiry type is loaded by the id in the parsed model before the chain, because the
        // first branch needs its code.
        EnquiryType enquiryType = enquiryTypeService.findById(enquiryUpdateModel.getEnquiryType());
        Long loggedAcademyLocationId  = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        // Closure Details is checked first together with an enquiry type code of Counselling, so a
        // counselling closure uses the counselling closure template and any other closure falls to
        // the later Closure Details branch; templateFor is compared ignoring case.
        if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Closure Details") && enquiryType.getCode().equalsIgnoreCase("Counselling")){
            path = enquiryClosureDetailsCouncellingTypeTemplate.generate(enquiryUpdateModel,isSchool);
        }
        else if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Follow Up Details")){
            path = enquiryFollowUpTemplate.generate(enquiryUpdateModel,isSchool);
        }
       else if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Student Details")){
           path = enquiryStudentDetailsUpdateTemplate.generate(enquiryUpdateModel,isSchool);
        }
        else if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Enquiry Details")){
           path = enquiryDetailsUpdateTemplate.generate(enquiryUpdateModel,isSchool);
        }
        else if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Appointment Details")){
           path = appointmentDetailsTemplate.generate(enquiryUpdateModel,isSchool);
        }
        else if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Education Details")){
           path = enquiryEducationDetailsUpdateTemplate.generate(enquiryUpdateModel,isSchool);
        }
        else if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Closure Details")){
           path = enquiryClosureDetailsTemplate.generate(enquiryUpdateModel,isSchool);
        }
        else if(enquiryUpdateModel.getTemplateFor().equalsIgnoreCase("Admission Details")){
           path = enquiryAdmissionDetailsUpdateTemplate.generate(enquiryUpdateModel,isSchool);
        }
        else{
        	path="";
        }

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    /**
     * Course Group or Assign Courses, ignoring case, chooses the generator; the course group
     * generator's method is named genrate as declared.
     */
    @Path("/downloadTemplateForCourseGroupAssignCourses")
    @POST
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    public Response downloadTemplateForCourseGroupAssignCourses(@FormParam("templateName")String templateName) throws Exception {

        String path=null;

        if(templateName.equalsIgnoreCase("Course Group")){
            path = courseGroupCreationTemplate.genrate();
        }else if(templateName.equalsIgnoreCase("Assign Courses")){
            path = assignCoursesCreationTemplate.generate();
        }

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+1);

        ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename="+ fileName);
        return responseBuilder.build();

    }

    /**
     * Generates the section group creation template with no inputs.
     */
    @Path("/downloadTemplateForSectionGroupCreation")
    @POST
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    public Response downloadTemplateForSectionGroupCreation() throws Exception {

        String path=null;

        path = sectionGroupCreationTemplate.generate();

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar)+1);

        ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename="+ fileName);
        return responseBuilder.build();

    }

// REST endpoints that generate and download import templates and that accept uploaded files.

	@POST
	@Path("/downloadTemplateForProgramPeriodMapper")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForProgramPeriodMapper() throws Exception {
		// Takes no parameters; the program-period-to-section-group generator builds the whole
		// template.
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = programPeriodToSectionGroupTemplate.generate();
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForCourseVarintsMapper")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseVarintsMapper() throws Exception {
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = courseVariantToSectionGroupTemplate.generate();
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Fee plan and fee plan rule ids are parsed from delimited text and passed with the type and
	 * the school flag; this method declares only AcademiaApplicationException.
	 */
	@POST
	@Path("/downloadTemplateForFeeHead")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForFeeHead(@FormParam("feePlanTypeId") Long feePlanTypeId, @FormParam("feePlanIds") String feePlanIds,
			@FormParam("feePlanRuleIds") String feePlanRuleIds) throws AcademiaApplicationException {
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		Boolean isSchool = "School".equalsIgnoreCase(terminology);
		List<Long> feePlanIdList = DAOUtil.StringConvertToListValues(feePlanIds);
		List<Long> feePlanRuleIdList = DAOUtil.StringConvertToListValues(feePlanRuleIds);
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = feeHeadTemplateGenerator.generate(feePlanTypeId, feePlanIdList, feePlanRuleIdList, isSchool);
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * All three id lists are parsed unconditionally by DAOUtil.StringConvertToListValues and
	 * passed with the school flag.
	 */
	@POST
	@Path("/downloadTemplateGradeTermCreation")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateGradeTermCreation(@FormParam("academyLocationIds") String academyLocationIds, @FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds) throws Exception {
		List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> programIdList = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batchIdList = DAOUtil.StringConvertToListValues(batchIds);
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = gradeTermCreationTemplate.generate(academyLocationIdList, programIdList, batchIdList, isSchool);
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a program, batch or seat transfer template; the school flag comes from the form's
	 * academyLocationId.
	 */
	@POST
	@Path("/downloadTemplateForProgramBatchSeatTransfer")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForProgramBatchSeatTransfer(@FormParam("academyLocationId") Long academyLocationId, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId, @FormParam("transferType") String transferType) throws Exception {
		String path = null;

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// ProgramTransfer or BatchTransfer, ignoring case, selects those generators; any other
		// value, including null, selects the seat transfer generator, which also gets the batch.
		if ("ProgramTransfer".equalsIgnoreCase(transferType)) {
			path = programTransferTemplate.generate(academyLocationId, periodId, isSchool);
		} else if ("BatchTransfer".equalsIgnoreCase(transferType)) {
			path = batchTransferTemplate.generate(academyLocationId, programId, periodId, isSchool);
		} else {
			path = seatTransferTemplate.generate(academyLocationId, programId, batchId, periodId, isSchool);
		}

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Department ids go to the course fee definition generator as raw text with the school flag.
	 */
	@POST
	@Path("/downloadTemplateForCourseFeeDefinition")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseFeeDefinition(@FormParam("deptIds") String deptIds) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = courseFeeDefinitionTemplate.generate(deptIds, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Same inputs as the previous endpoint, sent to the credit-based generator.
	 */
	@POST
	@Path("/downloadTemplateForCourseFeeDefinitionCreditBased")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseFeeDefinitionCreditBased(@FormParam("deptIds") String deptIds) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = courseFeeDefinitionCreditBasedTemplate.generate(deptIds, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Department and course fee definition ids go as raw text to the repetition fee generator with
	 * the school flag.
	 */
	@POST
	@Path("/downloadTemplateForCourseRepetitionFeeDefinition")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCourseRepetitionFeeDefinition(@FormParam("deptIds") String deptIds,
			@FormParam("courseFeeDefinitionIds") String courseFeeDefinitionIds) throws Exception {
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = courseRepetitionFeeDefinationTemplate.generate(deptIds, courseFeeDefinitionIds, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Repeats upload's store-and-record sequence at its own path.
	 */
	@POST
	@Path("/uploadFile")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadFile(@FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail,
			@FormDataParam("md5Hash") String hashOfFile, @FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId) throws IOException {

		// Only Exception is caught below, so a FileOperationException also yields a 500 without a
		// detailsMessage here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WSFileResponse response = new WSFileResponse();
		try {
			/**
			 * When a hash and an encoded file name are sent, the upload is buffered in
			 * memory while its MD5 is computed, and the request is rejected if the
			 * Base64-encoded file name does not match. The computed hash is not compared.
			 */
			if (hashOfFile != null && encodedFileName != null) {
				byte[] bufferStream = new byte[1024];
				MessageDigest complete = MessageDigest.getInstance("MD5");
				int numRead = 0;
				do {
					numRead = inputStream.read(bufferStream);
					if (numRead > 0) {
						baos.write(bufferStream, 0, numRead);
						complete.update(bufferStream, 0, numRead);
					}
				} while (numRead != -1);
				byte[] digest = complete.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digest.length; i++) {
					sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
				}
				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes()))).equals(encodedFileName)) {
					response.setSuccess(false);
					ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
					return responseBuilder.build();
				}
			}
			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// only the base name of the client's file name is used, so it cannot leave the upload directory
			String fileName = new File(fileDetail.getFileName()).getName();
			int lastIndex = fileName.lastIndexOf('.');
			/**
			 * File/Directory name suffix added up with date so it will store its different
			 * version and it can be check later
			 */
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				// Without a dot the stamp is appended first and originalFileName then takes the
				// stamped name, as in upload.
				fileName += simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}

			// Falls back to 0 when no master id is sent; a non-numeric id ends in the 500 handler.
			Long masterId = 0l;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}

			/**
			 * Find Import Utility Master
			 */
			ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);

			String directory = importUtilityMaster.getFileDirectory();
			String[] arr = directory.split("/");
			StringBuilder filePath = new StringBuilder(uploadDirectory);
			for (String s : arr) {
				filePath.append(File.separatorChar + s);
			}
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);
			// Pairs the buffered copy with the hash pass and the request stream with its absence,
			// as in upload.
			if (hashOfFile != null && encodedFileName != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
			importUtilityUploadedFileService.create(importUtilityUploadedFile);
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response)
					.type(MediaType.APPLICATION_JSON).build();
		}
		response.setSuccess(true);
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	/**
	 * Builds the offer status update template for parsed location, program, batch and seat type
	 * lists and the current status.
	 */
	@POST
	@Path("/downloadTemplateOfferStatusUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateOfferStatusUpdate(@FormParam("academyLocationIds") String academyLocationIds, @FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds, @FormParam("seatTypeIds") String seatTypeIds, @FormParam("currentStatus") ApplicationProgramStatus currentStatus,
			@FormParam("startDate") DateParam startDate, @FormParam("endDate") DateParam endDate) throws Exception {

		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds = DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds = DAOUtil.StringConvertToListValues(seatTypeIds);

		WSBulkOfferStatusUpdateModel bulkOfferStatusUpdateModel = new WSBulkOfferStatusUpdateModel();
		bulkOfferStatusUpdateModel.setAcademyLocationIds(alIds);
		bulkOfferStatusUpdateModel.setProgramIds(progIds);
		bulkOfferStatusUpdateModel.setBatchIds(bIds);
		bulkOfferStatusUpdateModel.setSeatTypeIds(sTIds);
		bulkOfferStatusUpdateModel.setCurrentStatus(currentStatus);
		// Start and end dates are unwrapped from DateParam only when present, so an absent bound
		// reaches the model as null.
		bulkOfferStatusUpdateModel.setStartDate(startDate != null ? startDate.getDate() : null);
		bulkOfferStatusUpdateModel.setEndDate(endDate != null ? endDate.getDate() : null);

		final Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);

		/**
		 * generate template and pass file path
		 */
		String path = offerStatusUpdateTemplate.generate(bulkOfferStatusUpdateModel, isSchool);
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForLegacyMark")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForLegacyMark() throws Exception {
		String path = null;
		/**
		 * generate template and pass file path
		 */
		path = importLegacyMarksTemplate.generate();
		byte[] file = null;
		/**
		 * read file from hdd
		 */
		file = fileHandler.readLocalFile(path);
		/**
		 * get file name
		 */
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Parses WSAdmissionSetupUpdateModel from exportListDTO and generates with its school flag.
	 */
	@POST
	@Path("/downloadTemplateAdmissionSetupUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateForAdmissionSetupUpdate(@FormParam("exportListDTO") String exportListDTO) throws Exception {

		String path = null;

		WSAdmissionSetupUpdateModel admissionSetupUpdateModel = new ObjectMapper().readValue(exportListDTO, WSAdmissionSetupUpdateModel.class);
		// Terminology comes from the academy location named in the parsed model rather than the
		// logged-in one.
		AcademyLocation academyLocation = academyLocationService.findById(admissionSetupUpdateModel.getAcademyLocationId());
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = admissionSetupUpdateTemplate.generate(admissionSetupUpdateModel, isSchool);

		byte[] file = null;
		file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();

	}


	@Autowired
	private ImportIntellimaliBulkUploadTemplate importIntellimaliBulkUploadTemplate;

	/**
	 * The aggregations and student mapping templates take no inputs and call their generators
	 * directly.
	 */
	@POST
	@Path("/downloadAggregationsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadAggregationsTemplate() throws Exception {
		String path = null;
		path = aggregationsUpdateTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForStudentMapping")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForStudentMapping() throws Exception {
		String path = null;
		path = studentMappingTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a legacy course enrollment template; variant ids are parsed and the school flag comes
	 * from the logged-in location while the generator gets the form location.
	 */
	@POST
	@Path("/legacyStudentCourseEnrollmentDownloadTemplate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response legacyStudentCourseEnrollmentDownloadTemplate(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("academicTermId") Long academicTermId, @FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId, @FormParam("periodId") Long periodId,
			@FormParam("courseVarientIds") String courseVarientIds) throws Exception {

		String path = null;

		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		List<Long> cvIds = DAOUtil.StringConvertToListValues(courseVarientIds);
		path = legacyStudentCourseEnrollmentTemplate.generate(academyLocationId, academicTermId, programId, batchId,
				periodId, cvIds,isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds an applicant relationship template for program, batch, seat type and application
	 * status.
	 */
	@POST
	@Path("downloadApplicantRelationshipTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadApplicantRelationshipTemplate(@FormParam("program") String program,
			@FormParam("batch") String batch,@FormParam("seatType") String seatType,
			@FormParam("applicationstatus") ApplicationStatus applicationstatus) throws Exception {
		List<Long> progIds = DAOUtil.StringConvertToListValues(program);
		List<Long> batchIds = DAOUtil.StringConvertToListValues(batch);
		List<Long> seatTypeIds = DAOUtil.StringConvertToListValues(seatType);

		// The parsed lists and the status are bundled into ApplicantRelationshipModel before the
		// generator call.
		ApplicantRelationshipModel applicantRelationshipModel = new ApplicantRelationshipModel();
		applicantRelationshipModel.setProgram(progIds);
		applicantRelationshipModel.setBatch(batchIds);
		applicantRelationshipModel.setSeatType(seatTypeIds);
		applicantRelationshipModel.setApplicationstatus(applicationstatus);
		
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		String path = applicantRelationshipTemplate.generate(applicantRelationshipModel,isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Generates the committee creation template for the school flag alone.
	 */
	@POST
	@Path("/downloadCommitteeTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadCommitteeTemplate() throws Exception {
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;

		String path = committeeCreationTemplate.generate(isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the exam attendance template with the school flag, plan type and faculty.
	 */
	@POST
	@Path("/downloadTemplateForExamAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForExamAttendance(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, @FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds, @FormParam("eventIds") String eventIds,
			@FormParam("courseId") Long courseId,@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("portalId") Long portalId,
			@FormParam("planType") String planType,
			@FormParam("facultyId") Long facultyId) throws Exception {
	
		// Same page 1 with -1 records criteria and list parsing as the mark entry endpoint.
		DataListCriteria dataListCriteria=new DataListCriteria();
		dataListCriteria.setPageNo(1L);
		dataListCriteria.setRecordPerPage(-1L);
		
		List<Long> sectionIdss=new ArrayList<>();
		List<Long> courseVariantIdss=new ArrayList<>();
		List<Long> eventIdss=new ArrayList<>();
		
		if(sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss=Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		
		if(courseVariantIds!=null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss=Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if(eventIds!=null && !eventIds.trim().equalsIgnoreCase("")){
			eventIdss=Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		String examAttendancePath=importExamAttendanceTemplate.generate(evaluationPlanId,programId,batchId,periodId,sectionIdss,
				courseVariantIdss, eventIdss,dataListCriteria, isSchool,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, portalId,planType,facultyId);
		byte[] file = fileHandler.readLocalFile(examAttendancePath);
		String fileName = examAttendancePath.substring(examAttendancePath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the map and unmap students template with the same criteria and list parsing as the
	 * exam attendance endpoint.
	 */
	@POST
	@Path("/downloadTemplateForMapUnmapStudents")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForMapUnmapStudents(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, @FormParam("sectionIds") String sectionIds,
			@FormParam("courseVariantIds") String courseVariantIds, @FormParam("eventIds") String eventId,
			@FormParam("courseId") Long courseId,@FormParam("courseIds") Long courseIds,
			@FormParam("isDynamicScheme") Boolean isDynamicScheme,
			@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("portalId") Long portalId,
			@FormParam("planType") String planType,
			@FormParam("modeOfTransacton") String modeOfTransacton) throws Exception {
	
		DataListCriteria dataListCriteria=new DataListCriteria();
		dataListCriteria.setPageNo(1L);
		dataListCriteria.setRecordPerPage(-1L);
		
		List<Long> sectionIdss=new ArrayList<>();
		List<Long> courseVariantIdss=new ArrayList<>();
		List<Long> eventIds=new ArrayList<>();
		
		if(sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss=Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		
		if(courseVariantIds!=null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			courseVariantIdss=Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		// The eventIds form field is bound to the String parameter eventId and parsed into the
		// list named eventIds; courseIds is bound as a single Long.
		if(eventId!=null && !eventId.trim().equalsIgnoreCase("")){
			eventIds=Arrays.asList(DAOUtil.toLongArray(eventId));
		}
		
		
		String mapUnmapPath=mapUnmapStudentsTemplate.generate(evaluationPlanId,programId,batchId,periodId,sectionIdss,
				courseVariantIdss, eventIds,dataListCriteria,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, portalId,planType,courseId,courseIds,modeOfTransacton,isDynamicScheme);
		
		byte[] file = fileHandler.readLocalFile(mapUnmapPath);
		String fileName = mapUnmapPath.substring(mapUnmapPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Parses WSBaseScholarshipNominationImportModel and picks one of four templates with the
	 * school flag.
	 */
	@POST
	@Path("downloadScholarshipNominationTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadScholarshipNominationTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		WSBaseScholarshipNominationImportModel scholarshipNomination=new ObjectMapper().readValue(exportListDTO,WSBaseScholarshipNominationImportModel.class);
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology)?true:false;
		
		String path=null;
		
		// templateType AWARD, compared case-sensitively, picks the award pair; anything else picks
		// the nomination pair.
		if(scholarshipNomination.getTemplateType().equals("AWARD")) {
			// Within each pair, a non-null nomination whose applicableFor is APPLICANT, ignoring
			// case, uses the applicant template; a null nomination or any other value uses the
			// student template.
			if(scholarshipNomination.getScholarshipNomination()!=null && scholarshipNomination.getScholarshipNomination().getApplicableFor().equalsIgnoreCase("APPLICANT"))
			path=scholarshipAwardForApplicantTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
			else
				path=scholarshipAwardForStudentTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
		}else {
			if(scholarshipNomination.getScholarshipNomination()!=null && scholarshipNomination.getScholarshipNomination().getApplicableFor().equalsIgnoreCase("APPLICANT"))
			path=scholarshipNominationForApplicantTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
			else
			path=scholarshipNominationForStudentTemplate.generate(scholarshipNomination.getScholarshipNomination(),isSchool);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the hostel applicant status update template for locations, academic years, waiting
	 * lists and an application type, with the logged-in location's school flag.
	 */
	@POST
	@Path("/downloadTemplateHostelApplicantStatusUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadTemplateHostelApplicantStatusUpdate(
			@FormParam("academyLocationIds") String academyLocationIds, @FormParam("yearIds") String academicYearIds,
			@FormParam("applicationType") HostelSetupTypeEnum applicationType,@FormParam("waitingListId") String waitingListId) throws Exception {

		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> yearIds = DAOUtil.StringConvertToListValues(academicYearIds);
		List<Long> waitingIds = DAOUtil.StringConvertToListValues(waitingListId);
		
		// Replace the given location id with the ids of all academy locations under it
		if(!alIds.isEmpty()) {
		List<AcademyLocation> academyLocationList = academyLocationService.findByLocationId(alIds.get(0));
		// Only the first id is expanded; any further ids are discarded. alIds is emptied in place
		// with removeAll rather than reassigned because the lambda below captures it, and Java
		// requires captured locals to be effectively final.
		alIds.removeAll(alIds);
		academyLocationList.stream().forEach(action ->{alIds.add(action.getId());});
		}
		
		
		WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus = new WSBulkHostelApplicantStatusUpdateModel();
		hostelApplicantUpdateStatus.setAcademyLocationIds(alIds);
		hostelApplicantUpdateStatus.setYearIds(yearIds);
		hostelApplicantUpdateStatus.setWaitingListIds(waitingIds);
		hostelApplicantUpdateStatus.setApplicantType(applicationType);

		
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		String path = hostelApplicantStatusUpdateTemplate.generate(hostelApplicantUpdateStatus, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes only the scholarship id to the bulk upload generator.
	 */
	@POST
	@Path("/downloadTemplateIntellimali")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateIntellimali(@FormParam("scholarshipId") Long scholarshipId) throws Exception {
		String path = null;
		path = importIntellimaliBulkUploadTemplate.generate(scholarshipId);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}


	/**
	 * Builds a hostel allocation template for applicants or students, expanding the first location
	 * id the same way as the status update endpoint.
	 */
	@Path("downloadHostelAllocationTemplate")
	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadApplicantHostelAllocation(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("yearIds") String academicYearIds, @FormParam("applicationType") HostelSetupTypeEnum applicationType,
			@FormParam("waitingListId") String waitingListId,
			@FormParam("applicableFor") String applicableFor,
			@FormParam("applicationStatus") HostelApplicationStatusEnum applicationStatus,
			@FormParam("type") String type,
			@FormParam("hostelLevel") String hostelLevel
			) throws Exception
	{
		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> yearIds = DAOUtil.StringConvertToListValues(academicYearIds);
		List<Long> waitingIds = DAOUtil.StringConvertToListValues(waitingListId);
		if (!alIds.isEmpty()) {
			List<AcademyLocation> academyLocationList = academyLocationService.findByLocationId(alIds.get(0));
			alIds.removeAll(alIds);
			academyLocationList.stream().forEach(action -> alIds.add(action.getId()));
		}
		WSBulkHostelAllocationModel hostelAllocation = new WSBulkHostelAllocationModel();
		hostelAllocation.setAcademyLocationIds(alIds);
		hostelAllocation.setYearIds(yearIds);
		hostelAllocation.setWaitingListIds(waitingIds);
		hostelAllocation.setApplicantType(applicationType);
		hostelAllocation.setApplicationStatus(applicationStatus);
		hostelAllocation.setApplicableFor(applicableFor);
		hostelAllocation.setHostelLevel(hostelLevel);
		
		String path = null;
		
		// applicableFor APPLICANT, ignoring case, is checked first and calls its generator with
		// null as the second argument.
		if (applicableFor != null && applicableFor.equalsIgnoreCase("APPLICANT")) {
			
			// Otherwise type WITH_RESIDENCE_APPLICATION or WITHOUT_RESIDENCE_APPLICATION, matched
			// exactly after a non-blank check, selects the student or without-residence generator,
			// both called with false.
			path = applicantHostelAllocationTemplate.generate(hostelAllocation, null);
		} else if (StringUtils.isNotBlank(type) && type.equals("WITH_RESIDENCE_APPLICATION")) {
			
			path = studentHostelAllocationTemplate.generate(hostelAllocation, false);
			
		} else if (StringUtils.isNotBlank(type) && type.equals("WITHOUT_RESIDENCE_APPLICATION")) {
			
			path = withoutResidenceApplicationTemplate.generate(hostelAllocation, false);
		}
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Generates the room allotment template with no inputs.
	 */
	@POST
	@Path("/downloadTemplateForHostelRoomAllotmentSunshine")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForHostelRoomAllotmentSunshine() throws Exception 
	{
		String path = hostelRoomAllotmentSunshineTemplate.generate();
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes location, program group, program and batch ids unchanged to the period sequence
	 * generator.
	 */
	@POST
	@Path("/downloadTemplateForPeriodSequence")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPeriodSequence(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("programGroupId") Long programGroupId,
			@FormParam("programId") Long programId,@FormParam("batchId") Long batchId) throws Exception 
	{
		String path = null;
		path = periodSequenceTemplate.generate(academyLocationId,programGroupId,programId,batchId);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * The templateFor form field is bound to courseType and passed last; location ids stay raw
	 * text for the generator.
	 */
	@POST
	@Path("/downloadTemplateForCreditFeeMapping")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCreditFeeMapping(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("academicTermId") Long academicTermId,
			@FormParam("programGroupId") Long programGroupId,@FormParam("templateFor") String courseType) throws Exception 
	{
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = null;
		
		path = creditFeeMappingTemplate.generate(isSchool,academyLocationIds,academicTermId,programGroupId,courseType);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the course fee definition mapping template from raw id strings and the school flag.
	 */
	@POST
	@Path("/downloadCourseFeeDefinitionMappingTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)	
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadCourseFeeDefinitionMappingTemplate(@FormParam("deptIds") String deptIds,
			@FormParam("courseFeeDefId") String courseFeeDefId,
			@FormParam("programId") String programId,@FormParam("batchId") String batchId,@FormParam("peridId") String peridId) throws Exception 
	{
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// Passes the logged-in AcademyLocation object itself along with the raw id strings; the
		// form field peridId is read as spelled.
		path = courseFeeDefinitionMappingTemplate.generate(deptIds,courseFeeDefId,programId,batchId,peridId,isSchool,academyLocation);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a service attendance template; both the school flag and alname come from the form's
	 * academyLocationId.
	 */
	@POST
	@Path("/downloadTemplateForServiceLevelAttendance")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForServiceLevelAttendance(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("serviceId") Long serviceId,@FormParam("serviceProgramId") Long serviceProgramId,
			@FormParam("serviceprogramBatchId") Long serviceprogramBatchId, @FormParam("dateOfAttendance") String sdoa, @FormParam("consolidateEndDate") String edoa,
			@FormParam("serviceName") String serviceName, @FormParam("programName") String programName, @FormParam("batchName") String batchName) throws Exception 
	{
		String path = null;
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		Date fromDate = null;
		Date toDate = null;
		if (sdoa!=null) {
			fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(sdoa);		
		}
		if (edoa!=null) {
			toDate = new SimpleDateFormat("yyyy-MM-dd").parse(edoa);		
		}
		// Dates were parsed from yyyy-MM-dd strings when present, as in the complete attendance
		// endpoint; the academy and location names are joined by a hyphen.
		String alname = academyLocation.getAcademyName()+"-"+academyLocation.getLocationName();
		
		path = studentServiceAttendanceTemplate.generate(alname,academyLocationId,serviceId,serviceProgramId,
				serviceprogramBatchId,fromDate,toDate,isSchool, serviceName, programName, batchName);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the period dates template for the logged-in location.
	 */
	@POST
	@Path("/downloadTemplateForPeriodDates")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForPeriodDates(@FormParam("academyLocationId") Long academyLocationId) throws Exception
	{
		String path = null;
		// The form's academyLocationId is overwritten with the logged-in location id before use,
		// and the remaining three generator arguments are null.
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		path = periodDatesTemplate.generate(academyLocationId, null, null, null);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes only the evaluation plan id to the event date generator.
	 */
	@POST
	@Path("/downloadTemplateForAssessmentEventDate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssessmentEventDate(@FormParam("evaluationPlanId") Long evaluationPlanId) throws Exception 
	{
		
		String path = assessmentEventDateTemplateGenerator.generate(evaluationPlanId);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Department and course fee definition ids go as raw text with the school flag to the update
	 * repetition generator.
	 */
	@POST
	@Path("/downloadTemplateForUpdateCourseRepetitionFeeDefinition")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForUpdateCourseRepetitionFeeDefinition(@FormParam("deptIds") String deptIds,
			@FormParam("courseFeeDefinitionIds") String courseFeeDefinitionIds) throws Exception
	{
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = updateCourseRepetitionFeeDefinationTemplate.generate(deptIds,courseFeeDefinitionIds,isSchool);
				
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the mark moderation template from a JSON model.
	 */
	@POST
	@Path("/downloadTemplateForMarkModeration")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForMarkModeration(@FormParam("exportListDTO") String exportListDTO) throws Exception
	{
		// An empty or null exportListDTO returns null, which JAX-RS answers with 204 No Content;
		// otherwise the JSON becomes WSMarkModerationModel and the school flag comes from the
		// isSchool helper.
		if (StringUtils.isEmpty(exportListDTO)) {
			return null;
		}
		WSMarkModerationModel model = new ObjectMapper().readValue(exportListDTO,WSMarkModerationModel.class);
		final boolean isSchool = isSchool();
		String path = marksModerationTemplate.generate(model,isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Same terminology test as the inline copies elsewhere: true only when the logged-in
	 * location's terminology code name equals School ignoring case, and false for a null code
	 * name.
	 */
	private boolean isSchool() {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		return "School".equalsIgnoreCase(terminology);
	}

	/**
	 * Builds the mark entry with moderation template.
	 */
	@POST
	@Path("/downloadTemplateFoMarkEntryWithMarkModeration")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateFoMarkEntryWithMarkModeration(@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("programId") Long programId,@FormParam("batchId") Long batchId,@FormParam("periodId") Long periodId,
			@FormParam("sectionIds") String sectionIds,@FormParam("courseVariantIds") String courseVariantIds,@FormParam("eventIds") String eventIds,@FormParam("rmAnonEvent") Boolean isAnonEvent,
			@FormParam("sortingOrder") String sortingOrder, @FormParam("facultyId") Long facultyId, @FormParam("markEntryType") Boolean markEntryType,
			@FormParam("courseId") Long courseId,@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,@FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("portalId") Long portalId,
			@FormParam("evaluationLevelName") String evaluationLevelName
			) throws Exception 
	{
		List<Long> sectionIdss = new ArrayList<Long>();
		List<Long> courseVariantIdss = new ArrayList<Long>();
		List<Long> eventIdss = new ArrayList<Long>();
		if (sectionIds!=null && !sectionIds.trim().equalsIgnoreCase("")) {
			
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		if (courseVariantIds!=null && !courseVariantIds.trim().equalsIgnoreCase("")) {
			
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		if (eventIds!=null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// Passes null for the criteria argument and adds evaluationLevelName after the portal id.
		String filePath = markEntryWithMarkModerationTemplate.generate(evaluationPlanId, programId, batchId, periodId,
				sectionIdss, courseVariantIdss, eventIdss,
				isAnonEvent, null, isSchool, facultyId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, portalId, evaluationLevelName);
		
		byte[] file = fileHandler.readLocalFile(filePath);
		String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes program, batch and the school flag to the program completion generator.
	 */
	@POST
	@Path("/downloadProgramCompletionDetailsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)	
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED })
	public Response downloadProgramCompletionDetailsTemplate(@FormParam("programId") Long programId,
			@FormParam("batchId") Long batchId) throws Exception 
	{
		String path = null;
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = programCompletionDetailsTemplate.generate(programId,batchId,isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

	/**
	 * Generates the service request dates template for the school flag alone.
	 */
	@POST
	@Path("/downloadServiceRequestDates")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadServiceRequestDates() throws Exception 
	{
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		path = serviceRequestDatesTemplate.generate(isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename="+fileName);
		return responseBuilder.build();
	}

/*
 * REST endpoints that handle uploads of import files, the download of import
 * templates, and the creation of filters for those imports.
 */

	@POST
	@Path("/downloadDiscountEntry")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadDiscountEntry(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
			@FormParam("seatTypeIds") String seatTypeIds, @FormParam("billDateFrom") String billDateFrom,
			@FormParam("bilDateTill") String billDateTill) throws Exception {
		// Builds the discount entry template. Bill date strings go through
		// DAOUtil.stringToDateConvertion, and the parsed lists and dates are packed into
		// DiscountEntryParameters.
		DiscountEntryParameters discountEntryParameters = new DiscountEntryParameters();
		Date fromDate = DAOUtil.stringToDateConvertion(billDateFrom);
		Date tillDate = DAOUtil.stringToDateConvertion(billDateTill);
		List<Long> programIdList = new ArrayList<Long>(0);
		List<Long> batchIdList = new ArrayList<Long>(0);
		List<Long> seatTypeIdList = new ArrayList<Long>(0);
		List<Long> academyLocationIdList = new ArrayList<Long>(0);
		// Each id list is parsed only when StringUtils.isNotEmpty holds, which rejects null and
		// empty text but not whitespace.
		if (StringUtils.isNotEmpty(programIds)) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		if (StringUtils.isNotEmpty(batchIds)) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (StringUtils.isNotEmpty(seatTypeIds)) {
			seatTypeIdList = Arrays.asList(DAOUtil.toLongArray(seatTypeIds));
		}
		if (StringUtils.isNotEmpty(academyLocationIds)) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		discountEntryParameters.setAcademyLocationIds(academyLocationIdList);
		discountEntryParameters.setProgramIds(programIdList);
		discountEntryParameters.setBatchIds(batchIdList);
		discountEntryParameters.setSeatTypeIds(seatTypeIdList);
		discountEntryParameters.setBillingfromdate(fromDate);
		discountEntryParameters.setBillingtodate(tillDate);
		String path = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		path = discountEntryBulkTemplate.generate(discountEntryParameters, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/uploadAndSaveMapUnMapFilter")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadAndSaveMapUnMapFilter(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("md5Hash") String hashOfFile,
			@FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId,
			@FormDataParam("assessmentSchemeType") String assessmentSchemeType,
			@FormDataParam("academicTermId") Long academicTermId, @FormDataParam("courseId") Long courseId,
			@FormDataParam("courseVariantIds") String courseVariantIds,
			@FormDataParam("assessmentSchemeId") Long assessmentSchemeId,
			@FormDataParam("assessmentSchemeLevelId") Long assessmentSchemeLevelId,
			@FormDataParam("assessmentEventId") Long assessmentEventId,
			@FormDataParam("programId") Long programId,
			@FormDataParam("batchId") Long batchId,
			@FormDataParam("periodId") Long periodId,
			@FormDataParam("sectionId") String sectionId,
			@FormDataParam("validationOn") String validationOn)
			throws IOException {
		// Same store-and-record sequence as upload, followed by an ImportMapUnMapFilter keyed by
		// the new row's id; course variant ids arrive as one text field named courseVariantIds.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		WSFileResponse response = new WSFileResponse();
		try {
			// Buffer the upload and check the encoded file name

			if (hashOfFile != null && encodedFileName != null) {
				byte[] bufferStream = new byte[1024];
				MessageDigest complete = MessageDigest.getInstance("MD5");
				int numRead = 0;
				do {
					numRead = inputStream.read(bufferStream);
					if (numRead > 0) {
						baos.write(bufferStream, 0, numRead);
						complete.update(bufferStream, 0, numRead);
					}
				} while (numRead != -1);
				byte[] digest = complete.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digest.length; i++) {
					sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
				}

				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName))) {
					response.setSuccess(false);
					ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
					return responseBuilder.build();
				}
			}

			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// keep only the name part so the upload cannot leave the target directory
			String fileName = new File(fileDetail.getFileName()).getName();
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1, fileName.length());
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName += simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}
			Long masterId = 0L;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
			ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
			String directory = importUtilityMaster.getFileDirectory();
			String[] arr = directory.split("/");
			StringBuilder filePath = new StringBuilder(uploadDirectory);
			for (String s : arr) {
				filePath.append(File.separatorChar + s);
			}
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);
			// Writes the buffered copy whenever a hash and an encoded file name were sent.
			// Otherwise it writes the raw request stream, which has not been read yet in that case.
			if (hashOfFile != null && encodedFileName != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
			Long id = importUtilityUploadedFileService.create(importUtilityUploadedFile);
			
			// The filter keeps the selection sent with the upload and links to the stored file
			// through setJobId.
			ImportMapUnMapFilter filter = new ImportMapUnMapFilter();
			filter.setJobId(id);
			filter.setAcademicTermId(academicTermId);
			filter.setAssessmentEventId(assessmentEventId);
			filter.setAssessmentSchemeId(assessmentSchemeId);
			filter.setAssessmentSchemeLevelId(assessmentSchemeLevelId);
			filter.setAssessmentSchemeType(assessmentSchemeType);
			filter.setCourseId(courseId);
			filter.setCourseVariantIds(courseVariantIds);
			filter.setProgramId(programId);
			filter.setBatchId(batchId);
			filter.setPeriodId(periodId);
			filter.setSectionId(sectionId);
			filter.setValidationOn(validationOn);
			importMapUnMapFilterService.create(filter);
			
		} catch (FileOperationException e) {
			// Only FileOperationException adds a details message. The message comes from the
			// exception's cause.
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response)
					.type(MediaType.APPLICATION_JSON).build();
		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(response)
					.type(MediaType.APPLICATION_JSON).build();
		}
		// Reached only after a normal run.
		response.setSuccess(true);
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	/**
	 * Builds a student status template from JSON sent in the form field named exportList.
	 */
	@POST
	@Path("/downloadStudentStatus")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadStudentStatus(@FormParam("exportList") String exportListDTO) throws Exception {
		String path = null;

		// Only the students-to-consider part of the parsed model reaches the generator.
		WSBaseStudentStatusImportModel studentsToConsiderBase = new ObjectMapper().readValue(exportListDTO,
				WSBaseStudentStatusImportModel.class);
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);

		path = studentStatusTemplate.generate(studentsToConsiderBase.getStudentsToConsider());

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/createPreExaminationFilter")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String, Object> createPreExaminationFilter(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("md5Hash") String hashOfFile,
			@FormDataParam("encodedFileName") String encodedFileName,
			@FormDataParam("importUtilityMasterId") String importUtilityMasterId,
			@FormDataParam("academicTermId") Long academicTermId,
			@FormDataParam("courseIds") String courseIds,
			@FormDataParam("assessmentSchemeId") String assessmentSchemeId,
			@FormDataParam("assessmentSchemeLevelId") Long assessmentSchemeLevelId,
			@FormDataParam("assessmentLevelSelected") String assessmentLevelSelected,
			@FormDataParam("assessmentEventIds") String assessmentEventIds)
			throws IOException {
		// Returns a plain map instead of a Response, so every handled outcome is an HTTP 200
		// carrying the keys success, jobDBid and filterId.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Long jobDBid = null;
		Long filterId = null;
		Map<String, Object> returnMap = new HashMap<>();
		try {
			// Buffer the upload and check the encoded file name

			if (hashOfFile != null && encodedFileName != null) {
				byte[] bufferStream = new byte[1024];
				MessageDigest complete = MessageDigest.getInstance("MD5");
				int numRead = 0;
				do {
					numRead = inputStream.read(bufferStream);
					if (numRead > 0) {
						baos.write(bufferStream, 0, numRead);
						complete.update(bufferStream, 0, numRead);
					}
				} while (numRead != -1);
				byte[] digest = complete.digest();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digest.length; i++) {
					sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
				}

				// A name mismatch returns success false with both ids still null, and nothing is
				// stored.
				if (!(new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName))) {
					returnMap.put("success", Boolean.FALSE);
					returnMap.put("jobDBid", jobDBid);
					returnMap.put("filterId", filterId);
					return returnMap;
				}
			}

			InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

			String originalFileName = null;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// keep only the name part so the upload cannot leave the target directory
			String fileName = new File(fileDetail.getFileName()).getName();
			int lastIndex = fileName.lastIndexOf('.');
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1, fileName.length());
				fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
				originalFileName = fileNamePrefix;
			} else {
				fileName += simpleDateFormat.format(new Date(System.currentTimeMillis()));
				originalFileName = fileName;
			}
			Long masterId = 0L;
			if (importUtilityMasterId != null && !importUtilityMasterId.equals("")) {
				masterId = Long.parseLong(importUtilityMasterId);
			}
			ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
			String directory = importUtilityMaster.getFileDirectory();
			String[] arr = directory.split("/");
			StringBuilder filePath = new StringBuilder(uploadDirectory);
			for (String s : arr) {
				filePath.append(File.separatorChar + s);
			}
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath.append(File.separatorChar + fileName);
			if (hashOfFile != null && encodedFileName != null) {
				write(filePath.toString(), copyOfInstance);
			} else {
				write(filePath.toString(), inputStream);
			}
			ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
			// Assigned before the filter is built, so a later failure still reports this id back
			// to the client.
			jobDBid = importUtilityUploadedFileService.create(importUtilityUploadedFile);
			
			ImportPreExaminationFilter filter = new ImportPreExaminationFilter();
			filter.setJobId(jobDBid);
			filter.setAcademicTermId(academicTermId);
			filter.setAssessmentSchemeId(assessmentSchemeId);
			filter.setAssessmentSchemeLevelId(assessmentSchemeLevelId);
			filter.setCourseIds(courseIds);
			filter.setAssessmentEventIds(assessmentEventIds);
			// A non-blank assessmentLevelSelected must be integer text; 2 becomes 2, while text
			// such as two throws NumberFormatException after the file row exists, so the response
			// carries success false with jobDBid set and filterId null.
			Integer levelValue = assessmentLevelSelected != null && !StringUtils.isBlank(assessmentLevelSelected) ? Integer.parseInt(assessmentLevelSelected) : null; 
			filter.setAssessmentLevelSelected(levelValue);
			filterId = importPreExaminationFilterService.create(filter);
			
			returnMap.put("success", Boolean.TRUE);
			returnMap.put("jobDBid", jobDBid);
			returnMap.put("filterId", filterId);
			return returnMap;
		}  catch (Exception e) {
			// The ids reflect how far the steps got: both null before the file row, only jobDBid
			// after it, both when the filter save returned.
			returnMap.put("success", Boolean.FALSE);
			returnMap.put("jobDBid", jobDBid);
			returnMap.put("filterId", filterId);
			e.printStackTrace();
			return returnMap;
		}
	}	

	@Autowired
	private ImportConcessionAllocationTemplate importConcessionAllocationTemplate;

	/**
	 * Course, event and evaluation plan id lists are parsed when non-blank; fromDate and tillDate
	 * stay strings for the generator.
	 */
	@POST
	@Path("/downloadTemplateForConcessionAllocation")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForConcessionAllocation(@FormParam("academicTermId") Long academicTermId,
			@FormParam("evaluationPlanId") Long evaluationPlanId, @FormParam("courseIds") String courseIds,
			@FormParam("eventIds") String eventIds, @FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId, @FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("administeredBy") String administeredBy, @FormParam("evaluationPlanIds") String evaluationPlanIds,
			@FormParam("fromDate") String fromDate, @FormParam("tillDate") String tillDate ) throws Exception {
		List<Long> courseIdss = new ArrayList<>();
		List<Long> eventIdss = new ArrayList<>();
		List<Long> evaluationPlanList = new ArrayList<Long>();
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}
		String ImportConcessionPath = null;
		ImportConcessionPath = importConcessionAllocationTemplate.generate(evaluationPlanId, academicTermId,
				courseIdss, eventIdss, evaluationPlanLevelOneId, evaluationPlanLevelTwoId , evaluationSequenceId, administeredBy , fromDate , tillDate, evaluationPlanList);
		byte[] file = fileHandler.readLocalFile(ImportConcessionPath);
		String fileName = ImportConcessionPath.substring(ImportConcessionPath.lastIndexOf(File.separatorChar) + 1);

		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForImportBulkAlumni")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForImportBulkAlumni(@FormParam("academyLocationId") Long academyLocationId ) throws Exception {
		String path = null;
		// Passes the form location id and false as the generator's second argument.
		path = importAlumniTemplate.generate(academyLocationId, false);
		byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        
        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
		
	}

/*
 * REST endpoints that generate downloadable import templates (identity documents, enrollments,
 * lecturer costing, user details, committees, admissions, bills and extended timetables) and
 * return the generated file as an attachment. The fields below are the collaborators these
 * endpoints use.
 */

	@Autowired
	private ImportNonConcessionAllocationTemplate importNonConcessionAllocationTemplate;

	@Autowired
	private StudentPeriodEnrollmentTemplate studentPeriodEnrollmentTemplate;

	@Autowired
	private LecturerCostDefServiceTemplate lecturerCostDefServiceTemplate;

	@Autowired
	private InactiveReceivableBillTemplateGenerator inactiveReceivableBillTemplateGenerator;	

	@Autowired
	private InactivePayableBillTemplateGenerator inactivePayableBillTemplateGenerator;

	/**
	 * Builds the identity document template for parsed location, program, batch and seat type
	 * lists with the school flag.
	 */
	@POST
	@Path("importIdentityDocumentTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateForStudentIdentityDocument(
			@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds,
			@FormParam("seatTypeIds") String seatTypeIds) throws Exception {

		List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds = DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds = DAOUtil.StringConvertToListValues(seatTypeIds);

		// The four lists are packed into WSIdentityDocumentModel before the generator call.
		WSIdentityDocumentModel wsIdentityDocumentModel = new WSIdentityDocumentModel();
		wsIdentityDocumentModel.setAcademyLocationIds(alIds);
		wsIdentityDocumentModel.setProgramIds(progIds);
		wsIdentityDocumentModel.setBatchIds(bIds);
		wsIdentityDocumentModel.setSeatTypeIds(sTIds);
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = studentIdentityDocumentTemplate.generate(wsIdentityDocumentModel, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Same list parsing as the concession endpoint.
	 */
	@POST
	@Path("/downloadTemplateForNonConcessionAllocation")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForNonConcessionAllocation(@FormParam("academicTermId") Long academicTermId,
			@FormParam("evaluationPlanId") Long evaluationPlanId, @FormParam("courseIds") String courseIds,
			@FormParam("eventIds") String eventIds, @FormParam ("administeredBy")String administeredBy, 
			@FormParam("evaluationPlanLevelOneId")  Long evaluationPlanLevelOneId, @FormParam("evaluationPlanLevelTwoId")  Long evaluationPlanLevelTwoId, 
			@FormParam("evaluationSequenceId")  Long evaluationSequenceId, @FormParam("fromDate")  String fromDate, @FormParam("tillDate")  String tillDate,
			@FormParam("evaluationPlanIds")  String evaluationPlanIds) throws Exception {
		
		List<Long> courseIdList = new ArrayList<>();
		List<Long> eventIdList = new ArrayList<>();
		List<Long> evaluationPlanList = new ArrayList<>();


		if(courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		if(eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		if(evaluationPlanIds != null && !evaluationPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}

		String ImportConcessionPath = null;
		// This generator takes administeredBy before the evaluation plan levels, a different
		// argument order from the concession generator.
		ImportConcessionPath = importNonConcessionAllocationTemplate.generate(evaluationPlanId, academicTermId,
				courseIdList, eventIdList, administeredBy, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, fromDate, tillDate, evaluationPlanList );

		byte[] file = fileHandler.readLocalFile(ImportConcessionPath);
		String fileName = ImportConcessionPath.substring(ImportConcessionPath.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds the student period enrollment template; the school flag comes from the form's
	 * academyLocationId.
	 */
	@POST
	@Path("/studentPeriodEnrollmentDownloadTemplate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response studentPeriodEnrollmentDownloadTemplate(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("academicTermId") Long academicTermId, @FormParam("programIds") String programIds,
			@FormParam("batchIds") String batchIds, @FormParam("periodIds") String periodIds,
			@FormParam("sectionIds") String sectionIds, 
			@FormParam("periodEnrollmentStatus") String periodEnrollmentStatus) throws Exception {
		String path = null;
		List<Long> programIdes = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batchIdes = DAOUtil.StringConvertToListValues(batchIds);
		List<Long> periodIdes = DAOUtil.StringConvertToListValues(periodIds);
		List<Long> sectionIdes = DAOUtil.StringConvertToListValues(sectionIds);
		
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// periodEnrollmentStatus is split on commas without trimming, so A, B yields A and a
		// second value beginning with a space.
		path = studentPeriodEnrollmentTemplate.generate(academyLocationId, academicTermId, programIdes, batchIdes,
				periodIdes, sectionIdes, Arrays.asList(periodEnrollmentStatus.split(",")), isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a lecturer costing template; the form field costingtype is bound to costingType.
	 */
	@POST
	@Path("/downloadTemplateForLecturerCosting")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForLecturerCosting(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("costingtype") String costingType,@FormParam("academicTermId") Long academicTermId, 
			@FormParam("batchIds") String batchIds, @FormParam("periodIds") String periodIds,
			@FormParam("lecturerIds") String lecturerIds, @FormParam ("courseIds") String courseIds,
			@FormParam ("courseVariantIds") String courseVariantIds,  @FormParam("serviceIds") String serviceIds) throws Exception {
		
		String path = null;
		
		Long loggedInALId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedInALId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		List<Long> batchIdsList = new ArrayList<>();
		if(batchIds != null && !batchIds.equals("")) {
			batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<Long> periodIdsList = new ArrayList<>();
		if(periodIds != null && !periodIds.equals("")) {
			periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		List<Long> lecturerIdsList = new ArrayList<>();
		if(lecturerIds != null && !lecturerIds.equals("")) {
			lecturerIdsList = Arrays.asList(DAOUtil.toLongArray(lecturerIds));
		}
		List<Long> courseIdsList = new ArrayList<>();
		if(courseIds != null && !courseIds.equals("")) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		List<Long> courseVariantIdsList = new ArrayList<>();
		if(courseVariantIds != null && !courseVariantIds.equals("")) {
			courseVariantIdsList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		}
		List<Long> serviceIdsList = new ArrayList<>();
		if(serviceIds != null && !serviceIds.equals("")) {
			serviceIdsList = Arrays.asList(DAOUtil.toLongArray(serviceIds));
		}
		// CourseType selects course costing with five parsed lists; any other value, including
		// null, selects service costing with only service ids. Lists are parsed when not null and
		// not exactly empty.
		if("CourseType".equals(costingType)) {
			path = importLecturerCourseCostingTemplate.generate(academyLocationId,academicTermId,batchIdsList, 
					periodIdsList, lecturerIdsList, courseIdsList, isSchool, courseVariantIdsList);
		}else {
			path = lecturerCostDefServiceTemplate.generate(academyLocationId, serviceIdsList,isSchool);
		}
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes raw location and department id strings with the school flag to the user other details
	 * generator.
	 */
	@POST
	@Path("/downloadTemplateForUserOtherDetails")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForUserOtherDetails(@FormParam("academyLocationIds") String academyLocationIds,
			@FormParam("deptIds") String deptIds)throws Exception {
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = userOtherDetailsTemplate.generate(academyLocationIds, deptIds, isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes raw committee ids, the user group and the school flag to the committee participant
	 * generator.
	 */
	@POST
	@Path("/downloadTemplateForCommitteeParticipant")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForCommitteeParticipant(@FormParam("committeeIds") String committeeIds,
			@FormParam("userGrpId") Long userGrpId)throws Exception {
		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		path = committeeParticipantTemplate.generate(committeeIds, userGrpId, isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds a functionary or examiner detail template from the parsed student update model.
	 */
	@POST
	@Path("/downloadFunctionaryDetailsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadFunctionaryDetailsTemplate(@FormParam("exportListDTO") String exportListDTO) throws Exception {
		
		WSBaseStudentUpdateImportModel studentsToConsiderBase = new ObjectMapper().readValue(exportListDTO, WSBaseStudentUpdateImportModel.class);	
		String path = null;
		// templateType functionaryDetails or examinerDetails, ignoring case and after null checks
		// on the model and type, picks the generator; neither generator receives the school flag.
		if(studentsToConsiderBase != null && studentsToConsiderBase.getTemplateType() != null && studentsToConsiderBase.getTemplateType().equalsIgnoreCase("functionaryDetails")) {
			path = functionaryDetailsTemplate.generate(studentsToConsiderBase.getStudentsToConsider());	
		}else if(studentsToConsiderBase != null && studentsToConsiderBase.getTemplateType() != null && studentsToConsiderBase.getTemplateType().equalsIgnoreCase("examinerDetails")) {
			path = studentExaminerDetailUpdateTemplate.generate(studentsToConsiderBase.getStudentsToConsider());
		}
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Generates the committee membership template for the school flag alone.
	 */
	@POST
	@Path("/downloadCommitteeMembershipTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadCommitteeMembershipTemplate() throws Exception {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		String path = committeeMembershipTemplate.generate(isSchool);
		
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForAdmissionApproval")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateForAdmissionApproval(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("exportListDTO") String exportListDTO) throws Exception {
		String path = null;
		Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// Generates for the form's academyLocationId with the logged-in location's school flag.
		path = bulkAdmissionApprovalTemplate.generate(academyLocationId, isSchool);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForInactiveStudentReceivableBills")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForInactiveStudentReceivableBills(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("whetherInactiveStudent") Boolean whetherInactiveStudent) throws Exception {
		
		String path = null;
		String billFor = "STUDENT";

		// Passes the location and the inactive-student flag to the inactive receivable bill
		// generator.
		path = inactiveReceivableBillTemplateGenerator.generate(academyLocationId, whetherInactiveStudent
				);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForInactiveStudentPayableBills")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForInactiveStudentBills(@FormParam("academyLocationId") Long academyLocationId,
			@FormParam("whetherInactiveStudent") Boolean whetherInactiveStudent) throws Exception {
		
		String path = null;
		String billFor = "STUDENT";

		// Passes the location and the inactive-student flag to the inactive payable bill
		// generator.
		path = inactivePayableBillTemplateGenerator.generate(academyLocationId, whetherInactiveStudent);
		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadExtendedTimeTableTemplate")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateExtendedTimeTable(
			@FormParam("academicTermId") Long academicTermId,
			@FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId)
			throws Exception {

		String path = null;
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		
		// The argument order is term, school flag, batch, period.
		path = extendedTimeTableTemplate.generate(academicTermId, isSchool, batchId, periodId);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}


	/**
	 * Builds the selection stage status update template.
	 */
	@POST
	@Path("/downloadTemplateSelectionStageStatusUpdate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateSelectionStageStatusUpdate(@FormParam("academyLocationId")Long academyLocationId, 
			@FormParam("intakeYearId")Long intakeYearId,
			@FormParam("programIds")String programIds,
			@FormParam("batchIds")String batchIds,
			@FormParam("seatTypeIds")String seatTypeIds,
			@FormParam("programProcessStageIds")String programProcessStageId,
			@FormParam("stageStatuses")String stageStatuses) throws Exception {
		List<Long> progIds=DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds=DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds=DAOUtil.StringConvertToListValues(seatTypeIds);
		List<Long> programProcessStageIds=DAOUtil.StringConvertToListValues(programProcessStageId);
		// stageStatuses is split on commas into strings and, with the parsed id lists, location
		// and intake year, packed into WSBulkSelectionStageStatusUpdateModel.
		List<String> stageStatusesList=Arrays.asList(stageStatuses.split(","));
		WSBulkSelectionStageStatusUpdateModel bulkSelectionStageStatusUpdateModel=new WSBulkSelectionStageStatusUpdateModel();
		bulkSelectionStageStatusUpdateModel.setAcademyLocationId(academyLocationId);
		bulkSelectionStageStatusUpdateModel.setIntakeYearId(intakeYearId);
		bulkSelectionStageStatusUpdateModel.setProgramIds(progIds);
		bulkSelectionStageStatusUpdateModel.setBatchIds(bIds);
		bulkSelectionStageStatusUpdateModel.setSeatTypeIds(sTIds);
		bulkSelectionStageStatusUpdateModel.setProgramProcessStageIds(programProcessStageIds);
		bulkSelectionStageStatusUpdateModel.setStageStatuses(stageStatusesList);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		// The school flag starts false and is set only when the code name equals School ignoring
		// case.
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		String path = selectionStageUpdateStatusTemplateGenerator.generate(bulkSelectionStageStatusUpdateModel,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForImportApplicantBillDocument")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateForImportApplicantBillDocument(@FormParam("academyLocationId")Long academyLocationId, 
			@FormParam("programBatchSeatTypeId")String programBatchSeatTypeId,
			@FormParam("billType")String billType) throws Exception {
		List<Long> progBatchSeatIds=new ArrayList<>();
		if(programBatchSeatTypeId!=null && !programBatchSeatTypeId.trim().equals("")) {
			progBatchSeatIds=DAOUtil.StringConvertToListValues(programBatchSeatTypeId);
		}
		 
		String path = null;
		// billFor is fixed to APPLICANT here; billType passes through unchanged.
		String billFor="APPLICANT";
		path = applicantBillTemplateGenerator.generate(academyLocationId,billFor,progBatchSeatIds,billType);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateBulkUpdateApplicationStatus")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadTemplateBulkUpdateApplicationStatus(@FormParam("academyLocationId")Long academyLocationId, 
			@FormParam("intakeYearId")Long intakeYearId,
			@FormParam("programIds")String programIds,
			@FormParam("batchIds")String batchIds,
			@FormParam("seatTypeIds")String seatTypeIds,
			@FormParam("programGroupIds") String programGroupIds,
			@FormParam("applicationStatus")String applicationStatus) throws Exception {
		List<Long> progIds=DAOUtil.StringConvertToListValues(programIds);
		List<Long> bIds=DAOUtil.StringConvertToListValues(batchIds);
		List<Long> sTIds=DAOUtil.StringConvertToListValues(seatTypeIds);
		List<Long> progGroupIds=DAOUtil.StringConvertToListValues(programGroupIds);
		// Reuses WSBulkSelectionStageStatusUpdateModel, filling program group ids and an
		// application status string instead of stage ids and statuses.
		WSBulkSelectionStageStatusUpdateModel bulkSelectionStageStatusUpdateModel=new WSBulkSelectionStageStatusUpdateModel();
		bulkSelectionStageStatusUpdateModel.setAcademyLocationId(academyLocationId);
		bulkSelectionStageStatusUpdateModel.setIntakeYearId(intakeYearId);
		bulkSelectionStageStatusUpdateModel.setProgramGroupIds(progGroupIds);
		bulkSelectionStageStatusUpdateModel.setProgramIds(progIds);
		bulkSelectionStageStatusUpdateModel.setBatchIds(bIds);
		bulkSelectionStageStatusUpdateModel.setSeatTypeIds(sTIds);
		bulkSelectionStageStatusUpdateModel.setApplicationStatus(applicationStatus);
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		String path = bulkUpdateApplicationStatusTemplate.generate(bulkSelectionStageStatusUpdateModel,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes program, batch, period and section with the school flag to the positive incident
	 * generator.
	 */
	@POST
	@Path("/downloadPositiveIncidentTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadPositiveIncidentTemplate(
			@FormParam("programId")Long programId,
			@FormParam("batchId")Long batchId,
			@FormParam("periodId")Long periodId,
			@FormParam("sectionId")Long sectionId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		path = positiveIncidentTemplate.generate(programId,batchId,periodId,sectionId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Same inputs as the positive incident endpoint, sent to the negative incident generator.
	 */
	@POST
	@Path("/downloadNegativeIncidentTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadNegativeIncidentTemplate(
			@FormParam("programId")Long programId,
			@FormParam("batchId")Long batchId,
			@FormParam("periodId")Long periodId,
			@FormParam("sectionId")Long sectionId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		path = negativeIncidentTemplate.generate(programId,batchId,periodId,sectionId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadDemotionApprovalTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadDemotionApprovalTemplate(
			@FormParam("academyLocationId")Long academyLocationId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		// The generator gets the form location and the logged-in location's school flag.
		path = demotionApprovalTemplate.generate(academyLocationId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/importExistingStudentsTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response importExistingStudentsTemplate(
			@FormParam("academyLocationId")Long academyLocationId) throws Exception {

		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		// The generator gets the form location and the logged-in location's school flag.
		String path = importExistingStudentsTemplate.generate(academyLocationId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds an assessment schedule template from the academic term alone.
	 */
	@POST
	@Path("/downloadTemplateForAssessmentSchedulesCampus")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssessmentSchedulesCampus(@FormParam("academicTermId")Long academicTermId) throws Exception {
		String campusPath = null;
		campusPath = campusPASTemplate.generate(academicTermId);

		byte[] file = fileHandler.readLocalFile(campusPath);
		String fileName = campusPath.substring(campusPath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Builds an assessment schedule template from the academic term alone, with its own generator.
	 */
	@POST
	@Path("/downloadTemplateForAssessmentSchedulesQCTO")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForAssessmentSchedulesQCTO(@FormParam("academicTermId")Long academicTermId) throws Exception {
		String qctoPath = null;
		qctoPath = qctoTemplate.generate(academicTermId);

		byte[] file = fileHandler.readLocalFile(qctoPath);
		String fileName = qctoPath.substring(qctoPath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadTemplateForHomeworkAssignments")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemplateForHomeworkAssignments(
			@FormParam("academicTermId") Long academicTermId,
			@FormParam("evaluationPlanId") Long evaluationPlanId,
			@FormParam("eventIds") String eventIds,
			@FormParam("courseId")Long courseId,
			@FormParam("cvIds")String cvIds,
			@FormParam("academyLocationId")Long academyLocationId) throws Exception {
		String filePath = null;
		// Course variant and event ids stay raw strings here; the generator takes courseId and
		// cvIds before eventIds.
		filePath = homeworkAssignmentsMarkEntryTemplate.generate(academicTermId, evaluationPlanId, courseId, cvIds, eventIds, academyLocationId);
		byte[] file = fileHandler.readLocalFile(filePath);
		String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	/**
	 * Passes program, batch, period and section with the school flag to the visa information
	 * generator.
	 */
	@POST
	@Path("/downloadVisaInformationTemplate")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes({MediaType.APPLICATION_JSON,MediaType.APPLICATION_FORM_URLENCODED})
	public Response downloadVisaInformationTemplate(
			@FormParam("programId")Long programId,
			@FormParam("batchId")Long batchId,
			@FormParam("periodId")Long periodId,
			@FormParam("sectionId")Long sectionId) throws Exception {
		String path = null;
		Long loggedAcademyLocationId=academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation=academyLocationService.findById(loggedAcademyLocationId);

		String terminology =academyLocation.getTerminology().getCodeName();
		boolean isSchool=false;
		if("School".equalsIgnoreCase(terminology)) {
			isSchool=true;
		}
		path = visaInformationTemplate.generate(programId,batchId,periodId,sectionId,isSchool);

		byte[] file = fileHandler.readLocalFile(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}
}
