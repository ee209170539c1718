/*
 * Handles transfer records over REST, building on the generic completion resource by handing it
 * the Transfer and WSTransfer classes and the TransferService. Two operations are added here. One
 * reads a transfer service request and summarises its reason, remark and latest approver. The
 * other overrides update to complete a transfer. Completion changes both the Transfer and its
 * TransferServiceRequest and hands the pair to TransferService.update in a single call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransfer;
import in.oblaro.academia.server.entity.Transfer;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.TransferService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.TransferServiceRequestService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transfer")
public class TransferResource extends
        AbstractCompletionResource<Transfer, WSTransfer> {
    @Autowired
    private TransferService transferService;
    @Autowired
    private TransferServiceRequestService transferServiceRequestService;
    @Autowired
    private DozerBeanMapper mapper;

    /*The Entity and Transport Classes are passed during the construction of the resource.*/
    public TransferResource() {
        super(Transfer.class, WSTransfer.class);
    }

    @Override
    protected GenericService<Transfer> getService() {
        return transferService;
    }

    @GET
    @Path("/findByServiceRequestId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSTransfer findByServiceRequestId(@QueryParam("serviceRequestId") Long serviceRequestId) {
        TransferServiceRequest transferServiceRequest = transferServiceRequestService.findByServiceRequestId(serviceRequestId);
        WSTransfer wsTransfer = new WSTransfer();
        // When no request exists for the id, an empty WSTransfer is returned instead of null.
        if (transferServiceRequest != null) {
            WSNameValue reason = mapper.map(transferServiceRequest.getDetail().getTransferReason(), WSNameValue.class);
            wsTransfer.setReason(reason);
            wsTransfer.setRemark(transferServiceRequest.getDetail().getServiceRequest().getRemarks());
            // Every approval detail flagged latest overwrites approvedBy, so if several are
            // flagged the last in list order wins, and with none flagged approvedBy stays unset.
            for (ApprovalDetail detail : transferServiceRequest.getApprovalDetails()) {
                if (detail.getWhetherLatest()) {
                    WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(detail.getUser().getId());
                    wsNameValue.setValue(detail.getUser().getPrintName());
                    wsTransfer.setApprovedBy(wsNameValue);
                }
            }
        }
        return wsTransfer;
    }

    @Override
    @PUT
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSTransfer wsTransfer) {
        Transfer transfer = transferService.findById(wsTransfer.getId());
        // An unknown id changes nothing, yet the caller still gets the id back.
        if (transfer != null) {
            transfer.setEffectiveDate(wsTransfer.getEffectiveDate());
            transfer.setTillDate(wsTransfer.getTillDate());
            // Only the two dates are taken from the payload, and status is forced to COMPLETED
            // whatever the client sent.
            transfer.setStatus(CompletionStatus.COMPLETED);
            // The request is looked up by the payload's serviceRequest id, and its detail is
            // marked completed before both objects go to the service together.
            TransferServiceRequest transferServiceRequest = transferServiceRequestService.findByRequestId(wsTransfer.getServiceRequest().getId());
            transferServiceRequest.getDetail().setWhetherCompleted(true);
            transferService.update(transfer,transferServiceRequest);
        }
        return wsTransfer.getId();
    }
}
