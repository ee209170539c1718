/*
 * Declares PhysicalCharacteristics operations: a per-person history list, the latest record for a
 * person, and reports. The height and weight reports share one HeightWeightCriteria type. The
 * progress grid and BMI count share one StudentProgressCriteria type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSStudentBMIProgressModel;
import in.oblaro.academia.common.wsentity.WSHeightInfo;
import in.oblaro.academia.common.wsentity.WSStudentProgress;
import in.oblaro.academia.common.wsentity.WSWeightInfo;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.report.model.HeightWeightCriteria;
import in.oblaro.academia.server.report.model.StudentProgressCriteria;

import java.util.List;

public interface PhysicalCharacteristicsService extends GenericService<PhysicalCharacteristics> {

	List<PhysicalCharacteristics> findAllPhysicalCharacteristicsByPersonId(Long personId,
			DataListCriteria dataListCriteria);

	/**
	 * Returns a single entity rather than a list.
	 */
	PhysicalCharacteristics findLatestPhysicalCharacteristics(Long personId);

	List<WSHeightInfo> heightReport(HeightWeightCriteria heightWeightCriteria);

	List<WSWeightInfo> weightReport(HeightWeightCriteria heightWeightCriteria);

	/**
	 * Only the grid takes DataListCriteria; studentBMICount takes the criteria alone.
	 */
	List<WSStudentProgress> progressGrid(StudentProgressCriteria studentProgressCriteria,
			DataListCriteria dataListCriteria);

	List<WSStudentBMIProgressModel> studentBMICount(StudentProgressCriteria studentProgressCriteria);

}
