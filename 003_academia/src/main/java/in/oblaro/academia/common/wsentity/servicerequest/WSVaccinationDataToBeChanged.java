package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSVaccinationDataToBeChanged extends WSDataToBeChanged {

	private static final long serialVersionUID = 1L;
}
