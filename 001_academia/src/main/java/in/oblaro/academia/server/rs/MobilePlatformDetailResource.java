/*
 * Reads and changes mobile platform detail records under /mobilePlatformDetail for COREERP
 * holders. One method looks up a platform's record and maps it with Dozer. The other loads the
 * platform's records whose status is true and saves them back with status false in a single
 * updateAll call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMobilePlatformDetail;
import in.oblaro.academia.server.entity.MobilePlatformDetail;
import in.oblaro.academia.server.service.MobilePlatformDetailService;

import java.util.List;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/mobilePlatformDetail")
public class MobilePlatformDetailResource {

	@Autowired
	private MobilePlatformDetailService mobilePlatformDetailService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findByPlatform")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSMobilePlatformDetail findByPlatform(@QueryParam("platform") String platform) {
		MobilePlatformDetail mobilePlatformDetail = 
				mobilePlatformDetailService.findByPlatform(platform);
		// Stays null when the service finds nothing, so the client gets an empty response rather
		// than an error.
		WSMobilePlatformDetail wsMobilePlatformDetail = null;
		if(mobilePlatformDetail!=null) {
			wsMobilePlatformDetail = mapper.map(mobilePlatformDetail, WSMobilePlatformDetail.class);
		}
		return wsMobilePlatformDetail;
	}
	
	@POST
	@Path("/setPlatformAsActive")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void setPlatformAsActive(@FormParam("platform") String platform) {
		// Only records with status true are fetched, so each one found is switched to false. When
		// none exist, updateAll is skipped. The method returns nothing, which is answered as an
		// empty response.
		List<MobilePlatformDetail> mobilePlatformDetails = 
				mobilePlatformDetailService.findByPlatformAndStatus(platform,true);
		if(mobilePlatformDetails!=null && !mobilePlatformDetails.isEmpty()) {
			for (MobilePlatformDetail mobilePlatformDetail : mobilePlatformDetails) {
				mobilePlatformDetail.setStatus(false);
			}
			mobilePlatformDetailService.updateAll(mobilePlatformDetails);
		}
	}

}
