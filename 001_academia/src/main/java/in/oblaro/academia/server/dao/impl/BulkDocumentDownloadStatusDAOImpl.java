/*
 * Lists bulk document download status rows of one request type for a paged grid. The last updater
 * is left-joined, so rows without one still appear.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BulkDocumentDownloadStatusDAO;
import in.oblaro.academia.server.entity.BulkDocumentDownloadStatus;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("bulkDocumentDownloadStatusDAO")
public class BulkDocumentDownloadStatusDAOImpl extends GenericDAOImpl<BulkDocumentDownloadStatus, Long> implements BulkDocumentDownloadStatusDAO {

	public BulkDocumentDownloadStatusDAOImpl() { super(BulkDocumentDownloadStatus.class); }

	@Override
	public List<BulkDocumentDownloadStatus> gridData(String requestFor, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(BulkDocumentDownloadStatus.class);

		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		// The requestFor filter is always applied. Paging and sorting come from dataListCriteria,
		// which is handed to DAOUtil as given.
		criteria.add(Restrictions.eq("requestFor", requestFor));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

}
