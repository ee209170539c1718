/*
 * Declares the contract for building statement-of-account output for a person as JAX-RS Response
 * objects. It has two operations with identical parameters, one of them for email. Both declare
 * IOException and the Jackson 1.x (org.codehaus) JsonParseException and JsonMappingException, so
 * callers must handle those checked exceptions.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;

import java.io.IOException;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public interface SunshineStatementOfAccountService {
	/**
	 * personId is passed as a String. isMobile is a boxed Boolean, so null is possible.
	 */
	Response generateStatementOfAccount(String personId, ExportDocumentData exportData, Boolean isMobile) throws IOException, JsonParseException, JsonMappingException;
	
	/**
	 * Same parameters and exceptions as generateStatementOfAccount.
	 */
	Response generateEmailStatementOfAccount(String personId, ExportDocumentData exportData, Boolean isMobile) throws IOException, JsonParseException, JsonMappingException;
}
