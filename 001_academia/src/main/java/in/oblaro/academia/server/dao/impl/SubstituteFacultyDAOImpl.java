/*
 * Lists substitute faculty entries whose staff is active, as projected rows instead of entities.
 * The query joins each substitute entry to its staff and academy location and adds the optional
 * location and name filters. It then passes the column map and a group-by on staff id to
 * DAOUtil.createProjection before it runs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SubstituteFacultyDAO;
import in.oblaro.academia.server.entity.SubstituteFaculty;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("substituteFacultyDAO")
public class SubstituteFacultyDAOImpl extends GenericDAOImpl<SubstituteFaculty, Long> implements SubstituteFacultyDAO {

	public SubstituteFacultyDAOImpl() {
		super(SubstituteFaculty.class);
	}
	
	/**
	 * Finds substitute faculties with active staff, optionally filtered by
	 * academy location and by a part of the staff's first or last name.
	 */
	@Override
	public List<Map<String, Object>> findAllSubstitueFacultiesIfAvailable(Long academyLocationId,
			Set<Long> availableFacultyIds, String name) {
		
		Criteria criteria = getCriteria(SubstituteFaculty.class);
		criteria.createAlias("staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// A null location id returns substitutes from every location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// This test sits in the WHERE clause, so entries with no staff row fail it and are
		// dropped, even though the left join kept them.
		criteria.add(Restrictions.eq("staffs.status", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("staffs.id", "facultyId");
		projections.put("staffs.firstName", "firstName");
		projections.put("staffs.lastName", "lastName");
		projections.put("id", "id");
		
		// A null or empty name adds no filter. Otherwise the input is wrapped in wildcards on both
		// sides, and a match on either name is enough, so "an" matches the first name "Dani" or
		// the last name "Khan".
		if(name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
			.add(Restrictions.like("staffs.firstName", name, MatchMode.ANYWHERE))
			.add(Restrictions.like("staffs.lastName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("staffs.id"));
		
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return executeCriteria(criteria);
	}
}
