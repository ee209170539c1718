/*
 * Creates certificate-print records for a group of admissions that share one period, one
 * certificate and one print-as-Word flag. The comma-separated admission id string is split, each
 * token is parsed into its own StudentPrintCertificatePeriod referencing id-only entity objects,
 * and the collected list is saved in a single createAll call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSStudentPrintCertificatePeriod;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentPrintCertificatePeriod;
import in.oblaro.academia.server.service.StudentPrintCertificatePeriodService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentPrintCertificatePeriod")
@EnableCaching
public class StudentPrintCertificatePeriodResource {
	
	@Autowired
	private StudentPrintCertificatePeriodService studentPrintCertificatePeriodService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	
	@POST
	@Path("/saveStudentCertificatePeriod")	
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveStudentCertificatePeriod(WSStudentPrintCertificatePeriod wsStudentPrintCertificatePeriod) {
		List<StudentPrintCertificatePeriod> updateList = new ArrayList<>();
		
		String admissionIdsString = wsStudentPrintCertificatePeriod.getAdmissionIds();
		    if (admissionIdsString != null && !admissionIdsString.trim().isEmpty()) {
		        List<String> individualAdmissionIds = Arrays.asList(admissionIdsString.split(","));
		        for (String admissionIdStr : individualAdmissionIds) {
		            try {
		            	Long admissionId = Long.parseLong(admissionIdStr.trim());
		 
		                StudentPrintCertificatePeriod newPeriod = new StudentPrintCertificatePeriod();
		                
		                Admission admission  = new Admission();
		                admission.setId(admissionId);
		                newPeriod.setAdmission(admission);

		                ProgramBatchPeriodConfiguration periodConfig = new ProgramBatchPeriodConfiguration();
		                // Period, certificate and flag come from the request object, so every
		                // record in this batch shares them and only the admission differs.
		                periodConfig.setId(wsStudentPrintCertificatePeriod.getPeriodId());
		                newPeriod.setProgramBatchPeriodConfiguration(periodConfig);

		                Certificate certificate = new Certificate();
		                certificate.setId(wsStudentPrintCertificatePeriod.getCertificateId());
		                newPeriod.setCertificate(certificate);

		                newPeriod.setIsPrintWordFile(wsStudentPrintCertificatePeriod.getIsPrintWordFile());
		                updateList.add(newPeriod);

		            } catch (NumberFormatException e) {
		            	// malformed admission ids are skipped
		            }
		        }
		    }
		    // Keeps createAll from being called when no token parsed.
		    if (!updateList.isEmpty()) {
		    	studentPrintCertificatePeriodService.createAll(updateList);
		    }
    }
}
