/*
 * Records reasons for reopening enquiries, either as a batch tied to admission enquiry details or
 * as a single reason for other enquiry types. Each endpoint maps the web entities with Dozer,
 * loads the enquiry through the enquiry service, and hands the pieces to the reopen service to
 * save.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEnquiryReOpenReason;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryReopenReasonService;
import in.oblaro.academia.server.service.EnquiryService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryReopenReason")
public class EnquiryReopenReasonResource
{
	@Autowired
	private EnquiryReopenReasonService		enquiryReopenReasonService;

	@Autowired
	private AdmissionEnquiryDetailsService	admissionEnquiryDetailsService;

	@Autowired
	DozerBeanMapper							mapper;
	@Autowired
	private EnquiryService enquiryService;

	@POST
	@Path(value = "/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(List<WSEnquiryReOpenReason> wsEnquiryReOpenReasonList)
	{
		// The reason list and the admission detail list are filled in step, so the detail at each
		// index belongs to the reason at the same index when reopenSave receives them.
		List<EnquiryReOpenReason> enqRopenReasonList = new ArrayList<EnquiryReOpenReason>();
		List<AdmissionEnquiryDetail> admissionEnqDtlList = new ArrayList<AdmissionEnquiryDetail>();
		Long enquiryId = null;
		for (WSEnquiryReOpenReason wsObj : wsEnquiryReOpenReasonList)
		{
			EnquiryReOpenReason enqReopenReason = mapper.map(wsObj, EnquiryReOpenReason.class);
			enqRopenReasonList.add(enqReopenReason);
			AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService.findAdmissionEnquiryDetailForEnqReOpenReason(wsObj.getAdmissionEnqDetailsId());
			admissionEnqDtlList.add(admissionEnquiryDetail);
			// The enquiry id comes from the first entry only; enquiries named by later entries are
			// not read.
			if(enquiryId == null)
			{
				enquiryId = wsObj.getEnquiry().getId();
			}
		}
		Enquiry enquiry = enquiryService.findById(enquiryId);
		enquiryReopenReasonService.reopenSave(enqRopenReasonList, admissionEnqDtlList,enquiry);
		// The result is always 0 whatever reopenSave does, so the value tells callers nothing
		// beyond a normal return.
		return  0L;
	}

	/**
	 * The single reason is mapped, its enquiry is reloaded by id, and the reopen service's
	 * returned value is passed straight back to the caller.
	 */
	@POST
	@Path(value = "/otherEnquiryTypeReopenSave")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long otherEnquiryTypeReopenSave(WSEnquiryReOpenReason wsEnquiryReOpenReason)
	{
		EnquiryReOpenReason enquiryReOpenReason = mapper.map(wsEnquiryReOpenReason, EnquiryReOpenReason.class);
		Enquiry enquiry = enquiryService.findById(wsEnquiryReOpenReason.getEnquiry().getId());
		return enquiryReopenReasonService.otherEnquiryTypeReopenSave(enquiryReOpenReason,enquiry);

	}
}
