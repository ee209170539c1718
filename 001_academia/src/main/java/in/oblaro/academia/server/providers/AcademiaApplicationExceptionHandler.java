/*
 * Turns any exception that escapes a JAX-RS resource into an HTTP response with a JSON body. The
 * checks run in a fixed order. A ValidationException becomes 412 with its violation messages.
 * Application and document-generation exceptions become 500 with their own message lists. A
 * WebApplicationException whose status is below 500 keeps its own response. Everything else is
 * printed, logged and answered with 500 and one generic message key.
 */
package in.oblaro.academia.server.providers;

import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ErrorMessageModel;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
@Provider
public class AcademiaApplicationExceptionHandler implements ExceptionMapper<Exception>{
	/**
	 * Looked up by name rather than by class, so the logging configuration routes these entries
	 * through whatever is set for that logger name.
	 */
	private static final Logger ERRORLOGGER = LogManager.getLogger("RestApiErrorLogger");
	
	@Override
	public Response toResponse(Exception exception) {
		if(exception instanceof ValidationException){
			ValidationException vex =  (ValidationException) exception;
			ERRORLOGGER.error(exception.toString());
			return Response.status(Response.Status.PRECONDITION_FAILED).entity(vex.getViolationConstraintsMessage()).type("application/json").build();
		}else if(exception instanceof AcademiaApplicationException){
			AcademiaApplicationException academiaApplicationException = (AcademiaApplicationException) exception;
			// This branch logs nothing and sends only the exception's message list as the body.
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(academiaApplicationException.getMessages()).type("application/json").build();
		}else if(exception instanceof DynamicDocumentException) {
			DynamicDocumentException dynamicDocumentException = (DynamicDocumentException) exception;
			ERRORLOGGER.error(exception.toString());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(dynamicDocumentException.getMessages()).type("application/json").build();
		}
		
		// Responses below 500 pass through unchanged, so a 404 or 401 raised by the framework
		// keeps its status and body; a web exception carrying 500 or above falls through to the
		// generic reply.
		if(exception instanceof WebApplicationException && ((WebApplicationException) exception).getResponse().getStatus() < 500) {
			return ((WebApplicationException) exception).getResponse();
		}
		exception.printStackTrace();
		ERRORLOGGER.error(exception.toString());
		// The new exception only carries a one-element message list holding the key
		// exception_generic_error, so the client gets a 500 body with the same list shape as the
		// other 500 branches.
		AcademiaApplicationException academiaApplicationException = new AcademiaApplicationException();
		List<ErrorMessageModel> messages = new ArrayList<ErrorMessageModel>(1);
		ErrorMessageModel errorMessageModel = new ErrorMessageModel("exception_generic_error");
		messages.add(errorMessageModel);
		academiaApplicationException.setMessages(messages);
		return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(academiaApplicationException.getMessages()).type("application/json").build();
	}
	
}
