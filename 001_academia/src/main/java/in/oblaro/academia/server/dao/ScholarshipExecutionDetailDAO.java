package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ScholarshipExecutionDetail;

/**
 * 
 * DAO for Scholarship execution details
 *
 */
public interface ScholarshipExecutionDetailDAO extends GenericDAO<ScholarshipExecutionDetail, Long>{
	
	
	
 
}
