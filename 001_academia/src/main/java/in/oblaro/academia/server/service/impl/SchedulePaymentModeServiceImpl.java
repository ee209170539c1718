/*
 * Spring service bean for SchedulePaymentMode entities. Generic operations from GenericServiceImpl
 * run on the DAO that getBaseDAO returns, and gridData forwards list criteria to that DAO inside a
 * read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SchedulePaymentModeDAO;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import in.oblaro.academia.server.service.SchedulePaymentModeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name starts with an upper-case letter, so a lookup by name must use
 * SchedulePaymentModeService exactly.
 */
@Service("SchedulePaymentModeService")
public class SchedulePaymentModeServiceImpl extends GenericServiceImpl<SchedulePaymentMode>
		implements SchedulePaymentModeService {

	/**
	 * The field shares its type's name; in this class's method bodies Java resolves
	 * SchedulePaymentModeDAO to the field, not the type.
	 */
	@Autowired
	private SchedulePaymentModeDAO SchedulePaymentModeDAO;

	@Override
	public GenericDAO<SchedulePaymentMode, Long> getBaseDAO() {
		return SchedulePaymentModeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SchedulePaymentMode> gridData(DataListCriteria dataListCriteria) {
		return SchedulePaymentModeDAO.gridData(dataListCriteria);
	}

}
