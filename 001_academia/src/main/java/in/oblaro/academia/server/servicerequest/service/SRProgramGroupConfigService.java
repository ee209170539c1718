package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service layer for Service Requests configuration(Setup)
 * 
 *
 */
public interface SRProgramGroupConfigService extends GenericService<ServiceRequestProgramGroupConfig> {

  /**
   * Find Service Request Program Group Config by programId, programGroupId and ServiceRequestSetting id
   * 
   * @param id Service Request Setting id
   * @param programGroupId 
   * @param programId 
   * @return
   */
  Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySRSId(Long id, Long programId, Long programGroupId);

  /**
   * Find Service Request Program Group Config by programId, programGroupId and setting id
   * 
   * @param settingId
   * @param programGroupId 
   * @param programId 
   * @return service request program group config
   */
  Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySettingId(Long settingId, Long programId, Long programGroupId);

  /**
   * Find Service Request Program Group Details by SRS id
   * 
   * @param id
   * @return
   */
  Set<ServiceRequestProgramGroupConfig> getSRProgramGroupDetailsBySRSId(Long id);

  /**
   * Find Setting Id on the basis of programId and group Id 
   * 
   * @param programId
   * @param programGroupId
   * @param communicationTypeId
   * @return
   */
  Long findServiceRequestSettingId(Long programId, Long programGroupId, Long communicationTypeId);

  /**
   * Find program group by program id
   * 
   * @param collect
   * @return program group
   */
  Map<Long, String> getProgramGroupByProgramIds(List<Long> collect);

  /**
   * Find Service Request Program Group Config by programId, programGroupId and ServiceRequestSetting id
   * 
   * @param id Service Request Setting id
   * @param programId 
   * @param programGroupId 
   * @return
   */
  List<WSProgramGroupAngularPortal> findSRProgramGroupDetailsBySRSIdNew(Long id, Long programId, Long programGroupId);

}
