/*
 * Builds bill numbers from the id definition stored under a fixed config code. The definition's
 * first id format is read as an alphanumeric format. The number is its uppercased prefix, then a
 * counter from IdDefinitionRedisCounterUtil zero-padded to the format's digit count, then its
 * uppercased suffix.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatAlphanumeric;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.util.IdDefinitionRedisCounterUtil;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("idGeneratorForBill")
public class IdGeneratorForBill {

	@Autowired
	private IdDefinitionService idDefinitionService;
	@Autowired
	private IdDefinitionRedisCounterUtil idDefinitionRedisCounterUtil;

	public void generateBillNo(BillHeader billHeader) throws Throwable {

		IdDefinition idDefinition = idDefinitionService.findByConfigCode("IDG_BILLHEADERCONFIGCODE5");
		// The generation table comes from the definition's entity setting, so the definition and
		// that setting must both exist.
		String genId = generateId(idDefinition.getIdEntitySetting().getIdGenerationTable(), idDefinition, null,
				billHeader);
		billHeader.setBillNo(genId);
		LogManager.getLogger(getClass()).debug("IdDefinition :=" + idDefinition);

	}

	public String generateId(String idGenerationTable, IdDefinition idDefinition, Long recordId, Object object) {

		Set<IdFormat> idFormats = idDefinition.getIdFormats();
		// Only the first element the format set yields is used; it must be an
		// IdFormatAlphanumeric, and the set must not be empty.
		IdFormatAlphanumeric idFormatAlphaNumeric = (IdFormatAlphanumeric) idFormats.toArray()[0];
		return generateAlphaNumericSeries(idDefinition, idFormatAlphaNumeric, object);

	}

	private String generateAlphaNumericSeries(IdDefinition idDefinition, IdFormatAlphanumeric idFormatAlphaNumeric,
			Object object) {
		StringBuilder generatedId = new StringBuilder();
		if (idFormatAlphaNumeric.getPrefix() != null) {
			generatedId.append(idFormatAlphaNumeric.getPrefix().toUpperCase());
		}

		// The uppercased prefix built so far is handed over as the counter prefix, together with
		// the definition id and the format's start value.
		String counter = this.fetchFormatedNewCounterValue(generatedId.toString(), idDefinition.getId(),
				idFormatAlphaNumeric.getStartFrom(), idFormatAlphaNumeric.getNumberOfDigit(), idDefinition, object);
		if (counter != null) {
			generatedId.append(counter);
		}

		if (idFormatAlphaNumeric.getSuffix() != null) {
			generatedId.append(idFormatAlphaNumeric.getSuffix().toUpperCase());
		}
		return generatedId.toString();

	}

	public String fetchFormatedNewCounterValue(String idCounterPrefix, Long idDefinitionId, Long startFrom,
			Integer numberOfDigit, IdDefinition idDefinition, Object object) {
		String id = null;
		Long counterValue = this.fetchNewCounterValue(idCounterPrefix, idDefinitionId, startFrom, idDefinition, object);
		if ((counterValue != null) && (numberOfDigit != null)) {
			// leftPad only widens: counter 42 with 5 digits gives "00042", so prefix "inv" with no
			// suffix gives "INV00042", while counter 123456 with 5 digits stays "123456". Without
			// a digit count the plain number is used, and a null counter leaves the counter part
			// empty.
			id = StringUtils.leftPad(counterValue.toString(), numberOfDigit, "0");
		} else if (counterValue != null) {
			id = counterValue.toString();
		}
		return id;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long fetchNewCounterValue(String idCounterPrefix, Long idDefinitionId, Long startFrom,
			IdDefinition idDefinitionTemp, Object object) {
		return idDefinitionRedisCounterUtil.nextCounter(idCounterPrefix, idDefinitionId, startFrom);
	}

}
