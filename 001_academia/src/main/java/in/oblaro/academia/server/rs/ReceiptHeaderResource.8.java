package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdvanceFeeReport;
import in.oblaro.academia.common.wsentity.WSDisbursementDetails;
import in.oblaro.academia.common.wsentity.WSFacultyProfile;
import in.oblaro.academia.common.wsentity.WSFeeDashlet;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for receipt headers. Every endpoint requires the COREERP authority.
 */
@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {
    
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;
    
    @Autowired
    FeesReportService feesReportService;
    
    @Autowired
    private StudentService studentService;
    
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;
    
    @Autowired
    private OrganizationUnitService organizationUnitService;
    
    @Autowired
    private CurrencyService currencyService;
    
    @Autowired
    private FeePaymentModeService feePaymentModeService;
    
    @Autowired
    private BankDrawnOnMasterService bankDrawnOnMasterService;
    
    /**
     * Returns one page of faculty rows with exchange-rate text, converted amounts and the
     * display-total flag filled in.
     */
    @GET
    @Path("/findNoOfPDCDueForFaculty")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFacultyProfile> findNoOfPDCDueForFaculty(
    		@ApiParam(value = "page") @QueryParam("page") Long page,
            @ApiParam(value = "limit") @QueryParam("limit") int limit,
            @ApiParam(value = "sort") @QueryParam("sort") String sort,
            @ApiParam(value = "id") @QueryParam("id") Long id,
            @ApiParam(value = "billedUserType") @QueryParam("billedUserType") String billedUserType
            ) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<FacultyProfileDetails> facultyProfileDetails = receiptHeaderService.findNoOfPDCDueForFaculty(id,billedUserType,
        		dataListCriteria);
        List<WSFacultyProfile> wsFacultyProfiles = new ArrayList<>(facultyProfileDetails.size());
        // The total comes from a separate count query without paging, so the grid shows the full
        // count while holding only one page.
        Long totalCount = receiptHeaderService.findTotalcountNoOfPDCDueForFaculty(id,billedUserType);
        
        	  Long currencyId = null;
        	  Boolean isTotal = true;
        	  int count = 0;
        	  // Counts currency changes between consecutive rows; totals are displayed only when there are none
    		  for(FacultyProfileDetails facultyProfileDetails1 : facultyProfileDetails){
    		     isTotal = currencyId == null || currencyId == facultyProfileDetails1.getCurrencyId();
    		     currencyId = facultyProfileDetails1.getCurrencyId();
    		      if(isTotal == false){
    		    	  count++; 
    		      }
    		  }
    		  // The two loops below differ only in the display-total flag. It is false on every
    		  // row when the currency changed at least once, and true on every row otherwise. An
    		  // empty result runs neither loop body and returns an empty grid.
    		  if(count > 0){
    		  for(FacultyProfileDetails facultyProfileDetails1 : facultyProfileDetails){
    		      if(facultyProfileDetails1.getBaseCurrencyId()!= null){
    		    	  facultyProfileDetails1.setBaseCurrencyId(facultyProfileDetails1.getBaseCurrencyId());
    		    	  }
                      
    		    	  if((facultyProfileDetails1.getExchangeRate() != null) && (facultyProfileDetails1.getBaseCurrencyName() != null) ){
    		    		  if(facultyProfileDetails1.getCurrencyId() == facultyProfileDetails1.getBaseCurrencyId() ){
    		    			  // A dash is shown instead of a rate when the row is already in the
    		    			  // base currency.
    		    			  facultyProfileDetails1.setCurrencyExchangeRate("   -   ");
    		    		   }
    		    		  else{
    		    		  // This produces text such as " 1 USD = 75 INR " when the row currency
    		    		  // differs from the base currency.
    		    		  facultyProfileDetails1.setCurrencyExchangeRate(" 1 "+facultyProfileDetails1.getCurrencyName()+" = "+facultyProfileDetails1.getExchangeRate()+" "+facultyProfileDetails1.getBaseCurrencyName());
    		    		  }
    		    	  }else{
    		    		  // No rate text is shown unless both a rate and a base currency name are
    		    		  // present.
    		    		  facultyProfileDetails1.setCurrencyExchangeRate(null);
    		    	  }
    		                      
    		    	  // The converted amount is only kept when the base currency code is known.
    		    	  if((facultyProfileDetails1.getCurrconvertedAmount() != null) && (facultyProfileDetails1.getBaseCurrencyCode() != null)){
    		    		  facultyProfileDetails1.setConvertedAmount(facultyProfileDetails1.getCurrconvertedAmount());
    		    	  }else{
    		    		  facultyProfileDetails1.setConvertedAmount(null);
    		    	  }
    		    	  facultyProfileDetails1.setWhetherDisplayTotal(false);
		    	  wsFacultyProfiles.add(mapper.map(facultyProfileDetails1, WSFacultyProfile.class));
    		  }
    		  }
    		  else
    		  {
    			  for(FacultyProfileDetails facultyProfileDetails1 : facultyProfileDetails){
        		      if(facultyProfileDetails1.getBaseCurrencyId()!= null){
        		    	  facultyProfileDetails1.setBaseCurrencyId(facultyProfileDetails1.getBaseCurrencyId());
        		    	  }
                          
        		    	  if((facultyProfileDetails1.getExchangeRate() != null) && (facultyProfileDetails1.getBaseCurrencyName() != null) ){
        		    		  if(facultyProfileDetails1.getCurrencyId() == facultyProfileDetails1.getBaseCurrencyId() ){
        		    			  facultyProfileDetails1.setCurrencyExchangeRate("   -   ");
        		    		   }
        		    		  else{
        		    		  facultyProfileDetails1.setCurrencyExchangeRate(" 1 "+facultyProfileDetails1.getCurrencyName()+" = "+facultyProfileDetails1.getExchangeRate()+" "+facultyProfileDetails1.getBaseCurrencyName());
        		    		  }
        		    	  }else{
        		    		  facultyProfileDetails1.setCurrencyExchangeRate(null);
        		    	  }
        		                      
        		    	  if((facultyProfileDetails1.getCurrconvertedAmount() != null) && (facultyProfileDetails1.getBaseCurrencyCode() != null)){
        		    		  facultyProfileDetails1.setConvertedAmount(facultyProfileDetails1.getCurrconvertedAmount());
        		    	  }else{
        		    		  facultyProfileDetails1.setConvertedAmount(null);
        		    	  }
        		    	  facultyProfileDetails1.setWhetherDisplayTotal(true);
    		    	  	  wsFacultyProfiles.add(mapper.map(facultyProfileDetails1, WSFacultyProfile.class));
        		  }
    		  }

        GridData<WSFacultyProfile> gridData = new GridData<>(page, totalCount, wsFacultyProfiles, limit);
        return gridData;
    }
    
    @GET
	@Path("/findAllReceiptNo")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReceiptNo(@QueryParam("receiptNo") String receiptNo, @QueryParam("id") Long id, @QueryParam("billedUserTypeId") Long billedUserTypeId, @QueryParam("academyLocationIds") String academyLocationId, @QueryParam("billedUserType") String billedUserType, @QueryParam("scholarshipId") Long scholarshipId) {
		List<Long> academyLocationIds = new ArrayList<>();
		// A missing or blank value, including whitespace only, falls back to the logged-in user's
		// location.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ReceiptHeader> receiptHeaders = receiptHeaderService.findAllReceiptNo(receiptNo, id, billedUserTypeId,
				academyLocationIds, billedUserType,scholarshipId);
		List<WSNameValue> values = new ArrayList<>(receiptHeaders.size());
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			WSNameValue value = mapper.map(receiptHeader, WSNameValue.class);
			// Value and id are overwritten after mapping, so they always hold the receipt number
			// and receipt id, whatever the mapping filled in.
			value.setValue(receiptHeader.getReceiptNo());
			value.setId(receiptHeader.getId());
			values.add(value);
		}
		return values;
	}
    
    @GET
	@Path("/findAllDisbursementDetailsByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDisbursementDetails> findAllDisbursementDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId,
			@QueryParam("scholarshipId") Long scholarshipId) {
    	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<DisbursementDetailsModel> models = receiptHeaderService.findAllDisbursementDetails(dataListCriteria, studentId, scholarshipId);
		List<ReceiptHeader> list1= receiptHeaderService.totalCountOfDisbursementDetails(studentId, scholarshipId);
		Integer pendingDisbursements = receiptHeaderService.totalPendingDisbursements(studentId, scholarshipId);
		// The total is the size of the full, unpaged list. It is copied onto every row together
		// with the pending count.
		Long totalCount = Long.valueOf(list1.size());
		
		List<WSDisbursementDetails> details = new ArrayList<>(models.size());
		for (DisbursementDetailsModel model : models) { 
			WSDisbursementDetails disbursementDetails = mapper.map(model, WSDisbursementDetails.class);
			disbursementDetails.setNoOfDisbursement(totalCount.intValue());
			disbursementDetails.setPendingDisbursement(pendingDisbursements);
			details.add(disbursementDetails);
		}

		GridData<WSDisbursementDetails> gridData = new GridData<>(page, totalCount, details, limit);
		return gridData; 
	}
    
    @GET
	@Path("/findAllReceiptNoForVoucher")
	@Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReceiptNoForVoucher(@QueryParam("receiptNo") String receiptNo,@QueryParam("receiptId") Long receiptId
			 ) {
		// The search is limited to the logged-in user's location.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<ReceiptNoSmartSearchDetails> receiptNoSmartSearchDetails = receiptHeaderService.findAllReceiptNoForVoucher(receiptId, receiptNo, academyLocationId);
		List<WSNameValue> values = new ArrayList<>(receiptNoSmartSearchDetails.size());
		for (ReceiptNoSmartSearchDetails receiptHeader : receiptNoSmartSearchDetails) {
			WSNameValue value = mapper.map(receiptHeader, WSNameValue.class);
			String receiptno = receiptHeader.getReceiptNo();
			Long receiptid = receiptHeader.getReceiptId();
			value.setValue(receiptno);
			value.setId(receiptid);
			values.add(value);
		}
		return values;
	}
	
	@GET
	@Path("/findAdvanceFeeReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAdvanceFeeReport> findAdvanceFeeReport(@QueryParam("page") Long page, @QueryParam("sort") String sort, @QueryParam("limit") int limit,
			@QueryParam("id") Long id, 
			@QueryParam("programId") String programId, 
			@QueryParam("batchId") String batchId,
			@QueryParam("receiptType") RaiseBillType receiptType, 
			@QueryParam("reciptView") String recieptView, @QueryParam("studentStatus") String studentStatus) {
		// Paging, sorting and filtering are all left to the fees report service.
		return feesReportService.findAdvanceFeeReport(page, sort, limit, id, programId, batchId, receiptType, recieptView, studentStatus);
	}
	
	@POST
	@Path("/saveAutoAdjustmentUsingCurl")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveAutoAdjustmentUsingCurl(WSReceiptHeader wsReceiptHeader) {
        // Payment mode and drawn-on bank arrive by name. Their ids are resolved here on the web
        // objects so that the mapping below carries them into the entity. Moving this after the
        // mapping would leave the entity without those ids.
        if (wsReceiptHeader.getVoucherMode() == VoucherMode.BANK) {
            for(WSReceiptPaymentInstrument wSReceiptPaymentInstrument : wsReceiptHeader.getReceiptPaymentInstruments()) {
                Long paymentModeId = feePaymentModeService.findByPaymentModeName(wSReceiptPaymentInstrument.getPaymentMode().getValue()).getId();
                wSReceiptPaymentInstrument.getPaymentMode().setId(paymentModeId);
                Long drawnOnBankId = bankDrawnOnMasterService.findByBankName(wSReceiptPaymentInstrument.getInstrumentBank().getValue()).getId();
                wSReceiptPaymentInstrument.getInstrumentBank().setId(drawnOnBankId);
            }
        }
        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class);
        if(wsReceiptHeader.getReceiptFor().getId() == 1) {
            List<Student> studentList = studentService.findAllByStudentCode(wsReceiptHeader.getStudent().getValue());
            // When several students share the code, the last one in the list is kept. When none
            // match, the student is left as the mapping set it.
            for(Student student : studentList) {
                receiptHeader.setStudent(student);
            }
        }
        // The location is looked up by display name and passed to the service separately instead
        // of being set on the header.
        Long academyLocationId =academyLocationService.findByDisplayName(wsReceiptHeader.getAcademyLocationDisplayName()).getId();
        OrganizationUnit organizationUnit =organizationUnitService.findByCode(wsReceiptHeader.getIau().getValue());
        receiptHeader.setIau(organizationUnit);
        Currency currency = currencyService.findBycurrencyName(wsReceiptHeader.getCurrency().getValue());
        receiptHeader.setCurrency(currency);
        // The stored unique number is the current value plus one, so 41 from the service is saved
        // as 42. A null from the service throws on unboxing.
        Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
        // Each instrument must point back to its header so the saved instruments are linked to
        // this receipt.
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }
        Long receiptId =receiptHeaderService.saveAutoAdjustmentUsingCurl(receiptHeader,academyLocationId);
        // A student on the receipt takes precedence, and the applicant is sent the receipt only
        // when there is no student. Nothing is sent when no id comes back from the save.
        if(receiptId != null && receiptHeader.getStudent() != null)
        {
        	sendReceiptToStudent(receiptId,receiptHeader.getStudent().getId());
        }
        else if(receiptId != null && receiptHeader.getApplicant() != null)
        {
        	sendReceiptToApplicant(receiptId,receiptHeader.getApplicant().getId());
        }
        return receiptId;
    }
	
	@POST
    @Path("/findReceiptCountGrid")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSFeeDashlet> findReceiptCountGrid(ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {
	    List <WSFeeDashlet> list = new ArrayList<WSFeeDashlet>();
	    List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
	    // The user's locations replace any location ids the client sent in the criteria.
	    wsProgSlctnProcessSearchCriteria.setAcademyLocationId(academyLocationIds);
	    List<FeeDashletModel> dashletModels = receiptHeaderService.findReceiptCountGrid(wsProgSlctnProcessSearchCriteria);
	    for(FeeDashletModel dashletModel : dashletModels) {
	    	// This is set before mapping so the mapped row carries it. For example, academy code
	    	// "AC" and location code "L1" give "AC-L1".
	    	dashletModel.setAcademyLocationName(dashletModel.getAcademyCode()+"-"+dashletModel.getLocationCode());
	    	WSFeeDashlet wsFeeDashlet = mapper.map(dashletModel, WSFeeDashlet.class);
	    list.add(wsFeeDashlet);
	    }
        return list;
        
	  }
	
}
