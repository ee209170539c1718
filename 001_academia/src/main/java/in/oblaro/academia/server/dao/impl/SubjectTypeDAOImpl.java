/*
 * Reads subject types and groups program subject mappings by batch.
 * programSubjectMappingByBatchIds queries ProgramSubjectMapping rows for a set of batch ids and
 * indexes them in a commons-collections MultiMap keyed by batch id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SubjectTypeDAO;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.entity.SubjectType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation of {@link SubjectTypeDAO}
 */

@Repository("subjectTypeDAO")
public class SubjectTypeDAOImpl extends GenericDAOImpl<SubjectType, Long> implements SubjectTypeDAO {

	public SubjectTypeDAOImpl() {
		super(SubjectType.class);
	}	

	@Override
	public List<SubjectType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(SubjectType.class);
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
		}
	
	@Override
	public SubjectType findByName(String subjectTypeName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", subjectTypeName));
		// uniqueResult returns null when no type has this value, and throws if several do.
		return (SubjectType) criteria.uniqueResult();
		    
	}

	@Override
	public MultiMap programSubjectMappingByBatchIds(Set<Long> batchIds) {
		
		Criteria criteria = getCriteria(ProgramSubjectMapping.class);
		criteria.createAlias("batchId", "batchId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectId", "subjectId", JoinType.LEFT_OUTER_JOIN);
		// The filter is on the left-joined batch alias, so mappings without a batch are excluded
		// along with those of other batches.
		criteria.add(Restrictions.in("batchId.id", batchIds));
		List<ProgramSubjectMapping> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		// MultiValueMap keeps every value put under a key in a collection, so each batch id maps
		// to all of its mappings rather than only the last one. For example, mappings A and B for
		// batch 7 and C for batch 9 give 7 → [A, B] and 9 → [C]. A requested batch with no
		// mappings gets no key at all.
		list.forEach(psm->map.put(psm.getBatchId().getId(), psm));
		return map;
	}
}
