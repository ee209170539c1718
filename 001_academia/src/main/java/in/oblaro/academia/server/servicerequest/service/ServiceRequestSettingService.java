/*
 * Declares the operations on ServiceRequestSetting records, added to the members inherited from
 * GenericService. Callers can look settings up by a criteria object, by request type, by program
 * or course, or by setting id. Results come back as entities, in-progress status rows, document
 * rules, bare Long values or name/value pairs. Two methods, findRequestTypesByGroup and
 * findRequestTypesByGroupNew, take the same seven parameters in the same order. The first returns
 * ServiceRequestSetting entities and the second returns WSServiceRequestSettingAngular web
 * entities.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceRequestSettingAngular;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;

import java.util.List;

public interface ServiceRequestSettingService extends GenericService<ServiceRequestSetting> {

	List<ServiceRequestSetting> findServiceRequestSettings(final ServiceRequestSettingCriteria serviceRequestSettingCriteria);

	/**
	 * Takes both a single group and a separate list of groups; the same parameter list is declared
	 * again by findRequestTypesByGroupNew, so a new filter added here has a matching place there.
	 */
	List<ServiceRequestSetting> findRequestTypesByGroup(ServiceRequestCategory category, Long platform,
			ServiceRequestGroup group, Long programId, Long batchId, ServiceRequestTypesEnum serviceRequestTypesEnum,
			List<ServiceRequestGroup> serviceRequestGroupsActionStatus);

	List<ServiceRequestSettingStatus> findInProgressStatusByRequestSetting(Long serviceRequestSettingId);

	ServiceRequestSetting findIdByRequestTypeId(Long requestTypeId, Long programId, ServiceRequestCategory profile);

	/**
	 * The second argument is named only id; which record it identifies is told by the method name,
	 * here and in the admission variant below.
	 */
	List<DocumentRule> findDocumentApplicableForFaculty(Long serviceRequestSettingId, Long id);

	List<DocumentRule> findDocumentApplicableForAdmissionId(Long serviceRequestSettingId, Long id);

	ServiceRequestSetting findByRequestTypeId(Long requestTypeId);

	/**
	 * Unlike findByServiceRequestSettingId, this adds a boxed Boolean active filter, so a caller
	 * can pass null; this signature does not fix how null is treated.
	 */
	ServiceRequestSetting findById(Long serviceRequestSettingId, Boolean active);

	List<WSNameValue> findByConfiguredServiceRequestCategory(ServiceRequestCategory serviceRequestCategory, Long academyLocationId);

	ServiceRequestSetting findByServiceRequestSettingId(Long serviceRequestSettingId);

	/**
	 * Returns a single Long for a courseId and requestSettingId pair rather than an entity; the
	 * boxed type allows a null result, as with the program variant below.
	 */
	Long findProgGroupServiceRequestSettingId(Long courseId, Long requestSettingId);

	Long findProgServiceRequestSettingId(Long courseId, Long requestSettingId);

	List<WSServiceRequestSettingAngular> findRequestTypesByGroupNew(ServiceRequestCategory category, Long platform,
			ServiceRequestGroup group, Long programId, Long batchId, ServiceRequestTypesEnum serviceRequestTypesEnum,
			List<ServiceRequestGroup> serviceRequestGroupsActionStatus);

}
