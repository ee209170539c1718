/*
 * Deletes the detail rows of a readmission request with bulk HQL: child details first, then parent
 * details. Child ids are found through their parent, so the child delete must run before the
 * parent delete, or the children can no longer be reached by the request id. Bulk deletes go
 * straight to the database and do not update entities already loaded in the session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReadmissionRequestDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetail;

import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("readmissionRequestDetailDAO")
public class ReadmissionRequestDetailDAOImpl extends GenericDAOImpl<ReadmissionRequestDetail, Long> implements ReadmissionRequestDetailDAO {

	public ReadmissionRequestDetailDAOImpl() {
		super(ReadmissionRequestDetail.class);
	}
	
	@Override
	public void deleteChildDetailByRequestId(Long requestId) {
		// Child ids are selected first because the delete itself cannot filter through the join to
		// the parent.
		String selectHql = "SELECT c.id FROM ReadmissionRequestChildDetail c INNER JOIN c.readmissionRequestParentDetail p WHERE p.readmissionRequestDetail.id =:requestId";
		Query selectQuery = getCrntSession().createQuery(selectHql);
		selectQuery.setParameter("requestId", requestId);
		List<Long> childDetailIds = selectQuery.list();
		// With no matching children no delete is issued, which also avoids an empty IN list.
		if(!childDetailIds.isEmpty()) {
			String deleteHql = "DELETE FROM ReadmissionRequestChildDetail c WHERE c.id IN (:childDetailIds)";
			Query deleteQuery = getCrntSession().createQuery(deleteHql);
			deleteQuery.setParameterList("childDetailIds", childDetailIds);
			deleteQuery.executeUpdate();
		}
	}

	@Override
	public void deleteParentDetailByRequestId(Long requestId) {
		// Removes every parent detail of the request in one statement; executeUpdate returns the
		// row count, which is not used.
		String hql = "DELETE FROM ReadmissionRequestParentDetail r WHERE r.readmissionRequestDetail.id =:requestId ";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("requestId", requestId);
		query.executeUpdate();
	}


}
