/*
 * Loads a person's VaccinationInfo records that are not flagged isDeleted. It returns them as
 * entities with their documents and document creators joined, as a count, or as small
 * WSVaccinationInfoModel beans for a set of persons. The paged lookup runs two queries: the first
 * pages over distinct ids, and the second fetches full rows for those ids. This way the page size
 * counts vaccination records, not joined document rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.customfield.wsentity.WSVaccinationInfoModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.VaccinationInfoDAO;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("vaccinationInfoDAO")
public class VaccinationInfoDAOImpl extends GenericDAOImpl<VaccinationInfo, Long> implements VaccinationInfoDAO {

	public VaccinationInfoDAOImpl() {
		super(VaccinationInfo.class);
	}

	@Override
	public List<VaccinationInfo> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria idCriteria = getCriteria(VaccinationInfo.class);
		idCriteria.createAlias("person", "person",JoinType.INNER_JOIN);
		idCriteria.add(Restrictions.eq("isDeleted", false));
		idCriteria.add(Restrictions.eq("person.id", personId));
		idCriteria.addOrder(Order.desc("vaccinationDate"));
		idCriteria.setProjection(Projections.distinct(Projections.property("id")));
		
		// Paging applies to the id-only query. With a null dataListCriteria, every matching id is
		// taken.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
		}
		List<Long> vaccinationInfoIds = idCriteria.list();
		if(vaccinationInfoIds != null && ! vaccinationInfoIds.isEmpty()) {
			Criteria criteria5 = getCriteria(VaccinationInfo.class);
			criteria5.add(Restrictions.in("id", vaccinationInfoIds));
			criteria5.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
			criteria5.createAlias("vaccinationInfoDocuments", "vaccinationInfoDocuments",JoinType.LEFT_OUTER_JOIN);
			criteria5.createAlias("vaccinationInfoDocuments.document", "document",JoinType.LEFT_OUTER_JOIN);
			criteria5.createAlias("document.createdBy", "createdBy",JoinType.LEFT_OUTER_JOIN);
			// The document joins repeat the root row once per document, and DISTINCT_ROOT_ENTITY
			// folds those back into one VaccinationInfo each. Ordering again by vaccinationDate is
			// needed because the IN list keeps no order.
			criteria5.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			criteria5.addOrder(Order.desc("vaccinationDate"));
			return  criteria5.list();
		}
		// When no ids match, for instance a page past the end, the second query is skipped and an
		// empty list is returned.
		return Collections.emptyList();
	}

	@Override
	public Long findTotalCount(Long personId) {
		Criteria criteria = getCriteria(VaccinationInfo.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// Counts the same non-deleted rows for the person that findbyPersonId pages over, so it
		// can serve as the total for that paging.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();
		return (long)totalRecord;
	}

	@Override
	public VaccinationInfo findById(Long id) {
		Criteria criteria = getCriteria(VaccinationInfo.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vaccinationInfoDocuments", "vaccinationInfoDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vaccinationInfoDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		// Returns null when no non-deleted record has this id.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
	return	(VaccinationInfo) criteria.uniqueResult();
	}

	@Override
	public List<VaccinationInfo> findAllByPersonId(Long personId) {
		Criteria criteria = getCriteria(VaccinationInfo.class);
		// Unlike the other lookups, this one includes deleted records and makes no joins.
		criteria.add(Restrictions.eq("person.id", personId));
		return criteria.list();
	}

	@Override
	public List<WSVaccinationInfoModel> findByPersonIds(Set<Long> personIds) {
		Criteria criteria = getCriteria(VaccinationInfo.class);
		// Only non-deleted records of the given persons are returned. The left join leaves
		// studentStatus null for a person who has none.
		criteria.add(Restrictions.in("person.id", personIds));
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.id", "personId");
		projections.put("studentStatus.value", "studentStatus");
		ProjectionList proList = Projections.projectionList();
		// proList already holds a group-by on id before it reaches DAOUtil, unlike the other
		// callers here, which pass it empty.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSVaccinationInfoModel.class);
		return criteria.list();
	}

}
