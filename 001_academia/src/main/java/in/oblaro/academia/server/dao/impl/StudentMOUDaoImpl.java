package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentMOUDao;
import in.oblaro.academia.server.entity.StudentMOU;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Finds MOU records for one person. Left joins keep MOUs that have no audit entry, documents or
 * document creator. Sorting is optional; the caller pages the whole list.
 */
@Repository("studentMOUDao")
public class StudentMOUDaoImpl extends GenericDAOImpl<StudentMOU, Long> implements StudentMOUDao {

	public StudentMOUDaoImpl() {
		super(StudentMOU.class);
	}	
	@Override
	public List<StudentMOU> findStudentMOUDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentMOU.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", id));
		criteria.createAlias("studentMOUDocuments", "studentMOUDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentMOUDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", id));
		if (dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// Only the sort order is kept: the caller takes the page from the whole list.
			criteria.setFirstResult(0);
			criteria.setMaxResults(Integer.MAX_VALUE);
		}
		// The join to the document collection repeats each MOU once per document, so duplicates
		// are collapsed to one root entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
		
	}
	

}
