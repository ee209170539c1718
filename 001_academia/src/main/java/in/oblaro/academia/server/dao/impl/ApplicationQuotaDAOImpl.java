/*
 * Queries the quota types recorded against applications. The single-application lookups return
 * either bare quota type ids or full entities filtered by optional ids. The batch lookup projects
 * each row to an application id and quota type id pair and groups the quota types under each
 * application in a multi-valued map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationQuotaDAO;
import in.oblaro.academia.server.entity.ApplicationQuota;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicationQuotaDAO")
public class ApplicationQuotaDAOImpl extends GenericDAOImpl<ApplicationQuota, Long> implements ApplicationQuotaDAO {

	public ApplicationQuotaDAOImpl() {
		super(ApplicationQuota.class);
	}

	@Override
	public List<Long> findEvaluatedQuotaTypeForApplication(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationQuota.class);
		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.setProjection(Projections.property("quotaType.id"));
		return criteria.list();
	}
	@Override
	public List<ApplicationQuota> findByApplicationAndQuotaType(Long applicationId, Long quotaTypeId) {
		Criteria criteria=getCriteria(ApplicationQuota.class);
		// Each filter is added only when its id is non-null, so passing null for both returns
		// every ApplicationQuota row.
		if(applicationId!=null)
			criteria.add(Restrictions.eq("application.id", applicationId));
		if(quotaTypeId!=null)
			criteria.add(Restrictions.eq("quotaType.id", quotaTypeId));
		return criteria.list();
	}
	@Override
	public MultiMap findEvaluatedQuotaTypeForApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicationQuota.class);
		criteria.add(Restrictions.in("application.id", applicationIds));
		criteria.setProjection(Projections.property("quotaType.id"));
		ProjectionList projectionList = Projections.projectionList();
		// The quota type id is aliased to secondId and the application id to id, so each row is
		// read back as an IdValueModel pair.
		projectionList.add(Projections.property("quotaType.id"), "secondId");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, IdValueModel.class);
		List<IdValueModel> list1 = executeCriteria(criteria);
		// MultiValueMap collects every value put under the same key. For example, rows (7, 2) and
		// (7, 5) give key 7 a collection holding 2 and 5, so each application keeps all its quota
		// types.
		MultiMap map = new MultiValueMap();
		for (IdValueModel model : list1) {
			map.put(model.getId(), model.getSecondId());
		}
		return map;
	}
}
