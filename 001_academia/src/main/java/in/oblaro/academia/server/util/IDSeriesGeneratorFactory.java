/*
 * Spring bean that maps an IdFormatType to one of three injected IDSeriesGenerator
 * implementations: RUNNING_NUMBER to the running-number generator, ALPHA_NUMERIC to the
 * alphanumeric one and DYNAMIC to the dynamic one. The generators come in through field injection
 * or through the public constructor, which lets them be passed directly. Callers must handle a
 * null result.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.IdFormatType;
import in.oblaro.academia.server.service.IDSeriesGenerator;
import in.oblaro.academia.server.service.impl.IDAlphaNumericSeriesGenerator;
import in.oblaro.academia.server.service.impl.IDDynamicCBSeriesGenerator;
import in.oblaro.academia.server.service.impl.IDRunningNumberSeriesGenerator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class used to serve the IDSeriesGenerator based on the input IdFormatType.
 * 
 */
@Component("idSeriesGeneratorFactory")
public class IDSeriesGeneratorFactory {
	
	@Autowired
	IDRunningNumberSeriesGenerator idRunningNumberSeriesGenerator;
	
	@Autowired
	private IDAlphaNumericSeriesGenerator idAlphaNumericSeriesGenerator;
	
	@Autowired
	private IDDynamicCBSeriesGenerator idDynamicCBSeriesGenerator;
	
	IDSeriesGeneratorFactory(){		
	}
	
	public IDSeriesGeneratorFactory(IDRunningNumberSeriesGenerator idRunningNumberSeriesGenerator, 
			IDAlphaNumericSeriesGenerator idAlphaNumericSeriesGenerator, 
			IDDynamicCBSeriesGenerator idDynamicCBSeriesGenerator){
		this.idRunningNumberSeriesGenerator = idRunningNumberSeriesGenerator;
		this.idAlphaNumericSeriesGenerator = idAlphaNumericSeriesGenerator;
		this.idDynamicCBSeriesGenerator = idDynamicCBSeriesGenerator;
	}

	/**
	 * This method serve the IDSeriesGenerator based on the input <code>IdFormatType</code>
	 * @param idFormatType IdFormatType
	 * @return IDSeriesGenerator
	 */
	public IDSeriesGenerator getIDSeriesGenerator(IdFormatType idFormatType){
		// A null type returns null rather than throwing.
		if(idFormatType == null) {
			return null;
		}
		if(idFormatType == IdFormatType.RUNNING_NUMBER) {
			return idRunningNumberSeriesGenerator;
		}
		if(idFormatType == IdFormatType.ALPHA_NUMERIC) {
			return idAlphaNumericSeriesGenerator;
		}
		if(idFormatType == IdFormatType.DYNAMIC) {
			return idDynamicCBSeriesGenerator;
		}
		
		// Any value not matched above reaches here and also yields null.
		return null;		
	}	

}
