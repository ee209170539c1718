/*
 * Builds dynamic IDs: a prefix assembled from an IdDefinition's formats, followed by a running
 * counter, retried until the ID is not yet present in the target table. generateId picks the
 * IdDefinition, then getDynamicId asks getDynamicIdPrefix for the prefix, which reads column
 * values of the record through one search-engine query. That prefix may end with a gender-position
 * marker. It goes whole to IDRunningCounterGenerator, which reads the marker, but is stripped
 * before it becomes part of the returned ID. Formats are walked in the Set's iteration order, so
 * that order decides the layout of the ID.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.IdFormatType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdEntitySetting;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatAlphanumeric;
import in.oblaro.academia.server.entity.IdFormatDynamic;
import in.oblaro.academia.server.entity.IdFormatRunningNumber;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.IDSeriesGenerator;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.academia.common.wsentity.ResultDocument;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.cb.service.SearchEngineService;

import java.math.BigInteger;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
* @Description :	Generates Dynamic IDs
 **/
@Component("idDynamicCBSeriesGenerator")
public class IDDynamicCBSeriesGenerator implements IDSeriesGenerator {

	@Autowired
	private IDRunningCounterGenerator idRunningCounterGenerator;

	@Autowired
	private SearchEngineService searchEngineService;

	@Autowired
	private IdDefinitionService idDefinitionService;

	IDDynamicCBSeriesGenerator() {
	}

	/**
	 * Receivable bill headers use the IDG_BILLHEADERCONFIGCODE5 definition and all other bill
	 * categories the payable one; any other entity or table is resolved by table name. The ID is
	 * then checked against the definition's own idGenerationTable, not the tableName passed in.
	 */
	@Override
	public String generateId(String tableName, Long recordId, Object entity) {
		IdDefinition idDefinition = null;

		if(entity != null && entity instanceof BillHeader && tableName.equalsIgnoreCase("bill_header")){
			BillHeader billHeader=(BillHeader)entity;
			if(billHeader.getRaiseBillCategory().getCodeValue().equals(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue())){
				idDefinition=idDefinitionService.findByConfigCode("IDG_BILLHEADERCONFIGCODE5");
			}
			else{
				idDefinition=idDefinitionService.findByConfigCode("IDG_BILLHEADERPAYABLECONFIGCODE5");
			}
		}else{
			idDefinition = idDefinitionService.findByTableName(tableName);
		}
		if (idDefinition == null) {
			throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		}
		return generateId(idDefinition.getIdEntitySetting().getIdGenerationTable(), idDefinition, recordId, entity);
	}

	/**
	 * Only null is rejected here, so an empty format set passes into getDynamicId.
	 */
	@Override
	public String generateId(String idGenerationTable, IdDefinition idDefinition, Long recordId, Object object) {
		if (idDefinition == null) {
			throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		}

		  Set<IdFormat> idFormats=idDefinition.getIdFormats();
		  if(idFormats== null) {
		  throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED",
		  ErrorCodeEnum.BASE_DB_ERROR);
		  }


		return getDynamicId(idGenerationTable, idDefinition, recordId,object);

	}

	/**
	 * The prefix is computed once, before the loop, so every attempt reuses it and only the
	 * counter changes; after ten IDs already present in idColumn of idGenerationTable the method
	 * gives up with ID_CONFILICT_EXEDED.
	 */
	private String getDynamicId(String idGenerationTable, IdDefinition idDefinition, Long recordId, Object object) {
		Set<IdFormat> idFormats = idDefinition.getIdFormats();
		String dynamicIdPrefix = getDynamicIdPrefix(idFormats, idDefinition.getIdEntitySetting(), recordId);
		String dynamicIdPrefixNew = dynamicIdPrefix;

		IdFormatRunningNumber idFormatRunningNumber = null;
		try {
			// the last format is expected to be the running number
			idFormatRunningNumber = (IdFormatRunningNumber) idFormats.toArray()[idFormats.size() - 1];
		} catch (ClassCastException e) {
			throw new AcademiaApplicationException("IDFORMATS_NOT_PROPER", ErrorCodeEnum.BASE_DB_ERROR);
		}
		Boolean unique = false;
		int loopCounter = 0;
		String uniqueId = null;
		String runningNumber = "";
		while (!unique && loopCounter < 10) { // NOSONAR
			// For DYNAMIC definitions the marker is cut off: the last character d means the last
			// d+1 characters go, so "AB0121" ends in 1 and loses "21", leaving "AB01".
			if (idDefinition.getIdFormatType() == IdFormatType.DYNAMIC) {
				// Reset on every attempt so the marker is stripped from the original prefix, not
				// from an already shortened one.
				dynamicIdPrefixNew = dynamicIdPrefix;
				for (IdFormat idFormat : idFormats) {

					// strip the gender index marker appended at the end of the prefix
					if (idFormat instanceof IdFormatDynamic
							&& ((IdFormatDynamic) idFormat).getResultKey().equalsIgnoreCase("persons_gender")) {
						int digit = Integer
								.parseInt(String.valueOf(dynamicIdPrefixNew.charAt(dynamicIdPrefixNew.length() - 1)));

						dynamicIdPrefixNew = dynamicIdPrefixNew.substring(0,
								dynamicIdPrefixNew.length() - (digit + 1));

					}
				}

			}
			// The unstripped prefix is passed because the counter generator decodes the marker
			// itself to find the gender position.
			runningNumber = idRunningCounterGenerator.fetchFormatedNewCounterValue(dynamicIdPrefix,
					idDefinition.getId(), idFormatRunningNumber.getStartFrom(), idFormatRunningNumber.getNumberOfDigit(),
					idDefinition,object);
			uniqueId = dynamicIdPrefixNew + runningNumber;
			unique = idDefinitionService.checkUniqueId(idGenerationTable, idDefinition.getIdColumn(), uniqueId);
			loopCounter++;
		}
		// This runs before the uniqueness check below, so the Application gets the last running
		// number even when the method then throws.
		if(object !=null&&idDefinition.getIdEntitySetting().getTableName().equalsIgnoreCase("application")) {
			Application application=(Application)object;
			application.setApplicationCodeRunningNumber(runningNumber);
		}
		if (!unique) {
			throw new AcademiaApplicationException("ID_CONFILICT_EXEDED", ErrorCodeEnum.UNEXPECTED_ERROR);
		}
		return uniqueId;
	}

	/**
	 * Alphanumeric prefixes are uppercased and trimmed; dynamic values are read by result key from
	 * one ResultDocument for recordId, with gender code names replaced by Gender ids. For the
	 * persons_gender key the position where the id starts is recorded, e.g. prefix "ab " then a
	 * male gender gives "AB", the male id, then the marker "21".
	 */
	public String getDynamicIdPrefix(Set<IdFormat> IdFormats, IdEntitySetting idEntitySetting, Long recordId) {
		StringBuilder generatedId = new StringBuilder();
		ResultDocument resultDocument = null;
		String indexDigit = null;
		int index = -1;
		for (IdFormat idFormat : IdFormats) {
			if (idFormat instanceof IdFormatAlphanumeric) {
				IdFormatAlphanumeric alphaNumericIdFormat = ((IdFormatAlphanumeric) idFormat);
				if (alphaNumericIdFormat.getPrefix() != null) {
					String upperCase = alphaNumericIdFormat.getPrefix().toUpperCase();
					upperCase = upperCase.trim();
					generatedId.append(upperCase);

				}

			} else if (idFormat instanceof IdFormatDynamic) {
				// Fetched lazily: no search runs for purely alphanumeric definitions, and at most
				// one runs for all dynamic formats.
				if (resultDocument == null) {
					resultDocument = getDynamicIdResultDocument(idEntitySetting, recordId);
				}
				String value;
				IdFormatDynamic dynamicIdFormat = ((IdFormatDynamic) idFormat);
				Object obj = resultDocument.get(dynamicIdFormat.getResultKey());
				if (obj instanceof BigInteger) {

					BigInteger resultKeyValue = (BigInteger) resultDocument.get(dynamicIdFormat.getResultKey());
					 value = resultKeyValue.toString();
				} else {
					String resultKeyValue = String.valueOf(resultDocument.get(dynamicIdFormat.getResultKey()));
					value=resultKeyValue;
				}
				if (value.equalsIgnoreCase(Gender.MALE.getCodeName())) {
					value = Gender.MALE.getId();
					if (dynamicIdFormat.getResultKey().equalsIgnoreCase("persons_gender")) {
						index = generatedId.length();

					// The marker is the index followed by its own digit count: index 12 gives "12"
					// then "2", i.e. "122", so the last character tells how many characters
					// precede it in the marker.
					indexDigit = "" + index;

					indexDigit = indexDigit + indexDigit.length();
					}

				} else if (value.equalsIgnoreCase(Gender.FEMALE.getCodeName())) {
					value = Gender.FEMALE.getId();
					if (dynamicIdFormat.getResultKey().equalsIgnoreCase("persons_gender")) {
						index = generatedId.length();

					indexDigit = "" + index;

					indexDigit = indexDigit + indexDigit.length();
					}

				}
				value = value.trim();
				
				generatedId.append(value);
			}
		}
		// marker: position of the gender id followed by the length of that position
		if(index!=-1) {
			generatedId.append(indexDigit);
		}
		return generatedId.toString();
	}

	/**
	 * The search configuration named by searchConfigCode supplies root table and column ids, and
	 * the query is limited to record recId; the first result document is returned, and a null or
	 * empty result throws IDFORMATS_DYNAMIC_DB_ERROR.
	 */
	private ResultDocument getDynamicIdResultDocument(IdEntitySetting idGeneratorEntity, Long recId) {
		AdvancedSearchDTO advancedSearchDTO = getAdvancedSearchDTO(recId);
		AdvancedSearchCriteria advancedSearchCriteria = advancedSearchDTO.getCbSearchCriteria()
				.getAdvancedSearchCriteria();
		Map<String, Long> searchConfigDetails = idDefinitionService.getRootSearchConfigTableIdByConfigCode(idGeneratorEntity.getSearchConfigCode());
		advancedSearchCriteria.setSearchConfigEntityId(searchConfigDetails.get("tableId"));
		advancedSearchCriteria.setSearchTableColumnId(searchConfigDetails.get("columnId"));
		advancedSearchDTO.setConfigCode(idGeneratorEntity.getSearchConfigCode());

		CBSearchResult cbSearchResult = searchEngineService.executeCBSearch(advancedSearchDTO, 1L, 1);
		if (cbSearchResult != null && cbSearchResult.getResultDocuments().size() != 0) {
			return cbSearchResult.getResultDocuments().get(0);
		} else {
			throw new AcademiaApplicationException("IDFORMATS_DYNAMIC_DB_ERROR", ErrorCodeEnum.BASE_DB_ERROR);
		}

	}

	/**
	 * Builds an SQL-type criterion with the record id as its only operand and operator id 11; the
	 * caller fills in table, column and config code.
	 */
	private AdvancedSearchDTO getAdvancedSearchDTO(Long id) {
		AdvancedSearchDTO advancedSearchDTO = new AdvancedSearchDTO();

		SearchCriteria criteria = new SearchCriteria();
		AdvancedSearchCriteria advancedSearchCriteria = new AdvancedSearchCriteria();
		advancedSearchCriteria.setOperands(new Long[] { id });
		advancedSearchCriteria.setSearchCriteriaOperatorId(11L);
		criteria.setAdvancedSearchCriteria(advancedSearchCriteria);
		criteria.setType(SearchCriteriaTypeEnum.SQL);
		advancedSearchDTO.setCbSearchCriteria(criteria);

		return advancedSearchDTO;

	}
}
