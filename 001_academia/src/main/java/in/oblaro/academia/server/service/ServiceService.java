/*
 * Declares the operations for Service entities on top of GenericService, mixing entity lookups
 * with report and costing projections. Searches are scoped by academy location id, by service name
 * or by coordinator. The report and costing methods return dedicated models
 * (StudentServiceOptInReportModel, WSLecturerCostingDefModel, LecturerCostingServiceDefModel)
 * instead of entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.LecturerCostingServiceDefModel;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentServiceOptInReportModel;

import java.util.List;

public interface ServiceService extends GenericService<Service> {
	
	/**
	 * Receives only the search text, so none of the id, active or paging filters of findServices
	 * reach this count.
	 */
	public Long findTotalServicesCount(String searchText);

	/**
	 * Every filter is a boxed type (Long, Boolean), so a caller can pass null for any of them; how
	 * null is treated is left to the implementation.
	 */
	public List<Service> findServices(String searchText, DataListCriteria criteria, Long programBatchSeatTypeId, Long periodId, Long staffId, Long chargeCodeId, Boolean active, Long studentId);

	public List<Service> findServicesNotIn(List<Long> serviceIds);

	public List<Service> findAllServicesByAcademyLoaction(Long academyLocationId);

	public List<Service> findAllByServiceName(Long academyLocationId, String serviceName);

	/**
	 * periodId and toPeriodId are separate parameters next to the location, program, batch, seat
	 * type, staff, service, student and status filters; criteria carries the paging.
	 */
	public List<StudentServiceOptInReportModel> getServiceOptInReport(Long academyLocationId, Long programId, Long batchId, Long seatTypeId, Long staffId, Long serviceId, Long studentId, Long periodId, Long serviceStatusId, Long toPeriodId, DataListCriteria criteria);

	public List<Service> findAllByServiceNameSmart(String serviceName);

	public Service findServicesByServiceId(Long serviceId);

	/**
	 * Differs from findAllByServiceName only by the extra serviceId parameter.
	 */
	public List<Service> findAllByServiceNameForLoader(Long academyLocationId, String serviceName, Long serviceId);

	/**
	 * Takes lists of service ids and staff ids, so one call can cover several of each for a single
	 * academy.
	 */
	public List<WSLecturerCostingDefModel> findServiceLecturerCostDefGridData(Long academyId, List<Long> serviceId, List<Long> staffId);

	public List<Service> findAllActiveServices(Long locationId, String searchText);

	public List<NameValueModel> findServicesByCoordinator(Long coordinatorId, Long locationId);

	/**
	 * Bulk variant keyed by one location and a list of service ids.
	 */
	List<LecturerCostingServiceDefModel> findBulkDataForServiceCosting(Long locationId,List<Long> serviceIds);

}
