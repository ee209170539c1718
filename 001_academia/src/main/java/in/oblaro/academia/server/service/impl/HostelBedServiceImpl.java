/*
 * Read-only lookups of hostel beds: by room, by bed number, and of available beds. Each passes its
 * arguments to the hostel bed DAO inside a read-only transaction that joins any transaction
 * already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelBedDAO;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.service.HostelBedService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelBedService")
public class HostelBedServiceImpl extends GenericServiceImpl<HostelBed> implements HostelBedService {
	/**
	 * Qualified by bean name so this specific DAO is injected; it also backs the generic
	 * operations through getBaseDAO.
	 */
	@Autowired
	@Qualifier("hostelBedDAO")
	private HostelBedDAO hostelBedDAO;

	HostelBedServiceImpl() {
	}

	@Override
	public GenericDAO<HostelBed, Long> getBaseDAO() {
		return hostelBedDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelBed> findHostelBedsByRoomId(Long roomId) {
		return hostelBedDAO.findHostelBedsByRoomId(roomId);
	}

	/**
	 * Returns bed entities for the room. The two-argument overload below returns raw Object[] rows
	 * instead, whose columns are set by the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelBed> findAvailableBeds(Long roomId) {

		return hostelBedDAO.findAvailableBeds(roomId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HostelBed findHostelBedByBedNo(String bedNoFromFS) {
		return hostelBedDAO.findHostelBedByBedNo( bedNoFromFS);
	}

	/**
	 * Both ids go to the DAO as given. Callers must know the row layout the DAO returns to read
	 * each Object[].
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Object[]> findAvailableBeds(Long hostelRoomId, Long id) {
		return hostelBedDAO.findAvailableBeds( hostelRoomId,  id);
	}


}
