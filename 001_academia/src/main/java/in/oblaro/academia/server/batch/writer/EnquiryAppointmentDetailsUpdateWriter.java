/*
 * Spring Batch writer that maps incoming appointment payloads to SGAppointment entities through
 * the Dozer-based mapping helper and saves all of them in one updateAll call. Items without an id
 * are dropped. When an appointment names both an enquiry and an intermediate type by id, a
 * Completed visit status stamps the completion time. The intermediate type is then moved onto the
 * stored enquiry, which is updated before the appointments are saved.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSGAppointment;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class EnquiryAppointmentDetailsUpdateWriter implements ItemWriter<WSSGAppointment> {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EnquiryService enquiryService;
	
	@Autowired
	private SGAppointmentService sgAppointmentService;
	@Override
	public void write(List<? extends WSSGAppointment> SGAppointmentList) throws Exception 
	{
		List<SGAppointment> sgAppointmentList = new ArrayList<SGAppointment>();
		if(CollectionUtils.isNotEmpty(SGAppointmentList))
		{
			for(WSSGAppointment wsSGAppoint : SGAppointmentList)
			{
				if(wsSGAppoint.getId()!=null)
				{
					SGAppointment sgAppointment = MappingUtil.includeCustomData(mapper, wsSGAppoint, SGAppointment.class);
					if(sgAppointment.getEnquiry()!=null && sgAppointment.getEnquiry().getId()!=null && sgAppointment.getEnqIntermediateType()!=null && sgAppointment.getEnqIntermediateType().getId()!=null)
					{
						// The visit status id resolves to a list of name/value rows. Any row whose
						// code equals Completed, ignoring case, sets the completion time to now,
						// and a missing status skips the loop.
						List<WSNameValue> sgVisitStatus = sgAppointment.getSgVisitStatus()!=null ? sgAppointmentService.findSgVisitStatusById(sgAppointment.getSgVisitStatus().getId()) : null;
						if(sgVisitStatus!=null && !sgVisitStatus.isEmpty())
						{
							for(WSNameValue status : sgVisitStatus)
							{
								if(status.getCode().equalsIgnoreCase("Completed"))
									sgAppointment.setAppointmentCompletionDateTime(new Date());
							}
						}
						EnqIntermediateType enqIntermediateType = sgAppointment.getEnqIntermediateType();
						Enquiry enquiry = enquiryService.findByEnquiryId(sgAppointment.getEnquiry().getId());
						if(enquiry!=null)
						{
							
							enquiry.setEnqIntermediateType(enqIntermediateType);
							enquiryService.update(enquiry);
							// The type is cleared from the appointment only after the enquiry has
							// taken it, so an appointment whose enquiry is not found keeps its
							// type.
							sgAppointment.setEnqIntermediateType(null);
						}
						
					}
					sgAppointmentList.add(sgAppointment);
				}
			}
			// Skips the save when every item lacked an id.
			if(CollectionUtils.isNotEmpty(sgAppointmentList))
				sgAppointmentService.updateAll(sgAppointmentList);	
		}
		
	}

}
