/*
 * Serves TVET report download requests and their per-request files by delegating to the
 * tvetReportDownloadRequestDAO bean. Lookups run in read-only transactions, while
 * updateTvetReportDownloadRequestFile opens a writable one, and each joins a caller's transaction
 * if one exists. getBaseDAO hands the same DAO to GenericServiceImpl for the inherited operations
 * on TVETReportDownloadRequest.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TVETReportDownloadRequestDAO;
import in.oblaro.academia.server.entity.TVETReportDownloadRequest;
import in.oblaro.academia.server.entity.TVETReportDownloadRequestFile;
import in.oblaro.academia.server.service.TVETReportDownloadRequestService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("tvetReportDownloadRequestService")
public class TVETReportDownloadRequestServiceImpl extends GenericServiceImpl<TVETReportDownloadRequest> implements TVETReportDownloadRequestService{

	@Autowired
	@Qualifier("tvetReportDownloadRequestDAO")
	private TVETReportDownloadRequestDAO tvetReportDownloadRequestDAO;
	

	/**
	 * Default constructor
	 */
	TVETReportDownloadRequestServiceImpl(){}

	/**
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<TVETReportDownloadRequest, Long> getBaseDAO(){
		// Inherited generic operations use this DAO, so they act on TVETReportDownloadRequest
		// records with Long ids.
		return tvetReportDownloadRequestDAO;
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TVETReportDownloadRequest> findAllPendingForJob() {
		// The DAO query decides which requests count as pending.
		return tvetReportDownloadRequestDAO.findAllPendingForJob();
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TVETReportDownloadRequest> gridData(DataListCriteria dataListCriteria, String academyLocationIds,
			String tvetReportFilesIds) {
		// Location ids and file ids arrive as single strings and reach the DAO without any parsing
		// here.
		return tvetReportDownloadRequestDAO.gridData(dataListCriteria, academyLocationIds, tvetReportFilesIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TVETReportDownloadRequestFile> getTvetFileReportListByRequestId(Long requestId) {
		// Returns the file entries of one request, not the request itself.
		return tvetReportDownloadRequestDAO.getTvetFileReportListByRequestId(requestId);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateTvetReportDownloadRequestFile(TVETReportDownloadRequestFile tvetReportDownloadRequestFile) {
		 // This is the only method here that runs with readOnly false, so the DAO's change is
		 // committed with the transaction.
		 tvetReportDownloadRequestDAO.updateTvetReportDownloadRequestFile(tvetReportDownloadRequestFile);
		
	}
}
