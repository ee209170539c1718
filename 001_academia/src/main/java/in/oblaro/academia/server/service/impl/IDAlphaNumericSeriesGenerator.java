/*
 * Builds unique alphanumeric ids from a prefix, a running counter and a suffix, using id
 * definitions looked up by table name or config code. The outer generateId picks the definition,
 * and the inner one retries generation until the value is unique in the target column. Each
 * attempt asks the running counter generator for a new formatted value. For application rows, the
 * counter is also written back onto the entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatAlphanumeric;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.IDSeriesGenerator;
import in.oblaro.academia.server.service.IdDefinitionService;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Generate alphanumeric series id
 *
 */
@Component("idAlphaNumericSeriesGenerator")
public class IDAlphaNumericSeriesGenerator implements IDSeriesGenerator {
	
	/**
	 * Supplies the formatted running counter that forms the middle of each id.
	 */
	@Autowired
	private IDRunningCounterGenerator idRunningCounterGenerator;
	
	@Autowired
	private IdDefinitionService idDefinitionService;

	IDAlphaNumericSeriesGenerator(){
	}
	@Override
	public String generateId(String tableName, Long recordId, Object entity) {
		IdDefinition idDefinition = null;
		// Bill headers get their definition by config code: one code for receivable bills and
		// another for every other category. Any other table, or a null entity, is looked up by
		// table name.
		if (entity != null && entity instanceof BillHeader && tableName.equalsIgnoreCase("bill_header")) {
			BillHeader billHeader = (BillHeader) entity;
			if (billHeader.getRaiseBillCategory().getCodeValue()
					.equals(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue())) {
				idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERCONFIGCODE5");
			}else {
				idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERPAYABLECONFIGCODE5");
			}
		}else {
				idDefinition = idDefinitionService.findByTableName(tableName);
		}
		// Missing definitions fail fast with the same error that the inner overload raises.
		if (idDefinition == null) {
			throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		}
		return generateId(idDefinition.getIdEntitySetting().getIdGenerationTable(), idDefinition, recordId, entity);
	}

	@Override
	public String generateId(String idGenerationTable, IdDefinition idDefinition, Long recordId, Object object) {
		if (idDefinition == null) {
			throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		}
		Set<IdFormat> idFormats = idDefinition.getIdFormats();
		if(idFormats== null){
			throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		}
		// Uses the first format in the set's iteration order and casts it to the alphanumeric
		// format.
		IdFormatAlphanumeric idFormatAlphaNumeric = (IdFormatAlphanumeric) idFormats.toArray()[0];

		String uniqueId = null;
		Boolean unique = false;
		int loopCounter = 0;
		// Up to ten attempts; each draws a new counter value and checks it against the id column
		// of the generation table.
		while (unique == false && loopCounter < 10) {
			uniqueId = generateAlphaNumericSeries(idDefinition, idFormatAlphaNumeric, object);
			unique = idDefinitionService.checkUniqueId(idGenerationTable, idDefinition.getIdColumn(), uniqueId);
			loopCounter++;
		}
		// If all ten candidates already exist, an error is thrown instead of returning a
		// duplicate.
		if (!unique) {
			throw new AcademiaApplicationException("ID_CONFILICT_EXEDED", ErrorCodeEnum.UNEXPECTED_ERROR);
		}
		return uniqueId;

	}

	private String generateAlphaNumericSeries(IdDefinition idDefinition, IdFormatAlphanumeric idFormatAlphaNumeric,
			Object object) {
		StringBuilder generatedId = new StringBuilder();
		if (idFormatAlphaNumeric.getPrefix() != null) {
			generatedId.append(idFormatAlphaNumeric.getPrefix().toUpperCase());
		}
		// The upper-cased prefix is passed along with the definition id, the start value and the
		// digit count, so the counter is drawn for this prefix and definition.
		String counter = idRunningCounterGenerator.fetchFormatedNewCounterValue(generatedId.toString(),
				idDefinition.getId(), idFormatAlphaNumeric.getStartFrom(), idFormatAlphaNumeric.getNumberOfDigit(),
				idDefinition,object);
		if (counter != null) {
			generatedId.append(counter);
			// For the application table, the entity is cast to Application and keeps the bare
			// counter alongside the full id.
			if (object != null && idDefinition.getIdEntitySetting().getTableName().equalsIgnoreCase("application")) {
				Application application = (Application) object;
				application.setApplicationCodeRunningNumber(counter);
			}
		}
		// With prefix "app", counter "0042" and suffix "x", the result is "APP0042X"; a null
		// counter leaves only the prefix and suffix.
		if (idFormatAlphaNumeric.getSuffix() != null) {
			generatedId.append(idFormatAlphaNumeric.getSuffix().toUpperCase());
		}
		return generatedId.toString();
	}
}
