/*
 * Queries IntelliMali records through Hibernate Criteria built on the base DAO's getCriteria. Each
 * query adds a restriction only for an argument that is supplied, so a null argument or an empty
 * location list widens the search instead of matching nothing. findIntellimaliRecords and
 * findIntellimaliRecordsCount apply the same filters: one returns a page and the other the total,
 * so they must be given the same arguments for the page and its total to agree. A second group
 * works on sequenceNumber: records that still lack one, records above a given number, whether a
 * number is taken, and the number on the latest numbered record.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.IntellimaliTransactionStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.IntelliMaliDAO;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.model.IntellimaliStudentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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

/**
 * 
 * This DAO handles all database operation for @IntelliMali entity in Academia.
 *
 */
@Repository("intelliMaliDAO")
public class IntelliMaliDAOImpl extends GenericDAOImpl<IntelliMali, Long> implements IntelliMaliDAO {
	
	/**
	 * Passes the entity class to the generic base DAO, so the no-argument getCriteria() calls in
	 * this class work on IntelliMali.
	 */
	public IntelliMaliDAOImpl() {
		super(IntelliMali.class);
	}

	/**
	 * Returns student columns for matching IntelliMali records, one bean per record. The inner
	 * join on student drops records that have no student. All three filters are optional: a null
	 * or empty location list, a null year or a blank search text adds no restriction.
	 */
	@Override
	public List<IntellimaliStudentModel> findIntellimaliStudentDetail(String studentNameOrCode, List<Long> academyLocationIds, Long accountingYearId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student",JoinType.INNER_JOIN);
		
		if(CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		
		if(accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id",accountingYearId));
		}
		
		if (StringUtils.isNotBlank(studentNameOrCode)) {
			// The search text matches either the student code or the print name,
			// case-insensitively and anywhere in the value, so "ab" matches a code such as
			// "XAB12".
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("student.code", studentNameOrCode, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("student.printName", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		// Each entry pairs a property path on the joined student with an alias named after an
		// IntellimaliStudentModel property; the call below uses these pairs to build the result
		// beans, so renaming a model property means changing its alias here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
		projections.put("student.code", "code");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, IntellimaliStudentModel.class, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the IntelliMali records that match every supplied filter, paged by dataListCriteria
	 * when it is given. Only the student join is inner, so records without a student never appear.
	 * The left joins keep records whose year, institute, program, location, provider, scholarship
	 * or allowance is missing.
	 */
	@Override
	public List<IntelliMali> findIntellimaliRecords(List<Long> academyLocationIds, Long accountingYearId, Long studentId,
			Date startDate, Date endDate, Boolean fundAllocationCash, Boolean fundAllocationBooks,
			Boolean fundAllocationMeals, Boolean fundAllocationAccommodation, DataListCriteria dataListCriteria,
			String status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student",JoinType.INNER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instituteCSM", "instituteCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accommodationProvider", "accommodationProvider",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowanceProposed", "allowanceProposed",JoinType.LEFT_OUTER_JOIN);
		if(CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		//If the parameter does not equal to ALL then it is used as a filter condition
		if(status != null && !status.equals("ALL"))
		{
			// The status string is turned by fromCodeName into the enum value that
			// transactionStatus is compared against.
			IntellimaliTransactionStatus intellimaliTransactionStatus=IntellimaliTransactionStatus.fromCodeName(status);
			criteria.add(Restrictions.eq("transactionStatus",intellimaliTransactionStatus));
		}
		
		if(accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id",accountingYearId));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		// Both bounds are inclusive (ge and le), and either one may be given alone to leave that
		// side of the range open.
		if(startDate != null) {
			criteria.add(Restrictions.ge("transactionDate",startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("transactionDate",endDate));
		}
		// Each fund flag filters only when it is non-null: TRUE keeps records with the flag set,
		// FALSE keeps records with it cleared, and null ignores the flag.
		if(fundAllocationCash != null) {
			criteria.add(Restrictions.eq("fundAllocationCash",fundAllocationCash));
		}
		if(fundAllocationBooks != null) {
			criteria.add(Restrictions.eq("fundAllocationBooks",fundAllocationBooks));
		}
		if(fundAllocationMeals != null) {
			criteria.add(Restrictions.eq("fundAllocationMeals",fundAllocationMeals));
		}
		if(fundAllocationAccommodation != null) {
			criteria.add(Restrictions.eq("fundAllocationAccommodation",fundAllocationAccommodation));
		}
		
		// Pagination is applied only when dataListCriteria is given; without it every matching
		// record is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Counts the rows findIntellimaliRecords would return without pagination, using the same joins
	 * and filters. A filter added to one of the two methods has to be added to the other, or page
	 * totals will disagree with the pages.
	 */
	@Override
	public Long findIntellimaliRecordsCount(List<Long> academyLocationIds, Long accountingYearId, Long studentId,
			Date startDate, Date endDate, Boolean fundAllocationCash, Boolean fundAllocationBooks,
			Boolean fundAllocationMeals, Boolean fundAllocationAccommodation, String status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student",JoinType.INNER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instituteCSM", "instituteCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accommodationProvider", "accommodationProvider",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowanceProposed", "allowanceProposed",JoinType.LEFT_OUTER_JOIN);
		
		if(CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		if(status != null && !status.equals("ALL")) {
			IntellimaliTransactionStatus intellimaliTransactionStatus=IntellimaliTransactionStatus.fromCodeName(status);
			criteria.add(Restrictions.eq("transactionStatus",intellimaliTransactionStatus));
		}
		if(accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id",accountingYearId));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		if(startDate != null) {
			criteria.add(Restrictions.ge("transactionDate",startDate));
		}
		if(endDate != null) {
			criteria.add(Restrictions.le("transactionDate",endDate));
		}
		if(fundAllocationCash != null) {
			criteria.add(Restrictions.eq("fundAllocationCash",fundAllocationCash));
		}
		if(fundAllocationBooks != null) {
			criteria.add(Restrictions.eq("fundAllocationBooks",fundAllocationBooks));
		}
		if(fundAllocationMeals != null) {
			criteria.add(Restrictions.eq("fundAllocationMeals",fundAllocationMeals));
		}
		if(fundAllocationAccommodation != null) {
			criteria.add(Restrictions.eq("fundAllocationAccommodation",fundAllocationAccommodation));
		}
		
		// rowCount replaces the entity select with a single count. Hibernate returns that count as
		// a Long, which is why uniqueResult is cast directly.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}
	
	/**
	 * Returns records that have no sequenceNumber yet, in ascending id order.
	 */
	@Override
	public List<IntelliMali> getIntelliMaliSeqNullRecords(){
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.isNull("sequenceNumber"));
		criteria.addOrder(Order.asc("id"));
		return criteria.list();
	}
	
	/**
	 * Returns every record of one student with the usual associations joined; a null studentId
	 * adds no restriction and returns all records. Unlike in the listing methods, student is
	 * left-joined here.
	 */
	@Override
	public List<IntelliMali> findinteliMaliRecordByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instituteCSM", "instituteCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accommodationProvider", "accommodationProvider",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowanceProposed", "allowanceProposed",JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Loads records by primary key with their associations and creator joined; a null list skips
	 * the filter and returns all records.
	 */
	@Override
	public List<IntelliMali> findIntelliMaliDataByIds(List<Long> idS){
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instituteCSM", "instituteCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accommodationProvider", "accommodationProvider",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowanceProposed", "allowanceProposed",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy",JoinType.LEFT_OUTER_JOIN);
		if(idS != null) {
			criteria.add(Restrictions.in("id",idS));
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Looks up the allowanceProposed id on a record linked to the given bill header.
	 * setMaxResults(1) stops uniqueResult from throwing when several records share the bill. No
	 * order is set, so which record's value comes back in that case is up to the database. The
	 * result is null when no record matches.
	 */
	@Override
	public Long findIntellimaliTransactionDetailsByBillId(Long BillId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", BillId));
		return (Long) criteria.setProjection(Projections.property("allowanceProposed.id")).setMaxResults(1).uniqueResult();
	}
	
	/**
	 * Returns records whose sequenceNumber is strictly above the given value, in id order: given
	 * 40, a record numbered 40 is excluded and 41 upward are included. A null argument returns
	 * every record, including unnumbered ones. The student's person and salutation are joined as
	 * well.
	 */
	@Override
	public List<IntelliMali> findIntelliMaliDataByMaxSeqNumberId(Long intelliMaliMaxSequenceNumber) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instituteCSM", "instituteCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accommodationProvider", "accommodationProvider",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowanceProposed", "allowanceProposed",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy",JoinType.LEFT_OUTER_JOIN);
		if(intelliMaliMaxSequenceNumber != null) {
			criteria.add(Restrictions.gt("sequenceNumber",intelliMaliMaxSequenceNumber));
		}
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * True when at least one record carries this sequenceNumber, found by loading the matches and
	 * checking the list size. A null argument adds no filter, so the answer is then true whenever
	 * the table holds any record.
	 */
	@Override
	public Boolean checkSequenceNumberExistOrNot(Long sequenceNumber) {
		Criteria criteria = getCriteria(IntelliMali.class);
		if(sequenceNumber != null) {
			criteria.add(Restrictions.eq("sequenceNumber",sequenceNumber));
		}

		return criteria.list().size() >0;
	}

	/**
	 * Returns the sequenceNumber of the highest-id record that has one, optionally limited to
	 * numbers above the given value. It orders by id, not by sequenceNumber, so ids 5 and 6
	 * numbered 12 and 10 yield 10. Returns null when no record qualifies.
	 */
	@Override
	public Long getIntelliMaliMaxSequenceNumber(Long sequenceNumber) {
		Criteria criteria = getCriteria(IntelliMali.class);
		criteria.add(Restrictions.isNotNull("sequenceNumber"));
		if(sequenceNumber != null) {
			criteria.add(Restrictions.gt("sequenceNumber",sequenceNumber));
		}
		criteria.setProjection(Projections.property("sequenceNumber"));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}
}
