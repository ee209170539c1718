/*
 * Exposes a JSON GET endpoint, open only to holders of the COREERP authority, that returns every
 * sibling ranking the service finds. Each ranking is converted field by field into a web entity
 * for the client.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSSiblingRanking;
import in.oblaro.academia.server.entity.SiblingRanking;
import in.oblaro.academia.server.service.SiblingRankingService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/siblingRanking")
public class SiblingRankingResource {

	@Autowired
	private SiblingRankingService siblingRankingService;
	
	 @GET
	 @Path("/findAllSiblingRanking")
	 @Produces(MediaType.APPLICATION_JSON)
	 @PreAuthorize("hasAuthority('COREERP')")
	 public List<WSSiblingRanking> findAllSiblingRanking() {
		 List<SiblingRanking> disSiblingRanking = siblingRankingService.findAllSiblingRanking();
		 List<WSSiblingRanking> wsSiblingRanking = new ArrayList<>();
		 // Copies only id, code and value into each web entity and keeps the service's order. An
		 // empty service list gives an empty JSON array.
		 for (SiblingRanking siblingRanking : disSiblingRanking){
			 Long sibId = siblingRanking.getId();
			 String sibCode = siblingRanking.getCode();
			 String sibValue = siblingRanking.getValue();
			 
			 WSSiblingRanking wsSiblingRanking1 = new WSSiblingRanking();
			 wsSiblingRanking1.setId(sibId);
			 wsSiblingRanking1.setCode(sibCode);
			 wsSiblingRanking1.setValue(sibValue);
			 wsSiblingRanking.add(wsSiblingRanking1);
		 }
		 return wsSiblingRanking;
	}
}
