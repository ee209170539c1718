/*
 * Declares the awardee service over ScholarshipAwardee entities. It provides past and current
 * awardee counts per scholarship and listings filtered by a status name, a student and a workflow
 * name. It also offers student searches by program, location and batch, and receipt detail
 * listings with a matching count.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;

import java.util.List;

public interface ScholarshipAwardeeService extends GenericService<ScholarshipAwardee> {

	Integer pastAwardeesCount(Long scholarshipId);

	Integer currentAwardeesCount(Long scholarshipId);

	List<ScholarshipAwardee> findAll(String scholarshipAwardeeStatusEnumName, DataListCriteria dataListCriteria,Long studentId,String systemWorkFlowName);

	/**
	 * Takes the same filters as findAll minus the DataListCriteria, so a listing and its total can
	 * be built from one set of filter values.
	 */
	Long findAllCount(String scholarshipAwardeeStatusEnumName, Long studentId, String SystemWorkFlowName);

	List<ScholarshipAwardee> findByScholarship(Long scholarshipId, List<Long> students);

	List<ScholarshipAwardee> findAllScholorShipByStudentId(Long studentId);

	List<ScholarshipAwardeeModel> findStudentDetailsForScholarship(String name, Long programId, Long acaademyLocationId,
			List<Long> programBatchIds,Boolean isTrueFalse);

	List<ScholarshipReceiptDetailModel> findAllScholarshipReceiptDetails(ScholarshipRecieptsSearchCriteria scholarshipReceiptCriteria,
			DataListCriteria dataListCriteria);

	/**
	 * Takes the same ScholarshipRecieptsSearchCriteria as findAllScholarshipReceiptDetails,
	 * without the DataListCriteria.
	 */
	Long countScholarshipReceiptDetails(ScholarshipRecieptsSearchCriteria scholarshipReceiptCriteria);

	/**
	 * Returns a primitive boolean, so it cannot be null, unlike the boxed Integer results of the
	 * count methods.
	 */
	boolean isPastScholarshipAwardeeDetails(Long studentId);

	Integer checkMaxAwardees(Long scholarshipId);

}
