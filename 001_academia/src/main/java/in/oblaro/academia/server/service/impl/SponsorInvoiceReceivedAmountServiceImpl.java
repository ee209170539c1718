/*
 * Saves the received-payment rows of one sponsor invoice from a list of web models, and offers
 * read-only lookups of those rows by invoice. The save path reads the invoice id from the first
 * row and loads the invoice. It returns -1 if the received amounts add up to more than the invoice
 * amount. It then deletes the listed rows that belong to that invoice, and unless the delete-only
 * flag is set, it creates rows that have no id and updates rows whose id belongs to the invoice.
 * All of these writes run in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSSponsorInvoiceReceivedAmountModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SponsorInvoiceDAO;
import in.oblaro.academia.server.dao.SponsorInvoiceReceivedAmountDAO;
import in.oblaro.academia.server.entity.SponsorInvoice;
import in.oblaro.academia.server.entity.SponsorInvoiceReceivedAmount;
import in.oblaro.academia.server.service.SponsorInvoiceReceivedAmountService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorInvoiceReceivedAmountService")
public class SponsorInvoiceReceivedAmountServiceImpl extends GenericServiceImpl<SponsorInvoiceReceivedAmount> implements SponsorInvoiceReceivedAmountService {
    @Autowired
    @Qualifier("sponsorInvoiceReceivedAmountDAO")
    private SponsorInvoiceReceivedAmountDAO sponsorInvoiceReceivedAmountDAO;

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private SponsorInvoiceDAO sponsorInvoiceDAO;

    SponsorInvoiceReceivedAmountServiceImpl() {
    }

    @Override
    public GenericDAO<SponsorInvoiceReceivedAmount, Long> getBaseDAO() {
        return sponsorInvoiceReceivedAmountDAO;
    }

    /**
     * Returns 0 when the list is null or empty or nothing is written, and -1 when the amounts
     * exceed the invoice total. Otherwise it returns whatever the last written row set: the new
     * row id for a create, or the invoice id for an update.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveAndUpdateSponsorInvoiceReceivedAmount(List<WSSponsorInvoiceReceivedAmountModel> model) {
        Long id = Long.valueOf(0);
        List<Long> deleteIds = new ArrayList<Long>();
        if (model != null && !model.isEmpty()) {

            // Every row is taken to belong to the same invoice; the invoice id, the ids to delete
            // and the delete-only flag are read from the first row only.
            Long sponsorInvoiceId = model.get(0).getSponsorInvoiceId();
            SponsorInvoice sponsorInvoiceDetail = sponsorInvoiceDAO.findById(sponsorInvoiceId);
            Double totalAmount = sponsorInvoiceDetail.getInvoiceAmount();
            //Total of Received Amount field
            Double sumUIAmount = model.stream().collect(Collectors.summingDouble(data -> data.getReceivedAmount()));

            // The sum includes rows that are about to be deleted, and a sum equal to the total
            // passes. Example: invoice 1000 with rows 600 and 500 gives a sum of 1100, so the
            // method returns -1 before anything is deleted or saved.
            if (sumUIAmount != null && totalAmount != null && sumUIAmount > totalAmount) {
                return -1L;
            }
            //check the record is existing
            List<SponsorInvoiceReceivedAmount> existingList = sponsorInvoiceReceivedAmountDAO.findBySponsorInvoiceId(sponsorInvoiceId);
            if (!existingList.isEmpty()) {

            }
            // These ids guard the deletes and updates below, so ids that belong to other invoices
            // are silently ignored.
            final Set<Long> existingIds = existingList.stream()
                    .map(SponsorInvoiceReceivedAmount::getId)
                    .collect(Collectors.toSet());

            //delete grid record
            List<String> recordiIdsToBeDeleted = model.get(0).getRecordIdToBeDeleted();
            boolean onlyDeleteRecords = model.get(0).getIsRecordToBeDeleted();
            if (!recordiIdsToBeDeleted.isEmpty()) {
                recordiIdsToBeDeleted.stream().forEach(recordIdText -> {
                    // Ids are sent as text; a null conversion result is skipped.
                    Long recordId = DAOUtil.stringToLongConvertion(recordIdText);
                    if (recordId != null && existingIds.contains(recordId)) {
                        SponsorInvoiceReceivedAmount deleteData = sponsorInvoiceReceivedAmountDAO.findById(recordId);
                        // Taking the deleted row out of the incoming list stops the save loop from
                        // updating a row that was just removed.
                        model.removeIf(row -> recordId.equals(row.getId()));
                        sponsorInvoiceReceivedAmountDAO.delete(deleteData);
                    }
                });

            }

                if (!onlyDeleteRecords) {

                    for (WSSponsorInvoiceReceivedAmountModel modelData : model) {
                        SponsorInvoiceReceivedAmount entity = new SponsorInvoiceReceivedAmount();
                        // The invoice carries only its id and is attached as a reference rather
                        // than loaded.
                        SponsorInvoice sponsorInvoice = new SponsorInvoice();
                        sponsorInvoice.setId(modelData.getSponsorInvoiceId());
                        entity.setSponsorInvoice(sponsorInvoice);
                        entity.setReceivedAmount(modelData.getReceivedAmount());
                        entity.setReceivedDate(modelData.getReceivedDate());
                        // Rows without an id are new; rows whose id is not among this invoice's
                        // records fall through and are not written.
                        if (modelData.getId() == null) {
                            id = sponsorInvoiceReceivedAmountDAO.create(entity);
                        } else if (existingIds.contains(modelData.getId())) {
                            // An update reloads the stored row and copies only the amount and
                            // date, so its invoice link is left as it was.
                            SponsorInvoiceReceivedAmount editData = sponsorInvoiceReceivedAmountDAO.findById(modelData.getId());
                            editData.setReceivedAmount(modelData.getReceivedAmount());
                            editData.setReceivedDate(modelData.getReceivedDate());
                            sponsorInvoiceReceivedAmountDAO.update(editData);
                            id = sponsorInvoice.getId();
                        }
                    }
                }
        }
        return id;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED , readOnly = true)
    public List<SponsorInvoiceReceivedAmount> findGridDataBySponsorInvoiceId(Long sponsorInvoiceId) {
        return sponsorInvoiceReceivedAmountDAO.findGridDataBySponsorInvoiceId(sponsorInvoiceId);
    }

    /**
     * Like the other finders here, this hands the invoice id straight to the DAO inside a
     * read-only transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED , readOnly = true)
    public  Long findGridTotalCount(Long sponsorInvoiceId){
        return sponsorInvoiceReceivedAmountDAO.findGridTotalCount(sponsorInvoiceId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorInvoiceReceivedAmount> findBySponsorInvoiceId(Long sponsorInvoiceId) {
        return sponsorInvoiceReceivedAmountDAO.findBySponsorInvoiceId(sponsorInvoiceId);
    }
}
