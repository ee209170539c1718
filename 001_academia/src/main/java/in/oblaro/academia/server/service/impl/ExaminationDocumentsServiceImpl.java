/*
 * Manages examination document records: it lists document names, returns grid rows filtered by
 * document name id and a date range, and deletes records by id. Deletion loads the records,
 * registers a HardDeleteFiles entry for each record's stored file through HardDeleteFilesService,
 * then deletes the row. Removing the file itself is left to whatever processes those entries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WsExaminationDocument;
import in.oblaro.academia.server.dao.ExamDocumentNameDAO;
import in.oblaro.academia.server.dao.ExaminationDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationDocuments;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationDocumentsService;
import in.oblaro.academia.server.service.HardDeleteFilesService;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationDocumentsService")
public class ExaminationDocumentsServiceImpl extends GenericServiceImpl<ExaminationDocuments>
		implements ExaminationDocumentsService {

	@Autowired
	@Qualifier("examinationDocumentsDAO")
	private ExaminationDocumentsDAO examinationDocumentsDAO;

	@Autowired
	private ExamDocumentNameDAO examDocumentNameDAO;
	
	@Value("${document.constant.marksheet.location}")
	private String marksheetLocation;
	
	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	ExaminationDocumentsServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ExaminationDocuments, Long> getBaseDAO() {
		return examinationDocumentsDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllDocument(final String documentName) {
		return examDocumentNameDAO.findAllDocument(documentName);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean deleterecordsWithFile(List<Long> ids) {
		// Ids with no matching record are simply absent from the loaded list. For each record the
		// file entry is created before the row is deleted, both while this method's read-write
		// transaction is open.
		List<ExaminationDocuments> documents= examinationDocumentsDAO.findAll(ids);
		for(ExaminationDocuments examinationDocuments : documents) {
			addFileForDelete(examinationDocuments);
			this.examinationDocumentsDAO.delete(examinationDocuments);
		}
		// Returns true on every normal return; failures surface only as exceptions.
		return true;
	}
	

	// queues the document's file for later physical deletion
	private void addFileForDelete(ExaminationDocuments examinationDocuments) {
		HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
		hardDeleteFiles.setFileName(examinationDocuments.getDocumentPath());
		// The directory is the marksheet location plus an Exam_Documents folder; for example, "/m"
		// on Unix gives "/m/Exam_Documents". The record's document path is stored as the file
		// name.
		hardDeleteFiles.setFilePath(this.marksheetLocation
				+ File.separatorChar + "Exam_Documents");
		hardDeleteFiles.setModuleName("EXAM_DOCUMENTS");
		this.hardDeleteFilesService.create(hardDeleteFiles);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WsExaminationDocument> findAllExaminationDocumentsGridData(Long documentNameId, Date DocumentFromDate,
			Date DocumentTillDate, DataListCriteria dataListCriteria) {

		// The name id and both dates reach the DAO unchanged, together with the list criteria.
		return examinationDocumentsDAO.findExaminationDocumentGridData(documentNameId, DocumentFromDate,
				DocumentTillDate, dataListCriteria);
	}

}
