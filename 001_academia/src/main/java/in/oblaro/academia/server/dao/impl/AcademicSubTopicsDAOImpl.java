/*
 * Runs Hibernate Criteria queries over sub-topic and topic entities for a Spring repository bean,
 * either returning entities directly or returning NameValueModel rows for lists and drop-downs.
 * Each method builds a fresh Criteria through the inherited getCriteria, so no query state is
 * shared between calls. Filters are added only when their argument is present. The projection
 * methods fill a map from entity property paths to NameValueModel property names, plus a
 * ProjectionList holding one group-by property, and hand both to
 * DAOUtil.transformResultListToBeanClass before running the query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademicSubTopicsDAO;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "academicSubTopicsDAO")
public class AcademicSubTopicsDAOImpl extends GenericDAOImpl<AcademicSubTopics, Long> implements AcademicSubTopicsDAO {
	/**
	 * Constructor with super method using AcademicSubTopics class.
	 */
	public AcademicSubTopicsDAOImpl() {
		// Passes the entity class so the inherited generic DAO operations work on
		// AcademicSubTopics keyed by Long.
		super(AcademicSubTopics.class);
	}

	/**
	 * method used to find all Academic sub topic for GridData.
	 * @param dataListCriteria
	 * @return list of Academic sub topic
	 */
	@Override
	public List<AcademicSubTopics> gridData(DataListCriteria dataListCriteria) {
		Criteria cr = getCriteria(AcademicSubTopics.class);

		// With null criteria no pagination settings are applied, so the query is not limited to
		// one page.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, cr);
		}

		return executeCriteria(cr);

	}

	/**
	 * method used to find all Academic sub topic for dropDown.
	 * @return list result of Academic sub topic with id,value and code.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllAcademicSubTopics(Long academicTopicId, String subTopicName, Boolean showInMarksheet) {
		Criteria cr = getCriteria(AcademicSubTopics.class);
		// The left outer join keeps sub-topics that have no topic, which then get a null code. The
		// alias is also what lets the later "academicTopics.*" paths resolve.
		cr.createAlias("academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("subTopicName", "value");
		projections.put("academicTopics.itemValue", "code");
		projections.put("showInMarksheet", "check");
		
		// A null or blank name adds no filter. Otherwise the match is a case-insensitive
		// substring, so "alg" matches "Linear Algebra".
		if (subTopicName != null && StringUtils.isNotBlank(subTopicName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("subTopicName", subTopicName, MatchMode.ANYWHERE));
			cr.add(nameDisjunction);
		}
		
		// A null flag returns sub-topics whether or not they are marked for the marksheet.
		if(showInMarksheet!=null) {
			cr.add(Restrictions.eq("showInMarksheet", showInMarksheet));
		}
		
		if(academicTopicId!=null) {
			cr.add(Restrictions.eq("academicTopics.id", academicTopicId));
		}
		
		cr.addOrder(Order.asc("subTopicName"));
		// Grouping by id lists each sub-topic once even when the join produces more rows.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		return executeCriteria(cr);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllAcademicTopics(String topicName) {
		Criteria cr = getCriteria(AcademicTopics.class);
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("itemValue", "value");
		projections.put("itemCode", "code");
		if (topicName != null && StringUtils.isNotBlank(topicName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// A match on either the display value or the code is enough, so a search term may be
			// typed as either.
			nameDisjunction.add(Restrictions.ilike("itemValue", topicName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("itemCode", topicName, MatchMode.ANYWHERE));
			cr.add(nameDisjunction);
		}
		
		cr.addOrder(Order.asc("itemValue"));
		// Here the grouping is on itemValue, not id, and the result is sorted by the same column.
		proList.add(Projections.groupProperty("itemValue"));
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		return executeCriteria(cr);
	}

	@Override
	public AcademicTopics findByItemValue(String itemValue) {

		Criteria cr = getCriteria(AcademicTopics.class);
		// uniqueResult returns null when nothing matches and throws if more than one topic has
		// this itemValue.
		cr.add(Restrictions.eq("itemValue", itemValue));
		return (AcademicTopics) cr.uniqueResult();
	}

	@Override
	public AcademicSubTopics findByAcademicTopicIdAndSubTopicName(Long academicTopicId, String subTopicName) {
		Criteria cr = getCriteria(AcademicSubTopics.class);
		// Both conditions must hold, so the same sub-topic name under a different topic is not
		// returned.
		cr.add(Restrictions.eq("academicTopics.id", academicTopicId));
		cr.add(Restrictions.eq("subTopicName", subTopicName));
		return (AcademicSubTopics) cr.uniqueResult();
	}

	/**
	 * method used to find Academic Sub Topic by topicID.
	 * @param topicId
	 * @return list of Academic Sub Topic
	 */
	@Override
	public List<AcademicSubTopics> findAllAcademicSubTopicsByTopicId(Long topicId) {
		Criteria cr = getCriteria(AcademicSubTopics.class);
		cr.add(Restrictions.eq("academicTopics.id", topicId));
		cr.addOrder(Order.asc("subTopicName"));
		// Returns full entities sorted by name, or an empty list when the topic has no sub-topics.
		return cr.list();
	}

	/**
	 * method used to find Academic Topic by topicID.
	 * @param academicTopicId
	 * @return Academic Topic
	 */
	@Override
	public AcademicTopics findAcademicTopicById(Long academicTopicId) {

		Criteria cr = getCriteria(AcademicTopics.class);
		cr.add(Restrictions.eq("id", academicTopicId));
		return (AcademicTopics) cr.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllAcademicTopicForRole(String topicName, List<Long> roleIds) {
		Criteria cr = getCriteria(AcademicTopics.class);
		// The two left joins go from topic to its role links and on to the role, so topics with no
		// links still appear once with a null role id.
		cr.createAlias("academicTopicRoles", "academicTopicRoles", JoinType.LEFT_OUTER_JOIN);
		cr.createAlias("academicTopicRoles.role", "roles", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("itemValue", "value");
		projections.put("roles.id", "longValue");
		projections.put("roles.roleName", "printName");
		projections.put("categoryTopic", "academicTopicCategory");
	
		// With roleIds [3, 5], topics linked to role 3 or 5 are kept, and so are topics with no
		// role. A null or empty list applies no role filter.
		if(roleIds!=null && !roleIds.isEmpty()) {
			cr.add(Restrictions.or(Restrictions.in("roles.id", roleIds), Restrictions.isNull("roles.id")));
		}
		
		if (topicName != null && StringUtils.isNotBlank(topicName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("itemValue", topicName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("itemCode", topicName, MatchMode.ANYWHERE));
			cr.add(nameDisjunction);
		}
		
		cr.addOrder(Order.asc("itemValue"));
		proList.add(Projections.groupProperty("itemValue"));
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		// Adds itemCode as a second sort key after itemValue. It is added after the projection has
		// been set up.
		cr.addOrder(Order.asc("itemCode"));
		return executeCriteria(cr);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getAcademicTopicAndSubTopics(String academicTopicName, String subTopicName) {
		Criteria cr = getCriteria(AcademicSubTopics.class);
		cr.createAlias("academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("subTopicName", "value");
		projections.put("academicTopics.itemValue", "code");
		// The parent topic's id is exposed as secondId, so callers can tell topic and sub-topic
		// ids apart.
		projections.put("academicTopics.id", "secondId");
		// Unlike the search methods, these filters are exact and case-sensitive, and a blank or
		// null argument skips its filter.
		if(StringUtils.isNotBlank(subTopicName)) {
			cr.add(Restrictions.eq("subTopicName", subTopicName));
		}
		if(StringUtils.isNotBlank(academicTopicName)) {
			cr.add(Restrictions.eq("academicTopics.itemValue", academicTopicName));
		}
		cr.addOrder(Order.asc("subTopicName"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(cr, projections, proList, NameValueModel.class);
		return executeCriteria(cr);
	}
}
