/*
 * Service layer for a person's patent details. Every method delegates unchanged to the injected
 * PersonPatentDAO, and each query runs read-only, joining the caller's transaction if there is
 * one. getBaseDAO gives the generic base class that same DAO. findById is overridden here so the
 * single-record lookup also carries the read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonPatentDAO;
import in.oblaro.academia.server.entity.PersonPatentDetails;
import in.oblaro.academia.server.service.PersonPatentService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personPatentService")
public class PersonPatentServiceImpl extends GenericServiceImpl<PersonPatentDetails> implements PersonPatentService {

	/**
	 * Injected by bean name after the constructor runs, so it must not be used there.
	 */
	@Autowired
	@Qualifier("personPatentDAO")
	private PersonPatentDAO personPatentDAO;

	PersonPatentServiceImpl() {
	}

	@Override
	public GenericDAO<PersonPatentDetails, Long> getBaseDAO() {
		return this.personPatentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonPatentDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria) {
		return this.personPatentDAO.findByCriteria(personId, dataListCriteria);
	}

	/**
	 * Overrides the inherited lookup only to wrap it in a read-only transaction; the DAO's result
	 * is returned as is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonPatentDetails findById(Long id) {
		return this.personPatentDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByPatentTypeId(Long patentTypeId) {
		return this.personPatentDAO.findByPatentTypeId(patentTypeId);
	}

	/**
	 * Returns name/value pairs from the DAO for the given patent details id, read-only.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED )
	public List<WSNameValue> findBySupervisoId(Long patentdetailsId) {
		return this.personPatentDAO.findBySupervisoId(patentdetailsId);
	}

	/**
	 * The employee, department and type ids, both filed and awarded date ranges, and the criteria
	 * all go to the DAO untouched. No nulls are checked and no ranges are ordered here, so any
	 * such handling lies in the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonPatentDetails> findByEmployeePatentDetails(Long empId, Long deptId, Long patentTypeId,
			Date patentFiledFromDate, Date patentFiledToDate, Date patentAwardFromDate, Date patentAwardToDate,
			DataListCriteria dataListCriteria) {
		return this.personPatentDAO.findByEmployeePatentDetails(empId, deptId, patentTypeId, patentFiledFromDate,
				patentFiledToDate, patentAwardFromDate, patentAwardToDate, dataListCriteria);
	}

}
