/*
 * Declares the service contract for TVETReportDownloadRequest records and the
 * TVETReportDownloadRequestFile rows attached to them, alongside the inherited GenericService
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TVETReportDownloadRequest;
import in.oblaro.academia.server.entity.TVETReportDownloadRequestFile;

import java.util.List;

public interface TVETReportDownloadRequestService extends GenericService<TVETReportDownloadRequest> {
    List<TVETReportDownloadRequest> findAllPendingForJob();

    /**
     * Takes the grid DataListCriteria together with the calling user's id and an API key, both
     * passed as plain strings.
     */
    List<TVETReportDownloadRequest> gridData(DataListCriteria criteria, String userId, String tvetApiKey);

    List<TVETReportDownloadRequestFile> getTvetFileReportListByRequestId(Long aLong);

    void updateTvetReportDownloadRequestFile(TVETReportDownloadRequestFile tvetReportDownloadRequestFile);
}
