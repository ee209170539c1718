package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.model.StaffAllocationModel;

import java.util.List;

/**
 * Interface for {@link ExaminerAllocationDAO} 
 * 
 *
 */
public interface ExaminerAllocationDAO extends GenericDAO<ExaminerAllocation, Long> {

	/**
	 * method is used to find list of examiner allocation data
	 * @param academicYearId
	 * @param programId
	 * @param acadSessionId
	 * @param termId
	 * @param courseId
	 * @param courseSectionId
	 * @return list of examiner allocation data
	 */
	List<ExaminerAllocation> findAllExaminerAllocation(Long academicYearId, Long programId, Long acadSessionId,
			Long termId, Long courseId, Long courseSectionId);

	/**
	 * method is used to find list of examiner allocation data
	 * @param seqAllocationDetailsId list
	 * @return list of examiner allocation data
	 */
	List<ExaminerAllocation> findAllExaminerBySeqDetailIds(List<Long> seqAllocationDetailsId);

	/**
	 * method is used to find list of staff alocation
	 * @param dataListCriteria
	 * @param locationId
	 * @param name
	 * @param programId
	 * @param academicSessionId
	 * @param academicYearId
	 * @param termId
	 * @param courseId
	 * @param sectionId
	 * @param examinerTypeId
	 * @param statusId
	 * @param remark
	 * @param createdBy
	 * @param isActive
	 * @return list of staff alocation model
	 */
	List<StaffAllocationModel> gridData(DataListCriteria dataListCriteria, Long locationId, String name, Long programId,
			Long academicSessionId, Long academicYearId, Long termId, Long courseId, Long sectionId,
			Long examinerTypeId, Long statusId, String remark, Long createdBy, Boolean isActive);

}
