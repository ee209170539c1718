/*
 * Offers only the inherited GenericService operations for BulkDocumentUploadStatus.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BulkDocumentUploadStatus;

public interface BulkDocumentUploadStatusService extends GenericService<BulkDocumentUploadStatus> {

}
