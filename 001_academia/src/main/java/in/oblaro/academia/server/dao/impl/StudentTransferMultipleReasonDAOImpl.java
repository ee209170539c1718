/*
 * Reads the transfer reasons attached to student transfer request details using Hibernate criteria
 * queries. One query returns full reason rows for a single request detail. The other returns
 * distinct reason values, optionally filtered by requester and academic term. Each query joins
 * from the reason row to its request detail, and the second one also goes on to the detail's
 * service request to reach the requester.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentTransferMultipleReasonDAO;
import in.oblaro.academia.server.entity.StudentTransferMultipleReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentTransferMultipleReasonDAO")
public class StudentTransferMultipleReasonDAOImpl extends GenericIDGenDAOImpl<StudentTransferMultipleReason, Long>
		implements StudentTransferMultipleReasonDAO {

	public StudentTransferMultipleReasonDAOImpl() {
		super(StudentTransferMultipleReason.class);
	}

	@Override
	public List<StudentTransferMultipleReason> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort) {
		return null;
	}
	
	@Override
	public List<StudentTransferMultipleReason> findByStudentTransferRequestDetailId(Long studentTransferRequestDetailId) {
		Criteria criteria = getCriteria();
		// The inner join to the request detail drops reason rows that have no detail. The left
		// join to the reason keeps rows whose reason is unset.
		criteria.createAlias("studentTransferRequestDetail", "studentTransferRequestDetail",JoinType.INNER_JOIN);
		criteria.createAlias("studentTransferReason", "studentTransferReason",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentTransferRequestDetail.id", studentTransferRequestDetailId));
		return criteria.list();
	}

	@Override
	public List<String> findByAdmIdandAcademicTermId(Long admissionId, Long academicTermId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("studentTransferRequestDetail", "studentTransferRequestDetail",JoinType.INNER_JOIN);
		criteria.createAlias("studentTransferRequestDetail.serviceRequest", "serviceRequest",JoinType.INNER_JOIN);
		criteria.createAlias("studentTransferReason", "studentTransferReason",JoinType.LEFT_OUTER_JOIN);
		
		// Each filter is added only when its argument is non-null, so passing both as null returns
		// the distinct reason values of every row.
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("serviceRequest.requester.id", admissionId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("studentTransferRequestDetail.academicTermId.id", academicTermId));
		}
		// Rows kept by the left join with no linked reason project a null value, so the distinct
		// list can hold a single null entry.
		criteria.setProjection(Projections.distinct(Projections.property("studentTransferReason.value")));
		return criteria.list();
	}
	
	

}
