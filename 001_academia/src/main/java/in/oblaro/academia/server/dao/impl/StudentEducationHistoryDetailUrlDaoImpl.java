/*
 * Lists the StudentEducationHistoryDetailUrl rows of one education history detail through a
 * Hibernate Criteria joined to that detail.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentEducationHistoryDetailUrlDao;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * GenericDAOImpl implementation for StudentEducationHistoryDetailUrl
 */

@Repository("studentEducationHistoryDetailUrlDao")
public class StudentEducationHistoryDetailUrlDaoImpl extends GenericDAOImpl<StudentEducationHistoryDetailUrl, Long>
		implements StudentEducationHistoryDetailUrlDao {

	public StudentEducationHistoryDetailUrlDaoImpl() {
		super(StudentEducationHistoryDetailUrl.class);
	}

	@Override
	public List<StudentEducationHistoryDetailUrl> findUrlDocumentByStudentEducationHistoryDetail(Long id, DataListCriteria dataListCriteria) {
		// Paging applies only when dataListCriteria is non-null; with null, every URL row of the
		// detail comes back through the inherited executeCriteria.
		Criteria criteria = getCriteria(StudentEducationHistoryDetailUrl.class);
		criteria.createCriteria("studentEducationHistoryDetail", "studentEducationHistoryDetail" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentEducationHistoryDetail.id", id));
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		return executeCriteria(criteria);
	}

	
}
