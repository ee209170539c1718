/*
 * Declares one grid read of BulkDocumentDownloadStatus rows, narrowed by a student code String and
 * a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;

import java.util.List;

public interface BulkDocumentDownloadStatusDAO extends GenericDAO<BulkDocumentDownloadStatus, Long> {

	List<BulkDocumentDownloadStatus> gridData(String studentCode, DataListCriteria criteria);

}
