/*
 * Read-only REST endpoints that list component types as WSNameValue objects by mapping each entity
 * with Dozer. The unfiltered list is cached in the standardMaster cache under the key
 * component_type, so after the first call Spring returns the cached list without running the
 * method body. The course-filtered list is not cached, and its code field is set from the type's
 * abbreviation.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.service.ComponentTypeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The resource class so that web services can be exposed using the values from the {@link ComponentType} entity.
 *
 */
@Component
@Path("/componentType")
@Api(value = "Component Type Resource")
public class ComponentTypeResource {

    @Autowired
    private ComponentTypeService componentTypeService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * The method return all records of {@link ComponentType}.
     *
     * @return the list of component type form {@link ComponentTypeService}.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'component_type'")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll() {
        // Cached as a whole; later changes to component types show up here only once that cache
        // entry is evicted.
        List<ComponentType> componentTypeList = componentTypeService.findAll();
        List<WSNameValue> nameValueList = new ArrayList<>(componentTypeList.size());
        for (ComponentType componentType : componentTypeList) {
            nameValueList.add(mapper.map(componentType, WSNameValue.class));
        }
        return nameValueList;
    }

    @GET
    @Path("/findAllByCourseId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllByCourseId(@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId, @ApiParam(value = "Component Id") @QueryParam("componentId") Long componentId) {
        // When a component id is given, the course id is replaced by 0.
        if (componentId != null) {
            // Only the presence of componentId matters; its value is never passed on. For example,
            // courseId=7 with componentId=2 queries course 0, while courseId=7 with no componentId
            // queries course 7, and both absent passes null.
            courseId = 0l;
        }
        List<ComponentType> componentTypeList = componentTypeService.findAllByCourseId(courseId);
        List<WSNameValue> nameValueList = new ArrayList<>(componentTypeList.size());
        for (ComponentType componentType : componentTypeList) {
            WSNameValue wSNameValue = mapper.map(componentType, WSNameValue.class);
            // Set after mapping, so the abbreviation overrides whatever the mapper put into the
            // code field.
            wSNameValue.setCode(componentType.getAbbreviation());
            nameValueList.add(wSNameValue);
        }
        return nameValueList;
    }
}
