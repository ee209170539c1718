package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ParentStudentMappingDAO;
import in.oblaro.academia.server.entity.ParentStudentMapping;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Links between a parent (person and parent user) and the students they are related to. The
 * callers pass the parent's person id, so the siblings are the students mapped to that parent.
 */
@Repository("parentStudentMappingDAO")
public class ParentStudentMappingDAOImpl extends GenericDAOImpl<ParentStudentMapping, Long> implements ParentStudentMappingDAO {

	public ParentStudentMappingDAOImpl() {
		super(ParentStudentMapping.class);
	}

	/**
	 * Mappings of the parent person, with the student and the student's person loaded.
	 */
	@Override
	public List<ParentStudentMapping> getSiblingAssociatedDetails(Long parentPersonId) {
		Criteria criteria = getCriteria(ParentStudentMapping.class);
		criteria.createAlias("parentPerson", "parentPerson", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentPerson.id", parentPersonId));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * The students mapped to the parent person through the given parent user (all of that
	 * person's mappings when the user id is null), as relationship models.
	 */
	@Override
	public List<PersonRelationshipDetailsModel> getSiblingAssociatedDetailsWithHasAccess(Long parentPersonId, Long parentUserId) {
		Criteria criteria = getCriteria(ParentStudentMapping.class);
		criteria.createAlias("parentPerson", "parentPerson", JoinType.INNER_JOIN);
		criteria.createAlias("parentUser", "parentUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentPerson.id", parentPersonId));
		if (parentUserId != null) {
			criteria.add(Restrictions.eq("parentUser.id", parentUserId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("parentUser.id", "studentParentUserId");
		projections.put("studentPerson.photoUrl", "studentPhotoUrl");
		projections.put("parentPerson.id", "parentPersonId");
		projections.put("studentPerson.id", "studentPersonId");
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, PersonRelationshipDetailsModel.class);
		return executeCriteria(criteria);
	}
}
