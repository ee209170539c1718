/*
 * Serves two paged grids that pair a person's Salesforce program records with the programs that
 * person holds here. One grid draws on application programs and the other on student admissions.
 * Each method first loads the ERP programs, limited to the caller's accessible academy locations,
 * and then loads one page of Salesforce records. It keeps each pair whose Salesforce program ID
 * equals a program code, ignoring case. Each pair becomes a WSSalesForceApplicantProgram filled by
 * Dozer and then by names taken from the ERP side.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSSalesForceApplicantProgram;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import in.oblaro.academia.server.entity.SalesForceStudentProgram;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SalesForceApplicantProgramService;
import in.oblaro.academia.server.service.SalesForceStudentProgramService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/salesForceApplicantProgram")
public class SalesForceApplicantProgramResource {

	@Autowired
	private SalesForceApplicantProgramService salesForceApplicantProgramService;

	@Autowired
	private SalesForceStudentProgramService salesForceStudentProgramService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	ApplicationProgramService applicationProgramService;

	@Autowired
	ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private StudentService studentService;


	/**
	 * Spring Security checks the COREERP authority before the body runs. page and
	 * applicantPersonId arrive null when absent, while limit, a primitive int, becomes 0 when the
	 * query string omits it.
	 */
	@GET
	@Path("/getSalesForceApplicantProgData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSalesForceApplicantProgram> getSalesForceApplicantProgData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("applicantPersonId") Long applicantPersonId) {


		// Only programs at academy locations the current user may access are loaded, so Salesforce
		// records with no program here are dropped from the result.
		List<ApplicationProgram> applicationProgramList = applicationProgramService
				.findApplicationProgramByApplicatPersonId(applicantPersonId,
						academiaHelper.getAllAccesibleAcademyLocations());

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// Paging and sorting apply to the Salesforce query, before matching: with limit 10 and
		// only 3 of the 10 fetched records matching a program, the page holds 3 rows.
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<SalesForceApplicantProgram> SalesForceApplicantProgramList = salesForceApplicantProgramService
				.findSalesForceAppProgramData(applicantPersonId, dataListCriteria);

		List<WSSalesForceApplicantProgram> wsSalesForceApplicantProgram = new ArrayList<>();

		// The nested loop joins the two lists, and every matching pair adds a row. A Salesforce
		// record whose code matches two application programs yields two rows, and one matching
		// none yields none.
		for (SalesForceApplicantProgram salesApplicantData : SalesForceApplicantProgramList) {
			for (ApplicationProgram appProgram : applicationProgramList) {

				// The Salesforce program ID must be non-null, since equalsIgnoreCase is called on
				// it; a null ERP program code simply fails to match.
				if (salesApplicantData.getSommetProgramID()
						.equalsIgnoreCase(appProgram.getProgram().getProgramCode())) {
					WSSalesForceApplicantProgram wsSalesForceApplicantListing = mapper.map(salesApplicantData,
							WSSalesForceApplicantProgram.class);

					wsSalesForceApplicantListing
							.setCountryName(salesApplicantData.getCountryOfRecruitment().getCountryName());

					wsSalesForceApplicantListing.setProgramName(appProgram.getProgram().getProgramName());
					wsSalesForceApplicantListing
							.setBatchName(appProgram.getProgramBatchSeatConfiguration().getBatch().getBatchName());
					wsSalesForceApplicantListing.setAcademyLocation(appProgram.getAcademyLocation().getDisplayName());

					// A period stored on the Salesforce record wins. Otherwise the current period
					// of the application program's batch is used, and if the batch has none the
					// period name stays as Dozer mapped it.
					if (salesApplicantData.getProgramBatchPeriodConfiguration() != null) {
						wsSalesForceApplicantListing.setPeriodName(
								salesApplicantData.getProgramBatchPeriodConfiguration().getProgramPeriodName());
					} else {
						ProgramBatchPeriodConfiguration currentPeriodByBatch = programBatchPeriodConfigurationService
								.getCurrentPeriodByBatch(appProgram.getProgramBatchSeatConfiguration().getBatch().getId());

						if (currentPeriodByBatch != null) {
							wsSalesForceApplicantListing.setPeriodName(currentPeriodByBatch.getProgramPeriodName());
						}
					}

					wsSalesForceApplicantProgram.add(wsSalesForceApplicantListing);
				}
			}
		}
		// The total is the size of a second, unpaged query (null criteria) over all the person's
		// Salesforce records. It is counted before matching, so it can differ from the number of
		// rows the grid shows.
		Long totalCount = (long) salesForceApplicantProgramService
				.findSalesForceAppProgramData(applicantPersonId, null).size();

		return new GridData<WSSalesForceApplicantProgram>(page, totalCount, wsSalesForceApplicantProgram, limit);
	}

	@GET
	@Path("/getSalesForceStudentProgData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSalesForceApplicantProgram> getSalesForceStudentProgData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personId") Long personId) {
		// This follows the same flow as the applicant grid, but the ERP programs come from the
		// student's admissions. The person must resolve to a student, since its id is read without
		// a null check.
		Student studentObj = studentService.findUserByPersonId(personId);

		List<Admission> admissionList = admissionService.findAllAdmissionsByStudentIdAndAL(studentObj.getId(),
				academiaHelper.getAllAccesibleAcademyLocations());

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<SalesForceStudentProgram> salesForceStudentProgramList = salesForceStudentProgramService
				.findSalesForceStudentProgramData(personId, dataListCriteria);

		List<WSSalesForceApplicantProgram> wsSalesForceStudentProgram = new ArrayList<>();

		for (SalesForceStudentProgram salesApplicantData : salesForceStudentProgramList) {
			for (Admission adm : admissionList) {
				// The comparison runs the other way round from the applicant grid: the admission's
				// program code must be non-null, and a null Salesforce program ID simply fails to
				// match.
				if (adm.getProgram().getProgramCode().equalsIgnoreCase(salesApplicantData.getSommetProgramID())) {

					WSSalesForceApplicantProgram wsSalesForceStudentListing = mapper.map(salesApplicantData,
							WSSalesForceApplicantProgram.class);

					wsSalesForceStudentListing
							.setCountryName(salesApplicantData.getCountryOfRecruitment().getCountryName());

					wsSalesForceStudentListing.setProgramName(adm.getProgram().getProgramName());
					// Batch and location come straight from the admission, and the period fallback
					// below uses that same batch.
					wsSalesForceStudentListing.setBatchName(adm.getBatch().getBatchName());
					wsSalesForceStudentListing.setAcademyLocation(adm.getAcademyLocation().getDisplayName());

					if (salesApplicantData.getProgramBatchPeriodConfiguration() != null) {
						wsSalesForceStudentListing.setPeriodName(
								salesApplicantData.getProgramBatchPeriodConfiguration().getProgramPeriodName());
					} else {
						ProgramBatchPeriodConfiguration currentPeriodByBatch = programBatchPeriodConfigurationService
								.getCurrentPeriodByBatch(adm.getBatch().getId());

						if (currentPeriodByBatch != null) {
							wsSalesForceStudentListing.setPeriodName(currentPeriodByBatch.getProgramPeriodName());
						}
					}
					wsSalesForceStudentProgram.add(wsSalesForceStudentListing);
				}
			}
		}
		// As in the applicant grid, the total counts every Salesforce student record for the
		// person, taken unpaged and before matching.
		Long totalCount = (long) salesForceStudentProgramService
				.findSalesForceStudentProgramData(personId, null).size();

		return new GridData<WSSalesForceApplicantProgram>(page, totalCount, wsSalesForceStudentProgram, limit);
	}
}
