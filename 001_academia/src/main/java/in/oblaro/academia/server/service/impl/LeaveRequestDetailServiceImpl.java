/*
 * Spring service for leave request details that wires the qualified DAO into the generic service
 * base. Its one extra method finds the leave request detail for a user on an absent date by
 * passing both values to the DAO and returning the result. The leave report job uses the same DAO
 * lookup directly.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveRequestDetailDAO;
import in.oblaro.academia.server.service.LeaveRequestDetailService;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "leaveRequestDetailService")
public class LeaveRequestDetailServiceImpl extends GenericServiceImpl<LeaveRequestDetail> implements LeaveRequestDetailService {

    @Autowired
    @Qualifier(value = "leaveRequestDetailDAO")
    private LeaveRequestDetailDAO leaveRequestDetailDAO;

    LeaveRequestDetailServiceImpl() {
    }

    @Override
    public GenericDAO<LeaveRequestDetail, Long> getBaseDAO() {
        return this.leaveRequestDetailDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public LeaveRequestDetail leaveRequestDetailByUserIdAndAbsentDate(Long userId, Date absentDate) {
        // Runs in a read-write transaction and returns the DAO's answer unchanged. That answer may
        // be null when no detail matches, which the leave report job checks for.
        return leaveRequestDetailDAO.leaveRequestDetailByUserIdAndAbsentDate(userId, absentDate);
    }
}
