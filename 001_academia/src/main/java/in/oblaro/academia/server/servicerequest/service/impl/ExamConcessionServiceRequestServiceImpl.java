/*
 * Creates, closes and loads exam concession service requests, and attaches extra documents to
 * them. create rejects a duplicate request through the DAO check, stores the request through the
 * generic base and saves its documents. It then builds an ExamConcessionFormDetail that ties the
 * new request to the admission, that admission's period configuration, the uploaded document and a
 * program and section. saveExecutionDetails closes a request and records its execution, and
 * findByRequestId fills a request with its setting, approvals and follow-ups. getDocumentUpdate
 * reads each uploaded file from the directory in tempDir, then stores the document and links it to
 * the request.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamConcessionServiceRequest;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExamConcessionServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestVoluntaryDocumentDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestVoluntaryDocument;
import in.oblaro.academia.server.servicerequest.service.ExamConcessionFormDetailService;
import in.oblaro.academia.server.servicerequest.service.ExamConcessionServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examConcessionServiceRequestService")
public class ExamConcessionServiceRequestServiceImpl extends GenericIDGenServiceImpl<ExamConcessionServiceRequest>
		implements ExamConcessionServiceRequestService {

	@Autowired
	private ExamConcessionServiceRequestDAO examConcessionServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private ServiceRequestVoluntaryDocumentDAO serviceRequestVoluntaryDocumentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ExamConcessionFormDetailService examConcessionFormDetailService;

	@Autowired
	private ServiceRequestService serviceRequestService;

	/**
	 * Base directory for the uploaded files named by Document.getPath(); resolveTempFilePath
	 * accepts only names that resolve to a path strictly inside it.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	FileHandler fileHandler;

	@Autowired
	private StudentService studentService;

	/**
	 * Gives the generic base class the DAO for this entity type.
	 */
	@Override
	public GenericIDGenDAO<ExamConcessionServiceRequest, Long> getBaseDAO() {
		
		return examConcessionServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExamConcessionServiceRequest findByRequestId(Long requestId) {

		// Loads the request, then replaces its setting with the one looked up by the setting's id.
		// The approval and follow-up lists are copied into HashSets, so entries that are equal
		// under equals appear once. All reads run in one read-only transaction.
		ExamConcessionServiceRequest examConcessionServiceRequest = examConcessionServiceRequestDAO
				.findByRequestId(requestId);
		Long settingId = examConcessionServiceRequest.getServiceRequestSetting().getId();

		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		examConcessionServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		examConcessionServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		examConcessionServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return examConcessionServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {

		// The request is marked CLOSED in both stage and status and updated before the execution
		// detail is inserted. With REQUIRED propagation both writes share one transaction, and the
		// returned value is the id produced by executionDetailDAO.create.
		Long requestId = executionDetail.getServiceRequest().getId();

		ExamConcessionServiceRequest programTransferServiceRequest = examConcessionServiceRequestDAO.findById(requestId);
		programTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

		// Only the id is set, taken from ServiceRequestStatusEnum.CLOSED, so the request refers to
		// that status by id.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		programTransferServiceRequest.setRequestStatus(requestStatus);

		examConcessionServiceRequestDAO.update(programTransferServiceRequest);

		return executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ExamConcessionServiceRequest examConcessionServiceRequest,
			ServiceRequestSetting serviceRequestSetting, WSExamConcessionServiceRequest wsExamConcessionServiceRequest) throws ValidationException {
		// The duplicate check depends on the web request. When reqRaisedProgramId and
		// reqRaisedSectionId are both present, the DAO also receives the web request, so the check
		// can use that program and section. If either is null, the check uses the entity alone.
		boolean validateValidRequestExist = false;
		if(wsExamConcessionServiceRequest.getReqRaisedProgramId()!=null && wsExamConcessionServiceRequest.getReqRaisedSectionId()!=null) {
			validateValidRequestExist = examConcessionServiceRequestDAO.
					validateValidRequestExist(examConcessionServiceRequest, wsExamConcessionServiceRequest);
		}else {
			 validateValidRequestExist = examConcessionServiceRequestDAO.
			validateValidRequestExist(examConcessionServiceRequest);
		}
		
		if (validateValidRequestExist) {
			// A duplicate stops creation before anything is written, with the message key
			// program_request_already_present.
			throw new AcademiaApplicationException("program_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The generated id is set back on the entity before saveDocument and the form detail step,
		// since both work with the stored request.
		Long id = super.create(examConcessionServiceRequest);
		examConcessionServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(examConcessionServiceRequest);

	 updateExamConcessionFormDetail(id, wsExamConcessionServiceRequest.getDocumentId(), wsExamConcessionServiceRequest.getAdmissionId(), wsExamConcessionServiceRequest.getPeriodId(), examConcessionServiceRequest, wsExamConcessionServiceRequest);

		return id;

	}
	/**
	 * Builds and stores the form detail row for a new request. The period is the admission's own
	 * ProgramBatchPeriodConfiguration, found through the admission loaded by admissionId, and the
	 * document is loaded by documentId.
	 */
	private void updateExamConcessionFormDetail(Long id, Long documentId, Long admissionId, Long periodId, ExamConcessionServiceRequest examConcessionServiceRequest, WSExamConcessionServiceRequest wsExamConcessionServiceRequest) {		
			ExamConcessionFormDetail examConcessionFormDetail=new ExamConcessionFormDetail();
			Admission adm=admissionService.findById(admissionId);
			ProgramBatchPeriodConfiguration period=programBatchPeriodConfigurationService.findById(adm.getProgramBatchPeriodConfiguration().getId());
			examConcessionFormDetail.setServiceRequest(examConcessionServiceRequest);
			Document document=documentService.findById(documentId);
			examConcessionFormDetail.setAdmission(adm);
			examConcessionFormDetail.setDocument(document);
			examConcessionFormDetail.setPeriod(period);
		
			// The service request first set on the detail is replaced by the copy loaded by id.
			// updateProgramDetails therefore sets program and section on this loaded
			// ServiceRequest.
			ServiceRequest sr=serviceRequestService.findById(id);
			examConcessionFormDetail.setServiceRequest(sr);
			WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
			// Only the id of the user in the security context is copied into a new User, which
			// serves as the last-updated-by reference.
			User loginUser = new User();
			loginUser.setId(loggedInUser.getId());
			examConcessionFormDetail.setLastUpdatedBy(loginUser);
			examConcessionFormDetail.setLastUpdate(new Date());
			
			//updating program batch section of entity...
			updateProgramDetails(examConcessionFormDetail, wsExamConcessionServiceRequest);
			
			try {
				examConcessionFormDetailService.create(examConcessionFormDetail);

			}catch(NullPointerException e) {
				e.printStackTrace();
				throw e;
			}
		
	
	}
	// helper method to update program detail in entity
	private void updateProgramDetails(ExamConcessionFormDetail examConcessionFormDetail,
			WSExamConcessionServiceRequest wsExamConcessionServiceRequest) {
		 // Program and section take precedence only when the web request gives both. Otherwise the
		 // requester's current program, batch and section rows are looked up by requester id. When
		 // several rows come back, the last row's programId and sectionId win, and a null value
		 // leaves that field on the service request unchanged. Example: rows {programId 4,
		 // sectionId 9} then {programId 5, sectionId null} set program 5 and leave the section as
		 // it was.
		 Long reqRaisedProgramId = wsExamConcessionServiceRequest.getReqRaisedProgramId();
		 Long reqRaisedSectionId=wsExamConcessionServiceRequest.getReqRaisedSectionId();
		 if(reqRaisedProgramId!=null && reqRaisedSectionId!=null) {
			 Program program = new Program();
				program.setId(reqRaisedProgramId);
				examConcessionFormDetail.getServiceRequest().setProgram(program);
				
				Section section = new Section();
				section.setId(reqRaisedSectionId);
				examConcessionFormDetail.getServiceRequest().setSection(section);				 
		 }else {
			 List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(examConcessionFormDetail.getServiceRequest().getRequester().getId());
				if (programAndSectionMap != null) {
					Long programid = null;
					Long sectionId = null;
					for (Map programAndSection : programAndSectionMap) {
						programid = (Long) programAndSection.get("programId");
						sectionId =  (Long) programAndSection.get("sectionId");
					}
					if (programid != null) {
						Program program = new Program();
						program.setId(programid);
						examConcessionFormDetail.getServiceRequest().setProgram(program);
					}

					if (sectionId != null) {
						Section section = new Section();
						section.setId(sectionId);
						examConcessionFormDetail.getServiceRequest().setSection(section);
					}
				}
		 
		 }

	}
	/**
	 * Each document is stored first and then linked to the service request as a voluntary
	 * document. An exception on any document is printed and rethrown, ending the update. The
	 * result is "SUCCESS" only when every document is stored.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String getDocumentUpdate(List<Document> documentList, ServiceRequest serviceRequest) {
		 for (Document document : documentList) {
			 	ServiceRequestVoluntaryDocument serviceRequestDocument = new ServiceRequestVoluntaryDocument();
				try {
					// Documents with a path take their bytes from that file in the temp directory;
					// documents without a path are stored with the content they already carry.
					if (document.getPath() != null) {
						updateContent(document);
					}
					Long documentId = documentService.create(document);
					document.setId(documentId);
					serviceRequestDocument.setDocument(document);
					serviceRequestDocument.setServiceRequest(serviceRequest);
					serviceRequestVoluntaryDocumentDAO.create(serviceRequestDocument);
					
				} catch (Exception e) {
					e.printStackTrace();
					// Wrapping the exception as a RuntimeException lets Spring's default rollback
					// rule mark the surrounding transaction for rollback. The documents and links
					// created for earlier items in the list are then not kept.
					throw new RuntimeException(e);
				}
			}
			return "SUCCESS";
	}
	/**
	 * Reads the whole file into the document's content, then deletes the file. A failed delete is
	 * only printed, so the document is still stored while the file stays in the temp directory.
	 */
	private void updateContent(Document document) {

		String filePath = resolveTempFilePath(document.getPath());
		byte[] content = fileHandler.read(filePath);
		document.setContent(content);
		// need to remove from the temp folder!
		try {
			fileHandler.delete(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins tempDir and the name, then compares the normalized absolute paths. Example: with
	 * tempDir /data/tmp, the name a.pdf resolves to /data/tmp/a.pdf and passes. The name ../x.pdf
	 * normalizes to /data/x.pdf, outside the base, and . normalizes to the base itself; both throw
	 * IllegalArgumentException. The method returns the joined string, not the normalized path.
	 */
	private String resolveTempFilePath(String name) {
		String filePath = tempDir + File.separatorChar + name;
		Path base = Paths.get(tempDir + File.separatorChar).toAbsolutePath().normalize();
		Path target = Paths.get(filePath).toAbsolutePath().normalize();
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Invalid document path: " + name);
		}
		return filePath;
	}
}
