/*
 * Gives access to documents attached to sponsor invoices. The generic operations use the DAO
 * returned by getBaseDAO, and one extra read-only method lists documents for an invoice.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SponsorInvoiceDocumentDAO;
import in.oblaro.academia.server.entity.SponsorInvoiceDocument;
import in.oblaro.academia.server.service.SponsorInvoiceDocumentService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorInvoiceDocumentService")
public class SponsorInvoiceDocumentServiceImpl extends GenericServiceImpl<SponsorInvoiceDocument> implements SponsorInvoiceDocumentService {

    @Autowired
    @Qualifier("sponsorInvoiceDocumentDAO")
    private SponsorInvoiceDocumentDAO sponsorInvoiceDocumentDAO;

    SponsorInvoiceDocumentServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<SponsorInvoiceDocument, Long> getBaseDAO() {
        return sponsorInvoiceDocumentDAO;
    }

    /**
     * Returns the DAO's rows as raw maps, not entities, so callers read the values by key. The
     * call joins any transaction the caller already has.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllDocumentsBySponsorInvoiceId(Long id) {
        return sponsorInvoiceDocumentDAO.findAllDocumentsBySponsorInvoiceId(id);
    }
}
