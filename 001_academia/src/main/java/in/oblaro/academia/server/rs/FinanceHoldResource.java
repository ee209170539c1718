/*
 * Exposes REST endpoints under /financeHold that list, create, update, delete and look up finance
 * holds and their per-type criteria, each guarded by the COREERP authority. Incoming WS objects
 * are mapped to entities with Dozer. Create and update stamp them with the user from the security
 * context and the location's base currency, and wire their criteria back to the hold before the
 * service persists them. The grid endpoint pages holds through the service, then attaches three
 * per-hold counts fetched in bulk for the page's ids. Update also deletes stored criteria the
 * client no longer sends.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFinanceHold;
import in.oblaro.academia.common.wsentity.WSFinanceHoldCriteria;
import in.oblaro.academia.common.wsentity.WSFinanceHoldGridModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FinanceHoldGridModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FinanceHoldCriteriaService;
import in.oblaro.academia.server.service.FinanceHoldProgBatchSeatConfigService;
import in.oblaro.academia.server.service.FinanceHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/financeHold")
public class FinanceHoldResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FinanceHoldService financeHoldService;

	@Autowired
	private FinanceHoldCriteriaService financeHoldCriteriaService;

	@Autowired
	private FinanceHoldProgBatchSeatConfigService financeHoldProgBatchSeatConfigService;
	
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Key under which all three count queries in gridData return the hold id in each result row.
	 */
	private static final String FINNACE_HOLD_ID_KEY = "financeHoldId";

	/**
	 * Returns one page of holds matching the optional id, status, type and cut-off date filters.
	 * Each hold carries its criteria, mapped-program and blocked-student counts, and the response
	 * holds the total match count for paging.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFinanceHoldGridModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("financeId") Long financeId,
			@QueryParam("financeHoldStatus") FinanceHoldStatus financeHoldStatus,
			@QueryParam("cutOffDate") String cutOffDate, @QueryParam("financeHoldType") FinanceHoldType financeHoldType) {
		// A missing page defaults to the first; limit is a primitive, so an absent value arrives
		// as 0.
		if (page == null) {
			page = 1L;
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		FinanceHoldGridModel financeHoldModel = new FinanceHoldGridModel();
		financeHoldModel.setFinanceHoldId(financeId);
		financeHoldModel.setFinanceHoldStatus(financeHoldStatus);
		financeHoldModel.setFinanceHoldType(financeHoldType);
		// The cut-off date string is parsed by DAOUtil, which decides the accepted format.
		financeHoldModel.setCutoffDate(DAOUtil.stringToDateConvertion(cutOffDate));

		List<FinanceHoldGridModel> financeHoldGridModelList = financeHoldService.gridData(dataListCriteria,
				financeHoldModel);
		
		// Only the current page's ids are collected, so the three count queries below stay limited
		// to the holds being shown.
		List<Long> financeHoldIds = new ArrayList<>(0);
		for (FinanceHoldGridModel model : financeHoldGridModelList) {
			financeHoldIds.add(model.getFinanceHoldId());
		}

		Map<Long, Long> financeHoldCountMap = new HashMap<>();
		Map<Long, Long> mappedProgramCountMap = new HashMap<>();
		Map<Long, Long> blockedStudentCountMap = new HashMap<>();
		// Each returned map carries a hold id under financeHoldId and a count under a
		// query-specific key; the loops below index these counts by hold id.
		List<Map> financeHoldCount = financeHoldCriteriaService.findFinanceHoldCriteriaCountById(financeHoldIds);
		List<Map> mappedProgramCount = financeHoldProgBatchSeatConfigService
				.findFinanceHoldProgBatchSeatConfigCountById(financeHoldIds);
		List<Map> blockedStudentCount = studentFinanceHoldService.findStudentFinanceHoldCountById(financeHoldIds);
		for (Map financeHold : financeHoldCount) {
			Long count = (Long) financeHold.get("financeHoldCount");
			Long financeHoldId = (Long) financeHold.get(FINNACE_HOLD_ID_KEY);
			financeHoldCountMap.put(financeHoldId, count);
		}
		for (Map mappedProgram : mappedProgramCount) {
			Long count = (Long) mappedProgram.get("mappedProgramCount");
			Long financeHoldId = (Long) mappedProgram.get(FINNACE_HOLD_ID_KEY);
			mappedProgramCountMap.put(financeHoldId, count);
		}
		for (Map blockedStudent : blockedStudentCount) {
			Long count = (Long) blockedStudent.get("blockedStudentCount");
			Long financeHoldId = (Long) blockedStudent.get(FINNACE_HOLD_ID_KEY);
			blockedStudentCountMap.put(financeHoldId, count);
		}

		// A hold absent from a count map gets a null count rather than zero, because Map.get
		// returns null for missing keys.
		for (FinanceHoldGridModel model : financeHoldGridModelList) {
			model.setFinanceHoldCount(financeHoldCountMap.get(model.getFinanceHoldId()));
			model.setMappedProgramCount(mappedProgramCountMap.get(model.getFinanceHoldId()));
			model.setBlockedStudentCount(blockedStudentCountMap.get(model.getFinanceHoldId()));
		}

		// The total for paging comes from running the same filter again with null paging criteria
		// and counting the rows. For example, 23 matches with limit 10 give a page of at most 10
		// rows and a total of 23.
		Long totalCount = Long.valueOf(financeHoldService.gridData(null, financeHoldModel).size());

		List<WSFinanceHoldGridModel> wsFinanceHoldGridModelList = new ArrayList<>(financeHoldGridModelList.size());

		for (FinanceHoldGridModel financeHoldGridModel : financeHoldGridModelList) {
			WSFinanceHoldGridModel wsFinanceHoldGridModel = mapper.map(financeHoldGridModel,
					WSFinanceHoldGridModel.class);
			wsFinanceHoldGridModelList.add(wsFinanceHoldGridModel);
		}

		// Built with the resolved page, so a request without page reports page 1.
		GridData<WSFinanceHoldGridModel> gridData = new GridData<WSFinanceHoldGridModel>(page, totalCount,
				wsFinanceHoldGridModelList, limit);

		return gridData;

	}

	/**
	 * Creates a hold with its criteria and returns whatever the service create returns. The caller
	 * becomes the creator, and the location's base currency is attached when one is found. A
	 * criteria set in which two entries share a hold type fails with RECORDS_UNABLE_TO_CREATE.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFinanceHold wsFinanceHold) {

		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		wsFinanceHold.setCreatedBy(wsUser);
		Currency baseCurrency = academyLocationService
				.findAcademyLocationBaseCurrency(wsFinanceHold.getAcademyLocationId());
		// Mapping comes after setCreatedBy so the creator reaches the entity and can then be
		// copied onto each criterion.
		FinanceHold financeHold = mapper.map(wsFinanceHold, FinanceHold.class);
		if (baseCurrency != null) {
			financeHold.setAcademyLocationBaseCurrencyId(baseCurrency);
		}
		// Must run on the mapped entity and before create, because it checks the entity's criteria
		// and sets their link back to the hold.
		setupBiDirectionalRelationshipCreate(financeHold);

		return financeHoldService.create(financeHold);

	}

	/**
	 * Maps each request hold and passes the whole list to createAll in one call; no creator,
	 * currency or criterion links are set in this method.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSFinanceHold> wsFinanceHoldList) {
		List<FinanceHold> financeHoldList = new ArrayList<>(wsFinanceHoldList.size());
		for (WSFinanceHold wsFinanceHold : wsFinanceHoldList) {
			financeHoldList.add(mapper.map(wsFinanceHold, FinanceHold.class));
		}
		financeHoldService.createAll(financeHoldList);
	}

	/**
	 * Replaces a hold from the request with the same creator stamping and base currency lookup as
	 * create. It then reconciles criteria against the stored ones before the service update.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSFinanceHold wsFinanceHold) {

		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		// The current user is written into createdBy on update as well, and is later copied onto
		// every criterion.
		wsFinanceHold.setCreatedBy(wsUser);
		Currency baseCurrency = academyLocationService
				.findAcademyLocationBaseCurrency(wsFinanceHold.getAcademyLocationId());
		FinanceHold financeHold = mapper.map(wsFinanceHold, FinanceHold.class);
		if (baseCurrency != null) {
			financeHold.setAcademyLocationBaseCurrencyId(baseCurrency);
		}
		// Must run before the update. Duplicate hold types throw RECORDS_UNABLE_TO_UPDATE before
		// anything is deleted. Otherwise it deletes stored criteria the request dropped and links
		// the rest to the hold.
		setupBiDirectionalRelationshipUpdate(financeHold);

		financeHoldService.update(financeHold);

	}

	/**
	 * Loads the hold by id and passes the entity to deleteFinanceHold, returning the Long that
	 * call gives back.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") final Long id) {

		FinanceHold financeHold = financeHoldService.findById(id);

		Long financeHoldId = financeHoldService.deleteFinanceHold(financeHold);

		return financeHoldId;
	}

	/**
	 * Returns a hold with its criteria rebuilt as new objects. Each carries only id, hold type,
	 * pending-fee percent and minimum due amount, plus a flag telling whether students are blocked
	 * under it.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFinanceHold findById(@QueryParam("id") final Long id) {
		FinanceHold financeHold = financeHoldService.findById(id);
		// The creator is cleared before mapping, so the response carries no createdBy user.
		financeHold.setCreatedBy(null);
		// A null hold type fetches criteria of every type for this hold; the update path uses the
		// same call.
		List<FinanceHoldCriteria> financeHoldCriterias = financeHoldCriteriaService.findByFinanceHoldCriteriaByFinanceHoldAndHoldType(id, null);
		Set<WSFinanceHoldCriteria> wsFinanceHoldCriterias = new HashSet<>(financeHoldCriterias.size());
		for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriterias) {
			// Copying only these fields into a fresh object keeps the mapper from seeing the
			// criterion's other fields, such as its link back to the hold.
			FinanceHoldCriteria financeHoldCriteriaNew = new FinanceHoldCriteria();
			financeHoldCriteriaNew.setId(financeHoldCriteria.getId());
			financeHoldCriteriaNew.setFinanceHoldType(financeHoldCriteria.getFinanceHoldType());
			financeHoldCriteriaNew.setPendingFeePercent(financeHoldCriteria.getPendingFeePercent());
			financeHoldCriteriaNew.setMinimumDueAmount(financeHoldCriteria.getMinimumDueAmount());
			// Student Finance hold existing or not
			List<StudentFinanceHold> studentFinanceHold = studentFinanceHoldService.findStudentFinanceHoldByFinanceHoldCriteria(financeHoldCriteria.getId());
			// The flag is set only when at least one student hold exists for this criterion;
			// otherwise it keeps the new object's default.
			if(studentFinanceHold != null && !studentFinanceHold.isEmpty()) {
				financeHoldCriteriaNew.setIsBlockedStudent(true);
			}
			WSFinanceHoldCriteria wsFinanceHoldCriteria = mapper.map(financeHoldCriteriaNew,
					WSFinanceHoldCriteria.class);
			wsFinanceHoldCriterias.add(wsFinanceHoldCriteria);
		}
		// The mapped hold's criteria are replaced by the rebuilt set, so the response never
		// exposes the entity's own criteria collection.
		WSFinanceHold wsFinanceHold = mapper.map(financeHold, WSFinanceHold.class);
		wsFinanceHold.setFinanceHoldCriterias(wsFinanceHoldCriterias);
		return wsFinanceHold;
	}

	/**
	 * Lists every hold as a name-value pair whose value joins code and name with a slash, for
	 * example FH01/Fee Due; the code is also copied into its own field.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<FinanceHold> financeHolds = financeHoldService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<>(financeHolds.size());
		for (FinanceHold financeHold : financeHolds) {
			WSNameValue value = mapper.map(financeHold, WSNameValue.class);
			value.setValue(financeHold.getCode() + '/' + financeHold.getName());
			value.setCode(financeHold.getCode());
			wsNameValues.add(value);
		}
		return wsNameValues;
	}

	/**
	 * Enforces one criterion per hold type, deletes stored criteria whose ids the client no longer
	 * sends, and then points each criterion at the hold. If the set is null, nothing happens; if
	 * it is empty, all stored criteria are deleted.
	 */
	private void setupBiDirectionalRelationshipUpdate(FinanceHold financeHold) {
		Set<FinanceHoldCriteria> financeHoldCriterias = financeHold.getFinanceHoldCriterias();

		Set<FinanceHoldType> financeHoldTypes = new HashSet<>();
		if (financeHoldCriterias != null) {
			for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriterias) {
				financeHoldTypes.add(financeHoldCriteria.getFinanceHoldType());
			}

			// A type set smaller than the criteria set means two criteria share a type. For
			// example, criteria of types A, A and B give two types against three criteria.
			if (financeHoldTypes.size() != financeHoldCriterias.size()) {
				throw new AcademiaApplicationException("RECORDS_UNABLE_TO_UPDATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			List<FinanceHoldCriteria> financeHoldCriteriaFromDB = financeHoldCriteriaService.findByFinanceHoldCriteriaByFinanceHoldAndHoldType(financeHold.getId(), null);
			Set<Long> financeHoldCriteriaIdsFromDB = new HashSet<>(0);
			Set<Long> financeHoldCriteriaIdsFromUI = new HashSet<>(0);
			// Counts only criteria that already have ids, since new criteria from the client have
			// none and cannot match stored rows.
			Long totalNoOfFinanceHoldCriteriaFromUI = 0L;
			for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriterias) {
				if(financeHoldCriteria.getId() != null) {
					financeHoldCriteriaIdsFromUI.add(financeHoldCriteria.getId());
					totalNoOfFinanceHoldCriteriaFromUI++;
				}
			}
			for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriteriaFromDB) {
				financeHoldCriteriaIdsFromDB.add(financeHoldCriteria.getId());
			}
			// Deletion is considered only when more criteria are stored than the client sent with
			// ids. Example: stored ids 1, 2 and 3 against client ids 1 and 3 plus one new
			// criterion give 3 > 2. Ids 1 and 3 are removed from the stored set, and id 2 is
			// deleted.
			if(financeHoldCriteriaIdsFromDB.size() > totalNoOfFinanceHoldCriteriaFromUI)
			{
				financeHoldCriteriaIdsFromDB.removeAll(financeHoldCriteriaIdsFromUI);
				if(financeHoldCriteriaIdsFromDB.size() > 0)
				{
					for (Long id : financeHoldCriteriaIdsFromDB) {
						financeHoldCriteriaService.delete(id);
					}
				}
			}
			
			// Runs for new and kept criteria alike, so every criterion in the request points at
			// this hold and shares its creator.
			for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriterias) {
				financeHoldCriteria.setFinanceHold(financeHold);
				financeHoldCriteria.setCreatedBy(financeHold.getCreatedBy());
			}
		}
	}

	/**
	 * Applies the same duplicate-type rule as the update path, but deletes nothing because no
	 * criteria are stored yet; a null or empty criteria set is left as it is.
	 */
	private void setupBiDirectionalRelationshipCreate(FinanceHold financeHold) {
		Set<FinanceHoldCriteria> financeHoldCriterias = financeHold.getFinanceHoldCriterias();

		Set<FinanceHoldType> financeHoldTypes = new HashSet<>();
		if (financeHoldCriterias != null && financeHoldCriterias.size() > 0) {
			for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriterias) {
				financeHoldTypes.add(financeHoldCriteria.getFinanceHoldType());
			}

			if (financeHoldTypes.size() != financeHoldCriterias.size()) {
				throw new AcademiaApplicationException("RECORDS_UNABLE_TO_CREATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			for (FinanceHoldCriteria financeHoldCriteria : financeHoldCriterias) {
				financeHoldCriteria.setFinanceHold(financeHold);
				financeHoldCriteria.setCreatedBy(financeHold.getCreatedBy());
			}
		}
	}

}
