/*
 * Manages documents attached to hostels: it lists them by hostel id through the hostel documents
 * DAO, and it deletes a hostel document together with the Document record it links to. Deletion
 * uses both DAOs in one read-write transaction, so the two removals commit or roll back together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelDocumentsDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.HostelDocuments;
import in.oblaro.academia.server.service.HostelDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelDocumentsService")
public class HostelDocumentsServiceImpl extends GenericServiceImpl<HostelDocuments> implements HostelDocumentsService {

    @Autowired
    @Qualifier("hostelDocumentsDAO")
    private HostelDocumentsDAO hostelDocumentsDAO;
    
    @Autowired
    private DocumentDAO documentDAO;
    
    HostelDocumentsServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<HostelDocuments, Long> getBaseDAO() {
        return hostelDocumentsDAO;
    }

    @Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<HostelDocuments> findDocuments(Long hostelId) {
		return hostelDocumentsDAO.findDocuments(hostelId);
	}
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(Long id) {
    	// The link row is loaded first so its Document reference can be reached. The Document id
    	// is read from this in-memory entity after the link is deleted, which works because the
    	// object is still held here.
    	HostelDocuments entity = getBaseDAO().load(id);
    	hostelDocumentsDAO.delete(entity);
    	Document document = documentDAO.load(entity.getDocument().getId());
    	documentDAO.delete(document);
    }

}
