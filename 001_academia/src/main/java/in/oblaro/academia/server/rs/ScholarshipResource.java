/*
 * Exposes scholarship (bursary) records over JAX-RS under /scholarship, and every endpoint
 * requires the COREERP authority. Incoming web entities are mapped to persistence entities with
 * Dozer, through MappingUtil.includeCustomData or the mapper directly, and child rows are pointed
 * back at their parent before saving through ScholarshipService and its related services. Create
 * and update both pass through setupBiDirectionalRelationship, which links installments to their
 * scholarship and rejects installment totals that exceed the scholarship amount or validity.
 * Update reconciles stored owners and fee heads against the request rather than replacing them.
 * Several lookups fall back to the logged-in user's academy location when the caller gives none.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.BursaryMasterParameters;
import in.oblaro.academia.common.wsentity.WSBursaryMasterData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarship;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipFeeHeads;
import in.oblaro.academia.common.wsentity.WSScholarshipPickListItem;
import in.oblaro.academia.common.wsentity.scholarship.WSScholarshipAcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAcademyLocation;
import in.oblaro.academia.server.entity.ScholarshipFeeHeads;
import in.oblaro.academia.server.entity.ScholarshipInstallment;
import in.oblaro.academia.server.entity.ScholarshipOwners;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ScholarshipFeeHeadsService;
import in.oblaro.academia.server.service.ScholarshipOwnersService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean registered as the /scholarship resource; its fields hold only injected collaborators
 * and one constant, so no request state is kept between calls.
 */
@Component
@Path("/scholarship")
public class ScholarshipResource {

    @Autowired
    private ScholarshipService scholarshipService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ScholarshipFeeHeadsService scholarshipFeeHeadsService;

    @Autowired
    private ScholarshipOwnersService scholarshipOwnersService;

    /**
     * Association path passed as a fetch alias by update and updateAcademyLocations; findById and
     * findByScholarshipId write the same text inline.
     */
    private static final String SCHOLARSHIP_INSTALLMENT = "scholarshipInstallments";

    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSScholarship wsScholarship) {
        // The 0 is never returned, because both failure paths below throw before the return is
        // reached.
        Long sId = 0l;
        Scholarship scholarship = MappingUtil.includeCustomData(mapper, wsScholarship, Scholarship.class);
        // The mapped fee-head set is iterated without a null check, so the request must produce a
        // non-null set; each fee head gets its parent set before saving.
        Set<ScholarshipFeeHeads> scholarshipFeeHeads = scholarship.getScholarshipFeeHeads();
        for (ScholarshipFeeHeads ScholarshipFeeHead : scholarshipFeeHeads) {
            ScholarshipFeeHead.setScholarship(scholarship);
        }

        // Owners, unlike fee heads, may be absent or empty.
        Set<ScholarshipOwners> scholarshipOwners = scholarship.getScholarshipOwners();
        if (CollectionUtils.isNotEmpty(scholarshipOwners)) {
            for (ScholarshipOwners scholarshipOwner : scholarshipOwners) {
                scholarshipOwner.setScholarship(scholarship);
            }
        }

        // Create fee plan for the selected scholarship category
        if (wsScholarship.getScholarshipCategory() != null) {
            // The fee plan is built from the name and category before the installment check, so
            // this call has already run when a request is later rejected with INVALID_PERIODS.
            FeePlan feePlan = scholarshipService.feePlanCreationForBursary(wsScholarship.getScholarshipName(), wsScholarship.getScholarshipCategory());
            scholarship.setFeePlan(feePlan);
        } else if (wsScholarship.getScholarshipCategory() == null) {
            // Without a category the request fails here, before any fee plan or scholarship is
            // created.
            throw new AcademiaApplicationException("SCHOLARSHIP_CATEGORY_NOT_DEFINED", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        // Links installments to the scholarship and validates their totals; only a passing check
        // leads to the insert, whose id is returned.
        if (setupBiDirectionalRelationship(scholarship)) {
            sId = scholarshipService.create(scholarship);

        } else {
            throw new AcademiaApplicationException("INVALID_PERIODS", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return sId;

    }

    @POST
    @Path("/saveScholarship")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveScholarship(WSScholarship wsScholarship) {
        // Rejects a name that findByName already resolves to a record; the save itself, given the
        // web entity as is, is left entirely to the service.
        Scholarship record = scholarshipService.findByName(wsScholarship.getScholarshipName());
        if (record != null) {
            throw new AcademiaApplicationException("BURSARY_NAME_SHOULD_UNIQUE", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        return scholarshipService.saveScholarship(wsScholarship);

    }


    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSScholarship wsScholarship) {
        // Association paths loaded together with the record by findById, so the mapping below can
        // see the existing collections.
        List<String> aliasParams = new ArrayList<>();
        aliasParams.add(SCHOLARSHIP_INSTALLMENT);
        aliasParams.add("scholarshipOrganization");
        aliasParams.add("currency");
        aliasParams.add("scholarshipAcademyLocations");
        aliasParams.add("scholarshipAwardees");
        aliasParams.add("scholarshipAccountDetails");
        aliasParams.add("scholarshipFeeHeads");
        aliasParams.add("scholarshipFeeHeads.feeHead");
        aliasParams.add("costCentre");
        aliasParams.add("financingInstitution");
        aliasParams.add("scholarshipOwners");
        aliasParams.add("scholarshipOwners.owner");
        // Two copies are loaded: scholarship receives the request mapped onto it and is used only
        // for the period check at the end, while oldRecords is the one whose fields are copied and
        // saved.
        Scholarship scholarship = scholarshipService.findById(wsScholarship.getId(), aliasParams);
        Scholarship oldRecords = scholarshipService.findByScholarId(wsScholarship.getId());
        MappingUtil.includeCustomData(mapper, wsScholarship, scholarship);

        // A fresh entity mapped from the request, used only as the source of new values for
        // oldRecords.
        Scholarship newRecords = MappingUtil.includeCustomData(mapper, wsScholarship, Scholarship.class);
        // Fields not copied here, such as category, fee plan and code, keep their stored values;
        // owners and fee heads are reconciled below instead of being overwritten.
        oldRecords.setScholarshipOrganization(newRecords.getScholarshipOrganization());
        oldRecords.setCurrency(newRecords.getCurrency());
        oldRecords.setScholarshipName(newRecords.getScholarshipName());
        oldRecords.setScholarshipType(newRecords.getScholarshipType());
        oldRecords.setScholarshipAmountType(newRecords.getScholarshipAmountType());
        oldRecords.setDisbursementMode(newRecords.getDisbursementMode());
        oldRecords.setSelectionType(newRecords.getSelectionType());
        oldRecords.setPaymentType(newRecords.getPaymentType());
        oldRecords.setApplicationMode(newRecords.getApplicationMode());
        oldRecords.setAmount(newRecords.getAmount());
        oldRecords.setValidityInMonth(newRecords.getValidityInMonth());
        oldRecords.setMaxNoAwardees(newRecords.getMaxNoAwardees());
        oldRecords.setScholarshipStatus(newRecords.getScholarshipStatus());
        oldRecords.setAdjustmentAllowed(newRecords.getAdjustmentAllowed());
        oldRecords.setAllowConcessionCandidate(newRecords.getAllowConcessionCandidate());
        oldRecords.setBackground(newRecords.getBackground());
        oldRecords.setBackgroundDescription(newRecords.getBackgroundDescription());
        oldRecords.setScholarshipAcademyLocations(newRecords.getScholarshipAcademyLocations());
        oldRecords.setScholarshipInstallments(newRecords.getScholarshipInstallments());
        oldRecords.setScholarshipAwardees(newRecords.getScholarshipAwardees());
        oldRecords.setScholarshipAccountDetails(newRecords.getScholarshipAccountDetails());
        oldRecords.setScholarshipCustomData(newRecords.getScholarshipCustomData());
        oldRecords.setFundType(newRecords.getFundType());
        oldRecords.setScholarshipNameOtherLanguage(newRecords.getScholarshipNameOtherLanguage());
        oldRecords.setScholarshipValidFrom(newRecords.getScholarshipValidFrom());
        oldRecords.setScholarshipValidTill(newRecords.getScholarshipValidTill());
        oldRecords.setGraduateLevel(newRecords.getGraduateLevel());
        oldRecords.setCostCentre(newRecords.getCostCentre());
        oldRecords.setApplicationRequired(newRecords.getApplicationRequired());
        oldRecords.setApplicationStartDate(newRecords.getApplicationStartDate());
        oldRecords.setApplicationEndDate(newRecords.getApplicationEndDate());
        oldRecords.setMaxAmountPerStudent(newRecords.getMaxAmountPerStudent());
        oldRecords.setBudgetAmount(newRecords.getBudgetAmount());
        oldRecords.setDarScholarship(newRecords.getDarScholarship());
        oldRecords.setAllowApplicationAfterEndDate(newRecords.getAllowApplicationAfterEndDate());
        oldRecords.setCoversOldDebt(newRecords.getCoversOldDebt());
        oldRecords.setAllocateBalanceOn(newRecords.getAllocateBalanceOn());
        oldRecords.setPurpose(newRecords.getPurpose());
        oldRecords.setFinancingInstitution(newRecords.getFinancingInstitution());
        oldRecords.setBackgroundOtherLanguage(newRecords.getBackgroundOtherLanguage());
        oldRecords.setAllowApplicationAfterEndDate(newRecords.getAllowApplicationAfterEndDate());

        //Update Scholarship Owners
        Set<ScholarshipOwners> scholarshipOwners = new HashSet<>();
        Set<ScholarshipOwners> scholarshipOwnersFinalSet = new HashSet<>();
        List<ScholarshipOwners> scholarshipOwnersDeleteList = new ArrayList<>();
        List<Long> newOwnerIds = new ArrayList<Long>();

        if(CollectionUtils.isNotEmpty(newRecords.getScholarshipOwners())) {
            newRecords.getScholarshipOwners().forEach(a -> newOwnerIds.add(a.getOwner().getId()));
        }

        if (CollectionUtils.isNotEmpty(oldRecords.getScholarshipOwners())) {
            scholarshipOwners = oldRecords.getScholarshipOwners();
            for (ScholarshipOwners scholarshipOwnerObj : scholarshipOwners) {
                if (newOwnerIds.contains(scholarshipOwnerObj.getOwner().getId())) {
                    // Removing the matched id leaves newOwnerIds holding only owners that still
                    // need a new row; the argument is a boxed id, so remove works by value, not by
                    // index.
                    newOwnerIds.remove(scholarshipOwnerObj.getOwner().getId());
                    scholarshipOwnersFinalSet.add(scholarshipOwnerObj);
                } else {
                    scholarshipOwnersDeleteList.add(scholarshipOwnerObj);
                }

            }
        }

        // Unlike the guarded loop above, this loop needs a non-null owner set in the request; only
        // entries whose id is still in newOwnerIds are attached to oldRecords.
        for (ScholarshipOwners scholarshipOwnerNew : newRecords.getScholarshipOwners()) {
            if (newOwnerIds.contains(scholarshipOwnerNew.getOwner().getId())) {
                scholarshipOwnerNew.setScholarship(oldRecords);
                scholarshipOwnersFinalSet.add(scholarshipOwnerNew);
            }
        }
        // Owners dropped from the request are deleted through their own service before the final
        // set replaces the collection.
        if (CollectionUtils.isNotEmpty(scholarshipOwnersDeleteList)) {
            scholarshipOwnersService.deleteAllInstance(scholarshipOwnersDeleteList);
        }

        oldRecords.setScholarshipOwners(scholarshipOwnersFinalSet);

        //Update Scholarship Fee Head here.....
        Set<ScholarshipFeeHeads> scholarshipFeeHeadsOld = new HashSet<>();
        if (oldRecords != null && oldRecords.getScholarshipFeeHeads() != null) {
            scholarshipFeeHeadsOld = oldRecords.getScholarshipFeeHeads();
        }

        boolean status = false;
        // update old fee head object with new object value
        Iterator<ScholarshipFeeHeads> iterator = scholarshipFeeHeadsOld.iterator();
        while (iterator.hasNext()) {
            ScholarshipFeeHeads ScholarshipFeeHeadOld = iterator.next();
            status = false;
            for (ScholarshipFeeHeads ScholarshipFeeHeadNew : newRecords.getScholarshipFeeHeads()) {
                // A null id marks a new row, so such rows never match here and are handled in the
                // create loop below.
                if (ScholarshipFeeHeadNew.getId() != null && ScholarshipFeeHeadNew.getId().equals(ScholarshipFeeHeadOld.getId())) {
                    status = true;
                    ScholarshipFeeHeadOld.setFeeHead(ScholarshipFeeHeadNew.getFeeHead());
                    ScholarshipFeeHeadOld.setFeeHeadPercentageValue(ScholarshipFeeHeadNew.getFeeHeadPercentageValue());
                    ScholarshipFeeHeadOld.setAmountType(ScholarshipFeeHeadNew.getAmountType());
                    ScholarshipFeeHeadOld.setFeeAmount(ScholarshipFeeHeadNew.getFeeAmount());
                    // Each matched row is saved right away through the fee-head service, not
                    // through the final scholarship update.
                    scholarshipFeeHeadsService.update(ScholarshipFeeHeadOld);
                }
            }
            // delete old fee head if new one is not present
            if (!status) {
                // Any failure while deleting is rethrown as a validation exception and ends the
                // update; rows handled earlier in this loop have already gone to the service.
                try {
                    scholarshipFeeHeadsService.delete(ScholarshipFeeHeadOld);
                }catch (Exception e){
                    throw new AcademiaApplicationException("", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

                // Removing through the iterator is the only way to shrink the set during this loop
                // without a ConcurrentModificationException, and it keeps the loaded collection in
                // step with the deletion.
                iterator.remove();
            }
        }
        // create new fee heads linked to the existing record
        for (ScholarshipFeeHeads scholarshipFeeHeadSubNew : newRecords.getScholarshipFeeHeads()) {
            // New rows are created directly through the service with oldRecords as parent; they
            // are not added to oldRecords' own fee-head set.
            if (scholarshipFeeHeadSubNew.getId() == null) {
                scholarshipFeeHeadSubNew.setScholarship(oldRecords);
                scholarshipFeeHeadsService.create(scholarshipFeeHeadSubNew);
            }
        }

        // The check runs on the request-mapped copy, not on oldRecords, and it comes after the
        // owner and fee-head service calls above have already been made.
        if (setupBiDirectionalRelationship(scholarship)) {
            scholarshipService.update(oldRecords);

        } else {
            throw new AcademiaApplicationException("INVALID_PERIODS", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSScholarship> findAll(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

        // Paging and sort text go straight into the criteria; with JAX-RS a missing limit arrives
        // as 0, while a missing page arrives as null.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<Scholarship> scholarships = scholarshipService.findAll(null, dataListCriteria);
        List<WSScholarship> wsScholarships = new ArrayList<WSScholarship>(scholarships.size());
        // The count uses the same null filter but no paging, so the grid learns the total across
        // all pages.
        Long totalCount = scholarshipService.findAllCount(null);
        for (Scholarship scholarship : scholarships) {
            wsScholarships.add(MappingUtil.includeCustomData(mapper, scholarship, WSScholarship.class));
        }

        return new GridData<WSScholarship>(page, totalCount, wsScholarships, limit);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long id) {
        // Removal is left wholly to the service, keyed only by the query id.
        scholarshipService.delete(id);
    }



    /**
     * Returns false when installment amounts add up to more than the scholarship amount, or
     * installment durations add up to more months than its validity. Example: amount 1000 and
     * validity 12 with installments (400, 6 months) and (500, 6 months) gives 900 and 12, so true;
     * adding (200, 1 month) gives 1100 and 13, so false. Along the way, each installment's parent
     * is set to this scholarship.
     */
    private boolean setupBiDirectionalRelationship(Scholarship scholarship) {
        Set<ScholarshipInstallment> scholarshipInstallments = scholarship.getScholarshipInstallments();
        double installmentTotal = 0D;
        int validityInMonths = 0;
        // Writes 0 into the entity passed in, not into a local copy, so a null validity is stored
        // as 0 on this object, and any installment with a positive duration then fails the check.
        if(null == scholarship.getValidityInMonth()){
            scholarship.setValidityInMonth(0l);
        }
        if (scholarshipInstallments != null && scholarshipInstallments.size() > 0) {

            for (ScholarshipInstallment scholarshipInstallment : scholarshipInstallments) {
                scholarshipInstallment.setScholarship(scholarship);
                installmentTotal = installmentTotal + scholarshipInstallment.getAmount();
                // Durations are summed as int after intValue, while amounts are summed as double.
                validityInMonths = validityInMonths + scholarshipInstallment.getDurationInMonth().intValue();
            }
        }

        // Both comparisons are strict, so totals equal to the amount or validity pass; a null
        // scholarship amount skips the amount test entirely.
        if ((null != scholarship.getAmount() && installmentTotal > scholarship.getAmount()) || validityInMonths > scholarship.getValidityInMonth()) {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    @GET
    @Path("/findAllPickListItems")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSScholarshipPickListItem> findPickListItemScholarships() {
        // Scope is fixed to the logged-in user's single academy location; there is no parameter to
        // widen it.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<Long> academyLocationIds = new ArrayList<Long>();
        academyLocationIds.add(academyLocationId);
        List<Scholarship> scholarships = scholarshipService.findAllByAcademyLocations(academyLocationIds);
        List<WSScholarshipPickListItem> scholarshipPickListItems = new ArrayList<WSScholarshipPickListItem>(
                scholarships.size());
        for (Scholarship scholarship : scholarships) {
            scholarshipPickListItems.add(mapper.map(scholarship, WSScholarshipPickListItem.class,
                    "ScholarshipPickListMapping"));
        }
        return scholarshipPickListItems;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSScholarship findById(@QueryParam("id") Long id){
        List<String> aliasParams = new ArrayList<>();
        aliasParams.add("scholarshipInstallments");
        aliasParams.add("scholarshipFeeHeads");
        aliasParams.add("scholarshipFeeHeads.feeHead");
        aliasParams.add("scholarshipOwners");
        aliasParams.add("scholarshipOwners.owner");
        aliasParams.add("feePlan");

        Scholarship scholarship = scholarshipService.findById(id, aliasParams);
        WSScholarship wsScholarship = MappingUtil.includeCustomData(mapper, scholarship, WSScholarship.class);
        // The fee-head set must be non-null here. Its copy is sorted by the natural order of
        // WSScholarshipFeeHeads and returned separately as scholarFeeHeads, while the set itself
        // is left unsorted.
        List<WSScholarshipFeeHeads> scholarFeeHeads = new ArrayList<>(wsScholarship.getScholarshipFeeHeads());
        if(CollectionUtils.isNotEmpty(wsScholarship.getScholarshipOwners())){
            List<Long> ownerIds = new ArrayList<>();
            // Owner ids are flattened into a list for the client; ownerIds stays unset when there
            // are no owners.
            wsScholarship.getScholarshipOwners().forEach(a -> ownerIds.add(a.getOwner().getId()));
            wsScholarship.setOwnerIds(ownerIds);
        }
        Collections.sort(scholarFeeHeads);
        wsScholarship.setScholarFeeHeads(scholarFeeHeads);
        return wsScholarship;
    }

    @GET
    @Path("/findScholarshipDetailsByScholarshipNameOrCode")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSScholarshipDetails> findScholarshipDetailsByScholarshipNameOrCode(@QueryParam("scholarshipNameOrCode") String scholarshipNameOrCode,@QueryParam("scholarshipId") Long scholarshipId,@QueryParam("academyLocationIds")String academyLocationId) {
        List<Long> academyLocationIds = new ArrayList<>(0);
        // A non-blank value is parsed into ids by DAOUtil.toLongArray; a blank or missing value
        // falls back to the logged-in location. Arrays.asList yields a fixed-size list, so nothing
        // may be added to it after this branch.
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            academyLocationIds =  Arrays.asList(DAOUtil.toLongArray(academyLocationId)); ;
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        List<Map> scholarships=null;
        scholarships = scholarshipService.findScholarshipDetailsByScholarshipNameOrCode(scholarshipNameOrCode,scholarshipId,academyLocationIds);
        Double amount = 0D;
        List<WSScholarshipDetails> values = new ArrayList<>(scholarships.size());
        for (Map map : scholarships) {
            // After the Dozer mapping, amount is overwritten from the row's amount entry; the cast
            // needs that entry to be a Double or null.
            WSScholarshipDetails details = mapper.map(map, WSScholarshipDetails.class);
            amount= (Double)map.get("amount");
            details.setAmount(amount);
            // The label joins code and name with " / ", so code X and name Y give "X / Y"; a
            // missing entry appears as the text null.
            details.setScholarshipNameValue(map.get("scholarshipCode")+" / "+map.get("scholarshipName"));
            values.add(details);
        }
        return values;
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        // Returns every scholarship as an id/value/code triple, with the Dozer result overridden
        // by the entity's id, name and code.
        List<Scholarship> scholarships = scholarshipService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(scholarships.size());
        for (Scholarship scholarship : scholarships) {
            WSNameValue value = mapper.map(scholarship, WSNameValue.class);
            value.setId(scholarship.getId());
            value.setValue(scholarship.getScholarshipName());
            value.setCode(scholarship.getScholarshipCode());
            wsNameValues.add(value);
        }
        return wsNameValues;
    }

    @POST
    @Path("updateAcademyLocations")
    @PreAuthorize("hasAuthority('COREERP')")
    public void updateAcademyLocations(WSScholarshipAcademyLocation wsScholarshipAcademyLocation) {
        // Syncs the scholarship's location links to the requested id list: links for listed ids
        // are kept, missing ones are created and unlisted ones removed. Example: stored locations
        // 1 and 2 with request 2 and 3 keeps 2, removes 1 and adds 3. A null or empty list removes
        // all links.
        Long scholarshipId = wsScholarshipAcademyLocation.getScholarshipId();
        List<String> aliasParams = new ArrayList<>();
        aliasParams.add("scholarshipAcademyLocations");
        aliasParams.add("scholarshipAcademyLocations.academyLocation");
        aliasParams.add(SCHOLARSHIP_INSTALLMENT);
        aliasParams.add("scholarshipOrganization");
        aliasParams.add("currency");
        aliasParams.add("scholarshipAwardees");
        aliasParams.add("scholarshipAccountDetails");
        Scholarship scholarship = scholarshipService.findById(scholarshipId, aliasParams);
        List<Long> academyLocationsIds = new ArrayList<>();
        if (wsScholarshipAcademyLocation.getAcademyLocations() != null) {
            academyLocationsIds = wsScholarshipAcademyLocation.getAcademyLocations();
        }
        List<Object> recordsToRemove = new ArrayList<>();
        // The loaded link set is dereferenced below without a null check, so the record must carry
        // a non-null collection.
        Set<ScholarshipAcademyLocation> scholarshipAcademyLocations = scholarship.getScholarshipAcademyLocations();
        if (academyLocationsIds != null && academyLocationsIds.size() > 0) {
            for (Long academyLocationId : academyLocationsIds) {
                boolean academyLocationPresent = false;
                for (ScholarshipAcademyLocation scholarshipAcademyLocation : scholarshipAcademyLocations) {
                    if (scholarshipAcademyLocation.getAcademyLocation().getId().equals(academyLocationId)) {
                        academyLocationPresent = true;
                    }
                    // An unlisted link is queued once for each requested id; the repeats are
                    // harmless, because removeAll removes each element at most once.
                    if (!academyLocationsIds.contains(scholarshipAcademyLocation.getAcademyLocation().getId())) {
                        recordsToRemove.add(scholarshipAcademyLocation);
                    }

                }
                if (!academyLocationPresent) {
                    // The new link refers to a location object that holds only its id; no location
                    // is loaded.
                    AcademyLocation acadLocation = new AcademyLocation();
                    acadLocation.setId(academyLocationId);
                    ScholarshipAcademyLocation scholAcadLoc = new ScholarshipAcademyLocation();
                    scholAcadLoc.setAcademyLocation(acadLocation);
                    scholAcadLoc.setScholarship(scholarship);
                    scholarshipAcademyLocations.add(scholAcadLoc);
                }
            }
        } else {
            if (scholarshipAcademyLocations.size() > 0) {
                for (ScholarshipAcademyLocation scholarshipAcademyLocation : scholarshipAcademyLocations) {
                    recordsToRemove.add(scholarshipAcademyLocation);
                }
            }
        }
        // Removal waits until the loops end, since removing from the set while iterating over it
        // would fail.
        scholarshipAcademyLocations.removeAll(recordsToRemove);
        scholarship.setScholarshipAcademyLocations(scholarshipAcademyLocations);
        scholarshipService.update(scholarship);
    }

    @GET
    @Path("/findAllPickListItemsByAcademyLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSScholarshipPickListItem> findPickListItemScholarshipsByAcademyLocation(@QueryParam("academyLocationIds")Long academyLocationId) {
        // Same as the logged-in pick list, but the single location comes from the query parameter
        // with no fallback to the logged-in location.
        List<Long> academyLocationIds = new ArrayList<Long>();
        academyLocationIds.add(academyLocationId);
        List<Scholarship> scholarships = scholarshipService.findAllByAcademyLocations(academyLocationIds);
        List<WSScholarshipPickListItem> scholarshipPickListItems = new ArrayList<WSScholarshipPickListItem>(
                scholarships.size());
        for (Scholarship scholarship : scholarships) {
            scholarshipPickListItems.add(mapper.map(scholarship, WSScholarshipPickListItem.class,
                    "ScholarshipPickListMapping"));
        }
        return scholarshipPickListItems;
    }

    @GET
    @Path("/bursaryMasterGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSBursaryMasterData> bursaryMasterGridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academyLocationIds")String academyLocationIds,@QueryParam("scholarshipId")Long  scholarshipId,@QueryParam("scholarshipCategory")String scholarshipCategory,@QueryParam("amountType")String amountType,@QueryParam("status")Boolean status,@QueryParam("schWithoutMapping")Boolean schWithoutMapping) {

        // Location parsing and fallback match findScholarshipDetailsByScholarshipNameOrCode; the
        // remaining filters are passed through unchanged in BursaryMasterParameters.
        List<Long> academyLocations = new ArrayList<>(0);
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocations =  Arrays.asList(DAOUtil.toLongArray(academyLocationIds)); ;
        } else {
            academyLocations.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        BursaryMasterParameters params = new BursaryMasterParameters ();

        params.setAcademyLocationIds(academyLocations);
        params.setAmountType(amountType);
        params.setScholarshipCategory(scholarshipCategory);
        params.setScholarshipId(scholarshipId);
        params.setStatus(status);
        params.setSchWithoutMapping(schWithoutMapping);
        List<WSBursaryMasterData> data = scholarshipService.findMasterGridData(dataListCriteria,params);
        // The count uses the same filters without the paging criteria, giving the total for all
        // pages.
        Long totalCount = scholarshipService.findMasterGridDataCount(params);

        return new GridData<WSBursaryMasterData>(page, totalCount, data, limit);
    }

    @GET
    @Path("/bursaryMasterScholarshipCategory")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<ScholarshipCategoryEnum> bursaryMasterScholarshipCategory(@QueryParam("scholarshipId")Long  scholarshipId) {

        // With an id, the list holds that scholarship's category, or is empty when the record or
        // its category is missing. Without an id, it holds every enum constant in declaration
        // order, as a fixed-size list.
        List<ScholarshipCategoryEnum> listOfCategories = new ArrayList<>(0);

        if (scholarshipId != null) {
            Scholarship scholarship = scholarshipService.findById(scholarshipId);
            if (scholarship != null) {
                ScholarshipCategoryEnum category = scholarship.getScholarshipCategory();
                if (category != null) {
                    listOfCategories.add(category);
                }
            }
        } else {
            listOfCategories = Arrays.asList(ScholarshipCategoryEnum.values());
        }

        return listOfCategories;
    }
    @GET
    @Path("/findAllScholarship")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllScholarship(@QueryParam("qry") String scholarshipName,@QueryParam("scholarshipId") Long scholarshipId) {
        // The qry text and id are passed to the service unchanged, and the service builds the
        // name/value list.
        return scholarshipService.findAllScholarship(scholarshipName,scholarshipId);
    }

    @GET
    @Path("/findByScholarshipId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSScholarship findByScholarshipId(@QueryParam("id") Long id){
        // Same as findById, except that internalFundAdministrator is also in the fetched
        // associations.
        List<String> aliasParams = new ArrayList<>();
        aliasParams.add("scholarshipInstallments");
        aliasParams.add("scholarshipFeeHeads");
        aliasParams.add("scholarshipFeeHeads.feeHead");
        aliasParams.add("scholarshipOwners");
        aliasParams.add("scholarshipOwners.owner");
        aliasParams.add("feePlan");
        aliasParams.add("internalFundAdministrator");

        Scholarship scholarship = scholarshipService.findById(id, aliasParams);
        WSScholarship wsScholarship = MappingUtil.includeCustomData(mapper, scholarship, WSScholarship.class);
        List<WSScholarshipFeeHeads> scholarFeeHeads = new ArrayList<>(wsScholarship.getScholarshipFeeHeads());
        if(CollectionUtils.isNotEmpty(wsScholarship.getScholarshipOwners())){
            List<Long> ownerIds = new ArrayList<>();
            wsScholarship.getScholarshipOwners().forEach(a -> ownerIds.add(a.getOwner().getId()));
            wsScholarship.setOwnerIds(ownerIds);
        }
        Collections.sort(scholarFeeHeads);
        wsScholarship.setScholarFeeHeads(scholarFeeHeads);
        return wsScholarship;
    }

    @POST
    @Path("/updateScholarship")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long updateScholarship(WSScholarship wsScholarship) {
        // Delegates the update entirely to the service; unlike saveScholarship, no name-uniqueness
        // check happens here.
        return scholarshipService.updateScholarship(wsScholarship);

    }

}
