/*
 * Data access for HrAdministrationLeaveType entities keyed by Long. Grid rows come back as
 * HrAdministrationLeaveTypeModel, and several criteria lookups are scoped by academy.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrAdministrationLeaveType;
import in.oblaro.academia.server.model.HrAdministrationLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HrAdministrationLeaveTypeDAO extends GenericDAO<HrAdministrationLeaveType, Long> {

	public List<HrAdministrationLeaveTypeModel> findAllAppyTo(DataListCriteria dataListCriteria, Long academyId);

	/**
	 * Returns a List of entities, not a number, so any total comes from the list size.
	 */
	public List<HrAdministrationLeaveType> findTotalCountForHrAdministrationLeaveType(Long academyId);

	public List<NameValueModel> findAllAttribteValue(Long academyId, Long criteriaValueId, String attributeValue);

	public List<HrAdministrationLeaveType> findByCriteria(Long academyId, EligibilityCtiteriaEnum studentCategory,
			String criteriaValue, String eTextFieldValue, Long typeId);

	/**
	 * Takes academyId first and settingId last, while findAdminstrativeLeaveType takes criteria
	 * first and academyId third. Because both ids are Long, swapped positional arguments still
	 * compile.
	 */
	public List<HrAdministrationLeaveType> findAdministrativeLeaveTypeCriteria(Long academyId, String leaveType,String criteria,Long settingId);

	public List<HrAdministrationLeaveType> findAdminstrativeLeaveType(String criteria, Long settingId, Long academyId,String studentCode);

}
