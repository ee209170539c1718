/*
 * Declares PersonServiceOpted operations on top of GenericService. They cover person-and-Status
 * lookups with paging criteria, fee-plan opt-out and change calls that report through a String,
 * multi-student bill creation, transport dues reporting, and FeePlanPersonsCovered checks and
 * deletion. findbypersonIdAndStatus and findTotalCount take the same person id and Status, so a
 * caller can pair a page of rows with its total.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAngularPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.PersonServiceModel;

import java.util.Date;
import java.util.List;

public interface PersonServiceOptedService extends GenericService<PersonServiceOpted> {

	List<PersonServiceOpted> findbypersonIdAndStatus(Long studentId, DataListCriteria dataListCriteria,Status status);

	Long findTotalCount(Long studentId,Status status);

	@Override
	public PersonServiceOpted findById(Long id);

    List<Service> findAllServices();
    
    List<PersonServiceOpted> findAllExpired();
    
    public List<ActiveInactiveDateValueModel> findAllPersonsByServiceName(String serviceName, List<Long> programIds, String serviceStatus);
    
    /**
     * Takes a person id, a Long named billHindex, a fee plan id and a java.util.Date bill date,
     * and reports its outcome as a String.
     */
    public String createMulitipleStudentsServiceOptedBill(Long personId, Long billHindex, Long feePlanId,Date billdate);

	String unOpteFeeService(Long personId,Long feeplanId);

	/**
	 * Adds personServiceOptedHindexId to the two ids taken by unOpteFeeService.
	 */
	String unOpteFeeServiceAtTheTimeOfCheckout(Long personId, Long feePlan, Long personServiceOptedHindexId);

	/**
	 * Takes both the old and the new fee plan ids, so the caller must already know the current
	 * plan.
	 */
	String updateFeeService(Long personId, Long serviceId, Long oldFeePlan, Long newFeePlanId);

	/**
	 * Takes a list of person ids besides the scalar program, batch, campus, service, area and
	 * building ids, plus DataListCriteria for the grid.
	 */
	List<WSTransportReport> createTransportDuesReport(Long programId, Long batchId, Long campusId, Long serviceId,
			Long funcArea, Long buildingId, List<Long> personIds,
			DataListCriteria dataListCriteria);

	/**
	 * Returns a list of FeePlanPersonsCovered, while deleteFeePlanPersonsCovered takes one entity,
	 * so removing several means calling it once for each.
	 */
	public List<FeePlanPersonsCovered> checkPersonCovered(PersonServiceOpted personServiceOpted);

	void deleteFeePlanPersonsCovered(FeePlanPersonsCovered planPersonsCovered);

	List<PersonServiceModel> findByCriteria(Long personId, Long programId, Long batchId, Long serviceId, Long campusId, Long statusId);

	public PersonServiceOpted findActiveServiceByPersonAndService(Long personId, Long feePlan);
	
	public Boolean whetherBillGeneratedOrNot(FeePlanRule feePlanRule);
	
	public List<ActiveInactiveDateValueModel> findAllPersonsByServiceNameAndUserType(String serviceName, Long parentId, List<Long> studentIds, String serviceStatus,List<Long> programIds);
	
	
	public PersonServiceOpted findByPersonAndServiceName(Long personId, String ServiceName);

	public List<PersonServiceOpted> rejectHostelApplicationByServiceId(List<Long> personId);

    /**
     * Declares the same parameter list as findByPersonAndServiceName, so only the method name
     * tells the two apart.
     */
    public PersonServiceOpted findByPersonAndServiceNameWhetherDeleted(Long personId, String ServiceName);
	
	public PersonServiceOpted findByPersonFeePlanRuleIdAndStatus(Long personId, Long feePlanRuleId);
	
	List<WSAngularPersonServiceOpted> findServicesBasedOnPersonIdAndStatus(Long personId, Status status);


}
