/*
 * Declares data access for TVETReportDownloadRequest entities keyed by Long, covering job pickup,
 * grid listing and access to the request's file records.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TVETReportDownloadRequest;
import in.oblaro.academia.server.entity.TVETReportDownloadRequestFile;

import java.util.List;

public interface TVETReportDownloadRequestDAO extends GenericDAO<TVETReportDownloadRequest, Long> {
	
	List<TVETReportDownloadRequest> findAllPendingForJob();

	/**
	 * Filters the grid by TVET code and academic term strings alongside the criteria.
	 */
	List<TVETReportDownloadRequest> gridData(DataListCriteria dataListCriteria, String tvetCode, String academicTerm);

	List<TVETReportDownloadRequestFile> getTvetFileReportListByRequestId(Long id);
	/**
	 * Returns nothing and writes a TVETReportDownloadRequestFile, not the request entity this DAO
	 * is typed to.
	 */
	void updateTvetReportDownloadRequestFile(TVETReportDownloadRequestFile requestFile);

}
