/*
 * Exposes REST endpoints under /organizationSupervisoryUnit, each requiring the COREERP authority,
 * to create, update, list and delete supervisory units and to read the organization units under
 * one. JSON web-entity types go through the Dozer mapper into entities for the services, and
 * entities come back out the same way. Create and update give every unit the MAU structure type
 * and a unit-type reference built from an id alone. Listings with the onlyAccessible flag keep a
 * unit only if one of its allocated ALPs sits at an academy location the current user can reach,
 * as reported by the helper. The two hierarchy endpoints share one private builder that turns a
 * flat unit list into a tree under a synthetic root.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.model.hierarchy.OrganizationStructureNodeType;
import in.oblaro.academia.common.model.hierarchy.WSHierarchyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOrganizationSupervisoryUnit;
import in.oblaro.academia.common.wsentity.WSOrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.OrganizationUnitType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.OrganizationSupervisoryUnitService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.OrganizationUnitService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path("/organizationSupervisoryUnit")
public class OrganizationSupervisoryUnitResource {

	@Autowired
	private OrganizationSupervisoryUnitService organizationSupervisoryUnitService;
	@Autowired
	private OrganizationUnitService organizationUnitService;
	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSOrganizationSupervisoryUnit wsOrganizationSupervisoryUnit) {
		// Looks up an existing unit by short code before inserting anything, so a clash returns a
		// status string instead of failing later at save time.
		OrganizationSupervisoryUnit organizationSupervisoryUnitINDB = organizationSupervisoryUnitService
				.findByShortCode(wsOrganizationSupervisoryUnit.getShortCode());
		// The match ignores case and surrounding blanks, so a stored " ABC" and an incoming "abc "
		// count as the same code.
		if (organizationSupervisoryUnitINDB != null && organizationSupervisoryUnitINDB
				.getShortCode().trim().equalsIgnoreCase(wsOrganizationSupervisoryUnit.getShortCode().trim())) {
			return "DUPLICATE_SHORT_CODE";
		}
		OrganizationSupervisoryUnit organizationSupervisoryUnit = mapper.map(wsOrganizationSupervisoryUnit,
				OrganizationSupervisoryUnit.class);
		// The unit type carries only the id from the request and is attached as a reference; its
		// other fields are not loaded here.
		OrganizationUnitType organizationUnitType = new OrganizationUnitType();
		organizationUnitType.setId(wsOrganizationSupervisoryUnit.getOrganizationUnitTypeId());
		// Copies the request's status flag onto the mapped entity explicitly instead of relying on
		// the mapper.
		if (wsOrganizationSupervisoryUnit.getStatus()) {
			organizationSupervisoryUnit.setStatus(true);
		} else {
			organizationSupervisoryUnit.setStatus(false);
		}
		organizationSupervisoryUnit.setOrganizationUnitType(organizationUnitType);
		// The structure type is fixed to MAU regardless of what the request carried.
		organizationSupervisoryUnit.setStructureTypeCode(StructureType.MAU.getCodeName());
		organizationSupervisoryUnitService.create(organizationSupervisoryUnit);
		return "SUCCESS";
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSOrganizationSupervisoryUnit wsOrganizationSupervisoryUnit) {
		// Builds a fresh entity from the whole payload, so the service's update receives every
		// field the client sent, not a merge with the stored row.
		OrganizationSupervisoryUnit organizationSupervisoryUnit = mapper.map(wsOrganizationSupervisoryUnit,
				OrganizationSupervisoryUnit.class);
		OrganizationUnitType organizationUnitType = new OrganizationUnitType();
		organizationUnitType.setId(wsOrganizationSupervisoryUnit.getOrganizationUnitTypeId());
		if (wsOrganizationSupervisoryUnit.getStatus()) {
			organizationSupervisoryUnit.setStatus(true);
		} else {
			organizationSupervisoryUnit.setStatus(false);
		}
		organizationSupervisoryUnit.setOrganizationUnitType(organizationUnitType);
		// As in create, update resets the structure type to MAU, so an update cannot move a unit
		// to another structure type.
		organizationSupervisoryUnit.setStructureTypeCode(StructureType.MAU.getCodeName());
		organizationSupervisoryUnitService.update(organizationSupervisoryUnit);
		// Returns the id held on the mapped entity after the service call.
		return organizationSupervisoryUnit.getId();
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSOrganizationSupervisoryUnit findById(@QueryParam(value = "id") Long id) {
		OrganizationSupervisoryUnit organizationSupervisoryUnit = organizationSupervisoryUnitService.findById(id);
		return mapper.map(organizationSupervisoryUnit,
				WSOrganizationSupervisoryUnit.class);
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSOrganizationSupervisoryUnit> findAllActiveSupervisoryUnit() {
		// Only the units the service reports as active are returned, each mapped one by one into
		// the web type.
		List<OrganizationSupervisoryUnit> organizationSupervisoryUnits = organizationSupervisoryUnitService
				.findAllActiveSupervisoryUnit();
		List<WSOrganizationSupervisoryUnit> wsOrganizationSupervisoryUnits = new ArrayList<>(
				organizationSupervisoryUnits.size());
		for (OrganizationSupervisoryUnit wsOrganizationSupervisoryUnit : organizationSupervisoryUnits) {
			WSOrganizationSupervisoryUnit wsOrganizationUnit = mapper.map(wsOrganizationSupervisoryUnit,
					WSOrganizationSupervisoryUnit.class);
			wsOrganizationSupervisoryUnits.add(wsOrganizationUnit);
		}
		return wsOrganizationSupervisoryUnits;
	}

	@GET
	@Path("/findManagementAccountUnit")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSOrganizationSupervisoryUnit> findManagementAccountUnits() {
		// Lists supervisory units of the MAU structure type, with no activity or access filter
		// applied here.
		List<OrganizationSupervisoryUnit> organizationSupervisoryUnits = organizationSupervisoryUnitService
				.findSupervisoryUnits(StructureType.MAU);
		List<WSOrganizationSupervisoryUnit> wsOrganizationSupervisoryUnits = new ArrayList<>(
				organizationSupervisoryUnits.size());
		for (OrganizationSupervisoryUnit wsOrganizationSupervisoryUnit : organizationSupervisoryUnits) {
			WSOrganizationSupervisoryUnit wsOrganizationUnit = mapper.map(wsOrganizationSupervisoryUnit,
					WSOrganizationSupervisoryUnit.class);
			wsOrganizationSupervisoryUnits.add(wsOrganizationUnit);
		}
		return wsOrganizationSupervisoryUnits;
	}

	@GET
	@Path("/getManagementAccountingUnits")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getManagementAccountUnits(@QueryParam(value = "onlyAccessible") Boolean onlyAccessible) {
		// Works in two passes: the first collects the ids of units the user may see, the second
		// maps units into name/value pairs, skipping the rest only when onlyAccessible is true.
		List<OrganizationSupervisoryUnit> organizationSupervisoryUnits = organizationSupervisoryUnitService
				.findSupervisoryUnits(StructureType.MAU);
		List<WSNameValue> wsNameValues = new ArrayList<>(organizationSupervisoryUnits.size());
		Set<Long> accessibleOU = new HashSet<>();
		// The access pass runs only for an explicit true; a null or false flag leaves accessibleOU
		// empty, and the second loop then lets every unit through.
		if ((onlyAccessible != null && onlyAccessible) && organizationSupervisoryUnits != null
				&& organizationSupervisoryUnits.size() != 0) {
			for (OrganizationSupervisoryUnit organizationSupervisoryUnit : organizationSupervisoryUnits) {
				// A unit with no allocated ALPs is never marked accessible.
				List<OrganizationUnitALP> allocatedALPS = organizationUnitALPService
						.findALPOfSupervisoryUnit(organizationSupervisoryUnit.getId());
				if (allocatedALPS != null && allocatedALPS.size() > 0) {
					HashSet<Long> alIds = new HashSet<>();
					for (OrganizationUnitALP organizationUnitALP : allocatedALPS) {
						alIds.add(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getId());
					}
					// A unit counts as accessible if any of its ALP academy locations is among the
					// user's locations; for example, ALPs at locations {3, 5} and user locations
					// [5, 9] add the unit on the match at 5.
					List<Long> accessibleAL = academiaHelper.getUserAcademyLocationIds();
					// When the user has no academy locations, no unit is marked accessible, so the
					// filtered result is empty.
					if (accessibleAL != null && accessibleAL.size() != 0) {
						for (Long alId : accessibleAL) {
							if (alIds.contains(alId)) {
								accessibleOU.add(organizationSupervisoryUnit.getId());
								break;
							}
						}
					}
				}
			}
		}
		for (OrganizationSupervisoryUnit supervisoryUnit : organizationSupervisoryUnits) {
			// Drops units missing from the accessible set, but only when filtering was requested.
			if ((onlyAccessible != null && onlyAccessible && !accessibleOU.contains(supervisoryUnit.getId()))) {
				continue;
			}
			WSNameValue wsNameValue = mapper.map(supervisoryUnit, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam(value = "id") Long id) {
		// Any exception from the service, whatever its cause, becomes the same application error
		// with the message key shown; the original exception is not passed on.
		try {
			organizationSupervisoryUnitService.delete(id);
		} catch (Exception exception) {
			throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record",
					ErrorCodeEnum.GENERIC_ERROR);
		}
	}

	@GET
	@Path("/findSupervisoryUnitHierarchy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHierarchyModel findSupervisoryUnitHierarchy(@QueryParam(value = "id") Long id) {
		// Loads every organization unit for the given supervisory unit and hands the flat list to
		// the shared tree builder.
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAll(id);
		return getHierarchyModel(organizationUnits);
	}

	@GET
	@Path("/getOrganizationUnits")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getOrganizationUnits(@QueryParam(value = "supervisoryUnitId") Long supervisoryUnitId,
			@QueryParam(value = "onlyAccessible") Boolean onlyAccessible) {
		// Returns one of two shapes: with onlyAccessible true, only units whose ALP locations meet
		// the user's locations; otherwise every unit, unfiltered.
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAll(supervisoryUnitId);
		List<WSNameValue> wsNameValues = new ArrayList<>(organizationUnits.size());
		if ((onlyAccessible != null && onlyAccessible) && organizationUnits != null) {
			for (OrganizationUnit organizationUnit : organizationUnits) {
				// Uses the allocation lookup for an organization unit with a null second argument,
				// unlike the supervisory-unit lookup used by getManagementAccountUnits.
				List<OrganizationUnitALP> allocatedALPS = organizationUnitALPService
						.findAllocatedALP(organizationUnit.getId(), null);
				if (allocatedALPS != null && allocatedALPS.size() > 0) {
					HashSet<Long> alIds = new HashSet<>();
					for (OrganizationUnitALP organizationUnitALP : allocatedALPS) {
						alIds.add(organizationUnitALP.getAcademyLocationPurpose().getAcademyLocation().getId());
					}
					List<Long> accessibleAL = academiaHelper.getUserAcademyLocationIds();
					if (accessibleAL != null && accessibleAL.size() != 0) {
						for (Long alId : accessibleAL) {
							if (alIds.contains(alId)) {
								// The break stops after the first shared location, so each unit is
								// added at most once.
								wsNameValues.add(mapper.map(organizationUnit, WSNameValue.class));
								break;
							}
						}
					}
				}
			}
			// The early return keeps the unfiltered loop below from adding the units a second
			// time.
			return wsNameValues;
		}
		for (OrganizationUnit unit : organizationUnits) {
			wsNameValues.add(mapper.map(unit, WSNameValue.class));
		}
		return wsNameValues;
	}

	@GET
	@Path("/findActiveSupervisoryUnitHierarchy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSHierarchyModel findActiveSupervisoryUnitHierarchy(@QueryParam(value = "id") Long id) {
		// Same as findSupervisoryUnitHierarchy, except the service selects the units, here the
		// active ones.
		List<OrganizationUnit> organizationUnits = organizationUnitService.findActiveSupervisoryUnitHierarchy(id);
		return getHierarchyModel(organizationUnits);
	}

	/**
	 * Builds the tree in one pass over the mapped units, keyed by id in treeDataMap; key 0 is the
	 * synthetic root, which is also used as the parent id for units without a parent.
	 */
	private WSHierarchyModel getHierarchyModel(List<OrganizationUnit> organizationUnits) {
		Map<Long, WSHierarchyModel> treeDataMap = new HashMap<>();
		// The formatter is created for each call, so no SimpleDateFormat instance is shared
		// between requests.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		List<WSOrganizationUnit> wsOrganizationUnits = new ArrayList<>();
		for (OrganizationUnit organizationUnit : organizationUnits) {
			wsOrganizationUnits.add(mapper.map(organizationUnit, WSOrganizationUnit.class));
		}
		Long rootId = new Long(0L);
		WSHierarchyModel rootHierarchyModel = new WSHierarchyModel();
		rootHierarchyModel.setText("TOBE DONE FROM ORG SUP UNIT");
		rootHierarchyModel.setLeaf(Boolean.FALSE);
		treeDataMap.put(rootId, rootHierarchyModel);
		for (WSOrganizationUnit organizationUnit : wsOrganizationUnits) {
			Long parentReferenceId = new Long(0L);
			StringBuffer buffer = new StringBuffer();
			WSNameValue parentOrganizationUnit = organizationUnit.getParentOrganizationUnit();
			if (parentOrganizationUnit != null) {
				parentReferenceId = parentOrganizationUnit.getId();
			}
			// A parent not yet seen gets a placeholder node, which is filled in later when that
			// unit itself comes up, so the input order does not matter.
			WSHierarchyModel parentHiearchyDataModel = treeDataMap.get(parentReferenceId);
			if (parentHiearchyDataModel == null) {
				parentHiearchyDataModel = new WSHierarchyModel();
				parentHiearchyDataModel.setId(parentReferenceId);
				parentHiearchyDataModel.setLeaf(Boolean.FALSE);
				parentHiearchyDataModel.setOrganizationStructureNodeType(OrganizationStructureNodeType.ORGANIZATION_UNIT);
				treeDataMap.put(parentReferenceId, parentHiearchyDataModel);
			}
			// Reuses the placeholder if this unit already appeared as someone's parent, keeping
			// the children attached to it.
			WSHierarchyModel currentHiearchyDataModel = treeDataMap.get(organizationUnit.getId());
			if (currentHiearchyDataModel == null) {
				currentHiearchyDataModel = new WSHierarchyModel();
				currentHiearchyDataModel.setId(organizationUnit.getId());
				// Every node, including leaves in practice, is marked non-leaf.
				currentHiearchyDataModel.setLeaf(Boolean.FALSE);
				currentHiearchyDataModel.setOrganizationStructureNodeType(OrganizationStructureNodeType.ORGANIZATION_UNIT);
				treeDataMap.put(organizationUnit.getId(), currentHiearchyDataModel);
			}
			currentHiearchyDataModel.setText(organizationUnit.getUnitName());
			// The tooltip reads "start to till" in dd-MM-yyyy form, with a single blank standing
			// in for a missing date on either side.
			if (null != organizationUnit.getStartDate()) {
				buffer.append(dateFormat.format(organizationUnit.getStartDate()));
			} else {
				buffer.append(" ");
			}
			buffer.append(" to ");
			if (null != organizationUnit.getTillDate()) {
				buffer.append(dateFormat.format(organizationUnit.getTillDate()));
			} else {
				buffer.append(" ");
			}
			currentHiearchyDataModel.setqtip(buffer.toString());
			currentHiearchyDataModel.setModel(organizationUnit);
			// A unit is reachable from the returned root only if its chain of parents ends at a
			// unit without a parent.
			parentHiearchyDataModel.getChildren().add(currentHiearchyDataModel);
		}
		return rootHierarchyModel;
	}

	@GET
	@Path("/findSupervisionUnitId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findSupervisionUnitId() {
		// Returns only the id of the unit the service finds, or null when there is none.
		OrganizationSupervisoryUnit organizationSupervisoryUnit = organizationSupervisoryUnitService
				.findSupervisionUnitId();
		if (organizationSupervisoryUnit != null) {
			return organizationSupervisoryUnit.getId();
		}
		return null;
	}

	@GET
	@Path("/findStatutoryAccountingUnit")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findStatutoryAccountingUnit() {
		// Same pattern as findSupervisionUnitId, for the unit the service returns from
		// findStatutoryAccountingUnit.
		OrganizationSupervisoryUnit organizationSupervisoryUnit = organizationSupervisoryUnitService
				.findStatutoryAccountingUnit();
		if (organizationSupervisoryUnit != null) {
			return organizationSupervisoryUnit.getId();
		}
		return null;
	}

}
