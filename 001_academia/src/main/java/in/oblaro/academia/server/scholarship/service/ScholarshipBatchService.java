/*
 * Declares the scholarship batch service: the generic operations plus a lookup of batches by a
 * list of scholarship program ids.
 */
package in.oblaro.academia.server.scholarship.service;

import in.oblaro.academia.server.entity.ScholarshipBatch;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * ScholarshipBatchService interface
 * 
 *
 */
public interface ScholarshipBatchService extends GenericService<ScholarshipBatch>{
	public List<ScholarshipBatch> findScholBatchesByScholPrograms(List<Long> scholarshipPrograms);
}
