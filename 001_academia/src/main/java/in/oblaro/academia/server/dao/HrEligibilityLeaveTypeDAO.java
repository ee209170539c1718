/*
 * Data access for HrEligibilityLeaveType entities keyed by Long. Grid rows come back as
 * HrEligibilityLeaveTypeModel scoped by academy and student, and the other lookups filter by
 * academy with from and to values, a setting, or a student code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrEligibilityLeaveType;
import in.oblaro.academia.server.model.HrEligibilityLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HrEligibilityLeaveTypeDAO extends GenericDAO<HrEligibilityLeaveType, Long> {

	public List<HrEligibilityLeaveTypeModel> gridData(DataListCriteria dataListCriteria, Long academyId, Long studentId);

	public List<NameValueModel> findAllAttribteValue(Long academyId, Long typeId, String leaveCode);

	public List<HrEligibilityLeaveType> findByCriteria(Long academyId, EligibilityCtiteriaEnum studentCategory,
			String fromValue, String toValue, Long typeId);

	public List<HrEligibilityLeaveType> findEligibilityLeaveTypeByCriteria(String criteria, Long settingId,
			Long academyId, String studentCode);

	/**
	 * Shares the academyId, fromValue and toValue shape of findByCriteria, but drops the
	 * EligibilityCtiteriaEnum and takes a settingId where findByCriteria takes typeId.
	 */
	List<HrEligibilityLeaveType> findEligibilityTypeByEligibilitySetting(Long academyId, String fromValue,
			String toValue, Long settingId);

}
