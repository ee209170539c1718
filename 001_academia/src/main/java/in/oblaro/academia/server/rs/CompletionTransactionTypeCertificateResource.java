/*
 * Serves the web endpoints for certificate records attached to a completion. It inherits the
 * generic operations of AbstractBaseResource, which are bound to this entity and web-model pair by
 * the constructor and to this service by getService. It adds listing by completion id, both whole
 * and paged, and status changes: a bulk move to COMPLETED and a single move to IN_PROGRESS. It
 * also looks up mapped passout certificates for several completion ids parsed from a query string.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCompleateChecklist;
import in.oblaro.academia.common.wsentity.WSCompletionTransactionTypeCertificate;
import in.oblaro.academia.common.wsentity.WSCompletionTransactionTypeCertificateListModel;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.service.CompletionTransactionTypeCertificateService;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/completionTransactionCertificate")
@Api(value = "Completion Transaction Type Certificate")
public class CompletionTransactionTypeCertificateResource extends AbstractBaseResource<CompletionTransactionTypeCertificate, WSCompletionTransactionTypeCertificate> {

  @Autowired
  private CompletionTransactionTypeCertificateService completionTransactionTypeCertificateService;

  public CompletionTransactionTypeCertificateResource() {
    super(CompletionTransactionTypeCertificate.class, WSCompletionTransactionTypeCertificate.class);
  }

  /**
   * Supplies the service that the inherited AbstractBaseResource operations work through.
   */
  @Override
  protected GenericService<CompletionTransactionTypeCertificate> getService() {
    return completionTransactionTypeCertificateService;
  }

  @GET
  @Path("/completion/{id}")
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  public List<WSCompletionTransactionTypeCertificateListModel> findByCompletionId(@PathParam("id") Long id) {
    // An empty result skips the loop and returns an empty list. Otherwise each entity is mapped,
    // and its status is then set by hand from completionStatus.
    List<CompletionTransactionTypeCertificate> entityList = completionTransactionTypeCertificateService.findByCompletionId(id);
    List<WSCompletionTransactionTypeCertificateListModel> listModelList = new ArrayList<>(entityList.size());
    if (entityList.size() > 0) {
      for (CompletionTransactionTypeCertificate entity : entityList) {
        WSCompletionTransactionTypeCertificateListModel model = getMapper().map(entity, WSCompletionTransactionTypeCertificateListModel.class);
        model.setStatus(entity.getCompletionStatus());
        listModelList.add(model);
      }
    }
    return listModelList;
  }

  @POST
  @Path("/markAsComplete")
  @Consumes({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available")
  public void markAsComplete(@ApiParam(value = "Compleate Checklist") WSCompleateChecklist wsCompleateChecklist) {
    // A null id list becomes an empty one, so the service always receives a non-null list.
    List<Long> ids = wsCompleateChecklist.getIds();
    if (ids == null) {
      ids = new ArrayList<>();
    }
    // Statuses are changed only on the loaded entities here, and then written together with the
    // completion id through updateAllCertificate.
    List<CompletionTransactionTypeCertificate> entities = completionTransactionTypeCertificateService.findRecordsForIds(ids);
    for (CompletionTransactionTypeCertificate completionTransactionTypeCertificate : entities) {
      completionTransactionTypeCertificate.setCompletionStatus(CompletionStatus.COMPLETED);
    }
    completionTransactionTypeCertificateService.updateAllCertificate(entities, wsCompleateChecklist.getCompletionId());
  }

  @GET
  @Path("/markInProgress")
  @PreAuthorize("hasAuthority('COREERP')")
  @ApiOperation(value = "No Description Available", response = Long.class)
  public Long markCertificateInProgrss(@ApiParam(value = "Id") @QueryParam("id") Long id) {
    // The record found by id is moved to IN_PROGRESS and saved, and the id that was passed in is
    // returned.
    CompletionTransactionTypeCertificate transactionTypeCertificate = completionTransactionTypeCertificateService.findById(id);
    transactionTypeCertificate.setCompletionStatus(CompletionStatus.IN_PROGRESS);
    completionTransactionTypeCertificateService.update(transactionTypeCertificate);
    return id;
  }

  @GET
  @Path("/completionCertificates/{id}")
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<WSCompletionTransactionTypeCertificateListModel> completionCertificates(@PathParam("id") Long id, @QueryParam("page") Integer pageNo,
      @QueryParam("limit") Integer limit) {
    // With no certificates, the fresh GridData is returned without pagination. Otherwise the whole
    // list is mapped and then paged in memory, with the total taken as the size of that list.
    List<CompletionTransactionTypeCertificate> entityList = completionTransactionTypeCertificateService.findByCompletionId(id);
    GridData<WSCompletionTransactionTypeCertificateListModel> gridData = new GridData<>();
    List<WSCompletionTransactionTypeCertificateListModel> listModelList = new ArrayList<>(entityList.size());
    if (!entityList.isEmpty()) {
      for (CompletionTransactionTypeCertificate entity : entityList) {
        WSCompletionTransactionTypeCertificateListModel model = getMapper().map(entity, WSCompletionTransactionTypeCertificateListModel.class);
        model.setStatus(entity.getCompletionStatus());
        listModelList.add(model);
      }
      gridData = gridData.customPagination(pageNo, listModelList.size(), listModelList, limit);
    }
    return gridData;
  }

  @GET
  @Path("/completionCertificatesByIds")
  @Produces({MediaType.APPLICATION_JSON})
  @PreAuthorize("hasAuthority('COREERP')")
  public List<WSCompletionTransactionTypeCertificateListModel> completionCertificatesByIds(@QueryParam("ids") String completionId,
      @QueryParam("type") String type) {
    // The ids parameter is a single string that DAOUtil turns into a Long array. Arrays.asList
    // wraps it as a fixed-size list, and the service returns web models directly, with no mapping
    // done here.
    List<Long> completionIds = Arrays.asList(DAOUtil.toLongArray(completionId));
    return completionTransactionTypeCertificateService.findAllMappedPassoutCertificates(completionIds, type);
  }
}
