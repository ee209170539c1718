/*
 * Queries stored offline payment headers through Hibernate Criteria built on the base DAO's
 * getCriteria and executeCriteria. The two list queries apply the same filter steps: optional
 * status and receipt number, a creation-date window, and owner filters, and they hand the criteria
 * to DAOUtil.populatePaginationCriteria last. The detail lookup joins the header's related records
 * by alias so that one query covers them all. findReceiptNOs projects only receipt numbers for
 * prefix lookups. dayAfter turns an inclusive till date into the exclusive upper bound that every
 * date window uses.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.OfflinePaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.OfflinePaymentHeaderDao;
import in.oblaro.academia.server.entity.OfflinePaymentHeader;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "offlinePaymentHeaderDao")
public class OfflinePaymentHeaderDaoImpl extends GenericDAOImpl<OfflinePaymentHeader, Long>
		implements OfflinePaymentHeaderDao {
	
	/**
	 * Property name that every date-window restriction in both list queries compares against.
	 */
	private static final String CREATED_ON = "createdOn";

	public OfflinePaymentHeaderDaoImpl() {
		super(OfflinePaymentHeader.class);		
	}
	
	@Override
	public Long findMaxOfflinePaymentId( ) {
		final Criteria criteria = getCriteria();
		// A max projection always yields exactly one row, so get(0) reads it; that row holds the
		// largest header id, cast to Long.
		criteria.setProjection(Projections.max("id")); 
		return (Long) executeCriteria(criteria).get(0);		
	}

	@Override
	public List<OfflinePaymentHeader> findByCriteriaOfflinePaymentForStudent(DataListCriteria dataListCriteria, String status, String receiptNo, String fromDate, String tillDate, Long studentId, Long applicationId) {
		Criteria criteria = getCriteria();


		// status is an OfflinePaymentStatus code name and is converted to the enum before
		// comparing; a null or empty status skips the filter.
		if(status!= null && !status.isEmpty()){
			criteria.add(Restrictions.eq("status", OfflinePaymentStatus.fromCodeName(status)));
		}
		if(receiptNo!= null && !receiptNo.isEmpty()){
			criteria.add(Restrictions.eq("receiptNo", receiptNo));
		}

		// The date window applies only when both strings are non-null, so a null on either side
		// drops it even if the other is set. Empty strings mark an open end: both set gives from
		// <= createdOn < day after till, one set gives a single bound, and both empty add nothing.
		if(fromDate != null && tillDate != null){
			if(!fromDate.equals("") && !tillDate.equals("")){


				try {
					Date fromDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
					Date tillDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(tillDate);
					criteria.add(Restrictions.ge(CREATED_ON, fromDate1));
					// Parsed dates fall at midnight, so the till bound moves to the next midnight;
					// a record created late on the till day still passes the lt check.
					criteria.add(Restrictions.lt(CREATED_ON, dayAfter(tillDate1)));
				}catch (ParseException e){
					e.printStackTrace();
					// A string that cannot be parsed as yyyy-MM-dd reaches the caller as an
					// IllegalArgumentException that wraps the ParseException.
					throw new IllegalArgumentException("Invalid date", e);
				}
			}else if(!fromDate.equals("")){
				try {
					Date fromDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
					criteria.add(Restrictions.ge(CREATED_ON, fromDate1));
				}catch (ParseException e){
					e.printStackTrace();
					throw new IllegalArgumentException("Invalid date", e);
				}
			}else if(!tillDate.equals("")){
				try {
					Date tillDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(tillDate);
					criteria.add(Restrictions.lt(CREATED_ON, dayAfter(tillDate1)));
				}catch (ParseException e){
					e.printStackTrace();
					throw new IllegalArgumentException("Invalid date", e);
				}
			}
		}

		if(studentId != null){
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(applicationId != null){
			criteria.add(Restrictions.eq("application.id", applicationId));
		}

		// Orders newest headers first by id, and this is set before the criteria goes to
		// DAOUtil.populatePaginationCriteria.
		criteria.addOrder(Order.desc("id"));

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}


	@Override
	public OfflinePaymentHeader findOfflinePaymentDetailsById(Long offlinePaymentHeaderId) {

		Criteria criteria = getCriteria();
		// Each association is joined by alias so results and filters can reach it. All joins are
		// left outer except receiptFor, which is inner, so a header without receiptFor is not
		// found.
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offlinePaymentInstrument", "offlinePaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offlinePaymentInstrument.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offlinePaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.INNER_JOIN);
		// Joining the student's admissions can yield one row per admission for the same header;
		// only the first row is read below.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", offlinePaymentHeaderId));

		List<OfflinePaymentHeader> list=executeCriteria(criteria);

		// Throws IndexOutOfBoundsException when no header has the given id.
		return list.get(0);
	}

	@Override
	public List<OfflinePaymentHeader> findByCriteriaOfflinePaymentDetailsForCoreERP(DataListCriteria dataListCriteria,
																					String status, String receiptNo, String fromDate, String tillDate,
																					Long studentId, Long academyLocationId, String userType, Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);


		// academyLocationId is applied on every call, unlike the optional filters that follow.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		// userType is matched case-insensitively. Student keeps headers that have a student and no
		// application, and Applicant keeps headers that have an application and no student. Any
		// other value adds no owner condition.
		if(userType!= null){

			if("Student".equalsIgnoreCase(userType)){
				criteria.add(Restrictions.isNull("application.id"));
				criteria.add(Restrictions.isNotNull("student.id"));
			}
			if("Applicant".equalsIgnoreCase(userType)){
				criteria.add(Restrictions.isNull("student.id"));
				criteria.add(Restrictions.isNotNull("application.id"));
			}

		}

		if(status!= null && !status.isEmpty()){
			criteria.add(Restrictions.eq("status", OfflinePaymentStatus.fromCodeName(status)));
		}
		if(studentId!= null){
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(applicationId!= null){
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if(receiptNo!= null && !receiptNo.isEmpty()){
			criteria.add(Restrictions.eq("receiptNo", receiptNo));
		}

		if(fromDate != null && tillDate != null){
			if(!fromDate.equals("") && !tillDate.equals("")){


				try {
					Date fromDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
					Date tillDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(tillDate);
					criteria.add(Restrictions.ge(CREATED_ON, fromDate1));
					criteria.add(Restrictions.lt(CREATED_ON, dayAfter(tillDate1)));
				}catch (ParseException e){
					e.printStackTrace();
					throw new IllegalArgumentException("Invalid date", e);
				}
			}else if(!fromDate.equals("")){
				try {
					Date fromDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(fromDate);
					criteria.add(Restrictions.ge(CREATED_ON, fromDate1));
				}catch (ParseException e){
					e.printStackTrace();
					throw new IllegalArgumentException("Invalid date", e);
				}
			}else if(!tillDate.equals("")){
				try {
					Date tillDate1 = new SimpleDateFormat("yyyy-MM-dd").parse(tillDate);
					criteria.add(Restrictions.lt(CREATED_ON, dayAfter(tillDate1)));
				}catch (ParseException e){
					e.printStackTrace();
					throw new IllegalArgumentException("Invalid date", e);
				}
			}
		}

		// The admissions join repeats a header once per admission, and DISTINCT_ROOT_ENTITY
		// collapses those repeats into one header each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findReceiptNOs(String userType, String query, Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		// Applicant keeps headers that have no student, narrowed to one application when id is
		// given; Student is the mirror case. A null or other userType adds no owner filter and
		// ignores id.
		if (userType != null) {

			if (userType.equalsIgnoreCase("Applicant")) {
				criteria.add(Restrictions.isNull("student.id"));

				if (id != null) {
					criteria.add(Restrictions.eq("application.id", id));
				}

			} else if (userType.equalsIgnoreCase("Student")) {
				criteria.add(Restrictions.isNull("application.id"));
				if (id != null) {
					criteria.add(Restrictions.eq("student.id", id));
				}
			}

		}

		if (null != query && !query.isEmpty()) {
			// Case-insensitive prefix match: a query of rc1 matches receipt numbers starting RC1
			// or rc1.
			criteria.add(Restrictions.ilike("receiptNo", query + "%"));
		}
		// With this projection, each list element is the receiptNo value itself rather than an
		// entity.
		criteria.setProjection(Projections.property("receiptNo"));
		List objects = criteria.list();
		List<String> receiptsNos = new ArrayList<String>();

		for (Object ob : objects) {

			// Empty receipt numbers are left out of the returned list.
			if (!ob.equals("")) {

				receiptsNos.add((String) ob);

			}

		}
		return receiptsNos;
	}

	/**
	 * Adds one calendar day in the default time zone through Calendar, which handles month and
	 * year rollover, so the last day of a month moves to the first of the next.
	 */
	private static Date dayAfter(Date day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		calendar.add(Calendar.DATE, 1);
		return calendar.getTime();
	}

}
