/*
 * JAX-RS endpoints under /gradeType, COREERP-only, expose grade type records in several shapes.
 * findAll uses WSEvaluationPlanModel as the carrier for grade types. Another endpoint keeps only
 * the grade types that have at least one grade in GradeService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEvaluationPlanModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/gradeType")
public class GradeTypeResource {

	@Autowired
	private GradeTypeService gradeTypeService;
	@Autowired
	private GradeService gradeService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationPlanModel> findAllGradeType(@QueryParam("query") String query) {
		List<GradeType> list = gradeTypeService.findAll(query);
		List<WSEvaluationPlanModel> values = new ArrayList<>(list.size());
		for (GradeType gradeType : list) {
			WSEvaluationPlanModel wsvalues = mapper.map(gradeType, WSEvaluationPlanModel.class);
			// secondCheck carries the special-grade flag and check carries the secondary-grade
			// flag; clients read them under those field names.
			wsvalues.setSecondCheck(gradeType.getWhetherSpecialGrade());
			wsvalues.setCheck(gradeType.getWhetherSecondaryGrade());
			values.add(wsvalues);
		}
		return values;
	}

	@GET
	@Path("/getAllGradeMapToGradeMaster")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGradeMappedToGradeMaster() {
		List<GradeType> gradeTypelist = gradeTypeService.findAll();
		// Removals go to this copy so the loop over gradeTypelist is not disturbed. Removing from
		// the list being iterated in a for-each would throw ConcurrentModificationException.
		List<GradeType> gradeTypeFinallist = new ArrayList<>();
		gradeTypeFinallist.addAll(gradeTypelist);
		for (GradeType gradeType : gradeTypelist) {
			// Runs one grade query per grade type.
			List<Grade> gradeList = gradeService.findByGradeType(gradeType.getGradeType());
			if (gradeList.isEmpty()) {
				// remove(Object) drops the first element equal to gradeType, so it relies on
				// GradeType equality.
				gradeTypeFinallist.remove(gradeType);
			}
		}
		List<WSNameValue> values = new ArrayList<>(gradeTypeFinallist.size());
		for (GradeType gradeType : gradeTypeFinallist) {
			WSNameValue wsvalues = mapper.map(gradeType, WSNameValue.class);
			values.add(wsvalues);
		}
		return values;

	}

	@GET
	@Path("/findAllByGradeType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String findAllByGradeType(@QueryParam("gradeType") String gradeType) {
		// Returns the toString of the type field, or null when no grade type matches.
		GradeType list = gradeTypeService.findByGradeType(gradeType);
		if (list != null)
			return list.getType().toString();
		return null;
	}

	@GET
	@Path("/findSpecialGradeType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSpecialGradeType() {
		List<GradeType> list = gradeTypeService.findSpecialGradeType();
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (GradeType gradeType : list) {
			values.add(mapper.map(gradeType, WSNameValue.class));
		}
		return values;
	}

}
