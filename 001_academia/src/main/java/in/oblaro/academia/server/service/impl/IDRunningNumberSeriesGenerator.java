/*
 * Generates IDs that are a zero-padded running counter with no prefix, retrying up to ten times
 * until checkUniqueId accepts the value. The IdDefinition is chosen the same way as in the dynamic
 * generator, and every counter request uses an empty prefix.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormat;
import in.oblaro.academia.server.entity.IdFormatRunningNumber;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.IDSeriesGenerator;
import in.oblaro.academia.server.service.IdDefinitionService;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
* @Description :	Generates Running Number Type IDs
 **/
@Component("idRunningNumberSeriesGenerator")
public class IDRunningNumberSeriesGenerator implements IDSeriesGenerator {

	@Autowired
	private IDRunningCounterGenerator idRunningCounterGenerator;

	@Autowired
	private IdDefinitionService idDefinitionService;

	IDRunningNumberSeriesGenerator() {
	}

	/**
	 * Lets both collaborators be supplied directly instead of through field injection.
	 */
	public IDRunningNumberSeriesGenerator(IDRunningCounterGenerator idRunningCounterGenerator,
			IdDefinitionService idDefinitionService) {
		this.idRunningCounterGenerator = idRunningCounterGenerator;
		this.idDefinitionService = idDefinitionService;
	}
	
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
		}else {
			idDefinition = idDefinitionService.findByTableName(tableName);
		}
		if (idDefinition == null) {
			throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		}
		return generateId(idDefinition.getIdEntitySetting().getIdGenerationTable(), idDefinition, recordId,entity);
	}

	@Override
	public String generateId(String idGenerationTable, IdDefinition idDefinition, Long recordId,Object entity) {
		if (idDefinition == null) {
			throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		}

		  Set<IdFormat> idFormats=idDefinition.getIdFormats(); 
		  if(idFormats== null) {
		  throw new AcademiaApplicationException("IDDEFINITION_NOT_DEFINED", ErrorCodeEnum.BASE_DB_ERROR);
		  }

			 
		// The first format in the Set's iteration order must be the running-number format; any
		// other type fails this cast with ClassCastException.
		IdFormatRunningNumber idFormatRunningNumber = (IdFormatRunningNumber) idFormats.toArray()[0];
		String uniqueId = null;
		Boolean unique = false;
		int loopCounter = 0;
		while (!unique && loopCounter < 10) { // NOSONAR
			
				// With an empty prefix the ID is just the padded counter, e.g. "00042".
				uniqueId = idRunningCounterGenerator.fetchFormatedNewCounterValue("", idDefinition.getId(),
						idFormatRunningNumber.getStartFrom(), idFormatRunningNumber.getNumberOfDigit(),idDefinition,entity);

				unique = idDefinitionService.checkUniqueId(idGenerationTable, idDefinition.getIdColumn(), uniqueId);
				loopCounter++;

		
	}
		if (!unique) {
			throw new AcademiaApplicationException("ID_CONFILICT_EXEDED", ErrorCodeEnum.UNEXPECTED_ERROR);
		}
		// Unlike the dynamic generator, this runs only after uniqueness succeeds and stores the
		// whole ID, which here is the running number itself.
		if(entity !=null&&idDefinition.getIdEntitySetting().getTableName().equalsIgnoreCase("application")) {
			Application application=(Application)entity;
			application.setApplicationCodeRunningNumber(uniqueId);
		}
		
		return uniqueId;

	}
}
