/*
 * Builds the code for an Enquiry from the definition with config code IDG_ENQUIRY_CODE. The code
 * is the upper-cased prefix, then a counter from IdDefinitionRedisCounterUtil padded to the
 * configured digits, then the upper-cased suffix. generateEnquiryNo calls generateId, which
 * assembles the parts in generateAlphaNumericSeries. The counter comes through
 * fetchFormatedNewCounterValue and fetchNewCounterValue.
 */
package in.oblaro.academia.server.aspects;

import in.oblaro.academia.server.entity.Enquiry;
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

@Component("idGeneratorForCreateEnquiry")
public class IdGeneratorForCreateEnquiry{

	@Autowired
	private IdDefinitionService idDefinitionService;
	
	@Autowired
	private IdDefinitionRedisCounterUtil idDefinitionRedisCounterUtil;

	/**
	 * Sets the code on the passed enquiry only. Saving it is left to the caller.
	 */
	public void generateEnquiryNo(Enquiry enquiry) throws Throwable {
		IdDefinition idDefinition = idDefinitionService.findByConfigCode("IDG_ENQUIRY_CODE");
		String genId =  generateId(idDefinition.getIdEntitySetting().getIdGenerationTable(),idDefinition,null,enquiry);
		enquiry.setCode(genId);
		LogManager.getLogger(getClass()).debug("IdDefinition :=" + idDefinition);
	}
	
	/**
	 * Uses whichever format the set's iterator yields first, cast to IdFormatAlphanumeric.
	 * recordId and idGenerationTable are not read on this path.
	 */
	public String generateId(String idGenerationTable , IdDefinition idDefinition , Long recordId,Object object)
	{
		Set<IdFormat> idFormats= idDefinition.getIdFormats();
		IdFormatAlphanumeric  idFormatAlphaNumeric = (IdFormatAlphanumeric) idFormats.toArray()[0];
		return generateAlphaNumericSeries(idDefinition, idFormatAlphaNumeric,object);	
	}
	/**
	 * Example: prefix "enq", counter 7, four digits and a null suffix give "ENQ0007".
	 */
	private String generateAlphaNumericSeries(IdDefinition idDefinition, IdFormatAlphanumeric idFormatAlphaNumeric, Object object) {
		StringBuilder generatedId=new StringBuilder();
		if(idFormatAlphaNumeric.getPrefix()!=null) {
			generatedId.append(idFormatAlphaNumeric.getPrefix().toUpperCase());
		}
		   //Counter is keyed by the upper-cased prefix built so far.
			String counter = fetchFormatedNewCounterValue(generatedId.toString(),idDefinition.getId(), idFormatAlphaNumeric.getStartFrom(), idFormatAlphaNumeric.getNumberOfDigit(),idDefinition,object);
			if(counter!=null) {
				generatedId.append(counter);
			}
			if(idFormatAlphaNumeric.getSuffix()!=null) {
				generatedId.append(idFormatAlphaNumeric.getSuffix().toUpperCase());
			}
		return generatedId.toString();
	}
	/**
	 * A null counter value yields null. generateAlphaNumericSeries then skips the counter part and
	 * returns prefix plus suffix.
	 */
	public String fetchFormatedNewCounterValue(String idCounterPrefix, Long idDefinitionId, Long startFrom,
			Integer numberOfDigit, IdDefinition idDefinition,Object object) {
		String id=null;
		Long counterValue  = fetchNewCounterValue( idCounterPrefix, idDefinitionId, startFrom, idDefinition,object);
		if(counterValue!=null) {
			// With a null digit count the counter is used unpadded. leftPad does not shorten a
			// value that is longer than the width.
			if(numberOfDigit!=null) {
				id =StringUtils.leftPad(counterValue.toString(), numberOfDigit, "0");
			} else {
				id = counterValue.toString();
			}
		}
		return id;
	}
	/**
	 * Returns nextCounter for this prefix and definition id, passing startFrom along. The last two
	 * parameters are not forwarded.
	 */
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public Long fetchNewCounterValue(String idCounterPrefix, Long idDefinitionId, Long startFrom,
			IdDefinition idDefinitionTemp,Object object)  {
		return idDefinitionRedisCounterUtil.nextCounter(idCounterPrefix, idDefinitionId, startFrom);
		
	}
	
}
