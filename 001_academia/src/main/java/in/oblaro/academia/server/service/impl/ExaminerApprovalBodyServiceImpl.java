/*
 * Provides the inherited generic service operations for examiner approval bodies, backed by
 * ExaminerApprovalBodyDao and adding no methods of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExaminerApprovalBodyDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminerApprovalBody;
import in.oblaro.academia.server.service.ExaminerApprovalBodyService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("examinerApprovalBodyService")
public class ExaminerApprovalBodyServiceImpl extends GenericServiceImpl<ExaminerApprovalBody> implements ExaminerApprovalBodyService {

	/**
	 * Qualified by bean name so that this exact DAO bean is injected.
	 */
	@Autowired
	@Qualifier("examinerApprovalBodyDao")
	private ExaminerApprovalBodyDao examinerApprovalBodyDao;

	@Override
	public GenericDAO<ExaminerApprovalBody, Long> getBaseDAO() {
		return examinerApprovalBodyDao;
	}

}
