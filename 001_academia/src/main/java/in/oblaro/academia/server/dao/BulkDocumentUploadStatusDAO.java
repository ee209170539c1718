/*
 * Binds GenericDAO to BulkDocumentUploadStatus with Long and adds no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BulkDocumentUploadStatus;

public interface BulkDocumentUploadStatusDAO extends GenericDAO<BulkDocumentUploadStatus, Long> {

}
