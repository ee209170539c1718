/*
 * Stores and removes documents attached to tasks, with every method in a writable transaction that
 * joins any caller's one. saveTaskDocument maps the web-service model to an entity with Dozer,
 * registers the file through DocumentResource when it has a path, and persists the link.
 * findAllByTaskId adds an encrypted document id to each DAO model. delete removes the linked
 * Document records and then the task document rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSTaskDocuments;
import in.oblaro.academia.server.dao.TaskDocumentsDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.TaskDocuments;
import in.oblaro.academia.server.service.TaskDocumentsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("TaskDocumentsService")
public class TaskDocumentsServiceImpl extends GenericServiceImpl<TaskDocuments>
		implements TaskDocumentsService {

	@Autowired
	TaskDocumentsDAO taskDocumentsDAO;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private DocumentDAO documentDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveTaskDocument(WSTaskDocuments wsTaskDocuments)
			throws Exception {
		TaskDocuments taskDocuments = mapper.map(wsTaskDocuments,
				TaskDocuments.class);
		// wsTaskDocuments.getDocument() must not be null, because its path is read before any
		// check. A null or empty path leaves the task document with no document.
		if (wsTaskDocuments.getDocument().getPath() != null && !wsTaskDocuments.getDocument().getPath().isEmpty()) {
			WSDocument wsDoc = wsTaskDocuments.getDocument();
			Long docId = documentResource.create(wsDoc);
			// A new Document that carries only the created id serves as the link reference, so no
			// other document fields are set here.
			Document document = new Document();
			document.setId(docId);
			taskDocuments.setDocument(document);
		} else {
			taskDocuments.setDocument(null);
		}
		taskDocuments.setCreationDateTime(new Date());
		return taskDocumentsDAO.create(taskDocuments);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSTaskDocuments> findAllByTaskId(Long taskId) {
		List<WSTaskDocuments> wSTaskDocuments = new ArrayList<WSTaskDocuments>();
		if (taskId != null) {
			// Each row's docId must be non-null, because longValue() is called on it to build the
			// encrypted documentId.
			wSTaskDocuments = taskDocumentsDAO.findAllByTaskId(taskId);
			for (WSTaskDocuments taskDocument : wSTaskDocuments) {
				taskDocument.setDocumentId(
						DAOUtil.encryptData(taskDocument.getDocId().longValue()));
			}
			return wSTaskDocuments;
		}

		// A null task id skips the DAO and yields an empty list.
		return new ArrayList<WSTaskDocuments>();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public TaskDocuments findById(Long id) {
		return taskDocumentsDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(String id) {
		// DAOUtil turns the id string into Long ids, and the same list drives both the lookup and
		// the final deletion.
		List<Long> ids = DAOUtil.StringConvertToListValues(id);
		List<TaskDocuments> taskDocuments = taskDocumentsDAO.findAll(ids);
		List<Long> documentIds = new ArrayList<Long>();
		for (TaskDocuments taskDocument : taskDocuments) {
			// Null entries and task documents without a document add no id, so only existing links
			// lead to document deletions.
			if (taskDocument != null && taskDocument.getDocument()!=null) {
				documentIds.add(taskDocument.getDocument().getId());

			}
		}
		// Documents are deleted before the task document rows. Both deletions run in one
		// transaction, so a runtime exception in the second rolls back the first.
		documentDAO.deleteAll(documentIds);
		taskDocumentsDAO.deleteAll(ids);

	}

}
