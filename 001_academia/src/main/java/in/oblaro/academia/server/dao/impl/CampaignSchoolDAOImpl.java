/*
 * Hibernate Criteria queries over campaign schools, their categories and the applications that
 * reference them, served as a Spring repository on top of GenericDAOImpl. Each method builds a
 * fresh Criteria from getCriteria and adds joins through aliases. It then adds filters that apply
 * only when their argument is non-null or non-blank, usually orders by school name (itemValue),
 * and runs the query through executeCriteria or uniqueResult. The searches share one
 * education-department rule: a FALSE "other" flag keeps only the given department, while a null or
 * TRUE flag also keeps schools with no department. Some methods return projected beans instead of
 * entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignNewDetails;
import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CampaignSchoolDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.SchoolCategoryCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("campaignSchoolDAO")
public class CampaignSchoolDAOImpl extends GenericDAOImpl<CampaignSchool, Long> implements CampaignSchoolDAO {

	public CampaignSchoolDAOImpl() {
		super(CampaignSchool.class);
	}

	/**
	 * Searches schools by a free-text term and an optional education department, sorted by name.
	 * The left outer join keeps schools that have no department, which the IS NULL branch below
	 * needs; an inner join would drop them before that test could match.
	 */
	@Override
	public List<CampaignSchool> findAll(String schoolCodeValue,Long educationDepartmentId,Boolean educationDepartmentIsOther) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty term adds no filter; otherwise it matches anywhere in the name or the
		// code, ignoring case, so "park" finds a school named "Oakpark College" or one coded
		// "PARK-07".
		if(schoolCodeValue != null && !(schoolCodeValue.equalsIgnoreCase(""))) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("itemValue", schoolCodeValue, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("itemCode", schoolCodeValue, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("itemValue"));
		
		if(educationDepartmentId != null) {
			// unless "other" is requested, schools without an education department are included too
			if(educationDepartmentIsOther != null && educationDepartmentIsOther == Boolean.FALSE)
			{	
				criteria.add(Restrictions.eq("educationDepartment.id", educationDepartmentId));
			}
			else
			{
				// A null or TRUE flag lands here: for department 4 the result holds schools in
				// department 4 plus those whose department is unset.
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.eq("educationDepartment.id", educationDepartmentId)).add(Restrictions.isNull("educationDepartment.id"));
				criteria.add(nameDisjunction);
			}
			
			
		}
		
		// Collapses repeated rows of the same school into one entity in the returned list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Exact match on the school code; uniqueResult returns null when nothing matches and throws
	 * when more than one school shares the code.
	 */
	@Override
	public CampaignSchool findBySchoolCode(String schoolCode) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.add(Restrictions.eq("itemCode", schoolCode));
		return (CampaignSchool) criteria.uniqueResult();
	}

	/**
	 * Same lookup by exact school name (itemValue), with the same null-or-throw behaviour.
	 */
	@Override
	public CampaignSchool findBySchoolName(String schoolName) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.add(Restrictions.eq("itemValue",schoolName));
		return (CampaignSchool) criteria.uniqueResult();
	}
	
	/**
	 * Lists schools with only what DAOUtil.populatePaginationCriteria adds from dataListCriteria;
	 * a null dataListCriteria returns every school.
	 */
	@Override
	public List<CampaignSchool> findAllCampaigns(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Builds the school grid: a case-insensitive name filter, the shared department rule and extra
	 * sort columns, paged in two queries. Every association is left-joined, so a school missing
	 * any of them still appears.
	 */
	@Override
	public List<CampaignSchool> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort, String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers) throws AcademiaApplicationException {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schoolCategory", "schoolCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoardMaster", "examBoardMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marketer", "marketer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolContactDetails", "campaignSchoolContactDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (StringUtils.isNotBlank(schoolName)) {
			criteria.add(Restrictions.ilike("itemValue", schoolName, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("itemValue"));
		if(educationDepartmentId != null) {
			
			if(isEducationDeptOthers != null&& isEducationDeptOthers == Boolean.FALSE)
			{
				criteria.add(Restrictions.eq("educationDepartment.id", educationDepartmentId));
			}
			else
			{
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.eq("educationDepartment.id", educationDepartmentId)).add(Restrictions.isNull("educationDepartment.id"));
				criteria.add(nameDisjunction);
			}
			
		}
		// Extra columns are appended after itemValue, so they only order schools whose names tie;
		// a null list adds none.
		if (columnsInOrderToSort != null) {
			for (String column : columnsInOrderToSort) {
					criteria.addOrder(Order.asc(column));
			}
		}
		if (dataListCriteria != null) {
			// The page is taken over distinct school ids, so the rows the contact-details join adds
			// do not count against its size; the schools of that page are then read whole.
			criteria.setProjection(Projections.distinct(Projections.id()));
			List<Long> ids = executeCriteria(criteria);
			// No school on this page: return at once rather than build an IN restriction from an
			// empty id list.
			if (ids.isEmpty()) {
				return new ArrayList<>();
			}
			// Clears the id projection and resets first and max results, so the second query
			// returns full entities for every id found instead of paging them again.
			criteria.setProjection(null).setFirstResult(0).setMaxResults(Integer.MAX_VALUE);
			criteria.add(Restrictions.in("id", ids));
		}
		// A school with several contact-details rows comes back once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	
	/**
	 * Lists every school category as WSNameValue beans; the map's keys are entity properties and
	 * its values the bean properties they fill.
	 */
	@Override
	public List<WSNameValue> findAllSchoolCategory() {
		Criteria criteria = getCriteria(SchoolCategoryCSM.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same search as findAll, further narrowed by country, region and city. Each location id
	 * applies only when non-null and all filters are ANDed, so countryId 1 with cityId 9 keeps
	 * only schools matching both.
	 */
	@Override
	public List<CampaignSchool> findSchoolByDependency(String schoolCodeValue,Long educationDepartmentId,
			Boolean educationDepartmentIsOther, Long countryId,Long countryRegionId,Long cityId ) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		if(schoolCodeValue != null && !(schoolCodeValue.equalsIgnoreCase(""))) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("itemValue", schoolCodeValue, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("itemCode", schoolCodeValue, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("itemValue"));
		
		if(educationDepartmentId != null) {
			// Uses equals here; a null flag still takes the else branch and includes schools with
			// no department.
			if(educationDepartmentIsOther != null && educationDepartmentIsOther.equals(Boolean.FALSE))
			{	
				criteria.add(Restrictions.eq("educationDepartment.id", educationDepartmentId));
			}
			else
			{
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.eq("educationDepartment.id", educationDepartmentId)).add(Restrictions.isNull("educationDepartment.id"));
				criteria.add(nameDisjunction);
			}
			
			
		}
		
		if(countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		
		if(countryRegionId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", countryRegionId));
		}
		
		if(cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}


	/**
	 * Returns id, code and name of every school, unsorted; aliasToBean fills the bean property
	 * named by each alias, so itemCode lands in code and itemValue in value.
	 */
	@Override
	public List<WSNameValue> findAllForAIM() {
		Criteria criteria = getCriteria(CampaignSchool.class);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("itemCode"), "code");
		projectionList.add(Projections.property("itemValue"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Starts from the application, not the school: one row per education history of the applicant,
	 * each carrying that history's school waive-fees flag. Left joins keep histories without a
	 * school, giving a null flag. A null applicationId drops the id filter, so rows for all
	 * applications come back.
	 */
	@Override
	public List<WSCampaignSchool> findWaiveOffApplicationFees(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistories.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("campaignSchool.waiveApplicationFees", "waiveApplicationFees");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCampaignSchool.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCampaignNewDetails> findAllSchoolDetailsByIds(String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers, Long limit) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "schoolId");
		projections.put("itemValue", "schoolName");
		projections.put("schoolNameAfr", "schoolNameAfr");

		if (StringUtils.isNotBlank(schoolName)) {
			// Uses like rather than the ilike of the other searches, so whether case matters is
			// left to the database.
			criteria.add(Restrictions.like("itemValue", schoolName, MatchMode.ANYWHERE));
		}
		if (educationDepartmentId != null) {
			if(isEducationDeptOthers != null&& isEducationDeptOthers.equals(Boolean.FALSE))
			{
				criteria.add(Restrictions.eq("educationDepartment.id", educationDepartmentId)); 
			}
			else
			{
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.eq("educationDepartment.id", educationDepartmentId)).add(Restrictions.isNull("educationDepartment.id"));
				criteria.add(nameDisjunction);
			}
			
		}
		criteria.addOrder(Order.asc("itemValue"));
		if (limit != null) {
			criteria.setMaxResults(limit.intValue());
		}
		 DAOUtil.transformResultListToBeanClass(criteria, projections, WSCampaignNewDetails.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns only the id of the school with this exact name, or null when there is none; more
	 * than one match makes uniqueResult throw.
	 */
	@Override
	public Long findIdBySchoolName(String schoolName) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.add(Restrictions.eq("itemValue",schoolName));
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}
	
	/**
	 * Exact lookup on the school number, returning null when none matches.
	 */
	@Override
	public CampaignSchool findByNumber(String number) {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.add(Restrictions.eq("number", number));
		return (CampaignSchool) criteria.uniqueResult();
	}

	/**
	 * Pages schools with every association left-joined and an optional case-insensitive name
	 * filter, returning WSCampaignSchool beans built from the school's own columns rather than
	 * entities.
	 */
	@Override
	public List<WSCampaignSchool> findAllCampaignSchool(String schoolName, DataListCriteria dataListCriteria) throws AcademiaApplicationException {
		Criteria criteria = getCriteria(CampaignSchool.class);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schoolCategory", "schoolCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoardMaster", "examBoardMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marketer", "marketer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolContactDetails", "campaignSchoolContactDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (StringUtils.isNotBlank(schoolName)) {
			criteria.add(Restrictions.ilike("itemValue", schoolName, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("itemValue"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Keys are school properties and values the WSCampaignSchool properties they become, as
		// itemCode becomes code and itemValue becomes value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("itemCode", "code");
		projections.put("itemValue", "value");
		projections.put("address", "address");
		projections.put("emailAddress", "emailAddress");
		projections.put("telephoneNumber", "telephoneNumber");
		projections.put("telephoneCountryCode", "telephoneCountryCode");
		projections.put("url", "url");
		projections.put("active", "active");
		projections.put("number", "number");
		projections.put("waiveApplicationFees", "waiveApplicationFees");
		projections.put("classification", "classification");
		projections.put("quintile", "quintile");

		// An empty projection list is set on the criteria and handed to DAOUtil together with the
		// map.
		ProjectionList projectionList = Projections.projectionList();
		criteria.setProjection(projectionList);
		criteria.addOrder(Order.asc("itemValue"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCampaignSchool.class, projectionList);
		// Set last, this transformer replaces the DISTINCT_ROOT_ENTITY set above, so rows come
		// back as WSCampaignSchool beans.
		criteria.setResultTransformer(Transformers.aliasToBean(WSCampaignSchool.class));
		// Runs the query with criteria.list() directly rather than through executeCriteria.
		return criteria.list();
	}

	
	
}
