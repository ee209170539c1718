package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.PaymentNoSmartSearchDetails;
import in.oblaro.academia.server.model.PaymentVoucherPrintingModel;
import in.oblaro.academia.server.model.StudentPaymentRefundDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over PaymentHeader. Each method starts from a fresh criteria from
 * getCriteria and maps projections onto report or search beans through DAOUtil.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO {

	@Override
	public Long totalCountOfStudentFeeRefundDetails(Long studentId, List<Long> applicantIds) {
		Criteria criteria = getCriteria();

		// Counts headers linked either to the student or to any of the given applicants.
		criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", studentId))
				.add(Restrictions.in("applicant.id", applicantIds)));

		// rowCount yields one row. Reading it through Number keeps this independent of the exact
		// numeric type returned.
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return totalCount;
	}

	/**
	 * This method is used to fetch the payments made by a user, paged when list criteria are given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FacultyProfileDetails> findPaymentMadeHistory(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Only payments recorded against this user id are returned. Currency is left-joined so
		// payments without a currency are still listed with a null currencyId.
		criteria.add(Restrictions.eq("user.id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("transactionDate", "transactionDate");
		projections.put("currency.id", "currencyId");

		// Without list criteria, every payment of the user is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProfileDetails.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method is used to fetch the total count of payments made by the given user.
	 */
	@Override
	public Long findTotalCountForPaymentMadeHistory(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", id));
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();

		return totalCount;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentHeader> findAllPaymentVoucherNo(String paymentVoucherNo, Long id, Long billedUserTypeId, List<Long> academyLocationIds, String billedUserType, Long scholarshipId) {
		Criteria criteria = getCriteria(); 
		// billed-user types that are expanded into several paymentFor ids
		List<Long> billedUserForAll = new ArrayList<>(0);
		// Ids 15 to 19 are widened to the id list from billedUserForFeeSearchScreen. Any other
		// billedUserTypeId must match paymentFor.id exactly.
		billedUserForAll.add(15L);
		billedUserForAll.add(16L);
		billedUserForAll.add(17L);
		billedUserForAll.add(18L);
		billedUserForAll.add(19L);
		// The four billed-user-type branches compare against distinct strings, so at most one
		// runs. Aliases such as batch, program, student and academyLocation are therefore never
		// created twice on one criteria. If billedUserTypeId is null or the type is blank or
		// unmatched, no joins or academy-location filter are added.
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			// These left joins go through collections (admissions, programBatchStudents), so one
			// header can come back once per matching child row.
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);	
			criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);	
			
			if(id != null) {
				criteria.add(Restrictions.eq("student.id", id));
			}
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId))); 
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			// The student branch filters on program.academyLocation.id directly. The other
			// branches join academyLocation and filter on its id.
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// This applies whatever the billed-user type is, but the scholarship alias is created only
		// in the student branch.
		if(scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			
			if(id != null) {
				criteria.add(Restrictions.eq("applicant.id", id));
			}
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);	
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			if(id != null) {
				criteria.add(Restrictions.eq("sponsor.id", id));
			}
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if( billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			if(id != null) {
				criteria.add(Restrictions.eq("user.id", id));
			}
			if(billedUserForAll.contains(billedUserTypeId)) {
				criteria.add(Restrictions.in("paymentFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
			}else {
				criteria.add(Restrictions.eq("paymentFor.id", billedUserTypeId));
			}
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// ANYWHERE wraps the value as %value%, so "12" matches "PV-0123" as well as "12".
		criteria.add(Restrictions.like("paymentVoucherNo", paymentVoucherNo, MatchMode.ANYWHERE));
		return executeCriteria(criteria);
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentVoucherPrintingModel> printPaymentVoucher(List<Long> paymentHeaderIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.in("id",paymentHeaderIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Keys are entity paths and values are property names on PaymentVoucherPrintingModel.
		// Amount becomes paymentAmount and transactionDate becomes paymentDate, so the model needs
		// matching properties.
		projections.put("id","id");
		projections.put("paymentVoucherNo","paymentVoucherNo");
		projections.put("voucherMode","mode");
		projections.put("amount","paymentAmount");
		projections.put("transactionDate","paymentDate");
		projections.put("paymentFor.billedUserType","billedUserType");
		projections.put("currency.name","currencyName");
		projections.put("user.code","userCode");
		projections.put("user.printName","userName");
		projections.put("applicant.code","applicantCode");
		projections.put("applicantPerson.printName","applicantName");
		projections.put("feeThirdParties.code","feeThirdPartyCode");
		projections.put("feeThirdParties.printName","feeThirdPartyName");
		projections.put("admissions.code","studentCode");
		projections.put("student.printName","studentName");
		projections.put("sponsor.sponsorshipCode","sponsorshipCode");
		projections.put("sponsor.sponsorName","sponsorName");
		projections.put("scholarship.sponsorshipCode","scholarshipCode");
		projections.put("scholarship.sponsorName","scholarshipName");
		projections.put("currency.currencyCode","currencyCode");

		// The feeThirdParties and student.admissions joins can yield several rows per header. This
		// group on id is passed to DAOUtil together with the projection map.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));


		DAOUtil.transformResultListToBeanClass(criteria,projections, proList, PaymentVoucherPrintingModel.class);
		return executeCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPaymentRefundDetails> findAllStudentPendingRefundDetails(Long admissionId, DataListCriteria dataListCriteria, List<PaymentStatus> paymentStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// These filters must stay identical to totalCountStudentPendingRefundedAmount so the page
		// rows and the total agree.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("admissions.id",admissionId))
				.add(Restrictions.in("paymentStatus", paymentStatus)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("paymentVoucherNo", "paymentVoucher");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("transactionDate", "paymentDate");
		projections.put("voucherType", "voucherType");

		projections.put("paymentStatus", "paymentStatus");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPaymentRefundDetails.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long totalCountStudentPendingRefundedAmount(Long admissionId, List<PaymentStatus> paymentStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// Mirrors the filters of findAllStudentPendingRefundDetails so the count matches the
		// listed rows.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("admissions.id",admissionId))
				.add(Restrictions.in("paymentStatus", paymentStatus)));
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return totalCount;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentNoSmartSearchDetails> findAllPaymentNoForVoucher(Long paymentId, String paymentNo, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentVouchers", "paymentVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A null or empty paymentNo skips the voucher-number filter, leaving only id and location
		// to narrow the result.
		if(paymentNo != null && !paymentNo.isEmpty() && !paymentNo.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("paymentVoucherNo",paymentNo,MatchMode.ANYWHERE));
		}

		if(paymentId !=null) {
			criteria.add(Restrictions.eq("id",paymentId));
		}

		// This filter is always added. A null academyLocationId compares with = null, which
		// matches no rows.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "paymentId");
		projections.put("paymentVoucherNo", "paymentNo");

		ProjectionList proList = Projections.projectionList();
		// Grouping on id folds the rows repeated by the paymentVouchers join, so each payment is
		// listed once.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentNoSmartSearchDetails.class);

		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findPaymentCount(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}

		// Both status and location lists are applied as IN filters, so the total covers only those
		// statuses and locations.
		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));


		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		// The projection map is empty, so only the summed amount reaches the bean. With no
		// matching rows the sum is null rather than zero.
		projectionList.add(Projections.sum("amount"),"totalPaymentAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		// An aggregate without a group returns a single row, so uniqueResult is used here.
		return (FeeDashletModel)criteria.uniqueResult();
	}

	@Override
	public List<FeeDashletModel> findPaymentCountGrid(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}

		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.academyLocationName","academyLocationName");
		projections.put("academyLocation.academyCode","academyCode");
		projections.put("academyLocation.locationCode","locationCode");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("amount"),"amount");
		// Per academy location: for example, payments of 100, 250 and 50 give amount 400 and
		// billCount 3. The count skips rows whose paymentVoucherNo is null.
		projectionList.add(Projections.count("paymentVoucherNo"),"billCount");
		projectionList.add(Projections.groupProperty("academyLocation.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findPaymentCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		// The student is matched by the id stored in the search criteria's userId.
		criteria.add(Restrictions.eq("student.id", searchCriteria.getUserId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		// With a base currency defined, only rows carrying acadLocCurrencyAmount are summed, and
		// the location currency name is returned with the total. Otherwise the raw amount column
		// is summed and acadLocCurrency stays unset.
		if(searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
			projectionList.add(Projections.sum("acadLocCurrencyAmount"),"totalPaymentAmount");
			projectionList.add(Projections.property("currency.name"),"acadLocCurrency");
		} else {
			projectionList.add(Projections.sum("amount"),"totalPaymentAmount");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		return (FeeDashletModel)criteria.uniqueResult();
	}

	@Override
	public FeeDashletModel findPaymentCountForUser(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("transactionDate", searchCriteria.getStartDate()));
		}

		if (searchCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("transactionDate", searchCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("paymentStatus", searchCriteria.getPaymentStatus()));
		// Here the same userId is matched against the paying user instead of the student.
		criteria.add(Restrictions.eq("user.id", searchCriteria.getUserId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		// Same currency rule as the student total: the converted amount and currency name are used
		// when defined, otherwise the raw amount sum.
		if(searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrencyAmount"));
			projectionList.add(Projections.sum("acadLocCurrencyAmount"),"totalPaymentAmount");
			projectionList.add(Projections.property("currency.name"),"acadLocCurrency");	
		} else {
			projectionList.add(Projections.sum("amount"),"totalPaymentAmount");
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		return (FeeDashletModel)criteria.uniqueResult();
	}
}
