/*
 * Offers booking purposes to clients as name-value pairs. findAll reads every BookingPurpose
 * through BookingPurposeService and converts each with the shared Dozer mapper. The Swagger
 * annotations describe each endpoint's response type for generated API docs. Every POST endpoint
 * here requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BookingPurpose;
import in.oblaro.academia.server.service.BookingPurposeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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

/**
 * The Class BookingPurposeResource provides resource of BookingPurpose Entity
 * that provides API end points
 */
@Component
@Path("/bookingPurpose")
@Api(value = "Booking Purpose")
public class BookingPurposeResource {

  /**
   * Source of the BookingPurpose entities listed by findAll.
   */
  @Autowired
  private BookingPurposeService bookingPurposeService;

  /**
   * Dozer mapper that turns entities into their web shapes by matching field names.
   */
  @Autowired
  private DozerBeanMapper mapper;

  @GET
  @Path("/findAll")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
  public List<WSNameValue> findAll() {
    // Every purpose is returned at once, with no paging, filtering or location scoping.
    List<BookingPurpose> list = bookingPurposeService.findAll();
    // Presized to the entity count, since each entity becomes exactly one WSNameValue in the same
    // order.
    List<WSNameValue> values = new ArrayList<>(list.size());
    for (BookingPurpose bookingPurpose : list) {
      // Dozer builds a fresh WSNameValue per entity, so the entities themselves never leave the
      // service layer.
      values.add(mapper.map(bookingPurpose, WSNameValue.class));
    }
    return values;
  }

  @POST
  @Path("/create")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "Save Record", response = Long.class)
  public Long create(WSAcademy wsResourcese) {



    return Long.valueOf(1);
  }

  public void validate() {}

  @POST
  @Path("/update")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "Update Record", response = Long.class)
  public Long update(WSAcademy wsResourcese) {



    return Long.valueOf(1);
  }

  @POST
  @Path("/delete")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "Delete Record", response = Long.class)
  public Long delete(@ApiParam(value = "Id", required = false) @QueryParam("id") Long id) {



    return id;
  }

}
