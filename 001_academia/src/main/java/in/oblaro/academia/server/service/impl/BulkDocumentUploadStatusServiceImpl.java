/*
 * Gives BulkDocumentUploadStatus the generic service operations inherited from the base class.
 * These are backed by the DAO bean named bulkDocumentUploadStatusDAO, which getBaseDAO returns.
 * The class declares no queries of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BulkDocumentUploadStatusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BulkDocumentUploadStatus;
import in.oblaro.academia.server.service.BulkDocumentUploadStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("bulkDocumentUploadStatusService")
public class BulkDocumentUploadStatusServiceImpl extends GenericServiceImpl<BulkDocumentUploadStatus> implements BulkDocumentUploadStatusService {

	@Autowired
	@Qualifier("bulkDocumentUploadStatusDAO")
	private BulkDocumentUploadStatusDAO bulkDocumentUploadStatusDAO;

	/**
	 * The constructor is package-private; Spring still creates the bean through reflection.
	 */
	BulkDocumentUploadStatusServiceImpl() {
	}

	@Override
	public GenericDAO<BulkDocumentUploadStatus, Long> getBaseDAO() {
		return bulkDocumentUploadStatusDAO;
	}

}
