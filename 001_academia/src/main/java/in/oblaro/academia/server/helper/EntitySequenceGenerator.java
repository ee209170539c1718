/*
 * Turns a table's id definition into entity codes. Each lookup path finds the IdDefinition for a
 * table name, asks the factory for the generator matching its format type, and lets that generator
 * build the code, which is either returned or written into the entity's id column by reflection.
 * Generators of type IDDynamicCBSeriesGenerator work in two steps: a time-based placeholder before
 * save, then their real code after save once the record id exists. Other generators produce their
 * code before save. Side checks reject a code already held by another record and report whether
 * manual ids are allowed.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.IDSeriesGenerator;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.IdFormatCounterByIntakeYearService;
import in.oblaro.academia.server.service.impl.IDDynamicCBSeriesGenerator;
import in.oblaro.academia.server.util.IDSeriesGeneratorFactory;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("entitySequenceGenerator")
public class EntitySequenceGenerator {
	@Autowired
	protected IdDefinitionService idDefinitionService;
	@Autowired
	protected IDSeriesGeneratorFactory idSeriesGeneratorFactory;
	@Autowired
	protected IdFormatCounterByIntakeYearService idFormatCounterByIntakeYearService;

	public EntitySequenceGenerator() {
	}

	/**
	 * Sets only the definition service and the factory, leaving the intake-year service unset.
	 */
	public EntitySequenceGenerator(IdDefinitionService idDefinitionService,
			IDSeriesGeneratorFactory idSeriesGeneratorFactory) {
		this.idDefinitionService = idDefinitionService;
		this.idSeriesGeneratorFactory = idSeriesGeneratorFactory;
	}

	/**
	 * Generated unique entity code by tableNme. For when entity created automatic
	 * this method call.
	 */
	public String generateUniqueIdByIdtabelName(String tableName, Long recordId) {
		// Stays null when the table name is null, no definition exists for it, or the factory has
		// no generator for its format type; no entity is passed to the generator here.
		String uniqueId = null;
		if (tableName != null) {
			IdDefinition idDefinition = idDefinitionService.findByTableName(tableName);
			if (idDefinition != null) {
				IDSeriesGenerator idSeriesGenerator = idSeriesGeneratorFactory
						.getIDSeriesGenerator(idDefinition.getIdFormatType());
				if (idSeriesGenerator != null) {
					uniqueId = idSeriesGenerator.generateId(tableName, recordId, null);
				}
			}
		}
		return uniqueId;
	}

	/**
	 * Generated unique entity code . For when any code want to set in
	 * object/entity.
	 */
	public Object setGenerateUniqueId(Object object, Long recordId) {
		String uniqueId = null;
		// Anything that is not a BaseEntity is returned untouched, and the table name is read from
		// the entity class by reflection.
		if (object instanceof BaseEntity) {
			String tableName = ReflectionUtil.getTableName(object.getClass());
			if (tableName != null) {
				IdDefinition idDefinition = idDefinitionService.findByTableName(tableName);
				if (idDefinition != null) {
					String idColumn = idDefinition.getIdColumn();
					IDSeriesGenerator idSeriesGenerator = idSeriesGeneratorFactory
							.getIDSeriesGenerator(idDefinition.getIdFormatType());
					if (idSeriesGenerator != null) {
						uniqueId = idSeriesGenerator.generateId(tableName, recordId, object);
						// The code is stored in the field named by the definition's id column, so
						// that name must match a field of the entity class.
						ReflectionUtil.setFieldValue(object, idColumn, uniqueId);
					}
				}
			}
		}
		return object;
	}

	/**
	 * Validation for unique code gereation.
	 */
	public void checkUniqueValue(Object entity, String tableName, Long id, String idColumn) {

		// The field value is cast to String, so the id column must hold text. Any record with the
		// same value and a different id throws: records [7] with id 7 pass, records [7, 9] with id
		// 7 fail, and with id null every match fails.
		String value = (String) ReflectionUtil.getFieldValue(entity, idColumn);
		List<Long> records = idDefinitionService.findRecordBycolumnNmameAndValue(tableName, idColumn, value);
		if (records != null && records.size() > 0) {
			for (Long recordId : records) {
				if (!recordId.equals(id)) {
					throw new AcademiaApplicationException("IDENTIFIER_NOT_UNIQUE", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
	}

	/**
	 * Generated unique entity code by tableName, for generate before save entity.
	 */
	public String generateUniqueIdBeforeSave(IDSeriesGenerator idSeriesGenerator, String tableName, Object entity) {
		// With a null generator this returns null; for non-dynamic generators this is where the
		// real code is made, with no record id yet.
		if (idSeriesGenerator == null) {
			return null;
		}
		String uniqueId;
		if (idSeriesGenerator instanceof IDDynamicCBSeriesGenerator) {
			// temporary value from the current time; the real id is generated after save
			uniqueId = "" + new GregorianCalendar().getTime().getTime();
		} else {
			uniqueId = idSeriesGenerator.generateId(tableName, null, entity);
		}
		return uniqueId;
	}

	/**
	 * Generated unique entity code by tableName, for generate after save entity.
	 */
	public String generateUniqueIdAfterSave(IDSeriesGenerator idSeriesGenerator, String tableName, Long recordId,
			Object entity) {
		String uniqueId = null;
		// Only the dynamic generator gets a code here, now with the saved record id; every other
		// generator returns null, since its code was made before save.
		if (idSeriesGenerator instanceof IDDynamicCBSeriesGenerator) {
			uniqueId = idSeriesGenerator.generateId(tableName, recordId, entity);
		}
		return uniqueId;
	}

	/**
	 * Whether the id definition of the table allows a manually set id.
	 */
	public Boolean isAllowManualSetting(String tableName) {
		if (tableName != null) {
			IdDefinition idDefinition = idDefinitionService.findByTableName(tableName);
			if (idDefinition != null) {
				// The definition's flag is returned as stored; the fallback false applies when the
				// table name is null or no definition is found.
				return idDefinition.getWhetherManualId();
			}
		}
		return false;
	}

	public String generateUniqueIdBeforeSaveDrool(Object object) {
		// Reads the entity's intakeYear field by reflection and returns the code of the record the
		// service finds for that year and entity.
		String intakeYear = ReflectionUtil.getFieldValue(object, "intakeYear").toString();
		return idFormatCounterByIntakeYearService.findDatabyIntakeYear(intakeYear,object).getCode();
	}

}
