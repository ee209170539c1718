/*
 * Manages finance holds that block students, and lifts those blocks. deleteFinanceHold retires a
 * hold and deactivates its active student entries under the user in the security context. The
 * no-argument autoUnblockStudentsWhosePendingsAreCleared walks every blocked student entry and
 * compares outstanding fees against the hold's condition amount. It deactivates qualifying entries
 * through setFinanceHold and then republishes hall tickets in bulk. The overload with arguments
 * does the same test for a single entry whose fee figures the caller has already fetched, and
 * updates that entry's hall tickets directly. Every write path runs in a REQUIRED, non-read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.UnblockType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.FinanceHoldDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FinanceHoldGridModel;
import in.oblaro.academia.server.model.StudentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.EvaluationGroupHallTicketService;
import in.oblaro.academia.server.service.FinanceHoldService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("financeHoldService")
public class FinanceHoldServiceImpl extends GenericIDGenServiceImpl<FinanceHold> implements FinanceHoldService {

    /**
     * A named logger, so job output lands in the "AutoUnblockStudentFinanceHoldJob" category
     * rather than in this class's own category.
     */
    private static final Logger JOB_LOGGER = Logger.getLogger("AutoUnblockStudentFinanceHoldJob");

    @Autowired
    @Qualifier("financeHoldDAO")
    private FinanceHoldDAO financeHoldDAO;

    @Autowired
    private StudentFinanceHoldDAO studentFinanceHoldDAO;
    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Used by the bulk unblock, which hands the collected student and period ids to
     * publishHallTicketHold.
     */
    @Autowired private EvaluationGroupHallTicketService evaluationGroupHallTicketService;

    /**
     * Used by the single-entry unblock, which flips hall-ticket publish flags row by row.
     */
    @Autowired private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;

    FinanceHoldServiceImpl() {
    }

    @Override
    public GenericIDGenDAO<FinanceHold, Long> getBaseDAO() {
        return financeHoldDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FinanceHoldGridModel> gridData(DataListCriteria dataListCriteria, FinanceHoldGridModel financeHoldModel) {
        return financeHoldDAO.gridData(dataListCriteria, financeHoldModel);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long deleteFinanceHold(FinanceHold financeHold) {
        List<StudentFinanceHold> studentFinanceHolds = studentFinanceHoldDAO.findByStudentFinanceHoldByFinanceId(financeHold.getId());
        for (StudentFinanceHold studentFinanceHold : studentFinanceHolds) {
            // Only ACTIVE entries are touched, so entries that are already inactive keep their
            // original unblock type, date and user.
            if (studentFinanceHold.getFinanceHoldStatus().equals(FinanceHoldStatus.ACTIVE)) {
                studentFinanceHold.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE);
                studentFinanceHold.setUnblockType(UnblockType.DELETION_OF_FINANCE_HOLD);
                studentFinanceHold.setUnblockedDate(new Date());
                // The current user is read from the security context for each entry; a User
                // carrying only that id is attached as the unblocker.
                WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
                User user = new User();
                user.setId(wsUser.getId());
                studentFinanceHold.setUnblockedBy(user);
                studentFinanceHoldDAO.update(studentFinanceHold);
            }

        }
        financeHold.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE);
        financeHoldDAO.update(financeHold);
        // The hold is marked INACTIVE and updated, not removed, so the returned id still refers to
        // an existing row.
        return financeHold.getId();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<FinanceHold> cutOffDatePassed() {
        return financeHoldDAO.cutOffDatePassed();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void autoUnblockStudentsWhosePendingsAreCleared() {
        List<StudentFinanceHold> financeHolds = studentFinanceHoldDAO.findBlockedStudentsForAllFinanceHolds();

        for (StudentFinanceHold financeHold : financeHolds) {
            // The lists are rebuilt for every entry, so each publish and updateAll call covers
            // that one entry only.
            List<Long>  periodIds = new ArrayList<>(0);
            List<Long> admissionIds = new ArrayList<>();
            List<StudentFinanceHold> enteriesToBeUpdated = new ArrayList<>();
            boolean checkedStatus = false;
            // Loads the parent hold through criteria → hold, only to learn whether a base currency
            // is set for the academy location.
            FinanceHold financeHoldData = financeHoldDAO.findById(financeHold.getFinanceHoldCriteria().getFinanceHold().getId());
            Long financeHoldBaseCurrencyId=null;
            // With a base-currency id present, the comparison below uses base-currency amounts;
            // otherwise it uses plain pending amounts.
            if(financeHoldData.getAcademyLocationBaseCurrencyId()!=null && financeHoldData.getAcademyLocationBaseCurrencyId().getId()!=null) {
            	financeHoldBaseCurrencyId=financeHoldData.getAcademyLocationBaseCurrencyId().getId();
            }
            // Fee info is requested for this single student, and only rows whose student id
            // matches are used.
            List<StudentModel> studentFeeInfo = billHeaderDAO.findLatestOutstandingAmountForStudents(Arrays.asList(financeHold.getStudent().getId()));
            for (StudentModel latestmodel : studentFeeInfo) {
                if (financeHold.getStudent().getId().equals(latestmodel.getStudentId())) {
                    // Bills generated after the hold was created are subtracted, so fees added
                    // later do not keep the student blocked.
                    StudentModel model = billHeaderDAO.findTotalAmountOfBillsGeneratedAfterDate(latestmodel.getStudentId(), financeHold.getCreatedDate());
                    // No later bills counts as zero, so remaining equals the full outstanding
                    // amount.
                    if (model == null) {
                        model = new StudentModel();
                        model.setTotalPendingAmount(0.0);
                        if(financeHoldBaseCurrencyId!=null) {
                        	model.setTotalPendingAmountInBaseCurrency(0.0);
                        }
                    }
                    // A missing total is also treated as zero. A model with a total but no
                    // base-currency total keeps that null, and the base-currency test below is
                    // then skipped.
                    if (model.getTotalPendingAmount() == null ) {
                        model.setTotalPendingAmount(0.0);
                        if(financeHoldBaseCurrencyId!=null) {
                        	model.setTotalPendingAmountInBaseCurrency(0.0);
                        }
                    }
                    
                    if(financeHoldBaseCurrencyId!=null) {
                    	// If either base-currency amount is null, nothing is unblocked, yet the
                    	// entry still counts as checked below.
                    	if(latestmodel.getTotalPendingAmountInBaseCurrency()!=null && model.getTotalPendingAmountInBaseCurrency()!=null) {
                            double remainingAmountInBaseCurrency = latestmodel.getTotalPendingAmountInBaseCurrency() - model.getTotalPendingAmountInBaseCurrency();
                            if(remainingAmountInBaseCurrency < financeHold.getConditionAmount()) {
                            	setFinanceHold(financeHold, periodIds, enteriesToBeUpdated, admissionIds);
                            }
                    	}
                    }else {
                        if (latestmodel.getTotalPendingAmount() != null &&
                                model.getTotalPendingAmount() != null) {
                            double remainingAmount = latestmodel.getTotalPendingAmount() - model.getTotalPendingAmount();
                            if (remainingAmount < financeHold.getConditionAmount()) {
                            	setFinanceHold(financeHold, periodIds, enteriesToBeUpdated, admissionIds);
                            }
                        }
                    }
                    // Marks that fee data for the student was found, whether or not the entry met
                    // the condition.
                    checkedStatus = true;
                }
            }

            // A student with no matching fee row is treated as having no dues and is unblocked.
            if (!checkedStatus) {
            	setFinanceHold(financeHold, periodIds, enteriesToBeUpdated, admissionIds);
            }

            // Hall-ticket publishing runs only when at least one entry was unblocked, since both
            // lists fill together in setFinanceHold.
            if(null !=  admissionIds && !admissionIds.isEmpty() && null != periodIds && !periodIds.isEmpty()) {
            	evaluationGroupHallTicketService.publishHallTicketHold(admissionIds,periodIds);
            }
            // Persists the unblocked entries; with an empty list nothing changes for this blocked
            // entry.
            studentFinanceHoldDAO.updateAll(enteriesToBeUpdated);
        }
        // Logs the number of blocked entries that were examined, fetched before the loop, whether
        // or not each one was unblocked.
        JOB_LOGGER.info("Total students Unblocked " + financeHolds.size());
    }

    /**
     * Changes the entity in memory only. The caller must later persist enteriesToBeUpdated and use
     * periodIds and admissionIds, which get the period config id and the student id at matching
     * positions.
     */
    public void setFinanceHold(StudentFinanceHold financeHold, List<Long> periodIds, List<StudentFinanceHold> enteriesToBeUpdated, List<Long> admissionIds) {
        financeHold.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE);
        financeHold.setUnblockType(UnblockType.JOB);
        financeHold.setUnblockedDate(new Date());
        User user = new User();
        // The unblocker is a User holding only id 1L.
        user.setId(1L);
        financeHold.setUnblockedBy(user);
        periodIds.add(financeHold.getProgBatchPeriodConfig().getId());
        admissionIds.add(financeHold.getStudent().getId());
        enteriesToBeUpdated.add(financeHold);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String autoUnblockStudentsWhosePendingsAreCleared(StudentFinanceHoldModel studentFinanceHoldModel, StudentModel studentFeeInfo, StudentModel model) {
        Long financeHoldBaseCurrencyId=null;
        // The base-currency id comes from the model rather than from loading the hold.
        if(studentFinanceHoldModel.getAcademyLocationBaseCurrencyId() !=  null) {
        	financeHoldBaseCurrencyId=studentFinanceHoldModel.getAcademyLocationBaseCurrencyId();
        }

        // As in the bulk job, missing later-bill totals become zero, and the base-currency figure
        // is zeroed only when a base currency is set.
        if (model == null) {
            model = new StudentModel();
            model.setTotalPendingAmount(0.0);
            if(financeHoldBaseCurrencyId!=null) {
            	model.setTotalPendingAmountInBaseCurrency(0.0);
            }
        }
        if (model.getTotalPendingAmount() == null ) {
            model.setTotalPendingAmount(0.0);
            if(financeHoldBaseCurrencyId!=null) {
            	model.setTotalPendingAmountInBaseCurrency(0.0);
            }
        }
        
        if(financeHoldBaseCurrencyId!=null) {
        	if(studentFeeInfo != null && studentFeeInfo.getTotalPendingAmountInBaseCurrency() != null && model.getTotalPendingAmountInBaseCurrency() != null) {
                double remainingAmountInBaseCurrency = studentFeeInfo.getTotalPendingAmountInBaseCurrency() - model.getTotalPendingAmountInBaseCurrency();
                // Example in base currency: outstanding 800, later bills 500, remaining 300; with
                // a condition amount of 400 the entry is unblocked.
                if(remainingAmountInBaseCurrency < studentFinanceHoldModel.getConditionAmount()) {
                	// The entity is reloaded by id so the update applies to the managed row rather
                	// than to the model.
                	StudentFinanceHold studentFinanceHold = studentFinanceHoldDAO.findById(studentFinanceHoldModel.getId());
                    studentFinanceHold.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE);
                    studentFinanceHold.setUnblockType(UnblockType.JOB);
                    studentFinanceHold.setUnblockedDate(new Date());
                    User user = new User();
                    user.setId(1L);
                    studentFinanceHold.setUnblockedBy(user);
                    studentFinanceHoldDAO.update(studentFinanceHold);

                    // After unblocking, every hall ticket for this student and period is set to
                    // published; a null list is skipped.
                    List<EvaluationGroupHallTicket> allHallTicketForRemovingHold = evaluationGroupHallTicketDAO.getAllHallTicketForRemovingHold(studentFinanceHoldModel.getStudentId(), studentFinanceHoldModel.getPeriodId(), PreExaminationReportEnum.HALL_TICKET);
                    if (allHallTicketForRemovingHold != null) {
                        for (EvaluationGroupHallTicket evaluationGroupHallTicket : allHallTicketForRemovingHold) {
                            evaluationGroupHallTicket.setIsPublishHallTicket(Boolean.TRUE);
                            evaluationGroupHallTicketDAO.update(evaluationGroupHallTicket);
                        }
                    }
                }
        	}
        	
        }else {
            // This branch needs non-null studentFeeInfo. The null case skips both comparisons and
            // is handled separately below.
            if (studentFeeInfo != null && studentFeeInfo.getTotalPendingAmount() != null &&
                    model.getTotalPendingAmount() != null) {
                double remainingAmount = studentFeeInfo.getTotalPendingAmount() - model.getTotalPendingAmount();
                if (remainingAmount < studentFinanceHoldModel.getConditionAmount()) {
                	StudentFinanceHold studentFinanceHold = studentFinanceHoldDAO.findById(studentFinanceHoldModel.getId());
                    studentFinanceHold.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE);
                    studentFinanceHold.setUnblockType(UnblockType.JOB);
                    studentFinanceHold.setUnblockedDate(new Date());
                    User user = new User();
                    user.setId(1L);
                    studentFinanceHold.setUnblockedBy(user);
                    studentFinanceHoldDAO.update(studentFinanceHold);

                    List<EvaluationGroupHallTicket> allHallTicketForRemovingHold = evaluationGroupHallTicketDAO.getAllHallTicketForRemovingHold(studentFinanceHoldModel.getStudentId(), studentFinanceHoldModel.getPeriodId(), PreExaminationReportEnum.HALL_TICKET);
                    if (allHallTicketForRemovingHold != null) {
                        for (EvaluationGroupHallTicket evaluationGroupHallTicket : allHallTicketForRemovingHold) {
                            evaluationGroupHallTicket.setIsPublishHallTicket(Boolean.TRUE);
                            evaluationGroupHallTicketDAO.update(evaluationGroupHallTicket);
                        }
                    }
                }
            }
        }



        // No fee info at all means no outstanding dues, so the entry is unblocked without any
        // comparison, the same way the bulk job treats a missing fee row.
        if (studentFeeInfo == null) {
            StudentFinanceHold studentFinanceHold = studentFinanceHoldDAO.findById(studentFinanceHoldModel.getId());
            studentFinanceHold.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE);
            studentFinanceHold.setUnblockType(UnblockType.JOB);
            studentFinanceHold.setUnblockedDate(new Date());
            User user = new User();
            user.setId(1L);
            studentFinanceHold.setUnblockedBy(user);
            studentFinanceHoldDAO.update(studentFinanceHold);

            List<EvaluationGroupHallTicket> allHallTicketForRemovingHold = evaluationGroupHallTicketDAO.getAllHallTicketForRemovingHold(studentFinanceHoldModel.getStudentId(), studentFinanceHoldModel.getPeriodId(), PreExaminationReportEnum.HALL_TICKET);
            if (allHallTicketForRemovingHold != null) {
                for (EvaluationGroupHallTicket evaluationGroupHallTicket : allHallTicketForRemovingHold) {
                    evaluationGroupHallTicket.setIsPublishHallTicket(Boolean.TRUE);
                    evaluationGroupHallTicketDAO.update(evaluationGroupHallTicket);
                }
            }

        }
        return "STUDENT UNBLOCKED";
    }
}
