/*
 * Manages entities that tie a discount, a fee plan type, a fee stage and a fee stage head
 * configuration together, under /feePlanTypeStage and behind the COREERP authority. Both POST
 * endpoints build FeePlanTypeStage entities from the request and drop any whose stage and head
 * configuration pair already exists for the discount. They store the rest in a single createAll
 * call. Delete reports any service failure as a validation error, and findByDiscountId pages the
 * FeePlanModel rows mapped to a discount.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeePlanTypeStage;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.FeePlanTypeStageService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
@Path(value = "/feePlanTypeStage")
public class FeePlanTypeStageResource {
	@Autowired
	private FeePlanTypeStageService feePlanTypeStageService;
	
	@Autowired
	private DiscountMasterService discountMasterService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/feeStageWithFeeHeads")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanTypeStage> saveWithFeeHeads(List<WSFeePlanTypeStage> wsFeePlanTypeStages) {
		// After the loop, this holds the discount of the last item mapped. The duplicate check
		// below loads stored rows for that one discount only. An empty request leaves it at 0.
		Long discountMasterId = 0L;
		List<FeePlanTypeStage> needsToBeStored = new ArrayList<FeePlanTypeStage>();
		for (WSFeePlanTypeStage wsFeePlanTypeStage : wsFeePlanTypeStages) {
			FeePlanTypeStage feePlanTypeStage = mapper.map(wsFeePlanTypeStage, FeePlanTypeStage.class);
			needsToBeStored.add(feePlanTypeStage);
			discountMasterId = feePlanTypeStage.getDiscountMaster().getId();
		}
		List<FeePlanTypeStage> objectsAlreadyStored = new ArrayList<>();
		List<FeePlanTypeStage> feePlanTypeStagesDB = feePlanTypeStageService
				.findByDiscountMasterId(discountMasterId, null);
		// Every pending item whose stage master id and head configuration id both match a stored
		// row is moved out of needsToBeStored. For example, incoming (stage 3, head 7) against
		// stored (3, 7) moves to objectsAlreadyStored, while (3, 8) stays to be created.
		if (!feePlanTypeStagesDB.isEmpty()) {
			for (FeePlanTypeStage feePlanTypeStagedb : feePlanTypeStagesDB) {
				// Removing through the iterator lets items be dropped mid-scan without
				// ConcurrentModificationException. A fresh iterator per stored row rescans only
				// what is still pending.
				Iterator<FeePlanTypeStage> iterator = needsToBeStored.iterator();
				while (iterator.hasNext()) {
					FeePlanTypeStage local = iterator.next();
					if (local.getFeeStageMaster().getId().equals(feePlanTypeStagedb.getFeeStageMaster().getId())
							&& local.getFeeStageHeadConfig().getId()
									.equals(feePlanTypeStagedb.getFeeStageHeadConfig().getId())) {
						objectsAlreadyStored.add(local);
						iterator.remove();
					}
				}
			}
		}
		// createAll is skipped when every item was a duplicate or the request was empty.
		if (!needsToBeStored.isEmpty()) {
			feePlanTypeStageService.createAll(needsToBeStored);
		}
		// The result lists the items that were not saved because they already existed. An empty
		// list means everything sent was created.
		return objectsAlreadyStored;
	}

	@POST
	@Path(value = "/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSFeePlanTypeStage> wsFeePlanTypeStages) {
		Long discountMasterId = 0L;
		List<FeePlanTypeStage> needsToBeStored = new ArrayList<FeePlanTypeStage>();
		for (WSFeePlanTypeStage wsFeePlanTypeStage : wsFeePlanTypeStages) {
			FeePlanTypeStage feePlanTypeStage = mapper.map(wsFeePlanTypeStage, FeePlanTypeStage.class);
			Long feeStageMasterId = feePlanTypeStage.getFeeStageMaster().getId();
			Long discountCurrencyId = null;
			// The discount is loaded for each item only to learn its currency. A discount with no
			// currency leaves the currency id null for the head lookup.
			DiscountMaster discountMaster	= discountMasterService.findById(wsFeePlanTypeStage.getDiscountMaster().getId());
			if(discountMaster.getDiscountCurrency() != null){
				 discountCurrencyId = discountMaster.getDiscountCurrency().getId();
			}
			// Each incoming item fans out into one FeePlanTypeStage per head configuration of its
			// stage and currency. For example, a stage with three configurations yields three
			// entities that share the discount, plan type and stage. A stage with no
			// configurations adds nothing.
			List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feePlanTypeStageService
					.findAllFeeHeadsOfFeestageId(feeStageMasterId,discountCurrencyId);
			for (FeeStageHeadConfiguration configuration : feeStageHeadConfigurations) {
				FeePlanTypeStage feePlanTypeStage1 = new FeePlanTypeStage();
				feePlanTypeStage1.setDiscountMaster(feePlanTypeStage.getDiscountMaster());
				feePlanTypeStage1.setFeePlanType(feePlanTypeStage.getFeePlanType());
				feePlanTypeStage1.setFeeStageHeadConfig(configuration);
				feePlanTypeStage1.setFeeStageMaster(feePlanTypeStage.getFeeStageMaster());
				needsToBeStored.add(feePlanTypeStage1);
			}
			discountMasterId = feePlanTypeStage.getDiscountMaster().getId();
		}

		// Same duplicate filtering as saveWithFeeHeads, keyed on stage master and head
		// configuration ids and checked against the rows of the last item's discount.
		List<FeePlanTypeStage> objectsAlreadyStored = new ArrayList<>();
		List<FeePlanTypeStage> feePlanTypeStagesDB = feePlanTypeStageService
				.findByDiscountMasterId(discountMasterId, null);
		if (!feePlanTypeStagesDB.isEmpty()) {
			for (FeePlanTypeStage feePlanTypeStagedb : feePlanTypeStagesDB) {
				Iterator<FeePlanTypeStage> iterator = needsToBeStored.iterator();
				while (iterator.hasNext()) {
					FeePlanTypeStage local = iterator.next();
					if (local.getFeeStageMaster().getId().equals(feePlanTypeStagedb.getFeeStageMaster().getId())
							&& local.getFeeStageHeadConfig().getId()
									.equals(feePlanTypeStagedb.getFeeStageHeadConfig().getId())) {
						objectsAlreadyStored.add(local);
						iterator.remove();
					}
				}
			}
		}
		if (!needsToBeStored.isEmpty()) {
			feePlanTypeStageService.createAll(needsToBeStored);
		}
		// Duplicates are dropped without notice; the caller gets "success" whenever no exception
		// is thrown.
		return "success";
	}

	@DELETE
	@Path(value = "/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		try {
			feePlanTypeStageService.delete(id);
		} catch (Exception e) {
			// Any exception from the service, whatever its cause, is reported as a dependency
			// validation error, and the original exception is not attached.
			throw new AcademiaApplicationException("Dependency exists unable to delete.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path(value = "/findByDiscountId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<FeePlanModel> findByDiscountId(@QueryParam("discountMasterId") Long discountMasterId,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
    	// Sort, page and limit are turned into criteria for the paged query.
    	DataListCriteria dataListCriteria =  ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeePlanModel> feePlanModels = feePlanTypeStageService.findByMappedDiscountMasterId(discountMasterId, dataListCriteria);
		// The total comes from running the same lookup again with no criteria and counting the
		// full list. For example, 23 mapped rows with limit 10 give a page of at most 10 entries
		// and a totalCount of 23.
		Long totalCount = Long.valueOf(feePlanTypeStageService.findByMappedDiscountMasterId(discountMasterId, null).size());
    	return new GridData<FeePlanModel>(page, totalCount, feePlanModels, limit);
	}

}
