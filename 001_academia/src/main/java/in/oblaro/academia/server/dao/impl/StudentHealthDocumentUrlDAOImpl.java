/*
 * Lists the URL entries attached to one student health record, optionally paged, on top of the
 * generic persistence operations of GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentHealthDocumentUrlDAO;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHealthDocumentUrlDAO")
public class StudentHealthDocumentUrlDAOImpl extends GenericDAOImpl<StudentHealthDocumentUrl, Long>
		implements StudentHealthDocumentUrlDAO {
	public StudentHealthDocumentUrlDAOImpl() {
		super(StudentHealthDocumentUrl.class);
	}

	/**
	 * Matches rows whose joined studentHealth has the given id. Without dataListCriteria all of
	 * them are returned, and an unknown id gives an empty list.
	 */
	@Override
	public List<StudentHealthDocumentUrl> findStudentHealthDocumentUrlByHealthId(Long healthId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(StudentHealthDocumentUrl.class);
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);		
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

}
