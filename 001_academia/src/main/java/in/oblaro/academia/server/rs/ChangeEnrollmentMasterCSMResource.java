/*
 * Serves two JSON GET endpoints, each requiring the COREERP authority. Both fetch
 * ChangeEnrollmentMasterCSM records through the injected service, keep only records whose
 * isConfigure flag is true, and copy their id, from/to statuses and flags into WSNameValue
 * objects. The status-filtered endpoint also copies the target status into value and appends one
 * extra entry that carries the requested fromStatus.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ChangeEnrollmentMasterCSM;
import in.oblaro.academia.server.service.ChangeEnrollmentMasterCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/changeEnrollmentMasterCSM")
public class ChangeEnrollmentMasterCSMResource {

	/**
	 * Spring injects this service, and both endpoints read records only through it.
	 */
	@Autowired
	private ChangeEnrollmentMasterCSMService changeEnrollmentMasterCSMService;

	/**
	 * This method is used to get the list of the ChangeEnrollmentMasterCSM
	 * 
	 * @return returns the list of the ChangeEnrollmentMasterCSM
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<ChangeEnrollmentMasterCSM> findAll = changeEnrollmentMasterCSMService.findAll();
		List<WSNameValue> WsChangeEnrollmentMasterCSM = new ArrayList<WSNameValue>();
		for (ChangeEnrollmentMasterCSM records : findAll) {
			// Records whose isConfigure flag is false are skipped, so the returned list can be
			// shorter than the service result, or empty.
			if (records.getIsConfigure()) {
				WSNameValue checkEnrollmentMaster = new WSNameValue();
				checkEnrollmentMaster.setId(records.getId());
				checkEnrollmentMaster.setChangeEnrollmentMasterFrom(records.getChangeEnrollmentMasterFrom());
				checkEnrollmentMaster.setChangeEnrollmentMasterTo(records.getChangeEnrollmentMasterTo());
				checkEnrollmentMaster.setIsCurrentAcademicTerm(records.getIsCurrentAcademicTerm());
				checkEnrollmentMaster.setIsConfigure(records.getIsConfigure());
				WsChangeEnrollmentMasterCSM.add(checkEnrollmentMaster);
			}
		}
		return WsChangeEnrollmentMasterCSM;
	}

	/**
	 * This method is used to get the list of the ChangeEnrollmentMasterCSM Using
	 * fromStatus
	 * 
	 * @return returns the list of the ChangeEnrollmentMasterCSM Using fromStatus
	 */
	@GET
	@Path("/getEnrollmentMasterUsingFromStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSNameValue> findEnrollmentMasterByFromStatus(@QueryParam("fromStatus") String fromStatus,
			@QueryParam("isCurrentAcademicTerm") Boolean isCurrentAcademicTerm) {
		// Both query parameters are passed through unchanged, and JAX-RS supplies null for any
		// parameter missing from the request.
		List<ChangeEnrollmentMasterCSM> enrollmentMaster = changeEnrollmentMasterCSMService
				.findEnrollmentMasterByFromStatus(fromStatus, isCurrentAcademicTerm);
		List<WSNameValue> listEnrollmentMaster = new ArrayList<WSNameValue>();
		for (ChangeEnrollmentMasterCSM records : enrollmentMaster) {
			if (records.getIsConfigure()) {
				WSNameValue checkEnrollmentMaster = new WSNameValue();
				checkEnrollmentMaster.setId(records.getId());
				checkEnrollmentMaster.setChangeEnrollmentMasterFrom(records.getChangeEnrollmentMasterFrom());
				checkEnrollmentMaster.setChangeEnrollmentMasterTo(records.getChangeEnrollmentMasterTo());
				checkEnrollmentMaster.setIsCurrentAcademicTerm(records.getIsCurrentAcademicTerm());
				checkEnrollmentMaster.setIsConfigure(records.getIsConfigure());
				// Unlike findAll, this endpoint also fills value with the target status, so each
				// entry carries that status twice.
				checkEnrollmentMaster.setValue(records.getChangeEnrollmentMasterTo());
				listEnrollmentMaster.add(checkEnrollmentMaster);
			}
		}
		// This entry is added after the loop, so it is always the last element and has only value
		// set. For example, a status with two configured records returns three elements, and one
		// with none returns just this entry.
		WSNameValue fromStatuesValue = new WSNameValue();
		fromStatuesValue.setValue(fromStatus);
		listEnrollmentMaster.add(fromStatuesValue);
		return listEnrollmentMaster;
	}
}
