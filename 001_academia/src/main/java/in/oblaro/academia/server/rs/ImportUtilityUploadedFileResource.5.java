package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSBaseStudentUpdateImportModel;
import in.oblaro.academia.server.batch.templategenerator.ApplicationNewTemplateGenerator;
import in.oblaro.academia.server.batch.templategenerator.AssessmentEventTemplate;
import in.oblaro.academia.server.batch.templategenerator.BatchCreationTemplate;
import in.oblaro.academia.server.batch.templategenerator.BatchSeatTypeTemplate;
import in.oblaro.academia.server.batch.templategenerator.CBSCourseFacultyMappingTemplate;
import in.oblaro.academia.server.batch.templategenerator.CBSCourseParameterTemplate;
import in.oblaro.academia.server.batch.templategenerator.CBSSectionCreationTemplate;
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
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.File;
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
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/importUtilityUploadedFile")
public class ImportUtilityUploadedFileResource {

    @Autowired
    FileHandler fileHandler;

    @Autowired
    AcademiaHelper academiaHelper;

    @Autowired
    private RemarkTemplateGenerator remarkTemplateGenerator;

    @Autowired
    private PBSCourseParameterTemplate pbsCourseParameterTemplate;

    @Autowired
    private CBSCourseParameterTemplate cbsCourseParameterTemplate;

    @Autowired
    private PBSSectionCreationTemplate pbsSectionCreationTemplate;

    @Autowired
    private CBSSectionCreationTemplate cbsSectionCreationTemplate;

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
    private AcademyLocationService academyLocationService;

    @Autowired
    private ApplicationNewTemplateGenerator applicationNewTemplateGenerator;

    @Autowired
    private AssessmentEventTemplate assessmentEventTemplate;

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
        path = periodTemplateGenerator.genrate(isSchool);
        byte[] file = fileHandler.readLocalFile(path);
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    @POST
    @Path("/downloadTemplatefaciltyNMasters")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public Response downloadTemplateFaciltyNMasters(@FormParam("importType") String type) throws Exception {
        String path = null;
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

}
