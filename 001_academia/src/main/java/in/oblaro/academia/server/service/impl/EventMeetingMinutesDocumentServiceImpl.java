/*
 * Service for documents attached to meeting minutes: lists them by criteria and deletes them.
 * Before deletion, the stored file path is recorded in a HardDeleteFiles row. Then the
 * minutes-document row and the underlying document are both deleted, all inside one write
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EventMeetingMinutesDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.EventMeetingMinutesDocument;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.service.EventMeetingMinutesDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("eventMeetingMinutesDocumentService")
public class EventMeetingMinutesDocumentServiceImpl extends GenericServiceImpl<EventMeetingMinutesDocument>
		implements EventMeetingMinutesDocumentService {
	
	@Autowired
	@Qualifier("eventMeetingMinutesDocumentDAO")
	private EventMeetingMinutesDocumentDAO eventMeetingMinutesDocumentDAO;
	@Autowired
	private DocumentDAO documentDAO;
	@Autowired
	private HardDeleteFilesDAO hardDeleteFilesDAO;
	
	/**
	 * Package-private no-argument constructor. The DAOs are set by field injection.
	 */
	EventMeetingMinutesDocumentServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<EventMeetingMinutesDocument, Long> getBaseDAO() {
		return eventMeetingMinutesDocumentDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EventMeetingMinutesDocument> findByCriteria(Long eventMeetingMinutesId, DataListCriteria dataListCriteria) {
		return eventMeetingMinutesDocumentDAO.findByCriteria(eventMeetingMinutesId, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// Nothing is deleted when the record has no attached document.
		EventMeetingMinutesDocument document = eventMeetingMinutesDocumentDAO.findById(id);
		if(document.getDocument() != null) {
			/*--------------------------- Hard Delete Documents -------------------------------*/
			HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
			// The document path is stored as both the file name and the file path, under the
			// module name "QUESTION_PAPER_BANK".
			hardDeleteFiles.setFileName(document.getDocument().getPath());
			hardDeleteFiles.setFilePath(document.getDocument().getPath());
			hardDeleteFiles.setModuleName("QUESTION_PAPER_BANK");
			
			// The record is created first, then the minutes row is deleted before the document it
			// references. A runtime failure at any step rolls back all three.
			hardDeleteFilesDAO.create(hardDeleteFiles);
			eventMeetingMinutesDocumentDAO.delete(document);
			documentDAO.delete(document.getDocument());
		}
	}
}
