/*
 * Service layer over documents attached to faculty members. Counts, lookups and signature queries
 * run in read-only transactions and forward straight to FacultyDocumentDAO, passing the electronic
 * and returnable flags through unchanged as filters. Deletion is the one method with its own
 * logic. It removes the faculty link and then the underlying Document row through a second DAO,
 * both inside one write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FacultyDocument;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FacultyDocumentService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyDocumentService")
public class FacultyDocumentServiceImpl extends GenericServiceImpl<FacultyDocument> implements FacultyDocumentService {

	@Autowired
	@Qualifier("facultyDocumentDAO")
	private FacultyDocumentDAO facultyDocumentDAO;

	/**
	 * Second DAO, used only by delete to remove the Document row that a FacultyDocument points to.
	 */
	@Autowired
	private DocumentDAO documentDAO;
	
	FacultyDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<FacultyDocument, Long> getBaseDAO() {

		return facultyDocumentDAO;
	}

	/**
	 * Overrides the inherited delete so the linked Document goes along with the FacultyDocument.
	 * Both deletes share the REQUIRED transaction, so an unchecked exception from either rolls
	 * back both.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Loaded before deletion so its document reference can still be read on the lines after
		// the link is deleted.
		FacultyDocument entity = getBaseDAO().load(id);
		facultyDocumentDAO.delete(entity);
		// The document id comes from the loaded link. A FacultyDocument with no document makes
		// this line throw a NullPointerException after the link delete has already been issued in
		// the same transaction.
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long facultyId,Boolean isElectronic) {
		return facultyDocumentDAO.count(facultyId,isElectronic);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FacultyDocument> findByCriteria(Long facultyId, DataListCriteria dataListCriteria,Boolean isElectronic) {
		return facultyDocumentDAO.findByCriteria(facultyId, dataListCriteria,isElectronic);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long countByReturnableStatus(Long facultyId, Boolean isReturnable) {
		return facultyDocumentDAO.countByReturnableStatus(facultyId, isReturnable);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public FacultyDocument findByFacultyIdAndDocumentTypeId(Long facultyId, Long documentTypeId,Boolean isElectronic) {
		return facultyDocumentDAO.findByFacultyIdAndDocumentTypeId(facultyId, documentTypeId,isElectronic);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findAllSignature(Set<Long> facultyIds) {
		return facultyDocumentDAO.findAllSignature(facultyIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findSignatureByFacultyId(Long facultyId) {
		return facultyDocumentDAO.findSignatureByFacultyId(facultyId);
	}

}
