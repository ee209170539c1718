package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.batch.templategenerator.AppointmentDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.AssessmentEventCoveredAcademicTemplate;
import in.oblaro.academia.server.batch.templategenerator.AssessmentGroupDetailTemplate;
import in.oblaro.academia.server.batch.templategenerator.AssignCoursesCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.CBSSessionCourseTopicMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CourseGroupCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryAdmissionDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryClosureDetailsCouncellingTypeTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryClosureDetailsTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryEducationDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryFollowUpTemplate;
import in.oblaro.academia.server.batch.templategenerator.EnquiryStudentDetailsUpdateTemplate;
import in.oblaro.academia.server.batch.templategenerator.FeePLanRuleTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.FeePlanTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.PBSSessionCourseTopicMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.ScholarTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.SectionGroupCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.ServiceFeePlanTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.SpecialGradeTemplate;
import in.oblaro.academia.server.batch.templategenerator.SponsorTemplateGenerator;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.File;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Endpoints that build and return downloadable import templates, with their generator
 * dependencies.
 */
@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

    @Autowired
    FileHandler fileHandler;

    @Autowired
    EnquiryTypeService enquiryTypeService;

    @Autowired
    AcademiaHelper academiaHelper;

    /**
     * Read by the fee plan and enquiry endpoints to find the terminology of the logged-in
     * location.
     */
    @Autowired
    private AcademyLocationService academyLocationService;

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

    /**
     * Seat configuration lookups used only by the sponsor awardee endpoint to derive ids from
     * batches.
     */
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
    @Autowired
    private AssignCoursesCreationTemplate assignCoursesCreationTemplate;

    //section group template
    @Autowired
    private SectionGroupCreationTemplate sectionGroupCreationTemplate;

    //enquiry template
    @Autowired
    private EnquiryStudentDetailsUpdateTemplate enquiryStudentDetailsUpdateTemplate;
    @Autowired
    private EnquiryDetailsUpdateTemplate enquiryDetailsUpdateTemplate;
    @Autowired
    private AppointmentDetailsTemplate appointmentDetailsTemplate;
    @Autowired
    private EnquiryEducationDetailsUpdateTemplate enquiryEducationDetailsUpdateTemplate;
    @Autowired
    private EnquiryClosureDetailsTemplate enquiryClosureDetailsTemplate;
    @Autowired
    private EnquiryClosureDetailsCouncellingTypeTemplate enquiryClosureDetailsCouncellingTypeTemplate;
    @Autowired
    private EnquiryAdmissionDetailsUpdateTemplate enquiryAdmissionDetailsUpdateTemplate;


    /**
     * Builds the sponsor awardee template for an academy location and streams it as an attachment.
     * Programs, batches and seat configurations are each taken from the comma-separated form
     * fields when given. Otherwise each is derived from the level above it: location to programs,
     * programs to batches, batches to seat configurations.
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

        // These start empty and are either replaced by the parsed list or filled by the fallback
        // lookups below.
        List<Long> programIds = new ArrayList<>(0);
        List<Long> batchIds = new ArrayList<>(0);
        List<Long> pbstIds = new ArrayList<>(0);

        // Explicit ids win. A null or whitespace-only value counts as absent, and every program of
        // the academy location is used instead. For example, "  " falls back and "4,7" gives [4,
        // 7].
        if (programIdsCommaSeparated != null && !programIdsCommaSeparated.trim().equals("")) {
            programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeparated);
        } else {
            List<Program> programs = programService.findByAcademyLocationId(academyLocationId);
            for (Program program : programs) {
                programIds.add(program.getId());
            }
        }

        // This must run after programIds is resolved. With no explicit batch ids, batches are
        // looked up from those program ids, which may be the location-wide fallback list.
        if (batchIdsCommaSeparated != null && !batchIdsCommaSeparated.trim().equals("")) {
            batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeparated);
        } else {
            List<Batch> batches= batchService.findBatchByProgramId(programIds);

            for (Batch batch:batches) {
                batchIds.add(batch.getId())	;
            }
        }

        // This depends on batchIds from the previous step. With no explicit ids, the seat
        // configurations of the resolved batches are used.
        if(pbstIdsCommaSeparated != null && !pbstIdsCommaSeparated.trim().equals("")){
            pbstIds = DAOUtil.StringConvertToListValues(pbstIdsCommaSeparated);

        }else{
            pbstIds =pbstService.findByProgramBatchSeatConfigurationByBatchIds(batchIds,null);

        }
        String path = null;
        path = sponsorTemplateGenerator.generate(academyLocationId, batchIds, pbstIds, programIds);

        byte[] file = fileHandler.readLocalFile(path);
        // The download name is the part after the last platform separator. For example,
        // "/tmp/out/Sponsor.xlsx" on a '/' system gives "Sponsor.xlsx". A path with no separator
        // gives lastIndexOf -1, so substring(0) returns the whole path.
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        // The template goes back as raw bytes. The attachment disposition makes the client save it
        // under fileName rather than render it.
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }


    /**
     * Builds an assessment group template. templateType chooses between the group detail template
     * and the events-covered template. The events-covered template is produced only when
     * assessmentType is "ACADEMICS", and it takes the group id and name.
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
     * Builds the special grade template for a program, batch, period and course. It is limited to
     * the comma-separated course variant ids when any are given, and an empty list is passed
     * otherwise.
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
            // Arrays.asList returns a fixed-size list backed by the parsed array. Callers can read
            // or set elements but cannot add or remove them.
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
     * Builds the scholar awardee template for one academy location and scholarship.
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
     * Builds the PBS session course topic mapping template. Course and batch ids arrive
     * comma-separated and become empty lists when blank.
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
            // Blank or null id strings leave the list empty rather than calling the parser.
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
     * Builds the CBS session course topic mapping template for the logged-in academy location.
     * Course, course variant and batch ids each arrive comma-separated and become empty lists when
     * blank.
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
        // The location comes from the logged-in user, not from the request, and is passed first to
        // the generator.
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
     * Builds a fee plan template whose layout depends on whether the logged-in location uses the
     * school terminology.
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
        // The terminology code name is compared case-insensitively, so "School", "SCHOOL" and
        // "school" all set isSchool to true. Any other code name sets it to false.
        Boolean isSchool = ("School".equalsIgnoreCase(terminology));

        String path;

        // The Long is unboxed for this comparison, so a null feePlanTypeId throws before any
        // generator runs. Type id 3 goes to the service fee plan generator and every other id goes
        // to the general one.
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
     * Builds the fee plan rule template for the given type and fee plans. Like the fee plan
     * endpoint, it adapts the template to the school terminology of the logged-in location.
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
        // The fee plan ids are parsed unconditionally. Unlike the sponsor endpoint, no fallback
        // list is built when the field is blank.
        List<Long> feePlanIdList = DAOUtil.StringConvertToListValues(feePlanIds);
        String path = feePLanRuleTemplateGenerator.generate(feePlanTypeId,feePlanIdList, isSchool);

        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();

    }
    /**
     * Builds one of the enquiry update templates. The choice comes from templateFor in the posted
     * model and, for closure details, from the enquiry type's code. The file is returned as an
     * attachment even though JSON is declared as the produced type.
     */
    @POST
    @Path("/downloadTemplateEnquiryUpdate")
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_FORM_URLENCODED})
    public Response downloadTemplateEnquiryUpdate(@FormParam("exportListDTO")String exportListDTO) throws Exception {

        String path = null;
            // The form field carries a JSON document that is read into the update model. Malformed
            // JSON makes readValue throw, and the exception leaves this method.
            WSEnquiryUpdateModel enquiryUpdateModel=new ObjectMapper().readValue(exportListDTO ,WSEnquiryUpdateModel.class);
        // The enquiry type is needed only for the counselling closure check below.
        EnquiryType enquiryType = enquiryTypeService.findById(enquiryUpdateModel.getEnquiryType());
        Long loggedAcademyLocationId  = academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = academyLocationService.findById(loggedAcademyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        // The counselling check must stay ahead of the plain "Closure Details" branch below.
        // Otherwise a Counselling enquiry asking for closure details would match that branch first
        // and get the generic closure template.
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
     * Builds either the course group creation template or the assign courses template, chosen by
     * templateName.
     */
    @Path("/downloadTemplateForCourseGroupAssignCourses")
    @POST
    @PreAuthorize("hasAuthority('COREERP')")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    public Response downloadTemplateForCourseGroupAssignCourses(@FormParam("templateName")String templateName) throws Exception {

        String path=null;

        // Template names are matched case-insensitively, so "course group" and "Course Group"
        // select the same generator.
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
     * Builds the section group creation template, which takes no request parameters.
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

}
