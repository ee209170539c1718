/*
 * Declares operations on the links between a scholarship and its academy locations, with the
 * programs and batches mapped under each link. Several list lookups take DataListCriteria and have
 * a matching count, so a paged list can be shown with its total. A mapping request goes either to
 * convertReceivedDataForUpdateALProgBatches, which returns an HTML message, or to
 * startScholarshipMappingAsync, whose progress is read back by scholarship id through
 * getScholarshipMappingStatus.
 */
package in.oblaro.academia.server.scholarship.service;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALListModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALRequestModel;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipALWithProgramAndBatchModel;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * ScholarshipAcademyLocationService Interface
 * 
 *
 */
public interface ScholarshipAcademyLocationService extends GenericService<ScholarshipAcademyLocation> {

	List<ScholarshipAcademyLocation> findAllByScholarshipId(Long scholarshipId, DataListCriteria dataListCriteria);

	void updateAcademyLocationPrograms(ScholarshipAcademyLocation scholarshipAcademyLocation);

	List<ScholarshipAcademyLocation> findAcademyLocationsByScholarshipId(Long scholarshipId);

	long countAllSALByScholarshipId(Long scholarshipId);

	List<WSNameValue> getMappedScholarship(Long scholarshipId, Long academyLocationId, Long programId,
			Long batchId, Long accountYearId, ScholarshipCategoryEnum categoryName, String qry,
			Boolean statusCheck);

	List<WSScholarshipALListModel> findByScholarshipId(Long scholarshipId, DataListCriteria dataListCriteria);

	/**
	 * Unlike the other lookups, this one and its count take the scholarship key as a String.
	 */
	List<WSScholarshipALWithProgramAndBatchModel> findAllALAndProgramAndBatchByScholarshipCode(String scholarshipId,
			DataListCriteria dataListCriteria);

	long countAllALAndProgramAndBatchByScholarshipCode(String scholarshipId);

	String convertReceivedDataForUpdateALProgBatches(WSScholarshipALRequestModel wsScholarshipALRequestModel);

	/**
	 * Removes a single batch mapping, addressed by location link id, program id and batch id.
	 */
	void deleteScholarshipAcademyLocationWithProgramAndBatch(Long salId, Long programId, Long batchId);

    String startScholarshipMappingAsync(WSScholarshipALRequestModel wsScholarshipALRequestModel);

    String getScholarshipMappingStatus(Long scholarshipId);
}
