/*
 * Queries the EntityFieldMetaData rows that belong to one entity type as a paged list, as a
 * matching row count, or as a single row by id. The list and the count apply the same entityType
 * and case-insensitive displayCode prefix filters, so a page and its total describe the same set
 * of rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EntityFieldMetaDataDAO;
import in.oblaro.academia.server.entity.EntityFieldMetaData;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * EntityFieldMetaData DAO implementation.
 *
 */
@Repository("entityFieldMetaDataDAO")
public class EntityFieldMetaDataDAOImpl extends GenericDAOImpl<EntityFieldMetaData, Long>
		implements EntityFieldMetaDataDAO {

	public EntityFieldMetaDataDAOImpl() {
		super(EntityFieldMetaData.class);
	}

	@Override
	public List<EntityFieldMetaData> findEntityFieldMetaData(String searchText, DataListCriteria dataListCriteria,
			Long entityTypeId) {
		Criteria criteria = getCriteria();

		// The left outer join supplies the entityType alias that the id restriction uses. Search
		// text "Adm" becomes the pattern "Adm%", which ilike matches regardless of case.
		criteria.createAlias("entityType", "entityType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("entityType.id", entityTypeId));

		if (searchText != null) {
			criteria.add(Restrictions.ilike("displayCode", searchText + "%"));
		}
		// Populate pagination criteria
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	@Override
	public Long findEntityFieldMetaDataCount(String searchText, Long entityTypeId) {
		Criteria criteria = getCriteria();

		// No alias is created here; entityType.id names the association's identifier, which
		// Criteria resolves on the root entity.
		criteria.add(Restrictions.eq("entityType.id", entityTypeId));

		if (searchText != null) {
			// Matches displayCode by prefix, as the list does, so "adm" does not count "ReAdmission".
			criteria.add(Restrictions.ilike("displayCode", searchText + "%"));
		}
		// rowCount yields a single numeric row, which is read through Number and returned as a
		// Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Returns null when no row has the id.
	 */
	@Override
	public EntityFieldMetaData findByEntityFieldMataDataId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("entityType", "entityType", JoinType.LEFT_OUTER_JOIN);
		Criterion exp = Restrictions.eq("id", id);
		criteria.add(exp);
		return (EntityFieldMetaData) criteria.uniqueResult();
	}
}
