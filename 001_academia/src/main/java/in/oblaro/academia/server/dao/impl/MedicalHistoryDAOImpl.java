/*
 * Reads medical history records, and the list of medical condition types, through Hibernate
 * Criteria queries built on the base DAO's criteria factory. Most queries on MedicalHistory drop
 * rows whose isDeleted flag is set and left-join person and conditionType, so records with no
 * linked condition type are still returned. The paged list and the total count apply the same
 * person and isDeleted filters, which keeps the count in step with the pages. The last two lookups
 * apply no isDeleted filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("medicalHistoryDAO")
public class MedicalHistoryDAOImpl extends GenericDAOImpl<MedicalHistory, Long> implements MedicalHistoryDAO {

	public MedicalHistoryDAOImpl() {
		super(MedicalHistory.class);
	}

	@Override
	public List<MedicalHistory> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {

		// Left outer joins keep records whose person or conditionType is null; an inner join would
		// silently drop them from the page.
		Criteria criteria = this.getCriteria(MedicalHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);

		// setting isDeleted as false in criteria
		criteria.add(Restrictions.eq("isDeleted", false));

		// setting person id in criteria
		criteria.add(Restrictions.eq("person.id", personId));

		// Paging and sorting from dataListCriteria are applied last, after every restriction, so
		// they page the already filtered rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();

	}

	@Override
	public Long findTotalCount(Long personId) {

		Criteria criteria = this.getCriteria(MedicalHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		// setting isDeleted as false in criteria
		criteria.add(Restrictions.eq("isDeleted", false));

		// setting person id in criteria
		criteria.add(Restrictions.eq("person.id", personId));

		// rowCount ignores paging and returns a Number, which is narrowed to int and then widened
		// to Long; with no matching rows the count is 0.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return totalRecord.longValue();
	}

	@Override
	public MedicalHistory findById(Long id) {
		Criteria criteria = this.getCriteria(MedicalHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);

		// setting isDeleted as false in criteria
		criteria.add(Restrictions.eq("isDeleted", false));

		criteria.add(Restrictions.eq("id", id));

		// Returns null when no record matches or the record is marked deleted; Hibernate throws if
		// more than one row matches.
		return (MedicalHistory) criteria.uniqueResult();
	}

	@Override
	public List<MedicalConditionType> findAllMedicalConditionTypes() {

		Criteria criteria = this.getCriteria(MedicalConditionType.class);
		// Condition types are returned alphabetically by their value column, with no deleted
		// filter.
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}

	@Override
	public List<MedicalHistory> findAllByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		// Unlike findbyPersonId, this returns every record for the person, deleted or not, with no
		// paging.
		criteria.add(Restrictions.eq("person.id", personId));
		return criteria.list();
	}

	@Override
	public MedicalHistory findMedicalHistoryById(Long medicalHistoryId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", medicalHistoryId));
		// Same lookup as findById but without the isDeleted filter, so a deleted record is still
		// found.
		return (MedicalHistory) criteria.uniqueResult();
	}

}
