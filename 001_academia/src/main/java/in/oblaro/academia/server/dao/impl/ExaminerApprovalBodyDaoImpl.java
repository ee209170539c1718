/*
 * Registers the ExaminerApprovalBody repository, which adds no queries of its own and relies
 * entirely on the methods inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExaminerApprovalBodyDao;
import in.oblaro.academia.server.entity.ExaminerApprovalBody;

import org.springframework.stereotype.Repository;

@Repository("examinerApprovalBodyDao")
public class ExaminerApprovalBodyDaoImpl extends GenericDAOImpl<ExaminerApprovalBody, Long>
		implements ExaminerApprovalBodyDao{

	public ExaminerApprovalBodyDaoImpl() {
		super(ExaminerApprovalBody.class);
	}

}
