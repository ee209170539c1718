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

/*
 * Resource for files uploaded to the import utility. The upload endpoint checks a submitted
 * file's name, stores it under the master's directory, and records it as an uploaded file.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

    /**
     * Root folder, read from the inbound_location property. Each master's file directory is
     * created beneath it.
     */
    @Value( "${inbound_location}" )
    private String uploadDirectory;

    @Autowired
    private ImportUtilityMasterService importUtilityMasterService;
    @Autowired
    private ImportUtilityUploadedFileService importUtilityUploadedFileService;

    @Autowired
    DozerBeanMapper mapper;

    @Autowired
    private StudentRemoveHoldTemplate                           studentRemoveHoldTemplate;
    @Autowired
    private FeeHeadsTemplateGenerator                           feeHeadTemplateGenerator;
    @Autowired
    private AssignCoursesCreationTemplate                       assignCoursesCreationTemplate;
    @Autowired
    private SectionGroupCreationTemplate                        sectionGroupCreationTemplate;
    @Autowired
    private ProgramPeriodToSectionGroupTemplate                 programPeriodToSectionGroupTemplate;
    @Autowired
    private CourseVariantToSectionGroupTemplate                 courseVariantToSectionGroupTemplate;
    @Autowired
    private GradeTermCreationTemplate                           gradeTermCreationTemplate;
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
    @Autowired
    private ImportMarksRemarksFilterService importMarksRemarksFilterService;
    @Autowired
    private ImportMapUnMapFilterService importMapUnMapFilterService;
    @Autowired
    private StudentStatusTemplate studentStatusTemplate;
    @Autowired
    private StudentIdentityDocumentTemplate studentIdentityDocumentTemplate;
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
     * Stores one file for an import utility master and records it. The form carries the file under
     * "file", read here both as the stream and as its disposition, plus the optional md5Hash,
     * encodedFileName and importUtilityMasterId fields. The caller needs the COREERP authority,
     * and the reply is a JSON WSFileResponse.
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
        // When the name check runs, this holds the whole upload in memory until it is written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        WSFileResponse response = new WSFileResponse();
        try {

            // The file is buffered and hashed only when both hashOfFile and encodedFileName are
            // sent. If either is missing, baos stays empty and the request stream is written
            // straight to disk further down.
            if (hashOfFile != null && encodedFileName != null) {
                byte[] bufferStream = new byte[1024];
                MessageDigest complete = MessageDigest.getInstance("MD5");
                int numRead = 0;
                // read may return 0 or a partial count, so only positive counts are copied. The
                // loop ends only on -1. The buffer and the digest receive exactly the same bytes
                // in the same order.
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
                    // Adding 0x100 forces three hex digits so that substring(1) keeps a leading
                    // zero. For example, 0x0f gives 15+256=271, which is "10f" and becomes "0f".
                    // The mask turns signed bytes positive: (byte)0xab is -85, which masks to 171
                    // and then 427, giving "1ab" and then "ab". MD5's 16 bytes give 32 characters.
                    sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
                }
                // The check uses the client's full file name, not the stripped one. The name is
                // encoded with the platform default charset and must match exactly. For example,
                // "a.csv" must arrive as "YS5jc3Y=". On a mismatch the response is 200 with
                // success false, and nothing is written or recorded.
                if (!new String(Base64.encode(fileDetail.getFileName().getBytes())).equals(encodedFileName)) {
                    response.setSuccess(false);
                    ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
                    return responseBuilder.build();
                }
            }

            // The uploaded stream has been consumed above, so a buffered copy is written instead
            InputStream copyOfInstance = new ByteArrayInputStream(baos.toByteArray());

            String originalFileName = null;
            // A new formatter is made for each request because SimpleDateFormat keeps mutable
            // state. The stamp has one-second resolution, so the same name uploaded twice within
            // one second to the same directory maps to the same path.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            // Only the last path element of the client's name is used
            String fileName = new File(fileDetail.getFileName()).getName();
            // The stamp goes before the last dot only. For example, "marks.v2.csv" becomes
            // "marks.v2" plus the stamp plus ".csv". A name of ".csv" has index 0, so the prefix
            // and originalFileName are both empty. "abc." keeps an empty extension and ends in a
            // dot.
            int lastIndex = fileName.lastIndexOf('.');
            if (lastIndex >= 0) {
                String fileNamePrefix = fileName.substring(0, lastIndex);
                String ext = fileName.substring(lastIndex + 1);

                fileName = fileNamePrefix + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "." + ext;
                // In this branch originalFileName is the base name without the extension or the
                // stamp.
                originalFileName = fileNamePrefix;
            } else {
                fileName = fileName + simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // fileName has already been reassigned at this point, so here originalFileName
                // holds the stamped name.
                originalFileName = fileName;
            }

            // When the id is null or empty, 0 is the id looked up. parseLong throws
            // NumberFormatException for text such as "12a".
            Long masterId = 0L;

            if(importUtilityMasterId !=null && !importUtilityMasterId.equals("")) {
                masterId = Long.parseLong(importUtilityMasterId);
            }

            // The master's directory is taken as "/"-separated and rebuilt with the platform
            // separator under uploadDirectory. For example, "imports/marks" under "/data/in"
            // becomes "/data/in/imports/marks". A leading "/" yields an empty first element and a
            // doubled separator.
            ImportUtilityMaster importUtilityMaster = importUtilityMasterService.findById(masterId);
            String directory = importUtilityMaster.getFileDirectory();
            String[] arr = directory.split("/");
            StringBuilder filePath = new StringBuilder(uploadDirectory);
            for (String s : arr) {
                filePath.append((File.separatorChar + s));
            }

            File file = new File(filePath.toString());
            // mkdirs also creates missing parent folders. Its boolean result is not checked.
            if (!file.exists()) {
                file.mkdirs();
            }

            // The file name is appended only after the directory is created. Otherwise mkdirs
            // would make a folder with the file's name.
            filePath.append(File.separatorChar + fileName);

            // Only in the verification branch has the request stream been read to its end, so
            // there the buffered copy must be written. In the other branch the stream is still
            // unread.
            if (hashOfFile != null && encodedFileName != null) {
                write( filePath.toString(), copyOfInstance);
            } else {
                write(filePath.toString(), inputStream);
            }
            // The record is built only after write returns, so a failed write leaves no record. It
            // gets the stamped name that is on disk and the separately kept originalFileName.
            ImportUtilityUploadedFile importUtilityUploadedFile = mapper(masterId, fileName, originalFileName);
            importUtilityUploadedFileService.create(importUtilityUploadedFile);
        } catch (FileOperationException e) {
            e.printStackTrace();
            response.setSuccess(false);
            response.setDetailsMessage(e.getCause().getMessage());
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type(MediaType.APPLICATION_JSON).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        response.setSuccess(true);
        ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
        return responseBuilder.build();
    }

}
