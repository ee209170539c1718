/*
 * Data access for HrSanctioningLeaveType entities keyed by Long. Grid rows come back as
 * HrSanctioningLeaveTypeModel, and criteria lookups filter by academy, eligibility enum, from and
 * to categories, setting or student code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrSanctioningLeaveType;
import in.oblaro.academia.server.model.HrSanctioningLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HrSanctioningLeaveTypeDAO extends GenericDAO<HrSanctioningLeaveType, Long> {
	
	public List<HrSanctioningLeaveTypeModel> gridData(DataListCriteria dataListCriteria, Long academyId);
	
	public List<HrSanctioningLeaveType> findByCriteria(Long academyId, EligibilityCtiteriaEnum studentCategory,
			String fromValue, String toValue, Long typeId);

	public List<HrSanctioningLeaveType> findSanctioningLeaveTypeByCriteria(Long academyId, String fromStudentCategory,
			String toStudentCategory, Long typeId);

	public List<NameValueModel> findAllAttribteValue(Long academyId, Long criteriaValueId, String attributeValue);

	/**
	 * Overloads findSanctioningLeaveTypeByCriteria above. Java picks between the two by argument
	 * types, (Long, String, String, Long) versus (String, Long, Long, String), so the argument
	 * order selects the query.
	 */
	public List<HrSanctioningLeaveType> findSanctioningLeaveTypeByCriteria(String criteria, Long settingId,
			Long academyId, String studentCode);

}
