/*
 * REST resource at /programSelectionProcessDocument that manages which document types a program
 * selection process requires, and at which stage. save and update reject a document type that is
 * already configured for the same process, or that a stage of the underlying selection process
 * already lists. findDocumentsDetails first resolves a seat configuration id through preparePBSID,
 * then loads the application-stage documents and marks each one MANDATORY or OPTIONAL by checking
 * the applicant's answers against a JSON rule. Entities and wire objects are converted with the
 * shared Dozer mapper, and every endpoint requires COREERP authority, with some also open to
 * PUBLIC.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SelectionStageDocumentService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programSelectionProcessDocument")
public class ProgramSelectionProcessDocumentResource {

	@Autowired
	private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	BatchService batchService;
	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	
	@Autowired
	private SelectionStageDocumentService selectionStageDocumentService;
	
	/**
	 * Creates a document row only after two duplicate checks pass, and returns the id produced by
	 * the service's create call; either check failing raises
	 * CAN_NOT_ADD_DUPLICATE_DOCUMENT_IN_SELECTION_PROCESS as a validation error.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSProgramSelectionProcessDocument wsProgramSelectionProcesDocument) {
		ProgramSelectionProcessDocument programSelectionProcessDocument = mapper
				.map(wsProgramSelectionProcesDocument, ProgramSelectionProcessDocument.class);
		
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findById(wsProgramSelectionProcesDocument.getProgramSelectionProcessId());
		// Stays null when the program selection process or its selection process is missing, and
		// is still passed to the stage-document lookup below.
		Long selectionProcessId=null;
		if(programSelectionProcess!=null && programSelectionProcess.getSelectionProcess()!=null) {
			selectionProcessId=programSelectionProcess.getSelectionProcess().getId();
		}
		
		// Null applicableAt and a null fourth argument, so an existing row of this document type
		// at any stage counts as a duplicate; update passes the record's own id in that slot.
		ProgramSelectionProcessDocument pspd=programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(wsProgramSelectionProcesDocument.getProgramSelectionProcessId(), null, wsProgramSelectionProcesDocument.getDocumentType().getId(),null);
		List<SelectionStageDocument> selectionStageDocumentList=selectionStageDocumentService.findDocumentBySelectionProcessId(selectionProcessId,wsProgramSelectionProcesDocument.getDocumentType().getId());
		
		// Both must hold: no process-level row for the type and an empty list of stage documents
		// of that type for the selection process.
		if(pspd==null && selectionStageDocumentList.size()<=0) {
			return programSelectionProcessDocumentService.create(programSelectionProcessDocument);
		}else {
			throw new AcademiaApplicationException("CAN_NOT_ADD_DUPLICATE_DOCUMENT_IN_SELECTION_PROCESS",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}

	/**
	 * Resolves which row to write, checks for conflicts, then maps the request onto that row. The
	 * request's id can be replaced up to three times before the write, so the returned id is the
	 * last one chosen here.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument) {
		
		//GETTING PSPD ID BASED ON DOC ID AND APPLICABLE
		ProgramSelectionProcessDocument oldRecord=programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(wsProgramSelectionProcessDocument.getProgramSelectionProcessId(),wsProgramSelectionProcessDocument.getApplicableAt(), wsProgramSelectionProcessDocument.getDocumentType().getId(),null);
		// A row matching process, applicableAt and document type takes over the request's id, so
		// the update targets the stored row for that stage.
		if(oldRecord!=null && oldRecord.getId()!=null) {
		wsProgramSelectionProcessDocument.setId(oldRecord.getId());
		}
		
		//CHECKING FOR DUPLICATE DOCUMENTS IN UPDATE
		ProgramSelectionProcessDocument pspd=programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(wsProgramSelectionProcessDocument.getProgramSelectionProcessId(), null, wsProgramSelectionProcessDocument.getDocumentType().getId(),wsProgramSelectionProcessDocument.getId());
		
		
		//FOR THE DOCUMENT ALREADY PRESENT IN MULTIPLE SETUP GETTING PSPD ID BASED ON DOCTYPE AND PPSPIP
		if(pspd!=null && wsProgramSelectionProcessDocument.getMultipleSetupConfig()) {
			// In this branch pspd stays non-null, so after the id swap the request still reaches
			// the rejection at the final check.
			ProgramSelectionProcessDocument findDocumentsByPrgmSlctnProcessId = programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(wsProgramSelectionProcessDocument.getProgramSelectionProcessId(),null, wsProgramSelectionProcessDocument.getDocumentType().getId(),null);
			wsProgramSelectionProcessDocument.setId(findDocumentsByPrgmSlctnProcessId.getId());
		} else if(pspd==null && wsProgramSelectionProcessDocument.getMultipleSetupConfig()) {
			// Loads the row currently being edited so its stored document type can be compared
			// with the new one.
			ProgramSelectionProcessDocument programSelectionProcessDocument = programSelectionProcessDocumentService.findById(wsProgramSelectionProcessDocument.getId());
			if(programSelectionProcessDocument!=null) {
				// Looks up by the stored document type, not the requested one, and adopts that
				// row's id when one exists.
				ProgramSelectionProcessDocument findDocumentsByPrgmSlctnProcessId = programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(wsProgramSelectionProcessDocument.getProgramSelectionProcessId(),null, programSelectionProcessDocument.getDocumentType().getId(),null);
				if(findDocumentsByPrgmSlctnProcessId!=null && findDocumentsByPrgmSlctnProcessId.getId()!=null) {
					wsProgramSelectionProcessDocument.setId(findDocumentsByPrgmSlctnProcessId.getId());
				}
				
				//CHECKING IF THE DOCUMENT PRESENT WITH THE SAME APPLICABILITY
				ProgramSelectionProcessDocument checkIfduplicate = programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(wsProgramSelectionProcessDocument.getProgramSelectionProcessId(), null, wsProgramSelectionProcessDocument.getDocumentType().getId(),null);
				// A row of the requested type whose applicability text equals the request's is
				// treated as a conflict by setting pspd, which leads to rejection below.
				if(checkIfduplicate!=null && wsProgramSelectionProcessDocument.getApplicability().equals(checkIfduplicate.getApplicability())) {
					pspd=checkIfduplicate;
				}
			}
			
		}

		// Same selection-process lookup as in save; a missing process leaves selectionProcessId
		// null.
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findById(wsProgramSelectionProcessDocument.getProgramSelectionProcessId());
		Long selectionProcessId=null;
		if(programSelectionProcess!=null && programSelectionProcess.getSelectionProcess()!=null) {
			selectionProcessId=programSelectionProcess.getSelectionProcess().getId();
		}
		
		List<SelectionStageDocument> selectionStageDocumentList=selectionStageDocumentService.findDocumentBySelectionProcessId(selectionProcessId,wsProgramSelectionProcessDocument.getDocumentType().getId());
		// Only a request with no process-level conflict and no stage document of the same type
		// reaches the write.
		if(pspd==null && selectionStageDocumentList.size()<=0) {
		ProgramSelectionProcessDocument programSelectionProcessDocument = programSelectionProcessDocumentService
				.findById(wsProgramSelectionProcessDocument.getId());
		// With no row for the resolved id, a fresh entity is filled from the request instead.
		if (programSelectionProcessDocument == null) {
			programSelectionProcessDocument = new ProgramSelectionProcessDocument();
		}

		mapper.map(wsProgramSelectionProcessDocument, programSelectionProcessDocument);

		programSelectionProcessDocumentService.update(programSelectionProcessDocument);
		// Returns the id held in the request after the substitutions above, not a value read back
		// from the service.
		return wsProgramSelectionProcessDocument.getId();
		}else {
			throw new AcademiaApplicationException("CAN_NOT_ADD_DUPLICATE_DOCUMENT_IN_SELECTION_PROCESS",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Deletes by primary key with no duplicate or existence check in this method.
	 */
	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {
		programSelectionProcessDocumentService.delete(id);
	}

	/**
	 * Builds paging and sorting from the query parameters and runs two service calls with the same
	 * filters: one for the page of rows and one for the total count. A missing limit binds as 0,
	 * since JAX-RS gives primitive parameters their default. Example: page=2, limit=10 sets pageNo
	 * 2 and recordPerPage 10, and the grid reports 2, the total, the mapped rows and 10.
	 */
	@SuppressWarnings("deprecation")
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramSelectionProcessDocument> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("searchText") String searchText,
			@QueryParam("programSelectionProcessId") Long programSelectionProcessId,
			@QueryParam("applicableAt") ApplicableAt applicableAt) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = programSelectionProcessDocumentService
				.findByCriteria(searchText, dataListCriteria, programSelectionProcessId, applicableAt);
		List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments = new ArrayList<>(
				programSelectionProcessDocuments.size());
		Long totalCount = programSelectionProcessDocumentService.findTotalProgramSelectionProcessCount(searchText,
				programSelectionProcessId, applicableAt);
		// Each entity is mapped to a wire object in the same order the service returned them.
		for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
			wsProgramSelectionProcessDocuments
					.add(mapper.map(programSelectionProcessDocument, WSProgramSelectionProcessDocument.class));
		}
		return new GridData(page, totalCount, wsProgramSelectionProcessDocuments, limit);
	}

	/**
	 * Maps every element and hands the whole list to the service in one call. Unlike save, it runs
	 * no duplicate checks here.
	 */
	@POST
	@Path("/saveAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments) {
		List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = new ArrayList<>(
				wsProgramSelectionProcessDocuments.size());
		for (WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument : wsProgramSelectionProcessDocuments) {
			ProgramSelectionProcessDocument programSelectionProcessDocument = mapper.map(
					wsProgramSelectionProcessDocument, ProgramSelectionProcessDocument.class);
			programSelectionProcessDocuments.add(programSelectionProcessDocument);
		}
		programSelectionProcessDocumentService.saveAll(programSelectionProcessDocuments);
	}

	
	/**
	 * Public lookup of the documents an applicant must upload at the APPLICATION stage, with each
	 * applicability resolved to MANDATORY or OPTIONAL. When an application id is given, it also
	 * attaches any pending extended document. Returns an empty list when no seat configuration or
	 * program selection process can be resolved.
	 */
	@GET
	@Path("/applyNowBuzzDocumentsDetails")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSProgramSelectionProcessDocument> findDocumentsDetails(
			@QueryParam("programId") Long programId, 
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("isStudentSACitizen") Boolean isStudentSACitizen,
			@QueryParam("applicationId") Long applicationId,
			@QueryParam("whetherBatchSeatAdmissionSetup") Boolean whetherBatchSeatAdmissionSetup,
			@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam("isAsylumSeeker") Boolean isAsylumSeeker,
			@QueryParam("isPermanentResident") Boolean isPermanentResident,
			@QueryParam("nationality") String nationality,
			@QueryParam("disabilityValues") String disabilities,
			@QueryParam("batchId") Long batchId
			) {
				
				// May be null when no seat configuration matches; the service call below then
				// decides what comes back.
				Long pbstId = preparePBSID(programId,intakeYearId,academyLocationId,isStudentSACitizen,whetherBatchSeatAdmissionSetup,modeOfDeliveryId,batchId);
				List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments = new ArrayList<WSProgramSelectionProcessDocument>();
				ApplicationDetailModel basicDetails = programBatchSeatConfigurationService.findProgramSelectionProcessByPBSID(pbstId);
			       if(basicDetails!=null && basicDetails.getProgramSelectionProcessId()!=null) {
				       // Null search text and null paging criteria, filtered to rows applicable at
				       // APPLICATION.
				       List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = programSelectionProcessDocumentService.findByCriteria(null, null, basicDetails.getProgramSelectionProcessId(), ApplicableAt.APPLICATION);
				       
				       List<String> disabilityValues = new ArrayList<>();
				       // Splits on commas without trimming, so "vision, hearing" yields "
				       // hearing", which does not match a rule value of "hearing".
				       if (disabilities != null) {
					            String[] disabilityArray = disabilities.split(",");
					            for (String disabilityVal : disabilityArray) {
					            	disabilityValues.add(disabilityVal);
					            }
				       }


					        for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
					    		WSProgramSelectionProcessDocument ws = mapper.map(programSelectionProcessDocument, WSProgramSelectionProcessDocument.class);
					            // COMPULSORYFORALL is reported as MANDATORY; values other than
					            // this and APPLICANTBASED are passed through unchanged.
					            if(ws.getApplicability().equals("COMPULSORYFORALL")) {
					            	ws.setApplicability("MANDATORY");
					            }
					            if(ws.getApplicability().equals("APPLICANTBASED")) {
					            	String ruleNationality=null;
					            	String ruleIsAsylumSeeker=null;
					            	String ruleIsPermanentResident=null;
					            	String ruleIsCitizen=null;
					            	String ruleDisability=null;
					            	// Counts how many of the five characteristics match:
					            	// nationality, asylum seeker, permanent resident, citizen and
					            	// disability. A characteristic the rule leaves out counts as
					            	// matched.
					            	int isCharacteristicsMatched=0;
					            	String applicabilityRule = ws.getApplicabilityRule();
				                    if(applicabilityRule==null) {
				                    	applicabilityRule = "";
				                    }
				                    	
				                    	 try {
											// Only ParseException is converted below; a rule whose
											// top level is not a JSON object fails the cast
											// instead.
											JSONParser parser = new JSONParser(448);
											 JSONObject object = (JSONObject)parser.parse(applicabilityRule);
											 
											 // Rule values are read with toString, so the flags
											 // are compared as text against "Y" and "N".
											 if(object.get("Nationality")!=null)
											 ruleNationality=object.get("Nationality").toString();
											 if(object.get("AreYouAsylumSeeker")!=null)
											 ruleIsAsylumSeeker=object.get("AreYouAsylumSeeker").toString();
											 if(object.get("AreYouPermanentResident")!=null)
											 ruleIsPermanentResident=object.get("AreYouPermanentResident").toString();
											 if(object.get("AreYouCitizen")!=null)
											 ruleIsCitizen=object.get("AreYouCitizen").toString();
											 if(object.get("Disabilities")!=null)
											 ruleDisability=object.get("Disabilities").toString();
											 
											 // A null nationality parameter never matches a rule
											 // that names one, because equalsIgnoreCase(null) is
											 // false.
											 if (ruleNationality == null || ruleNationality.equalsIgnoreCase(nationality)) {
											        isCharacteristicsMatched++;
											 }
											 // "N" matches an applicant flag that is false or
											 // absent, and "Y" matches only true. Example: a rule
											 // of "Y" with isAsylumSeeker missing adds nothing.
											 if (ruleIsAsylumSeeker == null || (isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N")) ||
											     (Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N")) ||
											     (Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y"))) {
											        isCharacteristicsMatched++;
											 }
											 if (ruleIsPermanentResident == null || (isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N")) ||
												     (Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N")) ||
												     (Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y"))) {
												        isCharacteristicsMatched++;
											 }
											 // Uses the same isStudentSACitizen flag that
											 // preparePBSID uses to pick the seat type.
											 if (ruleIsCitizen == null || (isStudentSACitizen == null && ruleIsCitizen.equalsIgnoreCase("N")) ||
												     (Boolean.FALSE.equals(isStudentSACitizen) && ruleIsCitizen.equalsIgnoreCase("N")) ||
												     (Boolean.TRUE.equals(isStudentSACitizen) && ruleIsCitizen.equalsIgnoreCase("Y"))) {
												        isCharacteristicsMatched++;
											 }
											 
											 // Counts once if any submitted disability equals the
											 // rule value ignoring case. The break stops a second
											 // match from pushing the count past five.
											 if (ruleDisability != null) {
											     for (String disability : disabilityValues) {
											         if (disability.equalsIgnoreCase(ruleDisability)) {
											             isCharacteristicsMatched++;
											             break;
											         }
											     }
											 }
											 else {
												 isCharacteristicsMatched++;
											 }
											 
											 // All five must match for MANDATORY. Example: the
											 // rule {"Nationality":"X"} with nationality "x"
											 // scores 5 and gives MANDATORY; with nationality "Z"
											 // it scores 4 and gives OPTIONAL.
											 if(isCharacteristicsMatched==5) {
											 ws.setApplicability("MANDATORY");
											 }
											 else {
											 ws.setApplicability("OPTIONAL");	 
											 }
											 
										} catch (ParseException e) {
											// One unparseable rule aborts the whole response with
											// the failed_document_applicability validation error.
											throw new AcademiaApplicationException("failed_document_applicability",ErrorCodeEnum.VALIDATION_EXCEPTION);
										}
					            }
					    		// Only the first pending record is used. Its extended document's
					    		// id is stored in the document type's sequence field and its name
					    		// in documentFileName. intValue keeps only the low 32 bits for ids
					    		// outside the int range.
					    		if(applicationId!=null) {
					    		Long documentTypeId=ws.getDocumentType().getId();
					    		Long programSelectionProcessId=ws.getProgramSelectionProcessId();
					    		List<ApplicationRequiredDocuments> applicationRequiredDocumentsList=applicationRequiredDocumentsService.findPendingDocuments(applicationId, documentTypeId, programSelectionProcessId);
					    		if(applicationRequiredDocumentsList!=null && !applicationRequiredDocumentsList.isEmpty()) {
						    		ApplicationRequiredDocuments applicationRequiredDocuments=applicationRequiredDocumentsList.get(0);
						    		if(applicationRequiredDocuments!=null && applicationRequiredDocuments.getExtendedDocument()!=null){
						    		Long documentId=applicationRequiredDocuments.getExtendedDocument().getId();
						    		ws.getDocumentType().setSequence(documentId.intValue());
						    		ws.setDocumentFileName(applicationRequiredDocuments.getExtendedDocument().getName());
						    		}
					    			}	
					    		}
					    		
					            wsProgramSelectionProcessDocuments.add(ws);
					        }
					      
			        }
			       	// Orders by the length of the document type code, shortest first;
			       	// Collections.sort is stable, so codes of equal length keep their query order.
			       	// Example: code "ID" (2) sorts before "PHOTO" (5).
			       	Collections.sort(wsProgramSelectionProcessDocuments, new Comparator<WSProgramSelectionProcessDocument>() {
			            @Override
			            public int compare(WSProgramSelectionProcessDocument o1, WSProgramSelectionProcessDocument o2) {
			                String s1 = o1.getDocumentType().getCode();
			                String s2 = o2.getDocumentType().getCode();
			                return s1.length() - s2.length();
			            }
			        });
				return wsProgramSelectionProcessDocuments;
	}
	
	/**
	 * Returns the id of a seat configuration for the applicant, or null when nothing matches. The
	 * admission-setup flag chooses between two lookups.
	 */
	private Long preparePBSID(Long programId, Long intakeYearId, Long academyLocationId,
			Boolean isStudentSACitizen, Boolean whetherBatchSeatAdmissionSetup, Long modeOfDeliveryId, Long batchId) {
		List<Batch> batchList = new ArrayList<>();
		Long pbstId=null;
		// A null flag takes the else branch, the same as false.
		if (whetherBatchSeatAdmissionSetup != null && whetherBatchSeatAdmissionSetup != Boolean.FALSE) {

			String seatTypeName = "General";
			ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();

			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);

			// Looks at a single page of up to 1000 admission-open processes for this program,
			// location, intake year and delivery mode.
			searchCriteria.setPage(0L);
			searchCriteria.setLimit(1000);
			searchCriteria.setAcademyLocationId(academyLocationIds);
			searchCriteria.setIntakeYearId(intakeYearId);
			searchCriteria.setModeOfDeliveryId(modeOfDeliveryId);

			List<Long> programIdList = new ArrayList<>();
			programIdList.add(programId);
			searchCriteria.setProgramId(programIdList);

			searchCriteria.setWhetherAdmissionOpen(true);

			List<Long> eligiblePBSId = new ArrayList<>();

			List<ProgramSelectionProcess> programSelectionProcesses = programSelectionProcessService
					.findByProgramGroupCriteria(searchCriteria);
			for (ProgramSelectionProcess programSelectionProcess : programSelectionProcesses) {
				// The lookup uses batchId, not the loop's process. The result is therefore the
				// last General configuration of that batch, and nothing is found when no process
				// matches the criteria.
				List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
						.findByBatchId(batchId, null);
				for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
					SeatType seatType = programBatchSeatConfiguration.getSeatType();
					if (seatTypeName.equals(seatType.getSeatName())) {
						pbstId = programBatchSeatConfiguration.getId();
						eligiblePBSId.add(pbstId);
					}
				}
			}
		} else {
			List<Long> academyLocationIdList = new ArrayList<Long>();
			academyLocationIdList.add(academyLocationId);
			// Stays 0 when no batchId is given and the program has no batch for this intake year
			// and location.
			Long intakeId = 0L;
			if (batchId == null) {
				// Without an explicit batch, the first batch returned for the program, intake year
				// and location is used.
				batchList = batchService.findAllBatchByProgramId(programId, null, null, intakeYearId,
						academyLocationIdList, null, null, null, null, null, null, null, null, null, null, null, null);
				if (batchList != null && !batchList.isEmpty()) {
					Batch batch = batchList.get(0);
					intakeId = batch.getId();
				}
			}
			if (batchId != null) {
				intakeId = batchId;
			}
			// Citizens get the General seat type and non-citizens International; a null flag
			// leaves the name empty.
			String seatTypeName = "";
			if (isStudentSACitizen != null && isStudentSACitizen == Boolean.TRUE) {
				seatTypeName = "General";
			}
			if (isStudentSACitizen != null && isStudentSACitizen == Boolean.FALSE) {
				seatTypeName = "International";
			}
			List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService
					.findByBatchId(intakeId, null);
			for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
				SeatType seatType = programBatchSeatConfiguration.getSeatType();
				// When several configurations share the seat name, the last one in the list wins.
				if (seatTypeName.equals(seatType.getSeatName())) {
					pbstId = programBatchSeatConfiguration.getId();
				}
			}
		}
		return pbstId;
	}
	

	/**
	 * The service already returns wire objects, so the empty list created first is simply replaced
	 * by its result.
	 */
	@GET
	@Path("/findByApplicationIdAndPBST")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSProgramSelectionProcessDocument> findByApplicationIdAndPBST(
			@QueryParam("programBatchSeatConfigurationId") Long programBatchSeatConfigurationId,
			@QueryParam("applicationId") Long applicationId) {

       List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments = new ArrayList<>();
       wsProgramSelectionProcessDocuments = programSelectionProcessDocumentService.findByApplicationIdAndPBST(programBatchSeatConfigurationId, applicationId, false, null);

		return wsProgramSelectionProcessDocuments;
	}
	
	/**
	 * Deletes the row for the process and document type in the request body, whatever its
	 * applicableAt. It does nothing when either value is missing or no row is found.
	 */
	@DELETE
	@Path("/deleteDocByPSPId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void DocumentDeleteByProgramSelectionProcessId(WSProgramSelectionProcessDocument wsProgramSelectionProcesDocument) {
		if(wsProgramSelectionProcesDocument.getProgramSelectionProcessId()!=null && wsProgramSelectionProcesDocument.getDocumentType()!=null) {
		ProgramSelectionProcessDocument findDocumentsByPrgmSlctnProcessId = programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(wsProgramSelectionProcesDocument.getProgramSelectionProcessId(), null, wsProgramSelectionProcesDocument.getDocumentType().getId(),null);
		if(findDocumentsByPrgmSlctnProcessId!=null) {
		programSelectionProcessDocumentService.delete(findDocumentsByPrgmSlctnProcessId.getId());
		}
		}
	
	}
	
	/**
	 * Returns true when a row of this process other than the one with the given id already uses
	 * documentTypeId. Example: rows 5 and 8 both of type 3 with id=5 gives true because of row 8;
	 * with only row 5 it gives false. A null id excludes nothing, since equals(null) is false.
	 */
	@GET
	@Path("/findByDocumentTypeIdAndPSPDId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean findByDocumentTypeIdAndPSPDId(
			@QueryParam("programSelectionProcessId") Long programSelectionProcessId,
			@QueryParam("id") Long id,
			@QueryParam("documentTypeId") Long documentTypeId) {

		List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessId = programSelectionProcessDocumentService.findDocumentsByPrgmSlctnProcessId(programSelectionProcessId, documentTypeId);

		  boolean exists = findDocumentsByPrgmSlctnProcessId.stream()
		            .filter(doc -> !doc.getId().equals(id)) // Filter out the document with the provided id
		            .filter(doc -> doc.getDocumentType() != null) // Ensure document type is not null
		            .anyMatch(doc -> documentTypeId.equals(doc.getDocumentType().getId())); // Match the document type ID
		  return exists;
	}

}
