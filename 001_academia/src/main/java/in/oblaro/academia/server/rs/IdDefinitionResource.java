/*
 * Serves JAX-RS endpoints under /idDefinition, each requiring the COREERP authority, that save and
 * read ID-generation definitions for entities. Saving maps the web definition with Dozer and
 * rebuilds its running-number, alphanumeric and dynamic parts as one set of IdFormat entities that
 * point back to the definition. Dynamic parts also become columns of the default search result
 * view. Everything then goes to the definition service, and the entity table's cached ID metadata
 * is cleared. Reading splits stored formats back into three typed sets and fills dynamic parts'
 * table and column ids from result view columns that share the part's result key. The other
 * endpoints map or pass through lookups for entity pick lists, search configuration tables,
 * configured tables and editability flags.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.IdFormatType;
import in.oblaro.academia.common.wsentity.WSIdColumnAvailable;
import in.oblaro.academia.common.wsentity.WSIdDefinition;
import in.oblaro.academia.common.wsentity.WSIdEntitySetting;
import in.oblaro.academia.common.wsentity.WSIdFormatAlphanumeric;
import in.oblaro.academia.common.wsentity.WSIdFormatDynamic;
import in.oblaro.academia.common.wsentity.WSIdFormatRunningNumber;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.IdColumnAvailable;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdEntitySetting;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatAlphanumeric;
import in.oblaro.academia.server.entity.IdFormatDynamic;
import in.oblaro.academia.server.entity.IdFormatRunningNumber;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.IdColumnAvailableService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.IdEntitySettingService;
import in.oblaro.cb.common.wsentity.WSSearchConfigTable;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.service.SearchConfigService;
import in.oblaro.cb.service.SearchResultViewService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.validation.ValidationException;
import javax.ws.rs.Consumes;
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

/**
 * The Class IdDefinitionResource.
 */
@Component
@Path("/idDefinition")
public class IdDefinitionResource {

	/**
	 * Dozer mapper shared by every endpoint to convert between web entities and persistence
	 * entities in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private IdDefinitionService idDefinitionService;
	
	@Autowired
	private SearchConfigService searchConfigService;
	
	@Autowired
	private IdEntitySettingService idEntitySettingService;
	
	@Autowired
	private IdColumnAvailableService idColumnAvailableService;
	
	@Autowired
	private SearchResultViewService searchResultViewService;
	
	
	/**
	 * Update.
	 *
	 * @param wsIdDefinition the ws id definition
	 * @return the long
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSIdDefinition wsIdDefinition) {

		// The mapped definition carries the scalar fields; the drool rule and the format set are
		// set by hand below.
		IdDefinition idDefinition = mapper.map(wsIdDefinition, IdDefinition.class);
		if (wsIdDefinition.getDroolId() != null) {
			// Only an id-bearing stub is attached here; the rule itself is not loaded.
			DroolRules rule = new DroolRules();
			rule.setId(wsIdDefinition.getDroolId());
			idDefinition.setDroolRules(rule);
		}
		// Collects all three format kinds in one set, and each element is linked back to
		// idDefinition, so the relation is set on both sides before the service saves it.
		Set<IdFormat> idDefinitionFormats = new HashSet<>();

		// The request must carry this set, even if empty, because the loop iterates it directly;
		// the same holds for the two sets below.
		Set<WSIdFormatRunningNumber> runningNoFormats = wsIdDefinition.getRunningNoFormats();
		for (WSIdFormatRunningNumber wsRunningNoFormat : runningNoFormats) {
			IdFormatRunningNumber runningNumberIdFormat = mapper.map(wsRunningNoFormat, IdFormatRunningNumber.class);
			runningNumberIdFormat.setIdDefinitionId(idDefinition);
			idDefinitionFormats.add(runningNumberIdFormat);
		}

		Set<WSIdFormatAlphanumeric> alphaNumericFormats = wsIdDefinition.getAlphaNumericFormats();
		for (WSIdFormatAlphanumeric wsAlphaNumericFormat : alphaNumericFormats) {
			IdFormatAlphanumeric alphaNumericIdFormat = mapper.map(wsAlphaNumericFormat, IdFormatAlphanumeric.class);
			alphaNumericIdFormat.setIdDefinitionId(idDefinition);
			idDefinitionFormats.add(alphaNumericIdFormat);
		}

		Set<WSIdFormatDynamic> dynamicIdFormats = wsIdDefinition.getDynamicIdFormats();
		for (WSIdFormatDynamic wsDynamicIdFormat : dynamicIdFormats) {
			IdFormatDynamic dynamicIdFormat = mapper.map(wsDynamicIdFormat, IdFormatDynamic.class);
			dynamicIdFormat.setIdDefinitionId(idDefinition);
			// Keys with spaces are normalized. For example, "total  fee amount" becomes
			// "total__fee_amount", and the tokenizer then drops the empty token between
			// underscores to give "total_fee_amount". Leading and trailing underscores are dropped
			// too. A key with no space is kept as is, even with repeated underscores.
			if (wsDynamicIdFormat.getResultKey().contains(" ")) {
				// replace spaces with underscores and collapse repeated underscores
				String resultKey = wsDynamicIdFormat.getResultKey().replace(" ", "_");
				StringTokenizer st = new StringTokenizer(resultKey,"_");
				String resultKeyNew = "";
				while (st.hasMoreTokens()) {
					// The first token starts the key. The comparison with "" only tests whether
					// anything has been collected yet.
					if (resultKeyNew.equalsIgnoreCase("")) {
						resultKeyNew = st.nextToken();
					} else {
						resultKeyNew = resultKeyNew + "_" +st.nextToken();
					}
				}
				// The normalized key is also written back into the web object because
				// getSearchResultViewColumn later reads keys from these same objects, so the view
				// columns carry the same key as the stored format.
				wsDynamicIdFormat.setResultKey(resultKeyNew);
				dynamicIdFormat.setResultKey(wsDynamicIdFormat.getResultKey());
			} else {
				dynamicIdFormat.setResultKey(wsDynamicIdFormat.getResultKey());
			}
			idDefinitionFormats.add(dynamicIdFormat);
		}
		
		idDefinition.setIdFormats(idDefinitionFormats);
		
		List<SearchResultViewColumn> saveSearchResultViewColumns = null;
		SearchResultView searchResultView = null;
		String searchResultViewCode = null;
		
		// View columns are built only when dynamic parts exist; otherwise the service receives
		// null for the columns, the view and the view code.
		if (dynamicIdFormats != null && dynamicIdFormats.size() > 0) {
			// The default view is found by the request's config name, and each dynamic part
			// becomes one column of it.
			searchResultView = searchResultViewService.findDefaultSearchResultViewBySearchConfigCode(wsIdDefinition.getConfigName());
			saveSearchResultViewColumns = getSearchResultViewColumn(dynamicIdFormats, searchResultView);
			searchResultViewCode = searchResultView.getViewCode();
		}
		
		// Only one definition is allowed per entity setting. If one already exists with a
		// different id, the save is rejected with IDFORMATS_NOT_PROPER. A request without an id is
		// also rejected when the entity already has a definition, since equals(null) is false.
		IdDefinition oldIdDefinition = idDefinitionService.findByEntityId(idDefinition.getIdEntitySetting().getId());
		if (oldIdDefinition != null && !oldIdDefinition.getId().equals(idDefinition.getId())) {
			throw new AcademiaApplicationException("IDFORMATS_NOT_PROPER", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// The uniqueness check runs before this call, so a rejected request writes nothing.
		idDefinitionService.update(idDefinition, saveSearchResultViewColumns, searchResultView, searchResultViewCode);
		 
		// The entity setting is reloaded only to get its table name, whose cached ID metadata is
		// cleared after the save.
		IdEntitySetting idEntitySetting = idEntitySettingService.findById(idDefinition.getIdEntitySetting().getId());
		idDefinitionService.clearIDMetaDataCache(idEntitySetting.getTableName());

		// Returns the id held by the mapped definition object after the service update.
		return idDefinition.getId();
	}
	
	/**
	 * Gets the search result view column object.
	 *
	 * @param wsDynamicIdFormat the ws dynamic id format
	 * @param searchResultView the search result view
	 * @return the search result view column object
	 */
	private SearchResultViewColumn getSearchResultViewColumnObject(WSIdFormatDynamic wsDynamicIdFormat,
			SearchResultView searchResultView) {
		// Display order follows the part's sequence number. The column is visible, not sortable
		// and not a hyperlink.
		SearchResultViewColumn resultViewColumn = new SearchResultViewColumn();

		resultViewColumn.setDisplayOrder(wsDynamicIdFormat.getSeqNo());
		resultViewColumn.setResultKey(wsDynamicIdFormat.getResultKey());
		resultViewColumn.setVisibility(true);
		resultViewColumn.setSortable(false);

		// The configuration table and the table column are id-only stubs that reference existing
		// rows by id.
		SearchConfigTable searchConfigurationTable = new SearchConfigTable();
		searchConfigurationTable.setId(wsDynamicIdFormat.getSearchConfigTableId());
		resultViewColumn.setSearchConfigurationTable(searchConfigurationTable);

		SearchTableColumn searchTableColumn = new SearchTableColumn();
		searchTableColumn.setId(wsDynamicIdFormat.getSearchTableColumnId());
		resultViewColumn.setSearchTableColumn(searchTableColumn);

		resultViewColumn.setWhetherHyperlink(false);
		resultViewColumn.setSearchResultView(searchResultView);

		return resultViewColumn;
	}
	
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/entityPickListItems")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSIdEntitySetting> findEntityPickListItems() throws ValidationException {
		List<IdEntitySetting> idEntitySettings = idEntitySettingService.findEntityPickListItems();
		List<String> tableNames = new ArrayList<String>(idEntitySettings.size());
		List<WSIdEntitySetting> entityPickListItems = new ArrayList<WSIdEntitySetting>(idEntitySettings.size());
		for (IdEntitySetting idEntitySetting : idEntitySettings) {
			entityPickListItems.add(mapper.map(idEntitySetting, WSIdEntitySetting.class));
			tableNames.add(idEntitySetting.getTableName());
		}
		List<IdColumnAvailable> idColumnAvailables = idColumnAvailableService.findByTableNames(tableNames);
		Map<String, List<WSNameValue>> tableColumns = this.getTableColumnMap(idEntitySettings, idColumnAvailables);
		for (WSIdEntitySetting wsIdEntitySetting : entityPickListItems) {
			wsIdEntitySetting.setColumns(tableColumns.get(wsIdEntitySetting.getTableName()));
		}
		return entityPickListItems;
	}

	/**
	 * Groups available columns by table name as name/value pairs, keeping input order within a
	 * table. For example, (STUDENT,a), (STUDENT,b), (FEE,c) gives STUDENT→[a,b] and FEE→[c].
	 */
	private Map<String, List<WSNameValue>> getTableColumnMap(List<IdEntitySetting> entityPickListItems,
			List<IdColumnAvailable> idColumnAvailables) {
		Map<String, List<WSNameValue>> tableColumns = new HashMap<>(entityPickListItems.size());
		for (IdColumnAvailable idColumnAvailable : idColumnAvailables) {
			List<WSNameValue> columns = tableColumns.get(idColumnAvailable.getTableName());
			if (columns == null) {
				columns = new ArrayList<WSNameValue>();
			}
			columns.add(mapper.map(idColumnAvailable, WSNameValue.class));
			tableColumns.put(idColumnAvailable.getTableName(), columns);
		}
		return tableColumns;
	}
	
	
	/**
	 * get the Search Configuration Tables from configuration code
	 * 
	 * @param configCode the config code
	 * @return Set<WSSearchConfigTable>
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findTablesConfig")
	@PreAuthorize("hasAuthority('COREERP')")
	public Set<WSSearchConfigTable> getSearchConfigTables(@QueryParam("configCode") String configCode) throws ValidationException {
		// A missing configCode query parameter is rejected as an insufficient-parameters error.
		if (configCode == null) {
			throw new AcademiaApplicationException("CONFIGCODE_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		SearchConfig searchConfig = searchConfigService.findSearchConfigByCode(configCode);
		Set<WSSearchConfigTable> availableSearchConfigTables = null;
		// An unknown code returns null rather than an empty set. A known code returns only the
		// tables flagged as available for criteria search, which may be none.
		if (searchConfig != null) {
			Set<SearchConfigTable> searchConfigurationTables = searchConfig.getSearchConfigurationTables();
			availableSearchConfigTables = new HashSet<>(searchConfigurationTables.size());
			for (SearchConfigTable searchConfigTable : searchConfigurationTables) {
				if (searchConfigTable.getAvailableForCriteriaSearch()) {
					availableSearchConfigTables.add(mapper.map(searchConfigTable, WSSearchConfigTable.class));
				}
			}
		}
		return availableSearchConfigTables;
	}
	
	/**
	 * Gets list of Search result view column
	 *
	 * @param wsDynamicIdFormats the ws dynamic id formats
	 * @param searchResultView the search result view
	 * @return list of Search result view column 
	 */
	private List<SearchResultViewColumn> getSearchResultViewColumn(Set<WSIdFormatDynamic> wsDynamicIdFormats,
		SearchResultView searchResultView) {
		
		// Builds one column per dynamic part, all tied to the same view, in the set's iteration
		// order.
		List<SearchResultViewColumn> searchResultViewColumns = new ArrayList<SearchResultViewColumn>();
		for (WSIdFormatDynamic wsDynamicIdFormat : wsDynamicIdFormats) {
			searchResultViewColumns.add(getSearchResultViewColumnObject(wsDynamicIdFormat, searchResultView));
		}
		return searchResultViewColumns;
	}
	
	/**
	 * Find by entity id.
	 *
	 * @param entityId the entity id
	 * @return the ws id definition
	 */
	@GET
	@Path("/findByEntityId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSIdDefinition findByEntityId(@QueryParam("entityId") Long entityId) {

		// Returns null when the entity has no definition.
		IdDefinition idDefinition = idDefinitionService.findByEntityId(entityId);

		WSIdDefinition wsIdDefinition = null;
		if (idDefinition != null) {

			wsIdDefinition = mapper.map(idDefinition, WSIdDefinition.class);

			Set<WSIdFormatRunningNumber> runningNoFormats = new HashSet<>();
			Set<WSIdFormatAlphanumeric> alphaNumericFormats = new HashSet<>();
			Set<WSIdFormatDynamic> dynamicIdFormats = new HashSet<>();
			Set<IdFormat> idFormats = idDefinition.getIdFormats();
			Set<SearchResultViewColumn> resultViewColumns = null;
			// For DYNAMIC definitions the view columns are loaded once up front from the entity's
			// search config code. For other types they are loaded on the first dynamic part met,
			// by the null check in the loop.
			if (idDefinition.getIdFormatType().equals(IdFormatType.DYNAMIC)) {
				String searchConfigCode = idDefinition.getIdEntitySetting().getSearchConfigCode();
				SearchResultView searchResultView = idDefinitionService.getResultViewbyConfigCode(searchConfigCode);
				resultViewColumns = searchResultView.getSearchResultViewColumns();
			}

			// Each stored format is sorted into one of three sets by its concrete type; other
			// subtypes are left out of the response.
			for (IdFormat idFormat : idFormats) {

				if (idFormat instanceof IdFormatRunningNumber) {
					IdFormatRunningNumber runningNumber = (IdFormatRunningNumber) idFormat;
					WSIdFormatRunningNumber wsRunningNoFormat = mapper.map(runningNumber,
							WSIdFormatRunningNumber.class);
					runningNoFormats.add(wsRunningNoFormat);
				} else if (idFormat instanceof IdFormatAlphanumeric) {
					IdFormatAlphanumeric idFormatAlphanumeric = (IdFormatAlphanumeric) idFormat;
					WSIdFormatAlphanumeric wsAlphaNumericFormat = mapper.map(idFormatAlphanumeric,
							WSIdFormatAlphanumeric.class);
					alphaNumericFormats.add(wsAlphaNumericFormat);
				} else if (idFormat instanceof IdFormatDynamic) {
					IdFormatDynamic idFormatDynamic = (IdFormatDynamic) idFormat;
					WSIdFormatDynamic wsDynamicIdFormat = mapper.map(idFormatDynamic, WSIdFormatDynamic.class);
					
					if(resultViewColumns == null) {
						String searchConfigCode = idDefinition.getIdEntitySetting().getSearchConfigCode();
						SearchResultView searchResultView = idDefinitionService.getResultViewbyConfigCode(searchConfigCode);
						resultViewColumns = searchResultView.getSearchResultViewColumns();
					}
					// Matches view columns to the part by result key and skips columns with no
					// key. If several columns share the key, the last one wins. If none match, the
					// ids keep whatever the mapper set.
					for (SearchResultViewColumn searchResultViewColumn : resultViewColumns) {
						if ((searchResultViewColumn.getResultKey() != null) && (searchResultViewColumn.getResultKey().equals(wsDynamicIdFormat.getResultKey()))) {
							wsDynamicIdFormat.setSearchConfigTableId(
									searchResultViewColumn.getSearchConfigurationTable().getId());
							wsDynamicIdFormat
									.setSearchTableColumnId(searchResultViewColumn.getSearchTableColumn().getId());
						}
					}
					dynamicIdFormats.add(wsDynamicIdFormat);
				}
			}
			wsIdDefinition.setRunningNoFormats(runningNoFormats);
			wsIdDefinition.setAlphaNumericFormats(alphaNumericFormats);
			wsIdDefinition.setDynamicIdFormats(dynamicIdFormats);
			// The drool rule is exposed only by its id, matching how update accepts it.
			if (idDefinition.getDroolRules() != null) {
				wsIdDefinition.setDroolId(idDefinition.getDroolRules().getId());
			}
		}
		return wsIdDefinition;
	}
	
	@GET
	@Path("/findIdConfiguredTables")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSIdColumnAvailable> findIdConfiguredTables(){
		// Maps each configured definition directly to the column-available web entity, keeping the
		// service's order.
		List<IdDefinition> idDefinitions = idDefinitionService.findIdConfiguredTables();
		List<WSIdColumnAvailable> wsIdColumnAvailables = new ArrayList<>(idDefinitions.size());
		for (IdDefinition idDefinition : idDefinitions) {
			wsIdColumnAvailables.add(mapper.map(idDefinition, WSIdColumnAvailable.class));
		}
		return wsIdColumnAvailables;
		
	}
	
	@GET
	@Path("/findwhetherEditable")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findwhetherEditable(@QueryParam("tableName") String tableName, @QueryParam("columnName") String columnName) {
		// Passes the table and column names straight to the service and returns its flag.
		return idDefinitionService.findwhetherEditable(tableName, columnName);
	}
	
	@GET
	@Path("/findwhetherManualIdCheked")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findwhetherManualIdCheked(@QueryParam("idColumn") String idColumn) {
		// Delegates to the service with the given id column.
		return idDefinitionService.findwhetherManualIdCheked(idColumn);
	}

	@GET
	@Path("/findEntityIdByTableName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findEntityIdByTableName(@QueryParam("tableName") String tableName) {
		// Returns the entity setting id that the service finds for the table name.
		return idEntitySettingService.findEntityIdByTableName(tableName);
	}
	
}
