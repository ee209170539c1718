/*
 * Exposes examination years, passing generic operations to ExaminationYearDAO and listing every
 * stored year in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExaminationYearDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationYear;
import in.oblaro.academia.server.service.ExaminationYearService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationYearService")
public class ExaminationYearServiceImpl extends GenericServiceImpl<ExaminationYear> implements ExaminationYearService {

	@Autowired
	@Qualifier("examinationYearDAO")
	private ExaminationYearDAO examinationYearDAO;

	ExaminationYearServiceImpl() {
		// Created to have default constructor
	}

	@Override
	public GenericDAO<ExaminationYear, Long> getBaseDAO() {
		return examinationYearDAO;
	}

	/**
	 * Joins a caller's transaction when one exists and otherwise opens a read-only one; no
	 * filtering or ordering is added beyond what the DAO applies.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExaminationYear> findAll() {
		return examinationYearDAO.findAll();
	}

}
