package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

/**
 *
 *  DAO class for Organization Unit
 *
 */
public interface OrganizationUnitDAO extends GenericDAO<OrganizationUnit, Long> {

	/**
	 * To get list of organization units
	 * 
	 * @param id
	 * @return
	 */
	List<OrganizationUnit> findAll(Long id);

	/**
	 * To get organizationUnit by Unit Id
	 * 
	 * @param id
	 * @return
	 */
	@Override
	OrganizationUnit findById(Long id);

	/**
	 * To get list of Active SupervisoryAndUnit Hierarchy
	 * 
	 * @param organizationUnitTypeId
	 * @return
	 */
	List<OrganizationUnit> findActiveSupervisoryUnitHierarchy(Long organizationUnitTypeId);

	/**
	 * To get list of Expired Organization Units
	 * 
	 * @return
	 */
	List<OrganizationUnit> findAllExpired();

	/**
	 * To get Default Organization Unit
	 * 
	 * @param academyId
	 * @param purpose
	 * @param structureType
	 * @return
	 */
	NameValueModel findDefaultOrganizationUnit(Long academyId, Purpose purpose, StructureType structureType);

	/**
	 * To get List of All Iau's
	 * 
	 * @return
	 */
	List<OrganizationUnit> findAllIau();

	/**
	 * To get list of Iau's by Academy Location
	 * 
	 * @param academyLocationId
	 * @return
	 */
	List<OrganizationUnit> findAllIauAcaemyLocationWise(Long academyLocationId);

	/**
	 * To get Organization Unit By Code
	 * 
	 * @param code
	 * @return
	 */
	public OrganizationUnit findByCode(String code);

	/**
	 * To get Organization Unit by IAU Code
	 * 
	 * @param iaunId
	 * @param iauCode
	 * @return
	 */
	public OrganizationUnit findOrganizationUnitByIAUCode(Long iaunId, String iauCode);

	/**
	 * To get List of Default Organization Units by Academy Locations
	 * 
	 * @param academyLocationIds
	 * @param purpose
	 * @param structureType
	 * @return
	 */
	public List<OrganizationUnit> findDefaultOrganizationUnit(List<Long> academyLocationIds, Purpose purpose,
			StructureType structureType);

	/**
	 * To get Default Organization Units for Loader
	 * 
	 * @param academyLocationIds
	 * @param purpose
	 * @param structureType
	 * @return
	 */
	public List<NameValueModel> findDefaultOrganizationUnitForLoader(List<Long> academyLocationIds, Purpose purpose,
			StructureType structureType);

	/**
	 * To get List of Organization Units and Corresponding Academy Locations
	 * 
	 * @param organizationIds
	 * @param purpose
	 * @param structureType
	 * @return
	 */
	public Map<Long, Long> findUnitIdAndAcademyLocationId(List<Long> organizationIds, Purpose purpose,
			StructureType structureType);

}
