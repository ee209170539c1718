/*
 * Serves REST endpoints under /completionCheckList, each requiring the COREERP authority, that
 * read and edit completion checklists and their links to certificates and checklist items, where
 * every link carries a transaction type. Requests arrive as WS objects, are turned into entities
 * by the Dozer mapper and handed to the injected services; replies are mapped back the same way.
 * Several endpoints group, filter, replace or delete links by transaction type. Create and update
 * each save either certificate links or item links in one call, never both: create checks
 * certificates first, update checks items first. findByCriteria also emits rows for seat
 * configurations that have no checklist yet, and the two grid endpoints page their full result
 * lists in memory through GridData.
 */
package in.oblaro.academia.server.rs;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSCompCheckListTranTypeCertificate;
import in.oblaro.academia.common.wsentity.WSCompCheckListTranTypeItem;
import in.oblaro.academia.common.wsentity.WSCompletionCheckList;
import in.oblaro.academia.common.wsentity.WSCompletionChecklistListModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTransactionTypeCertificate;
import in.oblaro.academia.common.wsentity.WSTransactionTypeChecklistItem;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.TransactionType;
import in.oblaro.academia.server.model.ApplicationCheckListModel;
import in.oblaro.academia.server.service.CompCheckListTranTypeCertificateService;
import in.oblaro.academia.server.service.CompCheckListTranTypeItemService;
import in.oblaro.academia.server.service.CompletionCheckListService;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.TransactionTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for CompletionCheckList entities exchanged as WSCompletionCheckList; the base
 * class gets both class tokens, and getService supplies completionCheckListService as the generic
 * service behind inherited operations.
 */
@Component
@Path("/completionCheckList")
@Api(value = "Completion Check List")
public class CompletionCheckListResource extends AbstractBaseResource<CompletionCheckList, WSCompletionCheckList> {

	/**
	 * Dozer mapper used for most conversions here; findAll and the new-checklist branch of create
	 * call the inherited getMapper() instead.
	 */
	@Autowired
   private DozerBeanMapper mapper;

	@Autowired
	private CompCheckListTranTypeCertificateService compCheckListTranTypeCertService;

	@Autowired
	private CompCheckListTranTypeItemService compCheckListTranTypeItemService;

	@Autowired
	private TransactionTypeService transactionTypeService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private CompletionCheckListService completionCheckListService;

	public CompletionCheckListResource() {
		super(CompletionCheckList.class, WSCompletionCheckList.class);
	}

	@GET
	@Path("/all")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll() {
		// Each stored checklist becomes one WSNameValue; with no checklists the result is an empty
		// list.
		List<CompletionCheckList> entityList = getService().findAll();
		List<WSNameValue> listModelList = new ArrayList<WSNameValue>(entityList.size());
		if (entityList.size() > 0) {
			for (CompletionCheckList entity : entityList) {
				listModelList.add(getMapper().map(entity, WSNameValue.class));
			}
		}
		return listModelList;
	}

	@GET
	@Path("/findByCriteria")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSCompletionChecklistListModel.class, responseContainer = "List")
   public List<WSCompletionChecklistListModel> findByCriteria(@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
      @ApiParam("Program Id") @QueryParam("programId") Long programId,
      @ApiParam("Batch Id") @QueryParam("batchId") Long batchId) {
		// The three filters are passed to the service as given, nulls included, and are reused
		// below to find seat configurations without a checklist.
		List<CompletionCheckList> entityList = completionCheckListService.findByCriteria(academyLocationId, programId, batchId);
		// Seat configuration ids that already have a checklist; they are excluded from the extra
		// rows appended at the end.
		List<Long> progBatchSeatConfIds = new ArrayList<>(entityList.size());
		List<CompletionCheckList> checkLists = new ArrayList<CompletionCheckList>(entityList);
		for (CompletionCheckList completionCheckList : entityList) {
			progBatchSeatConfIds.add(completionCheckList.getProgBatchSeatConf().getId());
		}
		List<WSCompletionChecklistListModel> listModelList = new ArrayList<WSCompletionChecklistListModel>();
		for (CompletionCheckList entity : checkLists) {
			// Counts certificate links and item links per transaction type for this checklist,
			// giving one output row per type.
			Map<TransactionType, CountHolder> transactionTypeMap = new HashMap<TransactionType, CountHolder>();
			for (CompCheckListTranTypeCertificate transactionTypeCertificate : entity.getTransactionTypeCertificates()) {
				if (transactionTypeMap.containsKey(transactionTypeCertificate.getTransactionType())) {
					CountHolder countHolder = transactionTypeMap.get(transactionTypeCertificate.getTransactionType());
					countHolder.incrementCertificateCount();
				} else {
					CountHolder countHolder = new CountHolder();
					countHolder.incrementCertificateCount();
					transactionTypeMap.put(transactionTypeCertificate.getTransactionType(), countHolder);
				}
			}
			// Item links reuse the holder a certificate of the same type created, so a type with 2
			// certificates and 1 item ends as one holder counting (2, 1), while a type with only 1
			// item gets (0, 1).
			for (CompCheckListTranTypeItem transactionTypeChecklistItem : entity.getTransactionTypeChecklistItems()) {
				if (transactionTypeMap.containsKey(transactionTypeChecklistItem.getTransactionType())) {
					CountHolder countHolder = transactionTypeMap.get(transactionTypeChecklistItem.getTransactionType());
					countHolder.incrementCheckListCount();
				} else {
					CountHolder countHolder = new CountHolder();
					countHolder.incrementCheckListCount();
					transactionTypeMap.put(transactionTypeChecklistItem.getTransactionType(), countHolder);
				}
			}

			// A checklist with no links still yields a single row, with both counts zero and no
			// transaction type set.
			if (transactionTypeMap.isEmpty()) {
				WSCompletionChecklistListModel listModel = mapper.map(entity, WSCompletionChecklistListModel.class);
				listModel.setCertificateCount(0);
				listModel.setChecklistItemCount(0);
				listModelList.add(listModel);
			} else {
				Set<TransactionType> transactionTypeSet = transactionTypeMap.keySet();
				// Rows for one checklist come out in HashMap key order, not in the order links
				// were read.
				for (TransactionType transactionType : transactionTypeSet) {
					WSCompletionChecklistListModel listModel = mapper.map(entity, WSCompletionChecklistListModel.class);
					// Links whose transaction type is null are counted under a null key, but no
					// row is emitted for that key.
					if (transactionType != null) {
						WSNameValue transType = mapper.map(transactionType, WSNameValue.class);
						listModel.setTransactionType(transType);
						CountHolder countHolder = transactionTypeMap.get(transactionType);
						listModel.setCertificateCount(countHolder.getCertificateCount());
						listModel.setChecklistItemCount(countHolder.getCheckListCount());
						listModelList.add(listModel);
					}
				}
			}
		}

		// Wraps each query parameter in a one-element list; a null parameter becomes a list
		// holding null.
		ProgSlctnProcessSearchCriteria criteriaObject = new ProgSlctnProcessSearchCriteria();
		List<Long> batchIds = new ArrayList<>(1);
		batchIds.add(batchId);
		criteriaObject.setBatchId(batchIds);
		List<Long> programIds = new ArrayList<>(1);
		programIds.add(programId);
		criteriaObject.setProgramId(programIds);
		List<Long> academyLocationIds = new ArrayList<>(1);
		academyLocationIds.add(academyLocationId);
		criteriaObject.setAcademyLocationId(academyLocationIds);
		criteriaObject.setLimit(-1);
		// Seat configurations matching the criteria other than those already holding a checklist,
		// each added as a row with no checklist id.
		List<ProgramBatchSeatConfiguration> batchSeatConfigurations = programBatchSeatConfigurationService
				.findAllExecptForIdsByProgramGroup(progBatchSeatConfIds, criteriaObject);
		for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : batchSeatConfigurations) {
			WSCompletionChecklistListModel object = mapper.map(programBatchSeatConfiguration, WSCompletionChecklistListModel.class);
			// Cleared so these rows carry no id after mapping from the seat configuration.
			object.setId(null);
			listModelList.add(object);
		}
		return listModelList;
	}
	
	@GET
	@Path("/getCheckListItems")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
   public List<WSNameValue> getCheckListItems(@ApiParam("Completion Checklist Id") @QueryParam("completionChecklistId") Long completionChecklistId,
      @ApiParam("Transaction Type Id") @QueryParam("transactionTypeId") Long transactionTypeId) {
		List<WSNameValue> checklistItems = new ArrayList<>();
		// The service looks up the checklist for the given id and transaction type; when it
		// returns null the reply is an empty list.
		CompletionCheckList completionCheckList = completionCheckListService.getForCheckListItems(completionChecklistId, transactionTypeId);
		if (null == completionCheckList) {
			return checklistItems;
		}
		// Every item link on the returned entity is listed as the checklist item's id and value.
		Set<CompCheckListTranTypeItem> transactionTypeChecklistItems = completionCheckList.getTransactionTypeChecklistItems();
		if (transactionTypeChecklistItems.size() > 0) {
			for (CompCheckListTranTypeItem entity : transactionTypeChecklistItems) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setValue(entity.getChecklistItem().getValue());
				wsNameValue.setId(entity.getChecklistItem().getId());
				checklistItems.add(wsNameValue);
			}
		}
		return checklistItems;
	}

	@GET
	@Path("/getCertificates")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
   public List<WSNameValue> getCertificates(@ApiParam("Completion Checklist Id") @QueryParam("completionChecklistId") Long completionChecklistId,
      @ApiParam("Transaction Type Id") @QueryParam("transactionTypeId") Long transactionTypeId) {
		List<WSNameValue> certificates = new ArrayList<>();
		// Same pattern as getCheckListItems, but for certificate links; a null lookup result gives
		// an empty list.
		CompletionCheckList completionCheckList = completionCheckListService.getForCertificates(completionChecklistId, transactionTypeId);
		if (null == completionCheckList) {
			return certificates;
		}
		Set<CompCheckListTranTypeCertificate> transactionTypeCertificates = completionCheckList.getTransactionTypeCertificates();
		if (transactionTypeCertificates.size() > 0) {
			for (CompCheckListTranTypeCertificate entity : transactionTypeCertificates) {
				WSNameValue wsNameValue = new WSNameValue();
				// The certificate's name, not a value field, becomes the display value.
				wsNameValue.setId(entity.getCertificate().getId());
				wsNameValue.setValue(entity.getCertificate().getName());
				certificates.add(wsNameValue);
			}
		}
		return certificates;
	}

	@Override
	@POST
	@Path("/create")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
   public Long create(@ApiParam("Completion Check List") WSCompletionCheckList wsCompletionCheckList) {
		// A non-null id means the checklist already exists, so only the posted links are saved,
		// one service create per link.
		if (wsCompletionCheckList.getId() != null) {
			// Certificates take priority: when both sets are posted, only the certificate links
			// are saved and the items are left out.
			if (wsCompletionCheckList.getTransactionTypeCertificates() != null
					&& wsCompletionCheckList.getTransactionTypeCertificates().size() > 0) {
				for (WSTransactionTypeCertificate wsCompChkListCertificate : wsCompletionCheckList.getTransactionTypeCertificates()) {
					CompCheckListTranTypeCertificate checkListCertificate = mapper.map(wsCompChkListCertificate,
							CompCheckListTranTypeCertificate.class);
					// Each link gets a parent mapped afresh from the request, carrying the
					// request's id, rather than one loaded from storage.
					checkListCertificate.setCompletionCheckList(mapper.map(wsCompletionCheckList, CompletionCheckList.class));
					compCheckListTranTypeCertService.create(checkListCertificate);
				}
			} else if (wsCompletionCheckList.getTransactionTypeChecklistItems() != null
					&& wsCompletionCheckList.getTransactionTypeChecklistItems().size() > 0) {
				for (WSTransactionTypeChecklistItem wsCompChkListItem : wsCompletionCheckList.getTransactionTypeChecklistItems()) {
					CompCheckListTranTypeItem checkListItem = mapper.map(wsCompChkListItem, CompCheckListTranTypeItem.class);
					checkListItem.setCompletionCheckList(mapper.map(wsCompletionCheckList, CompletionCheckList.class));
					compCheckListTranTypeItemService.create(checkListItem);
				}
			}
			// Returns the request id unchanged; no new checklist is created on this branch.
			return wsCompletionCheckList.getId();
		} else {
			// New checklist mapped with the named mapping createChecklistMapping, then each child
			// link is given its back-reference to this entity before the single create call.
			final CompletionCheckList entity = getMapper().map(wsCompletionCheckList, CompletionCheckList.class,
					"createChecklistMapping");
			Set<CompCheckListTranTypeItem> transactionTypeChecklistItems = entity.getTransactionTypeChecklistItems();
			Set<CompCheckListTranTypeCertificate> transactionTypeCertificates = entity.getTransactionTypeCertificates();
			if (transactionTypeChecklistItems != null) {
				for (CompCheckListTranTypeItem compCheckListTranTypeItem : transactionTypeChecklistItems) {
					compCheckListTranTypeItem.setCompletionCheckList(entity);
				}
			}
			if (transactionTypeCertificates != null) {
				for (CompCheckListTranTypeCertificate compCheckListTranTypeCertificate : transactionTypeCertificates) {
					compCheckListTranTypeCertificate.setCompletionCheckList(entity);
				}
			}
			// The id comes from the service's create of the parent entity; child links are not
			// created separately here.
			return getService().create(entity);
		}
	}

	@Override
	@PUT
	@Path("/update")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
   public Long update(@ApiParam("Completion Check List") WSCompletionCheckList wsCompletionCheckList) {
		// Loads the stored checklist whose links are edited; item changes take priority, and
		// certificates are handled only when no items are posted.
		CompletionCheckList completionCheckList = completionCheckListService.findCompletionCheckListById(wsCompletionCheckList.getId());
		if ((wsCompletionCheckList.getTransactionTypeChecklistItems() != null) && (!wsCompletionCheckList.getTransactionTypeChecklistItems().isEmpty())) {
			Set<WSTransactionTypeChecklistItem> wsCompletionCheckListItems = wsCompletionCheckList.getTransactionTypeChecklistItems();
			Set<CompCheckListTranTypeItem> checkListToAdd = new HashSet<>();
			Set<CompCheckListTranTypeItem> checkListToUpdate = new HashSet<>();
			Set<Long> addItemList = new HashSet<Long>();
			Set<Long> oldItemList = new HashSet<Long>();
			Set<Long> newItemList = new HashSet<Long>();
			Set<Long> deleteItemList = new HashSet<Long>();
			// Stored item links of this checklist; oldItemList holds their checklist item ids for
			// the diff against the request.
			List<CompCheckListTranTypeItem> chkList = compCheckListTranTypeItemService.findByCompletionCheckListId(completionCheckList.getId());
			chkList.stream().forEach(item -> oldItemList.add(item.getChecklistItem().getId()));
			// Ends as the transaction type of the last request item, so every item in one request
			// is expected to share one type.
			Long requestTypeId = null;
			for (WSTransactionTypeChecklistItem wsCompletionCheckListItem : wsCompletionCheckListItems) {
				CompCheckListTranTypeItem chkItem = mapper.map(wsCompletionCheckListItem, CompCheckListTranTypeItem.class);
				chkItem.setCompletionCheckList(completionCheckList);
				requestTypeId = chkItem.getTransactionType().getId();
				// A request item whose checklist item id is not stored yet is new and is kept as a
				// mapped row; request items already stored are represented by their stored rows
				// later.
				if (!oldItemList.contains(chkItem.getChecklistItem().getId())) {
					checkListToUpdate.add(chkItem);
					addItemList.add(chkItem.getChecklistItem().getId());
				}
				newItemList.add(chkItem.getChecklistItem().getId());
			}
			// Stored ids missing from the request are marked for deletion; addItemList is a subset
			// of newItemList, so only newItemList decides.
			oldItemList.stream().forEach(id -> {
				if (!addItemList.contains(id) && !newItemList.contains(id)) {
					deleteItemList.add(id);
				}
			});
			completionCheckList.setTransactionTypeChecklistItems(checkListToAdd);
			for (CompCheckListTranTypeItem compCheckListTranTypeItem : chkList) {
				// Stored rows that survive the diff go into the same set as the new rows, so the
				// saved set is the full requested list plus stored rows of other transaction types.
				if (oldItemList.contains(compCheckListTranTypeItem.getChecklistItem().getId()) && !deleteItemList.contains(compCheckListTranTypeItem.getChecklistItem().getId())) {
					checkListToUpdate.add(compCheckListTranTypeItem);
				} else if (deleteItemList.contains(compCheckListTranTypeItem.getChecklistItem().getId())) {
					// Only marked rows of the request's transaction type are deleted; marked rows
					// of other types are kept in the saved set.
					if (Objects.equals(compCheckListTranTypeItem.getTransactionType().getId(), requestTypeId)) {
						compCheckListTranTypeItemService.delete(compCheckListTranTypeItem);
						continue;
					}
					checkListToUpdate.add(compCheckListTranTypeItem);
				}
			}
			completionCheckList.setTransactionTypeChecklistItems(checkListToUpdate);
		} else if ((wsCompletionCheckList.getTransactionTypeCertificates() != null)
				&& (!wsCompletionCheckList.getTransactionTypeCertificates().isEmpty())) {
			// Certificates are replaced wholesale per transaction type instead of being diffed
			// like items.
			Set<WSTransactionTypeCertificate> wsCompletionCheckListCertificates = wsCompletionCheckList.getTransactionTypeCertificates();
			Set<CompCheckListTranTypeCertificate> checkListCertificatesToAdd = new HashSet<>();
			for (WSTransactionTypeCertificate wsCompletionCheckListCertificate : wsCompletionCheckListCertificates) {
				CompCheckListTranTypeCertificate checkListeCertificate = mapper.map(wsCompletionCheckListCertificate,
						CompCheckListTranTypeCertificate.class);
				checkListeCertificate.setCompletionCheckList(completionCheckList);
				checkListCertificatesToAdd.add(checkListeCertificate);
			}
			completionCheckList.setTransactionTypeCertificates(checkListCertificatesToAdd);

			// Every stored certificate link whose type matches the first request certificate's
			// type is deleted; this branch only runs with a non-empty request set, so next()
			// always finds an element.
			List<CompCheckListTranTypeCertificate> checkListCertificate = compCheckListTranTypeCertService.findByCompletionCheckListId(completionCheckList.getId());
			for (CompCheckListTranTypeCertificate compCheckListTranTypeCertificate : checkListCertificate) {
				if (Objects.equals(compCheckListTranTypeCertificate.getTransactionType().getId(), checkListCertificatesToAdd.iterator().next().getTransactionType().getId())) {
					compCheckListTranTypeCertService.delete(compCheckListTranTypeCertificate);
				}
			}
			// The mapped request certificates become the checklist's certificate set, which the
			// update below persists.
			completionCheckList.setTransactionTypeCertificates(checkListCertificatesToAdd);
		}
		// One update persists whichever link set was changed; with neither set posted, the stored
		// checklist is saved unchanged.
		getService().update(completionCheckList);
		// Returns the request id, not a value from the service.
		return wsCompletionCheckList.getId();
	}

	@Override
	protected GenericService<CompletionCheckList> getService() {
		return completionCheckListService;
	}

	/**
	 * Mutable per-transaction-type counters starting at zero, used only while findByCriteria
	 * groups a checklist's links.
	 */
	final class CountHolder {
		private Integer certificateCount = 0;
		private Integer checkListCount = 0;

		public Integer getCertificateCount() {
			return certificateCount;
		}

		public Integer getCheckListCount() {
			return checkListCount;
		}

		public void incrementCertificateCount() {
			certificateCount++;
		}

		public void incrementCheckListCount() {
			checkListCount++;
		}
	}

	@GET
	@Path("/findUnmappedTransactionTypes")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
   public List<WSNameValue> findUnmappedTransactionTypes(@ApiParam("Id") @QueryParam("id") Long id,
      @ApiParam("Is Checklist") @QueryParam("isChecklist") Boolean isChecklist) {
		// With no checklist id nothing counts as mapped, so every transaction type is returned,
		// including TEMPORARY_TERMINATION, which only the id paths remove.
		if (id == null) {
			return getUnmappedCompletionTransactionTypes(null);
		}
		CompletionCheckList completionCheckList = completionCheckListService.findCompletionCheckListById(id);
		// isChecklist chooses whether item links or certificate links define which transaction
		// types are already used.
		if (isChecklist) {
			List<WSNameValue> unmappedTransactionTypes = getUnmappedCheckListTransactionTypes(completionCheckList.getTransactionTypeChecklistItems());
			removeUnusedTransactionType(unmappedTransactionTypes);
			return unmappedTransactionTypes;
		} else {
			List<WSNameValue> unmappedTransactionTypes = getUnmappedCertificateTransactionTypes(completionCheckList.getTransactionTypeCertificates());
			removeUnusedTransactionType(unmappedTransactionTypes);
			return unmappedTransactionTypes;
		}
	}

	/**
	 * Collects the CompletionTransactionType of each certificate link, repeats allowed, as the
	 * mapped set.
	 */
	private List<WSNameValue> getUnmappedCertificateTransactionTypes(Set<CompCheckListTranTypeCertificate> compCheckListTranTypeCertificates) {
		List<CompletionTransactionType> mappedCompletionTransactionTypes = new ArrayList<CompletionTransactionType>(compCheckListTranTypeCertificates.size());
		for (CompCheckListTranTypeCertificate compCheckListTranTypeCertificate : compCheckListTranTypeCertificates) {
			mappedCompletionTransactionTypes.add(compCheckListTranTypeCertificate.getTransactionType().getCompletionTransactionType());
		}
		return getUnmappedCompletionTransactionTypes(mappedCompletionTransactionTypes);
	}

	/**
	 * Same as the certificate variant but reads the item links' transaction types.
	 */
	private List<WSNameValue> getUnmappedCheckListTransactionTypes(Set<CompCheckListTranTypeItem> compCheckListTranTypeItems) {
		List<CompletionTransactionType> mappedCompletionTransactionTypes = new ArrayList<CompletionTransactionType>(compCheckListTranTypeItems.size());
		for (CompCheckListTranTypeItem compCheckListTranTypeItem : compCheckListTranTypeItems) {
			mappedCompletionTransactionTypes.add(compCheckListTranTypeItem.getTransactionType().getCompletionTransactionType());
		}
		return getUnmappedCompletionTransactionTypes(mappedCompletionTransactionTypes);
	}

	/**
	 * Matching is by CompletionTransactionType, not id, so if two stored types share one enum
	 * value and either is mapped, both are excluded.
	 */
	private List<WSNameValue> getUnmappedCompletionTransactionTypes(List<CompletionTransactionType> mappedCompletionTransactionTypes) {
		List<TransactionType> allTransactionTypes = transactionTypeService.findAll();
		List<TransactionType> mappedTransactionTypes = new ArrayList<TransactionType>(allTransactionTypes.size());
		// Null means nothing is mapped, so the full list from transactionTypeService is returned;
		// an empty list gives the same result.
		if (mappedCompletionTransactionTypes != null) {
			for (CompletionTransactionType mappedCompletionTransactionType : mappedCompletionTransactionTypes) {
				for (TransactionType transactionType : allTransactionTypes) {
					if (mappedCompletionTransactionType.equals(transactionType.getCompletionTransactionType())) {
						mappedTransactionTypes.add(transactionType);
					}
				}
			}
		}
		// List.remove drops one occurrence per call using equals; a type added twice to
		// mappedTransactionTypes is simply removed twice.
		if (mappedCompletionTransactionTypes != null) {
			for (TransactionType transactionType : mappedTransactionTypes) {
				allTransactionTypes.remove(transactionType);
			}
		}
		// Each remaining type becomes id plus its CompletionTransactionType's value and code.
		List<WSNameValue> unmappedTransactionTypes = new ArrayList<WSNameValue>(allTransactionTypes.size());
		for (TransactionType transactionType : allTransactionTypes) {
			WSNameValue unmappedTransactionType = new WSNameValue();
			unmappedTransactionType.setValue(transactionType.getCompletionTransactionType().getValue());
			unmappedTransactionType.setId(transactionType.getId());
			unmappedTransactionType.setCode(transactionType.getCompletionTransactionType().getCode());
			unmappedTransactionTypes.add(unmappedTransactionType);
		}
		return unmappedTransactionTypes;
	}

	/**
	 * Drops the entry whose code equals TEMPORARY_TERMINATION's code; if several match, only the
	 * last one seen is removed.
	 */
	private void removeUnusedTransactionType(List<WSNameValue> unmappedTransactionTypes) {
		WSNameValue valueToRemoveFromList = new WSNameValue();
		for (WSNameValue unmappedTransactionType : unmappedTransactionTypes) {
			if (unmappedTransactionType.getCode().equals(CompletionTransactionType.TEMPORARY_TERMINATION.getCode())) {
				valueToRemoveFromList = unmappedTransactionType;
			}
		}
		unmappedTransactionTypes.remove(valueToRemoveFromList);
	}

	@GET
	@Path("/findAvailableCertificates")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCompCheckListTranTypeCertificate.class, responseContainer = "List")
	public List<WSCompCheckListTranTypeCertificate> findAvailableCertificatesForTransactionTypes(
      @ApiParam("Completion Certificate Id") @QueryParam("completionCertificateId") Long completionCertificateId,
      @ApiParam("Transaction Type Id") @QueryParam("transactionTypeId") Long transactionTypeId) {
		List<CompCheckListTranTypeCertificate> compCheckListTranTypeCertificates;

		// Without a checklist id, the result is every certificate link of the given transaction
		// type from the service.
		if (completionCertificateId == null) {
			compCheckListTranTypeCertificates = new ArrayList<CompCheckListTranTypeCertificate>();
			compCheckListTranTypeCertificates = compCheckListTranTypeCertService.findByTransactionTypeId(transactionTypeId);
		} else {
			// With an id, the checklist's own certificate links of all types are used, and the
			// type lookup is the fallback only when it has none.
			CompletionCheckList completionCheckList = completionCheckListService.findCompletionCheckListById(completionCertificateId);
			if (completionCheckList.getTransactionTypeCertificates().size() > 0) {
				compCheckListTranTypeCertificates = new ArrayList<CompCheckListTranTypeCertificate>(completionCheckList.getTransactionTypeCertificates());
			} else {
				compCheckListTranTypeCertificates = new ArrayList<CompCheckListTranTypeCertificate>();
				compCheckListTranTypeCertificates = compCheckListTranTypeCertService.findByTransactionTypeId(transactionTypeId);
			}
		}

		List<WSCompCheckListTranTypeCertificate> wsCompCheckListTranTypeCertificates = new ArrayList<WSCompCheckListTranTypeCertificate>(compCheckListTranTypeCertificates.size());
		for (CompCheckListTranTypeCertificate compCheckListTranTypeCertificate : compCheckListTranTypeCertificates) {
			WSCompCheckListTranTypeCertificate wsCompCheckListTranTypeCertificate = mapper.map(compCheckListTranTypeCertificate, WSCompCheckListTranTypeCertificate.class);
			wsCompCheckListTranTypeCertificates.add(wsCompCheckListTranTypeCertificate);
		}
		return wsCompCheckListTranTypeCertificates;
	}

	@GET
	@Path("/findAvailableCheckLists")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCompCheckListTranTypeItem.class, responseContainer = "List")
   public List<WSCompCheckListTranTypeItem> findAvailableCheckListsForTransactionTypes(@ApiParam("Completion Check List Id") @QueryParam("completionCheckListId") Long completionCheckListId,
      @ApiParam("Transaction Type Id") @QueryParam("transactionTypeId") Long transactionTypeId) {
		List<CompCheckListTranTypeItem> compCheckListTranTypeItems;
		List<CompCheckListTranTypeItem> finalCompCheckListTranTypeItems = new ArrayList<CompCheckListTranTypeItem>();
		if (completionCheckListId == null) {
			compCheckListTranTypeItemService.findByTransactionTypeId(transactionTypeId);
		} else {
			// Keeps only this checklist's item links of the requested transaction type;
			// Objects.equals lets null ids compare without failing.
			CompletionCheckList completionCheckList = completionCheckListService.findCompletionCheckListById(completionCheckListId);
			if (completionCheckList.getTransactionTypeChecklistItems().size() > 0) {
				compCheckListTranTypeItems = new ArrayList<CompCheckListTranTypeItem>(completionCheckList.getTransactionTypeChecklistItems());
				for (CompCheckListTranTypeItem compCheckListTranTypeItem : compCheckListTranTypeItems) {
					if (Objects.equals(compCheckListTranTypeItem.getTransactionType().getId(), transactionTypeId)) {
						finalCompCheckListTranTypeItems.add(compCheckListTranTypeItem);
					}
				}
			} else {
				compCheckListTranTypeItemService.findByTransactionTypeId(transactionTypeId);
			}
		}
		// Only links gathered into finalCompCheckListTranTypeItems are mapped to the reply.
		List<WSCompCheckListTranTypeItem> wsCompCheckListTranTypeItems = new ArrayList<WSCompCheckListTranTypeItem>(finalCompCheckListTranTypeItems.size());
		for (CompCheckListTranTypeItem compCheckListTranTypeItem : finalCompCheckListTranTypeItems) {
			WSCompCheckListTranTypeItem wsCompCheckListTranTypeItem = mapper.map(compCheckListTranTypeItem, WSCompCheckListTranTypeItem.class);
			wsCompCheckListTranTypeItems.add(wsCompCheckListTranTypeItem);
		}
		return wsCompCheckListTranTypeItems;
	}

	@GET
	@Path("/delete")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
   public Long delete(@ApiParam("Id") @QueryParam("id") Long id,
      @ApiParam("Transaction Type Id") @QueryParam("transactionTypeId") Long transactionTypeId) {
		// Loads the certificate and item links of this checklist and transaction type, and deletes
		// both lists in one service call.
		List<CompCheckListTranTypeCertificate> compCheckListTranTypeCertificates = compCheckListTranTypeCertService
				.findByCompletionChecklistAndTransactionTypeId(id, transactionTypeId);
		List<CompCheckListTranTypeItem> compCheckListTranTypeItems = compCheckListTranTypeItemService.findByCompletionChecklistAndTransactionTypeId(id,
				transactionTypeId);

		completionCheckListService.deleteByChecklistAndTransactionType(compCheckListTranTypeCertificates, compCheckListTranTypeItems);

		// Re-reads what is left after the deletion; when neither certificates nor items of any
		// type remain, the checklist itself is deleted.
		List<CompCheckListTranTypeCertificate> completionChecklistCertificates = compCheckListTranTypeCertService.findByCompletionCheckListId(id);
		List<CompCheckListTranTypeItem> completionChecklistItems = compCheckListTranTypeItemService.findByCompletionCheckListId(id);

		// Example: a checklist with types A and B keeps existing after type A is deleted, and is
		// removed when type B is deleted later.
		if (completionChecklistCertificates.size() == 0 && completionChecklistItems.size() == 0) {
			completionCheckListService.delete(completionCheckListService.findById(id));
		}

		// Returns the given id whether or not the checklist row was removed.
		return id;
	}

	@GET
	@Path("/findChecklistByTransactionType")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCompCheckListTranTypeItem> findCheckListByTransactionType(@QueryParam("progBatchConfigId") Long progBatchConfigId,
			@QueryParam("transactionTypeId") Long transactionTypeId, @QueryParam("start") Long start, @QueryParam("page") Long page,
			@QueryParam("limit") int limit) {

		// Fetches every matching item link at once; paging happens in memory below.
		List<CompCheckListTranTypeItem> compCheckListTranTypeItems = compCheckListTranTypeItemService.findCheckListByTransactionType(progBatchConfigId,
				transactionTypeId);
		List<WSCompCheckListTranTypeItem> wsCompCheckListTranTypeItems = new ArrayList<>(compCheckListTranTypeItems.size());
		for (CompCheckListTranTypeItem compCheckListTranTypeItem : compCheckListTranTypeItems) {
			WSCompCheckListTranTypeItem wsCompCheckListTranTypeItem = mapper.map(compCheckListTranTypeItem, WSCompCheckListTranTypeItem.class);
			wsCompCheckListTranTypeItems.add(wsCompCheckListTranTypeItem);
		}
		GridData<WSCompCheckListTranTypeItem> gridData = new GridData<WSCompCheckListTranTypeItem>();
		// Total count is the full list size before paging, so the client sees the overall number
		// of rows.
		Long totalCount = (long) wsCompCheckListTranTypeItems.size();
		// An empty list returns a fresh GridData without calling customPagination.
		if (wsCompCheckListTranTypeItems.size() > 0) {
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsCompCheckListTranTypeItems, limit);
		}
		return gridData;
	}

	@GET
	@Path("/findApplicantCheckListDetails")
	@Produces(APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ApplicationCheckListModel> findApplicantCheckListDetails(@QueryParam("progBatchSeatConfigId") String progBatchSeatConfigId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		GridData<ApplicationCheckListModel> gridData = new GridData<ApplicationCheckListModel>();
		// Unlike findCheckListByTransactionType, customPagination runs even when the list is
		// empty.
		List<ApplicationCheckListModel> applicationCheckListDetails = compCheckListTranTypeItemService.findApplicantCheckListDetails(progBatchSeatConfigId);
		Integer totalCount = applicationCheckListDetails.size();
		gridData = gridData.customPagination(page.intValue(), totalCount, applicationCheckListDetails, limit);
		return gridData;

	}

	@POST
	@Path("/updateStatusAndRemark")
	@Produces(APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateStatusAndRemark(List<WSCompCheckListTranTypeItem> wsCompCheckListTranTypeItem) {
		// The whole posted list goes to the service, and its Boolean result is returned unchanged.
		return compCheckListTranTypeItemService.updateStatusAndRemark(wsCompCheckListTranTypeItem);
	}

}
