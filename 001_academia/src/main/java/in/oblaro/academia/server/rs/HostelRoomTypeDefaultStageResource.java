/*
 * Read-only endpoint that lists the default fee stages of a hostel room type and is open to both
 * the COREERP and the PUBLIC authority. Each stored stage is rebuilt by hand as a
 * WSHostelRoomTypeDefaultStage whose linked room type, fee plan, plan rule, stage and rule stage
 * are new objects holding only their ids.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSFeeStageMaster;
import in.oblaro.academia.common.wsentity.WSHostelRoomType;
import in.oblaro.academia.common.wsentity.WSHostelRoomTypeDefaultStage;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.service.HostelRoomTypeDefaultStageService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelRoomTypeDefaultStageResource")
public class HostelRoomTypeDefaultStageResource {
	
	 @Autowired
	 private DozerBeanMapper mapper;
	 
	 
	 @Autowired
	 private HostelRoomTypeDefaultStageService hostelRoomTypeDefaultStageService;
	 
	 
	 
	 /**
	  * The stages come from the service by room type id and are converted one by one in the order
	  * the service returns them.
	  */
	 @GET
		@Path("/findByRoomTypeId")
		@Produces({ MediaType.APPLICATION_JSON })
		@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
		public List<WSHostelRoomTypeDefaultStage> findByRoomTypeId(@QueryParam("roomTypeId") Long roomTypeId) {
			
			List<HostelRoomTypeDefaultStage> tempList = hostelRoomTypeDefaultStageService.findByRoomTypeId(roomTypeId);
			
			List<WSHostelRoomTypeDefaultStage> wsHostelRoomTypeDefaultStageList = new ArrayList<>();
			
			for (HostelRoomTypeDefaultStage action : tempList) {
				
				// Every nested object is a fresh instance set with just the id, so the client
				// receives references rather than the full fee plan, rule or stage details.
				WSHostelRoomTypeDefaultStage wsHostelRoomTypeDefaultStage = new WSHostelRoomTypeDefaultStage(); 
				wsHostelRoomTypeDefaultStage.setId(action.getId());
				
				
				WSHostelRoomType wsHostelRoomType = new WSHostelRoomType();
				wsHostelRoomType.setId(action.getHostelRoomType().getId());
				wsHostelRoomTypeDefaultStage.setHostelRoomType(wsHostelRoomType);
				
				

				WSFeePlan wsFeePlan = new WSFeePlan();
				wsFeePlan.setId(action.getFeePlan().getId());
				wsHostelRoomTypeDefaultStage.setFeePlan(wsFeePlan);
				
				
				
				WSFeePlanRule wsFeePlanRule = new WSFeePlanRule();
				wsFeePlanRule.setId(action.getFeePlanRule().getId());
				wsHostelRoomTypeDefaultStage.setFeePlanRule(wsFeePlanRule);
				
				
				WSFeeStageMaster wsFeePlanStage = new WSFeeStageMaster();
				wsFeePlanStage.setId(action.getFeePlanStage().getId());
				wsHostelRoomTypeDefaultStage.setFeePlanStage(wsFeePlanStage);
				
				
				WSFeePlanRuleStage wsFeePlanRuleStage = new WSFeePlanRuleStage();
				wsFeePlanRuleStage.setId(action.getFeePlanRuleStage().getId());
				wsHostelRoomTypeDefaultStage.setFeePlanRuleStage(wsFeePlanRuleStage);
				
				wsHostelRoomTypeDefaultStageList.add(wsHostelRoomTypeDefaultStage);
			}
			
			

					
			// When the service finds no stages for the room type, an empty list is returned rather
			// than null.
			return wsHostelRoomTypeDefaultStageList;
		}

}
