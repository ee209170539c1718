package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the CourseTransferRequestDetail entity, filled from it by Dozer. It carries the entity's plain
 * fields and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSCourseTransferRequestDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;
}
