/*
 * Serves the /evaluationGroupHallTicket REST endpoints for hall tickets, student document dashlets
 * and tabulation registers, and every endpoint requires the COREERP authority. Each endpoint
 * passes work to EvaluationGroupHallTicketService and uses the Dozer mapper to convert between web
 * entities and server entities. Publishing calls the service first, and only after it succeeds
 * does it fire an event and a WhatsApp message for each ticket that is not on hold. The listing
 * and dashlet endpoints check finance holds and student holds, then blank out, drop or rename
 * documents to "Hold Applied". The grid endpoints query the service twice: once with paging
 * criteria for the rows, and once with null criteria to count the total.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplyForEvaluationGroupListing;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupHallTicket;
import in.oblaro.academia.common.wsentity.WSStudentMyDocumentsView;
import in.oblaro.academia.common.wsentity.WSTabulationRegisterReportModel;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.StudentMyDocumentsView;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationRegisterReportModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EvaluationGroupHallTicketService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupHallTicket")
public class EvaluationGroupHallTicketResource {

    @Autowired
    private EvaluationGroupHallTicketService evaluationGroupHallTicketService;

    @Autowired
    private DozerBeanMapper                  mapper;
    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;

    @Autowired
    private AcademiaHelper              academiaHelper;

    @Autowired
    private AcademyLocationService      academyLocationService;

    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    
    @Autowired
    private WhatsappMessageService whatsappMessageService;
    
    /**
     * Logs failures from the WhatsApp send path, where errors are logged and swallowed instead of
     * being rethrown.
     */
    private static final Logger EXAMINATION_LOGGER   = LogManager.getLogger("ExaminationLogger");

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(final WSEvaluationGroupHallTicket ticket) throws ValidationException {

        // Dozer copies the incoming web entity into a new persistent entity, and the endpoint
        // returns whatever Long the service's create call returns.
        EvaluationGroupHallTicket hallTicket = mapper.map(ticket, EvaluationGroupHallTicket.class);
        return evaluationGroupHallTicketService.create(hallTicket);
    }

    @GET
    @Path("/findAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEvaluationGroupHallTicket> findAll() throws ValidationException {

        List<EvaluationGroupHallTicket> list = evaluationGroupHallTicketService.findAll();
        // The result list is sized to the service result, with one mapped entry per stored ticket
        // in the same order.
        List<WSEvaluationGroupHallTicket> hallTicket = new ArrayList<>(list.size());
        for (EvaluationGroupHallTicket evaluationGroupHallTicket : list) {
            WSEvaluationGroupHallTicket ticket = mapper.map(evaluationGroupHallTicket, WSEvaluationGroupHallTicket.class);
            hallTicket.add(ticket);
        }
        return hallTicket;
    }

    @POST
    @Path("publishHallTicket")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean publishHallTicket(final List<WSEvaluationGroupHallTicket> evaluationGroupHallTickets) throws ValidationException {
        
        // Admission ids and period ids are collected from every ticket, duplicates included; the
        // single-valued group, report and period values are overwritten on each pass, so the last
        // ticket's values win, and an empty request leaves them null.
        List<Long> admissionIds = new ArrayList<>();
        Long evaluationGroupId = null;
        Long periodId = null;
        List<Long> periodIds = new ArrayList<>();
        PreExaminationReportEnum reportEnum = null;
        for (WSEvaluationGroupHallTicket wsEvaluationGroupHallTicket : evaluationGroupHallTickets) {
            admissionIds.add(wsEvaluationGroupHallTicket.getAdmissionId());
            evaluationGroupId = wsEvaluationGroupHallTicket.getEvaluationGroupId();
            reportEnum = wsEvaluationGroupHallTicket.getReportEnum();
            periodId = wsEvaluationGroupHallTicket.getPeriodId();
            periodIds.add(wsEvaluationGroupHallTicket.getPeriodId());
        }
        Boolean published = evaluationGroupHallTicketService.publishHallTicket(admissionIds, evaluationGroupId, reportEnum, periodId, periodIds);
        // When the service result is false or null, it is returned unchanged and no event or
        // message is sent.
        if (!Boolean.TRUE.equals(published)) {
            return published;
        }
        for (WSEvaluationGroupHallTicket wsEvaluationGroupHallTicket : evaluationGroupHallTickets) {
            // Tickets whose isWeatherHold is true get neither the PUBLISH_HALL_TICKET event nor a
            // WhatsApp message, but they were still part of the publish call above.
            if(!wsEvaluationGroupHallTicket.isWeatherHold()) {
	            // The event context holds exactly one element, the hall ticket id.
	            Object[] contextData = new Object[] { wsEvaluationGroupHallTicket.getEvalGroupHallTicketId() };
				userTriggeredEventProcessorService.processEvent("PUBLISH_HALL_TICKET", contextData);
				// sendMsgToWhatsapp catches its own exceptions, so a failed message does not stop
				// the remaining tickets or change the returned result.
				sendMsgToWhatsapp(wsEvaluationGroupHallTicket);
            }
        }
        return published;
    }

    /**
     * Builds a WhatsApp template message for one published hall ticket, but only when the
     * whatsapp.integration.isactive property equals "true" ignoring case. Any exception raised on
     * this path is logged to the examination logger and not rethrown.
     */
    private void sendMsgToWhatsapp(WSEvaluationGroupHallTicket wsEvaluationGroupHallTicket) {
		try {
			String encryptdPath="";
			String academiaUrl = CommonPropertiesLoader.getInstance().getProperty("academiaerp.url");
			if(wsEvaluationGroupHallTicket != null && CommonPropertiesLoader.getInstance().getProperty("whatsapp.integration.isactive").equalsIgnoreCase("true")) {
				NameValueModel dataSetForWhatsapp = evaluationGroupHallTicketService.getHallTicketDetailsForWhatsapp(wsEvaluationGroupHallTicket.getEvalGroupHallTicketId());
				
				// Removes "+" from the dialling prefix before it is joined to the number; for
				// example, pincode "+1" with mobile "5550100" gives destNumber "15550100". replace
				// strips every "+", not only the first one.
				if(dataSetForWhatsapp.getPincode() != null && dataSetForWhatsapp.getPincode().startsWith("+")) {
					dataSetForWhatsapp.setPincode(dataSetForWhatsapp.getPincode().replace("+", ""));
				}
				
				String destNumber = dataSetForWhatsapp.getPincode() + dataSetForWhatsapp.getMobileNumber();
				// The link is academiaerp.url, then "/resources/marksheet/uploads/", then the
				// AES-encrypted stored value, so the stored path itself never appears in the URL.
				String publicAccessUrl = academiaUrl+"/resources/marksheet/uploads/";
				try {
					// If encryption fails, the error is logged and the method returns without
					// sending anything.
					encryptdPath = AESEncryption.encrypt(dataSetForWhatsapp.getValue(), KeyStorageUtil.loadKey());
				} catch (Exception e) {
					EXAMINATION_LOGGER.error("Error :: ",e);
					return;
				}
				publicAccessUrl +=encryptdPath;
				// The template parameters are passed in this order: code, print name, academy
				// name.
				List<String> paramList = new ArrayList<>();
				paramList.add(dataSetForWhatsapp.getCode());
				paramList.add(dataSetForWhatsapp.getPrintName());
				paramList.add(dataSetForWhatsapp.getAcademyName());
				// Takes the text after the last "/" as the file name, so "a/b/ticket.pdf" gives
				// "ticket.pdf"; with no slash, lastIndexOf is -1 and the whole value is used.
				String fileName = dataSetForWhatsapp.getValue().substring(dataSetForWhatsapp.getValue().lastIndexOf("/")+1);
				// The message goes out under the "HALL_TICKET" template type and is scoped to the
				// ticket's academy location id.
				whatsappMessageService.sendMessageToWhatsappUsingTemplate(destNumber, paramList, publicAccessUrl, fileName, dataSetForWhatsapp.getAcademyLocationId(), "HALL_TICKET");
			}
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Error :: ",e);
		}
		
	}

	@GET
    @Path("/getAllPublishedHallTicketByAdmissionId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSApplyForEvaluationGroupListing> getAllPublishedHallTicketByAdmissionId(@QueryParam("admissionId") Long admissionId,
            @QueryParam("reportEnum") PreExaminationReportEnum reportEnum,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("studentId") Long studentId) throws ValidationException {
        
        List<ApplyForEvaluationGroupListingModel> list = evaluationGroupHallTicketService.getAllPublishedHallTicketByAdmissionId(admissionId, reportEnum, programId, batchId, periodId, studentId);
        Map<Long,Long> finanaceHoldMap=new HashMap<Long,Long>();
        Map<Long,Long> finanaceHoldPeriodMap=new HashMap<Long,Long>();
        // Finance holds of type HALL_TICKET_PUBLISH for the period and batch are loaded into two
        // maps. Each map uses its key as its own value, so the maps act only as membership sets.
        // One holds admission ids and the other holds progBatchPeriodConfig values, and they are
        // filled independently of each other.
        List<Map>financeHoldList=studentFinanceHoldService.findAllStudentOfPeriodFinanceHold(FinanceHoldType.HALL_TICKET_PUBLISH, periodId,batchId);
        for (Map map : financeHoldList) {
        	finanaceHoldMap.put((Long) map.get("admissionId"), (Long) map.get("admissionId"));
        	finanaceHoldPeriodMap.put((Long) map.get("progBatchPeriodConfig"), (Long) map.get("progBatchPeriodConfig"));
		}
        Set<Long> studentHoldMap=new HashSet<>();
        // Each pass queries holds for the request's studentId parameter, not the row's student, so
        // every pass gets the same answer. If that answer is non-empty, every listed row's student
        // id is added; if the listing is empty, no query runs.
        for (ApplyForEvaluationGroupListingModel model:list) {
        	 List<Map>StudentHoldList=studentApplyManageHoldService.findStudentByHold(FinanceHoldType.HALL_TICKET_PUBLISH, studentId);
             if (StudentHoldList != null && !StudentHoldList.isEmpty()) {
                 studentHoldMap.add(model.getStudentId());
             }
		}
        List<WSApplyForEvaluationGroupListing> hallTicket = new ArrayList<>(list.size());
        for (ApplyForEvaluationGroupListingModel evaluationGroupHallTicket : list) {
        	// Because && binds tighter than ||, a row is blanked when its admission id and its
        	// period id both appear in some finance hold (not necessarily the same one), or when
        	// its student id was marked above.
        	if(finanaceHoldMap.containsKey(evaluationGroupHallTicket.getAdmissionId() ) && finanaceHoldPeriodMap.containsKey(evaluationGroupHallTicket.getPeriodId())|| studentHoldMap.contains(evaluationGroupHallTicket.getStudentId())) {
        		 // Held rows stay in the response, but with an empty hall ticket path and content.
        		 evaluationGroupHallTicket.setHallTicketPath("");
        		 evaluationGroupHallTicket.setHallticket("");
        	}
            WSApplyForEvaluationGroupListing ticket = mapper.map(evaluationGroupHallTicket, WSApplyForEvaluationGroupListing.class);
            hallTicket.add(ticket);
        }
        return hallTicket;
    }
    
    @POST
    @Path("/getStudentMyDocumentsDashlet")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentMyDocumentsView> getStudentMyDocumentsDashlet(CourseDashletModel model) {
    	// Paging comes from the request: records per page is set to limit and the page number to
    	// page, and the same criteria object is echoed back in the grid.
    	DataListCriteria dataListCriteria=model.getDataListCriteria();
    	 dataListCriteria.setRecordPerPage(new Long(model.getLimit().intValue()));
         dataListCriteria.setPageNo(model.getPage());
        AcademyLocation location=academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
    	// Terminology defaults to the COLLEGE code value and is replaced by the logged-in
    	// location's own terminology when one is set.
    	String terminology=TerminologyEnum.COLLEGE.getCodeValue();
    	if(location!=null && location.getTerminology()!=null) {
    		terminology=location.getTerminology().getCodeValue();
    	}
    	 List<Object>holdChecks=new ArrayList<Object>(0);
    	List<Object>studentHolds=studentApplyManageHoldService.findAllStudentHoldById(Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.GRADEBOOK_PUBLISH,FinanceHoldType.MAKRSHEET_PUBLISH), model.getUserId());
    	List<Map> financeHoldList = studentFinanceHoldService.findAllStudentOfStudentPeriodFinanceHoldForDashlet(Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.MAKRSHEET_PUBLISH,FinanceHoldType.GRADEBOOK_PUBLISH), model.getUserId());
    	
		if(!financeHoldList.isEmpty()) {
			// Returns an empty grid, with no rows, count or page data, when exactly two finance
			// hold entries come back and the first is not visible to students or parents.
			if(financeHoldList.size()==2 && (Boolean )financeHoldList.get(0).get("isVisibleStudentParent")==false) {
				return new GridData<WSStudentMyDocumentsView>();
			}
			
		
		}

    	   // Portal access hold checks are only queried when the student has holds; otherwise
    	   // holdChecks stays an empty list.
    	   if(studentHolds!=null && !studentHolds.isEmpty()) {
    	       holdChecks = studentApplyManageHoldService.findIsPortalAccessHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.MAKRSHEET_PUBLISH,FinanceHoldType.GRADEBOOK_PUBLISH),model.getUserId());
    	 
    	   }
    	List<StudentMyDocumentsView> studentMyDocumentsViewList=evaluationGroupHallTicketService.getStudentMyDocumentsDashlet(dataListCriteria,model.getUserId(), model.getStartDate(), model.getEndDate());
    	Set<Long> studentHoldMap=new HashSet<Long>();
    	if(studentHolds!=null && !studentHolds.isEmpty()) {
    		studentHoldMap.add(model.getUserId());
    	}
    	 Set<Long> studentHoldMapNew=new HashSet<Long>();
    	 List<Map>studentHoldListNew=studentApplyManageHoldService.findStudentByHold(FinanceHoldType.HALL_TICKET_PUBLISH, model.getUserId());
         if (studentHoldListNew != null && !studentHoldListNew.isEmpty()) {
        	 studentHoldMapNew.add(model.getUserId());
         }
         // The total count re-runs the dashlet query with null criteria and counts the rows. It
         // counts every row before the hold filter below, so skipped documents are still included
         // in the total.
         Long totalCount =new Long(evaluationGroupHallTicketService.getStudentMyDocumentsDashlet(null,model.getUserId(),model.getStartDate(), model.getEndDate()).size());
         List<WSStudentMyDocumentsView>list=new ArrayList<WSStudentMyDocumentsView>(studentMyDocumentsViewList.size());
    	for(StudentMyDocumentsView studentMyDocumentsView:studentMyDocumentsViewList) {
    		// A document is skipped when a matching hold is in studentHolds but not in holdChecks:
    		// a marksheet with MAKRSHEET_PUBLISH, any document with GRADEBOOK_PUBLISH, a hall
    		// ticket with HALL_TICKET_PUBLISH, or a marksheet or hall ticket with RESULT_PUBLISH.
    		if((studentMyDocumentsView.getReportType().equalsIgnoreCase("MARKSHEET") && studentHolds.contains(FinanceHoldType.MAKRSHEET_PUBLISH) && !holdChecks.contains(FinanceHoldType.MAKRSHEET_PUBLISH))|| 
                    (studentHolds.contains(FinanceHoldType.GRADEBOOK_PUBLISH) && !holdChecks.contains(FinanceHoldType.GRADEBOOK_PUBLISH))
                    || (studentMyDocumentsView.getReportType().equalsIgnoreCase("HALL_TICKET") && studentHolds.contains(FinanceHoldType.HALL_TICKET_PUBLISH) && !holdChecks.contains(FinanceHoldType.HALL_TICKET_PUBLISH))
                    || ((studentMyDocumentsView.getReportType().equalsIgnoreCase("MARKSHEET") || studentMyDocumentsView.getReportType().equalsIgnoreCase("HALL_TICKET")) && studentHolds.contains(FinanceHoldType.RESULT_PUBLISH) && !holdChecks.contains(FinanceHoldType.RESULT_PUBLISH)))
				continue;
    		// Rows that reach this point with a hold (the hold is also in holdChecks) stay listed,
    		// but their document name becomes "Hold Applied".
    		if(studentHolds!=null && !studentHolds.isEmpty() && (studentHolds.contains(FinanceHoldType.MAKRSHEET_PUBLISH) || studentHolds.contains(FinanceHoldType.RESULT_PUBLISH)) && studentMyDocumentsView.getReportType().equalsIgnoreCase("MARKSHEET")) {
    			studentMyDocumentsView.setDocumentName("Hold Applied");
    		}
    		if(studentHolds!=null && !studentHolds.isEmpty() && (studentHolds.contains(FinanceHoldType.GRADEBOOK_PUBLISH))) {
    			studentMyDocumentsView.setDocumentName("Hold Applied");
    		}
    		if(studentHolds!=null && !studentHolds.isEmpty() && (studentHolds.contains(FinanceHoldType.HALL_TICKET_PUBLISH)|| studentHolds.contains(FinanceHoldType.RESULT_PUBLISH)) && studentMyDocumentsView.getReportType().equalsIgnoreCase("HALL_TICKET")) {
    			studentMyDocumentsView.setDocumentName("Hold Applied");
    		}
    		// Uses the separate HALL_TICKET_PUBLISH hold lookup, which marks every hall ticket for
    		// this user as "Hold Applied".
    		if(studentHoldMapNew.contains(model.getUserId()) && studentMyDocumentsView.getReportType().equalsIgnoreCase("HALL_TICKET")) {
    			studentMyDocumentsView.setDocumentName("Hold Applied");
    		}
    		// Only applies to rows with a student id. With Java precedence, a finance hold renames
    		// the row when it is a visible MAKRSHEET_PUBLISH hold on a marksheet, any
    		// RESULT_PUBLISH hold whatever its visibility or report type, or a visible
    		// GRADEBOOK_PUBLISH hold.
    		if(financeHoldList!=null && !financeHoldList.isEmpty() && (studentMyDocumentsView.getStudentId()!=null)) {
				financeHoldList.stream().forEach(mapp->{
					if(mapp.get("financeHoldType").equals(FinanceHoldType.MAKRSHEET_PUBLISH) && (studentMyDocumentsView.getReportType().equalsIgnoreCase("MARKSHEET")) && (Boolean )mapp.get("isVisibleStudentParent")
							|| mapp.get("financeHoldType").equals(FinanceHoldType.RESULT_PUBLISH) || mapp.get("financeHoldType").equals(FinanceHoldType.GRADEBOOK_PUBLISH) && (Boolean )mapp.get("isVisibleStudentParent")) {
						studentMyDocumentsView.setDocumentName("Hold Applied");
					}
				})	;
	    	}
    		
    		WSStudentMyDocumentsView map=mapper.map(studentMyDocumentsView, WSStudentMyDocumentsView.class);
    		// Every row carries the terminology resolved above.
    		map.setTerminology(terminology);
    		list.add(map);
    	}
    	//Sort by publish date ascending, entries without a publish date first
    	list.sort(((object1, object2) -> {
            // Only this page's rows are sorted, after the service has paged them; List.sort is
            // stable, so rows with equal or missing dates keep the service order.
            if (object1.getPublishDate() != null && object2.getPublishDate() == null) {
                return 1;
            } else if (object1.getPublishDate() == null && object2.getPublishDate() != null) {
                return -1;
            } else if (object1.getPublishDate() != null && object2.getPublishDate() != null) {
                return object1.getPublishDate().compareTo(object2.getPublishDate());
            } else {
                return 0;
            }
        }));
    	// The grid carries the requested page number, the unfiltered total, this page's rows and
    	// the limit.
    	return new GridData<>(dataListCriteria.getPageNo(), totalCount, list,model.getLimit().intValue());
    }

    @GET
    @Path("/findWhetherTabulationRegisterIsExist")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findWhetherTabulationRegisterIsExist(@QueryParam("periodId") Long periodId, @QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("templateCode") String templateCode){
        // Passes the period, evaluation group and template code straight to the service and
        // returns its answer.
        return evaluationGroupHallTicketService.findWhetherTabulationRegisterIsExist(periodId, evaluationGroupId, templateCode);
    }

    @GET
    @Path("/getTabulationRegisterReportGrid")
    @Produces({ MediaType.APPLICATION_JSON })
    @Consumes({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSTabulationRegisterReportModel> getTabulationRegisterReportGrid(@QueryParam("periodId") Long periodId, @QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort){
        // ResourceUtils builds the paging and sorting criteria from the sort, page and limit query
        // parameters.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<TabulationRegisterReportModel> list = evaluationGroupHallTicketService.getTabulationRegisterReportGrid(periodId, dataListCriteria);
        List<WSTabulationRegisterReportModel> returnList = new ArrayList<>(list.size());
        // Each report row is mapped in service order into the pre-sized result list.
        list.stream().forEach(tabulationRegisterReportModel -> {
            WSTabulationRegisterReportModel map = mapper.map(tabulationRegisterReportModel, WSTabulationRegisterReportModel.class);
            returnList.add(map);
        });
        
        // The total comes from a second, unpaged service call with null criteria, counting every
        // row for the period.
        Long totalCount = new Long(evaluationGroupHallTicketService.getTabulationRegisterReportGrid(periodId, null).size());
        return new GridData<>(dataListCriteria.getPageNo(), totalCount, returnList, limit);
    }
}
