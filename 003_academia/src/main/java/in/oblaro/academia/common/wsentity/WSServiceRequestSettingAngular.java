/*
 * Carries the setting for one service request type: name and code, program and program-group ids,
 * a config id, its ServiceRequestGroup and a set of program-group entries. Lombok @Data generates
 * every accessor.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ServiceRequestGroup;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSServiceRequestSettingAngular extends WSBaseEntity {
    private Boolean isProgramLevel;
    private String requestTypeName;
    private String requestTypeCode;
    private Long programId;
    private Long programGroupId;
    private Long requestTypeId;
    private Long configId;
    private Set<WSProgramGroupAngularPortal> programGroupConfig;
    private ServiceRequestGroup serviceRequestGroup;

}
