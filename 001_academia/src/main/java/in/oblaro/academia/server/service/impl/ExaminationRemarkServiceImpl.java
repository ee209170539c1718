/*
 * Finds an examination remark by the given remark text and saves remark updates through
 * ExaminationRemarkDAO, leaving other operations to GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExaminationRemarkDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationRemark;
import in.oblaro.academia.server.service.ExaminationRemarkService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationRemarkService")
public class ExaminationRemarkServiceImpl extends GenericServiceImpl<ExaminationRemark> implements ExaminationRemarkService {

	@Autowired
	@Qualifier("examinationRemarkDAO")
	private ExaminationRemarkDAO examinationRemarkDAO;

	ExaminationRemarkServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ExaminationRemark, Long> getBaseDAO() {
		return examinationRemarkDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationRemark findRemark(String remarkFromFS) {
		return examinationRemarkDAO.findRemark(remarkFromFS);
	}
	
	/**
	 * REQUIRES_NEW suspends any caller transaction and commits this update on its own, so the
	 * saved remark survives even if the caller later rolls back. The entity returned by the DAO's
	 * update is handed back.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public ExaminationRemark updateExaminationRemark(ExaminationRemark remark) {
		return examinationRemarkDAO.update(remark);
	}
	
}
