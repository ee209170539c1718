/*
 * Serves CurrentGrade entities. The operations inherited from GenericServiceImpl run on the
 * qualified currentGradeDAO returned by getBaseDAO, and the two queries here run in read-only
 * transactions that join any transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CurrentGradeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CurrentGradeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("currentGradeService")
public class CurrentGradeServiceImpl extends GenericServiceImpl<CurrentGrade>
		implements CurrentGradeService {

	@Autowired
	@Qualifier("currentGradeDAO")
	private CurrentGradeDAO currentGradeDAO;

	CurrentGradeServiceImpl() {
	}

	@Override
	public GenericDAO<CurrentGrade, Long> getBaseDAO() {
		return currentGradeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CurrentGrade> findAll() {
		return currentGradeDAO.findAll();
	}

	/**
	 * Returns a list, so a code may match several grades or none. The declared
	 * AcademiaApplicationException can only come from the DAO call.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CurrentGrade> findByCode(String code) throws AcademiaApplicationException {
		return currentGradeDAO.findByCode(code);
	}
	
	
}
