package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public Double findStudentTotalReceiptAmountMultiCurrency(Long studentId, Long id,
			DataListCriteria dataListCriteria, FeeReportModel feeReportModel) {
		Double totalReceiptAmount = 0.0;
		// With exactly one academy location, the sum uses the location-currency amount and honours
		// the date range. With more than one location, it uses the organisation-currency amount
		// and applies no date filter. An empty location list skips both branches and returns 0.0.
		if (feeReportModel.getAcademyLocationIds().size() == 1) {
			Criteria criteria = getCriteria();
			// These inner joins apply only for a non-zero id. They drop receipts that have no
			// payment instrument, and they yield one row per instrument, and every such row feeds
			// the sum.
			if (id != null && id != 0) {
				criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
				criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
			}
			List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
			listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
			listOfReceiptStatus.add(ReceiptStatus.REVERSED);
			// Cancelled and reversed receipts never count towards the total.
			criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			// Receipts linked to a scholarship are left out of the total.
			criteria.add(Restrictions.isNull("scholarship.id"));
			criteria.add(Restrictions.eq("student.id", studentId));
			if (feeReportModel.getFromdate() != null) {
				criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
			}
			if (feeReportModel.getTodate() != null) {
				criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
			}
			// With the student-only flag set, receipts raised against an applicant are left out.
			if (feeReportModel.getOnlyStudent()) {
				criteria.add(Restrictions.isNull("applicant.id"));
			}
			try {
				// SUM over no matching rows yields null, so the cast-and-unbox throws a
				// NullPointerException. The generic catch then keeps the total at 0.0, and any
				// other query failure also becomes 0.0.
				totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("acadLocCurrConvertedAmount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException ne) {
				totalReceiptAmount = 0.0;
			} catch (Exception ne) {
				totalReceiptAmount = 0.0;
			}
			if (id != null && dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
		}else if(feeReportModel.getAcademyLocationIds().size() > 1) {
			Criteria criteria = getCriteria();
			if (id != null && id != 0) {
				criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
				criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
			}
			List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
			listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
			listOfReceiptStatus.add(ReceiptStatus.REVERSED);
			criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			criteria.add(Restrictions.isNull("scholarship.id"));
			criteria.add(Restrictions.eq("student.id", studentId));
			if (feeReportModel.getOnlyStudent()) {
				criteria.add(Restrictions.isNull("applicant.id"));
			}
			try {
				totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("orgCurrConvertedAmount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException ne) {
				totalReceiptAmount = 0.0;
			} catch (Exception ne) {
				totalReceiptAmount = 0.0;
			}
			if (id != null && dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
		}

		return totalReceiptAmount;
	}
	/**
	 * find All Receipt Headers of academy locations that have a currency
	 * but no academy location or organisation currency conversion yet.
	 *
	 * @return list of data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation() {
		Criteria criteria = getCriteria();

		// Outer joins are required for the two conversion checks below. An inner join would drop
		// exactly the headers that have no conversion row, which are the ones this query looks
		// for.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		// Headers whose academy location has no currency are never returned.
		criteria.add(Restrictions.isNotNull("currency.id"));
		criteria.add(Restrictions.isNull("acadLocCurrencyConversion.id"));
		criteria.add(Restrictions.isNull("orgCurrencyConversion.id"));

		// This removes duplicate root entities in memory when the outer joins produce several rows
		// per header.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
	@Override
	public FeeDashletModel findReceptsCountsForUser(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", searchCriteria.getUserId()));
		List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
		listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
		listOfReceiptStatus.add(ReceiptStatus.REVERSED);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// When a base currency is defined, receipts without a converted amount are excluded and
		// the converted sum is returned with the currency name. Otherwise the raw amount is
		// summed.
		if (searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else {
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		return (FeeDashletModel) criteria.uniqueResult();
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findFeeHeadNamebyReceiptHeaderIds(List<Long> receiptHeaderIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		// Results cover only the listed receipt header ids.
		criteria.add(Restrictions.in("id", receiptHeaderIds));

		ProjectionList proList = Projections.projectionList();
		// Rows are grouped by receipt header id.
		proList.add(Projections.groupProperty("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptNo", "code");
		projections.put("feeHead.feeHeadName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * method to find the name of the related person of the given relationship
	 * (such as the father) by student ids
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptPrintingReceiptForModel> findFatherNameByStudentIds(Set<Long> studentIds,
			Relationship relationship) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// The admissions join can return one row per admission for the same student.
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// These conditions on the outer-joined relationship remove the null rows. A student with
		// no non-deleted relationship of the given type therefore returns no row at all.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.in("id", studentIds));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "name");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.printName", "printName");
		proj.put("id", "studentId");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		return executeCriteria(criteria);
	}

	// Receipt pending report
	@SuppressWarnings("unchecked")
	@Override
	public List<FeeReportModel> findUnSettledReceipt(FeeReportModel feeReportModel, Long studentId) {
		// This query is rooted at the fee adjustment masters, so the sum below adds their balance
		// amounts and not the receipt amounts.
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Date rules are as follows. With only a from date, transactions strictly before it are
		// included. With both dates, the inclusive range between them is used. With only a to
		// date, transactions up to and including it are included. With neither date, there is no
		// date filter.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("receiptHeader.transactionDate", feeReportModel.getFromdate()));

		} if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate() ));
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate() ));
		}
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admissions.id", "admissionId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("balanceAmount"), "totalReceiptBalanceAmount");
		// The balance is summed per student, giving one row per student id.
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}
	//fully pending student
	@SuppressWarnings("unchecked")
	@Override
	public Double findFullyPendingReceiptAmount(FeeReportModel feeReportModel, Long studentId) {

		Double totalRceiptAmount = 0.0;

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Only fully pending receipts are summed.
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));

		// The same date rules as the unsettled receipt report apply here: a from date on its own
		// means strictly before it.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		} 
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}

		// With no student id, the sum covers fully pending receipts of all students.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		 
			try {
				totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException nfe) {
				totalRceiptAmount = 0.0;
			} catch (Exception ne) {
				totalRceiptAmount = 0.0;
			}

		return totalRceiptAmount;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public Double findunsettledReceiptAmount(FeeHeadWiseReportModel feeReportModel, Long studentId) {

		Double totalRceiptAmount = 0.0;

		// The balance amounts of adjustment masters are summed over receipts dated strictly before
		// the from date.
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.lt("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		DAOUtil.getProjectionInstance();

		try {
			totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("balanceAmount")).uniqueResult()).doubleValue();
		} catch (NumberFormatException nfe) {
			totalRceiptAmount = 0.0;
		} catch (Exception ne) {
			totalRceiptAmount = 0.0;
		}

		return totalRceiptAmount;
	}
		@Override
		public Double findPendingReceiptAmount(FeeHeadWiseReportModel feeReportModel, Long studentId) {

			Double totalRceiptAmount = 0.0;

			Criteria criteria = getCriteria();
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			// Only fully pending receipts dated strictly before the from date are summed.
			criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));

			if (feeReportModel.getFromdate() != null) {
				criteria.add(Restrictions.lt("transactionDate", feeReportModel.getFromdate()));
			}
			if (feeReportModel.getStudentId() != null) {
				criteria.add(Restrictions.eq("student.id", studentId));
			}

			try {
				totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException nfe) {
				totalRceiptAmount = 0.0;
			} catch (Exception ne) {
				totalRceiptAmount = 0.0;
			}

			return totalRceiptAmount;
		}
	}
