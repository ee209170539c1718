/*
 * Loads and deletes temporary readmission request records together with their parent detail rows
 * and the child detail rows under each parent, using Hibernate on the session from
 * getCrntSession(). The HQL joins show the links: a child row points at a parent row, and a parent
 * row points at the main record. Deletes therefore go child first, then parent, then main record.
 * The admission finder picks the highest-id record, loads its associations in one joined query and
 * returns its parent details ordered by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReadmissionRequestDetailTemporaryDao;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetailTemp;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetailTemporary;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("readmissionRequestDetailTemporaryDao")
public class ReadmissionRequestDetailTemporaryDaoImpl extends GenericDAOImpl<ReadmissionRequestDetailTemporary, Long>
		implements ReadmissionRequestDetailTemporaryDao {

	/**
	 * Binds the inherited generic operations to ReadmissionRequestDetailTemporary.
	 */
	public ReadmissionRequestDetailTemporaryDaoImpl() {
		super(ReadmissionRequestDetailTemporary.class);
	}

	@Override
	public void deleteChildDetailTempDataByRequestId(Long requestId) {
		// First get all child detail IDs
		String selectHql = "SELECT c.id FROM ReadmissionRequestChildDetailTemp c "
				+ "INNER JOIN c.readmissionRequestParentDetail p "
				+ "WHERE p.readmissionRequestDetailTempId.id = :requestId";
		// HQL bulk deletes cannot join, so the child ids reached through the parent link are
		// collected first and deleted by id in a second statement.
		Query selectQuery = getCrntSession().createQuery(selectHql);
		selectQuery.setParameter("requestId", requestId);
		List<Long> childDetailIds = selectQuery.list();

		// Then delete using the IDs
		if (!childDetailIds.isEmpty()) {
			String deleteHql = "DELETE FROM ReadmissionRequestChildDetailTemp c "
					+ "WHERE c.id IN (:childDetailIds)";
			Query deleteQuery = getCrntSession().createQuery(deleteHql);
			deleteQuery.setParameterList("childDetailIds", childDetailIds);
			deleteQuery.executeUpdate();
		}
	}

	@Override
	public void deleteParentDetailTempDataByRequestId(Long requestId) {
		// Child rows that point at these parents are not touched here, so
		// deleteChildDetailTempDataByRequestId must run first to leave no child referencing a
		// deleted parent.
		String hql = "DELETE FROM ReadmissionRequestParentDetailTemp r"
				+ " WHERE r.readmissionRequestDetailTempId.id =:requestId ";

		Query query = getCrntSession().createQuery(hql);
		query.setParameter("requestId", requestId);
		query.executeUpdate();
	}

	@Override
	public ReadmissionRequestDetailTemporary findByReadmissionRequestDetailTemporaryId(Long admissionId) {
		// Step 1: Get max ID
		Criteria idCriteria = getCriteria(ReadmissionRequestDetailTemporary.class);
		idCriteria.add(Restrictions.eq("admissionId.id", admissionId));
		// Ordering by id descending with one result picks the newest record. For ids 4 and 9 on
		// the same admission, 9 wins. resultId is null when the admission has no record.
		idCriteria.addOrder(Order.desc("id"));
		idCriteria.setMaxResults(1);
		Long resultId = (Long) idCriteria.setProjection(Projections.property("id")).uniqueResult();

		Criteria criteria3 = getCriteria(ReadmissionRequestDetailTemporary.class);

		// Outer joins still return the record when an association is missing, and they load the
		// related entities in the same query instead of later lazy fetches.
		criteria3.createAlias("admissionId", "admissionId", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("intendedALOfStudy", "intendedALOfStudy", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("intendedProgramOfStudy", "intendedProgramOfStudy", JoinType.LEFT_OUTER_JOIN);

		// Join readmissionRequestParentDetail
		criteria3.createAlias("readmissionRequestParentDetail", "readmissionRequestParentDetail", JoinType.LEFT_OUTER_JOIN);

		// Join nested readmissionReason inside parent detail
		criteria3.createAlias("readmissionRequestParentDetail.readmissionReason", "readmissionReason", JoinType.LEFT_OUTER_JOIN);

		// Join nested readmissionRequestChildDetail inside parent detail
		criteria3.createAlias("readmissionRequestParentDetail.readmissionRequestChildDetail", "readmissionRequestChildDetail", JoinType.LEFT_OUTER_JOIN);
		// The alias chain reaches from the record through the parent details and their child
		// details to each child's reason. Each hop relies on the alias defined just above it.
		criteria3.createAlias("readmissionRequestChildDetail.readmissionReasonChild", "readmissionReasonChild", JoinType.LEFT_OUTER_JOIN);


		criteria3.add(Restrictions.eq("id", resultId));

		ReadmissionRequestDetailTemporary result =
				(ReadmissionRequestDetailTemporary) criteria3.uniqueResult();

		// The loaded set of parent details has no defined order. It is copied into a list, sorted
		// by id ascending and wrapped in a LinkedHashSet that keeps that order, so ids 7, 3, 5
		// come back as 3, 5, 7.
		if (result != null && result.getReadmissionRequestParentDetail() != null) {
			List<ReadmissionRequestParentDetailTemp> sortedList = new ArrayList<>(result.getReadmissionRequestParentDetail());
			sortedList.sort(Comparator.comparing(BaseEntity::getId));
			Set<ReadmissionRequestParentDetailTemp> ordered = new LinkedHashSet<>(sortedList);
			result.setReadmissionRequestParentDetail(ordered);
		}
		return result;

	}

	@Override
	public void deleteTemporaryDataByStudentId(Long studentId) {
		// First get all child detail IDs
		String selectChildHql = "SELECT c.id FROM ReadmissionRequestChildDetailTemp c "
				+ "INNER JOIN c.readmissionRequestParentDetail p "
				+ "INNER JOIN p.readmissionRequestDetailTempId d "
				+ "WHERE d.studentId.id = :studentId";
		Query selectChildQuery = getCrntSession().createQuery(selectChildHql);
		selectChildQuery.setParameter("studentId", studentId);
		List<Long> childDetailIds = selectChildQuery.list();

		if (!childDetailIds.isEmpty()) {
			// Delete child details
			String deleteChildHql = "DELETE FROM ReadmissionRequestChildDetailTemp c "
					+ "WHERE c.id IN (:childDetailIds)";
			Query deleteChildQuery = getCrntSession().createQuery(deleteChildHql);
			deleteChildQuery.setParameterList("childDetailIds", childDetailIds);
			deleteChildQuery.executeUpdate();
		}

		// Then get all parent detail IDs
		String selectParentHql = "SELECT p.id FROM ReadmissionRequestParentDetailTemp p "
				+ "INNER JOIN p.readmissionRequestDetailTempId d "
				+ "WHERE d.studentId.id = :studentId";
		Query selectParentQuery = getCrntSession().createQuery(selectParentHql);
		selectParentQuery.setParameter("studentId", studentId);
		List<Long> parentDetailIds = selectParentQuery.list();

		if (!parentDetailIds.isEmpty()) {
			// Delete parent details
			String deleteParentHql = "DELETE FROM ReadmissionRequestParentDetailTemp p "
					+ "WHERE p.id IN (:parentDetailIds)";
			Query deleteParentQuery = getCrntSession().createQuery(deleteParentHql);
			deleteParentQuery.setParameterList("parentDetailIds", parentDetailIds);
			deleteParentQuery.executeUpdate();
		}

		// Finally delete the main detail
		String deleteDetailHql = "DELETE FROM ReadmissionRequestDetailTemporary d "
				+ "WHERE d.studentId.id = :studentId";
		Query deleteDetailQuery = getCrntSession().createQuery(deleteDetailHql);
		deleteDetailQuery.setParameter("studentId", studentId);
		deleteDetailQuery.executeUpdate();
	}

	@Override
	public ReadmissionRequestDetailTemporary findIsDraftedByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(ReadmissionRequestDetailTemporary.class);
		criteria.createAlias("admissionId", "admissionId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissionId.id", admissionId));
		// DISTINCT_ROOT_ENTITY collapses duplicate roots. uniqueResult still throws if the
		// admission has more than one record, unlike the newest-id lookup above.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ReadmissionRequestDetailTemporary) criteria.uniqueResult();
	}

}
