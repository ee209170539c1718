/*
 * Declares, over GenericService, how FreeFormServiceRequestSetting records are found. Settings are
 * selected by criteria, by a student with category, location, focus and program ids, by an id with
 * category and academy, by request setting id, or by String codes for type, category, service
 * request category and program. A separate form returns WSFreeFormServiceRequestSettingAngular
 * rows for a grid.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSFreeFormServiceRequestSettingAngular;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;

import java.util.List;

public interface FreeFormServiceRequestSettingService extends GenericService<FreeFormServiceRequestSetting> {

    List<FreeFormServiceRequestSetting> findFreeFormRequestSettings(ServiceRequestSettingCriteria dataListCriteria);

    List<FreeFormServiceRequestSetting> findByFreeFormRequestCategory(Long studentId, ServiceRequestCategory category,Long academyLocationId,Long focusId , List<Long> programIds);

    FreeFormServiceRequestSetting findByFreeFormRequest(Long id,ServiceRequestCategory category,Long academyId);

    FreeFormServiceRequestSetting findByServiceRequestSettingId(Long requestSettingId);

    FreeFormRequestType findRequestTypeByCode(String typeCode);

    /**
     * Every lookup key except focusId is a String, so arguments swapped in position still compile.
     */
    FreeFormServiceRequestSetting findByRequestCategoryAndType(String typeCode , String category,String serviceRequestCategory,String program,Long focusId);

    /**
     * This overload of the single-argument findRequestTypeByCode also takes a category String, and
     * both forms return one FreeFormRequestType.
     */
    FreeFormRequestType findRequestTypeByCode(String typeCode , String category);

    FreeFormServiceRequestSetting findByFreeFormRequestForAngularPortal(Long id, ServiceRequestCategory category, Long academyLocationId) ;
    List<WSFreeFormServiceRequestSettingAngular> findByFreeFormRequestCategoryForGrid(ServiceRequestCategory category, Long academyLocationId, Long focusId , List<Long> programIds);

}
