/*
 * Reads CourseCESM rows with Hibernate Criteria. It offers a dependency count against a program or
 * program group, lookups by value, and searches joined to program and role records. Optional
 * arguments add their filter only when present, and the joined searches return one CourseCESM per
 * matching join row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseCESMDAO;
import in.oblaro.academia.server.entity.CourseCESM;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseCESMDAO")
public class CourseCESMDAOImpl extends GenericDAOImpl<CourseCESM, Long> implements CourseCESMDAO {

	public CourseCESMDAOImpl() {
		super(CourseCESM.class);
	}

	@Override
	public Integer checkDependencyExitOrNot(Long programGroupCESMId, Long programCESMId) 
	{
		Criteria criteria = this.getCriteria(CourseCESM.class);
		// A program group id wins over a program id when both are given; with both null, nothing
		// is filtered and every row is counted.
		if (programGroupCESMId != null)
		{
			criteria.add(Restrictions.eq("programGroupCESM.id", programGroupCESMId));
		} 
		else if (programCESMId != null)
		{
			criteria.add(Restrictions.eq("programCESM.id", programCESMId));
		}
		// rowCount yields a Long, which is read through Number and narrowed with intValue.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	@Override
	public CourseCESM findByName(String courseCESMName) 
	{
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("courseCESMValue", courseCESMName));
		// Exact value match: uniqueResult throws if two rows hold the same value and returns null
		// if none do.
		return (CourseCESM)criteria.uniqueResult();
	}

	@Override
	public List<CourseCESM> findCESMByName(String courseCESMName) 
	{
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.like("courseCESMValue", courseCESMName, MatchMode.ANYWHERE));

		return criteria.list();
	}
	
	@Override
	public List<CourseCESM> findAllCourseCESMByProgramCESMId(String courseCESMName, Long programCESMId) 
	{
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("programCESM", "programCESM", JoinType.LEFT_OUTER_JOIN);
		if(programCESMId !=null)
		{
			criteria.add(Restrictions.eq("programCESM.id", programCESMId));
		}
		// Only null and the empty string skip the filter; a whitespace-only name is still matched
		// as a substring.
		if (courseCESMName != null && !courseCESMName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("courseCESMValue", courseCESMName, MatchMode.ANYWHERE));
		}
		return criteria.list();
	}

	@Override
	public List<CourseCESM> findByProgramCESMId(Long programCESMId) 
	{
		Criteria criteria = this.getCriteria(CourseCESM.class);
		if(programCESMId !=null)
		{
			criteria.add(Restrictions.eq("programCESM.id", programCESMId));
		}
		return criteria.list();
	}

	@Override
	public List<CourseCESM> findAllCourseCESMRoleByCourseCESMId(Long courseCESMId, String name) {
		
		Criteria criteria = this.getCriteria();
		// No distinct transformer follows these joins, so a CourseCESM with two matching roles
		// comes back twice.
		criteria.createCriteria("courseCESMRoles", "courseCESMRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("courseCESMRoles.courseCESMRole", "courseCESMRole", JoinType.LEFT_OUTER_JOIN);
		if(courseCESMId !=null)
		{
			criteria.add(Restrictions.eq("courseCESMRoles.courseCESM.id", courseCESMId));
		}
		if (name != null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("courseCESMRole.roleName", name, MatchMode.ANYWHERE));
		}
		return criteria.list();
	}

}
