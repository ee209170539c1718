package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminerApprovalBody;

/**
 * Interface for {@link ExaminerApprovalBody} 
 * 
 *
 */
public interface ExaminerApprovalBodyDao extends GenericDAO<ExaminerApprovalBody, Long> {

}
