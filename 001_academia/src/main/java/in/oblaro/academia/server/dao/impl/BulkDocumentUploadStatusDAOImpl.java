/*
 * Gives BulkDocumentUploadStatus a repository bean offering only the inherited generic operations,
 * bound to that entity type through the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BulkDocumentUploadStatusDAO;
import in.oblaro.academia.server.entity.BulkDocumentUploadStatus;

import org.springframework.stereotype.Repository;

@Repository("bulkDocumentUploadStatusDAO")
public class BulkDocumentUploadStatusDAOImpl extends GenericDAOImpl<BulkDocumentUploadStatus, Long> implements BulkDocumentUploadStatusDAO {

	public BulkDocumentUploadStatusDAOImpl() { super(BulkDocumentUploadStatus.class); }

}
