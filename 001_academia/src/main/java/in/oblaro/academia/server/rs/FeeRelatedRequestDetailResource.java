/*
 * REST endpoints under /feeRelatedRequestedDetails create, update, delete and read fee-related
 * request details and their installment details, and each one requires the COREERP authority. Web
 * objects are mapped to entities, and service models to web objects, with the Dozer mapper, and
 * storage goes through FeeRelatedRequestDetailService. On creation, each installment is pointed
 * back at its parent request detail before saving. Reads return one of three things: a single
 * view, the installments of one detail, or a paged list of approver rows for a service request.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApproverFeeRequestDetails;
import in.oblaro.academia.common.wsentity.WSFeeRelatedRequestDetail;
import in.oblaro.academia.common.wsentity.WSFeeRelatedRequestDetailView;
import in.oblaro.academia.common.wsentity.WSInstallmentDetails;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ApproverFeeRequestDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedRequestDetailModel;
import in.oblaro.academia.server.service.FeeRelatedRequestDetailService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.rs.BaseServiceRequestResource;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/feeRelatedRequestedDetails")
public class FeeRelatedRequestDetailResource extends BaseServiceRequestResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FeeRelatedRequestDetailService feeRelatedRequestDetailService;

    @POST
    @Path("/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSFeeRelatedRequestDetail> wsFeeRelatedRequestDetails){
        // Starts at 0, so an empty request list returns 0. Otherwise it returns the id of the last
        // detail created, and earlier ids are not returned.
        Long id =0L;
        for (WSFeeRelatedRequestDetail wsFeeRelatedRequestDetail:wsFeeRelatedRequestDetails){
            FeeRelatedRequestDetail feeRelatedRequestDetail = mapper.map(wsFeeRelatedRequestDetail, FeeRelatedRequestDetail.class);
            // Each installment is pointed back at its parent detail before create, so the saved
            // installments carry their parent reference. A null installment set throws
            // NullPointerException in this loop.
            Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail.getInstallmentDetails();
            for(InstallmentDetail installmentDetail:installmentDetails){
                installmentDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
            }
            // Each detail is created by its own service call, in list order.
            id=feeRelatedRequestDetailService.create(feeRelatedRequestDetail);
        }
        return id;
    }

    @POST
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSFeeRelatedRequestDetail wsFeeRelatedRequestDetail) throws ValidationException {
        // Returns the id held by the mapped entity after the service call. A ValidationException
        // thrown by the service is declared and passes on to the caller.
        FeeRelatedRequestDetail feeRelatedRequestDetail = mapper.map(wsFeeRelatedRequestDetail, FeeRelatedRequestDetail.class);
        feeRelatedRequestDetailService.update(feeRelatedRequestDetail);
        return feeRelatedRequestDetail.getId();
    }

    @DELETE
    @Path("/delete")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        feeRelatedRequestDetailService.delete(id);
        return id;
    }

    @GET
    @Path("/findById")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSFeeRelatedRequestDetailView findById(@QueryParam("id") Long id) {
        // Reads a service model rather than the entity and maps it to the view type returned to
        // the client.
        FeeRelatedRequestDetailModel feeRelatedRequestDetailModel = feeRelatedRequestDetailService.findFeeRequestDetailsById(id);
        return mapper.map(feeRelatedRequestDetailModel, WSFeeRelatedRequestDetailView.class);
    }

    @GET
    @Path("/findAllInstrumentDetailsByFeeRelatedRequestId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSInstallmentDetails> findAllInstrumentDetailsByFeeRelatedRequestId(@QueryParam("feeRelatedRequestDetailId") Long feeRelatedRequestDetailId) {
        // Every installment of the found detail is returned with checkBoxStatus set to true, in
        // the Set's iteration order. A null result from the lookup throws NullPointerException
        // when its installments are read.
        FeeRelatedRequestDetail feeRelatedRequestDetails = feeRelatedRequestDetailService.findAllInstrumentDetailsByFeeRelatedRequestId(feeRelatedRequestDetailId);
        Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetails.getInstallmentDetails();
        List<WSInstallmentDetails> wsInstallmentDetails = new ArrayList<>(installmentDetails.size());
        for(InstallmentDetail installmentDetail:installmentDetails){
            WSInstallmentDetails wsDetails = mapper.map(installmentDetail, WSInstallmentDetails.class);
            wsDetails.setCheckBoxStatus(true);
            wsInstallmentDetails.add(wsDetails);
        }
        return wsInstallmentDetails;
    }

    @GET
    @Path("/findApproverFeeReqestDeatils")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApproverFeeRequestDetails> findApproverFeeReqestDeatils(@QueryParam("page") Long page,
                                                                              @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                              @QueryParam("serviceRequestId") Long serviceRequestId) {
        // The paging criteria shape only the page query. The total comes from a separate service
        // call whose full result list is counted, so 25 rows from that call give a total of 25
        // whatever the page size.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<ApproverFeeRequestDetailsModel> approverFeeRequestDetailsModels = feeRelatedRequestDetailService.findApproverFeeReqestDeatils(dataListCriteria,serviceRequestId);
        List<ApproverFeeRequestDetailsModel> count = feeRelatedRequestDetailService.findTotalCountForApprover(serviceRequestId);
        Long totalCount = (long) count.size();
        List<WSApproverFeeRequestDetails> wsApproverFeeRequestDetails = new ArrayList<>(approverFeeRequestDetailsModels.size());
        for (ApproverFeeRequestDetailsModel approverFeeRequestDetailsModel : approverFeeRequestDetailsModels) {
            WSApproverFeeRequestDetails details = mapper.map(approverFeeRequestDetailsModel, WSApproverFeeRequestDetails.class);
            wsApproverFeeRequestDetails.add(details);
        }

        // Page and limit are returned as received, together with the total and the mapped rows.
        return new GridData<>(page, totalCount, wsApproverFeeRequestDetails, limit);
    }


}
