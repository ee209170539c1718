/*
 * Manages which approval levels apply to staff leave requests and keeps each staff member's
 * configuration status in step with them. Saving replaces the approval rows for a set of users and
 * marks those users CONFIGURED. Deleting marks the users NOT_CONFIGURED and removes their rows.
 * Lookups either map DAO models into web-service entities through Dozer or return DAO report
 * models unchanged. Every public method runs in a Spring transaction, so its DAO calls commit or
 * roll back together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.model.ApprovalLevelModel;
import in.oblaro.academia.common.model.ApprovalLevelReportModel;
import in.oblaro.academia.common.wsentity.WSApprovalLevel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveApprovalSetupDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.LeaveApprovalSetupService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "leaveApprovalSetupService")
public class LeaveApprovalSetupServiceImpl extends GenericServiceImpl<ApprovalLevel> implements LeaveApprovalSetupService {

    /**
     * Qualified by bean name, so this field takes the bean registered as leaveApprovalSetupDAO
     * even if other beans share its type.
     */
    @Autowired
    @Qualifier(value = "leaveApprovalSetupDAO")
    private LeaveApprovalSetupDAO leaveApprovalSetupDAO;

    @Autowired
    private StaffDAO staffDAO;

    @Autowired
    private DozerBeanMapper mapper;

    LeaveApprovalSetupServiceImpl() {
    }

    /**
     * Returns the qualified approval-level DAO, whose entity type matches the ApprovalLevel type
     * this service is declared with.
     */
    @Override
    public GenericDAO<ApprovalLevel, Long> getBaseDAO() {
        return leaveApprovalSetupDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateLeaveConfigurationSetup(List<ApprovalLevel> approvalLevel, Set<Long> userIds) {
        // The set is copied into a list because the DAO calls take lists. With an empty set the
        // whole body is skipped, so the given approval levels are not saved either.
        List<Long> userIdForDelete = new ArrayList<>(userIds);
        if (userIdForDelete.size() > 0) {
            // Only staff found for these ids get the CONFIGURED flag; ids with no staff row still
            // have their approval rows replaced.
            List<Staff> staffs = staffDAO.findAllStaffByIds(userIdForDelete);
            for (Staff staff : staffs) {
                staff.setConfigurationStatus(ConfigurationStatusEnum.CONFIGURED);
            }
            // Old rows for these users are deleted before the new levels are written, so the
            // delete cannot remove the rows just saved.
            leaveApprovalSetupDAO.deleteLeaveApprovalByEmpId(userIdForDelete);
            leaveApprovalSetupDAO.updateAll(approvalLevel);
            staffDAO.updateAll(staffs);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<WSApprovalLevel> findApprovalTypesByUserId(Long UserId, String status) {
        List<ApprovalLevelModel> approvalLevelModels = leaveApprovalSetupDAO.findApprovalTypesByUserId(UserId, status);
        List<WSApprovalLevel> approvalLevels = new ArrayList<>();
        for (ApprovalLevelModel approvalLevelModel : approvalLevelModels) {
            WSApprovalLevel approvalLevel = new WSApprovalLevel();
            // The empty object built on the line above is replaced by the one Dozer creates. Each
            // DAO model becomes one WSApprovalLevel, in the DAO's order.
            approvalLevel = mapper.map(approvalLevelModel, WSApprovalLevel.class);
            approvalLevels.add(approvalLevel);
        }
        return approvalLevels;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApprovalLevelReportModel> findAllLeaveApprovalByCriteria(Long employeeId, Long departmentId, Long designationId,
                                                                  List<Long> academyLocationIdses, Boolean status) {
        return leaveApprovalSetupDAO.findAllLeaveApprovalByCriteria(employeeId, departmentId, designationId,
                academyLocationIdses, status);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void deleteLeaveConfigurationSetup(List<Long> userIds) {
        List<Long> userIdForDelete = new ArrayList<>(userIds);
        // The staff are loaded and flagged NOT_CONFIGURED before their approval rows are deleted,
        // all within one transaction.
        List<Staff> staffs = staffDAO.findAll(userIdForDelete);
        for (Staff staff : staffs) {
            staff.setConfigurationStatus(ConfigurationStatusEnum.NOT_CONFIGURED);
        }
        leaveApprovalSetupDAO.deleteLeaveApprovalByEmpId(userIdForDelete);
    }
}
