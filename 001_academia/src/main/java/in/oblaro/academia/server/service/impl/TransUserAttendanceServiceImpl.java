/*
 * Spring service that reads transport attendance records through the injected attendance DAO,
 * which getBaseDAO also hands to the generic base class for its inherited operations. Both finders
 * attach a NameValueModel to each record before returning it. The model pairs the route-user id
 * with a display name: the linked user's print name if there is a user, otherwise the route user's
 * stored user name. findByCriteria drops records that have neither name, while findById returns a
 * blank new entity in that case. Both finders run in a read-write transaction with REQUIRED
 * propagation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransUserAttendanceDAO;
import in.oblaro.academia.server.entity.TransUserAttendance;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.TransUserAttendanceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class TransUserAttendanceServiceImpl.
 */
@Service("transUserAttendanceService")
public class TransUserAttendanceServiceImpl extends GenericServiceImpl<TransUserAttendance>
		implements TransUserAttendanceService {

	/** The trans user attendance DAO. */
	@Autowired
	@Qualifier(value = "transUserAttendanceDAO")
	private TransUserAttendanceDAO transUserAttendanceDAO;

	/**
	 * Instantiates a new trans user attendance service impl.
	 */
	TransUserAttendanceServiceImpl() {
		// Package-private constructor; the container still creates the bean, and the base class
		// sets itself up through super().
		super();
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<TransUserAttendance, Long> getBaseDAO() {
		// Gives the generic base class this DAO, so inherited operations work on attendance
		// records.
		return transUserAttendanceDAO;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.TransUserAttendanceService#findByCriteria(java.lang.Long, java.lang.Long, java.util.List, java.lang.Long, java.util.Date, java.util.Date, java.lang.String, in.oblaro.academia.common.model.DataListCriteria, java.lang.Long, java.lang.String)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<TransUserAttendance> findByCriteria(Long transServiceRouteId, Long userId, List<Long> academyLocationIds,
			Long vehicleId, Date fromDate, Date tillDate, String attendance, DataListCriteria dataListCriteria,
			Long transJourneyAssignmentId, String userName) {
		List<TransUserAttendance> returnList = new ArrayList<TransUserAttendance>();
		// Every filter goes to the DAO unchanged, so any filtering or paging happens in the query,
		// not here.
		List<TransUserAttendance> transUserAttendances = transUserAttendanceDAO.findByCriteria(transServiceRouteId, userId,
				academyLocationIds, vehicleId, fromDate, tillDate, attendance, dataListCriteria,
				transJourneyAssignmentId, userName);
		// The DAO's order is kept for the records that pass the name check.
		for (TransUserAttendance transUserAttendance : transUserAttendances) {
			// The print name of a linked user takes precedence over the stored user name. A record
			// with no route user, or with a route user lacking both, is left out. For example, 3
			// fetched records where one has neither name give a 2-element result.
			if(transUserAttendance.getTransServiceRouteUser()!=null && transUserAttendance.getTransServiceRouteUser().getUser()!=null) {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setId(transUserAttendance.getTransServiceRouteUser().getId());
				nameValueModel.setValue(transUserAttendance.getTransServiceRouteUser().getUser().getPrintName());
				transUserAttendance.setServiceRouteUser(nameValueModel);
				returnList.add(transUserAttendance);
			}else if(transUserAttendance.getTransServiceRouteUser()!=null && transUserAttendance.getTransServiceRouteUser().getUserName()!=null) {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setId(transUserAttendance.getTransServiceRouteUser().getId());
				nameValueModel.setValue(transUserAttendance.getTransServiceRouteUser().getUserName());
				transUserAttendance.setServiceRouteUser(nameValueModel);
				returnList.add(transUserAttendance);
			}
			
		}
		return returnList;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.TransUserAttendanceService#findById(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public TransUserAttendance findById(Long id) {
		// Default result is a new, unpopulated entity, returned when the fetched record yields no
		// display name.
		TransUserAttendance returnValue = new TransUserAttendance();
		TransUserAttendance transUserAttendance = transUserAttendanceDAO.findById(id);
		// Same precedence as in findByCriteria: linked user's print name first, stored user name
		// second.
		if (transUserAttendance.getTransServiceRouteUser() != null
				&& transUserAttendance.getTransServiceRouteUser().getUser() != null) {
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(transUserAttendance.getTransServiceRouteUser().getId());
			nameValueModel.setValue(transUserAttendance.getTransServiceRouteUser().getUser().getPrintName());
			transUserAttendance.setServiceRouteUser(nameValueModel);
			returnValue = transUserAttendance;
		}else if (transUserAttendance.getTransServiceRouteUser() != null
				&& transUserAttendance.getTransServiceRouteUser().getUserName() != null) {
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(transUserAttendance.getTransServiceRouteUser().getId());
			nameValueModel.setValue(transUserAttendance.getTransServiceRouteUser().getUserName());
			transUserAttendance.setServiceRouteUser(nameValueModel);
			returnValue = transUserAttendance;
		}
		// Callers get either the decorated record or the blank default, so a blank result means no
		// name could be derived.
		return returnValue;
	}

}
