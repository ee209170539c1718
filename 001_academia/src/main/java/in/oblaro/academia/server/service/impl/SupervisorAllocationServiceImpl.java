/*
 * Supervisor-allocation service that sends lookups and bulk deletion to its supervisor DAO and
 * builds the exam dashboard list from two DAOs. findAllCenterSupervisorAndInvigilator runs one
 * filter set against the supervisor DAO and then the invigilator DAO, and concatenates the results
 * so one list holds both roles. Every other method is a single transactional call to the
 * supervisor DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamRoomInvigilatorAllocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SupervisorAllocationDAO;
import in.oblaro.academia.server.entity.SupervisorAllocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SupervisorAndInvigitorForDashBoardModel;
import in.oblaro.academia.server.service.SupervisorAllocationService;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("supervisorAllocationService")
public class SupervisorAllocationServiceImpl extends GenericServiceImpl<SupervisorAllocation> implements SupervisorAllocationService {
    @Autowired
    @Qualifier("supervisorAllocationDAO")
    private SupervisorAllocationDAO supervisorAllocationDAO;

    /**
     * Injected by type; used only to fetch invigilators for the combined dashboard list.
     */
    @Autowired
    private ExamRoomInvigilatorAllocationDAO examRoomInvigilatorAllocationDAO;

    SupervisorAllocationServiceImpl() {
    }

    @Override
    public GenericDAO<SupervisorAllocation, Long> getBaseDAO() {
        return supervisorAllocationDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllSupervisorByRoleNameAndName(String roleName, String name) {
        return supervisorAllocationDAO.findAllSupervisorByRoleNameAndName(roleName, name);
    }

    /**
     * Both queries run inside one writable transaction with REQUIRED propagation, joining the
     * caller's transaction when present.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<SupervisorAndInvigitorForDashBoardModel> findAllCenterSupervisorAndInvigilator(DataListCriteria dataListCriteria, String centerType, List<Long> examCenterIdss, List<Long> programIdss, List<Long> batchIdss, Long courseId, Long userId, DateParam fromDate, DateParam toDate, List<Long> academyLocationIdss,String evaluationPlanType,Long evalPlanId,Long evalSequenceDetailId,Long evalGroupId) {
        List<SupervisorAndInvigitorForDashBoardModel> centerSupervisorsAndInvigilators = new ArrayList<>();
        // All fourteen filter arguments are forwarded in the same order to both DAO queries, so a
        // change to one call's arguments must be matched in the other.
        List<SupervisorAndInvigitorForDashBoardModel> centerSupervisors = supervisorAllocationDAO.findAllCenterSupervisors(dataListCriteria, centerType, examCenterIdss, programIdss, batchIdss, courseId, userId, fromDate, toDate, academyLocationIdss,evaluationPlanType,evalPlanId,evalSequenceDetailId,evalGroupId);
        List<SupervisorAndInvigitorForDashBoardModel> Invigilators = examRoomInvigilatorAllocationDAO.findAllInvigilators(dataListCriteria, centerType, examCenterIdss, programIdss, batchIdss, courseId, userId, fromDate, toDate, academyLocationIdss,evaluationPlanType,evalPlanId,evalSequenceDetailId,evalGroupId);
        // Supervisors come first, then invigilators; rows are neither merged nor deduplicated.
        // ArrayList.addAll throws NullPointerException if either DAO returns null.
        centerSupervisorsAndInvigilators.addAll(centerSupervisors);
        centerSupervisorsAndInvigilators.addAll(Invigilators);
        return centerSupervisorsAndInvigilators;


    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllInvigilatorForExamRoomAllocation(Long groupDateBatchCenterId, String roleName, String name) {
        // Passes null for the DAO's last three parameters, so only the allocation id, role name
        // and name filter reach that query.
        return supervisorAllocationDAO.findAllInvigilatorForExamRoomAllocation(groupDateBatchCenterId, roleName, name, null, null, null);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SupervisorAllocation> findAllSupervisors(Long groupDateBatchCenterId, Long roleId, Long userId) {
        return supervisorAllocationDAO.findAllSupervisors(groupDateBatchCenterId, roleId, userId);
    }


    /**
     * Deletes by the given ids in a writable transaction; an unchecked exception from the DAO
     * rolls back a transaction this method opened.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAll(List<Long> ids) {
        supervisorAllocationDAO.deleteAll(ids);
    }
}
