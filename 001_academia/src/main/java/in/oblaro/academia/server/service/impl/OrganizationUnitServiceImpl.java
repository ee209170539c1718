/*
 * Serves OrganizationUnit entities through Spring, with GenericServiceImpl supplying base CRUD
 * over the DAO from getBaseDAO. The finders run in read-only transactions and delegate to
 * OrganizationUnitDAO. update first grants access on the unit through PermissionHelper. The
 * default-unit lookups fix the purpose to COURSE_EXECUTION and the structure type to SAU, except
 * the list variant, which takes both from the caller.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationUnitDAO;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.OrganizationUnitService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationUnitService")
public class OrganizationUnitServiceImpl extends GenericServiceImpl<OrganizationUnit> implements OrganizationUnitService {

	/**
	 * The qualifier selects the bean named organizationUnitDAO; it backs both the inherited CRUD
	 * and every finder here.
	 */
	@Autowired
	@Qualifier("organizationUnitDAO")
	private OrganizationUnitDAO organizationUnitDAO;
	@Autowired
	private PermissionHelper permissionHelper;

	OrganizationUnitServiceImpl() {
		super();
	}

	/**
	 * Gives GenericServiceImpl the DAO its inherited methods operate on.
	 */
	@Override
	public GenericDAO<OrganizationUnit, Long> getBaseDAO() {
		return organizationUnitDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<OrganizationUnit> findAll(Long organizationSupervisoryUnitId) {
		return organizationUnitDAO.findAll(organizationSupervisoryUnitId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public OrganizationUnit findById(Long id) {
		return organizationUnitDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<OrganizationUnit> findActiveSupervisoryUnitHierarchy(Long id) {
		return organizationUnitDAO.findActiveSupervisoryUnitHierarchy(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnit> findAllExpired() {
		return this.organizationUnitDAO.findAllExpired();
	}

	/**
	 * Overrides only to run the inherited create in a writable transaction. Unlike update, it
	 * grants no access.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(OrganizationUnit entity) throws ValidationException {
		return super.create(entity);
	}
	
	/**
	 * Grants access on the unit before saving its changes, inside the same transaction. Under
	 * Spring's default rollback rule, an unchecked exception from either step undoes both.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public OrganizationUnit update(OrganizationUnit organizationUnit) {
		this.permissionHelper.grantOrganizationUnitAccess(organizationUnit);
		return super.update(organizationUnit);
	}
	
	/**
	 * Returns the id of the default COURSE_EXECUTION/SAU unit for one academy location, or 0 when
	 * the DAO returns null. For example, a match with id 42 returns 42 and no match returns 0, so
	 * callers must read 0 as "no unit".
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findDefaultOrganizationUnit(Long academyLocationId) {
		Purpose purpose = Purpose.COURSE_EXECUTION;
		Long defaultOrganizationUnitId = 0L;
		NameValueModel nameValueModel = this.organizationUnitDAO.findDefaultOrganizationUnit(academyLocationId, purpose, StructureType.SAU);
		if (nameValueModel!=null) {
			defaultOrganizationUnitId = nameValueModel.getId();
		}
		return defaultOrganizationUnitId;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnit> findAllIau() {
		return organizationUnitDAO.findAllIau();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OrganizationUnit> findAllIauAcaemyLocationWise(Long academyLocationId) {
		return organizationUnitDAO.findAllIauAcaemyLocationWise(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OrganizationUnit findByCode(String code) {
		return organizationUnitDAO.findByCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OrganizationUnit findOrganizationUnitByIAUCode(Long academyLocationId, String receivingIAUFromFS) {
		return organizationUnitDAO.findOrganizationUnitByIAUCode(academyLocationId, receivingIAUFromFS);
	}
	
	/**
	 * List form in which the caller chooses purpose and structure type. It returns whole units,
	 * not ids, and does no 0 substitution.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<OrganizationUnit> findDefaultOrganizationUnit(List<Long> academyLocationIds, Purpose purpose, StructureType structureType) {
		return organizationUnitDAO.findDefaultOrganizationUnit(academyLocationIds, purpose, structureType);
	}

	/**
	 * Loader variant of the default lookup, fixed to COURSE_EXECUTION and SAU like the single-id
	 * form. It returns the DAO's NameValueModel rows as they come.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findDefaultOrganizationUnitForLoader(List<Long> academyLocationId) {
		Purpose purpose = Purpose.COURSE_EXECUTION;
		return this.organizationUnitDAO.findDefaultOrganizationUnitForLoader(academyLocationId, purpose, StructureType.SAU);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Long> findUnitIdAndAcademyLocationId(List<Long> academyLocationIds, Purpose purpose, StructureType structureType) {
		return this.organizationUnitDAO.findUnitIdAndAcademyLocationId(academyLocationIds, purpose, structureType);
	}
}
