/*
 * Read-only sponsor-invoice queries, each passed straight to sponsorInvoiceDAO inside a read-only
 * transaction. The same DAO is also handed to the inherited id-generating service for its generic
 * operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.SponsorInvoiceDAO;
import in.oblaro.academia.server.entity.SponsorInvoice;
import in.oblaro.academia.server.service.SponsorInvoiceService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorInvoiceService")
public class SponsorInvoiceServiceImpl extends GenericIDGenServiceImpl<SponsorInvoice> implements SponsorInvoiceService {
    @Autowired
    @Qualifier("sponsorInvoiceDAO")
    private SponsorInvoiceDAO sponsorInvoiceDAO;

    /**
     * Package-private no-argument constructor; the instance is created as a Spring bean and its
     * DAO is injected into the field.
     */
    SponsorInvoiceServiceImpl() {
    }

    /**
     * The inherited generic operations work through whatever DAO this method returns.
     */
    @Override
    public GenericIDGenDAO<SponsorInvoice, Long> getBaseDAO() {
        return sponsorInvoiceDAO;
    }

    /**
     * Paired with findGridTotalCount, which takes the same filters without the paging criteria; a
     * filter added to one needs adding to the other for the count to match the pages.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorInvoice> gridData(DataListCriteria dataListCriteria, String sponsorInvoiceNo, Date sponsorInvoiceDate,
                                         Long sponsorInvoiceId, List<Long> academyLocationIds, RaiseBillCategory raiseBillCategory,
                                         Boolean sponsorStatus, Date fromDate, Date tillDate) {
        return sponsorInvoiceDAO.gridData(dataListCriteria, sponsorInvoiceNo, sponsorInvoiceDate,sponsorInvoiceId,academyLocationIds,raiseBillCategory,sponsorStatus,fromDate,tillDate);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findGridTotalCount(String sponsorInvoiceNo, Date sponsorInvoiceDate, Long sponsorInvoiceId, List<Long> academyLocationIds, RaiseBillCategory raiseBillCategory,
                                   Boolean sponsorStatus, Date fromDate, Date tillDate) {
      return  sponsorInvoiceDAO.findGridTotalCount( sponsorInvoiceNo,  sponsorInvoiceDate,  sponsorInvoiceId,  academyLocationIds, raiseBillCategory,  sponsorStatus,  fromDate,  tillDate);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED , readOnly = true)
    public SponsorInvoice findSponsorinvoiceByInvoiceNo(String sponsorInvoiceNo) {
      return  sponsorInvoiceDAO.findSponsorinvoiceByInvoiceNo(sponsorInvoiceNo);
    }

    /**
     * Delegates to findSponsorsByNameOrCode on the invoice DAO with the search text unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorInvoice> sponsorInvoiceNameOrCode(String sponsorInvoiceNameOrCode) {
       return sponsorInvoiceDAO.findSponsorsByNameOrCode(sponsorInvoiceNameOrCode);
    }
}
