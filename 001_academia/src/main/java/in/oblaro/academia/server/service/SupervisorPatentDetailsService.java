/*
 * Declares the service contract for SupervisorPatentDetails entities, with one thesis-details
 * lookup by faculty.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.aim.AIMThesisDetailsModel;
import in.oblaro.academia.server.entity.SupervisorPatentDetails;

import java.util.List;

public interface SupervisorPatentDetailsService extends GenericService<SupervisorPatentDetails> {

	/**
	 * Takes facultyId as a String and returns AIMThesisDetailsModel views.
	 */
	List<AIMThesisDetailsModel> getThesisDetails(String facultyId);
}
