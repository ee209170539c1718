/*
 * Declares the service contract for ExaminerApprovalBody entities, adding nothing beyond what
 * GenericService declares.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminerApprovalBody;

public interface ExaminerApprovalBodyService extends GenericService<ExaminerApprovalBody> {	
	

 
}
