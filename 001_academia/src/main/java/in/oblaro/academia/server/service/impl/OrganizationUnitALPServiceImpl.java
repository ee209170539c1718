/*
 * Serves OrganizationUnitALP records through Spring. GenericServiceImpl supplies the inherited
 * CRUD over the DAO returned by getBaseDAO, and create also grants access on the record's
 * organization unit. The finders open read-only transactions, and nearly all of them pass straight
 * to OrganizationUnitALPDAO. The "to others" pair first loads the unit to learn its supervisory
 * unit id. findMappingErrors walks three levels of an organization's setup (academy, academy
 * location, academy location purpose) and turns each entity the DAOs report as unlinked into a
 * readable MappingErrorModel message.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.MappingErrorModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationUnitALPDAO;
import in.oblaro.academia.server.dao.OrganizationUnitDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.service.OrganizationUnitALPService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationUnitALPService")
public class OrganizationUnitALPServiceImpl extends GenericServiceImpl<OrganizationUnitALP> implements OrganizationUnitALPService {

	/**
	 * Serves both as the base DAO for the inherited methods and as the target of every finder; the
	 * qualifier selects the bean named organizationUnitALPDAO.
	 */
	@Autowired
	@Qualifier("organizationUnitALPDAO")
	private OrganizationUnitALPDAO organizationUnitALPDAO;
	@Autowired
	private OrganizationUnitDAO organizationUnitDAO;
	@Autowired
	private AcademyDAO academyDAO;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;
	/**
	 * Used only by create, to grant access on the organization unit of a newly saved record.
	 */
	@Autowired
	private PermissionHelper permissionHelper;

	OrganizationUnitALPServiceImpl() {
		super();
	}

	/**
	 * Gives GenericServiceImpl the DAO on which the inherited methods for OrganizationUnitALP run.
	 */
	@Override
	public GenericDAO<OrganizationUnitALP, Long> getBaseDAO() {
		return organizationUnitALPDAO;
	}

	/**
	 * Saves the record first and then grants access on its organization unit, both in one writable
	 * transaction. With REQUIRED propagation a caller's transaction is joined, so an unchecked
	 * exception from the grant rolls back the insert as well. Returns the id from the base create.
	 */
	@Override
	@Messaging(eventCode = "SA_SAU_MAU_MAPPING")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(OrganizationUnitALP organizationUnitALP) {
		Long id = super.create(organizationUnitALP);
		this.permissionHelper.grantOrganizationUnitAccess(organizationUnitALP.getOrganizationUnit());
		return id;
	}

	/**
	 * The finders below come in pairs: a list query that takes DataListCriteria, and a count query
	 * that takes only the id. A caller can use the pair to page a list and show its total.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationPurpose> findUnallocatedALP(Long organizationSupervisoryUnitId,
			DataListCriteria dataListCriteria) {
		return this.organizationUnitALPDAO.findUnallocatedALP(organizationSupervisoryUnitId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findUnAllocatedALPCount(Long organizationSupervisoryUnitId) {
		return this.organizationUnitALPDAO.findUnAllocatedALPCount(organizationSupervisoryUnitId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnitALP> findAllocatedALP(Long organizationUnitId, DataListCriteria dataListCriteria) {
		return this.organizationUnitALPDAO.findAllocatedALP(organizationUnitId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllocatedALPCount(Long organizationUnitId) {
		return this.organizationUnitALPDAO.findAllocatedALPCount(organizationUnitId);
	}

	/**
	 * Looks up the unit's supervisory unit before querying, so the caller supplies only the unit
	 * id. The lookup chain succeeds only when the unit exists and has a supervisory unit.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnitALP> findAllocatedALPToOthers(Long organizationUnitId,
			DataListCriteria dataListCriteria) {
		OrganizationUnit organizationUnit = this.organizationUnitDAO.findById(organizationUnitId);
		Long organizationSupervisoryUnitId = organizationUnit.getOrganizationSupervisoryUnit().getId();
		return this.organizationUnitALPDAO.findAllocatedALPToOthers(organizationUnitId, organizationSupervisoryUnitId,
				dataListCriteria);
	}

	/**
	 * Same supervisory-unit lookup as findAllocatedALPToOthers, returning the matching count for
	 * the same two ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllocatedALPToOthersCount(Long organizationUnitId) {
		OrganizationUnit organizationUnit = this.organizationUnitDAO.findById(organizationUnitId);
		Long organizationSupervisoryUnitId = organizationUnit.getOrganizationSupervisoryUnit().getId();
		return this.organizationUnitALPDAO.findAllocatedALPToOthersCount(organizationUnitId,
				organizationSupervisoryUnitId);
	}

	/**
	 * Collects messages in a fixed order: academies first, then academy locations, then academy
	 * location purposes. An empty result means no level reported an unlinked entity.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MappingErrorModel> findMappingErrors(Long organizationId) {
		List<MappingErrorModel> errorList = new ArrayList<>();

		List<Long> academyIdList = this.academyLocationDAO.findAcademyIds(organizationId);
		// An empty id list gets a single 0 entry, so the DAO never receives an empty list; a null
		// list passes through unchanged. The same step recurs at each level.
		if (academyIdList != null && academyIdList.size() == 0)
			academyIdList.add(Long.valueOf(0L)); 
		List<Academy> academies = this.academyDAO.findUnassignedAcademies(academyIdList, organizationId);
		for (Academy academy : academies) {
			// For example, an academy named North yields "North is not linked with the location".
			String academyError = academy.getAcademyName() + " is not linked with the location";
			MappingErrorModel mappingErrorModel = new MappingErrorModel();
			mappingErrorModel.setError(academyError);
			errorList.add(mappingErrorModel);
		} 

		// Second level: ids come from the purpose DAO, and academyLocationDAO reports the
		// locations it finds unassigned against them.
		List<Long> academyLocationIdList = this.academyLocationPurposeDAO.findAcademyLocationIds(organizationId);
		if (academyLocationIdList != null && academyLocationIdList.size() == 0)
			academyLocationIdList.add(Long.valueOf(0L)); 
		List<AcademyLocation> academyLocationList = this.academyLocationDAO.findUnassignedAcademyLocations(academyLocationIdList,
				organizationId);
		for (AcademyLocation academyLocation : academyLocationList) {
			// For example, academy North at location City yields "North,City is not linked with
			// the purpose".
			String academyLocationError = academyLocation.getAcademy().getAcademyName() + ","
					+ academyLocation.getLocation().getLocationName() + " is not linked with the purpose";
			MappingErrorModel mappingErrorModel = new MappingErrorModel();
			mappingErrorModel.setError(academyLocationError);
			errorList.add(mappingErrorModel);
		} 

		// Third level: ids come from the OrganizationUnitALP DAO. Each purpose reported unassigned
		// is named by academy, location and purpose code, for example "North,City CODE is not
		// linked with Organization Unit".
		List<Long> academyLocationPurposeIdList = this.organizationUnitALPDAO.findAcademyLocationPurposeIds(organizationId);
		if (academyLocationPurposeIdList != null && academyLocationPurposeIdList.size() == 0)
			academyLocationPurposeIdList.add(Long.valueOf(0L)); 
		List<AcademyLocationPurpose> academyLocationPurposeList = this.academyLocationPurposeDAO
				.findUnassignedAcademyLocationPurposes(academyLocationPurposeIdList, organizationId);
		for (AcademyLocationPurpose academyLocationPurpose : academyLocationPurposeList) {
			String academyLocationPurposeError = academyLocationPurpose.getAcademyLocation().getAcademy()
					.getAcademyName() + ","
					+ academyLocationPurpose.getAcademyLocation().getLocation().getLocationName() + " "
					+ academyLocationPurpose.getPurpose().getCodeValue() + " is not linked with Organization Unit";
			MappingErrorModel mappingErrorModel = new MappingErrorModel();
			mappingErrorModel.setError(academyLocationPurposeError);
			errorList.add(mappingErrorModel);
		} 

		return errorList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnitALP> findAllocatedALPByParent(Long organizationUnitId,
			DataListCriteria dataListCriteria) {
		return this.organizationUnitALPDAO.findAllocatedALPByParent(organizationUnitId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllocatedALPByParentCount(Long organizationUnitId) {
		return this.organizationUnitALPDAO.findAllocatedALPByParentCount(organizationUnitId);
	}

	/**
	 * Reuses the "to others" DAO query with no unit id and no paging criteria, so only the
	 * supervisory unit id is supplied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnitALP> findALPOfSupervisoryUnit(Long organizationSupervisoryUnitId) {
		return this.organizationUnitALPDAO.findAllocatedALPToOthers(null, organizationSupervisoryUnitId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OrganizationUnitALP findOrganizationUnitALP(Long academyLocationId, Purpose courseExecution,
			StructureType structureType) {
		return this.organizationUnitALPDAO.findOrganizationUnitALP(academyLocationId, courseExecution, structureType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnitALP> findOrganizationUnitCurrency(Long currencyId) {
		return this.organizationUnitALPDAO.findOrganizationUnitCurrency(currencyId);
	}
}
