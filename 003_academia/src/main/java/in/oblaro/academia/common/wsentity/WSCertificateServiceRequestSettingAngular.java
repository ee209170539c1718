/*
 * JAXB root data holder for one request setting: code, value, program-level flag, setting id and
 * request type.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSCertificateServiceRequestSettingAngular extends WSBaseEntity {
	private String code;
	private String value;
	private Boolean isProgramLevel;
	private Long settingId;
	private Long requestTypeId;
	private String requestType;
}
