/*
 * Manages sanctioning leave-type rows and their academy-location links. gridData takes the DAO's
 * grid rows and fills in attribute values, turning department ids into names. updateCreateData
 * either reuses or creates a row for each incoming object, then rebuilds that row's location
 * links. The two delete methods remove the matching rows after first deleting their location
 * links, and any failure there surfaces as a validation exception.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHrSanctioningLeaveType;
import in.oblaro.academia.server.dao.DepartmentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrSanctioningLeaveTypeALDAO;
import in.oblaro.academia.server.dao.HrSanctioningLeaveTypeDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HrSanctioningLeaveType;
import in.oblaro.academia.server.entity.HrSanctioningLeaveTypeAL;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.HrSanctioningLeaveTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HrSanctioningLeaveTypeService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrSanctioningLeaveTypeService")
public class HrSanctioningLeaveTypeServiceImpl extends GenericServiceImpl<HrSanctioningLeaveType> implements HrSanctioningLeaveTypeService {

	@Autowired
	@Qualifier("hrSanctioningLeaveTypeDAO")
	private HrSanctioningLeaveTypeDAO hrSanctioningLeaveTypeDAO;
	
	@Autowired
	private HrSanctioningLeaveTypeALDAO hrSanctioningLeaveTypeALDAO;
	
	
	/**
	 * Copies the fields of each incoming web object onto a new entity in updateCreateData.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Used by gridData to turn stored department ids into department names.
	 */
	@Autowired
	private DepartmentDAO departmentDAO;
	
	HrSanctioningLeaveTypeServiceImpl() {
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<HrSanctioningLeaveType, Long> getBaseDAO() {
		return hrSanctioningLeaveTypeDAO;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.HrSanctioningLeaveTypeService#gridData(in.oblaro.academia.common.model.DataListCriteria, java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<HrSanctioningLeaveTypeModel> gridData(DataListCriteria dataListCriteria, Long sanctionSettingId) {
		// Rows keep the DAO's order; the loop only adds attribute values and relabels the
		// attribute type.
		List<HrSanctioningLeaveTypeModel> models = hrSanctioningLeaveTypeDAO.gridData(dataListCriteria, sanctionSettingId);
		List<HrSanctioningLeaveTypeModel> returnList = new ArrayList<HrSanctioningLeaveTypeModel>(models.size());
		for (HrSanctioningLeaveTypeModel hrSanctioningLeaveTypeModel : models) {
			List<String> attributeValues = new ArrayList<String>();
			List<Long> attributeLongValues = new ArrayList<Long>();
			// Only rows whose eligibility criterion is employee-attribute based get values; the
			// code names are compared ignoring case, and other rows pass through unchanged.
			if (hrSanctioningLeaveTypeModel.getEligibilityCtiteria().getCodeName().equalsIgnoreCase(EligibilityCtiteriaEnum.EMPLOYEEATTRIBUTEBASED.getCodeName())) {
				// An attribute type of SQL, in any case, is read as department ids and relabelled
				// Department; every other type is relabelled Gender and its raw values are used.
				if (hrSanctioningLeaveTypeModel.getEmployeeAttributeType().equalsIgnoreCase("SQL")) {
					List<NameValueModel> attributeValue = hrSanctioningLeaveTypeDAO
							.findAllAttribteValue(hrSanctioningLeaveTypeModel.getHrSanctioningSettingId(), hrSanctioningLeaveTypeModel.getHrLeaveTypeId(),"SQL");
					hrSanctioningLeaveTypeModel.setEmployeeAttributeType("Department");
					for (NameValueModel nameValueModel : attributeValue) {
						// Each value is parsed as a long id, so a non-numeric value throws
						// NumberFormatException. Example: value 12 loads department 12 and adds
						// its name and its id.
						Department department = departmentDAO.findById(Long.parseLong(nameValueModel.getValue()));
						attributeValues.add(department.getDeptName());
						attributeLongValues.add(department.getId());
					}
				} else {
					List<NameValueModel> attributeValue = hrSanctioningLeaveTypeDAO
							.findAllAttribteValue(hrSanctioningLeaveTypeModel.getHrSanctioningSettingId(), hrSanctioningLeaveTypeModel.getHrLeaveTypeId(),"ENUM");
					hrSanctioningLeaveTypeModel.setEmployeeAttributeType("Gender");
					for (NameValueModel nameValueModel : attributeValue) {
						// These values are added as text only, so the long-value list stays empty
						// for these rows.
						attributeValues.add(nameValueModel.getValue());
					}

				}
			}
			
			// The lists are set only when non-empty, so rows without attribute values keep
			// whatever the DAO put in those fields.
			if (attributeValues != null && !attributeValues.isEmpty()) {
				hrSanctioningLeaveTypeModel.setEmployeeAttributeValues(attributeValues);
			}
			if(attributeLongValues != null && !attributeLongValues.isEmpty()) {
				hrSanctioningLeaveTypeModel.setEmployeeAttributeLongValues(attributeLongValues);
			}
			returnList.add(hrSanctioningLeaveTypeModel);
		}
		return returnList;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.HrSanctioningLeaveTypeService#deleteLeaveType(java.lang.Long, java.lang.String, java.lang.String, java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public Boolean deleteLeaveType(Long id, String eligibilityCtiteria, String attributeName, Long hrLeaveTypeId) {
		try {
			// Rows are matched by the given id, criterion, attribute name and leave type id; each
			// row's location links are deleted before the rows themselves.
			List<HrSanctioningLeaveType> sanctioningLeaveTypes = hrSanctioningLeaveTypeDAO
					.findSanctioningLeaveTypeByCriteria(id, eligibilityCtiteria,attributeName, hrLeaveTypeId);
			for (HrSanctioningLeaveType hrSanctioningLeaveType : sanctioningLeaveTypes) {
				hrSanctioningLeaveTypeALDAO.deleteAllInstance(hrSanctioningLeaveTypeALDAO.findTypeAlBySenctionLeavTypeId(hrSanctioningLeaveType.getId()));
			}
			hrSanctioningLeaveTypeDAO.deleteAllInstance(sanctioningLeaveTypes);
		} catch (Exception e) {
			// Any exception from the lookups or deletes is replaced by a validation exception with
			// a fixed message, and the original exception is not passed on.
			throw new AcademiaApplicationException(
					"Selected Sanctioning setting mapped with some of the employee./n Can not be deleted.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// true whenever nothing was thrown, including when no row matched.
		return true;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.HrSanctioningLeaveTypeService#updateCreateData(java.util.List)
	 */
	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void updateCreateData(List<WSHrSanctioningLeaveType> hrSanctioningLeaveTypes) {
		for (WSHrSanctioningLeaveType hrSanctioningLeaveType : hrSanctioningLeaveTypes) {
			// Mapped before the lookup; this entity is persisted only when the DAO finds no saved
			// row.
			HrSanctioningLeaveType leaveType = mapper.map(hrSanctioningLeaveType, HrSanctioningLeaveType.class);
			Long id = null;
			// The DAO is asked for saved rows matching these five incoming values; an empty result
			// means a new row is created.
			List<HrSanctioningLeaveType> savedLeaveType = hrSanctioningLeaveTypeDAO.findByCriteria(hrSanctioningLeaveType.getHrLeaveTypeId(), hrSanctioningLeaveType.getEligibilityCtiteria(), hrSanctioningLeaveType.getEmployeeAttributeType(), hrSanctioningLeaveType.getEmployeeAttributeValue(), hrSanctioningLeaveType.getHrSanctioningSettingId());
			if(savedLeaveType.isEmpty()) {
				id = hrSanctioningLeaveTypeDAO.create(leaveType);
			} else {
				// When a match exists, the saved row is used and its id drives the location rebuild.
				leaveType = savedLeaveType.get(0);
				id = leaveType.getId();
			}
			if(id != null) {
				// All existing location links are deleted and rebuilt from academyLocationIds.
				// Example: saved links to locations 5 and 9 with incoming ids [5, 7] end as links
				// to 5 and 7.
				List<HrSanctioningLeaveTypeAL> als = hrSanctioningLeaveTypeALDAO.findTypeAlBySenctionLeavTypeId(id);
				hrSanctioningLeaveTypeALDAO.deleteAllInstance(als);
				List<Long> alIds = hrSanctioningLeaveType.getAcademyLocationIds();
				for (Long alId : alIds) {
					HrSanctioningLeaveTypeAL typeAL = new HrSanctioningLeaveTypeAL();
					// Only the id is set, so the link refers to the location by id without loading
					// it.
					AcademyLocation academy = new AcademyLocation();
					academy.setId(alId);
					typeAL.setAcademyLocation(academy);
					// Linked to the saved row when one matched, otherwise to the entity just
					// created.
					typeAL.setHrSanctioningLeaveType(leaveType);
					hrSanctioningLeaveTypeALDAO.create(typeAL);
				}
			}
		}
		
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.HrSanctioningLeaveTypeService#deleteAttribute(java.lang.String, java.lang.Long, java.lang.Long, java.lang.String)
	 */
	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public Boolean deleteAttribute(String eligibilityCtiteria, Long hrLeaveTypeId,
			Long hrEmployeeAttributeMasterId, String attributeValue) {
		try {
			// Same delete order as deleteLeaveType, but rows are matched by criterion, leave type
			// id, attribute master id and attribute value.
			List<HrSanctioningLeaveType> hrSanctioningLeaveTypes = hrSanctioningLeaveTypeDAO
					.findSanctioningLeaveTypeByCriteria(eligibilityCtiteria, hrLeaveTypeId, hrEmployeeAttributeMasterId,
							attributeValue);
			for (HrSanctioningLeaveType hrEligibilityLeaveType : hrSanctioningLeaveTypes) {
				hrSanctioningLeaveTypeALDAO.deleteAllInstance(hrSanctioningLeaveTypeALDAO.findTypeAlBySenctionLeavTypeId(hrEligibilityLeaveType.getId()));
			}
			hrSanctioningLeaveTypeDAO.deleteAllInstance(hrSanctioningLeaveTypes);
		} catch (Exception e) {
			throw new AcademiaApplicationException(
					"Selected eligibility setting mapped with some of the employee./n Can not be deleted.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return true;
	}
	
	
}
