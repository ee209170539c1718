/*
 * Turns each row of an IntelliMali bulk upload into a pending IntelliMali record and saves it
 * through IntelliMaliService. Related entities (accounting year, academy location, student,
 * program, institute, and, when their ids are present, allowance, accommodation provider and
 * scholarship) are attached as new objects that carry only an id, not as loaded rows. Student
 * identifiers come from StudentService, the creator is the user id held in the security context,
 * and an estimated monthly instalment is worked out when both the instalment count and the total
 * are given. The built entity is converted with Dozer to WSIntelliMali, and createIntellimali is
 * called once per row, in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.IntellimaliTransactionStatus;
import in.oblaro.academia.common.wsentity.IntelliMaliModel;
import in.oblaro.academia.common.wsentity.WSIntelliMali;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.IntelliMaliService;
import in.oblaro.academia.server.service.StudentService;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportIntellimaliBulkUploadWriter implements ItemWriter<IntelliMaliModel> {

	@Autowired
    private AcademiaHelper academiaHelper;
	@Autowired
    private DozerBeanMapper mapper;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private IntelliMaliService intelliMaliService;

	/**
	 * A per-instance anonymous logger; it is used only for the single info line written at the
	 * start of each chunk.
	 */
	private Logger LOGGER = Logger.getAnonymousLogger();

	@Autowired
	private StudentDAO studentDAO;
	
	@Autowired
	private StudentService studentService;
	
	private static final String LOGGER_INFO = "Writing Intel Creation Details";
	@Override
	public void write(List<? extends IntelliMaliModel> intelliMaliModels) throws Exception {
		LOGGER.info(LOGGER_INFO);
		// Rows are saved one at a time inside the loop, so the rows before a failing one have
		// already been passed to createIntellimali when the exception leaves write.
		for(IntelliMaliModel intelliMaliModel : intelliMaliModels) {
			// These reference objects hold only an id. Any other field on them stays unset, so
			// whatever persists the record has to resolve them by id.
			AccountingYear accountingYear = new AccountingYear();	
			IntelliMali intelliMali = new IntelliMali();
			accountingYear.setId(intelliMaliModel.getAccountingYearId());
			AcademyLocation al = new AcademyLocation();
			al.setId(intelliMaliModel.getAcademyLocationId());
			Student st = new Student();
			st.setId(intelliMaliModel.getStudentId());
			Program prog = new Program();
			prog.setId(intelliMaliModel.getProgramId());
			DropDown dropInstitute = new DropDown();
			dropInstitute.setId(intelliMaliModel.getInstituteId());
			intelliMali.setPaymentStartDate(intelliMaliModel.getPaymentStartDate());
			intelliMali.setNumberOfInstallment(intelliMaliModel.getNumberOfInstalment());
			intelliMali.setTotalAmount(intelliMaliModel.getTotalAmount());
			intelliMali.setFundAllocationCash(intelliMaliModel.getFundAllocationCash());
			intelliMali.setFundAllocationBooks(intelliMaliModel.getFundAllocationBooks());
			intelliMali.setFundAllocationMeals(intelliMaliModel.getFundAllocationMeals());
			intelliMali.setFundAllocationAccommodation(intelliMaliModel.getFundAllocationAccommodation());
			intelliMali.setTransactionTypeNew(intelliMaliModel.getTransactionTypeNew());
			intelliMali.setTransactionTypeAdditional(intelliMaliModel.getTransactionTypeAdditional());
			intelliMali.setTransactionTypeSubstract(intelliMaliModel.getTransactionTypeSubstract());
			intelliMali.setTransactionTypeStop(intelliMaliModel.getTransactionTypeStop());
			intelliMali.setAcademyLocation(al);
			intelliMali.setAccountingYear(accountingYear);
			intelliMali.setStudent(st);
			intelliMali.setProgram(prog);
			intelliMali.setInstituteCSM(dropInstitute);
			User loggedInUser = new User();
	        // The creator is taken from the security context of the thread running the step, so
	        // the job must run with an authenticated user for this id to be set.
	        loggedInUser.setId(academiaHelper.getUserIdFromTheSecurityContext());
	        intelliMali.setCreatedBy(loggedInUser);

	        //To fetch passport number and SU number
	        if (intelliMaliModel.getStudentId() != null) {
	            // The lookup runs only for rows with a student id; the map is read for the keys
	            // "nationalID" and "externalSysRefOne". If the map is null or empty, both fields
	            // stay unset.
	            Map<String, Object> studentNationalIdAndExternalRefNumber = studentService.findNationalIdAndExternalSysRef(intelliMaliModel.getStudentId());
	            if(null != studentNationalIdAndExternalRefNumber && !studentNationalIdAndExternalRefNumber.isEmpty()){
	                intelliMali.setPassPortNumber((String) studentNationalIdAndExternalRefNumber.get("nationalID"));
	                intelliMali.setSuNumber((String) studentNationalIdAndExternalRefNumber.get("externalSysRefOne"));
	            }
	        }
	        
	        DropDown dropAllowanceProposed = new DropDown();
	        // This call comes after the map lookup above, so the SU number it returns is the one
	        // the record keeps.
	        intelliMali.setSuNumber(studentService.findExternalRefNo(intelliMaliModel.getStudentId()));
			// An allowance is attached only when the row names one. Otherwise the entity's
			// allowance field is never set.
			if (intelliMaliModel.getAllowanceProposedId() != null) {
				dropAllowanceProposed.setId(intelliMaliModel.getAllowanceProposedId());
				intelliMali.setAllowanceProposed(dropAllowanceProposed);
			} else {
				intelliMaliModel.setAllowanceProposedId(null);
			}
	        
	        // As with the allowance, an accommodation provider is linked only when the row
	        // supplies its id.
	        AccommodationProvider accommodation = new AccommodationProvider();
			if (intelliMaliModel.getAccommodationProviderId() != null) {
				accommodation.setId(intelliMaliModel.getAccommodationProviderId());
				intelliMali.setAccommodationProvider(accommodation);
			} else {
				intelliMaliModel.setAccommodationProviderId(null);
			}
			
			// A missing scholarship id leaves the scholarship explicitly null rather than an empty
			// reference object.
			Scholarship sch = new Scholarship();
			if (intelliMaliModel.getScholarshipid() != null) {
				sch.setId(intelliMaliModel.getScholarshipid());
				intelliMali.setScholarship(sch);
			} else {
				intelliMali.setScholarship(null);
			}
			// Every uploaded row starts as PENDING whatever its transaction-type flags say.
			intelliMali.setTransactionStatus(IntellimaliTransactionStatus.PENDING);
			
			// The estimate is skipped unless both values are present, so rows without them are
			// saved with no monthly instalment. For example, a total of 12000 over 12 instalments
			// gives 12000 / 12 = 1000.0 per month.
			if(intelliMaliModel.getNumberOfInstalment() != null && intelliMaliModel.getTotalAmount() != null) {
				Double monthlyInstallment = 0.0;
				monthlyInstallment=(Double)(intelliMaliModel.getTotalAmount()/intelliMaliModel.getNumberOfInstalment().longValue());
				intelliMali.setEstMonthlyInstallment(monthlyInstallment);
			}
			
					
			// Dozer copies the entity, including the id-only references, into the web-service form
			// that createIntellimali accepts.
			WSIntelliMali wsIntelliMali = mapper.map(intelliMali, WSIntelliMali.class);
			intelliMaliService.createIntellimali(wsIntelliMali);
		    
		}
	}
}
