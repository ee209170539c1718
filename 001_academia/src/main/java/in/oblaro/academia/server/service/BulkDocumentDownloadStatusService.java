/*
 * Tracks BulkDocumentDownloadStatus records through a grid listing and a status update by id. It
 * builds zip output from a WSBulkDocumentDownloadStatus request and sends a file to a server
 * described by FTPServerConfiguration.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkDocumentDownloadStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;
import in.oblaro.academia.server.entity.FTPServerConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public interface BulkDocumentDownloadStatusService extends GenericService<BulkDocumentDownloadStatus> {
    List<BulkDocumentDownloadStatus> gridData(String displayName, DataListCriteria criteria);

    BulkDocumentDownloadStatus updateBulkDocumentDownloadStatus(Long bulkDocumentDownloadStatusId);

    WSNameValue createZipFileUpload(WSBulkDocumentDownloadStatus downloadStatus, Long academyLocationId);

    /**
     * Keys the outer map by ByteArrayOutputStream, which does not override equals or hashCode.
     * Lookups therefore match by stream identity, not by buffer content, and each buffer maps to a
     * map of string lists.
     */
    Map<ByteArrayOutputStream, Map<String, List<String>>> createZipforApplicantBulkDownload(WSBulkDocumentDownloadStatus downloadStatus);

    String uploadFileonFTPServer(FTPServerConfiguration ftpServerConfiguration, String url);
}
