/*
 * Looks up the single additional course group mapping that links one service request, admission,
 * course variant and batch period configuration, using a Criteria query on the inherited
 * ID-generating generic DAO.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.AdditionalCourseGroupMappingDAO;
import in.oblaro.academia.server.servicerequest.entity.AdditionalCourseGroupMapping;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("additionalCourseGroupMappingDAO")
public class AdditionalCourseGroupMappingDAOImpl extends GenericIDGenDAOImpl<AdditionalCourseGroupMapping, Long>
		implements AdditionalCourseGroupMappingDAO {

	public AdditionalCourseGroupMappingDAOImpl() {
		super(AdditionalCourseGroupMapping.class);
	}

	@Override
	public AdditionalCourseGroupMapping findByCriteria(Long serviceRequestId, Long admissionId, Long courseVariantId,
			Long periodId) {
		// Each id is an equality filter on the foreign key of a related entity, so a row must
		// match all four at once; the period id is compared against
		// programBatchPeriodConfiguration.
		Criteria criteria = getCriteria(AdditionalCourseGroupMapping.class);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		// The distinct-root transformer keeps one instance per mapping before uniqueResult, which
		// returns null on no match and throws if two different mappings match.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (AdditionalCourseGroupMapping) criteria.uniqueResult();
	}

}
