/*
 * Serves the /examConcessionServiceRequest REST endpoints, all requiring the COREERP authority.
 * Saving loads the stored setting and writes the payload's default approver and assignee onto it.
 * It then adds stage status and documents, creates the request inside a block locked on this
 * resource, and raises a student event and an assignee event carrying the new id. Reading a
 * request fills in missing default assignee or approver values before mapping it with Dozer. The
 * multipart upload writes every form part under the configured temp directory, rejecting any path
 * that resolves outside it, and links the resulting Document records to the request. mapper and
 * serviceRequestSettingService are not declared in this class and must come from
 * BaseServiceRequestResource.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamConcessionServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExamConcessionServiceRequestService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path ("/examConcessionServiceRequest")
public class ExamConcessionServiceRequestResource extends BaseServiceRequestResource{
    @Autowired
    private ExamConcessionServiceRequestService examConcessionServiceRequestService;

    @Autowired
    FileHandler fileHandler;

    // Root directory for uploaded files. resolveTempFilePath resolves every relative upload path
    // against it and rejects paths that leave it.
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Value("${document.constant.base.dir}")
    private String baseDir;

    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    // Writes to the named logger ExaminationLogger instead of a class-based logger.
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");



    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSExamConcessionServiceRequest wsExamConcessionServiceRequest) {
        ExamConcessionServiceRequest examConcessionServiceRequest = mapper.map(wsExamConcessionServiceRequest, ExamConcessionServiceRequest.class);
        Long settingId = examConcessionServiceRequest.getServiceRequestSetting().getId();
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findByServiceRequestSettingId(settingId);
        // The stored setting's default approver and assignee are overwritten with the payload's
        // values, including null when the payload has none, and the setting is then passed to
        // update. This happens before the request is created.
        serviceRequestSetting.setDefaultApprover(examConcessionServiceRequest.getServiceRequestSetting().getDefaultApprover());
        serviceRequestSetting.setDefaultAssignee(examConcessionServiceRequest.getServiceRequestSetting().getDefaultAssignee());
        serviceRequestSettingService.update(serviceRequestSetting);

        if(wsExamConcessionServiceRequest.getAdmissionId()!=null) {
            Admission admission = new Admission();
            admission.setId(wsExamConcessionServiceRequest.getAdmissionId());
        }


        // Swaps the payload's stub setting for the loaded one, so stage status and creation both
        // see the updated defaults.
        examConcessionServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        populateServiceRequestStageStatus(serviceRequestSetting,examConcessionServiceRequest);
        populateDocumentToSave(wsExamConcessionServiceRequest,examConcessionServiceRequest);
        // Locks on this resource object, so only calls that reach this same instance are
        // serialized between create and event dispatch.
        synchronized(this){
            Long id =  examConcessionServiceRequestService.create(examConcessionServiceRequest,serviceRequestSetting, wsExamConcessionServiceRequest);
            if(id != null) {
                EXAMINATION_LOGGER.info("In Exam ConcessionService Reqeust service Request ID ::" + id);
                // Both events receive the same one-element context array holding the new id.
                Object[] contextData = {id};
                EXAMINATION_LOGGER.info("In Exam ConcessionService Reqeust service Request contextData ::" + contextData);

                // The student notification event is raised before the assignee event, both in the
                // same thread.
                userTriggeredEventProcessorService.processEvent("STUDENT_EXAM_CONCESSION_REQUEST", contextData);
                userTriggeredEventProcessorService.processEvent("ASSIGNEE_EXAM_CONCESSION_REQUEST", contextData);
                return id;
            }
            else{
                return 1L;
            }

        }


    }

    // Loads the request and asks studentService for the requester's current program, section and
    // program group rows. If several rows come back, only the last row's values are kept. For
    // example, with two rows, the second row's programId and sectionId are applied. A null value
    // leaves that field as it was, while the program group id is passed on even when null.
    private void updateProgramDetails(Long id) {


        ExamConcessionServiceRequest examConcessionServiceRequest = examConcessionServiceRequestService.findByRequestId(id);

        List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(examConcessionServiceRequest.getRequester().getId());
        Long programGroupId = null;
        if(programAndSectionMap !=null){
            Long programid=null;
            Long sectionId = null;
            for(Map programAndSection: programAndSectionMap){
                programid = (Long) programAndSection.get("programId");
                sectionId = (Long) programAndSection.get("sectionId");
                programGroupId = (Long) programAndSection.get("programGroupId");
            }
            // Program and Section are attached as new objects holding only an id, as references to
            // existing records.
            if(programid !=null){
                Program program = new Program();
                program.setId(programid);
                examConcessionServiceRequest.getDetail().getServiceRequest().setProgram(program);
            }
            if(sectionId != null){
                Section section = new Section();
                section.setId(sectionId);
                examConcessionServiceRequest.getDetail().getServiceRequest().setSection(section);
            }
        }

        setServiceRequestProgramGroupConfiguration(examConcessionServiceRequest.getServiceRequestSetting(),examConcessionServiceRequest,programGroupId);
    }


    // Builds a new form detail that links the admission, period and document loaded by id with the
    // given request. It stamps the detail with the security-context user and the current time,
    // then sets it as the request's detail, replacing any earlier one.
    private void updateExamConcessionFormDetail(Long id, Long documentId, Long admissionId, Long periodId, ExamConcessionServiceRequest examConcessionServiceRequest){

        ExamConcessionFormDetail examConcessionFormDetail = new ExamConcessionFormDetail();

        Admission adm = admissionService.findById(admissionId);
        ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationService.findById(periodId);
        examConcessionFormDetail.setServiceRequest(examConcessionServiceRequest);

        Document document = documentService.findById(documentId);
        examConcessionFormDetail.setAdmission(adm);
        examConcessionFormDetail.setDocument(document);
        examConcessionFormDetail.setPeriod(period);
        // The current user is attached as a new User holding only the id from the security
        // context.
        WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
        User loginUser = new User();
        loginUser.setId(loggedInUser.getId());

        examConcessionFormDetail.setLastUpdatedBy(loginUser);
        examConcessionFormDetail.setLastUpdate(new Date());
        try {
            examConcessionServiceRequest.setDetail(examConcessionFormDetail);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    @GET
    @Path ("/findByRequestId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSExamConcessionServiceRequest findByRequestId(@QueryParam (value = "requestId") Long requestId){

        ExamConcessionServiceRequest examConcessionServiceRequest = examConcessionServiceRequestService.findByRequestId(requestId);
        ServiceRequestSetting serviceRequestSetting = examConcessionServiceRequest.getServiceRequestSetting();




        // Enters when the setting has no default assignee, or has no default approver while
        // auto-approve is not TRUE. Boolean.TRUE.equals treats a null auto-approve flag as false,
        // so a missing flag still requires an approver.
        if(serviceRequestSetting.getDefaultAssignee() ==null || (serviceRequestSetting.getDefaultApprover() ==null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))){
            if( examConcessionServiceRequest.getServiceRequestSetting().getDefaultAssignee() !=null){
                serviceRequestSetting.setDefaultAssignee(examConcessionServiceRequest.getServiceRequestSetting().getDefaultAssignee());
            }
            if(serviceRequestSetting.getDefaultApprover() ==null  && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())){
                if(examConcessionServiceRequest.getServiceRequestSetting().getDefaultApprover() !=null) {
                    serviceRequestSetting.setDefaultApprover(examConcessionServiceRequest.getServiceRequestSetting().getDefaultApprover());
                }
            }
            examConcessionServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        }
        // Mapping happens after the setting adjustments, so the response reflects any defaults
        // copied in above.
        WSExamConcessionServiceRequest wsExamConcessionServiceRequest = mapper.map(examConcessionServiceRequest, WSExamConcessionServiceRequest.class);
        populateDocuments(examConcessionServiceRequest,wsExamConcessionServiceRequest);
        return wsExamConcessionServiceRequest;
    }


    @POST
    @Path ("/saveExecutionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
        ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
        // The check reads the incoming payload's date rather than the mapped entity's. When the
        // payload omits the date, now is used.
        if(wsExecutionDetail.getExecutionDate() == null) {
            executionDetail.setExecutionDate(new Date());
        }
        return examConcessionServiceRequestService.saveExecutionDetails(executionDetail);
    }

    @POST
    @Path ("/uploadVoluntaryDocumentsImages")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response uploadVoluntaryDocumentsImages(@FormDataParam("file") InputStream inputStream,
                                           @FormDataParam("file") FormDataContentDisposition fileDetail,
                                           FormDataMultiPart formParams,
                                           @FormDataParam("file") List<FormDataBodyPart> bodyParts,
                                           @QueryParam ("serviceRequestId") Long serviceRequestId,
                                           @QueryParam (value = "uploadedBy") Long uploadedBy,
                                           @QueryParam ("serviceRequestName") String serviceRequestName) throws IOException {
        WSFileResponse response = new WSFileResponse();
        try {
            List<Document> documentList = upload(formParams,serviceRequestName);
            ServiceRequest serviceRequest = examConcessionServiceRequestService.findByRequestId(serviceRequestId);
            examConcessionServiceRequestService.getDocumentUpdate(documentList,serviceRequest);
            response.setSuccess(true);
        }catch(Exception e){
            e.printStackTrace();
            response.setSuccess(false);
        }
        Response.ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
        return responseBuilder.build();
    }

    // Iterates every field of the form, not only parts named file, and turns each body part into a
    // Document. The Document records its relative path, its client-supplied file name and the
    // current submission date. The first failing part aborts the whole batch with an IOException.
    // Files already written for earlier parts are left in place.
    private List<Document> upload(final FormDataMultiPart formParams,String serviceRequestName) throws IOException {
        final Map<String, List<FormDataBodyPart>> fieldsByName = formParams.getFields();
        List<FormDataBodyPart> fields;
        List<Document> documentList = new ArrayList<>();
        for (Iterator<List<FormDataBodyPart>> it = fieldsByName.values().iterator(); it.hasNext(); ) {
            fields = it.next();
            for (FormDataBodyPart field : fields) {
                Document document = new Document();
                try(InputStream is = field.getEntityAs(InputStream.class)) {
                    String fileName = field.getContentDisposition().getFileName();
                    // The relative path is built from the uploaded file name and the request name.
                    // That is why it passes through resolveTempFilePath before anything is
                    // written.
                    String relativeFilePath = ImagePathBuilderUtil.buildVoluntaryDocuments(fileName,serviceRequestName);
                    write(resolveTempFilePath(relativeFilePath), is);
                    document.setPath(relativeFilePath);
                    document.setName(fileName);
                    document.setSubmissionDate(new Date());
                    documentList.add(document);
                }catch(Exception e){
                    throw new IOException(e);
                }
            }
        }
        return documentList;
    }

    // Compares canonical forms of the base directory and the target. For example, with tempDir
    // /tmp/docs, a relative path of a/b.pdf gives /tmp/docs/a/b.pdf and passes, while ../../etc/x
    // resolves outside the base and is rejected. Path.startsWith compares whole name elements, so
    // /tmp/docs2 is not treated as inside /tmp/docs. The path returned is the joined string, not
    // its canonical form.
    private String resolveTempFilePath(String relativeFilePath) throws IOException {
        String path = tempDir + File.separatorChar + relativeFilePath;
        File base = new File(tempDir + File.separatorChar).getCanonicalFile();
        File target = new File(path).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Invalid file path: " + relativeFilePath);
        }
        return path;
    }

    // Reads the whole stream into memory before handing the bytes to the file handler. Any failure
    // is rethrown as an IOException, and the stream is closed in every case.
    private void write(String path, InputStream inputStream) throws IOException {

        try {
            byte[] content = IOUtils.toByteArray(inputStream);
            fileHandler.write(path, content);
        }catch (Exception e) {
          throw new IOException (e);
        } finally{
            if(inputStream != null){
                inputStream.close();
            }
        }
    }

    // Copies the request's own default assignee and approver onto the given setting, but only when
    // that setting has no assignee. The approver is filled only if the setting also lacks one and
    // is not auto-approve. For example, a setting with no assignee, no approver and a null
    // auto-approve flag takes both values. A setting that already has an assignee takes neither,
    // even when its approver is missing. The request is passed to update afterwards in every case.
    private void setServiceRequestProgramGroupConfiguration(ServiceRequestSetting serviceRequestSetting, ExamConcessionServiceRequest examConcessionServiceRequest, Long programGroupId){

        Staff defaultAssignee = examConcessionServiceRequest.getServiceRequestSetting().getDefaultAssignee();
        Staff defaultApprover = examConcessionServiceRequest.getServiceRequestSetting().getDefaultApprover();
        if(serviceRequestSetting.getDefaultAssignee()==null){
            if(defaultAssignee !=null) {
                serviceRequestSetting.setDefaultAssignee(defaultAssignee);
            }

            if(serviceRequestSetting.getDefaultApprover() ==null  && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())){
                if(defaultApprover !=null) {
                    serviceRequestSetting.setDefaultApprover(defaultApprover);
                }
            }
        }
        examConcessionServiceRequestService.update(examConcessionServiceRequest);
    }
}
