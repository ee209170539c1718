/*
 * Reads the courses linked to an application as a page of rows plus a total count. The caller can
 * size its paging from that count. Both queries filter on the same application id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionProgramCourseDAO;
import in.oblaro.academia.server.entity.AdmissionProgramCourse;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("admissionProgramCourseDAO")
public class AdmissionProgramCourseDAOImpl extends GenericDAOImpl<AdmissionProgramCourse, Long> implements AdmissionProgramCourseDAO {

	public AdmissionProgramCourseDAOImpl() {
		super(AdmissionProgramCourse.class);
	}

	@Override
	public List<AdmissionProgramCourse> findByApplicationId(Long applicationId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(AdmissionProgramCourse.class);
		// The left join keeps rows whose course link is empty.
		criteria.createAlias("course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		// DAOUtil applies the paging and sort settings from dataListCriteria before the query
		// runs.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long findAllCount(Long applicationId) {
		Criteria criteria = getCriteria(AdmissionProgramCourse.class);
		criteria.add(Restrictions.eq("application.id", applicationId));
		// The count ignores paging, so it is the total across all pages. The value passes through
		// int, so it is exact only up to Integer.MAX_VALUE.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

}
