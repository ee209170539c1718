/*
 * Service for EnqAssignmentHours records. Every query method here forwards to the DAO inside a
 * read-only transaction that joins any open one, and getBaseDAO hands the same DAO to the base
 * class. Lookups cover the full grid list, a single record by id, a record by academy location,
 * and a check that takes both a record id and a location id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryAssignmentHoursDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnqAssignmentHours;
import in.oblaro.academia.server.service.EnquiryAssignmentHoursService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryAssignmentHoursService")
public class EnquiryAssignmentHoursServiceImpl extends GenericServiceImpl<EnqAssignmentHours>
		implements EnquiryAssignmentHoursService {

	/**
	 * The qualifier binds this field to the DAO bean named "enquiryAssignmentHoursDAO".
	 */
	@Autowired
	@Qualifier(value = "enquiryAssignmentHoursDAO")
	private EnquiryAssignmentHoursDAO enquiryAssignmentHoursDAO;

	EnquiryAssignmentHoursServiceImpl() {
		super();
	}

	/**
	 * Overrides the base class's getBaseDAO so that it returns this DAO.
	 */
	@Override
	public GenericDAO<EnqAssignmentHours, Long> getBaseDAO() {
		return enquiryAssignmentHoursDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnqAssignmentHours> loadGridData() {
		return enquiryAssignmentHoursDAO.loadGridData();
	}

	/**
	 * Overrides findById so the lookup runs in a read-only transaction and goes straight to this
	 * DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnqAssignmentHours findById(Long id) {
		return enquiryAssignmentHoursDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnqAssignmentHours findByAcademyLocationId(Long academyLocationId) {
		return enquiryAssignmentHoursDAO.findByAcademyLocationId(academyLocationId);
	}

	/**
	 * Passes both the record's own id and the academy location id to the DAO, in that order, and
	 * returns its single result unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnqAssignmentHours checkDuplicateOnUpdate(Long id, Long academyLocationId) {
		return enquiryAssignmentHoursDAO.checkDuplicateOnUpdate(id, academyLocationId);

	}
}
