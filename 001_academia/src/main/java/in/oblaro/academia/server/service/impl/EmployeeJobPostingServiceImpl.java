/*
 * Spring service bean for employee job postings, built on the ID-generating generic service and
 * DAO rather than the plain ones. Search, grid and module lookups pass straight through to the DAO
 * in read-only transactions. getPublishedJob turns each published posting location into a
 * web-service object with Dozer and then copies the title and description from the parent posting.
 * getPublishedJobWithTillDate removes the time part from the current date before handing it to the
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;
import in.oblaro.academia.common.wsentity.WSEmployeeJobPostingLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EmployeeJobPostingDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.EmployeeJobPosting;
import in.oblaro.academia.server.entity.EmployeeJobPostingFormModules;
import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;
import in.oblaro.academia.server.service.EmployeeJobPostingService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeJobPostingService")
public class EmployeeJobPostingServiceImpl extends GenericIDGenServiceImpl<EmployeeJobPosting>
		implements EmployeeJobPostingService {

	/**
	 * Typed as EmployeeJobPostingDAO so the service can call its job-specific queries. getBaseDAO
	 * hands the same object to the ID-generating base class.
	 */
	@Autowired
	EmployeeJobPostingDAO employeeJobPostingDao;

	/**
	 * The shared Dozer mapper, used only to turn posting locations into
	 * WSEmployeeJobPostingLocation objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	EmployeeJobPostingServiceImpl() {
	}

	/**
	 * Returns a GenericIDGenDAO, matching the GenericIDGenServiceImpl superclass, unlike the other
	 * services that return a GenericDAO.
	 */
	@Override
	public GenericIDGenDAO<EmployeeJobPosting, Long> getBaseDAO() {
		return employeeJobPostingDao;
	}

	/**
	 * Smart-search helpers: the partial code or title is passed to the DAO, which builds the
	 * name-value suggestions.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findJobCodesSmartSearch(String jobCode) {
		return this.employeeJobPostingDao.findJobCodesSmartSearch(jobCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findJobTitleSmartSearch(String jobTitle) {
		return this.employeeJobPostingDao.findJobTitleSmartSearch(jobTitle);
	}

	/**
	 * All nine grid filters are forwarded in the declared order. The date range, publish and
	 * mapping status, and active flag are all interpreted by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmployeeJobPosting> findJobPostingGridData(Long academyLocationId, String jobCode, String jobTitle,
			Long coordinatorId, EmployeeJobPublishStatusEnum publishStatus, EmployeeJobMappingStatusEnum mappingStatus,
			Date fromDate, Date toDate, Boolean status) {
		return this.employeeJobPostingDao.findJobPostingGridData(
				academyLocationId, jobCode, jobTitle, coordinatorId, publishStatus, mappingStatus, fromDate, toDate,
				status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmployeeJobPostingFormModules> findAllEmployeeJobFormModulesModuleSetupData() {
		// Copies the DAO's result into a new ArrayList, so the caller gets a list it can change
		// without touching the DAO's collection.
		List<EmployeeJobPostingFormModules> modulesList = new ArrayList<>();
		this.employeeJobPostingDao.findAllEmployeeJobFormModulesModuleSetupData()
				.forEach((action) -> modulesList.add(action));
		return modulesList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEmployeeJobPostingLocation> getPublishedJob() {
		// The DAO returns posting locations rather than postings, so each entry in the result
		// stands for one published location.
		List<EmployeeJobPostingLocation> employeeJobPostings = this.employeeJobPostingDao.getPublishedJob();
		List<WSEmployeeJobPostingLocation> empJobPostList = new ArrayList<WSEmployeeJobPostingLocation>();
		// Mapping happens inside the read-only transaction, so reading each location's parent
		// posting takes place while the transaction is still open.
		employeeJobPostings.forEach(job -> {
			// Dozer copies the fields that match by name from the location entity.
			WSEmployeeJobPostingLocation jobLocation = mapper.map(job, WSEmployeeJobPostingLocation.class);
			// Title and description live on the parent EmployeeJobPosting, so they are set by hand
			// after the Dozer mapping.
			jobLocation.setDescription(job.getEmployeeJobPosting().getJobDescription());
			jobLocation.setJobTitle(job.getEmployeeJobPosting().getJobTitle());
			empJobPostList.add(jobLocation);
		});
		return empJobPostList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmployeeJobPosting> getPublishedJobWithTillDate() {
		// today's date with the time part cut off
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting to yyyy-MM-dd and parsing back gives midnight of today in the JVM's default
		// time zone. For example, 14:35 on any day becomes 00:00 of that same day.
		String date1 = format1.format(new Date());
		Date newDate = null;
		try {
			newDate = format1.parse(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The DAO receives only the truncated date and decides what "till date" means for each
		// posting.
		return employeeJobPostingDao.getPublishedJobWithTillDate(newDate);
	}
}
