/*
 * Looks up credit-fee mappings and builds the fee grid rows shown for a program, batch, period and
 * seat type. Most methods hand their arguments straight to CreditFeeMappingDAO inside read-only
 * transactions that join a caller's transaction if one is open. The grid methods take three steps:
 * they load candidate rows from the program-batch-period configuration DAO, set each row's payment
 * group from the academy-location DAO, then fill the amount per credit from the credit-fee DAO.
 * Each step changes the same row objects in place, and the method returns those rows. The regular
 * and repeat grids differ only in the course type used for the fee lookup.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.server.dao.CreditFeeMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentGroupAcademyLocationDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.PaymentGroupAcademyLocations;
import in.oblaro.academia.server.service.CreditFeeMappingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under this bean name, so callers that inject by name must use exactly this string.
 */
@Service("creditFeeMappingService")
public class CreditFeeMappingServiceImpl extends GenericServiceImpl<CreditFeeMapping>
        implements CreditFeeMappingService {

    /**
     * The three DAOs are injected by Spring into fields rather than through the constructor, so
     * they stay null until the container has wired the bean.
     */
    @Autowired
    private CreditFeeMappingDAO creditFeeMappingDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    private PaymentGroupAcademyLocationDAO paymentGroupAcademyLocationDAO;

    /**
     * Package-private no-arg constructor that Spring uses to create the bean before injecting the
     * fields.
     */
    CreditFeeMappingServiceImpl() {

    }

    /**
     * Hands the credit-fee DAO to the generic base service, which is how inherited operations on
     * CreditFeeMapping reach storage.
     */
    @Override
    public GenericDAO<CreditFeeMapping, Long> getBaseDAO() {
        return creditFeeMappingDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CreditFeeMapping findAllCreditFeeMapping(Long programId, Long batchId, Long periodId, Long seatTypeId) {
        return creditFeeMappingDAO.findAllCreditFeeMapping(programId, batchId, periodId, seatTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CreditFeeMapping findCreditFeeMappingByPaymentGrpAndCourseType(Long programId, Long batchId, Long periodId, Long seatTypeId, Long paymentGroupId, Long paymentTermId, CourseType courseType) {
        return creditFeeMappingDAO.findCreditFeeMappingByPaymentGrpAndCourseType(programId, batchId, periodId, seatTypeId, paymentGroupId, paymentTermId, courseType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<CourseType, Map> findCreditFeeMappingByPBPSPIds(Long programId, Long batchId, Long periodId, Long seatTypeId, Long paymentTermId, Boolean isRegular) {
        return creditFeeMappingDAO.findCreditFeeMappingByPBPSPIds(programId, batchId, periodId, seatTypeId, paymentTermId, isRegular);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<CourseType, Map> findAdditionalCourseCreditFeeMappingByPBPSPIds(final Long programId, final Long batchId, final Long periodId, final Long seatTypeId, final Long paymentTermId, final Boolean isRegular, final Boolean allowAdditionalCourseBilling) {
        return creditFeeMappingDAO.findAdditionalCourseCreditFeeMappingByPBPSPIds(programId, batchId, periodId, seatTypeId, paymentTermId, isRegular, allowAdditionalCourseBilling);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<WSCreditFeeMappingGrid> getRegularCreditFeeMapping(final DataListCriteria dataListCriteria, final Long academicTermId, final Long programId, final Long batchId, final List<Long> periodIds, final Long seatTypeId, List<Long> academyLocIds, final Long programGroupId) {

        List<Long> pbstIds = new ArrayList<>();
        GridData<WSCreditFeeMappingGrid> gridData = null;
        List<WSCreditFeeMappingGrid> creditFeeGridData = null;
        List<WSCreditFeeMappingGrid> creditFeePaymentGroupData = new ArrayList<>();
        Long totalCount = null;
        // Each returned row carries its seat config id, period config id, payment group and
        // payment term, which the next two steps read.
        creditFeeGridData = programBatchPeriodConfigurationDAO.findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(dataListCriteria, academicTermId, programId, batchId, periodIds, seatTypeId, academyLocIds, programGroupId);
        // Rows with a payment group at the academy location take that group; the rest are kept without group and term
        creditFeeGridData.forEach(m -> {
            // Looks up the academy-location link using the row's seat config, period config and
            // current payment group id.
            PaymentGroupAcademyLocations paymentGrpAcadLoc = paymentGroupAcademyLocationDAO.findBySeatTypeConfigAndPeriodConfigIds(m.getProgramBatchSeatConfigId(), m.getProgramBatchPeriodConfigId(), m.getPaymentGroupId());
            if (paymentGrpAcadLoc != null) {
                // On a match the row takes the linked group's id and name, and its id becomes the
                // link record's id.
                m.setPaymentGroupId(paymentGrpAcadLoc.getPaymentGroup().getId());
                m.setPaymentGroupName(paymentGrpAcadLoc.getPaymentGroup().getName());
                m.setPaymentTermId(m.getPaymentTermId());
                m.setPaymentTermName(m.getPaymentTermName());
                m.setId(paymentGrpAcadLoc.getId());
                creditFeePaymentGroupData.add(m);
            } else if (!pbstIds.contains(m.getProgramBatchSeatConfigId())) {
                m.setPaymentGroupId(null);
                m.setPaymentGroupName(null);
                m.setPaymentTermId(null);
                m.setPaymentTermName(null);
                creditFeePaymentGroupData.add(m);
            }
        });
        // Holds the latest lookup result and is reassigned for each row, so a null means only that
        // the current row has no mapping.
        CreditFeeMapping list = null;

        for (WSCreditFeeMappingGrid cfgd : creditFeePaymentGroupData) {
            // Rows cleared in the else branch above have no group or term, so they skip the fee
            // lookup and are returned unpriced.
            if (cfgd.getPaymentGroupId() != null && cfgd.getPaymentTermId() != null) {
                // The row's period config id is passed as the period argument. Example: a row with
                // group 7 and term 2 is looked up as REGULAR with those ids. If a mapping exists,
                // its amount per credit and additional-billing flag are copied onto the row;
                // otherwise the row is left as it is.
                list = creditFeeMappingDAO.findCreditFeeMappingByPaymentGrpAndCourseType(cfgd.getProgramId(), cfgd.getBatchId(), cfgd.getProgramBatchPeriodConfigId(), cfgd.getSeatTypeId(), cfgd.getPaymentGroupId(), cfgd.getPaymentTermId(), CourseType.REGULAR);
                if (list != null) {
                    cfgd.setId(cfgd.getId());
                    cfgd.setAmountPerCredit(list.getAmountPerCredit());
                    cfgd.setAllowAdditionalCourseBilling(list.getAllowAdditionalCourseBilling());
                }
            }
        }
        // Holds the same row objects as the DAO list, in the same order, now changed in place.
        return creditFeePaymentGroupData;

    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<WSCreditFeeMappingGrid> getCreditFeeMappingForDIT(final DataListCriteria dataListCriteria, final Long academicTermId, final Long programId, final Long batchId, final List<Long> periodIds, final Long seatTypeId, List<Long> academyLocIds, final Long programGroupId) {

        List<WSCreditFeeMappingGrid> creditFeeGridData = null;
        creditFeeGridData = programBatchPeriodConfigurationDAO.findByAcademicTermProgramBatchPeriodSeatType(dataListCriteria, academicTermId, programId, batchId, periodIds, seatTypeId, academyLocIds, programGroupId);
        CreditFeeMapping list = null;
        for (WSCreditFeeMappingGrid cfgd : creditFeeGridData) {
            // Rows with no matching mapping keep whatever amount per credit the configuration
            // query set.
            list = creditFeeMappingDAO.findAllCreditFeeMapping(cfgd.getProgramId(), cfgd.getBatchId(), cfgd.getProgramBatchPeriodConfigId(), cfgd.getSeatTypeId());
            if (list != null) {
                cfgd.setAmountPerCredit(list.getAmountPerCredit());
            }
        }
        return creditFeeGridData;
    }

    @Override
    public CreditFeeMapping findAllCreditFeeMappingForAdditionlCourses(final Long programId, final Long batchId, final Long periodIdTemp, final Long seatTypeId, final Long paymentTermId, final CourseType courseType, final Boolean allowAdditionalCourseBilling) {
        return creditFeeMappingDAO.findAllCreditFeeMappingForAdditionlCourses(programId, batchId, periodIdTemp, seatTypeId, paymentTermId, courseType, allowAdditionalCourseBilling);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Double> findAmountPerCreditByfuturePeriodId(final List<Long> futurePeriodIds, final Long paymentTermId, final boolean isReguler) {
        return creditFeeMappingDAO.findAmountPerCreditByfuturePeriodId(futurePeriodIds, paymentTermId, isReguler);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<WSCreditFeeMappingGrid> getRepeatCreditFeeMapping(final DataListCriteria dataListCriteria, final Long academicTermId, final Long programId, final Long batchId, final List<Long> periodIds, final Long seatTypeId, List<Long> academyLocIds, final Long programGroupId) {

        List<Long> pbstIds = new ArrayList<>();
        GridData<WSCreditFeeMappingGrid> gridData = null;
        List<WSCreditFeeMappingGrid> creditFeeGridData = null;
        List<WSCreditFeeMappingGrid> creditFeePaymentGroupData = new ArrayList<>();
        Long totalCount = null;
        creditFeeGridData = programBatchPeriodConfigurationDAO.findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(dataListCriteria, academicTermId, programId, batchId, periodIds, seatTypeId, academyLocIds, programGroupId);
        // Rows with a payment group at the academy location take that group; the rest are kept without group and term
        creditFeeGridData.forEach(m -> {
            // Same location-link lookup as in the regular grid, keyed by the row's seat config,
            // period config and payment group.
            PaymentGroupAcademyLocations paymentGrpAcadLoc = paymentGroupAcademyLocationDAO.findBySeatTypeConfigAndPeriodConfigIds(m.getProgramBatchSeatConfigId(), m.getProgramBatchPeriodConfigId(), m.getPaymentGroupId());
            if (paymentGrpAcadLoc != null) {
                m.setPaymentGroupId(paymentGrpAcadLoc.getPaymentGroup().getId());
                m.setPaymentGroupName(paymentGrpAcadLoc.getPaymentGroup().getName());
                m.setPaymentTermId(m.getPaymentTermId());
                m.setPaymentTermName(m.getPaymentTermName());
                m.setId(paymentGrpAcadLoc.getId());
                creditFeePaymentGroupData.add(m);
            } else if (!pbstIds.contains(m.getProgramBatchSeatConfigId())) {
                m.setPaymentGroupId(null);
                m.setPaymentGroupName(null);
                m.setPaymentTermId(null);
                m.setPaymentTermName(null);
                creditFeePaymentGroupData.add(m);
            }
        });
        CreditFeeMapping list = null;

        for (WSCreditFeeMappingGrid cfgd : creditFeePaymentGroupData) {
            // Only rows that kept both a payment group and a term are priced; the rest are
            // returned without a fee.
            if (cfgd.getPaymentGroupId() != null && cfgd.getPaymentTermId() != null) {
                // Example: a row with group 7 and term 2 is priced from the REPEAT mapping for its
                // program, batch, period config and seat type.
                list = creditFeeMappingDAO.findCreditFeeMappingByPaymentGrpAndCourseType(cfgd.getProgramId(), cfgd.getBatchId(), cfgd.getProgramBatchPeriodConfigId(), cfgd.getSeatTypeId(), cfgd.getPaymentGroupId(), cfgd.getPaymentTermId(), CourseType.REPEAT);
                if (list != null) {
                    cfgd.setId(cfgd.getId());
                    cfgd.setAmountPerCredit(list.getAmountPerCredit());
                    cfgd.setAllowAdditionalCourseBilling(list.getAllowAdditionalCourseBilling());
                }
            }
        }
        // Returns the updated rows, so callers see repeat-course amounts and billing flags where a
        // mapping exists.
        return creditFeePaymentGroupData;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public CreditFeeMapping findPaymentGroupAndPaymentTermByCreditFeeMappingId(final Long creditFeeMappingId) {
        return creditFeeMappingDAO.findPaymentGroupAndPaymentTermByCreditFeeMappingId(creditFeeMappingId);
    }


}
