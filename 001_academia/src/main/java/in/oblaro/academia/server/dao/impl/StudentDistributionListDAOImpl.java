/*
 * Reads the students attached to a distribution list, outer-joining admission, student, approver,
 * sender and, for single loads, the handover user, so missing associations do not drop the row. A
 * paged listing, a load by id and a projection of admission id and code per list are provided.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentDistributionListDAO;
import in.oblaro.academia.server.entity.StudentDistributionList;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentDistributionListDAO")
public class StudentDistributionListDAOImpl extends GenericDAOImpl<StudentDistributionList, Long> implements StudentDistributionListDAO{

	public StudentDistributionListDAOImpl() {
		super(StudentDistributionList.class);
	}

	/**
	 * DAOUtil applies paging from dataListCriteria only when it is given; with null criteria every
	 * row of the list is returned.
	 */
	@Override
	public List<StudentDistributionList> findByCriteria(DataListCriteria dataListCriteria, Long distributionListId) {
		Criteria criteria = getCriteria(StudentDistributionList.class);
		criteria.createAlias("distributionList" , "distributionList" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission" , "admission" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvedBy" , "approvedBy" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sender" , "sender" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("distributionList.id", distributionListId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Adds the handoverTo join that the listing omits. A null id adds no id filter.
	 */
	@Override
	public StudentDistributionList findById(Long id) {
		Criteria criteria = getCriteria(StudentDistributionList.class);
		criteria.createAlias("distributionList" , "distributionList" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission" , "admission" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvedBy" , "approvedBy" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sender" , "sender" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("handoverTo" , "handoverTo" , JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		return (StudentDistributionList) criteria.uniqueResult();
	}

	/**
	 * Projects admission id and code under the aliases studentId and admCode through
	 * DAOUtil.createProjection; the filter on distributionList.id uses the foreign key without a
	 * join.
	 */
	@Override
	public List<Map> findStudentDetailsByDistListId(Long distributionListId) {
		Criteria criteria = getCriteria(StudentDistributionList.class);
		criteria.createAlias("admission" , "admission" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("distributionList.id", distributionListId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "studentId");
		projections.put("admission.code", "admCode");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);

	
		return criteria.list();
	}
	
	
}
