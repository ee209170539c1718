/*
 * Serves question paper banks: it lists them for a grid along with their attached documents,
 * creates and updates them from web-service objects, and deletes them. Dozer converts between the
 * WS objects and the entities in both directions. Documents are stored through DocumentResource
 * and tied to a bank by QuestionPaperBankDocument link rows. Creating or updating a bank therefore
 * stores the bank, uploads each document and writes one link per document. Deleting a bank, or
 * replacing its documents, first queues each stored file's path in HardDeleteFiles and then
 * removes the link rows before the document records.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueCourseModel;
import in.oblaro.academia.common.wsentity.WSQuestionPaperBank;
import in.oblaro.academia.common.wsentity.WSQuestionPaperBankDocument;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.QuestionPaperBankDAO;
import in.oblaro.academia.server.dao.QuestionPaperBankDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.QuestionPaperBank;
import in.oblaro.academia.server.entity.QuestionPaperBankDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.QuestionPaperBankService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("questionPaperBankService")
public class QuestionPaperBankServiceImpl extends GenericServiceImpl<QuestionPaperBank> implements QuestionPaperBankService {

	QuestionPaperBankServiceImpl(){

	}

	/**
	 * Resolved by the bean name "questionPaperBankDAO"; getBaseDAO hands this same instance to the
	 * inherited generic methods.
	 */
	@Autowired
	@Qualifier("questionPaperBankDAO")
	private QuestionPaperBankDAO questionPaperBankDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private QuestionPaperBankDocumentDAO questionPaperBankDocumentDAO;
	
	@Autowired
	private HardDeleteFilesDAO hardDeleteFilesDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	
	/**
	 * Gives the inherited GenericServiceImpl methods, such as the super.create call below, the DAO
	 * for QuestionPaperBank.
	 */
	@Override
	public GenericDAO<QuestionPaperBank, Long> getBaseDAO() {
		return questionPaperBankDAO;
	}

	/**
	 * Loads the filtered banks from the DAO, maps each one to its WS form, and then adds the
	 * academic term and the document list. Documents come from one findByCriteria call per bank
	 * with null as the second criterion, so a page of 20 banks costs 20 extra queries. The result
	 * keeps the DAO's order and size.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSQuestionPaperBank> gridData(DataListCriteria criteria,String paperCode,Long courseId,String submissionStatus, String paperStatus, Long programId, Long batchId, Long periodId, Long evaluationPlanId, Long eventId, Long assignedUserId, Long academicTermId) {
		List<QuestionPaperBank> qpbList = questionPaperBankDAO.gridData(criteria,paperCode, courseId,submissionStatus,paperStatus, programId,batchId,periodId,evaluationPlanId,eventId, assignedUserId, academicTermId);
		List<WSQuestionPaperBank> qpbWsList = new ArrayList<>(qpbList.size());

		for (QuestionPaperBank questionPaperBank : qpbList) {
			WSQuestionPaperBank qbpWs = mapper.map(questionPaperBank, WSQuestionPaperBank.class);
			// Term name and id are taken from the evaluation plan, and the plan's academic term
			// must be non-null here; when there is no plan, both stay as Dozer mapped them.
			if (questionPaperBank != null && questionPaperBank.getEvaluationPlan() != null) {
				qbpWs.setAcademicTerm(questionPaperBank.getEvaluationPlan().getAcademicTerm().getValue());
				qbpWs.setAcademicTermId(questionPaperBank.getEvaluationPlan().getAcademicTerm().getId());
			}
			List<QuestionPaperBankDocument> bankDocs = questionPaperBankDocumentDAO.findByCriteria(questionPaperBank.getId(), null);
			List<WSDocument> document = new ArrayList<>();
			for (QuestionPaperBankDocument questionPaperBankDocument : bankDocs) {
				document.add(mapper.map(questionPaperBankDocument.getDocument(), WSDocument.class));
			}
			qbpWs.setDocuments(document);
			qpbWsList.add(qbpWs);
		}
		return qpbWsList;
	}

	/**
	 * Handles the banks in list order. Each one is mapped to an entity and created to obtain its
	 * id, any documents are linked to that id, and then the entity goes to the inherited create.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long createQuestionPaperBank(List<WSQuestionPaperBank> wsQuestionPaperBanks) throws ValidationException {
		try {
			for(WSQuestionPaperBank wsQuestionPaperBank: wsQuestionPaperBanks) {
				QuestionPaperBank questionPaperBank =mapper.map(wsQuestionPaperBank, QuestionPaperBank.class);
				// The id is needed before linking documents, because each link row refers to the
				// bank by this id.
				Long id = questionPaperBankDAO.create(questionPaperBank);
				if(wsQuestionPaperBank.getDocuments() != null) {
					getDocument(wsQuestionPaperBank,id);
				}
				super.create(questionPaperBank);
			}
			// Returns 1 once every bank has been handled; an empty list also returns 1 without
			// writing anything.
			return 1l;
		} catch(Exception e) {
			// Every failure here comes out as this one validation error, and the cause is not
			// attached. Document upload failures from getDocument also end up here.
			throw new AcademiaApplicationException("Question Paper can not be created.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Stores each WSDocument and links it to the bank with the given id. The caller must pass a
	 * non-null document list. Exceptions are printed and rethrown, so the caller's transaction
	 * does not complete with missing links.
	 */
	private void getDocument(WSQuestionPaperBank wsQuestionPaperBank, Long id) {
		try {

			List<WSDocument> documents = wsQuestionPaperBank.getDocuments();
			for (WSDocument wsDocument : documents) {
				// The document is stored first so that its new id can go into the link row.
				Long documentId =  documentResource.createForQuestionPaper(wsDocument);

				// The link is built as a WS object that holds only the two ids and is then mapped
				// by Dozer, so the entity refers to the bank and the document by id alone.
				WSQuestionPaperBankDocument bankDocument = new WSQuestionPaperBankDocument();
				WSNameValue qpBank = new WSNameValue();
				WSNameValue document = new WSNameValue();

				qpBank.setId(id);
				document.setId(documentId);
				bankDocument.setQuestionPaperBank(qpBank);
				bankDocument.setDocument(document);

				QuestionPaperBankDocument questionPaperBankDocument = mapper.map(bankDocument,QuestionPaperBankDocument.class);
				questionPaperBankDocumentDAO.create(questionPaperBankDocument);
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException("Question paper document could not be stored.", e);
		}

	}

	/**
	 * Passes the name text, location and assigned user straight to the DAO, which builds the
	 * NameValueModel list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findBySmartSearch(String name, Long academyLocationId, Long assignedUserId) {
		return questionPaperBankDAO.findBySmartSearch(name, academyLocationId, assignedUserId);
	}

	/**
	 * Removes a bank and everything attached to it; a null id does nothing. Each linked document's
	 * path is recorded in HardDeleteFiles under module QUESTION_PAPER_BANK, so the physical file
	 * is removed later rather than in this method. Link rows go first, then documents, then the
	 * bank, so no link row is left referring to a removed row.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		if(id != null) {
			List<QuestionPaperBankDocument> documentss = questionPaperBankDocumentDAO.findByCriteria(id, null);
			List<Long> docIds= new ArrayList<>();
			if(!documentss.isEmpty()) {
				for(QuestionPaperBankDocument questionPaperBankDocument: documentss) {
					docIds.add(questionPaperBankDocument.getDocument().getId());

					HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
					// Both the file name and the file path are set to the document's stored path.
					hardDeleteFiles.setFileName(questionPaperBankDocument.getDocument().getPath());
					hardDeleteFiles.setFilePath(questionPaperBankDocument.getDocument().getPath());
					hardDeleteFiles.setModuleName("QUESTION_PAPER_BANK");
					hardDeleteFilesDAO.create(hardDeleteFiles);
					
				}
			}
			// These two calls also run when no documents were found, and then receive empty lists.
			questionPaperBankDocumentDAO.deleteAllInstance(documentss);
			documentDAO.deleteAll(docIds);
			List<Long> ids = new ArrayList<>();
			ids.add(id);
			questionPaperBankDAO.deleteAll(ids);
		}
	}

	/**
	 * For each WS bank, maps it to an entity, clears its old documents if asked, uploads and links
	 * the new ones, and finally updates the bank row.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateDetail(List<WSQuestionPaperBank> wsQuestionPaperBanks) {
		for(WSQuestionPaperBank wsQuestionPaperBank : wsQuestionPaperBanks) {
			QuestionPaperBank bank = mapper.map(wsQuestionPaperBank, QuestionPaperBank.class);

			List<Long> docIds= new ArrayList<>();
			// Old documents are cleared only when the singular getDocument() is non-null, while
			// the new uploads below come from getDocuments(). A request that sends getDocuments()
			// without getDocument() therefore adds to the existing documents instead of replacing
			// them.
			if(wsQuestionPaperBank.getDocument() != null) {
				// replace the existing documents: queue their files for hard delete and remove the records
				List<QuestionPaperBankDocument> documentss = questionPaperBankDocumentDAO.findByCriteria(bank.getId(), null);
				if(!documentss.isEmpty()) {
					for(QuestionPaperBankDocument questionPaperBankDocument: documentss) {
						docIds.add(questionPaperBankDocument.getDocument().getId());
						
						HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
						hardDeleteFiles.setFileName(questionPaperBankDocument.getDocument().getPath());
						hardDeleteFiles.setFilePath(questionPaperBankDocument.getDocument().getPath());
						hardDeleteFiles.setModuleName("QUESTION_PAPER_BANK");
						hardDeleteFilesDAO.create(hardDeleteFiles);
					}
					questionPaperBankDocumentDAO.deleteAllInstance(documentss);
					documentDAO.deleteAll(docIds);
				}
			}
			// Upload failures are printed and rethrown so that the whole update is rolled back.
			try {

				List<WSDocument> documents= wsQuestionPaperBank.getDocuments();
				if (documents != null) {
					for (WSDocument wsDocument : documents) {
						Long documentId = documentResource.createForQuestionPaper(wsDocument);
						WSQuestionPaperBankDocument bankDocument = new WSQuestionPaperBankDocument();
						WSNameValue qpBank = new WSNameValue();
						WSNameValue document = new WSNameValue();
						// The link uses the id sent in the request, so the WS bank must carry the
						// id of an existing bank.
						qpBank.setId(wsQuestionPaperBank.getId());
						document.setId(documentId);
						bankDocument.setQuestionPaperBank(qpBank);
						bankDocument.setDocument(document);
						QuestionPaperBankDocument questionPaperBankDocument = mapper.map(bankDocument, QuestionPaperBankDocument.class);
						questionPaperBankDocumentDAO.create(questionPaperBankDocument);
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
				throw new RuntimeException("Question paper document could not be stored.", e);
			}

			// The bank row is updated only after all its documents are stored; a failed upload
			// throws before this line is reached.
			questionPaperBankDAO.update(bank);
		}

	}

	/**
	 * Loads the courses mapped to an evaluation plan, filtered by name, and reshapes each
	 * NameValueModel. Its secondId becomes courseId, and value and code are copied; the model's
	 * own id is not carried over.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValueCourseModel> findAllMappedCourseByPlanId(Long evaluationPlanId,String name) {

		List<NameValueModel> mappedSubjects = evaluationTypeCourseDAO.findAllMappedCourseByPlanId(evaluationPlanId, name);
		List<WSNameValueCourseModel> returnList = mappedSubjects.stream()
				.map(model-> {
					WSNameValueCourseModel wsCourseVarient = new WSNameValueCourseModel();
					wsCourseVarient.setCourseId(model.getSecondId());  
					wsCourseVarient.setValue(model.getValue());
					wsCourseVarient.setCode(model.getCode());
					return wsCourseVarient;
				})

				.collect(Collectors.toList());

		return returnList;

	}
}
