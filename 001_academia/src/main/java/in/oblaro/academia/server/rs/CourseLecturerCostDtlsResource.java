/*
 * Exposes REST endpoints that save, look up and delete lecturer cost records for a course. Both
 * create and update map each incoming model with Dozer. They then fetch the stored records that
 * share its program batch course param, academic term, course variant and faculty, and test the
 * two date ranges for overlap. A batch is written through the service only when no item overlaps.
 * Otherwise nothing is saved, and the clashing keys are returned in place of SUCCESS.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSCourseLeturerCostDtlsModel;
import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.entity.CourseLecturerCostDtls;
import in.oblaro.academia.server.service.CourseLecturerCostDtlsService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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

@Component
@Path(value = "/courseLecturerCostDefinition")
public class CourseLecturerCostDtlsResource {

	@Autowired
	protected DozerBeanMapper mapper;

	@Autowired
	private CourseLecturerCostDtlsService courseLecturerCostDtlsService;

	/**
	 * Returns the literal SUCCESS after saving the whole list. If any item clashes, it returns the
	 * faculty item values of the clashing items joined by " / " (with a trailing separator) and
	 * stores nothing. Each model must carry param, term, variant and faculty objects, because
	 * their ids are read without null checks.
	 */
	@POST
	@Path(value = "/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public StringBuffer create(List<WSCourseLeturerCostDtlsModel> wsCourseLeturerCostDtlsModelList) {

		StringBuffer msg = new StringBuffer();
		// A set, so a faculty that clashes with several stored records, or appears in several
		// items, is reported once; HashSet gives the report no fixed order.
		Set<String> uniqueFacultyIds = new HashSet<>();
		List<CourseLecturerCostDtls> modelList = new ArrayList<>();
		for (WSCourseLeturerCostDtlsModel model : wsCourseLeturerCostDtlsModelList) {
			CourseLecturerCostDtls courseLecturerCostDtls = mapper.map(model, CourseLecturerCostDtls.class);
			List<WSLeturerCostDtlsModel> list = courseLecturerCostDtlsService
					.findCostDetailsByParamAcademicTermAndVariantAndFacultyId(
							model.getProgramBatchCourseParam().getId(), model.getAcademicTerm().getId(),
							model.getCourseVariant().getId(), model.getFacultyId().getId());
			// With no stored record for these four keys no clash is possible, and the item is kept
			// as mapped.
			if (list != null && !list.isEmpty()) {
				for (WSLeturerCostDtlsModel a : list) {
					// A pair with any missing date is not compared, so records without both dates
					// never count as clashing.
					if (model.getFromDate() != null && model.getTillDate() != null && a.getFromDate() != null
							&& a.getTillDate() != null) {
						// Dates are cut to calendar days in the server's default zone, so the time
						// of day plays no part in the comparison.
						LocalDate modelFromDate = model.getFromDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate modelTillDate = model.getTillDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate aFromDate = a.getFromDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						LocalDate aTillDate = a.getTillDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						// Inclusive overlap test: two ranges clash when each starts on or before
						// the other ends. Stored days 1–10 and new days 10–20 clash, since 1 <= 20
						// and 10 >= 10. New days 11–20 do not clash, since 10 >= 11 fails.
						if (aFromDate.compareTo(modelTillDate) <= 0 && aTillDate.compareTo(modelFromDate) >= 0) {
							uniqueFacultyIds.add(model.getFacultyId().getItemValue());
						} else {
							courseLecturerCostDtls = mapper.map(model, CourseLecturerCostDtls.class);
						}
					}
				}
			} else {
				courseLecturerCostDtls = mapper.map(model, CourseLecturerCostDtls.class);
			}
			// msg is only written after the loop, so this holds for every item and all mapped
			// entities are collected; the clash check below decides whether any of them is saved.
			if (msg.length() == 0) {
				modelList.add(courseLecturerCostDtls);
			}
		}
		for (String facultyId : uniqueFacultyIds) {
			msg.append(facultyId).append(" / ");
		}

		// A single clash anywhere in the list rejects the whole batch before createAll runs.
		if (msg.length() > 0) {
			return msg;
		}
		courseLecturerCostDtlsService.createAll(modelList);
		return new StringBuffer("SUCCESS");
	}

	/**
	 * Uses the same overlap check as create, with two differences. A clash is reported by the new
	 * item's from and till dates, joined with "-" in Date.toString form. A clean batch goes to
	 * updateAll.
	 */
	@POST
	@Path(value = "/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public StringBuffer update(List<WSCourseLeturerCostDtlsModel> wsCourseLeturerCostDtlsModelList) {
		StringBuffer msg = new StringBuffer();
		Set<String> uniqueDates = new HashSet<>();
		List<CourseLecturerCostDtls> modelList = new ArrayList<>();
		for (WSCourseLeturerCostDtlsModel model : wsCourseLeturerCostDtlsModelList) {
			CourseLecturerCostDtls courseLecturerCostDtls = mapper.map(model, CourseLecturerCostDtls.class);
			List<WSLeturerCostDtlsModel> list = courseLecturerCostDtlsService
					.findCostDetailsByParamAcademicTermAndVariantAndFacultyId(
							model.getProgramBatchCourseParam().getId(), model.getAcademicTerm().getId(),
							model.getCourseVariant().getId(), model.getFacultyId().getId());
			if (list != null && !list.isEmpty()) {
				for (WSLeturerCostDtlsModel a : list) {
					if (model.getFromDate() != null && model.getTillDate() != null && a.getFromDate() != null
							&& a.getTillDate() != null) {
						LocalDate modelFromDate = model.getFromDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate modelTillDate = model.getTillDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						LocalDate aFromDate = a.getFromDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						LocalDate aTillDate = a.getTillDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						if (aFromDate.compareTo(modelTillDate) <= 0 && aTillDate.compareTo(modelFromDate) >= 0) {
							// Keyed by the item's own dates, so two clashing items with identical
							// ranges produce a single entry.
							uniqueDates.add(model.getFromDate() + "-" + model.getTillDate());
						} else {
							courseLecturerCostDtls = mapper.map(model, CourseLecturerCostDtls.class);
						}
					}
				}
			} else {
				courseLecturerCostDtls = mapper.map(model, CourseLecturerCostDtls.class);
			}
			if (msg.length() == 0) {
				modelList.add(courseLecturerCostDtls);
			}
		}
		for (String dates : uniqueDates) {
			msg.append(dates).append(" / ");
		}
		if (msg.length() > 0) {
			return msg;
		}
		courseLecturerCostDtlsService.updateAll(modelList);

		return new StringBuffer("SUCCESS");
	}

	/**
	 * Returns the stored cost records for the four ids as the service gives them; create and
	 * update use the same service call for their clash checks.
	 */
	@GET
	@Path(value = "/findCostDetailsByParamAcademicTermAndVariantAndFacultyId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSLeturerCostDtlsModel> findCostDetailsByParamAcademicTermAndVariantAndFacultyId(
			@QueryParam("paramId") Long paramId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("facultyId") Long facultyId) {
		return courseLecturerCostDtlsService.findCostDetailsByParamAcademicTermAndVariantAndFacultyId(paramId,
				academicTermId, courseVariantId, facultyId);
	}

	/**
	 * Returns the given id itself rather than any value from the service.
	 */
	@DELETE
	@Path(value = "/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		courseLecturerCostDtlsService.delete(id);
		return id;
	}
}
