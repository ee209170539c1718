/*
 * Finds Academy entities for listing, searching, counting and lookup, and reads one custom-field
 * value from AcademyCustomData. Name searches are case-insensitive: listing and counting match a
 * prefix, the smart searches match anywhere, and findAcademyByName matches the whole name. The
 * paged listing runs in two steps, first a page of ids and then the full entities with their
 * custom data joined. findTotalAcademiesCount applies the same prefix rule to give the total
 * behind those pages. Active queries filter on status being true, and most results are ordered by
 * academyName.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfields.cr.entity.AcademyCustomData;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "academyDAO")
public class AcademyDAOImpl extends GenericDAOImpl<Academy, Long> implements AcademyDAO {

	public AcademyDAOImpl() {
		super(Academy.class);
	}

	@Override
	public List<Academy> findAcademies(String searchText, DataListCriteria dataListCriteria) {
		// The first query pages over ids alone. Paging the joined query instead would count each
		// custom-data row, so an academy with three custom-data rows could take three places on a
		// ten-row page.
		Criteria idCriteria = getCriteria(Academy.class);
		if (searchText != null)
			idCriteria.add(Restrictions.ilike("academyName", searchText + "%"));
		idCriteria.addOrder(Order.asc("academyName"));
		idCriteria.setProjection(Projections.id());
		DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
		List<Long> academyIds = (List<Long>) idCriteria.list();
		// An empty page returns at once, so the second query never gets an empty id list.
		if (academyIds.isEmpty())
			return new ArrayList<Academy>();
		Criteria criteria = getCriteria(Academy.class);
		criteria.createAlias("academyCustomDatas", "academyCustomDatas", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", academyIds));
		criteria.addOrder(Order.asc("academyName"));
		// The left join repeats an academy once per custom-data row. DISTINCT_ROOT_ENTITY folds
		// these back to one entity each, and the re-applied order keeps the page sorted by name.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Academy>) criteria.list();
	}

	@Override
	public Long findTotalAcademiesCount(String searchText) {
		Criteria criteria = getCriteria(Academy.class);
		// This count matches searchText as a name prefix, the same as findAcademies.
		if (searchText != null)
			criteria.add(Restrictions.ilike("academyName", searchText + "%"));
		// rowCount comes back as a Number and is narrowed to int before being widened to Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public Academy findById(Long id) {
		Criteria criteria = getCriteria(Academy.class);
		criteria.add(Restrictions.eq("id", id));
		// The left joins load the organization and custom data together with the academy. The
		// distinct root transformer folds the repeated rows that the collection join produces.
		criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyCustomDatas", "academyCustomDatas", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Academy) criteria.uniqueResult();
	}

	@Override
	public List<Academy> findUnassignedAcademies(List<Long> academyIds, Long organizationId) {
		Criteria criteria = getCriteria(Academy.class);
		criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
		// Returns the organization's academies whose ids are not in academyIds, ordered by name.
		criteria.add(Restrictions.eq("organization.id", organizationId));
		criteria.add(Restrictions.not(Restrictions.in("id", academyIds)));
		criteria.addOrder(Order.asc("academyName"));
		return criteria.list();
	}

	@Override
	public List<Academy> findAllActive() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("status", true));
		criteria.addOrder(Order.asc("academyName"));
		return criteria.list();
	}

	@Override
	public Academy findAcademyById(Long id) {
		// Calls the base class finder, which bypasses this class's findById override and its
		// joins.
		return super.findById(id);
	}
	
	@Override
	public List<Academy> findAllExpired() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("status", true));
		// tillDate is compared with today's date stripped of time. An academy whose tillDate is
		// today is not yet expired, while one ending yesterday is.
		criteria.add(Restrictions.lt("tillDate", DateUtil.getDateWithOutTime(new Date())));
		criteria.addOrder(Order.asc("academyName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Academy> findUserAcademies(List<Long> userAcadLocIds) {
		Criteria criteria = getCriteria(Academy.class);
		// The inner join drops academies with no location in userAcadLocIds. An academy matching
		// two locations appears in two rows until DISTINCT_ROOT_ENTITY merges them.
		criteria.createAlias("academyLocations", "acadLocs", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("acadLocs.id", userAcadLocIds));
		criteria.addOrder(Order.asc("acadLocs.academyName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Long findActiveAcademyCount() {
		Criteria criteria = getCriteria(Academy.class);
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public List<Academy> findAcademiesSmartSearch(String name) {
		Criteria criteria = getCriteria(Academy.class);
		// A null or empty name adds no filter and returns every academy. Otherwise the name may
		// match anywhere, so "tech" finds "Hightech Campus".
		if(name != null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("academyName",name, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("academyName"));
			return executeCriteria(criteria);
	}

	@Override
	public Academy findAcademyByName(String academyName, String academyCode) {
		Criteria criteria = getCriteria(Academy.class);
		if(academyName != null && !academyName.equalsIgnoreCase("")) {
			// ilike without a MatchMode compares the whole value, ignoring case, so "abc" matches
			// "ABC" but not "ABC Academy".
			criteria.add(Restrictions.ilike("academyName",academyName));
		}
		if(academyCode != null && !academyCode.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("shortCode",academyCode));
		}
		// Only recruiting-organization academies qualify. setMaxResults(1) limits the query to one
		// row, so uniqueResult sees at most one.
		criteria.add(Restrictions.eq("academicTypeCode", AcademyType.RECRUITING_ORGANIZATION));
		criteria.setMaxResults(1);
		return (Academy) criteria.uniqueResult();
	}

	@Override
	public List<Academy> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(Academy.class);
		criteria.addOrder(Order.asc("academyName"));
		return executeCriteria(criteria);
	}
	@Override
	public Long findAcademyCustomField(Long academyId) {
		Criteria criteria = getCriteria(AcademyCustomData.class);
		criteria.createAlias("academy", "academy",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academy.id", academyId));
		ProjectionList projectionList = Projections.projectionList();
		// The cf11 value of the academy's custom data is read as an Integer. A null value gives
		// null; otherwise it is converted to Long.
		Integer customFieldId = (Integer) criteria.setProjection(projectionList.add(Projections.property("cf11"),"CstCategoryId")).uniqueResult();
		if(customFieldId == null)
			return null;
		return Long.valueOf(customFieldId.toString());
	}

	@Override
	public List<Academy> findAcademiesSmartSearchForStudentFeeRegistation(String name) {
		Criteria criteria = getCriteria(Academy.class);
		// Uses the same filter and order as findAcademiesSmartSearch.
		if(name != null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("academyName",name, MatchMode.ANYWHERE));
			
		}
		criteria.addOrder(Order.asc("academyName"));
			return executeCriteria(criteria);
	}

}
