/*
 * Reads TVETReportDownloadRequest rows and their attached TVETReportDownloadRequestFile rows, and
 * updates single file rows. PENDING requests come back with their files and reports joined. Grid
 * queries list requests newest first, with paging when criteria are given. Files can be listed for
 * one request or for all of them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TVETReportDownloadRequestDAO;
import in.oblaro.academia.server.entity.TVETReportDownloadRequest;
import in.oblaro.academia.server.entity.TVETReportDownloadRequestFile;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("tvetReportDownloadRequestDAO")
public class TVETReportDownloadRequestDAOImpl extends GenericDAOImpl<TVETReportDownloadRequest, Long> implements TVETReportDownloadRequestDAO {

	public TVETReportDownloadRequestDAOImpl() {
		super(TVETReportDownloadRequest.class);
	}

	/**
	 * Joining the file collection yields one row per file, so DISTINCT_ROOT_ENTITY folds them back
	 * to one request each; a request with 4 files is returned once. Both joins are left outer, so
	 * a PENDING request with no files still appears.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<TVETReportDownloadRequest> findAllPendingForJob() {
		Criteria criteria = getCriteria(TVETReportDownloadRequest.class);
		criteria.createAlias("tvetReportDownloadRequestFiles", "tvetReportDownloadRequestFiles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("tvetReportDownloadRequestFiles.report", "report", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("requestStatus", "PENDING"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Paging from dataListCriteria is applied only when it is non-null; otherwise every request is
	 * returned. The result is ordered by most recent requestTime first.
	 */
	@Override
	public List<TVETReportDownloadRequest> gridData(DataListCriteria dataListCriteria, String academyLocationIds, String tvetReportFilesIds) {
		Criteria criteria = getCriteria(TVETReportDownloadRequest.class);
		criteria.createAlias("requestBy", "requestBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYearId", JoinType.LEFT_OUTER_JOIN);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.desc("requestTime"));
		return executeCriteria(criteria);
	}
	
	/**
	 * Queries the file entity rather than the request. A null requestId drops the trdr.id filter
	 * and returns the files of every request.
	 */
	@Override
	public List<TVETReportDownloadRequestFile> getTvetFileReportListByRequestId(Long requestId) {
		Criteria criteria = getCriteria(TVETReportDownloadRequestFile.class);
		criteria.createAlias("report", "report", JoinType.LEFT_OUTER_JOIN);
		if(requestId!=null)
			criteria.add(Restrictions.eq("trdr.id", requestId));
		return executeCriteria(criteria);
	}
	
	/**
	 * Hands a file row, which is not this DAO's own entity type, to the inherited updateEntity.
	 */
	@Override
	public void updateTvetReportDownloadRequestFile(TVETReportDownloadRequestFile tvetReportDownloadRequestFile) {
		updateEntity(tvetReportDownloadRequestFile);
	}
	

}
