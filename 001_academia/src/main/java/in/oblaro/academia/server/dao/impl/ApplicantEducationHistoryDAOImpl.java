/*
 * Reads applicant education history rows and related lookups through Hibernate Criteria and a few
 * native SQL queries, with session access and query running coming from GenericDAOImpl. Many
 * lookups filter by the applicant's person id. They differ in which associations they join and in
 * whether rows flagged isDeleted are left out. Joined collections repeat the root row, so most
 * list queries set DISTINCT_ROOT_ENTITY to collapse the repeats in memory. The paged person lookup
 * runs two queries in order: first the ids for the page, then the full rows for only those ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistoryDTO;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.entity.MediumOfInstruction;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Bound to GenericDAOImpl with ApplicantEducationHistory as the entity and Long as its id type;
 * the class-wide unchecked suppression covers the raw lists from Criteria.list() and
 * executeCriteria being returned as typed lists.
 */
@SuppressWarnings("unchecked")
@Repository("applicantEducationHistoryDAO")
public class ApplicantEducationHistoryDAOImpl extends GenericDAOImpl<ApplicantEducationHistory, Long> implements ApplicantEducationHistoryDAO {

	public ApplicantEducationHistoryDAOImpl() {
		super(ApplicantEducationHistory.class);
	}

	/**
	 * Returns one page of a person's non-deleted histories, ordered by exam sequence number and
	 * then exam name. The id query does the paging, and the fetch query loads only those ids with
	 * every lookup and the subject marks joined. Example: page ids [12, 5, 30] are sorted back to
	 * 12, 5, 30 in memory, whatever order the fetch returns them in.
	 */
	@Override
	public List<ApplicantEducationHistory> findByApplicantPersonId(Long personId, DataListCriteria dataListCriteria) {
		// The page is taken over history ids alone, so the to-many join below cannot shorten or
		// split a page.
		Criteria idCriteria = getCriteria();
		// The same to-one aliases as below, so a sort on any of them still resolves here.
		idCriteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("passType", "passType", JoinType.LEFT_OUTER_JOIN);
		idCriteria.add(Restrictions.eq("person.id", personId));
		idCriteria.add(Restrictions.eq("isDeleted", false));
		// Only the history id is selected, so each history counts once toward the page size.
		idCriteria.setProjection(Projections.id());
		// The exam name breaks ties between exams that share a sequence number.
		idCriteria.addOrder(Order.asc("examPassed.sequenceNo"));
		idCriteria.addOrder(Order.asc("examPassed.value"));
		// Paging is applied to this id query only; the second query is not paged.
		DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
		List<Long> ids = idCriteria.list();
		// No ids means the page or the person's history is empty, so a new mutable list is
		// returned and the fetch query is skipped.
		if (ids.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);
		// Reaching through subjectMarkInfo joins the subject mark rows, which repeat each history
		// once per mark row.
		criteria.createAlias("subjectMarkInfo.conversionMaster", "conversionMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passType", "passType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		// Limits the fetch to the page's ids; the person and isDeleted filters repeat the id
		// query's conditions.
		criteria.add(Restrictions.in("id", ids));
		// Collapses the rows repeated by the mark join into one object per history.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("examPassed.sequenceNo"));
		criteria.addOrder(Order.asc("examPassed.value"));
		List<ApplicantEducationHistory> histories = criteria.list();
		// Kept in the page's id order, which also follows the requested sorters.
		histories.sort(Comparator.comparingInt(h -> ids.indexOf(h.getId())));
		return histories;
	}

	/**
	 * Counts distinct history ids for the person; there is no isDeleted filter, so rows flagged
	 * deleted are included.
	 */
	@Override
	public Long count(Long personId) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Read through Number so that whatever numeric type the count projection yields converts
		// to long.
		return ((Number)criteria.uniqueResult()).longValue();
	}

	/**
	 * Case-insensitive exact match on the enrollment number, with subject marks joined; the inner
	 * join on examPassed drops histories that have no exam. Returns null when nothing matches, and
	 * Hibernate's uniqueResult throws if two distinct histories match.
	 */
	@Override
	public ApplicantEducationHistory findByEnrollmentNumber(String enrollmentNumber) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ilike("enrollmentNumber", enrollmentNumber, MatchMode.EXACT));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantEducationHistory)criteria.uniqueResult();
	}

	@Override
	public List<Subject> findAllSubjects() {
		// Reads the Subject lookup table, not histories, ordered by name.
		Criteria criteria = this.getCriteria(Subject.class);
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}
	
	/**
	 * All of the person's histories, deleted ones included, with no joins or ordering.
	 */
	@Override
	public List<ApplicantEducationHistory> findAllByApplicantPersonId(Long personId) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		return criteria.list();
	}

	/**
	 * Loads one history with its subject marks and their subjects in a single query; because of
	 * the inner join on examPassed, a history without an exam comes back null.
	 */
	@Override
	public ApplicantEducationHistory findById(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantEducationHistory)criteria.uniqueResult();
	}
	

	/**
	 * Returns the person's first non-deleted history for the given exam, or null. No order is set,
	 * so when several match, the one returned depends on the database.
	 */
	@Override
	public ApplicantEducationHistory findByExamPassedId(Long personId, Long examPassedId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id",personId));
		criteria.add(Restrictions.eq("examPassed.id",examPassedId));
		criteria.add(Restrictions.eq("isDeleted", false));
		List<ApplicantEducationHistory>  result = executeCriteria(criteria);
		if(result != null && result.size() > 0 ) 
			return result.get(0);
		return null; 
		
	}
	
	

	@Override
	public List<NameValueModel> findMediumOfInstruction(){
		Criteria criteria = this.getCriteria(MediumOfInstruction.class);
		// The id and value properties are handed to DAOUtil with NameValueModel as the target
		// bean, so the rows come back as that type.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("value", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	/**
	 * Histories for a batch of persons, all for one exam, with subject marks and subjects joined;
	 * deleted rows are not filtered out. examPassed.id is compared without an alias, which
	 * Criteria allows for an association's id.
	 */
	@Override
	public List<ApplicantEducationHistory> findAllEduHistoryForNSC(List<Long> applicationPersionIds, Long examPassedId) {
		Criteria criteria = this.getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("person.id", applicationPersionIds));
		criteria.add(Restrictions.eq("examPassed.id", examPassedId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findDocumentPath(Long applicantPersonId) {
		Criteria criteria = this.getCriteria(ApplicantEducationHistory.class);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// Selects only filePath, one value per non-deleted history of the person.
		criteria.setProjection(Projections.property("filePath"));
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ApplicantEducationHistory validateExamPassedByCurrentActivity(Long examPassedId,Long currentActivityId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("currentActivity.id",currentActivityId));
		criteria.add(Restrictions.eq("examPassed.id",examPassedId));
		criteria.add(Restrictions.eq("isDeleted", false));
		List<ApplicantEducationHistory>  result = executeCriteria(criteria);
		if(result != null && result.size() > 0 ) 
			return result.get(0);
		return null;
	}
	
	/**
	 * Looks up one medium of instruction by exact value. setMaxResults(1) keeps uniqueResult from
	 * throwing when several rows share the value, and the result is null when none match.
	 */
	@Override
	public NameValueModel findMediumOfInstruction(String value){
		Criteria criteria = this.getCriteria(MediumOfInstruction.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.add(Restrictions.eq("value", value));
		projections.put("id", "id");
		projections.put("value", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);
		return (NameValueModel) criteria.setMaxResults(1).uniqueResult();
	}
	
	
	/**
	 * All of the person's histories, deleted ones included; the inner join on examPassed leaves
	 * out histories without an exam, while campaignSchool is optional.
	 */
	@Override
	public List<ApplicantEducationHistory> findEducationHistoryByPersonId(Long personId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id",personId));
		return this.executeCriteria(criteria);
	}

	/**
	 * Uses left joins, so histories without an exam stay in, and loads subject marks with their
	 * subjects; deleted rows are included.
	 */
	@Override
	public List<ApplicantEducationHistory> findExamPassedyPersonId(Long personId) {
		Criteria criteria = this.getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the year of examination from the Grade 12 history of the application with the given
	 * code.
	 */
	@Override
	public String findEducationHistoryByApplicationId(String applicationCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		// With a null or empty code the application filter is skipped, so every Grade 12 history
		// becomes a candidate; uniqueResult returns null for no row and throws for more than one.
		if (StringUtils.isNotEmpty(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
		}
		// Compared with the exam's code; the Grade 12 result lookup below compares the same text
		// with the exam's value instead.
		criteria.add(Restrictions.eq("examPassed.code", "Grade 12"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("yearOfExamination"));
		criteria.setProjection(proList);
		return (String) criteria.uniqueResult();
	}


	/**
	 * Full detail view of the person's non-deleted histories: exam, campaign school, and subject
	 * marks with their subjects and conversion master, all loaded in one query and collapsed to
	 * one object per history.
	 */
	@Override
	public List<ApplicantEducationHistory> findEducationHistoryDetailsByPersonId(Long personId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.conversionMaster", "conversionMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id",personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Same lookups as the paged person query plus subjects, in one unpaged and unordered query
	 * that also returns deleted rows.
	 */
	@Override
	public List<ApplicantEducationHistory> findByApplicantPersonIdforZoho(Long personId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.conversionMaster", "conversionMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("passType", "passType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Reads the stored aggregate percentages for Grade 11 and Grade 12 of several persons into one
	 * map of strings.
	 */
	@Override
	public Map findGrade11Grade12AverageByPersonId(List<Long> personIds) {
		List<String> grades =  new ArrayList<>();
		// Eight accepted spellings of the grade name: Gr and Grade, 11 and 12, in title case and
		// lower case.
		grades.add("Gr 11");grades.add("Grade 11"); grades.add("Gr 12");grades.add("Grade 12");
		grades.add("gr 11");grades.add("grade 11"); grades.add("gr 12");grades.add("grade 12");
		Criteria criteria = this.getCriteria(GradeWiseAgregatePercentage.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("gradeName", grades));
		criteria.add(Restrictions.in("person.id", personIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<GradeWiseAgregatePercentage> list = executeCriteria(criteria);
		// keyed by person id followed by the lower-cased grade name
		Map<String, String> map = new HashMap<>();
		// Example: person 42 with grade name Grade 12 gives key 42grade 12, but Gr 12 gives 42gr
		// 12, so the two spellings land under different keys. A later row with the same key
		// overwrites the earlier one.
		list.forEach(action -> {
			String s = map.put(action.getPerson().getId()+action.getGradeName().toLowerCase(), action.getAggregatePercentage());
		});
		return map;
	}
	
	/**
	 * Maps each application code to its socio total, read by native SQL from the analytics
	 * residence selection table joined to application.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map findSesScoreByApplicationCode(List<String> applicationCodes) {
		// Column names containing spaces are backtick-quoted. Rows with a null total are dropped,
		// so a code missing from the map has no score, and grouping by app id returns one row per
		// application.
		String hql = "SELECT  T1.`app id` AS code, T1.`socio total` AS value FROM analytics_residence_selection_choices T1 INNER JOIN application T2 ON T1.`app id` = T2.code "
				+ "WHERE  T2.code IN( :applicationCodes) AND T1.`socio total` IS NOT NULL "
				+ "GROUP BY T1.`app id`";
		SQLQuery query = (SQLQuery) this.getSQLQueryObject(hql);
		query.setParameterList("applicationCodes", applicationCodes);
		// Both columns are read as strings, and aliasToBean copies the code and value aliases into
		// the WSNameValue properties of the same names.
		query.addScalar("code", new StringType());
		query.addScalar("value", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		List<WSNameValue> list = executeHQLSelectQuery(query);
		Map<String, String> map = new HashMap<>();
		list.forEach(action -> {
			String s = map.put(action.getCode(), action.getValue());
		});
		return map;
	}
	
	/**
	 * Returns the Grade 12 percentage, carried in the value field of a WSNameValue, from the
	 * person's non-deleted history; createAlias without a join type gives an inner join. Null when
	 * there is none, and uniqueResult throws when there are several.
	 */
	@Override
	public WSNameValue findApplicantGrade12ResultByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("examPassed", "examPassed");
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("examPassed.value", "Grade 12"));
		criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
		criteria.setProjection(Projections.projectionList().add(Projections.property("percentage"), "value"));
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public WSApplicantEducationHistoryDTO getById(Long id) {
		// Each selected column name or alias must match a DTO property for aliasToBean, which is
		// why campaign_school_id is renamed to campaignSchool.
		String hql = "select yearOfExamination,yearOfExam,instituteName,campaign_school_id as campaignSchool,startYearCurrentOrLastSchoolAttended,startYearAtSchoolHighestQaulificatioAttended from applicant_education_histories where id = :id";
		Query query = getCrntSession().createSQLQuery(hql).setParameter("id", id)
				.setResultTransformer(Transformers.aliasToBean(WSApplicantEducationHistoryDTO.class)).setMaxResults(1);
		return (WSApplicantEducationHistoryDTO) query.uniqueResult();
	}
	
}
