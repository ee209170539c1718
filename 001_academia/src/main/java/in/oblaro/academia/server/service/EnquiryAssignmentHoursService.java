package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnqAssignmentHours;

import java.util.List;

public interface EnquiryAssignmentHoursService extends GenericService<EnqAssignmentHours> {


	/**
	 * load AssignmentHours Grid data
	 */
	List<EnqAssignmentHours> loadGridData();


	@Override
	EnqAssignmentHours findById(Long id);


	/**
	 * @param academyLocationId
	 * @return
	 */
	EnqAssignmentHours findByAcademyLocationId(Long academyLocationId);


	/**
	 * @param assignmentHoursId
	 * @param academyLocationId
	 * @return
	 */
	EnqAssignmentHours checkDuplicateOnUpdate(Long assignmentHoursId, Long academyLocationId);
}
