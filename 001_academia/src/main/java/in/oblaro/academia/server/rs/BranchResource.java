/*
 * Serves library branches and their links to academy locations. findAllBranchList narrows branches
 * to those mapped to a location through AcademyLocationBranchesService, then asks BranchesService
 * for them and maps each to WSNameValueModel. findAllMapLocationWithBranch returns a paged view of
 * location-branch mappings matching a query. mapLocationWithBranch converts the posted model into
 * an AcademyLocationKohaBranch entity and stores it. Only the POST endpoint carries an authority
 * check.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.service.AcademyLocationBranchesService;
import in.oblaro.academia.server.service.BranchesService;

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
 * The Class BranchResource provides Branch Resources.
 *
 */
@Component
@Path("/branchResource")
public class BranchResource {

  @Autowired
  private BranchesService branchService;

  @Autowired
  private AcademyLocationBranchesService academyLocationBranchesService;

  @Autowired
  private DozerBeanMapper mapper;

  @GET
  @Path("/findAllBranchList")
  @Produces(MediaType.APPLICATION_JSON)
  public List<WSNameValue> findAllBranchList(@QueryParam("academyLocationId") Long academyLocationId) {
	  
	  List<Long> branchIds = null;
	  // Branch filtering applies only for a positive location id; a null, zero or negative id
	  // leaves branchIds null, and that null is passed on to the service.
	  if (academyLocationId !=null && academyLocationId > 0) {
		  branchIds = academyLocationBranchesService.findAllMappedBranch(academyLocationId);
	  }
	  // If location is having the brances list as empty there should be no data.
	  if (academyLocationId !=null && academyLocationId > 0 && branchIds.size() == 0) {
		  // A real location with no mapped branches gets an empty list instead of falling through
		  // to the unfiltered query.
		  return new ArrayList<>();
	  }	  
	  // Receives both the mapped branch ids and the location id.
	  List<WSBranchesModel> branchList = branchService.findAllBranchList(branchIds ,academyLocationId);
      List<WSNameValue> returnList = new ArrayList<>(branchList.size());
      for(WSBranchesModel model : branchList) {
          // Dozer copies each branch model into a WSNameValueModel by matching field names.
          WSNameValueModel wsNameValue = mapper.map(model, WSNameValueModel.class); 
          returnList.add(wsNameValue);
      }
      return returnList;
  }

  @GET
  @Path("/findAllMapLocationWithBranch")
  @Produces(MediaType.APPLICATION_JSON)
  public GridData<WSNameValueModel> findAllMapLocationWithBranch(@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("qry") String qry,@QueryParam("page") Integer page, @QueryParam("limit") int limit) {
      // Runs the mapping query for the location and search text once to get the rows to return.
      List<WSNameValueModel> academyLocationBranch = branchService.findAllMapLocationWithBranch(academyLocationId, qry); 
      // The total count comes from a second identical query, so it always equals the number of
      // rows fetched above.
      Integer totalCount = branchService.findAllMapLocationWithBranch(academyLocationId, qry).size();  
      List<WSNameValueModel> returnList = new ArrayList<>(academyLocationBranch.size());
      for(WSNameValueModel model : academyLocationBranch) {
          // Dozer builds a new WSNameValueModel from each row of the same type.
          WSNameValueModel wsNameValue = mapper.map(model, WSNameValueModel.class); 
          returnList.add(wsNameValue);
      }
      GridData<WSNameValueModel> gridData = new GridData<>();
      // page is unboxed here, so the page query parameter has to be present.
      gridData = gridData.customPagination(page, totalCount, returnList, limit);
      return gridData;
  }

  @POST
  @Path("/mapLocationWithBranch")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "Save Record", response = Long.class)
  public Long mapLocationWithBranch(WSAcademyLocationBranchAndCategoryModel wsAcademyLocation) {
	  // Dozer builds the entity from the posted location, branch and category model, and the id
	  // returned by create is sent back as the response.
	  AcademyLocationKohaBranch academyLocationKohaBranch = mapper.map(wsAcademyLocation, AcademyLocationKohaBranch.class);
      return academyLocationBranchesService.create(academyLocationKohaBranch);
  }
  
}
