/*
 * Records the documents an admission offer requires. For each document type in an offer model, it
 * makes sure an admission-stage selection-process document exists for the program's batch seat
 * configuration, then creates a pending required-document row for the application program. The
 * first-send and resend paths both look up the PENDING status and the selection process, index
 * existing admission-stage documents by key, and then loop; the resend path first deletes earlier
 * documents. Other methods forward condition queries to the condition-detail DAO, and one combines
 * two DAO counts into a 0 or 1 flag.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.wsentity.WSApplicationProgramSendOfferModel;
import in.oblaro.academia.server.dao.AdmissionConditionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentProgramWiseContitionDetailDao;
import in.oblaro.academia.server.entity.AdmissionCondition;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.model.AdmissionConditionDetailModel;
import in.oblaro.academia.server.service.AdmissionConditionDetailService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionConditionDetailService")
public class AdmissionConditionDetailServiceImpl extends GenericServiceImpl<AdmissionConditionDetail>
        implements AdmissionConditionDetailService {
    /**
     * Applicability value stamped on every process document created by the two send paths.
     */
    private static final String COMPULSORYFORALL = "COMPULSORYFORALL";
    /**
     * Resolved lazily through a proxy on first use; it backs both getBaseDAO and the condition
     * queries.
     */
    @Autowired
    @Qualifier("admissionConditionDetailDAO")
    @Lazy
    private AdmissionConditionDetailDAO admissionConditionDetailDAO;

    /**
     * Required-document rows are written directly through this DAO, while resend deletions go
     * through the matching service.
     */
    @Autowired
    @Qualifier("applicationRequiredDocumentsDAO")
    private ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;
    
    @Autowired
    private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;
    
    @Autowired
    private DocumentStatusService documentStatusService;
    
    @Autowired
    private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
    
    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;
    
    /**
     * Second source for the usage count in findByItemCodeAndValue.
     */
    @Autowired
    @Qualifier("studentProgramWiseContitionDetailDao")
    private StudentProgramWiseContitionDetailDao studentProgramWiseContitionDetailDao;

    AdmissionConditionDetailServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<AdmissionConditionDetail, Long> getBaseDAO() {
        return admissionConditionDetailDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionCondition> findAdmissionConditionByOfferType(String offerType, String query) {
        return admissionConditionDetailDAO.findAdmissionConditionByOfferType(offerType, query);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionConditionDetail> findByAppProgramAdmDetailsId(Long appProgramAdmDetailsId) {
        return admissionConditionDetailDAO.findByAppProgramAdmDetailsId(appProgramAdmDetailsId);
    }

    /**
     * Runs in one read-write transaction, so the process documents and required-document rows
     * created in the loop commit or roll back together with any caller transaction they join.
     */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void addAdmissionDocumentsForApplication(WSApplicationProgramSendOfferModel wsApplicationProgramSendOfferModel,
			ApplicationProgram applicationProgram) {

		// Looked up once, outside the loop, so every row created below shares the same status
		// record; if no PENDING record is found, each row gets null here but still carries the
		// PENDING enum status.
		DocumentStatusCSM documentStatus = documentStatusService.findByCode("PENDING");
		// The process for the application program's batch seat configuration, which every new
		// process document and required row points at; a program with no batch seat configuration
		// throws NullPointerException here.
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
				.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
		
		// Existing admission-stage documents keyed by code name and document-type id, so the loop
		// can tell which types already have one.
		Map<String, ProgramSelectionProcessDocument> map = pspdMap(applicationProgram.getProgramBatchSeatConfiguration().getId());

		// The map is not updated inside the loop, so a type listed twice with no existing document
		// gets a process document for each occurrence, and a required row is created for every
		// occurrence in any case.
		for (DocumentType documentType : wsApplicationProgramSendOfferModel.getApplicableDocuemntIds()) {
			
			
			// The key only matches when the ADMISSION code name used in pspdMap is the literal
			// ADMISSION; for a document type with id 7 the loop checks for the key ADMISSION_7.
			if (!map.containsKey("ADMISSION_"+documentType.getId())) {
				ProgramSelectionProcessDocument programSelectionProcessDocument = new ProgramSelectionProcessDocument();
				programSelectionProcessDocument.setApplicability(COMPULSORYFORALL);
				programSelectionProcessDocument.setApplicableAt(ApplicableAt.ADMISSION);
				programSelectionProcessDocument.setProgramSelectionProcess(programSelectionProcess);
				programSelectionProcessDocument.setDocumentType(documentType);
				programSelectionProcessDocument.setIsConditionalDocument(true);

				this.programSelectionProcessDocumentService.create(programSelectionProcessDocument);
			}
			
			ApplicationRequiredDocuments applicationRequiredDocuments = new ApplicationRequiredDocuments();

			// A new Application holding only the id from the offer model; no other field of it is
			// set before it is linked to the row.
			Application application = new Application();
			application.setId(wsApplicationProgramSendOfferModel.getApplicationId());

			applicationRequiredDocuments.setApplicationId(application);
			applicationRequiredDocuments.setApplicableAt(ApplicableAt.ADMISSION);
			applicationRequiredDocuments.setProgramSelectionProcessId(programSelectionProcess);
			applicationRequiredDocuments.setDocumentStatusCSM(documentStatus != null ? documentStatus : null);
			applicationRequiredDocuments.setStatus(DocumentStatus.PENDING);
			applicationRequiredDocuments.setDocumentType(documentType);
			applicationRequiredDocuments.setApplicationProgram(applicationProgram);

			this.applicationRequiredDocumentsDAO.create(applicationRequiredDocuments);
		}
			
	}

    /**
     * Builds a map from code name, underscore and document-type id to the admission-stage
     * documents of the given batch seat configuration; a later document with the same key replaces
     * an earlier one. An empty result gives an empty map, so every type in the offer then gets a
     * new process document.
     */
    private Map<String, ProgramSelectionProcessDocument> pspdMap(Long pbsId) {

		List<ProgramSelectionProcessDocument> list = programSelectionProcessDocumentService.findDocuments(pbsId,
				ApplicableAt.ADMISSION);
		Map<String, ProgramSelectionProcessDocument> map = new HashMap<String, ProgramSelectionProcessDocument>();
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : list) {
			String key = programSelectionProcessDocument.getApplicableAt().getCodeName() + "_"
					+ programSelectionProcessDocument.getDocumentType().getId();
			map.put(key, programSelectionProcessDocument);
		}
		return map;
	}
    
    /**
     * The DAO query alone decides which conditions count as applicable; the id is passed through
     * unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionConditionDetail> findAllApplicableAdmissionConditions(Long appProgramAdmDetailsId) {
        return admissionConditionDetailDAO.findAllApplicableAdmissionConditions(appProgramAdmDetailsId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdmissionConditionDetail> findApplicableConditionsNotFulfill(Long appProgramAdmDetailsId) {
        return admissionConditionDetailDAO.findApplicableConditionsNotFulfill(appProgramAdmDetailsId);
    }

	/**
	 * Same flow as the first send, except that earlier documents are deleted before the loop
	 * creates the ones for this offer.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void addAdmissionDocumentsForApplicationResend(
			WSApplicationProgramSendOfferModel wsApplicationProgramSendOfferModel,
			ApplicationProgram applicationProgram) {

		DocumentStatusCSM documentStatus = documentStatusService.findByCode("PENDING");
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
				.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
		
		// Built from the documents present before the deletes below run.
		Map<String, ProgramSelectionProcessDocument> map = pspdMap(applicationProgram.getProgramBatchSeatConfiguration().getId());
				
		// Deletes by process id and by application-program id respectively; both run inside this
		// method's transaction, so they roll back with the inserts if a later step throws a
		// runtime exception.
		this.programSelectionProcessDocumentService.deleteProgramSelectionProcessDocumentOnResend(programSelectionProcess.getId());
		this.applicationRequiredDocumentsService.deleteApplicationDocumentOnResend(applicationProgram.getId());

		for (DocumentType documentType : wsApplicationProgramSendOfferModel.getApplicableDocuemntIds()) {
			
			if (!map.containsKey("ADMISSION_"+documentType.getId())) {
				ProgramSelectionProcessDocument programSelectionProcessDocument = new ProgramSelectionProcessDocument();
				programSelectionProcessDocument.setApplicability(COMPULSORYFORALL);
				programSelectionProcessDocument.setApplicableAt(ApplicableAt.ADMISSION);
				programSelectionProcessDocument.setProgramSelectionProcess(programSelectionProcess);
				programSelectionProcessDocument.setDocumentType(documentType);
				programSelectionProcessDocument.setIsConditionalDocument(true);

				this.programSelectionProcessDocumentService.create(programSelectionProcessDocument);
			}
			
			ApplicationRequiredDocuments applicationRequiredDocuments = new ApplicationRequiredDocuments();

			Application application = new Application();
			application.setId(wsApplicationProgramSendOfferModel.getApplicationId());

			applicationRequiredDocuments.setApplicationId(application);
			applicationRequiredDocuments.setApplicableAt(ApplicableAt.ADMISSION);
			applicationRequiredDocuments.setProgramSelectionProcessId(programSelectionProcess);
			applicationRequiredDocuments.setDocumentStatusCSM(documentStatus != null ? documentStatus : null);
			applicationRequiredDocuments.setStatus(DocumentStatus.PENDING);
			applicationRequiredDocuments.setDocumentType(documentType);
			applicationRequiredDocuments.setApplicationProgram(applicationProgram);

			this.applicationRequiredDocumentsDAO.create(applicationRequiredDocuments);
		}
	}

	/**
	 * Both counts are fetched before comparing. The method returns 1 when either count is above
	 * zero and 0 otherwise, so callers get a usage flag rather than a total; counts of 0 and 3
	 * give 1. A null count from either DAO throws NullPointerException when unboxed for the
	 * comparison.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByItemCodeAndValue(Long admissionConditionId) {
		Long countInAdmissionConditionDetail = admissionConditionDetailDAO.findByItemCodeAndValue(admissionConditionId);
		Long countInStudentProgramWiseConditionDetail = studentProgramWiseContitionDetailDao.findByItemCodeAndValue(admissionConditionId);
		if(countInAdmissionConditionDetail>0 || countInStudentProgramWiseConditionDetail>0) {
			return 1L;
		}
		return 0L;
	}

	/**
	 * Unlike findByAppProgramAdmDetailsId, this returns model objects built by the DAO rather than
	 * entities.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AdmissionConditionDetailModel> findByAppProgramDetailsId(Long appProgramAdmDetailsId) {
		return admissionConditionDetailDAO.findByAppProgramDetailsId(appProgramAdmDetailsId);
	}
}
