package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries behind the advance fee report and the fee dashlet. Most queries start
 * from ReceiptHeader; the receipt-amount-by-status queries start from FeeAdjustmentMaster and
 * reach the receipt through receiptHeader.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Groups FULLY_PENDING receipts by applicant, one row per applicant, with amount and converted
	 * amount summed. A null applicantId or blank programId/batchId leaves that filter off.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForApplicant(DataListCriteria dataListCriteria, Long applicantId, String programId, String batchId, List<RaiseBillType> raiseBillTypes) {
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		// This alias is "academyLocations" because "academyLocation" is already taken by
		// program.academyLocation above, and aliases must be unique within one Criteria. This one
		// is the receipt's own location, which supplies the base currency.
		criteria.createAlias("academyLocation", "academyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocations.currency", "baseCurrency",JoinType.LEFT_OUTER_JOIN);
		// The raiseBillType filter and the status filter are always applied. Applicant, program
		// and batch filters are added only when supplied.
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// All joins are left outer, so this check is what keeps receipts without an applicant out
		// of the result.
		criteria.add(Restrictions.isNotNull("applicant.id"));
		if (StringUtils.isNotBlank(programId)) {
			// Takes a comma separated id list, e.g. "12,15" gives [12, 15]. Each entry must parse
			// as a Long with no spaces, or new Long throws NumberFormatException.
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				programList.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", programList));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if(applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "id");
		projections.put("applicant.code", "admssionId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("applicant.id", "studentId");
		projections.put("status", "receiptStatus");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// The sums run over the joined rows. The applicationPrograms join yields one row per
		// program of the applicant, and the program and batch filters apply to those rows.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("amount"), "amount");
		projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "balanceAmountInALBaseCurrency");
		// Grouping on applicant.id makes each result row one applicant.
		projectionList.add(Projections.groupProperty("applicant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * The sponsor counterpart of the applicant query, without program or batch filters. Rows are
	 * grouped and summed per sponsor.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForSponsor(DataListCriteria dataListCriteria, Long sponsorId, List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// Since sponsor is left joined, this restricts the result to sponsor receipts.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency",JoinType.LEFT_OUTER_JOIN);
		if(sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.id", "id");
		projections.put("sponsor.sponsorshipCode", "admssionId");
		projections.put("sponsor.id", "studentId");
		projections.put("status", "receiptStatus");
		projections.put("sponsor.sponsorName", "studentName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");


		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("amount"), "amount");
		projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("sponsor.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the number of FULLY_PENDING student receipt rows that pass the program and batch
	 * filters. The filters use the same comma separated Long format as above.
	 */
	@Override
	public Long totalCountForAdvanceFeeReport(Long studentId, String programId, String batchId) {
		Criteria criteria = getCriteria();
		List<Long> list = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		criteria.add(Restrictions.isNotNull("student.id"));
		if (StringUtils.isNotBlank(programId)) {
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		// Read through Number, because rowCount is returned as a Number rather than a fixed Long
		// type.
		Long count = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return count;
	}

	/**
	 * Reads PARTLY_SETTLED receipts through their FeeAdjustmentMaster rows, grouped per student.
	 * Amount is the smallest balanceAmount in the group. The base currency figure is the sum of
	 * balanceAmountInALBaseCurrency.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForStudent(DataListCriteria dataListCriteria, Long studentId, String programId, String batchId, List<RaiseBillType> raiseBillTypes,
			String studentStatus) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.add(Restrictions.isNotNull("student.id"));
		if (StringUtils.isNotBlank(programId)) {
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				programList.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", programList));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// "TRUE", in any case, keeps active students with active admissions. Any other non-empty
		// value keeps inactive ones. A null or empty value applies no status filter.
		if (studentStatus != null && !studentStatus.isEmpty()) {
			if (studentStatus.equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
			}
		}
		// This orders by FeeAdjustmentMaster id, newest first. With a single student the result is
		// capped at one row.
		criteria.addOrder(Order.desc("id"));
		if (studentId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("admissions.code", "admssionId");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("student.id", "studentId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("student.printName", "studentName");
		projections.put("currency.id", "currencyId");
		projections.put("receiptHeader.id", "receiptId");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.middleName", "studentMiddleName");
		projections.put("student.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		// min, not sum, so several adjustment rows of one student give their lowest balance.
		projectionList.add(Projections.min("balanceAmount"), "amount");
		projectionList.add(Projections.sum("balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * The applicant counterpart of the student query. It takes the lowest balanceAmount per
	 * applicant and sums the base currency balance.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForApplicant(DataListCriteria dataListCriteria, Long applicantId, String programId, String batchId, List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Aliased "academyLocations" because "academyLocation" already names
		// program.academyLocation. The base currency comes from the receipt's location.
		criteria.createAlias("receiptHeader.academyLocation", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocations.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.add(Restrictions.isNotNull("applicant.id"));
		if (StringUtils.isNotBlank(programId)) {
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				programList.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", programList));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		criteria.addOrder(Order.desc("id"));
		// A single applicant is capped at one row, ordered by adjustment id descending.
		if (applicantId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("applicant.code", "admssionId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("applicant.id", "studentId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.min("balanceAmount"), "amount");
		projectionList.add(Projections.sum("balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Sponsor version of the partly settled query. Unlike the student and applicant versions, it
	 * sums balanceAmount across the sponsor's adjustment rows.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForSponsor(DataListCriteria dataListCriteria, Long sponsorId, List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		// Keeps only adjustments whose receipt has a sponsor, since the sponsor join is left
		// outer.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		}
		criteria.addOrder(Order.desc("id"));
		if (sponsorId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("sponsor.sponsorshipCode", "admssionId");
		projections.put("sponsor.id", "studentId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("sponsor.sponsorName", "studentName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		// Here amount is a sum of balances, where the student and applicant queries take the
		// minimum.
		projectionList.add(Projections.sum("balanceAmount"), "amount");
		projectionList.add(Projections.sum("balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("sponsor.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * User version of the partly settled query, grouped per user. It projects no currency fields,
	 * so only the summed balanceAmount is returned.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForUser(DataListCriteria dataListCriteria,Long userId,List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.add(Restrictions.isNotNull("user.id"));
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		criteria.addOrder(Order.desc("id"));
		// A single user is capped at one row, ordered by adjustment id descending.
		if (userId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("user.id", "userId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("user.shortName", "studentName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("balanceAmount"), "amount");
		projectionList.add(Projections.groupProperty("user.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Sums receipt amount for the dashlet over the given statuses and academy locations.
	 * searchCriteria is dereferenced, so it must not be null.
	 */
	@Override
	public FeeDashletModel findReceiptCount(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The transaction date range applies only when a start date is set. Without one, all dates
		// count.
		if(searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.between("transactionDate", searchCriteria.getStartDate(), searchCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		// One ungrouped sum, so the query yields a single row. With no matching receipts, SQL SUM
		// gives null for totalReceiptAmount.
		projectionList.add(Projections.sum("amount"), "totalReceiptAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		// uniqueResult fits here because the ungrouped aggregate returns exactly one row.
		return (FeeDashletModel) criteria.uniqueResult();
	}

}
