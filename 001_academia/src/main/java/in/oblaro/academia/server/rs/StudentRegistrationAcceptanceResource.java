/*
 * Records a student's acceptance of registration terms for one or more program periods, for
 * callers with the COREERP authority. The create endpoint converts the periods query string into a
 * list of ids. When that list has entries it builds one acceptance per period and saves them
 * together; otherwise it saves a single acceptance for periodId. Each record links a student, a
 * period and a registration term setup detail through id-only entity objects.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentRegistrationAcceptance;
import in.oblaro.academia.server.service.StudentRegistrationAcceptanceService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentRegistrationAcceptance")
@Api
public class StudentRegistrationAcceptanceResource {
	
	@Autowired
	private StudentRegistrationAcceptanceService studentRegistrationAcceptanceService;
	
	
	@POST
	@Path("/create") 
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String create(@ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId,
			@QueryParam("registrationTermSetupDetailId") Long registrationTermSetupDetailId,
			@QueryParam("periods") String periods) { 

		// When periods gives a non-empty list, periodId is ignored; the single-record branch below
		// is taken otherwise.
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		StudentRegistrationAcceptance model = null;
		ProgramBatchPeriodConfiguration period=null;
		RegistrationTermSetupDetail registrationTermSetupDetail =null;
		if(periodIds != null && !periodIds.isEmpty()) {
			List<StudentRegistrationAcceptance> StudentRegistrationAcceptanceLst = new ArrayList<>();
			// Every record in the batch shares studentId and registrationTermSetupDetailId and
			// differs only in period id, so periods listing three ids creates three acceptances.
			for(Long id : periodIds) {
				model = new StudentRegistrationAcceptance();
				Student student=new Student();
				student.setId(studentId);
				model.setStudent(student);
				period=new ProgramBatchPeriodConfiguration();
				period.setId(id);
				model.setPeriod(period);
				registrationTermSetupDetail = new RegistrationTermSetupDetail();
				registrationTermSetupDetail.setId(registrationTermSetupDetailId);
				model.setRegistrationTermSetupDetail(registrationTermSetupDetail);
				StudentRegistrationAcceptanceLst.add(model);
			}
			
			boolean result = false;
			if(StudentRegistrationAcceptanceLst != null && !StudentRegistrationAcceptanceLst.isEmpty()) {
				studentRegistrationAcceptanceService.createAll(StudentRegistrationAcceptanceLst);
				result=true;
			}
			// This branch is reached only with at least one period, so the list is never empty
			// here and result is true whenever createAll returns; the path answers SUCCESS or
			// throws.
			return (result) ?  "SUCCESS" : null;
		}else {
			model = new StudentRegistrationAcceptance();
			Student student=new Student();
			student.setId(studentId);
			model.setStudent(student);
			period=new ProgramBatchPeriodConfiguration();
			period.setId(periodId);
			model.setPeriod(period);
			registrationTermSetupDetail = new RegistrationTermSetupDetail();
			registrationTermSetupDetail.setId(registrationTermSetupDetailId);
			model.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		
			// SUCCESS requires a positive id back from the service; a null, zero or negative id
			// makes the method return null instead.
			Long id = studentRegistrationAcceptanceService.create(model);
			return (id != null && id > 0L) ? "SUCCESS" : null;
		}
		
	}
}
