/*
 * Handles the links between transaction types and certificates under /transactionTypeCertificate,
 * on top of the generic AbstractBaseResource. The base class gets its entity and WS classes from
 * the constructor and its service from getService. One endpoint lists a type's certificates as id,
 * code and name triples. The other replaces a type's certificate set from a list of certificate
 * ids. Both require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransactionTypeCertificate;
import in.oblaro.academia.common.wsentity.WSTransactionTypeCertificateList;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.TransactionType;
import in.oblaro.academia.server.entity.TransactionTypeCertificate;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.TransactionTypeCertificateService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transactionTypeCertificate")
public class TransactionTypeCertificateResource extends AbstractBaseResource<TransactionTypeCertificate, WSTransactionTypeCertificate> {

    @Autowired
    private TransactionTypeCertificateService transactionTypeCertificateService;

    /**
     * Tells the base class which entity and WS types this resource converts between.
     */
    public TransactionTypeCertificateResource() {
        super(TransactionTypeCertificate.class, WSTransactionTypeCertificate.class);
    }

    @GET
    @Path("/transactionType/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByTransactionType(@PathParam("id") Long id) {
        // An empty result yields an empty list. Otherwise each link contributes its certificate's
        // id, code and name, with the name placed in the value field.
        List<TransactionTypeCertificate> transactionTypeCertificates = transactionTypeCertificateService.findByTransactionType(id);
        List<WSNameValue> nameValues = new ArrayList<>(transactionTypeCertificates.size());
        if (!transactionTypeCertificates.isEmpty()) {
            for (TransactionTypeCertificate transactionTypeCertificate : transactionTypeCertificates) {
                WSNameValue certificate = new WSNameValue();
                certificate.setId(transactionTypeCertificate.getCertificate().getId());
                certificate.setCode(transactionTypeCertificate.getCertificate().getCode());
                certificate.setValue(transactionTypeCertificate.getCertificate().getName());
                nameValues.add(certificate);
            }
        }
        return nameValues;
    }

    /**
     * Supplies the base class with the certificate-link service for its generic operations.
     */
    @Override
    protected GenericService<TransactionTypeCertificate> getService() {
        return this.transactionTypeCertificateService;
    }


    /**
     * Builds one link per certificate id and passes the links, with the transaction type id, to
     * updatecertificates. The getCertificates list must not be null, because the for-each loop
     * dereferences it, and an empty list sends an empty link list. The method returns 1 once the
     * service call completes.
     */
    @POST
    @Path("/mapCertificates")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long mapCertificates(WSTransactionTypeCertificateList certificateList) {
        List<TransactionTypeCertificate> certificates = new ArrayList<>();
        for (Long certificateId : certificateList.getCertificates()) {
            TransactionTypeCertificate transactionTypeCertificate = new TransactionTypeCertificate();
            // Each link gets its own TransactionType, which Dozer maps from the whole request
            // object rather than looking it up.
            transactionTypeCertificate.setTransactionType(getMapper().map(certificateList, TransactionType.class));
            // The certificate is referenced by its id alone, and no other field is set.
            Certificate certificate = new Certificate();
            certificate.setId(certificateId);
            transactionTypeCertificate.setCertificate(certificate);
            certificates.add(transactionTypeCertificate);
        }

        transactionTypeCertificateService.updatecertificates(certificateList.getTransactionTypeId(), certificates);
        return 1L;
    }
}
