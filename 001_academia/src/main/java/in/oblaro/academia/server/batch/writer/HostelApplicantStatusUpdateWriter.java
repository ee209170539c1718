/*
 * Applies a chunk of hostel offer rows to their applicant hostel requirements. It loads the
 * requirements named by the rows and copies each row's cancellation reason and offer acceptance
 * onto its requirement. It saves a new offer detail for rows whose requirement has no recognised
 * status yet and reports the rest as duplicates. Each row's status is then written back to its
 * requirement, all loaded requirements are updated together, and events are raised for issued
 * offer letters and cancelled applications.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.HostelOfferDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class HostelApplicantStatusUpdateWriter extends CommonLoaderMapper implements ItemWriter<HostelOfferDetail>{
	@Autowired
	private HostelOfferDetailService hostelOfferDetailService ;
	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	
	@Autowired
	private UserTriggeredEventProcessorService  userTriggeredEventProcessorService;
	
	@Override
	public void write(List<? extends HostelOfferDetail> items) throws Exception {
	    // Status taken from each row, keyed by requirement id; when two rows share a requirement,
	    // the later row's status wins.
	    Map<Long, HostelApplicationStatusEnum> map = new HashMap<Long, HostelApplicationStatusEnum>();
	    List<Long> appIds = new ArrayList<Long>();
	    items.stream().forEach(a->appIds.add(a.getApplicationHostelRequirementId()));
	    List<ApplicantHostelRequirement> applicantHostelRequirementList = applicantHostelRequirementService.findEntityInstanceByIds(appIds);
	    // Stored status of each loaded requirement, read before anything changes; it is used below
	    // to tell new offers from ones already recorded.
	    Map<Long,HostelApplicationStatusEnum>hostelMap =new  HashMap<Long, HostelApplicationStatusEnum>();
	    applicantHostelRequirementList.stream().forEach(a->{
	    	HostelApplicationStatusEnum hase=hostelMap.put(a.getId(),a.getApplicationStatus());
	    });
	    if (CollectionUtils.isNotEmpty(applicantHostelRequirementList) && CollectionUtils.isNotEmpty(items)) {
	    	// Each loaded requirement receives its own row's cancellation reason and
	    	// acceptance flag.
	    	for (ApplicantHostelRequirement requirement : applicantHostelRequirementList) {
	    	for (HostelOfferDetail row : items) {
	    	if (Objects.equals(requirement.getId(), row.getApplicationHostelRequirementId())) {
	    	requirement.setCancellationReason(row.getCancellationReason());
	    	if(row.getHostelApplicationStatus() != null) {
	    	// Only OFFER_LETTER_ISSUED sets acceptance to TRUE; other statuses leave the flag as
	    	// it was loaded.
	    	if( row.getHostelApplicationStatus().equals(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED)) {
	    		requirement.setWeatherOfferAccepted(Boolean.TRUE);
	    		}
	    	}
	    	}
	    	}
	    	}
	    }
		for (HostelOfferDetail hostelOfferDetail : items) {
			Boolean isAlreadyExist = false ;
			try {
				
				// Rows whose requirement id was not loaded skip both the create and the duplicate
				// check, but they still reach the status map and the event below.
				if(hostelMap.containsKey(hostelOfferDetail.getApplicationHostelRequirementId())) {
				// A null result from fromCodeNameByLoader for the stored status's code marks the
				// row as new, and only in that case is the offer detail created.
				HostelApplicationStatusEnum hostelStatus= HostelApplicationStatusEnum.fromCodeNameByLoader(hostelMap.get(hostelOfferDetail.getApplicationHostelRequirementId()).getCodeValue());
				
				if(null==hostelStatus) {
					hostelOfferDetailService.create(hostelOfferDetail);
				}
				else
				{
					// The flag is set before throwBindException so that, if that call throws, the
					// catch below reports the same duplicate message instead of the exception's
					// own.
					isAlreadyExist = true;
					throwBindException("Error in Line Number:" + hostelOfferDetail.getRowNumber(),"record is already exist");
					
					}
				}
				map.put(hostelOfferDetail.getApplicationHostelRequirementId(), hostelOfferDetail.getHostelApplicationStatus());
			
				if(null != hostelOfferDetail) {
					if(hostelOfferDetail.getHostelApplicationStatus().equals(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED)) {
						// The offer letter event receives the offer detail's id as its only
						// context value.
						Object[] contextData = { hostelOfferDetail.getId() };
						 userTriggeredEventProcessorService.processEvent("APPLICANT_HOSTEL_OFFER_LETTER",
								contextData);
					}
				}
			} catch (Exception ex) {
				if (isAlreadyExist) {
					throwBindException("Error in Line Number:" + hostelOfferDetail.getRowNumber(),"record is already exist");

				} else {
					throwBindException("Error in Line Number:" + hostelOfferDetail.getRowNumber(), ex.getMessage());

				}
			}

		}
        // Requirements whose id matched no row get a null status from the map.
        for(ApplicantHostelRequirement app:applicantHostelRequirementList) {
        	app.setApplicationStatus(map.get(app.getId()));
        }
        // The update and the cancellation events run only when at least one requirement was
        // loaded, and ranking is cleared on the first requirement in the list alone.
        if (!applicantHostelRequirementList.isEmpty()) {
		applicantHostelRequirementList.get(0).setRanking(null);
		applicantHostelRequirementService.updateAll(applicantHostelRequirementList);
		
		for(ApplicantHostelRequirement item : applicantHostelRequirementList) {
			if(null != item) {
				// The status checked here is the one just copied from the rows, so events fire for
				// requirements this chunk set to CANCELLED.
				if(item.getApplicationStatus().equals(HostelApplicationStatusEnum.CANCELLED)) {
					Object[] contextData = { item.getId() };
					userTriggeredEventProcessorService.processEvent("HOSTEL_APPLICATION_CANCEL_APPLICANT", contextData);
				}
			}
			
		}
        }
}
}
