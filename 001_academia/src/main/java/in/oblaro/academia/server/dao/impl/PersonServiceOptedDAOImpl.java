/*
 * Runs Hibernate Criteria queries for the services a person has opted into, and for transport
 * report rows built from route users, admissions and bill fee stages. Each method builds a fresh
 * Criteria, joins the associations it needs with aliased left outer joins, and filters on flags
 * such as isDeleted and status. It then either returns entities or projects chosen columns into a
 * bean. For projections, a map from property path to bean field name goes to DAOUtil or is turned
 * into aliased projections directly. No state is kept between calls, so the methods can be called
 * in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.PersonServiceModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * @ClassName PersonServiceOptedDAOImpl
 * @Description This implementation class is used to handle person Service Opted data
 */
@Repository(value = "personServiceOptedDAO")
public class PersonServiceOptedDAOImpl extends GenericDAOImpl<PersonServiceOpted, Long> implements PersonServiceOptedDAO {

	/**
	 * Passes the entity class to GenericDAOImpl, so the inherited generic operations work on
	 * PersonServiceOpted rows.
	 */
	public PersonServiceOptedDAOImpl() {
		super(PersonServiceOpted.class);
	}

	/**
	 * Applies the same three filters as findbypersonIdAndStatus (not deleted, given person, given
	 * status), so it can supply the total for that method's paged list. The row count comes back
	 * from Hibernate as a Number. It is read as an int and then widened to Long for the return
	 * value.
	 */
	@Override
	public Long findTotalCount(Long personId,Status status) {

		Criteria criteria = getCriteria(PersonServiceOpted.class);

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		

		// Not deleted condition query
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status", status));

		// Set the projection (count) to the criteria
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return totalRecord.longValue();
	}

	/**
	 * Returns full entities for one person and one status. The extra alias on
	 * feePlanRuleStage.feePlanRule lets pagination or sort settings in the DataListCriteria refer
	 * to the fee plan rule's properties.
	 */
	@Override
	public List<PersonServiceOpted> findbypersonIdAndStatus(Long personId,DataListCriteria datalistCriteria, Status status) {

		Criteria criteria = getCriteria(PersonServiceOpted.class);

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		// Not deleted condition query
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status", status));
		// Paging is applied only when a DataListCriteria is given. With null, every matching
		// record is returned in one list.
		if (datalistCriteria != null) {
			DAOUtil.populatePaginationCriteria(datalistCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * A record flagged isDeleted is not found here, so a deleted id yields null just like a
	 * missing one. Because id is the key, uniqueResult sees at most one row.
	 */
	@Override
	public PersonServiceOpted findById(Long id) {
		Criteria criteria = getCriteria(PersonServiceOpted.class);

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));

		return (PersonServiceOpted) criteria.uniqueResult();
	}

	/**
	 * Returns every Service row as stored, with no deleted or status filter applied.
	 */
	@Override
	public List<Service> findAllServices() {
		Criteria criteria = getCriteria(Service.class);

		return criteria.list();
	}

	/**
	 * Selects ACTIVE records whose tillDate is equal to the moment exactly one day before the
	 * call. DateUtils.addDays shifts the date and keeps the time of day, so a call at 10:30 on the
	 * 5th compares against 10:30 on the 4th.
	 */
	@Override
	public List<PersonServiceOpted> findAllExpired() {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("status", Status.ACTIVE));
		criteria.add(Restrictions.eq("tillDate", DateUtils.addDays(new Date(), -1)));

		return executeCriteria(criteria);
	}

	/**
	 * Matches on person and service only, with no status or isDeleted filter. If more than one
	 * record exists for the pair, uniqueResult throws Hibernate's NonUniqueResultException instead
	 * of choosing one.
	 */
	@Override
	public PersonServiceOpted findByPersonAndService(Long personId, Long serviceId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("service.id", serviceId));

		return (PersonServiceOpted) criteria.uniqueResult();
	}

	/**
	 * Lists the students or staff who hold an active, non-deleted opted record, as id, print name,
	 * code and the record's from and till dates. userType is compared case-insensitively with
	 * "STUDENT" and "OTHER". Any other value, or null, adds no person join and no id or name
	 * projections.
	 */
	@Override
	public List<ActiveInactiveDateValueModel> findAllPersonsByServiceName(String serviceName, String userType,List<Long> academyLocationIds,String userName) {
		Criteria criteria = getCriteria();

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if(userType != null) {

		// The STUDENT branch joins through person.students to reach the student's academy
		// locations. Its filters and projections therefore read student columns.
		if (userType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("students.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			// A null or empty location list leaves the location unrestricted. A non-empty list
			// keeps only rows whose student location id is in it.
			if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id",academyLocationIds));
			}
			
			// Match the user name against any of the name or code fields.
			if (StringUtils.isNotBlank(userName)) {
				// Each ilike with MatchMode.ANYWHERE is a case-insensitive substring test. For
				// example, "ann" matches a first name "Joanna" or a code "ANN-04", and any one
				// match keeps the row.
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("students.firstName", userName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("students.printName", userName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("students.lastName", userName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("students.code", userName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			projections.put("students.id", "id");
			projections.put("students.printName", "value");
			projections.put("students.code", "code");
			projections.put("fromDate", "activeDate");
			projections.put("tillDate", "inActiveDate");

			// The left outer join keeps persons with no student row, filled with nulls. This check
			// removes them, so only students are listed.
			criteria.add(Restrictions.isNotNull("students.id"));

			criteria.addOrder(Order.asc("students.printName"));
			// The group-by on students.id goes to DAOUtil together with the projection map, so the
			// rows are grouped per student id.
			proList.add(Projections.groupProperty("students.id"));
		}
		// Tested separately from the STUDENT branch, but both conditions can never hold for one
		// value, so at most one branch runs.
		if(userType.equalsIgnoreCase("OTHER")) {
			// Same shape as the student branch, but it walks person.staffs, so names, codes and
			// locations come from staff rows.
			criteria.createAlias("person.staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("staffs.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id",academyLocationIds));
			}
			
			// Match the user name against any of the name or code fields.
			if (StringUtils.isNotBlank(userName)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("staffs.firstName", userName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("staffs.printName", userName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("staffs.lastName", userName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("staffs.code", userName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			projections.put("staffs.id", "id");
			projections.put("staffs.printName", "value");
			projections.put("staffs.code", "code");
			projections.put("fromDate", "activeDate");
			projections.put("tillDate", "inActiveDate");

			// Removes persons with no staff row, which the left join would otherwise keep with
			// null staff columns.
			criteria.add(Restrictions.isNotNull("staffs.id"));

			criteria.addOrder(Order.asc("staffs.printName"));
			proList.add(Projections.groupProperty("staffs.id"));
		}
		}
		// ilike without a MatchMode uses serviceName exactly as given. The test is therefore a
		// case-insensitive equality against the service name or code, unless the caller puts in
		// SQL wildcards. Null or empty serviceName means any service.
		if (serviceName != null && !serviceName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.or (Restrictions.ilike("service.serviceName", serviceName),
					Restrictions.ilike("service.serviceCode", serviceName)));
		}

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("status", Status.ACTIVE));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveInactiveDateValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Same as findByPersonAndService with an extra ACTIVE filter, so an inactive record for the
	 * pair is ignored. isDeleted is not checked here.
	 */
	@Override
	public PersonServiceOpted findActiveServiceByPersonAndService(Long personId, Long serviceId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("service.id", serviceId));
		criteria.add(Restrictions.eq("status", Status.ACTIVE));

		return (PersonServiceOpted) criteria.uniqueResult();
	}

	/**
	 * Reads route assignments for users whose group is named exactly "Student". Each row gives the
	 * route's service name and the user's code, print name and id. A null or empty userId list
	 * returns every student assignment, with no paging.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSTransportReport> findTransportReportStudentDetails(List<Long> userId) {
		Criteria criteria = getCriteria(TransServiceRouteUser.class);

		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("userGroup.userGroupName", "Student"));
		
		if (userId != null && !userId.isEmpty()) {
			criteria.add(Restrictions.in("user.id", userId));
		}
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("transServiceRoute.serviceName", "serviceRouteName");
		projections.put("user.code", "studentId");
		projections.put("user.printName", "studentName");
		projections.put("user.id", "userId");

		ProjectionList proList =Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSTransportReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the current admissions of students who are assigned to a transport route, filtered by
	 * optional program, batch, section, period, student and route. The route side is a subquery
	 * over TransServiceRouteUser that yields user ids. The admission side keeps rows whose
	 * student.id is in that set, so a student id and a route user id must be the same key for a
	 * row to match.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSTransportReport> findTransportReportRouteDetails(Long id,Long serviceRouteId,Long program,Long batch,Long periodId,Long sectionId,List<Long> academyLocationList, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Admission.class);
		
		DetachedCriteria subquery = DetachedCriteria.forClass(TransServiceRouteUser.class);

		subquery.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("transServiceRoute.transServiceRouteAcademyLocations", "transSerRouteAcademyLoc", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("transSerRouteAcademyLoc.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents","programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		
		// Together these three flags keep only the admission's current, unfinished period and
		// current section. This stops a student from appearing once for each past period or
		// section.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		subquery.add(Restrictions.eq("userGroup.userGroupName", "Student"));
		
		// The subquery projects user.id alone, which is what the IN test at the end compares
		// against student.id.
		subquery.setProjection(Projections.property("user.id"));

		// academyLocationList must not be null, because isEmpty is called on it directly. An empty
		// list leaves routes in every location.
		if (!academyLocationList.isEmpty()) {
			subquery.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		
		// When id is given it narrows both queries: here the route user, and further down the
		// admission's student. Both therefore target the same single student.
		if(id != null) {
			subquery.add(Restrictions.eq("user.id", id));
		}
		
		// Keeps only students assigned to that route, so their admissions are the only ones
		// listed.
		if (serviceRouteId != null) {
			subquery.add(Restrictions.eq("transServiceRoute.id", serviceRouteId));
		}
		
		
		if(id != null) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (program != null) {
			criteria.add(Restrictions.eq("program.id", program));
		}
		if (batch != null) {
			criteria.add(Restrictions.eq("batch.id", batch));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}		
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConf.id", periodId));
		}
		// Links the admission query to the route subquery. Admissions whose student has no
		// qualifying route assignment are dropped.
		criteria.add(Property.forName("student.id").in(subquery));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("code", "admissionCode");
		projections.put("id", "admissionId");
		projections.put("programBatchPeriodConf.programPeriodName", "programPeriodName");
		projections.put("student.id", "userId");
		projections.put("person.id", "personId");
		projections.put("section.sectionCode", "sectionCode");

		ProjectionList proList =Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSTransportReport.class);

		// Paging is applied after the projection setup and only when criteria are given. With
		// null, all matching admissions come back.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Produces one WSTransportReport row per bill fee stage, not a sum, for bills that are not
	 * cancelled and whose fee plan belongs to the service named exactly "Transport". Each row
	 * carries the billable, adjusted and balance amounts and the bill currency. It also carries
	 * the converted amounts, the organization's base currency, and the conversion exchange rate.
	 * The join chain runs from the stage through its fee stage head configuration, rule stage,
	 * rule and plan to the plan's service.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSTransportReport> findTransportReportAmountDetails(List<Long> userId) {
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);

		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfg", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfg.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency","currency",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("billHeader.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy","academy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization","organization",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency","acaLocCurrency",JoinType.LEFT_OUTER_JOIN);
		// The base currency is the organization's currency, reached through the bill's academy
		// location and academy. acaLocCurrency is the location's own currency and is projected as
		// acadLocBaseCurrencyId.
		criteria.createAlias("organization.currency","baseCurrency",JoinType.LEFT_OUTER_JOIN);
		
		
		// The conversion record is joined from the bill header. Its fromCurrency and toCurrency
		// aliases are available for filters, although only its exchangeRate is projected below.
		criteria.createAlias("billHeader.orgCurrencyConvertion","orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConvertion.fromCurrency","fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConvertion.toCurrency","toCurrency", JoinType.LEFT_OUTER_JOIN);

		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// A null or empty list means bills of every student are included.
		if (userId != null && !userId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", userId));
		}
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.eq("serviceId.serviceName", "Transport"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billableAmount", "billableAmount");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("balanceAmount", "balanceAmount");	
		projections.put("student.id", "userId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("acadLocCurrCovertedFeeAmount", "currconvertedAmount");
		projections.put("orgCurrCovertedFeeAmount", "orgCurrconvertedAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("orgCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("acaLocCurrency.id", "acadLocBaseCurrencyId");
		
		ProjectionList proList = Projections.projectionList();

		// Turns each map entry into a property projection aliased by the bean field name. For
		// example, "student.id" is read into the field userId, and "acadLocCurrCovertedFeeAmount"
		// into currconvertedAmount.
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}
		criteria.setProjection(proList);
		
	
		
		// aliasToBean fills WSTransportReport through the aliases set above, so each alias must
		// match a settable property of that class.
		criteria.setResultTransformer(Transformers.aliasToBean(WSTransportReport.class));
		return executeCriteria(criteria);
	}

	/**
	 * Starts from Person and joins students, admissions and opted services, returning one flat row
	 * per admission and opted-service combination. Fee plan, rule, stage, seat type and student
	 * name columns are included in each row. Left outer joins on the opted services keep students
	 * who have opted for nothing, with null service columns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PersonServiceModel> findByCriteria(Long serviceId, Long programId, Long batchId, Long periodId, Long intakeYearId,Long academyLocationId) {

		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds.feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// Unlike the other joins this is an inner join. Admissions whose seat configuration has no
		// seat type are left out of the result.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections = DAOUtil.getProjectionInstance();

		projections.put("service.id", "serviceId");
		projections.put("service.serviceName", "serviceName");
		projections.put("personServiceOpteds.fromDate", "fromDate");
		projections.put("personServiceOpteds.tillDate", "tillDate");
		projections.put("personServiceOpteds.remarks", "remark");
		projections.put("personServiceOpteds.isOpted", "isOpted");
		projections.put("personServiceOpteds.id", "personServiceOptedId");
		projections.put("feeplan.feePlanId", "feePlanId");
		projections.put("feeplan.feePlanName", "feePlanName");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
		projections.put("feePlanRule.feePlanSequence", "feePlanSequence");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatName", "seatName");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("feePlanStage.stageName", "feePlanRuleStageName");
		projections.put("personServiceOpteds.amountToBePaid", "amountToBePaid");
		projections.put("students.printName", "studentName");
		projections.put("students.firstName", "personFirstName");
		projections.put("students.middleName", "personMiddleName");
		projections.put("students.lastName", "personLastName");
		projections.put("students.code", "studentCode");
		projections.put("admissions.code", "admissionCode");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("id", "personId");

		ProjectionList proList = Projections.projectionList();
		
		// Each filter is added only when its id is given, so passing all nulls lists every active
		// admission of every location.
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Keeps rows for the given service and rows with no service at all. For example, serviceId
		// 7 returns opted records of service 7 plus students whose opted-service join yielded
		// nothing.
		if (serviceId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("service.id", serviceId),
					Restrictions.isNull("service.id")));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Only active admissions are listed.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// The null alternatives keep students with no opted record. These tests sit in the WHERE
		// clause, so a person whose only opted records are deleted or not ACTIVE produces no row,
		// unlike a person who has none.
		criteria.add(Restrictions.or(Restrictions.eq("personServiceOpteds.isDeleted", false),
				Restrictions.isNull("personServiceOpteds.isDeleted")));
		criteria.add(Restrictions.or(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE),
				Restrictions.isNull("personServiceOpteds.status")));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PersonServiceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Works like findAllPersonsByServiceName, but userType is a user group id instead of a word.
	 * Persons in userIds can be left out, for example when they are already chosen elsewhere. A
	 * null userType adds no person join and no id or name projections.
	 */
	@Override
	public List<ActiveInactiveDateValueModel> findAllPersonsByServiceNameAndUserType(String serviceName,
			Long userType, List<Long> academyLocationIdses, String userName, List<Long> userIds) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (userType != null) {
			// User group 3 is handled as students, every other group as staff
			if (userType.equals(3L)) {
				// The student branch does not filter on a user group. Any student with a matching
				// opted record is listed.
				criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("students.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
					criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIdses));
				}
				// Removes the listed ids from the result. For example, userIds [4, 9] drops
				// students 4 and 9 even if they match every other filter.
				if (userIds != null && userIds.size() > 0) {
					criteria.add(Restrictions.not(Restrictions.in("students.id", userIds)));
				}
				// Match the user name against any of the name or code fields.
				if (StringUtils.isNotBlank(userName)) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("students.firstName", userName, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("students.printName", userName, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("students.lastName", userName, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("students.code", userName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				projections.put("students.id", "id");
				projections.put("students.printName", "value");
				projections.put("students.code", "code");
				projections.put("fromDate", "activeDate");
				projections.put("tillDate", "inActiveDate");
				criteria.add(Restrictions.isNotNull("students.id"));
				criteria.addOrder(Order.asc("students.printName"));
				proList.add(Projections.groupProperty("students.id"));
			}
			else {
				// For any group id other than 3, only staff whose userGroup id equals userType are
				// listed.
				criteria.createAlias("person.staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("staffs.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("staffs.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("userGroup.id", userType));
				if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
					criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIdses));
				}
				if (userIds != null && userIds.size() > 0) {
					// Excludes the given staff ids, the same way the student branch does.
					criteria.add(Restrictions.not(Restrictions.in("staffs.id", userIds)));
				}
				// Match the user name against any of the name or code fields.
				if (StringUtils.isNotBlank(userName)) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("staffs.firstName", userName, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("staffs.printName", userName, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("staffs.lastName", userName, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("staffs.code", userName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				projections.put("staffs.id", "id");
				projections.put("staffs.printName", "value");
				projections.put("staffs.code", "code");
				projections.put("fromDate", "activeDate");
				projections.put("tillDate", "inActiveDate");

				criteria.add(Restrictions.isNotNull("staffs.id"));

				criteria.addOrder(Order.asc("staffs.printName"));
				proList.add(Projections.groupProperty("staffs.id"));
			}
		}
		// Same service test as findAllPersonsByServiceName: a case-insensitive equality on service
		// name or code, skipped when null or empty.
		if (serviceName != null && !serviceName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.or(Restrictions.ilike("service.serviceName", serviceName),
					Restrictions.ilike("service.serviceCode", serviceName)));
		}

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("status", Status.ACTIVE));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveInactiveDateValueModel.class);

		return executeCriteria(criteria);
	}
	
	/**
	 * ignoreCase makes the name test case-insensitive but still exact. Only ACTIVE records are
	 * matched and isDeleted is not checked. uniqueResult throws if the person has more than one
	 * such record.
	 */
	@Override
	public PersonServiceOpted findByPersonAndServiceName(Long personId, String serviceName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("service.serviceName", serviceName).ignoreCase());
        criteria.add(Restrictions.eq("status", Status.ACTIVE));
        return (PersonServiceOpted) criteria.uniqueResult();
    }
	
	/**
	 * Adds isDeleted false to the same filters. setMaxResults(1) lets uniqueResult return one row
	 * instead of throwing when several match. With no ordering, which of several matching rows is
	 * returned is not fixed.
	 */
	@Override
	public PersonServiceOpted findByPersonAndServiceNameWhetherDeleted(Long personId, String serviceName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.add(Restrictions.eq("service.serviceName", serviceName).ignoreCase());
        criteria.add(Restrictions.eq("status", Status.ACTIVE));
        criteria.add(Restrictions.eq("isDeleted",false));
        criteria.setMaxResults(1);
        return (PersonServiceOpted) criteria.uniqueResult();
    }

	/**
	 * Returns opted-service summaries grouped by student. The key is the student id and the value
	 * is the collection of ServiceOptInOptOutModel rows for that student. studentIds is used in an
	 * IN filter without a null check, so it must be supplied.
	 */
	@Override
	public MultiMap findbystudentIdsAndStatus(List<Long> studentIds,Status status) {

		Criteria criteria = getCriteria(PersonServiceOpted.class);

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// Not deleted condition query
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("status", status));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.id", "id");
		projections.put("service.serviceName", "serviceName");
		projections.put("fromDate", "startDate");
		projections.put("tillDate", "endDate");
		projections.put("amountToBePaid", "serviceAmount");
		projections.put("feeplan.feePlanName", "feePlan");
		projections.put("remarks", "remark");
		ProjectionList projectionList = Projections.projectionList();
		// Passes the bean class before the projection list, which is a different DAOUtil overload
		// from the one the other methods call.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ServiceOptInOptOutModel.class, projectionList);
		List<ServiceOptInOptOutModel> list = executeCriteria(criteria);
		// MultiValueMap.put adds to a collection under the key instead of replacing it. A student
		// 12 with transport and hostel records maps 12 to both models.
		MultiMap map = new MultiValueMap();
		list.forEach(model -> {
			map.put(model.getId(), model);
		});
		return map;
	}
	
	/**
	 * The ids are matched against each record's own id, not against a service id. The matching
	 * entities are returned for the caller to act on, and nothing is changed here.
	 * DISTINCT_ROOT_ENTITY collapses repeated rows of the same record into one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PersonServiceOpted> rejectHostelApplicationByServiceId(List<Long> serviceIdList) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", serviceIdList));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Finds a person's ACTIVE record for one fee plan rule stage, without an isDeleted check.
	 * setMaxResults(1) makes uniqueResult return at most one row even if several records match.
	 */
	@Override
	public PersonServiceOpted findByPersonFeePlanRuleIdAndStatus(Long personId, Long feePlanRuleStageId) {
		Criteria criteria = getCriteria(PersonServiceOpted.class);

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status", Status.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleStageId));
		
		criteria.setMaxResults(1);

		return (PersonServiceOpted) criteria.uniqueResult();
	
	}

	/**
	 * Projects one person's records with the given status into WSAngularPersonServiceOpted, newest
	 * lastUpdate first. Fee plan, rule and stage details come from the left joins, so these are
	 * null when a record has none.
	 */
	@Override
	public List<WSAngularPersonServiceOpted> findServicesBasedOnPersonIdAndStatus(Long personId, Status status) {
		Criteria criteria = getCriteria(PersonServiceOpted.class);

		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feeplan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		// Not deleted condition query
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("status", status));
		criteria.addOrder(Order.desc("lastUpdate"));
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("service.serviceCode", "serviceCode");
		projections.put("service.id", "serviceId");
		projections.put("fromDate", "fromDate");
		projections.put("tillDate", "tillDate");
		projections.put("person.id", "personId");
		// The fee plan's entity id fills feePlanId, while its feePlanId property fills
		// feePlanValue and its name fills feePlanCode. Keep this mapping in mind when reading the
		// bean.
		projections.put("feeplan.id", "feePlanId");
		projections.put("feeplan.feePlanName", "feePlanCode");
		projections.put("feeplan.feePlanId", "feePlanValue");
		projections.put("serviceIdentifier", "serviceIdentifier");
		projections.put("amountToBePaid", "amountToBePaid");
		projections.put("isMandatory", "isMendatory");
		projections.put("remarks", "remarks");
		projections.put("isOpted", "isOpted");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRuleCode");
		projections.put("feePlanRule.feePlanSequence", "feePlanRuleSequence");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("feePlanStage.stageName", "feePlanRuleStageCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAngularPersonServiceOpted.class);
		return executeCriteria(criteria);
	}

}
