/*
 * Queries scholarships, their awardees and their links to business rules, each method building a
 * fresh Hibernate Criteria and running it through executeCriteria. Id and list arguments are
 * optional filters: null or empty skips that restriction. Listing methods put
 * property-path-to-name pairs in a map, add a group-by on id, and give both with the model class
 * to DAOUtil, applying paging only when a DataListCriteria is passed. Queries that read
 * ScholarshipAwardeeListSetup rows keep only those with status SCHOLARSHIP_ACTIVATED.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BusinessRuleScholarshipMappingDAO;
import in.oblaro.academia.server.entity.BusinessRuleScholarshipMapping;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.ScholarshipAwardeeListSetup;
import in.oblaro.academia.server.model.BusinessRuleScholarshipMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("businessRuleScholarshipMappingDAO")
public class BusinessRuleScholarshipMappingDAOImpl extends GenericDAOImpl<BusinessRuleScholarshipMapping, Long>
		implements BusinessRuleScholarshipMappingDAO {

	public BusinessRuleScholarshipMappingDAOImpl() {
		super(BusinessRuleScholarshipMapping.class);
	}

	/**
	 * Lists scholarships by name, optionally limited to given locations. Left outer joins keep a
	 * scholarship with no location, organization or awardee, with nulls in the joined columns.
	 * Once a location filter is given, those with no location drop out, since a null id never
	 * matches IN.
	 */
	@Override
	public List<BusinessRuleScholarshipMappingModel> findAllScholarshipByAcademyLocationId(
			DataListCriteria dataListCriteria, List<Long> academyLocationIds) {

		Criteria criteria = getCriteria(Scholarship.class);
		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAcademyLocations.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAwardees", "scholarshipAwardees", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		criteria.addOrder(Order.asc("scholarshipName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		// The scholarship's background value is exposed under the name droolAgenda.
		projections.put("background", "droolAgenda");
		projections.put("scholarshipType", "scholarshipType");
		projections.put("scholarshipOrganization.organizationName", "organizationName");
		projections.put("scholarshipAmountType", "scholarshipAmountType");
		projections.put("scholarshipStatus", "scholarshipStatus");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping by the root id folds the repeats from the one-to-many outer joins; a
		// scholarship at three locations with two awardees would otherwise give six rows.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				BusinessRuleScholarshipMappingModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the activated awardee-list rows themselves, optionally for one scholarship; a null
	 * id returns activated rows across all scholarships.
	 */
	@Override
	public List<ScholarshipAwardee> countscholarshipAwardees(Long scholarshipId) {
		Criteria criteria = getCriteria(ScholarshipAwardeeListSetup.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED));

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct ids of scholarships mapped to the rule; a null rule id reads every mapping.
	 * The inner joins leave out mappings with no scholarship.
	 */
	@Override
	public List<Long> findByBusinessRuleId(Long BusinessRuleId) {
		Criteria criteria = getCriteria(BusinessRuleScholarshipMapping.class);
		criteria.createAlias("businessRule", "businessRule");
		criteria.createAlias("scholarship", "scholarship");

		if (BusinessRuleId != null)
			criteria.add(Restrictions.eq("businessRule.id", BusinessRuleId));
		criteria.setProjection(Projections.distinct(Projections.property("scholarship.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the scholarships mapped to a rule, optionally limited to those offered at given
	 * locations. Left outer joins keep mappings whose scholarship has no location, organization or
	 * awardee.
	 */
	@Override
	public List<BusinessRuleScholarshipMappingModel> findAllMappedScholarship(DataListCriteria dataListCriteria,
			Long businessRuleId, List<Long> acadeLocationIds) {

		Criteria criteria = getCriteria(BusinessRuleScholarshipMapping.class);
		criteria.createAlias("businessRule", "businessRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipAcademyLocations", "scholarshipAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAcademyLocations.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipAwardees", "scholarshipAwardees", JoinType.LEFT_OUTER_JOIN);

		if (!CollectionUtils.isEmpty(acadeLocationIds))
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		if (businessRuleId != null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		criteria.addOrder(Order.asc("scholarshipName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The mapping's own id goes to mappingId, while the model's id carries the scholarship id.
		projections.put("id", "mappingId");
		projections.put("businessRule.nameValue", "businessRuleName");

		projections.put("scholarship.id", "id");
		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarship.background", "droolAgenda");
		projections.put("scholarship.scholarshipType", "scholarshipType");
		projections.put("scholarshipOrganization.organizationName", "organizationName");
		projections.put("scholarship.scholarshipAmountType", "scholarshipAmountType");
		projections.put("scholarship.scholarshipStatus", "scholarshipStatus");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		// The group-by on the mapping id folds the repeats from the scholarship's location and
		// awardee joins.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				BusinessRuleScholarshipMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists activated awardees as student id, code and print name, optionally for one scholarship
	 * and for students admitted at given locations. Location matching goes through the student's
	 * admissions, so a student admitted at two listed locations joins twice; the group-by on id
	 * folds such rows.
	 */
	@Override
	public List<ScholarshipAwardeeModel> findAllScholarshipAwardees(DataListCriteria dataListCriteria,
			Long scholarshipId, List<Long> acadeLocationIds) {
		Criteria criteria = getCriteria(ScholarshipAwardeeListSetup.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (acadeLocationIds != null && !acadeLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		// The status filter applies whatever the arguments, so inactive entries never appear.
		criteria.add(Restrictions.eq("status", ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ScholarshipAwardeeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists each rule, scholarship and student triple for activated awardees, as rule id (id),
	 * scholarship id (secondId) and student id (longValue). Inner joins drop scholarships with no
	 * awardee list and students with no user group.
	 */
	@Override
	public List<NameValueModel> findAllMappedScholarshipStudents(Collection<Long> businessRuleIds) {
		Criteria criteria = getCriteria(BusinessRuleScholarshipMapping.class);
		criteria.createAlias("scholarship", "scholarship");
		criteria.createAlias("scholarship.scholarshipAwardeeListSetup", "scholarshipAwardeeListSetup");
		criteria.createAlias("scholarshipAwardeeListSetup.student", "student");
		criteria.createAlias("student.userGroup", "userGroup");

		if (businessRuleIds != null && !businessRuleIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRule.id", businessRuleIds));
		}
		criteria.add(Restrictions.eq("scholarshipAwardeeListSetup.status",ScholarshipAwardeeStatusEnum.SCHOLARSHIP_ACTIVATED));
		// Only students whose user group name equals Student are kept.
		criteria.add(Restrictions.eq("userGroup.userGroupName", "Student"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("businessRule.id", "id");
		projections.put("scholarship.id", "secondId");
		projections.put("student.id", "longValue");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns each student id once across the awardees of the given mappings' scholarships; null
	 * or empty mappedIds reads every mapping. Awardees here are not filtered by status.
	 */
	@Override
	public List<Long> findAllMappedStudentsByScholarship(List<Long> mappedIds) {
		Criteria criteria = getCriteria(BusinessRuleScholarshipMapping.class);
		criteria.createAlias("scholarship", "scholarship");
		criteria.createAlias("scholarship.scholarshipAwardees", "scholarshipAwardees");
		if (mappedIds != null && !mappedIds.isEmpty()) {
			criteria.add(Restrictions.in("id", mappedIds));
		}
		criteria.setProjection(Projections.distinct(Projections.property("scholarshipAwardees.student.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
