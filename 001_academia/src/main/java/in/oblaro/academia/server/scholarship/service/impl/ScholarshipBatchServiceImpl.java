/*
 * Scholarship batch service bean: generic operations inherited from GenericServiceImpl work
 * through the ScholarshipBatchDAO that getBaseDAO returns, and the batch lookup by scholarship
 * program ids is passed straight to that DAO.
 */
package in.oblaro.academia.server.scholarship.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipBatch;
import in.oblaro.academia.server.scholarship.dao.ScholarshipBatchDAO;
import in.oblaro.academia.server.scholarship.service.ScholarshipBatchService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ScholarshipBatchService Implementation class
 * 
 *
 */
@Service("scholarshipBatchService")
public class ScholarshipBatchServiceImpl extends GenericServiceImpl<ScholarshipBatch> implements ScholarshipBatchService {

	/**
	 * Injected by bean name, so the qualifier must match the DAO's registered name.
	 */
	@Autowired
	@Qualifier("scholarshipBatchDAO")
	private ScholarshipBatchDAO scholarshipBatchDAO;

	ScholarshipBatchServiceImpl() {};

	@Override
	public GenericDAO<ScholarshipBatch, Long> getBaseDAO() {
		return scholarshipBatchDAO;
	}

	/**
	 * Joins a transaction the caller already has, or opens a read-only one. The id list is passed
	 * unchanged, so empty or null input is handled by the DAO.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ScholarshipBatch> findScholBatchesByScholPrograms(List<Long> scholarshipPrograms) {
		return scholarshipBatchDAO.findScholBatchesByScholPrograms(scholarshipPrograms);
	}
	
	
}
