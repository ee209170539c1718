/*
 * Serves audit-revision queries over REST for callers holding the COREERP authority. The list
 * endpoints pass an AuditRevisionCriteria to AuditRevisionEntityService and wrap the rows and a
 * separately counted total in a GridData page. The revision endpoints first turn a client-supplied
 * class name into a table name through a classTableNames.properties mapping that is loaded on
 * first use and kept in propertiesEntity. They then ask DataChangeReportService for a row at one
 * revision and, for the comparison endpoints, at the revision just before it. For
 * course_coverage_plan_history, findByIdAndRevison3 also looks up rooms, courses, staff, course
 * variants and sections so readable labels travel beside the ids.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.AuditRevisionCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAuditRevisionEntity;
import in.oblaro.academia.common.wsentity.WSAuditRevisionEntityResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.AcademiaPropertiesFetcher;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.audit.TransactionCode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.report.service.DataChangeReportService;
import in.oblaro.academia.server.service.AuditRevisionEntityService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.TransactionCodeService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.Consumes;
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
@Path("/auditRevision")
public class AuditRevisionEntityResource {
	/**
	 * Dozer mapper that copies persistence entities into the web-service shapes returned by these
	 * endpoints.
	 */
	@Autowired
	private DozerBeanMapper	mapper;

	@Autowired
	private AuditRevisionEntityService	auditRevisionEntityService;

	@Autowired
	private DataChangeReportService dataChangeReportService;
	
	@Autowired
	private TransactionCodeService	transactionCodeService;

	@Autowired
	CityService cityService;
	
	@Autowired
	ResourceService resourceService;
	
	@Autowired
	StaffService staffService;
	
	@Autowired
	CourseService	courseService;
	
	@Autowired
	CourseVariantService courseVariantService;
	
	@Autowired
	SectionService sectionService;
	
	@Autowired
	AcademiaPropertiesFetcher academiaPropertiesFetcher;
	
	/**
	 * Class-name to table-name mapping, null until the first lookup; volatile so a table loaded by
	 * one request thread is visible to threads serving later requests.
	 */
	private volatile Properties propertiesEntity;
	
	@POST
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAuditRevisionEntity> findAll(AuditRevisionCriteria criteria) {
		// The page of rows and the total count come from separate calls with the same criteria;
		// GridData takes the page number and limit from that criteria, and getLimit().intValue()
		// unboxes the limit, so the criteria must carry one.
		List<WSAuditRevisionEntity> list = auditRevisionEntityService.findByCriteria(criteria);
		Long totalCount = auditRevisionEntityService.findTotalByGroupCriteria(criteria);
		return new GridData<>(criteria.getPage(), totalCount, list, criteria.getLimit().intValue());
	}

	@POST
	@Path("/findAllByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAuditRevisionEntity> findAllByCriteria(AuditRevisionCriteria criteria) {

		// Same page shape as findAll, but the rows and total come from findAllByCriteria and
		// findTotalByCriteria instead of findByCriteria and the group count.
		List<WSAuditRevisionEntity> list = auditRevisionEntityService.findAllByCriteria(criteria);
		Long totalCount = auditRevisionEntityService.findTotalByCriteria(criteria);
		return new GridData<>(criteria.getPage(), totalCount, list, criteria.getLimit().intValue());
	}
	
	@GET
	@Path("/findAllTransactionCodes")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByTransactionCode(@QueryParam("transactionCode") String searchText) {
		// Each matching transaction code is mapped by Dozer into a name/value pair, one entry per
		// code in the service's order; no matches give an empty list.
		List<TransactionCode> transactionCodes = transactionCodeService.findByTransactionCode(searchText);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(transactionCodes.size());
		for (TransactionCode transactionCode : transactionCodes) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue = mapper.map(transactionCode, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findUpdatedRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Object> findUpadatedRecords(@QueryParam("revisonNumber") Long revisonNumber, @QueryParam("className") String className) throws SQLException {
		// A class name with no entry in the mapping file is rejected by getEntityName and never
		// reaches the report query.
		String tableName = getEntityName(className);
		return dataChangeReportService.findRecordUpdated(revisonNumber, tableName);
	}
	
	@GET
	@Path("/findByIdAndRevison")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String, Object> findByIdAndRevison(@QueryParam("id") Long id, @QueryParam("revisonNumber") Long revisonNumber, @QueryParam("tableName") String className) {
		// Returns the mapped table's row for this id as of the given revision, as the
		// column-to-value map built by the report service.
		String tableName = getEntityName(className);
		return dataChangeReportService.findByIdAndRevison(id, revisonNumber, tableName);
	}
	
	@GET
	@Path("/findByIdAndRevison2")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map<String, Object> findByIdAndRevison2(@QueryParam("id") Long id, @QueryParam("revisonNumber") Long revisonNumber, @QueryParam("tableName") String className) {
		String tableName = getEntityName(className);
		Map<String, Object> returnMap = dataChangeReportService.findByIdAndRevison(id, revisonNumber, tableName);
		// The previous revision is folded into the current map under a "$old_" prefix, so a column
		// named status appears both as status and as $old_status. With no earlier row only current
		// values are returned. revisonNumber is unboxed for the subtraction, so it must be
		// supplied.
		Map<String, Object> oldValues = dataChangeReportService.findByIdAndRevison(id, revisonNumber - 1, tableName);
		if (oldValues != null && oldValues.size() > 0) {			
			Set<String> keySet = oldValues.keySet();
			for (String key : keySet) {
				returnMap.put("$old_" + key, oldValues.get(key));
			}
		}
		return returnMap;
	}
	
	@GET
	@Path("/findByIdAndRevison3")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAuditRevisionEntityResponse findByIdAndRevison3(@QueryParam("id") Long id, @QueryParam("revisonNumber") Long revisonNumber, @QueryParam("tableName") String className) {
		String tableName = getEntityName(className);
		Map<String, Object> values = dataChangeReportService.findByIdAndRevison(id, revisonNumber, tableName);
		// Unlike findByIdAndRevison2, current and previous values stay in separate maps of the
		// response instead of being merged under prefixed keys.
		Map<String, Object> oldValues = dataChangeReportService.findByIdAndRevison(id, revisonNumber - 1, tableName);
		
		WSAuditRevisionEntityResponse auditRevisionEntityResponse = new WSAuditRevisionEntityResponse();
		
		// Only this history table is enriched; for every other table both maps are set on the
		// response exactly as the report service returned them.
		if (tableName.equalsIgnoreCase("course_coverage_plan_history")) {

			// LinkedHashMap keeps keys in the order the columns are visited, so each looked-up
			// name follows the id it was derived from.
			Map<String, Object> valuesNew = new LinkedHashMap<>();
			Map<String, Object> oldValuesNew = new LinkedHashMap<>();

			if(values != null) {
				// Every key is rewritten as table name, underscore and key, upper-cased. For
				// example roomId 12 becomes COURSE_COVERAGE_PLAN_HISTORY_ROOMID = 12, plus
				// COURSE_COVERAGE_PLAN_HISTORY_ROOM_NAME holding that room's name. Ids are parsed
				// from their string form with Long.parseLong, so a non-numeric value throws
				// NumberFormatException.
				for (Entry<String, Object> entry : values.entrySet()) {
					if (entry.getKey().equals("roomId") && entry.getValue() != null && entry.getValue() != "") {
						Resource room = resourceService.findById(Long.parseLong(entry.getValue().toString()));
							valuesNew.put((tableName +"_"+ entry.getKey()).toUpperCase(), entry.getValue());
							valuesNew.put((tableName + "_Room_Name").toUpperCase(), room.getName());
					}
					if (entry.getKey().equals("courseId") && entry.getValue() != null && entry.getValue() != "") {
						Course course = courseService.findCourseById(Long.parseLong(entry.getValue().toString()));
						valuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						valuesNew.put((tableName + "_Course_Name").toUpperCase(), course.getNameToBePrinted());
					}
					if (entry.getKey().equals("facultyId") && entry.getValue() != null && entry.getValue() != "") {
						Staff staff = staffService.findById(Long.parseLong(entry.getValue().toString()));
						valuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						// Staff labels are first and last name joined by one space; the main
						// faculty and the two additional faculty each get their own name key, so
						// none overwrites another.
						valuesNew.put((tableName + "_Faculty_Name").toUpperCase(), staff.getFirstName()+ " "+staff.getLastName());
					}
					if (entry.getKey().equals("additionalFacultyOne") && entry.getValue() != null && entry.getValue() != "") {
						Staff staff = staffService.findById(Long.parseLong(entry.getValue().toString()));
						valuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						valuesNew.put((tableName + "_Faculty_One_Name").toUpperCase(), staff.getFirstName()+ " "+staff.getLastName());
					}
					if (entry.getKey().equals("additionalFacultyTwo") && entry.getValue() != null && entry.getValue() != "") {
						Staff staff = staffService.findById(Long.parseLong(entry.getValue().toString()));
						valuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						valuesNew.put((tableName + "_Faculty_Two_Name").toUpperCase(), staff.getFirstName()+ " "+staff.getLastName());
					}
					if (entry.getKey().equals("courseVariantId") && entry.getValue() != null && entry.getValue() != "") {
						CourseVariant courseVariant = courseVariantService.findById(Long.parseLong(entry.getValue().toString()));
						valuesNew.put((tableName +"_"+ entry.getKey()).toUpperCase(), entry.getValue());
						valuesNew.put((tableName + "_Course_Variant_Name").toUpperCase(), courseVariant.getCourseVariantDescription());
					}
					if (entry.getKey().equals("sectionId") && entry.getValue() != null && entry.getValue() != "") {
						Section section = sectionService.findById(Long.parseLong(entry.getValue().toString()));
						valuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						valuesNew.put((tableName + "_Section_Name").toUpperCase(), section.getSectionCode());
					}
					else {
						// This else pairs only with the sectionId test, so every other key,
						// including the id keys handled above, is also stored here under its
						// prefixed upper-case name. Re-putting a key that already exists leaves
						// its place in the LinkedHashMap unchanged.
						valuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
					}
				}
			}
			
			if(oldValues != null) {
				// The previous revision goes through the same enrichment, so the old and new maps
				// share key names and the client can compare them key by key.
				for (Entry<String, Object> entry : oldValues.entrySet()) {
					if (entry.getKey().equals("roomId") && entry.getValue() != null && entry.getValue() != "") {
						Resource room = resourceService.findById(Long.parseLong(entry.getValue().toString()));
							oldValuesNew.put((tableName +"_"+ entry.getKey()).toUpperCase(), entry.getValue());
							oldValuesNew.put((tableName + "_Room_Name").toUpperCase(), room.getName());
					}
					if (entry.getKey().equals("courseId") && entry.getValue() != null && entry.getValue() != "") {
						Course course = courseService.findCourseById(Long.parseLong(entry.getValue().toString()));
						oldValuesNew.put((tableName +"_"+ entry.getKey()).toUpperCase(), entry.getValue());
						oldValuesNew.put((tableName + "_Course_Name").toUpperCase(), course.getNameToBePrinted());
					}
					if (entry.getKey().equals("facultyId") && entry.getValue() != null && entry.getValue() != "") {
						Staff staff = staffService.findById(Long.parseLong(entry.getValue().toString()));
						oldValuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						oldValuesNew.put((tableName + "_Faculty_Name").toUpperCase(), staff.getFirstName()+ " "+staff.getLastName());
					}
					if (entry.getKey().equals("additionalFacultyOne") && entry.getValue() != null && entry.getValue() != "") {
						Staff staff = staffService.findById(Long.parseLong(entry.getValue().toString()));
						oldValuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						oldValuesNew.put((tableName + "_Faculty_One_Name").toUpperCase(), staff.getFirstName()+ " "+staff.getLastName());
					}
					if (entry.getKey().equals("additionalFacultyTwo") && entry.getValue() != null && entry.getValue() != "") {
						Staff staff = staffService.findById(Long.parseLong(entry.getValue().toString()));
						oldValuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						oldValuesNew.put((tableName + "_Faculty_Two_Name").toUpperCase(), staff.getFirstName()+ " "+staff.getLastName());
					}
					if (entry.getKey().equals("courseVariantId") && entry.getValue() != null && entry.getValue() != "") {
						CourseVariant courseVariant = courseVariantService.findById(Long.parseLong(entry.getValue().toString()));
						oldValuesNew.put((tableName +"_"+ entry.getKey()).toUpperCase(), entry.getValue());
						oldValuesNew.put((tableName + "_Course_Variant_Name").toUpperCase(), courseVariant.getCourseVariantDescription());
					}
					if (entry.getKey().equals("sectionId") && entry.getValue() != null && entry.getValue() != "") {
						Section section = sectionService.findById(Long.parseLong(entry.getValue().toString()));
						oldValuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
						oldValuesNew.put((tableName + "_Section_Name").toUpperCase(), section.getSectionCode());
					}
					else {
						oldValuesNew.put((tableName + "_" + entry.getKey()).toUpperCase(), entry.getValue());
					}
				}
			}

			auditRevisionEntityResponse.setValues(valuesNew);	
			auditRevisionEntityResponse.setOldValues(oldValuesNew);
		}
		else {
			auditRevisionEntityResponse.setValues(values);	
			auditRevisionEntityResponse.setOldValues(oldValues);
		}
		
		return auditRevisionEntityResponse;
	}
	
	/**
	 * Resolves a client-supplied class name to a table name through the mapping file. The name is
	 * trimmed first, so surrounding spaces in the query parameter still match, while a null name
	 * throws NullPointerException on trim. The file is loaded on the first call. A name with no
	 * entry fails with a MAPPING_EXCEPTION error that carries the name.
	 */
	private String getEntityName(String className) {
		className = className.trim();
		if (propertiesEntity == null) {
			initializeTableNameToEntityMappingProperty();
		}
		String tableName = propertiesEntity.getProperty(className);
		if (tableName == null) {
			throw new AcademiaApplicationException("CLASS_TABLE_NAMES_MAPPING_NOT_FOUND", className, ErrorCodeEnum.MAPPING_EXCEPTION);
		}
		return tableName;
	}
	
	/**
	 * Loads classTableNames.properties through the context class loader. The field is set only
	 * after load() finishes, so a thread that sees it non-null sees the whole table. Concurrent
	 * first calls may each load the file, and the later assignment replaces the earlier one. A
	 * missing file is reported as RESOURCE_NOT_FOUND_EXCEPTION and any other read failure as
	 * UNEXPECTED_ERROR.
	 */
	private void initializeTableNameToEntityMappingProperty() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Properties properties = new Properties();
		try (InputStream inputStream = loader.getResourceAsStream("classTableNames.properties")) {
			// getResourceAsStream reports a missing resource as null rather than throwing, so it
			// is turned into FileNotFoundException to reach the matching catch below.
			if (inputStream == null) {
				throw new FileNotFoundException("classTableNames.properties");
			}
			properties.load(inputStream);
			propertiesEntity = properties;
		} catch (FileNotFoundException e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_TABLE_NAME_MAPPING_FILE", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION, e);
		} catch (IOException e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_FILE_READ", ErrorCodeEnum.UNEXPECTED_ERROR, e);
		}
	}
}
