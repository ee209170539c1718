/*
 * Exposes hostel capacity lookups by academic term and hostel, each passed unchanged to the
 * capacity DAO inside a read-only transaction, and binds that DAO to the generic service base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelCapacityDAO;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.service.HostelCapacityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelCapacityService")
public class HostelCapacityServiceImpl extends GenericServiceImpl<HostelCapacity> implements HostelCapacityService {

	/**
	 * Injected by type with no qualifier, unlike the DAOs in the sibling services, which name
	 * their bean.
	 */
	@Autowired
	HostelCapacityDAO hostelCapacityDAO;
	
	HostelCapacityServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<HostelCapacity, Long> getBaseDAO() {
		return hostelCapacityDAO;
	}

	@Override
	@Transactional( propagation = Propagation.REQUIRED, readOnly = true)
	public HostelCapacity findByAcademicTermIdAndHostelId(Long academicTermId, Long hostelId) {
		// Returns a single capacity for the term and hostel pair, and passes on whatever the DAO
		// returns when there is no match.
		return hostelCapacityDAO.findByAcademicTermIdAndHostelId(academicTermId, hostelId);
	}

	@Override
	@Transactional( propagation = Propagation.REQUIRED, readOnly = true)
	public List<HostelCapacity> findAllHostelCapacityByHostelId(Long hostelId) {
		return hostelCapacityDAO.findAllHostelCapacityByHostelId(hostelId);
	}
}
