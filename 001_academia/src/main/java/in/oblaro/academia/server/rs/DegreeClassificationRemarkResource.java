/*
 * Exposes COREERP-only REST endpoints for remarks tied to degree classifications, each holding a
 * CGPA-or-percentage range, converting between WS objects and entities with the Dozer mapper
 * around DegreeClassificationRemarkService. Single create and update first load every remark that
 * shares the request's classification, degree type and marking type. They reject the request with
 * a message string when its range overlaps any of those remarks, and otherwise persist it and
 * return "success". Bulk save stores rows without that range check, and delete reports any service
 * failure as a dependency validation error.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDegreeClassificationRemark;
import in.oblaro.academia.server.entity.DegreeClassificationRemark;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.DegreeClassificationRemarkService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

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

/**
 * @desc Resources class for consuming the service methods for the entity
 *       DegreeClassificationRemark
 */
@Component
@Path("/degreeClassificationRemarkResource")
public class DegreeClassificationRemarkResource {

	// Reference of the dozer mapper
	@Autowired
	private DozerBeanMapper mapper;

	// Reference of the service: DegreeClassificationRemarkService
	@Autowired
	private DegreeClassificationRemarkService degreeClassificationRemarkService;

	/**
	 * @param page
	 * @param limit
	 * @param sort
	 * @param classificationId
	 * @param type
	 * @param programMarkingType
	 * @return GridData
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDegreeClassificationRemark> gridData(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit,
			@QueryParam(value = "sort") String sort, @QueryParam(value = "classificationId") Long classificationId, @QueryParam(value = "type") String type, @QueryParam(value = "programMarkingType") String programMarkingType) {

		// Internal variable
		// 1. List of WSDegreeClassificationRemark
		List<WSDegreeClassificationRemark> wsDegreeClassificationRemarkList;
		// 2. Model representing the grid data
		GridData<WSDegreeClassificationRemark> gridData;
		// 3. dataListCriteria
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// 4. Api placeholder for the service
		List<DegreeClassificationRemark> degreeClassificationRemarkList = degreeClassificationRemarkService
				.gridData(dataListCriteria, classificationId, type, programMarkingType);
		// 5. Total count of the entries
		Long totalCount = (long) degreeClassificationRemarkService.gridData(null, classificationId, type, programMarkingType).size();

		// totalCount above reruns the same filters with no criteria, so it counts every matching
		// remark while this list holds one page.
		wsDegreeClassificationRemarkList = new ArrayList<>(degreeClassificationRemarkList.size());

		// Looping the result
		for (DegreeClassificationRemark degreeClassificationRemark : degreeClassificationRemarkList) {

			// Conversion from DegreeClassificationRemark to
			// WSDegreeClassificationRemark
			WSDegreeClassificationRemark wsDegreeClassificationRemark = mapper
					.map(degreeClassificationRemark, WSDegreeClassificationRemark.class);

			// Adding the degreeClassificationRemark in the list
			wsDegreeClassificationRemarkList.add(wsDegreeClassificationRemark);

		}

		// Creation of the GridData
		gridData = new GridData<>(page, totalCount, wsDegreeClassificationRemarkList, limit);

		return gridData;
	}

	/**
	 * @param wsDegreeClassificationRemark
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSDegreeClassificationRemark wsDegreeClassificationRemark) {

		// Internal variable
		// 1. transient degreeClassificationRemark
		DegreeClassificationRemark degreeClassificationRemark = mapper.map(wsDegreeClassificationRemark,
				DegreeClassificationRemark.class);
		// Loads every remark, unpaged, under the same classification, degree type and marking
		// type; only these are compared for overlap.
		List<DegreeClassificationRemark> classificationRemarks = degreeClassificationRemarkService.gridData(null,
				wsDegreeClassificationRemark.getDegreeClassificationId(), wsDegreeClassificationRemark.getDegreeType(), wsDegreeClassificationRemark.getProgramMarkingType());

		for (DegreeClassificationRemark classificationRemark : classificationRemarks) {
			// Since && binds before ||, this is three alternatives with inclusive bounds: the new
			// start falls inside an existing range, the new end does, or the new range encloses
			// it. With an existing 6.0–7.0 range, a new 7.0–8.0 clashes because 7.0 is both ≤ 7.0
			// and ≥ 6.0, while a new 7.1–8.0 passes all three tests.
			if (wsDegreeClassificationRemark.getCGPAOrPercentageRangeFrom() >= classificationRemark.getCGPAOrPercentageRangeFrom()
					&& wsDegreeClassificationRemark.getCGPAOrPercentageRangeFrom() <= classificationRemark.getCGPAOrPercentageRangeTo()
					|| wsDegreeClassificationRemark.getCGPAOrPercentageRangeTo() >= classificationRemark.getCGPAOrPercentageRangeFrom()
					&& wsDegreeClassificationRemark.getCGPAOrPercentageRangeTo() <= classificationRemark.getCGPAOrPercentageRangeTo()
					|| wsDegreeClassificationRemark.getCGPAOrPercentageRangeFrom() <= classificationRemark.getCGPAOrPercentageRangeFrom()
					&& wsDegreeClassificationRemark.getCGPAOrPercentageRangeTo() >= classificationRemark.getCGPAOrPercentageRangeTo()) {

				// The wording follows the clashing remark's own classification: grade marking
				// gives a CPA or CGPA message, and any other marking gives a percentage message.
				String markingType = classificationRemark.getDegreeClassification().getProgramMarkingType();
				String whethertypeCPA = classificationRemark.getDegreeClassification().getDegreeType();
				StringBuilder alertMessage = new StringBuilder();
				if (markingType.equals(EvalMarksGradesDesc.GRADE.toCodeName())) {
					// The degree type is compared ignoring case, so cpa and CPA both produce the
					// CPA message.
					if (whethertypeCPA.equalsIgnoreCase("CPA")) {
						alertMessage.append("CPA range already exists");
					} else {
						alertMessage.append("CGPA range already exists");
					}
				} else {
					alertMessage.append("Percentage range already exists");
				}
				// The first clash ends the method with its message and nothing is saved, so any
				// reply other than success means the remark was not created.
				return alertMessage.toString();

			}
		}

		// Reached only when no existing remark overlaps the new range.
		degreeClassificationRemarkService.create(degreeClassificationRemark);

		return "success";
	}
	
	
	/**
	 * @param wsDegreeClassificationRemarkList
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSDegreeClassificationRemark> wsDegreeClassificationRemarkList) {

		// Internal variable
		// 1. transient degreeClassificationRemark
		List<DegreeClassificationRemark> degreeClassificationRemarkList = new ArrayList<>(wsDegreeClassificationRemarkList.size());
		// Each row is converted and stored as given; no range comparison is made against stored
		// remarks or between rows of this list.
		for (WSDegreeClassificationRemark wsDegreeClassificationRemark : wsDegreeClassificationRemarkList) {
			DegreeClassificationRemark degreeClassificationRemark = mapper.map(wsDegreeClassificationRemark, DegreeClassificationRemark.class);
			degreeClassificationRemarkList.add(degreeClassificationRemark);
		}

		// All converted remarks go to the service in one call.
		degreeClassificationRemarkService.createAll(degreeClassificationRemarkList);

	}

	/**
	 * @param wsDegreeClassificationRemark
	 * @return
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSDegreeClassificationRemark wsDegreeClassificationRemark) {

		// Internal variable
		// 1. transient degreeClassificationRemark
		DegreeClassificationRemark degreeClassificationRemark = mapper.map(wsDegreeClassificationRemark,
				DegreeClassificationRemark.class);

		List<DegreeClassificationRemark> classificationRemarks = degreeClassificationRemarkService.gridData(null,
				wsDegreeClassificationRemark.getDegreeClassificationId(), wsDegreeClassificationRemark.getDegreeType(), wsDegreeClassificationRemark.getProgramMarkingType());

		for (DegreeClassificationRemark classificationRemark : classificationRemarks) {
			// Uses the same overlap test as save, but skips the remark being updated by id, so
			// moving or narrowing its own range does not clash with its stored version. A request
			// with no id matches no stored id, so it is compared against every remark.
			if (!classificationRemark.getId().equals(wsDegreeClassificationRemark.getId())
					&& (wsDegreeClassificationRemark.getCGPAOrPercentageRangeFrom() >= classificationRemark.getCGPAOrPercentageRangeFrom()
							&& wsDegreeClassificationRemark.getCGPAOrPercentageRangeFrom() <= classificationRemark.getCGPAOrPercentageRangeTo()
							|| wsDegreeClassificationRemark.getCGPAOrPercentageRangeTo() >= classificationRemark.getCGPAOrPercentageRangeFrom()
							&& wsDegreeClassificationRemark.getCGPAOrPercentageRangeTo() <= classificationRemark.getCGPAOrPercentageRangeTo()
							|| wsDegreeClassificationRemark.getCGPAOrPercentageRangeFrom() <= classificationRemark.getCGPAOrPercentageRangeFrom()
							&& wsDegreeClassificationRemark.getCGPAOrPercentageRangeTo() >= classificationRemark.getCGPAOrPercentageRangeTo())) {
				
				
				// The message is chosen by the same rule as in save.
				String markingType = classificationRemark.getDegreeClassification().getProgramMarkingType();
				String whethertypeCPA = classificationRemark.getDegreeClassification().getDegreeType();
				StringBuilder alertMessage = new StringBuilder();
				if (markingType.equals(EvalMarksGradesDesc.GRADE.toCodeName())) {
					if (whethertypeCPA.equalsIgnoreCase("CPA")) {
						alertMessage.append("CPA range already exists");
					} else {
						alertMessage.append("CGPA range already exists");
					}
				} else {
					alertMessage.append("Percentage range already exists");
				}
				// Returns on the first clash without updating anything.
				return alertMessage.toString();

			}
		}

		// Runs only when no other remark overlaps the new range.
		degreeClassificationRemarkService.update(degreeClassificationRemark);
		return "success";
	}

	/**
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam(value = "id") Long id) {
		// Any exception from the service, whatever its cause, is replaced by the same validation
		// error. Callers therefore see Dependency Exist for every failure, and the original
		// exception is not passed on.
		try {
			degreeClassificationRemarkService.delete(id);

			return id;
		} catch (Exception exception) {
			throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Loads one remark by id and converts it to its WS form.
	 */
	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSDegreeClassificationRemark findById(@QueryParam(value = "id") Long id) {

		DegreeClassificationRemark degreeClassificationRemark = degreeClassificationRemarkService.findById(id);

		return mapper.map(degreeClassificationRemark, WSDegreeClassificationRemark.class);
	}

}
