/*
 * Service for scholarship-to-program allocations. Each method shown here hands its arguments
 * straight to the scholarshipProgramsDao bean and returns the result unchanged. Every read runs in
 * a read-only transaction that joins the caller's transaction if there is one and starts one
 * otherwise. The same DAO is handed to GenericServiceImpl as the base DAO, so the inherited
 * generic operations on ScholarshipProgram also go through it.
 */
package in.oblaro.academia.server.scholarship.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ScholarshipProgram;
import in.oblaro.academia.server.scholarship.dao.ScholarshipProgramsDAO;
import in.oblaro.academia.server.scholarship.service.ScholarshipProgramsService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Programs allocated to scholarships, over the scholarshipProgramsDao bean.
 */
@Service("scholarshipProgramsService")
public class ScholarshipProgramsServiceImpl extends GenericServiceImpl<ScholarshipProgram> implements ScholarshipProgramsService {

	/**
	 * Injected by bean name, so the DAO must be registered as scholarshipProgramsDao.
	 */
	@Autowired
	@Qualifier("scholarshipProgramsDao")
	private ScholarshipProgramsDAO scholarshipProgramsDao;

	/**
	 * Supplies the DAO that GenericServiceImpl uses for its inherited operations.
	 */
	@Override
	public GenericDAO<ScholarshipProgram, Long> getBaseDAO() {
		return scholarshipProgramsDao;
	}

	/**
	 * Allocated programs of one scholarship; the listing criteria are passed to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ScholarshipProgram> findAllocatedPrograms(Long scholarshipId, DataListCriteria dataListCriteria) {
		return scholarshipProgramsDao.findAllocatedPrograms(scholarshipId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ScholarshipProgram findByScholarshipProgramId(Long id) {
		return scholarshipProgramsDao.findByScholarshipProgramId(id);
	}

	/**
	 * The same allocations of one scholarship, fetched without listing criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ScholarshipProgram> findAllocatedProgramsList(Long scholarshipId) {
		return scholarshipProgramsDao.findAllocatedProgramsList(scholarshipId);
	}

	/**
	 * Loads one allocation limited to the named fields; how the field list is applied is left to
	 * the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ScholarshipProgram findById(Long schProgramId, List<String> fields) {
		return scholarshipProgramsDao.findById(schProgramId, fields);
	}

	/**
	 * Allocations for a whole list of scholarship academy location ids, fetched in a single DAO
	 * call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ScholarshipProgram> findScholProgramsByScholAcademyLocations(List<Long> scholAcademyLocationIds) {
		return scholarshipProgramsDao.findScholProgramsByScholAcademyLocations(scholAcademyLocationIds);
	}
}
