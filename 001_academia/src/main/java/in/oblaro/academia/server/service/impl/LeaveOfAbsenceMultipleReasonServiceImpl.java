/*
 * Spring service for the reasons attached to a leave-of-absence request detail, built on the
 * ID-generating generic service. It hands its qualified DAO to the base class. It exposes one
 * read-only lookup that returns every reason recorded for a request detail id, passing the DAO's
 * list back unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.LeaveOfAbsenceMultipleReasonDAO;
import in.oblaro.academia.server.service.LeaveOfAbsenceMultipleReasonService;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceMultipleReason;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "leaveOfAbsenceMultipleReasonService")
public class LeaveOfAbsenceMultipleReasonServiceImpl extends GenericIDGenServiceImpl<LeaveOfAbsenceMultipleReason> implements LeaveOfAbsenceMultipleReasonService {

    /**
     * Bound by bean name to the leaveOfAbsenceMultipleReasonDAO bean.
     */
    @Autowired
    @Qualifier(value = "leaveOfAbsenceMultipleReasonDAO")
    private LeaveOfAbsenceMultipleReasonDAO leaveOfAbsenceMultipleReasonDAO;

    LeaveOfAbsenceMultipleReasonServiceImpl() {
    }

    @Override
    public GenericIDGenDAO<LeaveOfAbsenceMultipleReason, Long> getBaseDAO() {
        return leaveOfAbsenceMultipleReasonDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LeaveOfAbsenceMultipleReason> findByLeaveOfAbsenceRequestDetailId(Long leaveOfAbsenceReqDetailId) {
        // Runs in a read-only transaction. The DAO's result is returned as is, with no filtering
        // or mapping here.
        return leaveOfAbsenceMultipleReasonDAO.findByLeaveOfAbsenceRequestDetailId(leaveOfAbsenceReqDetailId);
    }
}
