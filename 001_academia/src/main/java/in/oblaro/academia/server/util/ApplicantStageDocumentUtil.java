/*
 * Turns selection-stage document definitions into required-document rows for applications, each
 * starting as PENDING at SELECTIONSTAGE. The two public builders differ only in where each
 * program's document list comes from: a map keyed by application program id, or one list shared by
 * every program. Both delegate to populateApplicantRequiredDocument, which makes one row per
 * document for the program's application, and then concatenate the results in program order.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.SelectionStageDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplicantStageDocumentUtil {
	/**
	 * Method to build conditional required document for the given application program.
	 * 
	 * @param applicationPrograms
	 * @param applctnPrgrmReqDocumentMap
	 * @param programSelectionProcess
	 * @return
	 */
	public static List<ApplicationRequiredDocuments> buildCndtnlRequiredDocumentListForApplicationPrograms(List<ApplicationProgram> applicationPrograms,
																											Map<Long, List<SelectionStageDocument>> applctnPrgrmReqDocumentMap, 
																											ProgramSelectionProcess programSelectionProcess) {
		// The map size only sets the starting capacity; the list grows to however many rows are
		// added.
		List<ApplicationRequiredDocuments> applicationDocuments = new ArrayList<>(applctnPrgrmReqDocumentMap.size());
		
		for(ApplicationProgram applicationProgram : applicationPrograms) {
			// Programs whose id has no map entry add nothing. For example, programs with ids 1 and
			// 2 and a map {1: [d1, d2]} give two rows for program 1's application and none for
			// program 2.
			List<SelectionStageDocument> selectionStageDocuments = applctnPrgrmReqDocumentMap.get(applicationProgram.getId());
			if(selectionStageDocuments != null) {
				applicationDocuments.addAll(populateApplicantRequiredDocument(applicationProgram.getApplication(), selectionStageDocuments, programSelectionProcess));
			}
		}
		
		return applicationDocuments;
	}
	
	/**
	 * Method to build mandatory required document for all the application program.
	 * 
	 * @param applicationPrograms
	 * @param selectionStageDocuments
	 * @param programSelectionProcess
	 * @return
	 */
	public static List<ApplicationRequiredDocuments> buildMandatoryRequiredDocumentForAllApplicationPrograms(List<ApplicationProgram> applicationPrograms, 
																											List<SelectionStageDocument> selectionStageDocuments, 
																											ProgramSelectionProcess programSelectionProcess) {
		// Every program gets the whole shared list, so three programs and two documents yield six
		// rows.
		List<ApplicationRequiredDocuments> applicationDocuments = new ArrayList<>(applicationPrograms.size());
		
		for(ApplicationProgram applicationProgram : applicationPrograms) {
			// Rows are attached to each program's Application, so two programs of one application
			// each add their own full set.
			applicationDocuments.addAll(populateApplicantRequiredDocument(applicationProgram.getApplication(), selectionStageDocuments, programSelectionProcess));
		}
		
		return applicationDocuments;
	}
	
	/**
	 * Makes one new row per document, in list order; an empty document list gives an empty result.
	 */
	private static List<ApplicationRequiredDocuments> populateApplicantRequiredDocument(Application application, List<SelectionStageDocument> selectionStageDocuments, ProgramSelectionProcess programSelectionProcess) {
		List<ApplicationRequiredDocuments> applicationDocuments = new ArrayList<>(selectionStageDocuments.size());
		
		for(SelectionStageDocument selectionStageDocument : selectionStageDocuments) {
			ApplicationRequiredDocuments applicationRequiredDocuments = new ApplicationRequiredDocuments();
			
			applicationRequiredDocuments.setApplicationId(application);
			// Applicable-at and status are fixed for every row, while document type and stage come
			// from each document and the selection process is the same for all.
			applicationRequiredDocuments.setApplicableAt(ApplicableAt.SELECTIONSTAGE);
			applicationRequiredDocuments.setDocumentType(selectionStageDocument.getDocumentType());
			applicationRequiredDocuments.setProgramSelectionProcessId(programSelectionProcess);
			applicationRequiredDocuments.setSelectionProcessStageId(selectionStageDocument.getSelectionProcessStage());
			applicationRequiredDocuments.setStatus(DocumentStatus.PENDING);
			
			applicationDocuments.add(applicationRequiredDocuments);
		}
		
		return applicationDocuments;
	}
}
