/*
 * Serves read, delete and check endpoints under /sponsorshipAwardedItem for sponsorship awarded
 * items, each requiring the COREERP authority. Every endpoint hands its filters to an injected
 * service, converts the returned entities or detail models into web-service DTOs, and wraps lists
 * in GridData for paged grids. The Dozer mapper does the conversion for the list endpoints, while
 * findById copies fields by hand and reshapes installments according to the fee plan type supplied
 * by the caller. Apart from the injected beans the class keeps no state, so calls can come in any
 * order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSSponsoredStudentDetails;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardedItem;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardeeGridModel;
import in.oblaro.academia.common.wsentity.WSSponsorshipAwardeeItem;
import in.oblaro.academia.common.wsentity.WSSponsorshipInstallment;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.service.SponsorshipAwardeeService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sponsorshipAwardedItem")
public class SponsorshipAwardedItemResourse {

    /**
     * Dozer copies matching properties from entities or detail models into DTOs; the three list
     * endpoints use it, while findById fills its DTO field by field.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private SponsorshipAwardedItemService sponsorshipAwardedItemService;
    @Autowired
    private SponsorshipAwardeeService sponsorshipAwardeeService;
    @Autowired
    private BillHeaderService billHeaderService;

    @GET
    @Path("/findSponsorsFeeDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSponsorshipAwardedItem> findSponsorsFeeDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                     @QueryParam("sort") String sort,
                                                                     @QueryParam("sponsorId") Long sponsorId,
                                                                     @QueryParam("studentId") Long studentId) {
        // Criteria here come from the shared helper, so the sort value is passed on, unlike
        // gridData and findSponsoredStudentsBySponsorId, which set sorters to null.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<SponsorshipAwardedItemDetails> itemDetails = sponsorshipAwardedItemService.findSponsorsFeeDetails(sponsorId, studentId, dataListCriteria);
        // Counted with the same sponsor and student filters but no paging, so the grid can work
        // out the page count from this total.
        Long totalCount = sponsorshipAwardedItemService.findTotalCountSponsorsFeeDetails(sponsorId, studentId);
        List<WSSponsorshipAwardedItem> wsSponsorshipAwardedItems = new ArrayList<>(itemDetails.size());
        for (SponsorshipAwardedItemDetails details : itemDetails) {
            wsSponsorshipAwardedItems.add(mapper.map(details, WSSponsorshipAwardedItem.class));
        }
        // This GridData constructor takes page, total, rows and then limit, which differs from the
        // argument order used at the end of findSponsoredStudentsBySponsorId.
        return new GridData<>(page, totalCount, wsSponsorshipAwardedItems, limit);
    }

    /**
     * @param studentId : filter on the basis of student Id
     * @return GridModel object of Sponsorship Awardee along with grid data and all properties
     * return empty gridmodel if no sponsorship awardee found for this student.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSponsorshipAwardeeGridModel> findAll(@QueryParam("page") Long page, @QueryParam("limit") int limit,
            @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        // The sort query parameter is accepted but not used; rows come back in whatever order the
        // service returns them.
        dataListCriteria.setSorters(null);
        dataListCriteria.setPageNo(page);
        // Because limit is a primitive int, JAX-RS supplies 0 when the query parameter is absent,
        // and that 0 is passed on as the page size.
        dataListCriteria.setRecordPerPage(new Long(limit));
        // Stays 0 when the student has no awardee records, so the grid gets an empty row list with
        // a total of zero.
        Long totalCount = 0L;
        List<SponsorshipAwardee> sponsorshipAwardees = sponsorshipAwardeeService.findByStudentId(studentId);

        List<WSSponsorshipAwardeeGridModel> wsSponsorshipAwardees = new ArrayList<>();
        // A null or empty awardee list skips both item queries entirely.
        if (sponsorshipAwardees != null && sponsorshipAwardees.size() > 0) {
            // All of the student's awardee ids are gathered so the items for every awardee can be
            // fetched in one paged query and counted in one call.
            List<Long> sponsorshipAwardeeIds = new ArrayList<>(0);
            for (SponsorshipAwardee sponsorshipAwardee : sponsorshipAwardees) {
                sponsorshipAwardeeIds.add(sponsorshipAwardee.getId());
            }
            List<SponsorshipAwardedItem> sponsorshipAwardedItems = sponsorshipAwardedItemService.findAllByCriteria(sponsorshipAwardeeIds, dataListCriteria);
            // The count covers every item for these awardee ids, including the items the loop
            // below leaves out.
            totalCount = sponsorshipAwardedItemService.findTotalCount(sponsorshipAwardeeIds);
            for (SponsorshipAwardedItem awardedItem : sponsorshipAwardedItems) {
                WSSponsorshipAwardeeGridModel awardeeGridModel = mapper.map(awardedItem, WSSponsorshipAwardeeGridModel.class);

                Float totalFeeHead = awardedItem.getTotalFeeHeadAmount();
                Float totalSponsoredAmount = awardedItem.getTotalSponsoredAmount();
                if (awardedItem.getFeePlanType() != null) {
                    awardeeGridModel.setFeePlanTypeId(awardedItem.getFeePlanType().getId());
                }
                // Items with no sponsored amount are left out of the rows completely, not sent
                // with an empty percentage.
                if (totalSponsoredAmount != null) {
                    // The division runs in float arithmetic and is then widened to double; for
                    // example, 1000 sponsored out of 3000 gives 33.333332.
                    double sponsoredPercent = ((totalSponsoredAmount / totalFeeHead) * 100);
                    // BigDecimal.valueOf works from the double's decimal text, and HALF_UP at
                    // scale 2 turns 33.333332 into 33.33 and 12.345 into 12.35.
                    Float roundedPercentage = (float) BigDecimal.valueOf(sponsoredPercent).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    awardeeGridModel.setPercentageSponsored(roundedPercentage);
                    wsSponsorshipAwardees.add(awardeeGridModel);
                }
            }
        }
        return new GridData<>(page, totalCount, wsSponsorshipAwardees, limit);
    }

    @DELETE
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@PathParam("id") Long id) {
        // The method returns void, so JAX-RS answers with an empty 204 response, and whatever the
        // deletion removes is up to the service.
        sponsorshipAwardedItemService.delete(id);
    }

    /**
     * @param id - sponsorship awardee Item id
     * @return WSSponsorshipAwardeeItem having an object of Sponsorship awarded item with all it's details
     * Details: admission id, student id, sponsor Id, fee Plan Id, feePlanSequence id, Fee plan stage details,
     * fee stateHeadConfig details, all ids includes. Eg: amount sponsored, sponsorship percentage, amount type
     */
    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSSponsorshipAwardeeItem findById(@QueryParam("id") Long id, @QueryParam("feePlanTypeId") Long feePlanTypeId) {
        // The item and its admission, student, fee head, fee plan, plan rule, stage head
        // configuration, program, sponsor, awardee and rule stage are all dereferenced without
        // checks, so each must be present; only the seat config and the fee plan type are
        // optional.
        SponsorshipAwardedItem sponsorshipAwardedItem = sponsorshipAwardedItemService.findById(id);

        Set<SponsorshipInstallment> installments = sponsorshipAwardedItem.getSponsorshipInstallments();
        List<WSSponsorshipInstallment> wsSponsorshipInstallments = new ArrayList<>();
        WSSponsorshipAwardeeItem wsSponsorshipAwardeeItem = new WSSponsorshipAwardeeItem();
        wsSponsorshipAwardeeItem.setAdmissionId(sponsorshipAwardedItem.getAdmission().getId());
        wsSponsorshipAwardeeItem.setStudentId(sponsorshipAwardedItem.getAdmission().getStudent().getId());
        wsSponsorshipAwardeeItem.setAwardedDate(sponsorshipAwardedItem.getAwardedDate());
        wsSponsorshipAwardeeItem.setFeeHeadId(sponsorshipAwardedItem.getFeeHead().getId());
        wsSponsorshipAwardeeItem.setFeePlanId(sponsorshipAwardedItem.getFeePlan().getId());
        wsSponsorshipAwardeeItem.setFeeSequenceId(sponsorshipAwardedItem.getFeePlanRule().getId());
        wsSponsorshipAwardeeItem.setFeeStageHeadConfigurationId(sponsorshipAwardedItem.getFeeStageHeadConfiguration().getId());
        if (sponsorshipAwardedItem.getProgramBatchSeatConfig() != null) {
            wsSponsorshipAwardeeItem.setProgramBatchSeatConfigId(sponsorshipAwardedItem.getProgramBatchSeatConfig().getId());
        }
        wsSponsorshipAwardeeItem.setProgramId(sponsorshipAwardedItem.getProgram().getId());
        wsSponsorshipAwardeeItem.setSponsorId(sponsorshipAwardedItem.getSponsor().getId());
        wsSponsorshipAwardeeItem.setSponsorshipAwardeeId(sponsorshipAwardedItem.getSponsorshipAwardee().getId());
        wsSponsorshipAwardeeItem.setTotalFeeHeadAmount(sponsorshipAwardedItem.getTotalFeeHeadAmount());
        wsSponsorshipAwardeeItem.setTotalSponsoredAmount(sponsorshipAwardedItem.getTotalSponsoredAmount());
        wsSponsorshipAwardeeItem.setFeePlanRuleStageId(sponsorshipAwardedItem.getFeePlanRuleStageId().getId());
        if(sponsorshipAwardedItem.getFeePlanType()!=null) {
        	wsSponsorshipAwardeeItem.setFeePlanTypeId(sponsorshipAwardedItem.getFeePlanType().getId());
        }
        // fee plan type 2: sponsorship is split per installment
        if (feePlanTypeId != null && feePlanTypeId == 2L) {
            for (SponsorshipInstallment installment : installments) {
                WSSponsorshipInstallment wsSponsorshipInstallment = new WSSponsorshipInstallment();
                // Installments without a submission schedule, or whose schedule has no id, are
                // left out of the returned set.
                if (installment.getFeePlanSubmissionSchedule() != null && installment.getFeePlanSubmissionSchedule().getId() != null) {
                    wsSponsorshipInstallment.setFeePlanSubmissionScheduleId(installment.getFeePlanSubmissionSchedule().getId());
                    wsSponsorshipInstallment.setBillingDate(installment.getFeePlanSubmissionSchedule().getBillingDate());
                    wsSponsorshipInstallment.setDueDate(installment.getFeePlanSubmissionSchedule().getDueDate());
                    wsSponsorshipInstallment.setSequence(installment.getFeePlanSubmissionSchedule().getSequence());

                    wsSponsorshipInstallment.setSponsorshipAwardedItemId(installment.getSponsorshipAwardedItem().getId());
                    wsSponsorshipInstallment.setAmountSponsored(installment.getAmount());
                    wsSponsorshipInstallment.setAmountType(installment.getAmountType());
                    wsSponsorshipInstallment.setSponsorshipPercentage(installment.getSponsorshipPercentage());
                    // The installment amount is the full amount of the scheduled submission, while
                    // amountSponsored is the sponsor's share of it.
                    wsSponsorshipInstallment.setInstallmentAmount(installment.getFeePlanSubmissionSchedule().getAmount());
                    wsSponsorshipInstallment.setId(installment.getId());
                    wsSponsorshipInstallments.add(wsSponsorshipInstallment);
                }
            }
        } else {
            // Each installment overwrites the same top-level fields, so the result carries the
            // values of whichever installment the set yields last; with one installment, those are
            // simply its values. The installment list stays empty on this path.
            for (SponsorshipInstallment installment : installments) {
                wsSponsorshipAwardeeItem.setAmountSponsored(installment.getAmount());
                wsSponsorshipAwardeeItem.setAmountType(installment.getAmountType());
                wsSponsorshipAwardeeItem.setSponsorshipPercentage(installment.getSponsorshipPercentage());
                // On this path the returned item's id becomes the installment id, not the awarded
                // item id passed in.
                wsSponsorshipAwardeeItem.setId(installment.getId());
            }
        }
        // Copying into a HashSet drops list order, and any entries that
        // WSSponsorshipInstallment.equals treats as equal are merged.
        Set<WSSponsorshipInstallment> wsSponsorshipInstallments1 = new HashSet<>(wsSponsorshipInstallments);
        wsSponsorshipAwardeeItem.setSponsorshipInstallments(wsSponsorshipInstallments1);
        return wsSponsorshipAwardeeItem;
    }

    @GET
    @Path("/checkbillGenerated")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public boolean isDuplicate(@QueryParam("sponsorId") Long sponsorId, @QueryParam("studentId") Long studentId,
                               @QueryParam("sponsorshipAwardeeItemId") Long sponsorshipAwardeeItemId) {
        // The answer is exactly the bill header service's verdict on whether a bill has been
        // generated for this sponsor, student and awarded item.
        if (billHeaderService.checkingBillGeneratedForSponsor(sponsorId, studentId, sponsorshipAwardeeItemId)) {
            return  true;
        }

        return false;

    }

    /**
     * @return sponsored student list of particular sponsor Id. (WSSponsoredStudentDetails)
     */
    @GET
    @Path("findSponsoredStudentsBySponsorId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSponsoredStudentDetails> findSponsoredStudentsBySponsorId(@QueryParam("page") Long page,
            @QueryParam("start") Long start, @QueryParam("limit") Long limit,
            @QueryParam("sort") String sort, @QueryParam("sponsorId") Long sponsorId) {
        // The start and sort parameters are ignored; paging depends only on page and limit.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(null);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(limit);

        List<SponsorshipAwardedItem> awardeeList = sponsorshipAwardedItemService.findSponsoredStudentsBySponsorId(sponsorId, dataListCriteria);

        // A second fetch with null criteria instead of the page criteria, so the per-currency
        // totals are built from this list and not just from the page being shown.
        List<SponsorshipAwardedItem> awardeeListForConsolidation = sponsorshipAwardedItemService.findSponsoredStudentsBySponsorId(sponsorId, null);

        // The amounts are summed per currency id, with each Float widened to double; for example,
        // items of 100 and 50 in INR and 20 in USD give INR 150.0 and USD 20.0.
        Map<Long, Double> currencyToSum = new HashMap<>(0);
        Map<Long, String> currencyToCode = new HashMap<>(0);
        Set<Long> currencyIds = new HashSet<>(0);
        awardeeListForConsolidation.forEach(model -> {
            // getTotalSponsoredAmount is unboxed here, so every item of the sponsor needs a
            // non-null sponsored amount, a fee plan and a currency.
            if (currencyToSum.get(model.getFeePlan().getCurrency().getId()) != null) {
                currencyToSum.put(model.getFeePlan().getCurrency().getId(), (double) model.getTotalSponsoredAmount() + (double) currencyToSum.get(model.getFeePlan().getCurrency().getId()));
            } else {
                currencyToSum.put(model.getFeePlan().getCurrency().getId(), (double) model.getTotalSponsoredAmount());
            }
            currencyToCode.put(model.getFeePlan().getCurrency().getId(), model.getFeePlan().getCurrency().getCurrencyCode());
            // These ids repeat the keys of currencyToSum; because the set is a HashSet, the order
            // of currencies in the joined text is not fixed.
            currencyIds.add(model.getFeePlan().getCurrency().getId());
        });
        // Stays null when the sponsor has no items, and in that case the page has no rows to carry
        // it anyway.
        String totalAmountSponsoredTillDate = null;

        for (Long currencyId : currencyIds) {
            if (totalAmountSponsoredTillDate == null) {
                // Entries are joined as code, space and the double's text, separated by commas
                // without spaces, giving for example "INR 150.0,USD 20.0".
                totalAmountSponsoredTillDate = currencyToCode.get(currencyId) + " " + currencyToSum.get(currencyId);
            } else {
                totalAmountSponsoredTillDate = totalAmountSponsoredTillDate + "," + currencyToCode.get(currencyId) + " " + currencyToSum.get(currencyId);
            }
        }

        List<WSSponsoredStudentDetails> wsSponsoredStudentDetailsList = new ArrayList<>(0);

        for (SponsorshipAwardedItem sponsorshipAwardedItem : awardeeList) {
            WSSponsoredStudentDetails model = mapper.map(sponsorshipAwardedItem, WSSponsoredStudentDetails.class);
            // The same sponsor-wide total is put on every student row of the page; it is not a
            // figure for that student alone.
            model.setAmountSponsoredTillDate(totalAmountSponsoredTillDate);
            wsSponsoredStudentDetailsList.add(model);
        }
        // The total comes from a separate count by sponsor id, not from the size of either list
        // fetched above.
        Long totalCount = sponsorshipAwardedItemService.findCountOfSponsoredStudents(sponsorId);
        // This GridData constructor takes total, page, limit and then rows, which differs from the
        // order used by the other grid endpoints.
        return new GridData<>(totalCount, page, limit, wsSponsoredStudentDetailsList);
    }

}
