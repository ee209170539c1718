/*
 * Handles exam-center room details over REST: deleting one by id, listing the rooms of an exam
 * center, and giving room numbers for a center as name-value pairs. Every endpoint needs the
 * COREERP authority. Each read copies service results into web types with the shared Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSCenterRoomDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CenterRoomDetailService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/centerRoomDetailResource")
@Api(value = "Center Room Detail")
public class CenterRoomDetailResource {
	
	/**
	 * Logger named after this class, used only when a delete fails.
	 */
	private static final Logger LOGGER = LogManager.getLogger();
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CenterRoomDetailService centerRoomDetailService;
	
	@DELETE
	@Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Boolean.class)
	public Boolean delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Any exception from the service is caught and logged with the id, and the caller gets
		// false instead of an error response; true only means the service call returned normally.
		try {
			centerRoomDetailService.delete(id);
			return true;
		} catch (Exception e) {
			LOGGER.error("Failed to delete center room detail with id " + id, e);
			return false;
		}
	}
	
	@GET
	@Path("/findCenterRoomDetailByExamCenterId")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSCenterRoomDetail.class,responseContainer="List")
	public List<WSCenterRoomDetail> findCenterRoomDetailByExamCenterId(@ApiParam(value = "Exam Center Id") @QueryParam("examCenterId") Long examCenterId,@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
		// Both ids go to the service as received, nulls included; the resulting entities are
		// copied into WSCenterRoomDetail in the same order.
		List<CenterRoomDetail> centerRoomDetails = centerRoomDetailService.findCenterRoomDetailByExamCenterId(examCenterId,academyLocationId);
		List<WSCenterRoomDetail> wsCenterRoomDetails = new ArrayList<>(centerRoomDetails.size());
		for( CenterRoomDetail centerRoomDetail : centerRoomDetails){
			WSCenterRoomDetail wsCenterRoomDetail = mapper.map(centerRoomDetail,WSCenterRoomDetail.class);
			wsCenterRoomDetails.add(wsCenterRoomDetail);
		}

		return wsCenterRoomDetails;
	}
	
	@GET
	@Path("/findRoomNoByCeriteria")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class,responseContainer="List")
	 public  List<WSNameValue> findRoomNoByCeriteria(@ApiParam(value = "Center Id") @QueryParam("centerId") Long centerId){
		List<WSNameValue> wsRoomDetails = new ArrayList<WSNameValue>();
		// A null centerId skips the service and returns an empty list, so this case yields an
		// empty result rather than a service call.
		if(centerId !=null) {
			// Room numbers come back as NameValueModel and are mapped one by one into WSNameValue.
			List<NameValueModel> roomDetails= centerRoomDetailService.findRoomNoByCeriteria(centerId);
			for(NameValueModel roomDetail:roomDetails){
				WSNameValue wsNameValue = mapper.map(roomDetail,WSNameValue.class);
				wsRoomDetails.add(wsNameValue);
			}
		}
		return wsRoomDetails;
	}
	
}
