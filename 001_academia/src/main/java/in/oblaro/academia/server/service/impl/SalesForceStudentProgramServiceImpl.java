/*
 * Spring service bean for SalesForceStudentProgram records: GenericServiceImpl's operations reach
 * SalesForceStudentProgramDAO through getBaseDAO, and the one query method forwards a person id
 * and list criteria to that DAO inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SalesForceStudentProgramDAO;
import in.oblaro.academia.server.entity.SalesForceStudentProgram;
import in.oblaro.academia.server.service.SalesForceStudentProgramService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("salesForceStudentProgramService")
public class SalesForceStudentProgramServiceImpl extends GenericServiceImpl<SalesForceStudentProgram>
		implements SalesForceStudentProgramService {

	/**
	 * Package-private constructor; the DAO field is filled by Spring after construction.
	 */
	SalesForceStudentProgramServiceImpl() {
	}

	/**
	 * If several beans share this type, only the one named salesForceStudentProgramDAO is
	 * injected.
	 */
	@Autowired
	@Qualifier("salesForceStudentProgramDAO")
	private SalesForceStudentProgramDAO salesForceStudentProgramDAO;

	@Override
	public GenericDAO<SalesForceStudentProgram, Long> getBaseDAO() {
		return salesForceStudentProgramDAO;
	}
	
	/**
	 * Returns the DAO's getSalesForceStudentData result unchanged; the DAO method's name differs
	 * from this one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SalesForceStudentProgram> findSalesForceStudentProgramData(Long personId, DataListCriteria dataListCriteria) {
		return salesForceStudentProgramDAO.getSalesForceStudentData(personId, dataListCriteria);
	}

}
