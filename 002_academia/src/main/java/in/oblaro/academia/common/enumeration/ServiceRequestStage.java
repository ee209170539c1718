/*
 * Six stages of a service request, plus a shared list that returns them in a fixed order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ServiceRequestStage {

	UNASSIGNED, INITIATED, INPROGRESS, PRECLOSURE, CLOSURE, CLOSED;

	public static List<ServiceRequestStage> serviceRequestStages = new ArrayList<ServiceRequestStage>();
	static {
		// The list order is not declaration order: CLOSURE comes first and UNASSIGNED fifth, so
		// anything shown from this list follows that order.
		serviceRequestStages.add(ServiceRequestStage.CLOSURE);
		serviceRequestStages.add(ServiceRequestStage.INITIATED);
		serviceRequestStages.add(ServiceRequestStage.INPROGRESS);
		serviceRequestStages.add(ServiceRequestStage.PRECLOSURE);
		serviceRequestStages.add(ServiceRequestStage.UNASSIGNED);
		serviceRequestStages.add(ServiceRequestStage.CLOSED);
	}

	public static List<ServiceRequestStage> findAllServiceRequestStage() {
		return serviceRequestStages;
	}
}
