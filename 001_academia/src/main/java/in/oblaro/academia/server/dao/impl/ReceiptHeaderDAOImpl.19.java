package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate DAO for ReceiptHeader. Every total here leaves out CANCELLED and REVERSED receipts or
 * filters on the caller's status list, and turns an empty or failed sum into 0.0 rather than null.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

    /**
     * Sums adjustedAmount of the adjustment details whose receipt belongs to the given student, is
     * in receiptIds and has one of the requested statuses.
     */
    @Override
    public FeeDashletModel findTotalReceiptAmountCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria,
                                                                 List<Long> receiptIds) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        // Inner join: adjustment details with no receipt header never count here.
        criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.INNER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
        criteria.add(Restrictions.in("receiptHeader.id", receiptIds));
        criteria.add(Restrictions.eq("student.id", searchCriteria.getUserId()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("receiptHeader.amount", "totalReceiptAmount");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("adjustedAmount"), "adjustedAmount");

        // uniqueResult returns null when nothing matches and throws if the projection yields more
        // than one row. No exception is caught in this method.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    /**
     * The column names differ from the student and user variants. The receipt amount lands in
     * totalAmount and the adjusted sum in totalReceiptAmount, so callers must read the matching
     * fields.
     */
    @Override
    public FeeDashletModel findTotalReceiptAmountCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        // Left join, but the status restriction below drops rows with no receipt header anyway,
        // because a null status is never in the list.
        criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
        criteria.add(Restrictions.in("applicant.id", searchCriteria.getApplicantIds()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("receiptHeader.amount", "totalAmount");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("adjustedAmount"), "totalReceiptAmount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    /**
     * Sums adjustedAmount for the given user's receipts among receiptHeaderIds. The receipt
     * statuses are fixed here, not taken from the caller.
     */
    @Override
    public FeeDashletModel findReceiptCountForUser(Long userId, List<BillStatus> billStatus, List<Long> receiptHeaderIds) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        List<ReceiptStatus> receiptStatus = new ArrayList<>(0);
        receiptStatus.add(ReceiptStatus.CANCELLED);
        receiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("receiptHeader.status", receiptStatus)));
        criteria.add(Restrictions.eq("user.id", userId));
        criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptHeader.amount", "totalReceiptAmount");

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("adjustedAmount"), "adjustedAmount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    /**
     * Used only to look up the location currency in findApplicantTotalReceiptAmount.
     */
    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    @Override
    public Double findStudentTotalReceiptAmount(FeeReportModel feeReportModel, Long studentId, Long id,
                                                DataListCriteria dataListCriteria) {
        Double totalRceiptAmount = 0.0;

        Criteria criteria = getCriteria();

        // Passing null or 0 as id means no payment-mode join. With the inner joins, only receipts
        // with a payment instrument and a payment mode count. A receipt with several instruments
        // appears once per instrument.
        if (id != null && id != 0) {
            criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
            criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
        }
        List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
        listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
        listOfReceiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
        // Receipts tied to a scholarship are left out of the total.
        criteria.add(Restrictions.isNull("scholarship.id"));
        criteria.add(Restrictions.eq("student.id", studentId));
        // Each date bound is optional and inclusive (ge/le) when given.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
        }
        // A sum over no rows comes back null, and doubleValue then throws. That, or any other
        // query failure, yields 0.0.
        try {
            totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (NumberFormatException nfe) {
            totalRceiptAmount = 0.0;
        } catch (Exception ne) {
            totalRceiptAmount = 0.0;
        }

        // Runs after uniqueResult has already executed, so the returned total does not reflect it.
        // Also applies when id is 0.
        if (id != null && dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return totalRceiptAmount;
    }

    @Override
    public Double findApplicantTotalReceiptAmount(Long applicantId, Long id, DataListCriteria dataListCriteria,
                                                  FeeReportModel feeReportModel) {
        Double totalRceiptAmount = 0.0;
        // The location decides which amount column is summed. With no currency, it is the raw
        // amount. With one selected location, it is the location-converted amount. With several,
        // it is the organisation-converted amount.
        AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());

        Criteria criteria = getCriteria();
        if (academyLocation.getCurrency() != null) {
            // If the currency is set but getAcademyLocationIds is empty, neither branch runs and
            // 0.0 is returned without a query.
            if (feeReportModel.getAcademyLocationIds().size() == 1) {
                // In this method a non-zero id also filters on the payment mode, unlike the
                // student variant.
                if (id != null && id != 0) {
                    criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
                    criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
                    criteria.add(Restrictions.eq("paymentMode.id", id));
                }
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                listOfReceiptStatus.add(ReceiptStatus.REVERSED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
                criteria.add(Restrictions.isNull("scholarship.id"));
                criteria.add(Restrictions.eq("applicant.id", applicantId));
                try {
                    // Summing the location-currency column keeps totals from receipts in different
                    // currencies comparable for one location.
                    totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("acadLocCurrConvertedAmount"))
                            .uniqueResult()).doubleValue();
                } catch (NumberFormatException ne) {
                    totalRceiptAmount = 0.0;
                } catch (Exception ne) {
                    totalRceiptAmount = 0.0;
                }
                if (id != null && dataListCriteria != null) {
                    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
                }
            } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                if (id != null && id != 0) {
                    criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
                    criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
                    criteria.add(Restrictions.eq("paymentMode.id", id));
                }
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                listOfReceiptStatus.add(ReceiptStatus.REVERSED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
                criteria.add(Restrictions.isNull("scholarship.id"));
                criteria.add(Restrictions.eq("applicant.id", applicantId));
                try {
                    // With several locations the totals are only comparable in the organisation
                    // currency, hence this column.
                    totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("orgCurrConvertedAmount"))
                            .uniqueResult()).doubleValue();
                } catch (NumberFormatException ne) {
                    totalRceiptAmount = 0.0;
                } catch (Exception ne) {
                    totalRceiptAmount = 0.0;
                }
                if (id != null && dataListCriteria != null) {
                    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
                }
            }
        } else {
            // With no location currency, the total is the unconverted amount.
            if (id != null && id != 0) {
                criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
                criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
                criteria.add(Restrictions.eq("paymentMode.id", id));
            }
            List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
            listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
            listOfReceiptStatus.add(ReceiptStatus.REVERSED);
            criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
            criteria.add(Restrictions.isNull("scholarship.id"));
            criteria.add(Restrictions.eq("applicant.id", applicantId));
            try {
                totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult())
                        .doubleValue();
            } catch (NumberFormatException ne) {
                totalRceiptAmount = 0.0;
            } catch (Exception ne) {
                totalRceiptAmount = 0.0;
            }
            if (id != null && dataListCriteria != null) {
                DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            }
        }
        return totalRceiptAmount;
    }

    /**
     * Total of all non-cancelled, non-reversed receipts for one user, with no scholarship or date
     * filter. Returns 0.0 when there are none or the query fails.
     */
    @Override
    public Double findUserTotalReceiptAmount(Long userId) {
        Double totalRceiptAmount = 0.0;

        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("user.id", userId));
        List<ReceiptStatus> receiptStatus = new ArrayList<>(0);
        receiptStatus.add(ReceiptStatus.CANCELLED);
        receiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
        try {
            totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (Exception ne) {
            totalRceiptAmount = 0.0;
        }

        return totalRceiptAmount;
    }

    /**
     * Total across several applicants combined. Scholarship receipts are not excluded here, unlike
     * findApplicantTotalReceiptAmount.
     */
    @Override
    public Double findApplicantTotalReceiptAmountByApplicantIds(List<Long> applicantIds) {
        Double totalReceiptAmount = 0.0;
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("applicant.id", applicantIds));

        List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
        listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
        listOfReceiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));

        try {

            totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (NumberFormatException ne) {
            totalReceiptAmount = 0.0;
        } catch (Exception npe) {
            totalReceiptAmount = 0.0;
        }
        return totalReceiptAmount;
    }

    /**
     * Same filter and result as findUserTotalReceiptAmount, despite taking a single userId.
     */
    @Override
    public Double findUserTotalReceiptAmountByUserIds(Long userId) {
        Double totalReceiptAmount = 0.0;
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("user.id", userId));

        List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
        listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
        listOfReceiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
        try {
            totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (NumberFormatException ne) {
            totalReceiptAmount = 0.0;
        } catch (Exception npe) {
            totalReceiptAmount = 0.0;
        }
        return totalReceiptAmount;

    }

}
