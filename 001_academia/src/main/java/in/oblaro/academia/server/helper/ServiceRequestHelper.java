/*
 * Saves the documents attached to a service request, its follow-ups and its executions, and raises
 * receivable bills for requests that carry a fee. When a document has a path, its bytes are first
 * read from a file under the configured temp directory, and that file is then deleted. The
 * document row is inserted to get an id before the link row tying it to the request is inserted.
 * Bills are either passed to the bill header service with fixed arguments or, for free-form
 * requests, built here from the fee plan rule, the requester's current seat and the fee stage head
 * configurations, and then created.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDocumentDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestVoluntaryDocumentDAO;
import in.oblaro.academia.server.servicerequest.entity.AbstractServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestVoluntaryDocument;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ServiceRequestHelper {
	
	@Autowired
	private DocumentDAO documentDAO;
	@Autowired
	private ServiceRequestDocumentDAO serviceRequestDocumentDAO;
	@Autowired
	private ServiceRequestVoluntaryDocumentDAO serviceRequestVoluntaryDocumentDAO;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private FileHandler fileHandler;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	/**
	 * Directory where uploaded files wait until their bytes are copied into a document; the value
	 * comes from the document.constant.temp.dir property.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Stores both the mandatory and the voluntary documents of a request; the two loops differ
	 * only in the link entity and the DAO used.
	 */
	public void saveDocument(ServiceRequest serviceRequest) {
		for(ServiceRequestDocument serviceRequestDocument : serviceRequest.getDocuments()) {
			ExtendedDocument document = serviceRequestDocument.getDocument();
			if(document.getPath() != null)
				updateContent(document);
			// The document row must be inserted first, so that the id set next exists when the
			// link row is created.
			Long documentId = documentDAO.create(document);
			document.setId(documentId);
			serviceRequestDocument.setDocument(document);
			// The link row refers to both the request and the newly inserted document.
			serviceRequestDocument.setServiceRequest(serviceRequest);
			serviceRequestDocumentDAO.create(serviceRequestDocument);
		}
		for(ServiceRequestVoluntaryDocument serviceRequestDocument : serviceRequest.getVoluntaryDocuments()) {
			Document document = serviceRequestDocument.getDocument();
			if(document.getPath() != null)
				updateContent(document);
			Long documentId = documentDAO.create(document);
			document.setId(documentId);
			serviceRequestDocument.setDocument(document);
			serviceRequestDocument.setServiceRequest(serviceRequest);
			serviceRequestVoluntaryDocumentDAO.create(serviceRequestDocument);
		}
	}

	/**
	 * Follows the same save sequence as request documents, but for documents added during a
	 * follow-up; each one is linked to the given request, not to the follow-up itself.
	 */
	public void saveFollowpDocument(FollowupDetail followupDetail, ServiceRequest serviceRequest) {
		for(ServiceRequestDocument serviceRequestDocument : followupDetail.getDocuments()) {
			ExtendedDocument document = serviceRequestDocument.getDocument();
			// A document that arrives without a submission date is stamped with the current time
			// before it is stored.
			if(document.getSubmissionDate() == null) {
				document.setSubmissionDate(new Date());
			}
			if(document.getPath() != null)
				updateContent(document);
			Long documentId = documentDAO.create(document);
			document.setId(documentId);
			serviceRequestDocument.setDocument(document);
			serviceRequestDocument.setServiceRequest(serviceRequest);
			serviceRequestDocumentDAO.create(serviceRequestDocument);
		}
	}

	/**
	 * Same steps as the follow-up variant, taking its documents from an execution detail.
	 */
	public void saveExecutionDocument(ExecutionDetail executionDetail, ServiceRequest serviceRequest) {
		for(ServiceRequestDocument serviceRequestDocument : executionDetail.getDocuments()) {
			ExtendedDocument document = serviceRequestDocument.getDocument();
			if(document.getSubmissionDate() == null) {
				document.setSubmissionDate(new Date());
			}
			if(document.getPath() != null)
				updateContent(document);
			Long documentId = documentDAO.create(document);
			document.setId(documentId);
			serviceRequestDocument.setDocument(document);
			serviceRequestDocument.setServiceRequest(serviceRequest);
			serviceRequestDocumentDAO.create(serviceRequestDocument);
		}
	}

	/**
	 * Moves a temp upload into the document: the bytes are set on the document, then the file is
	 * removed. A failed delete is only printed, so the document keeps its content and the save
	 * carries on.
	 */
	private void updateContent(Document document) {
		String filePath = resolveTempFilePath(document.getPath());
		byte[] content = fileHandler
				.read(filePath);
		document.setContent(content);
		try {
			fileHandler.delete(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the temp directory and the relative path, then checks the normalized absolute form.
	 * With tempDir /tmp, 'a/b.pdf' passes; '../x' resolves to /x and '.' resolves to /tmp itself,
	 * and both throw IllegalArgumentException. The joined, unnormalized string is what gets
	 * returned.
	 */
	private String resolveTempFilePath(String relativePath) {
		String filePath = this.tempDir + File.separatorChar + relativePath;
		Path base = Paths.get(this.tempDir + File.separatorChar).toAbsolutePath().normalize();
		Path resolved = Paths.get(filePath).toAbsolutePath().normalize();
		if (!resolved.startsWith(base) || resolved.equals(base)) {
			throw new IllegalArgumentException("Invalid document path: " + relativePath);
		}
		return filePath;
	}

	/**
	 * Calls the bill header service only when the setting has a fee. Faculty requests are billed
	 * to the requester as "USER" and every other category as "STUDENT", both as receivables
	 * against the setting's fee plan rule stage. Returns null when no fee applies; otherwise it
	 * returns the id the service gives back.
	 */
	public Long generateBill(AbstractServiceRequestSetting serviceRequestSetting, ServiceRequest serviceRequest) {
		Long billHeaderId = null;
		if(serviceRequestSetting.getIsFeeApplicable()) {
			if(serviceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.FACULTY_REQUEST) {
				billHeaderId = billHeaderService.generateServiceRequestBillForStudentAndFaculty(
						serviceRequest.getRequester().getId(), 
						"USER", 
						null, 
						null, 
						serviceRequest.getId(), 
						null,
						RaiseBillCategory.BILL_RECEIVABLE,
						serviceRequestSetting.getFeePlanRuleStage().getId());
			} else {
				billHeaderId = billHeaderService.generateServiceRequestBillForStudentAndFaculty(
						serviceRequest.getRequester().getId(), 
						"STUDENT", 
						null, 
						null, 
						serviceRequest.getId(), 
						null,
						RaiseBillCategory.BILL_RECEIVABLE,
						serviceRequestSetting.getFeePlanRuleStage().getId());
			} 
		}
		return billHeaderId;
	}

	/**
	 * Builds a service-provided receivable bill whose total is the request's minimum amount. It is
	 * linked to the requester's first current program batch seat, when there is one. Returns null when no fee
	 * applies.
	 */
	public Long generateBillForFreeFormTypeRequest(AbstractServiceRequestSetting serviceRequestSetting, ServiceRequest serviceRequest) {
		if(serviceRequestSetting.getIsFeeApplicable()) {
			// The fee plan rule supplies the bill currency and the fee plan id used to look up the
			// head configurations.
			FeePlanRule feePlanRule = feePlanRuleService.findFeePlanRuleByFeePlanRuleStageId(
					serviceRequestSetting.getFeePlanRuleStage().getId());
			// The seat is linked below only when the requester has a current program batch seat.
			List<ProgramBatchSeatConfigurationModel> list = studentService
					.findCurrentProgramBatchSeatByStudentId(serviceRequest.getRequester().getId());
			BillHeader billHeader = new BillHeader();
			// Only the id is set, so the student is referenced rather than loaded.
			Student stduent = new Student();
			// The empty set is attached now and attached again after the loop has filled it.
			Set<BillFeePlanRuleStage> billFeePlanRuleStages = new HashSet<>();
			BillFeePlanRuleStage billFeePlanRuleStage  = new BillFeePlanRuleStage();
			billFeePlanRuleStage.setFeeAmount(serviceRequest.getMinimumAmount());
			stduent.setId(serviceRequest.getRequester().getId());
			billHeader.setStudent(stduent);
			billHeader.setAcademyLocation(serviceRequestSetting.getAcademyLocation());
			billHeader.setTotalAmount(serviceRequest.getMinimumAmount());
			
			billHeader.setBillFeePlanRuleStages(billFeePlanRuleStages);
			billHeader.setRaiseBillType(RaiseBillType.SERVICE_PROVIDED);
			billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			// The currency is copied only when the fee plan defines one.
			if(feePlanRule.getFeePlan().getCurrency() != null)
			billHeader.setCurrency(feePlanRule.getFeePlan().getCurrency());
			BilledUserType raiseBillFor = new BilledUserType();
			raiseBillFor.setId(6L); // billed user type referenced by its fixed id
			billHeader.setRaiseBillFor(raiseBillFor);
			billHeader.setBillingDate(new Date());
			if(billHeader.getDueDate() == null)
				billHeader.setDueDate(new Date());
			billHeader.setServiceRequest(serviceRequest);
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
			// When several seats come back, the first one in the list is the one linked.
			if(!list.isEmpty()) {
				programBatchSeatConfiguration.setId(list.get(0).getProgramBatchSeatConfigId());
				billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
			}
			
			
			// The head configurations for this fee plan and rule stage decide whether the bill
			// gets a stage line at all.
			List<AutoBillGeneratingModel> autoBillGeneratingModelList =  feeStageHeadConfigurationService.findAllFeeStageHeadConfigDetailsForFreeFromServiceRequest(
					feePlanRule.getFeePlan().getId(), 
					serviceRequestSetting.getFeePlanRuleStage().getId());
			
			// Each pass writes the full minimum amount, a zero adjustment and the current head
			// configuration id into the single stage object created above, then adds that object
			// to the set.
			for(AutoBillGeneratingModel autoBillGeneratingModel : autoBillGeneratingModelList) {
				//Using BillFeePlanRuleStage's object to create BillFeePlanRuleStages for BillHeader
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				billFeePlanRuleStage.setBillableAmount(serviceRequest.getMinimumAmount());
				billFeePlanRuleStage.setBalanceAmount(serviceRequest.getMinimumAmount());
				billFeePlanRuleStage.setAdjustedAmount(0.0);
				billFeePlanRuleStage.setFeeAmount(serviceRequest.getMinimumAmount());
				feeStageHeadConfiguration.setId(autoBillGeneratingModel.getFeeStageHeadConfigId());
				billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				billFeePlanRuleStage.setBillHeader(billHeader);
				billFeePlanRuleStages.add(billFeePlanRuleStage);
			}
			billHeader.setBillFeePlanRuleStages(billFeePlanRuleStages); 
			// A bill is created only when at least one head configuration was found; otherwise
			// nothing is persisted and the id of the unsaved header is returned.
			if(billFeePlanRuleStages.size() > 0 )
				billHeaderService.create(billHeader);
			return billHeader.getId();
		}
		return null;
	}
}
