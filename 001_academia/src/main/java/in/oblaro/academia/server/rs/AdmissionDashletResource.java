/*
 * Serves the admission dashlet through nine POST endpoints under /admissionDashlet: eight return
 * admission counts grouped in different ways, and one returns a paged list of students. Every
 * endpoint first replaces the criteria's academy-location list with the caller's own locations. It
 * then fills in the programs the caller may see, either for the single academy and location chosen
 * in the request or for all of the caller's locations. The count endpoints pass the criteria to
 * the matching AdmissionDashletService query, add each row's confirmed, trial and provisional
 * counts into a total, map rows to WSAdmissionCountModel with Dozer, and wrap them in a GridData.
 * The criteria object is changed in place and read later by the service, so the access fields must
 * be set before the service call.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAdmissionCountModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.AdmissionCountModel;
import in.oblaro.academia.server.report.model.AdmissionCountDashletCriteria;
import in.oblaro.academia.server.service.AdmissionDashletService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean exposed as a JAX-RS resource. Every endpoint below is a POST guarded by
 * hasAuthority('COREERP'), so callers without that authority are refused before any lookup runs.
 */
@Component
@Path("/admissionDashlet")
@Api(value = "Admission Dashlet")
public class AdmissionDashletResource {

	/**
	 * Supplies the caller's academy-location ids and expands a list of academy locations into the
	 * program ids the caller may access.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Copies each service row into the web-service model returned to the client; a new
	 * WSAdmissionCountModel is created per row.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Runs the grouped count queries and the student list query; every method here reads the
	 * criteria after this class has filled in its access fields.
	 */
	@Autowired
	private AdmissionDashletService admissionDashletService;

	/**
	 * Used only to resolve an academy id and location id pair into academy-location rows.
	 */
	@Autowired
	private EnquiryService enquiryService;

	private class GridDataWSAdmissionCountModel extends GridData<WSAdmissionCountModel> {
	}


	/**
	 * Counts admissions grouped by program category. It returns null, which JAX-RS sends as an
	 * empty 204 response, when the chosen academy and location pair does not resolve or when the
	 * service yields no rows.
	 */
	@POST
	@Path("/admissionByProgramCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCount(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		// Whatever the client sent in this field is discarded in favor of the caller's own academy
		// locations, taken from the helper.
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());

		// The narrow filter is used only when both lists are present and non-empty, and only their
		// first elements count. Example: academyId [5, 7] with locationId [2] looks up the pair
		// (5, 2), and 7 is ignored. If locationId is an empty list, the else branch runs instead.
		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			// Several rows may come back; only the first row's academy-location id is used below.
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			// An unknown pair ends the request here, before any count query runs.
			if (academyLocationId.isEmpty()) {
				return null;
			}
			// The dashlet filter is set only in this branch. In the else branch it keeps whatever
			// value came in the request body.
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			// The helper takes a list, so the single resolved academy location is wrapped in a
			// one-element list. Program access is then limited to that location rather than all of
			// the caller's.
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			// With no usable academy and location selection, the accessible programs cover every
			// academy location the caller is assigned to. The helper is queried again here instead
			// of reading the list stored on the criteria above.
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// Category-level query; it receives the criteria with the access fields just set.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCount(admissionCountCriteria);
		// Sized to the row count, since exactly one mapped entry is added per row.
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			// Each count defaults to zero so that a null from the query does not break the
			// addition below.
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			// Example: confirmed 12, trial null, provisional 3 gives 12 + 0 + 3 = 15.
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			// The total is written onto the service's own row object before mapping, so the mapped
			// copy is built from a row that already carries it.
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		// An empty result gives null rather than an empty grid, unlike studentsList, which always
		// returns a GridData.
		if (returnList.size() > 0) {
			// The total is the number of mapped rows, which is every row the query returned.
			// Example: 23 rows with page 2 and limit 10 pass 2, 23, the full 23-entry list and 10.
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			// The request must carry page and limit, because page is unboxed here. The fresh
			// GridData only serves as the receiver, and the object returned by customPagination is
			// what the client gets.
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		return null;
	}

	/**
	 * Same flow as the category endpoint, but the rows come from the program-group query. Null is
	 * again returned for an unresolved academy and location pair or an empty result.
	 */
	@POST
	@Path("/admissionByProgramGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCountByProgramGroup(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());

		// Only the first academy id and the first location id are used, and only when both lists
		// are non-empty. Otherwise the caller's full location set decides program access.
		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return null;
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		// Group-level query, run after accessibleProgramIds has been set in whichever branch was
		// taken.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCountByProgramGroup(admissionCountCriteria);
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			// Example: confirmed 0, trial 4, provisional null gives a total of 4.
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		// No group rows means a null response instead of an empty page.
		if (returnList.size() > 0) {
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		return null;
	}

	/**
	 * Program-batch grouping with the same access setup, total calculation and null cases as the
	 * two endpoints above.
	 */
	@POST
	@Path("/admissionByProgramBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCountByProgramBatch(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
		// A pair that does not resolve returns null below. A missing or empty list falls through
		// to the caller's full set of locations instead.
		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return null;
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// Batch-level query; each returned row gets its total added before mapping.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCountByProgramBatch(admissionCountCriteria);
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			// Example: confirmed 7, trial 2, provisional 1 gives 10.
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		// The paging total equals the number of batch rows mapped.
		if (returnList.size() > 0) {
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		return null;
	}

	/**
	 * Gender-wise counts by program category, using the same access setup and per-row total as the
	 * plain category endpoint.
	 */
	@POST
	@Path("/admissionByProgramCategoryGenderWise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCountByGenderWise(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());

		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return null;
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// The service splits the results by gender. This method treats each returned row the same
		// way, adding its three counts into totalAdmission.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCountByGenderWise(admissionCountCriteria);
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			// Example: confirmed null, trial null, provisional 5 gives 5; when all three are null
			// the total is 0, not null.
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		if (returnList.size() > 0) {
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		return null;
	}

	/**
	 * Gender-wise counts by program group, with null returned in the same two cases as the other
	 * count endpoints.
	 */
	@POST
	@Path("/admissionByProgramGroupGenderWise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCountByProgramGroupGenderWise(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return null;
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// Rows from the group gender-wise query; the mapping loop below is the same as in the
		// other count endpoints.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCountByProgramGroupGenderWise(admissionCountCriteria);
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			// Example: confirmed 9, trial 1, provisional 0 gives 10.
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		if (returnList.size() > 0) {
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		return null;
	}

	/**
	 * Gender-wise counts by program batch, with the access narrowing and totals done as in the
	 * endpoints above.
	 */
	@POST
	@Path("/admissionByProgramBatchGenderWise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCountByProgramBatchGenderWise(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());

		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return null;
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// Batch gender-wise query run against the filled-in criteria.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCountByProgramBatchGenderWise(admissionCountCriteria);
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		// Zero rows gives null. Otherwise every row is handed to customPagination along with the
		// page and limit from the request.
		if (returnList.size() > 0) {
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		return null;
	}

	/**
	 * Returns a page of student rows instead of counts. This is the only endpoint here that
	 * declares it consumes JSON, and it never returns null: an unresolved academy and location
	 * pair yields an empty page.
	 */
	@POST
	@Path("/studentsList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getStudentsList(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		// As in the count endpoints, the caller's own locations overwrite this field before the
		// selection is examined.
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());
		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				// Empty result with total 0 for the requested page and limit, so the client
				// receives a grid shape rather than a 204. Page and limit must be present because
				// limit is unboxed here.
				return new GridData<>(admissionCountCriteria.getPage(), Long.valueOf(0),
						new ArrayList<WSAdmissionCountModel>(0), admissionCountCriteria.getLimit().intValue());
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// Paging is pushed to the service through a DataListCriteria built from the request's page
		// and limit, unlike the count endpoints, which page the mapped list themselves.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, admissionCountCriteria.getPage(),
				admissionCountCriteria.getLimit().intValue());

		// First query: only the rows for the requested page.
		List<AdmissionCountModel> studentS = admissionDashletService.getStudentList(admissionCountCriteria,
				dataListCriteria);
		// No totals are calculated for student rows; each one is mapped as it comes.
		List<WSAdmissionCountModel> returnList = new ArrayList<>(0);
		for (AdmissionCountModel data : studentS) {
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		// Second query with null paging, used only for its size, so totalCount is the full number
		// of matching students. Example: 57 students with limit 20 return 20 rows and total 57.
		Long totalCount = Long.valueOf(admissionDashletService.getStudentList(admissionCountCriteria, null).size());
		// The grid is built directly from the page, the full total, the page rows and the limit.
		return new GridData<>(admissionCountCriteria.getPage(), totalCount,
				returnList, admissionCountCriteria.getLimit().intValue());
	}
	/**
	 * Counts grouped by academy location, with the same access narrowing, per-row totals and null
	 * cases as the program-based endpoints.
	 */
	@POST
	@Path("/admissionByAcademyLocationWise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCountByAcademyLocationWise(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());

		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return null;
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// Academy-location query; when a single pair was chosen, the criteria also carry its id in
		// the dashlet filter.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCountByAcademyLocationWise(admissionCountCriteria);
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			// Example: confirmed 20, trial 3, provisional 2 gives 25 for that location's row.
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		// Null when no academy-location rows came back; otherwise all rows go to customPagination.
		if (returnList.size() > 0) {
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		return null;
	}
	/**
	 * Gender-wise counts by academy location, the last of the count endpoints built on the same
	 * flow.
	 */
	@POST
	@Path("/admissionByAcademyLocationGenderWise")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAdmissionCountModel.class)
	public GridData<WSAdmissionCountModel> getAdmissionCountByAcademyLocationGenderWise(
			@ApiParam(value = "Admission Count Dashlet Criteria") AdmissionCountDashletCriteria admissionCountCriteria) {
		admissionCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());

		if (admissionCountCriteria != null && admissionCountCriteria.getAcademyId() != null
				&& admissionCountCriteria.getLocationId() != null && admissionCountCriteria.getAcademyId().size() > 0
				&& admissionCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(admissionCountCriteria.getAcademyId().get(0),
							admissionCountCriteria.getLocationId().get(0));
			if (academyLocationId.isEmpty()) {
				return null;
			}
			admissionCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {
			List<Long> accessibleProgramIds = academiaHelper
					.findAllAccessibleProgramsByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
			admissionCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}
		// Academy-location gender-wise query over the criteria filled in above.
		List<AdmissionCountModel> applicationCountData = admissionDashletService
				.getAdmissionCountByAcademyLocationGenderWise(admissionCountCriteria);
		List<WSAdmissionCountModel> returnList = new ArrayList<>(applicationCountData.size());
		for (AdmissionCountModel data : applicationCountData) {
			Long confirmedAdmissionCount = 0l;
			Long trialAdmissionCount = 0l;
			Long provisionalAdmissionCount = 0l;

			if (data.getConfirmedCount() != null) {
				confirmedAdmissionCount = data.getConfirmedCount();
			}
			if (data.getTrialCount() != null) {
				trialAdmissionCount = data.getTrialCount();
			}
			if (data.getProvisionalCount() != null) {
				provisionalAdmissionCount = data.getProvisionalCount();
			}
			// Example: confirmed 6, trial null, provisional 6 gives 12.
			Long totalAdmission = confirmedAdmissionCount + trialAdmissionCount + provisionalAdmissionCount;
			data.setTotalAdmission(totalAdmission);
			returnList.add(mapper.map(data, WSAdmissionCountModel.class));
		}
		if (returnList.size() > 0) {
			Long totalCount = Long.valueOf(returnList.size());
			GridData<WSAdmissionCountModel> gridData = new GridData<>();
			gridData = gridData.customPagination(admissionCountCriteria.getPage().intValue(), totalCount.intValue(), returnList,
					admissionCountCriteria.getLimit());
			return gridData;
		}
		// Reached only when the query returned no rows; the unresolved-pair case returned null
		// earlier.
		return null;
	}

}
