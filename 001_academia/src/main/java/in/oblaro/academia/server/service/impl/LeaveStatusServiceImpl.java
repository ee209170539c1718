/*
 * Spring service for leave status records, wired to the qualified leaveStatusDAO bean. Besides the
 * inherited generic operations, it offers a lookup of the default status for a status type text,
 * passed straight to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.service.LeaveStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value = "leaveStatusService")
public class LeaveStatusServiceImpl extends GenericServiceImpl<LeaveStatus> implements LeaveStatusService {

	@Autowired
	@Qualifier(value = "leaveStatusDAO")
	private LeaveStatusDAO leaveStatusDAO;

	LeaveStatusServiceImpl() {
	}

	@Override
	public GenericDAO<LeaveStatus, Long> getBaseDAO() {
		return this.leaveStatusDAO;
	}


	@Override
	public LeaveStatus findDefaultLeaveStatus(String leaveStatusType) {

		// Carries no transaction annotation of its own. The DAO result, which may be null, is
		// returned as is.
		return leaveStatusDAO.findDefaultLeaveStatus(leaveStatusType);
	}
}
