/*
 * Declares data access for Service entities with Long keys, covering filtered grid search, name
 * searches, an opt-in report, lecturer costing data and coordinator lookups. Several methods
 * return models rather than entities. StudentServiceOptInReportModel is used for the report,
 * WSLecturerCostingDefModel and LecturerCostingServiceDefModel for costing, and NameValueModel for
 * coordinator lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.LecturerCostingServiceDefModel;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentServiceOptInReportModel;

import java.util.List;

public interface ServiceDAO extends GenericDAO<Service, Long> {

	/**
	 * Besides search text and DataListCriteria, filters by academy location, program, batch, seat
	 * type, active flag and service location.
	 */
	public List<Service> findServices(String searchText, DataListCriteria dataListCriteria, Long academyLocationId,
			Long programId, Long batchId, Long seatTypeId, Boolean isActive, Long serviceLocationId);

	/**
	 * Takes only search text, none of the filters that findServices accepts.
	 */
	public Long findTotalServicesCount(String searchText);

	public List<Service> findServicesNotIn(List<Long> serviceIds);

	public List<Service> findAllServicesByAcademyLoaction(Long academyLocationId);

	public List<Service> findAllByServiceName(Long academyLocationId, String searchServiceName);

	/**
	 * Takes ten Long filters, from academy location down to form section, then DataListCriteria,
	 * and returns report rows.
	 */
	public List<StudentServiceOptInReportModel> getServiceOptInReport(Long academyLocationId, Long programId,
			Long batchId, Long seatTypeId, Long serviceId, Long studentId, Long formYearId, Long semesterId, Long formGroupId, Long formSectionId,
			DataListCriteria dataListCriteria);

	public List<Service> findAllByServiceNameSmart(String searchServiceName);

	public Service findServicesByServiceId(Long serviceId);
	
	public List<Service> findAllService(String searchText);

	/**
	 * Takes both a service name and an id alongside the academy location.
	 */
	public List<Service> findAllByServiceNameForLoader(Long academyLocationId, String serviceName, Long id);

	/**
	 * Takes lists of form group ids and staff ids together with one academy location id.
	 */
	public List<WSLecturerCostingDefModel> findServiceLecturerCostDefGridData(Long academyLocationId, List<Long> formGroups, List<Long> staffIds);

	public List<Service> findAllActiveServices(Long academyLocationId, String searchText);

	public List<NameValueModel> findServicesByCoordinator(Long search, Long coordinatorId);
	
	public List<LecturerCostingServiceDefModel> findBulkDataForServiceCosting(Long serviceId, List<Long> entityIds);
	
	/**
	 * Both dates are passed as Strings, named fromDate and fromDate2.
	 */
	public LecturerCostingServiceDefModel getServiceDataForLoader(Long id, String fromDate, String fromDate2);

}
