/*
 * Builds sponsorship awardee entities from imported headers and creates each through the service.
 * Each awarded item is mapped with Dozer, and the items and their installments are wired back to
 * their parents so the whole graph is assembled before create is called. After creation, each
 * item's back reference is pointed at the awardee loaded by the id that create returned.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSSponsorshipHeader;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.service.SponsorshipAwardeeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSSponsorHeaderWriter implements ItemWriter<WSSponsorshipHeader> {
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    SponsorshipAwardeeService sponsorshipAwardeeService;

    private static final Logger LOGGER = LogManager.getLogger();

    private static final String LOGGER_INFO = "Started the writer";


    @Override
    public void write(List<? extends WSSponsorshipHeader> wsSponsorshipHeaderList) throws Exception {
        LOGGER.info(LOGGER_INFO);
        List<SponsorshipAwardee> list = new ArrayList<>();
        for (WSSponsorshipHeader sponsorshipHeaderList : wsSponsorshipHeaderList) {
            // Only the student is copied from the header onto the new awardee; the items are
            // attached next.
            SponsorshipAwardee sponsorshipAwardee = new SponsorshipAwardee();
            sponsorshipAwardee.setStudent(sponsorshipHeaderList.getStudent());

            // Map sponsorship awarded items using Dozer and set back pointers
            Set<SponsorshipAwardedItem> awardedItems = sponsorshipHeaderList.getSponsorshipAwardedItems()
                    .stream().map(wsItem -> {
                        // Each mapped item gets its back reference straight away, before being
                        // gathered into the set.
                        SponsorshipAwardedItem item = mapper.map(wsItem, SponsorshipAwardedItem.class);
                        item.setSponsorshipAwardee(sponsorshipAwardee); // set the back-reference
                        return item;
                    }).collect(Collectors.toSet());

            sponsorshipAwardee.setSponsorshipAwardedItems(awardedItems);

            // Set up bi-directional relationship properly
            setupBiDirectionalRelationship(sponsorshipAwardee);

            list.add(sponsorshipAwardee);
//			Save the entity.
            Set<SponsorshipAwardedItem> sponsorshipAwardedItems = sponsorshipAwardee.getSponsorshipAwardedItems();
            // The returned id is used to reload the awardee below.
            Long sponsorshipAwadeeId = sponsorshipAwardeeService.create(sponsorshipAwardee);
            for (SponsorshipAwardedItem sponsorshipAwardedItem : sponsorshipAwardedItems) {
                // The awardee is looked up once per item, and each item's back reference is
                // replaced by the loaded instance.
                SponsorshipAwardee sponsorshipAwadee = sponsorshipAwardeeService.findById(sponsorshipAwadeeId);
                sponsorshipAwardedItem.setSponsorshipAwardee(sponsorshipAwadee);
            }

        }
    }


    // Links items and installments back to their parents and marks installments as not billed
    private void setupBiDirectionalRelationship(SponsorshipAwardee sponsorshipAwardee) {
        Set<SponsorshipAwardedItem> awardeeItems = sponsorshipAwardee.getSponsorshipAwardedItems();
        // A null or empty item set leaves the awardee untouched.
        if (awardeeItems != null && awardeeItems.size() > 0) {
            for (SponsorshipAwardedItem sponsorshipAwardedItem : awardeeItems) {
                sponsorshipAwardedItem.setSponsorshipAwardee(sponsorshipAwardee);
                Set<SponsorshipInstallment> installments = sponsorshipAwardedItem.getSponsorshipInstallments();
                for (SponsorshipInstallment sponsorshipInstallment : installments) {
                    // Every installment is reset to not billed, whatever the imported value was.
                    sponsorshipInstallment.setWhetherBillingDone(Boolean.FALSE);
                    sponsorshipInstallment.setSponsorshipAwardedItem(sponsorshipAwardedItem);
                }
            }
        }
    }
}
