/*
 * Reads the data behind business rules through Hibernate Criteria queries: the rules themselves,
 * the roles, academy locations, programs, batches, periods and course variants they can be applied
 * to, and the students those applications reach. Each method builds its own Criteria, joins the
 * associations it filters or projects on, and adds a restriction only for the arguments that are
 * present. Most list methods then apply optional paging from DataListCriteria and project chosen
 * property paths into flat model beans through DAOUtil. No state is shared between calls, so the
 * methods can be called in any order.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.entity.BusinessRuleCourseMapping;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;
import in.oblaro.academia.server.entity.BusinessRulePeriodMapping;
import in.oblaro.academia.server.entity.BusinessRuleScholarshipMapping;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleDAO;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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
import org.springframework.stereotype.Repository;

@Repository("businessRuleDAO")
public class BusinessRuleDAOImpl extends GenericIDGenDAOImpl<BusinessRule,Long> implements BusinessRuleDAO {
	/**
	 * Public because getMappingStatus returns it for the committee, scholarship and hostel
	 * mappings alike, and callers compare against it.
	 */
	public static final String STUDENT_GROUP="STUDENT_GROUP";
	private static final String ROLE_NAME = "roleName";
	private static final String WHETHER_DELETED = "whetherDeleted";
	private static final String ID = "id";
	private static final String CODE = "code";
	private static final String CODE_VALUE = "codeValue";

	/**
	 * Hands BusinessRule.class to the generic base; the no-argument getCriteria() calls below are
	 * cast to BusinessRule results.
	 */
	public BusinessRuleDAOImpl() {
		super(BusinessRule.class);
	}

	/**
	 * Lists roles that are not soft-deleted, sorted by name, optionally narrowed by a substring
	 * match on the role name (a null name lists all of them). Each row carries the role id and the
	 * role name, which the projection map places under the bean's code property.
	 */
	@Override
	public List<NameValueModel> findAllActiveRole(String roleName) {
		Criteria criteria = getCriteria(Role.class);

		if(roleName!=null){
			criteria.add(Restrictions.like(ROLE_NAME, roleName, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq(WHETHER_DELETED, false));
		criteria.addOrder(Order.asc(ROLE_NAME));

		Map<String, String> projections = new HashMap<>();
		projections.put(ID, ID);
		projections.put(ROLE_NAME, CODE);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}


	/**
	 * Used as a duplicate check: it finds any rule with the same code other than the one with the
	 * given id, so an edit does not clash with the rule itself. A null id checks against every
	 * rule. Limiting to one row keeps uniqueResult from failing when several rules share the code.
	 * If both arguments are null, whichever rule comes first is returned.
	 */
	@Override
	public BusinessRule findUniqueByCode(String codeValue, Long id) {
		Criteria criteria = getCriteria();
		if (codeValue != null) {
			criteria.add(Restrictions.eq(CODE_VALUE, codeValue));
		}
		if (id != null) {
			criteria.add(Restrictions.ne(ID, id));
		}

		criteria.setMaxResults(1);
		return (BusinessRule) criteria.uniqueResult();
	}

	/**
	 * Search for the rule list: a non-empty name matches either the rule name or the code,
	 * case-insensitively and anywhere in the text. An empty or null name returns every rule. Only
	 * id, code, name and status are projected back into BusinessRule objects, so other fields of
	 * the results are not populated.
	 */
	@Override
	public List<BusinessRule> findAllBusinessRule(String name) {
		Criteria criteria = getCriteria();
		Disjunction disjunction = Restrictions.disjunction();
		if (name != null && !name.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("nameValue", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike(CODE_VALUE, name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		Map<String, String> projections = new HashMap<>();
		projections.put(ID, "id");
		projections.put(CODE_VALUE, CODE_VALUE);
		projections.put("nameValue", "nameValue");
		projections.put("businessRuleStatus", "businessRuleStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, BusinessRule.class);

		return executeCriteria(criteria);
	}

	/**
	 * Filters on the status flag the caller passes. A non-null id narrows the result to that
	 * single rule, and paging is applied only when criteria are supplied.
	 */
	@Override
	public List<BusinessRule> findBusinessRuleByIdAndStatus(DataListCriteria dataListCriteria,Long BusinessRuleId, boolean status) {
		Criteria criteria = getCriteria();

		if (BusinessRuleId != null) {
			criteria.add(Restrictions.eq(ID, BusinessRuleId));
		}
		if (status) {
			criteria.add(Restrictions.eq("businessRuleStatus", status));
		} else {
			criteria.add(Restrictions.eq("businessRuleStatus", false));
		}
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Returns the rule id if at least one flag uses the rule and has a flag configuration detail
	 * with a colour. The aliases are inner joins, so flags without a configuration detail or
	 * colour never match. With a null id there is no filter, and the result is the distinct ids of
	 * every rule used by such flags.
	 */
	@Override
	public List<Long> mappedBusinessRule(Long businessRuleId) {
		Criteria criteria = getCriteria(Flag.class);
		// Default inner join; it is needed so that the colour alias below can be reached.
		criteria.createAlias("flagConfigurationDetail", "flagConfigurationDetail");
		criteria.createAlias("flagConfigurationDetail.flagColor", "flagColor");

		if (businessRuleId != null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
			criteria.add(Restrictions.isNotNull("flagColor.id"));
		}
		criteria.setProjection(Projections.distinct(Projections.property("businessRule.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Loads all conditions of one rule; a null id gives a test against null, which in SQL matches
	 * no row.
	 */
	@Override
	public List<BusinessRuleConditions> findBusinessRuleConditionsById(Long id) {
		Criteria criteria=getCriteria(BusinessRuleConditions.class);
		criteria.add(Restrictions.eq("businessRule.id",id));
		return executeCriteria(criteria);
	}

	/**
	 * Loads a rule together with its role and conditions. Left joins keep a rule that has no role
	 * or no conditions. A rule with three conditions comes back as three joined rows, and the
	 * distinct-root transformer folds them into one entity so that a single rule is returned.
	 */
	@Override
	public BusinessRule findById(Long businessRuleId) {
		Criteria criteria = getCriteria(BusinessRule.class);
		criteria.createAlias("role","role",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("businessRuleConditions","businessRuleConditions", JoinType.LEFT_OUTER_JOIN);
		if(businessRuleId!=null) {
			criteria.add(Restrictions.eq(ID, businessRuleId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (BusinessRule) criteria.uniqueResult();
	}

	/**
	 * Plain lookup without the joins of findById. A null id leaves the query unfiltered, so it
	 * returns a rule only when exactly one exists.
	 */
	@Override
	public BusinessRule findBRById(Long businessRuleId) {
		Criteria criteria = getCriteria(BusinessRule.class);
		if(businessRuleId!=null) {
		   criteria.add(Restrictions.eq(ID, businessRuleId));
		}
		return (BusinessRule) criteria.uniqueResult();
	}

	/**
	 * Lists the academy locations linked to a user, optionally filtered by a case-insensitive
	 * match on the location name, sorted by location name and then paged. A blank or
	 * whitespace-only query counts as no filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserAcademyLocation> findAcadLocByUserIdForApplyTo(DataListCriteria dataListCriteria, Long userId, String qry) {
		Criteria criteria = getCriteria(UserAcademyLocation.class);
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.createAlias("academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (qry != null && ! qry.trim().equals("")) {
			criteria.add(Restrictions.ilike("academyLocation.academyLocationName",qry,MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		if(dataListCriteria != null){
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcademyLocation> findAll(DataListCriteria dataListCriteria, String qry) {
		Criteria criteria = this.getCriteria(AcademyLocation.class);
		criteria.createAlias("academy","academy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location","location",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode",AcademyType.RECRUITING_ORGANIZATION)));
		
		if (qry != null && ! qry.trim().equals("")) {
			criteria.add(Restrictions.ilike("academyLocationName", qry, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("academyLocationName"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Lists programs with status 'O' for one location, or else for a comma-separated list of
	 * location ids. The single id wins when both are given. Each piece of the list must parse as a
	 * number: "3,7" becomes [3, 7], while "3, 7" or "3,x" throws NumberFormatException before any
	 * query runs.
	 */
	@Override
	public List<Program> findProgramByAcademyLocationIds(Long academyLocationId,String academyLocationIds, String qry, Long intakeYearId,
			Long programGroupId, Long modeOfDelivery, Boolean registrationType,DataListCriteria dataListCriteria) {
		List<Long> acadeLocationIds = new ArrayList<Long>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for(String locationIdText : academyLocationIds.split(",")) {
				acadeLocationIds.add(new Long(locationIdText));
			}
		}
		
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation");
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}else if(StringUtils.isNotBlank(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", acadeLocationIds));
		}
		
		// Batches are joined only when one of the batch filters is set, so a plain program search
		// is not multiplied by its batches. Each given filter must then hold for the same joined
		// batch row.
		if(intakeYearId != null || modeOfDelivery != null || registrationType != null) {
			criteria.createAlias("batches","batches", JoinType.LEFT_OUTER_JOIN);
			if(intakeYearId != null) {
				criteria.add(Restrictions.eq("batches.intakeYear.id",intakeYearId));
			}
			if(modeOfDelivery != null) {
				criteria.add(Restrictions.eq("batches.modeOfDelivery.id",modeOfDelivery));
			}
			if(registrationType != null) {
				criteria.add(Restrictions.eq("batches.batchPartTime",registrationType));
			}
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		// Program name and code are matched with like, which is case-sensitive on most databases,
		// while the location name uses ilike. The disjunction means any one of the three may
		// match. Both branches sort by program sequence and then by name.
		if (qry != null && ! qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("academyLocation.academyLocationName", qry, MatchMode.ANYWHERE));

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.add(nameDisjunction);
	}else {
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
	}
	 	if (dataListCriteria != null) {
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	  }
		return criteria.list();
		
	}
	

	/**
	 * Flattens location, program, program group and batch into one GetBatchModel row per batch of
	 * an open ('O') program, sorted by program name. All three id lists must be non-null because
	 * isEmpty is called on them; an empty list means no filter on that level.
	 */
	@Override
	public List<GetBatchModel> getALPrgmAndBatch(List<Long> academyLocationIds,List<Long> programIds, List<Long>batchIds, 
			String qry, DataListCriteria dataListCriteria) {
		
		Criteria criteria = this.getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}
		
		// The free-text query may match the batch name, the program name or the location name, all
		// case-insensitively.
		if (qry != null && ! qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			
			nameDisjunction.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("academyLocation.academyLocationName",qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		criteria.add(Restrictions.eq("program.status", 'O'));
		
		criteria.addOrder(Order.asc("program.programName"));
		
		// Keys are entity property paths and values are the GetBatchModel properties they fill;
		// for example "id" (the batch id) becomes batchId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("startDate", "batchStartDate");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
				
		DAOUtil.transformResultListToBeanClass(criteria, projections, GetBatchModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per program period configuration, together with its batch, program and
	 * location. The inner joins drop any period that lacks one of these. Unlike getALPrgmAndBatch,
	 * null lists are accepted here, and a null or empty list skips that filter.
	 */
	@Override
	public List<ProgramBatchPeriodModel> findALPrgmBatchAndPeriod(List<Long> academyLocationIdList,List<Long> programIdList, List<Long> batchIdList, 
			String qry,DataListCriteria dataListCriteria) {
		
		Criteria criteria =getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch","batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.INNER_JOIN);
		
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIdList));
		}
		if(programIdList!=null && !programIdList.isEmpty()){
			criteria.add(Restrictions.in("program.id",programIdList));
		}
		if(batchIdList!=null && !batchIdList.isEmpty()){
			criteria.add(Restrictions.in("batch.id",batchIdList));
		}
		if (qry != null && ! qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// The period name is matched with case-sensitive like, and the other three fields with
			// ilike.
			nameDisjunction.add(Restrictions.like("programPeriodName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("program.programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("batch.batchName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("academyLocation.academyLocationName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Passed to DAOUtil with no entries, so the rows are shaped by the projections map alone.
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "periodId");
		projections.put("programPeriodName", "PeriodName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		
		// Sorted by program sequence and then program name; rows within a program have no explicit
		// order.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ProgramBatchPeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the courses already mapped to a rule and shapes each mapping into
	 * WSBusinessRuleCourseMapping. Left joins keep a mapping whose variant, faculty, parent course
	 * or department is empty, and the missing fields come back as nulls. The location, department
	 * and sub-department lists must be non-null.
	 */
	@Override
	public List<WSBusinessRuleCourseMapping> findCoursesByBusinessRule(List<Long> acadLocationIds,
			List<Long> departmentIds, Long academicTermId, List<Long> subDepartmentId, Long businessRuleId,String qry, DataListCriteria dataListCriteria) {
		Criteria criteria=getCriteria(BusinessRuleCourseMapping.class);
		criteria.createAlias("businessRule","businessRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department","department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse","parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment","subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty","faculty", JoinType.LEFT_OUTER_JOIN);
		
		if(!acadLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));
		}
		if(businessRuleId!=null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		// Sub-departments take precedence: when any are given, the department list is ignored. For
		// example, subDepartmentId [5] with departmentIds [2] filters on sub-department 5 alone.
		if(!subDepartmentId.isEmpty()) {
			criteria.add(Restrictions.in("subDepartment.id", subDepartmentId));
		}
		else if(!departmentIds.isEmpty()) {
			criteria.add(Restrictions.in("department.id", departmentIds));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.nameToBePrinted", "courseName");
		
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantShortDescription", "courseVariantName");
		
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.firstName", "facultyName");
		//project parentcoursecode into service calss variable named as "value" as it is common.
		projections.put("parentCourse.courseCodeToBePrinted", "value");
		
		// Groups by the mapping id, so each mapping appears once in the result.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, WSBusinessRuleCourseMapping.class);
		return executeCriteria(criteria);
	}

	/**
	 * Offers the course variants that could be mapped to a rule: only variants with at least one
	 * program-batch course parameter tied to a period, since those aliases are inner joins.
	 * Faculty is left joined, so a variant without faculty still appears. A variant taught by two
	 * faculty members in a term yields two rows, one for each faculty id.
	 */
	@Override
	public List<WSBusinessRuleCourseMapping> findCourseVariantsForBusinessRuleMapping(List<Long> acadLocationIds,
			List<Long> departmentIds, Long academicTermId, List<Long> subDepartmentIds,
			DataListCriteria dataListCriteria) {
		Criteria criteria=getCriteria(CourseVariant.class);
		
		criteria.createAlias("course","course");
		criteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.department","department",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subDepartment","subDepartment",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams","param");
		criteria.createAlias("param.programBatchPeriodConfiguration","period");
		criteria.createAlias("param.programBatchCourseFacultys","facultyParam",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyParam.facultyId","faculty",JoinType.LEFT_OUTER_JOIN);
		
		if(!acadLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));
		}
		// Unlike findCoursesByBusinessRule, the sub-department and department filters are applied
		// together here, so a row must satisfy both when both lists are non-empty.
		if(!subDepartmentIds.isEmpty()) {
			criteria.add(Restrictions.in("subDepartment.id", subDepartmentIds));
		}
		if(!departmentIds.isEmpty()){
			criteria.add(Restrictions.in("department.id", departmentIds));
		}
		// The term filter goes through the period configuration rather than through the course.
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// "this.id" and "id" both resolve to the variant's own id, which fills both the id and the
		// courseVariantId of the result.
		projections.put("this.id","id");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.nameToBePrinted", "courseName");
		
		projections.put("id", "courseVariantId");
		projections.put("courseVariantShortDescription", "courseVariantName");
		
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.firstName", "facultyName");
		
		projections.put("course.department.id", "departmentId");
		projections.put("course.subDepartment.id", "subDepartmentId");
		
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("period.academicTerm.id", "academicTermId");
		//project parentcoursecode into service calss variable named as "value" as it is common.
		projections.put("parentCourse.courseCodeToBePrinted", "value");
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSBusinessRuleCourseMapping.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Name counterpart of findUniqueByCode: an exact, case-sensitive match on the rule name,
	 * excluding the rule being edited, with at most one row returned.
	 */
	@Override
	public BusinessRule findUniqueBusinessRuleName(String businessRuleName, Long id) {
		Criteria criteria = this.getCriteria(BusinessRule.class);
		
		if (businessRuleName != null) {
			criteria.add(Restrictions.eq("nameValue", businessRuleName));
		}
		if (id != null) {
			criteria.add(Restrictions.ne(ID, id));
		}
		
		criteria.setMaxResults(1);
		return (BusinessRule) criteria.uniqueResult();
	}

	/**
	 * Returns one row per rule, mapped variant and enrolled admission. The rule id goes in id, the
	 * variant id in secondId, and the student id in longValue. The joins are inner, so variants
	 * with no enrollments produce no rows. A null or empty collection drops the rule filter and
	 * covers every rule.
	 */
	@Override
	public List<NameValueModel> findAllMappedCourseEnrollStudents(Collection<Long>BusinessRuleIds) {
		Criteria criteria=getCriteria(BusinessRuleCourseMapping.class);
		
		criteria.createAlias("courseVariant","courseVariant");
		criteria.createAlias("courseVariant.studentCourseEnrollments","studentCourseEnrollments");
		criteria.createAlias("studentCourseEnrollments.admission","admission");
		
		if(BusinessRuleIds!=null && !BusinessRuleIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRule.id", BusinessRuleIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("businessRule.id", "id");
		
		projections.put("courseVariant.id", "secondId");
		
		projections.put("admission.student.id", "longValue");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Both inputs are required: a missing rule id or an empty variant collection returns an empty
	 * list without querying. Otherwise it returns the distinct ids of students enrolled in the
	 * given variants, counting only variants mapped to that rule.
	 */
	@Override
	public List<Long> findAllEnrolledStudentsMappedByCV(Long businessRuleId, Collection<Long>courseVariantIds) {
		Criteria criteria=getCriteria(BusinessRuleCourseMapping.class);
		
		criteria.createAlias("courseVariant","courseVariant");
		criteria.createAlias("courseVariant.studentCourseEnrollments","studentCourseEnrollments");
		criteria.createAlias("studentCourseEnrollments.admission","admission");
		
		if(businessRuleId!=null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
			if(courseVariantIds!=null &&!courseVariantIds.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
				criteria.setProjection(Projections.distinct(Projections.property("admission.student.id")));
				criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
				return executeCriteria(criteria);
			}else {
				return Collections.emptyList();
			}
			
		}else {
			return Collections.emptyList();
		}
		
	}

	/**
	 * Returns the distinct ids of students placed in the program periods mapped to the rule,
	 * optionally limited to one period. Either argument may be null, and a null drops its filter,
	 * so with both null it returns the students of every mapped period.
	 */
	@Override
	public List<Long> findMappedPBSStudentsByBusinessRule(Long businessRuleId, Long periodId) {
		Criteria criteria=getCriteria(BusinessRulePeriodMapping.class);
		
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.programBatchStudents","programBatchStudents");
		criteria.createAlias("programBatchStudents.admission","admission");
		
		if(businessRuleId!=null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("admission.student.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Reports which kind of mapping holds the rule by probing the mapping tables in a fixed order
	 * and stopping at the first hit. Each probe fetches at most one row. So a rule with both
	 * period and course mappings reports PERIOD_MAPPING. Committee, scholarship and hostel
	 * mappings all report STUDENT_GROUP, and reordering the checks changes the answer for rules
	 * with several mappings. A null id returns NO_MAPPING_FOUND without querying.
	 */
	@Override
	public String getMappingStatus(Long businessRuleId) {
		if(businessRuleId!=null) {
			
			Criteria periodMappingCriteria=getCriteria(BusinessRulePeriodMapping.class);
			periodMappingCriteria.add(Restrictions.eq("businessRule.id",businessRuleId));
			periodMappingCriteria.setMaxResults(1);
			BusinessRulePeriodMapping periodMapping=(BusinessRulePeriodMapping) periodMappingCriteria.uniqueResult();
			if(periodMapping!=null) {
				return "PERIOD_MAPPING";
			}
			
			Criteria courseMappingcriteria=getCriteria(BusinessRuleCourseMapping.class);
			courseMappingcriteria.add(Restrictions.eq("businessRule.id",businessRuleId));
			courseMappingcriteria.setMaxResults(1);
			BusinessRuleCourseMapping courseMapping=(BusinessRuleCourseMapping) courseMappingcriteria.uniqueResult();
			if(courseMapping!=null) {
				return "COURSE_MAPPING";
			}
			
			Criteria committeMappingCriteria=getCriteria(BusinessRuleCommitteMapping.class);
			committeMappingCriteria.add(Restrictions.eq("businessRule.id",businessRuleId));
			committeMappingCriteria.setMaxResults(1);
			BusinessRuleCommitteMapping committeMapping=(BusinessRuleCommitteMapping) committeMappingCriteria.uniqueResult();
			if(committeMapping!=null) {
				return STUDENT_GROUP;
			}
			
			Criteria ScholarshipMappingcriteria=getCriteria(BusinessRuleScholarshipMapping.class);
			ScholarshipMappingcriteria.add(Restrictions.eq("businessRule.id",businessRuleId));
			ScholarshipMappingcriteria.setMaxResults(1);
			BusinessRuleScholarshipMapping scholarshipMapping=(BusinessRuleScholarshipMapping) ScholarshipMappingcriteria.uniqueResult();
			if(scholarshipMapping!=null) {
				return STUDENT_GROUP;
			}
			
			Criteria hostelMappingcriteria=getCriteria(BusinessRuleHostelMapping.class);
			hostelMappingcriteria.add(Restrictions.eq("businessRule.id",businessRuleId));
			hostelMappingcriteria.setMaxResults(1);
			BusinessRuleHostelMapping hostelMapping=(BusinessRuleHostelMapping) hostelMappingcriteria.uniqueResult();
			if(hostelMapping!=null) {
				return STUDENT_GROUP;
			}
		}
		return "NO_MAPPING_FOUND";
	}


}
