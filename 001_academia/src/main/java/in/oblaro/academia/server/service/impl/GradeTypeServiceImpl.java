/*
 * Spring service for GradeType entities that forwards each lookup to the injected GradeTypeDAO
 * inside a transaction that joins any caller's transaction, and returns the same DAO from
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeTypeDAO;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.service.GradeTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("gradeTypeService")
public class GradeTypeServiceImpl extends GenericServiceImpl<GradeType> implements GradeTypeService {

	@Autowired
	@Qualifier("gradeTypeDAO")
	private GradeTypeDAO gradeTypeDAO;

	GradeTypeServiceImpl() {}

	@Override
	public GenericDAO<GradeType, Long> getBaseDAO() {
		return gradeTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GradeType findByGradeType(String gradeType) {
		return gradeTypeDAO.findByGradeType(gradeType);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GradeType> findSpecialGradeType() {
		return gradeTypeDAO.findSpecialGradeType();
	}
	
	/**
	 * Unlike the other lookups here, this transaction is not marked read-only, so changes to
	 * managed entities made within it can be flushed on commit. The query string reaches the DAO
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<GradeType> findAll(String query) {
		return gradeTypeDAO.findAll(query);
	}
}
