/*
 * Names a request that can be raised, with a label for display and its sub-requests; extends no
 * base entity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSAngularRaiseServiceRequest{

	private String requestName;
	private String displayRequestName;
	private List<WSAngularSubRequest> subRequest;
	
}
