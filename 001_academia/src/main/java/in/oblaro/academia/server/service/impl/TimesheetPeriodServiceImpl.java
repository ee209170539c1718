/*
 * Spring service for timesheet periods that passes every lookup straight to TimesheetPeriodDAO,
 * which is injected by the "timesheetPeriodDAO" qualifier and also handed to the generic base
 * class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TimesheetPeriodDAO;
import in.oblaro.academia.server.entity.TimesheetPeriod;
import in.oblaro.academia.server.service.TimesheetPeriodService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("timesheetPeriodService")
public class TimesheetPeriodServiceImpl extends GenericServiceImpl<TimesheetPeriod> implements TimesheetPeriodService {
	@Autowired
	@Qualifier("timesheetPeriodDAO")
	TimesheetPeriodDAO timesheetPeriodDAO;

	TimesheetPeriodServiceImpl() {
	}

	@Override
	public List<TimesheetPeriod> findAllTimeSheetPeriod() {
		return timesheetPeriodDAO.findAllTimeSheetPeriod();
	}

	@Override
	public TimesheetPeriod getDetailsByName(String name) {
		return timesheetPeriodDAO.getDetailsByName(name);
	}
	
	@Override
	public GenericDAO<TimesheetPeriod, Long> getBaseDAO() {
		return timesheetPeriodDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TimesheetPeriod> findByDate(List<Date> dates) {
		return timesheetPeriodDAO.findByDate(dates);
	}

}
