package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSScholarshipPrograms extends WSBaseEntity {

	private static final long serialVersionUID = 1L;
}
