/*
 * Serves placement jobs for grids and lookups and enrolls a campus's students against a job. Most
 * lookups pass straight through to PlacementJobDAO. The grid adds each job's location and position
 * counts by querying the job location DAO per job. Enrollment reads the campus's student records
 * from the program batch student DAO and saves one PlacementJobStudent per record in a single
 * batch.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementCampusDAO;
import in.oblaro.academia.server.dao.PlacementJobDAO;
import in.oblaro.academia.server.dao.PlacementJobLocationDAO;
import in.oblaro.academia.server.dao.PlacementJobStudentDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.PlacementDesignation;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.entity.PlacementJobStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.service.PlacementJobService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("placementJobService")
public class PlacementJobServiceImpl extends GenericServiceImpl<PlacementJob> implements PlacementJobService {

	/**
	 * Returned by getBaseDAO, so the inherited generic operations act on placement jobs.
	 */
	@Autowired
	@Qualifier("placementJobDAO")
	private PlacementJobDAO placementJobDAO;
	@Autowired
	private PlacementJobLocationDAO placementJobLocationDAO;
	/**
	 * The injected placementCampusDAO is not called by any method here.
	 */
	@Autowired
	@Qualifier("placementCampusDAO")
	private PlacementCampusDAO placementCampusDAO;
	@Autowired
	@Qualifier("placementJobStudentDAO")
	private PlacementJobStudentDAO placementJobStudentDAO;
	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	PlacementJobServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<PlacementJob, Long> getBaseDAO() {
		return this.placementJobDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementJob> gridData(DataListCriteria dataListCriteria, Long recruitingOrgnizationId,
			Long jobLocationId, Long placementCampusId, String status) {
		List<PlacementJob> returnList = new ArrayList<>();
		List<PlacementJob> data = placementJobDAO.gridData(dataListCriteria, recruitingOrgnizationId, jobLocationId,
				placementCampusId, status);
		for (PlacementJob placementJob : data) {
			placementJob.setNoOfLocation(placementJobLocationDAO.findCountOfLocation(placementJob.getId()));
			placementJob.setNoOfPosition(placementJobLocationDAO.findNoOfPosition(placementJob.getId()));
			returnList.add(placementJob);
		}
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllSalaryRange(String name) {
		return placementJobDAO.findAllSalaryRange(name);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementDesignation> findAllDesignation(String name) {
		return placementJobDAO.findAllDesignation(name);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findJobTitle(Long placementCampusRecruitingOrgId, Long placementCampusId,
			String jobTitle) {
		return placementJobDAO.findJobTitle(placementCampusRecruitingOrgId, placementCampusId, jobTitle);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PlacementJob> findByIds(List<Long> placementJobIdList) {
		return placementJobDAO.findByIds(placementJobIdList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createPlacementJobStudent(Long placementCampusId, Long placementJobId) {
		List<PlacementCampusStudentsModel> pcsm = programBatchStudentDAO
				.findStudentsRecordByPlacementCampusId(placementCampusId, null);
		List<PlacementJobStudent> placementJobStudentList = new ArrayList<>();
		for (PlacementCampusStudentsModel obj : pcsm) {
			PlacementJobStudent pjs = new PlacementJobStudent();
			pjs.setStudentId(obj.getStudentId());
			pjs.setPeriodId(obj.getPeriodId());
			pjs.setPlacementJobId(placementJobId);
			placementJobStudentList.add(pjs);
		}
		// The enrollments are saved together. With no student records, an empty list is passed to
		// createAll.
		placementJobStudentDAO.createAll(placementJobStudentList);
	}

}
