/*
 * Looks up processed application deletions, optionally limited to an academy location. One method
 * searches by application code or applicant name for pick lists; the other lists deletion details,
 * optionally by id, for a grid. Both join the seat configuration's application programs to reach
 * the academy location and require whetherProcessed to be true. Both also group by application
 * code through a projection list handed to DAOUtil with the field map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DeleteApplicationDAO;
import in.oblaro.academia.server.entity.DeleteApplication;
import in.oblaro.academia.server.model.WSDeleteApplicationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("deleteApplicationDAO")
public class DeleteApplicationDAOImpl extends GenericDAOImpl<DeleteApplication, Long> implements DeleteApplicationDAO {

	public DeleteApplicationDAOImpl() {
		super(DeleteApplication.class);
	}

	@Override
	public List<WSNameValue> findByApplicationCodeOrName(String codeOrName, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Blank text skips the search. Otherwise the text may appear anywhere in the code or the
		// name, so "12" matches the code "APP-123" or any name containing 12.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("applicationCode", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("applicantName", "%" + codeOrName + "%"))));
		}
		// These inner joins drop deletions whose seat configuration has no application program or
		// location, and they are made even when no location filter is set.
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Only deletions marked as processed are listed.
		criteria.add(Restrictions.eq("whetherProcessed", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Fills WSNameValue with the application code as code and the applicant name as value.
		projections.put("id", "id");
		projections.put("applicationCode", "code");
		projections.put("applicantName", "value");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by application code collapses several matching programs for one deletion into
		// one row per code.
		projectionList.add(Projections.groupProperty("applicationCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDeleteApplicationModel> findDeleteApplicationsById(Long id, Long academyLocationId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// lastUpdatedBy supplies the deleted-by name fields. Because it is an inner join, a
		// deletion with no updater is not returned.
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// A null id lists every processed deletion at the location, or at all locations when the
		// location id is also null.
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		criteria.add(Restrictions.eq("whetherProcessed", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("applicationCode", "archivedApplicationId");
		projections.put("applicantName", "applicantName");
		projections.put("emailId", "emailId");
		projections.put("contactNo", "contactNo");
		projections.put("lastUpdatedBy.firstName", "deletedByFirstName");
		projections.put("lastUpdatedBy.middleName", "deletedByMiddleName");
		projections.put("lastUpdatedBy.lastName", "deletedByLastName");
		projections.put("lastUpdate", "lastUpdate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("applicationCode"));

		// Paging is applied before the projection transform; the grouping otherwise mirrors the
		// search method.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDeleteApplicationModel.class, projectionList);
		return executeCriteria(criteria);
	}
}
