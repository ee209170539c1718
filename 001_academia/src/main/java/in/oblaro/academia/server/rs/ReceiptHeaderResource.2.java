package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ReceiptHeaderGoogleSheet;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSFeeThirdParties;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeaderView;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSSponsorDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSUserSmartSearch;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.FeeThirdPartiesService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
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
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /receiptHeader. Every endpoint requires the COREERP authority.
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
	private StudentService studentService;
	@Autowired
	private SponsorService sponsorService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private FeeThirdPartiesService feeThirdPartiesService;
	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ScholarshipAwardeeService scholarshipAwardeeService;
	@Autowired
	private ScholarshipService scholarshipService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private FeePaymentModeService feePaymentModeService;
	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;
	@Autowired
	private BilledUserTypeService billedUserTypeService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;
	@Autowired
	private OrganizationService organizationService;
	
	@POST
	@Path("/createByGoogleSheet")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public long saveByGoogleSheet(ReceiptHeaderGoogleSheet wsReceiptHeader) {
		try {
			ReceiptHeader receiptHeader = new ReceiptHeader();
			receiptHeader.setAmount(wsReceiptHeader.getAmount());
			
			// A bank name with no match throws here, so the call returns 0.
			BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(wsReceiptHeader.getDepositedBank());
			// The deposited bank is a bare Bank that carries only the id of the matched
			// BankDrawnOnMaster.
			Bank bank = new Bank();
			bank.setId(bankDrawnOnMaster.getId());
			receiptHeader.setDepositedBank(bank);
			receiptHeader.setRaiseBillType(wsReceiptHeader.getRaiseBillType());
			// The receipt gets exactly one instrument, for the full amount, drawn on the same
			// bank.
			Set<ReceiptPaymentInstrument> instruments = new HashSet<>();
			ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
			instrument.setAmount(wsReceiptHeader.getAmount());
			instrument.setInstrumentBank(bankDrawnOnMaster);
			instrument.setInstrumentNo(wsReceiptHeader.getInstrumentNo());
			instrument.setInstrumentDate(wsReceiptHeader.getInstrumentDate());
			FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(wsReceiptHeader.getPaymentMode());
			instrument.setPaymentMode(feePaymentMode);
			instruments.add(instrument);
			receiptHeader.setReceiptPaymentInstruments(instruments);
			receiptHeader.setReceiptType(wsReceiptHeader.getReceiptType());
			// The instrument date also serves as the receipt's transaction date.
			receiptHeader.setTransactionDate(wsReceiptHeader.getInstrumentDate());
			receiptHeader.setVoucherMode(wsReceiptHeader.getVoucherMode());
			receiptHeader.setVoucherType(wsReceiptHeader.getVoucherType());
			
		// The sheet's code names a student if one matches, otherwise an applicant
		Student st=studentService.findByStudentCode(wsReceiptHeader.getStudent());
		if(st!=null) {
			Student student = new Student();
			student.setId(st.getId());
			receiptHeader.setStudent(student);
			// Only the first admission is used. A student with none makes get(0) throw, and the
			// call returns 0.
			Admission admission=(Admission)academyLocationService.findAcademyLocationByStudentId(st.getId()).get(0);
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(admission.getAcademyLocation().getId());
			receiptHeader.setAcademyLocation(academyLocation);
			// The first billed user type for P_AND_C_FEE and STUDENT is used. The applicant branch
			// uses APPLICANT.
			BilledUserType billedUserType = (BilledUserType) billedUserTypeService.findBilledUserTypeByRaiseBilType("P_AND_C_FEE","STUDENT").get(0);
			receiptHeader.setReceiptFor(billedUserType);
			
			// Currency of the organization unit if one is linked, else the organization's
			WSNameValue currency = null;
			OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(admission.getAcademyLocation().getId(),Purpose.COURSE_EXECUTION,StructureType.SAU);
			if(organizationUnitALP!=null) {
				Currency organizationUnitCurrency = organizationUnitALP.getOrganizationUnit().getCurrency();
				currency = mapper.map(organizationUnitCurrency, WSNameValue.class);
			}else{
				Organization organization = organizationService.findOrganization();
				Currency organizationCurrency = organization.getCurrency();
				currency = mapper.map(organizationCurrency, WSNameValue.class);
			}
			
			// Only the currency id is carried over, on a new Currency.
			Currency curr=new Currency();
			curr.setId(currency.getId());
			receiptHeader.setCurrency(curr);
			}else {
				// Reached when no student has this code. If no application matches either, the
				// null application throws and the call returns 0.
				Application application = applicationService.findByApplicationCode(wsReceiptHeader.getStudent());
				receiptHeader.setApplicant(application);
				ApplicationProgram applicationProgram=(ApplicationProgram
						) applicationProgramService.findByApplicationID(application.getId()).get(0);
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(applicationProgram.getAcademyLocation().getId());
				receiptHeader.setAcademyLocation(academyLocation);
				BilledUserType billedUserType = (BilledUserType) billedUserTypeService.findBilledUserTypeByRaiseBilType("P_AND_C_FEE","APPLICANT").get(0);
				receiptHeader.setReceiptFor(billedUserType);
				WSNameValue currency = null;
				OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(applicationProgram.getAcademyLocation().getId(),Purpose.COURSE_EXECUTION,StructureType.SAU);
				if(organizationUnitALP!=null) {
					Currency organizationUnitCurrency = organizationUnitALP.getOrganizationUnit().getCurrency();
					currency = mapper.map(organizationUnitCurrency, WSNameValue.class);
				}else{
					Organization organization = organizationService.findOrganization();
					Currency organizationCurrency = organization.getCurrency();
					currency = mapper.map(organizationCurrency, WSNameValue.class);
				}
				Currency curr=new Currency();
				curr.setId(currency.getId());
				receiptHeader.setCurrency(curr);
			}
			// Next receipt number follows the current highest one
			Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
			// If findReceiptUniqueNumber returns null, the unboxing throws and the call returns 0.
			receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber=uniqueReceiptNumber+1);
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
			// Each instrument points back to its header before the header is created.
			for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
				receiptPaymentInstrument.setReceiptHeader(receiptHeader);
			}
			// A new receipt always starts as FULLY_PENDING.
			receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
			Long receiptId = receiptHeaderService.create(receiptHeader);
		        // The receipt is sent to whichever party the header was built for. A null id sends
		        // nothing.
		        if (receiptId != null && receiptHeader.getStudent() != null) {
		            sendReceiptToStudent(receiptId, receiptHeader.getStudent().getId());
		        } else if (receiptId != null && receiptHeader.getApplicant() != null) {
		            sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
		        }
			return receiptId;
		} catch (Exception e) {
			return 0;
		}
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSReceiptHeaderView findById(@QueryParam("id") Long id) {
		// The lookups below read these keys from the map: receiptFor, studentId, sponsorId,
		// userId, applicantId, feeThirdPartiesId, id, voucherMode and scholarshipId.
		Map receiptHeader = receiptHeaderService.findByReceiptHeaderDetailsById(id);
		WSReceiptHeaderView wsReceiptHeaderView =  mapper.map(receiptHeader, WSReceiptHeaderView.class);
		String billedUserType = (String) receiptHeader.get("receiptFor");
		RaiseBillType raiseBillType = wsReceiptHeaderView.getRaiseBillType();
		// A null bill type skips the student details even when receiptFor is student. Scholarship
		// receipts get their student details in the scholarship branch below instead.
		if(raiseBillType != null && raiseBillType != RaiseBillType.SCHOLARSHIP) {
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("student")) {
				Long studentId =  (Long) receiptHeader.get("studentId");
				List<Map> list= studentService.findStudentDetailsForReceipts(null, studentId, null,null,null,null,null,null,null);
				// When several rows come back, the last mapped one wins. The sponsor, user,
				// applicant and third-party loops behave the same way.
				for(Map map : list) {
					WSStudentDetails wsStudentDetails =  mapper.map(map, WSStudentDetails.class);
					wsReceiptHeaderView.setStudent(wsStudentDetails);
					
				}
			}
		}
		
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("sponsor")) {
			Long sponsorId =  (Long) receiptHeader.get("sponsorId");
			List<Map> list= sponsorService.findSponsorDetails(null, sponsorId,null);
			for(Map map : list) {
				WSSponsorDetails wsSponsorDetails =  mapper.map(map, WSSponsorDetails.class);
				wsReceiptHeaderView.setSponsor(wsSponsorDetails);
			}
		}
		
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("user")) {
			Long userId =  (Long) receiptHeader.get("userId");
			List<UserSmartSearchModel> staffs = staffService.findAllUserByCodeOrName(null, userId, null);
			for(UserSmartSearchModel staff : staffs) {
				WSUserSmartSearch wsStaff = mapper.map(staff, WSUserSmartSearch.class);
				wsReceiptHeaderView.setUser(wsStaff);
			}
		}
		
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("applicant")) {
			Long applicantId =  (Long) receiptHeader.get("applicantId");
			List<Map> list= applicationService.findAllApplicationByCodeAndName(null, applicantId, null,null,null);
			for(Map map : list) {
				WSApplicationSmartsearch wsApplicationSmartsearch =  mapper.map(map, WSApplicationSmartsearch.class);
				wsReceiptHeaderView.setApplicant(wsApplicationSmartsearch);
			}
		}
		
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("third party")) {
			Long feeThirdPartyId =  (Long) receiptHeader.get("feeThirdPartiesId");
			List<FeeThirdParties> feeThirdParties = feeThirdPartiesService.findAllFeeThirdPartiesByCodeAndName(null, feeThirdPartyId);
			for(FeeThirdParties feeThirdParties2 : feeThirdParties) {
				WSFeeThirdParties wsFeeThirdParties2 = mapper.map(feeThirdParties2, WSFeeThirdParties.class);
				wsReceiptHeaderView.setThirdParty(wsFeeThirdParties2);
			}
		}
		
		Long receiptHeaderId = (Long) receiptHeader.get("id");
		VoucherMode voucherMode =  (VoucherMode) receiptHeader.get("voucherMode");
		// Instruments are loaded only for BANK vouchers with a known id. Other modes keep whatever
		// the mapper put in the view.
		if(receiptHeaderId != null && voucherMode == VoucherMode.BANK) {
			List<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptPaymentInstrumentService.findByCriteriaForInstrumentDetails(null, receiptHeaderId, null);
			// The set is set on the view inside the loop, so an empty result leaves the view's
			// instruments as the mapper left them.
			Set<WSReceiptPaymentInstrument> wsReceiptPaymentInstruments = new HashSet<WSReceiptPaymentInstrument>(receiptPaymentInstruments.size());
			for(ReceiptPaymentInstrument paymentInstrument : receiptPaymentInstruments ) {
				WSReceiptPaymentInstrument wsReceiptPaymentInstrument =  mapper.map(paymentInstrument, WSReceiptPaymentInstrument.class);
				// An instrument's currency is taken from its own header. An instrument without a
				// header keeps the mapped currency id.
				if(paymentInstrument.getReceiptHeader() != null) {
					wsReceiptPaymentInstrument.setCurrencyId(paymentInstrument.getReceiptHeader().getCurrency().getId());
				}
				wsReceiptPaymentInstruments.add(wsReceiptPaymentInstrument);
				wsReceiptHeaderView.setReceiptPaymentInstruments(wsReceiptPaymentInstruments);
			}
		}
		
		if(raiseBillType != null && raiseBillType == RaiseBillType.SCHOLARSHIP) {
			Long scholarshipStudentId = (Long) receiptHeader.get("studentId");
			Long scholarshipId = (Long) receiptHeader.get("scholarshipId");
			// Without a student id, no awardee lookup is made, but the scholarship details are
			// still loaded.
			if(scholarshipStudentId != null) {
				List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService.findStudentDetailsForScholarship(null, scholarshipId, scholarshipStudentId, null,null);
				for(ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {
					WSStudentDetails wsStudentDetails = mapper.map(scholarshipAwardeeModel, WSStudentDetails.class);
					wsReceiptHeaderView.setStudent(wsStudentDetails);
				}
			}
			// Scholarship details are filtered by the logged-in user's academy location, not by
			// the receipt's.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			List<Map> list = scholarshipService.findScholarshipDetailsByScholarshipNameOrCode(null, scholarshipId, academyLocationId);
			for(Map map : list) {
				WSScholarshipDetails wsScholarshipDetails = mapper.map(map, WSScholarshipDetails.class);
				wsReceiptHeaderView.setScholarship(wsScholarshipDetails);
			}
		}
		
		return wsReceiptHeaderView;
	}
	
}
