/*
 * Links each dynamic ID format to a search table column and a search config table, and saves a
 * search result view column for every format that has both links. findByEntityIdWs loads the
 * definitions that have dynamic IDs configured and maps them to their WS form. Where the config's
 * result view has no columns yet, it derives the two ids from the format's result key.
 * idGeneratorReConfiguration then takes that list and rewrites result keys that contain spaces
 * into underscore form. It saves one view column per linked format. The collaborators come from
 * the autowired constructor.
 */
package in.oblaro.academia.server.Idgenrator.conifg;

import in.oblaro.academia.common.enumeration.IdFormatType;
import in.oblaro.academia.common.wsentity.WSIdDefinition;
import in.oblaro.academia.common.wsentity.WSIdFormatAlphanumeric;
import in.oblaro.academia.common.wsentity.WSIdFormatDynamic;
import in.oblaro.academia.common.wsentity.WSIdFormatRunningNumber;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatDynamic;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.service.SearchConfigService;
import in.oblaro.cb.service.SearchResultViewColumnService;
import in.oblaro.cb.service.SearchTableColumnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DynamicIdGeneratorReConfigurationApp {

	/**
	 * Dozer mapper used in both directions, entity to WS type and back.
	 */
	private DozerBeanMapper mapper;
	private IdDefinitionService idDefinitionService;
	private SearchConfigService searchConfigService;
	private SearchTableColumnService searchTableColumnService;
	private SearchResultViewColumnService searchResultViewColumnService;

	/**
	 * Leaves every collaborator null, so the methods only work on instances built through the
	 * autowired constructor.
	 */
	public DynamicIdGeneratorReConfigurationApp() {
	}

	@Autowired
	public DynamicIdGeneratorReConfigurationApp(DozerBeanMapper mapper, IdDefinitionService idDefinitionService,
			SearchConfigService searchConfigService, SearchTableColumnService searchTableColumnService,
			SearchResultViewColumnService searchResultViewColumnService) {
		super();
		this.mapper = mapper;
		this.idDefinitionService = idDefinitionService;
		this.searchConfigService = searchConfigService;
		this.searchTableColumnService = searchTableColumnService;
		this.searchResultViewColumnService = searchResultViewColumnService;
	}

	public void idGeneratorReConfiguration() {

		// Passes its own services; the mapper is always taken from the field.
		List<WSIdDefinition> wsIdDefinitionList = findByEntityIdWs(idDefinitionService, searchConfigService,
				searchTableColumnService);

		// Collects the mapped dynamic formats, which are attached to the definition through
		// setIdFormats below.
		Set<IdFormat> idDefinitionFormats = new HashSet<>();

		for (WSIdDefinition wsIdDefinition : wsIdDefinitionList) {

			IdDefinition id = mapper.map(wsIdDefinition, IdDefinition.class);

			Set<WSIdFormatDynamic> dynamicIdFormatsSet = wsIdDefinition.getDynamicIdFormats();
			// configName holds the search config code set in findByEntityIdWs, so this fetches
			// that config's result view.
			SearchResultView searchResultView = idDefinitionService
					.getResultViewbyConfigCode(wsIdDefinition.getConfigName());

			for (WSIdFormatDynamic wsDynamicIdFormat : dynamicIdFormatsSet) {

				IdFormatDynamic dynamicIdFormat = mapper.map(wsDynamicIdFormat, IdFormatDynamic.class);
				dynamicIdFormat.setIdDefinitionId(id);

				// StringTokenizer drops empty tokens, so runs of spaces collapse: "student  name"
				// becomes "student__name", then the tokens "student" and "name" are rejoined as
				// "student_name". Leading and trailing spaces vanish the same way.
				if (wsDynamicIdFormat.getResultKey().contains(" ")) {

					String resultKey = wsDynamicIdFormat.getResultKey().replace(" ", "_");
					StringTokenizer st = new StringTokenizer(resultKey, "_");
					String resultKeyNew = "";
					while (st.hasMoreTokens()) {
						if (resultKeyNew.equalsIgnoreCase("")) {
							resultKeyNew = st.nextToken();
						} else {
							resultKeyNew = resultKeyNew + "_" + st.nextToken();
						}
					}
					wsDynamicIdFormat.setResultKey(resultKeyNew);
					// The WS object is updated as well, so the resultKey read for the view column
					// further down is the normalised one.
					dynamicIdFormat.setResultKey(wsDynamicIdFormat.getResultKey());
				} else {
					dynamicIdFormat.setResultKey(wsDynamicIdFormat.getResultKey());
				}

				idDefinitionFormats.add(dynamicIdFormat);

				// Both ids are set only where findByEntityIdWs derived them, so other formats get
				// no view column saved.
				if (wsDynamicIdFormat.getSearchConfigTableId() != null
						&& wsDynamicIdFormat.getSearchTableColumnId() != null) {

					// Each save call receives a one-element list.
					List<SearchResultViewColumn> searchResultViewColumnList = new ArrayList<>();
					SearchResultViewColumn searchResultViewColumn = new SearchResultViewColumn();
					// These entities carry only an id and serve as references to existing rows.
					SearchConfigTable searchConfigTable = new SearchConfigTable();
					SearchTableColumn searchTableColumn = new SearchTableColumn();

					searchConfigTable.setId(wsDynamicIdFormat.getSearchConfigTableId());
					searchResultView.setId(searchResultView.getId());
					searchTableColumn.setId(wsDynamicIdFormat.getSearchTableColumnId());
					searchResultViewColumn.setSearchConfigurationTable(searchConfigTable);
					searchResultViewColumn.setSearchResultView(searchResultView);
					searchResultViewColumn.setSearchTableColumn(searchTableColumn);
					searchResultViewColumn.setResultKey(wsDynamicIdFormat.getResultKey());
					// Fixed display settings: visible, first position, no hyperlink, not sortable.
					searchResultViewColumn.setVisibility(true);
					searchResultViewColumn.setDisplayOrder(1);
					searchResultViewColumn.setWhetherHyperlink(false);
					searchResultViewColumn.setSortable(false);
					searchResultViewColumnList.add(searchResultViewColumn);
					searchResultViewColumnService.saveSearchResultViewColumnForDynamicId(searchResultViewColumnList);
					id.setIdFormats(idDefinitionFormats);
				}
			}
		}

		System.out.print("-------------Data Setting End---------------");
	}

	/**
	 * Builds WS definitions from the entities, keeping only dynamic formats. For each dynamic
	 * format it tries to fill in searchTableColumnId and searchConfigTableId from the result key.
	 * This happens only when the definition's result view has no columns yet.
	 */
	public List<WSIdDefinition> findByEntityIdWs(IdDefinitionService idDefinitionService,
			SearchConfigService searchConfigService, SearchTableColumnService searchTableColumnService) {

		List<IdDefinition> idDefId = idDefinitionService.findDynamicIdConfiguredTables();

		List<WSIdDefinition> wsIdDefList = new ArrayList<>();

		for (IdDefinition idDefinition : idDefId) {

			idDefinitionService.findByEntityId(idDefinition.getId());
			WSIdDefinition wsIdDefinition = null;

			if (idDefinition != null) {

				wsIdDefinition = mapper.map(idDefinition, WSIdDefinition.class);
				Set<WSIdFormatRunningNumber> runningNoFormats = new HashSet<>();
				Set<WSIdFormatAlphanumeric> alphaNumericFormats = new HashSet<>();
				Set<WSIdFormatDynamic> dynamicIdFormats = new HashSet<>();
				Set<IdFormat> idFormats = idDefinition.getIdFormats();
				Set<SearchResultViewColumn> resultViewColumns = null;

				// Only DYNAMIC definitions look up view columns; for other types resultViewColumns
				// stays null, which the check below treats as empty.
				if (idDefinition.getIdFormatType().equals(IdFormatType.DYNAMIC)) {

					String searchConfigCode = idDefinition.getIdEntitySetting().getSearchConfigCode();
					SearchResultView searchResultView = idDefinitionService.getResultViewbyConfigCode(searchConfigCode);
					resultViewColumns = searchResultView.getSearchResultViewColumns();
				}

				for (IdFormat idFormat : idFormats) {

					if (idFormat instanceof IdFormatDynamic) {

						IdFormatDynamic idFormatDynamic = (IdFormatDynamic) idFormat;
						WSIdFormatDynamic wsDynamicIdFormat = mapper.map(idFormatDynamic, WSIdFormatDynamic.class);

						// When the view already has columns, the ids keep whatever the mapper
						// copied from the entity.
						if (resultViewColumns == null || resultViewColumns.isEmpty()) {
							List<SearchTableColumn> searchTableColumns = new ArrayList<>();

							List<List<SearchTableColumn>> listOfAllsearchTableColumns = new ArrayList<>();

							SearchConfig searchConfig = searchConfigService.findSearchConfigByCode(
									idDefinition.getIdEntitySetting().getSearchConfigCode());

							Set<SearchConfigTable> searchConfigTableRelation = searchConfig
									.getSearchConfigurationTables();

							// One column list per table of the config, flattened below in the
							// set's iteration order.
							for (SearchConfigTable searchConfigContain : searchConfigTableRelation) {

								searchTableColumns = searchTableColumnService.findBySearchTableId(
										searchConfigContain.getSearchTableBySearchTableId().getId());
								listOfAllsearchTableColumns.add(searchTableColumns);
							}

							// A column matches when its name equals any one underscore-separated
							// segment of the key; the first match over all tables wins. For
							// "student_name" the segments are "student" and "name".
							String[] s = wsDynamicIdFormat.getResultKey().split("_");
							// An AtomicInteger lets the lambda record the matched length; it stays
							// 0 when nothing matches.
							AtomicInteger sizeOfMatchedString = new AtomicInteger(0);
							Optional<SearchTableColumn> matchedColumn = listOfAllsearchTableColumns.stream()
									.flatMap(Collection::stream).filter(stc -> Arrays.asList(s).contains(stc.getColumnName()))
									.findFirst();

							matchedColumn.ifPresent(stc -> {
								wsDynamicIdFormat.setSearchTableColumnId(stc.getId());
								sizeOfMatchedString.set(stc.getColumnName().length());
							});

							// The table prefix is found by cutting the matched name plus one
							// separator off the end, so the matched column must be the last
							// segment. Example: "student_name" with column "name" gives 12 - 4 - 1
							// = 7, i.e. "student". With no match only the last character is cut.
							// An empty key, or a key that is only a column name, gives an empty prefix.
							String newString = wsDynamicIdFormat.getResultKey().substring(0, Math.max(0, wsDynamicIdFormat
									.getResultKey().length() - sizeOfMatchedString.get() - 1));

							// Compares the derived prefix with each table's display code; if
							// several tables match, the last one iterated wins.
							for (SearchConfigTable sct : searchConfigTableRelation) {
								if (sct.getDisplayCode().equals(newString)) {
									wsDynamicIdFormat.setSearchConfigTableId(sct.getId());
								}
							}
						}
						dynamicIdFormats.add(wsDynamicIdFormat);
					}
				}

				// This search config code is what idGeneratorReConfiguration later uses to fetch
				// the result view.
				wsIdDefinition.setConfigName(idDefinition.getIdEntitySetting().getSearchConfigCode());
				// The running-number and alphanumeric sets are left empty; only dynamic formats
				// are carried over.
				wsIdDefinition.setRunningNoFormats(runningNoFormats);
				wsIdDefinition.setAlphaNumericFormats(alphaNumericFormats);
				wsIdDefinition.setDynamicIdFormats(dynamicIdFormats);
				// The rule id is copied only when the definition has rules attached.
				if (idDefinition.getDroolRules() != null) {
					wsIdDefinition.setDroolId(idDefinition.getDroolRules().getId());
				}
				wsIdDefList.add(wsIdDefinition);
			}
		}

		return wsIdDefList;
	}
}
