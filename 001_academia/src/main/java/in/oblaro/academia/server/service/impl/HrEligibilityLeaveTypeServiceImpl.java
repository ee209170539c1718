/*
 * Serves the eligibility rules that attach HR leave types to employee attributes, plus each rule's
 * links to academy locations. Grid reads come from the leave-type DAO. For attribute-based rows,
 * stored attribute values are resolved into labels and ids, with department names looked up
 * through the department DAO. Writes and deletes always touch the academy-location link rows keyed
 * by the rule's id as well as the rule rows themselves. Data-access failures during deletes and
 * replacements are turned into validation exceptions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrEligibilityLeaveType;
import in.oblaro.academia.server.dao.DepartmentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrEligibilityLeaveTypeALDAO;
import in.oblaro.academia.server.dao.HrEligibilityLeaveTypeDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HrEligibilityLeaveType;
import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.HrEligibilityLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HrEligibilityLeaveTypeService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrEligibilityLeaveTypeService")
public class HrEligibilityLeaveTypeServiceImpl extends GenericServiceImpl<HrEligibilityLeaveType> implements HrEligibilityLeaveTypeService {

	/**
	 * DAO for the rule rows, picked by bean name, and also handed to the generic base service.
	 */
	@Autowired
	@Qualifier("hrEligibilityLeaveTypeDAO")
	private HrEligibilityLeaveTypeDAO hrEligibilityLeaveTypeDAO;

	/**
	 * DAO for the rows that link a rule to academy locations; they are removed and rebuilt
	 * alongside their rule.
	 */
	@Autowired
	private HrEligibilityLeaveTypeALDAO hrEligibilityLeaveTypeALDAO;

	/**
	 * Used only to turn stored department ids into department names for the grid.
	 */
	@Autowired
	private DepartmentDAO departmentDAO;

	/**
	 * Dozer mapper that copies each incoming web-service entity onto a new persistent entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	HrEligibilityLeaveTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<HrEligibilityLeaveType, Long> getBaseDAO() {
		// Gives the inherited generic operations the rule DAO.
		return hrEligibilityLeaveTypeDAO;
	}

	/**
	 * Get grid data of eligibility leave types, with resolved employee attribute values
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrEligibilityLeaveTypeModel> gridData(DataListCriteria dataListCriteria, Long eligibilitySettingId, Long id) {

		// Rows arrive from the DAO already filtered; the loop below only enriches them and keeps
		// their order.
		List<HrEligibilityLeaveTypeModel> models = hrEligibilityLeaveTypeDAO.gridData(dataListCriteria, eligibilitySettingId, id);

		List<HrEligibilityLeaveTypeModel> returnList = new ArrayList<HrEligibilityLeaveTypeModel>(models.size());

		for (HrEligibilityLeaveTypeModel hrEligibilityLeaveTypeModel : models) {
			List<String> attributeValues = new ArrayList<>();
			List<Long> attributeLongValues = new ArrayList<>();
			// Only rules based on an employee attribute get resolved values; other rows pass
			// through with whatever the DAO set.
			if (hrEligibilityLeaveTypeModel.getEligibilityCtiteria().getCodeName().equalsIgnoreCase(EligibilityCtiteriaEnum.EMPLOYEEATTRIBUTEBASED.getCodeName())) {
				// "SQL" rows store department ids as strings, e.g. value "12" is parsed to 12L and
				// replaced by that department's name and id. A non-numeric value makes
				// Long.parseLong throw NumberFormatException.
				if (hrEligibilityLeaveTypeModel.getEmployeeAttributeType().equalsIgnoreCase("SQL")) {
					List<NameValueModel> attributeValue = hrEligibilityLeaveTypeDAO.findAllAttribteValue(hrEligibilityLeaveTypeModel.getHrEligibilitySettingId(),
							hrEligibilityLeaveTypeModel.getHrLeaveTypeId(), "SQL");
					// The raw type code is overwritten with a display label once its values are
					// fetched.
					hrEligibilityLeaveTypeModel.setEmployeeAttributeType("Department");
					for (NameValueModel nameValueModel : attributeValue) {
						Department department = departmentDAO.findById(Long.parseLong(nameValueModel.getValue()));
						attributeValues.add(department.getDeptName());
						attributeLongValues.add(department.getId());
					}
				} else if (hrEligibilityLeaveTypeModel.getEmployeeAttributeType().equalsIgnoreCase("STR")) {
					List<NameValueModel> attributeValue = hrEligibilityLeaveTypeDAO.findAllAttribteValue(hrEligibilityLeaveTypeModel.getHrEligibilitySettingId(),
							hrEligibilityLeaveTypeModel.getHrLeaveTypeId(), "STR");
					hrEligibilityLeaveTypeModel.setEmployeeAttributeType("User Group Type");
					for (NameValueModel nameValueModel : attributeValue) {
						attributeLongValues.add(nameValueModel.getId());
						attributeValues.add(nameValueModel.getValue());
					}
				} else {

					List<NameValueModel> attributeValue = hrEligibilityLeaveTypeDAO.findAllAttribteValue(hrEligibilityLeaveTypeModel.getHrEligibilitySettingId(),
							hrEligibilityLeaveTypeModel.getHrLeaveTypeId(), "ENUM");

					hrEligibilityLeaveTypeModel.setEmployeeAttributeType("Gender");

					for (NameValueModel nameValueModel : attributeValue) {
						attributeValues.add(nameValueModel.getValue());
					}

				}
			}

			// Values are set only when something was found, so an empty result leaves the model's
			// existing lists untouched.
			if (!(attributeValues == null) && !(attributeValues.isEmpty())) {
				hrEligibilityLeaveTypeModel.setEmployeeAttributeValues(attributeValues);
			}

			if (!(attributeLongValues == null) && !(attributeLongValues.isEmpty())) {
				hrEligibilityLeaveTypeModel.setEmployeeAttributeLongValues(attributeLongValues);
			}

			returnList.add(hrEligibilityLeaveTypeModel);
		}

		return returnList;
	}

	/**
	 * Delete selected Leave type
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteLeaveType(Long id, String eligibilityCtiteria, String attributeName, Long hrLeaveTypeId) {

		// Link rows are deleted first, one rule at a time, so no link still points at a rule that
		// is being removed.
		try {

			List<HrEligibilityLeaveType> eligibilityLeaveTypes = hrEligibilityLeaveTypeDAO.findEligibilityTypeByEligibilitySetting(id, eligibilityCtiteria, attributeName, hrLeaveTypeId);

			for (HrEligibilityLeaveType hrEligibilityLeaveType : eligibilityLeaveTypes) {
				hrEligibilityLeaveTypeALDAO.deleteAllInstance(hrEligibilityLeaveTypeALDAO.findAllAlsByTypeId(hrEligibilityLeaveType.getId()));
			}

			hrEligibilityLeaveTypeDAO.deleteAllInstance(eligibilityLeaveTypes);
		} catch (Exception e) {
			// Any failure here, whatever its cause, is reported as the rule being in use by
			// employees, with code VALIDATION_EXCEPTION.
			throw new AcademiaApplicationException("Selected eligibility setting mapped with some of the employee./n Can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Reached only when every delete succeeded; failure is signalled by the exception, never
		// by false.
		return true;
	}

	/**
	 * Create or replace eligibility leave types and their academy locations
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateCreateData(List<WSHrEligibilityLeaveType> list) {

		// Each item is an upsert. A new rule is created, or the matching rules are replaced by a
		// new one, and then its academy-location links are rebuilt from the item's id list.
		for (WSHrEligibilityLeaveType hrEligibilityLeaveType : list) {

			HrEligibilityLeaveType leaveType = mapper.map(hrEligibilityLeaveType, HrEligibilityLeaveType.class);

			Long id = null;

			// The existing-rule test matches on five fields: leave type, criterion, attribute
			// type, attribute value and setting.
			List<HrEligibilityLeaveType> savedLeaveType = hrEligibilityLeaveTypeDAO.findByCriteria(hrEligibilityLeaveType.getHrLeaveTypeId(),
					hrEligibilityLeaveType.getEligibilityCtiteria(), hrEligibilityLeaveType.getEmployeeAttributeType(), hrEligibilityLeaveType.getEmployeeAttributeValue(),
					hrEligibilityLeaveType.getHrEligibilitySettingId());

			if (savedLeaveType.isEmpty()) {
				id = hrEligibilityLeaveTypeDAO.create(leaveType);
			} else {

				// A match replaces rows instead of editing them. Every rule with the same
				// criterion code, leave type and attribute master is deleted (null is passed for
				// the attribute value), and the mapped entity is then created again.
				id = leaveType.getId();
				List<HrEligibilityLeaveType> eligibilityLeaveTypes = hrEligibilityLeaveTypeDAO.findEligibilityLeaveTypeByCriteria(hrEligibilityLeaveType.getEligibilityCtiteria().getCodeName(),
						hrEligibilityLeaveType.getHrLeaveTypeId(), hrEligibilityLeaveType.getHrEmployeeAttributeMasterId(), null);

				try {
					hrEligibilityLeaveTypeDAO.deleteAllInstance(eligibilityLeaveTypes);
					id = hrEligibilityLeaveTypeDAO.create(leaveType);
				} catch (Exception e) {
					throw new AcademiaApplicationException("Selected eligibility setting mapped with some of the employee./n Can not be updated.", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}

			}

			// The id is the one returned by the last create. Old links under that id are cleared
			// before new ones are added, so resubmitting the same locations does not duplicate
			// them.
			if (!(id == null)) {

				List<HrEligibilityLeaveTypeAL> als = hrEligibilityLeaveTypeALDAO.findAllAlsByTypeId(id);
				hrEligibilityLeaveTypeALDAO.deleteAllInstance(als);

				List<Long> alIds = hrEligibilityLeaveType.getAcademyLocationIds();

				for (Long alId : alIds) {
					HrEligibilityLeaveTypeAL typeAL = new HrEligibilityLeaveTypeAL();
					// The academy location is referenced by id alone; no other field of it is
					// loaded or set here.
					AcademyLocation academy = new AcademyLocation();
					academy.setId(alId);
					typeAL.setAcademyLocation(academy);
					// Each link points at the mapped entity that was just passed to create.
					typeAL.setHrEligibilityLeaveType(leaveType);
					hrEligibilityLeaveTypeALDAO.create(typeAL);
				}

			}
		}
	}

	/**
	 * Delete eligibility leave types matching the given attribute
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteAttribute(String eligibilityCtiteria, Long hrLeaveTypeId, Long hrEmployeeAttributeMasterId, String attributeValue) {

		try {
			// Unlike the replacement in updateCreateData, this lookup includes the attribute
			// value, so it narrows the match to one attribute value.
			List<HrEligibilityLeaveType> eligibilityLeaveTypes = hrEligibilityLeaveTypeDAO.findEligibilityLeaveTypeByCriteria(eligibilityCtiteria, hrLeaveTypeId,
					hrEmployeeAttributeMasterId, attributeValue);

			for (HrEligibilityLeaveType hrEligibilityLeaveType : eligibilityLeaveTypes) {
				hrEligibilityLeaveTypeALDAO.deleteAllInstance(hrEligibilityLeaveTypeALDAO.findAllAlsByTypeId(hrEligibilityLeaveType.getId()));
			}

			hrEligibilityLeaveTypeDAO.deleteAllInstance(eligibilityLeaveTypes);
		} catch (Exception e) {
			// Every exception is mapped to the same "mapped with some of the employee" validation
			// error as deleteLeaveType.
			throw new AcademiaApplicationException("Selected eligibility setting mapped with some of the employee./n Can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return true;
	}

}
