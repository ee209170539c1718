/*
 * JAX-RS endpoints under /grade manage grade master records, all requiring COREERP. Reads map
 * Grade entities into WSGrade or name/value objects. Some reads add data from GradeTypeService:
 * findById adds grade groups and a special-grade flag, and findGradeDetailsByGradeType adds each
 * grade's type code. Create and update first call GradeService.checkUniqueness and return its
 * message string, saving only on "SUCCESS" when a result status is present. Delete catches
 * failures and reports them as false.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSGrade;
import in.oblaro.academia.common.wsentity.WSGradeGroup;
import in.oblaro.academia.common.wsentity.WSGradesGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeGroup;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/grade")
public class GradeResource {

	@Autowired
	private GradeService gradeService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private GradeTypeService gradeTypeService;

	/**
	 * Named logger that records delete failures.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGrades() {
		List<Grade> list = gradeService.findAll();
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (Grade grade : list) {
			values.add(mapper.map(grade, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGrade findById(@QueryParam("id") Long id) {
		Grade grade = gradeService.findById(id);
		// Each link row is mapped to WSGradesGroup and then given its separately mapped
		// GradeGroup, so this code sets the nested group explicitly.
		Set<WSGradesGroup> wsGradesGroups = new HashSet<WSGradesGroup>();
		Set<GradesGroup> gradesGroup = grade.getGradesGroups();
		for (GradesGroup gg : gradesGroup) {
			GradeGroup gradesGroup2 = gg.getGradeGroup();
			WSGradeGroup wsGroup = mapper.map(gradesGroup2, WSGradeGroup.class);
			WSGradesGroup wsGradeGroup = mapper.map(gg, WSGradesGroup.class);
			wsGradeGroup.setWsGradeGroup(wsGroup);
			wsGradesGroups.add(wsGradeGroup);
		}
		// Looks up the GradeType record by the grade's type string, only to read its special-grade
		// flag.
		GradeType list = gradeTypeService.findByGradeType(grade.getGradeType());
		WSGrade wSGrade = mapper.map(grade, WSGrade.class);
		wSGrade.setGradesGroups(wsGradesGroups);
		// A missing type record and a null flag both become false.
		wSGrade.setWhetherSpecialGrade(
				list != null && list.getWhetherSpecialGrade() != null ? list.getWhetherSpecialGrade() : false);
		return wSGrade;
	}

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSGrade wSGrade) {
		Grade grade = mapper.map(wSGrade, Grade.class);
		// The special-grade flag comes from the request object, not the mapped entity; the grade's
		// id is included in the check.
		String value = gradeService.checkUniqueness(grade.getGradeName(), grade.getGradeType(),
				grade.getGradeRangeFrom(), grade.getGradeRangeTo(), grade.getHasGroup(), grade.getId(),
				wSGrade.getWhetherSpecialGrade());
		// Saving needs the check to return "SUCCESS" (any letter case) and a non-null result
		// status. Otherwise nothing is written, but the check's string is still returned.
		if (value.equalsIgnoreCase("SUCCESS") && grade.getResultStatus() != null) {
			gradeService.create(grade);
		}
		return value;
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id) {
		// Stays false unless delete returns without throwing. Any exception is logged and not
		// rethrown, so the caller sees false instead of an error.
		Boolean status = false;
		try {
			gradeService.delete(id);
			status = true;
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Exception :: ", e);
		}
		return status;
	}

	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSGrade wSGrade) {
		Grade grade = mapper.map(wSGrade, Grade.class);
		String value = gradeService.checkUniqueness(grade.getGradeName(), grade.getGradeType(),
				grade.getGradeRangeFrom(), grade.getGradeRangeTo(), grade.getHasGroup(), grade.getId(),
				wSGrade.getWhetherSpecialGrade());
		// Same rule as create: update only when the check returns "SUCCESS" and a result status is
		// set.
		if (value.equalsIgnoreCase("SUCCESS") && grade.getResultStatus() != null) {
			gradeService.update(grade);
		}
		return value;
	}

	@GET
	@Path("/findAllByGradeType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByGradeType(@QueryParam("gradeType") String gradeType) {
		List<Grade> list = gradeService.findByGradeType(gradeType);
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (Grade grade : list) {
			values.add(mapper.map(grade, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findGradeDetailsByGradeType")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGrade> findGradeDetailsByGradeType(@QueryParam("gradeType") String gradeType ,@QueryParam("whetherSpecialGrade") Boolean whetherSpecialGrade) {
		List<Grade> list = gradeService.findAllByGradeType(gradeType);
		// Every grade type is loaded to build the lookup from grade-type string to type code used
		// below.
		List<GradeType> gradeLst=gradeTypeService.findAll();
		// Only when whetherSpecialGrade is true are grades of all special grade types appended;
		// null or false keeps just the requested type's grades.
		if (whetherSpecialGrade!=null && whetherSpecialGrade) {
			List<GradeType> gradeTypes=gradeTypeService.findSpecialGradeType();
			List<String> gType=new ArrayList<String>();
			if(gradeTypes!=null && !gradeTypes.isEmpty()) {
				for (GradeType type : gradeTypes) {
					gType.add(type.getGradeType());
				}
			}
			// Skips the special-grade query when no special types exist, e.g. when
			// findSpecialGradeType returns an empty list.
			if(!gType.isEmpty()) {
				List<Grade> list2=gradeService.findAllBySpecialGradeType(gType);
				if(list2!=null && !list2.isEmpty()) {
					if(list==null){
						list=new ArrayList<Grade>();
					}
					list.addAll(list2);
				}
			}
		}
		Map<String,String> gradyTypeMap=convertMap(gradeLst);
		List<WSGrade> values = new ArrayList<WSGrade>(list.size());
		for (Grade grade : list) {
			// Null when the grade's type string has no entry in the map.
			String type = gradyTypeMap.get(grade.getGradeType());
			WSGrade wsGrade = mapper.map(grade, WSGrade.class);
			wsGrade.setType(type);
			values.add(wsGrade);
		}
		return values;
	}

	/**
	 * Builds a map from grade-type string to its type's code value. A later entry with the same
	 * string overwrites an earlier one, and a null list gives an empty map.
	 */
	private Map<String, String> convertMap(List<GradeType> gradeLst) {
		Map<String,String> gradyTypeMap=new HashMap<String, String>();
		if(gradeLst!=null) {
			for (GradeType gradeType : gradeLst) {
				gradyTypeMap.put(gradeType.getGradeType(), gradeType.getType().getCodeValue());
			}
		}
		return gradyTypeMap;
	}

	@GET
	@Path("/findAllGradesForDetention")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGrade> findAllGradesForDetention(@QueryParam("grade") String grade) {
		List<Grade> list = gradeService.findAllGradesForDetention(grade);
		List<WSGrade> values = new ArrayList<WSGrade>();
		for (Grade model : list) {
			values.add(mapper.map(model, WSGrade.class));
		}
		return values;
	}

	@GET
	@Path("/findAllGradeName")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGradeName() {
		List<NameValueModel> list = gradeService.findAllGradeName();
		List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
		for (NameValueModel category : list) {
			wsNameValuesList.add(mapper.map(category, WSNameValue.class));
		}
		return wsNameValuesList;
	}

	@GET
	@Path("/getGradeByGradeTypeId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findGradeByGradeTypeId(@QueryParam("gradeTypeId") Long gradeTypeId) {
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		List<Grade> gradeList = new ArrayList<Grade>();
		// Resolves the id to its GradeType, then loads grades by that type's string; an unknown id
		// yields an empty list.
		GradeType gradeType = gradeTypeService.findById(gradeTypeId);
		if (gradeType != null) {
			gradeList = gradeService.findByGradeType(gradeType.getGradeType());
		}
		for (Grade model : gradeList) {
			wsNameValueList.add(mapper.map(model, WSNameValue.class));

		}
		return wsNameValueList;
	}

}
