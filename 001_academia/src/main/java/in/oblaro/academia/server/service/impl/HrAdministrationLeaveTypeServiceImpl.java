/*
 * Manages administrative leave type rules and the academy locations each rule applies to.
 * findAllAppyTo enriches the rules with readable attribute values, turning department ids into
 * names through DepartmentDAO. On every delete, a rule's location links are removed before the
 * rule itself. On save, a rule's links are wiped and rebuilt from the incoming location ids, after
 * Dozer copies each incoming object into an entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrAdministrationLeaveType;
import in.oblaro.academia.server.dao.DepartmentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrAdministrationLeaveTypeALDAO;
import in.oblaro.academia.server.dao.HrAdministrationLeaveTypeDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HrAdministrationLeaveType;
import in.oblaro.academia.server.entity.HrAdministrationLeaveTypeAL;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.HrAdministrationLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HrAdministrationLeaveTypeService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("HrAdministrationLeaveTypeService")
public class HrAdministrationLeaveTypeServiceImpl extends GenericServiceImpl<HrAdministrationLeaveType>
		implements HrAdministrationLeaveTypeService {

	@Autowired
	@Qualifier("HrAdministrationLeaveTypeDAO")
	private HrAdministrationLeaveTypeDAO hrAdministrationLeaveTypeDAO;

	@Autowired
	private HrAdministrationLeaveTypeALDAO hrAdministrationLeaveTypeALDAO;

	/**
	 * Used by updateCreateData to copy each incoming WSHrAdministrationLeaveType into an entity by
	 * matching properties.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private DepartmentDAO departmentDAO;

	HrAdministrationLeaveTypeServiceImpl() {
	}

	@Override
	public GenericDAO<HrAdministrationLeaveType, Long> getBaseDAO() {
		return hrAdministrationLeaveTypeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<HrAdministrationLeaveType> findTotalCountForHrAdministrationLeaveType(Long id) {
		return hrAdministrationLeaveTypeDAO.findTotalCountForHrAdministrationLeaveType(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<HrAdministrationLeaveTypeModel> findAllAppyTo(DataListCriteria dataListCriteria, Long id) {
		// The result keeps the DAO's order and reuses the same model objects, which are changed in
		// place.
		List<HrAdministrationLeaveTypeModel> administrationLeaveTypeModels = hrAdministrationLeaveTypeDAO
				.findAllAppyTo(dataListCriteria, id);
		List<HrAdministrationLeaveTypeModel> returnList = new ArrayList<>(administrationLeaveTypeModels.size());
		for (HrAdministrationLeaveTypeModel hrAdministrationLeaveTypeModel : administrationLeaveTypeModels) {
			List<String> attributeValues = new ArrayList<>();
			List<Long> attributeLongValues = new ArrayList<>();
			// Only rules whose criterion code matches EMPLOYEEATTRIBUTEBASED, ignoring case, get
			// attribute values. All other rules pass through untouched.
			if (hrAdministrationLeaveTypeModel.getEligibilityCtiteria().getCodeName()
					.equalsIgnoreCase(EligibilityCtiteriaEnum.EMPLOYEEATTRIBUTEBASED.getCodeName())) {
				// An attribute type of SQL means the stored values are department ids, and the
				// type label is rewritten to Department for display.
				if (hrAdministrationLeaveTypeModel.getEmployeeAttributeType().equalsIgnoreCase("SQL")) {
					List<NameValueModel> attributeValue = hrAdministrationLeaveTypeDAO.findAllAttribteValue(
							hrAdministrationLeaveTypeModel.getHrAdministrationSettingId(),
							hrAdministrationLeaveTypeModel.getHrLeaveTypeId(), "SQL");
					hrAdministrationLeaveTypeModel.setEmployeeAttributeType("Department");
					for (NameValueModel nameValueModel : attributeValue) {
						// Each value must parse as a long, or Long.parseLong throws
						// NumberFormatException. For stored values 4 and 9, the name list gets
						// both department names and the id list gets 4 and 9, in the same order.
						Department department = departmentDAO.findById(Long.parseLong(nameValueModel.getValue()));
						attributeValues.add(department.getDeptName());
						attributeLongValues.add(department.getId());
						
					}
				} else {
					// Any other attribute type is read as ENUM values and relabelled Gender. Its
					// raw values are kept, and no id list is built.
					List<NameValueModel> attributeValue = hrAdministrationLeaveTypeDAO.findAllAttribteValue(
							hrAdministrationLeaveTypeModel.getHrAdministrationSettingId(),
							hrAdministrationLeaveTypeModel.getHrLeaveTypeId(), "ENUM");
					hrAdministrationLeaveTypeModel.setEmployeeAttributeType("Gender");
					for (NameValueModel nameValueModel : attributeValue) {
						attributeValues.add(nameValueModel.getValue());
					}
				}
			}
			// The lists are set only when something was found, so a model with no values keeps
			// what the DAO gave it.
			if (!attributeValues.isEmpty()) {
				hrAdministrationLeaveTypeModel.setEmployeeAttributeValues(attributeValues);
			}
			if (!attributeLongValues.isEmpty()) {
				hrAdministrationLeaveTypeModel.setEmployeeAttributeLongValues(attributeLongValues);
			}
			returnList.add(hrAdministrationLeaveTypeModel);

		}
		return returnList;
	}

	/**
	 * Deletes every rule that matches all four criteria, together with its location links, and
	 * returns true on success.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteLeaveType(Long id, String eligibilityCtiteria, String attributeName, Long hrLeaveTypeId) {
		try {
			List<HrAdministrationLeaveType> administrationLeaveTypes = hrAdministrationLeaveTypeDAO
					.findAdministrativeLeaveTypeCriteria(id, eligibilityCtiteria, attributeName, hrLeaveTypeId);
			for (HrAdministrationLeaveType administrationLeaveType : administrationLeaveTypes) {
				// Link rows reference their parent rule, so each rule's links go first and the
				// rules themselves are removed afterwards in one call.
				hrAdministrationLeaveTypeALDAO.deleteAllInstance(hrAdministrationLeaveTypeALDAO
						.findAllAlByAdmLeaveTypeId(administrationLeaveType.getId()));
			}
			hrAdministrationLeaveTypeDAO.deleteAllInstance(administrationLeaveTypes);
		} catch (Exception e) {
			// Any exception becomes this validation error. It is thrown from the transactional
			// method, so the whole delete rolls back.
			throw new AcademiaApplicationException(
					"Selected administrative setting mapped with some of the employee./n Can not be deleted.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return true;
	}

	/**
	 * Saves each incoming rule. A rule counts as existing when findByCriteria matches on leave
	 * type, criterion, attribute type, attribute value and setting id. Otherwise the rule is
	 * created and its generated id is used.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateCreateData(List<WSHrAdministrationLeaveType> hrAdministrationLeaveTypes) {
		for (WSHrAdministrationLeaveType administrationLeaveType : hrAdministrationLeaveTypes) {
			HrAdministrationLeaveType leaveType = mapper.map(administrationLeaveType,
					HrAdministrationLeaveType.class);
			Long id = null;
			List<HrAdministrationLeaveType> savedLeaveType = hrAdministrationLeaveTypeDAO.findByCriteria(
					administrationLeaveType.getHrLeaveTypeId(), administrationLeaveType.getEligibilityCtiteria(),
					administrationLeaveType.getEmployeeAttributeType(),
					administrationLeaveType.getEmployeeAttributeValue(),
					administrationLeaveType.getHrAdministrationSettingId());
			if (savedLeaveType.isEmpty()) {
				id = hrAdministrationLeaveTypeDAO.create(leaveType);
			} else {
				id = leaveType.getId();
			}
			// Without an id the entry gets no links. Otherwise all current links are deleted and
			// one link is created per location id, so ids 3 and 7 give two new rows.
			if (id != null) {
				List<HrAdministrationLeaveTypeAL> als = hrAdministrationLeaveTypeALDAO.findAllAlByAdmLeaveTypeId(id);
				hrAdministrationLeaveTypeALDAO.deleteAllInstance(als);
				List<Long> alIds = administrationLeaveType.getAcademyLocationIds();
				for (Long alId : alIds) {
					HrAdministrationLeaveTypeAL typeAL = new HrAdministrationLeaveTypeAL();
					// A fresh AcademyLocation carrying only the id serves as the reference for the
					// link.
					AcademyLocation academy = new AcademyLocation();
					academy.setId(alId);
					typeAL.setAcademyLocation(academy);
					typeAL.setHrAdministrationLeaveType(leaveType);
					hrAdministrationLeaveTypeALDAO.create(typeAL);
				}
			}
		}
	}

	/**
	 * Uses the same two-step delete as deleteLeaveType, but selects rules by criterion, leave
	 * type, attribute master id and attribute value. On failure it reports that the eligibility
	 * setting is in use.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteAttribute(String eligibilityCtiteria, Long hrLeaveTypeId, Long hrEmployeeAttributeMasterId,
			String attributeValue) {
		try {
			List<HrAdministrationLeaveType> administrationLeaveTypes = hrAdministrationLeaveTypeDAO
					.findAdminstrativeLeaveType(eligibilityCtiteria, hrLeaveTypeId, hrEmployeeAttributeMasterId,
							attributeValue);
			for (HrAdministrationLeaveType administrationLeaveType : administrationLeaveTypes) {
				hrAdministrationLeaveTypeALDAO.deleteAllInstance(hrAdministrationLeaveTypeALDAO
						.findAllAlByAdmLeaveTypeId(administrationLeaveType.getId()));
			}
			hrAdministrationLeaveTypeDAO.deleteAllInstance(administrationLeaveTypes);
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Selected eligibility setting mapped with some of the employee./n Can not be deleted.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return true;
	}
}
